/*
 * Broadcast receiver whose onReceive body is empty, so any broadcast delivered here does nothing.
 */
package com.renleto.dragondelivery.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
