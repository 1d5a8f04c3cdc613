/*
 * Shows one web page picked by intent extras and sets the title to match. Five optional extras are
 * checked in a fixed order, and each non-empty one sets the title and loads its page, so a later
 * one overrides an earlier one. For example, with both "url" and "bjurl" present, the title ends
 * as "保价协议" and bjurl is the page loaded last.
 */
package com.renleto.dragondelivery.MVP.setheart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.utils.StatusBarUtils;

/**
 * 协议
 */

public class WebViewActivity extends AppCompatActivity {


    private TextView tvTitle;
    private String url;
    private WebView web;
    private String zcurl;
    private String czurl;
    private String bjurl;
    private String driverUrl;


    private void initView() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);

        tvTitle = (TextView) findViewById(R.id.txtTitle);
        // Default title. If no extra is present it stays, and no page is loaded.
        tvTitle.setText("隐私政策");

        // The back arrow only closes the activity; the WebView's own history is not consulted.
        findViewById(R.id.comIvBack).setOnClickListener(view -> finish());
        web = (WebView) findViewById(R.id.web);
        web.getSettings();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        url = getIntent().getStringExtra("url");
        zcurl = getIntent().getStringExtra("zcurl");
        czurl = getIntent().getStringExtra("czurl");
        bjurl = getIntent().getStringExtra("bjurl");
        driverUrl = getIntent().getStringExtra("driver");
        initView();

        // Order matters: url, zcurl, czurl, bjurl, then driver. The last non-empty extra decides
        // both the title and the final loadUrl.
        if (!TextUtils.isEmpty(url)) {
            tvTitle.setText("隐私政策");
            web.loadUrl(url);
        }
        if (!TextUtils.isEmpty(zcurl)) {
            tvTitle.setText("注册协议");
            web.loadUrl(zcurl);
        }
        if (!TextUtils.isEmpty(czurl)) {
            tvTitle.setText("充值协议");
            web.loadUrl(czurl);
        }
        if (!TextUtils.isEmpty(bjurl)) {
            tvTitle.setText("保价协议");
            web.loadUrl(bjurl);
        }

        if (!TextUtils.isEmpty(driverUrl)) {
            tvTitle.setText("骑手招募");
            web.loadUrl(driverUrl);
        }


    }
}
