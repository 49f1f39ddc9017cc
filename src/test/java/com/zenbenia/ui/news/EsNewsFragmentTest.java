/*
 * Drives the news list fragment and the news detail activity under Robolectric, against servers
 * started once for the class and restarted for each test by RightTestHost. Each check polls
 * RightTestHost.await with a lambda that gives null until the loaded data appears, so
 * assertNotNull fails if that data never comes. The list tests read the fragment's mNewsList and
 * mTabs fields directly, and the detail tests read the title and content TextViews of the
 * activity.
 */
package com.zenbenia.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news page and a news detail, asked of the news stand-in (data/news.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class EsNewsFragmentTest {

    /**
     * Runs once for the class, before the per-test start in setUp.
     */
    @BeforeClass
    public static void servers() throws Exception {
        RightTestHost.startServers();
    }

    @Before
    public void setUp() throws Exception {
        RightTestHost.start();
    }

    /**
     * Attaches a new fragment to the content view of a fully set up host activity; commitNow makes
     * the fragment's views exist on return, so tests can poll its fields at once.
     */
    private EsNewsFragment open() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EsNewsFragment fragment = new EsNewsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void listsTheNewestNewsAndTheTagsOfTheFeed() throws Exception {
        EsNewsFragment fragment = open();
        assertNotNull(RightTestHost.await(() -> fragment.mNewsList.isEmpty() ? null : true));
        // newest first: 1012 is the latest item of the data file, 12 in all (one page)
        assertEquals("1012", fragment.mNewsList.get(0).getNewsID());
        assertEquals("白糖期货早盘走强", fragment.mNewsList.get(0).getNewsTitle());
        assertEquals(12, fragment.mNewsList.size());
        // The tags are awaited on their own, apart from the news; four tabs are expected, the
        // third being the copper tag.
        assertNotNull(RightTestHost.await(() -> fragment.mTabs.size() == 4 ? true : null));
        assertEquals("铜", fragment.mTabs.get(2));
    }

    @Test
    public void aTagTabListsOnlyTheNewsOfThatTag() throws Exception {
        EsNewsFragment fragment = open();
        assertNotNull(RightTestHost.await(() -> fragment.mTabs.size() == 4 ? true : null));
        // Index 2 is the copper tab checked in the list test.
        fragment.selectTab(2);
        assertNotNull(RightTestHost.await(() -> fragment.mNewsList.isEmpty() ? null : true));
        // the copper tag has 1003, 1006 and 1009
        assertEquals(3, fragment.mNewsList.size());
        // Newest first, so 1009 comes before 1006 and 1003.
        assertEquals("1009", fragment.mNewsList.get(0).getNewsID());
    }

    @Test
    public void theDetailShowsTheNewsOfItsId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsNewsDetailActivity.class)
                .putExtra("newsId", "1003");
        EsNewsDetailActivity activity = Robolectric.buildActivity(EsNewsDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.es_activity_news_detail_tv_title);
        TextView content = activity.findViewById(R.id.es_activity_news_detail_tv_content);
        // The detail loads after setup, so the title is polled until it has text.
        assertNotNull(RightTestHost.await(() -> title.getText().length() > 0 ? true : null));
        assertEquals("铜库存连续三周下降", title.getText().toString());
        assertTrue(content.getText().toString().startsWith("交易所铜库存连续三周下降"));
    }

    @Test
    public void aDetailWithoutANumberAsksNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsNewsDetailActivity.class)
                .putExtra("newsId", "abc");
        // There is no await here: with a non-numeric id, the content is expected to show the
        // empty-detail string right after setup.
        EsNewsDetailActivity activity = Robolectric.buildActivity(EsNewsDetailActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.es_activity_news_detail_tv_content);
        assertEquals(activity.getString(R.string.es_news_detail_empty), content.getText().toString());
    }
}
