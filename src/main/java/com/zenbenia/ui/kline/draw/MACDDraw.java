/*
 * Draws the MACD indicator: a vertical histogram bar for each bar from its MACD value, DIF and DEA
 * lines between neighbouring bars, and a readout row of DIF, DEA and MACD formatted with the
 * contract's price precision. The index lists hold DIF, DEA and MACD at positions 0, 1 and 2. They
 * are guarded by isMACDValid() for K-line entities and by isValidity() for minute data. The
 * constructor fixes the two bar paints, the bar width and the contract, and every readout depends
 * on that contract having a commodity.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.Collections;

public class MACDDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "MACDDraw";

    /**
     * mRedPaint draws bars for values above zero and mGreenPaint draws bars for zero or below.
     * Their colours are set once in the constructor through the shared up/down colour manager, one
     * with true and one with false.
     */
    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Base stroke width of a histogram bar, read from a dimension resource. drawMACD scales it by
     * the view's scaleX.
     */
    private float mCandleLineWidth;

    MACDDraw(Context context, Contract contract) {
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);

        mCandleLineWidth = context.getResources().getDimension(R.dimen.x4);
        // When no contract is passed, the shared K-line data's current contract is used. Both
        // readout methods read its commodity for price formatting.
        if (contract != null) {
            this.mContract = contract;
        } else {
            this.mContract = EsKLineData.getInstance().getContract();
        }
    }

    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        KLineEntity currentPoint = view.getAdapterKLineEntity(position);
        KLineEntity lastPoint;
        float x = currentX;

        if (currentPoint == null || !currentPoint.isMACDValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        // The histogram bar needs only the current bar, so it is drawn before the position-0
        // return and still appears for the first bar.
        drawMACD(canvas, view, currentX, currentPoint.getMACDIndex().get(2));

        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        lastPoint = view.getAdapterKLineEntity(position - 1);

        // No line is drawn into the bar at the view's start index, so that bar gets no segment
        // from the bar before it. Its histogram bar has already been drawn.
        if (lastPoint == null || !lastPoint.isMACDValid() || position == view.getStartIndex()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        view.drawChildLine(canvas, mMinPaint, lastX, lastPoint.getMACDIndex().get(0), x, currentPoint.getMACDIndex().get(0));
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getMACDIndex().get(1), x, currentPoint.getMACDIndex().get(1));
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        double difValue = 0;
        double deaValue = 0;
        double macdValue = 0;

        KLineEntity entity = view.getAdapterKLineEntity(position);
        if (entity != null && entity.isMACDValid()) {
            difValue = entity.getMACDIndex().get(0);
            deaValue = entity.getMACDIndex().get(1);
            macdValue = entity.getMACDIndex().get(2);
        }

        // 以下格式按最小变动价位为准
        String text = getParamsString("MACD",
                EsKLineData.getInstance().getParamsOfKey("MACD"));

        // All three readouts use the commodity's price precision rather than the fixed two
        // decimals used by KD and KDJ.
        Commodity commodity = mContract.getCommodity();
        short pricePrec = commodity.getPricePrec();

        // MACD指标：
        text += "DIF:"
                + EsDataApi.formatPriceWithPricePrec(commodity, difValue, pricePrec) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);

        text = "DEA:"
                + EsDataApi.formatPriceWithPricePrec(commodity, deaValue, pricePrec) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
        x += mMidPaint.measureText(text);

        text = "MACD:"
                + EsDataApi.formatPriceWithPricePrec(commodity, macdValue, pricePrec) + "   ";
        canvas.drawText(text, x, y, mMaxPaint);
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        if (entity == null || entity.getMACDIndex() == null || entity.getMACDIndex().size() == 0) {
            return 0;
        }

        return Collections.max(entity.getMACDIndex());
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (entity == null || entity.getMACDIndex() == null || entity.getMACDIndex().size() == 0) {
            return 0;
        }

        return Collections.min(entity.getMACDIndex());
    }

    /**
     * Draws one histogram bar at currentX, from the chart Y of the MACD value to a baseline.
     * Positive values run from macdY down to getChildBaseY(), while zero and negative values run
     * from getChildTopY() to macdY. Above a scale of 1 the stroke is divided by scaleX, so a 4 px
     * width at scale 2 becomes 2 px; at a scale below 1 it stays unchanged.
     */
    private void drawMACD(Canvas canvas, EsKLineIndexBaseView view, float currentX, double macd) {
        float macdY = (float) view.getChildY(macd);
        float r;

        if (view.getScaleX() < 1) {
            r = mCandleLineWidth;
        } else {
            r = mCandleLineWidth / view.getScaleX();
        }

        float y;
        if (macd > 0) {
            mRedPaint.setStrokeWidth(r);
            // X轴实际内容的底部Y
            y = (float) view.getChildBaseY();
            canvas.drawLine(currentX, macdY, currentX, y, mRedPaint);
        } else {
            mGreenPaint.setStrokeWidth(r);
            // X轴实际内容的顶部Y
            y = (float) view.getChildTopY();
            canvas.drawLine(currentX, y, currentX, macdY, mGreenPaint);
        }

        // 绘制X轴指定点的虚线
        view.drawGirdDashLine(canvas, currentX - mCandleWidth, y, currentX + mCandleWidth, y);
    }


    @Override
    public void drawMinSubTopValue(Canvas canvas, EsKLineMinView view, int position, float x, float y) {
        double difValue = 0;
        double deaValue = 0;
        double macdValue = 0;

        // The position is clamped to the last item, as in the other minute-view readouts. Invalid
        // items leave all three values at 0.
        HisQuoteData item = (HisQuoteData) view.getItem(Math.min(position, view.getItemCount() - 1));
        if (item != null && item.isValidity()) {
            difValue = item.getMACDIndex().get(0);
            deaValue = item.getMACDIndex().get(1);
            macdValue = item.getMACDIndex().get(2);
        }

        // 以下格式按最小变动价位为准
        String text = getParamsString("MACD",
                EsKLineData.getInstance().getParamsOfKey("MACD"));

        Commodity commodity = mContract.getCommodity();
        short pricePrec = commodity.getPricePrec();

        // MACD指标：
        text += "DIF:"
                + EsDataApi.formatPriceWithPricePrec(commodity, difValue, pricePrec) + "   ";
        canvas.drawText(text, x, y, mMinPaint);
        x += mMinPaint.measureText(text);

        text = "DEA:"
                + EsDataApi.formatPriceWithPricePrec(commodity, deaValue, pricePrec) + "   ";
        canvas.drawText(text, x, y, mMidPaint);
        x += mMidPaint.measureText(text);

        text = "MACD:"
                + EsDataApi.formatPriceWithPricePrec(commodity, macdValue, pricePrec) + "   ";
        canvas.drawText(text, x, y, mMaxPaint);
    }
}
