/*
 * Draws the main K-line layer: each bar as a candlestick and, while the cross selector is shown, a
 * floating panel with the selected bar's prices, changes, volume and position figures.
 * drawTranslated draws one bar per call from the view's HisQuoteData, mapping prices to screen y
 * through getMainY. drawTopValue draws the overlay after checking the view type, the selected item
 * and the cross state. Paints are fields kept between calls, so sizes and colours set through the
 * setters stay in force until changed, and the panel code resets the text colour for every line it
 * draws. Panel rows are built as "label--value" strings and split back on "--" when drawn.
 */
package com.zenbenia.ui.kline.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.KLineEntity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.kline.view.EsKLineDayView;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.setting.utils.EsSettingHelper;

import java.math.BigInteger;
import java.util.ArrayList;

public class MainDraw implements IKLineDraw {

    private final Context mContext;

    /**
     * Joins a label to its value in each panel row and is the pattern the row is split on later.
     * As a regex it has no special characters. A negative value still splits correctly: "X---5"
     * yields ["X", "-5"] because the first "--" match is taken.
     */
    private static final String DOUBLE_LINE_STRING = "--";

    /**
     * Full body width in pixels; the body spans x minus half this width to x plus half. Starts at
     * 0, so candles have no width until setCandleWidth is called.
     */
    public float mCandleWidth = 0;
    /**
     * Base stroke width for wicks and flat bars. drawCandle divides it by the view's scaleX when
     * scaleX is 1 or more.
     */
    public float mCandleLineWidth = 0;

    /**
     * Red and green candle paints. Their colours come from EsUpAndDownColorManager in
     * refreshRedAndGreenPaintColor, with true for the red one and false for the green one.
     */
    public final Paint mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint mGreenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Text paint for the selector panel. fixPaintTextSize overwrites its size on every portrait
     * draw, and its colour is reset per line.
     */
    public final Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLastPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSelectFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Colours the candle paints at construction, so candles can be drawn before any other setter
     * runs.
     */
    public MainDraw(Context context) {
        mContext = context;
        refreshRedAndGreenPaintColor();
    }

