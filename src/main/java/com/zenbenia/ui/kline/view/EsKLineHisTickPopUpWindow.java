/*
 * A popup that shows the minute chart for the bar selected in an EsKLineDayView, with a title row
 * of time, average price, last price, change and change percent. The day view feeds it through
 * updateData(entity). The view's selectedIndexFlag decides which day buttons look enabled. The
 * last bar uses real-time data from the shared bet data, while earlier bars subscribe to that
 * date's history minutes through EsDataApi. setAdapterData then fills KLineHisAdapter, keeps its
 * last row as the default title source and clears the loading state. Showing the popup forces the
 * shared volume flag on and marks the day view; dismissing reverses both.
 */
package com.zenbenia.ui.kline.view;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.adapter.KLineHisAdapter;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.math.BigInteger;

class EsKLineHisTickPopUpWindow extends PopupWindow {

    private static final String TAG = "EsKLineHisTick";

    /**
     * updateData compares mDayView.selectedIndexFlag() against these values. Any value other than
     * -1 or 1 is handled like 0.
     */
    public static final int SELECTED_INDEX_FLAG_START = -1;
    public static final int SELECTED_INDEX_FLAG_NORMAL = 0;
    public static final int SELECTED_INDEX_FLAG_STOP = 1;

    //父布局
    private LinearLayout mParentLL;
    //分时，均线
    private EsKLineHisMinView mMinView;
    //日线
    private EsKLineDayView mDayView;
    //时间
    private TextView mTimeView;
    //均价
    private TextView mAvePriceView;
    //最新价
    private TextView mLastPriceView;
    //涨跌
    private TextView mChangeView;
    //涨跌幅
    private TextView mChangePercentView;
    //前一天
    private EsKLineHisTickButton mBeforeButton;
    //后一天
    private EsKLineHisTickButton mAfterButton;
    //加载进度条
    private ProgressBar mProgressBar;

    /**
     * The base for change and percent. It comes from the previous bar's settle price, the day's
     * open price or the bet data's pre-settle price, depending on the branch in updateData.
     */
    private double mPreSettlePrice;

    /**
     * Together with mContractNo, this records the last history subscription so it can be released
     * before the next one.
     */
    private long mDate;
    private boolean mShowVolumeInMin;

    private String mContractNo;
    private QuoteBetData mBetData;
    /**
     * The selected day bar. Its timestamp supplies the title time for every point shown.
     */
    private HisQuoteData mEntity;
    /**
     * The last minute row from the adapter. It is shown when no chart point is selected.
     */
    private HisQuoteData mKLineEntity;

    private KLineHisAdapter mAdapter;
    private LinearLayout mView;

    /**
     * init runs after mView is assigned because it looks up every child view there.
     */
    EsKLineHisTickPopUpWindow(EsKLineDayView dayView) {
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.mDayView = dayView;
        mView = (LinearLayout) LayoutInflater.from(mDayView.getContext())
                .inflate(R.layout.es_kline_his_tick_popup_window, null);
        setContentView(mView);
        init();
    }

