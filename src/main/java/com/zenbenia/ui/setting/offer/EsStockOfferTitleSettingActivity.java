/*
 * Lets the user reorder stock quote header columns, and choose which are shown, by dragging rows
 * above or below a separator row. initData arranges mData as shown headers, then the separator,
 * then hidden headers. The adapter and the drag callback work on that same list. After each drag,
 * saveHeaderSettings sets visibility from the row's side of the separator, renumbers sort order
 * and saves.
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

public class EsStockOfferTitleSettingActivity extends EsBaseActivity {
    private RecyclerView mStockOfferTitleSettingRecyclerView;
    private EsBaseToolBar mToolBar;
    private ItemTouchHelper touchHelper;
    private final List<EsMmkvBean> mData = new ArrayList<>();
    /**
     * Separator row: rows above it are shown and rows below it are hidden; indexOf and remove look
     * it up by this instance.
     */
    private final EsMmkvBean mInsertHeader = new EsMmkvBean("|");

    @Override
    protected int getContentView() {
        return R.layout.es_activity_stock_offer_title_setting_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    public void bindView() {
        mStockOfferTitleSettingRecyclerView =
                findViewById(R.id.es_stock_offer_title_setting_list);
        mToolBar = findViewById(R.id.es_activity_stock_offer_title_setting_toolbar);
    }

    public void initView() {

        mToolBar.setSimpleBack(getString(R.string.es_activity_stock_offer_title_setting));
        mStockOfferTitleSettingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // tag用来标记哪个表对应的key
        EsOfferTitleSettingRvAdapter mAdapter = new EsOfferTitleSettingRvAdapter(this, mData, mInsertHeader, "stock_header_setting");
        mStockOfferTitleSettingRecyclerView.setAdapter(mAdapter);
        EsOfferTitleSettingRvDragCallback callback = new EsOfferTitleSettingRvDragCallback(mData, mAdapter);
        callback.setmListener(new EsOfferTitleSettingRvDragCallback.SaveHeaderSettingListListener() {
            @Override
            public void saveHeaderSettings(int position) {
                // Example: [A, C, |, B] with B dragged to position 1 becomes [A, B, C, |]; the
                // separator is at index 3 and 1 <= 3, so B is shown. With the separator dropped,
                // A, B and C get sort indexes 0, 1 and 2. The copy shares its beans with mData, so
                // the rows on screen change too, and only the dragged bean's show flag is touched.
                List<EsMmkvBean> temp = new ArrayList<>(mData);
                EsMmkvBean bean = temp.get(position);
                int index = temp.indexOf(mInsertHeader);
                bean.setShow(position <= index ? true : false);
                temp.remove(mInsertHeader);
                int size = temp.size();
                for (int i = 0; i < size; i++) {
                    temp.get(i).setSortIndex(i);
                }
                EsQuoteHeaderSettings.getInstance().saveStockHeader(temp);
            }
        });
        touchHelper = new ItemTouchHelper(callback);
        mAdapter.setmStartDragListener(new EsOfferTitleSettingRvAdapter.StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {
                touchHelper.startDrag(holder);
            }
        });

        // 绑定拖动事件到RecyclerView
        touchHelper.attachToRecyclerView(mStockOfferTitleSettingRecyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        List<EsMmkvBean> data = EsQuoteHeaderSettings.getInstance().getStockHeader(this, "setting");
        // The separator goes in first with the hidden items after it, and the shown items are then
        // inserted ahead of it. So stored A shown, B hidden, C shown gives [A, C, |, B].
        mData.add(mInsertHeader);
        List<EsMmkvBean> show = new ArrayList<>();
        for (EsMmkvBean item : data) {
            if (item.isShow()) {
                show.add(item);
            } else {
                mData.add(item);
            }
        }
        mData.addAll(0, show);
    }
}
