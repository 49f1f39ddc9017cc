/*
 * Collects and submits an electronic direct debit authorization for the logged-in account.
 * initPreData loads the account and its authorized bank list. initView fills pickers for account
 * name, bank, bank code, certificate type and currency, and wires the limit-mode and agreement
 * toggles, whose checked state lives only in the icons' glyph text. Pressing apply runs
 * applyWithCheck, which validates the input, builds a TrdEddaAuthReq and sends it through
 * EsDataApi.qryEddaAuth. The reply comes back as a TradeEvent on the main thread, and tradeEvent
 * shows it in the shared result dialog, which closes the page when it reports success.
 */
package com.zenbenia.ui.trade.activity.edde;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.EddaBankBean;
import com.zenbenia.data.bean.trade.TrdEddaAuthReq;
import com.zenbenia.trade.bean.TrdEddaAuthRsp;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.trade.EsTransferSuccessDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe：电子直接扣款授权申请页面
 *
 */
public class EsEddaApplyActivity extends EsBaseActivity {

    //账户信息
    private EsLoginAccountData.LoginAccount mAccount;
    //系统设置语言类型
    private int mLanguageType;
    //授权银行列表
    private List<EddaBankBean> mBankList = new ArrayList<>();
    //银行账户代码列表
    private List<String> mBankCodeList = new ArrayList<>();
    //弹窗
    private EsEddaBankWindow mBankWindow;
    /**
     * Each popup list is anchored to the text view it fills. A picked item is written into that
     * view, and the view's current text is passed back as the chosen entry each time the list
     * reopens, so the view's text is the only record of the selection.
     */
    private EsEddaBankWindow mIdTypeWindow;
    private EsEddaBankWindow mCurrencyWindow;
    private EsEddaBankWindow mCodeWindow;
    private EsEddaBankWindow mNameWindow;
    //申请提交成功失败Dialog
    private EsTransferSuccessDialog mMsgDialog;

    private ScrollView mScrollView;
    private EsBaseToolBar mToolBar;
    private ConstraintLayout mMoneyLayout;

    private TextView mUserName;
    private TextView mAccountName;
    private EsIconTextView mAccountNameIcon;

    private EsIconTextView mBankChoseIcon;
    private TextView mBankName;
    private EsIconTextView mBankIdIcon;
    private TextView mBankId;

    /**
     * Holds only the account number, without the bank code; applyWithCheck prepends the code shown
     * in mBankId when it builds the request.
     */
    private EditText mBankCardNumEdit;
    private EsIconTextView mBankCardNumDel;

    private TextView mIdCardType;
    private EsIconTextView mIdCardIcon;

    private TextView mCurrencyType;
    private EsIconTextView mCurrencyIcon;

    private EditText mIdCardNumEdit;
    private EsIconTextView mIdCardNumDel;

    private EditText mMoneyNumEdit;
    private EsIconTextView mMoneyNumDel;

    /**
     * These two icons act as a radio pair for the limit mode. Their selection is their displayed
     * text, compared against the check glyph string, rather than a separate flag, so any code that
     * reads the mode must compare text the same way.
     */
    private EsIconTextView mNoLimitIcon;
    private EsIconTextView mCustomizeIcon;

    private TextView mMoneyTitle;

    /**
     * Checked state is likewise the check glyph in its text, and applyWithCheck refuses to submit
     * until it matches.
     */
    private EsIconTextView mAgreeIcon;

    private TextView mApplyButton;

    private TextView mAgreeText;

    @Override
    protected int getContentView() {
        return R.layout.es_edda_bank_apply_activity_layout;
    }

    @Override
    protected void onResume() {
        // Registration happens on every resume, but the isRegistered guard keeps a single
        // registration. Unregistering happens only in onDestroy, so an authorization reply that
        // arrives while the page is paused or stopped still reaches tradeEvent.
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
        // Stores the current login account and its bank list for initView, initBankCode and
        // getAllBankNameList. With no account, mBankList stays empty and initView and
        // applyWithCheck return early at their own mAccount checks. The agreement request keeps no
        // result in this class.
        super.initPreData();
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (mAccount == null) {
            return;
        }
        //获取授权银行列表
        mBankList = EsDataApi.getEddaBankList(mAccount.getCompanyNo(),
                mAccount.getUserNo(),
                mAccount.getAddrTypeNo());

        //获取电子直接扣款协议内容
        EsDataApi.getEddaAgreement(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo());
    }

