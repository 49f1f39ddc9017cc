/*
 * Checks that EsUIApi.startLoginActivity goes through the login screen. After the app start, the
 * next activity that Robolectric recorded must be EsTradeLoginActivity, carrying the given
 * destination and contract number as extras.
 */
package com.zenbenia.ui.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.trade.login.EsTradeLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EsUIApiTest {

    @Test
    public void aNavigationOpensTheScreenOfItsRouteWithItsExtras() throws Exception {
        // The start points the router at this Application, so the started activity is recorded on
        // this Application's shadow, which is read below.
        Application application = UiTestHost.start();

        EsUIApi.startLoginActivity("bankTransferActivity", "ZCE|F|SR|2409");

        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(EsTradeLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("bankTransferActivity", intent.getStringExtra("destination"));
        assertEquals("ZCE|F|SR|2409", intent.getStringExtra("contractNo"));
    }
}
