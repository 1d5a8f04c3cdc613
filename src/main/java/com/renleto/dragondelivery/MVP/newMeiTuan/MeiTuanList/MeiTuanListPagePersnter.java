/*
 * Presenter that runs MeiTuanListModel requests and sends the results to the attached IMeiTuanLsit
 * view. Both request methods make the same call and differ only in which view method gets a
 * success: MeiTuanListDate calls showDateTime and getMeiTuanOrderList calls showData. Errors show
 * a fixed network-error text, and failures show the server message. The view reference is set in
 * attch and cleared in setonDestroy, and every callback checks it, so replies that arrive after
 * the screen is gone are dropped.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuanList;

import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.Interface.HttpCallBack;
import com.renleto.dragondelivery.model.DataReturnModel;

import java.util.HashMap;

public class MeiTuanListPagePersnter extends BasePersenter<IMeiTuanLsit> {
    private final MeiTuanListModel meiTuanListModel = new MeiTuanListModel();
    /**
     * The view the callbacks report to; it is null before attch and after setonDestroy, and
     * results are ignored while it is null.
     */
    private IMeiTuanLsit iMeiTuanLsit;

    public void MeiTuanListDate(String url, HashMap<String, Object> map) {
        meiTuanListModel.getMeiTuanList(url,
                map, new HttpCallBack() {
                    @Override
                    public void onSuccess(DataReturnModel model) {

                        if (iMeiTuanLsit != null) {
                            iMeiTuanLsit.showDateTime(model);

                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError() {
                        if (iMeiTuanLsit != null) {
                            // Transport or network errors carry no message, so a fixed "network
                            // error" text is shown instead.
                            iMeiTuanLsit.showToast("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        if (iMeiTuanLsit != null) {
                            iMeiTuanLsit.showToast(s);

                        }
                    }
                });
    }

    @Override
    public void attch(IMeiTuanLsit orderListPage) {
        super.attch(orderListPage);
        iMeiTuanLsit = orderListPage;
    }

    public void getMeiTuanOrderList(String url, HashMap<String, Object> map) {
        meiTuanListModel.getMeiTuanList(url,
                map, new HttpCallBack() {
                    @Override
                    public void onSuccess(DataReturnModel model) {
                        if (iMeiTuanLsit != null) {
                            iMeiTuanLsit.showData(model);

                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError() {
                        if (iMeiTuanLsit != null) {
                            iMeiTuanLsit.showToast("网络异常");
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        if (iMeiTuanLsit != null) {
                            iMeiTuanLsit.showToast(s);

                        }
                    }
                });
    }

    @Override
    public void setonDestroy() {
        super.setonDestroy();
        // Cleared after the base teardown so requests still in flight do not touch a destroyed
        // view.
        iMeiTuanLsit = null;
    }
}
