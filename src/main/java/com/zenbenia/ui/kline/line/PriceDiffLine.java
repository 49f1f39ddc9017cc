/*
 * Draws a price-difference measurement between the first two dots: a horizontal guide at the first
 * dot's Y out to the second dot's X, then a vertical guide to the second dot. It is labelled with
 * the bar count and day span, and has ticks at both dots and at the two third-points, each
 * labelled with a price offset and percentage. Both draw methods call initPaint and
 * initWidthHeight before drawPic, which reads the paints and view bounds. isClickPicInside
 * hit-tests the same two guide segments.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.KLineMagnifierView;
import com.zenbenia.ui.kline.view.EsKLineBaseView;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;

import java.util.List;
import java.util.Locale;

public class PriceDiffLine extends BaseLineInfo implements EsILine{

    /**
     * Spacing unit for labels, resolved once when the class loads; drawPic uses it at one, two and
     * three times its size.
     */
    public static final float TEXT_PADDING = getDimension(R.dimen.x8);

    PriceDiffLine(EsAnalysisLine analysisLine) {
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

        // The first dot is marked as soon as it exists, so it shows while the second is still
        // pending.
        drawPoint(canvas, list.get(0));

        if (list.size() > 1) {
            drawPoint(canvas, list.get(1));
            drawPic(canvas, list, kLineBaseView);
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

        if (list.size() > 1) {
            drawPic(canvas, list, kLineBaseView);
        }
    }

    @Override
    public boolean isClickPicInside(float pointX, float pointY) {

        if (getLine() == null) {
            return false;
        }

        List<EsLineDot> list = getLine().getLineDotList();

        if (list == null || list.size() < 2) {
            return false;
        }

        // Only X is scaled to match the dots' draw coordinates; Y is compared as given.
        pointX = pointX * getLine().getScaleX();
        boolean clickPoint = false;

        float startKLineX = Math.min(list.get(0).getDrawX(), list.get(1).getDrawX());
        float endKLineX = Math.max(list.get(0).getDrawX(), list.get(1).getDrawX());
        if (pointX < startKLineX - CLICK_RADIUS || pointX > endKLineX + CLICK_RADIUS) {
            return false;
        }

        float startKLineY = Math.min(list.get(0).getDrawY(), list.get(1).getDrawY());
        float endKLineY = Math.max(list.get(0).getDrawY(), list.get(1).getDrawY());

        if (pointY < startKLineY - CLICK_RADIUS || pointY > endKLineY + CLICK_RADIUS) {
            clickPoint = false;
        } else {
            // Inside the padded bounding box, a hit needs to be within CLICK_RADIUS of the
            // vertical guide at the second dot's X or the horizontal guide at the first dot's Y.
            if ((pointX > list.get(1).getDrawX() - CLICK_RADIUS)
                    && (pointX < list.get(1).getDrawX() + CLICK_RADIUS)) {
                clickPoint = true;
            } else if ((pointY > list.get(0).getDrawY() - CLICK_RADIUS)
                    && (pointY < list.get(0).getDrawY() + CLICK_RADIUS)) {
                clickPoint = true;
            } else {
                clickPoint = false;
            }
        }

        return clickPoint;
    }

    @Override
    public int isClickDot(float pointX, float pointY) {
        return getClickDot(pointX, pointY);
    }

    /**
     * 绘制图形
     */
    private void drawPic(Canvas canvas, List<EsLineDot> pointList, EsKLineBaseView kLineBaseView) {

        if (pointList.size() < 2) {
            return;
        }

        float leftX = pointList.get(0).getDrawX();
        float leftY = pointList.get(0).getDrawY();
        float rightX = pointList.get(1).getDrawX();
        float rightY = pointList.get(1).getDrawY();

        int leftBarNum;
        int rightBarNum;
        int lineBarNum;
        int days;

        // The first dot need not be the left one despite the variable names.
        canvas.drawLine(leftX, leftY, rightX, leftY, mLinePaint);
        canvas.drawLine(rightX, rightY, rightX, leftY, mLinePaint);

        String leftDate = pointList.get(0).getDateTimeStamp();
        String rightDate = pointList.get(1).getDateTimeStamp();

        // Checks run in sequence, so a later matching view type overwrites an earlier result, and
        // any other view leaves both indexes at 0. Day and multi-chosen views need the timestamps
        // to parse as a long, or parseLong throws NumberFormatException.
        if (kLineBaseView instanceof EsKLineDayView) {
            EsKLineDayView kLineDayView = (EsKLineDayView) kLineBaseView;
            leftBarNum = kLineDayView.getChoseTimeIndex(Long.parseLong(leftDate));
            rightBarNum = kLineDayView.getChoseTimeIndex(Long.parseLong(rightDate));
        } else {
            leftBarNum = 0;
            rightBarNum = 0;
        }

        if (kLineBaseView instanceof KLineMagnifierView) {
            KLineMagnifierView magnifierView = (KLineMagnifierView) kLineBaseView;

            leftBarNum = magnifierView.getSelectIndex(leftDate);
            rightBarNum = magnifierView.getSelectIndex(rightDate);
        }

        if (kLineBaseView instanceof MultiChosenView) {
            MultiChosenView multiChosenView = (MultiChosenView) kLineBaseView;

            leftBarNum = multiChosenView.getKLineIndex(Long.parseLong(leftDate));
            rightBarNum = multiChosenView.getKLineIndex(Long.parseLong(rightDate));
        }

        //计算相差天数
        if (leftBarNum < rightBarNum) {
            // The timestamp of the bar with the smaller index is passed to calculateDays first.
            days = calculateDays(leftDate, rightDate);
        } else {
            days = calculateDays(rightDate, leftDate);
        }
        // Both end bars are counted, e.g. indexes 10 and 14 give 5.
        lineBarNum = Math.abs(leftBarNum - rightBarNum) + 1;
        canvas.drawText(lineBarNum + "根(" + days + "天)", Math.min(leftX, rightX) + TEXT_PADDING * 2,
                leftY + TEXT_SIZE + TEXT_PADDING, mTextPaint);


        // Thirds of the vertical span: leftY 100 and rightY 400 give vDistance 100, direction -1,
        // resistanceY 300 and support 200, so both ticks fall between the dots, stepping from the
        // second toward the first.
        float vDistance = Math.abs(leftY - rightY) / 3f;


        // 右侧点在左侧点下方时取负
        int direction;
        if (rightY > leftY) {
            direction = -1;
        } else {
            direction = 1;
        }

        float resistanceY = rightY + direction * vDistance;//阻力
        float support = rightY + direction * 2 * vDistance;//支撑

        canvas.drawLine(rightX, leftY, rightX + TINY_LINE, leftY, mLinePaint);
        canvas.drawLine(rightX, rightY, rightX + TINY_LINE, rightY, mLinePaint);
        canvas.drawLine(rightX, resistanceY, rightX + TINY_LINE, resistanceY, mLinePaint);
        canvas.drawLine(rightX, support, rightX + TINY_LINE, support, mLinePaint);

        double leftPrice = pointList.get(0).getPrice();
        double rightPrice = pointList.get(1).getPrice();

        // h1Price is one third of the move, and its sign comes from direction, which is set by
        // screen Y rather than by the sign of priceDiff.
        double priceDiff = rightPrice - leftPrice;
        double h1Price = Math.abs(priceDiff) / 3; //第一阶段的差价

        double a = leftPrice;//左侧点
        double b = rightPrice;//右侧点

        // This is the signed percentage change from the first price. For
        // a = 100 and b = 130 it is 30.00%. A first price of 0 gives Infinity
        // or NaN instead of an exception.
        double priceK = (b / a - 1) * 100;
        // These reduce to direction*2*h1Price/a*100 and direction*h1Price/a*100; a = 100, b = 130
        // and direction 1 give 20.00% and 10.00%.
        double priceC = (1 - (a - direction * 2 * h1Price) / a) * 100;
        double priceD = (1 - (a - direction * h1Price) / a) * 100;

        QuoteBetData bet = null;
        if (getLine().getContract() != null) {
            bet = new QuoteBetData(getLine().getContract());
        }

        String priceDifferent;
        String priceCDifferent;
        String priceDDifferent;
        // Without a contract, offsets are rounded to whole numbers.
        if (bet != null) {
            priceDifferent = bet.price2String(priceDiff);
            priceCDifferent = bet.price2String(direction * 2 * h1Price);
            priceDDifferent = bet.price2String(direction * h1Price);
        } else {
            priceDifferent = String.format(Locale.getDefault(),
                    "%.0f", priceDiff);

            priceCDifferent = String.format(Locale.getDefault(),
                    "%.0f", direction * 2 * h1Price);

            priceDDifferent = String.format(Locale.getDefault(),
                    "%.0f", direction * h1Price);
        }
        priceDifferent += " " + String.format(Locale.getDefault(),
                "%.2f%%", priceK);

        priceCDifferent += " " + String.format(Locale.getDefault(),
                "%.2f%%", priceC);

        priceDDifferent += " " + String.format(Locale.getDefault(),
                "%.2f%%", priceD);

        // Only the total-difference label's width is tested; if it would pass the right edge, all
        // three labels end one padding left of the vertical guide.
        boolean isWidthLess = rightX + 3 * TEXT_PADDING + mTextPaint.measureText(priceDifferent) <= mViewStartX + mMaxWidth;


        float textX = rightX + 3 * TEXT_PADDING;
        float textY = TEXT_SIZE / 2;
        if (!isWidthLess) {
            textX = rightX - TEXT_PADDING;
        }

        canvas.drawText(priceDifferent, textX - (isWidthLess ? 0 : mTextPaint.measureText(priceDifferent)),
                rightY + textY, mTextPaint);

        // resistanceY is one third from the second dot and so two thirds from the first, matching
        // the 2*h1Price offset; support carries the single offset.
        canvas.drawText(priceCDifferent, textX - (isWidthLess ? 0 : mTextPaint.measureText(priceCDifferent)),
                resistanceY + textY, mTextPaint);

        canvas.drawText(priceDDifferent, textX - (isWidthLess ? 0 : mTextPaint.measureText(priceDDifferent)),
                support + textY, mTextPaint);
    }
}
