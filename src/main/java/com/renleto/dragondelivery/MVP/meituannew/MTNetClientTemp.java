package com.renleto.dragondelivery.MVP.meituannew;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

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

/**
 * Separate singleton with the same setup as MTNetClient. It owns its own instance, builder and
 * Retrofit.
 */
public class MTNetClientTemp {

    private String baseUrl;

    private static MTNetClientTemp instance;
    private OkHttpClient.Builder client;

    private Retrofit retrofit;

    private MTNetClientTemp(String baseUrl) {

        // 1. 设置配置：拦截器、超时时间、重试
        setupClient();

        // 2. 根据配置，创建Retrofit
        setupRetrofit(baseUrl);
    }

    /**
     * The instance is created lazily under a class lock. Only the first caller's baseUrl is used;
     * every later call returns that same instance.
     */
    public static MTNetClientTemp getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (MTNetClientTemp.class) {
                if (instance == null) {
                    instance = new MTNetClientTemp(baseUrl);
                }
            }
        }
        return instance;
    }

    private void initRetrofit(String baseUrl) {
        // client.build() makes a fresh OkHttpClient from the shared builder. Changes made to the
        // builder after this point are not seen by this Retrofit.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private void setSSLParams(OkHttpClient.Builder client) {
        // 使用系统默认的证书与主机名校验
    }

    private void setupClient() {
        if (client == null) {
            client = new OkHttpClient.Builder();

            HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(final String message) {
                        Log.e("spt-mt", "message: " + message);
                    }
                });
            // 不输出请求头，避免 Cookie 写入日志
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Added ahead of the header interceptor, and application interceptors run in insertion
            // order.
            client.addInterceptor(httpLoggingInterceptor);

            setupClientHeader();
            setupClientTimeOut();
            setSSLParams(client);

        }

    }

    private void setupClientCache() {
    }

    private void setupClientHeader() {

        Interceptor interceptor =
            new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {

                    Request originalRequest = chain.request();
                    // The copy keeps the original method and body, so the outgoing request is the
                    // same.
                    Request request =
                        originalRequest
                            .newBuilder()
                            .method(originalRequest.method(),
                                originalRequest.body())
                            .build();
                    return chain.proceed(request);
                }
            };
        client.addInterceptor(interceptor);
    }

    private void setupClientTimeOut() {
        // Every connect, read and write phase times out at 10 seconds. OkHttp may also retry a
        // failed connection on its own.
        client.connectTimeout(10, TimeUnit.SECONDS);
        client.readTimeout(10, TimeUnit.SECONDS);
        client.writeTimeout(10, TimeUnit.SECONDS);
        client.retryOnConnectionFailure(true);
    }

    private void setupRetrofit(String baseUrl) {
        if (retrofit == null) {
            initRetrofit(baseUrl);
        }

        if (!TextUtils.equals(baseUrl, this.baseUrl)) {
            initRetrofit(baseUrl);
        }
    }

    /**
     * 暴露API给外部使用
     */
    public <T> T getApi(Class<T> clz) {
        // Returns a new proxy on each call. Relative paths resolve against the base URL given on
        // first creation.
        return retrofit.create(clz);
    }

    public <T> void request(Observable<T> observable,
                            final MTResponseListener listener) {
        // subscribeOn moves the call to the io scheduler, and observeOn delivers results on the
        // main thread. retry(3) allows up to four attempts, and onError sees only the final
        // failure.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(T t) {
                    // The Gson-decoded response is re-serialised by fastjson into a string for the
                    // listener. The reply carries account ids and tokens, so only its length is
                    // logged.
                    String resp = JSON.toJSONString(t);
                    Log.e("spt-mt-success", "length " + resp.length());
                    if (listener != null) {
                        listener.onSuccess(resp);
                    }
                }

                @Override
                public void onError(Throwable e) {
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
