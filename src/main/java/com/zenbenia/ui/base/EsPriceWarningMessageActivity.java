/*
 * Hosts a price-warning notice dialog on an otherwise bare activity. initWidget creates a
 * MediaPlayer and shows the dialog. Each new intent replaces the dialog with a fresh one.
 * Cancelling the dialog clears the notification's price-warning data, removes the "QUOTE_WARN"
 * alarm and finishes. onDestroy releases the player and clears the warning data again, and
 * stopAlarm is public for callers holding this activity.
 */
package com.zenbenia.ui.base;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.trade.EsTradeNotification;
import com.zenbenia.ui.utils.EsLanguageHelper;
import com.zenbenia.ui.widget.dialog.EsPriceWarningNoticeDialog;

import java.io.IOException;

public class EsPriceWarningMessageActivity extends EsBaseActivity {
    private static final String TAG = "EsPriceWarningMessageActivity";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    private EsPriceWarningNoticeDialog mDialog;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_price_warning_message;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The player is released and set to null in onDestroy, so the null check in stopAlarm
        // covers calls that arrive after destruction.
        mMediaPlayer = new MediaPlayer();
        showDialog();
    }

    public void stopAlarm() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            try {
                // A stopped MediaPlayer must be prepared again before it can restart; a failure
                // here is only printed and the player stays stopped.
                mMediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        EsTradeNotification.getInstance(getApplicationContext()).clearPriceWarningData();
    }

    private void showDialog() {
        mDialog = EsPriceWarningNoticeDialog.create(this);
        mDialog.setCancelListener(new EsPriceWarningNoticeDialog.EsPriceWarningNoticeDialogListener() {
            @Override
            public void onCancel() {
                EsTradeNotification.getInstance(getApplicationContext()).clearPriceWarningData();
                // The alarm is removed under the fixed key "QUOTE_WARN" before finish, so the
                // warning stops together with the notice.
                EsTradeNotification.getInstance(getApplicationContext()).removeAlarm("QUOTE_WARN");
                finish();
            }
        });
        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // When the activity is reused, the visible dialog is dismissed before a new one is built,
        // so only one notice is on screen and mDialog points to it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the notice can only be left through its cancel action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(EsLanguageHelper.attachBaseContext(newBase, EsLanguageHelper.getFavoriteLanguage(newBase)));
    }
}
