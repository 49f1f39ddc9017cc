/*
 * Encodes bytes to Base64 by packing up to three bytes into the 24-bit pending value. It emits
 * four characters when a third byte arrives or when flushGroup is called. groupLength counts the
 * bytes in the current group, and lineLength counts the characters on the current line. A positive
 * lineMax inserts CRLF before a group once the line has reached that length.
 */
package org.veltarel.util;

import java.io.IOException;
import java.io.OutputStream;

public class Base64OutputStream extends OutputStream {
    public OutputStream out;
    public int lineMax;
    public int pending = 0;
    public int groupLength = 0;
    public int lineLength = 0;

    public Base64OutputStream(OutputStream out, int lineMax) {
        this.out = out;
        this.lineMax = lineMax;
    }

    //Writes the pending group to the output stream
    public void flushGroup() throws IOException {
        if (groupLength > 0) {
            //Check for line-splitting
            if (lineMax > 0 && lineLength == lineMax) {
                //The line is full => break the line
                out.write("\r\n".getBytes());
                lineLength = 0;
            }
            // Shifting left by 8 drops the unused top byte of the int, and >>>26 keeps the top 6
            // bits of the group. The shifts of 14, 20 and 26 select the next three sextets; for
            // example, 0x4D616E yields "TWFu".
            char c1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                    (pending << 8) >>> 26);
            char c2 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                    (pending << 14) >>> 26);
            // One byte in the group gives two padding characters, and two bytes give one.
            char c3 = (groupLength >= 2) ?
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                            (pending << 20) >>> 26) : '=';
            char c4 = (groupLength >= 3) ?
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(
                            (pending << 26) >>> 26) : '=';
            out.write(c1);
            out.write(c2);
            out.write(c3);
            out.write(c4);
            lineLength += 4;
            groupLength = 0;
            pending = 0;
        }
    }

    public void close() throws IOException {
        // The partial group is flushed first so that trailing bytes are encoded with padding
        // before the underlying stream closes.
        flushGroup();
        out.close();
    }

    public void write(int b) throws IOException {
        // The first byte of a group lands in bits 16 to 23, the second in bits 8 to 15, and the
        // third in bits 0 to 7. Masking with 0xff keeps a negative int from spilling into higher
        // bits.
        pending = (pending | ((b & 0xff) << (16 - (groupLength * 8))));
        groupLength++;
        if (groupLength == 3)
            flushGroup();

    }
}
