/*
 * Wraps one contract and its quote snapshot and turns the raw snapshot fields into numbers and
 * display strings for a quote view. setContractData stores the contract and fetches the snapshot
 * through EsDataApi; the getters then read mSnap and mostly turn a missing snapshot or field into
 * 0, BigInteger.ZERO or a dash placeholder instead of failing. The private helpers ending in T
 * return null for an absent value, so each paired getter can pick a numeric default while its
 * string twin shows "--". Quantities go through dealLargeQty for language-dependent abbreviation,
 * and prices go through price2String, which formats with the contract's commodity.
 */
package com.zenbenia.data.bean.quote;

import com.zenbenia.data.api.EsDataApi;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 合约行情数据类
 */
public class QuoteBetData implements Cloneable{
    /**
     * These three values match what priceUpOrDown returns from its BigDecimal comparison of the
     * price change against zero.
     */
    public static final int PRICE_UP = 1;
    public static final int PRICE_NO_CHANGE = 0;
    public static final int PRICE_DOWN = -1;

    /**
     * Supplies commodity settings such as tick, trade dot and price denominator, and type flags
     * such as future/option, arbitrage and foreign; assigned only in setContractData.
     */
    private Contract mContract;
    /**
     * Source of every quote field, fetched from EsDataApi when the contract is set; null until
     * then, and most getters check it first.
     */
    private QuoteBetDataSnap mSnap;

    public QuoteBetData() {
    }

    /**
     * A null contract is ignored by setContractData, which leaves both fields null.
     */
    public QuoteBetData(Contract contract) {

        setContractData(contract);
    }

    /**
     * The implied flag decides which snapshot price is the shown bid, so the bid price and the
     * implied marker in getBuyPriceString always agree.
     */
    private Double getBuyPriceT() {
        if (mSnap == null) {
            return null;
        }
        if (isBuyPriceImplied()) {
            return mSnap.getImpliedBuyPrice();
        } else {
            return mSnap.getBuyPrice();
        }
    }

    /**
     * Falls back to 1.0 without a contract, so getAveragePrice divides turnover by plain volume in
     * that case.
     */
    private double getDot() {
        if (mContract != null){
            return mContract.getCommodity().getTradeDot();
        }else {
            return 1.0;
        }
    }

    private Double getHighPriceT() {
        // A future or option with no volume yields null, so the string getters show "--" instead
        // of 0. A missing snapshot yields null for any contract.
        if (mSnap == null || (isTotalQtyZero() && isFutureOrOption())) {
            return null;
        }
        return mSnap.getHighPrice();
    }

    /**
     * The no-volume check runs before the snapshot check: a future or option with no trades yields
     * null ("--"), while another contract type with no snapshot yields 0.0 and is formatted as a
     * real zero price.
     */
    private Double getLastPriceT() {
        if (isTotalQtyZero() && isFutureOrOption()) {
            return null;
        }
        if (mSnap == null) {
            return 0.0;
        }
        return mSnap.getLastPrice();
    }

    private BigInteger getLastQtyT() {
        if (mSnap == null || (isTotalQtyZero() && isFutureOrOption())) {
            return null;
        }
        return mSnap.getLastQty();
    }

    private Double getLowPriceT() {
        if (mSnap == null || (isTotalQtyZero() && isFutureOrOption())) {
            return null;
        }
        return mSnap.getLowPrice();
    }

    /**
     * Unlike high, low and last, there is no zero-volume check, so an open price still shows when
     * nothing has traded.
     */
    private Double getOpenPriceT() {
        if (mSnap == null) {
            return null;
        }
        return mSnap.getOpenPrice();
    }

    private Double getSellPriceT() {
        if (mSnap == null) {
            return null;
        }
        if (isSellPriceImplied()) {
            return mSnap.getImpliedSellPrice();
        } else {
            return mSnap.getSellPrice();
        }
    }

    /**
     * Not used by the shown methods; getTickPrice reads the commodity itself and has no
     * null-contract fallback.
     */
    private double getTick() {
        if (mContract != null){
            return mContract.getCommodity().getPriceTick();
        }else {
            return 1.0;
        }
    }

    private boolean isFutureOrOption() {
        if (mContract == null) {
            return false;
        }
        return mContract.isFutureOrOption();
    }

    // preType: 1 昨收, 2 昨结, 3 开盘
    public double calculateDiffPrice(int preType, double price) {
        double prePrice = 0;
        if (preType == 1) {
            prePrice = getPreClosingPrice();
        } else if (preType == 2) {
            prePrice = getPreSettlePrice();
        } else if (preType == 3) {
            prePrice = getOpenPrice();
        }
        if (mContract == null) return 0;
        // The difference is taken only when the contract allows negative prices or both prices are
        // positive, so a missing last price of 0 gives 0 rather than minus the reference. Example:
        // price 105, previous settle 100 with preType 2 gives 5.
        if (mContract.isPriceBelowZero() || (price > 0 && prePrice > 0)) {
            return price - prePrice;
        }
        return 0;
    }

