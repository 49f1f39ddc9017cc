/*
 * Draws the shared parts of a K-line analysis line: dots, horizontal and sloped lines in straight,
 * ray and segment forms, and dimension text, using three anti-aliased paints. The paints are
 * styled from the attached EsAnalysisLine's color, width and dash indexes. A drawing subclass sets
 * the line with setLine, then calls initPaint and initWidthHeight before drawing, because the
 * paints and the view geometry (start x, width and height) are held in instance fields.
 * Index-to-color, index-to-size and index-to-dash lookups go through the skin and dimension
 * engines. getClickDot hit-tests the line's dots and marks the one hit as chosen, and
 * calculateDays gives an approximate day gap between two yyyyMMdd strings.
 */
package com.zenbenia.ui.kline.line;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.os.Build;
import android.text.TextUtils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

import java.time.LocalDate;
import java.time.Period;

public class BaseLineInfo {
    /**
     * These static constants are computed once, when the class is initialised, through
     * getDimension. mDotWidth and mLineWidth are instead read for each new instance.
     */
    public static final float TEXT_PADDING = getDimension(R.dimen.x40);
    public static final float TEXT_SIZE = getDimension(R.dimen.x30);
    public static final float TINY_LINE = getDimension(R.dimen.x20); // 小一点的线长
    /**
     * Half the side of the square hit box that getClickDot puts around each dot.
     */
    public static final float CLICK_RADIUS = getDimension(R.dimen.x50); // 点击直线或者点的有效半径

    protected float mMaxHeight; // 线数据绘制区的最大高度
    protected float mMaxWidth; // 线数据绘制区的最大宽度
    /**
     * Radius of an unlocked dot. The chosen halo uses twice this value, and a locked dot is drawn
     * as a square whose side is this value.
     */
    protected float mDotWidth = getDimension(R.dimen.x16); // 点的大小半径
    protected float mLineWidth = getDimension(R.dimen.x10);// 画线数据的宽度
    /**
     * Left edge of the chart area. mViewStartX + mMaxWidth is used throughout as its right edge.
     */
    protected float mViewStartX = 0; // k线绘图区域起始点X轴坐标

    protected Paint mDotPaint; // 画点的笔
    protected Paint mLinePaint; // 画线的笔
    protected Paint mTextPaint; // 画文字的笔
    /**
     * May be null. Most methods then fall back to index 1 or return without drawing.
     */
    private EsAnalysisLine mLine; // 基础的线结构


