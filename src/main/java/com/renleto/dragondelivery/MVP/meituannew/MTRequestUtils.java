/*
 * Sends order requests. Each method builds a cookie from acctId, token and wmPoiId, gets an
 * Observable from MTApis through MTNetClient for the current HOST, and passes it with the listener
 * to request. Every method returns void, so results can reach the caller only through the
 * listener.
 */
package com.renleto.dragondelivery.MVP.meituannew;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MTRequestUtils {
    /**
     * The platform's order server, a setting ("meituan.host").
     */
    public static String HOST = System.getProperty("meituan.host", "https://waimaie.meituan.com");

    public static void getList(String acctId, String wmPoiId, String token, final MTResponseListener listener) {
        // The values are joined as given, with no escaping, so none of them may contain ';' or
        // '='.
        final String cookie = "acctId=" + acctId + ";token=" + token + ";wmPoiId=" + wmPoiId;
        // The logged text leaves out the token.
        Log.e("spt-mt-request", "cookie: acctId=" + acctId + ";wmPoiId=" + wmPoiId);
        Observable<Map<String, Object>> orderList = MTNetClient.getInstance(HOST).getApi(MTApis.class).getList(cookie);
        MTNetClient.getInstance(HOST).request(orderList, listener);
    }

    public static void getMoreList(String acctId, String wmPoiId, String token, String nextLabel, final MTResponseListener listener) {
        final String cookie = "acctId=" + acctId + ";token=" + token + ";wmPoiId=" + wmPoiId;
        Log.e("spt-mt-request", "cookie: acctId=" + acctId + ";wmPoiId=" + wmPoiId);
        Observable<Map<String, Object>> orderList = MTNetClient.getInstance(HOST).getApi(MTApis.class).getNextList(cookie, nextLabel);
        MTNetClient.getInstance(HOST).request(orderList, listener);
    }

    public static void getOrdersInfo(String acctId, String wmPoiId, String token, List<String> wmOrderViewIds, final MTResponseListener listener) {
        final String cookie = "acctId=" + acctId + ";token=" + token + ";wmPoiId=" + wmPoiId;
        String requestInfos = "";
        List<MTRequestInfoModel> infoModels = new ArrayList<>();
        // A null wmOrderViewIds list throws NullPointerException here.
        for (String oneWmViewId : wmOrderViewIds) {
            infoModels.add(new MTRequestInfoModel(wmPoiId, oneWmViewId));
        }
        // With an empty id list, requestInfos stays "" rather than "[]". For example, poi "9" with
        // ids ["a","b"] gives a two-element JSON array whose objects have wmOrderViewId and
        // wmPoiId keys, both with wmPoiId "9".
        if (infoModels.size() > 0)
            requestInfos = JSON.toJSONString(infoModels);
        Observable<Map<String, Object>> orderList = MTNetClient.getInstance(HOST).getApi(MTApis.class).getOrderInfos(cookie, requestInfos);
        MTNetClient.getInstance(HOST).request(orderList, listener);
    }
}
