/*
 * Adapts MeiTuanCookieStore to OkHttp's CookieJar: each cookie from a response is added to the
 * store under the request URL's host, and each request gets back every cookie held for its host.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * @Package: 用于获取Excute()时返回的cookie，即okhttp执行文件
 * @ClassName: MeiTuanCookieJar
 * @Description:
 */
public class MeiTuanCookieJar implements CookieJar {

    private MeiTuanCookieStore store = new MeiTuanCookieStore();

    // 将cookie加入cookie列表
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        if (!cookies.isEmpty()) {
            for (Cookie cookie : cookies) {
                store.add(url, cookie);
            }
        }

    }


    // 加载新的cookie
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = store.get(url);
        // OkHttp expects a list here, so a null result becomes an empty one.
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }


    // 清除当前cookie
    public void clearAll() {
        store.removeAll();
    }

}
