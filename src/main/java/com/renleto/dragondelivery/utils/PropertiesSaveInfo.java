/*
 * Reads and writes key-value pairs in a Properties file under getFilesDir; PROPERTY_LOGIN_INFO is
 * a file name and the USER_ constants are keys. Saving loads the file first, so keys not passed
 * keep their values.
 */
package com.renleto.dragondelivery.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The login info kept in a properties file in the app's files folder.
 */
public class PropertiesSaveInfo {
    public static final String PROPERTY_LOGIN_INFO = "login_info";
    public static final String USER_MONEY = "user_money";
    public static final String USER_TEL = "user_tel";
    public static final String USER_NAME = "user_name";
    public static final String USER_LOGO = "user_logo";
    public static final String USER_TOKEN = "user_token";

    private static Properties load(File file) {
        Properties properties = new Properties();
        // A missing file yields empty Properties, so the first save creates the file.
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }

    /**
     * keys and values are parallel arrays: values must be at least as long as keys or the loop
     * throws ArrayIndexOutOfBoundsException, and a null value is stored as an empty string.
     */
    public static void saveProUserInfo(Context context, String[] keys, String[] values, String file) {
        File path = new File(context.getFilesDir(), file);
        Properties properties = load(path);
        for (int i = 0; i < keys.length; i++) {
            properties.setProperty(keys[i], values[i] == null ? "" : values[i]);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getProObject(Context context, String file, String key) {
        // Returns an empty string when the file or the key is missing.
        return load(new File(context.getFilesDir(), file)).getProperty(key, "");
    }
}
