/*
 * Draws a read-only quote panel for the current contract straight onto the canvas: bid/ask, last
 * trade, change, volume, open interest, session prices, limit prices and order-book totals. Every
 * value comes from a QuoteBetData snapshot pulled from the EsKLineData singleton, and
 * updateContract refreshes that snapshot and requests a redraw. onMeasure picks the row height and
 * top padding from the singleton's landscape flag, and onDraw uses the same flag to choose between
 * a two-pair portrait grid and a four-column landscape grid. Value colours follow the sign of a
 * price difference through setTextColor, applied to one shared price paint just before each value
 * is drawn.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.widget.EsBaseDrawView;

/**
 * K线报单信息
 */
public class EsKLineBetInfoView extends EsBaseDrawView {


    /**
     * Log tag for the init and per-frame onDraw messages.
     */
    private static final String TAG = "KLineBetInfoView";

    /**
     * Stroke paint for the horizontal separators in portrait and the vertical centre divider in
     * landscape; its width is set in setLineWidth.
     */
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Field labels; its font metrics also fix the first row's baseline in both layouts.
     */
    private final Paint mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by every coloured value, so its colour is whatever the last setTextColor call left
     * behind.
     */
    private final Paint mPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAddQtyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Quantities and other uncoloured numbers, drawn in one fixed theme colour set in
     * setThemeColor.
     */
    private final Paint mNumTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Snapshot read by every draw path without a null check, so getBetData must have returned an
     * object before the first onDraw; it only changes when updateContract runs.
     */
    private QuoteBetData mBetData;
    /**
     * Gap added above the first baseline; set in onMeasure from the orientation.
     */
    private float mPaddingTopHigh;
    /**
     * Vertical pitch of one row; every baseline and separator position is a multiple of it.
     */
    private float mItemHigh;

    /**
     * All three constructors call init, so paints and data are ready whichever one inflation or
     * code uses.
     */
    public EsKLineBetInfoView(Context context) {
        super(context);
        init();
    }

    public EsKLineBetInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineBetInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: the paints are configured before updateContract, whose invalidate may lead to
     * an onDraw that uses them.
     */
    private void init() {
        EsLog.d(TAG, "init");
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
        setTextSize();
        setTextType();
        setThemeColor();
        setLineWidth();
        updateContract();
    }

