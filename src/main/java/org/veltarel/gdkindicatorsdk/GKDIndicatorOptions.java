/*
 * Fluent holder of the four setup parameters that SetupTask reads. obtain() makes an empty
 * instance, each setter returns this for chaining, and nothing is validated here. SetupTask
 * rejects an empty authCode (101) or indicatorId (102), appends userId to the device id when it is
 * present, and passes day on unchecked.
 */
package org.veltarel.gdkindicatorsdk;

public class GKDIndicatorOptions {
    private String indicatorId;

    private String authCode;

    private String day;

    private String userId;

    public static GKDIndicatorOptions obtain() {
        return new GKDIndicatorOptions();
    }


    public GKDIndicatorOptions indicatorId(String indicatorId) {
        this.indicatorId = indicatorId;
        return this;
    }


    public GKDIndicatorOptions authCode(String authCode) {
        this.authCode = authCode;
        return this;
    }


    public GKDIndicatorOptions day(String day) {
        this.day = day;
        return this;
    }

    public GKDIndicatorOptions userId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getIndicatorId() {
        return indicatorId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getDay() {
        return day;
    }


    public String getUserId() {
        return userId;
    }
}
