/*
 * Decodes one analysis-report query record from a byte array into a flat bean whose fields cover
 * six record layouts. byteToBean first reads a common header through a single sequential ParseUtil
 * reader: company, user, address and report numbers, then a one-character type code. It then
 * switches on that code and reads only that layout's fields, in wire order. Fields belonging to
 * other layouts are not touched, so they keep whatever an earlier decode or setter left in them.
 * getDate picks the settlement date of the layout matching dataType, and the other methods are
 * plain accessors.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;

/**
 * Holds every field of every layout side by side. The suffix on a field name (M, P, C, F, T) ties
 * it to the case of the same letter in byteToBean, and the unsuffixed summary fields plus
 * coverProfitA belong to case 'A'. Only the group named by dataType carries decoded data for a
 * given instance, so readers should check getDataType before trusting any suffixed getter.
 */
public class TrdAnalysisReportQryData implements ApiStruct {

    /**
     * Constant length published with this struct type. byteToBean does not compare the incoming
     * array against it; it reads exactly as many fields as the chosen case lists.
     */
    public static final short STRUCT_LENGTH =
            347;

    //客戶號
    private String companyNo;

    //用戶號
    private String userNo;

    //地址號
    private String addressNo;

    //報表號
    private String reportNo;

    //數據類型 'F'結算記錄 'A'綜合 'M'成交記錄 'C'平倉記錄 'P'持倉記錄 'T'成交統計
    private char dataType;

    //结算日期
    private String settleDateM;

    //成交编号
    private String matchNoM;

    //合约号
    private String contractNoM;

    //买卖
    private char directM;

    //HEDGE 类别
    private char hedgeM;

    //开平
    private char offsetM;

    //成交价
    private double matchPriceM;

    //成交量
    private BigInteger matchQtyM;

    //成交额
    private double matchAmountM;

    //平仓盈亏
    private double coverProfitM;

    //成交日期时间
    private String matchDateTimeM;

    //成交手续费
    private double matchFeeM;

    //权利金
    private double premiumM;


    //结算日期
    private String settleDateP;

    //持仓号
    private String positionNoP;

    //合约号
    private String contractNoP;

    //买卖
    private char directP;

    //HEDGE 类别
    private char hedgeP;

    //开仓价
    private double openPriceP;

    //持仓量
    private BigInteger positionQtyP;

    //开仓日期
    private String openDateP;

    //浮动盈亏
    private double floatProfitP;

    //持仓盈亏(逐笔逐日)
    private double floatProfitTBTP;

    //持仓保证金
    private double depositP;

    //维持保证金
    private double keepDepositP;

    //持仓市值
    private double marketValueP;

    // 结算日期
    private String settleDateC;

    // 合约号
    private String contractNoC;

    // 开仓买卖
    private char openDirectC;

    // HEDGE 类别
    private char hedgeC;

    // 平仓量
    private BigInteger coverQtyC;

    // 开仓价
    private double openPriceC;

    // 平仓价
    private double coverPriceC;

    // 开仓日期
    private String openDateC;

    // 平仓日期
    private String coverDateC;

    // 平仓盈亏
    private double coverProfitC;

    // 平仓手续费
    private double feeC;

    //结算日期
    private String settleDateF;

    //昨日权益
    private double balanceBfF;

    //初始保证金
    private double initialMarginF;

    //当日存取
    private double depositWithdrawalF;

    //今日权益
    private double balanceCfF;

    //平仓盈亏
    private double realizedPF;

    //质押金额
    private double pledgeAmountF;

    //持仓盈亏
    private double MTM_PLF;

    //客户权益
    private double clientEquityF;

    //行权平仓盈亏
    private double exercisePLF;

    //质押折算总值
    private double FXPledgeOccF;

    //手续费
    private double commissionF;

    //保证金总额
    private double marginOccupiedF;

    //行权手续费
    private double exerciseFeeF;

    //交割保证金
    private double deliveryMarginF;

    //交割手续费
    private double deliveryFeeF;

    //多头市值
    private double marketvalueLongF;

    //新增质押资金
    private double newFXPledgeF;

    //空头市值
    private double marketValueShortF;

    //赎回质押金额
    private double FXRedemptionF;

    //市    值
    private double marketValueF;

    //质押金额发生额
    private double chginPledgeAmtF;

    //可用资金
    private double fundAvailF;

    //权 利 金
    private double premiumReceivedF;

    //风 险 度
    private double riskDegreeF;

    //权利金支出
    private double premiumPaidF;

    //追 加 保
    private double marginCallF;

    //质押折算总值发生额
    private double chginFXPledgeF;

    //逐笔逐日平仓盈亏
    private double liquidationProfitF;

    //资金使用率
    private double utilizationRateF;

    //当日收益
    private double yieldRateF;

    //累计收益
    private double cumulativeYieldF;

    //本金收益
    private double principalYieldF;

    //净值
    private double netValueF;

    //累计净值
    private double cumulativeNetValueF;

    //——成交统计——
    //合约号
    private String contractNoT;

    //买平盈利次数
    private long buyProfitTimesT;

    //买平盈利总数
    private long buyProfitQtyT;

    //买平盈利总额
    private double buyTotalProfitT;

