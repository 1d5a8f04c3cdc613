/*
 * Keeps one sheet child and a shared up flag. setSlideLayout adds the sheet hidden, and onMeasure
 * resizes it to three quarters of the height on every pass. slideUp dims this layout and animates
 * the sheet in from below, while slideDown clears the dim and animates it out, hiding it at the
 * end. Both do nothing until a sheet is set or when already in the requested state. While the
 * sheet is up this layout consumes all touches that reach it.
 */
package com.renleto.dragondelivery.wegiht;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Overlay holding a sheet (setSlideLayout) that slides up from the bottom over three quarters of
 * this layout. While the sheet is down the layout is see-through and lets touches pass. With
 * setAutoSlideDown(true, arrow) a tap above the sheet slides it down and gives the arrow back the
 * image it had before slideUp.
 */
public class BottomSlideLayout extends FrameLayout {
    private View slideView;
    private boolean up;
    private boolean autoSlideDown;
    private ImageView arrow;
    private Drawable arrowDown;

    public BottomSlideLayout(Context context) {
        super(context);
    }

    public BottomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideLayout(View view) {
        if (slideView != null) {
            removeView(slideView);
        }
        slideView = view;
        // Clickable so touches on the sheet itself are consumed there and never reach this
        // layout's onTouchEvent as a tap outside.
        slideView.setClickable(true);
        slideView.setVisibility(GONE);
        // The MATCH_PARENT height is replaced in onMeasure; BOTTOM gravity keeps the shortened
        // sheet against the bottom edge.
        addView(slideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
    }

    public void setAutoSlideDown(boolean autoSlideDown, ImageView arrow) {
        this.autoSlideDown = autoSlideDown;
        this.arrow = arrow;
    }

    public void slideUp() {
        if (slideView == null || up) {
            return;
        }
        up = true;
        if (arrow != null) {
            // Saves the arrow image as it is before sliding up; onTouchEvent puts it back after an
            // automatic slide-down.
            arrowDown = arrow.getDrawable();
        }
        setBackgroundColor(Color.parseColor("#66000000"));
        slideView.setVisibility(VISIBLE);
        // Starts the sheet one full layout height below its place, then animates it to 0 over 250
        // ms; in an 800 px layout the 600 px sheet begins 800 px down, fully out of view.
        slideView.setTranslationY(getHeight());
        slideView.animate().translationY(0).setDuration(250).start();
    }

    public void slideDown() {
        if (slideView == null || !up) {
            return;
        }
        up = false;
        setBackgroundColor(Color.TRANSPARENT);
        slideView.animate().translationY(getHeight()).setDuration(250)
                .withEndAction(() -> {
                    // Checks up again in case the end action runs after a slideUp has begun, so
                    // the sheet is not hidden while it is coming back up.
                    if (!up) {
                        slideView.setVisibility(GONE);
                    }
                }).start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (slideView != null) {
            // Set before the normal measure so the child is measured at the new height; a 1200 px
            // offer gives a 900 px sheet.
            slideView.getLayoutParams().height = MeasureSpec.getSize(heightMeasureSpec) * 3 / 4;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!up) {
            // Returning false while the sheet is down lets touches go on to views beneath this
            // overlay.
            return false;
        }
        // Only the lift of a tap on the dim area slides the sheet down, because touches on the
        // sheet are taken by the clickable sheet; every touch is consumed while up.
        if (autoSlideDown && event.getAction() == MotionEvent.ACTION_UP) {
            slideDown();
            if (arrow != null) {
                arrow.setImageDrawable(arrowDown);
            }
        }
        return true;
    }
}
