/*
 * Carries the parameters for inserting a monitor order: contract and user, trigger settings,
 * indicator and K-line settings, order type and remark, plus source, index and timestamp. Every
 * setter stores its value as given with no checks, and every getter returns the stored value,
 * except the remark getter, which never yields null. The fields are protected, so subclasses can
 * read and write them directly.
 */
package com.zenbenia.data.bean.quote;

import java.util.List;

public class MonitorOrderInsert {
    protected char calculationType;
    protected String contractNo;
    protected char formType;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list, so later edits on either side are shared; it stays null until set.
     */
    protected List<Double> indicatorParam;
    protected char indicatorType;
    protected int klineSampleType;
    protected char klineType;
    /**
     * Starts as 'O' rather than the char default, so an object whose setter is never called still
     * carries that code.
     */
    protected char monitorNum = 'O';
    /**
     * Starts empty; a null passed to setMonitorRemark is stored, but getMonitorRemark maps it back
     * to an empty string, whereas subclasses reading the field directly see the null.
     */
    protected String monitorRemark = "";
    protected char monitorType;
    protected char orderType;
    protected char triggerCondition;
    protected char triggerMode;
    protected double triggerValue;
    protected String userNo;
    /**
     * The prefixed fields are exposed through getSource/setSource, getOrderIndex/setOrderIndex and
     * getOrderTimeStamp/setOrderTimeStamp, whose names drop the m prefix; the timestamp is kept as
     * text and is null until set.
     */
    protected char mSource;
    protected int mOrderIndex;
    protected String mOrderTimeStamp;

    public char getCalculationType() {
        return calculationType;
    }

    public String getContractNo() {
        return contractNo;
    }

    public char getFormType() {
        return formType;
    }

    public List<Double> getIndicatorParam() {
        return indicatorParam;
    }

    public char getIndicatorType() {
        return indicatorType;
    }

    public int getKlineSampleType() {
        return klineSampleType;
    }

    public char getKlineType() {
        return klineType;
    }

    public char getMonitorNum() {
        return monitorNum;
    }

    public String getMonitorRemark() {
        if (monitorRemark == null) {
            return "";
        } else {
            return monitorRemark;
        }
    }

    public char getMonitorType() {
        return monitorType;
    }

    public int getOrderIndex() {
        return mOrderIndex;
    }

    public String getOrderTimeStamp() {
        return mOrderTimeStamp;
    }

    public char getOrderType() {
        return orderType;
    }

    public char getSource() {
        return mSource;
    }

    public char getTriggerCondition() {
        return triggerCondition;
    }

    public char getTriggerMode() {
        return triggerMode;
    }

    public double getTriggerValue() {
        return triggerValue;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setCalculationType(char calculationType) {
        this.calculationType = calculationType;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setFormType(char formType) {
        this.formType = formType;
    }

    public void setIndicatorParam(List<Double> indicatorParam) {
        this.indicatorParam = indicatorParam;
    }

    public void setIndicatorType(char indicatorType) {
        this.indicatorType = indicatorType;
    }

    public void setKlineSampleType(int klineSampleType) {
        this.klineSampleType = klineSampleType;
    }

    public void setKlineType(char klineType) {
        this.klineType = klineType;
    }

    public void setMonitorNum(char monitorNum) {
        this.monitorNum = monitorNum;
    }

    public void setMonitorRemark(String monitorRemark) {
        this.monitorRemark = monitorRemark;
    }

    public void setMonitorType(char monitorType) {
        this.monitorType = monitorType;
    }

    public void setOrderIndex(int mOrderIndex) {
        this.mOrderIndex = mOrderIndex;
    }

    public void setOrderTimeStamp(String mOrderTimeStamp) {
        this.mOrderTimeStamp = mOrderTimeStamp;
    }

    public void setOrderType(char orderType) {
        this.orderType = orderType;
    }

    public void setSource(char mSource) {
        this.mSource = mSource;
    }

    public void setTriggerCondition(char triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public void setTriggerMode(char triggerMode) {
        this.triggerMode = triggerMode;
    }

    public void setTriggerValue(double triggerValue) {
        this.triggerValue = triggerValue;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
