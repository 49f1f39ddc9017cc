/*
 * Fills the four-line condition confirm layout for a cloud arbitrage order: the contract title and
 * name, then the order text and extra text built by EsTradeLogUtil. The fourth line is unused and
 * hidden.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;

/**
 * Confirmation of a cloud arbitrage order: the arbitrage contract, then the order (direction,
 * offset, quantity) and the extra parameters of the order.
 */
public class EsCloudArbitrageTradeConfirmDialog extends EsBaseDoubleConfirmDialog {

    private TextView mLine1Tv;
    private TextView mLine2Tv;
    private TextView mLine3Tv;
    private TextView mLine4Tv;

    public EsCloudArbitrageTradeConfirmDialog(Context context) {
        super(context);
        // These views come from the layout returned by getContentLayoutId, which the condition
        // confirm dialog also uses.
        mLine1Tv = findViewById(R.id.es_content_line1);
        mLine2Tv = findViewById(R.id.es_content_line2);
        mLine3Tv = findViewById(R.id.es_content_line3);
        mLine4Tv = findViewById(R.id.es_content_line4);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.es_conditidon_confirm_dialog_content;
    }

    public void setOrderData(CloudArbitrageInsertOrder order, CloudArbitrageContract contract) {
        // A null contract leaves just the title.
        mLine1Tv.setText(getContext().getString(R.string.es_trade_confirm_dialog_contract_title)
                + (contract == null ? "" : contract.getContractName()));
        mLine2Tv.setText(EsTradeLogUtil.getCloudArbitrageLogString(getContext(), order));
        String sub = EsTradeLogUtil.getCloudArbitrageSubString(getContext(), order);
        // The third line is hidden when the extra text is null or empty, so no blank row shows.
        if (sub == null || sub.isEmpty()) {
            mLine3Tv.setVisibility(View.GONE);
        } else {
            mLine3Tv.setText(sub);
        }
        // Always hidden, since this order has no validity line.
        mLine4Tv.setVisibility(View.GONE);
    }
}
