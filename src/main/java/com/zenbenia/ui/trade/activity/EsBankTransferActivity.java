/*
 * Shows the current account's bank transfer records and sends transfers in ('I') or out ('O') with
 * its signed bank. On each resume the screen subscribes to EventBus, clears the records and
 * queries transfer banks, the signing bank and transfer records; answers arrive as TradeEvents and
 * fill mBanks, mSignedBank and mRecords. Transfers go through EsBankTransferDialog, which collects
 * the passwords and stays open until transfer sends the request. Registration lasts only from
 * onResume to onPause.
 */
package com.zenbenia.ui.trade.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.BankTransferReq;
import com.zenbenia.data.bean.trade.TransBank;
import com.zenbenia.data.bean.trade.TransferData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.activity.adapter.EsTransferRecordAdapter;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.trade.EsBankTransferDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bank transfers of the current account (route /setting/bankTransferActivity): its records, and
 * transfers in and out with its signed bank.
 */
public class EsBankTransferActivity extends EsBaseActivity {

    private final List<TransferData> mRecords = new ArrayList<>();
    /**
     * Transfer banks keyed by bank number; the same map is handed to the record adapter.
     */
    private final Map<String, TransBank> mBanks = new HashMap<>();
    /** The account's signed bank, from the signing bank answer. */
    private TransBank mSignedBank;
    private EsTransferRecordAdapter mAdapter;
    private EditText mAmountEt;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_bank_transfer;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EsBaseToolBar toolBar = findViewById(R.id.es_toolbar);
        toolBar.setSimpleBack(getString(R.string.es_setting_bank_transfer));
        RecyclerView recyclerView = findViewById(R.id.es_activity_bank_transfer_record_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EsTransferRecordAdapter(this, mRecords, mBanks);
        recyclerView.setAdapter(mAdapter);
        mAmountEt = findViewById(R.id.es_activity_bank_transfer_amount_et);
        findViewById(R.id.es_activity_bank_transfer_in).setOnClickListener(v -> showTransferDialog('I'));
        findViewById(R.id.es_activity_bank_transfer_out).setOnClickListener(v -> showTransferDialog('O'));
    }

    private void showTransferDialog(char direct) {
        // The dialog shows the direction and the amount typed at opening; the amount is read again
        // on confirm.
        EsBankTransferDialog dialog = new EsBankTransferDialog(this,
                EstarFieldTransformation.bankTransferDirectToStr(this, direct), mAmountEt.getText().toString());
        dialog.setListener(new EsBankTransferDialog.LeaveMyDialogListener() {
            @Override
            public void onConfirm(String bankPassword, String fundPassword) {
                // The dialog closes only when the request was sent, so a rejected amount lets the
                // user correct it and retry.
                if (transfer(direct, bankPassword, fundPassword, mAmountEt.getText().toString())) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the transfer with the bank and fund passwords typed; false (and nothing sent) without
     * a current account or a positive amount. The answer comes back as a record.
     */
    private boolean transfer(char direct, String bankPassword, String fundPassword, String money) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return false;
        }
        double fund;
        try {
            // Unparsable text counts as 0 and is rejected below.
            fund = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            fund = 0;
        }
        // Written as !(fund > 0) so zero, negatives and NaN are all rejected, e.g. "-5" or "NaN".
        if (!(fund > 0)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_activity_bank_transfer_input_amount_please));
            return false;
        }
        BankTransferReq req = new BankTransferReq();
        req.setCompanyNo(account.getCompanyNo());
        req.setUserNo(account.getUserNo());
        req.setAddressNo(account.getAddrTypeNo());
        // Without a signing bank answer yet, bank and currency are left unset on the request.
        if (mSignedBank != null) {
            req.setBankNo(mSignedBank.getBankNo());
            req.setCurrencyNo(mSignedBank.getCurrencyNo());
        }
        req.setBankPsw(bankPassword);
        req.setTransAuth(fundPassword);
        req.setTransDirect(direct);
        req.setTransFund(fund);
        // True only when EsDataApi reports 0 for the send.
        return EsDataApi.bankTransfer(req) == 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return;
        }
        // Records are cleared on every resume because the record query below answers with the full
        // list again.
        mAdapter.clearData();
        mAdapter.notifyDataSetChanged();
        EsDataApi.qryTransBank(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        EsDataApi.qrySigningBank(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        EsDataApi.qryBankTransfer(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // Events for other users are dropped.
        if (account == null || !account.getUserNo().equals(event.getUserNo())) {
            return;
        }
        Object data = event.getData();
        if (data instanceof TransferData) {
            // Each record answer is appended, so records keep the order in which they arrive.
            mRecords.add((TransferData) data);
            mAdapter.notifyDataSetChanged();
        } else if (data instanceof TransBank) {
            TransBank bank = (TransBank) data;
            // A bank answer with this action becomes the signed bank; a bank answer with any other
            // action is stored in mBanks and redrawn.
            if (event.getAction() == 106) {
                mSignedBank = bank;
            } else {
                mBanks.put(bank.getBankNo(), bank);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
