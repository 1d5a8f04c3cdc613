/*
 * Verifies the merchant by SMS before the shop info editor opens. onCreate reads the UserInfo
 * extra before building the views, so the phone label can be filled from it. Tapping the send
 * label checks the shown number and asks for confirmation in a dialog. It then sends the SMS
 * request through SMSPersenter and starts a 60-second countdown on the label. Submit posts the
 * typed code to APIs.VERIFY, and when the presenter calls showData the screen opens
 * ShopInfoActivity with the same UserInfo and closes itself.
 */
package com.renleto.dragondelivery.MVP.personInfo.shopSMS;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.renleto.dragondelivery.MVP.login.ISMSView;
import com.renleto.dragondelivery.MVP.login.SMSPersenter;
import com.renleto.dragondelivery.MVP.personInfo.shopinfo.ShopInfoActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;

import java.util.HashMap;

public class ShopSMSActivity extends BaseMVPActivity<ISMSView, SMSPersenter> implements View.OnClickListener, ISMSView {

    private TextView tvSend, telNum;
    /**
     * Number taken from telNum on each send tap; dialogShow3 and its confirm button read it later,
     * so it must be set before the dialog opens.
     */
    private String tel;
    private EditText smsCode, username, newPassWord, aginPassWord;
    private Button submit;
    private LinearLayout finsh;
    private UserInfo userInfo;

    @Override
    public SMSPersenter initPresenter() {
        return new SMSPersenter();
    }

    private void initView() {
        LinearLayout custTitle = (LinearLayout) findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        ImageView comIvBack = (ImageView) findViewById(R.id.comIvBack);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("验证商家");
        telNum = (TextView) findViewById(R.id.telNum);
        tvSend = (TextView) findViewById(R.id.tv_send);
        smsCode = (EditText) findViewById(R.id.smsCode);
        submit = (Button) findViewById(R.id.submit);
        // userInfo must already be read from the intent, which onCreate does before calling
        // initView; without it the label keeps its layout text.
        if (userInfo != null && userInfo.getTel() != null){
            telNum.setText(userInfo.getTel());
        }

        comIvBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        tvSend.setOnClickListener(this);

    }

    @Override
    public void getUserInfo(UserInfo info) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.tv_send:
                // The number comes from the label filled by initView, not from typed input, so a
                // send with no UserInfo phone uses whatever text the layout gives telNum.
                tel = telNum.getText().toString().trim();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (tel.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    dialogShow3();
                }
                break;
            case R.id.submit:
                //验证
                if (TextUtils.isEmpty(smsCode.getText().toString().trim())) {
                    Toast.makeText(this, "请填入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("smsCode", smsCode.getText().toString().trim());
                    getPersenter().updatePassWord(APIs.VERIFY, map);
                }
                break;
        }
    }

    private void dialogShow3() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.smstel_dialog, null);
        // This local TextView shadows the tel field, which is why the field is read as this.tel
        // here and in the confirm listener.
        TextView tel = (TextView) dialog_view.findViewById(R.id.tel);
        tel.setText("我们将发送短信验证码至：" + this.tel);
        final TextView laterSetUp = (TextView) dialog_view.findViewById(R.id.laterSetUp);
        TextView setUp = (TextView) dialog_view.findViewById(R.id.setUp);
        laterSetUp.setTextColor(getResources().getColor(R.color.gray));
        Dialog dialog = builder.create();
        dialog.show();
        // The custom view is set on the window after show(), because an AlertDialog installs its
        // own layout when first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(dialog_view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        setUp.setOnClickListener(view -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("tel", this.tel);
            map.put("smsType", APIs.PERFECT);
            getPersenter().sendSMS(APIs.SMS, map);

            // The countdown starts right after the request is issued, without waiting for its
            // reply; the constructor starts the timer itself.
            new countDownTimer(tvSend);
            dialog.dismiss();
        });
        laterSetUp.setOnClickListener(view -> {
            laterSetUp.setTextColor(getResources().getColor(R.color.colorgreen1));
            dialog.dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sms);
        // Null when the caller passed no extra, as ShopInfoSearchActivity does before its fetch
        // has returned.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");

        initView();
    }

    @Override
    public void showOut(DataReturnModel info) {

    }

    @Override
    public void showToast(String s) {
        ToastUtils.showToast(this, s);
    }

    @Override
    public void showData(DataReturnModel info) {
        // Any showData call from the presenter counts as a passed verification here; the UserInfo
        // is forwarded only when one was received.
        Intent intent = new Intent(this,ShopInfoActivity.class);
        if (userInfo != null){
            intent.putExtra("userInfo",userInfo);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void showSMS(DataReturnModel info) {

    }

    @Override
    public void showTransfer(DataReturnModel transferModel) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    /**
     * Locks a label for 60 seconds, rewriting it once per second, then makes it clickable again.
     */
    public class countDownTimer<T> extends CountDownTimer {
        private TextView tv;

        public countDownTimer(T view) {
            super(60000, 1000);
            // The generic argument is cast straight to TextView, so passing any other view type
            // throws ClassCastException.
            tv = (TextView) view;
            // The label turns gray and unclickable while counting, green again in onFinish.
            tv.setTextColor(ContextCompat.getColor(ShopSMSActivity.this, R.color.gray));
            tv.setClickable(false);
            start();
        }

        @Override
        public void onFinish() {
            tv.setText("重新获取");
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColor(ShopSMSActivity.this, R.color.colorgreen1));
            tv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds remaining by integer division, so 59980 ms left shows 59秒.
            tv.setText(String.format("%s秒", millisUntilFinished / 1000));
        }
    }
}
