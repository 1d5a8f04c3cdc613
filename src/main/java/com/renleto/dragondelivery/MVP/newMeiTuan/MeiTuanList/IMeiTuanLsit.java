/*
 * View contract for the order-list screen: showData and showDateTime each receive a parsed result,
 * and showToast receives a message text.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuanList;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IMeiTuanLsit extends IBaseView{
    @Override
    void showData(DataReturnModel model);

    void showDateTime(DataReturnModel model);

    @Override
    void showToast(String s);
}
