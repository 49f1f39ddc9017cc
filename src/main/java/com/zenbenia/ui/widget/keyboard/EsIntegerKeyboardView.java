/*
 * A numeric keypad view edits a bound EditText as a whole number and shows a tip line with order
 * quantities and margin for a trading contract. Digit, sign, step and delete keys route through
 * onClick and the inherited plus/minus/delete callbacks, which read the current text, apply the
 * limit and length rules, write the result back and notify the OnIntegerKeyboardClick listener.
 * The flags set by the exchangeEdit overloads and the limit setters are shared by every handler,
 * and refreshSettings clears them when the keypad moves to another field. Key handlers do nothing
 * until setShowing(true), and the view must be inflated through an EditText constructor or setLand
 * before the theme or tip methods touch its child views.
 */
package com.zenbenia.ui.widget.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.option.EsOpenCount;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListUtil;
import com.zenbenia.ui.utils.EsCalculateUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps a single bound EditText at a time, and all key handling writes straight into that field's
 * text rather than keeping a separate value.
 */
public class EsIntegerKeyboardView extends EsBaseKeyboardView implements View.OnClickListener {

    /**
     * Text restored by the left bottom key and by checkBeforeClose; it is only used while
     * mHasDefault is true.
     */
    private String mDefaultStr = null;
    /**
     * The field being edited; stays null when one of the plain view constructors is used, and
     * onClick then ignores every key.
     */
    private EditText mEditText;
    /**
     * Receives each key's text, plus sign-change events from afterEditJudge.
     */
    private OnIntegerKeyboardClick mListener = null;

    /**
     * Digit keys bound in initView; mKeyPlus and mKeyMinus stay null until inflation, which
     * setOnlyNumbers checks.
     */
    private TextView mKeyOne, mKeyTwo, mKeyThree,
            mKeyFour, mKeyFive, mKeySix,
            mKeySeven, mKeyEight, mKeyNine,
            mKeySmallZero, mKeyPlus, mKeyMinus;

    // indicate if the edittext has a default value when you are out of focus
    private boolean mHasDefault = false;

    // indicate if -/+ tag is enabled, when there is two-choice condition
    private boolean mHasNegative = false;

    /**
     * While true, the next digit replaces the whole field text instead of being appended, then the
     * flag drops to false; refreshSettings re-arms it.
     */
    private boolean mShouldCover = true;

    // indicate if delete button there is a default Number
    private boolean mHasDeleteDefault = false;
    /**
     * Value written into the field when a delete leaves it empty, used only while
     * mHasDeleteDefault is true.
     */
    private int mDeleteDefault = 0;

    // indiacte if there is a upper limit
    private boolean mHasUpperLimit = false;
    /**
     * Stored as long while the lower limit is an int, so upper bounds beyond the int range can be
     * kept.
     */
    private long mUpperLimitNum = 0;

    // indiacte if there is a lower limit
    private boolean mHasLowerLimit = false;
    /**
     * Lower bound checked by minusOneClick, the digit handler, checkUpperAndLower and
     * checkBeforeClose when mHasLowerLimit is set.
     */
    private int mLowerLimitNum = 0;

    /**
     * Gate for checkBeforeClose; without it the close-time range check returns immediately.
     */
    private boolean mHasCloseCheck = false;

    /**
     * Gate for checkUpperAndLower: only when true are out-of-range values clamped to the limit
     * while typing or toggling the sign.
     */
    private boolean mLimitInputRange = false;

    /**
     * Every key handler returns at once while this is false, so taps on a hidden keypad leave the
     * field unchanged.
     */
    private boolean isShowing = false;

    /**
     * Chooses the landscape or portrait layout in initView and getViewHeight; setLand rebuilds the
     * views when it changes.
     */
    private boolean isLand = false;

    /**
     * When true, digit keys append directly, skipping the listener, the cover rule, the limits and
     * the length cap.
     */
    private boolean mOnlyNumbers;

    /**
     * Appending stops once the text holds 12 characters, which keeps Long.parseLong within range.
     */
    private final int MAX_STRING_SIZE = 12;

    /**
     * set the step number when + or - button is selected
     */
    private float mStepNum = 1;


    /**
     * Creates the view without inflating a layout or binding a field; initView runs only in the
     * EditText constructors and setLand.
     */
    public EsIntegerKeyboardView(Context context) {
        super(context);
    }

    public EsIntegerKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EsIntegerKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EsIntegerKeyboardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Binds the field and inflates a layout showing the single zero key, since there is neither a
     * default nor a sign toggle.
     */
    public EsIntegerKeyboardView(Context context, EditText openVolume) {
        super(context);
        mEditText = openVolume;
        initView(false, false);

    }

    /**
     * The hasNegative flag is stored before initView, and initView is always passed true here, so
     * the portrait layout shows the twin row even when hasNegative is false; the left key then
     * reads "+/-".
     */
    public EsIntegerKeyboardView(Context context, EditText openVolume, boolean hasNegative) {
        super(context);
        mEditText = openVolume;
        mHasNegative = hasNegative;
        initView(false, true);

    }

