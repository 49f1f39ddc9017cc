/*
 * Draws the three BIAS lines in an index panel and writes their current values in the header. A
 * bar's BIAS list holds the three series at indices 0, 1 and 2. They are drawn with mMinPaint,
 * mMidPaint and mMaxPaint in both the lines and the header text. The range methods take the
 * largest and smallest of one bar's three values, or 0 when there are none. No contract is kept
 * because values use two fixed decimals.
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

/** 乖离率线 */

public class BIASDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "BIASDraw";

    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        KLineEntity currentPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);

        // Position 0 has no previous bar, so no segment ends there.
        if(position == 0){
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        // Both bars need valid BIAS values; otherwise the segment is skipped.
        if (currentPoint == null || !currentPoint.isBIASValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        if (lastPoint == null || !lastPoint.isBIASValid()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getBIASIndex().get(0), currentX, currentPoint.getBIASIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getBIASIndex().get(1), currentX, currentPoint.getBIASIndex().get(1));
        view.drawChildLine(canvas, mMaxPaint, lastX, lastPoint.getBIASIndex().get(2), currentX, currentPoint.getBIASIndex().get(2));
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX, float baseLine) {
        KLineEntity data = view.getAdapterKLineEntity(position);

        double BIAS1 = 0;
        double BIAS2 = 0;
        double BIAS3 = 0;
        // A missing or invalid entity leaves all three at 0, so the header still shows 0.00
        // values.
        if (data != null && data.isBIASValid()) {
            BIAS1 = data.getBIASIndex().get(0);
            BIAS2 = data.getBIASIndex().get(1);
            BIAS3 = data.getBIASIndex().get(2);
        }

        String typeWithAllIndexParams = getParamsString("BIAS", EsKLineData.getInstance().getParamsOfKey("BIAS"));

        // Rounded to two places, e.g. 1.234 becomes 1.23. The params string prefixes only the
        // first label.
        String biaS1Text = typeWithAllIndexParams + "BAIS1:" + String.format(Locale.CHINA, "%.2f", BIAS1) + "   ";
        canvas.drawText(biaS1Text, startX, baseLine, mMinPaint);
        startX = startX + mMinPaint.measureText(biaS1Text);

        String biaS2Text = "BAIS2:" + String.format(Locale.CHINA, "%.2f", BIAS2) + "   ";
        canvas.drawText(biaS2Text, startX, baseLine, mMidPaint);

        // Each label begins where the previous one's measured width ends.
        startX = startX + mMidPaint.measureText(biaS2Text);

        String biaS3Text = "BAIS3:" + String.format(Locale.CHINA, "%.2f", BIAS3) + "   ";
        canvas.drawText(biaS3Text, startX, baseLine, mMaxPaint);

    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        double max = 0;

        if (entity == null || entity.getBIASIndex() == null || entity.getBIASIndex().size() == 0) {
            return max;
        }

        // For example, [1.5, -0.8, 2.1] gives 2.1 here and -0.8 from getMinValue. An empty or
        // missing list gives 0.
        max = Collections.max(entity.getBIASIndex());
        return max;
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        double min = 0;

        if (entity == null || entity.getBIASIndex() == null || entity.getBIASIndex().size() == 0) {
            return min;
        }

        min = Collections.min(entity.getBIASIndex());
        return min;
    }
}
