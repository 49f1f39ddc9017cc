package com.zenbenia.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.appdemo.MainActivity;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The T-quote of a series, reached from the plate drawer's Options cell: one row per strike, the
 * call's prices on the left, the strike in the middle and the put's prices on the right.
 */
@RunWith(RobolectricTestRunner.class)
public class EsOptionAdapterTest {

    static MainActivity sMain;

    /** Half a second of the screen: the drawer's slide runs as its frames are drawn. */
    static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sMain.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
    }

    /** The price shown next to the strike of a row: the call's on the left, the put's on the right. */
    private static String shown(EsOptionRecyclerView table, int pos, boolean call) {
        LinearLayout cells = ((EsOptionViewHolder) rows(table).findViewHolderForAdapterPosition(pos)).getMoveView(call);
        return ((TextView) cells.getChildAt(call ? cells.getChildCount() - 1 : 0)).getText().toString();
    }

    /** The table's rows, under its header. */
    private static RecyclerView rows(EsOptionRecyclerView table) {
        ViewGroup body = (ViewGroup) ((ViewGroup) table.getChildAt(table.getChildCount() - 1)).getChildAt(1);
        return (RecyclerView) body.getChildAt(0);
    }

    private static String last(String contractNo) {
        return String.valueOf(new QuoteBetData(EsDataApi.getContract(contractNo)).getLastPrice());
    }

    /** The option screen, from the quote page's plate drawer: its first cell is Options. */
    static EsOptionFragment openOptions() {
        sMain = Robolectric.buildActivity(MainActivity.class).setup().get();
        sMain.findViewById(R.id.toolbar_left_first).performClick();
        idle();
        ViewGroup first = sMain.findViewById(R.id.Gl_quote_plate_first);
        first.getChildAt(0).findViewById(R.id.es_plate_group_name).performClick();
        idle();
        return (EsOptionFragment) sMain.getSupportFragmentManager().findFragmentByTag("/quote/optionFragment");
    }

    @Test
    public void theOptionsCellListsCallsLeftAndPutsRightByStrike() throws Exception {
        RightTestHost.startConnected("ZCE|O|SR|2705C5800");
        EsOptionFragment fragment = openOptions();
        EsOptionRecyclerView table = fragment.getView().findViewById(R.id.es_option_recyclerview);
        assertNotNull(RightTestHost.await(() -> {
            idle();
            return rows(table).getAdapter().getItemCount() == 9 ? true : null;
        }));
        // the rows on the screen, around the strike nearest the underlying's price
        RecyclerView rows = rows(table);
        assertTrue(rows.getChildCount() >= 2);
        int first = rows.getChildAdapterPosition(rows.getChildAt(0));
        for (int i = 0; i < rows.getChildCount(); i++) {
            int pos = rows.getChildAdapterPosition(rows.getChildAt(i));
            String strike = String.valueOf(5500 + 100 * pos);
            EsOptionViewHolder row = (EsOptionViewHolder) rows.findViewHolderForAdapterPosition(pos);
            assertEquals(strike, ((TextView) row.getView(R.id.es_option_item_strike_price)).getText().toString());
            // a push may come between the two reads: the row shows the last price once it is drawn
            assertNotNull(RightTestHost.await(() -> {
                idle();
                return last("ZCE|O|SR|2705C" + strike).equals(shown(table, pos, true))
                        && last("ZCE|O|SR|2705P" + strike).equals(shown(table, pos, false)) ? true : null;
            }));
        }
        // the prices follow the pushes
        String before = shown(table, first, true);
        assertNotNull(RightTestHost.await(() -> {
            idle();
            String now = shown(table, first, true);
            return !now.equals(before) && now.equals(last("ZCE|O|SR|2705C" + (5500 + 100 * first))) ? now : null;
        }));
    }

    @Test
    public void eachOptionCarriesItsIntrinsicValueTimeValueVolatilityAndGreeks() throws Exception {
        RightTestHost.startConnected("ZCE|O|SR|2705C5800");
        EsOptionRecyclerView table = openOptions().getView().findViewById(R.id.es_option_recyclerview);
        QuoteBetData future = new QuoteBetData(EsDataApi.getContract("ZCE|F|SR|2705"));
        assertNotNull(RightTestHost.await(() -> {
            idle();
            return rows(table).getAdapter().getItemCount() == 9 && future.getLastPrice() > 0 ? true : null;
        }));
        // the row on the screen just under the underlying's price: the call in the money, the put out of it
        double strike = Math.floor(future.getLastPrice() / 100) * 100;
        QuoteBetData call = new QuoteBetData(EsDataApi.getContract("ZCE|O|SR|2705C" + (int) strike));
        QuoteBetData put = new QuoteBetData(EsDataApi.getContract("ZCE|O|SR|2705P" + (int) strike));
        assertNotNull(RightTestHost.await(() -> {
            idle();
            double s = future.getLastPrice();
            return call.getIntrinsicValue() == Math.max(0, s - strike)
                    && put.getIntrinsicValue() == Math.max(0, strike - s) && put.getLastPrice() > 0 ? true : null;
        }));
        // the time value: what the price pays over the intrinsic value
        for (QuoteBetData option : new QuoteBetData[]{call, put}) {
            assertEquals(Math.max(0, option.getLastPrice() - option.getIntrinsicValue()),
                    Double.parseDouble(option.getTimeValueString()), 0.01);
        }
        assertTrue(call.getDelta() > 0 && call.getDelta() <= 1 && put.getDelta() < 0 && put.getDelta() > -1);
        assertTrue(put.getRatio() > 0.01 && put.getRatio() < 1);
        assertTrue(put.getGamma() > 0 && put.getVega() > 0 && put.getTheta() < 0);
    }
}
