/*
 * Shows the shop's bound salesman, fetched through the presenter each time the screen resumes, or
 * a bind entry when none is bound. A 403 reply posts a logout event and closes the screen. Only
 * showSellerInfo receives data here; the other view callbacks stay empty.
 */
package com.renleto.dragondelivery.MVP.bindSalesman;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.bindSalesman.addBindSalesMan.AddBindSalesManActivity;
import com.renleto.dragondelivery.MVP.bindSalesman.addBindSalesMan.SalesmanBean;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Shows the salesman the shop is bound to, or leads to binding one.
 */
public class BindSalesManActivity extends BaseMVPActivity<IBindSalesManView, BindSalesManPersenter> implements IBindSalesManView {
    private TextView salesManName;
    private TextView salesManTel;
    private View toBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_sales_man);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, findViewById(R.id.custTitle));
        ((TextView) findViewById(R.id.txtTitle)).setText("业务经理");
        findViewById(R.id.comIvBack).setOnClickListener(v -> finish());
        salesManName = findViewById(R.id.salesManName);
        salesManTel = findViewById(R.id.salesManTel);
        toBind = findViewById(R.id.toBind);
        // Binding happens on another screen, and onResume reloads the state when the user comes
        // back.
        toBind.setOnClickListener(v -> startActivity(new Intent(this, AddBindSalesManActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the shown state reflects a binding made elsewhere.
        getPersenter().getSellerInfo(APIs.GETSELASMAN, new HashMap<>());
    }

    @Override
    public BindSalesManPersenter initPresenter() {
        return new BindSalesManPersenter();
    }

    @Override
    public void showSellerInfo(DataReturnModel dataReturnModel) {
        // A 403 ends the session. The message is shown, LoginOutEvent(true) is posted, and the
        // screen closes before any data is read.
        if (dataReturnModel.getCode() == 403) {
            ToastUtils.showToast(this, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
            return;
        }
        // The presenter's getSellerInfo parses data as SalesmanBean for every code, so this cast
        // holds. The data can still be null.
        SalesmanBean salesman = (SalesmanBean) dataReturnModel.getData();
        // Counts as bound only on code 200 with data present. Any other code shows the unbound
        // text and reveals the bind entry.
        boolean bound = dataReturnModel.getCode() == 200 && salesman != null;
        salesManName.setText(bound ? salesman.getName() : "未绑定业务经理");
        salesManTel.setText(bound ? salesman.getTel() : "");
        toBind.setVisibility(bound ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindData(DataReturnModel dataReturnModel) {
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
    }

    /**
     * The presenter calls this with failure messages, such as the network error text.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
