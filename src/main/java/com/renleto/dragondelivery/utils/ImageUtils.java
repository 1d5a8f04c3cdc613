/*
 * Turns Base64 text into a Bitmap: bad Base64 makes decode throw IllegalArgumentException, and
 * bytes that are no image give null.
 */
package com.renleto.dragondelivery.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class ImageUtils {
    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
