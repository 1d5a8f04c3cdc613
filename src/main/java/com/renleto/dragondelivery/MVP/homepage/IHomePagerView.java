/*
 * Callbacks driven by the home-page presenter. The DataReturnModel methods receive accepted
 * replies whole, code included. The String methods receive message text, either from the server or
 * the fixed network-error text.
 */
package com.renleto.dragondelivery.MVP.homepage;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IHomePagerView extends IBaseView {

    void getNormalOrderInfo(DataReturnModel returnModel);
    void getUrgentOrderInfo(DataReturnModel returnModel);
    void getMeiTuanData(DataReturnModel returnModel);
    void setMeituanMsg(String msg);
    void getDefultAddress(DataReturnModel returnModel);
    void getPrice(DataReturnModel returnModel);
    /**
     * Receives the failure text of the price estimate, not a distance.
     */
    void showDistance(String msg);
    void showData(DataReturnModel returnModel);//获取车类型
    void showUserInfo(DataReturnModel returnModel);//个人信息
    void showToast(String msg);
    void showLoginOut(DataReturnModel returnModel);//退出登录




}
