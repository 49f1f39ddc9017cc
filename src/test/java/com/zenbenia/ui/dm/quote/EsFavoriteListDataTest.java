/*
 * Each test starts the app with both favourite keys removed from MMKV and initialises the
 * EsFavoriteListData singleton, so it starts from no stored favourites. The helpers read the
 * stored JSON straight from MMKV and the plate ids from the manager. The tests change favourites
 * and plates through the manager, then compare what was written and what a second init reads back.
 */
package com.zenbenia.ui.dm.quote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSONArray;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Favourites added, moved and removed are written to the store at once, and the next start of
 * the app (init again) reads the plates back in the order and under the names the user left.
 */
@RunWith(RobolectricTestRunner.class)
public class EsFavoriteListDataTest {

    private Application application;
    private EsFavoriteListData data;

    @Before
    public void setUp() throws Exception {
        application = UiTestHost.start();
        // a first start: nothing stored yet
        EsSPHelper.getMmkv().remove(EsConstant.FAVORITECONTRACT_LIST_KEY);
        // Both keys are removed, so init cannot load plates that an earlier write left in the
        // store.
        EsSPHelper.getMmkv().remove(EsConstant.FAVORITECONTRACT_KEY);
        data = EsFavoriteListData.getInstance();
        data.init(application);
    }

    private static Contract contract(String contractNo) {
        Contract contract = new Contract();
        contract.setContractNo(contractNo);
        return contract;
    }

    /** The stored "no1#no2#" list of the plate at this position. */
    private static String storedContracts(int plate) {
        String stored = EsSPHelper.getMmkv().decodeString(EsConstant.FAVORITECONTRACT_LIST_KEY, "");
        // The stored value is a JSON array of plate objects. A plate's contract numbers sit in its
        // contractList field, each followed by '#'.
        return JSONArray.parseArray(stored).getJSONObject(plate).getString("contractList");
    }

    private List<String> plateNames() {
        List<String> names = new ArrayList<>();
        for (EsFavoriteListBean bean : data.getFavoriteBeanList()) {
            // A plate's id is the name that renameFavoritePlate and switchPlatePosition take.
            names.add(bean.getId());
        }
        return names;
    }

    @Test
    public void addedMovedAndRemovedFavouritesAreStoredAndPlatesComeBackAfterARestart() {
        Contract sugar = contract("ZCE|F|SR|2409");
        Contract meal = contract("DCE|F|M|2409");
        Contract copper = contract("SHFE|F|CU|2409");
        data.addFavoriteContract(sugar);
        data.addFavoriteContract(meal);
        // Moving position 1 to 0 puts meal before sugar. Copper is then added at the end and sugar
        // removed, leaving meal and then copper in plate 0.
        data.moveDefaultFavoriteContract(1, 0);
        data.addFavoriteContract(copper);
        data.removeFavoriteContract(sugar);
        assertEquals("DCE|F|M|2409#SHFE|F|CU|2409#", storedContracts(0));

        List<String> names = plateNames();
        // Plate 0 keeps its id while plates 1 and 2 become Metals and Energy. Switching them makes
        // the order after init: the first plate, Energy, then Metals.
        data.renameFavoritePlate(names.get(1), "Metals");
        data.renameFavoritePlate(names.get(2), "Energy");
        data.switchPlatePosition("Energy", "Metals");

        data.init(application);

        List<String> restored = plateNames();
        assertEquals(names.get(0), restored.get(0));
        assertEquals("Energy", restored.get(1));
        assertEquals("Metals", restored.get(2));
    }

    @Test
    public void missingOrRepeatedContractIsNotAdded() {
        // The null contract and the second copy of the same number are both dropped, leaving one
        // entry in memory and one in the store.
        data.addFavoriteContract(null);
        data.addFavoriteContract(contract("ZCE|F|SR|2409"));
        data.addFavoriteContract(contract("ZCE|F|SR|2409"));

        assertEquals(1, data.getFavoriteContractArrayList().size());
        assertEquals("ZCE|F|SR|2409#", storedContracts(0));
    }

    @Test
    public void unknownOrEmptyPlateLeavesTheOrderAlone() {
        List<String> names = plateNames();
        // The empty name and the unknown name match no plate, so the ids must equal the list read
        // before.
        data.switchPlatePosition("", names.get(1));
        data.switchPlatePosition("no such plate", names.get(1));

        assertEquals(names, plateNames());
    }
}
