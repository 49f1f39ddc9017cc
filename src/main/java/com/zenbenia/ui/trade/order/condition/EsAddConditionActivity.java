/*
 * Runs the screen for creating or editing a conditional order. The user picks a contract, a price
 * or time trigger with an optional second price bound, a direction, an offset, a quantity, an
 * order price, a validity and an optional stop-loss/take-profit, and the order is then submitted
 * through the view model. initData wires the views in a fixed order and, when the intent asks to
 * modify an existing order, replays the saved OrderData onto the controls by calling the same
 * click handlers a user would tap. Most order state lives in view model fields (direction, offset,
 * price type, trigger strings); the activity keeps the current Contract, the keyboard's price-type
 * id and a few display flags. EventBus quote events refresh the quote panel and seed the trigger
 * and order price fields until defaults are marked set. Submission passes through field checks,
 * trading-state and contract checks, then strict and warning checks before a confirm dialog or a
 * direct insert.
 */
package com.zenbenia.ui.trade.order.condition;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsClickWidgetBean;
import com.zenbenia.ui.databinding.EsActivityConditionalAddBinding;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsTradeExceedPriceParamsActivity;
import com.zenbenia.ui.setting.trade.EsTradeStopLossParamsActivity;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeLogUtil;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.trade.activity.EsRiskActivity;
import com.zenbenia.ui.trade.order.CheckOrder;
import com.zenbenia.ui.trade.order.EsConditionalUtil;
import com.zenbenia.ui.utils.CalendarUtil;
import com.zenbenia.ui.utils.EsCalculateUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.button.EsClickSlideButton;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.EsWebDialog;
import com.zenbenia.ui.widget.dialog.picker.time.EsTimePicker;
import com.zenbenia.ui.widget.dialog.picker.time.EsTimePickerDialog;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsConditionConfirmDialog;
import com.zenbenia.ui.widget.dialog.trade.EsStopLossParamsSettingDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteRVAdapter;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds the conditional-order layout to EsAddConditionViewModel; the base class supplies the
 * binding and viewModel fields used throughout.
 */
public class EsAddConditionActivity extends EsBaseModelActivity<EsActivityConditionalAddBinding, EsAddConditionViewModel> {

    /**
     * Besides logging, this tag is handed to startSearchActivity as the caller identifier when
     * opening contract search.
     */
    private final String TAG = "EsAddConditionActivity";

    /**
     * Popup keyboard attached to the quantity field in initKeyboard; its contract tip is refreshed
     * on every touch-down of that field.
     */
    protected EsIntegerKeyboardWindow mQtyKeyboard;
    /**
     * Created anew each time a price field opens it, and bound to whichever EditText was touched;
     * only one price keyboard is tracked at a time.
     */
    private EsDotKeyboardWindow mPriceKeyboard;

    private Contract mContract;
    /**
     * True from the moment a price keyboard is requested until its dismiss listener runs;
     * addConditionOrderClick ignores taps while it is set, because the order price type is only
     * committed when the keyboard closes.
     */
    private boolean mPriceKeyBoardShow;
    /**
     * Built lazily on first use and then reused; resetPolicy nulls it so the next open constructs
     * a fresh dialog.
     */
    private EsStopLossParamsSettingDialog mStopLossDialog;

    /**
     * Controls whether updateQuote may overwrite the trigger and order price fields with
     * quote-based defaults. Edit mode sets it before loading saved values; choosing a new contract
     * clears it so that contract's prices are seeded.
     */
    private boolean mDefaultValueSet = false;
    private TextView mPriceTitleText;
    private TextView mTimeTitleText;
    private EsIconTextView mPriceTitleIcon;
    private EsIconTextView mTimeTitleIcon;
    private EsTradeSelectFavoriteDialog mEsTradeSelectFavoriteDialog;
    private EsOneButtonTipDialog mErrorDialog;

