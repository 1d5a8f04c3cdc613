/*
 * Stand-in for FloatingView (com.imuxuan.floatingview, not served): one floating button shared
 * by the app, placed in the content view of the activity it is attached to.
 */
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();
    private FloatingMagnetView view;
    private FrameLayout container;
    private MagnetViewListener listener;
    private boolean added;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView add() {
        added = true;
        if (container != null) {
            place();
        }
        return this;
    }

    public FloatingView remove() {
        added = false;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (listener != null) {
                listener.onRemove(view);
            }
            view = null;
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        container = activity.findViewById(android.R.id.content);
        if (added) {
            place();
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (view != null && view.getParent() == content) {
            content.removeView(view);
        }
        if (container == content) {
            container = null;
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener magnetViewListener) {
        listener = magnetViewListener;
        if (view != null) {
            view.listener = magnetViewListener;
        }
        return this;
    }

    private void place() {
        if (view == null) {
            view = new FloatingMagnetView(container.getContext().getApplicationContext());
            view.listener = listener;
        }
        if (view.getParent() == container) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        float density = container.getResources().getDisplayMetrics().density;
        int size = Math.round(56 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, Math.round(16 * density), Math.round(120 * density));
        container.addView(view, params);
    }
}
