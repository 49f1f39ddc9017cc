/*
 * Runs the trade-login identity check screen. It prefills the account from the launching intent,
 * collects ID type, ID number, email, nation and phone, and asks the view model to send a
 * verification query. The ID-type and nation fields open the two drop-down popups, and the chosen
 * label is written back into the field. The ID number is masked when it loses focus while the view
 * model keeps the real value. The answer arrives as an EventBus trade event with action 88, which
 * resetVerCer turns into the SMS step or an error message; back navigation always returns to the
 * trade login screen.
 */
package com.zenbenia.ui.trade.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.TrdVerifyIdentityRsp;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseModelActivity;
import com.zenbenia.ui.databinding.EsTradeLoginIdentityLayoutBinding;
import com.zenbenia.ui.utils.ToastHelper;

import me.goldze.mvvmhabit.BR;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易登录-交易账户信息认证
 */

public class EsLoginIdentityActivity extends EsBaseModelActivity<EsTradeLoginIdentityLayoutBinding, EsLoginIdentityViewModel> {

    private final String TAG = getClass().getSimpleName();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.es_trade_login_identity_layout;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * Delivered on the main thread; for action 88 the event data must be a TrdVerifyIdentityRsp or
     * the cast throws, and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        if (event.getAction() == 88) {
            resetVerCer(event.getSrvErrorCode(), ((TrdVerifyIdentityRsp) event.getData()).getPhoneNo(),
                    event.getSrvErrorText());
        }
    }

    /**
     * Back is consumed here: the trade login screen is started again and this one finished, the
     * same as the on-screen back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, EsTradeLoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Views and popups are wired before EventBus registration, so any handled event finds the
     * fields already set up.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        initView();
        register();
    }

    /**
     * Pairs with register in initWidget; the isRegistered guards make both calls safe to repeat.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    private void initView() {

        Intent intent = getIntent();
        if (getIntent() != null) {
            // The account field shows the user number of the TradeLogin passed under the key
            // tradeLogin.
            viewModel.setTradeLogin(intent.getParcelableExtra("tradeLogin"));
            binding.esTradeLoginIdentityAccountEdit.setText(viewModel.getTradeLogin().getUserNo());
        }

        //region 返回按钮
        binding.esTradeLoginIdentityBack.setOnClickListener(v -> {
            startActivity(new Intent(this, EsTradeLoginActivity.class));
            finish();
        });
        //endregion

        //region 证件号码EditText
        binding.esLoginIdentityNumberEdit.setOnFocusChangeListener((v, hasFocus) -> {
            String showValue;
            // On blur, a value longer than four characters is stored in the view model and shown
            // as asterisks plus its last four; an 18-character number shows 14 asterisks then its
            // last 4. Values of four or fewer characters stay as typed and are not stored.
            if (!hasFocus) {
                String temp = binding.esLoginIdentityNumberEdit.getText().toString();
                if (!TextUtils.isEmpty(temp) && temp.length() > 4) {
                    showValue = temp.substring(temp.length() - 4);
                    int sub = temp.length() - 4;
                    StringBuilder s = new StringBuilder();
                    while (sub != 0) {
                        s.append("*");
                        sub--;
                    }
                    showValue = s.append(showValue).toString();
                    // The real value must be saved before setText, because afterwards the field
                    // holds only the masked form.
                    viewModel.setIdNumber(temp);
                    binding.esLoginIdentityNumberEdit.setText(showValue);
                }
            } else {
                // Restoring from the view model lets the user edit the real number instead of the
                // asterisks.
                showValue = viewModel.getIdNumber();
                binding.esLoginIdentityNumberEdit.setText(showValue);
            }
        });

        binding.esLoginIdentityNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shown only while the field has both text and focus, so the masking setText on
                // blur leaves the button hidden.
                if (!s.toString().isEmpty() && binding.esLoginIdentityNumberEdit.isFocused()) {
                    binding.esLoginIdentityNumberDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.esLoginIdentityNumberDelete.setVisibility(View.GONE);
                }
            }
        });

        // Clearing the view model too keeps the old number from coming back on the next focus.
        binding.esLoginIdentityNumberDelete.setOnClickListener(v -> {
            binding.esLoginIdentityNumberEdit.setText("");
            viewModel.setIdNumber("");
        });
        //endregion

        //region 手机号码EditText
        binding.esLoginIdentityPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty() && binding.esLoginIdentityPhoneEdit.isFocused()) {
                    binding.esLoginIdentityPhoneDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.esLoginIdentityPhoneDelete.setVisibility(View.GONE);
                }
            }
        });

        binding.esLoginIdentityPhoneDelete.setOnClickListener(v -> binding.esLoginIdentityPhoneEdit.setText(""));
        //endregion

        //region 证件类型EditText
        binding.esLoginIdentityPassportEdit.setText(
                getString(R.string.es_authentication_activity_area_china_mainland));
        // Anchored to the ID-type field; picking an entry writes its label into the field and
        // closes the popup, and getCertificateType later turns that text into a code.
        EsLoginIdCardTypeWindow typeWindow = new EsLoginIdCardTypeWindow(this,
                binding.esLoginIdentityPassportEdit);
        typeWindow.setListener(idType -> {
            binding.esLoginIdentityPassportEdit.setText(idType);
            typeWindow.dismiss();
        });

        binding.esLoginIdentityPassportEdit.setOnClickListener(v -> {
            // Hides the soft keyboard first so it does not cover the drop-down.
            hideKeyboardViewCommon(EsLoginIdentityActivity.this,
                    binding.esLoginIdentityPassportEdit);
            typeWindow.showWindow();
        });
        //endregion

        //region 电子邮箱地址EditText
        binding.esLoginIdentityEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty() && binding.esLoginIdentityEmailEdit.isFocused()) {
                    binding.esLoginIdentityEmailDelete.setVisibility(View.VISIBLE);
                } else {
                    binding.esLoginIdentityEmailDelete.setVisibility(View.GONE);
                }
            }
        });

        binding.esLoginIdentityEmailDelete.setOnClickListener(v -> binding.esLoginIdentityEmailEdit.setText(""));
        //endregion

        //region 国籍EditText
        EsLoginIdNationWindow nationWindow = new EsLoginIdNationWindow(this,
                binding.esLoginIdentityNationEdit);
        nationWindow.setListener(nation -> {
            binding.esLoginIdentityNationEdit.setText(nation);
            nationWindow.dismiss();
        });

        binding.esLoginIdentityNationEdit.setText(
                getString(R.string.es_login_activity_login_id_nation_mainland));
        // TYPE_NULL keeps the keyboard from opening, so the nation can only be chosen through the
        // popup.
        binding.esLoginIdentityNationEdit.setInputType(InputType.TYPE_NULL);
        binding.esLoginIdentityNationEdit.setOnClickListener(v -> {
            nationWindow.showWindow();
        });
        //endregion

        //region 下一步Button
        binding.esLoginIdentityNextButton.setOnClickListener(v -> isInputEmpty());
        //endregion

        //region EditText设置padding
        EsLoginIdentityActivity activity = this;
        // Runs after every layout pass: each field's left padding becomes its label's measured
        // width plus the x10 dimension, so typed text starts just right of a label of that width.
        // Measured widths are only known after layout, which is why this is not done directly in
        // initView.
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int nationTextWidth = binding.esLoginIdentityNationText.getMeasuredWidth();
            int emailTextWidth = binding.esLoginIdentityEmailText.getMeasuredWidth();
            int phoneTipWidth = binding.esLoginIdentityPhoneTip.getMeasuredWidth();
            int accountTextWidth = binding.esTradeLoginIdentityAccountText.getMeasuredWidth();
            int marginTen = (int) activity.getResources().getDimension(R.dimen.x10);

            binding.esLoginIdentityNationEdit.setPadding(nationTextWidth + marginTen, 0, 0, 0);
            binding.esLoginIdentityEmailEdit.setPadding(emailTextWidth + marginTen, 0, 0, 0);
            binding.esLoginIdentityPhoneEdit.setPadding(phoneTipWidth + marginTen, 0, 0, 0);
            binding.esTradeLoginIdentityAccountEdit.setPadding(accountTextWidth + marginTen, 0, 0, 0);
        });
        //endregion
    }

    /**
     * Checks account, ID number, nation and phone in that order, showing a toast and stopping at
     * the first empty one; ID type and email are not checked. When all pass it sends the query,
     * whose result is handled in tradeEvent.
     */
    private void isInputEmpty() {
        String accountStr = binding.esTradeLoginIdentityAccountEdit.getText().toString();
        String idNumberStr = binding.esLoginIdentityNumberEdit.getText().toString();
        String passportStr = binding.esLoginIdentityPassportEdit.getText().toString();
        String emailStr = binding.esLoginIdentityEmailEdit.getText().toString();
        String nationStr = binding.esLoginIdentityNationEdit.getText().toString();
        String phoneStr = binding.esLoginIdentityPhoneEdit.getText().toString();

        if (accountStr.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_authentication_activity_input_trade_account);
            return;
        }

        // An asterisk means the field shows the masked form, so the real number is taken from the
        // view model.
        if (idNumberStr.contains("*")) {
            idNumberStr = viewModel.getIdNumber();
        }

        if (idNumberStr.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_authentication_activity_input_id_card);
            return;
        }

        if (nationStr.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_authentication_activity_input_country_area);
            return;
        }

        if (phoneStr.isEmpty()) {
            ToastHelper.showOnBlueBg(R.string.es_authentication_activity_input_mobile_phone);
            return;
        }

        // A negative return is logged and reported with the unconnect error toast.
        int ret = viewModel.verCertificationQry(this, getCertificateType(passportStr),
                idNumberStr, emailStr, phoneStr, nationStr);
        if (ret < 0) {
            EsLog.d(TAG, "verCertificationQry ret:" + ret);
            ToastHelper.showOnBlueBg(R.string.es_authentication_activity_error_unconnect);
        }
    }

    /**
     * Maps the displayed ID-type label to the one-character code sent with the query by comparing
     * it with the same localized strings the popup uses. The passbook and Hong Kong labels both
     * give '6'; any unmatched text falls back to '1', the same as mainland.
     */
    private char getCertificateType(String text) {
        if (text.equals(getString(
                R.string.es_authentication_activity_area_china_mainland))) {
            //中国大陆居民身份证
            return '1';
        } else if(text.equals(getString(
                R.string.es_authentication_activity_area_china_passbook))) {
            return '6';
        } else if(text.equals(getString(
                R.string.es_authentication_activity_area_china_hongkong))) {
            return '6';
        } else if(text.equals(getString(
                R.string.es_authentication_activity_area_china_business))) {
            return '9';
        } else if(text.equals(getString(
                R.string.es_authentication_activity_area_other))) {
            return 'B';
        } else if(text.equals(getString(
                R.string.es_authentication_activity_area_china_business_registration))) {
            return 'R';
        } else {
            return '1';
        }
    }

    /**
     * The guard avoids a second registration, which EventBus rejects with an exception.
     */
    private void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 处理身份验证结果：成功时进入短信验证，失败时弹出提示
     *
     * @param errCode   TError 请求结果 0 -- 成功 其他值为失败
     * @param phoneNo   手机号码
     * @param errString 错误信息
     */
    private void resetVerCer(int errCode, String phoneNo, String errString) {
        // Codes are checked in a fixed order: 0 opens the SMS step, then 10069 or 990701, then
        // 10070, then every other code.
        if (errCode == 0) {
            viewModel.startSmsActivity(this);
        }
        // 提示框
        else {
            // Both codes show the same error toast.
            if (errCode == 10069 || errCode == 990701) {
                ToastHelper.showOnBlueBg(R.string.es_authentication_activity_error_10069);
            }
            else if (errCode == 10070) {
                // Confirm-only dialog that cannot be dismissed by touching outside; confirming
                // sets RESULT_OK and finishes this screen, and cancel does nothing.
                EsLoginConfirmDialog dialog = EsLoginConfirmDialog.build(this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setHasConfirmOnly(true);
                dialog.setTip(getString(R.string.es_activity_password_error_notice))
                        .setContent(getString(R.string.es_authentication_activity_error_10070))
                        .setListener(new EsLoginConfirmDialog.OnDialogClick() {
                            @Override
                            public void clickConfirm() {
                                EsLoginIdentityActivity.this.setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void clickCancel() {

                            }
                        }).show();
            }
            // 其他错误
            else {
                // 无错误信息时不提示
                if (errString == null) {
                    return;
                }
                String content;
                // Without server text the numeric code is formatted into the
                // es_password_warning_errorCode string; otherwise the server text is shown as is.
                if (errString.equals("")) {
                    content = getString(R.string.es_password_warning_errorCode, errCode);
                } else {
                    content = errString;
                }
                EsLoginConfirmDialog.build(this).setTip(getString(R.string.es_login_password_notice))
                        .setContent(content).show();
            }
        }
    }

    /**
     * Hides the soft keyboard attached to the given view's window, and does nothing if the input
     * method service is unavailable.
     */
    private void hideKeyboardViewCommon(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
