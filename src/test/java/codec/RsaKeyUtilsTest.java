/*
 * Round-trips a fresh RSA key pair through Base64 text: each key's encoded form is Base64-encoded,
 * parsed back by RsaKeyUtils, and used to encrypt and then decrypt a short string.
 */
package codec;

import static org.junit.Assert.assertEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;

public class RsaKeyUtilsTest {

    @Test
    public void rsaKeysParsedFromBase64EncryptAndDecrypt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024 bits keep key generation quick. PKCS#1 padding then allows up to 128 − 11 = 117
        // bytes of plain text, well above the 6 bytes encrypted here.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, RsaKeyUtils.parsePublicKey(Base64Utils.encode(pair.getPublic().getEncoded())));
        byte[] sealed = cipher.doFinal("5@info".getBytes());
        cipher.init(Cipher.DECRYPT_MODE, RsaKeyUtils.parsePrivateKey(Base64Utils.encode(pair.getPrivate().getEncoded())));
        assertEquals("5@info", new String(cipher.doFinal(sealed)));
    }
}
