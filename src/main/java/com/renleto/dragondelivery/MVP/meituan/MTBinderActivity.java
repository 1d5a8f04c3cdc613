/*
 * Drives a four-step chain on the shop's phone number. The send button asks MeiTuanHelper for an
 * SMS code, and the bind button logs in with phone and code. A successful login triggers logon
 * with its bsid, and a successful logon sends acctId, wmPoiId and the access token to the backend.
 * Every helper reply reaches onSuccess or onFailure with a ConstKeys type, and onReply branches on
 * that type to take the next step. Only after the backend answers 200 are the three values stored
 * through QLMeiTuanBindUtils, and the order screen then replaces this one.
 */
package com.renleto.dragondelivery.MVP.meituan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renleto.dragondelivery.MVP.meituannew.MTResponseListener;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.MTBindModel;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLMeiTuanBindUtils;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLRequestUtils;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.ConstKeys;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.LoginModel;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.LogonModel;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.MeiTuan;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.MeiTuanHelper;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.SendSmsModel;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;

/**
 * Binds the shop's platform account: SMS code, login and logon through MeiTuanHelper give
 * acctId, wmPoiId and the token, which the backend keeps; then the order capture opens.
 */
public class MTBinderActivity extends AppCompatActivity implements MeiTuan.MeiTuanResponse {
    private EditText mobile;
    private EditText smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mtbinder);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, findViewById(R.id.custTitle));
        ((TextView) findViewById(R.id.txtTitle)).setText("绑定美团账号");
        findViewById(R.id.comIvBack).setOnClickListener(v -> finish());
        mobile = findViewById(R.id.mobile);
        smsCode = findViewById(R.id.smsCode);
        // Registered before any button is wired, so the helper's replies for this screen come back
        // to this activity.
        MeiTuanHelper.getInstance().setMeiTuanResponse(this);
        findViewById(R.id.sendCode).setOnClickListener(v -> {
            // Only the length is checked: any 11 characters after trimming pass, digits or not.
            if (mobile.getText().toString().trim().length() != 11) {
                ToastUtils.showToast(this, "请输入正确的手机号");
                return;
            }
            MeiTuanHelper.getInstance().loginSendSmsCode(mobile.getText().toString().trim());
        });
        findViewById(R.id.bind).setOnClickListener(v -> {
            // The phone is not checked again here; the trimmed text is sent as typed.
            if (TextUtils.isEmpty(smsCode.getText().toString().trim())) {
                ToastUtils.showToast(this, "请填写验证码");
                return;
            }
            MeiTuanHelper.getInstance().loginWithMobileAndSmsCode(mobile.getText().toString().trim(), smsCode.getText().toString().trim());
        });
    }

    @Override
    public void onSuccess(int type, Object response) {
        // Moved to the main thread because every branch shows a toast or starts the next call.
        runOnUiThread(() -> onReply(type, response));
    }

    /** The helper's replies come on Retrofit's callback thread, the main thread only on a device. */
    private void onReply(int type, Object response) {
        if (type == ConstKeys.LOGIN_SEND_SMS) {
            SendSmsModel sms = (SendSmsModel) response;
            // Status code 0 means sent; a null reply or null status gives the fixed failure text,
            // and any other code shows the platform's message.
            ToastUtils.showToast(this, sms == null || sms.getStatus() == null ? "验证码发送失败"
                    : sms.getStatus().getCode() == 0 ? "验证码已发送" : sms.getStatus().getMessage());
        } else if (type == ConstKeys.LOGIN_MOBILE_SMSCODE) {
            LoginModel login = (LoginModel) response;
            // The platform login signals success with status code 0, while the logon reply below
            // uses code 200.
            if (login == null || login.getStatus() == null || login.getStatus().getCode() != 0) {
                ToastUtils.showToast(this, login == null || login.getStatus() == null ? "登录失败" : login.getStatus().getMessage());
                return;
            }
            // The bsid from the login reply is the only input to logon.
            MeiTuanHelper.getInstance().logon(login.getBsid());
        } else if (type == ConstKeys.MEITUAN_LOGON) {
            LogonModel logon = (LogonModel) response;
            if (logon == null || logon.getCode() != 200) {
                ToastUtils.showToast(this, logon == null ? "登录失败" : logon.getMsg());
                return;
            }
            bind(logon.getData());
        }
    }

    private void bind(LogonModel.DataBean data) {
        // Nothing is stored locally until the backend accepts the binding.
        QLRequestUtils.bindMeiTuan(data.getAcctId(), data.getWmPoiId(), data.getAccessToken(), new MTResponseListener() {
            @Override
            public void onSuccess(String string) {
                JSONObject result = JSONObject.parseObject(string);
                // getIntValue gives 0 when code is missing, so such a reply also takes the toast
                // path with its msg.
                if (result.getIntValue("code") != 200) {
                    ToastUtils.showToast(MTBinderActivity.this, result.getString("msg"));
                    return;
                }
                MTBindModel bindModel = new MTBindModel();
                bindModel.setAcctId(data.getAcctId());
                bindModel.setWmPoiId(data.getWmPoiId());
                bindModel.setToken(data.getAccessToken());
                // Saved before the order screen is started.
                QLMeiTuanBindUtils.getInstance().saveMeiTuanBindInfo(bindModel);
                startActivity(new Intent(MTBinderActivity.this, MeiTuanOrderActivity.class));
                // Finished so that back from the order screen does not return to binding.
                finish();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(MTBinderActivity.this, error);
            }
        });
    }

    @Override
    public void onFailure(int type, String message) {
        // The message is ignored: a failed send-SMS call shows one text, and any other type shows
        // the login text.
        runOnUiThread(() -> ToastUtils.showToast(this, type == ConstKeys.LOGIN_SEND_SMS ? "验证码发送失败" : "登录失败"));
    }
}
