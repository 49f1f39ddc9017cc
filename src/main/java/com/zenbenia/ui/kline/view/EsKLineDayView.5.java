package com.zenbenia.ui.kline.view;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.DrawLine;
import com.zenbenia.ui.bean.kline.DrawWarnLine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.draw.IKLineDraw;
import com.zenbenia.ui.quote.chosen.view.EsKLineIndexBaseView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListUtil;
import java.util.ArrayList;
import java.util.HashMap;

public class EsKLineDayView extends EsKLineIndexBaseView {
    private Context mContext;

    protected Rect mMainRect;    //k线图的矩形框
    protected Rect mVolumeRect;  //成交量图的矩形框
    protected Rect mChildRect;   //子图的矩形框

    private float mTopPadding;   //顶部文字的边距
    private float mMainTopPadding;
    private float mChildTopPadding;
    private float mTextLeftPadding;
    /**
     * 成交量区域的高度比例
     */
    private float mVolumeHeightRadio;

    /**
     * k线的缩放比例
     */
    protected float mScaleX = 1;

    private IKLineDraw mMainDraw;
    private IKLineDraw mVolumeDraw;
    private IKLineDraw mChildDraw;

    /**
     * 每根k线的宽度
     */
    private float mPointWidth;


    //k线的矩形框的画笔
    protected Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCostPriceRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mCostPriceTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //k线的文字的画笔
    protected Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mRemoveBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Taken once when the view is created.
     */
    private QuoteBetData mBetData = EsKLineData.getInstance().getBetData();

    /**
     * 当前选中的index
     */
    private int mSelectedIndex = 0;

    /**
     * 当前屏幕最小的index
     */
    private int mStartIndex = 0;
    /**
     * 当前屏幕最大的index
     */
    private int mStopIndex = 0;

    private float mTranslateX = 0;

    /**
     * Non-empty default, so getIndexClickRect still returns an area.
     */
    private String mVolumeKey = "EMPTY";
    private String mChildKey = "EMPTY";

    private Rect mMainIndexRect = null;   //主图点击区域label
    private Rect mVolumeIndexRect = null;  //成交量线label
    private Rect mChildIndexRect = null;  //副图点击区域label


    private boolean mIsShowMain = false;
    private boolean mIsShowVolumn = false;
    private boolean mIsShowSub = false;
    private boolean mIsShowEmpty = false;

    private boolean isCareMode = false;

    /**
     * Drawn only with trading available, a logged-in account and the setting on.
     */
    private synchronized void drawDrawPriceLine(Canvas canvas) {
        if (!EsDataApi.isContainTrade() || EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }
        boolean isShowDraw = shouldDrawLine("EsDrawSetting");
        if (!isShowDraw) {
            return;
        }
        Paint paint = new Paint(mGridPaint);
        // Iterates a copy, so changes made to the source list during drawing do not affect this
        // loop.
        ArrayList<DrawLine> hashMap = new ArrayList<>(EsKLineData.getInstance().getOrderedDrawLines());
        // Keyed by pixel row; two lines on the same row keep only the later one.
        HashMap<Double, DrawLine> canPickLines = new HashMap<>();
        for (DrawLine drawLine : hashMap) {
            if (drawLine == null) {
                continue;
            }
            double price = drawLine.getPrice();
            paint.setColor(getColor(drawLine.getColor()));
            if (EsKLineData.getInstance().isDrawLineModel()) {
                if (!drawLine.isShow() || price < mMainMinValue || price > mMainMaxValue) {
                    continue;
                }
                double y = getMainY(drawLine.getPrice());

                drawDashLine(canvas, paint, mTextLeftPadding, (float) y, mWidth - mTextLeftPadding, (float) y);
                // Only draw-line mode makes lines pickable; otherwise an empty map is recorded.
                canPickLines.put(y, drawLine);

                String qty = String.valueOf(getOrderCloudQty(drawLine.getOrderData()));
                drawOrderCloudLine(canvas, drawLine, price, qty, paint);

            } else {
                if (!drawLine.isShow() || price < mMainMinValue || price > mMainMaxValue) {
                    continue;
                }
                double y = getMainY(drawLine.getPrice());

                drawDashLine(canvas, paint, mTextLeftPadding, (float) y, mWidth - mTextLeftPadding, (float) y);

                long qty = getOrderCloudQty(drawLine.getOrderData());

                // Outside draw-line mode the dashed line is always drawn, but the label only when
                // shouldDrawCostPrice accepts the price and quantity.
                if (shouldDrawCostPrice(price, qty)) {
                    drawOrderCloudLine(canvas, drawLine, price, String.valueOf(qty), paint);
                }
            }
        }
        recordCanPickDrawLine(canPickLines);
        //选中K线画图下单线
        if (EsKLineData.getInstance().isDrawLineModel()) {
            DrawLine selectedLine = EsKLineData.getInstance().getSelectedLine();
            // The selected line is drawn only on tab index 3.
            if (selectedLine == null || EsKLineData.getInstance().getTabCurrentIndex() != 3) {
                return;
            }
            float selectedLineY = getSelectedLineY(selectedLine);
            // Skipped when it falls below the main area.
            if (mMainRect != null && mMainRect.bottom < selectedLineY) {
                return;
            }
            drawSelectedLine(canvas, paint, mTextLeftPadding, mWidth - mTextLeftPadding, selectedLineY);
        }
    }

