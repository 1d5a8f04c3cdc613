/*
 * Converts between minute-precision "yyyy-MM-dd HH:mm" text and epoch seconds in both directions,
 * building a new SimpleDateFormat under the China locale on every call.
 */
package com.renleto.dragondelivery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the platform's "yyyy-MM-dd HH:mm" times and epoch seconds.
 */
public class TimeUtils {
    public static String timeStringToTimeStamp(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime() / 1000);
        } catch (ParseException e) {
            // Unparseable text yields "0" instead of an exception.
            return "0";
        }
    }

    public static String transForDate(Integer seconds, String pattern) {
        // The 1000L literal widens the product to long, so large second counts do not overflow
        // int; a null seconds fails on unboxing.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
