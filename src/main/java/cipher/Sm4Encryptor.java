package cipher;

import crypto.CryptoHelper;

/** SM4 encryption of collected info with a plain-text key, and the charset setting of the collector. */
public class Sm4Encryptor {
    public static String charset = "UTF-8";

    public static String encryptWithKey(String data, String key) {
        CryptoHelper sm4 = new CryptoHelper();
        sm4.setInput(key);
        sm4.setHexEncoded(false);
        return sm4.encrypt(data);
    }
}
