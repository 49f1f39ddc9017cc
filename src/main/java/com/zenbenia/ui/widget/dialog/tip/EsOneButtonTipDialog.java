/*
 * Builds a centred tip dialog with a title, a message and a single confirm button that notifies an
 * optional listener and then closes. The back key and outside taps cannot cancel it. The
 * constructor inflates the layout, sizes the window, binds views and wires the click, so setters
 * and setThemeView can be called straight after construction.
 */
package com.zenbenia.ui.widget.dialog.tip;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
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

public class EsOneButtonTipDialog extends Dialog {

    protected final Context mContext;
    private TextView mTitleTv;
    private TextView mContent;
    private TextView mConfirmTv;
    private EsDialogClickListener mListener ;
    private LinearLayout mMainLayout;

    public EsOneButtonTipDialog(Context context) {
        super(context);
        mContext = context;
        // Must precede setContentView, because Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_dialog_tip_one_button);
        initDialogLayoutParams();
        bindView();
        bindOnClick();
    }

    public EsOneButtonTipDialog setTitle(String title){
        mTitleTv.setText(title);
        return this;
    }
    public EsOneButtonTipDialog setConfirm(String confirm){
        mConfirmTv.setText(confirm);
        return this;
    }

    /**
     * Unlike setTitle and setConfirm, this returns nothing, so it cannot be chained.
     */
    public void addContent(String content){
        mContent.setText(content);
    }

    /**
     * Re-skins the layout, title, message and button from the skin engine. The views are bound in
     * the constructor, so this can run any time afterwards.
     */
    public void setThemeView(){
        mMainLayout.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_corners_radius_dialog));
        mTitleTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mContent.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_text_main_color));
        mConfirmTv.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_text_style_1));
        mConfirmTv.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_button_style_4));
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
        mTitleTv = findViewById(R.id.es_dialog_title);
        mConfirmTv = findViewById(R.id.es_dialog_confirm);
        mContent = findViewById(R.id.es_dialog_content);
        mMainLayout = findViewById(R.id.es_dialog_tip_one_layout);

        // With back-key and outside-touch cancelling off, the confirm button is the only control
        // in the dialog that closes it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // COMPLEX_UNIT_PX means the care engine's x42 size is applied as raw pixels, so that value
        // must already be in px. The same size goes to the title, the button and the message.
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        mConfirmTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,EsCareEngine.getInstance().getDimenSize(R.dimen.x42));
    }

    public void setListener(EsDialogClickListener listener){
        this.mListener = listener;
    }

    private void bindOnClick(){
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional. The dialog dismisses on confirm whether or not one is
                // set, and the log entry is written only when one is.
                if(mListener != null){
                    mListener.onConfirm();
                    EsLog.i("[" + EsOneButtonTipDialog.class.getSimpleName() + "  onConfirm !]",
                            mContent.getText().toString());
                }

                dismiss();
            }
        });
    }

    /**
     * A single callback with no arguments, since confirm is the only action.
     */
    public interface  EsDialogClickListener{
        void onConfirm();
    }
}
