/*
 * Lets the user reorder and hide the columns of one trade list: order, match, put, or position
 * when the "source" extra matches none of them. initPreData loads the chosen header list and title
 * into mData and mTitleStr, and initView reads both to build the toolbar and a draggable
 * RecyclerView. mData holds the shown columns, then the divider bean mInsertHeader, then the
 * hidden columns. When a drag completes, the bean's place relative to the divider sets its
 * visibility. The list is then saved without the divider and with fresh sort indexes, through the
 * same source switch used for loading.
 */
package com.zenbenia.ui.setting.trade;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

public class EsTradeListTitleSettingActivity extends EsBaseActivity {

    /**
     * Holds the "source" extra from the intent. It picks both the header list loaded in
     * initPreData and the save method called in saveHeaderSettings.
     */
    private String mSource = "";
    private String mTitleStr = "";
    private EsBaseToolBar mToolBar;
    private RecyclerView mTradeTitleRV;

    private final List<EsMmkvBean> mData = new ArrayList<>();
    /**
     * A divider entry that is shown in the list but never saved. Beans above it are shown columns
     * and beans below it are hidden ones. It is found with indexOf and dropped with remove.
     */
    private final EsMmkvBean mInsertHeader = new EsMmkvBean("|");

    /**
     * Assigned at the end of initView. The adapter's start-drag lambda reads it only when a drag
     * begins, by which time it is set.
     */
    private ItemTouchHelper touchHelper;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_trade_list_title_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        mSource = getIntent().getStringExtra("source");
        List<EsMmkvBean> listData;
        // Any unrecognised source falls back to the position header. saveHeaderSettings has the
        // same default, so a list is always saved to the header it was loaded from.
        switch (mSource) {
            case "ordertitlesetting":
                mTitleStr = getString(R.string.es_activity_order_trade_title_setting_setting_title);
                listData = EsTradeHeaderSettings.getInstance().getOrderHeader(this);
                break;
            case "matchtitlesetting":
                mTitleStr = getString(R.string.es_activity_match_trade_title_setting_setting_title);
                listData = EsTradeHeaderSettings.getInstance().getMatchHeader(this);
                break;
            case "puttitlesetting":
                mTitleStr = getString(R.string.es_activity_put_trade_title_setting_setting_title);
                listData = EsTradeHeaderSettings.getInstance().getPutHeader(this);
                break;
            default:
                mTitleStr = getString(R.string.es_activity_position_trade_title_setting_setting_title);
                listData = EsTradeHeaderSettings.getInstance().getPositionHeader(this);
                break;
        }
        initTitleList(listData);
    }

    private void initView() {
        mToolBar.setSimpleBack(mTitleStr);

        mTradeTitleRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        EsTradeTitleSettingRVAdapter mAdapter = new EsTradeTitleSettingRVAdapter(this, mData, mInsertHeader, mSource);
        mTradeTitleRV.setAdapter(mAdapter);

        EsTradeTitleSettingRvDragCallback callback = new EsTradeTitleSettingRvDragCallback(mData, mAdapter);
        callback.setListener(fromPosition -> {
            // Works on a copy, so removing the divider and renumbering do not change the adapter's
            // own list.
            List<EsMmkvBean> dragData = new ArrayList<>(mData);
            EsMmkvBean currentBean = dragData.get(fromPosition);

            // The bean at fromPosition is marked shown when it sits at or above the divider. For
            // example, in [A, B, |, C] the divider index is 2, so fromPosition 1 gives shown and
            // fromPosition 3 gives hidden.
            int headerIndex = dragData.indexOf(mInsertHeader);
            //标记是否显示
            currentBean.setShow(fromPosition <= headerIndex);
            //删除添加的头部
            dragData.remove(mInsertHeader);

            //重新设置排列顺序
            for (int i = 0, size = dragData.size(); i < size; i++) {
                // Sort indexes run from 0 in display order over the list without the divider, so
                // [A, C, |, B] saves A=0, C=1, B=2.
                EsMmkvBean bean = dragData.get(i);
                bean.setSortIndex(i);
            }
            // Saves through the same source switch used for loading.
            saveHeaderSettings(dragData);
        });
        // The adapter asks for a drag through this listener, which hands the view holder to the
        // ItemTouchHelper created below.
        mAdapter.setStartDragListener(viewHolder -> touchHelper.startDrag(viewHolder));

        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mTradeTitleRV);
    }


    private void bindView() {
        mTradeTitleRV = findViewById(R.id.es_trade_title_setting_list);
        mToolBar = findViewById(R.id.es_activity_trade_title_setting_toolbar);
    }

    private void initTitleList(List<EsMmkvBean> titleList) {
        // The divider goes in first. Hidden beans are appended after it, and the shown beans are
        // then inserted at index 0 in one call, keeping their loaded order. Example: [A shown, B
        // hidden, C shown] becomes [A, C, |, B].
        mData.add(mInsertHeader);
        //处理隐藏标题
        final List<EsMmkvBean> showList = new ArrayList<>();

        for (EsMmkvBean bean : titleList) {
            if (bean.isShow()) {
                showList.add(bean);
            } else {
                mData.add(bean);
            }
        }
        mData.addAll(0, showList);
    }

    //标题设置修改完毕后保存
    private void saveHeaderSettings(List<EsMmkvBean> mData) {
        // The cases mirror initPreData, and position is the default.
        switch (mSource) {
            case "ordertitlesetting":
                EsTradeHeaderSettings.getInstance().saveOrderHeader(mData);
                break;
            case "puttitlesetting":
                EsTradeHeaderSettings.getInstance().savePutHeader(mData);
                break;
            case "matchtitlesetting":
                EsTradeHeaderSettings.getInstance().saveMatchHeader(mData);
                break;
            default:
                EsTradeHeaderSettings.getInstance().savePositionHeader(mData);
                break;
        }
    }

}
