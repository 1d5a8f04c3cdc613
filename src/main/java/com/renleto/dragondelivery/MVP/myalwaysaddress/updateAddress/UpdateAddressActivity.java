/*
 * Edits, adds or picks a delivery address in one form. Launch extras and an optional AddressBean
 * fill the form, and the area field is chosen through ConfirmAddressActivity, whose results in
 * onActivityResult set the area title, coordinates, city code and sometimes flags. A free-text box
 * can be filled by voice recognition (startBd, then handler and handleMsg or request 110), by
 * photo OCR (request 119) or from the clipboard. The ocr button sends that text to the presenter,
 * and showAddersData applies the parsed reply to the form. Submit validates the fields, then
 * either posts a bean on EventBus (flag 2) or sends a parameter map to the presenter, which
 * answers through showData or showToast.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress;

import android.app.Dialog;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.aip.asrwakeup3.uiasr.params.CommonRecogParams;
import com.baidu.aip.asrwakeup3.uiasr.params.OfflineRecogParams;
import com.baidu.aip.asrwakeup3.uiasr.params.OnlineRecogParams;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.MVP.baiduvoice.IStatus;
import com.renleto.dragondelivery.MVP.confirmAddress.ConfirmAddressActivity;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBean;
import com.renleto.dragondelivery.MVP.myalwaysaddress.AddressBeanAdd;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.ViewUtils;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.google.gson.Gson;
import com.heynchy.baiduocr.BaiduOCRUtil;
import com.heynchy.baiduocr.Utils.OCRFileUtil;
import com.heynchy.baiduocr.event.ResultEvent;
import com.heynchy.baiduocr.resultInterface.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for every tappable view in the form, takes the STATUS_ constants used
 * by handleMsg from IStatus, and receives presenter replies through the IUpdateView callbacks
 * below.
 */
public class UpdateAddressActivity extends BaseMVPActivity<IUpdateView, UpdatePersenter> implements View.OnClickListener, IStatus, IUpdateView {

