// Stands in for the NDK encryption library of the Dfitc info collector: it holds none of its keys, so it encodes without encrypting.
package com.lanlazo.ftpts.info.ndk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptUtils {
    // RSA needs the library's public key; without it the result is "", which the collector reports as RSA_ENCODE_FAILED.
    public static String encodeRSA(String text) {
        return "";
    }

    // The Base64 text of the package, not SM4-encrypted (no key).
    public static String encodeSM4(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
