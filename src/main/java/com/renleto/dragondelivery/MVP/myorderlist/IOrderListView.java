/*
 * Callbacks for the order list screen, one for each request type (more orders, details, deletion,
 * search and others), each given the parsed DataReturnModel.
 */
package com.renleto.dragondelivery.MVP.myorderlist;

import com.renleto.dragondelivery.Base.IBaseView;
import com.renleto.dragondelivery.model.DataReturnModel;

public interface IOrderListView extends IBaseView{
    void getMoreOrder(DataReturnModel model);
    void getOrderDetails(DataReturnModel model);
    void deleteOrder(DataReturnModel model);
    void odaeradderss(DataReturnModel model);
    void searchData(DataReturnModel model);
    void meiTuanOneKeyOrder(DataReturnModel model);
}
