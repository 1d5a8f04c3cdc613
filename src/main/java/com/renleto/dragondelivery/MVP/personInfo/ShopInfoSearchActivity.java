/*
 * Shows the logged-in shop's account details and offers a path to the merchant SMS verification
 * screen. onCreate inflates the layout and binds the views. Only when a token is stored in SpUtil
 * does it then ask the presenter to fetch APIs.USERINFO with an empty parameter map. The presenter
 * answers through showData, which ends the session on a 403 code, and then through showUserInfo,
 * which keeps the result in info and fills the views. Tapping the keep view opens ShopSMSActivity,
 * carrying info once it has arrived.
 */
package com.renleto.dragondelivery.MVP.personInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.personInfo.shopSMS.ShopSMSActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.RoundImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShopInfoSearchActivity extends BaseMVPActivity<IShopInfoSearchView, ShopInfoSearchPersenter> implements View.OnClickListener, IShopInfoSearchView {
    private RoundImageView melogo;
    private TextView shopName,linkmanName,shopTel,shopAddress,keep;
    /**
     * Last user info handed to showUserInfo; null until a fetch succeeds, and set back to null by
     * a reply without data.
     */
    private UserInfo info;


    private void initView(){

        LinearLayout custTitle = (LinearLayout) findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        ImageView comIvBack = (ImageView) findViewById(R.id.comIvBack);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("账户信息");
        keep = (TextView) findViewById(R.id.keep);
        melogo = (RoundImageView) findViewById(R.id.melogo);
        shopName = (TextView) findViewById(R.id.shopName);
        linkmanName = (TextView) findViewById(R.id.linkman_name);
        shopTel = (TextView) findViewById(R.id.shop_tel);
        shopAddress = (TextView) findViewById(R.id.shop_address);

        comIvBack.setOnClickListener(this);
        keep.setOnClickListener(this);

    }

    @Override
    public ShopInfoSearchPersenter initPresenter() {
        return new ShopInfoSearchPersenter();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.keep:
                Intent intent = new Intent(this,ShopSMSActivity.class);
                // Before the fetch returns, or when it returned no data, the SMS screen starts
                // without the extra and reads null for it.
                if (info != null){
                    intent.putExtra("userInfo",info);
                }
                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info_search);
        initView();
        // With no stored token nothing is requested, so the views keep the layout's own text and
        // info stays null.
        if (TextUtils.isEmpty(SpUtil.getString(ShopInfoSearchActivity.this, "token"))){
        }else{
            //已登录
            HashMap<String, Object> map = new HashMap<>();
            // The reply reaches this screen only if the presenter holds this view, since its
            // callbacks skip a null view.
            getPersenter().getInfo(APIs.USERINFO, map);
        }
    }
    @Override
    public void showToast(String s) {
        ToastUtils.showToast(this, s);
    }
    @Override
    public void showData(DataReturnModel model) {
        // Only code 403 is handled here; the model passes both 200 and 403 replies to the
        // presenter, so a 200 reply has no effect in this method.
        if (model.getCode() == 403 ) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, model.getMsg());
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        info = userInfo;
        // Each field is written only when its value is non-empty, so a blank logo or name leaves
        // what the view already shows instead of clearing it.
        if (info != null) {
            if (!TextUtils.isEmpty(info.getLogo())) {
                Glide.with(this).
                        load(info.getLogo()).
                        into(melogo);
            }
            if (!TextUtils.isEmpty(info.getName())) {
                shopName.setText(info.getName());
            }
            if (!TextUtils.isEmpty(info.getContact())) {
                linkmanName.setText(info.getContact());
            }
            if (!TextUtils.isEmpty(info.getTel())) {
                shopTel.setText(info.getTel());
            }
            if (!TextUtils.isEmpty(info.getAddress())) {
                shopAddress.setText(info.getAddress());
            }

        }
    }
}
