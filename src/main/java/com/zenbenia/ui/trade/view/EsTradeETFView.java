/*
 * Provides an ETF trading panel with two parts: a covered-mode on/off toggle and a share
 * lock/unlock control. setContractNo or refreshView reads the current account and that contract's
 * lock quantities, then derives the lockable and unlockable amounts and the selected state of the
 * lock buttons. Tapping a lock control opens EsLockOrUnLockPopupWindow with those amounts. The
 * popup's callbacks come back through insertLockOrder, which validates the quantity and sends an
 * 'L' or 'U' order. Covered-mode choices go out through EsTradeETFViewListener, so setListener
 * must be called before the user taps either covered button.
 */
package com.zenbenia.ui.trade.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.popup.trade.EsLockOrUnLockPopupWindow;

import java.math.BigInteger;

public class EsTradeETFView extends RelativeLayout implements EsLockOrUnLockPopupWindow.EsLockOrUnLockListener {

    private EsLockOrUnLockPopupWindow mPopupWindow;
    private Context mContext;
    private EsLoginAccountData.LoginAccount mLoginAccount;
    /**
     * Stays empty until setContractNo runs, and then showDialog finds no contract and only shows
     * the invalid-contract toast.
     */
    private String mContractNo = "";
    private EsTradeETFViewListener mListener;

    private TextView mTVCovered;
    private TextView mTVCoveredClosed;
    private TextView mTVLockedClosed;
    private TextView mTVLocked;
    private TextView mShareNumTextView;

    /**
     * Holds the four values from EsDataApi.getLockQty. Index 0 is displayed, index 0 minus index 2
     * is the unlockable amount, and index 3 is the lockable amount.
     */
    private BigInteger[] mLockQty;
    private BigInteger mCanLockQty;
    private BigInteger mCanUnLockQty;

    public EsTradeETFView(Context context) {
        super(context);
        initWeight(context);
    }

