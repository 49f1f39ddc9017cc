/*
 * Draws the EMA2 indicator on the main K-line chart: a line segment between neighbouring candles
 * for each configured parameter, a row of labelled values at the top left, and the price range the
 * chart must cover. Parameter i, key i in the entity's EMA2 map and paint i are matched by
 * position. drawTopValue keeps mIndex and the global double-line flag across calls. A first-line
 * call records where the text overflowed, and a later second-line call resumes from that point, so
 * the first-line pass has to run first.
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

public class EMA2Draw extends BaseDrawInfo implements IKLineDraw{

    private static final String TAG = "EMA2Draw";

    /**
     * Parameters loaded under the "EMA2" key; position i selects both the EMA2 map key and the
     * paint.
     */
    private ArrayList<KLineParam> mParams = new ArrayList<>();

    // 画笔集合，画线和写文本需要
    private ArrayList<Paint> mPaints;

    private Contract mContact;
    /**
     * Read once from the contract's commodity in the constructor and reused for every label.
     */
    private short pricePrec;
    /**
     * First parameter index that did not fit on the top line; the second-line pass starts here,
     * and it stays 0 until an overflow is recorded.
     */
    private int mIndex = 0;

    EMA2Draw(Contract contract) {
        super();
        mParams.addAll(EsKLineData.getInstance().getParamsOfKey("EMA2"));
        // Eight paints in fixed order, so at most eight parameters have a colour.
        mPaints = new ArrayList<>();
        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
        mPaints.add(mFourthPaint);
        mPaints.add(mFifthPaint);
        mPaints.add(mSixthPaint);
        mPaints.add(mSeventhPaint);
        mPaints.add(mEighthPaint);

        // A null contract falls back to the globally held contract, whose commodity then supplies
        // pricePrec.
        if(contract != null){
            mContact = contract;
        }else{
            mContact = EsKLineData.getInstance().getContract();
        }
        pricePrec = mContact.getCommodity().getPricePrec();
    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // Position 0 has no previous candle to join, so no segment is drawn.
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

        SparseArray<Double> lastEMA2IndexMap = lastPoint.getEMA2Index();
        SparseArray<Double> curEMA2IndexMap = curPoint.getEMA2Index();

        // With more parameters than the eight paints, nothing is drawn at all, since paint i would
        // not exist for the later entries.
        if (mParams.size() <= mPaints.size()) {
            for (int i = 0; i < mParams.size(); i++) {
                // A parameter whose value parses to 0 is skipped; a non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                if (Integer.parseInt(mParams.get(i).getValue()) != 0) {
                    // A segment needs a value at both ends, so if either candle lacks key i, that
                    // line has a gap here.
                    if (lastEMA2IndexMap.indexOfKey(i) >= 0 && curEMA2IndexMap.indexOfKey(i) >= 0) {
                        double lastEma2Value = lastEMA2IndexMap.get(i);
                        double curEma2Value = curEMA2IndexMap.get(i);
                        view.drawMainLine(canvas, mPaints.get(i),
                                lastX, lastEma2Value, curX, curEma2Value);
                    }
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
        SparseArray<Double> ma2IndexMap = data.getEMA2Index();

        // First-line pass: draws from index 0, putting the "EMA2 " prefix only on the first drawn
        // entry, until the text would run past the screen width in portrait.
        if (!EsKLineData.getInstance().getIsSecondLineTopValue()){
            text = "EMA2 ";
            for (int i = 0; i < mParams.size(); i++) {
                if (ma2IndexMap.indexOfKey(i) >= 0) {
                    ma2IndexValue = (double) ma2IndexMap.get(i);
                    text = (isFirst ? text : "") + mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), ma2IndexValue, pricePrec) + "   ";
                    // Example: if startX has reached 900 after two entries, the screen is 1080
                    // wide and entry 2 measures 200, then 1100 > 1080 and the pass stops at entry
                    // 2; in landscape it never stops.
                    if (startX + mMinPaint.measureText(text) > screenWidth && !EsKLineData.getInstance().isLand()) {
                        // Entries already drawn stay on the first line; the flag tells the caller
                        // to draw a second line, which starts at this index.
                        mIndex = i;
                        EsKLineData.getInstance().setDoubleLineMain(true);
                        return;
                    }
                    // Text is drawn in paint i, but the advance is always measured with mMinPaint.
                    canvas.drawText(text, startX, curY, mPaints.get(i));
                    startX += mMinPaint.measureText(text);
                    isFirst = false;
                }
            }
            // Everything fitted, so the double-line flag is cleared.
            EsKLineData.getInstance().setDoubleLineMain(false);
        } else {
            // Second-line pass: resumes at the stored mIndex with no prefix and no width check.
            for (int i = mIndex; i < mParams.size(); i++) {
                if (ma2IndexMap.indexOfKey(i) >= 0) {
                    ma2IndexValue = (double) ma2IndexMap.get(i);
                    text = mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), ma2IndexValue, pricePrec) + "   ";
                    canvas.drawText(text, startX, curY, mPaints.get(i));
                    startX += mMinPaint.measureText(text);
                }
            }
        }
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity point) {
        // Without quote data the method returns Double.MIN_VALUE.
        if (data == null) {
            return Double.MIN_VALUE;
        }

        // The range starts at the candle's high and widens to any EMA2 value above it; for
        // example, a high of 105 with values 103 and 107 gives 107.
        if (point != null && point.getEMA2Index() != null && point.getEMA2Index().size() != 0) {

            double max = data.getHighPrice();

            SparseArray<Double> ma2IndexValues = point.getEMA2Index();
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
        // Without quote data the method returns Double.MAX_VALUE.
        if (data == null) {
            return Double.MAX_VALUE;
        }

        // Mirrors getMaxValue from the candle's low; for example, a low of 98 with values 99 and
        // 96 gives 96.
        if (point != null && point.getEMA2Index() != null && point.getEMA2Index().size() != 0) {

            double min = data.getLowPrice();

            SparseArray<Double> ma2IndexValues = point.getEMA2Index();
            for (int i = 0; i < ma2IndexValues.size(); i++) {
                min = Math.min(min, ma2IndexValues.valueAt(i));
            }
            return min;
        } else {
            return data.getLowPrice();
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
        SparseArray<Double> ma2IndexMap = data.getEMA2Index();

            // Repeats the first-line measurement of drawTopValue without drawing or changing
            // mIndex or the flag, and returns true at the first entry that would overflow in
            // portrait.
            text = "EMA2 ";
            for (int i = 0; i < mParams.size(); i++) {
                if (ma2IndexMap.indexOfKey(i) >= 0) {
                    ma2IndexValue = (double) ma2IndexMap.get(i);
                    text = (isFirst ? text : "") + mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), ma2IndexValue, pricePrec) + "   ";
                    if (startX + mMinPaint.measureText(text) > screenWidth && !EsKLineData.getInstance().isLand()) {
                        return true;
                    }
                    startX += mMinPaint.measureText(text);
                    isFirst = false;
                }
            }
            return false;

    }

}
