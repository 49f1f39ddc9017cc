/*
 * Makes a RelativeLayout act as its own LifecycleOwner and ViewModelStoreOwner, so ViewModels and
 * LiveData can be tied to the view instead of to a fragment or activity. Attaching to a window
 * moves the lifecycle to CREATED, and window visibility moves it through START/RESUME or
 * PAUSE/STOP. Detaching drops it back to CREATED. EventBus registration follows the view's own
 * visibility on every window visibility change and is always dropped on detach. It also offers a
 * static numeric check and a helper that posts a clear-positions event.
 */
package com.zenbenia.ui.trade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.widget.dialog.trade.EsTradeSelectFavoriteDialog;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class EsBaseTradeView extends RelativeLayout implements ViewModelStoreOwner, LifecycleOwner {

    /**
     * Accepts an optional leading minus, digits, and an optional fraction: "-12.5" and "7" match,
     * while ".5", "1e3" and "+5" do not.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("-?\\d+(\\.\\d+)?");
    public static final String KEY_SEARCH_SOURCE = "EsTradeFragment";
    /**
     * Every constructor builds this dialog through initView, so it is never null after
     * construction.
     */
    public EsTradeSelectFavoriteDialog mEsTradeSelectFavoriteDialog;
    private Context mContext;
    private ViewModelStore mViewModelStore;
    private LifecycleRegistry mLifecycleRegistry;

    public EsBaseTradeView(Context context) {
        super(context);
        initView(context);
    }

    public EsBaseTradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EsBaseTradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EsBaseTradeView(Context context,
                           AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 初始化
     */
    public void initView(Context context) {

        mContext = context;
        mViewModelStore = new ViewModelStore();
        // The registry starts in INITIALIZED and only advances through the attach and visibility
        // callbacks below.
        mLifecycleRegistry = new LifecycleRegistry(this);

        mEsTradeSelectFavoriteDialog = new EsTradeSelectFavoriteDialog(mContext);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    @Override
    protected void onAttachedToWindow() {
        // The state is set before super runs, so lifecycle-bound observers stay inactive until the
        // window actually becomes visible.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        super.onAttachedToWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // START is sent before RESUME, and PAUSE before STOP, so observers see the usual ordered
        // transitions.
        if (visibility == View.VISIBLE) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else if (visibility == View.GONE ||
                visibility == View.INVISIBLE) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }

        // This checks the view's own visibility flag, not the window's, so a view hidden with
        // setVisibility stays unregistered even while its window is shown. The isRegistered guards
        // avoid EventBus's error on a double register.
        if (getVisibility() == View.VISIBLE) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } else {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The lifecycle only falls back to CREATED, so the ViewModels and their observers stay for
        // a later reattach.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns false for null or empty text and true when NUMBER_PATTERN matches. Otherwise it
     * returns true for any text containing '+', '-' or '/', so "3/4" and "+5" both return true
     * through the second check, while "abc" returns false.
     */
    public static boolean isNumeric(String strNum) {
        if (TextUtils.isEmpty(strNum)) {
            return false;
        }
        if (NUMBER_PATTERN.matcher(strNum).matches()) {
            return true;
        }
        if (strNum.contains("+") || strNum.contains("-") || strNum.contains("/")) {
            return true;
        }
        return false;
    }

    /**
     * 发送清空持仓数据事件
     */
    public void setPositionCleanEvent() {
        // Builds a message with action code 103 and posts it on the default bus, so every
        // registered EsEventMessage subscriber receives it.
        EsEventMessage esEventMessage = new EsEventMessage.Builder(103)
                .buildEvent();
        EventBus.getDefault().post(esEventMessage);
    }
}
