package compat;

import android.util.Base64;

/** Base64 through Android's codec; flags are android.util.Base64's (0 is DEFAULT). */
public class ByteTransform {
    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
