// Stand-in for the uni-app host's Application: it hands itself to the plugins' hook proxies.
package io.dcloud.feature.uniapp;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The host names each plugin's hook proxy in the manifest's application meta-data
 * {@code uniapp.hookProxy} (class names separated by commas) and calls its onCreate once the
 * Application is created.
 */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String proxies = metaData == null ? null : metaData.getString("uniapp.hookProxy");
            if (proxies == null) {
                return;
            }
            for (String name : proxies.split(",")) {
                ((UniAppHookProxy) Class.forName(name.trim()).newInstance()).onCreate(this);
            }
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            throw new IllegalStateException("A plugin's hook proxy could not start", e);
        }
    }
}
