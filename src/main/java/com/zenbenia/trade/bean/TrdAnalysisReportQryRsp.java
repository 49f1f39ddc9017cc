/*
 * Holds a test-report query reply: header fields, an error code and text, and six lists of report
 * rows, all of which getReportData turns into one JSON document. Rows are added through the live
 * lists that the getters and getDataList return. getReportData serializes each list with fastjson,
 * rewrites per-list suffixed property names to plain ones, and parses the text back so it nests as
 * an array. reportState and errorCode go out as strings.
 */
package com.zenbenia.trade.bean;

import com.alibaba.fastjson.JSON;
import com.zenbenia.data.component.socket.ApiStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TrdAnalysisReportQryRsp implements ApiStruct {
    /**
     * 测试报告查询响应结构体大小
     */
    public static final short STRUCT_LENGTH = 306;

    private String companyNo;   // 公司代码
    private String userNo;      // 用户编号
    private String addressNo;   // 通道编号
    private String beginDate;   // 查询开始日期
    private String endDate;     // 查询结束日期
    private String reportNo;    // 测试报告编号
    private String reqId;       // 请求Id
    private char reportState;   // 报告状态
    private int errorCode;      // 错误代码
    private String errorText;   // 错误文本
    /**
     * The six lists are final and created empty, so they are never null. The getters return the
     * list objects themselves, so adding to a returned list changes this reply.
     */
    private final List<TrdAnalysisReportQryData> matchList = new ArrayList<>();         //成交列表
    private final List<TrdAnalysisReportQryData> positionList = new ArrayList<>();      //持仓列表
    private final List<TrdAnalysisReportQryData> coverList = new ArrayList<>();         //平仓列表
    private final List<TrdAnalysisReportQryData> fundList = new ArrayList<>();          //资金列表
    private final List<TrdAnalysisReportQryData> tradeList = new ArrayList<>();         //交易统计列表
    private final List<TrdAnalysisReportQryData> accountList = new ArrayList<>();       //账户列表
    /**
     * Set of received date strings, returned live by its getter; being a HashSet, it keeps each
     * date once and holds no order.
     */
    private final Set<String> receiveDateSet = new HashSet<>();



    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getAddressNo() {
        return addressNo;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public char getReportState() {
        return reportState;
    }

    public void setReportState(char reportState) {
        this.reportState = reportState;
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

    public List<TrdAnalysisReportQryData> getMatchList() {
        return matchList;
    }

    public List<TrdAnalysisReportQryData> getPositionList() {
        return positionList;
    }

    public List<TrdAnalysisReportQryData> getCoverList() {
        return coverList;
    }

    public List<TrdAnalysisReportQryData> getFundList() {
        return fundList;
    }

    public List<TrdAnalysisReportQryData> getTradeList() {
        return tradeList;
    }

    public List<TrdAnalysisReportQryData> getAccountList() {
        return accountList;
    }

    /**
     * Maps a one-letter data type to its list: M match, P position, C cover, F fund, T trade
     * statistics, A account. For example, 'P' returns positionList. Any other letter, including
     * lowercase ones, returns null, so callers must check before adding rows.
     */
    public List<TrdAnalysisReportQryData> getDataList(char dataType) {
        switch (dataType) {
            case 'M':
                return getMatchList();
            case 'P':
                return getPositionList();
            case 'C':
                return getCoverList();
            case 'F':
                return getFundList();
            case 'T':
                return getTradeList();
            case 'A':
                return getAccountList();
            default:
                return null;
        }
    }

    public Set<String> getReceiveDateSet() {
        return receiveDateSet;
    }

    /**
     * Builds one flat map of the header values plus the six lists and serializes it with fastjson.
     * Unset string fields are null, and fastjson leaves null map entries out of its output by
     * default.
     */
    public String getReportData() {
        Map<String, Object> map = new HashMap<>();

        map.put("CompanyNo", getCompanyNo());
        map.put("UserNo", getUserNo());
        map.put("AddressNoo", getAddressNo());
        map.put("BeginDate", getBeginDate());
        map.put("EndDate", getEndDate());
        map.put("ReportNo", getReportNo());
        map.put("ReqId", getReqId());
        // The char and the int are stored as strings, so an errorCode of 0 appears as "0" and
        // reportState as a one-character string.
        map.put("ReportState", String.valueOf(getReportState()));
        map.put("ErrorCode", String.valueOf(getErrorCode()));
        map.put("ErrorText", getErrorText());
        // Each row list is serialized to a JSON string, its suffixed names are renamed by text
        // replacement, and the text is parsed back so the final toJSONString nests it as an array
        // rather than an escaped string. For example, a key serialized as matchPriceM comes out as
        // matchPrice. replaceAll treats each pattern as a regex, which works because none holds
        // regex metacharacters. The replacement runs over the whole JSON text, not over keys
        // alone.
        map.put("matchList", JSON.parseArray(JSON.toJSONString(getMatchList())
                .replaceAll("settleDateM", "settleDate")
                .replaceAll("matchNoM", "matchNo")
                .replaceAll("contractNoM", "contractNo")
                .replaceAll("directM", "direct")
                .replaceAll("hedgeM", "hedge")
                .replaceAll("offsetM", "offset")
                .replaceAll("matchPriceM", "matchPrice")
                .replaceAll("matchAmountM", "matchAmount")
                .replaceAll("matchQtyM", "matchQty")
                .replaceAll("coverProfitM", "coverProfit")
                .replaceAll("matchDateTimeM", "matchDateTime")
                .replaceAll("matchFeeM", "matchFee")
                .replaceAll("premiumM", "premium")
        ));

        // Position rows drop their trailing P the same way. floatProfitP and floatProfitTBTP do
        // not contain each other, so their order here does not matter.
        map.put("positionList", JSON.parseArray(JSON.toJSONString(getPositionList())
                .replaceAll("settleDateP", "settleDate")
                .replaceAll("positionNoP", "positionNo")
                .replaceAll("positionQtyP", "positionQty")
                .replaceAll("contractNoP", "contractNo")
                .replaceAll("directP", "direct")
                .replaceAll("hedgeP", "hedge")
                .replaceAll("openPriceP", "openPrice")
                .replaceAll("openDateP", "openDate")
                .replaceAll("floatProfitP", "floatProfit")
                .replaceAll("floatProfitTBTP", "floatProfitTBT")
                .replaceAll("depositP", "deposit")
                .replaceAll("keepDepositP", "keepDeposit")
                .replaceAll("marketValueP", "marketValue")
        ));

        // Cover rows drop the trailing C, except coverProfitC, which is renamed to coverProfitTBT
        // rather than coverProfit.
        map.put("coverList", JSON.parseArray(JSON.toJSONString(getCoverList())
                .replaceAll("settleDateC", "settleDate")
                .replaceAll("contractNoC", "contractNo")
                .replaceAll("openDirectC", "openDirect")
                .replaceAll("hedgeC", "hedge")
                .replaceAll("coverQtyC", "coverQty")
                .replaceAll("openPriceC", "openPrice")
                .replaceAll("coverPriceC", "coverPrice")
                .replaceAll("openDateC", "openDate")
                .replaceAll("coverDateC", "coverDate")
                .replaceAll("coverProfitC", "coverProfitTBT")
                .replaceAll("feeC", "fee")
        ));

        // Fund rows mostly drop the trailing F, but seven names, such as balanceBf and commission,
        // go through a three-step swap that keeps an existing unsuffixed key apart as nameZ. Trace
        // with balanceBf 1 and balanceBfF 2: step one gives TradeReplaceSTR 2, step two gives
        // balanceBfZ 1, and step three gives balanceBf 2. The F key must move first, because
        // balanceBf is a prefix of balanceBfF and would otherwise become balanceBfZF. Each swap
        // must finish before the next one reuses the placeholder; depositWithdrawal uses its own
        // placeholder.
        map.put("fundList", JSON.parseArray(JSON.toJSONString(getFundList())
                .replaceAll("settleDateF", "settleDate")
                .replaceAll("balanceBfF","TradeReplaceSTR")
                .replaceAll("balanceBf","balanceBfZ")
                .replaceAll("TradeReplaceSTR","balanceBf")
                .replaceAll("depositWithdrawalF","depositWithdrawaXl")
                .replaceAll("depositWithdrawal","depositWithdrawalZ")
                .replaceAll("depositWithdrawaXl","depositWithdrawal")
                .replaceAll("balanceCfF","TradeReplaceSTR")
                .replaceAll("balanceCf","balanceCfZ")
                .replaceAll("TradeReplaceSTR","balanceCf")
                .replaceAll("pledgeAmountF","pledgeAmount")
                .replaceAll("mTM_PLF","TradeReplaceSTR")
                .replaceAll("mTM_PL","mTM_PLZ")
                .replaceAll("TradeReplaceSTR","mTM_PL")
                .replaceAll("clientEquityF","clientEquity")
                .replaceAll("exercisePLF","exercisePL")
                .replaceAll("fXPledgeOccF","fXPledgeOcc")
                .replaceAll("commissionF","TradeReplaceSTR")
                .replaceAll("commission","commissionZ")
                .replaceAll("TradeReplaceSTR","commission")
                .replaceAll("marginOccupiedF","marginOccupied")
                .replaceAll("exerciseFeeF","exerciseFee")
                .replaceAll("deliveryMarginF","deliveryMargin")
                .replaceAll("deliveryFeeF","deliveryFee")
                .replaceAll("marketvalueLongF","marketvalueLong")
                .replaceAll("newFXPledgeF","newFXPledge")
                .replaceAll("marketValueShortF","marketValueShort")
                .replaceAll("fXRedemptionF","fXRedemption")
                .replaceAll("marketValueF","marketValue")
                .replaceAll("chginPledgeAmtF","chginPledgeAmt")
                .replaceAll("fundAvailF","TradeReplaceSTR")
                .replaceAll("fundAvail","fundAvailZ")
                .replaceAll("TradeReplaceSTR","fundAvail")
                .replaceAll("premiumReceivedF","TradeReplaceSTR")
                .replaceAll("premiumReceived","premiumReceivedZ")
                .replaceAll("TradeReplaceSTR","premiumReceived")
                .replaceAll("riskDegreeF","riskDegree")
                .replaceAll("premiumPaidF","premiumPaid")
                .replaceAll("marginCallF","marginCall")
                .replaceAll("chginFXPledgeF","chginFXPledge")
                .replaceAll("liquidationProfitF","liquidationProfit")
                .replaceAll("utilizationRateF","utilizationRate")
                .replaceAll("yieldRateF","yieldRate")
                .replaceAll("cumulativeYieldF","cumulativeYield")
                .replaceAll("principalYieldF","principalYield")
                .replaceAll("netValueF","netValue")
                .replaceAll("cumulativeNetValueF","cumulativeNetValue")
                .replaceAll("realizedPF","realizedP")
        ));

        // Trade statistics rows drop the trailing T from contractNo and from the buy and sell
        // profit and loss counters.
        map.put("tradeList", JSON.parseArray(JSON.toJSONString(getTradeList())
                .replaceAll("contractNoT", "contractNo")
                .replaceAll("buyProfitTimesT", "buyProfitTimes")
                .replaceAll("buyProfitQtyT", "buyProfitQty")
                .replaceAll("buyTotalProfitT", "buyTotalProfit")
                .replaceAll("buyMaxProfitT", "buyMaxProfit")
                .replaceAll("buyLossTimesT", "buyLossTimes")
                .replaceAll("buyLossQtyT", "buyLossQty")
                .replaceAll("buyTotalLossT", "buyTotalLoss")
                .replaceAll("buyMaxLossT", "buyMaxLoss")
                .replaceAll("sellProfitTimesT", "sellProfitTimes")
                .replaceAll("sellProfitQtyT", "sellProfitQty")
                .replaceAll("sellTotalProfitT", "sellTotalProfit")
                .replaceAll("sellMaxProfitT", "sellMaxProfit")
                .replaceAll("sellLossTimesT", "sellLossTimes")
                .replaceAll("sellLossQtyT", "sellLossQty")
                .replaceAll("sellTotalLossT", "sellTotalLoss")
                .replaceAll("sellMaxLossT", "sellMaxLoss")
        ));

        // Account rows are put in as the list itself with no renaming, so they go out under the
        // names fastjson derives for their properties.
        map.put("accountList", getAccountList());

        return JSON.toJSONString(map);
    }

    @Override
    public byte[] beanToByte() {
        return null;
    }

    @Override
    public void byteToBean(byte[] bytes) {

    }

}
