/*
 * Describes one order line drawn on a K-line chart, whose type decides its color, label text, open
 * or close offset and buy or sell direction. While the line is selected with a positive price its
 * own price is used; otherwise the attached OrderData's trigger price is used. The line is shown
 * only once an OrderData is attached.
 */
package com.zenbenia.ui.bean.kline;

import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsColorUtil;

public class DrawLine {

    /**
     * Type codes read by every switch below; any other value falls to each switch's default
     * branch.
     */
    public static final int DRAW_LINE_BUY_TYPE = 0;         // 买开
    public static final int DRAW_LINE_SELL_TYPE = 1;        // 卖开
    public static final int DRAW_LINE_COVER_LONG_TYPE = 2;  // 平多
    public static final int DRAW_LINE_COVER_SHORT_TYPE = 3; // 平空
    public static final int DRAW_LINE_REVERSE_LONG_TYPE = 4;    // 反手空
    public static final int DRAW_LINE_REVERSE_SHORT_TYPE = 5;   // 反手多

    /**
     * Price set on the line itself; isPriceValid and getTriggerCondition always compare this
     * field, not getPrice.
     */
    private double mPrice;
    private int mType;
    private boolean mIsSelected;
    private String mTimeStamp;
    private OrderData mOrderData;

    public DrawLine(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Picks one part of the dash-separated system draw-line color setting. Only parts 1 to 4 are
     * used, so "a-b-c-d-e-f" gives a buy line part b and both reverse types part e.
     */
    public int getColor() {
        int defaultColor = R.color.es_theme_color_text_main_gray;

        String strColor = EsSettingApi.getSystemDrawLineColor();
        String colors[] = strColor.split("-");

        // With any part count other than six, or an unknown type below, the default gray resource
        // id is returned instead of a translated color.
        if (colors.length != 6) {
            return defaultColor;
        }

        String color;
        switch (mType) {
            case DRAW_LINE_BUY_TYPE:
                color = colors[1];
                break;

            case DRAW_LINE_SELL_TYPE:
                color = colors[2];
                break;

            case DRAW_LINE_COVER_LONG_TYPE:
            case DRAW_LINE_COVER_SHORT_TYPE:
                color = colors[3];
                break;

            case DRAW_LINE_REVERSE_LONG_TYPE:
            case DRAW_LINE_REVERSE_SHORT_TYPE:
                color = colors[4];
                break;

            default:
                return defaultColor;
        }

        return EsColorUtil.translateColor(color);
    }

    public double getPrice() {
        // A selected line with a positive price reports its own price, which then wins over the
        // order's trigger price.
        if (mPrice > 0 && mIsSelected)
            return mPrice;

        // An unselected line, or a selected one at zero or below, falls back to the attached
        // order's trigger price, or to its own price when no order is attached.
        return mOrderData != null ? mOrderData.getTriggerPrice() : mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    /**
     * Always false when lastPrice is not positive. A buy-direction line at 99 with a last price of
     * 100 is valid; sell-direction and unknown ('A') lines need a price above the last price.
     */
    public boolean isPriceValid(double lastPrice) {
        boolean ret = false;
        if (lastPrice > 0) {
            char offset = this.getDirect();
            if (offset == 'B') {
                // 委买价必须小于最新价
                ret = mPrice < lastPrice;
            } else {
                // 委卖价必须大于最新价
                ret = mPrice > lastPrice;
            }
        }

        return ret;
    }

    public OrderData getOrderData() {
        return mOrderData;
    }

    public void setOrderData(OrderData orderData) {
        this.mOrderData = orderData;
    }

    /**
     * Unknown types return the zero char.
     */
    public char getOffset() {
        switch (mType) {
            case DRAW_LINE_BUY_TYPE:
            case DRAW_LINE_SELL_TYPE:
                return 'O';

            case DRAW_LINE_COVER_LONG_TYPE:
            case DRAW_LINE_COVER_SHORT_TYPE:
            case DRAW_LINE_REVERSE_LONG_TYPE:
            case DRAW_LINE_REVERSE_SHORT_TYPE:
                return 'C';

            default:
                return 0;
        }
    }

    public char getDirect() {
        switch (mType) {
            case DRAW_LINE_BUY_TYPE:
            case DRAW_LINE_COVER_SHORT_TYPE:
            case DRAW_LINE_REVERSE_SHORT_TYPE:  // 反手多，转换为买平喊价行
                return 'B';

            case DRAW_LINE_SELL_TYPE:
            case DRAW_LINE_COVER_LONG_TYPE:
            case DRAW_LINE_REVERSE_LONG_TYPE:   // 反手空，转换为卖平喊价行
                return 'S';

            default:
                return 'A';
        }
    }

    /**
     * 'L' when this line's price is below the trigger price, otherwise 'G', so 10 against 12 gives
     * 'L' and 12 against 12 gives 'G'.
     */
    public char getTriggerCondition(double triggerPrice) {
        return mPrice < triggerPrice ? 'L' : 'G';
    }

    public int getStringId() {
        switch (mType) {
            case DRAW_LINE_BUY_TYPE:
                return R.string.es_trade_view_trade_threekey_buyopen;

            case DRAW_LINE_SELL_TYPE:
                return R.string.es_trade_view_trade_threekey_sellopen;

            case DRAW_LINE_COVER_LONG_TYPE:
                return R.string.es_trade_view_trade_threekey_long_title;

            case DRAW_LINE_COVER_SHORT_TYPE:
                return R.string.es_trade_view_trade_threekey_short_title;

            case DRAW_LINE_REVERSE_LONG_TYPE:
                return R.string.es_trade_reverse_long;

            case DRAW_LINE_REVERSE_SHORT_TYPE:
                return R.string.es_trade_reverse_short;

            default:
                return R.string.es_trade_buy;
        }
    }

    /**
     * True only when an order is attached; a line that has just a price is not shown.
     */
    public boolean isShow() {
        return (mOrderData != null);
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void selected(boolean selected) {
        mIsSelected = selected;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timestamp) {
        mTimeStamp = timestamp;
    }
}
