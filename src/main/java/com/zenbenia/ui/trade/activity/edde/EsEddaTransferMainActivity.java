/*
 * Lists the user's EDDA bank cards and links to the apply screen and to the deposit and apply
 * record screens. initPreData sends two queries for the current account. Each TradeEvent with
 * action 4869 adds one card to mBankList, and the whole card list is then rebuilt. Tapping a card
 * opens EsEddaTransferActivity with that card as the "bankBean" extra, after addLayout has written
 * the resolved bank name into it. The screen registers with EventBus before the queries and
 * unregisters in onDestroy.
 */
package com.zenbenia.ui.trade.activity.edde;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.EddaUserBankBean;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsEddaTransferMainActivity extends EsBaseActivity {

    private EsBaseToolBar mToolBar;
    private LinearLayout mBankLinear;
    private TextView mDepositRecord;
    private TextView mApplyRecord;
    private TextView mApplyButton;

    /**
     * Filled only by tradeEvent on the main thread. Each event appends and nothing removes
     * duplicates, so a card reported twice appears twice.
     */
    private List<EddaUserBankBean> mBankList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.es_edda_transfer_activity_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void initPreData() {
        super.initPreData();
        // Registering before the queries are sent means their replies can reach tradeEvent; the
        // isRegistered check prevents a second registration in onResume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        EsLoginAccountData.LoginAccount loginAccount =
                EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount == null) {
            return;
        }

        // the EDDA banks name the cards here and on the apply screen
        EsDataApi.qryEddaBankInfo(loginAccount.getCompanyNo(), loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo());
        // tradeEvent takes each reply with action 4869 as a single card.
        EsDataApi.qryUserEddaBank(
                loginAccount.getCompanyNo(),
                loginAccount.getUserNo(),
                loginAccount.getAddrTypeNo());
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        bindView();
        initView();
    }

    private void bindView() {
        mToolBar = findViewById(R.id.activity_edda_transfer_tool_bar);

        mApplyButton = findViewById(R.id.es_activity_apply_right_now_button);
        mBankLinear = findViewById(R.id.es_activity_edda_back_list);
        mDepositRecord = findViewById(R.id.es_activity_edda_deposit_record);
        mApplyRecord = findViewById(R.id.es_activity_edda_apply_record);
    }

    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_edda_quick_in_money));

        mApplyButton.setOnClickListener(
                view ->
                        startActivity(new Intent(this, EsEddaApplyActivity.class)));

        // If no card has arrived yet, addLayout returns at once, and tradeEvent builds the list
        // later.
        addLayout();

        // 转账记录
        Spanned spanned =
                Html.fromHtml("<u>" + getString(R.string.es_edda_cash_record_title) + "</u>");
        mDepositRecord.setText(spanned);
        mDepositRecord.setOnClickListener(
                v -> {
                    Intent intent = new Intent(this, EsEddaRecordActivity.class);
                    intent.putExtra("eddaRecordType", EsEddaRecordActivity.DEPOSIT_RECORD);
                    startActivity(intent);
                });

        // 申请记录
        Spanned sp = Html.fromHtml("<u>" + getString(R.string.es_edda_reply_record_title) + "</u>");
        mApplyRecord.setText(sp);
        mApplyRecord.setOnClickListener(
                v -> {
                    Intent intent = new Intent(this, EsEddaRecordActivity.class);
                    intent.putExtra("eddaRecordType", EsEddaRecordActivity.REPLY_RECORD);
                    startActivity(intent);
                });
    }

    private void addLayout() {
        if (mBankLinear == null || mBankList.size() == 0) {
            return;
        }

        // Each call rebuilds every row from mBankList, so old rows are removed first; otherwise
        // earlier cards would show again.
        mBankLinear.removeAllViews();
        EsLoginAccountData.LoginAccount loginAccount =
                EsLoginAccountData.getInstance().getCurrentAccount();

        for (int i = 0; i < mBankList.size(); i++) {
            View root =
                    LayoutInflater.from(this)
                            .inflate(
                                    R.layout.es_eeda_transfer_bank_card_layout,
                                    mBankLinear,
                                    false);

            EsFixTextView bankNameTv = root.findViewById(R.id.es_edda_bank_name);
            TextView bankIdTv = root.findViewById(R.id.es_edda_bank_id);
            TextView bankCurrencyTv = root.findViewById(R.id.es_edda_bank_currency);
            ImageView bankImageView = root.findViewById(R.id.es_edda_bank_image);
            EddaUserBankBean bankItem = mBankList.get(i);
            // The first three characters of the account number are the key for both the bank name
            // and the bank bean lookup, e.g. "1234567890" gives "123". The account must have at
            // least 3 characters, or substring throws.
            String bankPrefix = bankItem.getBankAccount().substring(0, 3);

            String bankName =
                    EstarFieldTransformation.getEddaBankName(
                            this,
                            loginAccount,
                            bankPrefix);
            // The bank code from that lookup picks the logo through getBankPic.
            Drawable drawable = getBankPic(
                    EsDataApi.getEddaBankBean(
                            loginAccount.getCompanyNo(),
                            loginAccount.getUserNo(),
                            loginAccount.getAddrTypeNo(),
                            bankPrefix).getBankCode());
            bankImageView.setBackground(drawable);
            bankNameTv.setText(bankName);
            // Stored back into the bean, so the transfer screen shows this name when the bean is
            // passed to it.
            bankItem.setBankName(bankName);
            String bankAccount = bankItem.getBankAccount();
            // Same masking as the transfer screen: 3 leading and 4 trailing characters around
            // "****".
            if (bankAccount.length() > 7) {
                bankAccount = bankAccount.substring(0, 3)
                        + "****"
                        + bankItem.getBankAccount().substring(bankAccount.length() - 4);
            }
            bankIdTv.setText(bankAccount);
            bankCurrencyTv.setText(
                    EstarFieldTransformation.getEddaCurrencyStr(
                            this, bankItem.getCurrencyNo()));

            root.setOnClickListener(
                    v -> {
                        Intent intent = new Intent(this, EsEddaTransferActivity.class);
                        // Each row captures its own bean, so a tap opens the transfer screen for
                        // exactly that card.
                        intent.putExtra("bankBean", bankItem);
                        startActivity(intent);
                    });
            mBankLinear.addView(root);
        }
    }

    /**
     * Several bank codes share one drawable. Any other code falls back to a default picked by the
     * colour style, where 1 selects the white version and every other value the black one. A null
     * code throws NullPointerException from the switch.
     */
    private Drawable getBankPic(String bankCode) {
        switch (bankCode) {
            case "026":
            case "014":
            case "036":
            case "012":
            case "019":
            case "031":
            case "033":
            case "030":
                return getDrawable(R.drawable.es_bank_02);
            case "020":
                return getDrawable(R.drawable.es_bank_01);
            case "018":
            case "051":
                return getDrawable(R.drawable.es_bank_04);
            case "004":
                return getDrawable(R.drawable.es_bank_03);
            case "003":
                return getDrawable(R.drawable.es_bank_05);
            case "043":
                return getDrawable(R.drawable.es_bank_15);
            case "024":
                return getDrawable(R.drawable.es_bank_06);
            case "029":
            case "072":
                return getDrawable(R.drawable.es_bank_08);
            case "032":
            case "016":
            case "052":
                return getDrawable(R.drawable.es_bank_12);
            case "041":
                return getDrawable(R.drawable.es_bank_09);
            case "040":
                return getDrawable(R.drawable.es_bank_11);
            case "009":
                return getDrawable(R.drawable.es_bank_07);
            case "015":
                return getDrawable(R.drawable.es_bank_10);
            case "039":
                return getDrawable(R.drawable.es_bank_14);
            case "025":
                return getDrawable(R.drawable.es_bank_13);
            default:
                if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                    return getDrawable(R.drawable.es_bank_default_white);
                } else {
                    return getDrawable(R.drawable.es_bank_default_black);
                }
        }
    }

    /**
     * 绑定银行事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent tradeEvent) {
        int action = tradeEvent.getAction();
        Object data = tradeEvent.getData();

        // For this action the data is cast straight to EddaUserBankBean, so each event adds
        // exactly one card and rebuilds the list.
        if (action == 4869) {
            EddaUserBankBean bankBean = (EddaUserBankBean) data;
            mBankList.add(bankBean);

            addLayout();
        }
    }
}
