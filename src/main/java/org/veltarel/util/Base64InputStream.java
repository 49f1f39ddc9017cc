/*
 * Decodes Base64 text from an underlying stream one group at a time. It collects four alphabet
 * characters, skipping CR and LF, turns them into up to three bytes in buffer, and hands those out
 * one per read() call through position. Padding '=' is accepted only at the end of a group and
 * only in the final group. A truncated group or any other character throws IOException, and eof
 * records that no further group may follow.
 */
package org.veltarel.util;

import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends InputStream {
    public InputStream in;
    public int[] buffer;
    public int position = 0;
    public boolean eof = false;

    public Base64InputStream(InputStream in) {
        this.in = in;
    }

    public int read() throws IOException {

        // The buffer is refilled only once every decoded byte of the previous group has been
        // returned.
        if (buffer == null || position == buffer.length) {
            if (eof)
                return -1;

            char[] four = new char[4];
            int i = 0;
            while (true) {

                int c = in.read();
                if (c == -1) {
                    // A clean end happens only on a group boundary, and the empty buffer it leaves
                    // is turned into -1 below.
                    if (i == 0) {
                        buffer = new int[0];
                        eof = true;
                        break;
                    } else {
                        // The stream ended in the middle of a 4-character group
                        throw new IOException("Bad base64 stream");
                    }
                }
                char C = (char) c;
                if ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(C) != -1 || C == '=')
                    four[i++] = C;
                else if (C != '\r' && C != '\n')
                    throw new IOException("Bad base64 stream");

                if (i < 4)
                    continue;

                // Padding chars may only appear at the end of the group
                boolean pad = false;
                // After the first '=', every later character must also be '=': "ab==" passes,
                // while "a=b=" and "=abc" throw.
                for (i = 0; i < 4; i++) {
                    if (four[i] != '=') {
                        if (pad)
                            throw new IOException("Bad base64 stream");
                    } else if (!pad)
                        pad = true;
                }

                // Handle the padding chars
                int buflen;
                // "abc=" yields 2 bytes and "ab==" yields 1 byte.
                if (four[3] == '=') {
                    // A padded group must be the last one
                    if (in.read() != -1)
                        throw new IOException("Bad base64 stream");
                    eof = true;
                    buflen = four[2] == '=' ? 1 : 2;
                } else
                    buflen = 3;

                // Render the 4 characters as 3 bytes
                int n = 0;
                // Each character contributes 6 bits, placed from bit 23 downward. Example: "TWFu"
                // gives 19, 22, 5 and 46, so n is 0x4D616E and the bytes are 77, 97 and 110.
                for (i = 0; i < 4; ++i)
                    if (four[i] != '=')
                        n |= "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(
                                four[i]) <<
                                (3 - i) * 6;
                buffer = new int[buflen];
                for (i = 0; i < buflen; ++i)
                    buffer[i] = (n >>> (2 - i) * 8) & 0xff;
                break;
            }

            // The only way we can get an empty buffer is if we are at the end
            if (buffer.length == 0) {
                // eof is already set here, so every later call returns -1 without reading further.
                buffer = null;
                return -1;
            }
            position = 0;
        }

        // The values were masked to 0 to 255, as the InputStream contract requires.
        return buffer[position++];
    }

    public void close() throws IOException {
        in.close();
    }
}
