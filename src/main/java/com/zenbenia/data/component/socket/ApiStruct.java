package com.zenbenia.data.component.socket;

import com.zenbenia.data.util.ParseUtil;

/**
 * A fixed-layout protocol structure: encoded to and decoded from the little-endian byte layout
 * the server uses. Strings are fixed-width, NUL-padded fields in ParseUtil's charset; a char takes
 * one byte.
 */
public interface ApiStruct {

    byte[] beanToByte();

    void byteToBean(byte[] data);

    /**
     * A string as a field of exactly length bytes: cut to length - 1 so the field keeps its
     * terminating NUL, padded with NUL. Null gives an empty field.
     */
    default byte[] stringToByte(String value, int length) {
        byte[] field = new byte[length];
        if (value != null && length > 0) {
            byte[] bytes = value.getBytes(ParseUtil.CHARSET);
            System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, length - 1));
        }
        return field;
    }

    default byte[] charToByte(char value) {
        return new byte[]{(byte) value};
    }
}
