/*
 * Stand-in for the Baidu OCR wrapper (camera and cloud OCR can't be had here): the OCR screen is
 * OcrInputActivity, where the user types the text the camera would have seen; recognition reads
 * that text back, one recognised line per typed line.
 */
package com.heynchy.baiduocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.heynchy.baiduocr.event.ResultEvent;
import com.heynchy.baiduocr.resultInterface.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BaiduOCRUtil {
    public static void initAccessToken(Context context) {
    }

    public static void openOCRWithOcrUi(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OcrInputActivity.class), requestCode);
    }

    public static void recognizeOCR(int type, String path, ResultListener listener) {
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
            JSONArray words = new JSONArray();
            for (String line : text.split("\n")) {
                if (!line.trim().isEmpty()) {
                    words.put(new JSONObject().put("words", line.trim()));
                }
            }
            listener.onResult(new ResultEvent(text, new JSONObject().put("words_result", words).toString()));
        } catch (Exception e) {
            listener.onError(e.toString());
        }
    }
}
