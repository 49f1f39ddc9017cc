/*
 * Draws the single CCI value of each KLineEntity as a sub-chart line in mMinPaint and prints it
 * with two decimals after the parameter prefix. The main and sub range methods both report that
 * one value, so the vertical scale is fitted to the CCI values of the bars scanned. A missing
 * entity reports 0, which keeps 0 inside the range.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;
import android.util.Log;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * CCI图绘制类
 */

public class CCIDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "CCIDraw";

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity item) {
        if (item == null) return 0;
        return item.getCCIIndex();
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity item) {
        if (item == null) return 0;
        return item.getCCIIndex();
    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {
        // Each segment joins the previous bar to this one, so the first bar draws nothing.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity curPoint = view.getAdapterKLineEntity(position);

        if (lastPoint == null || curPoint == null) {
            EsLog.w(TAG, "drawTranslated Point is null, return");
            return;
        }

        // Both ends must hold a valid CCI; otherwise the segment is skipped, leaving a gap.
        if (!lastPoint.isCCIValid() || !curPoint.isCCIValid()) {
            EsLog.w(TAG, "drawTranslated data is invalid, return");
            return;
        }

        Log.d(TAG, "lastPoint.getCCIIndex() = " +
                lastPoint.getCCIIndex());
        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getCCIIndex(),
                curX, curPoint.getCCIIndex());
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        KLineEntity item = view.getAdapterKLineEntity(position);
        // A missing entity prints 0.00; Locale.CHINA formats with a dot, so 123.456 shows as
        // 123.46.
        double cci = item != null ? item.getCCIIndex() : 0;
        ArrayList<KLineParam> paramList = EsKLineData.getInstance().getParamsOfKey("CCI");
        String indexParams = getParamsString("CCI", paramList);
        canvas.drawText(indexParams + "CCI:" + String.format(Locale.CHINA, "%.2f", cci) + "   ", x, y, mMinPaint);
    }

    /**
     * Returns the same value for min and max, as the main range methods do.
     */
    @Override
    public double getSubMinValue(HisQuoteData point, KLineEntity item) {
        if (item == null) {
            return 0;
        }
        return item.getCCIIndex();
    }

    @Override
    public double getSubMaxValue(HisQuoteData point, KLineEntity item) {
        if (item == null) {
            return 0;
        }
        return item.getCCIIndex();
    }
}
