/*
 * Lets the user reorder the cloud arbitrage quote header columns and choose which are shown, by
 * dragging rows above or below a separator row. initData builds one list: the shown beans, then
 * the separator, then the hidden beans. The adapter and the drag callback are both given that
 * list. After each drag the listener turns the current list into header order and show flags and
 * saves them.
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

public class EsCloudArbitrageTitleSettingActivity extends EsBaseActivity {
    private RecyclerView mCloudArbitrageTitleSettingRecyclerView;
    private final List<EsMmkvBean> mData = new ArrayList<>();
    private EsBaseToolBar mToolBar;
    private ItemTouchHelper touchHelper;
    /**
     * Separator bean. Its index in mData is the boundary between shown and hidden headers, and it
     * is removed before saving.
     */
    private final EsMmkvBean mInsertHeader = new EsMmkvBean("|");

    @Override
    protected int getContentView() {
        return R.layout.es_activity_cloud_arbitrage_title_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    public void bindView() {
        mCloudArbitrageTitleSettingRecyclerView = findViewById(R.id.es_cloud_arbitrage_title_setting_list);
        mToolBar = findViewById(R.id.es_activity_cloud_arbitrage_title_setting_toolbar);
    }

    public void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_could_arbitrage_title_setting));
        mCloudArbitrageTitleSettingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        EsOfferTitleSettingRvAdapter adapter = new EsOfferTitleSettingRvAdapter(this, mData, mInsertHeader, "cloud_arbitrage_header_setting");
        mCloudArbitrageTitleSettingRecyclerView.setAdapter(adapter);
        EsOfferTitleSettingRvDragCallback callback = new EsOfferTitleSettingRvDragCallback(mData, adapter);
        callback.setmListener(new EsOfferTitleSettingRvDragCallback.SaveHeaderSettingListListener() {
            @Override
            public void saveHeaderSettings(int position) {
                // Works on a copy, so removing the separator does not change the list the adapter
                // shows. Only the bean at position has its show flag recomputed: it is shown when
                // it sits at or above the separator's index. For example, [A, C, |, B] with B
                // dragged to index 1 gives [A, B, C, |]; 1 <= 3, so B is shown, and the saved
                // order is A 0, B 1, C 2.
                List<EsMmkvBean> temp = new ArrayList<>(mData);
                EsMmkvBean bean = temp.get(position);
                int insertHeader = temp.indexOf(mInsertHeader);
                bean.setShow(position <= insertHeader);
                temp.remove(mInsertHeader);
                for (int i = 0; i < temp.size(); i++) {
                    EsMmkvBean bean1 = temp.get(i);
                    bean1.setSortIndex(i);
                }
                EsQuoteHeaderSettings.getInstance().saveCloudArbitrageHeader(temp);
            }
        });
        // The start drag listener reads touchHelper when a drag begins, so the field is assigned
        // here before any row can call it.
        touchHelper = new ItemTouchHelper(callback);
        adapter.setmStartDragListener(new EsOfferTitleSettingRvAdapter.StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });
        touchHelper.attachToRecyclerView(mCloudArbitrageTitleSettingRecyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Shown beans are set aside and inserted in front of the separator at the end, so each
        // group keeps its stored order. For example, A shown, B hidden, C shown gives [A, C, |,
        // B].
        List<EsMmkvBean> beans = EsQuoteHeaderSettings.getInstance().getCloudArbitrageHeader();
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
