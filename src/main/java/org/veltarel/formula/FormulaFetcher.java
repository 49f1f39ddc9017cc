/*
 * Requests indicator formulas from a remote service using hybrid encryption. A fresh random AES
 * key and IV encrypt the JSON request with AES-CBC, and the joined key-and-IV bytes are encrypted
 * with an RSA public key. Both ciphertexts are Base64-encoded into a JSON object, "x" for the body
 * and "y" for the key material, and posted through HttpPostTask, whose task runs on the calling
 * thread. The same key and IV travel inside the response handler so the reply can be decrypted,
 * and the handler fills the ApiResult returned here. An exception that escapes the steps yields a
 * result with status -1 and the exception message.
 */
package org.veltarel.formula;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.veltarel.cIndicator.GkdNative;
import org.veltarel.net.ApiResult;
import org.veltarel.net.HttpPostTask;
import org.veltarel.net.ResponseHandler;
import org.veltarel.util.Base64Codec;

public class FormulaFetcher {
    public static ApiResult fetchFormula(final String udid, final String appId, String version, final String indicatorId) {
        try {
            byte[] aesKey = null;
            byte[] aesIv = null;
            try {
                KeyGenerator kgen = KeyGenerator.getInstance("AES");
                // A 256-bit AES key encodes to 32 bytes.
                kgen.init(256);
                aesKey = kgen.generateKey().getEncoded();
            } catch (final NoSuchAlgorithmException ex) {

            }
            try {
                KeyGenerator kgen = KeyGenerator.getInstance("AES");
                // A second generated 128-bit key supplies the 16 random bytes that AES-CBC needs
                // as its IV.
                kgen.init(128);
                aesIv = kgen.generateKey().getEncoded();
            } catch (final NoSuchAlgorithmException ex) {

            }

            final JSONObject param = new JSONObject();
            param.put("authCode", appId);
            param.put("deviceId", udid);
            param.put("indicatorId", indicatorId);
            param.put("day", version);
            param.put("indicatorId", indicatorId);
            final String data = param.toString();
            // The key occupies bytes 0 to 31 and the IV bytes 32 to 47, so the buffer is 48 bytes
            // long.
            final byte[] keyIVBuffer = new byte[aesKey.length + aesIv.length];
            System.arraycopy(aesKey, 0, keyIVBuffer, 0, aesKey.length);
            System.arraycopy(aesIv, 0, keyIVBuffer, aesKey.length, aesIv.length);

            final byte[] dataBytes = data.getBytes(StandardCharsets.UTF_8);
            byte[] encryptValue = null;
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                SecretKeySpec aesKeySpec = new SecretKeySpec(aesKey, "AES");
                IvParameterSpec ivspec = new IvParameterSpec(aesIv);
                cipher.init(Cipher.ENCRYPT_MODE, aesKeySpec, ivspec);
                // The key and IV never appear in clear text in the request; only this ciphertext
                // and the RSA-wrapped buffer below are sent.
                encryptValue = cipher.doFinal(dataBytes);
            } catch (final Exception ex) {

            }

            // The returned string is Base64-decoded below and parsed as an X.509-encoded RSA
            // public key.
            final String encodeKey = GkdNative.a();

            PublicKey publicKey = null;
            try {
                final byte[] decodedKey = Base64Codec.decodeBase64(encodeKey);
                final X509EncodedKeySpec x509 = new X509EncodedKeySpec(decodedKey);
                final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                publicKey = keyFactory.generatePublic(x509);
            } catch (final Exception e) {
                e.printStackTrace();
            }


            byte[] encryptYBytes = null;
            try {
                final Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
                // Only the 48-byte key-and-IV buffer passes through RSA, and the request body
                // itself stays under AES.
                encryptYBytes = rsaCipher.doFinal(keyIVBuffer);
            } catch (final Exception e) {
                e.printStackTrace();
            }

            String keyIV = Base64Codec.encodeBase64(encryptYBytes);
            String content = null;
            content = Base64Codec.encodeBase64(encryptValue);
            final JSONObject reqMapOne = new JSONObject();
            reqMapOne.put("x", content);
            reqMapOne.put("y", keyIV);
            // This object is shared with the handler, and it is the task's run that fills in its
            // status, message and data.
            final ApiResult result = new ApiResult();
            // The request runs synchronously and fills in the result
            final Runnable task = new HttpPostTask(System.getProperty("gkd.formula.url", "http://formula-service.example/IndicatorServer/indicator/getFormulaV2"), reqMapOne.toString(), null, new ResponseHandler.BytesResponseHandler(aesKey, aesIv, result) {

            }).task;
            if (task != null) {
                // Running here blocks the caller for the whole HTTP exchange, and Android forbids
                // network I/O on the main thread, so callers must be on a background thread.
                task.run();
            }

            return result;
        } catch (Exception e) {
            // A fresh result is built because the shared one above may not exist yet when the
            // failure happens.
            final ApiResult result = new ApiResult();
            result.status = -1;
            result.message = e.getMessage();
            return result;
        }

    }

}
