/*
 * Lets the user manage the list of chart periods: it loads the stored entries, splits them into a
 * shown part and a hidden part with a "|" separator entry, and hands the list to the adapter and
 * the drag callback. All three edit this same mData list in place. Selection state lives in
 * mSelectedList, which is also shared with the adapter. Its size decides whether the add button or
 * the cancel/delete bar is visible. Each list change from delete, add, topping or drag is written
 * back through EsSettingApi.setKLinePeriod. generateData relies on mData having been filled by
 * initPreData before the adapter is built.
 */
package com.zenbenia.ui.setting.chart;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.keyboard.EsPeriodKeyboardWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用时间段设置界面
 *
 */

public class EsCommonPeriodSettingActivity extends EsBaseActivity {

    private EsBaseToolBar mToolbar;
    private RecyclerView mCommonPeriodRecyclerView;
    private LinearLayout mLinearLayout;
    private TextView mAddTextView,mCancelTextView,mDeleteTextView;
    /**
     * Working list shown by the adapter. The adapter and the drag callback hold this same
     * instance, so it is always cleared and refilled, never reassigned.
     */
    private List<EsMmkvBean> mData = new ArrayList<>();
    /**
     * Entries ticked for deletion. It is shared with the adapter, which adds and removes beans
     * when rows are tapped.
     */
    private final List<EsMmkvBean> mSelectedList = new ArrayList<>();
    private EsCommonPeriodSettingRVAdapter mAdapter;
    private ItemTouchHelper mTouchHelper;
    /**
     * Reused period picker. Its confirm listener is set again on every add click.
     */
    private EsPeriodKeyboardWindow mPeriodKeyboardWindow;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_common_period_setting_activity;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        // Stored entries are appended rather than assigned, which keeps the list instance that the
        // adapter and callback will share.
        mData.addAll(EsSettingApi.getKLinePeriodMmkvList());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void bindView(){
        mToolbar = findViewById(R.id.es_activity_common_period_setting_toolbar);
        mCommonPeriodRecyclerView = findViewById(R.id.es_common_period_setting_list);
        mLinearLayout = findViewById(R.id.es_activity_common_period_setting_linearlayot);
        mAddTextView = findViewById(R.id.es_activity_common_period_setting_add);
        mCancelTextView = findViewById(R.id.es_activity_common_period_setting_cancel);
        mDeleteTextView = findViewById(R.id.es_activity_common_period_setting_delect);
    }

    private void initView(){
        // Runs before the adapter is created, so the first bind already sees the separator entry.
        generateData();
        mToolbar.setSimpleBack(getString(R.string.es_activity_chart_setting_period_setting));
        mPeriodKeyboardWindow = new EsPeriodKeyboardWindow(this);
        mCommonPeriodRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        mAdapter = new EsCommonPeriodSettingRVAdapter(this,mData,mSelectedList);
        mCommonPeriodRecyclerView.setAdapter(mAdapter);
        // The callback reorders mData itself. Because the callback turns long-press dragging off,
        // a drag only starts through onStartDrag below.
        EsCommonPeriodSettingRvCallBack callBack = new EsCommonPeriodSettingRvCallBack(mAdapter,mData);
        mTouchHelper = new ItemTouchHelper(callBack);
        mAdapter.setListener(new EsCommonPeriodSettingRVAdapter.SelectListener() {

            @Override
            public void selectOnClick() {
                updateView();
            }

            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                mTouchHelper.startDrag(viewHolder);
            }

            @Override
            public void onTopping(List<EsMmkvBean> data) {
                // data is the same list as mData, after the adapter has moved the tapped entry to
                // the front.
                EsSettingApi.setKLinePeriod(data);
            }
        });

        mTouchHelper.attachToRecyclerView(mCommonPeriodRecyclerView);

        mDeleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshot used to undo the removal if it would leave no shown period.
                List<EsMmkvBean> strList = new ArrayList<>(mData);

                mData.removeAll(mSelectedList);

                boolean hasShow = false;

