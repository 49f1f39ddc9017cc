package com.example.appdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
        mMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        mNav = (EsNavFragment) mMain.getSupportFragmentManager().findFragmentById(R.id.fag_nav);
    }

    @Test
    public void eachNavButtonShowsItsFragment() {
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
        EventBus.getDefault().post(new EsEventMessage.Builder(27).buildEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(EsNavFragment.ROUTE_FUNDS);

        EventBus.getDefault().post(new EsEventMessage.Builder(23).buildEvent());
        click(R.id.es_nav_chosen);
        click(R.id.es_nav_quote);
        assertShown(EsNavFragment.ROUTE_OPTION);
    }

    private void click(int id) {
        mNav.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShown(String route) {
        assertEquals(route, mNav.getCurrentRoute());
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment != mNav) {
                assertEquals(fragment.getTag(), route.equals(fragment.getTag()), !fragment.isHidden());
            }
        }
        assertTrue(mMain.getSupportFragmentManager().findFragmentByTag(route).isAdded());
    }
}
