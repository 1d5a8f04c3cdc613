/*
 * Thin static wrappers that report Umeng analytics events, each sending the given map as event
 * attributes under one fixed event id: login, register, recharge or order.
 */
package com.renleto.dragondelivery.Application;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MobclickAgentUtils {

    /**
     * 执行登陆统计
     *
     * @param map
     */
    public static void doLogion(Context context, HashMap<String, String> map){
        MobclickAgent.onEvent(context, "login", map);
    }

    /**
     * 执行注册统计
     *
     * @param map
     */
    public static void doRegister(Context context, HashMap<String, String> map){
        MobclickAgent.onEvent(context, "register", map);
    }

    /**
     * 执行充值统计
     *
     * @param map
     */
    public static void doRecharge(Context context, HashMap<String, String> map){
        MobclickAgent.onEvent(context, "recharge", map);
    }

    /**
     * 执行订单统计
     *
     * @param map
     */
    public static void doOrderPay(Context context, HashMap<String, String> map){
        // Order payment is reported under the plain id "order", so analytics shows it as an order
        // event.
        MobclickAgent.onEvent(context, "order", map);
    }
}
