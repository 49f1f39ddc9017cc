package com.example.appdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.appdemo.view.PrivacyDialog;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.system.EsSystemChangeLanguageActivity;
import com.zenbenia.ui.utils.EsSPHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartActivityTest {
    private Application mApplication;

    private int mLanguage;

    @Before
    public void setUp() throws Exception {
        mApplication = UiTestHost.start();
        mLanguage = EsSettingApi.getSystemSettingLanguage();
        // The confirmation is cleared so that each test begins with the privacy dialog shown.
        EsSPHelper.setPrivacyConfirm(mApplication, false);
        EsDataApi.setInitStatus(1, false);
        EsDataApi.setInitStatus(2, false);
    }

    @After
    public void tearDown() {
        // Puts back the language saved in setUp, since the language test switches it to
        // traditional.
        EsSettingApi.setSystemSettingLanguage(mLanguage);
    }

    @Test
    public void refusingThePrivacyTermsEndsTheStart() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The dialog is shown during setup, so the latest dialog is the privacy dialog.
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.es_custom_toast_dialog_tv_cancel).performClick();

        // Cancel finishes the activity and leaves the confirmation unset.
        assertTrue(activity.isFinishing());
        assertFalse(EsSPHelper.getPrivacyConfirm(mApplication));
    }

    @Test
    public void acceptingThePrivacyTermsIsKeptAndNotAskedAgain() {
        Robolectric.buildActivity(StartActivity.class).setup();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.es_custom_toast_dialog_tv_confirm).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(EsSPHelper.getPrivacyConfirm(mApplication));
        // A second start creates no new dialog, so the latest dialog is still the first one.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theStartReachesMainActivityWithItsNavigationBar() throws Exception {
        startToMain();
    }

    @Test
    public void aLanguageChosenInTheSettingsShowsAfterTheRestart() throws Exception {
        startToMain();
        EsSystemChangeLanguageActivity setting = Robolectric.buildActivity(EsSystemChangeLanguageActivity.class)
                .setup().get();
        setting.findViewById(R.id.es_item_traditional).performClick();
        // the confirmation ends the app's process (AppExit); the test's JVM refuses to end
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here makes System.exit fail instead of ending the JVM. checkPermission
                // allows everything else, so only the exit is refused.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm).performClick();
        } finally {
            // The manager is removed in finally, so later code in this JVM can exit normally.
            System.setSecurityManager(null);
        }
        assertTrue(setting.isFinishing());

        // the restart that the setting asks for
        mApplication = UiTestHost.start();
        // The restart builds a new host, then resets the init statuses to false, as setUp does.
        EsDataApi.setInitStatus(1, false);
        EsDataApi.setInitStatus(2, false);
        // The news button's label must be the traditional-script text, showing that the choice was
        // kept across the restart.
        assertEquals("資訊", startToMain().getView().<TextView>findViewById(R.id.es_nav_news).getText().toString());
    }

    /** The start against the server stand-ins up to MainActivity's navigation bar, the privacy terms accepted before. */
    private EsNavFragment startToMain() throws Exception {
        RightTestHost.startServers();
        // the data layer, inited by an earlier start of this JVM, listens on the bus of that start
        if (!EventBus.getDefault().isRegistered(EsBaseApi.getInstance())) {
            EventBus.getDefault().register(EsBaseApi.getInstance());
        }
        // quote links that earlier tests of this JVM left open
        EsDataApi.exchangeQuote(null);
        EsDataApi.exchangeHisQuote(null);
        // The confirmation is set before StartActivity is built, so the privacy dialog is not
        // shown.
        EsSPHelper.setPrivacyConfirm(mApplication, true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        // the quote and history quote load and report their start-up done
        Intent next = RightTestHost.await(() -> shadowOf(mApplication).getNextStartedActivity());
        // A null from await means that no activity was started in time, and the message names that
        // case.
        assertNotNull("the start stays on the loading screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // MainActivity is built from the recorded intent, as the real start would do.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        EsNavFragment nav = (EsNavFragment) main.getSupportFragmentManager().findFragmentById(R.id.fag_nav);
        assertNotNull(nav);
        // isShown requires the quote button and all its parents to be visible, so this checks that
        // the navigation bar is on screen.
        assertTrue(nav.getView().findViewById(R.id.es_nav_quote).isShown());
        return nav;
    }
}
