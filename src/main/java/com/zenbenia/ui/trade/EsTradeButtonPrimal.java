/*
 * A clickable view that paints two horizontally centred lines of white text, a price above the
 * vertical middle and a title below it. The setters store the new text and call invalidate so that
 * onDraw repaints with it, and both constructors start the view with placeholder text.
 */
package com.zenbenia.ui.trade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

public class EsTradeButtonPrimal extends View {

    /**
     * Either value may be set to null, and onDraw then skips that line.
     */
    private String m_price, m_title;
    private Paint mPaint = new Paint();

    public EsTradeButtonPrimal(Context context) {
        super(context);
        this.setClickable(true);
        m_price = "价格";
        m_title = "标题";
    }

    public EsTradeButtonPrimal(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
        m_price = "价格";
        m_title = "标题";
    }

    public void setPrice(String price) {
        m_price = price;
        invalidate();
    }

    public void setTitle(String title) {
        m_title = title;
        invalidate();
    }

    public String getPrice() {
        return m_price;
    }

    public String getTitle() {
        return m_title;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = this.getWidth();
        final int height = this.getHeight();
        // Size is set on the shared paint before the font metrics are read, because the metrics
        // depend on it.
        mPaint.setTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.es_trade_button_primal_text_size));
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.es_white));
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt(); // 获取属性
        // Each line sits one y8 gap from the centre, e.g. height 100, gap 8, descent 5, ascent -20
        // give baselines 37 and 78. height / 2 is integer division, so a height of 101 also
        // centres on 50.
        float priceY = (float) (height / 2) - getResources().getDimension(R.dimen.y8) - fm.descent;
        float titleY = (float) (height / 2) + getResources().getDimension(R.dimen.y8) - fm.ascent;
        mPaint.setTextAlign(Paint.Align.CENTER);
        Double temp = 0.0;
        if (null != m_price)
            canvas.drawText(m_price, width / 2, priceY, mPaint);
        if (null != m_title)
            canvas.drawText(m_title, width / 2, titleY, mPaint);

    }
}
