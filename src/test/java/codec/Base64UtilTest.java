/*
 * Checks that Base64Util encodes every length from 0 to 20 bytes exactly like java.util.Base64,
 * which covers all three padding cases. It also checks that the text decodes back to the same
 * bytes and that decoding ignores CR and LF line breaks.
 */
package codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Base64;
import java.util.Random;

import org.junit.Test;

public class Base64UtilTest {

    @Test
    public void encodesStandardBase64AndDecodesItBack() {
        // The fixed seed makes the random bytes the same on every run, so a failure repeats.
        Random random = new Random(7);
        for (int len = 0; len <= 20; len++) {
            byte[] data = new byte[len];
            random.nextBytes(data);
            String text = Base64Util.encodeToString(data);
            assertEquals(Base64.getEncoder().encodeToString(data), text);
            assertArrayEquals(data, Base64Utils.decode(text));
        }
    }

    @Test
    public void decodeSkipsLineBreaks() {
        assertArrayEquals("hello world".getBytes(), Base64Util.decode("aGVsbG8g\r\nd29y\nbGQ=\n"));
    }
}
