/*
 * Declares the contract that K-line indicator views must meet. Subclasses provide the top and base
 * Y of the child area and the base Y of the volume area, and map values to Y positions for the
 * main, child and volume areas. They also draw line segments in each area, draw dashed grid lines,
 * and return data by read position, along with a start index and whether a crosshair may be drawn.
 */
package com.zenbenia.ui.quote.chosen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

/**
 * K线指标视图基类，坐标计算、绘制与数据获取由子类实现
 */
public abstract class EsKLineIndexBaseView extends EsKLineBaseView {

    public EsKLineIndexBaseView(Context context) {
        super(context);
    }

    public EsKLineIndexBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsKLineIndexBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract double getChildTopY();


    public abstract double getChildBaseY();


    public abstract double getVolumeBaseY();


    public abstract double getMainY(double val);


    public abstract double getChildY(double val);


    public abstract double getVolumeY(double val);


    /**
     * Draws one segment from the previous point to the current one. X is already in pixels, while
     * Y comes from the matching value-to-Y method.
     */
    public abstract void drawChildLine(Canvas canvas, Paint paint, float lastX, double lastY, float curX, double curY);

    public abstract void drawVolumeLine(Canvas canvas, Paint paint, float lastX, double lastY, float curX, double curY);

    public abstract void drawMainLine(Canvas canvas, Paint paint, float lastX, double lastY, float curX, double curY);

    public abstract void drawGirdDashLine(Canvas canvas, float startX, float startY, float stopX, float stopY);

    /**
     * Looks up chart entries by read position; getAdapterHisQuoteData does the same for raw quote
     * records, and getStartIndex supplies a start index.
     */
    public abstract KLineEntity getAdapterKLineEntity(int readPosition);

    public abstract HisQuoteData getAdapterHisQuoteData(int readPosition);

    public abstract int getStartIndex();

    public abstract boolean canDrawCross();
}
