/*
 * Collects a feedback text, a phone number, a password and optional category tags, checks them,
 * and sends them through FeedBackPersenter. onCreate fills the three-entry tag list before
 * initView binds it to the LabelsView. Selecting or clearing a tag rewrites sb and the joined
 * labels string, which submit then sends as the "type" field. The presenter answers through
 * showData, where codes 200 and 403 close the screen and 403 also posts a logout event, or through
 * showToast with an error text.
 */
package com.renleto.dragondelivery.MVP.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedBackActivity extends BaseMVPActivity<IFeedBackView,FeedBackPersenter> implements View.OnClickListener,IFeedBackView {

    private EditText editTextContent,writeTel,password;
    private Button submit;
    private LabelsView labelsView;
    /**
     * Tags shown in labelsView. The select callback's position is an index into this list, so the
     * list must be filled before initView binds it.
     */
    private List<LablesBean> list = new ArrayList<>();
    /**
     * Comma-joined text of the selected tags, with no trailing comma. It is null until the first
     * selection and becomes null again once every tag is cleared.
     */
    private String labels; //全部label集合
    /**
     * Running selection buffer in which each selected tag is stored followed by a comma, for
     * example "A,B,".
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * Binds the title bar, the form fields and the tags, and wires the listeners. It needs
     * setContentView to have run and list to be filled.
     */
    private void initView(){

        LinearLayout linearLayout =(LinearLayout) findViewById(R.id.custTitle);//活动标题栏
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, linearLayout);
        ImageView imageBack = (ImageView) findViewById(R.id.comIvBack);
        TextView textTitle = (TextView) findViewById(R.id.txtTitle);
        textTitle.setText("意见反馈");

        editTextContent = (EditText) findViewById(R.id.editText_content);
        writeTel = (EditText) findViewById(R.id.writeTel);
        password = (EditText) findViewById(R.id.password);
        submit = (Button) findViewById(R.id.submit);
        labelsView = (LabelsView) findViewById(R.id.labels);

        imageBack.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Labels show each bean's getText(). The select listener's position indexes this same
        // list.
        labelsView.setLabels(list, new LabelsView.LabelTextProvider<LablesBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LablesBean data) {
                return data.getText();
            }
        });
        // Keeps sb and labels in step with the tag selection state.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                try {
                    if (isSelect) {
                        String s = list.get(position).getText();
                        // Selecting A and then B gives sb "A,B," and, after the last character is
                        // cut off, labels "A,B".
                        sb.append(s).append(",");
                        labels = sb.toString().substring(0, sb.toString().length() - 1);
                        Log.i("sb1", labels);
                    } else {
                        String delString = list.get(position).getText();
                        int length = delString.length();
                        // Clearing removes the first occurrence of the tag text plus the comma
                        // after it. From "A,B,", clearing A deletes indices 0 through 1, which
                        // leaves "B," and gives labels "B".
                        int indexOf = sb.toString().indexOf(delString);
                        if (sb.length() > 0) {
                            sb.delete(indexOf, indexOf + length + 1);
                        }
                        labels = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : null;
                        Log.i("sb1", labels);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public FeedBackPersenter initPresenter() {
        return new FeedBackPersenter();
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()){
                case R.id.comIvBack:
                    finish();
                    break;
                case R.id.submit:
                    // All three fields are trimmed before they are checked, so text made only of
                    // spaces counts as empty.
                    String content = editTextContent.getText().toString().trim();
                    String tel = writeTel.getText().toString().trim();
                    String paw = password.getText().toString().trim();
                    if(TextUtils.isEmpty(content)){
                        ToastUtils.showToast(this,"请填写原因！");
                        return;
                    }
                    // The phone number passes only at exactly 11 characters. No check on digits is
                    // made here.
                    if(tel.length()!=11){
                        ToastUtils.showToast(this,"请填写正确的手机号码！");
                        return;
                    }
                    if(TextUtils.isEmpty(paw)){
                        ToastUtils.showToast(this,"请输入正确的密码!");
                        return;
                    }
                    // NO_WRAP keeps line breaks out of the encoded values. getBytes() uses the
                    // platform default charset.
                    String encodeTel = Base64.encodeToString(tel.getBytes(),Base64.NO_WRAP);
                    String encodePwd = Base64.encodeToString(paw.getBytes(),Base64.NO_WRAP);
                    HashMap<String,Object> hashMap = new HashMap<>();
                    // Null when no tag is selected.
                    hashMap.put("type",labels);
                    hashMap.put("opinions",content);
                    hashMap.put("username",encodePwd);
                    hashMap.put("tel",encodeTel);
                    // The reply arrives later through showData or showToast.
                    getPersenter().getFeekBack(APIs.FEEDBACK,hashMap);
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Empties the selection buffer before the tags are created.
        sb.setLength(0);
        // Tags are added before initView so that setLabels receives a full list.
        list.add(new LablesBean("使用体验",1));
        list.add(new LablesBean("业务经理",2));
        list.add(new LablesBean("配送服务",3));
        initView();
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        // Only codes 200 and 403 reach this method, because FeedBackModel sends every other code
        // to onFailure. Both codes show the server message and close the screen.
        if(dataReturnModel.getCode()== 200){
            ToastUtils.showToast(this,dataReturnModel.getMsg());
            finish();
        }else if(dataReturnModel.getCode()==403){
            ToastUtils.showToast(this,dataReturnModel.getMsg());
            // A 403 reply also broadcasts LoginOutEvent(true) on the default EventBus before
            // finishing.
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void showToast(String error) {
        ToastUtils.showToast(this,error);
    }
}
