package org.veltarel.gdkindicatorsdk;

/** Outcome of GKDIndicatorClient.run: a code (OK or an error) and, when OK, the out_vars JSON. */
public class Result {
    public static final int OK = 100;

    private final int code;
    private final String message;
    private String data;

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Result wrap(String data) {
        this.data = data;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
