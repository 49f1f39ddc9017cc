/*
 * Encodes bytes as Base64 text using either the Android encoder or Base64Util, chosen by the
 * mutable static scheme, which CryptoHelper.decrypt also reads.
 */
package encoding;

import codec.Base64Util;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class EncodingHelper {
    public static String scheme = "normal";

    public static String encode(byte[] input) {
        switch (scheme) {
            case "android":
                try {
                    // Java guarantees US-ASCII support, so this exception is treated as
                    // impossible.
                    return new String(Base64.encode(input, Base64.DEFAULT), "US-ASCII");
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            case "normal":
            // Any scheme other than "android" falls back to Base64Util.
            default:
                return Base64Util.encodeToString(input);
        }
    }
}
