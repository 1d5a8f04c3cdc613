/*
 * A process-wide singleton that tracks the one open SwipeLayout. Rows register and clear
 * themselves as they move, and isShouldSwipe lets a gesture through only for that row, or for any
 * row when none is open.
 */
package com.renleto.dragondelivery.wegiht;

/**
 * Keeps at most one SwipeLayout open: a touch on another row closes the open one first.
 */
public class SwipeLayoutManager {
    private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();
    private SwipeLayout current;

    public static SwipeLayoutManager getInstance() {
        return INSTANCE;
    }

    void setSwipeLayout(SwipeLayout layout) {
        current = layout;
    }

    void clearSwipeLayout(SwipeLayout layout) {
        if (current == layout) {
            current = null;
        }
    }

    boolean isShouldSwipe(SwipeLayout layout) {
        return current == null || current == layout;
    }

    public void closeOpenInstance() {
        if (current != null) {
            // close only starts the slide back; current is cleared right away rather than when the
            // row reaches 0.
            current.close();
            current = null;
        }
    }
}
