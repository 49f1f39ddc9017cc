// Stand-in for the uni-app host SDK's io.dcloud.feature.uniapp.UniAppHookProxy (application hook of a plugin).
package io.dcloud.feature.uniapp;

import android.app.Application;

public interface UniAppHookProxy {
    void onCreate(Application application);

    void onSubProcessCreate(Application application);
}
