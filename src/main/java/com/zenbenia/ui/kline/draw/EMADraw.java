/*
 * Draws the EMA indicator on the main K-line chart: segments between neighbouring candles for each
 * configured parameter, a row of labelled values at the top left, and the price range the chart
 * must cover. Parameter i, key i in the entity's EMA map and paint i line up by position. The top
 * label can split across two lines. A first-line call to drawTopValue stores the overflow index in
 * mIndex and sets the global double-line flag, and a later second-line call continues from mIndex,
 * so the calls must come in that order.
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
 * 绘制EMA线
 */
public class EMADraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "EMADraw";

    /**
     * Parameters loaded under the "EMA" key; their order fixes which map key and paint each one
     * uses.
     */
    private ArrayList<KLineParam> mParams = new ArrayList<>();

    // 画笔集合，画线和写文本需要
    private ArrayList<Paint> mPaints;

    private Contract mContact;
    /**
     * Index of the first entry that overflowed the top line; it starts at 0 and is overwritten on
     * each overflow.
     */
    private int mIndex = 0;

    EMADraw(Contract contract) {
        super();

        mParams.addAll(EsKLineData.getInstance().getParamsOfKey("EMA"));
        // Eight paints in fixed order, so at most eight parameters can be given a colour.
        mPaints = new ArrayList<>();
        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
        mPaints.add(mFourthPaint);
        mPaints.add(mFifthPaint);
        mPaints.add(mSixthPaint);
        mPaints.add(mSeventhPaint);
        mPaints.add(mEighthPaint);

        // A null contract falls back to the globally held contract, which later supplies the
        // commodity for price formatting.
        if(contract != null){
            mContact = contract;
        } else{
            mContact = EsKLineData.getInstance().getContract();
        }

    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // The first candle has no predecessor to connect to, so nothing is drawn.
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

        SparseArray<Double> lastEMAIndexMap = lastPoint.getEMAIndex();
        SparseArray<Double> curEMAIndexMap = curPoint.getEMAIndex();

        // 参数个数超过画笔数量时不绘制
        if (mParams.size() > mPaints.size()) {
            return;
        }

        for (int i = 0; i < mParams.size(); i++) {
            // Zero-valued parameters are skipped; a value that is not an integer string makes
            // Integer.parseInt throw NumberFormatException.
            if (Integer.parseInt(mParams.get(i).getValue()) != 0) {
                // Both candles must hold key i; otherwise that line is left open between them.
                if (lastEMAIndexMap.indexOfKey(i) >= 0 && curEMAIndexMap.indexOfKey(i) >= 0) {
                    double lastEmaValue = lastEMAIndexMap.get(i);
                    double curEMAValue = curEMAIndexMap.get(i);
                    view.drawMainLine(canvas, mPaints.get(i),
                            lastX, lastEmaValue, curX, curEMAValue);
                }
            }
        }
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float startX, float curY) {
        KLineEntity data = view.getAdapterKLineEntity(position);
        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }
        int screenWidth = DensityUtils.getDisplayWidth(view.getContext());

        String text = "";
        double ma2IndexValue;
        boolean isFirst = true;
        SparseArray<Double> ma2IndexMap = data.getEMAIndex();

        // First-line pass: entries are drawn from index 0 until one would cross the screen width
        // in portrait orientation.
        if (!EsKLineData.getInstance().getIsSecondLineTopValue()){
            text = "EMA ";
            for (int i = 0; i < mParams.size(); i++) {
                if (ma2IndexMap.indexOfKey(i) >= 0) {
                    ma2IndexValue = (double) ma2IndexMap.get(i);
                    // Price precision is read from the commodity for each entry.
                    short pricePrec = mContact.getCommodity().getPricePrec();
                    // Only the first drawn entry is prefixed with "EMA "; later ones show just the
                    // parameter value and the formatted price.
                    text = (isFirst ? text : "") + mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), ma2IndexValue, pricePrec) + "   ";
                    // For example, with startX at 850 on a 1080-wide screen, an entry measuring
                    // 250 reaches 1100 and starts the second line; in landscape this check never
                    // fires.
                    if (startX + mMinPaint.measureText(text) > screenWidth && !EsKLineData.getInstance().isLand()) {
                        // Entries drawn so far stay on line one, and the caller is told to draw a
                        // second line from this index.
                        mIndex = i;
                        EsKLineData.getInstance().setDoubleLineMain(true);
                        return;
                    }
                    canvas.drawText(text, startX, curY, mPaints.get(i));
                    // Every advance is measured with mMinPaint, even though each entry is drawn
                    // with its own paint.
                    startX += mMinPaint.measureText(text);
                    isFirst = false;
                }
            }
            // Reached only when all entries fitted, so the double-line flag is cleared.
            EsKLineData.getInstance().setDoubleLineMain(false);
        } else {
            // Second-line pass: starts at mIndex from the last overflow and draws the rest without
            // a width check or prefix.
            for (int i = mIndex; i < mParams.size(); i++) {
                if (ma2IndexMap.indexOfKey(i) >= 0) {
                    ma2IndexValue = (double) ma2IndexMap.get(i);
                    short pricePrec = mContact.getCommodity().getPricePrec();
                    text = mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), ma2IndexValue, pricePrec) + "   ";
                    canvas.drawText(text, startX, curY, mPaints.get(i));
                    startX += mMinPaint.measureText(text);
                }
            }
        }
    }

    @Override
    public boolean isDoubleLine(EsKLineIndexBaseView view, int position, float startX) {
        KLineEntity data = view.getAdapterKLineEntity(position);
        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }
        int screenWidth = DensityUtils.getDisplayWidth(view.getContext());

        String text = "";
        double ma2IndexValue;
        boolean isFirst = true;
        SparseArray<Double> ma2IndexMap = data.getEMAIndex();

        // Measures the same text as the first-line pass of drawTopValue, but draws nothing and
        // leaves mIndex and the flag untouched; unlike drawTopValue, it does not check
        // orientation.
        text = "EMA ";
        for (int i = 0; i < mParams.size(); i++) {
            if (ma2IndexMap.indexOfKey(i) >= 0) {
                ma2IndexValue = (double) ma2IndexMap.get(i);
                short pricePrec = mContact.getCommodity().getPricePrec();
                text = (isFirst ? text : "") + mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), ma2IndexValue, pricePrec) + "   ";
                if (startX + mMinPaint.measureText(text) > screenWidth) {
                    return true;
                }
                startX += mMinPaint.measureText(text);
                isFirst = false;
            }
        }
        return false;
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity point) {
        if (data == null) {
            // Without quote data the method returns Double.MIN_VALUE.
            return Double.MIN_VALUE;
        }

        // Widens the candle's high to the largest EMA value; for example, a high of 12.5 with EMA
        // values 12.1 and 12.8 gives 12.8.
        if (point != null && point.getEMAIndex() != null && point.getEMAIndex().size() != 0) {

            double max = data.getHighPrice();

            SparseArray<Double> ma2IndexValues = point.getEMAIndex();
            for (int i = 0; i < ma2IndexValues.size(); i++) {
                max = Math.max(max, ma2IndexValues.valueAt(i));
            }
            return max;
        } else {
            return data.getHighPrice();
        }
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity point) {
        if (data == null) {
            // Without quote data the method returns Double.MAX_VALUE.
            return Double.MAX_VALUE;
        }

        // Narrows from the candle's low to the smallest EMA value; for example, a low of 12.0 with
        // values 12.3 and 11.7 gives 11.7.
        if (point != null && point.getEMAIndex() != null && point.getEMAIndex().size() != 0) {

            double min = data.getLowPrice();

            SparseArray<Double> ma2IndexValues = point.getEMAIndex();
            for (int i = 0; i < ma2IndexValues.size(); i++) {
                min = Math.min(min, ma2IndexValues.valueAt(i));
            }
            return min;
        } else {
            return data.getLowPrice();
        }
    }
}
