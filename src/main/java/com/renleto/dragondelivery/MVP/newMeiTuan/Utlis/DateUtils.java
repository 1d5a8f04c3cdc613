/*
 * Converts between timestamps and formatted date text with SimpleDateFormat in the default time
 * zone. getDateToString and getStringToDate work in milliseconds, while the last three methods
 * take seconds and scale them by 1000.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.Utlis;

import io.reactivex.annotations.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * getCurrentDate and getDateToString reassign this on every call; the other methods use local
     * formatters.
     */
    private static SimpleDateFormat sf = null;

    public static String getCurrentDate() {
        Date d = new Date();
        sf = new SimpleDateFormat("MM-dd HH:mm");
        return sf.format(d);

    }
    public static String getDateToString(long time) {
        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    // 将字符串转为时间戳
    public static long getStringToDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date();
        // If parsing fails, date keeps its initial new Date(), so bad input returns the current
        // time in milliseconds instead of throwing.
        try{
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /*
     * 将时间戳转换为时间
     */
    public static String timeStapToTimeString(long t , @Nullable String formartStr) {
        String res=null;
        if (formartStr == null) {
            formartStr = "yyyy-MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formartStr);
        // t is in seconds, so t = 90 gives 90000 ms.
        Date date = new Date(t*1000);
        res = sdf.format(date);
        return res;
    }
    /*
     * 将时间戳转换为时间
     */
    public static String timesdatelash(String s){
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        Long.valueOf(s).longValue();
        // Integer.parseInt throws NumberFormatException on non-numeric text or values beyond int
        // range. Multiplying by 1000L keeps the product in long, where an int multiply would
        // overflow for any time above 2147483.
        int time = Integer.parseInt(s);
        return sdf.format(new Date(time*1000L));
    }

    /*
     * 将时间戳转换为时间
     */
    public static String timeslash(String s){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long.valueOf(s).longValue();
        int time = Integer.parseInt(s);
        return sdf.format(new Date(time*1000L));
    }
}
