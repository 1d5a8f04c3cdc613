/*
 * Lists refund reasons as rows with a check image and keeps at most one selected through isClicks,
 * a flag list built to the same size as data in the constructor. A tap on a row's layout clears
 * every flag, marks that row, redraws the list and reports the reason name to the
 * onLayClickListenter callback.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.MVP.refund.ReasonBean;
import com.renleto.dragondelivery.R;

import java.util.ArrayList;
import java.util.List;

public class RefundReason1Adapter extends BaseAdapter {
    Context context;
    List<ReasonBean> data;
    /**
     * Indexed by the same position as data. It is sized only once, so data must not grow
     * afterwards or isClicks.get throws IndexOutOfBoundsException.
     */
    private List<Boolean> isClicks = new ArrayList<Boolean>();//增加一个size和容量大小相等的List

    onLayClickListenter onLayClickListenter;

    public RefundReason1Adapter(Context context, List<ReasonBean> data) {
        this.context = context;
        this.data = data;
        for (int i = 0; i < data.size(); i++)
            isClicks.add(false);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Reuses the holder stored in the view's tag when the list recycles a row, avoiding
        // repeated findViewById calls.
        final ViewHolder holder;
        if (view == null) {
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.refund_reason_item,null);
            holder.reasonText=view.findViewById(R.id.tvReason);
            holder.checkImage=view.findViewById(R.id.otherReasonImg);
            holder.otherReasonLayout=view.findViewById(R.id.otherReasonLayout);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        final ReasonBean reason = data.get(i);
        // The tap handler is attached only if the callback is already set when the row is bound,
        // so setOnLayClickListenter must be called before the rows are drawn.
        if(onLayClickListenter!=null){
            holder.otherReasonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int j=0;j<isClicks.size();j++){
                        isClicks.set(j,false);
                    }
                    isClicks.set(i,true);
                    notifyDataSetChanged();
                    onLayClickListenter.onClick(reason.getName());
                }
            });
        }
        // The flag at position i picks the selected or unselected icon.
        if(isClicks.get(i)){
            holder.checkImage.setImageResource(R.mipmap.order_xz_2);
        }else{
            holder.checkImage.setImageResource(R.mipmap.register_gx_1);
        }
        holder.reasonText.setText(reason.getName());
        return view;
    }

    class ViewHolder {
        TextView reasonText;
        ImageView checkImage;
        LinearLayout otherReasonLayout;
    }


    public void setOnLayClickListenter( onLayClickListenter onLayClickListenter){
        this.onLayClickListenter=onLayClickListenter;

    }
    public interface onLayClickListenter{
        void onClick(String str);
    }
}
