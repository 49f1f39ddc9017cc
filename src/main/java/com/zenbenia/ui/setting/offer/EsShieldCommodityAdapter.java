/*
 * Lists commodity names, one row per item, from the list passed to the constructor; the adapter
 * keeps that reference rather than a copy. Tapping a row passes the position it was bound at to
 * the EsDeleteListener, and the caller decides what deleting means.
 */
package com.zenbenia.ui.setting.offer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

public class EsShieldCommodityAdapter extends RecyclerView.Adapter<EsShieldCommodityAdapter.ViewHolder> {

    private List<Commodity> mData;
    private EsDeleteListener mListener;

    public EsShieldCommodityAdapter(List<Commodity> data) {
        this.mData = data;
    }

    public void setListener(EsDeleteListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_shield_commodity_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mCommodityNameTV.setText(mData.get(position).getCommodityName());
        // The position is captured when the row is bound. If no listener is set, the tap is
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.delete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private EsIconTextView mCloseIcon;
        private EsFixTextView mCommodityNameTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mCloseIcon = itemView.findViewById(R.id.es_shield_commodity_close_icon);
            mCommodityNameTV = itemView.findViewById(R.id.es_shield_commodity_name_textview);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface EsDeleteListener{
        void delete(int position);
    }
}
