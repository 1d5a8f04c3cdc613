/*
 * Sends three requests (rating a rider for an order, fetching the rating label list and fetching
 * an order's details) through HttpMoths, parses each JSON reply with Gson into a DataReturnModel
 * and passes the outcome to the caller's HttpCallBack. In every request, codes 200 and 403 reach
 * onSuccess. Any other code is passed to the subscriber's own onFaild, so it reaches the caller
 * through the same onFailure path as failures reported by BaseServer. The class holds no state,
 * and each reply is parsed with a new Gson instance.
 */
package com.renleto.dragondelivery.MVP.commentRider;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CommentModel {

    /**
     * 订单评价骑手
     */
    public void doComment(String murl, HashMap<String, Object> hashMap, final HttpCallBack httpCallBack) {
        // The subscriber's callbacks run whenever the request finishes, so results always come
        // back through httpCallBack and never as a return value.
        HttpMoths.getIntance().startServerRequest(murl, hashMap).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                // Parsed against the raw class with no type argument, so any payload is not bound
                // to a specific bean type; callers get only the code and message in typed form.
                DataReturnModel bean = new Gson().fromJson(result, DataReturnModel.class);
                // Both 200 and 403 count as success, so the caller receives the bean and must
                // check its code itself. Any other code goes to this subscriber's own onFaild, which
                // hands it to the callback's onFailure.
                if (bean.getCode() == 200 || bean.getCode() == 403) {
                    httpCallBack.onSuccess(bean);
                } else {
                    onFaild(bean.getMsg());
                }
            }

            @Override
            public void onErroy() {
                httpCallBack.onError();
            }

            @Override
            public void onFaild(String massage) {
                httpCallBack.onFailure(massage);
            }
        });
    }

    /**
     * 获取评价标签列表
     */
    public void getLabelList(String mUrl, HashMap<String, Object> params, final HttpCallBack callBack) {

        HttpMoths.getIntance().startServerRequest(mUrl, params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
                // List of LabelBean for the payload instead of untyped maps.
                Type type = new TypeToken<DataReturnModel<List<LabelBean>>>() {
                }.getType();
                DataReturnModel<List<LabelBean>> bean = new Gson().fromJson(result, type);
                if (bean.code == 200 || bean.getCode() == 403) {
                    callBack.onSuccess(bean);
                } else {
                    // Calling this subscriber's onFaild instead of the callback directly keeps a
                    // single exit path for failures.
                    onFaild(bean.msg);
                }
            }

            @Override
            public void onErroy() {
                callBack.onError();
            }

            @Override
            public void onFaild(String massage) {
                callBack.onFailure(massage);
            }
        });
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetails(String murl, HashMap<String, Object> params, final HttpCallBack callBack) {
        HttpMoths.getIntance().startServerRequest(murl, params).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                // Same pattern as the label list, but with OrderDetailBean as the payload type.
                Type type = new TypeToken<DataReturnModel<OrderDetailBean>>() {
                }.getType();
                DataReturnModel<OrderDetailBean> bean = new Gson().fromJson(result, type);
                if (bean.code == 200 || bean.code == 403) {
                    callBack.onSuccess(bean);
                } else {
                    onFaild(bean.msg);
                }
            }

            @Override
            public void onErroy() {
                callBack.onError();
            }

            @Override
            public void onFaild(String massage) {
                callBack.onFailure(massage);
            }
        });
    }
}
