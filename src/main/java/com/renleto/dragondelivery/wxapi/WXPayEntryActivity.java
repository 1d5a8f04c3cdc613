/*
 * Receives WeChat payment results through the SDK's handleIntent and reacts in onResp. On success,
 * the global APIs.PAYFLAG chooses the follow-up. The recharge flag reopens PayMoneyActivity with a
 * payEvent extra, and the WXPAYDO flag posts a PayEvent on EventBus. Cancel and failure codes
 * finish the activity and show a toast.
 */
package com.renleto.dragondelivery.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.recharge.payMoney.PayMoneyActivity;
import com.renleto.dragondelivery.api.APIs;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 微信支付
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";
    private Dialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onPayFinish, pay_result = ");
        // Requires FristStartActivity.api to be set before this activity starts, because it is
        // dereferenced without a null check.
        FristStartActivity.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        FristStartActivity.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onPayFinish, req = " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        // 0 is success, -2 is user cancel and any other code is a failed payment.
        if (resp.errCode == 0) {

            // The two flag checks are independent. If PAYFLAG matches neither, a successful
            // payment leaves this activity open.
            if (APIs.PAYFLAG.equals(APIs.RECHARGEFLAG)) {
                Intent intent = new Intent(WXPayEntryActivity.this, PayMoneyActivity.class);
                // The boolean extra payEvent set to true is what PayMoneyActivity receives from
                // this path.
                intent.putExtra("payEvent", true);
                startActivity(intent);
                finish();
            }
            if (APIs.PAYFLAG.equals(APIs.WXPAYDO)) {
                getWxNotify2();
                finish();
            }
        } else if (-2 == resp.errCode) {
            finish();
            Toast.makeText(this, "已取消！", Toast.LENGTH_SHORT).show();
        } else {
            finish();
            Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
        }
    }

    public void getWxNotify() {
    }

    public void getWxNotify2() {
        // Subscribers to PayEvent are notified before this activity finishes.
        EventBus.getDefault().post(new PayEvent(true));
        finish();
    }

}
