/*
 * darkMode lays the window out under a transparent status bar with dark icons, and setPaddingSmart
 * pushes a view down by the status bar height so the bar does not cover it.
 */
package com.renleto.dragondelivery.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Draws the screens under a transparent status bar with dark icons, and moves a title bar below it.
 */
public class StatusBarUtils {
    public static void darkMode(Activity activity) {
        // Only from API 23, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists; older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setPaddingSmart(Context context, View view) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Example: a 72px bar and top padding 10 give 82; calling twice adds the height twice.
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
