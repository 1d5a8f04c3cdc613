/*
 * Connects CouponActivity and CouponModel: each public method starts one request and forwards the
 * model's callback to the attached view. attch keeps its own reference to the view and
 * setonDestroy clears it, so every callback checks for null and drops replies that arrive after
 * the screen is gone. List replies go to showData and price replies to showPrice. Failures of
 * either request go to showToast, using the fixed text 网络异常 for onError. onComplete is empty in
 * both callbacks.
 */
package com.renleto.dragondelivery.MVP.coupon;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class CouponPersenter extends BasePersenter<ICouponView> {
   private final CouponModel couponModel;
   /**
    * Set by attch and cleared by setonDestroy; while it is null, replies are silently dropped.
    */
   private ICouponView iCouponView;
    public CouponPersenter() {
        // One model per presenter; CouponModel has no fields, so sharing calls through it carries
        // no state.
        couponModel = new CouponModel();
    }
    @Override
    public void attch(ICouponView iCouponView) {
        super.attch(iCouponView);
        this.iCouponView=iCouponView;
    }

    /**
     * 获取优惠卷
     * @param pramaters
     */
    public void getCoupon(String url,HashMap<String, Object> pramaters){
        couponModel.getCouponList(url, pramaters, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iCouponView!=null){
                    iCouponView.showData(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(iCouponView!=null){
                    iCouponView.showToast(msg);
                }
            }

            // A failed connection; onComplete never runs.
            @Override
            public void onError() {
                if(iCouponView!=null){
                    iCouponView.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取价格
     * @param pramaters
     */
    public void getFirmOrder(String url,HashMap<String, Object> pramaters){
        // Price quote for a tapped coupon, started from CouponActivity's item click handler.
        couponModel.getPerfect(url, pramaters, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iCouponView!=null){
                    iCouponView.showPrice(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String msg) {
                if(iCouponView!=null){
                    iCouponView.showToast(msg);
                }
            }

            @Override
            public void onError() {
                if(iCouponView!=null){
                    iCouponView.showToast("网络异常");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
         // Clearing the reference after the base cleanup turns later network replies into no-ops
         // instead of calls into a finished activity.
         iCouponView=null;
    }
}
