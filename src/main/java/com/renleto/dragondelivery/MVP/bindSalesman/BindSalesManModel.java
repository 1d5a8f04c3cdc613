/*
 * Sends salesman requests through HttpMoths and turns each reply into a DataReturnModel for an
 * HttpCallBack. getSalesMan types the data as SalesmanBean and filters on the code; bind passes
 * every reply through. Network errors reach onFailure with a fixed message.
 */
package com.renleto.dragondelivery.MVP.bindSalesman;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.bindSalesman.addBindSalesMan.SalesmanBean;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Salesman requests. search and binding parse data as SalesmanBean; bind reads only the message.
 */
public class BindSalesManModel {

    /**
     * 查询业务员 and 已绑定业务员. Code 200 goes to onSuccess. Other codes go to onSuccess too when
     * allCodes is set, else to onFailure with the server message.
     */
    public void getSalesMan(String url, HashMap<String, Object> map, final boolean allCodes, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                // The TypeToken keeps the generic type, so data becomes a SalesmanBean rather than
                // a generic map.
                DataReturnModel<SalesmanBean> model = new Gson().fromJson(s, new TypeToken<DataReturnModel<SalesmanBean>>() {
                }.getType());
                if (model.getCode() == 200 || allCodes) {
                    callBack.onSuccess(model);
                } else {
                    // For a rejected code, the message goes to onFailure and then onError is
                    // called.
                    callBack.onFailure(model.getMsg());
                    callBack.onError();
                }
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

    /**
     * 绑定业务员. Every reply goes to onSuccess; the screen shows its message either way.
     */
    public void bind(String url, HashMap<String, Object> map, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                // Parsed with the raw class, so data carries no SalesmanBean typing. Callers read
                // only the code and the message.
                callBack.onSuccess(new Gson().fromJson(s, DataReturnModel.class));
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
