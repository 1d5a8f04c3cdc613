/*
 * Stand-in for Umeng's analytics SDK (a service that can't be had here; the served
 * com.umeng.umsdk:common fails bytecode verification under Robolectric): configuration is kept only.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * Every argument is ignored and only the flag is set, whereas UMConfigure.init starts the SDK
     * with this key and channel.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }
}
