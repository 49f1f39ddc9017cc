package com.zenbenia.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.base.resource.EsCareEngine;

/**
 * EsBaseDrawView - 绘图控件基类
 */
public class EsBaseDrawView extends View {

    protected float mHeight;

    protected float mWidth;

    public EsBaseDrawView(Context context) {
        super(context);
    }

    public EsBaseDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsBaseDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shrinks the text size one unit at a time from textSize until str measures no wider than
     * maxWidth or the size is no longer positive. The final size stays set on the paint. A null
     * paint or str leaves everything unchanged.
     */
    protected void fixTextSize(Paint paint, String str, float textSize, float maxWidth) {
        if (paint == null || str == null) {
            return;
        }

        paint.setTextSize(textSize);
        float textWidth = paint.measureText(str);
        while (textWidth > maxWidth && textSize > 0) {
            textSize -= 1;
            paint.setTextSize(textSize);
            textWidth = paint.measureText(str);
        }
    }

    /**
     * Baseline that vertically centres text between top and bottom. Font metrics top is negative
     * and bottom positive. With top 0, bottom 40 and metrics -30 and 8, the result is (40 + 30 -
     * 8) / 2 = 31.
     */
    protected float getTextBaseLine(float top, float bottom, Paint.FontMetrics fontMetrics) {
        return (top + bottom - fontMetrics.top - fontMetrics.bottom) / 2;
    }

    protected float getTextWidth(Paint paint, String str) {
        return paint.measureText(str);
    }

    protected int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    protected String getString(int resId) {
        return getResources().getString(resId);
    }

    protected String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public float getDimension(int resId){
        return EsCareEngine.getInstance().getDimenSize(resId);
    }

    /**
     * Nothing in this class assigns mHeight or mWidth, so these getters return 0 unless a subclass
     * sets them.
     */
    public float getViewMainHeight() {
        return mHeight;
    }

    public float getViewHigh() {
        return mHeight;
    }

    public float getViewWidth() {
        return mWidth;
    }
}
