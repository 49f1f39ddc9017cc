/*
 * Carries one exchange's outcome: the status code, an exception on failure, and the response
 * streams.
 */
package org.veltarel.net;

import java.io.InputStream;

public class HttpResponse {
    public int statusCode;
    public Exception error;
    public InputStream bodyStream;
    public InputStream errorStream;
}
