/*
 * Lists the saved K-line analysis lines so the user can browse, sort or delete them, with one line
 * per row in an EsRecyclerView. getStoreLineData reads each stored JSON string through
 * EsSettingApi and builds the list, and that list is rebuilt after every deletion. Deletion works
 * in two ways. A toolbar icon toggles a selection mode in which the adapter shows check icons and
 * fills its delete list, and the delete bar then removes those lines. A row's own delete button
 * instead removes one line and reports back through the adapter Callback.
 */
package com.zenbenia.ui.kline;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EsAnalysisManageActivity extends EsBaseActivity {

    private EsBaseToolBar           mToolBar;
    private EsRecyclerView          mRecyclerView;
    private EsAnalysisManageAdapter mAdapter;

    private static final String ES_ANALYSIS_LINES = "Es_KLine_Analysis_Lines";

    private static final String KEY_SPLIT  = "#";

    @Override
    protected int getContentView() {
        return R.layout.es_activity_analysis_manage_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
    }

    /**
     * The click lambdas below read mAdapter when they run, not when they are registered, so
     * assigning the adapter later in this method is enough as long as no click can happen before
     * initView returns.
     */
    private void initView() {
        mToolBar = findViewById(R.id.activity_analysis_toolbar);
        mRecyclerView = findViewById(R.id.es_activity_analysis_recycler);

        RelativeLayout rlDelete = findViewById(R.id.es_analysis_delete_layout);

        //取消按钮
        (findViewById(R.id.es_analysis_cancel)).setOnClickListener(v -> {
            // Leaving selection mode hides the bar, hides the check icons and drops the pending
            // choices, so the next selection starts empty.
            rlDelete.setVisibility(View.GONE);
            mAdapter.setShowIcon(false);
            mAdapter.getDeleteList().clear();
            mAdapter.notifyDataSetChanged();
        });

        //删除按钮
        (findViewById(R.id.es_analysis_delete)).setOnClickListener(v -> {
            // Each checked line is removed from storage one by one, and then the list is reloaded
            // from storage so that only surviving lines are shown.
            for (EsAnalysisLine line : mAdapter.getDeleteList()) {
                EsSettingApi.deleteAnalysisStoreLine(line);
            }
            mAdapter.setDataList(getStoreLineData());
            mAdapter.notifyDataSetChanged();
        });


        mToolBar.setSimpleBack(getString(R.string.es_setting_draw_line_manage));
        mToolBar.setRightIcons(new int[]{R.string.es_icon_garbage_favorite});
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int toolbarId) {
                // The single right icon toggles selection mode. The delete bar's visibility serves
                // as the mode flag, and the selections are cleared only when the mode is switched
                // off.
                if (R.id.toolbar_right_first == toolbarId) {
                    if (rlDelete.getVisibility() == View.VISIBLE) {
                        rlDelete.setVisibility(View.GONE);
                        mAdapter.setShowIcon(false);
                        mAdapter.getDeleteList().clear();
                    } else {
                        rlDelete.setVisibility(View.VISIBLE);
                        mAdapter.setShowIcon(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        mAdapter = new EsAnalysisManageAdapter(this,
                getStoreLineData(),R.layout.es_analysis_manage_item_layout);

        // Only the contract column and the time column are marked sortable. The adapter's
        // onClickSort also handles only those two titles, matching them by their display text.
        ListTitle leftTitle = new ListTitle();
        leftTitle.setTitle(getString(R.string.es_strategy_input_contract));
        leftTitle.setSort(true);

        List<ListTitle> rightTitle = new ArrayList<>();
        ListTitle title1 = new ListTitle();
        title1.setTitleId("period");
        title1.setTitle(getString(R.string.es_analysis_manage_period));
        title1.setSort(false);
        rightTitle.add(title1);

        ListTitle title2 = new ListTitle();
        title2.setTitleId("lineType");
        title2.setTitle(getString(R.string.es_analysis_line_type));
        title2.setSort(false);
        rightTitle.add(title2);

        ListTitle title3 = new ListTitle();
        title3.setTitle(getString(R.string.es_analysis_modify_time));
        title3.setTitleId("time");
        title3.setSort(true);
        rightTitle.add(title3);

        // One array of three equal widths is shared by the header and the adapter. fillChildView
        // indexes it at 0 through 2 for the period, type and time cells, so the header columns and
        // the row cells line up. The array must stay at length three, and it must be set before
        // rows are created.
        final int width = (int) getResources().getDimension(R.dimen.x260);
        final int[] itemViewsWidth = new int[]{width, width ,width};

        mAdapter.setItemViewWidth(itemViewsWidth);
        mAdapter.setCallback(new EsAnalysisManageAdapter.Callback() {
            @Override
            public void onClickDelete() {
                // A row-level delete has already removed the line from storage, so the list is
                // simply rebuilt from what remains.
                mAdapter.clearData();
                mAdapter.setDataList(getStoreLineData());
            }

            @Override
            public void onClickKLineView() {
                // The activity closes with result code 801 after the adapter has started the
                // K-line screen for the chosen line.
                setResult(801);
                finish();
            }
        });
        mAdapter.setShowIcon(false);

        mRecyclerView.setViewHeight((int) EsCareEngine.getInstance()
                .getDimenSize(R.dimen.x80));
        mRecyclerView.setLeftViewWidth((int) EsCareEngine.getInstance()
                .getDimenSize(R.dimen.x280));
        mRecyclerView.setRightItemWidth(itemViewsWidth);
        mRecyclerView.setHeaderListData(leftTitle,rightTitle);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * Builds the list from storage. It skips null strings, strings that fastjson parses to null,
     * and lines whose period string contains "T". The result is sorted newest first.
     */
    private List<EsAnalysisLine> getStoreLineData() {
        final List<EsAnalysisLine> lineList = new ArrayList<>();
        List<String> storeLines = EsSettingApi.getAllStoreAnalysisLines();
        if (storeLines.size() > 0) {
            for (String storeLine : storeLines) {
                if (null == storeLine) {
                    continue;
                }
                JSONObject lineJson = JSONObject.parseObject(storeLine);
                if (null == lineJson) {
                    continue;
                }
                EsAnalysisLine analysisLine = new EsAnalysisLine();
                analysisLine.parseJSONObject(lineJson);

                if (!TextUtils.isEmpty(analysisLine.getPeriodStr()) &&
                        analysisLine.getPeriodStr().contains("T")) {
                    continue;
                }

                lineList.add(analysisLine);
            }
        }
        Collections.sort(lineList, (o1, o2) -> {
            if (o1 != null && o2 != null) {
                long timeA = 0L;
                long timeB = 0L;
                // A modify time of zero means the creation time is used instead. For example, a
                // line created at 100 and never modified sorts before one modified at 50.
                if (o1.getModifyTime() == 0L) {
                    timeA = o1.getCreateTime();
                } else {
                    timeA = o1.getModifyTime();
                }
                if (o2.getModifyTime() == 0L) {
                    timeB = o2.getCreateTime();
                } else {
                    timeB = o2.getModifyTime();
                }

                // The arguments are reversed to give descending order, so the most recent line
                // comes first.
                return Long.compare(timeB, timeA);
            }
            return 0;
        });

        return lineList;
    }

}
