/*
 * Draws the P/L curve of the current option strategy. onDraw reads the strategy's draw data: the
 * price range and the largest profit and loss to show. It samples evenly spaced prices across that
 * range, asks the strategy for the P/L at each, and joins neighbouring samples with segments
 * coloured by sign. toY maps the largest profit to the top edge and the largest loss to the
 * bottom. While attached, the view listens on the bus and invalidates on the strategy's update
 * message.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.option.EsOpPLDrawData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.option.EsOpTacticData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigDecimal;

/**
 * Draws the P/L curve of the current option strategy from EsOpTacticData and redraws when it
 * posts its update (sender 3, action 28).
 */
public class EsOpTacticProfitView extends View {
    /**
     * 200 segments, which means 201 sampled prices including both ends.
     */
    private static final int SAMPLE_COUNT = 200;

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public EsOpTacticProfitView(Context context) {
        this(context, null);
    }

    public EsOpTacticProfitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EsOpTacticProfitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStrokeWidth(getResources().getDimension(R.dimen.x2));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(getResources().getDimension(R.dimen.x3));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height the view takes the x600 dimension; the width always takes the
        // spec's size.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) getResources().getDimension(R.dimen.x600);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage event) {
        if (event.getSender() == 3 && event.getAction() == 28) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        EsOpTacticData tacticData = EsOpTacticData.getInstance(getContext().getApplicationContext());
        EsOpPLDrawData drawData = tacticData.getOpPLDrawData();
        int width = getWidth();
        int height = getHeight();
        double priceRange = drawData.getEndPrice() - drawData.getStartPrice();
        double plRange = drawData.getMaxDrawProfit() - drawData.getMaxDrawLoss();
        // Invalid data or a zero size or range draws nothing; the range checks also keep the x and
        // y mapping from dividing by zero.
        if (!drawData.isValid() || width <= 0 || height <= 0 || priceRange <= 0 || plRange <= 0) {
            return;
        }

        // Zero line.
        mAxisPaint.setColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_grid_paint));
        // Example: max profit 500, max loss -300, so plRange is 800; with height 400, P/L 0 gives
        // y 250, 500 gives 0 and -300 gives 400.
        float zeroY = toY(0, drawData, height, plRange);
        canvas.drawLine(0, zeroY, width, zeroY, mAxisPaint);

        // The curve, in the up colour above zero and the down colour below.
        EsUpAndDownColorManager colorManager = EsUpAndDownColorManager.getInstance();
        float lastX = 0;
        float lastY = 0;
        double lastPL = 0;
        for (int i = 0; i <= SAMPLE_COUNT; i++) {
            // i = 0 gives the start price and i = 200 the end price.
            double price = drawData.getStartPrice() + priceRange * i / SAMPLE_COUNT;
            BigDecimal pl = tacticData.getLossAndProfit(price);
            // Divides as a double so x runs evenly from 0 to the full width.
            float x = (float) (width * i / (double) SAMPLE_COUNT);
            float y = toY(pl.doubleValue(), drawData, height, plRange);
            if (i > 0) {
                // The colour follows the sum of the segment's two ends; for example, 100 and -40
                // sum to 60, so the segment gets the up colour.
                mLinePaint.setColor(colorManager.getPaintColor(lastPL + pl.doubleValue() >= 0));
                // One Path is reused for every segment, so it is reset before each one.
                mPath.reset();
                mPath.moveTo(lastX, lastY);
                mPath.lineTo(x, y);
                canvas.drawPath(mPath, mLinePaint);
            }
            lastX = x;
            lastY = y;
            lastPL = pl.doubleValue();
        }
    }

    private float toY(double pl, EsOpPLDrawData drawData, int height, double plRange) {
        return (float) ((drawData.getMaxDrawProfit() - pl) / plRange * height);
    }
}
