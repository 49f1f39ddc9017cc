/*
 * Draws the trading-volume sub-chart: one filled bar per K-line bar, colored by whether the bar
 * fell, plus two volume lines taken from index 0 and 1 of the bar's MV index. drawTranslated draws
 * the volume bar first and then line segments from the previous bar. drawTopValue writes both line
 * values in the header, and a notice at the right edge when coordinate reversal is on. The
 * vertical range always runs from 0 up to the larger of the volume and the line values, and the
 * sub-chart range methods return the same values.
 */
package com.zenbenia.ui.kline.draw;

import com.zenbenia.ui.bean.kline.KLineParam;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;

public class MVDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "MVDraw";

    /**
     * The red paint fills bars whose close is at or above the open; the green paint fills bars
     * whose open is above the close.
     */
    private Paint mRedPaint = new Paint();
    private Paint mGreenPaint = new Paint();

    private float mCandleLineWidth;

    /**
     * Colors come from the up/down color manager, and widths come from dimension resources, so
     * sizes follow screen density.
     */
    MVDraw(Context context) {
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);
        mRedPaint.setAntiAlias(true);
        mGreenPaint.setAntiAlias(true);

        mCandleLineWidth = context.getResources().getDimension(R.dimen.x4);
        mRedPaint.setStrokeWidth(mCandleLineWidth);
        mGreenPaint.setStrokeWidth(mCandleLineWidth);

        float candleWidth = context.getResources().getDimension(R.dimen.x10);
        setCandleWidth(candleWidth);
    }

    @Override
    public void drawTranslated(float currentPointX, float currentPointY, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        HisQuoteData bariPoint = view.getAdapterHisQuoteData(position);
        if (lastPoint == null || curPoint == null || bariPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        // The volume bar is drawn before the position check, so bar 0 gets a volume bar but no
        // line segment.
        drawVolume(canvas, view, currentPointY, bariPoint.getVolume(),
                bariPoint.getClosePrice(), bariPoint.getOpenPrice());

        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        // Indexes 0 and 1 are read only when both bars have MV values.
        if (lastPoint.getMVIndex().size() == 0 || curPoint.getMVIndex().size() == 0) {
            EsLog.w(TAG, "drawTranslated index size is 0, return");
            return;
        }
        double lastIndex0 = lastPoint.getMVIndex().get(0);
        double lastIndex1 = lastPoint.getMVIndex().get(1);
        double currentIndex0 = curPoint.getMVIndex().get(0);
        double currentIndex1 = curPoint.getMVIndex().get(1);
        view.drawVolumeLine(canvas, mMinPaint, currentPointX, lastIndex0, currentPointY, currentIndex0);
        view.drawVolumeLine(canvas, mMidPaint, currentPointX, lastIndex1, currentPointY, currentIndex1);
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX,
                             float topTextY) {
        KLineEntity point = view.getAdapterKLineEntity(position);
        if (point == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            point = new KLineEntity();
        }

        double mvValue = 0;
        double maValue = 0;
        // Values stay 0 when the bar has no valid MV data.
        if (point.isMVValid()) {
            mvValue = point.getMVIndex().get(0);
            maValue = point.getMVIndex().get(1);
        }

        ArrayList<KLineParam> param = EsKLineData.getInstance().getParamsOfKey("MV");
        String strTitle = getParamsString("MV", param);
        // Both line values are formatted with the commodity's price precision from the shared
        // contract.
        short pricePrec = EsKLineData.getInstance().getContract().getCommodity().getPricePrec();
        String str = strTitle + EsDataApi.formatPriceWithPricePrec(
                EsKLineData.getInstance().getContract().getCommodity(), mvValue,pricePrec) + "   ";
        canvas.drawText(str, startX, topTextY, mMinPaint);

        startX = startX + mMinPaint.measureText(str);
        str = EsDataApi.formatPriceWithPricePrec(
                EsKLineData.getInstance().getContract().getCommodity(), maValue, pricePrec) + "   ";
        canvas.drawText(str, startX, topTextY, mMidPaint);

        // With coordinate reversal on, a notice is right-aligned to the view: a view width of 1000
        // and a text width of 120 give x = 880.
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            str = view.getContext().getString(R.string.es_kline_no_need_reversal);
            float width = mMinPaint.measureText(str);
            float x = view.getViewWidth() - width;
            canvas.drawText(str, x, topTextY, mMinPaint);
        }
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity klineEntity) {
        if (point == null) {
            return Double.MIN_VALUE;
        }

        // longValue drops the volume to a long, keeping only the low 64 bits of a larger
        // BigInteger.
        double dataMax = point.getVolume().longValue();
        if (klineEntity == null || klineEntity.getMVIndex() == null || klineEntity.getMVIndex().size() == 0) {
            return dataMax;
        } else {
            double max = Collections.max(klineEntity.getMVIndex());
            return Math.max(dataMax, max);
        }
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity klineEntity) {
        // Always 0, so volume bars rise from a zero baseline.
        return 0;
    }

    /**
     * The sub-chart uses the same range as the volume chart.
     */
    @Override
    public double getSubMaxValue(HisQuoteData point, KLineEntity klineEntity) {
        return getMaxValue(point, klineEntity);
    }

    @Override
    public double getSubMinValue(HisQuoteData point, KLineEntity klineEntity) {
        return getMinValue(point, klineEntity);
    }

    private void drawVolume(Canvas canvas, EsKLineIndexBaseView view, float currentPointY,
                            BigInteger volume, double closePrice, double openPrice) {
        // Screen y values of the bar top (the volume) and of the zero baseline.
        float top = (float) view.getVolumeY(volume.doubleValue());
        // The bar's left and right edges are currentPointY minus and plus half of mCandleWidth.
        float bottom = (float) view.getVolumeBaseY();

        float candleWidth = mCandleWidth / 2;
        // The view's horizontal scale is applied to the canvas vertically for the bar.
        float scaleY = view.getScaleX();

        float candleLineWidth;
        // At a scale of 1 or more, the stroke width is divided by the scale so the scaled stroke
        // keeps its base width; for example 4 at scale 2 becomes 2. Below 1, the base width is
        // used as is.
        if (view.getScaleX() < 1) {
            candleLineWidth = mCandleLineWidth;
        } else {
            candleLineWidth = mCandleLineWidth / view.getScaleX();
        }

        // A close equal to the open takes the red branch.
        if (openPrice > closePrice) {
            mGreenPaint.setStrokeWidth(candleLineWidth);
            EsKLineData.getInstance().setPainStyle(mGreenPaint, false);
            canvas.save();
            // The y coordinates are divided by scaleY because the canvas multiplies them back: a
            // baseline at 400 with scale 2 is drawn at 200 and lands on 400. restore removes the
            // scale so later drawing is not affected.
            canvas.scale(1, scaleY);
            canvas.drawRect(currentPointY - candleWidth, bottom / scaleY, currentPointY + candleWidth, top / scaleY, mGreenPaint);
            canvas.restore();
        } else {
            mRedPaint.setStrokeWidth(candleLineWidth);
            EsKLineData.getInstance().setPainStyle(mRedPaint, true);
            canvas.save();
            canvas.scale(1, scaleY);
            canvas.drawRect(currentPointY - candleWidth, bottom / scaleY, currentPointY + candleWidth, top / scaleY, mRedPaint);
            canvas.restore();
        }
    }
}
