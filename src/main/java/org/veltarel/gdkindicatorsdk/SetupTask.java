/*
 * Checks the options, fetches a formula through FormulaFetcher, and builds and compiles an
 * IndicatorV2 from it before reporting to the Listener. Each failure inside the try throws
 * ApiException, and the single catch turns it into onFailed with that code and message. Success
 * calls onSucceed with the compiled indicator and the first record's firstActivateFlag. A null
 * listener means outcomes are dropped. Exceptions of other types from the fetch propagate out of
 * run with no listener call.
 */
package org.veltarel.gdkindicatorsdk;

import android.text.TextUtils;

import java.util.List;

import org.veltarel.error.ApiException;
import org.veltarel.formula.FormulaFetcher;
import org.veltarel.net.ApiResult;
import org.veltarel.net.IndicatorFormula;
import org.veltarel.util.DeviceIdManager;
import org.veltarel.cIndicator.IndicatorV2;

public class SetupTask implements Runnable {

    public final GKDIndicatorOptions options;

    public final Listener listener;

    public SetupTask(GKDIndicatorOptions options, Listener listener) {
        this.options = options;
        this.listener = listener;
    }


    public interface Listener {
        void onSucceed(IndicatorV2 indicatorV2, int days);

        void onFailed(int errorCode, String message);
    }

    @Override
    public void run() {
        try {
            if (TextUtils.isEmpty(this.options.getAuthCode())) {
                throw new ApiException(101, "");
            }

            if (TextUtils.isEmpty(this.options.getIndicatorId())) {
                throw new ApiException(102, "指标标识为空");
            }

            String formula;
            int days;

            // A non-empty userId is appended to the device id, for example udid "abc" with user
            // "42" gives "abc42". Otherwise the device id is sent alone.
            ApiResult<List<IndicatorFormula>> result = FormulaFetcher.fetchFormula(
                    !TextUtils.isEmpty(options.getUserId()) ? (DeviceIdManager.getUdid() + "" + options.getUserId()) : DeviceIdManager.getUdid(),
                    options.getAuthCode(),
                    options.getDay(),
                    options.getIndicatorId()
            );

            // Statuses 1003–1011 fail with an empty message. Any other status except 1000 fails
            // with the server's message.
            switch (result.status) {
                case 1003:
                    throw new ApiException(result.status, "");
                case 1004:
                    throw new ApiException(result.status, "");
                case 1005:
                    throw new ApiException(result.status, "");
                case 1006:
                    throw new ApiException(result.status, "");
                case 1007:
                    throw new ApiException(result.status, "");
                case 1008:
                    throw new ApiException(result.status, "");
                case 1009:
                    throw new ApiException(result.status, "");
                case 1010:
                    throw new ApiException(result.status, "");
                case 1011:
                    throw new ApiException(result.status, "");
                // Null or empty data with status 1000 still fails under code 1000. The break,
                // which leaves the switch, is reached only with a non-empty formula.
                case 1000:

                    if (result.data == null) {
                        throw new ApiException(result.status, result.message);
                    } else if (result.data.isEmpty()) {
                        throw new ApiException(result.status, result.message);
                    } else {
                        formula = result.data.get(0).formula;
                        // Only the first record is used. Its firstActivateFlag becomes the days
                        // value passed to onSucceed.
                        days = result.data.get(0).firstActivateFlag;
                        if (TextUtils.isEmpty(formula)) {
                            throw new ApiException(103, "指标公式为空");
                        }
                        break;
                    }
                default:
                    throw new ApiException(result.status, result.message);
            }

            IndicatorV2 indicator;
            // Any exception while creating the indicator is reported as 105 with that exception's
            // message.
            try {
                indicator = IndicatorV2.newIndicator(formula);
            } catch (Exception e) {
                throw new ApiException(105, e.getMessage());
            }
            // An empty compile result means the formula is valid. Any non-empty text fails as 105.
            String result2 = indicator.compile();
            if (!TextUtils.isEmpty(result2)) {
                throw new ApiException(105, "指标公式错误");
            }

            if (this.listener != null) {
                this.listener.onSucceed(indicator, days);
            }
        } catch (ApiException exception) {
            if (this.listener != null) {
                this.listener.onFailed(exception.code, exception.message);
            }
        }


    }
}
