/*
 * Draws a channel, the region between two parallel lines, on the K-line chart. The first two dots
 * set the base line's slope and intercept in screen coordinates. A third dot places a parallel
 * line of the same type, and the region between the two lines is filled translucently. The line
 * type picks how far each line reaches: full straight line, ray to the right edge, or segment.
 * When the first two dots share an x, a separate branch draws vertical lines instead. The outline
 * of the last filled channel is kept in mPath, so isClickPicInside tests touches against what was
 * drawn most recently.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

import java.util.List;

public class ChannelLine extends BaseLineInfo implements EsILine {

    /**
     * Slope and intercept of the base line, as y = kx + b in draw coordinates. Both are recomputed
     * by drawPicture whenever the first two dots differ in x.
     */
    private float mLineK = 0;
    private float mLineB = 0; // 第一根线的截距

    /**
     * Only a three-dot draw replaces this path. Until then it is empty, so the region built from
     * it is empty and no touch counts as inside.
     */
    private Path mPath;

    /**
     * Paints come from super(), and the line must be set here because every draw method returns
     * early when it is null.
     */
    ChannelLine(EsAnalysisLine base) {
        super();
        mPath = new Path();
        setLine(base);
    }

    /**
     * 画整个线片和点
     * @param canvas 画布
     * @param baseView K线绘制视图
     */
    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView baseView) {
        // At least one dot is needed. With two or more dots, drawPicture draws the lines and the
        // first two dots.
        if (getLine() == null) return;
        List<EsLineDot> dots = getLine().getLineDotList();
        if (dots == null || dots.size() == 0) return;
        initPaint();
        initWidthHeight(baseView);
        drawPoint(canvas, dots.get(0));  // 画第一个点
        if (dots.size() == 1) {
            drawPoint(canvas, dots.get(0));  // 画第一个点
        } else if (dots.size() >= 2) {
            drawPicture(canvas, dots, true); // 画线片
        }
    }

    /**
     * 只画线片 不包含点
     * @param canvas 画布
     * @param baseView K线绘制视图
     */
    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView baseView) {
        // Draws only a finished channel, which needs three dots, and draws no dots on it.
        if (getLine() == null) return;
        initPaint();
        initWidthHeight(baseView);
        List<EsLineDot> dots = getLine().getLineDotList();
        if (dots == null || dots.size() < 3) return;
        drawPicture(canvas, dots, false);
    }

    /**
     * 判断是否点击到线片区域
     * @param x 点击位置的x坐标
     * @param y 点击位置的y坐标
     * @return 是否点击到线片区域
     */
    @Override
    public boolean isClickPicInside(float x, float y) {
        if (getLine() == null) return false;
        // The path's bounds serve as the clip region, so the region covers the whole filled
        // outline. Touch x is multiplied by scaleX to reach draw space, and both coordinates are
        // truncated to ints. For example, x 100 with scaleX 2 is tested at 200.
        RectF rectF = new RectF();
        mPath.computeBounds(rectF, true); // 计算出图形的上下左右的边界
        Region region = new Region(); // 创建区域
        // 设置区域范围(第一个参数为图形Path对象，第二个参数是一个Region对象，是用来对这个区域进行裁剪的，这里我们不需要进行裁剪，防止出现不必要的错误，我们就把这个图形的整个区域保存下来就好了)
        region.setPath(mPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        return region.contains((int) (x * getLine().getScaleX()), (int) y);
    }

    /**
     * 判断是否点击到点
     * @param x 点击位置的x坐标
     * @param y 点击位置的y坐标
     * @return 是否点击到点以及点击到第几个点
     */
    @Override
    public int isClickDot(float x, float y) {
        // Delegates to getClickDot, which also updates each dot's chosen flag.
        return getClickDot(x, y);
    }

    /**
     * 根据画线点绘制通道线及其填充区域
     * @param canvas 画布Canvas
     * @param dots 画线点对象
     * @param isDrawDot 是否画点
     */
    private void drawPicture(Canvas canvas, List<EsLineDot> dots, boolean isDrawDot) {
        int index = 1;
        if (getLine() != null) index = getLine().getDashIndex(); // 获取线片虚线类型索引
        if (isDrawDot) {// 画第一个点
            drawPoint(canvas, dots.get(0));
            drawPoint(canvas, dots.get(1)); // 画第二个点
        }
        int lineType = 1;
        if (getLine() != null) lineType = getLine().getLineType(); // 获得线的参数 线的类型
        // Vector from dot 1 to dot 0. An x difference of 0 means a vertical base line, which takes
        // the separate branch below.
        float lineY = dots.get(0).getDrawY() - dots.get(1).getDrawY(); // 第一根线中的第一个向量，Y方向的距离
        float lineX = dots.get(0).getDrawX() - dots.get(1).getDrawX(); // 第一根线中的第一个向量，X方向的距离

        // minX/minY is the leftmost of the first two dots and maxX/maxY the rightmost. A ray
        // always starts from the leftmost dot and runs right.
        float minX = Math.min(dots.get(0).getDrawX(), dots.get(1).getDrawX());
        float minY = (minX == dots.get(0).getDrawX()) ? dots.get(0).getDrawY() : dots.get(1).getDrawY();
        float maxX = Math.max(dots.get(0).getDrawX(), dots.get(1).getDrawX());
        float maxY = (maxX == dots.get(0).getDrawX()) ? dots.get(0).getDrawY() : dots.get(1).getDrawY();
        float rightX = mViewStartX + mMaxWidth; // K线视图最右端起始x坐标
        Path path = new Path();
        // For a vertical base line, a ray runs from dot 0 toward dot 1 to the view's top or bottom
        // edge, a segment joins the two dots, and a straight line spans the full height. The path
        // starts along this first line. The dash comes from the paint as initPaint styled it.
        if (lineX == 0) {
            float fixedX = dots.get(0).getDrawX();
            float fixedY = dots.get(0).getDrawY();
            // 前两个点x相同时画竖线
            switch (lineType) {
                case 2: // 射线
                    if (dots.get(1).getDrawY() > fixedY) {
                        canvas.drawLine(fixedX, fixedY, fixedX, mMaxHeight, mLinePaint);
                        path.moveTo(fixedX, fixedY);
                        path.lineTo(fixedX, mMaxHeight);
                    } else {
                        canvas.drawLine(fixedX, 0, fixedX, fixedY, mLinePaint);
                        path.moveTo(fixedX, 0);
                        path.lineTo(fixedX, fixedY);
                    }
                    break;
                case 3: // 线段
                    canvas.drawLine(fixedX, fixedY, fixedX, dots.get(1).getDrawY(), mLinePaint);
                    path.moveTo(fixedX, dots.get(1).getDrawY());
                    path.lineTo(fixedX, fixedY);
                    break;
                case 1: // 直线
                default:
                    canvas.drawLine(fixedX, 0, fixedX, mMaxHeight, mLinePaint);
                    path.moveTo(fixedX, 0);
                    path.lineTo(fixedX, mMaxHeight);
            }
            // The second vertical line goes through the third dot's x. A ray keeps the first ray's
            // vertical span. A segment is centred on the third dot's y with half the first
            // segment's length: dot y values 100 and 300 with third y 500 give 400 to 600. The end
            // order is chosen so the outline does not cross itself.
            if (dots.size() == 3) {
                if (isDrawDot) {// 画第三个点
                    drawPoint(canvas, dots.get(2));
                }
                float height = Math.abs(lineY) / 2;
                float thirdX = dots.get(2).getDrawX();
                float thirdY = dots.get(2).getDrawY();
                switch (lineType) {
                    case 2: // 射线，起点高度与第一根射线相同
                        if (dots.get(1).getDrawY() > fixedY) {
                            canvas.drawLine(thirdX, fixedY, thirdX, mMaxHeight, mLinePaint);
                            path.lineTo(thirdX, mMaxHeight);
                            path.lineTo(thirdX, fixedY);
                            path.close();
                        } else {
                            canvas.drawLine(thirdX, 0, thirdX, fixedY, mLinePaint);
                            path.lineTo(fixedX, fixedY);
                            path.lineTo(thirdX, fixedY);
                            path.lineTo(thirdX, 0);
                            path.close();
                        }
                        break;
                    case 3: // 线段
                        float startY = thirdY - height;
                        float stopY = thirdY + height;
                        canvas.drawLine(thirdX, startY, thirdX, stopY, mLinePaint);
                        if (fixedY > dots.get(1).getDrawY()) {
                            path.lineTo(thirdX, stopY);
                            path.lineTo(thirdX, startY);
                        } else {
                            path.lineTo(thirdX, startY);
                            path.lineTo(thirdX, stopY);
                        }
                        path.close();
                        break;
                    case 1: // 直线
                    default:
                        canvas.drawLine(thirdX, 0, thirdX, mMaxHeight, mLinePaint);
                        path.lineTo(thirdX, mMaxHeight);
                        path.lineTo(thirdX, 0);
                        path.close();
                }
                path.close();
                // The fill uses alpha 80 and then restores 255, so later strokes with this paint
                // stay opaque.
                mLinePaint.setAlpha(80); // 透明度80
                mLinePaint.setStyle(Paint.Style.FILL); // 画实心
                canvas.drawPath(path, mLinePaint);
                mLinePaint.setAlpha(255); // 透明度还原
                mPath = path;
            }
            // Returning here keeps the slope below from being computed with a zero x difference.
            return;
        }
        // Example: dot 0 at (100, 200) and dot 1 at (300, 100) give lineY 100 and lineX -200. That
        // makes k = -0.5 and b = 250, so with start 0 and width 1000, leftY is 250 and rightY is
        // -250.
        mLineK = lineY / lineX; // 第一根线中的第一个向量 斜率
        mLineB = (dots.get(0).getDrawY() - mLineK * dots.get(0).getDrawX()); // 第一根线中的第一个向量 常数项
        float leftY = mViewStartX * mLineK + mLineB; // 画线数据的最左侧
        float rightY = rightX * mLineK + mLineB; // k线视图最右侧的线上的点

        // The path's first edge follows the base line as drawn for each type.
        switch (lineType) {
            case 2: // 射线型
                path.moveTo(minX, minY);
                path.lineTo(rightX, rightY);
                drawRayBiasLine(canvas, index, minX, minY, rightY);
                break;
            case 3: // 线段型
                path.moveTo(minX, minY);
                path.lineTo(maxX, maxY);
                drawSegmentBiasLine(canvas, dots.get(0).getDrawX(), dots.get(0).getDrawY(),
                        dots.get(1).getDrawX(), dots.get(1).getDrawY(), index);
                break;
            case 1: // 直线型
            default: // 默认直线型
                path.moveTo(mViewStartX, leftY);
                path.lineTo(rightX, rightY);
                drawStraightBiasLine(canvas, leftY, rightX, rightY, index);
                break;
        }
        if (dots.size() == 3) { // 取得第三个点后再画
            // The parallel line keeps slope k and gets a new intercept so that it passes through
            // the third dot.
            float lineC = dots.get(2).getDrawY() - mLineK * dots.get(2).getDrawX();
            float leftThirdY = mViewStartX * mLineK + lineC; // 画线数据的最左侧
            float rightThirdY = rightX * mLineK + lineC; // k线视图最右侧的线上的点

            // movedX/movedY sit half the base vector behind the third dot along the same slope, so
            // the third dot is the midpoint of a parallel segment as long as the base. With k =
            // -0.5, base vector (-200, 100) and a third dot at (300, 400), the start is (200, 450)
            // and the end is (400, 350).
            float movedX = (float) (dots.get(2).getDrawX() - Math.abs(lineX) * 0.5);
            float movedY = (float) (dots.get(2).getDrawY() - Math.abs(lineY) * 0.5);
            if (mLineK < 0) {
                movedX = (float) (dots.get(2).getDrawX() - Math.abs(lineX) * 0.5);
                movedY = (float) (dots.get(2).getDrawY() + Math.abs(lineY) * 0.5);
            }
            switch (lineType) { // 画第二根线
                case 2: // 射线型
                    // The ray outline runs down the right edge to the parallel ray, back to its
                    // start, and then to the base's leftmost dot.
                    path.lineTo(rightX, rightThirdY);
                    path.lineTo(movedX, movedY);
                    path.lineTo(minX, minY);
                    drawRayBiasLine(canvas, index, movedX, movedY, rightThirdY);
                    break;
                case 3: // 线段型
                    float endX;
                    float endY;
                    if (mLineK > 0) {
                        endX = (float) (dots.get(2).getDrawX() + Math.abs(lineX) * 0.5);
                        endY = (float) (dots.get(2).getDrawY() + Math.abs(lineY) * 0.5);
                    } else {
                        endX = (float) (dots.get(2).getDrawX() + Math.abs(lineX) * 0.5);
                        endY = (float) (dots.get(2).getDrawY() - Math.abs(lineY) * 0.5);
                    }
                    // The segment outline forms a parallelogram: base left to base right, then the
                    // parallel end, the parallel start, and back to base left.
                    path.lineTo(endX, endY);
                    path.lineTo(movedX, movedY);
                    path.lineTo(minX, minY);
                    drawSegmentBiasLine(canvas, movedX, movedY, endX, endY, index);
                    break;
                case 1: // 直线型
                default: // 默认直线型
                    // The straight-line outline runs across the parallel line to the left chart
                    // edge and then back up to the base line at that edge.
                    path.lineTo(rightX, rightThirdY);
                    path.lineTo(mViewStartX, leftThirdY);
                    path.lineTo(mViewStartX, leftY);
                    drawStraightBiasLine(canvas, leftThirdY, rightX, rightThirdY, index);
                    break;
            }
            // Drawn after the lines so the third dot sits on top of them.
            if (isDrawDot) { // 画第三个点
                drawPoint(canvas, dots.get(2));
            }
            // The outline is closed and filled translucently, and it becomes the hit-test path
            // used by isClickPicInside.
            path.close();
            mLinePaint.setAlpha(80); // 透明度80
            mLinePaint.setStyle(Paint.Style.FILL); // 画实心
            canvas.drawPath(path, mLinePaint);
            mLinePaint.setAlpha(255); // 透明度还原
            mPath = path;
        }
    }
}