    //买平最大盈利额
    private double buyMaxProfitT;

    //买平亏损次数
    private long buyLossTimesT;

    //买平亏损总数
    private long buyLossQtyT;

    //买平亏损总额
    private double buyTotalLossT;

    //买平最大亏损额
    private double buyMaxLossT;

    //卖平盈利次数
    private long sellProfitTimesT;

    //卖平盈利总数
    private long sellProfitQtyT;

    //卖平盈利总额
    private double sellTotalProfitT;

    //卖平最大盈利额
    private double sellMaxProfitT;

    //卖平亏损次数
    private long sellLossTimesT;

    //卖平亏损总数
    private long sellLossQtyT;

    //卖平亏损总额
    private double sellTotalLossT;

    //卖平最大亏损额
    private double sellMaxLossT;

    // —综合—
    // 开始日期
    private String beginDate;

    // 结束日期
    private String endDate;

    // 起始余额
    private double balanceBf;

    // 佣金
    private double commission;

    // 平仓手续费
    private double coverCommission;

    // 浮动盈亏
    private double MTM_PL;

    // 权利金
    private double premiumReceived;

    // 充值提现
    private double depositWithdrawal;

    // 结束余额
    private double balanceCf;

    // 持仓保证金
    private double positionMargin;

    // 挂单保证金
    private double orderMargin;

    // 可用资金
    private double fundAvail;

    // 累计盈亏
    private double profit;

    // 平仓盈亏（逐笔平仓）
    private double coverProfitA;

    // 交易次数
    private long tradeTimes;

    // 交易手数
    private long tradeQty;

    // 赢利次数
    private long profitTimes;

    // 持平次数
    private long equalTimes;

    // 交易赢利
    private double tradeProfit;

    // 胜率
    private double winningRate;

    // 收益率
    private double profitRate;

    // 最大回撤
    private double maxWithdraw;

    // 最大赢利
    private double maxProfit;

    // 最大亏损
    private double maxLoss;

    // 最大当日收益
    private double maxYieldRate;

    // 风险率
    private double maxRisk;

    // 市场感知
    private double marketPerception;

    // 稳定性
    private double stability;

    // 风控力
    private double riskControl;

    // 盈利力
    private double profitability;

    //保留字段
    private String reverse;



