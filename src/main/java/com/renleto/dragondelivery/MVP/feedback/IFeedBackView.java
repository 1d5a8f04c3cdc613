/*
 * View contract for the feedback screen. showData receives 200 or 403 replies, and showToast
 * receives error text.
 */
package com.renleto.dragondelivery.MVP.feedback;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IFeedBackView extends IBaseView {

    @Override
    void showData(DataReturnModel dataReturnModel);

    @Override
    void showToast(String error);
}
