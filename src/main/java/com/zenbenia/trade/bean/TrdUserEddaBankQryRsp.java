/*
 * Decodes one bank-account record together with its EDDA authorisation data: bank details,
 * authorisation state and dates, limits, and the operator entry. The constructor calls byteToBean,
 * which reads nineteen values in sequence and stores each one through its setter. beanToByte
 * returns no bytes.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdUserEddaBankQryRsp implements ApiStruct {
    //序号  SerialID
    //int
    private int serialID;
    //资金账号
    private String userNo;
    //银行编码
    private String bankNo;
    //银行名称
    private String bankName;
    //银行账户
    private String bankAccount;
    //币种
    private String currencyNo;
    //生效日期
    private String expireDate;
    //注销日期
    private String cancelDate;
    //开户名
    private String accountHolder;
    //支行
    private String bankBranch;
    //归属国家代码
    private String bankCountry;
    //银行开户行地址
    private String bankAddress;
    //电子直接授权码状态 '1' 生效 '0'无效
    private boolean eddaAuthState;
    //电子直接授权申请时间
    private String eddaAuthDate;
    //有效截止时间
    private String eddaAuthExpireDate;
    //出入金金额限制
    private double eddaLimitValue;
    //出入金次数限制,每天
    private long eddaLimitTimes;
    //操作员
    private String operatorNo;
    //操作流水
    private String operateTime;

    /**
     * Decoding happens inside the constructor, so no empty instance exists; the setters stay
     * public for later changes.
     */
    public TrdUserEddaBankQryRsp(byte[] data) {
        byteToBean(data);
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parse = ParseUtil.wrap(data);

        // A 4-byte int comes first. The calls carry no offsets, so adding, dropping or reordering
        // any read shifts every field after it.
        setSerialID(parse.getInt());
        setUserNo(parse.getString(21));
        // String widths are 11 for codes, dates and country, 51 for the bank name, account and
        // holder, and 101 for the branch and address. Each width must match the sender's layout
        // exactly.
        setBankNo(parse.getString(11));
        setBankName(parse.getString(51));
        setBankAccount(parse.getString(51));
        setCurrencyNo(parse.getString(11));
        setExpireDate(parse.getString(11));
        setCancelDate(parse.getString(11));
        setAccountHolder(parse.getString(51));
        setBankBranch(parse.getString(101));
        setBankCountry(parse.getString(11));
        setBankAddress(parse.getString(101));
        // The authorisation state is read with getBool and kept as a boolean, not as the char
        // value the field note describes.
        setEDDAAuthState(parse.getBool());
        setEDDAAuthDate(parse.getString(11));
        setEDDAAuthExpireDate(parse.getString(11));
        // The amount limit is read as a double and the daily count limit as a long, in that order.
        // They sit between the two 11-wide authorisation dates and the two 21-wide operator
        // strings.
        setEDDALimitValue(parse.getDouble());
        setEDDALimitTimes(parse.getLong());
        setOperatorNo(parse.getString(21));
        setOperateTime(parse.getString(21));
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    /**
     * Returns the int serial widened to long. setSerialID still takes an int, so the stored value
     * always stays within int range.
     */
    public long getSerialID() {
        return serialID;
    }

    public void setSerialID(int serialID) {
        this.serialID = serialID;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public boolean isEDDAAuthState() {
        return eddaAuthState;
    }

    public void setEDDAAuthState(boolean eddaAuthState) {
        this.eddaAuthState = eddaAuthState;
    }

    public String getEDDAAuthDate() {
        return eddaAuthDate;
    }

    public void setEDDAAuthDate(String eddaAuthDate) {
        this.eddaAuthDate = eddaAuthDate;
    }

    public String getEDDAAuthExpireDate() {
        return eddaAuthExpireDate;
    }

    public void setEDDAAuthExpireDate(String eddaAuthExpireDate) {
        this.eddaAuthExpireDate = eddaAuthExpireDate;
    }

    public double getEDDALimitValue() {
        return eddaLimitValue;
    }

    public void setEDDALimitValue(double eddaLimitValue) {
        this.eddaLimitValue = eddaLimitValue;
    }

    public long getEDDALimitTimes() {
        return eddaLimitTimes;
    }

    public void setEDDALimitTimes(long eddaLimitTimes) {
        this.eddaLimitTimes = eddaLimitTimes;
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
}
