/*
 * Reads a stream fully as UTF-8 text, and defines the handler type that carries the AES key, IV
 * and result object the post task needs.
 */
package org.veltarel.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ResponseHandler<T> {
    /**
     * A "\n" is appended after every line, including the last, so "a\r\nb" becomes "a\nb\n". Any
     * read error returns null, and the stream is closed only on success.
     */
    public static String readString(InputStream in) {
        try {
            InputStreamReader ins = new InputStreamReader(in, "utf-8");
            BufferedReader ret = new BufferedReader(ins);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = ret.readLine()) != null) {
                sb.append(line + "\n");
            }
            in.close();
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static abstract class BytesResponseHandler extends ResponseHandler<byte[]> {
        /**
         * These fields are package-private, and HttpPostTask in the same package reads them
         * directly.
         */
        final byte[] aesKey, aesIv;
        final ApiResult result;

        public BytesResponseHandler(byte[] aesKey, byte[] aesIv, ApiResult result) {
            this.aesKey = aesKey;
            this.aesIv = aesIv;
            this.result = result;
        }

    }

}
