/*
 * Runs the bank transfer screen against a recorder that logs C1/U1/A1 in and keeps the frames
 * sent. setUp opens the screen, then feeds it three server answers built byte by byte: a transfer
 * record, the bank list and the account's signed bank. answer(code, record) wraps a record in a
 * session head, dispatches it and idles the main looper, so the screen has handled it before the
 * next step. The tests then read the sent transfer request field by field, count the record list's
 * rows and bind its first row.
 */
package com.zenbenia.ui.trade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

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
 * A bank transfer typed on the bank transfer screen goes out with the account's signed bank, and
 * the server's answer joins the records, which show the bank list's names.
 */
@RunWith(RobolectricTestRunner.class)
public class EsBankTransferActivityTest {
    /** EsTradeDispatcher's bank transfer request and the answers of it and of the records query. */
    private static final int BANK_TRANSFER = 0x0806;
    private static final int BANK_TRANSFER_RSP = 0x0807;
    private static final int TRANSFER_QRY_RSP = 0x0809;
    /**
     * A transfer record is 254 bytes: bank 11, currency 11, direct 1, fund 8, one flag byte, then
     * 21 and 201 bytes that the test leaves zero.
     */
    private static final int RECORD_SIZE = 11 + 11 + 1 + 8 + 1 + 21 + 201;
    /** Answers of the bank list and signed bank queries: company, user, bank, name, currency. */
    private static final int TRANS_BANK_RSP = 0x0801;
    private static final int SIGNING_BANK_RSP = 0x0803;
    /**
     * Each bank record is 105 bytes, in the field order the comment above lists.
     */
    private static final int BANK_SIZE = 11 + 21 + 11 + 51 + 11;

