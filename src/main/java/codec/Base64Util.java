/*
 * Converts bytes to standard Base64 text and back, keeping the output in a CodecState buffer that
 * BaseCodec grows and reads out. Each static method makes a fresh codec and state per call, so
 * calls share no mutable state. The lookup tables are filled once, when the class loads.
 */
package codec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Standard Base64 (A-Z a-z 0-9 + /, '=' padding, no line breaks) on top of BaseCodec. */
public class Base64Util extends BaseCodec {
    private static final byte[] ENCODE_TABLE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);
    /**
     * Maps an ASCII byte to its 6-bit value, or to -1 for any byte outside the alphabet; only
     * indexes 0 to 127 exist, which isInAlphabet guards.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        // Filling with -1 first is what lets isInAlphabet tell alphabet bytes from all others.
        Arrays.fill(DECODE_TABLE, (byte) -1);
        for (int i = 0; i < ENCODE_TABLE.length; i++) {
            DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
        }
    }

    public Base64Util() {
        super(3, 4, 0, 0);
    }

    @Override
    protected boolean isInAlphabet(byte value) {
        // The non-negative check must come first, because bytes above 127 are negative in Java and
        // would index outside the table.
        return value >= 0 && DECODE_TABLE[value] != -1;
    }

    public static String encodeToString(byte[] data) {
        Base64Util codec = new Base64Util();
        CodecState state = new CodecState();
        // Each group of up to three bytes packs into 24 bits, high byte first; for example "Ma"
        // gives 0x4D6100, whose 6-bit slices 19, 22 and 4 give "TWE", followed by one pad byte.
        for (int i = 0; i < data.length; i += 3) {
            int n = Math.min(3, data.length - i);
            int bits = 0;
            for (int j = 0; j < n; j++) {
                bits |= (data[i + j] & 0xff) << (16 - 8 * j);
            }
            byte[] buf = codec.ensureBuffer(4, state);
            buf[state.pos++] = ENCODE_TABLE[(bits >> 18) & 63];
            buf[state.pos++] = ENCODE_TABLE[(bits >> 12) & 63];
            buf[state.pos++] = n > 1 ? ENCODE_TABLE[(bits >> 6) & 63] : codec.padByte;
            buf[state.pos++] = n > 2 ? ENCODE_TABLE[bits & 63] : codec.padByte;
        }
        state.eof = true;
        return new String(codec.results(state), StandardCharsets.US_ASCII);
    }

    // Characters outside the alphabet (line breaks, spaces) are skipped; the first pad ends the data.
    public static byte[] decode(String text) {
        Base64Util codec = new Base64Util();
        CodecState state = new CodecState();
        int bits = 0;
        int count = 0;
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            if (b == codec.padByte) {
                break;
            }
            if (!codec.isInAlphabet(b)) {
                continue;
            }
            // Each kept character adds 6 bits; after four characters the 24 bits split back into
            // three bytes and both counters reset.
            bits = (bits << 6) | DECODE_TABLE[b];
            if (++count == 4) {
                byte[] buf = codec.ensureBuffer(3, state);
                buf[state.pos++] = (byte) (bits >> 16);
                buf[state.pos++] = (byte) (bits >> 8);
                buf[state.pos++] = (byte) bits;
                bits = 0;
                count = 0;
            }
        }
        // A trailing group of two characters holds 12 bits, one whole byte; three characters hold
        // 18 bits, two bytes; a single leftover character has only 6 bits and is dropped.
        if (count > 1) {
            byte[] buf = codec.ensureBuffer(2, state);
            if (count == 2) {
                buf[state.pos++] = (byte) (bits >> 4);
            } else {
                buf[state.pos++] = (byte) (bits >> 10);
                buf[state.pos++] = (byte) (bits >> 2);
            }
        }
        state.eof = true;
        return codec.results(state);
    }

    private byte[] results(CodecState state) {
        // Sized to exactly the bytes written but not yet read.
        byte[] out = new byte[state.pos - state.readPos];
        readResults(out, 0, out.length, state);
        return out;
    }
}
