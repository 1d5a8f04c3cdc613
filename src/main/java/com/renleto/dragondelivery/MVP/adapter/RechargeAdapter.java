/*
 * Shows recharge offers, each with its amount and up to two promotional lines whose digits are
 * drawn in red. Tapping subRecharge passes the offer's money value and id to the OnItemClick
 * callback set through setOnItemClick.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleto.dragondelivery.MVP.recharge.RechargeCouponBean;
import com.renleto.dragondelivery.R;

import java.math.BigDecimal;
import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeCouponBean> {

    Context context;
    List<RechargeCouponBean>  data;
    OnItemClick onItemClick;

    public interface OnItemClick{
        void onClick(String prive,int id);
    }
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    public RechargeAdapter(Context context, List<RechargeCouponBean> data) {
        super(R.layout.recharge_item,data);
        this.context = context;
        this.data =data;
    }

    /**
     * True when BigDecimal accepts the string. It is called with single characters, so digits
     * pass, while letters, signs or a lone dot are rejected through the thrown
     * NumberFormatException.
     */
    private static boolean isNum(String str) {
        try {
            new BigDecimal(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each character is tested on its own, and each red span covers a single position. Example:
     * 充100送20 colours the five digits and leaves 充 and 送 unchanged.
     */
    private void setTextColor(TextView textView, String text) {
        char[] chars = text.toCharArray();
        SpannableString styledText = new SpannableString(text);
        for (int i = 0; i < chars.length; i++) {
            if (isNum(String.valueOf(chars[i]))) {
                styledText.setSpan(new ForegroundColorSpan(Color.RED),i,i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        textView.setText(styledText);
    }

        @Override
    protected void convert(BaseViewHolder helper, RechargeCouponBean item) {
        TextView tvMoney=helper.getView(R.id.tvMoney);
        TextView num=helper.getView(R.id.num);
        TextView dicount=helper.getView(R.id.dicount);

        TextView subRecharge=helper.getView(R.id.subRecharge);
        tvMoney.setText(item.getRecharge());
        List<String> extra = item.getExtra();
        // extra must hold at least one entry. The second entry is optional; when it is missing or
        // empty the discount line is cleared, as the row may be a reused one.
        setTextColor(num, extra.get(0));

        if (extra.size() > 1 && !TextUtils.isEmpty(extra.get(1))){
            setTextColor(dicount, extra.get(1));
        } else {
            dicount.setText("");
        }

        // onItemClick must be set before a tap; getMoney, not the displayed recharge text, is the
        // value passed on.
        subRecharge.setOnClickListener(v -> {
            onItemClick.onClick(item.getMoney(),item.getId());
        });
    }
}
