/*
 * Opens the bill confirmation screen for one logged-in account and checks both of its buttons. The
 * check uses a recorder that keeps the bodies of the frames the trade layer sends. setUp logs
 * C1/U1/A1 into that recorder and stores the bill text under a key that joins company, user and
 * address with underscores. Each test builds the screen with the same three values as extras and
 * reads the shown text back.
 */
package com.zenbenia.ui.trade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bill of a login is shown, and confirming it sends the confirmation for that account.
 */
@RunWith(RobolectricTestRunner.class)
public class EsBillConfirmActivityTest {

    private FrameRecorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        // The returned recorder keeps what was sent per frame code, and last gives the latest body
        // for a code.
        mServer = FrameRecorder.login("C1", "U1", "A1");
        EsLoginAccountData.getInstance().setBillContent("C1_U1_A1", "Settlement bill of U1");
    }

    private EsBillConfirmActivity open() {
        // the extras EsUIApi.startBillStateConfirmActivity puts on its route
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsBillConfirmActivity.class)
                .putExtra("Company", "C1").putExtra("User", "U1").putExtra("Address", "A1");
        // setup takes the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(EsBillConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void confirmSendsBillConfirmation() {
        EsBillConfirmActivity activity = open();
        assertEquals("Settlement bill of U1",
                ((TextView) activity.findViewById(R.id.es_login_bill_confirm_info)).getText().toString());

        activity.findViewById(R.id.es_trade_login_bill_confirm).performClick();

        String body = mServer.last(FrameRecorder.BILL_CONFIRM);
        assertNotNull(body);
        assertTrue(body.contains("U1"));
        // Confirming sends the frame and also closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelSendsNoConfirmation() {
        EsBillConfirmActivity activity = open();
        activity.findViewById(R.id.es_trade_login_bill_cancel).performClick();

        // Only the bill frame code is checked here: cancelling must leave it with no body at all.
        assertNull(mServer.last(FrameRecorder.BILL_CONFIRM));
    }
}
