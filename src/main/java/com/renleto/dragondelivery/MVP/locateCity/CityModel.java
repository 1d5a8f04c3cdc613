/*
 * Turns a city-list response string into a DataReturnModel holding RegionInfo items and passes it
 * to an HttpCallBack. CityPersenter supplies that callback and forwards each outcome to the view.
 */
package com.renleto.dragondelivery.MVP.locateCity;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.RegionInfo;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Fetches the city list and hands the parsed DataReturnModel to the callback: code 200 or 403 to
 * onSuccess, other codes to onFailure and a failed connection to onError.
 */
public class CityModel {
    public void getCitys(String url, HashMap<String, Object> params, HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(url, params)
                .subscribe(new BaseServer() {
                    @Override
                    public void onSuccess(String str) {
                        // The TypeToken keeps the generic type, so Gson builds RegionInfo objects
                        // for data instead of generic maps; LocateCityActivity.showData depends on
                        // this when it casts data to List<RegionInfo>.
                        DataReturnModel<List<RegionInfo>> dataReturnModel = new Gson().fromJson(str, new TypeToken<DataReturnModel<List<RegionInfo>>>() {
                        }.getType());
                        // 403 goes to onSuccess rather than onFailure so the view can act on it;
                        // LocateCityActivity.showData answers it by posting a logout event and
                        // closing.
                        if (dataReturnModel.code == 200 || dataReturnModel.getCode() == 403) {
                            callBack.onSuccess(dataReturnModel);
                        } else {
                            // Calls this observer's own onFaild, so a rejected code takes the same
                            // route to callBack.onFailure as a transport failure, carrying the
                            // server's msg.
                            onFaild(dataReturnModel.msg);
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
