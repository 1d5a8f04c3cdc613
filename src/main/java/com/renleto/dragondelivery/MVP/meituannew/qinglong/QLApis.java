/*
 * Declares the Retrofit service for the bind and order-status endpoints; QLNetClient creates its
 * implementation and QLRequestUtils calls it. Each call sends the app token, version and device as
 * headers, plus fixed os and platform headers. Each returns a cold Observable of the raw JSON map,
 * so no request is sent until QLNetClient.request subscribes.
 */
package com.renleto.dragondelivery.MVP.meituannew.qinglong;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface QLApis {
    /**
     * The body map is serialized by the Gson converter set in QLNetClient, and a path starting
     * with / resolves from the host root, ignoring any path in the base URL.
     */
    @POST("/qinglong/bind/bindMtInfo")
    @Headers({"os: Android", "platform: App"})
    Observable<Map<String, Object>> bindMeiTuan(@Header("token") String token,
                                                @Header("version") String version,
                                                @Header("device") String device,
                                                @Body Map<String,Object> params);

    @POST("/qinglong/bind/getBindInfo")
    @Headers({"os: Android", "platform: App"})
    Observable<Map<String, Object>> getMeiTuanBind(@Header("token") String token,
                                                @Header("version") String version,
                                                @Header("device") String device);

    @POST("/qinglong/bind/unbindInfo")
    @Headers({"os: Android", "platform: App"})
    Observable<Map<String, Object>> clearMeiTuanBind(@Header("token") String token,
                                                   @Header("version") String version,
                                                   @Header("device") String device);

    @POST("/qinglong/order/getOrderStateLable")
    @Headers({"os: Android", "platform: App"})
    Observable<Map<String, Object>> getMeiTuanOrderStatus(@Header("token") String token,
                                                     @Header("version") String version,
                                                     @Header("device") String device,
                                                     @Body Map<String,Object> params);
}