    public void init() {
        mParentLL = (LinearLayout) mView.findViewById(R.id.es_kline_his_tick_ll);
        //关闭按钮
        EsIconTextView closeButton = (EsIconTextView) mView.findViewById(R.id.es_kline_his_tick_title_close_icon);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBeforeButton = (EsKLineHisTickButton) mView.findViewById(R.id.es_kline_his_tick_last_day);
        mBeforeButton.setButtonType(EsKLineHisTickButton.BUTTON_TYPE_DAY_BEFORE);
        mBeforeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both day buttons only forward a step of -1 or +1 to the day view; the index
                // itself is kept there.
                mDayView.changeIndex(-1);
            }
        });

        mAfterButton = (EsKLineHisTickButton) mView.findViewById(R.id.es_kline_his_tick_next_day);
        mAfterButton.setButtonType(EsKLineHisTickButton.BUTTON_TYPE_DAY_AFTER);
        mAfterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDayView.changeIndex(1);
            }
        });

        mMinView = (EsKLineHisMinView) mView.findViewById(R.id.es_kline_his_tick_view);
        mMinView.setOnMinViewSelectedCallback(new EsKLineHisMinView.OnMinViewSelectedCallback() {
            @Override
            public void onSelectedIndex(HisQuoteData data) {
                // A selected point fills the title; clearing it shows the day's last minute again.
                setTitle(data);
            }

            @Override
            public void onSelectedIndexDisappear() {
                setTitle(mKLineEntity);
            }
        });
        // Read once here. The real-time branch and all price formatting use this same instance.
        mBetData = EsKLineData.getInstance().getBetData();//初始化betdata
        mAdapter = new KLineHisAdapter();
        mMinView.setAdapter(mAdapter);
        mTimeView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_time);
        mAvePriceView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_ave_price);
        mLastPriceView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_last_price);
        mChangeView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_change);
        mChangePercentView = (TextView) mView.findViewById(R.id.es_kline_his_tick_title_change_per);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.es_kline_his_tick_progressbar);
    }

    /**
     * The loading state is shown before either data path, so it stays visible until setAdapterData
     * clears it.
     */
    void updateData(HisQuoteData entity) {
        if (entity == null) {
            return;
        }
        mEntity = entity;
        if (mMinView != null) {
            //加载中
            mProgressBar.setVisibility(View.VISIBLE);
            mMinView.setIsLoading(true);
            mMinView.resetView();
        }
        switch (mDayView.selectedIndexFlag()) {
            case SELECTED_INDEX_FLAG_STOP:
                //日线滚动到最后一根，上一日可滚，下一日不可滚
                mBeforeButton.setButtonClickable(true);
                mAfterButton.setButtonClickable(false);
                break;
            case SELECTED_INDEX_FLAG_START:
                //日线滚动到第一根，上一日不可滚，下一日可滚
                mBeforeButton.setButtonClickable(false);
                mAfterButton.setButtonClickable(true);
                break;
            case SELECTED_INDEX_FLAG_NORMAL:
            default:
                //日线滚动到中间，上一日可滚，下一日可滚
                mBeforeButton.setButtonClickable(true);
                mAfterButton.setButtonClickable(true);
                break;
        }
        if (mDayView.selectedIndexFlag() == SELECTED_INDEX_FLAG_STOP) {//flag为1，说明是最后一天的数据
            if (mContractNo != null) {
                //退订当前的历史分钟
                EsDataApi.unSubMinQuote(mContractNo, mDate);
            }
            updateData();
        } else {
            //上一根K线
            HisQuoteData lastK = entity.getPreKlineEntity();
            if (lastK == null) {
                //第一根K线，用的是当日的开盘
                mPreSettlePrice = entity.getOpenPrice();
            } else {
                //非第一根K线，用的是上一根K线的结算价
                mPreSettlePrice = lastK.getSettlePrice();
            }
            // The timestamp string is parsed as an integer. A non-numeric string makes the
            // BigInteger constructor throw NumberFormatException.
            BigInteger time = new BigInteger(entity.getDateTimeStamp());
            updateData(entity.getContractId(), time);
        }
    }

    /**
     * The real-time path takes its date and base price from the shared bet data instead of a bar.
     */
    void updateData() {
        mDate = mBetData.getTradeDay().longValue();
        mPreSettlePrice = mBetData.getPreSettlePrice();
        setAdapterData(true);
    }

    private void updateData(String contractNo, BigInteger time) {
        if (time == null) {
            return;
        }
        // Integer division drops the last nine digits, so 123456789012 gives 123. The result is
        // the date passed to both subscribe and unsubscribe.
        long date = time.longValue() / 1000000000;
        // Releases the previous subscription with the old mDate before mDate is overwritten below.
        // It is skipped on the first call, when no contract is recorded yet.
        if (mContractNo != null) {
            //退订当前的历史分钟
            EsDataApi.unSubMinQuote(mContractNo, mDate);
        }
        int res = EsDataApi.subMinQuote(contractNo, date);
        EsLog.d(TAG, "res = " + res);
        mDate = date;
        mContractNo = contractNo;
        // Only a positive result loads the adapter. Otherwise the spinner and loading state set in
        // updateData(entity) stay on.
        if (res > 0) {
            setAdapterData(false);
        }
    }

    /**
     * Returns early when data is null or no bar is selected yet. The time always comes from the
     * selected bar, while the prices come from data.
     */
    private void setTitle(HisQuoteData data) {
        if (mEntity == null || data == null) {
            return;
        }
        String date = EsDataApi.formatTime(mEntity.getDateTimeStamp(), 22);
        mTimeView.setText(date);
        // As in the chart's selector box, a point without data shows the previous settlement.
        double price = data.isValidity() ? data.getClosePrice() : mPreSettlePrice;
        double avgPrice = data.isValidity() ? data.getAvgPrice() : mPreSettlePrice;
        // For example, a base of 100.0 and a close of 102.5 give a change of 2.5 and a percent of
        // 2.5. A zero base shows "--" instead of dividing by zero.
        double change = price - mPreSettlePrice;
        Resources res = mView.getResources();
        mAvePriceView.setText(res.getString(R.string.es_quote_price_avg) + " " + mBetData.price2String(avgPrice));
        mLastPriceView.setText(res.getString(R.string.es_kline_activity_bet_dialog_lastPrice) + " " + mBetData.price2String(price));
        mChangeView.setText(res.getString(R.string.es_kline_activity_bet_dialog_Chg) + " " + mBetData.price2String(change));
        mChangePercentView.setText(res.getString(R.string.es_kline_activity_bet_dialog_chg_per) + " "
                + (mPreSettlePrice == 0 ? "--" : mMinView.formatPercentage(change * 100 / mPreSettlePrice)));
    }

    /**
     * The flag picks the adapter's real-time setData or the contract-and-date variant. The chart
     * receives the base price and date before the adapter is refilled.
     */
    void setAdapterData(boolean isRealTimeData) {

        mMinView.setPreSettlePrice(mPreSettlePrice);
        mMinView.setHisDate(mDate);
        if (isRealTimeData) {
            mAdapter.setData();
        } else {
            mAdapter.setData(mContractNo, mDate);
        }
        int count = mAdapter.getCount();
        // With zero or one row, the title falls back to an empty HisQuoteData.
        if (count > 1) {
            mKLineEntity = mAdapter.getItem(count - 1);
        } else {
            mKLineEntity = new HisQuoteData();
        }
        mMinView.setIsLoading(false);
        mProgressBar.setVisibility(View.GONE);
        setTitle(mKLineEntity);
    }

    /**
     * The chart height becomes the given height minus the x158 dimension, truncated to an int.
     */
    public void setHisTickHigh(float tickHight) {
        if (mMinView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mMinView.getLayoutParams();
        layoutParams.height = (int) (tickHight - getContentView().getResources()
                .getDimension(R.dimen.x158));
        mMinView.setLayoutParams(layoutParams);

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Skin colors are applied again on every show, so theme changes appear each time the popup
        // opens.
        setColor();
        if (mMinView != null) {
            mMinView.setThemeColor();
            mMinView.invalidate();
        }
        if (mDayView != null) {
            mDayView.setShowHisFlag(true);
            mDayView.initRect();
            mDayView.invalidate();
        }
        //保存显示分时之前量窗口显示状态
        mShowVolumeInMin = EsKLineData.getInstance().isShowVolume();
        //设置显示量为true
        EsKLineData.getInstance().setShowVolume(true);
        EsKLineData.getInstance().showHisMinTick(true);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        if (mDayView != null) {
            mDayView.setShowHisFlag(false);
            mDayView.initRect();
            mDayView.invalidate();
        }
        //还原量的状态
        EsKLineData.getInstance().setShowVolume(mShowVolumeInMin);
        super.dismiss();
    }

    /**
     * Only the background and title texts are colored here. The two buttons recolor themselves on
     * each draw.
     */
    private void setColor() {
        mParentLL.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mTimeView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mAvePriceView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mLastPriceView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mChangeView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mChangePercentView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
    }
}
