/*
 * Event with one public, mutable boolean flag, set in the constructor.
 */
package com.renleto.dragondelivery.utils;

public class LocateEvent {
    public boolean flag;

    public LocateEvent(boolean flag) {
        this.flag = flag;
    }
}
