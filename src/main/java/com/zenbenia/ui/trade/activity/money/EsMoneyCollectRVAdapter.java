/*
 * Binds each login account to a row with its company and address-type names, its user number, a
 * check icon and a refresh icon. The selection list belongs to the caller, so toggles made here
 * change the activity's list directly. A new account is accepted only when its isDipperTrade
 * matches the first selected account, which keeps every selection single-typed. The refresh icon
 * only writes the current local time into that row.
 */
package com.zenbenia.ui.trade.activity.money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.Calendar;
import java.util.List;

public class EsMoneyCollectRVAdapter extends RecyclerView.Adapter<EsMoneyCollectRVAdapter.ViewHolder> {
    private List<LoginAccount> mAccountList;
    private Context mContext;
    private List<LoginAccount> mSelectedAccountList;

    public EsMoneyCollectRVAdapter(List<LoginAccount> accountList, List<LoginAccount> selectedAccountList, Context context) {
        mAccountList = accountList;
        mSelectedAccountList = selectedAccountList;
        mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.es_item_account_money_collect, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Company and address-type names are joined with no separator, and the user number goes on
        // a second line.
        final LoginAccount account = mAccountList.get(position);
        viewHolder.mTVAccountData.setText(account.getCompanyName() + account.getAddrTypeName()
                + "\n" + account.getUserNo());
        viewHolder.mRefreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time is only shown in the text view and is not kept per account.
                Calendar calendar = Calendar.getInstance();
                viewHolder.mTVRefreshTime.setText(getTimeString(calendar));

            }
        });

        viewHolder.mSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping a selected account removes it. Removal needs no type check.
                if (mSelectedAccountList.contains(account)) {
                    mSelectedAccountList.remove(account);
                } else {
                    // Checking against the first selected entry is enough, because every accepted
                    // entry already matched it.
                    if(mSelectedAccountList.size()>0){
                        boolean dipperTrade = mSelectedAccountList.get(0).isDipperTrade();
                        if(dipperTrade != account.isDipperTrade()){//需要选择的帐号与第一个选中的帐号交易类型不一样
                            ToastHelper.showOnBlueBg(R.string.es_trade_activity_money_detail_inner_forrign_clash_remind);
                            return;
                        }
                    }
                    mSelectedAccountList.add(account);
                }
                // Only this row's icon changes, so no adapter notification is needed.
                refreshSelectIcon(viewHolder.mSelectIcon, account);
            }
        });

        // Views are recycled, so the icon is reset from the list on every bind.
        refreshSelectIcon(viewHolder.mSelectIcon, account);

    }

    @Override
    public int getItemCount() {
        return mAccountList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private EsIconTextView mSelectIcon;
        private EsIconTextView mRefreshIcon;
        private TextView mTVAccountData;
        private TextView mTVRefreshTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mSelectIcon = itemView.findViewById(R.id.es_item_money_collect_select);
            mRefreshIcon = itemView.findViewById(R.id.es_item_accout_money_collect_refresh_icon);
            mTVAccountData = itemView.findViewById(R.id.es_item_accout_money_collect_data_textview);
            mTVRefreshTime = itemView.findViewById(R.id.es_item_accout_money_collect_refresh_time_textview);
        }
    }

    /**
     * contains relies on LoginAccount equality, the same test used by the toggle above.
     */
    private void refreshSelectIcon(EsIconTextView iconTextView, LoginAccount account) {
        if (mSelectedAccountList.contains(account)) {
            iconTextView.setText(mContext.getText(R.string.es_icon_keyboard_check));
        } else {
            iconTextView.setText(mContext.getText(R.string.es_icon_keyboard_uncheck));
        }
    }

    /**
     * Builds "year-month-day" on one line and "HH:mm:ss" on the next. Calendar months start at 0,
     * hence the +1. Date parts are not padded, while time parts are, e.g. day 5 shows "5" but
     * minute 7 shows "07".
     */
    private String getTimeString(Calendar calendar) {

        String timeString = "";
        timeString += String.valueOf(calendar.get(Calendar.YEAR)) + "-";
        timeString += String.valueOf(calendar.get(Calendar.MONTH) + 1) + "-";
        timeString += String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "\n";
        timeString = getDateString(timeString, calendar.get(Calendar.HOUR_OF_DAY));
        timeString = getDateString(timeString + ":", calendar.get(Calendar.MINUTE));
        timeString = getDateString(timeString + ":", calendar.get(Calendar.SECOND));
        return timeString;
    }

    /**
     * Appends date to data padded to two digits. For example 7 gives "07" and 12 gives "12"; a
     * negative value would get a leading "0".
     */
    private String getDateString(String data, int date) {
        String temp = "";
        if (date < 10) {
            temp = temp + "0" + date;
        } else {
            temp = temp + date;
        }

        return data + temp;
    }
}
