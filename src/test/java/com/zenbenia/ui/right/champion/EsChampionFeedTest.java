package com.zenbenia.ui.right.champion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenbenia.ui.R;
import com.zenbenia.ui.UiEventBusIndex;
import com.zenbenia.ui.right.RightTestHost;

import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import zenbenia.app.MyEventBusIndex;

/**
 * The champion list's presenter asks the feed stand-in for the trade days, the contracts of a
 * commodity and a contract's rank, and shows the rank; the trend screen charts a company's daily
 * quantities from the feed.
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
        // registered on the bus the start installed with the app's two indexes, each of whose
        // methods the class has, public
        presenter.register();
        Field found = SubscriberMethod.class.getDeclaredField("method");
        found.setAccessible(true);
        for (Class<?> index : new Class<?>[] {MyEventBusIndex.class, UiEventBusIndex.class}) {
            Field map = index.getDeclaredField("SUBSCRIBER_INDEX");
            map.setAccessible(true);
            for (Object info : ((Map<?, ?>) map.get(null)).values()) {
                for (SubscriberMethod method : ((SubscriberInfo) info).getSubscriberMethods()) {
                    Method named = (Method) found.get(method);
                    assertTrue(named.toString(), Modifier.isPublic(named.getModifiers()));
                }
            }
        }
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

    @Test
    public void theTrendChartsTheCompanysDailyVolumeFromTheFeed() throws Exception {
        RightTestHost.startConnected("ZCE|F|SR|2705");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsChampionTrendActivity.class)
                .putExtra("company", "本机期货").putExtra("contract", "ZCE|F|SR|2705").putExtra("type", 0);
        EsChampionTrendActivity trend = Robolectric.buildActivity(EsChampionTrendActivity.class, intent).setup().get();
        LineChartView chart = trend.findViewById(R.id.es_activity_champion_trend_linechart);
        Field data = LineChartView.class.getDeclaredField("mData");
        data.setAccessible(true);
        List<?> points = RightTestHost.await(() -> {
            try {
                List<?> list = (List<?>) data.get(chart);
                return list.isEmpty() ? null : list;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(points);
        // the feed's volumes of the last trading days, the newest last
        assertEquals(1200, ((LineChartView.Data) points.get(points.size() - 1)).getyValue());
        assertEquals(1100, ((LineChartView.Data) points.get(points.size() - 2)).getyValue());
    }
}
