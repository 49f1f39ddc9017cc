/*
 * Lists bank transfer records and appends one blank spacer row, x245 high, after the last record.
 * getItemCount adds one to the record count, and getItemViewType marks the position equal to the
 * list size as TYPE_BOTTOM. Binding skips the spacer. Record rows show the bank name from the bank
 * map, falling back to the raw bank number, and an amount with two decimals.
 */
package com.zenbenia.ui.trade.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.trade.TransBank;
import com.zenbenia.data.bean.trade.TransferData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.utils.EstarFieldTransformation;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EsTransferRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Record rows use the default type that super.getItemViewType returns, which is 0.
     */
    private static final int TYPE_BOTTOM = 1;

    private Context mContext;
    private List<TransferData> mDataList;
    private Map<String, TransBank> mMap;

    public EsTransferRecordAdapter(Context context, List<TransferData> dataList, Map<String, TransBank> map) {
        mContext = context;
        mDataList = dataList;
        mMap = map;
    }

    /**
     * Empties the list shared with the caller and does not notify the adapter.
     */
    public void clearData() {
        mDataList.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_BOTTOM) {
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.x245)));
            return new BottomView(view);
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.es_item_transfer_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The spacer holder has no views to fill.
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        // Returns null past the end of the list, which ends binding early.
        TransferData data = getItem(position);

        if (data == null) {
            return;
        }

        ViewHolder holderInternal = (ViewHolder) holder;

        holderInternal.bankNameTv.setText(getBankName(data.getBankNo()));

        holderInternal.timeTv.setText(data.getTransTime());

        holderInternal.typeTv.setText(
                EstarFieldTransformation.bankTransferDirectToStr(mContext,
                        data.getTransDirect()));

        // Uses two decimal places in the default locale, so 1234.5 shows as "1234.50", or
        // "1234,50" in a locale that uses a comma.
        holderInternal.amountTv.setText(
                String.format(Locale.getDefault(), "%.2f", data.getTransFund()));

        holderInternal.currencyTv.setText(
                data.getCurrencyNo());

        holderInternal.stateTv.setText(
                EstarFieldTransformation.bankTransferStautsToStr(mContext,
                        data.getTransState()));
        holderInternal.resultTv.setText(
                data.getErrorText());

    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }
        // Adds one for the spacer, so three records give four items and position 3 is the spacer.
        // A null list gives 0 and no spacer.
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only reached when the list is non-null, because getItemCount returns 0 otherwise.
        if (position == mDataList.size()) {
            return TYPE_BOTTOM;
        }

        return super.getItemViewType(position);
    }

    public TransferData getItem(int position) {
        if (position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    private String getBankName(String bankNo) {
        // Falls back to the bank number when the map is null, has no such key or maps the key to
        // null.
        if (mMap != null && mMap.containsKey(bankNo)) {
            TransBank transBank = mMap.get(bankNo);
            if (transBank != null) {
                return transBank.getBankName();
            }
        }

        return bankNo;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView bankNameTv;
        TextView timeTv;
        TextView typeTv;
        TextView amountTv;
        TextView currencyTv;
        TextView stateTv;
        TextView resultTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            bankNameTv = itemView.findViewById(R.id.es_item_transfer_record_bank_name_tv);
            timeTv = itemView.findViewById(R.id.es_item_transfer_record_time_tv);
            typeTv = itemView.findViewById(R.id.es_item_transfer_record_type_tv);
            amountTv = itemView.findViewById(R.id.es_item_transfer_record_amount_tv);
            currencyTv = itemView.findViewById(R.id.es_item_transfer_record_currency_tv);
            stateTv = itemView.findViewById(R.id.es_item_transfer_record_state_tv);
            resultTv = itemView.findViewById(R.id.es_item_transfer_record_result_tv);
        }
    }

    /**
     * Holds the empty spacer view and needs no child references.
     */
    static class BottomView extends RecyclerView.ViewHolder {

        BottomView(@NonNull View itemView) {
            super(itemView);
        }
    }

}
