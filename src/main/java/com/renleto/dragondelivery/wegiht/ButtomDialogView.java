/*
 * Shows a view supplied by the caller as a dialog pinned to the bottom edge at full width and
 * wrapped height. Each instance sets its own cancel behaviour: outside taps through
 * setCanceledOnTouchOutside, and the back key by filtering onBackPressed.
 */
package com.renleto.dragondelivery.wegiht;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-width dialog at the bottom of the screen holding the given view. isCancelable: a tap outside
 * closes it; isBackCancelable: the back key closes it.
 */
public class ButtomDialogView extends Dialog {
    private final View view;
    private final boolean isCancelable;
    private final boolean isBackCancelable;

    public ButtomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context);
        this.view = view;
        this.isCancelable = isCancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which the framework enforces by throwing; it removes
        // the title area that would sit above the view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(isCancelable);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the decor padding lets the view reach both screen edges, and the transparent
        // background stops the default dialog frame from showing around it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onBackPressed() {
        // When false the back key is swallowed and the dialog stays open.
        if (isBackCancelable) {
            super.onBackPressed();
        }
    }
}
