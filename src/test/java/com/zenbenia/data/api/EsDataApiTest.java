package com.zenbenia.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.zenbenia.data.api.event.AbstractEvent;
import com.zenbenia.data.api.event.HisQuoteEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.manage.SocketEventRegistry;
import com.zenbenia.mobile.UnixJNI;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * EsDataApi.init and the connections the quote APIs open through the socket layer: connect
 * failure, a frame shorter than the session head, an error code in the head.
 */
@RunWith(RobolectricTestRunner.class)
public class EsDataApiTest {

    private final BlockingQueue<AbstractEvent> events = new LinkedBlockingQueue<>();

    private static String hostBefore;
    /** The socket layer's sink of an app started by earlier tests, with their connections. */
    private SocketEventRegistry registryBefore;

    @BeforeClass
    public static void pointServersAtThisMachine() {
        hostBefore = System.setProperty("estar.host", "127.0.0.1");
    }

    /** Puts back the host and the quote links for the tests after these. */
    @AfterClass
    public static void restoreTheApp() throws Exception {
        if (hostBefore == null) {
            System.clearProperty("estar.host");
        } else {
            System.setProperty("estar.host", hostBefore);
        }
        // the quote links go back to the servers of the app's start, as the app does when one drops
        List<AddrInfo> quoteAddrs = EsDataApi.getQuoteAddrInfoList();
        if (quoteAddrs != null && !quoteAddrs.isEmpty()) {
            EsDataApi.startUpQuote();
            EsDataApi.startUpHisQuote();
        }
    }

    @Subscribe
    public void onQuoteEvent(QuoteEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onHisQuoteEvent(HisQuoteEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        if (registryBefore != null) {
            // the connections of earlier tests get their events again
            Field registry = EsBaseApi.class.getDeclaredField("eventRegistry");
            registry.setAccessible(true);
            registry.set(EsBaseApi.getInstance(), registryBefore);
            UnixJNI.S_RegEvent(registryBefore);
            registryBefore = null;
        }
    }

    /**
     * The data API keeps its state for the whole test run: start it once.
     */
    private static void startApi() {
        EsDataApi.init(RuntimeEnvironment.getApplication(), "test-app");
    }

    /** The next event of the type and action; those of links that earlier tests left open are passed over. */
    private <T extends AbstractEvent> T nextEvent(Class<T> type, int action) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            AbstractEvent event = events.poll(100, TimeUnit.MILLISECONDS);
            if (type.isInstance(event) && event.getAction() == action) {
                return type.cast(event);
            }
        }
        return null;
    }

    /**
     * One frame of the socket layer: length, flag, payload (head and body).
     */
    private static void writeFrame(OutputStream out, char flag, byte[] payload) throws IOException {
        ByteBuffer frame = ByteBuffer.allocate(5 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(1 + payload.length).put((byte) flag).put(payload);
        out.write(frame.array());
        out.flush();
    }

    private static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] length = new byte[4];
        in.readFully(length);
        byte[] rest = new byte[ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).getInt()];
        in.readFully(rest);
        return rest;
    }

    @Test
    public void initNeedsAnApplicationAndAKeyAndStartsOnce() throws Exception {
        Field inited = EsBaseApi.class.getDeclaredField("inited");
        inited.setAccessible(true);
        if (inited.getBoolean(EsBaseApi.getInstance())) {
            // started by an earlier test of this run: start again from scratch, keeping the sink
            Field registry = EsBaseApi.class.getDeclaredField("eventRegistry");
            registry.setAccessible(true);
            registryBefore = (SocketEventRegistry) registry.get(EsBaseApi.getInstance());
            EventBus.getDefault().unregister(EsBaseApi.getInstance());
            inited.setBoolean(EsBaseApi.getInstance(), false);
        }
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(-2, EsDataApi.init(null, "test-app"));
        assertEquals(-2, EsDataApi.init(app, ""));
        assertEquals(0, EsDataApi.init(app, "test-app"));
        assertEquals("test-app", EsDataApi.getPackageNo());
        assertEquals(1, EsDataApi.init(app, "test-app"));
        // the quote API implementation is found through its route: an empty query is refused by
        // it (-1), not for want of an implementation (-100)
        assertEquals(-1, EsDataApi.qryContractSort('1', new ArrayList<>()));
    }

    @Test
    public void quoteConnectToAClosedPortTakesTheConnectFailPath() throws Exception {
        startApi();
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }

        EsDataApi.exchangeQuote(new AddrInfo("127.0.0.1", port));

        QuoteEvent event = nextEvent(QuoteEvent.class, 3);
        assertNotNull(event);
        assertEquals(1, event.getSrvErrorCode());
    }

    @Test
    public void frameShorterThanTheHeadIsDroppedAndTheConnectionLives() throws Exception {
        startApi();
        try (ServerSocket server = new ServerSocket(0)) {
            EsDataApi.exchangeHisQuote(new AddrInfo("127.0.0.1", server.getLocalPort()));
            try (Socket socket = server.accept()) {
                assertNotNull(nextEvent(HisQuoteEvent.class, 1));
                readFrame(new DataInputStream(socket.getInputStream()));

                writeFrame(socket.getOutputStream(), '1', new byte[10]);
            }
            // the short frame gave no event; closing the connection is the next thing reported
            assertNotNull(nextEvent(HisQuoteEvent.class, 2));
        }
    }

    @Test
    public void errorCodeInTheHeadReachesTheLoginEvent() throws Exception {
        startApi();
        try (ServerSocket server = new ServerSocket(0)) {
            EsDataApi.exchangeHisQuote(new AddrInfo("127.0.0.1", server.getLocalPort()));
            try (Socket socket = server.accept()) {
                assertNotNull(nextEvent(HisQuoteEvent.class, 1));
                byte[] login = readFrame(new DataInputStream(socket.getInputStream()));
                assertEquals('1', (char) login[0]);
                byte[] loginHead = new byte[CspSessionHead.HEAD_LENGTH];
                System.arraycopy(login, 1, loginHead, 0, loginHead.length);
                assertEquals(4, new CspSessionHead(loginHead).getProtocolCode());

                byte[] answer = CspSessionHead.getCspSessionHead(5, '\u0002', 0, 0).beanToByte();
                // error code, offset 12 of the head
                ByteBuffer.wrap(answer).order(ByteOrder.LITTLE_ENDIAN).putInt(12, 10003);
                writeFrame(socket.getOutputStream(), '1', answer);

                HisQuoteEvent event = nextEvent(HisQuoteEvent.class, 65);
                assertEquals(10003, event.getSrvErrorCode());
            }
        }
    }
}
