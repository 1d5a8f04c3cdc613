/*
 * Sends requests through HttpMoths and parses each raw JSON reply with Gson into a DataReturnModel
 * for an HttpCallBack. Both methods treat codes 200 and 403 as success and pass the parsed model
 * to onSuccess, so the caller decides what a 403 means. Any other code calls onFailure with the
 * server message and then onError. Transport failures reach the callback through onFailure only.
 */
package com.renleto.dragondelivery.MVP.setheart;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class LoginOutModel {

    public void doOut(String url, HashMap<String, Object> map, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String value) {
                // Parsed without a type token, so the data part is not bound to any specific
                // class; callers here use only the code and the message.
                Gson gson = new Gson();
                DataReturnModel returnModel = gson.fromJson(value, DataReturnModel.class);
                // For example, a reply with code 500 and msg "x" becomes onFailure("x") followed
                // by onError().
                if (returnModel.getCode() == 200 || returnModel.getCode() == 403) {
                    callBack.onSuccess(returnModel);
                } else {
                    callBack.onFailure(returnModel.getMsg());
                    callBack.onError();
                }
            }

            // A failed request is told like a rejected code, with 网络异常 as its message.
            @Override
            public void onFaild(String result) {
                callBack.onFailure(result);
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }
        });
    }

    /**
     * 商家信息
     */
    public void doUserInfo(String url, HashMap<String, Object> map, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String value) {
                Gson gson = new Gson();
                // The TypeToken keeps the UserInfo type argument, so getData returns a UserInfo
                // object rather than a generic map, and the presenter's cast holds.
                DataReturnModel<UserInfo> userInfo = gson.fromJson(value, new TypeToken<DataReturnModel<UserInfo>>() {
                }.getType());
                if (userInfo.getCode() == 200 || userInfo.getCode() == 403) {
                    callBack.onSuccess(userInfo);
                } else {
                    callBack.onFailure(userInfo.getMsg());
                    callBack.onError();
                }
            }

            @Override
            public void onFaild(String result) {
                // The result string from the transport layer is passed on unchanged as the
                // message.
                callBack.onFailure(result);
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }
        });
    }
}
