/*
 * Lets the user rate a delivery rider from one to five stars, pick preset labels, write up to 140
 * characters and submit the review. onCreate reads the order from the intent extras and asks the
 * presenter for the label groups and the order details, both with the same id. getLabelData fills
 * the satisfied and unsatisfied label lists, and orderDetail stores the order number and shows the
 * rider's photo and name. Each star click redraws the stars through setStar, sets score and calls
 * selectItem, which swaps the label grid for that score and clears earlier picks. Label clicks
 * build the comma-joined label text that the submit button sends with the order number, score and
 * comment. In all three response callbacks, code 403 shows the message, posts a logout event and
 * finishes.
 */
package com.renleto.dragondelivery.MVP.commentRider;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.adapter.MyGridViewAdapter;
import com.renleto.dragondelivery.MVP.coupon.SatisfyBean;
import com.renleto.dragondelivery.MVP.coupon.StarBean;
import com.renleto.dragondelivery.MVP.myorderlist.OrderBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the view the presenter reports to and as the click listener for the stars, the
 * phone icon, the back arrow and the submit button.
 */
public class CommentRiderActivity extends BaseMVPActivity<ICommentView, CommentPersenter> implements View.OnClickListener, ICommentView {

    private RoundImageView driverLogo;

    private TextView driver;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;

    private ImageView callTel;
    private ImageView comtypeBack;
    private GridView gridView;
    private ImageView satisfaction;
    private ImageView unSatisfaction;
    private EditText editTextContent;
    private TextView subComment;
    private OrderBean orderBean;
    private OrderDetailBean orderDetailBean;


    /**
     * onClick passes these to setStar. They start true and are not reassigned in this class, so
     * star clicks take setStar's first branch.
     */
    boolean star1Flag = true;
    boolean star2Flag = true;
    boolean star3Flag = true;
    boolean star4Flag = true;
    boolean star5Flag = true;


    /**
     * Set only by orderDetail from the fetched detail. Submit sends it as orderCode, so it stays
     * null if that response has not arrived or did not return code 200.
     */
    private String orderNo;
    /**
     * Filled by getLabelData: group 1 of the response fills unsatisfylist and group 0 fills
     * satisfylist. Each SatisfyBean's flag marks whether it is picked in the grid.
     */
    private List<SatisfyBean> unsatisfylist = new ArrayList<>();
    private List<SatisfyBean> satisfylist = new ArrayList<>();

    /**
     * Labels picked in the grid now shown, in click order. selectItem clears it whenever the score
     * changes.
     */
    private ArrayList<SatisfyBean> selectedList = new ArrayList<>();

    private StarBean imgBean1;
    private StarBean imgBean2;
    private StarBean imgBean3;
    private StarBean imgBean4;
    private StarBean imgBean5;
    /**
     * The five StarBeans in screen order. A bean's index here is its star's rank, which setStar
     * uses to decide how many stars to fill.
     */
    private ArrayList<StarBean> stars = new ArrayList<>();
    /**
     * 0 until a star is clicked, then 1 to 5. Submit refuses 0, and selectItem shows the satisfied
     * grid only at 5.
     */
    private int score = 0;
    /**
     * Picked label texts joined by commas, e.g. "fast,polite". labelAppendStr copies it after each
     * change, and that copy is what submit sends as label.
     */
    private StringBuilder driverContent = new StringBuilder();

