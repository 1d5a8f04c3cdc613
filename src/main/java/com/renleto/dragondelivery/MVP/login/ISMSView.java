/*
 * View contract for the login screen: the methods through which login, SMS, transfer and user-info
 * results, plus toast messages, are delivered back to the screen.
 */
package com.renleto.dragondelivery.MVP.login;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

public interface ISMSView extends IBaseView {
    void showOut(DataReturnModel model);

    void showSMS(DataReturnModel model);
    void showTransfer(DataReturnModel model);
    @Override
    void showData(DataReturnModel dataReturnModel);
    void showUserInfo(UserInfo info);
    @Override
    void showToast(String msg);
    void getUserInfo(UserInfo info);

}
