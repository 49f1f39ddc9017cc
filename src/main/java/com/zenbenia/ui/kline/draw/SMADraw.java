/*
 * Draws up to eight SMA lines on the main price chart, together with their header texts.
 * Parameters are copied once from EsKLineData under "SMA" and stored as pairs, so the line count
 * is half the parameter count. The eight paints are fixed in order, one per line index.
 * drawTopValue lays out "(a,b):value" texts and, in portrait, stops at the first one that would
 * pass the display width. It saves that index in mIndex and sets EsKLineData's double-line flag,
 * and a later call in second-line mode resumes from mIndex. isDoubleLine repeats the width test
 * without drawing, and getMaxValue/getMinValue widen the bar's high/low with the SMA values.
 */
package com.zenbenia.ui.kline.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.utils.DensityUtils;

import java.util.ArrayList;

/**
 * Function: SMA
 *
 */
public class SMADraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "SMADraw";
    /**
     * Index of the first SMA text that did not fit on the first header row. Only the first-row
     * pass of drawTopValue sets it, and the second-row pass reads it, so the first-row pass must
     * run first on the same instance.
     */
    private int mIndex = 0;
    private short pricePrec;
    /**
     * Flat list with two entries per line, so line i's header shows entries 2i and 2i+1.
     */
    private ArrayList<KLineParam> mParams;
    private ArrayList<Paint> mPaints;
    private Contract mContact;

    /**
     * The parameters are copied here, so later changes to the stored SMA parameters are not seen
     * by this instance. pricePrec is cached from the resolved contract's commodity, which must
     * therefore be non-null.
     */
    SMADraw(Contract mContact) {
        mParams = new ArrayList<>();
        mParams.addAll(EsKLineData.getInstance().getParamsOfKey("SMA"));
        mPaints = new ArrayList<>();
        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
        mPaints.add(mFourthPaint);
        mPaints.add(mFifthPaint);
        mPaints.add(mSixthPaint);
        mPaints.add(mSeventhPaint);
        mPaints.add(mEighthPaint);
        if (mContact != null) {
            this.mContact = mContact;
        } else {
            this.mContact = EsKLineData.getInstance().getContract();
        }

        pricePrec = this.mContact.getCommodity().getPricePrec();
    }

    @Override
    public void drawTranslated(float currentPointX, float currentPointY, Canvas canvas, EsKLineIndexBaseView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }
        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity curPoint = view.getAdapterKLineEntity(position);
        if (lastPoint == null || curPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        SparseArray<Double> lastSMA = lastPoint.getSMAIndex();
        SparseArray<Double> curSMA = curPoint.getSMAIndex();
        // 设置多条SMA
        int dataSize = mParams.size() / 2;
        // With more lines than the 8 paints, no line is drawn, which keeps mPaints.get(i) within
        // range.
        if (dataSize <= mPaints.size()) {
            for (int i = 0; i < dataSize; i++) {
                // 当前设置有值，且本地数据也存在
                if (Integer.parseInt(mParams.get(i).getValue()) != 0 &&
                        lastSMA.indexOfKey(i) >= 0 &&
                        curSMA.indexOfKey(i) >= 0) {

                    double lastSMAValue = lastSMA.get(i);
                    double curSMAValue = curSMA.get(i);

                    // drawMainLine maps the values onto the price scale, not a sub-chart.
                    view.drawMainLine(canvas, mPaints.get(i), currentPointX,
                            lastSMAValue, currentPointY, curSMAValue);
                }
            }
        }

    }

    /**
     * A null entity is replaced by a new KLineEntity instead of returning early. Only keys present
     * in the SMA array produce text, and a skipped key does not advance top. The "SMA " label is
     * printed before the first drawn entry only. Widths are always measured with mMinPaint, even
     * though each text is drawn with its own line's paint.
     */
    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float top, float baseTop) {
        KLineEntity point = view.getAdapterKLineEntity(position);

        if (point == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            point = new KLineEntity();
        }
        int width = DensityUtils.getDisplayWidth(view.getContext());
        SparseArray<Double> SMAValue = point.getSMAIndex();
        int ParamsSize = mParams.size() / 2;
        String SMAName = "SMA ";
        if (!EsKLineData.getInstance().getIsSecondLineTopValue()) {
            for (int i = 0; i < ParamsSize; i++) {
                if (SMAValue.indexOfKey(i) >= 0) {
                    double value = SMAValue.get(i);
                    //超出屏幕宽度时记录当前索引，剩余指标换到第二行显示
                    String format = SMAName + "(" + mParams.get(i * 2).getValue() + "," + mParams.get(i * 2 + 1).getValue() + "):"
                            + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), value, pricePrec) + "   ";
                    // Example: top 600, text width 180 and display width 720 give 780 > 720. The
                    // index is saved, the flag is set, and the method returns. In landscape this
                    // break never happens.
                    if (top + mMinPaint.measureText(format) > width && !EsKLineData.getInstance().isLand()) {
                        mIndex = i;
                        EsKLineData.getInstance().setDoubleLineMain(true);
                        return;
                    }
                    canvas.drawText(SMAName + "(" + mParams.get(i * 2).getValue() + "," + mParams.get(i * 2 + 1).getValue() + "):" +
                                    EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), value, pricePrec) + "   ",
                            top, baseTop, mPaints.get(i));
                    top += mMinPaint.measureText(format);
                    SMAName = "";
                }
            }
            // Reaching the end means every text fit, so the double-line flag is cleared.
            EsKLineData.getInstance().setDoubleLineMain(false);
        } else {
            /**第二行显示分割的主图指标**/
            for (int i = mIndex; i < ParamsSize; i++) {
                // SMAName still holds "SMA " at this point, so the first entry on the second row
                // also gets the label.
                if (SMAValue.indexOfKey(i) >= 0) {
                    double value = SMAValue.get(i);
                    canvas.drawText(SMAName + "(" + mParams.get(i * 2).getValue() + "," + mParams.get(i * 2 + 1).getValue() + "):" +
                                    EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), value, pricePrec) + "   ",
                            top, baseTop, mPaints.get(i));
                    top += mMinPaint.measureText(SMAName + "(" + mParams.get(i * 2).getValue() + "," + mParams.get(i * 2 + 1).getValue() + "):" +
                            EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), value, pricePrec) + "   ");
                    SMAName = "";
                }
            }
        }

    }

    /**
     * Runs the same cumulative width test as drawTopValue without drawing, and returns true at the
     * first text that passes the display width. Unlike drawTopValue, it does not check landscape
     * mode.
     */
    @Override
    public boolean isDoubleLine(EsKLineIndexBaseView view, int position, float top) {
        KLineEntity point = view.getAdapterKLineEntity(position);

        if (point == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            point = new KLineEntity();
        }
        int width = DensityUtils.getDisplayWidth(view.getContext());
        SparseArray<Double> SMAValue = point.getSMAIndex();
        int ParamsSize = mParams.size() / 2;
        String SMAName = "SMA ";
        for (int i = 0; i < ParamsSize; i++) {
            if (SMAValue.indexOfKey(i) >= 0) {
                double value = SMAValue.get(i);
                //超出屏幕宽度时需要两行显示
                String format = SMAName + "(" + mParams.get(i * 2).getValue() + "," + mParams.get(i * 2 + 1).getValue() + "):"
                        + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), value, pricePrec) + "   ";
                if (top + mMinPaint.measureText(format) > width) {
                    return true;
                }
                top += mMinPaint.measureText(format);
                SMAName = "";
            }
        }
        return false;
    }

    /**
     * Starts from the bar's high and raises it to any larger SMA value. For example, high 100 and
     * SMA {0:98, 1:103} give 103. With no SMA values the high alone is returned.
     */
    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        if (null == point) {
            return Double.MIN_VALUE;
        }

        if (null != entity && null != entity.getSMAIndex() && entity.getSMAIndex().size() != 0) {
            double r = point.getHighPrice();

            SparseArray<Double> indexs = entity.getSMAIndex();

            for (int i = 0; i < indexs.size(); i++) {
                r = Math.max(r, (double) indexs.valueAt(i));
            }

            return r;
        } else {
            return point.getHighPrice();
        }
    }

    /**
     * Mirrors getMaxValue from the bar's low. For example, low 95 and SMA {0:98, 1:93} give 93.
     */
    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        if (null == point) {
            return Double.MAX_VALUE;
        }

        if (null != entity && null != entity.getSMAIndex() && entity.getSMAIndex().size() != 0) {
            double r = point.getLowPrice();

            SparseArray<Double> indexs = entity.getSMAIndex();

            for (int i = 0; i < indexs.size(); i++) {
                r = Math.min(r, (double) indexs.valueAt(i));
            }
            return r;
        } else {
            return point.getLowPrice();
        }
    }
}
