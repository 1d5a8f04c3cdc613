/*
 * Binds one settings row per MeiTuanSelBean. A row named 自动选择可用优惠券 shows an on/off image that
 * toggles its value between 1 and 0, while any other row shows a two-column grid of options built
 * from MeiTuanSelectAdapter. In both cases a change is written back into the row's defaultValue
 * and reported with the row id through OnItemClick, which must be set first. onOff 0 shows the
 * row's layout and 1 hides it.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleto.dragondelivery.MVP.MeiTuanSetting.MeiTuanSelBean;
import com.renleto.dragondelivery.R;

import java.util.List;

public class MeiTuanSetAdapter extends BaseQuickAdapter<MeiTuanSelBean> {
        Context context;
        List<MeiTuanSelBean> data;
        OnItemClick onItemClick;
        /**
         * One value shared by all rows; each bind and each click overwrites it, so it holds only
         * the last value written.
         */
        private int typeValue;
        int targetValue = 1;
        private boolean flag = false;
        private int index = 1;
        public MeiTuanSetAdapter(Context context, List<MeiTuanSelBean> data) {
        super(R.layout.meituansezhi_item,data);
        this.context = context;
        this.data = data;
        }

@Override
protected void convert(BaseViewHolder holder, MeiTuanSelBean item) {
        TextView typeNameText = holder.getView(R.id.typeName1);
        TextView couponTypeNameText = holder.getView(R.id.typeName2);
        RecyclerView recyclerView = holder.getView(R.id.selRlv);
        LinearLayout couponLayout = holder.getView(R.id.useCouponLayout);
        LinearLayout otherLayout = holder.getView(R.id.otherLayout);
        ImageView couponUseImg = holder.getView(R.id.coupondata);
        // The row type is chosen by an exact name match; a null typeName would throw here.
        if (item.getTypeName().equals("自动选择可用优惠券")){
        couponLayout.setVisibility(View.VISIBLE);
        otherLayout.setVisibility(View.GONE);
        couponTypeNameText.setText(item.getTypeName());
        List<MeiTuanSelBean.CatchChildsetsBean> catchChildsets = item.getCatchChildsets();
        int defaultValue = item.getDefaultValue();
        // defaultValue 1 shows the on image; any other value shows the off image and sets
        // typeValue to 0.
        if (defaultValue == 1){
        couponUseImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.xtsz_dkan_1));
        typeValue = 1;
        }else {
        couponUseImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.xtsz_gban_1));
        typeValue = 0;
        }

        // onOff 0 makes the switch clickable and 1 disables it; other values leave whatever an
        // earlier bind set.
        if (item.getOnOff() == 0){
        couponUseImg.setClickable(true);
        }else if (item.getOnOff() == 1){
        couponUseImg.setClickable(false);
        }
        couponUseImg.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        // Toggles this row's own value between 1 and 0, keeps it in the row, then reports it with
        // this row's id.
        typeValue = item.getDefaultValue();
        // Example: defaultValue 1 becomes 0 with the off image, and the callback receives (0, id).
        if (typeValue == 1){
        couponUseImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.xtsz_gban_1));
        typeValue = 0;
        }else {
        couponUseImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.xtsz_dkan_1));
        typeValue = 1;
        }
        item.setDefaultValue(typeValue);
        onItemClick.onClick(typeValue,item.getId());
        }
        });
        if (item.getOnOff() == 0){
        couponLayout.setVisibility(View.VISIBLE);
        }else if (item.getOnOff() == 1){
        couponLayout.setVisibility(View.GONE);
        }
        }else {
        couponLayout.setVisibility(View.GONE);
        otherLayout.setVisibility(View.VISIBLE);
        typeNameText.setText(item.getTypeName());
        List<MeiTuanSelBean.CatchChildsetsBean> catchChildsets = item.getCatchChildsets();
        int defaultValue = item.getDefaultValue();
        // Options fill two columns per line, top to bottom.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // A new child adapter is created on every bind and checks the row's value.
        MeiTuanSelectAdapter selectAdapter = new MeiTuanSelectAdapter(context, catchChildsets,defaultValue,false);
        recyclerView.setAdapter(selectAdapter);
        selectAdapter.setOnItemClick(new MeiTuanSelectAdapter.OnItemClick() {
@Override
public void onClick(MeiTuanSelBean.CatchChildsetsBean bean,int position) {
        // After the first tap, flag stays true for the whole adapter. The choice is kept in the
        // row, so child grids built on later binds check it.
        flag = true;
        selectAdapter.setSelected(position,flag);
        typeValue = catchChildsets.get(position).getTypeValue();
        item.setDefaultValue(typeValue);
        Log.e("xz", typeValue+"");
        selectAdapter.notifyDataSetChanged();
        onItemClick.onClick(typeValue,item.getId());

        }
        });
        // Before any option tap, typeValue becomes targetValue 1 when some child carries the value
        // 1, and is otherwise unchanged; the result is only logged.
        if (!flag) {
        for (int i = 0; i < catchChildsets.size() ; i++) {
            if (catchChildsets.get(i).getTypeValue() == targetValue){
                    typeValue = catchChildsets.get(i).getTypeValue();
                    Log.e("mrxz", typeValue+"");
                    }
            }
        }

        // Same rule as the coupon row: onOff 0 shows the grid block and 1 hides it.
        if (item.getOnOff() == 0){
        otherLayout.setVisibility(View.VISIBLE);
        }else if (item.getOnOff() ==1){
        otherLayout.setVisibility(View.GONE);
        }
        }

        }
public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
        }
/**
 * Receives the new value and the row id.
 */
public interface OnItemClick{
        void onClick(int typeValue,int id);
        }
        }
