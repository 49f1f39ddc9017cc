/*
 * Draws a three-dot figure: a segment from the first dot to the second, a second segment on to the
 * third, and horizontal lines at prices measured from the third dot by selected ratios of the
 * first move. Each ratio line is a ray to the right of the third dot (type 2) or a short segment
 * centred on it (type 3), with a price and ratio label placed by the line's label position
 * setting. drawPic stores the y of each drawn ratio line and the vertical span they cover, and
 * isClickPicInside tests taps against those stored values, so hit tests depend on the latest
 * drawing pass.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.EsRatioData;
import com.zenbenia.ui.kline.KLineMagnifierView;
import com.zenbenia.ui.kline.view.EsKLineBaseView;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * [功能说明]：角阳八浪线
 */
public class WaveLine extends BaseLineInfo implements EsILine {

    /**
     * Half width of the type 3 ratio segments around the third dot.
     */
    public static final float SEGMENT_LINE_WIDTH = getDimension(R.dimen.x50);
    /**
     * Each WaveLine keeps its own list; drawPic refills it with the y positions of this line's
     * ratio lines, and hit tests read it.
     */
    private final List<Float> mRatioLineYList = new ArrayList<>();         //过程中记录角阳白色线位置

    /**
     * Vertical span at the third dot's x covering its y and every recorded ratio line; both stay
     * -1 until the first complete draw.
     */
    private float mVerticalTop = -1;        //垂直线顶点
    private float mVerticalBottom = -1;     //垂直线底点

    WaveLine(EsAnalysisLine line) {
        setLine(line);
    }

