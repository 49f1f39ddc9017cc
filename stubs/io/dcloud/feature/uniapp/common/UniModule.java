// Stand-in for the uni-app host SDK's io.dcloud.feature.uniapp.common.UniModule (base of a native module).
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public abstract class UniModule {
    /** Set by the host when it creates the module. */
    public UniSDKInstance mUniSDKInstance;
}
