/*
 * Declares the Retrofit HTTP interfaces for the delivery platform's merchant login, SMS code,
 * order history, recipient phone and a delivery order endpoint, plus a callback contract and id
 * and time helpers. Subclasses must implement setMeiTuanResponse to supply the callback kept in
 * mMeiTuanResponse, whose methods take a type code with a response object or a failure message.
 * Every path starts with a slash, so Retrofit resolves it against the host root of whichever base
 * URL builds each interface.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * @Package: com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan
 * @ClassName: MeiTuan
 * @Description: 美团接口定义及登录相关的公共方法
 */
public abstract class MeiTuan {

    protected abstract void setMeiTuanResponse(MeiTuanResponse response);
    protected MeiTuanResponse mMeiTuanResponse;

    public interface MeiTuanApi{
        /**
         * Form-encoded POST: BSID, device_uuid, service and csrfToken go in the body, Referer is a
         * per-call header, and the reply is parsed into LogonModel.
         */
        @FormUrlEncoded//登录
        @Headers({"X-Requested-With: XMLHttpRequest",
                "User-Agent: MeituanWaimai/3.0.1.0/32 Windows/6.3"})
        @POST("/v2/epassport/logon")
        Call<LogonModel> logon(@Header("Referer") String Referer,
                               @Field("BSID") String BSID,
                               @Field("device_uuid") String device_uuid,
                               @Field("service") String service,
                               @Field("csrfToken") String csrfToken);


        //获取订单
        @GET("/v2/order/history/r/query")
        @Headers({"Host: e.waimai.meituan.com",
                  "X-Requested-With: XMLHttpRequest"})
        Call<String> orders(@Header("Referer") String Referer,
                            @QueryMap Map<String,Object> params,
                            @Query("startDate") String startDate,
                            @Query("endDate") String endDate,
                            @Query("lastLabel") String lastLabel,
                            @Query("nextLabel") String nextLabel,
                            @Query("requestWmPoiId") String requestWmPoiId,
                            @Query("_token") String token);

        @GET("/v2/order/receive/processed/r/recipientPhone/v2") //获取订单收货人电话号
        @Headers({"User-Agent: MeituanWaimai/3.0.1.0/32 Windows/6.3",
                "X-Requested-With: XMLHttpRequest"})
        Call<String> phone(@Query("wmPoiId") String wmPoiID,
                           @Query("wmOrderViewId") String wmOrderViewID,
                           @Query("_token") String token);
    }

    public interface LoginApi{
        /**
         * The three query values travel in the URL while params becomes the request body, encoded
         * by the converter the Retrofit instance registers.
         */
        @POST("/api/biz/auth/sms") //发送短信验证码
        @Headers({"User-Agent:MeituanWaimai/3.0.1.0/32 Windows/6.3",
                  "X-Requested-With:XMLHttpRequest"})
        Call<SendSmsModel> sendSms(@Query("service") String service,
                                   @Query("bg_source") int bg_source,
                                   @Query("part_type") int part_type,
                                   @Body Map<String,Object> params);

        /**
         * One method serves both login kinds named here, so they differ only in the argument
         * values passed.
         */
        @POST("/api/account/login")  // 密码登录，分为，1、用户密码登录，2、手机短信验证码登录
        @Headers({"User-Agent:MeituanWaimai/3.0.1.0/32 Windows/6.3",
                "X-Requested-With:XMLHttpRequest"})
        Call<LoginModel> loginUserName(@Query("service") String service,
                                       @Query("bg_source") int bg_source,
                                       @Query("loginContinue") String loginContinue,
                                       @Query("loginType") String loginType,
                                       @Body Map<String,Object> params);
    }

    public interface OrdersApi{
        /**
         * Unlike the other interfaces, the session values here are form fields and the User-Agent
         * is a per-call header argument.
         */
        @POST("/mt/delivery/order")
        @FormUrlEncoded
        Call<String> orders(@Field("accessToken") String accessToken,
                            @Field("bizacctid") String acctId,
                            @Field("wmPoiId") String wmPoiId,
                            @Field("cityId") String cityId,
                            @Field("region_id") String region_id,
                            @Field("region_version") String region_version,
                            @Field("synCtime") String synCtime,
                            @Field("synUtime") String synUtime,
                            @Header("User-Agent") String UserAgent);
    }


    public interface MeiTuanResponse{
        void onSuccess(int type, Object response);
        void onFailure(int type, String message);
    }


    /**
     * Ends at an empty BSID= parameter, so it is only a prefix that needs a value appended.
     */
    public static String Referer = "http://e.waimai.meituan.com/v2/epassport/entry?BSID=";



    /**
     * Yields "!" followed by the 36-character UUID text, 37 characters in all, with a new value on
     * every call.
     */
    public String getUUID(){
        return "!"+ UUID.randomUUID();
    }
    /**
     * Current Unix time in seconds minus 14400 (4 × 3600): for 1,700,000,000,000 ms this gives
     * 1,700,000,000 − 14,400 = 1,699,985,600.
     */
    public String getSynCTime() {
        return String.valueOf((System.currentTimeMillis() / 1000) - 1 * 4 * 3600);
    }
    /**
     * Calls getSynCTime again and adds 3600, so the pair spans about one hour ending three hours
     * before now; continuing the example, 1,699,989,200.
     */
    public String getSynUTime() {
        return String.valueOf(Integer.valueOf(getSynCTime()) + 3600);
    }

}
