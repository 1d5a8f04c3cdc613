/*
 * Stand-in for Android-PickerView 4.x (not served): called whenever the picked indexes change.
 */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
