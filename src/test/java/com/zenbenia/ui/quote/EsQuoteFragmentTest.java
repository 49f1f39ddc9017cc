/*
 * Checks in Robolectric that the quote fragment lists the contracts of the plate set in
 * EsQuoteListData, in plate order. It also checks that after a snapshot value is changed and a
 * QuoteEvent for that contract is posted, the contract's row shows the new price. setUp brings up
 * the UI and data layers. shown reads contract numbers from the list adapter, and rowTexts lays
 * out the inner RecyclerView that bodyOf finds, so a row's view holder exists and its column texts
 * can be read.
 */
package com.zenbenia.ui.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.quote.EsQuoteListData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quote page lists the contracts of the current plate and redraws a row when a price for its
 * contract is pushed.
 */
@RunWith(RobolectricTestRunner.class)
public class EsQuoteFragmentTest {

    @Before
    public void setUp() {
        // initUI is skipped when EsUIApi already holds an application, as after an earlier test in
        // the same JVM; EsDataApi.init runs before every test.
        Application app = RuntimeEnvironment.getApplication();
        if (EsUIApi.getApplication() == null) {
            EsUIApi.initUI(app);
        }
        EsDataApi.init(app, "test-app");
    }

    /**
     * Reads the adapter's data list rather than the drawn rows, so the order checked is that of
     * the data handed to the list.
     */
    private static List<String> shown(EsQuoteFragment fragment) {
        EsQuoteRecyclerView list = fragment.getView().findViewById(R.id.layout_quote_recycler);
        List<String> nos = new ArrayList<>();
        for (Contract contract : list.getAdapter().getDataList()) {
            nos.add(contract.getContractNo());
        }
        return nos;
    }

    /** The texts of the price columns of a row of the list. */
    private static List<String> rowTexts(EsQuoteFragment fragment, int position) {
        EsQuoteRecyclerView list = fragment.getView().findViewById(R.id.layout_quote_recycler);
        // The adapter's rows live in a RecyclerView nested inside EsQuoteRecyclerView; bodyOf
        // finds that inner view by matching this adapter.
        RecyclerView body = bodyOf(list, list.getAdapter());
        // Without a measure and layout pass no view holders are created and
        // findViewHolderForAdapterPosition returns null; the exact 1000 by 2000 size is used.
        // Layout runs on every call, so after an update the rebound row is read.
        body.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        body.layout(0, 0, 1000, 2000);
        EsQuoteViewHolder row = (EsQuoteViewHolder) body.findViewHolderForAdapterPosition(position);
        // The price columns are the children of the first child of the row's
        // EsHorizontalScrollView, each read as a TextView.
        LinearLayout columns = (LinearLayout) ((EsHorizontalScrollView) row.getMoveView()).getChildAt(0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < columns.getChildCount(); i++) {
            texts.add(((TextView) columns.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first search of the view tree for the RecyclerView whose adapter is this same
     * instance. It returns the first match in child order, or null when none matches. Comparing by
     * identity skips other RecyclerViews in the tree.
     */
    private static RecyclerView bodyOf(View view, RecyclerView.Adapter<?> adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = bodyOf(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePlatesContractsAreListedAndFollowPushedPrices() throws Exception {
        // Both commodities get setPriceDeno(1), and the checks below expect the value 19845.0 to
        // appear as the text 19845.
        QuoteTestContracts.addContract("XQF|F|CU", "XQF|F|CU|2501").setPriceDeno(1);
        QuoteTestContracts.addContract("XQF|F|AL", "XQF|F|AL|2501").setPriceDeno(1);
        // The same snapshot object is written again later in the test. The pushed event carries
        // only a contract number, so the row's new value has to come from this object.
        QuoteBetSnapshot aluminium = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp("XQF|F|AL|2501");
        aluminium.values.put(4, 19845.0);
        aluminium.values.put(11, BigInteger.valueOf(100));
        // The plate is set before the fragment is attached, and the first check expects its two
        // contracts in plate order with no further call.
        EsQuoteListData.getInstance().setPlate(QuoteTestPlates.plateOf("METAL", "XQF|F|CU|2501", "XQF|F|AL|2501"));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EsQuoteFragment fragment = new EsQuoteFragment();
        // commitNow attaches the fragment synchronously, and idling the main looper runs posted
        // work so the list is filled before it is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("XQF|F|CU|2501", "XQF|F|AL|2501"), shown(fragment));
        assertTrue(rowTexts(fragment, 1).contains("19845"));

        // a pushed price for the contract redraws its row
        aluminium.values.put(4, 19990.0);
        // The put above must come before this post, because the event names only the contract and
        // the redrawn row takes 19990.0 from the snapshot.
        EventBus.getDefault().post(new QuoteEvent.Builder(32).setContractNo("XQF|F|AL|2501").buildEvent());
        shadowOf(Looper.getMainLooper()).idle();

        // The second check shows that 19845 was replaced in the row, not left in another column
        // beside the new value.
        assertTrue(rowTexts(fragment, 1).contains("19990"));
        assertFalse(rowTexts(fragment, 1).contains("19845"));
    }
}
