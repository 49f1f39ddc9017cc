/*
 * Base for conditional-order list adapters. It keeps, per order number, a bitmask of the linked
 * stop-loss, floating stop-loss and stop-profit orders, and maps an order direction to a quote
 * text color. Subclasses fill the map with addStParentValue, reset it with clearStParentValue, and
 * read mStParentMap when they bind rows. The layout id, click and bind hooks here return 0 or do
 * nothing until a subclass overrides them.
 */
package com.zenbenia.ui.trade.order.condition.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EsBaseConditionalAdapter<T> extends EsFormCommonAdapter<T> implements
        EsQuoteSortView.EsQuoteSortViewListener {

    /**
     * Distinct bit flags, so one order can carry several at once; for example, 'L' and then 'P'
     * stored for the same order gives 1 | 4 = 5.
     */
    public static final int ST_PARENT_STOP_LOSS = 1;
    public static final int ST_PARENT_STOP_FLOAT_LOSS = 2;
    public static final int ST_PARENT_STOP_PROFIT = 4;

    /**
     *  存储条件单是否有关联的止损单或止赢单的ST_PARENT状态
     */
    protected Map<String, Integer> mStParentMap = new HashMap<>();

    public EsBaseConditionalAdapter(Context context, List dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }

    @Override
    protected int getMoveLayoutId() {
        return 0;
    }

    @Override
    public void onItemClick(View parent, int position) {

    }

    @Override
    public void bindData(EsFormCommonViewHolder holder, T d) {

    }

    public void clearStParentValue() {
        if (mStParentMap == null) {
            return;
        }
        mStParentMap.clear();
    }

    /**
     * ORs the flag for stParent into the value already stored, treating a missing entry as 0.
     * Repeating the same char changes nothing, and any char other than 'L', 'F' or 'P' leaves the
     * map untouched, so no entry is created for it.
     */
    public void addStParentValue(String orderNo, char stParent) {
        if (mStParentMap == null) {
            return;
        }

        Integer lastStParentValue = mStParentMap.get(orderNo);
        if (lastStParentValue == null){
            lastStParentValue = 0;
        }
        switch (stParent) {
            case 'L':
                mStParentMap.put(orderNo, lastStParentValue | ST_PARENT_STOP_LOSS);
                break;
            case 'F':
                mStParentMap.put(orderNo, lastStParentValue | ST_PARENT_STOP_FLOAT_LOSS);
                break;
            case 'P':
                mStParentMap.put(orderNo, lastStParentValue | ST_PARENT_STOP_PROFIT);
                break;
            default:
                break;
        }
    }

    /**
     * Only 'B' gets the "true" color. Every other char, including an unset '\0', gets the "false"
     * color.
     */
    public int getBuyAndSellColor(char direct) {
        if (direct == 'B') {
            return EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true);
        }
        return EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false);
    }
}
