/*
 * Stand-in for SmartRefreshLayout 1.x (not served): the 1.x class name over the served 2.x
 * kernel (com.scwang.smart.refresh.layout); the 1.x listeners are 2.x listeners. As in 1.x, a
 * footer is there by default (a plain progress footer), so loading more works.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {
    static {
        // This registers the footer when the class loads, so any 2.x layout built afterwards also
        // gets this spinner; the default footer in 1.x is a BallPulseFooter instead.
        setDefaultRefreshFooterCreator((context, layout) -> new Footer(context));
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static class Footer extends SimpleComponent implements RefreshFooter {
        Footer(Context context) {
            super(context, null, 0);
            int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT);
            addView(new ProgressBar(context), params);
        }
    }
}
