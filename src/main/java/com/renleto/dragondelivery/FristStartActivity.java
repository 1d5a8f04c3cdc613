/*
 * Creates the WeChat API handle, registers the app id with it, then starts the home screen and
 * closes itself. Registration happens before the home screen starts.
 */
package com.renleto.dragondelivery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The launcher: registers the app with WeChat, then opens the home screen.
 */
public class FristStartActivity extends AppCompatActivity {
    private static final String WX_APP_ID = "YOUR_WX_APPID";
    /**
     * Public static so other screens can reach the registered handle. It is assigned anew on every
     * onCreate.
     */
    public static IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        startActivity(new Intent(this, HomePagerActivity.class));
        // Because this activity finishes here, Back from the home screen does not return to it.
        finish();
    }
}
