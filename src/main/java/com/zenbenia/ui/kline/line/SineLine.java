/*
 * Draws a repeating wave through the first two dots: the leftmost dot is a baseline crossing, and
 * the other fixes the quarter period (X gap) and amplitude (Y gap). drawPic builds the wave from
 * quadratic curves across the visible width and caches its geometry in fields. isClickPicInside
 * reads those fields, so it works only after a draw with two dots at different X.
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

/**
 *
 * {@link EsILine 正玄线处理类}
 */
public class SineLine extends BaseLineInfo implements EsILine {

    /**
     * mDiffX stays 0 until a draw succeeds, and isClickPicInside treats 0 as no shape.
     */
    private boolean isFirstUp = false;
    private float mPyUp;
    private float mPyDown;
    private float mStartP0x;
    private float mStartP0y;
    private float mDiffX = 0;
    private float mDiffY = 0;

    SineLine(EsAnalysisLine analysisLine) {
        setLine(analysisLine);
    }

    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView kLineBaseView) {

        if (getLine() == null) {
            return;
        }
        List<EsLineDot> list = getLine().getLineDotList();

        if (list == null || list.size() == 0) {
            return;
        }
        initPaint();
        initWidthHeight(kLineBaseView);

        drawPoint(canvas, list.get(0));

        if (list.size() == 1) {
            drawPoint(canvas, list.get(0));
        } else if (list.size() >= 2) {
            drawPic(canvas, list, true);
        }
    }

    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView kLineBaseView) {
        if (getLine() == null) {
            return;
        }
        List<EsLineDot> list = getLine().getLineDotList();

        if (list == null || list.size() == 0) {
            return;
        }
        initPaint();
        initWidthHeight(kLineBaseView);

        if (list.size() >= 2) {
            drawPic(canvas, list, false);
        }
    }

    @Override
    public boolean isClickPicInside(float x, float y) {

        if (getLine() == null) {
            return false;
        }

        if (mDiffX == 0) {
            return false;
        }

        // This vertical reject allows twice the amplitude plus CLICK_RADIUS, which is wider than
        // the wave, since the wave reaches only mDiffY from the baseline.
        float start = mStartP0y - mDiffY * 2;
        float end = mStartP0y + mDiffY * 2;
        float padding = CLICK_RADIUS;
        if (y < start - padding || y > end + padding) {
            return false;
        }
        x = x * getLine().getScaleX();
        float offsetY = TEXT_SIZE;
        // Crossings are 2*mDiffX apart and floor picks the one at or left of x; anchor 100, mDiffX
        // 50 and x 205 give index 1, crossing 200, gap 5. Near a crossing, a y within TEXT_SIZE of
        // the baseline is a hit; elsewhere that band is a miss.
        int choseIndex = (int) Math.floor((x - mStartP0x) / (2 * mDiffX));
        boolean buS = Math.abs(mStartP0x + choseIndex * 2 * mDiffX - x) < padding;
        //如果选中的是锚点上
        if (buS) {
            if (y > mStartP0y - offsetY && y < mStartP0y + offsetY) {
                return true;
            }
        } else if (y > mStartP0y - offsetY && y < mStartP0y + offsetY) {
            return false;
        }

        // Picks the period (4*mDiffX wide) containing x and rebuilds it twice, shifted up and down
        // by TEXT_SIZE.
        int index = (int) Math.floor((x - mStartP0x) / (4 * mDiffX));
        float chooseStartPx = mStartP0x + index * 4 * mDiffX;

        Path path = new Path();
        //创建路径
        path.moveTo(chooseStartPx, mStartP0y - offsetY);
        path.quadTo(chooseStartPx + mDiffX, isFirstUp ? mPyDown - offsetY : mPyUp - offsetY,
                chooseStartPx + 2 * mDiffX, mStartP0y - offsetY);
        path.quadTo(chooseStartPx + 3 * mDiffX, isFirstUp ? mPyUp - offsetY : mPyDown - offsetY,
                chooseStartPx + 4 * mDiffX, mStartP0y - offsetY);


        path.moveTo(chooseStartPx + 4 * mDiffX, mStartP0y + offsetY);
        path.quadTo(chooseStartPx + 3 * mDiffX, isFirstUp ? mPyUp + offsetY : mPyDown + offsetY,
                chooseStartPx + 2 * mDiffX, mStartP0y + offsetY);
        path.quadTo(chooseStartPx + mDiffX, isFirstUp ? mPyDown + offsetY : mPyUp + offsetY,
                chooseStartPx, mStartP0y + offsetY);


        path.moveTo(chooseStartPx, mStartP0y + offsetY);
        path.moveTo(chooseStartPx, mStartP0y - offsetY);

        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        //创建区域
        Region region = new Region();
        // Each contour is filled as if closed back to its start, and the point is truncated to int
        // for the test.
        region.setPath(path, new Region((int) rectF.left, (int) rectF.top,
                (int) rectF.right, (int) rectF.bottom));
        return region.contains((int) x, (int) y);
    }

    @Override
    public int isClickDot(float x, float y) {
        return getClickDot(x, y);
    }

    /**
     * 绘制图形
     */
    private void drawPic(Canvas canvas, List<EsLineDot> list, boolean canDrawPoint) {

        if (list.size() >= 2) {

            if (canDrawPoint) {
                drawPoint(canvas, list.get(0));
                drawPoint(canvas, list.get(1));
            }

            Path myPath = new Path();
            float firstPx = list.get(0).getDrawX();
            float firstPy = list.get(0).getDrawY();
            float secondPx = list.get(1).getDrawX();
            float secondPy = list.get(1).getDrawY();

            //X轴上第一个和第二个点的差距
            float deltaX = Math.abs(firstPx - secondPx);
            //Y轴上第一个点和第二个点的差距
            float deltaY = Math.abs(firstPy - secondPy);

            // With a zero X gap the rightward loop would never advance; returning also keeps the
            // previously cached fields.
            if (deltaX == 0) {
                return;
            }
            float startX = firstPx;
            float startY = firstPy;
            //取最左侧的点作为起始点
            if (list.get(0).getDrawX() > list.get(1).getDrawX()) {
                startX = list.get(1).getDrawX();
                startY = list.get(1).getDrawY();
                secondPx = list.get(0).getDrawX();
                secondPy = list.get(0).getDrawY();
            }

            // A quadratic curve reaches half its control offset at its midpoint: startY 200 and
            // deltaY 50 give controls 100 and 300 and peaks 150 and 250, so the first peak lands
            // on the second dot.
            mPyUp = startY - 2 * deltaY;
            mPyDown = startY + 2 * deltaY;
            mStartP0x = startX;
            mStartP0y = startY;
            isFirstUp = secondPy > startY;
            mDiffX = deltaX;
            mDiffY = deltaY;

            myPath.moveTo(startX, startY);
            // Half-waves are appended until the path passes the right edge, so the last may
            // overshoot it.
            float right = mViewStartX + mMaxWidth;
            float currentX = startX;
            //向右循环绘图
            while (currentX < right) {
                myPath.quadTo(currentX + deltaX, isFirstUp ? mPyDown : mPyUp,
                        currentX + 2 * deltaX, startY);
                myPath.quadTo(currentX + 3 * deltaX, isFirstUp ? mPyUp : mPyDown,
                        currentX + 4 * deltaX, startY);
                currentX += 4 * deltaX;
            }
            // The restart at the anchor makes the leftward part a separate contour.
            myPath.moveTo(startX, startY);

            float left = mViewStartX;
            //向左循环绘图
            while (startX > left) {
                // Leftward half-waves bend opposite to the first rightward one, continuing the
                // wave through the anchor.
                myPath.quadTo(startX - deltaX, isFirstUp ? mPyUp : mPyDown,
                        startX - 2 * deltaX, startY);
                myPath.quadTo(startX - 3 * deltaX, isFirstUp ? mPyDown : mPyUp,
                        startX - 4 * deltaX, startY);
                startX -= 4 * deltaX;
            }
            mLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(myPath, mLinePaint);
        }
    }
}
