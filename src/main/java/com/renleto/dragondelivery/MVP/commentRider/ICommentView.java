/*
 * Declares the callbacks the comment screen implements to receive label groups, order details, the
 * submission result and toast text.
 */
package com.renleto.dragondelivery.MVP.commentRider;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface ICommentView extends IBaseView {
    void getLabelData(DataReturnModel returnModel);

    void showToast(String meg);

    void orderDetail(DataReturnModel returnModel);

    void showData(DataReturnModel returnModel);
}
