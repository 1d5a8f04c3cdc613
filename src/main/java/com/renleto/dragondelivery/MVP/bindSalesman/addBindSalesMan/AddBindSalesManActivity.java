/*
 * Screen for finding a sales manager by name and phone and binding to them. Tapping submit checks
 * the inputs and passes a name/tel map to the presenter's search, and results come back through
 * the IBindSalesManView callbacks. showData opens a success dialog with the found salesman or a
 * failure dialog, and showToast sends one exact not-found message to the same failure dialog. The
 * success dialog's negative callback sends a bind request with the salesman's id, and bindData
 * shows the reply message and closes the screen.
 */
package com.renleto.dragondelivery.MVP.bindSalesman.addBindSalesMan;

import android.app.Dialog;
import android.os.Bundle;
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
import com.renleto.dragondelivery.MVP.bindSalesman.BindSalesManPersenter;
import com.renleto.dragondelivery.MVP.bindSalesman.IBindSalesManView;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.HashMap;

public class AddBindSalesManActivity extends BaseMVPActivity<IBindSalesManView, BindSalesManPersenter> implements View.OnClickListener, IBindSalesManView {

    private EditText salesManName;
    private EditText salesManTel;
    private Button submit;

    /**
     * Back closes the screen; submit runs the checks in order, so an empty name is reported before
     * an empty or malformed phone.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.submit:
                String name = salesManName.getText().toString().trim();
                String tel = salesManTel.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入业务经理姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "请输入业务经理电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the length is checked, so a 10-character entry such as 1380013800 is
                // rejected while any 11 characters pass.
                if (tel.length() != 11) {
                    Toast.makeText(this, "请输入正确的业务经理电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("name", name);
                hashMap.put("tel", tel);
                getPersenter().getSalesMan(APIs.SEARCHSALESMAN, hashMap);
                break;
            default:
                break;
        }

    }

    /**
     * The toast is shown before finish(), which ends the bind flow and returns to the previous
     * screen.
     */
    @Override
    public void bindData(DataReturnModel dataReturnModel) {
        Toast.makeText(this, dataReturnModel.getMsg(), Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bind_sales_man);
        initView();
    }

    /**
     * Status bar styling needs custTitle, so the layout must already be set by onCreate before
     * this runs.
     */
    private void initView() {
        LinearLayout custTitle = (LinearLayout) findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        ImageView comIvBack = (ImageView) findViewById(R.id.comIvBack);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("绑定业务经理");

        salesManName = (EditText) findViewById(R.id.salesManName);
        salesManTel = (EditText) findViewById(R.id.salesManTel);
        submit = (Button) findViewById(R.id.submit);

        comIvBack.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /**
     * Gives BaseMVPActivity the presenter that getPersenter() returns for the search and bind
     * calls.
     */
    @Override
    public BindSalesManPersenter initPresenter() {
        return new BindSalesManPersenter();
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        // The payload is cast to SalesmanBean before the code is checked; a code of 200 means a
        // match to confirm.
        SalesmanBean data = (SalesmanBean) dataReturnModel.getData();
        if (dataReturnModel.getCode() == 200) {
            dialogShowSuccess(data);
        } else {
            dialogShowFail();
        }
    }

    @Override
    public void showSellerInfo(DataReturnModel dataReturnModel) {
        Toast.makeText(this, dataReturnModel.getMsg(), Toast.LENGTH_SHORT).show();
    }


    /**
     * Only this exact message text shows the failure dialog instead of a toast, so any change to
     * the wording ends up as a plain toast.
     */
    @Override
    public void showToast(String msg) {
        if (msg.equals("未查询到此业务员,请核实")) {
            dialogShowFail();
            return;
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void dialogShowFail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.bindfail_dialog, null);

        TextView laterSetUpView = (TextView) inflate.findViewById(R.id.laterSetUp);
        Dialog dialog = builder.create();
        dialog.show();
        // The custom view is set after show(), since AlertDialog sets up its window content when
        // it is shown and would replace an earlier setContentView.
        dialog.getWindow().setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The dialog has no other dismiss button, so this link is the way to close it and try
        // again.
        laterSetUpView.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    private void dialogShowSuccess(SalesmanBean salesman) {
        DialogUIUtils.showAlert(this, "查询结果",
                "姓名:  " + salesman.getName() + "\n \n" +
                        "电话:  " + salesman.getTel(), "", "", "取消", "确定", false, true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("id", salesman.getId());
                        getPersenter().bindReal(APIs.BINDSELASMAN, hashMap);
                    }
                }).show();
    }
}
