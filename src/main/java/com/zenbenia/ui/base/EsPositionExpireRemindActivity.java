/*
 * Shows a position-expiry reminder dialog for the current login account and exists only to host
 * it. initWidget builds the dialog, and the activity finishes when the dialog reports onClose or
 * when no account is logged in. The interface language comes from the saved favourite through
 * attachBaseContext. onDestroy clears the price-warning data held by the EsTradeNotification
 * singleton.
 */
package com.zenbenia.ui.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.utils.EsLanguageHelper;
import com.zenbenia.ui.widget.dialog.EsPositionExpireRemindDialog;

public class EsPositionExpireRemindActivity extends EsBaseActivity {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentView() {
        return R.layout.es_activity_position_expire_remind;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the reminder can only be left through the dialog's close
        // callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(EsLanguageHelper.attachBaseContext(newBase, EsLanguageHelper.getFavoriteLanguage(newBase)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        EsTradeNotification.getInstance(getApplicationContext()).clearPriceWarningData();
    }

    private void showDialog() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        // With no current account there is nothing to remind about, and finishing here keeps a
        // null account out of the dialog constructor.
        if (account == null) {
            finish();
            return;
        }

        EsPositionExpireRemindDialog dialog = new EsPositionExpireRemindDialog(this, account);
        dialog.setListener(new EsPositionExpireRemindDialog.EsPositionExpireRemindDialogListener() {
            @Override
            public void onClose() {
                // Closing the dialog ends the activity, which then runs the cleanup in onDestroy.
                finish();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }
}
