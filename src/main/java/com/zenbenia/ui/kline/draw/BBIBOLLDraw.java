/*
 * Draws a BBI Bollinger band (a middle line plus upper and lower bands) over the price bars and
 * writes the three values in the header. A bar's BBIBOLL list holds the middle value at index 0,
 * upper at 1 and lower at 2. The middle line needs only a non-empty list, while the bands also
 * need isBBIBOLLValid. The range methods merge the bar's high and low with the band values so bars
 * and bands share one scale. The kept contract sets the header's price precision.
 */
package com.zenbenia.ui.kline.draw;

import com.zenbenia.ui.bean.kline.KLineParam;
import android.graphics.Canvas;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 多空布林线
 */
public class BBIBOLLDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "BBIBOLLDraw";

    /**
     * Falls back to the EsKLineData singleton's contract when none is passed; drawTopValue reads
     * it for price formatting.
     */
    BBIBOLLDraw(Contract contract) {
        if (contract != null) {
            this.mContract = contract;
        } else {
            this.mContract = EsKLineData.getInstance().getContract();
        }
    }

    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // The first bar has no predecessor, so the segment ending at it is skipped.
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

        ArrayList<Double> lastIndex = lastPoint.getBBIBOLLIndex();
        // An empty list on the previous bar means no values yet, and nothing is drawn for this
        // segment.
        if(lastIndex.size() == 0) return;

        double mbLast = lastIndex.get(0);
        double upLast = lastIndex.get(1);
        double dnLast = lastIndex.get(2);

        double mbCurrent = currentPoint.getBBIBOLLIndex().get(0);

        // Middle line uses mMinPaint, upper mMidPaint and lower mMaxPaint, the same paints used
        // for their header labels.
        view.drawMainLine(canvas, mMinPaint, lastX, mbLast, currentX, mbCurrent);

        // Upper and lower bands are only drawn once the previous point has valid band values
        if(lastPoint.isBBIBOLLValid()) {
            double upCurrent = currentPoint.getBBIBOLLIndex().get(1);
            view.drawMainLine(canvas, mMidPaint, lastX, upLast, currentX, upCurrent);
            double dnCurrent = currentPoint.getBBIBOLLIndex().get(2);
            view.drawMainLine(canvas, mMaxPaint, lastX, dnLast, currentX, dnCurrent);
        }
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX, float baseLine) {
        KLineEntity data = view.getAdapterKLineEntity(position);

        // A missing entity is replaced by an empty one so the header is still drawn.
        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }

        // Missing values stay 0. An empty list shows all three as 0, and a list not yet valid
        // shows only the middle value, with both bands as 0.
        double MB = 0, UP = 0, DN = 0;

        ArrayList<Double> lastIndex = data.getBBIBOLLIndex();

        if (lastIndex.size() != 0) {
            MB = lastIndex.get(0);

            if(data.isBBIBOLLValid()) {
                UP = lastIndex.get(1);
                DN = lastIndex.get(2);
            }
        }

        ArrayList<KLineParam> params = EsKLineData.getInstance().getParamsOfKey("BBIBOLL");
        short precision = mContract.getCommodity().getPricePrec();

        String MBStr = "BBI:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), MB, precision) + "   ";
        String UPStr = "UPR:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), UP, precision) + "   ";
        String DNStr = "DWN:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), DN, precision) + "   ";

        String typeWithAllIndexParams = getParamsString("BBIBOLL", params);

        canvas.drawText(typeWithAllIndexParams + MBStr, startX, baseLine, mMinPaint);
        // Each label starts where the previous text ended, on the same baseline.
        startX = startX + mMinPaint.measureText(typeWithAllIndexParams + MBStr);

        canvas.drawText(UPStr, startX, baseLine, mMidPaint);
        startX = startX + mMinPaint.measureText(UPStr);

        canvas.drawText(DNStr, startX, baseLine, mMaxPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        if(point == null){
            // Without a quote point the range is Double.MIN_VALUE here and Double.MAX_VALUE in
            // getMinValue, and the entity is not read.
            return Double.MIN_VALUE;
        }

        // Starts from the bar's high, then raises it to the highest band value, e.g. high 105 with
        // bands [100, 108, 92] gives 108. Without band values, the high alone is used.
        double max = point.getHighPrice();

        if (entity == null || entity.getBBIBOLLIndex() == null || entity.getBBIBOLLIndex().size() == 0) {
            return max;
        }


        max = Math.max(max, Collections.max(entity.getBBIBOLLIndex()));

        return max;
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        if(point == null){
            return Double.MAX_VALUE;
        }

        // Same rule for the low: low 98 with bands [100, 108, 92] gives 92.
        double min = point.getLowPrice();

        if (entity == null || entity.getBBIBOLLIndex() == null || entity.getBBIBOLLIndex().size() == 0) {
            return min;
        }

        min = Math.min(min, Collections.min(entity.getBBIBOLLIndex()));

        return min;
    }

}
