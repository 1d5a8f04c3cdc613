/*
 * Runs the order screen's server calls. Each method starts a request on the shared HttpMoths
 * instance and subscribes a BaseServer whose three callbacks forward to the caller's HttpCallBack.
 * On success, a fresh Gson turns the body into a DataReturnModel whose payload type matches the
 * call. 200 and 403 count as success for the list, detail and address calls, only 200 for delete
 * and state, and 200 or 1211 for the one-key order. The class keeps no state, so its methods can
 * be called in any order and can overlap.
 */
package com.renleto.dragondelivery.MVP.myorderlist;

import android.util.Log;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.meituan.OneKeyOrderBean;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Request wrappers. Each one posts params to url through HttpMoths, parses the body with Gson, and
 * calls callBack.onSuccess or calls onFailure with the server msg, and onError when the request
 * itself fails. Which codes count as success differs per method, so the receiver must check the
 * code before using the payload.
 */
public class OrderListModel {

    /**
     * Fetches a further page of orders. The parse and the accepted codes match getOrderData; only
     * the presenter's handling differs.
     */
    public void getOrderMoreData(String url, HashMap<String,Object> params, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                // The TypeToken keeps the List<OrderBean> element type at runtime. Parsing with
                // the raw class would leave the payload as maps, and casts to OrderBean would fail
                // later.
                DataReturnModel dataReturnModel = new Gson().fromJson(s,new TypeToken<DataReturnModel<List<OrderBean>>>(){}.getType());
                // A 403 reaches onSuccess just like a 200, so the receiver must read the code
                // before treating the payload as a list.
                if(dataReturnModel.getCode() == 200 || dataReturnModel.code == 403){
                    callBack.onSuccess(dataReturnModel);
                }else{
                    callBack.onFailure(dataReturnModel.getMsg());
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


    /**
     * Deletes an order. Only 200 counts as success; every other code turns into onFailure with the
     * server's msg.
     */
    public void dodeleteOrder(String url,HashMap<String,Object> params,final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Log.i("ss",s);
                // Parsed with the raw class, so any payload comes back as maps and lists. That is
                // enough here because only code and msg are read.
                DataReturnModel dataReturnModel = gson.fromJson(s,DataReturnModel.class);
                if(dataReturnModel.getCode() == 200){
                    callBack.onSuccess(dataReturnModel);
                }else{
                    callBack.onFailure(dataReturnModel.getMsg());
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

    /**
     * Loads one order's detail into an OrderDetailBean payload, accepting 200 and 403 like the
     * list calls.
     */
    public void getOrderDetails(String url, HashMap<String,Object> params,final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                DataReturnModel dataReturnModel = new Gson().fromJson(s,new TypeToken<DataReturnModel<OrderDetailBean>>(){}.getType());
                if(dataReturnModel.code == 200 || dataReturnModel.code == 403){
                    callBack.onSuccess(dataReturnModel);
                }else{
                    callBack.onFailure(dataReturnModel.msg);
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

    /**
     * Fetches order state as a list of Long and accepts only 200. The presenter sends the result
     * to the same view method as a delete.
     */
    public void getOrderState(String url, HashMap<String,Object> params,final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Log.i("ss",s);
                // Each element must be an integral JSON number. A fraction or a non-number makes
                // fromJson throw JsonSyntaxException, which BaseServer ends in onErroy.
                DataReturnModel<List<Long>> dataReturnModel = gson.fromJson(s,new TypeToken<DataReturnModel<List<Long>>>(){}.getType());
                if(dataReturnModel.getCode() == 200){
                    callBack.onSuccess(dataReturnModel);
                }else{
                    callBack.onFailure(dataReturnModel.getMsg());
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

    /**
     * Used by the presenter for both the normal order list and search, so a change to its parse or
     * codes affects both screens.
     */
    public void getOrderData(String url, HashMap<String,Object> params, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Log.e("mt-spt","订单列表信息： "+s);
                DataReturnModel dataReturnModel = new Gson().fromJson(s,new TypeToken<DataReturnModel<List<OrderBean>>>(){}.getType());
                if(dataReturnModel.getCode() == 200 || dataReturnModel.getCode() == 403){
                    callBack.onSuccess(dataReturnModel);
                }else{
                    callBack.onFailure(dataReturnModel.getMsg());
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

    /**
     * Parses the payload as AddressBean from the address-book package. 403 again counts as
     * success, so an empty or refused list still reaches onSuccess.
     */
    public void getAddressList(String url, HashMap<String,Object> params, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                DataReturnModel dataReturnModel = new Gson().fromJson(s,new TypeToken<DataReturnModel<List<AddressBean>>>(){}.getType());
                if(dataReturnModel.code == 200 || dataReturnModel.code == 403){
                    callBack.onSuccess(dataReturnModel);
                }else{
                    callBack.onFailure(dataReturnModel.msg);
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

    /**
     * Places a one-key order with a OneKeyOrderBean payload.
     */
    public void doMeiTuanOrder(String url, HashMap<String,Object> params, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String s) {
                Log.i("json==",s);
                DataReturnModel dataReturnModel = new Gson().fromJson(s,new TypeToken<DataReturnModel<OneKeyOrderBean>>(){}.getType());
                // 1211 is accepted beside 200, so meiTuanOneKeyOrder in the view receives both and
                // must branch on the code.
                if(dataReturnModel.getCode() == 200 || dataReturnModel.getCode() == 1211){
                    callBack.onSuccess(dataReturnModel);
                }else{
                    callBack.onFailure(dataReturnModel.getMsg());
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
}
