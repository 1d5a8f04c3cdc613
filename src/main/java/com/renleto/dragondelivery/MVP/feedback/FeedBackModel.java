/*
 * Posts the feedback map to the given URL through the HttpMoths singleton, parses the reply into a
 * DataReturnModel with Gson, and passes the result to the HttpCallBack.
 */
package com.renleto.dragondelivery.MVP.feedback;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Both 200 and 403 replies go to onSuccess, and any other code goes to onFailure with the server
 * message. A transport failure goes to onError.
 */
public class FeedBackModel {
     public  void submitFeekBack(String serviceUrl, HashMap<String,Object> hashMap, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(serviceUrl,hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                // Parsed with the raw class and no type token, so any data payload gets no
                // concrete type. The activity reads only code and msg.
                DataReturnModel returnModel = new Gson().fromJson(data,DataReturnModel.class);
                if(returnModel.getCode()==200||returnModel.getCode()==403){
                    callBack.onSuccess(returnModel);
                }else {
                    callBack.onFailure(returnModel.getMsg());
                }

            }

            @Override
            public void onFaild(String error) {
                callBack.onFailure(error);
            }

            @Override
            public void onErroy() {
                callBack.onError();
            }
        });
    }
}
