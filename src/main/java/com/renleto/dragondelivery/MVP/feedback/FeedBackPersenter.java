/*
 * Links IFeedBackView to FeedBackModel. attch stores the view, getFeekBack turns model callbacks
 * into showData or showToast calls, and setonDestroy clears the view so that replies arriving
 * later are dropped. attch has to run before getFeekBack, or the results are discarded.
 */
package com.renleto.dragondelivery.MVP.feedback;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class FeedBackPersenter extends BasePersenter<IFeedBackView> {

   private FeedBackModel feedBackModel=new FeedBackModel();
   /**
    * Held apart from the base class so that the callbacks can check it for null.
    */
   private IFeedBackView iFeedBackView;

    @Override
    public void attch(IFeedBackView iFeedBackView) {
        super.attch(iFeedBackView);
        this.iFeedBackView=iFeedBackView;

    }

    /**
     * FeedBackModel calls onError for a failed connection and never calls onComplete.
     */
    public void getFeekBack(String serviceUrl, HashMap<String,Object> hashMap){
        feedBackModel.submitFeekBack(serviceUrl, hashMap, new HttpCallBack() {
            @Override
            public void onError() {
                // The null check drops a reply that arrives after setonDestroy has cleared the
                // view.
                if(iFeedBackView!=null){
                    iFeedBackView.showToast("网络异常");
                }
            }

            @Override
            public void onSuccess(DataReturnModel dataReturnModel) {
                if(iFeedBackView!=null){
                    iFeedBackView.showData(dataReturnModel);
                }
            }

            @Override
            public void onFailure(String error) {
                if(iFeedBackView!=null){
                    iFeedBackView.showToast(error);
                }
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Clears the view reference so that pending callbacks become no-ops.
     */
    @Override
    public void setonDestroy() {
        super.setonDestroy();
        if(iFeedBackView!=null){
            iFeedBackView=null;
        }
    }
}
