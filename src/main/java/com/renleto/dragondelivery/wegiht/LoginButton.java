/*
 * Uses a repeating ValueAnimator whose non-null reference doubles as the loading flag. A click
 * only notifies onAnimationStart and does not start loading itself; start() saves the label and
 * cycles the dots, and reset() is the only way back to idle. Calls to start while loading and to
 * reset while idle both return early.
 */
package com.renleto.dragondelivery.wegiht;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Login button. A tap calls onAnimationStart; start() shows a loading state (dimmed, disabled, dots
 * cycling after the text) and calls onAnimationFinish after the first cycle; reset() restores the
 * button and calls onAnimationCancel if it was loading.
 */
public class LoginButton extends TextView {

    public interface OnAnimationButtonClickListener {
        void onAnimationStart();

        void onAnimationFinish();

        void onAnimationCancel();
    }

    private OnAnimationButtonClickListener listener;
    private CharSequence label;
    private ValueAnimator loading;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setOnClickListener(v -> {
            // Clicks during loading are ignored here as well as by the setEnabled(false) in start.
            if (loading == null && listener != null) {
                listener.onAnimationStart();
            }
        });
    }

    public void setAnimationButtonListener(OnAnimationButtonClickListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (loading != null) {
            return;
        }
        // Saved before any dots are added, so each frame rebuilds from it and reset restores it;
        // the early return above keeps a second start from saving dotted text.
        label = getText();
        setEnabled(false);
        setAlpha(0.7f);
        // Values 0 through 4 over 1200 ms put up to four dots after the label; a value of 3 shows
        // the label followed by "...".
        loading = ValueAnimator.ofInt(0, 4);
        loading.setDuration(1200);
        loading.setRepeatCount(ValueAnimator.INFINITE);
        loading.addUpdateListener(a -> {
            StringBuilder dots = new StringBuilder(label);
            for (int i = 0; i < (int) a.getAnimatedValue(); i++) {
                dots.append('.');
            }
            setText(dots);
        });
        loading.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Removed on the first repeat, so onAnimationFinish fires once, about 1200 ms
                // after start, while the dots keep cycling.
                animation.removeListener(this);
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }
        });
        loading.start();
    }

    public void reset() {
        if (loading == null) {
            return;
        }
        ValueAnimator running = loading;
        // Nulled before cancel, so callbacks during the cancel and any later click already see the
        // button as idle.
        loading = null;
        running.cancel();
        // Restores the saved label, dropping the dots left by the last frame.
        setText(label);
        setAlpha(1f);
        setEnabled(true);
        // Fires on every reset of a loading button, including one that has already reported
        // onAnimationFinish.
        if (listener != null) {
            listener.onAnimationCancel();
        }
    }
}
