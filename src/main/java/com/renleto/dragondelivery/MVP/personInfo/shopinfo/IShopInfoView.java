/*
 * Callbacks the shop-info presenter uses to hand the screen server replies for SMS, saving and
 * logo upload, plus plain messages to show.
 */
package com.renleto.dragondelivery.MVP.personInfo.shopinfo;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IShopInfoView extends IBaseView {
    void showData(DataReturnModel returnModel);

    void showInfo(DataReturnModel returnModel);

    void showLogo(DataReturnModel returnModel);

    void showToast(String msg);
}
