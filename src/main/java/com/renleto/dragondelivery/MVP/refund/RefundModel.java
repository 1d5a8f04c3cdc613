/*
 * Sends refund requests through HttpMoths and parses each JSON reply into a DataReturnModel for an
 * HttpCallBack. getRefund submits a refund and parses the reply untyped. refundReason parses its
 * reply as DataReturnModel<MoreBean>, so getData returns a MoreBean that holds the reasons.
 */
package com.renleto.dragondelivery.MVP.refund;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.homepage.MoreBean;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Codes 200 and 403 go to onSuccess, so the view can react to a logout. Every other code goes to
 * onFailure with the server message, and a failed request to onError.
 */
public class RefundModel {

    public void getRefund(String url, HashMap<String, Object> stringObjectHashMap, HttpCallBack httpCallBack) {
        HttpMoths.getIntance().startServerRequest(url, stringObjectHashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                // Parsed without a type argument. RefundActivity.showData reads only the code and
                // message from it.
                DataReturnModel dataReturnModel = gson.fromJson(json, DataReturnModel.class);
                if (dataReturnModel.getCode() == 200 || dataReturnModel.getCode() == 403) {
                    httpCallBack.onSuccess(dataReturnModel);
                } else {
                    httpCallBack.onFailure(dataReturnModel.getMsg());
                }
            }

            @Override
            public void onFaild(String error) {
                // Failure text from BaseServer is forwarded as an ordinary failure message, just
                // like a server msg.
                httpCallBack.onFailure(error);
            }

            @Override
            public void onErroy() {
                // onErroy becomes onError, which the presenter shows as 网络异常.
                httpCallBack.onError();
            }
        });
    }


    public void refundReason(String url, HashMap<String, Object> stringObjectHashMap, HttpCallBack httpCallBack) {

        HttpMoths.getIntance().startServerRequest(url, stringObjectHashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // MoreBean for data instead of a generic map.
                Type type = new TypeToken<DataReturnModel<MoreBean>>() {
                }.getType();

                DataReturnModel dataReturnModel = gson.fromJson(json, type);
                if (dataReturnModel.getCode() == 200 || dataReturnModel.getCode() == 403) {
                    httpCallBack.onSuccess(dataReturnModel);
                } else {
                    httpCallBack.onFailure(dataReturnModel.getMsg());
                }
            }

            @Override
            public void onFaild(String error) {
                httpCallBack.onFailure(error);
            }

            @Override
            public void onErroy() {
                httpCallBack.onError();
            }
        });
    }
}
