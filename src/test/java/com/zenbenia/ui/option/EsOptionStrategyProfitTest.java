package com.zenbenia.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.option.EsOpPLDrawData;
import com.zenbenia.ui.bean.option.EsOpProfitLoassData;
import com.zenbenia.ui.dm.option.EsOpTacticData;
import com.zenbenia.ui.dm.option.EsOptionData;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.utils.EsSPHelper;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The option strategy screen's numbers: a series in the quote cache with a target price and two
 * strikes, a tactic chosen from the list, and the legs, P/L curve, break-even and max loss that
 * come out of it, and the orders of its legs that the screen's open button sends.
 */
@RunWith(RobolectricTestRunner.class)
public class EsOptionStrategyProfitTest {

    private static final String SERIES = "XOP|O|M|2409";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EsDataApi.init(app, "test-app");
    }

    /** A contract of its own commodity in the quote cache, with the given last, bid and ask. */
    private static Contract quoted(String commodityNo, String contractNo, double last, double bid, double ask) {
        QuoteTestContracts.addContract(commodityNo, contractNo);
        Contract contract = EsDataApi.getContract(contractNo);
        QuoteBetSnapshot snap = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(contractNo);
        snap.values.put(4, last);
        snap.values.put(11, BigInteger.valueOf(100));
        snap.values.put(17, bid);
        snap.values.put(19, ask);
        snap.timestamp = BigInteger.valueOf(20240910093000000L);
        return contract;
    }

    private static OptionContractPair pair(String strike, Contract call, Contract put) {
        OptionContractPair pair = new OptionContractPair();
        pair.setStrikePrice(strike);
        pair.setContract1(call);
        pair.setContract2(put);
        return pair;
    }

    @SuppressWarnings("unchecked")
    private static OptionSeries series(Contract target, OptionContractPair... pairs) throws Exception {
        TreeSet<OptionContractPair> set = new TreeSet<>((a, b) ->
                Double.compare(Double.parseDouble(a.getStrikePrice()), Double.parseDouble(b.getStrikePrice())));
        for (OptionContractPair p : pairs) {
            set.add(p);
        }
        Field field = EsQuoteData.class.getDeclaredField("optionPairs");
        field.setAccessible(true);
        ((Map<String, TreeSet<OptionContractPair>>) field.get(EsQuoteData.SingletonHolder.getInstance())).put(SERIES, set);
        OptionSeries series = new OptionSeries();
        series.setSeriesNo(SERIES);
        series.setTargetContract(target);
        return series;
    }

    /** Target at 3050, strikes 3000 and 3100; the 3000 call is offered at 50 and its put at 6. */
    private static OptionSeries quotedSeries() throws Exception {
        Contract target = quoted("XOP|F|M", "XOP|F|M|2409", 3050, 3049, 3051);
        Contract call3000 = quoted("XOP|O|MC3000", "XOP|O|MC3000|2409", 49, 48, 50);
        Contract put3000 = quoted("XOP|O|MP3000", "XOP|O|MP3000|2409", 5, 4, 6);
        Contract call3100 = quoted("XOP|O|MC3100", "XOP|O|MC3100|2409", 10, 9, 11);
        Contract put3100 = quoted("XOP|O|MP3100", "XOP|O|MP3100|2409", 60, 59, 61);
        target.getCommodity().setPriceMultiple(1);
        return series(target, pair("3000", call3000, put3000), pair("3100", call3100, put3100));
    }

    @Test
    public void buyingTheCallBelowThePriceGivesItsBreakEvenAndALimitedLoss() throws Exception {
        OptionSeries series = quotedSeries();

        EsOpTacticData data = EsOpTacticData.getInstance(app);
        // tactic 0 of the list: buy the call at the strike just below the target's price
        data.initOpTacticSeries(0, series);

        assertEquals(1, data.getOpConOperates().size());
        assertEquals("XOP|O|MC3000|2409", data.getOpConOperates().get(0).getContractNo());
        // bought at the ask: 50 paid, so 3100 earns 3100 - 3000 - 50 and anything below 3000 loses 50
        assertEquals(50.0, data.getLossAndProfit(3100).doubleValue(), 1e-9);
        assertEquals(-50.0, data.getLossAndProfit(2900).doubleValue(), 1e-9);

        EsOpPLDrawData draw = data.getOpPLDrawData();
        assertEquals(2950.0, draw.getStartPrice(), 1e-9);
        assertEquals(3100.0, draw.getEndPrice(), 1e-9);

        EsOpProfitLoassData shown = data.getOpProfitLossData();
        assertEquals(1, shown.getBalancesPrices().size());
        assertEquals(3050.0, Double.parseDouble(shown.getBalancesPrices().get(0)), 1e-9);
        // the loss per lot is the premium times the trade dot (10)
        assertEquals(-500.0, Double.parseDouble(shown.getMaxLoss()), 1e-9);
        assertEquals(app.getString(R.string.es_option_tactic_profit_unlimit), shown.getMaxProfit());
    }

    @Test
    public void aStraddleHasTwoBreakEvensAroundItsStrike() throws Exception {
        EsOpTacticData data = EsOpTacticData.getInstance(app);
        data.initOpTacticSeries(0, quotedSeries());
        // tactic 8 of the list: buy the call and the put of the same strike
        data.setOpTactic(8);

        assertEquals(2, data.getOpConOperates().size());
        // 56 paid in all: the P/L is -56 at the strike and crosses zero 56 away on each side
        assertEquals(-56.0, data.getLossAndProfit(3000).doubleValue(), 1e-9);
        EsOpProfitLoassData shown = data.getOpProfitLossData();
        assertEquals(2, shown.getBalancesPrices().size());
        assertEquals(2944.0, Double.parseDouble(shown.getBalancesPrices().get(0)), 1e-9);
        assertEquals(3056.0, Double.parseDouble(shown.getBalancesPrices().get(1)), 1e-9);
        assertEquals(-560.0, Double.parseDouble(shown.getMaxLoss()), 1e-9);
    }

    @Test
    public void aLegWithoutAQuoteContractShowsNothing() throws Exception {
        Contract target = quoted("XOP|F|Y", "XOP|F|Y|2409", 3050, 3049, 3051);
        Contract unknown = new Contract();
        unknown.setContractNo("XOP|O|YC3000|2409");
        OptionSeries series = series(target, pair("3000", unknown, unknown), pair("3100", unknown, unknown));

        EsOpTacticData data = EsOpTacticData.getInstance(app);
        data.initOpTacticSeries(0, series);

        assertNull(data.getOpProfitLossData());
    }

    @Test
    public void theOpenButtonSendsAnOrderForEachLeg() throws Exception {
        TradeTestSupport.start();
        TradeTestAccounts.Recorder trade = TradeTestSupport.login();
        OptionSeries series = quotedSeries();
        EsOptionData.getInstance().setCurrentSeries(series);
        Commodity calls = EsDataApi.getContract("XOP|O|MC3000|2409").getCommodity();
        // decimal prices
        calls.setPriceDeno(1);
        EsDataApi.getContract("XOP|O|MP3000|2409").getCommodity().setPriceDeno(1);
        EsOptionData.getInstance().setCurrentCommodity(calls);
        // the exchange last chosen on the option screens: the strategy screen keeps this series
        EsSPHelper.setDefaultOptionExchange(app, "XOP");
        // the straddle: buy the call and the put of the strike below the target's price
        EsOpTacticData.getInstance(app).initOpTacticSeries(8, series);

        EsOptionStrategyActivity activity = Robolectric.buildActivity(EsOptionStrategyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.es_option_strategy_qty_edit)).setText("2");
        activity.findViewById(R.id.es_option_strategy_open_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the setting lives on in the store of later tests
        EsSPHelper.setDefaultOptionExchange(app, "");

        List<TrdOrderInsertReq> sent = trade.sent(TrdOrderInsertReq.class);
        assertEquals(2, sent.size());
        assertEquals("XOP|O|MC3000|2409", sent.get(0).getContractNo());
        assertEquals("XOP|O|MP3000|2409", sent.get(1).getContractNo());
        // the counter price: each leg is bought at its ask
        assertEquals(50.0, sent.get(0).getOrderPrice(), 1e-9);
        assertEquals(6.0, sent.get(1).getOrderPrice(), 1e-9);
        for (TrdOrderInsertReq order : sent) {
            assertEquals('B', order.getDirect());
            assertEquals('O', order.getOffset());
            assertEquals(2, order.getOrderQty());
        }
    }
}