    private void drawWarnLine(Canvas canvas) {

        boolean isShowDraw = shouldDrawLine("EsSettingPriceWarn");
        if (!isShowDraw) {
            return;
        }
        ArrayList<DrawWarnLine> drawLines = new ArrayList<>(EsKLineData.getInstance().getAllDrawWarnLines());
        Paint paint = new Paint(mGridPaint);
        HashMap<Double, DrawWarnLine> map = new HashMap<>();
        paint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_line_draw_line_order_stop_loss_color));

        Paint bgPaint = new Paint(mGridPaint);
        bgPaint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_draw_line_order_stop_loss_color));

        for (int i = 0; i < drawLines.size(); i++) {
            DrawWarnLine drawLine = drawLines.get(i);
            if (drawLine == null) {
                continue;
            }
            double price = drawLine.getPrice();

            // Only ordered warning lines are drawn and made pickable.
            if (drawLine.isOrdered()) {
                // y is computed before the range check but used only for prices within the visible
                // range.
                double y = getMainY(drawLine.getPrice());
                if (price < mMainMinValue || price > mMainMaxValue) {
                    continue;
                }
                drawDashLine(canvas, paint, mTextLeftPadding, (float) y, mWidth - mTextLeftPadding, (float) y);
                drawOrderWarnLine(canvas, drawLine, price, bgPaint);
                map.put(y, drawLine);
            }
        }
        recordCanPickWarnLine(map);
        //选中价格预警
        if (EsKLineData.getInstance().isDrawWarning()) {
            DrawWarnLine warnLine = EsKLineData.getInstance().getSelectedWarnLine();

            if (warnLine == null) {
                return;
            }
            float selectedLineY = getSelectedLineY(warnLine);
            // Below the main area the line is not drawn; a tip is shown instead.
            if (mMainRect != null && mMainRect.bottom < selectedLineY) {
                warnSelectLineOutOfPageTip(warnLine);
                return;
            }
            drawWarnSelectLine(canvas, warnLine, mTextLeftPadding, mWidth - mTextLeftPadding, selectedLineY);
        }
    }

    /**
     * 止损止盈线
     */
    private void drawStopLine(Canvas canvas) {
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }
        boolean isShowStopLine = shouldDrawLine("EsSettingStopTradeLine");
        if (!isShowStopLine) {
            return;
        }
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }
        Paint paint = new Paint(mGridPaint);
        for (OrderData orderData : EsKLineData.getInstance().getStopOrderLines()) {
            StringBuilder stringBuilder = new StringBuilder();
            double y;
            char strategyType = orderData.getStrategyType();
            // 'U' and 'F' orders are placed at their stop price, all others at the trigger price.
            if (strategyType == 'U' || strategyType == 'F') {
                y = orderData.getStopPrice();

            } else {
                y = orderData.getTriggerPrice();

            }

            if (y > mMainMaxValue || y < mMainMinValue) {
                continue;
            }


            // 'L' and 'O' get the stop-loss colour and label; every other type is labelled
            // take-profit, e.g. "止损 2手 3500".
            if (strategyType == 'L' || strategyType == 'O') {
                //止损
                paint.setColor(EsSkinEngine.getInstance()
                        .getColor(EsSettingHelper.getSystemDrawLineColor(1)));
                stringBuilder.append("止损");

            } else {
                //止盈
                paint.setColor(EsSkinEngine.getInstance()
                        .getColor(EsSettingHelper.getSystemDrawLineColor(6)));
                stringBuilder.append("止盈");
            }
            drawOrderLine(canvas, y, stringBuilder.append(" ").append(orderData.getOrderQty()).append("手 ").append(EsDataApi.formatPrice(contract.getCommodity(), y)).toString(), paint);
        }
    }


    /**
     * 持仓均线
     */
    private void drawPositionPriceLine(Canvas canvas) {
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }
        boolean isShowPositionLine = shouldDrawLine("EsSettingPositionLine");
        if (!isShowPositionLine) {
            return;
        }
        HashMap<String, Double> costPrice = EsKLineData.getInstance().getCostPrice();
        HashMap<String, Long> costQtyMap = EsKLineData.getInstance().getCostQtyMap();
        // Both maps are required; a missing entry for one side is left to shouldDrawCostPrice.
        if (costPrice == null || costQtyMap == null) {
            return;
        }
        Double longPrice = costPrice.get("Cost_Price_Long");
        Double shortPrice = costPrice.get("Cost_Price_Short");

        Long longQty = costQtyMap.get("Cost_Qty_Long");
        Long shortQty = costQtyMap.get("Cost_Qty_Short");


        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;


        // 77 of 255 is about 30% opacity for the label boxes.
        mCostPriceRectPaint.setAlpha(77);
        if (shouldDrawCostPrice(longPrice, longQty)) {
            // Long side profits when the last price is above cost. Example: cost 100, last 105, 3
            // lots gives 15. The short side mirrors it.
            double costProfit = (mBetData.getLastPrice() - longPrice) * longQty;
            String profitAndLost = EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(), costProfit);

            String costLongText = getString(R.string.es_trade_methods_direct_long) + longQty + getString(R.string.es_tradeNotify_qty) + " " + profitAndLost;

            float costLongTextWidth = getTextWidth(mCostPriceTextPaint, costLongText);
            drawDashLine(canvas, mTextPaint, mTextLeftPadding, (float) getMainY(longPrice), mWidth - mTextLeftPadding, (float) getMainY(longPrice));

            // Box spans 2*pad to 10*pad + text width and 1.2 text heights; text starts at 5*pad.
            // Example: pad 4, text 60 wide: box 8..100, text 20..80.
            canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(longPrice), 5 * 2 * mTextLeftPadding + costLongTextWidth, (float) (getMainY(longPrice) + 1.2 * height), mCostPriceRectPaint);

            canvas.drawText(costLongText, 5 * mTextLeftPadding, (float) (getMainY(longPrice) + height), mCostPriceTextPaint);
        }
        if (shouldDrawCostPrice(shortPrice, shortQty)) {
            double costProfit = (shortPrice - mBetData.getLastPrice()) * shortQty;
            String profitAndLost = EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(), costProfit);

            String costShortText = getString(R.string.es_trade_methods_direct_short) + shortQty + getString(R.string.es_tradeNotify_qty) + " " + profitAndLost;

            float costShortTextWidth = getTextWidth(mCostPriceTextPaint, costShortText);
            drawDashLine(canvas, mTextPaint, mTextLeftPadding, (float) getMainY(shortPrice), mWidth - mTextLeftPadding, (float) getMainY(shortPrice));

            canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(shortPrice), 5 * 2 * mTextLeftPadding + costShortTextWidth, (float) (getMainY(shortPrice) + 1.2 * height), mCostPriceRectPaint);

            canvas.drawText(costShortText, 5 * mTextLeftPadding, (float) (getMainY(shortPrice) + height), mCostPriceTextPaint);
        }
    }

    /**
     * 挂单线
     */
    private void drawPutLine(Canvas canvas) {
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }
        boolean isShowPutLine = shouldDrawLine("EsSettingParorderLine");
        if (!isShowPutLine) {
            return;
        }

        Paint paint = new Paint(mGridPaint);
        paint.setColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_dialog_behind_color));

        for (OrderData orderData : EsKLineData.getInstance().getPutOrderLines()) {
            // Orders outside the visible price range are skipped.
            if (orderData.getOrderPrice() > mMainMaxValue || orderData.getOrderPrice() < mMainMinValue) {
                continue;
            }
            String openCover = EsTradePanelListUtil.getOpenCover(mContext, EsKLineData.getInstance().getContract(), orderData);
            String qty = String.valueOf(orderData.getOrderQty());
            String price = EsDataApi.formatPrice(EsKLineData.getInstance().getContract().getCommodity(), orderData.getOrderPrice());
            drawOrderLine(canvas, orderData.getOrderPrice(), openCover + " " + qty + "手 " + price, paint);
        }
    }

    /**
     * Dashed line at the price plus a label box filled with the given paint; the text paint is
     * copied so mCostPriceTextPaint is left unchanged.
     */
    private void drawOrderLine(Canvas canvas, double price, String text, Paint paint) {
        Paint tempPaint = new Paint(mCostPriceTextPaint);
        float textWidth = getTextWidth(tempPaint, text);


        Paint.FontMetrics fontMetrics = tempPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        drawDashLine(canvas, paint, mTextLeftPadding, (float) getMainY(price), mWidth - mTextLeftPadding, (float) getMainY(price));

        canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(price), 5 * 2 * mTextLeftPadding + textWidth, (float) (getMainY(price) + 1.2 * height), paint);

        canvas.drawText(text, 5 * mTextLeftPadding, (float) (getMainY(price) + height), tempPaint);
    }

    private long getOrderCloudQty(OrderData orderData) {
        if (orderData != null) {
            // Lots of the linked order; without one, the default lots set for the current
            // commodity, which needs a contract.
            return orderData.getOrderQty().longValue();
        }
        return EsSettingApi.getCommodityNumByNo(EsKLineData.getInstance().getContract().getCommodity().getCommodityNo());
    }

    private void drawOrderWarnLine(Canvas canvas, DrawWarnLine line, double price, Paint paint) {
        StringBuilder sb = new StringBuilder();
        if (line.getMonitorOrder() != null) {
            // Orders in state 'D' get a "!" prefix.
            if (line.getMonitorOrder().getState() == 'D') {
                sb.append("!");
            }
        }

        // 1 and 2 label up 1 and up 2, 3 labels down 1, and any other number falls to down 2.
        switch (line.getOrderNum()) {
            case 1:
                sb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_up));
                sb.append(1);
                break;
            case 2:
                sb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_up));
                sb.append(2);
                break;
            case 3:
                sb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_down));
                sb.append(1);
                break;
            default:
                sb.append(getContext().getString(R.string.es_kline_draw_warning_line_text_down));
                sb.append(2);
                break;
        }
        sb.append(":").append(mBetData.price2String(line.getPrice()));

        String costLongText = sb.toString();
        float costLongTextWidth = getTextWidth(mCostPriceTextPaint, costLongText);


        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(price), 5 * 2 * mTextLeftPadding + costLongTextWidth, (float) (getMainY(price) + 1.2 * height), paint);

        canvas.drawText(costLongText, 5 * mTextLeftPadding, (float) (getMainY(price) + height), mCostPriceTextPaint);
    }

    private void drawOrderCloudLine(Canvas canvas, DrawLine line, double price, String qty, Paint paint) {
        String order = mBetData.price2String(line.getPrice());
        // Label reads the price, then the line's text, the quantity and the lots unit.
        String costLongText = order + "," + getString(line.getStringId()) + qty + getString(R.string.es_position_stop_loss_lots);
        float costLongTextWidth = getTextWidth(mCostPriceTextPaint, costLongText);
        Paint.FontMetrics fontMetrics = mCostPriceTextPaint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        canvas.drawRect(2 * mTextLeftPadding, (float) getMainY(price), 5 * 2 * mTextLeftPadding + costLongTextWidth, (float) (getMainY(price) + 1.2 * height), paint);

        canvas.drawText(costLongText, 5 * mTextLeftPadding, (float) (getMainY(price) + height), mCostPriceTextPaint);
    }

    /**
     * 绘制各图区左上方当前index的指标数值
     */
    private void drawTopValue(Canvas canvas, boolean drawChart, boolean showIndexLabel) {
        // Values follow the last visible bar, or the crosshair bar while the crosshair is shown.
        int index = mStopIndex;
        if (mDrawCross) {
            index = mSelectedIndex;
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float top = getTextBaseLine(0, mTopPadding, fm);

        if (index >= 0) {
            if (mMainDraw != null && mMainRect.top != 0 && mIsShowMain && !mIsShowEmpty) {
                mMainDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mMainRect.top + top - mMainTopPadding);
                // The second-line flag is set only around the extra call and reset afterwards, so
                // later top-value draws use the first line.
                if (EsKLineData.getInstance().getDoubleLineMain()) {
                    EsKLineData.getInstance().setSecondLineTopValue(true);
                    mMainDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mMainRect.top + top - mTopPadding);
                }
                // Click area of the main label; it stays null until the main chart has drawn its
                // values once.
                mMainIndexRect = new Rect(0, (int) (mMainRect.top - mTopPadding), (int) mWidth, (int) (mMainRect.top + top + mMainTopPadding));
                EsKLineData.getInstance().setSecondLineTopValue(false);
            }
            if (mVolumeDraw != null && mVolumeHeightRadio != 0 && drawChart && showIndexLabel && mIsShowVolumn) {
                // Clears the strip between the main and volume areas before the volume label is
                // drawn into it.
                canvas.drawRect(0, mMainRect.bottom, mWidth, mVolumeRect.top, mRemoveBgPaint);
                mVolumeDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mVolumeRect.top + top - mTopPadding);
                mVolumeIndexRect = getIndexClickRect(mVolumeKey, mVolumeRect.top - mTopPadding, top);
            }
            if (mChildDraw != null && drawChart && showIndexLabel && mIsShowSub) {
                mChildDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mChildRect.top + top - mChildTopPadding);
                if (EsKLineData.getInstance().getDoubleLineChild()) {
                    EsKLineData.getInstance().setSecondLineTopValue(true);

                    mChildDraw.drawTopValue(canvas, this, index, mTextLeftPadding, mChildRect.top + top - mTopPadding);
                }
                mChildIndexRect = getIndexClickRect(mChildKey, mChildRect.top - mChildTopPadding, top);
                EsKLineData.getInstance().setSecondLineTopValue(false);
            }
        }
    }

    private Rect getIndexClickRect(String indexKey, float y, float top) {
        if (isCareMode) {
            return null;
        }
        if (indexKey == null || indexKey.length() == 0) {
            return null;
        }
        // The area is 1.3 text heights tall from y. Care mode or an empty key gives null, so that
        // label gets no click area.
        return new Rect(0, (int) y, (int) mWidth, (int) (y + top * 1.3f));
    }


    /**
     * 在主区域画线
     */
    @Override
    public void drawMainLine(Canvas canvas, Paint paint
            , float startX, double startValue, float stopX, double stopValue) {
        canvas.save();
        // The canvas is stretched vertically by mScaleX, so each y is divided by it to land on the
        // intended screen row. Example: mScaleX 2 and row 100 draw at 50, which the scale brings
        // back to 100.
        canvas.scale(1, mScaleX);
        canvas.drawLine(startX, (float) getMainY(startValue) / mScaleX, stopX, (float) getMainY(stopValue) / mScaleX
                , paint);
        canvas.restore();
    }

    /**
     * 在成交量区域画线
     */
    @Override
    public void drawVolumeLine(Canvas canvas, Paint paint
            , float startX, double startValue, float stopX, double stopValue) {
        canvas.save();
        canvas.scale(1, mScaleX);
        // Same vertical compensation as drawMainLine, using the volume-area mapping.
        canvas.drawLine(startX, (float) getPositionY(startValue) / mScaleX, stopX, (float) (getPositionY(stopValue)) / mScaleX
                , paint);
        canvas.restore();
    }

    public float xToTranslateX(float x) {
        // Inverse of translateXToX. Example: mTranslateX -50, mScaleX 2: screen x 100 gives 50 +
        // 50 = 100, and (100 - 50) * 2 maps it back to 100.
        return -mTranslateX + x / mScaleX;
    }

    public float translateXToX(float translateX) {
        return (translateX + mTranslateX) * mScaleX;
    }

    public int indexOfTranslateX(float translateX) {
        return indexOfTranslateX(translateX, 0, mItemCount - 1);
    }

    @Override
    public float getStartX() {
        // Converts the bar position to scaled units.
        return getX(mStartIndex) * mScaleX;
    }

    /**
     * 平分法，折半查找最近的值的Index
     */
    private int indexOfTranslateX(float translateX, int start, int end) {
        // Needs getX to rise with the index, which holds while mPointWidth is positive. An empty
        // chart (mItemCount 0 makes end -1) returns start, 0.
        if (end <= start) {
            return start;
        }
        // mid stays in both halves, so the two-element case must be settled here or the range
        // would stop shrinking. A tie goes to end.
        if (end - start == 1) {
            float startValue = getX(start);
            float endValue = getX(end);
            return Math.abs(translateX - startValue) < Math.abs(translateX - endValue) ? start : end;
        }
        // Example: mPointWidth 10 and translateX 23 over 0..9 narrows to 2..3 and returns 2.
        int mid = start + (end - start) / 2;
        float midValue = getX(mid);
        if (translateX < midValue) {
            return indexOfTranslateX(translateX, start, mid);
        } else if (translateX > midValue) {
            return indexOfTranslateX(translateX, mid, end);
        } else {
            return mid;
        }
    }

    public float getX(int position) {
        // Left edge of a bar in unscaled, untranslated units. Example: width 8, position 3 gives
        // 24.
        return position * mPointWidth;
    }

    @Override
    public double getMainY(double value) {
        // Reversal flips the axis so that lower prices sit nearer the top of the main area.
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            return ((float) (value - mMainMinValue) * mMainUnitY) + mMainRect.top;
        }
        // Maps a price to a pixel row, with higher prices nearer the top. Example: max 110, min
        // 100, mMainUnitY 10, top 20: price 108 gives (110-108)*10+20 = 40, or (108-100)*10+20 =
        // 100 when reversed.
        return ((float) (mMainMaxValue - value) * mMainUnitY) + mMainRect.top;
    }

    /**
     * 通过Y计算出对应的值
     */
    protected double getMainValue(float y) {
        // Guards the division below: a zero scale would give an infinite float, so the top value
        // is returned instead.
        if (mMainUnitY == 0) {
            return mMainMaxValue;
        }
        if (EsKLineData.getInstance().isCoordinateReversal()) {
            return mMainMinValue + ((y - mMainRect.top) / mMainUnitY);
        }
        // Inverse of getMainY. With the numbers above, y 40 gives 110 - (40-20)/10 = 108.
        return mMainMaxValue - ((y - mMainRect.top) / mMainUnitY);
    }
}
