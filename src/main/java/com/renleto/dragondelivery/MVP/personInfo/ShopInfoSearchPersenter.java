/*
 * Bridges ShopInfoSearchModel and IShopInfoSearchView. getInfo starts the request, and its
 * callback forwards successful replies as showData and then showUserInfo, and failure messages as
 * showToast. Every forward is skipped while no view has been attached.
 */
package com.renleto.dragondelivery.MVP.personInfo;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

import java.util.HashMap;

public class ShopInfoSearchPersenter extends BasePersenter<IShopInfoSearchView> {
    private final ShopInfoSearchModel shopInfoSearchModel = new ShopInfoSearchModel();
    /**
     * Own copy of the view given to attch, read by the callbacks; null until attch runs.
     */
    private IShopInfoSearchView iShopInfoSearchView;

    @Override
    public void attch(IShopInfoSearchView view) {
        super.attch(view);
        this.iShopInfoSearchView = view;
    }

    public void getInfo(String api,HashMap<String, Object> map){
        shopInfoSearchModel.getUserInfo(api,map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel data) {
                // showData checks the code (403 ends the session). A reply with null data casts to
                // null, and showUserInfo ignores null.
                UserInfo model = (UserInfo) data.data;
                if (null != iShopInfoSearchView) {
                    iShopInfoSearchView.showData(data);
                    // Runs after showData, so for a 403 the logout event is posted before the
                    // fields are filled.
                    iShopInfoSearchView.showUserInfo(model);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
            @Override
            public void onFailure(String msg) {
                if (null != iShopInfoSearchView) {
                    iShopInfoSearchView.showToast(msg);
                }
            }


        });
    }

}
