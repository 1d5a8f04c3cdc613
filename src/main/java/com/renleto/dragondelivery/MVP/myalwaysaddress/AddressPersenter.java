/*
 * Connects IAddressView to AlwaysAddressModel: each public method passes its url and parameter map
 * to one model call and turns the callback into a view call. attch must run before a reply
 * arrives, because results are delivered only while iAddressView is non-null. setonDestroy clears
 * that field, so a response that comes back later is dropped instead of reaching a finished
 * screen. One model instance is created in the constructor and shared by all requests.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class AddressPersenter extends BasePersenter<IAddressView> {
    /**
     * This is a separate copy of the attached view, apart from whatever BasePersenter stores, and
     * every callback below reads this field rather than the base class's.
     */
    private IAddressView iAddressView;
    private AlwaysAddressModel model;

    public  AddressPersenter(){

        model = new AlwaysAddressModel();
    }


    @Override
    public void attch(IAddressView iAddressView) {

        super.attch(iAddressView);
        this.iAddressView =iAddressView;
    }

    public void getAddressList(String url, HashMap<String, Object> parenma){

        model.getAddressList(url, parenma, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel type) {

                // The field is null before attch or after setonDestroy, and the result is then
                // discarded.
                if (iAddressView != null){
                    iAddressView.showData(type);
                }

            }

            @Override
            public void onFailure(String message) {

                if (iAddressView != null){
                    iAddressView.showToastDefault(message);
                }

            }

            @Override
            public void onComplete() {

            }

            // A request that fails without a usable server reply shows a fixed network-error
            // message instead of server text.
            @Override
            public void onError() {
                if (iAddressView != null){
                    iAddressView.showToastDefault("网络异常");
                }
            }
        });
    }



    /**
     * Unlike the other two requests, both failure paths here report through showaddresslist
     * instead of showToastDefault, and a success goes to addAdresslist.
     */
    public  void getaddAddressDefaultlist(String url, HashMap<String, Object> parenma){
        model.getAddAdressDefaultlist(url, parenma, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel type) {
                if (iAddressView != null){
                    iAddressView.addAdresslist(type);
                }
            }

            @Override
            public void onFailure(String message) {
                if(iAddressView !=null){
                    iAddressView.showaddresslist(message);

                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                if(iAddressView !=null){
                    iAddressView.showaddresslist("网络异常");
                }
            }
        });


    }

    public  void setDefaultAddress(String url, HashMap<String, Object> parenma){
        model.setDefault(url, parenma, new HttpCallBack() {
            @Override
            public void onSuccess(DataReturnModel type) {
                if ( iAddressView != null){
                    iAddressView.setMRDZ(type);
                }
            }

            @Override
            public void onFailure(String message) {

                if ( iAddressView != null){
                    iAddressView.showToastDefault(message);

                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError() {
                if ( iAddressView != null){
                    iAddressView.showToastDefault("网络异常");
                }
            }
        });
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        // The field is cleared after the base teardown, so callbacks still pending see null and do
        // nothing.
        iAddressView =null;

    }
}
