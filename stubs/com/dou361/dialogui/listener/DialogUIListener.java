/*
 * Stand-in for DialogUI (com.dou361.dialogui, not served): alert button callbacks. The first
 * button calls onPositive, the second onNegative.
 */
package com.dou361.dialogui.listener;

/**
 * Lacks DialogUI's optional extra callbacks such as onGetInput.
 */
public abstract class DialogUIListener {
    public abstract void onPositive();

    public abstract void onNegative();
}
