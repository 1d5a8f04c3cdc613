/*
 * Recharge screen: it shows the cached balance and asks the presenter for the recharge plans of
 * the city passed in the intent. A tap on a plan opens PayMoneyActivity with the amount, city and
 * plan id. It also listens on EventBus. A PayEvent triggers a user-info request, and its result
 * replaces the balance text. A PayType event records the chosen payment method for the analytics
 * call. A LoginOutEvent closes the screen. Registration happens in onCreate and is undone in
 * onDestroy, so events arrive only while the activity exists.
 */
package com.renleto.dragondelivery.MVP.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.Application.MobclickAgentUtils;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.adapter.RechargeAdapter;
import com.renleto.dragondelivery.MVP.recharge.payMoney.PayMoneyActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wxapi.PayEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseMVPActivity<IRechargeView, RechargePersenter> implements View.OnClickListener, IRechargeView {

    private TextView rechargeMoney;
    private RecyclerView rechargeRlv;
    private RechargeAdapter rechargeAdapter;
    /**
     * cityCode and cityName come from the launching intent and are passed on unchanged to the
     * payment screen; paytype is set only by the PayType event.
     */
    private String money,paytype,cityName;
    private int cityCode;
    /**
     * Amount of the last tapped plan, parsed in the item click handler and reported to analytics
     * after a payment.
     */
    private double periceMoey;


    //初始化控件
    private void initView() {
        LinearLayout layout=(LinearLayout)findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this,layout);
        ImageView comIvBack= (ImageView) findViewById(R.id.comIvBack);
        TextView txtTitle= (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("充值中心");
        rechargeMoney= (TextView) findViewById(R.id.rechargeMoney);
        rechargeRlv= (RecyclerView) findViewById(R.id.rechargeRlv);
        rechargeRlv.setLayoutManager(new LinearLayoutManager(this));
        rechargeRlv.setItemAnimator(new DefaultItemAnimator());
        comIvBack.setOnClickListener(this);
        //判断是否有余额
        try{
            // Reads the balance cached in DataInfo. A null value or exactly "0" shows "0元"; any
            // other text, such as "0.00", is printed as it stands.
            if (DataInfo.money != null && !DataInfo.money.equals("0")){
                rechargeMoney.setText(DataInfo.money+"元");
                money= DataInfo.money;
            }else {
                rechargeMoney.setText("0元");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RechargePersenter initPresenter() {
        return new RechargePersenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comIvBack://返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Paired with the unregister in onDestroy; without it EventBus would keep a reference to
        // the finished activity.
        EventBus.getDefault().register(this);
        // A missing extra gives city code 0, which is still sent as the list filter.
        cityCode=getIntent().getIntExtra("cityCode",0);
        cityName=getIntent().getStringExtra("cityName");
        initView();
        //获取充值列表
        HashMap<String, Object>map=new HashMap<>();
        map.put("cityCode",cityCode);
        getPersenter().getRechargeList(APIs.RECHARGESCHEM,map);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //支付成功更新余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        // Only a successful payment refreshes the balance; the empty map sends the user-info
        // request with no parameters.
        if (event.flag) {
            HashMap<String, Object> map=new HashMap<>();
            getPersenter().UserInfo(APIs.USERINFO,map);
        }
        //Mob统计
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("paytype",paytype);
        hashMap.put("money",periceMoey+"");
        MobclickAgentUtils.doRecharge(this,hashMap);
    }

    //退出登录关闭activity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecharge(LoginOutEvent event) {
        if (event.isFlag()){
            finish();
        }
    }

    //支付方式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payType(PayType paytype) {
        this.paytype=paytype.payType;
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        // 200 carries the plan list. 403 is passed through by RechargeModel as a success so the
        // session can end here: LoginOutEvent is posted, onRecharge of this same activity receives
        // it too, and the screen closes.
        if (dataReturnModel.getCode()==200){
            // The unchecked cast holds because RechargeModel parsed the body with a TypeToken for
            // List<RechargeCouponBean>.
            List<RechargeCouponBean> data = (List<RechargeCouponBean>)dataReturnModel.getData();
            rechargeAdapter=new RechargeAdapter(this,data);
            if (rechargeAdapter!=null){
                rechargeRlv.setAdapter(rechargeAdapter);
                rechargeAdapter.setOnItemClick((money, rsId) -> {
                    // For example, a plan of "50" stores 50.0 for the analytics call; a
                    // non-numeric amount would throw NumberFormatException here, before the intent
                    // starts.
                    periceMoey=Double.parseDouble(money);
                    Intent intent=new Intent(RechargeActivity.this,PayMoneyActivity.class);
                    intent.putExtra("money",money);//金额
                    intent.putExtra("cityCode",cityCode);//城市code
                    intent.putExtra("cityName",cityName);
                    intent.putExtra("id",rsId);//优惠券id
                    startActivity(intent);
                });

            }
        }else if (dataReturnModel.getCode()==403){
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this,dataReturnModel.getMsg());
            finish();
        }else {
            ToastUtils.showToast(this, dataReturnModel.getMsg());
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showToast(this,s);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Shows the balance as plain double text, so 12.5 gives "12.5".
        double money = userInfo.getMoney();
        rechargeMoney.setText(money+"");
    }
}
