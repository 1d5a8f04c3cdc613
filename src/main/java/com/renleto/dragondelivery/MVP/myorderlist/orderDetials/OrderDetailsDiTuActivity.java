/*
 * Shows one delivery order's details over a map. onCreate reads the serialized order and a list of
 * vehicle image URLs from the launching Intent and derives the sender, recipient and (when a
 * driver is attached) driver coordinates. It also works out a half-screen pixel offset, then calls
 * initView to fill the text views and wire the buttons, and init to set up the map and its
 * markers. Every listener reads the shared orderDetailBean, and the refund buttons branch on their
 * own label to open either the refund form or a refund progress dialog. The toolbar fades in as
 * the page scrolls, a floating arrow toggles a sliding panel, and dialing the driver goes through
 * a CALL_PHONE permission check.
 */
package com.renleto.dragondelivery.MVP.myorderlist.orderDetials;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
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
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.MScrollView;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * Implements LocationSource so a map can start and stop location updates through
 * activate/deactivate, AMapLocationListener to receive those fixes, and InfoWindowAdapter to
 * supply marker popups.
 */
public class OrderDetailsDiTuActivity extends BaseMVPActivity implements LocationSource, AMapLocationListener, AMap.InfoWindowAdapter {
    private TextView tvTitle;
    private LinearLayout laybackbg;

    private ImageView callTel;
    private  ImageView sqDx,cwSh,dcDx,dsfDx,tkDx;
    private  TextView sqTime,cwshTime,dkTime,dsfTime,refundTitle,tkTime,sm;
    /**
     * Taken from the order in initView and read again by the call button and
     * onRequestPermissionsResult; it stays null when the order has no driver.
     */
    private OrderDetailBean.DriverDtoBean driverDto;
    private  View fristLine, secondLine,threeLine,fourLine;

    //拨打电话
    private void callPhone(String number) {
        // The "tel:" URI hands the number to the dialer through ACTION_DIAL, which shows the
        // number without placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        startActivity(intent);
    }


    /**
     * Built in onCreate before init runs; driverLaLng stays null when the order has no driver, and
     * setMap checks for that before adding a driver marker.
     */
    private LatLng  sendLaLng ,recipientsLaLng,driverLaLng ;
    private TextView sendAddress,recipientsAddress,premium,couponMoney,refundmoney,range,reachTime,otherService;

    private MapView mapView;
    private TextView refundPrice; //退款金额

    private ImageView carTypeImg; //车辆类型

    /**
     * Measured in dp, not pixels: onCreate sets it to the pixel height divided by the display
     * density.
     */
    private int screenHeight; //屏幕高度
    /**
     * Pixel offset of half the screen height, set in onCreate before initView. It is used as the
     * top margin of butLayout and as the scroll distance over which the toolbar becomes opaque.
     */
    private int heightTop = 0;//移动顶部

    private MScrollView myscrollView;//滚动条

    private TextView orderType;

    private LinearLayout butLayout;
    private TextView payType;
    private RoundImageView useLogo;

    private TextView aginOrder;

    private TextView driver;
    private TextView commentRatio;

    /**
     * Vehicle image URLs from the Intent extra "carType"; send type n reads element n-1.
     */
    private ArrayList<String> carString;

    private TextView sendTime;

    private TextView carType;
    public ImageView iv_dv_view;//右上角箭头图
    public LinearLayout item_text;
    private AMapLocationClientOption mLocationOption;
    private LinearLayout item_LinearLayout;
    private RelativeLayout xuanfu_RelativeLayout;//悬浮的布局
    /**
     * These sizes are filled only once the global layout callback in initView has run; before that
     * they are zero.
     */
    public int xuanfu_relativeLayout_width;   //悬浮布局的宽
    public int xuanfu_relativeLayout_height;  //悬浮布局的高
    public int item_LinearLayout_width;   // item里面的linearlayout 的宽
    public int iv_dv_view_width;  // item里面的imageview 的宽
    public int screenWidth; // 屏幕的宽（像素，如：1080px）
    /**
     * Starts at 1, so the first tap on the arrow is odd and opens the panel.
     */
    int clickCount=1;

    /**
     * Comes from the Intent extra "orderBean" and is read by nearly every method; it is passed on
     * to other screens under the key "orderBean1".
     */
    private OrderDetailBean orderDetailBean;
    private TextView goodsWeight, distance;

