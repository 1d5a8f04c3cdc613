/*
 * Wraps the home-page endpoints. Each public method takes a path and a parameter map, starts a
 * request, and reports back only through the HttpCallBack it was given, so the caller never
 * handles the raw response string. The accepted codes differ by method: placeOrder and getData
 * accept only 200; getAddressList, getCarType, getUserInfo and doOut also accept 403; getMeiTuan
 * accepts 200, 403 and 1243. The class holds no fields, and each reply builds its own Gson.
 */
package com.renleto.dragondelivery.MVP.homepage;

import android.util.Log;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuanModel;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Each method sends the request through HttpMoths, parses the body with Gson into a
 * DataReturnModel typed for that endpoint, and uses the code field to pick a callback. A
 * transport-level failure reaches onError, or onFailure("网络异常") where onError also follows a
 * refusal.
 */
public class HomePagerModel {

    //确認下單
    public void placeOrder(String path,  HashMap<String,Object> map,HttpCallBack callBack){
        // The anonymous BaseServer receives the reply. Here its three overrides map success,
        // onFaild and onErroy one to one onto the callback.
        HttpMoths.getIntance().startServerRequest(path,map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The TypeToken keeps the OrderBean type argument at runtime, so Gson builds an
                // OrderBean for the data part. Because the result is held as a raw
                // DataReturnModel, anyone who reads the data gets it untyped and must cast it to
                // OrderBean.
                DataReturnModel returnModel = gson.fromJson(s, new TypeToken<DataReturnModel<OrderBean>>() {
                }.getType());
                int code = returnModel.getCode();
                // Every code except 200 goes to onFailure with the server message, and that
                // includes 403, which most other methods here accept.
                if (code == 200) {
                    callBack.onSuccess(returnModel);
                } else  {
                    callBack.onFailure(returnModel.getMsg());
                }
            }

            @Override
            public void onFaild(String s) {
                callBack.onFailure(s);
            }

            @Override
            public void onErroy() {
                callBack.onError();
            }
        });
    }
    //默认地址
    public void getAddressList(String   path,HashMap<String ,Object> hashMap,HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(path,hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                DataReturnModel<List<AddressBean>> returnModel = gson.fromJson(s, new TypeToken<DataReturnModel<List<AddressBean>>>() {
                }.getType());
                int code = returnModel.getCode();
                // 403 is passed on as a success together with 200. The whole model, code included,
                // reaches the receiver, which can tell the two apart.
                if (code == 200 || code == 403) {
                    callBack.onSuccess(returnModel);
                } else {
                    // Other codes go to this object's own onFaild, which hands them to
                    // callBack.onFailure.
                    onFaild(returnModel.getMsg());
                }
            }

            @Override
            public void onFaild(String s) {
                callBack.onFailure(s);
            }

            @Override
            public void onErroy() {
                callBack.onError();
            }
        });
    }

    //车类型接口

    public void getCarType(String path, HashMap<String, Object> map, HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(path,map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                DataReturnModel<MoreBean> data = gson.fromJson(s, new TypeToken<DataReturnModel<MoreBean>>() {
                }.getType());
                int code = data.getCode();
                // As in getAddressList, 403 counts as success and the code travels inside the
                // model.
                if (code == 200 || code == 403) {
                    callBack.onSuccess(data);
                } else {
                    callBack.onFailure(data.getMsg());
                }
            }

            @Override
            public void onFaild(String s) {
                callBack.onFailure(s);
            }

            @Override
            public void onErroy() {
                callBack.onError();
            }
        });
    }
    //价格测算接口

    public void getData(String path,HashMap<String,Object> map,HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(path,map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                DataReturnModel<PriceBean> data = gson.fromJson(s, new TypeToken<DataReturnModel<PriceBean>>() {
                }.getType());
                int code = data.getCode();
                // Only 200 counts here. A refusal first sends the server message to onFailure and
                // then calls onError. A callback that shows something in both would give two
                // notices, for example a message and then a network-error toast for code 500.
                if (code==200){
                    callBack.onSuccess(data);
                }else {
                    callBack.onFailure(data.getMsg());
                    callBack.onError();
                }
            }

            @Override
            public void onFaild(String s) {
                callBack.onFailure(s);
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }
        });
    }

//美团信息
    public void getMeiTuan(String path,HashMap<String,Object> map,HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(path,map).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Gson gson=new Gson();
                DataReturnModel<MeiTuanModel> data = gson.fromJson(s, new TypeToken<DataReturnModel<MeiTuanModel>>() {
                }.getType());
                int code = data.getCode();
                // 1243 and 403 both reach onSuccess along with 200. Any other code gives onFailure
                // and then onError.
                if (code==200||code==1243||code==403) {
                    callBack.onSuccess(data);
                }else {
                    callBack.onFailure(data.getMsg());
                    callBack.onError();
                }
            }

            @Override
            public void onFaild(String s) {
                callBack.onFailure(s);
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }
        });
    }
//个人中心
    public void getUserInfo(String path,HashMap<String ,Object>  hashMap,HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(path,hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                // The raw body is logged at error level under the tag "spt-mt" on every reply,
                // before parsing.
                Log.e("spt-mt", "个人信息: "+s );
                Gson gson=new Gson();
                DataReturnModel<UserInfo> data = gson.fromJson(s, new TypeToken<DataReturnModel<UserInfo>>() {
                }.getType());
                int code = data.getCode();
                if (code==200||code==403){
                    callBack.onSuccess(data);
                }else {
                    callBack.onFailure(data.getMsg());
                    callBack.onError();
                }
            }

            @Override
            public void onFaild(String s) {
                callBack.onFailure(s);
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }
        });
    }
    //用户退出登录
    public void doOut(String path,HashMap<String,Object> hashMap,HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(path,hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // Parsed with the plain class instead of a TypeToken, so the data part is not
                // bound to any bean class. Only code and msg are read here.
                DataReturnModel returnModel = gson.fromJson(s, DataReturnModel.class);
                int code = returnModel.getCode();
                if (code == 200||code== 403) {
                    callBack.onSuccess(returnModel);
                } else {
                    callBack.onFailure(returnModel.getMsg());
                    callBack.onError();
                }
            }

            @Override
            public void onFaild(String s) {
                callBack.onFailure(s);
            }

            @Override
            public void onErroy() {
                callBack.onFailure("网络异常");
            }
        });
    }


}
