/*
 * Draws the slow KD sub-chart. K is entry 0 of getSLOWKDIndex(), drawn with mMinPaint, and D is
 * entry 1, drawn with mMidPaint. The class also draws a header with both values and reports each
 * bar's range for scaling. isSLOWKDValid gates every read of the two entries, and both lines are
 * drawn together or not at all.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.Collections;
import java.util.Locale;

/**
 * Function: SLOWKD绘制
 *
 */
public class SLOWKDDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "SLOWKDDraw";

    /**
     * Needs a previous bar, so position 0 returns. Both bars must pass isSLOWKDValid, because
     * entries 0 and 1 of each are read without further checks.
     */
    @Override
    public void drawTranslated(float currentPointX, float currentPointY, Canvas canvas, EsKLineIndexBaseView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        if (curPoint == null || !curPoint.isSLOWKDValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }
        if (lastPoint == null || !lastPoint.isSLOWKDValid()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        view.drawChildLine(canvas, mMinPaint, currentPointX,
                lastPoint.getSLOWKDIndex().get(0),
                currentPointY, curPoint.getSLOWKDIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, currentPointX,
                lastPoint.getSLOWKDIndex().get(1),
                currentPointY, curPoint.getSLOWKDIndex().get(1));

    }

    /**
     * Shows K and D to two decimals. A missing or invalid entity shows 0.00 for both. The D text
     * starts right after the measured width of the K text, which includes the parameter prefix.
     */
    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float top, float baseTop) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        double k = 0;
        double d = 0;
        if (point != null && point.isSLOWKDValid()) {
            k = point.getSLOWKDIndex().get(0);
            d = point.getSLOWKDIndex().get(1);
        }

        // 显示SLOWKD指标参数
        String SLOWKDIndexName = getParamsString("SLOWKD",
                EsKLineData.getInstance().getParamsOfKey("SLOWKD"));
        // 显示SLOWKD指标参数与K值
        canvas.drawText(SLOWKDIndexName + "K:" +
                        String.format(Locale.CHINA, "%.2f", k) + "   ",
                top, baseTop, mMinPaint);
        top += mMinPaint.measureText(SLOWKDIndexName + "K:" +
                String.format(Locale.CHINA, "%.2f", k) + "   ");
        // 显示D值
        canvas.drawText("D:" + String.format(Locale.CHINA, "%.2f", d) + "   ",
                top, baseTop, mMidPaint);

    }

    /**
     * getSLOWKDIndex() is a collection, so the maximum covers every entry. For example, K 82.4 and
     * D 76.1 give 82.4. A null or empty collection returns 0.
     */
    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        if (null == entity || null == entity.getSLOWKDIndex() || entity.getSLOWKDIndex().size() == 0) {
            return 0;
        }

        return Collections.max(entity.getSLOWKDIndex());

    }

    /**
     * Mirrors getMaxValue. For example, K 82.4 and D 76.1 give 76.1, and a null or empty
     * collection returns 0.
     */
    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        if (null == entity || null == entity.getSLOWKDIndex() || entity.getSLOWKDIndex().size() == 0) {
            return 0;
        }
        return Collections.min(entity.getSLOWKDIndex());

    }

}
