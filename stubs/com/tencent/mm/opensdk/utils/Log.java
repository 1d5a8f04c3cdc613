/*
 * Stand-in for the WeChat OpenSDK's logger: writes to android.util.Log.
 */
package com.tencent.mm.opensdk.utils;

public final class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
