/*
 * Lets the user edit order-grab settings and clear the account binding. onCreate asks the
 * presenter for the settings groups. showselData seeds map with each group's id and defaultValue
 * and shows the groups, and the adapter's click callback overwrites a group's value. Pressing the
 * back icon or system back runs doUapte, which sends groups 1 to 4 as named parameters; a 200
 * reply shows a toast and closes the screen. The unbind row opens a confirm dialog whose negative
 * action clears the binding on the server and locally, then closes the screen and posts an
 * MTMessage.
 */
package com.renleto.dragondelivery.MVP.MeiTuanSetting;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.MVP.adapter.MeiTuanSetAdapter;
import com.renleto.dragondelivery.MVP.meituannew.MTResponseListener;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLMeiTuanBindUtils;
import com.renleto.dragondelivery.MVP.meituannew.qinglong.QLRequestUtils;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.MTMessage;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeiTuanSettionActivity extends BaseMVPActivity<IMeiTuanSettionView, MeiTuanSettionPagerPernter>
        implements View.OnClickListener, IMeiTuanSettionView {

    private RecyclerView rlv;
    private MeiTuanSetAdapter adapter;
    private LinearLayout textshow;
    private LinearLayout meiTuantape;
    private TextView txtTitle;
    private HashMap<String, Object> maps = new HashMap<>();

    @TargetApi(Build.VERSION_CODES.O)
    private void initView() {
        ImageView comIvBack = findViewById(R.id.comIvBack);
        txtTitle = findViewById(R.id.txtTitle);
        meiTuantape = findViewById(R.id.meiTuantape);
        rlv = findViewById(R.id.typeRlv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv.setLayoutManager(linearLayoutManager);
        meiTuantape.setOnClickListener(this);
        txtTitle.setText("抓单设置");
        comIvBack.setOnClickListener(this);
    }

    /**
     * onNegative starts the unbind and onPositive does nothing, so only one of the two buttons
     * acts.
     */
    private void showDialog() {
        DialogUIUtils.showAlert(this, "温馨提示", "您是否确定要解除美团账号的绑定？", "",
                "", "考虑一下", "解除绑定",
                false, true, true, new DialogUIListener() {
                    @Override
                    public void onPositive() {

                    }

                    @Override
                    public void onNegative() {
                        unbindMeiTuan();
                    }
                }).show();
    }

    /**
     * Only a reply whose JSON code is 200 has an effect: local bind info is cleared, the screen
     * closes and an MTMessage of type 0 is posted to EventBus subscribers. Any other code is
     * ignored without a message, while onError shows a failure toast.
     */
    private void unbindMeiTuan() {
        QLRequestUtils.clearMeiTuanBind(new MTResponseListener() {
            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                int code = jsonObject.getIntValue("code");
                if (code == 200) {
                    QLMeiTuanBindUtils.getInstance().clearMeiTuanBindInfo();
                    finish();
                    MTMessage mtMessage=new MTMessage();
                    mtMessage.setType(0);
                    EventBus.getDefault().post(mtMessage);
                }
            }

            @Override
            public void onError(String s) {
                ToastUtils.showShort("解绑失败");
            }
        });
    }


    @Override
    public MeiTuanSettionPagerPernter initPresenter() {
        return new MeiTuanSettionPagerPernter();
    }

    /**
     * Maps each group id to the value to send. It is seeded with defaults in showselData and
     * overwritten by clicks, so each id holds its latest choice.
     */
    private HashMap<Integer,Integer> map=new HashMap<>();
    /**
     * Kept across calls and only added to, so a second doUapte resends earlier keys along with new
     * ones.
     */
    private HashMap<String,Object> parms=new HashMap<>();
    private boolean checked = true;

    /**
     * The default back handling runs first, then the choices are sent; showSettionData handles the
     * reply just as it does for the back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        doUapte();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doUapte(){
        // Ids map to parameter names as follows: 1 is orderType, 2 carType, 3 payType and 4
        // couponType; any other id is dropped. For example, map {1=2, 3=0, 7=5} sends orderType=2
        // and payType=0. If the list never loaded, map is empty and the request still goes out
        // with whatever parms holds.
        for (Integer ketyId : map.keySet()) {
            if (ketyId==1){
                parms.put("orderType",map.get(ketyId));
                Log.e("ss",ketyId+": "+map.get(ketyId));
            }else if (ketyId==2){
                parms.put("carType",map.get(ketyId));
                Log.e("ss",ketyId+": "+map.get(ketyId));
            }else if (ketyId==3){
                parms.put("payType",map.get(ketyId));
                Log.e("ss",ketyId+": "+map.get(ketyId));
            }else if (ketyId==4){
                parms.put("couponType",map.get(ketyId));
                Log.e("ss",ketyId+": "+map.get(ketyId));
            }
        }
        // The reply reaches showSettionData on success, or showSettionToast on failure and errors.
        getPersenter().getMeiTuanSettionValues(APIs.UPDATA_CATCHSET,parms);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comIvBack:
                // The back icon does not finish here. The screen closes only when showSettionData
                // gets code 200; on failure it stays open and shows the toast.
                doUapte();
                break;
            case R.id.meiTuantape:
                showDialog();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meituan_setting);
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this,custTitle);
        initView();
        HashMap<String, Object> parm=new HashMap<>();
        // Sent with no parameters. The list comes back in showselData, or a message arrives in
        // showSelToast.
        getPersenter().getMeiSelValues(APIs.SEL_CATCHSET,parm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void showData(DataReturnModel model) {

    }

    @Override
    public void showSelToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showselData(DataReturnModel model) {
        if (model.getCode()==200){
            // The cast holds because the model parses this reply with a type token for
            // List<MeiTuanSelBean>.
            List<MeiTuanSelBean> mybean = (List<MeiTuanSelBean>) model.getData();
            for (int i = 0; i < mybean.size(); i++) {
                MeiTuanSelBean bean = mybean.get(i);
                int id = bean.getId();
                int defaultValue = bean.getDefaultValue();
                // Seeding with the default means a group the user never touches is still sent with
                // its default value.
                map.put(id,defaultValue);
            }
            adapter = new MeiTuanSetAdapter(this,mybean);
            rlv.setAdapter(adapter);
            // The adapter reports a typeValue together with a group id, and put replaces the
            // stored value for that id.
            adapter.setOnItemClick(new MeiTuanSetAdapter.OnItemClick() {
                @Override
                public void onClick(int typeValue, int id) {
                    map.put(id,typeValue);
                }
            });
        }

    }

    @Override
    public void showSettionToast(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void showSettionData(DataReturnModel model) {
        // Success shows a toast and closes the screen. A failure message goes to showSettionToast
        // instead and leaves the screen open.
        if (model.getCode()==200){
            ToastUtils.showLong("设置成功");
            finish();
        }

    }

    @Override
    public void unBindMeiTuan(DataReturnModel model) {
        if (model.getCode() == 200) {
            ToastUtils.showLong("解绑成功");
        }
    }

    @Override
    public void showToast(String s) {

    }
}