    /**
     * Marks a default and inflates with the left key showing the default tip, so one tap restores
     * defaultPrice.
     */
    public EsIntegerKeyboardView(Context context, EditText openVolume, String defaultPrice) {
        super(context);
        mEditText = openVolume;
        mDefaultStr = defaultPrice;
        mHasDefault = true;
        initView(true, false);

    }

    /**
     * If the keys are not inflated yet only the flag is stored; otherwise the plus and minus keys
     * are hidden in numbers-only mode.
     */
    public void setOnlyNumbers(boolean onlyNumbers) {
        mOnlyNumbers = onlyNumbers;
        if (mKeyPlus == null || mKeyMinus == null) {
            return;
        }
        mKeyPlus.setVisibility(mOnlyNumbers ? GONE : VISIBLE);
        mKeyMinus.setVisibility(mOnlyNumbers ? GONE : VISIBLE);
    }

    /**
     * Clears the previous field's flags before binding the new one; the portrait layout goes back
     * to the single zero key.
     */
    public void exchangeEdit(EditText newEdit) {
        refreshSettings();
        mEditText = newEdit;
        mEditText.setCursorVisible(false);
        setLayout(false, false);
    }

    /**
     * refreshSettings runs before the default is stored because it clears mDefaultStr and
     * mHasDefault; reversing the order would lose the default.
     */
    public void exchangeEdit(EditText newEdit, String defaultStr) {
        mEditText = newEdit;
        refreshSettings();
        mDefaultStr = defaultStr;
        mHasDefault = true;
        mEditText.setCursorVisible(false);
        setLayout(true, false);
    }

    /**
     * The sign flag is assigned after refreshSettings for the same reason, and setLayout then
     * shows the "+/-" key when it is true.
     */
    public void exchangeEdit(EditText newEdit, boolean hasNegative) {
        mEditText = newEdit;
        mEditText.setCursorVisible(false);
        refreshSettings();
        mHasNegative = hasNegative;
        setLayout(false, mHasNegative);
    }

    /**
     * Builds the tip for one order side: it picks an action label from offsetFlag, reads the
     * matching position or open quantity, and shows it with the margin from EsCalculateUtil; the
     * tip is cleared when the margin is zero or no account is logged in for a closing or reverse
     * case.
     */
    public void refreshContractText(Contract contract, char hedgeFlag, char speculationFlag,
                                    char offsetFlag, char side, String price,
                                    boolean hasNegative,boolean isPastPosition) {

        // An arbitrage contract is replaced by the quote contract looked up by its number, and
        // that lookup may yield null, which the next check handles.
        if (contract != null && contract.isArbitrageContract()) {
            contract = EsDataApi.getQuoteContract(contract.getContractNo());
        }

        if (contract == null) {
            return;
        }

        // The margin is always taken from this first calculation at the requested side's price,
        // even when the open branch below recalculates counts.
        double formatPrice = formatPriceByContract(contract, price, side);
        EsOpenCount openCount = EsCalculateUtil.getOpenQty(contract, formatPrice, formatPrice, hedgeFlag, speculationFlag);
        // Foreign contracts are always treated as opening orders: 'O' matches no case and falls
        // through to default.
        if (contract.isForeignContract()) {
            offsetFlag = 'O';
        }

        String qtyTextFormat = getContext().getString(R.string.es_normal_integer_keyboard_qty_text);
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        String action;
        String qty = "0";
        // 'C' covers a position, 'T' uses today's quantity, '\0' reverses, and any other flag
        // counts as an open order.
        switch (offsetFlag) {
            case 'C': {
                if (loginAccount == null) {
                    mTipText.setText("");
                    return;
                }
                // Closing acts on the opposite side's position: a buy order ('B') looks up the
                // sell position, and any other side looks up the buy position.
                int posSide = 'B';
                if (side == 'B') {
                    posSide = 'S';
                }
                action = isPastPosition? getContext().getString(R.string.es_trade_methods_offset_cover_past) :
                        getContext().getString(R.string.es_strategy_input_view_cover);
                PositionData pos = EsDataApi.getContractPositionData(loginAccount.getCompanyNo(),
                        loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), contract, (char) posSide, hedgeFlag);

                // With isPastPosition the previous-session quantity is shown instead of the
                // current position quantity; with no position found qty stays "0".
                if (isPastPosition) {
                    if (pos != null) {
                        qty = pos.getPrePositionQty().toString();
                    }
                } else {
                    if (pos != null) {
                        qty = pos.getPositionQty().toString();
                    }
                }
                break;
            }
            case 'T': {
                if (loginAccount == null) {
                    mTipText.setText("");
                    return;
                }
                int posSide = 'B';
                if (side == 'B') {
                    posSide = 'S';
                }
                action = getContext().getString(R.string.es_trade_methods_offset_covert);

                PositionData pos = EsDataApi.getContractPositionData(loginAccount.getCompanyNo(),
                        loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), contract, (char) posSide, hedgeFlag);
                // Today's quantity comes from EsTradePanelListUtil.getTodayQty, so its null
                // handling for pos belongs to that helper.
                qty = EsTradePanelListUtil.getTodayQty(pos);
                break;
            }
            case '\0': {
                if (loginAccount == null) {
                    mTipText.setText("");
                    return;
                }
                action = getContext().getString(R.string.es_trade_item_trade_position_button_reverse);
                int posSide = 'B';
                if (side == 'B') {
                    posSide = 'S';
                }
                PositionData pos = EsDataApi.getContractPositionData(loginAccount.getCompanyNo(),
                        loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), contract, (char) posSide, hedgeFlag);

