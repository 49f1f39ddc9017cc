/*
 * Lets the user build a cloud arbitrage contract from up to four leg contracts, slots A to D, and
 * a formula that refers to them, or edit one that already exists. initPreData registers this
 * screen with EventBus and records an edit target taken from the intent. initWidget then binds the
 * views, applies the defaults, loads the edit target through setValue when there is one, and
 * finally wires the click handlers. Leg contracts come from the favorites dialog or from the
 * search screen's event, and mReceiveContractType decides which slot receives each one. On
 * confirm, checkInputRight validates the input, createContract assembles the contract, and the
 * result is registered, saved and added to the chosen list.
 */
package com.zenbenia.ui.right.arbitrage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.trade.EsAddPriceParamsSettingActivity;
import com.zenbenia.ui.setting.trade.EsTradeExceedPriceParamsActivity;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EstarFieldTransformation;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteDialog;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteRVAdapter;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;
import com.zenbenia.ui.widget.popup.arbitrage.EsCloudArbitrageIntChoosePop;
import com.zenbenia.ui.widget.popup.arbitrage.EsCloudArbitragePriceTypePop;
import com.zenbenia.ui.widget.textview.EsTriangleTextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联合套利合约设置界面
 */
public class EsCloudArbitrageSettingActivity extends EsBaseActivity {
    /**
     * Passed to the search screen as the requester tag; onEvent only accepts a selected contract
     * whose data equals this tag, so results requested by other screens are ignored here.
     */
    private static final String TAG = "EsCloudArbitrageSettingActivity";
    private EsBaseToolBar mToolBar;
    private TextView mContractTitleATv;
    private TextView mContractTitleBTv;
    private TextView mContractTitleCTv;
    private TextView mContractTitleDTv;
    private TextView mContractNameATv;
    private TextView mContractNameBTv;
    private TextView mContractNameCTv;
    private TextView mContractNameDTv;
    private EsIconTextView mContractSearchATv;
    private EsIconTextView mContractSearchBTv;
    private EsIconTextView mContractSearchCTv;
    private EsIconTextView mContractSearchDTv;
    private EsTriangleTextView mDirectionATv;
    private EsTriangleTextView mDirectionBTv;
    private EsTriangleTextView mDirectionCTv;
    private EsTriangleTextView mDirectionDTv;
    /**
     * Per-leg trade direction. refreshDirectView shows 'B' as buy and any other value as sell, and
     * the click handlers toggle between 'B' and 'S'. The defaults alternate B, S, B, S across the
     * four slots.
     */
    private char mContractDirectA = 'B';
    private char mContractDirectB = 'S';
    private char mContractDirectC = 'B';
    private char mContractDirectD = 'S';
    private EsIconTextView mCheckAddOrderAIcon;
    private EsIconTextView mCheckAddOrderBIcon;
    private EsIconTextView mCheckAddOrderCIcon;
    private EsIconTextView mCheckAddOrderDIcon;
    private EsIconTextView mDeleteContractAIcon;
    private EsIconTextView mDeleteContractBIcon;
    private EsIconTextView mDeleteContractCIcon;
    private EsIconTextView mDeleteContractDIcon;
    private EsHintEditView mHandAEdit;
    private EsHintEditView mHandBEdit;
    private EsHintEditView mHandCEdit;
    private EsHintEditView mHandDEdit;
    private TextView mPriceTypeATV;
    private TextView mPriceTypeBTV;
    private TextView mPriceTypeCTV;
    private TextView mPriceTypeDTV;
    private RelativeLayout mPriceTypeARl;
    private RelativeLayout mPriceTypeBRl;
    private RelativeLayout mPriceTypeCRl;
    private RelativeLayout mPriceTypeDRl;
    private EsCloudArbitragePriceTypePop mPriceTypePop;
    private EditText mFormulaEdit;
    private RelativeLayout mSaveDigitRl;
    private EsIconTextView mCheckAddChosenIcon;
    private TextView mSaveDigitTv;
    private TextView mDeleteTV;
    private TextView mConfirmTV;
    private TextView mTip;
    /**
     * Per-leg UI price type, default 4. In createContract the value 6 selects the exceed price
     * type plus a per-commodity exceed count; any other value is converted with
     * EsTradeUtil.transUIPriceType. setValue performs the reverse mapping.
     */
    private int mPriceTypeA = 4;
    private int mPriceTypeB = 4;
    private int mPriceTypeC = 4;
    private int mPriceTypeD = 4;
    private LinearLayout mAddPriceLLA;
    private LinearLayout mAddPriceLLB;
    private LinearLayout mAddPriceLLC;
    private LinearLayout mAddPriceLLD;
    /**
     * Per-leg add-order flags. They start false, are flipped by tapping the leg's add-order row,
     * and are copied into the contract only for legs that have a contract selected.
     */
    private boolean mIsAddOrderA;
    private boolean mIsAddOrderB;
    private boolean mIsAddOrderC;
    private boolean mIsAddOrderD;
    /**
     * Selected leg contracts; null means the slot is empty. setContract and setValue fill them,
     * and the delete icons clear them. createContract skips null slots, and checkChooseContract
     * requires A and B to be non-null.
     */
    private Contract mContractA;
    private Contract mContractB;
    private Contract mContractC;
    private Contract mContractD;
    /**
     * Decimal digit count written into the contract. The default is 2; the chooser pop changes it,
     * and setValue overwrites it from an edited contract.
     */
    private int mSaveDigit = 2;
    private EsCloudArbitrageIntChoosePop mSaveDigitChoosePop;
    /**
     * Whether confirming also adds the contract to the favorite list. It defaults to true for a
     * new contract; when editing, setValue replaces it with whether the edited contract is already
     * a favorite.
     */
    private boolean mIsAddToChosen = true;
    /**
     * One integer keyboard shared by all four quantity fields. It is created bound to A's field,
     * and showKeyboard repoints it with exchangeEdit to whichever field was touched.
     */
    private EsIntegerKeyboardWindow mQtyKeyboard;
    /**
     * Quantity field the shared keyboard currently serves. The dismiss listener uses it to write
     * "0" into that field when it is left empty.
     */
    private EditText mUsingHandEdit;
    /**
     * Slot, 1 to 4 for A to D, that the next selected contract fills. Every name or search click
     * sets it before opening the dialog or search, and setContract reads it when the selection
     * returns.
     */
    private int mReceiveContractType = 1;
    private EsTradeSelectFavoriteDialog mFavoriteDialog;
    /**
     * Contract being edited, loaded in initWidget from mChangeContractNo; it stays null when a new
     * contract is being created.
     */
    private CloudArbitrageContract mChangeContract;
    /**
     * Set to true only by setValue. It switches confirm's duplicate check to the edit rule and
     * makes confirm delete the old contract before adding the new one.
     */
    private boolean mIsChangeContract = false;
    /**
     * Stays empty unless the intent's "contractNo" extra names a cloud arbitrage contract that
     * exists; a non-empty value puts the screen in edit mode.
     */
    private String mChangeContractNo = "";

