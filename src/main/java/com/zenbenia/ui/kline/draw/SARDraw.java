/*
 * Draws the Parabolic SAR on the main price chart as one dot per bar. The dot's colour depends on
 * whether the SAR lies at or above the bar's high, or at or below its low. The constructor colours
 * the two paints through EsUpAndDownColorManager, and falls back to the contract held by
 * EsKLineData when none is given. For arbitrage contracts the signed SAR is drawn and shown as it
 * is, while other contracts use its absolute value. getMaxValue and getMinValue widen the bar's
 * high/low range with the absolute SAR.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.kline.KLineMagnifierView;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

/**
 * Function: SAR
 *
 */
public class SARDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "SARDraw";
    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SARDraw(Context context, Contract mContract) {
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);

        if (mContract != null) {
            this.mContract = mContract;
        } else {
            this.mContract = EsKLineData.getInstance().getContract();
        }
    }

    /**
     * Draws nothing unless the entity has a valid SAR and the bar's quote data exists. The dot is
     * an oval mCandleWidth wide on each side of x and mCandleWidth*scaleX tall on each side of the
     * SAR's y. For example, width 14 and scaleX 0.5 give a 28-by-14 oval.
     */
    @Override
    public void drawTranslated(float currentPointX, float currentPointY, Canvas canvas, EsKLineIndexBaseView view, int position) {
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        HisQuoteData curData = view.getAdapterHisQuoteData(position);
        if (curPoint == null || !curPoint.isSARValid() || curData == null) {
            EsLog.w(TAG, "drawTranslated currPoint is invalid, return");
            return;
        }

        // The assignment stays in the field, so this width also applies to later calls on this
        // instance.
        if (view instanceof KLineMagnifierView) {
            mCandleWidth = 14;
        }

        float arcRadius = mCandleWidth * view.getScaleX();

        double sarIndex;
        // 套利合约使用原始SAR值，其余合约取绝对值
        if (mContract != null && (mContract.isArbitrageContract() || mContract.isCloudArbitrageContract())) {
            sarIndex = curPoint.getSARIndex();
        } else {
            sarIndex = Math.abs(curPoint.getSARIndex());
        }

        RectF oval = new RectF(currentPointX - mCandleWidth, (float) view.getMainY(sarIndex) - arcRadius,
                currentPointX + mCandleWidth, (float) view.getMainY(sarIndex) + arcRadius);

        // Because the high is tested first, a bar where high, low and SAR are equal gets
        // mGreenPaint. A SAR strictly between low and high draws no dot.
        if (sarIndex >= curData.getHighPrice()) {//在高点位置之上,绘制绿色点出现在K线上面
            canvas.drawOval(oval, mGreenPaint);
        } else if (sarIndex <= curData.getLowPrice()) {//在低点位置之下，绘制红色点出现在K线下面
            canvas.drawOval(oval, mRedPaint);
        }
    }

    /**
     * Shows 0 unless the entity has a valid SAR. The value is formatted to the commodity's price
     * precision through EsDataApi. mContract must be non-null, because its commodity is read
     * unconditionally here.
     */
    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float top, float baseTop) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        double SAR = 0;
        if (point != null && point.isSARValid()) {
            SAR = (mContract != null && (mContract.isArbitrageContract() || mContract.isCloudArbitrageContract()))
                    ? point.getSARIndex() : Math.abs(point.getSARIndex());
        }

        short pricePrec = mContract.getCommodity().getPricePrec();

        // 显示SAR指标参数
        String SARName = getParamsString("SAR", EsKLineData.getInstance().getParamsOfKey("SAR"));
        // 显示SAR指标数值
        canvas.drawText(SARName + "SAR:" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), SAR, pricePrec) + "   ",
                top, baseTop, mMinPaint);
    }

    /**
     * Returns the larger of the bar's high and |SAR| when SAR is valid. For example, high 3520 and
     * SAR 3535 give 3535. The absolute value is used here whatever the contract type.
     */
    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        if (null == point || null == entity) {
            return Double.MIN_VALUE;
        }
        double r = point.getHighPrice();

        if (null != entity && entity.isSARValid()) {
            r = Math.max(r, Math.abs(entity.getSARIndex()));
        }
        return r;

    }

    /**
     * Returns the smaller of the bar's low and |SAR| when SAR is valid. For example, low 3480 and
     * SAR 3470 give 3470.
     */
    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        if (null == point || null == entity) {
            return Double.MAX_VALUE;
        }
        double r = point.getLowPrice();
        double value = Math.abs(entity.getSARIndex());
        if (null != entity && entity.isSARValid()) {
            r = Math.min(r, value);
        }
        return r;
    }
}
