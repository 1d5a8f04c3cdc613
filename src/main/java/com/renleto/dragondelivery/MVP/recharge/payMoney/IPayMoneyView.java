/*
 * Callbacks through which the payment presenter gives the payment screen a server reply or a
 * message to show.
 */
package com.renleto.dragondelivery.MVP.recharge.payMoney;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IPayMoneyView extends IBaseView {

    void showData(DataReturnModel dataReturnModel);
    void showToast(String s);
}
