/*
 * Draws a table of individual trades for the contract held by the EsKLineData singleton, with
 * time, price, volume, position change and a type label. onMeasure turns the view height into a
 * row count, and onDraw paints the background, then draws one column of rows in portrait or two
 * side-by-side columns in landscape. Each layout draws a title row and then fills rows from the
 * bottom up with records from EsDataApi.getDetailData. Rows with no record, or with a record from
 * another trade date, show dashes. The price and volume paints are shared and recolored before
 * each data row is drawn.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisDetailData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseDrawView;

import java.util.Collections;
import java.util.List;

/**
 * KLine detail view class
 */

public class EsKLineDetailView extends EsBaseDrawView {
    /**
     * Placeholder put in all five cells of a row that has no usable record, including every row
     * when no bet data exists.
     */
    private static final String DOUBLE_LINE_STRING = "--";
    private static final String TAG = "EsKLineDetailView";

    /**
     * Draws the outer borders, the title underline, the landscape middle divider and the separator
     * under each row; its stroke width comes from setLineWidth.
     */
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mItemTextTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recolored before each data row by setTextColor, from the sign of the price difference.
     */
    private final Paint mItemTextPricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recolored before each data row by setLastColor, from where the last price sits between the
     * buy and sell prices.
     */
    private final Paint mItemTextLastPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never draws text; it supplies the font metrics for row baselines and measures the fourth
     * column, which mYellowPaint then draws.
     */
    private final Paint mItemTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only measures the fifth column's text; mYellowPaint draws it, and both share one text size,
     * so the measured width matches the drawn width.
     */
    private final Paint mItemOpenCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mYellowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Row height in pixels, chosen in onMeasure from the orientation and the care-mode flag.
     */
    private float mItemHigh;
    private float mTitleHigh;
    /**
     * Number of whole rows that fit under the title, per column. For example, height 900, title
     * 100 and row 82 give (900-100)/82 = 9.75, truncated to 9.
     */
    private int mItemCount;
    /**
     * Outer inset of the first column; in portrait it is also the right inset, since itemW
     * subtracts it twice there.
     */
    float mTitlePadding = getDimension(R.dimen.x20);
    /**
     * In landscape, the gap after the left half's columns and before the right half's columns.
     */
    float mTitleLittlePadding = getDimension(R.dimen.x10);
    /**
     * Read only in init, so a change to the elderly-oriented setting needs a new view before sizes
     * and row heights follow it.
     */
    private boolean isCareMode = false;

    public EsKLineDetailView(Context context) {
        super(context);
        init();
    }

    public EsKLineDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Initialize params
     */
    private void init() {
        EsLog.d(TAG, "init");
        // Must be set before setTextSize, which picks the larger text sizes from this flag.
        isCareMode = EsSettingApi.getSystemElderlyOriented() == 1;
        setThemeColor();
        setTextSize();
        setLineWidth();
    }

