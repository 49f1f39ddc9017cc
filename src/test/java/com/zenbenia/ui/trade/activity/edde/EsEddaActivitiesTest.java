package com.zenbenia.ui.trade.activity.edde;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.zenbenia.data.bean.trade.EddaUserBankBean;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * EDDA deposits and their records go to the server for the current account.
 */
@RunWith(RobolectricTestRunner.class)
public class EsEddaActivitiesTest {

    private FrameRecorder mServer;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mServer = FrameRecorder.login("C1", "U1", "A1");
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void recordsAskTheChosenKind() {
        Robolectric.buildActivity(EsEddaRecordActivity.class,
                intent(EsEddaRecordActivity.class).putExtra("eddaRecordType", EsEddaRecordActivity.REPLY_RECORD)).setup();
        assertTrue(mServer.codes.contains(FrameRecorder.EDDA_AUTH_QRY));
        assertFalse(mServer.codes.contains(FrameRecorder.EDDA_CASH_QRY));

        Robolectric.buildActivity(EsEddaRecordActivity.class,
                intent(EsEddaRecordActivity.class).putExtra("eddaRecordType", 1)).setup();
        assertTrue(mServer.codes.contains(FrameRecorder.EDDA_CASH_QRY));
    }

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
        activity.findViewById(R.id.es_activity_bank_confirm_button).performClick();

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.findViewById(R.id.es_dialog_confirm_order).performClick();

        String body = mServer.last(FrameRecorder.EDDA_CASH_INOUT);
        assertNotNull(body);
        assertTrue(body.contains("6222000011112222"));
        assertTrue(body.contains("HKD"));
    }

    @Test
    public void emptyAmountSendsNothing() {
        EsEddaTransferActivity activity = transferScreen();
        activity.findViewById(R.id.es_activity_bank_confirm_button).performClick();

        assertFalse(mServer.codes.contains(FrameRecorder.EDDA_CASH_INOUT));
    }
}
