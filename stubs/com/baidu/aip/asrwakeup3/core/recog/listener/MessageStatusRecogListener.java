/*
 * Stand-in for Baidu speech recognition (asrwakeup3 core): a listener that would report the
 * recognizer's status to a Handler; kept only.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;

public class MessageStatusRecogListener implements IRecogListener {
    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }
}
