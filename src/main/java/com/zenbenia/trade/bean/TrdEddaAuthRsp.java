package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;

/**
 * Carries one EDDA authorisation record decoded from a reply. Construction calls byteToBean, which
 * fills all nineteen fields in a single forward pass over the bytes, from the serial number
 * through the bank error text; the getters then expose the decoded values. beanToByte returns an
 * empty array, so the record is read but not encoded.
 */
public class TrdEddaAuthRsp implements ApiStruct {

    private int serialID;                        // 流水号
    private String date;                         // 业务发生日期
    private String userNo;                       // 操作员代码
    private String bankAccount;                  // 扣账银行户口
    private String currencyNo;                    // 户口币别
    private String accountHolder;                // 户口持有人姓名
    private char eddaCertificateType;            // EDDA证明类型
    private String certificateNo;                // 证明文件编号
    private String eddaAuthExpireDate;           // EDDA授权到期日
    private double eddaLimitValue;               // 每笔扣账净最高限额
    /**
     * BigInteger because the decoder reads it with getUnsignedInt and passes the result to
     * BigInteger.valueOf(long); the value is kept whole rather than narrowed into an int.
     */
    private BigInteger eddaLimitTimes;           // 扣账限制次数/月
    private char sendStatus;                     // 发送状态
    private String remark;                       // 备注
    private String internalBankAccount;          // 自由证明内部户口
    private String packageId;                    // 包ID
    private String operatorNo;                   // 录入英文名
    private String operateTime;                  // 录入时间
    private int errorCode;                       // 银行错误代码
    private String errorText;                    // 银行错误信息

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCurrencyNo() {
        return currencyNo;
    }

    public void setCurrencyNo(String currencyNo) {
        this.currencyNo = currencyNo;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public char getEddaCertificateType() {
        return eddaCertificateType;
    }

    public void setEddaCertificateType(char eddaCertificateType) {
        this.eddaCertificateType = eddaCertificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getEddaAuthExpireDate() {
        return eddaAuthExpireDate;
    }

    public void setEddaAuthExpireDate(String eddaAuthExpireDate) {
        this.eddaAuthExpireDate = eddaAuthExpireDate;
    }

    public double getEddaLimitValue() {
        return eddaLimitValue;
    }

    public void setEddaLimitValue(double eddaLimitValue) {
        this.eddaLimitValue = eddaLimitValue;
    }

    public char getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(char sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getInternalBankAccount() {
        return internalBankAccount;
    }

    public void setInternalBankAccount(String internalBankAccount) {
        this.internalBankAccount = internalBankAccount;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getOperatorNo() {
        return operatorNo;
    }

    public void setOperatorNo(String operatorNo) {
        this.operatorNo = operatorNo;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public int getSerialID() {
        return serialID;
    }

    public void setSerialID(int serialID) {
        this.serialID = serialID;
    }

    public BigInteger getEddaLimitTimes() {
        return eddaLimitTimes;
    }

    public void setEddaLimitTimes(BigInteger eddaLimitTimes) {
        this.eddaLimitTimes = eddaLimitTimes;
    }

    /**
     * The only constructor, so every instance starts from a byte array; byteToBean runs before the
     * object is returned.
     */
    public TrdEddaAuthRsp(byte[] pData) {
        byteToBean(pData);
    }

    @Override
    public byte[] beanToByte() {

        // Returns a zero-length array: this record has no encoding, and nothing is written for it.
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] pData) {

        // Reads are positional with no offsets: each call takes the next field, so the call order
        // below is the byte layout and must match the sender's.
        ParseUtil pu = ParseUtil.wrap(pData);

        setSerialID(pu.getInt());
        // String widths follow a pattern in this record: 11 for dates and the currency code, 21
        // for user, operator and time, 51 for account, holder and certificate fields, 101 for
        // remark and package ID, 201 for the error text.
        setDate(pu.getString(11));
        setUserNo(pu.getString(21));
        setBankAccount(pu.getString(51));
        setCurrencyNo(pu.getString(11));
        setAccountHolder(pu.getString(51));
        // Single char codes: the certificate type here and sendStatus below are stored as read,
        // with no mapping to names.
        setEddaCertificateType(pu.getChar());
        setCertificateNo(pu.getString(51));
        setEddaAuthExpireDate(pu.getString(11));
        setEddaLimitValue(pu.getDouble());
        setEddaLimitTimes(BigInteger.valueOf(pu.getUnsignedInt()));
        setSendStatus(pu.getChar());
        setRemark(pu.getString(101));
        setInternalBankAccount(pu.getString(51));
        setPackageId(pu.getString(101));
        setOperatorNo(pu.getString(21));
        setOperateTime(pu.getString(21));
        // The bank error code and text come last; errorText's 201-byte field is the widest in the
        // record, and nothing is read after it.
        setErrorCode(pu.getInt());
        setErrorText(pu.getString(201));
    }
}
