/*
 * Shows the details of one delivery order passed in through the launching Intent: addresses,
 * times, vehicle, payment, fees, driver, and refund and comment status. onCreate reads the
 * serialized order and a list of vehicle icon URLs. It then calls initView, which binds every view
 * once from that order and wires the click handlers. A collapsing app bar listener re-derives the
 * title and driver panel from the order state on each expand or collapse, and swaps the scroll
 * listener that fades the floating button's background. Refund entries either open the refund form
 * or show a progress dialog built by showRefundSchedule, and an EventBus subscription hides the
 * comment entries when a flagged CommentEvent arrives.
 */
package com.renleto.dragondelivery.MVP.myorderlist.orderDetials;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renleto.dragondelivery.Application.MyApp;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.BasePersenter;
import com.renleto.dragondelivery.MVP.commentRider.CommentEvent;
import com.renleto.dragondelivery.MVP.commentRider.CommentRiderActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.refund.RefundActivity;
import com.renleto.dragondelivery.MVP.refund.refundschedule.RefundScheduleActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.DensityUtil;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.AppBarStateChangeListener;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.github.florent37.viewanimator.ViewAnimator;
import com.gyf.barlibrary.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetialsActivity extends BaseMVPActivity {


    /**
     * Its offset listener, added in initView, drives the title and button-row animations, the
     * driver panel and the scroll listener for the expanded and collapsed states.
     */
    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    Toolbar toolbar;
    /**
     * Read from the "orderBean" Intent extra in onCreate and read throughout initView and
     * showRefundSchedule, so it must be set before initView runs; it is forwarded to other screens
     * under the "orderBean1" key.
     */
    private OrderDetailBean orderDetailBean;//订单详细信息

    private NestedScrollView nSV;
    private TextView commentRatio;   //服务评分
    private TextView driver;         //司机
    private RoundImageView useLogo;  //司机头像
    private ImageView callTel;       //电话
    private LinearLayout butLayOut; //伸缩布局
    private LinearLayout driverInfo;  //司机信息
    /**
     * Icon URLs indexed by sendType minus one in initView, so index 0 serves sendType 1 and index
     * 4 serves sendType 5.
     */
    private ArrayList<String> carString;//获取上一页传过来的车的图标地址

    /**
     * Holds the screen height in dp, not pixels: initView divides the pixel height by the display
     * density before storing it here.
     */
    private int screenHeight;
    /**
     * About half the screen height in pixels, the scroll distance over which the collapsed-state
     * listener fades the floating button's background from transparent to opaque.
     */
    private int heightTop;
    private TextView sendAddress; //发货地址 *
    private TextView recipientsAddress;//收货地址 *
    private TextView distance;  //总距离 *
    private TextView sendTime;  //发货时间 *
    private TextView recipientsTime;//收货时间 *
    private TextView getTime;  //提货时间
    private TextView reachTime;//送达时间
    private TextView createTime;//创建时间
    private TextView orderType; //订单类型 *
    private TextView payType;  //支付方式 *
    private TextView carType;  //车型 *
    private ImageView carTypeImg; //车型图像 *
    private TextView remarks;  //订单备注 *
    private TextView otherService; //其他服务 *
    private TextView goodsWeight;  //货物重量 *
    private TextView range; //货运距离 *
    private ImageView ibBack;
    private TextView orderNo; //订单号
    private TextView costPrice; //费用
    private TextView yePrice; //夜间费用
    private TextView premium; //增值费用
    private TextView coupon; //优惠额度
    private TextView couponMoney; //优惠金额
    private TextView totalPrice; //总额价格
    private TextView titleTv;
    /**
     * Its text doubles as its state: the click handler compares the displayed label to choose
     * between the refund form and the progress dialog.
     */
    private TextView buttonTv;//退款btn
    private TextView aginOrder; //再来一单btn;
    private TextView commentOrder;  //评论订单btn;
    //悬浮窗布局
    public LinearLayout item_text;
    /**
     * These sizes are captured once by the global layout listener in initView and stay 0 until
     * that first layout pass has run.
     */
    public int xuanfu_relativeLayout_width;
    public int xuanfu_relativeLayout_height;
    public int item_LinearLayout_width;
    private RelativeLayout xuanfu_RelativeLayout;
    private LinearLayout item_LinearLayout;
    public ImageView iv_dv_view;
    public int iv_dv_view_width;
    /**
     * Screen width in pixels, set near the end of initView; the local variable of the same name at
     * the top of initView shadows it and is not stored.
     */
    public int screenWidth;
    /**
     * Parity toggles the floating menu: odd counts open it and even counts hide it, and starting
     * at 1 makes the first tap open it.
     */
    int clickCount = 1;
    private TextView comment; //评论

//------------------退款进度------------------------
    private ImageView sqDx;   //申请
    private TextView sqTime;
    private View fristLine;
    private ImageView cwSh;  //财务审核
    private TextView cwshTime;
    private View secondLine;
    private ImageView dcDx;  //打款
    private TextView dkTime;
    private View threeLine;
    private ImageView dsfDx;  //对手方
    private TextView dsfTime;
    private View fourLine;   //线
    private TextView refundPrice; //退款金额
    private ImageView tkDx;       //退款到账
    private TextView refundTitle; //退款标题
    private TextView tkTime;
    private TextView sm;

    /**
     *时间戳转换为字符出来
     * @param time
     * @return
     */
    private String getDateTime(String time){
        // Formats in the device's default time zone, and the output always has 19 characters in
        // the yyyy-MM-dd HH:mm:ss layout.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The string is parsed as whole seconds since the epoch, and a null or non-numeric value
        // throws NumberFormatException; multiplying by 1000 gives the milliseconds that Date
        // expects.
        Long intTime=new Long(time);
        Date date = new Date(intTime * 1000L);
        String result = sdf.format(date);
        // Indices 5 to 11 give "MM-dd H" and indices 12 to 15 give "H:mm", so the two pieces join
        // into "MM-dd HH:mm", which drops the year and the seconds.
        return result.substring(5,12)+result.substring(12,16);
    }

    /**
     *时间戳转换为字符出来
     * @param time
     * @return
     */
    private String getStringTime(String time){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long intTime=new Long(time);
        Date date = new Date(intTime * 1000L);
        String result = sdf.format(date);
        // Characters 11 to 15 of the 19-character result are the hour and minute, so only "HH:mm"
        // is returned.
        return result.substring(11,16);
    }


    //初始化界面
    @SuppressLint("NewApi")
    private void initView() {
        // Binds every view and handler from orderDetailBean and carString, so onCreate must call
        // it after setContentView and after reading both Intent extras.
        driverInfo = (LinearLayout) findViewById(R.id.driverInfo);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        titleTv = (TextView) findViewById(R.id.titleTv);
        butLayOut = (LinearLayout) findViewById(R.id.butLayout);
        buttonTv = (TextView) findViewById(R.id.buttonTv);
        commentOrder = (TextView) findViewById(R.id.commentOrder);
        aginOrder = (TextView) findViewById(R.id.aginOrder);
        nSV = (NestedScrollView) findViewById(R.id.nsv);
        useLogo = (RoundImageView) findViewById(R.id.useLogo);
        driver = (TextView) findViewById(R.id.driver);
        commentRatio = (TextView) findViewById(R.id.commentRatio);
        callTel = (ImageView) findViewById(R.id.callTel);
        sendAddress = (TextView)findViewById(R.id.sendAddress);//发货地址
        recipientsAddress = (TextView)findViewById(R.id.recipientsAddress);//收货地址
        carTypeImg = (ImageView)findViewById(R.id.carTypeImg);//车型头像
        sendTime = (TextView)findViewById(R.id.sendTime);//发货时间
        distance = (TextView)findViewById(R.id.distance);//总距离
        recipientsTime = (TextView)findViewById(R.id.recipientsTime);//收货时间
        remarks = (TextView)findViewById(R.id.remarks);//备注
        orderType = (TextView)findViewById(R.id.orderType);//订单类型
        carType = (TextView)findViewById(R.id.carType);//车型
        getTime = (TextView)findViewById(R.id.getTime);//提货时间
        reachTime = (TextView)findViewById(R.id.reachTime);//送达时间
        goodsWeight = (TextView)findViewById(R.id.goodsWeight);//货物重量
        range = (TextView)findViewById(R.id.range);//货物距离
        orderNo = (TextView)findViewById(R.id.orderNo);//订单号
        createTime = (TextView)findViewById(R.id.createTime);//订单号创建时间
        payType = (TextView)findViewById(R.id.payType);//订单支付方式
        otherService = (TextView)findViewById(R.id.otherService);//其他服务
        costPrice = (TextView)findViewById(R.id.costPrice);//货运费
        yePrice = (TextView)findViewById(R.id.yePrice);//夜间费
        premium = (TextView)findViewById(R.id.premium);//付费项目
        coupon = (TextView)findViewById(R.id.coupon);//付费项目
        couponMoney = (TextView)findViewById(R.id.couponMoney);//付费项目
        totalPrice = (TextView)findViewById(R.id.totalPrice);//付费项目
        xuanfu_RelativeLayout = (RelativeLayout) findViewById(R.id.xuanfu_RelativeLayout);
        iv_dv_view = (ImageView) findViewById(R.id.iv_dv_view);
        item_LinearLayout = (LinearLayout) findViewById(R.id.item_LinearLayout);
        item_text = (LinearLayout) findViewById(R.id.item_text);
        // text1, text2 and text3 are the floating menu's refund, comment and back-to-home entries,
        // wired further down alongside the header buttons.
        TextView refundTv = (TextView) findViewById(R.id.text1);
        comment = (TextView) findViewById(R.id.text2);
        TextView backHomeTv = (TextView) findViewById(R.id.text3);//返回首页
        // These metrics only feed the scroll fade threshold; the pixel width read into the local
        // variable is not kept.
        WindowManager wm = (WindowManager) this .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//得到手机屏幕宽度
        int screenHeight = dm.heightPixels;//得到手机屏幕高度
        float density = dm.density;//得到逻辑密度
        int densityDpi = dm.densityDpi;  //得到像素点密度
        // Dividing pixels by density gives dp; for example, 1920 pixels at density 3 stores 640.
        this.screenHeight = (int) (screenHeight / density);
        // Half the dp height converted back to pixels: with 640 dp, 640 - 320 = 320 dp becomes 960
        // pixels at density 3.
        heightTop = dp2px(this.screenHeight-this.screenHeight/2);
        mCollapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        mCollapsingToolbarLayout.setExpandedTitleGravity(Gravity.LEFT);
        mCollapsingToolbarLayout.setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL);
        // These expanded-title margins are raw pixel values rather than dp, so the title's
        // position varies with screen density.
        mCollapsingToolbarLayout.setExpandedTitleMargin(25,20,0,180);
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //大布局
        if(orderDetailBean.getRefundState()==1){
            buttonTv.setVisibility(View.VISIBLE);
            buttonTv.setText("申请退款");
        }else if(orderDetailBean.getRefundState()==2){
            buttonTv.setVisibility(View.VISIBLE);
            buttonTv.setText("退款进度");
        }else if(orderDetailBean.getRefundState()==3){
            buttonTv.setVisibility(View.VISIBLE);
            buttonTv.setText("退款完成");
        }else {

            buttonTv.setVisibility(View.GONE);
        }

        // Comment state 1 shows the comment button, and 0 or 2 hide it; other values leave the
        // layout's default visibility.
        if(orderDetailBean.getCommentState()==0 || orderDetailBean.getCommentState()==2){
            commentOrder.setVisibility(View.GONE);
        }else if(orderDetailBean.getCommentState()==1){
            commentOrder.setVisibility(View.VISIBLE);
        }

        //点击事件
        buttonTv.setOnClickListener(v -> {
            // Branches on the displayed label rather than the order's refund state, so label texts
            // must match those set above. Both the progress label and the complete label open the
            // same dialog.
            if(buttonTv.getText().toString().trim().equals("申请退款")){
                Intent refundIntent = new Intent(this, RefundActivity.class);
                refundIntent.putExtra("orderBean1",orderDetailBean);
                startActivity(refundIntent);
            }else if(buttonTv.getText().toString().trim().equals("退款进度") || buttonTv.getText().toString().trim().equals("退款完成")){
                showRefundSchedule();
            }

        });

        //点击事件
        aginOrder.setOnClickListener(v -> {
            Intent intent = new Intent(this, HomePagerActivity.class);
            // NEW_TASK combined with CLEAR_TASK empties the task before the home screen starts,
            // and finish() ends this screen as well; the order travels along as "orderBean1".
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("orderBean1",orderDetailBean);
            startActivity(intent);
          finish();
        });

       //点击事件
        commentOrder.setOnClickListener(v -> {
                // Passes the order to the comment screen; a later CommentEvent with its flag set,
                // handled in setMessageEvent, hides this button and the menu's comment entry.
                Intent intent = new Intent(this, CommentRiderActivity.class);
                intent.putExtra("orderBean1",orderDetailBean);
                startActivity(intent);
        });


        //listener
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                switch (state) {
                    case EXPANDED:
                        // Returns the title and the button row to their resting position and full
                        // opacity when the header opens.
                        ViewAnimator
                                .animate(titleTv)
                                .translationY(0)
                                .alpha(1)
                                .duration(50)
                                .start(); //标题
                        ViewAnimator
                                .animate(butLayOut)
                                .translationY(0)
                                .alpha(1)
                                .duration(100)
                                .start(); //icon头像
                        //添加下拉渐变效果
                        if(orderDetailBean.getState()==8) {
                             buttonTv.setVisibility(View.GONE);
                            refundTv.setVisibility(View.GONE);
                            driverInfo.setVisibility(View.VISIBLE);
                            if(mCollapsingToolbarLayout!=null) mCollapsingToolbarLayout.setTitle("订单完成");
                        }else {
                            driverInfo.setVisibility(View.GONE);
                        }
                        // Abnormal orders show the driver panel only when a driver record is
                        // attached. The title starts as "异常单" and is replaced by the refund stage
                        // for refund states 1, 2 or 3.
                        if(orderDetailBean.getState()==9){
                            if(orderDetailBean.getDriverDto()!=null){
                                driverInfo.setVisibility(View.VISIBLE);
                            }else {
                                driverInfo.setVisibility(View.GONE);
                            }

                            if(mCollapsingToolbarLayout!=null) {
                                mCollapsingToolbarLayout.setTitle("异常单");
                                if(orderDetailBean.getRefundState()==1){
                                    mCollapsingToolbarLayout.setTitle("申请退款");
                                }else if(orderDetailBean.getRefundState()==2){
                                    mCollapsingToolbarLayout.setTitle("退款中 ");
                                }else if(orderDetailBean.getRefundState()==3){
                                    mCollapsingToolbarLayout.setTitle("退款完成");
                                }
                            }
                        }

                        // Unpaid (state 0) and payment-timed-out (state 1) orders hide the driver
                        // panel and get fixed titles.
                        if(orderDetailBean.getState()==0){
                            driverInfo.setVisibility(View.GONE);
                            if(mCollapsingToolbarLayout!=null) mCollapsingToolbarLayout.setTitle("未支付");
                        }

                        if(orderDetailBean.getState()==1){
                            driverInfo.setVisibility(View.GONE);
                            if(mCollapsingToolbarLayout!=null) mCollapsingToolbarLayout.setTitle("超时未付款");
                        }

                        // Orders awaiting acceptance make both refund entries visible whenever the
                        // header expands, whatever visibility refundState gave them in initView.
                        // Their title shows the refund stage for refund states 2 and 3.
                        if(orderDetailBean.getState()==2){
                             buttonTv.setVisibility(View.VISIBLE);
                            refundTv.setVisibility(View.VISIBLE);
                            driverInfo.setVisibility(View.GONE);
                            if(mCollapsingToolbarLayout!=null) {
                                mCollapsingToolbarLayout.setTitle("待接单");
                                if(orderDetailBean.getRefundState()==2){
                                    mCollapsingToolbarLayout.setTitle("退款中");
                                }else if(orderDetailBean.getRefundState()==3){
                                    mCollapsingToolbarLayout.setTitle("退款完成");
                                }
                            }
                        }

                        // Replaces the scroll listener on each expand. While expanded, it only
                        // clears the floating button's background alpha once the content is back
                        // at the top. View.setOnScrollChangeListener is an API 23 call, covered by
                        // the NewApi suppression on initView.
                        nSV.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                            float heightPixels = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                            float y = v.getScrollY();
                            Log.i("ss1", "" + heightPixels);
                            Log.i("ss2", "" + (1 -y / (heightPixels / 3.0f)));
                            if (y == 0) {
                                iv_dv_view.getBackground().mutate().setAlpha(0); // 设置透明背景
                            }
                        });
                        break;
                    case COLLAPSED:

                        // While collapsed, the floating button's background fades in with
                        // scrolling: alpha = 255 × min(1, scrollY / heightTop). With heightTop at
                        // 960, a scroll of 480 pixels gives a ratio of 0.5 and an alpha of 127,
                        // and 960 pixels or more gives 255.
                        nSV.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                            float  heightPixels = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                            float y = v.getScrollY();
                            Log.i("ss1", "" + heightPixels);
                            Log.i("ss2", "" + (1-y / (heightPixels / 3.0f)));
                            int height = heightTop;
                            if (y > 0) {
                                float radio =  Math.min(1f, scrollY / (height * 1.0f));//注意y是迭加值
                                Log.d(">>radio", "" + radio);
                                // mutate() gives this view's background its own state, so the
                                // alpha change does not spread to other views that share the same
                                // drawable resource.
                                iv_dv_view.getBackground().mutate().setAlpha((int) (255 * radio));
                            }
                        });
                        // Slides the title up 100 pixels and fades the button row out as the
                        // header collapses.
                        ViewAnimator
                                .animate(titleTv)
                                .translationY(-100)
                                .alpha(1)
                                .duration(50)
                                .start();
                        ViewAnimator
                                .animate(butLayOut)
                                .translationY(-20)
                                .alpha(0)
                                .duration(400)
                                .start();
                        if(orderDetailBean.getState()==8) {
                            buttonTv.setVisibility(View.GONE);
                            refundTv.setVisibility(View.GONE);
                            driverInfo.setVisibility(View.VISIBLE);
                            if(mCollapsingToolbarLayout!=null) mCollapsingToolbarLayout.setTitle("订单完成");
                        }else {
                            driverInfo.setVisibility(View.GONE);
                        }
                        // Follows the same rules as the expanded branch, except that refund state
                        // 1 keeps the "异常单" title here; the else-if repeats the driver-panel hide
                        // for states other than 8 and 9.
                        if(orderDetailBean.getState()==9){
                            if(orderDetailBean.getDriverDto()!=null){
                                driverInfo.setVisibility(View.VISIBLE);
                            }else {
                                driverInfo.setVisibility(View.GONE);
                            }

                            if(mCollapsingToolbarLayout!=null) {
                                mCollapsingToolbarLayout.setTitle("异常单");
                                if(orderDetailBean.getRefundState()==2){
                                    mCollapsingToolbarLayout.setTitle("退款中");
                                }else if(orderDetailBean.getRefundState()==3){
                                    mCollapsingToolbarLayout.setTitle("退款完成");
                                }
                            }
                        }else if(orderDetailBean.getState()!=8){

                            driverInfo.setVisibility(View.GONE);
                        }

                        if(orderDetailBean.getState()==0){
                            driverInfo.setVisibility(View.GONE);
                            if(mCollapsingToolbarLayout!=null) mCollapsingToolbarLayout.setTitle("未支付");
                        }

                        if(orderDetailBean.getState()==1){
                            driverInfo.setVisibility(View.GONE);
                            if(mCollapsingToolbarLayout!=null) mCollapsingToolbarLayout.setTitle("超时未付款");
                        }

                        // Unlike the expanded branch, collapsing a state-2 order leaves the refund
                        // entries' visibility as it was.
                        if(orderDetailBean.getState()==2){
                            driverInfo.setVisibility(View.GONE);
                            if(mCollapsingToolbarLayout!=null) {
                                mCollapsingToolbarLayout.setTitle("待接单");
                                if(orderDetailBean.getRefundState()==2){
                                    mCollapsingToolbarLayout.setTitle("退款中");
                                }else if(orderDetailBean.getRefundState()==3){
                                    mCollapsingToolbarLayout.setTitle("退款完成");
                                }
                            }
                        }
                        break;
                }
            }

        });
        //伸缩布局头像加载
        if(orderDetailBean.getState()==8) {
            driverInfo.setVisibility(View.VISIBLE);
            OrderDetailBean.DriverDtoBean driverDto = orderDetailBean.getDriverDto();
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.personal_tx_1);
            if (!TextUtils.isEmpty(driverDto.getLogo()))
                Glide.with(OrderDetialsActivity.this).load(driverDto.getLogo()).apply(options).into(useLogo);//司机头像
            driver.setText(driverDto.getName());//司机名字
            // The rate is shown as a percentage label, so a rate of 98 reads "评分:98%". The phone
            // icon opens the dialer with the number prefilled through ACTION_DIAL, or shows a
            // toast when the number is empty.
            commentRatio.setText("评分:" + driverDto.getRate()+"%");
            //司机电话
            callTel.setOnClickListener(v -> {
                //调用系统去电功能
                if (TextUtils.isEmpty(driverDto.getTel()))
                    ToastUtils.showToast(OrderDetialsActivity.this, "暂无号码");
                else
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverDto.getTel())));
            });
        }
        // An empty service string shows a fixed "no service selected" message instead.
        if(!(TextUtils.isEmpty(orderDetailBean.getService()))) otherService.setText(orderDetailBean.getService());//其他服务
        else otherService.setText("没有选择服务");
        // Sets the initial title before any app bar state change. State 8 and any unlisted state
        // get a title only from the app bar listener.
        if(orderDetailBean.getState()==0){
            if(mCollapsingToolbarLayout!=null) mCollapsingToolbarLayout.setTitle("未支付");
        }else if(orderDetailBean.getState()==1){
            if(mCollapsingToolbarLayout!=null) mCollapsingToolbarLayout.setTitle("超时未付款");
        }else if(orderDetailBean.getState()==2){
            if(mCollapsingToolbarLayout!=null) {
                mCollapsingToolbarLayout.setTitle("待接单");
                if(orderDetailBean.getRefundState()==2){
                    mCollapsingToolbarLayout.setTitle("退款中");
                }else if(orderDetailBean.getRefundState()==3){
                    mCollapsingToolbarLayout.setTitle("退款完成");
                }
            }
        }else if(orderDetailBean.getState()==9){
            if(mCollapsingToolbarLayout!=null){
                mCollapsingToolbarLayout.setTitle("异常单");
                if(orderDetailBean.getRefundState()==2){
                    mCollapsingToolbarLayout.setTitle("退款中");
                }else if(orderDetailBean.getRefundState()==3){
                    mCollapsingToolbarLayout.setTitle("退款完成");
                }
            }
        }
        // Addresses are set only when non-empty, so an empty address leaves whatever text the
        // layout defines.
        if(!(TextUtils.isEmpty(orderDetailBean.getSendAddress().getAddress()))) sendAddress.setText(orderDetailBean.getSendAddress().getAddress());//发货地址
        if(!(TextUtils.isEmpty(orderDetailBean.getGetAddress().getAddress()))) recipientsAddress.setText(orderDetailBean.getGetAddress().getAddress());//收货地址
        // The same distance appears twice, here and in range below, each followed by KM.
        distance.setText(orderDetailBean.getDistance()+"KM");//总距离

        // All three values are epoch-second strings. The collect and expected times appear as
        // short HH:mm in the header and as MM-dd HH:mm in the detail rows.
        String creatTime = orderDetailBean.getCreatTime();
        String collectTime = orderDetailBean.getCollectTime();
        String exceptTime = orderDetailBean.getExceptTime();
        sendTime.setText(getStringTime(collectTime));//发货时间
        recipientsTime.setText(getStringTime(exceptTime));//送货时间
        getTime.setText(getDateTime(collectTime));//取件时间
        reachTime.setText(getDateTime(exceptTime));//收件时间
        createTime.setText(getDateTime(creatTime));//创建时间

        // sendType 1 to 5 selects both the vehicle name and the icon at carString index sendType -
        // 1, and other values leave both untouched. Each guard checks only that the list is
        // non-empty before reading its index.
        if(orderDetailBean.getSendType()==1){
            carType.setText("电动车");
            if(carString.size()>0 && !TextUtils.isEmpty(carString.get(0)))
                Glide.with(OrderDetialsActivity.this).load(carString.get(0)).into(carTypeImg);
        }else if(orderDetailBean.getSendType()==2){
            carType.setText("小面包车");
            if(carString.size()>0 && !TextUtils.isEmpty(carString.get(1)))
                Glide.with(OrderDetialsActivity.this).load(carString.get(1)).into(carTypeImg);
        }else if(orderDetailBean.getSendType()==3){
            carType.setText("中面包");
            if(carString.size()>0 && !TextUtils.isEmpty(carString.get(2)))
                Glide.with(OrderDetialsActivity.this).load(carString.get(2)).into(carTypeImg);
        }else if(orderDetailBean.getSendType()==4){
            carType.setText("小货车");
            if(carString.size()>0 && !TextUtils.isEmpty(carString.get(3)))
                Glide.with(OrderDetialsActivity.this).load(carString.get(3)).into(carTypeImg);
        }else if(orderDetailBean.getSendType()==5){
            carType.setText("中货车");
            if(carString.size()>0 && !TextUtils.isEmpty(carString.get(4)))
                Glide.with(OrderDetialsActivity.this).load(carString.get(4)).into(carTypeImg);
        }

        // Payment types 0, 1 and 2 each map to a fixed label, and any other value leaves the field
        // unchanged.
        if(orderDetailBean.getPayType()==0){
            payType.setText("支付宝");
        }else if(orderDetailBean.getPayType()==1){
            payType.setText("微信");
        }else if(orderDetailBean.getPayType()==2){
            payType.setText("余额");
        }

        // Speed state 0 is normal delivery and 1 is urgent delivery; other values leave the text
        // as it is.
        if(orderDetailBean.getSpeedState()==0){
            orderType.setText("普通送");
        }else if(orderDetailBean.getSpeedState()==1){
            orderType.setText("加急送");
        }

        if(!(TextUtils.isEmpty(orderDetailBean.getNo()))) orderNo.setText(orderDetailBean.getNo());//订单号

        // The remark value is cast to String before the empty check, and an empty note leaves the
        // layout's text in place.
        if(!(TextUtils.isEmpty((String) orderDetailBean.getPs()))) remarks.setText((String) orderDetailBean.getPs());//备注

        goodsWeight.setText(orderDetailBean.getWeight()+"KG");//货物重量

        range.setText(orderDetailBean.getDistance()+"KM");//货物距离

        // Fee values are appended after the yuan sign as their raw values, with no rounding or
        // fixed decimal places applied here.
        costPrice.setText("¥"+orderDetailBean.getFee());//费用

        yePrice.setText("¥"+orderDetailBean.getNightFee());//夜间费用

        premium.setText("¥"+orderDetailBean.getPremium());//加价费

        // A nonzero discount shows as the value followed by 折, so 8.5 reads "8.5折"; zero shows the
        // no-coupon message.
        if(orderDetailBean.getDiscount()!=0.0){
            coupon.setText(orderDetailBean.getDiscount()+"折");//优惠折扣
        }else {
            coupon.setText("未使用优惠券");
            couponMoney.setTextColor(getResources().getColor(R.color.gray1));//优惠卷金额

        }
        // A zero reduction still prints "-¥0.00", so the coupon amount row is never blank.
        if(orderDetailBean.getSubtractMoney()!=0.0){
            couponMoney.setText("-¥"+orderDetailBean.getSubtractMoney());//优惠卷金额
            couponMoney.setTextColor(getResources().getColor(R.color.red));//优惠卷金额
        }else {
            couponMoney.setText("-¥0.00");
            couponMoney.setTextColor(getResources().getColor(R.color.red));//优惠卷金额

        }

        // The paid amount is printed as its raw value followed by 元.
        totalPrice.setText(orderDetailBean.getPayMoney()+"元");//实付款


        // The floating menu's comment entry follows the same visibility rule as the commentOrder
        // button above.
        if(orderDetailBean.getCommentState()==0 || orderDetailBean.getCommentState()==2){
            comment.setVisibility(View.GONE);
        }else if(orderDetailBean.getCommentState()==1){
            comment.setVisibility(View.VISIBLE);
        }

        // Mirrors the buttonTv labels for the floating menu's refund entry, and the click handler
        // below again keys off the displayed text.
        if(orderDetailBean.getRefundState()==1){
            refundTv.setVisibility(View.VISIBLE);
            refundTv.setText("申请退款");
        }else if(orderDetailBean.getRefundState()==2){
            refundTv.setVisibility(View.VISIBLE);
            refundTv.setText("退款进度");
        }else if(orderDetailBean.getRefundState()==3){
            refundTv.setVisibility(View.VISIBLE);
            refundTv.setText("退款完成");
        }else {

            refundTv.setVisibility(View.GONE);
        }

        //点击事件
        refundTv.setOnClickListener(v -> {
            if(refundTv.getText().toString().trim().equals("申请退款")){
                Intent refundIntent = new Intent(this, RefundActivity.class);
                refundIntent.putExtra("orderBean1",orderDetailBean);
                startActivity(refundIntent);
            }else if(refundTv.getText().toString().trim().equals("退款进度") || refundTv.getText().toString().trim().equals("退款完成")){
                showRefundSchedule();
            }

        });

        //点击事件
        comment.setOnClickListener(v -> {
                Intent intent = new Intent(this, CommentRiderActivity.class);
                intent.putExtra("orderBean1",orderDetailBean);
                startActivity(intent);
        });

        //点击事件
        backHomeTv.setOnClickListener(v -> {
            Intent intent = new Intent(this, HomePagerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("orderBean1",orderDetailBean);
            startActivity(intent);
            finish();
        });

        //悬浮布局获取,另一个布局的宽、高
        item_LinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                item_LinearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //做操作的解析
                xuanfu_relativeLayout_width = xuanfu_RelativeLayout.getMeasuredWidth();
                xuanfu_relativeLayout_height = xuanfu_RelativeLayout.getMeasuredHeight();
                item_LinearLayout_width = item_LinearLayout.getMeasuredWidth();
                iv_dv_view_width = iv_dv_view.getMeasuredWidth();

            }
        });

        // Reads the display metrics again through the activity's own window manager and keeps the
        // width in the field this time.
        DisplayMetrics windowMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(windowMetrics);
        screenWidth = windowMetrics.widthPixels;

        //悬浮按钮点击事件
        iv_dv_view.setOnClickListener(v -> {
            // An odd count spins the button and slides the menu out, and an even count hides the
            // menu without any animation.
            if (clickCount % 2 == 1) {

                // One run plus 9 repeats gives ten 80 ms full turns around the button's center,
                // about 800 ms of spinning; fillAfter keeps the final frame.
                RotateAnimation ra = new RotateAnimation(0f,360f,RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                ra.setInterpolator(new DecelerateInterpolator());
                ra.setDuration(80);
                ra.setRepeatCount(9);
                ra.setFillAfter(true);
                iv_dv_view.setAnimation(ra);
                iv_dv_view.startAnimation(ra);

                // The menu is made visible before the slide starts, so the movement can be seen
                // from its first frame.
                item_LinearLayout.setVisibility(View.VISIBLE);
                //设置属性动画
                ObjectAnimator animator = ObjectAnimator.ofFloat(item_LinearLayout, "translationX",
                        new float[]{iv_dv_view.getLeft(), (item_LinearLayout.getLeft()-250)});
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(item_LinearLayout, "alpha",
                        new float[]{0f, 1f});
                AnimatorSet set = new AnimatorSet();

                set.play(fadeAnimator).with(animator);
                //属性动画播放时间
                animator.setDuration(1500);
                //设置插值器参数
                animator.setInterpolator(new OvershootInterpolator(2F));
                // Slides the menu along x from the button's left edge to 250 pixels left of the
                // menu's own left edge, over 1.5 s. The overshoot tension of 2 makes it pass the
                // end point and settle back.
                animator.start();

               // The listener is attached after start() but still receives onAnimationEnd, because
               // the animation finishes on a later frame.
               animator.addListener(new Animator.AnimatorListener() {
                   @Override
                   public void onAnimationStart(Animator animation) {

                   }

                   @Override
                   public void onAnimationEnd(Animator animation) {
                           // Lays the text row out from x = 15 to the menu width minus the button
                           // width, using the sizes captured by the global layout listener, so the
                           // text stops short of the button.
                           item_text.layout(15, item_text.getTop(), item_LinearLayout_width-iv_dv_view_width, item_text.getBottom());
                           item_text.setVisibility(View.VISIBLE);
                   }

                   @Override
                   public void onAnimationCancel(Animator animation) {
                   }

                   @Override
                   public void onAnimationRepeat(Animator animation) {
                   }
               });

            } else {

                // INVISIBLE keeps the menu's space in the layout, so its measured size and
                // position stay valid for the next open.
                item_LinearLayout.setVisibility(View.INVISIBLE);

            }
            // Incremented on every tap, so the parity alternates between opening and closing.
            clickCount++;
        });
    }

    /**
     * //退款流程
     */
    @SuppressLint("ResourceAsColor")
    private void showRefundSchedule() {
        //退款流程弹出框

        View dialogView = LayoutInflater.from(this).inflate(R.layout.refund_flow_dialog, null);
        // Tapping the dialog's main layout opens the full refund progress screen with the order,
        // and the dialog itself stays open.
        dialogView.findViewById(R.id.refundLayout).setOnClickListener(v -> {
            Intent intent = new Intent(this,RefundScheduleActivity.class);
            intent.putExtra("orderBean1",orderDetailBean);
            startActivity(intent);
        });

        RelativeLayout refundRelativeLayout = (RelativeLayout) dialogView.findViewById(R.id.refundLayout); //父布局
        // 初始化控件
        sqDx    = (ImageView) dialogView.findViewById(R.id.sq_dx); //申请icon
        sqTime    = (TextView) dialogView.findViewById(R.id.sq_time);//申请时间
        fristLine    = dialogView.findViewById(R.id.frist_line);//第一条线
        cwSh = (ImageView) dialogView.findViewById(R.id.cw_sh); //财务审核
        cwshTime    = (TextView) dialogView.findViewById(R.id.cwsh_time);//审核时间
        secondLine    = dialogView.findViewById(R.id.second_line);//第二条线
        dcDx     = (ImageView) dialogView.findViewById(R.id.dk_img);  //打款
        dkTime    = (TextView) dialogView.findViewById(R.id.dk_time);//打款时间
        threeLine    = dialogView.findViewById(R.id.three_line);//第三条线
        dsfDx  = (ImageView) dialogView.findViewById(R.id.dsf_img);  //对手方
        dsfTime  = (TextView) dialogView.findViewById(R.id.dsf_time);//最后退款时间
        fourLine    = dialogView.findViewById(R.id.four_line);//第四条线
        refundPrice   = (TextView)dialogView.findViewById(R.id.refundPrice);//退款金额
        tkDx = (ImageView) dialogView.findViewById(R.id.tk_dx); //退款icon
        refundTitle    = (TextView) dialogView.findViewById(R.id.refund_title);//退款标题
        tkTime   = (TextView) dialogView.findViewById(R.id.tk_time);//最后金额时间
        sm   = (TextView) dialogView.findViewById(R.id.sm);//说明
        ImageView dimiss = (ImageView) dialogView.findViewById(R.id.dimiss); //关闭退款
        dimiss.setVisibility(View.VISIBLE);
        // The height is MyApp.screenHeight minus 260 passed through DensityUtil.dq2px, and the
        // width fills the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dq2px(this, MyApp.screenHeight-260));
        refundRelativeLayout.setLayoutParams(layoutParams);
        // The dialog is built and shown in one chain, so the window animation and gravity below
        // are applied to an already-showing dialog.
        final Dialog dialog = DialogUIUtils.showCustomAlert(this, dialogView, Gravity.CENTER, true, false).show();
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation); //设置弹出动画
        dialog.getWindow().setGravity(Gravity.CENTER); //居中

        // Refund state 2 checks the first four steps and colors the three lines between them, and
        // the final step and fourth line keep their layout look. A state other than 2 or 3 shows
        // the dialog with nothing marked.
        if(orderDetailBean.getRefundState() == 2){
            sqDx.setImageResource(R.mipmap.dx);//申请对勾
            cwSh.setImageResource(R.mipmap.dx);//财务审核对勾
            dcDx.setImageResource(R.mipmap.dx);//打款中对勾
            dsfDx.setImageResource(R.mipmap.dx);//对手方对勾第1

            fristLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//第一~二条线颜色
            secondLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//第二~三条线颜色
            threeLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//第三~四条线颜色
            refundPrice.setText("退款金额：¥" + orderDetailBean.getRefundMoney());//退款金额
            //遍历所有退款时间
            if(!TextUtils.isEmpty(orderDetailBean.getRefundTime())){
                String refundTime = orderDetailBean.getRefundTime();
                // This pattern has 年, 月 and 日 in it. Indices 5 to 11 give "MM月dd日 " and indices 12
                // to 16 give "HH:mm", so the joined text is "MM月dd日 HH:mm".
                SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Long intTime = new Long(refundTime);
                Date date = new Date(intTime * 1000L);
                String   result = sdf.format(date);
                String str = result.substring(5,12)+result.substring(12,17);
                // The order carries a single refund timestamp, so the same text goes to all four
                // step labels.
                sqTime.setText(str);//申请时间
                cwshTime.setText(str);//财务审核时间
                dkTime.setText(str);//打款时间
                dsfTime.setText(str);//最后退款时间
                // The explanation line is hidden while the refund is still in progress.
                sm.setVisibility(View.GONE);
            }

        }

        //到账
        if(orderDetailBean.getRefundState() == 3){
            sqDx.setImageResource(R.mipmap.dx);//申请对勾
            cwSh.setImageResource(R.mipmap.dx);//财务审核对勾
            dcDx.setImageResource(R.mipmap.dx);//打款中对勾
            dsfDx.setImageResource(R.mipmap.dx);//对手方对勾
            tkDx.setImageResource(R.mipmap.dx);//退款到账对勾

            fristLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//第一~二条线颜色
            secondLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//第二~三条线颜色
            threeLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//第三~四条线颜色
            fourLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//第四~五条线颜色
            refundPrice.setText("退款金额：¥" + orderDetailBean.getRefundMoney());//退款金额

            //遍历所有退款时间
            if(!TextUtils.isEmpty(orderDetailBean.getRefundTime())){
                String refundTime = orderDetailBean.getRefundTime();
                SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Long intTime = new Long(refundTime);
                Date date = new Date(intTime * 1000L);
                String   result = sdf.format(date);
                String str = result.substring(5,12)+result.substring(12,17);
                sqTime.setText(str);//申请时间
                cwshTime.setText(str);//财务审核时间
                dkTime.setText(str);//打款时间
                dsfTime.setText(str);//最后退款时间

                // The arrival time and the explanation text are filled only when both the refund
                // time and the refund-complete time are non-empty; otherwise the last step keeps
                // its layout text.
                if(!TextUtils.isEmpty((String) orderDetailBean.getRefundOkTime())){
                    String refundOkTime = (String) orderDetailBean.getRefundOkTime();
                    SimpleDateFormat sdfOK= new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                    Long intTimeOK = new Long(refundOkTime);
                    Date dateOK = new Date(intTimeOK * 1000L);
                    String   resultOK = sdfOK.format(dateOK);
                    String okTime = resultOK.substring(5,12)+resultOK.substring(12,17);
                    tkTime.setText(okTime); //退款到账时间
                    sm.setVisibility(View.VISIBLE);
                    // The message embeds the refund amount as its raw value.
                    sm.setText("商家同意了你的取消订单申请(￥"+orderDetailBean.getRefundMoney()+"退款于2个工作日内原路退回）");
                }

            }

        }

        //关闭退款弹出框
        dimiss.setOnClickListener(v -> dialog.dismiss());

    }

    public int dp2px(float value) {
       // Multiplies dp by the display density and truncates toward zero: 320 dp at density 3 gives
       // 960, and 10.5 dp at density 1.5 gives 15.
       return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
}

    //获取presenter
    @Override
    public BasePersenter initPresenter() {
        // Returns no presenter; everything shown comes from the Intent extras read in onCreate.
        return null;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView's findViewById calls can find any view.
        setContentView(R.layout.activity_order_detials);
        ImmersionBar.with(this).statusBarColor(R.color.colorgreen1).init();
        // Paired with the unregister in onDestroy, so setMessageEvent receives events only while
        // this activity exists.
        EventBus.getDefault().register(this);
        // The incoming key is "orderBean", while every screen started from here receives the order
        // as "orderBean1".
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderBean");
        carString = getIntent().getStringArrayListExtra("carType");
        initView();

    }

    /**
     * Empty body, so any data passed here is ignored.
     */
    @Override
    public void showData(DataReturnModel data) {

    }

    /**
     * Empty body, so messages passed here are not displayed.
     */
    @Override
    public void showToast(String msg) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; otherwise EventBus would keep a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the up arrow is consumed, and other items return the superclass
        // result.
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // 返回按钮直接退出
                finish();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    //订单评论信息通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMessageEvent(CommentEvent event) {
        // A set flag hides both comment entries, the header button and the floating menu item, and
        // a cleared flag changes nothing. ThreadMode.MAIN delivers on the UI thread, where these
        // view changes must run.
        if(event.isFlag()){
            comment.setVisibility(View.GONE);
            commentOrder.setVisibility(View.GONE);
        }


    }
}
