/*
 * Keeps a clear icon in the right compound-drawable slot. A TextWatcher inserts or removes it as
 * text appears or empties, and onTouchEvent clears the text when a lift lands over the icon strip.
 * The same drawable instance is reused; only its presence in the right slot changes, and the left,
 * top and bottom drawables are carried over each time.
 */
package com.renleto.dragondelivery.wegiht;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText showing a clear icon at its right end while it has text; tapping the icon empties it.
 * The icon is the drawableRight from XML, or the platform's clear icon.
 */
public class ClearEditText extends EditText {
    private Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable, so a drawableRight set in XML becomes the clear icon.
        clear = getCompoundDrawables()[2];
        if (clear == null) {
            clear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        }
        int size = (int) getTextSize();
        // setCompoundDrawables uses the drawable's own bounds, so the icon is a square as wide as
        // the text size, for example 42 px for 42 px text.
        clear.setBounds(0, 0, size, size);
        // Sets the starting state for text given in XML, since the watcher only sees later
        // changes.
        showClear(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            // The watcher then sees an empty string and removes the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
