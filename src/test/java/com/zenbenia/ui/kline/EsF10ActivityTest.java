/*
 * Tests EsF10Activity and its EsKLineF10View. One test opens the screen, posts F10Content parsed
 * from JSON through F10Loader and drains the main looper so the content reaches the view. Another
 * binds an option and then a future straight to the view and counts the rows. The last opens a
 * contract that was never registered.
 */
package com.zenbenia.ui.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.F10Content;
import com.zenbenia.quote.history.F10Loader;
import com.zenbenia.ui.R;
import com.zenbenia.ui.kline.view.EsKLineF10View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EsF10ActivityTest {

    private Application application;

    @Before
    public void setUp() throws Exception {
        application = KLineTestData.start();
        // a commodity the storage stand-in has no F10 of: the screen's own query (to the stand-in,
        // when an earlier test started it) would answer after the content posted here and replace it
        KLineTestData.addContract("XTF|F|SR", "XTF|F|SR|2405");
    }

    private EsF10Activity open(String contractNo) {
        Intent intent = new Intent(application, EsF10Activity.class).putExtra("contractNo", contractNo);
        // The "contractNo" extra selects the contract; setup() runs the screen up to resumed.
        return Robolectric.buildActivity(EsF10Activity.class, intent).setup().get();
    }

    @Test
    public void showsTheF10OfTheContractsCommodity() {
        EsF10Activity activity = open("XTF|F|SR|2405");

        // SupportNonPublicField lets fastjson fill fields that have no public setters.
        F10Content content = JSON.parseObject("{\"newsTradeCommodityName\":\"白糖\",\"newsUnit\":\"10吨/手\"}",
                F10Content.class, Feature.SupportNonPublicField);
        F10Loader.postF10Content(content);
        // The posted content is delivered on the main looper, so it has to be drained before the
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();

        EsKLineF10View view = activity.findViewById(R.id.es_activity_f10_view);
        view.measure(0, 0);
        // Laying out at 1080 by 1920 creates the row children; the title is read from row 0 and
        // the value from row 1.
        view.layout(0, 0, 1080, 1920);
        TextView title = view.getChildAt(0).findViewById(R.id.es_kline_f10_title);
        TextView value = view.getChildAt(1).findViewById(R.id.es_kline_f10_content);
        assertEquals(application.getString(R.string.es_kline_f10_trade_commodity), title.getText().toString());
        assertEquals("10吨/手", value.getText().toString());
    }

    @Test
    public void aFutureAfterAnOptionShowsAllItsRowsBeforeItsValuesCome() {
        KLineTestData.addContract("XTF|O|SR", "XTF|O|SR|2405C5900");
        EsKLineF10View view = open("XTF|F|SR|2405").findViewById(R.id.es_activity_f10_view);
        view.setContract(EsDataApi.getContract("XTF|O|SR|2405C5900"));
        // Empty option content is bound first, so the view holds option values when the contract
        // switches.
        view.setQtyContractData(new F10Content());

        // the option's 14 values are still there when the future's 16 rows are bound
        view.setContract(EsDataApi.getContract("XTF|F|SR|2405"));
        view.measure(0, 0);
        // A height of 10000 is tall enough for every row to be laid out, so the child count covers
        // all 16.
        view.layout(0, 0, 1080, 10000);
        assertEquals(16, view.getChildCount());
    }

    @Test
    public void unknownContractClosesTheScreen() {
        // "ZCE|F|XX|2405" is never registered, so the screen must already be finishing after
        // setup.
        assertTrue(open("ZCE|F|XX|2405").isFinishing());
    }
}
