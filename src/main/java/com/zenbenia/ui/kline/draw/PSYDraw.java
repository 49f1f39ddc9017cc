/*
 * Draws the PSY indicator and its moving average in a sub-pane, reading PSY from index 0 and PSYMA
 * from index 1 of each entity's getPSYIndex list. drawTranslated links the previous bar to the
 * current one, and drawTopValue prints the parameter string and both values. getMaxValue and
 * getMinValue give the pane range. The second series is drawn and labelled only when the entity
 * reports isPSYValid.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class PSYDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "PSYDraw";

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // Position 0 has no previous bar to connect to, so nothing is drawn.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);

        if (curPoint == null || lastPoint == null) {
            EsLog.w(TAG, "drawTranslated Point is null, return");
            return;
        }
        if (curPoint.getPSYIndex().size() == 0 || lastPoint.getPSYIndex().size() == 0) {
            EsLog.w(TAG, "drawTranslated PSYIndex size is 0, return");
            return;
        }
        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getPSYIndex().get(0), curX, curPoint.getPSYIndex().get(0));
        // Validity is checked on the previous bar only; when it holds, index 1 is read from both
        // bars for the PSYMA segment.
        if (lastPoint.isPSYValid()) {
            view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getPSYIndex().get(1), curX, curPoint.getPSYIndex().get(1));
        }
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        if (point == null) {
            EsLog.w(TAG, "drawTopValue Point is null, return");
            return;
        }
        if (point.getPSYIndex().size() == 0) {
            EsLog.w(TAG, "drawTopValue PSYIndex size is 0, return");
            return;
        }
        double psy = point.getPSYIndex().get(0);
        // PSYMA falls back to 0 when the list has a single entry, though it is printed only if
        // isPSYValid is true.
        double psyMa = point.getPSYIndex().size() > 1 ? point.getPSYIndex().get(1) : 0;

        ArrayList<KLineParam> PSYParam = EsKLineData.getInstance().getParamsOfKey("PSY");
        String paramsStr = getParamsString("PSY", PSYParam);

        String text = paramsStr + "PSY:" + String.format(Locale.CHINA, "%.2f", psy) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        // x advances by the rendered width so the PSYMA label starts right after the PSY label: a
        // label 80px wide drawn at x=10 puts PSYMA at x=90.
        x += mMinPaint.measureText(text);

        if (point.isPSYValid()) {
            text = "PSYMA:" + String.format(Locale.CHINA, "%.2f", psyMa) + "   ";
            canvas.drawText(text, x, y, mMidPaint);
        }
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        // A missing or invalid bar gives 0 for both max and min, which pulls the pane range to
        // include 0. Otherwise the range spans every entry in the list, so [45.0, 52.5] gives max
        // 52.5 and min 45.0.
        if (entity == null || !entity.isPSYValid() || entity.getPSYIndex() == null || entity.getPSYIndex().size() == 0) {
            return 0;
        }
        return Collections.max(entity.getPSYIndex());
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (entity == null || !entity.isPSYValid() || entity.getPSYIndex() == null || entity.getPSYIndex().size() == 0) {
            return 0;
        }
        return Collections.min(entity.getPSYIndex());
    }

}
