package com.zenbenia.ui.trade.activity.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenbenia.data.util.EsRealm;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A trade report is asked for the chosen dates of the current account.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeReportActivityTest {
    private static final int REPORT_QRY = 12800;

    private FrameRecorder mServer;

    @Before
    public void setUp() throws Exception {
        // the host opens the report store at start
        EsRealm.initRealm(TradeTestSupport.start());
        mServer = FrameRecorder.login("C1", "U1", "A1");
    }

    @Test
    public void createAsksTheReportOfTheChosenDays() {
        EsTradeReportActivity activity = Robolectric.buildActivity(EsTradeReportActivity.class).setup().get();
        activity.findViewById(R.id.es_activity_data_chose_today_textview).performClick();
        activity.findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview).performClick();

        String body = mServer.last(REPORT_QRY);
        assertNotNull(body);
        assertTrue(body.contains("U1"));
        assertTrue(body.contains(activity.mStartDate));
        assertTrue(body.contains(activity.mEndDate));
    }

    @Test
    public void noReportIsAskedWithoutLogin() {
        EsLoginAccountData.getInstance().setCurrentAccount("", "", "");
        EsTradeReportActivity activity = Robolectric.buildActivity(EsTradeReportActivity.class).setup().get();
        activity.findViewById(R.id.es_activity_trade_analyse_report_creat_report_textview).performClick();

        assertFalse(mServer.codes.contains(REPORT_QRY));
    }
}