    /**
     * super.clone makes a shallow copy, so the clone shares the same Contract and snapshot objects
     * as this instance.
     */
    @Override
    public Object clone() {
        QuoteBetData quoteBetData;

        try {
            quoteBetData = (QuoteBetData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            quoteBetData = null;
        }

        return quoteBetData;
    }

    public String dealLargeQty(Double qty) {
        if (qty == null) {
            return "--";
        }
        // Values above 10000 are cut to a whole number by longValue and go through the BigInteger
        // path; smaller ones round through %.0f. Example: 12345.6 becomes 12345, which prints as
        // "12345" in every language because it is under each abbreviation threshold.
        if (qty > 10000d) {
            return dealLargeQty(BigInteger.valueOf(qty.longValue()));
        } else {
            return String.format(Locale.getDefault(), "%.0f", qty);
        }
    }

    public String dealLargeQty(BigInteger qty) {
        if (qty == null) {
            return "--";
        }
        // 按语言类型处理大数: 2 英文, 1 繁体, 其他 简体
        int type = EsDataApi.getLanguageType();
        // Two decimals for the millions, billions and 亿 outputs; the 万 output divides with scale 0
        // instead.
        int scale = 2;
        BigDecimal bd = new BigDecimal(qty);

        if (type == 2) {
            BigDecimal right = new BigDecimal("1000000.0");
            BigDecimal left = new BigDecimal("1000000000.0");

            // The bounds are strict at one million, so exactly 1,000,000 prints in full. Example:
            // 2,345,678 / 1,000,000 rounds half up to "2.35M".
            if (bd.compareTo(right) > 0 && bd.compareTo(left) < 0) {
                BigDecimal value = bd.divide(right, scale, BigDecimal.ROUND_HALF_UP);
                return value.toString() + "M";
            } else if (bd.compareTo(left) >= 0) {
                BigDecimal value = bd.divide(left, scale, BigDecimal.ROUND_HALF_UP);
                return value.toString() + "B";
            } else {
                return bd.toString();
            }
        } else if (type == 1) {
            BigDecimal left = new BigDecimal("10000");
            BigDecimal center = new BigDecimal("10000000");
            BigDecimal right = new BigDecimal("100000000");

            // Values under ten million print unchanged, so the 万 form only covers 10,000,000 up to
            // 99,999,999.
            if (bd.compareTo(center) < 0) {
                return qty.toString();
            }

            // Example: 12,345,678 / 10,000 is 1234.5678, rounded with scale 0 to "1235萬";
            // 123,456,789 / 100,000,000 gives "1.23億".
            if (bd.compareTo(right) < 0) {
                BigDecimal value = bd.divide(left, 0, BigDecimal.ROUND_HALF_UP);
                return value.toString() + "萬";
            } else {
                BigDecimal value = bd.divide(right, scale, BigDecimal.ROUND_HALF_UP);
                return value.toString() + "億";
            }

        } else {

            BigDecimal left = new BigDecimal("10000");
            BigDecimal center = new BigDecimal("10000000");
            BigDecimal right = new BigDecimal("100000000");

            if (bd.compareTo(center) < 0) {
                return qty.toString();
            }

            // Same thresholds as the traditional branch with simplified characters: 12,345,678
            // gives "1235万" and 123,456,789 gives "1.23亿".
            if (bd.compareTo(right) < 0) {
                BigDecimal value = bd.divide(left, 0, BigDecimal.ROUND_HALF_UP);
                return value.toString() + "万";
            } else {
                BigDecimal value = bd.divide(right, scale, BigDecimal.ROUND_HALF_UP);
                return value.toString() + "亿";
            }
        }
    }

    /**
     * Returns the change in open interest, or zero when there is no contract, the contract is a
     * cloud arbitrage contract, a future or option has no volume, or either position field is
     * missing.
     */
    public BigInteger getAddPositionQty() {
        if (mContract == null || mContract.isCloudArbitrageContract()) {
            return BigInteger.ZERO;
        }
        if (mSnap == null || (isTotalQtyZero() && isFutureOrOption())) {
            return BigInteger.ZERO;
        }
        BigInteger position = mSnap.getPosition();
        if (position == null) {
            return BigInteger.ZERO;
        }
        BigInteger prePositionQty = mSnap.getPrePositionQty();
        if (prePositionQty == null) {
            return BigInteger.ZERO;
        }
        return position.subtract(prePositionQty);
    }

    public String getAddPositionQtyPercentageString() {
        BigInteger addPositionQty = getAddPositionQty();
        // A real zero change and a missing value both show "--" because getAddPositionQty maps
        // both to zero.
        if (addPositionQty.equals(BigInteger.ZERO)) {
            return "--";
        }
        double preQty = getPrePositionQty().doubleValue();
        double value = 0;
        // The tiny threshold guards the division; with no previous position the result is "0.00%".
        // Example: a change of 50 on 1000 previous gives "5.00%".
        if (preQty > Math.pow(10,-10)) {
            value = addPositionQty.doubleValue() / preQty * 100;
        }
        return String.format(Locale.getDefault(), "%.2f%%", value);
    }

    public String getAddPositionQtyStr() {
        BigInteger addPositionQty = getAddPositionQty();
        if (addPositionQty.equals(BigInteger.ZERO)) {
            return "--";
        }
        return dealLargeQty(addPositionQty);
    }

    public String getAmplitudeString() {
        // isTotalQtyZero is also true when mSnap is null, so this check makes the mSnap access
        // below safe.
        if (isTotalQtyZero()) {
            return "0";
        }
        Double preSettlePrice = mSnap.getPreSettlePrice();
        if (preSettlePrice == null) {
            return "0";
        }
        double value = 0;
        // Example: high 110, low 100, previous settle 100 gives (10 / 100) * 100, printed as
        // "10.00".
        if (Math.abs(preSettlePrice) > Math.pow(10, -10)) {
            value = (getHighPrice() - getLowPrice()) / preSettlePrice * 100;
        }
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    public double getAveragePrice() {
        if (mSnap == null) {
            return 0;
        }
        Double averagePrice = mSnap.getAveragePrice();
        // A snapshot average of 0 counts as missing, so the value is then derived from turnover
        // over volume times trade dot. Example: turnover 500000, volume 10, dot 10 gives 5000.
        if (averagePrice != null && averagePrice != 0) {
            return averagePrice;
        }
        double turover = getTotalTurnover();
        BigInteger b_vol = getTotalQty();
        long vol = b_vol != null ? b_vol.longValue() : 0;
        double dVol = vol * getDot();
        if (dVol != 0) {
            averagePrice = turover / dVol;
        } else {
            averagePrice = 0.0;
        }
        return averagePrice;
    }

    public String getAveragePriceString() {
        // Stocks always show "--"; this dereferences mContract, so a contract must be set first.
        if (mContract.isStock()) {
            return "--";
        }
        return price2String(getAveragePrice());
    }

    /**
     * Missing bid and ask both count as 0; when both are 0 on a non-arbitrage contract, the open
     * price is returned in place of the bid.
     */
    public double getBuyPrice() {
        Double buyPrice = getBuyPriceT();
        if (buyPrice == null) {
            buyPrice = 0.0;
        }

        Double sellPrice = getSellPriceT();
        if (sellPrice == null) {
            sellPrice = 0.0;
        }

        if (buyPrice == 0 && !mContract.isArbitrageContract() && sellPrice == 0) {
            return getOpenPrice();
        }
        return buyPrice;
    }

    public String getBuyPriceString() {
        Double buyPrice = getBuyPriceT();
        if (buyPrice == null) {
            return "--";
        }

        String buyPriceString = price2String(buyPrice);

        // A leading "*" marks a bid that comes from the implied price.
        if (isBuyPriceImplied()) {
            buyPriceString = "*" + buyPriceString;
        }

        return buyPriceString;
    }

    public BigInteger getBuyQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger buyQty = mSnap.getBuyQty();
        if (buyQty == null) {
            buyQty = BigInteger.ZERO;
        }
        // When the implied-quantity flag is set, an implied bid price means the implied quantity
        // alone is the depth; otherwise it is added to the direct quantity. Example: direct 5 and
        // implied 3 gives 3 with an implied price and 8 without.
        if (isBuyQtyImplied()) {
            BigInteger impliedBuyQty = getImpliedBuyQty();
            if (isBuyPriceImplied()) {
                buyQty = impliedBuyQty;
            } else {
                buyQty = buyQty.add(impliedBuyQty);
            }
        }
        return buyQty;
    }

    public String getBuyQtyStr() {
        if (mSnap == null) {
            return "--";
        }
        BigInteger buyQty = mSnap.getBuyQty();
        // Reads the raw snapshot quantity, so a negative or missing value shows "--" even when
        // getBuyQty would still return a number.
        if (buyQty == null || buyQty.compareTo(BigInteger.ZERO) < 0) {
            return "--";
        }

        if (isBuyQtyImplied()) {
            BigInteger impliedBuyQty = getImpliedBuyQty();
            if (isBuyPriceImplied()) {
                return "*" + dealLargeQty(impliedBuyQty);
            } else {
                return "*" + dealLargeQty(buyQty.add(impliedBuyQty));
            }
        } else {
            return dealLargeQty(buyQty);
        }
    }

    public double getCapitalization() {
        if (mSnap == null) {
            return 0;
        }
        Double capitalization = mSnap.getCapitalization();
        return capitalization == null ? 0 : capitalization;
    }

    public String getCapitalizationString() {
        if (mSnap == null) {
            return "--";
        }
        Double capitalization = mSnap.getCapitalization();
        return capitalization == null ? "--" : dealLargeQty(capitalization);
    }

    public double getCirculation() {
        if (mSnap == null) {
            return 0;
        }
        Double circulation = mSnap.getCirculation();
        return circulation == null ? 0 : circulation;
    }

    public double getClosingPrice() {
        if (mSnap == null) {
            return 0;
        }
        Double closingPrice = mSnap.getClosingPrice();
        return closingPrice == null ? 0 : closingPrice;
    }

    public String getClosingPriceStr() {
        return price2String(getClosingPrice());
    }

    public String getDelagateRatioString() {
        if (isTotalQtyZero()) {
            return "0";
        }
        BigInteger buyQty = getTotalBuyQty();
        BigInteger sellQty = getTotalSellQty();
        double value = 0;
        // The ratio (buy - sell) / (buy + sell) lies between -1 and 1. Example: total buy 300 and
        // total sell 100 give 200 / 400, printed as "0.50".
        double div = buyQty.doubleValue() + sellQty.doubleValue();
        if (div > Math.pow(10, -10)) {
            value = (buyQty.doubleValue() - sellQty.doubleValue()) / div;
        }
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    public double getDelta() {
        if (mSnap == null) {
            return 0;
        }
        Double delta = mSnap.getDelta();
        return delta == null ? 0 : delta;
    }

    public String getDeltaString() {
        // Greek strings use the four-dash placeholder and need a snapshot with a timestamp, which
        // is what isValid checks.
        if (!isValid()) {
            return "----";
        }
        if (mSnap == null) {
            return "----";
        }
        Double delta = mSnap.getDelta();
        if (delta != null) {
            DecimalFormat format = new DecimalFormat("#0.0000");
            return format.format(delta);
        } else {
            return "----";
        }
    }

    /**
     * Uses getLastPrice, which is 0 for a future or option with no volume, so calculateDiffPrice
     * then returns 0 for a positive reference.
     */
    public double getDiffPrice(int preType) {
        double lastPrice = getLastPrice();
        return calculateDiffPrice(preType, lastPrice);
    }

    public double getGamma() {
        if (mSnap == null) {
            return 0;
        }
        Double gamma = mSnap.getGamma();
        return gamma == null ? 0 : gamma;
    }

    public String getGammaString() {
        if (!isValid()) {
            return "----";
        }
        if (mSnap == null) {
            return "----";
        }
        Double delta = mSnap.getGamma();
        if (delta != null) {
            DecimalFormat format = new DecimalFormat("#0.0000");
            return format.format(delta);
        } else {
            return "----";
        }
    }

    public double getHighPrice() {
        Double highPrice = getHighPriceT();
        if (highPrice == null) {
            return 0;
        } else {
            return highPrice;
        }
    }

    /**
     * Passes the nullable value so a missing high shows "--", while getHighPrice returns 0 for the
     * same case.
     */
    public String getHighPriceString() {
        return price2String(getHighPriceT());
    }

    public double getHisHighPrice() {
        if (mSnap == null) {
            return 0;
        }
        Double hisHighPrice = mSnap.getHisHighPrice();
        return hisHighPrice == null ? 0 : hisHighPrice;
    }

    public String getHisHighPriceStr() {
        if (mSnap == null) {
            return "--";
        }
        Double hisHighPrice = mSnap.getHisHighPrice();
        return price2String(hisHighPrice);
    }

    public double getHisLowPrice() {
        if (mSnap == null) {
            return 0;
        }
        Double hisLowPrice = mSnap.getHisLowPrice();
        return hisLowPrice == null ? 0 : hisLowPrice;
    }

    public String getHisLowPriceStr() {
        if (mSnap == null) {
            return "--";
        }
        Double hisLowPrice = mSnap.getHisLowPrice();
        return price2String(hisLowPrice);
    }

    public double getImpliedBuyPrice() {
        if (mSnap == null) {
            return 0;
        }
        Double impliedBuyPrice = mSnap.getImpliedBuyPrice();
        return impliedBuyPrice == null ? 0 : impliedBuyPrice;
    }

    public BigInteger getImpliedBuyQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger impliedBuyQty = mSnap.getImpliedBuyQty();
        return impliedBuyQty == null ? BigInteger.ZERO : impliedBuyQty;
    }

    public double getImpliedSellPrice() {
        if (mSnap == null) {
            return 0;
        }
        Double impliedSellPrice = mSnap.getImpliedSellPrice();
        return impliedSellPrice == null ? 0 : impliedSellPrice;
    }

    public BigInteger getImpliedSellQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger impliedSellQty = mSnap.getImpliedSellQty();
        return impliedSellQty == null ? BigInteger.ZERO : impliedSellQty;
    }

