/*
 * Stand-in for DialogUI (com.dou361.dialogui, not served): loading, alert, sheet and custom
 * dialogs built from plain Android views.
 */
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dou361.dialogui.bean.BuildBean;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.List;

public class DialogUIUtils {
    private static final int BUTTON_COLOR = 0xFF1E88E5;

    public static BuildBean showLoading(Context context, CharSequence msg, boolean isVertical,
                                        boolean cancelable, boolean outsideTouchable, boolean isWhiteBg) {
        Dialog dialog = dialog(context, cancelable, outsideTouchable);
        LinearLayout box = box(context, isVertical, isWhiteBg ? Color.WHITE : 0xCC000000);
        box.setGravity(Gravity.CENTER);
        box.addView(new ProgressBar(context));
        if (!TextUtils.isEmpty(msg)) {
            box.addView(text(context, msg, 14, isWhiteBg ? Color.DKGRAY : Color.WHITE));
        }
        return build(dialog, box, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static BuildBean showAlert(Context context, CharSequence title, CharSequence msg,
                                      CharSequence hint1, CharSequence hint2, CharSequence firstTxt,
                                      CharSequence secondTxt, boolean isVertical, boolean cancelable,
                                      boolean outsideTouchable, DialogUIListener listener) {
        // hint1 and hint2 are ignored, so no input fields are ever shown, whereas DialogUI adds an
        // input box for a non-empty hint and reports the typed text through its listener.
        Dialog dialog = dialog(context, cancelable, outsideTouchable);
        LinearLayout box = box(context, true, Color.WHITE);
        if (!TextUtils.isEmpty(title)) {
            box.addView(text(context, title, 17, Color.BLACK));
        }
        if (!TextUtils.isEmpty(msg)) {
            box.addView(text(context, msg, 15, Color.DKGRAY));
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(isVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        button(buttons, firstTxt, isVertical, v -> {
            dialog.dismiss();
            listener.onPositive();
        });
        button(buttons, secondTxt, isVertical, v -> {
            dialog.dismiss();
            listener.onNegative();
        });
        box.addView(buttons);
        return build(dialog, box, Gravity.CENTER, width(context));
    }

    public static BuildBean showSheet(Context context, List<TieBean> datas, CharSequence bottomTxt,
                                      int gravity, boolean cancelable, boolean outsideTouchable,
                                      DialogUIItemListener listener) {
        Dialog dialog = dialog(context, cancelable, outsideTouchable);
        LinearLayout box = box(context, true, Color.WHITE);
        for (int i = 0; i < datas.size(); i++) {
            String title = datas.get(i).getTitle();
            int position = i;
            button(box, title, true, v -> {
                dialog.dismiss();
                listener.onItemClick(title, position);
            });
        }
        if (!TextUtils.isEmpty(bottomTxt)) {
            button(box, bottomTxt, true, v -> dialog.dismiss());
        }
        return build(dialog, box, gravity, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static BuildBean showCustomAlert(Context context, View contentView, int gravity,
                                            boolean cancelable, boolean outsideTouchable) {
        return build(dialog(context, cancelable, outsideTouchable), contentView, gravity, width(context));
    }

    private static Dialog dialog(Context context, boolean cancelable, boolean outsideTouchable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return dialog;
    }

    private static BuildBean build(Dialog dialog, View content, int gravity, int width) {
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(gravity);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new BuildBean(dialog);
    }

    private static LinearLayout box(Context context, boolean vertical, int color) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        int pad = dp(context, 12);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        return box;
    }

    private static TextView text(Context context, CharSequence text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = dp(context, 10);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static void button(LinearLayout parent, CharSequence text, boolean vertical, View.OnClickListener click) {
        TextView button = text(parent.getContext(), text, 16, BUTTON_COLOR);
        button.setOnClickListener(click);
        parent.addView(button, vertical
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
