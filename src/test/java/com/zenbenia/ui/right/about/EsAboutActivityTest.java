/*
 * Robolectric tests of EsAboutActivity: its version text, the rows that start the privacy,
 * disclaimer and notice screens, and the URLs those screens load. They also check the permission
 * screen's opened and closed texts, and that the app manager's top activity stays the permission
 * screen when the about screen below it is destroyed. setUp starts the app through
 * RightTestHost.start and builds a fresh about screen. tap clicks a row and checks which activity
 * it started, and loadedUrl sets that activity up from the intent and reads its web view's last
 * loaded URL.
 */
package com.zenbenia.ui.right.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.EsDisclaimerActivity;
import com.zenbenia.ui.base.EsNoticeActivity;
import com.zenbenia.ui.base.EsPrivacyActivity;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.utils.EsWebUrlData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The about screen: its version, and the notice, privacy, disclaimer and permission screens its
 * rows open with their content.
 */
@RunWith(RobolectricTestRunner.class)
public class EsAboutActivityTest {
    /**
     * Set by RightTestHost.start in setUp; used for strings, the version and permission grants.
     */
    private Application application;
    private EsAboutActivity about;

    @Before
    public void setUp() throws Exception {
        application = RightTestHost.start();
        about = Robolectric.buildActivity(EsAboutActivity.class).setup().get();
    }

    /** Taps the row and opens the screen it starts; returns that screen's intent. */
    private Intent tap(int row, Class<? extends Activity> screen) {
        about.findViewById(row).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each tap sees only
        // what its own click started. A click that starts nothing yields null, and the next line
        // then throws NullPointerException.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The page the web screen of the intent loads. */
    private static String loadedUrl(Class<? extends Activity> screen, Intent intent) {
        // The intent only names the screen, so the screen is built and set up here to make its web
        // view load its page.
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.es_agreement_webview);
        // The web view's first child is cast to the platform WebView, whose shadow records the
        // last URL loaded.
        android.webkit.WebView inner = (android.webkit.WebView) web.getChildAt(0);
        return shadowOf(inner).getLastLoadedUrl();
    }

    @Test
    public void showsTheVersionAndOpensTheTextsWithTheirPages() {
        TextView version = about.findViewById(R.id.es_activity_about_tv_version);
        // contains rather than equals, so the text may hold more than the version string.
        assertTrue(version.getText().toString().contains(EsUIApi.getVersion(application)));

        Intent privacy = tap(R.id.es_activity_about_privacy, EsPrivacyActivity.class);
        assertEquals(EsWebUrlData.getPrivacyInfoUrl(), loadedUrl(EsPrivacyActivity.class, privacy));
        Intent disclaimer = tap(R.id.es_activity_about_disclaimer, EsDisclaimerActivity.class);
        assertEquals(EsWebUrlData.getStateConfirmUrl(application), loadedUrl(EsDisclaimerActivity.class, disclaimer));
        Intent notice = tap(R.id.es_activity_about_notice, EsNoticeActivity.class);
        // The notice screen also receives its title through the title extra.
        assertEquals(application.getString(R.string.es_about_notice), notice.getStringExtra("title"));
        assertEquals(EsWebUrlData.getAuthorityUrl(application), loadedUrl(EsNoticeActivity.class, notice));
    }

    @Test
    public void thePermissionScreenShowsWhatIsGranted() {
        // Only the camera is granted, so the camera row must read opened and the microphone row
        // closed.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = tap(R.id.es_activity_about_permission, EsSystemPermissionActivity.class);
        EsSystemPermissionActivity screen = Robolectric.buildActivity(EsSystemPermissionActivity.class, intent)
                .setup().get();
        View camera = screen.findViewById(R.id.es_item_camera);
        View microphone = screen.findViewById(R.id.es_item_microphone);
        assertEquals(application.getString(R.string.es_activity_about_system_permissions_camera),
                ((TextView) camera.findViewById(R.id.es_item_text_title)).getText().toString());
        assertEquals(application.getString(R.string.es_activity_about_system_permissions_opened),
                ((TextView) camera.findViewById(R.id.es_item_text)).getText().toString());
        assertEquals(application.getString(R.string.es_activity_about_system_permissions_closed),
                ((TextView) microphone.findViewById(R.id.es_item_text)).getText().toString());
    }

    @Test
    public void closingTheAboutScreenUnderThePermissionScreenKeepsThatOnTop() {
        ActivityController<EsAboutActivity> lower = Robolectric.buildActivity(EsAboutActivity.class).setup();
        lower.get().findViewById(R.id.es_activity_about_permission).performClick();
        Intent intent = shadowOf(lower.get()).getNextStartedActivity();
        // The lower screen is paused and stopped, as when it is covered, before the permission
        // screen is set up on top.
        lower.pause().stop();
        EsSystemPermissionActivity top = Robolectric.buildActivity(EsSystemPermissionActivity.class, intent)
                .setup().get();

        // finish and destroy run the lower screen's teardown; the check is that the permission
        // screen, set up last, is still the manager's top activity afterwards.
        lower.get().finish();
        lower.destroy();

        assertSame(top, EsAppManager.getAppManager().getTopActivity());
    }
}
