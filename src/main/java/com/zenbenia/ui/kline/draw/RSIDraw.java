/*
 * Draws the RSI sub-chart indicator: up to three RSI lines stored in a SparseArray under keys 0, 1
 * and 2, a header row with their current values, and the per-bar value range used for vertical
 * scaling. Keys 0, 1 and 2 are always paired with mMinPaint, mMidPaint and mMaxPaint, so each line
 * and its header text share a colour. drawTopValue reads KLineEntity from an EsKLineIndexBaseView,
 * while drawMinSubTopValue reads HisQuoteData from an EsKLineMinView. Both lay out their texts
 * left to right, using top as the running x position.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;
import android.util.SparseArray;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Function:  RSI
 *
 */
public class RSIDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "RSIDraw";

    /**
     * Joins each RSI line from bar position-1 to bar position, so position 0 has no predecessor
     * and draws nothing. A key is drawn only when both bars hold it, so a line with no value on
     * earlier bars starts at the first pair where both exist. currentPointX goes with the previous
     * value and currentPointY with the current one, in the order drawChildLine takes them.
     */
    @Override
    public void drawTranslated(float currentPointX, float currentPointY, Canvas canvas, EsKLineIndexBaseView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        if (curPoint == null || lastPoint == null) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }
        SparseArray<Double> lastRSI = lastPoint.getRSIIndex();
        SparseArray<Double> curRSI = curPoint.getRSIIndex();
        // 绘制RSI1
        if (lastRSI.indexOfKey(0) >= 0 && curRSI.indexOfKey(0) >= 0) {
            // Reads the value again through getRSIIndex() rather than from lastRSI/curRSI, so the
            // getter is called once more per value.
            view.drawChildLine(canvas, mMinPaint, currentPointX,
                    lastPoint.getRSIIndex().get(0),
                    currentPointY, curPoint.getRSIIndex().get(0));
        }
        // 绘制RSI2
        if (lastRSI.indexOfKey(1) >= 0 && curRSI.indexOfKey(1) >= 0) {
            view.drawChildLine(canvas, mMidPaint, currentPointX,
                    lastPoint.getRSIIndex().get(1),
                    currentPointY, curPoint.getRSIIndex().get(1));
        }
        // 绘制RSI3
        if (lastRSI.indexOfKey(2) >= 0 && curRSI.indexOfKey(2) >= 0) {
            view.drawChildLine(canvas, mMaxPaint, currentPointX,
                    lastPoint.getRSIIndex().get(2),
                    currentPointY, curPoint.getRSIIndex().get(2));
        }
    }

    /**
     * A null entity or a missing key shows as 0.00. Values use "%.2f" with Locale.CHINA, which
     * gives a '.' decimal point: for example 45.678 becomes "45.68". Each text is measured with
     * the same string and its own paint to move top to the next slot. RSI3 is drawn last, so top
     * is not advanced after it.
     */
    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float top, float baseTop) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        double RSI1, RSI2, RSI3;
        if (point != null) {
            SparseArray<Double> RSIArray = point.getRSIIndex();
            RSI1 = RSIArray.indexOfKey(0) >= 0 ? point.getRSIIndex().get(0) : 0;
            RSI2 = RSIArray.indexOfKey(1) >= 0 ? point.getRSIIndex().get(1) : 0;
            RSI3 = RSIArray.indexOfKey(2) >= 0 ? point.getRSIIndex().get(2) : 0;
        } else {
            RSI1 = 0;
            RSI2 = 0;
            RSI3 = 0;
        }
        // 显示RSI指标参数与RSI1数值
        String RSIIndexName = getParamsString("RSI",
                EsKLineData.getInstance().getParamsOfKey("RSI"));
        // The parameter prefix from getParamsString appears only before RSI1, so the RSI1 slot is
        // wider than the others.
        canvas.drawText(RSIIndexName + "RSI1:" +
                        String.format(Locale.CHINA, "%.2f", RSI1) + "   ",
                top, baseTop, mMinPaint);
        top += mMinPaint.measureText(RSIIndexName + "RSI1:" +
                String.format(Locale.CHINA, "%.2f", RSI1) + "   ");
        // 显示RSI2数值
        canvas.drawText("RSI2:" + String.format(Locale.CHINA, "%.2f", RSI2) + "   ",
                top, baseTop, mMidPaint);
        top += mMidPaint.measureText("RSI2:" + String.format(Locale.CHINA, "%.2f", RSI2) + "   ");
        // 显示RSI3数值
        canvas.drawText("RSI3:" + String.format(Locale.CHINA, "%.2f", RSI3) + "   ",
                top, baseTop, mMaxPaint);

    }

    /**
     * Takes the maximum over every stored value, whatever its key. For example, {0:30.5, 2:72.1}
     * gives 72.1. A null entity, a null array or an empty array returns 0, because Collections.max
     * would throw on an empty list.
     */
    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        if (null == entity || null == entity.getRSIIndex() || entity.getRSIIndex().size() == 0) {
            return 0;
        }
        SparseArray<Double> indexs = entity.getRSIIndex();

        ArrayList<Double> array = new ArrayList<Double>();
        for (int i = 0; i < indexs.size(); i++) {
            double d = indexs.valueAt(i);
            array.add(d);
        }

        return Collections.max(array);

    }

    /**
     * Mirrors getMaxValue with Collections.min. For example, {0:30.5, 2:72.1} gives 30.5, and the
     * same empty cases return 0.
     */
    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        if (null == entity || null == entity.getRSIIndex() || entity.getRSIIndex().size() == 0) {
            return 0;
        }
        SparseArray<Double> indexs = entity.getRSIIndex();
        ArrayList<Double> array = new ArrayList<Double>();
        for (int i = 0; i < indexs.size(); i++) {
            double d = indexs.valueAt(i);
            array.add(d);
        }

        return Collections.min(array);

    }

    /**
     * Clamps position to the last item index, so a position past the end shows the last bar. For
     * example, position 120 with 100 items reads item 99. The item must be a HisQuoteData for the
     * cast to succeed.
     */
    @Override
    public void drawMinSubTopValue(Canvas canvas, EsKLineMinView view, int position, float top, float baseTop) {
        int min = Math.min(position, view.getItemCount() - 1);
        HisQuoteData curPoint = (HisQuoteData) view.getItem(min);
        double RSI1, RSI2, RSI3;
        if (curPoint != null) {
            SparseArray<Double> RSIArray = curPoint.getRSIIndex();
            RSI1 = RSIArray.indexOfKey(0) >= 0 ? curPoint.getRSIIndex().get(0) : 0;
            RSI2 = RSIArray.indexOfKey(1) >= 0 ? curPoint.getRSIIndex().get(1) : 0;
            RSI3 = RSIArray.indexOfKey(2) >= 0 ? curPoint.getRSIIndex().get(2) : 0;
        } else {
            RSI1 = 0;
            RSI2 = 0;
            RSI3 = 0;
        }

        // 显示RSI指标参数与RSI1数值
        String RSIIndexName = getParamsString("RSI",
                EsKLineData.getInstance().getParamsOfKey("RSI"));
        canvas.drawText(RSIIndexName + "RSI1:" +
                        String.format(Locale.CHINA, "%.2f", RSI1) + "   ",
                top, baseTop, mMinPaint);
        top += mMinPaint.measureText(RSIIndexName + "RSI1:" +
                String.format(Locale.CHINA, "%.2f", RSI1) + "   ");
        // 显示RSI2数值
        canvas.drawText("RSI2:" + String.format(Locale.CHINA, "%.2f", RSI2) + "   ",
                top, baseTop, mMidPaint);
        top += mMidPaint.measureText("RSI2:" + String.format(Locale.CHINA, "%.2f", RSI2) + "   ");
        // 显示RSI3数值
        canvas.drawText("RSI3:" + String.format(Locale.CHINA, "%.2f", RSI3) + "   ",
                top, baseTop, mMaxPaint);

    }
}
