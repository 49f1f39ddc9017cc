package com.zenbenia.data.util;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Reads the server's little-endian binary layouts field by field from a cursor.
 * Strings are fixed-width fields that end at the first NUL byte.
 */
public class ParseUtil {

    /**
     * Charset of every string field on the wire (ApiStruct.stringToByte writes with it too).
     */
    public static final Charset CHARSET = Charset.forName("GBK");

    private ByteBuffer buffer;

    private ParseUtil(byte[] data) {
        clearWrap(data);
    }

    public static ParseUtil wrap(byte[] data) {
        return new ParseUtil(data);
    }

    /**
     * Reuses this reader for another array, with the cursor back at 0.
     */
    public void clearWrap(byte[] data) {
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public int getPoint() {
        return buffer.position();
    }

    public void moveTo(int position) {
        buffer.position(position);
    }

    public void moveStep(int step) {
        buffer.position(buffer.position() + step);
    }

    public byte[] getBytes(int length) {
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    public char getChar() {
        return (char) (buffer.get() & 0xFF);
    }

    public int getUnsignedChar() {
        return buffer.get() & 0xFF;
    }

    public boolean getBool() {
        return buffer.get() != 0;
    }

    public short getShort() {
        return buffer.getShort();
    }

    public int getUnsignedShort() {
        return buffer.getShort() & 0xFFFF;
    }

    public int getInt() {
        return buffer.getInt();
    }

    public long getUnsignedInt() {
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public long getLong() {
        return buffer.getLong();
    }

    /**
     * A signed 8-byte integer as BigInteger.
     */
    public BigInteger getLongLong() {
        return BigInteger.valueOf(buffer.getLong());
    }

    public float getFloat() {
        return buffer.getFloat();
    }

    public double getDouble() {
        return buffer.getDouble();
    }

    /**
     * A string field of length bytes, up to its first NUL, trimmed.
     */
    public String getString(int length) {
        return getStringIfTrim(length, true);
    }

    public String getStringIfTrim(int length, boolean trim) {
        byte[] bytes = getBytes(length);
        int end = 0;
        while (end < length && bytes[end] != 0) {
            end++;
        }
        String value = new String(bytes, 0, end, CHARSET);
        return trim ? value.trim() : value;
    }
}
