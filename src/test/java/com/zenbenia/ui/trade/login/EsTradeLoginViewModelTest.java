/*
 * Logs in against trade servers run inside the test, first through the login and multi-account
 * view models, then through the screen itself. The class hooks start the servers, point the
 * estar.host property at them and restore the old value afterwards. setUp loads the data layer
 * once per run and subscribes the test to the event bus, so onTrade queues every TradeEvent. next
 * drains that queue, idling the main looper between polls, until an event for the wanted user and
 * action arrives or the time runs out.
 */
package com.zenbenia.ui.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.data.util.ParseUtil;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.server.Servers;
import com.zenbenia.ui.R;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.trade.login.bean.EsTradeCompany;
import com.zenbenia.ui.utils.EsSPHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Logging in against the trade server on this machine, through the login screen's view model
 * and through the screen itself: a company is picked, then accounts log in with their passwords.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeLoginViewModelTest {
    private static Servers servers;
    private static String hostBefore;
    /**
     * Set after the first load; because it is static, it stays set for the later tests of the run.
     */
    private static boolean sStarted;

    /**
     * Unbounded queue of each delivered TradeEvent; events that next does not match are taken off
     * and dropped.
     */
    private final BlockingQueue<TradeEvent> mEvents = new LinkedBlockingQueue<>();
    private Application mApplication;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = Servers.start(Servers.defaultData(), 0);
        // setProperty returns the previous value, or null if none was set, and stopServers uses it
        // to restore or clear the property.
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
        // a bus left by an earlier test may hold a main-thread delivery its looper reset dropped,
        // and then delivers no main-thread event again (the package's start-up events among them):
        // the start makes a new one
        mApplication = UiTestHost.start();
        // the data layer may have been set up by another test, on an event bus replaced since
        if (!EventBus.getDefault().isRegistered(EsBaseApi.getInstance())) {
            // EventBus throws when a subscriber registers twice, so the check is needed.
            EventBus.getDefault().register(EsBaseApi.getInstance());
        }
        if (!sStarted) {
            // other tests mark the layer ready without loading it; load it from the servers
            EsDataApi.setInitStatus(2, false);
            EsDataApi.startUp();
            sStarted = true;
            // until quote and history are loaded, the login screen hands off to the loading screen
            long deadline = System.currentTimeMillis() + 20000;
            while (!EsDataApi.isInitSystem() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue("quote and history not loaded", EsDataApi.isInitSystem());
        }
        // Registered so events reach onTrade; tearDown unregisters, so a finished test instance
        // stops collecting them.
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

    /**
     * Waits up to 20 seconds and returns null on timeout, which the callers assert against. Events
     * for other users or actions are consumed on the way.
     */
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

    /**
     * Waits up to 20 seconds for company ESTAR in the cloud list; if several entries match, the
     * last one in the list wins.
     */
    private CloudTradeCompany company() throws InterruptedException {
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
        return company;
    }

    /** The view model with the local company picked, as the company list does on a click. */
    private EsTradeLoginViewModel pickCompany() throws InterruptedException {
        EsTradeLoginViewModel viewModel = new EsTradeLoginViewModel(mApplication);
        viewModel.initData(mApplication);
        viewModel.setCurrentCompany(new EsTradeCompany(company()), true);
        return viewModel;
    }

    @Test
    public void passwordLogsInAndAWrongOneIsRefused() throws Exception {
        EsTradeLoginViewModel viewModel = pickCompany();

        // A wrong password still returns 0 from submitLogin; the refusal shows only as a non-zero
        // server error on the action-97 event.
        assertEquals(0, viewModel.submitLogin("20001", "000000", ""));
        TradeEvent refused = next("20001", 97);
        assertNotNull(refused);
        assertNotEquals(0, refused.getSrvErrorCode());

        assertEquals(0, viewModel.submitLogin("10001", "111111", ""));
        TradeEvent answer = next("10001", 97);
        assertNotNull(answer);
        assertEquals(0, answer.getSrvErrorCode());
        // After an accepted action-97 reply, an action-82 event for the same user must follow.
        assertNotNull(next("10001", 82));
    }

    @Test
    public void secondAccountLogsInAndBecomesCurrent() throws Exception {
        EsTradeLoginViewModel viewModel = pickCompany();
        assertEquals(0, viewModel.submitLogin("10003", "444444", ""));
        assertNotNull(next("10003", 82));
        // The test calls loginSuccess itself to record the first account; the flags are passed as
        // they are.
        viewModel.loginSuccess("10003", "ESTAR", "T1", "444444", "", false, true, false);

        EsLoginMultiAccountViewModel multi = new EsLoginMultiAccountViewModel(mApplication);
        EsLoginAccountData.LoginAccount second = new EsLoginAccountData.LoginAccount();
        second.setCompanyNo("ESTAR");
        second.setAddrTypeNo("T1");
        second.setUserNo("10002");
        second.setTradeApi("DaystarTradeApi");
        second.setPassword("222222");
        // The second account is put into the multi-account selection and logged in with its stored
        // password, and its own loginSuccess then makes it current.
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
        // The first account's money data is still present after switching back.
        List<?> money = EsDataApi.getMoneyData("ESTAR", "10003", "T1");
        assertTrue(!money.isEmpty());
    }

    @Test
    public void batchEndedByARefusedLastLoginDoesNotThrow() throws Exception {
        CloudTradeCompany company = TradeLoginSupport.company("HSF");
        EsLoginAccountData.LoginAccount account = new EsLoginAccountData.LoginAccount();
        account.setCompanyNo("HSF");
        account.setAddrTypeNo(company.getAddrTypeNo());
        account.setUserNo("82001");
        account.setTradeApi(company.getTradeApi());
        account.setPassword("111111");
        EsLoginMultiAccountViewModel multi = new EsLoginMultiAccountViewModel(mApplication);
        multi.addClickAccount(account);
        multi.clickLoginButton(mApplication);
        // In the first batch the account logs in with error code 0.
        assertEquals(0, next("82001", 97).getSrvErrorCode());

        // logged in already, its login is refused at once and ends the batch inside the loop
        boolean completed = multi.mRequestComplete.get();
        multi.clickLoginButton(mApplication);
        // mRequestComplete changes when a batch ends. Its differing from the earlier value shows
        // that the second batch reached its end without an exception escaping clickLoginButton.
        assertNotEquals(completed, multi.mRequestComplete.get());
        EsDataApi.tradeLogout(company.getAddrTypeNo(), "HSF", "82001");
    }

    @Test
    public void kingstarLoginCarriesTheCollectedInfo() throws Exception {
        EsTradeLoginViewModel viewModel = new EsTradeLoginViewModel(mApplication);
        viewModel.initData(mApplication);
        viewModel.setCurrentCompany(new EsTradeCompany(TradeLoginSupport.company("KSF")), true);
        assertEquals(0, viewModel.submitLogin("83001", "111111", ""));
        assertEquals(0, next("83001", 97).getSrvErrorCode());

        // the info block the trade server received: flag, length, info
        ParseUtil request = ParseUtil.wrap(servers.trade.loginRequest("KSF", "83001"));
        // Skips fixed-width fields totalling 11+21+31+31+51+21+201+4 = 371 bytes, which lands on
        // the length int.
        request.moveTo(11 + 21 + 31 + 31 + 51 + 21 + 201 + 4);
        int length = request.getInt();
        // The info is read from a 1025-byte field, and its string length must equal the length
        // sent before it.
        String info = request.getString(1025);
        assertTrue(length > 0);
        assertEquals(info.length(), length);
        // the Kingstar collector's record: platform "5" first
        assertTrue(new String(Base64.decode(info, Base64.NO_WRAP)).startsWith("5@"));
        EsDataApi.tradeLogout("T1", "KSF", "83001");
    }

    /**
     * Drains the main looper once, then pauses 50 ms.
     */
    private void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    @Test
    public void companyPickedAndPasswordTypedOnTheScreenLogIn() throws Exception {
        CloudTradeCompany company = company();
        shadowOf(mApplication).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        EsSPHelper.setDisclaimerShowFlag(1);
        EsUIApi.startLoginActivity();
        Intent intent = shadowOf(mApplication).getNextStartedActivity();
        EsTradeLoginActivity activity = Robolectric.buildActivity(EsTradeLoginActivity.class, intent)
                .setup().get();
        idle();

        // the company field opens the company page, a tap on the company goes back to the input
        activity.findViewById(R.id.es_trade_login_company_name_edit)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        TextView item = TradeLoginSupport.findText(activity.getWindow().getDecorView(), company.getCompanyName());
        assertNotNull(item);
        item.performClick();
        idle();

        ((EditText) activity.findViewById(R.id.es_trade_login_account_edit)).setText("10005");
        ((EditText) activity.findViewById(R.id.es_trade_login_password_edit)).setText("666666");
        activity.findViewById(R.id.es_login_agreement_icon).performClick();
        activity.findViewById(R.id.es_login_button).performClick();

        // Up to 400 rounds of idle, about 20 seconds of pauses plus looper time, until the screen
        // finishes.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            idle();
        }
        assertTrue(activity.isFinishing());
        EsLoginAccountData accounts = EsLoginAccountData.getInstance();
        assertEquals("10005", accounts.getCurrentAccount().getUserNo());
        // The address comes from the current account rather than a fixed value, so the check holds
        // whatever address the company assigns.
        assertTrue(accounts.isLogin("ESTAR", "10005", accounts.getCurrentAccount().getAddrTypeNo()));
    }
}
