/*
 * Screen that links a phone number to the account carried by the login bean in its intent. The
 * user requests an SMS code, which locks the code button for a 60-second countdown, then submits
 * phone, code and the intent's login data to the presenter. A successful bind stores the returned
 * token, may trigger a transfer call, and either prompts for a password or goes straight to a
 * user-info fetch. That fetch ends in showInfo, which saves the profile, posts sticky events and
 * closes this screen, opening the home page only when flag is true.
 */
package com.renleto.dragondelivery.MVP.wxbendtel;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.login.UserInfoEvent;
import com.renleto.dragondelivery.MVP.setPassWord.SetPassWordActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.LoginBean;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.model.WXLoginBean;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.PropertiesSaveInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wxapi.LogionEvent;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.mob.pushsdk.MobPush;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WXBindTelActivity extends BaseMVPActivity<IBendView, WxBendTelPersenter> implements View.OnClickListener,IBendView {

    private ImageView finsh;
    private EditText phone;
    private EditText code;
    private TextView getcode,btn_sure;
    private Button submit;
    /**
     * Last phone number read from the input; overwritten on each button click before it is
     * validated.
     */
    private String tel;
    /**
     * Loading dialog shown while the bind request runs; dismissed by showBind on success or by
     * showToast on failure.
     */
    private Dialog dialog;
    /**
     * Login data from the intent; submit copies its fields straight into the bind request, so the
     * intent must carry it for submit to work.
     */
    private WXLoginBean login;
    /**
     * Token from the bind response, kept so showInfo can save it and put it in the posted event.
     */
    private String token;
    private boolean hasPassword;
    /**
     * Value of the intent's "code" extra, sent to the server as "code" next to the SMS code.
     */
    private String wxcode;
    private TextView laterSet;
    /**
     * Read by showInfo to decide whether the home page is opened; stays true unless the prompt's
     * negative button was chosen, which opens the password screen instead.
     */
    private boolean flag=true;
    /**
     * Shown after a bind that reports no password; both buttons fetch user info so showInfo can
     * finish the login, and they differ only in flag and in whether the password screen is
     * started.
     */
    private void dialogShow2() {
        DialogUIUtils.showAlert(this,
                "提 示", "您还未设置密码，以便保护您的账户安全", "", "","稍后设置", "去设置", false, true, true,
                new DialogUIListener() {
                    @Override
                    public void onPositive() {
                        flag=true;
                        HashMap<String, Object> parmas = new HashMap<>();
                        getPersenter().UserInfo(APIs.USERINFO, parmas);

                    }

                    @Override
                    public void onNegative() {
                        flag=false;
                        HashMap<String, Object> parmas = new HashMap<>();
                        getPersenter().UserInfo(APIs.USERINFO, parmas);
                        // The password screen starts while the user-info request is still in
                        // flight; when the reply arrives, showInfo finishes this activity without
                        // opening the home page.
                        Intent intent=new Intent();
                        intent.setClass(WXBindTelActivity.this,SetPassWordActivity.class);
                        startActivity(intent);
                    }
                }).show();
    }
    /**
     * Must run after setContentView, since every view here is looked up by id in that layout.
     */
    private void initView(){
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this); //字体颜色
        StatusBarUtils.setPaddingSmart(this, custTitle);

        ImageView finsh=findViewById(R.id.comIvBack);
        TextView txtTitle=findViewById(R.id.txtTitle);
        txtTitle.setText("绑定手机");

        phone=findViewById(R.id.phone);
        code=findViewById(R.id.code);
        getcode=findViewById(R.id.getcode);
        submit=findViewById(R.id.submit);
        finsh.setOnClickListener(this);
        getcode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public WxBendTelPersenter initPresenter() {
        return new WxBendTelPersenter();
    }

    @Override
    public void onClick(View view) {
        // Both buttons re-read and re-check the phone: empty input and any length other than 11
        // characters are rejected with a toast before any request is sent.
        switch (view.getId()){
            case R.id.comIvBack:
                WXBindTelActivity.this.finish();
                break;
            case R.id.getcode:
                tel = phone.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(WXBindTelActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                } else if (tel.length() != 11) {
                    Toast.makeText(WXBindTelActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else {
                    HashMap<String,Object> map=new HashMap<>();
                    map.put("tel",tel);
                    map.put("smsType", APIs.BAND);
                    getPersenter().send(APIs.SMS,map);
                    // The countdown starts as soon as the request is sent, not when it succeeds,
                    // so the button stays locked for 60 seconds even if sending fails.
                    new countDownTimer(getcode);
                }
                break;
            case R.id.submit:
                tel = phone.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(WXBindTelActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                } else if (tel.length() != 11) {
                    Toast.makeText(WXBindTelActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else {
                    String codes = code.getText().toString().trim();
                    // An empty SMS code stops here, before the loading dialog is shown or anything
                    // is sent.
                    if(TextUtils.isEmpty(codes)){
                        ToastUtils.showToast(this,"请填写验证码");
                        return;
                    }

                    // Shown before the request so that whichever of showBind or showToast runs can
                    // dismiss it.
                    dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                    HashMap<String, Object> parmas = new HashMap<>();
                    parmas.put("tel", tel);
                    parmas.put("smsCode", codes);
                    parmas.put("code",wxcode);
                    parmas.put("unionid",login.getUnionid());
                    parmas.put("openid",login.getOpenid());
                    parmas.put("nickname",login.getNickname());
                    parmas.put("headimgurl",login.getHeadimgurl());
                    getPersenter().bendTel(APIs.WXBINDTEL,parmas);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_wxbind_tel);
        wxcode=getIntent().getStringExtra("code");
        login=(WXLoginBean) getIntent().getSerializableExtra("login");
        initView();
    }

    @Override
    public void showBind(DataReturnModel dataReturnModel) {
        // Closes the loading dialog from submit; null only if no submit has started one.
        if (dialog!=null){
            dialog.dismiss();
        }
        ToastUtils.showToast(this,"绑定成功！");
        // The cast holds because the model parses bind responses with LoginBean as the data type.
        LoginBean loginBean = (LoginBean)dataReturnModel.getData();
        token = loginBean.getToken();
        // The token is kept in DataInfo.token for use in this process and also persisted through
        // SpUtil under the key "token".
        DataInfo.token = token;
        hasPassword = loginBean.isIsPassword();
        SpUtil.putString(this, "token", token);
        // The transfer request runs independently of the password branch below; its result only
        // shows a toast.
        if (loginBean.isIsTransfer()){
            HashMap<String, Object> parmas = new HashMap<>();
            getPersenter().getTransfer(APIs.TRANSFER,parmas);
        }
        // Without a password the prompt decides what happens next; with one, user info is fetched
        // at once and flag keeps its default true, so the home page opens.
        if (!hasPassword) {
            dialogShow2();

        } else {
            HashMap<String, Object> parmas = new HashMap<>();
            getPersenter().UserInfo(APIs.USERINFO, parmas);

        }
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        // Shows the server message; the presenter routes a successful SMS request here.
        Toast.makeText(this,dataReturnModel.getMsg(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showInfo(UserInfo userInfo) {
        // The push alias is the fixed prefix plus the user id, e.g. id 42 gives
        // "sipaote_qinglong_42".
        MobPush.setAlias("sipaote_qinglong_"+userInfo.getId());
        // Keys and values are paired by position, so the two arrays must stay in the same order;
        // money becomes text by string concatenation.
        PropertiesSaveInfo.saveProUserInfo(this, new String[]{PropertiesSaveInfo.USER_MONEY, PropertiesSaveInfo.USER_TEL,
                        PropertiesSaveInfo.USER_NAME, PropertiesSaveInfo.USER_LOGO,PropertiesSaveInfo.USER_TOKEN},
                new String[]{userInfo.getMoney() + "", userInfo.getTel(), userInfo.getName(), userInfo.getLogo(),token},
                PropertiesSaveInfo.PROPERTY_LOGIN_INFO);
        // Sticky posts keep the last event for subscribers that register later, including screens
        // opened after this one closes.
        EventBus.getDefault().postSticky(new UserInfoEvent(token, userInfo.getMoney(), userInfo.getName(),userInfo.getLogo(),userInfo.getTel()));
        if (flag){
            startActivity(new Intent(this, HomePagerActivity.class));
        }
        EventBus.getDefault().postSticky(new LogionEvent(true));
        // Runs on both branches, so this screen closes whether the home page or the password
        // screen comes next.
        finish();

    }

    @Override
    public void showToast(String message) {
        // Failure path for every request; it also closes the loading dialog in case a bind was in
        // flight.
        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
        if (dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void showTransfer(DataReturnModel dataReturnModel) {
        ToastUtils.showToast(this,dataReturnModel.getMsg());
    }

    /**
     * Sixty-second countdown that drives the SMS button; the view comes in through a type
     * parameter and is cast to TextView, so the argument must be a TextView.
     */
    public class countDownTimer<T> extends CountDownTimer {
        private TextView tv;
        public countDownTimer(T t) {
            super(60000, 1000);
            tv=(TextView)t;
            tv.setTextColor(ContextCompat.getColor(WXBindTelActivity.this, R.color.gray));
            // not clickable again until the countdown ends
            tv.setClickable(false);
            // Starting in the constructor means creating the object is enough, and the caller
            // keeps no reference to it.
            start();
        }

        @Override
        public void onFinish() {

            // Label, size and green colour are restored and the button made clickable again so
            // another code can be requested.
            tv.setText("重新获取");
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColor(WXBindTelActivity.this, R.color.colorgreen1));
            tv.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Seconds left come from integer division, e.g. 59400 ms shows 59 followed by the
            // seconds unit.
            tv.setText(String.format("%s秒",(millisUntilFinished / 1000)));
        }
    }
}
