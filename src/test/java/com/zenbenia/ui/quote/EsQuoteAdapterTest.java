/*
 * Builds a quote list adapter inside a bare AppCompatActivity and feeds it two contracts whose
 * last prices are written straight into the quote cache snapshots. It then checks the second row's
 * first scrolling column and what a tap on that row starts. The started KLineActivity intent is
 * read from the Application returned by UiTestHost.start. The tapped position is checked in that
 * intent, and the contract list is checked in the EsKLineData singleton.
 */
package com.zenbenia.ui.quote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;
import com.zenbenia.ui.R;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.kline.KLineActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rows of a plate's quote list: each shows the contract's price in the chosen columns, and a
 * tap opens the chart of that contract with the whole list to page through.
 */
@RunWith(RobolectricTestRunner.class)
public class EsQuoteAdapterTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // as the host starts the app: the router then opens screens from this test's Application
        app = UiTestHost.start();
    }

    /**
     * Registers the contract and writes its snapshot values under keys 4 and 11 before returning
     * the cached contract; the row is expected to show the key 4 value as its last price.
     */
    private static Contract quoted(String commodityNo, String contractNo, double last) {
        // a decimal price: denominator 1
        QuoteTestContracts.addContract(commodityNo, contractNo).setPriceDeno(1);
        QuoteBetSnapshot snap = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(contractNo);
        snap.values.put(4, last);
        snap.values.put(11, BigInteger.valueOf(100));
        return EsDataApi.getContract(contractNo);
    }

    /**
     * A header column for the given id, with its show flag set.
     */
    private static EsMmkvBean column(String id) {
        EsMmkvBean bean = new EsMmkvBean(id);
        bean.setShow(true);
        return bean;
    }

    @Test
    public void aRowShowsTheLastPriceAndATapOpensThatContractsChart() throws Exception {
        List<Contract> contracts = Arrays.asList(
                quoted("XQA|F|CU", "XQA|F|CU|2409", 71230),
                quoted("XQA|F|AL", "XQA|F|AL|2409", 19845));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EsQuoteAdapter adapter = new EsQuoteAdapter(activity);
        // the first header is the name column; the others scroll
        adapter.setHeaderBeanList(new ArrayList<>(Arrays.asList(column("Name"), column("LastPrice"))));
        // One width for the single scrolling column, LastPrice; the name column gets its own width
        // below.
        adapter.setItemViewWidth(Arrays.asList(300));
        adapter.setItemViewHeight(120);
        adapter.setNameViewWidth(300);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setDataList(contracts);
        // Runs pending main-looper work so the list lays out its rows before view holders are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is XQA|F|AL|2409, quoted at 19845.
        EsQuoteViewHolder row = (EsQuoteViewHolder) list.findViewHolderForAdapterPosition(1);
        // The move view scrolls; its first child holds the scrolling columns, and LastPrice is
        // first because Name sits apart.
        LinearLayout columns = (LinearLayout) ((EsHorizontalScrollView) row.getMoveView()).getChildAt(0);
        // With denominator 1, the price is expected as 19845 with no decimal part.
        assertEquals("19845", ((TextView) columns.getChildAt(0)).getText().toString());

        row.getView(R.id.id_item_layout).performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KLineActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the tapped row's index, and the chart data keeps the whole list, so
        // index 1 there is the same contract.
        assertEquals(1, started.getIntExtra("position", -1));
        assertEquals("XQA|F|AL|2409", EsKLineData.getInstance().getContractArrayList().get(1).getContractNo());
    }
}