    /**
     * Fills the bean from one received record. The order of calls here is the wire layout, because
     * each ParseUtil read continues from where the previous one stopped. Inserting, dropping or
     * reordering a read, or changing a string width, shifts every later field. Only the header and
     * the branch chosen by dataType are written, so an instance reused for a record of another
     * type keeps old values in the other branches' fields.
     */
    @Override
    public void byteToBean(byte[] result) {
        // One reader is shared by every read below, which is what lets the get calls carry no
        // offsets and rely on position alone.
        ParseUtil parseUtil = ParseUtil.wrap(result);

        // The header is common to all record types and is read before the type code. The widths 11
        // and 21 are the fixed field widths on the wire and must match the sender exactly, since
        // everything after depends on them.
        setCompanyNo(parseUtil.getString(11)); // companyNo
        setUserNo(parseUtil.getString(21)); // userNo
        setAddressNo(parseUtil.getString(21)); // addressNo
        // The report number is the last header string; the type character follows it directly.
        setReportNo(parseUtil.getString(21)); // reportNo

        // The code is stored in the field before the switch because the switch reads the field
        // dataType, not a local. Any code other than A, M, C, P, F or T matches no case, so only
        // the header is filled, and getDate later returns an empty string.
        setDataType(parseUtil.getChar());

        // the remaining layout depends on the record type
        switch (dataType) {
            // Summary layout: two date strings of width 11, twelve doubles, four unsigned counts,
            // then twelve more doubles. For example, a record whose code is 'A' leaves settleDateF
            // and every other suffixed field unset. getDate returns an empty string for it because
            // 'A' has no branch there.
            case 'A':
                setBeginDate(parseUtil.getString(11));
                setEndDate(parseUtil.getString(11));
                setBalanceBf(parseUtil.getDouble());
                setCommission(parseUtil.getDouble());
                setCoverCommission(parseUtil.getDouble());
                setMTM_PL(parseUtil.getDouble());
                setPremiumReceived(parseUtil.getDouble());
                setDepositWithdrawal(parseUtil.getDouble());
                setBalanceCf(parseUtil.getDouble());
                setPositionMargin(parseUtil.getDouble());
                setOrderMargin(parseUtil.getDouble());
                setFundAvail(parseUtil.getDouble());
                setProfit(parseUtil.getDouble());
                setCoverProfitA(parseUtil.getDouble());
                // The counts go into long fields, which have room for unsigned values above
                // Integer.MAX_VALUE without turning negative.
                setTradeTimes(parseUtil.getUnsignedInt());
                setTradeQty(parseUtil.getUnsignedInt());
                setProfitTimes(parseUtil.getUnsignedInt());
                setEqualTimes(parseUtil.getUnsignedInt());
                // The second run of twelve doubles starts right after the four counts. A count
                // read of a different width would misalign every value below.
                setTradeProfit(parseUtil.getDouble());
                setWinningRate(parseUtil.getDouble());
                setProfitRate(parseUtil.getDouble());
                setMaxWithdraw(parseUtil.getDouble());
                setMaxProfit(parseUtil.getDouble());
                setMaxLoss(parseUtil.getDouble());
                setMaxYieldRate(parseUtil.getDouble());
                setMaxRisk(parseUtil.getDouble());
                setMarketPerception(parseUtil.getDouble());
                setStability(parseUtil.getDouble());
                setRiskControl(parseUtil.getDouble());
                setProfitability(parseUtil.getDouble());
                break;
            // Trade-record layout. On the wire the order is direction, offset, hedge, which
            // differs from the declaration order of the fields. The reads follow the wire, so keep
            // this order when editing.
            case 'M':
                setSettleDateM(parseUtil.getString(11));
                setMatchNoM(parseUtil.getString(21));
                setContractNoM(parseUtil.getString(31));
                setDirectM(parseUtil.getChar());
                setOffsetM(parseUtil.getChar());
                setHedgeM(parseUtil.getChar());
                setMatchPriceM(parseUtil.getDouble());
                // Here the unsigned quantity is wrapped in a BigInteger, unlike the long counts in
                // the 'A' and 'T' layouts. The field stays null for records of other types.
                setMatchQtyM(BigInteger.valueOf(parseUtil.getUnsignedInt()));
                setMatchAmountM(parseUtil.getDouble());
                setCoverProfitM(parseUtil.getDouble());
                // The date-time string is width 21, wider than the width-11 date strings used
                // elsewhere.
                setMatchDateTimeM(parseUtil.getString(21));
                setMatchFeeM(parseUtil.getDouble());
                setPremiumM(parseUtil.getDouble());
                break;
            // Cover-record layout. The quantity comes before the two prices, and the two dates
            // follow the prices.
            case 'C':
                setSettleDateC(parseUtil.getString(11));
                setContractNoC(parseUtil.getString(31));
                setOpenDirectC(parseUtil.getChar());
                setHedgeC(parseUtil.getChar());
                // The quantity is wrapped in a BigInteger as in the 'M' branch, so getCoverQtyC is
                // null unless a 'C' record was decoded or the setter was used.
                setCoverQtyC(BigInteger.valueOf(parseUtil.getUnsignedInt()));
                setOpenPriceC(parseUtil.getDouble());
                setCoverPriceC(parseUtil.getDouble());
                // The open and cover dates are read back to back with the same width. Swapping
                // these two calls would not misalign later reads, but it would silently exchange
                // the two values.
                setOpenDateC(parseUtil.getString(11));
                setCoverDateC(parseUtil.getString(11));
                setCoverProfitC(parseUtil.getDouble());
                setFeeC(parseUtil.getDouble());
                break;
            // Position-record layout. The position number uses width 51, the widest string read in
            // any branch.
            case 'P':
                setSettleDateP(parseUtil.getString(11));  //结算日期
                setPositionNoP(parseUtil.getString(51));  //持仓号
                setContractNoP(parseUtil.getString(31));  //合约号
                setDirectP(parseUtil.getChar());     //买卖
                setHedgeP(parseUtil.getChar());      //HEDGE 类别
                setOpenPriceP(parseUtil.getDouble());    //开仓价
                // The quantity is wrapped in a BigInteger like the other per-record quantities.
                setPositionQtyP(BigInteger.valueOf(parseUtil.getUnsignedInt()));    //持仓量
                setOpenDateP(parseUtil.getString(11));    //开仓日期
                setFloatProfitP(parseUtil.getDouble());   //浮动盈亏
                // floatProfitTBTP directly follows floatProfitP, and both are doubles. A swapped
                // order would keep later reads aligned but mix up the two profits.
                setFloatProfitTBTP(parseUtil.getDouble()); //持仓盈亏(逐笔逐日)
                setDepositP(parseUtil.getDouble());       //持仓保证金
                setKeepDepositP(parseUtil.getDouble());  //维持保证金
                setMarketValueP(parseUtil.getDouble());   //持仓市值
                break;
            // Settlement layout: one date of width 11 followed by thirty-four doubles and nothing
            // else.
            case 'F':
                setSettleDateF(parseUtil.getString(11)); //结算日期
                setBalanceBfF(parseUtil.getDouble());
                setInitialMarginF(parseUtil.getDouble());
                setDepositWithdrawalF(parseUtil.getDouble());
                setBalanceCfF(parseUtil.getDouble());
                setRealizedPF(parseUtil.getDouble()); //平仓盈亏
                setPledgeAmountF(parseUtil.getDouble()); //质押金额
                setMTM_PLF(parseUtil.getDouble());  //持仓盈亏
                setClientEquityF(parseUtil.getDouble()); //客户权益
                setExercisePLF(parseUtil.getDouble());
                setFXPledgeOccF(parseUtil.getDouble());
                setCommissionF(parseUtil.getDouble());
                setMarginOccupiedF(parseUtil.getDouble());
                setExerciseFeeF(parseUtil.getDouble());
                setDeliveryMarginF(parseUtil.getDouble());
                setDeliveryFeeF(parseUtil.getDouble());
                setMarketvalueLongF(parseUtil.getDouble());
                setNewFXPledgeF(parseUtil.getDouble());
                setMarketValueShortF(parseUtil.getDouble());
                setFXRedemptionF(parseUtil.getDouble());
                setMarketValueF(parseUtil.getDouble());
                setChginPledgeAmtF(parseUtil.getDouble());
                setFundAvailF(parseUtil.getDouble());
                setPremiumReceivedF(parseUtil.getDouble());
                setRiskDegreeF(parseUtil.getDouble());
                setPremiumPaidF(parseUtil.getDouble());
                setMarginCallF(parseUtil.getDouble());
                setChginFXPledgeF(parseUtil.getDouble());
                setLiquidationProfitF(parseUtil.getDouble());
                setUtilizationRateF(parseUtil.getDouble());
                setYieldRateF(parseUtil.getDouble());
                setCumulativeYieldF(parseUtil.getDouble());
                setPrincipalYieldF(parseUtil.getDouble());
                setNetValueF(parseUtil.getDouble());
                // This is the last read of the branch. Any bytes after it in the array are not
                // consumed.
                setCumulativeNetValueF(parseUtil.getDouble());
                break;
            // Trade-statistics layout: a contract string of width 31, then four groups in the
            // order buy-side wins, buy-side losses, sell-side wins, sell-side losses. Each group
            // is two unsigned counts followed by two doubles.
            case 'T':
                setContractNoT(parseUtil.getString(31));
                setBuyProfitTimesT(parseUtil.getUnsignedInt());
                setBuyProfitQtyT(parseUtil.getUnsignedInt());
                setBuyTotalProfitT(parseUtil.getDouble());
                setBuyMaxProfitT(parseUtil.getDouble());
                setBuyLossTimesT(parseUtil.getUnsignedInt());
                setBuyLossQtyT(parseUtil.getUnsignedInt());
                setBuyTotalLossT(parseUtil.getDouble());
                setBuyMaxLossT(parseUtil.getDouble());
                setSellProfitTimesT(parseUtil.getUnsignedInt());
                setSellProfitQtyT(parseUtil.getUnsignedInt());
                setSellTotalProfitT(parseUtil.getDouble());
                setSellMaxProfitT(parseUtil.getDouble());
                setSellLossTimesT(parseUtil.getUnsignedInt());
                setSellLossQtyT(parseUtil.getUnsignedInt());
                setSellTotalLossT(parseUtil.getDouble());
                setSellMaxLossT(parseUtil.getDouble());
            // After the last 'T' read, control runs on into default, which only leaves the switch,
            // so the result is the same as a break.
            default:
                break;
        }

    }

