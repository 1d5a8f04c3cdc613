/*
 * Stand-in for FloatingView (com.imuxuan.floatingview, not served): a round floating button that
 * can be dragged and snaps back to the nearer side edge; a tap calls the listener's onClick.
 */
package com.imuxuan.floatingview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    MagnetViewListener listener;
    private float downX;
    private float downY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        super(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xFFFF8C00);
        circle.setStroke(Math.round(3 * getResources().getDisplayMetrics().density), 0xFFFFFFFF);
        setBackground(circle);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - getTranslationX();
                downY = event.getRawY() - getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(dx - getTranslationX()) > slop || Math.abs(dy - getTranslationY()) > slop) {
                    dragging = true;
                    setTranslationX(dx);
                    setTranslationY(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    snapToEdge();
                } else {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) {
            listener.onClick(this);
        }
        return true;
    }

    private void snapToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float centre = getLeft() + getTranslationX() + getWidth() / 2f;
        float targetLeft = centre < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().translationX(targetLeft - getLeft()).setDuration(200).start();
    }
}
