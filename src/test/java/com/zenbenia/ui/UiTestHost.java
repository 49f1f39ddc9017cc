package com.zenbenia.ui;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.dcloud.uniplugin.MyAppProxy;

/**
 * Starts the app for a UI test as its host does: MyAppProxy.onCreate with the test's Application.
 * The default EventBus, which that start installs once per process, is cleared first, since each
 * test gets a new Application in the same JVM.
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
        return application;
    }
}
