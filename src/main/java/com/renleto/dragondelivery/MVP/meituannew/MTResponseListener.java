/*
 * Receives each request's outcome as a string, through onSuccess or onError.
 */
package com.renleto.dragondelivery.MVP.meituannew;

public interface MTResponseListener {
    void onSuccess(String string);

    void onError(String error);
}
