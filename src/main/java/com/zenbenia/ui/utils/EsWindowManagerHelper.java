package com.zenbenia.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the views shown as top windows and removes them again, the newest first.
 */
public class EsWindowManagerHelper {
    private static EsWindowManagerHelper sInstance;

    private final WindowManager mWindowManager;
    private final List<View> mWindows = new ArrayList<>();

    private EsWindowManagerHelper(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The first call fixes the context.
     */
    public static synchronized EsWindowManagerHelper getInstance(Context context, int width, int height, int animStyle) {
        if (sInstance == null) {
            sInstance = new EsWindowManagerHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Removes the newest window, if one is shown.
     */
    public void removeTopWindow() {
        if (mWindows.isEmpty()) {
            return;
        }
        View view = mWindows.remove(mWindows.size() - 1);
        if (view.isAttachedToWindow()) {
            mWindowManager.removeView(view);
        }
    }
}
