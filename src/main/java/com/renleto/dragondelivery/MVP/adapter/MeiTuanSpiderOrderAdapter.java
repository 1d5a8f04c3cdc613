/*
 * Fills one list row per WmOrderListBean with the recipient, order number, expected arrival and
 * order times, remark, pre-order tag and placed/not-placed state. Phone and address each arrive
 * either as text or as an embedded base64 image, and the row shows them in a TextView or an
 * ImageView to match. The row's akeyorder button hands the bean to the OnItemClick callback
 * registered through setOnItemClick, which must be set before any tap.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleto.dragondelivery.MVP.meituannew.MTOrderListModel;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.utils.ImageUtils;
import com.renleto.dragondelivery.utils.TimeUtils;

import java.util.List;

public class MeiTuanSpiderOrderAdapter extends BaseQuickAdapter<MTOrderListModel.WmOrderListBean> {

    Context context;
    List<MTOrderListModel.WmOrderListBean>  data;
    OnItemClick onItemClick;
    int i=1;
    private List<Long> longList;
    /**
     * Receives the row's bean when its akeyorder button is tapped; only rows whose status is 0
     * show that button.
     */
    public interface OnItemClick{
        void onClick(MTOrderListModel.WmOrderListBean itemModel);
    }
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    public MeiTuanSpiderOrderAdapter(Context context, List<MTOrderListModel.WmOrderListBean> data, List<Long> longList) {
        super(R.layout.meituan_item_view,data);
        this.context = context;
        this.data =data;
        this.longList=longList;
    }




    /**
     * Called by the base adapter for each row it binds, and a row may reuse a recycled view, so
     * the branches below set visibility explicitly instead of relying on layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, MTOrderListModel.WmOrderListBean item) {
        TextView tel=helper.getView(R.id.tel);
        TextView jihao=helper.getView(R.id.jihao);
        TextView time= helper.getView(R.id.time);
        TextView address= helper.getView(R.id.address);
        ImageView ivPhone = helper.getView(R.id.img_phone);
        ImageView ivAddress = helper.getView(R.id.img_address);
        TextView name=helper.getView(R.id.name);
        TextView phone=helper.getView(R.id.phone);
        TextView remark=helper.getView(R.id.remark);
        TextView akeyOrder=helper.getView(R.id.akeyorder);
        TextView reservation=helper.getView(R.id.reservation);
        LinearLayout orderLayout=helper.getView(R.id.orderLayout);
        TextView orderTime=helper.getView(R.id.orderTime);
        TextView orderState=helper.getView(R.id.orderState);
        // TimeUtils converts the formatted arrival-time string to a timestamp, which
        // Integer.valueOf then parses; if that result is not a plain int, a NumberFormatException
        // fails the whole bind. Only hour and minute are kept for display.
        String arrivalTime=TimeUtils.transForDate(Integer.valueOf(TimeUtils.timeStringToTimeStamp(item.getEstimate_arrival_time_fmt())),"HH:mm");
        // Concatenating with an empty string makes a null phone show as the text "null" rather
        // than throwing.
        tel.setText(item.getRecipient_phone()+"");
        jihao.setText("#"+item.getNum());
        time.setText("期望"+arrivalTime+"送达");
        name.setText(item.getRecipient_name());
        String privacy_phone = item.getPrivacy_phone();
        // The privacy phone arrives either as a base64 image data URI or as plain text. Only one
        // of the image and text views is made visible. An empty value shows an empty text.
        if (!TextUtils.isEmpty(privacy_phone)) {
            if (privacy_phone.startsWith("data:image/")){
                phone.setVisibility(View.GONE);
                ivPhone.setVisibility(View.VISIBLE);
                // skip the 22-character data URI prefix before decoding
                Bitmap bitmap = ImageUtils.base64ToBitmap(privacy_phone.substring(22));
                ivPhone.setImageBitmap(bitmap);
            } else {
                ivPhone.setVisibility(View.GONE);
                phone.setVisibility(View.VISIBLE);
                phone.setText(privacy_phone);
            }
        } else {
            ivPhone.setVisibility(View.GONE);
            phone.setText("");
        }
        String  addressString = item.getRecipient_address();
        if (!TextUtils.isEmpty(addressString)) {
            // Same text-or-image rule as the phone above, plus a log entry holding the full data
            // URI each time an image address is bound.
            if (addressString.startsWith("data:image/")) {
                Log.e("spt-mt","addressString: "+addressString);
                ivAddress.setVisibility(View.VISIBLE);
                address.setVisibility(View.GONE);
                // Decoding starts after a fixed 22-character prefix, which matches a header such
                // as data:image/png;base64, whose length is exactly 22.
                Bitmap bmp = ImageUtils.base64ToBitmap(addressString.substring(22));
                ivAddress.setImageBitmap(bmp);
            } else {
                address.setVisibility(View.VISIBLE);
                ivAddress.setVisibility(View.GONE);
                address.setText(addressString);
            }
        } else {
            ivAddress.setVisibility(View.GONE);
            address.setText("");
        }

        // The remark line is hidden when the remark is null or empty; otherwise it is shown with
        // the 备注： label in front.
        if(!TextUtils.isEmpty(item.getRemark())){
            remark.setVisibility(View.VISIBLE);
            remark.setText("备注："+item.getRemark());
        }else{
            remark.setVisibility(View.GONE);
        }
        // Order time is parsed with Integer.valueOf and shown as month-day hour:minute; a
        // non-numeric value or one outside int range throws NumberFormatException.
        orderTime.setText(TimeUtils.transForDate(Integer.valueOf(item.getOrder_time()),"MM-dd HH:mm"));
        // Pre-orders show the reservation label. Other orders collapse it with GONE.
        if(item.getIs_pre_order()!=0){
            reservation.setVisibility(View.VISIBLE);
        }else{
            reservation.setVisibility(View.GONE);
        }

        // Status 0 shows 待下单 in orange and akeyorder. Any non-zero status shows 已下单 in green
        // and hides akeyorder.
        if(item.getQlOrderStatus()==0){
            orderState.setText("待下单");
            orderState.setTextColor(Color.parseColor("#ffff9f00"));
            akeyOrder.setVisibility(View.VISIBLE);
        }else{
            orderState.setText("已下单");
            orderState.setTextColor(Color.parseColor("#FF3FD15B"));
            akeyOrder.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every bind, so a recycled row reports its current item;
        // onItemClick is read at tap time and must already be set.
        akeyOrder.setOnClickListener(v -> {
            onItemClick.onClick(item);
        });
    }

    /**
     * True only for a non-empty string that starts with one of three exact data URI headers: png,
     * the wildcard form, or jpg. convert tests the broader data:image/ prefix directly instead.
     */
    public boolean isBase64Img(String str) {
        if (!TextUtils.isEmpty(str) && (str.startsWith("data:image/png;base64,") ||
                str.startsWith("data:image/*;base64,") || str.startsWith("data:image/jpg;base64,"))) {
            return true;
        }
        return false;
    }


}
