/*
 * Stand-in for blankj's AndroidUtilCode (not served for the support library): formats epoch
 * milliseconds as "yyyy-MM-dd HH:mm:ss".
 */
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    public static String millis2String(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
