/*
 * Shows a full-width quick-trade popup at the bottom of the K-line screen where the user enters a
 * quantity and a price, then places buy, sell or cover orders and cancels working orders for the
 * contract held by the EsKLineData singleton. showAlone and updateBetData feed the contract and
 * quote snapshot into initUI, which loads the account, keyboard settings, default lots, cover and
 * cancel state. The price mode chosen on the price keyboard becomes mSpecialId through
 * setSpecialPrice; setSpecialPriceText turns it into the mBid and mAsk strings, and
 * resetButtonText and setCoverOperation write those onto the buttons. Clicks go through onClick to
 * buyOrSellOperation, which builds an InsertOrder with initOrder and sends it. getPutOrderDirect
 * fills the two working-order lists that deletePutOrder later cancels.
 */
package com.zenbenia.ui.kline;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.trade.EsTradeOrderInsertUtil;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.EsBaseDoubleConfirmDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.dialog.trade.EsCancelOrderDialog;
import com.zenbenia.ui.widget.editview.EsHintEditView;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardView;
import com.zenbenia.ui.widget.keyboard.EsDotKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;
import com.zenbenia.ui.widget.popup.EsKLineAccountSelectInterfaceWindow;
import com.zenbenia.ui.widget.popup.EsTradeChooseAccountPopupWindow;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves as the click listener for every button in its layout, and all the order,
 * cover and cancel state lives in its fields, so each method reads and writes the same mBid, mAsk,
 * mCoverType and order lists.
 */
class EsKLineTradePopUpWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "EsKLineTradePopUpWindow";

    /**
     * Operation codes that onClick passes to buyOrSellOperation to pick the buy, sell or cover
     * branch.
     */
    private static final int BUY_OPERATION_ID = 0;
    private static final int SELL_OPERATION_ID = 1;
    private static final int COVER_OPERATION_ID = 2;

    /**
     * Results of getPutOrderDirect, describing which sides have working orders; setCancelVisible
     * and the single-cancel branch of onClick act on them.
     */
    private static final int NO_PUT_ORDER = 10;
    private static final int SINGLE_LONG_DIRECT_PUT_ORDER = 11;
    private static final int SINGLE_SHORT_DIRECT_PUT_ORDER = 12;
    private static final int DOUBLE_DIRECT_PUT_ORDER = 13;

    /**
     * Values of mCoverType, which setCoverOperation derives from position counts; onClick uses
     * them to choose the cover direction, and resetButtonText uses them to choose the button
     * labels.
     */
    private static final int COVER_TYPE_NULL = 0;
    private static final int COVER_TYPE_SELL = 1;
    private static final int COVER_TYPE_BUY = 2;
    private static final int COVER_TYPE_BOTH = 3;

    /**
     * Set just before a keyboard is dismissed in order to switch to the other one, so that dismiss
     * listener resets the flag instead of hiding the spacer; the touch handler then hides and
     * re-shows the spacer itself.
     */
    private boolean mStashKeyboard = false;
    /**
     * Working orders for the current contract split by direction, appended by getPutOrderDirect;
     * the callers replace them with new lists before each recount, because appending to the old
     * ones would count orders twice.
     */
    private List<OrderData> mDirectBuyList;
    private List<OrderData> mDirectSellList;
    private final Context mContext;

    private View mView;
    private final LinearLayout mOperateLayout;
    private final LinearLayout mMaxLayout;

    private final EsHintEditView mQtyText;
    private final EditText mPriceText;
    private final Button mBuyButton, mSellButton, mCoverButton;
    private final FrameLayout mCoverView;
    private final LinearLayout mCancelLL;
    private final TextView mTvLongCancel, mTvShortCancel;
    private final TextView mSingleCancelButton;
    private final LinearLayout mPlueOneLinearLayout;
    private final EsIconTextView mPlueOneIcon;
    private final TextView mCoverLongButton, mCoverShortButton;
    private final LinearLayout mAccountSelectLL;
    private final EditText mAccountSelectEdit;
    private final View mAccountTopLine;
    private final View mAccountBottomLine;
    private final View mLayoutTopLine;
    private final RelativeLayout mTopLayout;
    /**
     * Spacer view whose height is set to the height of the keyboard being shown; it is made
     * visible with a keyboard and set to GONE when a keyboard closes.
     */
    private View mKeyboardView;
    private final EsIconTextView mAccountSelectIcon;
    private EsIntegerKeyboardWindow mQtyKeyboard;
    private EsDotKeyboardWindow mPriceKeyboard;

    /**
     * Contract last applied by initUI; updateBetData compares the current contract with it to
     * detect a switch, and the cover branch reads positions from it.
     */
    private Contract mContract;
    /**
     * Quote snapshot used for every special price, for price formatting and for the deviation
     * check when an order is placed.
     */
    private QuoteBetData mBetData ;
    /**
     * Price string for sell orders and for closing a long position; in manual price mode it equals
     * mBid.
     */
    private String mAsk;
    /**
     * Price string for buy orders and for closing a short position.
     */
    private String mBid;
    /**
     * True only while the market price mode is active and the contract allows market orders; the
     * buttons then show the market label instead of a number.
     */
    private boolean mShowMarket;

    /**
     * Validity code picked from the price keyboard's command keys; initOrder copies it into the
     * next order and resets it to '4', so a command applies to one order only.
     */
    private char mValidType = '4';
    /**
     * Price mode driving setSpecialPriceText and getDefaultPriceStr; 6 means an offset price whose
     * variant is stored in mExceedSpecialId.
     */
    private int mSpecialId = 4;
    /**
     * Direction of the cover order, 'B' to buy back a short or 'S' to sell out a long, set by
     * onClick just before the cover branch runs.
     */
    private char mDirect;
    private boolean isUp;
    /**
     * Last result of getPutOrderDirect, kept so a tap on the single cancel button knows which side
     * to cancel.
     */
    private int mPutOrderDirect;
    private int mCoverType;
    /**
     * Variant of the offset price mode (16, 17 or 18) used by setSpecialPriceText when mSpecialId
     * is 6.
     */
    private int mExceedSpecialId = 16;

    private EsTradeChooseAccountPopupWindow mAccountWindow;
    /**
     * Account whose positions and working orders are read and whose numbers go into new orders;
     * methods that need it return early while it is null.
     */
    private EsLoginAccountData.LoginAccount mAccount;
    private EsKLineAccountSelectInterfaceWindow mLandAccountWindow;
    /**
     * Plus-one choice, applied to an order only when the contract is an HKEX contract.
     */
    private boolean isPlueOne;
    /**
     * Orientation read once at construction; it fixes which layout is inflated and whether the
     * deviation dialog uses its landscape layout.
     */
    private boolean mIsLand ;

    /**
     * Inflates the landscape or portrait layout, binds all views, routes their clicks to onClick,
     * builds the quantity and price keyboards and links their touch handlers so only one keyboard
     * is open at a time. The popup itself never takes focus and ignores outside touches.
     */
    EsKLineTradePopUpWindow(Context context, View anchorView) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        View view;
        mIsLand = EsKLineData.getInstance().isLand();

        if (mIsLand) {
            view = LayoutInflater.from(context).inflate(R.layout.es_kline_quick_trade_popup_window_land, null);
            mLayoutTopLine = view.findViewById(R.id.es_quick_top_land_split);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.es_kline_quick_trade_popup_window, null);
            mLayoutTopLine = view.findViewById(R.id.es_quick_top_split);
        }
        view.setFocusableInTouchMode(true);
        mCoverView = view.findViewById(R.id.es_kline_cover_long_short_view);
        mCancelLL = view.findViewById(R.id.es_kline_cancel_button);

        mOperateLayout = view.findViewById(R.id.es_quick_trade_operate_layout);
        mMaxLayout = view.findViewById(R.id.es_quick_trade_max_layout);
        // Starts with the opaque background; initUI later switches it to transparent when only one
        // account is logged in.
        setMaxLayoutTransparent(false);

        mQtyText = view.findViewById(R.id.es_fast_trade_qty_tv);
        mPriceText = view.findViewById(R.id.es_fast_trade_price_tv);
        mBuyButton = view.findViewById(R.id.es_kline_buy_button);
        mSellButton = view.findViewById(R.id.es_kline_sell_button);
        mCoverButton = view.findViewById(R.id.es_kline_cover_button);
        mTvLongCancel = view.findViewById(R.id.es_kline_cancel_all_long_button);
        mTvShortCancel = view.findViewById(R.id.es_kline_cancel_all_short_button);
        mSingleCancelButton = view.findViewById(R.id.es_kline_cancel_single_button);
        mPlueOneLinearLayout = view.findViewById(R.id.es_kline_plusOne);
        mPlueOneIcon = view.findViewById(R.id.es_kline_plusOne_icon);

        mAccountSelectLL = view.findViewById(R.id.account_select_ll);
        mAccountSelectEdit = view.findViewById(R.id.account_select_edit);
        mKeyboardView = view.findViewById(R.id.es_kline_flash_keyboard_view);
        mAccountBottomLine = view.findViewById(R.id.account_bottom_line);
        mAccountTopLine = view.findViewById(R.id.account_top_line);
        mTopLayout = view.findViewById(R.id.es_kline_quick_bg_view);
        mAccountSelectIcon = view.findViewById(R.id.account_expend);

        mCoverLongButton = view.findViewById(R.id.es_kline_cover_long_button);
        mCoverShortButton = view.findViewById(R.id.es_kline_cover_short_button);

        mCoverLongButton.setOnClickListener(this);
        mCoverShortButton.setOnClickListener(this);
        mQtyText.setOnClickListener(this);
        mPriceText.setOnClickListener(this);
        mBuyButton.setOnClickListener(this);
        mSellButton.setOnClickListener(this);
        mCoverButton.setOnClickListener(this);
        mSingleCancelButton.setOnClickListener(this);
        mTvLongCancel.setOnClickListener(this);
        mTvShortCancel.setOnClickListener(this);
        mPlueOneLinearLayout.setOnClickListener(this);
        mAccountSelectLL.setOnClickListener(this);
        mAccountSelectEdit.setOnClickListener(this);
        // TYPE_NULL keeps the system soft keyboard from opening for the price field, so only the
        // custom price keyboard edits it.
        mPriceText.setInputType(InputType.TYPE_NULL);

        mQtyKeyboard = new EsIntegerKeyboardWindow(context, mQtyText.getEdit());
        mQtyKeyboard.setOutsideTouchable(false);
        // Unless a keyboard switch is in progress, closing the quantity keyboard also collapses
        // the spacer.
        mQtyKeyboard.setOnDismissListener(() -> {
            if (!mStashKeyboard) {
                mKeyboardView.setVisibility(View.GONE);
            } else {
                mStashKeyboard = false;
            }
        });

        mQtyText.setHintText(context.getString(R.string.es_strategy_input_qty));
        // Reacts only to ACTION_DOWN; a price keyboard that is open is closed first, then the
        // quantity keyboard is shown. Returning false lets the edit field handle the touch
        // normally as well.
        mQtyText.setEditTouch((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (mPriceKeyboard.isShowing()) {
                    // 切换键盘, 将输入状态暂存
                    mStashKeyboard = true;
                    mPriceKeyboard.dismiss();
                    mKeyboardView.setVisibility(View.GONE);
                }

                if (!mQtyKeyboard.isShowing() || (mQtyKeyboard.isShowing() && mPriceKeyboard.isShowing())) {
                    // The spacer is sized before it becomes visible so the layout reserves exactly
                    // the keyboard's height.
                    mKeyboardView.getLayoutParams().height = (int) mQtyKeyboard.getViewHeight();
                    mKeyboardView.setVisibility(View.VISIBLE);
                    mQtyKeyboard.setThemeView();
                    mQtyKeyboard.showWindowOnDialog(anchorView);
                }
            }
            return false;
        });

        mPriceKeyboard = new EsDotKeyboardWindow(context, mPriceText, 'P');
        mPriceKeyboard.setOutsideTouchable(false);
        mPriceKeyboard.setOnDismissListener(() -> {
            if (!mStashKeyboard) {
                mKeyboardView.setVisibility(View.GONE);
            } else {
                mStashKeyboard = false;
            }
        });
        // A special-price key stores the mode through setSpecialPrice, recomputes mBid and mAsk
        // with setPriceText, then replaces the field text with the mode's label.
        mPriceKeyboard.setPriceListener(new EsDotKeyboardView.OnSpecialPriceListener() {
            @Override
            public void onClickSpecialPrice(int id) {
                setSpecialPrice(id);
                setPriceText();
                mPriceText.setText(getDefaultPriceStr());
            }

            @Override
            public void onClickCommand(char command) {
                // Maps the keyboard command character to the validity code sent with the next
                // order: 'O' gives '1', 'A' gives '2', 'G' gives '5', 'S' gives '3', and any other
                // gives '4'.
                if (command == 'O') {
                    mValidType = '1';
                } else if (command == 'A') {
                    mValidType = '2';
                }else if(command == 'G'){
                    mValidType = '5';
                } else if (command == 'S') {
                    mValidType = '3';
                } else {
                    mValidType = '4';
                }
            }
        });
        // For a contract that needs a protected price, choosing the market item only shows a
        // toast.
        mPriceKeyboard.setButtonClickListener(s -> {
            Contract contract = EsKLineData.getInstance().getContract();
            if(contract != null && contract.isNeedProtectPrice()){
                if(s.equals(mContext.getString(R.string.es_util_activity_default_price_type_choosing_item_market_price))){
                    ToastHelper.showOnBlueBg(mContext.getString(R.string.es_kline_flash_go_to_three_key));
                }
            }
        });

        // Mirrors the quantity field's handler: on ACTION_DOWN it closes the quantity keyboard if
        // open, then shows the price keyboard.
        mPriceText.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                if (mQtyKeyboard.isShowing()) {
                    // 切换键盘, 将输入状态暂存
                    mStashKeyboard = true;
                    mQtyKeyboard.dismiss();
                    mKeyboardView.setVisibility(View.GONE);
                }

                if (!mPriceKeyboard.isShowing() || (mQtyKeyboard.isShowing() && mPriceKeyboard.isShowing())) {
                    mKeyboardView.getLayoutParams().height = (int) mPriceKeyboard.getViewHeight();

                    // Reads the contract straight from EsKLineData each time, and disables the
                    // market key for contracts that need a protected price.
                    boolean needProtectPriceContract = EsKLineData.getInstance().getContract().isNeedProtectPrice();
                    if(needProtectPriceContract){
                        mPriceKeyboard.setMarketPriceClickable(false);
                    }else{
                        mPriceKeyboard.setMarketPriceClickable(true);
                    }

                    mKeyboardView.setVisibility(View.VISIBLE);
                    mPriceKeyboard.setThemeView();
                    mPriceKeyboard.showWindowOnDialog(anchorView);
                }
            }
            return false;
        });

        setContentView(view);
        // Not focusable and not closed by outside touches, so the chart and the keyboard windows
        // stay usable while the popup is shown.
        setFocusable(false);
        setOutsideTouchable(false);
        setClippingEnabled(true);
        // setOverlapAnchor exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= 23) {
            setOverlapAnchor(true);
        }

        mPriceText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                int specialPriceId = mPriceKeyboard.getSpecialPriceId();
                if (specialPriceId == -1) {
                    setPriceText();
                }
            }
        });

        initViewColor();
        initAccountPopWindow();

    }

    /**
     * Reapplies skin colours and backgrounds; showAlone calls it on every show so a theme change
     * since the last show takes effect. The top split line is optional, hence the null check.
     */
    private void setThemeView() {
        mOperateLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_main_color));
        mAccountSelectEdit.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mAccountSelectIcon.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mPriceText.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_trade_login_input_bg_selector));
        mPriceText.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mTvLongCancel.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_condition_order));
        mTvLongCancel.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mQtyText.setThemeView();
        mCoverLongButton.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_condition_order));
        mCoverLongButton.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_search_exchange_color));
        mCoverShortButton.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_condition_order));
        mCoverShortButton.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_search_exchange_color));
        mTvShortCancel.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_condition_order));
        mTvShortCancel.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mSingleCancelButton.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_view_with_stroke_red));
        mPlueOneLinearLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_view_with_stroke_2_gray));

        mAccountBottomLine.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mAccountTopLine.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        mKeyboardView.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_edit_color));
        if (mLayoutTopLine != null) {
            mLayoutTopLine.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_frame_edge_line_color));
        }
    }

    /**
     * Sets the outer and top backgrounds to a chart colour when transparent is true and to the
     * dialog colour otherwise; initUI passes true when only one account is logged in.
     */
    private void setMaxLayoutTransparent(boolean transparent) {
        if (mMaxLayout == null) {
            return;
        }

        if (transparent) {
            mMaxLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_kline_min_view_main_end_color));
            if (mTopLayout != null) {
                mTopLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_kline_min_view_main_end_color));
            }
        } else {
            mMaxLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
            if (mTopLayout != null) {
                mTopLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_dialog_color));
            }
        }
    }

    /**
     * Stores the plus-one choice and swaps the check icon; showAlone resets it to checked.
     */
    private void setPlusOneChecked(boolean add) {
        isPlueOne = add;
        if (isPlueOne) {
            mPlueOneIcon.setText(R.string.es_icon_keyboard_check);
        } else {
            mPlueOneIcon.setText(R.string.es_icon_keyboard_uncheck);
        }
    }

    /**
     * The long and short cancel buttons appear only when both sides have working orders, and the
     * single cancel button appears whenever any side has one. INVISIBLE rather than GONE keeps
     * their space in the layout. Stock contracts get buy and sell labels; other contracts get long
     * and short labels.
     */
    private void setCancelVisible(int direct) {
        if(direct == DOUBLE_DIRECT_PUT_ORDER){
            mTvLongCancel.setVisibility(View.VISIBLE);
            mTvShortCancel.setVisibility(View.VISIBLE);
        }else{
            mTvLongCancel.setVisibility(View.INVISIBLE);
            mTvShortCancel.setVisibility(View.INVISIBLE);
        }

        if (direct == NO_PUT_ORDER) {
            mSingleCancelButton.setVisibility(View.INVISIBLE);
        } else if (direct == DOUBLE_DIRECT_PUT_ORDER) {
            mSingleCancelButton.setVisibility(View.VISIBLE);
            Contract contract = EsKLineData.getInstance().getContract();
            if(contract != null && contract.isStock()){
                mTvLongCancel.setText(R.string.es_kline_view_cancel_buy);
                mTvShortCancel.setText(R.string.es_kline_view_cancel_sell);
            }else{
                mTvLongCancel.setText(R.string.es_kline_view_cancel_long);
                mTvShortCancel.setText(R.string.es_kline_view_cancel_short);
            }
        }else{
            mSingleCancelButton.setVisibility(View.VISIBLE);
            Contract contract = EsKLineData.getInstance().getContract();
            if(contract != null && contract.isStock()){
                mTvLongCancel.setText(R.string.es_kline_view_cancel_buy);
                mTvShortCancel.setText(R.string.es_kline_view_cancel_sell);
            }else{
                mTvLongCancel.setText(R.string.es_kline_view_cancel_long);
                mTvShortCancel.setText(R.string.es_kline_view_cancel_short);
            }
        }
    }

    /**
     * Hides the cover button for foreign and stock contracts; otherwise counts long and short
     * positions and picks the cover type and label. For example, 3 long and 0 short gives
     * COVER_TYPE_SELL, with the long title and mAsk (or the market label) on the button.
     */
    private void setCoverOperation() {
        if (mAccount == null) {
            return;
        }
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }
        if (contract.isForeignContract() || contract.isStock()) {
            mCoverButton.setVisibility(View.GONE);
        } else {
            mCoverButton.setVisibility(View.VISIBLE);
            int longPosition;
            int shortPosition;
            // Arbitrage contracts use EsTradeUtil's position totals; isZCEContract contracts add
            // the 'B' and 'T' hedge counts; all other contracts read only the hedge flag chosen in
            // settings (1 gives 'B', anything else 'T').
            if (contract.isArbitrageContract()) {
                longPosition = EsTradeUtil.getArbitrageLongPosition(contract);
                shortPosition = EsTradeUtil.getArbitrageShortPosition(contract);
            } else if (contract.isZCEContract()) {
                longPosition = (EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(),
                                contract, 'B', 'B') + EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(),
                                mAccount.getAddrTypeNo(), contract, 'B', 'T'));
                shortPosition = (EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(),
                                contract, 'S', 'B') + EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(),
                                mAccount.getAddrTypeNo(), contract, 'S', 'T'));
            } else {
                char hedgeFlag;
                int hedgeType = EsSettingApi.getTradeHedgeType();
                if (hedgeType == 1) {
                    hedgeFlag = 'B';
                } else {
                    hedgeFlag = 'T';
                }
                longPosition = EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(),
                        mAccount.getAddrTypeNo(), contract,
                        'B', hedgeFlag);
                shortPosition = EsDataApi.getOrderNum(mAccount.getCompanyNo(), mAccount.getUserNo(),
                        mAccount.getAddrTypeNo(), contract,
                        'S', hedgeFlag);
            }
            String coverPrice;
            String text;
            // With positions on both sides the button opens the long/short chooser, so it shows
            // the lock label in place of a price.
            if (longPosition > 0 && shortPosition > 0) {
                coverPrice = mContext.getResources().getString(R.string.es_trade_view_trade_threekey_lock);
                text = mContext.getResources().getString(R.string.es_trade_view_trade_threekey_cover);
                mCoverType = COVER_TYPE_BOTH;
            } else if (longPosition > 0) {
                if (mShowMarket) {
                    coverPrice = mContext.getString(R.string.es_price_keyboard_market);
                } else {
                    coverPrice = mAsk;
                }

                text = mContext.getResources().getString(R.string.es_trade_view_trade_threekey_long_title);
                mCoverType = COVER_TYPE_SELL;
            } else if (shortPosition > 0) {
                if (mShowMarket) {
                    coverPrice = mContext.getString(R.string.es_price_keyboard_market);
                } else {
                    coverPrice = mBid;
                }
                text = mContext.getResources().getString(R.string.es_trade_view_trade_threekey_short_title);
                mCoverType = COVER_TYPE_BUY;
            } else {
                coverPrice = getCoverPrice();
                text = mContext.getResources().getString(R.string.es_trade_view_trade_threekey_cover);
                mCoverType = COVER_TYPE_NULL;
            }
            // The button text is the title line, then a newline, then the price line.
            text += "\n" + coverPrice;
            mCoverButton.setText(text);
        }
    }

    /**
     * Returns the COVERT label only when the commodity is configured to cover today's position
     * first and the contract is a cover-T contract; otherwise it returns the FOFC label.
     */
    private String getCoverPrice(){
        Contract contract = EsKLineData.getInstance().getContract();
        boolean coverTFirst = EsSettingHelper.isCoverTFirst(contract.getCommodity().getCommodityNo());
        boolean tFirst = contract != null ? contract.isCoverTContract() : false;
        String coverPrice = (coverTFirst && tFirst) ? mContext.getString(R.string.es_trade_view_trade_threekey_COVERT)
                : mContext.getString(R.string.es_trade_view_trade_threekey_FOFC);
        return coverPrice;
    }

    /**
     * The plus-one toggle is shown only for Hong Kong contracts that are not stocks.
     */
    private void setPlusOneOperation() {
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }
        if (contract.isHongKongContract() && !contract.isStock()) {
            mPlueOneLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mPlueOneLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for showing the popup: applies the theme, loads quote data and the contract, and
     * shows at the bottom of the anchor only when the anchor has a window token, since showing
     * against an unattached view fails. It then recounts working orders and turns plus-one on.
     */
    void showAlone(View anchorView) {
        setThemeView();
        mView = anchorView;
        mBetData = EsKLineData.getInstance().getBetData();
        initUI(EsKLineData.getInstance().getContract());
        mCoverView.setVisibility(View.INVISIBLE);
        if (mView.getWindowToken() != null) {
            showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        }
        isUp = false;
        mDirectBuyList = new ArrayList<>();
        mDirectSellList = new ArrayList<>();
        setCancelUi();
        setPlusOneChecked(true);
    }

    /**
     * Recounts working orders into fresh lists and refreshes the cancel buttons.
     */
    private void setCancelUi(){
        // New lists are required because getPutOrderDirect only appends to them.
        mDirectBuyList = new ArrayList<>();
        mDirectSellList = new ArrayList<>();
        mPutOrderDirect = getPutOrderDirect();
        setCancelVisible(mPutOrderDirect);
    }

    /**
     * Does nothing for a null contract. setAccount runs first because the cover and cancel steps
     * need mAccount. A saved price mode of 5 (market) is lowered to 4 for contracts that need a
     * protected price.
     */
    private void initUI(Contract c) {
        if (c != null) {
            setAccount();
            int specialID = EsSettingApi.getTradePriceKeyboardSpecialId(mContext);
            if (specialID == 5 && c.isNeedProtectPrice()) {
                specialID = 4;
            }
            mPriceKeyboard.setViewLandScape(EsKLineData.getInstance().isLand());
            mQtyKeyboard.setViewLandScape(EsKLineData.getInstance().isLand());

            mPriceKeyboard.setContract(c, specialID);

            // The lots tip for the quantity keyboard is based on whatever price text the field
            // currently holds.
            String text = mPriceText.getText().toString();
            showOpenLotsText(EsKLineData.getInstance().getContract(), text);
            mCoverView.setVisibility(View.INVISIBLE);
            setPlusOneOperation();
            setCoverOperation();
            setCancelOperation();

            // Resets the quantity to the commodity's default lot count on every contract load.
            mQtyText.setEditText(String.valueOf(EsSettingApi.getCommodityNumByNo(c.getCommodity().getCommodityNo())));
            // mContract must be set before setPriceText, because resetButtonText returns early
            // while it is null.
            mContract = c;
            setPriceText();

            // The account selector and its divider lines appear only when more than one account is
            // logged in, and the background turns transparent when there is just one.
            boolean isMoreThanOne = EsLoginAccountData.getInstance().getListLoginData().size() > 1;
            mAccountSelectLL.setVisibility(isMoreThanOne ? View.VISIBLE : View.GONE);
            mAccountBottomLine.setVisibility(isMoreThanOne ? View.VISIBLE : View.GONE);
            mAccountTopLine.setVisibility(isMoreThanOne ? View.VISIBLE : View.GONE);
            setMaxLayoutTransparent(!isMoreThanOne);
        }

    }

    /**
     * Takes the current login account; when there is none the field is cleared but the previous
     * mAccount is kept.
     */
    private void setAccount() {
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (loginAccount != null) {
            mAccountSelectEdit.setText(loginAccount.getUserNo());
            mAccount = loginAccount;
        } else {
            mAccountSelectEdit.setText("");
        }
    }

    private void initViewColor() {
        // The buy button takes the rising colour and the sell button the falling colour from the
        // shared colour manager.
        EsUpAndDownColorManager.getInstance().setButtonBackgroundDrawable(mBuyButton, true);
        EsUpAndDownColorManager.getInstance().setButtonBackgroundDrawable(mSellButton, false);
    }

    /**
     * Passes the contract, the hedge flag from settings and a price string to the quantity
     * keyboard's tip. Text containing "-" becomes "0", other non-empty text is converted from
     * fraction form using the commodity's price denominator, and empty text is passed through as
     * it is.
     */
    private void showOpenLotsText(Contract contract, String text) {
        char hedgeFlag;
        int hedgeType = EsSettingApi.getTradeHedgeType();
        if (hedgeType == 1) {
            hedgeFlag = 'B';
        } else {
            hedgeFlag = 'T';
        }
        if (contract != null && !TextUtils.isEmpty(text)) {
            if (text.contains("-")) {
                text = "0";
            } else {
                text = EsDataApi.getDoubleStrFromFractionStr(text, contract.getCommodity().getPriceDeno());
            }
        }
        mQtyKeyboard.setContractTip(contract, hedgeFlag, '2', text);
    }

    @Override
    public void onClick(View v) {
        // Account taps open the selector and background taps are ignored. Buy and sell go straight
        // to buyOrSellOperation, and the cover button acts on mCoverType.
        int id = v.getId();
        if(id == R.id.account_select_ll || id ==R.id.account_select_edit) {
            clickAccount();
        }else if(id == R.id.es_kline_quick_bg_view){
            // 点击背景区域不做处理
        }else if (id == R.id.es_kline_buy_button) {
            buyOrSellOperation(BUY_OPERATION_ID);
        } else if (id == R.id.es_kline_sell_button) {
            buyOrSellOperation(SELL_OPERATION_ID);
        } else if (id == R.id.es_kline_cover_button) {
            if (mCoverType == COVER_TYPE_SELL) {
                mDirect = 'S';
                buyOrSellOperation(COVER_OPERATION_ID);
            } else if (mCoverType == COVER_TYPE_BUY) {
                mDirect = 'B';
                buyOrSellOperation(COVER_OPERATION_ID);
            } else if (mCoverType == COVER_TYPE_BOTH) {
                // With both positions open, the cover button toggles the long/short chooser; while
                // the chooser is shown the cancel buttons are hidden, and closing it restores them
                // through setCancelUi.
                if (mCoverView.getVisibility() == View.GONE || mCoverView.getVisibility() == View.INVISIBLE) {
                    mSingleCancelButton.setVisibility(View.INVISIBLE);
                    mCancelLL.setVisibility(View.INVISIBLE);
                    mCoverView.setVisibility(View.VISIBLE);
                } else {
                    setCancelUi();
                    mCoverView.setVisibility(View.INVISIBLE);
                }
            } else {
                Log.d(TAG, "can not cover, mCoverType = " + mCoverType);
            }
        } else if (id == R.id.es_kline_cover_long_button) {
            // Covering a long position means selling, so the direction is 'S'; the short button
            // below uses 'B'. After either, the chooser closes and the cancel state is recounted.
            mDirect = 'S';
            buyOrSellOperation(COVER_OPERATION_ID);
            mCoverView.setVisibility(View.GONE);
            setCancelOperation();
        } else if (id == R.id.es_kline_cover_short_button) {
            mDirect = 'B';
            buyOrSellOperation(COVER_OPERATION_ID);
            mCoverView.setVisibility(View.GONE);
            setCancelOperation();
        } else {
            // While the chooser is open, any other tap only closes it.
            if (mCoverView.getVisibility() == View.VISIBLE) {
                mCoverView.setVisibility(View.GONE);
            } else {
                if (id == R.id.es_kline_cancel_single_button) {
                    // With one side working, the single button cancels that side at once; with
                    // both sides working, it slides the long/short cancel row in or out.
                    if (mPutOrderDirect == SINGLE_LONG_DIRECT_PUT_ORDER) {
                        deletePutOrder(true, false);
                    } else if (mPutOrderDirect == SINGLE_SHORT_DIRECT_PUT_ORDER) {
                        deletePutOrder(false, true);
                    } else if (mPutOrderDirect == DOUBLE_DIRECT_PUT_ORDER) {
                        if (mCancelLL.getVisibility() == View.VISIBLE) {
                            hideLongAndShortCancel();
                            mCancelLL.setVisibility(View.INVISIBLE);
                        } else {
                            mCancelLL.setVisibility(View.VISIBLE);
                            showLongAndShortCancel();
                        }
                    }
                } else if (id == R.id.es_kline_cancel_all_long_button) {
                    deletePutOrder(true, false);
                } else if (id == R.id.es_kline_cancel_all_short_button) {
                    deletePutOrder(false, true);
                } else if (id == R.id.es_kline_plusOne) {
                    setPlusOneChecked(!isPlueOne);
                } else {
                    // Any other tap hides the single cancel button and the cancel row.
                    mSingleCancelButton.setVisibility(View.INVISIBLE);
                    mCancelLL.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Closes both keyboard windows before the popup itself so neither is left open on its own.
     */
    @Override
    public void dismiss() {
        if (mQtyKeyboard.isShowing()) {
            mQtyKeyboard.dismiss();
        }

        if (mPriceKeyboard.isShowing()) {
            mPriceKeyboard.dismiss();
        }

        super.dismiss();
    }


    /**
     * Appends the account's working orders for the current contract to the direction lists and
     * classifies the result. The contract is resolved again through EsDataApi by contract number,
     * and orders are matched on that number. Example: 2 buy orders and 0 sell orders give
     * SINGLE_LONG_DIRECT_PUT_ORDER. The lists must be non-null before the call.
     */
    private int getPutOrderDirect() {
        if (mAccount == null) {
            return NO_PUT_ORDER;
        }

        List<OrderData> putList = EsDataApi.getPutOrderData(mAccount.getCompanyNo(),
                mAccount.getUserNo(), mAccount.getAddrTypeNo());
        Contract contract = EsDataApi.getTradeContract(EsKLineData.getInstance().getContract().getContractNo());
        if (contract == null) {
            return NO_PUT_ORDER;
        }
        for (OrderData o : putList) {
            if (o.getContractNo().equals(contract.getContractNo())) {
                if (o.getDirect() == 'B') {
                    mDirectBuyList.add(o);
                } else if (o.getDirect() == 'S') {
                    mDirectSellList.add(o);
                }
            }
        }

        if (mDirectBuyList.size() == 0 && mDirectSellList.size() == 0) {
            return NO_PUT_ORDER;
        }
        if (mDirectBuyList.size() == 0) {
            return SINGLE_SHORT_DIRECT_PUT_ORDER;
        }
        if (mDirectSellList.size() == 0) {
            return SINGLE_LONG_DIRECT_PUT_ORDER;
        }

        return DOUBLE_DIRECT_PUT_ORDER;

    }

    void setViewLandscape() {
        EsKLineData.getInstance().isLand();
    }

    /**
     * Replaces the account used by later order, cover and cancel work without refreshing any view.
     */
    public void setLoginAccount(EsLoginAccountData.LoginAccount loginAccount){
        mAccount = loginAccount;
    }

    /**
     * Runs only while the popup is shown. It rebuilds the quote snapshot from the current
     * contract, reloads the whole UI when the contract has changed, and recalculates the cover
     * label. When a special price mode is active, it also recomputes the prices and button text
     * from the new quote.
     */
    void updateBetData() {
        if (!isShowing()) {
            return;
        }

        mBetData = EsKLineData.getInstance().getBetData();

        Contract c = EsKLineData.getInstance().getContract();
        mBetData = new QuoteBetData(c);

        if(!c.equals(mContract)){
            initUI(c);
            updateLots();
        }

        mShowMarket = false;
        setCoverOperation();

        int specialId = mPriceKeyboard.getSpecialPriceId();
        if (specialId != -1) {
            setSpecialPriceText();
            resetButtonText();
        }

    }

    private void updateLots(){
        EsKLineData.getInstance().getContract();
    }

    /**
     * Same recount as setCancelUi but guarded: nothing changes while the quote snapshot, the
     * account or the contract is missing. The old lists are cleared before new ones replace them.
     */
    void setCancelOperation() {
        if (mBetData == null) {
            return;
        }
        if (mAccount == null) {
            return;
        }
        Contract contract = EsKLineData.getInstance().getContract();
        if (contract == null) {
            return;
        }
        if(mDirectBuyList != null){
            mDirectBuyList.clear();
        }
        if(mDirectSellList != null){
            mDirectSellList.clear();
        }
        mDirectBuyList = new ArrayList<>();
        mDirectSellList = new ArrayList<>();
        mPutOrderDirect = getPutOrderDirect();
        setCancelVisible(mPutOrderDirect);
    }

    /**
     * With a typed price, the trimmed text before any "/" becomes both mBid and mAsk, so "123/4"
     * gives "123". In a special mode, the prices are computed from the quote and the field shows
     * the mode's label. Either way the buttons and cover label are refreshed.
     */
    private void setPriceText() {
        mShowMarket = false;
        int specialId = mPriceKeyboard.getSpecialPriceId();
        if (specialId == -1) {
            String priceText = mPriceText.getText().toString().trim();
            if (priceText.contains("/")) {
                priceText = priceText.split("/")[0];
            }
            mAsk = mBid = priceText;
        } else {
            setSpecialPriceText();
            mPriceText.setText(getDefaultPriceStr());
        }
        resetButtonText();
        setCoverOperation();
    }

    /**
     * Fills mBid (buy side) from newPrice and mAsk (sell side) from the local buy, so by the end
     * buy holds the sell-side price. Mode 2 uses the last price for both, 3 uses bid for buy and
     * ask for sell, 4 uses ask for buy and bid for sell, and 7 uses limit up and limit down.
     * Unknown modes return and leave both prices unchanged.
     */
    private void setSpecialPriceText() {
        if (mBetData == null) {
            return;
        }
        double newPrice = mBetData.getLastPrice();
        double buy = mBetData.getBuyPrice();
        double sell = mBetData.getSellPrice();
        double limitUp = mBetData.getLimitUpPrice();
        double limitDown = mBetData.getLimitDownPrice();

        Contract contract = EsKLineData.getInstance().getContract();

        switch (mSpecialId) {
            case 5:
                // Without exchange market orders, safe prices for each direction replace the
                // market price and the switch ends here.
                if (!contract.isMarketPriceAvailable()) {
                    // 交易所不支持市价时，转换为安全价格
                    newPrice = EsSettingHelper.transMarketPriceDouble(mContract, 'B', mBetData);
                    buy = EsSettingHelper.transMarketPriceDouble(mContract, 'S', mBetData);
                    break;
                }
                // With market orders available, execution falls through into case 2 with a last
                // price of 0, so both sides become 0 and the buttons show the market label.
                mShowMarket = true;
                newPrice = 0.0;
                // 市价时买卖价格均置为 0
            case 2:
                buy = newPrice;
                break;
            case 3:
                newPrice = buy;
                buy = sell;
                break;
            case 4:
                newPrice = sell;
                break;
            case 6:
                // The offset is tick size times the commodity's point setting; for example, a tick
                // of 0.2 and 2 points give 0.4. Variant 16 with a last price of 100 gives a buy
                // price of 100.4 and a sell price of 99.6.
                double addNumber = 1;
                if (mBetData != null) {
                    double tickSize = EsKLineData.getInstance().getTickPrice();
                    long basePoint = EsSettingApi.getCommodityPoint(contract.getCommodity().getCommodityNo());
                    addNumber = tickSize * basePoint;
                }
                switch (mExceedSpecialId) {
                    case 16:
                        buy = newPrice - addNumber;
                        newPrice = newPrice + addNumber;
                        break;
                    case 17:
                        newPrice = buy + addNumber;
                        buy = sell - addNumber;
                        break;
                    case 18:
                        buy = buy - addNumber;
                        newPrice = sell + addNumber;
                        break;
                    default:
                        return;
                }
                // A negative sell-side price is raised to 0 unless the contract allows prices
                // below zero.
                if (buy < 0) {
                    if (!contract.isPriceBelowZero()) {
                        // 不允许负价时，若卖价是负数，则赋值为 0
                        buy = 0;
                    }
                }
                break;
            case 7:
                newPrice = limitUp;
                buy = limitDown;
                break;
            default:
                return;
        }

        mBid = mBetData.price2String(newPrice);
        mAsk = mBetData.price2String(buy);
    }

    /**
     * Returns null when the trade state check fails. Otherwise builds a default order for
     * mAccount, which must be non-null, and sets price, quantity, plus-one (HKEX only) and the
     * pending validity code. Stocks always use hedge 'T'; other contracts use the hedge setting.
     */
    private InsertOrder initOrder(String orderPrice, BigInteger orderQty, Contract contract) {
        if (!EsTradeOrderInsertUtil.tradeStateCheck(mContext, contract)) {
            return null;
        }
        String companyNo = mAccount.getCompanyNo();
        String userNo = mAccount.getUserNo();
        String addrTypeNo = mAccount.getAddrTypeNo();
        InsertOrder o = EsTradeOrderInsertUtil.defaultOrder(mContext, companyNo, userNo, addrTypeNo, contract.getContractNo());
        o.setOrderPrice(orderPrice);
        o.setOrderQty(orderQty);
        o.setAddOne(contract.isHKEXContract() && isPlueOne);
        o.setValidType(mValidType);
        mValidType = '4';

        // 设置投机套保标志
        if (contract.isStock()) {
            o.setHedge('T');
        } else {
            o.setHedge(EsSettingApi.getTradeHedgeType() == 1
                    ? 'B' : 'T');
        }
        o.setSourceWay(1022);
        return o;
    }

    /**
     * Reads the quantity, builds the base order and then applies the side. Buy uses mBid and sell
     * uses mAsk, both opening. Cover uses the price and position of mDirect, checks the coverable
     * quantity, and may ask for confirmation before sending. An empty quantity only shows a toast.
     */
    private void buyOrSellOperation(int operationId) {
        Contract contract = EsKLineData.getInstance().getContract();

        String qtyText = mQtyText.getEditText();
        if (qtyText == null || qtyText.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_stop_loss_open_dialog_order_no_qty);
            return;
        }

        BigInteger number = new BigInteger(qtyText);
        InsertOrder o = initOrder(mBid, number, contract);
        if (o == null) {
            return;
        }

        boolean marketOrder = false;
        // A market order type is set only when the mode is 5, the keyboard is in a special mode
        // and the contract allows market orders; every other case sends a limit order.
        if (mSpecialId == 5 && mPriceKeyboard.getSpecialPriceId() != -1
                && contract.isMarketPriceAvailable()) {
            marketOrder = true;
            o.setOrderType('1');
        } else {
            o.setOrderType('2');
        }
        o.setSourceWay(1022);
        int specialPriceId = mPriceKeyboard.getSpecialPriceId();
        // Typed prices are checked as special id 1.
        if (specialPriceId == -1) {
            specialPriceId = 1;
        }
        // -1 is the value that means no deviation warning; market orders are forced to it so they
        // never show the deviation prompt.
        float minPermitSafePrice = -1f;

        final boolean isMarketOrder = marketOrder;

        switch (operationId) {
            case BUY_OPERATION_ID:
                if (!EsTradeOrderInsertUtil.inputCheck(mContext, mBid, number, contract, specialPriceId)) {
                    EsLog.d(TAG, "buy operation is check fail, price = " + mBid + ", qty = " + number + ", contract = " + contract.getContractNo());
                    return;
                }
                o.setOrderPrice(mBid);
                o.setDirect('B');
                o.setOffset('O');

                float deviatePercent = EsTradeOrderInsertUtil.checkDeviatePricePrompt(o, mBetData);
                if (isMarketOrder) {
                    deviatePercent = minPermitSafePrice;
                }
                EsTradeOrderInsertUtil.insertOrderOpen(mContext, o, true, deviatePercent);
                break;
            case SELL_OPERATION_ID:
                if (!EsTradeOrderInsertUtil.inputCheck(mContext, mAsk, number, contract, specialPriceId)) {
                    EsLog.d(TAG, "sell operation is check fail, price = " + mAsk + ", qty = " + number + ", contract = " + contract.getContractNo());
                    return;
                }
                o.setOrderPrice(mAsk);
                o.setDirect('S');
                o.setOffset('O');
                float sellPercent = EsTradeOrderInsertUtil.checkDeviatePricePrompt(o, mBetData);
                if (isMarketOrder) {
                    sellPercent = minPermitSafePrice;
                }
                EsTradeOrderInsertUtil.insertOrderOpen(mContext, o, true, sellPercent);
                break;
            case COVER_OPERATION_ID:
                String orderPrice;
                // 平仓方向对应的持仓方向
                char positionDirect;
                // Buying covers a short position at mBid and selling covers a long position at
                // mAsk, so positionDirect is the opposite of mDirect.
                if (mDirect == 'B') {
                    orderPrice = mBid;
                    positionDirect = 'S';
                } else if (mDirect == 'S') {
                    orderPrice = mAsk;
                    positionDirect = 'B';
                } else {
                    Log.d(TAG, "can not cover, mDirect = " + mDirect);
                    return;
                }

                // 正常价格保存检查
                if (!EsTradeOrderInsertUtil.inputCheck(mContext, orderPrice, number, contract, specialPriceId)) {
                    EsLog.d(TAG, "sell operation is check fail, price = " + orderPrice + ", qty = " + number
                            + ", contract = " + contract.getContractNo());
                    return;
                }
                o.setOrderPrice(orderPrice);
                o.setDirect(mDirect);
                o.setOffset('C');
                char hedgeFlag;
                long volume;
                // The coverable quantity is counted on mContract, adding both hedge flags for
                // isZCEContract contracts and using the configured flag otherwise.
                if (mContract.isZCEContract()) {
                    volume = EsTradeUtil.getValidPosition(mContract, positionDirect, 'T')
                            + EsTradeUtil.getValidPosition(mContract, positionDirect, 'B');
                } else {
                    if (EsSettingApi.getTradeHedgeType() == 1) {
                        hedgeFlag = 'B';
                    } else {
                        hedgeFlag = 'T';
                    }
                    volume = EsTradeUtil.getValidPosition(mContract, positionDirect, hedgeFlag);
                }
                final long positionQty = volume;
                if (positionQty <= 0) {
                    ToastHelper.showOnBlueBg(R.string.es_trade_position_num_is_zero);
                    return;
                }

                float coverPercent = EsTradeOrderInsertUtil.checkDeviatePricePrompt(o, mBetData);
                if (isMarketOrder) {
                    coverPercent = minPermitSafePrice;
                }
                // A limit cover with a deviation first asks for confirmation. Then, if the request
                // is larger than the position (for example 5 against 3), the available-quantity
                // tip with 3 is shown instead of sending directly.
                if (!isMarketOrder && coverPercent != -1f) {
                    //偏离价格提示
                    showCheckDeviatePriceDialog(coverPercent, new EsBaseDoubleConfirmDialog.EsDialogClickListener() {
                        @Override
                        public void onConfirm() {
                            if (positionQty < number.longValue()) {
                                showAvailableTipDialog(o, positionQty);
                            } else {
                                EsTradeOrderInsertUtil.insertOrderCover(mContext, o, false, false);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    if (positionQty < number.longValue()) {
                        showAvailableTipDialog(o, positionQty);
                    } else {
                        EsTradeOrderInsertUtil.insertOrderCover(mContext, o, false, false);
                    }
                }
                break;
        }
    }

    /**
     * Builds and shows the deviation confirmation, with the percent formatted to two decimals and
     * a percent sign; for example, 3.456 shows as "3.46%". The caller's listener decides what
     * happens on confirm.
     */
    private void showCheckDeviatePriceDialog(float costProfitPercent, EsBaseDoubleConfirmDialog.EsDialogClickListener listener) {

        EsCancelOrderDialog dialog = new EsCancelOrderDialog(mContext);
        if(mIsLand){
            dialog.setDialogLandLayout();
        }
        dialog.setThemeView();
        dialog.setTitle(mContext.getString(R.string.es_activity_trade_deviate_title));
        String percentStr = String.format(Locale.getDefault(), "%.2f%%", costProfitPercent);
        dialog.addContent(String.format(mContext.getString(R.string.es_activity_trade_deviate_content), percentStr));
        dialog.setCancel(mContext.getString(R.string.es_activity_trade_deviate_back_button));
        dialog.setConfirm(mContext.getString(R.string.es_activity_trade_deviate_continue_button));
        dialog.setClickListener(listener);
        dialog.show();
    }

    /**
     * Tells the user only availableQty can be covered. Confirm sends the cover with the flags of
     * the direct path; cancel drops the order.
     */
    private void showAvailableTipDialog(final InsertOrder insertOrder, long availableQty) {
        EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
        dialog.setThemeView();
        dialog.setTitle(mContext.getString(R.string.es_nethelper_tips));
        // The available quantity is passed as the format argument of the tip text.
        dialog.addContent(mContext.getString(R.string.es_view_trade_tradition_cover_today_tip, availableQty));
        dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                EsTradeOrderInsertUtil.insertOrderCover(mContext, insertOrder, false, false);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Selects the buy list when isDeleteBuy is set, otherwise the sell list when isDeleteSell is
     * set, otherwise an empty list with an empty message. Cancellation-confirmation setting 1
     * cancels at once; any other value asks first. After cancelling, setCancelUi recounts the
     * orders.
     */
    private void deletePutOrder(boolean isDeleteBuy, boolean isDeleteSell) {
        String msg = "";

        List<OrderData> list = new ArrayList<>();
        if (isDeleteBuy) {
            msg = mContext.getString(R.string.es_trade_click_order_cancel_all_buy_order);
            list = mDirectBuyList;
        } else if (isDeleteSell) {
            msg = mContext.getString(R.string.es_trade_click_order_cancel_all_sell_order);
            list = mDirectSellList;
        }

        int mCancelWay = EsSettingApi.getTradeCancellationConfirmation();
        if(mCancelWay == 1){
            deleteTradeOrder(list);
            setCancelUi();
        }else{
            // The dialog keeps its own reference to the chosen list, so setCancelUi assigning new
            // lists to the fields does not change what is cancelled on confirm.
            final List<OrderData> deleteList = list;
            EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
            dialog.setThemeView();
            dialog.setTitle(mContext.getString(R.string.es_trade_option_dialog_reverse));
            dialog.addContent(msg);
            dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    deleteTradeOrder(deleteList);
                    setCancelUi();
                    EsLog.i("[EsTwoButtonTipDialog deletePutOrder onConfirm !]", "Reverse/Offset/Revoke order operation confirmation");
                }

                @Override
                public void onCancel() {
                    EsLog.i("[EsTwoButtonTipDialog deletePutOrder onCancel !]", "");
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends one cancel request per order, each holding only the identifying fields and a strategy
     * type of '\0'; an empty list sends nothing.
     */
    private void deleteTradeOrder(List<OrderData> list){
        for (OrderData o : list) {
            OrderData deleteData = new OrderData();
            deleteData.setCompanyNo(o.getCompanyNo());
            deleteData.setContractNo(o.getContractNo());
            deleteData.setOrderNo(o.getOrderNo());
            deleteData.setStrategyType('\0');
            deleteData.setUserNo(o.getUserNo());
            deleteData.setAddressNo(o.getAddressNo());
            EsDataApi.deleteTradeOrder(deleteData);
        }
    }

    /**
     * Slides the cancel row in from 1.5 of its width to the right over 200 ms; with fill-after
     * off, the row ends at its normal layout position.
     */
    private void showLongAndShortCancel() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                1.5f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f);
        animation.setDuration(200);
        animation.setFillAfter(false);
        set.addAnimation(animation);
        mCancelLL.startAnimation(set);
    }

    /**
     * Runs the same 200 ms slide in reverse, from the row's own position out to 1.5 widths to the
     * right.
     */
    private void hideLongAndShortCancel() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                1.5f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0.0f);
        animation.setDuration(200);
        animation.setFillAfter(false);
        set.addAnimation(animation);
        mCancelLL.startAnimation(set);
    }

    public boolean isLand() {
        return mIsLand;
    }

    /**
     * Does nothing with one or no logged-in accounts. In landscape it drops the inline account
     * list below the selector and flips the icon to expanded (the list's dismiss listener flips it
     * back); otherwise it shows the chooser window.
     */
    private void clickAccount(){
        if(EsLoginAccountData.getInstance().getListLoginData().size() <= 1){
            return;
        }
        if(isLand() && mLandAccountWindow != null){
            mLandAccountWindow.setThemeView();
            mLandAccountWindow.showWindow(mAccountSelectLL);
            mAccountSelectIcon.setText(R.string.es_icon_expend);
        }else if(mAccountWindow != null) {
            mAccountWindow.setThemeView();
            mAccountWindow.show(null);
        }
    }

    /**
     * Offset variants 16, 17 and 18 are stored as mode 6 with the variant kept separately; for
     * example, 17 gives mSpecialId 6 and mExceedSpecialId 17. Any other id becomes the mode
     * directly.
     */
    private void setSpecialPrice(int specialId) {
        if (isOrderPriceExceed(specialId)) {
            mSpecialId = 6;
            mExceedSpecialId = specialId;
        } else {
            mSpecialId = specialId;
        }
    }

    /**
     * Returns the label written into the price field for the current mode; mode 7 shares the
     * market label, and mode 6 or any unlisted mode gets the over-price label.
     */
    public String getDefaultPriceStr() {
        String priceText;
        switch (mSpecialId) {
            case 3: // 排队价
                priceText = mContext.getString(R.string.es_setting_trade_order_price_queuing);
                break;
            case 2: // 最新价
                priceText = mContext.getString(R.string.es_setting_trade_order_price_latest);
                break;
            case 4: // 对方价
                priceText = mContext.getString(R.string.es_setting_trade_order_price_rival);
                break;
            case 7: // 涨跌停价
            case 5: // 市价
                priceText = mContext.getString(R.string.es_setting_trade_order_price_market);
                break;
            default:
                priceText = mContext.getString(R.string.es_setting_trade_order_price_over);
                break;
        }

        return priceText;
    }

    private void initExceedSpecialId() {
        if (mSpecialId == 6) {
            int exceedSpecialId = EsSettingApi.getTradeExceedBenchmarkPrice();
            mExceedSpecialId = 18;
            if (exceedSpecialId == 2) {
                mExceedSpecialId = 17;
            } else if (exceedSpecialId == 3) {
                mExceedSpecialId = 16;
            }
        }
    }

    private boolean isOrderPriceExceed(int specialId) {
        return specialId == 16
                || specialId == 17
                || specialId == 18;
    }

    /**
     * Both account windows apply a selection the same way: reload mAccount, recount positions and
     * working orders, close the chooser, start cost-price calculation in the background and
     * recompute prices. The landscape list first stores the choice as the current account so
     * setAccount reads it. The context must be an Activity for the cast to succeed.
     */
    private void initAccountPopWindow(){
        mLandAccountWindow = new EsKLineAccountSelectInterfaceWindow(mContext, mAccountSelectEdit);
        mLandAccountWindow.setClickListener(data -> {
            EsLoginAccountData.getInstance().setCurrentAccount(data);
            setAccount();
            mLandAccountWindow.initData();
            setCoverOperation();
            setCancelOperation();
            mCoverView.setVisibility(View.INVISIBLE);
            EsKLineData.getInstance().calculateCostPriceInBackground(mContext.getApplicationContext());
            setPriceText();
        });

        mLandAccountWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                mAccountSelectIcon.setText(R.string.es_icon_collapse);
            }
        });

        mAccountWindow = EsTradeChooseAccountPopupWindow.create(((Activity) mContext))
                .bind();
        mAccountWindow.setCallback(() -> {
            setAccount();
            setCoverOperation();
            setCancelOperation();
            mCoverView.setVisibility(View.INVISIBLE);
            EsKLineData.getInstance().calculateCostPriceInBackground(mContext.getApplicationContext());
            setPriceText();
        });
    }

    /**
     * Closes whichever account window is open, if any.
     */
    public void closeAccountPopWindow(){
        if(mLandAccountWindow != null && mLandAccountWindow.isShowing()){
            mLandAccountWindow.dismiss();
        }
        if(mAccountWindow != null && mAccountWindow.isShowing()){
            mAccountWindow.dismiss();
        }
    }

    /**
     * Writes "price, newline, label" onto the buy and sell buttons and does nothing before a
     * contract is loaded. Foreign contracts get fixed labels. Otherwise the labels follow
     * mCoverType: with only shorts held, buy reads as lock and sell as add-short; with only longs
     * held, the roles swap. For example, mBid "3500" with no position gives "3500" plus the
     * buy-long label.
     */
    private void resetButtonText() {
        if(mContract == null){
            return;
        }

        String buyPrice,sellPrice;
        if(mShowMarket){
            buyPrice = mContext.getString(R.string.es_price_keyboard_market);
            sellPrice = mContext.getString(R.string.es_price_keyboard_market);
        }else{
            buyPrice = mBid;
            sellPrice = mAsk;
        }
        String buyTxt, sellTxt;
        if (mContract.isForeignContract()) {
            buyTxt = mContext.getString(R.string.es_trade_view_trade_threekey_buy_foreign);
            sellTxt = mContext.getString(R.string.es_trade_view_trade_threekey_sell_foreign);
        } else {
            switch (mCoverType) {
                case COVER_TYPE_BUY:
                    buyTxt = mContext.getString(R.string.es_trade_view_trade_threekey_lock);
                    sellTxt = mContext.getString(R.string.es_trade_view_trade_threekey_addshort);
                    break;
                case COVER_TYPE_SELL:
                    buyTxt = mContext.getString(R.string.es_trade_view_trade_threekey_addlong);
                    sellTxt =  mContext.getString(R.string.es_trade_view_trade_threekey_lock);
                    break;
                case COVER_TYPE_BOTH:
                    buyTxt = mContext.getString(R.string.es_trade_view_trade_threekey_addlong);
                    sellTxt =  mContext.getString(R.string.es_trade_view_trade_threekey_addshort);
                    break;
                case COVER_TYPE_NULL:
                default:
                    buyTxt = mContext.getString(R.string.es_trade_view_trade_threekey_buylong);
                    sellTxt = mContext.getString(R.string.es_trade_view_trade_threekey_sellshort);
                    break;
            }

        }

        String buy = buyPrice+ "\n" + buyTxt;
        String sell = sellPrice  + "\n" + sellTxt;
        mBuyButton.setText(buy);
        mSellButton.setText(sell);

    }
}
