/*
 * Drives a trade-account login form. Company, trade interface, account, password and PIN fields,
 * an in-app secure keyboard, and remember and agreement checkboxes are wired to an
 * EsTradeLoginViewModel shared with the hosting activity. The login button validates the form and
 * calls submitLogin. Later progress arrives as TradeEvent objects on the EventBus while the
 * fragment is resumed, and tradeEvent routes each one to branches for SMS second verification,
 * forced password change, bill confirmation, password reset or an error. A loading dialog shows a
 * step counter, and a weak-referenced Handler cancels the login when a 30 s or a 60 s timeout
 * message fires.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.BillData;
import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.TradeLoginRsp;
import com.zenbenia.data.bean.trade.TrdSecondCheckCodeRsp;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.EsNetHelper;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.databinding.EsTradeLoginInputFragmentLayoutBinding;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.EsLoginTime;
import com.zenbenia.ui.utils.EsPasswordTransformationMethod;
import com.zenbenia.ui.utils.EsPopNoRecordProxy;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.keyboard.EsSecureKeyboardWindow;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.bus.Messenger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters here: onCreateView builds every listener through initLogin, onResume
 * registers for TradeEvent and reconciles field state, onPause unregisters and saves the agreement
 * tick, and onStop wipes the typed password. Each checkbox's state is not a boolean. It is the
 * icon-font text of its icon view, compared against mCheckText.
 */
public class EsLoginInputFragment extends Fragment {

    private final String TAG = "EsLoginInputFragment";
    /**
     * Built once at the end of initLogin and reused for every phase. Its text carries the
     * "(step/4)" counter written by simulateProgressUpdate.
     */
    private EsLoginCustomDialog mLoginLoadingDialog;
    /**
     * A single confirm dialog is shared by the delete-stored-account prompt and the
     * forced-password prompt, so each caller replaces its listener, tip and content before showing
     * it.
     */
    private EsLoginConfirmDialog mConfirmDialog;
    /**
     * Created lazily and rebuilt on each showForceChangePwdDialog call. Until the first call it
     * stays null, and the guards in showForceChangePwdDialog and showIsForceChangePasswordDialog
     * account for that.
     */
    private EsResetPasswordDialog mResetDialog;
    /**
     * Rebuilt each time showSmsVerifyDialog runs. updateCodeValidTime dereferences it, so it must
     * exist before a code-info event is handled.
     */
    private EsSecondVerificationDialog mSmsDialog;
    private EsLoginInterfaceWindow mInterfaceWindow;
    /**
     * Rebuilt on every tap of the account expand arrow, so the list it shows always comes from a
     * fresh getAllStoredAccount call.
     */
    private EsLoginAccountWindow mAccountWindow;
    /**
     * One keyboard window serves the account, password and PIN fields. Each field's touch listener
     * rebinds it with exchangeEdit before showing it.
     */
    private EsSecureKeyboardWindow mSecureKeyboard;

    private EsTradeLoginInputFragmentLayoutBinding mBinding;
    private EsTradeLoginViewModel mViewModel;
    /**
     * The three callbacks are kept in fields only so onDestroyView can remove them from the
     * activity-scoped ViewModel, which outlives this view.
     */
    private Observable.OnPropertyChangedCallback mDialogTipCallback;
    private Observable.OnPropertyChangedCallback mCancelLoginCallback;
    private Observable.OnPropertyChangedCallback mGMLoginCallback;

    /**
     * Delays are in milliseconds: 30000 is 30 s and 60000 is 60 s. startTimer schedules both
     * together, so unless stopTimer runs first, the 30 s message reaches LoginHandler first and
     * cancels the login.
     */
    private static final int TIME_LOGIN_TIME_OUT_PER_DELAY = 30000;
    private static final int TIME_LOGIN_TIME_OUT_TOTAL_DELAY = 60000;
    /**
     * Message.what codes that keep the two timeout messages apart in the handler queue.
     * LoginHandler reacts to either one in the same way.
     */
    private static final int LOGIN_TIME_OUT_PER = 0;
    private static final int LOGIN_TIME_OUT_TOTAL = 1;
    /**
     * Runs the timeout messages and also the mModifyTimeOut runnable. Built in initLogin on the
     * main thread, so it handles work there.
     */
    private Handler mTimerHandler;
    /**
     * Posted with a 10 s delay by dealResetPwd to close the loading dialog if no reset answer
     * arrives.
     */
    private Runnable mModifyTimeOut;
    /**
     * Login step shown as n/4, from 0 to 4. Once it reaches 4, simulateProgressUpdate ignores
     * every later call. In this code only smsAuthError sets it back to 0.
     */
    private int mCurrentProgress = 0;

    /**
     * The checked glyph text. An icon counts as ticked only when its text equals this string.
     */
    private String mCheckText;

    /**
     * Timestamps of the last accepted login click and the last reset touch, in epoch milliseconds.
     * A value of 0 means no click yet and disables the 1 s debounce.
     */
    private long mLastClickLogin = 0;
    private long mLastClickReset = 0;

