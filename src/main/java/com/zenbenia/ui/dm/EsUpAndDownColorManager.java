/*
 * Maps a rise/fall flag to red or green resources, following the system change-color style read
 * through EsSettingApi. A style value of 1 means rises are red and falls are green; any other
 * value reverses this. Each get method picks one of two resources by comparing isUp with mIsUpRed,
 * and each set method passes that choice to EsSkinEngine. The style is read only at construction
 * and in refreshColorPattern, so after the setting changes, refreshColorPattern must run before
 * new colors appear.
 */
package com.zenbenia.ui.dm;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;

/**
 * 通过设置里面的“系统变化颜色的风格”控制所有红绿变化的相关颜色
 * isUpRed： true-->系统变化颜色为：涨（红色），跌（绿色）
 * false-->系统变化颜色为：涨（绿色），跌（红色）
 * 一般情况下：上涨为true，下跌为false
 * 不能直接使用isUpRed进行逻辑的颜色判断，可以使用{@link #getViewBackgroundId}来获得红绿的颜色Id
 */

public class EsUpAndDownColorManager {

    /**
     * Shared instance created lazily by getInstance; volatile so that other threads reading it
     * without the lock see a fully constructed object.
     */
    private static volatile EsUpAndDownColorManager instance = null;

    /**
     * Cached color style: true when the setting equals 1. Only the constructor and
     * refreshColorPattern write it, so every getter uses the value from the last of those two
     * calls.
     */
    private boolean mIsUpRed;

    public EsUpAndDownColorManager() {
        // Only an exact value of 1 gives true; 0, 2 or any other value selects green for rises.
        mIsUpRed = EsSettingApi.getSystemChangeColorStyle() == 1;
    }

    /**
     * Double-checked creation: the outer null check skips locking once the instance exists, and
     * the inner check stops two threads that both passed the outer check from each creating one.
     */
    public static EsUpAndDownColorManager getInstance() {
        if (instance == null) {
            synchronized (EsIntentHelper.class) {
                if (instance == null) {
                    instance = new EsUpAndDownColorManager();
                }
            }
        }

        return instance;
    }

    /**
     * 获得当前的红绿设置是否为上涨红色；
     *
     * @return true为上涨红 false为下跌红
     */
    public boolean isUpRed() {
        return mIsUpRed;
    }

    /**
     * 刷新当前色板
     */
    public void refreshColorPattern() {
        // Re-reads the setting into the cached flag. Views already colored keep their old colors
        // until callers color them again.
        mIsUpRed = EsSettingApi.getSystemChangeColorStyle() == 1;
    }

    /**
     * 设置画笔颜色
     *
     * @param paint 画笔
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     */
    public void setPaintColor(Paint paint, boolean isUp) {
        // Sets a resolved color value from getPaintColor, not a resource id.
        paint.setColor(getPaintColor(isUp));
    }

    /**
     * 获得画笔的颜色；
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 画笔的颜色
     */
    public int getPaintColor(boolean isUp) {
        // Unlike the get...Id methods, this returns a color value resolved by EsSkinEngine. The
        // red histogram color is chosen when isUp equals mIsUpRed. Example: style not 1 (mIsUpRed
        // false) and isUp false gives red.
        if (isUp) {
            return EsSkinEngine.getInstance()
                    .getColor(mIsUpRed ? R.color.es_theme_color_bg_kline_histogram_red
                            : R.color.es_theme_color_bg_kline_histogram_green);
        }

        return EsSkinEngine.getInstance()
                .getColor(mIsUpRed ? R.color.es_theme_color_bg_kline_histogram_green
                        : R.color.es_theme_color_bg_kline_histogram_red);
    }

    /**
     * 给View设置背景颜色
     *
     * @param view 需要设置背景颜色的View
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     */
    public void setViewBackgroundColor(View view, boolean isUp) {
        // The skin engine applies the id from getViewBackgroundId.
        EsSkinEngine.getInstance()
                .setBackgroundColor(view, getViewBackgroundId(isUp));
    }

    /**
     * 获得View的背景颜色Id
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 背景颜色Id
     */
    public int getViewBackgroundId(boolean isUp) {
        // Returns es_priceUpColor when isUp equals mIsUpRed, otherwise es_priceDownColor. Example:
        // mIsUpRed false and isUp true gives es_priceDownColor.
        if (isUp) {
            return mIsUpRed ? R.color.es_priceUpColor
                    : R.color.es_priceDownColor;
        }

        return mIsUpRed ? R.color.es_priceDownColor
                : R.color.es_priceUpColor;
    }

    /**
     * 设置Button背景
     *
     * @param button 需要设置背景的button
     * @param isUp   真值为上涨/趋势上涨，假值为下跌/趋势下跌
     */
    public void setButtonBackgroundDrawable(View button, boolean isUp) {
        // The skin engine applies the drawable id from getButtonBackgroundDrawableId.
        EsSkinEngine.getInstance()
                .setBackgroundDrawable(button, getButtonBackgroundDrawableId(isUp));
    }

