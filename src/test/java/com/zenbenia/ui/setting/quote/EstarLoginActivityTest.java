package com.zenbenia.ui.setting.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.server.Market;
import com.zenbenia.server.QuoteServer;
import com.zenbenia.server.Servers;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsIntentHelper;
import com.zenbenia.ui.setting.EsSettingsActivity;
import com.zenbenia.ui.setting.SettingTestHost;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The quote login screen logs the account in on the quote server and then opens the screen that
 * was waiting for the login; a refused login keeps the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class EstarLoginActivityTest {

    private final BlockingQueue<Integer> mLoginAnswers = new LinkedBlockingQueue<>();
    private QuoteServer mServer;
    private EstarLoginActivity mActivity;

    // after the screen's own (main thread) subscriber: its delivery is queued before this one wakes the test
    @Subscribe(priority = -1)
    public void onQuoteEvent(QuoteEvent event) {
        if (event.getAction() == EstarLoginActivity.QUOTE_LOGIN_ACTION) {
            mLoginAnswers.add(event.getSrvErrorCode());
        }
    }

    @Before
    public void setUp() throws Exception {
        SettingTestHost.start();
        // the stand-ins' code table: the quote link loads the one of the server it is on, which later tests keep
        Market market = Market.load(Servers.defaultData().resolve("quote.txt"));
        market.users.put("u1", "p1");
        mServer = new QuoteServer(market);
        int port = mServer.start(0);
        EventBus.getDefault().register(this);
        EsDataApi.exchangeQuote(new AddrInfo("127.0.0.1", port));
        // the link's own session login
        mLoginAnswers.poll(10, TimeUnit.SECONDS);
        mLoginAnswers.clear();
        mActivity = Robolectric.buildActivity(EstarLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // the link is dropped first: one that loses its server starts the quote link anew on its
        // own thread, which may take the place of the next test's link
        EsDataApi.exchangeQuote(null);
        mServer.stop();
    }

    private void login(String account, String password) throws InterruptedException {
        ((EditText) mActivity.findViewById(R.id.es_activity_estar_login_account)).setText(account);
        ((EditText) mActivity.findViewById(R.id.es_activity_estar_login_password)).setText(password);
        mActivity.findViewById(R.id.es_activity_estar_login_btn).performClick();
        mLoginAnswers.poll(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginOpensTheWaitingScreen() throws Exception {
        Intent waiting = new Intent(mActivity, EsSettingsActivity.class);
        EsIntentHelper.getInstance().goTargetWhenQuoteLogin(mActivity, waiting);
        shadowOf(mActivity).getNextStartedActivity();

        login("u1", "p1");

        assertTrue(EsDataApi.isQuoteLogin());
        assertTrue(mActivity.isFinishing());
        assertEquals(EsSettingsActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedLoginKeepsTheScreen() throws Exception {
        login("u2", "wrong");

        assertFalse(EsDataApi.isQuoteLogin());
        assertFalse(mActivity.isFinishing());
    }
}
