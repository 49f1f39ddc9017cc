/*
 * Draws a static candlestick chart from 68 hard-coded price bars, over a rectangular frame with
 * six dashed horizontal grid lines. Construction runs init, which sets up the three paints and
 * fills the bar list and its price range. onMeasure stores the view's width and height, and onDraw
 * draws the frame and grid first and then every bar from left to right. Each price becomes a Y
 * coordinate through getKLineHeight, which maps the stored maximum price to the top edge and the
 * minimum price to the bottom edge. Drawing relies on the sizes stored by onMeasure; until
 * measurement has run they are 0, and everything collapses onto the origin.
 */
package com.zenbenia.ui.setting.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EsKLineBgView extends View {
    /**
     * Paint for bars whose open is above their close. Its style is never changed here, so Paint's
     * default FILL applies, and both its body and its wick are drawn as filled rectangles.
     */
    private final Paint mKLineGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);   //K线图绿色画笔
    /**
     * Paint for bars that close above their open and for bars whose open equals their close. Its
     * style is switched per bar, to STROKE for a rising bar and to FILL for a flat one, so each
     * branch sets the style it needs.
     */
    private final Paint mKLineRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);     //K线图红色画笔
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);       //边框画笔
    /**
     * Written only by onMeasure, and read by both the frame drawing and the price-to-Y mapping.
     */
    private float mMaxHeight, mMaxWidth;        // View宽高值
    /**
     * Set once at the end of the bar setup to the extremes of the whole list, so every price maps
     * inside 0 to mMaxHeight.
     */
    private double mMinPriceValue, mMaxPriceValue;        //数据中 最大最小值
    /**
     * List order is drawing order: index 0 is the leftmost bar.
     */
    private List<HisQuoteData> mDataList;        //K线数据列表

    /**
     * All four constructors call init, so paints and bars are ready whichever way the view is
     * inflated or created.
     */
    public EsKLineBgView(Context context) {
        super(context);
        init();
    }

    public EsKLineBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EsKLineBgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Neither step depends on the view size, so the chart data exists before the first measure or
     * draw.
     */
    private void init() {
        initPaint();
        initFakeData();
    }

    /**
     * 初始化画笔颜色
     */
    private void initPaint() {
        // The manager receives false for mKLineGreenPaint and true for mKLineRedPaint, so the two
        // bar colors come from it rather than from constants here.
        EsUpAndDownColorManager.getInstance().setPaintColor(mKLineGreenPaint, false);
        EsUpAndDownColorManager.getInstance().setPaintColor(mKLineRedPaint, true);

        // The frame color comes from the skin engine's edge-line color. It is read once at
        // construction, so a later skin change does not affect an existing view.
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mBorderPaint.setTextSize(getDimension(R.dimen.x6));
    }

    private void initFakeData() {
        // A new list is made each call, and each bar sets high, low, open and close before it is
        // added. Bar 1 below opens at 1465 and closes at 1275, so it falls and takes the green
        // branch of drawKLineRect.
        mDataList = new ArrayList<>();

        //1
        HisQuoteData data = new HisQuoteData();
        data.setHighPrice(1545);
        data.setLowPrice(1272);
        data.setOpenPrice(1465);
        data.setClosePrice(1275);
        mDataList.add(data);

        //2
        data = new HisQuoteData();
        data.setHighPrice(1346);
        data.setLowPrice(1261);
        data.setOpenPrice(1284);
        data.setClosePrice(1275);
        mDataList.add(data);

        //3
        data = new HisQuoteData();
        data.setHighPrice(1497);
        data.setLowPrice(1281);
        data.setOpenPrice(1281);
        data.setClosePrice(1463);
        mDataList.add(data);

        //4
        data = new HisQuoteData();
        data.setHighPrice(1520);
        data.setLowPrice(1454);
        data.setOpenPrice(1465);
        data.setClosePrice(1488);
        mDataList.add(data);

        //5
        data = new HisQuoteData();
        data.setHighPrice(1531);
        data.setLowPrice(1462);
        data.setOpenPrice(1489);
        data.setClosePrice(1513);
        mDataList.add(data);

        //6
        data = new HisQuoteData();
        data.setHighPrice(1549);
        data.setLowPrice(1476);
        data.setOpenPrice(1510);
        data.setClosePrice(1520);
        mDataList.add(data);

        //7
        data = new HisQuoteData();
        data.setHighPrice(1528);
        data.setLowPrice(1337);
        data.setOpenPrice(1518);
        data.setClosePrice(1388);
        mDataList.add(data);

        //8
        data = new HisQuoteData();
        data.setHighPrice(1400);
        data.setLowPrice(1320);
        data.setOpenPrice(1388);
        data.setClosePrice(1377);
        mDataList.add(data);

        //9
        data = new HisQuoteData();
        data.setHighPrice(1442);
        data.setLowPrice(1342);
        data.setOpenPrice(1378);
        data.setClosePrice(1434);
        mDataList.add(data);

        //10
        data = new HisQuoteData();
        data.setHighPrice(1484);
        data.setLowPrice(1420);
        data.setOpenPrice(1434);
        data.setClosePrice(1457);
        mDataList.add(data);

        //11
        data = new HisQuoteData();
        data.setHighPrice(1498);
        data.setLowPrice(1441);
        data.setOpenPrice(1453);
        data.setClosePrice(1479);
        mDataList.add(data);

        //12
        data = new HisQuoteData();
        data.setHighPrice(1537);
        data.setLowPrice(1456);
        data.setOpenPrice(1480);
        data.setClosePrice(1530);
        mDataList.add(data);

        //13
        data = new HisQuoteData();
        data.setHighPrice(1532);
        data.setLowPrice(1279);
        data.setOpenPrice(1525);
        data.setClosePrice(1316);
        mDataList.add(data);

        //14
        data = new HisQuoteData();
        data.setHighPrice(1319);
        data.setLowPrice(1269);
        data.setOpenPrice(1319);
        data.setClosePrice(1288);
        mDataList.add(data);

        //15
        data = new HisQuoteData();
        data.setHighPrice(1295);
        data.setLowPrice(1200);
        data.setOpenPrice(1284);
        data.setClosePrice(1223);
        mDataList.add(data);

        //16
        data = new HisQuoteData();
        data.setHighPrice(1306);
        data.setLowPrice(1221);
        data.setOpenPrice(1225);
        data.setClosePrice(1285);
        mDataList.add(data);

        //17
        data = new HisQuoteData();
        data.setHighPrice(1359);
        data.setLowPrice(1273);
        data.setOpenPrice(1292);
        data.setClosePrice(1354);
        mDataList.add(data);

        //18
        data = new HisQuoteData();
        data.setHighPrice(1383);
        data.setLowPrice(1300);
        data.setOpenPrice(1354);
        data.setClosePrice(1303);
        mDataList.add(data);

        //19
        data = new HisQuoteData();
        data.setHighPrice(1314);
        data.setLowPrice(1263);
        data.setOpenPrice(1297);
        data.setClosePrice(1291);
        mDataList.add(data);

        //20
        data = new HisQuoteData();
        data.setHighPrice(1369);
        data.setLowPrice(1285);
        data.setOpenPrice(1293);
        data.setClosePrice(1354);
        mDataList.add(data);

        //21
        data = new HisQuoteData();
        data.setHighPrice(1427);
        data.setLowPrice(1330);
        data.setOpenPrice(1350);
        data.setClosePrice(1377);
        mDataList.add(data);

        //22
        data = new HisQuoteData();
        data.setHighPrice(1517);
        data.setLowPrice(1358);
        data.setOpenPrice(1377);
        data.setClosePrice(1492);
        mDataList.add(data);

        //23
        data = new HisQuoteData();
        data.setHighPrice(1520);
        data.setLowPrice(1465);
        data.setOpenPrice(1496);
        data.setClosePrice(1474);
        mDataList.add(data);

        //24
        data = new HisQuoteData();
        data.setHighPrice(1535);
        data.setLowPrice(1463);
        data.setOpenPrice(1475);
        data.setClosePrice(1530);
        mDataList.add(data);

        //25
        data = new HisQuoteData();
        data.setHighPrice(1561);
        data.setLowPrice(1344);
        data.setOpenPrice(1533);
        data.setClosePrice(1387);
        mDataList.add(data);

        //26
        data = new HisQuoteData();
        data.setHighPrice(1408);
        data.setLowPrice(1360);
        data.setOpenPrice(1387);
        data.setClosePrice(1393);
        mDataList.add(data);

        //27
        data = new HisQuoteData();
        data.setHighPrice(1399);
        data.setLowPrice(1360);
        data.setOpenPrice(1391);
        data.setClosePrice(1391);
        mDataList.add(data);

        //28
        data = new HisQuoteData();
        data.setHighPrice(1477);
        data.setLowPrice(1380);
        data.setOpenPrice(1392);
        data.setClosePrice(1463);
        mDataList.add(data);

        //29
        data = new HisQuoteData();
        data.setHighPrice(1500);
        data.setLowPrice(1448);
        data.setOpenPrice(1464);
        data.setClosePrice(1449);
        mDataList.add(data);

        //30
        data = new HisQuoteData();
        data.setHighPrice(1477);
        data.setLowPrice(1367);
        data.setOpenPrice(1373);
        data.setClosePrice(1449);
        mDataList.add(data);

        //31
        data = new HisQuoteData();
        data.setHighPrice(1481);
        data.setLowPrice(1287);
        data.setOpenPrice(1450);
        data.setClosePrice(1297);
        mDataList.add(data);

        //32
        data = new HisQuoteData();
        data.setHighPrice(1297);
        data.setLowPrice(1177);
        data.setOpenPrice(1297);
        data.setClosePrice(1269);
        mDataList.add(data);

        //33
        data = new HisQuoteData();
        data.setHighPrice(1441);
        data.setLowPrice(1270);
        data.setOpenPrice(1277);
        data.setClosePrice(1429);
        mDataList.add(data);

        //34
        data = new HisQuoteData();
        data.setHighPrice(1486);
        data.setLowPrice(1411);
        data.setOpenPrice(1429);
        data.setClosePrice(1477);
        mDataList.add(data);

        //35
        data = new HisQuoteData();
        data.setHighPrice(1745);
        data.setLowPrice(1473);
        data.setOpenPrice(1474);
        data.setClosePrice(1692);
        mDataList.add(data);

        //36
        data = new HisQuoteData();
        data.setHighPrice(1968);
        data.setLowPrice(1692);
        data.setOpenPrice(1700);
        data.setClosePrice(1902);
        mDataList.add(data);

        //37
        data = new HisQuoteData();
        data.setHighPrice(1960);
        data.setLowPrice(1528);
        data.setOpenPrice(1831);
        data.setClosePrice(1618);
        mDataList.add(data);

        //38
        data = new HisQuoteData();
        data.setHighPrice(1657);
        data.setLowPrice(1598);
        data.setOpenPrice(1616);
        data.setClosePrice(1643);
        mDataList.add(data);

        //39
        data = new HisQuoteData();
        data.setHighPrice(1764);
        data.setLowPrice(1617);
        data.setOpenPrice(1643);
        data.setClosePrice(1752);
        mDataList.add(data);

        //40
        data = new HisQuoteData();
        data.setHighPrice(1967);
        data.setLowPrice(1736);
        data.setOpenPrice(1754);
        data.setClosePrice(1838);
        mDataList.add(data);

        //41
        data = new HisQuoteData();
        data.setHighPrice(1860);
        data.setLowPrice(1717);
        data.setOpenPrice(1835);
        data.setClosePrice(1810);
        mDataList.add(data);

        //42
        data = new HisQuoteData();
        data.setHighPrice(2052);
        data.setLowPrice(1790);
        data.setOpenPrice(1810);
        data.setClosePrice(2009);
        mDataList.add(data);

        //43
        data = new HisQuoteData();
        data.setHighPrice(2120);
        data.setLowPrice(1913);
        data.setOpenPrice(2001);
        data.setClosePrice(2055);
        mDataList.add(data);

        //44
        data = new HisQuoteData();
        data.setHighPrice(2424);
        data.setLowPrice(2047);
        data.setOpenPrice(2051);
        data.setClosePrice(2423);
        mDataList.add(data);

        //45
        data = new HisQuoteData();
        data.setHighPrice(2945);
        data.setLowPrice(2439);
        data.setOpenPrice(2450);
        data.setClosePrice(2688);
        mDataList.add(data);

        //46
        data = new HisQuoteData();
        data.setHighPrice(2848);
        data.setLowPrice(2564);
        data.setOpenPrice(2688);
        data.setClosePrice(2815);
        mDataList.add(data);

        //47
        data = new HisQuoteData();
        data.setHighPrice(3163);
        data.setLowPrice(2765);
        data.setOpenPrice(2808);
        data.setClosePrice(2979);
        mDataList.add(data);

        //48
        data = new HisQuoteData();
        data.setHighPrice(3020);
        data.setLowPrice(2796);
        data.setOpenPrice(2958);
        data.setClosePrice(3020);
        mDataList.add(data);

        //49
        data = new HisQuoteData();
        data.setHighPrice(3175);
        data.setLowPrice(1919);
        data.setOpenPrice(3020);
        data.setClosePrice(2003);
        mDataList.add(data);

        //50
        data = new HisQuoteData();
        data.setHighPrice(2288);
        data.setLowPrice(1877);
        data.setOpenPrice(2030);
        data.setClosePrice(1898);
        mDataList.add(data);

        //51
        data = new HisQuoteData();
        data.setHighPrice(1935);
        data.setLowPrice(1692);
        data.setOpenPrice(1902);
        data.setClosePrice(1868);
        mDataList.add(data);

        //52
        data = new HisQuoteData();
        data.setHighPrice(1973);
        data.setLowPrice(1725);
        data.setOpenPrice(1869);
        data.setClosePrice(1747);
        mDataList.add(data);

        //53
        data = new HisQuoteData();
        data.setHighPrice(2241);
        data.setLowPrice(1733);
        data.setOpenPrice(1745);
        data.setClosePrice(2214);
        mDataList.add(data);

        //54
        data = new HisQuoteData();
        data.setHighPrice(2416);
        data.setLowPrice(1846);
        data.setOpenPrice(2260);
        data.setClosePrice(1896);
        mDataList.add(data);

        //55
        data = new HisQuoteData();
        data.setHighPrice(2162);
        data.setLowPrice(1871);
        data.setOpenPrice(1896);
        data.setClosePrice(2111);
        mDataList.add(data);

        //56
        data = new HisQuoteData();
        data.setHighPrice(2136);
        data.setLowPrice(1800);
        data.setOpenPrice(2130);
        data.setClosePrice(1882);
        mDataList.add(data);

        //57
        data = new HisQuoteData();
        data.setHighPrice(1922);
        data.setLowPrice(1724);
        data.setOpenPrice(1861);
        data.setClosePrice(1775);
        mDataList.add(data);

        //58
        data = new HisQuoteData();
        data.setHighPrice(1858);
        data.setLowPrice(1608);
        data.setOpenPrice(1774);
        data.setClosePrice(1644);
        mDataList.add(data);

        //59
        data = new HisQuoteData();
        data.setHighPrice(1644);
        data.setLowPrice(1397);
        data.setOpenPrice(1644);
        data.setClosePrice(1494);
        mDataList.add(data);

        //60
        data = new HisQuoteData();
        data.setHighPrice(1628);
        data.setLowPrice(1467);
        data.setOpenPrice(1498);
        data.setClosePrice(1481);
        mDataList.add(data);

        //61
        data = new HisQuoteData();
        data.setHighPrice(1585);
        data.setLowPrice(1430);
        data.setOpenPrice(1585);
        data.setClosePrice(1509);
        mDataList.add(data);

        //62
        data = new HisQuoteData();
        data.setHighPrice(1548);
        data.setLowPrice(1371);
        data.setOpenPrice(1520);
        data.setClosePrice(1377);
        mDataList.add(data);

        //63
        data = new HisQuoteData();
        data.setHighPrice(1545);
        data.setLowPrice(1368);
        data.setOpenPrice(1379);
        data.setClosePrice(1514);
        mDataList.add(data);

        //64
        data = new HisQuoteData();
        data.setHighPrice(1726);
        data.setLowPrice(1513);
        data.setOpenPrice(1515);
        data.setClosePrice(1721);
        mDataList.add(data);

        //65
        data = new HisQuoteData();
        data.setHighPrice(1803);
        data.setLowPrice(1662);
        data.setOpenPrice(1722);
        data.setClosePrice(1667);
        mDataList.add(data);

        //66
        data = new HisQuoteData();
        data.setHighPrice(1696);
        data.setLowPrice(1559);
        data.setOpenPrice(1666);
        data.setClosePrice(1586);
        mDataList.add(data);

        //67
        data = new HisQuoteData();
        data.setHighPrice(1687);
        data.setLowPrice(1566);
        data.setOpenPrice(1587);
        data.setClosePrice(1635);
        mDataList.add(data);

        //68
        data = new HisQuoteData();
        data.setHighPrice(1672);
        data.setLowPrice(1620);
        data.setOpenPrice(1639);
        data.setClosePrice(1657);
        mDataList.add(data);

        // These constants equal the highest high (3175, bar 49) and the lowest low (1177, bar 32)
        // of the list above. If bars are edited, both must still bound every price, or some bars
        // will be drawn past the top or bottom edge.
        mMaxPriceValue = 3175;
        mMinPriceValue = 1177;
    }

    /**
     * Only the size part of each measure spec is kept, without the mode, and the view's own
     * measured dimension still comes from super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For an UNSPECIFIED spec this size can be 0, which gives a zero-width or zero-height
        // chart.
        mMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
        mMaxHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The frame and grid are drawn first so that bars painted afterwards sit on top of the
        // grid lines.
        drawKLineBorder(canvas);    //绘制 边框
        drawKLine(canvas);  //绘制K线
    }

    /**
     * 绘制 K线边框 包括 外框及横向网格线
     *
     * @param canvas 画布
     */
    private void drawKLineBorder(Canvas canvas) {
        // i stays 0 and serves only as the left and top coordinate of the four frame lines.
        int i, iHorizontalPaddingValue, iLineCount;
        //绘制边框
        i = 0;
        canvas.drawLine(i, i, i, mMaxHeight, mBorderPaint);
        canvas.drawLine(i, i, mMaxWidth, i, mBorderPaint);
        canvas.drawLine(i, mMaxHeight, mMaxWidth, mMaxHeight, mBorderPaint);
        canvas.drawLine(mMaxWidth, i, mMaxWidth, mMaxHeight, mBorderPaint);

        //横向表格线
        iLineCount = 6;    //横向分割状数
        // Seven equal bands give six inner lines. Flooring makes the spacing an integer, so with a
        // height of 703 the step is 100, the lines fall at 100 to 600, and the 3-pixel remainder
        // goes to the bottom band.
        iHorizontalPaddingValue = (int) Math.floor(mMaxHeight / (iLineCount + 1));
        // The dash effect is set on the shared border paint and is never cleared. It stays in
        // force for every later use of that paint, including the frame lines of the next onDraw.
        mBorderPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));   //虚线
        canvas.drawLine(0, iHorizontalPaddingValue, mMaxWidth, iHorizontalPaddingValue, mBorderPaint);
        canvas.drawLine(0, 2 * iHorizontalPaddingValue, mMaxWidth, 2 * iHorizontalPaddingValue, mBorderPaint);
        canvas.drawLine(0, 3 * iHorizontalPaddingValue, mMaxWidth, 3 * iHorizontalPaddingValue, mBorderPaint);
        canvas.drawLine(0, 4 * iHorizontalPaddingValue, mMaxWidth, 4 * iHorizontalPaddingValue, mBorderPaint);
        canvas.drawLine(0, 5 * iHorizontalPaddingValue, mMaxWidth, 5 * iHorizontalPaddingValue, mBorderPaint);
        canvas.drawLine(0, 6 * iHorizontalPaddingValue, mMaxWidth, 6 * iHorizontalPaddingValue, mBorderPaint);
    }

    /**
     * 绘制K线图
     *
     * @param canvas 画布
     */
    private void drawKLine(Canvas canvas) {
        // One step equals the width divided by the bar count plus one, which leaves one empty step
        // at each side. With 68 bars and a width of 690, the step is 10, so bars sit at x = 10, 20
        // and so on up to 680.
        final int iSize = mDataList.size();
        final float dXStart = mMaxWidth / (iSize + 1);
        // This is half of the x12 dimension, because drawKLineRect extends the body this far on
        // each side of the bar's centre x.
        final float dKLineWidth = getDimension(R.dimen.x12) / 2f;

        // An empty list skips the loop and draws no bars, and bar spacing never shrinks below one
        // step whatever the count.
        float dXPosition = dXStart;
        Iterator<HisQuoteData> iterator = mDataList.iterator();
        while (iterator.hasNext()) {
            drawKLineRect(canvas, dXPosition, iterator.next(), dKLineWidth);
            dXPosition += dXStart;
        }
    }

    /**
     * 绘制一根K线
     *
     * @param canvas      画布
     * @param dXPosition  X位置 即 日期点
     * @param data        数据源值
     * @param dKLineWidth 两边 一半 K线宽度
     */
    private void drawKLineRect(Canvas canvas, float dXPosition, HisQuoteData data, float dKLineWidth) {
        // Null entries are skipped, but the caller still advances x, so a null leaves a gap at its
        // slot.
        if (data == null) {
            return;
        }

        // Since Y grows downward, a higher price gives a smaller value: dHeightMax is the top of
        // the wick and dHeightMin its bottom.
        final float dHeightMax = getKLineHeight(data.getHighPrice());
        final float dHeightMin = getKLineHeight(data.getLowPrice());
        final float dHeightStart = getKLineHeight(data.getOpenPrice());
        final float dHeightEnd = getKLineHeight(data.getClosePrice());
        // The wick thickness comes from the x3 dimension. The green and flat branches use half of
        // it on each side of x to draw the wick as a narrow rectangle.
        float dKLineMidWidth = getDimension(R.dimen.x3);
        final float dKLineHalfMidWidth = dKLineMidWidth / 2;

        // dHeightStart greater than dHeightEnd means the open sits lower on screen than the close,
        // that is, the close price is higher than the open.
        if (dHeightStart > dHeightEnd) {    //原点为左上角 收盘高于开盘 上涨 红色空心
            mKLineRedPaint.setStrokeWidth(dKLineMidWidth);
            //红 顶部实线
            if (dHeightMax < dHeightEnd) {
                // The upper wick runs from the high down to the close, the body's top. It is drawn
                // only when the high is strictly above the close, so a bar that closes at its high
                // gets none.
                canvas.drawLine(dXPosition, dHeightMax, dXPosition, dHeightEnd, mKLineRedPaint);
            }
            //红 底部实线
            if (dHeightStart < dHeightMin) {
                // The lower wick runs from the open, the body's bottom, down to the low. It is
                // skipped when the open equals the low.
                canvas.drawLine(dXPosition, dHeightStart, dXPosition, dHeightMin, mKLineRedPaint);
            }

            //红 实体图
            mKLineRedPaint.setStyle(Paint.Style.STROKE);
            // This stroke width goes to mKLineGreenPaint, not to mKLineRedPaint. The hollow red
            // body below is therefore outlined with the red paint's stroke width set at the top of
            // this branch, dKLineMidWidth.
            mKLineGreenPaint.setStrokeWidth(getDimension(R.dimen.x4));
            // The STROKE style set just above makes this an outline from the close Y at the top to
            // the open Y at the bottom. The wicks are drawn outside this box, so nothing is drawn
            // through the hollow body.
            canvas.drawRect(dXPosition - dKLineWidth, dHeightEnd, dXPosition + dKLineWidth,
                    dHeightStart, mKLineRedPaint);

        } else if (dHeightStart < dHeightEnd) { //原点为左上角 收盘低于开盘 下跌 绿色
            // The body's top is the open and its bottom the close. For bar 1, the open of 1465
            // maps above the close of 1275, which is why that bar lands in this branch.
            mKLineGreenPaint.setStrokeWidth(dKLineMidWidth);    //绿 实体图
            // The filled body is drawn first. The wick rectangle that follows spans the full
            // high-to-low range, overlaps the body and shows only above and below it.
            canvas.drawRect(dXPosition - dKLineWidth, dHeightStart, dXPosition + dKLineWidth,
                    dHeightEnd, mKLineGreenPaint);
            //绿 中间 实线
            canvas.drawRect(dXPosition - dKLineHalfMidWidth, dHeightMax, dXPosition + dKLineHalfMidWidth,
                    dHeightMin, mKLineGreenPaint);
        } else {
            // FILL must be set here because a preceding rising bar leaves the red paint on STROKE.
            mKLineRedPaint.setStyle(Paint.Style.FILL);
            // The stroke width has no visible effect while the style is FILL. The wick's width
            // comes from the rectangle bounds that use dKLineHalfMidWidth.
            mKLineRedPaint.setStrokeWidth(dKLineMidWidth);
            //平 实体图
            canvas.drawRect(dXPosition - dKLineWidth, dHeightStart, dXPosition + dKLineWidth,
                    dHeightEnd + 1, mKLineRedPaint);
            //平 中间 实线
            canvas.drawRect(dXPosition - dKLineHalfMidWidth, dHeightMax, dXPosition + dKLineHalfMidWidth,
                    dHeightMin, mKLineRedPaint);
        }
    }


    /**
     * 获取尺寸值
     *
     * @param resID 尺寸值index 以 R.dimen 开头
     * @return 尺寸值 不带单位
     */
    public float getDimension(int resID) {
        // Sizes come from EsCareEngine rather than from the view's own Resources, so every
        // dimension used in drawing follows whatever value that engine returns for the id.
        return EsCareEngine.getInstance().getDimenSize(resID);
    }

    /**
     * 根据价格得到 Y 轴对应位置值
     *
     * @param priceValue 价格
     * @return 对应位置值
     */
    public float getKLineHeight(double priceValue) {
        // Maps a price linearly so that mMaxPriceValue gives 0 (top) and mMinPriceValue gives
        // dHeight (bottom). With a height of 700 and the range 3175 to 1177, a price of 2176 gives
        // 999 * 700 / 1998, which is 350, the vertical middle.
        float dHeight = mMaxHeight;
        double dPrice = mMaxPriceValue - mMinPriceValue;
        // With equal max and min, the division would be by zero. Every price is then put on the
        // bottom edge instead.
        if (dPrice == 0) {
            return dHeight;
        }

        // The price is not clamped, so values above the maximum give negative Y and values below
        // the minimum give Y beyond dHeight.
        return (float) ((mMaxPriceValue - priceValue) * (dHeight / dPrice));
    }
}
