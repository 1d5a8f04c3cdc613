/*
 * Connects the shop-info screen to ShopInfoModel. Each public method starts one request and routes
 * its callbacks to a view method: showData, showInfo or showLogo on success, and showToast on
 * failure. The view reference is held from attch until setonDestroy clears it. Every callback that
 * touches the view checks it for null, so replies arriving after the screen is destroyed are
 * dropped.
 */
package com.renleto.dragondelivery.MVP.personInfo.shopinfo;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class ShopInfoPersenter extends BasePersenter<IShopInfoView> {
    private final ShopInfoModel shopInfoModel;
    /**
     * Kept beside the base class's reference so setonDestroy can clear it while the callbacks
     * check it.
     */
    private IShopInfoView iShopInfoView;

    public ShopInfoPersenter() {
        shopInfoModel = new ShopInfoModel();
    }

    public void attch(IShopInfoView view) {
        super.attch(view);
        this.iShopInfoView = view;
    }


    public void sendSMS(String endUrl, HashMap<String, Object> params) {
        shopInfoModel.getSMS(endUrl, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                if (iShopInfoView != null) {
                    iShopInfoView.showData(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iShopInfoView != null) {
                    iShopInfoView.showToast(msg);
                }
            }

            // Left empty because getSMS always calls onFailure just before onError, and that
            // already showed the message.
            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void setShopInfo(String endUrl, final HashMap<String, Object> params) {
        shopInfoModel.resetInfo(endUrl, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                if (iShopInfoView != null) {
                    iShopInfoView.showInfo(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iShopInfoView != null) {
                    iShopInfoView.showToast(msg);
                }
            }

            // Empty for the same reason as in sendSMS: resetInfo calls onFailure right before it.
            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    public void getLoadLogo(String endUrl, String file) {
        shopInfoModel.uploadAvatar(endUrl, file, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                if (iShopInfoView != null) {
                    iShopInfoView.showLogo(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iShopInfoView != null) {
                    iShopInfoView.showToast(msg);
                }
            }

            // uploadAvatar calls this only for a failed call, with no message, so a fixed
            // network-error text is shown.
            @Override
            public void onError() {
                if (iShopInfoView != null) {
                    iShopInfoView.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void setonDestroy() {
        super.setonDestroy();
        iShopInfoView = null;
    }
}
