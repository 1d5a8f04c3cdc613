/*
 * Sits between the city screen and CityModel, turning model callbacks into view calls. The view
 * reference is set in attch and cleared in setonDestroy, and every callback checks it for null. As
 * a result, a response that arrives after destroy is dropped instead of touching a closed screen.
 */
package com.renleto.dragondelivery.MVP.locateCity;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class CityPersenter extends BasePersenter<ICityView> {
    private final CityModel cityModel = new CityModel();
    /**
     * Kept alongside the base class's reference so that setonDestroy can null it. The null checks
     * in getListCity's callback test this field.
     */
    private ICityView iCityView;
    @Override
    public void attch(ICityView iCityView) {
        super.attch(iCityView);
        this.iCityView = iCityView;
    }

    public void getListCity(String url, HashMap<String,Object> map){
        cityModel.getCitys(url,map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iCityView!=null)
                    iCityView.showData(dataReturnModel);
            }

            @Override
            public void onFailure(String error) {
                if (iCityView!=null)
                    iCityView.showToast(error);
            }

            @Override
            public void onError() {
                // A connection error has no server message, so a fixed network-error text is shown
                // instead.
                if (iCityView!=null)
                    iCityView.showToast("网络异常");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        // Runs after super so that any in-flight getListCity callback finds null and does nothing.
        iCityView = null;
    }
}