    /**
     * Returns the settlement date of the layout named by dataType, so mixed records can be grouped
     * or sorted by date without knowing their type. 'A', 'T' and unknown codes have no branch and
     * get the initial empty string. For a matching type the field is returned as decoded or set,
     * which is null if that field was never filled.
     */
    public String getDate() {
        String strDate = "";
        // Only dataType chooses the branch. Setting settleDateM on an instance whose type is 'F',
        // for example, does not change what this returns.
        switch (dataType) {
            case 'F':
                strDate = settleDateF;
                break;
            case 'M':
                strDate = settleDateM;
                break;
            case 'P':
                strDate = settleDateP;
                break;
            case 'C':
                strDate = settleDateC;
                break;
        }

        return strDate;
    }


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

    public String getReportNo() {
        return reportNo;
    }

    public void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    /**
     * The type code selects which field group holds the decoded data; byteToBean and getDate both
     * branch on it.
     */
    public char getDataType() {
        return dataType;
    }

    /**
     * Changing the code after decoding neither moves nor clears any field values. It only points
     * getDate at another group's date, which may be null.
     */
    public void setDataType(char dataType) {
        this.dataType = dataType;
    }

    public String getSettleDateM() {
        return settleDateM;
    }

    public void setSettleDateM(String settleDateM) {
        this.settleDateM = settleDateM;
    }

    public String getMatchNoM() {
        return matchNoM;
    }

    public void setMatchNoM(String matchNoM) {
        this.matchNoM = matchNoM;
    }

    public String getContractNoM() {
        return contractNoM;
    }

    public void setContractNoM(String contractNoM) {
        this.contractNoM = contractNoM;
    }

    public char getDirectM() {
        return directM;
    }

    public void setDirectM(char directM) {
        this.directM = directM;
    }

    public char getHedgeM() {
        return hedgeM;
    }

    public void setHedgeM(char hedgeM) {
        this.hedgeM = hedgeM;
    }

    public char getOffsetM() {
        return offsetM;
    }

    public void setOffsetM(char offsetM) {
        this.offsetM = offsetM;
    }

    public double getMatchPriceM() {
        return matchPriceM;
    }

    public void setMatchPriceM(double matchPriceM) {
        this.matchPriceM = matchPriceM;
    }

    /**
     * Null unless an 'M' record was decoded or the setter was called, unlike the primitive fields,
     * which default to zero.
     */
    public BigInteger getMatchQtyM() {
        return matchQtyM;
    }

    public void setMatchQtyM(BigInteger matchQtyM) {
        this.matchQtyM = matchQtyM;
    }

    public double getMatchAmountM() {
        return matchAmountM;
    }

