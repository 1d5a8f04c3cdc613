/*
 * Sends a request through HttpMoths, parses the JSON reply into a DataReturnModel and routes it to
 * the caller's HttpCallBack. doUrl serves the push and time settings and passes codes 200 and 403
 * to onSuccess. doUserInfo parses data as UserInfo and passes only 200. Any other code calls
 * onFailure with the server's msg and then onError; transport errors from BaseServer call
 * onFailure only.
 */
package com.renleto.dragondelivery.MVP.setupSystem;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class SetUpModel {

    public void doUrl(String url, HashMap<String, Object> map, final HttpCallBack callBack) {

        HttpMoths.getIntance().startServerRequest(url,map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String returnStr) {
                // Parsed without a type argument; the presenter methods built on doUrl read only
                // code and msg from it.
                DataReturnModel dataReturnModel = new Gson().fromJson(returnStr, DataReturnModel.class);

                // 200 = success, 403 = logged out; both are handled by the view
                if (dataReturnModel.getCode() == 200 || dataReturnModel.getCode() == 403) {
                    callBack.onSuccess(dataReturnModel);
                } else {
                    callBack.onFailure(dataReturnModel.msg);
                    callBack.onError();
                }


            }

            // Transport failures reach onFailure (onError here also follows a refusal), so the
            // view shows them.
            @Override
            public void onFaild(String errorMsg) {
                callBack.onFailure(errorMsg);
            }

            @Override
            public void onErroy() {
                // Both error paths end in onFailure, so the view shows this fixed network-error
                // text through the same toast as a server refusal.
                callBack.onFailure("网络异常");
            }
        });
    }
    public void doUserInfo(String url, HashMap<String, Object> map, final HttpCallBack callBack) {

        HttpMoths.getIntance().startServerRequest(url,map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String returnStr) {
                // The TypeToken keeps the generic argument, so data is built as UserInfo, which is
                // what the presenter's cast expects.
                DataReturnModel<UserInfo> dataReturnModel = new Gson().fromJson(returnStr, new TypeToken<DataReturnModel<UserInfo>>() {}.getType());

                // Unlike doUrl, a 403 here counts as a failure, so only its msg reaches the view
                // and no logout follows.
                if (dataReturnModel.getCode() == 200) {
                    callBack.onSuccess(dataReturnModel);

                } else {
                    callBack.onFailure(dataReturnModel.msg);
                    callBack.onError();
                }


            }

            @Override
            public void onFaild(String errorMsg) {
                callBack.onFailure(errorMsg);
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }
        });
    }
}
