/*
 * Screen for ordering the option-quote headers and choosing which are shown. initData builds one
 * list of the shown headers, then the separator bean, then the hidden headers. initView hands that
 * same list to the shared adapter and to the drag callback, and connects drag starts from the
 * adapter to an ItemTouchHelper. After each drag, or a tap on a row's top icon, the list without
 * the separator is renumbered and saved as option headers.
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

public class EsOptionOfferTitleSettingActivity extends EsBaseActivity {

    private RecyclerView mOptionOfferTitleSettingRecyclerView;
    private ItemTouchHelper touchHelper;
    private EsBaseToolBar mToolBar;

    private final List<EsMmkvBean> mData = new ArrayList<>();
    /**
     * Separator between the shown rows above and the hidden rows below; its id matches the
     * adapter's separator marker.
     */
    private final EsMmkvBean mInsertHeader = new EsMmkvBean("|");

    @Override
    protected int getContentView() {
        return R.layout.es_activity_option_offer_title_setting_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    public void bindView() {
        mOptionOfferTitleSettingRecyclerView = findViewById(R.id.es_option_offer_title_setting_list);
        mToolBar = findViewById(R.id.es_activity_option_offer_title_setting_toolbar);
    }

    public void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_option_offer_title_setting));

        mOptionOfferTitleSettingRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The kind string option_header_setting makes the adapter's top-icon handler save through
        // saveOptionHeader.
        EsOfferTitleSettingRvAdapter esOfferTitleSettingRvAdapter = new EsOfferTitleSettingRvAdapter(EsOptionOfferTitleSettingActivity.this, mData, mInsertHeader, "option_header_setting");
        mOptionOfferTitleSettingRecyclerView.setAdapter(esOfferTitleSettingRvAdapter);

        EsOfferTitleSettingRvDragCallback esOfferTitleSettingRvDragCallback = new EsOfferTitleSettingRvDragCallback(mData, esOfferTitleSettingRvAdapter);
        // Called with the dropped row's position once a drag ends, and works on a copy so the
        // displayed list keeps its separator.
        esOfferTitleSettingRvDragCallback.setmListener(new EsOfferTitleSettingRvDragCallback.SaveHeaderSettingListListener() {
            @Override
            public void saveHeaderSettings(int position) {
                List<EsMmkvBean> datas = new ArrayList<>(mData);

                EsMmkvBean headerBean = datas.get(position);
                int insertIndex = datas.indexOf(mInsertHeader);
                // A dropped row becomes shown when it sits above the separator. Example: dropping
                // the hidden B at index 1 of [A,C,|,B] gives [A,B,C,|]; insertIndex is 3, so B
                // becomes shown.
                headerBean.setShow(position <= insertIndex);
                datas.remove(mInsertHeader);

                // With the separator gone, sortIndex runs 0..n-1 across the shown and hidden
                // headers in their on-screen order.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setSortIndex(i);
                }

                EsQuoteHeaderSettings.getInstance().saveOptionHeader(datas);
            }
        });

        touchHelper = new ItemTouchHelper(esOfferTitleSettingRvDragCallback);
        esOfferTitleSettingRvAdapter.setmStartDragListener(new EsOfferTitleSettingRvAdapter.StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                touchHelper.startDrag(viewHolder);
            }
        });

        touchHelper.attachToRecyclerView(mOptionOfferTitleSettingRecyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        // Beans keep their loaded order within each group, because shown and hidden beans are
        // appended in the order they are read.
        List<EsMmkvBean> shieldList = EsQuoteHeaderSettings.getInstance().getOptionHeader(this, "setting");

        mData.add(mInsertHeader);

        List<EsMmkvBean> canShowH = new ArrayList<>();
        for (EsMmkvBean esMmkvBean : shieldList) {
            if (esMmkvBean.isShow()) {
                canShowH.add(esMmkvBean);
            } else {
                mData.add(esMmkvBean);
            }
        }
        // All the shown beans are inserted ahead of the separator in one step. Example: A shown, B
        // hidden, C shown loads as [A,C,|,B].
        mData.addAll(0, canShowH);
    }
}
