/*
 * Shows one tab of the user's order list in a pull-to-refresh, load-more list, and sends taps on
 * each row to the refund, rating, detail or reorder screens. Requests go out through the
 * presenter, and replies come back through the IOrderListView callbacks in this class: onRefresh
 * leads to showData, onLoadMoreRequested to getMoreOrder, a row tap to getOrderDetails, and
 * deleteOrder(List) to deleteOrder(DataReturnModel). These calls share the page counter, which
 * decides which page the next load-more asks for. EventBus registration lasts from onCreate to
 * onDestroy so that refund and rating events can trigger a reload. A 403 reply to a list, detail
 * or search request logs the user out and closes the host activity.
 */
package com.renleto.dragondelivery.MVP.myorderlist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleto.dragondelivery.Application.MyApp;
import com.renleto.dragondelivery.Base.BaseFragment;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.adapter.OrderAdapter;
import com.renleto.dragondelivery.MVP.commentRider.CommentEvent;
import com.renleto.dragondelivery.MVP.commentRider.CommentRiderActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailsDiTuActivity;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetialsActivity;
import com.renleto.dragondelivery.MVP.refund.RefundActivity;
import com.renleto.dragondelivery.MVP.refund.refundschedule.RefundScheduleActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderTabFragment extends BaseFragment<IOrderListView, OrderListPersenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, IOrderListView {

    /**
     * Next page for load-more to request; 1 means only a refresh has been asked for. A successful
     * refresh sets it to 2 and each non-empty load-more adds 1. So after the first page loads,
     * load-more asks for page 2, then 3 if page 2 had rows, and so on.
     */
    private int page = 1;
    /**
     * Rows asked for per request, sent as "rows" by both onRefresh and onLoadMoreRequested.
     */
    private int PAGE_SIZE = 10;
    private OrderAdapter orderAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Read from the base fragment in onCreate and handed to the adapter in initView, so onCreate
     * must run before initView.
     */
    private String title;
    /**
     * Read in onCreate and forwarded unchanged to whichever detail screen getOrderDetails opens.
     */
    private ArrayList<String> carType;
    private Dialog dialog;
    /**
     * Application context set in onAttach, so it is in place before initView builds the adapter,
     * and it outlives the host activity.
     */
    private Context context;

    public static OrderTabFragment newInstance() {
        OrderTabFragment fragment = new OrderTabFragment();
        return fragment;
    }

    /**
     * Reply to deleteOrder(List). On success it clears the stored "showHide" flag and redraws the
     * rows; it does not remove items from the adapter itself, and it ignores codes other than 200.
     */
    @Override
    public void deleteOrder(DataReturnModel returnModel) {
        if (returnModel.getCode() == 200) {
            SpUtil.putBoolean(context, "showHide", false);
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the given order ids as one "ids" list to the delete endpoint; the result arrives in
     * deleteOrder(DataReturnModel).
     */
    public void deleteOrder(List<Integer> ids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", ids);
        getPersenter().doDelete(APIs.DELETEORDER, params);
    }

    /**
     * Reply to onLoadMoreRequested. A non-empty page is appended and page advances. An empty or
     * null page ends load-more and appends a no-data footer, which showData removes on the next
     * refresh. A 403 shows the message, posts a logout event and finishes the host activity; other
     * codes are ignored.
     */
    @Override
    public void getMoreOrder(DataReturnModel returnModel) {
        if (returnModel.getCode() == 200) {
            List data = (List) returnModel.getData();
            if (data != null && data.size() > 0) {
                page++;
                orderAdapter.addData(data);
            } else {
                orderAdapter.loadComplete();
                View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                orderAdapter.addFooterView(view);
            }
        } else if (returnModel.getCode() == 403) {
            ToastUtils.showToast(getActivity(), returnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            getActivity().finish();
        }
    }

    /**
     * Reply to a row tap, which opened the loading dialog; the dialog is dismissed first, whatever
     * the result. States 3 and 4 open OrderDetailsDiTuActivity and every other state opens
     * OrderDetialsActivity. Both get the whole bean as a Serializable extra, plus carType.
     */
    @Override
    public void getOrderDetails(DataReturnModel returnModel) {
        dialog.dismiss();
        if (returnModel.getCode() == 200) {
            OrderDetailBean data = (OrderDetailBean) returnModel.getData();
            int state = data.getState();
            if (state == 3 || state == 4) {
                Intent orderDetails = new Intent(context, OrderDetailsDiTuActivity.class);
                orderDetails.putExtra("orderBean", data);
                orderDetails.putStringArrayListExtra("carType", carType);

                startActivity(orderDetails);
            } else {
                Intent intent = new Intent(context, OrderDetialsActivity.class);
                intent.putExtra("orderBean", data);
                intent.putStringArrayListExtra("carType", carType);
                startActivity(intent);
            }

        } else if (returnModel.getCode() == 403) {
            ToastUtils.showToast(context, returnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            getActivity().finish();
        }
    }

    /**
     * Wires the list, adapter and listeners, then calls onRefresh so the first page loads as soon
     * as the views are ready.
     */
    @Override
    protected void initData() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        orderAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(this);
        // The listener receives the tapped child view, the row's order and the row's status label,
        // and chooses what to do by the view id.
        orderAdapter.setOnItemClickListener((view, orderBean, state) -> {
            Intent intent;
            switch (view.getId()) {
                case R.id.drawback:
                    // The refund button is routed by its label text. The refund-request label
                    // opens RefundActivity, the progress and completed labels open
                    // RefundScheduleActivity, and any other label does nothing.
                    if (state.equals("申请退款")) {
                        intent = new Intent(context, RefundActivity.class);
                        intent.putExtra("orderBean", orderBean);
                        startActivity(intent);
                    } else if (state.equals("退款进度") || state.equals("退款完成")) {
                        intent = new Intent(context, RefundScheduleActivity.class);
                        intent.putExtra("orderBean", orderBean);
                        startActivity(intent);
                    }
                    break;
                case R.id.butdriver:  //评价骑手
                    //评价文件夹下的commentriderActivity
                    intent = new Intent(context, CommentRiderActivity.class);
                    intent.putExtra("orderBean", orderBean);
                    startActivity(intent);
                    break;
                case R.id.orderItemLayout:  //跳转到详情
                    // The dialog is kept in a field so getOrderDetails or showToast can dismiss it
                    // when the reply comes back.
                    dialog = DialogUIUtils.showLoading(context, "", false, true, true, false).show();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", orderBean.getId());
                    getPersenter().getOrderDetails(APIs.ORDERDETAIL, params);
                    break;
                case R.id.orderAgin:  //再来一单
                    intent = new Intent(context, HomePagerActivity.class);
                    // Clearing the task leaves HomePagerActivity as the only screen, carrying the
                    // order so it can be placed again; finish also closes the host activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("orderBean", orderBean);
                    startActivity(intent);
                    getActivity().finish();
                    break;
            }
        });
        onRefresh();
    }

    @Override
    protected OrderListPersenter initPersenter() {
        return new OrderListPersenter();
    }

    /**
     * The adapter starts with no rows and is filled by showData; it takes the title and context,
     * which were set earlier in onCreate and onAttach.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_tab_refresh, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        orderAdapter = new OrderAdapter(context, null, title, false);
        return view;
    }

    @Override
    public void meiTuanOneKeyOrder(DataReturnModel returnModel) {

    }

    /**
     * Stores the application context before calling super, so every later lifecycle step sees it.
     */
    @Override
    public void onAttach(Context context) {
        this.context = MyApp.getAppContext();
        super.onAttach(context);
    }

    /**
     * Registers with EventBus so that setEventFlag and setMessageEvent receive posts. onDestroy
     * must unregister, or the bus keeps holding this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getTitle();
        carType = getCarType();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void odaeradderss(DataReturnModel returnModel) {

    }

    /**
     * Moves page from 1 to 2 so that load-more never requests the first page again, even if the
     * refresh reply has not yet set page. orderState is sent as "type".
     */
    @Override
    public void onLoadMoreRequested() {
        if (page == 1) {
            page = 2;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", orderState);
        params.put("page", page);
        params.put("rows", PAGE_SIZE);
        getPersenter().getMoreOrder(APIs.ORDERLIST, params);

    }

    /**
     * Starts over at page 1. The presenter check lets this run from initData or from the event
     * handlers without failing when no presenter is available. The reply goes to showData.
     */
    @Override
    public void onRefresh() {
        page = 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", orderState);
        params.put("page", page);
        params.put("rows", PAGE_SIZE);
        OrderListPersenter persenter = getPersenter();
        if (persenter != null) {
            persenter.getOrderList(APIs.ORDERLIST, params);
        }
    }

    /**
     * Redraws the rows when this screen comes back, so changes made on other screens show.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only a 403 is acted on; every other reply is dropped.
     */
    @Override
    public void searchData(DataReturnModel returnModel) {
        if (returnModel.getCode() == 403) {
            ToastUtils.showToast(context, returnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            getActivity().finish();
        }
    }

    /**
     * Reloads the list on the main thread when a refund screen posts a true flag; a false flag
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEventFlag(com.renleto.dragondelivery.MVP.refund.EventFlag event) {
        if (event.isFlag()) {
            onRefresh();
        }
    }

    /**
     * Reloads the list on the main thread when a rating event carries a true flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMessageEvent(CommentEvent event) {
        if (event.isFlag()) {
            onRefresh();
        }
    }

    /**
     * Posts to the view's queue so the spinner change runs on the UI thread after any pending
     * layout.
     */
    public void setRefreshing(final boolean enable) {
        refreshLayout.post(() -> refreshLayout.setRefreshing(enable));
    }

    /**
     * Reply to onRefresh. On 200, a non-null list replaces the rows and page becomes 2. The
     * no-data footer is removed, the list and the adapter are posted on EventBus for other
     * subscribers, and then the spinner stops. A 403 logs out as in getMoreOrder; other codes
     * leave the spinner as it is.
     */
    @Override
    public void showData(DataReturnModel returnModel) {
        if (returnModel.getCode() == 200) {
            List data = (List) returnModel.getData();
            if (data != null) {
                page = 2;
                orderAdapter.setNewData(data);
            }
            orderAdapter.removeAllFooterView();
            EventBus.getDefault().post(data);
            SpUtil.putBoolean(context, "showHide", false);
            EventBus.getDefault().post(orderAdapter);

            setRefreshing(false);
        } else if (returnModel.getCode() == 403) {
            ToastUtils.showToast(getActivity(), returnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            getActivity().finish();
        }
    }

    /**
     * Error path from the presenter: it closes any open loading dialog, then shows the message.
     */
    @Override
    public void showToast(String msg) {
        // dialog is null until the first detail request has been made.
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast(context, msg);
    }

}