    public void setMatchAmountM(double matchAmountM) {
        this.matchAmountM = matchAmountM;
    }

    public double getCoverProfitM() {
        return coverProfitM;
    }

    public void setCoverProfitM(double coverProfitM) {
        this.coverProfitM = coverProfitM;
    }

    public String getMatchDateTimeM() {
        return matchDateTimeM;
    }

    public void setMatchDateTimeM(String matchDateTimeM) {
        this.matchDateTimeM = matchDateTimeM;
    }

    public double getMatchFeeM() {
        return matchFeeM;
    }

    public void setMatchFeeM(double matchFeeM) {
        this.matchFeeM = matchFeeM;
    }

    public double getPremiumM() {
        return premiumM;
    }

    public void setPremiumM(double premiumM) {
        this.premiumM = premiumM;
    }

    public String getSettleDateP() {
        return settleDateP;
    }

    public void setSettleDateP(String settleDateP) {
        this.settleDateP = settleDateP;
    }

    public String getPositionNoP() {
        return positionNoP;
    }

    public void setPositionNoP(String positionNoP) {
        this.positionNoP = positionNoP;
    }

    public String getContractNoP() {
        return contractNoP;
    }

    public void setContractNoP(String contractNoP) {
        this.contractNoP = contractNoP;
    }

    public char getDirectP() {
        return directP;
    }

    public void setDirectP(char directP) {
        this.directP = directP;
    }

    public char getHedgeP() {
        return hedgeP;
    }

    public void setHedgeP(char hedgeP) {
        this.hedgeP = hedgeP;
    }

    public double getOpenPriceP() {
        return openPriceP;
    }

    public void setOpenPriceP(double openPriceP) {
        this.openPriceP = openPriceP;
    }

    /**
     * Null unless a 'P' record was decoded or the setter was called.
     */
    public BigInteger getPositionQtyP() {
        return positionQtyP;
    }

    public void setPositionQtyP(BigInteger positionQtyP) {
        this.positionQtyP = positionQtyP;
    }

    public String getOpenDateP() {
        return openDateP;
    }

    public void setOpenDateP(String openDateP) {
        this.openDateP = openDateP;
    }

    public double getFloatProfitP() {
        return floatProfitP;
    }

    public void setFloatProfitP(double floatProfitP) {
        this.floatProfitP = floatProfitP;
    }

    public double getFloatProfitTBTP() {
        return floatProfitTBTP;
    }

    public void setFloatProfitTBTP(double floatProfitTBTP) {
        this.floatProfitTBTP = floatProfitTBTP;
    }

    public double getDepositP() {
        return depositP;
    }

    public void setDepositP(double depositP) {
        this.depositP = depositP;
    }

    public double getKeepDepositP() {
        return keepDepositP;
    }

    public void setKeepDepositP(double keepDepositP) {
        this.keepDepositP = keepDepositP;
    }

    public double getMarketValueP() {
        return marketValueP;
    }

    public void setMarketValueP(double marketValueP) {
        this.marketValueP = marketValueP;
    }

    public String getSettleDateC() {
        return settleDateC;
    }

    public void setSettleDateC(String settleDateC) {
        this.settleDateC = settleDateC;
    }

    public String getContractNoC() {
        return contractNoC;
    }

    public void setContractNoC(String contractNoC) {
        this.contractNoC = contractNoC;
    }

    public char getOpenDirectC() {
        return openDirectC;
    }

    public void setOpenDirectC(char openDirectC) {
        this.openDirectC = openDirectC;
    }

    public char getHedgeC() {
        return hedgeC;
    }

    public void setHedgeC(char hedgeC) {
        this.hedgeC = hedgeC;
    }

    /**
     * Null unless a 'C' record was decoded or the setter was called.
     */
    public BigInteger getCoverQtyC() {
        return coverQtyC;
    }

    public void setCoverQtyC(BigInteger coverQtyC) {
        this.coverQtyC = coverQtyC;
    }

    public double getOpenPriceC() {
        return openPriceC;
    }

    public void setOpenPriceC(double openPriceC) {
        this.openPriceC = openPriceC;
    }

    /**
     * The cover price is read right after the open price in the 'C' branch. Where the accessors
     * sit in this class has no effect on decoding, which follows byteToBean alone.
     */
    public double getCoverPriceC() {
        return coverPriceC;
    }

    public String getOpenDateC() {
        return openDateC;
    }

    public void setOpenDateC(String openDateC) {
        this.openDateC = openDateC;
    }

    public void setCoverPriceC(double coverPriceC) {
        this.coverPriceC = coverPriceC;
    }

    public String getCoverDateC() {
        return coverDateC;
    }

    public void setCoverDateC(String coverDateC) {
        this.coverDateC = coverDateC;
    }

    public double getCoverProfitC() {
        return coverProfitC;
    }

    public void setCoverProfitC(double coverProfitC) {
        this.coverProfitC = coverProfitC;
    }

    public double getFeeC() {
        return feeC;
    }

    public void setFeeC(double feeC) {
        this.feeC = feeC;
    }

    public String getSettleDateF() {
        return settleDateF;
    }

    public void setSettleDateF(String settleDateF) {
        this.settleDateF = settleDateF;
    }

