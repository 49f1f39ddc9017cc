/*
 * Runnable, posted via runOnMain, that passes a failure code and message to the adapter's
 * Callback.onFail. Nothing is delivered when the callback is null.
 */
package org.veltarel.gdkindicatorsdk;

public class FailureNotifier implements Runnable {


    public final int code;

    public final String message;
    public final GKDIndicatorClient.CallbackAdapter owner;

    public FailureNotifier(GKDIndicatorClient.CallbackAdapter owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Callback callback = owner.callback;

        if (callback != null) {
            callback.onFail(code, message);
        }
    }
}
