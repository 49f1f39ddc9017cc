package com.zenbenia.ui.right;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.server.Servers;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.Supplier;

/**
 * Starts the UI and data parts for a test of the right-side screens, against the server
 * stand-ins of this machine when they run (-Destar.host points the app's hosts at them).
 */
public final class RightTestHost {
    private static Servers sServers;

    private RightTestHost() {
    }

    /** Starts the server stand-ins once per JVM and points the app's hosts at them. */
    public static synchronized void startServers() throws Exception {
        if (sServers == null) {
            sServers = Servers.start(Servers.defaultData(), 0);
        }
        // other tests point the hosts elsewhere
        System.setProperty("estar.host", sServers.host());
    }

    /** The UI and data start, with quote and trade reported ready. */
    public static Application start() throws ReflectiveOperationException {
        Application application = startUi();
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
        return application;
    }

    private static Application startUi() throws ReflectiveOperationException {
        return UiTestHost.start();
    }

    /**
     * Loads the data layer anew from the server stand-ins (package, code table, links): earlier
     * tests of this JVM may have marked it ready without loading it, or loaded it from others.
     */
    public static void startUp() throws Exception {
        // an earlier test of this JVM inited the data layer on a bus since dropped and may have
        // reported the code tables loaded
        if (!EventBus.getDefault().isRegistered(EsBaseApi.getInstance())) {
            EventBus.getDefault().register(EsBaseApi.getInstance());
        }
        EsDataApi.setInitStatus(1, false);
        EsDataApi.setInitStatus(2, false);
        // the contract lists of a code table another test made would stay cached (and answer
        // while the stand-in's table loads): they are dropped once the stand-in's table is in.
        // The configs stay while it loads: a quote link that finishes its start without them
        // stops on the options of the change config.
        EsQuoteData quotes = EsQuoteData.SingletonHolder.getInstance();
        Field base = EsQuoteData.class.getDeclaredField("baseConfig");
        base.setAccessible(true);
        Object before = base.get(quotes);
        // the start-up opens new quote and history links and leaves the old ones open, whose
        // answers (logins among them) would reach later tests: they are dropped first
        EsDataApi.exchangeQuote(null);
        EsDataApi.exchangeHisQuote(null);
        EsDataApi.startUp();
        if (await(() -> {
            try {
                return base.get(quotes) != before ? true : null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }) == null) {
            throw new AssertionError("no code table loaded");
        }
        Field lists = EsQuoteData.class.getDeclaredField("contractNoCache");
        lists.setAccessible(true);
        ((java.util.Map<?, ?>) lists.get(quotes)).clear();
        // subscriptions left by earlier tests are not asked again on the new link
        EsDataApi.unSubAllQuote();
    }

    /**
     * The UI and data start connected to the server stand-ins, logged in to the quote (Q1001)
     * and price monitor, once the code table holds the contract.
     */
    public static Application startConnected(String contractNo) throws Exception {
        startServers();
        Application application = startUi();
        startUp();
        if (await(() -> EsDataApi.getContract(contractNo)) == null) {
            throw new AssertionError("no code table");
        }
        // asked again while the code table is still loading
        long[] sent = {0};
        if (await(() -> {
            if (EsDataApi.isQuoteLogin()) {
                return true;
            }
            if (System.currentTimeMillis() - sent[0] > 3000) {
                sent[0] = System.currentTimeMillis();
                EsDataApi.quoteLogin("Q1001", "111111");
            }
            return null;
        }) == null) {
            throw new AssertionError("no quote login");
        }
        // the start registered the device's push info: the quote login logs the monitor in
        await(() -> EsDataApi.isPriceMonitorLogged() ? true : null);
        // reported again by the loaded quote and history, as after the loading screen
        if (await(() -> EsDataApi.isInitSystem() ? true : null) == null) {
            throw new AssertionError("quote and history not ready");
        }
        return application;
    }

    /**
     * Logs the account ESTAR USER (address T1) in to the trade stand-in, once its money is in, and
     * makes it the current account; log it out with tradeLogout.
     */
    public static void tradeLogin(String userNo, String password) throws InterruptedException {
        TradeLogin login = new TradeLogin();
        login.setCompanyNo("ESTAR");
        login.setAddrTypeNo("T1");
        login.setUserNo(userNo);
        login.setTradeApi("DaystarTradeApi");
        // an earlier login of the account in this run (the app refuses a second one)
        EsDataApi.tradeLogout("T1", "ESTAR", userNo);
        if (EsDataApi.tradeLogin(login, password) != 0
                || await(() -> !EsDataApi.getMoneyData("ESTAR", userNo, "T1").isEmpty()) == null) {
            throw new AssertionError("no trade login of " + userNo);
        }
        EsLoginAccountData.LoginAccount account = new EsLoginAccountData.LoginAccount();
        account.setCompanyNo("ESTAR");
        account.setUserNo(userNo);
        account.setAddrTypeNo("T1");
        EsLoginAccountData.getInstance().addNewAccount(account);
        EsLoginAccountData.getInstance().setCurrentAccount("ESTAR", userNo, "T1");
    }

    /** Sends a market order of one lot of the contract (direct 'B'/'S', offset 'O'/'C') for the account logged in by tradeLogin. */
    public static void orderAtMarket(String userNo, String contractNo, char direct, char offset) {
        InsertOrder order = new InsertOrder();
        order.setCompanyNo("ESTAR");
        order.setUserNo(userNo);
        order.setAddressNo("T1");
        order.setContractNo(contractNo);
        order.setOrderType('1');
        order.setValidType('4');
        order.setDirect(direct);
        order.setOffset(offset);
        order.setHedge('T');
        order.setOrderPrice("0");
        order.setOrderQty(java.math.BigInteger.ONE);
        if (EsDataApi.openTradeOrder(order) < 0) {
            throw new AssertionError("order not sent");
        }
    }

    /** Logs the account out of the trade stand-in and leaves no account listed. */
    public static void tradeLogout(String userNo) {
        EsDataApi.tradeLogout("T1", "ESTAR", userNo);
        EsLoginAccountData accounts = EsLoginAccountData.getInstance();
        for (EsLoginAccountData.LoginAccount left : new java.util.ArrayList<>(accounts.getListLoginData())) {
            accounts.removeAccount(left);
        }
        accounts.setCurrentAccount("", "", "");
    }

    /** Runs the main looper until the value is there (at most 40 s: a first start of the JVM under load takes longer). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 40000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
