/*
 * Binds EsAnalysisLine rows into a form-style list with a fixed contract column and three
 * scrolling cells: period, line-type icon and date. In normal mode, tapping a row toggles its
 * expand panel. That panel holds a button that opens the line's K-line chart and a button that
 * deletes the line, and both report to the host through Callback. In selection mode, set by
 * setShowIcon, the expand panel is hidden and a check icon toggles membership in mDeleteList,
 * which the host reads and clears. Sorting reorders mDataList in place and resets every other sort
 * header.
 */
package com.zenbenia.ui.kline;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.kline.EsAnalysisLine;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsAnalysisUtil;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class EsAnalysisManageAdapter extends EsFormCommonAdapter<EsAnalysisLine>
        implements EsQuoteSortView.EsQuoteSortViewListener {

    /**
     * Selection-mode flag. The host must call notifyDataSetChanged after changing it, because
     * bindData reads it only when a row is bound.
     */
    private boolean        isShowIcon    = false;
    /**
     * The checked and unchecked glyph strings. The check icon's current text is compared with
     * mCheck to decide which way a tap toggles.
     */
    private String         mCheck;
    private String         mUncheck;
    private int[]       mItemViewWidth;
    private Callback    mCallback;

    /**
     * Returned by reference to the activity, which iterates it for bulk delete and clears it on
     * cancel. The bindData click handler keeps it free of duplicates.
     */
    private List<EsAnalysisLine> mDeleteList        = new ArrayList<>();

    public EsAnalysisManageAdapter(Context context,
                                   List<EsAnalysisLine> dataList,
                                   int mId) {
        super(context, dataList, mId);
        setIsDynamicLayout(true);
        mCheck = mContext.getResources().getString(R.string.es_icon_keyboard_check);
        mUncheck = mContext.getResources().getString(R.string.es_icon_keyboard_uncheck);
        initListener();
    }

    @Override
    protected void initListener() {
        mCommonClickListener = new EsFormCommonViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(View itemView, int position) {
                // A position of -1 means there is no current adapter position, so the click is
                // ignored.
                if(position==-1){
                    return;
                }
                // 非勾选状态才展开item
                if (!isShowIcon) {
                    // openedItem holds the one expanded row. Tapping it again collapses it.
                    // Tapping another row refreshes the previously open row as well, so that its
                    // panel closes.
                    if (openedItem == position) {
                        // 关闭item菜单
                        openedItem = -1;
                    } else {
                        int oldOpenedItem = openedItem;
                        // 展开item
                        openedItem = position;
                        notifyItemChanged(oldOpenedItem);
                    }
                    notifyItemChanged(position);
                }
                // Every click is forwarded, so in selection mode a tap anywhere on the row also
                // toggles its check icon through onItemClick.
                EsAnalysisManageAdapter.this.onItemClick(itemView, position);
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        };
    }

    @Override
    public void onClickSort(String name, boolean isAscend) {

        // Sort requests are routed by comparing header display text with string resources. The
        // period and line-type headers are not sortable and fall through.
        if (Objects.equals(name, mContext.getResources().getString(R.string.es_strategy_input_contract))) {
            onClickContractSort(isAscend);
        }else if(Objects.equals(name, mContext.getResources().getString(R.string.es_analysis_modify_time))){
            onClickTimeSort(isAscend);
        }
        // 整理list，取消其他view选择
        List<View> views = getSortViewList();
        // After sorting, every other header's sort indicator is cleared so that only one column
        // shows a direction. name is dereferenced here, so it must not be null when sort views
        // exist.
        for (View view : views) {
            if (view instanceof EsQuoteSortView) {
                EsQuoteSortView currentView = (EsQuoteSortView) view;
                if (!name.equals(currentView.getName())) {
                    currentView.cancelSort();
                }
            }
        }

    }

    @Override
    protected int getMoveLayoutId() {
        return R.id.id_move_layout;
    }

    @Override
    protected int getItemLayoutId() {
        return R.id.id_item_layout;
    }

    @Override
    protected int getExpandLayoutId() {
        return R.id.es_analysis_child_rl;
    }

    @Override
    protected int[] getChildLayoutId() {
        return new int[]{R.id.es_item_analysis_tv_kline, R.id.es_item_analysis_delete};
    }

    @Override
    public void bindData(EsFormCommonViewHolder viewHolder, EsAnalysisLine item) {
        if (item == null) {
            return;
        }

        EsIconTextView icon = (EsIconTextView) viewHolder.getView(R.id.es_analysis_left_icon);

        // In selection mode the expand panel is forced closed, and the icon state is restored from
        // mDeleteList because recycled views keep old text.
        if (isShowIcon) {
            viewHolder.getView(R.id.es_analysis_child_rl).setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            icon.setText(mDeleteList.contains(item) ? mCheck : mUncheck);
            icon.setOnClickListener(v -> {
                // The glyph currently shown decides the toggle. The list is updated together with
                // the icon so the two stay in step.
                if (icon.getText().equals(mCheck)) {
                    icon.setText(mUncheck);
                    mDeleteList.remove(item);
                } else {
                    icon.setText(mCheck);
                    if (!mDeleteList.contains(item)) {
                        mDeleteList.add(item);
                    }
                }
            });
        }else{
            icon.setVisibility(View.GONE);
            // Clearing the listener means the performClick in onItemClick does nothing outside
            // selection mode.
            icon.setOnClickListener(null);
        }

        Contract contract = item.getContract();
        if (null != contract) {
            viewHolder.setText(R.id.es_item_analysis_contract_no,contract.getContractName());
        }

        FlingLinearLayout flingLinearLayout =
                (FlingLinearLayout) viewHolder.getView(R.id.id_move_layout);

        // 如果childView小于3,则不更新
        if (flingLinearLayout.getChildCount() < 3) {
            return;
        }


        // The period string must split into exactly two parts on "-". The second part is shown,
        // followed by the label that EsUIApi.getKLinePeriodType returns for the first character of
        // the first part. For example, "a-5" shows "5" plus the label for 'a'.
        String[] strings = item.getPeriodStr().split("-");
        if(strings.length==2){
            String period = strings[1]+ EsUIApi.getKLinePeriodType(mContext,strings[0].charAt(0));
            EsFixTextView childView1 = (EsFixTextView) flingLinearLayout.getChildAt(0);
            childView1.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_main_color));
            childView1.setText(period);
        }

        EsIconTextView childView2 = (EsIconTextView) flingLinearLayout.getChildAt(1);

        childView2.setText(EsAnalysisUtil.getAnalysisTypeIcon(mContext,item.getLineGroupType()));
        childView2.setTextColor(EsSkinEngine.getInstance().
                getColor(R.color.es_theme_color_text_main_color));

        // A modify time of zero falls back to the creation time, the same rule both sorts use.
        Date date = null;
        if (item.getModifyTime() == 0){
            date = new Date(item.getCreateTime());
        } else {
            date = new Date(item.getModifyTime());
        }
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            String dateStr = dateFormat.format(date);

            EsFixTextView childView3 = (EsFixTextView) flingLinearLayout.getChildAt(2);
            childView3.setTextColor(EsSkinEngine.getInstance()
                    .getColor(R.color.es_theme_color_text_main_color));
            childView3.setText(dateStr);
        } catch (NumberFormatException e) {

        }

        viewHolder.getView(R.id.es_item_analysis_tv_kline).setOnClickListener(v -> {
            if (null != contract) {
                // The chart is opened only when the line has a contract. The callback then lets
                // the host close this screen.
                EsUIApi.startEsKLineActivity(contract.getContractNo(),item.getPeriodStr());
                if (null != mCallback) {
                    mCallback.onClickKLineView();
                }
            }
        });

        viewHolder.getView(R.id.es_item_analysis_delete).setOnClickListener(v -> {
            // The line is removed from storage immediately, with no selection step. The host then
            // reloads the list through onClickDelete.
            EsSettingApi.deleteAnalysisStoreLine(item);
            if (null != mCallback) {
                mCallback.onClickDelete();
            }
        });

    }

    @Override
    public void fillChildView(EsFormCommonViewHolder viewHolder, boolean hasRightAction) {
        super.fillChildView(viewHolder, hasRightAction);

        FlingLinearLayout flingLinearLayout = (FlingLinearLayout) viewHolder.getView(R.id.id_move_layout);

        // 新建childView,并设置属性
        for (int i = 1; i <= 3; i++) {
            if (i == 2) {
                EsIconTextView childView = new EsIconTextView(mContext);
                childView.setGravity(Gravity.CENTER);
                childView.setPadding(
                        (int) mContext.getResources().getDimension(R.dimen.x10),
                        0,
                        (int) mContext.getResources().getDimension(R.dimen.x10),
                        0);
                childView.setMaxLines(1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemViewWidth[i - 1], LinearLayout.LayoutParams.MATCH_PARENT);
                flingLinearLayout.addView(childView, params);
            }else {
                EsFixTextView childView = new EsFixTextView(mContext);
                childView.setGravity(Gravity.CENTER);
                childView.setPadding(
                        (int) mContext.getResources().getDimension(R.dimen.x10),
                        0,
                        (int) mContext.getResources().getDimension(R.dimen.x10),
                        0);
                childView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x45));
                childView.setChangeLineTextSize(30);
                childView.setMaxLines(2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemViewWidth[i - 1], LinearLayout.LayoutParams.MATCH_PARENT);
                flingLinearLayout.addView(childView, params);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only a RelativeLayout row is searched for the check icon. Clicking that icon reuses the
        // same toggle logic as a direct tap.
        if (view instanceof RelativeLayout) {
            EsIconTextView icon = (EsIconTextView) view.findViewById(R.id.es_analysis_left_icon);

            if (icon != null) {
                icon.performClick();
            }
        }
    }

    /**
     * Sorts a copy and then refills mDataList in place, so the base adapter keeps its own list
     * reference. Lines without a contract compare as an empty code and so sort first when
     * ascending.
     */
    private void onClickContractSort(boolean isAscend) {
        final List<EsAnalysisLine> dataListCopy = new ArrayList<>(mDataList);
        Collections.sort(dataListCopy, (o1, o2) -> {

            if (o1 != null && o2 != null ) {
                String noA = o1.getContract() == null ? "" : o1.getContract().getCode();
                String noB = o2.getContract() == null ? "" : o2.getContract().getCode();

                String pinYinA = getPinyin(noA);
                String pinYinB = getPinyin(noB);

                return isAscend ? pinYinA.compareTo(pinYinB)
                        : pinYinB.compareTo(pinYinA);
            }
            return 0;
        });

        mDataList.clear();
        mDataList.addAll(dataListCopy);

        notifyDataSetChanged();
    }

    /**
     * Sorts by effective time, which is the modify time or, when that is zero, the creation time.
     * Ascending puts the oldest line first.
     */
    private void onClickTimeSort(boolean isAscend) {
        final List<EsAnalysisLine> dataListCopy = new ArrayList<>(mDataList);
        Collections.sort(dataListCopy, (o1, o2) -> {

            if (o1 != null && o2 != null ) {
                long timeA = 0L;
                long timeB = 0L;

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

                return isAscend ? Long.compare(timeA, timeB)
                        : Long.compare(timeB, timeA);
            }

            return 0;
        });

        mDataList.clear();
        mDataList.addAll(dataListCopy);

        notifyDataSetChanged();
    }

    /**
     * Implemented by the host activity. onClickKLineView fires after a chart is opened, and
     * onClickDelete fires after a single line is deleted from storage.
     */
    public interface Callback{
        void onClickKLineView();
        void onClickDelete();
    }

    public void setItemViewWidth(int[] itemViewWidth) {
        this.mItemViewWidth = itemViewWidth;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setShowIcon(boolean showIcon) {
        isShowIcon = showIcon;
    }

    public List<EsAnalysisLine> getDeleteList() {
        return mDeleteList;
    }
}
