/*
 * Callbacks an address-update screen receives for address-save results, in addition to the base
 * view's.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IUpdateView extends IBaseView{

    void showAddersToast(String str);
    void showAddersData(DataReturnModel model);

}
