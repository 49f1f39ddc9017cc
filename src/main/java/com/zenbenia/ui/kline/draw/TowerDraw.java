/*
 * Draws a tower chart on the main K-line pane, turning each bar into red or green blocks measured
 * against a running high/low band kept in mTowerUp, mHighPrice and mLowPrice. drawTranslated
 * starts the band with drawFirstTowerItem at mStartIndex and extends it with drawTowerItem for
 * each later position. Calls therefore must run in ascending position order from the index given
 * to setStartIndex. Both helpers scale the canvas vertically by the view's scale and divide y
 * values by it, so shapes land on the unscaled price positions.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;

public class TowerDraw extends MainDraw {
    // true:上涨趋势 false:下跌趋势
    private boolean mTowerUp = false;
    private int mStartIndex = 0;

    private double mHighPrice = 0;
    private double mLowPrice = 0;

    public TowerDraw(Context context) {
        super(context);
    }

    public void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }


    /**
     * 绘制首个点的形状，画一条线
     */
    private void drawFirstTowerItem(EsKLineIndexBaseView view,Canvas canvas, float itemCX,HisQuoteData item) {
        // Stays 0 when the view is neither a MultiChosenView nor an EsKLineDayView.
        float closeTop = 0;
        if (view instanceof MultiChosenView) {
            closeTop = ((MultiChosenView)view).getKLineHeight(item.getClosePrice());
        }
        if (view instanceof EsKLineDayView) {
            closeTop = (float) ((EsKLineDayView)view).getMainY(item.getClosePrice());
        }
        float scale = view.getScaleX();
        float lineWidth;
        if (scale < 1.0f) {
            lineWidth = mCandleLineWidth;
        } else {
            lineWidth = mCandleLineWidth / scale;
        }

        float tw = mCandleWidth / 2;
        // Dividing by scale cancels the later canvas.scale(1, scale); for example, y 200 at scale
        // 2 is drawn at 100 and scaled back to 200.
        closeTop = closeTop / scale;
        canvas.save();
        canvas.scale(1, scale);
        mRedPaint.setStrokeWidth(lineWidth);
        mRedPaint.setStyle(Paint.Style.STROKE);

        mGreenPaint.setStrokeWidth(lineWidth);
        mGreenPaint.setStyle(Paint.Style.FILL);

        canvas.drawLine(itemCX - tw, closeTop, itemCX + tw, closeTop,
               mSelectTextPaint);

        // A close above the open starts an up trend, and an equal or lower close starts a down
        // trend. The band collapses to the close, so the next bar is compared with that single
        // price.
        boolean isRise = item.getClosePrice() > item.getOpenPrice();
        mTowerUp = isRise;
        if (isRise) {
            canvas.drawLine(itemCX - tw, closeTop, itemCX + tw, closeTop,
                   mRedPaint);
        } else {
            canvas.drawLine(itemCX - tw, closeTop, itemCX + tw, closeTop,
                   mGreenPaint);
        }

        mLowPrice = mHighPrice = item.getClosePrice();
        canvas.restore();
    }

    private void drawTowerItem(EsKLineIndexBaseView view,Canvas canvas, float itemCX,
                               HisQuoteData item,
                               HisQuoteData formerItem
    ) {
        float scale = view.getScaleX();
        float lineWidth;
        if (scale < 1.0f) {
            lineWidth = mCandleLineWidth;
        } else {
            lineWidth = mCandleLineWidth / scale;
        }

        float tw = mCandleWidth / 2;
        mRedPaint.setStrokeWidth(lineWidth);
        EsKLineData.getInstance().setPainStyle(mRedPaint, true);

        mGreenPaint.setStrokeWidth(lineWidth);
        EsKLineData.getInstance().setPainStyle(mGreenPaint, false);

        canvas.save();
        canvas.scale(1, scale);

        double close = item.getClosePrice();
        float closeTop = (float) view.getMainY(close) / scale;
        float highTop = (float) view.getMainY(mHighPrice) / scale;
        float lowTop = (float) view.getMainY(mLowPrice) / scale;

        // In an up trend, a close at or below the low reverses the trend. For example, band
        // 100–110 with close 95 draws red over 100–110 and green over 95–100, leaving a down band
        // of 95–100.
        if (mTowerUp) {
            if (close <= mLowPrice) {
                 canvas.drawRect(itemCX - tw, highTop, itemCX + tw, lowTop, mRedPaint);
                if (close < mLowPrice) {
                    canvas.drawRect(itemCX - tw, lowTop, itemCX + tw, closeTop, mGreenPaint);
                }
                mTowerUp = false;
                mHighPrice = mLowPrice;
                mLowPrice = close;
            } else if (close >= mHighPrice) {
                if (close == mHighPrice) {
                    mRedPaint.setStrokeWidth(lineWidth * 2);
                    canvas.drawLine(itemCX - tw, highTop, itemCX + tw, highTop, mRedPaint);
                } else {
                     canvas.drawRect(itemCX - tw, closeTop, itemCX + tw, highTop, mRedPaint);
                }
                mTowerUp = true;
                mLowPrice = mHighPrice;
                mHighPrice = close;

            } else {
                // A close inside the band keeps the up trend and lowers the band's low to the
                // close.
                canvas.drawRect(itemCX - tw, highTop, itemCX + tw, closeTop, mRedPaint);
                mTowerUp = true;
                mLowPrice = close;
            }

        } else {
            // The down trend mirrors the up trend: breaking above the high turns it up, with green
            // drawn over the old band and red over the rise above it.
            if (close >= mHighPrice) {
                if (close > mHighPrice) {
                    canvas.drawRect(itemCX - tw, closeTop, itemCX + tw, highTop, mRedPaint);
                }
                canvas.drawRect(itemCX - tw, highTop, itemCX + tw, lowTop, mGreenPaint);
                mTowerUp = true;
                mLowPrice = mHighPrice;
                mHighPrice = close;
            } else if (close <= mLowPrice) {
                if (close == mLowPrice) {
                    // The doubled width lasts only until the next call, which resets the stroke
                    // width at its start.
                    mGreenPaint.setStrokeWidth(lineWidth * 2);
                    canvas.drawLine(itemCX - tw, lowTop, itemCX + tw, lowTop, mGreenPaint);
                } else {
                    canvas.drawRect(itemCX - tw, lowTop, itemCX + tw, closeTop, mGreenPaint);
                }
                mTowerUp = false;
                mHighPrice = mLowPrice;
                mLowPrice = close;
            } else {
                canvas.drawRect(itemCX - tw, closeTop, itemCX + tw, lowTop, mGreenPaint);
                mTowerUp = false;
                mHighPrice = close;
            }
        }
        canvas.restore();
    }

    /**
     * Outlines a red box of half-width w between top and bottom using four lines rather than a
     * filled rect.
     */
    private void drawRedRect(Canvas canvas, float cx, float w, float top, float bottom) {
        canvas.drawLine(cx - w, top, cx + w, top, mRedPaint);
        canvas.drawLine(cx - w, bottom, cx + w, bottom, mRedPaint);
        canvas.drawLine(cx - w, top, cx - w, bottom, mRedPaint);
        canvas.drawLine(cx + w, top, cx + w, bottom, mRedPaint);
    }

    @Override
    public void drawTranslated(float lastX, float lastY, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {
        // A null bar returns before the band changes, so the next bar is compared with the last
        // drawn one.
        HisQuoteData currentPoint = view.getAdapterHisQuoteData(position);

        if (currentPoint == null) {
            return;
        }
        if (position == mStartIndex) {
            // lastY is used as the item's centre x.
            drawFirstTowerItem(view,canvas, lastY, currentPoint);
        } else {
            HisQuoteData lastPoint = view.getAdapterHisQuoteData(position - 1);
            drawTowerItem(view, canvas, lastY, currentPoint, lastPoint);
        }

    }
}
