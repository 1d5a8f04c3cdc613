/*
 * Debounces clicks app-wide through one shared timestamp: a call passes once 500 ms have gone by
 * since the last passing call, and only a passing call resets the clock.
 */
package com.renleto.dragondelivery.utils;

/**
 * Click debouncing: true when the click may go on.
 */
public class ViewUtils {
    private static long lastClick;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean pass = now - lastClick >= 500;
        if (pass) {
            lastClick = now;
        }
        return pass;
    }

    public static boolean isClicl() {
        return isFastClick();
    }
}
