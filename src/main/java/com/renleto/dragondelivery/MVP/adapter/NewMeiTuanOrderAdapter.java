/*
 * Shows one row per MeiTuanOrderBean with the order id, daily sequence number, creation time,
 * recipient details, remark, and a delivery time formatted by DateUtils. The akeyorder button
 * passes the row's bean to the OnItemClick callback set through setOnItemClick.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleto.dragondelivery.MVP.newMeiTuan.Utlis.DateUtils;
import com.renleto.dragondelivery.MVP.newMeiTuan.model.MeiTuanOrderBean;
import com.renleto.dragondelivery.R;

import java.util.List;

public class NewMeiTuanOrderAdapter extends BaseQuickAdapter<MeiTuanOrderBean> {

    Context context;
    List<MeiTuanOrderBean>  data;
    OnItemClick onItemClick;

    public interface OnItemClick{
        void onClick(MeiTuanOrderBean mtOrderBean);
    }
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    public NewMeiTuanOrderAdapter(Context context, List<MeiTuanOrderBean> data) {
        super(R.layout.meituan_item,data);
        this.context = context;
        this.data =data;
    }

    /**
     * Every field is set on each bind, so recycled rows never keep a previous order's text; a null
     * string in setText shows as empty, except where concatenation turns it into "null".
     */
    @Override
    protected void convert(BaseViewHolder helper, MeiTuanOrderBean item) {
        TextView numbered=helper.getView(R.id.numbered);
        TextView jihao=helper.getView(R.id.jihao);
        TextView time= helper.getView(R.id.time);
        TextView address= helper.getView(R.id.address);
        TextView name=helper.getView(R.id.name);
        TextView phone=helper.getView(R.id.phone);
        TextView remark=helper.getView(R.id.remark);
        TextView akeyOrder=helper.getView(R.id.akeyorder);
        TextView reservation=helper.getView(R.id.reservation);
        TextView dateTime=helper.getView(R.id.dateTime);

        numbered.setText(item.getOrderId()+"");
        // Example: a day_seq of 5 shows as (#5).
        jihao.setText("("+"#"+item.getDay_seq()+")");
        dateTime.setText(item.getCreate_time());
        address.setText(item.getRecipient_address());
        name.setText(item.getRecipient_name());
        phone.setText(item.getRecipient_phone());
        remark.setText(item.getRemark());
        // The delivery time is turned into a string before DateUtils formats it.
        time.setText(DateUtils.timesdatelash(item.getDelivery_time()+""));

        // onItemClick must be set before a tap, because the lambda reads the field only when
        // clicked.
        akeyOrder.setOnClickListener(view -> {
            onItemClick.onClick(item);
        });
    }
}
