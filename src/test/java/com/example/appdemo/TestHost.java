package com.example.appdemo;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.dcloud.uniplugin.MyAppProxy;

/**
 * Starts the app's process part for a test as the host does: MyAppProxy.onCreate with the
 * Application. Each test gets a new Application in the same JVM, so the default EventBus, which
 * the start installs once per process, is cleared first.
 */
final class TestHost {
    private TestHost() {
    }

    static Application start() throws ReflectiveOperationException {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
        Application application = RuntimeEnvironment.getApplication();
        new MyAppProxy().onCreate(application);
        return application;
    }
}
