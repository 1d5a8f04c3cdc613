/*
 * Fetches an order list from the given url through HttpMoths and parses the JSON reply into a
 * DataReturnModel holding a list of MeiTuanOrderBean, handing the outcome to an HttpCallBack.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuanList;

import android.util.Log;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.newMeiTuan.model.MeiTuanOrderBean;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public class MeiTuanListModel {
    public void getMeiTuanList(String url, HashMap<String, Object> map, final HttpCallBack callBack) {

        HttpMoths.getIntance().startServerRequest(url,
                map).subscribe(new BaseServer() {
            @Override
            public void onErroy() {
                callBack.onError();
            }

            @Override
            public void onFaild(String json) {
                callBack.onFailure(json);
            }

            @Override
            public void onSuccess(String json) {
                Log.i("ss", "json===" + json);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the nested generic type, so list items
                // are parsed as MeiTuanOrderBean rather than plain maps.
                DataReturnModel<List<MeiTuanOrderBean>> dataReturnModel =
                        gson.fromJson(json, new TypeToken<DataReturnModel<List<MeiTuanOrderBean>>>() {
                        }.getType());
                if (dataReturnModel.code == 200) {
                    callBack.onSuccess(dataReturnModel);
                } else {
                    // A reply with any code other than 200 goes through onFaild, so the callback's
                    // onFailure gets the server's msg; for example, code 401 with msg "expired"
                    // yields onFailure("expired").
                    onFaild(dataReturnModel.msg);
                }
            }

        });

    }
}
