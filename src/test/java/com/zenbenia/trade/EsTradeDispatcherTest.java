/*
 * Drives EsTradeDispatcher with hand-built frames and reads the results back through a separate
 * EsTradeImp and an EventBus subscriber. setUp logs in one account, C1/U1/A1, links user and
 * dispatcher both ways and clears EsTradeData's earlier users before adding it, so the queries
 * find only what each test's frames carried. Each frame is a CspSessionHead followed by one
 * record, and the checks look at the last collected TradeEvent. The bank-balance test instead
 * starts a connected host, logs account 10001 in and waits for the server's answer.
 */
package com.zenbenia.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.zenbenia.data.api.EsDataEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.trade.bean.TradeUser;
import com.zenbenia.trade.bean.TrdBankBalanceQryReq;
import com.zenbenia.trade.bean.TrdOrderRtn;
import com.zenbenia.ui.right.RightTestHost;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Frames from the trade server, handed to the account's dispatcher, reach the data EsTradeImp
 * gives the UI and the TradeEvents the UI listens to.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeDispatcherTest {

    /**
     * Copy-on-write, so the stream inside the await condition can iterate while new events are
     * being added to the list.
     */
    private final List<TradeEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Queried with the same company, user and address numbers as setUp's login, to read back what
     * the dispatcher stored.
     */
    private final EsTradeImp tradeApi = new EsTradeImp();
    private EsTradeDispatcher dispatcher;

    @Subscribe
    public void onTradeEvent(TradeEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TradeLogin login = new TradeLogin();
        login.setCompanyNo("C1");
        login.setUserNo("U1");
        login.setAddrTypeNo("A1");
        TradeUser user = new TradeUser(login);
        dispatcher = new EsTradeDispatcher();
        dispatcher.setUser(user);
        user.setDispatcher(dispatcher);
        // EsTradeData is a singleton shared by all tests, so users left over from earlier tests
        // are removed. The map can still be null before any user has been added.
        if (EsTradeData.getInstance().usersByKey != null) {
            EsTradeData.getInstance().usersByKey.clear();
        }
        EsTradeData.getInstance().addUser(user);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a one-record frame: the head carries the protocol code and the record length as field
     * size, and the body follows right after it. The field count is left as getCspSessionHead sets
     * it, unlike TradeTestAccounts.Recorder.push, which overwrites it.
     */
    private static byte[] frame(int protocolCode, int fieldSize, byte[] body) {
        byte[] head = CspSessionHead.getCspSessionHead((short) 6, protocolCode, (char) 3,
                fieldSize, 1).beanToByte();
        byte[] data = new byte[head.length + body.length];
        System.arraycopy(head, 0, data, 0, head.length);
        System.arraycopy(body, 0, data, head.length, body.length);
        return data;
    }

    /**
     * Builds order O1 of C1/U1 for three lots of ZCE|F|SR|2405 at 5000. Only the state and the
     * matched quantity change, so two returns built here describe the same order.
     */
    private static TrdOrderRtn orderRtn(char state, long matchQty) {
        TrdOrderRtn rtn = new TrdOrderRtn();
        rtn.setCompanyNo("C1");
        rtn.setUserNo("U1");
        rtn.setContractNo("ZCE|F|SR|2405");
        rtn.setOrderNo("O1");
        rtn.setDirect('B');
        rtn.setOffset('O');
        rtn.setOrderPrice(5000);
        rtn.setOrderQty(BigInteger.valueOf(3));
        rtn.setMatchQty(BigInteger.valueOf(matchQty));
        rtn.setOrderState(state);
        return rtn;
    }

    @Test
    public void orderReturnReachesTheOrderListAndTheOrderEvent() {
        dispatcher.dispatch('M', frame(EsTradeDispatcher.PUSH_ORDER, TrdOrderRtn.STRUCT_LENGTH,
                orderRtn('4', 0).beanToByte()));

        List<OrderData> orders = tradeApi.getOrderData("C1", "U1", "A1", false, "");
        assertEquals(1, orders.size());
        OrderData order = orders.get(0);
        assertEquals("O1", order.getOrderNo());
        assertEquals("ZCE|F|SR|2405", order.getContractNo());
        assertEquals('4', order.getOrderState());
        assertEquals(BigInteger.valueOf(3), order.getOrderQty());
        // The record carries no address number: A1 comes from the dispatcher's user set up in
        // setUp.
        assertEquals("A1", order.getAddressNo());

        // Earlier events may have been posted, so only the last one is checked. assertSame proves
        // the event carries the very OrderData the list holds.
        TradeEvent event = events.get(events.size() - 1);
        assertEquals(99, event.getAction());
        assertEquals("U1", event.getUserNo());
        assertSame(order, event.getData());
    }

    @Test
    public void cancelledOrderWithMatchesIsReportedPartlyCancelled() {
        dispatcher.dispatch('M', frame(EsTradeDispatcher.PUSH_ORDER, TrdOrderRtn.STRUCT_LENGTH,
                orderRtn('4', 0).beanToByte()));
        // A second return with the same order number updates the stored order instead of adding a
        // new one. State '9' with one of three lots matched is read back as state 'A' with a match
        // quantity of 1.
        dispatcher.dispatch('M', frame(EsTradeDispatcher.PUSH_ORDER, TrdOrderRtn.STRUCT_LENGTH,
                orderRtn('9', 1).beanToByte()));

        OrderData order = tradeApi.getOrderData("C1", "U1", "A1", false, "O1").get(0);
        assertEquals('A', order.getOrderState());
        assertEquals(BigInteger.ONE, order.getMatchQty());
        // no longer working, so not among the put orders
        assertEquals(0, tradeApi.getPutOrderData("C1", "U1", "A1").size());
    }

    @Test
    public void matchAnswerReachesTheMatchListAndTheMatchEvent() {
        // The record is 195 bytes in all. The fields written fill the first 150: company, match
        // number, user, contract, three flag bytes, price 5001, quantity 2, one byte, a zero
        // double, the time and the order number. The last 45 bytes stay zero.
        ByteBuffer match = ByteBuffer.allocate(11 + 21 + 21 + 31 + 3 + 8 + 4 + 1 + 8 + 21 + 21 + 11
                + 8 + 8 + 2 + 4 + 11 + 1).order(ByteOrder.LITTLE_ENDIAN);
        match.put(field("C1", 11)).put(field("M1", 21)).put(field("U1", 21))
                .put(field("ZCE|F|SR|2405", 31)).put((byte) 'B').put((byte) 'O').put((byte) 'T')
                .putDouble(5001).putInt(2).put((byte) '1').putDouble(0)
                .put(field("2026-12-14 10:00:00", 21)).put(field("O1", 21));
        byte[] body = match.array();

        // The answer code is the query code plus one, and the field size is the record's full 195
        // bytes.
        dispatcher.dispatch('M', frame(EsTradeDispatcher.CMD_MATCH_QRY + 1, body.length, body));

        List<MatchData> matches = tradeApi.getMatchData("C1", "U1", "A1");
        assertEquals(1, matches.size());
        assertEquals("M1", matches.get(0).getMatchNo());
        assertEquals("O1", matches.get(0).getOrderNo());
        assertEquals(BigInteger.valueOf(2), matches.get(0).getMatchQty());
        assertEquals(100, events.get(events.size() - 1).getAction());
    }

    /**
     * Zero-pads the value to the given width using the platform charset. A value longer than the
     * width makes arraycopy throw ArrayIndexOutOfBoundsException, where TradeTestAccounts.text
     * would cut it.
     */
    private static byte[] field(String value, int width) {
        byte[] field = new byte[width];
        byte[] bytes = value.getBytes();
        System.arraycopy(bytes, 0, field, 0, bytes.length);
        return field;
    }

    /**
     * From the start, ESTAR 10001 (signed bank 0001) asks the trade stand-in its bank balance:
     * the answer reaches the account's bank balance event.
     */
    @Test
    public void bankBalanceAnswerReachesTheBalanceEvent() throws Exception {
        RightTestHost.startConnected("DCE|F|M|2705");
        // the start installed a new bus
        EventBus.getDefault().register(this);
        // The request below goes through the dispatcher of this login, not the one setUp created.
        RightTestHost.tradeLogin("10001", "111111");
        try {
            TrdBankBalanceQryReq req = new TrdBankBalanceQryReq();
            req.setCompanyNo("ESTAR");
            req.setUserNo("10001");
            req.setBankNo("0001");
            req.setCurrencyNo("CNY");
            EsTradeData.getInstance().getUser("ESTAR#10001#T1").getDispatcher().sendBankBalance(req);

            // The answer arrives later, so the condition is polled through await. Filtering on
            // user 10001 ignores events of any other account.
            assertNotNull(RightTestHost.await(() -> events.stream().anyMatch(event ->
                    event.getAction() == EsDataEvent.S_SRVEVENT_QRY_BALANCE && "10001".equals(event.getUserNo()))));
        } finally {
            // Kept in finally, so a failed wait still logs the account out and later tests start
            // without it.
            RightTestHost.tradeLogout("10001");
        }
    }
}
