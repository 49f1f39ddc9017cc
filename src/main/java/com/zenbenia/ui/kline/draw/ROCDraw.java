/*
 * Draws the ROC indicator and its moving average, taking ROC from index 0 and ROCMA from index 1
 * of each entity's getROCIndex list. drawTranslated joins consecutive bars, and drawTopValue
 * prints the parameter string and both values at the contract's price precision. The range methods
 * return the larger or smaller of the two values, and the sub-range methods delegate to them so
 * both give the same bounds.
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

public class ROCDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "ROCDraw";

    /**
     * A null contract falls back to the shared EsKLineData contract, whose commodity supplies the
     * price precision in drawTopValue.
     */
    ROCDraw(Contract contract) {
        if (null != contract) {
            mContract = contract;
        } else {
            mContract = EsKLineData.getInstance().getContract();
        }
    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // Both bars must exist and position must be above 0; each bar's ROC list is then read at
        // indices 0 and 1.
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
        // Two segments are drawn per pair of bars: ROC with the min paint and ROCMA with the mid
        // paint, so both entries must be present in each bar's list.
        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getROCIndex().get(0), curX, curPoint.getROCIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getROCIndex().get(1), curX, curPoint.getROCIndex().get(1));
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        KLineEntity tempData = view.getAdapterKLineEntity(position);
        if (tempData == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            tempData = new KLineEntity();
        }
        ArrayList<KLineParam> mROCParam = EsKLineData.getInstance().getParamsOfKey("ROC");

        // With fewer than two values there is no ROCMA to show, so the whole label row is skipped.
        // The fresh entity above only avoids a null.
        if (tempData.getROCIndex().size() < 2) {
            return;
        }
        Double roc = tempData.getROCIndex().get(0);
        Double rocma = tempData.getROCIndex().get(1);

        // Precision is read from the commodity on every call rather than cached, unlike PUBUDraw.
        short pricePrec = mContract.getCommodity().getPricePrec();
        String paramsStr = getParamsString("ROC", mROCParam);

        String text = paramsStr + "ROC:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), roc, pricePrec) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        // Moving x by the ROC label's width places the ROCMA label directly after it.
        x += mMinPaint.measureText(text);

        text = "ROCMA:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), rocma, pricePrec) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity point) {
        // Missing data or an empty list yields the extreme sentinels. Otherwise, ROC 1.8 and ROCMA
        // -0.4 give max 1.8 and min -0.4.
        if (data == null || point == null || point.getROCIndex().isEmpty()) {
            return Double.MIN_VALUE;
        }
        return Math.max(point.getROCIndex().get(0), point.getROCIndex().get(1));
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity point) {
        if (data == null || point == null || point.getROCIndex().isEmpty()) {
            return Double.MAX_VALUE;
        }
        return Math.min(point.getROCIndex().get(0), point.getROCIndex().get(1));
    }

    @Override
    public double getSubMaxValue(HisQuoteData data, KLineEntity point) {
        // Delegating keeps the sub-pane scaling identical to the main range.
        return getMaxValue(data, point);
    }

    @Override
    public double getSubMinValue(HisQuoteData data, KLineEntity point) {
        return getMinValue(data, point);
    }

}
