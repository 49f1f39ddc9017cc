/*
 * Two tests drive the quote address chooser. The first gives it two local server sockets as
 * addresses and opens the quote link on one. It waits for both speeds, picks the other row,
 * confirms the dialog and expects a connection to the second socket that sends at least one byte.
 * The second starts from the connected test host and opens the chooser from its settings row. It
 * switches to an unchecked address, waits for login there and for a moving price, then reopens the
 * chooser to check that only the chosen row is ticked.
 */
package com.zenbenia.ui.setting.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetDataSnap;
import com.zenbenia.manage.PackageTestData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;
import com.zenbenia.ui.setting.SettingTestHost;
import com.zenbenia.ui.setting.offer.EsSwitchQuoteAddressActivity;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Picking another quote address and confirming reconnects the quote link to it.
 */
@RunWith(RobolectricTestRunner.class)
public class EsQuoteAddressChoseActivityTest {
    /**
     * The contract the second test starts the host with and subscribes to.
     */
    private static final String CONTRACT = "ZCE|F|SR|2705";

    @Test
    public void confirmedAddressIsConnected() throws Exception {
        SettingTestHost.start();
        // Port 0 lets the system pick two free ports, and both sockets close when the block ends.
        try (ServerSocket first = new ServerSocket(0); ServerSocket second = new ServerSocket(0)) {
            AddrInfo current = PackageTestData.addQuoteAddress("上海1", first.getLocalPort());
            AddrInfo other = PackageTestData.addQuoteAddress("北京1", second.getLocalPort());
            EsDataApi.exchangeQuote(current);
            // the link stays open: a closed one reconnects through the package's addresses and
            // its address is unknown until that reconnect has picked one
            Socket link = first.accept();

            EsQuoteAddressChoseActivity activity = Robolectric
                    .buildActivity(EsQuoteAddressChoseActivity.class).setup().get();
            // wait for the speed check of both addresses
            long deadline = System.currentTimeMillis() + 10000;
            // A negative speed means an address is not yet measured. After ten seconds the loop
            // gives up silently and the test goes on.
            while ((current.getSpeed() < 0 || other.getSpeed() < 0)
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            // Runs the main-thread work queued meanwhile, so the list shows the measured rows
            // before one is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            second.setSoTimeout(10000);
            // the speed check's own connection, which sends nothing
            second.accept().close();

            // The tap opens a dialog, and the switch only happens through its confirm button.
            rowOf(activity, "北京1").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.es_dialog_confirm).performClick();

            // the address is probed again before the link connects; the link opens with its
            // login request
            assertTrue(aConnectionSends(second));
            link.close();
        }
    }

    /**
     * Accepts up to three connections in turn and returns true as soon as one sends a byte,
     * skipping any that close empty, such as speed probes. False means three empty connections; a
     * timeout on accept or on read throws instead.
     */
    private static boolean aConnectionSends(ServerSocket server) throws Exception {
        for (int i = 0; i < 3; i++) {
            try (Socket connection = server.accept()) {
                connection.setSoTimeout(10000);
                if (connection.getInputStream().read() != -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lays the list out at 1000 by 2000 so its view holders exist, then searches every place's row
     * group for a row with that text. No match throws an AssertionError.
     */
    private static View rowOf(EsQuoteAddressChoseActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.es_quote_address_chose_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ViewGroup ips = list.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.es_quote_address_place_ip_layout);
            for (int j = 0; j < ips.getChildCount(); j++) {
                TextView place = ips.getChildAt(j).findViewById(R.id.es_quote_address_item_ip_place);
                if (name.equals(place.getText().toString())) {
                    return ips.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The chooser for the quote address, opened from its settings row. */
    private static EsQuoteAddressChoseActivity open(Application application) {
        // The chooser is built from the intent that the row's click started, so it gets the same
        // extras as it would in the app.
        EsSwitchQuoteAddressActivity rows = Robolectric.buildActivity(EsSwitchQuoteAddressActivity.class).setup().get();
        rows.findViewById(R.id.es_activity_switch_quote_address).performClick();
        Intent next = shadowOf(application).getNextStartedActivity();
        return Robolectric.buildActivity(EsQuoteAddressChoseActivity.class, next).setup().get();
    }

    /** The address rows (each with its name, status and check icon) once every one has a speed. */
    private static List<View> rows(EsQuoteAddressChoseActivity chooser) throws InterruptedException {
        ViewGroup places = chooser.findViewById(R.id.es_quote_address_chose_recycler);
        // The lambda returns null while any status lacks the "ms" ending or fewer than two rows
        // exist, and returns the rows once both conditions hold.
        return RightTestHost.await(() -> {
            List<View> rows = new ArrayList<>();
            for (int i = 0; i < places.getChildCount(); i++) {
                ViewGroup ips = places.getChildAt(i).findViewById(R.id.es_quote_address_place_ip_layout);
                for (int j = 0; j < ips.getChildCount(); j++) {
                    TextView status = ips.getChildAt(j).findViewById(R.id.es_quote_address_item_status);
                    if (!status.getText().toString().endsWith("ms")) {
                        return null;
                    }
                    rows.add(ips.getChildAt(j));
                }
            }
            return rows.size() >= 2 ? rows : null;
        });
    }

    private static boolean checked(View row) {
        TextView icon = row.findViewById(R.id.es_quote_address_item_check_icon);
        // A row counts as chosen when its check icon's text equals the check glyph string.
        return icon.getText().toString().equals(row.getContext().getString(R.string.es_icon_keyboard_check));
    }

    @Test
    public void choosingAnotherAddressMovesTheQuoteLinkAndIsShownOnReopen() throws Exception {
        Application application = RightTestHost.startConnected(CONTRACT);
        Contract contract = EsDataApi.getContract(CONTRACT);
        EsDataApi.subQuote(CONTRACT);

        List<View> rows = rows(open(application));
        assertNotNull("no address rows with speeds", rows);
        View other = null;
        // With several unchecked rows the last one is taken; any address other than the current
        // one is enough.
        for (View row : rows) {
            if (!checked(row)) {
                other = row;
            }
        }
        assertNotNull(other);
        String name = ((TextView) other.findViewById(R.id.es_quote_address_item_ip_place)).getText().toString();
        other.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.es_dialog_confirm).performClick();

        // the link reconnects to the chosen address and logs in again there (the new link has no
        // address until it is connected, while the old one's login may still show)
        assertNotNull(RightTestHost.await(() -> {
            AddrInfo at = EsDataApi.getQuoteAddrInfo();
            return EsDataApi.isQuoteLogin() && at != null && name.equals(at.getName()) ? true : null;
        }));
        // and the subscribed contract's price keeps moving
        Double[] last = {null};
        // last[0] keeps the first price read. The lambda succeeds only when a later read is a
        // non-null price that differs from it.
        assertNotNull(RightTestHost.await(() -> {
            QuoteBetDataSnap snap = EsDataApi.getBetData(contract);
            Double price = snap == null ? null : snap.getLastPrice();
            boolean moved = last[0] != null && price != null && !price.equals(last[0]);
            last[0] = last[0] == null ? price : last[0];
            return moved ? true : null;
        }));

        // A new chooser reads its ticks afresh, so this checks the state after the switch, not the
        // rows clicked before.
        rows = rows(open(application));
        for (View row : rows) {
            String rowName = ((TextView) row.findViewById(R.id.es_quote_address_item_ip_place)).getText().toString();
            // The row name is the assertion message, so a failure names the row that is wrongly
            // ticked or unticked.
            assertEquals(rowName, name.equals(rowName), checked(row));
        }
        EsDataApi.unSubQuote(CONTRACT);
    }
}
