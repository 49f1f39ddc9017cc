/*
 * Lets the logged-in user move money in from one bound EDDA bank card. It reads the card passed by
 * the list screen and the account's minimum transfer limit, shows the masked card and its
 * currency, and checks the amount as it is typed. initPreData must fill mAccount, mBankBean and
 * mLimitValue before initWidget builds the views, because initView reads all three. A confirm
 * click checks the amount and opens a confirmation dialog, and that dialog's confirm button sends
 * the request built by initQryReq through EsDataApi. The reply arrives as a TradeEvent on the main
 * thread, and tradeEvent reports it in the shared mMsgDialog, which closes the screen when it
 * reports true.
 */
package com.zenbenia.ui.trade.activity.edde;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.EddaCashLimitBean;
import com.zenbenia.data.bean.trade.EddaUserBankBean;
import com.zenbenia.data.bean.trade.TrdEddaCashInoutReq;
import com.zenbenia.trade.bean.TrdEddaCashInoutRsp;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.trade.EsTransferInConfirmDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTransferSuccessDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.github.florent37.viewtooltip.ViewTooltip;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsEddaTransferActivity extends EsBaseActivity {

    /**
     * Tooltip above the amount field that shows the unit name of a large amount; showPriceTag
     * closes it and builds a new one on every edit.
     */
    private ViewTooltip mTip;
    /**
     * Result dialog built once in initView and shared by the minimum-amount check in
     * dealConfirmClick and the server reply in tradeEvent.
     */
    private EsTransferSuccessDialog mMsgDialog;
    private EsLoginAccountData.LoginAccount mAccount;
    private EddaUserBankBean mBankBean;
    /**
     * Full card number from the bean; the TextView shows a masked copy, while this unmasked value
     * goes into the request.
     */
    private String mBankIdStr = null;
    private TextView mCurrencyType, mLimitMoneyText;
    private TextView mAccountTv, mBankName, mBankId, mTipText;
    private TextView mConfirmButton, mCashRecordTv, mMoneySymbol;
    private EditText mFundsEdit;
    private View mTipView;
    private EsBaseToolBar mToolBar;
    /**
     * Minimum amount for the card's currency. It stays 0 when there is no account or no limit
     * bean, and then any amount of 0 or more passes the check in dealConfirmClick.
     */
    private double mLimitValue = 0;

    @Override
    protected int getContentView() {
        return R.layout.es_edda_bank_transfer_activity_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed only in onDestroy, so replies still arrive while the screen
        // is paused. The isRegistered check stops later resumes from registering again, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initWidget() {
        bindView();
        initView();
    }

    @Override
    protected void initPreData() {
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        Intent intent = getIntent();
        if (intent != null) {
            // Parcelable card put under "bankBean" by EsEddaTransferMainActivity; without it no
            // limit is loaded and mLimitValue stays 0.
            mBankBean = intent.getParcelableExtra("bankBean");
            if (mBankBean == null) {
                return;
            }

            if (mAccount != null) {
                // The limit is looked up by company, user, address type and the card's currency,
                // so cards in different currencies can have different minimums.
                EddaCashLimitBean eddaCashLimitBean =
                        EsDataApi.getEddaCashLimitBean(
                                mAccount.getCompanyNo(),
                                mAccount.getUserNo(),
                                mAccount.getAddrTypeNo(),
                                mBankBean.getCurrencyNo());
                if (eddaCashLimitBean == null) {
                    return;
                }

                mLimitValue = eddaCashLimitBean.getEddaLimitValue();
            }
        }
    }

    private void bindView() {
        mToolBar = findViewById(R.id.es_edda_transfer_bank_bar);
        mAccountTv = findViewById(R.id.es_edda_bank_transfer_trade_account);
        mBankName = findViewById(R.id.es_edda_transfer_out_bank_name);
        mBankId = findViewById(R.id.es_edda_transfer_out_bank_id);
        mCurrencyType = findViewById(R.id.es_edda_transfer_bank_currency_type);
        mTipView = findViewById(R.id.es_activity_bank_transfer_tip_root_tv);
        mFundsEdit = findViewById(R.id.es_edda_currency_money_number);
        mConfirmButton = findViewById(R.id.es_activity_bank_confirm_button);
        mMoneySymbol = findViewById(R.id.es_edda_currency_type_symbol);
        mCashRecordTv = findViewById(R.id.es_edda_deposit_record);
        mTipText = findViewById(R.id.es_edda_bank_big_tip);
        mLimitMoneyText = findViewById(R.id.es_edda_currency_limit_money);
    }

    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_edda_quick_in_money));
        mTipText.setText(Html.fromHtml(getString(R.string.es_edda_authorize_apply_long_tip)));
        if (mAccount != null) {
            mAccountTv.setText(mAccount.getUserNo());
        }
        if (mBankBean != null) {
            // 银行和银行账号
            mBankName.setText(mBankBean.getBankName());
            mBankIdStr = mBankBean.getBankAccount();
            // Keeps the first 3 and last 4 characters, e.g. "1234567890" becomes "123****7890";
            // numbers of 7 characters or fewer are shown whole.
            if (mBankIdStr.length() > 7) {
                String strIdBefore = mBankIdStr.substring(0, 3) + "****";
                String strLast = mBankIdStr.substring(mBankIdStr.length() - 4);
                mBankId.setText(strIdBefore + strLast);
            } else {
                mBankId.setText(mBankIdStr);
            }
            // 币种
            if ("CNY".equals(mBankBean.getCurrencyNo()) || "CNH".equals(mBankBean.getCurrencyNo())) {
                mCurrencyType.setText(getString(R.string.es_edda_currency_type_yuan));
                mMoneySymbol.setText("¥");
            }
            if ("HKD".equals(mBankBean.getCurrencyNo())) {
                mCurrencyType.setText(getString(R.string.es_edda_currency_type_hkd));
                mMoneySymbol.setText("HK$");
            }
        }

        EsIconTextView delete = findViewById(R.id.es_activity_bank_transfer_funds_clear_itv);
        // Checked before each edit is applied: a "." typed into an empty field becomes "0.", and
        // the other two checks drop the insert by returning an empty string.
        InputFilter filter =
                (source, start, end, dest, dstart, dend) -> {
                    if (dest.length() == 0 && source.equals(".")) {
                        return "0.";
                    }
                    // dest is the text before the change, so once it holds 9 characters every
                    // insert is dropped. Deletions still work, because the replaced range is
                    // removed whatever this returns.
                    if (dest.length() == 9) {
                        return "";
                    }
                    // With "12.34" already present, splits[1] is "34", so any further character is
                    // refused, even one typed before the dot.
                    String[] splits = dest.toString().split("\\.");
                    if (splits.length > 1 && splits[1].length() == 2) {
                        return "";
                    }
                    // null accepts the typed text unchanged.
                    return null;
                };
        mFundsEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            delete.setVisibility(View.VISIBLE);
                        } else {
                            delete.setVisibility(View.GONE);
                        }

                        // Each change updates the unit tooltip, including clearing it when the
                        // field is emptied.
                        showPriceTag(s.toString());
                    }
                });
        mFundsEdit.setFilters(new InputFilter[]{filter});
        delete.setOnClickListener(
                view -> {
                    mFundsEdit.setText("");
                    delete.setVisibility(View.GONE);
                });

        // 操作结果反馈
        mMsgDialog = EsTransferSuccessDialog.build(this);
        // The dialog reports true after a successful submit, and the screen then finishes and
        // returns to the card list.
        mMsgDialog.setListener((bool -> {
            if (bool) {
                finish();
            }
        }));

        mConfirmButton.setOnClickListener(
                v -> dealConfirmClick());

        Spanned spanned =
                Html.fromHtml("<u>" + getString(R.string.es_edda_cash_record_title) + "</u>");
        mCashRecordTv.setText(spanned);
        mCashRecordTv.setOnClickListener(
                v -> {
                    Intent intent = new Intent(this, EsEddaRecordActivity.class);
                    intent.putExtra("eddaRecordType", EsEddaRecordActivity.DEPOSIT_RECORD);
                    startActivity(intent);
                });

        // The double is appended as Java prints it, so a limit of 100 shows as "100.0" and no
        // limit shows as "0.0".
        String strLimitMoney =
                getString(R.string.es_edda_minimum_transfer_amount) + mLimitValue;
        mLimitMoneyText.setText(strLimitMoney);
    }

    /**
     * Builds the deposit request (cash type 'I') from the account, the unmasked card number, the
     * card's currency and the typed amount. With no account it returns an empty request. It is
     * called only from the confirm dialog, after dealConfirmClick has already parsed the amount.
     */
    private TrdEddaCashInoutReq initQryReq() {
        TrdEddaCashInoutReq trdEddaCashInoutReq = new TrdEddaCashInoutReq();
        if (mAccount == null) {
            return trdEddaCashInoutReq;
        }

        double transferCount = 0;
        String strCount = mFundsEdit.getText().toString();
        try {
            // If parsing fails, the toast is shown and the amount sent stays 0.
            transferCount = Double.parseDouble(strCount);
        } catch (NumberFormatException e) {
            ToastHelper.showOnBlueBg(getString(R.string.es_activity_bank_transfer_input_amount_please));
        }

        trdEddaCashInoutReq.setUserNo(mAccount.getUserNo());
        trdEddaCashInoutReq.setCompanyNo(mAccount.getCompanyNo());
        trdEddaCashInoutReq.setBankAccount(mBankIdStr);
        trdEddaCashInoutReq.setCashType('I');
        trdEddaCashInoutReq.setCashValue(transferCount);
        trdEddaCashInoutReq.setCurrencyNo(mBankBean.getCurrencyNo());

        return trdEddaCashInoutReq;
    }

    /*
     * 转账确认弹窗
     * */
    private void dealConfirmClick() {
        // An empty or unparsable amount only shows a toast. An amount below mLimitValue shows the
        // failure dialog. Only a valid amount reaches the confirmation dialog.
        String strMoney = mFundsEdit.getText().toString();
        if (TextUtils.isEmpty(strMoney)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_activity_bank_transfer_input_amount_please));
            return;
        }

        try {
            double money = Double.parseDouble(strMoney);
            // With a limit of 100.0, typing 50 shows the limit message with "100.0", and typing
            // 100 passes.
            if (money < mLimitValue) {
                mMsgDialog.setSuccess(
                        false,
                        getString(
                                R.string.es_edda_submit_limit_transfer_money,
                                String.valueOf(mLimitValue)));
                mMsgDialog.show();

                return;
            }
        } catch (NumberFormatException e) {
            ToastHelper.showOnBlueBg(
                    getString(R.string.es_activity_bank_transfer_input_amount_please));
            return;
        }

        // Nothing is sent until the user confirms, and cancelling does nothing. The reply is
        // handled later in tradeEvent.
        EsTransferInConfirmDialog tipDialog = EsTransferInConfirmDialog.build(this);
        tipDialog.setClickListener(
                new EsTransferInConfirmDialog.OnClickTransfer() {
                    @Override
                    public void clickConfirm() {
                        EsDataApi.qryEddaBankTransfer(
                                initQryReq(), mAccount.getAddrTypeNo());
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
        // The dialog shows the masked card text and the raw typed string, not the parsed number.
        tipDialog.setTime(getCurrentTime());
        tipDialog.setCurrency(mCurrencyType.getText().toString());
        tipDialog.setAccount(mBankId.getText().toString());
        tipDialog.setMoney(strMoney);
        tipDialog.show();
    }

    /**
     * Local time in the device's default locale, e.g. "2000-01-02 03:04:05" in the form yyyy-MM-dd
     * HH:mm:ss.
     */
    private String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date.getTime());
    }

    private void showPriceTag(String str) {
        // Closing the old tip first keeps at most one tip open, and means an emptied or small
        // amount leaves none.
        if (null != mTip) {
            mTip.close();
        }

        if (TextUtils.isEmpty(str)) {
            return;
        }

        double price = 0;
        try {
            price = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            // an unparsable amount counts as zero and shows no tag
        }
        // Amounts below 10000 show no tip.
        if (price < 10000) {
            return;
        }

        // Anchored to mTipView with hiding on click and auto-hide both off, so the tip stays until
        // the next edit closes it.
        mTip = ViewTooltip.on(this, mTipView)
                .position(ViewTooltip.Position.TOP)
                .distanceWithView(-30)
                .border(
                        ContextCompat.getColor(this,
                                R.color.es_theme_color_text_quote_blue),
                        3)
                .padding(
                        getResources().getDimensionPixelOffset(R.dimen.x8),
                        0,
                        getResources().getDimensionPixelOffset(R.dimen.x8),
                        0)
                .withShadow(false)
                .corner(getResources().getDimensionPixelOffset(R.dimen.x10))
                .clickToHide(false)
                .autoHide(false, 0)
                .textSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.x32))
                .color(ContextCompat.getColor(this,
                        R.color.es_theme_color_bg_main_color))
                .textColor(ContextCompat.getColor(this,
                        R.color.es_theme_color_text_quote_blue));
        // Thresholds are checked from the largest down, and the first one met picks the unit
        // string. For example, 2500000 reaches the 1000000 branch and gets the bai_wan string,
        // while 10000 to 99999 falls through to wan.
        String unit = "";
        if (price >= 100000000000L) {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_zhao);
        } else if (price >= 10000000000L) {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_qian_yi);
        } else if (price >= 1000000000) {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_bai_yi);
        } else if (price >= 1000000000) {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_shi_yi);
        } else if (price >= 100000000) {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_yi);
        } else if (price >= 10000000) {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_qian_wan);
        } else if (price >= 1000000) {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_bai_wan);
        } else if (price >= 100000) {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_shi_wan);
        } else {
            unit = getString(R.string.es_activity_bank_transfer_money_unit_wan);
        }

        mTip.text(unit).show();
    }

    /**
     * Handles only actions 4870 and 4880. A TrdEddaCashInoutRsp with any send state except '4'
     * counts as a successful submit; state '4' or any other data shows the server's error text and
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent tradeEvent) {
        int action = tradeEvent.getAction();
        Object data = tradeEvent.getData();

        if (action == 4870
                || action == 4880) {
            if (data instanceof TrdEddaCashInoutRsp) {
                TrdEddaCashInoutRsp rsp = (TrdEddaCashInoutRsp) data;
                if (rsp.getSendState() != '4') {
                    mMsgDialog.setSuccess(true,
                            getString(R.string.es_edda_cash_submit_success_and_wait));
                } else {
                    mMsgDialog.setSuccess(
                            false,
                            getString(
                                    R.string.es_edda_submit_error_code_and_num,
                                    tradeEvent.getSrvErrorText(),
                                    String.valueOf(tradeEvent.getSrvErrorCode())));
                }
            } else {
                mMsgDialog.setSuccess(
                        false,
                        getString(
                                R.string.es_edda_submit_error_code_and_num,
                                tradeEvent.getSrvErrorText(),
                                String.valueOf(tradeEvent.getSrvErrorCode())));
            }
            mMsgDialog.show();
        }
    }
}
