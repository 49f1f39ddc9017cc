/*
 * Lets the user set price-alert conditions for one quote contract and submit them as a waiting
 * monitor order. A contract arrives from the launching intent, the favorites dialog or a search
 * result event, and setSelectContract resets the form, moves the quote subscription to it, shows
 * its live price and preloads any waiting order through refreshView. The system soft keyboard is
 * turned off for the input fields. Touching a field opens one of three shared popup keyboards,
 * prefilled from the live quote data. On confirm, every filled field becomes one indicator slot on
 * a WaitTriggeredMonitorOrderInsert, and it is submitted only when at least one condition was
 * added, sometimes after a warning that a condition already holds.
 */
package com.zenbenia.ui.right.monitor;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.quote.QuoteLoginInfo;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.utils.pricewarn.EsInsertMonitorUtil;
import com.zenbenia.ui.utils.pricewarn.EsPriceWarnUtil;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.picker.EsPickTargetDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteRVAdapter;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks itself and handles touches for the input fields, so onClick and onTouch route by
 * view id instead of using one listener per view.
 */
public class EsPriceWarningEditActivity extends EsBaseActivity
        implements View.OnClickListener, View.OnTouchListener {

    /**
     * Prefill text for the range fields when there is no change to show, and for the fast-range
     * fields.
     */
    private static final String DEFAULT_RANGE_STRING = "0.00";
    private static final String TAG = EsPriceWarningEditActivity.class.getSimpleName();
    /**
     * Passed to the search screen and compared against the data of incoming events, so only search
     * results started from this screen are handled.
     */
    private static final String KEY_SEARCH_SOURCE = EsPriceWarningEditActivity.class.getSimpleName();
    /**
     * Default day count put into an empty moving-average field when its keyboard opens.
     */
    private static final String DEFAULT_DAY_LINE_NUMBER = "5";
    /**
     * Null until a contract is accepted; confirming, opening keyboards, refreshing quotes and the
     * header all return early or do nothing while it is null.
     */
    private Contract mSelectContract = null;
    /**
     * The three keyboard windows are created on first use and then rebound to other fields with
     * exchangeEdit; each show method dismisses the other two, so only one is visible at a time.
     */
    private EsDotKeyboardWindow mPriceKeyboard;
    private EsIntegerKeyboardWindow mLotsKeyboard;
    private EsDotKeyboardWindow mDotKeyboard;

    private EsIconTextView mSearch;
    private EsBaseToolBar mToolBar;
    /**
     * Price thresholds: two upper prices and two lower prices, sent as indicator slots 0 to 3 on
     * confirm.
     */
    private EditText mRaiseOne;
    private EditText mRaiseTwo;
    private EditText mDropOne;
    private EditText mDropTwo;
    /**
     * Percent thresholds, entered in percent and divided by 100 on confirm; refreshView multiplies
     * stored values by 100 again.
     */
    private EditText mRaiseRange;
    private EditText mDropRange;
    private EditText mFastRaiseRange;
    private EditText mFastDropRange;
    private EditText mDropDayLineNum;
    private EditText mRaiseDayLineNum;
    /**
     * Integer quantity thresholds: position bounds, single-trade volume and total volume, each
     * entered on the integer keyboard.
     */
    private EditText mLagerInterest;
    private EditText mSmallerInterest;
    private EditText mNowInterest;
    private EditText mDealInterest;
    private EditText mRemarkEditText;
    private TextView mClean;
    private TextView mConfirm;
    private TextView mProductName;
    private TextView mProductPrice;
    private TextView mProductRaiseAndFall;
    private TextView mProductPercent;
    private TextView mMACDSetting;
    private TextView mKDJSetting;
    private TextView mBOLLSetting;
    private TextView mRSISetting;
    private TextView mRaiseDayTv;
    private TextView mDropDayTv;
    private GridLayout mMACDLayout;
    private GridLayout mKDJLayout;
    private GridLayout mBOLLLayout;
    private GridLayout mRSILayout;
    /**
     * Picked indicator entries for the four indicator types, one character each. The picker dialog
     * or refreshView replaces them, clearSettingList empties them in place, and the chip delete
     * buttons remove single entries.
     */
    private List<Character> mMacdSettingList;
    private List<Character> mKdjSettingList;
    private List<Character> mBollSettingList;
    private List<Character> mRsiSettingList;

    /**
     * Enforced by the remark TextWatcher: longer text is reverted and a toast is shown.
     */
    private static final int MAX_REMARK_INPUT_NUMBER = 30;
    private CheckBox mAchieveRaiseCheck;
    private CheckBox mAchieveFellCheck;
    /**
     * Quote snapshot wrapper for the selected contract. It supplies prefill values, the header
     * figures and the live values for the immediate-trigger check, and is rebuilt whenever the
     * contract changes.
     */
    private QuoteBetData mBetData;
    /**
     * Upper limit of the integer keyboard when it edits a day count.
     */
    private static final long DEFAULT_DAY_LINE_RANGE = 1000;
    /**
     * Upper limit of the integer keyboard when it edits a position or volume field.
     */
    private static final long DEFAULT_INTEREST_NUMBER = 99999999L;

    @Override
    protected void initPreData() {
        super.initPreData();
        // Initialised with the application context before any widget is built.
        EsKLineData.getInstance().init(this.getApplicationContext());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // initView must run first, because initContract uses mToolBar, mSearch and mProductName,
        // and setSelectContract uses the edit fields.
        initView();
        initContract();
    }

    private void initView() {
        View contractSearch = findViewById(R.id.es_price_warn_contract_with_search);

        mSearch = contractSearch.findViewById(R.id.es_common_icon_search);
        mSearch.setOnClickListener(this);

        mRaiseOne   = findViewById(R.id.es_rise_price_to_one_edit);
        mRaiseOne.setOnTouchListener(this);
        // TYPE_NULL keeps the system keyboard from opening, so input arrives only through the
        // popup keyboards that onTouch opens; the same pattern repeats for every numeric field.
        mRaiseOne.setInputType(InputType.TYPE_NULL);

        mRaiseTwo   = findViewById(R.id.es_rise_price_to_two_edit);
        mRaiseTwo.setOnTouchListener(this);
        mRaiseTwo.setInputType(InputType.TYPE_NULL);

        mDropOne    = findViewById(R.id.es_fell_price_to_one_edit);
        mDropOne.setOnTouchListener(this);
        mDropOne.setInputType(InputType.TYPE_NULL);

        mDropTwo    = findViewById(R.id.es_fell_price_to_two_edit);
        mDropTwo.setOnTouchListener(this);
        mDropTwo.setInputType(InputType.TYPE_NULL);

        mRaiseRange = findViewById(R.id.es_rise_range_edit);
        mRaiseRange.setOnTouchListener(this);
        mRaiseRange.setInputType(InputType.TYPE_NULL);

        mDropRange = findViewById(R.id.es_fell_range_edit);
        mDropRange.setOnTouchListener(this);
        mDropRange.setInputType(InputType.TYPE_NULL);

        mFastRaiseRange = findViewById(R.id.es_quick_rise_range_edit);
        mFastRaiseRange.setOnTouchListener(this);
        mFastRaiseRange.setInputType(InputType.TYPE_NULL);

        mFastDropRange = findViewById(R.id.es_quick_fell_range_edit);
        mFastDropRange.setOnTouchListener(this);
        mFastDropRange.setInputType(InputType.TYPE_NULL);

        mLagerInterest = findViewById(R.id.es_larger_open_interest_edit);
        mLagerInterest.setOnTouchListener(this);
        mLagerInterest.setInputType(InputType.TYPE_NULL);

        mSmallerInterest = findViewById(R.id.es_smaller_open_interest_edit);
        mSmallerInterest.setOnTouchListener(this);
        mSmallerInterest.setInputType(InputType.TYPE_NULL);

        mNowInterest = findViewById(R.id.es_larger_one_unit_edit);
        mNowInterest.setOnTouchListener(this);
        mNowInterest.setInputType(InputType.TYPE_NULL);

        mDealInterest = findViewById(R.id.es_total_volume_edit);
        mDealInterest.setOnTouchListener(this);
        mDealInterest.setInputType(InputType.TYPE_NULL);

        // Both check boxes are read only in confirmAll and set from a stored order in refreshView.
        mAchieveRaiseCheck = findViewById(R.id.es_achieve_raise_pick);

        mAchieveFellCheck = findViewById(R.id.es_achieve_fell_pick);

        mProductName = contractSearch.findViewById(R.id.es_common_contract_tv);
        mProductName.setOnClickListener(this);
        mProductPrice = findViewById(R.id.es_product_price);
        mProductRaiseAndFall = findViewById(R.id.es_product_raise_and_fall);
        mProductPercent = findViewById(R.id.es_product_percent);
        // The lists must exist before cleanAllEdit or clearSettingList runs, and both run from
        // setSelectContract during initContract.
        mMacdSettingList = new ArrayList<>();
        mKdjSettingList = new ArrayList<>();
        mBollSettingList = new ArrayList<>();
        mRsiSettingList = new ArrayList<>();
        mMACDSetting = findViewById(R.id.es_activity_price_warn_index_remind_macd_setting);
        mMACDSetting.setOnClickListener(EsPriceWarningEditActivity.this);
        mMACDLayout = findViewById(R.id.es_activity_price_warn__macd_gridlayout);
        // Each indicator grid stays hidden until gridLayoutAdd first fills it.
        mMACDLayout.setVisibility(View.GONE);
        mKDJSetting = findViewById(R.id.es_activity_price_warn_index_remind_kdj_setting);
        mKDJSetting.setOnClickListener(EsPriceWarningEditActivity.this);
        mKDJLayout = findViewById(R.id.es_activity_price_warn_kdj_gridlayout);
        mKDJLayout.setVisibility(View.GONE);
        mBOLLSetting = findViewById(R.id.es_activity_price_warn_index_remind_boll_setting);
        mBOLLSetting.setOnClickListener(EsPriceWarningEditActivity.this);
        mBOLLLayout = findViewById(R.id.es_activity_price_warn_boll_gridlayout);
        mBOLLLayout.setVisibility(View.GONE);
        mRSISetting = findViewById(R.id.es_activity_price_warn_index_remind_rsi_setting);
        mRSISetting.setOnClickListener(EsPriceWarningEditActivity.this);
        mRSILayout = findViewById(R.id.es_activity_price_warn_rsi_gridlayout);
        mRSILayout.setVisibility(View.GONE);
        mRaiseDayTv = findViewById(R.id.es_activity_price_warn_index_remind_rise_dailyline);
        // The day-line labels also open the day-count keyboard; setPriceEditKey maps their ids to
        // the matching edit field.
        mRaiseDayTv.setOnTouchListener(this);
        mDropDayTv = findViewById(R.id.es_activity_price_warn_index_remind_drop);
        mDropDayTv.setOnTouchListener(this);
        mRaiseDayLineNum = findViewById(R.id.es_activity_price_warn_index_remind_rise_edit);
        mRaiseDayLineNum.setOnTouchListener(this);
        mRaiseDayLineNum.setInputType(InputType.TYPE_NULL);
        mDropDayLineNum = findViewById(R.id.es_activity_price_warn_index_remind_drop_edit);
        mDropDayLineNum.setOnTouchListener(this);
        mDropDayLineNum.setInputType(InputType.TYPE_NULL);
        mRemarkEditText = findViewById(R.id.es_activity_price_warn_remark_edit_text);
        mToolBar = findViewById(R.id.es_edit_warn_price_toolbar);
        mToolBar.setTitle(getString(R.string.es_price_warn_add_title));
        mToolBar.setLeftIcons(R.string.es_icon_toolbar_back);
        // The right toolbar button appears only when initContract accepted a contract from the
        // intent, and it opens the alert list only while quote login info exists.
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int viewId) {
                if (viewId == R.id.toolbar_left_first) {
                    EsPriceWarningEditActivity.this.finish();
                } else if (viewId == R.id.toolbar_right_first) {
                    if(EsDataApi.quoteLoginInfo() != null)
                        EsUIApi.startEsPriceWarnActivity();
                }
            }
        });
        mClean = findViewById(R.id.es_price_warn_clean_all);
        mClean.setOnClickListener(this);
        mConfirm = findViewById(R.id.es_price_warn_confirm_all);
        mConfirm.setOnClickListener(this);

        //用来保存最后输入的内容
        final String[] remarkStr = {""};
        mRemarkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                //在text改变前保存下最新的内容
                remarkStr[0] = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //text改变后，判断是否输入超过字数限制
                if (editable.length() > MAX_REMARK_INPUT_NUMBER) {
                    ToastHelper.showOnBlueBg(R.string.es_activity_price_warn_edit_most_input_remark_limit);
                    //输入的内容多于字数限制，恢复到text改变前的内容
                    mRemarkEditText.setText(remarkStr[0]);
                    //设置光标移到最后
                    CharSequence charSequence = mRemarkEditText.getText();
                    // EditText text is an Editable, which is Spannable, so the cast holds; moving
                    // the selection puts the cursor after the restored text.
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, mRemarkEditText.getText().length());
                }
            }
        });
    }

    /**
     * Locks the screen to the contract number passed as the "contractNo" extra, if any. The real
     * contract is tried first, with getContract as fallback. Index or sum contracts and unknown
     * numbers only show a toast, which leaves the screen with no contract. On success the search
     * icon is hidden and the name stops opening the picker, so the contract cannot be changed
     * here.
     */
    private void initContract(){
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String contractNo = intent.getStringExtra("contractNo");
        if (contractNo == null) {
            return;
        }
        Contract contract = EsDataApi.getRealContract(contractNo);
        if(null == contract){
            contract = EsDataApi.getContract(contractNo);
        }
        if (contract != null) {
            if(contract.isIndexOrSumContract()) {
                ToastHelper.showOnBlueBg(getString(R.string.es_price_warn_nonsupport_contact));
                return;
            }
            // Adding this icon is what makes the toolbar_right_first branch of the toolbar
            // listener reachable.
            mToolBar.setRightIcons(new int[]{R.string.es_icon_add_condition_list});
            mSearch.setVisibility(View.GONE);
            mProductName.setClickable(false);
            setSelectContract(contract);
        } else {
            ToastHelper.showOnBlueBg(getString(R.string.es_price_warn_nonsupport_contact));
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.es_edit_price_warnning_activity_layout;
    }

    /**
     * Any id not matched here goes to setTargetPick, which handles the four indicator setting
     * views and ignores everything else.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == mSearch.getId()) {
            EsUIApi.startSearchActivity(KEY_SEARCH_SOURCE);
        } else if (id == mProductName.getId()) {
            selectContract();
        } else if (id == mClean.getId()) {
            cleanAllEdit();
        } else if (id == mConfirm.getId()) {
            // When a condition would fire at once, confirmAll runs only from the dialog's confirm
            // button; cancel leaves the form as it is.
            if (isImmediatelyTriggerTip()){
                EsTwoButtonTipDialog tipDialog = new EsTwoButtonTipDialog(this);
                tipDialog.addContent(getString(R.string.es_price_warn_setting_immediately_trigger_tip));
                tipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        confirmAll();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                tipDialog.show();
            }else {
                confirmAll();
            }
        } else {
            setTargetPick(id);
        }
    }

    /**
     * Builds the insert from every filled condition. It needs a selected, non-arbitrage contract
     * and quote login info; otherwise it returns, with a toast only for the missing contract. Each
     * field maps to a fixed slot index in addMonitorOrderIndicator, and the reassigned insert is
     * kept after each call.
     */
    private void confirmAll() {
        if (mSelectContract == null) {
            ToastHelper.showOnBlueBg(getString(R.string.es_activity_price_warn_edit_contract));
            return;
        }

        if (mSelectContract.isArbitrageContract()) {
            return;
        }

        QuoteLoginInfo quoteLoginInfo = EsDataApi.quoteLoginInfo();
        if (quoteLoginInfo == null) {
            return;
        }
        String loginNo = quoteLoginInfo.getLoginNo();
        String remark = mRemarkEditText.getText().toString().trim();
        WaitTriggeredMonitorOrderInsert insert = EsInsertMonitorUtil.createPriceOrder(EsPriceWarningEditActivity.this,
                loginNo, mSelectContract);

        // An empty or whitespace-only remark is not set on the insert.
        if (!remark.isEmpty()) {
            insert.setMonitorRemark(remark);
        }

        // Counts the conditions actually added; zero means nothing is submitted.
        int size = 0;
        String tempTv = mRaiseOne.getText().toString();
        // Price fields are skipped when empty or when they parse to zero. Unparsable text also
        // counts as zero, because parseContractPrice returns 0 on failure, so "0" adds nothing.
        if (tempTv.length() > 0 && !isPriceEquals0(parseContractPrice(tempTv))) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 0,
                    parseContractPrice(tempTv));
            size++;
        }

        tempTv = mRaiseTwo.getText().toString();
        if (tempTv.length() > 0 && !isPriceEquals0(parseContractPrice(tempTv))) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 1,
                    parseContractPrice(tempTv));
            size++;
        }

        tempTv = mDropOne.getText().toString();
        if (tempTv.length() > 0 && !isPriceEquals0(parseContractPrice(tempTv))) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 2,
                    parseContractPrice(tempTv));
            size++;
        }

        tempTv = mDropTwo.getText().toString();
        if (tempTv.length() > 0 && !isPriceEquals0(parseContractPrice(tempTv))) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 3,
                    parseContractPrice(tempTv));
            size++;
        }

        tempTv = mRaiseRange.getText().toString();
        // Range fields are added whenever non-empty, even "0.00", and their value is divided by
        // 100; for example "1.50" becomes 0.015. The HasData flag records whether the field was
        // filled.
        if (tempTv.length() > 0) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 4,
                    Double.parseDouble(tempTv) / 100);
            insert.setHigherGrowthRateHasData(true);
            size++;
        }else {
            insert.setHigherGrowthRateHasData(false);
        }

        tempTv = mDropRange.getText().toString();
        if (tempTv.length() > 0) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 5,
                    Double.parseDouble(tempTv)/100);
            insert.setLowerGrowthRateHasData(true);
            size++;
        }else {
            insert.setLowerGrowthRateHasData(false);
        }

        tempTv = mFastRaiseRange.getText().toString();
        if (tempTv.length() > 0) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 6,
                    Double.parseDouble(tempTv)/100);
            insert.setHigherGrowthSpeedHasData(true);
            size++;
        }else {
            insert.setHigherGrowthSpeedHasData(false);
        }

        tempTv = mFastDropRange.getText().toString();
        if (tempTv.length() > 0) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 7,
                    Double.parseDouble(tempTv)/100);
            insert.setLowerGrowthSpeedHasData(true);
            size++;
        }else {
            insert.setLowerGrowthSpeedHasData(false);
        }

        tempTv = mDealInterest.getText().toString();
        // Quantity and day-count fields are skipped when empty or exactly "0". Slot 9 takes total
        // volume and slot 8 takes single-trade volume.
        if (tempTv.length() > 0 && !tempTv.equals("0")) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 9,
                    Double.parseDouble(tempTv));
            size++;
        }

        tempTv = mNowInterest.getText().toString();
        if (tempTv.length() > 0 && !tempTv.equals("0")) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 8,
                    Double.parseDouble(tempTv));
            size++;
        }

        tempTv = mLagerInterest.getText().toString();
        if (tempTv.length() > 0 && !tempTv.equals("0")) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 10,
                    Double.parseDouble(tempTv));
            size++;
        }

        tempTv = mSmallerInterest.getText().toString();
        if (tempTv.length() > 0 && !tempTv.equals("0")) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 11,
                    Double.parseDouble(tempTv));
            size++;
        }

        // The limit check boxes add a boolean indicator only when checked; unchecked adds nothing.
        if (mAchieveRaiseCheck.isChecked()) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 12, true);
            size++;
        }
        if (mAchieveFellCheck.isChecked()) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 13, true);
            size++;
        }

        tempTv = mRaiseDayLineNum.getText().toString();
        if (tempTv.length() > 0 && !tempTv.equals("0")) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 14,
                    Double.parseDouble(tempTv));
            size++;
        }

        tempTv = mDropDayLineNum.getText().toString();
        if (tempTv.length() > 0 && !tempTv.equals("0")) {
            insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert, 15,
                    Double.parseDouble(tempTv));
            size++;
        }

        // Each picked entry is mapped to its slot by getInsetIndicatorIndex using the type letter,
        // and each entry counts once toward size.
        if (!mMacdSettingList.isEmpty()) {
            for (Character ind : mMacdSettingList) {
                insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert,
                        EsPriceWarnUtil.getInsetIndicatorIndex('M', ind), true);
                size++;
            }
        }

        if (!mKdjSettingList.isEmpty()) {
            for (Character ind : mKdjSettingList) {
                insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert,
                        EsPriceWarnUtil.getInsetIndicatorIndex('K', ind), true);
                size++;
            }
        }

        if (!mBollSettingList.isEmpty()) {
            for (Character ind : mBollSettingList) {
                insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert,
                        EsPriceWarnUtil.getInsetIndicatorIndex('B', ind), true);
                size++;
            }
        }

        if (!mRsiSettingList.isEmpty()) {
            for (Character ind : mRsiSettingList) {
                insert = EsInsertMonitorUtil.addMonitorOrderIndicator(insert,
                        EsPriceWarnUtil.getInsetIndicatorIndex('R', ind), true);
                size++;
            }
        }
        // The screen closes only after a successful submission. With no conditions, a toast is
        // shown and the form stays open.
        if (size > 0) {
            EsDataApi.insertMonitorOrder(insert);
            finish();
        } else {
            ToastHelper.showOnBlueBg(getResources().getString(R.string.es_activity_price_warn_edit_insert_no_price));
        }

    }

    /**
     * Text containing "+" is parsed by EsDataApi.formatOrderPrice for the selected contract. If it
     * starts with "-", every "-" is removed and the result negated, so "-X+Y" gives minus the
     * value of "X+Y". Other text goes through Double.parseDouble; failures are logged and give 0,
     * which callers treat as "no value" via isPriceEquals0.
     */
    private Double parseContractPrice(String price) {
        double contractPrice = 0;
        if (price.contains("+")) {
            // 带"+"的价格交给合约格式解析，负号单独处理
            if (price.startsWith("-")) {
                price = price.replace("-", "");
                contractPrice = -EsDataApi.formatOrderPrice(mSelectContract, price);
            } else {
                contractPrice = EsDataApi.formatOrderPrice(mSelectContract, price);
            }
        } else {
            try {
                contractPrice = Double.parseDouble(price);
            } catch (NumberFormatException | NullPointerException e) {
                EsLog.w(TAG, "parseContractPrice e:" + e);
            }
        }
        return contractPrice;
    }

    /**
     * Resets every input, picked list, chip and check box. The grids keep their visibility, so an
     * emptied grid stays shown. It is used by the clean button and by setSelectContract before
     * preloading.
     */
    private void cleanAllEdit(){
        mRaiseOne.setText("");
        mRaiseTwo.setText("");
        mDropOne.setText("");
        mDropTwo.setText("");
        mRaiseRange.setText("");
        mDropRange.setText("");
        mFastRaiseRange.setText("");
        mFastDropRange.setText("");
        mLagerInterest.setText("");
        mSmallerInterest.setText("");
        mNowInterest.setText("");
        mDealInterest.setText("");
        mRaiseDayLineNum.setText("");
        mDropDayLineNum.setText("");
        mRemarkEditText.setText("");
        clearSettingList();
        mMACDLayout.removeAllViews();
        mKDJLayout.removeAllViews();
        mBOLLLayout.removeAllViews();
        mRSILayout.removeAllViews();
        mAchieveRaiseCheck.setChecked(false);
        mAchieveFellCheck.setChecked(false);
    }

    /**
     * Opens the picker for the indicator type of the clicked setting view, seeded with the current
     * picks. The returned list replaces the field and its grid is rebuilt from it. Ids that match
     * none of the four do nothing.
     */
    private void setTargetPick(int id) {

        if (id == mMACDSetting.getId()) {
            EsPickTargetDialog.build(EsPriceWarningEditActivity.this).setTargetType('M')
                    .setPicked(mMacdSettingList).setListener(new EsPickTargetDialog.onChooseFinish() {
                @Override
                public void pickFinish(List<Character> pickResult) {
                    mMacdSettingList = pickResult;
                    gridLayoutAdd(mMACDLayout, mMacdSettingList);
                }
            }).show();
        } else if (id == mKDJSetting.getId()) {
            EsPickTargetDialog.build(EsPriceWarningEditActivity.this).setTargetType('K')
                    .setPicked(mKdjSettingList).setListener(new EsPickTargetDialog.onChooseFinish() {
                @Override
                public void pickFinish(List<Character> pickResult) {
                    mKdjSettingList = pickResult;
                    gridLayoutAdd(mKDJLayout, mKdjSettingList);
                }
            }).show();
        } else if (id == mBOLLSetting.getId()) {
            EsPickTargetDialog.build(EsPriceWarningEditActivity.this).setTargetType('B')
                    .setPicked(mBollSettingList).setListener(new EsPickTargetDialog.onChooseFinish() {
                @Override
                public void pickFinish(List<Character> pickResult) {
                    mBollSettingList = pickResult;
                    gridLayoutAdd(mBOLLLayout, mBollSettingList);
                }
            }).show();
        } else if (id == mRSISetting.getId()) {
            EsPickTargetDialog.build(EsPriceWarningEditActivity.this).setTargetType('R')
                    .setPicked(mRsiSettingList).setListener(new EsPickTargetDialog.onChooseFinish() {
                @Override
                public void pickFinish(List<Character> pickResult) {
                    mRsiSettingList = pickResult;
                    gridLayoutAdd(mRSILayout, mRsiSettingList);
                }
            }).show();
        }
    }

    /**
     * Only ACTION_DOWN opens a keyboard, so one touch sequence opens it once. Returning false lets
     * the view still handle the touch itself.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            setPriceEditKey(view.getId());
        }
        return false;
    }

    /**
     * Shows the shared integer keyboard for a quantity field (isInterest true) or a day-count
     * field. The dismiss listener must be set on every call, because the same window serves both
     * kinds. Without clearing it, the day-count clamp from an earlier use would also run on an
     * interest field.
     */
    private void showLotsTradeKey(final EditText edit, boolean isInterest, String defaultString) {
        if(null == mLotsKeyboard) {
            mLotsKeyboard = new EsIntegerKeyboardWindow(this, edit);
        } else {
            mLotsKeyboard.exchangeEdit(edit);
        }
        // 'B' when the trade hedge type setting is 1, otherwise 'T'; the value is passed as a char
        // to setContractTip.
        int buyFlag = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';

        mLotsKeyboard.setContractTip(mSelectContract, (char)buyFlag, '2', "");
        if (isInterest) {
            mLotsKeyboard.setUpperLimitNumber(DEFAULT_INTEREST_NUMBER);
            mLotsKeyboard.setOnDismissListener(null);
        } else {
            mLotsKeyboard.setUpperLimitNumber(DEFAULT_DAY_LINE_RANGE);
            mLotsKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // On dismiss, any non-empty day count below 2 becomes "2"; for example "1" or
                    // "0" becomes "2", and unparsable text counts as 0 and also becomes "2". An
                    // empty field stays empty.
                    int contractPrice = 0;
                    try {
                        contractPrice = Integer.parseInt(edit.getText().toString().trim());
                    } catch (NumberFormatException | NullPointerException e) {
                        EsLog.w(TAG, "parseContractPrice e:" + e);
                    }

                    if (contractPrice < 2 && !edit.getText().toString().trim().isEmpty()) {
                        edit.setText("2");
                    }

                }
            });
        }

        // Prefill happens only into an empty field and never with the text "--", so a value the
        // user already typed is kept.
        if (edit.getText().toString().isEmpty() && !defaultString.equals("--")){
            edit.setText(String.valueOf(defaultString));
        }

        // Hides the other two keyboards so only this one is visible.
        if (mDotKeyboard != null && mDotKeyboard.isShowing())
            mDotKeyboard.dismiss();

        if (mPriceKeyboard != null && mPriceKeyboard.isShowing())
            mPriceKeyboard.dismiss();

        mLotsKeyboard.setLimitInputRange(true);
        mLotsKeyboard.setShouldCover(true);
        mLotsKeyboard.showWindow();
    }

    /**
     * Routes a touched view id to the matching keyboard and a prefill value taken from the live
     * quote. It returns when no contract is selected, so no field can be edited before a contract
     * is chosen.
     */
    private void setPriceEditKey(int id) {
        if (mSelectContract == null)
            return;

        if (mBetData == null) {
            mBetData = new QuoteBetData(mSelectContract);
        }

        // Change percent of the current quote, computed with the contract's price calculation
        // method. It seeds the range prefills below, in the same units as the range fields.
        Double percentDouble = 0d;
        if (mSelectContract != null) {
            int calculateMethod = EsQuoteUtil.getPriceCalculateMethod(this, mSelectContract);
            percentDouble = mBetData.getPriceChangePercent(calculateMethod);
        }

        if (id == mRaiseOne.getId()) {
            showPriceKeyboard(mRaiseOne, mSelectContract != null ? mBetData.getLastPriceString() : "");
        } else if (id == mRaiseTwo.getId()) {
            showPriceKeyboard(mRaiseTwo, mSelectContract != null ? mBetData.getLastPriceString() : "");
        } else if (id == mDropOne.getId()) {
            showPriceKeyboard(mDropOne, mSelectContract != null ? mBetData.getLastPriceString() : "");
        } else if (id == mDropTwo.getId()) {
            showPriceKeyboard(mDropTwo, mSelectContract != null ? mBetData.getLastPriceString() : "");
        } else if (id == mRaiseRange.getId()) {
            String percent = "";
            if (mSelectContract != null) {
                // Raise range prefill: the change percent clamped at zero, with two decimals. For
                // example 1.234 gives "1.23", and any fall gives 0, which is shown as
                // DEFAULT_RANGE_STRING.
                percent = String.format(Locale.US, "%.2f%%", Math.max(0, percentDouble));
                percent = percent.replace("%", "");
                if (Math.max(0, percentDouble) == 0) {
                    percent = DEFAULT_RANGE_STRING;
                }
            }
            showDotKeyboard(mRaiseRange, percent);
        } else if (id == mDropRange.getId()) {
            String percent = "";
            if (mSelectContract != null) {
                // Drop range uses the negated percent, so a change of -2.5 prefills "2.50" and a
                // rise prefills "0.00".
                percent = String.format(Locale.US, "%.2f%%", Math.max(0, -percentDouble));
                percent = percent.replace("%", "");
                if (Math.max(0, -percentDouble) == 0) {
                    percent = DEFAULT_RANGE_STRING;
                }
            }
            showDotKeyboard(mDropRange, percent);
        } else if (id == mFastRaiseRange.getId()) {
            showDotKeyboard(mFastRaiseRange, mSelectContract != null ? DEFAULT_RANGE_STRING : "");
        } else if (id == mFastDropRange.getId()) {
            showDotKeyboard(mFastDropRange, mSelectContract != null ? DEFAULT_RANGE_STRING : "");
        }
        // Second chain for the integer fields. Interest fields prefill with the current position,
        // last quantity or total quantity; day-count fields prefill with DEFAULT_DAY_LINE_NUMBER.
        if (id == mLagerInterest.getId()) {
            showLotsTradeKey(mLagerInterest, true, mSelectContract != null ? mBetData.getPositionStr(): "");
        } else if (id == mSmallerInterest.getId()) {
            showLotsTradeKey(mSmallerInterest, true, mSelectContract != null ? mBetData.getPositionStr(): "");
        } else if (id == mNowInterest.getId()) {
            showLotsTradeKey(mNowInterest, true, mSelectContract != null ? mBetData.getLastQtyStr(): "");
        } else if (id == mDealInterest.getId()) {
            showLotsTradeKey(mDealInterest, true, mSelectContract != null ? mBetData.getTotalQtyStr(): "");
        } else if (id == mRaiseDayLineNum.getId() || id == mRaiseDayTv.getId()) {
            // Touching the label or the edit field opens the same keyboard bound to the edit
            // field.
            showLotsTradeKey(mRaiseDayLineNum, false, DEFAULT_DAY_LINE_NUMBER);
        } else if (id == mDropDayLineNum.getId() || id == mDropDayTv.getId()) {
            showLotsTradeKey(mDropDayLineNum, false, DEFAULT_DAY_LINE_NUMBER);
        }
    }

    /**
     * Shows the shared price keyboard bound to the selected contract, with the FAK/FOK and GTC
     * options turned off. An empty field is prefilled with the last price unless that text is
     * "--".
     */
    private void showPriceKeyboard(final EditText edit, String defaultString) {
        if (null == mPriceKeyboard)
            mPriceKeyboard = new EsDotKeyboardWindow(this, edit, 'N');
        else
            mPriceKeyboard.exchangeEdit(edit);

        mPriceKeyboard.setShowFAKFOK(false);
        mPriceKeyboard.enableGTC(false);
        mPriceKeyboard.setContract(mSelectContract);

        if (edit.getText().toString().isEmpty() && !defaultString.equals("--")){
            edit.setText(String.valueOf(defaultString));
        }

        if (mLotsKeyboard != null && mLotsKeyboard.isShowing())
            mLotsKeyboard.dismiss();
        if (mDotKeyboard != null && mDotKeyboard.isShowing())
            mDotKeyboard.dismiss();

        mPriceKeyboard.setShouldCover(true);
        mPriceKeyboard.showWindow();
    }

    /**
     * Percent keyboard with a 0.01 step and positive-only input. It prefills an empty field
     * without a "--" check, and an empty default leaves the field empty.
     */
    private void showDotKeyboard(EditText edit, String defaultString) {
        if (null == mDotKeyboard)
            mDotKeyboard = new EsDotKeyboardWindow(this, edit, 'N');
        else
            mDotKeyboard.exchangeEdit(edit);

        mDotKeyboard.setStepNumber(0.01);
        mDotKeyboard.setNumberOnlyPositive(true);

        if (edit.getText().toString().isEmpty())
            edit.setText(String.valueOf(defaultString));

        if (mLotsKeyboard != null && mLotsKeyboard.isShowing())
            mLotsKeyboard.dismiss();
        if (mPriceKeyboard != null && mPriceKeyboard.isShowing())
            mPriceKeyboard.dismiss();

        mDotKeyboard.showWindow();
    }

    /**
     * Lets the user pick a favorite contract. The chosen id is resolved as a real contract first,
     * with getContract as fallback; an id that resolves to nothing is ignored.
     */
    private void selectContract() {
        EsTradeSelectFavoriteDialog dialog =
                new EsTradeSelectFavoriteDialog(this);
        dialog.setOnListener(new EsTradeSelectFavoriteRVAdapter.OnListener() {
            @Override
            public void onSelect(String id) {
                Contract contract = EsDataApi.getRealContract(id);
                if (contract == null) {
                    contract = EsDataApi.getContract(id);
                    if (contract != null) {
                        setSelectContract(contract);
                    }
                } else {
                    setSelectContract(contract);
                }
            }

        });
        dialog.show();
    }

    /**
     * Rebuilds a grid as one chip per entry. The first call makes the grid visible, and later
     * calls remove the old chips first, so entries never appear twice. Each chip's delete button
     * removes the chip and its entry from storeLists, the list passed in. confirmAll therefore
     * sees the removal as long as that list is still the one held in the field.
     */
    private void gridLayoutAdd(final GridLayout layout, final List<Character> storeLists) {
        if (layout.getVisibility() == View.VISIBLE) {
            layout.removeAllViews();
        } else {
            layout.setVisibility(View.VISIBLE);
        }

        for (final Character type : storeLists) {
            View v = LayoutInflater.from(EsPriceWarningEditActivity.this).inflate(R.layout.es_target_tip_view, layout, false);
            TextView target = v.findViewById(R.id.target_title);
            View targetDelete = v.findViewById(R.id.es_target_delete_button);
            final String targetTip = EstarFieldTransformation.convertMonitorTypeToStr(this, type);

            // The inflated chip may lack a delete button; then it simply cannot be removed on its
            // own.
            if (null != targetDelete) {
                final View tempV = v;
                targetDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout.removeView(tempV);
                        // type is a Character, so this calls remove(Object): it removes the first
                        // matching entry, not an entry by position.
                        storeLists.remove(type);
                    }
                });
            }

            target.setText(targetTip);
            layout.addView(v);
        }
    }


    /**
     * Switches the screen to a contract. Null is ignored, and an arbitrage contract is rejected
     * with a toast before any state changes. The form is cleared before refreshView, so a
     * preloaded order is never mixed with values from the previous contract.
     */
    private void setSelectContract(Contract contract) {
        if (contract != null) {

            if (contract.isArbitrageContract()) {
                ToastHelper.showOnBlueBg(getString(R.string.es_price_warn_insert_is_arbitrage_contract));
                return;
            }
            mProductName.setText(contract.getContractName());

            cleanAllEdit();

            if (mSelectContract != null) {
                // The old contract's quote is unsubscribed before the field changes, so only the
                // shown contract stays subscribed.
                EsDataApi.unSubQuote(mSelectContract.getContractNo());
            }

            mSelectContract = contract;
            // A fresh snapshot wrapper, so prefills and checks use the new contract and not the
            // old one.
            mBetData        = new QuoteBetData(mSelectContract);
            EsDataApi.subQuote(mSelectContract.getContractNo());
            setProductPrices();
            clearSettingList();
            refreshView();
        }
    }

    /**
     * Called for quote update events; it does nothing until a contract is selected.
     */
    private void refreshQuote() {
        if (mSelectContract == null)
            return;
        setProductPrices();
    }

    /**
     * Empties the four lists in place, so chip delete listeners that refer to these same lists
     * stay consistent.
     */
    private void clearSettingList() {
        mMacdSettingList.clear();
        mKdjSettingList.clear();
        mBollSettingList.clear();
        mRsiSettingList.clear();
    }

    /**
     * Preloads the waiting order stored for the selected contract, if any, and returns when there
     * is none. Prices are formatted for the commodity, and zero prices are left blank. Rates are
     * multiplied by 100, the inverse of confirmAll, and lower rates are shown as absolute values;
     * for example a stored -0.02 shows as "2.0". Quantities show only when non-zero.
     */
    private void refreshView() {
        WaitTriggeredMonitorOrder order =
                EsDataApi.getWaitTriggeredMonitorOrder(mSelectContract.getContractNo());
        if (order == null)
            return ;

        if (order.getMonitorRemark() != null) {
            mRemarkEditText.setText(order.getMonitorRemark());
        }

        if (!isPriceEquals0(order.getHigherPrice1()))
            mRaiseOne.setText(EsDataApi.formatPrice(mSelectContract.getCommodity(),
                    order.getHigherPrice1()));
        if (!isPriceEquals0(order.getHigherPrice2()))
            mRaiseTwo.setText(EsDataApi.formatPrice(mSelectContract.getCommodity(),
                    order.getHigherPrice2()));
        if (!isPriceEquals0(order.getLowerPrice1()))
            mDropOne.setText(EsDataApi.formatPrice(mSelectContract.getCommodity(),
                    order.getLowerPrice1()));
        if (!isPriceEquals0(order.getLowerPrice2()))
            mDropTwo.setText(EsDataApi.formatPrice(mSelectContract.getCommodity(),
                    order.getLowerPrice2()));
        if (order.isHigherGrowthRateHasData()) {
            mRaiseRange.setText(String.valueOf(order.getHigherGrowthRate() * 100));
        }
        if (order.isLowerGrowthRateHasData()) {
            mDropRange.setText(String.valueOf(Math.abs(order.getLowerGrowthRate()) * 100));
        }
        if (order.isHigherGrowthSpeedHasData()) {
            mFastRaiseRange.setText(String.valueOf(order.getHigherGrowthSpeed() * 100));
        }
        if (order.isLowerGrowthSpeedHasData()) {
            mFastDropRange.setText(String.valueOf(Math.abs(order.getLowerGrowthSpeed()) * 100));
        }
        if (order.getHigherPosition() != 0) {
            mLagerInterest.setText(String.valueOf(order.getHigherPosition()));
        }
        if (order.getLowerPosition() != 0) {
            mSmallerInterest.setText(String.valueOf(order.getLowerPosition()));
        }
        if (order.getHigherLastVolume() != 0) {
            mNowInterest.setText(String.valueOf(order.getHigherLastVolume()));
        }
        if (order.getHigherTotalVolume() != 0) {
            mDealInterest.setText(String.valueOf(order.getHigherTotalVolume()));
        }
        mAchieveRaiseCheck.setChecked(order.isLimitUp());
        mAchieveFellCheck.setChecked(order.isLimitDown());

        if (order.getBreakMovingAverage() != 0) {
            mRaiseDayLineNum.setText(String.valueOf(order.getBreakMovingAverage()));
        }
        if (order.getFallBelowMovingAverage() != 0) {
            mDropDayLineNum.setText(String.valueOf(order.getFallBelowMovingAverage()));
        }

        // The stored order's indicators replace the picked lists, and the grids are rebuilt so
        // chips match what confirmAll will send.
        mMacdSettingList = EsPriceWarnUtil.getInsetIndicatorIndex(order, 'M');
        mKdjSettingList  = EsPriceWarnUtil.getInsetIndicatorIndex(order, 'K');
        mBollSettingList = EsPriceWarnUtil.getInsetIndicatorIndex(order, 'B');
        mRsiSettingList  = EsPriceWarnUtil.getInsetIndicatorIndex(order, 'R');

        gridLayoutAdd(mMACDLayout, mMacdSettingList);
        gridLayoutAdd(mKDJLayout, mKdjSettingList);
        gridLayoutAdd(mBOLLLayout, mBollSettingList);
        gridLayoutAdd(mRSILayout, mRsiSettingList);
    }

    /**
     * Fills the header with the last price, price difference and change percent for the current
     * calculation method. A zero difference shows "0.00" and leaves the text colors as they were;
     * otherwise a positive difference gets the up color and any other the down color.
     */
    public void setProductPrices() {
        if (mSelectContract == null)
            return;

        if (mBetData == null) {
            mBetData = new QuoteBetData(mSelectContract);
        }
        String lastPriceString = mBetData.getLastPriceString();

        int calculateMethod = EsQuoteUtil.getPriceCalculateMethod(this, mSelectContract);
        String qtyPercent = mBetData.getPriceChangePercentageString(calculateMethod);
        // Any "%" is stripped and exactly one added back below; for example "1.20%" becomes "1.20"
        // and then "1.20%".
        qtyPercent = qtyPercent.replace("%", "");
        double priceDiff = mBetData.getDiffPrice(calculateMethod);
        String qtyDiff;

        if (isPriceEquals0(priceDiff)) {
            qtyDiff = "0.00";
        } else {
            Commodity commodity = mSelectContract.getCommodity();
            qtyDiff = EsDataApi.formatPrice(commodity, priceDiff, false);

            EsUpAndDownColorManager.getInstance().
                    setQuoteTextColor(mProductPrice, priceDiff > 0);
            EsUpAndDownColorManager.getInstance().
                    setQuoteTextColor(mProductPercent, priceDiff > 0);
            EsUpAndDownColorManager.getInstance().
                    setQuoteTextColor(mProductRaiseAndFall, priceDiff > 0);
        }

        mProductPrice.setText(lastPriceString);
        qtyPercent += "%";
        mProductPercent.setText(qtyPercent);
        mProductRaiseAndFall.setText(qtyDiff);
    }

    /**
     * Treats values within 1e-10 of zero as zero, so 1e-12 counts as zero and 0.001 does not.
     */
    public boolean isPriceEquals0(double price) {
        return Math.abs(price) < Math.pow(10, -10D);
    }

    /**
     * Reports whether any filled threshold already holds for the current quote, checking in order:
     * price bounds, range bounds, position bounds, total volume, then single-trade volume. It
     * returns true on the first hit and false when there is no snapshot.
     */
    private boolean isImmediatelyTriggerTip(){
        if (mBetData == null) return false;

        double lastPrice = mBetData.getLastPrice();
        //最新价已达到设置的上限价格或下限价格时提示
        if (isImmediatelyTrigger(mRaiseOne.getText().toString().trim(), lastPrice, true)||
            isImmediatelyTrigger(mRaiseTwo.getText().toString().trim(), lastPrice, true)){
            return true;
        }else if(isImmediatelyTrigger(mDropOne.getText().toString().trim(), lastPrice, false)||
                isImmediatelyTrigger(mDropTwo.getText().toString().trim(), lastPrice, false)){
            return true;
        }
        int calculateMethod = EsQuoteUtil.getPriceCalculateMethod(this, mSelectContract);
        double priceChangePercent = mBetData.getPriceChangePercent(calculateMethod);
        //当前涨跌幅已达到设置的涨幅或跌幅时提示
        String rangeUpStr = mRaiseRange.getText().toString().trim();
        // Range fields are compared in the same percent units as the change percent; for example a
        // raise range of "1.00" with a change of 1.5 triggers.
        if (!rangeUpStr.isEmpty() && Double.parseDouble(rangeUpStr) <= priceChangePercent){
            return true;
        }
        String rangeDownStr = mDropRange.getText().toString().trim();
        // The drop range is compared against the fall, so "2.00" with a change of -2.5 gives 2 <=
        // 2.5 and triggers.
        if (!rangeDownStr.isEmpty() && Double.parseDouble(rangeDownStr) <= -priceChangePercent){
            return true;
        }

        // Quantity thresholds are also parsed by parseContractPrice, which for plain digits is
        // just Double.parseDouble.
        double position = mBetData.getPosition().doubleValue();
        //当前持仓量已达到设置的上限或下限时提示
        if (isImmediatelyTrigger(mLagerInterest.getText().toString().trim(), position, true)){
            return true;
        }else if (isImmediatelyTrigger(mSmallerInterest.getText().toString().trim(), position, false)){
            return true;
        }

        double totalQty = mBetData.getTotalQty().doubleValue();
        //当前总成交量已达到设置值时提示
        if (isImmediatelyTrigger(mDealInterest.getText().toString().trim(), totalQty, true)){
            return true;
        }

        double lastQty = mBetData.getLastQty().doubleValue();
        //当前单笔成交量已达到设置值时提示
        if (isImmediatelyTrigger(mNowInterest.getText().toString().trim(), lastQty, true)){
            return true;
        }
        return false;
    }

    /**
     * An empty threshold, or one that parses to zero, never triggers. An upper threshold triggers
     * when the current value has reached it: a raise price of 100 with a last price of 101 gives
     * true. A lower threshold triggers when the current value is at or below it.
     */
    private boolean isImmediatelyTrigger(String input, double dataNum, boolean isUpper){
        if (input.isEmpty()){
            return false;
        }
        double priceDouble = parseContractPrice(input);
        if (isPriceEquals0(priceDouble)) return false;
        if (isUpper){
            return priceDouble <= dataNum;
        }else{
            return priceDouble >= dataNum;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, so registration is guarded
        // across repeated resumes.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Restores the quote subscription that onPause removed.
        if (mSelectContract != null)
            EsDataApi.subQuote(mSelectContract.getContractNo());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Quotes stop while the screen is paused, but EventBus registration stays until onDestroy,
        // so events can still arrive while paused.
        if (mSelectContract != null)
            EsDataApi.unSubQuote(mSelectContract.getContractNo());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so it may touch views. Action 32 refreshes the header; action 33
     * subscribes again and refreshes only when subscribeQuote returns a positive result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        int action = event.getAction();

        if (action == 32) {
            refreshQuote();
        } else if (action == 33) {
            if (mSelectContract != null) {
                int ret = EsDataApi.subQuote(mSelectContract.getContractNo());
                if (ret > 0) {
                    refreshQuote();
                }
            }
        }
    }

    /**
     * Takes search results meant for this screen. An event from sender 6 with action 10, whose
     * data equals KEY_SEARCH_SOURCE, carries a contract number as its content. That contract is
     * selected and added to the favorites. A ClassCastException from the event payload is logged
     * and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage event) {
        int action = event.getAction();
        if (event.getSender() == 6 && action == 10) {
            try {
                if (KEY_SEARCH_SOURCE.equals(event.getData())) {
                    String contractNo = event.getContent();
                    Contract contract = EsDataApi.getQuoteContract(contractNo);
                    setSelectContract(contract);
                    EsFavoriteListData.getInstance().addFavoriteContract(contract, false);
                }
            } catch (ClassCastException e) {
                EsLog.d(TAG, "Event ", e);
            }
        }
    }
}
