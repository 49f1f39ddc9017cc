/*
 * Binds risk total position rows, each showing contract name, direction text tinted by buy or sell
 * color, position quantity, open price and deposit. Prices go through the commodity's formatter
 * only when a quote contract exists for the row, and otherwise appear as raw numbers. As an
 * EsQuoteSortView listener it sorts the backing list in place by contract code and redraws every
 * row. Row clicks are ignored.
 */
package com.zenbenia.ui.trade.activity.adapter;

import android.content.Context;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.trade.bean.TrdRiskTotalPositionQryData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonAdapter;
import com.zenbenia.ui.widget.recyclerview.EsFormCommonViewHolder;

import java.util.Collections;
import java.util.List;

public class EsRiskPositionAdapter extends EsFormCommonAdapter<TrdRiskTotalPositionQryData>
        implements EsQuoteSortView.EsQuoteSortViewListener {

    /**
     * Kept for EstarFieldTransformation.Direct2LongShortString, which needs a Context to turn the
     * direction into text.
     */
    private Context mContext;

    public EsRiskPositionAdapter(Context context,
                                 List<TrdRiskTotalPositionQryData> dataList,
                                  int itemLayoutId) {
        super(context, dataList, itemLayoutId);
        mContext = context;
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
    public void bindData(EsFormCommonViewHolder holder, TrdRiskTotalPositionQryData model) {
        if (model == null) {
            return;
        }
        String contractNo = model.getContractNo();
        // May be null when no quote exists for the contract number, which selects the raw-value
        // branches below.
        Contract contract = EsDataApi.getQuoteContract(model.getContractNo());
        String contractName = EsConditionalUtil.getContractName(contractNo);
        String direct = EstarFieldTransformation.Direct2LongShortString(mContext, model.getDirect());
        // The quantity is shown as a plain integer string with no formatting.
        String buyVolume = String.valueOf(model.getPositionQty());
        // 无行情合约时直接显示原始数值
        String buyPrice = contract == null ? String.valueOf(model.getOpenPrice())
                : EsDataApi.formatPrice(contract.getCommodity(), model.getOpenPrice());
        // The deposit also goes through the commodity's price formatter, the same as the open
        // price.
        String deposit = contract == null ? String.valueOf(model.getDeposit())
                : EsDataApi.formatPrice(contract.getCommodity(), model.getDeposit());
        int color = getBuyAndSellColor(model.getDirect());
        holder.setText(R.id.es_item_risk_position_tv_contract_no, contractName)
                .setText(R.id.es_item_risk_position_tv_direct, direct)
                .setText(R.id.es_item_risk_position_tv_total_position, buyVolume)
                .setText(R.id.es_item_risk_position_tv_open_price, buyPrice)
                .setText(R.id.es_item_risk_position_tv_deposit, deposit)
                .setTextColor(R.id.es_item_risk_position_tv_direct, color);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onClickSort(String fildePos, final boolean isIncrease) {
        List<TrdRiskTotalPositionQryData> dataList = getDataList();
        // Sorts the adapter's list in place, and fildePos is not used. Rows without a quote
        // contract always end up last. The others are ordered by getPinyin of the contract code,
        // ascending when isIncrease is true and descending otherwise.
        Collections.sort(dataList,
                (o1, o2) -> {
                    // Each comparison looks up both contracts again, so a sort calls
                    // getQuoteContract O(n log n) times.
                    Contract c1 = EsDataApi.getQuoteContract(o1.getContractNo());
                    Contract c2 = EsDataApi.getQuoteContract(o2.getContractNo());

                    if (c1 == null) {
                        return c2 == null ? 0 : 1;
                    } else if (c2 == null) {
                        return -1;
                    }

                    if (isIncrease) {
                        return getPinyin(c1.getCode()).compareTo(getPinyin(c2.getCode()));
                    } else {
                        return getPinyin(c2.getCode()).compareTo(getPinyin(c1.getCode()));
                    }
                });
        // The whole list may be reordered, so every row is redrawn rather than single items.
        notifyDataSetChanged();

    }

    /**
     * Only 'B' gets the "true" quote color. Every other direction character, unknown ones
     * included, gets the "false" color.
     */
    private int getBuyAndSellColor(char direct) {
        if (direct == 'B') {
            return EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true);
        }
        return EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false);
    }
}
