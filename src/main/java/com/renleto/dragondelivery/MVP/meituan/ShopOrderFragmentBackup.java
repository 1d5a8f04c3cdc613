/*
 * Binds BaseFragment to IOrderListView and OrderListPersenter and implements the refresh,
 * load-more and list-view callbacks. Every method body is empty or returns null, so the fragment
 * creates no view and no presenter.
 */
package com.renleto.dragondelivery.MVP.meituan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleto.dragondelivery.Base.BaseFragment;
import com.renleto.dragondelivery.MVP.myorderlist.IOrderListView;
import com.renleto.dragondelivery.MVP.myorderlist.OrderListPersenter;
import com.renleto.dragondelivery.model.DataReturnModel;

/**
 * The generic bounds require every IOrderListView callback to be implemented, which is why each
 * one appears here with an empty body.
 */
public class ShopOrderFragmentBackup extends BaseFragment<IOrderListView, OrderListPersenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IOrderListView {
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns a null view, so a host that uses this fragment gets nothing to display.
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected OrderListPersenter initPersenter() {
        // Returns no presenter, so no presenter methods run.
        return null;
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {

    }

    @Override
    public void showToast(String content) {

    }

    @Override
    public void searchData(DataReturnModel dataReturnModel) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void meiTuanOneKeyOrder(DataReturnModel dataReturnModel) {

    }

    @Override
    public void odaeradderss(DataReturnModel dataReturnModel) {

    }

    @Override
    public void getOrderDetails(DataReturnModel dataReturnModel) {

    }

    @Override
    public void deleteOrder(DataReturnModel dataReturnModel) {

    }

    @Override
    public void getMoreOrder(DataReturnModel dataReturnModel) {

    }
}
