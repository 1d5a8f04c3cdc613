/*
 * Callbacks that CouponPersenter uses to hand the screen a coupon list, a price quote or an error
 * message.
 */
package com.renleto.dragondelivery.MVP.coupon;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface ICouponView extends IBaseView {
    @Override
    public void showData(DataReturnModel model);
    public void showToast(String msg);
    public void showPrice(DataReturnModel model);
}
