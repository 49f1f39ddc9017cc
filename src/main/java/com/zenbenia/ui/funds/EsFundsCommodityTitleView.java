/*
 * Draws one title string centered in the view, with a decoration on each side made of a line and a
 * small dot at its outer end. setText builds the paint and requests a redraw, and onDraw draws
 * nothing until setText has been called.
 */
package com.zenbenia.ui.funds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.EsBaseDrawView;

public class EsFundsCommodityTitleView extends EsBaseDrawView {

    private String mText;
    private Paint mTitlePaint;

    public EsFundsCommodityTitleView(Context context) {
        this(context, null);
    }

    public EsFundsCommodityTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsFundsCommodityTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String text) {
        mText = text;
        // A new paint is built on every call, so a change of text size or color resources shows at
        // the next setText.
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextSize(getDimension(R.dimen.x32));
        mTitlePaint.setColor(getColor(R.color.es_subTextColor));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever the measure mode, so the parent's bounds alone decide
        // the view's size.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        //告诉系统宽高
        setMeasuredDimension((int)mWidth, (int)mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mText == null || mTitlePaint == null) {
            return;
        }

        // The decoration lines run through the vertical middle, while the text sits on the
        // baseline that the base class helper computes for the band from 0 to mHeight.
        float textCenter = mHeight / 2;
        float baseLine = getTextBaseLine(0, mHeight, mTitlePaint.getFontMetrics());

        float textWidth = mTitlePaint.measureText(mText);
        float left = (mWidth - textWidth) / 2;
        canvas.drawText(mText, left, baseLine, mTitlePaint);

        // 画线段
        float startX = left - getDimension(R.dimen.x177);
        canvas.drawCircle(startX, textCenter, getDimension(R.dimen.x2), mTitlePaint);
        canvas.drawLine(startX, textCenter, startX + getDimension(R.dimen.x127), textCenter, mTitlePaint);

        startX = left + textWidth + getDimension(R.dimen.x50);
        canvas.drawLine(startX, textCenter, startX + getDimension(R.dimen.x127), textCenter, mTitlePaint);
        canvas.drawCircle(startX + getDimension(R.dimen.x127), textCenter, getDimension(R.dimen.x2), mTitlePaint);
    }
}
