/*
 * Three requests share one shape: each starts a request through HttpMoths with the given url and
 * parameter map, subscribes a BaseServer, and turns its callbacks into HttpCallBack calls. They
 * differ only in the Gson target type and in which codes count as success: 200 for doRegister, 200
 * or 403 for getUserInfo, and 200, 1201 or 403 for sendSMS. Callers get a parsed DataReturnModel
 * on success, so they still read getCode themselves where more than one code is accepted.
 */
package com.renleto.dragondelivery.MVP.register;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.LoginBean;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Network calls for registration. Each parses the body with Gson and sends accepted codes to
 * onSuccess. Any other code calls onFailure with the server msg, then onError. Transport errors
 * call onFailure with "网络异常".
 */
public class RegisterModel {

    /**
     * Parses the reply as DataReturnModel<LoginBean>, which is where RegisterActivity later reads
     * the token.
     */
    public void doRegister(String url, HashMap<String,Object> map, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onErroy() {
                        callBack.onFailure("网络异常");
                    }

                    @Override
                    public void onSuccess(String bean) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic argument at runtime,
                        // which Gson needs to build a LoginBean for data rather than a generic
                        // map.
                        DataReturnModel<LoginBean> dataReturnModel = gson.fromJson(bean, new TypeToken<DataReturnModel<LoginBean>>(){}.getType());
                        if (dataReturnModel.getCode()==200){
                            callBack.onSuccess(dataReturnModel);
                        }else{
                            // onFailure runs before onError, so the presenter's message handling
                            // happens first; RegisterPersenter's onError does nothing.
                            callBack.onFailure(dataReturnModel.msg);
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onFaild(String msg) {

                    }
                });
    }

    /**
     * Code 403 counts as success here, so it reaches the caller's onSuccess together with 200.
     */
    public void getUserInfo(String url, HashMap<String, Object> map, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onErroy() {
                        callBack.onFailure("网络异常");
                    }

                    @Override
                    public void onSuccess(String bean) {
                        Gson gson = new Gson();
                        // Reply data is parsed as UserInfo, which RegisterPersenter.UserInfo casts
                        // it to.
                        DataReturnModel<UserInfo> dataReturnModel = gson.fromJson(bean, new TypeToken<DataReturnModel<UserInfo>>(){}.getType());
                        if (dataReturnModel.getCode() == 200 || dataReturnModel.getCode() == 403) {
                            callBack.onSuccess(dataReturnModel);
                        } else {
                            callBack.onFailure(dataReturnModel.msg);
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onFaild(String msg) {
                    }
                });

    }

    /**
     * Accepts 1201 alongside 200 and 403; RegisterTelActivity.showData treats 1201 like 200 and
     * moves on to the next screen.
     */
    public void sendSMS(String url,HashMap<String,Object> map,final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url, map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onErroy() {
                        callBack.onFailure("网络异常");
                    }

                    @Override
                    public void onSuccess(String bean) {
                        Gson gson = new Gson();
                        // Reply data is parsed as LoginBean. RegisterPersenter sends both its SMS
                        // and register requests through this method.
                        DataReturnModel<LoginBean> dataReturnModel = gson.fromJson(bean,new TypeToken<DataReturnModel<LoginBean>>(){}.getType());
                        if (dataReturnModel.getCode() == 200 || dataReturnModel.getCode() == 1201 || dataReturnModel.getCode() == 403) {
                            callBack.onSuccess(dataReturnModel);
                        } else {
                            callBack.onFailure(dataReturnModel.msg);
                            callBack.onError();
                        }
                    }

                    @Override
                    public void onFaild(String msg) {

                    }
                });

    }
}
