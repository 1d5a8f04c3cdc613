/*
 * Shows the refund progress of one order. onCreate reads an order bean from the launching Intent,
 * opens a loading dialog and asks the presenter to fetch that order's detail by id. The presenter
 * then calls showData with the result, or showToast on failure. showData fills in the pay method,
 * amount and reason, and colours a row of step icons and connecting lines by refund state. Both
 * callbacks dismiss the loading dialog, so they rely on onCreate having created it before the
 * request.
 */
package com.renleto.dragondelivery.MVP.refund.refundschedule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.MVP.myorderlist.OrderBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * View half of the refund-progress screen; initPresenter supplies a new RefundSchedulePersenter to
 * the base class, and onCreate reaches it through getPersenter.
 */
public class RefundScheduleActivity extends BaseMVPActivity<IRefundSchduleView, RefundSchedulePersenter> implements IRefundSchduleView {

    private TextView refundState;
    private TextView refundreason;
    private TextView refundMoney;
    private TextView refundNo;
    private TextView sqTime;
    private TextView cwshTime;
    private TextView dkTime;
    private TextView dsfTime;
    private TextView main_nav_textview;
    /**
     * Step icons are switched to the dx mipmap once a step is reached; tkDx, the fifth, is only
     * set for refund state 3.
     */
    private ImageView sqDx;
    private ImageView cwSh;
    private ImageView dcDx;
    private ImageView dsfDx;
    /**
     * Connecting lines between step icons turn colorgreen1 as steps complete: the first three for
     * state 2 and all four for state 3.
     */
    private View fristLine;
    private View secondLine;
    private View threeLine;
    private ImageView mainNavBackbutton;
    /**
     * Created in onCreate and dismissed by showData or showToast.
     */
    private Dialog loadingDialog;
    private OrderBean orderBean;
    /**
     * showData declares a local of the same name for the server's bean, so this field only
     * supplies the request id.
     */
    private OrderDetailBean orderDetailBean;
    private TextView refundPrice;
    private View fourLine;
    private ImageView tkDx;
    private TextView refundTitle;
    private TextView tkTime;
    /**
     * Note text under the steps: hidden in state 2 when a refund time exists, and shown with the
     * refund amount in state 3 when both the refund and completion times exist.
     */
    private TextView sm;

    @Override
    public RefundSchedulePersenter initPresenter() {
        return new RefundSchedulePersenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_schedule);
        // The two extras use different keys, "orderBean" and "orderBean1"; an extra the caller did
        // not set reads as null.
        orderBean = (OrderBean) this.getIntent().getSerializableExtra("orderBean");
        orderDetailBean = (OrderDetailBean) this.getIntent().getSerializableExtra("orderBean1");
        initView();

        HashMap<String, Object> hashMap = new HashMap<>();
        if (null != orderBean) {
            hashMap.put("id", orderBean.getId());
        }
        // Checked after orderBean, so when both extras are present the detail bean's id replaces
        // the other under "id". With neither, the map stays empty and the request goes out without
        // an id.
        if (null != orderDetailBean) {
            hashMap.put("id", orderDetailBean.getId());
        }

