/*
 * Carries the parameters of one cloud arbitrage order request: the account identity fields, a
 * formula with its decimal count, per-leg settings held in parallel arrays, and single-valued
 * trigger, priority and validity settings for the whole order. The constructor gives every per-leg
 * array four slots, so callers can fill legs by index right after construction. Getters hand out
 * the live arrays and setters store the caller's array reference as is, so both paths share one
 * array with the caller. getUserKey joins the three identity fields into one string key.
 */
package com.zenbenia.data.bean.trade;

/**
 * 云套利投单对象.
 */
public class CloudArbitrageInsertOrder {
    private String CompanyNo;
    private String AddressNo;
    private String UserNo;
    private String Formula;
    /**
     * Per-leg arrays start here. The constructor gives each one four slots, but a setter can
     * replace it with an array of any length, or null.
     */
    private String[] ContractNo;
    private int DecimalNum;
    private char[] Direct;
    private int[] OrderQty;
    private char[] Offset;
    private char[] Hedge;
    private char[] OrderPriceType;
    private double[] OrderPrice;
    private char[] OrderValidType;
    private int[] BeginTimeCondition;
    private int[] EndTimeCondition;
    private char[] ChasePriceType;
    private double[] ChaseTick;
    private double[] ChaseDepth;

    /**
     * From here on the settings are single values for the whole order, not per-leg arrays. They
     * keep Java defaults (zero, the null character, false) until set.
     */
    private char SDirect;
    private int SOrderQty;
    private char TriggerMode;
    private double TriggerPrice;
    private char TriggerCondition;
    private char PriorityLeg;
    private char ValidType;
    private int ValidQty;
    private boolean IsWaitLastGroupMatch;
    private int ChaseWaitTime;
    private int PriorityWaitTime;
    private int PerTriggerQty;

    /**
     * Allocating every per-leg array up front means the getters return non-null arrays that can be
     * filled by index without a setter. The string fields stay null, so ContractNo starts as four
     * null entries.
     */
    public CloudArbitrageInsertOrder() {
        ContractNo = new String[4];
        Direct = new char[4];
        OrderQty = new int[4];
        Offset = new char[4];
        Hedge = new char[4];
        OrderPriceType = new char[4];
        OrderPrice = new double[4];
        OrderValidType = new char[4];
        BeginTimeCondition = new int[4];
        EndTimeCondition = new int[4];
        ChasePriceType = new char[4];
        ChaseTick = new double[4];
        ChaseDepth = new double[4];
    }

    public String getAddressNo() {
        return AddressNo;
    }

    public int[] getBeginTimeCondition() {
        return BeginTimeCondition;
    }

    public double[] getChaseDepth() {
        return ChaseDepth;
    }

    public char[] getChasePriceType() {
        return ChasePriceType;
    }

    public double[] getChaseTick() {
        return ChaseTick;
    }

    public int getChaseWaitTime() {
        return ChaseWaitTime;
    }

    public String getCompanyNo() {
        return CompanyNo;
    }

    /**
     * Returns the stored array itself, not a copy, so writes through it change this order. Every
     * array getter here behaves the same way.
     */
    public String[] getContractNo() {
        return ContractNo;
    }

    public int getDecimalNum() {
        return DecimalNum;
    }

    public char[] getDirect() {
        return Direct;
    }

    public int[] getEndTimeCondition() {
        return EndTimeCondition;
    }

    public String getFormula() {
        return Formula;
    }

    public char[] getHedge() {
        return Hedge;
    }

    public char[] getOffset() {
        return Offset;
    }

    public double[] getOrderPrice() {
        return OrderPrice;
    }

    public char[] getOrderPriceType() {
        return OrderPriceType;
    }

    public int[] getOrderQty() {
        return OrderQty;
    }

    public char[] getOrderValidType() {
        return OrderValidType;
    }

    public int getPerTriggerQty() {
        return PerTriggerQty;
    }

    public char getPriorityLeg() {
        return PriorityLeg;
    }

    public int getPriorityWaitTime() {
        return PriorityWaitTime;
    }

