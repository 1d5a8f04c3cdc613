/*
 * Stand-in for SmartRefreshHeader 1.x (not served): the 1.x name of the served 2.x
 * MaterialHeader.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;

public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader {
    public MaterialHeader(Context context) {
        super(context);
    }
}
