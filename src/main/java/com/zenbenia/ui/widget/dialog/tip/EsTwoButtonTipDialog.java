/*
 * Builds a centred tip dialog with a title, a message, and confirm and cancel buttons that report
 * to a listener and then close. The back key and outside taps cannot cancel it. The constructor
 * inflates the layout, sizes the window, binds views, wires clicks and applies the skin through
 * setColor, in that order, because setColor needs the bound views. setThemeView repeats the same
 * skin calls so they can be reapplied later. The title, confirm and cancel setters can be chained;
 * addContent, setClickListener and setContentGravity return nothing.
 */
package com.zenbenia.ui.widget.dialog.tip;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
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

public class EsTwoButtonTipDialog extends Dialog {

    protected final Context mContext;
    private TextView mTitleTv , mContent;
    private TextView mCancelTv , mConfirmTv;
    private EsDialogClickListener mListener ;
    private LinearLayout mMainLayout;

    public EsTwoButtonTipDialog(Context context) {
        super(context);
        mContext = context;
        // Must precede setContentView, because Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_dialog_tip_two_button);
        initDialogLayoutParams();
        bindView();
        bindOnClick();
        // Comes last because it touches views that bindView has just looked up.
        setColor();
    }

    /**
     * The title and message get a plain colour through getColor, while the buttons use
     * getTextColor, the same split as in setThemeView.
     */
    public void setColor(){
        mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_dialog));
        mTitleTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mContent.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_4));
        mCancelTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_style_1));
        mConfirmTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_4));
        mConfirmTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_style_1));
    }

    public void addContent(String content){
        mContent.setText(content);
    }


    public EsTwoButtonTipDialog setTitle(String title){
        mTitleTv.setText(title);
        return this;
    }

    public EsTwoButtonTipDialog setConfirm(String confirm){
        mConfirmTv.setText(confirm);
        return this;
    }

    public EsTwoButtonTipDialog setCancel(String cancel){
        mCancelTv.setText(cancel);
        return this;
    }

    public void setClickListener(EsDialogClickListener mListener){
        this.mListener = mListener;
    }

    /**
     * 设置内容区域对齐方式
     * @param gravity
     */
    public void setContentGravity(int gravity){
        // Takes Gravity flags, such as Gravity.CENTER or Gravity.START, which position the message
        // text inside its view.
        mContent.setGravity(gravity);
    }

    public void setThemeView(){
        mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_dialog));
        mTitleTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mContent.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        mCancelTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_4));
        mConfirmTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_4));
        mCancelTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_style_1));
        mConfirmTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_style_1));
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


    private void bindView(){
        mMainLayout = findViewById(R.id.es_dialog_tip_two_main_layout);
        mTitleTv = findViewById(R.id.es_dialog_title);
        mConfirmTv = findViewById(R.id.es_dialog_confirm);
        mCancelTv = findViewById(R.id.es_dialog_cancel);
        mContent = findViewById(R.id.es_dialog_content);

        // One care-engine call with the x42 dimension covers the whole main layout, where the
        // one-button dialog sizes each text view separately.
        EsCareEngine.getInstance().setGroupText(mMainLayout,R.dimen.x42);

        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes the dialog.
        setCancelable(false);
    }

    private void bindOnClick(){
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm and cancel each notify the listener, log the message text and dismiss,
                // and all of this happens only when a listener is set.
                if(mListener != null){
                    mListener.onConfirm();
                    EsLog.i("[" + EsTwoButtonTipDialog.class.getSimpleName() + "  onConfirm !]",
                            mContent.getText().toString());
                    dismiss();
                }
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null){
                    mListener.onCancel();
                    EsLog.i("[" + EsTwoButtonTipDialog.class.getSimpleName() + "  onCancel !]",
                            mContent.getText().toString());
                    dismiss();
                }
            }
        });
    }

    /**
     * Neither callback takes an argument; which button was pressed is known only from which method
     * is called.
     */
    public interface  EsDialogClickListener{
        void onConfirm();
        void onCancel();
    }
}
