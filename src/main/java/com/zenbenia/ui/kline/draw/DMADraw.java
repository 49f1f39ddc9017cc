/*
 * Draws the DMA indicator in a sub-chart as two lines, DDD at index 0 and AMA at index 1, each
 * joined from the previous bar to the current one. A header shows their current values, formatted
 * to the contract's price precision. The range methods look only at those two values, and the
 * sub-range methods delegate to them, so both kinds of range query give the same result. Each
 * drawing and range method needs at least two DMA values on the point; otherwise it draws nothing
 * or returns a default.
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

public class DMADraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "DMADraw";

    /**
     * A null contract falls back to EsKLineData's contract, which drawTopValue later reads for the
     * price precision.
     */
    DMADraw(Contract contract) {
        if (null != contract) {
            mContract = contract;
        } else {
            mContract = EsKLineData.getInstance().getContract();
        }
    }


    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view,
                               int position) {

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity currentPoint = view.getAdapterKLineEntity(position);

        // If either end has fewer than two DMA values, the segment is skipped, which keeps the
        // get(0) and get(1) calls below in bounds.
        if(lastPoint == null || currentPoint == null || lastPoint.getDMAIndex().size() < 2
                || currentPoint.getDMAIndex().size() < 2){
            return;
        }


        if (lastPoint == null || currentPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
        } else {

            if(position == 0) {
                EsLog.w(TAG, "drawTranslated position is 0, return");
                return;
            }

            // The paint order matches the header: DDD uses the min colour and AMA the mid colour.
            view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getDMAIndex().get(0), curX, currentPoint.getDMAIndex().get(0));
            view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getDMAIndex().get(1), curX, currentPoint.getDMAIndex().get(1));
        }
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {

        KLineEntity data = view.getAdapterKLineEntity(position);


        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }

        final ArrayList<KLineParam> paramsOfKey = EsKLineData.getInstance().getParamsOfKey("DMA");

        // Unlike DKX and DMI, a point with fewer than two values gets no header at all instead of
        // zeros.
        if(data.getDMAIndex().size() < 2){
            return;
        }
        Double curDDD = data.getDMAIndex().get(0);
        Double curAMA = data.getDMAIndex().get(1);


        short pricePrec = mContract.getCommodity().getPricePrec();
        String params = getParamsString("DMA", paramsOfKey);

        // The values are formatted with the commodity's price precision, the same way DKXDraw
        // formats its values.
        String valueString = EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), curDDD, pricePrec);
        canvas.drawText(params + "DDD:" + valueString + "   ", x, y, mMinPaint);
        x += mMinPaint.measureText(params + "DDD:" + valueString + "   ");

        valueString = EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), curAMA, pricePrec);
        canvas.drawText("AMA:" + valueString + "   ", x, y, mMidPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity currentPoint) {
        if(data == null)
            return Double.MIN_VALUE;

        // Only the first two entries set the range; any further values in the list are ignored.
        if (currentPoint == null || currentPoint.getDMAIndex() == null || currentPoint.getDMAIndex().size() < 2) {
            return 0d;
        }
        return Math.max(currentPoint.getDMAIndex().get(0), currentPoint.getDMAIndex().get(1));
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity currentPoint) {
        if(data == null)
            return Double.MAX_VALUE;

        if (currentPoint == null || currentPoint.getDMAIndex() == null || currentPoint.getDMAIndex().size() < 2) {
            return 0d;
        }
        return Math.min(currentPoint.getDMAIndex().get(0), currentPoint.getDMAIndex().get(1));
    }

    /**
     * Sub-chart range queries reuse the main ones, so the same two DMA values bound both.
     */
    @Override
    public double getSubMaxValue(HisQuoteData data, KLineEntity currentPoint) {
        return getMaxValue(data, currentPoint);
    }

    @Override
    public double getSubMinValue(HisQuoteData data, KLineEntity currentPoint) {
        return getMinValue(data, currentPoint);
    }
}
