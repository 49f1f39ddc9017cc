/*
 * Shows one news item. initData registers for bus events, checks that the "newsId" extra is all
 * digits, then sends a detail query and keeps its session id. The pool-thread subscriber accepts
 * only a detail response for that session carrying an EsNewsDetail, and hands it to the UI thread,
 * where showDetail fills the title, time and content views. The bus registration is dropped in
 * onDestroy.
 */
package com.zenbenia.ui.news;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.NewsEvent;
import com.zenbenia.data.bean.news.EsNewsDetail;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.widget.EsBaseToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One news item (route /common/loginActivity, "newsId" extra): its title, time and text, asked
 * of the feed.
 */
public class EsNewsDetailActivity extends EsBaseActivity {
    /**
     * Action code of a news detail response on the bus.
     */
    private static final int QRY_RSP_NEWS_DETAIL = 4098;

    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;
    /**
     * Volatile because the query is sent on the main thread while the session is compared on the
     * bus's pool thread.
     */
    private volatile int mSessionId = -1;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_news_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_activity_news_detail_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_news_detail_title));
        mTvTitle = findViewById(R.id.es_activity_news_detail_tv_title);
        mTvTime = findViewById(R.id.es_activity_news_detail_tv_time);
        mTvContent = findViewById(R.id.es_activity_news_detail_tv_content);
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        String newsId = getIntent().getStringExtra("newsId");
        // An empty or non-numeric id, such as "" or "12a", only shows the empty text, and no query
        // is sent.
        if (TextUtils.isEmpty(newsId) || !TextUtils.isDigitsOnly(newsId)) {
            mTvContent.setText(R.string.es_news_detail_empty);
            return;
        }
        mSessionId = EsDataApi.qryNewsDetail(Integer.parseInt(newsId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first because EventBus rejects unregistering an object that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showDetail(EsNewsDetail detail) {
        mTvTitle.setText(detail.getTitle());
        mTvTime.setText(detail.getPublishTime());
        String content = detail.getContent();
        // Null content shows as empty text; any other content is parsed as HTML in legacy mode.
        mTvContent.setText(content == null ? "" : Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * Runs on a pool thread; the views are set on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewsEvent(NewsEvent event) {
        if (event.getAction() == QRY_RSP_NEWS_DETAIL && event.getSessionId() == mSessionId
                && event.getData() instanceof EsNewsDetail) {
            EsNewsDetail detail = (EsNewsDetail) event.getData();
            runOnUiThread(() -> showDetail(detail));
        }
    }
}
