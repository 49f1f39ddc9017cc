package codec;

/** Base64 text of keys and ciphertext, as Base64Util writes and reads it. */
public class Base64Utils {
    public static byte[] decode(String text) {
        return Base64Util.decode(text);
    }

    public static String encode(byte[] data) {
        return Base64Util.encodeToString(data);
    }
}
