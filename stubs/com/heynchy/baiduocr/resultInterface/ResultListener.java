/*
 * Stand-in for the Baidu OCR wrapper: receives a recognition result or error.
 */
package com.heynchy.baiduocr.resultInterface;

import com.heynchy.baiduocr.event.ResultEvent;

public interface ResultListener {
    void onError(String errorMsg);

    void onResult(ResultEvent result);
}
