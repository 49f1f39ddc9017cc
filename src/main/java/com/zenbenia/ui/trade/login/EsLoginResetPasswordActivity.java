/*
 * Screen for setting a new trade password for the account passed in the "tradeLogin" intent extra.
 * The two password fields use a secure on-screen keyboard and clear buttons. Submit checks the
 * input and asks the view model to start the change, then shows a loading dialog. The outcome
 * arrives later as a TradeEvent on EventBus. dealPwdResult closes the dialog and reports the
 * result, and a confirmed success logs the account out and opens the login screen. The bus
 * subscription runs from initWidget to onDestroy.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.databinding.EsTradeLoginResetPasswordLayoutBinding;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.keyboard.EsSecureKeyboardWindow;

import me.goldze.mvvmhabit.BR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsLoginResetPasswordActivity extends EsBaseModelActivity<EsTradeLoginResetPasswordLayoutBinding,
        EsLoginResetPasswordViewModel> {

    private EsLoginCustomDialog mLoadDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_trade_login_reset_password_layout;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // This consumes the back key and opens the login screen instead of running the default
        // back handling. Like the on-screen back button, it calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(EsLoginResetPasswordActivity.this,
                    EsTradeLoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the dialog calls in
     * dealPwdResult need. Only actions 103 and 104 are handled; other trade events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(TradeEvent event) {
        int action = event.getAction();
        if (action == 103 || action == 104) {
            dealPwdResult(event.getSrvErrorText(), event.getSrvErrorCode());
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
        // Registering after initView means no result can arrive before the view model holds its
        // TradeLogin.
        register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from keeping a reference to the destroyed activity and
        // from delivering events to it.
        unRegister();
    }

    private void initView() {
        Intent intent = getIntent();
        // If the intent or its extra is missing, the view model keeps a null TradeLogin, and every
        // submit then ends in the failure toast.
        if (intent != null) {
            viewModel.setTradeLogin(intent.getParcelableExtra("tradeLogin"));
        }
        binding.esTradeLoginPasswordBack.setOnClickListener(v -> {
            startActivity(new Intent(EsLoginResetPasswordActivity.this,
                    EsTradeLoginActivity.class));
            finish();
        });
        // Hides the system input method, then opens a secure keyboard window on each ACTION_DOWN.
        // Masking with ACTION_MASK strips the pointer index bits from the action. Returning false
        // lets the EditText still handle the touch for focus and cursor.
        binding.esTradeLoginNewPasswordEdit.setOnTouchListener((view, event) -> {
            hideKeyboardViewCommon(EsLoginResetPasswordActivity.this,
                    binding.esTradeLoginNewPasswordEdit);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                EsSecureKeyboardWindow keyboardWindow = new EsSecureKeyboardWindow(
                        EsLoginResetPasswordActivity.this,
                        binding.esTradeLoginNewPasswordEdit);
                keyboardWindow.showWindow();
            }
            return false;
        });
        binding.esTradeLoginNewPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text.
                if (editable.length() > 0) {
                    binding.esTradeLoginNewPasswordDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.esTradeLoginNewPasswordDelete.setVisibility(View.GONE);
                }
            }

        });
        binding.esTradeLoginNewPasswordDelete.setOnClickListener(view -> {
            // setText("") already fires afterTextChanged, which hides the button; the explicit
            // hide gives the same result directly.
            binding.esTradeLoginNewPasswordEdit.setText("");
            binding.esTradeLoginNewPasswordDelete.setVisibility(View.GONE);
        });
        binding.esTradeLoginNewPasswordConfirmEdit.setOnTouchListener((view, event) -> {
            hideKeyboardViewCommon(EsLoginResetPasswordActivity.this,
                    binding.esTradeLoginNewPasswordConfirmEdit);
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                EsSecureKeyboardWindow keyboardWindow = new EsSecureKeyboardWindow(
                        EsLoginResetPasswordActivity.this,
                        binding.esTradeLoginNewPasswordConfirmEdit);
                keyboardWindow.showWindow();
            }
            return false;
        });
        binding.esTradeLoginNewPasswordConfirmEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    binding.esTradeLoginNewPasswordConfirmDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.esTradeLoginNewPasswordConfirmDelete.setVisibility(View.GONE);
                }
            }

        });
        binding.esTradeLoginNewPasswordConfirmDelete.setOnClickListener(view -> {
            binding.esTradeLoginNewPasswordConfirmEdit.setText("");
            binding.esTradeLoginNewPasswordConfirmDelete.setVisibility(View.GONE);
        });
        binding.esLoginPasswordNextButton.setOnClickListener(v -> {
            qryPassword();
        });

        // Runs on every layout pass. It pads each field by its label's measured width plus the x10
        // dimension, so typed text starts after the label drawn over it. For example, a 120px
        // label and a 10px dimension give a left padding of 130. The other three paddings are
        // forced to 0.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int newWidth = binding.esTradeLoginNewPasswordText.getMeasuredWidth();
            int newConfirmWidth = binding.esTradeLoginNewPasswordConfirmText.getMeasuredWidth();
            int padding = (int) EsLoginResetPasswordActivity.this.getResources()
                    .getDimension(R.dimen.x10);
            binding.esTradeLoginNewPasswordEdit.setPadding(newWidth + padding, 0, 0, 0);
            binding.esTradeLoginNewPasswordConfirmEdit.setPadding(newConfirmWidth + padding, 0, 0,
                    0);
        });
    }

    /**
     * Checks run in order and stop at the first failure: new password empty, confirmation empty,
     * then mismatch. A negative result from the view model, including -10 for a missing
     * TradeLogin, means the request was not sent, so the user gets a toast and no dialog. Any
     * non-negative result counts as sent, and the screen waits for the event.
     */
    private void qryPassword() {
        String newPassword = binding.esTradeLoginNewPasswordEdit.getText().toString();
        String newPassword2 = binding.esTradeLoginNewPasswordConfirmEdit.getText().toString();
        if (newPassword.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_activity_password_enter_new_hint);
            return;
        }
        if (newPassword2.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_activity_password_enter_new2_hint);
            return;
        }
        if (!newPassword.equals(newPassword2)) {
            ToastHelper.showOnBlueBg(R.string.es_activity_password_warning_not_equal);
            return;
        }

        if (viewModel.modifyTradePassword(newPassword) < 0) {
            ToastHelper.showOnBlueBg(R.string.es_activity_password_warning_failed);
            return;
        }

        showLoadingToast();
    }

    private void showLoadingToast() {
        // Created once and reused on later submits.
        if (mLoadDialog == null) {
            mLoadDialog = EsLoginCustomDialog.build(this);
        }
        mLoadDialog.show();
        String msg = getString(R.string.es_activity_password_loading);
        mLoadDialog.setText(msg);
    }

    private void hideKeyboardViewCommon(Context ct, View v) {
        InputMethodManager imm =
                (InputMethodManager) ct.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS hides the input method unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void register() {
        // EventBus throws if an object registers twice, so the check guards against repeated
        // initWidget calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void dealPwdResult(String resultText, int resultNum) {
        // Assumes a submit has already created the loading dialog.
        if (mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(this);

        // The null-text check comes first, so a null text shows the generic failure even when the
        // code is 0; this dialog can't be dismissed with back.
        if (resultText == null) {
            dialog.setCancelable(false)
                    .setTip(getString(R.string.es_login_password_notice))
                    .setContent(getString(R.string.es_activity_password_warning_failed))
                    .show();
            return;
        }

        // A success dialog can't be dismissed with back or an outside touch, so the user must
        // confirm. Confirming logs out the trade account and opens the login screen, and this
        // activity is not finished.
        if (resultNum == 0) {
            dialog.setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTip(getString(R.string.es_login_password_notice))
                    .setContent(getString(R.string.es_activity_password_trade_change_succeed));
            dialog.setListener(new EsLoginConfirmDialog.OnDialogClick() {
                @Override
                public void clickConfirm() {
                    viewModel.logoutTradeAccount();
                    startActivity(new Intent(EsLoginResetPasswordActivity.this,
                            EsTradeLoginActivity.class));
                }

                @Override
                public void clickCancel() {
                    // do nothing;
                }
            }).show();
            return;
        }

        // An empty server text is replaced by a message built from the code, for example code 5
        // produces the error-code string filled with 5.
        if (resultText.equals("")) {
            resultText = getString(R.string.es_password_warning_errorCode, resultNum);
        }
        dialog.setTip(getString(R.string.es_login_password_notice))
                .setContent(resultText).show();
    }
}
