// Stand-in for the Tencent X5 SDK's com.tencent.smtt.sdk.WebChromeClient; called from android.webkit's client by WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

public class WebChromeClient {
    /** By default the page gets none of the resources it asks for. */
    public void onPermissionRequest(PermissionRequest request) {
    }

    /** False: no file chooser is shown. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        return false;
    }

    public abstract static class FileChooserParams {
        public abstract String[] getAcceptTypes();
    }
}
