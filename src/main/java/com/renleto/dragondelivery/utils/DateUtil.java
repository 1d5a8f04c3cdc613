/*
 * Builds a new SimpleDateFormat per call, as that class is not thread-safe.
 */
package com.renleto.dragondelivery.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String formatDateTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
