/*
 * Fetches the user info through HttpMoths and sorts the reply for the callback. The raw JSON
 * string is parsed into DataReturnModel<UserInfo>. Codes 200 and 403 go to onSuccess, and any
 * other code goes to onFailure with the server message, followed by onError. A transport error
 * goes to onFailure with a fixed network-error text.
 */
package com.renleto.dragondelivery.MVP.personInfo;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ShopInfoSearchModel {
    public void getUserInfo(String api,HashMap<String, Object> map, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(api,map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String model) {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds data as a UserInfo rather than a generic map.
                        DataReturnModel<UserInfo> jsonRet = new Gson().fromJson(model, new TypeToken<DataReturnModel<UserInfo>>() {
                        }.getType());
                        if ((jsonRet.getCode() == 200)||(jsonRet.getCode() == 403)) {
                            // 状态码为200或403时返回带data对象的实体类
                            callBack.onSuccess(jsonRet);
                        } else {
                            callBack.onFailure(jsonRet.msg);
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onFaild(String model) {
                    }

                    @Override
                    public void onErroy() {
                        callBack.onFailure("网络异常");
                    }
                });
    }
}
