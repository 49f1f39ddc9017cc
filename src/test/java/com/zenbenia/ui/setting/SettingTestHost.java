package com.zenbenia.ui.setting;

import android.app.Application;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.ui.UiTestHost;

/**
 * Starts the app for a settings test and marks the quote and trade systems as initialised, as the
 * loading screen does, so a settings screen opens instead of handing off to it.
 */
public final class SettingTestHost {
    private SettingTestHost() {
    }

    public static Application start() throws ReflectiveOperationException {
        Application application = UiTestHost.start();
        EsDataApi.setInitStatus(1, true);
        EsDataApi.setInitStatus(2, true);
        return application;
    }
}
