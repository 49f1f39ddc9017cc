/*
 * Draws a pie chart on a SurfaceView through the ordinary onDraw path instead of a drawing thread.
 * setData stores the slices and records a whole-degree start angle for each. onDraw adds up the
 * values again, sweeps one arc per value in proportion to the total starting from the top, and
 * writes each name just outside its slice.
 */
package com.zenbenia.ui.right.champion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pie chart of the champion list: one slice per CakeValue, sized by its value, in its colour,
 * with the item's name beside the slice.
 */
public class CakeSurfaceView extends SurfaceView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private List<CakeValue> mData = new ArrayList<>();
    /**
     * Cleared at the end of each completed draw; setIsFirst turns it back on.
     */
    private boolean mIsFirst = true;

    public CakeSurfaceView(Context context) {
        this(context, null);
    }

    public CakeSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CakeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drawn in onDraw like a plain view, over a transparent surface.
        setWillNotDraw(false);
        // Puts the surface above its window with a translucent format, so the parts the chart
        // leaves unpainted show what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        // Twelve scaled pixels converted to pixels, so the label size follows the user's font
        // scale.
        mTextPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
        mTextPaint.setColor(Color.GRAY);
    }

    public void setData(List<CakeValue> data) {
        // A null list becomes empty, so getData and onDraw never meet null; a non-null list is
        // kept by reference.
        mData = data == null ? new ArrayList<>() : data;
        // Each slice's start angle in sw, so a tap or label can find it.
        double total = getTotal();
        int start = 0;
        for (CakeValue value : mData) {
            value.setSw(start);
            // Angles are rounded to whole degrees and added up. For example, values 1 and 2 (total
            // 3) give starts 0 and 120. With a zero total every start stays 0, which avoids
            // dividing by zero.
            start += total == 0 ? 0 : (int) Math.round(value.getItemValue() * 360 / total);
        }
    }

    public List<CakeValue> getData() {
        return mData;
    }

    /**
     * Whether the next draw is the first one after new data (labels are laid out afresh).
     */
    public void setIsFirst(boolean isFirst) {
        mIsFirst = isFirst;
    }

    private double getTotal() {
        double total = 0;
        for (CakeValue value : mData) {
            total += value.getItemValue();
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double total = getTotal();
        // Nothing is drawn when there is no data or the total is not positive, which also guards
        // the division in the sweep below.
        if (mData.isEmpty() || total <= 0) {
            return;
        }
        // The pie's diameter is 60% of the shorter side, centred in the view; for example, a
        // 500×300 view gets a 180-pixel circle around (250, 150).
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        // Canvas angles run clockwise from three o'clock, so -90 starts the first slice at twelve
        // o'clock.
        float start = -90;
        for (CakeValue value : mData) {
            float sweep = (float) (value.getItemValue() * 360 / total);
            mPaint.setColor(parseColor(value.getColors()));
            canvas.drawArc(mOval, start, sweep, true, mPaint);
            double mid = Math.toRadians(start + sweep / 2);
            // The label anchor sits on the slice's middle angle at 0.65 of the diameter from the
            // centre. That is beyond the radius of 0.5, so the label falls outside the pie.
            float tx = (float) (cx + Math.cos(mid) * size * 0.65);
            float ty = (float) (cy + Math.sin(mid) * size * 0.65);
            if (value.getItemType() != null) {
                float w = mTextPaint.measureText(value.getItemType());
                // On the left half of the pie the text is moved left by its own width, so it ends
                // at the anchor and grows away from the pie.
                canvas.drawText(value.getItemType(), Math.cos(mid) < 0 ? tx - w : tx, ty, mTextPaint);
            }
            start += sweep;
        }
        mIsFirst = false;
    }

    /**
     * Any runtime failure while parsing the colour string gives gray, so one bad colour does not
     * stop the rest of the draw.
     */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }
}
