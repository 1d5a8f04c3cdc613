/*
 * Stand-in for FloatingView (com.imuxuan.floatingview, not served): floating button callbacks.
 */
package com.imuxuan.floatingview;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
