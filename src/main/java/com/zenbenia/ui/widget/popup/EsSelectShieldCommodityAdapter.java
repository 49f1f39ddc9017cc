/*
 * Shows each commodity of a list as a named cell and reports the tapped cell's commodity to a
 * listener. The list is held by reference, so its owner changes it in place and then calls
 * notifyDataSetChanged. A tap does nothing until setListener has supplied a listener.
 */
package com.zenbenia.ui.widget.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

public class EsSelectShieldCommodityAdapter extends RecyclerView.Adapter<EsSelectShieldCommodityAdapter.ViewHolder> {

    /**
     * This is the same list object the caller passed. It is never copied or replaced here, so the
     * rows and the count follow the caller's current contents.
     */
    private List<Commodity> mCommoditiesList;
    private EsAddShieldCommodityListener mListener;

    public EsSelectShieldCommodityAdapter( List<Commodity> mCommoditiesList) {
        this.mCommoditiesList = mCommoditiesList;
    }

    public void setListener(EsAddShieldCommodityListener mListener) {
        this.mListener = mListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private EsFixTextView mCommodityNameTV;

        public ViewHolder(View view) {
            super(view);
            mCommodityNameTV = view.findViewById(R.id.es_commodity_name);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.es_select_shield_commodity_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Commodity commodity = mCommoditiesList.get(position);
        holder.mCommodityNameTV.setText(commodity.getCommodityName());
        // The click captures the commodity bound at this position, but the listener is read at
        // click time, so a listener set after binding still receives the tap.
        holder.itemView.setOnClickListener((v) -> {
            if (mListener != null){
                mListener.addShieldCommodity(commodity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A row count of zero is valid: an empty list shows an empty grid.
        return mCommoditiesList.size();
    }

    public interface EsAddShieldCommodityListener{
        void addShieldCommodity(Commodity shieldCommodity);
    }
}
