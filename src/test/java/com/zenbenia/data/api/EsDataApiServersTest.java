package com.zenbenia.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbenia.data.api.event.MonitorEvent;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.base.PushClientInfo;
import com.zenbenia.data.bean.news.EsNewsData;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.data.bean.quote.TriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;
import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.DepositParam;
import com.zenbenia.data.bean.trade.FeeParam;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.TransferData;
import com.zenbenia.data.bean.trade.TrdSecondCheckCodeRsp;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.quote.EsQuoteApiImp;
import com.zenbenia.ui.right.RightTestHost;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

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
 * The app's start, quotes, history, trade, price warnings and news through EsDataApi against the
 * server stand-ins on this machine (com.zenbenia.server.Servers), which answer from their data
 * files and the price rule.
 */
@RunWith(RobolectricTestRunner.class)
public class EsDataApiServersTest {

    /**
     * Every quote, order and warning test uses this contract. The code table test asserts that its
     * commodity's tick is 1.0, so a price offset such as +5 or +10 here is that many ticks.
     */
    private static final String CONTRACT = "ZCE|F|SR|2705";

    /**
     * This is a set, so a repeated last price counts once; the subscription test needs two
     * different prices. It is guarded by its own lock because onQuote fills it while await reads
     * it from the test thread.
     */
    private final Set<Double> prices = new HashSet<>();
    /**
     * The blocking queues let the subscriber side add events while the poll helpers take them with
     * a timeout. The news and monitor queues do the same.
     */
    private final BlockingQueue<TradeEvent> tradeEvents = new LinkedBlockingQueue<>();
    private final BlockingQueue<MonitorEvent> monitorEvents = new LinkedBlockingQueue<>();
    private final BlockingQueue<NewsEvent> newsEvents = new LinkedBlockingQueue<>();

    /**
     * The earlier value of the log endpoint property, taken from the return of System.setProperty.
     * It is null when the property was unset, and restoreLogs then clears the property instead of
     * setting it.
     */
    private static String logsBefore;
    /**
     * Static so that it outlives the per-test instances. It is reset in startServers, so each run
     * of this class reloads the layer once, in the first startApp.
     */
    private static boolean sStarted;
    /**
     * The last account passed to login, or null when the test made no trade login.
     */
    private String loggedIn;

    /** The stand-ins are shared by the run (their monitor takes the code's fixed ports). */
    @BeforeClass
    public static void startServers() throws Exception {
        RightTestHost.startServers();
        // The endpoint is built from the estar.host property as it stands once the servers have
        // started.
        logsBefore = System.setProperty("sls.endpoint", "http://" + System.getProperty("estar.host"));
        sStarted = false;
    }

    @AfterClass
    public static void restoreLogs() {
        // A null earlier value means the property did not exist, so it is removed instead of being
        // set.
        if (logsBefore == null) {
            System.clearProperty("sls.endpoint");
        } else {
            System.setProperty("sls.endpoint", logsBefore);
        }
    }

