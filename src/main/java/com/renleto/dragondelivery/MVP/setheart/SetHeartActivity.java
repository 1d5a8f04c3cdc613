/*
 * Merchant settings screen. It opens sub-screens, shows and clears the cache size, confirms logout
 * and shows the real-name verification status. onCreate reads the city, phone and state extras,
 * registers on EventBus, builds the views and requests merchant info. The reply sets the status
 * label through getUserInfo, and a FinishOutEvent with a true flag requests the info again. A
 * confirmed logout goes through LoginOutPersenter; on success showSMS empties the stored token and
 * profile fields, posts events that reset the user state, and closes the screen.
 */
package com.renleto.dragondelivery.MVP.setheart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.FeeScale.FeeScaleActivity;
import com.renleto.dragondelivery.MVP.bindSalesman.BindSalesManActivity;
import com.renleto.dragondelivery.MVP.certificatecamera.CertificateCameraActivity;
import com.renleto.dragondelivery.MVP.login.ISMSView;
import com.renleto.dragondelivery.MVP.login.UserInfoEvent;
import com.renleto.dragondelivery.MVP.personInfo.ShopInfoSearchActivity;
import com.renleto.dragondelivery.MVP.setupSystem.SetUpSystemActivity;
import com.renleto.dragondelivery.MVP.updatePassWord.UpdatePassWordActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.DataCleanManager;
import com.renleto.dragondelivery.utils.PropertiesSaveInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wxapi.LogionEvent;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */
public class SetHeartActivity extends BaseMVPActivity<ISMSView, LoginOutPersenter> implements View.OnClickListener, ISMSView {

    private LinearLayout laypositioning;
    private LinearLayout meiTuan;
    private LinearLayout feeScale;
    private LinearLayout cearlCache;
    private TextView tvOutLogin;
    private String cityName;
    /**
     * 0 when the extra is missing. It is forwarded together with cityName to FeeScaleActivity.
     */
    private int cityCode;
    private LinearLayout shopAuthentication;
    /**
     * Defaults to 3 when absent. Only the value 0 blocks opening BindSalesManActivity.
     */
    private int perfectInfoState;
    private TextView Authentication;
    private String tel;
    /**
     * Starts from the intent extra (default 0) and is replaced by the server value once
     * getUserInfo receives non-null info.
     */
    private int approveState;
    private TextView textCache;
    private String CacheM;
    /**
     * Filled at startup and read again before the clear-cache prompt, so the prompt shows the
     * current size.
     */
    String totalCacheSize = null;

