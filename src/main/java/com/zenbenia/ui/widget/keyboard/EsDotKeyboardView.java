/*
 * Implements an on-screen price keyboard that edits the text of an EditText supplied from outside;
 * for keyboard type 'P' it also shows special-price buttons and FAK/FOK/GTC/GIS command check
 * icons. A contract passed to setContract sets the tick step, the limit tip text, whether the
 * fraction (integer+numerator) mode and its extra keys are shown, and which command rows appear.
 * The field's current text decides the mode: any non-ASCII character is read as a special-price
 * label rather than a number, so the digit, sign, plus/minus and delete keys behave differently.
 * Chosen special-price ids and commands go to OnSpecialPriceListener, most key presses are echoed
 * as strings to OnButtonClickListener, and the last special id is saved through EsSettingApi so
 * that setContract(Contract, int) can restore it.
 */
package com.zenbenia.ui.widget.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.math.BigDecimal;
import java.util.Locale;

public class EsDotKeyboardView extends EsBaseKeyboardView implements View.OnClickListener {
    private static final String TAG = "EsDotKeyboardView";
    /**
     * getPrice cuts manually entered price strings to this many characters before display, so
     * "1234567.891" would be shown as "1234567.8".
     */
    private static final int MAX_PRICE_STRING_LENGTH = 9;

    /**
     * Message codes for mLongClickHandler. A long press on a fraction key posts one of them, and
     * the handler repeats it until the finger lifts; arg1 carries the view id but the handler does
     * not read it.
     */
    public static final int LONG_PRESS_KEY_PLUS_DENO = 3;
    public static final int LONG_PRESS_KEY_MINUS_DENO = 4;

    /**
     * The command icon that is currently checked, or null when none is. Code that checks an icon
     * also points this field at it, and setOnlyCommandListener uses it to uncheck the previous
     * icon, so at most one command is chosen at a time.
     */
    private EsIconTextView mChosenCommand = null;
    private EditText mEditText;
    /**
     * Only the three-argument constructor sets this. 'P' wires the special-price and command
     * views, 'N' turns the special-price APIs into no-ops and lets formatPrice use the step's
     * decimal count, and any other value (including ' ' from the XML constructors) gets the plain
     * layout but none of the 'N' early returns.
     */
    private char mKeyboardType = ' ';
    private Contract mContract;
    //价格加减的步长
    private double mStepNum = 1;
    //超价方式，2:按最新价超价，3:按排队价超价，4:按对价超价
    private int mExceedPriceId = 0;
    //是否设置了特殊价格
    private boolean mDidSetSpecialPrice = true;

    private TextView mZeroTv;
    private TextView mOneTv;
    private TextView mTwoTv;
    private TextView mThreeTv;
    private TextView mFourTv;
    private TextView mFiveTv;
    private TextView mSixTv;
    private TextView mSevenTv;
    private TextView mEightTv;
    private TextView mNineTv;
    private TextView mDotTv;
    private TextView mPlusTv;
    private TextView mMinusTv;
    private TextView mPlusDenoTv;
    private TextView mMinusDenoTv;
    private TextView mPosNegTv;
    /**
     * Found only in the portrait layout; setLimitTipText writes the tick and limit-price hint into
     * it.
     */
    private TextView mTipText;

    /**
     * Looked up in both layouts, but they only get this class as click listener when the keyboard
     * type is 'P'; otherwise they are hidden.
     */
    private TextView mMarketTv;
    private TextView mCounterTv;
    private TextView mLastTv;
    private TextView mQueueTv;
    private TextView mExceedTv;

    /**
     * Bound only in portrait; initLayoutByType shows or hides them by keyboard type, and the skin
     * code styles them for type 'P'.
     */
    private LinearLayout mPriceLayout;
    private LinearLayout mCommandLayout;

    private int mIntegerCount = 0;
    private int mDecimalCount = 0;
    private double mExtraPrice = 0;
    private int mExtraExceedPoint = 0;

    private char mBenchmarkPrice;
    /**
     * These two flags, like mOnlyShowFak, are read only inside setCommandLayout, so they must be
     * set before setContract for the command rows to follow them.
     */
    private boolean mGTCAvailable = true;
    private boolean mShowFAKFOK = true;

    private ConstraintLayout mFokLayout;
    private ConstraintLayout mFakLayout;
    private ConstraintLayout mGtcLayout;            //(国内期货不可用，无法勾选)
    private ConstraintLayout mGisLayout;

    /**
     * The check state of each command is kept as the icon's text (check or uncheck glyph string),
     * not as a boolean, so resetCommand and the listeners compare and set text.
     */
    private EsIconTextView mFokIcon;            //是(否)勾选
    private EsIconTextView mFakIcon;            //是(否)勾选
    private EsIconTextView mGtcIcon;            //是(否)勾选
    private EsIconTextView mGisIcon;            //是(否)勾选

    private boolean mOnlyShowFak = false;
    //下次输入是否覆盖当前内容
    private boolean mShouldCover = false;

    private boolean mPriceLinkage = false;
    //仅允许输入正数
    private boolean mOnlyPositive = false;

    /**
     * Either a numeric string or the text of a special-price button; getPrice reads it when the
     * field is refreshed. It stays null until initPrice runs, and onUpDownClick does nothing while
     * it is null.
     */
    private String mPrice;
    /**
     * 1 means a typed number; the buttons set 2 (last), 3 (queue), 4 (counter), 5 (market) and 6
     * (exceed). sendSpecialListener may overwrite a 5 with whatever id the market-price conversion
     * returns.
     */
    private int mSpecialPriceId;

    private OnSpecialPriceListener mListener = null;
    private OnButtonClickListener mButtonClickListener = null;

    /**
     * Cleared for good as soon as the user taps any command icon, so automatic FAK checking stops
     * once a command is chosen by hand.
     */
    private boolean isAutoClickFAK = false;
    //是否自动转换市价
    private boolean isAutoTransformMarketPrice = true;

    private boolean isShowTransformTip = true;

    //是否横屏
    private boolean isLand = false;

    //true时通过行情合约获取价格信息
    private boolean mTransSPD = true;

    private int lastClickSpecialId = 0;

    /**
     * The XML constructors leave mEditText null, so onClick ignores every key until exchangeEdit
     * attaches a field.
     */
    public EsDotKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EsDotKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public EsDotKeyboardView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The keyboard type is stored before initView because initView reads it to choose which rows
     * to wire or hide.
     */
    public EsDotKeyboardView(Context context, EditText edit,
                             char keyboardType) {
        super(context);
        mEditText = edit;
        mKeyboardType = keyboardType;
        initView();
    }