    /**
     * 是否使用红色画笔，坐标反转时比较方向相反
     */
    private boolean isRedPaint(float open, float close) {
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            return close >= open;
        } else {
            return open >= close;
        }
    }

    public void setCandleWidth(float mCandleWidth) {
        this.mCandleWidth = mCandleWidth;
    }

    public void setCandleLineWidth(float candleLineWidth) {
        this.mCandleLineWidth = candleLineWidth;
    }

    public void setSelectorTextSize(float textSize) {
        this.mSelectTextPaint.setTextSize(textSize);
    }

    public void setSelectorPriceSize(float textSize) {
        this.mSelectPricePaint.setTextSize(textSize);
    }

    public void setSelectorTextColor(int textColor) {
        this.mSelectTextPaint.setColor(textColor);
    }

    public void setSelectorPriceColor(int textColor) {
        this.mSelectPricePaint.setColor(textColor);
    }

    public void setSelectorBackgroundColor(int color) {
        this.mSelectBackgroundPaint.setColor(color);
    }

    public void setSelectFramePaintColor(int color) {
        mSelectFramePaint.setColor(color);
    }

    public void setLastPricePaint(int color) {
        this.mLastPricePaint.setColor(color);
    }

    /**
     * Text size, line width and the numbered colour setters from IKLineDraw do nothing here.
     * Candle colours come only from the up/down colour manager.
     */
    @Override
    public void setTextSize(float textSize) {

    }

    @Override
    public void setLineWidth(float width) {
    }

    @Override
    public void setMaxColor(int color) {

    }

    @Override
    public void setMidColor(int color) {

    }

    @Override
    public void setMinColor(int color) {

    }

    @Override
    public void setFifthColor(int fifthColor) {

    }

    @Override
    public void setFourthColor(int fourthColor) {

    }

    @Override
    public void setSeventhColor(int seventhColor) {

    }

    @Override
    public void setSixthColor(int sixthColor) {

    }

    @Override
    public void setEighthColor(int eighthColor) {

    }

    /**
     * All four value-range methods always return 0.
     */
    @Override
    public double getMaxValue(HisQuoteData point, KLineEntity entity) {
        return 0;
    }

    @Override
    public double getMinValue(HisQuoteData point, KLineEntity entity) {
        return 0;
    }

    @Override
    public double getSubMaxValue(HisQuoteData point, KLineEntity entity) {
        return 0;
    }

    @Override
    public double getSubMinValue(HisQuoteData point, KLineEntity entity) {
        return 0;
    }

    /**
     * 绘制蜡烛线
     *
     * @param canvas    画布
     * @param x         K线x点坐标
     * @param high      最高价
     * @param low       最低价
     * @param open      开盘价
     * @param close     收盘价
     */
    private void drawCandle(EsKLineIndexBaseView view, Canvas canvas, float x,
                            double high, double low, double open, double close) {

        // The four prices are mapped to screen y by the view. Later comparisons between openY and
        // closeY are therefore in pixels, and two different prices that land on the same pixel are
        // drawn as a flat bar.
        float highY = (float) view.getMainY(high);
        float lowY = (float) view.getMainY(low);
        float openY = (float) view.getMainY(open);
        float closeY = (float) view.getMainY(close);
        float scaleX = view.getScaleX();
        // When scaleX is 1 or more, the wick stroke is divided by it; for example, a 2px line with
        // scaleX 2 becomes 1px. Below 1, the width is kept as is.
        float candleLineWidth = scaleX < 1 ? mCandleLineWidth : mCandleLineWidth / scaleX;
        float left = x - mCandleWidth / 2;
        float right = x + mCandleWidth / 2;

        // Flat bar: a horizontal line the body's width plus a vertical high-low line, both in the
        // red paint, whatever the direction.
        if (openY == closeY) {// 开盘价=收盘价 一字型
            EsKLineData.getInstance().setPainStyle(mRedPaint, true);
            mRedPaint.setStrokeWidth(mCandleLineWidth);
            // 一字型 两端点的y坐标相同
            canvas.drawLine(x - mCandleWidth / 2, openY, x + mCandleWidth / 2, closeY, mRedPaint);

            // The horizontal line uses the unscaled width, while the high-low line uses the scaled
            // candleLineWidth.
            mRedPaint.setStrokeWidth(candleLineWidth);
            canvas.drawLine(x, highY, x, lowY, mRedPaint);
        } else {
            // A falling bar (open above close) uses green. A rising bar whose prices differ uses
            // red.
            Paint paint = open > close ? mGreenPaint : mRedPaint;

            paint.setStrokeWidth(candleLineWidth);
            // 最高价（上影线）
            if (high > open && high > close) {
                // The upper wick is drawn only when high is strictly above both open and close. It
                // ends at the body end for the higher of the two prices, which is open for a
                // falling bar and close for a rising one.
                canvas.drawLine(x, highY, x, open > close ? openY : closeY, paint);
            }
            // 最低价（下影线）
            if (low < open && low < close) {
                // The lower wick is likewise drawn only when low is strictly below both, ending at
                // the body end for the lower price.
                canvas.drawLine(x, lowY, x, open > close ? closeY : openY, paint);
            }

            // The paint style for the body is set through EsKLineData, with true for rising or
            // flat bars. It is set after the wicks so that those are drawn with the stroke width
            // set above.
            EsKLineData.getInstance().setPainStyle(paint, open <= close);
            // 实体部分按纵向缩放绘制
            canvas.save();
            // Scaling y by scaleX while dividing closeY and openY by scaleX puts the rectangle
            // edges back at closeY and openY on screen. For example, with scaleX 2 and closeY 100,
            // the rect uses 50, which is scaled to 100. The paint's stroke is stretched vertically
            // by the same factor. save and restore keep the scale from leaking into later draws.
            canvas.scale(1, scaleX);
            canvas.drawRect(left, closeY / scaleX, right, openY / scaleX, paint);
            canvas.restore();
        }
    }

    /**
     * 画图
     *
     * @param canvas 画布
     */
    @Override
    public void drawTranslated(float translateX, float x, Canvas canvas, EsKLineIndexBaseView view, int position) {
        // Bars without data at this position are skipped, and nothing is drawn for them.
        HisQuoteData data = view.getAdapterHisQuoteData(position);
        if (data == null) {
            return;
        }
        drawCandle(view, canvas, x, data.getHighPrice(), data.getLowPrice(), data.getOpenPrice(), data.getClosePrice());
    }

    private void drawKLineSelectorPortrait(EsKLineDayView view, Canvas canvas) {
        // Uses the whole draw height in landscape and only the main chart height otherwise. This
        // is the space fixPaintTextSize fits the panel into.
        float height = EsKLineData.getInstance().isLand() ? view.getDrawHeight() : view.getMainDrawHeight();
        float itemW = view.getDimension(R.dimen.x3);      //两端间隔
        float lateralIndent = view.getDimension(R.dimen.x10);
        float resizeWidthStart = view.getDimension(R.dimen.x5);
        float top = view.getTopPadding();
        int index = view.getSelectIndex();
        HisQuoteData item = (HisQuoteData) view.getItem(index);
        double close = item.getClosePrice();
        double open = item.getOpenPrice();
        double high = item.getHighPrice();
        double low = item.getLowPrice();
        double settlePrice = item.getSettlePrice();
        Contract contract = EsKLineData.getInstance().getContract();

        char kLineShowType = EsKLineData.getInstance().getCurrentPeriods().getKLineShowType();
        // The calculation type picks the base for the change: 2 uses the previous bar's settle
        // price, 1 its close, and any other value this bar's open.
        int klineCalcType = EsSettingHelper.getKlinePriceCalculateType(mContext,
                EsKLineData.getInstance().getContract());
        BigInteger position;
        BigInteger increase;
        HisQuoteData preKlineEntity = item.getPreKlineEntity();
        double follow = 0;
        double preClose = 0;
        // With a previous bar, position and increase are differences from it. Without one, this
        // bar's own position and volume are shown, the base falls back to open, and preClose stays
        // 0.
        if (preKlineEntity != null) {
            preClose = preKlineEntity.getClosePrice();
            if (klineCalcType == 2) {
                follow = preKlineEntity.getSettlePrice();
            } else if (klineCalcType == 1) {
                follow = preKlineEntity.getClosePrice();
            } else {
                follow = open;
            }

            if (contract.isStock()) {
                // For stocks on periods of type 'M' or 'H', the difference is volume times settle
                // price times 100 for this bar minus the same for the previous bar. It is
                // truncated toward zero to a long. Other stock periods show 0.
                if (kLineShowType == 'M' || kLineShowType == 'H') {
                    double currentTurnover = item.getVolume().doubleValue() * item.getSettlePrice() * 100;
                    double preTurnover = preKlineEntity.getVolume().doubleValue() * preKlineEntity.getSettlePrice() * 100;
                    double difference = currentTurnover - preTurnover;
                    position = BigInteger.valueOf((long) difference);
                } else {
                    position = new BigInteger("0");
                }

            } else {
                // Futures-style contracts show the change in position from the previous bar.
                position = item.getPosition().subtract(item.getPreKlineEntity().getPosition());
            }
            increase = item.getVolume().subtract(item.getPreKlineEntity().getVolume());
        } else {
            position = item.getPosition();
            increase = item.getVolume();
            follow = open;
        }
        // Worked example: open 10, close 11, previous close 10.5, type 1. This gives range 0.5 and
        // rangeRate 0.5 × 100 / 10.5 ≈ 4.76. A base of 0 makes the double division give Infinity
        // or NaN, which is then passed to formatPercentage.
        double range = close - follow;
        double rangeRate = range * 100 / Math.abs(follow);
        ArrayList<String> data = new ArrayList<>();
        // Labels listed here get no line of their own; only their value line is drawn.
        // fixPaintTextSize and the frame height count one label line per row minus this list's
        // size.
        ArrayList<String> left = new ArrayList<>();
        left.add(getString(R.string.es_quote_price_change));
        left.add(getString(R.string.es_quote_price_amount_increase));
        String positionDifference = contract.isStock() ?
                getString(R.string.es_fragment_option_turnover_ratio_diff) :
                getString(R.string.es_quote_qty_difference);
        left.add(positionDifference);
        left.add(getString(R.string.es_quote_match_difference));
        // For minute-type data the first row carries the date as label and the hour-minute as
        // value. Otherwise it is a single token with no value line.
        if (EsKLineData.getInstance().isMinTick() || EsKLineData.getInstance().isMinDayLine()) {
            data.add(view.getShowYearMonthTime(item) + DOUBLE_LINE_STRING + view.getShowHourMinTime(item));
        } else {
            data.add(view.getShowYearMonthTime(item));
        }

        data.add(getString(R.string.es_quote_price_open) + DOUBLE_LINE_STRING + view.formatPrice(open));
        data.add(getString(R.string.es_quote_price_high) + DOUBLE_LINE_STRING + view.formatPrice(high));
        data.add(getString(R.string.es_quote_price_low) + DOUBLE_LINE_STRING + view.formatPrice(low));
        data.add(getString(R.string.es_quote_price_close) + DOUBLE_LINE_STRING + view.formatPrice(close));
        data.add(getString(R.string.es_quote_price_change) + DOUBLE_LINE_STRING + view.formatPrice(range));
        data.add(getString(R.string.es_quote_price_amount_increase) + DOUBLE_LINE_STRING
                + view.formatPercentage(rangeRate));
        data.add(getString(R.string.es_fragment_option_turnover) + DOUBLE_LINE_STRING
                + EsQuoteUtil.dealLargeQty(view.getContext(), item.getVolume()));
        data.add(getString(R.string.es_quote_match_difference) + DOUBLE_LINE_STRING
                + EsQuoteUtil.dealLargeQty(view.getContext(), increase));

        // Stocks show turnover and its difference. Other contracts show the position and its
        // difference, and the label chosen earlier for positionDifference matches this row.
        if (contract.isStock()) {
            String turnover;
            if (kLineShowType == 'M' || kLineShowType == 'H') {
                double itemTurnoverValue = item.getVolume().doubleValue() * item.getSettlePrice() * 100;
                turnover = EsQuoteUtil.dealLargeQty(view.getContext(), BigInteger.valueOf((long) itemTurnoverValue));
            } else {
                turnover = "0";
            }
            data.add(getString(R.string.es_fragment_option_turnover_ratio) + DOUBLE_LINE_STRING + turnover);
            data.add(getString(R.string.es_fragment_option_turnover_ratio_diff)
                    + DOUBLE_LINE_STRING + EsQuoteUtil.dealLargeQty(view.getContext(), position));
        } else {
            data.add(getString(R.string.es_fragment_option_hold_position)
                    + DOUBLE_LINE_STRING + EsQuoteUtil.dealLargeQty(view.getContext(), item.getPosition()));
            data.add(getString(R.string.es_quote_qty_difference)
                    + DOUBLE_LINE_STRING + EsQuoteUtil.dealLargeQty(view.getContext(), position));
        }
        data.add(getString(R.string.es_quote_price_settle) + DOUBLE_LINE_STRING + view.formatPrice(settlePrice));

        // Shrinks the text until all rows fit in the available height. The price line then reuses
        // that size so it matches the rows.
        fixPaintTextSize(height - resizeWidthStart, itemW, data, left);
        mSelectPricePaint.setTextSize(mSelectTextPaint.getTextSize());
        float selectorFrameWidth = view.getDimension(R.dimen.y180) + itemW * 2.0f; // 边框宽
        Paint.FontMetrics fm = mSelectTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;// 字体高度
        float startX;
        // The panel goes to the side opposite the selected bar: flush left when the bar's screen x
        // is past the middle of the view, otherwise flush against the right edge.
        if (view.translateXToX(view.getX(index)) > view.getViewWidth() / 2.0f) {
            startX = 0.0f;
        } else {
            startX = view.getViewWidth() - selectorFrameWidth;
        }
        float textIntervalHeight = textHeight + itemW;
        // One textHeight for every value line, plus one textIntervalHeight for every label line
        // and one for the price line. When the first row has no value, this leaves one spare
        // textHeight at the bottom.
        float selectorFrameHeight = textHeight * (data.size())
                + textIntervalHeight * (data.size() - left.size() + 1);
        RectF r = new RectF(startX, top + resizeWidthStart,
                selectorFrameWidth + startX, top + selectorFrameHeight + resizeWidthStart);
        canvas.drawRect(r, mSelectBackgroundPaint);
        mSelectFramePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r, mSelectFramePaint);
        // The first baseline sits one text height below the panel top, and the long-press price
        // string is drawn there.
        float y = resizeWidthStart + top + textHeight;
        String priceStr = view.getLongPressStringValue();
        mSelectPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(priceStr,
                startX + lateralIndent, y, mSelectPricePaint);
        for (int i = 0; i < data.size(); i++) {
            String[] split = data.get(i).split(DOUBLE_LINE_STRING);
            // A row whose label is in the left list draws no label line and moves straight to its
            // value. Otherwise the label is drawn one interval lower, in blue for the time row and
            // in the main text colour for the others.
            if (!left.contains(split[0])) {
                y += textIntervalHeight;
                //左侧Label字的颜色
                if (i == 0) {
                    mSelectTextPaint.setColor(EsSkinEngine.getInstance().getColor
                            (R.color.es_theme_color_text_kline_blue));
                } else {
                    mSelectTextPaint.setColor(EsSkinEngine.getInstance().getColor
                            (R.color.es_theme_color_text_main_color));
                }
                canvas.drawText(split[0], startX + lateralIndent, y, mSelectTextPaint);
            }

            // Only rows that split into two parts draw a value. The value is drawn one textHeight
            // below the label, or below the previous line when the label was skipped. Labels are
            // matched against resource strings, so the row labels must equal these resources
            // exactly for the colour rules to apply.
            if (split.length == 2) {
                if (split[0].equals(getString(R.string.es_quote_price_open))) {
                    // Prices are red when at or above the previous close and green when below.
                    // With no previous bar preClose is 0, so any non-negative price shows red.
                    setNumTextColor(open, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_price_high))) {
                    setNumTextColor(high, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_price_low))) {
                    setNumTextColor(low, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_price_close))) {
                    setNumTextColor(close, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_price_settle))) {
                    setNumTextColor(settlePrice, preClose);
                } else if (split[0].equals(getString(R.string.es_fragment_option_turnover))
                        || split[0].equals(getString(R.string.es_fragment_option_hold_position))) {
                    //右侧value字体的颜色
                    mSelectTextPaint.setColor(EsSkinEngine.getInstance().getColor
                            (R.color.es_theme_color_text_kline_blue));
                } else if (split[0].equals(getString(R.string.es_quote_price_change))) {
                    // Signed figures (change, percentage, position or turnover difference, volume
                    // difference) are green when negative and red when zero or positive.
                    setPercentTextColor(range);
                } else if (split[0].equals(getString(R.string.es_quote_price_amount_increase))) {
                    setPercentTextColor(rangeRate);
                } else if (split[0].equals(getString(R.string.es_quote_qty_difference))
                        || split[0].equals(getString(R.string.es_fragment_option_turnover_ratio_diff))) {
                    setPercentTextColor(position.doubleValue());
                } else if (split[0].equals(getString(R.string.es_quote_match_difference))) {
                    setPercentTextColor(increase.doubleValue());
                }
                // A value whose label matches no branch keeps the current colour. For the time row
                // this is the blue set for its label.
                y += textHeight;
                canvas.drawText(split[1], startX + lateralIndent, y, mSelectTextPaint);
            }
        }
    }

    /**
     * Landscape variant: each row's label and value share one baseline, with the value
     * right-aligned inside the frame. It computes position only as a difference in position and
     * has no stock branch, and it keeps the current text size instead of fitting it.
     */
    private void drawKLineSelectorLandscape(EsKLineDayView view, Canvas canvas) {
        Paint.FontMetrics fm = mSelectTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;// 字体高度
        float itemW = view.getDimension(R.dimen.x3);
        float top = view.getTopPadding();
        int index = view.getSelectIndex();
        HisQuoteData item = (HisQuoteData) view.getItem(index);
        double close = item.getClosePrice();
        double open = item.getOpenPrice();
        double high = item.getHighPrice();
        double low = item.getLowPrice();
        double settlePrice = item.getSettlePrice();
        int klineCalcType = EsSettingHelper.getKlinePriceCalculateType(mContext,
                EsKLineData.getInstance().getContract());
        HisQuoteData preKlineEntity = item.getPreKlineEntity();
        double follow;
        BigInteger position;
        double preClose;
        if (preKlineEntity != null) {
            preClose = preKlineEntity.getClosePrice();
            if (klineCalcType == 2) {
                follow = preKlineEntity.getSettlePrice();
            } else if (klineCalcType == 1) {
                follow = preKlineEntity.getClosePrice();
            } else {
                follow = open;
            }
            // The difference is taken from the previous bar's position. The base price follows the
            // same three-way choice as the portrait panel.
            position = item.getPosition().subtract(item.getPreKlineEntity().getPosition());
        } else {
            position = item.getPosition();
            follow = open;
            preClose = 0;
        }
        double range = close - follow;
        double rangeRate = 100 * range / Math.abs(follow);

        ArrayList<String> data = new ArrayList<>();
        if (EsKLineData.getInstance().isMinTick() || EsKLineData.getInstance().isMinDayLine()) {
            data.add(view.getShowYearMonthTime(item) + DOUBLE_LINE_STRING + view.getShowHourMinTime(item));
        } else {
            data.add(view.getShowYearMonthTime(item));
        }
        data.add(getString(R.string.es_quote_price_open) + DOUBLE_LINE_STRING + view.formatPrice(open));
        data.add(getString(R.string.es_quote_price_high) + DOUBLE_LINE_STRING + view.formatPrice(high));
        data.add(getString(R.string.es_quote_price_low) + DOUBLE_LINE_STRING + view.formatPrice(low));
        data.add(getString(R.string.es_quote_price_close) + DOUBLE_LINE_STRING + view.formatPrice(close));
        data.add(getString(R.string.es_quote_price_change) + DOUBLE_LINE_STRING + view.formatPrice(range));
        data.add(getString(R.string.es_quote_price_amount_increase) + DOUBLE_LINE_STRING
                + view.formatPercentage(rangeRate));
        data.add(getString(R.string.es_quote_qty_turnover) + DOUBLE_LINE_STRING
                + EsQuoteUtil.dealLargeQty(view.getContext(), item.getVolume()));
        data.add(getString(R.string.es_quote_qty_inventory) + DOUBLE_LINE_STRING
                + EsQuoteUtil.dealLargeQty(view.getContext(), item.getPosition()));
        // 无标签的持仓差值行，拆分后标签为空串
        data.add(DOUBLE_LINE_STRING + EsQuoteUtil.dealLargeQty(view.getContext(), position) + DOUBLE_LINE_STRING);
        data.add(getString(R.string.es_quote_price_settle) + DOUBLE_LINE_STRING + view.formatPrice(settlePrice));

        float selectorFrameWidth = view.getDimension(R.dimen.y240) + itemW * 2.0f; // 边框宽
        // Every row, plus the price line, takes one textHeight. The itemW gaps number three more
        // than the rows: one above the price line, one before each row, and two at the bottom.
        float selectorFrameHeight = (data.size() + 1) * textHeight + (data.size() + 3) * itemW;
        float startX;
        // Like the portrait panel, the frame goes on the side away from the selected bar, but
        // inset by itemW from the view edge.
        if (view.translateXToX(view.getX(index)) > view.getViewWidth() / 2.0f) {
            startX = itemW;
        } else {
            startX = view.getViewWidth() - itemW - selectorFrameWidth;
        }
        float right = selectorFrameWidth + startX;
        RectF r = new RectF(startX, top, right, top + selectorFrameHeight);
        canvas.drawRect(r, mSelectBackgroundPaint);
        mSelectFramePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r, mSelectFramePaint);
        float y = top + itemW + textHeight;
        mSelectPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        String priceStr = view.getLongPressStringValue();
        float textX = startX + itemW;
        canvas.drawText(priceStr, textX, y, mSelectPricePaint);
        for (int i = 0; i < data.size(); i++) {
            String itemCur = data.get(i);
            // Each row advances one text height plus one gap. The label is drawn at the left inset
            // in panel blue for the first row and gray for the others.
            y += textHeight + itemW;
            String[] split = itemCur.split(DOUBLE_LINE_STRING);
            if (i == 0) {
                mSelectTextPaint.setColor(EsSkinEngine.getInstance()
                        .getColor(R.color.es_kline_main_draw_quote_panel_blue));
            } else {
                mSelectTextPaint.setColor(EsSkinEngine.getInstance()
                        .getColor(R.color.es_theme_color_text_main_gray));
            }
            canvas.drawText(split[0], textX, y, mSelectTextPaint);
            // Colour rules match the portrait panel, except that volume and position values use
            // their own colour and the unlabeled difference row is coloured by sign.
            if (split.length == 2) {
                if (split[0].equals(getString(R.string.es_quote_price_open))) {
                    setNumTextColor(open, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_price_high))) {
                    setNumTextColor(high, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_price_low))) {
                    setNumTextColor(low, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_price_close))) {
                    setNumTextColor(close, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_price_settle))) {
                    setNumTextColor(settlePrice, preClose);
                } else if (split[0].equals(getString(R.string.es_quote_qty_turnover))
                        || split[0].equals(getString(R.string.es_quote_qty_inventory))) {
                    mSelectTextPaint.setColor(EsSkinEngine.getInstance()
                            .getColor(R.color.es_kline_main_draw_volume_inventory));
                } else if (split[0].equals(getString(R.string.es_quote_price_change))) {
                    setPercentTextColor(range);
                } else if (split[0].equals(getString(R.string.es_quote_price_amount_increase))) {
                    setPercentTextColor(rangeRate);
                } else if ("".equals(split[0])) {
                    setPercentTextColor(position.doubleValue());
                }
                // 数值右对齐
                String value = split[1];
                // Right-aligning by measured width keeps value ends one itemW inside the frame's
                // right edge, whatever the text length.
                canvas.drawText(value, right - itemW - mSelectTextPaint.measureText(value), y, mSelectTextPaint);
            }
        }
    }

    /**
     * Zero counts as rising and gets the red colour.
     */
    private void setPercentTextColor(double px) {
        if (px < 0) {
            mSelectTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_kline_main_draw_quote_panel_green));
        } else {
            mSelectTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_kline_main_draw_quote_panel_red));
        }
    }

    /**
     * A price equal to the previous close gets red, so only strictly lower prices are green.
     */
    private void setNumTextColor(double px, double preClose) {
        if (px < preClose) {
            mSelectTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_kline_main_draw_quote_panel_green));
        } else {
            mSelectTextPaint.setColor(EsSkinEngine.getInstance()
                    .getColor(R.color.es_kline_main_draw_quote_panel_red));
        }
    }

    /**
     * 调整十字线文字大小，防止屏幕放不下 即显示不完全
     *
     * @param maxHeight 最大显示高度
     * @param distance  间距
     * @param data   显示文字集合
     * @param left  不单独占行显示标签的文字
     */
    private void fixPaintTextSize(float maxHeight, float distance, ArrayList<String> data,
                                  ArrayList<String> left) {
        // The search starts at the x40 dimension and lowers the size by 1 pixel per step. It stops
        // when the panel height fits in maxHeight or when the size reaches the x3 dimension. At
        // that floor the last size is kept even if the panel still does not fit.
        mSelectTextPaint.setTextSize(mContext.getResources().getDimension(R.dimen.x40));
        while (mSelectTextPaint.getTextSize() > mContext.getResources().getDimension(R.dimen.x3)) {
            Paint.FontMetrics fm = mSelectTextPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;// 字体高度
            // The same sum as the portrait frame height, with distance + textHeight standing for
            // textIntervalHeight. The check must match that formula, or the fitted text would not
            // match the drawn frame.
            if (maxHeight > textHeight * data.size() + (distance + textHeight)
                    * (data.size() - left.size() + 1)) {
                break;
            }
            mSelectTextPaint.setTextSize(mSelectTextPaint.getTextSize() - 1);
        }
    }

    /**
     * Always false for this drawer.
     */
    @Override
    public boolean isDoubleLine(EsKLineIndexBaseView view, int index, float y) {
        return false;
    }

    @Override
    public void drawTopValue(Canvas canvas, EsKLineIndexBaseView view, int index,
                             float curX, float y) {
        // The overlay is drawn only for EsKLineDayView with an item at the given index. index,
        // curX and y are used only for that check; the panel reads the selected index from the
        // view.
        if (!(view instanceof EsKLineDayView)) {
            return;
        }
        EsKLineDayView kLineDayView = (EsKLineDayView) view;
        if (kLineDayView.getItem(index) == null) {
            return;
        }
        // The panel is drawn only while the cross can be shown and no analysis line is active, and
        // the portrait layout is used in both orientations.
        if (kLineDayView.canDrawCross() && !EsKLineData.getInstance().isAnalysisLine()) {
            drawKLineSelectorPortrait(kLineDayView, canvas);
        }
    }

    /**
     * Can be called again to reapply the current up/down colours to both candle paints.
     */
    public void refreshRedAndGreenPaintColor() {
        //红绿颜色
        EsUpAndDownColorManager.getInstance().setPaintColor(mRedPaint, true);
        EsUpAndDownColorManager.getInstance().setPaintColor(mGreenPaint, false);

    }

    /**
     * Resolves labels through the constructor's Context. Comparisons in the panels depend on these
     * strings being the same each time.
     */
    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }
}
