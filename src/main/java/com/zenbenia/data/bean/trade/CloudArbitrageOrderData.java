/*
 * Holds one cloud arbitrage order record: the same per-leg and order-wide parameters as the insert
 * request, plus update dates and times, order and request numbers, state, error code and text, a
 * deletion flag, per-leg matched and sent quantities, and a spread name. An instance initializer
 * gives the per-leg arrays and the contracts array four slots each, so every constructor gets
 * them. After ContractNo is filled, initContracts resolves each contract number through EsDataApi
 * into the contracts array that getContracts returns; until then that array holds four nulls.
 * Array getters and setters share references without copying.
 */
package com.zenbenia.data.bean.trade;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;

/**
 * 云套利内容.
 */
public class CloudArbitrageOrderData {
    /**
     * Resolved contract objects, filled by initContracts. Index i here holds the lookup result for
     * ContractNo[i].
     */
    private Contract[] contracts;
    /**
     * Update dates and times are kept as plain strings; nothing in this class parses or compares
     * them.
     */
    private String UpdateForeignTradeDate;
    private String UpdateInnerTradeDate;
    private char OrderWay;
    private String UpdateNo;
    private String UpdateDateTime;
    private int OrderReqId;
    private String SOrderNo;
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
     * The fields from here mirror the insert request, with record-only values such as OrderState,
     * ErrorCode and IsDeleted mixed in.
     */
    private String[] ContractNo;
    private char OrderState;
    private String InsertDateTime;
    private int ErrorCode;
    private String ErrorText;
    private String CompanyNo;
    private String AddressNo;
    private String UserNo;
    private boolean IsDeleted;
    private String Formula;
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
     * Unlike the other per-leg arrays, these two are not allocated by the initializer. They stay
     * null until their setters run, so callers must check for null before indexing them.
     */
    private int[] OrderMatchQty;
    private int[] OrderSendQty;
    private String SpreadName;

    {
        // An instance initializer runs before any constructor body, so even the implicit
        // no-argument constructor leaves ContractNo as four nulls. The numeric and char arrays
        // start as four zero or null-character entries.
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

        // Starts as four null references. It only holds Contract objects after initContracts has
        // run.
        contracts = new Contract[4];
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

    public String[] getContractNo() {
        return ContractNo;
    }

    /**
     * Returns whatever initContracts last built, or the initializer's four nulls if it has not
     * run. A later initContracts call swaps in a new array, so references taken earlier no longer
     * reflect this record.
     */
    public Contract[] getContracts() {
        return contracts;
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

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorText() {
        return ErrorText;
    }

    public String getFormula() {
        return Formula;
    }

    public char[] getHedge() {
        return Hedge;
    }

    public String getInsertDateTime() {
        return InsertDateTime;
    }

    public char[] getOffset() {
        return Offset;
    }

    public int[] getOrderMatchQty() {
        return OrderMatchQty;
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

    public int getOrderReqId() {
        return OrderReqId;
    }

    public int[] getOrderSendQty() {
        return OrderSendQty;
    }

    public char getOrderState() {
        return OrderState;
    }

    public char[] getOrderValidType() {
        return OrderValidType;
    }

    public char getOrderWay() {
        return OrderWay;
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

    public String getSOrderNo() {
        return SOrderNo;
    }

    public int getSOrderQty() {
        return SOrderQty;
    }

    public String getSpreadName() {
        return SpreadName;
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

    public String getUpdateDateTime() {
        return UpdateDateTime;
    }

    public String getUpdateForeignTradeDate() {
        return UpdateForeignTradeDate;
    }

    public String getUpdateInnerTradeDate() {
        return UpdateInnerTradeDate;
    }

    public String getUpdateNo() {
        return UpdateNo;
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

    /**
     * Builds a fresh four-slot array instead of reusing the old one, then looks up ContractNo
     * entries 0 to 3 through EsDataApi.getContract. ContractNo must have at least four entries: a
     * shorter array set through setContractNo makes the loop throw ArrayIndexOutOfBoundsException,
     * and a null ContractNo throws NullPointerException. What a null or unknown contract number
     * yields is decided by EsDataApi.
     */
    public void initContracts() {
        contracts = new Contract[4];
        for (int i = 0; i < 4; i++) {
            // Positions match one to one, so ContractNo[2] resolves into contracts[2].
            contracts[i] = EsDataApi.getContract(ContractNo[i]);
        }
    }

    public boolean isDeleted() {
        return IsDeleted;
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
     * Replacing the numbers does not touch contracts. Call initContracts afterwards, or
     * getContracts keeps returning contracts resolved from the previous numbers.
     */
    public void setContractNo(String[] contractNo) {
        ContractNo = contractNo;
    }

    public void setDecimalNum(int decimalNum) {
        DecimalNum = decimalNum;
    }

    /**
     * Only records the flag; nothing in this class clears or removes data when it is true.
     */
    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public void setDirect(char[] direct) {
        Direct = direct;
    }

    public void setEndTimeCondition(int[] endTimeCondition) {
        EndTimeCondition = endTimeCondition;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public void setErrorText(String errorText) {
        ErrorText = errorText;
    }

    public void setFormula(String formula) {
        Formula = formula;
    }

    public void setHedge(char[] hedge) {
        Hedge = hedge;
    }

    public void setInsertDateTime(String insertDateTime) {
        InsertDateTime = insertDateTime;
    }

    public void setOffset(char[] offset) {
        Offset = offset;
    }

    public void setOrderMatchQty(int[] orderMatchQty) {
        OrderMatchQty = orderMatchQty;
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

    public void setOrderReqId(int orderReqId) {
        OrderReqId = orderReqId;
    }

    /**
     * This setter is the only way to make getOrderSendQty return non-null, and setOrderMatchQty
     * plays the same role for getOrderMatchQty.
     */
    public void setOrderSendQty(int[] orderSendQty) {
        OrderSendQty = orderSendQty;
    }

    public void setOrderState(char orderState) {
        OrderState = orderState;
    }

    public void setOrderValidType(char[] orderValidType) {
        OrderValidType = orderValidType;
    }

    public void setOrderWay(char orderWay) {
        OrderWay = orderWay;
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

    public void setSOrderNo(String SOrderNo) {
        this.SOrderNo = SOrderNo;
    }

    public void setSOrderQty(int SOrderQty) {
        this.SOrderQty = SOrderQty;
    }

    public void setSpreadName(String spreadName) {
        SpreadName = spreadName;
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

    public void setUpdateDateTime(String updateDateTime) {
        UpdateDateTime = updateDateTime;
    }

    public void setUpdateForeignTradeDate(String updateForeignTradeDate) {
        UpdateForeignTradeDate = updateForeignTradeDate;
    }

    public void setUpdateInnerTradeDate(String updateInnerTradeDate) {
        UpdateInnerTradeDate = updateInnerTradeDate;
    }

    public void setUpdateNo(String updateNo) {
        UpdateNo = updateNo;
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

    public void setWaitLastGroupMatch(boolean waitLastGroupMatch) {
        IsWaitLastGroupMatch = waitLastGroupMatch;
    }
}
