/*
 * Both methods subscribe a BaseServer to HttpMoths' request for the given URL and params, and turn
 * its callbacks into HttpCallBack calls. They differ only in parsing. getMeiTuanSelonValue uses a
 * type token, so the data arrives as a List<MeiTuanSelBean>. getMeiTuanSettionValue parses into a
 * raw DataReturnModel and leaves its data untyped. Neither method calls onComplete.
 */
package com.renleto.dragondelivery.MVP.MeiTuanSetting;

import android.util.Log;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Sends requests and parses the JSON with Gson; code 200 reaches httpCallBack.onSuccess, other
 * codes onFailure and transport errors onError.
 */
public class MeiTuanSettionModel {
    //抓单的设置
    public void getMeiTuanSelonValue(String url, HashMap<String, Object> params, HttpCallBack httpCallBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onErroy() {
                httpCallBack.onError();
            }

            @Override
            public void onFaild(String msg) {
                httpCallBack.onFailure(msg);
            }

            @Override
            public void onSuccess(String msg) {
                Log.i("mybean",msg);
                Gson gson= new Gson();
                // The TypeToken keeps the generic element type. With DataReturnModel.class alone,
                // Gson would build maps for the list elements, and the activity's cast to
                // MeiTuanSelBean items would not hold.
                DataReturnModel<List<MeiTuanSelBean>> returnModel = gson.fromJson(msg, new TypeToken<DataReturnModel<List<MeiTuanSelBean>>>() {
                }.getType());
                if (returnModel.code==200){
                    httpCallBack.onSuccess(returnModel);
                }else {
                    // Non-200 goes to onFaild above, which hands the msg to httpCallBack.onFailure.
                    onFaild(returnModel.msg);
                }

            }
        });
    }
    //抓改单子的设置
    public void getMeiTuanSettionValue(String url, HashMap<String, Object> params, HttpCallBack httpCallBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onErroy() {
                httpCallBack.onError();
            }

            @Override
            public void onFaild(String msg) {
                httpCallBack.onFailure(msg);
            }

            @Override
            public void onSuccess(String msg) {
                Gson gson=new Gson();
                // No element type is needed here, because the screen reads only the reply's code
                // and message.
                DataReturnModel returnModel = gson.fromJson(msg, DataReturnModel.class);
                if (returnModel.code==200){
                    httpCallBack.onSuccess(returnModel);
                }else {
                    onFaild(returnModel.msg);
                }
            }
        });
    }
}
