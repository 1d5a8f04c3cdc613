/*
 * Binds OrderBean rows for an order list: a type label and icon from speed and source, status text
 * and colour from state, comment and refund codes, plus a formatted creation time, addresses and
 * price. Buttons and the whole row forward taps through MyListener to one OnItemClickListener,
 * together with an optional label. When the showHide preference is on, each row shows a selection
 * check. Toggling it updates the bean's flag, recomputes whether every item is selected and posts
 * a sticky CheckedEvent on EventBus, while setAllChild lets the owner set every flag at once.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleto.dragondelivery.MVP.myorderlist.CheckedEvent;
import com.renleto.dragondelivery.MVP.myorderlist.EventFlag;
import com.renleto.dragondelivery.MVP.myorderlist.OrderBean;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.utils.SpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Order list rows with an optional selection checkbox. list is the adapter's data, from the
 * constructor until setNewData replaces it, and check icons are read from it by position.
 */
public class OrderAdapter extends BaseQuickAdapter<OrderBean> {
    private Context context;
    private String title;
    public OnItemClickListener listener;
    private List<OrderBean> list;

    /**
     * list starts as the base adapter's own data list via getData, so selection flags written
     * through list are the ones convert reads back.
     */
    public OrderAdapter(Context context, List<OrderBean> data, String title, boolean pattern) {
        super(R.layout.orderlist_item,data);
        this.context = context;
        this.title = title;
        this.list = getData();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(final BaseViewHolder helper, final OrderBean item) {
        // The holder position indexes list directly; it is captured at bind time and reused by the
        // check-icon click handler below.
        int position = helper.getPosition();
        TextView orderType=helper.getView(R.id.orderType);
        TextView orderState=helper.getView(R.id.orderState);
        TextView createTime=helper.getView(R.id.createTime);
        TextView orderNum=helper.getView(R.id.orderNum);
        TextView recipientAddress=helper.getView(R.id.recipientsAddress);
        TextView sendAddress=helper.getView(R.id.sendAddress);
        final TextView totalPrice=helper.getView(R.id.totalPrice);
        final TextView drawback=helper.getView(R.id.drawback);
        TextView driver=helper.getView(R.id.butdriver);
        TextView orderAgin=helper.getView(R.id.orderAgin);
        LinearLayout orderItemLayout=helper.getView(R.id.orderItemLayout);
        TextView reservation=helper.getView(R.id.reservation);
        ImageView chrildImage = helper.getView(R.id.chrildCheck);
        final ImageView img=helper.getView(R.id.img);

        // Only 1 and 0 change the reservation tag; any other value leaves whatever visibility the
        // recycled view last had.
        if(item.getIsAppintment()==1){
            reservation.setVisibility(View.VISIBLE);
        }else if(item.getIsAppintment()==0){
            reservation.setVisibility(View.GONE);
        }
        // Speed 0 is normal and 1 urgent; source 0 is local and 1 adds the platform order code
        // when present. Example: speed 1, source 1, code 12 shows 加急订单(美团#12) with the
        // normal-order icon, while speed 1, source 0 gets the urgent icon.
        if(item.getSpeedState()==0){
            if(item.getSource()==0){
                orderType.setText("普通订单");
                img.setImageResource(R.mipmap.order_ptdd_1);
            }else if(item.getSource()==1){
                if(item.getOrderCode()!=null){
                    orderType.setText("普通订单(美团#"+item.getOrderCode()+")");
                    img.setImageResource(R.mipmap.order_ptdd_1);
                }else{
                    orderType.setText("普通订单(美团)");
                    img.setImageResource(R.mipmap.order_ptdd_1);
                }
            }
        }else if(item.getSpeedState()==1){
            if(item.getSource()==0){
                orderType.setText("加急订单");
                img.setImageResource(R.mipmap.order_jjdd_1);
            }else if(item.getSource()==1){
                if(item.getOrderCode()!=null){
                    orderType.setText("加急订单(美团#"+item.getOrderCode()+")");
                    img.setImageResource(R.mipmap.order_ptdd_1);
                }else{
                    orderType.setText("加急订单(美团)");
                    img.setImageResource(R.mipmap.order_ptdd_1);
                }
            }
        }

        // creatTime holds seconds as a decimal string, and Long.valueOf throws
        // NumberFormatException on anything else. Multiplying by 1000 gives milliseconds for Date,
        // and dropping the last three characters turns yyyy-MM-dd HH:mm:ss into yyyy-MM-dd HH:mm.
        String times = item.getCreatTime();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long seconds = Long.valueOf(times);
        String stime = sd.format(new Date(seconds * 1000L));
        createTime.setText(stime.substring(0,stime.length()-3));
        orderNum.setText("订单号： "+item.getNo());
        // State codes 2, 3 and 4 show yellow in-progress labels and 8 shows a green done label;
        // other codes leave the previous text.
        if(item.getState()==2){
            orderState.setText("待接单");
            orderState.setTextColor(mContext.getResources().getColor(R.color.yellow));
        }else if(item.getState()==3){
            orderState.setText("待取货");
            orderState.setTextColor(mContext.getResources().getColor(R.color.yellow));
        }else if(item.getState()==4){
            orderState.setText("配送中");
            orderState.setTextColor(mContext.getResources().getColor(R.color.yellow));
        }else if(item.getState()==8){
            orderState.setText("已完成");
            orderState.setTextColor(mContext.getResources().getColor(R.color.colorgreen1));
        }
        // A pending comment overrides the state label in red, and the refund branch below can
        // override it again, so the order of these blocks decides which status wins.
        if(item.getCommentState()==1){
            orderState.setText("待评价");
            orderState.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        Log.i("s",item.getCommentState() + "");
        // The rate-driver button is visible only while commentState is 1.
        if(item.getCommentState()==0 || item.getCommentState()==2){
            driver.setVisibility(View.GONE);
        }else if(item.getCommentState()==1){
            driver.setVisibility(View.VISIBLE);
        }
        // Refund state 1 offers a refund request, 2 shows progress and marks the order 退款中, and 3
        // marks it finished in red; any other value hides the button.
        if(item.getRefundState()==1){
            drawback.setVisibility(View.VISIBLE);
            drawback.setText("申请退款");
        }else if(item.getRefundState()==2){
            drawback.setVisibility(View.VISIBLE);
            drawback.setText("退款进度");
            orderState.setText("退款中");
        }else if(item.getRefundState()==3){
            drawback.setVisibility(View.VISIBLE);
            drawback.setText("退款完成");
            orderState.setText("退款完成");
            orderState.setTextColor(mContext.getResources().getColor(R.color.red));
        }else{
            drawback.setVisibility(View.GONE);
        }

        // getSendAddress and getGetAddress must not return null; an empty address leaves the row's
        // previous text in place.
        if(!TextUtils.isEmpty(item.getSendAddress().getAddress())){
            sendAddress.setText(item.getSendAddress().getAddress());
        }
        if(!TextUtils.isEmpty(item.getGetAddress().getAddress())){
            recipientAddress.setText(item.getGetAddress().getAddress());
        }
        totalPrice.setText(item.getPayMoney()+"元");

        // The drawback label is read after the refund branch has set it, so the callback learns
        // which refund action was tapped; the other buttons and the row itself pass null.
        drawback.setOnClickListener(new MyListener(item,drawback.getText().toString().trim()));
        driver.setOnClickListener(new MyListener(item,null));
        orderAgin.setOnClickListener(new MyListener(item,null));
        orderItemLayout.setOnClickListener(new MyListener(item,null));

        // The showHide preference switches selection mode on; while it is off, every bind posts
        // EventFlag(true).
        if(SpUtil.getBoolean(context,"showHide",false)){
            chrildImage.setVisibility(View.VISIBLE);
        }else{
            chrildImage.setVisibility(View.GONE);
            EventBus.getDefault().post(new EventFlag(true));
        }
        // Reads the flag through list by position, so list must line up with the adapter's data
        // and hold at least position + 1 items.
        if(list!=null){
            if(list.get(position).isXz_Flag()){
                chrildImage.setImageResource(R.mipmap.order_xz_2);
            }else{
                chrildImage.setImageResource(R.mipmap.register_gx_1);
            }
        }

        // Toggles the selection, writes the bean back at its bind-time position, then posts the
        // all-selected result and redraws every row.
        chrildImage.setOnClickListener(v -> {
            if (item.isXz_Flag()){
                item.setXz_Flag(false);
                chrildImage.setImageResource(R.mipmap.register_gx_1);
            }
            else {
                item.setXz_Flag(true);
                chrildImage.setImageResource(R.mipmap.order_xz_2);
            }
            if(list != null){
                list.set(position,item);
            }
            AllChecked(isAllCheck());
            notifyDataSetChanged();
        });
    }
    /**
     * Forwards a tap with its item and label to listener, which must be set through
     * setOnItemClickListener first.
     */
    public class MyListener implements View.OnClickListener {
        OrderBean itemmodel;
        String label;
        public MyListener(OrderBean itemmodel, String label) {
            this.itemmodel=itemmodel;
            this.label=label;
        }
        @Override
        public void onClick(View v) {
            listener.onClick(v,itemmodel,label);
        }
    }
    public interface OnItemClickListener{
        void onClick(View v, OrderBean itemmodel, String label);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * 设置子列表全选状态
     * @param isChecked
     */

    public void setAllChild(boolean isChecked){
        for(int  i=0;i<list.size();i++){
            list.get(i).setXz_Flag(isChecked);
        }
    }

    /**
     * Returns false at the first unselected item; an empty list yields true.
     */
    private boolean isAllCheck(){
        boolean isAllCheck = false;
        for (int i = 0;i<list.size();i++){
            if(!list.get(i).isXz_Flag()){
                return isAllCheck;
            }
        }
        isAllCheck = true;
        return isAllCheck;
    }

    /**
     * Posted as sticky, so a subscriber that registers later still receives the most recent
     * all-selected value.
     */
    private void AllChecked(boolean ischecked){
        EventBus.getDefault().postSticky(new CheckedEvent(ischecked));
    }

    /**
     * Keeps list pointing at the new data so that position lookups, setAllChild and isAllCheck act
     * on the same items the adapter shows.
     */
    @Override
    public void setNewData(List<OrderBean> data) {
        super.setNewData(data);
        this.list = data;
    }
}
