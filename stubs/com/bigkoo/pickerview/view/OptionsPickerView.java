/*
 * Stand-in for Android-PickerView 4.x (not served): a two-level options picker, shown as a
 * full-screen dialog with a mask, a title bar (cancel, title, submit) and one list per level.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> items1;
    private List<List<T>> items2;
    private int selected1;
    private int selected2;

    public OptionsPickerView(PickerOptions options) {
        this.options = options;
    }

    /**
     * Two levels only, and the third index passed to listeners is always 0; the library's picker
     * can also take a third list.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        items1 = options1Items;
        items2 = options2Items;
        selected1 = 0;
        selected2 = 0;
    }

    public void show() {
        Context context = options.context;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout mask = new FrameLayout(context);
        mask.setBackgroundColor(options.outSideColor);
        mask.setOnClickListener(v -> dialog.dismiss());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(options.bgColorWheel);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = text(context, options.textContentCancel, 16, options.textColorCancel);
        TextView title = text(context, options.textContentTitle, 18, 0xFF000000);
        TextView submit = text(context, options.textContentConfirm, 16, options.textColorConfirm);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        panel.addView(bar);

        LinearLayout lists = new LinearLayout(context);
        Column column1 = new Column(true);
        Column column2 = new Column(false);
        ListView list1 = list(context, column1);
        ListView list2 = list(context, column2);
        lists.addView(list1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (items2 != null) {
            lists.addView(list2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        panel.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(220 * context.getResources().getDisplayMetrics().density)));
        mask.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // A tap on a row picks it, so the change listener fires once per tap, where the library's
        // wheels fire it when a scroll stops on an item.
        list1.setOnItemClickListener((parent, view, position, id) -> {
            selected1 = position;
            int size = column2.getCount();
            selected2 = options.isRestoreItem ? 0 : Math.max(0, Math.min(selected2, size - 1));
            column1.notifyDataSetChanged();
            column2.notifyDataSetChanged();
            changed();
        });
        list2.setOnItemClickListener((parent, view, position, id) -> {
            selected2 = position;
            column2.notifyDataSetChanged();
            changed();
        });
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (options.optionsSelectListener != null) {
                options.optionsSelectListener.onOptionsSelect(selected1, selected2, 0, v);
            }
        });
        dialog.setContentView(mask);
        dialog.show();
    }

    private void changed() {
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(selected1, selected2, 0);
        }
    }

    private ListView list(Context context, Column column) {
        ListView list = new ListView(context);
        list.setAdapter(column);
        list.setDivider(new ColorDrawable(options.dividerColor));
        list.setDividerHeight(1);
        return list;
    }

    private static TextView text(Context context, CharSequence text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private class Column extends BaseAdapter {
        private final boolean first;

        Column(boolean first) {
            this.first = first;
        }

        private List<?> items() {
            if (first) {
                return items1 == null ? Collections.emptyList() : items1;
            }
            return items2 == null || selected1 >= items2.size() ? Collections.emptyList() : items2.get(selected1);
        }

        @Override
        public int getCount() {
            return items().size();
        }

        @Override
        public Object getItem(int position) {
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = getItem(position);
            boolean picked = position == (first ? selected1 : selected2);
            TextView view = text(parent.getContext(), item instanceof IPickerViewData
                            ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item),
                    options.textSizeContent, picked ? 0xFF000000 : 0xFF999999);
            view.setBackgroundColor(picked ? 0xFFEEEEEE : 0);
            return view;
        }
    }
}
