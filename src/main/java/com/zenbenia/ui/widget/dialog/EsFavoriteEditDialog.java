/*
 * Wraps a private Dialog subclass in a builder that shows a message with either one confirm button
 * or a cancel and confirm pair. Setters may run before show(). The inner dialog keeps the text and
 * the cancel flag in fields, applies them once onCreate inflates the layout, and afterwards
 * updates the views directly. Only a confirm press reaches the OnClickEdit callback; cancel just
 * closes the dialog.
 */
package com.zenbenia.ui.widget.dialog;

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

import androidx.annotation.NonNull;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;

/**
 * 自选页面编辑的对话框
 */
public class EsFavoriteEditDialog {
    private EsInnerTipDialog mDialog;

    public static EsFavoriteEditDialog build(Context context) {
        return new EsFavoriteEditDialog(context);
    }

    /**
     * Private, so instances come only from build(); touches outside the dialog are set not to
     * cancel it.
     */
    private EsFavoriteEditDialog(Context context) {
        mDialog = new EsInnerTipDialog(context);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public EsFavoriteEditDialog setListener(OnClickEdit listener) {
        if (mDialog != null) {
            mDialog.setListener(listener);
        }
        return this;
    }

    public EsFavoriteEditDialog setContent(@NonNull String content) {
        if (mDialog != null) {
            mDialog.setContent(content);
        }
        return this;
    }

    /**
     * Despite the name, this picks the button layout: true shows cancel plus the paired confirm,
     * false shows only the single confirm button.
     */
    public EsFavoriteEditDialog setClick(boolean isHas) {
        if (mDialog != null) {
            mDialog.setCancel(isHas);
        }
        return this;
    }

    /**
     * Gravity and background are set before show(), so the first display is already centred on a
     * transparent window background; getWindow() is used without a null check.
     */
    public void show() {
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.show();
    }

    private static final class EsInnerTipDialog extends Dialog implements View.OnClickListener {

        private TextView mContent, mCancel, mConfirmOnly, mConfirmTwins;
        private final Context mContext;
        private OnClickEdit mListener;
        /**
         * Holds text set before onCreate so initView can copy it into the view; stays an empty
         * string until setContent runs.
         */
        private String mContentStr = "";
        /**
         * With no setClick call the dialog uses the two-button layout.
         */
        private boolean mHasCancel = true;

        public EsInnerTipDialog(@NonNull Context context) {
            super(context);
            this.mContext = context;
        }

        public void setListener(OnClickEdit listener) {
            mListener = listener;
        }

        public void setContent(@NonNull String content) {
            mContentStr = content;
            if (mContent != null) {
                mContent.setText(mContentStr);
            }
        }

        public void setCancel(boolean isHas) {
            mHasCancel = isHas;
            setClick();
        }

        /**
         * Does nothing until initView has found all three buttons, which is why initView calls it
         * again. Exactly one confirm button is visible in either state.
         */
        private void setClick() {
            if (mCancel != null && mConfirmOnly != null && mConfirmTwins != null) {
                if (mHasCancel) {
                    mCancel.setVisibility(View.VISIBLE);
                    mConfirmTwins.setVisibility(View.VISIBLE);
                    mConfirmOnly.setVisibility(View.GONE);
                } else {
                    mCancel.setVisibility(View.GONE);
                    mConfirmTwins.setVisibility(View.GONE);
                    mConfirmOnly.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.es_favorite_edit_dialog_layout);
            initView();
        }

        private void initView() {
            mContent = findViewById(R.id.favorite_edit_dialog_content);
            mContent.setText(mContentStr);
            mCancel = findViewById(R.id.favorite_edit_dialog_cancel);
            mCancel.setOnClickListener(this);
            mConfirmOnly = findViewById(R.id.favorite_edit_dialog_confirm_only);
            mConfirmOnly.setOnClickListener(this);
            mConfirmTwins = findViewById(R.id.favorite_edit_dialog_confirm_twins);
            mConfirmTwins.setOnClickListener(this);

            ((TextView) findViewById(R.id.favorite_edit_dialog_title))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
            // Sizes are pixel values read from EsCareEngine, replacing whatever text size the
            // layout gives these views.
            mContent
                .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    EsCareEngine.getInstance().getDimenSize(R.dimen.x40));
            mCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x38));
            mConfirmOnly.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x38));
            mConfirmTwins.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                EsCareEngine.getInstance().getDimenSize(R.dimen.x38));

            setClick();
        }

        @Override
        public void onClick(View view) {
            // With no listener set, every click returns here, so no button dismisses the dialog in
            // that case.
            if (null == mListener) {
                return;
            }
            int viewId = view.getId();
            // Both confirm buttons share one path: the callback runs first, then the dialog
            // closes.
            if (viewId == mConfirmOnly.getId() || viewId == mConfirmTwins.getId()) {
                mListener.onClickConfirm();
                dismiss();
            } else if (viewId == mCancel.getId()) {
                dismiss();
            }
        }

    }

    public interface OnClickEdit {
        void onClickConfirm();
    }
}
