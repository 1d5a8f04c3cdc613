/*
 * Base fragment for the MVP layer. onCreate builds the presenter through initPersenter and
 * attaches this fragment as its view, onCreateView hands layout to initView, and initData runs
 * lazily through lazyLoad. lazyLoad needs three flags at once: the view is created (isPrepared),
 * the fragment is visible (set by onHiddenChanged or setUserVisibleHint) and data has not yet
 * loaded in this view's lifetime (isFirstLoad). The class also holds page state for subclasses,
 * such as title, order URL, order state, vehicle types and an address, and reports Umeng page
 * start and end.
 */
package com.renleto.dragondelivery.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 功能：BaseFragment，所有Fragment都要继承至此。
 */
public abstract class BaseFragment<V extends IBaseView, P extends BasePersenter<V>> extends Fragment implements IBaseView {

    protected boolean isPrepared = false;
    /**
     * 标志位，标志Fragment是否可见
     */
    private boolean isVisible = false;
    /**
     * 标志位，标志是否已经初始化数据
     */
    protected boolean isFirstLoad = true;
    /**绑定当前页面的布局加载器*/
    protected LayoutInflater inflater;
    protected String fragmentTitle;
    protected String orderurl;
    private P mBasePersenter;
    private AddressBean sendBean;

    private ArrayList<String> carType;
    protected int orderState;

    public ArrayList<String> getCarType() {
        return carType;
    }

    public void setCarType(ArrayList<String> carType) {
        this.carType = carType;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public AddressBean getSendBean() {
        return sendBean;
    }

    public void setSendBean(AddressBean sendBean) {
        this.sendBean = sendBean;
    }

    public String getOrderurl() {
        return orderurl;
    }

    public void setOrderurl(String url) {
        this.orderurl = url;
    }

    public String getTitle() {
        // A null or empty title comes back as an empty string, never as null.
        if (TextUtils.isEmpty(fragmentTitle)) {
            return "";
        }
        return fragmentTitle;
    }

    public void setTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }

    public P getPersenter() {
        return mBasePersenter;
    }

    /*
      * 懒加载
      */
    protected void lazyLoad() {
        // Example: in a pager, setUserVisibleHint(true) may arrive before onCreateView; isPrepared
        // is still false so this returns, and the later onCreateView call does the load. A
        // fragment that gets neither visibility callback never loads.
        if (!isPrepared || !isVisible || !isFirstLoad) {
            return;
        }
        isFirstLoad = false;
        initData();
    }

    protected abstract void initData();

    protected abstract P initPersenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBasePersenter = initPersenter();
        if (mBasePersenter != null) {
            mBasePersenter.attch((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        this.inflater = inflater;
        // Resetting isFirstLoad makes a recreated view load its data again.
        isFirstLoad = true;
        View view = initView(inflater, container, bundle);
        // isPrepared is set only after initView returns, so initData can rely on the views
        // existing.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    protected abstract View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // There is no null check here, so initPersenter has to return a presenter for onDestroy to
        // complete.
        mBasePersenter.setonDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Every subclass reports under the same page name, order.
        MobclickAgent.onPageEnd("order");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("order");
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.isFirstLoad = firstLoad;
    }

    public void setPrepared(boolean prepared) {
        this.isPrepared = prepared;
    }
}