    /**
     * 收到事件后重新加载商家信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void licateflag(FinishOutEvent event) {
        // Events with a false flag are ignored.
        if (event.flag) {
            initNew();
        }
    }

    private void initNew() {
        HashMap<String, Object> param = new HashMap<>();
        getPersenter().getUserInfoHeart(APIs.USERINFO, param);
    }

    @Override
    public LoginOutPersenter initPresenter() {
        return new LoginOutPersenter();
    }


    private void initView() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);

        ImageView comIvBack = findViewById(R.id.comIvBack);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("设置中心");

        laypositioning = (LinearLayout) findViewById(R.id.laypositioning);
        meiTuan = (LinearLayout) findViewById(R.id.meiTuan);
        //资费标准
        feeScale = (LinearLayout) findViewById(R.id.feeScale);
        //商家认证
        shopAuthentication = (LinearLayout) findViewById(R.id.shopAuthentication);
        //修改密码
        LinearLayout updatePassword = (LinearLayout) findViewById(R.id.updatePassword);
        //清除缓存
        cearlCache = (LinearLayout) findViewById(R.id.cearlCache);
        //退出登录
        tvOutLogin = (TextView) findViewById(R.id.tvOutLogin);
        //实名认证
        Authentication = (TextView) findViewById(R.id.Authentication);
        textCache = (TextView) findViewById(R.id.textCache);

        comIvBack.setOnClickListener(this);
        laypositioning.setOnClickListener(this);
        updatePassword.setOnClickListener(this);
        meiTuan.setOnClickListener(this);
        feeScale.setOnClickListener(this);
        cearlCache.setOnClickListener(this);
        tvOutLogin.setOnClickListener(this);
        shopAuthentication.setOnClickListener(this);
        LinearLayout setPush = findViewById(R.id.setPush);
        setPush.setOnClickListener(this);

        // If reading the size throws or returns empty, the label keeps its layout text.
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
            if (!TextUtils.isEmpty(totalCacheSize))
                textCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_heart);


        cityName = getIntent().getStringExtra("cityName");
        cityCode = getIntent().getIntExtra("cityCode", 0);

        tel = getIntent().getStringExtra("tel");
        perfectInfoState = getIntent().getIntExtra("perfectInfoState", 3);
        approveState = getIntent().getIntExtra("approveState", 0);

        // Registration lets FinishOutEvent reload merchant info while this screen is alive; it
        // ends in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initNew();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        Intent target;
        switch (v.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.laypositioning:
                startActivity(new Intent(SetHeartActivity.this, ShopInfoSearchActivity.class));
                break;
            case R.id.shopAuthentication://商家认证
                startActivity(new Intent(this, CertificateCameraActivity.class));
                break;
            case R.id.meiTuan:

                // For example, 0 shows "请先完善商家资料" and stops; 1, or the default 3, opens the
                // binding screen.
                if (perfectInfoState == 0) {
                    ToastUtils.showToast(this, "请先完善商家资料");
                    return;
                }
                startActivity(new Intent(SetHeartActivity.this, BindSalesManActivity.class));
                break;
            case R.id.feeScale:
                //资费标准
                target = new Intent(SetHeartActivity.this, FeeScaleActivity.class);
                target.putExtra("cityName", cityName);
                target.putExtra("cityCode", cityCode);
                startActivity(target);
                break;
            case R.id.updatePassword:
                target = new Intent(SetHeartActivity.this, UpdatePassWordActivity.class);
                // Without a "tel" extra the tap does nothing, because the intent is started only
                // inside this check.
                if (tel != null) {
                    target.putExtra("tel", tel);
                    startActivity(target);
                }
                break;
            case R.id.setPush://设置

                startActivity(new Intent(this, SetUpSystemActivity.class));
                break;
            case R.id.cearlCache:


                try {


                    totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                //清除缓存
                DialogUIUtils.showAlert(this, "提 示", "您现在的缓存是" + totalCacheSize + "，真的需要清除吗？", "", "", "取消", "确定", false, true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        DataCleanManager.clearAllCache(getApplicationContext());
                        textCache.setText("0k");

                    }

                }).show();


                break;
            case R.id.tvOutLogin://退出登陆
                DialogUIUtils.showAlert(this, "提 示", "确定退出吗？", "", "", "取消", "确定", false, true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        HashMap<String, Object> param = new HashMap<>();
                        // The logout request sends an empty parameter map. Its result comes back
                        // through showSMS on a 200 or 403 reply, or through showToast on failure.
                        getPersenter().loginOut(APIs.LOGINOUT, param);
                    }

                }).show();

                break;
        }
    }


    @Override
    public void showSMS(DataReturnModel userModel) {
        // The token is emptied first. Then five stored profile fields are set to empty strings
        // under PROPERTY_LOGIN_INFO, with keys and values paired by position in the two arrays.
        SpUtil.putString(this, "token", "");
        PropertiesSaveInfo.saveProUserInfo(SetHeartActivity.this, new String[]{PropertiesSaveInfo.USER_MONEY, PropertiesSaveInfo.USER_TEL, PropertiesSaveInfo.USER_NAME, PropertiesSaveInfo.USER_LOGO, PropertiesSaveInfo.USER_TOKEN}, new String[]{"", "", "", "", ""}, PropertiesSaveInfo.PROPERTY_LOGIN_INFO);
        EventBus.getDefault().post(new UserInfoEvent("", 0.00, "", "", ""));
        // Posted as sticky so that subscribers registering later still receive the logged-out
        // state.
        EventBus.getDefault().postSticky(new LogionEvent(false));
        finish();
    }

    @Override
    public void showData(DataReturnModel userModel) {
        // Only a 403 reply is acted on; every other code is ignored here.
        if (userModel.getCode() == 403) {
            //退出登陆
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, userModel.getMsg());
            finish();
        }
    }

    @Override
    public void getUserInfo(UserInfo modelDate) {
        // A null result keeps the previous approveState. The chain then maps 0 to 3 onto labels,
        // for example 2 gives "认证失败". Any other value leaves the label unchanged.
        if (modelDate != null) {
            approveState = modelDate.getApproveState();
        }
        //实名认证
        if (approveState == 0) {
            //未认证
            Authentication.setText("未认证");
        } else if (approveState == 1) {
            //认证中
            Authentication.setText("认证中");
        } else if (approveState == 2) {
            //认证失败
            Authentication.setText("认证失败");
        } else if (approveState == 3) {
            //认证完成
            Authentication.setText("认证完成");
        }
    }

    @Override
    public void showTransfer(DataReturnModel transferModel) {
        if (transferModel.getCode() == 403) {
            //退出登陆
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, transferModel.getMsg());
            finish();
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        try {
            if (userInfo.getCityCode() == 200) {
                userInfo.getApproveState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showOut(DataReturnModel outModel) {
        if (outModel.getCode() == 403) {
            //退出登陆
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, outModel.getMsg());
            finish();
        }
    }
}
