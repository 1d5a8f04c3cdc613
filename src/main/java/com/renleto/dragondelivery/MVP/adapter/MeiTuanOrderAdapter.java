/*
 * Binds delivery order rows. The arrival and order times are formatted, and the phone and address
 * appear as text or, when given as image data URIs, are decoded into bitmaps. The status text
 * depends on whether the order id is in longList, and the one-key order button hands the row's
 * bean to OnItemClick, which must be set before a tap.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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

public class MeiTuanOrderAdapter extends BaseQuickAdapter<MTOrderListModel.WmOrderListBean> {
    Context context;
    List<MTOrderListModel.WmOrderListBean> data;
    OnItemClick onItemClick;
    int index = 1;
    /**
     * Ids of orders already placed; each is compared with the row's id to choose the status text
     * and whether the order button shows.
     */
    private List<Long> longList;

    public MeiTuanOrderAdapter(Context context, List<MTOrderListModel.WmOrderListBean> data, List<Long> longList) {
        super(R.layout.meituan_item_view, data);
        this.context = context;
        this.data = data;
        this.longList = longList;

    }

    @Override
    protected void convert(BaseViewHolder holder, MTOrderListModel.WmOrderListBean item) {
        TextView tel = holder.getView(R.id.tel);
        TextView jihao = holder.getView(R.id.jihao);
        TextView time = holder.getView(R.id.time);
        TextView address = holder.getView(R.id.address);
        ImageView phoneImg = holder.getView(R.id.img_phone);
        ImageView addressImg = holder.getView(R.id.img_address);
        TextView name = holder.getView(R.id.name);
        TextView phone = holder.getView(R.id.phone);
        TextView remark = holder.getView(R.id.remark);
        TextView akeyOrder = holder.getView(R.id.akeyorder);
        TextView reservation = holder.getView(R.id.reservation);
        LinearLayout orderLayout = holder.getView(R.id.orderLayout);
        TextView orderTime = holder.getView(R.id.orderTime);
        TextView orderState = holder.getView(R.id.orderState);

        // The formatted estimate is turned into a timestamp, passed through Integer.valueOf, and
        // reformatted as HH:mm.
        String arrivalTime = TimeUtils.transForDate(Integer.valueOf(TimeUtils.timeStringToTimeStamp(item.getEstimate_arrival_time_fmt())), "HH:mm");
        tel.setText(item.getRecipient_phone()+"");
        jihao.setText("#"+item.getNum());
        time.setText("期望"+arrivalTime+"送达");
        name.setText(item.getRecipient_name());

        String privacy_phone = item.getPrivacy_phone();
        // An empty phone leaves both views as the recycled holder last set them.
        if (!TextUtils.isEmpty(privacy_phone)) {
            if (privacy_phone.startsWith("data:image/")) {
                Log.e("spt-mt", "phoneString: " + privacy_phone);
                phone.setVisibility(View.GONE);
                phoneImg.setVisibility(View.VISIBLE);
                // 22 is the length of data:image/png;base64, so for that prefix only the base64
                // payload reaches the decoder.
                String phoneStr = privacy_phone.substring(22);
                Bitmap phoneBitmap = ImageUtils.base64ToBitmap(phoneStr);
                phoneImg.setImageBitmap(phoneBitmap);
            } else {
                phoneImg.setVisibility(View.GONE);
                phone.setVisibility(View.VISIBLE);
                phone.setText(privacy_phone);
            }
        }


        //地址
        String recipient_address = item.getRecipient_address();
        // The address follows the same rule as the phone: a data:image/ prefix switches to the
        // image view, and an empty value changes nothing.
        if (!TextUtils.isEmpty(recipient_address)) {
            if (recipient_address.startsWith("data:image/")) {
                Log.e("spt-mt", "addressString: " + recipient_address);
                addressImg.setVisibility(View.VISIBLE);
                address.setVisibility(View.GONE);
                String addressStr = recipient_address.substring(22);
                Bitmap addressBitmap = ImageUtils.base64ToBitmap(addressStr);
                addressImg.setImageBitmap(addressBitmap);
            } else {
                address.setVisibility(View.VISIBLE);
                addressImg.setVisibility(View.GONE);
                address.setText(recipient_address);
            }
        }

        remark.setText("备注："+item.getRemark());
        orderTime.setText(TimeUtils.transForDate(Integer.valueOf(item.getOrder_time()), "MM-dd HH:mm"));
        // Pre-orders keep the badge's space but stay hidden (INVISIBLE), while other orders remove
        // it (GONE).
        if (item.getIs_pre_order() == 0){
            reservation.setVisibility(View.GONE);
        }else {
            reservation.setVisibility(View.INVISIBLE);
        }
        // A match sets 已下单, hides the button and stops the loop; each non-matching entry before it
        // sets 待下单. Example: with longList [5, 9] and id 9, the loop first writes 待下单, then 已下单. A
        // null or empty list leaves the status and button untouched.
        if (longList!= null && longList.size()>0) {
            for (int i = 0; i < longList.size() ; i++) {
                long placedId = longList.get(i);
                long orderId = item.getId();
                if (placedId == orderId){
                    orderState.setText("已下单");
                    akeyOrder.setVisibility(View.GONE);
                    break;
                }else {
                    orderState.setText("待下单");
                    akeyOrder.setVisibility(View.VISIBLE);
                }
            }
        }
        akeyOrder.setOnClickListener(view->{
            onItemClick.onClick(item);
        });
    }

    /**
     * True only for a non-empty string that starts with one of the three listed image prefixes.
     */
    public boolean isBase64Img(String base64String) {
        if (!TextUtils.isEmpty(base64String) && (base64String.startsWith("data:image/png;base64,") || base64String.startsWith("data:image/*;base64,") || base64String.startsWith("data:image/jpg;base64,"))) {
            return true;
        }
        return false;
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    public interface OnItemClick{
        void onClick(MTOrderListModel.WmOrderListBean bean);
    }
}
