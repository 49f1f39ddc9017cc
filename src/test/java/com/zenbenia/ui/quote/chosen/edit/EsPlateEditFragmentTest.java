package com.zenbenia.ui.quote.chosen.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.dm.quote.EsConstant;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The plate page of the favourites editor (its rows are the plates after the default one): a plate
 * renamed in the dialog keeps its place under the new name, and "to the top" moves it first.
 */
@RunWith(RobolectricTestRunner.class)
public class EsPlateEditFragmentTest {

    @Test
    public void aRenamedPlateIsMovedToTheTop() {
        Application app = RuntimeEnvironment.getApplication();
        if (EsUIApi.getApplication() == null) {
            EsUIApi.initUI(app);
        }
        EsDataApi.init(app, "test-app");
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
        // the default plates
        EsSPHelper.getMmkv().remove(EsConstant.FAVORITECONTRACT_LIST_KEY);
        EsSPHelper.getMmkv().remove(EsConstant.FAVORITECONTRACT_KEY);
        EsFavoriteListData.getInstance().init(app);
        List<EsFavoriteListBean> plates = EsFavoriteListData.getInstance().getFavoriteBeanList();
        String first = plates.get(1).getId();

        EsFavoritePlateEditActivity activity = Robolectric.buildActivity(EsFavoritePlateEditActivity.class).setup().get();
        activity.findViewById(R.id.es_plate_setting_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.favorite_edit_drag_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(1).findViewById(R.id.iv_plate_edit_exchange_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.es_rename_edit)).setText("METALS");
        dialog.findViewById(R.id.es_rename_confirm).performClick();
        assertEquals("METALS", EsFavoriteListData.getInstance().getFavoriteBeanList().get(2).getId());

        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).findViewById(R.id.iv_plate_edit_top).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        plates = EsFavoriteListData.getInstance().getFavoriteBeanList();
        assertEquals("METALS", plates.get(1).getId());
        assertEquals(first, plates.get(2).getId());
    }
}
