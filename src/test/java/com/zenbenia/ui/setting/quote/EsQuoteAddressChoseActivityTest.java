package com.zenbenia.ui.setting.quote;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.manage.PackageTestData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.SettingTestHost;

import java.net.ServerSocket;
import java.net.Socket;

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

    @Test
    public void confirmedAddressIsConnected() throws Exception {
        SettingTestHost.start();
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
            while ((current.getSpeed() < 0 || other.getSpeed() < 0)
                    && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            second.setSoTimeout(10000);
            // the speed check's own connection, which sends nothing
            second.accept().close();

            rowOf(activity, "北京1").performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.es_dialog_confirm).performClick();

            // the address is probed again before the link connects; the link opens with its
            // login request
            assertTrue(aConnectionSends(second));
            link.close();
        }
    }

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
}
