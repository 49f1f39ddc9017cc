/*
 * Draws an arrow as a segment between the first two dots of an analysis line, with an arrowhead at
 * the second dot, and decides whether a touch hits it. drawPicture draws the segment and head and
 * also stores the line equation and the arrowhead path in fields. isClickPicInside reads those
 * fields, so its answer reflects the most recent draw. While the line is being placed, drawLinePic
 * also marks the dots, whereas drawLineDonePic draws only the arrow.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

import java.util.List;

/**
 * 箭头线
 **/
public class ArrowLine extends BaseLineInfo implements EsILine {
    /**
     * Outline of the most recently drawn sloped arrowhead, used for hit testing.
     */
    private Path mPath = new Path();
    /**
     * Assigned only when the segment is neither horizontal nor vertical.
     */
    private float mLineK, mLineB;  // y = k * x + b 直线方程

    ArrowLine(EsAnalysisLine line) {
        setLine(line);
    }

    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView baseView) {
        if(getLine() == null){
            return;
        }
        List<EsLineDot> dotList = getLine().getLineDotList();
        if(dotList== null || dotList.size() == 0){
            return;
        }
        initPaint();
        initWidthHeight(baseView);
        drawPoint(canvas, dotList.get(0));

        // A single dot shows only its marker; the arrow needs two dots.
        if(dotList.size() == 1) {
            drawPoint(canvas, dotList.get(0));
        } else if(dotList.size() >= 2) {
            drawPoint(canvas, dotList.get(0));
            drawPoint(canvas, dotList.get(1));
            drawPicture(canvas);
        }
    }

    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView baseView) {
        if(getLine() == null){
            return;
        }
        List<EsLineDot> dotList = getLine().getLineDotList();
        if(dotList== null || dotList.size() < 2){
            return;
        }
        initPaint();
        initWidthHeight(baseView);
        drawPicture(canvas);
    }

    @Override
    public boolean isClickPicInside(float x, float y) {
        if(getLine() == null){
            return false;
        }
        if(getLine().getLineDotList() == null ||  getLine().getLineDotList().size() < 2){
            return false;
        }
        RectF rectF = new RectF();
        // The region is clipped to the path's bounds, so only the arrowhead triangle counts as
        // inside.
        mPath.computeBounds(rectF, true);
        Region region = new Region();
        region.setPath(mPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        // Touch x is multiplied by the line's horizontal scale before it is compared with drawn
        // coordinates.
        x = x * getLine().getScaleX();
        EsLineDot dotBegin = getLine().getLineDotList().get(0);
        EsLineDot dotEnd = getLine().getLineDotList().get(1);
        float max = Math.max(dotBegin.getDrawX(), dotEnd.getDrawX());
        float min = Math.min(dotBegin.getDrawX(), dotEnd.getDrawX());
        // For a vertical line, a hit lies within CLICK_RADIUS horizontally and within the endpoint y values.
        if (dotBegin.getDrawX() == dotEnd.getDrawX()) {
            return Math.abs(x - max) <= CLICK_RADIUS
                    && y >= Math.min(dotBegin.getDrawY(), dotEnd.getDrawY())
                    && y <= Math.max(dotBegin.getDrawY(), dotEnd.getDrawY());
        }
        // Other clicks outside the segment's horizontal span are rejected.
        if(x > max || x < min){
            return false;
        }

        // For a horizontal segment, a hit lies within CLICK_RADIUS vertically and strictly between
        // the endpoints.
        if (dotBegin.getDrawY() == dotEnd.getDrawY()) {
            if (y < dotBegin.getDrawY() - CLICK_RADIUS || y > dotBegin.getDrawY() + CLICK_RADIUS){
                return false;
            }

            return x > min && x < max;
        } else {
            // For a sloped segment, a hit lies within CLICK_RADIUS vertically of the line at x, or
            // inside the arrowhead triangle.
            float lineK_y = mLineK * x + mLineB;
            boolean inLinePic = y <= lineK_y + CLICK_RADIUS && y >= lineK_y - CLICK_RADIUS;    // 是否点击在线上
            return region.contains((int) x, (int) y) || inLinePic; // 是否点击该图形内部或者线上
        }
    }


    @Override
    public int isClickDot(float x, float y) {

        return getClickDot(x, y);
    }

    private void drawPicture(Canvas canvas) {
        if (getLine() == null) {
            return;
        }
        if (getLine().getLineDotList() == null || getLine().getLineDotList().size() < 2) {
            return;
        }

        int dashType = getLine().getDashIndex();  // 划线样式
        EsLineDot dotBegin = getLine().getLineDotList().get(0);
        EsLineDot dotEnd = getLine().getLineDotList().get(1);

        drawLineSegment(canvas, dotBegin, dotEnd, dashType);   // 画线段

        float dotLength_y = dotBegin.getDrawY() - dotEnd.getDrawY();
        float dotLength_x = dotBegin.getDrawX() - dotEnd.getDrawX();
        // Arrowhead size is one seventh of the horizontal span; for example, a span 70 px wide
        // gives 10.
        float mArrowLength =  Math.abs(dotLength_x) / 7;

        // X position one arrow length back from the end, on the side toward the start.
        float dotX = dotBegin.getDrawX() < dotEnd.getDrawX() ?
                dotEnd.getDrawX() - mArrowLength : dotEnd.getDrawX() + mArrowLength;
        // For a horizontal segment, two strokes run from half an arrow length above and below that
        // point and meet at the end.
        if(dotLength_y ==0){           //  直线  水平
            float drawY = dotEnd.getDrawY() - (mArrowLength / 2) ;
            float drawYDwon = dotEnd.getDrawY() + (mArrowLength / 2) ;

            mLinePaint.setPathEffect(getDashType(dashType));
            canvas.drawLine(dotX, drawY, dotEnd.getDrawX(), dotEnd.getDrawY(), mLinePaint);
            canvas.drawLine(dotX, drawYDwon, dotEnd.getDrawX(), dotEnd.getDrawY(), mLinePaint);
            mLinePaint.setPathEffect(null);
            return;
        }
        // For a vertical segment, the strokes start TINY_LINE to the left and right, one seventh
        // of the vertical span back toward the start.
        if(dotLength_x ==0){         // 垂直
            float drawY = dotEnd.getDrawY() + (dotLength_y / 7);
            float drawXLeft = dotEnd.getDrawX() - TINY_LINE;
            float drawXRight = dotEnd.getDrawX() + TINY_LINE;

            canvas.drawLine(drawXLeft, drawY, dotEnd.getDrawX(), dotEnd.getDrawY(), mLinePaint);
            canvas.drawLine(drawXRight, drawY, dotEnd.getDrawX(), dotEnd.getDrawY(),  mLinePaint);
            return;
        }

        mLineK = dotLength_y / dotLength_x;                      // 斜率 y = kx +b
        mLineB = dotBegin.getDrawY() - mLineK * dotBegin.getDrawX();
        // The head's base lies on the perpendicular through the line's point at dotX, and drawY is
        // that perpendicular's intercept.
        float k1 = -1 / mLineK;                                 // 垂直线斜率
        float drawY = mLineK * dotX + mLineB- k1 * dotX;        // 垂线的截距
        float drawTinyY = TINY_LINE;

        // For steep lines, the offset is scaled by the slope so the head stays visibly wide.
        if (Math.abs(mLineK) > 1) {                            // 斜率大于1时按斜率放大垂线偏移量
            drawTinyY = mLineK * TINY_LINE;
        }

        // Each base corner is where the perpendicular meets the line shifted by +drawTinyY (first
        // corner) or -drawTinyY (second): solving k x + b ± t = k1 x + drawY for x.
        float drawX11 = (drawY - mLineB - drawTinyY) / (mLineK - k1);
        float drawY11 = k1 * drawX11 + drawY;

        float drawX12 = (drawY - mLineB + drawTinyY) / (mLineK - k1);
        float drawY12 = k1 * drawX12 + drawY;

        mLinePaint.setPathEffect(getDashType(dashType));
        canvas.drawLine(drawX11, drawY11, dotEnd.getDrawX(), dotEnd.getDrawY(), mLinePaint);
        canvas.drawLine(drawX12, drawY12, dotEnd.getDrawX(), dotEnd.getDrawY(), mLinePaint);
        mLinePaint.setPathEffect(null);

        Path mArrowPath = new Path();
        mArrowPath.moveTo(drawX11, drawY11);
        mArrowPath.lineTo(dotEnd.getDrawX(), dotEnd.getDrawY());
        mArrowPath.lineTo(drawX12, drawY12);
        mArrowPath.close();
         // Only this sloped case replaces mPath; horizontal and vertical arrows return earlier and
         // leave the previous path in place.
         mPath = mArrowPath;
    }

}
