/*
 * Encrypts or decrypts byte arrays in 16-byte blocks with SM4 in ECB mode, keeping the mode and
 * round keys in a caller-supplied CipherState. setupEncrypt or setupDecrypt must run first: both
 * expand the 16-byte key into 32 round keys, and decryption reverses their order, as SM4 decrypts
 * by running the same rounds with the keys reversed. process then pads if asked, runs cryptBlock
 * on each block on its own, and strips the trailing pad bytes after a padded decryption.
 */
package crypto;

import java.io.ByteArrayOutputStream;

/**
 * SM4 block cipher (GB/T 32907), ECB mode. CipherState.padding turns on PKCS#7 padding; without it
 * a short last block is filled with zeros.
 */
public class CryptoEngine {
    private static final int[] SBOX = {
            0xd6, 0x90, 0xe9, 0xfe, 0xcc, 0xe1, 0x3d, 0xb7, 0x16, 0xb6, 0x14, 0xc2, 0x28, 0xfb, 0x2c, 0x05,
            0x2b, 0x67, 0x9a, 0x76, 0x2a, 0xbe, 0x04, 0xc3, 0xaa, 0x44, 0x13, 0x26, 0x49, 0x86, 0x06, 0x99,
            0x9c, 0x42, 0x50, 0xf4, 0x91, 0xef, 0x98, 0x7a, 0x33, 0x54, 0x0b, 0x43, 0xed, 0xcf, 0xac, 0x62,
            0xe4, 0xb3, 0x1c, 0xa9, 0xc9, 0x08, 0xe8, 0x95, 0x80, 0xdf, 0x94, 0xfa, 0x75, 0x8f, 0x3f, 0xa6,
            0x47, 0x07, 0xa7, 0xfc, 0xf3, 0x73, 0x17, 0xba, 0x83, 0x59, 0x3c, 0x19, 0xe6, 0x85, 0x4f, 0xa8,
            0x68, 0x6b, 0x81, 0xb2, 0x71, 0x64, 0xda, 0x8b, 0xf8, 0xeb, 0x0f, 0x4b, 0x70, 0x56, 0x9d, 0x35,
            0x1e, 0x24, 0x0e, 0x5e, 0x63, 0x58, 0xd1, 0xa2, 0x25, 0x22, 0x7c, 0x3b, 0x01, 0x21, 0x78, 0x87,
            0xd4, 0x00, 0x46, 0x57, 0x9f, 0xd3, 0x27, 0x52, 0x4c, 0x36, 0x02, 0xe7, 0xa0, 0xc4, 0xc8, 0x9e,
            0xea, 0xbf, 0x8a, 0xd2, 0x40, 0xc7, 0x38, 0xb5, 0xa3, 0xf7, 0xf2, 0xce, 0xf9, 0x61, 0x15, 0xa1,
            0xe0, 0xae, 0x5d, 0xa4, 0x9b, 0x34, 0x1a, 0x55, 0xad, 0x93, 0x32, 0x30, 0xf5, 0x8c, 0xb1, 0xe3,
            0x1d, 0xf6, 0xe2, 0x2e, 0x82, 0x66, 0xca, 0x60, 0xc0, 0x29, 0x23, 0xab, 0x0d, 0x53, 0x4e, 0x6f,
            0xd5, 0xdb, 0x37, 0x45, 0xde, 0xfd, 0x8e, 0x2f, 0x03, 0xff, 0x6a, 0x72, 0x6d, 0x6c, 0x5b, 0x51,
            0x8d, 0x1b, 0xaf, 0x92, 0xbb, 0xdd, 0xbc, 0x7f, 0x11, 0xd9, 0x5c, 0x41, 0x1f, 0x10, 0x5a, 0xd8,
            0x0a, 0xc1, 0x31, 0x88, 0xa5, 0xcd, 0x7b, 0xbd, 0x2d, 0x74, 0xd0, 0x12, 0xb8, 0xe5, 0xb4, 0xb0,
            0x89, 0x69, 0x97, 0x4a, 0x0c, 0x96, 0x77, 0x7e, 0x65, 0xb9, 0xf1, 0x09, 0xc5, 0x6e, 0xc6, 0x84,
            0x18, 0xf0, 0x7d, 0xec, 0x3a, 0xdc, 0x4d, 0x20, 0x79, 0xee, 0x5f, 0x3e, 0xd7, 0xcb, 0x39, 0x48
    };
    private static final int[] FK = {0xa3b1bac6, 0x56aa3350, 0x677d9197, 0xb27022dc};

    public void setupEncrypt(CipherState state, byte[] key) {
        // Mode 1 means encrypt and 0 decrypt; process reads it only to choose between adding and
        // removing padding.
        state.mode = 1;
        expandKey(state.workingKeys, key);
    }

