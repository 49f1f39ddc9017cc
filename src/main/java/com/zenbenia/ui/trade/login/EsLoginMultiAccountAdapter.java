/*
 * Shows one row per LoginAccount with a check icon and reports taps to OnClickAccountItem as add
 * or remove. The icon is rebuilt on every bind from three lists: accounts in mFailedData are
 * ticked, and then mCheckedByUser and mUncheckedByUser override that. Those two lists record taps
 * since the last setFailedData. setListData and setFailedData only swap references, so the caller
 * must notify the adapter afterwards.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class EsLoginMultiAccountAdapter
        extends RecyclerView.Adapter<EsLoginMultiAccountAdapter.MultiAccountViewHolder> {

    private Context                             mContext;
    private List<EsLoginAccountData.LoginAccount> mListData = new ArrayList<>();
    private List<EsLoginAccountData.LoginAccount> mFailedData = new ArrayList<>();
    private OnClickAccountItem                  mListener;
    /**
     * These lists are searched with LoginAccount.equals, and an account sits in at most one of
     * them because each tap removes it from both before adding it to one.
     */
    private List<EsLoginAccountData.LoginAccount> mCheckedByUser = new ArrayList<>();
    private List<EsLoginAccountData.LoginAccount> mUncheckedByUser = new ArrayList<>();

    public interface OnClickAccountItem {
        void addAccount(EsLoginAccountData.LoginAccount account);
        void removeAccount(EsLoginAccountData.LoginAccount account);
    }

    public EsLoginMultiAccountAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnClickAccountItem listener) {
        mListener = listener;
    }

    @Override
    public MultiAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.es_trade_login_multi_account_item_layout, parent, false);
        return new MultiAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MultiAccountViewHolder holder, int position) {
        // A position beyond the current list is left unbound, keeping the holder's previous
        // content.
        if (position >= mListData.size()) {
            return;
        }
        EsLoginAccountData.LoginAccount account = mListData.get(position);
        holder.mText.setText(account.getCompanyInterfaceUserInfo());
        // Every bind resets the icon to unchecked, then checks accounts found in mFailedData by
        // LoginAccount.equals. Earlier clicks on a row are kept and applied when it is rebound.
        holder.mIcon.setText(mContext.getString(R.string.es_icon_keyboard_uncheck));
        if (mFailedData.size() > 0) {
            if (mFailedData.contains(account)) {
                holder.mIcon.setText(mContext.getString(R.string.es_icon_keyboard_check));
            }
        }
        // Taps take precedence over the failed state; for example, a failed account the user
        // unticked stays unticked when its row is rebound.
        if (mCheckedByUser.contains(account)) {
            holder.mIcon.setText(mContext.getString(R.string.es_icon_keyboard_check));
        } else if (mUncheckedByUser.contains(account)) {
            holder.mIcon.setText(mContext.getString(R.string.es_icon_keyboard_uncheck));
        }

        holder.mLayout.setOnClickListener((v) -> {
            // The current state is read back from the icon text, so a tap toggles whatever this
            // holder shows at that moment.
            if (holder.mIcon.getText().toString().equals(
                    mContext.getString(R.string.es_icon_keyboard_uncheck))) {
                holder.mIcon.setText(mContext.getString(R.string.es_icon_keyboard_check));
                mUncheckedByUser.remove(account);
                // Removing before adding keeps a single copy of the account however many times the
                // row is tapped.
                mCheckedByUser.remove(account);
                mCheckedByUser.add(account);
                if (mListener != null) {
                    mListener.addAccount(account);
                }
            } else {
                holder.mIcon.setText(mContext.getString(R.string.es_icon_keyboard_uncheck));
                mCheckedByUser.remove(account);
                mUncheckedByUser.remove(account);
                mUncheckedByUser.add(account);
                if (mListener != null) {
                    mListener.removeAccount(account);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    public void setListData(List<EsLoginAccountData.LoginAccount> listData) {
        // The caller's list is used directly, not copied, and no change notification is sent.
        mListData = listData;
    }

    /**
     * Kept by reference. It takes effect only on the next bind, and drops the checks made by taps,
     * as a completed batch has emptied the checked list.
     */
    public void setFailedData(List<EsLoginAccountData.LoginAccount> failedList) {
        this.mFailedData = failedList;
        mCheckedByUser.clear();
        mUncheckedByUser.clear();
    }

    public class MultiAccountViewHolder extends RecyclerView.ViewHolder {
        public EsIconTextView   mIcon;
        public TextView         mText;
        public LinearLayout     mLayout;

        public MultiAccountViewHolder(View itemView) {
            super(itemView);

            mIcon = itemView.findViewById(R.id.es_login_multi_account_item_icon);
            mText = itemView.findViewById(R.id.es_login_multi_account_item_text);
            mLayout = itemView.findViewById(R.id.es_login_multi_account_item_layout);
        }
    }

}
