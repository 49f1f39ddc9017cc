/*
 * Shows a summary table for a selected range of K-line bars: change, opening, high, amplitude,
 * closing and low, plus position difference for futures or average price, turnover rate and volume
 * figures for stocks. Construction inflates a three-row table, caches its ten title views and ten
 * value views by cell position, applies skin colours and then picks titles by whether the contract
 * in the shared EsKLineData is a stock. updateValue reads the same shared contract, folds the list
 * of history bars into range figures and writes them into the cached value views. It does nothing
 * unless the shared data reports area-count mode. dealLargeQty shortens large quantities according
 * to the API's language type.
 */
package com.zenbenia.ui.kline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * A LinearLayout that holds the inflated table as its own children; all three constructors go
 * through init, so each inflation path builds the same views.
 */
public class EsKLineAreaCountInfoView extends LinearLayout {

    private Context mContext;

    private LinearLayout mAreaViewLL;
    private TableLayout mTableLayout;
    private TableRow mTableRow1;
    private TableRow mTableRow2;
    private TableRow mTableRow3;

    /**
     * Title views indexed by cell: row 1 fills 0 to 2, row 2 fills 3 to 5 and row 3 fills 6 to 9.
     * setFutureValue, setStockValue and updateValue all address cells by these indices.
     */
    private TextView[] mItemTitleViewArr;
    /**
     * Value views parallel to mItemTitleViewArr, so index i is the value shown under title i.
     */
    private EsFixTextView[] mItemContentViewArr;

    public EsKLineAreaCountInfoView(Context context) {
        super(context);
        init(context);
    }

    public EsKLineAreaCountInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsKLineAreaCountInfoView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: initView must fill both arrays before setColor and setContract dereference
     * them.
     */
    private void init(Context context) {
        mContext = context;

        // Sized to ten because the layout is read as 3 + 3 + 4 cells.
        mItemTitleViewArr = new TextView[10];
        mItemContentViewArr = new EsFixTextView[10];

        initView();
        setColor();
        setContract();
    }