    /**
     * True after a touch on the interface field opened the address window. The next touch on that
     * field just clears it instead of reopening the window. A touch on the company field or the
     * main layout also clears it.
     */
    private boolean isShowInterfaceWindow = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and without attaching. The binding's root is what
        // onCreateView returns.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.es_trade_login_input_fragment_layout,
                null, false);
        if (getActivity() != null) {
            // Scoped to the activity rather than the fragment, so any other holder of
            // EsTradeLoginViewModel in the same activity gets this same instance and its company
            // and address choices.
            mViewModel = new ViewModelProvider(getActivity(),
                    new ViewModelProvider.NewInstanceFactory()).get(EsTradeLoginViewModel.class);
            mBinding.setViewModel(mViewModel);
        }
        // initLogin dereferences both mBinding and mViewModel, so it has to run after both are
        // set.
        initLogin();
        EsCareEngine.getInstance().addFragmentBuild(getActivity());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Base gap between each label and its text, read once. It is added to the label width on
        // every layout pass below.
        int padding = (int) getContext().getResources().getDimension(R.dimen.x10);
        // On every global layout the account, password and PIN edits get a left padding equal to
        // the gap plus the measured width of their label, so typed text starts just after the
        // label. For example, a 20 px gap and a 120 px label give a 140 px left padding.
        mBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The listener is never removed and can still fire after onDestroy has set mBinding to
            // null, so this guard prevents a crash.
            if (mBinding == null) return;
            int tradeWidth = mBinding.esTradeLoginAccountTip.getMeasuredWidth();
            mBinding.esTradeLoginAccountEdit.setPadding(padding + tradeWidth, 0, 0, 0);

            int bankWidth = mBinding.esTradeLoginPasswordTip.getMeasuredWidth();
            mBinding.esTradeLoginPasswordEdit.setPadding(padding + bankWidth, 0, 0, 0);

            int pinWidth = mBinding.esTradeLoginPinTip.getMeasuredWidth();
            mBinding.esTradeLoginPinEdit.setPadding(padding + pinWidth, 0, 0, 0);
        });
    }

    @Override
    public void onDestroyView() {
        // The ViewModel is also unregistered from the mvvmhabit Messenger before its own RxBus
        // subscriptions are dropped.
        Messenger.getDefault().unregister(mViewModel);
        if (mViewModel != null) {
            mViewModel.removeRxBus();
            // Removing these callbacks stops the activity-scoped observables from calling into
            // this fragment's destroyed view.
            mViewModel.mDialogTip.removeOnPropertyChangedCallback(mDialogTipCallback);
            mViewModel.isCancelLogin.removeOnPropertyChangedCallback(mCancelLoginCallback);
            mViewModel.isGMLogin.removeOnPropertyChangedCallback(mGMLoginCallback);
        }
        if (mBinding != null) {
            mBinding.unbind();
        }

        // Dropping the window and dialog references lets them be collected with the view.
        // initLogin creates new ones if the view is built again.
        mConfirmDialog = null;
        mResetDialog = null;
        mSmsDialog = null;

        mInterfaceWindow = null;
        mAccountWindow = null;
        mSecureKeyboard = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            // onViewCreated's layout listener checks for this null to stop touching views after
            // destruction.
            mBinding = null;
        }
    }

    /**
     * 整个登录界面在finish之前需要清除显示界面，防止有些界面在activity Destroy之后获取不到
     * Activity和Selector导致报null
     */
    public void clearViewBeforeFinish() {

        // Each dialog is dismissed only while showing. The popup windows below are dismissed
        // whenever they exist, because their dismiss is called without a showing check.
        if (mLoginLoadingDialog != null && mLoginLoadingDialog.isShowing()) {
            dismissLoginLoadingDialog();
        }
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        if (mResetDialog != null && mResetDialog.isShowing()) {
            mResetDialog.dismiss();
        }
        if (mSmsDialog != null && mSmsDialog.isShowing()) {
            mSmsDialog.dismiss();
        }

        if (mInterfaceWindow != null) {
            mInterfaceWindow.dismiss();
        }
        if (mAccountWindow != null) {
            mAccountWindow.dismiss();
        }
        if (mSecureKeyboard != null) {
            mSecureKeyboard.dismiss();
        }
    }

    private void initLogin() {
        // This is the activity, and every dialog and window built below is tied to it.
        Context context = this.getActivity();

        // Hides any soft keyboard still attached to the focused view before finishing, so it does
        // not linger over the previous screen.
        mBinding.esTradeLoginMainBack.setOnClickListener(view -> {
            if (getActivity() != null) {
                View localView = getActivity().getCurrentFocus();
                if (localView != null) {
                    hideKeyboardViewCommon(getActivity(), localView);
                }
                getActivity().finish();
            }
        }); // 登录页面点击back按钮关闭页面

        // Built once. showDeleteAccountDialog and showIsForceChangePasswordDialog each install
        // their own listener before showing it.
        mConfirmDialog = EsLoginConfirmDialog.build(context); // 初始化输入账号界面弹出框

        // 输入框点击时不弹出系统键盘
        mBinding.esTradeLoginCompanyNameEdit.setInputType(InputType.TYPE_NULL);
        // Returning false lets the EditText still process the touch. ES_TRADE_LOGIN_INPUT_COMPANY
        // hands over to the company selection, and the interface window flag is reset.
        mBinding.esTradeLoginCompanyNameEdit.setOnTouchListener((v, event) -> {
            // Only ACTION_DOWN switches the activity to the company picker. Moves and ups fall
            // through to the EditText.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mBinding.esTradeLoginCompanyNameEdit.requestFocus();
                if (getActivity() != null && getActivity() instanceof EsTradeLoginActivity) {
                    ((EsTradeLoginActivity) getActivity()).showFragment(EsTradeLoginActivity.ES_TRADE_LOGIN_INPUT_COMPANY);
                    isShowInterfaceWindow = false;
                }
            }
            return false;
        });

        // 初始化交易接口选择框
        mInterfaceWindow = new EsLoginInterfaceWindow(context, mBinding.esTradeLoginInterfaceEdit);
        // Choosing an interface changes the trade API, and both the reset-password button and the
        // remember-password area depend on that, hence the refresh.
        mInterfaceWindow.setClickListener(cloudTradeCompany -> {
            mViewModel.setCurrentCloudTradeCompany(cloudTradeCompany); // 用户选择交易接口
            refreshLoginUi();
        });


        // 输入框点击时不弹出系统键盘
        mBinding.esTradeLoginInterfaceEdit.setInputType(InputType.TYPE_NULL);
        mBinding.esTradeLoginInterfaceEdit.setOnTouchListener((v, event) -> {
            // Unlike the other touch listeners this compares the raw action without ACTION_MASK,
            // so only a single-pointer down matches.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // 点击隐藏软键盘
                hideKeyboardViewCommon(context, mBinding.esTradeLoginInterfaceEdit);

                // 再次点击时，为关闭窗口
                if (isShowInterfaceWindow) {
                    isShowInterfaceWindow = false;
                    return false;
                }

                // 判断当前的接口路数量，若为0，弹出toast提示，若不为零，则打开连接路选择框
                List addressList = mViewModel.getAddressList();
                if (addressList.size() == 0) {
                    ToastHelper.showOnBlueBg(getString(R.string.es_login_activity_login_input_company));
                } else {

                    // 点击弹出时，定位到TradeLoginInterfaceEdit当前选择的连接路
                    String chosenAccount = mBinding.esTradeLoginInterfaceEdit.getText().toString();
                    if (!chosenAccount.isEmpty()) {
                        chosenAccount = chosenAccount.substring(chosenAccount.indexOf("/") + 1);
                        mInterfaceWindow.setDataAndChosen(addressList , chosenAccount);
                    }

                    // setData runs on both paths, including after setDataAndChosen has already
                    // been given the same list.
                    mInterfaceWindow.setData(addressList); // 设置listview数据
                    mInterfaceWindow.showWindow();
                    isShowInterfaceWindow = true;
                }
            }
            return false;
        });

        // 点击其他区域，退出账户选择框
        mBinding.esTradeLoginInputMainLayout.setOnTouchListener((v, event) -> {
            // Any touch-down on the page background resets the flag, so the next tap on the
            // interface field opens the window again instead of only clearing the flag.
            int action = event.getAction();
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                isShowInterfaceWindow = false;
            }
            return false;
        });

        // Holds the fragment only weakly, so a timeout message pending for up to 60 s does not
        // keep a destroyed fragment in memory.
        mTimerHandler = new LoginHandler(this);

        mBinding.esTradeLoginAccountTip.setText(context.getString(R.string.es_login_activity_login_account_text));
        mBinding.esTradeLoginPasswordTip.setText(context.getString(R.string.es_login_activity_login_password_text));

        // 账户只允许输入英文或数字，长度达到30位时删除最后一位并提示
        mBinding.esTradeLoginAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) { // 监听UserNo的输入框内容是否为空

                // For the DipperTradeApi interface, changeUserNoToUpperCase calls setText, which
                // re-enters this watcher. On re-entry the text is already uppercase, so the
                // conversion is skipped and the recursion ends after one extra pass.
                if (editable.length() > 0) { // 不为空时，显示清空按钮
                    CloudTradeCompany company = mViewModel.getCurrentCloudTradeCompany();
                    changeUserNoToUpperCase(company);
                    mBinding.esTradeLoginAccountDelete.setVisibility(View.VISIBLE);
                    refreshLoginUi();
                } else {
                    mBinding.esTradeLoginAccountDelete.setVisibility(View.GONE);
                }

                String account = mBinding.esTradeLoginAccountEdit.getText().toString();
                // The pattern accepts only ASCII letters and digits, and an empty string also
                // matches. On a mismatch the last character is dropped on the assumption that it
                // was the one just typed, so "ab_" becomes "ab". The setText call re-enters this
                // watcher with the shortened text.
                if (!Pattern.matches("^[a-zA-Z0-9]*$", account)) {
                    ToastHelper.showOnBlueBg("账号输入仅支持数字或字母，请重新输入");
                    mBinding.esTradeLoginAccountEdit.setText(account.substring(0, account.length() - 1));
                    mBinding.esTradeLoginAccountEdit.setSelection(mBinding.esTradeLoginAccountEdit.getText().length());

                } else if(account.toCharArray().length >= 30) {
                    ToastHelper.showOnBlueBg("账号输入长度过长，请重新输入");
                    mBinding.esTradeLoginAccountEdit.setText(account.substring(0, account.length() - 1));
                    mBinding.esTradeLoginAccountEdit.setSelection(mBinding.esTradeLoginAccountEdit.getText().length());
                }
            }
        });

        // 初始化安全键盘
        mSecureKeyboard = new EsSecureKeyboardWindow(context, mBinding.esTradeLoginAccountEdit);
        EsPopNoRecordProxy.instance().noScreenRecord(mSecureKeyboard, getActivity()); // 设置键盘页面禁止录屏

        // 点击弹出键盘
        mBinding.esTradeLoginAccountEdit.setOnTouchListener((v, event) -> {
            // The system IME is hidden on every touch event, not only on down, so only the secure
            // keyboard appears. Returning false lets the EditText still place the cursor and take
            // focus.
            hideKeyboardViewCommon(context, mBinding.esTradeLoginAccountEdit);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mSecureKeyboard.exchangeEdit(mBinding.esTradeLoginAccountEdit);
                mSecureKeyboard.showWindow();
                mBinding.esTradeLoginAccountEdit.setSelection(mBinding.esTradeLoginAccountEdit.getText().length()); // 弹出键盘时，光标调至最后位置
            }
            return false;
        });

        mBinding.esTradeLoginAccountDelete.setOnClickListener(view -> {
            mBinding.esTradeLoginAccountEdit.setText("");
            mBinding.esTradeLoginAccountDelete.setVisibility(View.GONE);
            clearPassword();
            clearPin();
        }); // 清空账户，同时也清空密码和Pin码

        // 密码输入长度达到30位时删除最后一位并提示
        mBinding.esTradeLoginPasswordEdit.setTransformationMethod(EsPasswordTransformationMethod.getInstance());
        mBinding.esTradeLoginPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) { // 监听Password的输入框内容是否为空

                if (editable.length() > 0) {
                    mBinding.esTradeLoginPasswordDelete.setVisibility(View.VISIBLE);
                } else {
                    mBinding.esTradeLoginPasswordDelete.setVisibility(View.GONE);
                }

                // The same 30-character rule as the account field: at 30 characters one is
                // removed, so at most 29 remain. The toast comes after the trim.
                String password = getPassword();
                if (!(password.toCharArray().length < 30)) {
                    mBinding.esTradeLoginPasswordEdit.setText(password.substring(0, password.length() - 1));
                    mBinding.esTradeLoginPasswordEdit.setSelection(mBinding.esTradeLoginPasswordEdit.getText().length());
                    ToastHelper.showOnBlueBg("密码输入长度过长，请重新输入");
                }
            }
        });

        mBinding.esTradeLoginPasswordDelete.setOnClickListener(view -> {
            clearPassword();
            mBinding.esTradeLoginPasswordDelete.setVisibility(View.GONE);
        });

        // 点击弹出键盘
        mBinding.esTradeLoginPasswordEdit.setOnTouchListener((v, event) -> {
            hideKeyboardViewCommon(context, mBinding.esTradeLoginPasswordEdit);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mSecureKeyboard.exchangeEdit(mBinding.esTradeLoginPasswordEdit);
                mSecureKeyboard.showWindow();
                mBinding.esTradeLoginPasswordEdit.setSelection(mBinding.esTradeLoginPasswordEdit.getText().length());
            }
            return false;
        });

        // The PIN watcher only toggles the clear button. Unlike account and password, the PIN
        // field has no length or character check here.
        mBinding.esTradeLoginPinEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) { // 监听Pin的输入框内容是否为空

                if (editable.length() > 0) {
                    mBinding.esTradeLoginPinDelete.setVisibility(View.VISIBLE);
                } else {
                    mBinding.esTradeLoginPinDelete.setVisibility(View.GONE);
                }

            }
        });

        mBinding.esTradeLoginPinDelete.setOnClickListener(view -> {
            clearPin();
            mBinding.esTradeLoginPinDelete.setVisibility(View.GONE);
        });

        // 点击弹出键盘
        mBinding.esTradeLoginPinEdit.setOnTouchListener((v, event) -> {
            hideKeyboardViewCommon(context, mBinding.esTradeLoginPinEdit);

            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mSecureKeyboard.exchangeEdit(mBinding.esTradeLoginPinEdit);
                mSecureKeyboard.showWindow();
                mBinding.esTradeLoginPinEdit.setSelection(mBinding.esTradeLoginPinEdit.getText().length());
            }
            return false;
        });

        mBinding.esLoginMultiAccountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        mBinding.esLoginMultiAccountText.getPaint().setAntiAlias(true); // 设置抗锯齿
        mBinding.esLoginMultiAccountText.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                // This flag is read later: action 117 is ignored while it is set, and a 10003
                // login response clears it instead of opening the SMS dialog.
                mViewModel.setJumpMultiLogin(true); // 标记跳转到多账户登录
                mViewModel.startMultiAccount(context);
            }
            return false;
        });

        //生物识别
        mBinding.esLoginBiometricAccountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mBinding.esLoginBiometricAccountText.getPaint().setAntiAlias(true);
        mBinding.esLoginBiometricAccountText.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                mViewModel.startBiometricLogin(context);
            }
            return false;
        });

        mBinding.esTradeLoginErrorTipDelete.setOnClickListener(view -> mBinding.esTradeLoginErrorTipLayout.setVisibility(View.GONE)); //清除提示信息

        mBinding.esLoginAgreementDocUser.setOnClickListener(view -> mViewModel.startAgreement(context, true)); //跳转至软件协议文章页面

        mBinding.esLoginAgreementDocPrivacy.setOnClickListener(view -> mViewModel.startAgreement(context, false)); //跳转至软件协议文章页面

        // In elderly-oriented mode (setting value 1) the divider is hidden and the privacy link
        // moves under the user-agreement link, start-aligned with it and pushed down by the x105
        // dimension.
        if(EsSettingApi.getSystemElderlyOriented() == 1) {
            mBinding.esLoginAgreementDocSplit.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.esLoginAgreementDocPrivacy.getLayoutParams();
            params.startToStart = R.id.es_login_agreement_doc_user;
            params.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.x105);
            mBinding.esLoginAgreementDocPrivacy.setLayoutParams(params);
        }

        // Remember-account starts ticked on every new view. initStoreAccount or
        // refreshRememberIcon may adjust the other icons afterwards.
        String keyboardUnchecked = getString(R.string.es_icon_keyboard_uncheck);
        mCheckText = getString(R.string.es_icon_keyboard_check);
        mBinding.esLoginRememberAccountIcon.setText(mCheckText);

        // Icon and label share one handler, so a tap on either toggles the same state.
        mBinding.esLoginRememberAccountIcon.setOnClickListener(v -> clickRememberAccount(keyboardUnchecked));
        mBinding.esLoginRememberAccountText.setOnClickListener(v -> clickRememberAccount(keyboardUnchecked));

        mBinding.esLoginRememberPasswordIcon.setOnClickListener(v -> clickRememberPassword(keyboardUnchecked));
        mBinding.esLoginRememberPasswordText.setOnClickListener(v -> clickRememberPassword(keyboardUnchecked));

        mBinding.esLoginRememberPinIcon.setOnClickListener(v -> clickRememberPin(keyboardUnchecked));
        mBinding.esLoginRememberPinText.setOnClickListener(v -> clickRememberPin(keyboardUnchecked));

        mBinding.esLoginAgreementIcon.setOnClickListener(v -> clickAgreement(keyboardUnchecked));
        mBinding.esLoginAgreementText.setOnClickListener(v -> clickAgreement(keyboardUnchecked));

        mBinding.esLoginButton.setOnClickListener(view -> {

            // This compliance check comes before the debounce, so a rejected attempt does not
            // update mLastClickLogin.
            if (mViewModel.getCurrentCloudTradeCompany() != null
                    && mViewModel.getCurrentCloudTradeCompany().isLanlalixTrade()
                    && !EsTradeUtil.checkUserNoCompliance(getUserNo())) {
                ToastHelper.showOnBlueBg(getString(R.string.es_login_activity_userno_not_compliance));
                return;
            }

            // 点击间隔时间少于1s返回
            long clickTime = System.currentTimeMillis();
            // Only accepted clicks move the timestamp. With clicks at 1000, 1800 and 2100 ms, the
            // second is dropped (800 ms gap) and the third is accepted (1100 ms after the first).
            if ((mLastClickLogin != 0 && clickTime - mLastClickLogin < 1000)) {
                EsLog.d(TAG,"click too fast");
                return;
            } else {
                mLastClickLogin = clickTime;
            }

            List<EsLoginAccountData.LoginAccount> mListLoginData = EsLoginAccountData.getInstance().getListLoginData();
            // Login is refused when the login-data list holds exactly 8 entries.
            if (mListLoginData != null && mListLoginData.size() == 8) {
                ToastHelper.showOnBlueBg(getString(R.string.es_login_activity_login_number_limit));
                return;
            }
            if ("0.0.0.0".equals(EsNetHelper.getIpAddress(context))) {
                ToastHelper.showOnBlueBg(getString(R.string.es_login_activity_no_internet));
                return;
            }
            // The remaining steps run in order: form validation with its own dialogs, then the
            // activity permission check, then the actual submit.
            if (!clickLoginCheckOk()) {
                return;
            }
            if (!hasPermission()) {
                ToastHelper.showOnBlueBg(getString(R.string.es_login_activity_login_must_permission));
                return;
            }
            submitLogin();
        });

        // Handled on touch-down rather than click. The listener always returns false, so the view
        // still gets its normal touch handling.
        mBinding.esLoginResetPasswordButton.setOnTouchListener((v, event) -> {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {

                // 点击间隔时间少于1s返回
                long clickTime = System.currentTimeMillis();
                // Unlike the login button, a rejected touch here still moves the timestamp.
                // Touches at 1000, 1800 and 2500 ms are all rejected after the first, because each
                // gap is under 1000 ms.
                if ((mLastClickReset != 0 && clickTime - mLastClickReset < 1000)) {
                    EsLog.d(TAG,"click too fast");
                    mLastClickReset = clickTime;
                    return false;
                } else {
                    mLastClickReset = clickTime;
                }

                // 当公司或账号任何一个为空时，弹出提示窗
                if (isEditEmpty(mViewModel.companyName.get().toString())) {
                    ToastHelper.showOnBlueBg(R.string.es_activity_login_please_enter_company);
                    return false;
                }
                if (getUserNo().isEmpty()) {
                    ToastHelper.showOnBlueBg(R.string.es_activity_login_please_enter_account);
                    return false;
                }
                // Company and account are present, so dealResetPwd asks the server whether a reset
                // is allowed.
                dealResetPwd();
            }
            return false;
        });

        mModifyTimeOut = () -> dismissModifyPasswordToast();

        // Observers are attached before stored-account loading, so visibility of the PIN rows
        // follows isGMLogin from the start.
        initObservable(); // 监听ViewModel中的属性变化
        initClickAccountWindow(context); // 初始化已保存账户列表
        initStoreAccount(); // 初始化已保存的账户
        initNoticeRead(); // 初始化协议

        // Created after initObservable. The dialog-tip and cancel callbacks test this dialog, so
        // they rely on those properties not changing before this line.
        mLoginLoadingDialog = EsLoginCustomDialog.build(context); // 初始化登录进度动画弹出框

        refreshLoginUi(); // 刷新重置密码和记住密码的显示
        // The company field has TYPE_NULL input, so focusing it shows no system keyboard.
        mBinding.esTradeLoginCompanyNameEdit.requestFocus();
    }

    /**
     * Ticking affects only the account icon. Unticking also unticks password and PIN, because
     * neither can be saved without the account.
     */
    public void clickRememberAccount(String unChecked){
        if (mBinding.esLoginRememberAccountIcon.getText().toString().equals(unChecked)){
            mBinding.esLoginRememberAccountIcon.setText(mCheckText);
        } else {
            // 当“保存账户”复选框不勾选时，记住密码和记住Pin也同时取消勾选
            mBinding.esLoginRememberAccountIcon.setText(unChecked);
            mBinding.esLoginRememberPasswordIcon.setText(unChecked);
            mBinding.esLoginRememberPinIcon.setText(unChecked);
        }
    }

    /**
     * Ticking password also ticks account. Unticking password leaves account as it is.
     */
    public void clickRememberPassword(String unChecked){
        if (mBinding.esLoginRememberPasswordIcon.getText().toString().equals(unChecked)){

            mBinding.esLoginRememberPasswordIcon.setText(mCheckText); //字体改变
            mBinding.esLoginRememberAccountIcon.setText(mCheckText); // 记住密码= 记住账户
        } else {
            mBinding.esLoginRememberPasswordIcon.setText(unChecked); //字体改变
        }
    }

    /**
     * Mirrors clickRememberPassword: a ticked PIN forces the account tick, and unticking the PIN
     * leaves the account tick alone.
     */
    public void clickRememberPin(String unChecked){
        if (mBinding.esLoginRememberPinIcon.getText().toString().equals(unChecked)){

            mBinding.esLoginRememberPinIcon.setText(mCheckText); //字体改变
            mBinding.esLoginRememberAccountIcon.setText(mCheckText); // 记住Pin = 记住账户
        } else {
            mBinding.esLoginRememberPinIcon.setText(unChecked); //字体改变
        }
    }

    /**
     * A plain toggle. storeNoticeRead persists the result in onPause, and clickLoginCheckOk blocks
     * login while it is unticked.
     */
    public void clickAgreement(String unChecked){
        if (mBinding.esLoginAgreementIcon.getText().toString().equals(unChecked)){
            mBinding.esLoginAgreementIcon.setText(mCheckText); //字体改变
        } else {
            mBinding.esLoginAgreementIcon.setText(unChecked); //字体改变
        }
    }

    /**
     * 重新打开确认单界面后，点击继续进行登陆流程
     */
    public void continueLoadingAfterBill() {
        // 开启登录进度动画弹出框
        if (!mLoginLoadingDialog.isShowing()) {
            // Reopens the loading dialog and timers that billConfirmNotify stopped. The
            // bill-confirm text maps to step 3 in simulateProgressUpdate.
            mLoginLoadingDialog.show();
        }
        startTimer();
        simulateProgressUpdate(getString(R.string.es_activity_login_bill_confirm_loading));
        CloudTradeCompany company = mViewModel.getCurrentCloudTradeCompany();
        if (company != null) {
            // The confirmation is sent only when an interface is chosen. Otherwise the dialog and
            // timers run until a timeout cancels the login.
            mViewModel.sendBillConfirm(company.getCompanyNo(), getUserNo(), company.getAddrTypeNo());
        }
    }

    /**
     * Every comparison against server events goes through this method, so the padded form below
     * must match the user number the server reports.
     */
    public String getUserNo() {
        // Returns an empty string once the view is destroyed. This lets LoginHandler and late
        // events call it safely.
        if (mBinding == null) return "";
        String account = mBinding.esTradeLoginAccountEdit.getText().toString();

        if (TextUtils.isEmpty(account)) {
            return "";
        }

        // With no company chosen, the interface-specific padding below is skipped and the trimmed
        // raw text is returned.
        if (TextUtils.isEmpty(mBinding.esTradeLoginCompanyNameEdit.getText().toString())) {
            return account.trim();
        }

        // XinJiYuan交易的XOne连接点，账号左侧补0至12位
        if (mViewModel.isXinJiYuanTrade() && mViewModel.isXOneTrade()) {
            StringBuilder accountBuilder = new StringBuilder(account);
            while (accountBuilder.length() < 12) {
                accountBuilder.insert(0, "0");
            }
            account = accountBuilder.toString();
        }

        return account.trim();
    }

    /**
     * The expand arrow is shown or hidden only once, from the stored-account count at view
     * creation. Each tap re-reads the list, so deletions made after creation are reflected.
     */
    private void initClickAccountWindow(Context context) {
        List<LoginAccount> list = mViewModel.getAllStoredAccount();
        EsLog.d(TAG,"initClickAccountWindow accountList size:" + list.size());

        if (list.size() > 0) {

            mBinding.esTradeLoginAccountSplit.setVisibility(View.VISIBLE);
            mBinding.esTradeLoginAccountExpend.setVisibility(View.VISIBLE);

            mBinding.esTradeLoginAccountExpend.setOnClickListener(v -> {
                hideKeyboardViewCommon(context, mBinding.esTradeLoginAccountExpend);

                List<LoginAccount> accountList = mViewModel.getAllStoredAccount(); // 再次获取账户列表
                mAccountWindow = new EsLoginAccountWindow(context, mBinding.esTradeLoginAccountEdit);
                mAccountWindow.setAccountData(accountList);

                mAccountWindow.setListener(new EsLoginAccountWindow.OnItemClick() {
                    @Override
                    public void onAccountClick(LoginAccount account) {
                        // If no company can be resolved from the stored account, the tap is
                        // ignored and the window stays open.
                        if (mViewModel.setCurrentCompanyByAccount(account) == null) return;
                        mBinding.esTradeLoginAccountEdit.setText(account.getUserNo());
                        mViewModel.setCompanyAddressByAccount(account);

                        // Password and PIN are filled in only when both the company and its cloud
                        // interface were resolved from the account.
                        if (mViewModel.getCurrentCompany() != null && mViewModel.getCurrentCloudTradeCompany() != null) {
                            String password = account.getPassword().isEmpty() ? "" : account.getPassword();
                            mBinding.esTradeLoginPasswordEdit.setText(password);

                            String pin = account.getPin().isEmpty() ? "" : account.getPin();
                            mBinding.esTradeLoginPinEdit.setText(pin);
                        }

                        // refreshLoginUi may untick remember-password for DipperTradeApi.
                        // refreshRememberIcon then rewrites the account text and the remember
                        // icons from the stored record.
                        refreshLoginUi();// 选择登录账户时调用此方法会刷新界面
                        refreshRememberIcon(account); // 刷新“记住账户、记住密码和记住Pin”的icon
                        mAccountWindow.dismiss(); // 选中后自动消失
                    }

                    @Override
                    public void onAccountDelete(LoginAccount account) {
                        // The window closes at once. Deletion happens only if the user confirms in
                        // the dialog.
                        showDeleteAccountDialog(context, account);
                        mAccountWindow.dismiss(); // 点击删除后自动消失
                    }
                });
                mAccountWindow.showWindow(); // popwindow显示
            });
        } else {
            mBinding.esTradeLoginAccountSplit.setVisibility(View.GONE);
            mBinding.esTradeLoginAccountExpend.setVisibility(View.GONE);
        }
    }

    private void showDeleteAccountDialog(Context context, LoginAccount account) {
        // The shared confirm dialog gets a fresh listener on each call. Confirm delegates removal
        // to the ViewModel, and cancel does nothing.
        mConfirmDialog.setTip(getString(R.string.es_nethelper_tips))
                .setContent(getString(R.string.es_login_activity_login_stop_store_account));
        mConfirmDialog
                .setListener(new EsLoginConfirmDialog.OnDialogClick() {
                    @Override
                    public void clickConfirm() {
                        mViewModel.deleteStoreAccount(account);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
        mConfirmDialog.show();
    }

    private void initObservable() {
        // Tip changes from the ViewModel become step updates only while the loading dialog is
        // visible. Otherwise they are dropped.
        mViewModel.mDialogTip.addOnPropertyChangedCallback(mDialogTipCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (mLoginLoadingDialog.isShowing()) {
                    simulateProgressUpdate(mViewModel.mDialogTip.get().toString());
                }
            }
        });

        // The callback fires on any change of isCancelLogin, whichever way it flips. Each change
        // closes the loading dialog and clears both timeout messages.
        mViewModel.isCancelLogin.addOnPropertyChangedCallback(mCancelLoginCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (mLoginLoadingDialog.isShowing()) {
                    dismissLoginLoadingDialog();
                }
                stopTimer();
            }
        });

        // Keeps the PIN field and remember-PIN row in step with isGMLogin. showPinLayout applies
        // the same rule in onResume, because this callback fires only on a change.
        mViewModel.isGMLogin.addOnPropertyChangedCallback(mGMLoginCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (mViewModel.isGMLogin.get()) {
                    mBinding.esTradeLoginPinCl.setVisibility(View.VISIBLE);
                    mBinding.esLoginRememberPinLl.setVisibility(View.VISIBLE);
                } else {
                    mBinding.esTradeLoginPinCl.setVisibility(View.GONE);
                    mBinding.esLoginRememberPinLl.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initStoreAccount() {
        //如果是点击切换公司，则清空账号
        if (mViewModel.isClickCompany()) {
            mBinding.esTradeLoginAccountEdit.setText("");
            mBinding.esTradeLoginPasswordEdit.setText("");
            mBinding.esTradeLoginPinEdit.setText("");
            mBinding.esTradeLoginAccountDelete.setVisibility(View.GONE);
            return;
        }

        // setStoredAccount returns the account picked for prefill, or null when nothing is stored.
        LoginAccount account = mViewModel.setStoredAccount();
        //没有已保存账号密码就不处理
        if (account == null) return;

        mViewModel.setCompanyAddressByAccount(account);

        // The remember icons and fields are filled only when both the company and its interface
        // resolve from the stored account.
        if (mViewModel.getCurrentCompany() == null || mViewModel.getCurrentCloudTradeCompany() == null) return;
        refreshRememberIcon(account); // 首次进入时，将最后一次存储的账户显示
    }

    /**
     * Writing the account text triggers the account watcher. A stored password or PIN of "&"
     * counts as absent, and isDipperTrade accounts never get their password restored.
     */
    private void refreshRememberIcon(LoginAccount account) {
        CloudTradeCompany mCloudTradeCompany = mViewModel.getCurrentCloudTradeCompany();

        String password = account.getPassword();
        String pin = account.getPin();
        mBinding.esTradeLoginAccountEdit.setText(account.getUserNo());
        mBinding.esLoginRememberAccountIcon.setText(mCheckText);

        // The uppercase pass is repeated after the password is filled, so the account text still
        // obeys the DipperTradeApi rule.
        if (password != null && !password.equals("&") && !account.isDipperTrade()) {
            mBinding.esTradeLoginPasswordEdit.setText(password);
            changeUserNoToUpperCase(mCloudTradeCompany);
            mBinding.esLoginRememberPasswordIcon.setText(mCheckText);
        } else {
            clearPassword();
            mBinding.esLoginRememberPasswordIcon.setText(getString(R.string.es_icon_keyboard_uncheck));
        }

        if (pin != null && !pin.equals("&")) {
            mBinding.esTradeLoginPinEdit.setText(pin);
            mBinding.esLoginRememberPinIcon.setText(mCheckText);
        } else {
            clearPin();
            mBinding.esLoginRememberPinIcon.setText(getString(R.string.es_icon_keyboard_uncheck)); // 记住Pin的icon显示未勾选
        }
    }

    /**
     * 界面初始化时显示上次保存的协议状态
     */
    private void initNoticeRead() {
        if (EsLoginAccountData.getInstance().getSaveNoticeRead()) {
            mBinding.esLoginAgreementIcon.setText(mCheckText);
        } else {
            mBinding.esLoginAgreementIcon.setText(getString(R.string.es_icon_keyboard_uncheck));
        }
    }

    /**
     * 将当前协议阅读标识存储（阅读过即为已阅读，字体为√）
     */
    private void storeNoticeRead() {

        // Writes to storage only when the on-screen tick differs from the saved value.
        boolean checked = EsLoginAccountData.getInstance().getSaveNoticeRead();
        boolean currentCheck = mBinding.esLoginAgreementIcon.getText().equals(mCheckText);

        if (checked != currentCheck){
            EsLoginAccountData.getInstance().saveNoticeRead(currentCheck);
        }
    }

    /**
     * Builds a TradeLogin from the current interface and account and stores it in the ViewModel.
     * resetPassword later passes that object to EsLoginIdentityActivity. With no interface chosen,
     * nothing happens.
     */
    private void dealResetPwd() {

        CloudTradeCompany cloudTradeCompany = mViewModel.getCurrentCloudTradeCompany();
        if (cloudTradeCompany == null) return;
        String companyNo = cloudTradeCompany.getCompanyNo();
        String companyName = cloudTradeCompany.getCompanyName();
        String userNo = getUserNo();
        String addrTypeNo = cloudTradeCompany.getAddrTypeNo();
        String addrTypeName = cloudTradeCompany.getAddrTypeName();
        String TradeApi = cloudTradeCompany.getTradeApi();

        TradeLogin tradeLogin = new TradeLogin();
        tradeLogin.setCompanyNo(companyNo);
        tradeLogin.setCompanyName(companyName);
        tradeLogin.setUserNo(userNo);
        tradeLogin.setAddrTypeName(addrTypeName);
        tradeLogin.setAddrTypeNo(addrTypeNo);
        tradeLogin.setTradeApi(TradeApi);
        mViewModel.setTradeLogin(tradeLogin);

        mLoginLoadingDialog.setText(getString(R.string.es_activity_login_auth_code_loading));
        // The reset-permission request is sent only when the loading dialog was not already
        // showing, so repeated touches during the wait do not send it again.
        if (!mLoginLoadingDialog.isShowing()) {
            mLoginLoadingDialog.show();
            mViewModel.resetPwdPermission();
        }

        // Any earlier 10 s close is cancelled first, so only the latest request's timer is
        // pending.
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(mModifyTimeOut); // 清空之前的计时
        }

        mTimerHandler.postDelayed(mModifyTimeOut, 10000); // 10s后关闭加载框
    }


    /**
     * Applies only to the DipperTradeApi interface, and only when the text has a lowercase letter.
     * The cursor is moved back to the end after setText.
     */
    private void changeUserNoToUpperCase(CloudTradeCompany cloudTradeCompany) {
        EditText inputUserNo = mBinding.esTradeLoginAccountEdit;
        if (cloudTradeCompany != null
                //金鼎全输入的账号必须为大写
                && "DipperTradeApi".equals(cloudTradeCompany.getTradeApi())
                //如果是输入的大写则不拦截
                && !isUpperCase(inputUserNo.getText().toString())) {
            inputUserNo.setText(inputUserNo.getText().toString().toUpperCase());
            inputUserNo.setSelection(inputUserNo.getText().toString().length());
        }
    }

    /**
     * Returns true when no character is lowercase, so "AB12", "123" and "" all pass, while "aB"
     * fails. Null returns false.
     */
    private boolean isUpperCase(String str) {

        if (str == null) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            if (Character.isLowerCase(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the disconnect action. While a forced password change is pending, the flag is simply
     * cleared without a toast. Otherwise a toast appears only if the disconnect came mid-login.
     * Either way the login is cancelled.
     */
    private void serviceDisConnect() {
        if (mViewModel.isForceChangePassword()) {
            mViewModel.setForceChangePassword(false);
        } else {
            if (mLoginLoadingDialog.isShowing() && getActivity() != null) { //如果是在登录过程中断开
                ToastHelper.showOnBlueBg(getString(R.string.es_activity_login_error));
            }
        }
        mViewModel.cancelLogin(getUserNo());
    }

    /**
     * Outside EsTradeLoginActivity no permission check is done and login proceeds.
     */
    private boolean hasPermission() {
        if (getActivity() != null && getActivity() instanceof EsTradeLoginActivity) {
            return ((EsTradeLoginActivity) getActivity()).checkPermission();
        }
        return true;
    }

    private void submitLogin() {
        // With no interface chosen it returns silently. Action 5122 also re-enters this method to
        // retry after the root certificate step.
        if (mViewModel.getCurrentCloudTradeCompany() == null) return;

        // In elderly-oriented mode only one account may be logged in, so any current account
        // blocks a new login.
        if(EsLoginAccountData.getInstance().getCurrentAccount() != null && EsSettingApi.getSystemElderlyOriented() == 1) {
            ToastHelper.showOnBlueBg(getString(R.string.es_settings_care_mode_login_tip));
            return;
        }

        if (mViewModel.isGMLogin.get()) {
            // When isGMLogin is set, the root certificate file must pass the ViewModel check
            // before credentials are sent.
            boolean checkRootCert = mViewModel.checkRootCertFile(); // 检查国密根证书
            if (!checkRootCert) return;
        }

        String account = getUserNo();
        String password = getPassword();
        String pin = getPin();

        // This is a second length guard. Values longer than 30 characters are rejected before they
        // reach the ViewModel.
        if (account.toCharArray().length > 30 || password.toCharArray().length > 30) {
            ToastHelper.showOnBlueBg("账号或密码输入长度过长，请重新输入");
            return;
        }

        // The return code picks the reaction: 0 starts the loading dialog, -1 makes the ViewModel
        // exit the connection, -3 and -4 show the inline error panel, and every other code shows a
        // failure toast naming the account.
        int result = mViewModel.submitLogin(account, password, pin); //submitLogin的结果为tradeLoginQry的结果
        EsLog.d(TAG,"submitLogin tradeLoginQry result = " + result);

        switch (result) {

            case 0:
                loading();
                break;

            case -1:
                mViewModel.loginTcpExit(account);
                break;

            case -2:
                mViewModel.loginFailToast(R.string.es_activity_login_current_account_error_internal_init, account);
                break;

            case -3:
                setErrorLayout(getString(R.string.es_activity_login_current_account_remote_server_maintain));
                break;

            case -4:
                setErrorLayout(getString(R.string.es_activity_login_current_account_remote_server_not_support));
                break;

            case -5:
                mViewModel.loginFailToast(R.string.es_activity_login_current_account_access_fail, account);
                break;

            case -6:
                mViewModel.loginFailToast(R.string.es_activity_login_current_account_get_quote_fail, account);
                break;

            case -7:
                mViewModel.loginFailToast(R.string.es_activity_login_current_account_license_wrong, account);
                break;

            case -8:
                mViewModel.loginFailToast(R.string.es_activity_login_current_account_account_exist, account);
                break;

            default:
                mViewModel.loginFailToast(R.string.es_activity_login_error, account);
                break;
        }
    }

    /**
     * Shows the dialog, starts both timeouts and sets the default login text without a step
     * counter. The counter appears with the first simulateProgressUpdate.
     */
    private void loading() {
        if (mLoginLoadingDialog == null) return;
        mLoginLoadingDialog.show();
        startTimer();
        setLoadingText("");
    }

    private void setLoadingText(String text) {
        if (mLoginLoadingDialog == null) return;

        // An empty text falls back to the generic logging-in string. Any other text is shown as
        // given.
        if (text.isEmpty()) {
            mLoginLoadingDialog.setText(getString(R.string.es_login_activity_login_loading_login));
        } else {
            mLoginLoadingDialog.setText(text);
        }
    }

    /**
     * Closes the loading dialog and shows the inline error panel. The panel stays until the user
     * taps its delete button.
     */
    private void setErrorLayout(String text) {
        if (mLoginLoadingDialog != null && mLoginLoadingDialog.isShowing()) {
            dismissLoginLoadingDialog();
        }

        mBinding.esTradeLoginErrorTip.setText(text);
        mBinding.esTradeLoginErrorTipLayout.setVisibility(View.VISIBLE);
    }

    private void refreshLoginUi() {

        showResetPassword(); // 显示是否可以点击重置密码
        showRememberAccount(); // 显示是否可以勾选记住密码、记住Pin码
    }

    /**
     * The reset-password button is visible only for the DipperTradeApi interface, and only while
     * the current account is not already logged in on that company and address.
     */
    private void showResetPassword () {
        if (mViewModel.getCurrentCloudTradeCompany() != null
                && "DipperTradeApi".equals(mViewModel.getCurrentCloudTradeCompany().getTradeApi())) {
            if (EsLoginAccountData.getInstance().isLogin(mViewModel.getCompanyNo(), getUserNo(), mViewModel.getAddrNo())) {
                mBinding.esLoginResetPasswordButton.setVisibility(View.GONE);
            } else {
                mBinding.esLoginResetPasswordButton.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.esLoginResetPasswordButton.setVisibility(View.GONE);
        }
    }

    // 金鼎全接口隐藏“记住密码”区域，并取消勾选记住密码和记住Pin码
    private void showRememberAccount() {
        if (mViewModel.getCurrentCloudTradeCompany() != null
                && "DipperTradeApi".equals(mViewModel.getCurrentCloudTradeCompany().getTradeApi())) {
            // INVISIBLE rather than GONE keeps the layout space while blocking taps. Both password
            // and PIN are unticked, so neither is saved.
            mBinding.esTradeLoginRememberPasswordLayout.setVisibility(View.INVISIBLE); // 当“记住密码”不可见，无法勾选
            mBinding.esLoginRememberPasswordIcon.setText(getString(R.string.es_icon_keyboard_uncheck));
            mBinding.esLoginRememberPinIcon.setText(getString(R.string.es_icon_keyboard_uncheck));
        } else {
            mBinding.esTradeLoginRememberPasswordLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as mGMLoginCallback, applied on resume to state that may have changed while no
     * callback fired.
     */
    private void showPinLayout() {
        if (mViewModel.isGMLogin.get()) {
            mBinding.esTradeLoginPinCl.setVisibility(View.VISIBLE);
            mBinding.esLoginRememberPinLl.setVisibility(View.VISIBLE);
        } else {
            mBinding.esTradeLoginPinCl.setVisibility(View.GONE);
            mBinding.esLoginRememberPinLl.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false:
     * company, address, account empty or over 30, password empty or over 30, agreement unticked,
     * PIN missing under isGMLogin, and account already logged in.
     */
    private boolean clickLoginCheckOk() {
        if (isEditEmpty(mViewModel.companyName.get().toString())) {
            ToastHelper.showOnBlueBg(getString(R.string.es_login_activity_login_chose_open_company));
            return false;
        }
        if (isEditEmpty(mViewModel.addressName.get().toString())) {
            ToastHelper.showOnBlueBg(getString(R.string.es_login_activity_login_chose_address));
            return false;
        }

        // The account is read through getUserNo, so the length limit applies to the padded value.
        String account = getUserNo();
        Context context = getContext();
        if (context == null) {
            EsLog.w(TAG,"context is null when clickLoginCheckOk()!");
            return false;
        }

        if (account.isEmpty()) {
            EsOneButtonTipDialog oneButtonTipDialog = new EsOneButtonTipDialog(context);
            oneButtonTipDialog.addContent(getString(R.string.es_login_activity_login_edit_account));
            oneButtonTipDialog.show();
            return false;
        }  else if(account.toCharArray().length > 30) {
            EsOneButtonTipDialog oneButtonTipDialog = new EsOneButtonTipDialog(context);
            oneButtonTipDialog.addContent(getString(R.string.es_login_activity_login_edit_account_too_long));
            oneButtonTipDialog.show();
            return false;
        }

        String password = getPassword();
        if (password.isEmpty()) {
            EsOneButtonTipDialog oneButtonTipDialog = new EsOneButtonTipDialog(context);
            oneButtonTipDialog.addContent(getString(R.string.es_login_activity_login_edit_password));
            oneButtonTipDialog.show();
            return false;
        }  else if(password.toCharArray().length > 30) {
            EsOneButtonTipDialog oneButtonTipDialog = new EsOneButtonTipDialog(context);
            oneButtonTipDialog.addContent(getString(R.string.es_login_activity_login_edit_password_too_long));
            oneButtonTipDialog.show();
            return false;
        }
        if (mBinding.esLoginAgreementIcon.getText().toString().equals(getString(R.string.es_icon_keyboard_uncheck))) {
            EsOneButtonTipDialog oneButtonTipDialog = new EsOneButtonTipDialog(context);
            oneButtonTipDialog.addContent(getString(R.string.es_login_activity_login_read_agreement));
            oneButtonTipDialog.show();
            return false;
        }

        // 国密登录时检查pin码是否为空
        String pin = getPin();
        if (TextUtils.isEmpty(pin) && mViewModel.isGMLogin.get()) {
            EsOneButtonTipDialog oneButtonTipDialog = new EsOneButtonTipDialog(context);
            oneButtonTipDialog.addContent(getString(R.string.es_login_activity_login_edit_pin));
            oneButtonTipDialog.show();
            return false;
        }

        if (EsLoginAccountData.getInstance().isLogin(mViewModel.getCompanyNo(), getUserNo(), mViewModel.getAddrNo())) {
            ToastHelper.showOnBlueBg(getString(R.string.es_activity_estar_login_account_loged));
            return false;
        }
        return true;
    }

    /**
     * True only when the text ends with '/'. For example "ABC/" is true and "ABC/Line" is false.
     */
    private boolean isEditEmpty(String str) {
        return str.endsWith("/");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on resume and removal on pause, so trade events are handled only
        // while the fragment is in the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Any loading dialog still open from before the pause is closed. continueLoadingAfterBill
        // reopens it when the login continues.
        if (mLoginLoadingDialog != null && mLoginLoadingDialog.isShowing()) {
            dismissLoginLoadingDialog();
        }

        // Clears the flag that initStoreAccount only read, so the wipe of fields and clear buttons
        // happens once per company switch.
        if (mViewModel.isClickCompany()) { // 点击切换公司时所做的配置
            mBinding.esTradeLoginAccountEdit.setText("");
            mBinding.esTradeLoginPasswordEdit.setText("");
            mBinding.esTradeLoginPinEdit.setText("");
            mBinding.esTradeLoginAccountDelete.setVisibility(View.GONE);
            mBinding.esTradeLoginPasswordDelete.setVisibility(View.GONE);
            mBinding.esTradeLoginPinDelete.setVisibility(View.GONE);
            mViewModel.setIsClickCompany(false);
        }

        String selectCompanyName = mBinding.esTradeLoginCompanyNameEdit.getText().toString();
        List addressList = mViewModel.getAddressList();
        // The interface divider and arrow show only when a company name is present and it has
        // connection points.
        if (selectCompanyName.isEmpty() || addressList.size() == 0) {
            mBinding.esTradeLoginInterfaceSplit.setVisibility(View.GONE);
            mBinding.esTradeLoginInterfaceExpend.setVisibility(View.GONE);
        } else {
            mBinding.esTradeLoginInterfaceSplit.setVisibility(View.VISIBLE);
            mBinding.esTradeLoginInterfaceExpend.setVisibility(View.VISIBLE);
        }

        refreshLoginUi();

        showPinLayout();
    }
    
    @Override
    public void onPause() {
        // Unregistered first, so no event reaches a paused fragment. Then the agreement tick is
        // saved.
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        storeNoticeRead(); // 在页面pause退出时存储协议是否被勾选的状态
    }

    @Override
    public void onStop() {
        super.onStop();
        // The typed password never survives the fragment being stopped. A remembered one comes
        // back only through refreshRememberIcon.
        clearPassword();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        int action = event.getAction();
        Object entity = event.getData();
        String company = event.getCompanyNo();
        String userNo = event.getUserNo();
        String address = event.getAddressNo();
        int errorCode = event.getSrvErrorCode();
        String errorText = event.getSrvErrorText();

        // 表明账号已经切换到可交易状态
        if (EsLoginAccountData.getInstance().isLogin(company, userNo, address)) return;

        switch (action) {
            case 1:
                // Action 1 advances the counter to step 2 through the tconnect text.
                simulateProgressUpdate(getString(R.string.es_login_start_loading_tconnect));
                break;

            case 2:
                serviceDisConnect();
                break;

            case 3:
                // Action 3 shows a failure toast with the form's own user number rather than the
                // event's.
                mViewModel.loginFailToast(R.string.es_login_activity_login_no_connect_to_company, getUserNo());
                break;

            case 82:
                // Action 82 calls EsLoginTime's isLoginSuccess, then completes the login only if
                // the event matches the account on screen.
                EsLoginTime.getInstance().isLoginSuccess();
                serviceTradeLogin(userNo, company, address);
                break;

            case 87:
                // 重置密码的返回
                resetPassword(errorCode);
                break;

            case 97:
                // Action 97 carries a TradeLoginRsp. Any other payload type is ignored.
                if (entity instanceof TradeLoginRsp) {
                    serviceTradeLogin((TradeLoginRsp) entity);
                }
                break;

            case 103: // 修改密码结果返回
                // Action 103 is skipped while the ViewModel says a modify-password jump is in
                // progress.
                if (mViewModel.isJumpModifyPassword()) return;

                changeTradePassword(errorCode, errorText);
                break;

            case 121:
                // Action 121 updates the SMS dialog's code validity. A payload of any other type
                // only shows a toast.
                if (entity instanceof TrdSecondCheckCodeRsp) {
                    smsAuthInfoResponse((TrdSecondCheckCodeRsp) entity);
                } else {
                    ToastHelper.showOnBlueBg("获取验证码失败");
                }
                break;

            case 5120: // 国密接口登陆失败
                gmLoginError(errorCode, errorText);
                // After the error panel is shown, the login is cancelled with the form's user
                // number.
                mViewModel.cancelLogin(getUserNo());
                break;

            case 5122:
                // Action 5122 runs submitLogin again, including all of its checks, with the
                // current field values.
                submitLogin();
                break;

            case 5123:
                ToastHelper.showOnBlueBg("国密根证书下载失败！请检查网络");
                // Unlike the other cancels, action 5123 cancels with the event's user number.
                mViewModel.cancelLogin(userNo);
                break;

            case 116: // 二次认证的返回值
                smsAuthNotify(errorCode, userNo, company, address);
                break;

            case 117:
                // Action 117 is ignored while the multi-account jump flag is set. Otherwise the
                // bill text is built and the bill screen opens.
                if (mViewModel.isJumpMultiLogin()) return;

                if (entity instanceof BillData) {
                    String confirmInfo = mViewModel.billConfirmNotice((BillData) entity);
                    billConfirmNotify(company, userNo, address, confirmInfo);
                }
                break;

            case 118:
                billConfirm(errorCode, userNo, company, address);
                break;

            default:
                break;
        }
    }

    /**
     * 二次认证结果，成功则保存账户信息并完成登录，失败则提示验证码错误
     * @param errorCode
     * @param userNo
     * @param companyNo
     * @param addressNo
     */
    private void smsAuthNotify(int errorCode, String userNo, String companyNo, String addressNo) {

        // Error code 0 means the code was accepted. The remember flags are read from the icons at
        // this moment, so ticks changed while the dialog was open still count.
        if (errorCode == 0) {
            smsAuthSuccess();
            mViewModel.loginSuccess(userNo, companyNo, addressNo, getPassword(), getPin(),
                    getSaveAccount(), getSavePwd(), getSavePin());
        } else {
            smsAuthError();
        }
    }

    private String getPassword () {
        return mBinding.esTradeLoginPasswordEdit.getText().toString();
    }

    private String getPin() {
        return mBinding.esTradeLoginPinEdit.getText().toString();
    }

    private boolean getSaveAccount() {
        // Each save flag is true only when its icon shows the checked glyph.
        return mBinding.esLoginRememberAccountIcon.getText().equals(mCheckText);
    }

    private boolean getSavePwd() {
        return mBinding.esLoginRememberPasswordIcon.getText().equals(mCheckText);
    }

    private boolean getSavePin() {
        return mBinding.esLoginRememberPinIcon.getText().equals(mCheckText);
    }

    private void serviceTradeLogin(String userNo, String company, String address) {
        // With no company chosen, nothing is done. The three checks that follow drop events meant
        // for a different account, company or address.
        if (mViewModel.getCompanyNo().isEmpty()) return;

        // 当收到的登录包账号和登录界面的账号相同时才处理
        if (!getUserNo().equals(userNo)) return;
        if (!mViewModel.getCompanyNo().equals(company)) return;
        if (!mViewModel.getAddrNo().equals(address)) return;

        // Already-logged-in accounts are skipped, so loginSuccess runs at most once per event
        // path. The timers are stopped before saving.
        if (EsLoginAccountData.getInstance().isLogin(company, userNo, address)) return;
        stopTimer();
        mViewModel.loginSuccess(userNo, company, address, getPassword(), getPin(),
                getSaveAccount(), getSavePwd(), getSavePin()); // 存储账户信息
    }

    private void serviceTradeLogin(TradeLoginRsp entity) {
        int errorCode = entity.getErrorCode();
        EsLog.d(TAG,"serviceTradeLogin code:" + errorCode);

        if (errorCode == 0) {
            simulateProgressUpdate(getString(R.string.es_login_start_loading_tfront));
        } else if (entity.getForceChgPsw() || errorCode == 10006 || errorCode == 140) { // 需要强制修改密码

            if (!mViewModel.isForceChangePassword()) {
                showIsForceChangePasswordDialog(entity.getErrorText(), entity.getAddrTypeNo()); //只執行一次，避免過快執行重複發送
                mViewModel.setJumpMultiLogin(true);
            }
        } else if (errorCode == 10003) { // 需要短信二次验证

            // The flag set when leaving for multi-account login or the forced-change prompt
            // suppresses the SMS dialog once and is then cleared.
            if (mViewModel.isJumpMultiLogin()) {
                mViewModel.setJumpMultiLogin(false);  //标记跳转后，恢复false，下次再跳转
            } else {
                oldSmsAuth(entity.getCompanyNo(), entity.getUserNo(), entity.getAddrTypeNo());
            }
        } else if (errorCode == 990703) {
            // 提示后退出登录
            dismissModifyPasswordToast();
            mViewModel.logOutAfterExitAuth(getUserNo());
            ToastHelper.showOnBlueBg(R.string.es_authentication_activity_error_990703);
        } else {
            //保存账号时，登录出错，清除输入框的密码
            if (EsLoginAccountData.getInstance().isSaved(getUserNo(),
                    mViewModel.getCompanyNo(), mViewModel.getAddrNo()))
                clearPassword();

            mViewModel.cancelLogin(getUserNo());
            loginError(errorCode, entity.getErrorText());
            dismissModifyPasswordToast();
        }
    }

    private void loginError(int errorCode, String errorText) {
        // The server code is turned into text by EsDataApi, using the current address. The GM path
        // shows the server text as it is instead.
        setErrorLayout(EsDataApi.getErrorMessage(mViewModel.getAddrNo(), errorCode, errorText));
    }

    private void gmLoginError(int errorCode, String errorText) {
        setErrorLayout(errorText);
    }

    private void resetPassword(int errorCode) {

        // 10065 sets the modify-password jump flag and opens EsLoginIdentityActivity with the
        // TradeLogin saved by dealResetPwd. The loading dialog is left for mModifyTimeOut or
        // onResume to close.
        if (errorCode == 10065) {

            mViewModel.setJumpModifyPassword(true);
            Intent intent = new Intent(getActivity(), EsLoginIdentityActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("tradeLogin", mViewModel.getTradeLogin());
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            // 10066, 10067 and 10068 each show their own inline message. Any other code shows
            // nothing, and every non-10065 code ends with logOutAfterExitAuth.
            if (errorCode == 10066) {
                setErrorLayout(getString(R.string.es_authentication_activity_reset_password_exceed_limits));
            } else if(errorCode == 10067) {
                setErrorLayout(getString(R.string.es_authentication_activity_error_10067));
            } else if(errorCode == 10068) {
                setErrorLayout(getString(R.string.es_authentication_activity_error_10068));
            }
            mViewModel.logOutAfterExitAuth(getUserNo());
        }
    }

    private void oldSmsAuth(String companyNo, String userNo, String addressNo) {
        // The account that receives the code comes from EsDataApi's SMS auth method for this
        // company, user and address. An empty value makes showSmsVerifyDialog show a toast instead
        // of a dialog.
        showSmsVerifyDialog(EsDataApi.getSMSAuthMethod(companyNo, userNo, addressNo).getSendAccount(),
                companyNo, userNo, addressNo);
    }

    /**
     * 显示强制修改密码弹窗
     */
    private void showForceChangePwdDialog() {
        // On the first call mResetDialog is null, so this guard is skipped. Afterwards the method
        // returns while either the confirm or the reset dialog is visible.
        if (mResetDialog != null && (mConfirmDialog.isShowing() || mResetDialog.isShowing())) return;

        mResetDialog = EsResetPasswordDialog.build(getActivity());

        mResetDialog.setListener(new EsResetPasswordDialog.OnResetClick() {
            @Override
            public void onCancel() {
                mViewModel.cancelLogin(getUserNo());
            }

            @Override
            public void onConfirm(String pwd1, String pwd2) {
                // The checks run in order: mismatch, then empty, then fewer than 6 characters, and
                // each clears the login form's password and shows a toast. For example "12345"
                // twice fails as too short, while "123456" twice is sent.
                if (!pwd1.equals(pwd2)) {
                    clearPassword();
                    ToastHelper.showOnBlueBg(R.string.es_login_password_warning_not_equal);
                } else if (pwd1.equals("")) {
                    clearPassword();
                    ToastHelper.showOnBlueBg(R.string.es_login_password_enter_new2_hint);
                } else if (pwd1.length() < 6){
                    clearPassword();
                    ToastHelper.showOnBlueBg(R.string.es_login_password_warning_easy);
                } else {
                    // The new password goes only through forceChangePassword. The dialog closes
                    // and the loading dialog resumes at step 3.
                    clearPassword(); // 发送完请求后，清空密码
                    mViewModel.forceChangePassword(getUserNo(), pwd1);
                    mResetDialog.dismiss();
                    mLoginLoadingDialog.show();
                    startTimer();
                    simulateProgressUpdate(getString(R.string.es_activity_login_force_change_password_loading));
                }
            }
        });
        mResetDialog.show();
    }

    /**
     * 展示验证码弹窗
     * @param mobilePhone 接收验证码的账号
     * @param companyNo 公司No
     * @param userNo 账号
     * @param addressNo 连接点
     */
    private void showSmsVerifyDialog(String mobilePhone, String companyNo, String userNo, String addressNo) {
        // With no receiving account the SMS dialog is never shown. The loading dialog closes and a
        // toast asks the user to bind second verification.
        if (TextUtils.isEmpty(mobilePhone)) {
            if (getActivity() == null) return;

            if (mLoginLoadingDialog.isShowing()) {
                dismissLoginLoadingDialog();
            }
            ToastHelper.showOnBlueBg(getActivity().getString(R.string.es_trade_no_bind_second_vertification));
            return;
        }

        // 打开验证码弹窗前关闭动画界面
        if (mLoginLoadingDialog.isShowing()) {
            // setBySmsAuth(true) is recorded only when a loading dialog was open. The timers stop
            // so time spent typing the code cannot trigger a timeout.
            mViewModel.setBySmsAuth(true);
            dismissLoginLoadingDialog();
            stopTimer();
        }

        if (getActivity() == null) return;
        mSmsDialog = EsSecondVerificationDialog.build(getActivity());
        mSmsDialog.setAccountData(mobilePhone); // 在验证码弹窗中显示接收验证码的账号
        mSmsDialog.setAccountInfo(getUserNo(),
                mViewModel.getCurrentCompany().getCompanyName(),
                mViewModel.getCurrentCloudTradeCompany().getAddrTypeName());
        mSmsDialog.setListener(new EsSecondVerificationDialog.OnClickBtn() {
            @Override
            public void onGetVerifiedCode(char authType, String info) {
                // The request result is only logged. The code's validity arrives later as action
                // 121.
                int result =  mViewModel.qrySmsAuthCode(companyNo, userNo, addressNo, authType, info);
                EsLog.d(TAG,"showSmsVerifyDialog qrySmsAuthCode, ret:" + result);
            }

            @Override
            public void onClickConfirm(String vertifiedCode, boolean byShortMessage) {
                // 短信验证为'N'，否则为'T'
                char type = byShortMessage ? 'N' : 'T';

                int result =  mViewModel.sendSmsAuthCode(companyNo, userNo, addressNo, vertifiedCode, type);
                // A return of 0 means the code was sent. The dialog stays open until
                // smsAuthSuccess closes it on action 116, and the loading dialog shows only while
                // the activity is not finishing.
                if (result == 0) {
                    mViewModel.setAuthCode(vertifiedCode);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        mLoginLoadingDialog.show();
                        startTimer();
                        simulateProgressUpdate(getString(R.string.es_activity_login_auth_code_loading));
                    }
                } else {
                    mViewModel.setAuthCode("");
                    ToastHelper.showOnBlueBg(R.string.es_activity_login_auth_code_wrong);
                }
            }

            @Override
            public void onClickCancel() {
                // Cancelling aborts the whole login, not just the verification.
                mViewModel.cancelLogin(getUserNo());
                mSmsDialog.dismiss();
            }
        });
        mSmsDialog.show();
    }

    private void showIsForceChangePasswordDialog(String errorText, String addrTypeNo) {
        // Returns without doing anything if either password dialog is already visible, so repeated
        // responses show one prompt.
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) return;
        if (mResetDialog != null && mResetDialog.isShowing()) return;

        if (mLoginLoadingDialog.isShowing()) {
            dismissLoginLoadingDialog();
        }

        // A case-insensitive match on "dipper" in the address type decides what cancel does. For
        // example "DipperA" counts as a match.
        boolean isDipper = (addrTypeNo != null && addrTypeNo.toLowerCase().contains("dipper"));

        mConfirmDialog.setListener(new EsLoginConfirmDialog.OnDialogClick() {
            @Override
            public void clickConfirm() {
                mConfirmDialog.dismiss();
                showForceChangePwdDialog();
            }

            @Override
            public void clickCancel() {
                mConfirmDialog.dismiss();
                // For non-matching addresses, cancel aborts the login. For matching ones, cancel
                // calls forceChangePassword with the password already typed and keeps loading at
                // step 3.
                if (!isDipper) {
                    mViewModel.cancelLogin(getUserNo());
                } else {
                    mViewModel.forceChangePassword(getUserNo(), getPassword());
                    mLoginLoadingDialog.show();
                    startTimer();
                    simulateProgressUpdate(getString(R.string.es_activity_login_force_change_password_loading));
                }
            }
        });
        mConfirmDialog.setContent(getString(R.string.es_login_activity_login_need_reset_password));
        mConfirmDialog.setTip(getString(R.string.es_login_callabck_info));
        mConfirmDialog.setHasConfirmOnly(false);
        mConfirmDialog.show();
    }

    private void smsAuthSuccess() {
        if (mSmsDialog != null) {
            mSmsDialog.dismiss();
        }
        // The counter moves to step 3 after the SMS dialog closes. loginSuccess is called right
        // after by smsAuthNotify.
        simulateProgressUpdate(getString(R.string.es_login_start_loading_tfront));
    }

    private void smsAuthInfoResponse(TrdSecondCheckCodeRsp response) {
        // Forwards the serial id and effective time to the open SMS dialog.
        updateCodeValidTime(response.getSecondSerialID(), response.getEffectiveTime());
    }

    private void changeTradePassword(int errorCode, String errorText) {
        // The login is cancelled and the timers stopped whatever the result. A successful change
        // does not log in, and the user must submit again.
        mViewModel.cancelLogin(getUserNo());

        stopTimer();
        if (errorCode == 0) { //修改成功
            modifyPasswordSuccessfully();
        } else { //修改失败，显示错误信息
            if (getActivity() == null) return;
            // The server text is placed after the resource prefix and followed by a closing ')'.
            String error = getString(R.string.es_activity_login_login_error) + errorText + ")";
            setErrorLayout(error);
        }
    }

    private void modifyPasswordSuccessfully() {
        if (mLoginLoadingDialog.isShowing()) {
            dismissLoginLoadingDialog();
        }

        // The old password is wiped, so the user has to type the new one.
        clearPassword();
        if (getActivity() == null) return;
        ToastHelper.showOnBlueBg(R.string.es_login_password_warning_succeed);
    }

    private void clearPassword() {
        // Setting empty text triggers the field's watcher, which hides the matching clear button.
        mBinding.esTradeLoginPasswordEdit.setText("");
    }

    private void clearPin() {
        mBinding.esTradeLoginPinEdit.setText("");
    }

    private void updateCodeValidTime(String number, long time) {
        mSmsDialog.updateCodeValidTime(number, time);
    }

    private void smsAuthError() {
        mViewModel.setAuthCode("");
        // The counter goes back to 0 and the loading dialog closes. The SMS dialog stays open, so
        // the user can enter another code.
        mCurrentProgress = 0;
        if (mLoginLoadingDialog.isShowing()) {
            mViewModel.setBySmsAuth(true);
        }
        dismissLoginLoadingDialog();
        ToastHelper.showOnBlueBg(R.string.es_activity_login_auth_code_wrong);
    }

    private void dismissModifyPasswordToast() {
        if (mLoginLoadingDialog.isShowing()) {
            dismissLoginLoadingDialog();
        }
    }

    /**
     * Does nothing while the activity is missing, destroyed or finishing. Dismissing a dialog
     * whose window belongs to a dead activity would fail.
     */
    private void dismissLoginLoadingDialog() {

        if (getActivity() == null) return;

        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (mLoginLoadingDialog != null) {
            mLoginLoadingDialog.dismiss();
        }
    }

    private void billConfirmNotify(String companyNo, String userNo, String addressNo, String confirmInfo) {
        // The timers stop while the user reads the bill, and continueLoadingAfterBill restarts
        // them. The key joins company, user and address with '_', for example "C1_U1_A1".
        stopTimer(); // 结算单确认状态返回，停止计时
        String key = companyNo + "_" + userNo + "_" + addressNo;
        EsLoginAccountData.getInstance().setBillContent(key, confirmInfo);
        EsUIApi.startBillStateConfirmActivity(companyNo, userNo, addressNo, getActivity());
    }

    private void billConfirm(int errorCode, String userNo, String company, String address) {
        // Error code 0 continues at step 3 and saves the account through loginSuccess. Any other
        // code cancels and shows a toast.
        if (errorCode == 0) { //结算单确认成功，继续loading并登录
            simulateProgressUpdate(getString(R.string.es_login_start_loading_tfront));
            mViewModel.loginSuccess(userNo, company, address, getPassword(), getPin(),
                    getSaveAccount(), getSavePwd(), getSavePin()); // 存储账户信息
        } else {
            mViewModel.cancelLogin(getUserNo());
            ToastHelper.showOnBlueBg(R.string.es_login_bill_confirmation_failure);
        }
    }

    private void simulateProgressUpdate(String loginProgress) {
        // 进度已到最后一步就不再更新
        if (mCurrentProgress == 4) return;

        // Known progress texts map to fixed steps: begin 1, connect 2, the four verification,
        // bill, password and front texts 3, init 4. Unknown text keeps the previous step. For
        // example, the connect text produces "…(2/4)".
        if (loginProgress.equals(getString(R.string.es_login_start_loading_tbegin))) {
            mCurrentProgress = 1;
        } else if (loginProgress.equals(getString(R.string.es_login_start_loading_tconnect))) {
            mCurrentProgress = 2;
        } else if (loginProgress.equals(getString(R.string.es_activity_login_auth_code_loading))
                || loginProgress.equals(getString(R.string.es_activity_login_bill_confirm_loading))
                || loginProgress.equals(getString(R.string.es_activity_login_force_change_password_loading))
                || loginProgress.equals(getString(R.string.es_login_start_loading_tfront))
        ) {
            mCurrentProgress = 3;
        } else if (loginProgress.equals(getString(R.string.es_login_start_loading_tinit))) {
            mCurrentProgress = 4;
        }
        setLoadingText(loginProgress + "(" + mCurrentProgress + "/" + 4 + ")");
    }

    private void startTimer() {
        if (mTimerHandler != null) {
            // Both messages are scheduled only when no per-step message is pending. Calls made
            // while one is queued add nothing. For example, calls at 0 s and 10 s still leave a
            // single pair firing at 30 s and 60 s.
            if (!mTimerHandler.hasMessages(LOGIN_TIME_OUT_PER)) {
                // 分别发送单次超时和总超时消息
                Message timeoutMsgPer = mTimerHandler.obtainMessage(LOGIN_TIME_OUT_PER);
                mTimerHandler.sendMessageDelayed(timeoutMsgPer, TIME_LOGIN_TIME_OUT_PER_DELAY);

                Message timeoutMsg = mTimerHandler.obtainMessage(LOGIN_TIME_OUT_TOTAL);
                mTimerHandler.sendMessageDelayed(timeoutMsg, TIME_LOGIN_TIME_OUT_TOTAL_DELAY);
            }
        }
    }

    private void stopTimer() {
        if (mTimerHandler != null) {
            // Only the two timeout messages are removed. The 10 s mModifyTimeOut runnable is
            // cleared separately in dealResetPwd.
            mTimerHandler.removeMessages(LOGIN_TIME_OUT_PER);
            mTimerHandler.removeMessages(LOGIN_TIME_OUT_TOTAL);
        }
    }

    private void hideKeyboardViewCommon(Context context, View view) {
        // Uses the given view's window token. HIDE_NOT_ALWAYS leaves a keyboard that the user
        // opened explicitly in place.
        InputMethodManager mInputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethod != null) {
            mInputMethod.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Static, with a WeakReference to the fragment, so queued timeout messages never keep a
     * destroyed fragment alive.
     */
    static class LoginHandler extends Handler{
        private final WeakReference<EsLoginInputFragment> mOuter;
        LoginHandler(EsLoginInputFragment loginInputFragment) {
            mOuter = new WeakReference<>(loginInputFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            EsLoginInputFragment fragment = mOuter.get();
            if (fragment == null) return;
            // Either timeout cancels the login with the padded user number. The toast and inline
            // panel appear only while the fragment is still attached to an activity.
            if (msg.what == LOGIN_TIME_OUT_PER || msg.what == LOGIN_TIME_OUT_TOTAL) {
                fragment.mViewModel.cancelLogin(fragment.getUserNo());
                if (fragment.getActivity() == null) {
                    return;
                }
                ToastHelper.showOnBlueBg(R.string.es_activity_login_timeout);
                if (mOuter.get() != null && mOuter.get().getActivity() != null)
                    mOuter.get().setErrorLayout(mOuter.get().getActivity()
                            .getString(R.string.es_activity_login_timeout));
            }
        }
    }

}
