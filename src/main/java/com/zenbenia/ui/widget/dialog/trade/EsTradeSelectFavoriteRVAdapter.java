/*
 * Binds favorite contract numbers to selectable tiles for EsTradeSelectFavoriteDialog. Each row
 * looks up its Contract by number through EsDataApi, and rows with no contract show blank with no
 * click handler. A tap reports the number to OnListener, records it as the selected number and
 * dismisses the owning dialog. The selected number, set by setContractNo or by a tap, gets
 * highlight text and background colors when its row is bound.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.widget.icon.EsMainIconView;

import java.util.List;

public class EsTradeSelectFavoriteRVAdapter extends RecyclerView.Adapter<EsTradeSelectFavoriteRVAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final List<String> mContractNoList;
    private final EsTradeSelectFavoriteDialog mEsTradeSelectFavoriteDialog;
    /**
     * Starts as an empty string rather than null so the equals call in onBindViewHolder always has
     * a receiver.
     */
    private String mContractNo = "";

    public OnListener mOnListener;

    public EsTradeSelectFavoriteRVAdapter(Context context, List<String> mContractNoList,
                                          EsTradeSelectFavoriteDialog esTradeSelectFavoriteDialog) {
        mInflater = LayoutInflater.from(context);
        this.mContractNoList = mContractNoList;
        mEsTradeSelectFavoriteDialog = esTradeSelectFavoriteDialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.es_item_favorite_select_dialog_recvclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Contract contract = EsDataApi.getContract(mContractNoList.get(position));
        // Holders are recycled, so a row that last showed a valid contract would otherwise keep
        // its old click handler and badge.
        if(contract == null){
            holder.mTextView.setText("");
            holder.mMainIcon.setVisibility(View.GONE);
            holder.mRl.setOnClickListener(null);
            return;
        }
        holder.mTextView.setText(contract.getContractName());
        // The main badge shows only for a contract that reports isMain and whose number lacks the
        // text MAIN. In every other case the badge is hidden and its icon cleared.
        if (!contract.getContractNo().contains("MAIN")) {
            if (contract.isMain()) {
                holder.mMainIcon.setVisibility(View.VISIBLE);
                holder.mMainIcon.setText(" ");
                holder.mMainIcon.setHasIcon(true);
            } else {
                holder.mMainIcon.setHasIcon(false);
                holder.mMainIcon.setVisibility(View.GONE);
            }
        } else {
            holder.mMainIcon.setHasIcon(false);
            holder.mMainIcon.setVisibility(View.GONE);
        }
        holder.mMainIcon.setQuote(false);
        holder.mRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap neither records the selection nor dismisses the
                // dialog.
                if(mOnListener != null){
                    mOnListener.onSelect(mContractNoList.get(position));
                    mContractNo = mContractNoList.get(position);
                    mEsTradeSelectFavoriteDialog.dismiss();
                }
            }
        });

        // The highlight is applied only on a match; the comparison uses the stored number at bind
        // time.
        if(mContractNo.equals(mContractNoList.get(position))){
            EsSkinEngine.getInstance().setTextColor(holder.mTextView,R.color.es_theme_color_text_quote_red);
            EsSkinEngine.getInstance().setBackgroundColor(holder.mTextView,R.color.es_theme_color_bg_setting_box_chosen_color);
        }

        // Row height and text size are reapplied on every bind from EsCareEngine dimensions, given
        // in pixels.
        holder.mRl.getLayoutParams().height = (int) EsCareEngine.getInstance().
                getDimenSize(R.dimen.x110);
        holder.mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x36));

    }

    @Override
    public int getItemCount() {
        return mContractNoList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        private final EsMainIconView mMainIcon;
        private final RelativeLayout mRl;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.es_rv_favorite_select_dialog_item_textview);
            mMainIcon = itemView.findViewById(R.id.es_rv_favorite_select_dialog_item_main_notice);
            mRl = itemView.findViewById(R.id.es_rv_favorite_select_dialog_rl);
        }
    }

    public void setOnListener(OnListener onListener) {
        mOnListener = onListener;
    }

    public interface OnListener{
        void onSelect(String contractNo);
    }

    public void setContractNo(String contractNo){
        mContractNo = contractNo;
    }
}
