/*
 * Binds a list of contracts to rows in the landscape contract chooser. The row equal to the
 * current contract gets the selected colors, and main contracts show an icon. Taps go to a
 * listener typed as EsStandChooseContractAdapter.OnClickListener, which the popup window sets when
 * it binds the list. The list and the current contract are stored as given at construction.
 */
package com.zenbenia.ui.widget.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.dialog.quote.EsStandChooseContractAdapter;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.List;

public class EsLandChooseContractAdapter extends RecyclerView.Adapter<EsLandChooseContractAdapter.ViewHolder> {
    private final List<Contract> mData;
    private EsStandChooseContractAdapter.OnClickListener mListener;
    private final Contract mCurrentContract;

    public EsLandChooseContractAdapter(List<Contract> mData, Contract mCurrentContract) {
        this.mData = mData;
        this.mCurrentContract = mCurrentContract;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.es_land_choose_contract_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contract contract = mData.get(position);

        // Both branches set the text and background colors, because a recycled holder may still
        // carry the other state. Equality uses Contract.equals, so a null current contract
        // highlights no row.
        if(contract.equals(mCurrentContract)) {
            holder.tvContract.setTextColor(EsSkinEngine.getInstance().getColor(
                    R.color.es_theme_color_text_red_or_white));
            holder.itemView.setBackgroundColor(
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_selected_red_or_deep_red));
        }else {
            holder.tvContract.setTextColor(
                    EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
            holder.itemView.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
        }

        // The listener is attached again on every bind, so the lambda captures this row's contract
        // rather than one from an earlier position.
        holder.itemView.setOnClickListener(v -> {
            if(mListener != null) {
                mListener.onClick(contract);
            }
        });

        // Font sizes are read from EsCareEngine dimensions x42 and x36 on every bind.
        holder.tvContract.setMaxTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        holder.tvContract.setChangeLineTextSize(EsCareEngine.getInstance().getDimenSize(R.dimen.x36));
        holder.tvContract.setText(contract.getContractName(), -1);
        // GONE rather than INVISIBLE, so rows for non-main contracts take no space for the icon.
        holder.mMainIcon.setVisibility(contract.isMain() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setListener(EsStandChooseContractAdapter.OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Holds the two views looked up once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        EsFixTextView tvContract;
        TextView mMainIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContract = itemView.findViewById(R.id.es_item_contract_choose_value);
            mMainIcon = itemView.findViewById(R.id.es_item_contract_choose_main_icon);
        }
    }

    public interface OnClickListener {
        void onClick(Contract contract);
    }
}
