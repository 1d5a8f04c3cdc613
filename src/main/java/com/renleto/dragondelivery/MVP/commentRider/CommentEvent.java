/*
 * Immutable event object carrying one boolean flag set at construction.
 */
package com.renleto.dragondelivery.MVP.commentRider;

public class CommentEvent {
    private boolean flag;

    public CommentEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
