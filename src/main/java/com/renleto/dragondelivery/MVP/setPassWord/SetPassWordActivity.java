/*
 * Lets a user type a new password twice, switch each field between hidden and plain text, and
 * submit it. onCreate builds the views through initView. onClick checks that both trimmed entries
 * are non-empty and equal, shows a loading dialog kept in the dialog field, and hands the password
 * to UpdatePersenter with APIs.SETPASSWORD. The presenter answers through showData or showToast,
 * and each of these dismisses that same dialog, so they rely on a submit having run first. A 200
 * reply opens HomePagerActivity and closes this screen, and a 403 reply posts a LoginOutEvent and
 * closes it.
 */
package com.renleto.dragondelivery.MVP.setPassWord;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress.IUpdateView;
import com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress.UpdatePersenter;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置密码
 */

public class SetPassWordActivity extends BaseMVPActivity<IUpdateView, UpdatePersenter> implements View.OnClickListener, IUpdateView {


    private ImageView finsh;
    private RoundImageView imagedata;
    private EditText password;
    private EditText aginpassword;
    /**
     * True while the first field is masked, so the next tap on its eye icon reveals the text;
     * aginpassWord plays the same role for the second field.
     */
    private boolean passWord;
    private boolean aginpassWord;
    private RoundImageView imagedata1;
    private Button submit;
    private Dialog dialog;//共用dialog弹框

    @Override
    public UpdatePersenter initPresenter() {
        return new UpdatePersenter();
    }

    private void initView() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);

        ImageView comIvBack = findViewById(R.id.comIvBack);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("设置密码");

        //设置密码
        imagedata = (RoundImageView) findViewById(R.id.imagedata);
        imagedata1 = (RoundImageView) findViewById(R.id.imagedata1);
        password = (EditText) findViewById(R.id.password);
        aginpassword = (EditText) findViewById(R.id.aginpassword);

        // Both flags start true to match the masked transformation set just below, so the first
        // tap on either icon shows plain text.
        passWord = true;
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        aginpassWord = true;
        aginpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());

        //提交
        submit = (Button) findViewById(R.id.submitPassword);
        // One listener serves the back arrow, the submit button and both eye icons; onClick tells
        // them apart by view id.
        comIvBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        imagedata.setOnClickListener(this);
        imagedata1.setOnClickListener(this);

    }

    @Override
    public void showToast(String message) {
        // The presenter calls this with a failure message after a submit, so it also closes the
        // loading dialog opened there.
        Toast.makeText(SetPassWordActivity.this, message, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass_word);
        // Keeps the soft keyboard closed when the screen first opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initView();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.imagedata:
                // Each tap flips the flag. When the field is masked,
                // HideReturnsTransformationMethod shows the text and the icon changes to the
                // "shown" image. Otherwise the password mask and the other icon return.
                if (passWord) {
                    imagedata.setBackgroundResource(R.mipmap.zcdl_xsmm_1);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passWord = false;
                } else {
                    imagedata.setBackgroundResource(R.mipmap.zcdl_ycmm_1);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passWord = true;
                }
                break;
            case R.id.imagedata1:
                if (aginpassWord) {
                    imagedata1.setBackgroundResource(R.mipmap.zcdl_xsmm_1);
                    aginpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    aginpassWord = false;
                } else {
                    imagedata1.setBackgroundResource(R.mipmap.zcdl_ycmm_1);
                    aginpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    aginpassWord = true;
                }
                break;
            case R.id.submitPassword:
                // Both entries are trimmed before any check, so "  abc " and "abc" count as equal,
                // and only the trimmed value is sent.
                String pass = password.getText().toString().trim();
                String againPass = aginpassword.getText().toString().trim();
                // Checks run in order: first field empty, second field empty, then mismatch. The
                // first check that fails shows its toast and returns before any dialog or request.
                // For example, "abc" and "abd" get the mismatch toast.
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(SetPassWordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(againPass)) {
                    Toast.makeText(SetPassWordActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!pass.equals(againPass)) {
                    Toast.makeText(SetPassWordActivity.this, "请两次密码保持一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Kept in a field so the later showData or showToast callback can dismiss it.
                dialog = DialogUIUtils.showLoading(SetPassWordActivity.this, "", false, true, true, false).show();
                //设置密码
                HashMap<String, Object> param = new HashMap<>();
                // The request carries only the "password" key, holding the trimmed first entry.
                param.put("password", pass);
                getPersenter().getUpdate(APIs.SETPASSWORD, param);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showData(DataReturnModel model) {
        dialog.dismiss();
        // Any code other than 200 or 403 only closes the dialog and leaves the screen open for
        // another try.
        if (model.getCode() == 200) {
            Toast.makeText(SetPassWordActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, HomePagerActivity.class));
            finish();
        } else if (model.getCode() == 403) {
            Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }

    }

    /**
     * Required by IUpdateView and left empty on this screen.
     */
    @Override
    public void showAddersData(DataReturnModel addersModel) {

    }

    @Override
    public void showAddersToast(String prompt) {

    }

}
