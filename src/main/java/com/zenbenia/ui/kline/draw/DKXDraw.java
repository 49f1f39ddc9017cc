/*
 * Draws the DKX indicator on the main price chart. Its two series, B and D, are joined bar to bar
 * with drawMainLine. A header shows their current values, formatted to the contract's price
 * precision. The vertical range merges each bar's high and low price with the DKX values. The
 * contract is fixed at construction and falls back to the one held by EsKLineData.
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

public class DKXDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "DKXDraw";

    /**
     * A null contract falls back to EsKLineData's current contract; drawTopValue reads the
     * commodity from mContract to format prices.
     */
    DKXDraw(Contract contract) {
        if (null != contract) {
            mContract = contract;
        } else {
            mContract = EsKLineData.getInstance().getContract();
        }
    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view,
                               int position) {

        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity currentPoint = view.getAdapterKLineEntity(position);

        if (lastPoint == null || currentPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
        } else {

            // Both ends must hold valid DKX values, or the segment is skipped. Lines go through
            // drawMainLine, unlike the DDI, DMA and DMI draws here, which use drawChildLine.
            if (lastPoint.isDKXValid() && currentPoint.isDKXValid()) {

                view.drawMainLine(canvas, mMinPaint, lastX, lastPoint.getDKXIndex().get(0), curX, currentPoint.getDKXIndex().get(0));
                view.drawMainLine(canvas, mMidPaint, lastX, lastPoint.getDKXIndex().get(1), curX, currentPoint.getDKXIndex().get(1));
            }
        }
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {

        KLineEntity data = view.getAdapterKLineEntity(position);


        // A blank entity replaces a missing one, so execution continues and the header row is
        // still drawn.
        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }

        double curB = 0;
        double curD = 0;

        if (data.isDKXValid()) {

            curB = data.getDKXIndex().get(0);
            curD = data.getDKXIndex().get(1);
        }

        final ArrayList<KLineParam> paramsOfKey = EsKLineData.getInstance().getParamsOfKey("DKX");

        // Both values are formatted by EsDataApi with the commodity's price precision rather than
        // a fixed '%.2f'.
        short pricePrec = mContract.getCommodity().getPricePrec();
        String params = getParamsString("DKX", paramsOfKey);

        String valueString = EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), curB, pricePrec);
        canvas.drawText(params + "B:" + valueString + "   ", x, y, mMinPaint);
        x += mMinPaint.measureText(params + "B:" + valueString + "   ");

        valueString = EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), curD, pricePrec);
        canvas.drawText("D:" + valueString + "   ", x, y, mMidPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity currentPoint) {

        if (data == null){
            return Double.MIN_VALUE;
        }
        // Starts from the bar's high price and widens to include the DKX values, so candles and
        // lines both fit; for example high 105 and DKX [103, 107] give 107.
        double max = data.getHighPrice();

        if (null != currentPoint && currentPoint.getDKXIndex() != null && currentPoint.getDKXIndex().size() != 0
                && currentPoint.isDKXValid()) {

            max = Math.max(max, Collections.max(currentPoint.getDKXIndex()));
        }

        return max;

    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity currentPoint) {

        if (data == null){
            return Double.MAX_VALUE;
        }

        // Mirrors getMaxValue: a low of 98 with DKX [99, 101] keeps 98.
        double min = data.getLowPrice();

            if (currentPoint != null && currentPoint.getDKXIndex() != null && currentPoint.getDKXIndex().size() != 0
                    && currentPoint.isDKXValid()) {

                min = Math.min(min, Collections.min(currentPoint.getDKXIndex()));
            }


        return min;
    }
}
