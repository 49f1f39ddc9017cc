/*
 * Sets up an indicator in the background and then runs it over K-line data. setupOptions hands a
 * SetupTask to MainThreadExecutor's executor. On success, CallbackAdapter stores the compiled
 * IndicatorV2 in mIndicatorV2 and only then posts the user's Callback on the main thread. run
 * needs that success first, otherwise it returns 106. It feeds data and period into the indicator
 * and wraps the out_vars array of the JSON output as code 100, or 104 when parsing fails.
 */
package org.veltarel.gdkindicatorsdk;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.veltarel.util.MainThreadExecutor;
import org.veltarel.cIndicator.IndicatorV2;

public class GKDIndicatorClient {

    /**
     * Null until setup succeeds. It is volatile so a run on another thread sees the indicator the
     * adapter stores.
     */
    volatile IndicatorV2 mIndicatorV2;

    public Result run(ArrayList<HashMap<String, String>> kLineData) {
        // A period of -1 is forwarded when the caller gives none.
        return run(-1, kLineData);
    }

    public Result run(long period, ArrayList<HashMap<String, String>> kLineData) {
        if (mIndicatorV2==null) {
            return new Result(106, "");
        }
        mIndicatorV2.setData(kLineData);
        mIndicatorV2.setPeriod(period);
        return parseRunToResult(mIndicatorV2.run());
    }

    public void setupOptions(GKDIndicatorOptions options, final Callback callback) {
        SetupTask task = new SetupTask(options, new CallbackAdapter(callback,this));
        MainThreadExecutor.Holder.INSTANCE.executor.execute(task);
    }

    private Result parseRunToResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key or a value that is not an array throws, which gives code 104.
            JSONArray jsonArray = (JSONArray) jsonObject.get("out_vars");
            return new Result(100, "").wrap(jsonArray.toString());
        } catch (Exception e) {
            return new Result(104, "");
        }
    }


    static class CallbackAdapter implements SetupTask.Listener {
        final Callback callback;

        private final GKDIndicatorClient owner;

        CallbackAdapter(Callback callback,GKDIndicatorClient owner) {
            this.callback = callback;
            this.owner=owner;
        }

        @Override
        public void onSucceed(IndicatorV2 indicatorV2, int days) {
            synchronized (owner) {
                this.owner.mIndicatorV2=indicatorV2;
            }
            // The notification is posted after mIndicatorV2 is assigned, so an onSuccess handler
            // can call run right away.
            MainThreadExecutor.Holder.INSTANCE.runOnMain(new SuccessNotifier(this,days));
        }

        @Override
        public void onFailed(int errorCode, String message) {
            MainThreadExecutor.Holder.INSTANCE.runOnMain(new FailureNotifier(this,errorCode,message));
        }
    }
}
