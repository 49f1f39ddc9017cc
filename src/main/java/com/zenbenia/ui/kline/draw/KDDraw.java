/*
 * Draws the KD indicator in a sub-chart. drawTranslated joins the K and D values of neighbouring
 * bars with two segments, drawTopValue and drawMinSubTopValue print the current K and D readouts
 * in one row, and getMaxValue/getMinValue give the value range of one bar. Per-bar values come
 * from KLineEntity.getKDIndex() for the K-line view and from HisQuoteData.getKDIndex() for the
 * minute view, with K at index 0 and D at index 1. K is drawn with the inherited mMinPaint and D
 * with mMidPaint.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class KDDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "KDDraw";


    /**
     * Draws the segment from bar position-1 at lastX to bar position at currentX. Position 0 has
     * no previous bar, so nothing is drawn for it.
     */
    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity currentPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);

        if (currentPoint == null || lastPoint == null) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        if (lastPoint.getKDIndex().size() == 0) {
            EsLog.w(TAG, "drawTranslated index is 0, return");
            return;
        }

        // Both lists are read at indexes 0 and 1 here, but only the previous bar's list was
        // checked for emptiness above.
        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getKDIndex().get(0), currentX, currentPoint.getKDIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getKDIndex().get(1), currentX, currentPoint.getKDIndex().get(1));
    }

    /**
     * When the entity is null or holds fewer than two values, both readouts stay 0 and print as
     * 0.00. The D text starts where the K text ends, found by measuring the K string, with its
     * trailing spaces, using mMinPaint.
     */
    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        double kValue = 0;
        double dValue = 0;
        ArrayList<Double> index = null;
        KLineEntity entity = view.getAdapterKLineEntity(position);
        if (entity != null) {
            index = entity.getKDIndex();
            if (index != null && index.size() > 1) {
                kValue = index.get(0);
                dValue = index.get(1);
            }
        }

        // KD指标：
        String text = getParamsString("KD", EsKLineData.getInstance().getParamsOfKey("KD")) + "K:" + String.format(Locale.CHINA, "%.2f", kValue) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);

        text = "D:" + String.format(Locale.CHINA, "%.2f", dValue) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
    }

    /**
     * The range of one bar is the largest and smallest of its KD values. A null or empty list
     * makes both methods return 0.
     */
    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        if (entity == null || entity.getKDIndex() == null || entity.getKDIndex().size() == 0) {
            return 0;
        }
        return Collections.max(entity.getKDIndex());
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (entity == null || entity.getKDIndex() == null || entity.getKDIndex().size() == 0) {
            return 0;
        }

        return Collections.min(entity.getKDIndex());
    }


    @Override
    public void drawMinSubTopValue(Canvas canvas, EsKLineMinView view, int position, float x, float y) {

        double kValue = 0;
        double dValue = 0;
        ArrayList<Double> index = null;

        // The position is clamped to the last item, so with 240 items a position of 300 reads item
        // 239. A null item or a short list leaves both readouts at 0.
        HisQuoteData item = (HisQuoteData) view.getItem(Math.min(position, view.getItemCount() - 1));
        if (item != null) {
            index = item.getKDIndex();
            if (index != null && index.size() > 1) {
                kValue = index.get(0);
                dValue = index.get(1);
            }
        }

        String text = getParamsString("KD", EsKLineData.getInstance().getParamsOfKey("KD")) + "K:" + String.format(Locale.CHINA, "%.2f", kValue) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);

        text = "D:" + String.format(Locale.CHINA, "%.2f", dValue) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
    }
}
