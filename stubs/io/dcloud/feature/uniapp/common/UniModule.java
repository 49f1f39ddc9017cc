// Stand-in for the uni-app host SDK's io.dcloud.feature.uniapp.common.UniModule (base of a native module).
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    /** Set by the host when it creates the module. */
    public UniSDKInstance mUniSDKInstance;

    /** The host hands its activity results to its modules; by default a module ignores them. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
