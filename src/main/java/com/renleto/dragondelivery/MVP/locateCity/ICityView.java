/*
 * Declares the two calls CityPersenter makes: showData for 200/403 responses and showToast for any
 * error text.
 */
package com.renleto.dragondelivery.MVP.locateCity;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface ICityView extends IBaseView {
    @Override
    void showData(DataReturnModel dataReturnModel);

    @Override
    void showToast(String error);
}
