/*
 * Sits between the refund-progress view and RefundSheduleModel. getOrderDetails forwards the
 * request and routes the model's callbacks to the view: success to showData, failure or error to
 * showToast. The view reference is set in attch and cleared in setonDestroy, and every callback
 * checks it for null, so results arriving after destruction are dropped.
 */
package com.renleto.dragondelivery.MVP.refund.refundschedule;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class RefundSchedulePersenter extends BasePersenter<IRefundSchduleView> {
    private RefundSheduleModel refundSheduleModel = new RefundSheduleModel();

    @Override
    public void attch(IRefundSchduleView view) {
        super.attch(view);
        this.iRefundSchduleView = view;
    }

    /**
     * Own copy of the attached view, kept alongside the one passed to the base class.
     */
    private IRefundSchduleView iRefundSchduleView;

    public void getOrderDetails(String url, HashMap<String, Object> hashMap) {
        refundSheduleModel.getOrderDetail(url, hashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                if (iRefundSchduleView != null) {
                    iRefundSchduleView.showData(model);
                }

            }

            @Override
            public void onFailure(String error) {
                if (iRefundSchduleView != null) {
                    iRefundSchduleView.showToast(error);
                }
            }

            @Override
            public void onError() {
                if (iRefundSchduleView != null) {
                    // onError carries no message, so a fixed network-error text is shown instead.
                    iRefundSchduleView.showToast("网络异常");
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
        iRefundSchduleView = null;
    }
}
