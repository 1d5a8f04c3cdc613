/*
 * Single shared instance with three request helpers over the ServiceAPI from RetrofitHelper.
 * startServerRequest serializes the params map to JSON and returns an Observable that runs on an
 * IO thread and delivers on the main thread. upload and upLoadMore build multipart image forms and
 * return Calls that have not started.
 */
package com.renleto.dragondelivery.netWork;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Requests to the app's backend: the params go as a JSON body to APIs.HOST + path, and the raw
 * reply comes back on the main thread.
 */
public class HttpMoths {
    private static final HttpMoths instance = new HttpMoths();

    public static HttpMoths getIntance() {
        return instance;
    }

    public Observable<String> startServerRequest(String url, HashMap<String, Object> params) {
        // Gson writes a null map as the JSON text null.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        // Nothing is sent until the Observable is subscribed.
        return RetrofitHelper.getServiceAPI().post(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Call<String> upload(String url, String localFilePath) {
        File file = new File(localFilePath);
        // The file is read only when the body is written, so a missing path fails when the call
        // runs, not here.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return RetrofitHelper.getServiceAPI().upload(url, body);
    }

    public Call<String> upLoadMore(String url, List<File> files) {
        // An empty list gives a builder with no parts, and OkHttp's build() throws
        // IllegalStateException for that.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            body.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        return RetrofitHelper.getServiceAPI().upload(url, body.build());
    }
}
