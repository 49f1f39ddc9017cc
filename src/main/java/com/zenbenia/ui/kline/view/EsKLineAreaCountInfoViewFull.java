/*
 * Shows summary figures for a selected span of K-line bars in a table of two rows with five
 * title/value cells each. Construction inflates the table, caches the ten value views and sets
 * titles through setContract, which reads the current contract from the shared EsKLineData
 * singleton and picks stock or futures titles. updateValue then takes the span's bars in order and
 * fills the value views with change, open, high, low, close, volume, average price and amplitude,
 * plus either the holding change or amount and turnover rate. Both entry points return early when
 * the singleton has no contract, leaving earlier titles and values in place.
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
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

public class EsKLineAreaCountInfoViewFull extends LinearLayout {

    private Context mContext;

    private TableLayout mTableLayout;
    private TableRow mTableRow1;
    private TableRow mTableRow2;

    private EsFixTextView mItemView1;
    private EsFixTextView mItemView2;
    private EsFixTextView mItemView3;
    private EsFixTextView mItemView4;
    private EsFixTextView mItemView5;
    private EsFixTextView mItemView6;
    private EsFixTextView mItemView7;
    private EsFixTextView mItemView8;
    private EsFixTextView mItemView9;
    private EsFixTextView mItemView10;

    public EsKLineAreaCountInfoViewFull(Context context) {
        super(context);
        init(context);
    }

    public EsKLineAreaCountInfoViewFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsKLineAreaCountInfoViewFull(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The views must exist before setContract runs, because it looks titles up inside the inflated
     * rows. If the singleton has no contract yet, the titles stay as inflated until setContract is
     * called again.
     */
    private void init(Context context) {
        this.mContext = context;
        initView();
        setContract();
    }

    /**
     * The layout is inflated with this view as parent, so the rows become its children. Each row
     * must hold five cells, each containing es_item_title and es_item_content, or the lookups
     * below return null.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.es_kline_area_count_info_view_full_layout, this);
        mTableRow1 = (TableRow) view.findViewById(R.id.es_row1);
        mTableRow2 = (TableRow) view.findViewById(R.id.es_row2);

        View llItem1 = mTableRow1.getChildAt(0);
        View llItem2 = mTableRow1.getChildAt(1);
        View llItem3 = mTableRow1.getChildAt(2);
        View llItem4 = mTableRow1.getChildAt(3);
        View llItem5 = mTableRow1.getChildAt(4);
        View llItem6 = mTableRow2.getChildAt(0);
        View llItem7 = mTableRow2.getChildAt(1);
        View llItem8 = mTableRow2.getChildAt(2);
        View llItem9 = mTableRow2.getChildAt(3);
        View llItem10 = mTableRow2.getChildAt(4);

        mItemView1 = (EsFixTextView) llItem1.findViewById(R.id.es_item_content);
        mItemView2 = (EsFixTextView) llItem2.findViewById(R.id.es_item_content);
        mItemView3 = (EsFixTextView) llItem3.findViewById(R.id.es_item_content);
        mItemView4 = (EsFixTextView) llItem4.findViewById(R.id.es_item_content);
        mItemView5 = (EsFixTextView) llItem5.findViewById(R.id.es_item_content);

        mItemView6 = (EsFixTextView) llItem6.findViewById(R.id.es_item_content);
        mItemView7 = (EsFixTextView) llItem7.findViewById(R.id.es_item_content);
        mItemView8 = (EsFixTextView) llItem8.findViewById(R.id.es_item_content);
        mItemView9 = (EsFixTextView) llItem9.findViewById(R.id.es_item_content);
        mItemView10 = (EsFixTextView) llItem10.findViewById(R.id.es_item_content);

        // All ten value views get the same pair of sizes: x36 as the maximum and x24 for
        // setChangeLineTextSize.
        mItemView1.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView1.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView2.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView2.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView3.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView3.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView4.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView4.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView5.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView5.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView6.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView6.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView7.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView7.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView8.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView8.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView9.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView9.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));

        mItemView10.setMaxTextSize(mContext.getResources().getDimension(R.dimen.x36));
        mItemView10.setChangeLineTextSize(mContext.getResources().getDimension(R.dimen.x24));
    }

    /**
     * Public so the titles can be switched when the shown contract changes. Stocks get ten titles
     * with the tenth cell visible; all other contracts get nine titles with the tenth cell hidden.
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
     * The ninth title names the holding change, which matches what updateValue writes there for
     * non-stock contracts.
     */
    private void setFutureValue() {
        View llItem1 = mTableRow1.getChildAt(0);
        View llItem2 = mTableRow1.getChildAt(1);
        View llItem3 = mTableRow1.getChildAt(2);
        View llItem4 = mTableRow1.getChildAt(3);
        View llItem5 = mTableRow1.getChildAt(4);

        View llItem6 = mTableRow2.getChildAt(0);
        View llItem7 = mTableRow2.getChildAt(1);
        View llItem8 = mTableRow2.getChildAt(2);
        View llItem9 = mTableRow2.getChildAt(3);

        TextView item1Title = llItem1.findViewById(R.id.es_item_title);
        item1Title.setText(R.string.es_kline_area_count_range_up_and_down);

        TextView item2Title = llItem2.findViewById(R.id.es_item_title);
        item2Title.setText(R.string.es_kline_area_count_starting_price);

        TextView item3Title = llItem3.findViewById(R.id.es_item_title);
        item3Title.setText(R.string.es_kline_area_count_maximum_price);

        TextView item4Title = llItem4.findViewById(R.id.es_item_title);
        item4Title.setText(R.string.es_kline_area_count_turnover);

        TextView item5Title = llItem5.findViewById(R.id.es_item_title);
        item5Title.setText(R.string.es_kline_area_count_average_price);

        TextView item6Title = llItem6.findViewById(R.id.es_item_title);
        item6Title.setText(R.string.es_kline_area_count_interval_amplitude);

        TextView item7Title = llItem7.findViewById(R.id.es_item_title);
        item7Title.setText(R.string.es_kline_area_count_final_price);

        TextView item8Title = llItem8.findViewById(R.id.es_item_title);
        item8Title.setText(R.string.es_kline_area_count_bottom_price);

        TextView item9Title = llItem9.findViewById(R.id.es_item_title);
        item9Title.setText(R.string.es_kline_area_count_warehouse_difference);

        // This is the whole fifth cell of row two, not its title view, so hiding it removes both
        // the tenth title and its value.
        View item10Title = mTableRow2.getChildAt(4);
        item10Title.setVisibility(GONE);
    }

    /**
     * Stock titles differ from the futures ones only in the ninth cell, which shows volume instead
     * of holding change, and in the added tenth cell.
     */
    private void setStockValue() {
        if (mTableRow1 != null && mTableRow2 != null) {
            View llItem1 = mTableRow1.getChildAt(0);
            View llItem2 = mTableRow1.getChildAt(1);
            View llItem3 = mTableRow1.getChildAt(2);
            View llItem4 = mTableRow1.getChildAt(3);
            View llItem5 = mTableRow1.getChildAt(4);

            View llItem6 = mTableRow2.getChildAt(0);
            View llItem7 = mTableRow2.getChildAt(1);
            View llItem8 = mTableRow2.getChildAt(2);
            View llItem9 = mTableRow2.getChildAt(3);
            View llItem10 = mTableRow2.getChildAt(4);

            TextView item1Title = llItem1.findViewById(R.id.es_item_title);
            item1Title.setText(R.string.es_kline_area_count_range_up_and_down);

            TextView item2Title = llItem2.findViewById(R.id.es_item_title);
            item2Title.setText(R.string.es_kline_area_count_starting_price);

            TextView item3Title = llItem3.findViewById(R.id.es_item_title);
            item3Title.setText(R.string.es_kline_area_count_maximum_price);

            TextView item4Title = llItem4.findViewById(R.id.es_item_title);
            item4Title.setText(R.string.es_kline_area_count_turnover);

            TextView item5Title = llItem5.findViewById(R.id.es_item_title);
            item5Title.setText(R.string.es_kline_area_count_average_price);

            TextView item6Title = llItem6.findViewById(R.id.es_item_title);
            item6Title.setText(R.string.es_kline_area_count_interval_amplitude);

            TextView item7Title = llItem7.findViewById(R.id.es_item_title);
            item7Title.setText(R.string.es_kline_area_count_final_price);

            TextView item8Title = llItem8.findViewById(R.id.es_item_title);
            item8Title.setText(R.string.es_kline_area_count_bottom_price);

            TextView item9Title = llItem9.findViewById(R.id.es_item_title);

            item9Title.setText(R.string.es_kline_area_count_transaction_volume);

            TextView item10Title = llItem10.findViewById(R.id.es_item_title);
            item10Title.setText(R.string.es_kline_area_count_change_hands);

            // Must be made visible again because a previous futures contract may have hidden this
            // cell.
            View item10Title2 = mTableRow2.getChildAt(4);
            item10Title2.setVisibility(VISIBLE);
        }
    }

    /**
     * Expects the bars of the span in time order. Index 0 supplies the opening price and starting
     * position, and the last index supplies the closing price and ending position. Nothing changes
     * unless the list is non-empty and the singleton reports area-count mode.
     */
    public void updateValue(List<HisQuoteData> areaCountDatas) {
        if (areaCountDatas == null || areaCountDatas.size() == 0
                || !EsKLineData.getInstance().isInAreaCountModel()) {
            return;
        }

        Contract contract = EsKLineData.getInstance().getContract();

        if (contract == null) {
            return;
        }

        HisQuoteData startData = areaCountDatas.get(0);
        HisQuoteData endData = areaCountDatas.get(areaCountDatas.size() - 1);
        QuoteBetData quoteBetData = new QuoteBetData(contract);
        String priceRangeValueStr = "";
        String priceRangeRateStr = "";
        String startPrice = "";
        String endPrice = "";
        String holdingRangeValueStr = "";
        String holdingRangeRateStr = "";
        // Seeded from the first bar and widened by the loop, so a one-bar span reports that bar's
        // own high and low.
        double highPrice = startData.getHighPrice();
        double lowPrice = startData.getLowPrice();
        long totalTurnover = 0L;
        float av = 0.0F;
        double totalChangeHands = 0;

        // Example: a first open of 100 and a last close of 103 give a change of 3 and a rate of 3
        // / 100 × 100 = 3.00%. Locale.CHINA fixes '.' as the decimal separator.
        priceRangeValueStr = EsDataApi.formatPrice(contract.getCommodity(),
                endData.getClosePrice() - startData.getOpenPrice());
        priceRangeRateStr = String.format(Locale.CHINA, "%.2f%%",
                ((endData.getClosePrice() - startData.getOpenPrice()) / startData.getOpenPrice() * 100));

        startPrice =
                EsDataApi.formatPrice(contract.getCommodity(), startData.getOpenPrice());

        endPrice = EsDataApi.formatPrice(contract.getCommodity(), endData.getClosePrice());

        BigInteger holdingRangeValue = endData.getPosition().subtract(startData.getPosition());
        holdingRangeValueStr = dealLargeQty(holdingRangeValue.longValue());

        // The divisor is the starting position, but at least 1, so a zero start does not divide by
        // zero. Example: a position going from 1000 to 1200 gives 200 × 1.0 / 1000 × 100 = 20.00%.
        holdingRangeRateStr = String.format(Locale.CHINA, "%.2f%%",
                (endData.getPosition().longValue() - startData.getPosition().longValue())
                        * 1.0 / Math.max(startData.getPosition().longValue(), 1)
                        * 100);


        // Null entries are skipped. Each bar adds its volume to totalTurnover, its volume × close
        // to av for the volume-weighted average, and its turnover rate from getChangeHands.
        for (HisQuoteData data : areaCountDatas) {
            if (data == null) {
                continue;
            }

            highPrice = Math.max(highPrice, data.getHighPrice());
            lowPrice = Math.min(lowPrice, data.getLowPrice());
            totalTurnover += data.getVolume().longValue();
            // Example: volume 10 at close 100 plus volume 30 at close 104 gives av = 1000 + 3120 =
            // 4120 and totalTurnover 40, so the average below is 4120 / 40 = 103.
            av = (float) (av + data.getVolume().longValue() * data.getClosePrice());
            // quoteBetData is built once from the contract, so every bar is divided by the same
            // circulation and last price rather than by values from the bar.
            totalChangeHands += getChangeHands(quoteBetData, data.getVolume().longValue());
        }

        // Float division: when every volume is 0, av is also 0 and the result is NaN instead of an
        // exception.
        String averagePriceStr = EsDataApi.formatPrice(contract.getCommodity(), av / totalTurnover);

        String totalTurnoverStr = dealLargeQty(totalTurnover);

        Commodity commodity = contract.getCommodity();
        String priceAmplitudeValueStr = EsDataApi.formatPrice(commodity,
                highPrice - lowPrice);
        // Amplitude is relative to the span's low. Example: high 110 and low 100 give 10 and 10 /
        // 100 × 100 = 10.00%.
        String priceAmplitudeRateStr = String.format(Locale.CHINA, "%.2f%%",
                (highPrice - lowPrice) / lowPrice * 100);

        // Values follow the title order set in setContract. Row one shows change, open, high,
        // volume and average; row two shows amplitude, close, low, then the contract-specific
        // cells.
        mItemView1.setText(String.format("%s/%s", priceRangeValueStr, priceRangeRateStr));
        mItemView1.setTextColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_white));

        mItemView2.setText(startPrice);
        mItemView3.setText(EsDataApi.formatPrice(contract.getCommodity(), highPrice));
        mItemView4.setText(totalTurnoverStr);
        mItemView5.setText(averagePriceStr);
        mItemView6.setText(String.format("%s/%s", priceAmplitudeValueStr, priceAmplitudeRateStr));
        mItemView7.setText(endPrice);
        mItemView8.setText(EsDataApi.formatPrice(contract.getCommodity(), lowPrice));
        if (contract.isStock()) {
            // The cast applies to av before the multiplication, so the truncated sum is multiplied
            // by 100. Example: av 4120.7 passes 412000 to dealLargeQty.
            mItemView9.setText(dealLargeQty((long) av * 100));
            mItemView10.setText(getChangeHandsStr(totalChangeHands));
        } else {
            // Only this branch recolours the ninth value; for stocks it keeps its current colour.
            mItemView9.setText(String.format("%s/%s", holdingRangeValueStr, holdingRangeRateStr));
            mItemView9.setTextColor(
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_white));
        }
        mItemView7.setTextColor(
                EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_white));
    }

    /**
     * The result is 0 when circulation is 0, and getChangeHandsStr then shows "--". For example,
     * circulation 50 and last price 10 give a divisor of 50 × 10000 / 10 = 50000, so lastQty 500
     * gives 0.01.
     */
    private double getChangeHands(final QuoteBetData quoteBetData, final long lastQty) {
        if (quoteBetData.getCirculation() == 0) {
            return 0;
        } else {
            return (double)
                    lastQty
                    / ((quoteBetData.getCirculation() * 10000) / quoteBetData.getLastPrice());
        }
    }

    /**
     * 大数量按语言缩写为万、亿或 M、B
     */
    private String dealLargeQty(long totalQty) {
        // The sign is stripped here and added back at the end, so the abbreviation rules only see
        // a non-negative amount. Example: -1,500,000 with language type 2 becomes "-1.50M".
        int isNegative = 1;
        String result = "";
        if (totalQty < 0) {
            isNegative = -1;
            totalQty *= -1;
        }
        int languageType = EsDataApi.getLanguageType();
        BigDecimal readData = new BigDecimal(totalQty);
        // With language type 2, values up to 1,000,000 print in full. Larger values are divided
        // and rounded half-up (mode 4) to two decimals: 1,500,000 gives "1.50M" and 2,500,000,000
        // gives "2.50B".
        if (languageType == 2) {
            BigDecimal compareM = new BigDecimal("1000000.0");
            BigDecimal compareB = new BigDecimal("1000000000.0");
            if (readData.compareTo(compareM) <= 0 || readData.compareTo(compareM) == 0) {
                result = readData.toString();
            } else {
                if (readData.compareTo(compareB) < 0) {
                    result = readData.divide(compareM, 2, 4).toString() + "M";
                } else {
                    result = readData.divide(compareB, 2, 4).toString() + "B";
                }
            }
        } else {
            // Other language types print values below 100,000 in full. Below 100,000,000, values
            // are divided by 10,000 with no decimals, so 123,456 gives "12" plus 萬 for type 1 or 万
            // otherwise. Larger values are divided by 100,000,000 to two decimals, so 250,000,000
            // gives "2.50" plus 億 or 亿.
            BigDecimal compareWan = new BigDecimal("10000");
            BigDecimal compareBai = new BigDecimal("100000");
            BigDecimal compareYi = new BigDecimal("100000000");
            if (readData.compareTo(compareBai) < 0) {
                result = String.valueOf(totalQty);
            } else {
                if (readData.compareTo(compareYi) < 0) {
                    result = readData.divide(compareWan, 0, 4).toString();
                    if (languageType == 1) {
                        result += "萬";
                    } else {
                        result += "万";
                    }
                } else {
                    result = readData.divide(compareYi, 2, 4).toString();
                    if (languageType == 1) {
                        result += "億";
                    } else {
                        result += "亿";
                    }
                }
            }
        }
        if (isNegative == -1) {
            result = "-" + result;
        }
        return result;
    }

    /**
     * Formats the summed turnover fraction × 100 with two decimals in the default locale, so
     * 0.0123 gives "1.23%". Exactly zero, which includes every contract with circulation 0, shows
     * "--".
     */
    private String getChangeHandsStr(double changeHands) {
        if (changeHands == 0) {
            return "--";
        }

        return String.format(Locale.getDefault(), "%.2f" + "%%", changeHands * 100);
    }
}
