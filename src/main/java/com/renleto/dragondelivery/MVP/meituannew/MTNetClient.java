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
 * Process-wide singleton holding one OkHttp and Retrofit setup. MTNetClientTemp keeps a separate
 * instance of its own.
 */
public class MTNetClient {

    private String baseUrl;

    private static MTNetClient instance;
    private OkHttpClient.Builder client;

    private Retrofit retrofit;

    private MTNetClient(String baseUrl) {

        // 1. 设置配置：拦截器、超时时间、重试
        setupClient();

        // 2. 根据配置，创建Retrofit
        setupRetrofit(baseUrl);
    }

    /**
     * The instance is created lazily under a class lock. baseUrl only matters on the first call;
     * later calls return the existing instance whatever URL they pass.
     */
    public static MTNetClient getInstance(String baseUrl) {
        if (instance == null) {
            synchronized (MTNetClient.class) {
                if (instance == null) {
                    instance = new MTNetClient(baseUrl);
                }
            }
        }
        return instance;
    }

    private void initRetrofit(String baseUrl) {
        // Each build takes a new OkHttpClient from the shared builder, so settings added to the
        // builder later do not reach this Retrofit.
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

            // Application interceptors run in the order they are added, so the log sees each
            // request before the next interceptor handles it.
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
                    // Rebuilds the request with its own method and body, so it goes out unchanged.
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
        // Connect, read and write each fail after 10 seconds. OkHttp may also retry a failed
        // connection itself before any error reaches Rx.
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
        // Each call creates a new proxy from the Retrofit built in the constructor.
        return retrofit.create(clz);
    }

    public <T> void request(Observable<T> observable,
                            final MTResponseListener listener) {
        // Network work runs on the io scheduler and callbacks run on the main thread. retry(3)
        // resubscribes after an error, so a call goes out up to four times and only the last error
        // reaches onError.
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retry(3)
            .subscribe(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(T t) {
                    // fastjson turns the decoded map back into a JSON string, so listeners receive
                    // text, not objects. The reply carries account ids and tokens, so only its
                    // length is logged.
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
