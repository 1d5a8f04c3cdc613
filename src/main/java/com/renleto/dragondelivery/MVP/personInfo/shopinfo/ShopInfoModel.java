/*
 * Sends shop-info requests through HttpMoths and turns each JSON reply into a DataReturnModel
 * passed to an HttpCallBack. getSMS and resetInfo subscribe a BaseServer to startServerRequest and
 * differ only in which codes count as success: 200 alone, or 200 and 403. uploadAvatar sends a
 * local file through a Retrofit call and reports through onSuccess, onFailure or onError.
 */
package com.renleto.dragondelivery.MVP.personInfo.shopinfo;

import android.util.Log;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopInfoModel {
    /**
     * A reply of 200 goes to onSuccess; any other code calls onFailure with the server message and
     * then onError. A BaseServer error becomes onFailure with a fixed network-error text.
     */
    public void getSMS(final String endUrl, final HashMap<String, Object> params, final HttpCallBack callback) {
        HttpMoths.getIntance()
                .startServerRequest(endUrl, params)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        DataReturnModel returnModel = gson.fromJson(result, DataReturnModel.class);
                        if (returnModel.getCode() == 200) {
                            callback.onSuccess(returnModel);
                        } else {
                            callback.onFailure(returnModel.msg);
                            callback.onError();
                        }

                    }

                    // A request failure reaches onFailure (onError here also follows a refusal).
                    @Override
                    public void onFaild(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onErroy() {
                        callback.onFailure("网络异常");
                    }
                });
    }

    /**
     * Same as getSMS except that 403 also goes to onSuccess, where showInfo handles the logout.
     */
    public void resetInfo(String endUrl, final HashMap<String, Object> params, final HttpCallBack callback) {
        HttpMoths.getIntance()
                .startServerRequest(endUrl, params)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        DataReturnModel returnModel = gson.fromJson(result, DataReturnModel.class);
                        if (returnModel.getCode() == 200 || returnModel.getCode() == 403) {
                            callback.onSuccess(returnModel);
                        } else {
                            callback.onFailure(returnModel.msg);
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFaild(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onErroy() {
                        callback.onFailure("网络异常");
                    }
                });

    }

    /**
     * file is a local path. 200 goes to onSuccess. Every other code, 403 included, goes to
     * onFailure with the server message (an HTTP error status with its status text); a failed
     * connection goes to onError.
     */
    public void uploadAvatar(String endUrl, String file, final HttpCallBack callback) {
        HttpMoths.getIntance()
                .upload(endUrl, file)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Log.i("json", "" + response.body());
                        Gson gson = new Gson();
                        // Gson returns null for a null body instead of throwing, which the check
                        // below relies on.
                        DataReturnModel returnModel = gson.fromJson(response.body(), DataReturnModel.class);
                        if (returnModel != null && returnModel.code == 200) {
                            callback.onSuccess(returnModel);
                        } else {
                            callback.onFailure(returnModel != null ? returnModel.getMsg() : response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        callback.onError();
                    }
                });
    }
}