    /**
     * balanceBfF belongs to the 'F' group and balanceBf to the 'A' group. They are filled by
     * different record types and never by the same decode.
     */
    public double getBalanceBfF() {
        return balanceBfF;
    }

    public void setBalanceBfF(double balanceBfF) {
        this.balanceBfF = balanceBfF;
    }

    public double getInitialMarginF() {
        return initialMarginF;
    }

    public void setInitialMarginF(double initialMarginF) {
        this.initialMarginF = initialMarginF;
    }

    public double getDepositWithdrawalF() {
        return depositWithdrawalF;
    }

    public void setDepositWithdrawalF(double depositWithdrawalF) {
        this.depositWithdrawalF = depositWithdrawalF;
    }

    public double getBalanceCfF() {
        return balanceCfF;
    }

    public void setBalanceCfF(double balanceCfF) {
        this.balanceCfF = balanceCfF;
    }

    public double getRealizedPF() {
        return realizedPF;
    }

    public void setRealizedPF(double realizedPF) {
        this.realizedPF = realizedPF;
    }

    public double getPledgeAmountF() {
        return pledgeAmountF;
    }

    public void setPledgeAmountF(double pledgeAmountF) {
        this.pledgeAmountF = pledgeAmountF;
    }

    public double getMTM_PLF() {
        return MTM_PLF;
    }

    public void setMTM_PLF(double MTM_PLF) {
        this.MTM_PLF = MTM_PLF;
    }

    public double getClientEquityF() {
        return clientEquityF;
    }

    public void setClientEquityF(double clientEquityF) {
        this.clientEquityF = clientEquityF;
    }

    public double getExercisePLF() {
        return exercisePLF;
    }

    public void setExercisePLF(double exercisePLF) {
        this.exercisePLF = exercisePLF;
    }

    public double getFXPledgeOccF() {
        return FXPledgeOccF;
    }

    public void setFXPledgeOccF(double FXPledgeOccF) {
        this.FXPledgeOccF = FXPledgeOccF;
    }

    public double getCommissionF() {
        return commissionF;
    }

    public void setCommissionF(double commissionF) {
        this.commissionF = commissionF;
    }

    public double getMarginOccupiedF() {
        return marginOccupiedF;
    }

    public void setMarginOccupiedF(double marginOccupiedF) {
        this.marginOccupiedF = marginOccupiedF;
    }

    public double getExerciseFeeF() {
        return exerciseFeeF;
    }

    public void setExerciseFeeF(double exerciseFeeF) {
        this.exerciseFeeF = exerciseFeeF;
    }

    public double getDeliveryMarginF() {
        return deliveryMarginF;
    }

    public void setDeliveryMarginF(double deliveryMarginF) {
        this.deliveryMarginF = deliveryMarginF;
    }

    public double getDeliveryFeeF() {
        return deliveryFeeF;
    }

    public void setDeliveryFeeF(double deliveryFeeF) {
        this.deliveryFeeF = deliveryFeeF;
    }

    public double getMarketvalueLongF() {
        return marketvalueLongF;
    }

    public void setMarketvalueLongF(double marketvalueLongF) {
        this.marketvalueLongF = marketvalueLongF;
    }

    public double getNewFXPledgeF() {
        return newFXPledgeF;
    }

    public void setNewFXPledgeF(double newFXPledgeF) {
        this.newFXPledgeF = newFXPledgeF;
    }

    public double getMarketValueShortF() {
        return marketValueShortF;
    }

    public void setMarketValueShortF(double marketValueShortF) {
        this.marketValueShortF = marketValueShortF;
    }

    public double getFXRedemptionF() {
        return FXRedemptionF;
    }

    public void setFXRedemptionF(double FXRedemptionF) {
        this.FXRedemptionF = FXRedemptionF;
    }

    public double getMarketValueF() {
        return marketValueF;
    }

    public void setMarketValueF(double marketValueF) {
        this.marketValueF = marketValueF;
    }

    public double getChginPledgeAmtF() {
        return chginPledgeAmtF;
    }

    public void setChginPledgeAmtF(double chginPledgeAmtF) {
        this.chginPledgeAmtF = chginPledgeAmtF;
    }

    /**
     * fundAvailF is the 'F' group's available funds. The 'A' group has its own fundAvail, and each
     * is filled only by its own record type.
     */
    public double getFundAvailF() {
        return fundAvailF;
    }

    public void setFundAvailF(double fundAvailF) {
        this.fundAvailF = fundAvailF;
    }

    public double getPremiumReceivedF() {
        return premiumReceivedF;
    }

    public void setPremiumReceivedF(double premiumReceivedF) {
        this.premiumReceivedF = premiumReceivedF;
    }

    public double getRiskDegreeF() {
        return riskDegreeF;
    }

    public void setRiskDegreeF(double riskDegreeF) {
        this.riskDegreeF = riskDegreeF;
    }

    public double getPremiumPaidF() {
        return premiumPaidF;
    }

    public void setPremiumPaidF(double premiumPaidF) {
        this.premiumPaidF = premiumPaidF;
    }

    public double getMarginCallF() {
        return marginCallF;
    }

    public void setMarginCallF(double marginCallF) {
        this.marginCallF = marginCallF;
    }

