/*
 * Screen for requesting a refund on an order. The order arrives in the intent as either an
 * OrderBean or an OrderDetailBean. onCreate shows the refundable amount and asks RefundPersenter
 * for the reason list, which getRefundReason turns into ReasonBean rows for a bottom-dialog
 * picker. Submit checks the inputs, shows a loading dialog and sends id, reason and ps to the
 * refund endpoint. Code 200 posts EventFlag(true) and closes the page, and 403 posts LoginOutEvent
 * and closes it. Failures from either request arrive in showToast.
 */
package com.renleto.dragondelivery.MVP.refund;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.adapter.RefundReason1Adapter;
import com.renleto.dragondelivery.MVP.homepage.MoreBean;
import com.renleto.dragondelivery.MVP.myorderlist.OrderBean;
import com.renleto.dragondelivery.MVP.myorderlist.orderDetials.OrderDetailBean;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.ButtomDialogView;
import com.dou361.dialogui.DialogUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款
 */
public class RefundActivity extends BaseMVPActivity<IRefundView, RefundPersenter> implements View.OnClickListener, IRefundView {

    private LinearLayout mainNavBackbutton;
    /**
     * Read from the "orderBean" extra. When it is null, the screen uses orderDetailBean from the
     * "orderBean1" extra.
     */
    private OrderBean orderBean;
    private TextView reason;
    private TextView refundPrice;
    private EditText refundDetails;
    private TextView subimtRefund;
    private LinearLayout reasonLayout;
    /**
     * An empty string means no reason has been picked, and the submit check relies on that.
     */
    private String chosenReason = "";
    // 是否必须填写退款说明
    private boolean detailsRequired = false;
    private Dialog dialog;
    private OrderDetailBean orderDetailBean;

    /**
     * Must run after both beans are read from the intent, because it prints the refund amount from
     * them only once.
     */
    private void initView() {


        final LinearLayout custTitle = (LinearLayout) this.findViewById(R.id.custTitle);
        // 修改状态栏
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);

        ImageView backButton = (ImageView) findViewById(R.id.comIvBack);
        TextView txtTitle = (TextView) this.findViewById(R.id.txtTitle);
        txtTitle.setText("申请退款");

        reasonLayout = (LinearLayout) findViewById(R.id.reasonLayout);
        reason = (TextView) findViewById(R.id.reason);
        refundPrice = (TextView) findViewById(R.id.refundPrice);
        refundDetails = (EditText) findViewById(R.id.refundDetails);
        subimtRefund = (TextView) findViewById(R.id.subimtRefund);

