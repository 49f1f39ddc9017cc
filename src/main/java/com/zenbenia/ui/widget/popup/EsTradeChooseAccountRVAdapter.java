/*
 * Lists the logged-in trade accounts in at most eight rows, each with a title that selects the
 * account and a logout link behind a confirmation dialog. The current account, fetched from
 * EsLoginAccountData on each bind, is drawn in red and the others in the main text color.
 * Selection and logout update EsLoginAccountData and report to the Listener. That listener must be
 * set before any row is tapped, because its methods are called without a null check.
 */
package com.zenbenia.ui.widget.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;

import java.util.List;

public class EsTradeChooseAccountRVAdapter extends RecyclerView.Adapter<EsTradeChooseAccountRVAdapter.ViewHolder> {

    private Context mContext;
    private LoginAccount mCurrentAccount;
    private List<LoginAccount> mLoginAccounts;
    /**
     * One dialog is shared by all rows. Each logout tap replaces its click listener, so Confirm
     * acts on the row tapped last.
     */
    private EsTwoButtonTipDialog mDialog;
    private Listener mCallBack;

    /**
     * This caps the rows shown here, and the popup also uses it to decide whether the add-account
     * row is visible.
     */
    public static final int MAX_ITEM_NUM = 8;

    public EsTradeChooseAccountRVAdapter(Context context, List<LoginAccount> loginAccounts) {
        mContext = context;
        mLoginAccounts = loginAccounts;

        mDialog = new EsTwoButtonTipDialog(mContext);
        mDialog.addContent(mContext.getString(R.string.es_trade_click_logout_trade_account));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.es_item_trade_login_account, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Re-read on every bind so the highlight and the comparison in logoutAccount use the
        // latest value. It may be null when no account is current.
        mCurrentAccount = EsLoginAccountData.getInstance().getCurrentAccount();

        LoginAccount account = mLoginAccounts.get(position);
        holder.mLoginAccountTitle.setText(account.getCompanyName()
                + " " + account.getAddrTypeName()
                + " " + account.getUserNo());
        holder.mLoginAccountTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x42));

        holder.mLoginAccountTitle.setOnClickListener(
                view -> {
                    changeAccount(account);
                    // This is reported even when the tapped account was already current.
                    mCallBack.changeAccountCallback();
                });

        holder.mLogoutTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x42));

        holder.mLogoutTextView.setOnClickListener(view -> {
            mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    logoutAccount(account);
                    // Runs after logoutAccount whether or not the logout succeeded, so the list is
                    // reloaded either way.
                    refreshAccountDate();
                }

                @Override
                public void onCancel() {

                }
            });
            mDialog.show();
        });

        if (account.equals(mCurrentAccount)) {
            EsSkinEngine.getInstance()
                    .setTextColor(holder.mLoginAccountTitle,
                            R.color.es_theme_color_text_main_red);
        } else {
            EsSkinEngine.getInstance()
                    .setTextColor(holder.mLoginAccountTitle,
                            R.color.es_theme_color_text_main_color);
        }

        holder.mSplit.setBackgroundColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_frame_edge_line_color));
    }

    @Override
    public int getItemCount() {
        // At most MAX_ITEM_NUM rows are shown: 5 accounts give 5 rows, while 10 give 8 and the
        // last two are left out.
        int size = mLoginAccounts.size();
        if (size <= MAX_ITEM_NUM) {
            return size;
        }
        return MAX_ITEM_NUM;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLoginAccountTitle;
        private TextView mLogoutTextView;
        private View mSplit;

        public ViewHolder(View view) {
            super(view);
            mLoginAccountTitle = view.findViewById(R.id.es_trade_login_account_item_textview);
            mLogoutTextView = view.findViewById(R.id.es_trade_login_account_item_logout_textview);
            mSplit = view.findViewById(R.id.es_trade_login_account_split);
        }
    }

    public interface Listener {
        void listEmptyCallback();

        void changeAccountCallback();

        void lessThanMaxAccountNumCallback();
    }

    public void setListener(Listener loginAccountItemCallback) {
        mCallBack = loginAccountItemCallback;
    }

    //退出账户
    private void logoutAccount(LoginAccount loginAccount) {
        // A nonzero return means the logout failed: a toast is shown and nothing else changes.
        int logoutAccount = EsDataApi.tradeLogout(loginAccount.getAddrTypeNo(),
                loginAccount.getCompanyNo(), loginAccount.getUserNo());
        if (logoutAccount != 0) {
            ToastHelper.showOnBlueBg(R.string.es_activity_account_detail_logout_error);
            return;
        }
        // Writes a trade log entry with the fixed code 6 and the manual-logout text, then informs
        // EsNetStateNotification of the logout.
        EsTradeLogUtil.writeTradeLog(loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                6,
                mContext.getString(R.string.es_log_out_manually));
        EsNetStateNotification.getInstance().userLogout(loginAccount.getCompanyNo(),
                loginAccount.getUserNo(), loginAccount.getAddrTypeNo());

        // Logging out the current account also fires changeAccountCallback. The popup then reports
        // and closes only if some account is still current.
        if (loginAccount.equals(mCurrentAccount)) {
            mCallBack.changeAccountCallback();
        }
    }

    //选择登录账户
    private void changeAccount(LoginAccount loginAccount) {
        //如果选择的和之前的是同一个账户，那么不做任何处理
        if (loginAccount.equals(mCurrentAccount)) {
            return;
        }

        // Notifying redraws every row, so the red highlight moves to the new account when each row
        // rebinds.
        EsLoginAccountData.getInstance().setCurrentAccount(loginAccount);
        notifyDataSetChanged();
    }


    //刷新账户登录的数据
    private void refreshAccountDate() {
        // Replaces the adapter's list with a fresh one. For example, 8 accounts minus one logout
        // gives 7, which is below MAX_ITEM_NUM, so the add row comes back.
        mLoginAccounts = EsLoginAccountData.getInstance().getListLoginData();
        // An empty list stops here and hands off to listEmptyCallback instead of redrawing.
        if (mLoginAccounts.size() == 0) {
            mCallBack.listEmptyCallback();
            return;
        }

        if (mLoginAccounts.size() < MAX_ITEM_NUM) {
            mCallBack.lessThanMaxAccountNumCallback();
        }

        notifyDataSetChanged();
    }
}
