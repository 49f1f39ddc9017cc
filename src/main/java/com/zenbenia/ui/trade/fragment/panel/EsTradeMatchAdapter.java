/*
 * Shows trade match records as rows of a form with a horizontally moving column area whose columns
 * follow the match header settings from EsTradeHeaderSettings. fillChildView creates one text view
 * per visible header column, sized from the widths given to setItemViewWidth. bindData later fills
 * those views in the same visible-column order, so both walks must agree on which columns are
 * shown. Clicks on the item layout go to the Callback, and sort clicks reorder the backing list in
 * place and store the chosen column and direction through EsSPHelper.
 */
package com.zenbenia.ui.trade.fragment.panel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.order.EsSortUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.layout.FlingLinearLayout;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EsTradeMatchAdapter extends EsFormCommonAdapter<MatchData>
        implements EsQuoteSortView.EsQuoteSortViewListener {
    public static final String TAG = "EsTradeMatchAdapter";

    public interface Callback {
        <T> void onItemSelected(T data);

        void onTotalItemClick();
    }

    /**
     * Receives rows selected in onItemClick; while null, row clicks do nothing.
     */
    private Callback mCallback;

    /**
     * Column widths in visible-column order; must be set before fillChildView runs, since that
     * method reads its length.
     */
    private int[] mItemViewWidth;

    public EsTradeMatchAdapter(Context context, List<MatchData> datas, int layoutId) {
        super(context, datas, layoutId);

        setIsDynamicLayout(true);
    }

    public EsTradeMatchAdapter(Context context,int layoutId) {
        this(context, new ArrayList<MatchData>(), layoutId);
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
    public void fillChildView(EsFormCommonViewHolder viewHolder, boolean isSelected) {
        super.fillChildView(viewHolder, isSelected);
        FlingLinearLayout moveLayout = (FlingLinearLayout) viewHolder.getView(R.id.id_move_layout);
        List<EsMmkvBean> beans = EsTradeHeaderSettings.getInstance().getMatchHeader(mContext);

        int childViewIndex = 0;
        int size = beans.size();
        // Starts at 1, so header entry 0 gets no view in the moving layout; bindData writes the
        // contract name to its own fixed view instead.
        for (int i = 1; i < size; i++) {
            EsMmkvBean bean = beans.get(i);
            if (!bean.isShow()) {
                continue;
            }

            EsFixTextView esFixTextView = new EsFixTextView(mContext);
            esFixTextView.setGravity(Gravity.CENTER);

            int padding = (int) mContext.getResources().getDimension(R.dimen.x10);
            esFixTextView.setPadding(padding, 0, padding, 0);
            esFixTextView.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x45));
            esFixTextView.setChangeLineTextSize(30);
            esFixTextView.setMaxLines(2);

            // The counter advances for every visible column even when no width exists, so with
            // widths {120, 80} and three visible columns only the first two get a view.
            if (childViewIndex < mItemViewWidth.length) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemViewWidth[childViewIndex], LinearLayout.LayoutParams.MATCH_PARENT);
                moveLayout.addView(esFixTextView, params);
            }

            childViewIndex++;
        }
    }


    @Override
    public void bindData(EsFormCommonViewHolder holder, MatchData data) {
        if (data == null) {
            return;
        }

        String contractNo = data.getContractNo();
        // Looks in quote data first and falls back to trade data; the contract may still be null
        // and is passed to getMatchHeaderValue as such.
        Contract contract = EsDataApi.getQuoteContract(contractNo);
        if (contract == null) {
            contract = EsDataApi.getTradeContract(contractNo);
        }

        // 合约编号
        EsFixTextView contractName = (EsFixTextView) holder.getView(R.id.es_item_position_tv_contract_no);
        contractName.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x45));
        contractName.setText(EsTradePanelListUtil.getContractName(contractNo));

        FlingLinearLayout moveLayout = (FlingLinearLayout) holder.getView(R.id.id_move_layout);
        List<EsMmkvBean> beans = EsTradeHeaderSettings.getInstance().getMatchHeader(mContext);

        int index = 0;
        int size = beans.size();
        // Walks the headers exactly as fillChildView did, so index N maps to the view of the Nth
        // visible column.
        for (int i = 1; i < size; i++) {
            EsMmkvBean bean = beans.get(i);
            if (!bean.isShow()) {
                continue;
            }

            EsFixTextView esFixTextView = (EsFixTextView) moveLayout.getChildAt(index);
            index++;

            // getChildAt returns null for a visible column that got no view because its width was
            // missing; such columns are skipped.
            if (esFixTextView != null) {
                String value = EsTradeHeaderSettings.getInstance().getMatchHeaderValue(mContext, contract, data, bean.getId());
                esFixTextView.setText(value);

                // 字色
                int color = EsTradeHeaderSettings.getInstance().getHeaderTextColor(mContext, bean.getId(), value);
                EsSkinEngine.getInstance().setTextColor(esFixTextView, color);
            }
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        final List<MatchData> list = getDataList();

        // Only the upper bound of position is checked; a click on any view other than the item
        // layout selects nothing.
        if (position < list.size()) {
            MatchData matchData = list.get(position);
            if (null == matchData) {
                return;
            }

            if (view.getId() == R.id.id_item_layout) {
                if (null != mCallback) {
                    mCallback.onItemSelected(matchData);
                }

            }

        }

    }

    @Override
    public void onClickSort(final String key, final boolean isASC) {
        // Keys outside MATCH_SUPPORT_SORT_HEADER are logged and ignored, so the list, the sort
        // views and the stored choice stay unchanged.
        List<String> headerList = Arrays.asList(EsTradeHeaderSettings.MATCH_SUPPORT_SORT_HEADER);
        if (!headerList.contains(key)) {
            EsLog.i(TAG, key + " is not support sort! ");
            return;
        }

        try {
            List<MatchData> orderList = getDataList();

            if (null != orderList) {
                // Sorts the adapter's own list in place; a supported key other than name or
                // matchTime compares every pair as equal and keeps the current order.
                Collections.sort(orderList, (o1, o2) -> {
                    switch (key) {
                        case "name":
                            return EsSortUtil.sortByContractName(o1, o2, isASC);

                        case "matchTime":
                            return EsSortUtil.sortByMatchTime(o1, o2, isASC);

                        default:
                            return 0;
                    }
                }
                );
            }
        } catch (IllegalArgumentException e) {
            EsLog.e(TAG, "onClickSort", e);
        }

        isSorted = true; // 标识 排序状态点
        notifyDataSetChanged();

        // Cancels every other sort header so that only the clicked column shows a direction.
        for (View view : getSortViewList()) {
            if (view instanceof EsQuoteSortView) {
                EsQuoteSortView sortView = (EsQuoteSortView) view;
                if (!key.equals(sortView.getViewId())) {
                    sortView.cancelSort();
                }
            }
        }

        //存储index和升降序
        EsSPHelper.setTradePanelMatch(headerList.indexOf(key));
        EsSPHelper.setTradePanelMatchSort(isASC ? 1 : 2);
    }


    public void setItemViewWidth(int[] itemViewWidth) {
        mItemViewWidth = itemViewWidth;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

}
