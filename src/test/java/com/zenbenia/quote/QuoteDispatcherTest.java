package com.zenbenia.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.ContractSortInfo;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.quote.arbitrage.ArbitrageCache;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Frames from the quote server, handed to QuoteDispatcher, reach EsQuoteData and the QuoteEvents
 * the UI listens to.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDispatcherTest {

    private final List<QuoteEvent> events = new ArrayList<>();
    private final QuoteDispatcher dispatcher = new QuoteDispatcher();
    private final EsQuoteData data = EsQuoteData.SingletonHolder.getInstance();

    @Subscribe
    public void onQuoteEvent(QuoteEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        data.resetArbitrageCache();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static byte[] frame(int protocolCode, int errorCode, byte[] body) {
        byte[] head = CspSessionHead.getCspSessionHead(protocolCode, '\u0002', body.length, 1)
                .beanToByte();
        // error code of the answer, offset 12 of the head
        ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).putInt(12, errorCode);
        byte[] frame = new byte[head.length + body.length];
        System.arraycopy(head, 0, frame, 0, head.length);
        System.arraycopy(body, 0, frame, head.length, body.length);
        return frame;
    }

    private static byte[] loginAnswer(String userNo) {
        byte[] body = new byte[51];
        System.arraycopy(userNo.getBytes(), 0, body, 0, userNo.length());
        return body;
    }

    private QuoteEvent lastEvent(int action) {
        QuoteEvent found = null;
        for (QuoteEvent event : events) {
            if (event.getAction() == action) {
                found = event;
            }
        }
        return found;
    }

    @Test
    public void loginAnswerLogsTheQuoteAccountIn() {
        dispatcher.dispatch('M', frame(9, 0, loginAnswer("Q1")));

        ArbitrageCache cache = data.getArbitrageCache();
        assertTrue(cache.isLoggedIn());
        assertEquals("Q1", cache.userNo);
        assertEquals("Q1", lastEvent(33).getUserNo());
        assertEquals(0, lastEvent(33).getSrvErrorCode());
    }

    @Test
    public void refusedLoginDropsTheAccount() {
        ArbitrageCache cache = data.getArbitrageCache();
        cache.account = "acc";
        cache.password = "pwd";

        dispatcher.dispatch('M', frame(9, 7, loginAnswer("Q1")));

        assertFalse(cache.isLoggedIn());
        assertEquals("", cache.account);
        assertEquals(7, cache.srvErrorCode);
        assertEquals(7, lastEvent(122).getSrvErrorCode());
    }

    @Test
    public void snapshotOfASubscribedContractUpdatesItsQuote() {
        QuoteTestContracts.addContract("ZCE|F|SR", "ZCE|F|SR|2405");
        data.addContractSubscription("ZCE|F|SR|2405");

        String code = "ZCE|F|SR|2405";
        ByteBuffer body = ByteBuffer.allocate(1 + code.length() + 8 + 1 + 9)
                .order(ByteOrder.LITTLE_ENDIAN);
        body.put((byte) code.length()).put(code.getBytes()).putLong(20261214100000000L)
                .put((byte) 1).put((byte) 4).putDouble(5123.0);

        dispatcher.dispatch('M', frame(2562, 0, body.array()));

        assertEquals(5123.0, data.getContractTimestamp(code).getLastPrice(), 0.0);
        assertEquals(code, lastEvent(32).getContractNo());
    }

    @Test
    public void depthOfAnUnsubscribedContractIsSkippedWhole() {
        QuoteTestContracts.addContract("ZCE|F|SR", "ZCE|F|SR|2405");
        data.addContractSubscription("ZCE|F|SR|2405");

        // the first contract's level 1 (insert, quantity, price) comes before the subscribed one's
        String other = "ZCE|F|CF|2405";
        String code = "ZCE|F|SR|2405";
        ByteBuffer body = ByteBuffer.allocate(2 * (1 + 8 + 2 + 1 + 2 + 16) + other.length() + code.length())
                .order(ByteOrder.LITTLE_ENDIAN);
        body.put((byte) other.length()).put(other.getBytes()).putLong(20261214100000000L).putShort((short) 0)
                .put((byte) 1).put((byte) 0).put((byte) 1).putLong(7).putDouble(15000.0);
        body.put((byte) code.length()).put(code.getBytes()).putLong(20261214100000000L).putShort((short) 0)
                .put((byte) 1).put((byte) 0).put((byte) 1).putLong(9).putDouble(5122.0);

        byte[] frame = frame(2565, 0, body.array());
        // two contracts: field count, offset 20 of the head
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(20, 2);
        dispatcher.dispatch('M', frame);

        assertEquals(5122.0, data.getContractTimestamp(code).buyLevels.get(1).getPrice(), 0.0);
    }

    @Test
    public void sortPacketOfTwoRecordsKeepsBoth() {
        // no sort of session 1 waits for more packets
        data.cloudArbitrageSets.remove("1");
        // each record: sort key, count 1, then a (value, contract) pair
        ByteBuffer body = ByteBuffer.allocate(2 * (3 + 8 + 51)).order(ByteOrder.LITTLE_ENDIAN);
        body.put((byte) '1').putShort((short) 1).putDouble(9.0).put(Arrays.copyOf("ZCE|F|SR|2405".getBytes(), 51));
        body.put((byte) '1').putShort((short) 1).putDouble(8.0).put(Arrays.copyOf("ZCE|F|CF|2405".getBytes(), 51));
        byte[] frame = frame(2881, 0, body.array());
        // two records of 62 bytes: field size and count, offsets 16 and 20 of the head
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(16, 62).putInt(20, 2);

        dispatcher.dispatch('M', frame);

        assertEquals(2, ((ContractSortInfo) lastEvent(37).getData()).getSortData().size());
    }
}