    /**
     * 获得Button背景的样式Id
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return Button背景样式Id
     */
    public int getButtonBackgroundDrawableId(boolean isUp) {
        // primal_1 when isUp equals mIsUpRed, primal_2 otherwise.
        if (isUp) {
            return mIsUpRed ? R.drawable.es_bg_trade_button_primal_1
                    : R.drawable.es_bg_trade_button_primal_2;
        }

        return mIsUpRed ? R.drawable.es_bg_trade_button_primal_2
                : R.drawable.es_bg_trade_button_primal_1;
    }

    /**
     * 获得涨跌停标签的背景Id
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 涨跌停标签的背景Id
     */
    public int getLimitBackgroundColorId(boolean isUp) {
        // The rise_red color when isUp equals mIsUpRed, drop_green otherwise.
        if (isUp) {
            return mIsUpRed ? R.color.es_theme_color_text_option_rise_red
                    : R.color.es_theme_color_text_option_drop_green;
        }

        return mIsUpRed ? R.color.es_theme_color_text_option_drop_green
                : R.color.es_theme_color_text_option_rise_red;
    }

    /**
     * 设置报价页面与最新价相关的颜色
     *
     * @param view 需要设置颜色的TextView
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     */
    public void setQuoteTextColor(TextView view, boolean isUp) {
        // The skin engine applies the id from getQuoteTextColorId to the text.
        EsSkinEngine.getInstance()
                .setTextColor(view, getQuoteTextColorId(isUp));
    }

    /**
     * 获得报价页面最新价等相关的颜色Id
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 最新价等相关的颜色Id
     */
    public int getQuoteTextColorId(boolean isUp) {
        // quote_red when isUp equals mIsUpRed, quote_green otherwise.
        if (isUp) {
            return mIsUpRed ? R.color.es_theme_color_text_quote_red
                    : R.color.es_theme_color_text_quote_green;
        }

        return mIsUpRed ? R.color.es_theme_color_text_quote_green
                : R.color.es_theme_color_text_quote_red;
    }

    /**
     * 获得盈亏相关的颜色Id
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 颜色Id
     */
    public int getLossOrProfitColorId(boolean isUp) {
        // The profit resource is tied to the style, not only to isUp. With mIsUpRed false, a
        // profit (isUp true) gets es_mLossPaint.
        if (isUp) {
            return mIsUpRed ? R.color.es_mProfitPaint
                    : R.color.es_mLossPaint;
        }

        return mIsUpRed ? R.color.es_mLossPaint
                : R.color.es_mProfitPaint;
    }

    /**
     * 获得期权报价中相关颜色的Id
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 颜色Id
     */
    public int getOptionQuoteColorId(boolean isUp) {
        // Pink when isUp equals mIsUpRed, green otherwise.
        if (isUp) {
            return mIsUpRed ? R.color.es_theme_color_bg_option_quote_pink
                    : R.color.es_theme_color_bg_option_quote_green;
        }

        return mIsUpRed ? R.color.es_theme_color_bg_option_quote_green
                : R.color.es_theme_color_bg_option_quote_pink;
    }

    /**
     * 获得期权策略相关的背景Id
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 背景Id
     */
    public int getStrategyBackgroundDrawableId(boolean isUp) {
        // es_trade_click_login_bg when isUp equals mIsUpRed, the green strategy background
        // otherwise.
        if (isUp) {
            return mIsUpRed ? R.drawable.es_trade_click_login_bg
                    : R.drawable.es_option_strategy_green_bg;
        }

        return mIsUpRed ? R.drawable.es_option_strategy_green_bg
                : R.drawable.es_trade_click_login_bg;
    }

    /**
     * 获得交易弹出菜单Button的点击背景Id
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 点击背景Id
     */
    public int getTradePointBackgroundDrawableId(boolean isUp) {
        // The cancel_buy selector when isUp equals mIsUpRed, cancel_sell otherwise.
        if (isUp) {
            return mIsUpRed ? R.drawable.es_trade_selector_click_order_cancel_buy
                    : R.drawable.es_trade_selector_click_order_cancel_sell;
        }

        return mIsUpRed ? R.drawable.es_trade_selector_click_order_cancel_sell
                : R.drawable.es_trade_selector_click_order_cancel_buy;
    }

    /**
     * 挂条件单里输入框的背景
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return 输入框背景的id
     */
    public int getConditionBackgroundDrawableId(boolean isUp) {
        // The red input background when isUp equals mIsUpRed, the green one otherwise.
        if (isUp) {
            return mIsUpRed ? R.drawable.es_keyboard_edit_no_click_bg_red
                    : R.drawable.es_keyboard_edit_no_click_bg_green;
        }

        return mIsUpRed ? R.drawable.es_keyboard_edit_no_click_bg_green
                : R.drawable.es_keyboard_edit_no_click_bg_red;
    }

    /**
     * 下单box选择的背景
     *
     * @param isUp 真值为上涨/趋势上涨，假值为下跌/趋势下跌
     * @return box选择的背景
     */
    public int getTradeBoxBackgroundDrawableId(boolean isUp) {
        // The buy choice box when isUp equals mIsUpRed, the sell box otherwise. Example: mIsUpRed
        // false and isUp false gives the buy box.
        if (isUp) {
            return mIsUpRed ? R.drawable.es_bg_trade_buy_chose_box
                    : R.drawable.es_bg_trade_sell_chose_box;
        }

        return mIsUpRed ? R.drawable.es_bg_trade_sell_chose_box
                : R.drawable.es_bg_trade_buy_chose_box;
    }
}
