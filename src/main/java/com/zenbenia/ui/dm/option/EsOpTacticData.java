/*
 * Keeps, as one shared instance, an option strategy being built: a selected option series, one
 * tactic from a fixed list, and the one or two legs derived from them, each with a contract,
 * strike, payoff code and premium. Choosing a series or a tactic rebuilds the legs from the strike
 * pairs around the target contract's last price. It also moves quote subscriptions from the old
 * contracts to the new ones, recomputes everything through updateDataInfo and posts an
 * EsEventMessage. After registerListener, quote events for the target or any leg contract rerun
 * that chain on the main thread. getOpProfitLossData turns the stored results into display
 * strings.
 */
package com.zenbenia.ui.dm.option;

import android.content.Context;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.bean.option.EsOpConOperate;
import com.zenbenia.ui.bean.option.EsOpKeyPrice;
import com.zenbenia.ui.bean.option.EsOpPLDrawData;
import com.zenbenia.ui.bean.option.EsOpProfitLoassData;
import com.zenbenia.ui.bean.option.EsOpTactic;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsOpTacticData {
    /**
     * Current series. It starts as an empty OptionSeries, and setOpSeries reads its target
     * contract before replacing it so that the old quote can be unsubscribed.
     */
    private OptionSeries mOpSeries;
    /**
     * Selected tactic. Its condition and operate codes decide how many legs are built and from
     * which contract pair.
     */
    private EsOpTactic mOpTactic;
    /**
     * Fixed list filled once by initTactic. Positions passed to setOpTactic(int) and
     * initOpTacticSeries index this list, not tactic IDs.
     */
    private final ArrayList<EsOpTactic> mOpTactics;
    /**
     * Legs of the current strategy, replaced as a whole by setOpConOperates.
     * getOpConOperatesByTactic yields zero, one or two entries, ordered by strike when there are
     * two.
     */
    private ArrayList<EsOpConOperate> mOpConOperates;

    /**
     * Break-even prices found by getKeyPrices and read by getMaxMinLossProfit and
     * getOpProfitLossData.
     */
    private final EsOpKeyPrice mOpKeyPrice;

    /**
     * Plot range, profit bounds and validity flag. setOpSeries marks it invalid, and
     * getMaxMinLossProfit marks it valid again once legs exist.
     */
    private final EsOpPLDrawData mEsOpPLDrawData;

    private static EsOpTacticData instance;

    /**
     * Lazily creates the single instance under the class lock. The context from the first call is
     * kept for the instance's lifetime, and contexts passed later are ignored.
     */
    public synchronized static EsOpTacticData getInstance(Context context) {
        if (instance == null) {
            instance = new EsOpTacticData(context);
        }
        return instance;
    }

    private final Context mContext;

    /**
     * EventBus rejects registering the same subscriber twice, so the check lets callers invoke
     * this repeatedly; quoteEvent receives nothing until this has run.
     */
    public void registerListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Skips unregistering when not registered, so repeated calls do not throw.
     */
    public void unRegisterListener() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * position must be a valid index into the tactic list, because get throws otherwise. A null
     * series returns before any state changes.
     */
    public void initOpTacticSeries(int position, OptionSeries series) {
        EsOpTactic tactic = mOpTactics.get(position);
        if (tactic == null || series == null) {
            return;
        }

        mOpTactic = tactic;
        setOpSeries(series);
    }

    /**
     * series and its target contract must not be null. The old target is unsubscribed before the
     * new one is subscribed.
     */
    public void setOpSeries(OptionSeries series) {
        if (mOpSeries.getTargetContract() != null) {
            EsDataApi.unSubQuote(mOpSeries.getTargetContract().getContractNo());
        }

        EsDataApi.subQuote(series.getTargetContract().getContractNo());

        mOpSeries = series;
        mEsOpPLDrawData.setValid(false);

        // Passing an empty list first unsubscribes the old legs and notifies with no legs. The
        // next call then finds nothing left to unsubscribe and only subscribes the new legs.
        setOpConOperates(new ArrayList<EsOpConOperate>());
        setOpConOperates(getOpConOperatesByTactic(mOpSeries, mOpTactic));
    }

    /**
     * Compares by tactic ID, so selecting a tactic with the current ID changes nothing, not even a
     * rebuild of the legs.
     */
    public void setOpTactic(EsOpTactic tactic) {
        if (tactic.getTacticID() != mOpTactic.getTacticID()) {
            mOpTactic = tactic;
            setOpConOperates(getOpConOperatesByTactic(mOpSeries, mOpTactic));
        }
    }

    public void setOpTactic(int position) {
        if (position < mOpTactics.size()) {
            setOpTactic(mOpTactics.get(position));
        }
    }

    /**
     * Swaps one leg to another contract and strike, moving the quote subscription with it; an
     * index past the leg list is ignored. Recalculation and notification happen only when subQuote
     * returns 0. Otherwise the leg keeps the new contract with its old premium and crossings.
     */
    public void changeStrikePrice(int operateIndex, String tacticCon, String strikePrice) {
        if (operateIndex < mOpConOperates.size()) {
            EsOpConOperate operate = mOpConOperates.get(operateIndex);
            EsDataApi.unSubQuote(operate.getContractNo());
            operate.setContractNo(tacticCon);
            // Strikes containing a plus sign go through EsDataApi.formatOrderPrice with the new
            // contract. Others are parsed directly, so a non-numeric strike throws
            // NumberFormatException.
            operate.setStrikePrice(strikePrice.contains("+")
                    ? EsDataApi.formatOrderPrice(EsDataApi.getContract(tacticCon),
                    strikePrice) : Double.valueOf(strikePrice));

            if (EsDataApi.subQuote(operate.getContractNo()) == 0) {
                updateDataInfo();
                notifyListener();
            }
        }
    }

    /**
     * Returns an empty result when there are no legs, and null when the first leg's contract has
     * no quote. Amounts are the per-unit bounds from getMaxMinLossProfit times the trade dot, so a
     * maxLoss of -5 with TradeDot 10 becomes -50.00 before formatting.
     */
    public EsOpProfitLoassData getOpProfitLossData() {
        EsOpProfitLoassData data = new EsOpProfitLoassData();

        if (mOpConOperates.size() <=0 ){
            return data;
        }

        Contract mQuoteContract =
                EsDataApi.getQuoteContract(mOpConOperates.get(0).getContractNo());

        if (mQuoteContract == null) {
            return null;
        }

        // Scaling uses the first leg's commodity, while formatting uses the series commodity.
        double TradeDot = mQuoteContract.getCommodity().getTradeDot();
        Commodity commodity = mOpSeries.getCommodity();


        // With PLType 2 both bounds are shown as numbers: each is scaled, rounded and formatted
        // the same way.
        if (mOpTactic.getPLType() == 2) {
            // Going through String.valueOf keeps the short decimal text of the double, so 0.1
            // stays 0.1 rather than the long binary expansion new BigDecimal(0.1) would hold.
            BigDecimal maxProfit = new BigDecimal(String.valueOf(mEsOpPLDrawData.getMaxProfit()));
            BigDecimal maxLoss = new BigDecimal(String.valueOf(mEsOpPLDrawData.getMaxLoss()));

            maxProfit = maxProfit.multiply(new BigDecimal(String.valueOf(TradeDot)));
            maxLoss = maxLoss.multiply(new BigDecimal(String.valueOf(TradeDot)));

            // Half-up to two places: 12.345 becomes 12.35 and -0.005 becomes -0.01.
            maxProfit = maxProfit.setScale(2, RoundingMode.HALF_UP);
            maxLoss = maxLoss.setScale(2, RoundingMode.HALF_UP);

            if (null != commodity) {
                data.setMaxProfit(EsDataApi.formatPrice(commodity, maxProfit.doubleValue()));
                data.setMaxLoss(EsDataApi.formatPrice(commodity, maxLoss.doubleValue()));
            } else {
                data.setMaxProfit(maxProfit.toString());
                data.setMaxLoss(maxLoss.toString());
            }

        } else if (mOpTactic.getPLType() == 0) {
            // PLType 0 shows only the loss bound as a number; the profit text is the
            // unlimited-profit string.
            BigDecimal maxLoss = new BigDecimal(String.valueOf(mEsOpPLDrawData.getMaxLoss()));

            maxLoss = maxLoss.multiply(new BigDecimal(String.valueOf(TradeDot)));
            maxLoss = maxLoss.setScale(2, RoundingMode.HALF_UP);

            if (null != commodity) {
                data.setMaxLoss(EsDataApi.formatPrice(commodity, maxLoss.doubleValue()));
            } else {
                data.setMaxLoss(maxLoss.toString());
            }
            data.setMaxProfit(mContext.getString(R.string.es_option_tactic_profit_unlimit));

        } else if (mOpTactic.getPLType() == 1) {

            // Here the profit is scaled but not rounded to two decimals. The loss text reuses the
            // es_option_tactic_profit_unlimit resource.
            BigDecimal maxProfit = new BigDecimal(String.valueOf(mEsOpPLDrawData.getMaxProfit()));
            maxProfit = maxProfit.multiply(new BigDecimal(String.valueOf(TradeDot)));
            if (null != commodity) {
                data.setMaxProfit(EsDataApi.formatPrice(commodity, maxProfit.doubleValue()));
            } else {
                data.setMaxProfit(maxProfit.toString());
            }

            data.setMaxLoss(mContext.getString(R.string.es_option_tactic_profit_unlimit));
        }

        // Break-even prices are listed in the order getKeyPrices stored them, as raw BigDecimal
        // text when the series has no commodity.
        for (int i = 0; i < mOpKeyPrice.getZeroPrices().size(); i++) {
            if (null == commodity) {
                data.addBalancePrice(String.valueOf(mOpKeyPrice.getZeroPrices().get(i)));
            } else {
                data.addBalancePrice(EsDataApi.formatPrice(commodity, mOpKeyPrice.getZeroPrices().get(i).doubleValue()));
            }

        }
        return data;
    }

    /**
     * Runs once from getInstance. It starts with an empty series and tactic so the setters can
     * read them before any real selection, then builds the tactic list.
     */
    private EsOpTacticData(Context context) {
        this.mContext = context;
        mOpSeries = new OptionSeries();
        mOpTactics = new ArrayList<>(12);
        mOpConOperates = new ArrayList<>(2);
        mOpTactic = new EsOpTactic();

        mOpKeyPrice = new EsOpKeyPrice();

        mEsOpPLDrawData = new EsOpPLDrawData();
        initTactic();
    }

    /**
     * Premium for a leg. Operate codes 2, 4 and 6 take the buy price, codes 1, 3 and 5 take the
     * sell price, and any other code gives 0. Returns 0 when the contract has no quote.
     */
    private Double getOpContractMoney(String pContractNo, int pOpTacticOpCon) {
        Contract contract = EsDataApi.getQuoteContract(pContractNo);
        Double money = 0.0;
        if (null == contract) {
            return money;
        }

        QuoteBetData quoteBetData = new QuoteBetData(contract);

        if (pOpTacticOpCon == 4
                || pOpTacticOpCon == 6
                || pOpTacticOpCon == 2) {
            money = quoteBetData.getBuyPrice();
        } else if (pOpTacticOpCon == 3
                || pOpTacticOpCon == 5
                || pOpTacticOpCon == 1) {
            money = quoteBetData.getSellPrice();
        }

        /* Without any price, fall back to the previous settlement price. */
        if (0 == money && quoteBetData.getLastPrice() == 0) {
            money = quoteBetData.getPreSettlePrice();
        }
        return money;
    }

    public EsOpTactic getOpTactic() {
        return mOpTactic;
    }

    public ArrayList<EsOpTactic> getOpTactics() {
        return mOpTactics;
    }

    /**
     * The order matters: getKeyPrices computes payoff from the premiums just refreshed, and
     * getMaxMinLossProfit reads the break-even prices getKeyPrices stored.
     */
    public void updateDataInfo() {
        updateOpConMoney();
        getKeyPrices();
        getMaxMinLossProfit();
    }

    /**
     * A zero or null premium leaves the previous money untouched and sets the no-price text
     * instead. A usable price clears that text.
     */
    private void updateOpConMoney() {
        for (EsOpConOperate operate : mOpConOperates) {
            Double price =
                    getOpContractMoney(operate.getContractNo(), operate.getTacticOperate());
            if (price == null || price == 0) {
                operate.setErrorText(mContext.getString(R.string.es_option_tactic_no_price));
            } else {
                operate.setMoney(price);
                operate.setErrorText("");
            }
        }
    }

    public OptionSeries getOpSeries() {
        return mOpSeries;
    }

    public EsOpKeyPrice getOpKeyPrice() {
        return mOpKeyPrice;
    }

    public EsOpPLDrawData getOpPLDrawData() {
        return mEsOpPLDrawData;
    }

    /**
     * Finds where the summed payoff crosses zero. Sorted strikes fill slots 1..n of a work array,
     * and slots 0 and n+1 get padding points 100 ticks outside. Payoff is then evaluated at n+2
     * points, and each of the n+1 segments is checked for a crossing by linear interpolation.
     */
    private void getKeyPrices() {
        if (mOpConOperates.size() <= 0) {
            return;
        }

        // Ten slots, so this holds up to eight strikes plus the two padding points.
        double keyPrices[] = new double[10];
        int index = 0;
        for (; index < mOpConOperates.size(); index++) {
            keyPrices[index + 1] = mOpConOperates.get(index).getStrikePrice();
        }

        // Sorts only slots 1 to index inclusive, leaving slot 0 and the end slot free for the
        // padding.
        sort(keyPrices, 1, index);

        short pricePrec = mOpSeries.getTargetContract().getCommodity().getPricePrec();
        // The tick is 10 to the power of minus pricePrec. pricePrec 2 gives 0.01, so the padding
        // is 1.00 on each side; pricePrec -1 gives a tick of 10.
        double tick = pricePrec < 0 ? Math.pow(10, -pricePrec) : Math.pow(0.1, pricePrec);

        keyPrices[0] = keyPrices[1] - 100 * tick;

        keyPrices[index + 1] = keyPrices[index] + 100 * tick;

        BigDecimal[] lossArray = new BigDecimal[10];

        for (int i = 0; i < index + 2; i++) {
            lossArray[i] = getLossAndProfit(keyPrices[i]);
        }
        mOpKeyPrice.clearZeroPrice();

        for (int i = 0; i < index + 1; i++) {
            // Skips segments that are flat at zero or whose end prices are equal.
            // BigDecimal.equals also compares scale, so a difference such as 0.0 fails the equals
            // test and is caught by the double comparison.
            if ((lossArray[i].equals(BigDecimal.ZERO)
                    && lossArray[i + 1].equals(BigDecimal.ZERO))
                    || BigDecimal.valueOf(keyPrices[i + 1])
                    .subtract(BigDecimal.valueOf(keyPrices[i])).equals(BigDecimal.ZERO)
                    || BigDecimal.valueOf(keyPrices[i + 1]).doubleValue()
                    - BigDecimal.valueOf(keyPrices[i]).doubleValue() == 0) {
                continue;
            }

            // k1 is the segment's slope: payoff change per unit of price.
            BigDecimal k1 = lossArray[i + 1].subtract(lossArray[i])
                    .divide(BigDecimal.valueOf(keyPrices[i + 1])
                            .subtract(BigDecimal.valueOf(keyPrices[i])));

            if (k1.equals(BigDecimal.ZERO) || k1.doubleValue() == 0) {
                continue;
            }

            // k2 is where the line through the segment's right end reaches zero, x - y/k1.
            // Example: one code-3 leg at strike 100 with premium 5 and tick 0.01 gives points 99,
            // 100, 101 with payoff -5, -5, -4. The first segment is flat and skipped; the second
            // has slope 1, so k2 = 101 - (-4)/1 = 105.
            BigDecimal k2 = BigDecimal.valueOf(keyPrices[i + 1])
                    .subtract(lossArray[i + 1].divide(k1));

            BigDecimal multiplication = lossArray[i].multiply(lossArray[i + 1]);

            // compareTo below 1 means the product is zero or negative: the payoff changes sign or
            // touches zero within the segment, so the crossing lies inside it.
            if (multiplication.compareTo(BigDecimal.ZERO) < 1) {
                mOpKeyPrice.addZeroPrice(k2);
                mOpKeyPrice.addZeroCount();
            } else if (!multiplication.equals(BigDecimal.ZERO) &&
                    (i == 0 && k2.compareTo(BigDecimal.valueOf(keyPrices[i + 1])) < 0
                            || (i == index
                            && k2.compareTo(BigDecimal.valueOf(keyPrices[i])) > 0))) {
                // Ends of the same sign still count on the outermost segments when the crossing
                // lies outward: left of the lowest strike on the first segment, or right of the
                // highest on the last. The 105 in the example above is added this way, with
                // product 20 and i equal to index.
                mOpKeyPrice.addZeroPrice(k2);
                mOpKeyPrice.addZeroCount();
            }

            // Negative crossings are discarded. A single one is cleared, and when there are two
            // and the first is negative, the second moves to slot 0. This check runs after every
            // segment, not once at the end.
            if (mOpKeyPrice.getZeroCount() == 1
                    && mOpKeyPrice.getZeroPrices().get(0).compareTo(BigDecimal.ZERO) < 0) {

                mOpKeyPrice.setZeroCount(0);
                mOpKeyPrice.getZeroPrices().clear();

            } else if (mOpKeyPrice.getZeroCount() == 2
                    && mOpKeyPrice.getZeroPrices().get(0).compareTo(BigDecimal.ZERO) < 0) {

                mOpKeyPrice.getZeroPrices().set(0, mOpKeyPrice.getZeroPrices().get(1));
                mOpKeyPrice.getZeroPrices().remove(1);
                mOpKeyPrice.setZeroCount(1);
            }
        }
    }

    /**
     * Fills the draw data: a price range to plot, the highest and lowest payoff at the strikes as
     * max profit and loss, and symmetric vertical bounds. With one leg it needs at least one
     * break-even price from getKeyPrices, because get(0) throws when there is none.
     */
    private void getMaxMinLossProfit() {
        if (mOpConOperates.size() <= 0) {
            return;
        }

        double tmpMax = Double.MAX_VALUE;
        double tmpMin = 0;

        mEsOpPLDrawData.setValid(true);
        double loss;
        double profit;

        // With one leg the range is mirrored around the strike and the first break-even. Strike
        // 100 and break-even 105 give dis 5, so the range starts at 95 and ends at 110.
        if (mOpConOperates.size() == 1) {
            loss = mOpConOperates.get(0).getStrikePrice();
            profit = mOpKeyPrice.getZeroPrices().get(0).doubleValue();
            double dis = Math.abs(mOpConOperates.get(0).getStrikePrice()
                    - mOpKeyPrice.getZeroPrices().get(0).doubleValue());

            if (loss > profit) {
                mEsOpPLDrawData.setStartPrice((profit - dis));
                mEsOpPLDrawData.setEndPrice((loss + dis));
            } else {
                mEsOpPLDrawData.setEndPrice(profit + dis);
                mEsOpPLDrawData.setStartPrice((loss - dis));
            }
        } else {
            tmpMax = Double.MAX_VALUE;
            tmpMin = 0;
            double maxMoneyValue = 0;

            // Despite the names, these tests leave tmpMin holding the largest strike and tmpMax
            // the smallest. maxMoneyValue ends as the highest premium.
            for (int i = 0; i < mOpConOperates.size(); i++) {
                if (!(tmpMin > mOpConOperates.get(i).getStrikePrice())) {
                    tmpMin = mOpConOperates.get(i).getStrikePrice();
                }

                if (!(tmpMax < mOpConOperates.get(i).getStrikePrice())) {
                    tmpMax = mOpConOperates.get(i).getStrikePrice();
                }
                if (!(maxMoneyValue > mOpConOperates.get(i).getMoney())) {
                    maxMoneyValue = mOpConOperates.get(i).getMoney();
                }
            }

            // Break-even prices extend the same largest and smallest values.
            for (int i = 0; i < mOpKeyPrice.getZeroCount(); i++) {

                if (!(tmpMin > mOpKeyPrice.getZeroPrices().get(i).doubleValue())) {
                    tmpMin = mOpKeyPrice.getZeroPrices().get(i).doubleValue();
                }
                if (!(tmpMax < mOpKeyPrice.getZeroPrices().get(i).doubleValue())) {
                    tmpMax = mOpKeyPrice.getZeroPrices().get(i).doubleValue();
                }
            }

            // Widen the drawn range by 300 ticks on both sides
            QuoteBetData bet = new QuoteBetData(mOpSeries.getTargetContract());

            // The range therefore runs from the smallest strike or break-even minus 300 ticks to
            // the largest plus 300 ticks.
            mEsOpPLDrawData.setStartPrice((tmpMax - 300 * bet.getTickPrice()));
            mEsOpPLDrawData.setEndPrice((tmpMin + 300 * bet.getTickPrice()));

        }

        // Payoff is sampled at each strike, where the payoff of codes 3 to 6 bends.
        List<Double> lossAndProfitList = new ArrayList<>(16);

        for (int i = 0; i < mOpConOperates.size(); i++) {
            lossAndProfitList.add(getLossAndProfit(mOpConOperates.get(i).getStrikePrice()).doubleValue());
        }

        double max = -1022.0;
        double min = Double.MAX_VALUE;

        for (int i = 0; i < lossAndProfitList.size(); i++) {
            if (!(max > lossAndProfitList.get(i))) {
                max = lossAndProfitList.get(i);
            }

            if (!(min < lossAndProfitList.get(i))) {
                min = lossAndProfitList.get(i);
            }
        }

        // Max profit and max loss are the highest and lowest payoff at the strikes only;
        // getOpProfitLossData scales them for display. For one code-3 leg at strike 100 with
        // premium 5, both are -5.
        mEsOpPLDrawData.setMaxProfit(max);
        mEsOpPLDrawData.setMaxLoss(min);

        // The range ends join the samples only for the vertical scale. From here max becomes the
        // largest absolute payoff, while min stays the lowest signed one.
        lossAndProfitList.add(getLossAndProfit(mEsOpPLDrawData.getStartPrice()).doubleValue());
        lossAndProfitList.add(getLossAndProfit(mEsOpPLDrawData.getEndPrice()).doubleValue());

        for (int i = 0; i < lossAndProfitList.size(); i++) {
            if (!(max > Math.abs(lossAndProfitList.get(i)))) {
                max = Math.abs(lossAndProfitList.get(i));
            }

            if (!(min < lossAndProfitList.get(i))) {
                min = lossAndProfitList.get(i);
            }
        }

        // Since max is at least the magnitude of min, either branch yields plus and minus 1.5
        // times the largest absolute sample. Continuing the example, samples -5, -5 and 5 give max
        // 5 and min -5; their sum is 0, so the else branch sets 7.5 and -7.5.
        if (Math.abs(max + min) > 0) {
            mEsOpPLDrawData.setMaxDrawProfit(max * 1.5);
            mEsOpPLDrawData.setMaxDrawLoss(-max * 1.5);
        } else {
            mEsOpPLDrawData.setMaxDrawProfit(-min * 1.5);
            mEsOpPLDrawData.setMaxDrawLoss(min * 1.5);
        }

        // The clamp comes after the payoff at the unclamped start price has already been sampled
        // above.
        if (mEsOpPLDrawData.getStartPrice() < 0) {
            mEsOpPLDrawData.setStartPrice(0);
        }
    }

    /**
     * Sums the per-unit payoff across all legs at one price of the target. Codes 1 and 2 are
     * linear, codes 3 to 6 bend at the strike, and an unknown code adds 0. BigDecimal arithmetic
     * keeps sums such as 0.1 + 0.2 exact.
     */
    public BigDecimal getLossAndProfit(double keyPrice) {

        BigDecimal accrual = BigDecimal.ZERO;

        for (int i = 0; i < mOpConOperates.size(); i++) {
            BigDecimal intermediateValue = BigDecimal.ZERO;
            EsOpConOperate conOperate = mOpConOperates.get(i);
            switch (conOperate.getTacticOperate()) {
                // Code 1 gains as price rises above the money: price 105 with money 100 gives 5.
                // Code 2 is its mirror.
                case 1:
                    intermediateValue = BigDecimal.valueOf(keyPrice)
                            .subtract(BigDecimal.valueOf(conOperate.getMoney()));
                    break;

                case 2:
                    intermediateValue = BigDecimal.valueOf(conOperate.getMoney())
                            .subtract(BigDecimal.valueOf(keyPrice));
                    break;
                // Code 3 loses the premium below the strike, then gains one for one above it.
                // Strike 100 with premium 5 gives -5 at 90 and 5 at 110.
                case 3:
                    if (keyPrice < conOperate.getStrikePrice()) {
                        intermediateValue = BigDecimal.valueOf(conOperate.getMoney())
                                .multiply(BigDecimal.valueOf(-1));
                    } else {
                        intermediateValue = BigDecimal.valueOf(keyPrice)
                                .subtract(BigDecimal.valueOf(conOperate.getStrikePrice()))
                                .subtract(BigDecimal.valueOf(conOperate.getMoney()));
                    }
                    break;

                // Code 4 mirrors code 3: it keeps the premium below the strike, then loses one for
                // one. Strike 100 with premium 5 gives 5 at 90 and -5 at 110.
                case 4:
                    if (keyPrice < conOperate.getStrikePrice()) {

                        intermediateValue = BigDecimal.valueOf(conOperate.getMoney());

                    } else {
                        intermediateValue = BigDecimal.valueOf(conOperate.getStrikePrice())
                                .add(BigDecimal.valueOf(conOperate.getMoney()))
                                .subtract(BigDecimal.valueOf(keyPrice));
                    }
                    break;
                // Code 5 gains as price falls below the strike and otherwise loses the premium.
                // Strike 100 with premium 5 gives 5 at 90 and -5 at 110.
                case 5:
                    if (keyPrice < conOperate.getStrikePrice()) {
                        intermediateValue = BigDecimal.valueOf(conOperate.getStrikePrice())
                                .subtract(BigDecimal.valueOf(conOperate.getMoney()))
                                .subtract(BigDecimal.valueOf(keyPrice));
                    } else {
                        intermediateValue = BigDecimal.valueOf(conOperate.getMoney())
                                .multiply(BigDecimal.valueOf(-1));
                    }
                    break;

                // Code 6 mirrors code 5 and keeps the premium at or above the strike. Strike 100
                // with premium 5 gives -5 at 90 and 5 at 110.
                case 6:
                    if (keyPrice < conOperate.getStrikePrice()) {
                        intermediateValue = BigDecimal.valueOf(keyPrice)
                                .add(BigDecimal.valueOf(conOperate.getMoney()))
                                .subtract(BigDecimal.valueOf(conOperate.getStrikePrice()));
                    } else {
                        intermediateValue = BigDecimal.valueOf(conOperate.getMoney());
                    }
                    break;
            }

            accrual = accrual.add(intermediateValue);
        }

        return accrual;
    }

    /**
     * A null list is ignored. Otherwise every current leg is unsubscribed before the new legs are
     * subscribed, then data is recomputed and listeners notified, even when the new list is empty.
     */
    private void setOpConOperates(ArrayList<EsOpConOperate> operates) {
        if (operates != null) {
            if (mOpConOperates != null) {
                for (EsOpConOperate conOperate : mOpConOperates) {
                    EsDataApi.unSubQuote(conOperate.getContractNo());
                }
            }
            mOpConOperates = operates;
            for (EsOpConOperate conOperate : mOpConOperates) {
                EsDataApi.subQuote(conOperate.getContractNo());
            }
            updateDataInfo();
            notifyListener();
        }
    }

    public ArrayList<EsOpConOperate> getOpConOperates() {
        return mOpConOperates;
    }

    /**
     * contractNo must not be null; matching is by contract number only.
     */
    private boolean isOpConOperate(String contractNo) {
        for (int i = 0; i < mOpConOperates.size(); i++) {
            if (contractNo.equals(mOpConOperates.get(i).getContractNo())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds legs from the list getLevelOptionPair returns, where entry 1 is the nearest pair and
     * entry 0 the one after it. Condition 0 makes one operate1 leg on the nearest pair, and
     * condition 2 makes two legs on it. Conditions 1 and 3 split operate1 and operate2 across the
     * two pairs in opposite ways. A list of other than two pairs gives an empty result, even for
     * condition 0.
     */
    private ArrayList<EsOpConOperate> getOpConOperatesByTactic(OptionSeries series, EsOpTactic tactic) {
        ArrayList<EsOpConOperate> esConOperates = new ArrayList<>(2);

        List<OptionContractPair> listPair = getLevelOptionPair(series);

        if (listPair != null && listPair.size() == 2) {
            OptionContractPair allLeftPair = listPair.get(0);
            OptionContractPair upperRightPair = listPair.get(1);

            if (tactic.getCondition() == 0) {
                esConOperates.add(getOpConOperateByTactic(upperRightPair, tactic.getOperate1()));
            } else if (tactic.getCondition() == 2) {
                esConOperates.add(getOpConOperateByTactic(upperRightPair, tactic.getOperate2()));

                esConOperates.add(getOpConOperateByTactic(upperRightPair, tactic.getOperate1()));

            } else if (tactic.getCondition() == 3) {
                esConOperates.add(getOpConOperateByTactic(allLeftPair, tactic.getOperate1()));

                esConOperates.add(getOpConOperateByTactic(upperRightPair, tactic.getOperate2()));

            } else if (tactic.getCondition() == 1) {
                esConOperates.add(getOpConOperateByTactic(upperRightPair, tactic.getOperate1()));

                esConOperates.add(getOpConOperateByTactic(allLeftPair, tactic.getOperate2()));
            }

            // Two legs are reordered by ascending strike; on equal strikes the leg built second
            // comes first.
            if (esConOperates.size() == 2) {
                EsOpConOperate tempOperate_0 = esConOperates.get(0);
                EsOpConOperate tempOperate_1 = esConOperates.get(1);

                esConOperates.clear();

                if (tempOperate_0.getStrikePrice() < tempOperate_1.getStrikePrice()) {
                    esConOperates.add(tempOperate_0);
                    esConOperates.add(tempOperate_1);
                } else {
                    esConOperates.add(tempOperate_1);
                    esConOperates.add(tempOperate_0);
                }
            }
        }

        return esConOperates;
    }

    /**
     * A null pair yields a blank leg. Codes 3 and 4 take the pair's first contract and codes 5 and
     * 6 its second; other codes leave the contract number unset.
     */
    private EsOpConOperate getOpConOperateByTactic(OptionContractPair pContractPair,
                                                         int pTacticOpConSeting) {
        EsOpConOperate esConOperate = new EsOpConOperate();

        if (pContractPair == null) {
            return esConOperate;
        }

        esConOperate.setTacticOperate(pTacticOpConSeting);

        String strikePrice = pContractPair.getStrikePrice();

        if (strikePrice.contains("+")) {
            esConOperate.setStrikePrice(
                    EsDataApi.formatOrderPrice(pContractPair.getContract1(), strikePrice));
        } else {
            esConOperate.setStrikePrice(Double.valueOf(pContractPair.getStrikePrice()));
        }

        if (pTacticOpConSeting == 3
                || pTacticOpConSeting == 4) {
            esConOperate.setContractNo(pContractPair.getContract1().getContractNo());

        } else if (pTacticOpConSeting == 5
                || pTacticOpConSeting == 6) {
            esConOperate.setContractNo(pContractPair.getContract2().getContractNo());
        }

        // A zero premium is stored here without error text. The updateDataInfo run that follows
        // through setOpConOperates then flags it.
        Double money = getOpContractMoney(esConOperate.getContractNo(), esConOperate.getTacticOperate());

        if (money == null) {
            esConOperate.setErrorText(mContext.getString(R.string.es_option_tactic_no_price));
        } else {
            esConOperate.setMoney(money);
            esConOperate.setErrorText("");
        }

        return esConOperate;
    }

    /**
     * Picks the pair whose scaled strike is closest at or below the target's last price, and
     * returns the next pair in the list first, then that one. Example: last price 102, multiple 1
     * and pairs at 95, 100 and 105 give differences 7, 2 and -3. 105 is skipped as negative, so
     * index is 1 and the result is [105 pair, 100 pair].
     */
    private ArrayList<OptionContractPair> getLevelOptionPair(OptionSeries opSeries) {
        if (opSeries == null) {
            return null;
        }

        ArrayList<OptionContractPair> optionContractPairs = new ArrayList<>(2);

        if (opSeries.getTargetContract() == null) {
            return null;
        }

        QuoteBetData targetQuoteBet = new QuoteBetData(opSeries.getTargetContract());
        double targetNewPrice = targetQuoteBet.getLastPrice();
        List<OptionContractPair> contractPairs = EsDataApi.getOptionContractPair(opSeries);
        double comparePrice = Double.MAX_VALUE;
        // Stays 65535 when every strike is above the price, so for any shorter pair list both size
        // checks fail and the result is empty.
        int index = 65535;
        for (int i = 0; i < contractPairs.size(); i++) {
            String strikePrice = contractPairs.get(i).getStrikePrice();
            if (strikePrice.contains("+")) {
                strikePrice = String.valueOf(EsDataApi.formatOrderPrice(
                        contractPairs.get(i).getContract1(), strikePrice));
            }

            // The strike is multiplied by the commodity's price multiple before it is compared
            // with the last price.
            double res = targetNewPrice -
                    Double.valueOf(strikePrice) * opSeries.getTargetContract().getCommodity().getPriceMultiple();
            if (res < 0) {
                continue;
            }

            res = Math.abs(res);
            if (res < comparePrice) {
                comparePrice = res;
                index = i;
            }
        }

        // The following pair is added only if one exists, so a nearest pair at the end of the list
        // gives a one-element result.
        if ((index + 1) < contractPairs.size()) {
            optionContractPairs.add(contractPairs.get(index + 1));
        }
        if (index < contractPairs.size()) {
            optionContractPairs.add(contractPairs.get(index));
        }

        return optionContractPairs;
    }

    /**
     * Posts EsEventMessage(3, 28) on the default EventBus after each leg rebuild or recomputation
     * that reaches it.
     */
    private void notifyListener() {
        EventBus.getDefault().post(new EsEventMessage(3, 28));
    }

    //quick sort
    private void sort(double arr[], int s, int l) {
        // In-place quicksort of arr[s..l], both ends inclusive, using arr[s] as the pivot; an
        // empty or one-element range returns at once.
        int i = s, j = l;
        if (i >= j) {
            return;
        }
        double x = arr[i];
        // Hole filling: the pivot's slot starts as the hole, filled alternately from the right by
        // a smaller value and from the left by a larger one until the scans meet, where the pivot
        // is placed.
        while (i < j) {
            while (i < j && x <= arr[j]) {
                j--;
            }
            arr[i] = arr[j];
            while (i < j && x >= arr[i]) {
                i++;
            }
            arr[j] = arr[i];
        }
        arr[i] = x;
        sort(arr, s, i - 1);
        sort(arr, i + 1, l);
    }

    /**
     * Builds the 14 tactics in the order that position arguments index. Operate codes follow
     * getLossAndProfit, condition codes follow getOpConOperatesByTactic, and PLType picks which
     * bound getOpProfitLossData shows as a number.
     */
    private void initTactic() {
        EsOpTactic allLong = new EsOpTactic();
        allLong.setTacticType(0);
        allLong.setTacticID(0);
        allLong.setOperate1(3);
        allLong.setOperate2(0);
        allLong.setCondition(0);
        allLong.setPLType(0);
        allLong.setTacticName(mContext.getString(R.string.es_option_tactic_name_bullish));
        allLong.setTacticIcon(R.drawable.es_option_tactic_bullish);
        allLong.setTacticNightIcon(R.drawable.es_option_tactic_bullish_night);
        allLong.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_bullish));
        mOpTactics.add(allLong);

        EsOpTactic allShort = new EsOpTactic();
        allShort.setTacticType(0);
        allShort.setTacticID(4);
        allShort.setOperate1(5);
        allShort.setOperate2(0);
        allShort.setCondition(0);
        allShort.setPLType(0);
        allShort.setTacticName(mContext.getString(R.string.es_option_tactic_name_bearish));
        allShort.setTacticIcon(R.drawable.es_option_tactic_bearish);
        allShort.setTacticNightIcon(R.drawable.es_option_tactic_bearish_night);
        allShort.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_bearish));
        mOpTactics.add(allShort);

        EsOpTactic dull = new EsOpTactic();
        dull.setTacticType(0);
        dull.setTacticID(5);
        dull.setOperate1(4);

        dull.setOperate2(0);
        dull.setCondition(0);
        dull.setPLType(1);
        dull.setTacticName(mContext.getString(R.string.es_option_tactic_name_not_rise));
        dull.setTacticIcon(R.drawable.es_option_tactic_not_rise);
        dull.setTacticNightIcon(R.drawable.es_option_tactic_not_rise_night);
        dull.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_not_rise));
        mOpTactics.add(dull);

        EsOpTactic transition = new EsOpTactic();
        transition.setTacticType(0);
        transition.setTacticID(1);
        transition.setOperate1(6);
        transition.setOperate2(0);
        transition.setCondition(0);
        transition.setPLType(1);
        transition.setTacticName(mContext.getString(R.string.es_option_tactic_name_not_fall));
        transition.setTacticIcon(R.drawable.es_option_tactic_not_fall);
        transition.setTacticNightIcon(R.drawable.es_option_tactic_not_fall_night);
        transition.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_not_fall));
        mOpTactics.add(transition);

        EsOpTactic dullriseCall = new EsOpTactic();
        dullriseCall.setTacticType(1);
        dullriseCall.setTacticID(2);
        dullriseCall.setOperate1(3);
        dullriseCall.setOperate2(4);
        dullriseCall.setCondition(1);
        dullriseCall.setPLType(2);
        dullriseCall.setTacticName(mContext.getString(R.string.es_option_tactic_name_dull_rise_call));
        dullriseCall.setTacticIcon(R.drawable.es_option_tactic_dull_rise_call);
        dullriseCall.setTacticNightIcon(R.drawable.es_option_tactic_dull_rise_call_night);
        dullriseCall.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_dull_rise_call));
        mOpTactics.add(dullriseCall);

        EsOpTactic dullfallCall = new EsOpTactic();
        dullfallCall.setTacticType(1);
        dullfallCall.setTacticID(6);
        dullfallCall.setOperate1(3);
        dullfallCall.setOperate2(4);
        dullfallCall.setCondition(3);
        dullfallCall.setPLType(2);
        dullfallCall.setTacticName(mContext.getString(R.string.es_option_tactic_name_dull_fall_call));
        dullfallCall.setTacticIcon(R.drawable.es_option_tactic_dull_fall_call);
        dullfallCall.setTacticNightIcon(R.drawable.es_option_tactic_dull_fall_call_night);
        dullfallCall.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_dull_fall_call));
        mOpTactics.add(dullfallCall);

        EsOpTactic dullrisePut = new EsOpTactic();
        dullrisePut.setTacticType(1);
        dullrisePut.setTacticID(3);
        dullrisePut.setOperate1(5);
        dullrisePut.setOperate2(6);
        dullrisePut.setCondition(1);
        dullrisePut.setPLType(2);
        dullrisePut.setTacticName(mContext.getString(R.string.es_option_tactic_name_dull_rise_put));
        dullrisePut.setTacticIcon(R.drawable.es_option_tactic_dull_rise_put);
        dullrisePut.setTacticNightIcon(R.drawable.es_option_tactic_dull_rise_put_night);
        dullrisePut.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_dull_rise_put));
        mOpTactics.add(dullrisePut);

        EsOpTactic dullfallPut = new EsOpTactic();
        dullfallPut.setTacticType(1);
        dullfallPut.setTacticID(7);
        dullfallPut.setOperate1(5);
        dullfallPut.setOperate2(6);
        dullfallPut.setCondition(3);
        dullfallPut.setPLType(2);
        dullfallPut.setTacticName(mContext.getString(R.string.es_option_tactic_name_dull_fall_put));
        dullfallPut.setTacticIcon(R.drawable.es_option_tactic_dull_fall_put);
        dullfallPut.setTacticNightIcon(R.drawable.es_option_tactic_dull_fall_put_night);
        dullfallPut.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_dull_fall_put));
        mOpTactics.add(dullfallPut);

        EsOpTactic max = new EsOpTactic();
        max.setTacticType(1);
        max.setTacticID(10);
        max.setOperate1(3);
        max.setOperate2(5);
        max.setCondition(2);
        max.setPLType(0);
        max.setTacticName(mContext.getString(R.string.es_option_tactic_name_break));
        max.setTacticIcon(R.drawable.es_option_tactic_break);
        max.setTacticNightIcon(R.drawable.es_option_tactic_break_night);
        max.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_break));
        mOpTactics.add(max);

        EsOpTactic min = new EsOpTactic();
        min.setTacticType(1);
        min.setTacticID(8);
        min.setOperate1(4);
        min.setOperate2(6);
        min.setCondition(2);
        min.setPLType(1);
        min.setTacticName(mContext.getString(R.string.es_option_tactic_name_dull));
        min.setTacticIcon(R.drawable.es_option_tactic_dull);
        min.setTacticNightIcon(R.drawable.es_option_tactic_dull_night);
        min.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_dull));
        mOpTactics.add(min);

        EsOpTactic maxStrangle = new EsOpTactic();
        maxStrangle.setTacticType(1);
        maxStrangle.setTacticID(11);
        maxStrangle.setOperate1(3);
        maxStrangle.setOperate2(5);
        maxStrangle.setCondition(3);
        maxStrangle.setPLType(0);
        maxStrangle.setTacticName(mContext.getString(R.string.es_option_tactic_name_break_strangle));
        maxStrangle.setTacticIcon(R.drawable.es_option_tactic_break_strangle);
        maxStrangle.setTacticNightIcon(R.drawable.es_option_tactic_break_strangle_night);
        maxStrangle.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_break_strangle));
        mOpTactics.add(maxStrangle);

        EsOpTactic minStrangle = new EsOpTactic();
        minStrangle.setTacticType(1);
        minStrangle.setTacticID(9);
        minStrangle.setOperate1(4);
        minStrangle.setOperate2(6);
        minStrangle.setCondition(3);
        minStrangle.setPLType(1);
        minStrangle.setTacticName(mContext.getString(R.string.es_option_tactic_name_dull_strangle));
        minStrangle.setTacticIcon(R.drawable.es_option_tactic_dull_strangle);
        minStrangle.setTacticNightIcon(R.drawable.es_option_tactic_dull_strangle_night);
        minStrangle.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_dull_strangle));
        mOpTactics.add(minStrangle);

        EsOpTactic TransitionCS = new EsOpTactic();
        TransitionCS.setTacticType(1);
        TransitionCS.setTacticID(13);
        TransitionCS.setOperate1(5);
        TransitionCS.setOperate2(4);
        // With condition 0 only operate1 is read, so this tactic builds a single code-5 leg.
        TransitionCS.setCondition(0);
        TransitionCS.setPLType(1);
        TransitionCS.setTacticName(mContext.getString(R.string.es_option_tactic_name_transition));
        TransitionCS.setTacticIcon(R.drawable.es_option_tactic_transition);
        TransitionCS.setTacticNightIcon(R.drawable.es_option_tactic_transition_night);
        TransitionCS.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_transition));
        mOpTactics.add(TransitionCS);

        EsOpTactic reversionPS = new EsOpTactic();
        reversionPS.setTacticType(1);
        reversionPS.setTacticID(14);
        reversionPS.setOperate1(3);
        reversionPS.setOperate2(6);
        reversionPS.setCondition(0);
        reversionPS.setPLType(1);
        reversionPS.setTacticName(mContext.getString(R.string.es_option_tactic_name_reversion));
        reversionPS.setTacticIcon(R.drawable.es_option_tactic_reversion);
        reversionPS.setTacticNightIcon(R.drawable.es_option_tactic_reversion_night);
        reversionPS.setIntroduction(mContext.getString(R.string.es_option_tactic_introduction_reversion));
        mOpTactics.add(reversionPS);

    }

    /**
     * Runs on the main thread and acts only on quote events with action 32 that concern the target
     * contract or a leg contract.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        if (event.getAction() == 32) {
            String contractNo = event.getContractNo();

            if( mOpSeries.getTargetContract() != null
                    && (mOpSeries.getTargetContract().getContractNo().equals(contractNo)
                    || isOpConOperate(contractNo))) {
                // With no legs yet, for example when no strike was at or below the target's last
                // price as the series was set, a quote update retries building them and also posts
                // EsEventMessage(3, 55).
                if (mOpConOperates.size() == 0) {
                    setOpConOperates(getOpConOperatesByTactic(mOpSeries, mOpTactic));
                    EventBus.getDefault()
                            .post(new EsEventMessage(3, 55));
                } else {
                    updateDataInfo();
                    notifyListener();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EsEventMessage message) {
    }
}
