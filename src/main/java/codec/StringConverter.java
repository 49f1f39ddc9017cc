/*
 * Decodes a byte array as UTF-8 text.
 */
package codec;

import java.nio.charset.StandardCharsets;

public class StringConverter {
    public static String bytesToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