    @Before
    public void startApp() throws Exception {
        // a bus left by another test may wait for a main-thread delivery that the looper reset at
        // that test's end dropped, which holds back every later one: the data layer gets a new one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Setting the static field to null makes the next EventBus.getDefault() build a new bus.
        // Every subscriber of an earlier test instance is dropped with the old bus.
        bus.set(null, null);
        // init runs on every test. The test assumes a repeat call does no harm, because the other
        // suite sees it answer 1 on a second start.
        EsDataApi.init(RuntimeEnvironment.getApplication(), "test-app");
        // Registering the same subscriber twice makes EventBus throw, so the check allows for init
        // having already registered it on the new bus.
        if (!EventBus.getDefault().isRegistered(EsBaseApi.getInstance())) {
            EventBus.getDefault().register(EsBaseApi.getInstance());
        }
        if (!sStarted) {
            // other tests mark the layer ready without loading it, or load it from other servers:
            // load it anew from these and wait until it is ready
            RightTestHost.startUp();
            // isInitSystem() gives false while the layer is loading. The ternary maps false to
            // null so that await keeps polling, although await would also go on polling on a false
            // value.
            await(() -> EsDataApi.isInitSystem() ? true : null);
            // subscriptions left by earlier tests are not asked again on the new connection
            EsDataApi.unSubAllQuote();
            // an F10 loader made by an earlier test asks the host of that time: it is made anew
            Field quoteApi = EsBaseApi.class.getDeclaredField("quoteApiServer");
            quoteApi.setAccessible(true);
            Field f10 = EsQuoteApiImp.class.getDeclaredField("f10Loader");
            f10.setAccessible(true);
            // The field is cleared on the quote API instance that EsBaseApi holds at this moment.
            f10.set(quoteApi.get(EsBaseApi.getInstance()), null);
            // Set only once the load, the unsubscribe and the loader reset are all done. If any
            // step throws, the next test tries the whole load again.
            sStarted = true;
        }
    }

    /** The account logged in is logged out: later tests log it in on the screens, which refuse one logged in. */
    @After
    public void logout() {
        if (loggedIn != null) {
            // The address type and company are the same ones login uses, so the session that login
            // opened is the one closed here.
            EsDataApi.tradeLogout("T1", "ESTAR", loggedIn);
        }
    }

