/*
 * Builds and caches a ServiceAPI whose OkHttp client adds fixed and per-request headers, logs
 * through MyApp's interceptor and times out after 10 seconds on connect or read. getServiceAPI is
 * synchronized and compares APIs.HOST with the host of the cached instance, so a changed HOST
 * gives a fresh client on the next call.
 */
package com.renleto.dragondelivery.netWork;

import android.os.Handler;
import android.os.Looper;

import com.renleto.dragondelivery.Application.MyApp;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.api.ServiceAPI;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.SpUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit client of the app's own backend at APIs.HOST (built again when APIs.HOST changes).
 * Every request carries the header convention of QLApis: token, version, device, os and platform.
 */
public class RetrofitHelper {
    private static ServiceAPI serviceAPI;
    /**
     * The base URL the cached serviceAPI was built with.
     */
    private static String host;

    /**
     * Built again when APIs.HOST has been given another value.
     */
    public static synchronized ServiceAPI getServiceAPI() {
        // Example: after HOST changes, the next call rebuilds, but ServiceAPI objects obtained
        // earlier still use the old host.
        if (serviceAPI == null || !APIs.HOST.equals(host)) {
            host = APIs.HOST;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder()
                                .header("os", "Android")
                                .header("platform", "App");
                        // Read on every request, so a token saved after login is sent without a
                        // rebuild.
                        String[][] headers = {{"token", SpUtil.getString(MyApp.getAppContext(), "token")},
                                {"version", DataInfo.version}, {"device", MyApp.getid()}};
                        for (String[] header : headers) {
                            // Like Retrofit's @Header, a null value sends no header.
                            if (header[1] != null) {
                                // Only version or device can be null here: the token from SpUtil
                                // defaults to an empty string and is then sent empty.
                                request.header(header[0], header[1]);
                            }
                        }
                        return chain.proceed(request.build());
                    })
                    .addInterceptor(MyApp.loggingInterceptor)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            // Retrofit requires the base URL to end with a slash and throws otherwise; the scalars
            // converter passes bodies as plain Strings.
            serviceAPI = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    // Call callbacks on the main thread, as Retrofit does on a device.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ServiceAPI.class);
        }
        return serviceAPI;
    }
}
