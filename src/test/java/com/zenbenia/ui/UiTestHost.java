package com.zenbenia.ui;

import android.app.Application;

import com.zenbenia.ui.dm.trade.EsLoginAccountData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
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
        Application application = RuntimeEnvironment.getApplication();
        // the saved accounts of an earlier start of this JVM: a new process reads them anew, where
        // the singleton's list would take them once more on each start
        Field saved = EsLoginAccountData.class.getDeclaredField("mListSavedLoginData");
        saved.setAccessible(true);
        ((java.util.List<?>) saved.get(EsLoginAccountData.getInstance())).clear();
        for (int attempt = 1; ; attempt++) {
            field.set(null, null);
            try {
                new MyAppProxy().onCreate(application);
                break;
            } catch (EventBusException e) {
                // a thread of an earlier test (a socket's reader) posted in between and made a
                // default bus of its own
                if (attempt == 3) {
                    throw e;
                }
            }
        }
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
