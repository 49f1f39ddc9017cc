/*
 * Draws the CR indicator from the CR values in each KLineEntity's SparseArray, keyed by parameter
 * index. The constructor copies the CR parameters from EsKLineData and lines up five inherited
 * paints in the same order, so parameter i is drawn and labeled with paint i. It takes the price
 * precision from the given contract or, when none is given, from EsKLineData's contract. The
 * header can wrap: a first-line pass of drawTopValue records in mIndex where the text stops
 * fitting, and a second-line pass resumes from that index. isDoubleLine runs the same measurement
 * without drawing, and the range methods take the max and min of the nonzero CR values.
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

public class CRDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "CRDraw";
    /**
     * First parameter index that did not fit on the first header line. It is written only by the
     * first-line pass of drawTopValue and read by its second-line pass.
     */
    private int mIndex = 0;
    private final ArrayList<KLineParam> mParams = new ArrayList<>();
    private final ArrayList<Paint> mPaints = new ArrayList<>();

    /**
     * Decimal places for formatting CR values, read once from the contract's commodity.
     */
    private final short pricePrec;

    CRDraw(Contract contract) {
        mParams.addAll(EsKLineData.getInstance().getParamsOfKey("CR"));
        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
        mPaints.add(mFourthPaint);
        mPaints.add(mFifthPaint);

        if (null != contract) {
            mContract = contract;
        } else {
            mContract = EsKLineData.getInstance().getContract();
        }
        pricePrec = mContract.getCommodity().getPricePrec();
    }

    @Override
    public void drawTranslated(float lastX,
                               float curX,
                               Canvas canvas,
                               EsKLineIndexBaseView view,
                               int position) {

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity curPoint = view.getAdapterKLineEntity(position);

        // Both neighbouring entities must exist, and position must be above 0, before any segment
        // is drawn.
        if (lastPoint != null && curPoint != null) {
            if (position == 0) {
                EsLog.w(TAG, "drawTranslated position is 0, return");
                return;
            }

            SparseArray<Double> lastCrIndex = lastPoint.getCRIndex();
            SparseArray<Double> curCrIndex = curPoint.getCRIndex();

            for (int i = 0; i < mParams.size(); i++) {
                // A parameter whose value parses to 0 is switched off and gets no line. The value
                // must be an integer string, or parseInt throws NumberFormatException.
                if (Integer.parseInt(mParams.get(i).getValue()) == 0) {
                    continue;
                }

                if (lastCrIndex.get(i) == null ||
                        curCrIndex.get(i) == null ||
                        lastCrIndex.get(i) < 0 ||
                        curCrIndex.get(i) < 0) {
                    // 跳过空值或负值
                    continue;
                }

                double lastValue = lastCrIndex.get(i);
                double curValue = curCrIndex.get(i);

                // Example: parameter 1 with values 95.0 and then 102.5 draws a segment in
                // mMidPaint from lastX to curX.
                view.drawChildLine(canvas, mPaints.get(i), lastX, lastValue, curX, curValue);
            }
        } else {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
        }

    }

    @Override
    public void drawTopValue(Canvas canvas,
                             EsKLineIndexBaseView view,
                             int position,
                             float startX,
                             float startY) {
        KLineEntity data = view.getAdapterKLineEntity(position);

        if (data == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            data = new KLineEntity();
        }

        // Keys are parameter indexes, so parameters with no key in the array are skipped rather
        // than drawn as zero.
        SparseArray<Double> crIndex = data.getCRIndex();

        int width = DensityUtils.getDisplayWidth(view.getContext());
        float x = startX;

        // The CR prefix appears only on the first label drawn, because prefix is cleared after
        // each label.
        String prefix = getParamsString("CR", EsKLineData.getInstance().getParamsOfKey("CR"));

        if (!EsKLineData.getInstance().getIsSecondLineTopValue()) {
            for (int i = 0; i < mParams.size(); i++) {
                if (crIndex.indexOfKey(i) < 0) {
                    continue;
                }

                double dif = crIndex.get(i);

                String difStr = prefix +
                        mParams.get(i).getName() +
                        ":" +
                        EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), dif,
                                pricePrec) +
                        "   ";
                // Every label is measured with mMinPaint. In portrait, when the next label would
                // pass the display width (for example x 900 plus 200 against 1080), the index is
                // saved, the double-line flag is set, and the rest is left for the second-line
                // pass.
                if (mMinPaint.measureText(difStr) + x > width && !EsKLineData.getInstance().isLand()) {
                    mIndex = i;
                    EsKLineData.getInstance().setDoubleLineMain(true);
                    return;
                }

                canvas.drawText(difStr, x, startY, mPaints.get(i));
                x += mMinPaint.measureText(difStr);
                prefix = "";
            }

            // Reached only when every label fit, so the double-line flag is cleared.
            EsKLineData.getInstance().setDoubleLineMain(false);
        } else {
            // The second line starts at the saved mIndex with no prefix and draws the remaining
            // labels without a width check.
            for (int i = mIndex; i < mParams.size(); i++) {
                if (crIndex.indexOfKey(i) < 0) {
                    continue;
                }

                double dif = crIndex.get(i);

                String difStr = mParams.get(i).getName() +
                        ":" +
                        EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), dif,
                                pricePrec) +
                        "   ";
                canvas.drawText(difStr, x, startY, mPaints.get(i));
                x += mMinPaint.measureText(difStr);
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

        SparseArray<Double> crIndex = data.getCRIndex();

        int width = DensityUtils.getDisplayWidth(view.getContext());
        float x = startX;

        // drawTopValue reads the parameters again from EsKLineData for its prefix, while this uses
        // the list copied in the constructor. This method leaves mIndex and the double-line flag
        // untouched.
        String prefix = getParamsString("CR", mParams);

        for (int i = 0; i < mParams.size(); i++) {
            if (crIndex.indexOfKey(i) < 0) {
                continue;
            }

            double dif = crIndex.get(i);

            String difStr = prefix +
                    mParams.get(i).getName() +
                    ":" +
                    EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(), dif,
                            pricePrec) +
                    "   ";
            if (mMinPaint.measureText(difStr) + x > width && !EsKLineData.getInstance().isLand()) {
                return true;
            }
            x += mMinPaint.measureText(difStr);
            prefix = "";
        }
        return false;
    }

    @Override
    public double getMaxValue(HisQuoteData d, KLineEntity preData) {
        // A null bar or entity returns Double.MIN_VALUE.
        if (d == null || preData == null) {
            return Double.MIN_VALUE;
        }

        SparseArray<Double> crIndex = preData.getCRIndex();

        double max = 0;

        // The running max starts at the first stored value, or at 0 when the array is empty, and
        // zero values are skipped. For example, 0, 120.5 and 98.3 give 120.5.
        if (crIndex.size() > 0) {
            max = crIndex.valueAt(0);
        }

        for (int i = 0; i < crIndex.size(); i++) {
            double temp = crIndex.valueAt(i);

            if (temp == 0) {
                continue;
            }

            max = Math.max(max, temp);
        }

        return max;
    }

    @Override
    public double getMinValue(HisQuoteData d, KLineEntity preData) {
        if (d == null || preData == null) {
            return Double.MAX_VALUE;
        }

        SparseArray<Double> crIndex = preData.getCRIndex();

        double min = 0;

        // Same scan for the minimum: 110.0, 0 and 95.2 give 95.2 because the zero is skipped.
        if (crIndex.size() > 0) {
            min = crIndex.valueAt(0);
        }

        for (int i = 0; i < crIndex.size(); i++) {
            double temp = crIndex.valueAt(i);

            if (temp == 0) {
                continue;
            }

            min = Math.min(min, temp);
        }

        return min;
    }

    @Override
    public double getSubMaxValue(HisQuoteData d, KLineEntity preData) {
        // The sub-chart range uses the same CR bounds as the main range.
        return getMaxValue(d, preData);
    }

    @Override
    public double getSubMinValue(HisQuoteData d, KLineEntity preData) {
        return getMinValue(d, preData);
    }
}
