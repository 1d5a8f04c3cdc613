/*
 * Shows a title bar, a sender-address row and a tab strip over a ViewPager of ShopOrderFragment
 * pages, set up from the launching Intent's extras in onCreate. The chosen AddressBean can be
 * replaced by a result from MyAlwaysAddressActivity, which updates the address label and passes
 * the bean to meiTuanFragment. An EventBus MTMessage can also rewrite the label (type 1) or close
 * the screen (type 0). The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. A guide overlay appears only while the "isFirst" preference is still true, and
 * initView sets it to false.
 */
package com.renleto.dragondelivery.MVP.meituan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.MVP.MeiTuanSetting.MeiTuanSettionActivity;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.renleto.dragondelivery.MVP.myalwaysaddress.MyAlwaysAddressActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.model.MTMessage;
import com.renleto.dragondelivery.utils.StatusBarUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeiTuanOrderActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView comIvBack, set1,set2;
    private LinearLayout guideLayOut,getSendAddress;
    private TextView txtTitle,sendAddress;
    /**
     * Comes from the "sendAddress" Intent extra and is replaced by the picker result; while it is
     * null, the title and address label keep their defaults.
     */
    private AddressBean sendBean;//寄件地址
    private String shopName, data;
    private ArrayList<String> orderDetialCar;
    private int cityCode;
    private TabLayout ordertab;//订单TAB
    private ViewPager orderviewPager;//订单界面
    /**
     * Page list in display order; the adapter holds this same list, so its size is both the page
     * count and the offscreen limit.
     */
    private List<ShopOrderFragment> orderFragments = new ArrayList<ShopOrderFragment>();
    /**
     * First page, kept so that address changes can be pushed into it after creation.
     */
    private ShopOrderFragment meiTuanFragment;
    private int width = 0;
    /**
     * Loaded from preferences in onCreate before initView reads it, so the guide still shows on
     * the run that clears the flag.
     */
    private boolean isFirst = true;
    private SharedPreferences preferences;

    /**
     * Needs preferences, sendBean and shopName already assigned, which onCreate does before
     * calling this; a null preferences field would throw at the edit call below.
     */
    private void initView() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        comIvBack = findViewById(R.id.comIvBack);
        getSendAddress= findViewById(R.id.getSendAddress);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("第三方抓单");
        sendAddress= findViewById(R.id.sendAddress);
        set1= findViewById(R.id.set1);
        guideLayOut= findViewById(R.id.guideLayOut);
        set2= findViewById(R.id.set2);
        ordertab = findViewById(R.id.ordertab);
        orderviewPager = findViewById(R.id.orderviewPager);

        comIvBack.setOnClickListener(this);
        set1.setOnClickListener(this);
        set2.setOnClickListener(this);
        getSendAddress.setOnClickListener(this);
        // The shop name replaces the fixed title only when an address bean arrived; an empty
        // address leaves the label's layout text.
        if (sendBean!=null){
            txtTitle.setText(shopName);
            if (!TextUtils.isEmpty(sendBean.getAddress())){
                sendAddress.setText(sendBean.getAddress());
            }
        }
        // Deferred with post because the tab views are created by setupWithViewPager later in
        // onCreate; the runnable runs after that, when the strip has children to resize.
        ordertab.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(ordertab, 50, 50);
            }
        });
        if (isFirst){
            guideLayOut.setVisibility(View.VISIBLE);
        }else {
            guideLayOut.setVisibility(View.GONE);
        }
        // Returning true consumes every touch on the overlay, so controls beneath it stay
        // unreachable until set1 or set2 hides it.
        guideLayOut.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Written on every initView call; commit writes synchronously, so later launches read
        // false and skip the guide.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirst",false);
        editor.commit();
    }

    /**
     * Reads the TabLayout's private "slidingTabIndicator" field by reflection and gives every tab equal
     * width plus side margins. The indicator spans the tab view, so larger margins make it
     * narrower.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts with the system display metrics, e.g. 50 dip at density 2.0 gives 100 px on
        // each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // Clears the tab's own padding so the margins below alone set the inset.
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally, whatever their
            // text length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /***更改寄件地址*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAddress(MTMessage mtMessage) {
        // Every MTMessage reaches both subscribers, and each acts only on its own type; a null
        // flag shows the default prompt text.
        if (mtMessage != null && mtMessage.getType() == 1) {
            sendAddress.setText(mtMessage.getFlag() != null ? mtMessage.getFlag() : "请选择寄件地址");
        }
    }

    /***关闭页面*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void killMyself(MTMessage mtMessage) {
        if (mtMessage != null && mtMessage.getType() == 0) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回时刷新
        if ((requestCode==10086)&&(resultCode==4)&&(data!=null)){
            // Expects the "Bean" extra to be present, because getAddress is called on it without a
            // null check.
            sendBean= (AddressBean) data.getSerializableExtra("Bean");
            if (!TextUtils.isEmpty(sendBean.getAddress())){
                sendAddress.setText(sendBean.getAddress());
            }
            // meiTuanFragment is kept in a field so that a newly picked address also reaches its orders.
            if (meiTuanFragment!=null) {
                meiTuanFragment.setSendBean(sendBean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.getSendAddress://寄件人地址
                Intent addressIntent = new Intent(this, MyAlwaysAddressActivity.class);
                addressIntent.putExtra("flag", 4);
                // Extra "flag" 4 is paired with result code 4, which onActivityResult checks.
                startActivityForResult(addressIntent, 10086);
                break;
            case R.id.set1:
                guideLayOut.setVisibility(View.GONE);
                // set1 and set2 do the same thing: hide the guide and open the settings screen
                // with request code 10.
                startActivityForResult(new Intent(this,MeiTuanSettionActivity.class),10);
                break;
            case R.id.set2:
                guideLayOut.setVisibility(View.GONE);
                startActivityForResult(new Intent(this,MeiTuanSettionActivity.class),10);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mei_tuan_order);
        // Registered before any view or fragment exists, so address and close events are received
        // for the whole life of the screen.
        EventBus.getDefault().register(this);
        preferences = getSharedPreferences("isFirst", Context.MODE_PRIVATE);
        isFirst = preferences.getBoolean("isFirst", true);
        sendBean = (AddressBean) getIntent().getSerializableExtra("sendAddress");
        shopName = getIntent().getStringExtra("shopName");
        data = getIntent().getStringExtra("data");
        orderDetialCar =  getIntent().getStringArrayListExtra("orderDetialCar");
        // Defaults to 0 when the extra is missing; the value is passed to the fragment as its
        // order state.
        cityCode = getIntent().getIntExtra("citycode", 0);
        initView();
        // The fragment gets its title, URL, state and address before the adapter is built, so the
        // tab title is available when setupWithViewPager reads it.
        meiTuanFragment = ShopOrderFragment.newInstance();
        meiTuanFragment.setTitle("美团抓单");
        meiTuanFragment.setOrderurl(data);//链接
        meiTuanFragment.setOrderState(cityCode);
        meiTuanFragment.setSendBean(sendBean);
        orderFragments.add(meiTuanFragment);
        //青龙专送订单
        ShopOrderFragment qingLongFragment = ShopOrderFragment.newInstance();
        qingLongFragment.setTitle("青龙专送");
        qingLongFragment.setOrderurl("");//链接
        qingLongFragment.setCarType(orderDetialCar);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), orderFragments);
        //设置适配器
        if (myPagerAdapter != null) {
            orderviewPager.setAdapter(myPagerAdapter);
            orderviewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(ordertab));
            // With the limit equal to the page count, every page stays alive when the user swipes
            // away from it.
            orderviewPager.setOffscreenPageLimit(orderFragments.size());//设置预加载个数
            orderviewPager.setCurrentItem(0);
            // Builds one tab per adapter page, using getPageTitle for the labels.
            ordertab.setupWithViewPager(orderviewPager);
        }
        orderviewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ShopOrderFragment selectedFragment = orderFragments.get(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Serves pages straight from the shared list; getPageTitle uses each fragment's getTitle,
     * which feeds the tab labels.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        List<ShopOrderFragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<ShopOrderFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent refreshEvent) {
        if (refreshEvent.isFlg() && meiTuanFragment != null) {
        }
    }
}
