/*
 * Child grid adapter that draws each option's name with a checked or unchecked icon. While flag is
 * false, the option whose typeValue equals defaultValue is checked; once setSelected turns flag
 * on, only the option at mposition is checked. Taps report the option and its position through
 * OnItemClick.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleto.dragondelivery.MVP.MeiTuanSetting.MeiTuanSelBean;
import com.renleto.dragondelivery.R;

import java.util.List;

public class MeiTuanSelectAdapter extends BaseQuickAdapter<MeiTuanSelBean.CatchChildsetsBean> {
        Context context;
        List<MeiTuanSelBean.CatchChildsetsBean> data;
        OnItemClick onItemClick;
        int defaultValue;
        /**
         * -1 means no position is selected, so once flag is true nothing is checked until
         * setSelected sets a row.
         */
        private int mposition = -1;//当前选中的位置
        private boolean flag = false;
        public MeiTuanSelectAdapter(Context context, List<MeiTuanSelBean.CatchChildsetsBean> data, int defaultValue,boolean flag) {
        super(R.layout.select_layout,data);
        this.context = context;
        this.data = data;
        this.defaultValue = defaultValue;
        this.flag = flag;
        }

@Override
protected void convert(BaseViewHolder holder, MeiTuanSelBean.CatchChildsetsBean item) {
        LinearLayout selLayout = holder.getView(R.id.selLayout);
        TextView tvType = holder.getView(R.id.tvType);
        ImageView selectImg = holder.getView(R.id.selectImg);

        tvType.setText(item.getTypeName());
        // The position is read at bind time and captured by the listener below.
        int position = holder.getAdapterPosition();
       //默认值或者选中值

       if (!flag) {
           if (defaultValue == item.getTypeValue()){
               // setCheck writes into the bean itself, so the checked state stays in the list the
               // adapter was given.
               item.setCheck(true);
           }else {
               item.setCheck(false);
           }
       }else {
           if (mposition == position) {
               item.setCheck(true);
           }else {
               item.setCheck(false);
           }
       }

        selLayout.setOnClickListener(view->{
            onItemClick.onClick(item,position);
        });
        selectImg.setImageResource(item.isCheck()?R.mipmap.xz:R.mipmap.wxz);
        }
public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
        }
        /**
         * Only stores the position and the mode; the caller must call notifyDataSetChanged to
         * redraw the icons.
         */
        public void setSelected(int position,boolean flag)
        {
        mposition =position;
        this.flag = flag;
        }


public interface OnItemClick{
        void onClick(MeiTuanSelBean.CatchChildsetsBean bean,int position);
        }
        }
