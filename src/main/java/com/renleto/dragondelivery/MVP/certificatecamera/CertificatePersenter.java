/*
 * Presenter that passes two model requests, a file upload and a user-info fetch, to the attached
 * certificate view. The view reference is set in attch and cleared in setonDestroy, and every
 * callback checks it for null, so replies that arrive after destroy change no UI. Call attch
 * before either request, or results are dropped.
 */
package com.renleto.dragondelivery.MVP.certificatecamera;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CertificatePersenter extends BasePersenter<ICertificateView> {
    private final CertificateModel certificateModel=new CertificateModel();
    /**
     * Kept here so the anonymous callbacks can reach the view; null before attch and after
     * setonDestroy.
     */
    private ICertificateView iCertificateView;
    @Override
    public void attch(ICertificateView iCertificateView) {
        super.attch(iCertificateView);
        this.iCertificateView=iCertificateView;
    }


    /**
     * Uploads the given files through the model's uploadAvatar. A code of 200 hands the whole
     * model to showData; any other code shows the server's message as a toast.
     */
    public void getLoadMore(String url, List<File>files){
        certificateModel.uploadAvatar(url, files, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
              if (iCertificateView==null){
                  return;
              }
              if (model.code==200){
                  iCertificateView.showData(model);
              }else {
                  iCertificateView.showToast(model.getMsg());
              }
            }

            @Override
            public void onError() {
                if (iCertificateView!=null){
                    // Network errors show a fixed message, while onFailure shows the text it
                    // receives.
                    iCertificateView.showToast("网络异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iCertificateView!=null){
                    iCertificateView.showToast(msg);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * Fetches user info and passes it to the view.
     */
    public void getUserInfo(String url, HashMap<String, Object> body){
        certificateModel.doUserInfo(url, body, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
              // The cast runs before the null check, so a data object that is not a UserInfo
              // throws ClassCastException even when no view is attached.
              UserInfo userInfo=(UserInfo)model.data;
                if (iCertificateView!=null){
                    iCertificateView.getUserInfo(userInfo);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String msg) {
                if (iCertificateView!=null){
                    iCertificateView.showToast(msg);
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
        if (iCertificateView!=null){
            iCertificateView=null;
        }
    }
}
