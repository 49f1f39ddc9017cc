package com.zenbenia.ui;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.dcloud.uniplugin.MyAppProxy;

/**
 * Starts the app for a UI test as its host does: MyAppProxy.onCreate with the test's Application.
 * The default EventBus, which that start installs once per process, is cleared first, since each
 * test gets a new Application in the same JVM; ARouter, set up once per process, is pointed at
 * this test's Application, since it starts screens from the first one it was given.
 */
public final class UiTestHost {
    private UiTestHost() {
    }

    public static Application start() throws ReflectiveOperationException {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        Application application = RuntimeEnvironment.getApplication();
        new MyAppProxy().onCreate(application);
        pointRouter(application);
        return application;
    }

    /**
     * Points ARouter, set up once per process, at this test's Application, and finishes its set-up
     * when the data layer had set it up before the UI registered ARouter's own routes.
     */
    public static void pointRouter(Application application) throws ReflectiveOperationException {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, application);
        Field interceptors = router.getDeclaredField("interceptorService");
        interceptors.setAccessible(true);
        if (interceptors.get(null) == null) {
            // set up by the data layer before the UI had registered ARouter's own routes
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        }
    }
}
