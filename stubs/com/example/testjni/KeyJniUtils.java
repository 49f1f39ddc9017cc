// Stands in for the JNI key library (libkeyjni) of the Hundsun info collector: it holds no key, so it hands out none.
package com.example.testjni;

public class KeyJniUtils {
    // The RSA public key text (Base64) of the real library; none here.
    public static String getKeyStr() {
        return "";
    }

    // The SM4 key text (Base64) of the real library; none here.
    public static String getGmKeyStr() {
        return "";
    }
}
