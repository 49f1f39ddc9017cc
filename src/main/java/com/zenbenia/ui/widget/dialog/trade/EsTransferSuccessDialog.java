/*
 * Shows a transfer result as a check or close icon with a message, and reports whether it was a
 * success when the single button is tapped. The outer class owns the listener, and the inner
 * dialog reads it at tap time. setSuccess may come before or after show. It stores the values and
 * refreshView writes only to views that exist; initView calls refreshView again once onCreate has
 * bound them.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsTransferSuccessDialog {

    private onItemClick mListener;
    private EsSuccessInnerDialog mDialog;

    public interface onItemClick {
        void onClickButton(boolean isSuccess);
    }

    private class EsSuccessInnerDialog extends Dialog{
        private EsIconTextView mIcon;
        private TextView mText;

        private int errorCode = 0;

        /**
         * Shows success with an empty message if setSuccess is never called.
         */
        private boolean mIsSuccess = true;
        private String mMsgText = "";

        public EsSuccessInnerDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.es_transfer_success_dialog_layout);
            initView();
        }


        private void initView() {
            mIcon = findViewById(R.id.es_transfer_msg_icon);
            mText = findViewById(R.id.es_transfer_msg_text);

            TextView confirmButton = findViewById(R.id.es_success_dialog_confirm_order);

            // Passes the current mIsSuccess to the listener, then dismisses even when no listener
            // is set.
            confirmButton.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onClickButton(mIsSuccess);
                }
                EsSuccessInnerDialog.this.dismiss();

            });

            refreshView();
        }

        private void setSuccess(boolean isSuccess, String msg){
            mIsSuccess = isSuccess;
            mMsgText = msg;

            refreshView();
        }
        /**
         * The null checks let setSuccess run before onCreate has bound the views. The icon text is
         * a string resource chosen by mIsSuccess.
         */
        private void refreshView(){

            String str = mIsSuccess ?
                    getContext().getString(R.string.es_icon_keyboard_check) :
                    getContext().getString(R.string.es_icon_delete_close);
            if (null != mIcon){
                mIcon.setText(str);
            }
            if (null != mText){
                mText.setText(mMsgText);
            }

        }
    }

    public static EsTransferSuccessDialog build(Context context) {
        return new EsTransferSuccessDialog(context);
    }

    private EsTransferSuccessDialog(Context context){
        mDialog = new EsSuccessInnerDialog(context);
        // Back press does not cancel, so the button or code is the only way to close it.
        mDialog.setCancelable(false);
    }



    public void setSuccess(boolean isSuccess, String msg){
        if (null != mDialog) {
            mDialog.setSuccess(isSuccess, msg);
        }
    }

    public void show(){
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        mDialog.show();
    }

    public void setListener(onItemClick listener) {
        this.mListener = listener;
    }
}
