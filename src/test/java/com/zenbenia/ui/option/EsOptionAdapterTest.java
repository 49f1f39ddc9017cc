package com.zenbenia.ui.option;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.quote.EsQuoteData;
import com.zenbenia.quote.QuoteTestContracts;
import com.zenbenia.quote.arbitrage.QuoteBetSnapshot;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.bean.EsMmkvBean;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The T-quote of a series: one row per strike, the call's prices on the left, the strike in the
 * middle and the put's prices on the right.
 */
@RunWith(RobolectricTestRunner.class)
public class EsOptionAdapterTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        if (EsUIApi.getApplication() == null) {
            EsUIApi.initUI(app);
        }
        EsDataApi.init(app, "test-app");
    }

    private static Contract quoted(String commodityNo, String contractNo, double last) {
        QuoteTestContracts.addContract(commodityNo, contractNo).setPriceDeno(1);
        QuoteBetSnapshot snap = EsQuoteData.SingletonHolder.getInstance().getContractTimestamp(contractNo);
        snap.values.put(4, last);
        snap.values.put(11, BigInteger.valueOf(100));
        return EsDataApi.getContract(contractNo);
    }

    private static OptionContractPair pair(String strike, Contract call, Contract put) {
        OptionContractPair pair = new OptionContractPair();
        pair.setStrikePrice(strike);
        pair.setContract1(call);
        pair.setContract2(put);
        return pair;
    }

    @Test
    public void eachStrikeShowsItsCallLeftAndItsPutRight() {
        OptionSeries series = new OptionSeries();
        series.setSeriesNo("XOA|O|M|2501");
        series.setTargetContract(quoted("XOA|F|M", "XOA|F|M|2501", 3050));
        EsMmkvBean last = new EsMmkvBean("LastPrice");
        last.setShow(true);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        EsOptionAdapter adapter = new EsOptionAdapter(activity);
        adapter.setHeaderBeanList(new ArrayList<>(Arrays.asList(last)));
        adapter.setItemViewWidth(Arrays.asList(300));
        adapter.setDataList(series, Arrays.asList(
                pair("3000", quoted("XOA|O|MC3000", "XOA|O|MC3000|2501", 72),
                        quoted("XOA|O|MP3000", "XOA|O|MP3000|2501", 21)),
                pair("3100", quoted("XOA|O|MC3100", "XOA|O|MC3100|2501", 18),
                        quoted("XOA|O|MP3100", "XOA|O|MP3100|2501", 66))));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        EsOptionViewHolder row = (EsOptionViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("3100", ((TextView) row.getView(R.id.es_option_item_strike_price)).getText().toString());
        assertEquals("18", ((TextView) ((LinearLayout) row.getMoveView(true)).getChildAt(0)).getText().toString());
        assertEquals("66", ((TextView) ((LinearLayout) row.getMoveView(false)).getChildAt(0)).getText().toString());
    }
}