    /**
     * Whether the current order price type is one of the exceed types (see isOrderPriceExceed);
     * decides whether a price offset is added to the order.
     */
    private boolean mIsOrderPriceExceed;
    /**
     * Price-type id as used by the price keyboard; -1 means nothing has been chosen yet, in which
     * case no selection is restored when the keyboard opens.
     */
    private int mOrderPriceTypeUI = -1;
    /**
     * Computed in initContract from the launch source; initViewObservable reads it to choose
     * between wiring the search/favorites taps and hiding those controls.
     */
    private boolean mCanChangeContract = true;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_activity_conditional_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Bit 0x2 of the stored disclaimer flag records that this risk disclosure was accepted;
        // while the bit is clear, the dialog is shown each time the screen is created.
        if ((EsSPHelper.getDisclaimerShowFlag() & 0x2) == 0) {
            String url;
            // The disclosure page is chosen to match the colour style: style 1 loads the white
            // page, any other value loads the black one.
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                url = "file:///android_asset/html/risk_disclosure_white.html";
            } else {
                url = "file:///android_asset/html/risk_disclosure_black.html";
            }
            final EsWebDialog dialog = new EsWebDialog(this, getString(R.string.es_login_activity_risk_disclosure), url);
            dialog.setListener(new EsWebDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    // OR-ing in the bit keeps any other bits already stored in the same flag.
                    EsSPHelper.setDisclaimerShowFlag(EsSPHelper.getDisclaimerShowFlag() | 0x2);
                    dialog.dismiss();
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                    // Declining the disclosure closes the screen, so no order can be entered
                    // without accepting it.
                    finish();
                }
            });
            dialog.showWithDelay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing the tips on every resume picks up changes made in the stop-loss or
        // exceed-price settings screens that the tip links open.
        setTips();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void initParam() {
        super.initParam();

        // 检查用户登录
        if (!EsTradeOrderInsertUtil.checkUserLogin()) {
            // Without a logged-in user the login screen is opened and this screen closes; finish()
            // also drops every quote subscription.
            EsUIApi.startLoginActivity();
            finish();
        }
    }

    @Override
    public void finish() {
        // 取消订阅
        EsDataApi.unSubAllQuote();

        // Every exit path (back icon, declined disclosure, login redirect, successful insert) goes
        // through this override, so all quote subscriptions are cancelled before the activity
        // closes.
        super.finish();
    }

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        // modifyCondition selects edit mode; orderData carries the order being edited and is null
        // when creating a new one.
        viewModel.mIsChangeOrder = intent.getBooleanExtra("modifyCondition", false);
        viewModel.mChangeOrderData = (OrderData) intent.getSerializableExtra("orderData");// 获取传递过来的修改条件单信息

        EsLoginAccountData.LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        // The trade log entry (code 1400) is written only when adding a new order with a current
        // account, not when editing.
        if (currentAccount != null && !viewModel.mIsChangeOrder) {
            EsTradeLogUtil.writeTradeLog(currentAccount.getCompanyNo(), currentAccount.getUserNo(), 1400, "点击【添加条件单】");
        }

        // Order matters: initViewValue sets the default labels (buy, open, >=) that
        // initChangeOrder later flips by replaying clicks, so the edit replay must run last.
        initToolbar();
        initTitle();
        initContract();
        initSlideButton();
        initViewValue();
        initKeyboard();

        // In edit mode this overwrites the defaults set above with the saved order's values.
        initChangeOrder();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Fires whenever the price/time tab flag changes, including from setChangeData. It dims
        // the inactive title, moves the arc icon, and re-evaluates stop-loss visibility and the
        // validity lock, without a toast.
        viewModel.mIsPriceCondition.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.mIsPriceCondition.get()) {
                    mPriceTitleText.setAlpha(1.0f);
                    mTimeTitleText.setAlpha(0.5f);
                    mPriceTitleIcon.setVisibility(View.VISIBLE);
                    mTimeTitleIcon.setVisibility(View.INVISIBLE);
                } else {
                    mPriceTitleText.setAlpha(0.5f);
                    mTimeTitleText.setAlpha(1.0f);
                    mPriceTitleIcon.setVisibility(View.INVISIBLE);
                    mTimeTitleIcon.setVisibility(View.VISIBLE);
                }
                setStopLossVisibility();
                setValidType(false);
            }
        });

        // 让合约部分父布局获取焦点，不要点击合约选择框UI获取焦点
        binding.esActivityAddConditionContract.getRoot().setFocusable(true);
        // Making the container focusable in touch mode lets a tap on it pull focus away from the
        // contract text, so that text never becomes the focused view.
        binding.esActivityAddConditionContract.getRoot().setFocusableInTouchMode(true);
        // A plain tap on the contract row only moves focus to the container.
        binding.esActivityAddConditionContract.getRoot().setOnClickListener(v -> binding.esActivityAddConditionContract.getRoot().requestFocus());

        // 判断是否可以更改合约
        if (mCanChangeContract) {
            // The search icon opens contract search; the chosen contract comes back through
            // event() with action 57.
            binding.esActivityAddConditionContract.esCommonIconSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EsUIApi.startSearchActivity(TAG);
                    binding.esActivityAddConditionContract.getRoot().requestFocus();
                }
            });

            binding.esActivityAddConditionContract.esCommonContractTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no favourites saved, the contract text falls back to opening search
                    // instead of an empty picker.
                    ArrayList<Contract> arrayList = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
                    binding.esActivityAddConditionContract.getRoot().requestFocus();
                    if (arrayList.size() > 0) {
                        showFavoriteDialog();
                    } else {
                        EsUIApi.startSearchActivity(TAG);
                    }
                }
            });
        } else {
            // When the contract is fixed by the launch source, both the search icon and its
            // companion view are removed.
            binding.esActivityAddConditionContract.esCommonIconSearch.setVisibility(View.GONE);
            binding.esActivityAddConditionContract.esCommonView.setVisibility(View.GONE);
        }

        // The stop-loss row opens the stop-loss/take-profit settings dialog.
        binding.esConditionAddStopLossLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopLossSettingDialog();
            }
        });
    }

    private void initToolbar() {
        // The back icon routes through finish(), which unsubscribes quotes.
        EsIconTextView back = findViewById(R.id.toolbar_left_first);
        back.setText(R.string.es_icon_toolbar_back);
        back.setOnClickListener(v -> finish());
    }

    /**
     * Wires the two title tabs. Setting mIsPriceCondition triggers the callback registered in
     * initViewObservable, while the tab click itself swaps which input block is visible.
     */
    private void initTitle() {
        View priceTitle = findViewById(R.id.es_title_left);
        View timeTitle = findViewById(R.id.es_title_right);
        // Both title views must exist in the layout; otherwise the tabs get no listeners and the
        // four title fields stay null.
        if (priceTitle != null && timeTitle != null) {
            priceTitle.setOnClickListener(v -> {
                viewModel.mIsPriceCondition.set(true);
                binding.esConditionAddPriceLl.setVisibility(View.VISIBLE);
                binding.esConditionAddTimeLl.setVisibility(View.GONE);
            });

            timeTitle.setOnClickListener(v -> {
                viewModel.mIsPriceCondition.set(false);
                binding.esConditionAddPriceLl.setVisibility(View.GONE);
                binding.esConditionAddTimeLl.setVisibility(View.VISIBLE);
            });

            // The same child ids are looked up inside each title view, so each tab has its own
            // text and arc icon.
            mPriceTitleText = priceTitle.findViewById(R.id.es_title_text);
            mPriceTitleIcon = priceTitle.findViewById(R.id.es_title_icon_arc);
            mTimeTitleText = timeTitle.findViewById(R.id.es_title_text);
            mTimeTitleIcon = timeTitle.findViewById(R.id.es_title_icon_arc);

            mPriceTitleText.setText(R.string.es_strategy_condition_type_price);
            mTimeTitleText.setText(R.string.es_strategy_condition_type_time);
            mPriceTitleText.setAlpha(1.0f);
            mTimeTitleText.setAlpha(0.5f);

            // Both tabs use the same main text colour; the active one is told apart only by alpha
            // and the arc icon.
            EsSkinEngine.getInstance().setTextColor(mPriceTitleText, R.color.es_theme_color_text_main_white);
            EsSkinEngine.getInstance().setTextColor(mPriceTitleIcon, R.color.es_theme_color_text_main_white);
            EsSkinEngine.getInstance().setTextColor(mTimeTitleText, R.color.es_theme_color_text_main_white);
            EsSkinEngine.getInstance().setTextColor(mTimeTitleIcon, R.color.es_theme_color_text_main_white);
            mPriceTitleIcon.setVisibility(View.VISIBLE);
            mTimeTitleIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Skipped in edit mode, where setChangeData loads the contract from the saved order instead.
     */
    private void initContract() {
        if (viewModel.mIsChangeOrder) {
            return;
        }

        Intent intent = getIntent();
        // Launches from the K-line screen or the trade login screen pin the contract to the
        // intent's contractNo and add a toolbar button that opens the conditional-order list.
        boolean fromKline = "klineActivity".equals(intent.getStringExtra("source"));
        boolean fromTradeLogin = "EsTradeLoginActivity".equals(intent.getStringExtra("source"));
        mCanChangeContract = !fromKline && !fromTradeLogin;
        String contractNo = "";
        if (!mCanChangeContract) {
            contractNo = intent.getStringExtra("contractNo");
            //显示条件单列表按钮
            EsIconTextView esIconTextView = findViewById(R.id.toolbar_right_first);
            esIconTextView.setText(R.string.es_icon_add_condition_list);
            esIconTextView.setVisibility(View.VISIBLE);
            esIconTextView.setOnClickListener(v -> EsUIApi.startConditionalOrderActivity());
        }
        // The view model's chosen contract is resolved to its trade-side Contract; if either
        // lookup yields null, mContract stays null and setContract does nothing.
        Contract initContract = viewModel.initContract(contractNo);
        if (initContract != null) {
            mContract = EsDataApi.getTradeContract(initContract.getContractNo());
        }
        setContract();
    }

    /**
     * Applies mContract to the screen in sequence: query deposit parameters, show the name in the
     * new or edit header, hand the contract to the view model, refresh dependent views, subscribe
     * to its quotes, then pull any quote already available.
     */
    private void setContract() {
        if (mContract == null) {
            return;
        }
        //查询保证金参数
        qryDepositParam(mContract);
        //设置合约名称
        if (viewModel.mIsChangeOrder) {
            binding.esActivityAddConditionContractModify.setText(mContract.getContractName());
        } else {
            binding.esActivityAddConditionContract.esCommonContractTv.setText(mContract.getContractName());
        }

        // The view model must hold the contract before updateUI and the subscription, since both
        // read viewModel state for it.
        viewModel.setContract(mContract);

        updateUI();

        // Subscribing here means quote events for this contract start reaching quoteEvent().
        viewModel.subContract();

        // 如果行情已经初始化，主动拉去一次更新价格
        updateQuote();
    }

    /**
     * Picks the starting validity. A saved order with validType '4' maps to 1 and any other value
     * maps to 2; new orders use the stored default.
     */
    private void initSlideButton() {
        if (viewModel.mChangeOrderData != null) {
            char validType = viewModel.mChangeOrderData.getValidType();
            viewModel.setValidType(validType == '4' ? 1 : 2);
        } else {
            viewModel.setValidType(EsSPHelper.getConditionalOrderDefaultValidType());
        }

        ArrayList<EsClickWidgetBean> data = new ArrayList<>();
        data.add(new EsClickWidgetBean(getString(R.string.es_setting_trade_draw_line_current_day), true));
        data.add(new EsClickWidgetBean(getString(R.string.es_setting_trade_draw_line_long_term), true));

        // Validity values are 1-based while slider indices are 0-based: a validity of 2 shows
        // index 1, the long-term option.
        int showIndex = viewModel.mValidType - 1;
        binding.esConditionAddValid.setData(data, showIndex, new EsClickSlideButton.OnClickBtn() {
            @Override
            public void clickBtn(int index) {
                // Converts the tapped index back to the 1-based validity, e.g. index 0 stores 1.
                viewModel.setValidType(index + 1);
            }

            @Override
            public void slideForbid() {
                // Called when the user tries to slide while setValidType has locked the slider,
                // which happens for open-trigger time conditions.
                ToastHelper.showOnBlueBg(getString(R.string.es_trade_open_trigger_only_today_valid));
            }
        });
    }

    private void initViewValue() {
        // set default time
        int[] currentTime = CalendarUtil.getCurrentTime();
        // The current time becomes the default time trigger; setTimeConditionText also runs
        // updateUI, which returns early while no contract is set.
        setTimeConditionText(currentTime[0], currentTime[1], currentTime[2]);

        //是否已经勾选定义条件单风险声明
        int conditionalOrderAgreementChecked = EsSPHelper.getConditionalOrderAgreementChecked();
        String icon;
        // The stored agreement flag is 1 when checked; any other value shows the unchecked icon.
        if (1 == conditionalOrderAgreementChecked) {
            icon = getString(R.string.es_icon_keyboard_check);
        } else {
            icon = getString(R.string.es_icon_keyboard_uncheck);
        }
        binding.esConditionAgreementIcon.setText(icon);
        binding.esConditionAgreementIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from the icon text shown, not from the stored flag;
                // toggling stores 1 for checked and 2 for unchecked.
                if (getString(R.string.es_icon_keyboard_check).equals(binding.esConditionAgreementIcon.getText().toString())) {
                    binding.esConditionAgreementIcon.setText(getString(R.string.es_icon_keyboard_uncheck));
                    EsSPHelper.setConditionalOrderAgreementChecked(2);
                } else {
                    binding.esConditionAgreementIcon.setText(getString(R.string.es_icon_keyboard_check));
                    EsSPHelper.setConditionalOrderAgreementChecked(1);
                }
            }
        });
        binding.esConditionPriceSpread.setTextView(getString(R.string.es_quote_price_buy));
        binding.esConditionAddTimePriceTitleSpread.setTextView(getString(R.string.es_quote_price_buy));

        // These labels must match the view model's starting states, because setChangeData reaches
        // saved states by calling the click handlers a set number of times from here.
        binding.esConditionPriceCompare.setTextView(">=");
        binding.esConditionPriceCompareAdd.setTextView(getString(R.string.es_strategy_input_bonus));
        binding.esConditionTimeCompareAdd.setTextView(getString(R.string.es_strategy_input_bonus));

        binding.esConditionOrderDirect.setTextView(getString(R.string.es_trade_methods_direct_buy));
        binding.esConditionOrderDirect.setBackground(EsUpAndDownColorManager.getInstance().getConditionBackgroundDrawableId(true));
        binding.esConditionOrderDirect.setTextColor(R.color.es_theme_color_text_main_white);
        binding.esConditionOrderDirect.setTriangleColor(R.drawable.es_keyboard_period_choose_triangle_white);

        binding.esConditionOrderOffset.setTextView(getString(R.string.es_baseapi_trademethods_offset_open));

        binding.esConditionOrderQtyTv.setHintText(getString(R.string.es_strategy_input_qty));
        binding.esConditionAddStopLossTv.setText(getString(R.string.es_no_setting));
    }

    private void initKeyboard() {
        mQtyKeyboard = binding.esConditionOrderQtyTv.setKeyboard(EsAddConditionActivity.this, EsIntegerKeyboardWindow.class);
        // Sets how the quantity keyboard's delete key treats the default number, passing 0.
        mQtyKeyboard.setDeleteDefaultNumber(0);
        // The dismiss listener is deliberately empty; nothing is recomputed when the quantity
        // keyboard closes.
        mQtyKeyboard.setOnDismissListener(() -> {

        });
        binding.esConditionOrderQtyTv.setEditTouch((v, event) -> {
            // Masking the action strips the pointer index so multi-touch variants still match
            // ACTION_DOWN.
            int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    String orderPriceText = binding.esConditionOrderPriceTv.getText().toString();
                    // The tip uses the current contract and hedge, the fixed code '2', offset 1 as
                    // 'O' and every other offset as 'C', direction 1 as 'B' otherwise 'S', and the
                    // raw order price text.
                    mQtyKeyboard.setContractTip(viewModel.mContract,
                            EsTradeUtil.getHedge(mContract),
                            '2',
                            viewModel.mOrderOffset == 1 ? 'O' : 'C',
                            viewModel.mOrderDirect == 1 ? 'B' : 'S',
                            orderPriceText,
                            true);
                    mQtyKeyboard.showWindow();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            // Returning false leaves the touch unconsumed, so the field still receives its normal
            // touch handling.
            return false;
        });

        // The three trigger-price fields open the keyboard in simple mode ('N'); only the order
        // price field below uses the full mode ('P') with special price types.
        binding.esConditionPriceTv.setOnTouchListener((v, event) -> {
            int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    showPriceKeyboard(true, binding.esConditionPriceTv);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            return false;
        });
        binding.esConditionPriceTvAdd.setOnTouchListener((v, event) -> {
            int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    showPriceKeyboard(true, binding.esConditionPriceTvAdd);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            return false;
        });
        binding.esConditionTimeTvAdd.setOnTouchListener((v, event) -> {
            int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    showPriceKeyboard(true, binding.esConditionTimeTvAdd);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            return false;
        });
        // Closing this keyboard is what commits the chosen price type, through
        // checkKeyboardStatus.
        binding.esConditionOrderPriceTv.setOnTouchListener((v, event) -> {
            int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    showPriceKeyboard(false, binding.esConditionOrderPriceTv);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Recomputes everything that depends on the contract, direction, offset and trigger mode. It
     * runs after contract, direction, offset and time changes, so each step must be safe to
     * repeat.
     */
    private void updateUI() {
        if (mContract == null) {
            EsLog.w(TAG, "updateUI contract is null!");
            return;
        }

        // A default quantity is filled only when the field is empty, so repeated runs never
        // overwrite what the user typed.
        if (TextUtils.isEmpty(binding.esConditionOrderQtyTv.getEditText())) {
            long defaultLots;
            // Opening (offset 1) uses the commodity's configured lot count. Closing uses the
            // closable position of the opposite side when the click-position setting is 1, and
            // otherwise the same configured count.
            if (viewModel.mOrderOffset == 1) {
                //设置开仓手数
                defaultLots = EsSettingApi.getCommodityNumByNo(mContract.getCommodity().getCommodityNo());
            } else if (EsSettingApi.getTradeLotsWhenCLickPosition() == 1) {
                //点价持仓面板手数为可平手数，则画面上默认为可平手数。当可平返回值为0时需固定给为1。
                defaultLots = EsTradeUtil.getValidPosition(mContract,
                        viewModel.mOrderDirect == 1 ? 'S' : 'B',
                        EsTradeUtil.getHedge(mContract));
                // A closable position of 0 would leave an unusable quantity, so it is raised to 1;
                // 3 stays 3.
                defaultLots = Math.max(defaultLots, 1L);
            } else {
                //设置开仓手数
                defaultLots = EsSettingApi.getCommodityNumByNo(mContract.getCommodity().getCommodityNo());
            }
            String defaultLotsStr = String.valueOf(defaultLots);//设置默认下单手数
            binding.esConditionOrderQtyTv.setEditText(defaultLotsStr);
        }

        // Foreign contracts hide the open/close selector and reset the offset to open.
        if (!mContract.isForeignContract()) {
            // 国内，开平仓可选
            binding.esConditionOrderOffset.setVisibility(View.VISIBLE);
        } else  {
            // 国外，开仓
            binding.esConditionOrderOffset.setVisibility(View.GONE);
            // Foreign contracts force the offset to open and relabel the hidden selector, then
            // re-check stop-loss visibility, which depends on the offset.
            viewModel.mOrderOffset = 1;
            binding.esConditionOrderOffset.setTextView(getString(R.string.es_trade_methods_offset_open));
            setStopLossVisibility();
        }

        // A time second-bound state of 1 means no second price, so its input is hidden but keeps
        // its space.
        if (viewModel.mTimeCompare2 == 1) {
            binding.esConditionTimeTvAdd.setVisibility(View.INVISIBLE);
        } else {
            binding.esConditionTimeTvAdd.setVisibility(View.VISIBLE);
        }

        // Arbitrage contracts swap the plain price rows for the spread variants that offer
        // buy/sell price selection.
        if (mContract.isArbitrageContract()) {
            binding.esConditionPrice.setVisibility(View.GONE);
            binding.esConditionPriceSpread.setVisibility(View.VISIBLE);
            binding.esConditionAddTimePriceTitle.setVisibility(View.GONE);
            binding.esConditionAddTimePriceTitleSpread.setVisibility(View.VISIBLE);
            binding.esConditionQuoteRl.setVisibility(View.GONE);
            binding.esConditionQuoteRlSpread.setVisibility(View.VISIBLE);

        } else {
            binding.esConditionPrice.setVisibility(View.VISIBLE);
            binding.esConditionPriceSpread.setVisibility(View.GONE);
            // With an open trigger the time block's price title stays hidden, matching
            // selectOpenTrigger.
            binding.esConditionAddTimePriceTitle.setVisibility(viewModel.mOpenTrigger ? View.GONE : View.VISIBLE);
            binding.esConditionAddTimePriceTitleSpread.setVisibility(View.GONE);
            binding.esConditionQuoteRl.setVisibility(View.VISIBLE);
            binding.esConditionQuoteRlSpread.setVisibility(View.GONE);
        }

        // The tip text includes the contract's commodity point, so it is rebuilt whenever the
        // contract changes.
        setTips();

        // An open trigger clears any stop-loss policy already configured.
        if (viewModel.mOpenTrigger) {
            resetPolicy();
        }
    }

    private void initChangeOrder() {
        if (viewModel.mIsChangeOrder) {
            // Marking defaults as set before loading keeps the quote refresh inside setChangeData
            // from overwriting the saved prices.
            mDefaultValueSet = true;
            setChangeUI();
            setChangeData();
        }
    }

    /**
     * Builds the stop-loss/take-profit/exceed tip sentence from the settings, colours each
     * inserted value red, and turns the last two occurrences of the word "修改" (or "modified") into
     * blue links to the stop-loss and exceed-price settings screens.
     */
    private void setTips() {
        if (mContract == null) {
            return;
        }

        // 获取设置项参数
        String stopLossTip = EsSettingHelper.getTipPriceStr(this, mContract, true);
        // The contract and the final boolean pick the stop-loss text (true) or the take-profit
        // text (false).
        String takeProfitTip = EsSettingHelper.getTipPriceStr(this, mContract, false);
        String overValueTip = EsSettingHelper.getTipExceedStr(this);
        String commodityPoint = String.valueOf(EsSettingApi.getCommodityPoint(mContract.getCommodity().getCommodityNo()));

        // 止损止盈提示
        String tips = getString(R.string.es_conditional_order_message,
                stopLossTip,
                takeProfitTip,
                overValueTip,
                commodityPoint);
        // Each span needs its own instance, because one span object can be attached only once in a
        // Spannable.
        ForegroundColorSpan stopLossTipSpan = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan takeProfitTipSpan = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan overValueTipSpan = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan commodityPointSpan = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan pointColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_quote_blue));
        ForegroundColorSpan exceedColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.es_theme_color_text_quote_blue));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(tips);

        // Link targets: pointSpan opens the stop-loss settings and exceedSpan opens the
        // exceed-price settings.
        ClickableSpan pointSpan = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                Intent stopLossActivity = new Intent(EsAddConditionActivity.this,
                        EsTradeStopLossParamsActivity.class);
                startActivity(stopLossActivity);
            }
        };

        ClickableSpan exceedSpan = new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                Intent exceedActivity = new Intent(EsAddConditionActivity.this,
                        EsTradeExceedPriceParamsActivity.class);
                startActivity(exceedActivity);
            }
        };

        // Each later search starts where the previous value ended, so equal texts land on separate
        // occurrences: if both tips read "5 ticks", stop loss marks the first match and take
        // profit the second.
        int stopLossFromIndex = tips.indexOf(stopLossTip);
        int stopLossToIndex = stopLossFromIndex + stopLossTip.length();
        spannableStringBuilder.setSpan(stopLossTipSpan, stopLossFromIndex, stopLossToIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int takeProfitFromIndex = tips.indexOf(takeProfitTip, stopLossToIndex);
        int takeProfitToIndex = takeProfitFromIndex + takeProfitTip.length();
        spannableStringBuilder.setSpan(takeProfitTipSpan, takeProfitFromIndex, takeProfitToIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int overValueFromIndex = tips.indexOf(overValueTip, takeProfitToIndex);
        int overValueToIndex = overValueFromIndex + overValueTip.length();
        spannableStringBuilder.setSpan(overValueTipSpan, overValueFromIndex, overValueToIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int commodityPointFromIndex = tips.indexOf(commodityPoint, overValueToIndex);
        int commodityPointToIndex = commodityPointFromIndex + commodityPoint.length();
        spannableStringBuilder.setSpan(commodityPointSpan, commodityPointFromIndex, commodityPointToIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // When the language setting returns 3, the English link word is searched instead of the
        // Chinese one.
        String textSetTitle = "修改";
        if (EsSettingApi.getSystemSettingLanguage() == 3) {
            textSetTitle = "modified";
        }

        // 最后一处“修改”跳转超价设置
        int pointStart = tips.lastIndexOf(textSetTitle);
        // The last occurrence of the word becomes the exceed-price link.
        int pointEnd = pointStart + textSetTitle.length();
        spannableStringBuilder.setSpan(exceedSpan, pointStart, pointEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(exceedColorSpan, pointStart, pointEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String modify2 = "修改";
        if (EsSettingApi.getSystemSettingLanguage() == 3) {
            modify2 = "modified";
        }
        // 前一处“修改”跳转止损设置
        pointStart = tips.lastIndexOf(modify2, pointStart - 1);
        pointEnd = pointStart + textSetTitle.length();
        spannableStringBuilder.setSpan(pointSpan, pointStart, pointEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(pointColorSpan, pointStart, pointEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.esConditionTips.setText(spannableStringBuilder);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.esConditionTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the shared price keyboard for the touched field, or closes it if one is already
     * showing, so a second touch acts as a toggle. simpleType selects the trigger ('N') or
     * order-price ('P') keyboard.
     */
    private void showPriceKeyboard(final boolean simpleType, final EditText editText) {
        // Set even on the closing path; the dismiss listener resets it once the window is gone.
        mPriceKeyBoardShow = true;
        char type;
        if (simpleType) {
            type = 'N';
        } else {
            type = 'P';
        }
        if (mPriceKeyboard == null || !mPriceKeyboard.isShowing()) {
            mPriceKeyboard = new EsDotKeyboardWindow(EsAddConditionActivity.this, editText, type);
            mPriceKeyboard.setContract(mContract, false);
            // Benchmark price code: non-arbitrage contracts use 'L'; arbitrage contracts use 'A'
            // when buying and 'B' when selling.
            char benchmarkPrice = 'B';
            if(!mContract.isArbitrageContract()) {
                benchmarkPrice = 'L';
            } else {
                if(viewModel.mOrderDirect == 1) {
                    benchmarkPrice = 'A';
                }
            }
            mPriceKeyboard.setBenchmarkPrice(benchmarkPrice);
            // Only the order-price keyboard restores the previously chosen special price id;
            // trigger fields never carry one.
            if(!simpleType) {
                if (mOrderPriceTypeUI != -1) {
                    mPriceKeyboard.setSpecialPriceId(mOrderPriceTypeUI);
                }
            }
            mPriceKeyboard.showWindow();
            // On close, the order-price keyboard copies its selected special id and recomputes the
            // price type and offset; focus is cleared from the field for both modes.
            mPriceKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    editText.clearFocus();
                    if (!simpleType) {
                        mOrderPriceTypeUI = mPriceKeyboard.getSpecialPriceId();
                        checkKeyboardStatus();
                    }
                    mPriceKeyBoardShow = false;
                }
            });
        } else {
            mPriceKeyboard.dismiss();
            return;
        }
        // Tapping a special price also recomputes at once, before the keyboard closes.
        mPriceKeyboard.setPriceListener(new EsDotKeyboardView.OnSpecialPriceListener() {
            @Override
            public void onClickSpecialPrice(int priceID) {
                mOrderPriceTypeUI = priceID;
                checkKeyboardStatus();
            }

            @Override
            public void onClickCommand(char command) {

            }
        });
    }

    /**
     * Turns mOrderPriceTypeUI into the view model's price type and exceed offset, and labels the
     * order price field for the counter-price or exceed types.
     */
    private void checkKeyboardStatus() {
        mIsOrderPriceExceed = isOrderPriceExceed(mOrderPriceTypeUI);
        // 超价基准只影响本次的价格类型，不改动键盘记录的选中项
        int priceTypeUI = mOrderPriceTypeUI;
        // Id 4 shows the counter-price label; ids 18, 16, 17 and 6 show the exceed-price label.
        if (priceTypeUI == 4) {
            binding.esConditionOrderPriceTv.setText(getString(R.string.es_activity_stop_loss_counter_price));
        }
        if (priceTypeUI == 18 || priceTypeUI == 16 || priceTypeUI == 17 || priceTypeUI == 6) {
            binding.esConditionOrderPriceTv.setText(getString(R.string.es_activity_stop_loss_exceed_price));
        }
        //超价基准设置未指定价格, 选择点得超价类型为基准类型
        if (mIsOrderPriceExceed) {
            // For exceed types the configured benchmark replaces the id: option 2 gives 17, 3
            // gives 16, 1 gives 18, and any other option keeps the picked id. Picking 6 with
            // option 2 submits transUIPriceType(17).
            int optionsId = EsSettingApi.getTradeExceedBenchmarkPrice();
            if (optionsId == 2) {
                priceTypeUI = 17;
            } else if (optionsId == 3) {
                priceTypeUI = 16;
            } else if (optionsId == 1) {
                priceTypeUI = 18;
            }
        }
        viewModel.mOrderPriceType = EsTradeUtil.transUIPriceType(priceTypeUI);
        // 对价类型单独指定价格类型
        if (priceTypeUI == 7) {
            // Id 7 bypasses the generic conversion and is stored as price type 'm'.
            viewModel.mOrderPriceType = 'm';
        }
        if (mIsOrderPriceExceed) {
            // The exceed offset is commodity point times tick size: a point of 3 with a tick of
            // 0.5 gives 1.5; non-exceed types reset it to 0.
            viewModel.mOrderPriceOver = EsSettingApi.getCommodityPoint(mContract.getCommodity().getCommodityNo()) * mContract.getCommodity().getTickPrice();
        } else {
            viewModel.mOrderPriceOver = 0.0;
        }
    }

    /**
     * The stop-loss row shows only when the offset is open (1) and the order is not an
     * open-trigger time condition; INVISIBLE keeps the row's space so the layout does not shift.
     */
    private void setStopLossVisibility() {
        // 开仓-时间条件-没有止损按钮
        if (viewModel.mOpenTrigger && !viewModel.mIsPriceCondition.get()) {
            binding.esConditionAddStopLossLl.setVisibility(View.INVISIBLE);
        } else {
            if (viewModel.mOrderOffset != 1) {
                binding.esConditionAddStopLossLl.setVisibility(View.INVISIBLE);
            } else {
                binding.esConditionAddStopLossLl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Receives the clicked view as Android click handlers do; the argument is not used.
     */
    public void selectTimeClick(View view) {
        showTimeSelect();
    }

    /**
     * Cycles the spread price type. Type 1 labels both spread selectors with the buy string and
     * refills the three trigger fields from the quote's sell price; any other type uses the sell
     * label and the buy price.
     */
    public void spreadPriceClick(View view) {
        viewModel.clickSpreadPriceType();
        if (viewModel.mSpreadPriceType == 1) {
            binding.esConditionPriceSpread.setTextView(getString(R.string.es_quote_price_buy));
            binding.esConditionAddTimePriceTitleSpread.setTextView(getString(R.string.es_quote_price_buy));
        } else {
            binding.esConditionPriceSpread.setTextView(getString(R.string.es_quote_price_sell));
            binding.esConditionAddTimePriceTitleSpread.setTextView(getString(R.string.es_quote_price_sell));
        }

        QuoteBetData quoteBetData = new QuoteBetData(mContract);
        if (viewModel.mSpreadPriceType == 1) {
            binding.esConditionPriceTv.setText(quoteBetData.getSellPriceString());
            binding.esConditionTimeTvAdd.setText(quoteBetData.getSellPriceString());
            binding.esConditionPriceTvAdd.setText(quoteBetData.getSellPriceString());
        } else {
            binding.esConditionPriceTv.setText(quoteBetData.getBuyPriceString());
            binding.esConditionTimeTvAdd.setText(quoteBetData.getBuyPriceString());
            binding.esConditionPriceTvAdd.setText(quoteBetData.getBuyPriceString());
        }
    }

    /**
     * State 1 of the first comparison shows ">=", any other state "<="; setChangeData relies on
     * one call flipping it.
     */
    public void priceCompare1Click(View view) {
        viewModel.clickPriceCompare1();
        if (viewModel.mPriceCompare1 == 1) {
            binding.esConditionPriceCompare.setTextView(">=");
        } else {
            binding.esConditionPriceCompare.setTextView("<=");
        }
    }

    /**
     * Cycles the optional second price bound. State 1 hides the input; entering another state
     * prefills it with the current price (spread sell or buy for arbitrage by spread type, last
     * price otherwise) and labels it ">=" for 2 and "<=" otherwise.
     */
    public void priceCompare2Click(View view) {
        if (mContract == null) {
            return;
        }
        viewModel.clickPriceCompare2();
        if (viewModel.mPriceCompare2 == 1) {
            binding.esConditionPriceCompareAdd.setTextView(getString(R.string.es_strategy_input_bonus));
            binding.esConditionPriceTvAdd.setVisibility(View.INVISIBLE);
        } else {
            QuoteBetData quoteBetData = new QuoteBetData(mContract);
            if (mContract.isArbitrageContract()) {
                if (viewModel.mSpreadPriceType == 1) {
                    binding.esConditionPriceTvAdd.setText(quoteBetData.getSellPriceString());
                } else {
                    binding.esConditionPriceTvAdd.setText(quoteBetData.getBuyPriceString());
                }
            } else {
                binding.esConditionPriceTvAdd.setText(quoteBetData.getLastPriceString());
            }

            if (viewModel.mPriceCompare2 == 2) {
                binding.esConditionPriceCompareAdd.setTextView(">=");
            } else {
                binding.esConditionPriceCompareAdd.setTextView("<=");
            }
            binding.esConditionPriceTvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same cycle for the time condition's second bound, always prefilled with the formatted last
     * price, even for arbitrage contracts.
     */
    public void timeCompare2Click(View view) {
        if (mContract == null) {
            return;
        }

        viewModel.clickTimeCompare2();
        if (viewModel.mTimeCompare2 == 1) {
            binding.esConditionTimeCompareAdd.setTextView(getString(R.string.es_strategy_input_bonus));
            binding.esConditionTimeTvAdd.setVisibility(View.INVISIBLE);
        } else {
            QuoteBetData quoteBetData = new QuoteBetData(mContract);
            binding.esConditionTimeTvAdd.setText(EsDataApi.formatPrice(mContract.getCommodity(), quoteBetData.getLastPrice()));
            if (viewModel.mTimeCompare2 == 2) {
                binding.esConditionTimeCompareAdd.setTextView(">=");
            } else {
                binding.esConditionTimeCompareAdd.setTextView("<=");
            }
            binding.esConditionTimeTvAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After flipping direction and its colour, updateUI runs because the default closing quantity
     * and arbitrage benchmark depend on the side.
     */
    public void orderDirectClick(View view) {
        viewModel.clickOrderDirect();
        if (viewModel.mOrderDirect == 1) {
            binding.esConditionOrderDirect.setTextView(getString(R.string.es_trade_methods_direct_buy));
            binding.esConditionOrderDirect.setBackground(EsUpAndDownColorManager.getInstance().getConditionBackgroundDrawableId(true));
        } else {
            binding.esConditionOrderDirect.setTextView(getString(R.string.es_trade_methods_direct_sell));
            binding.esConditionOrderDirect.setBackground(EsUpAndDownColorManager.getInstance().getConditionBackgroundDrawableId(false));
        }
        updateUI();
    }

    /**
     * The offset has three labelled states: 1 open, 2 cover, anything else reverse. updateUI and
     * the stop-loss row both depend on it.
     */
    public void orderOffsetClick(View view) {
        viewModel.clickOffsetDirect();
        if (viewModel.mOrderOffset == 1) {
            binding.esConditionOrderOffset.setTextView(getString(R.string.es_trade_methods_offset_open));
        } else if (viewModel.mOrderOffset == 2) {
            binding.esConditionOrderOffset.setTextView(getString(R.string.es_trade_methods_offset_cover));
        } else {
            binding.esConditionOrderOffset.setTextView(getString(R.string.es_trade_reverse));
        }
        updateUI();
        setStopLossVisibility();
    }

    /**
     * Submission pipeline, stopping at the first failure: field checks, build the order snapshot,
     * trading-state check, contract check, strict checks with a blocking dialog, then warning
     * checks that may still continue to confirmation.
     */
    public void addConditionOrderClick(View view) {
        // While the price keyboard is open the chosen price type has not been committed, so the
        // tap is ignored.
        if (mPriceKeyBoardShow) {
            return;
        }

        //检查价格、手数输入
        if (!viewParamsCheck()) {
            return;
        }

        // Also copies the current field texts into the view model, which later inserts use.
        CheckOrder conditionalOrderData = getCheckOrder();

        if (!EsTradeOrderInsertUtil.tradeStateCheck(this, mContract)) {
            return;
        }

        if (!viewModel.contractCheck(mContract, true)) {
            return;
        }

        // Non-zero strict codes (handled 1–4) block the order outright.
        int checkOrderResult = viewModel.checkOrderStrict(conditionalOrderData);
        if (checkOrderResult != 0) {
            // 检查单不通过，提示错误
            showErrorText(checkOrderResult);
            return;
        }

        // Non-zero warning codes let the user continue into the normal confirmation.
        checkOrderResult = viewModel.checkOrderWarn(conditionalOrderData);
        if (checkOrderResult != 0) {
            // 检查单不通过，提示是否继续
            showWarnText(checkOrderResult, conditionalOrderData);
        } else {
            // 检查单通过，提示确认下单
            showConfirmDialog(conditionalOrderData);
        }
    }

    /**
     * Opens the risk agreement screen; acceptance itself is the checkbox icon.
     */
    public void agreementClick(View view) {
        Intent intent = new Intent(this, EsRiskActivity.class);
        startActivity(intent);
    }

    /**
     * For an open-trigger time condition the validity is fixed to 1 and the slider is moved to
     * index 0, locked, and its second option greyed; otherwise the slider is unlocked and the
     * second option enabled.
     */
    private void setValidType(boolean isShowTips) {
        if (!viewModel.mIsPriceCondition.get() && viewModel.mOpenTrigger) {
            viewModel.setValidType(1);
            //开仓-时间条件-有效期固定为本日有效
            binding.esConditionAddValid.slideToIndex(0);
            binding.esConditionAddValid.setCanSlide(false);
            binding.esConditionAddValid.setIndexGray(1,true);
            if (isShowTips) {
                ToastHelper.showOnBlueBg(getString(R.string.es_trade_open_trigger_only_today_valid));
            }
        } else {
            binding.esConditionAddValid.setCanSlide(true);
            binding.esConditionAddValid.setIndexGray(1,false);
        }
    }

    /**
     * Switches to the edit layout: modify toolbar, read-only contract name, save button text, and
     * the time block when the saved order has a time condition or strategy 'A'.
     */
    private void setChangeUI() {
        binding.esActivityAddConditionToolbar.setVisibility(View.GONE);
        binding.esActivityAddConditionModifyToolbar.setVisibility(View.VISIBLE);
        binding.esActivityAddConditionModifyToolbar.setTitle(getString(R.string.es_trade_modify_condition_sheet));
        binding.esActivityAddConditionModifyToolbar.setLeftIcons(R.string.es_icon_toolbar_back);
        binding.esActivityAddConditionModifyToolbar.setToolbarClickListener(clickedId -> {
            if (clickedId == R.id.toolbar_left_first) {
                finish();
            }
        });
        binding.esActivityAddConditionContract.esCommonSearchLl.setVisibility(View.GONE);
        binding.esActivityAddConditionContractModify.setVisibility(View.VISIBLE);
        binding.esConditionAddButtonAdd.setText(getString(R.string.es_activity_index_parameter_save));
        String timeCondition = viewModel.mChangeOrderData.getTimeCondition();
        if (viewModel.mChangeOrderData.getStrategyType() == 'A' || !TextUtils.isEmpty(timeCondition)) {
            //如果有时间条件显示时间UI
            binding.esConditionAddPriceLl.setVisibility(View.GONE);
            binding.esConditionAddTimeLl.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(timeCondition)) {
            // The saved time must have three colon-separated parts: "09:30:00" gives 9, 30 and 0.
            String[] timeConditionStr = timeCondition.split(":");
            setTimeConditionText(Integer.parseInt(timeConditionStr[0]), Integer.parseInt(timeConditionStr[1]), Integer.parseInt(timeConditionStr[2]));
        }
    }

    /**
     * Replays the saved order onto the screen. Toggles are reached by calling their click handlers
     * from the defaults set in initViewValue, so the number of calls for each saved value must
     * match each toggle's cycle.
     */
    private void setChangeData() {
        // 获取更改单的合约
        mContract = EsDataApi.getTradeContract(viewModel.mChangeOrderData.getContractNo());                       // 获取合约成功后，setContract()方法显示。
        // Loads the contract's name, quote and defaults before any handler below, since several of
        // them read mContract.
        setContract();
        // 获取strategyType值
        char strategyType = viewModel.mChangeOrderData.getStrategyType();

        // 显示Ui
        if (strategyType == 'A') {
            // Strategy 'A' is shown as an open-trigger time condition, without the validity toast.
            viewModel.mIsPriceCondition.set(false);
            // The other strategies use the price tab when no time condition is saved and the time
            // tab when one is.
            selectOpenTrigger(false);
        } else {
            viewModel.mIsPriceCondition.set(TextUtils.isEmpty(viewModel.mChangeOrderData.getTimeCondition()));
            binding.esConditionPriceTv.setText(EsDataApi.formatPrice(mContract.getCommodity(), viewModel.mChangeOrderData.getTriggerPrice()));
            binding.esConditionTimeTv.setText(viewModel.mChangeOrderData.getTimeCondition());
        }

        //条件一
        if (viewModel.mChangeOrderData.getTriggerCondition() != 'G') {
            // The default first comparison matches 'G', so any other saved value needs one flip.
            priceCompare1Click(binding.esConditionPriceCompare);
        }
        //条件二
        if (viewModel.mChangeOrderData.getTriggerCondition2() == 'G') {   //大于
            // One call moves the second bound from off into the ">=" state used for 'G'.
            if (viewModel.mIsPriceCondition.get()) {
                priceCompare2Click(binding.esConditionPriceCompareAdd);
            } else {
                timeCompare2Click(binding.esConditionTimeCompareAdd);
            }
        } else if (viewModel.mChangeOrderData.getTriggerCondition2() == 'L') {
            // Two calls step from off through ">=" into "<=" for 'L'; other saved values leave the
            // bound off.
            if (viewModel.mIsPriceCondition.get()) {
                priceCompare2Click(binding.esConditionPriceCompareAdd);
                priceCompare2Click(binding.esConditionPriceCompareAdd);
            } else {
                timeCompare2Click(binding.esConditionTimeCompareAdd);
                timeCompare2Click(binding.esConditionTimeCompareAdd);
            }
        }
        // Both second-bound inputs get the saved value, so either tab shows it.
        binding.esConditionPriceTvAdd.setText(EsDataApi.formatPrice(mContract.getCommodity(), viewModel.mChangeOrderData.getTriggerPrice2()));
        binding.esConditionTimeTvAdd.setText(EsDataApi.formatPrice(mContract.getCommodity(), viewModel.mChangeOrderData.getTriggerPrice2()));
        //方向
        if (viewModel.mChangeOrderData.getDirect() != 'B') {
            // The default is buy, so one click turns it into sell.
            orderDirectClick(binding.esConditionOrderDirect);
        }
        //开平仓
        if (strategyType == 'E') {//逆向
            // Strategy 'E' needs two clicks, open to cover to reverse; offsets 'C' and 'T' need
            // one click, giving cover.
            orderOffsetClick(binding.esConditionOrderOffset);
            orderOffsetClick(binding.esConditionOrderOffset);
        } else if (viewModel.mChangeOrderData.getOffset() == 'C' || viewModel.mChangeOrderData.getOffset() == 'T') {
            orderOffsetClick(binding.esConditionOrderOffset);
        }
        binding.esConditionOrderQtyTv.setEditText(String.valueOf(viewModel.mChangeOrderData.getOrderQty()));

        // The keyboard id is rebuilt from the saved type and offset, and any non-zero offset marks
        // the order as an exceed type.
        viewModel.mOrderPriceType = viewModel.mChangeOrderData.getOrderPriceType();
        viewModel.mOrderPriceOver = viewModel.mChangeOrderData.getOrderPriceOver();
        mOrderPriceTypeUI = EsTradeUtil.transDataPriceType(viewModel.mOrderPriceType, viewModel.mOrderPriceOver);
        if (viewModel.mOrderPriceOver != 0.0) {
            mIsOrderPriceExceed = true;
        }

        // Type 'A' shows the numeric saved price; other types show their name, or the exceed label
        // when an offset exists.
        if (viewModel.mOrderPriceType == 'A') {
            binding.esConditionOrderPriceTv.setText(EsDataApi.formatPrice(mContract.getCommodity(), viewModel.mChangeOrderData.getOrderPrice()));
        } else {
            String orderTypeStr = EstarFieldTransformation.apiPriceTypeToStr(this, viewModel.mOrderPriceType);
            if (mIsOrderPriceExceed) {
                orderTypeStr = getString(R.string.es_util_activity_default_price_type_choosing_item_exceed_price);
            }
            binding.esConditionOrderPriceTv.setText(orderTypeStr);
        }

        //止损止盈
        if (viewModel.hasStopLossOrder()) {
            // Only a saved order that already has stop-loss/take-profit fills the row from the
            // view model's stored policy.
            setStopLossTips(viewModel.mStopLossPolicy, viewModel.mLossPoint, viewModel.mProfitPoint);
        }
    }

    /**
     * Field-level checks before building the order; each failure shows a toast and returns false.
     */
    private boolean viewParamsCheck() {
        if (mContract == null) {
            EsLog.e(TAG, "mContract = null!");
            return false;
        }

        // 获取手数
        String qtyStr = binding.esConditionOrderQtyTv.getEditText();
        // An empty quantity or a quantity of 0 is rejected.
        if (TextUtils.isEmpty(qtyStr) || Long.parseLong(qtyStr) == 0) {
            ToastHelper.showOnBlueBg(getString(R.string.es_stop_loss_open_dialog_order_no_qty));
            return false;
        }

        // 检查触发价格1设置
        if (viewModel.mIsPriceCondition.get()) {
            // The first trigger price is required only on the price tab; the time tab needs no
            // price.
            String triggerPrice = binding.esConditionPriceTv.getText().toString().trim();
            if (TextUtils.isEmpty(triggerPrice)) {
                ToastHelper.showOnBlueBg(getString(R.string.es_trigger_price_not_set));
                return false;
            }
        }

        // 检查触发价格2设置
        if (viewModel.mIsPriceCondition.get()) {
            // The second bound is checked only when enabled (state other than 1), on whichever tab
            // is active.
            if (viewModel.mPriceCompare2 != 1) {
                String triggerPrice2 = binding.esConditionPriceTvAdd.getText().toString().trim();
                if (TextUtils.isEmpty(triggerPrice2)) {
                    ToastHelper.showOnBlueBg(getString(R.string.es_trigger_price_not_set));
                    return false;
                }
            }
        } else {
            if (viewModel.mTimeCompare2 != 1) {
                String triggerPrice2 = binding.esConditionTimeTvAdd.getText().toString().trim();
                if (TextUtils.isEmpty(triggerPrice2)) {
                    ToastHelper.showOnBlueBg(getString(R.string.es_trigger_price_not_set));
                    return false;
                }
            }
        }

        // 检查下单价格设置
        String orderPrice = binding.esConditionOrderPriceTv.getText().toString().trim();
        // The order price field holds a number or a price-type name; either must be present.
        if (TextUtils.isEmpty(orderPrice)) {
            ToastHelper.showOnBlueBg(getString(R.string.es_order_price_not_set));
            return false;
        } else {
            // 检查限价时是否整数倍
            if (viewModel.mOrderPriceType == 'A') {
                // Only price type 'A' holds a typed number, so only then must it be a valid
                // multiple of the price step.
                if (!EsDataApi.isValidPrice(mContract.getCommodity(), orderPrice)) {
                    ToastHelper.showOnBlueBg(getString(R.string.es_entrusted_price_must_be_integral_multiple));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Copies the field texts into the view model; price condition 2 comes from the active tab's
     * second-bound input.
     */
    private void saveViewParams() {
        viewModel.mPriceCondition1 = binding.esConditionPriceTv.getText().toString().trim();
        if (viewModel.mIsPriceCondition.get()) {
            viewModel.mPriceCondition2 = binding.esConditionPriceTvAdd.getText().toString().trim();
        } else {
            viewModel.mPriceCondition2 = binding.esConditionTimeTvAdd.getText().toString().trim();
        }
        viewModel.mTimeCondition1 = binding.esConditionTimeTv.getText().toString().trim();
        viewModel.mOrderPrice = binding.esConditionOrderPriceTv.getText().toString().trim();
        viewModel.mOrderQty = binding.esConditionOrderQtyTv.getEditText();
    }

    /**
     * Builds the CheckOrder from the saved texts; each empty text becomes 0.
     */
    private CheckOrder getCheckOrder() {
        saveViewParams();
        double triggerPriceValue1 = 0;
        String triggerPrice1 = viewModel.mPriceCondition1;
        if (!TextUtils.isEmpty(triggerPrice1)) {
            triggerPriceValue1 = EsDataApi.formatOrderPrice(mContract, triggerPrice1);
        }

        double triggerPriceValue2 = 0;
        String triggerPrice2 = viewModel.mPriceCondition2;
        if (!TextUtils.isEmpty(triggerPrice2)) {
            triggerPriceValue2 = EsDataApi.formatOrderPrice(mContract, triggerPrice2);
        }

        long orderQty = 0;
        String qtyStr = viewModel.mOrderQty;
        if (!TextUtils.isEmpty(qtyStr)) {
            orderQty = Long.parseLong(qtyStr);
        }

        double orderPrice = 0;
        String orderPriceStr = viewModel.mOrderPrice;
        if (!TextUtils.isEmpty(orderPriceStr)) {
            try {
                orderPrice = EsDataApi.formatOrderPrice(mContract, orderPriceStr);
            } catch (NumberFormatException e) {
                // 非数字价格（如价格类型文字）时委托价保持为0
            }
        }

        // Price type and offset come straight from the view model, as set by checkKeyboardStatus,
        // setOrderPriceType or setChangeData.
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setTriggerPrice(triggerPriceValue1);
        checkOrder.setTriggerPrice2(triggerPriceValue2);
        checkOrder.setTimeCondition(viewModel.mTimeCondition1);
        checkOrder.setOrderQty(orderQty);
        checkOrder.setOrderPrice(orderPrice);
        checkOrder.setOrderPriceType(viewModel.mOrderPriceType);
        checkOrder.setOrderPriceOver(viewModel.mOrderPriceOver);

        return checkOrder;
    }

    /**
     * The Calendar is used only for formatting: (9, 5, 0) displays "09:05:00". The parts are also
     * stored in viewModel.mTime, and the second-bound selector is shown again after an open
     * trigger hid it.
     */
    private void setTimeConditionText(int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        viewModel.mTime[0] = hour;
        viewModel.mTime[1] = minute;
        viewModel.mTime[2] = second;

        Date time = calendar.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        binding.esConditionTimeTv.setText(simpleDateFormat.format(time));

        updateUI();
        binding.esConditionTimeCompareAdd.setVisibility(View.VISIBLE);
    }

    /**
     * An open trigger forces a limit order ('A') at the current price: the last price, or for
     * arbitrage the sell price when buying and the buy price when selling. Any other time choice
     * resets to 'M' with the counter-price label.
     */
    private void setOrderPriceType() {
        // 开仓-时间条件
        if (viewModel.mOpenTrigger) {
            if (mContract == null) {
                return;
            }
            QuoteBetData quoteBetData = new QuoteBetData(mContract);
            double setValue = quoteBetData.getLastPrice();
            if (mContract.isArbitrageContract()) {
                if (viewModel.mOrderDirect == 1) {
                    setValue = quoteBetData.getSellPrice();
                } else {
                    setValue = quoteBetData.getBuyPrice();
                }
            }
            binding.esConditionOrderPriceTv.setText(EsDataApi.formatPrice(mContract.getCommodity(), setValue));
            viewModel.mOrderPriceType = 'A';
            viewModel.mOrderPriceOver = 0.0;
            mOrderPriceTypeUI = EsTradeUtil.transDataPriceType(viewModel.mOrderPriceType, viewModel.mOrderPriceOver);
        } else {
            binding.esConditionOrderPriceTv.setText(getString(R.string.es_price_keyboard_counter));
            viewModel.mOrderPriceType = 'M';
            viewModel.mOrderPriceOver = 0.0;
            mOrderPriceTypeUI = EsTradeUtil.transDataPriceType(viewModel.mOrderPriceType, viewModel.mOrderPriceOver);
        }
    }

    /**
     * Refreshes the quote panel. Non-arbitrage contracts read quotes through their quote-side
     * contract and stop if none exists; arbitrage contracts use the trade contract directly.
     */
    public void updateQuote() {
        if (mContract == null) {
            return;
        }

        Contract quoteContract = mContract;
        if (!mContract.isArbitrageContract()) {
            quoteContract = EsDataApi.getQuoteContract(mContract.getContractNo());
            if(quoteContract == null) {
                return;
            }
        }

        QuoteBetData quoteBetData = new QuoteBetData(quoteContract);

        //价格
        binding.esConditionAddLastPrice.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getLastPrice()));
        // Change and percent values go through the header settings formatter using the trade
        // contract with the quote data.
        binding.esConditionAddChangePrice.setText(EsQuoteHeaderSettings.getInstance().getHeaderValue(this, mContract, quoteBetData, "RiseAndDiff"));
        binding.esConditionAddChangePercent.setText(EsQuoteHeaderSettings.getInstance().getHeaderValue(this, mContract, quoteBetData, "RangOfIncrease"));

        binding.esConditionQuoteSpreadSellPrice.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getSellPrice()));
        binding.esConditionQuoteSpreadSellQty.setText(quoteBetData.getSellQtyStr());
        binding.esConditionQuoteSpreadBuyPrice.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getBuyPrice()));
        binding.esConditionQuoteSpreadBuyQty.setText(quoteBetData.getBuyQtyStr());

        //使用默认值，仅仅第一次设置报价时需要
        if (!mDefaultValueSet) {
            // Until defaults are marked set, the three trigger fields are seeded the same way
            // spreadPriceClick fills them, and the order price type is reset to match.
            if (mContract.isArbitrageContract()) {
                if (viewModel.mSpreadPriceType == 1) {
                    binding.esConditionPriceTv.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getSellPrice()));
                    binding.esConditionTimeTvAdd.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getSellPrice()));
                    binding.esConditionPriceTvAdd.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getSellPrice()));
                } else {
                    binding.esConditionPriceTv.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getBuyPrice()));
                    binding.esConditionTimeTvAdd.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getBuyPrice()));
                    binding.esConditionPriceTvAdd.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getBuyPrice()));
                }
            } else {
                binding.esConditionPriceTv.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getLastPrice()));
                binding.esConditionTimeTvAdd.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getLastPrice()));
                binding.esConditionPriceTvAdd.setText(EsDataApi.formatPrice(quoteContract.getCommodity(), quoteBetData.getLastPrice()));
            }
            setOrderPriceType();
        }

        // 按合约的价格计算方式确定涨跌颜色
        int priceColor = EsQuoteUtil.getQuoteTextColor(quoteBetData.priceUpOrDown(EsQuoteUtil.getPriceCalculateMethod(this, mContract)));
        binding.esConditionAddLastPrice.setTextColor(EsSkinEngine.getInstance().getColor(priceColor));
        binding.esConditionAddChangePrice.setTextColor(EsSkinEngine.getInstance().getColor(priceColor));
        binding.esConditionAddChangePercent.setTextColor(EsSkinEngine.getInstance().getColor(priceColor));
        binding.esConditionQuoteSpreadSellPrice.setTextColor(EsSkinEngine.getInstance().getColor(priceColor));
        binding.esConditionQuoteSpreadBuyPrice.setTextColor(EsSkinEngine.getInstance().getColor(priceColor));
    }

    //显示时间选择控件
    private void showTimeSelect() {
        // A fresh picker is built on each open, so its listeners always see the current contract.
        final EsTimePickerDialog picker = new EsTimePickerDialog();
        picker.setOnTimeChooseListener(new EsTimePickerDialog.OnTimeChooseListener() {
            @Override
            public void onTimeChoose(int hour, int minute, int second) {
                // Choosing a concrete time leaves open-trigger mode and repeats the dependent
                // updates in the same order as selectOpenTrigger.
                viewModel.setOpenTrigger(false);
                setTimeConditionText(hour, minute, second);
                setStopLossVisibility();
                setOrderPriceType();
                setValidType(false);
            }

            @Override
            public void onOpenTrigger() {
                selectOpenTrigger(true);
            }
        });

        picker.setOnTimeSelectedListener(new EsTimePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int hour, int minute, int second) {
                if(mContract == null) {
                    return;
                }
                viewModel.setOpenTrigger(false);
                // Times outside trading hours only show a warning in the picker; the time is still
                // applied.
                if (EsConditionalUtil.checkDuringTradeTime(mContract, hour, minute, second)) {
                    picker.setTips("");
                } else {
                    picker.setTips(getString(R.string.es_trade_not_valid_time_may_fail));
                }
                setTimeConditionText(hour, minute, second);
                setStopLossVisibility();
                setOrderPriceType();
                setValidType(false);
            }
        });

        // The open-trigger option appears only when viewModel.isVenus() returns true.
        picker.setOpenTriggerShow(viewModel.isVenus());

        picker.show(getSupportFragmentManager(), "EsTimePickerDialog");
    }

    /**
     * Marks the time condition as triggered at open, hides the time condition's price inputs,
     * fixes a limit price, and locks validity to the first option, with a toast only when
     * needToast is true.
     */
    private void selectOpenTrigger(boolean needToast) {
        viewModel.setOpenTrigger(true);
        binding.esConditionTimeTv.setText(getString(R.string.es_strategy_time_keyboard_opentrigger));

        binding.esConditionAddTimePriceTitle.setVisibility(View.INVISIBLE);
        binding.esConditionTimeCompareAdd.setVisibility(View.INVISIBLE);
        binding.esConditionTimeTvAdd.setVisibility(View.INVISIBLE);
        binding.esConditionAddTimePriceTitleSpread.setVisibility(View.INVISIBLE);
        setStopLossVisibility();
        setOrderPriceType();
        //开仓-时间条件-有效期固定为本日有效
        setValidType(needToast);
    }

    /**
     * The dialog is created once, but its listeners are set again on every open.
     */
    private void showFavoriteDialog() {
        if (mEsTradeSelectFavoriteDialog == null) {
            mEsTradeSelectFavoriteDialog = new EsTradeSelectFavoriteDialog(this);
        }
        mEsTradeSelectFavoriteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                binding.esActivityAddConditionContract.getRoot().clearFocus();
            }
        });
        mEsTradeSelectFavoriteDialog.setOnListener(new EsTradeSelectFavoriteRVAdapter.OnListener() {
            @Override
            public void onSelect(String contractNo) {
                // The real contract is tried first and the trade contract second; if neither
                // exists, a toast reports the contract is unsupported.
                Contract getContract = EsDataApi.getRealContract(contractNo);
                if (getContract == null) {
                    // 获取交易合约
                    getContract = EsDataApi.getTradeContract(contractNo);
                }
                if (getContract != null) {
                    if (!viewModel.contractCheck(getContract, true)) {
                        return;
                    }
                    // Picking the current contract again changes nothing; otherwise the old
                    // contract's quotes are unsubscribed before switching.
                    if (mContract != null) {
                        // 如果选的是同一个合约，不需要更改
                        if (mContract.equals(getContract)) {
                            return;
                        }
                        //取消订阅之前的合约
                        EsDataApi.unSubQuote(mContract.getContractNo());
                    }
                    // 重新显示报价等信息
                    mContract = getContract;
                    // Clearing the flag lets the next quote seed prices for the new contract.
                    mDefaultValueSet = false;
                    setContract();
                } else {
                    ToastHelper.showOnBlueBg(R.string.es_activity_strategy_not_support_spd_contract);
                }
            }
        });
        mEsTradeSelectFavoriteDialog.show();
    }

    /**
     * Only action 32 is handled, and only for the current contract; defaults are marked set after
     * such an update, which stops further seeding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        switch (event.getAction()) {
            case 32:
                String hisContractNo = event.getContractNo();
                if (mContract != null && hisContractNo.equals(mContract.getContractNo())) {
                    updateQuote();
                    mDefaultValueSet = true;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EsEventMessage message) {
        int eventId = message.getAction();
        switch (eventId) {
            // Action 57 carries a Contract that replaces the current one after the contract check,
            // with defaults re-seeded.
            case 57:
                Contract contract = (Contract) message.getData();
                if (viewModel.contractCheck(contract, true)) {
                    mContract = contract;
                    mDefaultValueSet = false;
                    setContract();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the contract, then requests deposit parameters for the current account with offset
     * 'O' and the contract's hedge; with no current account it returns after storing.
     */
    private void qryDepositParam(Contract contract){
        mContract = contract;
        if (contract == null) {
            return;
        }

        QuoteBetData quoteBetData = new QuoteBetData(mContract);
        double price = quoteBetData.getLastPrice();
        char hedge = EsTradeUtil.getHedge(mContract);

        EsLoginAccountData.LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if(currentAccount == null){
            return;
        }
        //请求保证金参数
        EsDataApi.getDepositParam(currentAccount.getCompanyNo(),
                currentAccount.getUserNo(),
                currentAccount.getAddrTypeNo(),
                mContract.getContractNo(),
                'O',
                hedge);

        // Calls getOpenQty with the last price as both price arguments and the same '2' code the
        // quantity keyboard uses.
        EsCalculateUtil.getOpenQty(mContract, price, price, EsTradeUtil.getHedge(mContract), '2');
    }

    /**
     * Drops the cached stop-loss dialog and the view model's policy, and shows the not-set label
     * again.
     */
    private void resetPolicy() {
        mStopLossDialog = null;
        viewModel.resetPolicy();
        binding.esConditionAddStopLossTv.setText(getString(R.string.es_no_setting));
    }

    /**
     * When the confirmation setting is 2 the order is inserted from the confirm dialog; otherwise
     * it is inserted at once. Stop-loss insertion is used only when enabled and the offset is
     * open, and the screen closes only for a non-negative result.
     */
    private void showConfirmDialog(final CheckOrder checkOrder) {

        if (EsSettingApi.getTradeModifyConfirmation() == 2) {
            EsConditionConfirmDialog dialog = new EsConditionConfirmDialog(this);

            dialog
                    .setTitle(getString(R.string.es_trade_condition_sheet_confirm))
                    .setConfirm(getString(R.string.es_save))
                    .setCancel(getString(R.string.es_cancel))
                    .setClickListener(new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            int errorCode;
                            if (viewModel.mIsOpenStopLoss && viewModel.mOrderOffset == 1) {
                                // 止损止盈下单
                                errorCode = viewModel.insertOrderWithStopLoss(checkOrder);
                            } else {
                                errorCode = viewModel.insertOrder(checkOrder);
                            }
                            if (errorCode >= 0) {
                                finish();
                            }
                            EsLog.i("[EsConditionConfirmDialog " + "showConfirmDialog onConfirm !]", checkOrder.toString());
                        }

                        @Override
                        public void onCancel() {
                            EsLog.i("[EsConditionConfirmDialog " + "showConfirmDialog onCancel !]", checkOrder.toString());
                        }
                    });
            dialog.setOrderData(checkOrder, viewModel);
            dialog.show();
        } else {
            int errorCode;
            if (viewModel.mIsOpenStopLoss && viewModel.mOrderOffset == 1) {
                // 止损止盈下单
                errorCode = viewModel.insertOrderWithStopLoss(checkOrder);
            } else {
                errorCode = viewModel.insertOrder(checkOrder);
            }
            if (errorCode >= 0) {
                finish();
            }
            EsLog.i("[EsConditionConfirmDialog " + "showConfirmDialog onConfirm !]", checkOrder.toString());
        }
    }

    /**
     * The dialog is created once. It skips validation when editing an order that already has
     * stop-loss, and its listener is set again on every open.
     */
    private void showStopLossSettingDialog() {
        if (mStopLossDialog == null) {
            final boolean isNotNeedValid = viewModel.mIsChangeOrder && viewModel.hasStopLossOrder();
            mStopLossDialog = new EsStopLossParamsSettingDialog(this, isNotNeedValid);
        }
        mStopLossDialog
                .setTitle(getString(R.string.es_setting_trade_stop_loss_title))
                .setConfirm(getString(R.string.es_save))
                .setContract(mContract)
                .setViewModel(viewModel)
                .setClickListener(new EsStopLossParamsSettingDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm(boolean isOpenStopLoss, int stopLossPolicy, String lossPoint, String profitPoint) {
                        // The dialog's values are stored in the view model, which setChangeData
                        // and the insert path read.
                        viewModel.mIsOpenStopLoss = isOpenStopLoss;
                        viewModel.mStopLossPolicy = stopLossPolicy;
                        viewModel.mLossPoint = lossPoint;
                        viewModel.mProfitPoint = profitPoint;
                        if (isOpenStopLoss) {
                            setStopLossTips(stopLossPolicy, lossPoint, profitPoint);
                        } else {
                            binding.esConditionAddStopLossTv.setText(getString(R.string.es_no_setting));
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
        mStopLossDialog.show();
    }

    /**
     * Renders the stored policy and points into the row text.
     */
    private void setStopLossTips(int stopLossPolicy, String lossPoint, String profitPoint) {
        String stopLossTips = EsConditionalUtil.getStopLossTips(this, stopLossPolicy, lossPoint, profitPoint);
        binding.esConditionAddStopLossTv.setText(stopLossTips);
    }

    /**
     * Maps strict-check codes 1–4 to a title and message; other codes leave both empty. The dialog
     * is created once and reused, shown only if not already visible.
     */
    private void showErrorText(int errorCode) {
        String title = "";
        String content = "";
        switch (errorCode) {
            case 1:
                title = getString(R.string.es_strategy_title_tips);
                content = getString(R.string.es_strategy_erorr_prices_cannot_satified_at_the_same_time);
                break;

            case 2:
                title = getString(R.string.es_strategy_title_tips);
                content = getString(R.string.es_please_read_and_agree_condition_risk_sheet);
                break;

            case 3://有效时间必须晚于当前时间
                title = getString(R.string.es_strategy_title_tips);
                content = getString(R.string.es_trade_valid_time_must_greater);
                break;

            case 4:
                title = getString(R.string.es_strategy_title_tips);
                content = getString(R.string.es_trade_open_trigger_only_appoint_price);
                break;

            default:
                break;
        }
        if (mErrorDialog == null) {
            mErrorDialog = new EsOneButtonTipDialog(this);
            mErrorDialog.setTitle(title);
            mErrorDialog.addContent(content);
            mErrorDialog.setCancelable(false);
        }
        mErrorDialog.setTitle(title);
        mErrorDialog.addContent(content);
        if (!mErrorDialog.isShowing()) {
            mErrorDialog.show();
        }
    }

    /**
     * Maps warning codes 3–7 to a message; code 4 includes the closable quantity of the opposite
     * side, e.g. a buy checks 'S'. Continuing goes through showConfirmDialog, so the confirmation
     * setting still applies.
     */
    private void showWarnText(int warnCode, CheckOrder checkOrder) {
        String title = getString(R.string.es_login_password_notice);
        String content = "";
        switch (warnCode) {
            case 3:
                content = getString(R.string.es_trade_no_position_in_contract_if_continue);
                break;

            case 4:
                long ableClose = EsTradeUtil.getValidPosition(mContract,
                        viewModel.mOrderDirect == 1 ? 'S' : 'B',
                        EsTradeUtil.getHedge(mContract));
                content = String.format(getString(R.string.es_trade_position_is_greater_if_continue), ableClose);
                break;

            case 5:
                content = getString(R.string.es_trade_trigger_time_not_valid_if_continue);
                break;

            case 6:
                content = getString(R.string.es_trade_price_equal_trigger_if_continue);
                break;

            case 7:
                content = getString(R.string.es_trade_not_minimum_price_continue);
                break;

            default:
                break;
        }
        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(this);
        dialog.setTitle(title);
        dialog.addContent(content);
        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                showConfirmDialog(checkOrder);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /**
     * Ids 6, 16, 17 and 18 count as exceed price types; checkKeyboardStatus uses this to decide
     * the offset and benchmark substitution.
     */
    private boolean isOrderPriceExceed(int type) {
        return  type == 6
                || type == 17
                || type == 16
                || type == 18;
    }
}