    public double getChginFXPledgeF() {
        return chginFXPledgeF;
    }

    public void setChginFXPledgeF(double chginFXPledgeF) {
        this.chginFXPledgeF = chginFXPledgeF;
    }

    public double getLiquidationProfitF() {
        return liquidationProfitF;
    }

    public void setLiquidationProfitF(double liquidationProfitF) {
        this.liquidationProfitF = liquidationProfitF;
    }

    public double getUtilizationRateF() {
        return utilizationRateF;
    }

    public void setUtilizationRateF(double utilizationRateF) {
        this.utilizationRateF = utilizationRateF;
    }

    public double getYieldRateF() {
        return yieldRateF;
    }

    public void setYieldRateF(double yieldRateF) {
        this.yieldRateF = yieldRateF;
    }

    public double getCumulativeYieldF() {
        return cumulativeYieldF;
    }

    public void setCumulativeYieldF(double cumulativeYieldF) {
        this.cumulativeYieldF = cumulativeYieldF;
    }

    public double getPrincipalYieldF() {
        return principalYieldF;
    }

    public void setPrincipalYieldF(double principalYieldF) {
        this.principalYieldF = principalYieldF;
    }

    public double getNetValueF() {
        return netValueF;
    }

    public void setNetValueF(double netValueF) {
        this.netValueF = netValueF;
    }

    public double getCumulativeNetValueF() {
        return cumulativeNetValueF;
    }

    public void setCumulativeNetValueF(double cumulativeNetValueF) {
        this.cumulativeNetValueF = cumulativeNetValueF;
    }

    /**
     * contractNoM, contractNoC, contractNoP and contractNoT all use width 31 on the wire but are
     * stored separately, one per group.
     */
    public String getContractNoT() {
        return contractNoT;
    }

    public void setContractNoT(String contractNoT) {
        this.contractNoT = contractNoT;
    }

    /**
     * The 'T' counts are kept as long to hold the unsigned values read for them.
     */
    public long getBuyProfitTimesT() {
        return buyProfitTimesT;
    }

    public void setBuyProfitTimesT(long buyProfitTimesT) {
        this.buyProfitTimesT = buyProfitTimesT;
    }

    public long getBuyProfitQtyT() {
        return buyProfitQtyT;
    }

    public void setBuyProfitQtyT(long buyProfitQtyT) {
        this.buyProfitQtyT = buyProfitQtyT;
    }

    public double getBuyTotalProfitT() {
        return buyTotalProfitT;
    }

    public void setBuyTotalProfitT(double buyTotalProfitT) {
        this.buyTotalProfitT = buyTotalProfitT;
    }

    public double getBuyMaxProfitT() {
        return buyMaxProfitT;
    }

    public void setBuyMaxProfitT(double buyMaxProfitT) {
        this.buyMaxProfitT = buyMaxProfitT;
    }

    public long getBuyLossTimesT() {
        return buyLossTimesT;
    }

    public void setBuyLossTimesT(long buyLossTimesT) {
        this.buyLossTimesT = buyLossTimesT;
    }

    public long getBuyLossQtyT() {
        return buyLossQtyT;
    }

    public void setBuyLossQtyT(long buyLossQtyT) {
        this.buyLossQtyT = buyLossQtyT;
    }

    public double getBuyTotalLossT() {
        return buyTotalLossT;
    }

    public void setBuyTotalLossT(double buyTotalLossT) {
        this.buyTotalLossT = buyTotalLossT;
    }

    public double getBuyMaxLossT() {
        return buyMaxLossT;
    }

    public void setBuyMaxLossT(double buyMaxLossT) {
        this.buyMaxLossT = buyMaxLossT;
    }

    public long getSellProfitTimesT() {
        return sellProfitTimesT;
    }

    public void setSellProfitTimesT(long sellProfitTimesT) {
        this.sellProfitTimesT = sellProfitTimesT;
    }

    public long getSellProfitQtyT() {
        return sellProfitQtyT;
    }

    public void setSellProfitQtyT(long sellProfitQtyT) {
        this.sellProfitQtyT = sellProfitQtyT;
    }

    public double getSellTotalProfitT() {
        return sellTotalProfitT;
    }

    public void setSellTotalProfitT(double sellTotalProfitT) {
        this.sellTotalProfitT = sellTotalProfitT;
    }

    public double getSellMaxProfitT() {
        return sellMaxProfitT;
    }

    public void setSellMaxProfitT(double sellMaxProfitT) {
        this.sellMaxProfitT = sellMaxProfitT;
    }

    public long getSellLossTimesT() {
        return sellLossTimesT;
    }

    public void setSellLossTimesT(long sellLossTimesT) {
        this.sellLossTimesT = sellLossTimesT;
    }

    public long getSellLossQtyT() {
        return sellLossQtyT;
    }

    public void setSellLossQtyT(long sellLossQtyT) {
        this.sellLossQtyT = sellLossQtyT;
    }

    public double getSellTotalLossT() {
        return sellTotalLossT;
    }

    public void setSellTotalLossT(double sellTotalLossT) {
        this.sellTotalLossT = sellTotalLossT;
    }

    public double getSellMaxLossT() {
        return sellMaxLossT;
    }

