/*
 * Draws a repeating cycle of vertical lines. The bar-count gap between two dots sets a period, and
 * lines repeat at that X spacing across the visible area, optionally labelled with the running bar
 * count. drawPic does the layout and records every drawn X in mLineXList, which isClickPicInside
 * scans later, so hit testing reflects the latest draw. Clicks and dot picks compare X only,
 * within CLICK_RADIUS, and reject any y beyond mMaxHeight.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.KLineMagnifierView;
import com.zenbenia.ui.kline.view.EsKLineBaseView;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：周期线
 * ①该类型支持Dot1,Dot2两个Dot，按两点间的K线间隔重复绘制竖线，并可显示间隔数。
 */

public class PeriodLine extends BaseLineInfo implements EsILine {

    /**
     * Holds the X positions drawn by the last drawPic call. It is cleared at the start of each
     * call and stays empty when the gap is zero or nothing is visible; in that case no click hits.
     */
    private List<Float> mLineXList = new ArrayList<>();

    PeriodLine(EsAnalysisLine line) {
        setLine(line);
    }

    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }

        List<EsLineDot> list = getLine().getLineDotList();

        if (list == null || list.size() == 0) {
            return;
        }

        initPaint();
        initWidthHeight(view);
        drawPoint(canvas, list.get(0));
        float startX = list.get(0).getDrawX();

        if (list.size() == 1) {
            // With one dot, a single full-height line marks its position.
            canvas.drawLine(startX, 0, startX, mMaxHeight, mLinePaint);

        } else {
            drawPoint(canvas, list.get(1));
            // While the tool is being placed, hasArea is false, so the span between neighbouring
            // lines is shaded.
            drawPic(canvas, list, view,false);
        }
    }

    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }

        List<EsLineDot> list = getLine().getLineDotList();

        if (list == null || list.size() < 2) {
            return;
        }

        initPaint();
        initWidthHeight(view);
        drawPic(canvas, list, view, true);

        //解锁的时候不绘制dot
        if(EsKLineData.getInstance().isAnalysisLock()) {
            drawPoint(canvas, list.get(0));
            drawPoint(canvas, list.get(1));
        }

    }

    @Override
    public boolean isClickPicInside(float x, float y) {

        if (y > mMaxHeight) {
            return false;
        }

        if (getLine() == null || getLine().getLineDotList() == null) {
            return false;
        }

        if (mLineXList.size() == 0) {
            return false;
        }

        float clickX = x * getLine().getScaleX();

        for (float xx : mLineXList) {
            if (clickX > xx - CLICK_RADIUS && clickX < xx + CLICK_RADIUS) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int isClickDot(float x, float y) {

        if (getLine() == null || getLine().getLineDotList() == null) {
            return -1;
        }

        if (y > mMaxHeight) {
            return -1;
        }

        // Every dot is unchosen first. Then the first dot whose X lies within CLICK_RADIUS of the
        // scaled click is chosen and its index returned. A return of -1 leaves all dots unchosen.
        float clickX = x * getLine().getScaleX();
        //点击时 选中某一点后，其他点取消选中状态
        for (EsLineDot dot : getLine().getLineDotList()) {
            dot.setIsChosen(false);
        }

        int index = 0;

        for (EsLineDot dot : getLine().getLineDotList()) {

            float lineX = dot.getDrawX();
            if (clickX < lineX + CLICK_RADIUS && clickX > lineX - CLICK_RADIUS) {
                dot.setIsChosen(true);
                return index;
            }
            index++;
        }

        return -1;
    }

    /**
     * gapCount is the second dot's bar index minus the first's, found with each view type's own
     * lookup, so a negative count means the second dot lies to the left. The day and multi-chart
     * views parse the dot timestamps as long, so a non-numeric stamp throws NumberFormatException.
     */
    private void drawPic(Canvas canvas, List<EsLineDot> list, EsKLineBaseView view, boolean hasArea) {

        float startX = list.get(0).getDrawX();
        float endX = list.get(1).getDrawX();
        int gapCount = 0;
        //绘制竖线的X轴间隔值（X轴为K线条数）
        if (view instanceof EsKLineDayView) {
            int startI = ((EsKLineDayView) view).getChoseTimeIndex(Long.parseLong(list.get(0).getDateTimeStamp()));
            int endI = ((EsKLineDayView) view).getChoseTimeIndex(Long.parseLong(list.get(1).getDateTimeStamp()));
            gapCount = endI - startI;
        }
        if (view instanceof EsKLineMinView) {
            int startI = ((EsKLineMinView) view).getIndex(startX);
            int endI = ((EsKLineMinView) view).getIndex(endX);
            gapCount = endI - startI;
        }

        if (view instanceof KLineMagnifierView) {
            int startI = ((KLineMagnifierView) view).getSelectIndex(list.get(0).getDateTimeStamp());
            int endI = ((KLineMagnifierView) view).getSelectIndex(list.get(1).getDateTimeStamp());
            gapCount = endI - startI;
        }

        if (view instanceof MultiChosenView) {
            int startI = ((MultiChosenView) view).getKLineIndex(Long.parseLong(list.get(0).getDateTimeStamp()));
            int endI = ((MultiChosenView) view).getKLineIndex(Long.parseLong(list.get(1).getDateTimeStamp()));
            gapCount = endI - startI;
        }

        mLineXList.clear();
        if (gapCount == 0) {
            canvas.drawLine(startX, 0, startX, mMaxHeight, mLinePaint);
            return;
        }

        float diffX = endX - startX;

        boolean getPre = diffX >= 0; // 第二个点是否在第一个点右侧

        // Nothing is drawn when a rightward pattern starts past the right edge, when a leftward
        // one starts before the left edge, or when both dots share an X.
        if (getPre && startX > mViewStartX + mMaxWidth || !getPre && startX < mViewStartX || diffX == 0) {
            return;
        }
        mTextPaint.setStrokeWidth(getDimension(R.dimen.x4));
        float dimensionY = mMaxHeight - getDimension(R.dimen.x6);

        // This is enough intervals to cross the view: a 600 px width with 60 px spacing gives
        // ceil(600 / 60 + 1) = 11.
        int lineCount = (int) Math.ceil(mMaxWidth / Math.abs(diffX) + 1);

        int Dimension = 0;

        // When the start lies left of the view, whole periods are skipped so drawing begins at the
        // last line before the edge, and the count advances to match. Example: view start 300,
        // start 100, spacing 60 and gap 5 give floor(200 / 60) = 3, so drawing starts at 280
        // labelled 15.
        if (getPre && startX < mViewStartX) {
            int index = (int) Math.floor((mViewStartX - startX) / Math.abs(diffX));
            Dimension += gapCount * index;
            startX += diffX * index;
        }

        // This is the mirror case: a leftward pattern starting right of the view skips whole
        // periods toward the right edge.
        if (!getPre && startX > mViewStartX + mMaxWidth) {
            int index = (int) Math.floor((startX - (mViewStartX + mMaxWidth)) / Math.abs(diffX));
            Dimension += gapCount * index;
            startX += diffX * index;
        }

        // Counts are drawn only when the dimension position is nonzero, and they sit a small
        // dimension above the bottom.
        boolean showDimension = getLine().getDimensionPos() != 0;

        mLineXList.add(startX);
        if (showDimension) {
            canvas.drawText(String.valueOf(Dimension), startX, dimensionY, mTextPaint);
        }

        // Each pass draws the line at startX and the next one diffX away, records that next X and
        // labels it with the running count. With a gap of 5 and no skipped periods, the labels
        // read 0, 5, 10 and so on.
        while (lineCount > 0) {

            canvas.drawLine(startX, 0, startX, mMaxHeight, mLinePaint);
            endX = startX + diffX;
            mLineXList.add(endX);
            canvas.drawLine(endX, 0, endX, mMaxHeight, mLinePaint);
            Dimension += gapCount;
            if (showDimension) {
                canvas.drawText(String.valueOf(Dimension), endX, dimensionY, mTextPaint);
            }

            // The rectangle between two lines is filled at alpha 80; alpha then returns to 255 so
            // the lines drawn next are opaque.
            if (!hasArea) {
                // 创建实心矩形图
                Path shapePath = new Path();
                shapePath.moveTo(startX, 0);
                shapePath.lineTo(startX, mMaxHeight);
                shapePath.lineTo(endX, mMaxHeight);
                shapePath.lineTo(endX, 0);
                shapePath.close();
                mLinePaint.setAlpha(80); // 设置画笔的透明度

                mLinePaint.setStyle(Paint.Style.FILL); // 设置为填充模式
                canvas.drawPath(shapePath, mLinePaint);
                mLinePaint.setAlpha(255); // 重置画笔的透明度
            }
            lineCount--;
            startX = endX;

        }
    }
}
