/*
 * Sends two kinds of update request through HttpMoths and parses each raw JSON reply into a
 * DataReturnModel with Gson. Each method subscribes a BaseServer and maps its three outcomes onto
 * the caller's HttpCallBack. The two methods differ only in which reply codes count as success.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;

import java.util.HashMap;

public class UpdateModel {
    public void doUpdate(String url, HashMap<String,Object> params, final HttpCallBack callBack){

        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String responseBody) {
                // Gson parses the whole body, and the code field then picks the branch; for any
                // rejected code, msg is passed on.
                DataReturnModel model = new Gson().fromJson(responseBody,DataReturnModel.class);
                // 403 also goes to onSuccess, so the receiver must check the code itself; a 403
                // reply never reaches onFailure here.
                if (model.getCode()==200||model.getCode()==403) {
                    callBack.onSuccess(model);
                } else {
                    callBack.onFailure(model.msg);
                    callBack.onError();
                }

            }

            // A failed request is told like a rejected code: onFailure, then onError.
            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
                callBack.onError();
            }

            // Unlike onErroy, this path reports only onFailure and never calls onError.
            @Override
            public void onFaild(String error) {
                callBack.onFailure(error);
            }
        });
    }
    public void adderssUpdate(String url, HashMap<String,Object> params, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String responseBody) {
                DataReturnModel model = new Gson().fromJson(responseBody,DataReturnModel.class);
                // Only 200 succeeds here; a 403 counts as a rejection and its msg goes to
                // onFailure.
                if (model.getCode()==200) {
                    callBack.onSuccess(model);
                } else {
                    callBack.onFailure(model.msg);
                    callBack.onError();
                }

            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
                callBack.onError();
            }

            @Override
            public void onFaild(String error) {
                callBack.onFailure(error);
            }
        });
    }

}
