/*
 * Login screen with two forms, phone plus password and phone plus SMS code, shown as two ViewPager
 * pages under a TabLayout, plus a WeChat authorization entry. A validated form tap starts the
 * LoginButton animation and, 200 ms later, asks SMSPersenter to log in. Results come back through
 * the ISMSView callbacks. showData stores the token and requests user info. showUserInfo then
 * caches the profile, posts it on EventBus and opens either the home page or a set-password
 * prompt. The fields flag, agreeClicks, token and hasPassword carry state between these steps.
 */
package com.renleto.dragondelivery.MVP.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renleto.dragondelivery.Application.MobclickAgentUtils;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.register.RegisterTelActivity;
import com.renleto.dragondelivery.MVP.setPassWord.SetPassWordActivity;
import com.renleto.dragondelivery.MVP.setheart.WebViewActivity;
import com.renleto.dragondelivery.MVP.updatePassWord.UpdatePassWordActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.LoginBean;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.PropertiesSaveInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.ViewUtils;
import com.renleto.dragondelivery.wegiht.LoginButton;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.renleto.dragondelivery.wxapi.LogionEvent;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.gyf.barlibrary.ImmersionBar;
import com.mob.pushsdk.MobPush;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the MVP view for SMSPersenter and as the click listener for most of the controls wired
 * in initView.
 */
public class LoginActivity extends BaseMVPActivity<ISMSView, SMSPersenter> implements View.OnClickListener, ISMSView {

    /**
     * Page roots are inflated once in initData and reused by the pager adapter, so text typed on
     * either page survives switching tabs.
     */
    private View telview,smsView;
    private EditText smsNum,smscode;
    private RoundImageView tvClear,imagedata;
    private TextView agreement;
    private LoginButton login;
    private TextView sendCode;

    private TabLayout tab;
    private ViewPager vp;
    private EditText telNum,telPassWord;
    private TextView tvReg;
    private ImageView gxImg,wxImg;
    /**
     * Set by telLogin and read by its delayed request.
     */
    private String passWord;
    /**
     * The first flag caches the last WeChat check. hasPassword is taken from the login response in
     * showData and read in showUserInfo to choose the next screen.
     */
    private boolean bIsWXAppInstalledAndSupported,hasPassword;
    /**
     * Marks the active form: 1 for the password page (pager index 0) and 2 for the SMS page (index
     * 1). It starts at 1 because the pager opens on its first page.
     */
    private int flag=1;
    /**
     * Agreement checkbox state is encoded by parity. It starts at 1, which is odd and means
     * unchecked; each tap adds one, so 2 is checked, 3 unchecked, and so on.
     */
    private int agreeClicks=1;
    /**
     * True while the password field masks its text.
     */
    private boolean endpassword;
    /**
     * Tab titles, index-aligned with listView; getPageTitle reads them by pager position.
     */
    private List<String>  listTitle = new ArrayList<>();
    private ArrayList<View> listView = new ArrayList<>();
    /**
     * tel is the last phone number read from the SMS page. token comes from the login response and
     * is reused in showUserInfo when saving the profile.
     */
    private String tel,token;
    private void
    initData() {
        telview = LayoutInflater.from(this).inflate(R.layout.telfragment_layout, null);
        smsView = LayoutInflater.from(this).inflate(R.layout.smsfragment_layout, null);
        listTitle.add("手机号登录");
        listTitle.add("验证码登录");
        listView.add(telview);
        listView.add(smsView);
    }

