/*
 * Builds a modal confirm dialog with a title, a content area filled by the subclass, and confirm
 * and cancel buttons. The constructor sets up the window, inflates the fixed layout, finds its
 * views, adds the subclass content and wires both buttons, in that order. Each button calls the
 * registered listener and then dismisses the dialog. Back presses and outside touches are turned
 * off, so these buttons are the user's way out. The setters return the dialog so calls can be
 * chained.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;

public abstract class EsBaseDoubleConfirmDialog extends Dialog {
    protected final Context mContext;
    public TextView mTitleTv;
    public TextView mConfirmTv;

    public LinearLayout mMainLayout;
    public TextView mCancelTv;

    private LinearLayout mContent;
    private EsDialogClickListener mListener;

    public EsBaseDoubleConfirmDialog(Context context) {
        super(context);
        mContext = context;
        // Asks for a window without a title bar; this has to happen before setContentView, which
        // is why it runs first.
        requestWindowFeature(1);
        setContentView(R.layout.es_base_double_confirm_dialog);
        initDialogLayoutParams();
        // bindView calls the abstract getContentLayoutId before the subclass constructor body and
        // field initializers have run, so an override must not depend on subclass instance fields.
        bindView();
        bindOnClick();
    }

    /**
     * Overloads Dialog.setTitle for a String argument and writes to the layout's title view, since
     * the window itself has no title bar.
     */
    public EsBaseDoubleConfirmDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public EsBaseDoubleConfirmDialog setConfirm(String confirmStr) {
        mConfirmTv.setText(confirmStr);
        return this;
    }

    public EsBaseDoubleConfirmDialog setCancel(String cancelStr) {
        mCancelTv.setText(cancelStr);
        return this;
    }

    //设置dialog为横向时的布局
    public void setDialogLandLayout() {
        if (mMainLayout == null) {
            return;
        }

        // Assumes the main layout's parent is a FrameLayout, as the cast requires. The existing
        // params object is edited in place: width comes from dimension x800 in pixels, and the
        // layout is centered.
        ViewGroup.LayoutParams params = mMainLayout.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
        layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.x800);
        layoutParams.gravity = Gravity.CENTER;
    }

    public LinearLayout getContent() {
        return mContent;
    }

    /**
     * Returns the layout resource to inflate into the content area; 0 leaves the area empty.
     */
    protected abstract int getContentLayoutId();

    public void setClickListener(EsDialogClickListener listener) {
        mListener = listener;
    }

    private void initDialogLayoutParams() {
        Window window = getWindow();

        if(window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Uses a lighter dim of 0.2 behind the dialog when the color style setting is 1, and
            // 0.6 for any other value.
            if(EsSettingApi.getSystemSelectColorStyle() == 1){
                layoutParams.dimAmount = 0.2f;//设置背景灰度
            }else {
                layoutParams.dimAmount = 0.6f;//设置背景灰度
            }
            // The window spans the full screen width in pixels, and the transparent background set
            // below leaves only the layout's own background visible.
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels; //设置当前view的宽度
            window.setAttributes(layoutParams);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindView() {
        // 标题
        mTitleTv = findViewById(R.id.es_dialog_title);
        // 确认按钮
        mConfirmTv = findViewById(R.id.es_dialog_confirm);
        // 取消按钮
        mCancelTv = findViewById(R.id.es_dialog_cancel);
        // 内容
        mContent = findViewById(R.id.es_dialog_content);
        mMainLayout = findViewById(R.id.es_base_double_confirm_dialog_layout);
        EsCareEngine.getInstance().setGroupText(mMainLayout, R.dimen.x42);
        int contentLayoutId = getContentLayoutId();
        // For example, a subclass returning 0 gets an empty content LinearLayout. Any other id is
        // inflated with no parent and appended to it.
        if (contentLayoutId != 0) {
            View contentView = View.inflate(mContext, contentLayoutId, null);
            mContent.addView(contentView);
        }

        // Neither outside touches nor the back key close the dialog, so it ends through a button
        // or a dismiss call from code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // When the elderly-oriented setting is 1, the cancel button takes the care background and
        // care text color from the skin engine.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_care_dialog_cancel_button_style));
            mCancelTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_button_color_text_care));
        }
    }

    /**
     * Empty here; does nothing unless a subclass overrides it.
     */
    public void setThemeView() {
    }

    private void bindOnClick() {
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, not even dismiss. The listener runs
                // before the dialog is dismissed.
                if (mListener != null) {
                    mListener.onConfirm();
                    dismiss();
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                    dismiss();
                }
            }
        });
    }

    /**
     * Callback for the two buttons; each method fires once per tap, just before the dialog
     * dismisses itself.
     */
    public interface EsDialogClickListener {

        void onConfirm();

        void onCancel();
    }
}
