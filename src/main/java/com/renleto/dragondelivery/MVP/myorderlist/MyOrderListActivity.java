/*
 * Shows the user's orders in four tabs, each an OrderTabFragment set up with a state constant and
 * the car-type list from the launching intent. It registers with EventBus and receives from it the
 * shared OrderAdapter, the current OrderBean list, and the select-all, hide and logout events.
 * Delete mode starts from the popup menu: it writes the "showHide" preference, shows the bottom
 * bar and refreshes the adapter. Select-all marks every bean, and confirming sends the selected
 * ids through OrderListPersenter. A presenter reply with code 403 posts a LoginOutEvent, which
 * this activity also receives and finishes on.
 */
package com.renleto.dragondelivery.MVP.myorderlist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.adapter.OrderAdapter;
import com.renleto.dragondelivery.MVP.myorderlist.selectOrder.SelectOrderActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.DensityUtil;
import com.renleto.dragondelivery.utils.LocateEvent;
import com.renleto.dragondelivery.utils.OnMultiClickListener;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderListActivity extends BaseMVPActivity<IOrderListView,OrderListPersenter> implements IOrderListView {

    private OrderTabFragment orderTabFragment;

    private MyPagerAdapter myPagerAdapter;
    /**
     * Tab pages in display order; MyPagerAdapter holds this same list, so its size is the tab
     * count.
     */
    private List<OrderTabFragment> fragments = new ArrayList<>();
    OrderTabFragment allFragment;
    OrderTabFragment waitingFragment;
    OrderTabFragment dispatchingFragment;
    OrderTabFragment commentFragment;
    private ImageView searchImg;
    private LinearLayout bottomLayout;
    private TextView del_tv,cancel_tv;
    private ArrayList<String> orderDetialCar;
    private ImageView all_sel;
    /**
     * Replaced by getList with whatever list is posted, and empty until the first post; select-all
     * and setDel both read it.
     */
    private List<OrderBean> list = new ArrayList<>();
    /**
     * Reusable buffer of selected ids, cleared at the start of each setDel.
     */
    private List<Integer> listId = new ArrayList<>();
    /**
     * True means the next select-all tap selects everything; false means the next tap clears.
     */
    private boolean qx_Flag = true;
    /**
     * Null until an OrderAdapter is posted to getAdapter; every use is guarded.
     */
    private OrderAdapter orderAdapter;
    /**
     * Overwritten for each tab in reflex, so it ends up holding the last tab's width.
     */
    private int width = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        EventBus.getDefault().register(this);
        // May be null; then no tabs are built and the pager stays empty.
        orderDetialCar = getIntent().getStringArrayListExtra("orderDetialCar");
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(MyOrderListActivity.this);
        StatusBarUtils.setPaddingSmart(this,custTitle);
        TabLayout orderTabLayout = findViewById(R.id.ordertab);
        ViewPager orderViewpager = findViewById(R.id.orderviewPager);
        searchImg = findViewById(R.id.searchImg);
        bottomLayout = findViewById(R.id.bottomLayout);
        all_sel = findViewById(R.id.AllCheck);
        del_tv = findViewById(R.id.delete);
        cancel_tv  = findViewById(R.id.cancelTv);
        searchImg.setOnClickListener(view -> showView());

        findViewById(R.id.main_nav_backbutton).setOnClickListener(view -> {
            SpUtil.putBoolean(MyOrderListActivity.this,"showHide",false);
            if (orderAdapter!=null){
                orderAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new LocateEvent(true));
                finish();
            }
        });
        //订单列表
        if (orderDetialCar != null) {
            //全部
            new OrderTabFragment();
            // Each tab gets its title, state constant and the same car-type list before being
            // added; the order of the adds sets the tab order.
            allFragment = OrderTabFragment.newInstance();
            allFragment.setTitle("全部订单");
            allFragment.setOrderState(APIs.ORDER_LISTTYPE_ALL);
            allFragment.setCarType(orderDetialCar);
            fragments.add(allFragment);
            //待接单
            new OrderTabFragment();
            waitingFragment = OrderTabFragment.newInstance();
            waitingFragment.setTitle("待接单");
            waitingFragment.setCarType(orderDetialCar);
            waitingFragment.setOrderState(APIs.ORDER_WAITINT);
            fragments.add(waitingFragment);
            //配送中
            new OrderTabFragment();
            dispatchingFragment = OrderTabFragment.newInstance();
            dispatchingFragment.setTitle("配送中");
            dispatchingFragment.setCarType(orderDetialCar);
            dispatchingFragment.setOrderState(APIs.ORDER_DISPATCHING);
            fragments.add(dispatchingFragment);
            //待评价
            new OrderTabFragment();
            commentFragment = OrderTabFragment.newInstance();
            commentFragment.setTitle("待评价");
            commentFragment.setCarType(orderDetialCar);
            commentFragment.setOrderState(APIs.ORDER_WAITINGCOMMENT);
            fragments.add(commentFragment);
        }

        try {
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
            if (null != myPagerAdapter) {
                orderViewpager.setAdapter(myPagerAdapter);
                //设置tab页滑动监听事件
                orderViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(orderTabLayout));
                //设置缓存页面
                orderViewpager.setOffscreenPageLimit(fragments.size());
                // 初始化选择第一个fragment
                orderViewpager.setCurrentItem(0);
                //tab与viewpage联动
                orderTabLayout.setupWithViewPager(orderViewpager);

            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // A second page listener added after the TabLayout one; both run on every page change.
        orderViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the tab the user lands on, so its list is current each time it is shown.
                fragments.get(position).onRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs on every drag, settle and idle change, so any swipe leaves delete mode:
                // preference off, select-all reset, bottom bar hidden.
                SpUtil.putBoolean(MyOrderListActivity.this,"showHide",false);
                qx_Flag = true;
                all_sel.setImageResource(R.mipmap.register_gx_1);
                if (orderAdapter!=null){
                    orderAdapter.notifyDataSetChanged();
                }
                bottomLayout.setVisibility(View.GONE);
            }
        });

        // Tab sizes are adjusted after the first layout pass; see reflex.
        reflex(orderTabLayout);

        all_sel.setOnClickListener(view -> {
            // Example: the first tap, with qx_Flag true, marks every bean selected, tells the
            // adapter, then flips qx_Flag to false so the next tap clears. The flip happens only
            // when an adapter is present; without one, each tap repeats the same branch.
            if (qx_Flag){
                all_sel.setImageResource(R.mipmap.order_xz_2);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setXz_Flag(qx_Flag);
                    list.set(i,list.get(i));
                }
                if (orderAdapter!=null){
                    orderAdapter.setAllChild(qx_Flag);
                    qx_Flag = false;
                }

            }else {
                all_sel.setImageResource(R.mipmap.register_gx_1);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setXz_Flag(qx_Flag);
                    list.set(i,list.get(i));
                }
                if (orderAdapter!=null){
                    orderAdapter.setAllChild(qx_Flag);
                    qx_Flag = true;
                }

            }
            if (orderAdapter!=null){
                orderAdapter.notifyDataSetChanged();
            }
        });

        // Leaves delete mode without changing the beans' selection flags or qx_Flag.
        cancel_tv.setOnClickListener(view -> {
            SpUtil.putBoolean(MyOrderListActivity.this,"showHide",false);

            if (orderAdapter!=null){
                orderAdapter.notifyDataSetChanged();
            }
            bottomLayout.setVisibility(View.GONE);
        });

        del_tv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Deletion runs from the onNegative callback; onPositive does nothing.
                DialogUIUtils.showAlert(MyOrderListActivity.this,"删除", "删除之后将无法恢复，您确定删除吗？","","","再想想", "确定",false, true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {
                    }

                    @Override
                    public void onNegative() {
                        setDel();
                    }
                }).show();


            }
        });
    }


    /**
     * 弹窗
     */
    private void showView(){
        // Builds a new popup on each tap of the search icon; no reference to the previous one is
        // kept.
        View popView = LayoutInflater.from(MyOrderListActivity.this).inflate(R.layout.order_list_dilalog,null);
        LinearLayout search_Order = popView.findViewById(R.id.seachOrder);
        LinearLayout del_order = popView.findViewById(R.id.delOrder);
        PopupWindow popupWindow = new PopupWindow(popView);
        // Size and offset are raw pixels, not dp, so the popup's on-screen size depends on screen
        // density; the -200 offset shifts it left of the icon.
        popupWindow.setWidth(350);
        popupWindow.setHeight(270);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(searchImg,-200,0);
        // Search opens SelectOrderActivity with the same car-type list and leaves delete mode
        // before dismissing the popup.
        search_Order.setOnClickListener(view -> {
            Intent intent = new Intent(MyOrderListActivity.this, SelectOrderActivity.class);
            intent.putStringArrayListExtra("orderDetialCar",orderDetialCar);
            startActivity(intent);
            SpUtil.putBoolean(MyOrderListActivity.this,"showHide",false);

            if (orderAdapter!=null){
                orderAdapter.notifyDataSetChanged();
            }
            bottomLayout.setVisibility(View.GONE);
            popupWindow.dismiss();
        });

        // Enters delete mode: the preference is set to true and the bottom bar with select-all,
        // delete and cancel is shown.
        del_order.setOnClickListener(view -> {
            SpUtil.putBoolean(MyOrderListActivity.this,"showHide",true);

            bottomLayout.setVisibility(View.VISIBLE);
            if (orderAdapter!=null){
                orderAdapter.notifyDataSetChanged();
            }
            popupWindow.dismiss();
        });


    }


    @Override
    public OrderListPersenter initPresenter() {
        return new OrderListPersenter();
    }

    @Override
    public void showData(DataReturnModel model) {
        // A 403 reply posts LoginOutEvent(true), which getLoginOut in this class receives before
        // finishing the activity; the server msg is shown as a toast.
        if (model.getCode()==403){
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(MyOrderListActivity.this,model.getMsg());
        }

    }

    @Override
    public void getMoreOrder(DataReturnModel model) {
        if (model.getCode()==403){
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(MyOrderListActivity.this,model.getMsg());
        }

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(MyOrderListActivity.this, msg);
    }

    @Override
    public void getOrderDetails(DataReturnModel model) {
        if (model.getCode()==403){
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(MyOrderListActivity.this,model.getMsg());
        }
    }

    @Override
    public void deleteOrder(DataReturnModel model) {
        // The refresh of all four tabs is queued to run after this method returns, so it comes
        // after the selection state below has been reset.
        new Handler().post(() -> {
            allFragment.onRefresh();
            waitingFragment.onRefresh();
            dispatchingFragment.onRefresh();
            commentFragment.onRefresh();
        });

        // Runs for any reply code, so delete mode ends whether or not the deletion succeeded.
        qx_Flag = true;
        all_sel.setImageResource(R.mipmap.register_gx_1);
        bottomLayout.setVisibility(View.GONE);
        if (model.getCode()==403){
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(MyOrderListActivity.this,model.getMsg());
        }


    }

    @Override
    public void odaeradderss(DataReturnModel model) {

    }

    @Override
    public void searchData(DataReturnModel model) {
        if (model.getCode()==403){
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(MyOrderListActivity.this,model.getMsg());
        }
    }

    @Override
    public void meiTuanOneKeyOrder(DataReturnModel model) {

    }
    /**
     * Sticky, so the latest CheckedEvent posted before registration is delivered when this
     * activity registers.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void checkAll(CheckedEvent checkedEvent){
        qx_Flag = checkedEvent.ischeck;
        if (qx_Flag){
            all_sel.setImageResource(R.mipmap.order_xz_2);
        }else{
            all_sel.setImageResource(R.mipmap.register_gx_1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doHide(EventFlag eventFlag){
        if (eventFlag.isFlag()){
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAdapter(OrderAdapter orderAdapter){
        if (orderAdapter!=null){
            this.orderAdapter = orderAdapter;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getList(List<OrderBean> lists){
        list = lists;
    }

    /**
     * Also receives the LoginOutEvent this class posts on 403 replies.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  getLoginOut(LoginOutEvent isOut){
        if (isOut.isFlag()){
            finish();
        }

    }

    /**
     * Serves fragments straight from the given list; page titles come from each fragment's
     * getTitle and reach the TabLayout through setupWithViewPager.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<OrderTabFragment> fragments;

        //构造方法，参数是FragmentManager和Fragment列表
        public MyPagerAdapter(FragmentManager fragmentManager, List<OrderTabFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            //返回Fragment的个数
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            //返回每个position要显示的Fragment对象
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }

    }

    /**
     * Unregisters so that no further events reach this destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        fragments = null;
        myPagerAdapter = null;
    }


    /**
     * 反射获取tablayout 宽度
     * @param tabs
     */
    public void reflex(final TabLayout tabs) {
        // Posted so it runs after the tab strip has been laid out. It reads each tab view's
        // private field named textView by reflection; if that field is absent, the exception ends
        // the loop and the remaining tabs keep their layout.
        tabs.post(() -> {
            try {
//拿到tabLayout的mTabStrip属性
                LinearLayout mTabStrip = (LinearLayout) tabs.getChildAt(0);
                // Pixel margin returned by DensityUtil.dq2px for 10; for example, if it returns
                // 30, each tab gets 30px on both sides.
                int dp10 = DensityUtil.dq2px(tabs.getContext(), 10);

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);

//拿到tabView的mTextView属性
                    Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                    mTextViewField.setAccessible(true);

                    TextView mTextView = (TextView) mTextViewField.get(tabView);

                    tabView.setPadding(0, 0, 0, 0);

//测量mTextView的宽度
                    width = mTextView.getWidth();
                    // Before layout the width is 0; measure(0,0) passes an unspecified spec, so
                    // the measured width is the text's own width.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

//设置tab左右间距为10dp
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Example: text 120px wide with 30px margins gives a 120px tab that occupies
                    // 180px in the strip.
                    params.width = width;
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    tabView.setLayoutParams(params);

                    tabView.invalidate();
                }

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
    }

    public void setDel(){
        // Does nothing when the posted list is empty or none has been posted.
        if (list.size()>0){
            listId.clear();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isXz_Flag()){
                    OrderBean orderBean = list.get(i);
                    // Only beans whose isXz_Flag is true are collected; each id is converted with
                    // Integer.valueOf.
                    listId.add(Integer.valueOf(orderBean.getId()));
                Log.i("id",""+orderBean.getId());
            }
            }
            HashMap<String,Object> map = new HashMap<>();
            // Sent as a list under "ids", even when no bean is selected.
            map.put("ids",listId);
            getPersenter().doDelete(APIs.DELETEORDER,map);
            SpUtil.putBoolean(MyOrderListActivity.this,"showHide",false);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the preference reset and adapter refresh
        // still run afterwards in the same call.
        super.onBackPressed();
        SpUtil.putBoolean(MyOrderListActivity.this,"showHide",false);

        if (orderAdapter!=null){
            orderAdapter.notifyDataSetChanged();
        }
    }
}