    public EsTradeETFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWeight(context);
    }

    public EsTradeETFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWeight(context);
    }

    public EsTradeETFView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWeight(context);
    }

    private void initWeight(Context context) {
        mContext = context;
        // The layout is inflated into this view first so that bindView's findViewById calls find
        // the children and initView can wire them.
        LayoutInflater.from(context).inflate(R.layout.es_trade_etf_view, this);
        bindView();
        initView();
    }

    private void bindView() {
        mTVCovered = findViewById(R.id.es_trade_etf_covered);
        mTVCoveredClosed = findViewById(R.id.es_trade_etf_covered_close);
        mTVLockedClosed = findViewById(R.id.es_trade_etf_locked_close);
        mTVLocked = findViewById(R.id.es_trade_etf_locked);
        mShareNumTextView = findViewById(R.id.es_trade_etf_qty_edittext);
    }

    private void initView() {
        // A single confirmation dialog is built here and reused for every tap on the covered
        // button.
        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.es_base_view_tips));
        dialog.addContent(mContext.getString(R.string.es_trade_cover_cover_tip));
        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                // Covered mode switches on only after the user confirms, and it calls the listener
                // without a null check.
                mListener.openCoverPattern(true);
                mTVCovered.setSelected(true);
                mTVCoveredClosed.setSelected(false);
            }

            @Override
            public void onCancel() {
            }
        });

        mTVCovered.setOnClickListener(view -> dialog.show());
        // Turning covered mode off needs no confirmation.
        mTVCoveredClosed.setOnClickListener(view -> {
            mListener.openCoverPattern(false);
            mTVCovered.setSelected(false);
            mTVCoveredClosed.setSelected(true);
        });
        mTVLocked.setOnClickListener(view -> showDialog());
        mShareNumTextView.setOnClickListener(view -> showDialog());
        mTVLockedClosed.setOnClickListener(view -> showDialog());

        // The panel starts with covered mode off.
        mTVCoveredClosed.setSelected(true);
        mTVCovered.setSelected(false);

        initCareMode();
    }

    public void setContractNo(String contractNo) {
        // The converted number is stored and used by both refreshLockState and insertLockOrder.
        mContractNo = EsTradeUtil.getTurnContractNo(contractNo);
        refreshView();
    }

    public void refreshView() {
        mLoginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        // Without a logged-in account nothing is refreshed, and the previous quantities and
        // selections stay.
        if (mLoginAccount == null) {
            return;
        }

        // Each refresh resets the toggle to covered-off, whatever the user chose before.
        refreshCoveredView(false);
        refreshLockState();
    }

    /**
     * @param isCovered true 是开启备兑， false 是关闭备兑
     */
    public void refreshCoveredView(boolean isCovered) {
        mTVCoveredClosed.setSelected(!isCovered);
        mTVCovered.setSelected(isCovered);
    }

    public void showDialog() {
        Contract contract = EsTradeUtil.getTurnContract(mContractNo);
        if (contract == null) {
            ToastHelper.showOnBlueBg(R.string.es_trade_invalid_contract);
            return;
        }

        // The context must be an Activity, or the cast throws. Both quantities are still null if
        // refreshLockState has not yet succeeded.
        mPopupWindow = EsLockOrUnLockPopupWindow.build((Activity) mContext)
                .setContract(contract)
                .setCanLockQty(mCanLockQty)
                .setLockNumber(mCanUnLockQty)
                .setListener(this)
                .bind();
        mPopupWindow.show(this);
    }

    @Override
    public void lockShare(String contractNo, boolean isLock, String qty) {
        // The contractNo argument is ignored here and in unLockShare. Both send orders for
        // mContractNo, and isLock picks the direction.
        insertLockOrder(mContractNo, qty, isLock);
    }

    @Override
    public void unLockShare(String contractNo, boolean isLock, String qty) {
        insertLockOrder(mContractNo, qty, isLock);
    }

    public void setListener(EsTradeETFViewListener listener) {
        mListener = listener;
    }

    public void refreshLockState() {
        // mLoginAccount must already be set, as refreshView ensures, or this call throws a
        // NullPointerException. A null result leaves the earlier quantities in place.
        mLockQty = EsDataApi.getLockQty(mLoginAccount.getCompanyNo(), mLoginAccount.getUserNo(), mLoginAccount.getAddrTypeNo(), mContractNo);
        if (mLockQty == null) {
            return;
        }
        mCanLockQty = mLockQty[3];
        // Example: for {10, x, 3, 5}, the lockable amount is 5, the unlockable amount is 7, and
        // the field shows "10".
        mCanUnLockQty = mLockQty[0].subtract(mLockQty[2]);
        mShareNumTextView.setText(String.valueOf(mLockQty[0]));

        // Exactly one lock button is selected: "locked" when something can be unlocked, otherwise
        // "locked-closed" (for zero or negative amounts).
        mTVLockedClosed.setSelected(!(mCanUnLockQty.doubleValue() > 0));
        mTVLocked.setSelected(mCanUnLockQty.doubleValue() > 0);
    }

    private void insertLockOrder(String contractNo, String qty, boolean isLock) {
        // Empty text is ignored, but any other text must be a whole number, or the BigInteger
        // constructor throws NumberFormatException.
        if (qty.isEmpty()) {
            return;
        }

        // The current account is read again here rather than using mLoginAccount, so an account
        // switch since the last refresh is honoured.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        if (account == null) {
            ToastHelper.showOnBlueBg(R.string.es_kline_view_que_buy_sell_no_login);
            return;
        }

        int orderType;

        BigInteger orderQty = new BigInteger(qty);

        // The order type is kept as an int and cast back to char when the order is built.
        if (isLock) {
            // 锁仓
            orderType = 'L';
        } else {
            // 解锁
            if (mLockQty != null && mLockQty.length == 4) {
                BigInteger unLocNumber = mLockQty[0].subtract(mLockQty[2]);
                if (unLocNumber.compareTo(orderQty) < 0) {
                    ToastHelper.showOnBlueBg(R.string.es_trade_cover_unlock_number_error);
                    return;
                }
                orderType = 'U';
            } else {
                ToastHelper.showOnBlueBg(R.string.es_trade_cover_unlock_number_error);
                return;
            }
        }

        InsertOrder insertOrder = new InsertOrder();
        insertOrder.setCompanyNo(account.getCompanyNo());
        insertOrder.setUserNo(account.getUserNo());
        insertOrder.setAddressNo(account.getAddrTypeNo());
        insertOrder.setContractNo(contractNo);
        insertOrder.setOrderType((char) orderType);
        insertOrder.setOrderQty(orderQty);
        insertOrder.setSourceWay(157);

        // When split orders are enabled, each order carries the configured maximum size per piece.
        if (EsSettingHelper.getTradeSplitOrder()) {
            insertOrder.setMaxOrderQty(new BigInteger(String.valueOf(EsSettingApi.getTradeSplitOrderMax(null))));
        }

        // The order is logged before it is handed off for insertion.
        EsTradeLogUtil.writeTradeLog(mContext, insertOrder);
        EsTradeOrderInsertUtil.insertOrderLock(insertOrder, orderQty);
    }

    public void initCareMode() {
        ViewGroup.LayoutParams esTradeETFTVCoveredParams = mTVCovered.getLayoutParams();
        ViewGroup.LayoutParams esTradeETFTVCoveredCloseParams = mTVCoveredClosed.getLayoutParams();
        ViewGroup.LayoutParams esTradeETFTVLockedCloseParams = mTVLockedClosed.getLayoutParams();
        ViewGroup.LayoutParams esTradeETFTVLockedParams = mTVLocked.getLayoutParams();
        LinearLayout.LayoutParams esTradeETFShareNumParams = (LinearLayout.LayoutParams) mShareNumTextView.getLayoutParams();
        // Elderly mode (value 1) widens the four buttons from x135 to x160 and narrows the share
        // field from x330 to x265, with a left margin of x20 instead of x45. The cast above
        // requires the share field's parent to be a LinearLayout.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            esTradeETFTVCoveredParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x160);
            esTradeETFTVCoveredCloseParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x160);
            esTradeETFTVLockedCloseParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x160);
            esTradeETFTVLockedParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x160);
            esTradeETFShareNumParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x265);
            esTradeETFShareNumParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x20);
        } else {
            esTradeETFTVCoveredParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x135);
            esTradeETFTVCoveredCloseParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x135);
            esTradeETFTVLockedCloseParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x135);
            esTradeETFTVLockedParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x135);
            esTradeETFShareNumParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.x330);
            esTradeETFShareNumParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x45);
        }
        mTVCovered.setLayoutParams(esTradeETFTVCoveredParams);
        mTVCoveredClosed.setLayoutParams(esTradeETFTVCoveredCloseParams);
        mTVLockedClosed.setLayoutParams(esTradeETFTVLockedCloseParams);
        mTVLocked.setLayoutParams(esTradeETFTVLockedParams);
        mShareNumTextView.setLayoutParams(esTradeETFShareNumParams);
    }

    public interface EsTradeETFViewListener {
        void openCoverPattern(boolean isCovered);
    }

}