    Handler handler = new Handler();
    /**
     * Agreement page, built from the API host and opened in WebViewActivity.
     */
    private String url = APIs.HOST+ "PublicUrl/register.html";
    /**
     * Binds widgets, wires listeners and installs the two-page adapter. Widgets on the pages are
     * found through the page roots, because those views are not yet attached to the activity.
     */
    private void initView(){
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.one);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, layout);
        tab = (TabLayout)findViewById(R.id.tab);
        vp = (ViewPager)findViewById(R.id.vp);
        login = (LoginButton) findViewById(R.id.login);
        wxImg = (ImageView) findViewById(R.id.wxLogin);
        tvReg = (TextView) findViewById(R.id.register);
        gxImg = (ImageView) findViewById(R.id.check);
        telNum = (EditText) telview.findViewById(R.id.writeTel);
        telPassWord = (EditText) telview.findViewById(R.id.writePass);
        imagedata = telview.findViewById(R.id.imagedata);
        tvClear = telview.findViewById(R.id.tvClear);
        agreement = findViewById(R.id.agreement);
        smsNum= (EditText)smsView.findViewById(R.id.writeTelNum) ;
        smscode =  (EditText)smsView.findViewById(R.id.writeCode);

        sendCode=(TextView) smsView.findViewById(R.id.send);
        TextView forgetPass =(TextView) findViewById(R.id.forgetPass);
        forgetPass.setOnClickListener(this);

        sendCode.setOnClickListener(this);
        wxImg.setOnClickListener(this);
        tvReg.setOnClickListener(this);
        gxImg.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        agreement.setOnClickListener(this);
        // The eye-icon toggle is wired only when the password page layout supplies that view.
        if(imagedata!= null){
            // Each tap flips between masked and plain text and swaps the icon to match.
            imagedata.setOnClickListener(v -> {
                if(endpassword){
                    imagedata.setBackgroundResource(R.mipmap.zcdl_xsmm_1);
                    telPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    endpassword=false;
                }else{
                    imagedata.setBackgroundResource(R.mipmap.zcdl_ycmm_1);
                    telPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    endpassword=true;
                }
            });
        }
        // The field starts masked, consistent with endpassword being true.
        endpassword = true;
        telPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab scrolls the pager to the same index with animation.
                vp.setCurrentItem(tab.getPosition(), true);
                if(tab.getPosition() == 1){//手机号登录
                    flag =1;
                }else if(tab.getPosition() == 2){//验证码登录
                    flag =2;
                }

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Serves the prebuilt page views instead of creating new ones. instantiateItem attaches
        // the stored view and returns it as its own key, isViewFromObject matches that key by
        // identity, and destroyItem detaches the view again.
        vp.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return listView.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(listView.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(listView.get(position));
                return listView.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return listTitle.get(position);//页卡标题
            }

        });

        // Builds the tabs from the adapter, taking their labels from getPageTitle, and keeps tab
        // and page selection in step.
        tab.setupWithViewPager(vp);
        // flag follows the scrolled page: position 0 gives 1 and position 1 gives 2. While
        // dragging from the first page toward the second, the reported position stays 0, so flag
        // becomes 2 only once the second page is settled.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if(position == 0){
                    flag =1;
                }else if(position == 1){
                    flag= 2;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The LoginButton hands its tap to this listener. The login methods call login.start()
        // only after validation passes, so a rejected form leaves the button idle.
        login.setAnimationButtonListener(new LoginButton.OnAnimationButtonClickListener() {
            @Override
            public void onAnimationStart() {
                // Login is attempted only while the agreement box is checked (agreeClicks even). flag picks
                // the form: 1 means phone plus password, 2 means phone plus SMS code.
                if(agreeClicks%2==0){
                    if(flag==1){
                        telLogin();
                    }else if(flag == 2){
                        smsLogin();
                    }
                }else {
                    ToastUtils.showToast(LoginActivity.this,"请勾选注册协议");
                }

            }

            @Override
            public void onAnimationFinish() {

            }

            @Override
            public void onAnimationCancel() {

            }
        });
        // Evaluated once during setup, when flag is still 1, so the forgot-password link starts
        // visible.
        if(flag==1){
            forgetPass.setVisibility(View.VISIBLE);
        }else if (flag ==2){
            forgetPass.setVisibility(View.GONE);
        }


    }
    /**
     * Shown after login when the account has no password. The positive action opens the home page
     * and the negative action the set-password screen. Both reset the login button and finish this
     * activity, so it is removed from the back stack.
     */
    private void dialogShow2() {
        DialogUIUtils.showAlert(this, "提 示", "您还未设置密码，以便保护您的账户安全", "", "", "稍后设置", "去设置", false, true, true, new DialogUIListener() {

            @Override
            public void onPositive() {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, HomePagerActivity.class);
                startActivity(intent);
                login.reset();
                finish();
            }

            @Override
            public void onNegative() {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, SetPassWordActivity.class);
                startActivity(intent);
                login.reset();
                finish();
            }

        }).show();
    }




    //获取验证码
    private void dialogShow3() {
        // Asks the user to confirm the number before sending. tel is read from the SMS page again
        // and shown in a custom layout.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.smstel_dialog,null);
        final TextView tvTel = (TextView) view.findViewById(R.id.tel);
        tel = smsNum.getText().toString().trim();
        tvTel.setText("我们将发送短信验证码至:"+tel);
        final TextView laterSetUp = (TextView) view.findViewById(R.id.laterSetUp);
        final TextView setUp = (TextView) view.findViewById(R.id.setUp);
        laterSetUp.setTextColor(getResources().getColor(R.color.gray));
        setUp.setTextColor(getResources().getColor(R.color.colorgreen1));

        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom view replaces the window content once show() has created the dialog.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);


        // Confirming posts the SMS request with the login smsType and starts the 60-second
        // countdown on the send button at once, without waiting for the reply.
        setUp.setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("tel", tel);
            map.put("smsType",APIs.LOGIN);
            getPersenter().sendSMS(APIs.SMS,map);

            new countDownTimer<>(sendCode);
            dialog.dismiss();

        });
        // Cancelling only recolours this label and closes the dialog; no SMS is sent and no
        // countdown starts.
        laterSetUp.setOnClickListener(v -> {
            laterSetUp.setTextColor(getResources().getColor(R.color.colorgreen1));
            dialog.dismiss();

        });
    }

    /**
     * Refreshes bIsWXAppInstalledAndSupported from the shared WeChat API object. When that object
     * is null, the previous value is returned, which is false until a check has succeeded.
     */
    private boolean isWxAppInstalledAndSupported() {
        if(FristStartActivity.api !=null){
            bIsWXAppInstalledAndSupported = FristStartActivity.api.isWXAppInstalled()&&FristStartActivity.api.isWXAppSupportAPI();
            String wxAppSupportAPI = String.valueOf(FristStartActivity.api.getWXAppSupportAPI());
        }

        return bIsWXAppInstalledAndSupported;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this).statusBarColor(R.color.colorgreen1).init();
        initData();
        initView();
        // Registered after the views exist, because the sticky LogionEvent can be delivered during
        // register and finish the activity.
        EventBus.getDefault().register(this);
        // Keeps the keyboard closed when the screen opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getFinish(LogionEvent logionEvent){
        if(logionEvent.isFlag()){
            finish();
        }
    }

    @Override
    public SMSPersenter initPresenter() {
        return new SMSPersenter();
    }

    /**
     * Validates the SMS form in order: phone present, phone exactly 11 characters, code present.
     * Only the first failed check shows a toast; for example, a 10-digit number stops at the
     * length check.
     */
    public void smsLogin(){
        tel = smsNum.getText().toString().trim();

        String code = smscode.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (tel.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this,"请填写验证码");
        }else{
            login.start();
            // The request runs on the main thread 200 ms after the button animation starts, using
            // the phone and code captured at validation time.
            new Handler().postDelayed(() -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("tel",tel);
                map.put("smsCode",code);
                getPersenter().smsCodeLogin(APIs.TELCODE,map);
            },200);
        }
    }
    /**
     * Applies the same checks as smsLogin to the password form. The presenter receives username
     * and password keys rather than tel and smsCode.
     */
    public void telLogin(){


        String telNumber =  telNum.getText().toString().trim();
        passWord =  telPassWord.getText().toString().trim();
        if (TextUtils.isEmpty(telNumber)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (telNumber.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(passWord)){
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        }else {
            login.start();
            new Handler().postDelayed(() -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("username", telNumber);
                map.put("password", passWord);
                getPersenter().doLogin(APIs.TELACCOUNT, map);
            },200);
        }
    }

    /*****************************************点击事件与倒计时********************************************************/
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // Clicks are handled only when ViewUtils.isFastClick() returns true; otherwise the tap is
        // ignored before any branch runs.
        if (ViewUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.check:
                    // Flips the checkbox image by parity; going from 1 to 2 shows the checked icon
                    // register_gx_2.
                    agreeClicks++;
                    if (agreeClicks % 2 == 0) {
                        gxImg.setImageResource(R.mipmap.register_gx_2);
                    } else {
                        gxImg.setImageResource(R.mipmap.register_gx_1);
                    }
                    break;
                case R.id.wxLogin:

                    // The WeChat check is repeated on each tap, so a client installed while this
                    // screen is open is picked up.
                    isWxAppInstalledAndSupported();
                    if (bIsWXAppInstalledAndSupported) {
                        if (agreeClicks % 2 == 0) {
                            // Requests the snsapi_userinfo scope; the state value is sent with the
                            // request as given.
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            req.state = "wechat_sdk_demo_test";
                            if (FristStartActivity.api != null) {
                                FristStartActivity.api.sendReq(req);
                            }
                        } else {
                            ToastUtils.showToast(this, "请勾选登陆协议！");
                        }

                    } else {
                        ToastUtils.showToast(this, "您未安装微信，不支持微信登陆，请安装微信");

                    }

                    break;
                case R.id.tvClear:
                    // Clears only the phone field on the password page.
                    telNum.getText().clear();
                    break;

                case R.id.register :
                    startActivity(new Intent(this, RegisterTelActivity.class));

                    break;

                case R.id.forgetPass:
                    Intent forgetPassIt = new Intent(this, UpdatePassWordActivity.class);
                    forgetPassIt.putExtra("title","忘记密码");
                    startActivity(forgetPassIt);
                    break;
                case R.id.agreement :
                    Intent webIt = new Intent(this, WebViewActivity.class);
                    webIt.putExtra("zcurl",url);
                    startActivity(webIt);
                    break;
                case R.id.send:
                    // Uses the same phone checks as the login methods; only a valid number opens
                    // the confirmation dialog.
                    tel = smsNum.getText().toString().trim();

                    if (TextUtils.isEmpty(tel)) {
                        Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    }else if(tel.length()!=11){
                        Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    }else {
                        dialogShow3();
                    }

                default:
                    break;
            }
        }

    }
    /*****************************************倒计时********************************************************/
    public class countDownTimer<T> extends CountDownTimer {
        private TextView tv;

        public countDownTimer(T t) {
            super(60000, 1000);
            tv = (TextView) t;
            tv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.gray));
            // the send button stays disabled until the countdown ends
            tv.setClickable(false);
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division; for example, 59400 ms remaining
            // becomes "59秒".
            tv.setText(String.format("%s秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the button for another request; the size 13 is in sp.
            tv.setText("重新获取");
            tv.setTextSize(13);
            tv.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.colorgreen1));
            tv.setClickable(true);
        }
    }
    /*****************************************网络请求********************************************************/
    @Override
    public void showData(DataReturnModel dataReturnModel) {
        LoginBean model = (LoginBean) dataReturnModel.getData();
        token = model.getToken();
        DataInfo.token = token;
        // A transfer request is sent only when the response flags one.
        if(model.isIsTransfer()){
            HashMap<String, Object> map = new HashMap<>();
            getPersenter().getTransfer(APIs.TRANSFER,map);
        }
        // Must be stored before the user-info reply arrives, because showUserInfo reads it to pick
        // the next screen.
        hasPassword = model.isIsPassword();
        SpUtil.putString(this,"token",token);
        HashMap<String, Object> map = new HashMap<>();
        getPersenter().UserInfo(APIs.USERINFO,map);
    }

    @Override
    public void showOut(DataReturnModel model) {

    }

    @Override
    public void showTransfer(DataReturnModel model) {

    }



    @Override
    public void showSMS(DataReturnModel model) {
    }
    /*****************************************UserInfo********************************************************/
    @Override
    public void showUserInfo(UserInfo info) {
        //设置推送角色id
        MobPush.setAlias("sipaote_qinglong_" + info.getId());

        // The balance is normalised through Double, so a value of 12 is stored as "12.0".
        String balanceNum = String.valueOf(Double.valueOf(info.getMoney()));
        DataInfo.money = balanceNum;
        DataInfo.tel = info.getTel();
        DataInfo.name = info.getName();
        DataInfo.logo = info.getLogo();
        // Keys and values are matched by position in the two arrays; the token saved here is the
        // one kept from showData.
        PropertiesSaveInfo.saveProUserInfo(LoginActivity.this, new String[]{PropertiesSaveInfo.USER_MONEY,PropertiesSaveInfo.USER_TEL,PropertiesSaveInfo.USER_NAME,PropertiesSaveInfo.USER_LOGO,PropertiesSaveInfo.USER_TOKEN},
                new String[]{info.getMoney()+"",info.getTel(),info.getName(),info.getLogo(),token},PropertiesSaveInfo.PROPERTY_LOGIN_INFO);

        // Other subscribers receive the new profile and token through this event.
        UserInfoEvent event = new UserInfoEvent(token,info.getMoney(),info.getName(),info.getLogo(),info.getTel());
        EventBus.getDefault().post(event);
        HashMap<String,String> map = new HashMap<>();
        map.put("login_mobile",DataInfo.tel);
        map.put("login_username",DataInfo.name);
        // Reports the login to analytics with the phone number and name just cached.
        MobclickAgentUtils.doLogion(this,map);

        // Without a password the user is offered the choice to set one. Otherwise the home page
        // opens and this activity finishes.
        if (!hasPassword){
            dialogShow2();
        }else {
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, HomePagerActivity.class);
            startActivity(intent);
            login.reset();
            finish();

        }
    }

    @Override
    public void showToast(String msg) {
        // Besides showing the message, resets the login button so its loading animation stops and
        // another tap can start a new attempt.
        ToastUtils.showToast(this, msg);
        login.reset();
    }

    @Override
    public void getUserInfo(UserInfo info) {
    }





}
