/*
 * Central table of constants shared across the app: payment flag strings, single-digit bundle
 * keys, integer order-status filters and relative endpoint paths of the kind ServiceAPI's @Url
 * methods accept. Every field is public static but not final, so any code can reassign one at
 * runtime and all later readers see the new value. None of them is a compile-time constant, which
 * is also why they cannot be used inside annotations such as Retrofit's @POST.
 */
package com.renleto.dragondelivery.api;

public class APIs {
    public static String PAYFLAG = "";
    public static String RECHARGEFLAG = "Recharge";//充值支付
    public static String WXPAYDO = "pay";
    //bundle  key
    public static String LOGIN = "1";
    /**
     * BAND through REG, like LOGIN above, are distinct one-character strings; giving two of them
     * the same value would make their entries overwrite each other when both are put in one
     * Bundle.
     */
    public static String BAND = "2";
    public static String PERFECT = "3";
    public static String UP = "4";
    public static String REG = "5";
    //全部	普通、加急、智能
    public static int ORDER_LISTTYPE_ALL = 1;
    //待接单	普通、加急、智能
    public static int ORDER_WAITINT = 2;
    //派送中	普通、加急、智能
    public static int ORDER_DISPATCHING = 3;
    //待评价	普通、加急、智能
    public static int ORDER_WAITINGCOMMENT = 4;
    //已完成	普通、加急、智能
    public static int ORDER_DONE = 5;
    //已评价	普通、加急、智能
    public static int ORDER_COMMENTED = 6;
    //售后中	普通、加急、智能
    public static int ORDER_REFUNDING = 7;
    //已退款	普通、加急、智能
    public static int ORDER_REFUNDED = 8;
    //异常订单	普通、加急、智能
    public static int ORDER_EXCEPTION = 9;

    /**
     * Read once, when the class is initialised, from the system property api.host, with the fixed
     * default used when the property is unset. Setting the property later leaves this field
     * unchanged, though the field itself can still be reassigned. The default ends in a slash, and
     * the paths below mostly start without one, so they append directly.
     */
    public static String HOST = System.getProperty("api.host", "https://api.delivery.example/");
    public static String TELACCOUNT = "qinglong/login/account";//手机号+密码登陆
    public static String SMS = "qinglong/common/sms";//发送短信
    public static String TELCODE = "qinglong/login/tel";//手机号+验证码
    public static String WXLOGIN = "qinglong/login/wx";//微信登陆
    public static String WXBINDTEL = "qinglong/login/wx/bindtel";//首次绑定
    public static String UPDATEPASSWORD = "qinglong/shop/password/reset";//修改密码
    public static String SETPASSWORD = "qinglong/shop/password/set";//设置密码
    public static String USERINFO = "qinglong/shop/info";//个人信息
    public static String REGISTER = "qinglong/login/register";//注册
    public static String LOGINOUT = "qinglong/logout";//退出登陆
    public static String COUPON = "qinglong/coupon/couponlist";//优惠卷
    public static String HOME = "qinglong/home";//主界面
    public static String CITIES = "qinglong/common/cities";//获取省市区
    public static String ALWAYSADDRESS = "qinglong/address/list";//常用再来一单地址
    public static String ADDADDRESS = "qinglong/address/add";//添加常用地址
    public static String UPDATEADDRESS = "qinglong/address/update";//更新常用地址
    public static String DELADDRESS = "qinglong/address/del";//删除单个常用地址
    public static String DELBATCH = "qinglong/address/delBatch";//批量删除
    public static String SETDEFAULT = "qinglong/address/setDefault";//设置默认地址
    public static String RECHARGESCHEM = "qinglong/recharge/schem";//充值高额方案
    public static String SUPPORTVALUES = "qinglong/order/premium";//额外加钱支持
    public static String SEARCHSALESMAN = "qinglong/sales/search";//查询业务员
    public static String BINDSELASMAN = "qinglong/sales/bind";//绑定业务员
    public static String GETSELASMAN = "qinglong/sales/binding";//业务员是否绑定
    public static String UPDATESHOPINFO = "qinglong/shop/info/reset";//修改商户信息
    public static String UPDATESHOPLOGO = "qinglong/shop/logo/reset";//修改商户logo
    public static String RECHARGE = "qinglong/recharge/do";//充值
    /**
     * PACE, FIRMORDER and ONEKEYORDER are three separate order-submission routes; per their own
     * comments only FIRMORDER computes the distance.
     */
    public static String PACE = "qinglong/order/place";//下单（不计算路程）
    public static String FIRMORDER = "qinglong/order/perfect";//订单填写(计算路程)
    public static String PAY_QING = "qinglong/pay/app/do";//支付
    public static String ORDERLIST = "qinglong/order/list";//订单列表
    public static String ORDERDETAIL = "qinglong/order/detail";//订单详情
    public static String DELETEORDER = "qinglong/order/ignore";//刪除訂單
    public static String REFUND = "qinglong/order/refund";//退款
    public static String SEARCHORDER = "qinglong/order/search";//搜索訂單
    public static String GETLABLE = "qinglong/order/evaluate/label";//获取评论标签
    public static String COMMENTORIDER = "qinglong/order/evaluate/appraise";//评论订单
    public static String FEEDBACK = "qinglong/shop/opinion";//意见反馈
    public static String VERIFY = "qinglong/shop/smscode/verify";//手机验证(业务)
    public static String PUBLICINFO = "qinglong/common/info";//商户获取主页信息，微信与小蜜蜂
    public static String TRANSFER = "qinglong/shop/data/transfer";//业务数据迁移
    public static String APPROVE = "qinglong/shop/picture/approve"; //商家审核
    public static String SETPUSH = "qinglong/shop/inform/set";//是否推送对应通知
    public static String CHECKAPPVERSION= "qinglong/common/appVersion";//检查版本
    public static String TELBSID = "qinglong/meituan/telbsid";//美团绑定
    public static String MEITUANINFO = "qinglong/meituan/info";
    public static String MEITUAN_TOKEN = "qinglong/meituan/token";//美团更新token
    public static String MEITUAN_USERNAME = "qinglong/meituan/shopName";//是否反馈美团门店名称
    public static String MEITUAN_TIME = "/qinglong/meituan/time/set";// 美团网接单自动配置
    public static String ADD_ADDRESS = "qinglong/address/noopsycheAdd";//地址分离
    public static String ADD_RETRADDRESS = "qinglong/v2/address/retrievalAddress";//再来一单
    public static String SEL_CATCHSET = "qinglong/order/selCatchSet";
    public static String UPDATA_CATCHSET = "qinglong/order/updateCatchSet";
    public static String ONEKEYORDER = "qinglong/order/onekeyPlace";//新版订单提交
    public static String ORDERSTATE = "qinglong/order/getOrderStateLable";
    public static String MEITUANLOGIN = "qinglong/meituan/bind/sign";//美团签名
    public static String MEITUANLIST = "qinglong/meituan/order/list";
}
