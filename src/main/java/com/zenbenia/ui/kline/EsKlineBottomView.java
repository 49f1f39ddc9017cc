/*
 * Bottom navigation bar that inflates a layout holding five EsKlineNavButton tabs and keeps a
 * reference to each one. Every constructor calls init, so the fields are filled whichever way the
 * view is created. getTabViewByIndex maps an index to a button, and setColor has each button
 * recolour itself.
 */
package com.zenbenia.ui.kline;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.button.EsKlineNavButton;

public class EsKlineBottomView extends LinearLayout {

    /**
     * 新闻
     */
    private EsKlineNavButton mNavBtnNews;

    /**
     * 盘口
     */
    private EsKlineNavButton mNavBtnPannel;

    /**
     * 分时
     */
    private EsKlineNavButton mNavBtnMin;

    /**
     * K线
     */
    private EsKlineNavButton mNavBtnKline;

    /**
     * 交易
     */
    private EsKlineNavButton mNavBtnTrade;

    public EsKlineBottomView(Context context) {
        super(context);
        init(context);
    }

    public EsKlineBottomView(Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsKlineBottomView(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EsKlineBottomView(Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates straight into this LinearLayout, then finds the five buttons by id within it.
     */
    private void init(Context context) {

        LayoutInflater.from(context).inflate(
                R.layout.es_kline_view_bottom, this);

        mNavBtnNews = findViewById(R.id.es_kline_bottom_knb_news);
        mNavBtnPannel = findViewById(R.id.es_kline_bottom_knb_pannel);
        mNavBtnMin = findViewById(R.id.es_kline_bottom_knb_min);
        mNavBtnKline = findViewById(R.id.es_kline_bottom_knb_kline);
        mNavBtnTrade = findViewById(R.id.es_kline_bottom_knb_trade);
    }

    public EsKlineNavButton getTabViewByIndex(int index) {

        // Indices 0 to 4 return the news, panel, minute, K-line and trade buttons; any other
        // index, including a negative one, falls back to the news button.
        return index == 0 ? mNavBtnNews :
                index == 1 ? mNavBtnPannel :
                        index == 2 ? mNavBtnMin :
                                index == 3 ? mNavBtnKline :
                                        index == 4 ? mNavBtnTrade : mNavBtnNews;
    }

    public void setColor() {

        // Each button updates its own colours; all five are done together so the bar stays
        // uniform.
        mNavBtnNews.setColor();
        mNavBtnPannel.setColor();
        mNavBtnMin.setColor();
        mNavBtnKline.setColor();
        mNavBtnTrade.setColor();
    }
}
