package com.renleto.dragondelivery.MVP.meituannew;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The session cookie is passed on every call, so one interface serves any account. Paths start
 * with "/", so they replace any path in the base URL.
 */
public interface MTApis {

    // 历史订单列表
    @Headers({
            "Referer: https://waimaie.meituan.com/v2/order/history",
            "X-Requested-With: XMLHttpRequest",
            "User-Agent: superRunner/3.6.8(iPhone;iOS 12.4; Scale/3.00)"
    })
    @GET("/v2/order/receive/processed/r/query?wmOrderStatus=4")
    Observable<Map<String, Object>> getList(@Header("Cookie") String cookie);

    /**
     * Same fixed path, status filter and headers as getList. Only nextLabel is added as a query
     * parameter.
     */
    @Headers({
            "Referer: https://waimaie.meituan.com/v2/order/history",
            "X-Requested-With: XMLHttpRequest",
            "User-Agent: superRunner/3.6.8(iPhone;iOS 12.4; Scale/3.00)"
    })
    @GET("/v2/order/receive/processed/r/query?wmOrderStatus=4")
    Observable<Map<String, Object>> getNextList(@Header("Cookie") String cookie,
                                                @Query("nextLabel") String nextLabel);

    // 具体订单
    @Headers({
            "Referer: https://waimaie.meituan.com/v2/order/history",
            "X-Requested-With: XMLHttpRequest",
            "User-Agent: superRuner/3.6.8 (iPhone; iOS 12.4; Scale/3.00)"
    })
    @GET("/v2/order/history/r/getImageString")
    Observable<Map<String,Object>> getOrderInfos(@Header("Cookie") String cookie,
                                                 @Query("orderInfos") String orderInfos);
}
