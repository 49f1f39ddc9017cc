/*
 * The tests open EsSearchActivity against a code table filled in memory. setUp initialises the UI
 * once and the data layer for each test, and marks both code tables as loaded. addExchange puts an
 * exchange into EsQuoteData's private map by reflection so result rows can name it, and contracts
 * are added through QuoteTestContracts. Results are handed in through updateShowRecyclerviewUI, as
 * the presenter would, rather than from a search reply. The "Source" extra tells the screen where
 * it was opened from, and the history test shows that without it a pick closes the screen.
 */
package com.zenbenia.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.quote.arbitrage.CodeNamePair;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.EsSPHelper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The search screen opened from the favourites: a contract found there is added to the plate the
 * user picks, and an emptied search field hides the results.
 */
@RunWith(RobolectricTestRunner.class)
public class EsSearchActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // initUI runs only while no application is set, so only the first test in the process
        // initialises the UI.
        if (EsUIApi.getApplication() == null) {
            EsUIApi.initUI(app);
        }
        EsDataApi.init(app, "test-app");
        // as when the code tables of quote and trade are loaded
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
    }

    private EsSearchActivity searchFromFavourites() {
        // Opened as from the favourites, where a result row offers to add the contract to a plate.
        Intent intent = new Intent(app, EsSearchActivity.class).putExtra("Source", "EsChosenFragment");
        return Robolectric.buildActivity(EsSearchActivity.class, intent).setup().get();
    }

    /** The exchange of the code table, which the result rows name. */
    @SuppressWarnings("unchecked")
    private static void addExchange(String exchangeNo, String name) throws Exception {
        // parse is used only to get a CodeNamePair instance; its code and name are set directly
        // below.
        CodeNamePair exchange = CodeNamePair.parse(new byte[62]);
        exchange.code = exchangeNo;
        exchange.name = name;
        // marketInfos is private and keyed by exchange number; putting the same number again
        // replaces the entry, so each test may add XSE.
        Field field = EsQuoteData.class.getDeclaredField("marketInfos");
        field.setAccessible(true);
        ((Map<String, CodeNamePair>) field.get(EsQuoteData.SingletonHolder.getInstance())).put(exchangeNo, exchange);
    }

    @Test
    public void aFoundContractIsAddedToThePickedPlate() throws Exception {
        addExchange("XSE", "Zhengzhou");
        // The contract's exchange is set to XSE so its row finds the exchange added above.
        QuoteTestContracts.addContract("XSE|F|SR", "XSE|F|SR|2501").setExchange("XSE");
        Contract sugar = EsDataApi.getContract("XSE|F|SR|2501");
        EsFavoriteListData favourites = EsFavoriteListData.getInstance();
        assertFalse(favourites.isFavoriteContract(sugar));

        EsSearchActivity activity = searchFromFavourites();
        // what the presenter hands over when the search reply arrives
        activity.updateShowRecyclerviewUI(true, Collections.singletonList(sugar));
        RecyclerView results = activity.findViewById(R.id.rv_search_contract_result);
        // Measuring and laying out creates the first row's holder, and the idle runs any binding
        // that was posted.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        results.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.es_search_activity_search_ll_add).performClick();

        // the plate dialog: tick the first plate and confirm
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup plates = dialog.findViewById(R.id.es_add_plate_layout);
        plates.getChildAt(0).performClick();
        dialog.findViewById(R.id.es_plate_confirm).performClick();

        // The result list still holds its single row after the add.
        assertTrue(favourites.isFavoriteContract(sugar));
        assertEquals(1, results.getAdapter().getItemCount());
    }

    /** Opened with no source (as from the favourites editor), a history pick closes the screen. */
    @Test
    public void aHistoryPickWithNoSourceClosesTheScreen() throws Exception {
        addExchange("XSE", "Zhengzhou");
        QuoteTestContracts.addContract("XSE|F|RM", "XSE|F|RM|2501").setExchange("XSE");
        // History is stored as a JSON array of contract numbers, so position 0 is the one
        // contract.
        EsSPHelper.setSearchHistory("[\"XSE|F|RM|2501\"]");
        EsSearchActivity activity = Robolectric.buildActivity(EsSearchActivity.class,
                new Intent(app, EsSearchActivity.class)).setup().get();

        // Picks history entry 0 without a view, on a screen that has no source.
        activity.onSearchHistoryClick(null, 0);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearingTheSearchTextHidesTheResults() throws Exception {
        addExchange("XSE", "Zhengzhou");
        QuoteTestContracts.addContract("XSE|F|CF", "XSE|F|CF|2501").setExchange("XSE");
        EsSearchActivity activity = searchFromFavourites();
        activity.updateShowRecyclerviewUI(true, Collections.singletonList(EsDataApi.getContract("XSE|F|CF|2501")));
        RecyclerView results = activity.findViewById(R.id.rv_search_contract_result);
        assertEquals(View.VISIBLE, results.getVisibility());

        ((EditText) activity.findViewById(R.id.et_activity_search_text)).setText("");
        // The idle runs any work the text change posted to the main looper before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, results.getVisibility());
    }
}
