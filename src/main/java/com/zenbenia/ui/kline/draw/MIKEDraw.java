/*
 * Draws the MIKE indicator's six price bands on the main K-line chart, and writes their current
 * values in a header that can wrap onto a second line. drawTranslated joins each band's value on
 * the previous bar to its value on the current bar. isDoubleLine and the first pass of
 * drawTopValue measure the header in the same way, and that pass stores the index of the first
 * label that did not fit in mIndex. The second-line pass reads mIndex, so it must run after the
 * first pass for the same bar. getMaxValue and getMinValue widen the bar's high/low range to
 * include every band value.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.utils.DensityUtils;

import java.util.ArrayList;

public class MIKEDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "MIKEDraw";

    /**
     * Index of the first header label that did not fit on the first line; the second-line pass of
     * drawTopValue starts from it.
     */
    private int mIndex = 0;
    /**
     * Price precision of the commodity, read once in the constructor and used to format every
     * header value.
     */
    private short pricePrec;

    /**
     * Labels for band values 0 to 5, in the same order as the first six entries of mPaints.
     */
    private String[] headStrArr = {"WR", "MR","SR","WS","MS","SS"};

    private ArrayList<Paint> mPaints;

    {
        mPaints = new ArrayList<>();
        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
        mPaints.add(mFourthPaint);
        mPaints.add(mFifthPaint);
        mPaints.add(mSixthPaint);
        mPaints.add(mSeventhPaint);
        mPaints.add(mEighthPaint);
    }

    /**
     * A null contract falls back to the shared K-line contract, so mContract is set before the
     * price precision is read from it.
     */
    MIKEDraw(Contract contract) {
        if (contract != null) {
            this.mContract = contract;
        } else {
            this.mContract = EsKLineData.getInstance().getContract();
        }
        pricePrec = mContract.getCommodity().getPricePrec();
    }

    @Override
    public void drawTranslated(float currentPointX, float currentPointY, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {
        // Bar 0 has no previous bar to draw from, so there is no segment.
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
        double lastIndex0 = lastPoint.getMIKEIndex().get(0);
        double lastIndex1 = lastPoint.getMIKEIndex().get(1);
        double lastIndex2 = lastPoint.getMIKEIndex().get(2);
        double lastIndex3 = lastPoint.getMIKEIndex().get(3);
        double lastIndex4 = lastPoint.getMIKEIndex().get(4);
        double lastIndex5 = lastPoint.getMIKEIndex().get(5);

        double currentIndex0 = curPoint.getMIKEIndex().get(0);
        double currentIndex1 = curPoint.getMIKEIndex().get(1);
        double currentIndex2 = curPoint.getMIKEIndex().get(2);
        double currentIndex3 = curPoint.getMIKEIndex().get(3);
        double currentIndex4 = curPoint.getMIKEIndex().get(4);
        double currentIndex5 = curPoint.getMIKEIndex().get(5);


        // One segment per band, each with its own paint, from the previous bar's value to the
        // current bar's value.
        view.drawMainLine(canvas, mMinPaint, currentPointX, lastIndex0, currentPointY, currentIndex0);
        view.drawMainLine(canvas, mMidPaint, currentPointX, lastIndex1, currentPointY, currentIndex1);
        view.drawMainLine(canvas, mMaxPaint, currentPointX, lastIndex2, currentPointY, currentIndex2);
        view.drawMainLine(canvas, mFourthPaint, currentPointX, lastIndex3, currentPointY, currentIndex3);
        view.drawMainLine(canvas, mFifthPaint, currentPointX, lastIndex4, currentPointY, currentIndex4);
        view.drawMainLine(canvas, mSixthPaint, currentPointX, lastIndex5, currentPointY, currentIndex5);
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX,
                             float topTextY) {
        // A missing entity is replaced by an empty one, so the header path still runs instead of
        // returning.
        KLineEntity point = view.getAdapterKLineEntity(position);
        if (point == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            point = new KLineEntity();
        }

        int screenWidth = DensityUtils.getDisplayWidth(view.getContext());
        String strTitle = getParamsString("MIKE", EsKLineData.getInstance().getParamsOfKey("MIKE"));
        SparseArray<Double> index = point.getMIKEIndex();
        String str;

        // First pass: labels are drawn left to right, with the indicator title only in front of
        // the first label. In portrait, the first label that would pass the screen edge is not
        // drawn; its index is stored and the double-line flag is set. Example: startX 20, screen
        // 1080, and labels 0 to 2 end at 900 while label 3 would end at 1150, so mIndex = 3.
        if (!EsKLineData.getInstance().getIsSecondLineTopValue()) {
            for (int i = 0; i < index.size(); i++) {
                str = strTitle + headStrArr[i] + ":" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), index.get(i), pricePrec) + "   ";
                strTitle = "";
                // The width check applies only in portrait; in landscape every label is drawn on
                // one line.
                if (((startX + mMinPaint.measureText(str)) > screenWidth) && (!EsKLineData.getInstance().isLand())) {
                    mIndex = i;
                    EsKLineData.getInstance().setDoubleLineMain(true);
                    return;
                }
                canvas.drawText(str, startX, topTextY, mPaints.get(i));
                startX = startX + mMinPaint.measureText(str);
            }
            // Every label fit, so the second header line is turned off.
            EsKLineData.getInstance().setDoubleLineMain(false);
        } else {
            // Second pass: continues from the first label that did not fit, without the title.
            for (int i = mIndex; i < index.size(); i++) {
                str = headStrArr[i] + ":" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), index.get(i), pricePrec) + "   ";
                canvas.drawText(str, startX, topTextY, mPaints.get(i));
                startX = startX + mMinPaint.measureText(str);
            }
        }
    }

    @Override
    public boolean isDoubleLine(EsKLineIndexBaseView view, int position, float startX) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        if (point == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            point = new KLineEntity();
        }

        int screenWidth = DensityUtils.getDisplayWidth(view.getContext());
        String strTitle = getParamsString("MIKE", EsKLineData.getInstance().getParamsOfKey("MIKE"));
        SparseArray<Double> index = point.getMIKEIndex();
        String str;
        for (int i = 0; i < index.size(); i++) {
            str = strTitle + headStrArr[i] + ":" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), index.get(i), pricePrec) + "   ";
            strTitle = "";
            if (((startX + mMinPaint.measureText(str)) > screenWidth) && (!EsKLineData.getInstance().isLand())) {
                return true;
            }
            startX = startX + mMinPaint.measureText(str);
        }

        return false;
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity klineEntity) {
        if (point == null) {
            // Double.MIN_VALUE is the smallest positive double, so any positive value wins a max
            // comparison against it.
            return Double.MIN_VALUE;
        }

        double dataMax = point.getHighPrice();
        if (klineEntity == null || klineEntity.getMIKEIndex() == null || klineEntity.getMIKEIndex().size() == 0) {
            return dataMax;
        }

        SparseArray<Double> index = klineEntity.getMIKEIndex();
        double max = dataMax;
        // valueAt walks the stored values by position, whatever their keys. Example: high 105 and
        // bands {98, 102, 110} give 110.
        for (int i =0 ; i < index.size(); i++) {
            max = Math.max(max, index.valueAt(i));
        }
        return max;
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity klineEntity) {
        if (point == null) {
            // Double.MAX_VALUE loses every min comparison.
            return Double.MAX_VALUE;
        }

        double dataMin = point.getLowPrice();
        if (klineEntity == null || klineEntity.getMIKEIndex() == null || klineEntity.getMIKEIndex().size() == 0) {
            return dataMin;
        }

        SparseArray<Double> index = klineEntity.getMIKEIndex();
        double min = dataMin;
        for (int i =0 ; i < index.size(); i++) {
            min = Math.min(min, index.valueAt(i));
        }
        return min;
    }
}
