package com.zenbenia.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.option.EsOpConOperate;
import com.zenbenia.ui.bean.option.EsOpProfitLoassData;
import com.zenbenia.ui.dm.option.EsOpTacticData;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The option strategy screen's numbers: a series in the quote cache with a target price and two
 * strikes, a tactic chosen from the list, and the legs, P/L curve, break-even and max loss that
 * come out of it, and the orders of its legs that the screen's open button sends.
 */
@RunWith(RobolectricTestRunner.class)
public class EsOptionStrategyProfitTest {

    private static final String SERIES = "XOP|O|M|2409";
    /** The trade stand-in's account the strategy orders with. */
    private static final String USER = "10004";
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
    public void theBullishStrategyFromTheTQuoteShowsItsBreakEvenAndMaxLossAndSendsItsOrder() throws Exception {
        RightTestHost.startConnected("ZCE|O|SR|2705C5800");
        RightTestHost.tradeLogin(USER, "555555");
        try {
            EsOptionFragment options = EsOptionAdapterTest.openOptions();
            assertNotNull(RightTestHost.await(() -> {
                EsOptionAdapterTest.idle();
                return ((EsOptionRecyclerView) options.getView().findViewById(R.id.es_option_recyclerview))
                        .getAdapter().getItemCount() == 9 ? true : null;
            }));
            // the strategy button lists the strategies; the first is Bullish
            options.getView().findViewById(R.id.toolbar_right_second).performClick();
            EsOptionAdapterTest.idle();
            Dialog strategies = ShadowDialog.getLatestDialog();
            // the window takes the focus once shown: the list builds its cells then
            strategies.onWindowFocusChanged(true);
            ((ViewGroup) strategies.findViewById(R.id.es_tatic_list_dialog_gl_strategy)).getChildAt(0).performClick();
            EsOptionStrategyActivity screen = Robolectric.buildActivity(EsOptionStrategyActivity.class,
                    shadowOf(EsOptionAdapterTest.sMain).getNextStartedActivity()).setup().get();

            // one leg: the call bought at its ask; the P/L crosses zero at strike + premium and
            // loses at most the premium times the multiplier (10)
            EsOpTacticData data = EsOpTacticData.getInstance(app);
            EsOpConOperate leg = RightTestHost.await(() -> data.getOpConOperates().size() == 1
                    && data.getOpPLDrawData().isValid() ? data.getOpConOperates().get(0) : null);
            assertNotNull(leg);
            assertEquals(leg.getStrikePrice() + leg.getMoney(), Double.parseDouble(((TextView) screen.findViewById(
                    R.id.es_option_strategy_balance_first_number)).getText().toString()), 1e-9);
            assertEquals(-leg.getMoney() * 10, Double.parseDouble(((TextView) screen.findViewById(
                    R.id.es_option_strategy_max_loss_number)).getText().toString()), 1e-9);

            ((EditText) screen.findViewById(R.id.es_option_strategy_qty_edit)).setText("1");
            screen.findViewById(R.id.es_option_strategy_open_position).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.es_dialog_confirm) != null) {
                confirm.findViewById(R.id.es_dialog_confirm).performClick();
            }
            // the trade stand-in takes the order and answers it
            assertNotNull(RightTestHost.await(() -> {
                for (OrderData order : EsDataApi.getOrderData("ESTAR", USER, "T1", false, "")) {
                    if (order.getContractNo().equals(leg.getContractNo()) && order.getDirect() == 'B') {
                        return order;
                    }
                }
                return null;
            }));
        } finally {
            EsDataApi.tradeLogout("T1", "ESTAR", USER);
            TradeTestSupport.logout();
        }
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
}
