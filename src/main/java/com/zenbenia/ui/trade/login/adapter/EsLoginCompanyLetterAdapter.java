/*
 * Shows a list of single characters, one per row, and reports taps by row position to an
 * OnItemListener. setListData fills the backing list, and RecyclerView then calls
 * onCreateViewHolder and onBindViewHolder to draw each row. The listener must be set before a row
 * is bound for taps on that row to be reported.
 */
package com.zenbenia.ui.trade.login.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

import java.util.ArrayList;
import java.util.List;

public class EsLoginCompanyLetterAdapter extends RecyclerView.Adapter<EsLoginCompanyLetterAdapter.LetterViewHolder> {

    public void setListener(OnItemListener listener) {
        mListener = listener;
    }

    private OnItemListener mListener;
    /**
     * Never null; setListData replaces its contents but keeps the same list object.
     */
    private List<Character> mListData = new ArrayList<>();

    @Override
    public LetterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.es_login_company_letter_item_layout, parent, false);
        return new LetterViewHolder(root);
    }

    @Override
    public void onBindViewHolder(LetterViewHolder holder, final int position) {
        // Guards against a bind for a position past the current list, for example after
        // setListData shrank the list without the adapter being told.
        if (position >= mListData.size()) {
            return;
        }
        final String s = mListData.get(position).toString();
        holder.mTextView.setText(s);
        // With no listener at bind time the row gets no click handler, so a listener set later
        // only reaches rows bound after that.
        if (mListener != null) {
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClick(position);
                }
            });
        }
        // The size is read from EsCareEngine again on every bind and applied in pixels.
        holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    class LetterViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        LetterViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.es_login_company_letter_item_text);
        }
    }

    /**
     * A null argument leaves the old data in place; otherwise the values are copied into the
     * adapter's own list. This method does not notify the adapter, so the caller must refresh the
     * view.
     */
    public void setListData(List<Character> values) {
        if (values == null) {
            return;
        }
        mListData.clear();
        mListData.addAll(values);
    }

    public interface OnItemListener {
        void onClick(int position);
    }

}
