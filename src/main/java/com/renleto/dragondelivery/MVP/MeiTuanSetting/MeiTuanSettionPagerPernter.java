/*
 * Passes view requests to one MeiTuanSettionModel and routes each result back to the attached
 * view. attch stores the view and setonDestroy clears it; every callback checks for null first, so
 * replies arriving after destroy are dropped. Saved settings go to showSettionData, and failure
 * messages and transport errors are shown through showSettionToast. A transport error shows the
 * fixed text 网络异常 in both the load and save paths.
 */
package com.renleto.dragondelivery.MVP.MeiTuanSetting;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class MeiTuanSettionPagerPernter extends BasePersenter<IMeiTuanSettionView> {
    private final MeiTuanSettionModel meiTuanSettionModel;
    private IMeiTuanSettionView iMeiTuanSettionView;
    public MeiTuanSettionPagerPernter() {
        meiTuanSettionModel = new MeiTuanSettionModel();
    }
    @Override
    public void attch(IMeiTuanSettionView mView) {
        super.attch(mView);
        iMeiTuanSettionView = mView;
    }
    @Override
    public void setonDestroy() {
        super.setonDestroy();
        iMeiTuanSettionView=null;
    }
    //处理抓单的设置
    public void getMeiSelValues(String url,HashMap<String,Object> params){
        // Success goes to showselData, failure and transport errors to showSelToast.
        meiTuanSettionModel.getMeiTuanSelonValue(url, params, new HttpCallBack() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                // onError carries no message, so a fixed text is shown instead.
                if (iMeiTuanSettionView!=null){
                    iMeiTuanSettionView.showSelToast("网络异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iMeiTuanSettionView!=null){
                    iMeiTuanSettionView.showSelToast(msg);
                }
            }

            @Override
            public void onSuccess(DataReturnModel model) {
                if (iMeiTuanSettionView!=null){
                    iMeiTuanSettionView.showselData(model);
                }

            }
        });
    }
    //处理抓改订单设置
    public void getMeiTuanSettionValues(String url, HashMap<String,Object> params){
        meiTuanSettionModel.getMeiTuanSettionValue(url, params, new HttpCallBack() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                if (iMeiTuanSettionView!=null){
                    iMeiTuanSettionView.showSettionToast("网络异常");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (iMeiTuanSettionView!=null){
                    iMeiTuanSettionView.showSettionToast(msg);
                }
            }

            @Override
            public void onSuccess(DataReturnModel model) {
                if (iMeiTuanSettionView!=null){
                    iMeiTuanSettionView.showSettionData(model);
                }
            }
        });
    }
}