    private static final String TAG = "UpdateAddressActivity";
    private TextView txtTitle;
    private EditText username;
    private EditText telNum;
    private TextView shopAddress;
    private EditText datilAddress;
    private Button submit;
    /**
     * Address being edited, read from the launch extra "model"; it can be null. With flag 6 it
     * prefills the form and supplies the id, coordinates, city code and title that submit falls
     * back on when no new area has been chosen.
     */
    private AddressBean model;
    private LinearLayout all_rel;
    /**
     * flag comes from the launching intent and never changes afterwards. flags is written only by
     * ConfirmAddressActivity results (requests 1111 to 1115). flags 3, like flag 5, makes submit
     * post to ADDADDRESS.
     */
    private int flag;
    private int flags;
    /**
     * Starts as the launch extra "addressTitle", but every ConfirmAddressActivity result
     * overwrites it with addressInfo; submit sends it as the "title" parameter when non-empty, and
     * with flag 2 initView shows it in the area field.
     */
    private String title;
    private String addressInfo;
    /**
     * Longitude and latitude are kept as text, from the launch extras "Long" and "La" or from an
     * area result; submit sends them as strings, except with flag 2 where they are parsed to
     * doubles.
     */
    private String lo;
    private String la;
    /**
     * Zero means no city has been chosen in this screen; submit then falls back to the model's
     * city code, and stops when that is zero too.
     */
    private int cityCode=0;
    private String addressTitle;
    /**
     * Loading dialog created only on the server path of submit; showData and showToast dismiss it.
     */
    private Dialog dialog;
    private EditText editText;
    private Button ocrbutton;
    private Button ocrttbutton;
    private Button copyeButton;
    private ClipboardManager mClipboardManager;
    private RoundImageView tvClear;
    private LinearLayout ocryybutton;
    private LinearLayout dwtel;
    private EditText TelFen;
    private LinearLayout tellyout;
    /**
     * Toggle for the extension row: true means the next tap on dwtel shows the row, false means
     * the next tap hides it.
     */
    private boolean telfengjihao=true;
    private String telfenjihao;
    /**
     * Extension state read by submit: 2 means the row is shown, so an extension is required and
     * sent with type 1; 0 (initial) and 1 (hidden) send neither.
     */
    private int fengjihao;
    private ImageView dw;
    private ImageView buttoncheck;
    /**
     * Default-address choice for submit: 2 sends defaultState 1, 1 sends defaultState 0, and the
     * initial 0 leaves defaultState out of the request.
     */
    private int morendiz;
    /**
     * Toggle for the default checkbox: true means the next tap checks it (morendiz 2), false means
     * the next tap unchecks it (morendiz 1).
     */
    private boolean butcheck=true;
    /**
     * Binds the views and wires their click listeners, then applies launch data; it reads flag,
     * title, model and mClipboardManager, so onCreate must set those first.
     */
    private void initView() {
        LinearLayout custTitle = (LinearLayout)findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        ImageView comIvBack = (ImageView) findViewById(R.id.comIvBack);
        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText("修改地址");
        all_rel = (LinearLayout) findViewById(R.id.all_rel);
        this.txtTitle = (TextView) findViewById(R.id.txtTitle);
        username = (EditText) findViewById(R.id.username);
        telNum = (EditText) findViewById(R.id.telNum);
        shopAddress = (TextView) findViewById(R.id.shopAddress);
        datilAddress = (EditText) findViewById(R.id.datil_address);
        submit = (Button) findViewById(R.id.submit);
        tvClear=findViewById(R.id.tvClear);
        copyeButton=findViewById(R.id.copybutton);
        ocrttbutton=(Button)findViewById(R.id.ocrttbutton);
        editText = (EditText) findViewById(R.id.ocredittext);
        ocrbutton =(Button)findViewById(R.id.ocrbutton);
        ocryybutton =(LinearLayout)findViewById(R.id.ocryybutton);
        dwtel =(LinearLayout)findViewById(R.id.dwtel);
        tellyout =(LinearLayout)findViewById(R.id.tellyout);
        TelFen =(EditText)findViewById(R.id.TelFen);
         buttoncheck=(ImageView)findViewById(R.id.buttoncheck);
        ocrttbutton.setOnClickListener(this);
        ocryybutton.setOnClickListener(this);
        ocrbutton.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        copyeButton.setOnClickListener(this);
        dwtel.setOnClickListener(this);
        buttoncheck.setOnClickListener(this);
        dw=(ImageView)findViewById(R.id.dw);
        dw.setOnClickListener(this);
        // Flag 2 shows the area title from the launch extras; submit with this flag hands the
        // address over EventBus instead of calling the server.
        if ((flag == 2) && (title != null)) {
            shopAddress.setText(title);
        }
        if ((model != null && flag == 6) && (!TextUtils.isEmpty(model.getId() + ""))) {
            txtTitle.setText("修改地址");
            username.setText(model.getRealname());
            telNum.setText(model.getTel());
            shopAddress.setText(model.getAddress());
            if (!TextUtils.isEmpty(model.getNumber())) {
                datilAddress.setText(model.getNumber());
            }
            // A saved extension (type 1 with non-empty text) reopens the extension row and sets
            // fengjihao to 2, so submit requires and resends it.
            if (model.getType()==1){
                //代表为有分机号
                if (!TextUtils.isEmpty(model.getExtensionTel())){
                    TelFen.setText(model.getExtensionTel());
                    tellyout.setVisibility(View.VISIBLE);
                     fengjihao= 2;
                }
            }
            // A model with state 1 is the default address: the checked image is shown and morendiz
            // 2 makes submit send defaultState 1.
            if (model.getState() == 1) {
                buttoncheck.setImageResource( R.mipmap.register_gx_2);
                morendiz=2;
            }
        }
        if (flag == 0) {
            txtTitle.setText("新增地址");
        }
        if (flag == 5) {
            txtTitle.setText("添加地址");
        }
        comIvBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        shopAddress.setOnClickListener(this);
        // Hides the clear button while the OCR text box is empty; the watcher below keeps its
        // visibility in step with later edits.
        String s = editText.getText().toString().trim();
        Log.e("edittext",(s));
        if (TextUtils.isEmpty(s)){
                tvClear.setVisibility(View.GONE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    tvClear.setVisibility(View.VISIBLE);
                } else {
                    tvClear.setVisibility(View.GONE);
                }
            }

        });

        // The paste button is shown only when the primary clip is plain text whose first item
        // yields text; when the outer check fails its layout visibility is left as is.
        if (mClipboardManager.hasPrimaryClip() && mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            CharSequence text = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
            if (text==null){
                copyeButton.setVisibility(View.GONE);
            }else {
                copyeButton.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Receives recognizer status messages; onCreate creates it before initRecog hands it to
     * MessageStatusRecogListener.
     */
    protected Handler handler;

    /**
     * Keeps the latest recognizer status in status. On STATUS_FINISHED with arg2 equal to 1, a
     * substring is cut out of the message text and replaces the OCR box content; with other arg2
     * values only the status is updated.
     */
    protected void handleMsg(Message msg) {
        switch (msg.what) { // 处理MessageStatusRecogListener中的状态回调
            case STATUS_NONE:
            case STATUS_READY:
            case STATUS_SPEAKING:
            case STATUS_RECOGNITION:
                status = msg.what;

                break;
            case STATUS_FINISHED:
                if (msg.arg2 == 1) {
                   String statusText = msg.obj.toString();
                    int start = statusText.indexOf("");
                    String rest = statusText.substring(start+1);
                    int end = rest.indexOf("");
                    String recognized = rest.substring(0, end);
                    editText.setText(recognized);
                }
                status = msg.what;
                break;
            default:
                break;
        }


    }

    @Override
    public UpdatePersenter initPresenter() {
        return new UpdatePersenter();
    }

    protected CommonRecogParams apiParams;
    protected MyRecognizer myRecognizer;

    /**
     * 识别回调类，引擎会自动调用其回调方法。
     */
    private ChainRecogListener listener;

    protected int status;

    /**
     * Routes recognizer events through a ChainRecogListener to the handler, creates the recognizer
     * only if none exists, and selects the online parameters that startBd later reads. The offline
     * engine loads only when enableOffline is true.
     */
    protected void initRecog() {
        listener = new ChainRecogListener();
        listener.addListener(new MessageStatusRecogListener(handler));
        if (myRecognizer == null) {
            myRecognizer = new MyRecognizer(this, listener);
        }
        apiParams = new OnlineRecogParams();
        status = STATUS_NONE;

        if (enableOffline) {
            myRecognizer.loadOfflineEngine(OfflineRecogParams.fetchOfflineParams());
        }
    }

    /**
     * Set by startBd while the voice dialog is open, so onPause keeps the recognizer that the
     * dialog uses.
     */
    protected boolean running = false; // 是否正在显示语音识别对话框
    protected boolean enableOffline = false; // 是否加载离线命令词引擎

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are told apart by request code: area picks update the address fields, 110
        // carries voice text, and 119 starts OCR on the saved photo. All area branches copy the
        // same six extras and show addressTitle in the area field.
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 comes from tapping the locate icon or the area field when flag is not 5; only
        // result code 0, the value of RESULT_CANCELED, with non-null data is accepted.
        if (requestCode == 1) {
            if (resultCode == (0)) {
                if (data != null) {
                    addressTitle = data.getStringExtra("addressTitle");
                    this.addressInfo = data.getStringExtra("addressInfo");
                    title=this.addressInfo;
                    la = data.getStringExtra("La");
                    lo = data.getStringExtra("Long");
                    cityCode = data.getIntExtra("cityCode", 0);
                    shopAddress.setText(addressTitle);
                }
            }
        }
        // Request 1110 is the pick started by showAddersData for flag 0, handled exactly like
        // request 1.
        if (requestCode == 1110) {
            if (resultCode == (0)) {
                if (data != null) {
                    addressTitle = data.getStringExtra("addressTitle");
                    this.addressInfo = data.getStringExtra("addressInfo");
                    title=this.addressInfo;
                    la = data.getStringExtra("La");
                    lo = data.getStringExtra("Long");
                    cityCode = data.getIntExtra("cityCode", 0);
                    shopAddress.setText(addressTitle);
                }
            }
        }
        // Voice dialog result: on RESULT_OK with a non-empty list, the first recognized phrase,
        // prefixed with a space, replaces the OCR box text; any other outcome leaves the box
        // unchanged and is only logged.
        if (requestCode == 110) {
            String lang = " ";
            if (resultCode == RESULT_OK) {
                ArrayList<String> mResults = data.getStringArrayListExtra("results");
                if (mResults != null && mResults.size() > 0) {
                    lang = " " + mResults.get(0);
                    editText.setText(lang);
                }
            } else {
                lang = " " + "没有结果";
            }
            Log.e("结果",lang);
        }
        // From here on, the area results also copy the "flags" extra, defaulting to 0; request
        // 1111 additionally needs result code 112 and non-null data.
        if (requestCode == 1111) {
            if (data != null) {
                if(resultCode == (112)) {
                    addressTitle = data.getStringExtra("addressTitle");
                    this.addressInfo = data.getStringExtra("addressInfo");
                    title = this.addressInfo;
                    la = data.getStringExtra("La");
                    lo = data.getStringExtra("Long");
                    cityCode = data.getIntExtra("cityCode", 0);
                    flags = data.getIntExtra("flags", 0);
                    shopAddress.setText(addressTitle);
                }
            }
        }
        // Request 1112 comes from showAddersData with flag 5 and is accepted only with result code
        // 115.
        if (requestCode == 1112) {
            if (resultCode == (115)) {
                    addressTitle = data.getStringExtra("addressTitle");
                    this.addressInfo = data.getStringExtra("addressInfo");
                    title = this.addressInfo;
                    la = data.getStringExtra("La");
                    lo = data.getStringExtra("Long");
                    cityCode = data.getIntExtra("cityCode", 0);
                    flags = data.getIntExtra("flags", 0);
                    shopAddress.setText(addressTitle);

            }
        }
        // Request 1113 comes from tapping the area field with flag 5 and also expects result code
        // 115.
        if (requestCode == 1113) {
            if (resultCode == (115)) {
                addressTitle = data.getStringExtra("addressTitle");
                this.addressInfo = data.getStringExtra("addressInfo");
                title = this.addressInfo;
                la = data.getStringExtra("La");
                lo = data.getStringExtra("Long");
                cityCode = data.getIntExtra("cityCode", 0);
                flags = data.getIntExtra("flags", 0);
                shopAddress.setText(addressTitle);

            }
        }
        // Request 1115 comes from showAddersData with flag 6 and expects result code 116.
        if (requestCode == 1115) {
            if (resultCode == (116)) {
                addressTitle = data.getStringExtra("addressTitle");
                this.addressInfo = data.getStringExtra("addressInfo");
                title = this.addressInfo;
                la = data.getStringExtra("La");
                lo = data.getStringExtra("Long");
                cityCode = data.getIntExtra("cityCode", 0);
                flags = data.getIntExtra("flags", 0);
                shopAddress.setText(addressTitle);

            }
        }
        /**
         * 图片地址
         * 通过相机拍摄和相册选择的公用调用。
         */
        if (requestCode == 119&& resultCode== RESULT_OK) {
            // Request 119 follows the OCR picker: the photo is read from the file path OCRFileUtil
            // gives, and recognition reports back on the listener below.
            BaiduOCRUtil.recognizeOCR(119, OCRFileUtil.getSaveFile(getApplicationContext()).getAbsolutePath(), new ResultListener() {
                /**
                 * 识别失败
                 * @param errorMsg
                 */
                @Override
                public void onError(String errorMsg) {
                    Toast.makeText(UpdateAddressActivity.this,  errorMsg, Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResult(ResultEvent resultModel) {
                    // An empty recognized text only shows a toast; otherwise the words are taken
                    // from the location JSON rather than from getResultWorld.
                    if(resultModel.getResultWorld().equals("")){
                        Toast.makeText(UpdateAddressActivity.this, "未识别任何信息!", Toast.LENGTH_SHORT).show();
                    }else {
                      String locationJson=  resultModel.getLocationJson();
                        Gson gson = new Gson();
                        // Gson parses into a raw Map, so words_result is read as a list of maps,
                        // each holding a "words" entry.
                        Map rsData = gson.fromJson(locationJson, Map.class);
                        List<Map> words_result = (List<Map>) rsData.get("words_result");
                        StringBuffer buffer=new StringBuffer();
                        // Each line's words is followed by a comma and the box is rewritten on
                        // every pass, so lines "A" and "B" end as "A,B,".
                        for (Map map : words_result) {
                            buffer .append( map.get("words"));
                            buffer .append(",");
                            editText.setText(buffer.toString());
                            Log.e("worlds",buffer.toString());
                        }




                    }
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id; the return statements inside the cases leave onClick
        // entirely, after a toast naming what is missing.
        switch (v.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.tvClear:
                editText.getText().clear();
                break;
            // Opens the area picker with no flag extra; the pick returns under request 1.
            case R.id.dw:
                //定位
                Intent intense = new Intent(this, ConfirmAddressActivity.class);
                startActivityForResult(intense, 1);
                break;
            // Shows or hides the extension row: starting from telfengjihao true, the first tap
            // shows it (fengjihao 2) and the second hides it (fengjihao 1), after which submit
            // ignores TelFen.
            case R.id.dwtel:
                if (!telfengjihao){
                    tellyout.setVisibility(View.GONE);
                    fengjihao=1;
                     telfengjihao=true;
                }else if (telfengjihao){
                    tellyout.setVisibility(View.VISIBLE);
                    fengjihao=2;
                    telfengjihao=false;
                }
                break;
            // Voice input starts only when ViewUtils.isFastClick returns true.
            case R.id.ocryybutton:
                if (ViewUtils.isFastClick()) {
                    startBd(v);
                }
                break;
            // Opens the photo picker sheet and hides the soft keyboard using the decor view's
            // window token, when a decor view exists.
            case R.id.ocrttbutton:
                if (ViewUtils.isFastClick()) {
                    showChoosePicDialog(v);
                    //隐藏软键盘
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
                break;
            // Replaces the OCR box text with the first clipboard item when it is plain text; a
            // null text changes nothing.
            case R.id.copybutton:
                //粘贴剪切板内容
                if (ViewUtils.isFastClick()) {
                    if (mClipboardManager.hasPrimaryClip() && mClipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        CharSequence text = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
                        if (text!=null)
                            editText.setText(text);
                    }

                }
                break;
            // Sends the trimmed box text as addressInfo to APIs.ADD_ADDRESS through the
            // presenter's getAdderssUpdate; empty text only shows a toast and sends nothing.
            case R.id.ocrbutton:
                // 提交文字识别地址
                if (ViewUtils.isClicl()) {
                    String s = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showToast(this, "没有任何信息哦!");
                        return;
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("addressInfo", s);
                    getPersenter().getAdderssUpdate(APIs.ADD_ADDRESS, params);
                }

                break;
            // Validates in a fixed order and stops at the first failure: extension (only when
            // fengjihao is 2), name, phone, area, detail. The phone must be exactly 11 characters,
            // so "1380013800" (10 characters) is rejected; no digit check is made.
            case R.id.submit:
                String name = username.getText().toString().trim();
                String tel = telNum.getText().toString().trim();
                String address = shopAddress.getText().toString().trim();
                String detailAddress = datilAddress.getText().toString().trim();
                if (fengjihao==2){
                    telfenjihao=TelFen.getText().toString().trim();
                    if (TextUtils.isEmpty(telfenjihao)) {
                        Toast.makeText(this, "请输入分机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(this, "请填写电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tel.length() != 11) {
                    Toast.makeText(this, "请填写正确的电话号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(detailAddress)) {
                    Toast.makeText(this, "请填写具体地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Flag 2 skips the server: la and lo must hold numeric text, since Double.valueOf
                // throws on null or non-numeric input, and the filled bean goes to EventBus
                // subscribers before the activity finishes.
                if (flag == 2) {
                    AddressBean bean = new AddressBean();
                    bean.setAddress(address);
                    bean.setLat(Double.valueOf(la));
                    bean.setLng(Double.valueOf(lo));
                    bean.setNumber(detailAddress);
                    bean.setRealname(name);
                    bean.setTel(tel);
                    bean.setCityCode(cityCode);
                    bean.setTitle(addressInfo);
                    EventBus.getDefault().post(bean);
                    finish();
                } else {
                    // The loading dialog is shown before any request is built; the early return
                    // for a missing city code below dismisses it itself.
                    dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("realname", name);
                    params.put("tel", tel);
                    params.put("address", address);//所在地区名称
                    params.put("number", detailAddress);//详细地址
                    if (fengjihao==2){
                        params.put("extensionTel",telfenjihao);
                        params.put("type",1);
                    }

                    // A city chosen in this screen wins; otherwise the model's code is used, and a
                    // model code of 0 stops the submit. With no model and cityCode 0, no cityCode
                    // parameter is sent.
                    if (cityCode!=0){
                        params.put("cityCode", cityCode);
                    }else if (model!=null) {
                        if (model.getCityCode()==0){
                            ToastUtils.showToast(getApplicationContext(),"请选择所在地区");
                            dialog.dismiss();
                            return;
                        }else {
                            params.put("cityCode", model.getCityCode());
                        }
                    }

                   // A title from a fresh area pick or the launch extra comes first; the model's
                   // title is the fallback.
                   if (!TextUtils.isEmpty(title)){
                       params.put("title", title); //所在区域，用于首页选择准确的城市
                   }else if (model!=null&&(!TextUtils.isEmpty(model.getTitle()))){
                       params.put("title", model.getTitle()); //所在区域，用于首页选择准确的城市
                   }

                    // Editing (flag 6 with a model) sends the id and posts to APIs.UPDATEADDRESS.
                    // Coordinates come from a fresh pick when la is non-empty, else from the
                    // model's numbers turned into text.
                    if ((model != null && flag == 6) && (!TextUtils.isEmpty(model.getId() + ""))) {
                        params.put("id", model.getId() + "");
                        if (!TextUtils.isEmpty(la)){
                            params.put("lng", lo);//用户投递地址经纬度
                            params.put("lat", la);
                        }else {
                            params.put("lng", model.getLng() + "");//用户投递地址经纬度
                            params.put("lat", model.getLat() + "");
                        }

                        if (morendiz==2){
                            params.put("defaultState",1);//0、非默认地址 1、默认地址
                        }
                         if (morendiz==1){
                            params.put("defaultState",0);//0、非默认地址 1、默认地址
                        }

                        getPersenter().getUpdate(APIs.UPDATEADDRESS, params);
                    }
                    // The checks below are separate ifs, so each matching one sends its own
                    // APIs.ADDADDRESS request with the same params map; flag 0 and flag 5 come
                    // from the launch intent, flags 3 from an area result.
                    if (flag==0){
                        if (morendiz==2){
                            params.put("defaultState",1);//0、非默认地址 1、默认地址
                        }
                        if (morendiz==1){
                            params.put("defaultState",0);//0、非默认地址 1、默认地址
                        }
                        // lo and la are put in as they are, so they may be null when no area was
                        // picked and none came with the launch extras.
                        params.put("lng", lo);//用户投递地址经纬度
                        params.put("lat", la);
                        // 新增地址
                        getPersenter().getUpdate(APIs.ADDADDRESS, params);
                    }
                    if (flags==3){
                        if (morendiz==2){
                            params.put("defaultState",1);//0、非默认地址 1、默认地址
                        }
                        if (morendiz==1){
                            params.put("defaultState",0);//0、非默认地址 1、默认地址
                        }
                        params.put("lng", lo);//用户投递地址经纬度
                        params.put("lat", la);
                        // 新增地址
                        getPersenter().getUpdate(APIs.ADDADDRESS, params);
                    }
                    if (flag==5){
                        if (morendiz==2){
                            params.put("defaultState",1);//0、非默认地址 1、默认地址
                        }
                        if (morendiz==1){
                            params.put("defaultState",0);//0、非默认地址 1、默认地址
                        }
                        params.put("lng", lo);//用户投递地址经纬度
                        params.put("lat", la);
                        // 新增地址
                        getPersenter().getUpdate(APIs.ADDADDRESS, params);
                    }

                }
                break;
            // With flag 5 the picker gets flag extra 5 and answers request 1113 (result 115);
            // otherwise it answers request 1 (result 0).
            case R.id.shopAddress:
                 //点字段进去能选择收货地址
             if (flag==5){
                 Intent intent= new Intent(this, ConfirmAddressActivity.class);
                 intent.putExtra("flag",5);
                 startActivityForResult(intent,1113);
             }else {
                 Intent intent= new Intent(this, ConfirmAddressActivity.class);
                 startActivityForResult(intent, 1);
             }

                break;
            // Flips the default-address checkbox image and sets morendiz, which submit maps to
            // defaultState.
            case R.id.buttoncheck:
               if (!butcheck){
                   buttoncheck.setImageResource(R.mipmap.register_gx_1);
                   morendiz=1;
                   butcheck=true;
               }else {
                   buttoncheck.setImageResource(R.mipmap.register_gx_2);
                   morendiz=2;
                   butcheck=false;
               }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch extras first, then sets the clipboard manager and the handler, because
        // initView and initRecog rely on all of them. cityCode defaults to 0, meaning no city.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        model = (AddressBean) getIntent().getSerializableExtra("model");
        flag = getIntent().getIntExtra("flag", 0);
        title = getIntent().getStringExtra("addressTitle");
        addressInfo = getIntent().getStringExtra("addressInfo");
        la = getIntent().getStringExtra("La");
        lo = getIntent().getStringExtra("Long");
        cityCode = getIntent().getIntExtra("cityCode", 0);
        // 取得剪切板管理器，用来复制粘贴文字
         mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // 软键盘弹出时平移窗口，不调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }

        };

        initView();
        initRecog(); // 初始化识别引擎
    }

    @Override
    protected void onDestroy() {
        // onPause may already have released the recognizer; else it is released here.
        if (myRecognizer != null) {
            myRecognizer.release();
        }
        Log.i(TAG, "onDestory");
        super.onDestroy();
    }

    /**
     * 应用推向后台也会调用
     */
    @Override
    protected void onPause() {
        // While running is false the recognizer is released and the field nulled, so onResume can
        // rebuild it.
        Log.i(TAG, "onPause");
        super.onPause();
        if (!running) { // 没有对话框时才释放
            myRecognizer.release();
            myRecognizer = null;
        }
    }

    /**
     * A recognizer released in onPause is built again for the voice button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (myRecognizer == null) {
            initRecog();
        }
    }

    @Override
    public void showAddersData(DataReturnModel data) {
        // Applies the parsed reply only on code 200. Non-null fields overwrite the form, and a
        // non-empty address is passed as "adderssIn" to ConfirmAddressActivity so the area and
        // coordinates can be picked; the flag chooses the request code and flag extra, and flags
        // other than 0, 5 and 6 leave the form unchanged.
        if (data.getCode() == 200) {
            // Flag 5 opens the picker with flag extra 5 under request 1112, answered by result
            // 115.
            if (flag==5){
                // Serializing with fastjson and reparsing with Gson turns whatever getData returns
                // into an AddressBeanAdd.
                String jsonString = JSON.toJSONString(data.getData());
                Gson gson = new Gson();
                AddressBeanAdd deliverModel = gson.fromJson(jsonString, AddressBeanAdd.class);
                if (deliverModel.getRealname() != null) {
                    username.setText(deliverModel.getRealname());
                }
                if (deliverModel.getTel() != null) {
                    telNum.setText(deliverModel.getTel());
                }
                if (deliverModel.getNumber() != null) {
                    datilAddress.setText(deliverModel.getNumber());
                }
                if (deliverModel.getAddress() != null) {
                    shopAddress.setText(deliverModel.getAddress());
                }

                if (deliverModel != null && !TextUtils.isEmpty(deliverModel.getAddress())) {
                    Intent intent = new Intent(this, ConfirmAddressActivity.class);
                    intent.putExtra("flag",5);
                    intent.putExtra("adderssIn", deliverModel.getAddress());
                    startActivityForResult(intent, 1112);
                }
            }

            else  if (flag==5){
                String jsonString = JSON.toJSONString(data.getData());
                Gson gson = new Gson();
                AddressBeanAdd deliverModel = gson.fromJson(jsonString, AddressBeanAdd.class);
                if (deliverModel.getRealname() != null) {
                    username.setText(deliverModel.getRealname());
                }
                if (deliverModel.getTel() != null) {
                    telNum.setText(deliverModel.getTel());
                }
                if (deliverModel.getNumber() != null) {
                    datilAddress.setText(deliverModel.getNumber());
                }
                if (deliverModel.getAddress() != null) {
                    shopAddress.setText(deliverModel.getAddress());
                }

                if (deliverModel != null && !TextUtils.isEmpty(deliverModel.getAddress())) {
                    Intent intent = new Intent(this, ConfirmAddressActivity.class);
                    intent.putExtra("flag",3);
                    intent.putExtra("adderssIn", deliverModel.getAddress());
                    startActivityForResult(intent, 1111);
                }
            }
           else if (flag == 0) {
                // Flag 0 opens the picker without a flag extra under request 1110, which is
                // handled like request 1.
                String jsonString = JSON.toJSONString(data.getData());
                Gson gson = new Gson();
                AddressBeanAdd deliverModel = gson.fromJson(jsonString, AddressBeanAdd.class);
                if (deliverModel.getRealname() != null) {
                    username.setText(deliverModel.getRealname());
                }
                if (deliverModel.getTel() != null) {
                    telNum.setText(deliverModel.getTel());
                }
                if (deliverModel.getNumber() != null) {
                    datilAddress.setText(deliverModel.getNumber());
                }
                if (deliverModel.getAddress() != null) {
                    shopAddress.setText(deliverModel.getAddress());
                }
                if (deliverModel != null && !TextUtils.isEmpty(deliverModel.getAddress())) {
                    // 把地址丢到搜索框,需要获取数据
                    Intent intent = new Intent(this, ConfirmAddressActivity.class);
                    intent.putExtra("adderssIn", deliverModel.getAddress());
                    startActivityForResult(intent, 1110);
                }

            } else if (flag == 6) {
                // Flag 6 fills each field from the reply when it is non-empty and from model
                // otherwise, so model must be non-null here; the picker then opens with flag 6
                // under request 1115.
                String jsonString = JSON.toJSONString(data.getData());
                Gson gson = new Gson();
                AddressBeanAdd deliverModel = gson.fromJson(jsonString, AddressBeanAdd.class);
                String realname = deliverModel.getRealname();
                String tel = deliverModel.getTel();
                String number = deliverModel.getNumber();
                String address = deliverModel.getAddress();

                if (TextUtils.isEmpty(realname)){
                    username.setText(model.getRealname());
                }else {
                    username.setText(deliverModel.getRealname());
                }

                if (TextUtils.isEmpty(tel)){
                    telNum.setText(model.getTel());
                }else {
                    telNum.setText(deliverModel.getTel());
                }

                if (TextUtils.isEmpty(number)){
                    datilAddress.setText(model.getNumber());
                }else {
                    datilAddress.setText(deliverModel.getNumber());
                }
                if (TextUtils.isEmpty(address)){
                    shopAddress.setText(model.getAddress());
                }else {
                    shopAddress.setText(deliverModel.getAddress());
                }

                if (deliverModel != null && !TextUtils.isEmpty(deliverModel.getAddress())) {
                    // 把地址丢到搜索框,需要获取数据
                    Intent intent = new Intent(this, ConfirmAddressActivity.class);
                    intent.putExtra("flag",6);
                    intent.putExtra("adderssIn", deliverModel.getAddress());
                    startActivityForResult(intent, 1115);
                }
            }
        }
    }

    @Override
    public void showAddersToast(String data) {
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }
    /**
     * 相机选择
     *
     * @param view
     */
    public void showChoosePicDialog(View view) {

        // Offers a single sheet item plus a cancel button; choosing the item opens the OCR capture
        // UI under request 119, whose photo onActivityResult reads from the saved file.
        List<TieBean> mList = new ArrayList<>();
        mList.add(new TieBean("拍照或选择相册"));
        DialogUIUtils.showSheet(this, mList, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                switch (position) {
                    case 0:
                        //拍照或选择相册
                        BaiduOCRUtil.openOCRWithOcrUi(UpdateAddressActivity.this, 119);
                        break;
                }
            }
        }).show();
    }

    /**
     * On 200 with flag 5, the saved address is returned to the caller with result code 4. In
     * every case the dialog is dismissed, the server message is toasted, and the activity
     * finishes. dialog is created only in submit.
     */
    @Override
    public void showData(DataReturnModel data) {
        if (data.getCode()  == 200) {
            if (flag==5){
                String jsonString = JSON.toJSONString(data.getData());
                Gson gson = new Gson();
                AddressBean deliverModel = gson.fromJson(jsonString, AddressBean.class);
                Intent intent = new Intent(this, HomePagerActivity.class);
                // The result intent's target class does not affect delivery; the caller gets
                // result code 4 with the parsed AddressBean under "Bean".
                intent.putExtra("Bean",deliverModel);
                setResult(4,intent);
                finish();
            }
        }
        dialog.dismiss();
        Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showToast(String data) {
        // Dismisses the loading dialog and shows the message without finishing, so the form stays
        // open for another try; dialog must already exist from submit.
        dialog.dismiss();
        Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
    }

    /**
     * Latest dialog input; BaiduASRDigitalDialog receives it through a static setter rather than
     * through the intent.
     */
    private DigitalDialogInput input;

    /**
     * 开始语音识别，弹出识别对话框。
     */
    public void startBd(View view) {
        // Builds the recognizer parameters from the default shared preferences and hands the
        // recognizer and listener to the dialog before launching it. It sets running so onPause
        // keeps the recognizer while the dialog covers this screen. The result returns as request
        // 110; apiParams and myRecognizer must already exist.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        Map<String, Object> params = apiParams.fetch(pref);
        input = new DigitalDialogInput(myRecognizer, listener, params);
        Intent dialogIntent = new Intent(this, BaiduASRDigitalDialog.class);
        BaiduASRDigitalDialog.setInput(input);
        // 修改自定义的UI的 风格
        dialogIntent.putExtra("BaiduASRDigitalDialog_theme", 33554435);
        running = true;
        startActivityForResult(dialogIntent, 110);
    }
}
