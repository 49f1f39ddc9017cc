/*
 * A modal dialog shows bill-loading progress and is built entirely in its constructor, so its
 * views exist as soon as it is created. setIncrementProgress takes an absolute count, feeds only
 * the forward change into the bar, rewrites the title with that count, and dismisses the dialog
 * once the bar's maximum is reached. The cancel button notifies the listener first and then
 * dismisses.
 */
package com.zenbenia.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.setting.EsSettingApi;

public class EsTradeReportLoadProgressDialog extends Dialog {
    private final Context mContext;
    private TextView mTitleTextView, mCancelTV;
    private Listener mListener;
    /**
     * Holds the highest progress reported so far, which starts at 0 and never decreases.
     */
    private int mProgress = 0;
    private ProgressBar mProgressBar;

    public EsTradeReportLoadProgressDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.es_dialog_trade_report_load_progress);
        initDialogLayoutParams();
        bindView();

        mCancelTV.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.cancelListener();
            }
            dismiss();
        });
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    private void initDialogLayoutParams() {
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 根据需要调节窗口背景的透明度
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                lp.dimAmount = 0.2f;
            } else {
                lp.dimAmount = 0.6f;
            }

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialogWindow.setAttributes(lp);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only the cancel button or a full bar can close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void bindView() {
        mTitleTextView = findViewById(R.id.es_trade_report_progress_title);
        mCancelTV = findViewById(R.id.es_trade_report_progress_cancel_button);
        mProgressBar = findViewById(R.id.es_trade_report_progress);
    }

    private void setTitleStr(String progress) {
        // Produces the loading-bill text followed by the count in parentheses, for example "...
        // (50)".
        String str = getContext().getString(R.string.es_while_loading_bill) + " (" + progress + ")";
        mTitleTextView.setText(str);
    }

    /**
     * With mProgress at 30, a call with 50 adds 20 to the bar and shows 50. A later call with 40
     * adds 0 and keeps 50. When the count reaches the bar's max the dialog is dismissed, but the
     * bar and title are still updated afterwards.
     */
    public void setIncrementProgress(int progress) {
        int diff = Math.max(progress - mProgress, 0);
        mProgress = Math.max(progress, mProgress);

        if (mProgress >= mProgressBar.getMax()) {
            dismiss();
        }

        mProgressBar.incrementProgressBy(diff);
        setTitleStr(String.valueOf(mProgress));
    }


    public interface Listener {
        void cancelListener();
    }
}
