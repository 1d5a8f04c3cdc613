/*
 * Callbacks the refund-progress presenter uses: showData for a fetched order detail, showToast for
 * message text.
 */
package com.renleto.dragondelivery.MVP.refund.refundschedule;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IRefundSchduleView extends IBaseView {
    void showData(DataReturnModel data);

    void showToast(String data);
}
