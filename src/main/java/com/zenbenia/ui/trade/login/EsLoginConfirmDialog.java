/*
 * Wraps a Dialog subclass in a chained builder for a centered prompt with content text, a tip line
 * and Cancel and Confirm buttons. Text set before show is stored and applied when the inner
 * dialog's onCreate inflates the layout on first show; later calls write straight to the views.
 * Either button reports to the optional OnDialogClick and then closes the dialog.
 */
package com.zenbenia.ui.trade.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

/**
 * 描述：登录连接软件重置密码 或 密码有修改的提示框
 */
public class EsLoginConfirmDialog {
    private LoginConfirmDialog mDialog;

    public static EsLoginConfirmDialog build(Context context) {
        return new EsLoginConfirmDialog(context);
    }

    public EsLoginConfirmDialog(Context context) {
        mDialog = new LoginConfirmDialog(context);
    }

    /**
     * 显示框
     */
    public void show() {
        if (null == mDialog) {
            return;
        }
        // A transparent window background lets the layout's own background show. When getWindow
        // returns null, the dialog is not shown at all.
        Window dialogWindow = mDialog.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.show();
        }
    }

    public EsLoginConfirmDialog setListener(OnDialogClick listener) {
        if (mDialog != null) {
            mDialog.setListener(listener);
        }
        return this;
    }

    public EsLoginConfirmDialog setContent(String content) {
        if (mDialog != null) {
            mDialog.setContent(content);
        }
        return this;
    }

    public EsLoginConfirmDialog setTip(String tip) {
        if (mDialog != null) {
            mDialog.setTip(tip);
        }
        return this;
    }

    /**
     * Passing true hides Cancel and leaves only Confirm.
     */
    public EsLoginConfirmDialog setHasConfirmOnly(boolean bool) {
        if (mDialog != null) {
            mDialog.hasConfirmOnly(bool);
        }
        return this;
    }

    public EsLoginConfirmDialog setCanceledOnTouchOutside(boolean bool) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(bool);
        }
        return this;
    }

    public EsLoginConfirmDialog setCancelable(boolean bool) {
        if (mDialog != null) {
            mDialog.setCancelable(bool);
        }
        return this;
    }

    public boolean isShowing() {
        if (mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private class LoginConfirmDialog extends Dialog {
        private OnDialogClick mListener;

        private TextView mCancel;
        private TextView mConfirm;
        /**
         * The string is held here until onCreate creates mContent, then copied into it.
         */
        private String mContentStr;
        private TextView mContent;
        private String mTipStr;
        private TextView mTip;

        public LoginConfirmDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.es_trade_login_reset_password_confirm_dialog_layout);

            mCancel = findViewById(R.id.es_trade_login_reset_password_cancel);
            // The listener is told before dismiss runs, and the dialog closes even when no
            // listener is set.
            mCancel.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.clickCancel();
                }
                dismiss();
            });

            mConfirm = findViewById(R.id.es_trade_login_reset_password_confirm);
            mConfirm.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.clickConfirm();
                }
                dismiss();
            });

            mContent = findViewById(R.id.es_trade_login_reset_password_content);
            mTip = findViewById(R.id.es_trade_login_reset_password_tip);

            mContent.setText(mContentStr);
            mTip.setText(mTipStr);

            ConstraintLayout confirmLayout = findViewById(R.id.es_trade_login_confirm_layout);
            // Text sizes come from EsCareEngine for the whole confirm layout. The tip then gets
            // its own dimension, which overrides the group value.
            EsCareEngine.getInstance().setGroupText(confirmLayout, R.dimen.x42);
            mTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x44));
        }

        public void setContent(String content) {
            mContentStr = content;
            if (null != mContent) {
                mContent.setText(mContentStr);
            }
        }

        public void hasConfirmOnly(boolean isVisible) {
            // mCancel is found only in onCreate, so before the first show this call changes
            // nothing.
            if (null != mCancel) {
                if (isVisible) {
                    mCancel.setVisibility(View.GONE);
                } else {
                    mCancel.setVisibility(View.VISIBLE);
                }
            }
        }

        public void setTip(String tip) {
            mTipStr = tip;
            if (null != mTip) {
                mTip.setText(mTipStr);
            }
        }

        public void setListener(OnDialogClick listener) {
            mListener = listener;
        }
    }

    /**
     * Callback for the two buttons; each tap invokes the matching method once, just before the
     * dialog dismisses.
     */
    public interface OnDialogClick {
        void clickCancel();

        void clickConfirm();
    }
}
