/*
 * Draws a text label on a K-line chart, placed at the second dot or just to the right of the first
 * when there is only one. Long text is wrapped onto several lines, and for some label types it
 * sits in a rounded box whose outline bends out to a pointer tip at the first dot. Both draw entry
 * points refresh the paints and view size, then call drawDimension. drawDimension stores the text
 * rectangle in mTextRect and the box outline in mPath. The two hit tests read those fields, so
 * they reflect the most recent draw. A touch's x is scaled by the line's scale factor before it is
 * compared with drawn coordinates.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 线段标注
 *
 */
public class DimensionLine extends BaseLineInfo implements EsILine {

    /**
     * 文本框背景画笔
     */
    protected Paint mTextBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 文本框路径
     */
    private Path mPath = new Path();
    /**
     * 文本区域
     */
    private Rect mTextRect = null;


    /**
     * Package-private, so instances are created from within this package; the line data is stored
     * through setLine.
     */
    DimensionLine(EsAnalysisLine line) {
        setLine(line);
    }

    /**
     * 绘制编辑中的图像
     */
    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView view) {
        //如果当前分析线没有线数据，则不执行绘制
        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();

        if (dotList == null || dotList.size() == 0) {
            return;
        }
        // Paints and view size must be set before drawDimension, which reads mTextPaint and
        // mMaxWidth.
        initPaint();
        initWidthHeight(view);

        //绘制起始点
        drawPoint(canvas, dotList.get(0));

        //绘制标注
        drawDimension(canvas, dotList);

    }

    /**
     * 绘制整体图像
     */
    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }

        List<EsLineDot> dotList = getLine().getLineDotList();

        if (dotList == null || dotList.size() == 0) {
            return;
        }

        // This is the same preparation as the editing draw, but the finished picture leaves out
        // the start-point marker.
        initPaint();
        initWidthHeight(view);

        //绘制标注
        drawDimension(canvas, dotList);

    }

    /**
     * 是否在线内
     */
    @Override
    public boolean isClickPicInside(float downX, float downY) {

        if (getLine() == null) {
            return false;
        }

        // The hit test builds a Region from the last stored box outline. Types that draw only
        // text, or nothing, return before mPath is replaced, so they are tested against whatever
        // outline was stored earlier, or against an empty path before any boxed draw.
        RectF rectF = new RectF();
        mPath.computeBounds(rectF, true);
        Region region = new Region();

        // The clip region is the outline's own bounds truncated to ints, so the whole outline
        // stays inside it.
        region.setPath(mPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        // Only x is multiplied by the scale factor; y is compared as given.
        return region.contains((int) (downX * getLine().getScaleX()), (int) downY);
    }

    /**
     * 判断点击位置
     *
     * @param downX 点击点X
     * @param downY 点击点Y
     * @return 0 起始点，1 标注区域，-1 都不是
     */
    @Override
    public int isClickDot(float downX, float downY) {
        if (getLine() == null) {
            return -1;
        }

        if (getLine().getLineDotList().size() == 0) {
            return -1;
        }

        //首先清空所有选中的点
        for (EsLineDot lineDot : getLine().getLineDotList()) {
            lineDot.setIsChosen(false);
        }

        EsLineDot lineDot = getLine().getLineDotList().get(0);

        //获取到绘制点的X和Y的上下左右范围
        float left = lineDot.getDrawX() / getLine().getScaleX() - CLICK_RADIUS;
        float right = lineDot.getDrawX() / getLine().getScaleX() + CLICK_RADIUS;
        float top = lineDot.getDrawY() - CLICK_RADIUS;
        float bottom = lineDot.getDrawY() + CLICK_RADIUS;

        //判断点击点在绘制点的X和Y的上下左右范围
        if (downY >= top && downY <= bottom &&
                downX >= left && downX <= right) {
            lineDot.setIsChosen(true);
            return 0;
        }

        //点击位置是否在标注位置
        if (mTextRect != null) {
            float x = downX * getLine().getScaleX();
            if (x >= mTextRect.left - CLICK_RADIUS &&
                    x <= mTextRect.right + CLICK_RADIUS &&
                    downY >= mTextRect.top - CLICK_RADIUS &&
                    downY <= mTextRect.bottom + CLICK_RADIUS) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * 绘制标注
     *
     * @param canvas 画板
     */
    private void drawDimension(Canvas canvas, List<EsLineDot> dotList) {
        // mTextRect is cleared first and reassigned below, before any return path, so a stale
        // rectangle never outlives a draw.
        String labelText = getLine().getLabelText();
        mTextRect = null;

        // An empty or null label is replaced by a single space, so there is still text to measure
        // and draw.
        if (TextUtils.isEmpty(labelText)) {
            labelText = " ";
        }

        // The first dot is the pointer tip; the text and its box are anchored at the end point.
        float startX = dotList.get(0).getDrawX();
        float startY = dotList.get(0).getDrawY();

        float endX;
        float endY;

        mTextPaint.setTextSize(getDimensionSize(getLine().getLabelFontSize()));

        //只有一个点的时候，x为第一个点加TEXT_SIZE，y不变
        if (dotList.size() == 1) {
            endX = startX + TEXT_SIZE;
            endY = startY;
        } else {
            endX = dotList.get(1).getDrawX();
            endY = dotList.get(1).getDrawY();
        }

        int labelType = getLine().getLabelType();

        int mLineColor = getDimensionColor(labelType);

        //线宽
        mTextBgPaint.setStrokeWidth(getDimension(R.dimen.x3));
        //文本宽度
        float width = mTextPaint.measureText(labelText);

        // The wrap width is one third of the view width, for example 300 px when mMaxWidth is 900.
        float maxEnclosingWidth = mMaxWidth / 3.0F;
        //根据宽度分成多行显示
        int number = 1;
        List<String> result = new ArrayList();
        if (width > maxEnclosingWidth) {
            String string = labelText;
            // Each pass cuts off the longest prefix that fits (at least one character) and
            // continues with the rest. The loop ends once the cut reaches the end of the string.
            while (string.length() > 0) {
                // The floor of 1 keeps the loop advancing when getRegularWidthIndex returns 0
                // because even the first character is wider than the wrap width.
                int retStrLength = Math.max(1, getRegularWidthIndex(string, maxEnclosingWidth, mTextPaint));
                result.add(string.substring(0, retStrLength));
                if (retStrLength >= string.length()) {
                    break;
                }
                string = string.substring(retStrLength, string.length());
            }
            // Example: "ABCDEFGH" with three characters fitting per line yields "ABC", "DEF",
            // "GH", so number is 3.
            number = result.size();
        }

        //线段矩形区，判断矩形区不区分左右
        int textRectTop = (int) (endY + getDimension(R.dimen.x10));
        // The same value serves as the box's height above the baseline and as the spacing between
        // wrapped lines.
        float textHeight = getTextYDimension(getLine().getLabelFontSize());
        int textRectBottom = textRectTop;

        //按行显示多行
        if (number > 1) {
            textRectBottom = (int) (textRectTop + textHeight * (number - 1));
        }

        //判断点击位置（x10为文本矩形的边框）
        int textRectRight = (int) (endX + width + getDimension(R.dimen.x10));

        //根据宽度分成多行显示
        if (number > 1) {
            textRectRight = (int) (endX + maxEnclosingWidth + getDimension(R.dimen.x10));
        }

        mTextRect = new Rect((int) endX, (int) (endY - textHeight), textRectRight, textRectBottom);

        // Types 13 to 18 draw coloured text only and return before the outline is built. Types 7
        // to 12 get a filled box with white text. Types 1 to 6 get an outlined box with text in
        // the line colour. Any other type draws nothing.
        if (labelType <= 18 && labelType >= 13) {
            mTextPaint.setColor(mLineColor);
            //按行显示多行
            if (number > 1) {
                for (int i = 0; i < result.size(); i++) {
                    canvas.drawText(result.get(i), endX, endY + i * textHeight, mTextPaint);
                }
            } else {
                canvas.drawText(labelText, endX, endY, mTextPaint);
            }
            return;
        } else if (labelType <= 12 && labelType >= 7) {
            mTextBgPaint.setStyle(Paint.Style.FILL);
            mTextPaint.setColor(Color.WHITE);
        } else if (labelType <= 6 && labelType >= 1) {
            mTextBgPaint.setStyle(Paint.Style.STROKE);
            mTextPaint.setColor(mLineColor);
        } else {
            return;
        }

        // onLeft is true when startX >= endX. onTop is true when startY > endY, which means the
        // start is lower on screen because canvas y grows downward. startCross is true when the
        // horizontal gap is at least the vertical gap, and then the pointer leaves from a side
        // rather than the top or bottom edge.
        boolean onLeft;

        //按点击位置分类
        boolean onTop;
        if (startX < endX) {
            onLeft = false;
        } else {
            onLeft = true;
        }

        if (startY > endY) {
            onTop = true;
        } else {
            onTop = false;
        }

        boolean startCross;
        // Example: start (100,300) and end (150,200) give onLeft false and onTop true, and 50 <
        // 100 makes startCross false, so the pointer is cut into the bottom edge at its left end.
        if (Math.abs(endX - startX) < Math.abs(endY - startY)) {
            startCross = false;
        } else {
            startCross = true;
        }

        mTextBgPaint.setColor(mLineColor);
        // Each corner is a quarter arc inside a square of side twice x7.
        float circleWH = (float) (getDimension(R.dimen.x7) * 2.0);
        Path textPath = new Path();

        //左上，顺时针
        textPath.moveTo(mTextRect.left, mTextRect.top + circleWH);
        RectF rectF = new RectF(mTextRect.left, mTextRect.top, mTextRect.left + circleWH, mTextRect.top + circleWH);
        textPath.arcTo(rectF, 180, 90);

        //上边
        //如果不是十字区也不是上部区，则接着画帽子边
        if (startCross || onTop) {
            textPath.lineTo(mTextRect.right - circleWH, mTextRect.top);
        } else {
            if (onLeft) {//左半部分
                textPath.lineTo(mTextRect.right - circleWH - TINY_LINE, mTextRect.top);
                textPath.lineTo(startX, startY);
                textPath.lineTo(mTextRect.right - circleWH, mTextRect.top);
            } else {
                textPath.lineTo(startX, startY);
                textPath.lineTo(mTextRect.left + circleWH + TINY_LINE, mTextRect.top);
                textPath.lineTo(mTextRect.right - circleWH, mTextRect.top);
            }
        }

        //右上角，顺时针
        rectF = new RectF(mTextRect.right - circleWH, mTextRect.top, mTextRect.right, mTextRect.top + circleWH);
        textPath.arcTo(rectF, 270, 90);

        //右边
        //如果是十字区右半部分，则帽子用线连尖角
        if (startCross && onLeft) {
            textPath.lineTo(mTextRect.right, mTextRect.top + circleWH);
            textPath.lineTo(startX, startY);
            if (mTextRect.top + circleWH + TINY_LINE < mTextRect.bottom - circleWH) {
                textPath.lineTo(mTextRect.right, mTextRect.top + circleWH + TINY_LINE);
            }
        }

        textPath.lineTo(mTextRect.right, mTextRect.bottom - circleWH);

        //右下角，顺时针
        rectF = new RectF(mTextRect.right - circleWH, mTextRect.bottom - circleWH, mTextRect.right, mTextRect.bottom);
        textPath.arcTo(rectF, 0, 90);

        //下边
        //如果不是十字区且是上部区，则在下边接着画帽子边
        if (startCross == false && onTop) {
            if (onLeft) {
                textPath.lineTo(startX, startY);
                textPath.lineTo(mTextRect.right - circleWH - TINY_LINE, mTextRect.bottom);
                textPath.lineTo(mTextRect.left + circleWH, mTextRect.bottom);

            } else {
                textPath.lineTo(mTextRect.left + circleWH + TINY_LINE, mTextRect.bottom);
                textPath.lineTo(startX, startY);
                textPath.lineTo(mTextRect.left + circleWH, mTextRect.bottom);

            }
        } else {
            textPath.lineTo(mTextRect.left + circleWH, mTextRect.bottom);
        }

        //左下角，顺时针
        rectF = new RectF(mTextRect.left, mTextRect.bottom - circleWH, mTextRect.left + circleWH, mTextRect.bottom);
        textPath.arcTo(rectF, 90, 90);

        //左边
        if (startCross && onLeft == false) {
            // The left-side pointer's base starts TINY_LINE below the top-left arc, clamped to the
            // start of the bottom-left arc when the box is too short.
            if (mTextRect.top + circleWH + TINY_LINE > mTextRect.bottom - circleWH) {
                textPath.lineTo(mTextRect.left, mTextRect.bottom - circleWH);
            } else {
                textPath.lineTo(mTextRect.left, mTextRect.top + circleWH + TINY_LINE);
            }
            textPath.lineTo(startX, startY);
        }

        //回到起始点
        textPath.lineTo(mTextRect.left, mTextRect.top + circleWH);

        //画到画布上
        canvas.drawPath(textPath, mTextBgPaint);

        //按行显示多行
        if (number > 1) {
            for (int i = 0; i < result.size(); i++) {
                canvas.drawText(result.get(i), endX, endY + i * textHeight, mTextPaint);
            }
        } else {
            canvas.drawText(labelText, endX, endY, mTextPaint);
        }

        // The new outline is kept for isClickPicInside; this line is reached only for types 1 to
        // 12.
        mPath = textPath;
    }

    /**
     *  获取文本框应该画的最后一个字在字符串中的位置
     *
     * @param strings 文本框数据
     * @param wrapWidth 可以画的区域宽度
     * @param paint 测量文本用的画笔
     * @return 截取位置
     */
    private int getRegularWidthIndex(String strings, float wrapWidth, Paint paint) {
        // Returns how many leading characters fit within wrapWidth: if 5 characters fit and 6
        // overflow, it returns 5. When the whole string fits it returns length, and when even
        // the first character overflows it returns 0.
        int index = strings.length() - 1;
        float sum = paint.measureText(strings);
        if (sum < wrapWidth) {
            return strings.length();
        }

        // index keeps its starting value of length - 1 when no shorter prefix overflows, for
        // example when the full width exactly equals wrapWidth, so only the last character goes to
        // the next line.
        for (int i = 1; i < strings.length(); i++) {
            float width = paint.measureText(strings.substring(0, i));
            if (width > wrapWidth) {
                index = i - 1;
                break;
            }
        }
        return index;
    }

    /**
     * 多行显示每行之间Y轴间隔
     */
    private float getTextYDimension(int textSize){

        float textYDimension;
        // Font-size codes 2 to 6 map to the spacings x30 through x50; any other code, including 1,
        // uses x25.
        switch (textSize){
            case 2 :
                textYDimension = getDimension(R.dimen.x30);
                break;
            case 3 :
                textYDimension = getDimension(R.dimen.x35);
                break;
            case 4 :
                textYDimension = getDimension(R.dimen.x40);
                break;
            case 5 :
                textYDimension = getDimension(R.dimen.x45);
                break;
            case 6 :
                textYDimension = getDimension(R.dimen.x50);
                break;
            default:
                textYDimension = getDimension(R.dimen.x25);
        }

        return textYDimension;
    }
}
