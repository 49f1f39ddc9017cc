/*
 * Draws a horizontal progress bar as two pill-shaped shapes: a stroked outline filling the whole
 * view, and a filled bar inset by a gap whose right edge scales with progress over max. The inner
 * rectangle is cached and recomputed only in onSizeChanged and setProgress, and onDraw just paints
 * the cached rectangles. Set max and gap before calling setProgress so that the cached bar uses
 * them.
 */
package com.zenbenia.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.ui.R;

public class EsProcessBarView extends View {
    private Paint mOuterPaint;
    private RectF mInBound;
    private RectF mOutBound;

    private Paint mInnerPaint;

    private int mMax = 5;
    private int mProcess = 1;

    /**
     * Inset in pixels between the outline and the filled bar. init replaces this starting value of
     * 6 with 10.
     */
    private float mBoundGap = 6;

    public EsProcessBarView(Context context) {
        super(context);
        init();
    }

    public EsProcessBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsProcessBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mOuterPaint.setStyle(Paint.Style.STROKE);
        mOuterPaint.setStrokeWidth(3);
        mOuterPaint.setColor(getResources().getColor(R.color.es_start_process_color));

        mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setColor(getResources().getColor(R.color.es_start_process_color));

        mBoundGap = 10;

        mInBound = new RectF();
        mOutBound = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mOutBound.set(0, 0, w, h);
        // The right edge is (width - gap) * progress / max, computed in float. With width 200, gap
        // 10, progress 1 and max 5 it is 190 * 1 / 5 = 38, so the bar spans 10 to 38. Progress
        // equal to max reaches width - gap.
        mInBound.set(mBoundGap, mBoundGap, (getWidth() - mBoundGap) * mProcess / mMax, getHeight() - mBoundGap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives both shapes round ends.
        canvas.drawRoundRect(mOutBound, mOutBound.height() / 2, mOutBound.height() / 2, mOuterPaint);
        canvas.drawRoundRect(mInBound, mInBound.height() / 2, mInBound.height() / 2, mInnerPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMax(int max) {
        // Neither recomputes the cached bar nor redraws; the new max takes effect at the next
        // setProgress or size change.
        this.mMax = max;
    }

    public void setProgress(int process) {
        this.mProcess = process;
        // Before the first layout getWidth() is 0, so onSizeChanged later replaces this rectangle
        // using the real size.
        mInBound.set(mBoundGap, mBoundGap, (getWidth() - mBoundGap) * mProcess / mMax, getHeight() - mBoundGap);
        invalidate();
    }

    public void setOuterColor(int color) {
        if(mOuterPaint != null) {
            // Color setters do not invalidate, so the new color shows at the next redraw.
            mOuterPaint.setColor(color);
        }
    }

    public void setInterColor(int color) {
        if(mInnerPaint != null) {
            mInnerPaint.setColor(color);
        }
    }

    public void setPadding(float padding) {
        // Like setMax, the gap is applied only at the next setProgress or size change.
        this.mBoundGap = padding;
    }
}
