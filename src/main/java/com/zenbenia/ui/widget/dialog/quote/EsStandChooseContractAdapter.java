/*
 * Binds a list of contracts into selectable cells, highlights the one equal to the contract given
 * at construction, and forwards taps to an OnClickListener. The list and the current contract are
 * fixed in the constructor; only the listener can change later. Each cell shows the contract name
 * and, for main contracts, an extra icon.
 */
package com.zenbenia.ui.widget.dialog.quote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

public class EsStandChooseContractAdapter extends RecyclerView.Adapter<EsStandChooseContractAdapter.ViewHolder> {

    private final List<Contract> mData;
    private OnClickListener mListener;

    /**
     * Compared by equals against each bound item. Since equals returns false for null, a null
     * current contract highlights nothing.
     */
    private final Contract mCurrentContract;

    public EsStandChooseContractAdapter(List<Contract> data, Contract currentContract) {
        mData = data;
        mCurrentContract = currentContract;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_stand_choose_contract_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set text colour and background because holders are recycled. Without the
        // else branch, a reused cell would keep the previous row's highlight.
        Contract currentData = mData.get(position);
        //如果当前合约和K线图当前合约一致，设置背景
        if (currentData.equals(mCurrentContract)) {
            EsSkinEngine.getInstance()
                    .setTextColor(holder.tvContract, R.color.es_theme_color_text_red_or_white);
            EsSkinEngine.getInstance()
                    .setBackgroundDrawable(holder.itemView, R.drawable.es_choose_conrtact_selected_bg);
        } else {
            EsSkinEngine.getInstance()
                    .setTextColor(holder.tvContract, R.color.es_theme_color_text_main_color);
            EsSkinEngine.getInstance()
                    .setBackgroundDrawable(holder.itemView, R.drawable.es_chose_commodity_bg_corners_radius);
        }
        // The listener is read at tap time, so one set after binding still receives clicks. The
        // lambda captures this position's contract.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(currentData);
            }
        });
        holder.tvContract.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x36));
        holder.tvContract.setChangeLineTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x30));
        holder.tvContract.setText(currentData.getContractName(), -1);
        // Visibility is set in both directions for the same recycling reason.
        holder.mMainIcon.setVisibility(currentData.isMain()?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        EsFixTextView tvContract;
        TextView mMainIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContract = itemView.findViewById(R.id.es_item_contract_choose_value);
            mMainIcon = itemView.findViewById(R.id.es_item_contract_choose_main_icon);
        }
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClick(Contract contract);
    }
}
