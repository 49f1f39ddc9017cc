/*
 * Keeps one RSA key pair in a multi-process MMKV store and uses it to turn UTF-8 strings into
 * encrypted bytes and back. Each key getter reads both stored Base64 strings. If either is empty,
 * it generates a fresh 2048-bit pair, saves it over both entries and returns the matching half;
 * otherwise it decodes the stored key. encryptData uses the public key and decryptData the private
 * key, both with RSA/ECB/PKCS1Padding, so data decrypts only while the same stored pair is in
 * place. Failures are logged or printed and become a null result.
 */
package com.zenbenia.ui.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.zenbenia.data.util.EsLog;
import com.tencent.mmkv.MMKV;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACrypt {
    /**
     * Keys under which the Base64 strings of the public and private key bytes are stored, without
     * line breaks, in the MMKV instance named by MMKV_MAP_IP.
     */
    public static final String PUBLIC_KEY = "EsPublicKey";
    public static final String PRIVATE_KEY = "EsPrivateKey";
    public static final String MMKV_MAP_IP = "EsSetting";
    private static final String TAG = "RSACrypt";

    /**
     * Both halves are written together so the stored pair stays matched; getEncoded yields X.509
     * bytes for the public key and PKCS#8 bytes for the private key, which the getters read back
     * with the matching spec classes.
     */
    private static void saveKey(PublicKey publicKey, PrivateKey privateKey) {
        String publicKeyString = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(PUBLIC_KEY, publicKeyString);
        String privateKeyString = Base64.encodeToString(privateKey.getEncoded(), Base64.NO_WRAP);
        MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).encode(PRIVATE_KEY, privateKeyString);
    }

    private static PublicKey getPublicKey() {
        String publicKeyString = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeString(PUBLIC_KEY);
        String privateKeyString = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeString(PRIVATE_KEY);
        // Checking both entries means a half-written store is treated as empty and replaced by a
        // whole new pair, after which anything encrypted under the old pair can no longer be
        // decrypted.
        if (TextUtils.isEmpty(publicKeyString) || TextUtils.isEmpty(privateKeyString)) {
            KeyPair keyPair = generatorKeyPair();
            return keyPair.getPublic();
        }

        try {
            byte[] publicKeyBytes = Base64.decode(publicKeyString, Base64.NO_WRAP);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(publicKeySpec);
        } catch (Exception e) {
            EsLog.e(TAG, "getPublicKey", e);
        }
        return null;
    }

    private static PrivateKey getPrivateKey() {
        String publicKeyString = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeString(PUBLIC_KEY);
        String privateKeyString = MMKV.mmkvWithID(MMKV_MAP_IP, MMKV.MULTI_PROCESS_MODE).decodeString(PRIVATE_KEY);
        if (TextUtils.isEmpty(publicKeyString) || TextUtils.isEmpty(privateKeyString)) {

            KeyPair keyPair = generatorKeyPair();
            return keyPair.getPrivate();
        }

        try {
            byte[] privateKeyBytes = Base64.decode(privateKeyString, Base64.NO_WRAP);
            PKCS8EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(privateKeySpec);
        } catch (Exception e) {
            EsLog.e(TAG, "getPrivateKey", e);
        }

        return null;
    }

    private static KeyPair generatorKeyPair() {
        KeyPair keyPair = null;
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            // With a 2048-bit modulus and PKCS#1 v1.5 padding, one doFinal accepts at most 256 -
            // 11 = 245 bytes of plaintext and produces 256 bytes of ciphertext.
            keyPairGenerator.initialize(2048);
            keyPair = keyPairGenerator.generateKeyPair();

            saveKey(keyPair.getPublic(), keyPair.getPrivate());
        } catch (Exception e) {
            EsLog.e(TAG, "generatorKeyPair", e);
        }

        return keyPair;
    }

    /**
     * The UTF-8 byte count, not the character count, must fit the 245-byte limit; for example, 100
     * Chinese characters take 300 bytes. Any cipher exception yields null.
     */
    public static byte[] encryptData(String source) {
        byte[] data = source.getBytes(StandardCharsets.UTF_8);

        PublicKey publicKey = getPublicKey();
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Any exception from the cipher, such as one caused by ciphertext made under a different pair,
     * yields null.
     */
    public static String decryptData(byte[] source) {
        PrivateKey privateKey = getPrivateKey();
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] decryptedData = cipher.doFinal(source);
            return new String(decryptedData, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Round-trips a fixed string through encryptData and decryptData and prints the result to
     * standard output.
     */
    public static void test() {
        try {
            String originalData = "Hello, RSA!";

            // Encrypt the data
            byte[] encryptedData = encryptData(originalData);

            // Decrypt the data
            String decryptedData = decryptData(encryptedData);
            System.out.println("Decrypted data: " + decryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
