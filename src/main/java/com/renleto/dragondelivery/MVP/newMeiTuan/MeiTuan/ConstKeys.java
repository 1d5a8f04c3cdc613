package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

/**
 * @Package: com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan
 * @ClassName: ConstKeys
 * @Description: 定义全局常量
 */
public class ConstKeys {

    /**
     * These codes sit apart from the login modes below. 0x1001 is 4097, and 0x2001 and 0x2002 are
     * 8193 and 8194, so none collide with 1 to 3.
     */
    public static final int MEITUAN_LOGON = 0x1001;     // 平台登录成功
    public static final int LOGIN_USERNAME_PASSWPRD = 1;    // 通过用户名密码登录
    public static final int LOGIN_SEND_SMS = 2;             // 手机发送验证码
    public static final int LOGIN_MOBILE_SMSCODE = 3;       // 通过手机短信登录


    public static final int ORDER_LIST = 0x2001;           // 订单页面
    public static final int ORDER_RECIPIENT_PHONE = 0x2002;    //  订单中的收件人电话号码

}
