/*
 * Draws the AR and BR lines of the ARBR indicator in an index panel and writes their current
 * values in the panel header. Each bar's ARBR list holds AR at index 0 and BR at index 1.
 * drawTranslated joins the previous bar to the current one, and getMaxValue and getMinValue give
 * one bar's value range from the same list.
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

/** 人气意愿线 */

public class ARBRDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "ARBRDraw";

    /**
     * Called for the segment that ends at position. Position 0 has no previous bar, so no segment
     * is drawn there.
     */
    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity currentPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);

        if (currentPoint == null || !currentPoint.isARBRValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        if (lastPoint == null || !lastPoint.isARBRValid()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        // AR uses mMinPaint and BR uses mMidPaint, the same paints used for their header text, so
        // each label matches its line.
        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getARBRIndex().get(0), currentX, currentPoint.getARBRIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getARBRIndex().get(1), currentX, currentPoint.getARBRIndex().get(1));
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX, float baseLine) {
        KLineEntity data = view.getAdapterKLineEntity(position);

        // A missing entity is replaced by an empty one, so the header is still drawn with AR and
        // BR shown as 0.00.
        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }

        double AR = 0;
        double BR = 0;
        if (data.isARBRValid()) {
            AR = data.getARBRIndex().get(0);
            BR = data.getARBRIndex().get(1);
        }

        String typeWithAllIndexParams = getParamsString("ARBR", EsKLineData.getInstance().getParamsOfKey("ARBR"));

        // Values are rounded to two places, e.g. 123.456 becomes 123.46. The params string
        // prefixes only the first label.
        String arText = typeWithAllIndexParams + "AR:" + String.format(Locale.CHINA, "%.2f", AR) + "   ";
        canvas.drawText(arText, startX, baseLine, mMinPaint);
        // Moves x by the drawn width so the BR label starts right after the AR text and its
        // trailing spaces.
        startX = startX + mMinPaint.measureText(arText);

        String brText = "BR:" + String.format(Locale.CHINA, "%.2f", BR) + "   ";
        canvas.drawText(brText, startX, baseLine, mMidPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        double max = 0;

        if (entity == null || entity.getARBRIndex() == null || entity.getARBRIndex().size() == 0) {
            return max;
        }

        // The range covers both AR and BR, e.g. [120.5, 95.0] gives 120.5 here and 95.0 from
        // getMinValue. An empty or missing list gives 0.
        max = Collections.max(entity.getARBRIndex());
        return max;
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        double min = 0;

        if (entity == null || entity.getARBRIndex() == null || entity.getARBRIndex().size() == 0) {
            return min;
        }

        min = Collections.min(entity.getARBRIndex());
        return min;
    }
}
