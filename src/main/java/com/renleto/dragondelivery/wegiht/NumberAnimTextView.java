/*
 * Counts the text from one decimal to another. Each frame of a 0 to 1 ValueAnimator interpolates
 * with BigDecimal and rounds to the target's scale, and the last frame lands exactly on the target
 * string. Starting a new count cancels the one running.
 */
package com.renleto.dragondelivery.wegiht;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts from one number to another, showing as many decimals as the target has.
 * Text that is not a number is shown as it is.
 */
public class NumberAnimTextView extends TextView {
    private long duration = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNumberString(String from, final String to) {
        if (animator != null) {
            animator.cancel();
        }
        final BigDecimal start;
        final BigDecimal end;
        try {
            // Any parse failure, including a null argument failing on trim, shows the target text
            // without animating.
            start = new BigDecimal(from.trim());
            end = new BigDecimal(to.trim());
        } catch (Exception e) {
            setText(to);
            return;
        }
        // Decimal places come from the target only, with negative scales clamped to 0; counting
        // from "0" to "12.50" shows two places, for example "6.25" halfway.
        final int scale = Math.max(end.scale(), 0);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float fraction = (float) a.getAnimatedValue();
            if (fraction >= 1f) {
                // The final frame shows the target text as written, so formatting such as "12.50"
                // comes through exactly rather than as a recomputed value.
                setText(to.trim());
            } else {
                // new BigDecimal(float) carries the float's exact binary value; the setScale below
                // rounds that away before display.
                BigDecimal value = start.add(end.subtract(start).multiply(new BigDecimal(fraction)));
                setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString());
            }
        });
        animator.start();
    }
}