    /**
     * Applies skin backgrounds and text colours. The null checks cover views that exist in only
     * one of the two layouts, so this can run after either portrait or landscape inflation.
     */
    public void setThemeView() {
        //设置背景和文字颜色
        EsSkinEngine.getInstance().setBackgroundDrawable(mOneTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mOneTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mTwoTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mTwoTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mThreeTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mThreeTv,
                R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mFourTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mFourTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mFiveTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mFiveTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mSixTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mSixTv,R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mSevenTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mSevenTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mEightTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mEightTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mNineTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mNineTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mZeroTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mZeroTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mDotTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mDotTv, R.color.es_keyboard_text_color_selector);

        EsSkinEngine.getInstance().setBackgroundDrawable(mPlusTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mPlusTv, R.color.es_theme_color_text_main_color);
        EsSkinEngine.getInstance().setBackgroundDrawable(mMinusTv,
                R.drawable.es_keyboard_textview_bg_selector);
        EsSkinEngine.getInstance().setTextColor(mMinusTv, R.color.es_theme_color_text_main_color);
        if (mPlusDenoTv != null) {
            EsSkinEngine.getInstance().setBackgroundDrawable(mPlusDenoTv,
                    R.drawable.es_keyboard_textview_bg_selector);
            EsSkinEngine.getInstance().setTextColor(mPlusDenoTv,
                    R.color.es_theme_color_text_main_color);
        }

        if (mMinusDenoTv != null) {
            EsSkinEngine.getInstance().setBackgroundDrawable(mMinusDenoTv,
                    R.drawable.es_keyboard_textview_bg_selector);
            EsSkinEngine.getInstance().setTextColor(mMinusDenoTv,
                    R.color.es_theme_color_text_main_color);
        }

        if (mPosNegTv != null) {
            EsSkinEngine.getInstance().setBackgroundDrawable(mPosNegTv,
                    R.drawable.es_keyboard_textview_bg_selector);
            EsSkinEngine.getInstance().setTextColor(mPosNegTv,
                    R.color.es_keyboard_text_color_selector);
        }

        // These views are looked up again here instead of cached; each lookup is guarded because
        // not every layout has all of them.
        if(findViewById(R.id.es_dot_range_layout) != null){
            EsSkinEngine.getInstance().setBackgroundDrawable(findViewById(R.id.es_dot_range_layout),
                    R.drawable.es_keyboard_textview_bg_drawable);
        }
        if( findViewById(R.id.es_dot_keyboard_delete)!= null){
            EsSkinEngine.getInstance().setBackgroundDrawable(findViewById(R.id.es_dot_keyboard_delete),
                    R.drawable.es_keyboard_textview_bg_selector);
        }
        if(findViewById(R.id.es_dot_keyboard_done)!= null) {
            EsSkinEngine.getInstance().setTextColor((TextView)findViewById(R.id.es_dot_keyboard_done),
                    R.color.es_theme_color_text_main_color);
        }

        //设置颜色
        if (isLand){
            if( findViewById(R.id.es_dot_keyboard_main_land_layout)!= null) {
                EsSkinEngine.getInstance().setBackgroundColor(findViewById(R.id.es_dot_keyboard_main_land_layout), R.color.es_theme_color_bg_main_color);
            }
            if(findViewById(R.id.es_integer_range_done_layout)!=null){
                EsSkinEngine.getInstance().setBackgroundDrawable(findViewById(R.id.es_integer_range_done_layout),
                        R.drawable.es_keyboard_textview_bg_drawable);
            }
            if (findViewById(R.id.es_dot_land_price_number_layout)!=null) {
                EsSkinEngine.getInstance().setBackgroundColor(findViewById(R.id.es_dot_land_price_number_layout),
                        R.color.es_theme_color_bg_edit_color);
            }
        }else {
            if( findViewById(R.id.es_dot_keyboard_main_layout)!= null) {
                EsSkinEngine.getInstance().setBackgroundColor(findViewById(R.id.es_dot_keyboard_main_layout), R.color.es_theme_color_bg_main_color);
            }
        }

        // Special-price buttons and command rows are styled only for type 'P', the only type where
        // they are wired and visible.
        if (mKeyboardType == 'P') {
            EsSkinEngine.getInstance().setBackgroundDrawable(mMarketTv,
                    R.drawable.es_keyboard_textview_bg_selector);
            EsSkinEngine.getInstance().setTextColor(mMarketTv, R.color.es_keyboard_text_color_selector);

            EsSkinEngine.getInstance().setBackgroundDrawable(mExceedTv,
                    R.drawable.es_keyboard_textview_bg_selector);
            EsSkinEngine.getInstance().setTextColor(mExceedTv, R.color.es_keyboard_text_color_selector);

            EsSkinEngine.getInstance().setBackgroundDrawable(mCounterTv,
                    R.drawable.es_keyboard_textview_bg_selector);
            EsSkinEngine.getInstance().setTextColor(mCounterTv, R.color.es_keyboard_text_color_selector);

            EsSkinEngine.getInstance().setBackgroundDrawable(mLastTv,
                    R.drawable.es_keyboard_textview_bg_selector);
            EsSkinEngine.getInstance().setTextColor(mLastTv, R.color.es_keyboard_text_color_selector);

            EsSkinEngine.getInstance().setBackgroundDrawable(mQueueTv,
                    R.drawable.es_keyboard_textview_bg_selector);
            EsSkinEngine.getInstance().setTextColor(mQueueTv, R.color.es_keyboard_text_color_selector);

            EsSkinEngine.getInstance().setBackgroundDrawable(mCommandLayout, R.drawable.es_keyboard_textview_bg_drawable);
            EsSkinEngine.getInstance().setBackgroundDrawable(mPriceLayout, R.drawable.es_keyboard_textview_bg_drawable);

            if(findViewById(R.id.es_dot_keyboard_fak)!= null){
                EsSkinEngine.getInstance().setTextColor((TextView)findViewById(R.id.es_dot_keyboard_fak),R.color.es_theme_color_text_main_color);
            }
            if(findViewById(R.id.es_dot_keyboard_fok)!= null){
                EsSkinEngine.getInstance().setTextColor((TextView)findViewById(R.id.es_dot_keyboard_fok),R.color.es_theme_color_text_main_color);
            }
            if(findViewById(R.id.es_dot_keyboard_gtc)!= null){
                EsSkinEngine.getInstance().setTextColor((TextView)findViewById(R.id.es_dot_keyboard_gtc),R.color.es_theme_color_text_main_color);
            }
        }
    }

    /**
     * Derives the starting state from the field text. If it starts with a digit or '-', it is
     * treated as a manual number with id 1; otherwise the field is taken to hold a special label.
     * With no field the price falls back to "0".
     */
    public void initPrice() {
        if (mEditText != null) {
            String price = mEditText.getText().toString();
            mDidSetSpecialPrice = !hasNum(price);
            if (!mDidSetSpecialPrice) {
                mSpecialPriceId = 1;
            }
            // For fraction contracts the displayed "integer+numerator" text is turned into a
            // decimal; with denominator 32, "12+5" becomes "12.15625", which onUpDownClick can
            // parse.
            mPrice = isFraction() ? switchDeno(price) : price;
        } else {
            mPrice = "0";
        }
    }

    /**
     * 设置是否点击FAK
     *
     * @param isAutoClickFAK
     */
    public void setAutoClickFAK(boolean isAutoClickFAK) {
        this.isAutoClickFAK = isAutoClickFAK;
    }

    /**
     * 设置是否自动转换市价
     *
     * @param isAutoTransformMarketPrice
     */
    public void setAutoTransformMarketPrice(boolean isAutoTransformMarketPrice) {
        this.isAutoTransformMarketPrice = isAutoTransformMarketPrice;
    }

    /**
     * 设置显示自动转换市价类型的提示
     *
     * @param isShowTransformTip
     */
    public void setShowTransformTip(boolean isShowTransformTip) {
        this.isShowTransformTip = isShowTransformTip;
    }

    /**
     * 设置合约并恢复保存的特殊价格类型
     *
     * @param contract
     * @param specialId
     */
    public void setContract(Contract contract, int specialId) {
        // The same contract returns before anything runs, so a saved special id is not reapplied
        // and the field is not reset when the caller sets the current contract again.
        if (mContract != null && mContract.equals(contract)) {
            return;
        }
        // The contract must be set first: restoring the id clicks special-price buttons, and
        // sendSpecialListener returns early while mContract is null.
        setContract(contract, true);
        setStoreSpecialId(specialId);
    }

    /**
     * A null contract is ignored and all earlier state is kept. The steps run in this order
     * because initPrice and updateDenoUI need the contract's denominator, and setLimitTipText
     * replaces mStepNum with the commodity tick.
     */
    public void setContract(Contract contract, boolean isTransSPD) {
        if (contract == null) {
            return;
        }
        // When true, tip text and reference prices come from the quote contract looked up by
        // contract number instead of from the contract object passed in.
        this.mTransSPD = isTransSPD;
        mContract = contract;
        initPrice();
        setLimitTipText();
        setCommandLayout();
        setPriceButtonClickable();
        updateDenoUI();
    }

    public void setBenchmarkPrice(char mode) {
        mBenchmarkPrice = mode;
    }

    public void setSpecialPriceListener(OnSpecialPriceListener l) {
        mListener = l;
    }

    /**
     * Replays a stored id by clicking the matching button, which sets the field text and notifies
     * the listener. Ids 16, 17 and 18 collapse to 6 and only write the exceed label, with no
     * listener call. An unmatched id such as 1 is stored without touching the field.
     */
    public void setSpecialPriceId(int specialId) {
        if (mKeyboardType == 'N') {
            return;
        }
        mSpecialPriceId = specialId;
        if (mSpecialPriceId == 5) {
            onClick(mMarketTv);
        } else if (mSpecialPriceId == 16) {
            mSpecialPriceId = 6;
            onClickExceedPrice();
        } else if (mSpecialPriceId == 17) {
            mSpecialPriceId = 6;
            onClickExceedPrice();
        } else if (mSpecialPriceId == 18) {
            mSpecialPriceId = 6;
            onClickExceedPrice();
        } else if (mSpecialPriceId == 2) {
            onClick(mLastTv);
        } else if (mSpecialPriceId == 3) {
            onClick(mQueueTv);
        } else if (mSpecialPriceId == 4) {
            onClick(mCounterTv);
        } else if (mSpecialPriceId == 6) {
            onClick(mExceedTv);
        }
    }

