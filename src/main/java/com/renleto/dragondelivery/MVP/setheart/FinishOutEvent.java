/*
 * Event with one public, mutable boolean flag, set in the constructor.
 */
package com.renleto.dragondelivery.MVP.setheart;

public class FinishOutEvent {
    public boolean flag;

    public FinishOutEvent(boolean flag) {
        this.flag = flag;
    }
}
