/*
 * Request layer for the payment screen. Each of the three methods sends a request through
 * HttpMoths, parses the JSON reply with Gson into DataReturnModel, and reports to the supplied
 * HttpCallBack. payMoney passes both 200 and 403 on as success, while payWX and payZFB accept only
 * 200. Any other code goes to onFailure with the server message, and a network error goes to
 * onError.
 */
package com.renleto.dragondelivery.MVP.recharge.payMoney;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class PayMoneyModel {

    //充值支付
    public void payMoney(String url, HttpCallBack callBack, HashMap<String,Object>map) {
        HttpMoths.getIntance().startServerRequest(url,map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                // Parsed with the raw class, so Gson has no element type for the data field and
                // keeps plain JSON values; a JSON string arrives as a String, as
                // PayMoneyActivity.showData requires.
                DataReturnModel model = new Gson().fromJson(s, DataReturnModel.class);
                // 403 is forwarded as success so the screen can post LoginOutEvent and close.
                if (model.getCode() == 200||model.getCode()==403) {
                    callBack.onSuccess(model);
                } else {
                    callBack.onFailure(model.getMsg());
                }
            }

            // A network error reaches onError, which the view shows as a message.
            @Override
            public void onErroy() {
                callBack.onError();
            }

            @Override
            public void onFaild(String s) {

            }
        });
    }

    //获取微信支付信息
    public void payWX(String url, HashMap<String,Object>map,HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url,map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                // The TypeToken gives the data field the PayWXBean type, so callers get a parsed
                // bean rather than a generic map.
                DataReturnModel<PayWXBean> model = new Gson().fromJson(s, new TypeToken<DataReturnModel<PayWXBean>>() {
                }.getType());
                if (model.getCode() == 200) {
                    callBack.onSuccess(model);
                } else {
                    callBack.onFailure(model.getMsg());
                }
            }

            @Override
            public void onErroy() {
                callBack.onError();
            }

            @Override
            public void onFaild(String s) {

            }
        });
    }

    //获取支付宝信息
    public void payZFB(String url,HashMap<String,Object>hashMap,HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url,hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                // Raw parse as in payMoney; here 403 goes to onFailure like any other non-200
                // code.
                DataReturnModel model = new Gson().fromJson(s, DataReturnModel.class);
                if (model.getCode() == 200) {
                    callBack.onSuccess(model);
                } else {
                    callBack.onFailure(model.getMsg());
                }
            }

            @Override
            public void onErroy() {
                callBack.onError();
            }

            @Override
            public void onFaild(String s) {

            }
        });
    }

}
