/*
 * Shows a screen where the logged-in account changes either its trade password or its money
 * password, with two tabs in the toolbar choosing which form is shown. Each form has old, new and
 * confirm fields, which use custom popup keyboards instead of the system one. Each field is
 * checked when it loses focus, and the submit text view becomes clickable only when all three
 * checks pass for the active form. Submit sends the change request through EsDataApi. The outcome
 * arrives as a TradeEvent on the main thread through EventBus, which is registered only between
 * onResume and onPause. The result is shown in a one-button dialog, and a successful trade
 * password change ends in a logout and a fresh login.
 */
package com.zenbenia.ui.trade.activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsNetStateNotification;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.login.EsTradeLoginActivity;
import com.zenbenia.ui.utils.EsPasswordTransformationMethod;
import com.zenbenia.ui.utils.EsPopNoRecordProxy;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.keyboard.EsIntegerKeyboardWindow;
import com.zenbenia.ui.widget.keyboard.EsSecureKeyboardWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsChangePasswordActivity extends EsBaseActivity {

    /**
     * Sent as the SOURCE_KEY extra when the trade login screen is opened after a successful trade
     * password change.
     */
    private static final String ACTIVITY_KEY = "EsChangePasswordActivity";
    private static final String SOURCE_KEY = "source";
    /**
     * Fixed currency code passed to every modifyMoneyPassword request made from this screen.
     */
    private static final String CURRENCY_NO = "CNY";

    private RelativeLayout mToolBar;
    private EsIconTextView mBackIcon;
    private EditText mTradePasswordEditText;
    private EditText mNewTradePasswordEditText;
    private EditText mTradePasswordSureEditText;
    private TextView mLoginPassWordChangeTextView;
    private EditText mMoneyPasswordEditText;
    private EditText mNewMoneyPasswordEditText;
    private EditText mMoneyPasswordSureEditText;
    private LinearLayout mTradeLinearLayout;
    private LinearLayout mMoneyLinearLayout;
    private RelativeLayout mRLTradePasswordTip;
    private RelativeLayout mRLTradeChangePasswordTip;
    private RelativeLayout mRLTradeSurePasswordTip;
    private RelativeLayout mRLMoneyPasswordTip;
    private RelativeLayout mRLMoneyChangePasswordTip;
    private RelativeLayout mRLMoneySurePasswordTip;
    private TextView mTVTradePasswordTip;
    private TextView mTVTradeChangePasswordTip;
    private TextView mTVTradeSurePasswordTip;
    private TextView mTVMoneySurePasswordTip;
    private TextView mTVMoneyPasswordTip;
    private TextView mTVMoneyChangePasswordTip;
    private EsSecureKeyboardWindow mPassWordWindow;
    private EsIntegerKeyboardWindow mIntegerWindow;
    /**
     * Selects the active form; true means the trade password tab. refreshToolBar, refreshButton,
     * the three readiness checks and the submit click handler all read it, so it must be set
     * before they run. It starts true, so the trade form shows first.
     */
    private boolean isOnTradePassword = true;
    private RelativeLayout mRlTradePasswordToolbar;
    private RelativeLayout mRlMoneyPasswordToolbar;
    private TextView mTVTradePasswordTitle;
    private TextView mTVMoneyPasswordTitle;
    private EsIconTextView mTradePasswordIcon;
    private EsIconTextView mMoneyPasswordIcon;

    /**
     * Captured once in initPassWordChangeTextView and still null when no account is logged in; the
     * trade success branch of Event checks it before use.
     */
    private EsLoginAccountData.LoginAccount mCurrentAccount;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_change_password;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // FLAG_SECURE stops the window contents from appearing in screenshots, screen recordings
        // and the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // bindView has to run first because initView and the init helpers use the view fields it
        // assigns.
        bindView();
        initView();

    }

    private void bindView() {
        mToolBar = findViewById(R.id.es_activity_change_password_toolbar);
        mBackIcon = findViewById(R.id.es_activity_change_password_back_icon);
        mTradePasswordEditText = findViewById(R.id.es_trade_login_password_edit);
        mNewTradePasswordEditText = findViewById(R.id.es_trade_login_password_change_edit);
        mTradePasswordSureEditText = findViewById(R.id.es_trade_login_password_input_again_edit);
        mLoginPassWordChangeTextView = findViewById(R.id.es_activity_change_password_textview);

        mMoneyPasswordEditText = findViewById(R.id.es_money_login_password_edit);
        mNewMoneyPasswordEditText = findViewById(R.id.es_money_login_password_change_edit);
        mMoneyPasswordSureEditText = findViewById(R.id.es_money_login_password_input_again_edit);


        mTradeLinearLayout = findViewById(R.id.es_trade_login_password_linearLayout);
        mMoneyLinearLayout = findViewById(R.id.es_money_login_password_linearLayout);


        mRLTradePasswordTip =
                findViewById(R.id.es_trade_login_password_tip_relativelayout);
        mRLTradeChangePasswordTip =
                findViewById(R.id.es_trade_login_password_change_tip_relativelayout);
        mRLTradeSurePasswordTip =
                findViewById(R.id.es_trade_login_password_input_tip_relativelayout);

        mRLMoneyPasswordTip =
                findViewById(R.id.es_money_login_password_tip_relativelayout);
        mRLMoneyChangePasswordTip =
                findViewById(R.id.es_money_login_password_change_tip_relativelayout);
        mRLMoneySurePasswordTip =
                findViewById(R.id.es_money_login_password_input_tip_relativelayout);

        mTVTradePasswordTip = findViewById(R.id.es_trade_login_password_tip_textview);
        mTVTradeChangePasswordTip = findViewById(R.id.es_trade_login_password_change_tip_textview);
        mTVTradeSurePasswordTip = findViewById(R.id.es_trade_login_password_input_tip_textview);

        mTVMoneyPasswordTip = findViewById(R.id.es_money_login_password_tip_textview);
        mTVMoneyChangePasswordTip =
                findViewById(R.id.es_money_login_password_change_tip_textview);
        mTVMoneySurePasswordTip =
                findViewById(R.id.es_money_login_password_input_tip_textview);

        mRlTradePasswordToolbar =
                findViewById(R.id.es_activity_change_password_trade_password_relativelayout);

        mRlMoneyPasswordToolbar =
                findViewById(R.id.es_activity_change_password_money_password_relativelayout);

        mTVTradePasswordTitle =
                findViewById(R.id.es_activity_change_password_trade_password_textview);
        mTVMoneyPasswordTitle =
                findViewById(R.id.es_activity_change_password_money_password_textview);

        mTradePasswordIcon =
                findViewById(R.id.es_activity_change_password_trade_password_icon);

        mMoneyPasswordIcon =
                findViewById(R.id.es_activity_change_password_money_password_icon);

        // Every one of the six fields gets the same masking transformation, so typed characters
        // are never shown in plain text.
        mTradePasswordEditText.setTransformationMethod(EsPasswordTransformationMethod.getInstance());
        mNewTradePasswordEditText.setTransformationMethod(EsPasswordTransformationMethod.getInstance());
        mTradePasswordSureEditText.setTransformationMethod(EsPasswordTransformationMethod.getInstance());

        mMoneyPasswordEditText.setTransformationMethod(EsPasswordTransformationMethod.getInstance());
        mNewMoneyPasswordEditText.setTransformationMethod(EsPasswordTransformationMethod.getInstance());
        mMoneyPasswordSureEditText.setTransformationMethod(EsPasswordTransformationMethod.getInstance());
    }

    private void initView() {
        // One secure keyboard popup serves all three trade fields. It is created bound to the old
        // trade field, and each field's touch listener retargets it with exchangeEdit.
        mPassWordWindow = new EsSecureKeyboardWindow(this, mTradePasswordEditText);
        EsPopNoRecordProxy.instance().noScreenRecord(mPassWordWindow, this);
        // Applies the initial tab state (isOnTradePassword is true) to the toolbar and to the
        // button position before any listener exists.
        refreshToolBar();
        refreshButton();

        // Clearing focus when the popup closes fires the focus-change listeners below. This is
        // what runs validation and refreshes the submit button once the user finishes typing.
        mPassWordWindow.setOnDismissListener(() -> {
            mTradePasswordEditText.clearFocus();
            mNewTradePasswordEditText.clearFocus();
            mTradePasswordSureEditText.clearFocus();
        });

        // Money fields share a separate integer keyboard, limited to numbers through
        // setOnlyNumbers(true) and retargeted by exchangeEdit like the trade keyboard.
        mIntegerWindow = new EsIntegerKeyboardWindow(this, mMoneyPasswordEditText);
        EsPopNoRecordProxy.instance().noScreenRecord(mIntegerWindow, this);
        mIntegerWindow.setOnlyNumbers(true);
        mIntegerWindow.setOnDismissListener(() -> {
            mMoneyPasswordEditText.clearFocus();
            mNewMoneyPasswordEditText.clearFocus();
            mMoneyPasswordSureEditText.clearFocus();
        });

        // Switching tabs re-evaluates readiness against the newly active form, because the
        // readiness checks read isOnTradePassword. Text typed in the hidden form is kept.
        mRlTradePasswordToolbar.setOnClickListener(v -> {
            isOnTradePassword = true;
            refreshToolBar();
            refreshButton();
            refreshChangePasswordButton();
        });

        mRlMoneyPasswordToolbar.setOnClickListener(v -> {
            isOnTradePassword = false;
            refreshToolBar();
            refreshButton();
            refreshChangePasswordButton();
        });


        // Closes the screen without sending a request.
        mBackIcon.setOnClickListener(v -> {
            finish();
        });

        initTradePassWordEditText();
        initMoneyPassWordEditText();
        initNewLoginPasswordEditText();
        initNewMoneyPasswordEditText();
        initTradePasswordSureEditText();
        initMoneyPasswordSureEditText();
        initPassWordChangeTextView();
        // All fields are empty at this point, so the button starts unclickable with the inactive
        // style.
        refreshChangePasswordButton();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Typed passwords are discarded each time the screen resumes. The button is then refreshed
        // so it goes back to unclickable, but tip rows already shown keep their visibility.
        mTradePasswordEditText.setText("");
        mNewTradePasswordEditText.setText("");
        mTradePasswordSureEditText.setText("");

        mMoneyPasswordEditText.setText("");
        mNewMoneyPasswordEditText.setText("");
        mMoneyPasswordSureEditText.setText("");
        refreshChangePasswordButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the activity is paused, TradeEvents are not delivered here, so a response that
        // arrives then produces no dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Hides the system soft keyboard so that only the custom popup keyboard is on screen. This is
     * skipped if the input method service is unavailable.
     */
    private void hideKeyboardViewCommon(View focusView) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    private void initTradePassWordEditText() {
        // The listener runs for every touch event (down, move and up), so the retarget and the
        // system-keyboard hide repeat each time. Only ACTION_DOWN opens the popup and moves the
        // cursor to the end. Returning false lets the EditText still handle the touch itself.
        mTradePasswordEditText.setOnTouchListener((v, event) -> {
            mPassWordWindow.exchangeEdit(mTradePasswordEditText);
            hideKeyboardViewCommon(mTradePasswordEditText);
            mTradePasswordEditText.requestFocus();
            // ACTION_MASK removes the pointer-index bits, so a down event is still recognised when
            // the action value carries a pointer index.
            if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mPassWordWindow.showWindow();
                mTradePasswordEditText
                        .setSelection(mTradePasswordEditText.getText().length());;
            }
            return false;
        });

        // Validation runs only on focus loss. An empty or whitespace-only old password, such as "
        // ", shows the empty warning; anything else hides the tip.
        mTradePasswordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (mTradePasswordEditText.getText().toString().trim().isEmpty()) {
                    mRLTradePasswordTip.setVisibility(View.VISIBLE);
                    mTVTradePasswordTip.setText(getText(R.string.es_activity_password_warning_empty));
                } else {
                    mRLTradePasswordTip.setVisibility(View.GONE);
                }
                refreshChangePasswordButton();
            }
        });

    }

    /**
     * Same flow as the old trade field, except that requestFocus is called only on ACTION_DOWN.
     */
    private void initMoneyPassWordEditText() {
        mMoneyPasswordEditText.setOnTouchListener((v, event) -> {
            mIntegerWindow.exchangeEdit(mMoneyPasswordEditText);
            hideKeyboardViewCommon(mMoneyPasswordEditText);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mMoneyPasswordEditText.requestFocus();
                mIntegerWindow.showWindow();
                mMoneyPasswordEditText
                        .setSelection(mMoneyPasswordEditText.getText().length());
            }
            return false;
        });

        mMoneyPasswordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (mMoneyPasswordEditText.getText().toString().trim().isEmpty()) {
                    mRLMoneyPasswordTip.setVisibility(View.VISIBLE);
                    mTVMoneyPasswordTip.setText(getText(R.string.es_activity_password_warning_empty));
                } else {
                    mRLMoneyPasswordTip.setVisibility(View.GONE);
                }
                refreshChangePasswordButton();
            }
        });

    }

    /**
     * New trade password field: it drives the secure keyboard and checks the new value against the
     * old one.
     */
    private void initNewLoginPasswordEditText() {
        mNewTradePasswordEditText.setOnTouchListener((v, event) -> {
            hideKeyboardViewCommon(mNewTradePasswordEditText);
            mPassWordWindow.exchangeEdit(mNewTradePasswordEditText);
            mNewTradePasswordEditText.requestFocus();

            if((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mPassWordWindow.showWindow();
                mNewTradePasswordEditText
                        .setSelection(mNewTradePasswordEditText.getText().length());;
            }

            return false;
        });

        // Checks in order: empty first, then equal to the old password after trimming both. For
        // example, old "abc1" with new " abc1 " trims to equal values and shows the equal-old
        // warning.
        mNewTradePasswordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (mNewTradePasswordEditText.getText().toString().trim().isEmpty()) {
                    mRLTradeChangePasswordTip.setVisibility(View.VISIBLE);
                    mTVTradeChangePasswordTip
                            .setText(getText(R.string.es_activity_password_warning_empty));
                } else if (mNewTradePasswordEditText.getText().toString().trim().equals(
                        mTradePasswordEditText.getText().toString().trim())) {
                    mRLTradeChangePasswordTip.setVisibility(View.VISIBLE);
                    mTVTradeChangePasswordTip
                            .setText(getText(R.string.es_activity_password_warning_equal_old));
                } else {
                    mRLTradeChangePasswordTip.setVisibility(View.GONE);
                }
                refreshChangePasswordButton();
            }
        });

    }

    /**
     * New money password field: it uses the integer keyboard and checks the new value against the
     * old money password.
     */
    private void initNewMoneyPasswordEditText() {
        mNewMoneyPasswordEditText.setOnTouchListener((v, event) -> {
            mIntegerWindow.exchangeEdit(mNewMoneyPasswordEditText);
            hideKeyboardViewCommon(mNewMoneyPasswordEditText);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mNewMoneyPasswordEditText.requestFocus();
                mIntegerWindow.showWindow();
                mNewMoneyPasswordEditText
                        .setSelection(mNewMoneyPasswordEditText.getText().length());
            }
            return false;
        });

        // Same order as the trade check: empty, then equal to the old money password after
        // trimming.
        mNewMoneyPasswordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (mNewMoneyPasswordEditText.getText().toString().trim().isEmpty()) {
                    mRLMoneyChangePasswordTip.setVisibility(View.VISIBLE);
                    mTVMoneyChangePasswordTip
                            .setText(getText(R.string.es_activity_password_warning_empty));
                } else if (mNewMoneyPasswordEditText.getText().toString().trim().equals(
                        mMoneyPasswordEditText.getText().toString().trim())) {
                    mRLMoneyChangePasswordTip.setVisibility(View.VISIBLE);
                    mTVMoneyChangePasswordTip
                            .setText(getText(R.string.es_activity_password_warning_equal_old));
                } else {
                    mRLMoneyChangePasswordTip.setVisibility(View.GONE);
                }
                refreshChangePasswordButton();
            }
        });

    }

    /**
     * Confirm field for the new trade password, using the secure keyboard.
     */
    private void initTradePasswordSureEditText() {
        mTradePasswordSureEditText.setOnTouchListener((v, event) -> {
            mPassWordWindow.exchangeEdit(mTradePasswordSureEditText);
            hideKeyboardViewCommon(mTradePasswordSureEditText);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mTradePasswordSureEditText.requestFocus();
                mPassWordWindow.showWindow();
                mTradePasswordSureEditText
                        .setSelection(mTradePasswordSureEditText.getText().length());
            }
            return false;
        });

        // The confirm value must match the new trade password after trimming. For example, new
        // "pass9" with confirm "pass8" shows the not-equal warning.
        mTradePasswordSureEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (mTradePasswordSureEditText.getText().toString().isEmpty()) {
                    mRLTradeSurePasswordTip.setVisibility(View.VISIBLE);
                    mTVTradeSurePasswordTip.setText(getText(R.string.es_activity_password_warning_empty));
                } else if (!mNewTradePasswordEditText.getText().toString().trim().equals(
                        mTradePasswordSureEditText.getText().toString().trim()
                )) {
                    mRLTradeSurePasswordTip.setVisibility(View.VISIBLE);
                    mTVTradeSurePasswordTip.setText(getText(R.string.es_activity_password_warning_not_equal));
                } else {
                    mRLTradeSurePasswordTip.setVisibility(View.GONE);
                }
                refreshChangePasswordButton();
            }
        });

    }

    /**
     * Confirm field for the new money password, using the integer keyboard.
     */
    private void initMoneyPasswordSureEditText() {
        mMoneyPasswordSureEditText.setOnTouchListener((v, event) -> {
            mIntegerWindow.exchangeEdit(mMoneyPasswordSureEditText);
            hideKeyboardViewCommon(mMoneyPasswordSureEditText);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mMoneyPasswordSureEditText.requestFocus();
                mIntegerWindow.showWindow();
                mMoneyPasswordSureEditText
                        .setSelection(mMoneyPasswordSureEditText.getText().length());
            }
            return false;
        });

        // Empty check first, then the trimmed confirm value is compared with the trimmed new money
        // password.
        mMoneyPasswordSureEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (mMoneyPasswordSureEditText.getText().toString().trim().isEmpty()) {
                    mRLMoneySurePasswordTip.setVisibility(View.VISIBLE);
                    mTVMoneySurePasswordTip.setText(getText(R.string.es_activity_password_warning_empty));
                } else if (!mNewMoneyPasswordEditText.getText().toString().trim().equals(
                        mMoneyPasswordSureEditText.getText().toString().trim()
                )) {
                    mRLMoneySurePasswordTip.setVisibility(View.VISIBLE);
                    mTVMoneySurePasswordTip.setText(getText(R.string.es_activity_password_warning_not_equal));
                } else {
                    mRLMoneySurePasswordTip.setVisibility(View.GONE);
                }
                refreshChangePasswordButton();
            }
        });

    }

    /**
     * The readiness checks repeat the focus-loss rules but read the fields directly and look only
     * at the active form. The hidden form's contents never affect the button.
     */
    private boolean isPassWordReady() {
        if (isOnTradePassword) {
            return !mTradePasswordEditText.getText().toString().trim().isEmpty();
        } else {
            return !mMoneyPasswordEditText.getText().toString().trim().isEmpty();
        }
    }

    /**
     * False when the new value is empty or equals the old one after trimming. For example, old
     * "123456" with new "123456" gives false, and new "654321" gives true.
     */
    private boolean isNewPassWordReady() {
        if (isOnTradePassword) {
            return !(
                    mNewTradePasswordEditText.getText().toString().trim().isEmpty()
                            || (mNewTradePasswordEditText.getText().toString().trim()
                            .equals(mTradePasswordEditText.getText().toString().trim()))
            );
        } else {
            return !(
                    mNewMoneyPasswordEditText.getText().toString().trim().isEmpty()
                            || (mNewMoneyPasswordEditText.getText().toString().trim()
                            .equals(mMoneyPasswordEditText.getText().toString().trim()))
            );
        }
    }

    /**
     * False when the confirm value is empty or differs from the new value after trimming. For
     * example, new "654321" with confirm "654321" gives true.
     */
    private boolean isPassWordSureReady() {
        if (isOnTradePassword) {
            return !(
                    mTradePasswordSureEditText.getText().toString().trim().isEmpty()
                            || !mTradePasswordSureEditText.getText().toString().trim()
                            .equals(mNewTradePasswordEditText.getText().toString().trim())
            );
        } else {
            return !(
                    mMoneyPasswordSureEditText.getText().toString().trim().isEmpty()
                            || !mMoneyPasswordSureEditText.getText().toString().trim()
                            .equals(mNewMoneyPasswordEditText.getText().toString().trim())
            );
        }
    }

    /**
     * The submit control is a TextView, so "enabled" means style_1 plus clickable, and "disabled"
     * means style_6 plus not clickable. It is called after every focus loss, tab switch and
     * resume.
     */
    private void refreshChangePasswordButton() {
        if (isPassWordReady() && isNewPassWordReady() && isPassWordSureReady()) {
            EsSkinEngine.getInstance().setBackgroundDrawable(
                    mLoginPassWordChangeTextView, R.drawable.es_bg_button_style_1);
            mLoginPassWordChangeTextView.setClickable(true);
        } else {
            EsSkinEngine.getInstance().setBackgroundDrawable(
                    mLoginPassWordChangeTextView, R.drawable.es_bg_button_style_6);
            mLoginPassWordChangeTextView.setClickable(false);
        }
    }

    /**
     * The company, user and address numbers are read once here and captured by the click lambda.
     * Every request from this screen uses the account that was current when this method ran.
     */
    private void initPassWordChangeTextView() {
        mCurrentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        // With no logged-in account, a toast is shown and no click listener is attached. The
        // button then does nothing even if its style shows it as enabled.
        if (mCurrentAccount == null) {
            ToastHelper.showOnBlueBg(R.string.es_not_logged_in);
            return;
        }

        String companyNo = mCurrentAccount.getCompanyNo();
        String userNo = mCurrentAccount.getUserNo();
        String addressNo = mCurrentAccount.getAddrTypeNo();

        mLoginPassWordChangeTextView
                .setOnClickListener(v -> {
                    // The request is sent for whichever tab is active at the moment of the click.
                    if (isOnTradePassword) {
                        tradePassWordChange(companyNo, userNo, addressNo);
                    } else {
                        moneyPasswordChange(companyNo, userNo, addressNo);
                    }
                });
    }

    /**
     * Sends the trimmed old and new trade passwords. Nothing is returned here; the outcome is
     * handled when Event receives action 103 for this account.
     */
    private void tradePassWordChange(String companyNo, String userNo, String addressNo) {
        String newPassword = mNewTradePasswordEditText.getText().toString().trim();
        String oldPassword = mTradePasswordEditText.getText().toString().trim();
        EsDataApi.modifyTradePassword(companyNo, userNo, addressNo, oldPassword, newPassword);
    }

    /**
     * The selected tab gets the main text colour and its indicator icon, while the other tab gets
     * the faded colour. Only the selected tab's form layout is visible.
     */
    private void refreshToolBar() {
        if (isOnTradePassword) {
            EsSkinEngine.getInstance().setTextColor(mTVTradePasswordTitle,
                    R.color.es_theme_color_text_main_white);

            EsSkinEngine.getInstance().setTextColor(mTVMoneyPasswordTitle,
                    R.color.es_theme_color_text_main_white_out);

            mTradePasswordIcon.setVisibility(View.VISIBLE);
            mMoneyPasswordIcon.setVisibility(View.GONE);


            mTradeLinearLayout.setVisibility(View.VISIBLE);
            mMoneyLinearLayout.setVisibility(View.GONE);
        } else {
            EsSkinEngine.getInstance().setTextColor(mTVTradePasswordTitle,
                    R.color.es_theme_color_text_main_white_out);

            EsSkinEngine.getInstance().setTextColor(mTVMoneyPasswordTitle,
                    R.color.es_theme_color_text_main_white);

            mTradePasswordIcon.setVisibility(View.GONE);
            mMoneyPasswordIcon.setVisibility(View.VISIBLE);
            mTradeLinearLayout.setVisibility(View.GONE);
            mMoneyLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Anchors the submit control below whichever form is visible. addRule with the same BELOW verb
     * replaces the earlier anchor, so toggling tabs does not stack rules. setLayoutParams then
     * triggers a new layout.
     */
    private void refreshButton() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLoginPassWordChangeTextView.getLayoutParams();
        if (isOnTradePassword) {
            params.addRule(RelativeLayout.BELOW, R.id.es_trade_login_password_linearLayout);
        } else {
            params.addRule(RelativeLayout.BELOW, R.id.es_money_login_password_linearLayout);
        }
        mLoginPassWordChangeTextView.setLayoutParams(params);
    }

    /**
     * Sends the trimmed old and new money passwords with the fixed CURRENCY_NO; the result is
     * handled when Event receives action 104.
     */
    private void moneyPasswordChange(String companyNo, String userNo, String addressNo) {
        String newPassword = mNewMoneyPasswordEditText.getText().toString().trim();
        String oldPassword = mMoneyPasswordEditText.getText().toString().trim();
        EsOneButtonTipDialog errorDialog = new EsOneButtonTipDialog(this);

        EsDataApi.modifyMoneyPassword(
                companyNo,
                userNo,
                addressNo,
                CURRENCY_NO,
                oldPassword,
                newPassword
        );
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so building and showing the dialog here
     * is allowed even if the event was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeEvent event) {

        int action = event.getAction();
        String companyNo = event.getCompanyNo();
        String userNo = event.getUserNo();
        String addressNo = event.getAddressNo();
        // A new dialog is built for each event, but only actions 103 and 104 show it; other
        // actions return without showing anything.
        EsOneButtonTipDialog errorDialog = new EsOneButtonTipDialog(this);

        if (!EsLoginAccountData.getInstance()
                .isCurrentAccount(companyNo, userNo, addressNo)) {
            // 如果该账户数据是其他账户接口所返回
            return;
        }

        // 103: trade password modify response, 104: money password modify response
        if (action == 103) {
            // Success needs both a zero server error code and a captured account. Otherwise the
            // failure branch runs and shows the message that EsDataApi.getErrorMessage builds from
            // the code and text.
            if (event.getSrvErrorCode() == 0 && mCurrentAccount != null) {
                // Blanks the password on the account object before passing it to
                // addNewSavedAccount.
                mCurrentAccount.setPassword("");
                EsLoginAccountData.getInstance().addNewSavedAccount(mCurrentAccount);
                errorDialog.setTitle(getString(R.string.es_base_view_tips));
                errorDialog.addContent(getString(R.string.es_activity_password_trade_change_succeed));
                errorDialog.setListener(new EsOneButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // On confirm the order is: mark the user as logged out, bring the main
                        // activity forward, open the trade login screen on top of it, send the
                        // trade logout, and then finish.
                        EsNetStateNotification.getInstance().userLogout(companyNo, userNo, addressNo);

                        Postcard postcard = ARouter.getInstance().build("/estar/mainActivity");
                        // completion resolves the route's destination class. Without it,
                        // getDestination would have nothing to build the explicit Intent from.
                        LogisticsCenter.completion(postcard);

                        Intent mainActiviyIntent = new Intent(EsChangePasswordActivity.this, postcard.getDestination());
                        // CLEAR_TOP finishes any activities above an existing main activity
                        // instance in the task. The login screen started next then sits on top of
                        // main.
                        mainActiviyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainActiviyIntent);

                        Intent loginActiviyIntent = new Intent(EsChangePasswordActivity.this, EsTradeLoginActivity.class).putExtra(SOURCE_KEY, ACTIVITY_KEY);
                        startActivity(loginActiviyIntent);

                        EsDataApi.tradeLogout(addressNo, companyNo, userNo);
                        finish();
                    }
                });
            } else {
                // On failure the dialog's confirm does nothing, so the user stays on the screen
                // with the typed values kept.
                errorDialog.setTitle(getString(R.string.es_activity_password_error_notice));
                errorDialog.addContent(EsDataApi.getErrorMessage(addressNo, event.getSrvErrorCode(), event.getSrvErrorText()));
                errorDialog.setListener(new EsOneButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }

            errorDialog.show();
        } else if (action == 104) {
            // A successful money password change does not log out; confirming the dialog only
            // closes this screen.
            if (event.getSrvErrorCode() == 0) {
                errorDialog.setTitle(getString(R.string.es_base_view_tips));
                errorDialog.addContent(getString(R.string.es_activity_password_money_change_succeed));
                errorDialog.setListener(new EsOneButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
            } else {
                errorDialog.setTitle(getString(R.string.es_activity_password_error_notice));
                errorDialog.addContent(EsDataApi.getErrorMessage(addressNo, event.getSrvErrorCode(), event.getSrvErrorText()));
                errorDialog.setListener(new EsOneButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
            }
            errorDialog.show();
        }
    }
}
