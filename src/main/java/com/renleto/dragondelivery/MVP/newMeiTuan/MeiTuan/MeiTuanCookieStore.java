package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * @Package: com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan
 * @ClassName: MeiTuanCookieStore
 * @Description: 管理登录页面请求的cookie Map<host,ConcurrentHashMap<Cookiename@cookiedomain,Cookie>>
 *               可以理解为放入SP的数据结构为形如下的数据结构
 *               <p>
 *               {
 *               "host":[
 *               "cookie1name@cookie1domain,cookie2name@cookie2domain",
 *               "cookie1name@cookie1domain",
 *               "cookie2name@cookie2domain"
 *               ]
 *               }
 */
public class MeiTuanCookieStore {

    private static final String LOG_TAG = "PersistentCookieStore";
    private static final String COOKIE_PREFS = "Cookies_Prefs";


    /**
     * The outer key is the host and the inner key is name@domain. A new value for the same cookie
     * therefore replaces the old one, and an expired one removes it.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookies;    // 遵从cookiejar规范
    private final SPUtils cookiePrefs;         // 存储cookie
    public MeiTuanCookieStore() {
        this.cookies = new HashMap<>();
        // This is the default preference file, which is shared with anything else that uses
        // SPUtils.getInstance().
        this.cookiePrefs = SPUtils.getInstance();

        // 便利数据库，将Cookie从数据持久中加载到内存中
        Map<String, ?> prefsMap = cookiePrefs.getAll();
        Map.Entry<?, ?> entry;
        // Every preference entry is read as a host list. Each value must be a String, or the cast
        // below throws.
        for (Map.Entry<String, ?> stringEntry : prefsMap.entrySet()) {
            entry = stringEntry;

            // 获取cookie的collection
            for (String v : TextUtils.split((String) entry.getValue(), ",")) {
                String cookieToken = v;   // 获取cookie及cookie_Name@ken...
                // 获取单个cookie
                String encodedCookie = cookiePrefs.getString(cookieToken, null);
                if (encodedCookie != null) {
                    Cookie decodedCookie = decodeCookie(encodedCookie);

                    // 对内存中的cookies变量赋值
                    if (decodedCookie != null) {
                        if (!cookies.containsKey(entry.getKey())) {
                            cookies.put((String) entry.getKey(), new ConcurrentHashMap<String, Cookie>());
                        }
                        cookies.get(entry.getKey()).put(cookieToken, decodedCookie);
                    }
                }
            }
        }
    }


    protected String getCookieToken(Cookie cookie) {

        return cookie.name() + "@" + cookie.domain();

    }


    public void add(HttpUrl url, Cookie cookie) {

        String cookieToken = getCookieToken(cookie);        // token=cookie_name@cookie_domain

        // create ConcurrentHashMap<String, Cookie> to store cookies
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            if (!cookies.containsKey(url.host())) {
                cookies.put(url.host(), new ConcurrentHashMap<String, Cookie>());
            }
            cookies.get(url.host()).put(cookieToken, cookie);
        } else {
            if (cookies.containsKey(url.host())) {
                cookies.get(url.host()).remove(cookieToken);
            }
        }

        // 更新cookie的持久化存储
        if (cookies.containsKey(url.host())) {
            // Rewrites the host's token list after every change, for example "a@1,b@2".
            cookiePrefs.put(url.host(), TextUtils.join(",", cookies.get(url.host()).keySet()));
        }

        cookiePrefs.put(cookieToken, encodeCookie(new SerializableOkHttpCookies(cookie)));

    }


    public List<Cookie> get(HttpUrl url) {
        List<Cookie> ret = new ArrayList<>();
        if (cookies.containsKey(url.host())) {
            ret.addAll(cookies.get(url.host()).values());
        }
        return ret;
    }

    public boolean removeAll() {
        // Clears the whole default preference file, not only the cookie keys, and the in-memory map.
        cookiePrefs.clear();
        cookies.clear();
        return true;
    }

    public boolean remove(HttpUrl url, Cookie cookie) {
        String cookieToken = getCookieToken(cookie);
        boolean ret = false;

        // Returns false and changes nothing when the cookie is not held in memory for this host.
        if (cookies.containsKey(url.host()) && cookies.get(url.host()).containsKey(cookieToken)) {
            cookies.get(url.host()).remove(cookieToken);

            if (cookiePrefs.contains(cookieToken)) {
                cookiePrefs.remove(cookieToken);
            }

            // 更新cookie的持久化存储
            cookiePrefs.put(url.host(), TextUtils.join(",", cookies.get(url.host()).keySet()));
            ret = true;
        }

        return ret;
    }


    /**
     * serializes a cookie object to a string
     *
     * @param cookie cookie that will be serialized
     * @return serialized string
     */
    protected String encodeCookie(SerializableOkHttpCookies cookie) {
        // Returns null for null input or when serialization throws.
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (Throwable e) {
            Log.d(LOG_TAG, "IOException in encodeCookie", e);
            return null;
        }

        return byteArrayToHexString(os.toByteArray());
    }

    /**
     * deserializes cookie from string
     *
     * @param cookieString cookie encoded as string
     * @return cookie object deserialized from string
     */
    protected Cookie decodeCookie(String cookieString) {
        Cookie cookie = null;
        try {
            // Any failure, such as bad hex or the wrong class, is logged and yields null.
            byte[] bytes = hexStringToByteArray(cookieString);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            cookie = ((SerializableOkHttpCookies) objectInputStream.readObject()).getCookies();
        } catch (Throwable e) {
            Log.d(LOG_TAG, "IOException in decodeCookie", e);
        }

        return cookie;
    }

    /**
     * Using some super basic byte array &lt;-&gt; hex conversions so we don't have to rely on any large Base64 libraries. Can be overridden if you like!
     *
     * @param bytes byte array to be converted
     * @return string containing hex values
     */
    protected String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // The mask turns the signed byte into 0..255. Values below 16 get a leading 0 so every
            // byte is two digits: 10 becomes "0A" and -1 becomes "FF".
            int v = element & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * Converts hex values from strings to byte array
     *
     * @param hexString string of hex-encoded values
     * @return decoded byte array
     */
    protected byte[] hexStringToByteArray(String hexString) {
        // Expects an even number of hex digits, so "0AFF" becomes {10, -1}. An odd length reads
        // past the end and throws.
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }


    /**
     * Flattens every host's cookies into one list. A cookie stored under two hosts appears twice.
     */
    public List<Cookie> getCookies() {
        List<Cookie> ret = new ArrayList<>();
        for (String key : cookies.keySet())
            ret.addAll(cookies.get(key).values());

        return ret;
    }
}
