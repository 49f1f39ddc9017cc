/*
 * Describes one trade company and address type entry: names and numbers, the trade API name,
 * broker ID, certificate host and port, factory and SDK type numbers, a hall URL, a GM support
 * flag and a simulation code. Three predicates derive answers from stored values: isFirm and
 * isForAddr both read the single simulateTrade code, and isLanlalixTrade compares tradeApi with
 * two fixed names.
 */
package com.zenbenia.data.bean.trade;

/**
 * A trade company and address type, from the package config.
 */
public class CloudTradeCompany {
    /**
     * These five fields are protected, so subclasses and classes in this package can read them
     * directly; the rest are private and go through accessors.
     */
    protected String companyNo;
    protected String companyName;
    protected String addrTypeNo;
    protected String addrTypeName;
    protected String tradeApi;
    private String brokerId;
    private String certIp;
    private int certPort;
    private int factoryId;
    private String hallUrl;
    private int sdkType;
    private boolean supportGm;
    private char simulateTrade;

    /**
     * TradeAddrType of the package config: 'T' (the default) domestic firm address, 'S' domestic
     * simulation, 'F' foreign firm address, 'M' foreign simulation.
     */
    public boolean isFirm() {
        // Trace: 'F' makes both isFirm and isForAddr true, 'S' makes both false; an unset
        // simulateTrade is the char value 0, which matches none of the four letters, so both
        // return false.
        return simulateTrade == 'T' || simulateTrade == 'F';
    }

    public boolean isForAddr() {
        return simulateTrade == 'F' || simulateTrade == 'M';
    }

    public boolean isLanlalixTrade() {
        // Calling equals on the constant strings means a null tradeApi yields false instead of
        // throwing.
        return "KingstarctTradeApi".equals(tradeApi) || "LanlalixTradeApi".equals(tradeApi);
    }

    public String getAddrTypeName() {
        return addrTypeName;
    }

    public String getAddrTypeNo() {
        return addrTypeNo;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public String getCertIp() {
        return certIp;
    }

    public int getCertPort() {
        return certPort;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public int getFactoryId() {
        return factoryId;
    }

    public String getHallUrl() {
        return hallUrl;
    }

    public int getSdkType() {
        return sdkType;
    }

    public boolean getSupportGm() {
        return supportGm;
    }

    public String getTradeApi() {
        return tradeApi;
    }

    public void setAddrTypeName(String addrTypeName) {
        this.addrTypeName = addrTypeName;
    }

    public void setAddrTypeNo(String addrTypeNo) {
        this.addrTypeNo = addrTypeNo;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public void setCertIp(String certIp) {
        this.certIp = certIp;
    }

    public void setCertPort(int certPort) {
        this.certPort = certPort;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public void setHallUrl(String hallUrl) {
        this.hallUrl = hallUrl;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public void setSimulateTrade(char simulateTrade) {
        this.simulateTrade = simulateTrade;
    }

    public void setSupportGm(boolean supportGm) {
        this.supportGm = supportGm;
    }

    public void setTradeApi(String tradeApi) {
        this.tradeApi = tradeApi;
    }
}
