/*
 * Stands in for the soft keyboard with an in-app digit pad that is built once, added to the
 * activity's content frame and reused. attachTo points the pad at an EditText, suppresses the
 * system keyboard and shows the pad. Each key then edits that field's text at its current
 * selection. Because onKey reads the editText field, the pad always types into the field attached
 * last. This class only hides the pad and does not remove it from the view tree.
 */
package com.renleto.dragondelivery.wegiht;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Digit pad built in code and laid over the bottom of the activity's content (1-9, 删除, 0, 完成).
 * attachTo hides the system keyboard and types into the given EditText; 完成 hides the pad.
 */
public class KeyboardUtil {
    /**
     * Laid out row by row into a 4x3 grid at index r*3+c, so the last row holds 删除, 0 and 完成;
     * buildPad tells these multi-character labels apart from digits by their length.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "删除", "0", "完成"};
    private final Activity activity;
    private LinearLayout pad;
    private EditText editText;

    public KeyboardUtil(Activity activity) {
        this.activity = activity;
    }

    public void attachTo(EditText editText) {
        this.editText = editText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setShowSoftInputOnFocus exists only from API 21, hence the version check; older
            // versions rely on the explicit hide below.
            editText.setShowSoftInputOnFocus(false);
        }
        // Focused first so the selection that onKey edits belongs to this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides a system keyboard that may already be open for this window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // Built lazily on the first attach; later calls only show the same pad again.
        if (pad == null) {
            pad = buildPad();
            FrameLayout content = activity.findViewById(android.R.id.content);
            // Overlays the bottom of the content frame instead of resizing it, so the pad can
            // cover views there.
            content.addView(pad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        pad.setVisibility(View.VISIBLE);
    }

    private LinearLayout buildPad() {
        float density = activity.getResources().getDisplayMetrics().density;
        // A 1 dp divider in pixels, never below 1; at density 2.75 it truncates to 2 px.
        int gap = Math.max(1, (int) density);
        LinearLayout pad = new LinearLayout(activity);
        pad.setOrientation(LinearLayout.VERTICAL);
        pad.setBackgroundColor(Color.parseColor("#D0D0D0"));
        pad.setPadding(0, gap, 0, 0);
        // Clickable so taps in the gaps between keys are consumed instead of reaching views behind
        // the pad.
        pad.setClickable(true);
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(activity);
            for (int c = 0; c < 3; c++) {
                String key = KEYS[r * 3 + c];
                TextView tv = new TextView(activity);
                tv.setText(key);
                tv.setTextSize(key.length() > 1 ? 16 : 22);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setGravity(Gravity.CENTER);
                StateListDrawable bg = new StateListDrawable();
                bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#BDBDBD")));
                // Label length picks the style: the two word keys get a grey background and 16sp
                // text, digits a white one and 22sp.
                bg.addState(new int[]{}, new ColorDrawable(key.length() > 1 ? Color.parseColor("#EEEEEE") : Color.WHITE));
                tv.setBackground(bg);
                tv.setOnClickListener(v -> onKey(key));
                // Zero width with weight 1 splits each row into three equal keys, each 52 dp tall,
                // which is 156 px at density 3.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (52 * density), 1);
                // A left margin between keys and a bottom margin under every key let the grey pad
                // background show through as grid lines.
                lp.setMargins(c == 0 ? 0 : gap, 0, 0, gap);
                row.addView(tv, lp);
            }
            pad.addView(row);
        }
        return pad;
    }

    private void onKey(String key) {
        if ("完成".equals(key)) {
            pad.setVisibility(View.GONE);
            return;
        }
        Editable text = editText.getText();
        // Selection is -1 when the field has none, so the value is clamped to 0 and edits go to
        // the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if ("删除".equals(key)) {
            // A selected range is deleted whichever way it runs; with a bare cursor the character
            // before it goes, and nothing happens at position 0.
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // A digit replaces the selection or is inserted at the cursor: "12" with the cursor at
            // 1 and key 5 becomes "152".
            text.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }
}
