/*
 * Bridges the rider-rating screen and CommentModel. Each public method starts one model request,
 * and its callback turns the result into a view call: success goes to showData, getLabelData or
 * orderDetail; onError shows a fixed network-error toast; onFailure shows the server's message as
 * a toast. The view must be attached with attch before any request, because setonDestroy clears
 * the view and every callback checks it for null. A reply that arrives before attch or after
 * destroy is silently dropped.
 */
package com.renleto.dragondelivery.MVP.commentRider;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class CommentPersenter extends BasePersenter<ICommentView> {

    /**
     * The model holds no state, so a single instance serves every request from this presenter.
     */
    private final CommentModel commentModel = new CommentModel();

    /**
     * This is the presenter's own copy of the view. It is null until attch and again after
     * setonDestroy, so callbacks test it before every use.
     */
    private ICommentView iCommentView;

    @Override
    public void attch(ICommentView iCommentView) {
        super.attch(iCommentView);
        // Kept alongside the base class reference so the callbacks can use the view without going
        // through the base class.
        this.iCommentView = iCommentView;
    }

    /**
     * 订单评价骑手
     */
    public void commentRider(String murl, HashMap<String, Object> hashMap) {
        // The model delivers both 200 and 403 replies here, so the view must inspect the code in
        // the returned model itself.
        commentModel.doComment(murl, hashMap, new HttpCallBack() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(DataReturnModel datareturnmodel) {
                if (iCommentView != null) {
                    iCommentView.showData(datareturnmodel);
                }
            }

            @Override
            public void onError() {
                if (iCommentView != null) {
                    // Shown when the model reports onError, which carries no message of its own.
                    iCommentView.showToast("网络异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iCommentView != null) {
                    iCommentView.showToast(msg);
                }
            }
        });
    }


    /**
     * 获取评价标签列表
     */
    public void getLableList(String murl, HashMap<String, Object> hashMap) {
        commentModel.getLabelList(murl, hashMap, new HttpCallBack() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iCommentView != null) {
                    iCommentView.getLabelData(dataReturnModel);
                }
            }

            @Override
            public void onError() {
                if (iCommentView != null) {
                    iCommentView.showToast("网络异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iCommentView != null) {
                    iCommentView.showToast(msg);
                }
            }
        });
    }


    /**
     * 获取订单详情
     */
    public void getOrderDetails(String murl, HashMap<String, Object> params) {
        commentModel.getOrderDetails(murl, params, new HttpCallBack() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if (iCommentView != null) {
                    iCommentView.orderDetail(dataReturnModel);
                }
            }

            @Override
            public void onError() {
                if (iCommentView != null) {
                    iCommentView.showToast("网络异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iCommentView != null) {
                    iCommentView.showToast(msg);
                }
            }
        });
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        // Clearing the reference stops late replies from touching a destroyed view and releases it
        // for collection.
        iCommentView = null;
    }
}
