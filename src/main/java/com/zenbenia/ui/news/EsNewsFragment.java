/*
 * Shows news in pages under tabs. initWidget sets up the list and a single "all" tab. onStart
 * registers on the bus, asks for tags while only that tab exists, and either loads the first page
 * or resends a load that was still waiting. Scrolling to the last row calls loadMore, which asks
 * for news older than the last id shown. Each query's session id replaces mNewsSessionId, and
 * pool-thread answers are posted to the main handler and dropped unless they belong to the latest
 * query. showNews appends a page and marks the end on a short one; a tag answer rebuilds the tabs
 * and keeps the selected name if it still exists.
 */
package com.zenbenia.ui.news;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.bean.news.EsNewsData;
import com.zenbenia.data.bean.news.EsNewsTag;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseFragment;
import com.zenbenia.ui.base.resource.EsSkinEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The news page of the main screen (route /common/newsFragment): a tab for all news and one per
 * news tag of the feed, each a list of news that loads older ones at its end. A tap opens the
 * news detail.
 */
public class EsNewsFragment extends EsBaseFragment {
    /** News asked for per page. */
    static final int PAGE_SIZE = 20;
    /**
     * Action code of a news page response.
     */
    private static final int QRY_RSP_NEWS = 4096;
    /**
     * Action code of a news tag list response.
     */
    private static final int QRY_NEWS_TAG = 4097;

    /**
     * Moves bus answers onto the main thread; its pending posts are dropped in onDestroyView.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mTabLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private NewsAdapter mAdapter;

    /** Tab names; the first is all news (no tag). */
    final List<String> mTabs = new ArrayList<>();
    int mSelectedTab = 0;
    final List<EsNewsData> mNewsList = new ArrayList<>();
    /**
     * Volatile because it is written on the main thread and compared on the bus's pool thread.
     */
    private volatile int mNewsSessionId = -1;
    /**
     * Allows only one page query at a time. It is set when a query is sent and cleared by
     * showNews, or by onStart before a resend.
     */
    private boolean mIsLoading = false;
    /**
     * Set once a page comes back shorter than PAGE_SIZE; refresh clears it.
     */
    private boolean mIsEnd = false;

