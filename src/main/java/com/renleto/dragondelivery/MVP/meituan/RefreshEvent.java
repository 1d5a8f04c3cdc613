/*
 * Event holding one boolean, read through isFlg by MeiTuanOrderActivity's onRefresh subscriber.
 */
package com.renleto.dragondelivery.MVP.meituan;

public class RefreshEvent {
    private boolean flg;

    public RefreshEvent(boolean flg) {
        this.flg = flg;
    }

    public boolean isFlg() {
        return flg;
    }

    public void setFlg(boolean flg) {
        this.flg = flg;
    }
}
