/*
 * Stand-in for florent37's ViewAnimator (not served): a chain of property animations on one
 * view, run together by an ObjectAnimator.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final View view;
    private final List<PropertyValuesHolder> values = new ArrayList<>();
    private long duration = 3000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationY(float... y) {
        values.add(PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, y));
        return this;
    }

    public ViewAnimator alpha(float... alpha) {
        values.add(PropertyValuesHolder.ofFloat(View.ALPHA, alpha));
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        ObjectAnimator.ofPropertyValuesHolder(view, values.toArray(new PropertyValuesHolder[0]))
                .setDuration(duration)
                .start();
        return this;
    }
}
