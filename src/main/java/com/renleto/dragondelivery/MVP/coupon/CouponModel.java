/*
 * Runs the coupon screen's two network calls through HttpMoths and turns each JSON reply into a
 * DataReturnModel with Gson, typed with CouponBean for the list and FirmOrderBean for the price
 * quote. Codes 200 and 403 go to the callback's onSuccess, so the view can handle both a result
 * and an expired login. Any other code goes to onFailure with the server's message. Transport
 * problems map onFaild to onFailure and onErroy to onError.
 */
package com.renleto.dragondelivery.MVP.coupon;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.firmorder.bean.FirmOrderBean;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class CouponModel {
    /**
     * 获取优惠卷列表
     * @param subUrl
     * @param pramaters
     * @param httpCallBack
     */
    public void getCouponList(String subUrl, HashMap<String, Object> pramaters,final HttpCallBack httpCallBack){
        HttpMoths.getIntance().startServerRequest(subUrl,pramaters).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                // getData() yields a CouponBean rather than a generic map; the cast in showData
                // relies on this.
                DataReturnModel dataReturnModel=new Gson().fromJson(json,new TypeToken<DataReturnModel<CouponBean>>() {
                }.getType());
                // Passing 403 as success lets showData run its logout path, while a reply with,
                // for example, code 500 reaches showToast with its msg instead.
                if (dataReturnModel.code == 200||dataReturnModel.getCode() == 403){
                    httpCallBack.onSuccess(dataReturnModel);
            }else {
                httpCallBack.onFailure(dataReturnModel.msg);
              }
            }
            // Network failures and errors reach onError, which closes the loading dialog.
            @Override
            public void onFaild(String message) {
                httpCallBack.onFailure(message);
            }
            @Override
            public void onErroy() {
                httpCallBack.onError();
            }
        });
    }
    /**
     * 获取价格
     * @param subUrl
     * @param pramaters
     * @param httpCallBack
     */
    public void getPerfect(String subUrl, HashMap<String, Object> pramaters, final HttpCallBack httpCallBack){
        HttpMoths.getIntance().startServerRequest(subUrl,pramaters).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String json) {
               // Parsed the same way as the list but typed to FirmOrderBean, which showPrice casts
               // getData() to.
               DataReturnModel dataReturnModel=new Gson().fromJson(json,new TypeToken<DataReturnModel<FirmOrderBean>>() {
                }.getType());
                if (dataReturnModel.getCode() == 200||dataReturnModel.getCode() == 403){
                    httpCallBack.onSuccess(dataReturnModel);
                }else {
                    httpCallBack.onFailure(dataReturnModel.getMsg());
                }
            }

            @Override
            public void onFaild(String message) {
                httpCallBack.onFailure(message);
            }

            @Override
            public void onErroy() {
                httpCallBack.onError();
            }
        });
    }
}
