/*
 * onClick forwards to onMultiClick only when ViewUtils.isFastClick() returns true; otherwise the
 * click is ignored.
 */
package com.renleto.dragondelivery.utils;

import android.view.View;

/**
 * A click listener that drops repeated clicks.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        if (ViewUtils.isFastClick()) {
            onMultiClick(v);
        }
    }
}
