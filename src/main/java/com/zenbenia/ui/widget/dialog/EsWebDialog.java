/*
 * A full-width modal dialog shows a title and a web page in the imported smtt WebView, with cancel
 * and confirm buttons. Its views exist only after onCreate, which runs on the first show(), and
 * setLandscape and showWithDelay both depend on that. Links tapped inside the page open in an
 * external app rather than in the WebView, and the back and search keys are swallowed. The buttons
 * only call the OnClickListener, so closing the dialog is left to that listener.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.setting.EsSettingApi;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class EsWebDialog extends Dialog {
    private TextView mConfirmBtv;
    private Context mContext;
    private String mTitle;
    private String mUrl;
    private WebView mWebView;
    private EsWebDialog.OnClickListener mListener;

    public EsWebDialog(Context context, String title, String url) {
        super(context);
        mContext = context;
        mTitle = title;
        mUrl = url;
    }

    public void setListener(EsWebDialog.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_custom_web_dialog);
        initDialogLayoutParams();
        setCanceledOnTouchOutside(false);
        initTitle();
        initWebView();
        initButton();
    }

    private void initTitle() {
        TextView tv = findViewById(R.id.es_custom_toast_dialog_tv_title);
        tv.setText(mTitle);
        // The text size comes from EsCareEngine in pixels and overrides the size set in the
        // layout.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x43));
    }

    private void initWebView() {
        mWebView = findViewById(R.id.es_custom_web_dialog_wv);
        mWebView.loadUrl(mUrl);
        mWebView.setFocusable(true);
        // A fixed 100% text zoom keeps the system font scale from resizing the page text.
        mWebView.getSettings().setTextZoom(100);
        // 不使用缓存
        mWebView.getSettings().setCacheMode(2);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);


        mWebView.setBackgroundColor(0); // 设置背景色
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //禁用WebView文本复制功能
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        // 用系统浏览器打开url
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    private void initButton() {
        TextView cancelBtv = findViewById(R.id.es_custom_dialog_btn_cancel);
        // Neither button dismisses the dialog itself.
        cancelBtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        mConfirmBtv = findViewById(R.id.es_custom_dialog_btn_confirm);
        mConfirmBtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });

    }

    private void initDialogLayoutParams() {
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 根据需要调节窗口背景的透明度
        if (EsSettingApi.getSystemSelectColorStyle() == 1) {
            lp.dimAmount = 0.2f;
        } else {
            lp.dimAmount = 0.6f;
        }
        // The width is set to the full display width in pixels, and the height is left as the
        // existing attributes give it.
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        Point outSize = new Point();
        d.getSize(outSize);
        lp.width = outSize.x;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 当手机横屏时 dialog 中的webview 需要设置高度
     */
    public void setLandscape() {
        // Call only after the dialog has been shown once, because mWebView is assigned in
        // initWebView during onCreate. The web view's height becomes the x400 dimension.
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.x400);
        mWebView.setLayoutParams(layoutParams);
    }

    /**
     * A time above 0 shows "confirm(n)" and blocks clicks. A time of 0 or less restores the plain
     * text and makes the button clickable again.
     */
    private void setConfirmBtv(int time) {
        String confirm = mContext.getString(R.string.es_activity_disclaimer_confirm_confirm);
        if (time > 0) {
            confirm = confirm + "(" + time + ")";
            mConfirmBtv.setClickable(false);
        } else {
            mConfirmBtv.setClickable(true);
        }
        mConfirmBtv.setText(confirm);
    }

    /**
     * 确认按钮 延时 5s 才可点击
     */
    public void showWithDelay() {
        // show() must come first so that onCreate has assigned mConfirmBtv. The button shows (5)
        // at once. A background thread then sleeps one second before each of 4, 3, 2, 1 and 0, and
        // posts each value with View.post because the button must be changed on the UI thread. At
        // 0, about five seconds after showing, the button becomes clickable. An interrupted sleep
        // only prints the exception, so that step comes early.
        this.show();
        setConfirmBtv(5);
        mConfirmBtv.setClickable(false);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 4; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    int finalI = i;
                    mConfirmBtv.post(new Runnable() {
                        @Override
                        public void run() {
                            setConfirmBtv(finalI);
                        }
                    });
                }
            }
        });
        thread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        //屏蔽搜索键
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }
}
