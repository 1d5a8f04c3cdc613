/*
 * Retrofit service that turns each method into an HTTP request whose reply body arrives as a
 * String. get and both post overloads take the endpoint at call time via @Url, while the two
 * multipart uploads have fixed paths. upload returns a Call instead of an Observable, so the
 * caller runs it with execute or enqueue itself.
 */
package com.renleto.dragondelivery.api;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ServiceAPI {
    @GET
    Observable<String> get(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url, @FieldMap Map<String, String> params);

    @POST
    Observable<String> post(@Url String url, @Body RequestBody params);

    /**
     * 批量上传
     */
    @Multipart
    @POST("qinglong/shop/picture/approve")
    Observable<String> postVisitsInfo(
            @Part List<MultipartBody.Part> files);

    /**
     * 批量上传
     */
    @Multipart
    @POST("qinglong/shop/picture/approve/repair")
    Observable<String> postVisitsInfoone(
            @Part List<MultipartBody.Part> files);

    @POST
    Call<String> upload(@Url String url, @Body RequestBody params);
}
