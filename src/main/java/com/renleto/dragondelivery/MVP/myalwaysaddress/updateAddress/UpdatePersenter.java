/*
 * Connects UpdateModel to an IUpdateView: each request method hands the model a callback that
 * forwards results to the attached view. The view reference is set in attch and cleared in
 * setonDestroy, so the null checks drop replies that arrive after destruction.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class UpdatePersenter extends BasePersenter<IUpdateView>{
    private final UpdateModel updateModel = new UpdateModel();
    /**
     * Typed reference to the attached view; it is null before attch and after setonDestroy.
     */
    private IUpdateView iUpdateView;
    @Override
    public void attch(IUpdateView iView) {
        super.attch(iView);
        iUpdateView = iView;
    }

    public void getUpdate(String url, HashMap<String,Object> params){
        updateModel.doUpdate(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                if (iUpdateView!=null){
                    // 200 and 403 replies both arrive here, since doUpdate passes both to
                    // onSuccess.
                    iUpdateView.showData(model);
                }
            }

            // Empty, so onFailure alone drives the UI, and the onError that follows a rejection
            // changes nothing.
            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String str) {
                if (iUpdateView!=null){
                    iUpdateView.showToast(str);
                }
            }
        });
    }
    public void getAdderssUpdate(String url, HashMap<String,Object> params){
        updateModel.adderssUpdate(url, params, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel model) {
                if (iUpdateView!=null){
                    iUpdateView.showAddersData(model);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(String str) {
                // Address failures go to showAddersToast rather than to the base showToast that
                // getUpdate uses.
                if (iUpdateView!=null){
                    iUpdateView.showAddersToast(str);
                }
            }
        });
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        iUpdateView = null;
    }
}
