/*
 * Callbacks a model uses to report a request: parsed success, failure message, transport error or
 * completion.
 */
package com.renleto.dragondelivery.Interface;

import com.renleto.dragondelivery.model.DataReturnModel;

public interface HttpCallBack<T> {
    void onComplete();
    void onError();
    void onFailure(String msg);
    void onSuccess(DataReturnModel model);
}
