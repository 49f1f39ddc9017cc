/*
 * Draws a quote summary panel for the current K-line contract straight onto a Canvas, in one of
 * three layouts: a ten-row two-column grid in portrait, four columns in landscape, and three
 * columns in landscape when care mode is on. updateContract pulls the quote snapshot and the price
 * calculation method from the EsKLineData singleton and asks for a redraw. onDraw then picks a
 * layout, and each layout draws its border lines before its text. Prices are right-aligned and
 * colored by the sign of a difference through setTextColor, which rewrites the shared mPricePaint,
 * so the order of drawing decides which color a value gets.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseDrawView;

import java.math.BigInteger;

/**
 * Custom-drawn view with no child views; all output comes from onDraw, using the inherited mWidth
 * and mHeight that onMeasure records.
 */
public class EsKLineSummaryInfoView extends EsBaseDrawView {

    /**
     * Dimensions are read from EsCareEngine in field initializers, which run after the superclass
     * constructor and before init, so they are fixed for the life of the view. In portrait,
     * TEXT_LAYOUT_PADDING is the left inset of labels and the right inset of right-column values,
     * and TEXT_FIRST_PADDING is the gap between a left-column value and the divider.
     */
    private final float TEXT_LAYOUT_PADDING = EsCareEngine.getInstance().getDimenSize(R.dimen.x30);
    private final float TEXT_FIRST_PADDING = EsCareEngine.getInstance().getDimenSize(R.dimen.x30);
    /**
     * Inset on both sides of each landscape column; the care-mode layout uses it for labels but
     * uses TEXT_LAYOUT_PADDING on the right edges of its second and third columns.
     */
    private final float TEXT_LAND_TEXT_PADDING = EsCareEngine.getInstance().getDimenSize(R.dimen.x10);
    /**
     * Shared by the title, price and yellow paints, and also used for vertical placement, since
     * every baseline is offset by half of it.
     */
    private final float TEXT_SIZE = EsCareEngine.getInstance().getDimenSize(R.dimen.x44);

    /**
     * Quote snapshot read by every draw method without a null check; updateContract sets it, and
     * init runs updateContract before the view can be drawn.
     */
    private QuoteBetData mBetData;
    /**
     * Cached method passed to calculateDiffPrice, priceUpOrDown and the change-string getters;
     * only updateContract refreshes it, while the pre-close cells look the method up again at draw
     * time.
     */
    private int mPriceMethod;

    /**
     * Colors are set once in setTextPaint; each border method clears the path effect before
     * drawing, so the grid lines are solid.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Mutable value paint: before most values its color is rewritten, either by setTextColor or by
     * a reset to the main text color, and any value drawn without such a step inherits the color
     * left by the previous cell.
     */
    private final Paint mPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed-color paint for quantities in the plain landscape layout; nothing changes its color
     * after setTextPaint.
     */
    private final Paint mYellowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Set once in init from the system setting and used only when choosing a landscape layout, so
     * an existing view does not see a later change to that setting.
     */
    private boolean isCareMode = false;


    /**
     * All three constructors end in init, so the paints and data are ready however the view is
     * created, from code or from layout XML.
     */
    public EsKLineSummaryInfoView(Context context) {
        super(context);

        init();
    }

