/*
 * Draws the three BOLL series on the main chart and supplies their labels and price range. Each
 * KLineEntity holds a BOLL list that is read by position: entry 0 goes to mMidPaint, entry 1 to
 * mMinPaint and entry 2 to mMaxPaint. drawTranslated joins the previous bar's values to the
 * current bar's. drawTopValue prints the current values with the contract's price precision.
 * getMaxValue and getMinValue widen the bar's high and low by those values so the lines fit the
 * vertical scale.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * BOLL图绘制类
 */
public class BOLLDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "BOLLDraw";

    /**
     * A null contract falls back to the one EsKLineData holds now; drawTopValue reads the
     * commodity and price precision from mContract on every call.
     */
    BOLLDraw(Contract contract) {
        if (contract != null) {
            this.mContract = contract;
        } else {
            this.mContract = EsKLineData.getInstance().getContract();
        }
    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {
        // Each segment starts at the previous bar, so the first bar has nothing to connect from.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity curPoint = view.getAdapterKLineEntity(position);

        if (lastPoint == null || curPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        // Only the previous list's size is checked before both lists are read at up to index 2, so
        // any nonempty BOLL list must hold at least three values.
        if (lastPoint.getBOLLIndex().size() == 0) {
            EsLog.w(TAG, "drawTranslated BOLLIndex size == 0");
            return;
        }

        double lastMid = lastPoint.getBOLLIndex().get(0);
        double lastMin = lastPoint.getBOLLIndex().get(1);
        double lastMax = lastPoint.getBOLLIndex().get(2);

        // The entry-1 line is drawn before the zero test below, so it appears even when the other
        // two entries are zero.
        view.drawMainLine(canvas, mMinPaint, lastX, lastMin,
                curX, curPoint.getBOLLIndex().get(1));

        // Previous entries 0 and 2 both zero leave only the entry-1 line for this segment; the
        // range methods apply the same test.
        if (lastMid == 0 && lastMax == 0) {
            return;
        }

        view.drawMainLine(canvas, mMidPaint, lastX, lastMid,
                curX, curPoint.getBOLLIndex().get(0));

        view.drawMainLine(canvas, mMaxPaint, lastX, lastMax,
                curX, curPoint.getBOLLIndex().get(2));


    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        KLineEntity item = view.getAdapterKLineEntity(position);
        if (item == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            item = new KLineEntity();
        }
        double max = 0.0;
        double mid = 0.0;
        double min = 0.0;

        ArrayList<Double> mValue = item.getBOLLIndex();
        if (mValue != null && mValue.size() > 2) {
            min = mValue.get(1);
            mid = mValue.get(0);
            max = mValue.get(2);
        }
        ArrayList<KLineParam> paramList = EsKLineData.getInstance().getParamsOfKey("BOLL");
        short pricePrec = mContract.getCommodity().getPricePrec();
        String indexParams = getParamsString("BOLL", paramList);
        // Labels run left to right, each placed after the measured width of the previous string
        // including its three trailing spaces: M shows entry 1, T entry 0 and B entry 2, each in
        // its series paint.
        String minStr = indexParams + "M:" +
                EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), min, pricePrec) + "   ";
        canvas.drawText(minStr, x, y, mMinPaint);
        float left = x + mMinPaint.measureText(minStr);
        String midStr = "T:" +
                EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), mid, pricePrec) + "   ";
        canvas.drawText(midStr, left, y, mMidPaint);
        left += mMidPaint.measureText(midStr);
        canvas.drawText("B:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), max, pricePrec) + "   ", left, y, mMaxPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity item) {
        // Double.MIN_VALUE is the smallest positive double, not the most negative, so a missing
        // quote gives a value just above zero.
        if (point == null) {
            return Double.MIN_VALUE;
        }
        double maxValue = point.getHighPrice();
        if (item == null) {
            return maxValue;
        }

        ArrayList<Double> mValues = item.getBOLLIndex();
        if (mValues == null || mValues.size() == 0) {
            return maxValue;
        }
        double mid = mValues.get(0);
        double min = mValues.get(1);
        double max = mValues.get(2);

        if (mid == 0 && max == 0) {
            return Math.max(maxValue, min);
        }
        return Math.max(maxValue, Collections.max(mValues));
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity item) {
        if (point == null) {
            return Double.MAX_VALUE;
        }

        double minValue = point.getLowPrice();
        if (item == null) {
            return minValue;
        }
        ArrayList<Double> mValues = item.getBOLLIndex();
        if (mValues == null || mValues.size() == 0) {
            return minValue;
        }
        double mid = mValues.get(0);
        double min = mValues.get(1);
        double max = mValues.get(2);

        // The zero test keeps placeholders out of the minimum: low 3500 with list [0, 3480, 0]
        // returns 3480 where Collections.min would give 0, while [3500, 3460, 3540] with low 3490
        // gives 3460.
        if (mid == 0 && max == 0) {
            return Math.min(minValue, min);
        }
        return Math.min(minValue, Collections.min(mValues));
    }
}
