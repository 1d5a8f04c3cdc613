/*
 * View contract the certificate presenter drives: upload results through showData, messages
 * through showToast, and fetched profiles through getUserInfo.
 */
package com.renleto.dragondelivery.MVP.certificatecamera;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;

public interface ICertificateView extends IBaseView {
    @Override
    void showData(DataReturnModel model);

    @Override
    void showToast(String message);
    void getUserInfo( UserInfo userInfo);
}
