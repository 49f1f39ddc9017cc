/*
 * Draws the MTM momentum line and its moving average in a sub-chart, using the two values of a
 * bar's MTM index (0 is MTM, 1 is MTMMA). drawTranslated draws one segment of each line from the
 * previous bar to the current bar. drawTopValue writes both values in the header, with the MTM
 * label after the indicator title. getMaxValue and getMinValue give the vertical range from the
 * MTM values alone, ignoring prices.
 */
package com.zenbenia.ui.kline.draw;

import com.zenbenia.ui.bean.kline.KLineParam;
import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MTMDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "MTMDraw";

    @Override
    public void drawTranslated(float currentPointX, float currentPointY, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {
        // Bar 0 has no previous bar, so no segment is drawn.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity currentPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        // Both bars must hold valid MTM data before indexes 0 and 1 are read.
        if (currentPoint == null || !currentPoint.isMTMValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        if (lastPoint == null || !lastPoint.isMTMValid()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        double currentMtmValue = currentPoint.getMTMIndex().get(0);
        double currentMtmMaValue = currentPoint.getMTMIndex().get(1);

        double lastMtmValue = lastPoint.getMTMIndex().get(0);
        double lastMtmMaValue = lastPoint.getMTMIndex().get(1);

        view.drawChildLine(canvas, mMinPaint, currentPointX, lastMtmValue, currentPointY, currentMtmValue);
        view.drawChildLine(canvas, mMidPaint, currentPointX, lastMtmMaValue, currentPointY, currentMtmMaValue);
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX,
                             float topTextY) {
        KLineEntity point = view.getAdapterKLineEntity(position);

        // Values stay 0 when the bar is missing or invalid, so the header still shows 0.00 for
        // both.
        double mtmValue = 0;
        double mtmMaValue = 0;

        if (point != null && point.isMTMValid()) {
            mtmValue = point.getMTMIndex().get(0);
            mtmMaValue = point.getMTMIndex().get(1);
        }
        String str = "";
        ArrayList<KLineParam> param = EsKLineData.getInstance().getParamsOfKey("MTM");
        String strTitle = getParamsString("MTM", param);
        // A fixed locale and two decimals keep the text the same on every device, for example 1.5
        // becomes "1.50".
        strTitle = strTitle + "MTM:" + String.format(Locale.CHINA, "%.2f", mtmValue) + "   ";
        canvas.drawText(strTitle, startX, topTextY, mMinPaint);

        // MTMMA starts where the MTM text ends.
        startX = startX + mMinPaint.measureText(strTitle);
        str = "MTMMA:" + String.format(Locale.CHINA, "%.2f", mtmMaValue) + "   ";
        canvas.drawText(str, startX, topTextY, mMidPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity klineEntity) {
        // Returns 0 when there is no valid MTM data. Otherwise it returns the largest of the bar's
        // MTM values; for example {-3.2, 1.5} gives 1.5, and getMinValue gives -3.2.
        double maxValue = 0f;
        if (klineEntity != null && klineEntity.isMTMValid() && klineEntity.getMTMIndex() != null
                && klineEntity.getMTMIndex().size() != 0) {
            maxValue = Collections.max(klineEntity.getMTMIndex());
        }
        return maxValue;
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity klineEntity) {
        double minValue = 0f;
        if (klineEntity != null && klineEntity.isMTMValid() && klineEntity.getMTMIndex() != null
                && klineEntity.getMTMIndex().size() != 0) {
            minValue = Collections.min(klineEntity.getMTMIndex());
        }
        return minValue;
    }
}
