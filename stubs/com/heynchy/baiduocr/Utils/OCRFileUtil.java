/*
 * Stand-in for the Baidu OCR wrapper: the file the OCR screen saves its capture to (here the text
 * the user typed, see OcrInputActivity).
 */
package com.heynchy.baiduocr.Utils;

import android.content.Context;

import java.io.File;

public class OCRFileUtil {
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "ocr-capture.txt");
    }
}
