/*
 * Stand-in for the MobPush SDK (push can't be had here): keeps the alias and the receivers; no
 * message ever arrives.
 */
package com.mob.pushsdk;

import java.util.ArrayList;
import java.util.List;

public class MobPush {
    private static String alias;
    private static final List<MobPushReceiver> receivers = new ArrayList<>();

    public static void setAlias(String value) {
        alias = value;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }
}
