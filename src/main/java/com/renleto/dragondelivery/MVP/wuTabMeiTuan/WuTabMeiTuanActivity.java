/*
 * An order-list screen skeleton that takes on the IOrderListView, pull-to-refresh and
 * click-listener roles, but every callback body is empty and initPresenter returns null.
 */
package com.renleto.dragondelivery.MVP.wuTabMeiTuan;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.MVP.myorderlist.IOrderListView;
import com.renleto.dragondelivery.MVP.myorderlist.OrderListPersenter;
import com.renleto.dragondelivery.model.DataReturnModel;

public class WuTabMeiTuanActivity extends BaseMVPActivity<IOrderListView,OrderListPersenter> implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,IOrderListView {
    /**
     * Returns null rather than building an OrderListPersenter, so no presenter exists for this
     * screen.
     */
    @Override
    public OrderListPersenter initPresenter() {
        return null;
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void deleteOrder(DataReturnModel dataReturnModel) {

    }

    @Override
    public void meiTuanOneKeyOrder(DataReturnModel dataReturnModel) {

    }

    @Override
    public void searchData(DataReturnModel dataReturnModel) {

    }

    @Override
    public void getMoreOrder(DataReturnModel dataReturnModel) {

    }

    @Override
    public void getOrderDetails(DataReturnModel dataReturnModel) {

    }

    @Override
    public void odaeradderss(DataReturnModel dataReturnModel) {

    }

    /**
     * Refresh and click handlers have no body, so these events do nothing here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {

    }
}
