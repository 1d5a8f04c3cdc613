/*
 * Callbacks the shop-info presenter uses to hand fetched user info or toast text back to the
 * screen.
 */
package com.renleto.dragondelivery.MVP.personInfo;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.UserInfo;

public interface IShopInfoSearchView extends IBaseView {
    void showUserInfo(UserInfo userInfo);
    void showToast(String s);
}
