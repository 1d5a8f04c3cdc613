/*
 * Wraps the merchant login, logon and order-list HTTP calls behind one lazily created singleton
 * that uses three Retrofit services. The login service converts with Gson. The shop service's
 * OkHttp client keeps cookies in a MeiTuanCookieJar. The order service returns the body as a raw
 * string. Each public method fires one asynchronous request and reports the outcome to the
 * inherited mMeiTuanResponse listener, tagged with a ConstKeys value so one listener can tell the
 * calls apart. The listener must be set through setMeiTuanResponse before any request starts,
 * because every callback calls it without a null check.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan;

import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MeiTuanHelper extends MeiTuan {
    /**
     * Public and static so other code can read or replace it; no method of this class reads it.
     */
    public static String token = "Rajax/1 Xiaomi/MI_8 Android/8.1.0 Display/OPM1.171019.026 " +
        "Napos/6.3.8 ID/00000000-0000-0000-0000-000000000000; KERNEL_VERSION:3.10" +
        ".61-8394229 API_Level:27 Channel:ele ShopAPP/4.8.6 NetType/WIFI DIANWODA UserId/0000000" +
        " Token/YOUR_TOKEN_HERE CityId/234 AppVersion/4.8.6";
    private static MeiTuanHelper instance;
    
    /**
     * Both hosts can be overridden with the meituan.login.host and meituan.shop.host system
     * properties, and the second argument is used when a property is unset; they are read once
     * when the class loads, so later property changes have no effect.
     */
    private static final String HOST_LOGIN = System.getProperty("meituan.login.host", "https://epassport.meituan.com");
    private static final String HOST_MEITUAN = System.getProperty("meituan.shop.host", "http://e.waimai.meituan.com");
    private static final String LOGIN_CONTINUE = "http://e.waimai.meituan.com/v2/epassport/entry";
    private static final String SHOP_INFO_URL = "http://e.waimai" +
        ".meituan.com/v2/index/r/analysis/rank";
    private static final String SHOP_INFO_REFERER = "http://e.waimai" +
        ".meituan.com/v2/index?region_id=%@&region_version=%@";
    
    /**
     * Sent unchanged as the search field of both login bodies; it carries the login page's query
     * string with nested continue targets for entry, sign-up and password change.
     */
    private String search = "?bg_source=3&continue=http://e.waimai.meituan" +
        ".com/v2/epassport/entry&left_bottom_link=/account/unitivesignup?bg_source=3&service" +
        "=waimai&platform=2&continue=http://e.waimai.meituan" +
        ".com/v2/epassport/signUp&extChannel=waimaie&ext_sign_up_channel=waimaie&platform" +
        "=2&right_bottom_link=/account/unitiverecover?bg_source=3&service=waimai&platform" +
        "=2&continue=http://e.waimai.meituan.com/v2/epassport/changePwd&service=waimai";
    
    /**
     * getClient fills this in while mMeiTuanApi is being initialized; because it is declared
     * earlier and has no initializer, that value is not overwritten afterwards.
     */
    private OkHttpClient mClient;
    
    /**
     * Built with the default OkHttp client, so login calls do not go through the cookie jar that
     * the shop service uses.
     */
    private MeiTuan.LoginApi mLoginApi = new Retrofit.Builder()
            .baseUrl(HOST_LOGIN)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(MeiTuan.LoginApi.class);
    /**
     * Only this service shares the cookie-keeping client, so cookies set in its responses are sent
     * back on later shop calls such as logon.
     */
    private MeiTuanApi mMeiTuanApi = new Retrofit.Builder().baseUrl(HOST_MEITUAN)
            .client(getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(MeiTuanApi.class);
    
    /**
     * The scalars converter makes orders() yield the response body as a plain String, which
     * getOrderList passes on as is.
     */
    private OrdersApi mOrdersApi = new Retrofit.Builder()
            .baseUrl("https://one-click.dianwoda.com")
            .addConverterFactory(ScalarsConverterFactory.create())
            .build().create(MeiTuan.OrdersApi.class);
    
    
    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each building one.
     */
    public static MeiTuanHelper getInstance() {
        if (instance == null) {
            synchronized (MeiTuanHelper.class) {
                if (instance == null) {
                    instance = new MeiTuanHelper();
                }
            }
        }
        return instance;
    }
    
    private MeiTuanHelper() {
    
    }
    
    
    /**
     * Builds the client once and returns the same one afterwards, so every shop request shares a
     * single cookie jar.
     */
    private OkHttpClient getClient() {
        if (mClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cookieJar(new MeiTuanCookieJar());
            mClient = builder.build();
        }
        return mClient;
    }
    
    /**
     * Every request callback reads this field when it fires, so a later call replaces the listener
     * for requests already in flight too.
     */
    @Override
    public void setMeiTuanResponse(MeiTuanResponse response) {
        this.mMeiTuanResponse = response;
    }
    
    /**
     * 获取订单列表
     *
     * @param accessToken   token
     * @param acctId        登录账号
     * @param wmPoiId
     * @param cityId        城市ID
     * @param region_id
     * @param region_version
     * @param ctime         时间戳
     * @param utime
     * @param header        请求头信息
     */
    public void getOrderList(String accessToken,
                             String acctId,
                             String wmPoiId,
                             String cityId,
                             String region_id,
                             String region_version,
                             String ctime,
                             String utime,
                             String header) {
        // Logs the request parameters except the access token and header, under the OrderList tag.
        Log.e("OrderList",
              "\nacctid:" + acctId +
                  "\nwmPoiId:" + wmPoiId +
                  "\ncityId:" + cityId +
                  "\nregion_id:" + region_id +
                  "\nregion_version:" + region_version +
                  "\nctime:" + ctime +
                  "\nutime:" + utime);
        
        mOrdersApi.orders(accessToken, acctId, wmPoiId, cityId, region_id,
                          region_version, ctime, utime, header)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Only status 200 counts as success here; any other code, including other
                        // 2xx codes, is reported as a failure with the call's string form rather
                        // than the body.
                        if (response.code() == 200) {
                            Log.e("body", response.body());
                            mMeiTuanResponse.onSuccess(ConstKeys.ORDER_LIST, response.body());
                        } else {
                            mMeiTuanResponse.onFailure(ConstKeys.ORDER_LIST, call.toString());
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        mMeiTuanResponse.onFailure(ConstKeys.ORDER_LIST, call.toString());
                    }
                });
    }
    
    /**
     * Asks for an SMS code for the given mobile number. The body mirrors a login form with an
     * empty sms_code, country code 86 and verify_event 2. A 2xx status passes the parsed
     * SendSmsModel to the listener.
     */
    public void loginSendSmsCode(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("sms_code", "");
        map.put("intercode", "86");
        map.put("isFetching", false);
        map.put("success", "");
        map.put("error", "");
        map.put("loginType", "mobile");
        map.put("search", search);
        map.put("verify_event", Integer.valueOf(2));
        mLoginApi.sendSms("waimai", 3, 0, map).enqueue(new Callback<SendSmsModel>() {
            @Override
            public void onResponse(Call<SendSmsModel> call, Response<SendSmsModel> response) {
                if (response.isSuccessful()) {
                    mMeiTuanResponse.onSuccess(ConstKeys.LOGIN_SEND_SMS, response.body());
                } else {
                    mMeiTuanResponse.onFailure(ConstKeys.LOGIN_SEND_SMS, call.toString());
                }
            }
            
            @Override
            public void onFailure(Call<SendSmsModel> call, Throwable t) {
                mMeiTuanResponse.onFailure(ConstKeys.LOGIN_SEND_SMS, call.toString());
                
            }
        });
    }
    
    /**
     * Second login step: sends the mobile number with the code received by SMS, and sets continue
     * to LOGIN_CONTINUE both as a call argument and in the body.
     */
    public void loginWithMobileAndSmsCode(String mobile, String smsCode) {
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("mobile", mobile);
            map.put("sms_code", smsCode);
            map.put("intercode", "86");
            map.put("isFetching", false);
            map.put("success", "");
            map.put("error", "");
            map.put("loginType", "mobile");
            map.put("search", search);
            map.put("continue", LOGIN_CONTINUE);
            mLoginApi.loginUserName("waimai", 3, LOGIN_CONTINUE, "mobile", map)
                    .enqueue(new Callback<LoginModel>() {
                        @Override
                        public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                            if (response.isSuccessful()) {
                                mMeiTuanResponse.onSuccess(ConstKeys.LOGIN_MOBILE_SMSCODE, response.body());
                            } else {
                                mMeiTuanResponse.onFailure(ConstKeys.LOGIN_MOBILE_SMSCODE, call.toString());
                            }
                        }
                        
                        @Override
                        public void onFailure(Call<LoginModel> call, Throwable t) {
                            mMeiTuanResponse.onFailure(ConstKeys.LOGIN_MOBILE_SMSCODE, call.toString());
                        }
                    });
            
        } catch (Exception exception) {
            // Only exceptions thrown while building or enqueuing the call land here; they are
            // printed and the listener is not told, so the caller gets no callback in that case.
            exception.printStackTrace();
        }
    }
    
    
    /**
     * Sends the Referer prefix joined to bsid, bsid itself and getUUID(); because this service
     * uses the cookie jar, cookies returned here are kept for later shop calls.
     */
    public void logon(String bsid) {
        mMeiTuanApi.logon(Referer + bsid, bsid, getUUID(), "", "")
                .enqueue(new Callback<LogonModel>() {
                    @Override
                    public void onResponse(Call<LogonModel> call, Response<LogonModel> response) {
                        if (response.isSuccessful()) {
                            mMeiTuanResponse.onSuccess(ConstKeys.MEITUAN_LOGON, response.body());
                        } else {
                            mMeiTuanResponse.onFailure(ConstKeys.MEITUAN_LOGON, call.toString());
                        }
                    }
                    
                    @Override
                    public void onFailure(Call<LogonModel> call, Throwable t) {
                        mMeiTuanResponse.onFailure(ConstKeys.MEITUAN_LOGON, call.toString());
                    }
                });
        
    }
    
}
