/*
 * Immutable event object carrying one boolean flag set at construction.
 */
package com.renleto.dragondelivery.MVP.aboutQL;

public class CancelEvent {
    private boolean flag;

    public CancelEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
