/*
 * Draws a polyline through the analysis line's dots and, while editing, marks each dot. drawPic
 * strokes each segment and also rebuilds mPath as a closed polygon through the same points.
 * isClickPicInside tests touches against the area that polygon encloses, so it reflects the most
 * recent draw. Dot hits are handed to the base class's getClickDot.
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
 * 折线绘制
 *
 */
public class FoldLine extends BaseLineInfo implements EsILine {

    /**
     * Holds the last drawn polyline, closed back to its first dot; it stays empty until a draw
     * with at least two dots.
     */
    private Path mPath = new Path();

    FoldLine(EsAnalysisLine line) {
        setLine(line);
    }

    /**
     * 绘制编辑中的图像
     */
    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView esKLineBaseView) {
        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        if (dotList == null || dotList.size() == 0) {
            return;
        }

        initPaint();
        initWidthHeight(esKLineBaseView);

        // Every dot's marker is drawn before the connecting segments.
        for (EsLineDot lineDot : dotList) {
            //绘制各个点
            drawPoint(canvas, lineDot);
        }

        drawPic(canvas, dotList);
    }

    /**
     * 绘制整体图像
     */
    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView esKLineBaseView) {
        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        if (dotList == null || dotList.size() == 0) {
            return;
        }

        initPaint();
        initWidthHeight(esKLineBaseView);
        drawPic(canvas, dotList);
    }

    /**
     * 是否在线内
     */
    @Override
    public boolean isClickPicInside(float downX, float downY) {
        if (getLine() == null) {
            return false;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        // With fewer than two dots there is no segment, so nothing is inside.
        if (dotList == null || dotList.size() < 2) {
            return false;
        }

        RectF rectF = new RectF();
        mPath.computeBounds(rectF, true);
        Region region = new Region();
        // The polygon's area is clipped to its own bounds and tested at the scaled touch x and the
        // unscaled y.
        region.setPath(mPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains((int) (downX * getLine().getScaleX()), (int) downY);
    }

    @Override
    public int isClickDot(float downX, float downY) {
        return getClickDot(downX, downY);
    }

    /**
     * 绘制折线
     *
     * @param canvas 画布
     * @param dotList 折线上的点
     */
    public void drawPic(Canvas canvas, List<EsLineDot> dotList) {
        // The method returns before reset, so with fewer than two dots mPath keeps the previous
        // outline.
        if (dotList.size() < 2) {
            return;
        }
        mPath.reset();
        //设置起点坐标
        float startX = dotList.get(0).getDrawX();
        float startY = dotList.get(0).getDrawY();

        //路径移动到起点
        mPath.moveTo(startX, startY);

        //剩余多点绘制直线
        float endX;
        float endY;
        for (int i = 1; i < dotList.size(); i++) {
            endX = dotList.get(i).getDrawX();
            endY = dotList.get(i).getDrawY();
            canvas.drawLine(startX, startY, endX, endY, mLinePaint);
            mPath.lineTo(endX, endY);
            startX = endX;
            startY = endY;
        }

        // Closing adds an edge from the last dot back to the first, in the hit path only; that
        // edge is never drawn on the canvas.
        mPath.close();
    }
}
