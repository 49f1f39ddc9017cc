/*
 * Encrypts and decrypts strings with AES in CBC mode, producing and taking Base64 text. The key is
 * the SHA-256 digest of a random hex string generated once and kept in MMKV, so instances sharing
 * that storage derive the same key and can read each other's output. The constructor builds key,
 * cipher and IV once; encrypt and decrypt each re-init the one shared cipher, so an instance
 * should not be used from two threads at once.
 */
package com.zenbenia.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESCrypt {
    private static final String AES = "AES";
    private static final String CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";//AES是加密方式 CBC是工作模式 PKCS5Padding是填充模式
    private static final String SHA1PRNG = "SHA1PRNG";

    private AlgorithmParameterSpec spec;//算法参数
    private final SecretKeySpec key;//密钥
    private final Cipher cipher;//密码


    public AESCrypt(Context context) throws Exception {

        String genKey = getGenKey(context);

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(genKey.getBytes("UTF-8"));

        final byte[] keyBytes = new byte[32];
        // SHA-256 yields 32 bytes, so the copy takes the whole digest as a 256-bit AES key.
        System.arraycopy(digest.digest(), 0, keyBytes, 0, keyBytes.length);

        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

        key = new SecretKeySpec(keyBytes, AES);
        spec = getIV();


    }

    private String getGenKey(Context context) {
        MMKV mmkv = EsSPHelper.getMmkv();
        String mGenarateKey = mmkv.decodeString("ES_AES_CRYPT_GENKEY", "");

        // A stored value is reused so the derived key stays the same across launches.
        if (!TextUtils.isEmpty(mGenarateKey)) return mGenarateKey;

        try {
            SecureRandom random = SecureRandom.getInstance(SHA1PRNG);
            // 20 random bytes become a 40-character uppercase hex string.
            byte[] bytes_key = new byte[20];
            random.nextBytes(bytes_key);

            mGenarateKey = toHex(bytes_key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mmkv.encode("ES_AES_CRYPT_GENKEY", mGenarateKey);
        return mGenarateKey;
    }

    //16位0
    private AlgorithmParameterSpec getIV() {
        byte[] iv = new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        return new IvParameterSpec(iv);
    }

    /**
     * 加密
     */
    public String encrypt(String plainText) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, key, spec);//spec是IV向量，这里写死了
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));//encrypted即是加密后的字节

        // Base64.DEFAULT adds line breaks to long output; decrypt decodes with the same flag.
        return new String(Base64.encode(encrypted, Base64.DEFAULT), "UTF-8");
    }

    /**
     * 解密
     */
    public String decrypt(String encryptedText) throws Exception {
        cipher.init(Cipher.DECRYPT_MODE, key, spec);
        byte[] raw = Base64.decode(encryptedText, Base64.DEFAULT);
        byte[] decrypted = cipher.doFinal(raw);
        return new String(decrypted, "UTF-8");
    }


    private static final String HEX = "0123456789ABCDEF";
    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }
    private static void appendHex (StringBuffer sb, byte b) {
        // Each byte gives two characters, high nibble first; the 0x0f mask keeps negative bytes in
        // range, e.g. (byte) 0xA5 is -91, -91 >> 4 is -6, -6 & 0x0f is 10, giving "A", then "5".
        sb.append(HEX.charAt((b >> 4) & 0x0f))
                .append(HEX.charAt(b & 0x0f));
    }
}
