/*
 * Fetches order detail for the refund-progress screen. startServerRequest sends the url and
 * parameters, and the subscribed BaseServer parses the JSON body with Gson. It then turns the
 * outcome into HttpCallBack calls: onSuccess for code 200, onFailure for any other code or for
 * onFaild from the base class, and onError for onErroy.
 */
package com.renleto.dragondelivery.MVP.refund.refundschedule;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class RefundSheduleModel {

    public void getOrderDetail(String url, HashMap<String, Object> hashMap, HttpCallBack httpCallBack) {
        HttpMoths.getIntance().startServerRequest(url, hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds the
                // data field as an OrderDetailBean rather than a generic map.
                DataReturnModel<OrderDetailBean> orderDetailBeanDataReturnModel = gson.fromJson(data, new TypeToken<DataReturnModel<OrderDetailBean>>() {
                }.getType());

                // Only code 200 counts as success. Any other code passes the server msg to this
                // object's own onFaild, which hands it to httpCallBack.onFailure.
                if (orderDetailBeanDataReturnModel.code == 200) {
                    httpCallBack.onSuccess(orderDetailBeanDataReturnModel);
                } else {
                    onFaild(orderDetailBeanDataReturnModel.msg);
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
