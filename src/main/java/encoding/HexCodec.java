/*
 * Converts a hex string to bytes, ignoring letter case, and returns null for null or empty input.
 */
package encoding;

public class HexCodec {

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        hex = hex.toUpperCase();
        // An odd trailing character is ignored, so "ABC" yields one byte.
        int length = hex.length() / 2;
        char[] chars = hex.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Each character's table index is a nibble, so "3F" becomes 3<<4 | 15 = 0x3F.
            bytes[i] = (byte) ((byte) "0123456789ABCDEF".indexOf(chars[pos]) << 4 | (byte) "0123456789ABCDEF".indexOf(chars[pos + 1]));
        }
        return bytes;
    }
}
