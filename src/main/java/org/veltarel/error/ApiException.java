/*
 * Carries an integer status and its own message field, which SetupTask passes to onFailed.
 */
package org.veltarel.error;

public class ApiException extends Exception {
    public int code;

    public String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
