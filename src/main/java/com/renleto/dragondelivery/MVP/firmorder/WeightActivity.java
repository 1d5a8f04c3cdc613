/*
 * Lets the user type a cargo weight on a custom keyboard, capped at a maximum chosen from the
 * "sendType" extra, and returns the text under "weight" with result code 10. onCreate sets weghit
 * from that extra and creates keyboardUtil before initView attaches the text watcher that enforces
 * the cap. The watcher clears input that starts with "0" and replaces any value above the cap with
 * the cap. Pause and resume are reported to MobclickAgent.
 */
package com.renleto.dragondelivery.MVP.firmorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.KeyboardUtil;
import com.umeng.analytics.MobclickAgent;

public class WeightActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imageBack;
    private Button subWeight;
    private EditText edtWeight;
    private KeyboardUtil keyboardUtil;
    /**
     * Maximum weight. sendType 1 sets 10, 2 sets 1000, 3 and 4 set 1500, and 5 sets 1800. Any
     * other value keeps this default of 1500.
     */
    private int weghit=1500;//重量
    private String intWeight="";
    private int carType;
    String edWeight;
    private Integer weight1;

    private void initView() {
        LinearLayout linearLayout =(LinearLayout) findViewById(R.id.custTitle);//活动标题栏
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, linearLayout);
        TextView textTitle = (TextView) findViewById(R.id.txtTitle);
        textTitle.setText("货物重量");
        imageBack = (ImageView) findViewById(R.id.comIvBack);
        edtWeight = (EditText) findViewById(R.id.edtWeight);
        // Allows digits and a decimal point. The cap check below parses the text as a double.
        edtWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        subWeight = (Button) findViewById(R.id.subWeight);
        imageBack.setOnClickListener(this);
        subWeight.setOnClickListener(this);
        // The custom keyboard attaches when the field is tapped. keyboardUtil already exists
        // because onCreate creates it before initView.
        edtWeight.setOnClickListener(view -> keyboardUtil.attachTo(edtWeight));
            edtWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    edWeight = s.toString();
                    // Any text that starts with "0", such as "05" or "0.5", is wiped, so values
                    // below 1 cannot be entered.
                    if(edWeight.indexOf("0")==0){
                        edtWeight.setText("");
                    }
                    // Empty text and a lone "." are skipped so that parseDouble is not called on
                    // them.
                    if(edWeight!=null && !edWeight.equals("") && !edWeight.equals(".")){
                        // With sendType 1 the cap is 10. Typing "12" shows a toast and sets the
                        // text to "10", which runs the watcher again and passes the check.
                        if(Double.parseDouble(edWeight) > weghit){
                            ToastUtils.showToast(WeightActivity.this,"最大的重量：" + weghit);
                            edtWeight.setText(weghit+"");
                        }else if(weghit ==0){
                            edWeight="1";
                            ToastUtils.showToast(WeightActivity.this,"最小的重量不能为零 ");
                            edtWeight.setText("1");
                        }

                    }
                }

            });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.comIvBack:
                finish();
                break;
            case R.id.subWeight:

                        Intent intent = new Intent();
                        // The text is returned as typed, with no further check at submit, so it
                        // can be empty.
                        intent.putExtra("weight",edtWeight.getText().toString().trim());
                        // The caller has to look for result code 10 to read the weight.
                        setResult(10,intent);
                        finish();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight);
        // Defaults to 1, and so to the 10 cap, when the extra is missing.
        carType = getIntent().getIntExtra("sendType",1);
        keyboardUtil = new KeyboardUtil(this);
        if(carType ==1){
            weghit =10;
        }else if(carType ==2){
            weghit =1000;
        }else if(carType ==3){
            weghit =1500;
        }else if(carType ==4){
            weghit =1500;
        }else if(carType ==5){
            weghit =1800;
        }
        initView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are both forwarded to the Umeng analytics agent, which expects them in
        // pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
