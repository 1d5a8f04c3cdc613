/*
 * Presenter between RefundActivity and RefundModel. The activity calls doRefundReason from
 * onCreate and doRefund on submit. Each reply goes back through IRefundView. attch keeps the view
 * and setonDestroy clears it, so every callback checks for null and drops replies that arrive
 * after the screen is destroyed.
 */
package com.renleto.dragondelivery.MVP.refund;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class RefundPersenter extends BasePersenter<IRefundView> {
    /**
     * Non-null only between attch and setonDestroy.
     */
    private IRefundView iRefundView;
    /**
     * Created once in the constructor and reused for both requests.
     */
    private RefundModel refundModel;

    public RefundPersenter() {
        refundModel = new RefundModel();
    }

    @Override
    public void attch(IRefundView attchView) {
        super.attch(attchView);
        this.iRefundView = attchView;
    }


    /**
     * Submits the refund. Success goes to showData and failure to showToast, a failed request with
     * 网络异常; onComplete is not passed on.
     */
    public void doRefund(String url, HashMap<String, Object> stringObjectHashMap) {
        refundModel.getRefund(url, stringObjectHashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iRefundView != null) {
                    iRefundView.showData(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String error) {
                if (iRefundView != null) {
                    iRefundView.showToast(error);
                }
            }

            @Override
            public void onError() {
                if (iRefundView != null) {
                    iRefundView.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the refund reasons. Replies with code 200 or 403 go to getRefundReason, which handles
     * 403 itself. Other codes and transport failures go to showToast, with 网络异常 for a failed
     * connection. onComplete is not passed on.
     */
    public void doRefundReason(String url, HashMap<String, Object> stringObjectHashMap) {
        refundModel.refundReason(url, stringObjectHashMap, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iRefundView != null) {
                    iRefundView.getRefundReason(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String error) {
                if (iRefundView != null) {
                    iRefundView.showToast(error);
                }
            }

            @Override
            public void onError() {
                if (iRefundView != null) {
                    iRefundView.showToast("网络异常");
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
        // From here on, pending replies from either request find no view.
        iRefundView = null;
    }
}
