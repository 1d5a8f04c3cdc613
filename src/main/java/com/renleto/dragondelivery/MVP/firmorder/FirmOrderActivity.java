/*
 * Confirms and pays for one delivery order. onCreate reads the order, addresses, vehicle, balance
 * and note from the intent and builds the pickup-time picker. Each edit (time, extra services,
 * weight, insured value, coupon) updates a field and calls getFirmOrder, which posts the whole
 * parameter set to FIRMORDER so showData can refresh the fees. The pay button sends the same
 * request with xdalong set to 1, so the response continues into Paymentview and then PAY_QING.
 * showPay finishes a balance payment at once, or hands off to Alipay or WeChat; a PayEvent then
 * reports the payment and closes the screen.
 */
package com.renleto.dragondelivery.MVP.firmorder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.renleto.dragondelivery.Application.MobclickAgentUtils;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.baojia.SupportValueActivity;
import com.renleto.dragondelivery.MVP.coupon.CouponActivity;
import com.renleto.dragondelivery.MVP.firmorder.bean.FirmOrderBean;
import com.renleto.dragondelivery.MVP.firmorder.bean.PXPayOrderTimeKeyBean;
import com.renleto.dragondelivery.MVP.firmorder.bean.PXPayOrderTimeValueBean;
import com.renleto.dragondelivery.MVP.firmorder.bean.TimesBean;
import com.renleto.dragondelivery.MVP.homepage.MoreBean;
import com.renleto.dragondelivery.MVP.homepage.OrderBean;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.SPTHttpHelper;
import com.renleto.dragondelivery.MVP.newMeiTuan.model.MeiTuanOrderBean;
import com.renleto.dragondelivery.MVP.recharge.payMoney.PayResult;
import com.renleto.dragondelivery.MVP.recharge.payMoney.PayWXBean;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.DateUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.ViewUtils;
import com.renleto.dragondelivery.wegiht.ButtomDialogView;
import com.renleto.dragondelivery.wxapi.PayEvent;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The presenter calls back showData after a pricing request, showPay after a payment request,
 * showOtherService with the extra-service list and showUserInfo with the account balance.
 */
public class FirmOrderActivity extends BaseMVPActivity<IFirmOrderView, FirmOrderPersenter> implements View.OnClickListener, IFirmOrderView {
    private LinearLayout serviceTimeLayout;
    private TextView serviceTime;
    private LinearLayout extraLayout;
    private TextView sendAddress;
    private TextView sendName;
    private TextView recipientsAddress;
    private TextView recipientsName;
    private TextView distance;
    private TextView extra;
    private ImageView carType;
    private TextView selectTime;
    private LinearLayout pickTimeLayout;
    private LinearLayout goodsWeightLayout;
    private TextView goodsWeightTv;
    private TextView premium;
    private ButtomDialogView buttomDialogView;
    private Dialog dialog;
    private TextView tvTitle;
    private ScrollView srl;
    private LinearLayout baojiaLayout;
    private TextView baojiaTv;
    private LinearLayout dispatchPriceLayout;
    private TextView dispatchPrice;
    private LinearLayout baofeiLayout;
    private TextView baofeiTv;
    private TextView totalPrice;
    private RadioGroup Payment;
    private RadioButton balancePayment;
    private RadioButton wechatPayment;
    private RadioButton alipayPayment;
    private Button moeypay;
    /**
     * Names of the chosen extra services, joined with commas for the extra label; initPopupWindow
     * empties it each time the dialog opens.
     */
    private StringBuffer sb1 = new StringBuffer();
    /**
     * Extra services filled by showOtherService; each entry's status flag records whether the user
     * ticked it, and it stays on the entry between dialog openings.
     */
    private List<com.renleto.dragondelivery.MVP.firmorder.bean.ExtraBean> list;
    /**
     * keys and allValues are filled once by initData and handed to the picker as mKeyList and
     * mValueList; index options1 selects a day and options2 a slot within that day.
     */
    private ArrayList<PXPayOrderTimeKeyBean> keys = new ArrayList<>();
    private ArrayList<List<PXPayOrderTimeValueBean>> allValues = new ArrayList<>();
    private List<PXPayOrderTimeKeyBean> mKeyList;
    private List<List<PXPayOrderTimeValueBean>> mValueList;
    /**
     * Order id used in every pricing request; onCreate sets it from orderBean before the first
     * getFirmOrder call, and the pay button refuses to continue while it is 0.
     */
    private int deliveryId;
    /**
     * Pickup time as Unix seconds in a string; it stays null until getFirmOrder or the picker
     * first fills it.
     */
    private String collectTime;
    /**
     * Weight sent with every pricing request; it starts at "1" and the weight screen replaces it
     * through result code 10.
     */
    private String goodsWeghit = "1";
    /**
     * Ids of the chosen extra services joined with "|", or an empty string when none are ticked;
     * an empty value is left out of the request.
     */
    private String dataId;
    /**
     * Note text sent as "note"; it comes from the note screen (result 18) or from the intent's
     * "note" extra in initView.
     */
    private String content;
    private LinearLayout couponLayout;
    private TextView couponNum;
    /**
     * Coupon id, where 0 means no coupon and leaves "qudId" out of the request; choosing WeChat or
     * Alipay resets it to 0.
     */
    private int qudId = 0;
    /**
     * Chosen payment channel: 2 balance, 1 WeChat, 0 Alipay, following the radio mapping in
     * initPayment.
     */
    private int payType = 2;
    private OrderBean orderBean;
    /**
     * Only when it is 1 does a successful pricing response in showData continue into payment;
     * Paymentview sets it back to 0.
     */
    private int xdalong = 0;//是否立刻下单
    private String money;
    private String balance;
    /**
     * Insurance fee as a string, sent as "premium" whenever it is non-empty; after the insured
     * value is cleared it holds "0.0" and is still sent.
     */
    private String premium1;
    private LinearLayout leaveWordsLayout;
    private TextView leaveWordsTv;
    /**
     * Readable payment label passed to the analytics call in onEventMainThread.
     */
    private String paytype = "";
    /**
     * When true, getFirmOrder moves collectTime forward before pricing (30 minutes for a normal
     * order, 15 for an urgent one); edits that leave the time alone set it to false so the time is
     * not shifted again.
     */
    boolean flag = true;
    private ArrayList<String> firmOrderCar;
    /**
     * Holds the collectTime value from before getFirmOrder shifts it.
     */
    private String callTime;
    /**
     * Insured value sent as "baoValue"; result 30 empties it so the key is dropped from later
     * requests.
     */
    private String baoValue;
    private AddressBean sendBean;
    private double range;
    private AddressBean recipientsBean;
    private int carNum;
    private int cityCode;
    private String orderType;
    private MeiTuanOrderBean modelone;
    private String mPs;
    /**
     * Latest successful pricing response; onEventMainThread reads its total, so a pricing response
     * must have arrived before a PayEvent.
     */
    private FirmOrderBean bean;
    private String expectTime;

