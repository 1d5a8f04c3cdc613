/*
 * Presenter that sends a recharge payment request through PayMoneyModel and hands the outcome to
 * the attached IPayMoneyView. attch stores the view and setonDestroy clears it, so each callback
 * checks for null and drops a reply that arrives after the screen is destroyed.
 */
package com.renleto.dragondelivery.MVP.recharge.payMoney;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class PayMoneyPersenter extends BasePersenter<IPayMoneyView> {

    /**
     * Non-null only between attch and setonDestroy. Callbacks read it when the reply arrives, not
     * when the request is sent.
     */
    private IPayMoneyView iPayMoneyView;
    private final PayMoneyModel payMoneyModel;

    public PayMoneyPersenter() {
        payMoneyModel = new PayMoneyModel();
    }

    @Override
    public void attch(IPayMoneyView attchView) {
        super.attch(attchView);
        this.iPayMoneyView = attchView;
    }

    /**
     * Success goes to showData and the failure message to showToast, as does 网络异常 for a failed
     * connection (onError). onComplete never reaches the view.
     */
    public void RechargeType(String url, HashMap<String, Object> map) {
        // The url and parameter map go straight to PayMoneyModel.payMoney, with the callback
        // passed between them.
        payMoneyModel.payMoney(url, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iPayMoneyView != null) {
                    iPayMoneyView.showData(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String e) {
                if (iPayMoneyView != null) {
                    iPayMoneyView.showToast(e);
                }
            }

            @Override
            public void onError() {
                if (iPayMoneyView != null) {
                    iPayMoneyView.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {

            }
        }, map);

    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        // After this, a pending payment reply finds no view and is ignored.
        iPayMoneyView = null;
    }
}