    /**
     * Reports the special id only while the field shows a label; a typed number, or keyboard type
     * 'N', gives -1. A field must be attached.
     */
    public int getSpecialPriceId() {
        if (mKeyboardType == 'N') {
            return -1;
        }
        int specialId;
        String price = mEditText.getText().toString();
        // With Android's UTF-8 default charset, byte length equals character length only for
        // all-ASCII text, so a mismatch means the field holds a non-ASCII special-price label.
        if (price.getBytes().length != price.length()) {
            specialId = mSpecialPriceId;
        } else {
            specialId = -1;
        }
        return specialId;
    }

    public boolean isLand() {
        return isLand;
    }

    /**
     * Removes all child views and inflates the other layout, so every view field is bound again.
     * The new views are not themed or set up for the contract until setThemeView and
     * setContract(Contract, boolean) run again.
     */
    public void setLand(boolean isLand) {
        this.isLand = isLand;
        this.removeAllViews();
        initView();
    }

    /**
     * Heights come from care-mode dimension resources, one per orientation.
     */
    public float getViewHeight() {
        return isLand ? EsCareEngine.getInstance().getDimenSize(R.dimen.x280) :
                EsCareEngine.getInstance().getDimenSize(R.dimen.x820);
    }

    /**
     * Only swaps the target field; initPrice is not rerun, so mPrice and the special-price state
     * still describe the old field until the caller refreshes them.
     */
    public void exchangeEdit(EditText editNumber) {
        mEditText = editNumber;
    }

    /**
     * 手动设置输入框的特殊价格文本
     */
    public void setSpecialPrice(String str) {
        // Matches the text first against the current button labels, then against the three
        // exceed-variant strings. An exceed variant stores which price it exceeds (2, 3 or 4) and
        // writes the exceed label without notifying the listener. Text that matches nothing is
        // ignored.
        if (str.equals(mLastTv.getText().toString())) {
            onClick(mLastTv);
        } else if (str.equals(mQueueTv.getText().toString())) {
            onClick(mQueueTv);
        } else if (str.equals(mMarketTv.getText().toString())) {
            onClick(mMarketTv);
        } else if (str.equals(mCounterTv.getText().toString())) {
            onClick(mCounterTv);
        } else if (str.equals(getContext().getString(R.string.es_price_keyboard_latest_exceed))) {
            mExceedPriceId = 2;
            mSpecialPriceId = 6;
            onClickExceedPrice();
        } else if (str.equals(getContext().getString(R.string.es_price_keyboard_queue_exceed))) {
            mExceedPriceId = 3;
            mSpecialPriceId = 6;
            onClickExceedPrice();
        } else if (str.equals(getContext().getString(R.string.es_price_keyboard_counter_exceed))) {
            mExceedPriceId = 4;
            mSpecialPriceId = 6;
            onClickExceedPrice();
        }
    }

    /**
     * 设置价格的最小变动单位，根据此参数设置价格的增减
     *
     * @param step 最小变动单位
     */
    public void setStepNumber(double step) {
        // setLimitTipText overwrites this step with the commodity's price tick whenever it finds a
        // contract, so a value set here only lasts if it is set after setContract.
        mStepNum = step;
    }

    /**
     * 重置命令的勾选状态
     */
    public void resetCommand() {
        // Only visible icons are unchecked, and mChosenCommand is not cleared here, so the next
        // tap on the previously chosen icon still counts as deselecting it.
        if (mFakIcon != null && mFakIcon.getVisibility()==VISIBLE) {
            mFakIcon.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
        }
        if (mFokIcon != null && mFokIcon.getVisibility()==VISIBLE) {
            mFokIcon.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
        }
        if (mGtcIcon != null && mGtcIcon.getVisibility()==VISIBLE) {
            mGtcIcon.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
        }
        if (mGisIcon != null && mGisIcon.getVisibility()==VISIBLE) {
            mGisIcon.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
        }

        //自动FAK模式下，当前为市价时自动勾选FAK
        if (isAutoClickFAK) {
            // In auto-FAK mode, if the field shows exactly the market label, FAK is checked, FOK
            // unchecked, and 'A' is reported through setCommandReturnType.
            String str = mEditText.getText().toString();
            if (getContext().getString(R.string.es_price_keyboard_market).equals(str)) {
                if (mFakIcon != null) {
                    mFakIcon.setText(getContext().getString(R.string.es_icon_keyboard_check));
                    mFokIcon.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
                    mChosenCommand = mFakIcon;
                    setCommandReturnType(mChosenCommand.getId());
                }
            }
        }

        // FAK-only mode always ends with FAK checked and chosen, even though nothing is reported
        // to the listener here.
        if (isOnlyShowFak()) {
            mFakIcon.setText(getContext().getString(R.string.es_icon_keyboard_check));
            mChosenCommand = mFakIcon;
        }
    }

    /**
     * Does nothing until a contract is set and for type 'N'; otherwise only greys out or restores
     * the exceed button.
     */
    public void enableExceedPrice(boolean isEnable) {
        if (mContract == null) {
            return;
        }
        if (mKeyboardType == 'N') {
            return;
        }
        setTextPriceClickAndBg(mExceedTv, isEnable);
    }

    public void enableGTC(boolean isGTC) {
        mGTCAvailable = isGTC;
    }

    public void setShowFAKFOK(boolean isShowFAKFOK) {
        mShowFAKFOK = isShowFAKFOK;
    }

    public void setShouldCover(boolean shouldCover) {
        mShouldCover = shouldCover;
    }

    public void setButtonClickListener(EsDotKeyboardView.OnButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    public boolean isOnlyShowFak() {
        return mOnlyShowFak;
    }

    public void setOnlyShowFak(boolean isShow) {
        mOnlyShowFak = isShow;
    }

    /**
     * 记录当前的特殊价格类型，以便重新加载键盘时恢复
     */
    public void onStoreSpecialId() {
        // Saves only while the field shows a special label. The three exceed variants 16, 17 and
        // 18 are saved as 6, and id 1 (typed number) is never saved, so the last real special
        // choice is kept.
        if (mKeyboardType == 'N') {
            return;
        }
        String price = mEditText.getText().toString();
        if (price.length() != 0 && isShowSpecialPrice()) {
            int specialId = mSpecialPriceId;

            if (isOrderPriceExceed(specialId)) {
                specialId = 6;
            }

            if (specialId != 1) {
                EsSettingApi.setTradePriceKeyboardSpecialId(getContext(), specialId);
            }
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(String value);
    }

    /**
     * A disabled market button stays clickable, but its tap only echoes the label to the button
     * listener, so the field and special id stay unchanged. Enabling replaces the listener and
     * goes straight to setClickSpecialPrice instead of onClick.
     */
    public void setMarketPriceClickable(boolean isClickable) {
        setTextPriceClickAndBg(mMarketTv, isClickable);

        //对于不可点击的市价按钮，点击后只回调按钮值
        if (!isClickable) {
            mMarketTv.setClickable(true);
            mMarketTv.setOnClickListener(v -> clickButtonBack(((TextView) v).getText().toString()));
        } else {
            mMarketTv.setOnClickListener(v ->
                    setClickSpecialPrice(mMarketTv, mMarketTv.getId()));
        }
    }

    public void setNumberOnlyPositive(boolean onlyPositive) {
        mOnlyPositive = onlyPositive;
    }

    public void setPriceLinkage(boolean priceLinkage) {
        mPriceLinkage = priceLinkage;
    }

    /**
     * Inflates the orientation layout into this view and binds keys. Digit, dot, sign and done
     * keys route to onClick; the portrait-only fraction keys also get touch and long-press
     * handlers for repeating.
     */
    private void initView() {

        View view;
        if (isLand) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.es_normal_dot_keyboard_main_land_layout, this);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.es_normal_dot_keyboard_main_layout,this);
        }
        mOneTv = findViewById(R.id.es_dot_keyboard_one);
        mOneTv.setOnClickListener(this);
        mTwoTv = findViewById(R.id.es_dot_keyboard_two);
        mTwoTv.setOnClickListener(this);
        mThreeTv = findViewById(R.id.es_dot_keyboard_three);
        mThreeTv.setOnClickListener(this);

        mFourTv = findViewById(R.id.es_dot_keyboard_four);
        mFourTv.setOnClickListener(this);
        mFiveTv = findViewById(R.id.es_dot_keyboard_five);
        mFiveTv.setOnClickListener(this);
        mSixTv = findViewById(R.id.es_dot_keyboard_six);
        mSixTv.setOnClickListener(this);

        mSevenTv = findViewById(R.id.es_dot_keyboard_seven);
        mSevenTv.setOnClickListener(this);
        mEightTv = findViewById(R.id.es_dot_keyboard_eight);
        mEightTv.setOnClickListener(this);
        mNineTv = findViewById(R.id.es_dot_keyboard_nine);
        mNineTv.setOnClickListener(this);

