/*
 * Presenter between RechargeActivity and RechargeModel: it starts the plan-list and user-info
 * requests and routes each callback to the attached IRechargeView. The view reference is set in
 * attch and cleared in setonDestroy. Every callback checks it for null, so a response that arrives
 * after the activity is destroyed is dropped.
 */
package com.renleto.dragondelivery.MVP.recharge;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

import java.util.HashMap;

public class RechargePersenter extends BasePersenter<IRechargeView> {
    /**
     * Null before attch and after setonDestroy, so every callback must check it before use.
     */
    IRechargeView iRechargeView;
    RechargeModel rechargeModel = new RechargeModel();

    //更新用户余额Interface
    public void UserInfo(String url, HashMap<String, Object> map) {
        rechargeModel.getUserInfo(url, map, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                // The cast matches the DataReturnModel<UserInfo> that RechargeModel builds before
                // calling onSuccess.
                UserInfo userInfo = (UserInfo) dataReturnModel.getData();
                if (iRechargeView != null) {
                    iRechargeView.showUserInfo(userInfo);
                }

            }

            @Override
            public void onFailure(String error) {
                if (iRechargeView != null) {
                    iRechargeView.showToast(error);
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
    public void attch(IRechargeView view) {
        super.attch(view);
        iRechargeView = view;
    }

    //充值列表Interface
    public void getRechargeList(String url, HashMap<String, Object> map) {
        // A network error reaches onError.
        rechargeModel.getRecharge(url, map, new HttpCallBack() {
            @Override
            public void onFailure(String error) {
                if (iRechargeView != null) {
                    iRechargeView.showToast(error);
                }
            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iRechargeView != null) {
                    // Both 200 and 403 arrive here; showData decides between listing the plans and
                    // logging out.
                    iRechargeView.showData(dataReturnModel);
                }
            }

            @Override
            public void onError() {
                if (iRechargeView != null) {
                    iRechargeView.showToast("网络异常");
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
        iRechargeView = null;
    }

}
