/*
 * Draws a quote strip for the current K-line contract straight onto a canvas. The last price sits
 * on top with the change and change rate beneath it, followed by three title/value column pairs:
 * sell/buy price, sell/buy quantity, and holdings or turnover with added holdings. Callers push
 * data with setBetData, which redraws, and set colours with setTextColor. Every draw reads the
 * contract from the EsKLineData singleton to choose the third column, and nothing is drawn until
 * onMeasure has produced a non-zero width and height.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.widget.EsBaseDrawView;

public class EsKLineBetFullView extends EsBaseDrawView {

    /**
     * 最新，叫卖，叫买，增仓等画笔
     */
    private final Paint mLastTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNumTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Null until the first non-null setBetData; until then onDraw shows "0" and "0.00%"
     * placeholders.
     */
    private QuoteBetData mBetData;

    public EsKLineBetFullView(Context context) {
        super(context);
        init();
    }

    public EsKLineBetFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsKLineBetFullView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The fake bold flag is set only once, because setTextSize, which runs again on every draw,
     * changes only the sizes.
     */
    private void init() {
        setTextSize();

        mLastTextPaint.setFakeBoldText(true);
        mNumTextPaint.setFakeBoldText(true);
        mTitleTextPaint.setFakeBoldText(true);
    }

    /**
     * A null argument is ignored, so the view keeps the previous data rather than falling back to
     * placeholders.
     */
    public void setBetData(QuoteBetData betData) {
        if (betData != null) {
            mBetData = betData;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mWidth == 0 || mHeight == 0) {
            return;
        }

        String textLastTxt;
        String textUpDownValue = "";
        String textUpDownRateValue = "";

        String textSellPriceValue = "";
        String textSellPriceTxt;
        String textSellQtyValue = "";
        String textSellQtyTxt;

        String textBuyPriceValue = "";
        String textBuyPriceTxt;
        String textBuyQtyValue = "";
        String textBuyQtyTxt;

        String textPositionTxt;
        String textPositionValue = "";
        String textAddPositionValue = "";
        String textAddPositionTxt;

        textSellPriceTxt = getString(R.string.es_quote_price_sell);
        textSellQtyTxt = getString(R.string.es_quote_qty_sell);

        textBuyPriceTxt = getString(R.string.es_quote_price_buy);
        textBuyQtyTxt = getString(R.string.es_quote_qty_buy);

        textAddPositionTxt = getString(R.string.es_quote_add_qty_add);
        Contract contract = EsKLineData.getInstance().getContract();
        // Stocks and contract numbers starting with "SSE|O|" or "SZSE|O|" show turnover in the
        // third column; all others show holdings.
        boolean isStockOption = (contract.isStock()
                || contract.getContractNo().startsWith("SSE|O|")
                || contract.getContractNo().startsWith("SZSE|O|"));
        textPositionTxt = getString(isStockOption ? R.string.es_quote_qty_turnover : R.string.es_quote_qty_inventory);

        if (mBetData != null) {
            textLastTxt = mBetData.getLastPriceString();
            textSellPriceValue = mBetData.getSellPriceString();
            textSellQtyValue = mBetData.getSellQtyStr();
            textBuyPriceValue = mBetData.getBuyPriceString();
            textBuyQtyValue = mBetData.getBuyQtyStr();
            textAddPositionValue = mBetData.getAddPositionQtyStr();
            textPositionValue = isStockOption ? mBetData.getTotalTurnoverStr() : mBetData.getPositionStr();
            textUpDownValue = mBetData.getPriceChangeString(
                    EsQuoteUtil.getPriceCalculateMethod(
                            getContext(), EsKLineData.getInstance()
                                    .getContract()
                    )
            );
            textUpDownRateValue = mBetData.getPriceChangePercentageString(
                    EsQuoteUtil.getPriceCalculateMethod(
                            getContext(), EsKLineData.getInstance()
                                    .getContract()
                    )
            );
        } else {
            textLastTxt = "0";
            textSellPriceValue = "0";
            textSellQtyValue = "0";
            textBuyPriceValue = "0";
            textBuyQtyValue = "0";
            textAddPositionValue = "0";
            textPositionValue = "0";
            textUpDownRateValue = "0.00%";
            textUpDownValue = "0";
        }

        // The two rows sit around the vertical centre, with the top baseline x20 above it and the
        // bottom baseline x38 below it.
        float topY = mHeight / 2.0F - getDimension(R.dimen.x20);
        float bottomY = mHeight / 2.0F + getDimension(R.dimen.x38);
        float x = getDimension(R.dimen.x10);

        canvas.drawText(textLastTxt, x, topY, mLastTextPaint);
        canvas.drawText(textUpDownValue, x, bottomY, mNumTextPaint);
        // fixTextSize gets the change text and the width left in the first column after it and the
        // x34 gap. The rate's offset and size are read from mNumTextPaint after this call, so any
        // size it sets applies to both. setTextSize must follow, because the paint is shared with
        // the later columns.
        fixTextSize(
                mNumTextPaint,
                textUpDownValue,
                mNumTextPaint.getTextSize(),
                getDimension(R.dimen.x350) - getTextWidth(
                        mNumTextPaint,
                        textUpDownValue
                ) - getDimension(R.dimen.x34)
        );
        canvas.drawText(textUpDownRateValue,
                x  + getTextWidth(mNumTextPaint, textUpDownValue) + getDimension(R.dimen.x34),
                bottomY, mNumTextPaint);
        setTextSize();
        //卖价，买价
        x += getDimension(R.dimen.x350);
        canvas.drawText(textSellPriceTxt, x, topY, mTitleTextPaint);
        canvas.drawText(textBuyPriceTxt, x, bottomY, mTitleTextPaint);
        x += getDimension(R.dimen.x102);

        canvas.drawText(textSellPriceValue, x, topY, mNumTextPaint);
        canvas.drawText(textBuyPriceValue, x, bottomY, mNumTextPaint);
        x += getDimension(R.dimen.x178);

        canvas.drawText(textSellQtyTxt, x, topY, mTitleTextPaint);
        canvas.drawText(textBuyQtyTxt, x, bottomY, mTitleTextPaint);
        x += getDimension(R.dimen.x102);


        canvas.drawText(textSellQtyValue, x, topY, mNumTextPaint);
        canvas.drawText(textBuyQtyValue, x, bottomY, mNumTextPaint);
        x += getDimension(R.dimen.x178);

        canvas.drawText(textPositionTxt, x, topY, mTitleTextPaint);
        canvas.drawText(textAddPositionTxt, x, bottomY, mTitleTextPaint);
        x += getDimension(R.dimen.x102);

        canvas.drawText(textPositionValue, x, topY, mNumTextPaint);
        canvas.drawText(textAddPositionValue, x, bottomY, mNumTextPaint);
    }

    private void setTextSize() {
        mLastTextPaint.setTextSize(getDimension(R.dimen.x50));
        mNumTextPaint.setTextSize(getDimension(R.dimen.x38));
        mTitleTextPaint.setTextSize(getDimension(R.dimen.x38));
    }

    public void setTextColor(int numColor, int titleColor) {
        mLastTextPaint.setColor(numColor);
        mNumTextPaint.setColor(numColor);
        mTitleTextPaint.setColor(titleColor);
    }
}
