/*
 * Draws the main chart as a close-price line instead of candles. Each call joins the previous
 * bar's close to the current bar's close, using a paint colored from the skin engine and a stroke
 * width derived from the inherited mCandleLineWidth.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

public class CloseDraw extends MainDraw {

    public final Paint mClosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseDraw(Context context) {
        super(context);

        mClosePaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_line_main_black_or_white));
    }

    @Override
    public void drawTranslated(float lastX,
                               float curX,
                               Canvas canvas,
                               EsKLineIndexBaseView view,
                               int position) {
        HisQuoteData curPoint = view.getAdapterHisQuoteData(position);
        if (curPoint == null) {
            return;
        }

        // Bar 0 has no predecessor and draws nothing; a missing current or previous bar also ends
        // the call.
        int lastPosition = position - 1;
        if (lastPosition >= 0) {
            HisQuoteData lastPoint = view.getAdapterHisQuoteData(lastPosition);
            if (lastPoint == null) {
                return;
            }

            drawCloseLine(
                    view,
                    canvas,
                    lastX,
                    curX,
                    lastPoint.getClosePrice(),
                    curPoint.getClosePrice());
        }
    }

    /**
     * 绘制线性Close图
     */
    private void drawCloseLine(EsKLineIndexBaseView view, Canvas canvas,
                               float leftX, float rightX, double lastClosePrice, double curClosePrice) {
        // Prices become y positions through getMainY, the view's main-chart price mapping.
        float startY = (float) view.getMainY(lastClosePrice);
        float endY = (float) view.getMainY(curClosePrice);
        float width;
        float screenScale = view.getScaleX();
        // At scale 1 or more the stroke narrows with the scale, so a base of 4 at scale 2 gives 2.
        // Below 1 the base width is kept.
        if (screenScale < 1) {
            width = mCandleLineWidth;
        } else {
            width = mCandleLineWidth / screenScale;
        }

        mClosePaint.setStyle(Paint.Style.FILL);
        mClosePaint.setStrokeWidth(width);
        canvas.drawLine(leftX, startY, rightX, endY, mClosePaint);
    }
}
