/*
 * Base activity that fixes the start-up order for subclasses: dark status-bar text first, then the
 * layout from getLayoutId, then initView.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.renleto.dragondelivery.utils.StatusBarUtils;

public abstract class SPTBaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将状态栏设置成暗色，即黑字
        StatusBarUtils.darkMode(this);
        // The layout is set before initView so the views it looks up already exist.
        setContentView(getLayoutId());

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
