/*
 * Holds a single show-or-hide flag for the floating box, set at construction and changeable
 * through its setter.
 */
package com.renleto.dragondelivery.MVP.setupSystem;

public class FloatBoxEvent {
    boolean showFlag;

    public FloatBoxEvent(boolean showFlag) {
        this.showFlag=showFlag;
    }

    public boolean isShowFlag() {
        return showFlag;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }
}
