/*
 * Draws the OBV indicator. drawTranslated joins each bar's OBV value to the previous bar's, and
 * drawTopValue writes the current bar's OBV label. The four range methods report the bar's single
 * OBV value so the view can scale the pane. Values come from the KLineEntity the view returns for
 * an adapter position, and labels are formatted with the commodity of the shared EsKLineData
 * contract.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

public class OBVDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "OBVDraw";

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // A segment runs from bar position-1 to bar position, so both entities must exist, and
        // position 0, which has no predecessor, draws nothing.
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        if (lastPoint == null || curPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }
        // drawVolumeLine is used rather than drawChildLine, so OBV goes through the view's
        // volume-line drawing.
        view.drawVolumeLine(canvas, mMinPaint, lastX, lastPoint.getOBVIndex(), curX, curPoint.getOBVIndex());
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        KLineEntity tempData = view.getAdapterKLineEntity(position);
        if (tempData == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            // A fresh KLineEntity is used so the label is still drawn, showing that entity's
            // default OBV value.
            tempData = new KLineEntity();
        }
        String text = "OBV  :" + EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(), tempData.getOBVIndex()) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity point) {
        if (data == null) {
            // With no quote data an extreme sentinel is returned; otherwise max and min are both
            // the bar's one OBV value.
            return Double.MIN_VALUE;
        }
        return point.getOBVIndex();
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity point) {
        if (data == null) {
            return Double.MAX_VALUE;
        }
        return point.getOBVIndex();
    }

    @Override
    public double getSubMaxValue(HisQuoteData data, KLineEntity point) {
        if (data == null) {
            return Double.MIN_VALUE;
        }
        return point.getOBVIndex();
    }

    @Override
    public double getSubMinValue(HisQuoteData data, KLineEntity point) {
        if (data == null) {
            return Double.MAX_VALUE;
        }
        return point.getOBVIndex();
    }

}
