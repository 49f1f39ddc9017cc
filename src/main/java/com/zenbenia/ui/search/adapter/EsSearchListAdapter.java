/*
 * Binds search-result contracts into rows. Each row shows the name, code and exchange, badges for
 * a main contract and for a contract close to delivery, and an add or delete favorite icon that
 * follows EsFavoriteListData. A row tap reports the position through onClick, and the add area
 * reports the Contract through onClickFavorite. Both use the position stored as a view tag at bind
 * time. The list is set by reference through setContractArrayList, and the caller must notify
 * after changing it. changeCouldArbitrageContractList separately edits the shared chosen-contract
 * list, and only for the cloud arbitrage source.
 */
package com.zenbenia.ui.search.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class EsSearchListAdapter extends RecyclerView.Adapter<EsSearchListAdapter.SearchViewHolder> {

    private ISearchListItemListener mISearchListItemListener;
    private String mSource;
    /**
     * Null until setContractArrayList is called; getItemCount reports 0 until then.
     */
    private ArrayList<Contract> mContractArrayList;

    /**
     * A null argument is ignored, so this setter cannot clear a listener that is already set.
     */
    public void setISearchListItemListener(ISearchListItemListener iSearchListItemListener) {
        if (iSearchListItemListener != null) {
            this.mISearchListItemListener = iSearchListItemListener;
        }
    }

    /**
     * A null argument keeps the previous list. No notify happens here.
     */
    public void setContractArrayList(ArrayList<Contract> contractArrayList) {
        if (contractArrayList != null) {
            this.mContractArrayList = contractArrayList;
        }
    }

    public void setSource(String source) {
        // Read by changeCouldArbitrageContractList to decide whether it may edit the chosen list.
        this.mSource = source;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_search_item_list_search
                , parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        Contract contract = mContractArrayList.get(position);
        // setContractInfo reads the contract itself by position.
        holder.setContractInfo(position);
    }

    @Override
    public int getItemCount() {
        return mContractArrayList == null ? 0 : mContractArrayList.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mContractNo;
        private TextView mMainNotice;
        private EsIconTextView mImageView;
        private RelativeLayout mRlMain;
        private TextView mExchangeName;
        private TextView mContractCode;
        private TextView mClosenToDelivery;
        private LinearLayout mLlAdd;
        
        public SearchViewHolder(View itemView) {
            super(itemView);
            init();
        }

        /**
         * Every view is set in both directions on each bind because holders are recycled;
         * otherwise a badge or icon from an earlier row would stay visible.
         */
        private void setContractInfo(int pos) {
            Contract contract = mContractArrayList.get(pos);

            String contractName = contract.getContractName();
            String contractCode = contract.getCode();
            String exchangeName = contract.getCommodity().getExchange().getExchangeName();

            if (contract.isClosenToDelivery()) {
                mClosenToDelivery.setVisibility(View.VISIBLE);
            } else {
                mClosenToDelivery.setVisibility(View.GONE);
            }

            mContractNo.setText(contractName);
            mContractCode.setText(contractCode);
            mExchangeName.setText(exchangeName);

            // Both clickable areas get the position because their listeners are set once in init
            // and read it at click time.
            mLlAdd.setTag(pos);
            mRlMain.setTag(pos);

            if (contract.isMain()) {
                mMainNotice.setVisibility(View.VISIBLE);
            } else {
                mMainNotice.setVisibility(View.GONE);
            }
            // The icon reflects the favorite state at bind time, so a row must be rebound after a
            // favorite change to show the new icon.
            if (!EsFavoriteListData.getInstance()
                    .isFavoriteContract(contract)) {
                mImageView.setText(R.string.es_icon_search_favorite_add);
            } else {
                mImageView.setText(R.string.es_icon_search_favorite_delete);
            }
            // Text sizes come from EsCareEngine on every bind, so a rebind picks up a changed size
            // setting.
            mContractNo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            mContractCode.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x28));
            mMainNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x28));
            mClosenToDelivery.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x26));
            mExchangeName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            mImageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x50));

        }

        private void init() {
            mContractNo = itemView.findViewById(R.id.tv_search_contractNo);
            mMainNotice = itemView.findViewById(R.id.tv_quote_main_notice);
            mExchangeName = itemView.findViewById(R.id.tv_search_exchangeName);
            mImageView = itemView.findViewById(R.id.ib_search_favorite);
            mContractCode = itemView.findViewById(R.id.tv_search_contractCode);
            mClosenToDelivery =  itemView.findViewById(R.id.tv_search_close_to_delivery);

            mLlAdd = itemView.findViewById(R.id.es_search_activity_search_ll_add);

            mRlMain = itemView.findViewById(R.id.rl_search_main);

            // The holder itself handles row taps; see onClick below.
            mRlMain.setOnClickListener(this);

            mLlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // The tag can be out of date if the list shrank after the bind. For example, a
                    // tag of 5 with 3 contracts is ignored.
                    if (pos >= mContractArrayList.size()) {
                        return;
                    }
                    Contract contract = mContractArrayList.get(pos);
                    if (mISearchListItemListener != null) {

                        mISearchListItemListener.onClickFavorite(contract);

                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (mISearchListItemListener != null) {
                mISearchListItemListener.onClick(v, (int) v.getTag());
            }
        }
    }

    public interface ISearchListItemListener {
        void onLongClick(View view, int position);

        void onClickFavorite(Contract contract);

        void onClick(View view, int position);
    }

    /**********
     * 仅在云套利来源下，按 select 增删所选合约
     *
     * @param select   是否选中
     * @param contract 合约
     */
    public void changeCouldArbitrageContractList(boolean select, Contract contract) {
        // Any source other than "EsCloudArbitrageActivity", including null or empty, leaves the
        // chosen list untouched.
        if (TextUtils.isEmpty(mSource) || !Objects.equals(mSource, "EsCloudArbitrageActivity")) {
            return;
        }

        // The list is read, changed, and then written back through the setter only when it
        // actually changes.
        List<Contract> contracts = EsCouldArbitrageUtil.getChooseCloudContract();

        // Selecting adds a contract only if it is absent, and deselecting removes it only if
        // present, so no duplicates are added. The other two cases do nothing. contains and remove
        // rely on Contract's equals.
        if (contracts.contains(contract) && !select) {
            contracts.remove(contract);
            EsCouldArbitrageUtil.setChooseCloudContract(contracts);
        } else if (!contracts.contains(contract) && select) {
            contracts.add(contract);
            EsCouldArbitrageUtil.setChooseCloudContract(contracts);
        }
    }
}