        mZeroTv = findViewById(R.id.es_dot_keyboard_zero);
        mZeroTv.setOnClickListener(this);

        EsCareEngine.getInstance().setGroupText(view, R.dimen.x44);
        mDotTv = view.findViewById(R.id.es_dot_keyboard_dot);
        mDotTv.setOnClickListener(this);

        initDeleteClick((EsIconTextView) view.findViewById(R.id.es_dot_keyboard_delete));

        mPlusTv = view.findViewById(R.id.es_normal_dot_keyboard_plus);
        initPlusClick(mPlusTv);

        mMinusTv = view.findViewById(R.id.es_normal_dot_keyboard_minus);
        initMinusClick(mMinusTv);
        view.findViewById(R.id.es_dot_keyboard_done).setOnClickListener(this);

        mPosNegTv = view.findViewById(R.id.es_dot_keyboard_positive_and_negative);
        mPosNegTv.setOnClickListener(this);

        // The range row, keypad height, fraction keys, price and command rows and tip text exist
        // only in the portrait layout; in landscape these fields are not bound here.
        if (!isLand) {
            view.findViewById(R.id.es_dot_range_layout).getLayoutParams().height =
                    (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x120);

            view.findViewById(R.id.es_dot_keyboard_content).getLayoutParams().height =
                    (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x600);
            mPlusDenoTv = view.findViewById(R.id.es_normal_dot_keyboard_plus_deno);
            mPlusDenoTv.setOnClickListener(this);
            mMinusDenoTv = view.findViewById(R.id.es_normal_dot_keyboard_minus_deno);
            mMinusDenoTv.setOnClickListener(this);
            mPriceLayout = view.findViewById(R.id.es_dot_keyboard_price_layout);
            mCommandLayout = view.findViewById(R.id.es_dot_keyboard_command_layout);
            mTipText = findViewById(R.id.es_dot_tip_text);
        }
        if (mPlusDenoTv != null) {
            // Lifting or cancelling the touch removes every pending repeat message. Returning
            // false leaves normal click and long-click handling in place.
            mPlusDenoTv.setOnTouchListener((v, event) -> {
                if (mLongClickHandler == null) {
                    return false;
                }

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mLongClickHandler.removeCallbacksAndMessages(null);
                        break;
                    default:
                }
                return false;
            });

