/*
 * Draws each bar as a vertical high-low line with a short left tick at the open and a short right
 * tick at the close. It uses the candle widths and the red and green paints it inherits. Only the
 * current bar's quote is read, and the paint is chosen by comparing open and close after both are
 * mapped to screen y.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

public class BarDraw extends MainDraw {
    public BarDraw(Context context) {
        super(context);
    }

    /**
     * 画K线
     */
    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        HisQuoteData point = view.getAdapterHisQuoteData(position);
        if (point == null) return;
        drawBarItem(view, canvas, curX, point.getHighPrice(), point.getLowPrice(), point.getOpenPrice(), point.getClosePrice());
    }

    /**
     * 画K线中的一个竖线
     */

    private void drawBarItem(EsKLineIndexBaseView view, Canvas canvas, float curX, double hightPrice,
                             double lowPrice, double openPrice, double closePrice) {
        float high = (float) view.getMainY(hightPrice);
        float low = (float) view.getMainY(lowPrice);
        float open = (float) view.getMainY(openPrice);
        float close = (float) view.getMainY(closePrice);

        // At scaleX 1 or more the stroke shrinks with zoom, so width 4 at scaleX 2 becomes 2;
        // below 1 it stays 4.
        float scaleX = view.getScaleX();
        float lineWidth;
        if (scaleX < 1) {
            lineWidth = mCandleLineWidth;
        } else {
            lineWidth = mCandleLineWidth / scaleX;
        }

        float halfW = mCandleWidth / 2f;
        // Open and close are divided by scaleX because the ticks are drawn under canvas.scale(1,
        // scaleX), which multiplies y back: y 200 at scaleX 2 becomes 100 and lands at 200.
        open = open / scaleX;
        close = close / scaleX;

        if (open > close) {
            mRedPaint.setStrokeWidth(lineWidth);
            mRedPaint.setStyle(Paint.Style.FILL);
            canvas.drawLine(curX, high, curX, low, mRedPaint);
            // save and restore keep the vertical scale from stretching later drawing on the shared
            // canvas.
            canvas.save();
            canvas.scale(1, scaleX);
            canvas.drawLine(curX - halfW, open, curX, open, mRedPaint);
            canvas.drawLine(curX, close, curX + halfW, close, mRedPaint);
            canvas.restore();
        } else if (open < close) {
            mGreenPaint.setStrokeWidth(lineWidth);
            mGreenPaint.setStyle(Paint.Style.FILL);
            canvas.drawLine(curX, high, curX, low, mGreenPaint);
            canvas.save();
            canvas.scale(1, scaleX);
            canvas.drawLine(curX - halfW, open, curX, open, mGreenPaint);
            canvas.drawLine(curX, close, curX + halfW, close, mGreenPaint);
            canvas.restore();
        } else {
            // Equal open and close draw one tick across both sides of the high-low line, in
            // mRedPaint.
            mSelectTextPaint.setStyle(Paint.Style.FILL);
            mSelectTextPaint.setStrokeWidth(mCandleLineWidth / scaleX);
            canvas.drawLine(curX, high, curX, low, mRedPaint);
            canvas.save();
            canvas.scale(1, scaleX);
            canvas.drawLine(curX - halfW, open, curX + halfW, open, mRedPaint);
            canvas.restore();
        }
    }
}