        // An exception here is only printed, so any listener set after the failing line stays
        // unattached.
        try {
            // orderBean takes precedence when both are present. With neither, the price text stays
            // as the layout defines it.
            if (orderBean != null) {
                // A zero amount shows a fixed text instead of the concatenated number.
                if (orderBean.getRefundMoney() != 0) {
                    refundPrice.setText("可退款" + orderBean.getRefundMoney() + "元");
                } else {
                    refundPrice.setText("可退款0.0元");
                }
            } else if (orderDetailBean != null) {
                if (orderDetailBean.getRefundMoney() != 0) {
                    refundPrice.setText("可退款" + orderDetailBean.getRefundMoney() + "元");
                } else {
                    refundPrice.setText("可退款0.0元");
                }
            }


            backButton.setOnClickListener(v -> finish());

            //提交退款申请
            subimtRefund.setOnClickListener(v -> {

                // When detailsRequired is set, a blank description blocks the submit before the reason
                // is checked.
                if (detailsRequired) {
                    if (TextUtils.isEmpty(refundDetails.getText().toString().trim())) {
                        ToastUtils.showToast(this, "请填写退款说明");
                        return;
                    }
                }
                if (TextUtils.isEmpty(chosenReason)) {
                    ToastUtils.showToast(this, "选择退款原因");
                    return;
                }

                dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                HashMap<String, Object> stringObjectHashMap = new HashMap<>();
                // The id comes from orderBean when it exists, otherwise from orderDetailBean, so
                // one of the two extras must have been supplied.
                if (orderBean != null) {
                    stringObjectHashMap.put("id", orderBean.getId());
                } else {
                    stringObjectHashMap.put("id", orderDetailBean.getId());
                }
                stringObjectHashMap.put("reason", chosenReason);
                // ps holds the trimmed note, which can be empty when no description is required.
                stringObjectHashMap.put("ps", refundDetails.getText().toString().trim());
                getPersenter().doRefund(APIs.REFUND, stringObjectHashMap);
            });

            reasonLayout.setOnClickListener(v -> showRefundReason());


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by every reason dialog's adapter and appended to by getRefundReason.
     */
    private List<ReasonBean> listReason = new ArrayList<>();


    /**
     * Builds a new bottom dialog on each tap. Tapping a reason only records it in chosenReason; the
     * label changes when the dialog's submit is pressed.
     */
    private void showRefundReason() {
        View viewReason = LayoutInflater.from(this).inflate(R.layout.refundreason_dialog, null, false);
        buttomDialogView = new ButtomDialogView(this, viewReason, true, false);
        buttomDialogView.show();

        ListView refundRLV = (ListView) viewReason.findViewById(R.id.refundRLV);
        // The adapter uses listReason as it is now. If the reason request has not returned yet,
        // the picker is empty.
        RefundReason1Adapter reasonAdapter = new RefundReason1Adapter(this, listReason);
        refundRLV.setAdapter(reasonAdapter);

        reasonAdapter.setOnLayClickListenter(new RefundReason1Adapter.onLayClickListenter() {
            @Override
            public void onClick(String content) {
                // A null content keeps the previous choice.
                if (content != null) {
                    chosenReason = content;
                }
            }
        });

        reasonSubmit = (TextView) viewReason.findViewById(R.id.submit);
        // The dialog's submit button reaches onClick under R.id.submit.
        reasonSubmit.setOnClickListener(this);

    }

    /**
     * Replaced on each showRefundReason call, so onClick dismisses the dialog shown most recently.
     */
    private ButtomDialogView buttomDialogView;
    private TextView reasonSubmit;
    /**
     * Raw reasons from the last reply, kept after they are copied into listReason.
     */
    private List<MoreBean.RefundReasonsBean> data;


    @Override
    public void getRefundReason(DataReturnModel dataRefundReason) {
        // The cast depends on RefundModel.refundReason parsing the response as
        // DataReturnModel<MoreBean>. Code 403 ends the session, as in showData.
        if (dataRefundReason.getCode() == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, dataRefundReason.getMsg());
            finish();
            return;
        }
        MoreBean moreBean = (MoreBean) dataRefundReason.getData();
        data = moreBean.getRefundReasons();

        // A reply with no refundReasons leaves the picker list unchanged.
        if (data != null) {

            for (int i = 0; i < data.size(); i++) {

                MoreBean.RefundReasonsBean refundReasonsBean = data.get(i);
                // Each row copies the reason's id and text and starts unselected (false).
                ReasonBean reasonBean = new ReasonBean(refundReasonsBean.getId(), refundReasonsBean.getText(), false);

                listReason.add(reasonBean);
            }

        }
    }

    @Override
    public RefundPersenter initPresenter() {
        return new RefundPersenter() ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // If no reason was tapped, the label is set to the empty string.
                reason.setText(chosenReason);
                buttomDialogView.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_refund);

        orderBean = (OrderBean) getIntent().getSerializableExtra("orderBean");
        orderDetailBean = (OrderDetailBean) getIntent().getSerializableExtra("orderBean1");

        initView();
        // When both extras exist, orderDetailBean's id overwrites orderBean's here, whereas the
        // submit map takes orderBean's id.
        HashMap<String, Object> reasonParams = new HashMap<>();
        if (orderBean != null) {
            reasonParams.put("id", orderBean.getId());
        }
        if (orderDetailBean != null) {
            reasonParams.put("id", orderDetailBean.getId());
        }

        // The reply arrives asynchronously and is handled in getRefundReason.
        getPersenter().doRefundReason(APIs.PUBLICINFO, reasonParams);
    }

    @Override
    public void showData(DataReturnModel data) {
        // Only doRefund reaches this method, and only after submit has created the dialog.
        // RefundModel forwards only codes 200 and 403, so the else branch sees only 403.
        dialog.dismiss();
        if (data.getCode() == 200) {

            EventBus.getDefault().post(new EventFlag(true));


            ToastUtils.showToast(this, data.getMsg());
            finish();
        } else {
            if (data.getCode() == 403) {
                EventBus.getDefault().post(new LoginOutEvent(true));
                ToastUtils.showToast(this, data.getMsg());
                finish();
            }


        }

    }

    /**
     * Failures from both requests end here. This method dismisses the loading dialog and shows the
     * message.
     */
    @Override
    public void showToast(String message) {
        // The dialog is still null when the reason request fails before any submit.
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast(this, message);
    }
}