    private String driverTxt;
    private String labelAppendStr;
    private TextView limit;
    private double grade;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_rider);
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorgreen1)
                .init();
        // Either extra may be missing. If both are present, the detail's id overwrites the order's
        // id in params.
        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderBean1");
        initView();
        HashMap<String, Object> params = new HashMap<>();
        if (orderBean != null)
            params.put("id", orderBean.getId());
        if (orderDetailBean != null) {
            params.put("id", orderDetailBean.getId());
        }
        // Both requests share params, so labels and order details are fetched for the same id.
        getPersenter().getLableList(APIs.GETLABLE, params);
        getPersenter().getOrderDetails(APIs.ORDERDETAIL, params);
        stars.clear();
        // The beans are built after initView, because they capture the star ImageViews it looks
        // up. Before initView those fields would still be null.
        imgBean1 = new StarBean(star1, star1Flag);
        imgBean2 = new StarBean(star2, star2Flag);
        imgBean3 = new StarBean(star3, star3Flag);
        imgBean4 = new StarBean(star4, star4Flag);
        imgBean5 = new StarBean(star5, star5Flag);
        stars.add(imgBean1);
        stars.add(imgBean2);
        stars.add(imgBean3);
        stars.add(imgBean4);
        stars.add(imgBean5);
    }


    /**
     * Looks up every view, sets the title, applies dark status bar text with padding for the
     * custom title bar, and routes clicks from the stars, the phone, the back arrow and the submit
     * button to onClick.
     */
    private void initView() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        ImageView comIvBack = findViewById(R.id.comIvBack);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("评价");
        driverLogo = findViewById(R.id.driverLogo);
        driver = findViewById(R.id.driver);
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);
        callTel = findViewById(R.id.callTel);
        satisfaction = findViewById(R.id.satisfaction);
        unSatisfaction = findViewById(R.id.unSatisfaction);
        gridView = findViewById(R.id.label_gridview);
        editTextContent = findViewById(R.id.editText_content);
        subComment = findViewById(R.id.submitComment);
        limit = findViewById(R.id.limit);
        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);
        callTel.setOnClickListener(this);
        comIvBack.setOnClickListener(this);
        subComment.setOnClickListener(this);

        editTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after each edit, so 20 characters show "20/140个字". Above 140
                // only a toast appears and the counter keeps its last value; the text itself is
                // not cut here.
                int number = s.length();
                if (number > 140) {
                    ToastUtils.showToast(CommentRiderActivity.this, "最多输入140个字");
                } else {
                    limit.setText(number + "/" + "140个字");
                }
            }
        });


    }

    /**
     * Score 5 shows the satisfied labels. Any lower score shows the unsatisfied ones. Each call
     * clears the current selection and joined text and resets the flags of both lists.
     * A fresh adapter and click listener replace the old ones.
     */
    private void selectItem() {
        if (score >= 5) {
            editTextContent.setHint("骑手态度很好，而且配送快~~");
            satisfaction.setImageResource(R.mipmap.details_my_2);
            unSatisfaction.setImageResource(R.mipmap.details_bmy_1);
            selectedList.clear();
            driverContent.delete(0, driverContent.length());
            labelAppendStr = "";
            for (int i = 0; i < unsatisfylist.size(); i++) {
                SatisfyBean satisfyBean = unsatisfylist.get(i);
                satisfyBean.setFlag(false);
                unsatisfylist.set(i, satisfyBean);
            }
            for (SatisfyBean satisfyBean : satisfylist) {
                satisfyBean.setFlag(false);
            }

            final MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter(satisfylist, CommentRiderActivity.this);

            gridView.setAdapter(myGridViewAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                private SatisfyBean satisfyBean;

                @Override
                public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                    // Toggles the tapped label. A picked one is unflagged, dropped from
                    // selectedList and cut out of driverContent; an unpicked one is flagged, added
                    // and appended. The tapped cell's background and text color are changed
                    // directly on its view.
                    SatisfyBean bean = satisfylist.get(position);
                    TextView tv_gridview = convertView.findViewById(R.id.tv_gridview);
                    if (bean.isFlag()) {
                        bean.setFlag(false);
                        if (selectedList.contains(bean)) {
                            int indexOf = selectedList.indexOf(bean);
                            SatisfyBean removedBean = selectedList.get(indexOf);
                            selectedList.remove(indexOf);
                            String content = removedBean.getContent();
                            int length = content.length();
                            int labelStart = driverContent.toString().indexOf(content);
                            // Deletes the label plus the one character after it, its comma; the
                            // last of several labels takes the comma before it instead.
                            // Example: "fast,polite" minus "fast" (index 0, length 4) deletes 0..5
                            // and leaves "polite"; minus "polite" it deletes 4..11 and leaves
                            // "fast". StringBuilder.delete clamps an end past the length.
                            driverContent = driverContent.delete(labelStart > 0 && labelStart + length == driverContent.length() ? labelStart - 1 : labelStart, length + labelStart + 1);
                            labelAppendStr = driverContent.toString();

                            if (labelAppendStr != null) {
                                ToastUtils.showToast(CommentRiderActivity.this, "请选择标签");
                            }
                            Log.i(" driverTxt", labelAppendStr);
                            tv_gridview.setBackground(ContextCompat.getDrawable(CommentRiderActivity.this, R.drawable.comment_style));
                            tv_gridview.setTextColor(ContextCompat.getColor(CommentRiderActivity.this, R.color.black3));
                        }
                    } else {
                        bean.setFlag(true);
                        selectedList.add(bean);
                        tv_gridview.setBackground(ContextCompat.getDrawable(CommentRiderActivity.this, R.drawable.commentlabel_style2));
                        tv_gridview.setTextColor(ContextCompat.getColor(CommentRiderActivity.this, R.color.yellow));
                        // After this loop, satisfyBean holds the last element of selectedList,
                        // which is the bean just added, so the append below uses the tapped label.
                        for (int i = 0; i < selectedList.size(); i++) {
                            satisfyBean = selectedList.get(i);
                        }
                        // A comma goes in only between labels: picking "fast" and then "polite"
                        // gives "fast,polite".
                        if (driverContent.length() > 0) {
                            driverContent.append(",");
                        }
                        driverContent.append(satisfyBean.getContent());

                        labelAppendStr = driverContent.toString();
                        if (labelAppendStr != null) {
                            ToastUtils.showToast(CommentRiderActivity.this, "请选择标签");
                        }
                        Log.i("driverTxt", labelAppendStr);
                    }
                    satisfylist.set(position, bean);
                }
            });
        } else if (score < 5) {
            editTextContent.setHint("骑手态度很差，而且配送慢~~");
            satisfaction.setImageResource(R.mipmap.details_my_1);
            unSatisfaction.setImageResource(R.mipmap.details_bmy_2);

            selectedList.clear();
            driverContent.delete(0, driverContent.length());
            labelAppendStr = "";
            for (int i = 0; i < satisfylist.size(); i++) {
                SatisfyBean satisfyBean = satisfylist.get(i);
                satisfyBean.setFlag(false);
                satisfylist.set(i, satisfyBean);
            }
            for (SatisfyBean satisfyBean : unsatisfylist) {
                satisfyBean.setFlag(false);
            }
            final MyGridViewAdapter myGridViewAdapter = new MyGridViewAdapter(unsatisfylist, CommentRiderActivity.this);

            gridView.setAdapter(myGridViewAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                private SatisfyBean satisfyBean;

                @Override
                public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                    // Same toggle as the satisfied listener, but it works on unsatisfylist and
                    // colors the cell after the text is updated.
                    SatisfyBean bean = unsatisfylist.get(position);
                    TextView tv_gridview = convertView.findViewById(R.id.tv_gridview);
                    if (bean.isFlag()) {
                        bean.setFlag(false);
                        if (selectedList.contains(bean)) {
                            int indexOf = selectedList.indexOf(bean);
                            SatisfyBean removedBean = selectedList.get(indexOf);
                            selectedList.remove(indexOf);
                            String content = removedBean.getContent();
                            int length = content.length();
                            int labelStart = driverContent.toString().indexOf(content);
                            // Removes the label and its comma, as in the satisfied branch.
                            driverContent = driverContent.delete(labelStart > 0 && labelStart + length == driverContent.length() ? labelStart - 1 : labelStart, length + labelStart + 1);
                            labelAppendStr = driverContent.toString();

                            if (labelAppendStr != null) {
                                ToastUtils.showToast(CommentRiderActivity.this, "请选择标签");
                            }

                            tv_gridview.setBackground(ContextCompat.getDrawable(CommentRiderActivity.this, R.drawable.comment_style));
                            tv_gridview.setTextColor(ContextCompat.getColor(CommentRiderActivity.this, R.color.black3));
                            Log.i("ee", labelAppendStr);
                        }
                    } else {
                        bean.setFlag(true);
                        selectedList.add(bean);
                        // As in the satisfied listener, this leaves satisfyBean at the bean just
                        // added.
                        for (int i = 0; i < selectedList.size(); i++) {
                            satisfyBean = selectedList.get(i);

                        }
                        if (driverContent.length() > 0) {
                            driverContent.append(",");
                        }
                        driverContent.append(satisfyBean.getContent());

                        labelAppendStr = driverContent.toString();
                        if (labelAppendStr != null) {
                            ToastUtils.showToast(CommentRiderActivity.this, "请选择标签");
                        }
                        Log.i(" driverTxt", labelAppendStr);
                        tv_gridview.setBackground(ContextCompat.getDrawable(CommentRiderActivity.this, R.drawable.commentlabel_style2));
                        tv_gridview.setTextColor(ContextCompat.getColor(CommentRiderActivity.this, R.color.yellow));
                    }

                    unsatisfylist.set(position, bean);
                }
            });

        }

    }

    /**
     * Fills the stars up to the clicked one. With flag true, stars at or before imgBean's index
     * get details_xx_1 through setImageResource and the rest get details_xx_2. Clicking star3
     * (index 2) fills indices 0 to 2 and empties 3 and 4; filled beans get flag false and empty
     * ones true. With flag false it sets backgrounds instead, fills only the stars before imgBean
     * and flags those true.
     */
    private void setStar(boolean flag, StarBean imgBean) {
        if (flag) {
            for (int i = 0; i < stars.size(); i++) {
                int indexOf = stars.indexOf(imgBean);
                StarBean starBean = stars.get(i);
                if (i <= indexOf) {
                    starBean.getImg().setImageResource(R.mipmap.details_xx_1);
                    starBean.setFlag(false);
                    stars.set(i, starBean);
                } else {
                    starBean.getImg().setImageResource(R.mipmap.details_xx_2);
                    starBean.setFlag(true);
                    stars.set(i, starBean);
                }
            }
        } else {
            for (int i = 0; i < stars.size(); i++) {
                int indexOf = stars.indexOf(imgBean);
                StarBean starBean = stars.get(i);
                if (i < indexOf) {
                    starBean.getImg().setBackground(getResources().getDrawable(R.mipmap.details_xx_1));
                    starBean.setFlag(true);
                    stars.set(i, starBean);
                } else {
                    starBean.getImg().setBackground(getResources().getDrawable(R.mipmap.details_xx_2));
                    starBean.setFlag(false);
                    stars.set(i, starBean);
                }
            }
        }
    }

    @Override
    public void getLabelData(DataReturnModel returnModel) {
        try {
            if (returnModel.getCode() == 200) {
                List<LabelBean> data = (List<LabelBean>) returnModel.getData();
                LabelBean satisfiedGroup = data.get(0);
                List<String> satisfiedLabels = satisfiedGroup.getList();
                for (int i = 0; i < satisfiedLabels.size(); i++) {
                    satisfylist.add(new SatisfyBean(satisfiedLabels.get(i), false));
                }
                LabelBean unsatisfiedGroup = data.get(1);
                List<String> unsatisfiedLabels = unsatisfiedGroup.getList();
                for (int i = 0; i < unsatisfiedLabels.size(); i++) {
                    unsatisfylist.add(new SatisfyBean(unsatisfiedLabels.get(i), false));
                }
            } else if (returnModel.getCode() == 403) {

                // Code 403 takes the same path as in orderDetail and showData: show the server
                // message, post LoginOutEvent and close this screen.
                ToastUtils.showToast(this, returnModel.getMsg());

                //发布退出登录事件
                EventBus.getDefault().post(new LoginOutEvent(true));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CommentPersenter initPresenter() {
        return new CommentPersenter();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onClick(View v) {
        switch (v.getId()) {
            // Each star redraws the stars, records its rank as score and rebuilds the label grid.
            // score must be set before selectItem, because selectItem picks the grid from it.
            case R.id.star1:
                setStar(star1Flag, imgBean1);
                score = 1;
                selectItem();
                break;
            case R.id.star2:
                setStar(star2Flag, imgBean2);
                score = 2;
                selectItem();
                break;
            case R.id.star3:
                setStar(star3Flag, imgBean3);
                score = 3;
                selectItem();
                break;
            case R.id.star4:
                setStar(star4Flag, imgBean4);
                score = 4;
                selectItem();
                break;
            case R.id.star5:
                setStar(star5Flag, imgBean5);
                score = 5;
                selectItem();
                break;
            case R.id.comIvBack:
                finish();
                break;
            case R.id.callTel:
                // orderDetailBean is null until one of the extras or the detail response has set it,
                // and an order without a rider has no number either.
                if (orderDetailBean != null && orderDetailBean.getDriverDto() != null && !TextUtils.isEmpty(orderDetailBean.getDriverDto().getTel())) {

                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Builds a tel: URI from the rider's number, e.g. "tel:" followed by the
                    // digits from the detail.
                    Uri data = Uri.parse("tel:" + orderDetailBean.getDriverDto().getTel());
                    intent.setData(data);
                    CommentRiderActivity.this.startActivity(intent);
                } else {
                    ToastUtils.showToast(CommentRiderActivity.this, "暂无号码");
                }
                break;
            case R.id.submitComment:
                // Submitting needs a score and non-blank text. Labels are optional and are sent
                // only when some are picked.
                if (score == 0) {
                    ToastUtils.showToast(this, "请打分！");
                } else {
                    if (TextUtils.isEmpty(editTextContent.getText().toString().trim())) {
                        ToastUtils.showToast(CommentRiderActivity.this, "请填写评论的内容");
                    } else {
                        // Sends orderCode from orderDetail, the score as a string such as "4", the
                        // trimmed comment and, if any, the joined labels.
                        HashMap map = new HashMap<>();
                        map.put("orderCode", orderNo);
                        map.put("score", score + "");

                        map.put("content", editTextContent.getText().toString().trim());
                        if (!TextUtils.isEmpty(labelAppendStr)) {
                            map.put("label", labelAppendStr);
                        }
                        getPersenter().commentRider(APIs.COMMENTORIDER, map);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void orderDetail(DataReturnModel returnModel) {
        if (returnModel.getCode() == 200) {
            orderDetailBean = (OrderDetailBean) returnModel.getData();

            // Exceptions from reading the response are caught and printed, and the screen stays as
            // it was.
            try {
                if (orderDetailBean != null) {
                    orderNo = orderDetailBean.getNo();
                    if (orderNo != null) {
                        final OrderDetailBean.DriverDtoBean driverDto = orderDetailBean.getDriverDto();
                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.mipmap.personal_tx_1);
                        if (driverDto != null) {
                            if (!TextUtils.isEmpty(driverDto.getLogo()))
                                Glide.with(CommentRiderActivity.this).load(driverDto.getLogo()).apply(options).into(driverLogo);
                            if (!TextUtils.isEmpty(driverDto.getName()))
                                driver.setText("骑手：" + driverDto.getName());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (returnModel.getCode() == 403) {

            ToastUtils.showToast(this, returnModel.getMsg());

            //发布退出登录事件
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void showData(DataReturnModel returnModel) {
        if (returnModel.getCode() == 200) {
            ToastUtils.showToast(CommentRiderActivity.this, returnModel.getMsg());
            EventBus.getDefault().post(new CommentEvent(true));
            finish();
        } else if (returnModel.getCode() == 403) {

            ToastUtils.showToast(this, returnModel.getMsg());

            //发布退出登录事件
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }

    }
}
