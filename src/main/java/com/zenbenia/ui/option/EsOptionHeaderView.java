/*
 * Header above the option list showing the series' target contract: name, last price, change and
 * percent, volume, positions, high, low and expiry. upDateInfo reads a fresh quote snapshot, picks
 * the colour mode, including a highlighted background at limit up or limit down, and writes the
 * texts. At construction a care-mode setting can hide the normal rows and repoint several view
 * fields at care-mode views, so later updates and listeners land on those instead.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

/**
 * 期权页面头部自定义控件
 */
public class EsOptionHeaderView extends RelativeLayout {

    private Context mContext;

    private EsFixTextView mTvContractName;
    private TextView mTvLastPrice;
    private TextView mTvPriceChange;
    private TextView mTvChangePercent;
    private TextView mTvMatchQty;
    private TextView mTvPositionQty;
    private TextView mTvMax;
    private TextView mTvMin;
    private EsIconTextView mItvJump;

    private TextView mTvDivideLine;
    private TextView mTvPercentSymbol;
    private TextView mTvSeriesDate;
    private TextView mTvSeriesDateStill;

    /**
     * Values for the limitUpDown argument of setTextColor.
     */
    private static final int NOT_LIMIT_PRICE = 0;
    private static final int LIMIT_UP = 1;
    private static final int LIMIT_DOWN = -1;

    private LinearLayout mSecondLL;
    private LinearLayout mThirdLL;
    private LinearLayout mFourthLL;

    private Boolean mIsCareMode;

    public EsOptionHeaderView(Context context) {
        super(context);
        initWidget(context);
    }

    public EsOptionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    /**
     * Returns without touching the views when the series or its target contract is null, so the
     * previous values stay shown.
     */
    public void upDateInfo(OptionSeries optionSeries) {
        if (optionSeries == null) {
            return;
        }
        Contract targetContact = optionSeries.getTargetContract();
        if (targetContact == null) {
            return;
        }

        QuoteBetData quoteBetData = new QuoteBetData(targetContact);

        final double settlePrice = quoteBetData.getPreSettlePrice();
        final double lastPrice = quoteBetData.getLastPrice();

        final int priceMethod = EsQuoteUtil.getPriceCalculateMethod(mContext, targetContact);
        double diffPrice = quoteBetData.calculateDiffPrice(priceMethod, lastPrice);
        double upLimitPrice = quoteBetData.getLimitUpPrice();
        double downLimitPrice = quoteBetData.getLimitDownPrice();
        // 最新价与涨跌停价的差值，用于判断是否涨停或跌停
        double upLimitDiff = upLimitPrice - lastPrice;
        double downLimitDiff = lastPrice - downLimitPrice;
        // 最新价为0时按无涨跌显示
        if (isPriceEquals0(lastPrice) && !targetContact.isPriceBelowZero()) {
            setTextColor(NOT_LIMIT_PRICE, false, 0);
        }
        // 判断是否是涨停或者跌停
        else if (isPriceEquals0(upLimitPrice) || isPriceEquals0(downLimitPrice)) {
            // A zero limit price means no limits are known, so normal colouring is used and the
            // limit comparisons are skipped.
            setTextColor(diffPrice, false, 0);
        } else if (isPriceEquals0(upLimitDiff)) {
            // Example: limit up 5000 and last 5000 give upLimitDiff 0, so the last price gets the
            // limit-up background.
            setTextColor(diffPrice, true, LIMIT_UP);
        } else if (isPriceEquals0(downLimitDiff)) {
            setTextColor(diffPrice, true, LIMIT_DOWN);
        } else {
            setTextColor(diffPrice, false, 0);
        }

        // The name comes from the target contract unless it lacks the last '|' segment of the
        // series number; then it is the commodity name plus that segment. The length check
        // excludes series numbers made only of separators, which split into an empty array.
        Commodity commodity = optionSeries.getCommodity();
        String seriesNo = optionSeries.getSeriesNo();
        String contractName = "";
        if (seriesNo != null && commodity != null
                && seriesNo.split("\\|").length > 0) {
            String[] strings = seriesNo.split("\\|");

            contractName = targetContact.getContractName();

            String targetName = commodity.getCommodityName();
            if (contractName != null && targetName != null) {
                if (!contractName.contains(strings[strings.length - 1])) {
                    contractName = targetName + strings[strings.length - 1];
                }
            } else {
                contractName = "";
            }
        }
        mTvContractName.setText(contractName);
        mTvLastPrice.setText(quoteBetData.getLastPriceString());

        // Exact zero compare: without a last price or pre-settlement price the change fields show
        // fixed zeros.
        if (0 != lastPrice && 0 != settlePrice) {
            mTvPriceChange.setText(quoteBetData.getPriceChangeString(priceMethod));
            //去掉%
            mTvChangePercent.setText(quoteBetData.getPriceChangePercentageString
                    (priceMethod).replace("%",""));
        } else {
            mTvPriceChange.setText("0");
            mTvChangePercent.setText("0.00");
        }
        mTvMatchQty.setText(quoteBetData.getTotalQtyStr());
        mTvPositionQty.setText(quoteBetData.getPositionStr());
        mTvMax.setText(quoteBetData.getHighPriceString());
        mTvMin.setText(quoteBetData.getLowPriceString());

        // High and low are coloured by their own difference computed with the same price method as
        // the last price.
        EsSkinEngine.getInstance().setTextColor(mTvMax,
                getTextColor(quoteBetData.calculateDiffPrice(priceMethod, quoteBetData.getHighPrice())));

        EsSkinEngine.getInstance().setTextColor(mTvMin,
                getTextColor(quoteBetData.calculateDiffPrice(priceMethod, quoteBetData.getLowPrice())));

        // The series is looked up again by number for its expiry; a missing series or zero expiry
        // shows dashes and an empty countdown.
        OptionSeries series = EsDataApi.getOptionSeriesBySeriesNo(optionSeries.getSeriesNo());
        if (series == null || series.getExpiryDate() == 0) {
            String strTime = getResources().getString(R.string.es_view_option_target_leaves_date_end) + " ---";
            mTvSeriesDate.setText(strTime);
            mTvSeriesDateStill.setText("");
            return;
        }
        String date = CalendarUtil.dealOptionExpireDate(series.getExpiryDate() + "000000000");
        String strTime = getResources().getString(R.string.es_view_option_target_leaves_date_end) + " " + date;
        mTvSeriesDate.setText(strTime);
        // The countdown line fills the resource's format with the series' remaining days.
        String strTimeTemp = String.format(getResources().getString(R.string.es_view_option_target_leaves_date), series.getExpiryDays());
        mTvSeriesDateStill.setText(strTimeTemp);
    }

