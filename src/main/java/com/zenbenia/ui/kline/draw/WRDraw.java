/*
 * Draws the WR indicator in a sub-chart as a single line through each bar's getWRIndex value.
 * drawTopValue prints the current value after the parameter string, and the same value is reported
 * as both the pane's maximum and minimum for a bar.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.Locale;

public class WRDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "WRDraw";

    /**
     * 绘制连线
     */
    @Override
    public void drawTranslated(float lastX, float lastY, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {
        // Position 0 has no earlier bar, and a segment is drawn only when both bars exist and pass
        // isWRValid.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity currentPoint = view.getAdapterKLineEntity(position);

        if (lastPoint == null || currentPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }
        if (!lastPoint.isWRValid() || !currentPoint.isWRValid()) {
            EsLog.w(TAG, "drawTranslated data is invalid, return");
            return;
        }
        view.drawChildLine(canvas, mMinPaint, lastX,
                lastPoint.getWRIndex(), lastY, currentPoint.getWRIndex());
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float pivotX,
                             float pivotY) {
        KLineEntity point = view.getAdapterKLineEntity(position);

        // The header does not check isWRValid; only a null bar falls back to 0, shown as 0.00.
        double wr = point != null ? point.getWRIndex() : 0;
        String kStr = getParamsString("WR", EsKLineData.getInstance().getParamsOfKey("WR"));
        kStr += "WR:" + String.format(Locale.CHINA, "%.2f", wr) + "   ";
        canvas.drawText(kStr, pivotX, pivotY, mMinPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity lastPoint) {
        // Max and min both return lastPoint's WR value, so one bar adds a single point to the
        // range. point is ignored, and a null lastPoint gives 0.
        if (lastPoint == null) {
            return 0;
        }
        return lastPoint.getWRIndex();
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity lastPoint) {
        if (lastPoint == null) {
            return 0;
        }
        return lastPoint.getWRIndex();
    }
}
