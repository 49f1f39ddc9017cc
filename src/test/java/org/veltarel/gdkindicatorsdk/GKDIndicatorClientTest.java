/*
 * Robolectric tests for GKDIndicatorClient.run and SetupTask. run receives K-line bars as string
 * maps and uses the IndicatorV2 held in mIndicatorV2, which the tests set directly. A Result
 * carries a code and, on success, a JSON array of output variables, each with a name and a data
 * array. The SetupTask test checks only which error codes reach the listener's onFailed.
 */
package org.veltarel.gdkindicatorsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.veltarel.cIndicator.IndicatorV2;

@RunWith(RobolectricTestRunner.class)
public class GKDIndicatorClientTest {

    /**
     * Each bar holds the given close under "c" and a fixed open of "0.15" under "o".
     */
    private static ArrayList<HashMap<String, String>> kLines(String... closes) {
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        for (String close : closes) {
            HashMap<String, String> bar = new HashMap<>();
            bar.put("c", close);
            bar.put("o", "0.15");
            data.add(bar);
        }
        return data;
    }

    @Test
    public void runsKLinesThroughTheCompiledIndicator() throws Exception {
        GKDIndicatorClient client = new GKDIndicatorClient();
        IndicatorV2 indicator = IndicatorV2.newIndicator("CLOSE:C;OPEN:O;");
        assertEquals("", indicator.compile());
        // The formula is compiled up front and placed on the field directly, skipping SetupTask.
        client.mIndicatorV2 = indicator;

        // Two bars, so the CLOSE output has two entries, and index 1 belongs to the second bar,
        // 0.1544.
        Result result = client.run(kLines("0.1523", "0.1544"));

        assertEquals(Result.OK, result.getCode());
        JSONArray outVars = new JSONArray(result.getData());
        assertEquals("CLOSE", outVars.getJSONObject(0).getString("name"));
        assertEquals("0.1544", outVars.getJSONObject(0).getJSONArray("data").getString(1));
    }

    @Test
    public void runWithoutSetupOrWithABadFormulaGivesAnErrorCode() {
        GKDIndicatorClient client = new GKDIndicatorClient();
        // With mIndicatorV2 unset, run returns code 106.
        assertEquals(106, client.run(kLines("1")).getCode());

        client.mIndicatorV2 = IndicatorV2.newIndicator("MA(C,5)");
        // An indicator that was never compiled makes run return 104.
        assertEquals(104, client.run(kLines("1")).getCode());
    }

    @Test
    public void setupFailsWhenTheFormulaRequestCannotBeSealed() {
        // The SDK is initialised with the application before any SetupTask is built.
        GkdIndicatorSdk.init(RuntimeEnvironment.getApplication());
        // The anonymous listeners can only capture effectively final locals, so the error code is
        // written into this holder. run() is called directly on the test thread, and each assert
        // reads the code right after it.
        AtomicInteger code = new AtomicInteger();
        new SetupTask(GKDIndicatorOptions.obtain().authCode("").indicatorId("k1"), new SetupTask.Listener() {
            @Override
            public void onSucceed(IndicatorV2 indicatorV2, int days) {
            }

            @Override
            public void onFailed(int errorCode, String message) {
                code.set(errorCode);
            }
        }).run();
        // The first options, with authCode "", end in onFailed with 101.
        assertEquals(101, code.get());

        // The same holder is reused, so the next assert sees only what this second task reports.
        new SetupTask(GKDIndicatorOptions.obtain().authCode("a1").indicatorId("k1"), new SetupTask.Listener() {
            @Override
            public void onSucceed(IndicatorV2 indicatorV2, int days) {
            }

            @Override
            public void onFailed(int errorCode, String message) {
                code.set(errorCode);
            }
        }).run();
        // The stand-in of libGkdNative holds no public key, so the request fails before it is sent.
        assertEquals(-1, code.get());
    }
}
