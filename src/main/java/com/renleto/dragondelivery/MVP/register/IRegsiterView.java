/*
 * Callbacks the registration presenter uses to hand a view parsed server replies, error messages,
 * and the fetched user profile.
 */
package com.renleto.dragondelivery.MVP.register;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

public interface IRegsiterView extends IBaseView {
    @Override
    void showData(DataReturnModel model);

    @Override
    void showToast(String msg);

    void showUserInfo(UserInfo info);
}