    public void setupDecrypt(CipherState state, byte[] key) {
        state.mode = 0;
        expandKey(state.workingKeys, key);
        // Swaps keys 0 and 31, 1 and 30, and so on up to 15 and 16.
        for (int i = 0; i < 16; i++) {
            long t = state.workingKeys[i];
            state.workingKeys[i] = state.workingKeys[31 - i];
            state.workingKeys[31 - i] = t;
        }
    }

    public byte[] process(CipherState state, byte[] input) {
        if (state.padding && state.mode == 1) {
            // Always adds 1 to 16 bytes: a 20-byte input gets 12 bytes of value 12, and a 32-byte
            // input gets a whole extra block of 16s.
            int pad = 16 - input.length % 16;
            byte[] padded = new byte[input.length + pad];
            System.arraycopy(input, 0, padded, 0, input.length);
            for (int i = input.length; i < padded.length; i++) {
                padded[i] = (byte) pad;
            }
            input = padded;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[16];
        for (int off = 0; off < input.length; off += 16) {
            int n = Math.min(16, input.length - off);
            System.arraycopy(input, off, block, 0, n);
            // Without padding, a 20-byte input becomes two blocks, the second holding 4 data bytes
            // and 12 zeros, so 32 bytes come out.
            for (int i = n; i < 16; i++) {
                block[i] = 0;
            }
            out.write(cryptBlock(state.workingKeys, block), 0, 16);
        }
        byte[] output = out.toByteArray();
        if (state.padding && state.mode == 0 && output.length > 0) {
            // The last byte says how many bytes to drop; a value of 16 removes a whole block.
            int pad = output[output.length - 1] & 0xff;
            byte[] unpadded = new byte[output.length - pad];
            System.arraycopy(output, 0, unpadded, 0, unpadded.length);
            output = unpadded;
        }
        return output;
    }

    private static void expandKey(long[] rk, byte[] key) {
        int[] k = new int[4];
        for (int i = 0; i < 4; i++) {
            // Reads the key as four big-endian words, bytes 0 to 3 forming the first, each mixed
            // with its FK word; a key shorter than 16 bytes throws here.
            k[i] = getInt(key, i * 4) ^ FK[i];
        }
        for (int i = 0; i < 32; i++) {
            int ck = 0;
            for (int j = 0; j < 4; j++) {
                // Each constant is built from the bytes (4i + j) * 7 mod 256: for i = 0 these are
                // 0, 7, 14 and 21, giving 0x00070e15.
                ck = (ck << 8) | (((4 * i + j) * 7) & 0xff);
            }
            int b = tau(k[1] ^ k[2] ^ k[3] ^ ck);
            // The key schedule's linear step uses rotations by 13 and 23, whereas the block rounds
            // in cryptBlock use 2, 10, 18 and 24.
            int next = k[0] ^ b ^ Integer.rotateLeft(b, 13) ^ Integer.rotateLeft(b, 23);
            k[0] = k[1];
            k[1] = k[2];
            k[2] = k[3];
            k[3] = next;
            // Stored as an unsigned long; cryptBlock casts it back to int, so only the low 32 bits
            // matter.
            rk[i] = next & 0xffffffffL;
        }
    }

    private static byte[] cryptBlock(long[] rk, byte[] in) {
        int[] x = {getInt(in, 0), getInt(in, 4), getInt(in, 8), getInt(in, 12)};
        for (int i = 0; i < 32; i++) {
            int b = tau(x[1] ^ x[2] ^ x[3] ^ (int) rk[i]);
            int next = x[0] ^ b ^ Integer.rotateLeft(b, 2) ^ Integer.rotateLeft(b, 10)
                    ^ Integer.rotateLeft(b, 18) ^ Integer.rotateLeft(b, 24);
            x[0] = x[1];
            x[1] = x[2];
            x[2] = x[3];
            x[3] = next;
        }
        byte[] out = new byte[16];
        for (int i = 0; i < 4; i++) {
            // The output writes the final words in reverse order, x[3] first, each big-endian.
            int v = x[3 - i];
            out[i * 4] = (byte) (v >>> 24);
            out[i * 4 + 1] = (byte) (v >>> 16);
            out[i * 4 + 2] = (byte) (v >>> 8);
            out[i * 4 + 3] = (byte) v;
        }
        return out;
    }

    /**
     * Passes each of the four bytes of a through SBOX on its own and reassembles them in place.
     */
    private static int tau(int a) {
        return (SBOX[(a >>> 24) & 0xff] << 24) | (SBOX[(a >>> 16) & 0xff] << 16)
                | (SBOX[(a >>> 8) & 0xff] << 8) | SBOX[a & 0xff];
    }

    /**
     * Big-endian: the bytes 01 02 03 04 give 0x01020304; off + 3 must lie inside the array.
     */
    private static int getInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }
}
