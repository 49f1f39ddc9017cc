/*
 * Checks that money pushed by the test server appears on the money detail screen reached from the
 * trade menu. The test pushes a money record with two known dataEx entries and follows the menu
 * click to the started intent. It builds the detail screen from that intent and lays its list out
 * at a fixed size. It then collects every money value text in the view tree with values.
 */
package com.zenbenia.ui.trade.activity.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.trade.TradeTestAccounts;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;
import com.zenbenia.ui.trade.activity.EsTradeAboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The money detail opened from the trade menu shows the money the server reported for the
 * current account.
 */
@RunWith(RobolectricTestRunner.class)
public class EsMoneyDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TradeTestSupport.start();
    }

    /**
     * Depth-first walk: a view with the money value id adds its text before its children are
     * visited, so out keeps tree order. Only ViewGroups are descended into.
     */
    private static void values(View view, List<String> out) {
        if (view.getId() == R.id.textView_trade_money_value) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                values(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsTheAccountsEquityAndAvailable() {
        // login returns the recorder used to push frames to the app for C1/U1.
        TradeTestAccounts.Recorder server = TradeTestSupport.login();
        // All 40 entries start at 0 and only 27 and 34 are set, so the assertions look for those
        // two exact texts.
        double[] dataEx = new double[40];
        dataEx[27] = 123456.78; // equity
        dataEx[34] = 98765.43;  // available
        server.push(TradeTestAccounts.PUSH_MONEY, TradeTestAccounts.money("C1", "U1", "G1", "CNY", dataEx));

        // opened from the trade menu's money row
        EsTradeAboutActivity menu = Robolectric.buildActivity(EsTradeAboutActivity.class).setup().get();
        menu.findViewById(R.id.es_item_money_detail).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(EsMoneyDetailActivity.class.getName(), intent.getComponent().getClassName());
        EsMoneyDetailActivity activity = Robolectric.buildActivity(EsMoneyDetailActivity.class, intent)
                .setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.activity_es_money_detail_toolbar_recyclerview);
        // An exact 1080 x 20000 measure and layout makes the RecyclerView create and bind every
        // row; with a short height, rows past the bottom would have no views and their values
        // would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        List<String> shown = new ArrayList<>();
        values(list, shown);
        // The failure message is the whole list of collected texts; each value must match its
        // pushed double exactly as written, for example 123456.78.
        assertTrue(shown.toString(), shown.contains("123456.78"));
        assertTrue(shown.toString(), shown.contains("98765.43"));
    }
}
