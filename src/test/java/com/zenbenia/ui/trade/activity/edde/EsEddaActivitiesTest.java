/*
 * Drives the EDDA apply, record, transfer and transfer-main screens under Robolectric and checks
 * what they send through the FrameRecorder that setUp gets from login. The short tests fill views
 * by id and click or touch them. They then read mServer.codes to see which request codes went out,
 * or mServer.last to get the body sent under one code. The long test connects RightTestHost and
 * logs in as 10001. It waits on data that comes back through EsDataApi and logs out again in a
 * finally block.
 */
package com.zenbenia.ui.trade.activity.edde;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.EddaUserBankBean;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * EDDA applications, deposits and their records go to the server for the current account.
 */
@RunWith(RobolectricTestRunner.class)
public class EsEddaActivitiesTest {

    /**
     * Recorder of the frames the screens send for the logged-in test account; setUp replaces it
     * before every test, and each test reads it after driving a screen.
     */
    private FrameRecorder mServer;

    @Before
    public void setUp() throws Exception {
        // Must run before login, which returns the recorder bound to company C1, user U1 and
        // address A1.
        TradeTestSupport.start();
        mServer = FrameRecorder.login("C1", "U1", "A1");
    }

    /**
     * Explicit intent for the given screen class on the Robolectric application, used where a
     * screen is opened with extras.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The apply button submits on touch down. */
    private static void pressApply(EsEddaApplyActivity activity) {
        View button = activity.findViewById(R.id.es_activity_bank_apply_button);
        // Down time, event time, both coordinates and meta state are all 0, and no ACTION_UP
        // follows; performClick is not used because it delivers no touch event at all.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /**
     * Builds and sets up the apply screen with a 12-digit bank id and an ID number typed in; the
     * agreement is left unticked, so each test decides whether to tick it.
     */
    private static EsEddaApplyActivity filledApplication() {
        EsEddaApplyActivity activity = Robolectric.buildActivity(EsEddaApplyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_edda_bank_id_edit)).setText("123456789012");
        ((EditText) activity.findViewById(R.id.activity_edda_bank_id_number_edit)).setText("A1234567");
        return activity;
    }

    @Test
    public void applicationIsSentOnceAgreed() {
        EsEddaApplyActivity activity = filledApplication();
        // Ticks the agreement; applicationWithoutAgreementIsNotSent shows that without this click
        // the press sends nothing.
        activity.findViewById(R.id.activity_edda_read_agreement_icon).performClick();
        pressApply(activity);

        String body = mServer.last(FrameRecorder.EDDA_AUTH);
        assertNotNull(body);
        assertTrue(body.contains("123456789012"));
        assertTrue(body.contains("A1234567"));
    }

    @Test
    public void applicationWithoutAgreementIsNotSent() {
        pressApply(filledApplication());

        // codes holds every request code sent since login, so the absence of EDDA_AUTH shows the
        // unticked agreement stopped the submit.
        assertFalse(mServer.codes.contains(FrameRecorder.EDDA_AUTH));
    }

    @Test
    public void recordsAskTheChosenKind() {
        // REPLY_RECORD must ask only the authorization query. The recorder is not reset before the
        // second screen, so the last check only proves EDDA_CASH_QRY appeared once type 1 was
        // built.
        Robolectric.buildActivity(EsEddaRecordActivity.class,
                intent(EsEddaRecordActivity.class).putExtra("eddaRecordType", EsEddaRecordActivity.REPLY_RECORD)).setup();
        assertTrue(mServer.codes.contains(FrameRecorder.EDDA_AUTH_QRY));
        assertFalse(mServer.codes.contains(FrameRecorder.EDDA_CASH_QRY));

        Robolectric.buildActivity(EsEddaRecordActivity.class,
                intent(EsEddaRecordActivity.class).putExtra("eddaRecordType", 1)).setup();
        assertTrue(mServer.codes.contains(FrameRecorder.EDDA_CASH_QRY));
    }

    /**
     * Transfer screen opened with a bank bean under the bankBean extra: bank B1, a card account
     * and HKD, which the sent deposit must carry.
     */
    private EsEddaTransferActivity transferScreen() {
        EddaUserBankBean bank = new EddaUserBankBean();
        bank.setBankNo("B1");
        bank.setBankAccount("6222000011112222");
        bank.setCurrencyNo("HKD");
        return Robolectric.buildActivity(EsEddaTransferActivity.class,
                intent(EsEddaTransferActivity.class).putExtra("bankBean", bank)).setup().get();
    }

    @Test
    public void confirmedDepositIsSent() {
        EsEddaTransferActivity activity = transferScreen();
        ((EditText) activity.findViewById(R.id.es_edda_currency_money_number)).setText("500");
        // Confirm alone sends nothing; it opens a dialog, and only that dialog's confirm-order
        // button sends EDDA_CASH_INOUT.
        activity.findViewById(R.id.es_activity_bank_confirm_button).performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.es_dialog_confirm_order).performClick();