    @Override
    protected void initWidget() {
        // bindView must run before initView, because initView dereferences every field that
        // bindView assigns.
        super.initWidget();
        // 初始化视图
        bindView();
        initView();
    }

    /**
     * 绑定根布局上的子控件
     */
    private void bindView() {

        mScrollView = (ScrollView) findViewById(R.id.es_bank_apply_scroll_view);

        mToolBar = (EsBaseToolBar) findViewById(R.id.activity_edda_bank_apply_toolbar);

        mUserName = (TextView) findViewById(R.id.activity_edda_user_account_name);

        mAccountName = (TextView) findViewById(R.id.activity_edda_bank_account_name);
        mAccountNameIcon = (EsIconTextView) findViewById(R.id.activity_edda_bank_account_name_icon);

        mBankChoseIcon = (EsIconTextView) findViewById(R.id.activity_edda_bank_name_icon);
        mBankName = (TextView) findViewById(R.id.activity_edda_bank_name_text);

        mBankIdIcon = (EsIconTextView) findViewById(R.id.activity_edda_chose_bank_id_icon);
        mBankId = (TextView) findViewById(R.id.activity_edda_chose_bank_id_text);

        mBankCardNumEdit = (EditText) findViewById(R.id.activity_edda_bank_id_edit);
        mBankCardNumDel = (EsIconTextView) findViewById(R.id.activity_edda_bank_card_num_delete_icon);

        mIdCardIcon = (EsIconTextView) findViewById(R.id.activity_edda_bank_id_card_icon);
        mIdCardType = (TextView) findViewById(R.id.activity_edda_bank_id_card_text);

        mCurrencyIcon = (EsIconTextView) findViewById(R.id.activity_edda_currency_icon);
        mCurrencyType = (TextView) findViewById(R.id.activity_edda_currency_type);

        mIdCardNumEdit = (EditText) findViewById(R.id.activity_edda_bank_id_number_edit);
        mIdCardNumDel = (EsIconTextView) findViewById(R.id.activity_edda_bank_id_number_icon);

        mMoneyNumEdit = (EditText) findViewById(R.id.activity_edda_currency_number_text);
        mMoneyLayout = (ConstraintLayout) findViewById(R.id.activity_edda_limit_number_layout);
        mMoneyTitle = (TextView) findViewById(R.id.activity_edda_currency_number_title);
        mMoneyNumDel = (EsIconTextView) findViewById(R.id.activity_edda_currency_number_icon);

        mCustomizeIcon = (EsIconTextView) findViewById(R.id.activity_edda_currency_customize_icon);
        mNoLimitIcon = (EsIconTextView) findViewById(R.id.activity_edda_currency_no_limit_icon);

        mAgreeIcon = (EsIconTextView) findViewById(R.id.activity_edda_read_agreement_icon);

        mApplyButton = (TextView) findViewById(R.id.es_activity_bank_apply_button);

        mAgreeText = (TextView) findViewById(R.id.activity_edda_read_agreement);
    }