                if (pos != null) {
                    qty = pos.getPositionQty().toString();
                }
                break;
            }
            default:
                action = getContext().getString(R.string.es_strategy_input_view_open);
                // Open orders recalculate at the side-specific price: a buy shows the buy count
                // and any other side shows the sell count.
                if (side == 'B') {
                    formatPrice = formatPriceByContract(contract, price, 'B');
                    EsOpenCount derivative = EsCalculateUtil.getOpenQty(contract, formatPrice, formatPrice, hedgeFlag, speculationFlag);
                    qty = String.valueOf(derivative.getBuyCount());
                } else {
                    formatPrice = formatPriceByContract(contract, price, 'S');
                    EsOpenCount derivative = EsCalculateUtil.getOpenQty(contract, formatPrice, formatPrice, hedgeFlag, speculationFlag);
                    qty = String.valueOf(derivative.getSellCount());
                }
                break;
        }
        // A zero margin means there is nothing to report, so the tip is cleared instead.
        if (openCount.getDeposit(contract) != 0) {

            // With hasNegative the shown quantity is raised to at least 1, so "0" appears as "1";
            // qty must then parse as an int.
            if (hasNegative) {
                qty = String.valueOf(Math.max(1,Integer.parseInt(qty)));
            }
            // The margin is shown with one decimal and a dot separator, e.g. 1234.56 becomes
            // "1234.6".
            mTipText.setText(Html.fromHtml(String.format(qtyTextFormat, action, qty,
                    String.format(Locale.CHINA, "%.1f", openCount.getDeposit(contract)))));
            EsSkinEngine.getInstance().setTextColor(mTipText, R.color.es_theme_color_text_main_color);
        } else {
            mTipText.setText("");
        }
    }

    /**
     * Tip for a two-sided order: it shows the buy count at the buy-side price, the sell count at
     * the sell-side price, and the larger of the two margins.
     */
    public void refreshContractText(Contract contract, char hedgeFlag, char speculationFlag, String price) {
        if (contract != null && contract.isArbitrageContract()) {
            contract = EsDataApi.getQuoteContract(contract.getContractNo());
        }

        if (contract == null) {
            return;
        }
        double formatPrice = formatPriceByContract(contract, price, 'B');
        EsOpenCount openCount = EsCalculateUtil.getOpenQty(contract,
                formatPrice, formatPrice, hedgeFlag, speculationFlag);
        // If either side has no buy count, no sell count and zero margin, the tip is cleared and
        // nothing is shown.
        if (openCount.getSellCount() <= 0 && openCount.getBuyCount() <= 0
                && openCount.getDeposit(contract) == 0) {
            mTipText.setText("");
            return;
        }

        formatPrice = formatPriceByContract(contract, price, 'S');
        EsOpenCount sellOpenCount = EsCalculateUtil.getOpenQty(contract, formatPrice,
                formatPrice, hedgeFlag, speculationFlag);
        if (sellOpenCount.getSellCount() <= 0 && sellOpenCount.getBuyCount() <= 0
                && sellOpenCount.getDeposit(contract) == 0) {
            mTipText.setText("");
            return;
        }
        String txtFormat = getContext().getString(R.string.es_normal_dot_keyboard_tip);

        // For example, margins of 480.0 and 512.34 show as "512.3".
        double max = Math.max(openCount.getDeposit(contract), sellOpenCount.getDeposit(contract));

        mTipText.setText(Html.fromHtml(String.format(txtFormat, String.valueOf(openCount.getBuyCount()),
                String.valueOf(sellOpenCount.getSellCount()), String.format(Locale.CHINA, "%.1f", max))));
        EsSkinEngine.getInstance().setTextColor(mTipText, R.color.es_theme_color_text_main_color);
    }


    /**
     * Turns the price field's text into a number: numeric text is parsed, and a recognised price
     * label maps to a quote price for the given side; anything else yields the last price.
     */
    public double formatPriceByContract(Contract contract, String price, char side) {
        QuoteBetData quote = new QuoteBetData(contract);
        double formatPrice = quote.getLastPrice();
        // Without a context the labels cannot be read, so the last price is returned unparsed.
        if (getContext() == null) {
            return formatPrice;
        }
        try {
            formatPrice = Double.parseDouble(price);
        } catch (NumberFormatException e) {

            // Text containing "+" is treated as a label and gets the last price, without being
            // compared to the label strings.
            if (price.contains("+")) {
                return formatPrice;
            }

            // Counter label: a buy uses the quote's sell price and a sell uses the buy price.
            if (price.equals(getContext().getString(R.string.es_price_keyboard_counter))) {
                if (side == 'B') {
                    formatPrice = quote.getSellPrice();
                } else {
                    formatPrice = quote.getBuyPrice();
                }
            }
            // Queue label: each side uses its own side's price, a buy taking the buy price and a
            // sell the sell price.
            if (price.equals(getContext().getString(R.string.es_price_keyboard_queue))) {
                if (side == 'B') {
                    formatPrice = quote.getBuyPrice();
                } else {
                    formatPrice = quote.getSellPrice();
                }
            }

            // Exceed label: a base price is picked by the benchmark setting and moved by the
            // commodity's configured point count times the tick size.
            if (price.equals(getContext().getString(R.string.es_price_keyboard_exceed))) {
                // Without a commodity the point count cannot be looked up, so the last price is
                // kept.
                if (contract.getCommodity() == null) {
                    return formatPrice;
                }

                // Setting 1 takes the opposite side's price, 2 the same side's, 3 the last price;
                // any other value leaves the base at 0.
                int priceNum = EsSettingApi.getTradeExceedBenchmarkPrice();
                double basePrice = 0;
                if (priceNum == 2) {
                    if (side == 'B') {
                        basePrice = quote.getBuyPrice();
                    } else {
                        basePrice = quote.getSellPrice();
                    }
                } else if (priceNum == 3) {

                    basePrice = quote.getLastPrice();
                } else if (priceNum == 1) {
                    if (side == 'B') {
                        basePrice = quote.getSellPrice();
                    } else {
                        basePrice = quote.getBuyPrice();
                    }
                }

                long ticket = EsSettingApi.getCommodityPoint(contract.getCommodity().getCommodityNo());
                // A buy adds the offset and a sell subtracts it: a base of 100.0 with 2 points and
                // a 0.5 tick gives 101.0 for a buy and 99.0 for a sell.
                if (side == 'B') {
                    formatPrice = basePrice + ticket * quote.getTickPrice();
                } else {
                    formatPrice = basePrice - ticket * quote.getTickPrice();
                }
            }
        }

        return formatPrice;
    }

    /**
     * Resets the per-field flags; the stored limit numbers stay but are ignored once their flags
     * are false, and mOnlyNumbers, mStepNum, the listener and the showing state are left
     * unchanged.
     */
    private void refreshSettings() {
        mDefaultStr = null;
        mHasDefault = false;
        mHasNegative = false;
        mShouldCover = true;

        mHasDeleteDefault = false;
        mDeleteDefault = 0;

        mHasUpperLimit = false;
        mHasLowerLimit = false;
        mHasCloseCheck = false;
        mLimitInputRange = false;
    }

    public void setShouldCover(boolean shouldCover) {
        mShouldCover = shouldCover;
    }

    public void setIntegerKeyboardClick(OnIntegerKeyboardClick listener) {
        mListener = listener;
    }

    // set tip text with range of this edittext
    public void setNumberRangeText(int start, int end) {
        // A reversed range is logged and ignored, leaving the limits and tip unchanged.
        if (start > end) {
            EsLog.d("EsIntegerKeyboardView","setNumberRangeText startNum is larger than endNum");
            return;
        }
        setLowerLimitNumber(start);
        setUpperLimitNumber(end);

        String tipText = getResources().getString(R.string.es_integer_keyboard_tip_range, start, end);
        mTipText.setText(tipText);
    }

    // set tip text and there is lower limit of this number
    public void setGreaterOrEqualText(int start) {
        // Sets only the lower bound, and the tip is shown even if setLowerLimitNumber rejects the
        // value.
        String tipText = getResources().getString(R.string.es_integer_keyboard_tip_greater_than_or_equal_to, start);
        setLowerLimitNumber(start);
        mTipText.setText(tipText);
    }

    /**
     * Rejected, with only a log entry, when below an existing lower limit; equal to it is allowed.
     */
    public void setUpperLimitNumber(long num) {
        if (mHasLowerLimit && num < mLowerLimitNum) {
            EsLog.d("EsIntegerKeyboardView","setUpperLimitNumber num is smaller than lower limit Number ");
            return;
        }
        mHasUpperLimit = true;
        mUpperLimitNum = num;
    }

    /**
     * Rejected when above an existing upper limit, so callers changing both bounds must order
     * their calls to avoid a crossing.
     */
    public void setLowerLimitNumber(int num) {
        if (mHasUpperLimit && num > mUpperLimitNum) {
            EsLog.d("EsIntegerKeyboardView","setUpperLimitNumber num is larger than upper limit Number ");
            return;
        }
        mHasLowerLimit = true;
        mLowerLimitNum = num;
    }

    public void setHasCloseCheck(boolean isCheck) {
        mHasCloseCheck = isCheck;
    }

    public void setLimitInputRange(boolean limitInputRange) {
        mLimitInputRange = limitInputRange;
    }

    //keyboard关闭前,判断edittext中的值是否符合范围
    public void checkBeforeClose() {
        // Both a close check and a default are required, since an out-of-range value is reset to
        // mDefaultStr.
        if (!mHasCloseCheck) {
            return;
        }
        if (!mHasDefault) {
            EsLog.d("EsIntegerKeyboardView","checkBeforeClose has no default Num");
            return;
        }
        String currentNumber = mEditText.getText().toString();
        // Non-numeric text, including an empty field or a lone "-", is left as it is.
        if (isNumber(currentNumber)) {
            long num = Long.parseLong(currentNumber);
            // For example, with limits 1..100 and text "150", the field is reset to the default
            // and a range toast is shown.
            if ((mHasUpperLimit && num > mUpperLimitNum)
            || (mHasLowerLimit && num < mLowerLimitNum)) {
                mEditText.setText(mDefaultStr);
                // A toast is shown only when both limits exist or only the lower one does; an
                // upper-only violation resets the text silently.
                if (mHasUpperLimit && mHasLowerLimit) {
                    String tip = getResources().getString(R.string.es_integer_keyboard_range_toast, mLowerLimitNum, mUpperLimitNum);
                    ToastHelper.showLongOnBlueBg(tip);

                }
                if(!mHasUpperLimit && mHasLowerLimit) {
                    String tip = getResources().getString(R.string.es_integer_keyboard_tip_greater_than_or_equal_to, mLowerLimitNum);
                    ToastHelper.showLongOnBlueBg(tip);
                }
            }

        }

    }

    public void setTipText(String text) {
        mTipText.setText(text);
    }

    public String getTipText() {
        return mTipText.getText().toString();
    }

    /**
     * Unlike the String overload, this one also resets the tip to the main text colour, undoing
     * the yellow set in initView.
     */
    public void setTipText(Spanned text) {
        EsSkinEngine.getInstance().setTextColor(mTipText, R.color.es_theme_color_text_main_color);
        mTipText.setText(text);
    }

    public boolean isLand() {
        return isLand;
    }

    /**
     * Changing orientation discards all child views and inflates the other layout with the current
     * default and sign flags, so a field must already be bound.
     */
    public void setLand(boolean land) {
        isLand = land;

        this.removeAllViews();
        initView(mHasDefault, mHasNegative);
    }

    /**
     * After this, a delete that empties the field writes defaultNumber back, e.g. deleting the "7"
     * in "7" with default 1 leaves "1".
     */
    public void setDeleteDefaultNumber(int defaultNumber) {
        mHasDeleteDefault = true;
        mDeleteDefault = defaultNumber;
    }

    public float getViewHeight() {
        if (isLand) {
            return EsCareEngine.getInstance().getDimenSize(R.dimen.x280);
        } else {
            return EsCareEngine.getInstance().getDimenSize(R.dimen.x680);
        }
    }

    public void setNoDeleteDefaultNumber() {
        mHasDeleteDefault = false;
    }

    /**
     * Reapplies skin colours and backgrounds to already-inflated views; the delete and done keys
     * are looked up directly, so the layout must be present.
     */
    public void setThemeView() {
        // Landscape only has its range and done panels; the portrait main layout, range layout,
        // zero key and left key are themed in the other branches.
        if (isLand) {
            if (mLandRangeLayout != null) {
                EsSkinEngine.getInstance().setBackgroundDrawable(mLandRangeLayout, R.drawable.es_keyboard_textview_bg_drawable);
            }

            if (mLandDoneLayout != null) {
                EsSkinEngine.getInstance().setBackgroundDrawable(mLandDoneLayout, R.drawable.es_keyboard_textview_bg_drawable);
            }

            if (findViewById(R.id.es_integer_keyboard_number_land_layout) != null) {
                EsSkinEngine.getInstance().setBackgroundColor(findViewById(R.id.es_integer_keyboard_number_land_layout), R.color.es_theme_color_bg_main_color);
            }
            if (findViewById(R.id.es_integer_range_land_layout) != null) {
                EsSkinEngine.getInstance().setBackgroundColor(findViewById(R.id.es_integer_range_land_layout), R.color.es_theme_color_bg_main_color);
            }
        } else {
            if (mMainLayout != null) {
                EsSkinEngine.getInstance().setBackgroundColor(mMainLayout, R.color.es_theme_color_bg_main_color);
            }
        }
        EsSkinEngine.getInstance().setTextColor(mKeyOne, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeyOne, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeyTwo, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeyTwo, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeyThree, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeyThree, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeyFour, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeyFour, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeyFive, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeyFive, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeySix, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeySix, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeySeven, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeySeven, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeyEight, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeyEight, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeyNine, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeyNine, R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mKeySmallZero, R.color.es_keyboard_text_color_selector);
        EsSkinEngine.getInstance().setBackgroundDrawable(mKeySmallZero, R.drawable.es_keyboard_textview_bg_selector);

        EsIconTextView deleteView = (EsIconTextView) findViewById(R.id.es_keyboard_delete);
        deleteView.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));

        if (mKeyPlus != null) {
            mKeyPlus.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
            mKeyPlus.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));
        }
        if (mKeyMinus != null) {
            mKeyMinus.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
            mKeyMinus.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));
        }
        EsIconTextView done = (EsIconTextView) findViewById(R.id.es_integer_keyboard_done);
        done.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));

        if (!isLand) {
            findViewById(R.id.es_integer_range_layout).setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_drawable));
            mSingleZeroText.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_keyboard_text_color_selector));
            mSingleZeroText.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));
            mLeftText.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));

        }

    }

    private RelativeLayout mLandRangeLayout, mLandDoneLayout;
    private ConstraintLayout mMainLayout;
    private TextView mTipText;
    private TextView mSingleZeroText, mLeftText;
    private LinearLayout mTwinsLayout;
    /**
     * Inflates the orientation's layout into this view, binds every key to this click listener or
     * the inherited key helpers, sizes the portrait rows, then applies the left-key mode.
     */
    private void initView(boolean hasDefault, boolean hasNegative) {
        // Reads mEditText at once, so the field must be bound before inflation.
        mEditText.setCursorVisible(false);
        View rootView = null;
        if (isLand) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.es_integer_keyboard_main_land_layout,
                    this);
            mLandRangeLayout = (RelativeLayout) rootView.findViewById(R.id.es_integer_range_text_layout);
            mLandDoneLayout = (RelativeLayout) rootView.findViewById(R.id.es_integer_range_done_layout);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.es_integer_keyboard_main_layout,
                    this);
            mMainLayout = (ConstraintLayout) rootView.findViewById(R.id.es_integer_keyboard_main_layout);
        }

        mKeyOne = (TextView) rootView.findViewById(R.id.es_keyboard_one);
        mKeyOne.setOnClickListener(this);

        mKeyTwo = (TextView) rootView.findViewById(R.id.es_keyboard_two);
        mKeyTwo.setOnClickListener(this);

        mKeyThree = (TextView) rootView.findViewById(R.id.es_keyboard_three);
        mKeyThree.setOnClickListener(this);

        mKeyFour = (TextView) rootView.findViewById(R.id.es_keyboard_four);
        mKeyFour.setOnClickListener(this);

        mKeyFive = (TextView) rootView.findViewById(R.id.es_keyboard_five);
        mKeyFive.setOnClickListener(this);

        mKeySix = (TextView) rootView.findViewById(R.id.es_keyboard_six);
        mKeySix.setOnClickListener(this);

        mKeySeven = (TextView) rootView.findViewById(R.id.es_keyboard_seven);
        mKeySeven.setOnClickListener(this);

        mKeyEight = (TextView) rootView.findViewById(R.id.es_keyboard_eight);
        mKeyEight.setOnClickListener(this);

        mKeyNine = (TextView) rootView.findViewById(R.id.es_keyboard_nine);
        mKeyNine.setOnClickListener(this);

        mKeySmallZero = (TextView) rootView.findViewById(R.id.es_keyboard_small_zero);
        mKeySmallZero.setOnClickListener(this);
        // Applies the group text size to all views under the root after the digit keys are bound.
        EsCareEngine.getInstance().setGroupText(rootView, R.dimen.x44);

        EsIconTextView deleteView = (EsIconTextView) rootView.findViewById(R.id.es_keyboard_delete);
        deleteView.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));
        // Delete, plus and minus are handed to the inherited init helpers rather than to this
        // onClick.
        initDeleteClick(deleteView);

        mKeyPlus = (TextView) rootView.findViewById(R.id.es_keyboard_plus);
        mKeyPlus.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mKeyPlus.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));
        initPlusClick(mKeyPlus);

        mKeyMinus = (TextView) rootView.findViewById(R.id.es_keyboard_minus);
        mKeyMinus.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mKeyMinus.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));
        initMinusClick(mKeyMinus);

        rootView.findViewById(R.id.es_integer_keyboard_done).setOnClickListener(this);
        EsIconTextView done = (EsIconTextView) rootView.findViewById(R.id.es_integer_keyboard_done);
        done.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mTipText = (TextView) rootView.findViewById(R.id.es_integer_tip_text);
        // The tip starts yellow; the refresh and Spanned tip methods switch it to the main text
        // colour.
        mTipText.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_bg_main_yellow));

        // Only the portrait layout has the range row, the single zero key and the left bottom key;
        // in landscape these fields stay null.
        if (!isLand) {
            rootView.findViewById(R.id.es_integer_range_layout).setBackground(
                    EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_drawable));
            int rangeLayoutHeight = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x120);

            rootView.findViewById(R.id.es_integer_range_layout).getLayoutParams().height = rangeLayoutHeight;

            int keyboardLayoutHeight = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x240);
            rootView.findViewById(R.id.es_keyboard_middle_layout).getLayoutParams().height = keyboardLayoutHeight;
            rootView.findViewById(R.id.es_keyboard_bottom_layout).getLayoutParams().height = keyboardLayoutHeight;

            mSingleZeroText = (TextView) rootView.findViewById(R.id.es_keyboard_zero);
            // The zero key goes through the generic TextView branch of onClick, which uses its
            // text "0".
            mSingleZeroText.setOnClickListener(this);
            mSingleZeroText.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_keyboard_text_color_selector));
            mSingleZeroText.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));

            mTwinsLayout = (LinearLayout) rootView.findViewById(R.id.es_keyboard_left_bottom_layout);

            mLeftText = (TextView) rootView.findViewById(R.id.es_keyboard_bottom_text);
            // Taps on the left key reach the es_keyboard_bottom_text branch of onClick, which
            // restores the default or flips the sign.
            mLeftText.setOnClickListener(this);
            mLeftText.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_keyboard_textview_bg_selector));

        }
        setLayout(hasDefault, hasNegative);
    }

    // show differnt left button when there is default text/ negative
    private void setLayout(boolean hasDefault, boolean hasNegative) {
        // Landscape has no twin row, so the left-key mode only applies in portrait.
        if (isLand) {
            return;
        }

        // With neither a default nor a sign toggle, a full-width zero key is shown; otherwise the
        // twin row pairs a left key with zero.
        if (!hasDefault && !hasNegative) {
            mSingleZeroText.setVisibility(View.VISIBLE);
            mTwinsLayout.setVisibility(View.GONE);
        } else {
            mSingleZeroText.setVisibility(View.GONE);
            mTwinsLayout.setVisibility(View.VISIBLE);

            if (hasDefault) {
                String tipText = getResources().getString(R.string.es_integer_keyboard_default_tip);
                mLeftText.setText(tipText);
            } else {
                String tipText = "+/-";
                mLeftText.setText(tipText);
            }
            EsSkinEngine.getInstance().setTextColor(mLeftText, R.color.es_theme_color_bg_main_yellow);
        }
    }


    @Override
    public void onClick(View view) {

        // Keys are ignored while hidden, and also when no field is bound.
        if (!isShowing) {
            return;
        }

        if (mEditText == null) {
            return;
        }

        int id = view.getId();
        // previousValue stays 0 for empty or non-numeric text, so the sign toggle then does
        // nothing.
        String temp = mEditText.getText().toString();
        long previousValue = 0;
        if (isNumber(temp)) {
            previousValue = Long.parseLong(temp);
        }
        Editable msg = mEditText.getText();
        if (id == R.id.es_integer_keyboard_done) {
            // The done key only notifies the base class's keyboard listener; it neither checks the
            // range nor changes the text.
            getKeyboardListener().onClickFinish();
        } else if (id == R.id.es_keyboard_bottom_text) {
            if (mListener != null) {
                mListener.onClickButton("");
            }

            // With a default the key restores it; otherwise it negates the value, e.g. "5" becomes
            // "-5" and the listener gets onPlusMinusChange(true).
            if (mHasDefault) {
                mEditText.setText(mDefaultStr);
            } else {
                if (previousValue != 0   ) {// only setValue when value!=0
                    long number=0;
                    number= -previousValue;
                    // When clamping is on and the negated value is out of range,
                    // checkUpperAndLower has already written the limit, so the negated number is
                    // not written.
                    if(!checkUpperAndLower(number)){
                        mEditText.setText(String.valueOf(number));
                    }
                }
                afterEditJudge(temp);
            }

        } else if (view instanceof TextView) {
            // The pressed key's own text is the digit to add, so any TextView key without its own
            // branch is treated as a digit.
            String tag = ((TextView) view).getText().toString();
            // Numbers-only mode appends and returns, skipping the listener, the cover rule, the
            // limits and the length cap.
            if (mOnlyNumbers) {
                msg.insert(temp.length(), tag);
                return;
            } else {
                if (mListener != null) {
                    mListener.onClickButton(tag);
                }
            }

            // The first digit after binding replaces whatever text was there.
            if (mShouldCover) {
                mEditText.setText(tag);
                mShouldCover = false;
            } else {
                // Appending is allowed to a number other than "0" or to a lone "-"; e.g. "-" then
                // 5 gives "-5", while "0" then 7 is replaced by "7".
                if ((isNumber(temp) || temp.equals("-")) && !temp.equals("0")) {
                    long typed = Long.parseLong(temp + tag);
                    // More digits only move the value away from zero, so only the limit on that
                    // side is checked while typing.
                    boolean pastFarLimit = typed >= 0 ? (mHasUpperLimit && typed > mUpperLimitNum)
                            : (mHasLowerLimit && typed < mLowerLimitNum);
                    // Clamps only when clamping is on: with an upper limit of 100 and "50",
                    // pressing 3 writes "100"; with clamping off, "503" is still appended.
                    if (pastFarLimit && checkUpperAndLower(typed)) {
                        return;
                    }
                    // The length cap is checked after the limit test, so a clamp can still happen
                    // on a full field.
                    if (temp.length() >= MAX_STRING_SIZE) {
                        return;
                    }
                    msg.insert(temp.length(), tag);
                } else {
                    mEditText.setText(tag);
                }
            }
        }
    }

    /**
     * Returns true after writing the exceeded limit into the field, and false when clamping is off
     * or the number is in range; the upper limit is tested first.
     */
    private boolean checkUpperAndLower(long number) {
        if (!mLimitInputRange) {
            return false;
        }

        if (mHasUpperLimit) {
            if (number > mUpperLimitNum) {
                mEditText.setText(String.valueOf(mUpperLimitNum));
                return true;
            }
        }
        if (mHasLowerLimit) {
            if (number < mLowerLimitNum) {
                mEditText.setText(String.valueOf(mLowerLimitNum));
                return true;
            }
        }
        return false;
    }

    @Override
    public void plusOneClick() {
        if (!isShowing) {
            return;
        }
        if (mListener != null) {
            mListener.onClickButton("+");
        }

        String temp = mEditText.getText().toString();
        Editable msg = mEditText.getText();
        // An empty field becomes "0" without a step being applied.
        if (temp.length() == 0) {
            mEditText.setText(String.valueOf(0));
            return;
        }

        if (isNumber(temp)) {
            long number = Long.parseLong(temp);
            number += mStepNum;

            if (mHasUpperLimit) {
                // A step past the upper limit is ignored rather than clamped.
                if (number > mUpperLimitNum) {
                    return;
                }
            }

            mEditText.setText(String.valueOf(number));
            Selection.setSelection(msg, msg.length());
            // Compares the old and new text so the listener hears when the sign changes.
            afterEditJudge(temp);
        }
    }

    @Override
    public void minusOneClick() {
        if (!isShowing) {
            return;
        }
        if (mListener != null) {
            mListener.onClickButton("-");
        }
        String temp = mEditText.getText().toString();
        Editable msg = mEditText.getText();
        // Empty or non-numeric text ignores the minus key.
        if (isNumber(temp)) {
            long number = Long.parseLong(temp);
            number -= mStepNum;

            // The field cannot go below zero unless the sign toggle is enabled; e.g. with a step
            // of 1, "0" stays "0".
            if (number < 0 && !mHasNegative) {
                return;
            }

            if (mHasLowerLimit) {
                if (number < mLowerLimitNum) {
                    return;
                }
            }

            mEditText.setText(String.valueOf(number));
            Selection.setSelection(msg, msg.length());
            afterEditJudge(temp);
        }
    }

    @Override
    public void deleteOneClick() {
        if (!isShowing) {
            return;
        }

        if (mListener != null) {
            mListener.onClickButton("delete");
        }

        String temp = mEditText.getText().toString();
        Editable msg = mEditText.getText();
        if (temp.length() > 0) {
            if (!isNumber(temp)) {
                mEditText.setText("");
            }
            msg.delete(temp.length() - 1, temp.length());
        }
        if (msg.length() == 0 && mHasDeleteDefault) {
            mEditText.setText(String.valueOf(mDeleteDefault));
        }



    }

    /**
     * Fires onPlusMinusChange only when the sign crosses zero, true on becoming negative and false
     * on becoming zero or positive; non-numeric text on either side is ignored.
     */
    private void afterEditJudge(String previousValue) {
        if (mListener == null) {
            return;
        }

        String temp = mEditText.getText().toString();
        if (!isNumber(temp)) {
            return;
        }
        if (!isNumber(previousValue)) {
            return;
        }

        long currentValue = Long.parseLong(temp);
        long lastValue = Long.parseLong(previousValue);

        // Zero counts as non-negative, so "-3" going to "0" reports false.
        if (currentValue >= 0 && lastValue < 0) {
            mListener.onPlusMinusChange(false);
        } else if (currentValue < 0 && lastValue >= 0) {
            mListener.onPlusMinusChange(true);
        }
    }

    /**
     * Empty text is not a number; text starting with "-" has every "-" removed and the rest tested
     * with StringUtils.isNumeric.
     */
    private boolean isNumber(String number) {
        if (number.length() == 0) {
            return false;
        }
        if (StringUtils.isNumeric(number)) {
            return true;
        }
        if (number.indexOf("-") == 0) {
            number = number.replace("-", "");
            return StringUtils.isNumeric(number);
        } else {
            return false;
        }

    }


    /**
     * The step is kept as a float, but plus and minus truncate each result back to a whole number.
     */
    public void setStepNum(float stepNum){
        mStepNum =stepNum;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Must be set true for any key to act; every handler returns early while it is false.
     */
    public void setShowing(boolean showing) {
        isShowing = showing;
    }


    /**
     * The text is the key's label for digits, "" for the left key, and "+", "-" or "delete" for
     * the step and delete keys.
     */
    public interface OnIntegerKeyboardClick {
        void onClickButton(String text);


        /**
         * isPlus is true when the value has just become negative and false when it returns to zero
         * or above.
         */
        void onPlusMinusChange(boolean isPlus);
    }
}