    /**
     * Treats magnitudes below 1e-10 as zero: 1e-11 counts as zero, 0.0001 does not.
     */
    public boolean isPriceEquals0(double price) {
        final double delta = Math.pow(10, -10);
        return Math.abs(price) < delta;
    }

    /**
     * Inflates the layout into this view and binds its children; initViewByCareMode runs last
     * because it replaces some of the fields found here.
     */
    private void initWidget(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.es_quote_es_view_option_bet, this);

        mTvContractName = (EsFixTextView) findViewById(R.id.es_tv_option_bet_contractName);
        mTvLastPrice = (TextView) findViewById(R.id.es_tv_option_bet_lastPrice);
        mTvPriceChange = (TextView) findViewById(R.id.es_tv_option_bet_priceChange);
        mTvChangePercent = (TextView) findViewById(R.id.es_tv_option_bet_changePercent);
        mTvMatchQty = (TextView) findViewById(R.id.es_tv_option_bet_matchQty);
        mTvPositionQty = (TextView) findViewById(R.id.es_tv_option_bet_positionQty);
        mTvMax = (TextView) findViewById(R.id.es_quote_option_header_tv_value_max);
        mTvMin = (TextView) findViewById(R.id.es_quote_option_header_tv_value_min);
        mTvDivideLine = (TextView) findViewById(R.id.es_tv_option_bet_divide);
        mTvPercentSymbol = (TextView) findViewById(R.id.es_tv_option_bet_percent_symbol);
        mTvSeriesDate = (TextView) findViewById(R.id.es_tv_option_bet_sreies_date);
        mTvSeriesDateStill = (TextView) findViewById(R.id.es_tv_option_bet_sreies_date_still);
        mItvJump = (EsIconTextView) findViewById(R.id.es_itv_jump);
        mSecondLL = (LinearLayout) findViewById(R.id.es_tv_option_bet_second_ll);
        mThirdLL = (LinearLayout) findViewById(R.id.es_tv_option_bet_third_ll);
        mFourthLL = (LinearLayout) findViewById(R.id.es_tv_option_bet_fourth_ll);

