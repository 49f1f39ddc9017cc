/*
 * Lets the user reorder the futures quote header columns and decide which are visible, by dragging
 * rows across a separator row. initData lays the stored headers out as visible beans, then the
 * separator, then hidden beans, in one list that the adapter and the drag callback both receive.
 * Each completed drag makes the listener rewrite sort indexes from that list and save the result
 * through EsQuoteHeaderSettings.
 */
package com.zenbenia.ui.setting.offer;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

public class EsFutureOfferTitleSettingActivity extends EsBaseActivity {
    private final List<EsMmkvBean> mData = new ArrayList<>();
    private EsBaseToolBar mToolBar;
    private ItemTouchHelper touchHelper;
    private RecyclerView mFutureOfferTitleSettingRecyclerView;
    /**
     * Separator bean that marks the boundary: beans above it are visible, beans below are hidden.
     * It is dropped from the list before saving.
     */
    private final EsMmkvBean mInsertHeader = new EsMmkvBean("|");

    @Override
    protected int getContentView() {
        return R.layout.es_activity_future_offer_title_setting_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    public void bindView() {
        mFutureOfferTitleSettingRecyclerView = findViewById(R.id.es_future_offer_title_setting_list);
        mToolBar = findViewById(R.id.es_activity_future_offer_title_setting_toolbar);
    }

    public void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_future_offer_title_setting));
        mFutureOfferTitleSettingRecyclerView.setLayoutManager(new LinearLayoutManager(EsFutureOfferTitleSettingActivity.this, LinearLayoutManager.VERTICAL, false));
        EsOfferTitleSettingRvAdapter adapter = new EsOfferTitleSettingRvAdapter(this, mData, mInsertHeader, "future_header_setting");
        mFutureOfferTitleSettingRecyclerView.setAdapter(adapter);
        EsOfferTitleSettingRvDragCallback callback = new EsOfferTitleSettingRvDragCallback(mData, adapter);
        callback.setmListener(new EsOfferTitleSettingRvDragCallback.SaveHeaderSettingListListener() {
            @Override
            public void saveHeaderSettings(int position) {
                // Copies mData so the separator can be removed without touching the adapter's
                // list. Only the moved bean's flag is updated, by comparing its position with the
                // separator's index. For example, [X, |, Y, Z] with Z dragged to index 0 gives [Z,
                // X, |, Y]; 0 <= 2, so Z becomes visible, and the saved indexes are Z 0, X 1, Y 2.
                List<EsMmkvBean> temp = new ArrayList<>(mData);
                EsMmkvBean bean = temp.get(position);
                int insertHeader = temp.indexOf(mInsertHeader);
                bean.setShow(position <= insertHeader);
                temp.remove(mInsertHeader);
                for (int i = 0; i < temp.size(); i++) {
                    EsMmkvBean bean1 = temp.get(i);
                    bean1.setSortIndex(i);
                }
                EsQuoteHeaderSettings.getInstance().saveFutureHeader(temp);
            }
        });
        // Must be set before rows exist, because the adapter's start drag listener reads this
        // field whenever a drag starts.
        touchHelper = new ItemTouchHelper(callback);
        adapter.setmStartDragListener(new EsOfferTitleSettingRvAdapter.StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });
        touchHelper.attachToRecyclerView(mFutureOfferTitleSettingRecyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Hidden beans are appended after the separator right away, and visible ones are collected
        // and put in front of it last, so both groups keep their stored order. For example, X
        // visible, Y hidden, Z hidden gives [X, |, Y, Z].
        List<EsMmkvBean> beans = EsQuoteHeaderSettings.getInstance().getFutureHeader(this, "setting");
        mData.add(mInsertHeader);
        List<EsMmkvBean> temp = new ArrayList<>();
        for (EsMmkvBean bean : beans) {
            if (bean.isShow()) {
                temp.add(bean);
            } else {
                mData.add(bean);
            }
        }
        mData.addAll(0, temp);
    }
}
