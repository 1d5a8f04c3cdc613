/*
 * Immutable event holding a boolean; posted with true on a 403 reply.
 */
package com.renleto.dragondelivery.Base;

public class LoginOutEvent {
    private boolean flag;

    public LoginOutEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
