/*
 * Shows the about screen: onCreate reads a customer-service bean and a city name from the
 * launching Intent, then initView fills in the version and service hours and wires the click
 * handlers. onClick routes each row: back posts a LocateEvent and finishes, feedback and privacy
 * open other screens, the service row asks before opening the dialer, share opens a bottom sheet
 * whose two buttons call wxshare, and the rider row opens a page whose locateId depends on the
 * city. The activity stays registered on the default EventBus from onCreate until onDestroy, and
 * during that time doCancel can close the share sheet.
 */
package com.renleto.dragondelivery.MVP.aboutQL;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.feedback.FeedBackActivity;
import com.renleto.dragondelivery.MVP.homepage.MoreBean;
import com.renleto.dragondelivery.MVP.setheart.WebViewActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.LocateEvent;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.wegiht.ButtomDialogView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关于青龙
 */
public class AboutQLActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout back,customService,privacy,feedback;
    private TextView version;
    /**
     * Comes from the bean extra in onCreate and must be non-null, because initView reads its
     * service hours and the service row reads its phone number.
     */
    MoreBean.CustomerServicesBean customerServices;
    ButtomDialogView buttomDialogView;
    private LinearLayout driver, shareQL;
    private String cityName;
    /**
     * Query value for the rider page; it stays "0" unless cityName matches one of the five cities
     * listed in onClick.
     */
    private String locateId = "0";

    /**
     * Must run after setContentView and after customerServices is read, because it looks up views
     * and calls getCustomerTime.
     */
    private void initView(){
        LinearLayout layout = findViewById(R.id.custTitle);
        ImageView comBack = findViewById(R.id.comIvBack);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, layout);

        TextView txt = (TextView) findViewById(R.id.txtTitle);
        txt.setText("关于青龙");

        version = (TextView)findViewById(R.id.version);
        version.setText("v"+ DataInfo.getVersionName(this));
        customService = (LinearLayout)findViewById(R.id.customService);
        privacy = (LinearLayout)findViewById(R.id.privacy);
        feedback = (LinearLayout)findViewById(R.id.feedback);
        TextView dateTime = (TextView) findViewById(R.id.dateTime);//客服时间
        String customerTime = customerServices.getCustomerTime();
        // A null time from the bean falls back to a fixed weekly schedule string.
        if (customerTime!=null){
            dateTime.setText(customerTime);
        }else {
            dateTime.setText("周一至周日 09:00—21:00");
        }
        comBack.setOnClickListener(this);
        customService.setOnClickListener(this);
        privacy.setOnClickListener(this);
        feedback.setOnClickListener(this);

        driver = (LinearLayout)findViewById(R.id.driver);
        shareQL = (LinearLayout)findViewById(R.id.shareQL);
        driver.setOnClickListener(this);
        shareQL.setOnClickListener(this);
    }

    // 分享view
    private void shareView(){
        // Each call inflates a new sheet and replaces buttomDialogView, so doCancel and the cancel
        // button close the most recent sheet.
        View inflate = LayoutInflater.from(this).inflate(R.layout.share_wx_layout, null);
        buttomDialogView = new ButtomDialogView(this, inflate, true, false);
        buttomDialogView.show();
        LinearLayout wxShare = inflate.findViewById(R.id.wxShare);
        LinearLayout pyqShare = inflate.findViewById(R.id.pyqShare);
        TextView cencel = inflate.findViewById(R.id.cencel);
        cencel.setOnClickListener(view->{
            buttomDialogView.dismiss();
        });
        wxShare.setOnClickListener(view->{
            // 0 selects a chat share and 1 a timeline share inside wxshare.
            wxshare(0);
        });
        pyqShare.setOnClickListener(view->{
            wxshare(1);
        });
    }

    /**
     * Delivered on the main thread, and only while the activity is registered between onCreate and
     * onDestroy. A CancelEvent whose flag is false, or a call made before any sheet exists, does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doCancel(CancelEvent event){
        if (event.isFlag()){
            if (buttomDialogView != null) {
                buttomDialogView.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comIvBack:
                // The LocateEvent is posted before finish, so subscribers receive it as the screen
                // closes.
                EventBus.getDefault().post(new LocateEvent(true));
                finish();
                break;
            case R.id.feedback:
                startActivity(new Intent(AboutQLActivity.this,FeedBackActivity.class));
                break;
            case R.id.privacy:
                Intent privacyIntent = new Intent(this,WebViewActivity.class);
                privacyIntent.putExtra("url","http://privacy.example/yinsi.html");
                startActivity(privacyIntent);
                break;
            case R.id.customService:
                // Only onNegative acts, opening the dialer with tel: plus the service number;
                // ACTION_DIAL fills in the number but does not place the call, and onPositive does
                // nothing.
                DialogUIListener uiListener = new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+customerServices.getCustomerTel()));
                        startActivity(intent);
                    }
                };
                DialogUIUtils.showAlert(this, "提 示", "拨打" + customerServices.getCustomerTel(), "", "", "取消", "确定", false, true, true, uiListener).show();
                break;
            case R.id.shareQL:
                shareView();
                break;
            case R.id.driver:
                //按所在城市打开骑手招募页
                if (cityName!=null){
                    if (cityName.equals("淮安市")) {
                        locateId = "1";
                    } else if (cityName.equals("盐城市")) {
                        locateId = "2";
                    } else if (cityName.equals("连云港市")) {
                        locateId = "3";
                    } else if (cityName.equals("南通市")) {
                        locateId = "4";
                    } else if (cityName.equals("泰州市")) {
                        locateId = "5";
                    }
                }
               // The rider URL goes under the extra key driver, while the privacy page uses url.
               Intent driverIntent = new Intent(this,WebViewActivity.class);
               driverIntent.putExtra("driver","http://recruit.example/wap/shop/qiShouZhaoMu?locateId="+locateId);
               startActivity(driverIntent);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ql);
        customerServices = (MoreBean.CustomerServicesBean) getIntent().getSerializableExtra("bean");
        cityName = getIntent().getStringExtra("cityName");
        // This registration is paired with unregister in onDestroy; without it doCancel would
        // never be called.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Builds a WeChat webpage message with a fixed download link, title and description. Index 0
     * sends it to a chat session and any other value to the timeline; if FristStartActivity.api is
     * null, the request is dropped without notice.
     */
    public void wxshare(int index) {

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://app.example/app/appdown.html";

        WXMediaMessage wxMediaMessage = new WXMediaMessage(webpageObject);
        wxMediaMessage.title = "青龙专送";
        wxMediaMessage.description = "青龙版本的下载地址";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.gyql_qltx_1);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        req.scene = index == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        if (FristStartActivity.api != null) {
            FristStartActivity.api.sendReq(req);
        }
    }
}
