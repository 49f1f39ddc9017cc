/*
 * Draws a quote summary strip for the contract currently held by EsKLineData, in one of two
 * layouts picked by mIsLand. In portrait, onDraw goes to drawView: one half of the width shows the
 * last price with an up or down arrow and the change line, and the other half shows three rows
 * chosen by initBetContentType. In landscape, drawFullView lays out a two-row, 16-column grid of
 * name, prices, quantities and position. Callers push new state with updateContract,
 * updateTimeCount, setIsPriceRight and setKLineViewConfiguration; each of these ends in a redraw
 * or a relayout. After each draw, setToolbarColor posts a KLineEvent when the price direction
 * changes, so the toolbar can follow.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseDrawView;

import java.math.BigInteger;

import org.greenrobot.eventbus.EventBus;

public class EsKLineBetView extends EsBaseDrawView {

    private static final String TAG = "KLineBetView";
    /**
     * Each paint is kept as a field and recoloured or resized during drawing, so a draw can change
     * a paint that a later draw reads (for example, getLeftContent resets the main text colour).
     */
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSeparatorBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMainTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSubTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mQtyTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLastPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPriceChangeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDivideLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mYellowBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTimeCountTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTextSize;
    private float mLastPriceTextSize;
    /**
     * True selects the landscape drawFullView layout and the larger x60 text size. It is set only
     * through setKLineViewConfiguration.
     */
    private boolean mIsLand;



    /**
     * Snapshot read from the EsKLineData singleton in init and updateContract. While it is null,
     * drawView, drawFullView, drawIcon and setToolbarColor draw nothing or return early.
     */
    private QuoteBetData mBetData;
    /**
     * Last direction reported to the toolbar: 0 before any report, 2 for up, 3 for down, 4 for
     * flat. setToolbarColor compares against it so that it posts one event per change of
     * direction, not one per frame.
     */
    private int mPriceColor;


    /**
     * Row kinds stored in mContentType. They select the title, value and side figure in
     * getLeftTiTle, getLeftContent and getRightContent.
     */
    private static final int BLANK = 0;
    private static final int SELL_PRICE = 1;
    private static final int BUY_PRICE = 2;
    private static final int HOLD_POSITION = 3;
    private static final int TURN_POSITION = 4;
    private static final int HIGHEST_PRICE = 5;
    private static final int LOWEST_PRICE = 6;
    private static final int INNER = 7;
    private static final int FOREIGN = 8;
    private static final int AVG_PRICE = 9;


    // [0]-左上角内容 [1]-左中内容 [2]-左下内容
    private int[] mContentType = {BLANK, BLANK, BLANK};

    /**
     * True puts the last-price block in the right half and the rows in the left half; false swaps
     * the two halves in drawView.
     */
    private boolean mIsPriceRight = true;
    /**
     * Preformatted countdown text from updateTimeCount. An empty string hides the countdown badge.
     */
    private String mTimeCount = "";
    /**
     * Mirrors the setting "remaining time" == 2. It is refreshed only when the window becomes
     * visible again.
     */
    private boolean mIsShowCountDown;

    public EsKLineBetView(Context context) {
        super(context);

        init();
    }

    public EsKLineBetView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public EsKLineBetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Swapping halves needs only a redraw, because drawView recomputes every x position from this
     * flag.
     */
    public void setIsPriceRight(boolean isPriceRight) {
        mIsPriceRight = isPriceRight;
        invalidate();
    }

    /**
     * Picks the colour for the main and last-price paints from the sign of the value: grey-main
     * for 0, the up colour for positive, the down colour for negative. The final else branch runs
     * only for NaN, because NaN fails all three comparisons. drawFullView uses it.
     */
    private void setTextColor(double price) {
        int color;
        if (price == 0) {
            color = getColor(R.color.es_theme_color_text_main_color);
        } else if (price > 0) {
            color = EsUpAndDownColorManager.getInstance().getPaintColor(true);
        } else if (price < 0) {
            color = EsUpAndDownColorManager.getInstance().getPaintColor(false);
        } else {
            color = 0;
        }
        mMainTextPaint.setColor(color);
        mLastPriceTextPaint.setColor(color);
    }

    /**
     * Sizes, colours and bold style are set before the first snapshot is read, so that a draw
     * triggered right after construction has ready paints.
     */
    private void init() {
        EsLog.d(TAG, "init");
        setTextSize();
        setThemeColor();
        setTextType();

        mBetData = EsKLineData.getInstance().getBetData();

    }

    /**
     * A null snapshot is stored and no redraw is requested, so the view keeps its last pixels
     * until something else invalidates it.
     */
    public void updateContract() {

        mBetData = EsKLineData.getInstance().getBetData();
        if (mBetData == null) {
            return;
        }
        invalidate();
    }

    /**
     * Takes the size from both specs without checking their modes, so the parent must give exact
     * or at-most bounds. The sizes go into the base-class fields mWidth and mHeight, which every
     * draw method reads.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension((int) mWidth, (int) mHeight);
    }

    /**
     * A zero size is logged and skipped because every layout divides the width and height into
     * fractions.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWidth == 0 || mHeight == 0) {
            Log.w(TAG, "mWidth = " + mWidth + ", mHeight = " + mHeight);
            return;
        }

        // setToolbarColor runs after either layout, so a toolbar event can be posted even when the
        // snapshot is empty; in that case setToolbarColor itself returns early.
        if (mIsLand) {
            drawFullView(canvas);
        } else {
            drawView(canvas);
        }

        setToolbarColor();
    }

    //K线图区域颜色变化后，顶部toolBar颜色也发生变化
    private void setToolbarColor() {
        if (mBetData == null) {
            return;
        }
        if (mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) > 0 && mPriceColor != 2) {
            EventBus.getDefault().post(new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(29)
                    .buildEvent());
            mPriceColor = 2;
        } else if (mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) < 0 && mPriceColor != 3) {
            EventBus.getDefault().post(new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(29)
                    .buildEvent());
            mPriceColor = 3;
        } else if (mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) == 0 && mPriceColor != 4) {
            EventBus.getDefault().post(new KLineEvent.Builder()
                    .setSender(2)
                    .setAction(29)
                    .buildEvent());
            mPriceColor = 4;
        }
    }

    /**
     * Portrait layout, built in this order: colour the paints by price direction, fill the
     * background, draw the price block (last price, arrow, countdown, change line), then the three
     * rows of the other half, then the divider lines. The priceUpOrDown result is recomputed for
     * each comparison instead of being cached.
     */
    private void drawView(Canvas canvas) {

        if (mBetData == null) {
            return;
        }


        if (mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) > 0) {

            mMainTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));
            mLastPriceTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));
            mPriceChangeTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true)));

        } else if (mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) < 0) {

            mMainTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));
            mLastPriceTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));
            mPriceChangeTextPaint.setColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false)));

        } else {
            mLastPriceTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            mPriceChangeTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            mMainTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        }
        // Text sizes are reset on each frame, because fixTextSize calls below change paint sizes
        // and would otherwise carry over into the next frame.
        setTextSize();
        canvas.drawRect(0, 0, (int) mWidth, (int) mHeight, mBackgroundPaint);

        // x offset of the price block: x28 in from the left edge of the right half, or from the
        // view's left edge when the price is on the left.
        float rightTitleMargin = getResources().getDimension(R.dimen.x28) + mWidth / 2;
        if (!mIsPriceRight) {
            rightTitleMargin = getResources().getDimension(R.dimen.x28);
        }
        float itemWidth = mWidth / 2;
        float lastPriceHeight = getResources().getDimension(R.dimen.x100);
        float priceChangeHeight = getResources().getDimension(R.dimen.x40);
        // These overwrite the values read just above. The last price uses the full height minus
        // x70. The change line's gap is half of what remains of one third after x30. For example,
        // with mHeight = 300 and x30 = 30, the gap is (100 - 30) / 2 = 35.
        lastPriceHeight = mHeight - getResources().getDimension(R.dimen.x70);
        priceChangeHeight = (mHeight / 3 - getResources().getDimension(R.dimen.x30)) / 2;
        float margin = priceChangeHeight;

        String lastPrice = mBetData.getLastPriceString();
        // The baseline is taken from the paint's font metrics at the size that setTextSize left,
        // before the x86 size is applied on the next line.
        float stringTop = getTextBaseLine(getResources().getDimension(R.dimen.y14), lastPriceHeight, mLastPriceTextPaint.getFontMetrics());
        mLastPriceTextPaint.setTextSize(getResources().getDimension(R.dimen.x86));
        canvas.drawText(lastPrice, rightTitleMargin, stringTop, mLastPriceTextPaint);

        // The arrow starts x30 to the right of the measured last-price text and shares its
        // baseline, so it always follows the price width.
        float iconLeft = mLastPriceTextPaint.measureText(lastPrice) + rightTitleMargin + getResources().getDimension(R.dimen.x30);
        float iconTop = stringTop;
        drawIcon(canvas, iconLeft, iconTop);

        drawTimeCount(canvas);

        // Change and percentage are joined as "change / percent". Both use the same price
        // calculation method as the arrow and the colours.
        String priceChange = mBetData.getPriceChangeString(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract()))
                + " / " + mBetData.getPriceChangePercentageString(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract()));

        stringTop = getTextBaseLine(lastPriceHeight + margin, mHeight - margin, mPriceChangeTextPaint.getFontMetrics());
        // fixTextSize gets x50 as the base size and the half width minus x33 as the room available
        // for the change text.
        fixTextSize(mPriceChangeTextPaint, priceChange, getResources().getDimension(R.dimen.x50), mWidth / 2 - getResources().getDimension(R.dimen.x33));
        canvas.drawText(priceChange, rightTitleMargin + getResources().getDimension(R.dimen.x5), stringTop, mPriceChangeTextPaint);

        // Row values are right-aligned at x170 before the end of the rows' half. Titles start x12
        // from that half's left edge.
        float leftContentStart = mWidth / 2 - getResources().getDimension(R.dimen.x170);

        float leftMargin = getResources().getDimension(R.dimen.x12);
        rightTitleMargin = getResources().getDimension(R.dimen.x20);

        if (!mIsPriceRight) {
            leftMargin = getResources().getDimension(R.dimen.x12) + mWidth / 2;
            leftContentStart = mWidth - getResources().getDimension(R.dimen.x170);
        }


        // Overwritten at once: each of the three rows is exactly one third of the height, and the
        // x233 value is not used.
        float itemHeight = getResources().getDimension(R.dimen.x233);
        itemHeight = mHeight / 3;
        // First row: the title sits at the left margin, and the value is right-aligned to
        // leftContentStart. fixTextSize gets the room between the title's end and that alignment
        // point.
        String leftTitle = getLeftTiTle(mContentType[0], EsKLineData.getInstance().getContract());
        stringTop = getTextBaseLine(margin, itemHeight - margin, mSubTextPaint.getFontMetrics());
        canvas.drawText(leftTitle, leftMargin, stringTop, mSubTextPaint);
        String leftContent = getLeftContent(mContentType[0], EsKLineData.getInstance().getContract());
        fixTextSize(mMainTextPaint, leftContent, mTextSize, leftContentStart - leftMargin - mSubTextPaint.measureText(leftTitle));
        canvas.drawText(leftContent, leftContentStart - mMainTextPaint.measureText(leftContent), stringTop, mMainTextPaint);


        // The second row repeats the first with the baseline centred in the band from itemHeight
        // to 2 * itemHeight, both inset by margin.
        leftTitle = getLeftTiTle(mContentType[1], EsKLineData.getInstance().getContract());
        stringTop = getTextBaseLine(itemHeight + margin, itemHeight * 2 - margin, mSubTextPaint.getFontMetrics());
        canvas.drawText(leftTitle, leftMargin, stringTop, mSubTextPaint);
        leftContent = getLeftContent(mContentType[1], EsKLineData.getInstance().getContract());
        fixTextSize(mMainTextPaint, leftContent, mTextSize, leftContentStart - leftMargin - mSubTextPaint.measureText(leftTitle));
        canvas.drawText(leftContent, leftContentStart - mMainTextPaint.measureText(leftContent), stringTop, mMainTextPaint);

        // getLeftContent for HOLD_POSITION and TURN_POSITION sets the main paint to the plain text
        // colour. Those kinds appear only in the third slot of initBetContentType, so the first
        // two rows keep the direction colour.
        leftTitle = getLeftTiTle(mContentType[2], EsKLineData.getInstance().getContract());
        stringTop = getTextBaseLine(itemHeight * 2 + margin, itemHeight * 3 - margin, mSubTextPaint.getFontMetrics());
        canvas.drawText(leftTitle, leftMargin, stringTop, mSubTextPaint);
        leftContent = getLeftContent(mContentType[2], EsKLineData.getInstance().getContract());
        fixTextSize(mMainTextPaint, leftContent, mTextSize, leftContentStart - leftMargin - mSubTextPaint.measureText(leftTitle));
        // The third value's left edge is kept because the first side figure uses it as the limit
        // of its room when the price is on the right.
        float sellSize = leftContentStart - mMainTextPaint.measureText(leftContent);
        canvas.drawText(leftContent, sellSize, stringTop, mMainTextPaint);

        // Side figures, such as quantities, percentages or added position, are right-aligned to
        // the half boundary when the price is on the right, or x20 before the view's right edge
        // otherwise. Their baselines are centred in the whole row band, without the margin inset.
        String rightContent = getRightContent(mContentType[0], EsKLineData.getInstance().getContract());
        stringTop = getTextBaseLine(0, itemHeight, mSubTextPaint.getFontMetrics());
        float startMargin = mIsPriceRight ? (mWidth / 2) : (mWidth - rightTitleMargin);
        float leftContentMargin = mIsPriceRight ? sellSize : 0;
        // The room is measured with the width of the third row's title, because leftTitle still
        // holds it here.
        fixTextSize(mQtyTextPaint, rightContent, mTextSize, startMargin - leftContentMargin - mSubTextPaint.measureText(leftTitle));
        canvas.drawText(rightContent, startMargin - mQtyTextPaint.measureText(rightContent), stringTop, mQtyTextPaint);

        rightContent = getRightContent(mContentType[1], EsKLineData.getInstance().getContract());
        stringTop = getTextBaseLine(itemHeight, itemHeight * 2, mSubTextPaint.getFontMetrics());
        startMargin = mIsPriceRight ?  mWidth / 2 : (mWidth - rightTitleMargin);
        // No fitting call here: the second side figure is drawn at whatever size the first row's
        // fixTextSize left on mQtyTextPaint.
        canvas.drawText(rightContent, startMargin - mQtyTextPaint.measureText(rightContent), stringTop, mQtyTextPaint);


        rightContent = getRightContent(mContentType[2], EsKLineData.getInstance().getContract());
        stringTop = getTextBaseLine(itemHeight * 2, itemHeight * 3, mSubTextPaint.getFontMetrics());
        startMargin = mIsPriceRight ?  mWidth / 2 : (mWidth - rightTitleMargin);

        // The third side figure is fitted to the fixed width of x170 minus x20, independent of the
        // view width.
        fixTextSize(mQtyTextPaint, rightContent, mTextSize, getResources().getDimension(R.dimen.x170) - rightTitleMargin);
        canvas.drawText(rightContent, startMargin - mQtyTextPaint.measureText(rightContent), stringTop, mQtyTextPaint);


        // 绘制分割线
        float pricePosition = itemWidth;
        // The horizontal row lines span only the rows' half. The vertical divider at mWidth / 2
        // runs the full height.
        float priceStart = 0;
        float priceEnd = itemWidth;

        if (!mIsPriceRight) {
            priceStart = itemWidth;
            priceEnd = mWidth;
        }

        canvas.drawLine(pricePosition, 0, pricePosition, mHeight, mDivideLinePaint);
        canvas.drawLine(priceStart, itemHeight, priceEnd, itemHeight, mDivideLinePaint);
        canvas.drawLine(priceStart, itemHeight * 2, priceEnd, itemHeight * 2, mDivideLinePaint);
        // The bottom line at 3 * itemHeight equals mHeight, and it always starts at x = 0 even
        // when the rows are on the right.
        canvas.drawLine(0, itemHeight * 3, priceEnd, itemHeight * 3, mDivideLinePaint);
    }


    /**
     * Draws a filled arrow whose shaft sits on the text baseline (top) when the price rises, or
     * whose tip touches the baseline when it falls. The icon is x30 wide and x42 tall, with the
     * shaft running from x7 to x7 + x16. For a flat price, the path stays empty and nothing shows.
     */
    private void drawIcon(Canvas canvas, float left, float top) {

        float iconWidth = getResources().getDimension(R.dimen.x30);
        float iconInnerStickWidth = getResources().getDimension(R.dimen.x7);
        float iconCoreWidth = getResources().getDimension(R.dimen.x16);
        float iconHeight = getResources().getDimension(R.dimen.x42);
        float innerStickHeight = getResources().getDimension(R.dimen.x23);
        float coreHeight = getResources().getDimension(R.dimen.x19);

        float lineLeft = left;
        float lineTop = top;
        // The arrow uses a copy of the last-price paint, so it shares the direction colour that
        // drawView set, without changing the original paint.
        Paint paint = new Paint(mLastPriceTextPaint);

        Path path = new Path();
        if(mBetData !=null){
            if (mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) > 0) {
                // Up arrow: start at the shaft's left edge at shaft height, go down to the
                // baseline, across the shaft, back up, out to the right corner of the head, then
                // to the apex at iconHeight above the baseline.
                path.moveTo(lineLeft, lineTop - innerStickHeight);
                path.lineTo(lineLeft + iconInnerStickWidth, lineTop - innerStickHeight);
                path.lineTo(lineLeft + iconInnerStickWidth, lineTop);
                path.lineTo(lineLeft + iconInnerStickWidth + iconCoreWidth, lineTop);
                path.lineTo(lineLeft + iconInnerStickWidth + iconCoreWidth, lineTop - innerStickHeight);
                path.lineTo(lineLeft + iconWidth, lineTop - innerStickHeight);
                path.lineTo(lineLeft + iconWidth / 2, lineTop - iconHeight);
                path.close();

            } else if (mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) < 0) {

                // Down arrow: the shape is mirrored vertically, with the shaft's top at iconHeight
                // and its bottom at coreHeight above the baseline, and the tip at the baseline.
                path.moveTo(lineLeft, lineTop - coreHeight);
                path.lineTo(lineLeft + iconInnerStickWidth, lineTop - coreHeight);
                path.lineTo(lineLeft + iconInnerStickWidth, lineTop - iconHeight);
                path.lineTo(lineLeft + iconInnerStickWidth + iconCoreWidth, lineTop - iconHeight);
                path.lineTo(lineLeft + iconInnerStickWidth + iconCoreWidth, lineTop - coreHeight);
                path.lineTo(lineLeft + iconWidth, lineTop - coreHeight);
                path.lineTo(lineLeft + iconWidth / 2, lineTop);
                path.close();
            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Landscape layout on a grid of 16 equal columns and two rows of half height. The contract
     * name takes columns 0 to 2, price and change start at column 3, sell and buy price labels and
     * values at columns 6 and 7, their quantities at 9 and 10, and position and pre-settle at 12
     * and 13.
     */
    private void drawFullView(Canvas canvas) {
        canvas.drawRect(0, 0, (int)mWidth, (int)mHeight, mBackgroundPaint);
        if (mBetData == null) {
            return;
        }
        // Row 1 and row 2 share one baseline computed for the top half; row 2 adds textHeight to
        // it. With mHeight = 80, row 2 sits 40 px below row 1.
        float totalContentHeight = mHeight;
        float textHeight = totalContentHeight / 2;
        float textWidth = mWidth / 16;
        float baseline;

        String title = null;
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract != null)
            title = contract.getContractName();

        if (title != null) {
            // The name is fitted to three columns and is skipped when there is no contract or it
            // has no name.
            fixTextSize(mTitleTextPaint, title, mTextSize, textWidth * 3);
            baseline = getTextBaseLine(0, textHeight, mTitleTextPaint.getFontMetrics());
            canvas.drawText(title, 0, baseline, mTitleTextPaint);
        }

        if (mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) == 0) {
            setTextColor(0);
        } else {
            setTextColor(mBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())));
        }
        baseline = getTextBaseLine(0, textHeight, mMainTextPaint.getFontMetrics());
        title = mBetData.getLastPriceString();
        canvas.drawText(title, textWidth * 3, baseline, mMainTextPaint);

        title = mBetData.getPriceChangeString(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract())) + " / " +
                mBetData.getPriceChangePercentageString(EsQuoteUtil.getPriceCalculateMethod(getContext(), EsKLineData.getInstance().getContract()));
        // Fitting the change line can shrink mMainTextPaint. Resetting it to mTextSize right after
        // the change line keeps the grid values at full size.
        fixTextSize(mMainTextPaint, title, mTextSize, textWidth * 3);

        canvas.drawText(title, textWidth * 3, baseline + textHeight, mMainTextPaint);

        mMainTextPaint.setTextSize(mTextSize);
        canvas.drawText(getResources().getString(R.string.es_quote_price_sell), textWidth * 6, baseline, mSubTextPaint);
        canvas.drawText(mBetData.getSellPriceString(), textWidth * 7, baseline, mMainTextPaint);
        canvas.drawText(getResources().getString(R.string.es_quote_qty_sell), textWidth * 9, baseline, mSubTextPaint);
        canvas.drawText(mBetData.getSellQtyStr(), textWidth * 10, baseline, mMainTextPaint);

        canvas.drawText(getResources().getString(R.string.es_quote_price_buy), textWidth * 6, baseline + textHeight, mSubTextPaint);
        canvas.drawText(mBetData.getBuyPriceString(), textWidth * 7, baseline + textHeight, mMainTextPaint);
        canvas.drawText(getResources().getString(R.string.es_quote_qty_buy), textWidth * 9, baseline + textHeight, mSubTextPaint);
        canvas.drawText(mBetData.getBuyQtyStr(), textWidth * 10, baseline + textHeight, mMainTextPaint);

        canvas.drawText(getResources().getString(R.string.es_quote_qty_inventory), textWidth * 12, baseline, mSubTextPaint);
        canvas.drawText(mBetData.getPositionStr(), textWidth * 13, baseline, mMainTextPaint);
        canvas.drawText(getResources().getString(R.string.es_quote_price_pre_settle), textWidth * 12, baseline + textHeight, mSubTextPaint);
        // Pre-settle value is drawn with the grey label paint, not the direction-coloured main
        // paint.
        canvas.drawText(mBetData.getPreSettlePriceString(), textWidth * 13, baseline + textHeight, mSubTextPaint);

    }

    /**
     * Only colours that do not depend on price direction are set here. The main, last-price and
     * change paints are coloured on each draw. Calling this again after a skin change re-reads
     * every theme colour.
     */
    public void setThemeColor() {
        mBackgroundTipPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mTimeCountTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_black));
        mQtyTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        mSeparatorBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mSubTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mTitleTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mDivideLinePaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mYellowBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_line_main_yellow));
    }

    /**
     * Landscape sets only the base size to x60 and leaves mLastPriceTextSize unchanged, which is 0
     * until portrait has been set once. The last-price size is read through EsCareEngine, while
     * drawView later overrides it with the raw x86 dimension.
     */
    private void setTextSize() {

        if (mIsLand) {
            mTextSize = EsCareEngine.getInstance().getDimenSize(R.dimen.x60);
        } else {
            mTextSize = EsCareEngine.getInstance().getDimenSize(R.dimen.x40);
            mLastPriceTextSize = EsCareEngine.getInstance().getDimenSize(R.dimen.x86);
        }

        mQtyTextPaint.setTextSize(mTextSize);
        mMainTextPaint.setTextSize(mTextSize);
        mSubTextPaint.setTextSize(mTextSize);
        mPriceChangeTextPaint.setTextSize(mTextSize);
        mLastPriceTextPaint.setTextSize(mLastPriceTextSize);

        mTimeCountTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.x32));

    }

    private void setTextType() {
        mLastPriceTextPaint.setFakeBoldText(true);
    }

    /**
     * Maps a layout code to the kinds for the three rows. Codes 1 and 2 give high, low, then
     * turnover or position. Code 3 gives sell, buy, position. Codes 4 and 5 give outer, inner,
     * then average price or position. Any other code leaves the previous kinds, which are BLANK at
     * first, and BLANK rows draw empty strings. No redraw is requested.
     */
    public void initBetContentType(int contentType) {
        switch (contentType) {
            case 1:
                mContentType[0] = HIGHEST_PRICE;
                mContentType[1] = LOWEST_PRICE;
                mContentType[2] = TURN_POSITION;
                break;
            case 2:
                mContentType[0] = HIGHEST_PRICE;
                mContentType[1] = LOWEST_PRICE;
                mContentType[2] = HOLD_POSITION;
                break;
            case 3:
                mContentType[0] = SELL_PRICE;
                mContentType[1] = BUY_PRICE;
                mContentType[2] = HOLD_POSITION;
                break;
            case 4:
                mContentType[0] = FOREIGN;
                mContentType[1] = INNER;
                mContentType[2] = AVG_PRICE;

                break;
            case 5:
                mContentType[0] = FOREIGN;
                mContentType[1] = INNER;
                mContentType[2] = HOLD_POSITION;

                break;
        }
    }

    /**
     * HOLD_POSITION is labelled quota, instead of position, for stocks and for contract numbers
     * that start with "SSE|O|" or "SZSE|O|". getLeftContent and getRightContent repeat the same
     * test to stay consistent.
     */
    private String getLeftTiTle(int type, Contract contract) {
        String title = "";
        switch (type) {
            case BLANK:
                title = "";
                break;
            case SELL_PRICE:
                title = getResources().getString(R.string.es_trade_sell);
                break;
            case BUY_PRICE:
                title = getResources().getString(R.string.es_trade_buy);
                break;
            case HOLD_POSITION:
                if(contract.isStock() || contract.getContractNo().startsWith("SSE|O|") || contract.getContractNo().startsWith("SZSE|O|"))
                    title = getString(R.string.es_quota);
                else
                    title = getString(R.string.es_position);
                break;
            case TURN_POSITION:
                title = getResources().getString(R.string.es_quote_qty_turnover);
                break;
            case HIGHEST_PRICE:
                title = getResources().getString(R.string.es_kline_activity_bet_dialog_high);
                break;
            case LOWEST_PRICE:
                title = getResources().getString(R.string.es_kline_activity_bet_dialog_low);
                break;
            case INNER:
                title = getString(R.string.es_invol);
                break;
            case FOREIGN:
                title = getString(R.string.es_outer);
                break;
            case AVG_PRICE:
                title = getResources().getString(R.string.es_quote_price_avg);
                break;
        }
        return title;
    }

    /**
     * Returns the formatted value for a row kind and, for HOLD_POSITION and TURN_POSITION, also
     * recolours the main paint as a side effect. drawView depends on that call coming before the
     * row's drawText.
     */
    private String getLeftContent(int type, Contract contract) {
        String content = "";
        switch (type) {
            case BLANK:
                content = "";
                break;
            case SELL_PRICE:
                content = mBetData.getSellPriceString();
                break;
            case BUY_PRICE:
                content = mBetData.getBuyPriceString();
                break;
            case HOLD_POSITION:
                // Quota-type contracts show total turnover in this slot, while others show open
                // position.
                if(contract.isStock() || contract.getContractNo().startsWith("SSE|O|") || contract.getContractNo().startsWith("SZSE|O|")) {
                    content = mBetData.getTotalTurnoverStr();
                }else {
                    content = mBetData.getPositionStr();
                }
                mMainTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
                break;
            case TURN_POSITION:
                content = (mBetData.getTotalQty()).toString();
                mMainTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
                break;
            case HIGHEST_PRICE:
                content = mBetData.getHighPriceString();
                break;
            case LOWEST_PRICE:
                content = mBetData.getLowPriceString();
                break;
            case INNER:
                content = mBetData.getInnerQty().toString();
                break;
            case FOREIGN:
                content = mBetData.getOutQty().toString();
                break;
            case AVG_PRICE:
                content = mBetData.getAveragePriceString();
                break;
        }
        return content;
    }

    /**
     * Side figure next to each row. Sell and buy show queue quantities, and position shows the
     * added quantity, or "--" for quota-type contracts. Inner and outer show their share of inner
     * + outer as a rounded percent. Any other kind gives an empty string.
     */
    private String getRightContent(int type, Contract contract) {
        String content = "0";
        switch (type) {
            case BUY_PRICE:
                content = mBetData.getBuyQtyStr();
                break;
            case SELL_PRICE:
                content = mBetData.getSellQtyStr();
                break;
            case HOLD_POSITION:
                if(contract.isStock() || contract.getContractNo().startsWith("SSE|O|") || contract.getContractNo().startsWith("SZSE|O|"))
                    content = "--";
                else
                    content = mBetData.getAddPositionQtyStr();
                break;
            case INNER:
                // The sum is checked as a BigInteger, and the ratio is computed with int values in
                // float. For example, inner 30 and outer 70 give round(30 * 100 / 100) = "30%". A
                // zero sum leaves the initial "0".
                if(!(mBetData.getInnerQty().add(mBetData.getOutQty())).equals(BigInteger.ZERO))
                    content = Math.round((mBetData.getInnerQty().intValue()) * 100f / (mBetData.getInnerQty().intValue() + mBetData.getOutQty().intValue()))+"%";
                break;
            case FOREIGN:
                if(!(mBetData.getInnerQty().add(mBetData.getOutQty())).equals(BigInteger.ZERO))
                    content = Math.round((mBetData.getOutQty().intValue()) * 100f / (mBetData.getInnerQty().intValue() + mBetData.getOutQty().intValue()))+"%";
                break;
            default:
                content = "";
                break;

        }
        return content;
    }

    /**
     * requestLayout is used instead of invalidate, so the new orientation is re-measured before
     * the layout switches in onDraw.
     */
    public void setKLineViewConfiguration(boolean isHorizontallyDisplayed) {
        mIsLand = isHorizontallyDisplayed;
        setTextSize();
        requestLayout();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // 重新可见时检查倒计时显示设置项
        if (visibility == View.VISIBLE) {
            boolean isShowBefore = mIsShowCountDown;
            // The setting is read again on each return to visible, and a redraw is requested only
            // if the flag actually flipped.
            if (isShowBefore != (EsSettingApi.getShowKlineRemainingTime() == 2)) { // 不一样就重绘
                mIsShowCountDown = EsSettingApi.getShowKlineRemainingTime() == 2;
                invalidate();
            }
        }
    }

    /**
     * A negative count clears the text, which hides the badge in drawTimeCount. Every call
     * redraws, even if the text is unchanged.
     */
    public void updateTimeCount(long timeCount) {
        if (timeCount >= 0) {
            mTimeCount = getTimeCountText(timeCount);
        } else {
            mTimeCount = "";
        }
        invalidate();
    }

    /**
     * The badge is drawn only when all three hold: the shared tab index is 3, the setting is on,
     * and there is text.
     */
    private void drawTimeCount(Canvas canvas) {
        // 倒计时显示 - 只在当前 tab 索引为 3 时有效
        if (EsKLineData.getInstance().getTabCurrentIndex() == 3
                && mIsShowCountDown
                && !mTimeCount.isEmpty()) {
            // The yellow box is exactly as wide as the text and as tall as ascent to descent,
            // anchored to the top-right corner. The text baseline sits x4 above the box bottom.
            float width = mTimeCountTextPaint.measureText(mTimeCount);
            Paint.FontMetrics metrics = mTimeCountTextPaint.getFontMetrics();
            float height = metrics.descent - metrics.ascent;
            // 绘制背景
            canvas.drawRect((int) mWidth - width, 0, (int) mWidth, height, mYellowBackgroundPaint);
            // 绘制文本
            canvas.drawText(mTimeCount, (int) mWidth - width, height - getContext().getResources().getDimension(R.dimen.x4), mTimeCountTextPaint);
        }
    }

    /**
     * Builds the countdown as h, min, s with localized unit labels, dropping the leading units
     * that are zero. For example, 45 gives "45" plus the seconds label; 125 gives 2 minutes and 5
     * seconds; 3725 gives h = 1, min = 2, s = 5. A whole number of hours still shows "0" minutes
     * and "0" seconds.
     */
    private String getTimeCountText(long second) {
        long s = second % 60;
        long m = second / 60;
        if (m == 0) {
            return second + getString(R.string.es_pickerview_seconds);
        }
        long min = m % 60;
        long h = m / 60;
        if (h == 0) {
            return m + getString(R.string.es_pickerview_minutes) + s + getString(R.string.es_pickerview_seconds);
        } else {
            return h + getString(R.string.es_period_keyboard_hour) + min + getString(R.string.es_pickerview_minutes) + s + getString(R.string.es_pickerview_seconds);
        }
    }
}
