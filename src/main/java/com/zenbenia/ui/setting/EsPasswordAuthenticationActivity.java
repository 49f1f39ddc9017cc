/*
 * Lets the user confirm a stored trading-account password before turning on biometric login.
 * initWidget binds the views and then chooses an account: the current one if its password is
 * neither empty nor "&", otherwise the last such account in the saved list. It shows that
 * account's company, address type name and user number, and wires the confirm button to compare
 * the typed text with the stored password. On a match, when the device supports fingerprint or
 * face identity, it stores 2 through EsSettingApi.setTradeFacialAuthenticationLogin. The password
 * field takes input from an EsSecureKeyboardWindow while the system soft keyboard is hidden.
 */
package com.zenbenia.ui.setting;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.BiometricUtil;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.keyboard.EsSecureKeyboardWindow;

import java.util.List;

public class EsPasswordAuthenticationActivity extends EsBaseActivity {
    private EsBaseToolBar mToolbar;

    private TextView mInterfaceTv;
    private TextView mAccountTv;
    private EditText mPasswordEdit;
    private TextView mOpenTv;
    /**
     * Created at the end of initWidget only when an account with a usable password was found, so
     * it stays null after any early return.
     */
    private EsSecureKeyboardWindow mSecureKeyboard;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_password_authentication_layout;
    }

    @Override
    protected void initWidget() {
        mToolbar = findViewById(R.id.activity_password_auth_toolbar);
        mInterfaceTv = findViewById(R.id.es_account_interface);
        mAccountTv = findViewById(R.id.es_account_name);
        mPasswordEdit = findViewById(R.id.es_account_password_edit);
        mOpenTv = findViewById(R.id.es_btn_confirm);

        mToolbar.setSimpleBack(getString(R.string.es_biometric_identify_empower));

        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance()
                .getCurrentAccount();
        // Every early return here leaves the labels empty and the confirm button with no click
        // listener, so tapping it does nothing.
        if (loginAccount == null) {
            return;
        }
        // Without a usable password on the current account, fall back to the latest saved account that has one
        if (TextUtils.isEmpty(loginAccount.getPassword()) ||
                loginAccount.getPassword().equals("&")) {
            List<EsLoginAccountData.LoginAccount> listAccounts = EsLoginAccountData.getInstance()
                    .getListLoginData();
            if (listAccounts == null) {
                return;
            }
            // Walks the list from the end, so the last stored account with a real (non-empty,
            // non-placeholder) password is used.
            for (int i = listAccounts.size() - 1; i >= 0; i--) {
                EsLoginAccountData.LoginAccount account = listAccounts.get(i);
                if (account == null || TextUtils.isEmpty(account.getPassword())
                        || account.getPassword().equals("&")) {
                    continue;
                }
                loginAccount = account;
                break;
            }
        }
        // If no stored account had a password, the current account is kept; an empty or placeholder
        // password here leaves the labels blank and the confirm button without a listener.
        if (TextUtils.isEmpty(loginAccount.getPassword()) ||
                loginAccount.getPassword().equals("&")) {
            return;
        }
        // A final copy is needed because the click lambda cannot capture loginAccount, which is
        // reassigned in the loop above.
        final EsLoginAccountData.LoginAccount account = loginAccount;
        String interfaceName = loginAccount.getCompanyName() + " "
                + loginAccount.getAddrTypeName();
        mInterfaceTv.setText(interfaceName);
        String userNo = loginAccount.getUserNo();
        mAccountTv.setText(userNo);
        final EsPasswordAuthenticationActivity activity = this;
        mOpenTv.setOnClickListener(v -> {
            String password = mPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastHelper.showOnBlueBg(getString(R.string.es_login_activity_login_edit_password));
            } else {
                // Plain case-sensitive equality with the stored password and no trimming, so a
                // trailing space counts as wrong.
                if (account.getPassword().equals(password)) {

                    boolean isSupportFingerPrint = BiometricUtil.isSupportFingerPrint(activity);
                    boolean isSupportFaceIdentity = BiometricUtil.isSupportFaceIdentity(activity);

                    // With neither fingerprint nor face support, the setting is left unchanged
                    // even though the password was right.
                    if (!isSupportFingerPrint && !isSupportFaceIdentity) {
                        ToastHelper.showOnBlueBg(activity.getString(R.string.es_biometric_has_no_function));
                    } else {
                        EsSettingApi.setTradeFacialAuthenticationLogin(2);
                        ToastHelper.showOnBlueBg(activity.getString(R.string.es_biometric_identify_empower_success));
                    }
                } else {
                    ToastHelper.showOnBlueBg(activity.getString(R.string.es_biometric_identify_password_wrong));
                }
            }
        });
        mSecureKeyboard = new EsSecureKeyboardWindow(this, mPasswordEdit);
        // Every touch event hides the system soft keyboard. Only ACTION_DOWN retargets and opens
        // the secure keyboard and moves the cursor to the end. Returning false lets the EditText
        // still process the touch, such as taking focus.
        mPasswordEdit.setOnTouchListener((v, event) -> {
            hideSoftKeyboard(mPasswordEdit);
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mSecureKeyboard.exchangeEdit(mPasswordEdit);
                    mSecureKeyboard.showWindow();
                    mPasswordEdit.setSelection(mPasswordEdit.getText().length());
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Hides the input method for the window the given view is attached to; getSystemService may
     * return null, so the call is guarded.
     */
    private void hideSoftKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
