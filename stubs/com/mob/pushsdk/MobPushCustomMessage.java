/*
 * Stand-in for the MobPush SDK: a custom (silent) push message.
 */
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
