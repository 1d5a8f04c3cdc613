/*
 * A static field shared across the process; it starts at 0 until something sets it.
 */
package com.renleto.dragondelivery.utils;

/**
 * The time of the last back press that counted.
 */
public class OnClickEvent {
    public static long lastTime;
}
