/*
 * First registration step: reads a phone number, checks that it is present and 11 characters long,
 * and asks the user to confirm in a dialog. Then it requests an SMS code through
 * RegisterPersenter. Code 200 or 1201 in showData opens RegisterActivity with the number as the
 * "tel" extra, and so does the one code-still-valid message in showToast. Code 403 posts
 * LoginOutEvent and closes the screen. Other error messages only dismiss the loading dialog and
 * show a toast.
 */
package com.renleto.dragondelivery.MVP.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.ViewUtils;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RegisterTelActivity extends BaseMVPActivity<IRegsiterView,RegisterPersenter> implements View.OnClickListener ,IRegsiterView{
    private LinearLayout back,login;
    private Dialog loadingDialog;
    private EditText writeTel;
    private RoundImageView dragon,tvClear;
    private Button registerSub;
    /**
     * Number read on the last valid submit; the dialog text, the SMS request and the extra passed
     * to RegisterActivity all use it.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_tel);
        initView();//初始化控件
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //确定获取短信dialog
    private void dialogShow3() {
        // Confirmation dialog built from a custom layout; setContentView is called after show() so
        // the content AlertDialog installs when first shown does not replace it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(RegisterTelActivity.this);
        View dialogview = LayoutInflater.from(RegisterTelActivity.this).inflate(R.layout.smstel_dialog, null);
        TextView tvTel = dialogview.findViewById(R.id.tel);
        tvTel.setText("我们将发送短信验证码至："+tel);
        TextView laterSetUp = dialogview.findViewById(R.id.laterSetUp);
        TextView setUp = dialogview.findViewById(R.id.setUp);
        laterSetUp.setTextColor(getResources().getColor(R.color.gray));
        setUp.setTextColor(getResources().getColor(R.color.colorgreen1));
        Dialog dialog = alertDialog.create();
        dialog.show();
        dialog.getWindow().setContentView(dialogview);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Confirm sends the same tel and smsType parameters that RegisterActivity uses for a
        // resend, then closes the confirmation dialog.
        setUp.setOnClickListener(v ->{
            // loadingDialog is assigned before the request so showData and showToast can dismiss it.
            loadingDialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
            HashMap<String,Object> maps = new HashMap<>();
            maps.put("tel",tel);
            maps.put("smsType",APIs.REG);
            getPersenter().getRegister(APIs.SMS,maps);
            dialog.dismiss();
        });
        // Cancel highlights its label and closes; no request is sent.
        laterSetUp.setOnClickListener(v -> {
            laterSetUp.setTextColor(getResources().getColor(R.color.colorgreen1));
            dialog.dismiss();
        });
    }

    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.one);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this,linearLayout);
        back = findViewById(R.id.back1);
        login = findViewById(R.id.login1);
        dragon = findViewById(R.id.dragon);
        writeTel = findViewById(R.id.writeTel);
        tvClear = findViewById(R.id.tvClear);
        registerSub = findViewById(R.id.registerSub);
        back.setOnClickListener(this);
        login.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        registerSub.setOnClickListener(this);
    }

    @Override
    public RegisterPersenter initPresenter() {
        return new RegisterPersenter();
    }

    @Override
    public void onClick(View view) {
        // Every click passes through ViewUtils.isFastClick; when it returns false the click is
        // ignored.
        if (ViewUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.back1:
                    finish();
                    break;
                case R.id.login1:
                    // Login only closes this screen, returning to whatever screen opened it.
                    finish();
                    break;
                case R.id.registerSub:
                    // trim() runs before the checks, so an 11-character number typed with
                    // surrounding spaces still passes.
                    tel = writeTel.getText().toString().trim();
                    if (TextUtils.isEmpty(tel)) {

                        ToastUtils.showToast(this,"请填写手机号码");

                        break;
                    }
                    if (tel.length() != 11) {
                        Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // No request yet; the SMS is only sent once the user confirms in the dialog.
                    dialogShow3();//确定获取短信dialog
                    break;
                case R.id.tvClear:
                    writeTel.setText("");
                    break;
            }
        }
    }

    /**
     * Codes 200 and 1201 both open RegisterActivity with the number and leave this screen on the
     * back stack. Code 403 posts LoginOutEvent(true), shows the message and closes.
     */
    @Override
    public void showData(DataReturnModel model) {
        int code = model.getCode();
        if (code == 200||code == 1201) {
            loadingDialog.dismiss();
            ToastUtils.showToast(this,model.getMsg());
            Intent intent = new Intent(RegisterTelActivity.this,RegisterActivity.class);
            intent.putExtra("tel",tel);
            startActivity(intent);
        }else if (code == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, model.getMsg());
            finish();
        }
    }

    /**
     * Dismisses the loading dialog if one was shown, logs the message and toasts it. The exact
     * message saying the code is valid for 5 minutes and need not be requested again still opens
     * RegisterActivity, since a code is already out.
     */
    @Override
    public void showToast(String msg) {
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
        Log.e("msg1",msg);

        if(msg.equals("验证码有限期为5分钟,无需重复获取")){
            Intent intent = new Intent(RegisterTelActivity.this,RegisterActivity.class);
            intent.putExtra("tel",tel);
            startActivity(intent);
        }

        ToastUtils.showToast(this,msg);
    }

    /**
     * This screen never requests a profile, so nothing arrives here.
     */
    @Override
    public void showUserInfo(UserInfo info) {

    }
}
