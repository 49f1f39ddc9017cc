/*
 * Draws the DDI indicator in a sub-chart. For each bar it draws a vertical bar for the first DDI
 * value, coloured by its sign, then ADDI and AD lines joined from the previous bar's values. It
 * also draws a header row of the current values. The chart view calls drawTranslated for each
 * visible position, drawTopValue for the header, and getMaxValue/getMinValue for each bar to fit
 * the vertical range. The bar paints get their up/down colours from the colour manager at
 * construction; the line and text paints are inherited.
 */
package com.zenbenia.ui.kline.draw;

import com.zenbenia.ui.bean.kline.KLineParam;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class DDIDraw extends BaseDrawInfo implements IKLineDraw {


    private static final String TAG = "MACDDraw";

    /**
     * Stroke width of the DDI bar, read from a dimension resource in the constructor; drawDDI
     * divides it by the view's scale once scaleX reaches 1.
     */
    private float mCandleLineWidth;
    // 柱状图的颜色
    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    DDIDraw(Context context) {
        // The red paint takes the colour manager's rise colour and the green paint its fall
        // colour, so positive and negative DDI bars follow that scheme.
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);
        mCandleLineWidth = context.getResources().getDimension(R.dimen.x4);
    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view,
                               int position) {

        KLineEntity currentPoint = view.getAdapterKLineEntity(position);

        // A missing or invalid current point has no index values to read, so neither the bar nor
        // the lines are drawn for this position.
        if(null == currentPoint || !currentPoint.isDDIValid()) {
            EsLog.w(TAG, "drawTranslated currentPoint is invalid, return");
            return;
        }

        // The bar is drawn before the position-0 check, so the first bar still shows its DDI bar
        // even though no line segment leads into it.
        drawDDI(canvas, view, curX, currentPoint.getDDIIndex().get(0));

        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        if (lastPoint == null || !lastPoint.isDDIValid()) {
            EsLog.w(TAG, "drawTranslated lastPoint is invalid, return");
            return;
        }

        // ADDI uses mMidPaint and AD uses mMaxPaint. Each segment needs a valid previous point.
        view.drawChildLine(canvas, mMidPaint, lastX, lastPoint.getDDIIndex().get(1), curX, currentPoint.getDDIIndex().get(1));
        view.drawChildLine(canvas, mMaxPaint, lastX, lastPoint.getDDIIndex().get(2), curX, currentPoint.getDDIIndex().get(2));
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {

        KLineEntity data = view.getAdapterKLineEntity(position);


        // These default to zero when the point is missing or invalid, so the header still shows
        // all three labels.
        double curDDI = 0;
        double curADDI = 0;
        double curAD = 0;

        if(data !=null && data.isDDIValid()) {

            curDDI = data.getDDIIndex().get(0);
            curADDI = data.getDDIIndex().get(1);
            curAD = data.getDDIIndex().get(2);
        }

        final ArrayList<KLineParam> paramsOfKey = EsKLineData.getInstance().getParamsOfKey("DDI");
        String params = getParamsString("DDI", paramsOfKey);

        // Each label is drawn, then x advances by its measured width including the three trailing
        // spaces, so the next label starts right after it. Locale.CHINA gives a '.' decimal
        // separator, and '%.2f' turns 1.234 into '1.23'.
        String valueString = String.format(Locale.CHINA, "%.2f" , curDDI);
        canvas.drawText(params + valueString + "   ", x, y, mMinPaint);
        x += mMinPaint.measureText(params + valueString + "   ");

        valueString = "ADDI:" + String.format(Locale.CHINA,"%.2f" , curADDI);
        canvas.drawText(valueString + "   ", x, y, mMidPaint);
        x += mMidPaint.measureText(valueString + "   ");

        valueString = "AD:" + String.format(Locale.CHINA,"%.2f" , curAD);
        canvas.drawText(valueString + "   ", x, y, mMaxPaint);
    }


    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity currentPoint) {
        if (currentPoint == null || currentPoint.getDDIIndex() == null ||
                currentPoint.getDDIIndex().size() == 0) {
            return 0d;
        }

        // The range covers every value in the DDI list, so the bar and both lines fit; for example
        // [2.5, -1.0, 0.7] gives a max of 2.5 here and a min of -1.0 below.
        return Collections.max(currentPoint.getDDIIndex());
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity currentPoint) {
        if (currentPoint == null || currentPoint.getDDIIndex() == null ||
                currentPoint.getDDIIndex().size() == 0) {
            return 0d;
        }

        return Collections.min(currentPoint.getDDIIndex());
    }


    /**
     * Draws one vertical DDI bar at curX, plus a short dashed guide across its anchor line.
     */
    private void drawDDI(Canvas canvas, EsKLineIndexBaseView view, float curX, double macd) {
        // 1、首先计算出当前柱子顶端的Y坐标
        float macdY = (float) view.getChildY(macd);
        float width = mCandleLineWidth;

        // Below scaleX 1 the width stays at the resource value; otherwise it is divided by the
        // scale, so 4px at scaleX 2 becomes 2px.
        if (view.getScaleX() < 1) {
            width = mCandleLineWidth;
        } else {
            width /= view.getScaleX();
        }

        float zeroPointY;
        // Zero counts as not positive, so a DDI of exactly 0 is drawn green, from the top line
        // down to its own Y.
        if (macd > 0) {
            // 1.3、如果当前的值大于0，用红色画笔画到基线
            mRedPaint.setStrokeWidth(width);
            zeroPointY = (float) view.getChildBaseY();
            canvas.drawLine(curX, macdY, curX, zeroPointY, mRedPaint);
        } else {
            // 1.4、如果当前的值不大于0，用绿色画笔从顶线画起
            mGreenPaint.setStrokeWidth(width);
            zeroPointY = (float) view.getChildTopY();
            canvas.drawLine(curX, zeroPointY, curX, macdY, mGreenPaint);
        }

        // The dashed guide sits on whichever anchor line the bar used and spans mCandleWidth on
        // each side of curX.
        view.drawGirdDashLine(canvas,curX - mCandleWidth, zeroPointY , curX + mCandleWidth, zeroPointY);
    }

}
