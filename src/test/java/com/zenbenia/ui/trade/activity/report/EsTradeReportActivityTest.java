/*
 * Tests the trade report flow. A report is asked for over chosen dates, and stored reports older
 * than 60 days are removed when the screen opens. Stored reports are listed and opened into the
 * detail page's WebView. Short tests use the FrameRecorder from setUp and the report store from
 * EsRealm.getTradeReportRealm; that store persists between tests, so tests that write to it delete
 * their rows in finally. The long tests connect RightTestHost as 10001, create real reports and
 * follow the started intents from the report screen to the detail and history screens.
 * LoadRecordingWebView is a shadow installed for one test only, to capture the page's JavaScript
 * object at load time.
 */
package com.zenbenia.ui.trade.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.db.EsTradeReportBean;
import com.zenbenia.ui.right.RightTestHost;

import com.zenbenia.data.util.EsRealm;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.widget.dialog.EsTradeReportLoadProgressDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

/**
 * A trade report is asked for the chosen dates of the current account; stored reports are
 * listed and opened.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeReportActivityTest {
    /**
     * Request code under which the recorder files the report query; mServer.last and mServer.codes
     * are looked up with it.
     */
    private static final int REPORT_QRY = 12800;

    private FrameRecorder mServer;

    @Before
    public void setUp() throws Exception {
        // the trade module's init (on the login below) opens the report store
        TradeTestSupport.start();
        // Login here, after start, is what opens the report store used by later tests.
        mServer = FrameRecorder.login("C1", "U1", "A1");
    }

    @Test
    public void createAsksTheReportOfTheChosenDays() {
        // The body is checked against mStartDate and mEndDate read back from the activity, so the
        // test assumes no date format of its own.
        EsTradeReportActivity activity = Robolectric.buildActivity(EsTradeReportActivity.class).setup().get();
        activity.findViewById(R.id.es_activity_data_chose_today_textview).performClick();
        activity.findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview).performClick();

        String body = mServer.last(REPORT_QRY);
        assertNotNull(body);
        assertTrue(body.contains("U1"));
        assertTrue(body.contains(activity.mStartDate));
        assertTrue(body.contains(activity.mEndDate));
    }

    /** Last week's preset shows its dates; opening the start field keeps them, and they are asked for. */
    @Test
    public void presetShowsAndAsksItsDates() {
        EsTradeReportActivity activity = Robolectric.buildActivity(EsTradeReportActivity.class).setup().get();
        // The last-week preset must put the same strings into mStartDate and mEndDate as into the
        // two date fields.
        activity.findViewById(R.id.es_activity_data_chose_latest_week_textview).performClick();
        String start = activity.mStartDate;
        String end = activity.mEndDate;
        assertEquals(start, ((TextView) activity.findViewById(R.id.es_date_select_start)).getText().toString());
        assertEquals(end, ((TextView) activity.findViewById(R.id.es_date_select_end)).getText().toString());

        // Tapping the start field must leave mStartDate unchanged, and the request that follows
        // must carry the preset's dates.
        activity.findViewById(R.id.es_date_select_start_relativelayout).performClick();
        assertEquals(start, activity.mStartDate);
        activity.findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview).performClick();
        String body = mServer.last(REPORT_QRY);
        assertTrue(body.contains(start));
        assertTrue(body.contains(end));
    }

    /** Opening the screen removes the reports made more than 60 days ago and keeps the recent ones. */
    @Test
    public void openingRemovesOnlyExpiredReports() {
        // Two reports for C1/U1/A1, written in one transaction, 90 and 10 days old, one on each
        // side of the 60-day limit.
        Realm realm = EsRealm.getTradeReportRealm();
        realm.executeTransaction(r -> {
            String[] ids = {"OLD90", "NEW10"};
            long[] daysAgo = {90, 10};
            for (int i = 0; i < 2; i++) {
                EsTradeReportBean report = r.createObject(EsTradeReportBean.class);
                report.setId(ids[i]);
                report.setCompanyNo("C1");
                report.setUserNo("U1");
                report.setAddrNo("A1");
                report.setStartDate("2026-12-01");
                report.setEndDate("2026-12-07");
                // Each created date is the current time minus the given days, so the pair keeps
                // the same age relative to the limit on every run.
                report.setCreatedDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo[i])));
            }
        });

        try {
            // Setup alone must run the expiry: OLD90 must be gone from the store and NEW10 must
            // still be there.
            Robolectric.buildActivity(EsTradeReportActivity.class).setup();
            assertNull(realm.where(EsTradeReportBean.class).equalTo("id", "OLD90").findFirst());
            assertNotNull(realm.where(EsTradeReportBean.class).equalTo("id", "NEW10").findFirst());
        } finally {
            // the store outlives the test
            realm.executeTransaction(r -> r.where(EsTradeReportBean.class).equalTo("id", "OLD90").findAll().deleteAllFromRealm());
            // Both ids are deleted, each in its own transaction; this also clears OLD90 if the
            // screen left it.
            realm.executeTransaction(r -> r.where(EsTradeReportBean.class).equalTo("id", "NEW10").findAll().deleteAllFromRealm());
        }
    }

    /** Notes whether the report object is on the page when the page starts loading. */
    @Implements(WebView.class)
    public static class LoadRecordingWebView extends ShadowWebView {
        /**
         * Static, so the test can read it after the activity is built; it outlives each test, so
         * the test sets it to null first.
         */
        static Object sReportAtLoad;

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Reads the interface registered as TradeReportData before the default shadow handles
            // the URL, so null here means the object was not yet on the page at load.
            sReportAtLoad = getJavascriptInterface("TradeReportData");
            super.loadUrl(url);
        }
    }

    /** A stored report's page is loaded with the report object already on it. */
    @Test
    @Config(shadows = LoadRecordingWebView.class)
    public void reportPageLoadsWithTheReport() {
        Realm realm = EsRealm.getTradeReportRealm();
        realm.executeTransaction(r -> {
            EsTradeReportBean report = r.createObject(EsTradeReportBean.class);
            report.setId("R2");
            report.setCompanyNo("C1");
            report.setUserNo("U1");
            report.setAddrNo("A1");
            report.setStartDate("2026-12-01");
            report.setEndDate("2026-12-07");
            report.setCreatedDate(new Date());
        });
        // Cleared so a value from an earlier load cannot pass the check.
        LoadRecordingWebView.sReportAtLoad = null;

        // The detail screen finds its report by the TradeReportId extra; the version extra is
        // passed as well.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsTradeReportDetailActivity.class)
                .putExtra("TradeReportId", "R2")
                .putExtra("TradeReportVersion", "1.0");
        try {
            Robolectric.buildActivity(EsTradeReportDetailActivity.class, intent).setup();
            assertNotNull(LoadRecordingWebView.sReportAtLoad);
            // The captured object must be the stored bean for R2, not merely any object.
            assertEquals("R2", ((EsTradeReportBean) LoadRecordingWebView.sReportAtLoad).getId());
        } finally {
            // the store outlives the test
            realm.executeTransaction(r -> r.where(EsTradeReportBean.class).equalTo("id", "R2").findAll().deleteAllFromRealm());
        }
    }

    @Test
    public void storedReportIsListedAndOpened() {
        // One report, R1, with compact dates, stored for the logged-in account; the history list
        // must show exactly one row for it.
        Realm realm = EsRealm.getTradeReportRealm();
        realm.executeTransaction(r -> {
            EsTradeReportBean report = r.createObject(EsTradeReportBean.class);
            report.setId("R1");
            report.setCompanyNo("C1");
            report.setUserNo("U1");
            report.setAddrNo("A1");
            report.setStartDate("20261201");
            report.setEndDate("20261207");
            report.setCreatedDate(new Date());
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsHistoryTradeReportActivity.class)
                .putExtra("TradeReportVersion", "1.0");
        EsHistoryTradeReportActivity activity = Robolectric.buildActivity(EsHistoryTradeReportActivity.class, intent)
                .setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.es_activity_history_trade_report_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());

        // Lays the list out at 1080 x 1920 so row 0 exists as a child and can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The first child item of row 0 opens the report; the started intent must name the detail
        // screen and carry id R1.
        list.getChildAt(0).findViewById(R.id.es_item_child_item1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(EsTradeReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("R1", opened.getStringExtra("TradeReportId"));
    }

    /**
     * From the start, ESTAR 10001 on the trade stand-in trades once, then creates the report of
     * today and of last week: each reaches the store and opens its detail; both are listed.
     */
    @Test
    public void reportsOfTheStandInReachTheStoreAndOpen() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        RightTestHost.tradeLogin("10001", "111111");
        try {
            // a lot bought and sold again: the account keeps no position
            RightTestHost.orderAtMarket("10001", "ZCE|F|SR|2705", 'B', 'O');
            assertNotNull(RightTestHost.await(() -> !EsDataApi.getPositionData("ESTAR", "10001", "T1").isEmpty()));
            RightTestHost.orderAtMarket("10001", "ZCE|F|SR|2705", 'S', 'C');
            assertNotNull(RightTestHost.await(() -> EsDataApi.getPositionData("ESTAR", "10001", "T1").isEmpty()));
            // the account's fills of this run as the app holds them (earlier tests trade it too)
            List<MatchData> fills = EsDataApi.getMatchData("ESTAR", "10001", "T1");
            // A close is any fill whose offset is not 'O'; today's report must list that many
            // cover entries.
            long closes = fills.stream().filter(fill -> fill.getOffset() != 'O').count();

            EsTradeReportActivity activity = Robolectric.buildActivity(EsTradeReportActivity.class).setup().get();
            int[] presets = {R.id.es_activity_data_chose_today_textview, R.id.es_activity_data_chose_latest_week_textview};
            // Pass 0 uses today's preset and pass 1 last week's; each create must start the detail
            // screen, and the test waits because the report comes back from the server.
            for (int i = 0; i < 2; i++) {
                activity.findViewById(presets[i]).performClick();
                activity.findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview).performClick();
                Intent opened = RightTestHost.await(() -> shadowOf(activity).getNextStartedActivity());
                assertNotNull(opened);
                assertEquals(EsTradeReportDetailActivity.class.getName(), opened.getComponent().getClassName());
                EsTradeReportDetailActivity detail = Robolectric.buildActivity(EsTradeReportDetailActivity.class, opened)
                        .setup().get();
                // mData.getData holds the report as JSON text; its BeginDate must equal the start
                // of the preset just chosen.
                JSONObject report = JSON.parseObject(detail.mData.getData());
                assertEquals(activity.mStartDate, report.getString("BeginDate"));
                // today's matches and closes are in the first; last week had no trading
                assertEquals(i == 0 ? fills.size() : 0, report.getJSONArray("matchList").size());
                assertEquals(i == 0 ? closes : 0, report.getJSONArray("coverList").size());
                // Both reports must hold exactly one account entry, the logged-in one.
                assertEquals(1, report.getJSONArray("accountList").size());
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsHistoryTradeReportActivity.class)
                    .putExtra("TradeReportVersion", "report1");
            EsHistoryTradeReportActivity history = Robolectric.buildActivity(EsHistoryTradeReportActivity.class, intent)
                    .setup().get();
            RecyclerView list = history.findViewById(R.id.es_activity_history_trade_report_recyclerview);
            // At least 2 rather than exactly 2, since the store keeps reports written by other
            // tests and runs.
            assertTrue(list.getAdapter().getItemCount() >= 2);
        } finally {
            RightTestHost.tradeLogout("10001");
        }
    }

    /** On a created report's page, ⋯ -> Create again: the loading dialog closes by itself on the new report, which the page shows. */
    @Test
    public void createAgainOnThePageShowsTheNewReport() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        RightTestHost.tradeLogin("10001", "111111");
        try {
            // No preset is clicked, so the screen's default dates are used.
            ActivityController<EsTradeReportActivity> reports = Robolectric.buildActivity(EsTradeReportActivity.class).setup();
            reports.get().findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview).performClick();
            Intent opened = RightTestHost.await(() -> shadowOf(reports.get()).getNextStartedActivity());
            // Paused so that only the detail screen is resumed while the rest of the test runs.
            reports.pause();
            EsTradeReportDetailActivity detail = Robolectric.buildActivity(EsTradeReportDetailActivity.class, opened)
                    .setup().visible().get();
            // Id of the first report; the report shown after Create again must differ from it.
            String first = detail.mData.getId();
            detail.findViewById(R.id.toolbar_right_first).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.es_trade_report_first_item).performClick();
            // The dialog must be showing right after the popup's first item is clicked, then close
            // on its own once the new report arrives.
            EsTradeReportLoadProgressDialog loading = (EsTradeReportLoadProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());

            assertNotNull(RightTestHost.await(() -> !loading.isShowing()));
            // The WebView is the first child of the web_view container, not the container itself.
            WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.web_view)).getChildAt(0);
            EsTradeReportBean shown = (EsTradeReportBean) shadowOf(page).getJavascriptInterface("TradeReportData");
            // The page's TradeReportData must now be the new report, and the page must have been
            // reloaded exactly once to show it.
            assertNotEquals(first, shown.getId());
            assertEquals(1, shadowOf(page).getReloadInvocations());
        } finally {
            RightTestHost.tradeLogout("10001");
        }
    }

    /** A created report, Create again on the history list: the new report is stored and opens. */
    @Test
    public void createAgainOnTheHistoryListOpensTheNewReport() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        RightTestHost.tradeLogin("10001", "111111");
        try {
            ActivityController<EsTradeReportActivity> reports = Robolectric.buildActivity(EsTradeReportActivity.class).setup();
            reports.get().findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview).performClick();
            // Id of the first report, taken from the intent the create click started.
            String first = RightTestHost.await(() -> shadowOf(reports.get()).getNextStartedActivity())
                    .getStringExtra("TradeReportId");
            // the toolbar's history icon
            reports.get().findViewById(R.id.toolbar_right_first).performClick();
            // Intent of the history screen, started by the toolbar icon.
            Intent intent = shadowOf(reports.get()).getNextStartedActivity();
            reports.pause();
            EsHistoryTradeReportActivity history = Robolectric.buildActivity(EsHistoryTradeReportActivity.class, intent)
                    .setup().visible().get();
            RecyclerView list = history.findViewById(R.id.es_activity_history_trade_report_recyclerview);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            // Laid out so row 0 exists as a child; item2 on that row is Create again.
            list.layout(0, 0, 1080, 1920);
            // the newest first
            list.getChildAt(0).findViewById(R.id.es_item_child_item2).performClick();

            // The new report must open in the detail screen under a new id, and that id must be
            // found in the store.
            Intent opened = RightTestHost.await(() -> shadowOf(history).getNextStartedActivity());
            assertNotNull(opened);
            assertEquals(EsTradeReportDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertNotEquals(first, opened.getStringExtra("TradeReportId"));
            assertNotNull(EsRealm.getTradeReportRealm().where(EsTradeReportBean.class)
                    .equalTo("id", opened.getStringExtra("TradeReportId")).findFirst());
        } finally {
            RightTestHost.tradeLogout("10001");
        }
    }

    @Test
    public void noReportIsAskedWithoutLogin() {
        // Empty company, user and address stand for no login; create must then send no REPORT_QRY.
        EsLoginAccountData.getInstance().setCurrentAccount("", "", "");
        EsTradeReportActivity activity = Robolectric.buildActivity(EsTradeReportActivity.class).setup().get();
        activity.findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview).performClick();

        assertFalse(mServer.codes.contains(REPORT_QRY));
    }
}
