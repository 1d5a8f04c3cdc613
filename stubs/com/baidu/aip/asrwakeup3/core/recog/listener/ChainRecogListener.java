/*
 * Stand-in for Baidu speech recognition (asrwakeup3 core): a chain of listeners, kept only.
 */
package com.baidu.aip.asrwakeup3.core.recog.listener;

import java.util.ArrayList;
import java.util.List;

public class ChainRecogListener implements IRecogListener {
    private final List<IRecogListener> listeners = new ArrayList<>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }
}
