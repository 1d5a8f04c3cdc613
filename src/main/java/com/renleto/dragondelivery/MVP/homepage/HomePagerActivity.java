/*
 * Runs the home screen of a delivery app: vehicle-type tabs, sender and recipient addresses, price
 * display, and normal or urgent orders, all sent through the HomePagerPersnter presenter. Shared
 * fields carry the state: cityCode comes from location or the city picker, sendBean and
 * recipientsBean come from pickers, events or a reopened order, and sendType comes from the
 * selected tab. Once both addresses are known, most paths show a loading dialog and call
 * getHomeData with getParms; the answer arrives in getPrice or showDistance. onCreate registers
 * with EventBus and requests vehicle types and user info. onResume reloads the default sender,
 * locates the user while cityCode is 0, and checks permissions.
 */
package com.renleto.dragondelivery.MVP.homepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.aboutQL.AboutQLActivity;
import com.renleto.dragondelivery.MVP.checkVersion.AppUpDataManager;
import com.renleto.dragondelivery.MVP.coupon.CouponActivity;
import com.renleto.dragondelivery.MVP.firmorder.FirmOrderActivity;
import com.renleto.dragondelivery.MVP.locateCity.LocateCityActivity;
import com.renleto.dragondelivery.MVP.login.LoginActivity;
import com.renleto.dragondelivery.MVP.login.UserInfoEvent;
import com.renleto.dragondelivery.MVP.meituan.MTBinderActivity;
import com.renleto.dragondelivery.MVP.meituan.MeiTuanOrderActivity;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.MTBindModel;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLMeiTuanBindListener;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLMeiTuanBindUtils;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.renleto.dragondelivery.MVP.myalwaysaddress.MyAlwaysAddressActivity;
import com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress.UpdateAddressActivity;
import com.renleto.dragondelivery.MVP.myorderlist.MyOrderListActivity;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.SPTHttpHelper;
import com.renleto.dragondelivery.MVP.newMeiTuan.Utlis.DateUtils;
import com.renleto.dragondelivery.MVP.newMeiTuan.model.MeiTuanOrderBean;
import com.renleto.dragondelivery.MVP.personInfo.ShopInfoSearchActivity;
import com.renleto.dragondelivery.MVP.recharge.RechargeActivity;
import com.renleto.dragondelivery.MVP.setheart.SetHeartActivity;
import com.renleto.dragondelivery.MVP.setupSystem.FloatBoxEvent;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.locationCity.GDLocationUtil;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.DensityUtil;
import com.renleto.dragondelivery.utils.LocateEvent;
import com.renleto.dragondelivery.utils.OnClickEvent;
import com.renleto.dragondelivery.utils.PropertiesSaveInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.ViewUtils;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.renleto.dragondelivery.wxapi.LogionEvent;
import com.renleto.dragondelivery.wxapi.PayEvent;
import com.renleto.dragondelivery.wxapi.ToPayEvent;
import com.dou361.dialogui.DialogUIUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view that HomePagerPersnter answers into (showData, getPrice, showUserInfo and the
 * order callbacks) and as the click listener for the widgets wired in initView, so most screen
 * actions and the server replies land on the fields declared below.
 */
