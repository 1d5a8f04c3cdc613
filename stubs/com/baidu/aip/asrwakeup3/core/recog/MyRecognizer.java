/*
 * Stand-in for Baidu speech recognition (asrwakeup3 core; microphone and engine can't be had
 * here): keeps its listener and offline parameters; recognition happens in BaiduASRDigitalDialog.
 */
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.Map;

public class MyRecognizer {
    private IRecogListener listener;
    private Map<String, Object> offlineParams;

    /**
     * The context is ignored here, while the SDK's recognizer creates its engine from it.
     */
    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    public void loadOfflineEngine(Map<String, Object> params) {
        offlineParams = params;
    }

    public void release() {
        listener = null;
        offlineParams = null;
    }
}
