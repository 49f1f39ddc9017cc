/*
 * Runs each screen's setup in a fixed order. The resource factory goes onto the inflater first,
 * then the data-system check, which may send the user to the loading screen and finish. Otherwise
 * the activity joins the app manager and skin engine, and initPreData, the layout, the care
 * listener, initWidget and initData follow. When finishing, the activity leaves the app manager
 * once, in onPause or in onDestroy, and drops both engine listeners. All input reaches an idle
 * timer, and the two popups are built lazily and shown on the UI thread.
 */
package com.zenbenia.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsResourceFactory;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsAppManager;
import com.zenbenia.ui.utils.EsLanguageHelper;
import com.zenbenia.ui.utils.EsLoginTime;

/**
 * Base of the plain (non data-binding) activities: skin and care factories, language, activity
 * tracking, idle-time tracking and the top popups. Subclasses give the layout in getContentView
 * (0 when they set it themselves) and fill initPreData, initWidget and initData.
 */
public abstract class EsBaseActivity extends AppCompatActivity implements EsDialogActivityInterface {

    public EsResourceFactory mResourceFactory;
    private MsgPopupWindow mMsgDialog;
    private StatePopupWindow mStateDialog;
    private boolean mIsRemove = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, since an inflater takes one Factory2 only.
        mResourceFactory = new EsResourceFactory();
        mResourceFactory.setDelegate(getDelegate());
        LayoutInflater.from(this).setFactory2(mResourceFactory);
        super.onCreate(savedInstanceState);

        // Without an initialised data system the screen hands off to the loading screen.
        if (!EsDataApi.isInitSystem()) {
            EsUIApi.startStartLoadingActivity();
            finish();
            return;
        }

        // Only screens that pass the data check are tracked and skinned; the early return above
        // skips this and every init step.
        EsAppManager.getAppManager().addActivity(this);
        EsSkinEngine.getInstance().addActivityListener(this);
        EsSkinEngine.getInstance().setStatusBarColor(this);

        initPreData();
        if (getContentView() != 0) {
            setContentView(getContentView());
        }
        // Registered after the layout is set, so care mode finds the inflated views.
        EsCareEngine.getInstance().addActivityListener(this);
        initWidget();
        initData();
        // Cleared so that onDestroy removes the activity from the app manager unless onPause has
        // already done it.
        mIsRemove = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing activity leaves the app manager as early as onPause, and mIsRemove then
        // stops onDestroy from removing it a second time.
        if (isFinishing()) {
            EsAppManager.getAppManager().removeActivity(this);
            mIsRemove = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && !mIsRemove) {
            EsAppManager.getAppManager().removeActivity(this);
        }
        EsSkinEngine.getInstance().removeActivityListener(this);
        EsCareEngine.getInstance().removeActivityListener(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key and touch is reported to EsLoginTime before normal dispatch, whether or not a
        // view later consumes it.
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
        // The base context is wrapped with the user's chosen language before super sees it, so the
        // activity's resources come out in that language.
        super.attachBaseContext(EsLanguageHelper.attachBaseContext(newBase, EsLanguageHelper.getFavoriteLanguage(newBase)));
    }

    @Override
    public void showMsgDialog(String msg, int tradeMsgLevel) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The popup is made once, anchored to the decor view, and reused on later calls.
        if (mMsgDialog == null) {
            View v = getWindow().getDecorView();
            mMsgDialog = new MsgPopupWindow(this, v);
        }
        // When the popup cannot show, it is dropped so the next call builds a new one, and nothing
        // is shown now.
        if (!mMsgDialog.canShow()) {
            mMsgDialog = null;
            return;
        }
        // The activity may finish between posting and running, so its state is checked again on
        // the UI thread.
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
        // Follows the same create-once, drop-on-refusal and recheck rules as showMsgDialog.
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
        // Does nothing when no state popup was ever made or when it is already hidden.
        if (mStateDialog != null && mStateDialog.isShowing()) {
            mStateDialog.dismiss();
        }
    }

    /**
     * The layout resource set before initWidget, or 0 when the subclass sets none here.
     */
    protected abstract int getContentView();

    protected void initPreData() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }
}
