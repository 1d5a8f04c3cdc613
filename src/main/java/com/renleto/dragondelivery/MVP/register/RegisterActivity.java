/*
 * Second registration step: takes the phone number from the "tel" extra that RegisterTelActivity
 * sets, collects a password twice and an SMS code, and submits them through RegisterPersenter. A
 * reply with code 200 stores the returned token and triggers a user-info request. Its reply lands
 * in showUserInfo, which caches the profile in DataInfo and saved properties, posts a
 * UserInfoEvent and opens the home page. Error messages from the presenter arrive in showToast,
 * which closes the screen. A 60-second countdown on the send label starts on creation and again
 * after each resend request.
 */
package com.renleto.dragondelivery.MVP.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renleto.dragondelivery.Application.MobclickAgentUtils;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.login.LoginActivity;
import com.renleto.dragondelivery.MVP.login.UserInfoEvent;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.LoginBean;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.PropertiesSaveInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.mob.pushsdk.MobPush;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseMVPActivity<IRegsiterView,RegisterPersenter> implements View.OnClickListener, IRegsiterView {
    private LinearLayout back,login;
    private RoundImageView imagedata, imagedata1;
    private Button registerSub;
    private TextView send;
    private EditText upPass, aginPass, writeCode, writeTelNum;
    private String tel;
    /**
     * Each flag is true while its password field is masked; the eye-icon click handlers flip it
     * together with the transformation method and the icon.
     */
    private boolean updpassword, aginpassword;
    /**
     * Token from a successful register reply, kept so showUserInfo can save it with the profile
     * and put it in the UserInfoEvent.
     */
    private String token;
    /**
     * Loading dialog shown while the register request runs; showData dismisses it when a reply
     * arrives.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ImmersionBar.with(this).statusBarColor(R.color.colorgreen1).init();
        // This is the number confirmed on the previous screen. registerSub validates this field,
        // and a send click requests a new code for it.
        tel = getIntent().getStringExtra("tel");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();//初始化控件
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Countdown bound to a TextView. The constructor grays the label and starts a 60-second
     * countdown that ticks each second. Each tick shows the whole seconds left. Finishing restores
     * the resend label in green and makes it clickable. The type parameter only feeds the cast to
     * TextView in the constructor, so a T that is not a TextView fails there with
     * ClassCastException.
     */
    public class countDownTimer<T> extends CountDownTimer {
        private TextView tv;

        public countDownTimer(T t) {
            super(60000, 1000);//millisInFuture总时长，countDownInterval时间间隔（millisInFuture/countDownInterval=总次数）
            tv = (TextView) t;
            tv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.gray));
            start();//开始倒计时
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59,400 ms left shows 59 followed by the seconds suffix.
            tv.setText(String.format("%s秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tv.setText("重新获取");
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.colorgreen1));
            tv.setClickable(true);
        }
    }


    /**
     * Binds views and wires click handlers. It starts the first countdown and masks both password
     * fields, with both flags set to true so the first eye click reveals the text.
     */
    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.one);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, linearLayout);

        back = findViewById(R.id.back1);
        send = findViewById(R.id.send);
        writeCode = findViewById(R.id.writeCode);
        upPass = findViewById(R.id.upPass);
        aginPass = findViewById(R.id.aginPass);
        registerSub = findViewById(R.id.registerSub);
        login = findViewById(R.id.login1);

        imagedata = findViewById(R.id.imagedata);
        imagedata1 = findViewById(R.id.imagedata1);
        imagedata.setOnClickListener(this);
        imagedata1.setOnClickListener(this);
        back.setOnClickListener(this);
        if (send.getText().toString().equals("重新获取"))
            send.setOnClickListener(this);
        registerSub.setOnClickListener(this);
        login.setOnClickListener(this);

        // Started at once because RegisterTelActivity opens this screen only after it has
        // requested a code for this number.
        new countDownTimer<TextView>(send);//发送button倒计时
        updpassword = true;

        //密码默认隐藏
        upPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        aginpassword = true;
        aginPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public RegisterPersenter initPresenter() {
        return new RegisterPersenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back1:
                finish();
                break;
            case R.id.login1:
                Intent loginIntent = new Intent(RegisterActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task,
                // this one included, so the login screen becomes the only screen on the back
                // stack.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                break;
            case R.id.send:
                // Re-reads the extra rather than using the field; both hold the same value, since
                // tel is only ever assigned from that extra.
                tel = getIntent().getStringExtra("tel");
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the length is checked, so any 11-character value passes here.
                if (tel.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                HashMap<String, Object> smsMaps = new HashMap<>();
                smsMaps.put("tel", tel);
                // Same tel and smsType parameters that RegisterTelActivity sends for the first
                // code.
                smsMaps.put("smsType", APIs.REG);
                // The reply reaches showData; a fresh countdown then starts on the send label.
                getPersenter().getSMS(APIs.SMS, smsMaps);
                new countDownTimer<TextView>(send);
                break;
            case R.id.imagedata:       //密码可见操作_________________________
                // true means masked: reveal the text, switch to the shown-password icon and clear
                // the flag; the else branch reverses all three.
                if (updpassword) {
                    imagedata.setBackgroundResource(R.mipmap.zcdl_xsmm_1);
                    upPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    updpassword = false;
                } else {
                    imagedata.setBackgroundResource(R.mipmap.zcdl_ycmm_1);
                    upPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    updpassword = true;
                }
                break;
            case R.id.imagedata1:
                // Same toggle for the confirmation field, driven by its own flag.
                if (aginpassword) {
                    imagedata1.setBackgroundResource(R.mipmap.zcdl_xsmm_1);
                    aginPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    aginpassword = false;
                } else {
                    imagedata1.setBackgroundResource(R.mipmap.zcdl_ycmm_1);
                    aginPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    aginpassword = true;
                }
                break;
            // Checks run in order and stop at the first failure: phone present, 11 characters,
            // both passwords filled, passwords equal, then a code present. For example, passwords
            // "abc" and "abd" stop at the mismatch toast before the code is looked at.
            case R.id.registerSub:
                String pass = upPass.getText().toString();
                String obpass = aginPass.getText().toString();
                String code = writeCode.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (tel.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(obpass)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!obpass.equals(pass)) {
                    ToastUtils.showToast(this, "两次输入的密码不一致");
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                    break;
                }
                dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                HashMap<String, Object> maps = new HashMap<>();
                // The phone number serves as the username; obpass equals pass by this point, so
                // sending either gives the same value.
                maps.put("username", tel);
                maps.put("password", obpass);
                maps.put("smsCode", code);
                // RegisterPersenter.getRegister forwards through RegisterModel.sendSMS, so codes
                // 200, 1201 and 403 reach showData and every other code or a network error reaches
                // showToast.
                getPersenter().getRegister(APIs.REGISTER, maps);
                break;
        }
    }

    /**
     * Reports the register event with the mobile number before the code is checked, so it is
     * reported for every reply that reaches here. Code 200 toasts and stores the token, then
     * requests user info, which continues in showUserInfo. Code 403 posts LoginOutEvent(true) and
     * closes the screen. Any other code, such as 1201, only dismisses the dialog.
     */
    @Override
    public void showData(DataReturnModel model) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", tel);
        MobclickAgentUtils.doRegister(this,map);
        dialog.dismiss();
        int code = model.getCode();
        if (code == 200) {
            ToastUtils.showToast(this, model.getMsg());
            // The cast relies on RegisterModel parsing this reply's data as LoginBean.
            token = ((LoginBean)model.getData()).getToken();
            // A null token leaves the earlier DataInfo.token and stored token as they were, but
            // the user-info request below is still sent.
            if (token!=null) {
                DataInfo.token = token;
                SpUtil.putString(this,"token",token);
            }
            HashMap<String, Object> maps = new HashMap<String, Object>();
            // Sent with an empty parameter map; its reply arrives in showUserInfo.
            getPersenter().UserInfo(APIs.USERINFO, maps);
        } else if (code == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, model.getMsg());
            finish();
        }
    }

    /**
     * Every error message closes this screen. The one exact message saying the account already
     * exists also opens LoginActivity first, so the user lands on login.
     */
    @Override
    public void showToast(String msg) {
        if(msg.equals("该账号已经存在,无需注册")){
            startActivity(new Intent(RegisterActivity.this,LoginActivity.class));
        }

        ToastUtils.showToast(this, msg);
        finish();
    }

    /**
     * Last step after a successful register. It binds the push alias to the user id and copies
     * profile fields into DataInfo. It persists them with the token under PROPERTY_LOGIN_INFO,
     * reports a login event and posts UserInfoEvent with the same values. Then it opens the home
     * page and closes this screen.
     */
    @Override
    public void showUserInfo(UserInfo info) {
        MobPush.setAlias("sipaote_qinglong_" + info.getId());
        // Passing the money through Double adds a decimal part, so a balance of 12 is stored as
        // "12.0".
        DataInfo.money = String.valueOf(Double.valueOf(info.getMoney()));
        DataInfo.tel = info.getTel();
        DataInfo.name = info.getName();
        DataInfo.logo = info.getLogo();
        // The key and value arrays are matched by position, so an entry added to one needs its
        // partner at the same index in the other.
        PropertiesSaveInfo.saveProUserInfo(RegisterActivity.this,
                new String[]{PropertiesSaveInfo.USER_MONEY, PropertiesSaveInfo.USER_TEL,
                        PropertiesSaveInfo.USER_NAME, PropertiesSaveInfo.USER_LOGO,
                        PropertiesSaveInfo.USER_TOKEN},
                new String[]{"" + info.getMoney(), info.getTel(), info.getName(),
                        info.getLogo(), token},
                PropertiesSaveInfo.PROPERTY_LOGIN_INFO);
        HashMap<String, String> map = new HashMap<>();
        map.put("login_mobile", DataInfo.tel);
        map.put("login_username", DataInfo.name);
        MobclickAgentUtils.doLogion(this, map);
        EventBus.getDefault().post(new UserInfoEvent(token, info.getMoney(), info.getName(), info.getLogo(), info.getTel()));
        Intent homeIntent = new Intent(RegisterActivity.this, HomePagerActivity.class);
        startActivity(homeIntent);
        finish();
    }
}
