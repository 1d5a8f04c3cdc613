/*
 * Routes the three salesman requests to the model and sends their replies back to the view. Each
 * request builds a callback tagged with the view method that should get the data. The view is kept
 * in bindView from attch until setonDestroy clears it, and replies after that are ignored.
 */
package com.renleto.dragondelivery.MVP.bindSalesman;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

/**
 * Search, bind and binding-state requests for an IBindSalesManView. Replies that arrive after
 * setonDestroy are dropped.
 */
public class BindSalesManPersenter extends BasePersenter<IBindSalesManView> {
    /**
     * Set in attch and cleared in setonDestroy; the callbacks check it before every use.
     */
    private IBindSalesManView bindView;
    private final BindSalesManModel model = new BindSalesManModel();

    @Override
    public void attch(IBindSalesManView view) {
        super.attch(view);
        this.bindView = view;
    }

    /**
     * A which of 0 sends the data to showData, 1 to bindData, and any other value to
     * showSellerInfo.
     */
    private HttpCallBack callBack(final int which) {
        return new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel data) {
                // A reply that lands after setonDestroy finds null here and is dropped.
                if (bindView == null) {
                    return;
                }
                if (which == 0) {
                    bindView.showData(data);
                } else if (which == 1) {
                    bindView.bindData(data);
                } else {
                    bindView.showSellerInfo(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (bindView != null) {
                    bindView.showToast(msg);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * 查询业务员 → showData with a SalesmanBean.
     */
    public void getSalesMan(String url, HashMap<String, Object> map) {
        // allCodes is false, so non-200 replies become a toast through onFailure.
        model.getSalesMan(url, map, false, callBack(0));
    }

    /**
     * 绑定业务员 → bindData.
     */
    public void bindReal(String url, HashMap<String, Object> map) {
        model.bind(url, map, callBack(1));
    }

    /**
     * 已绑定的业务员 (APIs.GETSELASMAN) → showSellerInfo with a SalesmanBean, whatever the code.
     */
    public void getSellerInfo(String url, HashMap<String, Object> map) {
        // allCodes is true, so every code reaches the view, which handles 403 and the unbound case
        // itself.
        model.getSalesMan(url, map, true, callBack(2));
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        // Cleared after the base teardown so that late callbacks are dropped.
        bindView = null;
    }
}