    /**
     * Each branch of initPayment sets it to 2, and the pay button stops with a prompt unless it
     * equals 2.
     */
    private int paycType = 2;   //默认选中余额支付
    // 支付宝支付的handler
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the result map that showPay's worker thread got from
                    // PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status "9000" counts as success here; "6001" shows a cancellation
                    // toast, and any other status changes nothing on screen.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(FirmOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // This activity is registered with EventBus, so its own onEventMainThread
                        // receives this event as well as any other subscribers.
                        EventBus.getDefault().post(new PayEvent(true));
                        FirmOrderActivity.this.finish();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(FirmOrderActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                            // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public FirmOrderPersenter initPresenter() {
        return new FirmOrderPersenter();
    }

    /**
     * Every child screen is started with request code 100, so the result code alone tells which
     * one returned: 10 weight, 20 insured value set, 30 insured value cleared, 15 coupon, 18 note.
     * Each case except the note sets flag to false before re-pricing, so the pickup time is not
     * shifted again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, weight "5" coming back sets goodsWeghit to "5" and re-prices; if the extra
        // is missing, the old weight is kept but the request is still sent.
        if (requestCode == 100 && data != null && resultCode == 10) {
            String weight = data.getStringExtra("weight");
            if (weight != null) {
                goodsWeghit = weight;
                goodsWeightTv.setText(goodsWeghit);
            }
            goodsWeightTv.setTextColor(getResources().getColor(R.color.black4));
            flag = false;
            getFirmOrder();
        }
        if (requestCode == 100 && data != null && resultCode == 20) {
            String baoja = data.getStringExtra("baojia");
            // A missing "baofei" extra reads as 0, and only a positive fee overwrites premium1 and
            // the fee label.
            double baofei = data.getDoubleExtra("baofei", 0);
            Log.i("保费", String.valueOf(baofei));
            if (baoja != null) {
                baojiaTv.setText(baoja + "元");
                baojiaTv.setTextColor(getResources().getColor(R.color.black4));
            }
            if (baofei > 0) {
                baofeiTv.setText(baofei + "元");
                premium1 = String.valueOf(baofei);
            }
            baoValue = baoja;
            flag = false;
            getFirmOrder();
        }
        // Clearing the insured value shows 0.0 and stores "0.0" in premium1; that string is
        // non-empty, so "premium" is still sent as "0.0".
        if (requestCode == 100 && data != null && resultCode == 30) {
            baojiaTv.setText(0.0 + "元");
            baofeiTv.setText(0.0 + "元");
            premium1 = String.valueOf(0.0);
            baojiaTv.setTextColor(getResources().getColor(R.color.gray));
            baoValue = "";
            flag = false;
            getFirmOrder();
        }
        // The coupon label is only updated when a discount text arrives, but qudId is always
        // replaced, so a returned id of 0 drops the coupon from the request.
        if (requestCode == 100 && data != null && resultCode == 15) {
            int couponId = data.getIntExtra("couponId", 0);
            String coupon = data.getStringExtra("coupon");
            if (!TextUtils.isEmpty(coupon)) {
                couponNum.setText(coupon + "折");
            }
            qudId = couponId;
            flag = false;
            getFirmOrder();
        }
        // A new note does not trigger re-pricing; the note is only sent with the next request that
        // some other step makes.
        if (requestCode == 100 && data != null && resultCode == 18) {
            mPs = null;
            String words = data.getStringExtra("words");
            content = words;
            if (!TextUtils.isEmpty(words)) {
                leaveWordsTv.setTextColor(getResources().getColor(R.color.black4));
            }
            // A note longer than 30 characters is shown as its first 30 characters plus "....",
            // while content keeps the full text for the request.
            if (words.length() > 30) {
                leaveWordsTv.setText(words.substring(0, 30) + "....");
            } else {
                leaveWordsTv.setText(words);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Child screens are opened with request code 100, and onActivityResult routes their
        // results by result code.
        switch (v.getId()) {
            case R.id.comIvBack:
                finish(); // 关闭当前的界面。
                break;
            case R.id.serviceTimeLayout:
                //服务时间
                showSelectTime();
                break;
            case R.id.extraLayout:
                //额外服务
                initPopupWindow();
                break;
            case R.id.goodsWeightLayout:
                //商品重量
                Intent weightIntent = new Intent(FirmOrderActivity.this, WeightActivity.class);
                weightIntent.putExtra("sendType", carNum);
                startActivityForResult(weightIntent, 100);
                break;
            case R.id.baojiaLayout:
                Intent supportValueIntent = new Intent(FirmOrderActivity.this, SupportValueActivity.class);
                startActivityForResult(supportValueIntent, 100);
                break;
            case R.id.couponLayout:
                Intent couponIntent = new Intent(FirmOrderActivity.this, CouponActivity.class);
                // The coupon screen gets the same pricing inputs as the FIRMORDER request, plus
                // the sender's city code and the vehicle number.
                couponIntent.putExtra("cityCode", sendBean.getCityCode());
                couponIntent.putExtra("sendType", carNum);
                couponIntent.putExtra("id", deliveryId);
                couponIntent.putExtra("wegiht", goodsWeghit);
                couponIntent.putExtra("dataId", dataId);
                couponIntent.putExtra("time", collectTime);
                couponIntent.putExtra("baofei", premium1);
                couponIntent.putExtra("baoValue", baoValue);
                startActivityForResult(couponIntent, 100);
                break;
            case R.id.leaveWordsLayout:
                //留言
                Intent leaveWordsIntent = new Intent(FirmOrderActivity.this, LeaveWordsActivity.class);
                leaveWordsIntent.putExtra("leaveWordsTv", content);
                startActivityForResult(leaveWordsIntent, 100);
                break;
            case R.id.paymoey:
                // The order flow runs only when ViewUtils.isClicl() returns true.
                if (ViewUtils.isClicl()) {
                    xdalong = 1;
                    if (paycType != 2) {
                        ToastUtils.showToast(FirmOrderActivity.this, "请选择支付方式！");
                        return;
                    }
                    if (deliveryId == 0) {
                        ToastUtils.showToast(FirmOrderActivity.this, "订单号不能为空！");
                        return;
                    }
                    if (TextUtils.isEmpty(goodsWeghit)) {
                        ToastUtils.showToast(FirmOrderActivity.this, "请填写货物重量！");
                        return;
                    }
                    if (TextUtils.isEmpty(collectTime)) {
                        ToastUtils.showToast(FirmOrderActivity.this, "请选择取货时间！");
                        return;
                    }
                    // The loading dialog is dismissed in showData on code 200 or in showToast.
                    dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                    // 立即下单
                    HashMap<String, Object> mPram = new HashMap<>();
                    mPram.put("id", deliveryId);
                    mPram.put("weight", goodsWeghit);
                    mPram.put("collectTime", collectTime);
                    if (!TextUtils.isEmpty(dataId)) {
                        mPram.put("dataId", dataId);//服务
                    }
                    if (!TextUtils.isEmpty(content)) {
                        mPram.put("note", content);//用户留言
                    }
                    if (qudId != 0) {
                        mPram.put("qudId", qudId);//优惠券
                    }
                    if (!TextUtils.isEmpty(premium1)) {
                        mPram.put("premium", premium1);//保费
                    }
                    if (!TextUtils.isEmpty(baoValue)) {
                        mPram.put("baoValue", baoValue);//保价
                    }
                    getPersenter().getFirmOrder(APIs.FIRMORDER, mPram);
                }
                break;
        }
    }
    //选择支付方式
    private void initPayment() {
        // Radio ids map to payType 2 balance, 1 WeChat and 0 Alipay; choosing WeChat or Alipay
        // also drops the coupon, matching the warning in getShowHit.
        Payment.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.balancePayment:
                    payType = 2;
                    paycType = 2;
                    break;
                case R.id.wechatPayment:
                    payType = 1;
                    qudId = 0;
                    paycType = 2;
                    break;
                case R.id.alipayPayment:
                    payType = 0;
                    qudId = 0;
                    paycType = 2;
                    break;
            }
        });

    }

    //提交支付
    private void Paymentview(FirmOrderBean data) {
        // Resetting xdalong means later pricing responses only refresh the views unless the pay
        // button is pressed again.
        xdalong = 0;
        // The total is taken from the response that was just priced, not from the orderBean in the
        // intent.
        money = String.valueOf(data.getFee().getTotalFee());
        HashMap<String, Object> mPram = new HashMap<>();
        // Payment uses the id of the order from the intent, which is also the deliveryId used for
        // pricing.
        mPram.put("id", orderBean.getId());
        if (payType == 2) {
            // balance comes from the intent and is replaced by the USERINFO response. It must
            // parse as a number. It is weighed against the total just priced, not the first one.
            if (Double.valueOf(balance) < data.getFee().getTotalFee()) {
                ToastUtils.showToast(FirmOrderActivity.this, "余额不足，请充值");
            } else {
                mPram.put("payType", 2);
                getPersenter().pay(APIs.PAY_QING, mPram);
            }
        } else if (payType == 0) {
            // Alipay and WeChat both go through the confirmation dialog in getShowHit before any
            // payment request is sent.
            getShowHit(0, mPram);
        } else if (payType == 1) {
            getShowHit(1, mPram);
        }
    }

    //从新下单
    private void getFirmOrder() {
        // flag is true on the first call from onCreate and after a picker choice, so only those
        // calls shift the pickup time.
        if (flag) {
            // Normal orders push the pickup time 30 minutes later; for example, collectTime 1000
            // becomes 2800 seconds.
            if (orderType.equals("普通")) {
                if (collectTime != null) {
                    callTime = collectTime;
                    long l = Long.parseLong(callTime);
                    Date date1 = new Date(l * 1000 + 30 * 60 * 1000);
                    long time = date1.getTime();
                    collectTime = String.valueOf(time / 1000);
                    // With this pattern, characters 5 to 11 are "MM月dd日 " and 12 to 16 are
                    // "HH:mm", so the label reads "MM月dd日 HH:mm".
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");// 24小时制
                    String date = format.format(new Date(date1.getTime()));
                    String monthDay = date.substring(5, 12);
                    String hourMinute = date.substring(12, 17);
                    String label = monthDay + hourMinute;
                    if (label != null) {
                        selectTime.setText(label);
                    }
                } else {
                    long l = System.currentTimeMillis();
                    Date date = new Date(l + 30 * 60 * 1000);
                    long time = date.getTime();
                    collectTime = String.valueOf(time / 1000);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");// 24小时制
                    String date1 = format.format(new Date(date.getTime()));
                    String monthDay = date1.substring(5, 12);
                    String hourMinute = date1.substring(12, 17);
                    String label = monthDay + hourMinute;
                    if (label != null) {
                        selectTime.setText(label);
                    }
                }
            } else if (orderType.equals("加急")) {
                if (collectTime != null) {
                    callTime = collectTime;
                    long l = Long.parseLong(callTime);
                    if (l != System.currentTimeMillis() / 1000) {
                        Date date1 = new Date(l * 1000 + 15 * 60 * 1000);
                        long time = date1.getTime();
                        collectTime = String.valueOf(time / 1000);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");// 24小时制
                        String date = format.format(new Date(date1.getTime()));
                        String monthDay = date.substring(5, 12);
                        String hourMinute = date.substring(12, 17);
                        String label = monthDay + hourMinute;
                        if (label != null) {
                            selectTime.setText(label);
                        }
                    } else {
                        long l1 = System.currentTimeMillis();
                        Date date = new Date(l1 + 15 * 60 * 1000);
                        long time = date.getTime();
                        collectTime = String.valueOf(time / 1000);
                        selectTime.setText("立即取货");
                    }
                } else {
                    long l1 = System.currentTimeMillis();
                    Date date = new Date(l1 + 15 * 60 * 1000);
                    long time = date.getTime();
                    collectTime = String.valueOf(time / 1000);
                    selectTime.setText("立即取货");
                }
            }
        }
        // Shown before every pricing request; showData or showToast dismisses it.
        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
        // 计算订单价格
        HashMap<String, Object> mPram = new HashMap<>();
        mPram.put("id", deliveryId);
        mPram.put("weight", goodsWeghit);
        mPram.put("collectTime", collectTime);
        Log.e("时间", collectTime);
        if (!TextUtils.isEmpty(dataId)) {
            mPram.put("dataId", dataId);//服务
        }
        if (!TextUtils.isEmpty(content)) {
            mPram.put("note", content);//用户留言
        }
        if (qudId != 0) {
            mPram.put("qudId", qudId);//优惠券
        }
        if (!TextUtils.isEmpty(premium1)) {
            mPram.put("premium", premium1);//保费
        }
        if (!TextUtils.isEmpty(baoValue)) {
            mPram.put("baoValue", baoValue);//保价
        }
        // The response arrives in showData, which refreshes the fees and, if xdalong is 1,
        // continues into payment.
        getPersenter().getFirmOrder(APIs.FIRMORDER, mPram);
    }

    /**
     * i is the payType (0 Alipay, 1 WeChat) and mPram already holds the order id; the payment
     * request is sent only from the "继续支付" button.
     */
    private void getShowHit(int i, HashMap<String, Object> mPram) {
        DialogUIUtils.showAlert(this, "温情提示", "微信/支付宝支付不支持使用优惠券，继续支付将不使用优惠券", "", "", "继续支付", "使用余额支付",
                false, true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        if (i == 0) {
                            mPram.put("payType", 0);
                            getPersenter().pay(APIs.PAY_QING, mPram);
                        } else if (i == 1) {
                            mPram.put("payType", 1);
                            getPersenter().pay(APIs.PAY_QING, mPram);
                        }
                    }

                    // The "使用余额支付" button does nothing, so no request is sent and payType keeps
                    // its value.
                    @Override
                    public void onNegative() {
                    }
                }).show();
    }

    //    选择配送时间
    private void showSelectTime() {
        try {
            // The picker lists days from mKeyList and their slots from mValueList; initData puts
            // today first with "立即取货" as its first slot.
            OptionsPickerView pickerView = new OptionsPickerBuilder(FirmOrderActivity.this, (options1, options2, options3, v) -> {
                // 返回的分别是三个级别的选中位置
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");// 24小时制
                // Picking today's "立即取货" sets collectTime to the current second and does not
                // re-price.
                if (options1 == 0 && options2 == 0) {
                    // 立即取货
                    long l = new Date().getTime();
                    collectTime = String.valueOf(l / 1000);
                    selectTime.setText("立即取货");
                    selectTime.setTextColor(getResources().getColor(R.color.black4));
                } else {
                    if (mKeyList != null && mKeyList.size() > 0 &&
                            mValueList != null && mValueList.size() > 0) {
                        // The text joins a day and a slot, such as "明日(MM月dd日)" and "09:10前".
                        String href = mKeyList.get(options1).getName() + mValueList.get(options1).get(options2).getName();
                        selectTime.setText(href);
                        selectTime.setTextColor(getResources().getColor(R.color.black4));
                        // 创建一个日历对象
                        Calendar calendar = Calendar.getInstance();
                        // 获取当前的年份
                        int year = calendar.get(Calendar.YEAR);
                        // 获取初始化日期：截取字符串（注意空格）
                        String s = year + "年" + href.substring(3, 9) + " " + href.substring(10, 15) + ":00";
                        try {
                            Date date = sdf.parse(s);
                            long time = date.getTime();
                            collectTime = String.valueOf(time / 1000);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // flag is set to true, so getFirmOrder moves the chosen time forward again (30
                    // minutes normal, 15 urgent) before pricing.
                    flag = true;
                    getFirmOrder();
                }
            })
                    .setTitleText("选择时间")
                    .setContentTextSize(17)//设置滚轮文字大小
                    .setDividerColor(R.color.gray)//设置分割线的颜色
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(Color.WHITE)
                    .setCancelText("取消")//取消按钮文字
                    .setCancelColor(ContextCompat.getColor(this, R.color.black))
                    .setSubmitText("确定")//确认按钮文字
                    .setSubmitColor(ContextCompat.getColor(this, R.color.colorgreen1))
                    .isRestoreItem(false)//切换选项时是否还原上一条选择
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setBackgroundId(ContextCompat.getColor(this, R.color.gray6)) /*设置外部遮罩颜色*/
                    .setOptionsSelectChangeListener((options1, option2, options3) -> {

                    })
                    .build();
            // Two-level linked picker: the slot column follows the chosen day.
            pickerView.setPicker(mKeyList, mValueList);
            pickerView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a bottom dialog listing the extra services. Ticking a row flips that entry's status,
     * and the confirm button turns the ticked entries into the label text and dataId before
     * re-pricing.
     */
    private void initPopupWindow() {
        sb1.setLength(0);
        final StringBuffer sb2 = new StringBuffer();
        View view = LayoutInflater.from(FirmOrderActivity.this).inflate(R.layout.extra_dialog, null, false);
        // This local dialog is the one dismissed below; the buttomDialogView field is a separate
        // variable.
        ButtomDialogView buttomDialogView = new ButtomDialogView(this, view, true, false);
        buttomDialogView.show();
        // listview 提供数据。
        ListView listView = view.findViewById(R.id.home_sheetview_ListView);
        Button buttonview = (Button) view.findViewById(R.id.buttonview_button);
        buttonview.setOnClickListener(v -> {
            sb2.setLength(0);
            if (list != null && list.size() > 0) {
                //服务选择
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isStatus()) {
                        String id = list.get(i).getId() + "";
                        // Ticked ids are joined with "|"; for example, ticks on ids 3 and 7 give
                        // "3|7" once the trailing separator is removed below.
                        sb2.append(id + "|");
                        sb1.append(list.get(i).getName() + ",");
                    }
                }
            }
            if (sb2.length() > 0) {
                sb2.deleteCharAt(sb2.length() - 1);
            }
            if (sb1.length() > 0) {
                sb1.deleteCharAt(sb1.length() - 1);
            }
            // With nothing ticked, the label falls back to the grey prompt and dataId becomes
            // empty, so "dataId" is left out of the request.
            if (TextUtils.isEmpty(sb1.toString())) {
                extra.setText("是否需要返程/搬运服务");
                extra.setTextColor(getResources().getColor(R.color.gray));
            } else {
                extra.setText(sb1.toString());
                extra.setTextColor(getResources().getColor(R.color.black4));
            }
            String s = sb2.toString();
            Log.i("fw", s);
            dataId = s;
            // Extras do not change the pickup time, so flag is false before re-pricing.
            flag = false;
            getFirmOrder();
            if (buttomDialogView != null) {
                buttomDialogView.dismiss();
            }
        });
        // Rows read directly from list, so the entries added by showOtherService and their status
        // flags decide what is shown and ticked.
        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = View.inflate(FirmOrderActivity.this, R.layout.home_demand_sheet_itemview, null);
                }
                TextView textview = (TextView) convertView.findViewById(R.id.home_demand_sheet_itemview_textview);
                final ImageView imageview = (ImageView) convertView
                        .findViewById(R.id.home_demand_sheet_itemview_imageview);
                LinearLayout llss = convertView.findViewById(R.id.llss);
                if (list != null) {
                    textview.setText(list.get(position).getName());
                }
                // Tapping a row flips its status and redraws the list so the icon follows the new
                // state.
                llss.setOnClickListener(v -> {
                    if (!list.get(position).isStatus()) {
                        list.get(position).setStatus(true);
                    } else {
                        list.get(position).setStatus(false);
                    }
                    list.set(position, list.get(position));
                    notifyDataSetChanged();
                });
                if (list.get(position).isStatus()) {
                    imageview.setImageResource(R.mipmap.order_xz_2);
                } else {
                    imageview.setImageResource(R.mipmap.route_xz_2);
                }
                return convertView;
            }
        });
    }

    /**
     * Depends on sendBean, recipientsBean, range, carNum, firmOrderCar, orderBean and mPs, so
     * onCreate must read the intent before calling it.
     */
    private void initView() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        //初始化状态栏亮色字体
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        ImageView comIvBack = findViewById(R.id.comIvBack);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("确认订单");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        sendAddress = (TextView) findViewById(R.id.sendAddress);
        carType = (ImageView) findViewById(R.id.carType);
        recipientsAddress = (TextView) findViewById(R.id.recipientsAddress);
        sendName = (TextView) findViewById(R.id.sendName);
        distance = (TextView) findViewById(R.id.distance);
        recipientsName = (TextView) findViewById(R.id.recipientsName);
        serviceTimeLayout = (LinearLayout) findViewById(R.id.serviceTimeLayout);
        selectTime = (TextView) findViewById(R.id.selectTime);
        pickTimeLayout = (LinearLayout) findViewById(R.id.pickTimeLayout);
        serviceTime = (TextView) findViewById(R.id.serviceTime);
        extraLayout = (LinearLayout) findViewById(R.id.extraLayout);
        extra = (TextView) findViewById(R.id.extra);
        goodsWeightLayout = (LinearLayout) findViewById(R.id.goodsWeightLayout);
        goodsWeightTv = (TextView) findViewById(R.id.goodsWeight);
        baojiaLayout = (LinearLayout) findViewById(R.id.baojiaLayout);
        baojiaTv = (TextView) findViewById(R.id.baojiaTv);
        dispatchPriceLayout = (LinearLayout) findViewById(R.id.dispatchPriceLayout);
        dispatchPrice = (TextView) findViewById(R.id.dispatchPrice);
        premium = (TextView) findViewById(R.id.premium);
        baofeiLayout = (LinearLayout) findViewById(R.id.baofeiLayout);
        baofeiTv = (TextView) findViewById(R.id.baofeiTv);
        couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
        couponNum = (TextView) findViewById(R.id.couponNum);
        leaveWordsLayout = (LinearLayout) findViewById(R.id.leaveWordsLayout);
        leaveWordsTv = (TextView) findViewById(R.id.leaveWords);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        Payment = (RadioGroup) findViewById(R.id.Payment);
        // The balance button is checked below before initPayment attaches the listener, so that
        // check does not run the listener; payType simply keeps its default of 2.
        Payment.clearCheck();//无默认选中
        balancePayment = (RadioButton) findViewById(R.id.balancePayment);
        wechatPayment = (RadioButton) findViewById(R.id.wechatPayment);
        alipayPayment = (RadioButton) findViewById(R.id.alipayPayment);
        moeypay = (Button) findViewById(R.id.paymoey);
        //地址
        sendAddress.setText(sendBean.getAddress());
        recipientsAddress.setText(recipientsBean.getAddress());
        distance.setText(range + "KM");
        sendName.setText(sendBean.getRealname());
        recipientsName.setText(recipientsBean.getRealname());

        // Vehicle numbers 1 to 5 pick index carNum - 1 from firmOrderCar and a weight hint; any
        // other number leaves both the image and the hint unset.
        if (carNum == 1) {
            goodsWeightTv.setText("最多支持10(kg)");
            Glide.with(this).load(firmOrderCar.get(0)).into(carType);
        } else if (carNum == 2) {
            goodsWeightTv.setText("最多支持1000(kg)");
            Glide.with(this).load(firmOrderCar.get(1)).into(carType);
        } else if (carNum == 3) {
            goodsWeightTv.setText("最多支持1500(kg)");
            Glide.with(this).load(firmOrderCar.get(2)).into(carType);
        } else if (carNum == 4) {
            goodsWeightTv.setText("最多支持1500(kg)");
            Glide.with(this).load(firmOrderCar.get(3)).into(carType);
        } else if (carNum == 5) {
            goodsWeightTv.setText("最多支持1800(kg)");
            Glide.with(this).load(firmOrderCar.get(4)).into(carType);
        }
        if (orderBean != null) {
            couponNum.setText(orderBean.getCouponsNum() + "张");
            // The fee goes through float formatting, so a whole value such as 12 is shown as 12.0.
            String dispatchFee = String.valueOf(Float.valueOf(String.valueOf(orderBean.getFee().getFee())));
            dispatchPrice.setText(dispatchFee + "元");
            premium.setText(orderBean.getFee().getNightFee() + "元");
            baofeiTv.setText(orderBean.getFee().getPremium() + "元");
            totalPrice.setText(orderBean.getFee().getTotalFee() + "元");
            // A note passed in the intent becomes content, so it is sent with the pricing request.
            if (mPs != null) {
                content = mPs;
                leaveWordsTv.setText(mPs);
                leaveWordsTv.setTextColor(getResources().getColor(R.color.black));
            }
        }
        if (paycType == 2) {
            balancePayment.setChecked(true);
        }

        comIvBack.setOnClickListener(this);
        serviceTimeLayout.setOnClickListener(this);
        baojiaLayout.setOnClickListener(this);
        pickTimeLayout.setOnClickListener(this);
        goodsWeightLayout.setOnClickListener(this);
        extraLayout.setOnClickListener(this);
        leaveWordsLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        moeypay.setOnClickListener(this);
        initPayment();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm_order);
        // Registered here and unregistered in onDestroy, so PayEvent posts reach onEventMainThread
        // while the screen exists.
        EventBus.getDefault().register(this); // 在初始化方法中注册EventBus、订阅者。
        //初始化数据
        orderType = getIntent().getStringExtra("orderType");//配送类型
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderNo");//订单信息
        range = getIntent().getDoubleExtra("range", 0);//实际距离
        sendBean = (AddressBean) getIntent().getSerializableExtra("sendBean");//寄件人
        recipientsBean = (AddressBean) getIntent().getSerializableExtra("recipientsBean");//收件人
        carNum = getIntent().getIntExtra("carType", 1);//车型
        cityCode = getIntent().getIntExtra("cityCode", 0);//城市code
        balance = getIntent().getStringExtra("balance");//余额
        firmOrderCar = getIntent().getStringArrayListExtra("firmOrderCar");//页面二车型
        mPs = getIntent().getStringExtra("note");
        //美团爬取的详情
        modelone = SPTHttpHelper.getInstance().getModel();
        // The list must exist before the PUBLICINFO request, because showOtherService appends to
        // it.
        list = new ArrayList<>();
        HashMap<String, Object> mPram = new HashMap<>();
        getPersenter().doOtherService(APIs.PUBLICINFO, mPram);
        initView();
        //选择时间
        initData();
        // deliveryId must be set before the first getFirmOrder call, which runs with flag true and
        // a null collectTime and so also sets the default pickup time.
        deliveryId = orderBean.getId();
        getFirmOrder();
        HashMap<String, Object> mPram1 = new HashMap<>();
        // The USERINFO response replaces the intent balance used by the balance check in
        // Paymentview.
        getPersenter().UserInfo(APIs.USERINFO, mPram1);
    }


    /**
     * 选择服务时间的数据
     */
    public void initData() {
        // Builds today and tomorrow as JSON. Each day lists slots every 10 minutes, kept only if
        // the slot is more than 15 minutes after now. Today also starts with "立即取货". Gson then
        // turns the JSON into the key and value lists for the picker.
        JSONArray json = new JSONArray();
        try {
            long timestamp = System.currentTimeMillis();
            for (int i = 0; i < 2; i++) {
                // Only the hours and minutes are changed below, so each slot keeps the seconds and
                // milliseconds of now.
                Date date = new Date(timestamp + i * (24 * 60 * 60 * 1000));
                JSONObject date_obj = new JSONObject();
                date_obj.put("name", DateUtil.formatDateTime(date, i == 0 ? "今日(MM月dd日)" : "明日(MM月dd日)"));
                date_obj.put("id", i);
                JSONArray time_list = new JSONArray();
                if (i == 0) { //今天加入立即取货
                    JSONObject time_obj = new JSONObject();
                    time_obj.put("name", "立即取货");
                    time_obj.put("value", new Date().getTime() + (15 * 60 * 1000));
                    time_obj.put("show", "立即取货");
                    time_list.put(time_obj);
                }
                for (int j = 0; j < 24; j++) { //24小时
                    date.setHours(j);
                    for (int k = 0; k < 6; k++) {//每10分钟
                        date.setMinutes(k * 10);
                        // For example, at 14:03 the slot 14:10 is skipped because 13:55 is not
                        // after now, and 14:20 is the first slot kept, since 14:05 is after 14:03.
                        if (date.getTime() - (15 * 60 * 1000) > timestamp) {
                            JSONObject time_obj = new JSONObject();
                            JSONObject time_obj2 = new JSONObject();
                            if (i == 0 && j == 8) {
                                time_obj.put("name", DateUtil.formatDateTime(date, "HH:mm前"));
                                time_obj.put("show", DateUtil.formatDateTime(date, i == 0 ? "今日(MM月dd日) HH:mm" : "明日(MM月dd日) HH:mm"));
                                time_obj.put("value", date.getTime());
                            } else {
                                time_obj.put("name", DateUtil.formatDateTime(date, "HH:mm前"));
                                time_obj.put("show", DateUtil.formatDateTime(date, i == 0 ? "今日(MM月dd日) HH:mm" : "明日(MM月dd日) HH:mm"));
                                time_obj.put("value", date.getTime());
                            }
                            time_list.put(time_obj);
                            // After the 23:50 slot a 23:59 slot is added, 9 minutes later.
                            if (j == 23 && k == 5) {
                                // 当天最后一个时间点 23:59
                                long nowTime = date.getTime() + (9 * 60 * 1000);
                                Date nextDate = new Date(nowTime);
                                time_obj2.put("name", DateUtil.formatDateTime(nextDate, "HH:mm前"));
                                time_obj2.put("show", DateUtil.formatDateTime(nextDate, i == 0 ? "今日(MM月dd日) HH:mm" : "明日(MM月dd日) HH:mm"));
                                time_obj2.put("value", nextDate.getTime());
                                time_list.put(time_obj2);
                            }
                        }
                    }
                }
                date_obj.put("list", time_list);
                // A day is added only if it has at least one slot; today always has "立即取货", so it
                // is always the first key.
                if (time_list.length() > 0) {
                    json.put(date_obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gsonD = new Gson();
        Type dataType = new TypeToken<List<TimesBean>>() {
        }.getType();
        List<TimesBean> time_list = gsonD.fromJson(json.toString(), dataType);
        // Keys and values are appended in the same order, so index i of keys matches index i of
        // allValues.
        for (TimesBean item : time_list) {
            PXPayOrderTimeKeyBean keyBean = new PXPayOrderTimeKeyBean(item.getName(), item.getId());
            keys.add(keyBean);
            ArrayList<PXPayOrderTimeValueBean> valueArray = new ArrayList<>();
            for (TimesBean.ListBean sub_item : item.getList()) {
                PXPayOrderTimeValueBean valueBean = new PXPayOrderTimeValueBean(sub_item.getName(), sub_item.getValue(), sub_item.getShow(), sub_item.getMore_fee(), sub_item.getFee());
                valueArray.add(valueBean);
            }
            allValues.add(valueArray);
        }
        mKeyList = keys;
        mValueList = allValues;
    }

    /**
     * Runs on the main thread for every PayEvent, including the ones this screen posts; it reports
     * payment method, order type and the total from bean to analytics, and closes the screen only
     * when event.flag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        HashMap<String, String> mPram = new HashMap<>();
        if (payType == 0) {
            paytype = "支付宝";
        } else if (payType == 1) {
            paytype = "微信支付";
        } else if (payType == 2) {
            paytype = "余额";
        }
        mPram.put("paytype", paytype);//支付方式
        mPram.put("sendType", orderType);//配送类型
        mPram.put("money", "" + bean.getFee().getTotalFee());//支付金额
        MobclickAgentUtils.doOrderPay(this, mPram);

        if (event.flag) {
            ToastUtils.showToast(FirmOrderActivity.this, "支付成功！");
            FirmOrderActivity.this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles every FIRMORDER response, both plain re-pricing and the one started by the pay
     * button; the dispatch fee comes from the intent's orderBean, while the night fee, insurance
     * fee, total and expected time come from the response.
     */
    @Override
    public void showData(DataReturnModel mData) {
        //立即下单数据返回
        if (mData.getCode() == 200) {
            dialog.dismiss();
            FirmOrderBean data = (FirmOrderBean) mData.getData();
            if (data != null) {
                bean = data;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");// 24小时制
            // expectTime is in seconds and is turned into the same "MM月dd日 HH:mm" label as in
            // getFirmOrder.
            long l = new Long(data.getExpectTime());
            String date = format.format(new Date(l * 1000));
            String monthDay = date.substring(5, 12);
            String hourMinute = date.substring(12, 17);
            String label = monthDay + hourMinute;
            serviceTime.setText(label);
            String dispatchFee = String.valueOf(Float.valueOf(String.valueOf(orderBean.getFee().getFee())));
            if (dispatchFee != null) {
                dispatchPrice.setText(dispatchFee + "元");
            }
            premium.setText(data.getFee().getNightFee() + "元");
            baofeiTv.setText(data.getFee().getPremium() + "元");
            totalPrice.setText(data.getFee().getTotalFee() + "元");
            //支付

            if (xdalong == 1) {
                if (payType == 2) {
                    // A balance payment goes straight on when no coupons are held or one is
                    // already chosen; otherwise showUseCoupon asks first. xdalong stays 1, so
                    // after a coupon is chosen the re-pricing response comes back here and pays.
                    if (orderBean.getCouponsNum() == 0 || qudId != 0) {
                        Paymentview(data);
                    } else {
                        showUseCoupon(data);
                    }
                } else if (payType == 0) {
                    Paymentview(data);
                } else if (payType == 1) {
                    Paymentview(data);
                }
            }
        } else if (mData.getCode() == 403) {
            ToastUtils.showToast(FirmOrderActivity.this, mData.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            FirmOrderActivity.this.finish();
        }
    }

    /**
     * 优惠券
     */
    private void showUseCoupon(FirmOrderBean data) {
        // The positive button is "不使用" and the negative one "去使用"; the negative one opens the
        // coupon screen with the same extras as couponLayout.
        DialogUIUtils.showAlert(this, "您需要使用优惠券吗？", "您尚有优惠券未使用，您需要使用吗？", "", "", "不使用", "去使用",
                false, true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        // When the buttomDialogView field is null, "不使用" goes straight on to
                        // Paymentview with the current price.
                        if (buttomDialogView != null) {
                            buttomDialogView.show();
                        } else {
                            Paymentview(data);
                        }

                    }

                    @Override
                    public void onNegative() {
                        Intent couponIntent = new Intent(FirmOrderActivity.this, CouponActivity.class);
                        couponIntent.putExtra("cityCode", sendBean.getCityCode());
                        couponIntent.putExtra("sendType", carNum);
                        couponIntent.putExtra("id", deliveryId);
                        couponIntent.putExtra("wegiht", goodsWeghit);
                        couponIntent.putExtra("dataId", dataId);
                        couponIntent.putExtra("time", collectTime);
                        couponIntent.putExtra("baofei", premium1);
                        couponIntent.putExtra("baoValue", baoValue);
                        startActivityForResult(couponIntent, 100);
                    }
                }).show();
    }

    @Override
    public void showOtherService(DataReturnModel mData) {
        // Each server message becomes an unticked extra service that keeps the message text and
        // id.
        if (mData.getCode() == 200) {
            MoreBean data = (MoreBean) mData.getData();
            List<MoreBean.ServerMsgsBean> serverMsgs = data.getServerMsgs();
            for (int i = 0; i < serverMsgs.size(); i++) {
                list.add(new com.renleto.dragondelivery.MVP.firmorder.bean.ExtraBean(serverMsgs.get(i).getText(), false, serverMsgs.get(i).getId()));
            }
        } else if (mData.getCode() == 403) {
            ToastUtils.showToast(FirmOrderActivity.this, mData.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            FirmOrderActivity.this.finish();
        }
    }

    @Override
    public void showToast(String msg) {
        // Called for failures reported by the presenter; it closes the loading dialog that was
        // opened before the request.
        dialog.dismiss();
        ToastUtils.showToast(FirmOrderActivity.this, msg);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Replaces the intent balance, so the balance check in Paymentview uses the latest account
        // balance.
        balance = String.valueOf(userInfo.getMoney());
    }

    /**
     * Handles the PAY_QING response according to the payType chosen when it was sent. A balance
     * payment finishes here; Alipay runs on a worker thread and reports back through mHandler;
     * WeChat hands off a PayReq built from the response.
     */
    @Override
    public void showPay(DataReturnModel mData) {
        //立即下单支付接口
        if (mData.getCode() == 200) {
            if (payType == 2) {
                ToastUtils.showToast(FirmOrderActivity.this, mData.getMsg());
                EventBus.getDefault().post(new PayEvent(true));
                FirmOrderActivity.this.finish();
            } else if (payType == 0) {
                // PayTask.payV2 is run on a worker thread, and its result map reaches mHandler as
                // message 1.
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(this);
                    Map<String, String> result = alipay.payV2((String) mData.getData(), true);
                    Log.i("msp", result.toString());
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else if (payType == 1) {
                // Sets the shared APIs.PAYFLAG before handing off to WeChat.
                APIs.PAYFLAG = APIs.WXPAYDO;
                // The response data is a JSON string that is parsed into PayWXBean, whose fields
                // fill the PayReq.
                PayWXBean wxbean = new Gson().fromJson((String) mData.getData(), PayWXBean.class);
                PayReq req = new PayReq();
                req.appId = wxbean.getAppid();
                req.partnerId = wxbean.getPartnerid();
                req.prepayId = wxbean.getPrepayid();
                req.nonceStr = wxbean.getNoncestr();
                req.timeStamp = wxbean.getTimestamp();
                req.packageValue = wxbean.getPack();
                req.sign = wxbean.getSign();
                req.extData = "app data"; // optional
                // If FristStartActivity.api is null, nothing is sent; this screen closes only when
                // a PayEvent reaches onEventMainThread.
                if (FristStartActivity.api != null) {
                    FristStartActivity.api.sendReq(req);
                }
            }
        } else if (mData.getCode() == 403) {
            ToastUtils.showToast(FirmOrderActivity.this, mData.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            FirmOrderActivity.this.finish();
        }
    }

    @Override
    public void showonckey(DataReturnModel mData) {

    }
}
