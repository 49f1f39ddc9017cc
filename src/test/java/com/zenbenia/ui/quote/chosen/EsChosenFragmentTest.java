/*
 * Adds two contracts as favourites in EsFavoriteListData and records the order the data reports.
 * It then attaches EsChosenFragment and checks that the list adapter holds exactly those contracts
 * in that order.
 */
package com.zenbenia.ui.quote.chosen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.dm.quote.EsConstant;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The favourites page lists the favourite contracts in the stored order.
 */
@RunWith(RobolectricTestRunner.class)
public class EsChosenFragmentTest {

    @Test
    public void theFavouritesAreListedInTheirOrder() {
        Application app = RuntimeEnvironment.getApplication();
        if (EsUIApi.getApplication() == null) {
            EsUIApi.initUI(app);
        }
        EsDataApi.init(app, "test-app");
        // Both favourite keys are removed from MMKV before init, so favourites stored by earlier
        // tests do not enter this list and the size check of 2 holds.
        EsSPHelper.getMmkv().remove(EsConstant.FAVORITECONTRACT_LIST_KEY);
        EsSPHelper.getMmkv().remove(EsConstant.FAVORITECONTRACT_KEY);
        EsFavoriteListData favourites = EsFavoriteListData.getInstance();
        favourites.init(app);
        for (String commodity : new String[]{"XCH|F|A", "XCH|F|B"}) {
            QuoteTestContracts.addContract(commodity, commodity + "|2501");
            // The contract is added to the code table first so that getContract can return it for
            // addFavoriteContract.
            favourites.addFavoriteContract(EsDataApi.getContract(commodity + "|2501"));
        }
        // The expected order is read back from EsFavoriteListData rather than written out, so the
        // test checks that the fragment follows the stored order, whatever it is.
        List<String> stored = new ArrayList<>();
        for (Contract contract : favourites.getFavoriteContractArrayList()) {
            stored.add(contract.getContractNo());
        }

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EsChosenFragment fragment = new EsChosenFragment();
        // commitNow plus idling the main looper lets the fragment build its view and fill its list
        // before the adapter is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        EsChosenRecyclerView list = fragment.getView().findViewById(R.id.layout_chosen_recycler);
        List<String> shown = new ArrayList<>();
        for (Contract contract : list.getAdapter().getDataList()) {
            shown.add(contract.getContractNo());
        }
        // Two rows, one for each contract added above.
        assertEquals(2, shown.size());
        assertEquals(stored, shown);
    }
}
