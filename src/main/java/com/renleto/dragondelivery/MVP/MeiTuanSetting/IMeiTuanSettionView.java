/*
 * View callbacks for the order-grab settings screen: separate toast and data methods for loading
 * and for saving the settings, plus an unbind result.
 */
package com.renleto.dragondelivery.MVP.MeiTuanSetting;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IMeiTuanSettionView extends IBaseView {
    void showSelToast(String msg);

    void showselData(DataReturnModel model);

    void showSettionToast(String msg);

    void showSettionData(DataReturnModel model);

    void unBindMeiTuan(DataReturnModel model);
}
