/*
 * Draws the DMI indicator in a sub-chart as four lines: PDI, MDI, ADX and ADXR at DMI indices 0 to
 * 3, each joined from the previous bar. A header shows the current values to two decimals. Lines
 * are drawn only when both neighbouring points pass isDMIValid, while the header falls back to
 * zeros. The vertical range spans every value in the DMI list. No contract is used, because values
 * are formatted with a fixed '%.2f'.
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

public class DMIDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "DMIDraw";


    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view,
                               int position) {

        // Position 0 has no previous bar, so no segment can be drawn; this check runs before any
        // entity lookup.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity currentPoint = view.getAdapterKLineEntity(position);

        if (currentPoint == null || !currentPoint.isDMIValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }


        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        if (lastPoint == null || !lastPoint.isDMIValid()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        // The paint follows the series index (min, mid, max and fourth for indices 0 to 3),
        // matching the header colours, so each label matches its line. The get(3) call relies on a
        // valid point carrying four values.
        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getDMIIndex().get(0), curX, currentPoint.getDMIIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getDMIIndex().get(1), curX, currentPoint.getDMIIndex().get(1));
        view.drawChildLine(canvas, mMaxPaint, lastX, lastPoint.getDMIIndex().get(2), curX, currentPoint.getDMIIndex().get(2));
        view.drawChildLine(canvas, mFourthPaint, lastX, lastPoint.getDMIIndex().get(3), curX, currentPoint.getDMIIndex().get(3));

    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {

        KLineEntity data = view.getAdapterKLineEntity(position);


        // A blank entity replaces a missing one so the header is still drawn; its values are used
        // only if it reports valid DMI data.
        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }


        double curPDI = 0;
        double curMDI = 0;
        double curADX = 0;
        double curADXR = 0;

        if (data.isDMIValid()) {

            curPDI = data.getDMIIndex().get(0);
            curMDI = data.getDMIIndex().get(1);
            curADX = data.getDMIIndex().get(2);
            curADXR = data.getDMIIndex().get(3);
        }


        final ArrayList<KLineParam> paramsOfKey = EsKLineData.getInstance().getParamsOfKey("DMI");
        String params = getParamsString("DMI", paramsOfKey);

        // Labels are laid out left to right, with x advancing by each label's measured width
        // including three trailing spaces; the last label does not advance x. '%.2f' turns 23.456
        // into '23.46'.
        String valueString = String.format(Locale.CHINA, "%.2f", curPDI);
        canvas.drawText(params + "PDI:" + valueString + "   ", x, y, mMinPaint);
        x += mMinPaint.measureText(params + "PDI:" + valueString + "   ");

        valueString = String.format(Locale.CHINA, "%.2f", curMDI);
        canvas.drawText("MDI:" + valueString + "   ", x, y, mMidPaint);
        x += mMidPaint.measureText("MDI:" + valueString + "   ");

        valueString = String.format(Locale.CHINA, "%.2f", curADX);
        canvas.drawText("ADX:" + valueString + "   ", x, y, mMaxPaint);
        x += mMaxPaint.measureText("ADX:" + valueString + "   ");

        valueString = String.format(Locale.CHINA, "%.2f", curADXR);
        canvas.drawText("ADXR:" + valueString + "   ", x, y, mFourthPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity currentPoint) {
        if (currentPoint == null || currentPoint.getDMIIndex() == null ||
                currentPoint.getDMIIndex().size() == 0) {
            return 0d;
        }

        // The min and max cover all four series; for example PDI 30, MDI 18, ADX 25 and ADXR 22
        // give a range of 18 to 30.
        return Collections.max(currentPoint.getDMIIndex());
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity currentPoint) {
        if (currentPoint == null || currentPoint.getDMIIndex() == null ||
                currentPoint.getDMIIndex().size() == 0) {
            return  0d;
        }

        return Collections.min(currentPoint.getDMIIndex());
    }

}
