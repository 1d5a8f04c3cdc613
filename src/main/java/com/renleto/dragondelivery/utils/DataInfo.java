/*
 * Static fields shared by the whole process and lost when it ends; RetrofitHelper sends version as
 * a header and skips it while null.
 */
package com.renleto.dragondelivery.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The logged-in shop's data kept in memory.
 */
public class DataInfo {
    public static String token;
    public static String logo;
    public static String name;
    public static String openid;
    public static String money;
    public static String tel;
    public static String version;

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
