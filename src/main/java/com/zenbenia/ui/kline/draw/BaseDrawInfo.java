/*
 * Holds the state and helpers the indicator drawers share: the contract, candle and line widths,
 * and eight anti-aliased paints that subclasses draw their series with. The setters push one
 * color, width or text size into the paints, so a line and its top label drawn with the same paint
 * match. It also builds the parameter prefix for labels and gives sub-chart range and double-line
 * defaults for subclasses to override.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Paint;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;

import java.util.ArrayList;

public class BaseDrawInfo {
    protected Contract mContract;
    /**
     * The default is 4; CCLDraw replaces it from a dimension resource through setCandleWidth.
     */
    protected float mCandleWidth = 4;//K线宽度
    protected float mLineWidth = 1;//线宽度
    float mScaleX = 1;
    protected Paint mMinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mFourthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mFifthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSixthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSeventhPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mEighthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setMinColor(int minColor) {
        this.mMinPaint.setColor(minColor);
    }

    public void setMidColor(int midColor) {
        this.mMidPaint.setColor(midColor);
    }

    public void setMaxColor(int maxColor) {
        this.mMaxPaint.setColor(maxColor);
    }

    public void setFourthColor(int fourthColor) {
        this.mFourthPaint.setColor(fourthColor);
    }

    public void setFifthColor(int fifthColor) {
        this.mFifthPaint.setColor(fifthColor);
    }

    public void setSixthColor(int sixthColor) {
        this.mSixthPaint.setColor(sixthColor);
    }

    public void setSeventhColor(int seventhColor) {
        this.mSeventhPaint.setColor(seventhColor);
    }

    public void setEighthColor(int eighthColor) {
        this.mEighthPaint.setColor(eighthColor);
    }

    /**
     * One width goes to all eight paints, and mLineWidth keeps the value as well.
     */
    public void setLineWidth(float lineWidth) {
        this.mLineWidth = lineWidth;
        this.mMinPaint.setStrokeWidth(lineWidth);
        this.mMidPaint.setStrokeWidth(lineWidth);
        this.mMaxPaint.setStrokeWidth(lineWidth);
        this.mFourthPaint.setStrokeWidth(lineWidth);
        this.mFifthPaint.setStrokeWidth(lineWidth);
        this.mSixthPaint.setStrokeWidth(lineWidth);
        this.mSeventhPaint.setStrokeWidth(lineWidth);
        this.mEighthPaint.setStrokeWidth(lineWidth);
    }

    /**
     * This is applied to every paint because the drawers print their top-row labels with the same
     * paints they draw lines with.
     */
    public void setTextSize(float textSize) {
        this.mMinPaint.setTextSize(textSize);
        this.mMidPaint.setTextSize(textSize);
        this.mMaxPaint.setTextSize(textSize);
        this.mFourthPaint.setTextSize(textSize);
        this.mFifthPaint.setTextSize(textSize);
        this.mSixthPaint.setTextSize(textSize);
        this.mSeventhPaint.setTextSize(textSize);
        this.mEighthPaint.setTextSize(textSize);
    }

    public void setCandleWidth(float mCandleWidth) {
        this.mCandleWidth = mCandleWidth;
    }

    /**
     * Builds a prefix such as "BOLL  (20,2)   " with commas between values and the bracket and
     * three spaces after the last one; a null list gives an empty string, so callers get the bare
     * label.
     */
    String getParamsString(String baseText, ArrayList<KLineParam> params) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseText).append("  (");
        for (int i = 0; i < params.size(); i++) {
            if (i != params.size() - 1) {
                sb.append(params.get(i).getValue()).append(",");
            } else {
                sb.append(params.get(i).getValue()).append(")").append("   ");
            }
        }

        return sb.toString();
    }

    /**
     * The base sub-chart range is 0 to 0; CCIDraw and CCLDraw override both methods with their own
     * values.
     */
    public double getSubMaxValue(HisQuoteData point, KLineEntity item) {
        return 0;
    }

    public double getSubMinValue(HisQuoteData point, KLineEntity item) {
        return 0;
    }

    /**
     * 子图绘制双线
     */
    public boolean isDoubleLine(EsKLineIndexBaseView view, int position, float x) {
        // Returns false unless a subclass overrides it.
        return false;
    }
}