    /**
     * 初始化视图数据
     */
    private void initView() {
        // The dialog and its finish-on-success listener are created before the account check, so
        // tradeEvent still has a dialog to show even when initView returns early below.
        mToolBar.setSimpleBack(getString(R.string.es_edda_authorize_apply));
        mMsgDialog = EsTransferSuccessDialog.build(this);
        mMsgDialog.setListener(success -> {
            if (success) {
                finish();
            }
        });
        if (mAccount == null) {
            return;
        }
        mUserName.setText(mAccount.getUserNo());

        //银行账户名称列表
        List<String> accountNameList = EsDataApi.getEddaNameList(mAccount.getCompanyNo(),
                mAccount.getUserNo(),
                mAccount.getAddrTypeNo());

        // With no account names the picker is never built. The icon stays visible only as a hint
        // that shows a toast, and the name text keeps its layout value, which is still sent as the
        // account holder.
        if (accountNameList.size() == 0) {
            mAccountNameIcon.setVisibility(View.VISIBLE);
            mAccountNameIcon.setOnClickListener(view -> ToastHelper.showOnBlueBg(getString(R.string.es_edda_connect_company_for_eng_name)));
            mAccountNameIcon.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastHelper.showOnBlueBg(getString(R.string.es_edda_connect_company_for_eng_name));
                }
                return false;
            });
        } else {
            // The first name is the default; a picker exists only when there is more than one name
            // to choose from.
            mAccountName.setText(accountNameList.get(0));

            if (accountNameList.size() > 1) {
                mAccountNameIcon.setVisibility(View.VISIBLE);
                // 弹窗创建
                mNameWindow = new EsEddaBankWindow(this, mAccountName,
                        getResources().getDimensionPixelSize(R.dimen.x500));
                mNameWindow.setClickListener(item -> mAccountName.setText(item));

                // Pickers open on ACTION_DOWN, and the listener returns false so the touch is not
                // consumed and the view's normal handling continues. Every picker below follows
                // the same pattern on both its icon and its text.
                mAccountNameIcon.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mNameWindow.setDataAndChosen(accountNameList, mAccountName.getText()
                                .toString());
                        mNameWindow.showWindow();
                    }
                    return false;
                });

                mAccountName.setOnTouchListener((view, motionEvent) -> {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mNameWindow.setDataAndChosen(accountNameList, mAccountName.getText()
                                .toString());
                        mNameWindow.showWindow();
                    }
                    return false;
                });

            } else {
                mAccountNameIcon.setVisibility(View.GONE);
            }
        }
        //获取当前系统设置语言类型
        mLanguageType = EsSettingApi.getSystemSettingLanguage();
        //授权银行选择窗口
        mBankWindow = new EsEddaBankWindow(this,
                mBankName, getResources().getDimensionPixelSize(R.dimen.x740));
        //授权银行列表
        List<String> bankNameList = getAllBankNameList();
        //设置默认获取账户代码
        if (bankNameList.size() > 0) {
            // The first distinct bank name becomes the default, and initBankCode then loads its
            // codes and shows the first one. With an empty bank list nothing is preselected.
            String bankName = bankNameList.get(0);
            mBankName.setText(bankName);
            initBankCode(bankName);
        }
        mBankWindow.setClickListener(item -> {
            mBankName.setText(item);
            initBankCode(item);
        });

        mBankChoseIcon.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mBankWindow.setDataAndChosen(bankNameList, mBankName.getText().toString());
                mBankWindow.showWindow();
            }
            return false;
        });

        mBankName.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mBankWindow.setDataAndChosen(bankNameList, mBankName.getText().toString());
                mBankWindow.showWindow();
            }
            return false;
        });
        //银行账户代码窗口
        mCodeWindow = new EsEddaBankWindow(this,
                mBankId, getResources().getDimensionPixelSize(R.dimen.x250));

        mCodeWindow.setClickListener(item -> mBankId.setText(item));

        mBankIdIcon.setOnTouchListener((view, motionEvent) -> {
            // The code picker opens only when the selected bank has more than one code. With
            // exactly one code initBankCode hides the icon, and touches on the code text do
            // nothing.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mBankCodeList.size() > 1) {
                mCodeWindow.setDataAndChosen(mBankCodeList, mBankId.getText().toString());
                mCodeWindow.showWindow(-100, 0);
            }
            return false;
        });

        mBankId.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mBankCodeList.size() > 1) {
                mCodeWindow.setDataAndChosen(mBankCodeList, mBankId.getText().toString());
                mCodeWindow.showWindow(-100, 0);
            }
            return false;
        });

        //银行账户删除图标
        mBankCardNumDel.setVisibility(View.GONE);
        // The three delete icons share one pattern: hidden at start, shown by afterTextChanged
        // while the field is non-empty, and clearing the field on click. setText("") also fires
        // afterTextChanged with empty text, which hides the icon from there as well.
        mBankCardNumDel.setOnClickListener(view -> {
            mBankCardNumEdit.setText("");
            mBankCardNumDel.setVisibility(View.GONE);
        });
        mBankCardNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mBankCardNumDel.setVisibility(View.VISIBLE);
                } else {
                    mBankCardNumDel.setVisibility(View.GONE);
                }
            }
        });

        //证件号码删除图标
        mIdCardNumDel.setVisibility(View.GONE);
        mIdCardNumDel.setOnClickListener(view -> {
            mIdCardNumEdit.setText("");
            mIdCardNumDel.setVisibility(View.GONE);
        });
        mIdCardNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mIdCardNumDel.setVisibility(View.VISIBLE);
                } else {
                    mIdCardNumDel.setVisibility(View.GONE);
                }
            }
        });

        //币种限额删除图标
        mMoneyNumDel.setVisibility(View.GONE);
        mMoneyNumDel.setOnClickListener(view -> {
            mMoneyNumEdit.setText("");
            mMoneyNumDel.setVisibility(View.GONE);
        });
        mMoneyNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mMoneyNumDel.setVisibility(View.VISIBLE);
                } else {
                    mMoneyNumDel.setVisibility(View.GONE);
                }
            }
        });
        // 证件类型列表
        List<String> idCardTypeList = getIdCardTypeList();
        // The certificate list is built from eight fixed strings, so get(0) always exists and the
        // first type becomes the default.
        mIdCardType.setText(idCardTypeList.get(0));
        mIdTypeWindow = new EsEddaBankWindow(this, mIdCardType,
                getResources().getDimensionPixelSize(R.dimen.x400));
        mIdTypeWindow.setClickListener(item -> mIdCardType.setText(item));

        mIdCardIcon.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mIdTypeWindow.setDataAndChosen(idCardTypeList, mIdCardType.getText().toString());
                mIdTypeWindow.showWindow();
            }
            return false;
        });
        mIdCardType.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mIdTypeWindow.setDataAndChosen(idCardTypeList, mIdCardType.getText().toString());
                mIdTypeWindow.showWindow();
            }
            return false;
        });
        List<String> currencyTypeList = getCurrencyTypeList();
        // 货币类型
        mCurrencyType.setText(currencyTypeList.get(0));
        mCurrencyWindow = new EsEddaBankWindow(this, mCurrencyType,
                getResources().getDimensionPixelSize(R.dimen.x300));
        mCurrencyWindow.setClickListener(item -> mCurrencyType.setText(item));

        mCurrencyIcon.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mCurrencyWindow.setDataAndChosen(currencyTypeList, mCurrencyType.getText().toString());
                mCurrencyWindow.showWindow();
            }
            return false;
        });
        mCurrencyType.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mCurrencyWindow.setDataAndChosen(currencyTypeList, mCurrencyType.getText().toString());
                mCurrencyWindow.showWindow();
            }
            return false;
        });

        // Both glyph strings are read once and captured by the toggle listeners below. The page
        // starts in no-limit mode with the amount layout hidden.
        String un_check = getString(R.string.es_icon_keyboard_uncheck);
        String check = getString(R.string.es_icon_keyboard_check);
        mNoLimitIcon.setText(check);
        mMoneyLayout.setVisibility(View.GONE);
        // Tapping no-limit flips the pair either way: if it was checked, customize becomes checked
        // and the amount layout appears; otherwise it returns to no-limit and hides the layout.
        mNoLimitIcon.setOnClickListener(view -> {
            if (check.equals(mNoLimitIcon.getText().toString())) {
                mNoLimitIcon.setText(un_check);
                mCustomizeIcon.setText(check);
                mMoneyLayout.setVisibility(View.VISIBLE);
            } else {
                mNoLimitIcon.setText(check);
                mCustomizeIcon.setText(un_check);
                mMoneyLayout.setVisibility(View.GONE);
            }
        });
        TextView mNoMoneyText = (TextView) findViewById(R.id.activity_edda_currency_no_limit_text);
        // The label forwards taps to the icon through performClick, so label and icon drive one
        // toggle.
        mNoMoneyText.setOnClickListener(view -> mNoLimitIcon.performClick());


        mMoneyNumEdit.setShowSoftInputOnFocus(true);
        // Each touch on the amount field scrolls the page to a fixed vertical offset of 900
        // pixels. Returning false lets the field still take focus and open the keyboard.
        mMoneyNumEdit.setOnTouchListener((view, motionEvent) -> {
            mScrollView.smoothScrollTo(0, 900);
            return false;
        });
        // Returning "" drops the typed text, returning null keeps it, and the checks use dest, the
        // text before the edit. Examples: typing "." into an empty field inserts "0."; with
        // "123456789" (nine characters) any further input is dropped; "12.34" splits into "12" and
        // "34", so a third decimal is dropped; "12." splits into only "12" because split discards
        // trailing empty strings, so the first decimal is accepted.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // 以小数点开头时补0
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // 最多输入9位
            if (dest.length() == 9) {
                return "";
            }
            String dStr = dest.toString();
            String[] spl = dStr.split("\\.");

            if (spl.length > 1) {
                // 小数点后面已经2位
                if (spl[1].length() == 2) {
                    return "";
                }
            }
            return null;
        };
        mMoneyNumEdit.setFilters(new InputFilter[]{filter});

        mMoneyTitle.setTextColor(getResources().getColor(R.color.es_theme_color_text_main_color));

        // Mirrors the no-limit listener from the other side, so either icon moves the pair to the
        // opposite state and shows or hides the amount layout to match.
        mCustomizeIcon.setOnClickListener(view -> {
            if (check.equals(mCustomizeIcon.getText().toString())) {
                mNoLimitIcon.setText(check);
                mCustomizeIcon.setText(un_check);
                mMoneyLayout.setVisibility(View.GONE);
            } else {
                mNoLimitIcon.setText(un_check);
                mCustomizeIcon.setText(check);
                mMoneyLayout.setVisibility(View.VISIBLE);
            }
        });

        TextView mCustomizeText = (TextView) findViewById(R.id.activity_edda_currency_customize_text);
        // Like the no-limit label, this label forwards its taps to its icon.
        mCustomizeText.setOnClickListener(view -> mCustomizeIcon.performClick());

        // The agreement icon toggles on its own, independent of the limit pair, and only
        // applyWithCheck reads it.
        mAgreeIcon.setOnClickListener(view -> {
            if (check.equals(mAgreeIcon.getText().toString())) {
                mAgreeIcon.setText(un_check);
            } else {
                mAgreeIcon.setText(check);
            }
        });

        TextView mAgreeText1 = (TextView) findViewById(R.id.activity_edda_read_agreement_text_one);
        // Only this text toggles the agreement; mAgreeText opens the agreement page instead.
        mAgreeText1.setOnClickListener(view -> mAgreeIcon.performClick());

        // Submission fires on ACTION_DOWN of the button rather than on a click. Returning false
        // leaves the rest of the touch to the view's normal handling.
        mApplyButton.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                applyWithCheck();
            }
            return false;
        });

        mAgreeText.setOnClickListener(view -> {
            // Opens EsEddaAgreementActivity; reading it does not change the agreement icon.
            Intent intent = new Intent(EsEddaApplyActivity.this, EsEddaAgreementActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 根据银行名称获取银行帐户代码
     */
    private void initBankCode(String bankName) {
        // Rebuilds mBankCodeList with the code of every bean whose name, in the current language,
        // equals the chosen name, in bank-list order. Example: beans (A, c1), (A, c2), (B, c3) and
        // name A give [c1, c2], so the code icon shows, c1 is displayed and the code picker offers
        // both.
        mBankCodeList.clear();

        for (EddaBankBean bean : mBankList) {
            switch (mLanguageType) {
                // 繁体
                case 2:
                    if (bankName.equals(bean.getBankNameTC())) {
                        //添加银行账户代码
                        mBankCodeList.add(bean.getBankCode());
                    }
                    break;
                // 英文
                case 3:
                    if (bankName.equals(bean.getBankNameEN())) {
                        //添加银行账户代码
                        mBankCodeList.add(bean.getBankCode());
                    }
                    break;
                default:
                    if (bankName.equals(bean.getBankNameCN())) {
                        //添加银行账户代码
                        mBankCodeList.add(bean.getBankCode());
                    }
                    break;
            }
        }
        // The code icon is hidden only when exactly one code matches; any other count leaves it
        // visible.
        if (mBankCodeList.size() == 1) {
            mBankIdIcon.setVisibility(View.GONE);
        } else {
            mBankIdIcon.setVisibility(View.VISIBLE);
        }
        //设置默认代码
        String bankCode = mBankCodeList.get(0);
        // For code "003" the customize option is tapped in code, because rule 3 in applyWithCheck
        // rejects that bank code without a custom limit.
        if ("003".equals(bankCode)) {
            mCustomizeIcon.performClick();
        }
        mBankId.setText(bankCode);
    }

    /**
     * 获取全部银行名称列表
     */
    private List<String> getAllBankNameList() {
        // Keeps one entry per distinct name in first-seen order, using list.contains, so the cost
        // grows with the square of the list size. The language switch here must stay in step with
        // the one in initBankCode, or a listed name would match no codes there.
        List<String> list = new ArrayList<>();
        for (EddaBankBean bean : mBankList) {
            switch (mLanguageType) {
                // 繁体
                case 2:
                    if (!list.contains(bean.getBankNameTC())) {
                        list.add(bean.getBankNameTC());
                    }
                    break;
                // 英文
                case 3:
                    if (!list.contains(bean.getBankNameEN())) {
                        list.add(bean.getBankNameEN());
                    }
                    break;
                default:
                    if (!list.contains(bean.getBankNameCN())) {
                        list.add(bean.getBankNameCN());
                    }
                    break;
            }
        }
        return list;
    }

    /**
     * 获取证件类型列表
     */
    private List<String> getIdCardTypeList() {
        // List order sets the default (first) and the picker order. The displayed text is later
        // mapped by EstarFieldTransformation.getEddaCertificateType and compared with the China ID
        // string in rule 2, so these strings must be the ones those checks expect.
        List<String> list = new ArrayList<>();
        //香港身份证
        list.add(getString(R.string.es_edda_id_card_hongkong_id));
        // 中国身份证
        list.add(getString(R.string.es_edda_id_card_china_id));
        // 澳门身份证
        list.add(getString(R.string.es_edda_id_card_macao_id));
        //港澳居民来往内地通行证
        list.add(getString(R.string.es_edda_id_card_hongkong_macao_id));
        // 护照
        list.add(getString(R.string.es_edda_id_card_passport));
        // 营业执照
        list.add(getString(R.string.es_edda_id_card_business_registration));
        // 公司证件
        list.add(getString(R.string.es_edda_id_card_company));
        // 其他
        list.add(getString(R.string.es_edda_id_card_others));

        return list;
    }

    /**
     * 获取货币类型列表
     */
    private List<String> getCurrencyTypeList() {
        // The first currency is the default. Its displayed text is compared with the HKD string in
        // rule 1 and converted by getEddaCurrency, so both uses depend on these exact resource
        // strings.
        List<String> list = new ArrayList<>();
        // 港币
        list.add(getString(R.string.es_edda_currency_type_hkd));
        // 人民币
        list.add(getString(R.string.es_edda_currency_type_yuan));
        return list;
    }

    /**
     * 提交申请检查
     */
    private void applyWithCheck() {
        // Checks run in order and stop at the first failure. Missing input and an unchecked
        // agreement raise a toast, while the bank-specific rules below open the failure dialog
        // instead.
        if (mAccount == null) {
            return;
        }
        //输入银行账户
        String bankAccount = mBankCardNumEdit.getText().toString();
        if (TextUtils.isEmpty(bankAccount)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_edda_input_bank_card_id));
            return;
        }
        //证件号码
        String certificateNo = mIdCardNumEdit.getText().toString();
        if (TextUtils.isEmpty(certificateNo)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_edda_input_certificate_id));
            return;
        }
        String check = getString(R.string.es_icon_keyboard_check);
        String money = mMoneyNumEdit.getText().toString();
        String customize = mCustomizeIcon.getText().toString();
        //输入限额
        if (TextUtils.isEmpty(money) && check.equals(customize)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_edda_input_money_limit_num));
            return;
        }
        //阅读并接受
        String agree = mAgreeIcon.getText().toString();
        if (!agree.equals(check)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_edda_read_and_agree_edda_please));
            return;
        }
        // Both currency and certificate type are read as displayed, localized text and converted
        // to request codes by EstarFieldTransformation.
        String currencyType = mCurrencyType.getText().toString();
        //授权币种关联
        String eddaCurrency = EstarFieldTransformation.getEddaCurrency(this, currencyType);
        //界面上显示的证件类型名称
        String certificateType = mIdCardType.getText().toString();
        //客户证件号码类型
        char eddaCertificateType = EstarFieldTransformation.getEddaCertificateType(this, certificateType);
        //银行代码
        String bankCode = mBankId.getText().toString();
        //1.港币账号在银行代码为029、072时，必须以数字1或数字2结尾
        if (currencyType.equals(getString(R.string.es_edda_currency_type_hkd))) {
            if (bankCode.equals("029") || bankCode.equals("072")) {
                // The empty check above guarantees bankAccount is non-empty, so the index is in
                // range. Example: "12345672" passes, while "12345673" opens the failure dialog.
                char lastData = bankAccount.charAt(bankAccount.length() - 1);
                if (lastData != '1' && lastData != '2') {
                    setFailDialog(getString(R.string.es_edda_last_bank_id_must_one_two));
                    return;
                }
            }
        }
        // 2.当客户证件类型为中国身份证时，银行代码不能为004、024、003
        if (getString(R.string.es_edda_id_card_china_id).equals(certificateType)) {
            // The certificate type is matched by comparing the displayed text with the string
            // resource, so the check holds in whichever language is active.
            if (bankCode.equals("004")
                    || bankCode.equals("024")
                    || bankCode.equals("003")) {
                setFailDialog(getString(R.string.es_edda_bank_no_support_chinese_id));
                return;
            }
        }
        // 3.银行代码为003时，必须选择自定义限额并输入金额
        if (bankCode.equals("003")) {
            // This repeats the amount check for this one code and reports through the dialog,
            // because a no-limit selection passes the earlier toast check.
            if (!check.equals(customize) || TextUtils.isEmpty(money)) {
                setFailDialog(getString(R.string.es_edda_bank_SCB_need_customize_money));
                return;
            }
        }
        // 构建授权申请请求
        TrdEddaAuthReq req = new TrdEddaAuthReq();
        //公司号
        req.setCompanyNo(mAccount.getCompanyNo());
        //操作员号
        req.setUserNo(mAccount.getUserNo());
        //银行账户
        req.setBankAccount(mBankId.getText().toString() + bankAccount);
        //账户名(英文名)
        req.setAccountHolder(mAccountName.getText().toString());
        //证件号
        req.setCertificateNo(certificateNo);
        //客户证件类型
        req.setEddaCertificateType(eddaCertificateType);
        //授权币种
        req.setCurrencyNo(eddaCurrency);
        //限额
        if (check.equals(customize)) {
            // A custom amount is parsed as a double. If parsing fails, the same ceiling value used
            // for no-limit is sent.
            try {
                req.setEddaLimitValue(Double.parseDouble(money));
            } catch (NumberFormatException exception) {
                req.setEddaLimitValue(9.99999999E08); // 无法解析时，填写最大值为 999999999
            }
        } else {
            req.setEddaLimitValue(9.99999999E08); // 不限额时，填写最大值为 999999999
        }
        //提交授权申请
        EsDataApi.qryEddaAuth(req, mAccount.getAddrTypeNo());
    }

    private void setFailDialog(String text) {
        // Reports a failed rule. The dialog is marked unsuccessful, so its listener leaves the
        // page open for correction.
        mMsgDialog.setSuccess(false, text);
        mMsgDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        // ThreadMode.MAIN delivers events on the main thread, so the dialog can be updated
        // directly. Only the authorization action code is handled here, and every other action is
        // ignored.
        int action = event.getAction();
        Object objData = event.getData();
        switch (action) {
            //电子直接扣款授权申请
            case 4866:
                // A TrdEddaAuthRsp payload counts as success. Any other payload, including null,
                // is treated as a failure.
                if (objData instanceof TrdEddaAuthRsp) {
                    TrdEddaAuthRsp data = (TrdEddaAuthRsp) objData;
                    mMsgDialog.setSuccess(true, getString(R.string.es_edda_auth_submit_success_and_wait));
                } else {
                    // The failure message is formatted from the server's error text and its
                    // numeric error code converted to a string.
                    mMsgDialog.setSuccess(false, getString(R.string.es_edda_submit_error_code_and_num,
                            event.getSrvErrorText(), String.valueOf(event.getSrvErrorCode())));
                }
                mMsgDialog.show();
                break;
            default:
                break;
        }
    }
}
