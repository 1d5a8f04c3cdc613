/*
 * Application entry point that hands loading to Tinker. In onCreate it publishes itself and its
 * context through static fields, starts the location, utility, Mob, Baidu OCR and Umeng SDKs,
 * builds shared Glide placeholder options and records the screen size in dp. Other code reaches
 * this state statically through getAppContext, getInstance, getid, options and loggingInterceptor,
 * all of which assume onCreate has already run. It also keeps a list of activities that can be
 * finished together, plus helpers that inspect or toggle Wi-Fi and mobile data through system
 * services, partly by reflection, sharing the wifiManager and enabled fields.
 */
package com.renleto.dragondelivery.Application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.request.RequestOptions;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.locationCity.GDLocationUtil;
import com.renleto.dragondelivery.utils.LogUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushAdapter;
import com.heynchy.baiduocr.BaiduOCRUtil;
import com.mob.MobSDK;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.logging.HttpLoggingInterceptor;

public class MyApp extends TinkerApplication {
    private String UMENGKEY = "YOUR_UMENG_APPKEY";

    public MyApp() {
        // The delegate and loader classes are named by string literals, so renaming or moving
        // either class means updating these strings.
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.renleto.dragondelivery.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

    /**
     * 获取日志
     */
    public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
        //打印retrofit日志
        LogUtils.i("RetrofitLog", "retrofitBack = " + message);

    });
    //Glide图片加载配置
    public static RequestOptions options;
    /**
     * Width in dp, not pixels; onCreate writes it once.
     */
    public static int screenWidth = 0;//屏幕宽
    public static int screenHeight = 0;//屏幕高;
    public static int statusBarHeight = 0;//状态栏高度
    /**
     * Activities registered through addActivity_, kept in insertion order until removeALLActivity_
     * finishes and clears them.
     */
    private List<Activity> oList = new ArrayList<>();// 用于存放Activity的集合

    /**
     * Passed to the reflective setDataEnabled call in setConnectivityManager; getMobileDataStatus
     * and the wifistate error path set it to false.
     */
    private boolean enabled = false;//默认关闭
    private ConnectivityManager connectivityManager;// 用于操作网络连接的服务类

    /**
     * Name of the ConnectivityManager method that getMobileDataStatus looks up by reflection.
     */
    private String getMobileDataEnabled = "getMobileDataEnabled";
    private WifiManager wifiManager;

    private static MyApp instance;

    /**
     * Set in onCreate; before that, getAppContext returns null and getid cannot run.
     */
    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    /**
     * After onCreate, this returns the running application object stored in instance.
     */
    public static MyApp getInstance() {
        if (instance == null) {
            instance = new MyApp();
        }
        return instance;
    }

    private String textCon = "您正在使用";

    //oppo推送信息
    private String OPPO_APPID = "YOUR_OPPO_APPID";
    private String OPPO_APPKEY = "YOUR_OPPO_APPKEY";


    /**
     * Prefers Settings.Secure.ANDROID_ID and falls back to the telephony device id only when that
     * value is null or empty. It uses the static context, so call it only after onCreate.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getid() {
        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceid = "";
        if (TextUtils.isEmpty(androidId)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceid = tm.getDeviceId();
        } else {
            deviceid = androidId;
        }
        return deviceid;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static context and instance are set before any SDK init, so code reached from those
        // inits can already use getAppContext and getInstance.
        context = getApplicationContext();
        instance = this;
        //定位服务初始化
        GDLocationUtil.init(this);

        Utils.init(this);
        MobSDK.init(this);
        BaiduOCRUtil.initAccessToken(this);//拍照识别
        // The launcher icon serves as the placeholder, the error image and the fallback for a null
        // URL.
        options = new RequestOptions();
        //设置Glide占位符
        options.placeholder(R.mipmap.ic_launcher)
                //加载出错占位图
                .error(R.mipmap.ic_launcher)
                //当网络请求url为空不加载图片，设置一张默认图片
                .fallback(R.mipmap.ic_launcher);

        UMConfigure.setLogEnabled(true);
        // Umeng SDK logging is on; init uses the channel label Umeng and the phone device type.
        UMConfigure.init(this, UMENGKEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;
        int dens = metrics.densityDpi;
        // Dividing pixels by density gives dp, truncated by the int cast: 1080 px at density 3.0
        // gives 360, and 1080 px at 2.75 gives 392 (392.7 truncated).
        screenWidth = (int) (width / density);
        screenHeight = (int) (height / density);
        if (dens > 0) {
            Log.e("densitydpi", "dens" + dens);
        }

    }

    protected void initxiaomi() {

    }

    protected void inithuawei() {

    }

    /**
     * Registers with OPPO push only when the device supports it. onRegister reports the result
     * later: response code 0 means success and logs the registration id if there is one, and any
     * other code logs a failure.
     */
    protected void initOppoPush() {
        if (PushManager.isSupportPush(this)) {
            PushManager.getInstance().register(this, OPPO_APPID, OPPO_APPKEY, new PushAdapter() {
                public void onRegister(int responseCode, String registerID) {
                    if (responseCode == 0) {
                        if (registerID != null) {
                            Log.e("NPL", "注册成功，registerId=" + registerID);
                        }
                    } else {
                        Log.e("NPL", "注册失败");
                    }
                }
            });
        }
    }

    /////////////////下面是检查无线网络开启状态/////////////////

    private void wifistate() {
        // A connected or connecting active network of any type shows the mobile toast, and a Wi-Fi
        // network also shows the Wi-Fi toast, so a Wi-Fi connection produces both messages.
        try {
            //检查网络开关是否开启
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            boolean isMobileConn = false;
            isMobileConn = info != null && info.isConnectedOrConnecting();
            if (isMobileConn) {
                //开启了移动网开关
                ToastUtils.showToast(this, textCon + "移动网络");
            }
            boolean isWifiConn = info.getType() == ConnectivityManager.TYPE_WIFI;
            if (isWifiConn) {
                //开启了无线网络开关
                ToastUtils.showToast(this, textCon + "WIFI网络");
            }
        } catch (Exception e) {
            e.printStackTrace();
            //出错时打开WIFI
            setWifiStatus();
            enabled = false;
            getMobileDataStatus();
        }

    }

    /**
     * Looks up setDataEnabled(boolean) declared on the runtime ConnectivityManager class and
     * invokes it with enabled; any lookup or invocation failure is only printed.
     */
    public void setConnectivityManager() {
        // 通过反射机制操作系统的源码
        connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        try {
            // 获取ConnectivityManager的类
            Class<? extends ConnectivityManager> aClass = connectivityManager.getClass();
            // 获取ConnectivityManager类的setDataEnabled()方法
            Method method = aClass.getDeclaredMethod("setDataEnabled", boolean.class);
            if (method != null) {
                method.invoke(connectivityManager, enabled); // 进行对应的开关设置
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*打开WIFI*/
    public void setWifiStatus() {
        // Needs wifiManager, which only wifistate assigns. Any state other than enabled, including
        // enabling or unknown, leads to a setWifiEnabled(true) request.
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /////////////////上面是检查无线网络开启状态/////////////////

    /**
     * 获取移动网络开关状态
     */
    public boolean getMobileDataStatus() {
        // 获取用于管理网络连接的类
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        Class<? extends ConnectivityManager> aClass = connectivityManager.getClass();
        boolean isMobileDataEnable = false; // 移动网络开关状态
        // Clearing enabled here means a later setConnectivityManager call passes false.
        enabled = false;
        try {
            // getMethod finds only public methods; if the lookup or the call throws, the method
            // returns false.
            Method method = aClass.getMethod(getMobileDataEnabled);
            // 通过反射调用方法读取开关状态
            if (method != null) {
                isMobileDataEnable = (boolean) method.invoke(connectivityManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMobileDataEnable;
    }

    //下面是移除activity集合//////////////////////////////////////////////
    public void addActivity_(Activity activity) {
        // The contains check keeps each activity in the list at most once.
        if (!oList.contains(activity)) {
            oList.add(activity);
        }
    }

    public void removeALLActivity_() {
        // 消除List里面所有对象
        for (Activity activity : oList) {
            // Each registered activity is finished first, then the list is emptied so it no longer
            // holds finished activities.
            activity.finish();
        }
        oList.clear();
    }


}