public class HomePagerActivity extends BaseMVPActivity<IHomePagerView, HomePagerPersnter> implements View.OnClickListener, IHomePagerView {
    private TabLayout tab;
    private LinearLayout setPass;//密码
    private LinearLayout order;//订单
    private LinearLayout coupon;//优惠券
    private LinearLayout myAddress;//常用地址
    private LinearLayout sellerLayout;//商户入驻
    private LinearLayout setup;
    private ImageView typeImg;
    private DrawerLayout drawerLayout;
    private RoundImageView log;
    private TextView tel;
    private TextView balance;
    private TextView recharge;
    private ViewPager vp;
    private View view;
    /**
     * City code sent with price and order requests; 0 means unknown. startLation sets it from the
     * location area code, onActivityResult sets it from the city picker, and initData sets it from
     * a reopened order. While it is 0, ViewPager does nothing, the order buttons show a toast, and
     * onResume keeps restarting location.
     */
    private int cityCode = 0;
    /**
     * Tab titles and page views, filled in parallel by initData so that index i is the same
     * vehicle type in titleList, viewList, orderDetialCar, firmOrderCar and the carTypes list. The
     * pager adapter reads these lists by position, and initData appends to them without clearing
     * them first.
     */
    private List<String> titleList = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();
    private HashMap<String, Object> mapss = new HashMap<>();
    /**
     * Request map returned by getParms and reused for every price request. Keys are only put,
     * never removed, so a key set by an earlier call keeps its value until a later call overwrites
     * it.
     */
    private HashMap<String, Object> maps = new HashMap<>();
    /**
     * Vehicle type id sent as sendType. It starts at 1 and follows the selected tab or page
     * through carTypes.get(position).getId(). A reopened order selects tab sendType - 1, so that
     * path relies on ids counting from 1 in tab order; for example, id 2 selects the second tab.
     */
    private int sendType = 1;//车类型
    private WifiManager wifiManager;
    /**
     * 0 for the normal order button and 1 for the urgent one; onClick sets it before its checks
     * and sends it as speedState with the order request.
     */
    private int speedState = 0;//车辆速度
    /**
     * Logo URLs from getMidLogo, in tab order, passed to MyOrderListActivity by the order entry of
     * the drawer.
     */
    private ArrayList<String> orderDetialCar = new ArrayList<>();//订单详情车入队辆;
    /**
     * Logo URLs from getMixLogo, in tab order, passed to FirmOrderActivity by both order
     * callbacks.
     */
    private ArrayList<String> firmOrderCar = new ArrayList<>();//确认订单车辆图标
    private LinearLayout setHeart;
    private LinearLayout sendLayout;
    private LinearLayout recipientsLayout;
    /**
     * Becomes true when a payment or location-reset event clears the recipient. From then on
     * getDefultAddress ignores the default-address answer, so the sender chosen earlier is not
     * replaced. No code in this class sets it back to false.
     */
    private boolean Toflag = false;
    private TextView sendAddress;
    private TextView sendDatilsAddress;
    private TextView recipientsAddress;
    private TextView recipientsDatilsAddress;
    /**
     * Order taken from the intent extra "orderBean1". When present, initData copies its sender and
     * recipient into new AddressBean objects and asks for a price.
     */
    private OrderDetailBean orderDetailBean;
    /**
     * Filled from the extra named "orderBean", while orderDetailBean comes from "orderBean1".
     * initData handles it first, and a sender city code of 0 on it ends initData early.
     */
    private com.renleto.dragondelivery.MVP.myorderlist.OrderBean orderBean1;
    private int width = 0;
    /**
     * Handler used only to post and cancel dataRun, which gives the 300 ms delay after a tab is
     * selected.
     */
    private Handler handler = new Handler();
    private TextView tvLocate;//定位城市
    private int locationMode;
    ArrayList<Map<String, Object>> listmap = new ArrayList<>();
    private AddressBean recipientsBean;
    private AddressBean sendBean;
    private String cityName;
    /**
     * Latest third-party order model fetched in meiTuanDdata; its details go into productInfo of
     * both order requests. The payment and location events clear it together with mMeiTuanModeone
     * and recipientsBean.
     */
    private MeiTuanOrderBean modelone;
    /**
     * Copy of modelone kept for the order callbacks. They build the note passed to
     * FirmOrderActivity from its sequence number, order id, delivery time and remark.
     */
    private MeiTuanOrderBean mMeiTuanModeone;//传值专用
    /**
     * 定位错误码
     */
    private int ErrorCode;
    /**
     * 地区编码
     */
    private int ADcode;
    private TextView normalFreight;//美团花费普通价格
    private TextView urgentFreight;//加急价格
    private ImageView normalIllustrateImg;//普通说明
    private ImageView urgentIllustrateImg;//加急说明
    private TextView normalDeliver;//美团普通配送
    private TextView urgentDeliver;//加急配送
    /**
     * Last price answer from getPrice; showLeftPrice and showRightPrice read its fee details to
     * build the breakdown popups.
     */
    private PriceBean priceBean;
    /**
     * submitLayout and hintTv are toggled as a pair: getPrice shows the submit area and hides the
     * hint, and showDistance does the reverse and writes the server message into hintTv.
     */
    private LinearLayout submitLayout;
    private TextView hintTv;
    private TextView lookDateils;
    /**
     * Permission banner. onResume shows it while location or notification access is missing and
     * hides it otherwise. Tapping lookDetails hides it and opens the popup from initPopupWindow,
     * whose top row shows it again.
     */
    private LinearLayout noticeLayout;
    /**
     * Popup created by initPopupWindow on each lookDetails tap. The top row's click handler
     * dismisses whichever popup this field holds at that moment.
     */
    private PopupWindow popupWindow;
    private View contentView;
    private TextView qx;
    private RelativeLayout permission;
    /**
     * 详细地址
     */
    String read;
    /**
     * 门牌号
     */
    String num;
    /**
     * 所在省
     */
    String province;
    /**
     * 所在区
     */
    String district;
    /**
     * Handler given to AppUpDataManager in loadAPK. It is created while the activity is
     * constructed, so it runs on that thread's looper. Only what == 1 does anything, and it
     * finishes this activity; 0, 2 and any other value are ignored.
     */
    private Handler apkdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    finish();
                    break;
                case 2:
                    break;
            }
        }
    };

    /**
     * Merchant approval state from showUserInfo, 0 until that answer arrives. For 0, 1 and 2 the
     * seller entry and the floating view only show a toast; 3 runs toMeiTuanActivity. showUserInfo
     * makes sellerLayout visible only for 3, and onResume re-adds the floating view only for 3.
     */
    private int approveState;//是否入驻商家
    private int perfectInfoState;//个人信息是否填写
    private String telPhon;
    /**
     * Distance from the last getPrice answer that had a non-zero distance; a distance of 0 leaves
     * the previous value. Passed to FirmOrderActivity as "range".
     */
    private double range;
    /**
     * Customer service info from showData, passed to AboutQLActivity as "bean"; it is null until
     * the vehicle-type request succeeds.
     */
    MoreBean.CustomerServicesBean customerServices;
    /**
     * Loading dialog of the most recent request. Each call that shows a new dialog overwrites this
     * reference, and showToast, getPrice, showDistance and showData dismiss whatever it holds when
     * they run.
     */
    private Dialog dialog;
    private LinearLayout addressLayout;
    private ImageView addresslist;

    /**
     * Replaced by the "flag" extra that comes back with a sender address (resultCode 1) and read
     * by onResume to decide whether to reload the default sender.
     */
    private String sendFlag = "1";
    /**
     * Request code checked in onRequestPermissionsResult; checkPermissions passes the literal 0,
     * which equals it.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private boolean isNeedCheck = true;

    /**
     * 需要申请的权限
     */
    protected String[] needPermissions = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.CAMERA,

    };


    /**
     * A single shared instance, so that handler.removeCallbacks can cancel a reload still waiting
     * from an earlier tab. Selecting three tabs within 300 ms therefore sends one price request,
     * for the last tab.
     */
    private Runnable dataRun = () -> ViewPager();

    /**
     * Runs once from onCreate. It fills wifiManager, which setWifiStatus needs, and inspects the
     * active network; the flags it computes stay local. Any exception thrown along the way is
     * logged and shown as a no-network toast instead of reaching onCreate.
     */
    @SuppressLint("WifiManagerLeak")
    private void ConWifi() {
        ConnectivityManager connectivityManager;
        NetworkInfo info;
        boolean wifiConnect;
        boolean mobileConnect;
        try {//检测网络是否连接
            connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            info = connectivityManager.getActiveNetworkInfo();
            wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            if (info != null && info.isConnectedOrConnecting()) {
                mobileConnect = true;
            } else {
                mobileConnect = false;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE_SUPL) {
                ToastUtils.showToast(this, "未接网络");
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiConnect = true;
            } else {
                wifiConnect = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "无网络链接");
        }

    }

    /**
     * Depends on wifiManager from ConWifi, so it must run after onCreate. It turns Wi-Fi on only
     * when the state is not already WIFI_STATE_ENABLED.
     */
    public void setWifiStatus() {
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            wifiManager.setWifiEnabled(true);
        }
    }

    private String token;

    /**
     * Price reload posted by the tab listener. It sends a request only when cityCode, sendBean and
     * recipientsBean are all set; otherwise it returns without showing a dialog. The answer
     * reaches getPrice or showDistance, which dismiss the loading dialog.
     */
    private void ViewPager() {
        if (cityCode != 0)
            if (sendBean != null)
                if (recipientsBean != null) {
                    dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                    getPersenter().getHomeData(APIs.HOME, getParms());
                }
    }

    /**
     * Handles the clicks registered in initView. Nearly all entries first check the token. When it
     * is empty, they start LoginActivity with NEW_TASK and CLEAR_TASK, which clears the current
     * task, this screen included. The price popups and lookDetails skip that check.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View view) {
        // The switch runs only when ViewUtils.isFastClick returns true; any other click is dropped
        // without feedback.
        if (ViewUtils.isFastClick()) {
            switch (view.getId()) {
                case R.id.setHeart1:
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    }
                    // Opening the drawer this way also asks the presenter for fresh user info;
                    // showUserInfo uses the answer to update the header and approveState.
                    drawerLayout.openDrawer(Gravity.LEFT);
                    if (!TextUtils.isEmpty(token)) {
                        HashMap<String, Object> userInfoParams = new HashMap<>();
                        getPersenter().UserInfo(APIs.USERINFO, userInfoParams);
                    }
                    break;
                case R.id.locate:
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    }
                    // Request code 100 is shared with the address pickers. onActivityResult
                    // recognises a city result by resultCode 0 or 3, while 1 and 2 carry
                    // addresses.
                    startActivityForResult(new Intent(this, LocateCityActivity.class), 100);
                    break;
                case R.id.priceLeft:
                    // The price breakdown needs both addresses but no login; showLeftPrice and
                    // showRightPrice then read priceBean.
                    if (sendBean != null && recipientsBean != null)
                        showLeftPrice();
                    else
                        ToastUtils.showToast(this, "请完善配送信息");
                    break;
                case R.id.priceRight:
                    if (sendBean != null && recipientsBean != null)
                        showRightPrice();
                    else
                        ToastUtils.showToast(this, "请完善配送信息");

                    break;
                case R.id.normalDeliver:
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    }
                    // speedState is set before the checks, so it changes even when a toast stops
                    // the order. The checks run in a fixed order (sender, recipient, cityCode,
                    // then location ErrorCode 4), and only the first failing one is reported.
                    speedState = 0;
                    if (sendBean == null)
                        Toast.makeText(this, "请选择发货地址", Toast.LENGTH_SHORT).show();
                    else if (recipientsBean == null)
                        Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    else if (cityCode == 0)
                        Toast.makeText(this, "定位失败！", Toast.LENGTH_SHORT).show();
                    else if (ErrorCode == 4)
                        Toast.makeText(this, "网络不稳定，请稍等！", Toast.LENGTH_SHORT).show();
                    else
                        try {
                            // The request carries the full AddressBean objects, not ids; the
                            // presenter's getNormalOrder answers in getNormalOrderInfo.
                            HashMap<String, Object> orderParams = new HashMap<>();
                            orderParams.put("cityCode", cityCode);//城市代码
                            orderParams.put("sendAddress", sendBean);//发送地址
                            orderParams.put("getAddress", recipientsBean);//地图地址
                            orderParams.put("sendType", sendType);//车辆类型
                            orderParams.put("speedState", speedState);//判断加急和普通
                            // productInfo is sent only after meiTuanDdata has loaded a third-party
                            // order.
                            if (modelone != null) {
                                orderParams.put("productInfo", modelone.getDetails());//商品信息
                            }
                            getPersenter().getNormalOrder(APIs.PACE, orderParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                case R.id.urgentDeliver:
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    }
                    // Same flow as the normal button, but with speedState 1; the answer arrives in
                    // getUrgentOrderInfo.
                    speedState = 1;
                    if (sendBean == null)
                        Toast.makeText(this, "请选择发货地址", Toast.LENGTH_SHORT).show();
                    else if (recipientsBean == null)
                        Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
                    else if (cityCode == 0)
                        Toast.makeText(this, "定位失败！", Toast.LENGTH_SHORT).show();
                    else if (ErrorCode == 4)
                        Toast.makeText(this, "网络不稳定，请稍等！", Toast.LENGTH_SHORT).show();
                    else
                        try {
                            HashMap<String, Object> orderParams = new HashMap<>();
                            orderParams.put("cityCode", cityCode);//城市代码
                            orderParams.put("sendAddress", sendBean);//发送地址
                            orderParams.put("getAddress", recipientsBean);//地图地址
                            orderParams.put("sendType", sendType);//车辆类型
                            orderParams.put("speedState", speedState);//判断加急和普通
                            if (modelone != null) {
                                orderParams.put("productInfo", modelone.getDetails());//商品详情
                                Log.e("productInfo1", listmap.toString());
                            }
                            getPersenter().getUrgentOrder(APIs.PACE, orderParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                // Unlike most entries, the login branch has no break, so the drawer closes after
                // either activity starts.
                case R.id.setPass://设置密码功能
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else
                        startActivity(new Intent(this, ShopInfoSearchActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.recharge://充值
                    if (TextUtils.isEmpty(token)) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    }
                    // This intent is declared inside the recharge case, but a local declared in a
                    // switch block stays in scope for the later cases. sendLayout,
                    // recipientsLayout and addresslist assign to it, so moving this declaration
                    // breaks them.
                    Intent intent = new Intent(this, RechargeActivity.class);
                    // City extras are added only once a city is known, so RechargeActivity may
                    // receive no cityCode.
                    if (cityCode != 0) {
                        intent.putExtra("cityCode", cityCode);
                        intent.putExtra("cityName", cityName);
                    }
                    startActivity(intent);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.order://订单
                   if (TextUtils.isEmpty(token)){
                       Intent loginIntent = new Intent(this, LoginActivity.class);
                       loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                               Intent.FLAG_ACTIVITY_CLEAR_TASK);
                       startActivity(loginIntent);
                       break;
                   }
                    // The logo list goes along so the order list can show vehicle images; it is
                    // empty until showData has built the tabs.
                    Intent orderListIntent = new Intent(this, MyOrderListActivity.class);
                    orderListIntent.putStringArrayListExtra("orderDetialCar", orderDetialCar);
                    startActivity(orderListIntent);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.coupon://优惠券
                    if (TextUtils.isEmpty(token)) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        break;
                    }
                    startActivity(new Intent(this, CouponActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.myAddress://常用地址
                    if (TextUtils.isEmpty(token)) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        break;
                    }
                    // Resetting to "1" lets onResume reload the default sender after the user
                    // returns from the address list.
                    sendFlag = "1";
                    startActivity(new Intent(this, MyAlwaysAddressActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.sellerLayout://商户入驻
                    if (TextUtils.isEmpty(token)) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        break;
                    }
                    // Only state 3 goes on. States 0, 1 and 2 toast and break before the drawer
                    // closes, so the drawer stays open for them.
                    if (approveState == 0) {
                        ToastUtils.showToast(this, "未认证");
                        break;
                    } else if (approveState == 1) {
                        ToastUtils.showToast(this, "认证中");
                        break;
                    } else if (approveState == 2) {
                        ToastUtils.showToast(this, "认证失败");
                        break;
                    } else if (approveState == 3) {
                        toMeiTuanActivity();
                    }
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.setup://系统设置
                    if (TextUtils.isEmpty(token)) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        break;
                    }
                    // telPhon and the two states come from showUserInfo; they are still null or 0
                    // if that answer has not arrived.
                    Intent setHeartIntent = new Intent(this, SetHeartActivity.class);
                    setHeartIntent.putExtra("cityName", cityName);
                    setHeartIntent.putExtra("cityCode", cityCode);
                    setHeartIntent.putExtra("tel", telPhon);
                    setHeartIntent.putExtra("perfectInfoState", perfectInfoState);
                    setHeartIntent.putExtra("approveState", approveState);
                    startActivity(setHeartIntent);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.aboutQL://关于擎龙
                    if (TextUtils.isEmpty(token)) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        break;
                    }
                    Intent aboutIntent = new Intent(this, AboutQLActivity.class);
                    aboutIntent.putExtra("bean", customerServices);
                    aboutIntent.putExtra("cityName", cityName);
                    startActivity(aboutIntent);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.lookDetails:
                    // Hides the banner first; the popup's top row makes it visible again when the
                    // popup is closed that way.
                    noticeLayout.setVisibility(View.GONE);
                    initPopupWindow();
                    break;
                case R.id.sendLayout:
                    if (TextUtils.isEmpty(token)) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        break;
                    }
                    // flag 2 asks MyAlwaysAddressActivity for a sender. The result comes back
                    // under request code 100, and onActivityResult reads resultCode 1 as a sender.
                    intent = new Intent(this, MyAlwaysAddressActivity.class);
                    intent.putExtra("flag", 2);
                    startActivityForResult(intent, 100);
                    break;
                case R.id.recipientsLayout:
                    if (TextUtils.isEmpty(token)) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        break;
                    }
                    // The recipient editor uses request code 120, and its result is read only with
                    // resultCode 4.
                    intent = new Intent(this, UpdateAddressActivity.class);
                    intent.putExtra("flag", 5);
                    startActivityForResult(intent, 120);
                    break;
                case R.id.addresslist:
                    if (TextUtils.isEmpty(token)) {
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                        break;
                    }
                    // flag 3 with request code 100; the result goes through the same resultCode
                    // branches as the sender picker.
                    intent = new Intent(this, MyAlwaysAddressActivity.class);
                    intent.putExtra("flag", 3);
                    startActivityForResult(intent, 100);
                    break;
            }
        }

    }

    @Override
    public HomePagerPersnter initPresenter() {
        return new HomePagerPersnter();
    }

    /**
     * Looks up the views and registers this activity as their click listener. Both address beans
     * are normally null here, so the name labels get the grey hint colour; initData and the
     * pickers later switch them to the dark colour.
     */
    private void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        log = (RoundImageView) findViewById(R.id.log);
        setPass = (LinearLayout) findViewById(R.id.setPass);
        tel = (TextView) findViewById(R.id.tel);
        balance = (TextView) findViewById(R.id.balance);
        recharge = (TextView) findViewById(R.id.recharge);
        order = (LinearLayout) findViewById(R.id.order);
        coupon = (LinearLayout) findViewById(R.id.coupon);
        myAddress = (LinearLayout) findViewById(R.id.myAddress);
        sellerLayout = (LinearLayout) findViewById(R.id.sellerLayout);
        setup = (LinearLayout) findViewById(R.id.setup);
        LinearLayout aboutQL = (LinearLayout) findViewById(R.id.aboutQL);//关于擎龙
        addresslist = (ImageView) findViewById(R.id.addresslist);
        addresslist.setOnClickListener(this);
        tvLocate = (TextView) findViewById(R.id.locate);
        // Placeholder shown until startLation or the city picker supplies a city name.
        tvLocate.setText("定位中...");
        tvLocate.setOnClickListener(this);
        setPass.setOnClickListener(this);
        recharge.setOnClickListener(this);
        order.setOnClickListener(this);
        coupon.setOnClickListener(this);
        myAddress.setOnClickListener(this);
        sellerLayout.setOnClickListener(this);
        setup.setOnClickListener(this);
        aboutQL.setOnClickListener(this);
        tab = (TabLayout) findViewById(R.id.tabStyle);
        vp = (ViewPager) findViewById(R.id.vp);
        setHeart = (LinearLayout) findViewById(R.id.setHeart1);
        sendLayout = (LinearLayout) findViewById(R.id.sendLayout);
        recipientsLayout = (LinearLayout) findViewById(R.id.recipientsLayout);
        sendAddress = (TextView) findViewById(R.id.sendName);
        sendDatilsAddress = (TextView) findViewById(R.id.sendAddress);
        recipientsAddress = (TextView) findViewById(R.id.recipientsName);
        recipientsDatilsAddress = (TextView) findViewById(R.id.recipientsAddress);
        normalFreight = (TextView) findViewById(R.id.normal_freight);
        urgentFreight = (TextView) findViewById(R.id.urgent_freight);
        LinearLayout priceLeft = (LinearLayout) findViewById(R.id.priceLeft);
        LinearLayout priceRight = (LinearLayout) findViewById(R.id.priceRight);
        normalIllustrateImg = (ImageView) findViewById(R.id.normal_illustrateImg);
        urgentIllustrateImg = (ImageView) findViewById(R.id.urgent_illustrateImg);
        normalDeliver = (TextView) findViewById(R.id.normalDeliver);
        urgentDeliver = (TextView) findViewById(R.id.urgentDeliver);
        submitLayout = (LinearLayout) findViewById(R.id.submitLayout);
        lookDateils = (TextView) findViewById(R.id.lookDetails);
        noticeLayout = (LinearLayout) findViewById(R.id.noticeLayout);
        qx = (TextView) findViewById(R.id.qx);
        addressLayout = (LinearLayout) findViewById(R.id.addresslayout);
        lookDateils.setOnClickListener(this);
        hintTv = (TextView) findViewById(R.id.tvHint);
        setHeart.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
        recipientsLayout.setOnClickListener(this);
        priceLeft.setOnClickListener(this);
        priceRight.setOnClickListener(this);
        normalDeliver.setOnClickListener(this);
        urgentDeliver.setOnClickListener(this);
        if (sendBean == null) {
            sendAddress.setTextColor(Color.parseColor("#b0b5ba"));
        }

        if (recipientsBean == null) {
            recipientsAddress.setTextColor(Color.parseColor("#b0b5ba"));
        }


        // setupFloatingView adds the view. checkFloatingWindow(true) then removes it when the
        // showFox preference is false, or calls setupFloatingView again when it is true.
        setupFloatingView();
        checkFloatingWindow(true);
    }

    /**
     * Asks the server to end the session. Local cleanup happens only in showLoginOut, when the
     * answer is 200.
     */
    private void doLogionOut() {
        HashMap<String, Object> map = new HashMap<>();
        getPersenter().outLogin(APIs.LOGINOUT, map);

    }

    //三方支付事件传值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Topayflag(ToPayEvent ev) {
        // Payment-event reset, done only when a third-party model or a recipient is set, so an
        // event with nothing to clear leaves Toflag unchanged. It clears the recipient side and
        // both prices but keeps sendBean.
        if (ev.flag) {
            if (modelone != null || recipientsBean != null) {
                mMeiTuanModeone = null;
                recipientsBean = null;
                modelone = null;
                recipientsAddress.setText("您想寄到哪里");
                recipientsAddress.setTextColor(Color.parseColor("#D7DDE0"));
                recipientsDatilsAddress.setText("请选择目的地址");
                recipientsDatilsAddress.setTextColor(Color.parseColor("#D7DDE0"));
                normalFreight.setText("0元");
                urgentFreight.setText("0元");
                Toflag = true;
            }
        }

    }

    /**
     * Builds the vehicle tabs from the answer to the type request. If the screen was opened from
     * an order, it then prefills both addresses from that order. Called from showData.
     */
    private void initData(final List<MoreBean.CarTypesBean> carTypes) {

        for (int i = 0; i < carTypes.size(); i++) {
            titleList.add(carTypes.get(i).getName());
            orderDetialCar.add(carTypes.get(i).getMidLogo());
            firmOrderCar.add(carTypes.get(i).getMixLogo());
            // Each vehicle type gets its own inflated page; the fields view and typeImg end up
            // pointing at the last one.
            view = LayoutInflater.from(this).inflate(R.layout.cartype_layout, null);
            viewList.add(view);
            typeImg = (ImageView) view.findViewById(R.id.carType);
            Glide.with(this).load(carTypes.get(i).getUrl()).into(typeImg);
        }
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab sets sendType, scrolls the pager and restarts the 300 ms timer
                // for dataRun, so the price reload runs once the user stops switching.
                sendType = carTypes.get(tab.getPosition()).getId();
                vp.setCurrentItem(tab.getPosition(), true);
                if (dataRun != null) {
                    handler.removeCallbacks(dataRun);
                }
                handler.postDelayed(dataRun, 300);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        // The pages are the prebuilt views. instantiateItem adds the view at that position and
        // returns the same object, so isViewFromObject can compare by identity and destroyItem can
        // remove by index.
        vp.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }
        });

        // setupWithViewPager fills the tabs from getPageTitle, so titleList must be filled before
        // it runs; reflex then resizes the tab views.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        tab.setupWithViewPager(vp);
        reflex(tab);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe also updates sendType directly from the page position.
                sendType = carTypes.get(position).getId();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reopening an order selects tab sendType - 1; for example, sendType 2 selects the second
        // tab. A sender cityCode of 0 shows a toast and returns, which also skips the
        // orderDetailBean block below.
        if (orderBean1 != null) {
            sendType = orderBean1.getSendType();
            tab.getTabAt(sendType - 1).select();
            if (orderBean1.getSendAddress().getCityCode() == 0) {
                ToastUtils.showToast(this, "此单暂不支持该功能");
                return;
            } else {
                // The reopened order's sender city becomes cityCode. Each address field is copied
                // into a new AddressBean, so later pickers can replace it like any other address.
                cityCode = orderBean1.getSendAddress().getCityCode();
                sendBean = new AddressBean();
                sendBean.setAddress(orderBean1.getSendAddress().getAddress());
                sendBean.setTitle(orderBean1.getSendAddress().getTitle());
                sendBean.setCityCode(orderBean1.getSendAddress().getCityCode());
                sendBean.setRealname(orderBean1.getSendAddress().getRealname());
                sendBean.setNumber(orderBean1.getSendAddress().getNumber());
                sendBean.setLng(orderBean1.getSendAddress().getLng());
                sendBean.setLat(orderBean1.getSendAddress().getLat());
                sendBean.setTel(orderBean1.getSendAddress().getTel());
                sendBean.setId(orderBean1.getSendAddress().getId());
                sendAddress.setText(sendBean.getAddress());
                sendAddress.setTextColor(Color.parseColor("#333C40"));
                sendDatilsAddress.setText(sendBean.getNumber());
                //目的地地址
                recipientsBean = new AddressBean();
                recipientsBean.setAddress(orderBean1.getGetAddress().getAddress());
                recipientsBean.setTitle(orderBean1.getGetAddress().getTitle());
                recipientsBean.setCityCode(orderBean1.getGetAddress().getCityCode());
                recipientsBean.setRealname(orderBean1.getGetAddress().getRealname());
                recipientsBean.setNumber(orderBean1.getGetAddress().getNumber());
                recipientsBean.setLng(orderBean1.getGetAddress().getLng());
                recipientsBean.setLat(orderBean1.getGetAddress().getLat());
                recipientsBean.setTel(orderBean1.getGetAddress().getTel());
                recipientsBean.setId(orderBean1.getGetAddress().getId());
                recipientsAddress.setText(recipientsBean.getAddress());
                recipientsAddress.setTextColor(Color.parseColor("#333C40"));
                recipientsDatilsAddress.setText(recipientsBean.getNumber());

                // With both addresses filled, a price request goes out straight away, without
                // waiting for the tab delay.
                dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                getPersenter().getHomeData(APIs.HOME, getParms());
            }

        }
        // Same prefill for an order detail; if both beans were passed, this block overwrites what
        // the block above set.
        if (orderDetailBean != null) {
            sendType = orderDetailBean.getSendType();
            tab.getTabAt(sendType - 1).select();
            if (orderDetailBean.getSendAddress().getCityCode() == 0) {
                ToastUtils.showToast(this, "此单暂不支持该功能");
                return;
            } else {
                cityCode = orderDetailBean.getSendAddress().getCityCode();
                sendBean = new AddressBean();
                sendBean.setAddress(orderDetailBean.getSendAddress().getAddress());
                sendBean.setTitle(orderDetailBean.getSendAddress().getTitle());
                sendBean.setCityCode(orderDetailBean.getSendAddress().getCityCode());
                sendBean.setRealname(orderDetailBean.getSendAddress().getRealname());
                sendBean.setNumber(orderDetailBean.getSendAddress().getNumber());
                sendBean.setLng(orderDetailBean.getSendAddress().getLng());
                sendBean.setLat(orderDetailBean.getSendAddress().getLat());
                sendBean.setId(orderDetailBean.getSendAddress().getId());
                sendBean.setTel(orderDetailBean.getSendAddress().getTel());
                sendAddress.setText(sendBean.getAddress());
                sendAddress.setTextColor(Color.parseColor("#333C40"));
                sendDatilsAddress.setText(sendBean.getNumber());
                //目的地地址
                recipientsBean = new AddressBean();
                recipientsBean.setAddress(orderDetailBean.getGetAddress().getAddress());
                recipientsBean.setTitle(orderDetailBean.getGetAddress().getTitle());
                recipientsBean.setCityCode(orderDetailBean.getGetAddress().getCityCode());
                recipientsBean.setRealname(orderDetailBean.getGetAddress().getRealname());
                recipientsBean.setNumber(orderDetailBean.getGetAddress().getNumber());
                recipientsBean.setLng(orderDetailBean.getGetAddress().getLng());
                recipientsBean.setLat(orderDetailBean.getGetAddress().getLat());
                recipientsBean.setId(orderDetailBean.getGetAddress().getId());
                recipientsBean.setTel(orderDetailBean.getGetAddress().getTel());
                recipientsAddress.setText(recipientsBean.getAddress());
                recipientsAddress.setTextColor(Color.parseColor("#333C40"));
                recipientsDatilsAddress.setText(recipientsBean.getNumber());
                dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                getPersenter().getHomeData(APIs.HOME, getParms());
            }
        }
    }

    /**
     * Writes the current city, vehicle type and addresses into the shared maps. Example: cityCode
     * 4401 and sendType 2 with both addresses give {cityCode=4401, sendType=2, sendAddress=...,
     * getAddress=...}. With cityCode 0, the existing cityCode key is left as it was.
     */
    private HashMap<String, Object> getParms() {

        if (cityCode != 0) {
            maps.put("cityCode", cityCode);//城市代码
        }
        maps.put("sendType", sendType);//车类型
        if (sendBean != null) {
            maps.put("sendAddress", sendBean);//地址
        }
        if (recipientsBean != null) {
            maps.put("getAddress", recipientsBean);//地图地址
        }

        return maps;
    }

    /**
     * Order matters here. The extras are read before the type request because its answer, through
     * showData and initData, prefills from them. The token is read before the user-info request,
     * which is sent only when the token is non-empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        LinearLayout home_headview = (LinearLayout) findViewById(R.id.home_headview);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, home_headview);
        doPush();
        ConWifi();

        // Registered here and unregistered in onDestroy. The subscribers below touch views, so
        // they rely on setContentView having already run.
        EventBus.getDefault().register(this);

        orderBean1 = (com.renleto.dragondelivery.MVP.myorderlist.OrderBean) getIntent().getSerializableExtra("orderBean");
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderBean1");

        boolean showFox = SpUtil.getBoolean(this, "showFox", true);
        token = SpUtil.getString(this, "token");
        // Loading dialog for the type request, dismissed in showData on code 200 or in showToast.
        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
        HashMap<String, Object> map = new HashMap<>();
        getPersenter().getType(APIs.PUBLICINFO, map);
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> userInfoParams = new HashMap<>();
            getPersenter().UserInfo(APIs.USERINFO, userInfoParams);
        }
        initView();
        // Cached login info fills the drawer header straight away; showUserInfo and getUserInfo
        // overwrite it later.
        String logo = PropertiesSaveInfo.getProObject(this, PropertiesSaveInfo.PROPERTY_LOGIN_INFO, PropertiesSaveInfo.USER_LOGO);
        String moblie = PropertiesSaveInfo.getProObject(this, PropertiesSaveInfo.PROPERTY_LOGIN_INFO, PropertiesSaveInfo.USER_TEL);
        String name = PropertiesSaveInfo.getProObject(this, PropertiesSaveInfo.PROPERTY_LOGIN_INFO, PropertiesSaveInfo.USER_NAME);
        String money = PropertiesSaveInfo.getProObject(this, PropertiesSaveInfo.PROPERTY_LOGIN_INFO, PropertiesSaveInfo.USER_MONEY);
        if (!TextUtils.isEmpty(logo)) {
            Glide.with(this).load(logo).into(log);
        }
        if (!TextUtils.isEmpty(name)) {
            tel.setText(name);
        } else if (!TextUtils.isEmpty(moblie)) {
            // Masks the middle four digits of a phone number: 12345678901 becomes 123****8901. A
            // string without an eleven-digit run is shown unchanged.
            String regExp = "(\\d{3})\\d{4}(\\d{4})";
            String sub = moblie.replaceAll(regExp, "$1****$2");
            tel.setText(sub);
        }
        if (!TextUtils.isEmpty(money)) {
            balance.setText(money);
        }

        //----------监听drawerlayout打开状态
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                checkFloatingWindow(false);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                checkFloatingWindow(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The version check reports through apkdownHandler, which finishes this activity on
        // message 1.
        loadAPK();
    }

    private void loadAPK() {
        new AppUpDataManager(this, this, apkdownHandler).findVersion(APIs.CHECKAPPVERSION);
    }


    /**
     * false always removes the floating view. true re-reads showFox (default true) on each call,
     * adding the view when it is set and removing it when it is not.
     */
    private void checkFloatingWindow(boolean isFloatingWindow) {
        if (isFloatingWindow) {
            //-------------------------悬浮狐狸球-------------------------//
            boolean showFox = SpUtil.getBoolean(this, "showFox", true);
            if (showFox) {
                setupFloatingView();
            } else {
                FloatingView.get().remove();
            }
        } else {
            FloatingView.get().remove();
        }

    }

    /**
     * Calls checkSelfPermission and shouldShowRequestPermissionRationale through reflection. A
     * permission is listed when it is not granted or when a rationale should be shown. On API
     * levels without these methods, getMethod throws, the Throwable is caught, and the list built
     * so far (usually empty) is returned, so nothing is requested there.
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.KITKAT) {
            try {
                for (String perm : permissions) {
                    Method checkSelfMethod = this.getClass().getMethod("checkSelfPermission", String.class);
                    Method shouldShowRequestPermissionRationaleMethod = this.getClass().getMethod("shouldShowRequestPermissionRationale",
                            String.class);
                    if ((Integer) checkSelfMethod.invoke(this, perm) != PackageManager.PERMISSION_GRANTED
                            || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, perm)) {
                        needRequestPermissonList.add(perm);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array counts as all granted, so a cancelled request does not set
        // isNeedCheck to false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests only the permissions that findDeniedPermissions returns, using request code 0. Any
     * reflection failure is logged, and nothing is requested.
     */
    private void checkPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.KITKAT) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});

                    method.invoke(this, array, 0);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One denied permission stops the automatic request in onResume for the rest of this
        // activity's life, so the system dialog does not come back on every resume.
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(grantResults)) {
                isNeedCheck = false;
            }
        }
    }

    /**
     * 判断GPS是否开启且已授予精确定位权限
     *
     * @return true 表示开启
     */
    private boolean hasGSPPermission() {
        // True only when the GPS provider is on and fine location is granted; if either is
        // missing, onResume records gpsNum as 1.
        LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (gps) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On KitKat and later it reads LOCATION_MODE and returns false when the setting is missing;
     * earlier versions treat an empty allowed-providers string as off. The mode is also stored in
     * locationMode.
     */
    public boolean isLocationEnabled() {
        boolean enabled = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                enabled = false;
            }
        } else if (TextUtils.isEmpty(Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED))) {
            enabled = false;
        }
        return enabled;
    }


    /**
     * Asks GDLocationUtil for the current location. The callback fills the city fields and address
     * parts, then imports a third-party order through meiTuanDdata when a city code was found.
     */
    private void startLation() {
        GDLocationUtil.getCurrentLocation(new GDLocationUtil.OnGDLocationLoadListener() {
            @Override
            public void onGDLocationLoaded(AMapLocation aMapLocation) {
                String city = aMapLocation.getCity();//获取城市

                String adcode = aMapLocation.getAdCode();//City area code
                read = aMapLocation.getRoad();
                num = aMapLocation.getStreetNum();
                province = aMapLocation.getProvince();
                district = aMapLocation.getDistrict();
                // Keeps only the first four characters of the area code, so "123456" becomes 1234.
                // ADcode is copied from this shortened value, not from the full area code. A fix
                // without an area code, or with one shorter than four characters, gives 0.
                cityCode = adcode == null || adcode.length() < 4 ? 0 : Integer.valueOf(adcode.substring(0, 4));
                // ErrorCode 4 shows a toast here and is checked again by both order buttons, which
                // refuse to order while it holds.
                ErrorCode = aMapLocation.getErrorCode();
                if (ErrorCode == 4) {
                    Toast.makeText(HomePagerActivity.this, "网络异常，未连接到网络，请连接网络!", Toast.LENGTH_SHORT).show();
                }
                ADcode = cityCode;
                Log.i("city", "" + cityCode);
                cityName = city;

                if (!TextUtils.isEmpty(cityName)) {
                    tvLocate.setText(cityName);
                }
                Log.i("city", cityName);
                // Without a city code, the third-party import is skipped and a toast says so;
                // onResume retries location on the next resume.
                if (cityCode != 0) {
                    meiTuanDdata();
                } else {
                    Toast.makeText(HomePagerActivity.this, "定位失败，无法使用第三方抓单", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    /**
     * Runs on every return to the screen, which is how picker results and permission changes are
     * picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-adds the floating view only for approved merchants. For other states it stays as
        // initView or the drawer listener left it.
        if (approveState == 3) {
            checkFloatingWindow(true);
        }
        // Reloading the default address is skipped only while sendFlag is "2". The "my address"
        // entry sets it back to "1".
        if (!sendFlag.equals("2")) {
            initAddress();
        }
        // Location restarts on every resume until a non-zero city code is found.
        if (cityCode == 0) {
            startLation();
        }


        // On older platforms or targets this whole block is skipped. gpsNum and noticeNum then
        // keep their last values (initially 1), and the banner reports missing permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.KITKAT) {
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            }

            // The notice dialog is shown on every resume while notifications are off.
            if (!hasPushPermission()) {
                showDialogNotice();
            }
            // gpsNum and noticeNum use 1 for "missing" and 2 for "available". hasGSPPermission
            // and hasPushPermission return true when the feature is usable, so a false result
            // maps to 1.
            if (!hasGSPPermission()) {
                gpsNum = 1;
            } else gpsNum = 2;

            if (!hasPushPermission()) {
                noticeNum = 1;
            } else noticeNum = 2;

        }
        // Banner text by case: both missing gives the several-permissions text, only gpsNum 1
        // gives the location text, and only noticeNum 1 gives the notification text. When both are
        // 2, the banner is hidden.
        if (gpsNum == 2 && noticeNum == 2) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            if (gpsNum == 1 && noticeNum == 1) {
                qx.setText("系统检测您未开启多条权限");
            } else if (gpsNum == 1 && noticeNum == 2) {
                qx.setText("系统检测您未开启定位权限");
            } else if (noticeNum == 1 && gpsNum == 2) {
                qx.setText("系统检测您未开启通知权限");
            }
        }
    }


    /**
     * Camera state for the popup row. It is only read and never assigned after its initial 1, so
     * initPopupWindow always shows the camera row.
     */
    private int cameraNum = 1;

    /**
     * 判断相机权限是否授予
     *
     * @return true 表示已授予
     */
    private boolean hasCAMERAPermission() {
        boolean status = false;
        int PERMISSION_STATE = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);  //通过checkSelfPermission判断权限状态
        if (PERMISSION_STATE == PermissionChecker.PERMISSION_GRANTED) {
            status = true;
        }
        return status;
    }


    /**
     * 本地存储权限
     *
     * @return
     */
    private boolean hasAlbumPermission() {
        // Checks only WRITE_EXTERNAL_STORAGE; READ_EXTERNAL_STORAGE is not consulted.
        int listenerPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (listenerPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasMediaPermission() {
        int listenerPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.RECORD_AUDIO);
        if (listenerPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false on Android O and later when the notification manager's importance is
     * IMPORTANCE_NONE. Otherwise it calls AppOpsManager.checkOpNoThrow for OP_POST_NOTIFICATION
     * through reflection. If reflection fails, the result stays false and the screen treats
     * notifications as off.
     */
    private boolean hasPushPermission() {
        boolean isOpened = false;
        //Android 8.0 以上通知重要性为IMPORTANCE_NONE时视为未开启,其他情况再通过AppOps检查
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).getImportance() != NotificationManager.IMPORTANCE_NONE) {
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = getApplicationInfo();
            String pkg = getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            //Class是Field和 Method (其中还有Class等几个对象)的容器
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
                int value = (int) opPostNotificationValue.get(Integer.class);
                isOpened = ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return isOpened;

    }

    /**
     * Runs for every posted UserInfoEvent, alongside goOut, including the empty one that
     * showLoginOut posts. String.valueOf never returns an empty string, so the balance and
     * DataInfo.money are always overwritten.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfo(UserInfoEvent event) {
        if (!TextUtils.isEmpty(event.getLogo())) {
            Glide.with(this).load(event.getLogo()).into(log);
        }
        if (!TextUtils.isEmpty(event.getName())) {
            tel.setText(event.getName());
        } else if (!TextUtils.isEmpty(event.getTel())) {
            String regExp = "(\\d{3})\\d{4}(\\d{4})";
            String sub = event.getTel().replaceAll(regExp, "$1****$2");
            tel.setText(sub);
        }

        if (!TextUtils.isEmpty(String.valueOf(event.getMoney()))) {
            balance.setText(String.valueOf(event.getMoney()));
            DataInfo.money = String.valueOf(event.getMoney());
        }
    }

    /**
     * Subscribes to the same UserInfoEvent type as getUserInfo. Every UserInfoEvent therefore
     * lands here too, not only the one posted on logout. Each one replaces the token with the
     * event's token; only the logged-out one (empty token) resets the header and both address
     * labels to their placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goOut(UserInfoEvent event) {
        token = event.getToken();
        if (!TextUtils.isEmpty(token)) return;
        tel.setText("登录");
        balance.setText("0.0");
        sendAddress.setText("您想从哪里寄");
        sendAddress.setTextColor(Color.parseColor("#D7DDE0"));
        sendDatilsAddress.setText("请选择起始地址");
        sendDatilsAddress.setTextColor(Color.parseColor("#D7DDE0"));
        recipientsAddress.setText("您想寄到哪里");
        recipientsAddress.setTextColor(Color.parseColor("#D7DDE0"));
        recipientsDatilsAddress.setText("请选择目的地址");
        recipientsDatilsAddress.setTextColor(Color.parseColor("#D7DDE0"));
    }

    /**
     * Presenter error path. It closes the loading dialog first so the dialog does not stay on top
     * of the message.
     */
    @Override
    public void showToast(String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMeituanMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only code 200 dismisses the dialog and builds the tabs; other codes leave the dialog up
     * unless showToast runs.
     */
    @Override
    public void showData(DataReturnModel data) {
        if (data.getCode() == 200) {
            dialog.dismiss();
            MoreBean moreBean = (MoreBean) data.getData();
            final List<MoreBean.CarTypesBean> carTypes = moreBean.getCarTypes();
            customerServices = moreBean.getCustomerServices();
            initData(carTypes);

        }
    }

    /**
     * Takes the address whose state is 1 as the sender. If several have state 1, the last one in
     * the list wins; if none does, sendBean is unchanged. Skipped once Toflag is true, and no
     * price request is sent from here.
     */
    @Override
    public void getDefultAddress(DataReturnModel data) {
        if (data.getCode() == 200) {
            if (!Toflag) {
                List<AddressBean> list = (List<AddressBean>) data.getData();

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getState() == 1) {
                        sendBean = list.get(i);
                        sendAddress.setText(list.get(i).getAddress());
                        sendAddress.setTextColor(Color.parseColor("#333C40"));
                        sendDatilsAddress.setText(list.get(i).getNumber());
                    }
                }

            }
        }
    }

    /**
     * EventBus delivery of a recipient address. It sets the recipient, asks for a price when a
     * sender is already set, and warns when both address texts are equal; by then the price
     * request has already gone out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(AddressBean bean) {
        if (bean != null) {
            Log.i("ss", bean.toString());
            recipientsBean = bean;
            recipientsAddress.setText(recipientsBean.getAddress());
            recipientsAddress.setTextColor(Color.parseColor("#333C40"));
            recipientsDatilsAddress.setText(recipientsBean.getNumber());
            if (sendBean != null) {
                if (recipientsBean != null) {
                    dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                    getPersenter().getHomeData(APIs.HOME, getParms());
                }
            }
            if (sendBean != null && TextUtils.equals(sendBean.getAddress(), recipientsBean.getAddress())) {
                Toast.makeText(this, "您的发货地址和收获地址相同", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 获取美团的最新信息，拿到收货人信息，更改常用地址
     */
    private void meiTuanDdata() {
        // Loads the last third-party order model and turns its recipient into recipientsBean using
        // the current cityCode, which is why it runs only after location has found one. Any
        // failure, such as a non-numeric coordinate, is logged; by then recipientsBean has already
        // been replaced.
        try {
            modelone = SPTHttpHelper.getInstance().getModel();
            if (modelone != null) {
                //目的地地址
                recipientsBean = new AddressBean();
                recipientsBean.setAddress(modelone.getRecipient_location());
                // A location of the form Title(Number) is split at the last "(": "Block A(Room 5)"
                // gives title "Block A" and number "Room 5". If there is no trailing ")" or either
                // part is empty, the title falls back to the recipient address and the number to
                // the whole location.
                if (modelone.getRecipient_location().contains("(")) {
                    if (modelone.getRecipient_location().substring(modelone.getRecipient_location().length() - 1, modelone.getRecipient_location().length()).equals(")")) {
                        String text = modelone.getRecipient_location();
                        int index = text.lastIndexOf("(");
                        String title = text.substring(0, index);
                        String number = text.substring(index + 1, text.length() - 1);
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(number)) {
                            recipientsBean.setTitle(title);
                            recipientsBean.setNumber(number);
                        } else {
                            recipientsBean.setTitle(modelone.getRecipient_address());
                            recipientsBean.setNumber(modelone.getRecipient_location());
                        }
                    } else {
                        recipientsBean.setTitle(modelone.getRecipient_address());
                        recipientsBean.setNumber(modelone.getRecipient_location());
                    }
                } else {
                    recipientsBean.setTitle(modelone.getRecipient_address());
                    recipientsBean.setNumber(modelone.getRecipient_location());
                }
                recipientsBean.setCityCode(cityCode);
                recipientsBean.setRealname(modelone.getRecipient_name());
                double lng = Double.valueOf(modelone.getLongitude());
                recipientsBean.setLng(lng);
                double lat = Double.valueOf(modelone.getLatitude());
                recipientsBean.setLat(lat);
                recipientsBean.setId("0");
                recipientsBean.setTel(modelone.getRecipient_phone());
                recipientsAddress.setText(modelone.getRecipient_location());
                recipientsAddress.setTextColor(Color.parseColor("#333C40"));
                recipientsDatilsAddress.setText(modelone.getRecipient_location());
                mMeiTuanModeone = modelone;
                if (sendBean != null) {
                    if (recipientsBean != null) {
                        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                        getPersenter().getHomeData(APIs.HOME, getParms());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAddress() {
        if (!TextUtils.isEmpty(token)) {
            HashMap<String, Object> map = new HashMap<>();
            getPersenter().getDefaultAddress(APIs.ALWAYSADDRESS, map);
        }
    }

    /**
     * The local cityName shadows the field, so the field is written through this.cityName. Request
     * 100 covers city results (resultCode 0 and 3) and address results (1 and 2); request 120 with
     * resultCode 4 covers the recipient editor. Each address branch asks for a price once both
     * sides are set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String cityName = "";
        if (requestCode == 100 && data != null) {
            if (resultCode == 0) {
                cityName = data.getExtras().getString("cityName");
                int code = data.getExtras().getInt("code");
                if (!TextUtils.isEmpty(cityName)) {
                    tvLocate.setText(cityName);
                    this.cityName = cityName;
                }
                if (code != 0) {
                    this.cityCode = code;
                }
                if (sendBean != null) {
                    if (recipientsBean != null) {
                        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                        getPersenter().getHomeData(APIs.HOME, getParms());
                    }
                }
            }
            // resultCode 3 carries the code under "cityCode", while resultCode 0 uses "code"; a
            // code of 0 keeps the current cityCode.
            if (resultCode == 3) {
                cityName = data.getExtras().getString("cityName");
                int code = data.getExtras().getInt("cityCode");
                if (!TextUtils.isEmpty(cityName)) {
                    tvLocate.setText(cityName);
                    this.cityName = cityName;
                }
                if (code != 0) {
                    this.cityCode = code;
                }
                if (sendBean != null) {
                    if (recipientsBean != null) {
                        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                        getPersenter().getHomeData(APIs.HOME, getParms());
                    }
                }
            }
            // A sender result also copies its flag into sendFlag, which controls whether onResume
            // reloads the default sender.
            if (resultCode == 1) {
                sendBean = (AddressBean) data.getSerializableExtra("Bean");
                sendFlag = data.getStringExtra("flag");
                if (sendBean != null) {
                    sendAddress.setText(sendBean.getAddress());
                    sendAddress.setTextColor(Color.parseColor("#333C40"));
                    sendDatilsAddress.setText(sendBean.getNumber());
                    if (recipientsBean != null) {
                        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                        getPersenter().getHomeData(APIs.HOME, getParms());
                    }

                }
            }
            // The same-address warning comes after the price request, and recipientsBean stays set
            // on this path.
            if (resultCode == 2) {
                recipientsBean = (AddressBean) data.getSerializableExtra("Bean");

                if (recipientsBean != null) {
                    recipientsAddress.setText(recipientsBean.getAddress());
                    recipientsAddress.setTextColor(Color.parseColor("#333C40"));
                    recipientsDatilsAddress.setText(recipientsBean.getNumber());
                    if (sendBean != null) {
                        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                        getPersenter().getHomeData(APIs.HOME, getParms());
                    }
                    if (sendBean != null) {
                        if (sendBean.getAddress().equals(recipientsBean.getAddress())) {
                            Toast.makeText(this, "您的发货地址和收获地址相同,请重新选择收货地址", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        }
        // Recipient editor result. When the sender and recipient texts match, recipientsBean is
        // set to null after the price request has been sent, while the labels keep showing the
        // chosen address.
        if (requestCode == 120 && resultCode == 4) {
            recipientsBean = (AddressBean) data.getSerializableExtra("Bean");

            if (recipientsBean != null) {
                recipientsAddress.setText(recipientsBean.getAddress());
                recipientsAddress.setTextColor(Color.parseColor("#333C40"));
                recipientsDatilsAddress.setText(recipientsBean.getNumber());
                if (sendBean != null) {
                    dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                    getPersenter().getHomeData(APIs.HOME, getParms());
                }
                if (sendBean != null) {
                    if (sendBean.getAddress().equals(recipientsBean.getAddress())) {
                        Toast.makeText(this, "您的发货地址和收获地址相同,请重新选择收货地址", Toast.LENGTH_SHORT).show();
                        recipientsBean = null;
                    }
                }

            }
        }


    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens this app's system settings page; the permission popup rows and the notification
        // dialog use it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * True when str parses as a BigDecimal. Of the single characters passed by setNumberTextColor,
     * only digits parse; "." and "-" on their own do not.
     */
    private static boolean isNum(String str) {
        boolean isNumber = false;
        try {
            BigDecimal bigDecimal = new BigDecimal(str);
            isNumber = true;
        } catch (Exception e) {
            isNumber = false;
        }
        return isNumber;
    }

    /**
     * 将文字中的数字字符标成指定颜色
     *
     * @param str
     * @param txv
     * @param context
     * @param color
     */
    public static void setNumberTextColor(String str, TextView txv, Context context, int color) {
        // Colours each digit character separately, so in "5.0KM" the 5 and 0 turn red while the
        // dot and the letters keep the default colour. color is a colour resource id resolved
        // through context.
        char[] argCharArray = str.toCharArray();
        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < argCharArray.length; i++) {
            if (isNum(String.valueOf(argCharArray[i]))) {
                ForegroundColorSpan numberSpan = new ForegroundColorSpan(context.getResources().getColor(color));  //你要改变的颜色
                spannableString.setSpan(numberSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        txv.setText(spannableString);
    }

    /**
     * 美团配送
     */
    @Override
    public void getMeiTuanData(DataReturnModel data) {
    }

    /**
     * On 200 it opens FirmOrderActivity with the order under the key "orderNo", plus the distance,
     * both addresses, vehicle type, city and cached balance. On 403 it shows the message and logs
     * out; other codes do nothing.
     */
    @Override
    public void getUrgentOrderInfo(DataReturnModel data) {
        if (data.getCode() == 200) {
            OrderBean orderBean = (OrderBean) data.getData();
            Intent intent = new Intent(this, FirmOrderActivity.class);
            intent.putExtra("orderNo", orderBean);
            intent.putExtra("range", range);
            intent.putExtra("sendBean", sendBean);
            intent.putExtra("recipientsBean", recipientsBean);
            intent.putExtra("carType", sendType);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("orderType","加急");
            intent.putExtra("balance", DataInfo.money);
            intent.putStringArrayListExtra("firmOrderCar", firmOrderCar);
            if (mMeiTuanModeone != null) {
                // The note is built only for a third-party order. The concatenated text is never
                // empty, so in that case it is always attached.
                String time = String.valueOf(DateUtils.timesdatelash(String.valueOf(mMeiTuanModeone.getDelivery_time())));
                String note = "单号:(#" + mMeiTuanModeone.getDay_seq() + ")" + mMeiTuanModeone.getOrderId() + "\n" +
                        "预计送达时间：" + time + "\n" +
                        "留言：" + mMeiTuanModeone.getRemark();
                if (!TextUtils.isEmpty(note)) {
                    intent.putExtra("note", note);
                }
            }

            startActivity(intent);
        } else if (data.getCode() == 403) {
            ToastUtils.showToast(this, data.getMsg());
            doLogionOut();
        }
    }


    /**
     * Same as getUrgentOrderInfo except for the orderType extra.
     */
    @Override
    public void getNormalOrderInfo(DataReturnModel data) {
        if (data.getCode() == 200) {
            OrderBean orderBean = (OrderBean) data.getData();
            Intent intent = new Intent(this, FirmOrderActivity.class);
            intent.putExtra("orderNo", orderBean);
            intent.putExtra("range", range);
            intent.putExtra("sendBean", sendBean);
            intent.putExtra("recipientsBean", recipientsBean);
            intent.putExtra("carType", sendType);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("orderType","普通");
            intent.putExtra("balance", DataInfo.money);
            intent.putStringArrayListExtra("firmOrderCar", firmOrderCar);
            if (mMeiTuanModeone != null) {
                String time = String.valueOf(DateUtils.timesdatelash(String.valueOf(mMeiTuanModeone.getDelivery_time())));
                String note = "单号:(#" + mMeiTuanModeone.getDay_seq() + ")" + mMeiTuanModeone.getOrderId() + "\n" +
                        "预计送达时间：" + time + "\n" +
                        "留言：" + mMeiTuanModeone.getRemark();
                if (!TextUtils.isEmpty(note)) {
                    intent.putExtra("note", note);
                }
            }
            startActivity(intent);
        } else if (data.getCode() == 403) {
            ToastUtils.showToast(this, data.getMsg());
            doLogionOut();
        }
    }

    /**
     * Shows both fees and keeps the answer for the popups. It also makes the submit area visible
     * again, undoing showDistance.
     */
    @Override
    public void getPrice(DataReturnModel data) {
        if (data.getCode() == 200) {
            if (dialog != null) {
                dialog.dismiss();
            }
            submitLayout.setVisibility(View.VISIBLE);
            hintTv.setVisibility(View.GONE);
            priceBean = (PriceBean) data.getData();
            if (priceBean != null) {
                int normalPrice = String.valueOf(priceBean.getNormalFee()).indexOf(".");
                if (String.valueOf(priceBean.getNormalFee()).length() > normalPrice + 2) {
                    normalFreight.setText(String.valueOf(priceBean.getNormalFee()).substring(0, normalPrice + 3) + "元");
                } else {
                    normalFreight.setText(priceBean.getNormalFee() + "元");
                }
                normalFreight.setText(priceBean.getNormalFee() + "元");
                // Cuts the urgent fee to two decimals as text. For 12.3456 the dot is at index 2
                // and the length of 7 exceeds 4, so "12.34" is shown; 12.5 has length 4, which is
                // not above 4, so it shows as "12.5". Digits past the second decimal are dropped,
                // not rounded.
                int urgentPrice = String.valueOf(priceBean.getUrgentFee()).indexOf(".");
                if (String.valueOf(priceBean.getUrgentFee()).length() > urgentPrice + 2) {
                    urgentFreight.setText(String.valueOf(priceBean.getUrgentFee()).substring(0, urgentPrice + 3) + "元");
                } else {
                    urgentFreight.setText(priceBean.getUrgentFee() + "元");
                }
                double range = priceBean.getDistance();
                if (range != 0) {
                    this.range = range;
                }

            }
        }
    }

    /**
     * Server-message path for a price that cannot be given: it hides the submit area, shows the
     * message in hintTv and zeroes both fees.
     */
    @Override
    public void showDistance(String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        submitLayout.setVisibility(View.GONE);
        hintTv.setVisibility(View.VISIBLE);
        hintTv.setText(msg);
        normalFreight.setText("0元");
        urgentFreight.setText("0元");
    }

    /**
     * Normal fee breakdown, with the distance rounded up to whole kilometres. Example: static fee
     * 10, static distance 3, 2 per km and distance 4.2 show 4.2≈5 and the total
     * 10.0+(5-3.0)x2.0=14.0. At or below the static distance, the total is the static fee alone.
     */
    private void showLeftPrice() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.price_left_dialog, null, false);
        TextView qisongja = (TextView) inflate.findViewById(R.id.qisongjia);
        TextView juli = (TextView) inflate.findViewById(R.id.juli);
        TextView shoufei = (TextView) inflate.findViewById(R.id.shoufei);
        TextView heji = (TextView) inflate.findViewById(R.id.heji);
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.RxDialog)
                .create();
        // The negative y offset lifts the popup by the icon height plus the height the popup
        // reports, placing it over the icon; x is shifted 50 px to the right.
        popupWindow.showAsDropDown(normalIllustrateImg, 50, -(normalIllustrateImg.getHeight() + popupWindow.getHeight()));
        setNumberTextColor("起送价：" + priceBean.getNormalFeeDetail().getStaticFee() + "(" + priceBean.getNormalFeeDetail().getStaticDistance() + "KM)", qisongja, this, R.color.red);
        BigDecimal distance = new BigDecimal(priceBean.getNormalFeeDetail().getDistance());
        BigDecimal bigDecimal = distance.setScale(0, BigDecimal.ROUND_UP);
        String juli1 = "距离：" + priceBean.getNormalFeeDetail().getDistance() + "≈" + bigDecimal + "KM";
        String shouTV = priceBean.getNormalFeeDetail().getStaticDistance() + "公里外收费：" + priceBean.getNormalFeeDetail().getOverDistanceFee() + "元/KM";
        shoufei.setText(shouTV);
        setNumberTextColor(juli1, juli, this, R.color.red);
        setNumberTextColor(shouTV, shoufei, this, R.color.red);
        String juli2 = String.valueOf(distance);
        Double aDouble = Double.valueOf(juli2);
        if (priceBean.getNormalFeeDetail().getStaticDistance() < aDouble) {
            double staticFee = priceBean.getNormalFeeDetail().getStaticFee();
            String roundedDistance = String.valueOf(bigDecimal);
            double staticDistance = priceBean.getNormalFeeDetail().getStaticDistance();
            double overDistanceFee = priceBean.getNormalFeeDetail().getOverDistanceFee();
            double startFee = priceBean.getNormalFeeDetail().getStaticFee();
            double overDistance = Double.valueOf(roundedDistance) - staticDistance;
            double total = overDistance * overDistanceFee + startFee;
            float heji1 = (float) total;
            setNumberTextColor("合计：" + staticFee + "+(" + roundedDistance + "-" + staticDistance + ")x" + overDistanceFee + "=" + heji1 + "元", heji, this, R.color.red);
        } else {
            setNumberTextColor("合计：" + priceBean.getNormalFeeDetail().getStaticFee() + "+" + "0" + "x" + priceBean.getNormalFeeDetail().getOverDistanceFee() + "=" +
                    (float) (priceBean.getNormalFeeDetail().getStaticFee() + 0 * priceBean.getNormalFeeDetail().getOverDistanceFee()) + "元", heji, this, R.color.red);
        }
    }

    private void showRightPrice() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.price_right_dialog, null);

        TextView qisongjia1 = (TextView) inflate.findViewById(R.id.qisongjia1);
        TextView juli1 = (TextView) inflate.findViewById(R.id.juli1);
        TextView shoufei1 = (TextView) inflate.findViewById(R.id.shoufei1);
        TextView heji1 = (TextView) inflate.findViewById(R.id.heji1);
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.RxDialog)
                .create();
        popupWindow.showAsDropDown(urgentIllustrateImg, -480, -(urgentIllustrateImg.getHeight() + popupWindow.getHeight()));
        setNumberTextColor("起送价：" + priceBean.getUrgentFeeDetail().getStaticFee() + "(" + priceBean.getUrgentFeeDetail().getStaticDistance() + "KM)", qisongjia1, this, R.color.red);
        BigDecimal distance = new BigDecimal(priceBean.getUrgentFeeDetail().getDistance());
        BigDecimal bigDecimal = distance.setScale(0, BigDecimal.ROUND_UP);
        setNumberTextColor("距离：" + priceBean.getUrgentFeeDetail().getDistance() + "≈" + bigDecimal + "KM", juli1, this, R.color.red);
        String shouTV = priceBean.getUrgentFeeDetail().getStaticDistance() + "公里外收费：" + priceBean.getUrgentFeeDetail().getOverDistanceFee() + "元/KM";
        shoufei1.setText(shouTV);
        setNumberTextColor(shouTV, shoufei1, this, R.color.red);
        String juli2 = String.valueOf(bigDecimal);
        Double aDouble = Double.valueOf(juli2);
        if (priceBean.getUrgentFeeDetail().getStaticDistance() < aDouble) {
            setNumberTextColor("合计:" + priceBean.getUrgentFeeDetail().getStaticFee() + "+" + "(" + bigDecimal + "-" + priceBean.getUrgentFeeDetail().getStaticDistance() + ")" + "x" + priceBean.getUrgentFeeDetail().getOverDistanceFee() + "=" +
                    (float) (priceBean.getUrgentFeeDetail().getStaticFee() + (Double.valueOf(String.valueOf(bigDecimal)) - priceBean.getUrgentFeeDetail().getStaticDistance()) * priceBean.getUrgentFeeDetail().getOverDistanceFee()) + "元", heji1, this, R.color.red);
        } else {
            setNumberTextColor("合计:" + priceBean.getUrgentFeeDetail().getStaticFee() + "+" + "0" + "x" + priceBean.getUrgentFeeDetail().getOverDistanceFee() + "=" +
                    (float) (priceBean.getUrgentFeeDetail().getStaticFee() + 0 * priceBean.getUrgentFeeDetail().getOverDistanceFee()) + "元", heji1, this, R.color.red);
        }
    }

    /**
     * Builds a full-screen permission popup whose rows follow the gpsNum, cameraNum and noticeNum
     * values set by onResume. Each permission row opens the app settings; the top row closes the
     * popup and shows the banner again.
     */
    private void initPopupWindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.needpermission_dialog, null, false);
        permission = (RelativeLayout) contentView.findViewById(R.id.permissionDialog);
        LinearLayout noiceLayout = (LinearLayout) contentView.findViewById(R.id.noticellayout);
        TextView qx = (TextView) contentView.findViewById(R.id.tvQX);
        LinearLayout cameraLayOut = (LinearLayout) contentView.findViewById(R.id.cameraLayOut);
        LinearLayout gPSLayOut = (LinearLayout) contentView.findViewById(R.id.GPSLayOut);
        LinearLayout noticeMessageLayOut = (LinearLayout) contentView.findViewById(R.id.noticeMessageLayOut);
        noiceLayout.setOnClickListener(v -> {
            popupWindow.dismiss();
            noticeLayout.setVisibility(View.VISIBLE);
        });
        cameraLayOut.setOnClickListener(v -> {
            startAppSettings();
        });
        gPSLayOut.setOnClickListener(v -> {
            startAppSettings();
        });
        noticeMessageLayOut.setOnClickListener(v -> {
            startAppSettings();
        });
        if (gpsNum == 1) {
            gPSLayOut.setVisibility(View.VISIBLE);
        } else gPSLayOut.setVisibility(View.GONE);
        if (cameraNum == 1) {
            cameraLayOut.setVisibility(View.VISIBLE);
        } else cameraLayOut.setVisibility(View.GONE);
        if (noticeNum == 1) {
            noticeMessageLayOut.setVisibility(View.VISIBLE);
        } else noticeMessageLayOut.setVisibility(View.GONE);
        if (noticeNum == 1 || gpsNum == 1) {
            noiceLayout.setVisibility(View.VISIBLE);
            if (noticeNum == 1 && gpsNum == 1) {
                qx.setText("系统检测您未开启多条权限");
            } else if (noticeNum == 1 && gpsNum == 2) {
                qx.setText("系统检测您未开启通知权限");
            } else if (gpsNum == 1 && noticeNum == 2) {
                qx.setText("系统检测您未开启定位权限");
            }
        } else {
            noiceLayout.setVisibility(View.GONE);
        }
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is what lets setOutsideTouchable close the popup on older
        // platforms.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setAnimationStyle(R.style.RxDialog);
        popupWindow.showAtLocation(noticeLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posted so it runs after the tab strip has been laid out; child 0 of the TabLayout is taken
     * as the strip. Each tab is set to its text width with 10 dp margins on both sides, so the
     * indicator, which follows the tab width, matches the text.
     */
    public void reflex(final TabLayout tabLayout) {

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //线的宽度是根据 tabView的宽度来设置的
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout llTab = (LinearLayout) tabLayout.getChildAt(0);

                    int dp10 = DensityUtil.dq2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < llTab.getChildCount(); i++) {
                        // textView is a private field of the support TabView and is read by
                        // reflection. If it is missing, the exception is logged and the remaining
                        // tabs keep their default size.
                        View child = llTab.getChildAt(i);
                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = child.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(child);
                        child.setPadding(0, 0, 0, 0);

                        // A width of zero means the text view is not laid out yet; measure(0, 0)
                        // uses unspecified specs and gives its natural width instead.
                        width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        child.setLayoutParams(params);

                        child.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Calling setContentView on the window after show replaces the AlertDialog's built-in layout
     * with the inflated view. The button opens the app settings and dismisses the dialog.
     */
    private void showDialogNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomePagerActivity.this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.noticemessage_dialog, null);
        TextView setUp = (TextView) inflate.findViewById(R.id.setUp);
        AlertDialog noticeDialog = builder.create();
        noticeDialog.show();
        noticeDialog.getWindow().setContentView(inflate);
        noticeDialog.getWindow().setGravity(Gravity.CENTER);
        setUp.setOnClickListener(v -> {
            startAppSettings();
            noticeDialog.dismiss();
        });
    }

    /**
     * Location-event reset. Unlike Topayflag, it clears whenever the flag is true, even when
     * nothing is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void licateflag(LocateEvent ev) {
        if (ev.flag) {
            mMeiTuanModeone = null;
            recipientsBean = null;
            modelone = null;
            recipientsAddress.setText("您想寄到哪里");
            recipientsAddress.setTextColor(Color.parseColor("#D7DDE0"));
            recipientsDatilsAddress.setText("请选择目的地址");
            recipientsDatilsAddress.setTextColor(Color.parseColor("#D7DDE0"));
            normalFreight.setText("0元");
            urgentFreight.setText("0元");
            Toflag = true;
        }
    }

    //三方支付传值
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payflag(PayEvent ev) {
        // Same reset as licateflag, but for PayEvent.
        if (ev.flag) {
            mMeiTuanModeone = null;
            recipientsBean = null;
            modelone = null;
            recipientsAddress.setText("您想寄到哪里");
            recipientsAddress.setTextColor(Color.parseColor("#D7DDE0"));
            recipientsDatilsAddress.setText("请选择目的地址");
            recipientsDatilsAddress.setTextColor(Color.parseColor("#D7DDE0"));
            normalFreight.setText("0元");
            urgentFreight.setText("0元");
            Toflag = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginOut(LoginOutEvent event) {
        if (event.isFlag()) {
            // Logs out through the server only when the event flag is true; the cleanup follows in
            // showLoginOut.
            doLogionOut();
        }
    }

    //-----------悬浮狐狸窗口
    private void setupFloatingView() {

        // Adds the floating view and installs a fresh click listener on each call. A click without
        // a token goes to login; with a token, it follows the same approveState cases as the
        // seller entry in the drawer.
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                Log.e("homepage", "click");
                //判断是否登录
                if (TextUtils.isEmpty(token)) {
                    Intent intent = new Intent(HomePagerActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    //商户认证状态
                    if (approveState == 0) {
                        ToastUtils.showToast(HomePagerActivity.this, "未认证");
                    } else if (approveState == 1) {
                        ToastUtils.showToast(HomePagerActivity.this, "认证中");
                    } else if (approveState == 2) {
                        ToastUtils.showToast(HomePagerActivity.this, "认证失败");
                    } else if (approveState == 3) {
                        toMeiTuanActivity();
                    }

                }
            }
        });
    }

    /**
     * 跳转美团抓单页面
     */
    private void toMeiTuanActivity() {
        // Asks QLMeiTuanBindUtils for the stored binding: a non-null model opens
        // MeiTuanOrderActivity, and null opens MTBinderActivity so the user can bind first.
        QLMeiTuanBindUtils.getInstance().getMeiTuanBindInfo(new QLMeiTuanBindListener() {
            @Override
            public void onBinded(MTBindModel mtBindModel) {
                Intent intent;
                if (mtBindModel != null) {
                    intent = new Intent(HomePagerActivity.this, MeiTuanOrderActivity.class);
                } else {
                    intent = new Intent(HomePagerActivity.this, MTBinderActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Both start at 1 (missing) and are set to 1 or 2 by onResume; the banner and initPopupWindow
     * read them.
     */
    private int gpsNum = 1;
    private int noticeNum = 1;

    /**
     * OnClickEvent.lastTime is static, so it is shared with any other code that writes it. A first
     * press at 0 ms shows the toast, a press at 1500 ms exits, and a press at 2500 ms would only
     * show the toast again.
     */
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        //两次返回间隔小于2秒才退出
        if (now - OnClickEvent.lastTime < 2000) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            OnClickEvent.lastTime = now;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The floating view is attached while the activity is started and detached in onStop, so
        // it follows this activity's visibility.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    /**
     * Saves the user id for the binding lookup and shows the name or masked phone and the balance.
     * It stores approveState and perfectInfoState for the drawer and the setup screen. Code 403
     * logs out.
     */
    @Override
    public void showUserInfo(DataReturnModel data) {
        if (data.getCode() == 200) {
            UserInfo userInfo = (UserInfo) data.data;
            //保存userID
            QLMeiTuanBindUtils.getInstance().saveCurrentUserId(String.valueOf(userInfo.getId()));
            telPhon = userInfo.getTel();
            if (!TextUtils.isEmpty(userInfo.getLogo())) {
                Glide.with(this).load(userInfo.getLogo()).into(log);
            }
            if (!TextUtils.isEmpty(userInfo.getName())) {
                tel.setText(userInfo.getName());
            } else if (!TextUtils.isEmpty(userInfo.getTel())) {
                String regExp = "(\\d{3})\\d{4}(\\d{4})";
                String sub = userInfo.getTel().replaceAll(regExp, "$1****$2");
                tel.setText(sub);
            }
            if (!TextUtils.isEmpty(String.valueOf(userInfo.getMoney()))) {
                balance.setText(String.valueOf(userInfo.getMoney()));
                DataInfo.money = String.valueOf(userInfo.getMoney());
            }
            approveState = userInfo.getApproveState();
            if (approveState != 3) {
                sellerLayout.setVisibility(View.GONE);
            }
            if (approveState == 3) {
                sellerLayout.setVisibility(View.VISIBLE);
            }
            perfectInfoState = userInfo.getPerfectInfoState();
        } else if (data.getCode() == 403) {
            ToastUtils.showToast(this, data.getMsg());
            doLogionOut();
        }
    }

    private MobPushReceiver mobPushReceiver;

    /**
     * The receiver is kept in a field so that onDestroy can remove the same instance added here;
     * its callbacks take no action.
     */
    private void doPush() {
        mobPushReceiver = new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
                //接收自定义消息送达事件
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                //接收通知消息送达事件
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                //接收通知消息点击事件
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                //操作标签的结果返回
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                //操作别名的结果返回
            }
        };
        //注册监听
        MobPush.addPushReceiver(mobPushReceiver);
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration and the push receiver from onCreate; otherwise the bus
        // would keep a reference to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MobPush.removePushReceiver(mobPushReceiver);
    }

    /**
     * On 200 it clears the token in SpUtil and empties the cached user fields. It then posts a
     * UserInfoEvent built from empty values, which getUserInfo and goOut receive, and a sticky
     * LogionEvent(false) that subscribers registered later also get. The avatar and the address
     * labels return to placeholders; sendBean and recipientsBean are not cleared here.
     */
    @Override
    public void showLoginOut(DataReturnModel data) {
        if (data.getCode() == 200) {
            SpUtil.putString(this, "token", "");
            PropertiesSaveInfo.saveProUserInfo(this, new String[]{
                            PropertiesSaveInfo.USER_MONEY,
                            PropertiesSaveInfo.USER_TEL,
                            PropertiesSaveInfo.USER_NAME,
                            PropertiesSaveInfo.USER_LOGO,
                            PropertiesSaveInfo.USER_TOKEN},
                    new String[]{
                            "",
                            "",
                            "",
                            "",
                            ""}, PropertiesSaveInfo.PROPERTY_LOGIN_INFO);
            EventBus.getDefault().post(new UserInfoEvent("", 0, "", "", ""));
            EventBus.getDefault().postSticky(new LogionEvent(false));
            log.setImageResource(R.mipmap.register_tx_1);
            sendAddress.setText("您想从哪里寄");
            sendAddress.setTextColor(Color.parseColor("#D7DDE0"));
            sendDatilsAddress.setText("请选择起始地址");
            sendDatilsAddress.setTextColor(Color.parseColor("#D7DDE0"));
            recipientsAddress.setText("您想寄到哪里");
            recipientsAddress.setTextColor(Color.parseColor("#D7DDE0"));
            recipientsAddress.setText("请选择目的地址");
            recipientsAddress.setTextColor(Color.parseColor("#D7DDE0"));
        }
    }

    //---------- 悬浮球显示隐藏逻辑
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFloatBox(FloatBoxEvent event) {
        // Only shows a toast naming the requested state; the floating view itself is driven by
        // checkFloatingWindow and the showFox preference.
        if (event.isShowFlag()) {
            ToastUtils.showToast(getApplicationContext(), "显示悬浮球");
        } else {
            ToastUtils.showToast(getApplicationContext(), "隐藏悬浮球");
        }
    }


}
