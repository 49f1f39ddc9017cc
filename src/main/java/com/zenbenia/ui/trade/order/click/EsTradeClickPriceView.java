/*
 * Draws one price row of the click-price ladder. The row shows a background, highlighted when the
 * row holds the last price, with the formatted price centred and the total bid and ask quantities
 * in small text at the top left and top right. setPrice stores the row state and requests a
 * redraw. onDraw formats the price through the contract held in EsTradePointData, so no price text
 * appears until a contract is set there. Rows flagged as implied get a "*" prefix on each drawn
 * text.
 */
package com.zenbenia.ui.trade.order.click;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsTradePointData;
import com.zenbenia.ui.widget.EsBaseDrawView;

import java.math.BigInteger;

public class EsTradeClickPriceView extends EsBaseDrawView {
    private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLastPriceBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPositionTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The last values given to setPrice. They are read only in onDraw.
     */
    private double mPrice;

    private boolean mIsLastPrice;
    private BigInteger mBuyData;
    private BigInteger mSellData;
    private boolean mIsImpPrice = false;

    public EsTradeClickPriceView(Context context) {
        super(context);
        init();
    }

    public EsTradeClickPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EsTradeClickPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        mBackgroundPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mPositionTextPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mGridPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mGridPaint.setStrokeWidth(getDimension(R.dimen.y1));
        mLastPriceBgPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_yellow));
        mTextPaint.setTextSize(getDimension(R.dimen.x46));
        mPositionTextPaint.setTextSize(getDimension(R.dimen.x32));
    }

    /**
     * Either quantity may be null. A null or non-positive quantity is simply not drawn.
     */
    public void setPrice(double price, BigInteger totalBidQty, BigInteger totalAskQty, boolean isLastPrice, boolean isImpPrice){
        mPrice = price;
        mIsLastPrice = isLastPrice;
        mBuyData = totalBidQty;
        mSellData = totalAskQty;
        mIsImpPrice = isImpPrice;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes straight from the measure specs, whatever their mode, and fills the whole
        // rectangle drawn in onDraw.
        mWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        mHeight = View.MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIsLastPrice){
            canvas.drawRect(0,0, mWidth, mHeight, mLastPriceBgPaint);
        }else{
            canvas.drawRect(0,0, mWidth, mHeight, mBackgroundPaint);
        }
        // The price is centred vertically over the full view height.
        float textBaseLine = getTextBaseLine(0, mHeight, mTextPaint.getFontMetrics());
        Contract contract = EsTradePointData.getInstance().getContract();
        if (contract != null) {
            String price = EsDataApi.formatPrice(contract.getCommodity(), mPrice);
            // The centring uses the width of the formatted price before the "*" prefix is added,
            // so on implied rows the drawn text extends to the right by the width of the star.
            float textX = (mWidth - getTextWidth(mTextPaint, price)) / 2;
            String priceText = rebuildPriceText(price);
            canvas.drawText(priceText, textX, textBaseLine, mTextPaint);
        }

        // The quantity text sits in a top band x52 high, above the centred price.
        float positionTextBaseLine = getTextBaseLine(0, getDimension(R.dimen.x52), mPositionTextPaint.getFontMetrics());
        float leftPadding = getDimension(R.dimen.x10);
        if (mBuyData != null && mBuyData.compareTo(BigInteger.ZERO) > 0) {
            String buyText = String.valueOf(mBuyData);
            buyText = rebuildPriceText(buyText);
            canvas.drawText(buyText, leftPadding, positionTextBaseLine, mPositionTextPaint);
        }

        if (mSellData != null && mSellData.compareTo(BigInteger.ZERO) > 0) {
            String sellText = String.valueOf(mSellData);
            // The right alignment is measured before the prefix is added, so a "*" pushes the ask
            // text past the right padding by its own width.
            float sellTextX = mWidth - leftPadding - getTextWidth(mPositionTextPaint, sellText);
            sellText = rebuildPriceText(sellText);
            canvas.drawText(sellText, sellTextX, positionTextBaseLine, mPositionTextPaint);
        }
    }

    /**
     * Marks implied prices and quantities by prefixing "*". Other rows return the text unchanged.
     */
    private String rebuildPriceText(String price) {
        return mIsImpPrice ? "*" + price : price;
    }
}
