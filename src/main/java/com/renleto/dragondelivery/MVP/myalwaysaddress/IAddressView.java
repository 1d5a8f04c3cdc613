/*
 * Callbacks the address screen implements so that AddressPersenter can deliver parsed replies,
 * messages and default-address results, extending IBaseView to serve as the presenter's view type.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IAddressView extends IBaseView {
    void showData(DataReturnModel type);
    void showToast (String msg);
    void showToastDefault(String msg);
    void showSet(DataReturnModel DataReturnModel);
    void  addAdresslist(DataReturnModel DataReturnModel);
    void  showaddresslist(String msg);
    void setMRDZ(DataReturnModel model);
}
