/*
 * An immutable message carrying one boolean, read through isFlag.
 */
package com.renleto.dragondelivery.wxapi;

public class LogionEvent {
    private boolean flag;

    public LogionEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
