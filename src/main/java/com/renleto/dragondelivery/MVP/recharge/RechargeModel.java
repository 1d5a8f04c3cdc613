/*
 * Network side of the recharge screen. Each method sends a request through HttpMoths, parses the
 * JSON body with Gson into a typed DataReturnModel, and reports through the HttpCallBack the
 * presenter supplies. The list request treats 200 and 403 as success; the user-info request
 * accepts only 200.
 */
package com.renleto.dragondelivery.MVP.recharge;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class RechargeModel {
    //充值列表
    public void getRecharge(String url, HashMap<String,Object>map, final HttpCallBack httpCallBack) {
        HttpMoths.getIntance().startServerRequest(url, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String body) {
                DataReturnModel<List<RechargeCouponBean>> dataReturnModel = new Gson().fromJson(body, new TypeToken<DataReturnModel<List<RechargeCouponBean>>>() {
                }.getType());
                // 403 is forwarded as success so the view can log the user out; any other code
                // becomes onFailure with the server message.
                if (dataReturnModel.getCode() == 200||dataReturnModel.getCode()==403) {
                    httpCallBack.onSuccess(dataReturnModel);
                } else {
                    httpCallBack.onFailure(dataReturnModel.getMsg());
                }
            }

            // A network error reaches onError, which the view shows as a toast.
            @Override
            public void onErroy() {
                httpCallBack.onError();
            }

            @Override
            public void onFaild(String str) {

            }
        });
    }

    //获取用户余额信息
    public void getUserInfo(String url, HashMap<String,Object>map, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String str) {
                DataReturnModel<UserInfo> model = new Gson().fromJson(str, new TypeToken<DataReturnModel<UserInfo>>() {
                }.getType());
                // A non-200 answer calls onFailure and then onError; RechargePersenter shows the
                // message in onFailure and does nothing in onError.
                if (model.getCode() == 200) {
                    callBack.onSuccess(model);
                } else {
                    callBack.onFailure(model.msg);
                    callBack.onError();
                }
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }

            @Override
            public void onFaild(String str) {

            }
        });
    }
}
