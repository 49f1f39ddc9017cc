/*
 * Draws the single BBI line over the price bars and writes its current value in the header.
 * drawTranslated links the previous and current bars only when both have a valid BBI value. The
 * range methods widen the bar's high and low by the BBI value so the line fits the price scale.
 * The contract kept at construction sets the price precision used in the header.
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

/**
 * 多空线
 */
public class BBIDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "BBIDraw";

    /**
     * Falls back to the EsKLineData singleton's contract when none is passed; drawTopValue reads
     * it for the price precision.
     */
    BBIDraw(Contract contract) {
        if (contract != null) {
            this.mContract = contract;
        } else {
            this.mContract = EsKLineData.getInstance().getContract();
        }
    }

    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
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

        // Both ends must be valid; a segment is skipped while either bar's BBI value is not yet
        // available.
        if (!(lastPoint.isBBIValid() && currentPoint.isBBIValid())) {
            EsLog.w(TAG, "drawTranslated data is invalid, return");
            return;
        }

        double bbiLast = lastPoint.getBBIIndex();
        double bbiCurrent = currentPoint.getBBIIndex();

        view.drawMainLine(canvas, mMinPaint, lastX, bbiLast, currentX, bbiCurrent);
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX, float baseLine) {
        KLineEntity data = view.getAdapterKLineEntity(position);

        // With no entity the header shows 0 at the price precision. Any non-null entity supplies
        // its BBI value.
        double MB = 0;

        if (data != null) {
            MB = data.getBBIIndex();
        }

        ArrayList<KLineParam> params = EsKLineData.getInstance().getParamsOfKey("BBI");
        short precision = mContract.getCommodity().getPricePrec();

        String MBStr = "BBI:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), MB, precision) + "   ";

        String typeWithAllIndexParams = getParamsString("BBI", params);

        canvas.drawText(typeWithAllIndexParams + MBStr, startX, baseLine, mMinPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        // Without a quote point the range is Double.MIN_VALUE here and Double.MAX_VALUE in
        // getMinValue.
        if(point == null){
            return Double.MIN_VALUE;
        }

        // With no entity, the range is just the bar's high.
        if(entity == null){
            return point.getHighPrice();
        }

        double max = point.getHighPrice();
        // An invalid BBI value is left out: high 105 with a valid BBI of 107 gives 107, but an
        // invalid BBI leaves 105.
        if (entity.isBBIValid()) {
            max = Math.max(max, entity.getBBIIndex());
        }

        return max;
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        if(point == null){
            return Double.MAX_VALUE;
        }

        if(entity == null){
            return point.getLowPrice();
        }

        double min = point.getLowPrice();

        // Same rule for the low: low 98 with a valid BBI of 96 gives 96.
        if (entity.isBBIValid()) {
            min = Math.min(min, entity.getBBIIndex());
        }

        return min;
    }



}
