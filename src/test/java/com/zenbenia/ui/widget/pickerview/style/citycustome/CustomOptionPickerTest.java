/*
 * Robolectric tests for CustomOptionPicker with three wheels: an exchange, its commodities, and a
 * commodity's series. open builds a CustomConfig with non-cyclic PRO_COMMODITY_SERIES wheels over
 * a small option tree. It registers a listener that copies the three picked items into mSelected,
 * gives the start indexes, shows the picker, and idles the main looper. confirm then clicks
 * tv_confirm in the most recent popup window, and each test checks what the listener received.
 */
package com.zenbenia.ui.widget.pickerview.style.citycustome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.PopupWindow;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.pickerview.Interface.OnCustomCityPickerItemClickListener;
import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;
import com.zenbenia.ui.widget.pickerview.citywheel.CustomConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomOptionPickerTest {

    private Activity mActivity;
    /**
     * Only the item-click listener writes these three slots, so they stay null until confirm makes
     * the picker report; JUnit makes a new test object for each test method, so no picks leak
     * between tests.
     */
    private final CustomOptionData[] mSelected = new CustomOptionData[3];

    @Before
    public void setUp() {
        // The UI set-up steps of EsUIApi.initUI that the widgets read (stores, skin, sizes).
        Application app = RuntimeEnvironment.getApplication();
        EsSPHelper.init(app);
        EsSettingApi.init(app);
        EsSkinEngine.getInstance().init(app);
        EsCareEngine.getInstance().init(app);
        mActivity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * The id is used for all three constructor arguments. The children go into a new ArrayList
     * rather than the fixed-size Arrays.asList view. With no children the list is empty, not null.
     */
    private static CustomOptionData item(String id, CustomOptionData... children) {
        CustomOptionData data = new CustomOptionData(id, id, id);
        data.setList(new ArrayList<>(Arrays.asList(children)));
        return data;
    }

    /**
     * The exchange index is always 0, so commodity and series index into the first exchange's
     * commodities and into the picked commodity's series.
     */
    private CustomOptionPicker open(List<CustomOptionData> options, int commodity, int series) {
        CustomOptionPicker picker = new CustomOptionPicker(mActivity);
        // As the option page opens it.
        picker.setCustomConfig(new CustomConfig.Builder()
                .title("")
                .visibleItemsCount(4)
                .setOptionData(options)
                .exchangeCyclic(false)
                .exchangeListener(new CustomConfig.IChangeListener() {
                    // Both change callbacks are empty; the tests read results only through the
                    // item-click listener.
                    @Override
                    public void exchangeChange(int exchange, int commodity) {
                    }

                    @Override
                    public void commodityChange(int exchange, int commodity) {
                    }
                })
                .commodityCyclic(false)
                .seriesCyclic(false)
                .setOptionWheelType(CustomConfig.WheelType.PRO_COMMODITY_SERIES)
                .build());
        picker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomOptionData exchange, CustomOptionData commodity, CustomOptionData series) {
                mSelected[0] = exchange;
                mSelected[1] = commodity;
                mSelected[2] = series;
            }
        });
        // All three start positions are given after the config and before the picker is shown.
        picker.setExchangeIndex(0);
        picker.setCommodityIndex(commodity);
        picker.setSeriesIndex(series);
        picker.showCityPicker();
        // Runs the work that showing posted to the main looper, so the popup is in place before a
        // test looks it up and clicks confirm.
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    private static void confirm() {
        // Robolectric's application shadow returns the last PopupWindow shown. That is the
        // picker's popup, since each test opens only one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void confirmReturnsThePickedSeries() {
        List<CustomOptionData> options = new ArrayList<>();
        // Tree: DCE holds m (series m2409, m2501) and c (series c2409). Commodity 0 and series 1
        // pick m, then its second series, m2501.
        options.add(item("DCE", item("m", item("m2409"), item("m2501")), item("c", item("c2409"))));
        open(options, 0, 1);

        confirm();
        assertEquals("DCE", mSelected[0].getId());
        assertEquals("m", mSelected[1].getId());
        assertEquals("m2501", mSelected[2].getId());
    }

    @Test
    public void indexesPastTheListsAreHeldToTheLastItem() {
        List<CustomOptionData> options = new ArrayList<>();
        options.add(item("DCE", item("m", item("m2409"), item("m2501")), item("c", item("c2409"))));
        // There are only 2 commodities and c has 1 series. The asserts require index 5 to give the
        // last commodity, c, and then series index 5 to give c's last series, c2409, so the series
        // index is taken within the already held commodity.
        open(options, 5, 5);

        confirm();
        assertEquals("c", mSelected[1].getId());
        assertEquals("c2409", mSelected[2].getId());
    }

    @Test
    public void commodityWithoutSeriesReturnsNoSeries() {
        List<CustomOptionData> options = new ArrayList<>();
        // SR is built with no children, so its series list is empty and the listener is expected
        // to receive null as the series.
        options.add(item("CZCE", item("SR")));
        open(options, 0, 0);

        confirm();
        assertEquals("SR", mSelected[1].getId());
        assertNull(mSelected[2]);
    }
}
