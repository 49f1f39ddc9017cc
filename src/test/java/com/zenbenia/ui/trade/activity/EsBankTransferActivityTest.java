package com.zenbenia.ui.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.component.socket.CspSessionHead;
import com.zenbenia.data.util.ParseUtil;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A bank transfer typed on the bank transfer screen goes out with the account's bank, and the
 * server's answer joins the records.
 */
@RunWith(RobolectricTestRunner.class)
public class EsBankTransferActivityTest {
    /** EsTradeDispatcher's bank transfer request and the answers of it and of the records query. */
    private static final int BANK_TRANSFER = 0x0806;
    private static final int BANK_TRANSFER_RSP = 0x0807;
    private static final int TRANSFER_QRY_RSP = 0x0809;
    private static final int RECORD_SIZE = 11 + 11 + 1 + 8 + 1 + 21 + 201;

    private FrameRecorder mServer;
    private EsBankTransferActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mServer = FrameRecorder.login("C1", "U1", "A1");
        mActivity = Robolectric.buildActivity(EsBankTransferActivity.class).setup().get();
        // the records query answers with the opening transfer from bank 0001
        answer(TRANSFER_QRY_RSP, 'I', 100000);
    }

    /** A transfer record of the server for this account, as the dispatcher takes it from the socket. */
    private void answer(int code, char direct, double fund) {
        ByteBuffer record = ByteBuffer.allocate(RECORD_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        record.put(Arrays.copyOf("0001".getBytes(ParseUtil.CHARSET), 11));
        record.put(Arrays.copyOf("CNY".getBytes(ParseUtil.CHARSET), 11));
        record.put((byte) direct).putDouble(fund).put((byte) 'Y');
        byte[] head = CspSessionHead.getCspSessionHead((short) 6, code, (char) 3, RECORD_SIZE, 1).beanToByte();
        ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).putInt(20, 1);
        byte[] frame = Arrays.copyOf(head, head.length + RECORD_SIZE);
        System.arraycopy(record.array(), 0, frame, head.length, RECORD_SIZE);
        mServer.dispatch('M', frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog typeTransferOut(String amount) {
        mActivity.findViewById(R.id.es_activity_bank_transfer_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.es_bank_transfer_choose_dialog_et_content_bank)).setText("111111");
        ((EditText) dialog.findViewById(R.id.es_bank_transfer_choose_dialog_et_content_money)).setText(amount);
        dialog.findViewById(R.id.es_bank_transfer_choose_dialog_btn_confirm).performClick();
        return dialog;
    }

    @Test
    public void transferOutIsSentAndItsAnswerListed() {
        RecyclerView records = mActivity.findViewById(R.id.es_activity_bank_transfer_record_rv);
        int shown = records.getAdapter().getItemCount();

        Dialog dialog = typeTransferOut("500");

        byte[] sent = mServer.last(BANK_TRANSFER).getBytes(StandardCharsets.ISO_8859_1);
        ParseUtil req = ParseUtil.wrap(sent);
        assertEquals("C1", req.getString(11));
        assertEquals("U1", req.getString(21));
        assertEquals("0001", req.getString(11));
        req.getString(51);
        assertEquals("CNY", req.getString(11));
        assertEquals("111111", req.getString(21));
        req.getString(21);
        assertEquals('O', req.getChar());
        assertEquals(500, req.getDouble(), 1e-9);
        assertFalse(dialog.isShowing());

        answer(BANK_TRANSFER_RSP, 'O', 500);
        assertEquals(shown + 1, records.getAdapter().getItemCount());
    }

    @Test
    public void noAmountSendsNothing() {
        Dialog dialog = typeTransferOut("");

        assertNull(mServer.last(BANK_TRANSFER));
        assertTrue(dialog.isShowing());
    }
}
