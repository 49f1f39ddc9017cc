/*
 * Draws a horizontal price line anchored on the first dot of the analysis line. The line runs
 * right from the dot's X and carries a price label just above the dot. A click hits when it falls
 * within CLICK_RADIUS of the line's Y.
 */
package com.zenbenia.ui.kline.line;

import android.graphics.Canvas;

import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.bean.kline.EsLineDot;
import com.zenbenia.ui.kline.view.EsKLineBaseView;

import java.util.Locale;

/**
 * 水平线。
 * ①只需要取当前的Dot.i->一个点确定一条水平线即可。
 */

public class HorizontalLine extends BaseLineInfo implements EsILine {

    HorizontalLine(EsAnalysisLine line) {
        setLine(line);
    }

    @Override
    public void drawLinePic(Canvas canvas, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }

        if (getLine().getLineDotList() == null || getLine().getLineDotList().size() == 0) {
            return;
        }

        initPaint();

        initWidthHeight(view);

        EsLineDot dot = getLine().getLineDotList().get(0);
        drawPoint(canvas, dot);

        int dashIndex = getLine().getDashIndex();

        // While the tool is being drawn, the line ends at mMaxWidth; the finished version below
        // ends at mViewStartX + mMaxWidth and draws no dot marker.
        drawBaseLine(canvas, dot.getDrawX(), mMaxWidth, dot.getDrawY(), dashIndex);
        drawDimensionText(canvas, dot);
    }

    @Override
    public void drawLineDonePic(Canvas canvas, EsKLineBaseView view) {

        if (getLine() == null) {
            return;
        }

        if (getLine().getLineDotList() == null || getLine().getLineDotList().size() == 0) {
            return;
        }

        initPaint();

        initWidthHeight(view);

        EsLineDot dot = getLine().getLineDotList().get(0);

        int dashIndex = getLine().getDashIndex();

        drawBaseLine(canvas, dot.getDrawX(), mViewStartX + mMaxWidth, dot.getDrawY(), dashIndex);
        drawDimensionText(canvas, dot);
    }

    @Override
    public boolean isClickPicInside(float x, float y) {

        if (getLine() == null || getLine().getLineDotList() == null || getLine().getLineDotList().size() == 0) {
            return false;
        }

        EsLineDot dot = getLine().getLineDotList().get(0);

        int lineType = getLine().getLineType();

        float lineY = dot.getDrawY();

        // The click x is multiplied by the line's scale factor before it is compared with the
        // dot's draw X.
        float clickX = x * getLine().getScaleX();


        // Line type 2 rejects clicks left of the dot; every other type accepts any x.
        if (lineType == 2) {

            if (clickX < dot.getDrawX()) {
                return false;
            }
        }

        // The band is open, so a click exactly CLICK_RADIUS from the line misses.
        if (y < lineY + CLICK_RADIUS && y > lineY - CLICK_RADIUS) {
            return true;
        }

        return false;
    }

    @Override
    public int isClickDot(float x, float y) {
        return getClickDot(x, y);
    }

    //绘制价格标注
    private void drawDimensionText(Canvas canvas, EsLineDot dot) {

        QuoteBetData betData = null;

        if (getLine().getContract() != null) {
            betData = new QuoteBetData(getLine().getContract());
        }

        // Both X bounds passed below are the dot's X, which ties the label to that single point.
        // Without a contract the price is rounded, so 1234.6 shows as 1235.
        float y = dot.getDrawY() - getDimension(R.dimen.x8);

        if (betData != null) {
            drawDimensionText(canvas, betData.price2String(dot.getPrice()), dot.getDrawX(), dot.getDrawX(), y);
        } else {
            drawDimensionText(canvas, String.format(Locale.getDefault(), "%.0f", dot.getPrice()), dot.getDrawX(), dot.getDrawX(), y);
        }
    }
}
