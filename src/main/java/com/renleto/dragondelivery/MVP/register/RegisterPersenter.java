/*
 * Links the register views to RegisterModel. Each request method hands the model an HttpCallBack
 * that forwards accepted replies to showData or showUserInfo and failure messages to showToast.
 * The view is stored by attch and cleared by setonDestroy. Every callback checks it for null, so
 * replies before attch or after destroy are dropped. getRegister and getSMS both send through
 * RegisterModel.sendSMS.
 */
package com.renleto.dragondelivery.MVP.register;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

import java.util.HashMap;

/**
 * 注册的prsenter
 */
public class RegisterPersenter extends BasePersenter<IRegsiterView> {
    /**
     * RegisterModel has no fields, so one instance per presenter can serve every request.
     */
    private final RegisterModel registerModel = new RegisterModel();
    /**
     * Local copy of the attached view, which every callback here reads.
     */
    private IRegsiterView iRegsiterView;

    /**
     * Fetches the profile. A reply with code 200 or 403 reaches showUserInfo with its data cast to
     * UserInfo. Any other code, or a transport error, goes to showToast.
     */
    public void UserInfo(String url, HashMap<String, Object> map) {
        registerModel.getUserInfo(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                UserInfo userInfo = (UserInfo) model.data;
                if (iRegsiterView != null) {
                    iRegsiterView.showUserInfo(userInfo);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String err) {
                if (iRegsiterView != null) {
                    iRegsiterView.showToast(err);
                }

            }
        });
    }

    /**
     * Calls the base attach first, then keeps the view for the callbacks.
     */
    @Override
    public void attch(IRegsiterView iRegsiterView) {
        super.attch(iRegsiterView);
        this.iRegsiterView = iRegsiterView;
    }

    /**
     * Codes 200, 1201 and 403 reach showData; other codes and network errors reach showToast as a
     * message.
     */
    public void getRegister(String url, HashMap<String, Object> map) {

            registerModel.sendSMS(url, map, new HttpCallBack() {
                @Override
                public void onSuccess(DataReturnModel model) {
                    if (iRegsiterView != null) {
                        iRegsiterView.showData(model);
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailure(String err) {
                    if (iRegsiterView != null) {
                        iRegsiterView.showToast(err);
                    }
                }
            });

    }

    /**
     * Same routing as getRegister: accepted codes to showData, everything else to showToast.
     */
    public void getSMS(String url,HashMap<String,Object> map){

            registerModel.sendSMS(url, map, new HttpCallBack() {
                @Override
                public void onSuccess(DataReturnModel model) {
                    if (iRegsiterView != null) {
                        iRegsiterView.showData(model);
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailure(String err) {
                    if (iRegsiterView != null) {
                        iRegsiterView.showToast(err);
                    }
                }
            });


    }


    /**
     * Nulling the view turns every later callback into a no-op, so a reply landing after the
     * activity is gone does not touch it.
     */
    @Override
    public void setonDestroy() {
        super.setonDestroy();
        try {
            iRegsiterView = null;
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
