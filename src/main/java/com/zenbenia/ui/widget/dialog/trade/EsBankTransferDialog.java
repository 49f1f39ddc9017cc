/*
 * Collects two masked text inputs, a bank field and an amount field, and hands their text to a
 * LeaveMyDialogListener when confirm is tapped. The constructors only store the optional title and
 * hint. onCreate then sizes the window, finds the views, wires the buttons and attaches touch
 * handlers, in that order. Touching either input opens an EsSecureKeyboardWindow bound to that
 * field. clearInput and the listener callbacks depend on the view fields, which are set only once
 * onCreate has run bindView.
 */
package com.zenbenia.ui.widget.dialog.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsPasswordTransformationMethod;
import com.zenbenia.ui.utils.EsPopNoRecordProxy;
import com.zenbenia.ui.widget.keyboard.EsSecureKeyboardWindow;

public class EsBankTransferDialog extends Dialog implements View.OnClickListener {
    /**
     * The dialog width is the full display width times this fraction, so a 1080 px wide display
     * gives a dialog (int)(1080 * 0.8) = 864 px wide.
     */
    private static final float WIDTH_PERCENT_OF_SCREEN = 0.8f;//对话框总宽度占屏幕的80%
    private Context mContext;
    private EditText mContentBankEt;
    private EditText mContentMoneyEt;
    private TextView mConfirmTv;
    private TextView mCancelTv;//左右两个按钮
    private String mTitle;
    /**
     * Optional hint text; the content TextView is filled and made visible only when this is
     * non-null.
     */
    private String mContent;
    /**
     * 回调函数
     */
    private LeaveMyDialogListener mListener;

    /**
     * 对话框按钮的回调接口
     */
    public interface LeaveMyDialogListener {
        /**
         * Receives the raw text of both fields, with no validation or trimming, on every confirm
         * click; this class never dismisses the dialog itself.
         */
        public void onConfirm(String inputBank, String inputMoney);

        public void onCancel();
    }

    /**
     * 传入上下文
     */
    public EsBankTransferDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Either argument may be null, and a null one leaves the layout's own text for that view in
     * place.
     */
    public EsBankTransferDialog(Context context, String title, String hint) {
        super(context);
        mContext = context;
        mTitle = title;
        mContent = hint;
    }

    /**
     * 供外部调用的方法，获取Dialog中的按钮和内容信息并返回给外部调用者
     */
    public void setListener(LeaveMyDialogListener listener) {
        mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps the dialog's contents, including typed values, out of screenshots and
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.es_custom_edit_bank_transfer_dialog);
//        初始化对话框
        initDialogLayoutParams();
//        绑定监听和功能
        bindView();
        // These calls depend on bindView having already assigned the button and EditText fields.
        bindOnClick();
        touchEvents();
    }

    /**
     * 清空Dialog中输入的数据
     */
    public void clearInput() {
        // Works only after onCreate, since both EditText fields are null until bindView runs.
        mContentBankEt.setText("");
        mContentMoneyEt.setText("");
    }

    /**
     * 初始化对话框宽度、蒙版和窗口类型
     */
    private void initDialogLayoutParams() {
        Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

        //设置蒙版不透明度
        if( 1 == EsSettingApi.getSystemSelectColorStyle() ) {
            layoutParams.dimAmount = 0.2f;
        } else {
            layoutParams.dimAmount = 0.6f;
        }


        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
        Point size = new Point();
        display.getSize(size);
        // Only the width is forced; the height stays whatever the window attributes already held.
        layoutParams.width = (int) ((size.x) * WIDTH_PERCENT_OF_SCREEN); // 宽度

        dialogWindow.setAttributes(layoutParams);
        //设置背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialogWindow.setType(1100);
    }

    /**
     * 绑定对话框和布局文件中的对象，引入传进来的文本内容
     */
    private void bindView() {
        // The title and content are replaced only when supplied, so the layout defaults stay
        // otherwise.
        if (mTitle != null) {
            TextView title = findViewById(R.id.es_bank_transfer_choose_dialog_tv_title);
            title.setText(mTitle);
        }
        if (mContent != null) {
            TextView msg = findViewById(R.id.es_bank_transfer_choose_dialog_tv_content);
            msg.setText(mContent);
            msg.setVisibility(View.VISIBLE);
        }
        mConfirmTv = findViewById(R.id.es_bank_transfer_choose_dialog_btn_confirm);
        mCancelTv = findViewById(R.id.es_bank_transfer_choose_dialog_btn_cancel);
        mContentBankEt = findViewById(R.id.es_bank_transfer_choose_dialog_et_content_bank);
        mContentMoneyEt = findViewById(R.id.es_bank_transfer_choose_dialog_et_content_money);
        mContentBankEt.setHintTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_hint_color));
        mContentMoneyEt.setHintTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_hint_color));
        // Both fields use the password transformation, so the amount is masked as well as the bank
        // field.
        mContentBankEt.setTransformationMethod(EsPasswordTransformationMethod.getInstance());
        mContentMoneyEt.setTransformationMethod(EsPasswordTransformationMethod.getInstance());
    }

    private void bindOnClick() {
        mConfirmTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the confirm and cancel views are registered with this listener, and each id maps to
        // one callback.
        int vId = v.getId();
        if (vId == R.id.es_bank_transfer_choose_dialog_btn_confirm) {
            mListener.onConfirm(mContentBankEt.getText().toString(), mContentMoneyEt.getText().toString());
        } else if (vId == R.id.es_bank_transfer_choose_dialog_btn_cancel) {
            mListener.onCancel();
        }
    }