    /**
     * Logged in as C1/U1/A1 by setUp. It keeps the frames the screen sends and hands the test's
     * frames to the dispatcher.
     */
    private FrameRecorder mServer;
    private EsBankTransferActivity mActivity;

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
        mServer = FrameRecorder.login("C1", "U1", "A1");
        mActivity = Robolectric.buildActivity(EsBankTransferActivity.class).setup().get();
        // the records query answers with the opening transfer from bank 0001, the bank list names
        // it, and the account signed bank 0002 in HKD
        answer(TRANSFER_QRY_RSP, 'I', 100000);
        // The bank list record leaves the user empty. It only names bank 0001, the bank of the
        // transfer record above.
        answer(TRANS_BANK_RSP, bank("", "0001", "First Bank", "CNY"));
        // The signed bank for U1. The sent transfer takes its bank 0002 and currency HKD from this
        // record, not from the transfer record.
        answer(SIGNING_BANK_RSP, bank("U1", "0002", "Second Bank", "HKD"));
    }

    /** A transfer record of the server for this account, as the dispatcher takes it from the socket. */
    private void answer(int code, char direct, double fund) {
        // Little-endian for the fund double. Bytes left unwritten stay zero, so each text field is
        // zero-padded and the tail is empty.
        ByteBuffer record = ByteBuffer.allocate(RECORD_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        record.put(Arrays.copyOf("0001".getBytes(ParseUtil.CHARSET), 11));
        record.put(Arrays.copyOf("CNY".getBytes(ParseUtil.CHARSET), 11));
        // The direct char and the fund follow the two text fields, then a 'Y' flag byte.
        record.put((byte) direct).putDouble(fund).put((byte) 'Y');
        answer(code, record.array());
    }

    private static byte[] bank(String user, String bankNo, String name, String currency) {
        // Arrays.copyOf cuts or zero-pads each text to its fixed width. Every field is bytes, so
        // the buffer's byte order plays no part.
        ByteBuffer record = ByteBuffer.allocate(BANK_SIZE);
        record.put(Arrays.copyOf("C1".getBytes(ParseUtil.CHARSET), 11));
        record.put(Arrays.copyOf(user.getBytes(ParseUtil.CHARSET), 21));
        record.put(Arrays.copyOf(bankNo.getBytes(ParseUtil.CHARSET), 11));
        record.put(Arrays.copyOf(name.getBytes(ParseUtil.CHARSET), 51));
        record.put(Arrays.copyOf(currency.getBytes(ParseUtil.CHARSET), 11));
        return record.array();
    }

    private void answer(int code, byte[] record) {
        byte[] head = CspSessionHead.getCspSessionHead((short) 6, code, (char) 3, record.length, 1).beanToByte();
        ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).putInt(20, 1);
        // The frame is the head followed by the record, dispatched as an 'M' frame. Idling the
        // main looper lets the work posted for it update the screen before the caller asserts.
        byte[] frame = Arrays.copyOf(head, head.length + record.length);
        System.arraycopy(record, 0, frame, head.length, record.length);
        mServer.dispatch('M', frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the amount, opens the transfer-out dialog, fills its bank field with 222222 and its
     * money field with 111111, and confirms. It returns the dialog so tests can see whether it
     * closed.
     */
    private Dialog typeTransferOut(String amount) {
        ((EditText) mActivity.findViewById(R.id.es_activity_bank_transfer_amount_et)).setText(amount);
        mActivity.findViewById(R.id.es_activity_bank_transfer_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.es_bank_transfer_choose_dialog_et_content_bank)).setText("222222");
        ((EditText) dialog.findViewById(R.id.es_bank_transfer_choose_dialog_et_content_money)).setText("111111");
        dialog.findViewById(R.id.es_bank_transfer_choose_dialog_btn_confirm).performClick();
        return dialog;
    }

    @Test
    public void transferOutIsSentAndItsAnswerListed() {
        RecyclerView records = mActivity.findViewById(R.id.es_activity_bank_transfer_record_rv);
        // The row count before the transfer, so the row the answer adds is counted on top of the
        // setUp record.
        int shown = records.getAdapter().getItemCount();

        Dialog dialog = typeTransferOut("500");

        // ISO-8859-1 encodes each char up to 255 as one byte, so the recorded body is read back at
        // the fixed field widths.
        byte[] sent = mServer.last(BANK_TRANSFER).getBytes(StandardCharsets.ISO_8859_1);
        ParseUtil req = ParseUtil.wrap(sent);
        // Company, user, signed bank and currency come first. The 51-byte field between bank and
        // currency is read and ignored.
        assertEquals("C1", req.getString(11));
        assertEquals("U1", req.getString(21));
        assertEquals("0002", req.getString(11));
        req.getString(51);
        assertEquals("HKD", req.getString(11));
        // The money field's text comes before the bank field's text, then direction 'O' and the
        // amount 500. The dialog is closed once the request has gone out.
        assertEquals("111111", req.getString(21));
        assertEquals("222222", req.getString(21));
        assertEquals('O', req.getChar());
        assertEquals(500, req.getDouble(), 1e-9);
        assertFalse(dialog.isShowing());

        // The server's answer to the transfer adds exactly one row.
        answer(BANK_TRANSFER_RSP, 'O', 500);
        assertEquals(shown + 1, records.getAdapter().getItemCount());
    }

    @Test
    public void recordShowsTheBankListName() {
        RecyclerView records = mActivity.findViewById(R.id.es_activity_bank_transfer_record_rv);
        RecyclerView.Adapter adapter = records.getAdapter();
        // Binds row 0, the setUp record of bank 0001. The name shown comes from the bank list
        // record.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(records, 0);
        adapter.bindViewHolder(holder, 0);

        TextView name = holder.itemView.findViewById(R.id.es_item_transfer_record_bank_name_tv);
        assertEquals("First Bank", name.getText().toString());
    }

    @Test
    public void noAmountSendsNothing() {
        // With an empty amount, no transfer frame is recorded and the dialog stays open.
        Dialog dialog = typeTransferOut("");

        assertNull(mServer.last(BANK_TRANSFER));
        assertTrue(dialog.isShowing());
    }
}
