/*
 * Stand-in for the OPPO push SDK (a service that can't be had here): push is never supported.
 */
package com.coloros.mcssdk;

import android.content.Context;

import com.coloros.mcssdk.callback.PushAdapter;

public class PushManager {
    private static final PushManager instance = new PushManager();

    public static boolean isSupportPush(Context context) {
        // Always false, whereas the real SDK checks whether the device supports its push.
        return false;
    }

    public static PushManager getInstance() {
        return instance;
    }

    public void register(Context context, String appId, String appKey, PushAdapter callback) {
        callback.onRegister(-1, null);
    }
}