    public void setSellMaxLossT(double sellMaxLossT) {
        this.sellMaxLossT = sellMaxLossT;
    }


    /**
     * beginDate and endDate are the only dates in the 'A' layout, and getDate does not return
     * either of them.
     */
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

    public double getBalanceBf() {
        return balanceBf;
    }

    public void setBalanceBf(double balanceBf) {
        this.balanceBf = balanceBf;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public double getCoverCommission() {
        return coverCommission;
    }

    public void setCoverCommission(double coverCommission) {
        this.coverCommission = coverCommission;
    }

    public double getMTM_PL() {
        return MTM_PL;
    }

    public void setMTM_PL(double MTM_PL) {
        this.MTM_PL = MTM_PL;
    }

    public double getPremiumReceived() {
        return premiumReceived;
    }

    public void setPremiumReceived(double premiumReceived) {
        this.premiumReceived = premiumReceived;
    }

    public double getDepositWithdrawal() {
        return depositWithdrawal;
    }

    public void setDepositWithdrawal(double depositWithdrawal) {
        this.depositWithdrawal = depositWithdrawal;
    }

    public double getBalanceCf() {
        return balanceCf;
    }

    public void setBalanceCf(double balanceCf) {
        this.balanceCf = balanceCf;
    }

    public double getPositionMargin() {
        return positionMargin;
    }

    public void setPositionMargin(double positionMargin) {
        this.positionMargin = positionMargin;
    }

    public double getOrderMargin() {
        return orderMargin;
    }

    public void setOrderMargin(double orderMargin) {
        this.orderMargin = orderMargin;
    }

    public double getFundAvail() {
        return fundAvail;
    }

    public void setFundAvail(double fundAvail) {
        this.fundAvail = fundAvail;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    /**
     * coverProfitA is the only suffixed field in the 'A' group. coverProfitM and coverProfitC hold
     * the same-named values for the 'M' and 'C' layouts.
     */
    public double getCoverProfitA() {
        return coverProfitA;
    }

    public void setCoverProfitA(double coverProfitA) {
        this.coverProfitA = coverProfitA;
    }

    /**
     * tradeTimes, tradeQty, profitTimes and equalTimes are the four counts read in the middle of
     * the 'A' layout.
     */
    public long getTradeTimes() {
        return tradeTimes;
    }

    public void setTradeTimes(long tradeTimes) {
        this.tradeTimes = tradeTimes;
    }

    public long getTradeQty() {
        return tradeQty;
    }

    public void setTradeQty(long tradeQty) {
        this.tradeQty = tradeQty;
    }

    public long getProfitTimes() {
        return profitTimes;
    }

    public void setProfitTimes(long profitTimes) {
        this.profitTimes = profitTimes;
    }

    public long getEqualTimes() {
        return equalTimes;
    }

    public void setEqualTimes(long equalTimes) {
        this.equalTimes = equalTimes;
    }

    public double getTradeProfit() {
        return tradeProfit;
    }

    public void setTradeProfit(double tradeProfit) {
        this.tradeProfit = tradeProfit;
    }

    /**
     * Stored exactly as received. No ratio is computed here from profitTimes and tradeTimes.
     */
    public double getWinningRate() {
        return winningRate;
    }

    public void setWinningRate(double winningRate) {
        this.winningRate = winningRate;
    }

    public double getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(double profitRate) {
        this.profitRate = profitRate;
    }

    public double getMaxWithdraw() {
        return maxWithdraw;
    }

    public void setMaxWithdraw(double maxWithdraw) {
        this.maxWithdraw = maxWithdraw;
    }

    public double getMaxProfit() {
        return maxProfit;
    }

    public void setMaxProfit(double maxProfit) {
        this.maxProfit = maxProfit;
    }

    public double getMaxLoss() {
        return maxLoss;
    }

    public void setMaxLoss(double maxLoss) {
        this.maxLoss = maxLoss;
    }

    public double getMaxYieldRate() {
        return maxYieldRate;
    }

    public void setMaxYieldRate(double maxYieldRate) {
        this.maxYieldRate = maxYieldRate;
    }

    public double getMaxRisk() {
        return maxRisk;
    }

    public void setMaxRisk(double maxRisk) {
        this.maxRisk = maxRisk;
    }

    public double getMarketPerception() {
        return marketPerception;
    }

    public void setMarketPerception(double marketPerception) {
        this.marketPerception = marketPerception;
    }

    public double getStability() {
        return stability;
    }

    public void setStability(double stability) {
        this.stability = stability;
    }

    public double getRiskControl() {
        return riskControl;
    }

    public void setRiskControl(double riskControl) {
        this.riskControl = riskControl;
    }

    public double getProfitability() {
        return profitability;
    }

    public void setProfitability(double profitability) {
        this.profitability = profitability;
    }

    /**
     * byteToBean does not read reverse, so it stays null unless setReverse is called.
     */
    public String getReverse() {
        return reverse;
    }

    public void setReverse(String reverse) {
        this.reverse = reverse;
    }

    /**
     * The encoding direction returns null rather than a byte array, so this struct is only ever
     * filled from received bytes through byteToBean.
     */
    @Override
    public byte[] beanToByte() {
        return null;
    }
}