    public BaseLineInfo() {
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setViewStartX(float startX) {
        mViewStartX = startX;
    }

    public void setMaxWidth(float maxWidth) {
        mMaxWidth = maxWidth;
    }

    public void setMaxHeight(float maxHeight) {
        mMaxHeight = maxHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    /**
     * Styles all three paints from the line's indexes: color through getDotColor, stroke width
     * through getDotSize, and dash through getDashType. With no line each index falls back to 1,
     * which gives the theme main text color, width x3 and a solid line. For example, width index 3
     * gives a stroke of x7 for both the dot paint and the line paint.
     */
    public void initPaint() {
        mDotPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(TEXT_SIZE);
        mLinePaint.setStyle(Paint.Style.FILL);
        if (getLine() != null) {
            mDotPaint.setColor(getDotColor(getLine().getLineColor()));
            mLinePaint.setColor(getDotColor(getLine().getLineColor()));
            mTextPaint.setColor(getDotColor(getLine().getLineColor()));
        } else {
            mDotPaint.setColor(getDotColor(1));
            mLinePaint.setColor(getDotColor(1));
            mTextPaint.setColor(getDotColor(1));
        }
        float paintWidth = getDotSize(1);
        if (getLine() != null) {
            paintWidth = getDotSize(getLine().getLineWidthIndex());
        }
        mDotPaint.setStrokeWidth(paintWidth);
        mLinePaint.setStrokeWidth(paintWidth);
        int index = getLine() != null ? getLine().getDashIndex() : 1; // 获取虚线类型
        // This dash stays on mLinePaint until a draw helper replaces it, or until a helper clears
        // it after drawing.
        mLinePaint.setPathEffect(getDashType(index));
    }

    /**
     * Must run before any draw helper, because those helpers read these three fields to find the
     * chart edges.
     */
    public void initWidthHeight(EsKLineBaseView view) {
        setMaxWidth(view.getViewWidth());
        setMaxHeight(view.getViewMainHeight());
        setViewStartX(view.getStartX());
    }

    /**
     * A null dot draws nothing. When lines are unlocked, a chosen dot first gets a translucent
     * halo at alpha 120. Alpha is then reset to 255 so the halo's transparency does not carry over
     * to the solid dot drawn next.
     */
    public void drawPoint(Canvas canvas, EsLineDot dot) {
        if (dot == null) return;
        if (!EsKLineData.getInstance().isAnalysisLock()) { // 画线未锁定
            if (dot.isChosen()) {
                mDotPaint.setAlpha(120); // 选中时绘制半透明的大圆
                canvas.drawCircle(dot.getDrawX(), dot.getDrawY(), mDotWidth * 2, mDotPaint);
            }
            mDotPaint.setAlpha(255);
            canvas.drawCircle(dot.getDrawX(), dot.getDrawY(), mDotWidth, mDotPaint);
        } else {
            // Locked dots become a square centred on the dot, with no chosen halo. For example,
            // drawX 100 and mDotWidth 16 give left 92 and right 108.
            float leftX = dot.getDrawX() - (mDotWidth / 2);
            float rightX = dot.getDrawX() + (mDotWidth / 2);
            float topY = dot.getDrawY() - (mDotWidth / 2);
            float bottomY = dot.getDrawY() + (mDotWidth / 2);
            canvas.drawRect(leftX, topY, rightX, bottomY, mDotPaint);
        }
    }

    // 画直线
    public void drawStraightBiasLine(Canvas canvas, float startY, float endX, float endY, int dashIndex) {
        // Draws from the left chart edge. The caller passes the y at that edge and the end point.
        // The dash is left set on the paint afterwards.
        mLinePaint.setPathEffect(getDashType(dashIndex)); // 虚线类型
        canvas.drawLine(mViewStartX, startY, endX, endY, mLinePaint); // 画直线
    }

    // 画射线
    public void drawRayBiasLine(Canvas canvas, int dashIndex, float startX, float startY, float endY) {
        mLinePaint.setPathEffect(getDashType(dashIndex)); // 虚线类型
        // The ray always ends at the right chart edge, and the caller supplies the y on the line
        // at that x.
        canvas.drawLine(startX, startY, mMaxWidth + mViewStartX, endY, mLinePaint);
    }

    // 画线段
    public void drawSegmentBiasLine(Canvas canvas, float startX, float startY, float endX, float endY, int dashIndex) {
        mLinePaint.setPathEffect(getDashType(dashIndex)); // 虚线类型
        canvas.drawLine(startX, startY, endX, endY, mLinePaint);
    }

    // 画直线
    public void drawStraightLine(Canvas canvas, float drawX, float drawY, int dashIndex) {
        mLinePaint.setPathEffect(getDashType(dashIndex)); // 虚线类型
        // Width is positive when the line starts left of the chart. Adding max(0, Width) keeps the
        // end at least at the right edge. With start 50, width 1000 and drawX 20, the end is 20 +
        // 1000 + 30 = 1050. Unlike the ray below, this line begins at x 0.
        float Width = mViewStartX - drawX; // 计算k线最左端位置距离线的最左端的距离
        canvas.drawLine(0, drawY, drawX + mMaxWidth + Math.max(0, Width), drawY, mLinePaint);
        mLinePaint.setPathEffect(null);
    }

    // 画射线
    public void drawRayLine(Canvas canvas, float drawX, float drawY, int dashIndex) {
        mLinePaint.setPathEffect(getDashType(dashIndex)); // 虚线类型
        float Width = mViewStartX - drawX; // 计算k线最左端位置距离线的最左端的距离
        // Same end-point rule as drawStraightLine, but the line starts at drawX.
        canvas.drawLine(drawX, drawY, drawX + mMaxWidth + Math.max(0, Width), drawY, mLinePaint);
        mLinePaint.setPathEffect(null);
    }

    // 根据参数画不同的线段
    public void drawBaseLine(Canvas canvas, float leftX, float rightX, float drawY, int dashIndex) {
        // Dispatches on line type: 2 draws a ray, 3 draws a segment, and 1 or any other value
        // draws a full straight line. Only the segment uses rightX.
        if (getLine() == null) return;
        switch (getLine().getLineType()) {
            case 2:
                drawRayLine(canvas, leftX, drawY, dashIndex);
                break;
            case 3:
                drawSegmentLine(canvas, leftX, rightX, drawY, dashIndex);
                break;
            case 1:
            default:
                drawStraightLine(canvas, leftX, drawY, dashIndex);
                break;
        }
    }

    // 画Y值不变的线段，用于画线片水平方向的线段
    public void drawSegmentLine(Canvas canvas, float startX, float endX, float height, int dashIndex) {
        mLinePaint.setPathEffect(getDashType(dashIndex)); // 虚线类型
        canvas.drawLine(startX, height, endX, height, mLinePaint);
        mLinePaint.setPathEffect(null);
    }

    // 画一根线段
    public void drawLineSegment(Canvas canvas, EsLineDot leftDot, EsLineDot rightDot, int dashIndex) {
        // Both dots are dereferenced, so neither may be null.
        mLinePaint.setPathEffect(getDashType(dashIndex)); // 虚线类型
        canvas.drawLine(leftDot.getDrawX(), leftDot.getDrawY(), rightDot.getDrawX(), rightDot.getDrawY(), mLinePaint);
        mLinePaint.setPathEffect(null);
    }

    // 画文字
    public void drawDimensionText(Canvas canvas, String text, float leftX, float rightX, float bottomY) {
        // Dimension position 1 right-aligns the text to leftX, except that straight lines pin it
        // to the chart's left edge. Position 2 puts it at the chart's right edge minus padding for
        // straight lines and rays, and at rightX for segments. Any other position draws nothing.
        // With no line, the text is drawn at the given leftX. For example, position 1 with a
        // segment, text width 60 and leftX 200 gives x 140.
        if (getLine() != null) {
            int lineType = getLine().getLineType();
            float textWidth = mTextPaint.measureText(text);
            switch (getLine().getDimensionPos()) {
                case 1:
                    leftX = leftX - textWidth;
                    if (lineType == 1) leftX = mViewStartX;
                    break;
                case 2:
                    if (lineType == 1 || lineType == 2) {
                        leftX = mViewStartX + mMaxWidth - textWidth - TEXT_PADDING;
                    } else {
                        leftX = rightX;
                    }
                    break;
                default:
                    return; // 其他标注位置不画文字
            }
        }
        canvas.drawText(text, leftX, bottomY, mTextPaint);
    }

    // 获取点击到第几个点 若都未点击到则返回-1
    public int getClickDot(float x, float y) {
        // All dots are unchosen first, so after the call at most one dot is chosen. The first dot
        // whose box contains the touch wins, and its list index is returned.
        if (getLine() == null) return -1;
        for (EsLineDot dot : getLine().getLineDotList()) {
            dot.setIsChosen(false);
        }
        int index = 0;
        for (EsLineDot dot : getLine().getLineDotList()) {
            // Only x is divided by the line's scaleX, which maps the dot into touch space. For
            // example, drawX 400 with scaleX 2 gives centre 200 and a box from 150 to 250.
            float leftX = dot.getDrawX() / getLine().getScaleX() - CLICK_RADIUS;
            float rightX = dot.getDrawX() / getLine().getScaleX() + CLICK_RADIUS;
            float topY = dot.getDrawY() - CLICK_RADIUS;
            float bottomY = dot.getDrawY() + CLICK_RADIUS;
            if (y >= topY && y <= bottomY && x >= leftX && x <= rightX) { // 点击到点
                dot.setIsChosen(true);

                return index;
            }
            index++;
        }
        return -1;
    }


    // 根据索引获取线的虚线类型
    // 2-5为四种不同的虚线类型，其余为实线
    public PathEffect getDashType(int index) {
        // Each array gives on/off lengths in pixels, with phase 0. A new effect object is built on
        // every call.
        switch (index) {
            case 2:
                return new DashPathEffect(new float[]{10, 10}, 0); // 线大虚线
            case 3:
                return new DashPathEffect(new float[]{6, 6}, 0); // 虚线
            case 4:
                return new DashPathEffect(new float[]{3, 6}, 0); // 线小虚线
            case 5:
                return new DashPathEffect(new float[]{3, 3}, 0); // 点线
            case 0:
            case 1:
            default:
                return null; // 实线
        }
    }

    // 根据标注索引获得标注颜色
    public int getDimensionColor(int index) {
        // The index is taken modulo 6, so 10 maps to 4 (color one). Remainder 1, and any negative
        // remainder, falls to the main text color.
        switch (index % 6) {
            case 0:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_four); // 颜色
            case 2:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_six); // 颜色
            case 3:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_seven); // 颜色
            case 4:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_one); // 颜色
            case 5:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_three); // 颜色
            default:
                return EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        }
    }

    // 根据标注索引获得标注大小
    public float getDimensionSize(int index) {
        // Indexes 2 to 6 give sizes rising from x40 to x56. Any other index gives x36.
        switch (index) {
            case 2:
                return getDimension(R.dimen.x40);
            case 3:
                return getDimension(R.dimen.x44);
            case 4:
                return getDimension(R.dimen.x48);
            case 5:
                return getDimension(R.dimen.x52);
            case 6:
                return getDimension(R.dimen.x56);
            default:
                return getDimension(R.dimen.x36);
        }
    }

    // 根据索引获取线的颜色
    public int getDotColor(int index) {
        // Indexes 2 to 9 pick the eight palette colors in order. Index 1 and any other value give
        // the theme main text color.
        switch (index) {
            case 2:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_one); // 颜色
            case 3:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_two); // 颜色
            case 4:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_three); // 颜色
            case 5:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_four); // 颜色
            case 6:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_five); // 颜色
            case 7:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_six); // 颜色
            case 8:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_seven); // 颜色
            case 9:
                return EsSkinEngine.getInstance().getColor(R.color.es_draw_line_color_eight); // 颜色
            default:
                return EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        }
    }

    /**
     * Maps the width index to a stroke width. Index 1 and any unmatched index give x3.
     */
    private float getDotSize(int index) {
        switch (index) {
            case 2:
                return getDimension(R.dimen.x5);
            case 3:
                return getDimension(R.dimen.x7);
            case 4:
                return getDimension(R.dimen.x10);
            case 5:
                return getDimension(R.dimen.x13);
            default:
                return getDimension(R.dimen.x3);
        }
    }

    /**
     * Also called by the static initialisers, so it runs as soon as this class is first loaded.
     */
    public static float getDimension(int resId) {
        return EsCareEngine.getInstance().getDimenSize(resId);
    }

    /**
     * 计算两个日期之间的日期数差，低于Android O或日期无效时返回0
     * @param recent: 最近的日期 格式：yyyyMMdd，如 20210921
     * @param last: 最近日期相邻的日期 格式：yyyyMMdd，如 20210921
     * @return 最近日期与相邻的日期之间的日期数差
     */
    @SuppressLint("NewApi")
    public int calculateDays(String recent, String last) {
        // Returns 0 for null or short input, any exception (such as an invalid month), or an SDK
        // below O. Only the first eight characters of each string are used.
        int days = 0;
        if (TextUtils.isEmpty(recent) || recent.length() < 8) return days;
        if (TextUtils.isEmpty(last) || last.length() < 8) return days;
        try {
            recent = recent.substring(0, 4) + "-" + recent.substring(4, 6) + "-" + recent.substring(6, 8); // yyyyMMdd转yyyy-MM-dd
            last = last.substring(0, 4) + "-" + last.substring(4, 6) + "-" + last.substring(6, 8); // yyyyMMdd转yyyy-MM-dd
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 使用LocalDate计算
                LocalDate localDateStart = LocalDate.parse(recent);
                LocalDate localDateEnd = LocalDate.parse(last);
                Period period = Period.between(localDateStart, localDateEnd);
                int years = period.getYears();
                int months = period.getMonths();
                // Months count as 30 days and years as 365, so the result is approximate. For
                // example, 20210101 to 20210315 gives a Period of 2 months and 14 days, which
                // becomes 74 days although the calendar gap is 73. The result is negative when
                // last is earlier than recent.
                days = period.getDays() + months * 30 + years * 365;
            }
        } catch (Exception e) {
        }
        return days;
    }

    public EsAnalysisLine getLine() {
        return mLine;
    }

    public void setLine(EsAnalysisLine line) {
        this.mLine = line;
    }
}
