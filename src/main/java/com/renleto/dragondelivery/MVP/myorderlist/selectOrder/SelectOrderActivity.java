/*
 * Lists orders on a screen with a search box and five category labels, asking OrderListPersenter
 * for rows and getting the answers back through the IOrderListView callbacks. Typing non-empty
 * text sends a text search. Tapping a label sets type, puts the label's text in the box (which
 * sends a search) and then refreshes by type, and the shared flag field decides whether a late
 * search answer may still replace the rows. Paging lives in page and PAGE_SIZE: a refresh asks for
 * page 1, a load-more for the next page, and an empty page adds a no-data footer. Tapping a row
 * fetches its details and opens one of two detail screens by order state, and a 403 from a
 * refresh, search or detail call posts a LoginOutEvent and closes the screen.
 */
package com.renleto.dragondelivery.MVP.myorderlist.selectOrder;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.adapter.OrderAdapter;
import com.renleto.dragondelivery.MVP.commentRider.CommentEvent;
import com.renleto.dragondelivery.MVP.commentRider.CommentRiderActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.myorderlist.IOrderListView;
import com.renleto.dragondelivery.MVP.myorderlist.OrderBean;
import com.renleto.dragondelivery.MVP.myorderlist.OrderListPersenter;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailsDiTuActivity;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetialsActivity;
import com.renleto.dragondelivery.MVP.refund.RefundActivity;
import com.renleto.dragondelivery.MVP.refund.refundschedule.RefundScheduleActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.ClearEditText;
import com.dou361.dialogui.DialogUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as its own listener for swipe refresh, clicks and load-more, so
 * every request and every answer passes through this one instance and its fields.
 */
public class SelectOrderActivity extends BaseMVPActivity<IOrderListView, OrderListPersenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, IOrderListView {

    private LinearLayout back;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last rows set from a refresh or search answer.
     */
    private List<OrderBean> list;
    private RecyclerView recyclerView;
    private OrderAdapter orderAdapter;
    /**
     * Category code sent as the "type" parameter of list requests; it is 0 until a label is tapped
     * and keeps its last value for later swipes and load-more.
     */
    private int type = 0;
    /**
     * Page number the next list request asks for: showData sets it to 2 once page 1 is shown, and
     * each non-empty load-more raises it by one, so pages 2, 3 and so on follow in order.
     */
    private int page = 1;
    /**
     * Rows per page sent as "rows"; a page with fewer rows than this does not end paging, only an
     * empty page does.
     */
    private int PAGE_SIZE = 2;
    /**
     * The last request for the rows: 1 a refresh (a category tap sends one after its label's text
     * search), 2 a load-more, 3 a search.
     */
    private int flag = 1;
    private Handler handler = new Handler();
    private Dialog dialog;
    /**
     * Taken from the launching intent's "orderDetialCar" extra and handed unchanged to either
     * detail screen as "carType"; null if the extra is absent.
     */
    private ArrayList<String> orderDetialCar;
    private TextView orderFinsh;
    private TextView orderCommented;
    private TextView orderRefunding;
    private TextView orderRefunded;
    private TextView orderException;
    private ClearEditText editSearch;
    /**
     * Set to 8 on every text change, but read only in initView.
     */
    private int doflag;
    private LinearLayout unrealLayout;
    private TextView cancleTv;


