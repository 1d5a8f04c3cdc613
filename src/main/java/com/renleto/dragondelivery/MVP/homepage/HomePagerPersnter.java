/*
 * Drives the home page. Each public method runs one HomePagerModel call with the path and map it
 * is given, then turns the reply into a call on one IHomePagerView method, so the view only
 * receives finished DataReturnModel objects or message strings. The model is created with the
 * presenter and kept for its lifetime. The view comes from attch and must be attached before
 * replies arrive. Most failures become showToast, but price-estimate failures go to showDistance
 * and the MeiTuan calls go to setMeituanMsg.
 */
package com.renleto.dragondelivery.MVP.homepage;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

/**
 * Passes HomePagerModel results on to IHomePagerView. Every callback checks iHomePagerView for
 * null, because setonDestroy clears it and replies can still arrive afterwards. Such late replies
 * are dropped. onComplete is left empty; onError, a failed connection, shows "网络异常" where the
 * model calls it for nothing else.
 */
public class HomePagerPersnter extends BasePersenter<IHomePagerView> {
    /**
     * One model per presenter; it holds no state of its own, so it is shared by every request.
     */
    private final HomePagerModel homePagerModel = new HomePagerModel();
    private IHomePagerView iHomePagerView;

    @Override
    public void attch(IHomePagerView view) {
        super.attch(view);
        // Also passed to super.attch, but kept here so each callback can test it for null.
        iHomePagerView = view;
    }




    //确认下单
    public void getNormalOrder(String path,HashMap<String,Object> map){
        // Uses placeOrder, as getUrgentOrder does. The two differ only in the path the caller
        // passes and in the fact that success goes to getNormalOrderInfo.
        homePagerModel.placeOrder(path, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
                if (iHomePagerView!=null) {
                    iHomePagerView.getNormalOrderInfo(returnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            // placeOrder calls onError only when the connection fails, so this toast never doubles
            // a server message.
            @Override
            public void onError() {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast("网络异常");
                }
            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast(s);
                }
            }
        });
    }
    //个人中心
    public void UserInfo(String path,HashMap<String ,Object> hashMap){
        // getUserInfo reports both a refusal and a failed connection through onFailure, the second
        // as "网络异常", so the toast in onFailure covers both. The extra onError that follows a
        // refusal lands in the empty method below, so no second toast appears.
        homePagerModel.getUserInfo(path, hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
               if (iHomePagerView!=null){
                   iHomePagerView.showUserInfo(returnModel);
               }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast(s);
                }
            }
        });
    }
    //退出登录
    public void  outLogin(String path,HashMap<String,Object> hashMap){
        // Codes 200 and 403 both reach showLoginOut. As in UserInfo, onError is left empty so a
        // refusal is shown once.
        homePagerModel.doOut(path, hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
                if (iHomePagerView!=null){
                    iHomePagerView.showLoginOut(returnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast(s);
                }
            }
        });
    }



    //加急下单
    public void getUrgentOrder(String path, HashMap<String, Object> map) {
        // Same request flow as getNormalOrder; only the path and the success target,
        // getUrgentOrderInfo, differ.
        homePagerModel.placeOrder(path, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
                if (iHomePagerView!=null) {
                    iHomePagerView.getUrgentOrderInfo(returnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast("网络异常");
                }
            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast(s);
                }
            }
        });
    }
    //车类型
    public void getType(String  path,HashMap<String,Object> hashMap){
        // A 403 reply reaches showData as a success, because getCarType accepts it.
        homePagerModel.getCarType(path, hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
                if (iHomePagerView!=null) {
                    iHomePagerView.showData(returnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast("网络异常");
                }
            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast(s);
                }
            }
        });
    }

    //价格测算

    public void getHomeData(String path,HashMap<String,Object> hashMap){
        // A refusal or a failed connection shows its text through showDistance instead of a toast.
        // For example, code 500 with message X gives showDistance(X), and the onError that follows
        // does nothing here.
        homePagerModel.getData(path, hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
                if (iHomePagerView!=null) {
                    iHomePagerView.getPrice(returnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.showDistance(s);
                }
            }
        });
    }

    //美团信息
    public void doMeiTuan(String path,HashMap<String,Object> hashMap){
        // Identical to showShop: both call getMeiTuan and use the same view methods, so the only
        // difference is the path passed in. Codes 1243 and 403 arrive in getMeiTuanData.
        homePagerModel.getMeiTuan(path, hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
                if (iHomePagerView!=null) {
                    iHomePagerView.getMeiTuanData(returnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.setMeituanMsg(s);
                }
            }
        });
    }

    //地址
    public void getDefaultAddress(String path, HashMap<String, Object> map) {
        // Codes other than 200 and 403 reach onFailure through getAddressList's onFaild.
        homePagerModel.getAddressList(path, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
                if (iHomePagerView!=null) {
                    iHomePagerView.getDefultAddress(returnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            // getAddressList calls onError only for a failed connection.
            @Override
            public void onError() {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast("网络异常");
                }
            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.showToast(s);
                }
            }
        });
    }
//商家信息
    public void showShop(String path,HashMap<String,Object> hashMap){
        // Same as doMeiTuan; the caller's path decides which data comes back.
        homePagerModel.getMeiTuan(path, hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel returnModel) {
                if (iHomePagerView!=null) {
                    iHomePagerView.getMeiTuanData(returnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFailure(String s) {
                if (iHomePagerView!=null) {
                    iHomePagerView.setMeituanMsg(s);
                }
            }
        });
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        // A request started after this still goes out; only its reply is discarded.
        iHomePagerView = null;
    }
}
