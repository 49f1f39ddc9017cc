package com.zenbenia.ui.widget.dialog;

import android.content.Context;

import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;

/**
 * Update log of a new version: the version as title, the log as content and one button, which
 * tells the listener.
 */
public class EsCusUpdateDialog extends EsOneButtonTipDialog {

    public interface UpdateDialogListener {
        void onConfirm();
    }

    public EsCusUpdateDialog(Context context, String versionCode, String content, final UpdateDialogListener listener) {
        super(context);
        setTitle(versionCode);
        addContent(content);
        setListener(new EsDialogClickListener() {
            @Override
            public void onConfirm() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
