/*
 * Stand-in for the OPPO push SDK: the register callback.
 */
package com.coloros.mcssdk.callback;

public class PushAdapter {
    public void onRegister(int responseCode, String registerID) {
    }
}
