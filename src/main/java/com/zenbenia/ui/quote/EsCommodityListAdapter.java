/*
 * Adapts a plain list of commodity name strings to a RecyclerView, with one TextView row per name.
 * The caller sets the list and later calls updateCommodityName to redraw it. Each row's text size
 * follows the quote text-size setting. Each ViewHolder sends its row clicks to a single listener,
 * and the row's view carries its position as a tag.
 */
package com.zenbenia.ui.quote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.List;

/**
 * 品种列表数据适配器
 */

public class EsCommodityListAdapter extends RecyclerView.Adapter<EsCommodityListAdapter.ViewHolder> {

    private final Context mContext;
    private OnCommodityItemClickListener mCommodityClickListener;
    private List<String> mCommodityNameList;

    /**
     * The callback receives only the clicked row view, so a receiver finds the item through the
     * view's tag (its position).
     */
    public interface OnCommodityItemClickListener {
        void onCommodityItemClick(View view);
    }

    public void setOnCommodityItemClickListener (OnCommodityItemClickListener listener) {
        mCommodityClickListener = listener;
    }

    public EsCommodityListAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept by reference, not copied, so later changes to it only show up after
     * updateCommodityName.
     */
    public void setCommodityNameList(List<String> list) {
        mCommodityNameList = list;
    }

    /**
     * Rebinds every row, which is needed after setCommodityNameList or after the caller changes
     * the list it passed in.
     */
    public void updateCommodityName() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.es_quote_item_list_quote_commodity, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mCommodityName.setText(mCommodityNameList.get(position));
        holder.mCommodityName.setTextSize(getTextSize());
        // The position is stored on the row because the click callback passes only the view.
        holder.itemView.setTag(position);
        EsCareEngine.getInstance().setTextSize(holder.mCommodityName, R.dimen.x38);
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setCommodityNameList gives a non-null list, so an adapter without data
        // shows nothing.
        return mCommodityNameList == null ? 0 : mCommodityNameList.size();
    }

    /**
     * Maps the quote text-size setting 1 to 4 to dimensions x12, x15, x18 and x21. Any other value
     * falls back to x15, the same as setting 2, so an unset or out-of-range value gives the medium
     * size.
     */
    private float getTextSize() {
        float textSize;
        switch (EsSettingApi.getQuoteTextSize()) {
            case 1:
                textSize = mContext.getResources().getDimension(R.dimen.x12);
                break;

            case 2:
                textSize = mContext.getResources().getDimension(R.dimen.x15);
                break;

            case 3:
                textSize = mContext.getResources().getDimension(R.dimen.x18);
                break;

            case 4:
                textSize = mContext.getResources().getDimension(R.dimen.x21);
                break;

            default:
                textSize = mContext.getResources().getDimension(R.dimen.x15);
                break;
        }
        return textSize;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private final TextView mCommodityName;

        public ViewHolder(View view) {
            super(view);
            mCommodityName = (TextView) view.findViewById(R.id.tv_commodity_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped while no listener has been set.
            if (mCommodityClickListener != null) {
                mCommodityClickListener.onCommodityItemClick(view);
            }
        }
    }
}
