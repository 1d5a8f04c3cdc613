/*
 * A password-reset screen. onCreate reads an optional title and preset phone number from the
 * intent, then initView binds the views and routes clicks to onClick. The user first taps the send
 * button, which checks the phone number and asks for confirmation in dialogShow3; confirming asks
 * the presenter for an SMS code and starts a 60-second countdown on that button. Submit checks the
 * fields, shows a loading dialog and sends the update through the presenter. A 200 result asks the
 * presenter to log out, and showOut then clears the stored login data and opens LoginActivity. A
 * 403 result from any callback posts LoginOutEvent and closes the screen.
 */
package com.renleto.dragondelivery.MVP.updatePassWord;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.login.ISMSView;
import com.renleto.dragondelivery.MVP.login.LoginActivity;
import com.renleto.dragondelivery.MVP.login.SMSPersenter;
import com.renleto.dragondelivery.MVP.login.UserInfoEvent;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.PropertiesSaveInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.renleto.dragondelivery.wxapi.LogionEvent;
import com.dou361.dialogui.DialogUIUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * This class is both the click listener and the ISMSView, so presenter results come back here;
 * showUserInfo and getUserInfo are left empty.
 */
public class UpdatePassWordActivity extends BaseMVPActivity<ISMSView, SMSPersenter> implements View.OnClickListener, ISMSView {

    private String title;
    private RoundImageView newimagedata;
    private RoundImageView newimagedata1;
    private EditText newPassWord, aginPassWord;
    /**
     * true means the field is masked; each tap on its eye icon flips the flag, the transformation
     * method and the icon together.
     */
    private boolean newpassword;
    private boolean agpassword;

