/*
 * Settings screen for coupon use, a floating box, five notification switches and a time value sent
 * to the server. onCreate asks the presenter for user info and restores the coupon and float-box
 * switches and the saved time text from local preferences; getUserInfo then sets the notification
 * switches from the server's values. Each tap flips a switch by incrementing its counter, and
 * notification switches send the new state with doPush. The time picker converts its choice to
 * seconds and sends it with uqDateTime. Replies come back as toasts or, for a push reply with code
 * 403, as a logout and close.
 */
package com.renleto.dragondelivery.MVP.setupSystem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bruce.pickerview.popwindow.TimePickerPopWin;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SetUpSystemActivity extends BaseMVPActivity<ISetUpView,SetUpPersenter> implements View.OnClickListener,ISetUpView{

    /**
     * Toggle counters start at 1 for a switch shown on and are set to 0 for one loaded as off, so
     * the first tap turns the switch over; after each tap, odd means on.
     */
    private int useCouponCount=1;
    private int rechargeCount=1;
    private int driverOrderCount=1;
    private int driverShopCount=1;
    private int driverServicedCount=1;
    private int refundCount=1;
    private int floatBoxCount=1;
    /**
     * Type codes, 1 to 5, sent as the "type" parameter of doPush to say which notification a
     * switch controls.
     */
    private int driverTakeInform=1;
    private int driverArriveInform=2;
    private int driverOkInfrom=3;
    private int rechargeInform=4;
    private int refundInfrom=5;
    /**
     * Last state sent, 1 for on and 0 for off; each switch case overwrites it before use.
     */
    private int state=1;
    private ImageView useCoupon,rechargeSuccess,driverOrder,driverShop,driverServiced,refundSuccess,floatBox;
    private TextView uqdatetime;
    /**
     * Time choice in seconds, as a decimal string, sent as meituanTime by uqDateTime.
     */
    private String meituantime;
    /**
     * Text of the last time choice, as shown in uqdatetime and written by saveDateTime.
     */
    private String spdatetime;
    /**
     * Parts of the picked time in seconds, summed into meituantime.
     */
    private long daySeconds;
    private long minuteSeconds;
    private long hourSeconds;
    private LinearLayout timedate,datetimelayout,setupt;
    private int ismeiTuanbind,approveState;

    /**
     * Writes the time text to the "time" preferences under "datetime", the key onCreate reads
     * back; commit writes it before returning.
     */
    private void saveDateTime(String datatime) {
        SharedPreferences sharedPreferences = this.getSharedPreferences("time", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("datetime",datatime);
        editor.commit();
    }
    /**
     * Binds the views, darkens the status bar and pads the title bar for it, and routes taps on
     * the back button, switches and time row to onClick.
     */
    private void initView(){
        LinearLayout custTitle = (LinearLayout) findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this,custTitle);
        ImageView comIvBack = (ImageView) findViewById(R.id.comIvBack);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("系统设置");
        useCoupon= (ImageView) findViewById(R.id.useCoupon);
        rechargeSuccess= (ImageView) findViewById(R.id.rechargeSuccess);
        driverOrder= (ImageView) findViewById(R.id.driverOrder);
        driverShop= (ImageView) findViewById(R.id.driverShop);
        driverServiced= (ImageView) findViewById(R.id.driverServiced);
        refundSuccess= (ImageView) findViewById(R.id.refundSuccess);
        uqdatetime= (TextView) findViewById(R.id.uqdataTime);
        timedate= (LinearLayout) findViewById(R.id.timeDate);
        datetimelayout= (LinearLayout) findViewById(R.id.dateTime);
        floatBox= (ImageView) findViewById(R.id.floatBoxSuccess);
        setupt= (LinearLayout) findViewById(R.id.setupt);

        floatBox.setOnClickListener(this);
        comIvBack.setOnClickListener(this);
        useCoupon.setOnClickListener(this);
        rechargeSuccess.setOnClickListener(this);
        driverOrder.setOnClickListener(this);
        driverShop.setOnClickListener(this);
        driverServiced.setOnClickListener(this);
        rechargeSuccess.setOnClickListener(this);
        refundSuccess.setOnClickListener(this);
        timedate.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_system);
        initView();
        HashMap<String, Object> map = new HashMap<>();
        // User info arrives later through getUserInfo; until then the notification counters stay
        // at 1, so a tap in that gap turns a switch off.
        getPersenter().getUserInfo(APIs.USERINFO, map);
        // Coupon and float-box states are kept only in local preferences, defaulting to on; an off
        // value also zeroes the counter so the next tap turns it on.
        if (SpUtil.getBoolean(this,"useCoupon",true)){
            useCoupon.setImageResource(R.mipmap.xtsz_dkan_1);
        }else {
            useCoupon.setImageResource(R.mipmap.xtsz_gban_1);
            useCouponCount=0;
        }
        if (SpUtil.getBoolean(this,"showFox",true)){
            floatBox.setImageResource(R.mipmap.xtsz_dkan_1);
        }else {
            floatBox.setImageResource(R.mipmap.xtsz_gban_1);
            floatBoxCount=0;
        }

        // Same preferences file and key that saveDateTime writes.
        SharedPreferences mySharedPreferences = getSharedPreferences("time", Activity.MODE_PRIVATE);
        //使用getString方法获得value，注意第2个参数是value的默认值
        String datetime = mySharedPreferences.getString("datetime", "2时0分");
        uqdatetime.setText(datetime);

    }

    /**
     * Sends meituantime, which the time picker sets just before calling this.
     */
    private void uqDateTime(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("meituanTime", meituantime);
        getPersenter().getMeiTuanTime(APIs.MEITUAN_TIME, map);
    }
    /**
     * type is one of the 1-to-5 codes and state is 1 or 0; the reply comes back through showData
     * or showToast.
     */
    private void doPush(int type,int state) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("state", state);
        getPersenter().getPush(APIs.SETPUSH, map);
    }

    @Override
    public SetUpPersenter initPresenter() {
        return new SetUpPersenter();
    }

    @Override
    public void getUserInfo(UserInfo data) {
        // The locals below shadow the type-code fields with the server's states, so the fields
        // keep 1 to 5 for doPush. Each state of 1 shows a switch on; any other value shows it off
        // and zeroes its counter. Only approval state 3 shows the setupt section.
        UserInfo.ShopInformBean shopInform = data.getShopInform();
        int driverArriveInform = shopInform.getDriverArriveInform();
        int driverOkInfrom = shopInform.getDriverOkInfrom();
        int driverTakeInform = shopInform.getDriverTakeInform();
        int rechargeInform = shopInform.getRechargeInform();
        int refundInfrom = shopInform.getRefundInfrom();
        ismeiTuanbind = data.getIsMeiTuanBind();
        approveState = data.getApproveState();
        if (approveState==3){
            setupt.setVisibility(View.VISIBLE);
        }else {
            setupt.setVisibility(View.GONE);
        }
        if (driverArriveInform==1){
            driverShop.setImageResource(R.mipmap.xtsz_dkan_1);
        }else {
            driverShop.setImageResource(R.mipmap.xtsz_gban_1);
            driverShopCount=0;
        }
        if (driverOkInfrom==1){
            driverServiced.setImageResource(R.mipmap.xtsz_dkan_1);
        }else {
            driverServiced.setImageResource(R.mipmap.xtsz_gban_1);
            driverServicedCount=0;
        }
        if (driverTakeInform==1){
            driverOrder.setImageResource(R.mipmap.xtsz_dkan_1);
        }else {
            driverOrder.setImageResource(R.mipmap.xtsz_gban_1);
            driverOrderCount=0;
        }
        if (rechargeInform==1){
            rechargeSuccess.setImageResource(R.mipmap.xtsz_dkan_1);
        }else {
            rechargeSuccess.setImageResource(R.mipmap.xtsz_gban_1);
            rechargeCount=0;
        }
        if (refundInfrom==1){
            refundSuccess.setImageResource(R.mipmap.xtsz_dkan_1);
        }else {
            refundSuccess.setImageResource(R.mipmap.xtsz_gban_1);
            refundCount=0;
        }
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        // Only 200 and 403 reach here from the model; on 403 the logout event is posted before the
        // screen closes.
        if (dataReturnModel.getCode() == 200) {
            ToastUtils.showToast(this, dataReturnModel.getMsg());
        }else if (dataReturnModel.getCode() == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, dataReturnModel.getMsg());
            finish();
        }
    }

    @Override
    public void showMeiTuanTime(DataReturnModel dataReturnModel) {
        // A 403 reply reaches here too but shows nothing, unlike showData.
        if (dataReturnModel.getCode() == 200) {
            ToastUtils.showToast(this, dataReturnModel.getMsg());
        }
    }

    @Override
    public void showMeiTuanTimeToast(String str) {
        // Receives refusals and network errors of the time request.
        ToastUtils.showToast(this, str);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comIvBack:
                finish();
                break;
            case R.id.floatBoxSuccess:
                // The new state is posted on the default EventBus as a FloatBoxEvent and saved
                // under "showFox", the key onCreate reads.
                floatBoxCount++;
                if (floatBoxCount%2!=0){//显示关闭浮标
                    EventBus.getDefault().post(new FloatBoxEvent(true));
                    floatBox.setImageResource(R.mipmap.xtsz_dkan_1);
                    SpUtil.putBoolean(this,"showFox",true);
                }else {
                    EventBus.getDefault().post(new FloatBoxEvent(false));
                    floatBox.setImageResource(R.mipmap.xtsz_gban_1);
                    SpUtil.putBoolean(this,"showFox",false);
                }
                break;
            case R.id.timeDate:
                // The lambda's spdatetime is the picker's own text and shadows the field, which is
                // reached as this.spdatetime. A day value other than 0 or 1 leaves everything
                // unchanged and sends nothing.
                new TimePickerPopWin.Builder(SetUpSystemActivity.this, (day, hour, minute, spdatetime) -> {
                    // A zero choice is refused with a one-minute-minimum toast, and nothing is
                    // sent or saved.
                    if (day==0&&hour==0&&minute==0){
                        Toast.makeText(SetUpSystemActivity.this, "时间最小为1分钟", Toast.LENGTH_SHORT).show();
                    }else if (day==0){
                        // Date(long) keeps the number given, so getTime returns hour times 3600
                        // unchanged; for 2 hours 30 minutes this gives 7200 plus 1800, sent as
                        // "9000".
                        Date hourDate = new Date(hour*60*60);
                        hourSeconds = hourDate.getTime();
                        Date minuteDate = new Date(minute*60);
                        minuteSeconds = minuteDate.getTime();
                        // With no hours the text shows minutes only; in both cases the text is
                        // built here rather than taken from the picker.
                        if (hour==0){
                            uqdatetime.setText(minute+"分");
                            this.spdatetime=minute+"分";
                            saveDateTime(this.spdatetime);
                        }else {
                            uqdatetime.setText(hour+"时"+minute+"分");
                            this.spdatetime=hour+"时"+minute+"分";
                            saveDateTime(this.spdatetime);
                        }
                        long timeDate = minuteSeconds+hourSeconds;
                        Log.e("timeDate", hourSeconds +"秒+"+minuteSeconds+"秒");
                        this.meituantime=String.valueOf(timeDate);
                        Log.e("timeDate",this.meituantime);
                        uqDateTime();
                    }else if (day==1){
                        // One day counts 86400 seconds, and zero hours or minutes give 0 directly.
                        // For 1 day 3 hours 0 minutes the sum is 86400 + 10800 + 0, sent as
                        // "97200".
                        Date dayDate = new Date(day*24*60*60);
                        this.daySeconds = dayDate.getTime();
                        if (hour==0){
                            hourSeconds=0;
                        }else {
                            Date hourDate = new Date(hour*60*60);
                            hourSeconds = hourDate.getTime();
                        }
                        if (minute==0){
                            minuteSeconds=0;
                        }else {
                            Date minuteDate = new Date(minute*60);
                            minuteSeconds = minuteDate.getTime();
                        }
                        long datetimeDay = this.daySeconds+minuteSeconds+hourSeconds;
                        Log.e("timeDate1",this.daySeconds +"秒+"+minuteSeconds+"秒"+"+"+hourSeconds+"秒");
                        this.meituantime=String.valueOf(datetimeDay);
                        Log.e("timeDate1",this.meituantime);
                        // Here the picker's own text is shown and saved, whereas the day-0 branch
                        // builds its own.
                        uqdatetime.setText(spdatetime);
                        this.spdatetime=spdatetime;
                        saveDateTime(this.spdatetime);
                        uqDateTime();
                    }
                })
                        .textConfirm("确认")
                        .textCancel("取消")
                        .btnTextSize(16) // button text size
                        .viewTextSize(25) // pick view text size
                        .colorCancel(Color.parseColor("#999999")) // color of cancel button
                        .colorConfirm(Color.parseColor("#009900"))// color of confirm button
                        .build()
                        .showPopWin(SetUpSystemActivity.this);
                break;
            case R.id.useCoupon:
                // The coupon switch is kept under "useCoupon" in local preferences, which onCreate
                // reads; unlike the notification switches it sends no request.
                useCouponCount++;
                if (useCouponCount%2!=0){//是
                    state=1;
                    useCoupon.setImageResource(R.mipmap.xtsz_dkan_1);
                    SpUtil.putBoolean(this,"useCoupon",true);
                }else {
                    state=0;
                    useCoupon.setImageResource(R.mipmap.xtsz_gban_1);
                    SpUtil.putBoolean(this,"useCoupon",false);
                }
                break;
            case R.id.rechargeSuccess:
                // Each notification switch follows the same steps: the counter goes up, odd means
                // on, state becomes 1 or 0, and doPush sends the switch's type code, here
                // rechargeInform, 4. The image changes right away, before any reply, and stays
                // even if the request fails.
                rechargeCount++;
                if (rechargeCount%2!=0){//是
                    state=1;
                    doPush(rechargeInform,state);
                    rechargeSuccess.setImageResource(R.mipmap.xtsz_dkan_1);
                }else {
                    state=0;
                    doPush(rechargeInform,state);
                    rechargeSuccess.setImageResource(R.mipmap.xtsz_gban_1);
                }
                break;
            case R.id.driverOrder:
                // Sends type driverTakeInform, 1, with the same steps as rechargeSuccess.
                driverOrderCount++;
                if (driverOrderCount%2!=0){//是
                    state=1;
                    doPush(driverTakeInform,state);
                    driverOrder.setImageResource(R.mipmap.xtsz_dkan_1);
                }else {
                    state=0;
                    doPush(driverTakeInform,state);
                    driverOrder.setImageResource(R.mipmap.xtsz_gban_1);
                }
                break;
            case R.id.driverShop:
                // Sends type driverArriveInform, 2, with the same steps as rechargeSuccess.
                driverShopCount++;
                if (driverShopCount%2!=0){//是
                    state=1;
                    doPush(driverArriveInform,state);
                    driverShop.setImageResource(R.mipmap.xtsz_dkan_1);
                }else {
                    state=0;
                    doPush(driverArriveInform,state);
                    driverShop.setImageResource(R.mipmap.xtsz_gban_1);
                }
                break;
            case R.id.driverServiced:
                // Sends type driverOkInfrom, 3, with the same steps as rechargeSuccess.
                driverServicedCount++;
                if (driverServicedCount%2!=0){//是
                    state=1;
                    doPush(driverOkInfrom,state);
                    driverServiced.setImageResource(R.mipmap.xtsz_dkan_1);
                }else {
                    state=0;
                    doPush(driverOkInfrom,state);
                    driverServiced.setImageResource(R.mipmap.xtsz_gban_1);
                }
                break;
            case R.id.refundSuccess:
                // Sends type refundInfrom, 5, with the same steps as rechargeSuccess.
                refundCount++;
                if (refundCount%2!=0){//是
                    state=1;
                    doPush(refundInfrom,state);
                    refundSuccess.setImageResource(R.mipmap.xtsz_dkan_1);
                }else {
                    state=0;
                    doPush(refundInfrom,state);
                    refundSuccess.setImageResource(R.mipmap.xtsz_gban_1);
                }
                break;
        }
    }
}
