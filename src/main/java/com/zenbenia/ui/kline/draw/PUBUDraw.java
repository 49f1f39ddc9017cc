/*
 * Draws the PUBU indicator as price lines overlaid on the main candle pane. Line settings come
 * from the "PUBU" parameters copied at construction, and line i is drawn with the i-th of six
 * paints. drawTranslated connects enabled lines between consecutive bars, drawTopValue writes the
 * PB labels, and isDoubleLine reports whether those labels overflow one row. In portrait, the
 * first-row pass stores in mIndex where it stopped and sets the shared double-line flag, and a
 * later second-row pass resumes from mIndex, so the first-row call must come first. The range
 * methods merge the bar's high and low with the PUBU values.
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

public class PUBUDraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "PUBUDraw";

    /**
     * Filled once in the constructor, so parameters added to or removed from the shared list later
     * are not seen by this instance.
     */
    private final ArrayList<KLineParam> mParams = new ArrayList<>();
    /**
     * Paints in series order: the PUBU value with key i and mParams entry i are drawn with
     * mPaints.get(i).
     */
    private final ArrayList<Paint> mPaints = new ArrayList<>();

    /**
     * Price precision is read from the commodity at construction and used for every PB label.
     */
    private final short pricePrec;

    /**
     * 竖屏时指标值一行放不下，第二行从该下标开始绘制
     */
    private int mIndex = 0;

    PUBUDraw(Contract contract) {
        mParams.addAll(EsKLineData.getInstance().getParamsOfKey("PUBU"));

        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
        mPaints.add(mFourthPaint);
        mPaints.add(mFifthPaint);
        mPaints.add(mSixthPaint);

        // A null contract falls back to the shared EsKLineData contract, which must then be
        // non-null because its commodity is read just below.
        if (null != contract) {
            mContract = contract;
        } else {
            mContract = EsKLineData.getInstance().getContract();
        }

        this.pricePrec = mContract.getCommodity().getPricePrec();
    }

    @Override
    public void drawTranslated(float lastX, float curX, Canvas canvas, EsKLineIndexBaseView view, int position) {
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

        SparseArray<Double> lastPoints = lastPoint.getPUBUIndex();
        SparseArray<Double> curPoints = curPoint.getPUBUIndex();

        for (int i = 0; i < mParams.size(); i++) {
            // A parameter value of 0 disables that line. The value must parse as an integer,
            // otherwise parseInt throws NumberFormatException.
            if (Integer.parseInt(mParams.get(i).getValue()) != 0) {
                // A segment is drawn only when both bars have a value for key i, so a line first
                // appears at the first pair of bars that both carry it.
                if (lastPoints.indexOfKey(i) >= 0 && curPoints.indexOfKey(i) >= 0) {
                    double oldX = lastPoints.get(i);
                    double newX = curPoints.get(i);
                    view.drawMainLine(canvas, mPaints.get(i), lastX, oldX, curX, newX);
                }
            }
        }
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        KLineEntity tempData = view.getAdapterKLineEntity(position);
        if (tempData == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            tempData = new KLineEntity();
        }
        String paramsStr = getParamsString("PUBU", mParams);
        SparseArray<Double> value = tempData.getPUBUIndex();

        int width = DensityUtils.getDisplayWidth(view.getContext());

        // The first-row pass (flag false) draws the parameter string, then draws PB labels until
        // one would cross the display width.
        if (!EsKLineData.getInstance().getIsSecondLineTopValue()) {
            canvas.drawText(paramsStr, x, y, mPaints.get(0));
            x += mMinPaint.measureText(paramsStr);
            for (int i = 0; i < mParams.size(); i++) {
                if (value.indexOfKey(i) >= 0) {
                    double pb = value.get(i);
                    String text = "PB" + (i + 1) + ":" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(),
                            pb, pricePrec) + "   ";
                    // Overflow only splits the row in portrait; in landscape labels continue past
                    // the width. For example, with width 1080, x at 950 and a 160px label, 1110 >
                    // 1080, so i is saved in mIndex, the double-line flag is set and the loop
                    // stops.
                    if (x + mMinPaint.measureText(text) > width && !EsKLineData.getInstance().isLand()) {
                        mIndex = i;
                        EsKLineData.getInstance().setDoubleLineMain(true);
                        break;
                    } else {
                        canvas.drawText(text, x, y, mPaints.get(i));
                        x += mMinPaint.measureText(text);
                    }
                }
            }
        } else {
            // The second-row pass draws from the label where the first row stopped, so mIndex 3
            // prints PB4 onward.
            for (int i = mIndex; i < mParams.size(); i++) {
                if (value.indexOfKey(i) >= 0) {
                    double pb = value.get(i);
                    String text = "PB" + (i + 1) + ":" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(),
                            pb, pricePrec) + "   ";
                    canvas.drawText(text, x, y, mPaints.get(i));
                    x += mMinPaint.measureText(text);
                }
            }
        }
    }

    @Override
    public boolean isDoubleLine(EsKLineIndexBaseView view, int position, float x) {
        KLineEntity tempData = view.getAdapterKLineEntity(position);
        if (tempData == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            tempData = new KLineEntity();
        }
        // Each piece is measured on its own and added to widthTemp, and the first piece also
        // carries the parameter string. After each pass paramsStr is reset, so a missing key adds
        // no width.
        float widthTemp = x;
        String paramsStr = getParamsString("PUBU", mParams);
        SparseArray<Double> value = tempData.getPUBUIndex();

        int width = DensityUtils.getDisplayWidth(view.getContext());
        for (int i = 0; i < mParams.size(); i++) {
            if (value.indexOfKey(i) >= 0) {
                double pb = value.get(i);
                paramsStr = paramsStr + "PB" + (i + 1) + ":" + EsDataApi.formatPriceWithPricePrec(mContract.getCommodity(),
                        pb, pricePrec) + "   ";
            }
            // Returns true as soon as the running width would exceed the display width; unlike
            // drawTopValue, this check does not look at orientation.
            if (widthTemp + mMinPaint.measureText(paramsStr) > width) {
                return true;
            }
            widthTemp += mMinPaint.measureText(paramsStr);
            paramsStr = "";
        }
        return false;
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity point) {
        if (data == null) {
            return Double.MIN_VALUE;
        }
        // Starting from the bar's high keeps the candle in range as well as the lines: a high of
        // 105 with values 102 and 108 gives 108.
        double maxValue = data.getHighPrice();
        if (point == null || point.getPUBUIndex() == null || point.getPUBUIndex().size() == 0) {
            return maxValue;
        }
        SparseArray<Double> value = point.getPUBUIndex();
        for (int i = 0; i < value.size(); ++i) {
            maxValue = Math.max(maxValue, value.valueAt(i));
        }
        return maxValue;
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity point) {
        if (data == null) {
            return Double.MAX_VALUE;
        }
        // The lower bound is merged the same way: a low of 98 with values 101 and 96 gives 96.
        double minValue = data.getLowPrice();
        if (point == null || point.getPUBUIndex() == null || point.getPUBUIndex().size() == 0) {
            return minValue;
        }
        SparseArray<Double> value = point.getPUBUIndex();
        for (int i = 0; i < value.size(); ++i) {
            minValue = Math.min(minValue, value.valueAt(i));
        }
        return minValue;
    }
}
