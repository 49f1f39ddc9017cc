/*
 * Draws a Fibonacci time-zone study as vertical lines across the chart, starting at the first
 * dot's x. Each line is offset from the previous one by the next Fibonacci number of candle widths
 * and labelled with that number. drawPic measures one candle's width from whichever chart view it
 * is given and keeps adding lines until they pass the view's right edge. It records each line's x
 * in mLineXList, which isClickPicInside reads, so hits reflect the most recent draw. The editing
 * draw also shades the band between consecutive lines.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.KLineMagnifierView;
import com.zenbenia.ui.kline.view.EsKLineBaseView;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;

import java.util.ArrayList;
import java.util.List;

/**
 * 斐波那契线段
 *
 */
public class FibonacciLine extends BaseLineInfo implements EsILine {

    /**
     * 纵线段所在X坐标数据
     */
    private List<Float> mLineXList = new ArrayList<>();

    /**
     * 斐波那契列表
     */
    private final int[] dpList = new int[10];


    FibonacciLine(EsAnalysisLine line) {
        setLine(line);

        // The first ten Fibonacci numbers from 0 are used by getFibonacci directly for small
        // indexes and as the seed for larger ones.
        dpList[0] = 0;
        dpList[1] = 1;
        dpList[2] = 1;
        dpList[3] = 2;
        dpList[4] = 3;
        dpList[5] = 5;
        dpList[6] = 8;
        dpList[7] = 13;
        dpList[8] = 21;
        dpList[9] = 34;

    }

