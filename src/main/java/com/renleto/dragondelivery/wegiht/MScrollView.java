/*
 * A plain ScrollView subclass with no added behaviour; its three constructors only pass through,
 * so it can be created in code or inflated from XML with or without a default style.
 */
package com.renleto.dragondelivery.wegiht;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView used by the order map screen, which follows it through getScrollY and the view tree's
 * scroll listener.
 */
public class MScrollView extends ScrollView {

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
