/*
 * Draws an axis-aligned rectangle whose opposite corners are the line's first two dots, with dot
 * markers while drawing and a bare outline once finished. Both draw methods prepare paints and
 * view bounds before drawing, and hit-testing reads the same dot coordinates.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

import java.util.List;

/**
 *
 * {@link EsILine 矩形线处理类}
 */
public class RectangleLine extends BaseLineInfo implements EsILine {

    RectangleLine(EsAnalysisLine analysisLine) {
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
        // With one dot only its marker is drawn; the rectangle needs two.
        if (list.size() == 1) {
            drawPoint(canvas, list.get(0));
        } else if (list.size() >= 2) {
            drawPoint(canvas, list.get(0));
            drawPoint(canvas, list.get(1));
            drawPicture(canvas, list);
        }
    }

    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView kLineBaseView) {

        if (getLine() == null) {
            return;
        }
        List<EsLineDot> list = getLine().getLineDotList();

        // The finished shape needs both corners; with fewer nothing is drawn.
        if (list == null || list.size() < 2) {
            return;
        }
        initPaint();
        initWidthHeight(kLineBaseView);

        drawPicture(canvas, list);
    }

    @Override
    public boolean isClickPicInside(float x, float y) {
        if (getLine() == null) {
            return false;
        }
        List<EsLineDot> list = getLine().getLineDotList();

        if (list == null || list.size() < 2) {
            return false;
        }
        float leftDotX = getLine().getLineDotList().get(0).getDrawX();
        float leftDotY = getLine().getLineDotList().get(0).getDrawY();
        float rightDotX = getLine().getLineDotList().get(1).getDrawX();
        float rightDotY = getLine().getLineDotList().get(1).getDrawY();

        // Only X is scaled. A hit needs x within CLICK_RADIUS of either dot's X and y within
        // CLICK_RADIUS of either dot's Y, so only the four corner squares count, not the edges or
        // the interior; e.g. x near the left dot with y near the right dot hits the corner at
        // (leftDotX, rightDotY).
        x = x * getLine().getScaleX();
        boolean clickX = (x > leftDotX - CLICK_RADIUS && x < leftDotX + CLICK_RADIUS)
                || (x > rightDotX - CLICK_RADIUS && x < rightDotX + CLICK_RADIUS);

        boolean clickY = (y > leftDotY - CLICK_RADIUS && y < leftDotY + CLICK_RADIUS)
                || (y > rightDotY - CLICK_RADIUS && y < rightDotY + CLICK_RADIUS);

        return clickX && clickY;
    }

    @Override
    public int isClickDot(float x, float y) {
        return getClickDot(x, y);
    }

    /**
     * The edges use the two dots' X and Y values in every combination, so the outline is the same
     * whichever dot is left or higher.
     */
    private void drawPicture(Canvas canvas, List<EsLineDot> list) {

        EsLineDot leftDot = list.get(0);
        EsLineDot rightDot = list.get(1);

        float leftDotX = leftDot.getDrawX();
        float leftDotY = leftDot.getDrawY();
        float rightDotX = rightDot.getDrawX();
        float rightDotY = rightDot.getDrawY();

        //顶部
        canvas.drawLine(leftDotX, leftDotY, rightDotX, leftDotY, mLinePaint);
        //底部
        canvas.drawLine(leftDotX, rightDotY, rightDotX, rightDotY, mLinePaint);
        //左侧
        canvas.drawLine(leftDotX, leftDotY, leftDotX, rightDotY, mLinePaint);
        //右侧
        canvas.drawLine(rightDotX, leftDotY, rightDotX, rightDotY, mLinePaint);
    }
}
