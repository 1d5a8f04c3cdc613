/*
 * Payment screen for one recharge plan. It shows the amount passed from RechargeActivity, lets the
 * user pick Alipay or WeChat Pay and tick the recharge agreement, confirms the city in a dialog,
 * then asks the presenter to create the order. On a 200 reply it announces the pay type over
 * EventBus and passes the returned order data to the Alipay SDK on a worker thread or to the
 * WeChat SDK. An Alipay result returns through mHandler, which on success posts PayEvent so
 * RechargeActivity refreshes the balance. A 403 reply logs the user out.
 */
package com.renleto.dragondelivery.MVP.recharge.payMoney;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.recharge.PayType;
import com.renleto.dragondelivery.MVP.setheart.WebViewActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wxapi.PayEvent;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayMoneyActivity extends BaseMVPActivity<IPayMoneyView, PayMoneyPersenter> implements View.OnClickListener, IPayMoneyView {

    private TextView rechargeMoney;
    private TextView czAgreement;//充值协议
    private LinearLayout layzhifubaopay;//支付宝
    private RadioButton radiozhifubao;
    private LinearLayout laywechatpay;//微信
    private RadioButton radiowechat;
    /**
     * paytype starts as "0" and is set in the dialog: "1" for WeChat, "0" for Alipay; showData
     * branches on it.
     */
    private String money, paytype = "0", cityName;
    /**
     * Plan id from the intent, sent as rsId; it is 0 when the extra is missing.
     */
    private int cityCode,id;
    private ImageView check;//勾选充值协议
    private Button butSave;//充值
    /**
     * Agreement tick counter: odd means unticked and even means ticked. It starts at 1, so the
     * first tap makes it 2 and shows the ticked icon.
     */
    private int i = 1;
    /**
     * Agreement page opened in WebViewActivity when czAgreement is tapped.
     */
    private String url = APIs.HOST + "PublicUrl/recharge.html";

    private void initView() {
        LinearLayout layout=(LinearLayout)findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this,layout);
        ImageView comIvBack = (ImageView) findViewById(R.id.comIvBack);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("充值支付");
        rechargeMoney = (TextView) findViewById(R.id.rechargeMoney);
        layzhifubaopay = (LinearLayout) findViewById(R.id.layzhifubaopay);
        radiozhifubao = (RadioButton) findViewById(R.id.radiozhifubao);
        laywechatpay = (LinearLayout) findViewById(R.id.laywechatpay);
        radiowechat = (RadioButton) findViewById(R.id.radiowechat);
        czAgreement = (TextView) findViewById(R.id.czAgreement);
        butSave = (Button) findViewById(R.id.butSave);
        check = (ImageView) findViewById(R.id.check);
        // onCreate reads money before it calls initView, so the text is ready here; a missing
        // extra shows "null元".
        rechargeMoney.setText(money + "元");
        comIvBack.setOnClickListener(this);
        laywechatpay.setOnClickListener(this);
        layzhifubaopay.setOnClickListener(this);
        butSave.setOnClickListener(this);
        check.setOnClickListener(this);
        czAgreement.setOnClickListener(this);
    }

    @Override
    public PayMoneyPersenter initPresenter() {
        return new PayMoneyPersenter();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check:
                i++;
                if (i % 2 == 0) {
                    check.setImageResource(R.mipmap.register_gx_2);
                } else {
                    check.setImageResource(R.mipmap.register_gx_1);
                }
                break;
            case R.id.comIvBack://返回
                finish();
                break;
            case R.id.layzhifubaopay:
                // The two rows act as one radio group: tapping either row checks its button and
                // clears the other.
                radiowechat.setChecked(false);
                radiozhifubao.setChecked(true);
                break;
            case R.id.laywechatpay:
                radiowechat.setChecked(true);
                radiozhifubao.setChecked(false);
                break;
            case R.id.butSave://充值事件
                // Payment starts only when the agreement is ticked (i even); otherwise a hint
                // toast is shown.
                if (i % 2 == 0) {
                    // The dialog shows the city from the intent so the user can confirm the
                    // recharge city before paying.
                    DialogUIUtils.showAlert(this, "提 示", "您当前充值的城市：\n\n" + cityName, "", "", "取消", "确定", false, true, true, new DialogUIListener() {
                        @Override
                        public void onPositive() {
                        }

                        @Override
                        public void onNegative() {
                            // The pay type comes from whichever radio button is checked at confirm
                            // time; if neither is checked, it returns without a request.
                            if (radiowechat.isChecked()) {//微信支付
                                Toast.makeText(PayMoneyActivity.this, "微信正在支付", Toast.LENGTH_SHORT).show();
                                paytype = "1";
                            } else if (radiozhifubao.isChecked()) {//支付宝支付
                                paytype = "0";
                                Toast.makeText(PayMoneyActivity.this, "支付宝正在支付", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PayMoneyActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The amount is sent as the string received from RechargeActivity; an
                            // empty or missing amount stops here.
                            if (TextUtils.isEmpty(money)) {
                                ToastUtils.showToast(PayMoneyActivity.this, "无充值金额");
                            } else {
                                // type is the pay type code, payMoney the amount, cityCode the
                                // city and rsId the chosen plan id.
                                HashMap<String, Object> hashMap = new HashMap<>();
                                hashMap.put("type", paytype);
                                hashMap.put("payMoney", money);
                                hashMap.put("cityCode", cityCode);
                                hashMap.put("rsId",id);
                                getPersenter().RechargeType(APIs.RECHARGE, hashMap);//调用第三方支付类型
                            }
                        }
                    }).show();

                } else {
                    ToastUtils.showToast(this, "请勾选充值协议");
                }
                break;
            case R.id.czAgreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("czurl", url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        money = getIntent().getStringExtra("money");
        cityCode = getIntent().getIntExtra("cityCode", 0);
        cityName = getIntent().getStringExtra("cityName");
        id = getIntent().getIntExtra("id", 0);
        // When launched with payEvent true, the screen posts PayEvent(true), which makes
        // RechargeActivity refresh the balance, and closes at once; initView still runs first.
        boolean payEvent = getIntent().getBooleanExtra("payEvent", false);
        initView();
        if (payEvent) {
            EventBus.getDefault().post(new PayEvent(true));
            finish();
        }
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        if (dataReturnModel.getCode() == 200) {
            // The order data is cast to String, so the server must return data as a JSON string:
            // Alipay uses it as the order string, and WeChat parses it as JSON text below.
            String data = (String) dataReturnModel.getData();
            // Posted before paying so RechargeActivity already holds the pay type when the
            // PayEvent for analytics arrives.
            EventBus.getDefault().post(new PayType(paytype));
            if (paytype.equals("0")) {
                // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread;
                // the result map goes to mHandler as message what=1 to reach the main thread.
                Runnable payRunnable = () -> {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(data, true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } else if (paytype.equals("1")) {
                // Marks the pending payment as a recharge in the shared APIs.PAYFLAG before the
                // request is sent.
                APIs.PAYFLAG = APIs.RECHARGEFLAG;//微信支付宝标志
                //调用第三方支付接口
                PayWXBean wx = new Gson().fromJson(data, PayWXBean.class);
                PayReq req = new PayReq();
                req.appId = wx.getAppid();
                req.partnerId = wx.getPartnerid();
                req.prepayId = wx.getPrepayid();
                req.nonceStr = wx.getNoncestr();
                req.timeStamp = wx.getTimestamp();
                req.packageValue = wx.getPack();     //注意上面是pack，这里需要使用packageValue，是工具类的问题
                req.sign = wx.getSign();
                req.extData = "app data"; // optional
                // If FristStartActivity.api is null, the request is skipped and no WeChat screen
                // opens.
                if (FristStartActivity.api!=null){
                    FristStartActivity.api.sendReq(req);
                }

            }

        } else if (dataReturnModel.getCode() == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, dataReturnModel.getMsg());
            finish();
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showToast(this, s);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // PayResult wraps the map that payV2 returned; only its resultStatus drives
                    // the branch below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // "9000" posts PayEvent(true) and closes; "6001" only shows a cancel toast and
                    // stays open; any other status is ignored.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayMoneyActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //同步更新用户余额
                        EventBus.getDefault().post(new PayEvent(true));
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(PayMoneyActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
