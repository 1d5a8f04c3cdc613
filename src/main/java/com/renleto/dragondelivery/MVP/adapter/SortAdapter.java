/*
 * Builds each row in code, caches its two TextViews in the view tag, and uses the SectionIndexer
 * methods to decide whether a row starts a new letter group. A section is the char code of a
 * model's first sort letter.
 */
package com.renleto.dragondelivery.MVP.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renleto.dragondelivery.model.SortModel;
import com.renleto.dragondelivery.utils.DensityUtil;

import java.util.List;

/**
 * City list sorted by letter. The first row of each letter shows the letter above the city name.
 * Rows are built in code: a vertical LinearLayout with the letter and the name.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    private final List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView letter;
        TextView name;
        if (convertView == null) {
            // pad comes from DensityUtil.dq2px for 12. The letter bar uses a third of it
            // vertically, so a pad of 36 gives 12 at top and bottom.
            int pad = DensityUtil.dq2px(context, 12);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            letter = new TextView(context);
            letter.setBackgroundColor(Color.parseColor("#EEEEEE"));
            letter.setTextColor(Color.parseColor("#666666"));
            letter.setPadding(pad, pad / 3, pad, pad / 3);
            name = new TextView(context);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(15);
            name.setPadding(pad, pad, pad, pad);
            row.addView(letter);
            row.addView(name);
            // The two TextViews are kept in the tag so recycled rows skip building and finding
            // views again.
            row.setTag(new TextView[]{letter, name});
            convertView = row;
        }
        TextView[] views = (TextView[]) convertView.getTag();
        letter = views[0];
        name = views[1];
        SortModel model = list.get(position);
        // The letter bar shows only on the first row of its group. For letters A, A, B, position 1
        // maps to section 'A', whose first position is 0, so row 1 hides its bar.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(model.getSortLetters());
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(model.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * First position whose letter starts with the char section, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // Compares the first char with the section as an int, so the section is a char code
            // such as 65 for 'A'.
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code of the first sort letter. Rows sharing a letter must be next to
        // each other for the group headers to come out right.
        return list.get(position).getSortLetters().charAt(0);
    }
}
