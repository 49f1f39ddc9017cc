/*
 * Base activity for data-bound screens. onCreate installs the skin inflater factory, then checks
 * that the system is initialised; if it is not, the activity opens the loading screen and
 * finishes. Otherwise it registers with the app manager and the skin and care engines, then runs
 * the initPreData and initWidget hooks. It leaves the app manager exactly once, in onPause or in
 * onDestroy, with mIsRemove recording which one did it. Every key or touch marks user activity,
 * and message and state popups are built lazily and shown on the UI thread.
 */
package com.zenbenia.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsResourceFactory;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.utils.EsLanguageHelper;
import com.zenbenia.ui.utils.EsLoginTime;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsBaseModelActivity <V extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity<V, VM> implements EsDialogActivityInterface {

    /**
     * Set as the inflater's Factory2, so views this activity inflates pass through it and skins
     * can be applied.
     */
    public EsResourceFactory mSkinFactory;
    /**
     * Created on first use and anchored to the decor view. It is reset to null when the anchor has
     * no window yet, so the next call builds a fresh one.
     */
    private MsgPopupWindow mMsgDialog;
    private StatePopupWindow mStateDialog;
    /**
     * True once onPause has removed this activity from the app manager, so onDestroy does not
     * remove it a second time.
     */
    private boolean mIsRemove = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate. LayoutInflater.setFactory2 throws if a factory is
        // already set, and the base class may set one or inflate first.
        mSkinFactory = new EsResourceFactory();
        mSkinFactory.setDelegate(getDelegate());
        LayoutInflater.from(this).setFactory2(mSkinFactory);
        super.onCreate(savedInstanceState);

        // On this early return, no manager entry or listener is added. The activity finishes
        // without ever running the hooks.
        if (!EsDataApi.isInitSystem()) {
            EsUIApi.startStartLoadingActivity();
            finish();
            return;
        }

        EsAppManager.getAppManager().addActivity(this);
        EsSkinEngine.getInstance().addActivityListener(this);
        EsSkinEngine.getInstance().setStatusBarColor(this);
        EsCareEngine.getInstance().addActivityListener(this);
        // The hooks run only after all registration is done, pre-data first, so initWidget can use
        // what initPreData loaded.
        initPreData();
        initWidget();
        mIsRemove = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removal happens here only when the activity is really closing, not when it is merely
        // paused or sent to the background.
        if (isFinishing()) {
            EsAppManager.getAppManager().removeActivity(this);
            mIsRemove = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This covers a finish that did not pass through a finishing onPause. The mIsRemove check
        // stops a duplicate removal.
        if (isFinishing() && !mIsRemove) {
            EsAppManager.getAppManager().removeActivity(this);
        }

        EsSkinEngine.getInstance().removeActivityListener(this);
        EsCareEngine.getInstance().removeActivityListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any key press resets the login timer before normal dispatch, whether or not a view
        // consumes the event.
        EsLoginTime.getInstance().userTouch();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        EsLoginTime.getInstance().userTouch();
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is rewrapped with the user's favourite language before anything else
        // reads resources, so all strings load in that locale.
        super.attachBaseContext(EsLanguageHelper.attachBaseContext(newBase, EsLanguageHelper.getFavoriteLanguage(newBase)));
    }

    @Override
    public void showMsgDialog(String msg, int tradeMsgLevel) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (mMsgDialog == null) {
            View v = getWindow().getDecorView();
            mMsgDialog = new MsgPopupWindow(this, v);
        }

        // A null window token means the decor view is not attached yet, so showAtLocation cannot
        // run. The popup is dropped and the message is discarded.
        if (!mMsgDialog.canShow()) {
            mMsgDialog = null;
            return;
        }

        // The show may run later on the UI thread, so the finishing or destroyed state is checked
        // again inside the lambda.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            showMsgDialog(mMsgDialog, msg, tradeMsgLevel);
        });
    }

    @Override
    public void showStateDialog(String msg, boolean showClose) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (mStateDialog == null) {
            View v = getWindow().getDecorView();
            mStateDialog = new StatePopupWindow(this, v);
        }

        if (!mStateDialog.canShow()) {
            mStateDialog = null;
            return;
        }

        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }

            showStateDialog(mStateDialog, msg, showClose);
        });
    }

    @Override
    public void dismissStateDialog() {
        if (mStateDialog != null && mStateDialog.isShowing()) {
            mStateDialog.dismiss();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Zero is a default meaning no layout here; subclasses override it to supply their own.
        return 0;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * Hook called once from onCreate after registration; empty by default.
     */
    protected void initPreData() {

    }

    protected void initWidget() {

    }

    @Override
    public void initViewObservable() {

    }
}
