/*
 * Draws a golden-ratio tool from two chart dots. It draws the dots, the segment between them and
 * horizontal lines at both dot heights. It also draws one horizontal line per selected ratio at
 * price P1 + (P2 - P1) * ratio, labelled with that price and, when the dots are far enough apart
 * vertically, with the ratio. drawLinePic draws the tool while dots are being placed, and
 * drawLineDonePic redraws only the levels. Both go through drawGoldenRatio, which maps each price
 * to a Y through the concrete chart view it is given. Hit testing uses the dots' bounding box,
 * shaped by the line type.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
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

public class GoldRatioLine extends BaseLineInfo implements EsILine {

    /**
     * Read once from a dimension resource in the constructor and compared with the vertical pixel
     * distance between the two dots.
     */
    private final float MIN_SHOW_RATIO_HEIGHT;  //超过这个像素数才显示Ratio值

    GoldRatioLine(EsAnalysisLine line) {

        MIN_SHOW_RATIO_HEIGHT = getDimension(R.dimen.x300);

        setLine(line);
    }

    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }

        List<EsLineDot> list = getLine().getLineDotList();

        if(list == null || list.size() == 0){
            return;
        }

        initPaint();
        initWidthHeight(view);
        // The first dot is drawn on its own so the tool still shows while only one dot is placed;
        // the segment and the levels wait for a second dot.
        drawPoint(canvas, list.get(0));

        if(list.size() > 1){
            int dashIndex = getLine().getDashIndex();
            drawPoint(canvas, list.get(1));

            drawLineSegment(canvas, list.get(0), list.get(1), dashIndex);
            drawGoldenRatio(canvas, view, dashIndex);
        }

    }

    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }
        initPaint();
        initWidthHeight(view);
        int dashIndex = getLine().getDashIndex();
        drawGoldenRatio(canvas, view, dashIndex);


    }

    @Override
    public boolean isClickPicInside(float x, float y) {

        if (getLine() == null) {
            return false;
        }

        List<EsLineDot> list = getLine().getLineDotList();

        // Hit testing runs only once every dot is placed. Dot X values are divided by the scale
        // factor so they compare with the raw click x, while Y values are compared as they are.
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

            // Type 1 hits anywhere inside the dots' vertical span, type 2 also needs x at or right
            // of the leftmost dot, and type 3 needs the point inside the full bounding box; any
            // other type never hits.
            switch (lineType) {

                case 1:

                    if ((y <= maxY && y >= minY)) {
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

    /**
     * 绘制黄金分割
     */
    private void drawGoldenRatio(Canvas canvas, EsKLineBaseView view, int dashIndex) {

        if (getLine() == null) {
            return;
        }

        List<EsLineDot> list = getLine().getLineDotList();

        if (list.size() < 2) {
            return;
        }
        
        float startX = list.get(0).getDrawX();
        float endX = list.get(1).getDrawX();

        // In the magnifier and multi-chart views, a start X left of the view is clamped to 0, so
        // the level lines and labels begin at the visible edge.
        if (view instanceof KLineMagnifierView || view instanceof MultiChosenView) {
            startX = Math.max(0, startX);
        }

        drawBaseLine(canvas, startX, endX, list.get(0).getDrawY(), dashIndex);
        drawBaseLine(canvas, startX, endX, list.get(1).getDrawY(), dashIndex);

        // 两个点（P1、P2），其交点所在点的价格为（P1.i） ,另一个点为（P2.i）,
        double startPrice = list.get(0).getPrice();

        // （P2.i - P1.i）
        double change = list.get(1).getPrice() - list.get(0).getPrice();
        // 画分割线之间实际高度
        float actualHeight = Math.abs(list.get(0).getDrawY() - list.get(1).getDrawY());

        QuoteBetData betData = null;
        if (getLine().getContract() != null) {
            betData = new QuoteBetData(getLine().getContract());
        }
        // Example: P1 at 100, P2 at 120 and ratio 0.618 give 100 + 20 * 0.618 = 112.36. The Y
        // comes from the view's own price mapping, and a view that is none of the four handled
        // types leaves Y at 0.
        for (EsRatioData data : getLine().getRatioList()) {

            // 黄金分割点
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

                // With a contract the price is formatted by QuoteBetData; otherwise it is rounded
                // to a whole number, so 112.36 prints as 112. The label sits a small dimension
                // above the level line.
                if (betData != null) {
                    drawDimensionText(canvas, betData.price2String(showPrice), startX, endX, y - getDimension(R.dimen.x2));
                } else {
                    drawDimensionText(canvas, String.format(Locale.getDefault(), "%.0f", showPrice), startX, endX, y - getDimension(R.dimen.x2));
                }

                // 分割线高度超过MIN_SHOW_RATIO_HEIGHT时显示比例
                if (actualHeight > MIN_SHOW_RATIO_HEIGHT) {
                    // The ratio prints to three decimals, for example 0.618, one text height below
                    // the level line.
                    drawDimensionText(canvas, String.format(Locale.getDefault(), "%.3f", ratio), startX, endX, y + TEXT_SIZE);
                }
                drawBaseLine(canvas, startX, endX, y, dashIndex);
            }
        }
    }
}
