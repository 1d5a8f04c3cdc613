package com.renleto.dragondelivery.Base;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求结果回调基类
 */
public abstract class BaseServer implements Observer<String> {
    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    /**
     * Logs the response body's length (it carries tokens), then hands it to onSuccess unchanged.
     * A body that onSuccess can't read (not JSON, or empty, so no model) ends in onErroy.
     */
    @Override
    public void onNext(String json)//请求现成返回数据
    {
        Log.i("json", "json length " + json.length());

        try {
            onSuccess(json);
        } catch (RuntimeException e) {
            onErroy();
        }
    }


    public abstract void onSuccess(String json);

    public abstract void onFaild(String MSG);

    /**
     * Every stream error ends in onErroy without the Throwable, as does an unreadable body. This
     * class itself never calls onFaild.
     */
    @Override
    public void onError(Throwable e) {
        onErroy();


    }

    public abstract void onErroy();

    @Override
    public void onComplete() {
    }

}
