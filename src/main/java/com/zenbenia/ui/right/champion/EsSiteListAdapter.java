/*
 * Lists site name strings in a RecyclerView, one inflated row with a TextView for each.
 * setSiteNameList swaps in the data without notifying, so the caller must notify the adapter after
 * a change. A tap on a row's text goes through its ViewHolder to the registered
 * OnItemClickListener with the row's layout position.
 */
package com.zenbenia.ui.right.champion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;

import java.util.List;

public class EsSiteListAdapter extends RecyclerView.Adapter<EsSiteListAdapter.ViewHolder> {
    private List<String> mSiteNameList;

    private OnItemClickListener mItemListener;

    @Override
    public EsSiteListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.es_login_item_list_site, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EsSiteListAdapter.ViewHolder holder, int position) {
        holder.mTextView.setText(mSiteNameList.get(position));
    }

    @Override
    public int getItemCount() {
        // Before any list is set the adapter reports zero rows, so onBindViewHolder is not reached
        // with a null list.
        return mSiteNameList == null ? 0 : mSiteNameList.size();
    }

    public void setSiteNameList(List<String> siteNameList) {
        mSiteNameList = siteNameList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    public interface OnItemClickListener {
        void OnClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.tv_site_name);
            // Only the text view listens, so a tap elsewhere in the row does nothing.
            mTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemListener != null) {
                // Does nothing when no listener is set; the position is the row's current layout
                // position in the list passed to setSiteNameList.
                mItemListener.OnClick(v, getLayoutPosition());
            }
        }
    }
}
