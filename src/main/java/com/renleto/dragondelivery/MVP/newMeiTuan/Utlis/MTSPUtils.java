/*
 * Lazily creates one shared wrapper around the private "mt_order_sp" SharedPreferences file and
 * stores or reads string values by key. getInstance checks for null, locks the class and checks
 * again, so concurrent first calls create only one instance.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.Utlis;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class MTSPUtils {
    private static MTSPUtils instance;
    private SharedPreferences preferences;

    private MTSPUtils() {
        preferences = Utils.getApp().getApplicationContext().getSharedPreferences("mt_order_sp", Context.MODE_PRIVATE);
    }

    public static MTSPUtils getInstance() {
        if (instance == null) {
            synchronized (MTSPUtils.class) {
                if (instance == null) {
                    instance = new MTSPUtils();
                }
            }
        }
        return instance;
    }

    // Stores the data under the key, where unarchiveData reads it back
    public boolean archiveData(String archiveKey, String acrhiveData){
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(archiveKey, acrhiveData);
        // commit writes synchronously and returns whether the write succeeded.
        return edit.commit();
    }

    public String unarchiveData(String archiveKey){
        // Returns null when nothing was stored under the key.
        return preferences.getString(archiveKey, null);
    }
}
