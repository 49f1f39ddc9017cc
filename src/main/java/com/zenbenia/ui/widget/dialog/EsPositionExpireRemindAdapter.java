/*
 * Feeds prebuilt styled texts into a RecyclerView, one plain TextView per row. The list is held as
 * given, so changes to it show only after the adapter is notified.
 */
package com.zenbenia.ui.widget.dialog;

import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;

import java.util.List;

/**
 * Rows of the position expiry reminder: one text line per expiring contract.
 */
public class EsPositionExpireRemindAdapter extends RecyclerView.Adapter<EsPositionExpireRemindAdapter.ViewHolder> {

    private final List<SpannableStringBuilder> mData;

    public EsPositionExpireRemindAdapter(List<SpannableStringBuilder> data) {
        // The list is kept by reference, not copied.
        mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code, with a fixed height from the y147 dimension and the skin's main
        // text colour read when the row is created.
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getResources().getDimensionPixelSize(R.dimen.y147)));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTextView.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the row's TextView so binding needs no view lookup.
         */
        final TextView mTextView;

        ViewHolder(TextView itemView) {
            super(itemView);
            mTextView = itemView;
        }
    }
}
