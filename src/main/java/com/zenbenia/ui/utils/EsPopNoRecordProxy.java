package com.zenbenia.ui.utils;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * Keeps popup windows out of screenshots and screen recordings: the popup's window manager is
 * replaced by a proxy that adds FLAG_SECURE to the window the popup adds.
 */
public class EsPopNoRecordProxy {
    private static final EsPopNoRecordProxy INSTANCE = new EsPopNoRecordProxy();

    public static EsPopNoRecordProxy instance() {
        return INSTANCE;
    }

    /**
     * Call before the popup is shown; the activity gives the class loader of the proxy.
     */
    public void noScreenRecord(PopupWindow popupWindow, Activity activity) {
        try {
            Field field = PopupWindow.class.getDeclaredField("mWindowManager");
            field.setAccessible(true);
            final WindowManager windowManager = (WindowManager) field.get(popupWindow);
            if (windowManager == null || Proxy.isProxyClass(windowManager.getClass())) {
                return;
            }
            Object proxy = Proxy.newProxyInstance(activity.getClassLoader(), new Class[]{WindowManager.class},
                    (p, method, args) -> {
                        if ("addView".equals(method.getName()) && args != null && args.length == 2
                                && args[1] instanceof WindowManager.LayoutParams) {
                            ((WindowManager.LayoutParams) args[1]).flags |= WindowManager.LayoutParams.FLAG_SECURE;
                        }
                        try {
                            return method.invoke(windowManager, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    });
            field.set(popupWindow, proxy);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
