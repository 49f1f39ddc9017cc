/*
 * Encrypts and decrypts strings through CryptoEngine with a key held as text, either raw or hex.
 * Each call builds a fresh CipherState with padding off and a 16-byte key from padKey. encrypt
 * turns the output into Base64 text through EncodingHelper, and decrypt picks the matching decoder
 * from EncodingHelper.scheme. setInput and setHexEncoded take effect on the next call, and any
 * exception is printed and turned into a null result.
 */
package crypto;

import codec.Base64Util;
import android.util.Base64;
import encoding.EncodingHelper;
import encoding.HexCodec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Pattern;

public class CryptoHelper {
    private String input = "";
    private boolean hexEncoded = false;

    public void setHexEncoded(boolean hexEncoded) {
        this.hexEncoded = hexEncoded;
    }

    public String encrypt(String data) {
        try {
            CipherState state = new CipherState();
            state.padding = false;
            state.mode = 1;
            // In hex mode the key string is read two characters per byte. Otherwise it uses the
            // platform default charset. An empty key in hex mode makes hexToBytes return null, so
            // padKey throws and the call returns null.
            byte[] keyBytes = padKey(hexEncoded ? HexCodec.hexToBytes(input) : input.getBytes());
            CryptoEngine engine = new CryptoEngine();
            engine.setupEncrypt(state, keyBytes);
            byte[] encrypted = engine.process(state, data.getBytes(StandardCharsets.UTF_8));
            String result = EncodingHelper.encode(encrypted);
            // Removes whitespace and line breaks, which the Android encoder inserts with DEFAULT
            // flags. Null or blank results are returned unchanged.
            return (result == null || result.trim().length() <= 0) ? result : Pattern.compile("\\s*|\t|\r|\n").matcher(result).replaceAll("");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String decrypt(String data) {
        try {
            CipherState state = new CipherState();
            state.padding = false;
            state.mode = 0;
            byte[] keyBytes = padKey(hexEncoded ? HexCodec.hexToBytes(input) : input.getBytes());
            CryptoEngine engine = new CryptoEngine();
            engine.setupDecrypt(state, keyBytes);
            // This local shadows the key field and holds the decoded ciphertext bytes.
            byte[] input;
            // Reads the same static scheme that EncodingHelper.encode uses, so text decodes
            // correctly only if the scheme has not changed since it was encrypted.
            switch (EncodingHelper.scheme) {
                case "android":
                    input = Base64.decode(data, Base64.DEFAULT);
                    break;
                case "normal":
                default:
                    input = Base64Util.decode(data);
                    break;
            }
            byte[] decrypted = engine.process(state, input);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Pads with zeros or truncates the key to 16 bytes.
    public byte[] padKey(byte[] keyBytes) {
        byte[] key = new byte[16];
        Arrays.fill(key, (byte) 0);
        // A 20-byte key keeps its first 16 bytes, and a 5-byte key is followed by 11 zero bytes.
        if (keyBytes.length >= 16) {
            System.arraycopy(keyBytes, 0, key, 0, 16);
        } else {
            System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);
        }
        return key;
    }
}
