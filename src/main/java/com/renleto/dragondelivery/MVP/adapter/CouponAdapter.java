/*
 * Binds coupon rows: each row shows the car logo, name, city, discount, count and a two-line
 * description cut from a |-separated string. Tapping the details row toggles the detail panel, and
 * tapping the coupon reports its discount and id through OnItemClick, which must be set before any
 * tap.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renleto.dragondelivery.MVP.coupon.CouponBean;
import com.renleto.dragondelivery.R;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean.CouponsBean> {
    OnItemClick  onItemClick;
    /**
     * One counter serves every row: it starts at 1 and each details tap adds 1, so an even value
     * expands the panel and an odd one collapses it. For example, the first tap makes it 2 and
     * opens the panel.
     */
    int clickCount = 1;
    Context context;
    List<CouponBean.CouponsBean> data;
    public CouponAdapter(Context context, List<CouponBean.CouponsBean> data) {
        super(R.layout.coupon_item,data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean.CouponsBean item) {
        TextView type = holder.getView(R.id.tvType);
        TextView couponNum = holder.getView(R.id.couponNum);
        TextView discount = holder.getView(R.id.discount);
        LinearLayout layCoupon = holder.getView(R.id.layCoupon);
        LinearLayout tvDetail = holder.getView(R.id.tvDetail);
        ImageView lookDetails = holder.getView(R.id.lookDetails);
        ImageView carType = holder.getView(R.id.carType);
        LinearLayout layDetails = holder.getView(R.id.layDetails);
        TextView limit = holder.getView(R.id.limit);
        TextView des1 = holder.getView(R.id.des1);
        TextView des2 = holder.getView(R.id.des2);
        Glide.with(context).load(item.getCarLogo()).into(carType);

        String des = item.getDes();
        // des must hold at least four |-separated parts or the indexing throws; "a|b|c|d" puts a;b
        // in des1 and c;d in des2. The escape is needed because split takes a regex, and a bare |
        // would match empty strings.
        String[] split = des.split("\\|");
        des1.setText(split[0]+";"+split[1]);
        des2.setText(split[2]+";"+split[3]);
        type.setText(item.getCarName());
        limit.setText(item.getCityName());
        discount.setText(item.getDiscount()+"折");
        couponNum.setText(item.getNum()+"张");
        layDetails.setOnClickListener(view->{
            clickCount++;
            if (clickCount % 2 == 0) {
                //展开详情
                lookDetails.setImageResource(R.mipmap.order_sjx_1);
                tvDetail.setVisibility(View.VISIBLE);
            } else {
                //收起详情
                lookDetails.setImageResource(R.mipmap.order_sjx_2);
                tvDetail.setVisibility(View.GONE);
            }
        });
        layCoupon.setOnClickListener(view->{
            onItemClick.onClick(item.getDiscount(),item.getId());//选中了多少折，id是多少
        });
    }
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    public interface OnItemClick{
        void onClick(double discount,int id);
    }
}
