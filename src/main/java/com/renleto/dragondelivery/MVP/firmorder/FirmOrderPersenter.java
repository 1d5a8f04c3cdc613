/*
 * Passes FirmOrderModel results to IFirmOrderView. Each public method makes one model call, maps a
 * successful reply to one view method, and maps failures to showToast. The view is stored by attch
 * and cleared by setonDestroy. Every callback checks it for null, so replies after destroy are
 * dropped, and requests made before attch are discarded too.
 */
package com.renleto.dragondelivery.MVP.firmorder;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

import java.util.HashMap;

public class FirmOrderPersenter extends BasePersenter<IFirmOrderView> {
    private IFirmOrderView iFirmOrderView;
    /**
     * One model instance serves all five requests.
     */
    private final FirmOrderModel firmOrderModel=new FirmOrderModel();



    /**
     * Loads the user profile through getUserInfo and calls showUserInfo on success. onError is
     * left empty, because getUserInfo already reports a refusal through onFailure before it calls
     * onError.
     */
    public void UserInfo(String serviceUrl, HashMap<String, Object> hashMap){
        firmOrderModel.getUserInfo(serviceUrl, hashMap, new HttpCallBack() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                // The cast runs before the null check and depends on getUserInfo parsing data as
                // UserInfo.
                UserInfo userInfo = (UserInfo) dataReturnModel.data;
                if(iFirmOrderView!=null){
                    iFirmOrderView.showUserInfo(userInfo);
                }
            }

            @Override
            public void onFailure(String error) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast(error);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void attch(IFirmOrderView iFirmOrderView) {
        super.attch(iFirmOrderView);
        this.iFirmOrderView=iFirmOrderView;
    }

    /**
     * Loads the extra service options through getOtherService and passes the reply to
     * showOtherService.
     */
    public void doOtherService(String serviceUrl, HashMap<String,Object> hashMap){
        firmOrderModel.getOtherService(serviceUrl, hashMap, new HttpCallBack() {
            @Override
            public void onError() {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast("网络异常");
                }
            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showOtherService(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String error) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast(error);
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }


    /**
     * Loads the order details through getPerfect, whose data is a FirmOrderBean, and passes the
     * reply to showData.
     */
    public void getFirmOrder(String serviceUrl,HashMap<String,Object> hashMap){
        firmOrderModel.getPerfect(serviceUrl, hashMap, new HttpCallBack() {
            @Override
            public void onError() {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast("网络异常");
                }
            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showData(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String error) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast(error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses getPerts, whose data is a OneKeyOrderBean, and passes the reply to showonckey.
     */
    public void getFirmOrders(String serviceUrl, HashMap<String, Object> hashMap){
        firmOrderModel.getPerts(serviceUrl, hashMap, new HttpCallBack() {
            @Override
            public void onError() {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast("网络异常");
                }
            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showonckey(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String error) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast(error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * Sends the payment request through getPayType and passes the reply to showPay.
     */
    public void pay(String serviceUrl,HashMap<String, Object> hashMap){
        firmOrderModel.getPayType(serviceUrl, hashMap, new HttpCallBack() {

            @Override
            public void onError() {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast("网络异常");
                }
            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showPay(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String error) {
                if(iFirmOrderView!=null){
                    iFirmOrderView.showToast(error);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Clearing the view makes any callback still pending skip its view call.
     */
    @Override
    public void setonDestroy() {
        super.setonDestroy();
        iFirmOrderView=null;
    }
}
