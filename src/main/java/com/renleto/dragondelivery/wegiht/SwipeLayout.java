/*
 * Lets the row content slide left by up to the delete view's width through a ViewDragHelper,
 * moving the delete view by the same amount so the two stay joined. A release past half the width
 * settles open, otherwise closed, with computeScroll driving the settle frames. Each position
 * change tells the shared SwipeLayoutManager whether this row is open, and each touch down asks it
 * whether another row is. The children are bound in onFinishInflate, so the layout must be
 * inflated with both present.
 */
package com.renleto.dragondelivery.wegiht;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List row that swipes left to reveal a delete view. Child 0 is the row content, child 1 the delete
 * view, laid out to the right of the content.
 */
public class SwipeLayout extends FrameLayout {
    private View contentView;
    private View deleteView;
    private int deleteWidth;
    /**
     * Set on each touch down while another row is open; the rest of that gesture is then
     * swallowed.
     */
    private boolean blocked;
    private final ViewDragHelper helper;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Either child can be grabbed; dragging the delete view moves the content with it.
                return child == contentView || child == deleteView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper start a drag even when a child is clickable.
                return deleteWidth;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a 600 px row and a 150 px delete view, the content is clamped to -150..0
                // and the delete view to 450..600.
                int min = child == contentView ? -deleteWidth : getWidth() - deleteWidth;
                return Math.max(min, Math.min(left, min + deleteWidth));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                (changedView == contentView ? deleteView : contentView).offsetLeftAndRight(dx);
                // A fully closed row clears itself from the manager; any other offset, even
                // mid-drag, marks it as the open row.
                if (contentView.getLeft() == 0) {
                    SwipeLayoutManager.getInstance().clearSwipeLayout(SwipeLayout.this);
                } else {
                    SwipeLayoutManager.getInstance().setSwipeLayout(SwipeLayout.this);
                }
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Halfway rule: with deleteWidth 150, a release at -80 opens and one at -70
                // closes.
                if (contentView.getLeft() < -deleteWidth / 2) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        deleteView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        deleteWidth = deleteView.getMeasuredWidth();
        // Reuses the current drag offset, so an open row stays open across relayouts.
        int offset = contentView.getLeft();
        contentView.layout(offset, 0, offset + width, height);
        // The delete view sits just right of the content and is offscreen while the row is closed.
        deleteView.layout(offset + width, 0, offset + width + deleteWidth, height);
    }

    public void open() {
        // Settles only the content; onViewPositionChanged moves the delete view along each frame.
        helper.smoothSlideViewTo(contentView, -deleteWidth, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void close() {
        helper.smoothSlideViewTo(contentView, 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Advances the settle one frame and asks for another frame until it finishes.
        if (helper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture: when another row is open, this gesture is intercepted,
            // that row is closed, and onTouchEvent swallows the rest.
            blocked = !SwipeLayoutManager.getInstance().isShouldSwipe(this);
            if (blocked) {
                SwipeLayoutManager.getInstance().closeOpenInstance();
                return true;
            }
        }
        return helper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blocked) {
            return true;
        }
        helper.processTouchEvent(event);
        if (helper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            // Once a drag is under way the parent, such as a list, stops intercepting, so a
            // vertical scroll cannot take over the swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so the helper keeps receiving the rest of the gesture.
        return true;
    }
}
