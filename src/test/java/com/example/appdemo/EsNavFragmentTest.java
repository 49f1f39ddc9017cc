/*
 * Drives MainActivity's navigation fragment under Robolectric. Each test clicks buttons or posts
 * bus events, runs the main looper until idle, and then checks through assertShown that the
 * expected route is current and that only its fragment is visible. setUp starts the test host,
 * clears any trade login and sets both init statuses before building the activity. The trade test
 * builds a second activity on a connected host and logs out in a finally block, so later tests
 * never inherit the account.
 */
package com.example.appdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.right.calendar.EsTradeCalendarActivity;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.login.EsTradeLoginActivity;
import com.zenbenia.ui.trade.login.TradeLoginSupport;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.EsSetting;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EsNavFragmentTest {
    private MainActivity mMain;
    private EsNavFragment mNav;

    @Before
    public void setUp() throws Exception {
        UiTestHost.start();
        // no trade account left logged in by an earlier test
        TradeTestSupport.logout();
        // Both flags are set before MainActivity is built. StartActivityTest sets the same two
        // flags to false, so each class sets them itself rather than relying on a default.
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looked up by its container id; click and assertShown both go through this reference.
        mNav = (EsNavFragment) mMain.getSupportFragmentManager().findFragmentById(R.id.fag_nav);
    }

    @Test
    public void eachNavButtonShowsItsFragment() {
        // Right after setup the current route is the quote page.
        assertShown(EsNavFragment.ROUTE_QUOTE);
        click(R.id.es_nav_chosen);
        assertShown(EsNavFragment.ROUTE_CHOSEN);
        click(R.id.es_nav_news);
        assertShown(EsNavFragment.ROUTE_NEWS);
        click(R.id.es_nav_quote);
        assertShown(EsNavFragment.ROUTE_QUOTE);
    }

    @Test
    public void theQuoteButtonShowsThePageOfTheChosenPlate() {
        // Posting event 27 and idling the looper lets the subscriber run, after which the funds
        // route is shown.
        EventBus.getDefault().post(new EsEventMessage.Builder(27).buildEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(EsNavFragment.ROUTE_FUNDS);

        // Event 23 switches no page on its own. Going to chosen and back to quote then shows the
        // option route, so the quote button opens the page the last event picked rather than
        // always ROUTE_QUOTE.
        EventBus.getDefault().post(new EsEventMessage.Builder(23).buildEvent());
        click(R.id.es_nav_chosen);
        click(R.id.es_nav_quote);
        assertShown(EsNavFragment.ROUTE_OPTION);
    }

    @Test
    public void theGearOpensTheDrawerWhoseRowsOpenTheirScreens() {
        Fragment quote = mMain.getSupportFragmentManager().findFragmentByTag(EsNavFragment.ROUTE_QUOTE);
        // The right-first toolbar button of the quote fragment opens the drawer.
        quote.getView().findViewById(R.id.toolbar_right_first).performClick();
        // the drawer slides as the window draws, each frame on a device
        View window = mMain.getWindow().getDecorView();
        // 50 frames of 16 ms give 800 ms of animation time, which the drawer needs to finish its
        // slide before isDrawerOpen is checked.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 50; frame++) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(((DrawerLayout) mMain.findViewById(R.id.drawer_main)).isDrawerOpen(Gravity.END));

        RecyclerView rows = mMain.findViewById(R.id.es_setting_rv);
        // The rows come from one string resource split on the setting separator. The adapter count
        // must therefore equal the number of keys, and a key's index is its row position.
        List<String> keys = Arrays.asList(mMain.getString(R.string.es_right_plate_configuration)
                .split(EsSetting.KEY_STRING_SEPARATOR));
        assertEquals(keys.size(), rows.getAdapter().getItemCount());
        // The calendar row is found by the index of its key, and its title and icon text are then
        // checked against their string resources.
        View row = rows.findViewHolderForAdapterPosition(keys.indexOf(EsSetting.KEY_ITEM_TRADE_CALENDAR)).itemView;
        assertEquals(mMain.getString(R.string.es_setting_trade_calendar),
                ((TextView) row.findViewById(R.id.es_setting_item_title)).getText().toString());
        assertEquals(mMain.getString(R.string.es_icon_calendar),
                ((TextView) row.findViewById(R.id.es_setting_item_icon)).getText().toString());
        // Robolectric records the started calendar activity as the next started activity instead
        // of launching it, so the test reads it from there.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EsTradeCalendarActivity.class.getName(),
                shadowOf(mMain.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without an account the trade button offers the login, and shows the trade page after it. */
    @Test
    public void theTradeButtonOffersTheLoginThenShowsTheTradePage() throws Exception {
        // The host is started connected with a contract code, and MainActivity is built again on
        // top of it. Started activities recorded so far are cleared, so the next one read is the
        // one the trade click starts.
        Application application = RightTestHost.startConnected("ZCE|F|SR|2705");
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mNav = (EsNavFragment) mMain.getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        shadowOf(application).clearNextStartedActivities();

        // With no logged-in account, the trade click leaves the route on quote and starts the
        // login screen instead.
        click(R.id.es_nav_trade);
        assertShown(EsNavFragment.ROUTE_QUOTE);
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(EsTradeLoginActivity.class.getName(), intent.getComponent().getClassName());

        // the login screen, as a user fills it in (its disclaimer was accepted before)
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        EsSPHelper.setDisclaimerShowFlag(1);
        EsTradeLoginActivity login = Robolectric.buildActivity(EsTradeLoginActivity.class, intent).setup().get();
        String company = TradeLoginSupport.company("ESTAR").getCompanyName();
        // A touch-down on the company field, not a click, opens the company list. The row with the
        // company's name is then awaited and clicked.
        login.findViewById(com.zenbenia.ui.R.id.es_trade_login_company_name_edit)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // await polls until findText returns a view, because the list is not filled at once.
        RightTestHost.await(() -> TradeLoginSupport.findText(login.getWindow().getDecorView(), company)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(com.zenbenia.ui.R.id.es_trade_login_account_edit)).setText("10004");
        ((EditText) login.findViewById(com.zenbenia.ui.R.id.es_trade_login_password_edit)).setText("555555");
        // The agreement icon is ticked before the login button is pressed.
        login.findViewById(com.zenbenia.ui.R.id.es_login_agreement_icon).performClick();
        login.findViewById(com.zenbenia.ui.R.id.es_login_button).performClick();
        // The logout in finally runs even when the wait or the assertion fails, so no account is
        // left logged in for the next test.
        try {
            RightTestHost.await(() -> login.isFinishing());
            assertShown(EsNavFragment.ROUTE_TRADE);
        } finally {
            // ESTAR and 10004 are the company and account filled in above.
            EsDataApi.tradeLogout("T1", "ESTAR", "10004");
            TradeTestSupport.logout();
        }
    }

    private void click(int id) {
        // The looper is idled after each click, so fragment transactions posted by the click run
        // before any assertion.
        mNav.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShown(String route) {
        assertEquals(route, mNav.getCurrentRoute());
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment != mNav) {
                // Every fragment other than the nav fragment must be visible exactly when its tag
                // equals the route. The tag serves as the failure message, naming the fragment
                // that is wrong.
                assertEquals(fragment.getTag(), route.equals(fragment.getTag()), !fragment.isHidden());
            }
        }
        // The route's fragment must exist and be added; the loop alone would pass if no fragment
        // carried the route's tag.
        assertTrue(mMain.getSupportFragmentManager().findFragmentByTag(route).isAdded());
    }
}
