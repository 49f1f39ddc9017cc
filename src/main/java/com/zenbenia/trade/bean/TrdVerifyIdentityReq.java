/*
 * Builds the 135-byte request that asks for a user's identity to be checked against certificate,
 * email and phone details. Callers fill the fields through setters and then call beanToByte.
 * byteToBean leaves the object unchanged, so this type does not decode.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdVerifyIdentityReq implements ApiStruct {
    public final static short STRUCT_LENGTH = 135;

    //交易用户编号	UserNo	String[21]
    private String userNo;
    //证件类型	CertificateType	Char[1]
    private char certificateType;
    //证件号码	CertificateNo	String[51]
    private String certificateNo;
    //邮箱	EMail	String[41]
    private String eMail;
    //手机号	PhoneNo	String[21]
    private String phoneNo;

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public char getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(char certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public byte[] beanToByte() {
        // The buffer is 135 bytes: 21 for the user number, 1 for the certificate type, 51 for the
        // certificate number, 41 for the email and 21 for the phone number. The single char sits
        // between the first two strings, so it is the second item written.
        ByteBuffer b = ByteBuffer.allocate(STRUCT_LENGTH);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(stringToByte(userNo, 21));
        // The certificate type takes one byte. Moving this put would shift the certificate number,
        // email and phone by one byte each.
        b.put(charToByte(certificateType));
        b.put(stringToByte(certificateNo, 51));
        b.put(stringToByte(eMail, 41));
        b.put(stringToByte(phoneNo, 21));
        return b.array();
    }

    @Override
    public void byteToBean(byte[] data) {

    }
}
