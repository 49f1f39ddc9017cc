/*
 * Draws a measuring tool from two placed dots: a vertical leg at the first dot's x reaching the
 * second dot's y, a horizontal leg across to the second dot, and tick marks on that leg. The
 * finished figure is labelled with the number of bars and days between the dots, the summed and
 * averaged volume of those bars, and the change in position from the first dot's bar to the
 * second's. Bar indexes and quote data come from whichever of the day, magnifier or multi-chosen
 * views is passed in, and hit tests reuse the dots' stored draw coordinates.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.KLineMagnifierView;
import com.zenbenia.ui.kline.view.EsKLineBaseView;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;

import java.math.BigInteger;
import java.util.List;

/**
 * [功能说明]：时间线段
 */
public class TimeLine extends BaseLineInfo implements EsILine {

    /**
     * Label text starts two of these paddings right of the leftmost dot, and the lower label
     * placement is shifted up by it.
     */
    public static final float TEXT_PADDING = getDimension(R.dimen.x6);

    TimeLine(EsAnalysisLine line) {
        setLine(line);
    }

    /**
     * While the line is being placed, each dot gets a marker and the full figure is added once a
     * second dot exists; a single dot only shows its marker.
     */
    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView view) {
        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        if (dotList == null || dotList.size() == 0) {
            return;
        }

        initPaint();
        initWidthHeight(view);

        // 绘制第一个点
        drawPoint(canvas, dotList.get(0));

        if (dotList.size() > 1) {
            // 绘制第二个点
            drawPoint(canvas, dotList.get(1));
            drawPic(canvas, dotList, view);
        }
    }

    /**
     * Redraws a finished line without dot markers; fewer than two dots draws nothing.
     */
    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView view) {
        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        if (dotList == null || dotList.size() == 0) {
            return;
        }

        initPaint();
        initWidthHeight(view);

        if (dotList.size() > 1) {
            drawPic(canvas, dotList, view);
        }
    }

    @Override
    public boolean isClickPicInside(float x, float y) {
        if (getLine() == null) {
            return false;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        if (dotList == null || dotList.size() < 2) {
            return false;
        }

        // Only x is multiplied by the line's scale before comparing with draw coordinates; y is
        // compared as given.
        x = x * getLine().getScaleX();
        float x1 = dotList.get(0).getDrawX();
        float y1 = dotList.get(0).getDrawY();
        float x2 = dotList.get(1).getDrawX();
        float y2 = dotList.get(1).getDrawY();

        // First band: within CLICK_RADIUS of the horizontal leg at y2, across the dots' x range
        // widened by the radius. E.g. dots at x 100 and 40 with radius 10 accept x from 30 to 110.
        if (x > (Math.min(x1, x2) - CLICK_RADIUS)
                && x < (Math.max(x1, x2) + CLICK_RADIUS)
                && y < (y2 + CLICK_RADIUS)
                && y > (y2 - CLICK_RADIUS)) {
            // 判断水平线 横向可点范围
            return true;
        }

        // Second band, tested only when the first fails: within CLICK_RADIUS of the vertical leg
        // at x1, between the two dots' y values widened by the radius.
        return y < (Math.max(y1, y2) + CLICK_RADIUS)
                && y > (Math.min(y1, y2) - CLICK_RADIUS)
                && x < (x1 + CLICK_RADIUS)
                && x > (x1 - CLICK_RADIUS);
    }

    @Override
    public int isClickDot(float x, float y) {
        return getClickDot(x, y);
    }

    private void drawPic(Canvas canvas, List<EsLineDot> dotList, EsKLineBaseView view) {
        if (dotList.size() < 2) {
            return;
        }

        float x1 = dotList.get(0).getDrawX();
        float y1 = dotList.get(0).getDrawY();
        float x2 = dotList.get(1).getDrawX();
        float y2 = dotList.get(1).getDrawY();

        // [重要]：完成线时,绘制竖线
        canvas.drawLine(x1, y1,
                x1, y2,
                mLinePaint);

        // [重要]：完成线时,绘制横线
        canvas.drawLine(x2, y2,
                x1, y2,
                mLinePaint);

        // 计算横线宽度
        float lineWidth = Math.abs(x2 - x1);
        // flg sets the tick direction: ticks run toward larger y when the horizontal leg is at or
        // below the first dot and toward smaller y when it is above, so they point away from the
        // vertical leg.
        int flg = 1;
        if (y2 < y1) {
            flg = -1;
        }
        // 绘制短竖线
        canvas.drawLine(x1, y2,
                x1, (y2 + TINY_LINE * flg),
                mLinePaint);
        // 绘制短竖线
        canvas.drawLine(x2, y2,
                x2, (y2 + TINY_LINE * flg),
                mLinePaint);
        // 绘制短竖线
        float xf = x1 > x2 ? x2 : x1;
        // The two middle ticks split the horizontal leg into thirds from its left end; e.g. x1 =
        // 90 and x2 = 30 give a width of 60 and ticks at 50 and 70 besides the ends.
        xf = xf + lineWidth / 3;
        canvas.drawLine(xf, y2,
                xf, (y2 + TINY_LINE * flg),
                mLinePaint);
        // 绘制短竖线
        xf = xf + lineWidth / 3;
        canvas.drawLine(xf, y2,
                xf, (y2 + TINY_LINE * flg),
                mLinePaint);

        // Both indexes stay 0 when the view is none of the three known types, which yields a count
        // of one bar.
        int minIndex = 0;
        int maxIndex = 0;

        String stamp1 = dotList.get(0).getDateTimeStamp();
        String stamp2 = dotList.get(1).getDateTimeStamp();

        // Day and multi-chosen views look bars up by the stamp parsed as a long, so stamps must be
        // numeric there; the magnifier takes the string as is.
        if (view instanceof EsKLineDayView) {
            EsKLineDayView dayView = (EsKLineDayView) view;
            minIndex = dayView.getChoseTimeIndex(Long.parseLong(stamp1));
            maxIndex = dayView.getChoseTimeIndex(Long.parseLong(stamp2));
        }

        if (view instanceof KLineMagnifierView) {
            KLineMagnifierView magnifierView = (KLineMagnifierView) view;
            minIndex = magnifierView.getSelectIndex(stamp1);
            maxIndex = magnifierView.getSelectIndex(stamp2);
        }

        if (view instanceof MultiChosenView) {
            MultiChosenView multiChosenView = (MultiChosenView) view;
            minIndex = multiChosenView.getKLineIndex(Long.parseLong(stamp1));
            maxIndex = multiChosenView.getKLineIndex(Long.parseLong(stamp2));
        }

        // 记录第一个点的索引
        int firstIndex = minIndex;
        int days;
        // Orders the indexes so the loop below runs low to high and calculateDays gets the stamp
        // of the lower index first; firstIndex keeps the first dot's index so the swap can be
        // detected later.
        if (minIndex < maxIndex) {
            days = calculateDays(stamp1, stamp2);
        } else {
            days = calculateDays(stamp2, stamp1);
            int temp = minIndex;
            minIndex = maxIndex;
            maxIndex = temp;
        }

        // Inclusive count: dots on bars 5 and 8 give 4 bars.
        int bars = maxIndex - minIndex + 1;
        String dimension = bars + "根(" + days + "天)";
        float dimensionX = Math.min(x1, x2);
        dimensionX = dimensionX + 2 * TEXT_PADDING;

        float dimensionY;
        // Three text rows are drawn TEXT_SIZE apart starting at dimensionY. When the horizontal
        // leg is at or below the first dot the rows sit above it, the last ending at y2 minus
        // TINY_LINE; otherwise they start just past the ticks.
        if (y2 >= y1) {
            dimensionY = y2 - TEXT_SIZE * 2 - TINY_LINE;
        } else {
            dimensionY = y2
                    + TINY_LINE
                    - TEXT_PADDING
                    + TEXT_SIZE; //预留文字偏移
        }

        canvas.drawText(dimension, dimensionX, dimensionY, mTextPaint);

        // Sums volume over every bar from minIndex to maxIndex and keeps the positions of the two
        // end bars; bars with no data are skipped, and a missing end bar leaves its position at
        // zero.
        BigInteger total;
        HisQuoteData klineData;
        BigInteger startPosition = new BigInteger("0");
        BigInteger endPosition = new BigInteger("0");
        total = new BigInteger("0");
        for (int i = minIndex; i <= maxIndex; i++) {

            klineData = null;
            if (view instanceof EsKLineDayView) {
                klineData = (HisQuoteData) view.getItem(i);
            }
            if (view instanceof KLineMagnifierView) {
                klineData = (HisQuoteData) view.getItem(i);
            }
            if (view instanceof MultiChosenView) {
                MultiChosenView multiChosenView = (MultiChosenView) view;
                klineData = multiChosenView.getAdapterHisQuoteData(i);
            }

            if (klineData != null) {
                total = total.add(klineData.getVolume());
                if (i == minIndex) {
                    startPosition = klineData.getPosition();
                }
                if (i == maxIndex) {
                    endPosition = klineData.getPosition();
                }
            }
        }

        // 绘制成交量等文字
        float textY = dimensionY + TEXT_SIZE;
        float textX = dimensionX;

        // A contract on the line enables QuoteBetData formatting of the quantities; without one
        // the raw numbers are printed.
        QuoteBetData bet = null;
        if (getLine().getContract() != null) {
            bet = new QuoteBetData(getLine().getContract());
        }

        String text;
        if (bet != null) {
            // The average uses integer division before the cast, so a total of 1000 over 3 bars
            // shows 333.
            text = bet.dealLargeQty(total)
                    + "手(均量"
                    + bet.dealLargeQty((double) (total.intValue() / bars))
                    + "手)";
        } else {
            text = total + "手(均量" + total.intValue() / bars + "手)";
        }
        canvas.drawText(text, textX, textY, mTextPaint);
        textY = textY + TEXT_SIZE;
        // 绘制持仓变化
        BigInteger chosePosition;
        // Unswapped indexes mean the first dot is at the lower index; either way the result is the
        // second dot's bar position minus the first dot's, e.g. 500 then 450 gives -50.
        if (minIndex == firstIndex) {
            chosePosition = endPosition.subtract(startPosition);
        } else {
            chosePosition = startPosition.subtract(endPosition);
        }
        int symbol = chosePosition.compareTo(BigInteger.ZERO);
        text = chosePosition.toString();

        // Only a positive change takes the increase label; zero and negative values take the
        // decrease label.
        if (symbol > 0) {
            text = text + "手(增仓)";
        } else {
            text = text + "手(减仓)";
        }

        canvas.drawText(text, textX, textY, mTextPaint);
    }
}
