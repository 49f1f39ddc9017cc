/*
 * Hosts EsTradeFragment in a bare AppCompatActivity and feeds it frames through the
 * TradeTestAccounts recorder. It then checks list row counts, row text, sent requests and money
 * bar text. setUp registers the test contract, logs in and pushes one 5-lot long position before
 * adding the fragment, so the position list has data from the start. The fragment updates through
 * the main looper, so tests idle it after pushes, often for 300 ms. Some tests replace the
 * fragment after changing data or settings; the long tests connect RightTestHost, open real
 * positions and close them in finally.
 */
package com.zenbenia.ui.trade.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.trade.bean.TrdOrderActionReq;
import com.zenbenia.trade.bean.TrdOrderInsertReq;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListUtil;
import com.zenbenia.ui.trade.order.stop.EsAddStopLPOrderViewModel;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.time.Duration;
import java.util.function.Predicate;

/**
 * The trade page follows the account: its order and match lists and its money bar update from
 * what the server reports; its traditional panel orders what is typed on it.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeFragmentTest {

    /**
     * Recorder that pushes return frames into the app and records the requests the fragment sends.
     */
    private TradeTestAccounts.Recorder mServer;
    /**
     * Host activity for the fragment; positionRowWorksWhileItsStopLossWaits replaces it with a new
     * one.
     */
    private AppCompatActivity mHost;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        TradeTestSupport.contract();
        mServer = TradeTestSupport.login();
        mServer.push(TradeTestAccounts.PUSH_POSITION, TradeTestAccounts.position("C1", "U1", "P1",
                TradeTestSupport.CONTRACT, 'B', 'T', 3450, 5));
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mHost.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new EsTradeFragment()).commitNow();
        // Runs the work the fragment posted while being added, so the tests start from settled
        // lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Order return O1 for C1/U1 on the test contract: buy, open, 2 lots at 3500, with the given
     * state and matched quantity.
     */
    private static TrdOrderRtn order(char state, long matched) {
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo(TradeTestSupport.CONTRACT);
        rtn.setOrderNo("O1");
        rtn.setDirect('B');
        rtn.setOffset('O');
        rtn.setOrderPrice(3500);
        rtn.setOrderQty(BigInteger.valueOf(2));
        rtn.setMatchQty(BigInteger.valueOf(matched));
        rtn.setOrderState(state);
        return rtn;
    }

    /**
     * Row count taken from the list's adapter, so the list needs no layout.
     */
    private int rows(int listId) {
        EsRecyclerView list = mHost.findViewById(listId);
        return list.getAdapter().getItemCount();
    }

    /**
     * Lays the list out, so its rows are made and bound.
     */
    private EsRecyclerView laidOut(int listId) {
        EsRecyclerView list = mHost.findViewById(listId);
        // Forced visible, then laid out at 1080 x 1920, because a list on a hidden tab has no
        // child rows; findViewById on the result then reaches the first bound row.
        list.setVisibility(View.VISIBLE);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void orderAndMatchListsFollowTheReturns() {
        // Counted before the push, so the check below works whatever the list held at the start.
        int orders = rows(R.id.trade_list_order_header);

        // State '4' with 0 matched must add one order row and show as the only working order.
        mServer.push(TradeTestAccounts.PUSH_ORDER, order('4', 0).beanToByte());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(orders + 1, rows(R.id.trade_list_order_header));
        assertEquals(1, rows(R.id.trade_list_put_header));

        // The same order again in state '6' with both lots matched, plus match M1 for it.
        mServer.push(TradeTestAccounts.PUSH_ORDER, order('6', 2).beanToByte());
        mServer.push(TradeTestAccounts.PUSH_MATCH, TradeTestAccounts.match("C1", "U1", "M1", "O1",
                TradeTestSupport.CONTRACT, 'B', 'O', 3500, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // filled: no longer working, and matched
        assertEquals(0, rows(R.id.trade_list_put_header));
        assertEquals(1, rows(R.id.trade_list_match_header));
        // the rows show the contract
        for (int listId : new int[] {R.id.trade_list_order_header, R.id.trade_list_match_header,
                R.id.trade_list_position_header}) {
            // The first row of each list must show text containing 2410 from the test contract.
            TextView contract = laidOut(listId).findViewById(R.id.es_item_position_tv_contract_no);
            assertTrue(contract.getText().toString().contains("2410"));
        }
    }

    @Test
    public void workingOrderIsCancelledFromItsRow() {
        // Turns cancel confirmation off, so the row's cancel button sends at once with no dialog
        // in between.
        EsSettingApi.setTradeCancellationConfirmation(EsSettingApi.CLOSED);
        // the working orders' tab
        mHost.findViewById(R.id.title_view_trade_put).performClick();
        mServer.push(TradeTestAccounts.PUSH_ORDER, order('4', 0).beanToByte());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        laidOut(R.id.trade_list_put_header).findViewById(R.id.es_item_trade_position_item4).performClick();

        // The first cancel request sent must name O1.
        TrdOrderActionReq cancel = mServer.sent(TrdOrderActionReq.class).get(0);
        assertEquals("O1", cancel.getOrderNo());
    }

    /** Reverse on the position's row, its lots cleared, Confirm: a tip, the popup stays open. */
    @Test
    public void reverseWithItsLotsClearedSendsNothing() throws Exception {
        // Waits for the row of the position pushed in setUp; item4 on it opens the reverse popup.
        assertNotNull(RightTestHost.await(() -> rows(R.id.trade_list_position_header) > 0));
        laidOut(R.id.trade_list_position_header).findViewById(R.id.es_item_trade_position_item4).performClick();
        PopupWindow popup = shadowOf(mHost.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.es_count_et)).setText("");

        popup.getContentView().findViewById(R.id.es_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.isShowing());
        assertTrue(mServer.sent(TrdOrderInsertReq.class).isEmpty());
    }

    /** Self hedge on an option position's row, its lots cleared, minus, Confirm: nothing is hedged. */
    @Test
    public void selfHedgeWithItsLotsClearedHedgesNothing() throws Exception {
        // Adds an option contract and a 2-lot position in it, then replaces the fragment so its
        // list is built with both positions.
        QuoteTestContracts.addContract("SHFE|O|RB", "SHFE|O|RB|2410C3500");
        mServer.push(TradeTestAccounts.PUSH_POSITION, TradeTestAccounts.position("C1", "U1", "P2",
                "SHFE|O|RB|2410C3500", 'B', 'T', 50, 2));
        mHost.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new EsTradeFragment()).commitNow();
        // the option's row is the one that shows the button
        View hedge = RightTestHost.await(() -> shown(laidOut(R.id.trade_list_position_header),
                R.id.es_item_trade_position_item1));
        assertNotNull(hedge);
        hedge.performClick();
        PopupWindow popup = shadowOf(mHost.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.es_count_et)).setText("");

        // Minus on the empty lot field, then Confirm; neither may send an order.
        popup.getContentView().findViewById(R.id.es_minus).performClick();
        popup.getContentView().findViewById(R.id.es_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // no lots: a tip, and the popup stays open for them
        assertTrue(popup.isShowing());
        assertTrue(mServer.sent(TrdOrderInsertReq.class).isEmpty());
    }

    /** After the setting "Traditional order": buy, Open, a price typed on its keyboard, Order. */
    @Test
    public void traditionalPanelOrdersThePriceTypedOnItsKeyboard() {
        // Style 2 selects the traditional panel; the finally resets it to CLOSED so later tests
        // get the default.
        EsSettingApi.setTradeOrderStyles(mHost, 2);
        try {
            mHost.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new EsTradeFragment()).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            View panel = mHost.findViewById(R.id.es_trade_tradition_view);
            View screen = mHost.getWindow().getDecorView();
            // The whole window is measured and laid out, so each panel button must have a width
            // above 0.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            for (int id : new int[] {R.id.es_trade_buy_textview, R.id.es_trade_open_textview,
                    R.id.es_trade_order_textview}) {
                assertTrue(panel.findViewById(id).getWidth() > 0);
            }
            // buy is chosen at the start
            assertTrue(panel.findViewById(R.id.es_trade_buy_textview).isSelected());
            panel.findViewById(R.id.es_trade_open_textview).performClick();
            // A touch down on the price field opens a keyboard popup; typing 3, 5, 1, 2 on it must
            // give the price 3512.
            panel.findViewById(R.id.es_trade_price_edittext)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            View keyboard = shadowOf(mHost.getApplication()).getLatestPopupWindow().getContentView();
            for (String key : new String[] {"3", "5", "1", "2"}) {
                key(keyboard, key).performClick();
            }
            ((EsHintEditView) panel.findViewById(R.id.es_trade_hand_amount)).setEditText("2");

            panel.findViewById(R.id.es_trade_order_textview).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The first order sent must be buy, open, at 3512, for 2 lots.
            TrdOrderInsertReq sent = mServer.sent(TrdOrderInsertReq.class).get(0);
            assertEquals('B', sent.getDirect());
            assertEquals('O', sent.getOffset());
            assertEquals(3512, sent.getOrderPrice(), 1e-9);
            assertEquals(2, sent.getOrderQty());
        } finally {
            EsSettingApi.setTradeOrderStyles(mHost, EsSettingApi.CLOSED);
        }
    }

    private static View key(View view, String text) {
        // Matches a TextView whose text equals the key exactly, so 1 does not match 12.
        return find(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static View shown(View view, int id) {
        return find(view, v -> v.getId() == id && v.getVisibility() == View.VISIBLE);
    }

    /** The first view under view, itself included, that passes the test, or null. */
    private static View find(View view, Predicate<View> test) {
        // Pre-order search: the view is tested before its children, and the children in index
        // order.
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void moneyBarShowsTheAccountsMoney() throws InterruptedException {
        // the window shows (the bar's bindings run while it is visible)
        mHost.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Sized to DATA_EX_COUNT. Index 33 goes to the value field and 34 to the available field,
        // as the assertions show; each is printed with two decimals, so 100000 shows as 100000.00.
        double[] dataEx = new double[MoneyData.DATA_EX_COUNT];
        dataEx[33] = 100000;
        dataEx[34] = 75000;
        mServer.push(TradeTestAccounts.PUSH_MONEY, TradeTestAccounts.money("C1", "U1", "", "CNY", dataEx));
        // the bar hears of money on a background thread and refreshes 1.5 s later
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertEquals("100000.00", ((TextView) mHost.findViewById(R.id.es_trade_money_info_bar_value)).getText().toString());
        assertEquals("75000.00", ((TextView) mHost.findViewById(R.id.es_trade_money_info_bar_available)).getText().toString());
    }

    /**
     * From the start, ESTAR 10007 long 1 lot of DCE|F|M|2705 on the stand-ins with a stop loss
     * 200 below the market waiting: the trade page's position row shows, its lot still available
     * (a waiting stop is no working order).
     */
    @Test
    public void positionRowWorksWhileItsStopLossWaits() throws Exception {
        RightTestHost.startConnected("DCE|F|M|2705");
        RightTestHost.tradeLogin("10007", "888888");
        try {
            Contract contract = EsDataApi.getContract("DCE|F|M|2705");
            TradeTestSupport.openLong("10007", "DCE|F|M|2705");
            EsDataApi.subQuote("DCE|F|M|2705");
            // Returning null keeps await polling until the first positive last price arrives.
            double last = RightTestHost.await(() -> {
                double price = new QuoteBetData(contract).getLastPrice();
                return price > 0 ? price : null;
            });
            // the position's stop loss screen, stop loss at a price
            EsAddStopLPOrderViewModel stopLoss = TradeTestSupport.longStopLoss(mHost.getApplication(), contract);
            // The stop price is last - 200, so a last of 3000 gives 2800; insertOrder must return
            // 0 or more.
            assertTrue(stopLoss.insertOrder(TradeTestSupport.stopAt(last - 200, 1)) >= 0);
            // Waits until the account's stops hold one at that price in state '2'.
            assertNotNull(RightTestHost.await(() -> TradeTestSupport.stops("10007").stream()
                    .anyMatch(stop -> stop.getStopPrice() == last - 200 && stop.getOrderState() == '2')));

            // New host and fragment, so the position list is built with the stop already in place.
            mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            mHost.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new EsTradeFragment()).commitNow();
            assertNotNull(RightTestHost.await(() -> rows(R.id.trade_list_position_header) > 0));
            TextView row = laidOut(R.id.trade_list_position_header).findViewById(R.id.es_item_position_tv_contract_no);
            assertTrue(row.getText().toString().contains("2705"));
            // as the row counts it, on the summed position it shows
            PositionData position = EsDataApi.getSumPositionData("ESTAR", "10007", "T1").get(0);
            // The summed position must show its 1 lot as available while the stop waits.
            assertEquals("1", EsTradePanelListUtil.getAvailableQty(contract, position));
        } finally {
            TradeTestSupport.closeAllAndLogout("10007");
        }
    }

    /**
     * From the start, ESTAR 10001 long 1 lot of DCE|F|M|2705 opened today at the market: the
     * position row's daily floating P/L is (last - open price) x lots x multiplier, as its
     * per-trade one, not the position's market value.
     */
    @Test
    public void positionRowsDailyFloatingProfitIsAProfit() throws Exception {
        RightTestHost.startConnected("DCE|F|M|2705");
        RightTestHost.tradeLogin("10001", "111111");
        try {
            Contract contract = EsDataApi.getContract("DCE|F|M|2705");
            TradeTestSupport.openLong("10001", "DCE|F|M|2705");
            EsDataApi.subQuote("DCE|F|M|2705");
            // Waits for a positive last price before the position is read.
            assertNotNull(RightTestHost.await(() -> new QuoteBetData(contract).getLastPrice() > 0));
            // as the row shows its cells, on the summed position: per trade first, then daily
            PositionData position = EsDataApi.getSumPositionData("ESTAR", "10001", "T1").get(0);
            String perTrade = EsTradePanelListUtil.getTotalGains(position);
            // Expected profit = (profit calc price - position price) x trade dot; a 10 rise with a
            // trade dot of 10 gives 100.00.
            double profit = (position.getProfitCalcPrice() - position.getPositionPrice())
                    * contract.getCommodity().getTradeDot();
            assertEquals(String.format("%.2f", profit), EsTradePanelListUtil.getGains(contract, position));
            // The daily value must equal the per-trade one read just above.
            assertEquals(perTrade, EsTradePanelListUtil.getGains(contract, position));
        } finally {
            // Closes what the test opened and logs out, even when an assertion failed.
            TradeTestSupport.closeAllAndLogout("10001");
        }
    }
}
