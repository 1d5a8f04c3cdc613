/*
 * Sends the WeChat login request and parses the reply, with its WeChat user data, into a
 * DataReturnModel for the callback. Network errors go to onFailure with a fixed message.
 */
package com.renleto.dragondelivery.MVP.login;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.WXLoginBean;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * WeChat login. Every parsed reply goes to onSuccess, because the "bind your phone" reply still
 * carries the WeChat user the bind screen needs.
 */
public class SMSModel {

    public void wxLogin(String url, HashMap<String, Object> map, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                // The TypeToken keeps the generic type, so data is parsed as a WXLoginBean.
                DataReturnModel<WXLoginBean> model = new Gson().fromJson(s, new TypeToken<DataReturnModel<WXLoginBean>>() {
                }.getType());
                // No code check happens here; the caller decides what each code means.
                callBack.onSuccess(model);
            }

            @Override
            public void onFaild(String s) {
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }
        });
    }
}
