/*
 * Binds each SatisfyBean's content to a grid cell and styles the cell from the bean's flag. The
 * adapter reads the list it was given directly, so the caller's edits to that list decide what
 * each redraw shows.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleto.dragondelivery.MVP.coupon.SatisfyBean;
import com.renleto.dragondelivery.R;

import java.util.List;

/**
 * Comment labels in a GridView. A chosen label (flag set) is yellow on commentlabel_style2, the
 * others black3 on comment_style.
 */
public class MyGridViewAdapter extends BaseAdapter {
    private final List<SatisfyBean> list;
    private final Context context;

    public MyGridViewAdapter(List<SatisfyBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered. Passing parent with false gives the cell
        // layout params without attaching it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.tv_gridview);
        SatisfyBean bean = list.get(position);
        tv.setText(bean.getContent());
        // Both branches set the background and the text colour, because a recycled cell may still
        // carry the other state.
        if (bean.isFlag()) {
            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.commentlabel_style2));
            tv.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        } else {
            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.comment_style));
            tv.setTextColor(ContextCompat.getColor(context, R.color.black3));
        }
        return convertView;
    }
}
