/*
 * Draws the CDP indicator on the main K-line chart. Each KLineEntity carries a four-value CDP
 * list, and entries 0 to 3 are paired with the min, mid, max and fourth paints inherited from
 * BaseDrawInfo, both for the line segments and for the AH, AL, NH and NL header labels.
 * drawTranslated is called per bar with the previous bar's x, and drawTopValue writes the header
 * for one bar. getMaxValue and getMinValue widen the price range so the CDP lines fit alongside
 * the bar's high and low.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.Collections;
import java.util.Locale;

public class CDPDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "CDPDraw";

    @Override
    public void drawTranslated(float lastX,
                               float curX,
                               Canvas canvas,
                               EsKLineIndexBaseView view,
                               int position) {
        // Each segment joins the previous bar to this one, so bar 0 has no predecessor and draws
        // nothing.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity currentPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);

        // Both endpoints must pass isCDPValid before any list is read with get(0) to get(3). A
        // failure on either side skips all four lines for this bar.
        if (currentPoint == null || !currentPoint.isCDPValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        } else if (lastPoint == null || !lastPoint.isCDPValid()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        // Draws the index-0 line in mMinPaint from the previous value at lastX to the current
        // value at curX. The three calls below repeat this for indexes 1 to 3, each with its own
        // paint.
        view.drawMainLine(
                canvas,
                mMinPaint,
                lastX,
                lastPoint.getCDPIndex().get(0),
                curX,
                currentPoint.getCDPIndex().get(0));

        view.drawMainLine(
                canvas,
                mMidPaint,
                lastX,
                lastPoint.getCDPIndex().get(1),
                curX,
                currentPoint.getCDPIndex().get(1));

        view.drawMainLine(
                canvas,
                mMaxPaint,
                lastX,
                lastPoint.getCDPIndex().get(2),
                curX,
                currentPoint.getCDPIndex().get(2));

        view.drawMainLine(
                canvas,
                mFourthPaint,
                lastX,
                lastPoint.getCDPIndex().get(3),
                curX,
                currentPoint.getCDPIndex().get(3));
    }

    @Override
    public void drawTopValue(Canvas canvas,
                             EsKLineIndexBaseView view,
                             int position,
                             float startX,
                             float startY) {
        KLineEntity data = view.getAdapterKLineEntity(position);
        double ah, al, nh, nl;

        // A missing bar falls back to an empty KLineEntity so the header is still drawn; the
        // labels show zeros when that entity fails isCDPValid.
        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");

            data = new KLineEntity();
        }

        if (data.isCDPValid()) {
            ah = data.getCDPIndex().get(0);
            al = data.getCDPIndex().get(1);
            nh = data.getCDPIndex().get(2);
            nl = data.getCDPIndex().get(3);
        } else {
            ah = al = nh = nl = 0.0d;
        }

        // Locale.CHINA fixes the number format regardless of the device locale, so 10.456 shows as
        // "AH:10.46". Three trailing spaces form the gap, and startX advances by the measured
        // width before the next label.
        String ahStr = "CDP  AH:" +
                String.format(Locale.CHINA, "%.2f", ah) +
                "   ";
        canvas.drawText(ahStr, startX, startY, mMinPaint);
        startX += mMinPaint.measureText(ahStr);

        String alStr = "AL:" +
                String.format(Locale.CHINA, "%.2f", al) +
                "   ";
        canvas.drawText(alStr, startX, startY, mMidPaint);
        startX += mMidPaint.measureText(alStr);

        String nhStr = "NH:" +
                String.format(Locale.CHINA, "%.2f", nh) +
                "   ";
        canvas.drawText(nhStr, startX, startY, mMaxPaint);
        startX += mMaxPaint.measureText(nhStr);

        String nlStr = "NL:" +
                String.format(Locale.CHINA, "%.2f", nl) +
                "   ";
        canvas.drawText(nlStr, startX, startY, mFourthPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData d, KLineEntity preData) {
        // Without a bar this returns Double.MIN_VALUE. Without a usable CDP list on preData it
        // falls back to the bar's high price alone.
        if (d == null) return Double.MIN_VALUE;

        if (preData == null || preData.getCDPIndex() == null || preData.getCDPIndex().size() == 0) {
            return d.getHighPrice();
        }

        // Example: a high of 10.5 with CDP values 10.2, 9.8, 10.9 and 9.5 gives max(10.5, 10.9) =
        // 10.9, so the highest CDP line stays inside the range.
        return Math.max(d.getHighPrice(),
                Collections.max(preData.getCDPIndex()));
    }

    @Override
    public double getMinValue(HisQuoteData d, KLineEntity preData) {
        // Without a bar this returns Double.MAX_VALUE, the neutral value for a minimum.
        if (d == null) return Double.MAX_VALUE;

        if (preData == null || preData.getCDPIndex() == null || preData.getCDPIndex().size() == 0) {
            return d.getLowPrice();
        }

        // Mirrors getMaxValue: a low of 9.7 with the same CDP values gives min(9.7, 9.5) = 9.5.
        return Math.min(d.getLowPrice(),
                Collections.min(preData.getCDPIndex()));
    }
}
