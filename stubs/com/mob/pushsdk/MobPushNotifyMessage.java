/*
 * Stand-in for the MobPush SDK: a notification push message.
 */
package com.mob.pushsdk;

public class MobPushNotifyMessage {
}
