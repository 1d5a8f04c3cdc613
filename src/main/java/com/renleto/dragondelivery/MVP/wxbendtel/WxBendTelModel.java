/*
 * Network layer for the phone-binding screen: each method sends the given parameters to the url
 * through the shared request helper and subscribes with a BaseServer callback. A successful
 * response is parsed with Gson; a code of 200 goes to onSuccess, while any other code reports the
 * server message through onFailure and then calls onError. A transport error reports a fixed
 * network-error message, and the onFaild path reports nothing, so the caller gets no callback in
 * that case. The methods differ mainly in the data type given to Gson.
 */
package com.renleto.dragondelivery.MVP.wxbendtel;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.LoginBean;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class WxBendTelModel {
    /**
     * Parses data as LoginBean so that the view can cast getData to LoginBean.
     */
    public void bind(String url, HashMap<String,Object> map, final HttpCallBack call){
        HttpMoths.getIntance().startServerRequest(url,map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String s) {
                        // The anonymous TypeToken subclass keeps the generic argument at runtime;
                        // with the plain class, Gson would leave data as a generic map.
                        Type type=new TypeToken<DataReturnModel<LoginBean>>(){}.getType();
                        DataReturnModel<LoginBean> model=new Gson().fromJson(s,type);
                        if (model.getCode()==200){
                            call.onSuccess(model);
                        }else {
                            call.onFailure(model.getMsg());
                            // onError follows onFailure; the presenter in this package leaves
                            // onError empty, so the message is what reaches the user.
                            call.onError();
                        }
                    }
                    @Override
                    public void onFaild(String s) {

                    }

                    @Override
                    public void onErroy() {
                        // Only onFailure is called here, not onError.
                        call.onFailure("网络异常");
                    }
                });
    }

    /**
     * Parses without a data type, so any data field stays in Gson's default form; the view reads
     * only the message.
     */
    public void doTransfer(String url,HashMap<String,Object> map,final HttpCallBack httpCallBack){
        HttpMoths.getIntance().startServerRequest(url,map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String s) {
                        Gson gson=new Gson();
                        DataReturnModel model=gson.fromJson(s,DataReturnModel.class);
                        if (model.getCode()==200){
                            httpCallBack.onSuccess(model);
                        }else {
                            httpCallBack.onFailure(model.msg);
                            httpCallBack.onError();
                        }
                    }

                    @Override
                    public void onFaild(String s) {

                    }

                    @Override
                    public void onErroy() {
                        httpCallBack.onFailure("网络异常");
                    }
                });

    }

    /**
     * Same handling as doTransfer; used to request the SMS code.
     */
    public void getSMS(String url,HashMap<String,Object> map,final HttpCallBack httpCallBack){
        HttpMoths.getIntance().startServerRequest(url,map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String s) {
                        Gson gson=new Gson();
                        DataReturnModel model=gson.fromJson(s,DataReturnModel.class);
                        if (model.getCode()==200){
                            httpCallBack.onSuccess(model);
                        }else {
                            httpCallBack.onFailure(model.msg);
                            httpCallBack.onError();
                        }
                    }

                    @Override
                    public void onFaild(String s) {

                    }

                    @Override
                    public void onErroy() {
                        httpCallBack.onFailure("网络异常");
                    }
                });
    }
    /**
     * Like bind, but with UserInfo as the data type, which the presenter's cast relies on.
     */
    public void getUserInfo(String url, HashMap<String, Object> parmas, final HttpCallBack call) {

        HttpMoths.getIntance().startServerRequest(url, parmas)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        Type type=new TypeToken<DataReturnModel<UserInfo>>(){}.getType();
                        DataReturnModel<UserInfo> model = gson.fromJson(s, type);


                        if (model.getCode() == 200) {
                            call.onSuccess(model);
                        } else {
                            call.onFailure(model.msg);
                            call.onError();
                        }
                    }

                    @Override
                    public void onFaild(String s) {

                    }

                    @Override
                    public void onErroy() {
                        call.onFailure("网络异常");
                    }
                });
    }
}
