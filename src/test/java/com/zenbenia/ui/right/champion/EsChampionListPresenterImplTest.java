/*
 * The tests drive the champion list presenter by posting NewsEvent objects, built from fastjson
 * data, straight into newsEvent, the way the news layer would, and read back what the presenter
 * hands to a recording View. Each test gets a fresh View and presenter after
 * RightTestHost.start(). Rank data is one JSON object with an array per type under "vol", "buy"
 * and "sell". setSelectedType picks among those arrays, sortMatchPositionRecyclerview turns the
 * order, and the trade-day event carries a JSON array of date strings.
 */
package com.zenbenia.ui.right.champion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.ui.right.RightTestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The champion list's presenter on the feed's answers (as the news layer posts them): the rank of
 * a contract per type, its pie, the sort, and the trade days.
 */
@RunWith(RobolectricTestRunner.class)
public class EsChampionListPresenterImplTest {

    /** Records what the presenter shows. */
    static class View implements EsChampionListView {
        /**
         * The last rank list shown, copied when it arrives so a test sees the list as it was
         * shown, not as the presenter's own list may later become.
         */
        List<ChampionPosition> rank;
        boolean descending;
        List<CakeValue> cake;
        String fail;
        boolean cleared;
        /**
         * A Boolean so that null means neither trade-date callback has run yet; the test compares
         * it with Boolean.FALSE and Boolean.TRUE, not with a primitive.
         */
        Boolean tradeDays;

        public void showLoading() { }
        public void connectNetwork() { }
        public void cancelLoading() { }
        public void updateExchange(int position) { }
        public void updateContract(int position) { }
        public void clearChart() { cleared = true; }
        public void updateMatchPositionRecyclerview(List<ChampionPosition> beanList, boolean isLong) {
            rank = new ArrayList<>(beanList);
            descending = isLong;
        }
        public void updatePositionStruct(int position, List<ChampionPositionStruct> options) { }
        public void updatePositionStructIcon(int position, boolean isCurrent, boolean isOpen) { }
        public void updateChart(List<CakeValue> cakeList) { cake = cakeList; }
        public void updateCommodity(int position) { }
        public void getDataFail(String error) { fail = error; }
        public void updateDate(int position) { }
        public void getTradeDateSuccessfully() { tradeDays = true; }
        public void getTradeDateFail() { tradeDays = false; }
        public void updateCompany(String companyName) { }
    }

    private final View view = new View();
    private EsChampionListPresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        RightTestHost.start();
        presenter = new EsChampionListPresenterImpl(view, RuntimeEnvironment.getApplication());
    }

    /**
     * Builds an event as the news layer posts it; data may be null, as the failure test passes.
     */
    private static NewsEvent event(int action, Object data) {
        NewsEvent.Builder builder = new NewsEvent.Builder(action);
        builder.setData(data);
        return builder.buildEvent();
    }

    /**
     * Seven vol entries with distinct quantities give a single descending order: B 70, D 50, F 40,
     * C 30, E 20, A 10, G 5. The buy array has one entry and sell is empty, so switching type can
     * be checked for one row and for none.
     */
    private static final String RANK = "{\"vol\":["
            + "{\"member\":\"A\",\"qty\":10,\"chg\":1},{\"member\":\"B\",\"qty\":70,\"chg\":-2},"
            + "{\"member\":\"C\",\"qty\":30,\"chg\":0},{\"member\":\"D\",\"qty\":50,\"chg\":3},"
            + "{\"member\":\"E\",\"qty\":20,\"chg\":1},{\"member\":\"F\",\"qty\":40,\"chg\":1},"
            + "{\"member\":\"G\",\"qty\":5,\"chg\":1}],"
            + "\"buy\":[{\"member\":\"B\",\"qty\":8,\"chg\":1}],\"sell\":[]}";

    @Test
    public void theRankIsShownLargestFirstWithAPieOfTheTopFiveAndTheRest() {
        presenter.newsEvent(event(4611, JSON.parseObject(RANK)));

        assertEquals(7, view.rank.size());
        assertEquals("B", view.rank.get(0).getMember());
        assertEquals("G", view.rank.get(6).getMember());
        assertTrue(view.descending);
        // B 70, D 50, F 40, C 30, E 20, and the others (A 10 + G 5)
        assertEquals(6, view.cake.size());
        assertEquals("B", view.cake.get(0).getItemType());
        assertEquals(15, view.cake.get(5).getQty());
    }

    @Test
    public void theTypeSelectsTheListAndTheSortTurns() {
        presenter.newsEvent(event(4611, JSON.parseObject(RANK)));
        // After one turn of the sort, the smallest entry, G with 5, comes first, and the view is
        // told the order is no longer descending.
        presenter.sortMatchPositionRecyclerview();
        assertEquals("G", view.rank.get(0).getMember());
        assertTrue(!view.descending);

        // Type 1 shows the buy array alone, one row of quantity 8; type 2 shows the empty sell
        // array, which must also leave an empty pie list rather than a null one.
        presenter.setSelectedType(1);
        assertEquals(1, view.rank.size());
        assertEquals(8, view.rank.get(0).getQty());
        presenter.setSelectedType(2);
        assertTrue(view.rank.isEmpty());
        assertTrue(view.cake.isEmpty());
    }

    @Test
    public void aFailedRankClearsTheChart() {
        // An event with action 4612 and no data must clear the chart and report some error text;
        // the text itself is not checked.
        presenter.newsEvent(event(4612, null));
        assertTrue(view.cleared);
        assertTrue(view.fail != null);
    }

    @Test
    public void tradeDaysComeFromTheFeedAndNoneIsAFailure() {
        // An empty array must end in getTradeDateFail and a non-empty one in
        // getTradeDateSuccessfully; the dates keep the order they were given in, so the first
        // string stays at index 0.
        presenter.newsEvent(event(4621, new JSONArray()));
        assertEquals(Boolean.FALSE, view.tradeDays);
        presenter.newsEvent(event(4621, JSON.parseArray("[\"2026-12-14\",\"2026-12-11\"]")));
        assertEquals(Boolean.TRUE, view.tradeDays);
        assertEquals("2026-12-14", presenter.getDateStrData().get(0));
    }
}
