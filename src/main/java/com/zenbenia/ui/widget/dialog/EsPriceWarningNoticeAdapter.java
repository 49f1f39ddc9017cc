/*
 * Binds PriceWarningMessage entries to list rows, showing each entry's name, type and value in
 * three text views. The list is replaced through setData, and the caller handles notification.
 */
package com.zenbenia.ui.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.PriceWarningMessage;

import java.util.ArrayList;
import java.util.List;

public class EsPriceWarningNoticeAdapter extends RecyclerView.Adapter<EsPriceWarningNoticeAdapter.ViewHolder> {

    private List<PriceWarningMessage> mData = new ArrayList<>();

    /**
     * The list is swapped without notifying, so the caller must call notifyDataSetChanged for the
     * rows to update.
     */
    public void setData(List<PriceWarningMessage> data) {
        mData = data;
    }

    @Override
    public EsPriceWarningNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_price_warning_list, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(EsPriceWarningNoticeAdapter.ViewHolder holder, int position) {
        // For out-of-range positions and null entries, the row keeps whatever text its recycled
        // views last held.
        if (position < 0 || position >= mData.size()) return;

        PriceWarningMessage data = mData.get(position);
        if (data == null) return;

        holder.tvName.setText(data.getName());
        holder.tvType.setText(data.getType());
        holder.tvPrice.setText(data.getValue());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public static class  ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvType;
        TextView tvPrice;

        /**
         * onCreateViewHolder always passes true, so all three text views are looked up for every
         * holder.
         */
        public ViewHolder(View itemView, boolean bindViews) {
            super(itemView);
            if (bindViews) {
                tvName = itemView.findViewById(R.id.es_item_price_warning_tv_name);
                tvPrice = itemView.findViewById(R.id.es_item_price_warning_tv_price);
                tvType = itemView.findViewById(R.id.es_item_price_warning_tv_type);
            }
        }
    }
}
