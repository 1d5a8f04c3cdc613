/*
 * Builds one shared OkHttp client and Retrofit instance for the bind endpoints and runs their
 * Observables. The constructor first configures the client builder with a logging interceptor, a
 * pass-through request interceptor and timeouts. It then builds Retrofit against APIs.HOST with a
 * Gson converter and an RxJava2 adapter. getApi creates service proxies from that Retrofit, and
 * request subscribes to a call, retries it and hands the reply to an MTResponseListener as a
 * fastjson string on the main thread.
 */
package com.renleto.dragondelivery.MVP.meituannew.qinglong;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.renleto.dragondelivery.MVP.meituannew.MTResponseListener;
import com.renleto.dragondelivery.api.APIs;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class QLNetClient {
    private Retrofit retrofit;

    private OkHttpClient.Builder client;
    private static QLNetClient instance;

    public static QLNetClient getInstance(){
        if (instance == null) {
            synchronized(QLNetClient.class) {
                if (instance == null) {
                    instance = new QLNetClient();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: initRetrofit calls client.build(), so setupClient must create the builder
     * first or construction fails on a null builder.
     */
    private QLNetClient(){
        setupClient();
        setupRetrofit(APIs.HOST);
    }

    /**
     * client.build() takes a snapshot, so builder changes made after this do not reach Retrofit.
     */
    private void initRetrofit(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private void setupClient() {
        if (client == null){
            client = new OkHttpClient.Builder();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e("spt-mt", "message: "+message);
                }
            });
            // BASIC logs only request and response lines, not headers or bodies, so the token
            // headers do not appear in the log.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);// 设置拦截器打印日志的Level 等级
            // Application interceptors run in the order they were added, so logging sees each
            // request before the header interceptor does.
            client.addInterceptor(interceptor);
            setupClientHeader();
            setupClientTimeOut();
        }
    }

    private void setupClientCache(){

    }

    private void setupClientHeader() {
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request originalRequest = chain.request();

                // Rebuilds the request with its own method and body and adds nothing, so the
                // headers sent are only those from the QLApis annotations.
                Request.Builder requestBuilder = originalRequest.newBuilder()
                        .method(originalRequest.method(), originalRequest.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
        client.addInterceptor(headerInterceptor);
    }

    private void setupClientTimeOut(){
        client.connectTimeout(10, TimeUnit.SECONDS);
        client.readTimeout(10, TimeUnit.SECONDS);
        client.writeTimeout(10, TimeUnit.SECONDS);
        // Lets OkHttp retry connection failures on its own, underneath the Rx retry in request.
        client.retryOnConnectionFailure(true);
    }

    private void setupRetrofit(String host){
        if (retrofit == null) {
            initRetrofit(host);
        }
    }

    public <T> T getApi(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> void request(Observable<T> observable, MTResponseListener listener){
        // Network work runs on the io scheduler and callbacks run on the main thread. retry(3)
        // resubscribes after any error, HTTP error statuses included, so a failing call is tried
        // up to four times and onError fires only after the last attempt. Each retry goes back
        // through subscribeOn and runs on io.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(T t) {
                        // Re-serialised with fastjson so listeners always receive a JSON string,
                        // whatever T is. The reply carries account ids and tokens, so only its
                        // length is logged.
                        String json = JSON.toJSONString(t);
                        Log.e("spt-mt-success", "length " + json.length());
                        if (listener != null) {
                            listener.onSuccess(json);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener gets the exception's toString, its class name and message,
                        // not the Throwable itself.
                        Log.e("spt-mt-error", e.toString());

                        if (listener != null) {
                            listener.onError(e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
