/*
 * Draws a two-dot trend line as a full line across the view, a ray, or a segment depending on the
 * line type, and tests taps against it. drawPic derives the slope and intercept from the two dots'
 * draw coordinates and stores them in fields that isClickPicInside reads, so a hit test reflects
 * the latest drawing pass. A pair of dots with the same x is drawn as a full-height vertical line
 * whatever the type.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

import java.util.ArrayList;

/**
 * [功能说明]：趋势线
 */
public class TrendLine extends BaseLineInfo implements EsILine {

    /**
     * Slope and intercept of y = kx + b through the two dots in draw coordinates; set on each
     * drawPic and read by the hit test, both 0 before the first draw.
     */
    private float mLineK = 0; // 斜率
	private float mLineB = 0; // 截距

    TrendLine(EsAnalysisLine line) {
        setLine(line);
    }

    /**
     * A single dot only shows its marker; the line appears once a second dot exists.
     */
    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView view) {
        if (getLine() == null) {
            return;
        }

        if (getLine().getLineDotList() == null
                || getLine().getLineDotList().size() == 0) {
            return;
        }

        initPaint();
        initWidthHeight(view);

        // 绘制第一个点
        drawPoint(canvas, getLine().getLineDotList().get(0));

        if (getLine().getLineDotList().size() > 1) {
            // 绘制第二个点
            drawPoint(canvas, getLine().getLineDotList().get(1));
            drawPic(canvas, getLine().getLineDotList());
        }
    }

    /**
     * Finished lines draw only the line, without dot markers, and need at least two dots.
     */
    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView view) {
        if (getLine() == null) {
            return;
        }

        if (getLine().getLineDotList() == null) {
            return;
        }

        if (getLine().getLineDotList().size() < 2) {
            return;
        }

        initPaint();
        initWidthHeight(view);

        // 已完成线,绘制线段
        drawPic(canvas, getLine().getLineDotList());
    }

    @Override
    public boolean isClickPicInside(float x, float y) {
        if (getLine() == null) {
            return false;
        }

        if (getLine().getLineDotList() == null) {
            return false;
        }

        if (getLine().getLineDotList().size() < 2) {
            return false;
        }

        EsLineDot ggLineDot1 = getLine().getLineDotList().get(0);
        EsLineDot ggLineDot2 = getLine().getLineDotList().get(1);

        // x1 and x2 here are the left and right dot x values, not the first and second dot.
        float x1 = Math.min(ggLineDot1.getDrawX(), ggLineDot2.getDrawX());
        float x2 = Math.max(ggLineDot1.getDrawX(), ggLineDot2.getDrawX());

        // Only x is scaled by the line's scale before comparing with draw coordinates; y is used
        // as given.
        x = x * getLine().getScaleX();
        // Vertical case: a tap within CLICK_RADIUS of the shared x is judged by line type, and
        // type 1 accepts any y.
        if (x1 == x2 && x < (x1 + CLICK_RADIUS) && x > (x1 - CLICK_RADIUS)) {
            // 垂直线
            int lineType = getLine().getLineType();
            if (lineType == 1) {
                // 直线
                return true;
            }

            float y1 = ggLineDot1.getDrawY();
            float y2 = ggLineDot2.getDrawY();

            // Type 2 follows the ray from the first dot: for y1 < y2 it accepts y from y1 minus
            // the radius toward larger y, otherwise y up to y1 plus the radius.
            if (lineType == 2) {
                // 射线
                if (y1 < y2) {
                    // 判断向上向下射线 射线向下
                    return y > (y1 - CLICK_RADIUS);
                } else {
                    // 射线向上
                    return y < (y1 + CLICK_RADIUS);
                }
            }

            // Type 3 accepts y from the smaller dot y minus the radius up to the larger dot y.
            if (lineType == 3) {
                // 线段
                return y > (Math.min(y1, y2) - CLICK_RADIUS)
                        && y < Math.max(y1, y2);
            }
        }

        // Horizontal case, for every line type: the tap must be within CLICK_RADIUS in y and
        // strictly between the two dot x values, with no radius margin in x. Taps past this test
        // are checked against the stored y = kx + b along the whole line.
        if (ggLineDot1.getDrawY() == ggLineDot2.getDrawY()) {
            //水平线
            if (y < (ggLineDot1.getDrawY() - CLICK_RADIUS)
                    || y > (ggLineDot1.getDrawY() + CLICK_RADIUS)) {
                return false;
            }

            return x > x1 && x < x2;
        }

        // 绘制直线(不是射线),计算公式y=kx+b
        float lineY = x * mLineK + mLineB;

        // 满足点击范围，选中线段
        return y <= (lineY + CLICK_RADIUS) && y >= (lineY - CLICK_RADIUS);
    }

    @Override
    public int isClickDot(float x, float y) {
        return getClickDot(x, y);
    }

    /**
     * Recomputes the stored slope and intercept before drawing, then chooses the shape from the
     * line type.
     */
    private void drawPic(Canvas canvas, ArrayList<EsLineDot> dotList) {
        float x1 = dotList.get(0).getDrawX();    //第一条线x坐标起点
        float y1 = dotList.get(0).getDrawY();    //第一条线y坐标起点
        float x2 = dotList.get(1).getDrawX();    //第一条线x坐标终点
        float y2 = dotList.get(1).getDrawY();    //第一条线y坐标终点
        float deltaY = y1 - y2;
        float deltaX = x1 - x2;
        // For dots (10, 20) and (50, 60), k = (20 - 60) / (10 - 50) = 1 and b = 20 - 1 * 10 = 10.
        // Equal x values make this division infinite or NaN, and the vertical case below returns
        // before k is used for drawing.
        mLineK = deltaY / deltaX;
        mLineB = dotList.get(0).getDrawY() - mLineK * dotList.get(0).getDrawX();
        float xStart;
        float yStart;
        float xEnd;
        float yEnd;

        // Dots with the same x: one line at x1 from y 0 to mMaxHeight, with no ray or segment
        // handling.
        if (deltaX == 0) {
            canvas.drawLine(x1, 0, x1, mMaxHeight, mLinePaint);
            return;
        }

        int dashIndex = getLine().getDashIndex();
        // The end point sits on the line at the view's right edge, mViewStartX plus mMaxWidth.
        xStart = mViewStartX;
        xEnd = xStart + mMaxWidth;
        yEnd = mLineB + mLineK * xEnd; // 以view终点进行绘制直线

        // xRay is the left dot's x; startDot is the dot whose x equals it, taking the first dot
        // when both match.
        float xRay = Math.min(dotList.get(0).getDrawX(), dotList.get(1).getDrawX());
        // 以较小x值对应点记录y值
        EsLineDot startDot = xRay == dotList.get(0).getDrawX() ? dotList.get(0) : dotList.get(1);
        float yRay = startDot.getDrawY();

        // Any type other than 2 or 3 draws the full line from the view's left edge to its right
        // edge.
        switch (getLine().getLineType()) {
            default:
                // 绘制直线(不是射线),计算公式y=mLineK*x+mLineB(x为view上已
                // 绘制点起始x)

                // 绘制初始点到view右边点直线
                xStart = mViewStartX; // 改变模拟的直线起点为view左边点
                yStart = mLineB + mLineK * xStart; // 以view起点进行绘制直线
                drawStraightBiasLine(canvas, yStart, xEnd, yEnd, dashIndex);
                break;

            // Type 2: when the second dot lies left of the first, the drawn part runs from x = 0,
            // where the line's y equals mLineB, to the first dot, and the method ends there;
            // otherwise the ray starts at the left dot and reaches yEnd at the right edge.
            case 2:
                // 射线
                if (dotList.get(1).getDrawX()
                        < dotList.get(0).getDrawX()) {

                    // 实际为绘制从view左边点到第一个点坐标的线段
                    yStart = mLineB;
                    canvas.drawLine(
                            0, yStart, dotList.get(0).getDrawX(),
                            dotList.get(0).getDrawY(),
                            mLinePaint
                    );
                    return;
                }

                // 以较小x值对应的点为起点绘制射线
                drawRayBiasLine(canvas, dashIndex, xRay, yRay, yEnd);
                break;

            // Type 3 draws only between the two dots.
            case 3:
                // 线段
                drawSegmentBiasLine(canvas,
                        dotList.get(0).getDrawX(),
                        dotList.get(0).getDrawY(),
                        dotList.get(1).getDrawX(),
                        dotList.get(1).getDrawY(),
                        dashIndex);

                break;
        }
    }
}
