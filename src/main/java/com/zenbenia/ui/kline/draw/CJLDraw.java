/*
 * Draws the CJL volume indicator. Each bar gets a volume rectangle colored by whether it closed up
 * or down, plus a line linking the getPosition() values of consecutive bars. The constructor takes
 * the up and down paint colors from EsUpAndDownColorManager and the stroke and candle widths from
 * dimension resources. drawTranslated then runs once per bar; drawTopValue writes the Vol and POS
 * header for the K-line view, and drawMinSubTopValue writes the same header for EsKLineMinView.
 * The range methods give the volume axis a floor of 0 and report each bar's position value for the
 * secondary axis.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.math.BigInteger;
import java.util.Locale;

public class CJLDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "CJLDraw";

    /**
     * Paint for bars whose open is not above the close; the up/down manager colors it with true.
     * mGreenPaint is colored with false and is used when open exceeds close.
     */
    private Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Base stroke width from R.dimen.x4, later divided by the view's scale when that scale is at
     * least 1.
     */
    private float mCandleLineWidth;

    CJLDraw(Context context) {
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);

        mCandleLineWidth = context.getResources().getDimension(R.dimen.x4);
        mRedPaint.setStrokeWidth(mCandleLineWidth);
        mGreenPaint.setStrokeWidth(mCandleLineWidth);

        // Sets the inherited mCandleWidth, which drawVolume halves to get each rectangle's left
        // and right edges.
        setCandleWidth(context.getResources().getDimension(R.dimen.x10));
    }

    @Override
    public void drawTranslated(float lastX,
                               float curX,
                               Canvas canvas,
                               EsKLineIndexBaseView view,
                               int position) {
        HisQuoteData currentPoint = view.getAdapterHisQuoteData(position);

        if (currentPoint == null) {
            EsLog.w(TAG, "drawTranslated currentPoint is null, return");
            return;
        }

        // The volume bar is drawn before the position 0 check, so the first bar still gets its
        // rectangle even though it has no line segment.
        drawVolume(
                canvas,
                view,
                curX,
                currentPoint.getVolume(),
                currentPoint.getClosePrice(),
                currentPoint.getOpenPrice());

        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        // The position line needs the previous bar, so it is drawn only from position 1 onward. A
        // null predecessor leaves this bar's rectangle without a connecting segment.
        HisQuoteData lastPoint = view.getAdapterHisQuoteData(position - 1);
        if (lastPoint == null) {
            EsLog.w(TAG, "drawTranslated currentPoint is null, return");
            return;
        }

        // Position values go through drawVolumeLine rather than drawMainLine, so they are placed
        // in the volume pane, not against prices.
        view.drawVolumeLine(
                canvas,
                mMidPaint,
                lastX,
                lastPoint.getPosition().doubleValue(),
                curX,
                currentPoint.getPosition().doubleValue());
    }

    @Override
    public void drawTopValue(Canvas canvas,
                             EsKLineIndexBaseView view,
                             int position,
                             float startX,
                             float startY) {
        HisQuoteData item = view.getAdapterHisQuoteData(position);

        // A missing bar prints zeros rather than skipping the header. Volume and position are
        // reduced to long so %d prints no decimals; for example, a volume of 12345 prints as
        // "Vol:12345".
        long volume;
        long pos;
        if (item != null) {
            volume = item.getVolume().longValue();
            pos = item.getPosition().longValue();
        } else {
            volume = 0;
            pos = 0;
        }

        String ma5Str = "CJL  Vol:" +
                String.format(Locale.getDefault(), "%d", volume) +
                "   ";
        canvas.drawText(ma5Str, startX, startY, mMinPaint);
        startX += mMinPaint.measureText(ma5Str);

        ma5Str = " POS:" + String.format(Locale.getDefault(), "%d", pos);
        canvas.drawText(ma5Str, startX, startY, mMidPaint);

        // When coordinate reversal is on, a string resource is right-aligned by subtracting its
        // measured width from the view width.
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            String leftStr = view.getContext().getString(R.string.es_kline_no_need_reversal);
            float textLength = mMinPaint.measureText(leftStr);
            canvas.drawText(leftStr, view.getViewWidth() - textLength, startY, mMinPaint);
        }
    }

    @Override
    public double getMaxValue(HisQuoteData d, KLineEntity preData) {
        if (d == null) {
            return 0;
        }
        // The volume axis runs from 0, which getMinValue always returns, up to the bar's volume. A
        // null bar contributes 0.
        return d.getVolume().longValue();
    }

    @Override
    public double getMinValue(HisQuoteData d, KLineEntity preData) {
        return 0;
    }

    @Override
    public double getSubMaxValue(HisQuoteData d, KLineEntity preData) {
        // Both sub bounds return the bar's own position value, so for a single bar the secondary
        // range is a single point. A null bar gives 0.
        if (d == null) {
            return 0;
        }
        return d.getPosition().doubleValue();
    }

    @Override
    public double getSubMinValue(HisQuoteData d, KLineEntity preData) {
        if (d == null) {
            return 0;
        }
        return d.getPosition().doubleValue();
    }

    private void drawVolume(Canvas canvas, EsKLineIndexBaseView view, float leftX,
                            BigInteger vol, double closePrice, double openPrice) {
        // high is the y of the volume value and low the y of the volume baseline, so the rectangle
        // spans from the baseline up to the volume.
        float high = (float) view.getVolumeY(vol.doubleValue());
        float low = (float) view.getVolumeBaseY();
        float halfCandleWidth = mCandleWidth / 2;
        float screenScale = view.getScaleX();
        float width;

        // Below scale 1 the base width is kept. At or above 1 the width is divided by the scale;
        // for example, a base of 4 at scale 2 gives a stroke of 2.
        if (view.getScaleX() < 1) {
            width = mCandleLineWidth;
        } else {
            width = mCandleLineWidth / view.getScaleX();
        }

        // Open above close selects the green paint with style flag false. Open equal to or below
        // close falls to the red branch with flag true.
        if (openPrice > closePrice) {
            mGreenPaint.setStrokeWidth(width);

            EsKLineData.getInstance().setPainStyle(mGreenPaint, false);

            // The canvas is scaled vertically by screenScale and both y values are divided by it,
            // so the rectangle lands at its unscaled screen position. save and restore confine the
            // scale to this one rectangle.
            canvas.save();
            canvas.scale(1, screenScale);
            canvas.drawRect(leftX - halfCandleWidth, low / screenScale, leftX + halfCandleWidth,
                    high / screenScale, mGreenPaint);
            canvas.restore();
        } else {
            mRedPaint.setStrokeWidth(width);

            EsKLineData.getInstance().setPainStyle(mRedPaint, true);

            canvas.save();
            canvas.scale(1, screenScale);
            canvas.drawRect(leftX - halfCandleWidth, low / screenScale, leftX + halfCandleWidth,
                    high / screenScale, mRedPaint);
            canvas.restore();
        }
    }

    @Override
    public void drawMinSubTopValue(Canvas canvas,
                                   EsKLineMinView view,
                                   int position,
                                   float startX,
                                   float startY) {
        // Clamps an index past the end to the last item. For example, position 120 with 100 items
        // reads item 99.
        position = Math.min(position, view.getItemCount() - 1);
        HisQuoteData item = (HisQuoteData) view.getItem(position);

        long volume;
        long position2;
        if (item != null) {
            volume = item.getVolume().longValue();
            position2 = item.getPosition().longValue();
        } else {
            volume = 0;
            position2 = 0;
        }

        String ma5Str = "CJL  Vol:" +
                String.format(Locale.getDefault(), "%d", volume) +
                "   ";
        canvas.drawText(ma5Str, startX, startY, mMinPaint);
        startX += mMinPaint.measureText(ma5Str);

        ma5Str = " POS:" + String.format(Locale.getDefault(), "%d", position2);
        canvas.drawText(ma5Str, startX, startY, mMidPaint);
    }
}
