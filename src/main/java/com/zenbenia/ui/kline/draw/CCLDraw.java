/*
 * Draws a sub-chart made of bars plus a line: each bar runs from the zero level up to the entity's
 * CCL index, and a line joins the quotes' position values across consecutive bars. The top row
 * shows the position value, with one of four resource strings centered below it, picked by open
 * versus close and the sign of the CCL index. The main-range methods report the CCL index and the
 * sub-range methods report the position. The red and green paints are shared and restyled by both
 * drawing helpers.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;

public class CCLDraw extends BaseDrawInfo implements IKLineDraw {
    private static final String TAG = "CCLDraw";
    private float mCandleLineWidth;
    public final Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String mLongAdd = "";
    private String mShortAdd = "";
    private String mLongMinus = "";
    private String mShortMinus = "";

    CCLDraw(Context context) {
        // The color manager colors mRedPaint with flag true and mGreenPaint with false; stroke,
        // style and text size are then set the same on both.
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);
        mCandleLineWidth = context.getResources().getDimension(R.dimen.x4);
        mRedPaint.setStrokeWidth(mCandleLineWidth);
        mGreenPaint.setStrokeWidth(mCandleLineWidth);
        mRedPaint.setStyle(Paint.Style.FILL);
        mGreenPaint.setStyle(Paint.Style.FILL);

        mRedPaint.setTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        mGreenPaint.setTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        //默认的蜡烛宽度
        setCandleWidth(context.getResources().getDimension(R.dimen.x10));

        mLongAdd = context.getString(R.string.es_kline_ccl_long_add_text);
        mLongMinus = context.getString(R.string.es_kline_ccl_long_minus_text);
        mShortAdd = context.getString(R.string.es_kline_ccl_short_add_text);
        mShortMinus = context.getString(R.string.es_kline_ccl_short_minus_text);
    }

    @Override
    public void drawTranslated(float lastx, float curx, Canvas canvas,
                               EsKLineIndexBaseView view, int position) {
        // The previous bar's quote is the start of the line segment, and both quotes must be
        // present before anything is drawn.
        HisQuoteData currentPoint = view.getAdapterHisQuoteData(position);
        HisQuoteData lastPoint = view.getAdapterHisQuoteData(position - 1);

        if (currentPoint == null || lastPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        // The entity may be null, in which case drawPositionDiff draws no bar but the position
        // line is still drawn.
        KLineEntity mKLineEntity = view.getAdapterKLineEntity(position);

        // 根据开收关系，画柱状图
        drawPositionDiff(canvas, currentPoint, mKLineEntity, curx, view);

        // 画线
        view.drawVolumeLine(canvas, mMinPaint, lastx, lastPoint.getPosition().doubleValue(), curx,
                currentPoint.getPosition().doubleValue());
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        HisQuoteData item = view.getAdapterHisQuoteData(position);
        if (item == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            item = new HisQuoteData();
        }

        // Formats with the commodity of the contract EsKLineData holds now.
        canvas.drawText("CCL  :" +
                EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(),
                        item.getPosition().doubleValue()) + "   ", x, y, mMinPaint);

        KLineEntity mKLineEntity = view.getAdapterKLineEntity(position);

        drawCCLText(canvas, item, mKLineEntity, view, y);
    }

    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity item) {
        // A null or invalid entity gives the smallest positive double here and Double.MAX_VALUE in
        // getMinValue; the latter never wins a min comparison.
        if (item == null || !item.isCCLValid()) return Double.MIN_VALUE;
        return item.getCCLIndex();
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity item) {
        if (item == null || !item.isCCLValid()) return Double.MAX_VALUE;
        return item.getCCLIndex();
    }

    @Override
    public double getSubMaxValue(HisQuoteData point, KLineEntity item) {
        if (point == null) {
            return Double.MIN_VALUE;
        }

        // longValue drops any fraction of the position, so 1234.7 counts as 1234 in the sub-chart
        // range.
        return point.getPosition().longValue();
    }

    @Override
    public double getSubMinValue(HisQuoteData point, KLineEntity item) {
        if (point == null) {
            return Double.MAX_VALUE;
        }

        return point.getPosition().longValue();
    }

    private void drawCCLText(Canvas canvas, HisQuoteData point,
                             KLineEntity item, EsKLineIndexBaseView view, float y) {
        if (point == null || item == null) {
            return;
        }

        float width = view.getViewWidth();
        // The text sits 20 stroke widths below the top row, 80 pixels for a stroke of 4; startX
        // centers it, so text 120 wide in a 1000-wide view starts at 440.
        float y2 = y + mCandleLineWidth * 20;

        // Both paints go back to FILL because drawPositionDiff may have left either one in STROKE
        // for an outlined bar.
        mRedPaint.setStyle(Paint.Style.FILL);
        mGreenPaint.setStyle(Paint.Style.FILL);

        // Open at or below close shows mLongAdd for an index of 0 or more and mShortMinus below 0,
        // both in red; open above close shows mShortAdd or mLongMinus the same way in green.
        double position = item.getCCLIndex();

        // 根据 position 值来决定显示的文本字符
        if (point.getOpenPrice() <= point.getClosePrice()) {
            // 开盘价 <= 收盘价
            if (position >= 0) {
                float startX = width / 2 - mRedPaint.measureText(mLongAdd) / 2;
                canvas.drawText(mLongAdd, startX, y2, mRedPaint);
            } else {
                float startX = width / 2 - mRedPaint.measureText(mShortMinus) / 2;
                canvas.drawText(mShortMinus, startX, y2, mRedPaint);
            }
        } else {
            // 开盘价 > 收盘价
            if (position >= 0) {
                float startX = width / 2 - mGreenPaint.measureText(mShortAdd) / 2;
                canvas.drawText(mShortAdd, startX, y2, mGreenPaint);
            } else {
                float startX = width / 2 - mGreenPaint.measureText(mLongMinus) / 2;
                canvas.drawText(mLongMinus, startX, y2, mGreenPaint);
            }
        }
    }


    /**
     * 画柱状图
     */
    private void drawPositionDiff(Canvas canvas, HisQuoteData point, KLineEntity item, float x,
                                  EsKLineIndexBaseView view) {
        if (point == null || item == null) {
            return;
        }

        float top;
        float bottom;
        // The y of value 0 is the bar's fixed base, and the top is the y of the CCL index; the
        // rectangle is mCandleWidth wide and centered on x.
        float ccl = (float) view.getVolumeY(0d);

        double position = item.getCCLIndex();

        // Open and close are compared as main-chart screen y values here, whereas drawCCLText
        // compares the prices directly.
        float open = (float) view.getMainY(point.getOpenPrice());
        float close = (float) view.getMainY(point.getClosePrice());

        float r = mCandleWidth / 2;
        top = (float) view.getVolumeY(position);
        bottom = ccl;

        // Scheme value 2 fills the bar and any other value outlines it; getTheme true reads the
        // light schemes and false the dark ones, negative for the green paint and positive for the
        // red.
        boolean isTheme = EsSPHelper.getTheme();
        Paint paint;
        float lineWidth;
        float scaleX = view.getScaleX();

        // As for candle strokes, 4 at scaleX 2 becomes 2, and below 1 it stays 4.
        if (scaleX < 1) {
            lineWidth = mCandleLineWidth;
        } else {
            lineWidth = mCandleLineWidth / scaleX;
        }

        if (open <= close) {
            paint = mGreenPaint;
            if (isTheme) {
                if (EsSettingApi.getSystemLightNegativeScheme() == 2) {
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                }
            } else {
                if (EsSettingApi.getSystemDarkNegativeScheme() == 2) {
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                }
            }
        } else {
            paint = mRedPaint;
            if (isTheme) {
                if (EsSettingApi.getSystemLightPositiveScheme() == 2) {
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                }
            } else {
                if (EsSettingApi.getSystemDarkPositiveScheme() == 2) {
                    paint.setStyle(Paint.Style.FILL);
                } else {
                    paint.setStyle(Paint.Style.STROKE);
                }
            }
        }

        paint.setStrokeWidth(lineWidth);
        canvas.drawRect(x - r, top, x + r, bottom, paint);
    }
}
