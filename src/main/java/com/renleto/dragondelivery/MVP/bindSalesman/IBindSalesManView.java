/*
 * Callbacks a presenter uses to hand a salesman search or bind result, seller info, or a message
 * back to the screen.
 */
package com.renleto.dragondelivery.MVP.bindSalesman;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IBindSalesManView extends IBaseView {
    void bindData(DataReturnModel dataReturnModel);

    void showData(DataReturnModel dataReturnModel);
    void showSellerInfo(DataReturnModel dataReturnModel);
    void showToast(String msg);

}
