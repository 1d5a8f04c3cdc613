/*
 * Callbacks that FirmOrderPersenter drives, one for each request, plus showToast for errors.
 * showUserInfo gets a parsed UserInfo, and each of the others receives the whole DataReturnModel
 * with code 200 or 403.
 */
package com.renleto.dragondelivery.MVP.firmorder;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

public interface IFirmOrderView extends IBaseView {
    @Override
    void showData(DataReturnModel dataReturnModel);
    @Override
    void showToast(String error);


    void showUserInfo(UserInfo userInfo);

    void showOtherService(DataReturnModel dataReturnModel);

    void showonckey(DataReturnModel dataReturnModel);

    void showPay(DataReturnModel dataReturnModel);

}