    /**
     * Comes from the "tel" intent extra; when present, initView fills the phone field with it and
     * makes that field non-focusable.
     */
    private String presetTel;
    private TextView telNum;
    private Button submit;
    /**
     * The loading dialog made on submit. showToast checks it for null because an SMS error can
     * arrive before any submit.
     */
    private Dialog dialog;
    private TextView tvSend;
    private EditText smsCode;
    /**
     * Set only in the tv_send branch of onClick, from the trimmed phone field. Submit checks this
     * stored value, so submitting before requesting a code stops at the empty-number check.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pass_word);
        title = getIntent().getStringExtra("title");
        presetTel = getIntent().getStringExtra("tel");
        initView();
    }

    /**
     * 弹出发送短信验证码的对话框
     */
    private void dialogShow3() {

        // The code is sent only from the confirm button, so cancelling leaves the send button
        // clickable and starts no countdown.
        AlertDialog.Builder    builder      = new AlertDialog.Builder(this);
        View                   layout       = LayoutInflater.from(this).inflate(R.layout.smstel_dialog, null);
        TextView               tv_tel       = layout.findViewById(R.id.tel);  // 手机号码
        TextView               btn_cancel   = layout.findViewById(R.id.laterSetUp);
        TextView               btn_setTting = layout.findViewById(R.id.setUp);


        tv_tel.setText("我们将发送短信验证码至：" + tel);
        btn_cancel.setTextColor(this.getResources().getColor(R.color.gray));
        btn_setTting.setTextColor(this.getResources().getColor(R.color.colorgreen1));

        AlertDialog dialog = builder.create();
        dialog.show();

        // The custom layout replaces the shown dialog's content, so its two buttons must dismiss
        // the dialog themselves.
        dialog.getWindow().setContentView(layout);
        dialog.getWindow().setGravity(Gravity.CENTER);


        // The countdown starts and disables tvSend as soon as the request is issued, whatever the
        // server answers.
        btn_setTting.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("tel", tel);
            map.put("smsType", APIs.UP);
            getPersenter().sendSMS(APIs.SMS, map);
            new countDownTimer<>(tvSend);
            dialog.dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            // 设置文字颜色
            btn_cancel.setTextColor(this.getResources().getColor(R.color.colorgreen1));
            dialog.dismiss();
        });
    }


    /**
     * 初始化界面
     */
    private void initView() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        ImageView    comIvBack = (ImageView) findViewById(R.id.comIvBack);  // 抬头布局左按钮
        TextView     txtTitle  = (TextView) findViewById(R.id.txtTitle);    // 抬头布局标题

        newimagedata = (RoundImageView) findViewById(R.id.imagedata);
        newimagedata1 = (RoundImageView) findViewById(R.id.imagedata1);
        newPassWord = (EditText) findViewById(R.id.newPassWord);
        aginPassWord = (EditText) findViewById(R.id.aginPassWord);
        newpassword = true;
        // Both fields start masked, which matches the flags being set to true just above.
        newPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
        agpassword = true;
        aginPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
        telNum = (TextView) findViewById(R.id.telNum);
        if (presetTel != null) {
            telNum.setText(presetTel);
            telNum.setFocusable(false);
            telNum.setFocusableInTouchMode(false);
            telNum.setOnClickListener(null);
        }

        tvSend = (TextView) findViewById(R.id.tv_send);
        smsCode = (EditText) findViewById(R.id.smsCode);
        submit = (Button) findViewById(R.id.submit);

        comIvBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        newimagedata.setOnClickListener(this);
        newimagedata1.setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {

            txtTitle.setText(title);

        } else {

            txtTitle.setText("修改密码");
        }

    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        dialog.dismiss();
        // A 200 here only starts the logout request; clearing data and leaving the screen happen
        // in showOut. Codes other than 200 and 403 just dismiss the dialog.
        if (dataReturnModel.code == 200) {
            HashMap<String, Object> map = new HashMap<>();
            getPersenter().getOutLogin(APIs.LOGINOUT, map);
            ToastUtils.showToast(this, dataReturnModel.getMsg());
        } else {
            if (dataReturnModel.getCode() == 403) {
                EventBus.getDefault().post(new LoginOutEvent(true));
                ToastUtils.showToast(this, dataReturnModel.getMsg());
                finish();
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showTransfer(DataReturnModel model) {
        if (model.getCode() == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, model.getMsg());
            finish();
        }
    }

    @Override
    public void showOut(DataReturnModel dataReturnModel) {
        // The key and value arrays line up by position, so each of the five login properties is
        // overwritten with an empty string.
        PropertiesSaveInfo.saveProUserInfo(this, new String[]{PropertiesSaveInfo.USER_MONEY, PropertiesSaveInfo.USER_TEL, PropertiesSaveInfo.USER_NAME, PropertiesSaveInfo.USER_LOGO, PropertiesSaveInfo.USER_TOKEN}, new String[]{"", "", "", "", ""}, PropertiesSaveInfo.PROPERTY_LOGIN_INFO);
        startActivity(new Intent(this, LoginActivity.class));
        // 更新用户信息
        EventBus.getDefault().post(new UserInfoEvent("", 0.000, "", "", ""));
        // A sticky event stays posted, so subscribers that register later still receive the
        // logged-out state.
        EventBus.getDefault().postSticky(new LogionEvent(false));
        SpUtil.putString(UpdatePassWordActivity.this, "token", "");
        finish();
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    @Override
    public void showSMS(DataReturnModel model) {
        if (model.getCode() == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, model.getMsg());
            finish();
        }

    }

    @Override
    public void getUserInfo(UserInfo userInfo) {

    }

    @Override
    public SMSPersenter initPresenter() {
        return new SMSPersenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.submit:
                // The checks run in screen order and stop at the first failure, with one toast per
                // failure.
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tel.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(newPassWord.getText().toString().trim())) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(aginPassWord.getText().toString().trim())) {
                    Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed texts are compared, so "abc " and "abc" count as equal, and the
                // trimmed value is what gets sent.
                if (!newPassWord.getText().toString().trim().equals(aginPassWord.getText().toString().trim())) {
                    Toast.makeText(this, "两次密码请输入一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(smsCode.getText().toString().trim())) {
                    Toast.makeText(this, "请填入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The loading dialog is shown before the request and is closed in showData or
                // showToast.
                dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                HashMap<String, Object> map = new HashMap<>();

                // The username is read again from the phone field at submit time, not taken from
                // the stored tel.
                map.put("username", telNum.getText().toString().trim());
                map.put("password", newPassWord.getText().toString().trim());
                map.put("smsCode", smsCode.getText().toString().trim());
                getPersenter().updatePassWord(APIs.UPDATEPASSWORD, map);

                break;
            case R.id.imagedata:
                if (newpassword) {
                    newimagedata.setBackgroundResource(R.mipmap.zcdl_xsmm_1);
                    newPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newpassword = false;
                } else {
                    newimagedata.setBackgroundResource(R.mipmap.zcdl_ycmm_1);
                    newPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newpassword = true;
                }

                break;
            case R.id.imagedata1:
                if (agpassword) {
                    newimagedata1.setBackgroundResource(R.mipmap.zcdl_xsmm_1);
                    aginPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    agpassword = false;
                } else {
                    newimagedata1.setBackgroundResource(R.mipmap.zcdl_ycmm_1);
                    aginPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    agpassword = true;
                }

                break;
            case R.id.tv_send:
                // Only the length is checked. For example, "1381234567" has 10 characters and is
                // rejected, while any 11-character text passes.
                tel = telNum.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tel.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialogShow3();
                break;

        }
    }


    /**
     * 60秒的倒计时
     *
     * @param <T>
     */
    public class countDownTimer<T> extends CountDownTimer {
        private TextView tv;

        /**
         * @param t 显示倒计时的 TextView
         */
        public countDownTimer(T t) {
            //传过来的参数   总共倒计时时间    间隔多长时间执行一次
            super(60000, 1000);
            tv = (TextView) t;
            tv.setTextColor(ContextCompat.getColor(UpdatePassWordActivity.this, R.color.gray));
            // 倒计时期间不可重复点击
            tv.setClickable(false);
            start();
        }

        @Override
        public void onFinish() {
            // Restores the green, clickable "重新获取" button so the user can request a new code.
            tv.setText("重新获取");
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColor(UpdatePassWordActivity.this, R.color.colorgreen1));
            tv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division, so 59800 ms left shows "59秒".
            tv.setText(String.format("%s秒", millisUntilFinished / 1000));
        }
    }
}