    @Override
    protected int getContentView() {
        return R.layout.es_activity_cloud_arbitrage_setting;
    }

    /**
     * Order matters here. bindView must fill the view fields before initView uses them. setValue
     * runs after initView so the loaded values replace the defaults, such as the quantity "1" and
     * the preset directions.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        initView();

        if (!TextUtils.isEmpty(mChangeContractNo)) {
            // The cast requires EsDataApi.getContract to return a CloudArbitrageContract for this
            // number; any other type throws ClassCastException. initPreData only accepts numbers
            // that isCloudArbitrageExist reports.
            mChangeContract = (CloudArbitrageContract) EsDataApi.getContract(mChangeContractNo);
            setValue();
        }

        onClickBinding();
    }

    /**
     * Registers with EventBus so contract selections from the search screen reach onEvent. The
     * isRegistered guard prevents a second registration, which EventBus would reject with an
     * exception.
     */
    @Override
    protected void initPreData() {
        super.initPreData();

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The extra is kept only when it is non-empty and an existing cloud arbitrage contract;
        // otherwise the screen opens blank for a new contract.
        String changeContractNo = getIntent().getStringExtra("contractNo");
        if (!TextUtils.isEmpty(changeContractNo) && EsDataApi.isCloudArbitrageExist(changeContractNo)) {
            mChangeContractNo = changeContractNo;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops search events from being delivered to this activity after it has
        // been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The tip is rebuilt on every resume because its linked words open the add-price and
        // exceed-price settings screens, and the values shown in the text can change there.
        setTips();
    }

    /**
     * When a touch goes down outside the focused EditText, focus is cleared and the soft keyboard
     * hidden, so tapping elsewhere dismisses typing. The event is always passed on to super, so
     * normal touch handling is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                // The touch's raw coordinates are tested against the focused field's global
                // visible rectangle; only a touch outside that rectangle clears focus.
                if (!r.contains((int)event.getRawX(), (int)event.getRawY())) {
                    if (v != null) {
                        v.clearFocus();

                        InputMethodManager imm =
                                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Each leg item is the same included layout, so the same ids are looked up inside each item
     * view. The name, search and delete views sit in a nested search view within that item.
     */
    private void bindView() {
        mToolBar = findViewById(R.id.es_cloud_arbitrage_contract_setting_toolbar);

        // 合约1
        View contractAView = findViewById(R.id.es_cloud_arbitrage_contract_itemA);
        // Contract name, search icon and delete icon are looked up in this nested view, not in the
        // leg item view itself.
        View stockContractASearchView = contractAView.findViewById(R.id.es_cloud_arbitrage_contract_with_search);
        mContractTitleATv = contractAView.findViewById(R.id.es_cloud_arbitrage_contract_title);
        mDirectionATv = contractAView.findViewById(R.id.es_cloud_arbitrage_contract_order_direct);
        mContractNameATv = stockContractASearchView.findViewById(R.id.es_common_contract_tv);
        mContractSearchATv = stockContractASearchView.findViewById(R.id.es_common_icon_search);
        mCheckAddOrderAIcon = contractAView.findViewById(R.id.es_cloud_arbitrage_contract_add_order_check);
        mAddPriceLLA = contractAView.findViewById(R.id.es_cloud_arbitrage_contract_add_order_ll);
        mDeleteContractAIcon = stockContractASearchView.findViewById(R.id.es_common_icon_delete);
        mHandAEdit = contractAView.findViewById(R.id.es_cloud_arbitrage_contract_hand_amount);
        mPriceTypeATV = contractAView.findViewById(R.id.es_cloud_arbitrage_contract_price_type);
        mPriceTypeARl = contractAView.findViewById(R.id.es_cloud_arbitrage_contract_price_type_rl);

        // 合约2
        View contractBView = findViewById(R.id.es_cloud_arbitrage_contract_itemB);
        View stockContractBSearchView = contractBView.findViewById(R.id.es_cloud_arbitrage_contract_with_search);
        mContractTitleBTv = contractBView.findViewById(R.id.es_cloud_arbitrage_contract_title);
        mDirectionBTv = contractBView.findViewById(R.id.es_cloud_arbitrage_contract_order_direct);
        mContractNameBTv = stockContractBSearchView.findViewById(R.id.es_common_contract_tv);
        mContractSearchBTv = stockContractBSearchView.findViewById(R.id.es_common_icon_search);
        mCheckAddOrderBIcon = contractBView.findViewById(R.id.es_cloud_arbitrage_contract_add_order_check);
        mAddPriceLLB = contractBView.findViewById(R.id.es_cloud_arbitrage_contract_add_order_ll);
        mDeleteContractBIcon = stockContractBSearchView.findViewById(R.id.es_common_icon_delete);
        mHandBEdit = contractBView.findViewById(R.id.es_cloud_arbitrage_contract_hand_amount);
        mPriceTypeBTV = contractBView.findViewById(R.id.es_cloud_arbitrage_contract_price_type);
        mPriceTypeBRl = contractBView.findViewById(R.id.es_cloud_arbitrage_contract_price_type_rl);

        // 合约3
        View contractCView = findViewById(R.id.es_cloud_arbitrage_contract_itemC);
        View stockContractCSearchView = contractCView.findViewById(R.id.es_cloud_arbitrage_contract_with_search);
        mContractTitleCTv = contractCView.findViewById(R.id.es_cloud_arbitrage_contract_title);
        mDirectionCTv = contractCView.findViewById(R.id.es_cloud_arbitrage_contract_order_direct);
        mContractNameCTv = stockContractCSearchView.findViewById(R.id.es_common_contract_tv);
        mContractSearchCTv = stockContractCSearchView.findViewById(R.id.es_common_icon_search);
        mCheckAddOrderCIcon = contractCView.findViewById(R.id.es_cloud_arbitrage_contract_add_order_check);
        mAddPriceLLC = contractCView.findViewById(R.id.es_cloud_arbitrage_contract_add_order_ll);
        mDeleteContractCIcon = stockContractCSearchView.findViewById(R.id.es_common_icon_delete);
        mHandCEdit = contractCView.findViewById(R.id.es_cloud_arbitrage_contract_hand_amount);
        mPriceTypeCTV = contractCView.findViewById(R.id.es_cloud_arbitrage_contract_price_type);
        mPriceTypeCRl = contractCView.findViewById(R.id.es_cloud_arbitrage_contract_price_type_rl);

        // 合约4
        View contractDView = findViewById(R.id.es_cloud_arbitrage_contract_itemD);
        View stockContractDSearchView = contractDView.findViewById(R.id.es_cloud_arbitrage_contract_with_search);
        mContractTitleDTv = contractDView.findViewById(R.id.es_cloud_arbitrage_contract_title);
        mDirectionDTv = contractDView.findViewById(R.id.es_cloud_arbitrage_contract_order_direct);
        mContractNameDTv = stockContractDSearchView.findViewById(R.id.es_common_contract_tv);
        mContractSearchDTv = stockContractDSearchView.findViewById(R.id.es_common_icon_search);
        mCheckAddOrderDIcon = contractDView.findViewById(R.id.es_cloud_arbitrage_contract_add_order_check);
        mAddPriceLLD = contractDView.findViewById(R.id.es_cloud_arbitrage_contract_add_order_ll);
        mDeleteContractDIcon = stockContractDSearchView.findViewById(R.id.es_common_icon_delete);
        mHandDEdit = contractDView.findViewById(R.id.es_cloud_arbitrage_contract_hand_amount);
        mPriceTypeDTV = contractDView.findViewById(R.id.es_cloud_arbitrage_contract_price_type);
        mPriceTypeDRl = contractDView.findViewById(R.id.es_cloud_arbitrage_contract_price_type_rl);

        mFormulaEdit = findViewById(R.id.es_cloud_abritrage_contract_formula_edit);

        // saveDigit view
        mSaveDigitRl = findViewById(R.id.es_cloud_abritrage_contract_decimal_rl);
        mCheckAddChosenIcon = findViewById(R.id.es_cloud_abritrage_contract_add_to_chosen);
        mSaveDigitTv = findViewById(R.id.es_cloud_abritrage_contract_decimal_text);

        mDeleteTV = findViewById(R.id.es_cloud_abritrage_contract_delete);
        mConfirmTV = findViewById(R.id.es_cloud_abritrage_contract_confirm);
        mDeleteTV = findViewById(R.id.es_cloud_abritrage_contract_delete);
        mTip = findViewById(R.id.es_cloud_abritrage_contract_setting_tip);
    }

    /**
     * Applies the static texts, the colors and the initial state taken from the field defaults. It
     * also creates the shared keyboard and the digit chooser, and installs the formula normalizer.
     */
    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_activity_could_arbitrage_setting_title));

        // Titles are the shared contract-name string followed by the slot letter, for example the
        // name label plus "A".
        mContractTitleATv.setText(getString(R.string.es_price_warn_dialog_contract_name) + "A");
        mContractTitleBTv.setText(getString(R.string.es_price_warn_dialog_contract_name) + "B");
        mContractTitleCTv.setText(getString(R.string.es_price_warn_dialog_contract_name) + "C");
        mContractTitleDTv.setText(getString(R.string.es_price_warn_dialog_contract_name) + "D");

        mDirectionATv.setTextColor(R.color.es_theme_color_text_main_white);
        mDirectionBTv.setTextColor(R.color.es_theme_color_text_main_white);
        mDirectionCTv.setTextColor(R.color.es_theme_color_text_main_white);
        mDirectionDTv.setTextColor(R.color.es_theme_color_text_main_white);

        mDirectionATv.setTriangleColor(R.drawable.es_keyboard_period_choose_triangle_white);
        mDirectionBTv.setTriangleColor(R.drawable.es_keyboard_period_choose_triangle_white);
        mDirectionCTv.setTriangleColor(R.drawable.es_keyboard_period_choose_triangle_white);
        mDirectionDTv.setTriangleColor(R.drawable.es_keyboard_period_choose_triangle_white);

        mContractNameATv.setHint(getString(R.string.es_view_trade_threekey_warning_chosecontract));
        mContractNameBTv.setHint(getString(R.string.es_view_trade_threekey_warning_chosecontract));
        mContractNameCTv.setHint(getString(R.string.es_view_trade_threekey_warning_chosecontract));
        mContractNameDTv.setHint(getString(R.string.es_view_trade_threekey_warning_chosecontract));
        mContractNameATv.setHintTextColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_icon_search_color));
        mContractNameBTv.setHintTextColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_icon_search_color));
        mContractNameCTv.setHintTextColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_icon_search_color));
        mContractNameDTv.setHintTextColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_icon_search_color));

        // Draws each direction view from its field default so the screen matches the state before
        // any toggle or loaded value.
        refreshDirectView(mDirectionATv, mContractDirectA);
        refreshDirectView(mDirectionBTv, mContractDirectB);
        refreshDirectView(mDirectionCTv, mContractDirectC);
        refreshDirectView(mDirectionDTv, mContractDirectD);

        refreshCheckIcon(mCheckAddOrderAIcon, mIsAddOrderA);
        refreshCheckIcon(mCheckAddOrderBIcon, mIsAddOrderB);
        refreshCheckIcon(mCheckAddOrderCIcon, mIsAddOrderC);
        refreshCheckIcon(mCheckAddOrderDIcon, mIsAddOrderD);

        mHandAEdit.setHintText(getString(R.string.es_trade_item_trade_position_lots));
        mHandBEdit.setHintText(getString(R.string.es_trade_item_trade_position_lots));
        mHandCEdit.setHintText(getString(R.string.es_trade_item_trade_position_lots));
        mHandDEdit.setHintText(getString(R.string.es_trade_item_trade_position_lots));

        // Each leg starts with a quantity of 1; setValue overwrites this for legs present in an
        // edited contract.
        mHandAEdit.setEditText("1");
        mHandBEdit.setEditText("1");
        mHandCEdit.setEditText("1");
        mHandDEdit.setEditText("1");

        initKeyboard();

        // The chooser's callback updates both the shown text and mSaveDigit, which createContract
        // later copies into the contract.
        mSaveDigitChoosePop = new EsCloudArbitrageIntChoosePop(EsCloudArbitrageSettingActivity.this);
        mSaveDigitChoosePop.setListener(new EsCloudArbitrageIntChoosePop.OnClickTextItem() {
            @Override
            public void onClickItem(int digit) {
                mSaveDigitTv.setText(String.valueOf(digit));
                mSaveDigit = digit;
            }
        });
        mSaveDigitTv.setText(String.valueOf(mSaveDigit));

        // Deleting leg A clears its contract and name and hides the delete icon until setContract
        // shows it again. Direction, quantity, price type and add-order flag stay as they were for
        // the slot. B to D follow the same pattern.
        mDeleteContractAIcon.setOnClickListener(v -> {
            mContractA = null;
            mContractNameATv.setText("");
            mDeleteContractAIcon.setVisibility(View.GONE);
        });

        mDeleteContractBIcon.setOnClickListener(v -> {
            mContractB = null;
            mContractNameBTv.setText("");
            mDeleteContractBIcon.setVisibility(View.GONE);
        });

        mDeleteContractCIcon.setOnClickListener(v -> {
            mContractC = null;
            mContractNameCTv.setText("");
            mDeleteContractCIcon.setVisibility(View.GONE);
        });

        mDeleteContractDIcon.setOnClickListener(v -> {
            mContractD = null;
            mContractNameDTv.setText("");
            mDeleteContractDIcon.setVisibility(View.GONE);
        });

        // Normalizes typed formulas: full-width parentheses and minus become ASCII, spaces are
        // removed, a line break ends editing, and lowercase becomes uppercase. Each setText
        // re-enters onTextChanged, so one rule applies per pass and the re-entry handles the next.
        // Example: "（a）" becomes "(a）", then "(a)", then "(A)", and the last pass changes nothing
        // and stops.
        mFormulaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String inputUsername = charSequence.toString();
                // The cursor is captured before replacing, then restored clamped to the new
                // length, because removals can shorten the text. Setting a selection past the end
                // would throw IndexOutOfBoundsException.
                int index = mFormulaEdit.getSelectionStart();
                if (inputUsername.contains("（")) {
                    mFormulaEdit
                            .setText(inputUsername.replaceAll("（", "("));
                } else if (inputUsername.contains("）")) {
                    mFormulaEdit
                            .setText(inputUsername.replaceAll("）", ")"));
                } else if (inputUsername.contains(" ")) {
                    mFormulaEdit
                            .setText(inputUsername.replaceAll(" ", ""));
                } else if (inputUsername.contains("－")) {
                    mFormulaEdit
                            .setText(inputUsername.replaceAll("－", "-"));
                } else if (inputUsername.contains("\n") || inputUsername.contains("\r")) {
                    mFormulaEdit.clearFocus();
                    InputMethodManager imm =
                            (InputMethodManager) EsCloudArbitrageSettingActivity.this
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mFormulaEdit.getWindowToken(), 0);
                    mFormulaEdit
                            .setText(inputUsername.replaceAll("\n", "").replaceAll("\r", ""));
                } else if (inputUsername.matches(".*[a-z].*")) {
                    mFormulaEdit.setText(mFormulaEdit.getText().toString().toUpperCase());
                }
                mFormulaEdit
                        .setSelection(Math.min(mFormulaEdit.getText().length(), index));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mFormulaEdit.setHintTextColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_icon_search_color));
    }

    private void onClickBinding() {
        // Flips whether confirm also adds the contract to the favorite list, and redraws the check
        // glyph to match.
        mCheckAddChosenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAddToChosen = !mIsAddToChosen;
                refreshCheckIcon(mCheckAddChosenIcon, mIsAddToChosen);
            }
        });

        // Tapping anywhere in the add-order row flips leg A's flag and redraws its icon; the B, C
        // and D rows below do the same for their legs.
        mAddPriceLLA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAddOrderA = !mIsAddOrderA;
                refreshCheckIcon(mCheckAddOrderAIcon, mIsAddOrderA);
            }
        });

        mAddPriceLLB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAddOrderB = !mIsAddOrderB;
                refreshCheckIcon(mCheckAddOrderBIcon, mIsAddOrderB);
            }
        });

        mAddPriceLLC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAddOrderC = !mIsAddOrderC;
                refreshCheckIcon(mCheckAddOrderCIcon, mIsAddOrderC);
            }
        });

        mAddPriceLLD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsAddOrderD = !mIsAddOrderD;
                refreshCheckIcon(mCheckAddOrderDIcon, mIsAddOrderD);
            }
        });

        // One price type pop is shared by the four legs. Each row first shows it preselected with
        // its own current type, then replaces its listener, so a choice is written to the leg that
        // was tapped.
        mPriceTypeARl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPriceTypePop(mPriceTypeATV, mPriceTypeA);
                mPriceTypePop.setListener(new EsCloudArbitragePriceTypePop.OnClickTextItem() {
                    @Override
                    public void onClickItem(int priceType) {
                        mPriceTypeA = priceType;
                        mPriceTypeATV.setText(EstarFieldTransformation
                                .priceTypeToStr(EsCloudArbitrageSettingActivity.this, priceType));
                    }
                });
            }
        });

        mPriceTypeBRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPriceTypePop(mPriceTypeBTV, mPriceTypeB);
                mPriceTypePop.setListener(new EsCloudArbitragePriceTypePop.OnClickTextItem() {
                    @Override
                    public void onClickItem(int priceType) {
                        mPriceTypeB = priceType;
                        mPriceTypeBTV.setText(EstarFieldTransformation
                                .priceTypeToStr(EsCloudArbitrageSettingActivity.this, priceType));
                    }
                });
            }
        });

        mPriceTypeCRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPriceTypePop(mPriceTypeCTV, mPriceTypeC);
                mPriceTypePop.setListener(new EsCloudArbitragePriceTypePop.OnClickTextItem() {
                    @Override
                    public void onClickItem(int priceType) {
                        mPriceTypeC = priceType;
                        mPriceTypeCTV.setText(EstarFieldTransformation
                                .priceTypeToStr(EsCloudArbitrageSettingActivity.this, priceType));
                    }
                });
            }
        });

        mPriceTypeDRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPriceTypePop(mPriceTypeDTV, mPriceTypeD);
                mPriceTypePop.setListener(new EsCloudArbitragePriceTypePop.OnClickTextItem() {
                    @Override
                    public void onClickItem(int priceType) {
                        mPriceTypeD = priceType;
                        mPriceTypeDTV.setText(EstarFieldTransformation
                                .priceTypeToStr(EsCloudArbitrageSettingActivity.this, priceType));
                    }
                });
            }
        });

        // The chooser is preselected with the current digit count before it opens anchored to the
        // row.
        mSaveDigitRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSaveDigitChoosePop.setCurrentChooseInt(mSaveDigit);
                mSaveDigitChoosePop.showWindow(mSaveDigitRl);
            }
        });

        // Toggles the direction: 'B' becomes 'S', and any other value, including a loaded one,
        // becomes 'B'. The view is then redrawn.
        mDirectionATv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContractDirectA = mContractDirectA == 'B' ?
                        'S' : 'B';
                refreshDirectView(mDirectionATv, mContractDirectA);
            }
        });

        mDirectionBTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContractDirectB = mContractDirectB == 'B' ?
                        'S' : 'B';
                refreshDirectView(mDirectionBTv, mContractDirectB);
            }
        });

        mDirectionCTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContractDirectC = mContractDirectC == 'B' ?
                        'S' : 'B';
                refreshDirectView(mDirectionCTv, mContractDirectC);
            }
        });

        mDirectionDTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContractDirectD = mContractDirectD == 'B' ?
                        'S' : 'B';
                refreshDirectView(mDirectionDTv, mContractDirectD);
            }
        });

        // Tapping the name targets slot A. If there are no non-cloud favorites, the search screen
        // opens directly; otherwise the favorites dialog opens, and it can also return a contract.
        mContractNameATv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiveContractType = 1;
                if (EsFavoriteListData.getInstance().getFavoriteNotCloudContractArrayList().isEmpty()) {
                    EsUIApi.startSearchActivity(TAG);
                } else {
                    showFavoriteDialog();
                }
            }
        });

        mContractNameBTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiveContractType = 2;
                if (EsFavoriteListData.getInstance().getFavoriteNotCloudContractArrayList().isEmpty()) {
                    EsUIApi.startSearchActivity(TAG);
                } else {
                    showFavoriteDialog();
                }
            }
        });

        mContractNameCTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiveContractType = 3;
                if (EsFavoriteListData.getInstance().getFavoriteNotCloudContractArrayList().isEmpty()) {
                    EsUIApi.startSearchActivity(TAG);
                } else {
                    showFavoriteDialog();
                }
            }
        });

        mContractNameDTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiveContractType = 4;
                if (EsFavoriteListData.getInstance().getFavoriteNotCloudContractArrayList().isEmpty()) {
                    EsUIApi.startSearchActivity(TAG);
                } else {
                    showFavoriteDialog();
                }
            }
        });

        // The search icon always opens the search screen. Its result arrives later in onEvent and
        // fills the slot recorded here.
        mContractSearchATv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiveContractType = 1;
                EsUIApi.startSearchActivity(TAG);
            }
        });

        mContractSearchBTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiveContractType = 2;
                EsUIApi.startSearchActivity(TAG);
            }
        });

        mContractSearchCTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiveContractType = 3;
                EsUIApi.startSearchActivity(TAG);
            }
        });

        mContractSearchDTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mReceiveContractType = 4;
                EsUIApi.startSearchActivity(TAG);
            }
        });

        // The confirm flow runs in order: validate the input, build the contract, offer a matching
        // star contract, reject duplicates, remove the old edited contract, then register, persist
        // and favorite the new one and close. Any early return keeps the screen open with nothing
        // saved.
        mConfirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (checkInputRight()) {
                   CloudArbitrageContract contract = createContract();
                   // createContract returns null only for an empty formula; checkInputRight has
                   // already rejected that case.
                   if (contract == null) {
                       return;
                   }

                   // If an existing star contract matches this cloud contract's number, a dialog
                   // offers it instead. Confirming adds the star contract to the chosen list and
                   // closes the screen; cancelling leaves the screen open and saves nothing.
                   Contract starContract = EsDataApi.getStarContractByCloudContractNo(contract.getContractNo());
                   if (starContract != null) {
                       EsTwoButtonTipDialog mDialog = new EsTwoButtonTipDialog(EsCloudArbitrageSettingActivity.this);
                       mDialog.addContent(getString(R.string.es_could_arbitrage_star_arbitrage_exist_tip));
                       mDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                           @Override
                           public void onConfirm() {
                               addContractToFavorite(starContract);
                               finish();
                           }

                           @Override
                           public void onCancel() {

                           }
                       });
                       mDialog.show();
                       return;
                   }

                   // A new contract must not already exist. When editing, existence is only
                   // checked if the contract number changed, so saving an edit that keeps the same
                   // number passes.
                   if (!mIsChangeContract) {
                       if (EsDataApi.isCloudArbitrageExist(contract.getContractNo())) {
                           ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_setting_tip);
                           return;
                       }
                   } else {
                       if (mChangeContract != null && !mChangeContract.getContractNo().equals(contract.getContractNo())) {
                           if (EsDataApi.isCloudArbitrageExist(contract.getContractNo())) {
                               ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_setting_tip);
                               return;
                           }
                       }
                   }

                   // The edited contract is deleted before the new one is added, so an edit that
                   // changes the number does not leave the old contract behind.
                   if (mIsChangeContract && mChangeContract != null) {
                       EsCouldArbitrageUtil.deleteCouldArbitrageContract(mChangeContract);
                   }

                   // The contract is wrapped in a one-element list, added to the in-memory data,
                   // and persisted through EsCouldArbitrageUtil.
                   List<CloudArbitrageContract> sourceArbitrageContracts = new ArrayList<>();
                   sourceArbitrageContracts.add(contract);
                   EsDataApi.addCloudArbitrageContract(sourceArbitrageContracts);
                   EsCouldArbitrageUtil.addCloudArbitrageContractMMKV(sourceArbitrageContracts);

                   addContractToFavorite(contract);

                   finish();
               }
            }
        });

        // This button only closes the screen; nothing is saved and no stored contract is removed.
        mDeleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 'B' gets the buy background and buy text; any other value gets the sell background and sell
     * text.
     */
    private void refreshDirectView(EsTriangleTextView view, char direct) {
        if (direct == 'B') {
            view.setBackground(EsUpAndDownColorManager.getInstance()
                    .getConditionBackgroundDrawableId(true));
            view.setTextView(getString(R.string.es_trade_methods_direct_buy));
        } else {
            view.setBackground(EsUpAndDownColorManager.getInstance()
                    .getConditionBackgroundDrawableId(false));
            view.setTextView(getString(R.string.es_trade_methods_direct_sell));
        }
    }

    /**
     * Shows the checked or unchecked icon glyph string depending on isSelect.
     */
    private void refreshCheckIcon(EsIconTextView view, boolean isSelect) {
        view.setText(isSelect ? getString(R.string.es_icon_keyboard_check) :
                getString(R.string.es_icon_keyboard_uncheck));
    }

    /**
     * The keyboard is created once, bound to A's field. Each quantity field's touch listener
     * returns true, consuming the touch, and instead points the shared keyboard at that field.
     */
    private void initKeyboard() {
        mQtyKeyboard = mHandAEdit.setKeyboard(EsCloudArbitrageSettingActivity.this,
                EsIntegerKeyboardWindow.class);
        mQtyKeyboard.setDeleteDefaultNumber(0);

        mHandAEdit.setEditTouch(new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View v, MotionEvent event){
                showKeyboard(mHandAEdit);
                return true;
            }
        });

        mHandBEdit.setEditTouch(new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View v, MotionEvent event){
                showKeyboard(mHandBEdit);
                return true;
            }
        });

        mHandCEdit.setEditTouch(new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View v, MotionEvent event){
                showKeyboard(mHandCEdit);
                return true;
            }
        });

        mHandDEdit.setEditTouch(new View.OnTouchListener() {
            @Override
            public boolean onTouch ( View v, MotionEvent event){
                showKeyboard(mHandDEdit);
                return true;
            }
        });

        // On dismiss, an empty quantity field becomes "0", so getHandQty reads it as 0 and
        // validation treats that leg as having no quantity.
        mQtyKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mUsingHandEdit != null && mUsingHandEdit.getText().toString().isEmpty()) {
                    mUsingHandEdit.setText("0");
                }
            }
        });
    }

    /**
     * A new dialog is created on every call. A selection is resolved as a trade contract first,
     * then as a real contract; an unresolved number is ignored. Arbitrage contracts are rejected
     * with a toast, and any other contract goes to setContract for the slot in
     * mReceiveContractType.
     */
    private void showFavoriteDialog() {
        mFavoriteDialog = new EsTradeSelectFavoriteDialog(EsCloudArbitrageSettingActivity.this);
        mFavoriteDialog.setOnListener(new EsTradeSelectFavoriteRVAdapter.OnListener() {
            @Override
            public void onSelect(String contractNo) {
                Contract contract = EsDataApi.getTradeContract(contractNo);
                if (contract == null) {
                    contract = EsDataApi.getRealContract(contractNo);
                }

                if (contract == null) {
                    return;
                }

                if (contract.isArbitrageContract()) {
                    ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_setting_not_support_contract_tip);
                    return;
                }

                setContract(contract);
            }
        });
        mFavoriteDialog.show();
    }

    /**
     * The keyboard is repointed at the touched field. Focus is requested only when the keyboard is
     * not already showing. The field is recorded last for the dismiss listener.
     */
    private void showKeyboard(EsHintEditView editView) {
        mQtyKeyboard.exchangeEdit(editView.getEdit());
        if (!mQtyKeyboard.isShowing()) {
            editView.getEdit().requestFocus();
        }
        mQtyKeyboard.showWindow();
        mUsingHandEdit = editView.getEdit();
    }

    /**
     * The pop is created lazily on first use and dismissed first if it is already open, so tapping
     * another leg re-anchors it below that leg's text with that leg's current type selected.
     */
    private void showPriceTypePop(TextView dismissTextView, int originPriceType) {
        if (mPriceTypePop == null) {
            mPriceTypePop = new EsCloudArbitragePriceTypePop(EsCloudArbitrageSettingActivity.this);
        }

        if (mPriceTypePop.isShowing()) {
            mPriceTypePop.dismiss();
        }

        mPriceTypePop.setChosenPriceType(originPriceType);
        mPriceTypePop.showWindow(dismissTextView);
    }

    /**
     * Stock contracts are rejected with a toast. Any other contract fills the slot in
     * mReceiveContractType, setting the name text and showing the delete icon. The same contract
     * may land in two slots here; checkChooseContract rejects that case.
     */
    private void setContract(Contract contract) {
        if (contract.isStock()) {
            ToastHelper.showOnBlueBg(R.string.es_price_warn_nonsupport_contact);
            return;
        }


        switch (mReceiveContractType) {
            case 1:
                mContractNameATv.setText(contract.getContractName());
                mContractA = contract;
                mDeleteContractAIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                mContractNameBTv.setText(contract.getContractName());
                mContractB = contract;
                mDeleteContractBIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                mContractNameCTv.setText(contract.getContractName());
                mContractC = contract;
                mDeleteContractCIcon.setVisibility(View.VISIBLE);
                break;
            case 4:
                mContractNameDTv.setText(contract.getContractName());
                mContractD = contract;
                mDeleteContractDIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Copies the formula and every non-null leg into a new CloudArbitrageContract. The number,
     * name, code and commodity are initialised only after the formula and legs are set, then the
     * save digit and the validity and cloud flags are applied.
     */
    private CloudArbitrageContract createContract() {
        CloudArbitrageContract cloudArbitrageContract = new CloudArbitrageContract();
        // An empty or blank formula returns null before any field is set.
        if (TextUtils.isEmpty(mFormulaEdit.getText().toString().trim())) {
            return null;
        }
        cloudArbitrageContract.setFormula(mFormulaEdit.getText().toString().trim());

        if (mContractA != null) {
            String tmp = mHandAEdit.getEdit().getText().toString();
            // An empty quantity field counts as 0; otherwise the digits are parsed as a long and
            // stored as a BigInteger.
            long qty = tmp.isEmpty() ? 0 : Long.parseLong(tmp);

            cloudArbitrageContract.setContractA(mContractA);
            cloudArbitrageContract.setIsAddOrderA(mIsAddOrderA);
            cloudArbitrageContract.setTradeDirectA(mContractDirectA);
            cloudArbitrageContract.setQtyA(BigInteger.valueOf(qty));

            // UI type 6 is stored as the exceed price type, with an exceed count taken from the
            // commodity point setting of the leg's commodity. setValue maps a non-zero exceed
            // count back to 6.
            if (mPriceTypeA == 6) {
                cloudArbitrageContract.setPriceTypeA(EsCouldArbitrageUtil.getExceedPriceType());
                cloudArbitrageContract.setExceedPriceCountA(EsSettingApi.getCommodityPoint
                        (mContractA.getCommodity().getCommodityNo()));
            } else {
                cloudArbitrageContract.setPriceTypeA(EsTradeUtil.transUIPriceType(mPriceTypeA));
            }
        }

        if (mContractB != null) {
            String tmp = mHandBEdit.getEdit().getText().toString();
            long qty = tmp.isEmpty() ? 0 : Long.parseLong(tmp);

            cloudArbitrageContract.setContractB(mContractB);
            cloudArbitrageContract.setIsAddOrderB(mIsAddOrderB);
            cloudArbitrageContract.setTradeDirectB(mContractDirectB);
            cloudArbitrageContract.setQtyB(BigInteger.valueOf(qty));

            if (mPriceTypeB == 6) {
                cloudArbitrageContract.setPriceTypeB(EsCouldArbitrageUtil.getExceedPriceType());
                cloudArbitrageContract.setExceedPriceCountB(EsSettingApi.getCommodityPoint
                        (mContractB.getCommodity().getCommodityNo()));
            } else {
                cloudArbitrageContract.setPriceTypeB(EsTradeUtil.transUIPriceType(mPriceTypeB));
            }
        }

        if (mContractC != null) {
            String tmp = mHandCEdit.getEdit().getText().toString();
            long qty = tmp.isEmpty() ? 0 : Long.parseLong(tmp);

            cloudArbitrageContract.setContractC(mContractC);
            cloudArbitrageContract.setIsAddOrderC(mIsAddOrderC);
            cloudArbitrageContract.setTradeDirectC(mContractDirectC);
            cloudArbitrageContract.setQtyC(BigInteger.valueOf(qty));

            if (mPriceTypeC == 6) {
                cloudArbitrageContract.setPriceTypeC(EsCouldArbitrageUtil.getExceedPriceType());
                cloudArbitrageContract.setExceedPriceCountC(EsSettingApi.getCommodityPoint
                        (mContractC.getCommodity().getCommodityNo()));
            } else {
                cloudArbitrageContract.setPriceTypeC(EsTradeUtil.transUIPriceType(mPriceTypeC));
            }
        }

        if (mContractD != null) {
            String tmp = mHandDEdit.getEdit().getText().toString();
            long qty = tmp.isEmpty() ? 0 : Long.parseLong(tmp);

            cloudArbitrageContract.setContractD(mContractD);
            cloudArbitrageContract.setIsAddOrderD(mIsAddOrderD);
            cloudArbitrageContract.setTradeDirectD(mContractDirectD);
            cloudArbitrageContract.setQtyD(BigInteger.valueOf(qty));

            if (mPriceTypeD == 6) {
                cloudArbitrageContract.setPriceTypeD(EsCouldArbitrageUtil.getExceedPriceType());
                cloudArbitrageContract.setExceedPriceCountD(EsSettingApi.getCommodityPoint
                        (mContractD.getCommodity().getCommodityNo()));
            } else {
                cloudArbitrageContract.setPriceTypeD(EsTradeUtil.transUIPriceType(mPriceTypeD));
            }
        }

        // These initialisers run only after the formula and all legs are set on the object.
        cloudArbitrageContract.initContractNo();
        cloudArbitrageContract.initContractName();
        cloudArbitrageContract.initCode();
        cloudArbitrageContract.setSaveDigit(mSaveDigit);
        cloudArbitrageContract.setIsValidContract(true);
        cloudArbitrageContract.setIsCloudArbitrageContract(true);
        cloudArbitrageContract.initCommodity();

        return cloudArbitrageContract;
    }

    /**
     * The trimmed formula must be non-empty and accepted by isCloudArbitrageFormulaRight; the leg
     * rules in checkChooseContract are checked only after that.
     */
    private boolean checkInputRight() {
        String formula = mFormulaEdit.getText().toString().trim();

        if (TextUtils.isEmpty(formula) || !EsDataApi.isCloudArbitrageFormulaRight(formula)) {
            ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_formula_tip);
            return false;
        }

        return checkChooseContract(formula);
    }

    /**
     * Rules: A must be chosen and appear in the formula; the formula must contain B, C or D; B
     * must always be chosen; C is checked if the formula has C; D requires both D and C. A TreeSet
     * of contract numbers rejects the same contract in two slots. At least one checked leg needs a
     * non-zero quantity. Example: "A-C" with B empty fails on B; "A-B" with quantities 0 and 2
     * passes.
     */
    private boolean checkChooseContract(String formula) {
        Set<String> chooseContractNos = new TreeSet<>();
        boolean isQtyOK = false;

        if (mContractA == null || !formula.contains("A")) {
            ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_contract_choose_num_tip);
            return false;
        }
        chooseContractNos.add(mContractA.getContractNo());

        // Quantities are only recorded here; the rejection for all-zero quantities comes after
        // every leg has been checked.
        if (getHandQty(mHandAEdit.getEdit()) != 0) {
            isQtyOK = true;
        }

        if (!formula.contains("B") && !formula.contains("C") && !formula.contains("D")) {
            ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_setting_formula_tip);
            return false;
        }

        // B is required even when the formula only uses C or D.
        if (mContractB == null) {
            ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_setting_not_enough_tip);
            return false;
        }

        if (chooseContractNos.contains(mContractB.getContractNo())) {
            ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_contract_choose_same_tip);
            return false;
        }
        chooseContractNos.add(mContractB.getContractNo());

        if (getHandQty(mHandBEdit.getEdit()) != 0) {
            isQtyOK = true;
        }

        if (formula.contains("C")) {
            if (mContractC == null) {
                ToastHelper.showOnBlueBg(getString(R.string.es_could_arbitrage_contract_choose_tip, "C"));
                return false;
            }

            if (chooseContractNos.contains(mContractC.getContractNo())) {
                ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_contract_choose_same_tip);
                return false;
            }
            chooseContractNos.add(mContractC.getContractNo());

            if (getHandQty(mHandCEdit.getEdit()) != 0) {
                isQtyOK = true;
            }
        }

        if (formula.contains("D")) {
            if (mContractD == null) {
                ToastHelper.showOnBlueBg(getString(R.string.es_could_arbitrage_contract_choose_tip, "D"));
                return false;
            }

            // A formula using D is rejected unless C is chosen as well.
            if (mContractC == null) {
                ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_contract_choose_num_tip);
                return false;
            }

            if (chooseContractNos.contains(mContractD.getContractNo())) {
                ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_contract_choose_same_tip);
                return false;
            }

            if (getHandQty(mHandDEdit.getEdit()) != 0) {
                isQtyOK = true;
            }
        }

        // Fails only if every checked leg has quantity 0, for example A and B both 0 with no C or
        // D in the formula.
        if (!isQtyOK) {
            ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_contract_qty_tip);
            return false;
        }

        return true;
    }

    /**
     * An empty field reads as 0; otherwise the text is parsed as a long.
     */
    private long getHandQty(EditText qtyEdit) {
        String qty = qtyEdit.getText().toString();
        return qty.isEmpty() ? 0 : Long.parseLong(qty);
    }

    /**
     * Builds the tip from a formatted string that contains the exceed-price and add-price texts.
     * Pieces are colored red by searching forward from the previous piece's end. The two "modify"
     * link words are then found from the end: the last opens the add-price settings and the one
     * before it opens the exceed-price settings. Each searched piece must appear in the text in
     * this order, or indexOf returns -1 and setSpan rejects the range.
     */
    private void setTips() {
        String exceedPriceStr = EsSettingHelper.getTipExceedStr(EsCloudArbitrageSettingActivity.this);
        String addDisplayStr = EsSettingHelper.getAddStandardPriceStr(EsCloudArbitrageSettingActivity.this);
        String modify = getString(R.string.es_setting_trade_add_price_params_interval);
        // setting1 and setting2 hold the same string; because each search starts after the
        // previous span, they mark two successive occurrences.
        String setting1 = getString(R.string.es_setting_setting);
        String setting2 = getString(R.string.es_setting_setting);

        String addPriceFormat = getString(R.string.es_could_arbitrage_title_setting_tip,
                exceedPriceStr, addDisplayStr);

        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan redSpan3 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan redSpan4 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan redSpan5 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_main_red));
        ForegroundColorSpan blueSpan1 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_quote_blue));
        ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(getResources()
                .getColor(R.color.es_theme_color_text_quote_blue));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(addPriceFormat);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EsCloudArbitrageSettingActivity.this,
                        EsAddPriceParamsSettingActivity.class));
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EsCloudArbitrageSettingActivity.this,
                        EsTradeExceedPriceParamsActivity.class));
            }
        };

        // The first red span covers the exceed-price text; its end becomes the starting point for
        // the next search.
        int indexHead = addPriceFormat.indexOf(exceedPriceStr);
        int indexTail = indexHead + exceedPriceStr.length();
        spannableStringBuilder.setSpan(redSpan1, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        indexHead = addPriceFormat.indexOf(setting1, indexTail);
        indexTail = indexHead + setting1.length();
        spannableStringBuilder.setSpan(redSpan2, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        indexHead = addPriceFormat.indexOf(modify, indexTail);
        indexTail = indexHead + modify.length();
        spannableStringBuilder.setSpan(redSpan3, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        indexHead = addPriceFormat.indexOf(addDisplayStr, indexTail);
        indexTail = indexHead + addDisplayStr.length();
        spannableStringBuilder.setSpan(redSpan4, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        indexHead = addPriceFormat.indexOf(setting2, indexTail);
        indexTail = indexHead + setting2.length();
        spannableStringBuilder.setSpan(redSpan5, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int language = EsSettingApi.getSystemSettingLanguage();
        // language 3 is English
        boolean isEnglish = language == 3;

        // The link word depends on the display language: "modified" in English, otherwise "修改".
        if (isEnglish) {
            indexHead = addPriceFormat.lastIndexOf("modified");
            indexTail = indexHead + "modified".length();
        } else {
            indexHead = addPriceFormat.lastIndexOf("修改");
            indexTail = indexHead + "修改".length();
        }

        // The last occurrence of the link word opens the add-price parameter settings and is
        // colored blue.
        spannableStringBuilder.setSpan(clickableSpan1, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(blueSpan2, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isEnglish) {
            // Searching backward from just before the last match finds the previous occurrence,
            // which opens the exceed-price settings.
            indexHead = addPriceFormat.lastIndexOf("modified", indexHead - 1);
            indexTail = indexHead + "modified".length();
        } else {
            indexHead = addPriceFormat.lastIndexOf("修改", indexHead - 1);
            indexTail = indexHead + "修改".length();
        }

        spannableStringBuilder.setSpan(clickableSpan2, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(blueSpan1, indexHead,
                indexTail,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTip.setText(spannableStringBuilder);
        // LinkMovementMethod is required for the ClickableSpans to receive taps.
        mTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Loads the edited contract into the fields and views, leg by leg, for every leg that is
     * present. It also restores the save digit, the formula and the favorite flag, then switches
     * on edit mode. Nothing happens unless the contract is marked as a cloud arbitrage contract;
     * in that case the screen stays in new-contract mode.
     */
    private void setValue() {
        if (mChangeContract != null && mChangeContract.isCloudArbitrageContract()) {
            if (mChangeContract.getContractA() != null) {
                mContractDirectA = mChangeContract.getTradeDirectA();
                mContractA = mChangeContract.getContractA();
                mContractNameATv.setText(mContractA.getContractName());
                mIsAddOrderA = mChangeContract.isAddOrderA();
                refreshCheckIcon(mCheckAddOrderAIcon, mIsAddOrderA);
                refreshDirectView(mDirectionATv, mContractDirectA);
                // The stored BigInteger quantity is shown through intValue.
                mHandAEdit.setEditText(String.valueOf(mChangeContract.getQtyA().intValue()));
                // A non-zero exceed count maps back to UI type 6; otherwise getUiPriceType
                // converts the stored price type.
                if (mChangeContract.getExceedPriceCountA() != 0) {
                    mPriceTypeA = 6;
                } else {
                    mPriceTypeA = EsCouldArbitrageUtil.getUiPriceType(mChangeContract.getPriceTypeA());
                }
                mPriceTypeATV.setText(EstarFieldTransformation.priceTypeToStr(EsCloudArbitrageSettingActivity.this,
                        mPriceTypeA));
                mDeleteContractAIcon.setVisibility(View.VISIBLE);
            }

            if (mChangeContract.getContractB() != null) {
                mContractDirectB = mChangeContract.getTradeDirectB();
                mContractB = mChangeContract.getContractB();
                mContractNameBTv.setText(mContractB.getContractName());
                mIsAddOrderB = mChangeContract.isAddOrderB();
                refreshCheckIcon(mCheckAddOrderBIcon, mIsAddOrderB);
                refreshDirectView(mDirectionBTv, mContractDirectB);
                mHandBEdit.setEditText(String.valueOf(mChangeContract.getQtyB().intValue()));
                if (mChangeContract.getExceedPriceCountB() != 0) {
                    mPriceTypeB = 6;
                } else {
                    mPriceTypeB = EsCouldArbitrageUtil.getUiPriceType(mChangeContract.getPriceTypeB());
                }
                mPriceTypeBTV.setText(EstarFieldTransformation.priceTypeToStr(EsCloudArbitrageSettingActivity.this,
                        mPriceTypeB));
                mDeleteContractBIcon.setVisibility(View.VISIBLE);
            }

            if (mChangeContract.getContractC() != null) {
                mContractDirectC = mChangeContract.getTradeDirectC();
                mContractC = mChangeContract.getContractC();
                mContractNameCTv.setText(mContractC.getContractName());
                mIsAddOrderC = mChangeContract.isAddOrderC();
                refreshCheckIcon(mCheckAddOrderCIcon, mIsAddOrderC);
                refreshDirectView(mDirectionCTv, mContractDirectC);
                mHandCEdit.setEditText(String.valueOf(mChangeContract.getQtyC().intValue()));
                if (mChangeContract.getExceedPriceCountC() != 0) {
                    mPriceTypeC = 6;
                } else {
                    mPriceTypeC = EsCouldArbitrageUtil.getUiPriceType(mChangeContract.getPriceTypeC());
                }
                mPriceTypeCTV.setText(EstarFieldTransformation.priceTypeToStr(EsCloudArbitrageSettingActivity.this,
                        mPriceTypeC));
                mDeleteContractCIcon.setVisibility(View.VISIBLE);
            }

            if (mChangeContract.getContractD() != null) {
                mContractDirectD = mChangeContract.getTradeDirectD();
                mContractD = mChangeContract.getContractD();
                mContractNameDTv.setText(mContractD.getContractName());
                mIsAddOrderD = mChangeContract.isAddOrderD();
                refreshCheckIcon(mCheckAddOrderDIcon, mIsAddOrderD);
                refreshDirectView(mDirectionDTv, mContractDirectD);
                mHandDEdit.setEditText(String.valueOf(mChangeContract.getQtyD().intValue()));
                if (mChangeContract.getExceedPriceCountD() != 0) {
                    mPriceTypeD = 6;
                } else {
                    mPriceTypeD = EsCouldArbitrageUtil.getUiPriceType(mChangeContract.getPriceTypeD());
                }
                mPriceTypeDTV.setText(EstarFieldTransformation.priceTypeToStr(EsCloudArbitrageSettingActivity.this,
                        mPriceTypeD));
                mDeleteContractDIcon.setVisibility(View.VISIBLE);
            }

            mSaveDigit = mChangeContract.getSaveDigit();
            mSaveDigitTv.setText(String.valueOf(mSaveDigit));

            // setText passes through the formula TextWatcher, so the loaded formula is normalized
            // the same way as typed input.
            mFormulaEdit.setText(mChangeContract.getFormula());

            // Starting from the current favorite status means confirming without touching the
            // checkbox keeps that status rather than applying the default true.
            mIsAddToChosen = EsFavoriteListData.getInstance().isFavoriteContract(mChangeContractNo);
            refreshCheckIcon(mCheckAddChosenIcon, mIsAddToChosen);

            mIsChangeContract = true;
        }
    }

    /**
     * Reads the chosen cloud contract list, appends the contract if the list does not already
     * contain it, writes the list back, and shows the success toast. The contract is added to
     * favorites only when mIsAddToChosen is set. Confirm calls this for both a new cloud contract
     * and an accepted star contract.
     */
    private void addContractToFavorite(Contract contract) {
        List<Contract> cloudContractList = EsCouldArbitrageUtil.getChooseCloudContract();
        if (!cloudContractList.contains(contract)) {
            cloudContractList.add(contract);
        }
        EsCouldArbitrageUtil.setChooseCloudContract(cloudContractList);
        ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_trade_setting_success);

        if (mIsAddToChosen) {
            EsFavoriteListData.getInstance().addFavoriteContract(contract);
        }
    }

    /**
     * Delivered on the main thread, so views can be updated directly. A search result is applied
     * only when its data equals TAG; its content is looked up as a quote contract, an unresolved
     * number is ignored, and setContract fills the slot recorded in mReceiveContractType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage msg) {
        int action = msg.getAction();
        int sender = msg.getSender();

        // sender 6: contract search page
        if (sender != 6) {
            return;
        }

        switch (action) {
            // action 10: a contract was selected in search
            case 10:
                if (msg.getData().equals(TAG)) {
                    Contract contract = EsDataApi.getQuoteContract(msg.getContent());

                    if (contract == null) {
                        return;
                    }

                    setContract(contract);
                }
                break;
            default:
                break;
        }
    }
}
