/*
 * Wraps an EsSecondVerificationDialog behind chained setters and forwards its button callbacks to
 * an onClickBtn listener. The account number given to setAccount is kept and passed to the confirm
 * callback, because the inner dialog reports only the code and the trust flag.
 */
package com.zenbenia.ui.widget.dialog;

import android.content.Context;

import com.zenbenia.ui.trade.login.EsSecondVerificationDialog;

/**
 * Verification code dialog of a logged-in account that reconnects; it shows the account and
 * works through EsSecondVerificationDialog.
 */
public class EsCustomSmsDialog {

    public interface onClickBtn {
        void onGetVerifiedCode(char performType, String address);

        void onClickConfirm(String account, String inputCode, boolean saveCode);

        void onClickCancel();
    }

    private final EsSecondVerificationDialog mDialog;
    private String mUserNo;

    public static EsCustomSmsDialog build(Context context) {
        return new EsCustomSmsDialog(context);
    }

    private EsCustomSmsDialog(Context context) {
        mDialog = EsSecondVerificationDialog.build(context);
    }

    public EsCustomSmsDialog setAccount(String userNo, String companyName) {
        // Kept for the confirm callback; setAccount must run before confirm is pressed, or the
        // account passed on is null.
        mUserNo = userNo;
        mDialog.setAccountInfo(companyName, userNo, "");
        return this;
    }

    public EsCustomSmsDialog setAccountData(String data) {
        mDialog.setAccountData(data);
        return this;
    }

    public EsCustomSmsDialog setListener(final onClickBtn listener) {
        // The given listener is called with no null check, so it must not be null.
        mDialog.setListener(new EsSecondVerificationDialog.OnClickBtn() {
            @Override
            public void onClickCancel() {
                listener.onClickCancel();
            }

            @Override
            public void onClickConfirm(String verifiedCode, boolean trustDevice) {
                // The inner dialog's trust-device flag becomes the saveCode argument.
                listener.onClickConfirm(mUserNo, verifiedCode, trustDevice);
            }

            @Override
            public void onGetVerifiedCode(char type, String account) {
                // Passed through unchanged; the type char and account come from the inner dialog.
                listener.onGetVerifiedCode(type, account);
            }
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void updateCodeValidTime(String methodNo, long remainSeconds) {
        mDialog.updateCodeValidTime(methodNo, remainSeconds);
    }
}