    public EsKLineSummaryInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public EsKLineSummaryInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Reloads the quote snapshot and price method from the EsKLineData singleton, then calls
     * invalidate to schedule a redraw. Call it whenever the K-line contract or its quote changes,
     * because onDraw never refetches mBetData itself.
     */
    public void updateContract() {
        mBetData = EsKLineData.getInstance().getBetData();
        mPriceMethod = EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract());
        invalidate();
    }

    /**
     * Order matters here: the care-mode flag, the paints and mBetData must all be in place before
     * the first onDraw runs.
     */
    private void init() {
        isCareMode = (EsSettingApi.getSystemElderlyOriented() == 1);

        // Clears the will-not-draw flag so the framework calls onDraw for this view even when it
        // has no background to draw.
        setWillNotDraw(false);
        setTextPaint();
        updateContract();
    }

    /**
     * Colors come from EsSkinEngine only once, at init, and only mPricePaint is recolored later.
     * The title and value paints share TEXT_SIZE, so labels and values on one row have matching
     * heights.
     */
    private void setTextPaint() {
        mBorderPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_operator_color));
        mTitlePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mTitlePaint.setTextSize(TEXT_SIZE);

        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mPricePaint.setTextSize(TEXT_SIZE);

        mYellowPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_yellow));
        mYellowPaint.setTextSize(TEXT_SIZE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Keeps the spec sizes as given, whatever the measure mode; every row height and column
        // position in the draw methods is a fraction of these two values.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Orientation is read from the EsKLineData singleton on every draw, while care mode was
        // fixed in init; portrait always uses the normal layout, even in care mode.
        if (EsKLineData.getInstance().isLand()) {
            if (isCareMode) {
                drawCareModeLandView(canvas);
            } else {
                drawLandView(canvas);
            }
        } else {
            drawNormalView(canvas);
        }
    }

    /**
     * The border is drawn first and the text second, so the text sits on top of the grid lines.
     */
    private void drawNormalView(Canvas canvas) {
        drawNormalBorder(canvas);
        drawNormalContent(canvas);
    }

    /**
     * 画盘口行情数据界面的边框线
     */
    private void drawNormalBorder(Canvas canvas) {
        // Draws a top line at y = 0 and ten more at multiples of one tenth of the height, the last
        // one at mHeight, giving ten equal rows. With mHeight 500 the lines fall at 0, 50, 100 and
        // so on up to 500.
        mBorderPaint.setPathEffect(null);
        canvas.drawLine(0.0f, 0.0f, mWidth, 0.0f, mBorderPaint);
        float rowY = mHeight / 10.0f;
        for (int i = 1; i <= 10; i++) {
            canvas.drawLine(0.0f, i * rowY, mWidth, i * rowY, mBorderPaint);
        }
        // Single divider at 40 percent of the width; drawNormalContent uses the same 0.4 factor,
        // so the two must change together.
        float columnX = mWidth * 0.4f;
        canvas.drawLine(columnX, 0.0f, columnX, mHeight, mBorderPaint);
    }

    /**
     * 画盘口行情的数据
     */
    private void drawNormalContent(Canvas canvas) {
        float rowY = mHeight / 10.0f;
        float columnX = mWidth * 0.4f;
        // First baseline is half a row down plus half the text size, which roughly centers the
        // glyphs in the row. With rowY 50 and TEXT_SIZE 40 the baseline is at 45, and each later
        // row adds rowY.
        float textY = rowY / 2.0f + TEXT_SIZE / 2.0f;
        // In the right column, labels start TEXT_LAYOUT_PADDING to the right of the divider and
        // values end TEXT_LAYOUT_PADDING before the right edge. With mWidth 1000 and a padding of
        // 30, labels start at 430 and values end at 970.
        float textStartX = TEXT_LAYOUT_PADDING + columnX;
        float textEndX = mWidth - TEXT_LAYOUT_PADDING;

        // 卖价-卖量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String sellPrice = mBetData.getSellPriceString();
        // The sign of calculateDiffPrice picks this price's color in setTextColor; it must come
        // before measureText and drawText so the color applies to this cell.
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getSellPrice()), mPricePaint);
        // Left-column values are right-aligned against the divider by subtracting their measured
        // width. With columnX 400, TEXT_FIRST_PADDING 30 and a 90-pixel string, x is 280, so the
        // value ends at 370.
        canvas.drawText(sellPrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(sellPrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask_qty), textStartX, textY, mTitlePaint);

        String sellQty = mBetData.getSellQtyStr();
        // Quantities have no sign color, so the shared price paint is reset to the main text
        // color; otherwise the quantity would keep the color of the price drawn just before it.
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(sellQty, textEndX - mPricePaint.measureText(sellQty), textY, mPricePaint);

        // 买价-买量
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String buyPrice = mBetData.getBuyPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getBuyPrice()), mPricePaint);
        canvas.drawText(buyPrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(buyPrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid_qty), textStartX, textY, mTitlePaint);

        String buyQty = mBetData.getBuyQtyStr();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(buyQty, textEndX - mPricePaint.measureText(buyQty), textY, mPricePaint);

        // 最新价-涨跌
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_lastPrice), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String lastPrice = mBetData.getLastPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLastPrice()), mPricePaint);
        canvas.drawText(lastPrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(lastPrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Chg), textStartX, textY, mTitlePaint);

        // 涨跌/涨跌幅
        setTextColor(mBetData.priceUpOrDown(mPriceMethod), mPricePaint);
        // Change and percentage change share one cell, joined by a slash. The cell is colored by
        // priceUpOrDown rather than by the difference of a single price.
        String priceChangeString = mBetData.getPriceChangeString(mPriceMethod) + "/"
                + mBetData.getPriceChangePercentageString(mPriceMethod);
        canvas.drawText(priceChangeString, textEndX - mPricePaint.measureText(priceChangeString), textY, mPricePaint);

        // 开盘-成交量
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_open), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String openPrice = mBetData.getOpenPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getOpenPrice()), mPricePaint);
        canvas.drawText(openPrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(openPrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_fragment_option_turnover), textStartX, textY, mTitlePaint);

        String totalQty = mBetData.getTotalQtyStr();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(totalQty, textEndX - mPricePaint.measureText(totalQty), textY, mPricePaint);

        // 最高-持仓
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_high), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String highPrice = mBetData.getHighPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getHighPrice()), mPricePaint);
        canvas.drawText(highPrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(highPrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_fragment_option_hold_position), textStartX, textY, mTitlePaint);

        String position = mBetData.getPositionStr();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(position, textEndX - mPricePaint.measureText(position), textY, mPricePaint);

        // 最低-加仓
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_low), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String lowPrice = mBetData.getLowPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLowPrice()), mPricePaint);
        canvas.drawText(lowPrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(lowPrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_quote_qty_add), textStartX, textY, mTitlePaint);

        // 加仓/加仓幅度
        String addPositionStr = mBetData.getAddPositionQtyStr() + "/"
                + mBetData.getAddPositionQtyPercentageString();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(addPositionStr, textEndX - mPricePaint.measureText(addPositionStr), textY, mPricePaint);

        // 均价-外盘量
        textY += rowY;
        canvas.drawText(getString(R.string.es_quote_price_avg), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String averagePrice = mBetData.getAveragePriceString();
        // Average price is colored by its plain difference from the previous settlement price, not
        // through calculateDiffPrice and mPriceMethod.
        setTextColor(mBetData.getAveragePrice() - mBetData.getPreSettlePrice(), mPricePaint);
        canvas.drawText(averagePrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(averagePrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_outer), textStartX, textY, mTitlePaint);


        // Outer quantity is followed by its share of inner plus outer, as a rounded whole
        // percentage. For example, inner 1 and outer 2 give 2*100/3 = 66.67, rounded to 67, so the
        // text is 2/67%. When both are zero the sum check skips the percentage, so only the
        // quantity is shown and no division by a zero total is made.
        String outQty = mBetData.getOutQty().toString();
        if (!mBetData.getInnerQty().add(mBetData.getOutQty()).equals(BigInteger.ZERO)) {
            outQty += "/" + (Math.round(mBetData.getOutQty().intValue()*100.0f /
                    (mBetData.getInnerQty().intValue() + mBetData.getOutQty().intValue())));
            outQty += "%";
        }
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(outQty, textEndX - mPricePaint.measureText(outQty), textY, mPricePaint);

        // 结算-内盘量
        textY += rowY;
        canvas.drawText(getString(R.string.es_fragment_option_settle), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String settlePrice = mBetData.getSettlePriceString();
        // Settlement price has no color step of its own, so it is drawn in the main text color
        // left on the shared paint by the outer-quantity cell before it.
        canvas.drawText(settlePrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(settlePrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_invol), textStartX, textY, mTitlePaint);

        String innerQty = mBetData.getInnerQty().toString();
        if (!mBetData.getInnerQty().add(mBetData.getOutQty()).equals(BigInteger.ZERO)) {
            // Inner and outer shares are rounded separately, so they need not add up to 100. For
            // example, inner 1 and outer 7 give 12.5 and 87.5, which round to 13 and 88.
            innerQty += "/" + (Math.round(mBetData.getInnerQty().intValue()*100.0f /
                    (mBetData.getInnerQty().intValue() + mBetData.getOutQty().intValue())));
            innerQty += "%";
        }
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(innerQty, textEndX - mPricePaint.measureText(innerQty), textY, mPricePaint);

        // 昨结-涨停价
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_prior_settle),
                TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String preSettlePrice = mBetData.getPreSettlePriceString();
        // Also drawn without its own color step; it relies on the main-text reset made for the
        // inner quantity just before.
        canvas.drawText(preSettlePrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(preSettlePrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_up), textStartX, textY, mTitlePaint);

        String limitUpPrice = mBetData.getLimitUpPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLimitUpPrice()), mPricePaint);
        // Limit prices in the right column are colored by their difference, like left-column
        // prices, but are right-aligned to textEndX.
        canvas.drawText(limitUpPrice, textEndX - mPricePaint.measureText(limitUpPrice), textY, mPricePaint);

        //  昨收-跌停价
        textY += rowY;
        canvas.drawText(getString(R.string.es_quote_price_pre_close), TEXT_LAYOUT_PADDING, textY, mTitlePaint);

        String preClosingPrice = mBetData.getPreClosingPriceString();
        // The method is fetched again from the current contract here instead of using
        // mPriceMethod, so this cell follows the contract even if updateContract has not run since
        // the contract changed.
        int priceMethodEx = EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract());
        setTextColor(mBetData.calculateDiffPrice(priceMethodEx, mBetData.getPreClosingPrice()), mPricePaint);
        canvas.drawText(preClosingPrice, columnX - TEXT_FIRST_PADDING - mPricePaint.measureText(preClosingPrice), textY, mPricePaint);

        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_down), textStartX, textY, mTitlePaint);

        String limitDownPrice = mBetData.getLimitDownPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLimitDownPrice()), mPricePaint);
        canvas.drawText(limitDownPrice, textEndX - mPricePaint.measureText(limitDownPrice), textY, mPricePaint);

    }

    /**
     * Care-mode landscape: three equal columns with more rows per column than the plain landscape
     * layout.
     */
    private void drawCareModeLandView(Canvas canvas) {
        drawCareModeLandBorder(canvas);
        drawCareModeLandContent(canvas);
    }

    /**
     * Plain landscape layout: four equal columns.
     */
    private void drawLandView(Canvas canvas) {
        drawLandBorder(canvas);
        drawLandContent(canvas);
    }

    private void drawCareModeLandBorder(Canvas canvas) {
        // Landscape borders are vertical only: both outer edges plus dividers at one and two
        // thirds of the width, for example 0, 400, 800 and 1200 for a 1200-pixel view.
        // drawCareModeLandContent assumes these third-width columns.
        mBorderPaint.setPathEffect(null);
        canvas.drawLine(0.0f, 0.0f, 0.0f, mHeight, mBorderPaint);

        float columnX = mWidth / 3.0f;
        canvas.drawLine(columnX, 0.0f, columnX, mHeight, mBorderPaint);

        float columnX2 = columnX * 2;
        canvas.drawLine(columnX2, 0.0f, columnX2, mHeight, mBorderPaint);

        canvas.drawLine(mWidth, 0.0f, mWidth, mHeight, mBorderPaint);
    }

    private void drawLandBorder(Canvas canvas) {
        // Same as the care-mode border, but with dividers at quarters, for example 0, 300, 600,
        // 900 and 1200 for a 1200-pixel view; drawLandContent assumes these quarter columns.
        mBorderPaint.setPathEffect(null);
        canvas.drawLine(0.0f, 0.0f, 0.0f, mHeight, mBorderPaint);

        float columnX = mWidth / 4.0f;
        canvas.drawLine(columnX, 0.0f, columnX, mHeight, mBorderPaint);

        float columnX2 = columnX * 2;
        canvas.drawLine(columnX2, 0.0f, columnX2, mHeight, mBorderPaint);

        float columnX3 = columnX * 3;
        canvas.drawLine(columnX3, 0.0f, columnX3, mHeight, mBorderPaint);

        canvas.drawLine(mWidth, 0.0f, mWidth, mHeight, mBorderPaint);
    }

    private void drawLandContent(Canvas canvas) {
        float columnX = mWidth / 4.0f;

        // 第一列的数据
        float rowY = mHeight / 7.0f;
        // rowY is one seventh of the height, and the first baseline sits half the text size above
        // rowY. Each column then steps down 1, 1, 1.5, 1 and 1 rows. With mHeight 700 and
        // TEXT_SIZE 40, the baselines are 80, 180, 280, 430, 530 and 630.
        float textY = rowY - TEXT_SIZE / 2.0f;
        float textStartX = TEXT_LAND_TEXT_PADDING;
        // Each column's values end TEXT_LAND_TEXT_PADDING before its right divider, and its labels
        // start the same distance after its left divider.
        float textEndX = columnX - TEXT_LAND_TEXT_PADDING;

        // 卖价
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask), textStartX, textY, mTitlePaint);

        String sellPrice = mBetData.getSellPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getSellPrice()), mPricePaint);
        canvas.drawText(sellPrice, textEndX - mPricePaint.measureText(sellPrice), textY, mPricePaint);

        // 买价
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid), textStartX, textY, mTitlePaint);

        String buyPrice = mBetData.getBuyPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getBuyPrice()), mPricePaint);
        canvas.drawText(buyPrice, textEndX - mPricePaint.measureText(buyPrice), textY, mPricePaint);

        // 最新价
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_lastPrice), textStartX, textY, mTitlePaint);

        String lastPrice = mBetData.getLastPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLastPrice()), mPricePaint);
        canvas.drawText(lastPrice, textEndX - mPricePaint.measureText(lastPrice), textY, mPricePaint);

        // 涨跌
        textY += (1.5 * rowY);
        // The extra half row before this entry sets the first three rows apart from the rest. All
        // four columns take the same 1.5 step at the same position, so their rows stay aligned.
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Chg), textStartX, textY, mTitlePaint);

        setTextColor(mBetData.priceUpOrDown(mPriceMethod), mPricePaint);
        String priceChangeString = mBetData.getPriceChangeString(mPriceMethod);
        canvas.drawText(priceChangeString, textEndX - mPricePaint.measureText(priceChangeString), textY, mPricePaint);

        // 总量
        textY += rowY;
        canvas.drawText(getString(R.string.es_fragment_option_turnover), textStartX, textY, mTitlePaint);

        String totalQty = mBetData.getTotalQtyStr();
        // Quantities use the fixed-color yellow paint. measureText uses that same paint, so the
        // right alignment matches the text actually drawn.
        canvas.drawText(totalQty, textEndX - mYellowPaint.measureText(totalQty), textY, mYellowPaint);


        // 内盘量
        textY += rowY;
        canvas.drawText(getString(R.string.es_invol), textStartX, textY, mTitlePaint);

        String innerQty = mBetData.getInnerQty().toString();
        if (!mBetData.getInnerQty().add(mBetData.getOutQty()).equals(BigInteger.ZERO)) {
            innerQty += "/" + (Math.round(mBetData.getInnerQty().intValue()*100.0f /
                    (mBetData.getInnerQty().intValue() + mBetData.getOutQty().intValue())));
            innerQty += "%";
        }
        canvas.drawText(innerQty, textEndX - mYellowPaint.measureText(innerQty), textY, mYellowPaint);


        // 第二列的数据
        textY = rowY - TEXT_SIZE / 2.0f;
        // Each column restarts at the first baseline; only the x bounds move right by one quarter
        // of the width.
        textStartX = TEXT_LAND_TEXT_PADDING + columnX;
        textEndX = (columnX * 2) - TEXT_LAND_TEXT_PADDING;

        // 卖量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask_qty), textStartX, textY, mTitlePaint);

        String sellQty = mBetData.getSellQtyStr();
        canvas.drawText(sellQty, textEndX - mYellowPaint.measureText(sellQty), textY, mYellowPaint);

        // 买量
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid_qty), textStartX, textY, mTitlePaint);

        String buyQty = mBetData.getBuyQtyStr();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(buyQty, textEndX - mYellowPaint.measureText(buyQty), textY, mYellowPaint);

        // 现量
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_lastVol), textStartX, textY, mTitlePaint);

        String lastQty = mBetData.getLastQtyStr();
        canvas.drawText(lastQty, textEndX - mYellowPaint.measureText(lastQty), textY, mYellowPaint);

        // 涨跌幅
        textY += (1.5 * rowY);
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Chg), textStartX, textY, mTitlePaint);

        // Percentage change on its own, colored by priceUpOrDown; the absolute change appears in
        // the first column on the same row.
        setTextColor(mBetData.priceUpOrDown(mPriceMethod), mPricePaint);
        String priceChangePercentageString = mBetData.getPriceChangePercentageString(mPriceMethod);
        canvas.drawText(priceChangePercentageString, textEndX - mPricePaint.measureText(priceChangePercentageString), textY, mPricePaint);

        // 均价
        textY += rowY;
        canvas.drawText(getString(R.string.es_quote_price_avg), textStartX, textY, mTitlePaint);

        String averagePrice = mBetData.getAveragePriceString();
        setTextColor(mBetData.getAveragePrice() - mBetData.getPreSettlePrice(), mPricePaint);
        canvas.drawText(averagePrice, textEndX - mPricePaint.measureText(averagePrice), textY, mPricePaint);

        // 外盘量
        textY += rowY;
        canvas.drawText(getString(R.string.es_outer), textStartX, textY, mTitlePaint);

        String outQty = mBetData.getOutQty().toString();
        if (!mBetData.getInnerQty().add(mBetData.getOutQty()).equals(BigInteger.ZERO)) {
            outQty += "/" + (Math.round(mBetData.getOutQty().intValue()*100.0f /
                    (mBetData.getInnerQty().intValue() + mBetData.getOutQty().intValue())));
            outQty += "%";
        }
        canvas.drawText(outQty, textEndX - mYellowPaint.measureText(outQty), textY, mYellowPaint);


        // 第三列的数据
        textY = rowY - TEXT_SIZE / 2.0f;
        textStartX = (columnX * 2) + TEXT_LAND_TEXT_PADDING;
        textEndX = (columnX * 3) - TEXT_LAND_TEXT_PADDING;

        // 持仓
        canvas.drawText(getString(R.string.es_fragment_option_hold_position), textStartX, textY, mTitlePaint);

        String position = mBetData.getPositionStr();
        canvas.drawText(position, textEndX - mYellowPaint.measureText(position), textY, mYellowPaint);

        // 开盘
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_open), textStartX, textY, mTitlePaint);

        String openPrice = mBetData.getOpenPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getOpenPrice()), mPricePaint);
        canvas.drawText(openPrice, textEndX - mPricePaint.measureText(openPrice), textY, mPricePaint);

        // 最高
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_high), textStartX, textY, mTitlePaint);

        String highPrice = mBetData.getHighPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getHighPrice()), mPricePaint);
        canvas.drawText(highPrice, textEndX - mPricePaint.measureText(highPrice), textY, mPricePaint);

        // 涨停
        textY += (1.5 * rowY);
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_up), textStartX, textY, mTitlePaint);

        String limitUpPrice = mBetData.getLimitUpPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLimitUpPrice()), mPricePaint);
        canvas.drawText(limitUpPrice, textEndX - mPricePaint.measureText(limitUpPrice), textY, mPricePaint);

        // 买总
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_TotalBid), textStartX, textY, mTitlePaint);

        String totalBuyQty = mBetData.getTotalBuyQtyStr();
        canvas.drawText(totalBuyQty, textEndX - mYellowPaint.measureText(totalBuyQty), textY, mYellowPaint);


        // 第四列的数据
        textY = rowY - TEXT_SIZE / 2.0f;
        // The last column has no textEndX; its values are right-aligned to the view's right edge
        // minus the landscape inset.
        textStartX = (columnX * 3) + TEXT_LAND_TEXT_PADDING;

        // 加仓
        canvas.drawText(getString(R.string.es_quote_qty_add), textStartX, textY, mTitlePaint);

        // 加仓/加仓幅度
        String addPositionStr = mBetData.getAddPositionQtyStr() + "/"
                + mBetData.getAddPositionQtyPercentageString();
        canvas.drawText(addPositionStr, mWidth - TEXT_LAND_TEXT_PADDING - mYellowPaint.measureText(addPositionStr), textY, mYellowPaint);

        // 昨结算
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_prior_settle), textStartX, textY, mTitlePaint);

        String preSettlePrice = mBetData.getPreSettlePriceString();
        // Reset to the main text color, because the shared price paint still holds the color of
        // the last colored price drawn in the previous column.
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(preSettlePrice, mWidth - TEXT_LAND_TEXT_PADDING - mPricePaint.measureText(preSettlePrice), textY, mPricePaint);

        // 最低
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_low), textStartX, textY, mTitlePaint);

        String lowPrice = mBetData.getLowPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLowPrice()), mPricePaint);
        canvas.drawText(lowPrice, mWidth - TEXT_LAND_TEXT_PADDING - mPricePaint.measureText(lowPrice), textY, mPricePaint);

        // 跌停
        textY += (1.5 * rowY);
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_down), textStartX, textY, mTitlePaint);

        String limitDownPrice = mBetData.getLimitDownPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLimitDownPrice()), mPricePaint);
        canvas.drawText(limitDownPrice, mWidth - TEXT_LAND_TEXT_PADDING - mPricePaint.measureText(limitDownPrice), textY, mPricePaint);

        // 卖总
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_TotalAsk), textStartX, textY, mTitlePaint);

        String totalSellQty = mBetData.getTotalSellQtyStr();
        canvas.drawText(totalSellQty, mWidth - TEXT_LAND_TEXT_PADDING - mYellowPaint.measureText(totalSellQty), textY, mYellowPaint);
    }

    private void drawCareModeLandContent(Canvas canvas) {
        float columnX = mWidth / 3.0f;

        // 第一列的数据
        float rowY = mHeight / 8.0f;
        // rowY is one eighth of the height. The first and third columns step down 1, 1.5, 1, 1 and
        // 1 rows for six entries, and the middle column takes one more step for seven entries.
        // With mHeight 800 and TEXT_SIZE 40, the baselines are 80, 180, 330, 430, 530 and 630,
        // plus 730 in the middle column.
        float textY = rowY - TEXT_SIZE / 2.0f;
        float textStartX = TEXT_LAND_TEXT_PADDING;
        float textEndX = columnX - TEXT_LAND_TEXT_PADDING;

        // 卖价
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask), textStartX, textY, mTitlePaint);

        String sellPrice = mBetData.getSellPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getSellPrice()), mPricePaint);
        canvas.drawText(sellPrice, textEndX - mPricePaint.measureText(sellPrice), textY, mPricePaint);


        // 买价
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid), textStartX, textY, mTitlePaint);

        String buyPrice = mBetData.getBuyPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getBuyPrice()), mPricePaint);
        canvas.drawText(buyPrice, textEndX - mPricePaint.measureText(buyPrice), textY, mPricePaint);

        // 开盘
        textY += 1.5 * rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_open), textStartX, textY, mTitlePaint);

        String openPrice = mBetData.getOpenPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getOpenPrice()), mPricePaint);
        canvas.drawText(openPrice, textEndX - mPricePaint.measureText(openPrice), textY, mPricePaint);

        // 加仓
        textY += rowY;
        canvas.drawText(getString(R.string.es_quote_qty_add), textStartX, textY, mTitlePaint);

        String addPositionStr = mBetData.getAddPositionQtyStr() + "/" + mBetData.getAddPositionQtyPercentageString();
        // In this layout the add-position, inner, outer and settlement cells are drawn and
        // measured with the title paint, so they always appear in the main text color.
        canvas.drawText(addPositionStr, textEndX - mTitlePaint.measureText(addPositionStr), textY, mTitlePaint);


        //内盘量
        textY += rowY;
        canvas.drawText(getString(R.string.es_invol), textStartX, textY, mTitlePaint);

        String innerQty = mBetData.getInnerQty().toString();
        if (!mBetData.getInnerQty().add(mBetData.getOutQty()).equals(BigInteger.ZERO)) {
            innerQty += "/" + (Math.round(mBetData.getInnerQty().intValue()*100.0f /
                    (mBetData.getInnerQty().intValue() + mBetData.getOutQty().intValue())));
            innerQty += "%";
        }
        canvas.drawText(innerQty, textEndX - mTitlePaint.measureText(innerQty), textY, mTitlePaint);

        //外盘量
        textY += rowY;
        canvas.drawText(getString(R.string.es_outer), textStartX, textY, mTitlePaint);

        String outQty = mBetData.getOutQty().toString();
        if (!mBetData.getInnerQty().add(mBetData.getOutQty()).equals(BigInteger.ZERO)) {
            outQty += "/" + (Math.round(mBetData.getOutQty().intValue()*100.0f /
                    (mBetData.getInnerQty().intValue() + mBetData.getOutQty().intValue())));
            outQty += "%";
        }
        canvas.drawText(outQty, textEndX - mTitlePaint.measureText(outQty), textY, mTitlePaint);

        //结算
        textY += rowY;
        canvas.drawText(getString(R.string.es_fragment_option_settle), textStartX, textY, mTitlePaint);

        String settlePrice = mBetData.getSettlePriceString();
        canvas.drawText(settlePrice, textEndX - mTitlePaint.measureText(settlePrice), textY, mTitlePaint);

        // 第二列的数据
        textY = rowY - TEXT_SIZE / 2.0f;
        textStartX = TEXT_LAND_TEXT_PADDING + columnX;
        // Values in the middle column end TEXT_LAYOUT_PADDING before the second divider, and
        // values in the third column end the same distance before the right edge, while labels
        // keep the landscape inset.
        textEndX = (columnX * 2) - TEXT_LAYOUT_PADDING;

        // 卖量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask_qty), textStartX, textY, mTitlePaint);

        String sellQty = mBetData.getSellQtyStr();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(sellQty, textEndX - mPricePaint.measureText(sellQty), textY, mPricePaint);

        // 买量
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid_qty), textStartX, textY, mTitlePaint);

        String buyQty = mBetData.getBuyQtyStr();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(buyQty, textEndX - mPricePaint.measureText(buyQty), textY, mPricePaint);

        // 最高
        textY += 1.5 * rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_high), textStartX, textY, mTitlePaint);

        String highPrice = mBetData.getHighPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getHighPrice()), mPricePaint);
        canvas.drawText(highPrice, textEndX - mPricePaint.measureText(highPrice), textY, mPricePaint);

        // 持仓
        textY += rowY;
        canvas.drawText(getString(R.string.es_fragment_option_hold_position), textStartX, textY, mTitlePaint);

        String position = mBetData.getPositionStr();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(position, textEndX - mPricePaint.measureText(position), textY, mPricePaint);

        // 成交量
        textY += rowY;
        canvas.drawText(getString(R.string.es_fragment_option_turnover), textStartX, textY, mTitlePaint);

        String totalQty = mBetData.getTotalQtyStr();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(totalQty, textEndX - mPricePaint.measureText(totalQty), textY, mPricePaint);

        // 涨停
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_up), textStartX, textY, mTitlePaint);

        String limitUpPrice = mBetData.getLimitUpPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLimitUpPrice()), mPricePaint);
        canvas.drawText(limitUpPrice, textEndX - mPricePaint.measureText(limitUpPrice), textY, mPricePaint);

        // 跌停
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_down), textStartX, textY, mTitlePaint);

        String limitDownPrice = mBetData.getLimitDownPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLimitDownPrice()), mPricePaint);
        canvas.drawText(limitDownPrice, textEndX - mPricePaint.measureText(limitDownPrice), textY, mPricePaint);

        // 第三列的数据
        textY = rowY - TEXT_SIZE / 2.0f;
        textStartX = (columnX * 2) + TEXT_LAND_TEXT_PADDING;

        // 最新价
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_lastPrice), textStartX, textY, mTitlePaint);

        String lastPrice = mBetData.getLastPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLastPrice()), mPricePaint);
        canvas.drawText(lastPrice, mWidth - TEXT_LAYOUT_PADDING - mPricePaint.measureText(lastPrice), textY, mPricePaint);

        // 涨跌/涨跌幅
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Chg), textStartX, textY, mTitlePaint);

        // Change and percentage change share one slash-joined cell here, as in the portrait
        // layout, while the plain landscape layout splits them across two columns.
        setTextColor(mBetData.priceUpOrDown(mPriceMethod), mPricePaint);
        String priceChangeStr = mBetData.getPriceChangeString(mPriceMethod) + "/" +
                mBetData.getPriceChangePercentageString(mPriceMethod);
        canvas.drawText(priceChangeStr, mWidth - TEXT_LAYOUT_PADDING - mPricePaint.measureText(priceChangeStr), textY, mPricePaint);

        // 最低
        textY += 1.5 * rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_low), textStartX, textY, mTitlePaint);

        String lowPrice = mBetData.getLowPriceString();
        setTextColor(mBetData.calculateDiffPrice(mPriceMethod, mBetData.getLowPrice()), mPricePaint);
        canvas.drawText(lowPrice, mWidth - TEXT_LAYOUT_PADDING - mPricePaint.measureText(lowPrice), textY, mPricePaint);

        // 昨结
        textY += rowY;
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_prior_settle), textStartX, textY, mTitlePaint);

        String preSettlePrice = mBetData.getPreSettlePriceString();
        mPricePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        canvas.drawText(preSettlePrice, mWidth - TEXT_LAYOUT_PADDING - mPricePaint.measureText(preSettlePrice), textY, mPricePaint);

        // 昨收
        textY += rowY;
        canvas.drawText(getString(R.string.es_quote_price_pre_close), textStartX, textY, mTitlePaint);

        String preClosingPrice = mBetData.getPreClosingPriceString();
        // As in the portrait layout, the method is looked up from the contract at draw time rather
        // than taken from mPriceMethod.
        int priceMethodEx = EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract());
        setTextColor(mBetData.calculateDiffPrice(priceMethodEx, mBetData.getPreClosingPrice()), mPricePaint);
        canvas.drawText(preClosingPrice, mWidth - TEXT_LAYOUT_PADDING - mPricePaint.measureText(preClosingPrice), textY, mPricePaint);

        // 均价
        textY += rowY;
        canvas.drawText(getString(R.string.es_quote_price_avg), textStartX, textY, mTitlePaint);

        String averagePrice = mBetData.getAveragePriceString();
        // Colored by the difference from the previous settlement price, matching the average-price
        // cell in the other two layouts.
        setTextColor(mBetData.getAveragePrice() - mBetData.getPreSettlePrice(), mPricePaint);
        canvas.drawText(averagePrice, mWidth - TEXT_LAYOUT_PADDING - mPricePaint.measureText(averagePrice), textY, mPricePaint);
    }

    /**
     * Maps the sign of a difference to a paint color. Zero gives the blue text color through
     * getColor, while positive and negative values take the up and down quote colors from
     * EsUpAndDownColorManager, resolved through the skin engine; for example, 0.5 picks the up
     * color and -0.5 the down color.
     */
    private void setTextColor(double value, Paint paint) {
        if (value == 0.0) {
            paint.setColor(getColor(R.color.es_blueTextColor));
        } else if (value > 0.0) {
            paint.setColor(EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));
        } else if (value < 0.0) {
            paint.setColor(EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));
        } else {
            // Reached only for NaN, since NaN fails all three comparisons; color 0 is fully
            // transparent, so such a value is drawn invisibly.
            paint.setColor(0);
        }
    }

}
