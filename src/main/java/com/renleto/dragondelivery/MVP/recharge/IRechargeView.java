/*
 * Callbacks the recharge presenter uses to give the recharge screen a refreshed balance, the
 * recharge plan list, or a message to show.
 */
package com.renleto.dragondelivery.MVP.recharge;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

public interface IRechargeView extends IBaseView {
    void showUserInfo(UserInfo userInfo);
    void showData(DataReturnModel dataReturnModel);

    void showToast(String s);
}
