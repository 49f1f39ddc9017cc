/*
 * Shows a centered, untitled loading dialog with a message and a spinning icon. The outer class
 * forwards show, setText and dismiss calls to an inner Dialog. The inner dialog builds its views
 * and animator in onCreate, which runs during the first show, so the rotation can start only after
 * show. Dismissing always stops the rotation first.
 */
package com.zenbenia.ui.trade.login;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

public class EsLoginCustomDialog {
    public LoginCustomDialog mDialog;

    public static EsLoginCustomDialog build(Context context) {
        return new EsLoginCustomDialog(context);
    }

    public EsLoginCustomDialog(Context context) {
        mDialog = new LoginCustomDialog(context);
    }

    public EsLoginCustomDialog setText(String text) {
        if (null != mDialog) {
            mDialog.setText(text);
        }
        return this;
    }

    public void show() {
        if (null == mDialog) {
            return;
        }
        Window dialogWindow = mDialog.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.show();
            // This must follow show, because mAnimator is created in onCreate; before that it is
            // null and the call does nothing.
            mDialog.startAnimator();
        }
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

    private class LoginCustomDialog extends Dialog {
        private TextView mText;
        private ConstraintLayout mLoadingLayout;
        private String mTextStr = "";
        private ObjectAnimator mAnimator;

        public LoginCustomDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.es_trade_login_custom_dialog);

            LinearLayout linearLayout = findViewById(R.id.es_trade_login_custom_dialog_linear_layout);
            // The content box size is set in code from EsCareEngine dimensions, replacing the
            // layout's own height and width.
            linearLayout.getLayoutParams().height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x350);
            linearLayout.getLayoutParams().width = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x480);

            mText = findViewById(R.id.es_trade_login_custom_dialog_text);
            mLoadingLayout = findViewById(R.id.es_trade_login_custom_dialog_loading_layout);
            // This applies any text set before the dialog was created; mTextStr starts as an empty
            // string.
            mText.setText(mTextStr);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
            setAnimator(mLoadingLayout);
        }

        // 加载图标无限匀速旋转
        private void setAnimator(View view) {
            // One full turn takes 2000 ms at a constant rate. A repeat count of -1 is
            // ValueAnimator.INFINITE and mode 1 is RESTART, so each turn starts again from 0
            // degrees.
            mAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0F, 360F);
            mAnimator.setDuration(2000);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(-1);
            mAnimator.setRepeatMode(1);
        }

        public void startAnimator() {
            if (null == mAnimator) {
                return;
            }
            mAnimator.start();
        }

        public void stopAnimator() {
            if (null == mAnimator) {
                return;
            }
            // end() moves the animation to its final value and stops it.
            mAnimator.end();
        }

        public void setText(String string) {
            if (null != mText) {
                mText.setText(string);
            }
            // Storing the string as well covers calls made before onCreate has found mText.
            mTextStr = string;
        }

        @Override
        public void dismiss() {
            // Stopping first keeps the endless animator from running after the dialog is gone.
            stopAnimator();
            super.dismiss();
        }
    }
}
