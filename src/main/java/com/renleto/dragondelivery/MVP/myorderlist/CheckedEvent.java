/*
 * Carries one boolean that MyOrderListActivity.checkAll copies into its select-all state.
 */
package com.renleto.dragondelivery.MVP.myorderlist;

public class CheckedEvent {
    public boolean ischeck;

    public CheckedEvent(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