        // Shown before the request starts, so loadingDialog already exists when showData or
        // showToast dismisses it.
        loadingDialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
        // The result comes back through the presenter's callbacks to showData or showToast.
        getPersenter().getOrderDetails(APIs.ORDERDETAIL, hashMap);

    }

    /**
     * Binds every widget field, applies dark status bar mode with padding on the custom title bar,
     * sets the default title and makes the back icon finish the activity. Must run after
     * setContentView and before showData, which writes to these fields.
     */
    private void initView() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, linearLayout);
        ImageView backButton = (ImageView) findViewById(R.id.comIvBack);
        main_nav_textview = (TextView) findViewById(R.id.txtTitle);
        refundState = (TextView) findViewById(R.id.refundState);
        refundreason = (TextView) findViewById(R.id.refundreason);
        refundMoney = (TextView) findViewById(R.id.refundMoney);
        refundNo = (TextView) findViewById(R.id.refundNo);
        sqDx = (ImageView) findViewById(R.id.sq_dx);
        sqTime = (TextView) findViewById(R.id.sq_time);
        fristLine = findViewById(R.id.frist_line);
        cwSh = (ImageView) findViewById(R.id.cw_sh);
        cwshTime = (TextView) findViewById(R.id.cwsh_time);
        secondLine = findViewById(R.id.second_line);
        dcDx = (ImageView) findViewById(R.id.dk_img);
        dkTime = (TextView) findViewById(R.id.dk_time);
        threeLine = findViewById(R.id.three_line);
        dsfDx = (ImageView) findViewById(R.id.dsf_img);
        dsfTime = (TextView) findViewById(R.id.dsf_time);
        fourLine = findViewById(R.id.four_line);
        refundPrice = (TextView) findViewById(R.id.refundPrice);
        tkDx = (ImageView) findViewById(R.id.tk_dx);
        refundTitle = (TextView) findViewById(R.id.refund_title);
        tkTime = (TextView) findViewById(R.id.tk_time);
        sm = (TextView) findViewById(R.id.sm);

        main_nav_textview.setText("退款进度");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void showData(DataReturnModel data) {
        loadingDialog.dismiss();
        OrderDetailBean orderDetailBean = (OrderDetailBean) data.getData();
        if (null != orderDetailBean) {
            // Maps payType 0, 1 and 2 to a pay method label; any other value leaves refundNo with
            // its layout text.
            if (orderDetailBean.getPayType() == 0) {
                refundNo.setText("支付宝");
            } else if (orderDetailBean.getPayType() == 1) {
                refundNo.setText("微信");
            } else if (orderDetailBean.getPayType() == 2) {
                refundNo.setText("余额");
            }
            // State 2 marks the first four steps and their three lines. States other than 2 and 3
            // only get the pay method label.
            if (orderDetailBean.getRefundState() == 2) {

                main_nav_textview.setText("待退款");
                refundState.setText("退款申请成功");
                refundMoney.setText(orderDetailBean.getRefundMoney() + "元");
                refundPrice.setText("退款金额：¥" + orderDetailBean.getRefundMoney());
                if (!TextUtils.isEmpty((String) orderDetailBean.getRefundReason())) {
                    refundreason.setText("退款成功的原因：" + orderDetailBean.getRefundReason());
                }


                sqDx.setImageResource(R.mipmap.dx);
                cwSh.setImageResource(R.mipmap.dx);
                dcDx.setImageResource(R.mipmap.dx);
                dsfDx.setImageResource(R.mipmap.dx);
                fristLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));
                secondLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));
                threeLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));

                // Refund time is a numeric string of seconds since the epoch, multiplied by 1000
                // because Date takes milliseconds. The one formatted value fills all four step
                // times.
                if (!TextUtils.isEmpty(orderDetailBean.getRefundTime())) {
                    String time = orderDetailBean.getRefundTime();
                    Long lon = new Long(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    String datetime = simpleDateFormat.format(new Date(lon * 1000));
                    // keep only month/day and hour:minute
                    datetime = datetime.substring(5, 12) + datetime.substring(12, 17);
                    sqTime.setText(datetime);
                    cwshTime.setText(datetime);
                    dkTime.setText(datetime);
                    dsfTime.setText(datetime);
                    // sm is hidden only when a refund time exists; without one it keeps its layout
                    // visibility.
                    sm.setVisibility(View.GONE);
                }
            }

            // State 3 repeats state 2's rendering and adds the fifth step icon and fourth line. It
            // is a separate if rather than else-if, but a bean has one state, so at most one block
            // runs.
            if (orderDetailBean.getRefundState() == 3) {

                main_nav_textview.setText("退款进度");
                refundState.setText("退款申请成功");
                refundMoney.setText(orderDetailBean.getRefundMoney() + "元");
                refundPrice.setText("退款金额：¥" + orderDetailBean.getRefundMoney());
                if (!TextUtils.isEmpty((String) orderDetailBean.getRefundReason())) {
                    refundreason.setText("退款成功的原因：" + orderDetailBean.getRefundReason());
                }

                sqDx.setImageResource(R.mipmap.dx);
                cwSh.setImageResource(R.mipmap.dx);
                dcDx.setImageResource(R.mipmap.dx);
                dsfDx.setImageResource(R.mipmap.dx);
                tkDx.setImageResource(R.mipmap.dx);
                fristLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));
                secondLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));
                threeLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));
                fourLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));
                if (!TextUtils.isEmpty(orderDetailBean.getRefundTime())) {
                    String time = orderDetailBean.getRefundTime();
                    Long lon = new Long(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    String datetime = simpleDateFormat.format(new Date(lon * 1000));
                    // In the pattern, positions 5-6 are the month, 7 is 月, 8-9 the day, 10 日, 11 a
                    // space, 12-13 the hour, 14 a colon and 15-16 the minute. So substring(5,12)
                    // gives "MM月dd日 " with its trailing space, substring(12,17) gives "HH:mm", and
                    // they join as "MM月dd日 HH:mm".
                    datetime = datetime.substring(5, 12) + datetime.substring(12, 17);
                    sqTime.setText(datetime);
                    cwshTime.setText(datetime);
                    dkTime.setText(datetime);
                    dsfTime.setText(datetime);
                    // Nested inside the refund-time branch, so the completion time is only
                    // formatted when a refund time also exists. It fills tkTime and shows sm with
                    // the amount.
                    if (!TextUtils.isEmpty((String) orderDetailBean.getRefundOkTime())) {
                        String okTime = (String) orderDetailBean.getRefundOkTime();
                        Long okLon = new Long(okTime);
                        SimpleDateFormat okFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String okDatetime = okFormat.format(new Date(okLon * 1000));
                        okDatetime = okDatetime.substring(5, 12) + okDatetime.substring(12, 17);
                        tkTime.setText(okDatetime);

                        sm.setVisibility(View.VISIBLE);
                        sm.setText("商家同意了你的取消订单申请(¥" + orderDetailBean.getRefundMoney() + "退款于2个工作日内原路退回）");
                    }
                }
            }
        }

    }

    @Override
    public void showToast(String data) {
        // Receives both server messages and the fixed network-error text; dismisses the dialog
        // first so the loading overlay does not stay up behind the toast.
        loadingDialog.dismiss();
        ToastUtils.showToast(this, data);

    }
}
