/*
 * Holds a configuration reply whose header carries one format-type char and whose text body may
 * arrive in several chunks. The byte constructor parses only the header. Callers then feed body
 * chunks through addContent and read the joined text through getContent, which decodes the
 * buffered bytes again on the first read after each append.
 */
package com.zenbenia.trade.bean;

import android.text.TextUtils;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdMgrCfgRsp implements ApiStruct {
    private char formatType;
    private String content;
    private byte[] rawContent;

    TrdMgrCfgRsp() {

    }

    public TrdMgrCfgRsp(byte[] b) {
        byteToBean(b);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] bytes) {
        setFormatType(ParseUtil.wrap(bytes).getChar());
    }

    public char getFormatType() {
        return formatType;
    }

    public void setFormatType(char formatType) {
        this.formatType = formatType;
    }

    // Appends a received chunk to the raw content; the decoded text is reset so it is rebuilt on next read.
    public void addContent(byte[] subBytes) {
        if (null != subBytes && 0 != subBytes.length) {
            byte[] storedBytes = this.rawContent;
            int chunkLength, storedLength;
            chunkLength = subBytes.length;

            // The first chunk becomes the buffer itself. No text can have been decoded yet, so the
            // early return skips the reset below.
            if (null == storedBytes) {
                this.rawContent = subBytes;
                return;
            } else {
                storedLength = storedBytes.length;
                byte[] mergedBytes = new byte[chunkLength + storedLength];
                System.arraycopy(storedBytes, 0, mergedBytes, 0, storedLength);
                System.arraycopy(subBytes, 0, mergedBytes, storedLength, chunkLength);
                this.rawContent = mergedBytes;
            }

            content = "";
        }
    }

    // Decodes the raw content lazily and caches the result.
    public String getContent() {
        // isEmpty is true for both null and "", so a body that decodes to an empty string is
        // decoded again on every call.
        if (TextUtils.isEmpty(content)) {
            if (null != rawContent && rawContent.length > 0) {
                ParseUtil parseUtil = ParseUtil.wrap(rawContent);
                content = parseUtil.getString(this.rawContent.length);
            }
        }

        return content;
    }
}
