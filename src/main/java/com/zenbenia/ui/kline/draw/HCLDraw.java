/*
 * Draws the HCL indicator as three lines on the main chart, writes its three values at the top
 * left and widens the price range to include them. Every method reads the entity's HCL list by
 * position. Index 0 is drawn with mMinPaint, index 1 with mMidPaint and index 2 with mMaxPaint.
 * The inherited mContract supplies the commodity and price precision used to format the labels.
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
 * 绘制HCL指标（MAH、MAL、MAC三条曲线）
 */
public class HCLDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "HCLDraw";

    HCLDraw(Contract contract) {
        super();
        // A null contract falls back to the globally held contract, which drawTopValue later uses
        // for formatting.
        if(contract != null){
            mContract = contract;
        } else{
            mContract = EsKLineData.getInstance().getContract();
        }
    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // The first candle has no predecessor, so no segments are drawn.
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

        // Indices 0 to 2 are read from both candles without checking isHCLValid, so each list
        // needs at least three entries, or get throws IndexOutOfBoundsException.
        double lastHigh = lastPoint.getHCLIndex().get(0);
        double lastMiddle = lastPoint.getHCLIndex().get(1);
        double lastLow = lastPoint.getHCLIndex().get(2);

        double curHigh = curPoint.getHCLIndex().get(0);
        double curMiddle = curPoint.getHCLIndex().get(1);
        double curLow = curPoint.getHCLIndex().get(2);

        view.drawMainLine(canvas, mMinPaint, lastX, lastHigh, curX, curHigh);
        view.drawMainLine(canvas, mMidPaint, lastX, lastMiddle, curX, curMiddle);
        view.drawMainLine(canvas, mMaxPaint, lastX, lastLow, curX, curLow);
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX, float curY) {
        KLineEntity data = view.getAdapterKLineEntity(position);
        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }
        double maH,maL,maC;
        // An entity that is not HCL-valid still gets three labels, each formatted from 0.
        if (data.isHCLValid()){
            maH = (double) data.getHCLIndex().get(0);
            maL = (double) data.getHCLIndex().get(1);
            maC = (double) data.getHCLIndex().get(2);
        } else{
            maH = 0;
            maL = 0;
            maC = 0;
        }
        ArrayList<KLineParam> params = EsKLineData.getInstance().getParamsOfKey("HCL");
        // The parameter string is prefixed to the first label only, so the first advance measures
        // both texts together.
        String hclParamString = getParamsString("HCL", params);

        short pricePrec = mContract.getCommodity().getPricePrec();
        String mah = "MAH:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), maH, pricePrec) + "   ";
        canvas.drawText(hclParamString + mah, startX, curY, mMinPaint);
        // Each label advances by its own paint's width, and there is no overflow check or second
        // line.
        startX += mMinPaint.measureText(hclParamString + mah);
        String mal = "MAL:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), maL, pricePrec) + "   ";
        canvas.drawText(mal, startX, curY, mMidPaint);
        startX += mMidPaint.measureText(mal);
        String mac = "MAC:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), maC, pricePrec) + "   ";
        canvas.drawText(mac, startX, curY, mMaxPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity point) {
        // Without quote data the method returns Double.MIN_VALUE.
        if (data == null) {
            return Double.MIN_VALUE;
        }

        double max = data.getHighPrice();

        // Collections.max picks the largest HCL value; for example, a high of 50.2 with HCL values
        // 49.8, 50.6 and 50.0 gives 50.6.
        if (point != null && point.getHCLIndex() != null && point.getHCLIndex().size() != 0) {
            max = Math.max(max, Collections.max(point.getHCLIndex()));
        }
        return max;
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity point) {
        // Without quote data the method returns Double.MAX_VALUE.
        if (data == null) {
            return Double.MAX_VALUE;
        }

        double min = data.getLowPrice();

        // For example, a low of 49.9 with HCL values 49.6, 50.1 and 50.0 gives 49.6; a null or
        // empty list leaves the low unchanged.
        if (point != null && point.getHCLIndex() != null && point.getHCLIndex().size() != 0) {
            min = Math.min(min, Collections.min(point.getHCLIndex()));
        }
        return min;
    }
}