        initViewByCareMode();
    }

    /**
     * At a limit the last price gets white text on the limit background, and an isLimit call with
     * limitUpDown other than 1 or -1 falls back to the main background. Change and percent are
     * coloured by the sign of priceChange in every case.
     */
    public void setTextColor(double priceChange, boolean isLimit, int limitUpDown) {
        int color = getTextColor(priceChange);

        if (isLimit) {
            EsSkinEngine.getInstance().setTextColor(mTvLastPrice, R.color.es_theme_color_text_main_white);
            EsSkinEngine.getInstance().setTextColor(mTvDivideLine, color);
            EsSkinEngine.getInstance().setTextColor(mTvPercentSymbol, color);
            if (limitUpDown == LIMIT_UP) {
                EsSkinEngine.getInstance().setBackgroundColor(mTvLastPrice,
                        EsUpAndDownColorManager.getInstance().getLimitBackgroundColorId(true));
            } else if (limitUpDown == LIMIT_DOWN) {
                EsSkinEngine.getInstance().setBackgroundColor(mTvLastPrice,
                        EsUpAndDownColorManager.getInstance().getLimitBackgroundColorId(false));
            } else {
                EsSkinEngine.getInstance().setBackgroundColor(mTvLastPrice,
                        R.color.es_theme_color_bg_main_color);
            }
        } else {
            EsSkinEngine.getInstance().setTextColor(mTvLastPrice, color);
            EsSkinEngine.getInstance().setBackgroundColor(mTvLastPrice,
                    R.color.es_theme_color_bg_main_color);
            EsSkinEngine.getInstance().setTextColor(mTvDivideLine, color);
            EsSkinEngine.getInstance().setTextColor(mTvPercentSymbol, color);
        }
        EsSkinEngine.getInstance().setTextColor(mTvPriceChange, color);
        EsSkinEngine.getInstance().setTextColor(mTvChangePercent, color);
    }

    /**
     * Zero maps to blue, positive to the up colour id and negative to the down one; NaN matches no
     * branch and returns 0.
     */
    private int getTextColor(double priceChange) {
        int color = 0;
        if (priceChange == 0) {
            color = R.color.es_theme_color_text_quote_blue;
        } else if (priceChange > 0) {
            color = EsUpAndDownColorManager.getInstance().getLimitBackgroundColorId(true);
        } else if (priceChange < 0) {
            color = EsUpAndDownColorManager.getInstance().getLimitBackgroundColorId(false);
        }
        return color;
    }

    /**
     * Attaches to whichever jump icon the field points to, which is the care-mode icon when care
     * mode was on at construction.
     */
    public void setJumpListener(OnClickListener clickListener) {
        mItvJump.setOnClickListener(clickListener);
    }

    public void setTargetSelectListener(OnClickListener clickListener) {
        mTvContractName.setOnClickListener(clickListener);
    }

    /**
     * With the setting at 1, the second and third rows are hidden, the fourth shown and the normal
     * jump icon hidden. The fields are then repointed at the care-mode views so upDateInfo,
     * setTextColor and setJumpListener write into them. The contract name also gets a larger
     * maximum text size.
     */
    private void initViewByCareMode() {
        mIsCareMode = (EsSettingApi.getSystemElderlyOriented() == 1);//1开启关怀模式
        if (mIsCareMode) {
            mSecondLL.setVisibility(View.GONE);
            mThirdLL.setVisibility(View.GONE);
            mFourthLL.setVisibility(View.VISIBLE);
            mItvJump.setVisibility(View.GONE);

            mItvJump = (EsIconTextView) findViewById(R.id.es_care_mode_itv_jump);
            mTvLastPrice = (TextView) findViewById(R.id.es_care_tv_option_bet_lastPrice);
            mTvPriceChange = (TextView) findViewById(R.id.es_care_tv_option_bet_priceChange);
            mTvDivideLine = (TextView) findViewById(R.id.es_care_tv_option_bet_divide);
            mTvChangePercent = (TextView) findViewById(R.id.es_care_tv_option_bet_changePercent);
            mTvPercentSymbol = (TextView) findViewById(R.id.es_care_tv_option_bet_percent_symbol);
            mTvContractName.setMaxTextSize(getResources().getDimensionPixelSize(R.dimen.x66));
        }
    }
}
