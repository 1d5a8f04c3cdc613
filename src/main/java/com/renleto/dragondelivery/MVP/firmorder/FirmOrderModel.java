/*
 * Five request methods follow one pattern. Each starts a request through the HttpMoths singleton,
 * subscribes a BaseServer, and turns its callbacks into HttpCallBack calls. They differ in the
 * type Gson uses for the data payload: FirmOrderBean, OneKeyOrderBean, UserInfo or MoreBean, or no
 * concrete type for getPayType. Code that reads dataReturnModel.data relies on that type.
 * FirmOrderPersenter, for example, casts getUserInfo's data to UserInfo.
 */
package com.renleto.dragondelivery.MVP.firmorder;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.firmorder.bean.FirmOrderBean;
import com.renleto.dragondelivery.MVP.homepage.MoreBean;
import com.renleto.dragondelivery.MVP.meituan.OneKeyOrderBean;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Network calls for the order confirmation screen. Each one posts hashMap to serviceUrl and parses
 * the reply with Gson. Codes 200 and 403 go to onSuccess, and everything else goes to onFailure.
 * A transport error reaches onError (getUserInfo, whose onError follows a refusal, gets onFailure).
 */
public class FirmOrderModel {
     public void getPerfect(String serviceUrl, HashMap<String, Object> hashMap, final HttpCallBack callBack){
         HttpMoths.getIntance().startServerRequest(serviceUrl,hashMap).subscribe(new BaseServer() {
             @Override
             public void onSuccess(String data) {
                 // The TypeToken makes Gson build data as a FirmOrderBean rather than a generic
                 // map.
                 DataReturnModel<FirmOrderBean> returnModel=new Gson().fromJson(data,new TypeToken<DataReturnModel<FirmOrderBean>>(){}.getType());
                 if(returnModel.getCode()==200||returnModel.getCode()==403){
                     callBack.onSuccess(returnModel);
                 }else {
                     callBack.onFailure(returnModel.getMsg());
                 }
             }

             @Override
             public void onFaild(String error) {
                 // A refusal from the server layer passes its error text straight to onFailure.
                 callBack.onFailure(error);
             }

             @Override
             public void onErroy() {
                 callBack.onError();
             }
         });
    }

    public void getPerts(String serviceUrl, HashMap<String, Object> hashMap, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(serviceUrl,hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                // Data is parsed as OneKeyOrderBean. The presenter passes the whole model to
                // showonckey.
                DataReturnModel<OneKeyOrderBean> returnModel=new Gson().fromJson(data,new TypeToken<DataReturnModel<OneKeyOrderBean>>(){}.getType());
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


    public void getUserInfo(String serviceUrl, HashMap<String, Object> hashMap, final HttpCallBack callBack){
         HttpMoths.getIntance().startServerRequest(serviceUrl,hashMap).subscribe(new BaseServer() {
             @Override
             public void onSuccess(String data) {
                 // Data is parsed as UserInfo. FirmOrderPersenter.UserInfo casts data to that
                 // type, which holds only because of this TypeToken.
                 DataReturnModel<UserInfo> returnModel=new Gson().fromJson(data,new TypeToken<DataReturnModel<UserInfo>>(){}.getType());
                 if(returnModel.getCode()==200||returnModel.getCode()==403){
                     callBack.onSuccess(returnModel);
                 }else {
                     // Any code other than 200 or 403 fires onFailure and then onError.
                     // FirmOrderPersenter.UserInfo leaves onError empty, so only the toast shows.
                     callBack.onFailure(returnModel.msg);
                     callBack.onError();
                 }
             }

             @Override
             public void onFaild(String error) {
                 callBack.onFailure(error);
             }

             @Override
             public void onErroy() {
                 // A transport error becomes onFailure with the fixed text "网络异常", the same text
                 // the other presenter callbacks show from onError.
                 callBack.onFailure("网络异常");
             }
         });
    }


    public void getOtherService(String serviceUrl, HashMap<String, Object> hashMap, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(serviceUrl,hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                // Data is parsed as MoreBean and passed on whole to showOtherService.
                DataReturnModel<MoreBean> returnModel=new Gson().fromJson(data,new TypeToken<DataReturnModel<MoreBean>>(){}.getType());
                if(returnModel.getCode()==200||returnModel.getCode()==403){
                    callBack.onSuccess(returnModel);
                }else {
                    callBack.onFailure(returnModel.msg);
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


    public  void getPayType(String serviceUrl, HashMap<String,Object> hashMap, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(serviceUrl,hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String data) {
                // Parsed with the raw class, so the payment reply's data gets no concrete type.
                DataReturnModel returnModel=new Gson().fromJson(data,DataReturnModel.class);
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
