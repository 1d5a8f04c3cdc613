/*
 * Stand-in for the MobSDK push service (a service that can't be had here): initialisation only.
 */
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
