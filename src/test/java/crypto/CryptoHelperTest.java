/*
 * Tests the SM4 code. It checks CryptoEngine against the standard's example block, where the
 * plaintext is the key itself. It also checks that CryptoHelper's encrypt then decrypt round trip
 * restores a text under each EncodingHelper scheme.
 */
package crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import encoding.EncodingHelper;
import encoding.HexCodec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    @After
    public void restoreScheme() {
        // scheme is static and the round-trip test leaves it set to "android", so it is put back
        // to "normal" after every test.
        EncodingHelper.scheme = "normal";
    }

    @Test
    public void engineGivesTheSm4StandardCiphertext() {
        byte[] key = HexCodec.hexToBytes("0123456789ABCDEFFEDCBA9876543210");
        CipherState state = new CipherState();
        // With padding off, the 16-byte input is one block and the output is exactly 16 bytes.
        state.padding = false;
        CryptoEngine engine = new CryptoEngine();
        engine.setupEncrypt(state, key);
        assertArrayEquals(HexCodec.hexToBytes("681EDF34D206965E86B3E94F536E4246"), engine.process(state, key));
    }

    @Test
    public void encryptThenDecryptGivesTheTextBackInBothSchemes() {
        String text = "5@2024-01-02 10:00:00@192.168.1.2@上海@14";
        for (String scheme : new String[]{"normal", "android"}) {
            EncodingHelper.scheme = scheme;
            CryptoHelper sm4 = new CryptoHelper();
            sm4.setInput("30313233343536373839616263646566");
            sm4.setHexEncoded(true);
            String sealed = sm4.encrypt(text);
            // Only checks that the sealed form differs from the input text.
            assertNotEquals(text, sealed);
            // Without padding the last block is filled with zeros, which trim() drops.
            assertEquals(text, sm4.decrypt(sealed).trim());
        }
    }
}
