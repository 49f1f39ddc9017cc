/*
 * Draws a percentage tool from two dots: horizontal lines at both dot prices, plus one line per
 * selected ratio at price P1 + (P2 - P1) * ratio, each labelled with its price and its ratio.
 * drawLinePic shows the dots and the joining segment while the tool is being placed.
 * drawLineDonePic draws only the levels, once two dots exist. Level Y values come from the price
 * mapping of the concrete chart view. Hit testing uses the dots' bounding box, shaped by the line
 * type.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.bean.kline.EsRatioData;
import com.zenbenia.ui.kline.KLineMagnifierView;
import com.zenbenia.ui.kline.view.EsKLineBaseView;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.kline.view.EsKLineMinView;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;

import java.util.List;
import java.util.Locale;

/**
 * 百分比线
 * ①该类型支持Dot1,Dot2两个Dot。
 */

public class PercentLine extends BaseLineInfo implements EsILine {

    PercentLine(EsAnalysisLine line) {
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

        // With one dot only that dot shows. From the second dot on, the segment and every level
        // are drawn, and drawPicture is asked to draw both dot markers.
        if(list.size() == 1){
            drawPoint(canvas, list.get(0));
        }else if(list.size() >= 2){
            drawLineSegment(canvas, list.get(0), list.get(1), getLine().getDashIndex());
            drawPicture(canvas, list, true, view);
        }
    }

    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }

        List<EsLineDot> list = getLine().getLineDotList();

        if (list == null || list.size() == 0) {
            return;
        }

        initPaint();
        initWidthHeight(view);

        // The finished tool needs two dots and passes hasDot false, so no dot markers are drawn.
        if (list.size() >= 2)
            drawPicture(canvas, list, false, view);

    }

    @Override
    public boolean isClickPicInside(float x, float y) {

        if (getLine() == null) {
            return false;
        }

        List<EsLineDot> list = getLine().getLineDotList();

        // Checked only once every dot is placed. X bounds are the dot X divided by the scale
        // factor, so they match the raw click coordinates.
        if (list != null && list.size() >= getLine().getMaxLineDotNum()) {

            float maxX = Float.MIN_VALUE;
            float maxY = Float.MIN_VALUE;
            float minX = Float.MAX_VALUE;
            float minY = Float.MAX_VALUE;

            for (EsLineDot dot : list) {

                minX = Math.min(dot.getDrawX() / getLine().getScaleX(), minX);
                minY = Math.min(dot.getDrawY(), minY);
                maxX = Math.max(dot.getDrawX() / getLine().getScaleX(), maxX);
                maxY = Math.max(dot.getDrawY(), maxY);

            }

            int lineType = getLine().getLineType();

            // Type 1 hits within the vertical span, type 2 also needs x at or right of the
            // leftmost dot, and type 3 needs the full bounding box; other types return false.
            switch (lineType){
                case 1:
                    if (y <= maxY && y >= minY) {
                        return true;
                    }
                    break;

                case 2:
                    if ((y <= maxY && y >= minY) && x >= minX) {
                        return true;
                    }
                    break;

                case 3:
                    if ((y <= maxY && y >= minY) && (x <= maxX && x >= minX)) {
                        return true;
                    }
                    break;
            }

        }

        return false;
    }

    @Override
    public int isClickDot(float x, float y) {

        return getClickDot(x, y);
    }

    private void drawPicture(Canvas canvas, List<EsLineDot> list, boolean hasDot, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }

        if(list.size() < 2){
            return;
        }

        if (hasDot) {
            drawPoint(canvas, list.get(0));
            drawPoint(canvas, list.get(1));
        }

        float startX = list.get(0).getDrawX();

        float endX = list.get(1).getDrawX();

        // In the magnifier and multi-chart views, a negative start X is clamped to 0 so the levels
        // start at the visible edge.
        if (view instanceof KLineMagnifierView || view instanceof MultiChosenView) {
            startX = Math.max(0, startX);
        }

        int dashIndex = getLine().getDashIndex();

        drawBaseLine(canvas, startX, endX, list.get(0).getDrawY(), dashIndex);

        drawBaseLine(canvas, startX, endX, list.get(1).getDrawY(), dashIndex);

        // 两个点（P1、P2），其交点所在点的价格为（P1.i） ,另一个点为（P2.i）,
        double startPrice = list.get(0).getPrice();

        // （P2.i - P1.i）
        double change = list.get(1).getPrice() - list.get(0).getPrice();

        QuoteBetData betData = null;

        if (getLine().getContract() != null) {
            betData = new QuoteBetData(getLine().getContract());
        }

        // Example: P1 at 2000, P2 at 1800 and ratio 0.5 give 2000 - 200 * 0.5 = 1900, a level
        // halfway between the dots. Only selected ratios are drawn, and Y stays 0 for views
        // outside the four handled types.
        for (EsRatioData data : getLine().getRatioList()) {

            if (data.isSelected()) {

                double ratio = data.getRatio();
                // （价格 =（P2.i - P1.i）* Ratio + P1.i）
                double showPrice = startPrice + change * ratio;
                float y = 0;
                if (view instanceof EsKLineDayView) {
                    y = (float) ((EsKLineDayView) view).getMainY(showPrice);
                }
                if (view instanceof EsKLineMinView) {
                    y = ((EsKLineMinView) view).getMainPriceY(showPrice);
                }
                if (view instanceof KLineMagnifierView) {
                    y = (float) ((KLineMagnifierView) view).getMainY(showPrice);
                }
                if (view instanceof MultiChosenView) {
                    y = ((MultiChosenView) view).getKLineHeight(showPrice);
                }

                // Unlike the golden-ratio tool, the price label sits right at the level Y. The
                // ratio label is always drawn, one text height below, with no minimum-height
                // check.
                if (betData != null) {
                    drawDimensionText(canvas, betData.price2String(showPrice), startX, endX, y);
                } else {
                    drawDimensionText(canvas, String.format(Locale.getDefault(), "%.0f", showPrice), startX, endX, y);
                }

                drawDimensionText(canvas, String.format(Locale.getDefault(), "%.3f", ratio), startX, endX, y + TEXT_SIZE);

                // Each level line is drawn after its labels, in the same dash style as the two
                // base lines.
                drawBaseLine(canvas, startX, endX, y, dashIndex);
            }
        }
    }

}