    /**
     * 绘制文本透明蒙层
     */
    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView esKLineBaseView) {
        //如果当前分析线没有线数据，则不执行绘制
        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();
        if (dotList == null || dotList.size() == 0) {
            return;
        }
        initPaint();
        initWidthHeight(esKLineBaseView);

        //绘制起始点
        drawPoint(canvas, dotList.get(0));

        //绘制斐波那契线
        drawPic(canvas, dotList, esKLineBaseView, false);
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

        //绘制斐波那契线
        drawPic(canvas, dotList, esKLineBaseView, true);
    }

    /**
     * 是否在线内
     */
    @Override
    public boolean isClickPicInside(float downX, float downY) {

        if (getLine() == null || getLine().getLineDotList() == null) {
            return false;
        }

        // A touch lower than the drawing height, meaning a larger y, never hits; y is not checked
        // otherwise.
        if (downY > mMaxHeight) {
            return false;
        }

        // A hit is any recorded line whose x lies strictly within CLICK_RADIUS of the scaled touch
        // x.
        float x = downX * getLine().getScaleX();
        for (float lineX : mLineXList) {
            if (x < lineX + CLICK_RADIUS && x > lineX - CLICK_RADIUS) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断点击位置
     *
     * @param downX 点击点X
     * @param downY 点击点Y
     * @return >=0 线上绘图点的位置，-1 都不是
     */
    @Override
    public int isClickDot(float downX, float downY) {
        if (getLine() == null || getLine().getLineDotList() == null) {
            return -1;
        }

        if (downY > mMaxHeight) {
            return -1;
        }

        // The result is the index of the first dot whose drawn x is within CLICK_RADIUS of the
        // scaled touch x; only x is compared.
        int findIndex = 0;
        float x = downX * getLine().getScaleX();
        for (EsLineDot lineDot : getLine().getLineDotList()) {
            float pointX = lineDot.getDrawX();
            if (x < pointX + CLICK_RADIUS && x > pointX - CLICK_RADIUS) {
                return findIndex;
            }
            findIndex++;
        }

        return -1;
    }

    /**
     * 绘制斐波那契图像
     */
    private void drawPic(Canvas canvas, List<EsLineDot> dotList, EsKLineBaseView esKLineBaseView, boolean isFull) {
        float amciset = 0;//锚点距原点锚数
        float startX = dotList.get(0).getDrawX();//切点x坐标

        // One candle step in pixels, measured as the x of the candle after the anchor minus the
        // anchor's x. Each view type finds the anchor differently: by parsed timestamp, by x
        // position, or by timestamp string. For any other view the step stays 0.
        float twoPointPx = 0;//相邻两根K线的间距像素，用来计算锚点间距
        int pointCount = 1;//初始锚距为1
        int twoPointCount = 0;//两锚点间总间距
        //根据横轴类型确定每单位
        String timeStamp = dotList.get(0).getDateTimeStamp();

        if (esKLineBaseView instanceof EsKLineDayView) {//日K线
            EsKLineDayView daykLine = (EsKLineDayView) esKLineBaseView;
            // The dot's timestamp string must parse as a long for the day view, or Long.parseLong
            // throws.
            int timeIndexTo = daykLine.getChoseTimeIndex(Long.parseLong(timeStamp));//获取当前TimeIndex，并获取之后的timeIndex
            twoPointPx = daykLine.translateXToX(daykLine.getX(timeIndexTo + 1)) - daykLine.translateXToX(daykLine.getX(timeIndexTo));
        }
        if (esKLineBaseView instanceof EsKLineMinView) {//分钟K线
            EsKLineMinView minKLine = (EsKLineMinView) esKLineBaseView;
            int pointIndex = minKLine.getIndex(startX);
            twoPointPx = minKLine.getX(pointIndex + 1) - minKLine.getX(pointIndex);
        }
        if (esKLineBaseView instanceof MultiChosenView) {//多品种
            MultiChosenView multiKline = (MultiChosenView) esKLineBaseView;
            int pointIndex = multiKline.getKLineIndex(Long.parseLong(timeStamp));
            twoPointPx = multiKline.getX(pointIndex + 1) - multiKline.getX(pointIndex);
        }

        if (esKLineBaseView instanceof KLineMagnifierView) {//放大镜K线
            KLineMagnifierView mKLine = (KLineMagnifierView) esKLineBaseView;
            int pointIndex = mKLine.getSelectIndex(timeStamp);
            twoPointPx = mKLine.getSelectX(pointIndex + 1) - mKLine.getSelectX(pointIndex);
        }

        //画布所在绝对X坐标绘制竖线数据源
        mLineXList.clear();

        float tempStartX = startX;
        // Labels sit x6 above the bottom of the drawing area, and the loop limit is the right edge
        // of the visible span starting at mViewStartX.
        float tempY = mMaxHeight - getDimension(R.dimen.x6);
        float tempLeftX = mViewStartX;
        float tempRightX = tempLeftX + mMaxWidth;

        mLineXList.add(tempStartX);
        canvas.drawText("0", startX, tempY, mTextPaint);

        // Each pass draws the current line, advances by the next Fibonacci step and draws the new
        // line. With a 10 px step and a start at 100, lines fall at 100, 110, 120, 140, 170, 220
        // labelled 0, 1, 1, 2, 3, 5, and the loop stops once the current x reaches the right edge.
        while (tempStartX < tempRightX) {
            canvas.drawLine(tempStartX, 0f, tempStartX, mMaxHeight, mLinePaint);
            pointCount++;//锚点距锚距加1

            twoPointCount = getFibonacci(pointCount - 1);
            amciset = twoPointCount * twoPointPx;//设置锚点坐标（相对起始锚点）
            startX = tempStartX + amciset;//设置startX为锚点坐标
            mLineXList.add(startX);

            canvas.drawLine(startX, 0f, startX, mMaxHeight, mLinePaint);
            canvas.drawText(String.valueOf(twoPointCount), startX, tempY, mTextPaint);

            // Each band is filled at alpha 80, and alpha is then reset to 255 so the next lines
            // are opaque.
            if (!isFull) {
                Path path = new Path();
                path.moveTo(tempStartX, 0);
                path.lineTo(tempStartX, mMaxHeight);
                path.lineTo(startX, mMaxHeight);
                path.lineTo(startX, 0);
                path.close();
                mLinePaint.setAlpha(80);
                mLinePaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, mLinePaint);
                mLinePaint.setAlpha(255);
            }

            tempStartX = startX;
        }
    }

    /**
     * Indexes 1 to 9 are read from dpList, and larger indexes are built upward from dp[8] and
     * dp[9]; for example, index 11 gives dp[10] = 55 and dp[11] = 89.
     */
    private int getFibonacci(int index) {

        int[] dp = new int[index + 1];

        if (index > 0 && index < 10) {
            return dpList[index];
        }

        dp[8] = dpList[8];
        dp[9] = dpList[9];

        for (int i = 10; i <= index; ++i) {
            dp[i] = dp[i - 1] + dp[i - 2];
        }

        return dp[index];
    }

}
