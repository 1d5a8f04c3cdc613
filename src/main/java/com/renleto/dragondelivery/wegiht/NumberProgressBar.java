/*
 * Draws a three-part horizontal bar: a reached line from the left padding to the progress point,
 * the whole-number percentage just after it, and a remaining line from after the text to the right
 * padding. setProgress clamps into 0..max, the height comes from one line of text plus padding,
 * and each setter invalidates the view to redraw.
 */
package com.renleto.dragondelivery.wegiht;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage drawn between the done (green) and the remaining
 * (grey) parts.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.parseColor("#2BB673"));
        // The reached line is 3 dp thick, one dp thicker than the remaining line.
        reachedPaint.setStrokeWidth(3 * density);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#2BB673"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        int pad = (int) (20 * density);
        // 20 dp horizontal and 10 dp vertical padding; onMeasure adds the vertical part to the
        // text height.
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void setMax(int max) {
        // A zero or negative max is ignored, which keeps the divisions in onDraw away from zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Clamped against the max in force at the time of the call.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        // Width takes whatever the parent offers; height asks for one text line plus padding,
        // fitted to the height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Long arithmetic keeps progress * 100 from overflowing int; integer division floors, so 2
        // of 3 shows 66%.
        String text = progress * 100L / max + "%";
        float textWidth = textPaint.measureText(text);
        float gap = 4 * density;
        float left = getPaddingLeft();
        // The bar length leaves out the text and a 4 dp gap on each side of it, so at 100% the
        // text ends one gap inside the right padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float reachedEnd = left + width * progress / max;
        float cy = getHeight() / 2f;
        if (progress > 0) {
            canvas.drawLine(left, cy, reachedEnd, cy, reachedPaint);
        }
        // At zero progress no reached line is drawn and the text starts at the left padding
        // without a gap.
        float textX = progress > 0 ? reachedEnd + gap : left;
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText(text, textX, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        float unreachedStart = textX + textWidth + gap;
        float right = getWidth() - getPaddingRight();
        // Skipped when the text already reaches the end, as at 100%.
        if (unreachedStart < right) {
            canvas.drawLine(unreachedStart, cy, right, cy, unreachedPaint);
        }
    }
}
