package com.zenbenia.ui.right.champion;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsSiteListData;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.util.ArrayList;

/**
 * Base of the site (company) pickers: a list of names grouped under their first letter, with the
 * letter index at the side. Subclasses fill mListData and answer a tap in OnClick.
 */
public abstract class EsBaseSiteActivity extends EsBaseActivity implements EsSiteListAdapter.OnItemClickListener {
    protected EsSiteListData mListData = new EsSiteListData(new ArrayList<String>());
    protected EsSiteListAdapter mListAdapter;
    protected EsHeaderDecoration mHeaderDecoration;
    protected EsIndexBar mEsIndexBar;
    protected RecyclerView mRecyclerView;
    protected EsBaseToolBar mToolbar;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_base_site;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mToolbar = findViewById(R.id.es_base_site_toolbar);
        mToolbar.setSimpleBack(getString(R.string.es_activity_login_please_enter_company));

        mRecyclerView = findViewById(R.id.es_base_site_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mListAdapter = new EsSiteListAdapter();
        mListAdapter.setOnItemClickListener(this);
        mHeaderDecoration = new EsHeaderDecoration(this);
        mRecyclerView.addItemDecoration(mHeaderDecoration);
        mRecyclerView.setAdapter(mListAdapter);

        mEsIndexBar = findViewById(R.id.es_base_site_index_bar);
        mEsIndexBar.setHintTextView((TextView) findViewById(R.id.es_base_site_hint));
        mEsIndexBar.setLayoutManager(layoutManager);
        updateListData();
    }

    /**
     * Hands the names of mListData to the list, the letter headers and the index bar.
     */
    protected void updateListData() {
        mListAdapter.setSiteNameList(mListData.getSiteNameList());
        mHeaderDecoration.setTitleList(mListData.getFirstCharList());
        mEsIndexBar.setIndexMap(mListData.getEndIndexMap());
        mRecyclerView.invalidateItemDecorations();
    }
}
