/*
 * Modal notice screen. It shows a fixed title and message and closes when confirm is pressed.
 * onTouchEvent returns true for every touch the views do not use, and the context is rewrapped
 * with the user's favourite language so the strings match it.
 */
package com.zenbenia.ui.base;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.utils.EsLanguageHelper;

public class EsDialogActivity extends EsBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.es_activity_dialog;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindAndSetView();
    }

    private void bindAndSetView() {
       ((TextView)findViewById(R.id.es_dialog_title)).setText(getString(R.string.es_activity_cloud_quote_logout));
       ((TextView)findViewById(R.id.es_dialog_content)).setText(getString(R.string.es_activity_cloud_quote_notice));
       ((TextView)findViewById(R.id.es_dialog_confirm)).setOnClickListener(v-> finish());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(EsLanguageHelper.attachBaseContext(newBase, EsLanguageHelper.getFavoriteLanguage(newBase)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes stray touches, such as taps outside the dialog content, so
        // nothing else handles them.
        return true;
    }

}