        String body = mServer.last(FrameRecorder.EDDA_CASH_INOUT);
        assertNotNull(body);
        assertTrue(body.contains("6222000011112222"));
        assertTrue(body.contains("HKD"));
    }

    /**
     * From the start, ESTAR 10001 on the trade stand-in applies for EDDA with a card of the first
     * bank, sees the card and its authorization, deposits 2000 and 500 HKD through the card and
     * sees both deposits and the money (at the HKD rate 0.91).
     */
    @Test
    public void appliedCardTakesDepositsIntoTheAccount() throws Exception {
        // Connects the host with one contract and logs in 10001; the finally block logs out, so
        // later tests do not find the account still logged in.
        RightTestHost.startConnected("ZCE|F|SR|2705");
        RightTestHost.tradeLogin("10001", "111111");
        try {
            // Element 0 of the first money record's dataEx before any deposit; the final check
            // compares against it.
            double before = EsDataApi.getMoneyData("ESTAR", "10001", "T1").get(0).getDataEx()[0];
            Robolectric.buildActivity(EsEddaTransferMainActivity.class).setup();
            // Waits until EsDataApi holds a non-empty bank list for the account before the
            // application is made.
            assertNotNull(RightTestHost.await(() -> !EsDataApi.getEddaBankList("ESTAR", "10001", "T1").isEmpty()));
            EsEddaApplyActivity apply = Robolectric.buildActivity(EsEddaApplyActivity.class).setup().get();
            ((EditText) apply.findViewById(R.id.activity_edda_bank_id_edit)).setText("882233441");
            ((EditText) apply.findViewById(R.id.activity_edda_bank_id_number_edit)).setText("K7731002");
            // Chooses the custom amount option so the currency number field can take the typed
            // 50000.
            apply.findViewById(R.id.activity_edda_currency_customize_icon).performClick();
            ((EditText) apply.findViewById(R.id.activity_edda_currency_number_text)).setText("50000");
            apply.findViewById(R.id.activity_edda_read_agreement_icon).performClick();
            pressApply(apply);

            // A fresh main screen, built after applying; its card list must hold exactly one child
            // before that child is clicked.
            EsEddaTransferMainActivity main = Robolectric.buildActivity(EsEddaTransferMainActivity.class).setup().get();
            ViewGroup cards = main.findViewById(R.id.es_activity_edda_back_list);
            assertNotNull(RightTestHost.await(() -> cards.getChildCount() == 1));
            cards.getChildAt(0).performClick();
            // The intent started by the card click is reused for both deposits, so each transfer
            // screen gets the same card extras.
            Intent transfer = shadowOf(main).getNextStartedActivity();
            for (String amount : new String[]{"2000", "500"}) {
                EsEddaTransferActivity screen = Robolectric.buildActivity(EsEddaTransferActivity.class, transfer)
                        .setup().get();
                ((EditText) screen.findViewById(R.id.es_edda_currency_money_number)).setText(amount);
                screen.findViewById(R.id.es_activity_bank_confirm_button).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm_order).performClick();
            }
            // Expected rise: (2000 + 500) x 0.91 = 2275, compared within 1e-6 against the
            // difference from the value read before.
            assertNotNull(RightTestHost.await(() -> Math.abs(EsDataApi.getMoneyData("ESTAR", "10001", "T1").get(0)
                    .getDataEx()[0] - before - 2500 * 0.91) < 1e-6));

            // Expected list sizes by eddaRecordType: type 1 asks the cash query and must list the
            // two deposits, and type 0 must list one entry.
            int[] counts = {1, 2};
            for (int type = 0; type < 2; type++) {
                RecyclerView records = Robolectric.buildActivity(EsEddaRecordActivity.class,
                        intent(EsEddaRecordActivity.class).putExtra("eddaRecordType", type)).setup().get()
                        .findViewById(R.id.activity_edda_bank_record_recycler);
                // Copied into a local so the lambda below can capture it.
                int count = counts[type];
                // The adapter can still be null when the screen is first built, so it is checked
                // before its count is read.
                assertNotNull(RightTestHost.await(() -> records.getAdapter() != null
                        && records.getAdapter().getItemCount() == count));
            }
        } finally {
            RightTestHost.tradeLogout("10001");
        }
    }

    @Test
    public void emptyAmountSendsNothing() {
        EsEddaTransferActivity activity = transferScreen();
        // Confirm with the amount field left empty; no dialog is clicked, and EDDA_CASH_INOUT must
        // not be sent.
        activity.findViewById(R.id.es_activity_bank_confirm_button).performClick();

        assertFalse(mServer.codes.contains(FrameRecorder.EDDA_CASH_INOUT));
    }
}