    public BigInteger getInnerQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger innerQty = mSnap.getInnerQty();
        return innerQty == null ? BigInteger.ZERO : innerQty;
    }

    public double getIntrinsicValue() {
        if (mSnap == null) {
            return 0;
        }
        Double IntrinsicValue = mSnap.getIntrinsicValue();
        return IntrinsicValue == null ? 0 : IntrinsicValue;
    }

    /**
     * An intrinsic value of exactly 0 cannot be told apart from a missing one here, so both print
     * "--".
     */
    public String getIntrinsicValueString() {
        if (mSnap == null) {
            return "--";
        }
        double value = getIntrinsicValue();
        if (value == 0) {
            return "--";
        }
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    public double getLastPrice() {
        Double lastPrice = getLastPriceT();
        if (lastPrice == null) {
            return 0;
        }
        return lastPrice;
    }

    public String getLastPriceString() {
        return price2String(getLastPriceT());
    }

    public BigInteger getLastQty() {
        BigInteger lastQty = getLastQtyT();
        return lastQty == null ? BigInteger.ZERO : lastQty;
    }

    public String getLastQtyStr() {
        BigInteger lastQty = getLastQtyT();
        return dealLargeQty(lastQty);
    }

    /**
     * A missing snapshot or limit yields 0, which isPriceValid and limitLowUpOrDown read as no
     * limit.
     */
    public double getLimitDownPrice() {
        // A missing snapshot or limit yields 0, which isPriceValid and limitLowUpOrDown read
        // as no limit.
        Double downPrice = mSnap == null ? null : mSnap.getLimitDownPrice();
        if (downPrice == null) {
            return 0;
        } else {
            return downPrice;
        }
    }

    public String getLimitDownPriceString() {
        return price2String(getLimitDownPrice());
    }

    public double getLimitUpPrice() {
        // A missing snapshot or limit yields 0, which isPriceValid and limitHighUpOrDown read
        // as no limit.
        Double upPrice = mSnap == null ? null : mSnap.getLimitUpPrice();
        if (upPrice == null) {
            return 0;
        } else {
            return upPrice;
        }
    }

    public String getLimitUpPriceString() {
        return price2String(getLimitUpPrice());
    }

    public double getLowPrice() {
        Double lowPrice = getLowPriceT();
        if (lowPrice == null) {
            return 0;
        } else {
            return lowPrice;
        }
    }

    public String getLowPriceString() {
        return price2String(getLowPriceT());
    }

    /**
     * Unlike getAddPositionQty, this has no arbitrage or zero-volume exclusions; a missing field
     * counts as zero. Example: position 1200 and previous 1000 give 200.
     */
    public BigInteger getMusukuraQty() {
        BigInteger currentPosition = getPosition();
        BigInteger prePositionQty = getPrePositionQty();
        return currentPosition.subtract(prePositionQty);
    }

    public String getMusukuraRatioString() {
        BigInteger musukura = getMusukuraQty();
        // With no previous position, the ratio is fixed at "0.00%" to avoid dividing by zero.
        // Example: 200 on 1000 gives "20.00%".
        if (getPrePositionQty().compareTo(BigInteger.ZERO) == 0) {
            return String.format(Locale.getDefault(), "%.2f%%", 0.00);
        }

        double ratio = ((musukura.doubleValue() / getPrePositionQty().doubleValue()) * 100.0);
        return String.format(Locale.getDefault(), "%.2f%%", ratio);
    }

    public double getOpenPrice() {
        Double openPrice = getOpenPriceT();
        if (openPrice == null) {
            return 0;
        }
        return openPrice;
    }

    public String getOpenPriceString() {
        return price2String(getOpenPriceT());
    }

    public double getOreticalPrice() {
        if (mSnap == null) {
            return 0;
        }
        Double oreticalPrice = mSnap.getOreticalPrice();
        return oreticalPrice == null ? 0 : oreticalPrice;
    }

    /**
     * Shows two decimals, and "--" for a missing snapshot or a theoretical price of exactly 0.
     */
    public String getOreticalPriceString() {
        if (mSnap == null) {
            return "--";
        }
        double value = getOreticalPrice();
        if (value == 0) {
            return "--";
        }
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    public BigInteger getOutQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger outQty = mSnap.getOutQty();
        return outQty == null ? BigInteger.ZERO : outQty;
    }

    public BigInteger getPosition() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger position = mSnap.getPosition();
        return position == null ? BigInteger.ZERO : position;
    }

    public String getPositionStr() {
        if (mSnap == null) {
            return "--";
        }
        BigInteger position = mSnap.getPosition();
        return dealLargeQty(position);
    }

    public double getPreClosingPrice() {
        if (mSnap == null) {
            return 0;
        }
        Double preClosingPrice = mSnap.getPreClosingPrice();
        return preClosingPrice == null ? 0 : preClosingPrice;
    }

    public String getPreClosingPriceString() {
        if (mSnap == null) {
            return "--";
        }
        return price2String(mSnap.getPreClosingPrice());
    }

    public BigInteger getPrePositionQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger prePositionQty = mSnap.getPrePositionQty();
        return prePositionQty == null ? BigInteger.ZERO : prePositionQty;
    }

    public String getPrePositionQtyString() {
        if (mSnap == null) {
            return "--";
        }
        BigInteger prePositionQty = mSnap.getPrePositionQty();
        return dealLargeQty(prePositionQty);
    }

    public double getPreSettlePrice() {
        if (mSnap == null) {
            return 0;
        }
        Double preSettlePrice = mSnap.getPreSettlePrice();
        return preSettlePrice == null ? 0 : preSettlePrice;
    }

    public String getPreSettlePriceString() {
        if (mSnap == null) {
            return "--";
        }
        return price2String(mSnap.getPreSettlePrice());
    }

    /**
     * Divides by the absolute reference so the sign follows the move even for negative prices.
     * Example: last 102 over previous close 100 gives 2.0; last -5 over reference -10 on a
     * contract that allows negative prices gives (5 * 100) / 10 = 50.
     */
    public double getPriceChangePercent(int preType) {
        double lastPrice = getLastPrice();
        double prePrice = 0;
        if (preType == 1) {
            prePrice = getPreClosingPrice();
        } else if (preType == 2) {
            prePrice = getPreSettlePrice();
        } else if (preType == 3) {
            prePrice = getOpenPrice();
        }
        if (prePrice == 0) {
            return 0;
        }
        // Dereferences mContract, unlike calculateDiffPrice, which returns 0 without a contract.
        if (mContract.isPriceBelowZero() || (lastPrice > 0 && prePrice > 0)) {
            return ((lastPrice - prePrice) * 100.0) / Math.abs(prePrice);
        }
        return 0;
    }

    public String getPriceChangePercentageString(int preType) {
        double value = getPriceChangePercent(preType);
        // A zero change prints as "0" with no percent sign or decimals; any other value gets two
        // decimals and "%".
        if (value == 0) {
            return "0";
        }
        return String.format(Locale.getDefault(), "%.2f%%", value);
    }

    public String getPriceChangeString(int preType) {
        return price2String(getDiffPrice(preType));
    }

    public double getRatio() {
        if (mSnap == null) {
            return 0;
        }
        Double ratio = mSnap.getRatio();
        return ratio == null ? 0 : ratio;
    }

    public double getRho() {
        if (mSnap == null) {
            return 0;
        }
        Double rho = mSnap.getRho();
        return rho == null ? 0 : rho;
    }

    public String getRhoString() {
        if (!isValid()) {
            return "----";
        }
        DecimalFormat format = new DecimalFormat("#0.0000");
        return format.format(getRho());
    }

    /**
     * Mirror of getBuyPrice: with no bid and no ask on a non-arbitrage contract, the open price is
     * returned.
     */
    public double getSellPrice() {
        Double sellPrice = getSellPriceT();
        if (sellPrice == null) {
            sellPrice = 0.0;
        }

        Double buyPrice = getBuyPriceT();
        if (buyPrice == null) {
            buyPrice = 0.0;
        }

        if (sellPrice == 0 && !mContract.isArbitrageContract() && buyPrice == 0) {
            return getOpenPrice();
        }
        return sellPrice;
    }

    public String getSellPriceString() {
        Double sellPrice = getSellPriceT();
        if (sellPrice == null) {
            return "--";
        }
        String sellPriceString = price2String(sellPrice);

        if (isSellPriceImplied()) {
            sellPriceString = "*" + sellPriceString;
        }
        return sellPriceString;
    }

    public BigInteger getSellQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger sellQty = mSnap.getSellQty();
        if (sellQty == null) {
            sellQty = BigInteger.ZERO;
        }
        // Same implied-depth rule as getBuyQty: an implied ask price uses the implied quantity
        // alone, otherwise the two are summed.
        if (isSellQtyImplied()) {
            BigInteger impliedSellQty = getImpliedSellQty();
            if (isSellPriceImplied()) {
                sellQty = impliedSellQty;
            } else {
                sellQty = sellQty.add(impliedSellQty);
            }
        }
        return sellQty;
    }

    public String getSellQtyStr() {
        if (mSnap == null) {
            return "--";
        }
        BigInteger sellQty = mSnap.getSellQty();
        if (sellQty == null || sellQty.compareTo(BigInteger.ZERO) < 0) {
            return "--";
        }

        if (isSellQtyImplied()) {
            BigInteger impliedSellQty = getImpliedSellQty();
            if (isSellPriceImplied()) {
                return "*" + dealLargeQty(impliedSellQty);
            } else {
                return "*" + dealLargeQty(sellQty.add(impliedSellQty));
            }
        } else {
            return dealLargeQty(sellQty);
        }
    }

    public double getSettlePrice() {
        if (mSnap == null) {
            return 0;
        }
        Double settlePrice = mSnap.getSettlePrice();
        return settlePrice == null ? 0 : settlePrice;
    }

    public String getSettlePriceString() {
        if (mSnap == null) {
            return "--";
        }
        return price2String(mSnap.getSettlePrice());
    }

    /**
     * @return 成交量与持仓量之比
     */
    public String getSpeculateString() {
        if (mSnap == null) {
            return "--";
        }
        BigInteger totalQty = mSnap.getTotalQty();
        // A zero or missing volume shows "--"; a position of zero or below gives "0.00". Example:
        // volume 2000 over position 1000 gives "2.00".
        if (totalQty == null || totalQty.compareTo(BigInteger.ZERO) == 0) {
            return "--";
        }
        BigInteger position = this.mSnap.getPosition();
        if (position == null) {
            return "--";
        }

        double value = 0;
        double positionValue = position.doubleValue();

        if (positionValue > Math.pow(10, -10)) {
            value = totalQty.doubleValue() / positionValue;
        }
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    public double getTheta() {
        if (mSnap == null) {
            return 0;
        }
        Double theta = mSnap.getTheta();
        return theta == null ? 0 : theta;
    }

    public String getThetaString() {
        if (!isValid()) {
            return "----";
        }
        DecimalFormat format = new DecimalFormat("#0.0000");
        return format.format(getTheta());
    }

    /**
     * A price denominator of 0 gives 1.0, a denominator of 1 gives the numerator, and any other
     * value gives the commodity price tick; needs a contract.
     */
    public double getTickPrice() {
        if (mContract.getCommodity().getPriceDeno() == 0) {
            return 1.0;
        } else if (mContract.getCommodity().getPriceDeno() == 1) {
            return mContract.getCommodity().getPriceNume();
        } else {
            return mContract.getCommodity().getPriceTick();
        }
    }

    /**
     * Returns the snapshot timestamp as stored, which can be null even when the snapshot exists.
     */
    public BigInteger getTimeStamp() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        return mSnap.getTimestamp();
    }

    public String getTimeValueString() {
        // Missing theoretical or intrinsic values count as 0, so the difference still prints with
        // two decimals.
        double timeValue = getOreticalPrice() - getIntrinsicValue();
        return String.format(Locale.getDefault(), "%.2f", timeValue);
    }

    public BigInteger getTotalBuyQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger totalBuyQty = mSnap.getTotalBuyQty();
        return totalBuyQty == null ? BigInteger.ZERO : totalBuyQty;
    }

    public String getTotalBuyQtyStr() {
        if (mSnap == null) {
            return "--";
        }
        // Contracts that do not carry total quantities show "--" even when the snapshot has a
        // value.
        if (!mContract.ownTotalQty()) {
            return "--";
        }
        BigInteger totalBuyQty = mSnap.getTotalBuyQty();
        return dealLargeQty(totalBuyQty);
    }

    public BigInteger getTotalQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger totalQty = mSnap.getTotalQty();
        return totalQty == null ? BigInteger.ZERO : totalQty;
    }

    public String getTotalQtyStr() {
        if (mSnap == null) {
            return "--";
        }
        BigInteger totalQty = mSnap.getTotalQty();
        return dealLargeQty(totalQty);
    }

    public BigInteger getTotalSellQty() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger totalSellQty = mSnap.getTotalSellQty();
        return totalSellQty == null ? BigInteger.ZERO : totalSellQty;
    }

    public String getTotalSellQtyStr() {
        if (mSnap == null) {
            return "--";
        }
        if (!mContract.ownTotalQty()) {
            return "--";
        }
        BigInteger totalSellQty = mSnap.getTotalSellQty();
        return dealLargeQty(totalSellQty);
    }

    public double getTotalTurnover() {
        // Returns 0 for no volume, which also covers a null snapshot before mSnap is read.
        if (isTotalQtyZero()) {
            return 0;
        }
        Double turnover = mSnap.getTotalTurnover();
        return turnover == null ? 0 : turnover;
    }

    public String getTotalTurnoverStr() {
        if (mSnap == null) {
            return "--";
        }
        Double turnover = mSnap.getTotalTurnover();
        return dealLargeQty(turnover);
    }

    public Date getTradeDate() {
        if (mSnap == null) {
            // A missing snapshot or timestamp gives the epoch date, new Date(0).
            return new Date(0);
        }
        BigInteger timestamp = mSnap.getTimestamp();
        if (timestamp != null) {
            return new Date(timestamp.longValue() / 1000000000L);
        } else {
            return new Date(0);
        }
    }

    public BigInteger getTradeDay() {
        if (mSnap == null) {
            return BigInteger.ZERO;
        }
        BigInteger tradeDay = mSnap.getTradeDay();
        return tradeDay == null ? BigInteger.ZERO : tradeDay;
    }

    public double getTrend() {
        // Measures the move from open to last against the day's range. Example: last 105, open
        // 100, high 110, low 100 gives 5 / 10 = 0.5.
        if (mSnap == null || (isTotalQtyZero() && isFutureOrOption())) {
            return 0;
        }
        Double highPrice = mSnap.getHighPrice();
        Double lowPrice = mSnap.getLowPrice();
        if (highPrice == null || lowPrice == null) {
            return 0.0;
        }

        double diff = highPrice - lowPrice;
        // A range at or below the tiny threshold returns 0 and avoids a near-zero division.
        if (diff <= Math.pow(10, -10)) {
            return 0.0;
        }
        return (getLastPrice() - getOpenPrice()) / diff;
    }

    public String getTrendString() {
        double value = getTrend();
        // A trend of exactly 0 shows "--", so a flat move looks the same as missing data.
        if (value == 0) {
            return "--";
        }
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    public double getVega() {
        if (mSnap == null) {
            return 0;
        }
        Double vega = mSnap.getVega();
        return vega == null ? 0 : vega;
    }

    public String getVegaString() {
        if (!isValid()) {
            return "----";
        }
        DecimalFormat format = new DecimalFormat("#0.0000");
        return format.format(getVega());
    }

    public String getVolatilityString() {
        if (!isValid()) {
            return "----";
        }
        if (mSnap == null) {
            return "----";
        }
        // The ratio is shown as a percentage. Example: 0.2534 prints as "25.34%".
        Double ratio = mSnap.getRatio();
        if (ratio != null) {
            ratio = ratio * 100;
            return String.format(Locale.getDefault(), "%.2f%%", ratio);
        } else {
            return "----";
        }
    }

    public boolean isBuyPriceImplied() {
        if (mSnap == null) {
            return false;
        }
        return mSnap.isImpBuyPrice();
    }

    public boolean isBuyQtyImplied() {
        if (mSnap == null) {
            return false;
        }
        return mSnap.isImpBuyQty();
    }

    public boolean isPriceValid(double price) {
        // Foreign contracts skip the limit check entirely.
        if (mContract.isForeignContract()) {
            return true;
        }
        double dUpPrice = getLimitUpPrice();
        double dDownPrice = getLimitDownPrice();

        // A limit of 0 turns off that side of the check. Example: up 110 and down 90 reject 111
        // and 89 but accept 100.
        return !(dUpPrice > 0.0 && price > dUpPrice) && !(dDownPrice > 0.0 && price < dDownPrice);
    }

    public boolean isSellPriceImplied() {
        if (mSnap == null) {
            return false;
        }
        return mSnap.isImpSellPrice();
    }

    public boolean isSellQtyImplied() {
        if (mSnap == null) {
            return false;
        }
        return mSnap.isImpSellQty();
    }

    /**
     * A missing snapshot, a missing volume and a volume of zero all count as no trading, and many
     * getters use this to pick their placeholder.
     */
    public boolean isTotalQtyZero() {
        if (mSnap == null) {
            return true;
        }
        BigInteger totalQty = mSnap.getTotalQty();
        if (totalQty == null || totalQty.equals(BigInteger.ZERO)) {
            return true;
        }
        return false;
    }

    public boolean isValid() {
        // Needs both a snapshot and its timestamp; the Greek and volatility strings rely on it.
        return mSnap != null && mSnap.getTimestamp() != null;
    }

    /**
     * @return 1     设有涨停价
     * 0     未设涨停价
     */
    public int limitHighUpOrDown() {
        // Returns 1 whenever a positive up limit exists, matching PRICE_UP; a missing limit reads
        // as 0.
        double prePrice = getLimitUpPrice();
        if (prePrice > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * @return -1    设有跌停价
     * 0     未设跌停价
     */
    public int limitLowUpOrDown() {
        // Returns -1 whenever a positive down limit exists, matching PRICE_DOWN.
        double prePrice = getLimitDownPrice();
        if (prePrice > 0) {
            return -1;
        } else {
            return 0;
        }
    }

    public String price2String(double price) {
        // Formats through EsDataApi with the contract's commodity, so a contract must be set
        // before any price string is built.
        return EsDataApi.formatPrice(mContract.getCommodity(), price, false);
    }

    public String price2String(Double price) {
        // Null prices show "--"; this overload is where the nullable helpers produce their
        // placeholder.
        if (price == null) {
            return "--";
        }

        return price2String(price.doubleValue());
    }

    public int priceUpOrDown(int preType) {
        double prePrice = getDiffPrice(preType);
        // new BigDecimal(double) keeps the exact binary value, so any tiny nonzero difference
        // gives 1 or -1 rather than 0.
        return new BigDecimal(prePrice).compareTo(BigDecimal.ZERO);
    }

    public void setContractData(Contract contract) {
        // A null argument is ignored and keeps the previous contract and snapshot.
        if (contract == null) {
            return;
        }
        mContract = contract;
        // The snapshot is assigned only here, so the getters see the object fetched at the most
        // recent call.
        mSnap = EsDataApi.getBetData(contract);
    }
}
