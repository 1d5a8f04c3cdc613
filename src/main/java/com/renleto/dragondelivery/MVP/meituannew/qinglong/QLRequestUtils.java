/*
 * Wraps each QLApis call. Every method reads the stored app token, the app version and the device
 * id, builds the call's Observable and passes it to QLNetClient.request. Results reach the
 * MTResponseListener as a JSON string on the main thread, or as an error string.
 */
package com.renleto.dragondelivery.MVP.meituannew.qinglong;

import com.renleto.dragondelivery.Application.MyApp;
import com.renleto.dragondelivery.MVP.meituannew.MTResponseListener;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class QLRequestUtils {

    public static void bindMeiTuan(String acctId,String wmPoiId, String token, MTResponseListener listener) {
        // Read on each call, so a token changed after login is used by the next request.
        String apiToken = SpUtil.getString(MyApp.getAppContext(),"token");
        String apiVersion = DataInfo.version;
        String apiDevice = MyApp.getid();

        Map<String,Object> params = new HashMap<>();

        params.put("acctId", acctId);
        params.put("wmPoiId",wmPoiId);
        // This token is the bind record's own token, sent in the body and separate from apiToken,
        // which goes in a header.
        params.put("token", token);

        Observable<Map<String, Object>> observable = QLNetClient.getInstance().getApi(QLApis.class).bindMeiTuan(apiToken, apiVersion, apiDevice, params);
        QLNetClient.getInstance().request(observable, listener);
    }

    public static void clearMeiTuanBind(MTResponseListener listener) {
        String apiToken = SpUtil.getString(MyApp.getAppContext(),"token");
        String apiVersion = DataInfo.version;
        String apiDevice = MyApp.getid();

        Observable<Map<String, Object>> observable = QLNetClient.getInstance().getApi(QLApis.class).clearMeiTuanBind(apiToken, apiVersion, apiDevice);
        QLNetClient.getInstance().request(observable, listener);
    }

    public static void getMeiTuanBind(MTResponseListener listener) {
        String apiToken = SpUtil.getString(MyApp.getAppContext(),"token");
        String apiVersion = DataInfo.version;
        String apiDevice = MyApp.getid();

        Observable<Map<String, Object>> observable = QLNetClient.getInstance().getApi(QLApis.class).getMeiTuanBind(apiToken, apiVersion, apiDevice);
        QLNetClient.getInstance().request(observable, listener);
    }

    /**
     * Caller-built params go into the request body unchanged; their keys are not checked here.
     */
    public static void getMeiTuanOrderStatus(Map<String, Object> params, MTResponseListener listener) {
        String apiToken = SpUtil.getString(MyApp.getAppContext(),"token");
        String apiVersion = DataInfo.version;
        String apiDevice = MyApp.getid();

        Observable<Map<String, Object>> observable = QLNetClient.getInstance().getApi(QLApis.class).getMeiTuanOrderStatus(apiToken, apiVersion, apiDevice, params);
        QLNetClient.getInstance().request(observable, listener);
    }

}