            // A long press posts the first repeat message; the handler then reposts it every 100
            // ms until the touch listener clears the queue.
            mPlusDenoTv.setOnLongClickListener(v -> {
                if (mLongClickHandler != null) {
                    Message message = mLongClickHandler
                            .obtainMessage(LONG_PRESS_KEY_PLUS_DENO);
                    message.arg1 = v.getId();
                    mLongClickHandler.sendMessage(message);
                }
                return false;
            });
        }

        if (mMinusDenoTv != null) {
            mMinusDenoTv.setOnTouchListener((v, event) -> {
                if (mLongClickHandler == null) {
                    return false;
                }

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mLongClickHandler.removeCallbacksAndMessages(null);
                        break;
                    default:
                }
                return false;
            });

            mMinusDenoTv.setOnLongClickListener(v -> {
                if (mLongClickHandler != null) {
                    Message message = mLongClickHandler
                            .obtainMessage(LONG_PRESS_KEY_MINUS_DENO);
                    message.arg1 = v.getId();
                    mLongClickHandler.sendMessage(message);
                }
                return false;
            });
        }

        // Runs last because the type-specific setup needs mPriceLayout and mCommandLayout, which
        // are bound just above.
        initLayoutByType(view);

        // The cursor is hidden because all editing goes through this keyboard by setting or
        // deleting text at the end.
        if (mEditText != null) {
            mEditText.setCursorVisible(false);
        }

    }

    //长按分数加减键时每100毫秒重复一次
    public final Handler mLongClickHandler = new Handler(msg -> {
        // Each repeat behaves like one tap on the matching fraction key: it echoes plusDeno or
        // minusDeno, then calls onUpDownClick without the integer step.
        switch (msg.what) {
            case LONG_PRESS_KEY_PLUS_DENO:
                clickButtonBack("plusDeno");
                onUpDownClick(true, false);
                // Message.obtain(msg) posts a copy because the message being handled is recycled
                // after this callback returns. The repeat only ends when an ACTION_UP or
                // ACTION_CANCEL listener clears the queue.
                this.mLongClickHandler.sendMessageDelayed(Message.obtain(msg), 100L);
                break;
            case LONG_PRESS_KEY_MINUS_DENO:
                clickButtonBack("minusDeno");
                onUpDownClick(false, false);
                this.mLongClickHandler.sendMessageDelayed(Message.obtain(msg), 100L);
                break;
            default:
        }
        return false;
    });

    /**
     * Binds the special-price buttons for both types. Only type 'P' in portrait goes on to bind
     * the command rows; in landscape those fields stay null.
     */
    private void initLayoutByType(View view) {
        mMarketTv = view.findViewById(R.id.es_dot_keyboard_market_price);
        mCounterTv = view.findViewById(R.id.es_dot_keyboard_counter_price);
        mLastTv = view.findViewById(R.id.es_dot_keyboard_last_price);
        mQueueTv = view.findViewById(R.id.es_dot_keyboard_queue_price);
        mExceedTv = view.findViewById(R.id.es_dot_keyboard_exceed_price);
        if (mKeyboardType == 'P') {
            mMarketTv.setOnClickListener(this);
            mCounterTv.setOnClickListener(this);
            mLastTv.setOnClickListener(this);
            mQueueTv.setOnClickListener(this);
            mExceedTv.setOnClickListener(this);

            // Landscape has no command rows, so setup for type 'P' stops after wiring the price
            // buttons.
            if (isLand) {
                return;
            }

            mPriceLayout.setVisibility(VISIBLE);
            mCommandLayout.setVisibility(VISIBLE);
            mFokLayout = view.findViewById(R.id.es_dot_keyboard_fok_layout);
            mFakLayout = view.findViewById(R.id.es_dot_keyboard_fak_layout);
            mGtcLayout = view.findViewById(R.id.es_dot_keyboard_gtc_layout);
            mGisLayout = view.findViewById(R.id.es_dot_keyboard_gis_layout);

            mFokIcon = view.findViewById(R.id.es_dot_keyboard_fok_click);
            mFakIcon = view.findViewById(R.id.es_dot_keyboard_fak_click);
            mGtcIcon = view.findViewById(R.id.es_dot_keyboard_gtc_click);
            mGisIcon = view.findViewById(R.id.es_dot_keyboard_gis_click);

            mFokIcon.setOnClickListener(this::setOnlyCommandListener);
            view.findViewById(R.id.es_dot_keyboard_fok).setOnClickListener(v -> {
                setOnlyCommandListener(mFokIcon);
            });
            mFakIcon.setOnClickListener(this::setOnlyCommandListener);
            view.findViewById(R.id.es_dot_keyboard_fak).setOnClickListener(v -> {
                setOnlyCommandListener(mFakIcon);
            });
            mGtcIcon.setOnClickListener(this::setOnlyCommandListener);
            view.findViewById(R.id.es_dot_keyboard_gtc).setOnClickListener(v -> {
                setOnlyCommandListener(mGtcIcon);
            });
            mGisIcon.setOnClickListener(this::setOnlyCommandListener);
            view.findViewById(R.id.es_dot_keyboard_gis).setOnClickListener(v -> {
                setOnlyCommandListener(mGisIcon);
            });
        } else {
            // Non-'P' keyboards always count as typed numbers. Portrait hides whole rows;
            // landscape keeps the buttons' space with INVISIBLE and removes their listeners so
            // taps do nothing.
            mSpecialPriceId = 1;
            //普通键盘，除数字以外都隐藏
            if (!isLand) {
                mPriceLayout.setVisibility(GONE);
                mCommandLayout.setVisibility(GONE);
            } else {
                // 横屏情况下第一行的全部按钮需要隐藏,但占位置
                mMarketTv.setVisibility(INVISIBLE);
                mCounterTv.setVisibility(INVISIBLE);
                mLastTv.setVisibility(INVISIBLE);
                mQueueTv.setVisibility(INVISIBLE);
                mExceedTv.setVisibility(INVISIBLE);

                mMarketTv.setOnClickListener(null);
                mCounterTv.setOnClickListener(null);
                mLastTv.setOnClickListener(null);
                mQueueTv.setOnClickListener(null);
                mExceedTv.setOnClickListener(null);
                // 横屏时完成按钮区域不设置背景
                if (findViewById(R.id.es_integer_range_done_layout) != null) {
                    findViewById(R.id.es_integer_range_done_layout).setBackground(null);
                }
            }
        }
    }

    /**
     * Works as a radio group that allows deselecting: tapping the chosen icon unchecks it and
     * reports ' '; tapping another checks it, unchecks the previous one and reports its letter. In
     * both cases "command" is echoed to the button listener.
     */
    private void setOnlyCommandListener(View viewClick) {
        isAutoClickFAK = false;
        if (mChosenCommand == viewClick) {
            mChosenCommand.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
            mChosenCommand = null;

            if (mListener != null) {
                mListener.onClickCommand(' ');
            }
        }else {
            if (viewClick instanceof EsIconTextView) {
                EsIconTextView iconClick = (EsIconTextView) viewClick;
                iconClick.setText(getContext().getString(R.string.es_icon_keyboard_check));

                if (mChosenCommand!=null) {
                    mChosenCommand.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
                }

                mChosenCommand = iconClick;

                setCommandReturnType(viewClick.getId());
            }
        }
        clickButtonBack("command");
    }

    /**
     * Maps icon ids to the command letter sent to the listener: FOK 'O', FAK 'A', GTC 'G', GIS
     * 'S', and ' ' for anything else. Without a listener nothing happens.
     */
    private void setCommandReturnType(int clickId) {
        if (mListener == null) {
            return;
        }

        char commandType;

        if (clickId == R.id.es_dot_keyboard_fok_click) {
            commandType = 'O';
        } else if (clickId == R.id.es_dot_keyboard_fak_click) {
            commandType = 'A';
        } else if (clickId == R.id.es_dot_keyboard_gtc_click) {
            commandType = 'G';
        } else if (clickId == R.id.es_dot_keyboard_gis_click) {
            commandType = 'S';
        } else {
            commandType = ' ';
        }

        mListener.onClickCommand(commandType);
    }

    /**
     * Writes only the exceed button's label into the field. It changes neither mDidSetSpecialPrice
     * nor any listener, so callers that need notification call sendSpecialListener separately.
     */
    private void onClickExceedPrice() {
        if (mSpecialPriceId != 6) {
            return;
        }
        if (mEditText != null) {
            mEditText.setText(mExceedTv.getText().toString());
        }
    }

    /**
     * Builds the hint from the commodity tick and the quote's limit-up and limit-down strings,
     * filled into a format resource and rendered as HTML. Its side effect is to set mStepNum to
     * the tick, for example 0.2 for a commodity whose tick is 0.2.
     */
    private void setLimitTipText() {
        if (mContract == null) {
            return;
        }
        Contract showContract = mContract;
        //mTransSPD为true时获取对应的行情合约
        if (mTransSPD) {
            // If no quote contract is found, the method returns without updating the hint or the
            // step.
            showContract = EsDataApi.getQuoteContract(mContract.getContractNo());
        }
        if (showContract == null) {
            return;
        }
        QuoteBetData quote = new QuoteBetData(showContract);
        double priceTick = showContract.getCommodity().getPriceTick();
        mStepNum = priceTick;
        new BigDecimal(String.valueOf(priceTick));
        String tickStr = String.valueOf(EsDataApi.formatPrice(showContract.getCommodity(), priceTick));
        String upLimitPrice = quote.getLimitUpPriceString();
        String downLimitPrice = quote.getLimitDownPriceString();
        EsSkinEngine.getInstance().setTextColor(mTipText, R.color.es_theme_color_text_main_color);
        mTipText.setText(Html.fromHtml(String.format(getResources().getString(R.string.es_price_dot_keyboard_tip), tickStr, upLimitPrice, downLimitPrice)));
    }

    /**
     * Applies visibility rules once per setContract. GTC needs a foreign contract and
     * mGTCAvailable. FAK and FOK are hidden when mShowFAKFOK is false or the contract is a stock;
     * otherwise FAK-only mode shows just FAK, and else both show.
     */
    private void setCommandLayout() {
        if (mContract == null) {
            return;
        }
        if (mKeyboardType == 'N') {
            return;
        }

        boolean gtcVisible;
        boolean fokVisible;
        boolean fakVisible;

        //外盘合约且GTC可用时显示GTC
        gtcVisible = mContract.isForeignContract() && mGTCAvailable;

        if (!mShowFAKFOK || mContract.isStock()) {
            fakVisible = false;
            fokVisible = false;
        } else {

            if (mOnlyShowFak) {
                fakVisible = true;
                fokVisible = false;
            } else {
                // For an arbitrage contract mContract is replaced with the trade contract of the
                // same number when one exists, so later reads of mContract see that object.
                if (mContract.isArbitrageContract()) {
                    Contract contract = EsDataApi.getTradeContract(mContract.getContractNo());
                    if (contract != null) {
                        mContract = contract;
                    }
                }
                if (mContract != null) {
                    fakVisible = true;
                    fokVisible = true;
                } else {
                    fakVisible = false;
                    fokVisible = false;
                }
            }

        }

        if (fakVisible) {
            mFakLayout.setVisibility(VISIBLE);
        } else {
            mFakLayout.setVisibility(GONE);
        }

        if (fokVisible) {
            mFokLayout.setVisibility(VISIBLE);
        } else {
            mFokLayout.setVisibility(GONE);
        }

        // 国内期货Gtc无法勾选
        if (gtcVisible) {
            mGtcLayout.setVisibility(VISIBLE);
        } else {
            // GTC and GIS rows use INVISIBLE so the layout keeps their space, while FAK and FOK
            // rows use GONE and collapse.
            mGtcLayout.setVisibility(INVISIBLE);

        }
        // The GIS row is shown only for contract numbers that contain this literal marker.
        if (mContract != null && mContract.getContractNo().contains("DCE|")) {
            mGisLayout.setVisibility(VISIBLE);
        } else {
            mGisLayout.setVisibility(INVISIBLE);
        }
    }

    private void setPriceButtonClickable() {
        if (mContract == null) {
            return;
        }

        enableDecimalPoint();
    }

    private void enableMarketPrice() {
        if (mContract == null) {
            return;
        }

        boolean isClickable = mContract.isMarketPriceAvailable();

        if (!mContract.isForeignContract() && !mContract.isMarketPriceAvailable()) {
            isClickable = !EsSPHelper.getMarketPriceSetting(getContext(), mContract);
        }
        setTextPriceClickAndBg(mMarketTv, isClickable);
    }

    /**
     * The dot key is enabled only when the denominator is at most 1; fraction contracts enter
     * prices as integer+numerator, so a dot makes no sense for them.
     */
    private void enableDecimalPoint() {
        if (mContract == null) {
            return;
        }
        boolean isClickable = mContract.getCommodity().getPriceDeno() <= 1;
        setTextPriceClickAndBg(mDotTv, isClickable);
    }

    /**
     * Enabled state is shown only by clickability and text colour; the background is not changed.
     * A null view, such as a button missing from the layout, is ignored.
     */
    private void setTextPriceClickAndBg(TextView text, boolean isClickable) {
        if (text == null) {
            return;
        }
        if (isClickable) {
            text.setClickable(true);
            EsSkinEngine.getInstance().setTextColor(text,
                    R.color.es_theme_color_text_main_color);
        } else {
            text.setClickable(false);
            EsSkinEngine.getInstance().setTextColor(text,
                    R.color.es_theme_color_edit_hint_frame_edge_line_color);
        }
    }

    /**
     * Shows the fraction keys only for contracts whose denominator is greater than 1; these keys
     * are bound only in portrait.
     */
    private void updateDenoUI() {
        if (isFraction()) {
            mPlusDenoTv.setVisibility(VISIBLE);
            mMinusDenoTv.setVisibility(VISIBLE);
        } else {
            mPlusDenoTv.setVisibility(GONE);
            mMinusDenoTv.setVisibility(GONE);
        }
    }

    /**
     * True only when a contract is set and its commodity denominator is above 1; without a
     * contract, all fraction parsing returns 0.
     */
    private boolean isFraction() {
        return mContract != null && mContract.getCommodity().getPriceDeno() > 1;
    }

    /**
     * Adds the integer part and numerator/denominator; with denominator 32, "7+16" gives "7.5".
     * Text without '+' keeps a numerator of 0, so "7" gives "7.0".
     */
    private String switchDeno(String str) {
        if (mContract == null) {
            return "";
        }
        int denominator = mContract.getCommodity().getPriceDeno();
        return String.valueOf(getIntegerOfFraction(str)
                + (double) getNumOfFraction(str) / denominator);
    }


    /**
     * Drops anything from the first '/' onward, then parses the part after '+': "12+5/32" gives 5.
     * A missing '+', more than one '+', or non-numeric text gives 0.
     */
    private int getNumOfFraction(String price) {
        int num = 0;
        if (isFraction()) {
            if (price.contains("/")) {
                price = price.split("/")[0];
            }

            if (price.contains("+")) {
                String[] array = price.split("\\+");
                if (array.length == 2) {
                    String numStr = array[1];
                    try {
                        num = Integer.parseInt(numStr);
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                }
            }
        }

        return num;
    }

    /**
     * Parses the part before '+', or the whole string if there is none: "12+5" gives 12. Text that
     * is not an integer, such as "12.5", gives 0.
     */
    private int getIntegerOfFraction(String price) {
        int integerBefore = 0;
        if (isFraction()) {
            if (price.contains("+")) {
                String[] array = price.split("\\+");
                price = array[0];
            }
            try {
                integerBefore = Integer.parseInt(price);
            } catch (NumberFormatException e) {
                integerBefore = 0;
            }
        }

        return integerBefore;
    }

    /**
     * Only the first character is checked, so "-" or "3abc" count as numbers and an empty string
     * or a label does not.
     */
    private boolean hasNum(String value) {
        if (value == null) {
            return false;
        }
        if (value.isEmpty()) {
            return false;
        }
        char c = value.charAt(0);

        return Character.isDigit(c) || c == '-';
    }

    /**
     * Sets the id for the tapped button and copies its label into the field. The market button may
     * also check FAK first, and it greys out plus/minus. The exceed button takes a separate path
     * that writes the exceed label without going through mPrice or updating the fraction keys.
     */
    private void onClickPriceButton(TextView view) {
        if (view.getId() == mLastTv.getId()) {
            mSpecialPriceId = 2;
            onClickSpecialPrice(view);
        } else if (view.getId() == mQueueTv.getId()) {
            mSpecialPriceId = 3;
            onClickSpecialPrice(view);
        } else if (view.getId() == mMarketTv.getId()) {
            mSpecialPriceId = 5;
            setCommandByInnerMarket();
            onClickSpecialPrice(view);
        } else if (view.getId() == mCounterTv.getId()) {
            mSpecialPriceId = 4;
            onClickSpecialPrice(view);
        } else if (view.getId() == mExceedTv.getId()) {
            mSpecialPriceId = 6;
            mDecimalCount = 0;
            mExtraPrice = 0.0;
            mExtraExceedPoint = 0;
            onClickExceedPrice();
            setPlusAndMinusEnable();
            sendSpecialListener();
            return;
        }
        mDecimalCount = 0;
        mExtraPrice = 0.0;
        mExtraExceedPoint = 0;
        updateDenoUI();
        //点击市价后加减按钮不可用
        if (view.getId()==mMarketTv.getId()){
            setTextPriceClickAndBg(mPlusTv, false);
            setTextPriceClickAndBg(mMinusTv, false);
        } else {
            setPlusAndMinusEnable();
        }
        sendSpecialListener();
    }

    /**
     * Marks the price as a label so the next plus/minus starts from the quoted reference price
     * instead of parsing the label.
     */
    private void onClickSpecialPrice(TextView view) {
        mDidSetSpecialPrice = true;
        mPrice = view.getText().toString();
        setPriceText();
    }

    /**
     * Anything from the first '/' onward is dropped before display, so a formatted value like
     * "12+5/32" would appear as "12+5".
     */
    private void setPriceText() {
        if (mEditText != null) {
            String price = getPrice();
            if (price.contains("/")) {
                price = price.split("/")[0];
            }
            mEditText.setText(price);
        }
    }

    /**
     * Does nothing without a contract. Converts the current id to the one reported to the listener
     * and may show a toast explaining the conversion.
     */
    private void sendSpecialListener() {
        if (mContract == null) {
            return;
        }

        //超价根据设置的基准价转换为对应的价格类型
        int specialId = mSpecialPriceId;
        // Only the reported id changes: a benchmark setting of 2 gives 17, 3 gives 16, and
        // anything else gives 18; mSpecialPriceId itself stays 6.
        if (specialId == 6) {
            int exceedBenchmarkPrice = EsSettingApi.getTradeExceedBenchmarkPrice();
            if (exceedBenchmarkPrice == 2) {
                specialId = 17;
            } else if (exceedBenchmarkPrice == 3) {
                specialId = 16;
            } else {
                specialId = 18;
            }

            if (isShowTransformTip) {
                ToastHelper.showOnBlueBg(getContext().getString(R.string.es_trade_right_now_exceed_point) +
                        EsSettingApi.getCommodityPoint(mContract.getCommodity()
                                .getCommodityNo()) +
                        getContext().getString(R.string.es_trade_benchmark_price_exceeded)
                        + EsSettingHelper.getExceedPriceStr(getContext()));
            }
        }

        //合约不支持市价时，市价可能被转换为其他价格类型
        if (specialId == 5) {
            // Unlike the exceed case, the converted market id is also stored in mSpecialPriceId,
            // so getSpecialPriceId and onStoreSpecialId see the converted value.
            if (!mContract.isMarketPriceAvailable() && isAutoTransformMarketPrice) {
                if (isShowTransformTip) {
                    ToastHelper.showOnBlueBg(getContext().getString(R.string.es_trade_mmarket_price_convert_to) +
                            EsSettingHelper.transMarketPriceStr(getContext(), mContract));
                }
                specialId = EsSettingHelper.transMarketPrice(mContract);
                mSpecialPriceId = specialId;
            }
        }

        if (mListener != null) {
            mListener.onClickSpecialPrice(specialId);
        }
    }

    /**
     * Applies only to non-foreign contracts that support market price. It checks FAK if its row is
     * visible and unchecks FOK, but does not report the command to the listener.
     */
    private void setCommandByInnerMarket() {
        if (mContract == null) {
            return;
        }

        if (mContract.isForeignContract()) {
            return;
        }

        if (!mContract.isMarketPriceAvailable()) {
            return;
        }

        if (mFakLayout.getVisibility() == VISIBLE) {
            mFakIcon.setText(getContext().getString(R.string.es_icon_keyboard_check));
            mChosenCommand = mFakIcon;
        }

        if (mFokLayout.getVisibility() == VISIBLE) {
            mFokIcon.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
        }
    }

    /**
     * Manual prices are cut to MAX_PRICE_STRING_LENGTH and, for fraction contracts, reformatted by
     * the commodity's fraction formatter; text that does not parse is logged and shown
     * unformatted. A label is returned unchanged.
     */
    private String getPrice() {
        String price = mPrice;
        if (!mDidSetSpecialPrice) {
            if (price.length() > MAX_PRICE_STRING_LENGTH) {
                price = price.substring(0, MAX_PRICE_STRING_LENGTH);
            }

            if (isFraction()) {
                try {
                    price = EsDataApi.formatPrice(mContract.getCommodity(),
                            Double.parseDouble(price), true);
                } catch (NumberFormatException e) {
                    EsLog.e(TAG, "getPrice", e);
                }
            }
        }
        return price;
    }

    /**
     * Picks the buy, sell or last quote string by mBenchmarkPrice and converts it with the
     * order-price formatter. With no contract or no quote contract it returns 0.
     */
    private double getLastPrice() {
        if (mContract == null) {
            return 0;
        }
        String lastPrice;
        Contract showContract = mContract;
        if (mTransSPD) {
            showContract = EsDataApi.getQuoteContract(mContract.getContractNo());
        }

        if (showContract == null) {
            return 0;
        }
        QuoteBetData quote = new QuoteBetData(showContract);

        if (mBenchmarkPrice == 'B') {
            lastPrice = quote.getBuyPriceString();
        } else if (mBenchmarkPrice == 'A') {
            lastPrice = quote.getSellPriceString();
        } else {
            lastPrice = quote.getLastPriceString();
        }
        return EsDataApi.formatOrderPrice(mContract, lastPrice);
    }

    /**
     * isUp chooses the direction; isPlus adds a whole-unit step of ±1 to the price. With isPlus
     * false the value is unchanged, so the call only turns a special label into the reference
     * price or reformats the current number.
     */
    private void onUpDownClick(boolean isUp, boolean isPlus) {
        if (mPrice == null) {
            return;
        }
        String inputPrice = mEditText.getText().toString();
        // In linked exceed mode, a decrease is ignored while the count is at most one.
        if (mPriceLinkage) {
            //超价联动时，超价档数不大于1时不处理减少
            if (mSpecialPriceId == 6) {
                if (mDecimalCount <= 1 && !isUp && !isPlus) {
                    return;
                }
            }
        }
        double price;
        // Leaving special-price mode here means the rest of the method always writes a number into
        // the field.
        if (mDidSetSpecialPrice) {
            price = getLastPrice();
            mDidSetSpecialPrice = false;
        } else {
            try {
                // Decimal contracts parse mPrice; fraction contracts parse the field text,
                // converting "a+b" with switchDeno first. Text that does not parse falls back to
                // the reference price.
                price = Double.parseDouble(!isFraction() ? mPrice
                        : inputPrice.contains("+") ? switchDeno(inputPrice) : inputPrice);
            } catch (NumberFormatException e) {
                price = getLastPrice();
            }
        }

        //整数位加减时记录额外的价格变动
        double extraPrice = 0;
        if (isUp) {
            if (isPlus) {
                price = price + 1;
                extraPrice = 1;
                ++mIntegerCount;
            }
        } else {
            if (isPlus) {
                price = price - 1;
                extraPrice = -1;
                --mIntegerCount;
            }
        }

        mExtraPrice = extraPrice;
        mExtraExceedPoint = 0;

        // 价格出现负数,价格被强制设置为0
        if (mContract != null && !mContract.isArbitrageContract()
                && !(mContract.isForeignContract() && !EsLoginAccountData.getInstance().isStockAccount())
                && !mContract.isPriceBelowZero() && price < 0) {
            // The clamp is skipped for arbitrage contracts, for foreign contracts when the
            // logged-in account is not a stock account, and for contracts that allow prices below
            // zero.
            price = 0;
        }

        if (!mDidSetSpecialPrice) {
            // Decimal contracts get commodity formatting; fraction contracts keep the raw decimal,
            // which getPrice formats later as a fraction.
            if (mContract != null && !isFraction()) {
                mPrice = EsDataApi.formatPrice(mContract.getCommodity(), price, true);
            } else {
                mPrice = String.valueOf(price);
            }

            // When the field already shows "a+b", it is updated by stepping the numerator text
            // rather than from the recomputed mPrice.
            if (inputPrice.contains("+")) {
                plusMinusDenominator(isUp);
            } else {
                setPriceText();
            }
        } else {
            setSpecialPriceText(extraPrice);
        }
    }

    private void setSpecialPriceText(double extraPrice) {
        if (mEditText != null) {
            String specialPriceText;
            String symbol;
            if (extraPrice > 0) {
                symbol = "+";
            } else if (extraPrice == 0) {
                symbol = "";
            } else {
                symbol = "-";
                extraPrice = -1 * extraPrice;
            }

            if (mSpecialPriceId != 6) {
                if (extraPrice == 0) {
                    specialPriceText = getSpecialPriceStr(mSpecialPriceId);
                    mPrice = specialPriceText;
                } else {
                    String priceStr = getPriceSimplyStr(mSpecialPriceId);
                    mPrice = priceStr;
                    specialPriceText = String.format("%s%s%s%s",
                            priceStr,
                            symbol,
                            Math.abs(mDecimalCount),
                            getContext().getString(R.string.es_strategy_condition_list_tick));
                }
            } else {
                String priceStr = getPriceSimplyStr(mExceedPriceId);
                mPrice = priceStr;
                specialPriceText = String.format("%s%s%s",
                        priceStr, getContext().getString(R.string.es_price_keyboard_exceed_short),
                        Math.abs(mDecimalCount));
            }

            mEditText.setText(specialPriceText);
        }
    }

    /**
     * Maps ids 2–6 to the full button label resources; any other id gives an empty string.
     */
    private String getSpecialPriceStr(int priceId) {
        switch (priceId) {
            case 2:
                return getContext().getString(R.string.es_price_keyboard_latest);
            case 3:
                return getContext().getString(R.string.es_price_keyboard_queue);
            case 4:
                return getContext().getString(R.string.es_price_keyboard_counter);
            case 5:
                return getContext().getString(R.string.es_price_keyboard_market);
            case 6:
                return getContext().getString(R.string.es_price_keyboard_exceed);
            default:
                return "";
        }
    }

    /**
     * Only ids 2, 3 and 4 have short labels; any other id, including market and exceed, gives an
     * empty string.
     */
    private String getPriceSimplyStr(int priceId) {
        switch (priceId) {
            case 2:
                return getContext().getString(R.string.es_trade_tab_lastPrice_simply);
            case 3:
                return getContext().getString(R.string.es_trade_tab_queuePrice_simply);
            case 4:
                return getContext().getString(R.string.es_trade_tab_matchPrice_simply);
            default:
                return "";
        }
    }

    /**
     * Re-enables both plus and minus, undoing the greying that follows a market-price tap.
     */
    private void setPlusAndMinusEnable() {
        setTextPriceClickAndBg(mPlusTv, true);
        setTextPriceClickAndBg(mMinusTv, true);
    }

    /**
     * Central dispatch for keys wired to this listener. Nothing happens without an attached field.
     * The input is read before each branch so that each branch can decide from the text shown
     * before the tap.
     */
    @Override
    public void onClick(View view) {

        if (mEditText == null) {
            return;
        }
        int id = view.getId();

        String input = mEditText.getText().toString();

        // Saves the special id before telling the base-class listener that input is finished, so
        // reopening the keyboard can restore it.
        if (id == R.id.es_dot_keyboard_done) {
            onStoreSpecialId();
            getKeyboardListener().onClickFinish();
        } else if (id == R.id.es_dot_keyboard_market_price
                || id == R.id.es_dot_keyboard_counter_price
                || id == R.id.es_dot_keyboard_exceed_price
                || id == R.id.es_dot_keyboard_queue_price
                || id == R.id.es_dot_keyboard_last_price) {
            setClickSpecialPrice(view, id);
        } else if (id == mPlusDenoTv.getId()) {
            clickButtonBack("plusDeno");
            onUpDownClick(true, false);
        } else if (id == mMinusDenoTv.getId()) {
            clickButtonBack("minusDeno");
            onUpDownClick(false, false);
        } else if (id == R.id.es_dot_keyboard_positive_and_negative) {
            clickButtonBack("signal");
            if (input.length() == 0 || isShowSpecialPrice()) {
                return;
            }

            if (input.equals("0") || input.equals("0.0")) {
                return;
            }


            if (input.contains("-")) {
                input = input.replace("-", "");
            } else {
                if (mOnlyPositive) {
                    return;
                }
                input = "-" + input;
            }
            mEditText.setText(input);
        } else if (view instanceof TextView) {
            String value = ((TextView) view).getText().toString();
            clickButtonBack(value);

            // A dot on empty text or a label starts a fresh "0."; a second dot is ignored unless
            // cover mode is on, in which case it also starts "0.". Each of these paths ends cover
            // mode.
            if (value.equals(".")) {
                if (input.length() == 0) {
                    mEditText.setText("0.");
                    mShouldCover = false;
                    return;
                } else if (isShowSpecialPrice()) {
                    mEditText.setText("0.");
                    mShouldCover = false;
                    return;
                } else if (input.contains(".")) {
                    if (mShouldCover) {
                        mEditText.setText("0.");
                        mShouldCover = false;
                        return;
                    } else {
                        return;
                    }
                }
            }

            // Cover mode, or a key whose text is "--", replaces the whole field. Replacing a label
            // here enables plus/minus but keeps the special id and counters.
            if (mShouldCover || value.equals("--")) {
                mEditText.setText(value);
                mShouldCover = false;

                //当前是特殊价格，按下数字键，需要将input赋值为当前数据，并显示加减
                if (input.getBytes().length != input.length()) {
                    setPlusAndMinusEnable();
                }
            } else {
                //当前是特殊价格，按下数字键，需要将input赋值为当前数据，并显示加减
                if (input.getBytes().length != input.length()) {
                    // Typing over a label switches to manual entry: id 1, counters cleared, and
                    // the field set to just the key, so "Last" followed by 7 becomes "7".
                    mDidSetSpecialPrice = false;
                    mSpecialPriceId = 1;
                    mDecimalCount = 0;
                    mExtraPrice = 0;
                    mExtraExceedPoint = 0;

                    mEditText.setText(value);

                    setPlusAndMinusEnable();
                    return;

                } else {
                    // Normal entry appends, so "12" followed by 5 becomes "125".
                    input = input + value;
                    mEditText.setText(input);
                }
            }
        }

    }

    /**
     * Same non-ASCII test as getSpecialPriceId: true while the field shows a label rather than a
     * number. A field must be attached.
     */
    private boolean isShowSpecialPrice() {
        String price = mEditText.getText().toString();
        return price.getBytes().length != price.length();
    }

    /**
     * For type 'P', a label other than the market one goes to the fraction-aware step path; the
     * market label falls through and is stopped by the check below. Other types send every label
     * to that path.
     */
    @Override
    public void plusOneClick() {
        clickButtonBack("plus");
        String input = mEditText.getText().toString();

        if (mKeyboardType == 'P') {
            String market = mMarketTv.getText().toString();
            if (isShowSpecialPrice() && !input.equals(market)) {
                checkDenoUpDownClick(true);
                return;
            }
        } else {
            if (isShowSpecialPrice()) {
                checkDenoUpDownClick(true);
                return;
            }
        }

        // Empty text and any remaining label, such as the market label, are left unchanged.
        if (input.length() == 0 || input.getBytes().length != input.length()) {
            return;
        }

        // Fraction text "a+b" steps only the integer part, so "12+5" becomes "13+5".
        if (input.contains("+")) {
            plusMinusNumerator(true);
            return;
        }
        try {
            // Adds one tick and reformats; with a 0.2 step, "3500.0" becomes 3500.2 before
            // formatPrice. Text that does not parse is logged and left as it is.
            double price = Double.parseDouble(input);
            price = price + mStepNum;

            mEditText.setText(formatPrice(price));
        } catch (Exception e) {
            EsLog.d(TAG, "plusOneClick parseFloat :" + e.getMessage());
        }


    }

    /**
     * Mirrors plusOneClick with a downward step and the same label and fraction handling.
     */
    @Override
    public void minusOneClick() {
        clickButtonBack("minus");
        String input = mEditText.getText().toString();

        if (mKeyboardType == 'P') {
            String market = mMarketTv.getText().toString();
            if (isShowSpecialPrice() && !input.equals(market)) {
                checkDenoUpDownClick(false);
                return;
            }
        } else {

            if (isShowSpecialPrice()) {
                checkDenoUpDownClick(false);
                return;
            }
        }

        if (input.length() == 0 || input.getBytes().length != input.length()) {
            return;
        }

        if (input.contains("+")) {
            plusMinusNumerator(false);
            return;
        }

        try {

            double price = Double.parseDouble(input);

            // In positive-only mode, a step bigger than the price clamps the result to 0; with a
            // 0.2 step, 0.1 becomes 0 rather than -0.1.
            if (mOnlyPositive && mStepNum > price) {
                price = 0;
            } else {
                price = price - mStepNum;
            }
            mEditText.setText(formatPrice(price));
        } catch (Exception e) {
            EsLog.d(TAG, "minusOneClick parseFloat :" + e.getMessage());
        }

    }

    /**
     * A label is replaced by "0" with plus/minus enabled, so a single delete leaves special-price
     * mode. Otherwise the last character is removed, and empty text is left alone.
     */
    @Override
    public void deleteOneClick() {
        clickButtonBack("delete");
        String input = mEditText.getText().toString();
        //当前是特殊价格，需要显示为数字
        if (input.getBytes().length != input.length()) {
            mEditText.setText("0");
            setPlusAndMinusEnable();
            return;
        }

        // The Editable is edited in place, so the field's own text watchers see a one-character
        // deletion instead of a full reset.
        Editable editable = mEditText.getText();
        int start = input.length();

        if (start > 0) {
            editable.delete(start - 1, start);
        }
        mShouldCover = false;
    }

    /**
     * Steps the integer part of "a+b" by one and keeps the numerator text. Text that does not
     * split into exactly two parts is left unchanged.
     */
    private void plusMinusNumerator(boolean isPlus) {
        String input = mEditText.getText().toString();
        String[] array = input.split("\\+");
        if (array.length == 2) {
            String integerStr = array[0];
            int integerBefore = Integer.parseInt(integerStr);
            if (isPlus) {
                ++integerBefore;
            } else {
                --integerBefore;
            }
            integerStr = String.valueOf(integerBefore);
            input = integerStr + "+" + array[1];
            mEditText.setText(input);
        }
    }

    /**
     * Steps the numerator by the commodity's price numerator and carries into the integer part.
     * With step 4 and denominator 32, "12+30" plus gives "13+2", and "12+0" minus gives "11+28".
     */
    private void plusMinusDenominator(boolean isPlus) {
        String input = mEditText.getText().toString();
        String[] array = input.split("\\+");
        double step = mContract.getCommodity().getPriceNume();
        int denominator = mContract.getCommodity().getPriceDeno();
        if (array.length == 2) {
            int integerBefore = Integer.parseInt(array[0]);
            int numInDenominator = Integer.parseInt(array[1]);
            double targetDou;
            if (isPlus) {
                targetDou = numInDenominator + step;
            } else {
                // Borrowing from the integer part happens only when the numerator is exactly zero.
                if (numInDenominator == 0) {
                    targetDou = denominator + -step;
                    --integerBefore;
                } else {
                    targetDou = numInDenominator - step;
                }
            }

            // The step is truncated to int before the carry check, and a carry removes one whole
            // denominator.
            int targetInt = (int) targetDou;
            if (targetInt >= denominator) {
                ++integerBefore;
                targetInt = targetInt - denominator;
            }
            input = String.valueOf(integerBefore) + "+" + String.valueOf(targetInt);
            mEditText.setText(input);
        }
    }

    /**
     * Uses the integer-step path only when both fraction keys are visible (fraction contracts).
     * Otherwise the call just turns a label into the reference price without stepping.
     */
    private void checkDenoUpDownClick(boolean isPlus) {
        if (mMinusDenoTv.getVisibility() == VISIBLE
                && mPlusDenoTv.getVisibility() == VISIBLE) {
            onUpDownClick(isPlus, true);
        } else {
            onUpDownClick(isPlus, false);
        }
    }

    /**
     * Order matters: the label is echoed, the price and id are applied, and then the id is saved,
     * so the saved value already reflects any market-price conversion. In auto-FAK mode, market
     * checks FAK and reports 'A', while any other button unchecks FAK and reports ' '.
     */
    private void setClickSpecialPrice(View view, int id) {
        TextView textView = (TextView) view;
        clickButtonBack(textView.getText().toString());
        onClickPriceButton(textView);
        onStoreSpecialId();
        if (isAutoClickFAK) {
            if (id == R.id.es_dot_keyboard_market_price){
                mFakIcon.setText(getContext().getString(R.string.es_icon_keyboard_check));
                mFokIcon.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
                mChosenCommand = mFakIcon;
                setCommandReturnType(mChosenCommand.getId());
            } else {
                mFakIcon.setText(getContext().getString(R.string.es_icon_keyboard_uncheck));
                if (mListener!=null) {
                    mListener.onClickCommand(' ');
                }
            }
            lastClickSpecialId = id;
        }
    }

    /**
     * Type 'N' formats with the step's decimal count in a fixed locale when that count is 2 or 3;
     * every other case uses the contract commodity's formatter, which needs a contract to be set.
     */
    private String formatPrice(double price) {
        if (mKeyboardType == 'N') {
            if ( getNumberDecimalDigits(mStepNum) == 2) {
                return String.format(Locale.CHINA, "%.2f", price);
            } else if (getNumberDecimalDigits(mStepNum) == 3) {
                return String.format(Locale.CHINA, "%.3f", price);
            }
        }
        return EsDataApi.formatPrice(mContract.getCommodity(), price);
    }

    /**
     * Counts decimal places by scaling by powers of ten until the product has no fraction: 0.5
     * gives 1, 0.01 gives 2, and a whole number such as 5.0 returns 0 at once.
     */
    public static int getNumberDecimalDigits(double dotNumber) {

        int digits = 0;
        if (dotNumber == (long) dotNumber) {
            return digits;
        } else {
            do {
                digits++;
            } while (Math.pow(10, digits) * dotNumber % 1 != 0);
        }

        return digits;
    }

    /**
     * Ignored for type 'N' and for -1, the value getSpecialPriceId returns when no label is shown;
     * any other id is replayed through setSpecialPriceId.
     */
    private void setStoreSpecialId(int storeSpecialId) {
        if (mKeyboardType == 'N') {
            return;
        }

        if (storeSpecialId == -1) {
            return;
        }

        setSpecialPriceId(storeSpecialId);
    }

    /**
     * Forwards the pressed key's text or a fixed tag such as "plus", "delete" or "command" when a
     * listener is set.
     */
    private void clickButtonBack(String buttonValue) {
        if (mButtonClickListener == null) {
            return;
        }

        mButtonClickListener.onButtonClick(buttonValue);
    }

    /**
     * True only for the three ids that sendSpecialListener produces from the exceed id 6.
     */
    private boolean isOrderPriceExceed(int specialPriceId) {
        return specialPriceId == 16
                || specialPriceId == 17
                || specialPriceId == 18;
    }

    /**
     * onClickSpecialPrice receives the possibly converted special id; onClickCommand receives 'O',
     * 'A', 'G', 'S', or ' ' when a command is cleared.
     */
    public interface OnSpecialPriceListener {
        void onClickSpecialPrice(int specialId);

        void onClickCommand(char specialType);
    }
}