    /**
     * Only schedules a redraw; onDraw reads the contract, bet data and trade records from the
     * singleton again each time.
     */
    public void updateContract() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes directly whatever the measure mode, so mItemCount depends on the
        // size the parent offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (EsKLineData.getInstance().isLand()) {
            mTitleHigh = getDimension(R.dimen.x86);
            mItemHigh = getDimension(isCareMode ? R.dimen.x102 : R.dimen.x80);
        } else {
            mTitleHigh = getDimension(R.dimen.x100);
            mItemHigh = getDimension(isCareMode ? R.dimen.x120 : R.dimen.x82);
        }
        // A negative or fractional result truncates toward zero, so a view shorter than its title
        // gets no rows and both draw loops do nothing.
        mItemCount = (int) ((mHeight - mTitleHigh) / mItemHigh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        EsLog.d(TAG, "onDraw");
        // Fills the whole view first so each frame draws over a clean background.
        canvas.drawRect(0, 0, mWidth, mHeight, mBackgroundPaint);
        if (EsKLineData.getInstance().isLand()) {
            drawLandScapeDetails(canvas);
        } else {
            drawDetails(canvas);
        }
    }

    /**
     * The title goes first; the rows are drawn below it, each with a separator line.
     */
    private void drawLandScapeDetails(Canvas canvas) {
        drawLandScapeDetailsTitle(canvas);
        drawLandScapeDetailsItem(canvas);
    }

    private void drawLandScapeDetailsTitle(Canvas canvas) {
        //left edge
        canvas.drawLine(0, 0, 0, mHeight, mGridPaint);
        //title edge
        canvas.drawLine(0, 0 + mTitleHigh, mWidth, 0
                + mTitleHigh, mGridPaint);

        float x = 0;
        float y = 0;
        //middle edge
        canvas.drawLine(mWidth / 2f, y, mWidth / 2f, mHeight, mGridPaint);
        float baseLine = getTextBaseLine(y, y + mTitleHigh, mItemTextPaint.getFontMetrics());
        // Each half is split into five equal units. Time is left-aligned at x and takes two units;
        // the other four columns are right-aligned at x plus 2, 3, 4 and 5 units. Example: width
        // 1000, padding 20, little padding 10 gives (500-20-10)/5 = 94.
        float itemW = ((mWidth / 2f) - mTitlePadding - mTitleLittlePadding) / 5;
        // left data title
        x = mTitlePadding;
        // The same five titles are repeated over each half, because landscape shows two columns of
        // rows.
        drawTitleColumn(canvas, x, baseLine, itemW);
        // right data title
        x = mWidth / 2f + mTitleLittlePadding;
        drawTitleColumn(canvas, x, baseLine, itemW);
    }

    /**
     * Shows 2 × mItemCount records: index 0 goes at the top of the left column down to
     * mItemCount-1 at its bottom, and mItemCount at the top of the right column down to 2 ×
     * mItemCount-1 at its bottom.
     */
    private void drawLandScapeDetailsItem(Canvas canvas) {
        int dataCount = 0;
        float y = mTitleHigh;
        // Baseline of the first row under the title; later rows are offset from it by whole
        // multiples of mItemHigh.
        float baseLine = getTextBaseLine(y, y + mItemHigh, mItemTextPaint.getFontMetrics());
        int lastPricePosition = EsSettingApi.getMinDetailLastPricePosition();
        // Setting value 1 selects reversed order, with no extra record fetched; any other value
        // keeps the fetched order and fetches one extra record.
        boolean isOldMode = lastPricePosition == 1;
        float itemW = ((mWidth / 2f) - mTitlePadding - mTitleLittlePadding) / 5;
        HisDetailData dataModelTemp;
        long dataTime = 0;
        List<HisDetailData> dataList = null;
        int positionTextSize = 0;
        String timeString;
        String priceString;
        String lastString;
        String positionChgString;
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        // With no bet data, no records are fetched, and both columns fill with dash rows from the
        // top down.
        if (betData == null) {
            while (dataCount < mItemCount) {
                drawItem(canvas, mTitlePadding, itemW, baseLine, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING,
                        DOUBLE_LINE_STRING, DOUBLE_LINE_STRING);
                drawItem(canvas, mWidth / 2f + mTitleLittlePadding, itemW, baseLine, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING,
                        DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING);
                baseLine = baseLine + mItemHigh;
                dataCount = dataCount + 1;
            }
            return;
        }

        Contract contract = EsKLineData.getInstance().getContract();
        // In the default mode one record beyond the visible rows is fetched, so the oldest visible
        // row still has a neighbour to compare against.
        dataList = EsDataApi.getDetailData(contract, mItemCount * 2 + (isOldMode ? 0 : 1), 0);

        // rows are drawn from the bottom up, starting from the right column
        float firstBaseLine = baseLine;
        // Starts one row below the right column's bottom row, because each loop pass subtracts a
        // row height before drawing. In the default mode the extra record's slot sits a further
        // row lower and is skipped.
        baseLine = baseLine + mItemHigh * (isOldMode ? mItemCount : mItemCount + 1);
        if (dataList.isEmpty()) {
            EsLog.e(TAG, "drawLandScapeDetailsItem  dataList size = 0");
            // An empty result leaves only the title and grid, with no dash rows.
            return;
        }
        // Taken before any reversal, so in both modes this is the first record as fetched.
        dataModelTemp = dataList.get(0);
        dataTime = betData.getTradeDate().getTime();
        // if dataModelTemp is not the latest data ,use the date of dataModelTemp

        if (dataModelTemp != null) {
            // The later of the first record's trade date and the bet data's trade date becomes the
            // date every row must match.
            dataTime = Math.max(dataModelTemp.getTradeDate(), betData.getTradeDate().getTime());
        }
        HisDetailData lastDataModel = null;
        HisDetailData currentModel = null;
        if (isOldMode) {
            // reverse date
            Collections.reverse(dataList);
            lastDataModel = dataList.get(0);
        }
        int dataCount2 = mItemCount * 2;
        // In the default mode the loop starts at the extra record, index 2 × mItemCount, which is
        // only kept for comparison.
        int ind = isOldMode ? dataCount2 - 1 : dataCount2;
        boolean isInitX = false;
        for (int i = ind; i >= 0; i--) {
            if (!isInitX) {
                // Runs once, on the first index that belongs to the left column; it jumps the
                // baseline back to just below that column's bottom row.
                if (i <= mItemCount - 1) {
                    // switch to the left column
                    baseLine = firstBaseLine + mItemHigh * mItemCount;
                    isInitX = true;
                }
            }
            baseLine = baseLine - mItemHigh;
            // Indexes past the end of a short list become null and draw as dashes.
            if (i > dataList.size() - 1) {
                currentModel = null;
            } else {
                currentModel = dataList.get(i);
            }
            if (i == ind && !isOldMode) {
                // Keeps the extra record as the comparison for the next, lower index without
                // drawing it.
                lastDataModel = currentModel;
                continue;
            }
            // Foreign contracts skip the trade-date match, so their older-date records are still
            // shown.
            if (currentModel == null || (currentModel.getTradeDate() != dataTime
                    && !contract.isForeignContract())) {
                if (currentModel != null) {
                    EsLog.d(TAG, "trade date = " + currentModel.getTradeDate() + ", trade day ="
                            + betData.getTradeDay());
                }
                // Index mItemCount-1 and below belong to the left column; higher indexes go to the
                // right.
                if (i <= mItemCount - 1) {
                    // left data detail
                    drawItem(canvas, mTitlePadding, itemW, baseLine, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING,
                            DOUBLE_LINE_STRING, DOUBLE_LINE_STRING);
                } else {
                    // right data detail
                    drawItem(canvas, mWidth / 2f + mTitleLittlePadding, itemW, baseLine, DOUBLE_LINE_STRING,
                            DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING);
                }

            } else {
                if (isOldMode) {
                    // After the reversal the older neighbour is at i-1; the oldest row compares to itself.
                    lastDataModel = i > 0 ? dataList.get(i - 1) : currentModel;
                }
                // The time cell is produced by EsDataApi.formatTime from the record's timestamp
                // string with format code 21.
                timeString = EsDataApi.formatTime(currentModel.getDateTimeStamp().toString(), 21);
                priceString = betData.price2String(currentModel.getLastPrice());
                long lastVol = currentModel.getLastQty();
                lastString = Long.toString(lastVol);
                int posChg = currentModel.getPositionChg();
                // With a positive position change equal to the trade volume, the open label is
                // used. Example: change 5, volume 5 gives the open label; change 3, volume 5
                // compares the last price with the comparison record's sell price, or the record's
                // own when none exists.
                if (posChg > 0) {
                    if (lastVol == Math.abs(posChg)) {
                        positionTextSize = R.string.es_kline_view_quotes_open;
                    } else if (lastDataModel != null) {
                        positionTextSize =
                                currentModel.getLastPrice() < lastDataModel.getSellPrice() ? R.string.es_kline_view_quotes_ask_open :
                                        R.string.es_kline_view_quotes_bid_open;
                    } else {
                        positionTextSize = currentModel.getLastPrice() < currentModel.getSellPrice() ? R.string.es_kline_view_quotes_ask_open :
                                R.string.es_kline_view_quotes_bid_open;
                    }
                } else if (posChg < 0) {
                    if (lastVol == Math.abs(posChg)) {
                        positionTextSize = R.string.es_kline_view_quotes_offset;
                    } else if (lastDataModel != null) {
                        positionTextSize =
                                currentModel.getLastPrice() > lastDataModel.getBuyPrice() ? R.string.es_kline_view_quotes_ask_offset :
                                        R.string.es_kline_view_quotes_bid_offset;
                    } else {
                        positionTextSize = currentModel.getLastPrice() > currentModel.getBuyPrice() ? R.string.es_kline_view_quotes_ask_offset :
                                R.string.es_kline_view_quotes_bid_offset;
                    }
                } else {
                    // With no position change, the last price is compared to the comparison
                    // record's last price: higher, lower or equal picks one of three labels. With
                    // no comparison record it equals itself, so the equal label is used.
                    positionTextSize =
                            currentModel.getLastPrice() > (lastDataModel == null ? currentModel.getLastPrice() : lastDataModel.getLastPrice()) ?
                                    R.string.es_kline_view_quotes_big_chg :
                                    currentModel.getLastPrice() < (lastDataModel == null ? currentModel.getLastPrice() : lastDataModel.getLastPrice()) ?
                                            R.string.es_kline_view_quotes_ask_chg :
                                            R.string.es_kline_view_quotes_chg;
                }

                // The difference is computed by the bet data using the contract's calculation
                // method from EsQuoteUtil; only its sign picks the color.
                setTextColor(betData.calculateDiffPrice(EsQuoteUtil.getPriceCalculateMethod(getContext(),
                        EsKLineData.getInstance().getContract()), currentModel.getLastPrice()), mItemTextPricePaint);

                setLastColor(currentModel);
                // The chosen value is a string resource id, resolved to text here.
                positionChgString = getString(positionTextSize);

                // Data rows use the same column split as dash rows, so every column stays aligned.
                if (i <= mItemCount - 1) {
                    // left data detail
                    drawItem(canvas, mTitlePadding, itemW, baseLine, timeString, priceString,
                            lastString, "" + posChg, positionChgString);
                } else {
                    // right data detail
                    drawItem(canvas, mWidth / 2f + mTitleLittlePadding, itemW, baseLine, timeString, priceString,
                            lastString, "" + posChg, positionChgString);
                }
            }
            // In the default mode each row, including a dash row that may leave null here, becomes
            // the comparison record for the next lower index.
            lastDataModel = currentModel;
        }
    }

    private void setLastColor(HisDetailData currentModel) {
        // mItemTextLastPaint is a final field set at construction, so in practice only a null
        // record returns early here.
        if (currentModel == null || mItemTextLastPaint == null) {
            return;
        }
        // Compares twice the last price to the sum of the buy and sell prices, which tests it
        // against their midpoint without dividing. Example: buy 100, sell 102, last 100 gives 200
        // < 202 and the false color id; last 101 gives 202, not below, and the true color id.
        if (currentModel.getLastPrice() * 2 < (currentModel.getBuyPrice() + currentModel.getSellPrice())) {
            mItemTextLastPaint.setColor(EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));
        } else {
            mItemTextLastPaint.setColor(EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));
        }
    }

    /**
     * Draw title part
     *
     * @param canvas  Canvas
     * @param x       x point
     * @param baseLine    baseLine
     * @param itemW   item width
     */
    private void drawTitleColumn(Canvas canvas, float x, float baseLine, float itemW) {
        canvas.drawText(getString(R.string.es_kline_view_quotes_tick_time), x, baseLine,
                mTitleTextPaint);
        // Right-aligns the label so it ends at x + 2 units, matching the price cells drawn by
        // drawItem.
        canvas.drawText(getString(R.string.es_kline_view_quotes_tick_price), x + 2 * itemW
                        - getTextWidth(mTitleTextPaint, getString(R.string.es_kline_view_quotes_tick_price)),
                baseLine, mTitleTextPaint);
        canvas.drawText(getString(R.string.es_kline_view_quotes_tick_vol), x + 3 * itemW
                        - getTextWidth(mTitleTextPaint, getString(R.string.es_kline_view_quotes_tick_vol)),
                baseLine, mTitleTextPaint);
        canvas.drawText(getString(R.string.es_kline_view_quotes_tick_hold_chg), x + 4 * itemW
                        - getTextWidth(mTitleTextPaint, getString(R.string.es_kline_view_quotes_tick_hold_chg)),
                baseLine, mTitleTextPaint);

        // The fifth label ends at x + 5 units, the right edge of this column group.
        canvas.drawText(getString(R.string.es_kline_view_quotes_tick_offset), x + 5 * itemW
                        - getTextWidth(mTitleTextPaint, getString(R.string.es_kline_view_quotes_tick_offset)),
                baseLine, mTitleTextPaint);
    }

    /**
     * The portrait layout has one column spanning the full width.
     */
    private void drawDetails(Canvas canvas) {
        drawDetailsTitle(canvas);
        drawDetailsItem(canvas);
    }

    /**
     * Draws no left edge or middle divider, unlike the landscape title.
     */
    private void drawDetailsTitle(Canvas canvas) {
        float x;
        float y = 0;
        //title edge
        canvas.drawLine(0, y, mWidth, y, mGridPaint);
        canvas.drawLine(0, y + mTitleHigh, mWidth, y + mTitleHigh, mGridPaint);


        float baseLine = getTextBaseLine(y, y + mTitleHigh, mItemTextPaint.getFontMetrics());
        x = mTitlePadding;
        // The full width minus padding on both sides, split into five units. Example: width 1080
        // and padding 20 give (1080-40)/5 = 208.
        float itemW = (mWidth - 2 * mTitlePadding) / 5;
        float baseLineTitle = baseLine;

        drawTitleColumn(canvas, x, baseLineTitle, itemW);
    }

    /**
     * Records are shown top to bottom in list order, index 0 on the first row. The row baseline is
     * decremented before each draw, so the loop fills the rows from the bottom up.
     */
    private void drawDetailsItem(Canvas canvas) {
        float y = mTitleHigh;
        float baseLine = getTextBaseLine(y, y + mItemHigh, mItemTextPaint.getFontMetrics());
        float itemW = (mWidth - 2f * mTitlePadding) / 5;
        int lastPricePosition = EsSettingApi.getMinDetailLastPricePosition();
        boolean isOldMode = lastPricePosition == 1;
        HisDetailData dataModelTemp;
        long dataTime = 0;
        List<HisDetailData> dataList = null;
        int positionTextSize = 0;
        String timeString;
        String priceString;
        String lastString;
        String positionChgString;
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        if (betData == null) {
            for (int i = 0; i < mItemCount; i++) {
                drawItem(canvas, mTitlePadding, itemW, baseLine, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING,
                        DOUBLE_LINE_STRING, DOUBLE_LINE_STRING);
                baseLine = baseLine + mItemHigh;
            }
            return;
        }
        Contract contract = EsKLineData.getInstance().getContract();
        // One extra record in the default mode, as in landscape, kept only for comparison.
        int count = mItemCount + (isOldMode ? 0 : 1);
        dataList = EsDataApi.getDetailData(contract, count, 0);
        // Null or empty data leaves only the title lines, without dash rows.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // Starts one row below the last visible slot; in the default mode that slot belongs to the
        // extra record, which is skipped.
        baseLine = baseLine + mItemHigh * count;
        dataModelTemp = dataList.get(0);
        dataTime = betData.getTradeDate().getTime();
        // if dataModelTemp is not the latest data ,use the date of dataModelTemp
        if (dataModelTemp != null) {
            dataTime = Math.max(dataModelTemp.getTradeDate(), betData.getTradeDate().getTime());
        }
        HisDetailData lastDataModel = null;
        HisDetailData currentModel;
        if (isOldMode) {
            // reverse date
            Collections.reverse(dataList);
            // Starting comparison record for reversed mode. It is kept for index 0 only when no
            // dash row above it has overwritten it.
            lastDataModel = dataList.get(0);
        }
        int ind = count - 1;
        for (int i = ind; i >= 0; i--) {
            baseLine = baseLine - mItemHigh;
            if (i > dataList.size() - 1) {
                currentModel = null;
            } else {
                currentModel = dataList.get(i);
            }
            // In the default mode the highest index is the extra fetched record and is not
            // drawn.
            if (i == ind && !isOldMode) {
                continue;
            }
            if (currentModel == null || (currentModel.getTradeDate() != dataTime && !contract.isForeignContract())) {
                if (currentModel != null) {
                    EsLog.d(TAG, "trade date = " + currentModel.getTradeDate() + ", trade day =" + betData.getTradeDay());
                }
                // left data detail
                drawItem(canvas, mTitlePadding, itemW, baseLine, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING, DOUBLE_LINE_STRING,
                        DOUBLE_LINE_STRING, DOUBLE_LINE_STRING);
                // A dash row passes its record, possibly null, on as the comparison for the next,
                // lower index.
                lastDataModel = currentModel;
            } else {
                if (isOldMode) {
                    // In reversed mode the neighbour is index i-1; at index 0 the value from the
                    // previous pass is kept.
                    lastDataModel = i > 0 ? dataList.get(i - 1) : lastDataModel;
                } else {
                    // In the default mode the neighbour is index i+1, including the extra record;
                    // with none, the previous value is kept.
                    lastDataModel = i < dataList.size() - 1 ? dataList.get(i + 1) : lastDataModel;
                }
                // Same cell values, label choice and coloring as the landscape data rows.
                timeString = EsDataApi.formatTime(currentModel.getDateTimeStamp().toString(), 21);
                priceString = betData.price2String(currentModel.getLastPrice());
                long lastVol = currentModel.getLastQty();
                lastString = Long.toString(lastVol);
                int posChg = currentModel.getPositionChg();

                if (posChg > 0) {
                    if (lastVol == Math.abs(posChg)) {
                        positionTextSize = R.string.es_kline_view_quotes_open;
                    } else if (lastDataModel != null) {
                        positionTextSize =
                                currentModel.getLastPrice() < lastDataModel.getSellPrice() ? R.string.es_kline_view_quotes_ask_open :
                                        R.string.es_kline_view_quotes_bid_open;
                    } else {
                        positionTextSize = currentModel.getLastPrice() < currentModel.getSellPrice() ? R.string.es_kline_view_quotes_ask_open :
                                R.string.es_kline_view_quotes_bid_open;
                    }
                } else if (posChg < 0) {
                    if (lastVol == Math.abs(posChg)) {
                        positionTextSize = R.string.es_kline_view_quotes_offset;
                    } else if (lastDataModel != null) {
                        positionTextSize =
                                currentModel.getLastPrice() > lastDataModel.getBuyPrice() ? R.string.es_kline_view_quotes_ask_offset :
                                        R.string.es_kline_view_quotes_bid_offset;
                    } else {
                        positionTextSize = currentModel.getLastPrice() > currentModel.getBuyPrice() ? R.string.es_kline_view_quotes_ask_offset :
                                R.string.es_kline_view_quotes_bid_offset;
                    }
                } else {
                    positionTextSize =
                            currentModel.getLastPrice() > (lastDataModel == null ? currentModel.getLastPrice() : lastDataModel.getLastPrice()) ?
                                    R.string.es_kline_view_quotes_big_chg :
                                    currentModel.getLastPrice() < (lastDataModel == null ? currentModel.getLastPrice() : lastDataModel.getLastPrice()) ?
                                            R.string.es_kline_view_quotes_ask_chg :
                                            R.string.es_kline_view_quotes_chg;
                }

                setTextColor(betData.calculateDiffPrice(EsQuoteUtil.getPriceCalculateMethod(getContext(),
                        EsKLineData.getInstance().getContract()), currentModel.getLastPrice()), mItemTextPricePaint);
                setLastColor(currentModel);
                positionChgString = getString(positionTextSize);
                drawItem(canvas, mTitlePadding, itemW, baseLine, timeString, priceString,
                        lastString, "" + posChg, positionChgString);
            }
        }
    }

    /**
     * Draw all the details
     *
     * @param canvas Canvas
     * @param x      x point
     * @param itemW  item width
     * @param baseLine   baseLine
     */
    private void drawItem(Canvas canvas, float x, float itemW, float baseLine, String timeString, String priceString, String lastString,
                          String lastVol, String positionChgString) {
        canvas.drawText(timeString, x, baseLine, mItemTextTimePaint);
        // Each cell after the time is right-aligned by subtracting its measured width from its
        // column's right edge.
        canvas.drawText(priceString, x + 2 * itemW - getTextWidth(mItemTextPricePaint, priceString),
                baseLine, mItemTextPricePaint);
        canvas.drawText(lastString, x + 3 * itemW - getTextWidth(mItemTextLastPaint, lastString), baseLine, mItemTextLastPaint);
        canvas.drawText(lastVol, x + 4 * itemW - getTextWidth(mItemTextPaint, lastVol), baseLine, mYellowPaint);
        canvas.drawText(positionChgString, x + 5 * itemW
                        - getTextWidth(mItemOpenCoverPaint, positionChgString),
                baseLine, mYellowPaint);

        // The separator sits half a row height below this row's baseline and spans the full view
        // width. In landscape the two rows of a pair draw the same line.
        double lineY = baseLine + mItemHigh / 2.0;

        canvas.drawLine(0, (float) lineY, mWidth, (float) lineY, mGridPaint);

    }

    /**
     * A NaN difference matches no branch and keeps color 0, which as an ARGB int is fully
     * transparent.
     */
    private void setTextColor(double diffPrice, Paint textPaint) {
        int color = 0;
        if (diffPrice == 0) {
            color = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        } else if (diffPrice > 0) {
            color = EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
        } else if (diffPrice < 0) {
            color = EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
        }
        textPaint.setColor(color);
    }

    /**
     * The seven paints get one shared size in each mode, so text measured with one paint fits the
     * cell drawn with another.
     */
    private void setTextSize() {
        if (isCareMode) {
            mTitleTextPaint.setTextSize(getDimension(R.dimen.x42));
            mItemTextPaint.setTextSize(getDimension(R.dimen.x44));
            mYellowPaint.setTextSize(getDimension(R.dimen.x44));
            mItemOpenCoverPaint.setTextSize(getDimension(R.dimen.x44));
            mItemTextTimePaint.setTextSize(getDimension(R.dimen.x44));
            mItemTextPricePaint.setTextSize(getDimension(R.dimen.x44));
            mItemTextLastPaint.setTextSize(getDimension(R.dimen.x44));
        } else {
            mTitleTextPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
            mItemTextPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
            mYellowPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
            mItemOpenCoverPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
            mItemTextTimePaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
            mItemTextPricePaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
            mItemTextLastPaint.setTextSize(getDimension(R.dimen.es_kline_text_size));
        }
    }

    /**
     * The price and volume paints start with a fixed color until the first data row recolors them.
     */
    private void setThemeColor() {
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mTitleTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mItemTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_kline_detail_view_mItemTextPaint));
        mItemOpenCoverPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_kline_detail_view_mItemTextPaint));
        mItemTextTimePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mYellowPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mItemTextPricePaint.setColor(getColor(R.color.es_blueTextColor));
        mItemTextLastPaint.setColor(getColor(R.color.es_blueTextColor));
    }

    /**
     * Sets the stroke width for every grid and separator line, since they all use mGridPaint.
     */
    private void setLineWidth() {
        mGridPaint.setStrokeWidth(getDimension(R.dimen.es_kline_grid_line_width));
    }
}
