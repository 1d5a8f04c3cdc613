/*
 * Lists a merchant's platform orders page by page and lets the user turn one of them into a
 * delivery order. onCreate requests the bind credentials (acctId, mtToken, wmPoiId) and the user's
 * default sender address. Once the credentials exist, a pull-to-refresh loads the first page
 * through MTRequestUtils. Each page then passes through loadAddresses, which fills in recipient
 * details and flags orders before appending them to the adapter. Clicking an order copies its
 * fields into shared state and calls onekeyPlace, which checks that state and hands it to the
 * presenter; meiTuanOneKeyOrder and getOrderDetails show the results.
 */
package com.renleto.dragondelivery.MVP.meituan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renleto.dragondelivery.Base.BaseFragment;
import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.adapter.MeiTuanSpiderOrderAdapter;
import com.renleto.dragondelivery.MVP.firmorder.FirmOrderModel;
import com.renleto.dragondelivery.MVP.meituannew.MTOrderListModel;
import com.renleto.dragondelivery.MVP.meituannew.MTRequestUtils;
import com.renleto.dragondelivery.MVP.meituannew.MTResponseListener;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.MTBindModel;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLMeiTuanBindListener;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLMeiTuanBindUtils;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLRequestUtils;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.renleto.dragondelivery.MVP.myorderlist.IOrderListView;
import com.renleto.dragondelivery.MVP.myorderlist.OrderListPersenter;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailsDiTuActivity;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetialsActivity;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.OrderListModel;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuanModel;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.MTMessage;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.renleto.dragondelivery.utils.NetworkUtil;
import com.renleto.dragondelivery.wegiht.ButtomDialogView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MVP view for OrderListPersenter and also holds per-order state between an item click
 * and the placement request. The click handler sets fields that onekeyPlace reads, so each new
 * click overwrites the previous order's values.
 */
public class ShopOrderFragment extends BaseFragment<IOrderListView, OrderListPersenter> implements BaseQuickAdapter.RequestLoadMoreListener, IOrderListView {
    private RecyclerView recyclerView;
    private MeiTuanSpiderOrderAdapter adapter;
    /**
     * Backing list given to the adapter. It is created in onCreate, so the adapter built in
     * initView starts with an empty list, and getMTorderList empties it before each first-page
     * load.
     */
    private ArrayList<MTOrderListModel.WmOrderListBean> dataSource;
    /**
     * Paging cursor: the last response's nextLabel serialized by fastjson, reset to null on
     * refresh. A missing label serializes to the text "null", which the load-more handler treats
     * as the end.
     */
    private String next;
    private Context context;
    private ArrayList<OrderListModel> lastestTemp = new ArrayList<>();
    /**
     * Order data from getOrderurl. When it is non-empty, initView parses it instead of wiring
     * refresh and load-more, and onBinded skips its reload.
     */
    private String data;
    private MeiTuanModel meiTuanModel;
    private MTBindModel bindModel;
    /**
     * sendBean is the sender address, filled from the default address in the user profile;
     * recipientsBean is rebuilt from each clicked order.
     */
    private AddressBean sendBean, recipientsBean;
    /**
     * platformSource starts at 1 and is sent unchanged with every placement; platformSourcePre
     * holds the clicked order's pre-order flag.
     */
    private int platformOrderNum, platformSource = 1, platformSourcePre;
    private String platformOrderId, orderCopyContent;
    private ArrayList<String> carType;
    private Dialog dialog;
    private int cityCode;
    /**
     * Weight sent with every placement; nothing here changes it from 1.
     */
    private int weight = 1;
    private String note;
    /**
     * Vehicle type, sent as sendType only when non-zero. The click handler resets it to 0, and the
     * 1211 prompt sets it from the response before resubmitting.
     */
    private int carTypeId = 0;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Product lines of the clicked order, flattened from all its cart groups and sent as
     * productInfo.
     */
    private List<MTOrderListModel.WmOrderListBean.CartDetailVosBean.DetailsBean> details;
    private ImageView noImg;
    private TextView tvHint1,tvHint2,tvRefresh;

