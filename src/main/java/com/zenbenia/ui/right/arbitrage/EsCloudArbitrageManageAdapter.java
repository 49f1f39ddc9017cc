/*
 * Binds a list of contracts to rows with a choose icon, a move-to-top button, a drag handle, and
 * the contract name and code. The selection is kept in mChooseContracts, separate from the row
 * data. Row actions are forwarded to the SelectListener the host sets. mData is the host's own
 * list, so changes the host makes appear after a notify call.
 */
package com.zenbenia.ui.right.arbitrage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.icon.EsMainIconView;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

public class EsCloudArbitrageManageAdapter extends RecyclerView.Adapter<EsCloudArbitrageManageAdapter.ViewHolder> {
    /**
     * The caller's list; this adapter reads it and copies it into the selection but does not add
     * or remove rows itself.
     */
    private List<Contract> mData;
    /**
     * Membership is tested with contains and remove, i.e. by Contract equality.
     */
    private List<Contract> mChooseContracts = new ArrayList<>();
    private SelectListener mListener;
    private Context mContext;

    public EsCloudArbitrageManageAdapter(List<Contract> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public EsCloudArbitrageManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_cloud_arbitrage_manage_item,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EsCloudArbitrageManageAdapter.ViewHolder holder, int position) {
        // The first row is already at the top, so its top button is hidden.
        if (position == 0) {
            holder.mTopIcon.setVisibility(View.GONE);
        } else {
            holder.mTopIcon.setVisibility(View.VISIBLE);
        }
        Contract contract = mData.get(position);
        refreshChooseIcon(contract, holder.mChooseIcon);
        holder.mTopIcon.setOnClickListener(view -> {
            // Each row action is ignored until setListener has been called.
            if (mListener != null) {
                mListener.onTopping(position);
            }
        });
        // Any touch on the handle starts a drag at once; returning false leaves the touch event
        // unconsumed.
        holder.mDragIcon.setOnTouchListener((view, motionEvent) -> {
            if (mListener != null) {
                mListener.onStartDrag(holder);
            }
            return false;
        });
        // Toggles this contract in the selection, updates its icon, tells the listener so the
        // choose-all icon can update, then redraws every row.
        holder.mChooseIcon.setOnClickListener(view -> {
            if (mChooseContracts.contains(contract)) {
                mChooseContracts.remove(contract);
            } else {
                mChooseContracts.add(contract);
            }
            refreshChooseIcon(contract, holder.mChooseIcon);
            if (mListener != null) {
                mListener.selectOnClick();
            }
            notifyDataSetChanged();
        });
        holder.mTextViewName.setText(contract.getContractName());
        holder.mTextViewCode.setText(contract.getCode());
        // The code view shows its extra icon when isMain returns true.
        holder.mTextViewCode.setHasIcon(contract.isMain());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        EsFixTextView mTextViewName;
        EsMainIconView mTextViewCode;
        EsIconTextView mChooseIcon;
        EsIconTextView mTopIcon;
        EsIconTextView mDragIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mChooseIcon = itemView.findViewById(R.id.es_cloud_arbitrage_choose_icon);
            mTopIcon = itemView.findViewById(R.id.es_cloud_arbitrage_top_icon);
            mDragIcon = itemView.findViewById(R.id.es_cloud_arbitrage_drag_icon);
            mTextViewName = itemView.findViewById(R.id.es_cloud_arbitrage_contract_name);
            mTextViewCode = itemView.findViewById(R.id.es_cloud_arbitrage_contract_code);
        }
    }

    /**
     * Returns the live selection list rather than a copy; the activity iterates it when deleting.
     */
    public List<Contract> getChooseContracts() {
        return mChooseContracts;
    }

    public void clearChooseContracts() {
        mChooseContracts.clear();
        notifyDataSetChanged();
    }

    /**
     * Clearing first prevents duplicates; afterwards every row in mData is selected.
     */
    public void fillChooseContracts() {
        mChooseContracts.clear();
        mChooseContracts.addAll(mData);
        notifyDataSetChanged();
    }

    public SelectListener getListener() {
        return mListener;
    }

    public void setListener(SelectListener listener) {
        mListener = listener;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface SelectListener {
        void selectOnClick();

        void onStartDrag(RecyclerView.ViewHolder holder);

        void onTopping(int position);
    }

    /**
     * Chooses the check or uncheck glyph string according to whether the contract is currently
     * selected.
     */
    private void refreshChooseIcon(Contract contract, EsIconTextView iconTextView) {
        if (mChooseContracts.contains(contract)) {
            iconTextView.setText(mContext.getString(R.string.es_icon_keyboard_check));
        } else {
            iconTextView.setText(mContext.getString(R.string.es_icon_keyboard_uncheck));
        }
    }
}
