/*
 * Builds a modal dialog with a title, a content area filled by the subclass, and a single confirm
 * button. The constructor drops the window title, inflates the layout, sets the window dim and
 * width, finds the views and sizes their text, adds the subclass content, and then wires the
 * button. Back presses and outside touches are turned off. That leaves the confirm button as the
 * user's way out: it calls the listener and then dismisses.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.EsSettingApi;

public abstract class EsBaseSingleConfirmDialog extends Dialog {
    protected final Context mContext;
    private TextView mTitleTv;
    private TextView mConfirmTv;

    private LinearLayout mContent;

    private EsDialogClickListener mListener;

    public EsBaseSingleConfirmDialog(Context context) {
        super(context);
        mContext = context;
        // Must come before setContentView; requests a window without a title bar.
        requestWindowFeature(1);
        setContentView(R.layout.es_base_single_confirm_dialog);
        initDialogLayoutParams();
        // getContentLayoutId is called from here before the subclass constructor body and field
        // initializers run, so overrides should return a fixed id.
        bindView();
        bindOnClick();
    }

    /**
     * Overloads Dialog.setTitle for a String argument and sets the text of the layout's title view
     * rather than a window title.
     */
    public EsBaseSingleConfirmDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public EsBaseSingleConfirmDialog setConfirm(String confirm) {
        mConfirmTv.setText(confirm);
        return this;
    }

    public LinearLayout getContent() {
        return mContent;
    }

    protected abstract int getContentLayoutId();

    public void setClickListener(EsDialogClickListener listener) {
        mListener = listener;
    }

    private void initDialogLayoutParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // Dims the background to 0.2 when the color style setting is 1, otherwise to 0.6.
            if(EsSettingApi.getSystemSelectColorStyle() == 1){
                layoutParams.dimAmount = 0.2f;//设置背景灰度
            }else {
                layoutParams.dimAmount = 0.6f;//设置背景灰度
            }
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels; // 设置当前view的宽度
            window.setAttributes(layoutParams);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    private void bindView() {
        // 标题
        mTitleTv = findViewById(R.id.es_dialog_title);
        // 确认按钮
        mConfirmTv = findViewById(R.id.es_dialog_confirm);
        // 内容
        mContent = findViewById(R.id.es_dialog_content);
        // 文字大小以像素为单位
        mTitleTv.setTextSize(0, EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        mConfirmTv.setTextSize(0, EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        int contentLayoutId = getContentLayoutId();
        // An id of 0 leaves the content area empty; any other id is inflated without a parent and
        // appended.
        if (contentLayoutId != 0) {
            View contentView = View.inflate(mContext, contentLayoutId, null);
            mContent.addView(contentView);
        }

        // Touches outside the dialog and the back key are both ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindOnClick() {
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the dialog stays open. Otherwise
                // onConfirm runs first, then the dialog dismisses.
                if (mListener != null) {
                    mListener.onConfirm();
                    dismiss();
                }
            }
        });
    }

    /**
     * Single-callback listener; onConfirm fires once per confirm tap, just before dismissal.
     */
    public interface EsDialogClickListener {

        void onConfirm();
    }
}
