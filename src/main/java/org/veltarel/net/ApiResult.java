/*
 * Holds one call's outcome: numeric status, message text (empty by default) and a typed payload.
 */
package org.veltarel.net;

public class ApiResult<T> {
    public int status;
    public String message = "";
    public T data;
}
