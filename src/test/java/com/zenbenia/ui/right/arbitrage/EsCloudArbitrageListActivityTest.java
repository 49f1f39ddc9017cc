/*
 * Drives the cloud arbitrage list screen with order records pushed through the recorder returned
 * by the test login, then reads the screen's wait and triggered lists directly. setUp registers
 * the account C1/U1/A1, makes it current and logs it in, and tearDown logs out again. order() lays
 * out one fixed-size little-endian record whose first three fields name that same account. The two
 * tests differ only in whether a current account is set when the screen is built.
 */
package com.zenbenia.ui.right.arbitrage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.right.RightTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The cloud arbitrage orders of the logged-in account, as the trade server pushes them: a waiting
 * order is listed as waiting and moves to the triggered list once it has triggered.
 */
@RunWith(RobolectricTestRunner.class)
public class EsCloudArbitrageListActivityTest {
    /** The server's push of a cloud arbitrage order. */
    private static final int PUSH_CLOUD_ARBITRAGE_ORDER = 0x1811;

    /**
     * Obtained from the login in setUp; the list screen built in a test reads each record pushed
     * on it.
     */
    private TradeTestAccounts.Recorder mServer;

    @Before
    public void setUp() throws Exception {
        RightTestHost.start();
        // These three keys match the first three fields that order() writes, so every pushed
        // record belongs to this account.
        EsLoginAccountData.LoginAccount account = new EsLoginAccountData.LoginAccount();
        account.setCompanyNo("C1");
        account.setUserNo("U1");
        account.setAddrTypeNo("A1");
        EsLoginAccountData.getInstance().addNewAccount(account);
        EsLoginAccountData.getInstance().setCurrentAccount("C1", "U1", "A1");
        mServer = TradeTestAccounts.login(account);
    }

    @After
    public void tearDown() {
        TradeTestSupport.logout();
    }

    /**
     * Writes value as ASCII into exactly size bytes: Arrays.copyOf pads a short value with zero
     * bytes and cuts a long one, so each field keeps its width, e.g. "C1" into 11 bytes is two
     * letters then nine zeros.
     */
    private static void text(ByteBuffer buffer, String value, int size) {
        buffer.put(Arrays.copyOf(value.getBytes(StandardCharsets.US_ASCII), size));
    }

    /** An order record of the push, with the two legs, the formula, its number and state. */
    private static byte[] order(String orderNo, char state) {
        // The whole backing array is returned, so every byte skipped by position() below stays
        // zero.
        ByteBuffer buffer = ByteBuffer.allocate(779).order(ByteOrder.LITTLE_ENDIAN);
        text(buffer, "C1", 11);
        text(buffer, "U1", 21);
        text(buffer, "A1", 21);
        text(buffer, "ZCE|F|SR|2705", 51);
        text(buffer, "ZCE|F|SR|2709", 51);
        buffer.position(buffer.position() + 102);
        text(buffer, "A-B", 51);
        // quantities, prices, trigger and chase settings
        buffer.position(buffer.position() + 292);
        text(buffer, orderNo, 21);
        text(buffer, "2026-12-14 09:00:00", 21);
        // The state goes in as a single byte; both '1' and 'F' fit in one.
        buffer.put((byte) state);
        buffer.position(buffer.position() + 51 + 4);
        text(buffer, "2026-12-14 09:00:00", 21);
        return buffer.array();
    }

    @Test
    public void aWaitingOrderMovesToTheTriggeredListWhenItTriggers() {
        EsCloudArbitrageListActivity list = Robolectric.buildActivity(EsCloudArbitrageListActivity.class).setup().get();
        assertTrue(list.mWaitTriggerList.isEmpty() && list.mAlreadyTriggerList.isEmpty());

        mServer.push(PUSH_CLOUD_ARBITRAGE_ORDER, order("S1", '1'));
        assertEquals(1, list.mWaitTriggerList.size());
        assertEquals("S1", list.mWaitTriggerList.get(0).getSOrderNo());
        assertTrue(list.mAlreadyTriggerList.isEmpty());

        // The same order number S1 again, now with state 'F': the test expects the one order to
        // leave the wait list rather than show in both.
        mServer.push(PUSH_CLOUD_ARBITRAGE_ORDER, order("S1", 'F'));
        assertTrue(list.mWaitTriggerList.isEmpty());
        assertEquals(1, list.mAlreadyTriggerList.size());
        assertEquals('F', list.mAlreadyTriggerList.get(0).getOrderState());
    }

    @Test
    public void withoutALoginNoOrderIsListed() {
        // Clears the current account after the login of setUp and before the screen is built.
        EsLoginAccountData.getInstance().setCurrentAccount("", "", "");
        EsCloudArbitrageListActivity list = Robolectric.buildActivity(EsCloudArbitrageListActivity.class).setup().get();
        // The record still names C1/U1/A1, yet neither list may take it.
        mServer.push(PUSH_CLOUD_ARBITRAGE_ORDER, order("S2", '1'));
        assertTrue(list.mWaitTriggerList.isEmpty() && list.mAlreadyTriggerList.isEmpty());
    }
}