/**
 * 响应触摸事件
 */
    private void touchEvents() {
        // Every touch-down creates and shows a new keyboard window for this field; nothing here
        // keeps or reuses an earlier one.
        mContentBankEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                /**
                 * 对动作类型进行与运算
                 * 可以避免多点触控时出现异常
                 */
                switch (action & MotionEvent.ACTION_MASK) {
                    // Only the first finger's ACTION_DOWN opens the keyboard, and later pointers
                    // (ACTION_POINTER_DOWN) do not.
                    case MotionEvent.ACTION_DOWN:
                        EsSecureKeyboardWindow window = new EsSecureKeyboardWindow(mContext, mContentBankEt);
                        // The no-screen-record call is applied only when the context is an
                        // Activity; otherwise the keyboard is shown without it.
                        if (mContext instanceof Activity) {
                            EsPopNoRecordProxy.instance().noScreenRecord(window, (Activity) mContext);
                        }
                        WindowManager wm = (WindowManager) mContext
                                .getSystemService(Context.WINDOW_SERVICE);

                        Point outSize = new Point();
                        wm.getDefaultDisplay().getSize(outSize);

                        // The keyboard spans the full display width, unlike the dialog's 80%.
                        window.setWidth(outSize.x);

                        View dialog = View.inflate(getContext(), R.layout.es_custom_edit_bank_transfer_dialog, null);
                        // The keyboard is positioned with BOTTOM gravity at x offset 0 and a y
                        // offset equal to minus the display height.
                        window.showAtLocation(dialog, Gravity.BOTTOM, 0, -outSize.y);
                        break;
                }
                // Returning false lets the EditText still process the touch as usual, for focus
                // and cursor placement.
                return false;
            }
        });
        // Same handling as the bank field, but the keyboard window writes into the amount field.
        mContentMoneyEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                /**
                 * 对动作类型进行与运算
                 * 可以避免多点触控时出现异常
                 */
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        EsSecureKeyboardWindow window = new EsSecureKeyboardWindow(mContext, mContentMoneyEt);
                        if (mContext instanceof Activity) {
                            EsPopNoRecordProxy.instance().noScreenRecord(window, (Activity) mContext);
                        }
                        WindowManager wm = (WindowManager) mContext
                                .getSystemService(Context.WINDOW_SERVICE);

                        Point outSize = new Point();
                        wm.getDefaultDisplay().getSize(outSize);

                        window.setWidth(outSize.x);

                        View dialog = View.inflate(getContext(), R.layout.es_custom_edit_bank_transfer_dialog, null);
                        window.showAtLocation(dialog, Gravity.BOTTOM, 0, -outSize.y);
                        break;
                }
                return false;
            }
        });
    }

}
