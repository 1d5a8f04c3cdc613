/*
 * Runs the logout and merchant-info requests through LoginOutModel and forwards the results to an
 * ISMSView. The view is stored by attch and cleared by setonDestroy. Each callback checks it for
 * null, so replies that arrive after the screen is destroyed are dropped. A logout success goes to
 * showSMS, an info success goes to getUserInfo, and any failure message goes to showToast.
 */
package com.renleto.dragondelivery.MVP.setheart;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.login.ISMSView;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

import java.util.HashMap;

public class LoginOutPersenter extends BasePersenter<ISMSView> {
    /**
     * This is a separate reference from anything the base class holds. It is set only in attch and
     * nulled in setonDestroy.
     */
    ISMSView ismsView;

    private LoginOutModel loginOutModel = new LoginOutModel();

    @Override
    public void attch(ISMSView view) {
        this.ismsView = view;
    }

    /**
     * 退出登录
     */
    public void loginOut(String url, HashMap<String, Object> param) {
        loginOutModel.doOut(url, param, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                if (ismsView != null) {
                    ismsView.showSMS(model);
                }
            }

            @Override
            public void onFailure(String msg) {

                if (ismsView != null) {
                    ismsView.showToast(msg);
                }

            }

            // Left empty, so a rejected code reaches the view only once, through the onFailure
            // call that comes before it.
            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }

        });
    }

    /**
     * 加载商家信息
     */
    public void getUserInfoHeart(String url, HashMap<String, Object> map) {
        loginOutModel.doUserInfo(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                // The cast relies on doUserInfo parsing with a TypeToken for
                // DataReturnModel<UserInfo>. A 403 reply also lands here, and getUserInfo accepts
                // a null result.
                UserInfo modelDate = (UserInfo) model.getData();
                if (ismsView != null) {
                    ismsView.getUserInfo(modelDate);

                }
            }

            @Override
            public void onFailure(String msg) {

                if (ismsView != null) {
                    ismsView.showToast(msg);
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
        try {
            // Once this is null, every pending callback skips the view.
            ismsView = null;
        } catch (Exception e) {

        }
    }
}
