/*
 * Runnable, posted via runOnMain, that passes the days value (held in code) to the adapter's
 * Callback.onSuccess. It does nothing when the callback is null.
 */
package org.veltarel.gdkindicatorsdk;

public class SuccessNotifier implements Runnable {

    public final int code;
    public final GKDIndicatorClient.CallbackAdapter owner;

    public SuccessNotifier(GKDIndicatorClient.CallbackAdapter owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        Callback callback = owner.callback;

        if (callback != null) {
            callback.onSuccess(code);
        }
    }
}
