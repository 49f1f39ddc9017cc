/*
 * Mutable holder for an event character, an integer key, a length, a byte buffer and an error
 * code, each set and read through plain accessors with no checks.
 */
package com.zenbenia.mobile;

public class SByteObject {
    private char event;
    private int key;
    private int len;
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    private int errorCode;

    public char getEvent() {
        return event;
    }

    public int getKey() {
        return key;
    }

    public int getLen() {
        return len;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setEvent(char event) {
        this.event = event;
    }

    public void setKey(int key) {
        this.key = key;
    }

    /**
     * Nothing ties len to data.length; each setter changes only its own field.
     */
    public void setLen(int len) {
        this.len = len;
    }
}
