/*
 * Callbacks that RefundPresenter uses to deliver the reason list, the refund result and error
 * messages.
 */
package com.renleto.dragondelivery.MVP.refund;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IRefundView extends IBaseView {
    void getRefundReason(DataReturnModel dataReturnModel);
    void showData(DataReturnModel data);
    void showToast(String message);
}
