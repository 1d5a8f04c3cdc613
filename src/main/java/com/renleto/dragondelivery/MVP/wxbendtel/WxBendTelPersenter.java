/*
 * Presenter that turns the screen's requests into model calls and routes each outcome back to the
 * attached view. The view reference is set in attch and cleared in setonDestroy, and every
 * callback checks it for null, so replies arriving after the screen is destroyed are dropped. Each
 * request has its own success method on the view, while every server or network failure goes to
 * showToast; onError and onComplete do nothing.
 */
package com.renleto.dragondelivery.MVP.wxbendtel;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

import java.util.HashMap;

public class WxBendTelPersenter extends BasePersenter<IBendView> {

    /**
     * Created once per presenter and shared by all four requests.
     */
    private final WxBendTelModel wxBendTelModel;
    /**
     * Own copy of the attached view, kept alongside the base class's; null before attch and after
     * destroy.
     */
    private IBendView iBendView;
    public WxBendTelPersenter(){
        wxBendTelModel=new WxBendTelModel();
    }

    @Override
    public void attch(IBendView view) {
        super.attch(view);
        iBendView=view;
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        try {
            iBendView=null;
        }catch (Exception e){

        }
    }

    /**
     * Bind success reaches showBind, which expects LoginBean data.
     */
    public void bendTel(String url, HashMap<String,Object> map){
        wxBendTelModel.bind(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iBendView!=null){
                    iBendView.showBind(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iBendView!=null){
                    iBendView.showToast(msg);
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
     * Transfer success only feeds showTransfer's toast.
     */
    public void getTransfer( String url, HashMap<String, Object> map){
        wxBendTelModel.doTransfer(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iBendView!=null){
                    iBendView.showTransfer(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iBendView!=null){
                    iBendView.showToast(msg);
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
     * SMS success goes to showData, which shows the server message.
     */
    public void send( String url, HashMap<String, Object> map){
        wxBendTelModel.getSMS(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iBendView!=null){
                    iBendView.showData(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iBendView!=null){
                    iBendView.showToast(msg);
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
    public void UserInfo(String url, HashMap<String, Object> parmas){
        wxBendTelModel.getUserInfo(url, parmas, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                // The cast runs before the view check and relies on the model parsing data as
                // UserInfo.
                UserInfo userInfo = (UserInfo)dataReturnModel.getData();
                if (iBendView!=null){
                    iBendView.showInfo(userInfo);
                }

            }

            @Override
            public void onFailure(String msg) {
                if (iBendView!=null){
                    iBendView.showToast(msg);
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
}
