/*
 * The public class wraps a private Dialog in which a new password is entered twice. The wrapper
 * passes show, dismiss, isShowing and the listener through, and checks for a missing dialog first.
 * The dialog fills the screen and turns off the system keyboard. A touch-down on either field
 * opens EsSecureKeyboardWindow instead. Cancel notifies the listener and then closes the dialog.
 * Confirm only passes both texts to the listener and leaves the dialog open, so the caller decides
 * when to dismiss it.
 */
package com.zenbenia.ui.trade.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.widget.keyboard.EsSecureKeyboardWindow;

public class EsResetPasswordDialog {
    private ResetPasswordDialog mDialog;

    public static EsResetPasswordDialog build(Context context){
        return new EsResetPasswordDialog(context);
    }

    public EsResetPasswordDialog(Context context) {
        mDialog = new ResetPasswordDialog(context);
    }

    public void show(){
        if(this.mDialog == null){
            return;
        }
        Window window = mDialog.getWindow();
        if (window != null) {
            // Color 0 makes the window background transparent, so only the layout's own background
            // is seen. The dialog is shown only when it has a window.
            window.setBackgroundDrawable(new ColorDrawable(0));
            mDialog.show();
        }
    }

    public boolean isShowing(){
        if(this.mDialog == null){
            return false;
        }
        return mDialog.isShowing();
    }

    public void dismiss(){
        if(mDialog != null){
            mDialog.dismiss();
        }
    }

    public void setListener(OnResetClick listener) {
        if (mDialog != null) {
            mDialog.setListener(listener);
        }
    }

    private class ResetPasswordDialog extends Dialog { //重置密码弹框
        private TextView mCancel;
        private TextView mConfirm;
        private EditText mEditFirst;
        private EditText mEditSecond;
        private OnResetClick mListener;

        public ResetPasswordDialog(Context context) {
            super(context);
            // The layout must be set before any findViewById call, or those lookups find nothing.
            setContentView(R.layout.es_trade_login_reset_password_dialog_layout);

            if(getWindow() != null){
                // The layout size is set on the window so the dialog covers the whole screen.
                getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            }

            mEditFirst = (EditText)findViewById(R.id.es_trade_login_dialog_password_first);
            mEditSecond = (EditText)findViewById(R.id.es_trade_login_dialog_password_second);

            //取消点击事件
            mCancel = (TextView)findViewById(R.id.es_trade_login_dialog_password_cancel);
            mCancel.setOnClickListener(view -> {
                if(mListener!= null){
                    mListener.onCancel();
                }
                dismiss();
            });

            //确定点击事件
            mConfirm = (TextView)findViewById(R.id.es_trade_login_dialog_password_confirm);
            // With no listener, confirm does nothing. The texts are handed over as typed, without
            // comparison or an empty check.
            mConfirm.setOnClickListener(view -> {
                if(mListener!= null){
                    String firstPassword = mEditFirst.getText().toString();
                    String secondPassword = mEditSecond.getText().toString();
                    mListener.onConfirm(firstPassword, secondPassword);
                }
            });

            // 禁用系统键盘，显示密码输入键盘
            mEditFirst.setInputType(InputType.TYPE_NULL);
            mEditFirst.setOnTouchListener((view, event) -> {
                // Masking removes the pointer-index bits so the plain action can be compared with
                // ACTION_DOWN.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN) { // 当点击时才显示键盘
                    // A new keyboard window is created on each touch-down and attached to the
                    // field that was touched.
                    new EsSecureKeyboardWindow(context, mEditFirst)
                            .showWindowOnDialog(mEditFirst);
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
                return false;
            });

            // 禁用系统键盘，显示密码输入键盘
            mEditSecond.setInputType(InputType.TYPE_NULL);
            mEditSecond.setOnTouchListener((view, event) -> {
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                if (action == MotionEvent.ACTION_DOWN) { // 当点击时才显示键盘
                    new EsSecureKeyboardWindow(context, mEditSecond)
                            .showWindowOnDialog(mEditSecond);
                }
                return false;
            });

            ConstraintLayout layout = (ConstraintLayout)findViewById(R.id.es_trade_login_reset_dialog_layout);
            // The group's text size is set first. The title is sized afterwards so its own larger
            // size replaces the group size.
            EsCareEngine.getInstance().setGroupText(layout, R.dimen.x42);
            TextView dialogTitle = (TextView)findViewById(R.id.es_trade_login_reset_dialog_title);
            dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x44));
        }

        /**
         * Each call replaces the single stored listener.
         */
        public void setListener(EsResetPasswordDialog.OnResetClick listener){
            mListener = listener;
        }
    }

    /**
     * onCancel is called before the dialog closes. onConfirm receives the raw text of both fields,
     * which may be empty or may differ.
     */
    public interface OnResetClick {
        void onCancel();
        void onConfirm(String firstPw,String secondPw);
    }
}