    private void initView() {
        // Inflates with this view as the parent, so the layout's views are attached here and
        // findViewById on this view can reach them.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.es_kline_area_count_info_view_layout, this);

        mAreaViewLL = (LinearLayout) findViewById(R.id.es_kline_area_info_view_ll);
        mTableRow1 = (TableRow) view.findViewById(R.id.es_row1);
        mTableRow2 = (TableRow) view.findViewById(R.id.es_row2);
        mTableRow3 = (TableRow) view.findViewById(R.id.es_row3);

        // Each row child is a cell containing its own title and content views, so the same ids are
        // looked up inside each cell rather than across the whole layout.
        mItemTitleViewArr[0] =
                (TextView) mTableRow1.getChildAt(0).findViewById(R.id.es_item_title);
        mItemTitleViewArr[1] =
                (TextView) mTableRow1.getChildAt(1).findViewById(R.id.es_item_title);
        mItemTitleViewArr[2] =
                (TextView) mTableRow1.getChildAt(2).findViewById(R.id.es_item_title);
        mItemTitleViewArr[3] =
                (TextView) mTableRow2.getChildAt(0).findViewById(R.id.es_item_title);
        mItemTitleViewArr[4] =
                (TextView) mTableRow2.getChildAt(1).findViewById(R.id.es_item_title);
        mItemTitleViewArr[5] =
                (TextView) mTableRow2.getChildAt(2).findViewById(R.id.es_item_title);
        mItemTitleViewArr[6] =
                (TextView) mTableRow3.getChildAt(0).findViewById(R.id.es_item_title);
        mItemTitleViewArr[7] =
                (TextView) mTableRow3.getChildAt(1).findViewById(R.id.es_item_title);
        mItemTitleViewArr[8] =
                (TextView) mTableRow3.getChildAt(2).findViewById(R.id.es_item_title);
        mItemTitleViewArr[9] =
                (TextView) mTableRow3.getChildAt(3).findViewById(R.id.es_item_title);

        mItemContentViewArr[0] =
                (EsFixTextView) mTableRow1.getChildAt(0).findViewById(R.id.es_item_content);
        mItemContentViewArr[1] =
                (EsFixTextView) mTableRow1.getChildAt(1).findViewById(R.id.es_item_content);
        mItemContentViewArr[2] =
                (EsFixTextView) mTableRow1.getChildAt(2).findViewById(R.id.es_item_content);
        mItemContentViewArr[3] =
                (EsFixTextView) mTableRow2.getChildAt(0).findViewById(R.id.es_item_content);
        mItemContentViewArr[4] =
                (EsFixTextView) mTableRow2.getChildAt(1).findViewById(R.id.es_item_content);
        mItemContentViewArr[5] =
                (EsFixTextView) mTableRow2.getChildAt(2).findViewById(R.id.es_item_content);
        mItemContentViewArr[6] =
                (EsFixTextView) mTableRow3.getChildAt(0).findViewById(R.id.es_item_content);
        mItemContentViewArr[7] =
                (EsFixTextView) mTableRow3.getChildAt(1).findViewById(R.id.es_item_content);
        mItemContentViewArr[8] =
                (EsFixTextView) mTableRow3.getChildAt(2).findViewById(R.id.es_item_content);
        mItemContentViewArr[9] =
                (EsFixTextView) mTableRow3.getChildAt(3).findViewById(R.id.es_item_content);

        // Each value view gets the x36 dimension as its maximum text size and the x24 dimension as
        // its change-line text size.
        for (EsFixTextView tv : mItemContentViewArr) {
            tv.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
            tv.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));
        }
    }

    /**
     * Reapplies the current skin colours. It only reads the cached views, so it can run again
     * after construction.
     */
    public void setColor() {
        mAreaViewLL.setBackgroundColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_white_black_color));
        for (TextView item : mItemTitleViewArr) {
            item.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_main_color));
        }

        // Indices 0 and 6 are skipped because updateValue colours them by the sign of their
        // change; for stocks, updateValue then sets index 6 back to the main colour.
        for (int i = 0; i < mItemContentViewArr.length; i++) {
            if (i == 0 || i == 6) {
                continue;
            }
            mItemContentViewArr[i].setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_main_color));
        }
    }

    /**
     * Picks the title set for the contract held by the shared EsKLineData; with no contract the
     * titles stay as inflated.
     */
    public void setContract() {
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }

        if (contract.isStock()) {
            setStockValue();
        } else {
            setFutureValue();
        }
    }

    /**
     * Futures use nine cells: index 6 holds position difference and the fourth cell of row 3 is
     * hidden, so title 9 is left unchanged.
     */
    private void setFutureValue() {
        mItemTitleViewArr[0].setText(R.string.es_kline_area_count_range_up_and_down);
        mItemTitleViewArr[1].setText(R.string.es_kline_area_count_starting_price);
        mItemTitleViewArr[2].setText(R.string.es_kline_area_count_maximum_price);

        mItemTitleViewArr[3].setText(R.string.es_kline_area_count_interval_amplitude);
        mItemTitleViewArr[4].setText(R.string.es_kline_area_count_final_price);
        mItemTitleViewArr[5].setText(R.string.es_kline_area_count_bottom_price);

        mItemTitleViewArr[6].setText(R.string.es_kline_area_count_warehouse_difference);
        mItemTitleViewArr[7].setText(R.string.es_kline_area_count_average_price);
        mItemTitleViewArr[8].setText(R.string.es_kline_area_count_turnover);
        mTableRow3.getChildAt(3).setVisibility(View.GONE);
    }

    /**
     * Returns early if any row was not found.
     */
    private void setStockValue() {
        if (mTableRow1 == null || mTableRow2 == null || mTableRow3 == null) {
            return;
        }

        mItemTitleViewArr[0].setText(R.string.es_kline_area_count_range_up_and_down);
        mItemTitleViewArr[1].setText(R.string.es_kline_area_count_starting_price);
        mItemTitleViewArr[2].setText(R.string.es_kline_area_count_maximum_price);

        mItemTitleViewArr[3].setText(R.string.es_kline_area_count_interval_amplitude);
        mItemTitleViewArr[4].setText(R.string.es_kline_area_count_final_price);
        mItemTitleViewArr[5].setText(R.string.es_kline_area_count_bottom_price);


        mItemTitleViewArr[6].setText(R.string.es_kline_area_count_average_price);
        mItemTitleViewArr[7].setText(R.string.es_kline_area_count_change_hands);

        mItemTitleViewArr[8].setText(R.string.es_kline_area_count_turnover);
        mItemTitleViewArr[9].setText(R.string.es_kline_area_count_transaction_volume);

        // Stocks use all ten cells, so the fourth cell of row 3 is made visible again after
        // setFutureValue may have hidden it.
        mTableRow3.getChildAt(3).setVisibility(View.VISIBLE);
    }

    /**
     * The list is read as ordered from first to last bar. The first element supplies the opening
     * price and position, and the last supplies the closing ones. Every non-null element adds to
     * the high, low, volume, turnover and turnover rate. A null or empty list, area-count mode
     * being off, or no contract leaves the displayed values as they were.
     */
    public void updateValue(List<HisQuoteData> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        if (!EsKLineData.getInstance().isInAreaCountModel()) {
            return;
        }

        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }

        // The price change percent, e.g. open 100 and close 105, gives 5 / 100 * 100 = 5.00%. The
        // position change percent divides by max(start position, 1), so a start of 0 and an end of
        // 30 gives 30 / 1 * 100 = 3000.00% instead of dividing by zero.
        HisQuoteData startData = list.get(0);
        HisQuoteData endData = list.get(list.size() - 1);
        // Built from the contract to supply circulation and last price to getChangeHands.
        QuoteBetData data = new QuoteBetData(contract);

        // 区间涨跌值：收盘价-开盘价
        String strUpAndDown = EsDataApi.formatPrice(
                contract.getCommodity(),
                endData.getClosePrice() - startData.getOpenPrice());

        // 区间涨跌幅: 收盘价-开盘价/开盘价
        String strUpAndDownPercent = String.format(
                Locale.CHINA, "%.2f%%",
                (endData.getClosePrice() - startData.getOpenPrice()) / startData.getOpenPrice() * 100.0);

        // 起始价: 开盘价
        String strStartPrice = EsDataApi.formatPrice(
                contract.getCommodity(),
                startData.getOpenPrice());

        // 最新价: 收盘价
        String strClosePrice = EsDataApi.formatPrice(contract.getCommodity(), endData.getClosePrice());

        // 持仓差: 收盘价持仓量-开盘价持仓量(股票没有)
        String strPositionDifference = dealLargeQty(
                endData.getPosition().subtract(startData.getPosition()).longValue());

        // 仓差幅: 收盘价持仓量-开盘价持仓量/开盘价持仓量(股票没有)
        String strPositionDifferencePercent = String.format(
                Locale.CHINA, "%.2f%%",
                (endData.getPosition().longValue() - startData.getPosition().longValue()) * 1.0
                        / Math.max(startData.getPosition().longValue(), 1L) * 100.0);

        // High and low are seeded from the first bar, so with first-bar high 110 and low 95 those
        // stand unless a later bar goes beyond them.
        double maxPrice = startData.getHighPrice();
        double minPrice = startData.getLowPrice();
        float totalTurnover = 0;
        long totalVolume = 0;
        double changeHands = 0;
        // Turnover is approximated as each bar's volume times its close, summed in a float. E.g.
        // 10 at 100 and 30 at 104 give turnover 4120 and volume 40, so the average price below is
        // 4120 / 40 = 103.
        for (HisQuoteData hisQuoteData : list) {
            if (hisQuoteData == null) {
                continue;
            }

            maxPrice = Math.max(maxPrice, hisQuoteData.getHighPrice());
            minPrice = Math.min(minPrice, hisQuoteData.getLowPrice());
            totalVolume += hisQuoteData.getVolume().longValue();
            totalTurnover += hisQuoteData.getVolume().longValue() * hisQuoteData.getClosePrice();
            // Per-bar rates share the same circulation and last price, so their sum equals the
            // total volume's rate.
            changeHands += getChangeHands(data, hisQuoteData.getVolume().longValue());
        }

        // 平均价: 累计成交额/累计成交量
        String strAveragePrice = EsDataApi.formatPrice(
                contract.getCommodity(),
                totalTurnover / totalVolume);

        // 区间振幅: 最高价-最低价
        String strRange = EsDataApi.formatPrice(
                contract.getCommodity(), maxPrice - minPrice);

        // 区间振幅百分比: 最高价-最低价/最低价
        String strRangePercent = String.format(
                Locale.CHINA, "%.2f%%",
                (maxPrice - minPrice) / minPrice * 100.0);

        // The change cell uses the up colour when the formatted change has no minus sign, so a
        // zero change counts as up. With high 110 and low 95, the amplitude cell shows 15 and 15 /
        // 95 * 100 = 15.79%.
        mItemContentViewArr[0].setText(String.format("%s/%s", strUpAndDown, strUpAndDownPercent));
        mItemContentViewArr[0].setTextColor(EsSkinEngine.getInstance().getColor(
                EsUpAndDownColorManager.getInstance().getQuoteTextColorId(!strUpAndDown.contains("-"))));
        mItemContentViewArr[1].setText(strStartPrice);
        mItemContentViewArr[2].setText(EsDataApi.formatPrice(contract.getCommodity(), maxPrice));
        mItemContentViewArr[3].setText(String.format("%s/%s", strRange, strRangePercent));
        mItemContentViewArr[4].setText(strClosePrice);
        mItemContentViewArr[5].setText(EsDataApi.formatPrice(contract.getCommodity(), minPrice));
        // Stocks fill cells 6 to 9 and futures fill 6 to 8, matching the number of visible cells
        // that setStockValue and setFutureValue leave.
        if (contract.isStock()) {
            mItemContentViewArr[6].setText(strAveragePrice);
            mItemContentViewArr[6].setTextColor(EsSkinEngine.getInstance()
                    .getColor(R.color.es_theme_color_text_main_color));
            mItemContentViewArr[7].setText(getChangeHandsStr(changeHands));
            mItemContentViewArr[8].setText(dealLargeQty(totalVolume));
            mItemContentViewArr[9].setText(dealLargeQty((long) totalTurnover * 100));
        } else {
            mItemContentViewArr[6].setText(String.format("%s/%s",
                    strPositionDifference, strPositionDifferencePercent));
            // Position difference is coloured by the sign of its formatted text, the same way as
            // the range change.
            mItemContentViewArr[6].setTextColor(EsSkinEngine.getInstance().getColor(
                    EsUpAndDownColorManager.getInstance().getQuoteTextColorId(!strPositionDifference.contains("-"))));
            mItemContentViewArr[7].setText(strAveragePrice);
            mItemContentViewArr[8].setText(dealLargeQty(totalVolume));
        }
    }

    /**
     * Turnover rate in percent. Circulation times 10000 divided by the last price gives the
     * divisor for volume: circulation 5 and last price 10 give 5000, so volume 500 yields 500 /
     * 5000 * 100 = 10. Zero circulation returns 0, which getChangeHandsStr shows as "--".
     */
    private double getChangeHands(QuoteBetData quoteBetData, long volume) {
        if (quoteBetData.getCirculation() == 0) {
            return 0;
        }
        return (volume / ((quoteBetData.getCirculation() * 10000.0) / quoteBetData.getLastPrice())) * 100;
    }

    // 数量过大时缩写为 M、B 或 万、亿
    private String dealLargeQty(long lQty) {
        // The sign is split off first so the thresholds compare magnitudes and the minus is
        // prefixed at the end; e.g. -123456 is handled as 123456 and returned as "-12万".
        long lQtyTemp = lQty;
        int qtyFlag = 1;
        String strQty;
        if (lQty < 0) {
            lQty = lQty * -1;
            lQtyTemp = lQty;
            qtyFlag = -1;
        }

        int languageType = EsDataApi.getLanguageType();
        BigDecimal bigDecimalLQty = new BigDecimal(lQty);
        // Language type 2 abbreviates above 1000000 with M and from 1000000000 with B, to two
        // decimals rounded half up. For example, 2500000 gives "2.50M", while 1000000 itself stays
        // "1000000".
        if (languageType == 2) {
            BigDecimal bigDecimalThousand = new BigDecimal("1000000.0");
            BigDecimal bigDecimalMillion = new BigDecimal("1000000000.0");

            if (bigDecimalLQty.compareTo(bigDecimalThousand) <= 0 || bigDecimalLQty.compareTo(bigDecimalThousand) == 0) {
                strQty = bigDecimalLQty.toString();
            } else if (bigDecimalLQty.compareTo(bigDecimalMillion) < 0) {
                strQty = bigDecimalLQty.divide(bigDecimalThousand, 2,
                        BigDecimal.ROUND_HALF_UP).toString() + "M";
            } else {
                strQty = bigDecimalLQty.divide(bigDecimalMillion, 2,
                        BigDecimal.ROUND_HALF_UP).toString() + "B";
            }
        } else {
            BigDecimal bigDecimalTenThousand = new BigDecimal("10000");
            BigDecimal bigDecimalHundredThousand = new BigDecimal("100000");
            BigDecimal bigDecimalHundredMillion = new BigDecimal("100000000");

            // Other language types keep values below 100000 as plain digits. Values below
            // 100000000 are shown in units of 10000 rounded to a whole number, and larger ones in
            // units of 100000000 to two decimals. E.g. 123456 gives 12 and 250000000 gives 2.50,
            // each followed by its suffix.
            if (bigDecimalLQty.compareTo(bigDecimalHundredThousand) < 0) {
                strQty = String.valueOf(lQtyTemp);
            } else if (bigDecimalLQty.compareTo(bigDecimalHundredMillion) < 0) {
                strQty = bigDecimalLQty.divide(bigDecimalTenThousand, 0,
                        BigDecimal.ROUND_HALF_UP).toString();

                // Type 1 gets the suffixes 萬 and 億, and any other type gets 万 and 亿.
                if (languageType == 1) {
                    strQty += "萬";
                } else {
                    strQty += "万";
                }
            } else {
                strQty = bigDecimalLQty.divide(bigDecimalHundredMillion, 2,
                        BigDecimal.ROUND_HALF_UP).toString();
                if (languageType == 1) {
                    strQty += "億";
                } else {
                    strQty += "亿";
                }
            }
        }

        if (qtyFlag == -1) {
            strQty = "-" + strQty;
        }

        return strQty;
    }

    /**
     * Zero, including the zero returned for zero circulation, shows as "--". Any other value is
     * formatted to two decimals with a percent sign in the default locale.
     */
    private String getChangeHandsStr(double changeHands) {
        String changeHandsStr = "--";
        if (changeHands != 0) {
            changeHandsStr = String.format(
                    Locale.getDefault(),
                    "%.2f%%",
                    changeHands);
        }
        return changeHandsStr;
    }
}
