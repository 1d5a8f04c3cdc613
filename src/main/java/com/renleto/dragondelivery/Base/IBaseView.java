/*
 * Callbacks a presenter uses to show its screen a message or returned data.
 */
package com.renleto.dragondelivery.Base;

import com.renleto.dragondelivery.model.DataReturnModel;

/**
 * 功能：MVP模式中的View基接口，用为Activity或Fragment的接口类。
 */
public interface IBaseView {

    void showToast(String errorMsg);

    void showData(DataReturnModel dataReturnModel);
}
