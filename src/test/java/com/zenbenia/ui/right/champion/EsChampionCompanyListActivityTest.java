package com.zenbenia.ui.right.champion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.right.RightTestHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The company picker of the champion list shows the companies of the feed stand-in, by pinyin,
 * and hands the one tapped back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class EsChampionCompanyListActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        RightTestHost.startServers();
    }

    @Test
    public void listsTheFeedsCompaniesAndReturnsTheOneTapped() throws Exception {
        RightTestHost.start();
        EsChampionCompanyListActivity activity = Robolectric.buildActivity(EsChampionCompanyListActivity.class)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.es_base_site_rv);
        assertNotNull(RightTestHost.await(() -> list.getAdapter().getItemCount() == 2 ? true : null));
        // 本 (ben) sorts before 示 (shi)
        assertEquals("本机期货", activity.mListData.getSiteNameList().get(0));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        ((TextView) second.itemView.findViewById(R.id.tv_site_name)).performClick();

        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("示例期货", shadowOf(activity).getResultIntent().getStringExtra("cloudCompany"));
    }

    @Test
    public void anIndexBarMadeInCodeMeasures() throws Exception {
        RightTestHost.start();
        EsChampionCompanyListActivity activity = Robolectric.buildActivity(EsChampionCompanyListActivity.class)
                .setup().get();
        EsIndexBar bar = new EsIndexBar(activity);
        bar.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));

        assertEquals(1920, bar.getMeasuredHeight());
    }

    @Test
    public void touchingTheIndexBarBeforeAnyCompanyComesShowsNoHint() throws Exception {
        RightTestHost.start();
        EsChampionCompanyListActivity activity = Robolectric.buildActivity(EsChampionCompanyListActivity.class)
                .setup().get();
        // a bar as the screen's is before the feed's companies are in: no rows yet
        EsIndexBar bar = new EsIndexBar(activity, null);
        bar.setHintTextView(activity.findViewById(R.id.es_base_site_hint));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(View.GONE, activity.findViewById(R.id.es_base_site_hint).getVisibility());
    }

    @Test
    public void anIndexBarLaidOutBeforeTheCompaniesComeShowsTheirLetters() throws Exception {
        RightTestHost.start();
        EsChampionCompanyListActivity activity = Robolectric.buildActivity(EsChampionCompanyListActivity.class)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.es_base_site_rv);
        assertNotNull(RightTestHost.await(() -> list.getAdapter().getItemCount() == 2 ? true : null));
        // a bar as the screen's, laid out while no rows are in yet
        EsIndexBar bar = new EsIndexBar(activity, null);
        bar.setHintTextView(activity.findViewById(R.id.es_base_site_hint));
        bar.setLayoutManager((LinearLayoutManager) list.getLayoutManager());
        layOut(bar);
        // the letters of the feed's companies come in, then the next layout pass at the same size
        bar.setIndexMap(activity.mListData.getEndIndexMap());
        layOut(bar);
        // the column of B (本) and S (示) is centred: just below its middle lies S
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 961, 0));

        assertEquals("S", ((TextView) activity.findViewById(R.id.es_base_site_hint)).getText().toString());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(64, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 64, 1920);
    }
}
