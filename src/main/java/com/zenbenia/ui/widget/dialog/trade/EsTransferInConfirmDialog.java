/*
 * Wraps a private Dialog that confirms a bank transfer-in, with setters for time, currency,
 * account and amount and a two-button callback. The setters only store strings on the inner
 * dialog. The text views read those strings in onCreate, which runs on the first show, so values
 * set after that do not reach the screen. Confirm and cancel each notify OnClickTransfer if one is
 * set and then dismiss. Instances come only from build, since the constructor is private.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenbenia.ui.R;

public class EsTransferInConfirmDialog {

    private EsTransferInnerDialog mDialog;

    public interface OnClickTransfer{
        void clickConfirm();
        void clickCancel();
    }

    private class EsTransferInnerDialog extends Dialog{
        private OnClickTransfer mListener;
        private String mTimeStr;
        private String mCurrencyStr;
        private String mAccountStr;
        private String mMoneyStr;

        public EsTransferInnerDialog(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.es_transfer_bank_in_confirm_dialog_layout);
            initView();
        }


        private void initView() {
            TextView confirmButton = findViewById(R.id.es_dialog_confirm_order);
            TextView cancelButton = findViewById(R.id.es_dialog_confirm_cancel);

            TextView time = findViewById(R.id.es_transfer_bank_time);
            TextView currency = findViewById(R.id.es_transfer_currency_type);
            TextView userId = findViewById(R.id.es_transfer_account_id);
            TextView money = findViewById(R.id.es_transfer_input_funds);

            // Dismiss runs whether or not a listener is set, so the dialog always closes on either
            // button.
            confirmButton.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.clickConfirm();
                }
                EsTransferInnerDialog.this.dismiss();
            });
            cancelButton.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.clickCancel();
                }
                EsTransferInnerDialog.this.dismiss();
            });

            time.setText(mTimeStr);
            currency.setText(mCurrencyStr);
            userId.setText(mAccountStr);
            money.setText(mMoneyStr);
        }

        public void setListener(OnClickTransfer listener) {
            mListener = listener;
        }

        public void setTime(String time) {
            mTimeStr = time;
        }

        public void setCurrencyStr(String currencyStr) {
            mCurrencyStr = currencyStr;
        }

        public void setAccountStr(String accountStr) {
            // The stored text is the localized account label, a space and the given value: label
            // plus "1234" becomes label followed by " 1234". A null argument is appended as the
            // text null.
            mAccountStr = getContext().getString(R.string.es_edda_dialog_money_account);
            mAccountStr += " ";
            mAccountStr += accountStr;

        }

        public void setMoneyStr(String moneyStr) {
            mMoneyStr = moneyStr;
        }
    }

    public static EsTransferInConfirmDialog build(Context context) {
        return new EsTransferInConfirmDialog(context);
    }

    private EsTransferInConfirmDialog(Context context){
        mDialog = new EsTransferInnerDialog(context);
        // Back press does not cancel, so the dialog closes only through its two buttons or code.
        mDialog.setCancelable(false);
    }


    public void setClickListener(OnClickTransfer listener){
        if (null != mDialog){
            mDialog.setListener(listener);
        }
    }

    public void setTime(String time){
        if (null != mDialog){
            mDialog.setTime(time);
        }
    }

    public void setCurrency(String currency){
        if (null != mDialog){
            mDialog.setCurrencyStr(currency);
        }
    }

    public void setMoney(String money){
        if (null != mDialog){
            mDialog.setMoneyStr(money);
        }
    }

    public void setAccount(String account){
        if (null != mDialog){
            mDialog.setAccountStr(account);
        }
    }

    /**
     * Gravity and the transparent background are set on the window each time, just before it
     * appears.
     */
    public void show(){
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mDialog.show();
    }

}