    /**
     * Must run after onCreate has set orderDetailBean, carString and heightTop, because it reads
     * all three. It fills the views from the order, attaches click listeners, and registers the
     * scroll and layout callbacks.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {

        LinearLayout toolbar = (LinearLayout) findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);                        //这是将文字和Icon设置为深色，以适配不同背景颜色
        StatusBarUtils.setPaddingSmart(this, toolbar);            //Toolbar设置沉浸式,给toolbar appBarLayout 添加状态栏高度的padding

        tvTitle = (TextView) findViewById(R.id.txtTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.baise));
        ImageView comIvBack = (ImageView) findViewById(R.id.comIvBack);

        comIvBack.setImageResource(R.mipmap.back_48);
        laybackbg = (LinearLayout) findViewById(R.id.custTitle);
        laybackbg.setBackgroundResource(R.color.lanse);


        // The title is set here but made fully transparent further down, so it only appears once
        // changeToolbarAlpha raises its alpha.
        tvTitle.setText("配送中");
        comIvBack.setOnClickListener(v -> finish());
        myscrollView=findViewById(R.id.myscroll);

        butLayout=findViewById(R.id.butLayout);//评价的布局
        butLayout.setVisibility(View.VISIBLE);
         refundmoney=findViewById(R.id.refundOrder);
         aginOrder=findViewById(R.id.orderagin);
         driverInfo=findViewById(R.id.driverInfo);//骑手信息的布局
        // The top margin of heightTop pixels moves the button panel down by half the screen; the
        // left and right margins are 25 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) butLayout.getLayoutParams();
        layoutParams.setMargins(25, heightTop, 25,0);//4个参数按顺序分别是左上右下
        butLayout.setLayoutParams(layoutParams);


        StatusBarUtils.setPaddingSmart(this, laybackbg);            //Toolbar设置沉浸式

        useLogo = findViewById(R.id.useLogo);//骑手头像
        driver=findViewById(R.id.driver);//骑手的姓名
        commentRatio=findViewById(R.id.commentRatio);//骑手的评分
        callTel=findViewById(R.id.callTel);

     // Driver setup sits in its own try block, so an exception while reading driver data only
     // prints a stack trace, and the rest of initView still runs.
     try {
         driverDto = orderDetailBean.getDriverDto();
         if (driverDto != null) {
             RequestOptions options = new RequestOptions();

             if (driverDto.getLogo() != null) {
                 Glide.with(this).load(driverDto.getLogo()).apply(options).into(useLogo);

             } else {//默认头像
                 options.placeholder(R.mipmap.personal_tx_1);
             }
             //骑手名字
             if (driverDto.getName() != null) {
                 driver.setText(driverDto.getName());

             } else {
                 driver.setText("暂无骑手信息");
             }
             //骑手评分
             if (driverDto.getRate() > 0) {

                 commentRatio.setText("评分:" + driverDto.getRate() + "%");//初始化骑手评分
             } else {
                 commentRatio.setText("暂无评分");//初始化骑手评分
             }

             // The number is read from driverDto when the button is tapped. An empty number shows
             // a toast; otherwise the permission check decides whether to dial now or after the
             // system prompt.
             callTel.setOnClickListener(v -> {
                 if (TextUtils.isEmpty(driverDto.getTel())) {
                     ToastUtils.showToast(OrderDetailsDiTuActivity.this, "暂无号码");
                 } else {
                     requestPermission(driverDto.getTel());
                 }
             });


         } else {
             driver.setText("暂无骑手信息");//初始化姓名
             commentRatio.setText("暂无评分");//初始化骑手评分
             callTel.setOnClickListener(v -> {
                 ToastUtils.showToast(OrderDetailsDiTuActivity.this, "暂无号码");

             });
         }
     }  catch (Exception e) {
         e.printStackTrace();
     }


        sendTime=findViewById(R.id.sendTime);//取件时间
        distance=findViewById(R.id.distance);

        recipientsTime=findViewById(R.id.recipientsTime);
        remarksLayout=findViewById(R.id.remarksLayout);
        remarks=findViewById(R.id.remarks);
        orderType=findViewById(R.id.orderType);
        getTime=findViewById(R.id.getTime);
        reachTime=findViewById(R.id.reachTime);
        goodsWeight=findViewById(R.id.goodsWeight);
        range=findViewById(R.id.range);

        orderNo=findViewById(R.id.orderNo);
        createTime=findViewById(R.id.createTime);
        payType=findViewById(R.id.payType);
        sendAddress=findViewById(R.id.sendAddress);
        recipientsAddress=findViewById(R.id.recipientsAddress);
        carTypeImg=findViewById(R.id.carTypeImg);
        carType=findViewById(R.id.carType);
        xuanfu_RelativeLayout=(RelativeLayout)findViewById(R.id.xuanfu_RelativeLayout);//悬浮布局
        iv_dv_view=(ImageView)findViewById(R.id.iv_dv_view);
        item_LinearLayout=(LinearLayout)findViewById(R.id.item_LinearLayout);
       item_text=(LinearLayout)findViewById(R.id.item_text);
        TextView  refundTv = findViewById(R.id.text1);
        couponMoney = findViewById(R.id.couponMoney);
        comment = findViewById(R.id.text2);
        TextView backHomeTv = findViewById(R.id.text3);

        // Refund state 1, 2 and 3 map to the labels "apply", "progress" and "done"; any other
        // state hides the button. The click handler below depends on these exact labels.
        if (orderDetailBean.getRefundState()==1){
            refundmoney.setVisibility(View.VISIBLE);
            refundmoney.setText("申请退款");
        }else if (orderDetailBean.getRefundState()==2){
            refundmoney.setVisibility(View.VISIBLE);
            refundmoney.setText("退款进度");
        }else if (orderDetailBean.getRefundState()==3){
            refundmoney.setVisibility(View.VISIBLE);
            refundmoney.setText("退款完成");
        }else{
            refundmoney.setVisibility(View.GONE);
        }


        otherService=findViewById(R.id.otherService);
        //申请退款
        refundmoney.setOnClickListener(v->{
           // Branches on the label shown, not on the refund state, so these strings must match the
           // ones set above character for character; trim removes any surrounding whitespace
           // first.
           if (refundmoney.getText().toString().trim().equals("申请退款")){
               Intent intenrefund=new Intent(OrderDetailsDiTuActivity.this,RefundActivity.class);
               intenrefund.putExtra("orderBean1",orderDetailBean);
               startActivity(intenrefund);
           }else if (refundmoney.getText().toString().trim().equals("退款进度") ||
                   refundmoney.getText().toString().trim().equals("退款完成")){
               showRefundSchedule();

           }

        });

        //跳转首页
        aginOrder.setOnClickListener(v->{

            Intent intentPager = new Intent(OrderDetailsDiTuActivity.this,HomePagerActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the current task so the home screen starts
            // as its only activity; finish then ends this screen as well.
            intentPager.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentPager.putExtra("orderBean1",orderDetailBean);
            startActivity(intentPager);
            finish();
        });

        // mutate() gives this view its own copy of the background drawable state, so the alpha
        // change does not affect other views that share the same drawable. The toolbar starts
        // fully transparent.
        laybackbg.getBackground().mutate().setAlpha(0);
        tvTitle.setAlpha(0);
        // Every scroll change recomputes the toolbar and arrow alpha from the current scroll
        // position.
        myscrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            changeToolbarAlpha();

        });


        //判断骑手的类型
        if (orderDetailBean.getSendType()==1){
            carType.setText("电动车");
            if (carString.size()>0&& !TextUtils.isEmpty(carString.get(0))){
                Glide.with(OrderDetailsDiTuActivity.this).load(carString.get(0)).into(carTypeImg);
            }
        }else if (orderDetailBean.getSendType()==2){

            carType.setText("小面包车");
            if (carString.size()>0&& !TextUtils.isEmpty(carString.get(1))){
                Glide.with(OrderDetailsDiTuActivity.this).load(carString.get(1)).into(carTypeImg);
            }
        }else if (orderDetailBean.getSendType()==3){
            carType.setText("中面包");
            if (carString.size()>0&& !TextUtils.isEmpty(carString.get(2))){
                Glide.with(OrderDetailsDiTuActivity.this).load(carString.get(2)).into(carTypeImg);
            }
        }else if (orderDetailBean.getSendType()==4){
            carType.setText("小货车");
            if (carString.size()>0&& !TextUtils.isEmpty(carString.get(3))){
                Glide.with(OrderDetailsDiTuActivity.this).load(carString.get(3)).into(carTypeImg);
            }
        }else if (orderDetailBean.getSendType()==5){
            carType.setText("中货车");
            if (carString.size()>0&& !TextUtils.isEmpty(carString.get(4))){
                Glide.with(OrderDetailsDiTuActivity.this).load(carString.get(4)).into(carTypeImg);
            }
        }

        //其他服务
        if (!TextUtils.isEmpty(orderDetailBean.getService())){
            otherService.setText(orderDetailBean.getService());
        }else{
            otherService.setText("没有选择服务");
        }

        costPrice = findViewById(R.id.costPrice);
        yePrice = findViewById(R.id.yePrice);
        premium = findViewById(R.id.premium);
        coupon = findViewById(R.id.coupon);
        totalPrice = findViewById(R.id.totalPrice);

        //寄送地址
        if (!TextUtils.isEmpty(orderDetailBean.getSendAddress().getAddress())){
            sendAddress.setText(orderDetailBean.getSendAddress().getAddress());
        }
        //收货地址
        if (!TextUtils.isEmpty(orderDetailBean.getGetAddress().getAddress())){
            recipientsAddress.setText(orderDetailBean.getGetAddress().getAddress());
        }


        distance.setText(orderDetailBean.getDistance()+"KM");
        //要求送达时间
        String exceptTime = orderDetailBean.getExceptTime();
        String creatTime = orderDetailBean.getCreatTime();
        String collectTime = orderDetailBean.getCollectTime();

        sendTime.setText(getStringTime(collectTime));
        recipientsTime.setText(getStringTime(exceptTime));


        getTime.setText(getDateTime(collectTime));
        reachTime.setText(getDateTime(exceptTime));
        createTime.setText(getDateTime(creatTime));
       // 支付方式 0:支付宝 1:微信支付 2:余额支付
         if (orderDetailBean.getPayType()==0){
             payType.setText("支付宝");

         }else if (orderDetailBean.getPayType()==1){
              payType.setText("微信");
         }else if (orderDetailBean.getPayType()==2){
             payType.setText("余额");

         }

         // 0:普通送 1:加急送
        if (orderDetailBean.getSpeedState()==0){
            orderType.setText("普通送");
        }else if (orderDetailBean.getSpeedState()==1){
             orderType.setText("加急送");
        }

        if (!TextUtils.isEmpty(orderDetailBean.getNo())){
            orderNo.setText(orderDetailBean.getNo());
        }

            goodsWeight.setText(orderDetailBean.getWeight()+"KG");
            range.setText(orderDetailBean.getDistance()+"KM");

            costPrice.setText("¥"+orderDetailBean.getPayMoney());
            yePrice.setText("¥"+orderDetailBean.getNightFee());
            premium.setText("¥"+orderDetailBean.getPremium());
            // A nonzero discount is shown with the 折 suffix, so 8 becomes "8折". Zero shows the
            // no-coupon text in red.
            if (orderDetailBean.getDiscount()!=0) {
                coupon.setText(orderDetailBean.getDiscount() + "折");
            }else{
                coupon.setText("未使用优惠券");
                coupon.setTextColor(getResources().getColor(R.color.red));
            }
            // Both branches color the text red. A zero reduction shows the fixed text "-¥:0.0元"
            // instead of the formatted amount.
            if (orderDetailBean.getSubtractMoney()!=0){
                couponMoney.setText("-¥"+orderDetailBean.getSubtractMoney()+"元");
                couponMoney.setTextColor(getResources().getColor(R.color.red));
            }else{
                couponMoney.setText("-¥:0.0元");
                couponMoney.setTextColor(getResources().getColor(R.color.red));
            }
            // The total shows payMoney, the same value as costPrice but with a 元 suffix instead of
            // a ¥ prefix.
            totalPrice.setText(orderDetailBean.getPayMoney()+"元");

        //判断评论的状态
        if (orderDetailBean.getCommentState()==0 || orderDetailBean.getCommentState()==2  ){
            comment.setVisibility(View.GONE);
        }else if (orderDetailBean.getCommentState()==1 ){
            comment.setVisibility(View.VISIBLE);
        }

        // This second refund entry repeats the state-to-label mapping of refundmoney, and its
        // click handler uses the same label-driven branching.
        if (orderDetailBean.getRefundState()==1){
            refundTv.setVisibility(View.VISIBLE);
            refundTv.setText("申请退款");
        }else if (orderDetailBean.getRefundState()==2){
            refundTv.setVisibility(View.VISIBLE);
            refundTv.setText("退款进度");
        }else if (orderDetailBean.getRefundState()==3){
            refundTv.setVisibility(View.VISIBLE);
            refundTv.setText("退款完成");
        }else{
            refundTv.setVisibility(View.GONE);
        }
        refundTv.setOnClickListener(v->{
            if (refundTv.getText().toString().trim().equals("申请退款")){
                Intent intenrefund=new Intent(OrderDetailsDiTuActivity.this,RefundActivity.class);
                intenrefund.putExtra("orderBean1",orderDetailBean);
                startActivity(intenrefund);
            }else if (refundTv.getText().toString().trim().equals("退款进度") || refundTv.getText().toString().trim().equals("退款完成")){

                showRefundSchedule();

            }
        });

        //评论订单
        comment.setOnClickListener(v->{

            Intent intentrodercomm = new Intent(OrderDetailsDiTuActivity.this,CommentRiderActivity.class);
            intentrodercomm.putExtra("orderBean1",orderDetailBean);
            startActivity(intentrodercomm);

        });
        // 再来一单
        backHomeTv.setOnClickListener(v->{

            Intent intentPager = new Intent(OrderDetailsDiTuActivity.this,HomePagerActivity.class);
            intentPager.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intentPager.putExtra("orderBean1",orderDetailBean);
            startActivity(intentPager);
            finish();

        });


        //布局完成后获取悬浮布局各部分的尺寸
        item_LinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {

                item_LinearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                 xuanfu_relativeLayout_width = xuanfu_RelativeLayout.getMeasuredWidth();    //整个悬浮布局的宽
                 xuanfu_relativeLayout_height = xuanfu_RelativeLayout.getMeasuredHeight();   //整个悬浮布局的高
                 item_LinearLayout_width = item_LinearLayout.getMeasuredWidth();
                 iv_dv_view_width = iv_dv_view.getMeasuredWidth();

            }
        });

        //获取屏幕宽度（像素）
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        //悬浮的箭头按钮添加点击事件
        iv_dv_view.setOnClickListener(view -> {

// Opens the panel on odd clicks and hides it on even ones. clickCount advances on every click.
if (clickCount%2==1) {
    // Turns the arrow a full 360 degrees around its centre. Each run lasts 80 ms and a repeat
    // count of 9 gives 10 runs, so the spin takes 800 ms; fillAfter keeps the final angle, which
    // matches the start.
    Animation animation = new RotateAnimation(0.0f, 360.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setInterpolator(new DecelerateInterpolator());
    animation.setDuration(80);
    animation.setRepeatCount(9);
    animation.setFillAfter(true);


    iv_dv_view.setAnimation(animation);
    iv_dv_view.startAnimation(animation);
    item_LinearLayout.setVisibility(View.VISIBLE);
    // getLeft values are relative to each view's parent. The slide runs translationX from the
    // arrow's left edge to 250 px left of the panel's own left edge; for an arrow at 900 and a
    // panel at 600, translationX goes from 900 to 350.
    float arrowLeft = iv_dv_view.getLeft();
    float panelLeft = item_LinearLayout.getLeft();
  ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(item_LinearLayout,"translationX",arrowLeft,panelLeft-250);
    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(item_LinearLayout, "alpha",0.0f, 1.0f);

    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.play(fadeAnimator).with(slideAnimator);
    // The slide lasts 1500 ms. Overshoot tension 2.0 carries the panel past its end point before
    // it springs back.
    slideAnimator.setDuration(1500);
    slideAnimator.setInterpolator(new OvershootInterpolator(2.0f));//OvershootInterpolator越过终点后再回弹
    slideAnimator.start();
    // The listener is added after start(), but the end callback still arrives when the 1500 ms run
    // finishes.
    slideAnimator.addListener(new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            //动画执行完毕后，将文字布局显示出来
            item_text.layout(  15, item_text.getTop(),
                    item_LinearLayout_width-iv_dv_view_width, item_text.getBottom());
            item_text.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    });
}else{
    // An even tap only hides the panel, with no animation, so the next odd tap replays the spin
    // and the slide.
    item_LinearLayout.setVisibility(View.INVISIBLE);

}

    // The counter advances after either branch, so taps alternate between opening and hiding.
    clickCount++;
        });

    }


    //根据滚动位置改变toolbar透明度
    private void changeToolbarAlpha(){

        // Maps the scroll position to an alpha for the toolbar, the title and the arrow
        // background. Below heightTop-500 px everything stays transparent; beyond that point alpha
        // is scrollY/heightTop, capped at 1.
        int scrollY =myscrollView.getScrollY();//滚动条当前位置
       int heightTops = heightTop;


        Log.d(">>scrollY",scrollY+"");
        Log.d(">>screentop",heightTops+"");
        Log.d(">>if",scrollY-(heightTops-500 )+"");
        // Example with heightTop 960: scrollY 400 gives -60 and stays transparent; scrollY 480
        // gives ratio 0.5 and background alpha 127; from 960 on everything is fully opaque.
        if(scrollY-(heightTops-500)<0){

            laybackbg.getBackground().mutate().setAlpha(0);
            tvTitle.setAlpha(0);
            iv_dv_view.getBackground().mutate().setAlpha(0);
        }else {
            // Multiplying by 1.0f forces float division; integer division would give 0 for every
            // scroll position short of heightTop.
            float radio = Math.min(1, scrollY / (heightTops * 1.0f));
            Log.d(">>radio",radio+"");
            iv_dv_view.getBackground().mutate().setAlpha((int) (radio*255));
            laybackbg.getBackground().mutate().setAlpha((int) (radio*255));

            tvTitle.setAlpha(radio);

        }
    }

    /**
     * Converts dp to pixels using the display density and truncates the result to an int; at
     * density 3, 320 dp gives 960.
     */
    public int dp2px( float dpValue) {
       return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }


