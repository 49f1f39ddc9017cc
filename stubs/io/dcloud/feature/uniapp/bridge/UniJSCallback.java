// Stand-in for the uni-app host SDK's io.dcloud.feature.uniapp.bridge.UniJSCallback (result callback to JS).
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
