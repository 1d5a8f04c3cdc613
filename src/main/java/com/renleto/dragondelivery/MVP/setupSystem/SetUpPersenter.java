/*
 * Bridges the settings screen and SetUpModel: each public method sends one request and forwards
 * the outcome to one pair of view callbacks. It keeps its own reference to the attached view, set
 * in attch and cleared in setonDestroy. Each callback that touches the view checks that reference
 * for null, so replies arriving after destroy are dropped. onError and onComplete are left empty,
 * so failures reach the screen only through onFailure.
 */
package com.renleto.dragondelivery.MVP.setupSystem;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

import java.util.HashMap;

public class SetUpPersenter extends BasePersenter<ISetUpView> {

    /**
     * Held apart from the base class's copy; attch must run before a request for its reply to
     * reach the screen.
     */
    private ISetUpView iSetUpView;
    private SetUpModel setUpModel;

    public SetUpPersenter() {
        this.setUpModel=new SetUpModel();
    }

    @Override
    public void attch(ISetUpView iSetUpView) {
        super.attch(iSetUpView);
        this.iSetUpView=iSetUpView;
    }



    /**
     * Time-setting replies with code 200 or 403 go to showMeiTuanTime; refusals and network errors
     * go to showMeiTuanTimeToast.
     */
    public void getMeiTuanTime(String url, HashMap<String, Object> map) {
        setUpModel.doUrl(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iSetUpView!=null){
                    iSetUpView.showMeiTuanTime(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String message) {
                if (iSetUpView!=null){
                    iSetUpView.showMeiTuanTimeToast(message);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Push-switch replies with 200 or 403 go to showData, which treats 403 as a logout; other
     * failures become a plain toast.
     */
    public void getPush(String url, HashMap<String, Object> map) {
        setUpModel.doUrl(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iSetUpView!=null){
                    iSetUpView.showData(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String message) {
                if (iSetUpView!=null){
                    iSetUpView.showToast(message);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getUserInfo(String url, HashMap<String, Object> map) {
        setUpModel.doUserInfo(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                // The cast relies on doUserInfo parsing data as UserInfo, and it runs before the
                // null check, so it happens even after destroy.
                UserInfo data = (UserInfo) dataReturnModel.data;
                if (iSetUpView!=null){
                    iSetUpView.getUserInfo(data);
                }
            }

            @Override
            public void onFailure(String message) {
                if (iSetUpView!=null){
                    iSetUpView.showToast(message);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        if (iSetUpView!=null){
            iSetUpView=null;
        }
    }
}