    public char getSDirect() {
        return SDirect;
    }

    public int getSOrderQty() {
        return SOrderQty;
    }

    public char getTriggerCondition() {
        return TriggerCondition;
    }

    public char getTriggerMode() {
        return TriggerMode;
    }

    public double getTriggerPrice() {
        return TriggerPrice;
    }

    /**
     * Joins company, user and address numbers with '#' in that order. For example, company A1,
     * user U7 and address 9 give "A1#U7#9". A field that is still null shows up as the text null,
     * because Java string concatenation converts null that way.
     */
    public String getUserKey() {
        return CompanyNo + "#" + UserNo + "#" + AddressNo;
    }

    public String getUserNo() {
        return UserNo;
    }

    public int getValidQty() {
        return ValidQty;
    }

    public char getValidType() {
        return ValidType;
    }

    public boolean isWaitLastGroupMatch() {
        return IsWaitLastGroupMatch;
    }

    public void setAddressNo(String addressNo) {
        AddressNo = addressNo;
    }

    public void setBeginTimeCondition(int[] beginTimeCondition) {
        BeginTimeCondition = beginTimeCondition;
    }

    public void setChaseDepth(double[] chaseDepth) {
        ChaseDepth = chaseDepth;
    }

    public void setChasePriceType(char[] chasePriceType) {
        ChasePriceType = chasePriceType;
    }

    public void setChaseTick(double[] chaseTick) {
        ChaseTick = chaseTick;
    }

    public void setChaseWaitTime(int chaseWaitTime) {
        ChaseWaitTime = chaseWaitTime;
    }

    public void setCompanyNo(String companyNo) {
        CompanyNo = companyNo;
    }

    /**
     * Keeps the caller's array reference without copying it or checking its length.
     */
    public void setContractNo(String[] contractNo) {
        ContractNo = contractNo;
    }

    public void setDecimalNum(int decimalNum) {
        DecimalNum = decimalNum;
    }

    public void setDirect(char[] direct) {
        Direct = direct;
    }

    public void setEndTimeCondition(int[] endTimeCondition) {
        EndTimeCondition = endTimeCondition;
    }

    public void setFormula(String formula) {
        Formula = formula;
    }

    public void setHedge(char[] hedge) {
        Hedge = hedge;
    }

    public void setOffset(char[] offset) {
        Offset = offset;
    }

    public void setOrderPrice(double[] orderPrice) {
        OrderPrice = orderPrice;
    }

    public void setOrderPriceType(char[] orderPriceType) {
        OrderPriceType = orderPriceType;
    }

    public void setOrderQty(int[] orderQty) {
        OrderQty = orderQty;
    }

    public void setOrderValidType(char[] orderValidType) {
        OrderValidType = orderValidType;
    }

    public void setPerTriggerQty(int perTriggerQty) {
        PerTriggerQty = perTriggerQty;
    }

    public void setPriorityLeg(char priorityLeg) {
        PriorityLeg = priorityLeg;
    }

    public void setPriorityWaitTime(int priorityWaitTime) {
        PriorityWaitTime = priorityWaitTime;
    }

    public void setSDirect(char SDirect) {
        this.SDirect = SDirect;
    }

    public void setSOrderQty(int SOrderQty) {
        this.SOrderQty = SOrderQty;
    }

    public void setTriggerCondition(char triggerCondition) {
        TriggerCondition = triggerCondition;
    }

    public void setTriggerMode(char triggerMode) {
        TriggerMode = triggerMode;
    }

    public void setTriggerPrice(double triggerPrice) {
        TriggerPrice = triggerPrice;
    }

    public void setUserNo(String userNo) {
        UserNo = userNo;
    }

    public void setValidQty(int validQty) {
        ValidQty = validQty;
    }

    public void setValidType(char validType) {
        ValidType = validType;
    }

    /**
     * The accessor pair drops the Is prefix that the field carries; the value is read back through
     * isWaitLastGroupMatch.
     */
    public void setWaitLastGroupMatch(boolean waitLastGroupMatch) {
        IsWaitLastGroupMatch = waitLastGroupMatch;
    }
}