    /** Runs the main looper (events to the main thread) until the value is there. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // The 40 s limit with 50 ms sleeps allows at most about 800 rounds; idling the looper adds
        // time to each round.
        long deadline = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < deadline) {
            // Work posted to the main thread only runs when the looper is idled. Without this, a
            // value that depends on such work would never appear.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // A null or Boolean.FALSE result counts as not yet there. Any other value ends the
            // wait, including an empty list, which is why callers map an empty list to null.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(50);
        }
        // A timeout gives null, and callers assert non-null on it.
        return null;
    }

    @Subscribe
    public void onQuote(QuoteEvent event) {
        // Only events of action 32 for CONTRACT count. The price is read from the layer's
        // snapshot, not from the event itself.
        if (event.getAction() == 32 && CONTRACT.equals(event.getContractNo())) {
            Contract contract = EsDataApi.getContract(CONTRACT);
            // The event may be delivered on a thread other than the test thread, so the add holds
            // the same lock as the reader.
            synchronized (prices) {
                prices.add(EsDataApi.getBetData(contract).getLastPrice());
            }
        }
    }

    @Subscribe
    public void onTrade(TradeEvent event) {
        // Every trade event is queued whatever its account or action; nextTradeEvent does the
        // filtering.
        tradeEvents.add(event);
    }

    /** The next trade event of the account with the action. */
    private TradeEvent nextTradeEvent(String userNo, int action) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // A non-matching event is taken from the queue and dropped. A later wait cannot see
            // it, so the waits must ask for events in the order they arrive.
            TradeEvent event = tradeEvents.poll(50, TimeUnit.MILLISECONDS);
            if (event != null && event.getAction() == action && userNo.equals(event.getUserNo())) {
                return event;
            }
        }
        // Callers that call a method on the result without a check fail with a
        // NullPointerException on a timeout.
        return null;
    }

    private TradeEvent login(String userNo, String password) throws InterruptedException {
        // The trade API used by every test except the total-first one.
        return login(userNo, password, "DaystarTradeApi");
    }

    private TradeEvent login(String userNo, String password, String tradeApi) throws InterruptedException {
        TradeLogin login = new TradeLogin();
        login.setCompanyNo("ESTAR");
        login.setAddrTypeNo("T1");
        login.setUserNo(userNo);
        login.setTradeApi(tradeApi);
        // an earlier login of the account in this run (the app refuses a second one)
        EsDataApi.tradeLogout("T1", "ESTAR", userNo);
        // This is set before the login request, so even a refused login is logged out in @After.
        loggedIn = userNo;
        // 0 means only that the request was accepted. The server's verdict is the error code of
        // the event returned below.
        assertEquals(0, EsDataApi.tradeLogin(login, password));
        // This returns the account's first action-97 event. The tests read its server error code:
        // 0 for the right password, non-zero in wrongPasswordIsRefused.
        return nextTradeEvent(userNo, 97);
    }

    private static InsertOrder buyOrder(String userNo, double price) {
        InsertOrder order = new InsertOrder();
        order.setCompanyNo("ESTAR");
        order.setUserNo(userNo);
        order.setAddressNo("T1");
        order.setContractNo(CONTRACT);
        order.setOrderType('2');
        order.setValidType('4');
        order.setDirect('B');
        order.setOffset('O');
        order.setHedge('T');
        // The price goes in as text: for example, 6008.0 becomes "6008.0".
        order.setOrderPrice(String.valueOf(price));
        // The fill test asserts this quantity of 2 on the resulting position.
        order.setOrderQty(BigInteger.valueOf(2));
        return order;
    }

    /** The snapshot of the contract once its price has arrived. */
    private static QuoteBetDataSnap quote(Contract contract) throws InterruptedException {
        // A snapshot only fills in after a subscription, so this comes before the wait.
        EsDataApi.subQuote(CONTRACT);
        return await(() -> {
            QuoteBetDataSnap snap = EsDataApi.getBetData(contract);
            // Both prices must be present, because orderPricedAboveTheLimitIsRefused reads the
            // limit-up price from this snapshot.
            return snap != null && snap.getLastPrice() != null && snap.getLimitUpPrice() != null ? snap : null;
        });
    }

    @Test
    public void limitOrderFillsAndThePositionAndMoneyFollow() throws Exception {
        // The contract appears only once the code table has loaded, so each trade test waits for
        // it first.
        Contract contract = await(() -> EsDataApi.getContract(CONTRACT));
        assertNotNull(contract);
        // Registration comes after the contract wait, so no quote or trade events are collected
        // before it; it is undone in finally.
        EventBus.getDefault().register(this);
        try {
            // an account no screen test trades with: the positions and fills stay for the run
            assertEquals(0, login("10005", "666666").getSrvErrorCode());
            assertNotNull(nextTradeEvent("10005", 82));
            // The baseline is read only after the action-82 event, so the account's money list is
            // already there for get(0).
            double before = EsDataApi.getMoneyData("ESTAR", "10005", "T1").get(0).getDataEx()[34];
            // a buy above the price fills at once
            double price = quote(contract).getLastPrice() + 5;
            // For example, a last price of 6003 gives an order price of 6008.
            assertTrue(EsDataApi.openTradeOrder(buyOrder("10005", price)) >= 0);

            // The list is empty until the fill is booked, so empty maps to null to keep await
            // polling.
            List<PositionData> positions = await(() -> {
                List<PositionData> list = EsDataApi.getPositionData("ESTAR", "10005", "T1");
                return list.isEmpty() ? null : list;
            });
            assertNotNull(positions);
            assertEquals(BigInteger.valueOf(2), positions.get(0).getPositionQty());
            // The position price must equal the order price, not the last price. A fill at any
            // other price fails this.
            assertEquals(price, positions.get(0).getPositionPrice(), 1e-9);
            // the margin of the position leaves the available money
            MoneyData money = await(() -> {
                MoneyData m = EsDataApi.getMoneyData("ESTAR", "10005", "T1").get(0);
                return m.getDataEx()[34] < before ? m : null;
            });
            assertNotNull(money);
            // Index 9 of the same money data must be positive once the position is open.
            assertTrue(money.getDataEx()[9] > 0);
        } finally {
            // Unregistering in finally keeps this instance from receiving events of later tests if
            // an assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void conditionOrderTriggersAndItsOrderFills() throws Exception {
        Contract contract = await(() -> EsDataApi.getContract(CONTRACT));
        assertNotNull(contract);
        EventBus.getDefault().register(this);
        try {
            // an account no screen test trades with: the positions and fills stay for the run
            login("10006", "777777");
            assertNotNull(nextTradeEvent("10006", 82));
            double last = quote(contract).getLastPrice();
            // when the price is at or above a level it has reached (a price at its wave's top may
            // not come back within the wait), buy 5 ticks above the last price
            InsertOrder order = buyOrder("10006", last + 5);
            order.setStrategyType('C');
            order.setOrderPriceType('A');
            order.setTriggerMode('L');
            order.setTriggerCondition('G');
            // For example, a last price of 6003 gives floor(5942.97) = 5942. This is below the
            // last price, so the trigger condition is already met when the order is placed.
            order.setTriggerPrice(Math.floor(last * 0.99));
            assertTrue(EsDataApi.openTradeOrder(order) >= 0);

            TradeEvent triggered = null;
            // Each call waits up to 20 s on its own. The loop ends at the first action-115 event
            // in state 'H', or when a call times out and gives null.
            for (TradeEvent event = nextTradeEvent("10006", 115); event != null && triggered == null;
                 event = nextTradeEvent("10006", 115)) {
                // Earlier action-115 events of the same order, in other states, are passed over.
                if (((OrderData) event.getData()).getOrderState() == 'H') {
                    triggered = event;
                }
            }
            assertNotNull(triggered);
            assertNotNull(await(() -> {
                List<PositionData> list = EsDataApi.getPositionData("ESTAR", "10006", "T1");
                return list.isEmpty() ? null : list;
            }));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        EventBus.getDefault().register(this);
        try {
            TradeEvent event = login("20001", "wrong");
            assertNotNull(event);
            // Any non-zero code passes; the test does not depend on which refusal code the server
            // gives.
            assertTrue(event.getSrvErrorCode() != 0);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void secondLoginOfALoggedInAccountKeepsItsSession() throws Exception {
        EventBus.getDefault().register(this);
        try {
            assertEquals(0, login("10005", "666666").getSrvErrorCode());
            TradeLogin again = new TradeLogin();
            again.setCompanyNo("ESTAR");
            again.setAddrTypeNo("T1");
            again.setUserNo("10005");
            again.setTradeApi("DaystarTradeApi");
            // Unlike the helper, this login does not log out first. The layer refuses it at once
            // with -1, with no round trip to the server.
            assertEquals(-1, EsDataApi.tradeLogin(again, "666666"));
            // the refused login leaves the account's connection as it was
            assertNotNull(EsDataApi.getCloudAddrInfo("T1", "ESTAR", "10005"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void orderPricedAboveTheLimitIsRefused() throws Exception {
        Contract contract = await(() -> EsDataApi.getContract(CONTRACT));
        assertNotNull(contract);
        EventBus.getDefault().register(this);
        try {
            login("10002", "222222");
            assertNotNull(nextTradeEvent("10002", 82));
            // Ten ticks above the limit-up price, so the price is outside the allowed range.
            double price = quote(contract).getLimitUpPrice() + 10;
            assertTrue(EsDataApi.openTradeOrder(buyOrder("10002", price)) >= 0);
            OrderData order = (OrderData) nextTradeEvent("10002", 99).getData();
            // The action-99 event carries the order in state 'B' with a non-zero error code.
            assertEquals('B', order.getOrderState());
            assertTrue(order.getErrorCode() != 0);
            // No position may appear. The check runs at once, with no wait.
            assertTrue(EsDataApi.getPositionData("ESTAR", "10002", "T1").isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void estarAccountListsItsTotalFirst() throws Exception {
        assertNotNull(await(() -> EsDataApi.getContract(CONTRACT)));
        EventBus.getDefault().register(this);
        try {
            assertEquals(0, login("30001", "555555", "EstarTradeApi").getSrvErrorCode());
            assertNotNull(nextTradeEvent("30001", 82));
            List<MoneyData> money = EsDataApi.getMoneyData("ESTAR", "30001", "T1");
            // the "Total" group's base is the total; its header is not repeated before its currency
            assertEquals(2, money.size());
            // Exactly two entries: the total row first, then one currency row for CNY.
            assertEquals("Total", money.get(0).getCurrencyGroupNo());
            assertEquals("Base", money.get(0).getCurrencyNo());
            assertEquals("CNY", money.get(1).getCurrencyNo());
            // The value at index 34 of the total row must be 600000 to within 1e-6.
            assertEquals(600000, money.get(0).getDataEx()[34], 1e-6);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void feeAndDepositAnswersAreKept() throws Exception {
        assertNotNull(await(() -> EsDataApi.getContract(CONTRACT)));
        EventBus.getDefault().register(this);
        try {
            login("10004", "555555");
            assertNotNull(nextTradeEvent("10004", 82));
            // a miss asks the server; its answer is there for the next look-up
            FeeParam fee = await(() -> EsDataApi.getFeeParam("ESTAR", "10004", "T1", CONTRACT, 'T'));
            assertNotNull(fee);
            assertEquals(2, fee.getAmount(), 1e-9);
            DepositParam deposit = await(() -> EsDataApi.getDepositParam("ESTAR", "10004", "T1", CONTRACT, 'B', 'T'));
            assertNotNull(deposit);
            assertEquals(0.1, deposit.getRatio(), 1e-9);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void bankTransferRecordsArrive() throws Exception {
        assertNotNull(await(() -> EsDataApi.getContract(CONTRACT)));
        EventBus.getDefault().register(this);
        try {
            login("10005", "666666");
            assertNotNull(nextTradeEvent("10005", 82));
            assertEquals(0, EsDataApi.qryBankTransfer("ESTAR", "10005", "T1"));
            // The account's transfer record comes as the event of action 0x006D.
            TransferData transfer = (TransferData) nextTradeEvent("10005", 0x006D).getData();
            // the opening money came in from the bank
            assertEquals('I', transfer.getTransDirect());
            assertEquals('Y', transfer.getTransState());
            // The recorded transfer is 400000 coming in, with state 'Y'.
            assertEquals(400000, transfer.getTransFund(), 1e-6);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void verificationCodeAnswerCarriesItsLifetime() throws Exception {
        assertNotNull(await(() -> EsDataApi.getContract(CONTRACT)));
        EventBus.getDefault().register(this);
        try {
            login("10006", "777777");
            assertNotNull(nextTradeEvent("10006", 82));
            // 0 here means the request was sent. The answer is the action-121 event read next.
            assertEquals(0, EsDataApi.qrySMSAuthCode("ESTAR", "10006", "T1", 'P', "13800000000"));
            TradeEvent event = nextTradeEvent("10006", 121);
            assertEquals(0, event.getSrvErrorCode());
            TrdSecondCheckCodeRsp rsp = (TrdSecondCheckCodeRsp) event.getData();
            assertTrue(rsp.getSecondSerialID().length() > 0);
            // The answer must carry a non-empty serial ID and an effective time of 300.
            assertEquals(300, rsp.getEffectiveTime());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void cloudArbitrageOrderWaitsUntilCancelled() throws Exception {
        assertNotNull(await(() -> EsDataApi.getContract(CONTRACT)));
        EventBus.getDefault().register(this);
        try {
            login("10007", "888888");
            assertNotNull(nextTradeEvent("10007", 82));
            CloudArbitrageInsertOrder order = new CloudArbitrageInsertOrder();
            order.setCompanyNo("ESTAR");
            order.setUserNo("10007");
            order.setAddressNo("T1");
            // The order has four legs. Only the first two are used; the unused ones get an empty
            // contract, '\0' as direction and 0 as quantity.
            order.setContractNo(new String[]{CONTRACT, "ZCE|F|SR|2709", "", ""});
            order.setFormula("A-B");
            order.setDirect(new char[]{'B', 'S', '\0', '\0'});
            order.setOrderQty(new int[]{1, 1, 0, 0});
            order.setSOrderQty(1);
            order.setTriggerCondition('G');
            order.setTriggerPrice(500);
            // Here the result must be strictly positive, whereas the cancel below only needs it to
            // be non-negative.
            assertTrue(EsDataApi.setCloudArbitrageTradeOrder(order) > 0);
            CloudArbitrageOrderData waiting = (CloudArbitrageOrderData) nextTradeEvent("10007", 6146).getData();
            assertEquals('2', waiting.getOrderState());
            assertEquals("ZCE|F|SR|2709", waiting.getContracts()[1].getContractNo());

            // The cancel is addressed by the order number taken from the waiting order's event.
            assertTrue(EsDataApi.cancelCloudArbitrageOrder("ESTAR", "10007", "T1", waiting.getSOrderNo()) >= 0);
            CloudArbitrageOrderData cancelled = (CloudArbitrageOrderData) nextTradeEvent("10007", 6146).getData();
            assertEquals('9', cancelled.getOrderState());
            // After the cancel the account lists exactly one arbitrage order, the cancelled one.
            assertEquals(1, EsDataApi.getCloudArbitrageOrderDataList("ESTAR", "10007", "T1").size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onMonitor(MonitorEvent event) {
        monitorEvents.add(event);
    }

    private MonitorEvent nextMonitorEvent(int action) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            MonitorEvent event = monitorEvents.poll(50, TimeUnit.MILLISECONDS);
            // Unlike nextTradeEvent there is no account filter: any monitor event of the action
            // matches, and the others are dropped.
            if (event != null && event.getAction() == action) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void priceWarningTriggers() throws Exception {
        Contract contract = await(() -> EsDataApi.getContract(CONTRACT));
        assertNotNull(contract);
        EventBus.getDefault().register(this);
        try {
            // The price is read before the monitor login, and the warning level below is derived
            // from it.
            double price = quote(contract).getLastPrice();
            PushClientInfo push = new PushClientInfo();
            push.setAppId("app");
            push.setCID("device");
            // The push client info is registered before the monitor login.
            EsDataApi.regPushInfo(push);
            // an earlier monitor login of this run (a second login is answered by nothing)
            EsDataApi.logoutMonitor("Q1001");
            assertTrue(EsDataApi.loginMonitor("Q1001") >= 0);
            // The monitor login is answered by an action-256 event; the warning is inserted only
            // after it.
            assertNotNull(nextMonitorEvent(256));

            WaitTriggeredMonitorOrderInsert warning = new WaitTriggeredMonitorOrderInsert();
            warning.setContractNo(CONTRACT);
            // a level the price has already reached: a price at its wave's top may not come back
            // within the wait
            double level = Math.floor(price * 0.99);
            warning.setHigherPrice1(level);
            assertTrue(EsDataApi.insertMonitorOrder(warning) >= 0);

            // The warning firing arrives as an action-261 event carrying the triggered order.
            MonitorEvent event = nextMonitorEvent(261);
            assertNotNull(event);
            TriggeredMonitorOrder triggered = (TriggeredMonitorOrder) event.getData();
            assertEquals(CONTRACT, triggered.getContractNo());
            // The price that set off the warning must be at or above the level.
            assertTrue(triggered.getValue() >= level);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onNews(NewsEvent event) {
        newsEvents.add(event);
    }

    /** The news list answer (action 4096) of the given request, or null after 20 s. */
    private NewsEvent awaitNewsList(int session) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            NewsEvent next = newsEvents.poll(50, TimeUnit.MILLISECONDS);
            // Answers to other news requests, with a different session ID, are dropped.
            if (next != null && next.getAction() == 4096 && next.getSessionId() == session) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void newsListArrivesNewestFirst() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // The returned int is the session ID the answer will carry. Three items are asked for
            // from the newest, with the up flag off.
            int session = EsDataApi.qryNews(3, "", 0, "", false);
            NewsEvent event = awaitNewsList(session);
            assertNotNull(event);
            // An unchecked cast: the event data is typed only as an object.
            List<EsNewsData> news = (List<EsNewsData>) event.getData();
            assertEquals(3, news.size());
            assertEquals("1012", news.get(0).getNewsID());
            assertEquals("1010", news.get(2).getNewsID());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theUpFlagPagesToOlderNews() throws Exception {
        EventBus.getDefault().register(this);
        try {
            // With the up flag on and ID 1005, the answer starts below that ID and does not
            // include 1005 itself.
            int session = EsDataApi.qryNews(2, "", 1005, "", true);
            NewsEvent event = awaitNewsList(session);
            assertNotNull(event);
            List<EsNewsData> news = (List<EsNewsData>) event.getData();
            assertEquals("1004", news.get(0).getNewsID());
            assertEquals("1003", news.get(1).getNewsID());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void quoteLoginFillsTheCodeTable() throws Exception {
        assertNotNull(await(() -> EsDataApi.getCommodity("ZCE|F|SR")));
        Contract contract = await(() -> EsDataApi.getContract(CONTRACT));
        assertNotNull(contract);
        assertEquals("ZCE|F|SR", contract.getCommodity().getCommodityNo());
        // The delta is 0, so the tick must be exactly 1.0.
        assertEquals(1.0, contract.getCommodity().getPriceTick(), 0.0);
    }

    @Test
    public void subscriptionDeliversMovingPrices() throws Exception {
        assertNotNull(await(() -> EsDataApi.getContract(CONTRACT)));
        EventBus.getDefault().register(this);
        try {
            EsDataApi.subQuote(CONTRACT);
            assertNotNull(await(() -> {
                synchronized (prices) {
                    // Boolean.TRUE is returned instead of true to make the result an object that
                    // await treats as arrived.
                    return prices.size() >= 2 ? Boolean.TRUE : null;
                }
            }));
        } finally {
            EventBus.getDefault().unregister(this);
            // This runs after unregistering, so the subscription is dropped even when the wait
            // fails.
            EsDataApi.unSubQuote(CONTRACT);
        }
    }

    @Test
    public void f10PageOfACommodityIsRead() throws Exception {
        assertNotNull(await(() -> EsDataApi.getCommodity("ZCE|F|SR")));
        EsDataApi.queryF10ByCommodity("ZCE|F|SR");
        // The getter gives null until the F10 answer from the query above is stored.
        F10Content f10 = await(() -> EsDataApi.getF10ByCommodityNo("ZCE|F|SR"));
        assertNotNull(f10);
        assertEquals("SR", f10.getNewsTradeCode());
    }

    @Test
    public void dayLineArrivesForAContract() throws Exception {
        Contract contract = await(() -> EsDataApi.getContract(CONTRACT));
        assertNotNull(contract);
        // a day line asked by an earlier test on its own connection may never have come: asked anew
        EsDataApi.unSubHisQuote(CONTRACT);
        // The unsubscribe just before this makes the layer ask for the day line afresh.
        EsDataApi.subHisQuote(CONTRACT);
        List<HisQuoteData> days = await(() -> {
            List<HisQuoteData> list = EsDataApi.getKLineData(contract, 1, 'D', 20, 0);
            // The getter may give null or a short list while data is loading; at least 20 bars
            // must be there.
            return list != null && list.size() >= 20 ? list : null;
        });
        assertNotNull(days);
        // Only the last bar is checked: its close must lie within its low and its high.
        HisQuoteData last = days.get(days.size() - 1);
        assertTrue(last.getHighPrice() >= last.getLowPrice());
        assertTrue(last.getClosePrice() <= last.getHighPrice() && last.getClosePrice() >= last.getLowPrice());
    }
}
