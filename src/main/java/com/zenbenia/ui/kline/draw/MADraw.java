/*
 * Draws moving-average lines over the main price chart and their value readouts, one line per MA
 * parameter taken from the shared K-line data. Parameter i pairs with key i of the entity's MA
 * SparseArray, and its line and readout text use the same paint. drawTopValue can split the
 * readouts over two rows: a first-row call records in mIndex where it ran out of screen width and
 * sets the double-line flag, and a later second-row call resumes from mIndex. The value range also
 * takes in the bar's high and low prices.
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

public class MADraw extends BaseDrawInfo implements IKLineDraw {

    private static final String TAG = "MADraw";
    private final Contract mContact;
    /**
     * Index of the first MA parameter that did not fit on the first readout row. A first-row
     * drawTopValue call writes it, and the next second-row call reads it, so the second row relies
     * on that order.
     */
    private int mIndex = 0;
    /**
     * In portrait only the first 8 parameters are drawn. mPaints holds exactly 8 paints, and
     * parameter index i selects paint i modulo the paint count.
     */
    private static int NOT_ISLAND_PARAMS_SIZE = 8;
    /**
     * Snapshot of the MA parameter list taken at construction, so entries added to or removed from
     * the shared data later do not change its size.
     */
    private ArrayList<KLineParam> mParams = new ArrayList<>();
    private ArrayList<Paint> mPaints = new ArrayList<>();
    private short pricePrec;

    MADraw(Contract contract) {
        mParams.addAll(EsKLineData.getInstance().getParamsOfKey("MA"));
        mPaints.add(mMinPaint);
        mPaints.add(mMidPaint);
        mPaints.add(mMaxPaint);
        mPaints.add(mFourthPaint);
        mPaints.add(mFifthPaint);
        mPaints.add(mSixthPaint);
        mPaints.add(mSeventhPaint);
        mPaints.add(mEighthPaint);

        if (contract != null) {
            this.mContact = contract;
        } else {
            this.mContact = EsKLineData.getInstance().getContract();
        }
        pricePrec = mContact.getCommodity().getPricePrec();
    }

    @Override
    public void drawTranslated(float lastX, float currentX, Canvas canvas, EsKLineIndexBaseView view, int position) {
        if (position == 0) {
            EsLog.w(TAG, "drawTranslated position is 0, return");
            return;
        }

        KLineEntity lastPoint = view.getAdapterKLineEntity(position - 1);
        KLineEntity currentPoint = view.getAdapterKLineEntity(position);

        if (lastPoint == null || currentPoint == null) {
            EsLog.w(TAG, "drawTranslated lastPoint is null, return");
            return;
        }

        SparseArray<Double> lastSparseArray = lastPoint.getMAIndex();
        SparseArray<Double> curSparseArray = currentPoint.getMAIndex();
        for (int i = 0; i < mParams.size(); i++) {
            if (!EsKLineData.getInstance().isLand() && i >= NOT_ISLAND_PARAMS_SIZE) {
                return;
            }

            // A parameter value of 0 hides that line, and a line is drawn only when both bars hold
            // a value under key i. getValue() must parse as an int, or parseInt throws
            // NumberFormatException.
            if (Integer.parseInt(mParams.get(i).getValue()) != 0 && lastSparseArray.indexOfKey(i) >= 0 && curSparseArray.indexOfKey(i) >= 0) {
                double lastValue = lastSparseArray.get(i);
                double curValue = curSparseArray.get(i);
                view.drawMainLine(canvas, mPaints.get(i % mPaints.size()), lastX, lastValue, currentX, curValue);
            }
        }
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int position, float x, float y) {
        String text;
        KLineEntity entity = view.getAdapterKLineEntity(position);

        if (entity == null) {
            EsLog.i(TAG, "drawTopValue data is invalid, return");
            entity = new KLineEntity();
        }
        // 获取屏幕宽度
        int widthPX = DensityUtils.getDisplayWidth(view.getContext());
        // 所有MA指标
        SparseArray<Double> sparseArray = entity.getMAIndex();
        // The row mode comes from the shared K-line data. When it is false, this call draws the
        // first row and decides whether a second row is needed; when it is true, it draws the rest
        // starting from mIndex.
        if (!EsKLineData.getInstance().getIsSecondLineTopValue()) {

            // MA(A,M)
            text = "MA ";

            for (int i = 0; i < mParams.size(); i++) {
                if (sparseArray.indexOfKey(i) >= 0) {
                    double value = sparseArray.get(i);
                    text += mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), value, pricePrec) + "   ";
                    // 判断MA遍历之后的text数据属于第一行还是第二行
                    if (mMinPaint.measureText(text) + x > widthPX && !EsKLineData.getInstance().isLand()) {
                        // In portrait, once the text would pass the screen width, entry i is left
                        // for the second row and first-row drawing stops. For example, x = 20 with
                        // 1070 px of text on a 1080 px screen gives 1090 > 1080.
                        this.mIndex = i;
                        // 第一行需要绘制 剩余主图指标坐标
                        EsKLineData.getInstance().setDoubleLineMain(true);
                        return;
                    }

                    // Only the first entry carries the "MA " prefix. The text is cleared after
                    // drawing so each later entry is measured on its own, always with mMinPaint
                    // widths, whatever paint draws it.
                    canvas.drawText(text, x, y, mPaints.get(i % mPaints.size()));
                    x += mMinPaint.measureText(text);
                    // 后续无需叠加 MA
                    text = "";
                }
            }
            // 直接没有超过一行，所以 单行主图指标坐标
            EsKLineData.getInstance().setDoubleLineMain(false);
        } else {
            // MA Value 展示价格位数
            for (int i = this.mIndex; i < mParams.size(); i++) {
                // The second row starts at the parameter saved in mIndex and does not check the
                // width again.
                if (sparseArray.indexOfKey(i) >= 0) {
                    double value = sparseArray.get(i);
                    text = mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), value, pricePrec) + "    ";
                    canvas.drawText(text, x, y, mPaints.get(i % mPaints.size()));
                    x += mMinPaint.measureText(text);
                }
            }
        }
    }

    @Override
    public double getMaxValue(HisQuoteData data, KLineEntity entity) {
        // Without bar data, the max is Double.MIN_VALUE and the min is Double.MAX_VALUE. Otherwise
        // the range spans the high or low price and every MA value present, or the price alone
        // when the entity has no MA values.
        if (data == null) {
            return Double.MIN_VALUE;
        }

        if (entity != null && entity.getMAIndex() != null && entity.getMAIndex().size() != 0) {

            double maxValue = data.getHighPrice();
            SparseArray<Double> sparseArray = entity.getMAIndex();
            for (int i = 0; i < sparseArray.size(); i++) {
                maxValue = Math.max(maxValue, sparseArray.valueAt(i));
            }
            return maxValue;

        } else {
            return data.getHighPrice();
        }
    }

    @Override
    public double getMinValue(HisQuoteData data, KLineEntity entity) {
        if (data == null) {
            return Double.MAX_VALUE;
        }

        if (entity != null && entity.getMAIndex() != null && entity.getMAIndex().size() != 0) {

            double minValue = data.getLowPrice();
            SparseArray<Double> sparseArray = entity.getMAIndex();
            for (int i = 0; i < sparseArray.size(); i++) {
                minValue = Math.min(minValue, sparseArray.valueAt(i));
            }
            return minValue;

        } else {
            return data.getLowPrice();
        }
    }

    /**
     * Applies the same width test as the first readout row of drawTopValue, without drawing and
     * without the portrait check, so it can also return true in landscape. It returns true at the
     * first entry that would end past the screen width.
     */
    @Override
    public boolean isDoubleLine(EsKLineIndexBaseView view, int position, float x) {

        KLineEntity entity = view.getAdapterKLineEntity(position);
        if (entity == null) {
            entity = new KLineEntity();
        }
        // 获取屏幕宽度
        int widthPX = DensityUtils.getDisplayWidth(view.getContext());
        // 所有MA指标
        SparseArray<Double> sparseArray = entity.getMAIndex();

        // MA(A,M)
        String text = "MA ";

        for (int i = 0; i < mParams.size(); i++) {
            if (sparseArray.indexOfKey(i) >= 0) {
                double value = sparseArray.get(i);
                text += mParams.get(i).getValue() + ":" + EsDataApi.formatPriceWithPricePrec(mContact.getCommodity(), value, pricePrec)+ "   ";

                // 判断MA遍历之后的text数据属于第一行还是第二行
                if (mMinPaint.measureText(text) + x > widthPX) {
                    return true;
                }
                x += mMinPaint.measureText(text);
                // 后续无需叠加 MA
                text = "";
            }
        }
        return false;
    }
}
