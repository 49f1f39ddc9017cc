/*
 * Draws the TR and ATR lines of the average true range indicator and writes their values in the
 * panel header. Index 0 of a bar's ATR list is TR and index 1 is ATR. A contract is kept so that
 * the header values are formatted with the commodity's price precision. The sub-chart range
 * methods report the same range as the main ones.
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

/** 平均真实波幅 */

public class ATRDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "ATRDraw";


    /**
     * Uses the given contract, or the EsKLineData singleton's contract when none is passed.
     * drawTopValue reads mContract for price formatting.
     */
    ATRDraw(Contract contract) {
        if (contract != null) {
            this.mContract = contract;
        } else {
            this.mContract = EsKLineData.getInstance().getContract();
        }
    }

    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity currentPoint = view.getAdapterKLineEntity(position);

        // Both neighbouring entities must exist. After that, position 0 is still skipped because
        // it has no previous bar.
        if(lastPoint ==null || currentPoint ==null){
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        if(position == 0){
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        // Each bar needs both TR and ATR before a segment is drawn; a shorter list on either side
        // draws nothing.
        if(lastPoint.getATRIndex().size() < 2 || currentPoint.getATRIndex().size() < 2){
            return;
        }

        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getATRIndex().get(0), currentX, currentPoint.getATRIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getATRIndex().get(1), currentX, currentPoint.getATRIndex().get(1));
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX, float baseLine) {
        KLineEntity data = view.getAdapterKLineEntity(position);

        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }

        ArrayList<KLineParam> params = EsKLineData.getInstance().getParamsOfKey("ATR");

        // A bar without both values draws no header at all rather than zeros. This also covers the
        // empty entity substituted for null.
        if(data.getATRIndex().size() < 2){
            return;
        }

        Double TR = data.getATRIndex().get(0);
        Double ATR = data.getATRIndex().get(1);

        // TR and ATR are on the price scale, so they use the commodity's price precision instead
        // of a fixed two decimals.
        short precision = mContract.getCommodity().getPricePrec();

        String TRStr = "TR:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), TR, precision) + "   ";
        String ATRStr = "ATR:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), ATR, precision) + "   ";


        String typeWithAllIndexParams = getParamsString("ATR", params);

        canvas.drawText(typeWithAllIndexParams + TRStr, startX, baseLine, mMinPaint);
        // The ATR label starts where the params-plus-TR text ends, measured with the paint that
        // drew that text.
        startX = startX + mMinPaint.measureText(typeWithAllIndexParams + TRStr);

        canvas.drawText(ATRStr, startX, baseLine, mMidPaint);

    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {

        // Without a quote point, max is reported as Double.MIN_VALUE and min as Double.MAX_VALUE,
        // and the entity is not read.
        if(point == null){
            return Double.MIN_VALUE;
        }

        double max = Double.MIN_VALUE;

        if (entity == null || entity.getATRIndex() == null || entity.getATRIndex().size() == 0) {
            return max;
        }

        // Takes the larger of TR and ATR, e.g. TR 12.5 and ATR 9.8 give 12.5. The bar's own prices
        // are not included.
        max = Math.max(entity.getATRIndex().get(0), entity.getATRIndex().get(1));

        return max;
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {

        if(point == null){
            return Double.MAX_VALUE;
        }

        double min = Double.MAX_VALUE;

        if (entity == null || entity.getATRIndex() == null|| entity.getATRIndex().size() == 0) {
            return min;
        }

        min = Math.min(entity.getATRIndex().get(0), entity.getATRIndex().get(1));

        return min;
    }

    /**
     * The sub-chart range is identical to the main range.
     */
    @Override
    public double getSubMaxValue(HisQuoteData point, KLineEntity entity) {
        return getMaxValue(point, entity);
    }

    @Override
    public double getSubMinValue(HisQuoteData point, KLineEntity entity) {
        return getMinValue(point, entity);
    }
}
