/*
 * Callbacks the settings presenter uses to hand user info, push and time-setting replies, and
 * failure messages to the screen.
 */
package com.renleto.dragondelivery.MVP.setupSystem;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

public interface ISetUpView extends IBaseView {
    void getUserInfo(UserInfo userInfo);
    void showData(DataReturnModel dataReturnModel);
    void showMeiTuanTime(DataReturnModel dataReturnModel);
    void showMeiTuanTimeToast(String str);
    void showToast(String msg);
}
