/*
 * Stand-in for blankj's AndroidUtilCode (not served for the support library): short and long
 * toasts shown with Utils.getApp().
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(CharSequence text) {
        // Shown on the calling thread, while the library posts toasts to the main thread.
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_LONG).show();
    }
}
