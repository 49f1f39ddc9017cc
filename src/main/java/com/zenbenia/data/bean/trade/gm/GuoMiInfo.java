/*
 * Holds the settings for one connection. The constructor copies the broker id, certificate host
 * and port, sdk type, support flag and factory id from a CloudTradeCompany. The connection host
 * and port, user id, pin, password, device, service, company and address numbers keep Java
 * defaults (null or 0) until their setters are called. Callers read and write these values through
 * plain accessors, which do no validation and no locking.
 */
package com.zenbenia.data.bean.trade.gm;

import com.zenbenia.data.bean.trade.CloudTradeCompany;
import com.zenbenia.data.bean.trade.TradeLogin;

public class GuoMiInfo {

    private int factoryId;
    /**
     * Host and port of the connection itself, kept apart from certip and certport; they stay null
     * and 0 until setIp and setPort run, because the constructor does not touch them.
     */
    private String ip;
    private int port;
    private String brokerid;
    private String userid;
    private String pin;
    private String pwd;
    private String certip;
    private int certport;
    private int sdktype;
    private boolean support;
    private String deviceId;
    private String serviceId;
    private String companyNo;
    private String addrNo;
    private TradeLogin tradeLogin;
    /**
     * False for every new instance; only setReconnecting changes it.
     */
    private boolean reconnecting;

    /**
     * The company must not be null: its getters are called without a check, so a null argument
     * throws NullPointerException before any field is set.
     */
    public GuoMiInfo(CloudTradeCompany company) {
        setBrokerid(company.getBrokerId());
        setCertip(company.getCertIp());
        setCertport(company.getCertPort());
        setSdktype(company.getSdkType());
        // The value taken from getSupportGm here is what getSupport later returns, unless
        // setSupport overwrites it.
        setSupport(company.getSupportGm());

        setFactoryId(company.getFactoryId());
    }

    public String getAddrNo() {
        return addrNo;
    }

    public String getBrokerid() {
        return brokerid;
    }

    public String getCertip() {
        return certip;
    }

    public int getCertport() {
        return certport;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFactoryId() {
        return factoryId;
    }

    public String getIp() {
        return ip;
    }

    public String getPin() {
        return pin;
    }

    public int getPort() {
        return port;
    }

    public String getPwd() {
        return pwd;
    }

    public int getSdktype() {
        return sdktype;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean getSupport() {
        return support;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setAddrNo(String addrNo) {
        this.addrNo = addrNo;
    }

    public void setBrokerid(String brokerid) {
        this.brokerid = brokerid;
    }

    public void setCertip(String certip) {
        this.certip = certip;
    }

    public void setCertport(int certport) {
        this.certport = certport;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public void setSdktype(int sdktype) {
        this.sdktype = sdktype;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order from factoryId through serviceId and leaves out
        // companyNo, addrNo, tradeLogin and reconnecting. A null string prints as the text null
        // inside the quotes: if setIp was never called, the output contains ip='null'.
        return "GuoMiInfo{" +
                "factoryId=" + factoryId +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", brokerid='" + brokerid + '\'' +
                ", userid='" + userid + '\'' +
                ", pin='" + pin + '\'' +
                ", pwd='" + pwd + '\'' +
                ", certip='" + certip + '\'' +
                ", certport=" + certport +
                ", sdktype=" + sdktype +
                ", support=" + support +
                ", deviceId='" + deviceId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                '}';
    }
}