    public static ShopOrderFragment newInstance() {
        return new ShopOrderFragment();
    }
    @Override
    public void setSendBean(AddressBean sendBean) {
        this.sendBean = sendBean;
    }

    @Override
    public AddressBean getSendBean() {
        return sendBean;
    }

    @Override
    protected OrderListPersenter initPersenter() {
        return new OrderListPersenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mt_order_tab_refresh, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        smartRefreshLayout = view.findViewById(R.id.s_refreshLayout);
        noImg = view.findViewById(R.id.noImg);
        tvHint1 = view.findViewById(R.id.tvHint1);
        tvHint2 = view.findViewById(R.id.tvHint2);
        tvRefresh = view.findViewById(R.id.tvRefresh);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // context is the activity stored in onCreate, which runs before initView, so it is set
        // here.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MeiTuanSpiderOrderAdapter(getActivity(), dataSource, null);
        adapter.setOnItemClick(new MeiTuanSpiderOrderAdapter.OnItemClick() {
            @Override
            public void onClick(MTOrderListModel.WmOrderListBean model) {

                // Cleared so that a vehicle chosen for an earlier order is not carried into this
                // one.
                carTypeId = 0;
                // The arrival time text is converted to a timestamp. If the result is 0,
                // onekeyPlace refuses with a toast.
                deliveryTime = Integer.valueOf(com.renleto.dragondelivery.utils.TimeUtils.timeStringToTimeStamp(model.getEstimate_arrival_time_fmt()));
                // Must run before onekeyPlace, which rejects a null recipientsBean.
                getRecipientsBean(model);
                platformOrderNum = model.getNum();
                platformOrderId = model.getWm_order_id_view_str();
                // Note text sent with the order. For order number 12 it starts with "单号:(12)",
                // followed by the order id and the customer remark on separate lines.
                note = "单号:(" + platformOrderNum + ")\n订单号：" + platformOrderId + "\n留言：" + model.getRemark();
                List<MTOrderListModel.WmOrderListBean.CartDetailVosBean.DetailsBean> detailsBeans = new ArrayList<>();
                // Null cart groups are skipped; the items of all other groups are merged into one
                // list.
                for (MTOrderListModel.WmOrderListBean.CartDetailVosBean item : model.getCartDetailVos()) {
                    if(item!=null){
                        detailsBeans.addAll(item.getDetails());
                    }
                }

                details = detailsBeans;
                platformSourcePre = model.getIs_pre_order();
                orderCopyContent = model.getOrderCopyContent();
                // Uses the state just set. An invalid field stops the call with a toast and
                // nothing is sent.
                onekeyPlace();
            }


        });
        recyclerView.setAdapter(adapter);
        // Offline, only the empty-state hint texts change; setup and loading still continue below.
        if (!NetworkUtil.isNetworkAvailable(getActivity())){
            noImg.setBackground(getResources().getDrawable(R.mipmap.no_network));
            tvHint1.setText("网络异常");
            tvHint2.setText("请检查网络或重新加载");
            tvRefresh.setText("重新加载");
        }
        // With pre-supplied data no refresh or load-more listener is set, so the list is not
        // fetched from the network here.
        if (!TextUtils.isEmpty(data)) {
            meiTuanModel = JSON.parseObject(data, MeiTuanModel.class);
            cityCode = getOrderState();
        } else {
            smartRefreshLayout.setRefreshHeader(new MaterialHeader(getActivity()));
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getMTorderList();
                }
            });

            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    Log.e("spt-aa", "next: " + next);
                    // Ends paging when no cursor is stored or the last response had no nextLabel.
                    if (TextUtils.isEmpty(next) || "null".equals(next)) {
                        ToastUtils.showShort("没有更多");
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    // The credentials come from the bind callback; without them no page request is
                    // made.
                    if (TextUtils.isEmpty(acctId) || TextUtils.isEmpty(mtToken) || TextUtils.isEmpty(wmPoiId)) {
                        return;
                    }
                    MTRequestUtils.getMoreList(acctId, wmPoiId, mtToken, next, new MTResponseListener() {
                        @Override
                        public void onError(String message) {
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            // The next page is handled like the first. On code 0 it goes through
                            // loadAddresses and the cursor advances; any other code asks the user
                            // to rebind.
                            MTOrderListModel nextPageModel = JSON.parseObject(result, MTOrderListModel.class);
                            if (nextPageModel != null) {
                                if (nextPageModel.getCode() == 0) {
                                    loadAddresses(nextPageModel.getWmOrderList());
                                    next = JSON.toJSONString(nextPageModel.getNextLabel());
                                } else {
                                    ToastUtils.showShort("您的美团账号需要重新绑定");
                                }
                            } else {
                                ToastUtils.showShort("暂未找到未处理的订单");
                            }
                            if (smartRefreshLayout != null) {
                                smartRefreshLayout.finishLoadMore();
                            }
                        }

                    });
                }
            });
            // Triggers onRefresh, which calls getMTorderList. If the bind data has not arrived
            // yet, that call just finishes the refresh, and onBinded refreshes again.
            smartRefreshLayout.autoRefresh();
        }
        return view;
    }

    /**
     * Estimated arrival of the clicked order as a timestamp. A value of 0 means it was not
     * obtained and blocks onekeyPlace.
     */
    private int deliveryTime;

    /**
     * Loads the first page. All three credentials are required; without them the method only
     * closes the refresh indicator.
     */
    private void getMTorderList() {
        if (TextUtils.isEmpty(acctId) || TextUtils.isEmpty(mtToken) || TextUtils.isEmpty(wmPoiId)) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            return;
        }
        // Resetting the cursor and emptying the list before the request means that load-more after
        // a refresh continues from the new first page, not from an old one.
        next = null;
        if (dataSource != null) {
            dataSource.clear();
        } else {
            dataSource = new ArrayList<>();
        }
        adapter.setNewData(dataSource);
        // Any error is shown as a rebinding prompt. The refresh indicator is closed on every path.
        MTRequestUtils.getList(acctId, wmPoiId, mtToken, new MTResponseListener() {
            @Override
            public void onError(String message) {
                ToastUtils.showShort("您的美团账号需要重新绑定");
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String result) {
                MTOrderListModel orderListModel = JSON.parseObject(result, MTOrderListModel.class);
                if (orderListModel != null) {
                    // Code 0 is success. Rows appear only after loadAddresses finishes its
                    // follow-up requests, so they arrive after the refresh has closed.
                    if (orderListModel.getCode() == 0) {
                        loadAddresses(orderListModel.getWmOrderList());
                        next = JSON.toJSONString(orderListModel.getNextLabel());
                    } else {
                        ToastUtils.showShort("您的美团账号需要重新绑定");
                    }
                } else {
                    ToastUtils.showShort("暂未找到未处理的订单");
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }

        });
    }

    /**
     * Reads the user profile. When the response has code 200 and data.defaultAddress, that address
     * becomes the sender; on any other response sendBean stays as it was.
     */
    private void getDefaultAddress() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        HttpMoths.getIntance().startServerRequest(APIs.USERINFO, paramsMap).subscribe(new BaseServer() {
            @Override
            public void onErroy() {
                ToastUtils.showShort("网络异常");
            }

            @Override
            public void onFaild(String str) {
            }

            @Override
            public void onSuccess(String msg) {
                Log.e("spt-mt", "个人信息: " + msg);
                JSONObject object = JSONObject.parseObject(msg);
                if (object.containsKey("code") && object.getIntValue("code") == 200) {
                    if (object.containsKey("data")) {
                        JSONObject model = object.getJSONObject("data");
                        if (model.containsKey("defaultAddress")) {
                            String address = model.getString("defaultAddress");
                            Log.e("spt-mt", "defaultAddress: " + address);

                            AddressBean bean = JSONObject.parseObject(address, AddressBean.class);
                            if (bean != null) {
                                sendBean = bean;
                                // An MTMessage of type 1 carries the sender address text on the
                                // default EventBus for any subscriber.
                                MTMessage message = new MTMessage();
                                message.setType(1);
                                message.setFlag(sendBean.getAddress());
                                EventBus.getDefault().post(message);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Enriches one page before it is shown, using two chained requests. getOrdersInfo fills in the
     * recipient address and phone, then getMeiTuanOrderStatus flags orders. The page is appended
     * in either status callback, or as it is in the first request's error callback.
     */
    private void loadAddresses(List<MTOrderListModel.WmOrderListBean> orderListModelItems) {

        // These display order ids are also the keys of the info response.
        List<String> platformOrderIds = new ArrayList<>();
        for (MTOrderListModel.WmOrderListBean model : orderListModelItems) {
            platformOrderIds.add(model.getWm_order_id_view_str());
        }
        // If this request fails, the page is appended as the list gave it.
        MTRequestUtils.getOrdersInfo(acctId, wmPoiId, mtToken, platformOrderIds, new MTResponseListener() {
            @Override
            public void onError(String message) {
                if (adapter != null) {
                    adapter.addData(orderListModelItems);
                }
            }

            @Override
            public void onSuccess(String result) {
                JSONObject ordersInfo = JSONObject.parseObject(result);
                int code = ordersInfo.getIntValue("code");
                // On code 0, data maps each order id to its recipient fields. Orders missing from
                // the map keep their listed values; on any other code every order is kept as
                // listed.
                if (code == 0) {
                    JSONObject data = ordersInfo.getJSONObject("data");
                    for (MTOrderListModel.WmOrderListBean model : orderListModelItems) {
                        if (data.containsKey(model.getWm_order_id_view_str())) {
                            JSONObject temp = data.getJSONObject(model.getWm_order_id_view_str());
                            model.setRecipient_address(temp.getString("recipient_address"));
                            // The phone is replaced only when the listed one is an empty string; a
                            // null or non-empty phone is kept.
                            if (model.getPrivacy_phone() != null && model.getPrivacy_phone().length() < 1) {
                                model.setPrivacy_phone(temp.getString("recipient_phone"));
                            }
                        }
                    }
                }
                // The id list is rebuilt here for the status request. The comma-joined text serves
                // only for logging and for the emptiness check.
                List<String> meiTuanIds = new ArrayList<>();
                StringBuffer orderIds = new StringBuffer();
                for (MTOrderListModel.WmOrderListBean orderList : orderListModelItems) {
                    orderIds.append(orderList.getWm_order_id_view_str()).append(",");
                    meiTuanIds.add(orderList.getWm_order_id_view_str());
                }
                Log.e("spt-xxxx", "xxx" + orderIds.toString());
                // An empty page gives empty text, so no status request is made and nothing is
                // appended.
                if(!TextUtils.isEmpty(orderIds.toString())){
                    HashMap<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("platformOrderIds",meiTuanIds);
                    // The same platform source value of 1 that onekeyPlace sends.
                    paramsMap.put("platformSource",1);
                    QLRequestUtils.getMeiTuanOrderStatus(paramsMap, new MTResponseListener() {
                        @Override
                        public void onError(String message) {
                            if(dataSource != null){
                                dataSource = new ArrayList<>();
                            }
                            if(adapter != null){
                                adapter.addData(orderListModelItems);
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            Log.e("spt-mt12", "resp: " + result);
                            OrderStatusModel model = JSONObject.parseObject(result,OrderStatusModel.class);
                            if(model != null){
                                List<String> data = model.getData();
                                if(data != null){
                                    for (String item: data) {
                                        Log.d("spt-mt", "hahahha: "+item);
                                    }
                                    for (MTOrderListModel.WmOrderListBean orderList : orderListModelItems) {

                                        // Any order whose id the status response lists gets
                                        // qlOrderStatus 1. For a page with orders A and B and a
                                        // response of [A], only A is flagged and B keeps its
                                        // value.
                                        if(data.contains(orderList.getWm_order_id_view_str())){
                                            Log.d("spt-mt", "hahahha");
                                            orderList.setQlOrderStatus(1);
                                        }

                                    }
                                }
                            }
                            if(dataSource != null){
                                dataSource = new ArrayList<>();
                            }
                            if(adapter != null){
                                // Rows are appended even when the status body could not be parsed;
                                // in that case no order is flagged.
                                adapter.addData(orderListModelItems);
                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * Runs before initView, so the list, context and data are ready when the view is built. The
     * bind request and the profile request both start here and may answer before or after the view
     * exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSource = new ArrayList<>();
        context = getActivity();
        data = getOrderurl();
        sendBean = getSendBean();
        // Credentials are filled in only when the listener delivers a non-null model. Requests
        // made before then return early, so a model arriving after initView refreshes the list.
        QLMeiTuanBindUtils.getInstance().getMeiTuanBindInfo(new QLMeiTuanBindListener() {
            @Override
            public void onBinded(MTBindModel model) {
                // A null model leaves the credentials unset, so refresh and load-more keep
                // returning early.
                if (model != null) {
                    bindModel = model;
                    acctId = bindModel.getAcctId();
                    mtToken = bindModel.getToken();
                    wmPoiId = bindModel.getWmPoiId();
                    // A refresh that ran without them is still closing and ignores autoRefresh,
                    // so the list is loaded at once.
                    if (smartRefreshLayout != null && TextUtils.isEmpty(data)
                            && !smartRefreshLayout.autoRefresh() && smartRefreshLayout.getState().isFinishing) {
                        getMTorderList();
                    }
                }
            }
        });
        getDefaultAddress();
    }


    @Override
    public void odaeradderss(DataReturnModel dataReturnModel) {

    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        Log.e("spt-mt","ssss-showData");
    }

    @Override
    public void searchData(DataReturnModel dataReturnModel) {

    }

    @Override
    public void showToast(String msg) {
        com.renleto.dragondelivery.utils.ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * Handles a one-key-order response whose data is cast to OneKeyOrderBean. Code 200 opens a
     * bottom dialog with the fee, discount, times and a pay button; code 1211 asks whether to
     * switch the vehicle type.
     */
    @Override
    public void meiTuanOneKeyOrder(DataReturnModel dataReturnModel) {

        Log.e("spt-mt","code = 200");
        OneKeyOrderBean oneKeyOrder = (OneKeyOrderBean) dataReturnModel.getData();

        if (dataReturnModel.getCode() == 200) {
            Log.e("spt-mt","code = 200");
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.mt_confirm_order_layout, null);
            ButtomDialogView confirmDialog = new ButtomDialogView(getActivity(), view, true, false);
            TextView tvPayMoney = view.findViewById(R.id.balance_txt);
            ImageView close = view.findViewById(R.id.mt_dialog_close);
            TextView dispatchPrice = view.findViewById(R.id.mt_dispatch_price);
            TextView rateDispatchPrice = view.findViewById(R.id.mt_rate_dispatch_price);
            TextView discount = view.findViewById(R.id.mt_discount);
            TextView puckTime = view.findViewById(R.id.mt_pick_time);
            TextView okTime = view.findViewById(R.id.mt_ok_time);
            Button btnPay = view.findViewById(R.id.mt_pay);
            // Coupon type 1 shows the server's discount text when there is one; any other type
            // shows that no coupon is available.
            if (oneKeyOrder.getCouponsType() == 1) {
                if (!TextUtils.isEmpty(oneKeyOrder.getDiscount())) {
                    discount.setText(oneKeyOrder.getDiscount());
                }
            } else {
                discount.setText("暂无可用优惠券");
            }
            tvPayMoney.setText(String.format("(余额%s)", String.valueOf(oneKeyOrder.getMoney())));
            dispatchPrice.setText(String.valueOf(oneKeyOrder.getFee().getTotalFee()));
            rateDispatchPrice.setText("已优惠¥" + String.valueOf(oneKeyOrder.getDiscountFee()));
            // Both times arrive in seconds and are shortened by timeDecode.
            puckTime.setText(timeDecode(oneKeyOrder.getEstimateGetTime()) + "取货");
            okTime.setText("预计" + timeDecode(oneKeyOrder.getExpectTime()) + "送达");
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only pay type 2 is accepted. Any other value shows a prompt to pay by
                    // balance and sends no request.
                    if (oneKeyOrder.getPayType() != 2) {
                        ToastUtils.showShort("请选择余额支付");
                    } else {
                        FirmOrderModel firmOrderModel = new FirmOrderModel();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("id", oneKeyOrder.getId());
                        params.put("payType", oneKeyOrder.getPayType());
                        // Sends the order id and pay type to PAY_QING. The dialog closes only on
                        // success, so a failed payment can be retried from it.
                        firmOrderModel.getPayType(APIs.PAY_QING, params, new HttpCallBack() {
                            @Override
                            public void onSuccess(DataReturnModel dataReturnModel) {
                                ToastUtils.showShort("支付成功");
                                confirmDialog.dismiss();
                            }

                            @Override
                            public void onFailure(String msg) {
                                ToastUtils.showShort("支付失败");
                            }

                            @Override
                            public void onError() {
                                ToastUtils.showShort("支付失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
        if (dataReturnModel.getCode() == 1211) {

            // onNegative stores the car type id from the response and calls onekeyPlace again.
            // That call reuses the state of the last clicked order and now adds sendType;
            // onPositive does nothing.
            DialogUIUtils.showAlert(getActivity(), "是否改为小面包车配送？",
                    "超出电动车配送范围", "", "", "取消", "确定", false, true, true, new DialogUIListener() {
                        @Override
                        public void onPositive() {

                        }

                        @Override
                        public void onNegative() {

                            carTypeId = oneKeyOrder.getCarType().getId();
                            onekeyPlace();
                        }
                    }).show();
        }
    }

    @Override
    public void getMoreOrder(DataReturnModel dataReturnModel) {

    }

    @Override
    public void deleteOrder(DataReturnModel dataReturnModel) {

    }

    /**
     * Handles an order-details response, first dismissing the dialog field if one is set.
     */
    @Override
    public void getOrderDetails(DataReturnModel dataReturnModel) {
        if (dialog != null) {
            dialog.dismiss();
        }

        if (dataReturnModel.getCode() == 200) {

            OrderDetailBean orderDetailBean = (OrderDetailBean) dataReturnModel.getData();
            int tempState = orderDetailBean.getState();
            // States 3 and 4 open the map-based detail activity; every other state opens the plain
            // one. Both get the same extras.
            if (tempState == 3 || tempState == 4) {
                Intent intent = new Intent(context, OrderDetailsDiTuActivity.class);
                intent.putExtra("orderBean", orderDetailBean);
                intent.putStringArrayListExtra("carType", carType);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, OrderDetialsActivity.class);
                intent.putExtra("orderBean", orderDetailBean);
                intent.putStringArrayListExtra("carType", carType);
                startActivity(intent);
            }

        } else if (dataReturnModel.getCode() == 403) {
            // A 403 shows the server message, posts a LoginOutEvent and finishes the host
            // activity.
            com.renleto.dragondelivery.utils.ToastUtils.showToast(context, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            getActivity().finish();
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Bind credentials set in onBinded. All three must be non-empty before any list request is
     * made.
     */
    String acctId, mtToken, wmPoiId;


    /**
     * Builds the recipient address from an order. The address string fills address, title and
     * number, cityCode is copied from the field's current value, and the id is "0".
     */
    public void getRecipientsBean(MTOrderListModel.WmOrderListBean model) {
        recipientsBean = new AddressBean();
        recipientsBean.setAddress(model.getRecipient_address());
        recipientsBean.setTitle(model.getRecipient_address());
        recipientsBean.setCityCode(cityCode);
        recipientsBean.setRealname(model.getRecipient_name());
        recipientsBean.setNumber(model.getRecipient_address());
        // Coordinates arrive as integers scaled by one million, so 116397000 becomes 116.397.
        // Double.valueOf throws on a null or non-numeric string.
        double lng = Double.valueOf(model.getAddress_longitude());
        recipientsBean.setLng(lng / 1000000);
        double lat = Double.valueOf(model.getAddress_latitude());
        recipientsBean.setLat(lat / 1000000);
        recipientsBean.setId("0");
        recipientsBean.setTel(model.getPrivacy_phone());
    }


    /**
     * Converts a timestamp in seconds to milliseconds and keeps characters 5 to 15 of the
     * formatted text. For a "yyyy-MM-dd HH:mm:ss" string that is "MM-dd HH:mm"; a string shorter
     * than 16 characters would throw.
     */
    private String timeDecode(long estimateGetTime) {

        String time = TimeUtils.millis2String(1000 * estimateGetTime);
        Log.e("spt-mt", time);

        return time.substring(5, 16);
    }

    /**
     * Checks the click state in a fixed order and sends the placement through the presenter. The
     * first failed check shows a toast and nothing is sent.
     */
    public void onekeyPlace() {
        if (sendBean == null) {
            com.renleto.dragondelivery.utils.ToastUtils.showToast(getActivity(), "寄件人的地址不能为空!");
            return;
        }
        // The city code is taken from the sender address before the checks, so a sender without a
        // city code fails with the location message.
        cityCode = sendBean.getCityCode();
        if (recipientsBean == null) {
            com.renleto.dragondelivery.utils.ToastUtils.showToast(getActivity(), "收件人的地址不能为空!");
        } else if (cityCode == 0) {
            com.renleto.dragondelivery.utils.ToastUtils.showToast(getActivity(), "定位失败");
        } else if (platformOrderId == null) {
            com.renleto.dragondelivery.utils.ToastUtils.showToast(getActivity(), "未获取到美团订单id");

        } else if (deliveryTime == 0) {
            com.renleto.dragondelivery.utils.ToastUtils.showToast(getActivity(), "未获取到美团送达时间");

        } else {
            HashMap<String, Object> paramsMap = new HashMap<>();
            if (carTypeId != 0) {
                paramsMap.put("sendType", carTypeId);
            }

            paramsMap.put("sendAddress", sendBean);
            paramsMap.put("getAddress", recipientsBean);
            paramsMap.put("cityCode", cityCode);
            paramsMap.put("platformOrderId", platformOrderId);
            paramsMap.put("platformOrderNum", platformOrderNum);
            paramsMap.put("platformSource", platformSource);
            paramsMap.put("platformSourcePre", platformSourcePre);
            // details, note, deliveryTime and orderCopyContent all come from the most recently
            // clicked order.
            paramsMap.put("productInfo", details);
            paramsMap.put("weight", weight);
            paramsMap.put("note", note);
            paramsMap.put("deliveryTime", deliveryTime);
            paramsMap.put("orderCopyContent", orderCopyContent);
            getPersenter().doOnekeyPlace(APIs.ONEKEYORDER, paramsMap);
        }
    }


    /**
     * Shape of the order status response, filled by fastjson through its setters. data lists the
     * order ids to flag.
     */
    static class OrderStatusModel {
        private int code;
        private List<String> data;
        private String msg;

        public int getCode() {
            return code;
        }

        public List<String> getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(List<String> data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
