/*
 * Makes the certificate screen's network calls and reports each result to an HttpCallBack.
 * doUserInfo fetches the user info through HttpMoths' RxJava request, and uploadAvatar sends a
 * list of files through a Retrofit call, each turning the JSON reply into a DataReturnModel before
 * calling back.
 */
package com.renleto.dragondelivery.MVP.certificatecamera;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateModel {
    /**
     * Codes 200 and 403 both reach onSuccess with the parsed model, leaving the caller to check
     * which one it got. Any other code calls onFailure with the server message and then onError. A
     * network error calls only onFailure, with a fixed network-error message.
     */
    public void doUserInfo(String url, HashMap<String, Object> map, HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map).subscribe(new BaseServer() {

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }

            @Override
            public void onFaild(String message) {
                callBack.onFailure(message);
            }

            @Override
            public void onSuccess(String json) {
                // The TypeToken keeps the UserInfo type argument, which a plain class literal
                // would lose to erasure.
                DataReturnModel<UserInfo> dataReturnModel = new Gson().fromJson(json, new TypeToken<DataReturnModel<UserInfo>>() {
                }.getType());
                if (dataReturnModel.getCode() == 200 || dataReturnModel.getCode() == 403) {
                    callBack.onSuccess(dataReturnModel);
                } else {
                    callBack.onFailure(dataReturnModel.msg);
                    callBack.onError();
                }
            }
        });

    }

    public void uploadAvatar(String url, List<File> files, HttpCallBack httpCallBack) {
        HttpMoths.getIntance().upLoadMore(url, files).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Gson returns null for a null body string, which the check below handles.
                DataReturnModel dataReturnModel = new Gson().fromJson(response.body(), DataReturnModel.class);
                // Only code 200 counts as success. Other codes pass the server message to
                // onFailure; an HTTP error status, which has no body, passes its status text.
                if (dataReturnModel != null && dataReturnModel.code == 200) {
                    httpCallBack.onSuccess(dataReturnModel);
                } else {
                    httpCallBack.onFailure(dataReturnModel != null ? dataReturnModel.getMsg() : response.message());
                }

            }

            // Transport failures reach onError.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                httpCallBack.onError();
            }
        });
    }
}
