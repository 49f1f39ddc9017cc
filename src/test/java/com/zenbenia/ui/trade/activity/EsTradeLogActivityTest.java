package com.zenbenia.ui.trade.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.util.EsRealm;
import com.zenbenia.trade.FrameRecorder;
import com.zenbenia.trade.db.TradeLogDataHelper;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.TradeTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The trade log of today lists what was written for the current account, and only that.
 */
@RunWith(RobolectricTestRunner.class)
public class EsTradeLogActivityTest {

    @Before
    public void setUp() throws Exception {
        Application application = TradeTestSupport.start();
        EsRealm.initRealm(application);
        TradeLogDataHelper.getInstance().init(application);
    }

    private static void write(String companyNo, String userNo, int sourceWay) throws InterruptedException {
        TradeLogDataHelper.getInstance().writeTradeEvent(companyNo, userNo, sourceWay);
        // writes run on the helper's own thread
        Thread.sleep(300);
    }

    @Test
    public void listsTheEventsOfTheAccount() throws Exception {
        FrameRecorder.login("C1", "U1", "A1");
        write("C1", "U1", 3);
        write("C1", "U1", 4);
        write("C1", "U2", 3);

        EsTradeLogActivity activity = Robolectric.buildActivity(EsTradeLogActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.es_activity_trade_log_list);

        // the list ends with its footer row
        assertEquals(2, list.getAdapter().getItemCount() - 1);
    }
}
