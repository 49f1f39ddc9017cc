/*
 * Lists contracts by number, showing for each its name, last price, pre-settlement price and
 * turnover. Row height and text size follow the quote text size setting. onBindViewHolder resolves
 * each number through EsDataApi and prefers the main contract's name when FundsBetData can derive
 * one. Clicks and long-clicks are wired only in that case. Row height comes from one shared
 * layoutParams object that getLineHeight updates from the setting, while text size is fixed when a
 * holder is created.
 */
package com.zenbenia.ui.funds;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.FundsBetData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.ButtonUtils;
import com.zenbenia.ui.widget.layout.SwipeMenuLayout;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

public class EsFundsListAdapter extends RecyclerView.Adapter<EsFundsListAdapter.BaseViewHolder> {

    /**
     * setListContract assigns the caller's list directly, so the adapter reads that list itself;
     * it must not be null, since getItemCount reads its size.
     */
    protected List<String> mContractArrayList = new ArrayList<String>();
    private int mSelected;
    protected OnItemClickListener mOnItemClickListener;
    private final Context mContext;
    /**
     * The same instance is set on every row, so a height change made by getLineHeight reaches rows
     * as they are next bound.
     */
    protected LinearLayout.LayoutParams layoutParams;

    public EsFundsListAdapter(Context context) {
        mContext = context;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.y140));
    }

    public void setListContract(List<String> list) {
        mContractArrayList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.es_funds_item_list_quote, parent, false);
        return new BaseViewHolder(v);
    }

    /**
     * Limit states passed to setTextColor; this adapter passes only NOT_LIMIT_PRICE.
     */
    private static final int NOT_LIMIT_PRICE = 0;
    private static final int LIMIT_UP = 1;
    private static final int LIMIT_DOWN = -1;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        //动态修改行高
        holder.swipeMenuLayout.setLayoutParams(layoutParams);
        // Recycled holders keep their old listeners, so both are cleared first. Rows with no
        // resolvable main contract then stay without click handling.
        holder.ll_main_content.setOnClickListener(null);
        holder.ll_main_content.setOnLongClickListener(null);
        String contractNo = mContractArrayList.get(position);
        Contract contract = EsDataApi.getContract(contractNo);

        // With no contract found, the row returns with listeners cleared and its texts left as
        // they were.
        if (contract == null) {
            return;
        }

        // The price and turnover texts below are read from this object whether or not
        // setContractData succeeds.
        FundsBetData data = new FundsBetData();
        if (!data.setContractData(contract)) {
            holder.setContractName(contract);
        } else {
            String main = data.getMainContractNo();
            Contract mainContract = EsDataApi.getContract(main);
            if (mainContract == null) {
                holder.setContractName(contract);
            } else {
                holder.setContractName(mainContract);
                holder.bindItemClick(main);

                holder.ll_main_content.setOnLongClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        // The long-click reports the main contract's own getMainContractNo(),
                        // while the click bound above reports main.
                        mOnItemClickListener.onLongClickItem(view, position, mainContract.getMainContractNo());
                    }
                    return true;
                });
            }
        }

        holder.mTvLastPrice.setText(data.getLastPriceString());
        // Color follows last price minus previous close. Last 105 against close 100 gives +5 and
        // the up color, and equal prices give the blue text color.
        double preClosePrice = data.getPreClosingPrice();
        double lastPrice = data.getLastPrice();
        holder.setTextColor(lastPrice - preClosePrice, false, NOT_LIMIT_PRICE);
        holder.mTvPriceChange.setText(data.getPreSettlePriceString());
        holder.mTvMatchQty.setText(data.getTotalTurnOverString(mContext));
    }

    @Override
    public int getItemCount() {
        return mContractArrayList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSelected(int position) {
        if (mSelected != position) {
            mSelected = position;
        }
    }

    //返回列表项的高度
    public int getLineHeight() {

        // Steps 1 to 4 map to y90, y110, y126 and y140. Any other step keeps the previous height,
        // which starts at y140 from the constructor. The change goes to the shared layoutParams,
        // so rows already bound change only when they are rebound.
        int step = EsSettingApi.getQuoteTextSize();
        if (step == 4) {
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.y140);

        } else if (step == 3) {
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.y126);

        } else if (step == 2) {
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.y110);

        } else if (step == 1) {
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.y90);

        }
        return layoutParams.height;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        protected LinearLayout ll_main_content;

        protected TextView mTvContractName;

        protected EsFixTextView mTvLastPrice;

        protected EsFixTextView mTvPriceChange;

        protected EsFixTextView mTvMatchQty;

        private float mTextSize;

        protected SwipeMenuLayout swipeMenuLayout;

        public BaseViewHolder(View view) {
            super(view);

            ll_main_content = (LinearLayout) itemView.findViewById(R.id.es_quote_item_list_quote_ll_main_content);
            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_refresh_layout);

            mTvContractName = (TextView) itemView.findViewById(R.id.tv_quote_contractName);
            mTvLastPrice = (EsFixTextView) itemView.findViewById(R.id.tv_quote_lastPrice);
            mTvPriceChange = (EsFixTextView) itemView.findViewById(R.id.tv_quote_priceChange);
            mTvMatchQty = (EsFixTextView) itemView.findViewById(R.id.tv_quote_matchQty);

            //动态修改字体
            int step = EsSettingApi.getQuoteTextSize();
            if (step == 4) {
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.x58);

            } else if (step == 3) {
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.x50);

            } else if (step == 2) {
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.x44);

            } else if (step == 1) {
                mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.x40);

            }

            mTvContractName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mTvLastPrice.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mTvPriceChange.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mTvMatchQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        }

        /**
         * lastReceivePrice is a price difference here. The final else is reached only by NaN,
         * which fails every comparison, and it gives color 0.
         */
        public void setTextColor(double lastReceivePrice, boolean isMainContract, int isLimitPrice) {
            int color;
            if (lastReceivePrice == 0) {
                color = EsSkinEngine.getInstance().getColor(R.color.es_blueTextColor);
            } else if (lastReceivePrice > 0) {
                color = EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
            } else if (lastReceivePrice < 0) {
                color = EsSkinEngine.getInstance().getColor(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
            } else {
                color = 0;
            }

            // For a main contract, the last price keeps the theme text color and its background
            // shows the limit state. Otherwise it takes the change color on the main background.
            // The price change text takes the change color in both cases.
            if (isMainContract) {
                EsSkinEngine.getInstance().setTextColor(mTvLastPrice, R.color.es_theme_color_text_main_color);
                if (isLimitPrice == LIMIT_UP) {
                    mTvLastPrice.setBackgroundResource(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true));
                } else if (isLimitPrice == LIMIT_DOWN) {
                    mTvLastPrice.setBackgroundResource(EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false));
                } else {
                    EsSkinEngine.getInstance().setBackgroundColor(mTvLastPrice, R.color.es_theme_color_bg_main_color);
                }
            } else {
                mTvLastPrice.setTextColor(color);
                EsSkinEngine.getInstance().setBackgroundColor(mTvLastPrice, R.color.es_theme_color_bg_main_color);
            }

            mTvPriceChange.setTextColor(color);
        }

        public void bindItemClick(final String contractNo) {
            ll_main_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ButtonUtils.isFastDoubleClick, keyed by the content view's id, drops clicks
                    // it treats as a fast repeat.
                    if (mOnItemClickListener != null && !ButtonUtils.isFastDoubleClick(ll_main_content.getId())) {
                        mOnItemClickListener.onClickItem(view, contractNo);
                    }
                }
            });
        }

        public void setContractName(Contract contract) {
            if (contract == null) {
                return;
            }

            // Falls back to the contract number when the contract has no name.
            String contractName = contract.getContractName();
            if (contractName == null) {
                mTvContractName.setText(contract.getContractNo());
            } else {
                mTvContractName.setText(contractName);
            }
        }
    }

    public interface OnItemClickListener {
        void onClickItem(View view, String contractNo);

        void onLongClickItem(View view, int position, String contractNo);
    }
}