    /**
     * While placing, markers follow the dot count: one dot alone, two dots with the first segment,
     * or three with the full figure.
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

        int dashIndex = getLine().getDashIndex();

        if (dotList.size() == 1) {
            // 绘制第一个点
            drawPoint(canvas, dotList.get(0));
        } else if (dotList.size() == 2) {
            // 绘制第一个点
            drawPoint(canvas, dotList.get(0));

            // 绘制第二个点
            drawPoint(canvas, dotList.get(1));
            drawLineSegment(canvas, dotList.get(0), dotList.get(1), dashIndex);
        } else {
            // 绘制第一个点
            drawPoint(canvas, dotList.get(0));

            // 绘制第二个点
            drawPoint(canvas, dotList.get(1));

            // 绘制第三个点
            drawPoint(canvas, dotList.get(2));
            // drawPic still returns early until the line holds its maximum dot count.
            drawPic(canvas, view, dashIndex);
        }
    }

    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView view) {
        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        if (dotList == null) {
            return;
        }

        // Finished lines need the full number of dots the line allows; fewer draws nothing.
        if (dotList.size() < getLine().getMaxLineDotNum()) {
            return;
        }

        initPaint();
        initWidthHeight(view);

        // 已完成线,绘制相关射线和文字信息
        int dashIndex = getLine().getDashIndex();
        drawPic(canvas, view, dashIndex);
    }

    @Override
    public boolean isClickPicInside(float x, float y) {
        if (getLine() == null) {
            return false;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        // Regions are tested in a fixed order, and the first region whose x range contains the tap
        // decides the answer alone.
        if (dotList == null || dotList.size() < 3) {
            return false;
        }

        // Only x is scaled by the line's scale; y is used as given.
        x = x * getLine().getScaleX();

        EsLineDot startDot = dotList.get(0);
        EsLineDot endDot = dotList.get(1);
        EsLineDot dotKing = dotList.get(2);

        float xKing = dotKing.getDrawX();

        // Near the third dot's x a tap counts only within the recorded vertical span widened by
        // CLICK_RADIUS.
        if (x > (xKing - CLICK_RADIUS) && x < (xKing + CLICK_RADIUS)) {
            // 判断垂直线的横向可点范围
            return y < (mVerticalBottom + CLICK_RADIUS)
                    && y > (mVerticalTop - CLICK_RADIUS);
        }

        float x1 = Math.min(startDot.getDrawX(), endDot.getDrawX());
        float x2 = Math.max(startDot.getDrawX(), endDot.getDrawX());

        // Within the first segment's x range widened by the radius, the result depends only on the
        // y distance to that segment's line.
        if (x > (x1 - CLICK_RADIUS) && x < (x2 + CLICK_RADIUS)) {
            // 判断线段的可点位置(点到线段)
            float k = (startDot.getDrawY() - endDot.getDrawY())
                    / (startDot.getDrawX() - endDot.getDrawX());
            // Example: dots at (0, 100) and (50, 50) give k = -1 and b = 100, so a tap at x = 20
            // is checked against y = 80.
            float b = endDot.getDrawY() - k * endDot.getDrawX();

            // 计算当前x点实际y值
            float y1 = k * x + b;  //计算出此x点真实线段y值

            return y <= (y1 + CLICK_RADIUS) && y >= (y1 - CLICK_RADIUS);
        }

        // The second segment, from the second dot to the third, is checked the same way.
        x1 = Math.min(endDot.getDrawX(), xKing);
        x2 = Math.max(endDot.getDrawX(), xKing);

        if (x > (x1 - CLICK_RADIUS) && x < (x2 + CLICK_RADIUS)) {
            // 判断线段的可点位置(点到线段)
            float k = (dotKing.getDrawY() - endDot.getDrawY())
                    / (dotKing.getDrawX() - endDot.getDrawX());
            float b = endDot.getDrawY() - k * endDot.getDrawX();

            // 计算当前x点实际y值
            float y1 = k * x + b;  //计算出此x点真实线段y值

            return y <= (y1 + CLICK_RADIUS) && y >= (y1 - CLICK_RADIUS);
        }

        float x3 = dotKing.getDrawX();

        // Ratio lines are limited by the third dot's x: type 2 only to its right, type 3 only
        // within SEGMENT_LINE_WIDTH of it; other types accept any x.
        if (getLine().getLineType() == 2) {
            // 如果是射线判断反响延长线
            if (x < x3) {
                return false;
            }
        } else if (getLine().getLineType() == 3) {
            // 如果是线 判断反响延长线的可点范围
            if (x > (x3 + SEGMENT_LINE_WIDTH) || x < (x3 - SEGMENT_LINE_WIDTH)) {
                return false;
            }
        }

        // Remaining taps hit when within CLICK_RADIUS of any y stored by the last drawPic; the
        // list is empty before the first draw.
        for (float dimensionY : mRatioLineYList) {
            // 判断每个维度线分析可点位置(点到线段)
            if (y > (dimensionY - CLICK_RADIUS) && y < (dimensionY + CLICK_RADIUS)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int isClickDot(float x, float y) {
        return getClickDot(x, y);
    }

    /**
     * Draws the two segments, the base line at the third dot, then one line and label per selected
     * ratio, and for type 3 a vertical line from the third dot to the outermost ratio line.
     */
    private void drawPic(Canvas canvas, EsKLineBaseView view, int dashIndex) {
        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        if (dotList == null) {
            return;
        }

        if (dotList.size() < getLine().getMaxLineDotNum()) {
            return;
        }
        // 已完成线,绘制相关线段和文字信息
        // 绘制第一条线
        drawLineSegment(canvas, dotList.get(0), dotList.get(1), dashIndex);

        // 绘制第二条线
        drawLineSegment(canvas, dotList.get(1), dotList.get(2), dashIndex);

        QuoteBetData bet = null;
        if (getLine().getContract() != null) {
            bet = new QuoteBetData(getLine().getContract());
        }

        // priceGap keeps the sign of the first move, and a ratio r maps to priceKing + r *
        // priceGap. E.g. prices 100, 120 and 110 give a gap of 20, so ratio 0.5 lands at 120 and
        // ratio 1 at 130.
        double priceGap = dotList.get(1).getPrice() - dotList.get(0).getPrice();
        float y1 = dotList.get(2).getDrawY(); // 第三个点对应的y位置
        float xKing = dotList.get(2).getDrawX(); // 第三个点对应的x位置
        double priceKing = dotList.get(2).getPrice(); // 第三个点对应的价格

        // The span starts at the third dot's own y so the vertical hit region always includes it.
        mVerticalTop = y1;
        mVerticalBottom = y1;

        if (getLine().getLineType() == 2) {
            // 以竖线的x, y坐标点作为射线的起点
            drawRayLine(canvas, xKing, y1, dashIndex);
        } else if (getLine().getLineType() == 3) {
            // 线段角阳白线
            drawSegmentLine(canvas, xKing - SEGMENT_LINE_WIDTH,
                    xKing + SEGMENT_LINE_WIDTH, y1, dashIndex);
        }

        float y2;
        // Cleared on every pass so the stored y values match only the ratios drawn this time.
        mRatioLineYList.clear();

        float rectYMin = Float.MAX_VALUE;    // 得出矩形最小y值
        float rectYMax = Float.MIN_VALUE;    // 得出矩形最大y值
        // 循环绘制维度线段和文字信息
        for (EsRatioData ratio : getLine().getRatioList()) {
            // Unselected ratios are neither drawn nor recorded.
            if (!ratio.isSelected()) {
                continue;
            }

            double ratioPrice = ratio.getRatio();
            // 转换对应价格
            ratioPrice = priceKing + ratioPrice * priceGap;

            // Price-to-y conversion depends on the view type; a view matching none of the four
            // checks leaves y2 at 0.
            if (view instanceof EsKLineDayView) {
                y2 = (float) ((EsKLineDayView) view).getMainY(ratioPrice);
            } else {
                y2 = 0;
            }

            if (view instanceof EsKLineMinView) {
                y2 = ((EsKLineMinView) view).getMainPriceY(ratioPrice);
            }

            if (view instanceof KLineMagnifierView) {
                y2 = (float) ((KLineMagnifierView) view).getMainY(ratioPrice);
            }

            if (view instanceof MultiChosenView) {
                y2 = ((MultiChosenView) view).getKLineHeight(ratioPrice);
            }

            // 记录每个维度对应的y坐标
            mRatioLineYList.add(y2);    //记录下过程中角阳白色线位置

            // 筛选出矩形最小y值
            rectYMin = Math.min(rectYMin, y2);
            // 筛选出矩形最大y值
            rectYMax = Math.max(rectYMax, y2);

            // 垂直线的最低和最高位置
            mVerticalTop = Math.min(y2, mVerticalTop);
            mVerticalBottom = Math.max(y2, mVerticalBottom);

            // The label position stays at 0, 0 when the position setting is neither 1 nor 2.
            float dimensionPriceX = 0;
            float dimensionPriceY = 0;
            StringBuilder builder = new StringBuilder();
            if (bet != null) {
                builder.append(bet.price2String(ratioPrice));
            } else {
                // Without a contract the price is rounded to a whole number and the ratio always
                // gets three decimals, e.g. price 120 with ratio 0.5 gives 120(0.500), using the
                // default locale's separator.
                builder.append(String.format(Locale.getDefault(), "%.0f", ratioPrice));
            }
            builder.append("(");
            builder.append(String.format(Locale.getDefault(), "%.3f", ratio.getRatio()));
            builder.append(")");

            if (getLine().getLineType() == 2) {
                // 绘制角阳白色线到每个维度线
                drawRayLine(canvas, xKing, y2, dashIndex);
                // Position 1 starts the label at the third dot; position 2 ends it at the view's
                // right edge by subtracting the measured text width.
                if (getLine().getDimensionPos() == 1) {
                    // 当前点位置靠左
                    dimensionPriceX = xKing;
                } else if (getLine().getDimensionPos() == 2) {
                    // 当前点位置靠右,本地计算文字框长度
                    dimensionPriceX = (mViewStartX + mMaxWidth
                            - mTextPaint.measureText(builder.toString()));
                }

                // Ray labels sit one dimension-resource step above their line.
                dimensionPriceY = y2 - getDimension(R.dimen.x6);

            } else if (getLine().getLineType() == 3) {
                // 线段角阳白线
                drawSegmentLine(canvas,
                        xKing - SEGMENT_LINE_WIDTH,
                        xKing + SEGMENT_LINE_WIDTH,
                        y2,
                        dashIndex);

                // Segment labels sit below their line, either ending at the segment's left end or
                // starting at its right end.
                dimensionPriceY = y2 + getDimension(R.dimen.x12);

                if (getLine().getDimensionPos() == 1) {
                    // 当前点位置靠左
                    dimensionPriceX = xKing - SEGMENT_LINE_WIDTH - mTextPaint.measureText(builder.toString());
                } else if (getLine().getDimensionPos() == 2) {
                    // 当前点位置靠右
                    dimensionPriceX = xKing + SEGMENT_LINE_WIDTH;
                }
            }

            // 射线文字靠右时超过点坐标,停止绘制
            if (getLine().getDimensionPos() == 2
                    && getLine().getLineType() == 2) {
                // A right-aligned ray label that would start left of the third dot ends the whole
                // pass, so later ratios are neither drawn nor recorded in mRatioLineYList or the
                // vertical span.
                if (dimensionPriceX < xKing) {
                    return;
                }
            }

            // 文字未隐藏时绘制
            if (getLine().getDimensionPos() != 0) {
                // Position 0 draws the lines but hides the label.
                canvas.drawText(builder.toString(), dimensionPriceX, dimensionPriceY, mTextPaint);
            }
        }

        // Type 3 adds a vertical line at the third dot's x, running from its y to the outermost
        // ratio line.
        if (getLine().getLineType() == 3) {
            // 角阳白线的白色竖线
            // 取得的矩形高点或者低点+竖线起点的xy值，绘制成白线竖线
            float lineLeft = xKing;
            float lineTop;

            // A rising first move (positive gap) uses the smallest recorded y, any other move the
            // largest.
            if (priceGap > 0) {
                // 定义为向上的趋势线
                lineTop = rectYMin;
            } else {
                lineTop = rectYMax;
            }
            // 由矩形的高点绘制至竖线的起点
            drawSegmentBiasLine(canvas,
                    lineLeft,
                    lineTop,
                    lineLeft,
                    y1,
                    dashIndex);
        }
    }
}
