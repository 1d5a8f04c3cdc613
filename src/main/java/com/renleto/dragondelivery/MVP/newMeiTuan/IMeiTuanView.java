/*
 * Declares the callbacks through which results reach the view, each taking either a
 * DataReturnModel or a String message, on top of IBaseView.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IMeiTuanView extends IBaseView {
    void getLogon(DataReturnModel model);

    void showLogon(String msg);

    void showToast(String msg);

    void getUserNameLogon(DataReturnModel model);

    void showUserNameLogon(String msg);

    void getBisd(DataReturnModel model);

    void showData(DataReturnModel model);
}
