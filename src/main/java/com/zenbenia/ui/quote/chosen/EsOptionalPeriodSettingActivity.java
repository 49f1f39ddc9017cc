/*
 * Settings screen that lists K-line period entries as count|unit strings, which the user reorders
 * by dragging. The list comes from a stored JSON array, or a built-in default when nothing is
 * stored, and is written back as JSON in onPause, so the order is restored the next time the
 * screen opens.
 */
package com.zenbenia.ui.quote.chosen;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.quote.chosen.adapter.EsPeriodSettingRecyclerViewAdapter;
import com.zenbenia.ui.quote.chosen.adapter.RecyclerViewDragCallBack;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.util.ArrayList;
import java.util.List;

public class EsOptionalPeriodSettingActivity extends EsBaseActivity {
    public static final String SETTING_NUM_1 = "1";
    public static final String SETTING_NUM_2 = "2";
    public static final String SETTING_NUM_3 = "3";
    public static final String SETTING_NUM_4 = "4";
    public static final String SETTING_NUM_30 = "30";
    public static final String SETTING_NUM_15 = "15";
    public static final String SETTING_NUM_10 = "10";
    public static final String SETTING_NUM_5 = "5";
    private RecyclerView mCommonPeriodSettingRecyclerView;
    private EsBaseToolBar mToolBar;
    /**
     * The same list object is given to both the adapter and the drag callback, so it must be final
     * before bindView runs.
     */
    private List<String> mData = new ArrayList<>();
    private ItemTouchHelper touchHelper;

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must run before bindView, because initPeriodData may replace mData with a parsed list
        // and the views capture whatever list mData holds at bind time.
        initPeriodData();
        bindView();
    }

    private void bindView() {
        mCommonPeriodSettingRecyclerView = findViewById(R.id.es_common_period_setting_list);
        mToolBar = findViewById(R.id.es_chosen_period_setting_toolbar);
        mToolBar.setSimpleBack(getString(R.string.es_activity_optional_period_setting));
        mCommonPeriodSettingRecyclerView.setLayoutManager(
                new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        EsPeriodSettingRecyclerViewAdapter adapter = new EsPeriodSettingRecyclerViewAdapter(this,mData);
        mCommonPeriodSettingRecyclerView.setAdapter(adapter);
        // The callback gets the shared list and adapter; drags start when the adapter reports a
        // holder through StartDragListener.
        touchHelper = new ItemTouchHelper(new RecyclerViewDragCallBack(mData,adapter));
        adapter.setmStartDragListener(new EsPeriodSettingRecyclerViewAdapter.StartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder holder) {
                touchHelper.startDrag(holder);
            }
        });
        touchHelper.attachToRecyclerView(mCommonPeriodSettingRecyclerView);
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_optional_period_setting;
    }

    private void initPeriodData(){
        String storeSettings  = EsSPHelper.getFavoriteChosenPeroidSettings(this);
        // An empty stored string means no saved order, so the defaults are used; the string is
        // assumed to be non-null.
        if(storeSettings.isEmpty()){
            mData.add(SETTING_NUM_1 + "|D");
            mData.add(SETTING_NUM_1 + "|M");
            mData.add(SETTING_NUM_3 + "|M");
            mData.add(SETTING_NUM_1 + "|H");
            mData.add(" | ");
            mData.add(SETTING_NUM_5 + "|M");
            mData.add(SETTING_NUM_10 + "|M");
            mData.add(SETTING_NUM_15 + "|M");
            mData.add(SETTING_NUM_30 + "|M");
            mData.add(SETTING_NUM_2 + "|H");
            mData.add(SETTING_NUM_3 + "|H");
            mData.add(SETTING_NUM_4 + "|H");
            mData.add(SETTING_NUM_1 + "|W");
            mData.add(SETTING_NUM_1 + "|O");
            mData.add(SETTING_NUM_1 + "|Q");
            mData.add(SETTING_NUM_1 + "|Y");
        }else {
            // Replaces the list object rather than filling it, which is only correct because
            // bindView has not run yet.
            mData = JSON.parseArray(storeSettings,String.class);
        }
    }
    @Override
    protected void onPause() {
        // Saved on every pause, so the current order of mData is stored whenever the screen leaves
        // the foreground.
        EsSPHelper.setFavoriteChosenPeroidSettings(this,JSON.toJSONString(mData));
        super.onPause();
    }


}
