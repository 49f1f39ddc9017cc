/*
 * Receives the result of GKDIndicatorClient.setupOptions through MainThreadExecutor.runOnMain.
 */
package org.veltarel.gdkindicatorsdk;

public interface Callback {
    void onSuccess(int days);

    void onFail(int errorCode, String message);
}
