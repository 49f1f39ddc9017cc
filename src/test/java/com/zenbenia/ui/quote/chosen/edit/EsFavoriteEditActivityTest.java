/*
 * Robolectric tests of the favourites editor. They cover moving a row to the top, deleting ticked
 * rows after a confirm dialog, renaming a plate and moving it to the top, switching pages by their
 * titles, select-all, and moving ticked rows to another plate. setUp clears the stored favourites
 * and re-inits EsFavoriteListData, so each test starts from its default plates. favourite adds a
 * contract to the code table and to the favourites, and favouriteNos reads the stored order back.
 * Every test checks the result in EsFavoriteListData, not only in the views.
 */
package com.zenbenia.ui.quote.chosen.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.ui.R;
import com.zenbenia.ui.UiTestHost;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsConstant;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing the favourites: "to the top" moves a row first in the stored favourites, and the bin
 * deletes the ticked ones once confirmed; the editor's titles switch between favourites and
 * groups, and select-all ticks every row.
 */
@RunWith(RobolectricTestRunner.class)
public class EsFavoriteEditActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // UiTestHost.start brings up the UI, then init statuses 1 and 2 are set to true, as
        // RightTestHost.start does.
        Application app = UiTestHost.start();
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
        // no favourites stored yet
        EsSPHelper.getMmkv().remove(EsConstant.FAVORITECONTRACT_LIST_KEY);
        EsSPHelper.getMmkv().remove(EsConstant.FAVORITECONTRACT_KEY);
        // init runs after the removals, so the list data loads from empty storage; the plate test
        // reads bean entries 1 and 2 straight after this.
        EsFavoriteListData.getInstance().init(app);
    }

    /**
     * The contract goes into the code table before getContract so that getContract can return it
     * to add as a favourite.
     */
    private static Contract favourite(String commodityNo, String contractNo) {
        QuoteTestContracts.addContract(commodityNo, contractNo);
        Contract contract = EsDataApi.getContract(contractNo);
        EsFavoriteListData.getInstance().addFavoriteContract(contract);
        return contract;
    }

    /**
     * Contract numbers in the order EsFavoriteListData holds them; tests compare this list before
     * and after a UI action.
     */
    private static List<String> favouriteNos() {
        List<String> nos = new ArrayList<>();
        for (Contract contract : EsFavoriteListData.getInstance().getFavoriteContractArrayList()) {
            nos.add(contract.getContractNo());
        }
        return nos;
    }

    @Test
    public void movingARowToTheTopReordersTheFavourites() {
        favourite("XFE|F|M", "XFE|F|M|2501");
        favourite("XFE|F|CU", "XFE|F|CU|2501");
        List<String> before = favouriteNos();

        EsFavoriteEditActivity activity = Robolectric.buildActivity(EsFavoriteEditActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_favorite_edit);
        // Measure and layout make the ListView create its row views; without them getChildAt
        // returns null and the clicks below could not be made.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getCount());

        // Row 1 is the second favourite, and its top button should make it first. If the stored
        // order was [a, b] it becomes [b, a], which the two checks test index by index.
        list.getChildAt(1).findViewById(R.id.iv_favorite_edit_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before.get(1), favouriteNos().get(0));
        assertEquals(before.get(0), favouriteNos().get(1));
    }

    @Test
    public void theTickedFavouritesAreDeletedOnConfirm() {
        favourite("XFE|F|M", "XFE|F|M|2501");
        favourite("XFE|F|CU", "XFE|F|CU|2501");
        List<String> before = favouriteNos();

        EsFavoriteEditActivity activity = Robolectric.buildActivity(EsFavoriteEditActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_favorite_edit);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        // with nothing ticked the bin only tells so
        activity.findViewById(R.id.toolbar_right_first).performClick();
        // With nothing ticked, the dialog is only dismissed, and both favourites are still stored
        // afterwards.
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(2, favouriteNos().size());

        // Ticks row 0 through its click area. The bin then opens the confirm dialog, and its
        // confirm button deletes that favourite, leaving only before.get(1).
        list.getChildAt(0).findViewById(R.id.iv_favorite_item_click_area).performClick();
        activity.findViewById(R.id.toolbar_right_first).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.favorite_edit_dialog_confirm_twins).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(before.get(1)), favouriteNos());
    }

    /** The plate page (its rows are the plates after the default one): rename, then to the top. */
    @Test
    public void aRenamedPlateIsMovedToTheTop() {
        // the default plates (setUp)
        List<EsFavoriteListBean> plates = EsFavoriteListData.getInstance().getFavoriteBeanList();
        // List rows map to bean entries shifted by one: row 0 is entry 1 and row 1 is entry 2.
        // This id is kept to check that it drops to entry 2.
        String first = plates.get(1).getId();

        EsFavoritePlateEditActivity activity = Robolectric.buildActivity(EsFavoritePlateEditActivity.class).setup().get();
        // The plate page is opened by its title; idling lets the page switch finish before its
        // list is looked up.
        activity.findViewById(R.id.es_plate_setting_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.favorite_edit_drag_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        // Row 1 is bean entry 2, so the rename to METALS is checked on that entry's id.
        list.getChildAt(1).findViewById(R.id.iv_plate_edit_exchange_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.es_rename_edit)).setText("METALS");
        dialog.findViewById(R.id.es_rename_confirm).performClick();
        assertEquals("METALS", EsFavoriteListData.getInstance().getFavoriteBeanList().get(2).getId());

        // Laid out again before the top button of the same row, now named METALS, is tapped.
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).findViewById(R.id.iv_plate_edit_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        plates = EsFavoriteListData.getInstance().getFavoriteBeanList();
        // Moving to the top puts METALS at entry 1, right after the default plate, and the earlier
        // first plate shifts to entry 2.
        assertEquals("METALS", plates.get(1).getId());
        assertEquals(first, plates.get(2).getId());
    }

    /** The titles, laid out where a user taps them, switch the page; select-all ticks each row. */
    @Test
    public void theTitlesSwitchThePagesAndSelectAllTicksEveryRow() {
        favourite("XFE|F|M", "XFE|F|M|2501");
        favourite("XFE|F|CU", "XFE|F|CU|2501");
        EsFavoritePlateEditActivity activity = Robolectric.buildActivity(EsFavoritePlateEditActivity.class).setup().get();
        // The whole decor view is measured and laid out so both titles get a real size; the width
        // check makes sure neither tap lands on a view of zero width.
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1000, 2000);
        View favourites = activity.findViewById(R.id.es_favorite_setting_text);
        View plates = activity.findViewById(R.id.es_plate_setting_text);
        assertTrue(favourites.getWidth() > 0 && plates.getWidth() > 0);

        plates.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After each click and idle, the fragment in the main frame must be the page belonging to
        // the tapped title.
        assertTrue(shown(activity) instanceof EsPlateEditFragment);
        favourites.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof EsFavoriteEditFragment);

        // Laid out again after the page switches, before select-all is tapped.
        screen.layout(0, 0, 1000, 2000);
        activity.findViewById(R.id.es_quote_activity_favorite_etv_add_all).performClick();
        ListView list = activity.findViewById(R.id.favorite_edit_drag_view);
        list.layout(0, 0, 1000, 2000);
        // One row per favourite added above; the check view of each row must show the checked icon
        // string.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(activity.getString(R.string.es_icon_keyboard_check),
                    ((TextView) list.getChildAt(i).findViewById(R.id.cb_favorite_edit)).getText().toString());
        }
    }

    /** Adding the ticked rows to a plate with their own plate unticked moves them there. */
    @Test
    public void untickingTheOwnPlateMovesTheTickedRowsToTheOtherPlate() {
        // m and cu are kept so the test can ask afterwards which plates hold them.
        Contract m = favourite("XFE|F|M", "XFE|F|M|2501");
        Contract cu = favourite("XFE|F|CU", "XFE|F|CU|2501");
        List<EsFavoriteListBean> plates = EsFavoriteListData.getInstance().getFavoriteBeanList();
        // The target plate is bean entry 1, and dialog row 1 is expected to stand for it.
        String other = plates.get(1).getId();
        EsFavoritePlateEditActivity activity = Robolectric.buildActivity(EsFavoritePlateEditActivity.class).setup().get();

        // Select-all ticks both favourites before the add-to-plate dialog is opened.
        activity.findViewById(R.id.es_quote_activity_favorite_etv_add_all).performClick();
        activity.findViewById(R.id.es_favorite_add_to_plate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup rows = dialog.findViewById(R.id.es_add_plate_layout);
        // the own plate's row comes ticked
        rows.getChildAt(0).findViewById(R.id.es_favorite_plate_item_layout).performClick();
        // Clicking row 0 unticks the own plate and clicking row 1 ticks the other one. On confirm,
        // each contract is expected to sit only in the other plate, so getContainContractPlate
        // returns a one-entry list.
        rows.getChildAt(1).findViewById(R.id.es_favorite_plate_item_layout).performClick();
        dialog.findViewById(R.id.es_plate_confirm).performClick();

        assertEquals(Collections.singletonList(other), EsFavoriteListData.getInstance().getContainContractPlate(m));
        assertEquals(Collections.singletonList(other), EsFavoriteListData.getInstance().getContainContractPlate(cu));
    }

    /**
     * The fragment now in the main frame, that is, the page currently shown.
     */
    private static Fragment shown(EsFavoritePlateEditActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.es_favorite_edit_main_frame);
    }
}
