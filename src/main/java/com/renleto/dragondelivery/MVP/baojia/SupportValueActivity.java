/*
 * Takes the goods' value from the user and asks the server for the premium on it. It shows the
 * premium, then returns the value and the premium to the caller. A second button returns without
 * insurance. Submitting is refused until a successful reply has set the premium.
 */
package com.renleto.dragondelivery.MVP.baojia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.MVP.setheart.WebViewActivity;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;

import java.util.HashMap;

/**
 * Insures the goods: the server prices the premium for the declared value; result 20 hands back
 * "baojia" (the value) and "baofei" (the premium), result 30 drops the insurance.
 */
public class SupportValueActivity extends AppCompatActivity {
    private EditText supportValue;
    private TextView premium;
    /**
     * Premium from the last code 200 reply. It stays 0 until then, and that is what blocks
     * submitting.
     */
    private double baofei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_value);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, findViewById(R.id.custTitle));
        ((TextView) findViewById(R.id.txtTitle)).setText("保价");
        findViewById(R.id.comIvBack).setOnClickListener(v -> finish());
        supportValue = findViewById(R.id.supportValue);
        premium = findViewById(R.id.premium);
        findViewById(R.id.countPremium).setOnClickListener(v -> countPremium());
        findViewById(R.id.bjAgreement).setOnClickListener(v -> startActivity(new Intent(this, WebViewActivity.class)
                .putExtra("bjurl", APIs.HOST + "PublicUrl/premium.html")));
        findViewById(R.id.noSupport).setOnClickListener(v -> {
            // Result 30 with an empty Intent tells the caller to drop insurance.
            setResult(30, new Intent());
            finish();
        });
        findViewById(R.id.subSupport).setOnClickListener(v -> {
            // A zero or negative premium counts as not yet computed.
            if (baofei <= 0) {
                ToastUtils.showToast(this, "请先计算保费");
                return;
            }
            // The value goes back as the trimmed text and the premium as a double.
            setResult(20, new Intent().putExtra("baojia", supportValue.getText().toString().trim()).putExtra("baofei", baofei));
            finish();
        });
    }

    private void countPremium() {
        // An empty entry stops here before any request is sent.
        String value = supportValue.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtils.showToast(this, "请输入物品价值");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The value is sent to the server as the trimmed string, without parsing.
        params.put("value", value);
        HttpMoths.getIntance().startServerRequest(APIs.SUPPORTVALUES, params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
                // The type token keeps the generic type, so data is read as a Double.
                DataReturnModel<Double> model = new Gson().fromJson(json, new TypeToken<DataReturnModel<Double>>() {
                }.getType());
                if (model.code == 200) {
                    baofei = model.data;
                    // Shown with the 元 suffix, so 12.5 becomes 12.5元.
                    premium.setText(baofei + "元");
                } else {
                    ToastUtils.showToast(SupportValueActivity.this, model.msg);
                }
            }

            @Override
            public void onFaild(String msg) {
            }

            @Override
            public void onErroy() {
                // A network error only shows a toast; baofei keeps its earlier value.
                ToastUtils.showToast(SupportValueActivity.this, "网络异常");
            }
        });
    }
}
