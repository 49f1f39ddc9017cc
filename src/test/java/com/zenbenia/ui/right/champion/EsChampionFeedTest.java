package com.zenbenia.ui.right.champion;

import static org.junit.Assert.assertEquals;

import com.zenbenia.ui.right.RightTestHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The champion list's presenter asks the feed stand-in for the trade days, the contracts of a
 * commodity and a contract's rank, and shows the rank.
 */
@RunWith(RobolectricTestRunner.class)
public class EsChampionFeedTest {

    @BeforeClass
    public static void servers() throws Exception {
        RightTestHost.startServers();
    }

    @Test
    public void theFeedGivesTradeDaysContractsAndTheRankOfACommodity() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        EsChampionListPresenterImplTest.View view = new EsChampionListPresenterImplTest.View();
        EsChampionListPresenterImpl presenter = new EsChampionListPresenterImpl(view, RuntimeEnvironment.getApplication());
        presenter.register();
        try {
            presenter.getValidTradeDay();
            RightTestHost.await(() -> view.tradeDays);
            presenter.setDefaultCommodity("ZCE|F|SR");
            RightTestHost.await(() -> view.rank);
            // the seats of the feed's data file on the latest trading day, largest volume first
            assertEquals("ZCE|F|SR|2705", presenter.getCurrentMatchPositionContract());
            assertEquals("本机期货", view.rank.get(0).getMember());
            assertEquals(1200, view.rank.get(0).getQty());
            assertEquals(100, view.rank.get(0).getChg());
        } finally {
            presenter.unRegister();
        }
    }
}