    /**
     * Re-reads the singleton's current bet data and schedules a redraw; callers use this when the
     * quote or contract changes, since the view never polls on its own.
     */
    public void updateContract() {
        mBetData = EsKLineData.getInstance().getBetData();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as they are, whatever the measure mode, so the view fills whatever
        // size its parent offers.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Landscape gets a larger top gap and taller rows than portrait; onDraw checks the same
        // flag, so both must agree within one layout pass.
        if (EsKLineData.getInstance().isLand()) {
            mPaddingTopHigh = getDimension(R.dimen.x31);
            mItemHigh = getDimension(R.dimen.x130);
        } else {
            mPaddingTopHigh = getDimension(R.dimen.x5);
            mItemHigh = getDimension(R.dimen.x90);
        }

        // Called after super.onMeasure, so these sizes replace the ones the base class measured.
        setMeasuredDimension((int) mWidth, (int) (mHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        EsLog.d(TAG, "onDraw");

        // The layout follows the singleton's current orientation flag, not the view's own aspect
        // ratio.
        if (EsKLineData.getInstance().isLand()) {
            drawLandScapeView(canvas);
        } else {
            drawPortraitView(canvas);
        }
    }

    /**
     * 绘制竖屏的界面
     * 行情详情的界面
     *
     * @param canvas
     */
    private void drawPortraitView(Canvas canvas) {

        // Price display mode for the contract, passed to the bet-data methods that format changes
        // and pick colours.
        int displayType = EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract());

        float longWidth = mWidth;
        float startLongHigh = 0;
        float longHigh = mHeight;
        // Fills the whole view with the theme background before any text is drawn.
        canvas.drawRect(startLongHigh, startLongHigh, longWidth, longHigh, mBackgroundPaint);

        //开始绘制
        // 左侧偏移量
        float offsetLeft = getDimension(R.dimen.x20);
        //中间距离
        float centerSpace = getDimension(R.dimen.x48);
        //第一行
        float baseLine = getTextBaseLine(0, mItemHigh, mTitleTextPaint.getFontMetrics());
        // Row baselines sit at baseLine + mPaddingTopHigh + k * mItemHigh. The separators below
        // use absolute multiples of mItemHigh and ignore the padding.
        float startHigh = baseLine + mPaddingTopHigh;
        //卖一价
        setTextColor(mBetData.priceUpOrDown(displayType), mPriceTextPaint);
        // Each row has two label/value pairs. The left label starts at offsetLeft, and its value
        // is right-aligned to (mWidth - centerSpace) / 2. The right label starts at (mWidth +
        // centerSpace) / 2, and its value is right-aligned to mWidth - offsetLeft.
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask), offsetLeft, startHigh, mTitleTextPaint);
        String askPrice = mBetData.getSellPriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getSellPrice()), mPriceTextPaint);
        // Example: with mWidth 1080 and centerSpace 48, a 100-px price ends at 516 and so starts
        // at 416, and the right-hand label starts at 564.
        canvas.drawText(askPrice, (mWidth - centerSpace) / 2 - mPriceTextPaint.measureText(askPrice), startHigh, mPriceTextPaint);
        //卖1量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask_qty), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String askQty = mBetData.getSellQtyStr();
        canvas.drawText(askQty, mWidth - offsetLeft - mNumTextPaint.measureText(askQty), startHigh, mNumTextPaint);
        // Advances one row; rows 1 to 3 use k = 0, 1 and 2.
        startHigh += mItemHigh;

        //第二行
        //买一价
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid), offsetLeft, startHigh, mTitleTextPaint);
        String bidPrice = mBetData.getBuyPriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getBuyPrice()), mPriceTextPaint);
        canvas.drawText(bidPrice, (mWidth - centerSpace) / 2 - mPriceTextPaint.measureText(bidPrice), startHigh, mPriceTextPaint);
        //买1量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid_qty), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String bidQry = mBetData.getBuyQtyStr();
        canvas.drawText(bidQry, mWidth - offsetLeft - mNumTextPaint.measureText(bidQry), startHigh, mNumTextPaint);
        startHigh += mItemHigh;

        //第三行
        //现价
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_lastPrice), offsetLeft, startHigh, mTitleTextPaint);
        String lastPrice = mBetData.getLastPriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getLastPrice()), mPriceTextPaint);
        canvas.drawText(lastPrice, (mWidth - centerSpace) / 2 - mPriceTextPaint.measureText(lastPrice), startHigh, mPriceTextPaint);
        //现手
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_lastVol), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String lastQty = mBetData.getLastQtyStr();
        canvas.drawText(lastQty, mWidth - offsetLeft - mNumTextPaint.measureText(lastQty), startHigh, mNumTextPaint);

        //第一条分隔线
        startHigh += 2 * mItemHigh;
        // Skipping two rows leaves slot 3 empty, and this line runs through its middle at 3.5
        // rows. The later gaps at slots 7 and 11 hold lines at 7.5 and 11.5 in the same way.
        canvas.drawLine(offsetLeft, 3.5f * mItemHigh, mWidth - offsetLeft, 3.5f * mItemHigh, mGridPaint);

        //第四行
        //涨跌
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Chg), offsetLeft, startHigh, mTitleTextPaint);
        // Change and change percentage are both coloured by priceUpOrDown, so they always share
        // one colour.
        String priceChange = mBetData.getPriceChangeString(displayType);
        setTextColor(mBetData.priceUpOrDown(displayType), mPriceTextPaint);
        canvas.drawText(priceChange, (mWidth - centerSpace) / 2 - mPriceTextPaint.measureText(priceChange), startHigh, mPriceTextPaint);
        //涨跌幅
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_chg_per), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String priceChangePercentage = mBetData.getPriceChangePercentageString(displayType);
        setTextColor(mBetData.priceUpOrDown(displayType), mPriceTextPaint);
        canvas.drawText(priceChangePercentage, mWidth - offsetLeft - mPriceTextPaint.measureText(priceChangePercentage), startHigh, mPriceTextPaint);
        startHigh += mItemHigh;

        //第五行
        //总量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_volume), offsetLeft, startHigh, mTitleTextPaint);
        String totalQty = mBetData.getTotalQtyStr();
        // Total volume uses the fixed quantity colour, with no sign-based colour.
        canvas.drawText(totalQty, (mWidth - centerSpace) / 2 - mNumTextPaint.measureText(totalQty), startHigh, mNumTextPaint);
        //均价
        canvas.drawText(getString(R.string.es_quote_price_avg), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String averagePrice = mBetData.getAveragePriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getAveragePrice()), mPriceTextPaint);
        canvas.drawText(averagePrice, mWidth - offsetLeft - mNumTextPaint.measureText(averagePrice), startHigh, mPriceTextPaint);
        startHigh += mItemHigh;

        //第六行
        //持仓
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_OI), offsetLeft, startHigh, mTitleTextPaint);
        String position = mBetData.getPositionStr();
        canvas.drawText(position, (mWidth - centerSpace) / 2 - mPriceTextPaint.measureText(position), startHigh, mNumTextPaint);
        //增仓量
        canvas.drawText(getString(R.string.es_quote_qty_add), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String addOI = mBetData.getAddPositionQtyStr();
        canvas.drawText(addOI, mWidth - offsetLeft - mNumTextPaint.measureText(addOI), startHigh, mNumTextPaint);
        // Jump of two rows: row 7 lands at k = 8, past the empty slot 7 that holds the second
        // separator.
        startHigh += 2 * mItemHigh;

        //画线
        canvas.drawLine(offsetLeft, 7.5f * mItemHigh, mWidth - offsetLeft, 7.5f * mItemHigh, mGridPaint);

        //第七行
        //开
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_open), offsetLeft, startHigh, mTitleTextPaint);
        String openPrice = mBetData.getOpenPriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getOpenPrice()), mPriceTextPaint);
        canvas.drawText(openPrice, (mWidth - centerSpace) / 2 - mPriceTextPaint.measureText(openPrice), startHigh, mPriceTextPaint);
        //昨结
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_prior_settle), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String preSettlePrice = mBetData.getPreSettlePriceString();
        // The prior settlement colour also comes from calculateDiffPrice, so it follows whatever
        // that method returns for the settlement price itself.
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getPreSettlePrice()), mPriceTextPaint);
        canvas.drawText(preSettlePrice, mWidth - offsetLeft - mPriceTextPaint.measureText(preSettlePrice), startHigh, mPriceTextPaint);
        startHigh += mItemHigh;

        //第八行
        //高
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_high), offsetLeft, startHigh, mTitleTextPaint);
        String highPrice = mBetData.getHighPriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getHighPrice()), mPriceTextPaint);
        canvas.drawText(highPrice, (mWidth - centerSpace) / 2 - mPriceTextPaint.measureText(highPrice), startHigh, mPriceTextPaint);
        //低
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_low), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String lowPrice = mBetData.getLowPriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getLowPrice()), mPriceTextPaint);
        canvas.drawText(lowPrice, mWidth - offsetLeft - mPriceTextPaint.measureText(lowPrice), startHigh, mPriceTextPaint);
        startHigh += mItemHigh;

        //第九行
        //涨停
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_up), offsetLeft, startHigh, mTitleTextPaint);
        String limitUpPrice = mBetData.getLimitUpPriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getLimitUpPrice()), mPriceTextPaint);
        canvas.drawText(limitUpPrice, (mWidth - centerSpace) / 2 - mPriceTextPaint.measureText(limitUpPrice), startHigh, mPriceTextPaint);
        //跌停
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_down), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String limitDownPrice = mBetData.getLimitDownPriceString();
        setTextColor(mBetData.calculateDiffPrice(displayType, mBetData.getLimitDownPrice()), mPriceTextPaint);
        canvas.drawText(limitDownPrice, mWidth - offsetLeft - mPriceTextPaint.measureText(limitDownPrice), startHigh, mPriceTextPaint);
        // Jump of two rows again: rows 10 and 11 sit at k = 12 and 13, below the third separator
        // at 11.5.
        startHigh += 2 * mItemHigh;

        //画线
        canvas.drawLine(offsetLeft, 11.5f * mItemHigh, mWidth - offsetLeft, 11.5f * mItemHigh, mGridPaint);
        //第十行
        //委买总量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_TotalBid), offsetLeft, startHigh, mTitleTextPaint);
        String totalBuyQty = mBetData.getTotalBuyQtyStr();
        canvas.drawText(totalBuyQty, (mWidth - centerSpace) / 2 - mNumTextPaint.measureText(totalBuyQty), startHigh, mNumTextPaint);
        //委卖总量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_TotalAsk), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String totalSellQty = mBetData.getTotalSellQtyStr();
        canvas.drawText(totalSellQty, mWidth - offsetLeft - mNumTextPaint.measureText(totalSellQty), startHigh, mNumTextPaint);
        startHigh += mItemHigh;

        //第十一行
        //内盘
        canvas.drawText(getString(R.string.es_invol), offsetLeft, startHigh, mTitleTextPaint);
        // The inner and outer volumes come back as objects and are turned into text with toString,
        // unlike the preformatted strings used in the other rows.
        String innerQty = mBetData.getInnerQty().toString();
        canvas.drawText(innerQty, (mWidth - centerSpace) / 2 - mNumTextPaint.measureText(innerQty), startHigh, mNumTextPaint);
        //外盘
        canvas.drawText(getString(R.string.es_outer), (mWidth + centerSpace) / 2, startHigh, mTitleTextPaint);
        String outerQty = mBetData.getOutQty().toString();
        canvas.drawText(outerQty, mWidth - offsetLeft - mNumTextPaint.measureText(outerQty), startHigh, mNumTextPaint);
    }

    /**
     * 绘制横屏的界面
     *
     * @param canvas
     */
    private void drawLandScapeView(Canvas canvas) {
        //中间第一条线
        canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight, mGridPaint);

        // Landscape uses the same first-baseline formula, but with the landscape mItemHigh and
        // padding chosen in onMeasure.
        float baseLine = getTextBaseLine(0, mItemHigh, mTitleTextPaint.getFontMetrics());
        float startHigh = baseLine + mPaddingTopHigh;

        float offsetLeft = getDimension(R.dimen.x40);//左侧的偏移量
        float centerSpace = getDimension(R.dimen.x48);//列与列的间距


        // The four columns are laid out like this in practice. Column 1: label at offsetLeft,
        // value right edge at rowCenterOffsetRight measured from the left. Column 2: label at
        // mWidth/2 - rowCenterOffembleft, value right edge at mWidth/2 - inRowCenterOffsetLeft.
        // Column 3: label at mWidth/2 + inRowCenterOffsetRight, value right edge at mWidth/2 +
        // rowCenterOffsetRightTitle. Column 4: label right edge at mWidth - rowRightOffsetRight,
        // value right edge at mWidth - offsetRight.
        float rowCenterOffembleft = getDimension(R.dimen.x382);//第二列标题的偏移量
        float inRowCenterOffsetLeft = getDimension(R.dimen.x90);//第二列数值的右侧偏移量
        float inRowCenterOffsetRight = getDimension(R.dimen.x88);//第三列标题的偏移量

        float rowCenterOffsetRightTitle = getDimension(R.dimen.x379);//第三列数值的右侧偏移量
        float rowCenterOffsetRight = getDimension(R.dimen.x333);//第一列数值的右边界


        float rowRightOffsetRight = getDimension(R.dimen.x333);//第四列标题的右侧偏移量
        float offsetRight = getDimension(R.dimen.x40);//右侧的偏移量

        // Same price display mode as displayType in portrait, here passed to the change and colour
        // helpers.
        int decimal = EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract());

        //第一行
        //卖一价
        setTextColor(mBetData.priceUpOrDown(decimal), mPriceTextPaint);
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask), offsetLeft, startHigh, mTitleTextPaint);
        String askPrice = mBetData.getSellPriceString();
        // In landscape most prices are coloured by their sign against the prior settlement price.
        // Example: ask 101.5 against settlement 100 gives +1.5, so the up colour; 98 gives -2, so
        // the down colour; an equal price gives the blue tint.
        setTextColor(mBetData.getSellPrice() - mBetData.getPreSettlePrice(), mPriceTextPaint);
        canvas.drawText(askPrice, rowCenterOffsetRight - mPriceTextPaint.measureText(askPrice), startHigh, mPriceTextPaint);

        // Reused for each quantity's measured width, so it only ever holds the value being drawn
        // on the current line.
        float qtyWidth;
        //卖1量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Ask_qty), mWidth / 2 - rowCenterOffembleft, startHigh, mTitleTextPaint);
        String askQty = mBetData.getSellQtyStr();
        qtyWidth = mNumTextPaint.measureText(askQty);
        canvas.drawText(askQty, mWidth / 2 - inRowCenterOffsetLeft - qtyWidth, startHigh, mNumTextPaint);

        //持仓
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_OI), mWidth / 2 + inRowCenterOffsetRight, startHigh, mTitleTextPaint);

        String position = mBetData.getPositionStr();
        canvas.drawText(position, mWidth / 2 + rowCenterOffsetRightTitle - mNumTextPaint.measureText(position), startHigh, mNumTextPaint);

        //增仓量
        String createStr = getString(R.string.es_quote_qty_add);
        // Column 4 labels are right-aligned by measuring with a different paint than the one that
        // draws them. This lines up only because setTextSize and setTextType give every text paint
        // the same size and bold setting.
        canvas.drawText(createStr, mWidth - rowRightOffsetRight - mNumTextPaint.measureText(createStr), startHigh, mTitleTextPaint);

        String addOI = mBetData.getAddPositionQtyStr();
        canvas.drawText(addOI, mWidth - offsetRight - mNumTextPaint.measureText(addOI), startHigh, mNumTextPaint);

        startHigh += mItemHigh;
        //第二行
        //买一价
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid), offsetLeft, startHigh, mTitleTextPaint);
        String bidPrice = mBetData.getBuyPriceString();
        setTextColor(mBetData.getBuyPrice() - mBetData.getPreSettlePrice(), mPriceTextPaint);
        canvas.drawText(bidPrice, rowCenterOffsetRight - mPriceTextPaint.measureText(bidPrice), startHigh, mPriceTextPaint);

        //买1量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Bid_qty), mWidth / 2 - rowCenterOffembleft, startHigh, mTitleTextPaint);
        String bidQry = mBetData.getBuyQtyStr();
        qtyWidth = mNumTextPaint.measureText(bidQry);
        canvas.drawText(bidQry, mWidth / 2 - inRowCenterOffsetLeft - qtyWidth, startHigh, mNumTextPaint);

        //开
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_open), mWidth / 2 + inRowCenterOffsetRight, startHigh, mTitleTextPaint);

        String openPrice = mBetData.getOpenPriceString();
        setTextColor(mBetData.getOpenPrice() - mBetData.getPreSettlePrice(), mPriceTextPaint);
        canvas.drawText(openPrice, mWidth / 2 + rowCenterOffsetRightTitle - mPriceTextPaint.measureText(openPrice), startHigh, mPriceTextPaint);

        String preSettleStr = getString(R.string.es_kline_activity_bet_dialog_prior_settle);
        canvas.drawText(preSettleStr, mWidth - rowRightOffsetRight - mPriceTextPaint.measureText(preSettleStr), startHigh, mTitleTextPaint);

        String preSettlePrice = mBetData.getPreSettlePriceString();
        // Passing a zero difference forces the blue tint, because the settlement is the reference
        // price for the other colours.
        setTextColor(0, mPriceTextPaint);
        canvas.drawText(preSettlePrice, mWidth - offsetRight - mPriceTextPaint.measureText(preSettlePrice), startHigh, mPriceTextPaint);

        startHigh += mItemHigh;

        //第三行
        //现价
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_lastPrice), offsetLeft, startHigh, mTitleTextPaint);
        String curTitleStr = mBetData.getLastPriceString();
        // The last price is coloured by priceUpOrDown rather than by its own difference against
        // settlement.
        setTextColor(mBetData.priceUpOrDown(decimal), mPriceTextPaint);
        canvas.drawText(curTitleStr, rowCenterOffsetRight - mPriceTextPaint.measureText(curTitleStr), startHigh, mPriceTextPaint);

        //现手
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_lastVol), mWidth / 2 - rowCenterOffembleft, startHigh, mTitleTextPaint);
        String lastQty = mBetData.getLastQtyStr();
        qtyWidth = mNumTextPaint.measureText(lastQty);
        canvas.drawText(lastQty, mWidth / 2 - inRowCenterOffsetLeft - qtyWidth, startHigh, mNumTextPaint);


        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_high), mWidth / 2 + inRowCenterOffsetRight, startHigh, mTitleTextPaint);

        String highTitle = mBetData.getHighPriceString();
        setTextColor(mBetData.getHighPrice() - mBetData.getPreSettlePrice(), mPriceTextPaint);
        canvas.drawText(highTitle, mWidth / 2 + rowCenterOffsetRightTitle - mPriceTextPaint.measureText(highTitle), startHigh, mPriceTextPaint);

        String lowTitle = getString(R.string.es_kline_activity_bet_dialog_low);
        canvas.drawText(lowTitle, mWidth - rowRightOffsetRight - mPriceTextPaint.measureText(lowTitle), startHigh, mTitleTextPaint);

        String lowTitleStr = mBetData.getLowPriceString();
        setTextColor(mBetData.getLowPrice() - mBetData.getPreSettlePrice(), mPriceTextPaint);
        canvas.drawText(lowTitleStr, mWidth - offsetRight - mPriceTextPaint.measureText(lowTitleStr), startHigh, mPriceTextPaint);


        // A 1.5-row gap separates the top three rows from the bottom two; the compound assignment
        // narrows the double result back to float.
        startHigh += 1.5 * mItemHigh;
        //第四行
        //涨跌
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_Chg), offsetLeft, startHigh, mTitleTextPaint);
        String priceChange = mBetData.getPriceChangeString(decimal);
        setTextColor(mBetData.priceUpOrDown(decimal), mPriceTextPaint);
        canvas.drawText(priceChange, rowCenterOffsetRight - mPriceTextPaint.measureText(priceChange), startHigh, mPriceTextPaint);

        //涨跌幅
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_chg_per), mWidth / 2 - rowCenterOffembleft, startHigh, mTitleTextPaint);
        String priceChangePercentage = mBetData.getPriceChangePercentageString(decimal);
        setTextColor(mBetData.priceUpOrDown(decimal), mPriceTextPaint);
        canvas.drawText(priceChangePercentage, mWidth / 2 - inRowCenterOffsetLeft - mPriceTextPaint.measureText(priceChangePercentage), startHigh, mPriceTextPaint);

        //涨停
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_limit_up), mWidth / 2 + inRowCenterOffsetRight, startHigh, mTitleTextPaint);

        String limitUpPrice = mBetData.getLimitUpPriceString();
        // The limit prices take their colour signs from limitHighUpOrDown and limitLowUpOrDown on
        // the bet data, not from a settlement difference.
        setTextColor(mBetData.limitHighUpOrDown(), mPriceTextPaint);
        canvas.drawText(limitUpPrice, mWidth / 2 + rowCenterOffsetRightTitle - mPriceTextPaint.measureText(limitUpPrice), startHigh, mPriceTextPaint);

        //跌停
        String limitDownStr = getString(R.string.es_kline_activity_bet_dialog_limit_down);
        canvas.drawText(limitDownStr, mWidth - rowRightOffsetRight - mPriceTextPaint.measureText(limitDownStr), startHigh, mTitleTextPaint);

        String limitDownPrice = mBetData.getLimitDownPriceString();
        setTextColor(mBetData.limitLowUpOrDown(), mPriceTextPaint);
        canvas.drawText(limitDownPrice, mWidth - offsetRight - mPriceTextPaint.measureText(limitDownPrice), startHigh, mPriceTextPaint);

        startHigh += mItemHigh;

        //第五行
        //总量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_volume), offsetLeft, startHigh, mTitleTextPaint);
        String totalQty = mBetData.getTotalQtyStr();
        qtyWidth = mNumTextPaint.measureText(totalQty);
        // Total volume is right-aligned to column 1's value edge with the quantity paint.
        canvas.drawText(totalQty, rowCenterOffsetRight - qtyWidth, startHigh, mNumTextPaint);

        //均价
        canvas.drawText(getString(R.string.es_quote_price_avg), mWidth / 2 - rowCenterOffembleft, startHigh, mTitleTextPaint);

        String averagePrice = mBetData.getAveragePriceString();
        // Average price is coloured like the other session prices, by its difference against the
        // prior settlement.
        setTextColor(mBetData.getAveragePrice() - mBetData.getPreSettlePrice(), mPriceTextPaint);
        canvas.drawText(averagePrice, mWidth / 2 - inRowCenterOffsetLeft - mPriceTextPaint.measureText(averagePrice), startHigh, mPriceTextPaint);

        //委买总量
        canvas.drawText(getString(R.string.es_kline_activity_bet_dialog_TotalBid), mWidth / 2 + inRowCenterOffsetRight, startHigh, mTitleTextPaint);
        String totalBuyQty = mBetData.getTotalBuyQtyStr();
        canvas.drawText(totalBuyQty, mWidth / 2 + rowCenterOffsetRightTitle - mNumTextPaint.measureText(totalBuyQty), startHigh, mNumTextPaint);

        //委卖总量
        String totalAskStr = getString(R.string.es_kline_activity_bet_dialog_TotalAsk);
        canvas.drawText(totalAskStr, mWidth - rowRightOffsetRight - mNumTextPaint.measureText(totalAskStr), startHigh, mTitleTextPaint);
        String totalSellQty = mBetData.getTotalSellQtyStr();
        canvas.drawText(totalSellQty, mWidth - offsetRight - mNumTextPaint.measureText(totalSellQty), startHigh, mNumTextPaint);

    }

    /**
     * Zero gives the blue text colour, positive gives the skin's up colour and negative gives its
     * down colour. The up and down resource ids come from EsUpAndDownColorManager, so a red-up or
     * green-up preference applies. NaN fails all three comparisons and yields colour 0, fully
     * transparent. The parameter hides the field of the same name, so the colour goes to whichever
     * paint is passed in.
     */
    private void setTextColor(double diff, Paint mPriceTextPaint) {
        int color = diff == 0 ? getColor(R.color.es_blueTextColor)
                : diff > 0 ? EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true))
                : diff < 0 ? EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false))
                : 0;
        mPriceTextPaint.setColor(color);
    }

    /**
     * Every text paint gets one shared size; the cross-paint measuring in the landscape layout
     * depends on this.
     */
    private void setTextSize() {
        mTitleTextPaint.setTextSize(getDimension(R.dimen.es_kline_bet_sub_text_size));
        mPriceTextPaint.setTextSize(getDimension(R.dimen.es_kline_bet_sub_text_size));
        mNumTextPaint.setTextSize(getDimension(R.dimen.es_kline_bet_sub_text_size));
        mAddQtyTextPaint.setTextSize(getDimension(R.dimen.es_kline_bet_sub_text_size));
    }

    /**
     * Applies synthetic bold to all text paints, which keeps their measured widths equal for the
     * same string.
     */
    private void setTextType() {

        mPriceTextPaint.setFakeBoldText(true);
        mNumTextPaint.setFakeBoldText(true);
        mTitleTextPaint.setFakeBoldText(true);
        mAddQtyTextPaint.setFakeBoldText(true);
    }

    /**
     * Fixed theme colours for the grid, labels, quantities and background; the price paint gets no
     * colour here because setTextColor sets it for each value.
     */
    private void setThemeColor() {
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));

        mTitleTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mNumTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_yellow));
        mBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));

    }

    /**
     * Separator and divider thickness comes from a dimension resource, so it scales with screen
     * density.
     */
    private void setLineWidth() {
        mGridPaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
    }
}
