/*
 * Draws the settle-price (SP) series on the main K-line chart. drawTranslated joins each bar's
 * settle price to the previous bar's, and drawTopValue prints one bar's settle price in the
 * header. getMaxValue and getMinValue widen the price range so that settle prices fit. The
 * contract chosen in the constructor supplies the commodity whose price precision formats the
 * header text.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

public class SPDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "SPDraw";

    /**
     * A null contract is replaced by the one held by the EsKLineData singleton, because
     * drawTopValue reads the commodity from mContract.
     */
    SPDraw(Contract mContract) {
        if (mContract != null) {
            this.mContract = mContract;
        } else {
            this.mContract = EsKLineData.getInstance().getContract();
        }
    }

    /**
     * 绘制连线
     */
    @Override
    public void drawTranslated(float lastX, float lastY,
                               Canvas canvas,
                               EsKLineIndexBaseView view,
                               int position) {
        // Position 0 has no earlier bar to connect to, so nothing is drawn.
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        HisQuoteData lastPoint = view.getAdapterHisQuoteData(position - 1);

        if (lastPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        HisQuoteData currentPoint = view.getAdapterHisQuoteData(position);

        if (currentPoint == null) {
            EsLog.w(TAG, "drawTranslated currentPoint is null, return");
            return;
        }

        // lastX is paired with the previous bar's settle price and lastY with the current one;
        // drawMainLine receives raw prices, not pixel values.
        view.drawMainLine(canvas, mMinPaint, lastX, lastPoint.getSettlePrice(),
                lastY, currentPoint.getSettlePrice());
    }

    @Override
    public void drawTopValue(Canvas canvas,
                             EsKLineIndexBaseView view,
                             int position,
                             float pivotX,
                             float pivotY) {
        HisQuoteData lastPoint = view.getAdapterHisQuoteData(position);
        // A missing bar still prints a label, with 0 formatted to the commodity's price precision.
        double sp = lastPoint != null ? lastPoint.getSettlePrice() : 0;
        short commodityPricePrec = mContract.getCommodity().getPricePrec();
        String sp_str = "SP:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), sp,
                commodityPricePrec) + "   ";
        canvas.drawText(sp_str, pivotX, pivotY, mMinPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity lastPoint) {
        // A null bar returns Double.MIN_VALUE here and Double.MAX_VALUE in getMinValue. Without
        // lastPoint only the high counts; otherwise the settle price can extend it, e.g. high 105
        // and settle 107 give 107.
        if (point == null) {
            return Double.MIN_VALUE;
        }
        if (lastPoint == null) {
            return point.getHighPrice();
        }
        return Math.max(point.getHighPrice(), point.getSettlePrice());
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity lastPoint) {
        if (point == null) {
            return Double.MAX_VALUE;
        }
        if (lastPoint == null) {
            return point.getLowPrice();
        }
        return Math.min(point.getLowPrice(), point.getSettlePrice());
    }
}
