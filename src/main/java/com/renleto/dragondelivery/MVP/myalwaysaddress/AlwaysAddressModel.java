/*
 * Sends address requests through HttpMoths and turns each JSON reply into a DataReturnModel for an
 * HttpCallBack. Each of the three methods subscribes a BaseServer to its request and forwards the
 * error and failure hooks unchanged; only the success hook parses and checks the code. The two
 * list methods parse into a typed list of AddressBean, while setDefault parses the raw
 * DataReturnModel class.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Each method parses the raw JSON with Gson and hands codes 200 and 403 to the callback's
 * onSuccess, any other code to its onFailure, and a failed request to its onError.
 */
public class AlwaysAddressModel {




    /**
     * Follows the same flow as getAddressList below. The presenter calls it from
     * getaddAddressDefaultlist and sends the outcome to addAdresslist or showaddresslist.
     */
    public  void getAddAdressDefaultlist(String url, HashMap<String, Object> map, final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,map)
                .subscribe(new BaseServer() {
                    @Override
                    public void onErroy() { callBack.onError(); }
                    @Override
                    public void onFaild(String msg) { callBack.onFailure(msg); }

                    @Override
                    public void onSuccess(String json) {
                        // The anonymous TypeToken subclass keeps the generic type at runtime, so
                        // Gson can build AddressBean objects for the list; passing a plain
                        // DataReturnModel.class would lose the element type.
                        DataReturnModel<List<AddressBean>> surReturnDataModel = new Gson().fromJson(json,
                                new TypeToken<DataReturnModel<List<AddressBean>>>() {}.getType());
                        // Any other code goes to this subscriber's own onFaild, which hands the
                        // server's msg to the callback's onFailure.
                        if(200==surReturnDataModel.getCode() || 403==surReturnDataModel.getCode()){
                            callBack.onSuccess(surReturnDataModel);
                        }else {
                            onFaild(surReturnDataModel.msg);
                        }
                    }
                });


    }


    /*
    * 获取常用地址列表
    * */
    public void getAddressList (String url, HashMap<String,Object > parens, final HttpCallBack httpCallBack){


        HttpMoths.getIntance().startServerRequest(url,parens)
                .subscribe(new BaseServer() {
                    @Override
                    public void onErroy() {
                        // A request that fails without a server reply ends here, and the presenter
                        // then shows its fixed network-error message.
                        httpCallBack.onError();
                    }

                    @Override
                    public void onFaild(String msg) {
                        httpCallBack.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(String json) {

                        DataReturnModel<List<AddressBean>> surReturnDataModel = new Gson().fromJson(json,
                                new TypeToken<DataReturnModel<List<AddressBean>>>() {}.getType());



                        // Code 403 is passed to onSuccess just like 200, so the receiver must read
                        // the code to tell them apart. For example, a reply with code 403 still
                        // reaches the presenter's showData.
                        if (
                                surReturnDataModel.getCode() == 200 ||
                                surReturnDataModel.getCode() == 403){

                            httpCallBack.onSuccess(surReturnDataModel);
                        }else {
                            // For example, a reply with code 500 and msg "x" ends in
                            // httpCallBack.onFailure("x") through the subscriber's own onFaild.
                            onFaild(surReturnDataModel.msg);
                        }
                    }
                });
    }
/*
* 设为默认
* */
    public void setDefault(String url,HashMap<String,Object>parens,final HttpCallBack callBack){
        HttpMoths.getIntance().startServerRequest(url,parens)
                .subscribe(new BaseServer() {
                    @Override
                    public void onErroy() {
                        callBack.onError();
                    }

                    @Override
                    public void onFaild(String msg) {
                        callBack.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(String json) {
                        // Parsed with the raw class, Gson gets no type argument for the payload
                        // and so cannot turn it into AddressBean objects.
                        DataReturnModel model=new Gson().fromJson(json,DataReturnModel.class);
                        if (model.getCode()==200||model.getCode()==403){
                            callBack.onSuccess(model);
                        }else {
                            // A rejected code goes straight to the callback's onFailure with the
                            // server's msg.
                            callBack.onFailure(model.msg);

                        }

                    }
                });
    }
}
