/*
 * Stand-in for blankj's AndroidUtilCode (not served for the support library): holds the
 * Application for the other utilcode stand-ins.
 */
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
