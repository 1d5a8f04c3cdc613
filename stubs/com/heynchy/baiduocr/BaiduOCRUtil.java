/*
 * Stand-in for the Baidu OCR wrapper (a service that can't be had here).
 */
package com.heynchy.baiduocr;

import android.content.Context;

public class BaiduOCRUtil {
    public static void initAccessToken(Context context) {
    }
}