    /**
     * On API 23 and above, dials only if CALL_PHONE is already granted. Otherwise it asks with
     * request code 1 and does not keep the number; onRequestPermissionsResult reads the number
     * from driverDto again. Below API 23 it dials directly.
     */
    private void requestPermission(String phone) {
        // 检测是否已经有了权限，有了进行以后逻辑
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                callPhone(phone);
            }
        } else {
            callPhone(phone);
        }

    }

    private TextView costPrice, yePrice, coupon, totalPrice;

    private TextView getTime;

    private  TextView recipientsTime;

    private TextView orderNo,createTime;

    private TextView comment;


    //配送备注
    private LinearLayout remarksLayout;
    private TextView remarks;
    @Override
    public void showToast(String str) {

    }
    /**
     * Inflates the refund progress view, shows it in a centred dialog, then marks steps according
     * to the refund state. State 2 marks four dots and three lines; state 3 marks five dots and
     * four lines. Any other state keeps the layout's default look.
     */
    @SuppressLint("ResourceAsColor")
    private void showRefundSchedule(){
        View popView = LayoutInflater.from(this).inflate(R.layout.refund_flow_dialog,null);
        // Tapping anywhere on the progress layout opens the detailed refund schedule screen with
        // the order; the dialog is not dismissed.
        popView .findViewById(R.id.refundLayout).setOnClickListener(v->{
            Intent intenrefund=new Intent(OrderDetailsDiTuActivity.this,RefundScheduleActivity.class);
            intenrefund.putExtra("orderBean1",orderDetailBean);
            startActivity(intenrefund);

        });
        RelativeLayout refundLayout=popView.findViewById(R.id.refundLayout);
        sqDx=popView.findViewById(R.id.sq_dx);
        sqTime=popView.findViewById(R.id.sq_time);//申请时间
        fristLine=popView.findViewById(R.id.frist_line);
        cwSh=popView.findViewById(R.id.cw_sh);
        cwshTime=popView.findViewById(R.id.cwsh_time);
        secondLine=popView.findViewById(R.id.second_line);
        dcDx=popView.findViewById(R.id.dk_img);
        dkTime=popView.findViewById(R.id.dk_time);
        threeLine=popView.findViewById(R.id.three_line);
        dsfDx=popView.findViewById(R.id.dsf_img);//第三方审核
        dsfTime=popView.findViewById(R.id.dsf_time);
        fourLine=popView.findViewById(R.id.four_line);
        refundPrice=popView.findViewById(R.id.refundPrice);//退款金额
        tkDx=popView.findViewById(R.id.tk_dx);
        refundTitle=popView.findViewById(R.id.refund_title);
        tkTime=popView.findViewById(R.id.tk_time);
        sm=popView.findViewById(R.id.sm);//说明
        ImageView dimiss=popView.findViewById(R.id.dimiss);
        dimiss.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , DensityUtil.dq2px(OrderDetailsDiTuActivity.this,MyApp.screenHeight-260));

        refundLayout.setLayoutParams(layoutParams);
        //展示的动画效果
        Dialog dialog =   DialogUIUtils.showCustomAlert(this, popView, Gravity.CENTER, true, false).show();
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setGravity(Gravity.CENTER);

        if (orderDetailBean.getRefundState()==2){
            sqDx.setImageResource(R.mipmap.dx);//已点亮
            cwSh.setImageResource(R.mipmap.dx);//已点亮
            dcDx.setImageResource(R.mipmap.dx);//已点亮
            dsfDx.setImageResource(R.mipmap.dx);//已点亮

            fristLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//线颜色

            secondLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//线颜色
            threeLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//线颜色
            refundPrice.setText("退款金额：¥"+orderDetailBean.getRefundMoney());
            // refundTime is epoch seconds, and a non-numeric value makes new Long throw
            // NumberFormatException. In the text formatted as yyyy年MM月dd日 HH:mm:ss, indices 5–11
            // hold "MM月dd日 " and 12–16 hold "HH:mm", so the year and seconds are dropped. The same
            // time is shown on all four finished steps.
            if (!TextUtils.isEmpty(orderDetailBean.getRefundTime())){

                String refundTime = orderDetailBean.getRefundTime();
                Long aLong = new Long(refundTime);
       SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");  //对时间戳的方式进行格式化
       String formatted = format.format(new Date(aLong * 1000L));
       String substring = formatted.substring(5,12);
       String substring1=formatted.substring(12,17);

       String stepTime= substring+substring1;

                sqTime.setText(stepTime);
                cwshTime.setText(stepTime);
                dkTime.setText(stepTime);
                dsfTime.setText(stepTime);
                sm.setVisibility(View.GONE);
            }

        }
        if (orderDetailBean.getRefundState()==3){
            sqDx.setImageResource(R.mipmap.dx);//已点亮
            cwSh.setImageResource(R.mipmap.dx);//已点亮
            dcDx.setImageResource(R.mipmap.dx);//已点亮
            dsfDx.setImageResource(R.mipmap.dx);//已点亮
            tkDx.setImageResource(R.mipmap.dx);//已点亮

            fristLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//线颜色

            secondLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//线颜色
            threeLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//线颜色
            fourLine.setBackgroundColor(getResources().getColor(R.color.colorgreen1));//线颜色
            refundPrice.setText("退款金额：¥"+orderDetailBean.getRefundMoney());
            if (!TextUtils.isEmpty(orderDetailBean.getRefundTime())){

               String refundTime = orderDetailBean.getRefundTime();
                Long aLong = new Long(refundTime);
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");  //对时间戳的方式进行格式化
                String formatted = format.format(new Date(aLong * 1000L));
                String substring = formatted.substring(5,12);
                String substring1=formatted.substring(12,17);

                String stepTime= substring+substring1;

                sqTime.setText(stepTime);
                cwshTime.setText(stepTime);
                dkTime.setText(stepTime);
                dsfTime.setText(stepTime);
                // refundOkTime is cast to String before the empty check. When it is present, it
                // fills the final step time with the same trimmed format and shows the note with
                // the refund amount.
                if (!TextUtils.isEmpty((String) orderDetailBean.getRefundOkTime())) {
                    String refundOkTime = (String) orderDetailBean.getRefundOkTime();
                    Long okLong = new Long(refundOkTime);
                    SimpleDateFormat okFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");  //对时间戳的方式进行格式化
                    String okFormatted = okFormat.format(new Date(okLong * 1000L));
                    String okDay = okFormatted.substring(5, 12);
                    String substring2 = okFormatted.substring(12, 17);
                    String okTime = okDay + substring2;
                    tkTime.setText(okTime);
                    sm.setVisibility(View.VISIBLE);
                    sm.setText("商家同意了你的取消订单申请(￥" + orderDetailBean.getRefundMoney() + "退款于2个工作日内原路退回）");

                  }
            }
        }


        // The close icon is the way out of the dialog that this method wires up.
        dimiss.setOnClickListener(v->{
            dialog.dismiss();
        });

    }


    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
     * set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;

    /**
     * Builds the location client only on the first call, for a single high-accuracy fix. Later
     * calls just replace the listener and start no new request.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //单次、高精度定位模式
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client, then clears it so the next activate builds a fresh one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private AMap aMap;
    private MyLocationStyle myLocationStyle;

    /**
     * The aMap guard means the map style and markers are set up once, however often init is
     * called.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setMap();
        }
    }


    /**
     * Hides the location button, the zoom controls and the my-location layer, and centres the
     * camera on the sender at zoom 19. It then adds the sender and recipient markers, plus a
     * driver marker whose icon depends on the send type.
     */
    private void setMap() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);//只定位一次，不移动视角
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // An exception while building the camera position is printed and skipped, so marker
        // placement still runs.
        try {
            LatLng sendPosition =
                    new LatLng(orderDetailBean.getSendAddress().getLat(), orderDetailBean.getSendAddress().getLng());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sendPosition, 19));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addMarkersToMap(sendLaLng,R.mipmap.ddxq_dwf_1);
        addMarkersToMap(recipientsLaLng,R.mipmap.ddxq_wws_1);

        // Send types outside 1 to 5 also get no driver marker.
        if (driverLaLng == null) {
            // No driver has the order yet, so there is no driver marker.
        } else if (orderDetailBean.getSendType()==1){

            addMarkersToMap(driverLaLng,R.mipmap.details_ddc_3);
        }else if (orderDetailBean.getSendType()==2){

            addMarkersToMap(driverLaLng,R.mipmap.details_xmbc_3);
        }else if (orderDetailBean.getSendType()==3){
            addMarkersToMap(driverLaLng,R.mipmap.details_zmbc_3);
        }else if (orderDetailBean.getSendType()==4){

            addMarkersToMap(driverLaLng,R.mipmap.details_xhc_3);
        }else if (orderDetailBean.getSendType()==5){
            addMarkersToMap(driverLaLng,R.mipmap.details_zhc_3);

        }

    }


    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(LatLng address, int iconRes) {
        // Builds the marker icon from an inflated layout, using iconRes as the image resource.
        View markerView = View.inflate(OrderDetailsDiTuActivity.this,R.layout.cartype_map_orderdetails,null);
        // The image resource is set on the inflated view before it is turned into the marker
        // bitmap.
        ImageView imageCarType = markerView.findViewById(R.id.car);//司机

          imageCarType.setImageResource(iconRes);

            // The adapter is set again on every call, always to this activity. markerOption and
            // marker are overwritten each time, so after setMap they refer to the last marker
            // added.
            aMap.setInfoWindowAdapter(this);
         markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(markerView)).perspective(true)
                        .position(address)
                        .autoOverturnInfoWindow(true)
                        .infoWindowEnable(true)
                        .draggable(true);
                marker = aMap.addMarker(markerOption);
                marker.showInfoWindow();

    }

    private MarkerOptions markerOption;
    private Marker marker;

    //将View绘制成Bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // Measures the view with no size limits, lays it out at the origin at its measured size,
        // and returns its drawing cache as the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    public void render(Marker marker, View convertView) {
    }

    @Override
    public View getInfoContents(Marker marker) {

        return null;
    }


    private LinearLayout driverInfo;

    /**
     * No presenter is created for this screen.
     */
    @Override
    public BasePersenter initPresenter() {
        return null;
    }


    /**
     * Order matters here: the order extra must be present because its coordinates are read at
     * once; mapView.onCreate must run before init calls getMap; heightTop must be set before
     * initView uses it.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_de_tu);

        // Registers for CommentEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();

        orderDetailBean = (OrderDetailBean) intent.getSerializableExtra("orderBean");
        carString = intent.getStringArrayListExtra("carType");

        sendLaLng = new LatLng(orderDetailBean.getSendAddress().getLat(),orderDetailBean.getSendAddress().getLng());
        recipientsLaLng = new LatLng(orderDetailBean.getGetAddress().getLat(),orderDetailBean.getGetAddress().getLng());
      if (orderDetailBean.getDriverDto()!=null) {
          driverLaLng = new LatLng(orderDetailBean.getDriverDto().getLat(), orderDetailBean.getDriverDto().getLng());
      }
        mapView = (MapView) findViewById(R.id.mapview);
        mapView.onCreate(savedInstanceState);  //创建地图,地图生命周期管理

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics(); //获取屏幕尺寸
        wm.getDefaultDisplay().getMetrics(dm);//获取屏幕尺寸
        int width = dm.widthPixels;  //获取屏幕宽
        int height = dm.heightPixels;  //获取屏幕高
        float density = dm.density;  //当前的逻辑密度(比例因子，用于调节不同屏幕的像素密度)
        int densityDpi = dm.densityDpi;   //期望的逻辑密度（120,160，213，240，320）
        // Example: a 1920 px tall screen at density 3 gives 640 dp; 640 - 320 = 320 dp, and dp2px
        // turns that back into 960 px for heightTop. With an odd height such as 641 dp,
        // subtracting the integer half keeps the larger half, 321 dp.
        screenHeight = (int) (height / density); //吧像素值转化成dp值
        heightTop = dp2px(screenHeight-screenHeight / 2);
        initView();
        init();

    }


    @Override
    public void showData(DataReturnModel model) {
        if (model.getCode() == 403) {

        }
    }

    /**
     * MapView needs the activity's lifecycle calls forwarded to it; onResume, onPause,
     * onSaveInstanceState and onDestroy below each pass theirs on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    //设置菜单按钮的监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                //设置返回键
                finish();
                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;

        }

        return returnVal;
    }


    //平台时间戳换算事件
    private String getStringTime(String cc_time) {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //例如：cc_time=1291778220
        Long lcc_time = new Long(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime.substring(11, 16);

    }

    //平台时间戳换算事件
    private String getDateTime(String cc_time) {
        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //例如：cc_time=1291778220
        Long lcc_time = new Long(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        String substring = re_StrTime.substring(5, 12);
        String substring1 = re_StrTime.substring(12, 16);
        return substring + substring1;

    }

    /**
     * Only a fix with error code 0 reaches the map's listener. A failed fix shows a toast and logs
     * its error code and message, and nothing happens while no listener is set.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                //获取关于当前定位的信息
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (latLng == null) {
                    latLng.clone();
                }


            } else {

                Toast.makeText(this, "定位失败 ", Toast.LENGTH_SHORT).show();
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                return;
            }
        }
    }


    /**
     * 权限检测反馈
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!TextUtils.isEmpty(driverDto.getTel())) {
                        callPhone(driverDto.getTel());
                    }

                } else {
                    Toast.makeText(this, "CALL_PHONE Denied", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }


    /**
     * Delivered on the main thread so it can change views directly. When the event's flag is true,
     * the comment button is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setMessageEvent(CommentEvent commentEvent) {
        if (commentEvent.isFlag()) {
            comment.setVisibility(View.GONE);
        }
    }



}
