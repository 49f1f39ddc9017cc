/*
 * Renders the fund list built by EsMoneyDetailActivity: row i shows title id mTitlesIDList[i] and
 * text mValues[i], and the row count is the shorter of the two. Row 0 is a plain row in
 * single-account mode or an expandable account row in collected mode. Rows whose title id is the
 * separator string use a blank layout, and every other row uses the common title and value layout.
 * The values array is shared with the activity, which rewrites it and calls notifyDataSetChanged.
 * In collected mode setAccountDataList has to be called before holders are made, since
 * AccountViewHolder reads that list in its constructor.
 */
package com.zenbenia.ui.trade.activity.money;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.List;

public class EsMoneyDetailRVAdapter extends RecyclerView.Adapter {

    private static final int COMMON_ITEM_TYPE = 0;
    private static final int ACCOUNT_ITEM_TYPE = 1;
    private static final int BLANK_ITEM_TYPE = 2;
    private final Context mContext;
    /**
     * Same array the activity fills; it is stored as given, so in-place updates show on the next
     * bind.
     */
    private final String[] mValues;
    //是否是资金详情
    private final boolean isMoneyDetail;
    private final List<Integer> mTitlesIDList;
    /**
     * Dropdown labels for the account row, read when an AccountViewHolder is constructed.
     */
    private List<String> mAccountDataList;
    /**
     * Collected account keys passed on to the currency chooser.
     */
    private String[] mAccountString;

