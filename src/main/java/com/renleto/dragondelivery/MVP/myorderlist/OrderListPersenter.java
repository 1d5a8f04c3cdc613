/*
 * Connects the order list screen to OrderListModel. attch stores the view, each public method
 * passes url and params to one model call, and an anonymous HttpCallBack forwards the parsed
 * DataReturnModel to one view method. Every callback checks the stored view for null first, so a
 * request made before attch still completes but its result is dropped.
 */
package com.renleto.dragondelivery.MVP.myorderlist;

import android.util.Log;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

/**
 * Presenter for the order list screen. Every call hands its result to one IOrderListView method,
 * and every failure goes to showToast with the server message, or 网络异常 when the request failed.
 */
public class OrderListPersenter extends BasePersenter<IOrderListView>{
    /**
     * Set only in attch; nothing in this class sets it back to null, including setonDestroy.
     */
    private IOrderListView iOrderListView;
    /**
     * One model per presenter. The model keeps no fields, so overlapping requests do not share any
     * state here.
     */
    private OrderListModel orderListModel = new OrderListModel();

    @Override
    public void attch(IOrderListView view) {
        super.attch(view);
        this.iOrderListView = view;
    }

    /**
     * Only delegates to the base class; the stored view reference is left unchanged.
     */
    @Override
    public void setonDestroy() {
        super.setonDestroy();
    }

    /**
     * Paging request: both 200 and 403 responses reach the view's getMoreOrder, which must check
     * the code.
     */
    public void getMoreOrder(String url, HashMap<String,Object> params){
        orderListModel.getOrderMoreData(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iOrderListView != null){
                    iOrderListView.getMoreOrder(dataReturnModel);
                }
            }

            // onComplete does nothing in every callback of this class, so end-of-request handling
            // has to sit in the other three methods.
            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorinfo) {
                if(iOrderListView != null){
                    // errorinfo is either the server's msg or the text BaseServer passed to
                    // onFaild, and it is shown unchanged.
                    iOrderListView.showToast(errorinfo);
                }
            }

            @Override
            public void onError() {
                if(iOrderListView != null){
                    iOrderListView.showToast("网络异常");
                }
            }
        });
    }

    /**
     * Results go to deleteOrder, which doOrderSate also calls. That view method therefore receives
     * both delete replies and order-state replies whose payload is a list of Long.
     */
    public void doDelete(String url, HashMap<String,Object> params){
        orderListModel.dodeleteOrder(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iOrderListView != null){
                    iOrderListView.deleteOrder(dataReturnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorinfo) {
                if(iOrderListView != null){
                    iOrderListView.showToast(errorinfo);
                }
            }

            @Override
            public void onError() {
                if(iOrderListView != null){
                    iOrderListView.showToast("网络异常");
                }
            }
        });
    }

    /**
     * Passes the whole address list to odaeradderss. No entry is chosen in this class, so
     * selecting a default is the view's job.
     */
    public void getDefaultAddress(String url, HashMap<String,Object> params){
        orderListModel.getAddressList(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iOrderListView != null){
                    iOrderListView.odaeradderss(dataReturnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorinfo) {
                if(iOrderListView != null){
                    iOrderListView.showToast(errorinfo);
                }
            }

            @Override
            public void onError() {
                if(iOrderListView != null){
                    iOrderListView.showToast("网络异常");
                }
            }
        });
    }

    /**
     * One-key order. Responses with code 200 or 1211 both arrive in meiTuanOneKeyOrder.
     */
    public void doOnekeyPlace(String url, HashMap<String,Object> params){
        orderListModel.doMeiTuanOrder(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                // These logs print the view reference before the null check, so the log shows
                // whether a view was attached when the reply came back.
                Log.e("spt-mt","iOrderListViewxxxxxxx");
                Log.e("spt-mt","iOrderListView: "+iOrderListView);
                if(iOrderListView != null){
                    Log.e("spt-mt","iOrderListViejjjjjjj1111");
                    iOrderListView.meiTuanOneKeyOrder(dataReturnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorinfo) {
                if(iOrderListView != null){
                    iOrderListView.showToast(errorinfo);
                }
            }

            @Override
            public void onError() {
                if(iOrderListView != null){
                    iOrderListView.showToast("网络异常");
                }
            }
        });
    }

    /**
     * Detail request on the list presenter. Its result goes to the view's getOrderDetails with
     * code 200 or 403.
     */
    public void getOrderDetails(String url, HashMap<String,Object> params){
        orderListModel.getOrderDetails(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iOrderListView != null){
                    iOrderListView.getOrderDetails(dataReturnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorinfo) {
                if(iOrderListView != null){
                    iOrderListView.showToast(errorinfo);
                }
            }

            @Override
            public void onError() {
                if(iOrderListView != null){
                    iOrderListView.showToast("网络异常");
                }
            }
        });
    }

    /**
     * Initial list load. It shares getOrderData with doSearch, and only the view method receiving
     * the result differs.
     */
    public void getOrderList(String url, HashMap<String,Object> params){
        orderListModel.getOrderData(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iOrderListView != null){
                    iOrderListView.showData(dataReturnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorinfo) {
                if(iOrderListView != null){
                    iOrderListView.showToast(errorinfo);
                }
            }

            @Override
            public void onError() {
                if(iOrderListView != null){
                    iOrderListView.showToast("网络异常");
                }
            }
        });
    }

    /**
     * Search uses the same model call as getOrderList. The search terms must travel in params,
     * since nothing here adds them.
     */
    public void doSearch(String url, HashMap<String,Object> params){
        orderListModel.getOrderData(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iOrderListView != null){
                    iOrderListView.searchData(dataReturnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorinfo) {
                if(iOrderListView != null){
                    iOrderListView.showToast(errorinfo);
                }
            }

            @Override
            public void onError() {
                if(iOrderListView != null){
                    iOrderListView.showToast("网络异常");
                }
            }
        });
    }

    /**
     * Order-state request. A 200 reply is delivered to deleteOrder, not to a method of its own, so
     * that view method has to handle this payload shape too.
     */
    public void doOrderSate(String url, HashMap<String,Object> params){
        orderListModel.getOrderState(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iOrderListView != null){
                    iOrderListView.deleteOrder(dataReturnModel);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String errorinfo) {
                if(iOrderListView != null){
                    iOrderListView.showToast(errorinfo);
                }
            }

            @Override
            public void onError() {
                if(iOrderListView != null){
                    iOrderListView.showToast("网络异常");
                }
            }
        });
    }
}
