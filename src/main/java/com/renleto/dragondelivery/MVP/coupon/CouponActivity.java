/*
 * Shows the user's coupons and, when opened for an order, prices that order with a tapped coupon
 * and hands the choice back to the caller. onCreate reads the order details from the launching
 * Intent, shows a loading dialog and asks the presenter for the coupon list, which comes back
 * through showData. Tapping a coupon stores its discount and id in fields and, only when sendType
 * and cityCode are both non-zero, requests a price quote. showPrice then either shows the quoted
 * total in a dialog or returns at once, depending on the saved useCoupon flag. Both return paths
 * set result code 15 with a couponId extra.
 */
package com.renleto.dragondelivery.MVP.coupon;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.adapter.CouponAdapter;
import com.renleto.dragondelivery.MVP.firmorder.bean.FirmOrderBean;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.NumberAnimTextView;
import com.dou361.dialogui.DialogUIUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CouponActivity extends BaseMVPActivity<ICouponView, CouponPersenter> implements ICouponView {
    private TextView couponNum;
    private RecyclerView couponRec;
    private CouponAdapter couponAdapter;
    /**
     * Order details copied from the launching Intent in onCreate, where 0 means the extra was
     * absent; couponId and discount hold the last tapped coupon and are what the result Intent
     * carries.
     */
    private int sendType, cityCode,orderNo, couponId;
    private String wegiht,time,dataId,baofei,baoValue;
    /**
     * Loading dialog opened in onCreate and closed by showData on code 200 or by showToast on any
     * failure.
     */
    private Dialog dialog;
    private double discount;//优惠卷打的折

    /**
     * 弹框显示使用优惠券后的价格
     *
     * @param price
     */
    private void initPopw(String price) {
        // A null price does nothing, so no dialog appears and the screen stays open.
        if (price != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View contentView = LayoutInflater.from(this).inflate(R.layout.coupon_dialog, null);
            final Dialog exitDialog = builder.create();
            exitDialog.show();
            // The layout is attached to the shown dialog's window, which is then sized to 90% of
            // the display width and 50% of its height; on a 1080×1920 display that is 972×960
            // pixels.
            exitDialog.getWindow().setContentView(contentView);
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams lp = exitDialog.getWindow().getAttributes();
            lp.width = (int) (display.getWidth() * 0.9);
            lp.height = (int) (display.getHeight() * 0.5);
            exitDialog.getWindow().setAttributes(lp);
            NumberAnimTextView tvNum0 = contentView.findViewById(R.id.tvNum0);
            TextView coupon = contentView.findViewById(R.id.coupon);
            Button sureBtn = contentView.findViewById(R.id.submit);
            // The raw discount is shown with a 折 suffix, so 8.5 becomes "8.5折".
            coupon.setText(discount + "折");
            sureBtn.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.putExtra("couponId", couponId);
                intent.putExtra("coupon", discount + "");
                // The caller receives result code 15 with couponId as an int and the discount as a
                // string; the dialog is dismissed before finish().
                CouponActivity.this.setResult(15, intent);
                exitDialog.dismiss();
                finish();
            });
            //设置执行时间
            tvNum0.setDuration(1500);
            // Counts up from 0 to the quoted price over the 1500 ms set above.
            tvNum0.setNumberString("0", price);
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        ImageView imgBack = findViewById(R.id.comIvBack);
        TextView custName = findViewById(R.id.txtTitle);
        custName.setText("我的优惠券");
        couponNum = findViewById(R.id.couponNum);
        couponRec = findViewById(R.id.couponRec);
        // The list starts with no adapter; one is attached only when showData receives a non-null
        // coupon list.
        couponRec.setLayoutManager(new LinearLayoutManager(this));
        couponRec.setItemAnimator(new DefaultItemAnimator());
        imgBack.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public CouponPersenter initPresenter() {
        return new CouponPersenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Missing int extras fall back to 0, which the request builders treat as absent; the
        // String extras may be null.
        sendType = getIntent().getIntExtra("sendType", 0);
        cityCode = getIntent().getIntExtra("cityCode", 0);
        orderNo=getIntent().getIntExtra("id",0);
        wegiht=getIntent().getStringExtra("wegiht");
        dataId=getIntent().getStringExtra("dataId");
        time=getIntent().getStringExtra("time");
        baofei=getIntent().getStringExtra("baofei");
        baoValue=getIntent().getStringExtra("baoValue");
        initView();
        dialog= DialogUIUtils.showLoading(this, "", false, true, true, false).show();
        HashMap<String, Object> map = new HashMap<>();
        // The list request is filtered by sendType and cityCode only when they are non-zero; with
        // both at 0 an empty map is sent.
        if (sendType != 0) {
            map.put("sendType", sendType);
        }
        if (cityCode != 0) {
            map.put("cityCode", cityCode);
        }
        //请求
        getPersenter().getCoupon(APIs.COUPON, map);
    }

    /**
     * 获取数据
     *
     * @param model
     */
    @Override
    public void showData(DataReturnModel model) {
        // Only codes 200 and 403 arrive here, because CouponModel routes every other code to
        // showToast.
        if (model.getCode() == 200) {//请求成功
            dialog.dismiss();
            try {
                CouponBean couponBean = (CouponBean) model.getData();
                List<CouponBean.CouponsBean> couponsBeanList = couponBean.getCoupons();
                int num = couponBean.getNum();
                // A count of 0 leaves the label's layout text unchanged.
                if (num != 0) {
                    couponNum.setText(num + "张");
                }
                // A null list shows the "no coupons" toast, while an empty non-null list still
                // gets an adapter, so nothing is listed and no toast appears.
                if (couponsBeanList != null) {
                    couponAdapter = new CouponAdapter(this, couponsBeanList);
                    if (couponAdapter != null) {
                        couponRec.setAdapter(couponAdapter);
                        // Each tap overwrites the stored discount and id, so a later result Intent
                        // carries the most recently tapped coupon.
                        couponAdapter.setOnItemClick((discount, id) -> {
                            this.discount = discount;
                            this.couponId = id;
                            // Unless both sendType and cityCode are non-zero, a tap only records
                            // the choice and no price request is made.
                            if(sendType != 0 && cityCode != 0) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id",orderNo);
                                map.put("weight",wegiht);
                                map.put("collectTime",time);
                                // Optional values are added only when non-empty, and an id of 0
                                // leaves qudId out of the request.
                                if(!TextUtils.isEmpty(dataId)){
                                    map.put("dataId",dataId);
                                }
                                //优惠卷id
                                if(id != 0) {
                                    map.put("qudId", id);
                                }
                                if(!TextUtils.isEmpty(baofei)){
                                    map.put("premium",baofei);
                                }
                                if(!TextUtils.isEmpty(baoValue)){
                                    map.put("baoValue",baoValue);
                                }
                                getPersenter().getFirmOrder(APIs.FIRMORDER, map);
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(this, "暂无优惠券！");
                }

            } catch (Exception e) {
                // Any exception, such as data that is not a CouponBean, is only logged; the
                // loading dialog has already been dismissed above.
                e.printStackTrace();
            }
            /**
             * token 过期
             */
        } else if (model.getCode() == 403) {//请求失败
            // Code 403 shows the server message, posts LoginOutEvent(true) and closes the screen
            // without setting a result.
            ToastUtils.showToast(this, model.getMsg());
            //登录状态消失
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void showPrice(DataReturnModel model) {
        if (model.getCode() == 200) {//请求成功
            FirmOrderBean firmOrderBean = (FirmOrderBean) model.getData();
            // useCoupon defaults to true when it was never saved, which shows the price dialog;
            // false returns couponId at once, without the discount extra.
            if(SpUtil.getBoolean(this,"useCoupon",true)) {
                //弹框显示
                initPopw(firmOrderBean.getFee().getTotalFee() + "");
            }else{
                Intent intent = new Intent();
                intent.putExtra("couponId", couponId);
                CouponActivity.this.setResult(15, intent);
                finish();
            }
            /**
             * token 过期
             */
        } else if (model.getCode() == 403) {//请求失败
            ToastUtils.showToast(this, model.getMsg());
            //登录状态消失
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        // Reached for failures of both the list and the price request, so it closes the loading
        // dialog before showing the message.
        dialog.dismiss();
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
