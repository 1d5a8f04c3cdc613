/*
 * Sends each login-screen request through one of four models and routes the reply to an ISMSView
 * method. Every request builds its callback with callBack, which takes a Show lambda naming the
 * view method for a success; failures become a toast and errors are ignored. The view reference
 * set by attch is shared by all callbacks and cleared by setonDestroy, so attch must run before
 * any request for its replies to be shown.
 */
package com.renleto.dragondelivery.MVP.login;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.register.RegisterModel;
import com.renleto.dragondelivery.MVP.setheart.LoginOutModel;
import com.renleto.dragondelivery.MVP.wxbendtel.WxBendTelModel;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.model.WXLoginBean;

import java.util.HashMap;

/**
 * Login, SMS, transfer, user info, password and logout requests for an ISMSView. Replies that
 * arrive after setonDestroy are dropped.
 */
public class SMSPersenter extends BasePersenter<ISMSView> {
    /**
     * Kept apart from the base class's view so the callbacks can test it; null before attch and
     * after setonDestroy.
     */
    private ISMSView ismsView;
    private final SMSModel smsModel = new SMSModel();
    private final RegisterModel registerModel = new RegisterModel();
    private final LoginOutModel loginOutModel = new LoginOutModel();
    private final WxBendTelModel wxBendTelModel = new WxBendTelModel();

    @Override
    public void attch(ISMSView view) {
        super.attch(view);
        this.ismsView = view;
    }

    /**
     * Passes model to show when the view is still there; failures go to showToast.
     */
    private HttpCallBack callBack(final Show show) {
        // One callback per request: the Show decides what a success does, and onError and
        // onComplete are empty, so an error leaves the screen as it was with no message.
        return new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                if (ismsView != null) {
                    show.show(ismsView, model);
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
        };
    }

    /**
     * Lets each request choose its view method, usually as a method reference such as
     * ISMSView::showData.
     */
    private interface Show {
        void show(ISMSView view, DataReturnModel model);
    }

    /**
     * 账号密码登录. Only code 200 reaches showData, with a LoginBean.
     */
    public void doLogin(String url, HashMap<String, Object> map) {
        registerModel.doRegister(url, map, callBack(ISMSView::showData));
    }

    /**
     * 验证码登录, same reply as doLogin.
     */
    public void smsCodeLogin(String url, HashMap<String, Object> map) {
        // Same model call as doLogin; only the url and map tell the two logins apart.
        registerModel.doRegister(url, map, callBack(ISMSView::showData));
    }

    /**
     * 微信登录. showData first (it keeps the WXLoginBean), then the message when no token came
     * back, so "请绑定手机号" opens the bind screen with that bean.
     */
    public void wxLogin(String url, HashMap<String, Object> map) {
        smsModel.wxLogin(url, map, callBack((view, model) -> {
            view.showData(model);
            // The data must be a WXLoginBean or null; any other type makes this cast throw
            // ClassCastException inside the callback.
            WXLoginBean bean = (WXLoginBean) model.getData();
            // Example: code 200 with a token shows no message; code 200 with a null bean or null
            // token, or any other code, shows msg after showData.
            if (ismsView != null && (model.getCode() != 200 || bean == null || bean.getToken() == null)) {
                ismsView.showToast(model.getMsg());
            }
        }));
    }

    public void getTransfer(String url, HashMap<String, Object> map) {
        // Goes through the logout model's doOut with the given url; a success goes to
        // showTransfer.
        loginOutModel.doOut(url, map, callBack(ISMSView::showTransfer));
    }

    /**
     * 商家信息. Only code 200 with data reaches showUserInfo; anything else is shown as a message.
     */
    public void UserInfo(String url, HashMap<String, Object> map) {
        wxBendTelModel.getUserInfo(url, map, callBack((view, model) -> {
            // Only null data counts as a miss here; any non-null data is cast to UserInfo and
            // shown.
            if (model.getData() != null) {
                view.showUserInfo((UserInfo) model.getData());
            } else {
                view.showToast(model.getMsg());
            }
        }));
    }

    /**
     * 发送验证码. Codes 200, 1201 and 403 reach showSMS.
     */
    public void sendSMS(String url, HashMap<String, Object> map) {
        registerModel.sendSMS(url, map, callBack(ISMSView::showSMS));
    }

    /**
     * 重置密码 or 验证码校验. Codes 200 and 403 reach showData.
     */
    public void updatePassWord(String url, HashMap<String, Object> map) {
        // Same doOut call as getTransfer and getOutLogin; only the url and the view method differ.
        loginOutModel.doOut(url, map, callBack(ISMSView::showData));
    }

    /**
     * 退出登录. Codes 200 and 403 reach showOut.
     */
    public void getOutLogin(String url, HashMap<String, Object> map) {
        loginOutModel.doOut(url, map, callBack(ISMSView::showOut));
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        // Cleared after the base class tears down, so a reply arriving later finds null and
        // callBack drops it.
        ismsView = null;
    }
}
