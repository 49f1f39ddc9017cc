package com.zenbenia.ui.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.server.Servers;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.trade.login.bean.EsTradeCompany;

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

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Logging in through the login screen's view model against the trade server on this machine:
 * a company is picked, then accounts log in with their passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeLoginViewModelTest {
    private static Servers servers;
    private static String hostBefore;
    private static boolean sStarted;

    private final BlockingQueue<TradeEvent> mEvents = new LinkedBlockingQueue<>();
    private Application mApplication;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = Servers.start(Servers.defaultData(), 0);
        hostBefore = System.setProperty("estar.host", servers.host());
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
        if (hostBefore == null) {
            System.clearProperty("estar.host");
        } else {
            System.setProperty("estar.host", hostBefore);
        }
    }

    @Before
    public void setUp() throws Exception {
        mApplication = RuntimeEnvironment.getApplication();
        EsUIApi.initUI(mApplication);
        EsDataApi.init(mApplication, "test-app");
        // the data layer may have been set up by another test, on an event bus replaced since
        if (!EventBus.getDefault().isRegistered(EsBaseApi.getInstance())) {
            EventBus.getDefault().register(EsBaseApi.getInstance());
        }
        if (!sStarted) {
            // other tests mark the layer ready without loading it; load it from the servers
            EsDataApi.setInitStatus(2, false);
            EsDataApi.startUp();
            sStarted = true;
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTrade(TradeEvent event) {
        mEvents.add(event);
    }

    private TradeEvent next(String userNo, int action) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            TradeEvent event = mEvents.poll(50, TimeUnit.MILLISECONDS);
            if (event != null && event.getAction() == action && userNo.equals(event.getUserNo())) {
                return event;
            }
        }
        return null;
    }

    /** The view model with the local company picked, as the company list does on a click. */
    private EsTradeLoginViewModel pickCompany() throws InterruptedException {
        CloudTradeCompany company = null;
        long deadline = System.currentTimeMillis() + 20000;
        while (company == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (CloudTradeCompany c : EsDataApi.getCloudTradeCompanyData("", "")) {
                if ("ESTAR".equals(c.getCompanyNo())) {
                    company = c;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(company);
        EsTradeLoginViewModel viewModel = new EsTradeLoginViewModel(mApplication);
        viewModel.initData(mApplication);
        viewModel.setCurrentCompany(new EsTradeCompany(company), true);
        return viewModel;
    }

    @Test
    public void passwordLogsInAndAWrongOneIsRefused() throws Exception {
        EsTradeLoginViewModel viewModel = pickCompany();

        assertEquals(0, viewModel.submitLogin("20001", "000000", ""));
        TradeEvent refused = next("20001", 97);
        assertNotNull(refused);
        assertNotEquals(0, refused.getSrvErrorCode());

        assertEquals(0, viewModel.submitLogin("10001", "111111", ""));
        TradeEvent answer = next("10001", 97);
        assertNotNull(answer);
        assertEquals(0, answer.getSrvErrorCode());
        assertNotNull(next("10001", 82));
    }

    @Test
    public void secondAccountLogsInAndBecomesCurrent() throws Exception {
        EsTradeLoginViewModel viewModel = pickCompany();
        assertEquals(0, viewModel.submitLogin("10003", "444444", ""));
        assertNotNull(next("10003", 82));
        viewModel.loginSuccess("10003", "ESTAR", "T1", "444444", "", false, true, false);

        EsLoginMultiAccountViewModel multi = new EsLoginMultiAccountViewModel(mApplication);
        EsLoginAccountData.LoginAccount second = new EsLoginAccountData.LoginAccount();
        second.setCompanyNo("ESTAR");
        second.setAddrTypeNo("T1");
        second.setUserNo("10002");
        second.setTradeApi("DaystarTradeApi");
        second.setPassword("222222");
        multi.addClickAccount(second);
        multi.clickLoginButton(mApplication);
        assertNotNull(next("10002", 82));
        multi.loginSuccess(second);

        EsLoginAccountData accounts = EsLoginAccountData.getInstance();
        assertEquals("10002", accounts.getCurrentAccount().getUserNo());
        assertTrue(accounts.isLogin("ESTAR", "10003", "T1"));

        // switching back to the first account
        accounts.setCurrentAccount("ESTAR", "10003", "T1");
        assertEquals("10003", accounts.getCurrentAccount().getUserNo());
        List<?> money = EsDataApi.getMoneyData("ESTAR", "10003", "T1");
        assertTrue(!money.isEmpty());
    }
}
