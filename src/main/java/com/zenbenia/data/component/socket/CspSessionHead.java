package com.zenbenia.data.component.socket;

import com.zenbenia.data.util.ParseUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 56-byte session head in front of every message body (little-endian):
 * <pre>
 * offset size field
 *  0      1   chain         '0' last (or only) packet, '1' more packets of the answer follow
 *  1      1   protocolVer   protocol version of the body ('\u0002' quote/monitor, 3 trade)
 *  2      2   subSystem     unsigned short (6 trade, 0 otherwise)
 *  4      4   protocolCode
 *  8      4   sessionId     unsigned, echoed by the answer
 * 12      4   errorCode     0 success
 * 16      4   fieldSize     bytes of one record of the body
 * 20      4   fieldCount    records in the body
 * 24     21   authCode      NUL-padded string
 * 45     11   reserved
 * </pre>
 */
public class CspSessionHead implements ApiStruct {

    public static final int HEAD_LENGTH = 56;

    private char chain = '0';
    private char protocolVer;
    private int subSystem;
    private int protocolCode;
    private long sessionId;
    private long errorCode;
    private int fieldSize;
    private int fieldCount;
    private String authCode = "";

    private CspSessionHead() {
    }

    public CspSessionHead(byte[] data) {
        byteToBean(data);
    }

    /**
     * Head of a request with one record of fieldSize bytes (none when fieldSize is 0).
     */
    public static CspSessionHead getCspSessionHead(int protocolCode, char protocolVer,
                                                   int fieldSize, int sessionId) {
        return getCspSessionHead((short) 0, protocolCode, protocolVer, fieldSize, sessionId);
    }

    public static CspSessionHead getCspSessionHead(short subSystem, int protocolCode,
                                                   char protocolVer, int fieldSize,
                                                   int sessionId) {
        CspSessionHead head = new CspSessionHead();
        head.subSystem = subSystem;
        head.protocolCode = protocolCode;
        head.protocolVer = protocolVer;
        head.fieldSize = fieldSize;
        head.fieldCount = fieldSize > 0 ? 1 : 0;
        head.sessionId = sessionId & 0xFFFFFFFFL;
        return head;
    }

    @Override
    public byte[] beanToByte() {
        ByteBuffer buffer = ByteBuffer.allocate(HEAD_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(charToByte(chain));
        buffer.put(charToByte(protocolVer));
        buffer.putShort((short) subSystem);
        buffer.putInt(protocolCode);
        buffer.putInt((int) sessionId);
        buffer.putInt((int) errorCode);
        buffer.putInt(fieldSize);
        buffer.putInt(fieldCount);
        buffer.put(stringToByte(authCode, 21));
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parse = ParseUtil.wrap(data);
        chain = parse.getChar();
        protocolVer = parse.getChar();
        subSystem = parse.getUnsignedShort();
        protocolCode = parse.getInt();
        sessionId = parse.getUnsignedInt();
        errorCode = parse.getInt();
        fieldSize = parse.getInt();
        fieldCount = parse.getInt();
        authCode = parse.getString(21);
    }

    public char getChain() {
        return chain;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public int getFieldSize() {
        return fieldSize;
    }

    public int getProtocolCode() {
        return protocolCode;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setProtocolCode(int protocolCode) {
        this.protocolCode = protocolCode;
    }
}