    private void initView() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll1);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, linearLayout);
        back = (LinearLayout) findViewById(R.id.infoBack);
        editSearch = (ClearEditText) findViewById(R.id.editSearch);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        cancleTv = (TextView) findViewById(R.id.cancleTv);
        unrealLayout = (LinearLayout) findViewById(R.id.unrealLayout);
        orderFinsh = (TextView) findViewById(R.id.orderFinsh);
        orderCommented = (TextView) findViewById(R.id.orderCommented);
        orderRefunding = (TextView) findViewById(R.id.orderRefunding);
        orderRefunded = (TextView) findViewById(R.id.orderRefunded);
        orderException = (TextView) findViewById(R.id.orderException);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        back.setOnClickListener(this);
        cancleTv.setOnClickListener(this);
        orderFinsh.setOnClickListener(this);
        orderCommented.setOnClickListener(this);
        orderRefunded.setOnClickListener(this);
        orderException.setOnClickListener(this);
        orderRefunding.setOnClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        refreshLayout.setOnRefreshListener(this);
        orderAdapter = new OrderAdapter(SelectOrderActivity.this, null, null, false);
        recyclerView.setAdapter(orderAdapter);
        // initView runs from onCreate before any text change, so doflag still holds its default 0
        // here and the load-more listener is registered.
        if (doflag != 8) {
            orderAdapter.setOnLoadMoreListener(this);
        }

        //编辑框文字改变添加对应的事件
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed so whitespace-only input counts as empty and sends no search; clearing
                // the box therefore leaves the shown rows and flag as they were.
                String text = s.toString().trim();
                //文字不为空就进行搜索操作
                if (!TextUtils.isEmpty(text)) {
                    //直接一个输入框搜索
                    flag = 3;
                    // The search sends only the text, not type, page or rows, and its answer comes
                    // back in searchData.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("searchText", text);
                    getPersenter().doSearch(APIs.SEARCHORDER, map);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                doflag = 8;
                String text = s.toString().trim();
                //文字为空时显示分类选项，否则隐藏
                if (text.length() == 0) {
                    // Empty text brings the category labels back; the rows already shown are not
                    // changed.
                    unrealLayout.setVisibility(View.VISIBLE);
                } else {
                    unrealLayout.setVisibility(View.GONE);

                }
            }


        });

        // v is the tapped view inside a row, bean its order and s a string the adapter passes,
        // compared below against button labels; only the detail branch waits for a server answer,
        // the others open a screen at once.
        orderAdapter.setOnItemClickListener((v, bean, s) -> {

            switch (v.getId()) {
                case R.id.orderItemLayout:
                    // Kept in the field so getOrderDetails or showToast can dismiss it when the
                    // answer or an error arrives.
                    dialog = DialogUIUtils.showLoading(SelectOrderActivity.this, "", false, true, true, false).show();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", bean.getId());
                    getPersenter().getOrderDetails(APIs.ORDERDETAIL, map);
                    break;
                // One label opens the refund request screen, the two progress labels open the
                // refund schedule screen, and any other value of s opens nothing.
                case R.id.drawback:
                    //查看退款情况
                    //还没退款 跳转到申请退款界面
                    if (s.equals("申请退款")) {
                        Intent intent = new Intent(SelectOrderActivity.this, RefundActivity.class);
                        intent.putExtra("orderBean", bean);
                        startActivity(intent);
                    } else if (s.equals("退款进度") || s.equals("退款完成")) {
                        Intent intent = new Intent(SelectOrderActivity.this, RefundScheduleActivity.class);
                        intent.putExtra("orderBean", bean);
                        startActivity(intent);
                    }
                    break;
                case R.id.butdriver:
                    //跳转到评价界面
                    Intent commentIntent = new Intent(SelectOrderActivity.this, CommentRiderActivity.class);
                    commentIntent.putExtra("orderBean", bean);
                    startActivity(commentIntent);

                    break;
                case R.id.orderAgin:
                    //再来一单  带上该订单跳转到主界面
                    Intent homeIntent = new Intent(SelectOrderActivity.this, HomePagerActivity.class);
                    // NEW_TASK with CLEAR_TASK drops every activity in the task, so the home
                    // screen starts as the only one and back cannot return here; finish ends this
                    // instance too.
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    homeIntent.putExtra("orderBean", bean);
                    startActivity(homeIntent);
                    finish();

                    break;
                default:
                    break;

            }
        });
    }

    /**
     * Runs on the main thread for each LoginOutEvent posted while registered, including the one
     * this screen posts itself on a 403; only a true flag closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginOut(LoginOutEvent loginOutEvent) {
        if (loginOutEvent.isFlag()) {
            finish();
        }
    }

    /**
     * 评价完成后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void setMessageEvent(CommentEvent commentEvent) {
        // Being sticky, the last CommentEvent sent with postSticky is also delivered at register
        // time. notifyDataSetChanged only redraws the current rows from their beans and fetches
        // nothing new.
        if (commentEvent.isFlag()) {
            orderAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示数据
     *
     * @param dataReturnModel
     */
    @Override
    public void showData(DataReturnModel dataReturnModel) {
        // Answers a refresh. Codes other than 200 and 403 leave the rows and the refresh indicator
        // as they are.
        if (dataReturnModel.getCode() == 200) {
            list = (List<OrderBean>) dataReturnModel.getData();
            // Page 1 is now shown, so the next load-more asks for page 2.
            page = 2;
            orderAdapter.setNewData(list);
            // Drops the no-data footer an earlier empty load-more may have added, so further pages
            // can show again.
            orderAdapter.removeAllFooterView();
            setRefreshing(false);
        } else if (dataReturnModel.getCode() == 403) {
            //返回403时 通知退出登录并关闭界面
            ToastUtils.showToast(SelectOrderActivity.this, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void meiTuanOneKeyOrder(DataReturnModel dataReturnModel) {

    }

    @Override
    public void getMoreOrder(DataReturnModel dataReturnModel) {
        // The response code is not read here: a null or empty data list, whatever its code, ends
        // paging with the footer.
        List<OrderBean> list = (List<OrderBean>) dataReturnModel.getData();
        if (list != null && list.size() > 0) { //有数据
            // After a refresh page is 2; a non-empty page 2 makes it 3 for the next request.
            page++;
            orderAdapter.addData(list);
        } else {//没有数据  隐藏加载动画 显示没有更多数据界面
            // loadComplete stops the loading animation. The footer takes its layout params from
            // the list's parent without being attached to it, and stays until the next showData
            // removes it.
            orderAdapter.loadComplete();
            View view = LayoutInflater.from(this).inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
            orderAdapter.addFooterView(view);
        }
    }

    @Override
    public void getOrderDetails(DataReturnModel dataReturnModel) {
        // Dismissed before the code check so every answer, success or not, closes the loading
        // dialog opened by the row tap.
        dialog.dismiss();
        if (dataReturnModel.getCode() == 200) {
            OrderDetailBean orderBean = (OrderDetailBean) dataReturnModel.getData();
            int state = orderBean.getState();
            // States 3 and 4 open the map detail screen, every other state the plain detail
            // screen; both get the same two extras.
            if (state == 3 || state == 4) {
                Intent intent = new Intent(this, OrderDetailsDiTuActivity.class);
                intent.putExtra("orderBean", orderBean);
                intent.putStringArrayListExtra("carType", orderDetialCar);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, OrderDetialsActivity.class);
                intent.putExtra("orderBean", orderBean);
                intent.putStringArrayListExtra("carType", orderDetialCar);
                startActivity(intent);
            }

        } else if (dataReturnModel.getCode() == 403) {
            //返回403时 通知退出登录并关闭界面
            ToastUtils.showToast(this, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void odaeradderss(DataReturnModel dataReturnModel) {

    }

    @Override
    public void deleteOrder(DataReturnModel dataReturnModel) {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Goes back to page 1 and marks the last request as a refresh, so a search answer still in
        // flight is dropped by searchData and load-more works again.
        page = 1;
        flag = 1;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        map.put("rows", PAGE_SIZE);
        getPersenter().getOrderList(APIs.ORDERLIST, map);
    }

    /**
     * 上拉加载列表
     */
    @Override
    public void onLoadMoreRequested() {
        // Search results come whole, not in pages of a category, so they load no more.
        if (flag == 3) {
            // Stops the loading animation so the adapter does not keep waiting for rows that will
            // not come.
            orderAdapter.loadComplete();
            return;
        }
        flag = 2;
        // page is still 1 when no refresh answer has set it yet, at start or while a refresh is in
        // flight; asking for page 2 then keeps page 1 from being appended as extra rows.
        if (page == 1) {
            page = 2;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        map.put("rows", PAGE_SIZE);
        getPersenter().getMoreOrder(APIs.ORDERLIST, map);
    }

    @Override
    public void searchData(DataReturnModel dataReturnModel) {
        if (dataReturnModel.getCode() == 200) {
            // list takes the search rows even when the check below keeps them off screen.
            list = (List<OrderBean>) dataReturnModel.getData();
            // Search results replace the rows shown, unless the rows were asked for again after the
            // search (a category tap's refresh follows its label's text search).
            if (flag == 3) {
                orderAdapter.setNewData(list);
                orderAdapter.notifyDataSetChanged();
            }
        } else if (dataReturnModel.getCode() == 403) {
            //返回403时 通知退出登录并关闭界面
            ToastUtils.showToast(SelectOrderActivity.this, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void showToast(String toast) {
        // dialog is null until the first detail request has been made.
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast(SelectOrderActivity.this, toast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order);
        orderDetialCar = this.getIntent().getStringArrayListExtra("orderDetialCar");
        // Stays registered until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.infoBack:
                finish();
                break;
            case R.id.cancleTv:
                // Empty text sends no search, and afterTextChanged shows the category labels
                // again; the rows stay as they are.
                editSearch.setText("");
                break;
            // Each label picks the category, hides the labels, shows its text in the box, then
            // refreshes. setText fires the text watcher, which sends a text search and sets flag
            // to 3; onRefresh then sets flag to 1, so the list answer is shown and the search
            // answer is dropped. Calling onRefresh first would leave flag at 3 for a non-empty
            // label, blocking load-more and letting the search answer replace the rows.
            case R.id.orderFinsh:
                type = APIs.ORDER_DONE;
                unrealLayout.setVisibility(View.GONE);
                editSearch.setText(orderFinsh.getText().toString());
                onRefresh();
                break;
            case R.id.orderCommented:
                type = APIs.ORDER_COMMENTED;
                unrealLayout.setVisibility(View.GONE);
                editSearch.setText(orderCommented.getText().toString());
                onRefresh();
                break;
            case R.id.orderRefunding:
                type = APIs.ORDER_REFUNDING;
                unrealLayout.setVisibility(View.GONE);
                editSearch.setText(orderRefunding.getText().toString());
                onRefresh();

                break;
            case R.id.orderRefunded:
                type = APIs.ORDER_REFUNDED;
                unrealLayout.setVisibility(View.GONE);
                editSearch.setText(orderRefunded.getText().toString());
                onRefresh();
                break;
            case R.id.orderException:
                type = APIs.ORDER_EXCEPTION;
                unrealLayout.setVisibility(View.GONE);
                editSearch.setText(orderException.getText().toString());
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events posted after the screen is gone from reaching it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public OrderListPersenter initPresenter() {
        return new OrderListPersenter();
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the layout's message queue so the change runs on the main thread after pending
        // layout work.
        refreshLayout.post(() -> refreshLayout.setRefreshing(refreshing));
    }

}