                // Looks for at least one shown entry that is not the separator. For example,
                // removing the only shown entry A from [A, |, C] leaves [|, C] with none, so the
                // old list is restored.
                for (int i = 0; i < mData.size(); i++) {
                    EsMmkvBean value = mData.get(i);
                    if (value.isShow() && !value.getId().equals("|")) {
                        hasShow = true;
                        break;
                    }
                }
                if(!hasShow){
                    showToast(getString(R.string.es_activity_index_at_last_one_kline_period));
                    mData.clear();
                    mData.addAll(strList);
                    return;
                }
                // Only a successful delete is saved. reset then clears the selection and redraws
                // every row.
                EsSettingApi.setKLinePeriod(mData);
                mAdapter.reset();
                updateView();
            }
        });

        mCancelTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAdapter.reset();
                updateView();
            }
        });

        mAddTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPeriodKeyboardWindow.setListener(new EsPeriodKeyboardWindow.OnConfirmPeriod() {

                    @Override
                    public void periodBack(KLinePeriod kLinePeriod) {
                        // Duplicate-check key made of type and slice joined by a dash, compared
                        // against the existing entry ids.
                        String period = kLinePeriod.getKLineType() + "-" + kLinePeriod.getKLineSlice();
                        if (containPeriod(period)) {
                            showToast(getString(R.string.es_activity_period_setting_notice_add_again));
                        } else {
                            // New entries are added as shown, just ahead of the separator.
                            EsMmkvBean esMmkvBean = new EsMmkvBean(kLinePeriod.getPeriodString());
                            addShowBean(esMmkvBean);
                            EsSettingApi.setKLinePeriod(mData);
                            mPeriodKeyboardWindow.hideWindow();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
                mPeriodKeyboardWindow.showWindow();
            }
        });
    }

    /**
     * Compares period with each entry id. An empty key matches nothing.
     */
    private boolean containPeriod(String period){
        if (TextUtils.isEmpty(period)) {
            return false;
        }
        for (EsMmkvBean value : mData) {
            if (period.equals(value.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts the "|" separator at each boundary where isShow flips between neighbours, e.g. [A
     * shown, B shown, C hidden] becomes [A, B, |, C]. When no boundary is found, for instance when
     * every entry is shown, one separator is appended, so [A, B] becomes [A, B, |]. Pairs that
     * already include a separator are skipped so a stored separator is not doubled. Lists of zero
     * or one entry are left unchanged.
     */
    private void generateData() {
        if (mData.size() <= 1) {
            return;
        }

        List<EsMmkvBean> data = new ArrayList<>();
        data.add(mData.get(0));

        boolean insertSplit = false;

        for (int i = 1; i < mData.size(); i++) {
            EsMmkvBean value = mData.get(i);
            EsMmkvBean lastValue = mData.get(i - 1);

            if (value.isShow() != lastValue.isShow() && !value.getId().equals("|")
                    && !lastValue.getId().equals("|")) {
                data.add(new EsMmkvBean("|"));
                insertSplit = true;
            }
            data.add(value);
        }

        if (!insertSplit) {
            data.add(new EsMmkvBean("|"));
        }

        mData.clear();
        mData.addAll(data);
    }

    /**
     * Inserts value, marked shown, at the index of the first separator, so it becomes the last
     * shown entry: adding D to [A, B, |, C] gives [A, B, D, |, C]. It then sets every entry's
     * sortIndex to its list position, the separator included. With no separator nothing is
     * inserted, and lists of zero or one entry are left as they are.
     */
    private void addShowBean(EsMmkvBean value){

        if (mData.size() <= 1) {
            return;
        }
        value.setShow(true);

        for (int i = 0; i < mData.size(); i++) {
            EsMmkvBean v = mData.get(i);
            if (v.getId().equals("|")) {
                value.setSortIndex(i);
                mData.add(i, value);
                break;
            }
        }

        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSortIndex(i);
        }
    }

    /**
     * The cancel/delete bar replaces the add button while anything is selected.
     */
    private void updateView(){
        if(mSelectedList.size() == 0){
            mLinearLayout.setVisibility(View.GONE);
            mAddTextView.setVisibility(View.VISIBLE);
        }else {
            mLinearLayout.setVisibility(View.VISIBLE);
            mAddTextView.setVisibility(View.GONE);
        }
    }

    private void showToast(String message) {
        ToastHelper.showLongOnBlueBg(message);
    }
}
