/*
 * Shows one message's title and content in a dialog sized to 80% of the screen width, with
 * previous and next buttons that hand the current message to a listener. Unlike the tip dialogs,
 * the layout is inflated in onCreate, which runs when the dialog is first shown, so the views
 * exist only from then on. The constructor just stores the message's title and content for
 * initViewValue to apply later. Three public methods switch which buttons are visible: a single
 * centred button, the side-by-side pair, or the lone confirm button.
 */
package com.zenbenia.ui.widget.dialog.tip;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbenia.data.bean.base.MessageData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public class EsCustomMessageDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_last;  // 上一条
    private TextView tv_next;  // 下一条
    private EsIconTextView itv_cancel;
    private TextView tv_last_center;
    private TextView tv_next_center;
    private TextView tv_confirm;  // 确定
    private Context mContext;
    private String mTitle;
    private String mContent;
    private ReadMessageListener mReadMessageListener;

    /**
     * The message currently displayed. It is passed to the listener on every previous or next tap,
     * and is null if the constructor was given null.
     */
    private MessageData mSMessageData;

    public void setReadMessageListener(ReadMessageListener readMessageListener) {
        mReadMessageListener = readMessageListener;
    }

    public EsCustomMessageDialog(Context context, MessageData messageData) {
        super(context);
        this.mContext = context;
        // A null message leaves the title and content null, and initViewValue then keeps the
        // layout's own text.
        if (messageData != null){
            this.mTitle = messageData.getTitle();
            this.mContent = messageData.getContent();
        }
        this.mSMessageData = messageData;
    }

    /**
     * The views are bound in onCreate, so this needs a dialog that has already been shown. It
     * replaces the stored message and both texts.
     */
    public void setMessageData(MessageData data) {
        this.mSMessageData = data;
        updateDialogTitle(mSMessageData.getTitle());
        updateDialogContent(mSMessageData.getContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_custom_message_dialog);
        initDialogLayoutParams();
        bindView();
        initViewValue();
        bindOnClick();
        // Only outside taps are blocked. setCancelable is never called, so the back key can still
        // cancel the dialog.
        setCanceledOnTouchOutside(false); //点击外部区域不关闭
    }

    private void bindView(){
        tv_title = findViewById(R.id.es_custom_message_dialog_tv_title);
        tv_content = findViewById(R.id.es_custom_message_dialog_tv_content);
        tv_last = findViewById(R.id.es_custom_message_dialog_tv_last);
        tv_next = findViewById(R.id.es_custom_message_dialog_tv_next);
        itv_cancel = findViewById(R.id.es_custom_message_dialog_cancel);
        tv_last_center = findViewById(R.id.es_custom_message_dialog_tv_last_center);
        tv_next_center = findViewById(R.id.es_custom_message_dialog_tv_next_center);
        tv_confirm = findViewById(R.id.es_custom_message_dialog_tv_confirm);
    }

    private void initViewValue(){
        if (mTitle != null) {
            tv_title.setText(mTitle);
        }
        if (mContent != null) {
            tv_content.setText(mContent);
        }
    }

    private void bindOnClick(){
        tv_last.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        itv_cancel.setOnClickListener(this);
        tv_last_center.setOnClickListener(this);
        tv_next_center.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * Sizes the width only; the height stays as the window already had it.
     */
    private void initDialogLayoutParams() {
        Window window = getWindow();
        WindowManager m = window.getWindowManager();
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        Display display = m.getDefaultDisplay();

        // For example, a display 1080 px wide gives (int)(864.0), so the dialog is 864 px wide.
        params.width = (int)(display.getWidth() * 0.8);     //宽度按照屏幕宽度80%显示
        window.setAttributes(params);
        // A transparent window background means only the layout's own background is drawn around
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 更新Dialog中的消息标题
     *
     */
    private void updateDialogTitle(String title){
        this.mTitle = title;
        tv_title.setText(title);
    }

    /**
     * 更新Dialog中的消息内容
     *
     */
    private void updateDialogContent(String content){
        this.mContent = content;
        tv_content.setText(content);
    }

    /**
     * With true, only the centred last button is visible; with false, only the centred next
     * button. The side pair and confirm are hidden in both cases.
     */
    public void updateUIAccordingMessage(boolean isFirstMessage) {
        if (isFirstMessage) {
            tv_last_center.setVisibility(View.VISIBLE);        // 上一条按钮区域
            tv_next_center.setVisibility(View.GONE);
            tv_last.setVisibility(View.GONE);        // 上一条按钮区域
            tv_next.setVisibility(View.GONE);          // 下一条按钮区域
            tv_confirm.setVisibility(View.GONE);     // 确定按钮区域
        } else {
            tv_last_center.setVisibility(View.GONE);
            tv_next_center.setVisibility(View.VISIBLE);
            tv_last.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
            tv_confirm.setVisibility(View.GONE);
        }
    }

    /**
     * Brings back the side-by-side last and next pair, and hides the centred buttons and confirm.
     */
    public void recoverUIAccordingMessage() {
        tv_last.setVisibility(View.VISIBLE);        // 上一条按钮区域
        tv_next.setVisibility(View.VISIBLE);          // 下一条按钮区域
        tv_last_center.setVisibility(View.GONE);
        tv_next_center.setVisibility(View.GONE);
        tv_confirm.setVisibility(View.GONE);     // 确定按钮区域
    }

    /**
     * Leaves confirm as the only visible button.
     */
    public void showConfirm(){
        tv_confirm.setVisibility(View.VISIBLE);     // 确定按钮区域
        tv_last.setVisibility(View.GONE);        // 上一条按钮区域
        tv_next.setVisibility(View.GONE);
        tv_last_center.setVisibility(View.GONE);        // 上一条按钮区域
        tv_next_center.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both last buttons call lastMessage and both next buttons call nextMessage, each with the
        // same current message. Cancel and confirm only dismiss. Without a listener, the four
        // navigation buttons do nothing.
        int viewId = v.getId();
        if (viewId == R.id.es_custom_message_dialog_cancel){
            this.dismiss();
        }else if(viewId == R.id.es_custom_message_dialog_tv_last){
            if (mReadMessageListener != null){
                mReadMessageListener.lastMessage(mSMessageData);
            }
        }else if (viewId == R.id.es_custom_message_dialog_tv_next){
            if (mReadMessageListener != null){
                mReadMessageListener.nextMessage(mSMessageData);
            }
        }else if (viewId == R.id.es_custom_message_dialog_tv_last_center){
            if (mReadMessageListener != null){
                mReadMessageListener.lastMessage(mSMessageData);
            }
        }else if (viewId == R.id.es_custom_message_dialog_tv_next_center){
            if (mReadMessageListener != null){
                mReadMessageListener.nextMessage(mSMessageData);
            }
        }else if (viewId == R.id.es_custom_message_dialog_tv_confirm){
            this.dismiss();
        }
    }

    /**
     * Both callbacks receive the message shown at the time of the tap, never a neighbouring one.
     */
    public interface ReadMessageListener{
        public void lastMessage(MessageData messageData);
        public void nextMessage(MessageData messageData);
    }
}
