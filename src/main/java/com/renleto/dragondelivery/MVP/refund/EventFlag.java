/*
 * A separate type from the myorderlist EventFlag, with the same single read-only boolean.
 */
package com.renleto.dragondelivery.MVP.refund;

public class EventFlag {
    private boolean flag;

    public EventFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
