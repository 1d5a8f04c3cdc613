/*
 * Stand-in for DialogUI (com.dou361.dialogui, not served): sheet item callback.
 */
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {
    public abstract void onItemClick(CharSequence text, int position);
}