    public EsMoneyDetailRVAdapter(Context context, boolean isMoneyDetail, String[] values, List<Integer> titlesIDList) {
        this.isMoneyDetail = isMoneyDetail;
        this.mContext = context;
        this.mValues = values;
        this.mTitlesIDList = titlesIDList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mContentView;
        switch (viewType) {
            case COMMON_ITEM_TYPE:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                mContentView = inflater.inflate(R.layout.es_trade_item_trade_money_detail_list, parent, false);
                return new CommonViewHolder(mContentView);
            case ACCOUNT_ITEM_TYPE:
                mContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_account_money_collect_item, parent, false);
                return new AccountViewHolder(mContentView);
            case BLANK_ITEM_TYPE:
                mContentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_balnk_money_detali_item, parent, false);
                return new BlankViewHolder(mContentView);
            default:
                break;
        }
        // Any unknown view type falls back to the common layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        mContentView = inflater.inflate(R.layout.es_trade_item_trade_money_detail_list, parent, false);
        return new CommonViewHolder(mContentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommonViewHolder) {
            CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
            // Position 1 is the currency row: it shows the select icon, and its click opens the
            // currency chooser.
            if (position == 1) {
                commonViewHolder.mImageSelect.setVisibility(View.VISIBLE);
                commonViewHolder.mRightView.setVisibility(View.VISIBLE);
            } else {
                commonViewHolder.mImageSelect.setVisibility(View.INVISIBLE);
            }
            commonViewHolder.mTextViewTitle.setText(mContext.getText(mTitlesIDList.get(position)));
            commonViewHolder.mTextViewValue.setText(mValues[position]);

            //对接基线
            EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
            if (account != null && account.isDipperTrade()) {
                //对接基线，非基线模式保持位置不变
                if (position == 14) {
                    commonViewHolder.mTextViewTitle.setText(mContext.getText(R.string.es_trade_activity_money_detail_cover_profit_pnl_tbt));
                } else if (position == 15) {
                    commonViewHolder.mTextViewTitle.setText(mContext.getString(R.string.es_trade_activity_money_detail_current_floating_pnl));
                }
            }

            //初始化账户RV的字体大小
            commonViewHolder.mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            commonViewHolder.mTextViewValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x42));

        } else if (holder instanceof AccountViewHolder) {
            AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
            // Row 0 text is mValues[0] followed by the es_trade_one string.
            accountViewHolder.mValuesTextView.setText(mValues[position] + mContext.getString(R.string.es_trade_one));

        }
    }

    public void setAccountDataList(List<String> accountDataList) {
        mAccountDataList = accountDataList;
    }

    public void setAccountNo(String[] accountString) {
        mAccountString = accountString;
    }

    @Override
    public int getItemCount() {
        // Example: a dipper account has 27 values against 34 titles, giving 27 rows; otherwise
        // there are 34.
        return Math.min(mTitlesIDList.size(), mValues.length);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // Row 0 is common in single mode and the account row in collected mode, whatever its
            // title.
            return isMoneyDetail ? COMMON_ITEM_TYPE : ACCOUNT_ITEM_TYPE;
        } else if (mTitlesIDList.get(position) == R.string.es_trade_activity_money_detail_seperator) {
            return BLANK_ITEM_TYPE;
        } else {
            return COMMON_ITEM_TYPE;
        }
    }

    class CommonViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTextViewTitle;

        private final AppCompatTextView mTextViewValue;

        private final EsIconTextView mImageSelect;

        private final View mRightView;

        CommonViewHolder(@NonNull View itemView) {
            super(itemView);

            LinearLayout mLayout = itemView.findViewById(R.id.ll_trade_money);
            mTextViewTitle = itemView.findViewById(R.id.textView_trade_money_title);
            mTextViewValue = itemView.findViewById(R.id.textView_trade_money_value);
            mImageSelect = itemView.findViewById(R.id.imageView_trade_money_right);
            mRightView = itemView.findViewById(R.id.view_trade_money_blank_right);

            // Hidden by default; onBindViewHolder shows it for row 1.
            mImageSelect.setVisibility(View.INVISIBLE);

            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the check follows the row the
                    // holder currently shows.
                    if (getLayoutPosition() == 1) {
                        toEsChoseCurrencyActivity();
                    }
                }
            });
        }

        /**
         * Collapses the row to zero size when hidden so it takes no space, or restores full width
         * and the y100 height when shown.
         */
        public void setVisibility(boolean isShow) {
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) itemView.getLayoutParams();

            if (isShow) {
                params.height = mContext.getResources().getDimensionPixelSize(R.dimen.y100);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }

            itemView.setLayoutParams(params);
        }
    }

    class AccountViewHolder extends RecyclerView.ViewHolder {

        private final TextView mValuesTextView;

        private final EsIconTextView mPullDownIcon;

        private final View mTopView, mBottomView;

        private final LinearLayout mAccountDataLL;

        public AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            mValuesTextView = itemView.findViewById(R.id.textView_account_money_number);
            mPullDownIcon = itemView.findViewById(R.id.imageView_account_money_right);
            mTopView = itemView.findViewById(R.id.view_account_data_top);
            mBottomView = itemView.findViewById(R.id.view_account_data_bottom);
            mAccountDataLL = itemView.findViewById(R.id.ll_account_data_item);

            // One line per collected account is inflated into the dropdown once, when the holder
            // is built.
            int size = mAccountDataList.size();

            for (int i = 0; i < size; i++) {
                View accountData = LayoutInflater.from(mContext).inflate(R.layout.es_money_account_data_item, mAccountDataLL, false);
                TextView accountNumber = accountData.findViewById(R.id.es_money_accout_data_textview);
                accountNumber.setText(mAccountDataList.get(i));
                mAccountDataLL.addView(accountData);
            }

            // Unselected means collapsed; each click flips the selected flag, shows or hides the
            // top line, list and bottom line together, and switches the icon text.
            mPullDownIcon.setSelected(false);
            mPullDownIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mPullDownIcon.isSelected()) {
                        mTopView.setVisibility(View.VISIBLE);
                        mAccountDataLL.setVisibility(View.VISIBLE);
                        mBottomView.setVisibility(View.VISIBLE);
                        mPullDownIcon.setText(R.string.es_icon_collapse);
                        mPullDownIcon.setSelected(true);
                    } else {
                        mTopView.setVisibility(View.GONE);
                        mAccountDataLL.setVisibility(View.GONE);
                        mBottomView.setVisibility(View.GONE);
                        mPullDownIcon.setText(R.string.es_icon_expend);
                        mPullDownIcon.setSelected(false);
                    }
                }
            });
        }
    }

    static class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Passes the collected account keys under "AccountData"; in single-account mode setAccountNo
     * is never called, so the extra is null.
     */
    public void toEsChoseCurrencyActivity() {
        Intent intent = new Intent(mContext, EsChosenCurrencyActivity.class).putExtra("AccountData", mAccountString);
        mContext.startActivity(intent);
    }
}
