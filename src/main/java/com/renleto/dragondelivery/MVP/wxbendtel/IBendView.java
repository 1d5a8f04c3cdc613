/*
 * Callbacks through which the presenter hands the phone-binding result, the transfer response and
 * the fetched user profile back to the screen.
 */
package com.renleto.dragondelivery.MVP.wxbendtel;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

public interface IBendView extends IBaseView {
    void showBind(DataReturnModel dataReturnModel);
    void showTransfer(DataReturnModel dataReturnModel);
    void showInfo(UserInfo userInfo);
}