    @Override
    protected int getLayoutId() {
        return R.layout.es_fragment_news;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        mTabLayout = view.findViewById(R.id.es_fragment_news_tabs);
        mRecyclerView = view.findViewById(R.id.es_fragment_news_rv);
        mTvEmpty = view.findViewById(R.id.es_fragment_news_tv_empty);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new NewsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only while scrolling down with the last row visible. On an empty list size
                // - 1 is -1, but loadMore returns on empty.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= mNewsList.size() - 1) {
                    loadMore();
                }
            }
        });

        mTabs.clear();
        mTabs.add(getString(R.string.es_news_all));
        updateTabs();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the "all" tab means the tag list has not arrived yet, so it is asked for again.
        if (mTabs.size() <= 1) {
            EsDataApi.qryNewsTag();
        }
        if (mNewsList.isEmpty()) {
            refresh();
        } else if (mIsLoading) {
            mIsLoading = false;
            loadMore();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted answers would otherwise run showNews or showTags on views that no longer exist.
        mHandler.removeCallbacksAndMessages(null);
    }

    private String getSelectedTag() {
        // The empty tag asks for news of all tags.
        return mSelectedTab == 0 ? "" : mTabs.get(mSelectedTab);
    }

    /**
     * Empties the list and asks for the newest page of the selected tab.
     */
    void refresh() {
        mNewsList.clear();
        // The adapter is told at once, so it never holds positions past the cleared list.
        mAdapter.notifyDataSetChanged();
        mIsEnd = false;
        mIsLoading = true;
        // Unlike loadMore, 0 is passed in place of a news id, and the result is the newest page.
        mNewsSessionId = EsDataApi.qryNews(PAGE_SIZE, getSelectedTag(), 0, "", true);
    }

    /**
     * Asks for the page older than the last news shown.
     */
    private void loadMore() {
        if (mIsLoading || mIsEnd || mNewsList.isEmpty()) {
            return;
        }
        mIsLoading = true;
        // News ids are parsed as integers; the last row is the oldest shown, so the next page
        // continues after it.
        int lastId = Integer.parseInt(mNewsList.get(mNewsList.size() - 1).getNewsID());
        mNewsSessionId = EsDataApi.qryNews(PAGE_SIZE, getSelectedTag(), lastId, "", true);
    }

    void selectTab(int index) {
        // Tapping the tab already selected neither redraws nor reloads.
        if (index == mSelectedTab) {
            return;
        }
        mSelectedTab = index;
        updateTabs();
        refresh();
    }

    private void updateTabs() {
        mTabLayout.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.es_news_tab_item, mTabLayout, false);
            tab.setText(mTabs.get(i));
            // The selected tab is coloured red and the others gray through the skin engine, so
            // calling updateTabs again picks up a theme change.
            EsSkinEngine.getInstance().setTextColor(tab, i == mSelectedTab
                    ? R.color.es_theme_color_text_main_red : R.color.es_theme_color_text_main_gray);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            mTabLayout.addView(tab);
        }
    }

    private void showNews(List<EsNewsData> news) {
        mIsLoading = false;
        mNewsList.addAll(news);
        // For example, 12 news when 20 were asked for marks the end. A full page of 20 allows one
        // more query, which may come back empty and then marks the end.
        if (news.size() < PAGE_SIZE) {
            mIsEnd = true;
        }
        // The empty text shows only when no news at all has arrived for the tab.
        mTvEmpty.setVisibility(mNewsList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void showTags(List<EsNewsTag> tags) {
        // The selected name is remembered so the same tab stays selected after the tag list is
        // rebuilt.
        String selected = mTabs.get(mSelectedTab);
        // Removes all tags but keeps index 0, the "all" tab.
        mTabs.subList(1, mTabs.size()).clear();
        for (EsNewsTag tag : tags) {
            mTabs.add(tag.getName());
        }
        // For example, if "Metals" was at index 3 and now sits at 1, index 1 is selected. If it is
        // gone, indexOf gives -1 and the "all" tab is selected.
        mSelectedTab = Math.max(0, mTabs.indexOf(selected));
        updateTabs();
    }

    /**
     * A skin or language change redraws the tabs and rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {
        // Null before initWidget has run, when there are no views to redraw.
        if (mTabLayout != null) {
            updateTabs();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on a pool thread: the lists are changed on the main thread. A page is taken only from
     * the latest query, so a tab switched away from drops its late answer.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewsEvent(NewsEvent event) {
        // The session check here drops answers to older queries before anything is posted.
        if (event.getAction() == QRY_RSP_NEWS && event.getSessionId() == mNewsSessionId) {
            @SuppressWarnings("unchecked")
            List<EsNewsData> news = (List<EsNewsData>) event.getData();
            int session = event.getSessionId();
            mHandler.post(() -> {
                // Checked again on the main thread, because a tab switch or refresh may have sent
                // a newer query in between.
                if (session == mNewsSessionId) {
                    // A null page counts as empty, which also marks the end.
                    showNews(news == null ? new ArrayList<>() : news);
                }
            });
        } else if (event.getAction() == QRY_NEWS_TAG && event.getData() != null) {
            @SuppressWarnings("unchecked")
            List<EsNewsTag> tags = (List<EsNewsTag>) event.getData();
            // Tag answers carry no session check; any non-null tag list rebuilds the tabs.
            mHandler.post(() -> showTags(tags));
        }
    }

    /**
     * Reads mNewsList directly, so every change to that list must be followed by a notify call.
     */
    private class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.es_news_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            EsNewsData news = mNewsList.get(position);
            holder.mTvTitle.setText(news.getNewsTitle());
            holder.mTvSummary.setText(news.getNewsSummary());
            holder.mTvTime.setText(news.getNewsPublishTime());
            // The news item is captured per bind; its id is passed to the detail screen, which
            // queries only for all-digit ids.
            holder.itemView.setOnClickListener(v -> EsUIApi.startNewsDetailActivity(mContext, news.getNewsID()));
        }

        @Override
        public int getItemCount() {
            return mNewsList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView mTvTitle;
            final TextView mTvSummary;
            final TextView mTvTime;

            Holder(View itemView) {
                super(itemView);
                mTvTitle = itemView.findViewById(R.id.es_news_item_tv_title);
                mTvSummary = itemView.findViewById(R.id.es_news_item_tv_summary);
                mTvTime = itemView.findViewById(R.id.es_news_item_tv_time);
            }
        }
    }
}
