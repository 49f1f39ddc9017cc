/*
 * Draws the KDJ indicator in a sub-chart: segments for K, D and J between neighbouring bars, a row
 * of three coloured readouts, and the per-bar value range. Values come from
 * KLineEntity.getKDJIndex() as K, D and J at indexes 0, 1 and 2. They are drawn with the inherited
 * min, mid and max paints, in that order.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class KDJDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "KDJDraw";


    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // The first bar has no previous bar to connect from, so it gets no segment.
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

        // Both bars need all three values. If either list has fewer than 3, no segment is drawn
        // for this pair, so the lines show a gap there instead of a partial set.
        if (currentPoint.getKDJIndex().size() < 3 || lastPoint.getKDJIndex().size() < 3) {
            return;
        }

        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getKDJIndex().get(0), currentX, currentPoint.getKDJIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getKDJIndex().get(1), currentX, currentPoint.getKDJIndex().get(1));
        view.drawChildLine(canvas, mMaxPaint, lastX, lastPoint.getKDJIndex().get(2), currentX, currentPoint.getKDJIndex().get(2));
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        double kValue = 0;
        double dValue = 0;
        double jValue = 0;
        ArrayList<Double> index = null;
        KLineEntity entity = view.getAdapterKLineEntity(position);
        if (entity != null) {
            index = entity.getKDJIndex();
            // A null entity or a list with fewer than three values leaves K, D and J at 0, printed
            // as 0.00.
            if (index != null && index.size() > 2) {
                kValue = index.get(0);
                dValue = index.get(1);
                jValue = index.get(2);
            }
        }

        // KDJ指标：
        String text = getParamsString("KDJ", EsKLineData.getInstance().getParamsOfKey("KDJ")) + "K:" + String.format(Locale.CHINA, "%.2f", kValue) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);

        text = "D:" + String.format(Locale.CHINA, "%.2f", dValue) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
        // Each readout begins where the previous one ends: x grows by the measured width of the
        // text just drawn, including its three trailing spaces.
        x += mMidPaint.measureText(text);

        text = "J:" + String.format(Locale.CHINA, "%.2f", jValue) + "   ";
        canvas.drawText(text, x, y, mMaxPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        // The max and min are taken over K, D and J together, so any of the three can set the
        // range. A null or empty list returns 0.
        if (entity == null || entity.getKDJIndex() == null || entity.getKDJIndex().size() == 0) {
            return 0;
        }

        return Collections.max(entity.getKDJIndex());
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (entity == null || entity.getKDJIndex() == null || entity.getKDJIndex().size() == 0) {
            return 0;
        }

        return Collections.min(entity.getKDJIndex());
    }
}
