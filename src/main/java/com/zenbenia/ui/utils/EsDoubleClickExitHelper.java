/*
 * Implements press-back-twice-to-exit for an Activity. The first back press shows a toast and
 * opens a 2000 ms window on a main-looper Handler. A second press inside that window cancels the
 * timer and toast, then calls the registered listener or, with none set, exits the app through
 * EsAppManager. The reset Runnable closes the window and hides the toast when it fires.
 */
package com.zenbenia.ui.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.EsAppManager;

public class EsDoubleClickExitHelper {

    private boolean isOnKeyBacking;
    private Handler mHandler;
    private final Activity mActivity;
    private Toast mBackToast;
    private onKeyDown mListener;

    public EsDoubleClickExitHelper(Activity activity) {
        this.mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setBackListener(onKeyDown listener) {
        this.mListener = listener;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isOnKeyBacking) {
                // On the second press the pending reset is removed so it cannot fire after the
                // exit path runs.
                mHandler.removeCallbacks(onBackTimeRunnable);
                if (mBackToast != null){
                    mBackToast.cancel();
                }
                if (mListener != null){
                    mListener.back();
                }else {
                    EsAppManager.getAppManager().AppExit(mActivity);
                }
                return true;
            } else {
                isOnKeyBacking = true;
                // The toast is created once and reused on later first presses.
                if (mBackToast == null) {
                    mBackToast = ToastHelper.getOnBlueBg(R.string.es_tip_double_click_exit);
                }
                mBackToast.show();
                mHandler.postDelayed(onBackTimeRunnable, 2000);
                return true;
            }
        }
        // Back presses are always consumed; other keys return false so the caller handles them.
        return false;
    }

    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };

    public interface onKeyDown {
        /**
         * 退出
         */
        void back();
    }
}
