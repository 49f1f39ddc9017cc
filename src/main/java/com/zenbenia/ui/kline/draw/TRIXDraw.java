/*
 * Draws the TRIX indicator in a sub-chart as two lines: TRIX from element 0 of each bar's TRIX
 * list with mMinPaint, and TRMA from element 1 with mMidPaint. drawTranslated joins a bar to the
 * one before it, and drawTopValue prints the parameter string followed by both values side by
 * side. getMaxValue and getMinValue give the pane's range from one bar's list. Bars whose
 * isTRIXValid is false are skipped when drawing and show 0 in the header.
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

public class TRIXDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "TRIXDraw";

    /**
     * 绘制连线
     */
    @Override
    public void drawTranslated(float lastX, float lastY, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {
        // Neither the first bar overall nor the first visible bar (getStartIndex) is joined to a
        // preceding bar, so every drawn segment starts inside the visible range.
        if (position == 0 || position == view.getStartIndex()) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity currentPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);

        if (currentPoint == null || !currentPoint.isTRIXValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        if (lastPoint == null || !lastPoint.isTRIXValid()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        // Both lists are read at indexes 0 and 1, so a valid bar must hold at least two values.
        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getTRIXIndex().get(0),
                lastY, currentPoint.getTRIXIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getTRIXIndex().get(1),
                lastY, currentPoint.getTRIXIndex().get(1));
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float pivotX,
                             float pivotY) {
        double trix = 0, trma = 0;
        KLineEntity point = view.getAdapterKLineEntity(position);
        if (point != null && point.isTRIXValid()) {
            trix = point.getTRIXIndex().get(0);
            trma = point.getTRIXIndex().get(1);
        }
        String trixStr = getParamsString("TRIX", EsKLineData.getInstance().getParamsOfKey("TRIX"));
        trixStr += "TRIX:" + String.format(Locale.CHINA, "%.2f", trix) + "   ";
        canvas.drawText(trixStr, pivotX, pivotY, mMinPaint);

        // TRMA starts at the measured width of the TRIX text, which already ends in three spaces,
        // so it begins where that text ends.
        float trixWidth = mMinPaint.measureText(trixStr);
        String trmaStr = "TRMA:" + String.format(Locale.CHINA, "%.2f", trma) + "   ";
        canvas.drawText(trmaStr, pivotX + trixWidth, pivotY, mMidPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity lastPoint) {
        // The range comes from lastPoint's list only, and point is ignored. An invalid, missing or
        // empty list gives 0. For example, [0.12, -0.05] yields 0.12 here and -0.05 in
        // getMinValue.
        if (lastPoint == null || !lastPoint.isTRIXValid()) {
            return 0;
        }
        if (lastPoint.getTRIXIndex() == null || lastPoint.getTRIXIndex().size() == 0) {
            return 0;
        }
        return Collections.max(lastPoint.getTRIXIndex());
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity lastPoint) {
        if (lastPoint == null || !lastPoint.isTRIXValid()) {
            return 0;
        }
        if (lastPoint.getTRIXIndex() == null || lastPoint.getTRIXIndex().size() == 0) {
            return 0;
        }
        return Collections.min(lastPoint.getTRIXIndex());
    }
}
