/*
 * Builds a centred tip dialog with a title, a message, confirm and cancel buttons, and a toggle
 * row whose state decides whether the dialog appears at all. The constructor inflates the layout,
 * sizes the window, looks up the views and wires the clicks, so every setter can be chained
 * straight after construction. A single boolean flag is shared by the toggle row, the confirm
 * handler and showOrConfirm. Callers set the flag, then call showOrConfirm, which either shows the
 * dialog or confirms at once without showing it. On confirm, the listener receives the current
 * flag.
 */
package com.zenbenia.ui.widget.dialog.tip;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsConfigurableTipDialog extends Dialog {

    protected final Context mContext;
    private TextView mTitleTv;
    private TextView mContent;
    private TextView mNoTipTv;
    private TextView mConfirmTv , mCancelTv;
    private EsDialogClickListener mListener ;
    private LinearLayout mCheckLL;
    private EsIconTextView mCheckIcon;
    private LinearLayout mMainLayout;
    /**
     * Starts false. Unless setIsShowDialog(true) is called first, showOrConfirm confirms straight
     * away instead of showing the dialog.
     */
    private boolean mIsShowDialog;

    public EsConfigurableTipDialog(Context context) {
        super(context);
        mContext = context;
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_configurable_tip_dialog);
        initDialogLayoutParams();
        // Runs after setContentView because findViewById only finds views once the layout is
        // inflated. bindView also turns off back-key and outside-touch cancelling.
        bindView();
        bindOnClick();
    }

    private void initDialogLayoutParams() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 添加半透明黑色遮罩
            if(EsSettingApi.getSystemSelectColorStyle() == 1){
                params.dimAmount = 0.2f;
            }else{
                params.dimAmount = 0.6f;
            }
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;  //宽度可设置固定值
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // A transparent window background means only the layout's own background is drawn.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public EsConfigurableTipDialog setContent(String content){
        mContent.setText(content);
        return this;
    }

    public EsConfigurableTipDialog setTitle(String title){
        mTitleTv.setText(title);
        return this;
    }
    public EsConfigurableTipDialog setConfirm(String confirm){
        mConfirmTv.setText(confirm);
        return this;
    }
    public EsConfigurableTipDialog setCancel(String cancel){
        mCancelTv.setText(cancel);
        return this;
    }
    /**
     * Sets the starting value of the toggle flag. It does not redraw the check icon, which changes
     * only when the row is tapped.
     */
    public EsConfigurableTipDialog setIsShowDialog(boolean isShowDialog){
        this.mIsShowDialog = isShowDialog;
        return this;
    }

    public EsConfigurableTipDialog setClickListener(EsDialogClickListener listener){
        this.mListener = listener;
        return this;
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    public EsConfigurableTipDialog setThemeView(){
        mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_dialog));
        mTitleTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mConfirmTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_style_1));
        mConfirmTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_4));
        mCancelTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_style_1));
        mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_4));
        mContent.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mNoTipTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        return this;
    }


    private void bindView(){
        mTitleTv = findViewById(R.id.es_dialog_title);
        mConfirmTv = findViewById(R.id.es_dialog_confirm);
        mCancelTv = findViewById(R.id.es_dialog_cancel);
        mContent = findViewById(R.id.es_dialog_content);
        mNoTipTv = findViewById(R.id.es_dialog_no_tip_text);

        mCheckIcon = findViewById(R.id.es_dialog_chose_icon);
        mCheckLL = findViewById(R.id.es_dialog_chose_ll);
        mMainLayout = findViewById(R.id.es_dialog_tip_two_main_layout);

        // Passes the whole main layout and the x42 dimension to the care engine in one call,
        // rather than sizing each view.
        EsCareEngine.getInstance().setGroupText(mMainLayout,R.dimen.x42);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindOnClick(){
        mConfirmTv.setOnClickListener(view -> confirmClick());
        // Cancel notifies the listener, logs the message text and dismisses, and all three happen
        // only when a listener is set.
        mCancelTv.setOnClickListener(view -> {
            if(mListener != null){
                mListener.onCancel();
                EsLog.i("[EsTwoButtonTipDialog  onCancel !]",
                        mContent.getText().toString());
                dismiss();
            }
        });

        mCheckLL.setOnClickListener(view -> {
            // Each tap flips the flag and redraws the icon, so two taps restore the original
            // state.
            mIsShowDialog =!mIsShowDialog;
            refreshCheckIcon();
        });
    }

    private void refreshCheckIcon() {
        // A true flag shows the uncheck glyph and a false flag shows the check glyph, so a ticked
        // box matches the case where showOrConfirm skips the dialog.
        mCheckIcon.setText(mIsShowDialog ? mContext.getString(R.string.es_icon_keyboard_uncheck) : mContext.getString(R.string.es_icon_keyboard_check));
    }

    private void confirmClick() {
        // Shared by the confirm button and showOrConfirm. The listener gets the current flag; for
        // example, from the default false, one tap on the row makes it pass true.
        if (mListener != null){
            mListener.onConfirm(mIsShowDialog);
            EsLog.i("[EsTwoButtonTipDialog  onConfirm !]",
                    mContent.getText().toString());
            dismiss();
        }
    }

    /**
     * With the flag false, confirmClick runs without the dialog ever appearing, so
     * onConfirm(false) fires at once. With no listener set, nothing happens on that path.
     */
    public void showOrConfirm(){
        if(mIsShowDialog){
            super.show();
        }else{
            confirmClick();
        }
    }

    /**
     * onConfirm receives the toggle flag as it is at the moment of confirming; onCancel takes no
     * argument.
     */
    public interface  EsDialogClickListener{
        void onConfirm(boolean isShowDialog);
        void onCancel();
    }
}
