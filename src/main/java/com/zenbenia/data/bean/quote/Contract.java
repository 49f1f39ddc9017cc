/*
 * Models one contract keyed by a pipe-separated contract number, and derives from that string its
 * type flags, related contract numbers and a display code and name. Most methods split contractNo
 * on "|" and read fixed segments, where segment 1 holds a type letter, so they need contractNo set
 * with enough segments. Many of them also read commodity without a null check. For numbers
 * starting with "SPD|", getCode and getContractName build their text from the leg contracts, which
 * are looked up in EsDataApi using the commodity's target commodities, operators and price ratios.
 * Otherwise they fall back to EsDataApi lookups, and each caches its result in a field. Equality
 * and hashing use contractNo alone.
 */
package com.zenbenia.data.bean.quote;

import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.Exchange;

import java.util.ArrayList;
import java.util.List;

public class Contract implements Cloneable
{
    /**
     * The key every check parses; segment 1 is read as s/m/y for spreads, F, O, T, B, and Z in
     * derived main or nearby numbers.
     */
    private String  contractNo;     /** 合约代码 */
    /**
     * Null until getCode fills it or setCode assigns it; a non-null value is returned as is from
     * then on.
     */
    private String  code;           /** 合约编号 */
    /**
     * Null until getContractName fills it or setContractName assigns it; a non-null value is
     * returned as is from then on.
     */
    private String  contractName;   /** 合约名称 */
    /**
     * Source of target commodities, operators, price ratios, exchange, cover mode and price
     * denominator.
     */
    private Commodity commodity;

    /**
     * Only changed through setIsCloudArbitrageContract; when true, isMain returns false and
     * isPriceBelowZero returns true.
     */
    private boolean isCloudArbitrageContract = false;

    /**
     * Joins the leg contracts' names (isName true) or codes with the commodity's operator
     * characters, adding "*ratio" after a leg whose price ratio is not 1. It returns null when the
     * commodity has no first target, when any leg lookup fails, or when the type segment is not s,
     * m or y.
     */
    private String getArbitrageNameOrCode(boolean isName)
    {
        String targetContractCode1 = commodity.getTargetCommodity1Str();
        if (TextUtils.isEmpty(targetContractCode1))
        {
            return null;
        }

        String[] strs = contractNo.split("\\|");
        String targetCommodity1 = commodity.getTargetCommodity1Str();
        String targetCommodity2 = commodity.getTargetCommodity2Str();
        String targetCommodity3 = commodity.getTargetCommodity3Str();
        String targetCommodity4 = commodity.getTargetCommodity4Str();
        char   operator1        = commodity.getOperator1();
        char   operator2        = commodity.getOperator2();
        char   operator3        = commodity.getOperator3();
        // Numbers without the "SPD|" prefix always join their first two legs with '-', whatever
        // operator the commodity holds.
        if (!contractNo.startsWith("SPD|"))
        {
            operator1 = '-';
        }

        double propStr1         = commodity.getPriceProp1();
        double propStr2         = commodity.getPriceProp2();
        double propStr3         = commodity.getPriceProp3();
        double propStr4         = commodity.getPriceProp4();

        String            securityType    = strs[1];
        Contract          targetContract;
        StringBuilder     contractName    = new StringBuilder();
        // Type s takes both legs from the first target commodity, using months strs[3] and
        // strs[4], and adds no ratio suffixes.
        if (securityType.equalsIgnoreCase("s"))
        {
            Contract secondContract1 = EsDataApi.getContract(targetCommodity1 + "|" + strs[3]);
            Contract secondContract2 = EsDataApi.getContract(targetCommodity1 + "|" + strs[4]);

            if (secondContract1 != null && secondContract2 != null)
            {
                String firstLegName = isName ? secondContract1.getContractName() : secondContract1.getCode();
                String secondLegName = isName ? secondContract2.getContractName() : secondContract2.getCode();
                contractName.append(firstLegName).append(operator1).append(secondLegName);
                return contractName.toString();
            }
            else
            {
                return null;
            }
        }
        else if (securityType.equalsIgnoreCase("m") || securityType.equalsIgnoreCase("y"))
        {
            // The four-segment form has a single month, strs[3], which both legs share. When there
            // is no second target, the second lookup uses the bare first target commodity string.
            if (strs.length == 4)
            {
                targetContract = EsDataApi.getContract(targetCommodity1 + "|" + strs[3]);
                if (targetContract == null)
                {
                    return null;
                }

                contractName.append(isName ? targetContract.getContractName() : targetContract.getCode());

                // StringBuilder appends the double as is, so a ratio of 2 gives "name*2.0".
                if (propStr1 != 1)
                {
                    contractName.append("*").append(propStr1);
                }

                contractName.append(operator1);
                targetContract = EsDataApi.getContract(!TextUtils.isEmpty(targetCommodity2) ? targetCommodity2+"|"+strs[3] : targetCommodity1);
                if (targetContract == null)
                {
                    return null;
                }
                contractName.append(isName ? targetContract.getContractName() : targetContract.getCode());

                if (propStr2 != 1)
                {
                    contractName.append("*").append(propStr2);
                }

                return contractName.toString();
            }
            else
            {
                // The longer form gives each leg its own month, strs[3] to strs[6]. A leg is added
                // only when its target commodity is set and its segment exists, and operators 1 to
                // 3 go in front of legs 2 to 4.
                if (!TextUtils.isEmpty(targetCommodity1) && strs.length > 3)
                {
                    targetContract = EsDataApi.getContract(targetCommodity1 + "|" + strs[3]);

                    if (targetContract == null)
                    {
                        return null;
                    }

                    contractName.append(isName ? targetContract.getContractName() : targetContract.getCode());

                    if (propStr1 != 1)
                    {
                        contractName.append("*").append(propStr1);
                    }
                }

                if (!TextUtils.isEmpty(targetCommodity2) && strs.length > 4)
                {
                    contractName.append(operator1);
                    targetContract = EsDataApi.getContract(targetCommodity2 + "|" + strs[4]);

                    if (targetContract == null)
                    {
                        return null;
                    }

                    contractName.append(isName ? targetContract.getContractName() : targetContract.getCode());

                    if (propStr2 != 1)
                    {
                        contractName.append("*").append(propStr2);
                    }
                }

                if (!TextUtils.isEmpty(targetCommodity3) && strs.length > 5)
                {
                    contractName.append(operator2);
                    targetContract = EsDataApi.getContract(targetCommodity3 + "|" + strs[5]);

                    if (targetContract == null)
                    {
                        return null;
                    }

                    contractName.append(isName ? targetContract.getContractName() : targetContract.getCode());

                    if (propStr3 != 1)
                    {
                        contractName.append("*").append(propStr3);
                    }
                }

                if (!TextUtils.isEmpty(targetCommodity4) && strs.length > 6)
                {
                    contractName.append(operator3);
                    targetContract = EsDataApi.getContract(targetCommodity4 + "|" + strs[6]);

                    if (targetContract == null) { return null; }

                    contractName.append(isName ? targetContract.getContractName() : targetContract.getCode());

                    if (propStr4 != 1)
                    {
                        contractName.append("*").append(propStr4);
                    }
                }

                // If no leg qualified, this is an empty string, not null, so the callers keep it
                // instead of falling back.
                return contractName.toString();
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same Commodity and takes over
     * any cached code and name.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Compares contractNo only; a contract whose contractNo is null equals nothing, not even
     * itself.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof Contract)
        {
            if (contractNo != null)
            {
                return contractNo.equals(((Contract) obj).contractNo);
            }
        }
        return false;
    }

    /**
     * 获取套利合约的所有收腿合约。套利合约无收腿合约则返回空列表
     * @return 收腿合约列表
     */
    public List<String> getArbitrageContractList()
    {
        // Items are leg contract numbers of the form "targetCommodity|month"; every early return
        // gives this empty list.
        List<String> list = new ArrayList<>();
        if (!isArbitrageContract())
        {
            return list;
        }

        String[] strs = contractNo.split("\\|");
        if (strs.length < 4)
        {
            return list;
        }

        if (TextUtils.isEmpty(commodity.getTargetCommodity1Str()))
        {
            return list;
        }

        String targetCommodity1 = commodity.getTargetCommodity1Str();
        String targetCommodity2 = commodity.getTargetCommodity2Str();
        String targetCommodity3 = commodity.getTargetCommodity3Str();
        String targetCommodity4 = commodity.getTargetCommodity4Str();

        String securityType = strs[1];
        // Used only by the four-segment form, where it is strs[3].
        String contractStr = strs[strs.length - 1];

        if (securityType.toLowerCase().equals("s") || securityType.toLowerCase().equals("m") || securityType.toLowerCase().equals("y"))
        {
            // Example: with four segments ending in 2405, the result is [t1|2405, t2|2405], or
            // just [t1|2405] when there is no second target.
            if (strs.length == 4)
            {
                list.add(targetCommodity1 + "|" + contractStr);
                if (TextUtils.isEmpty(targetCommodity2))
                    return list;
                list.add(targetCommodity2 + "|" + contractStr);
            }
            else
            {
                list.add(targetCommodity1 + "|" + strs[3]);
                // Here the length is at least 5, so strs[4] exists; without a second target, the
                // second leg is the first target with the later month.
                list.add(!TextUtils.isEmpty(targetCommodity2) ? targetCommodity2 + "|" + strs[4] : targetCommodity1 + "|" + strs[4]);

                if (!TextUtils.isEmpty(targetCommodity3) && strs.length >= 6)
                {
                    list.add(targetCommodity3 + "|" + strs[5]);
                }

                if (!TextUtils.isEmpty(targetCommodity4) && strs.length >= 7)
                {
                    list.add(targetCommodity4 + "|" + strs[6]);
                }
            }
        }

        return list;
    }

    /**
     * If both routes yield null, null is stored and the work is done again on the next call.
     */
    public String getCode()
    {
        if (code != null)
        {
            return code;
        }

        if (contractNo.startsWith("SPD|"))
        {
            code = getArbitrageNameOrCode(false);
        }

        if (code == null)
        {
            code = EsDataApi.getContractCode(contractNo);
        }

        return code;
    }

    public Commodity getCommodity() {
        return commodity;
    }

    /**
     * The last fallback is contractNo itself, so the result is non-null whenever contractNo is
     * set.
     */
    public String getContractName()
    {
        if (contractName != null)
        {
            return contractName;
        }

        if (contractNo.startsWith("SPD|"))
        {
            contractName = getArbitrageNameOrCode(true);
        }

        if (contractName == null)
        {
            contractName = EsDataApi.getContractName(contractNo);
        }

        if (contractName == null)
        {
            contractName = contractNo;
        }

        return contractName;
    }

    public String getContractNo()
    {
        return contractNo;
    }

    /**
     * Returns null when EsDataApi reports no trade support. Otherwise it turns fractional price
     * text into a decimal string when the denominator is above 1 and the text starts with a digit
     * and has no '.'; any other text comes back unchanged. Example, denominator 32: "12+16/32"
     * becomes "12+16", then 12 + 16/32, giving "12.5".
     */
    public String getDoubleStrFromFractionStr(String str)
    {
        if (!EsDataApi.isContainTrade())
        {
            return null;
        }

        int priceDeno = commodity.getPriceDeno();
        if (priceDeno > 1 && str != null && str.length() > 0
                && Character.isDigit(str.charAt(0)) && !str.contains("."))
        {
            if (str.contains("/"))
            {
                String[] strings = str.split("/");
                str = strings[0];
            }

            double integerPart = 0;
            double fractionPart;
            if (str.contains("+"))
            {
                String[] temp = str.split("\\+");
                integerPart = Double.parseDouble(temp[0]);
                // Text such as "12+" splits into one part, so the fraction is taken as "0".
                str = temp.length > 1 ? temp[1] : "0";
            }
            // Double.parseDouble throws NumberFormatException on text that does not parse, and
            // nothing here catches it.
            fractionPart = Double.parseDouble(str);

            str = String.valueOf(integerPart + fractionPart / priceDeno);
        }

        return str;
    }

    /**
     * Returns null when the commodity or its exchange is missing.
     */
    public String getExchangeNo()
    {
        if (commodity != null)
        {
            Exchange exchange = commodity.getExchange();
            if (exchange != null)
            {
                return exchange.getExchangeNo();
            }
        }

        return null;
    }

    /**
     * Example: "EX|F|CMD|2405" becomes "EX|Z|CMD|MAIN". Fewer than three segments give "", and
     * hasMain then looks up that empty key.
     */
    public String getMainContractNo() {

        if (contractNo.contains("MAIN")) {
            return contractNo;
        }
        String[] strings = contractNo.split("\\|");
        if (strings.length < 3) {
            return "";
        }
        return strings[0] + "|Z|" + strings[2] + "|MAIN";
    }

    /**
     * Returns two leg numbers, built from the commodity numbers of the first and second targets
     * and the last two segments of the trade contract number (or of contractNo when EsDataApi has
     * none). Without a second target, both legs use the first. For a contract that is not a
     * spread, both entries stay null.
     */
    public String[] getSpreadContractNos()
    {
        String[] both = new String[2];
        if (isArbitrageContract())
        {
            Contract contract = EsDataApi.getTradeContract(contractNo);
            String securitiesNo = (contract != null) ? contract.getContractNo() : contractNo;
            String[] strings = securitiesNo.split("\\|");
            int len = strings.length;
            Commodity commodity1 = commodity.getTargetCommodity1();
            Commodity commodity2 = commodity.getTargetCommodity2();

            if (commodity2 == null)
            {
                both[0] = String.format("%s|%s", commodity1.getCommodityNo(), strings[len - 2]);
                both[1] = String.format("%s|%s", commodity1.getCommodityNo(), strings[len - 1]);
            }
            else
            {
                both[0] = String.format("%s|%s", commodity1.getCommodityNo(), strings[len - 2]);
                both[1] = String.format("%s|%s", commodity2.getCommodityNo(), strings[len - 1]);
            }
        }

        return both;
    }

    public boolean hasMain()
    {
        return EsDataApi.getContract(getMainContractNo()) != null;
    }

    @Override
    public int hashCode()
    {
        // Throws NullPointerException while contractNo is unset.
        return contractNo.hashCode();
    }

    public boolean isArbitrageContract()
    {
        if (commodity == null)
        {
            return false;
        }

        String[] strings = contractNo.split("\\|");

        // 's' and 'm' match in either case, 'y' only in lowercase, and a number with one segment
        // throws ArrayIndexOutOfBoundsException.
        return (strings[1].toLowerCase().equals("s") || strings[1].toLowerCase().equals("m")
                || strings[1].equals("y")) && (commodity.getTargetCommodity1() != null);
    }

    /**
     * Needs commodity to be set.
     */
    public boolean isCAUContract() {
        return commodity.getCommodityNo().startsWith("SHFE|O|CU");
    }

    public boolean isCFFEXPlate()
    {
        return contractNo.startsWith("CFFEX|");
    }

    /**
     * For a CFFEX number without NEARBY, finds the NEARBY contract of the same index commodity.
     * The result is true only when this contract's month is neither the nearby month nor the month
     * after it, and this contractNo ends in a quarter month.
     */
    public boolean isCFFEXSeasonContract()
    {
        String contractNo = this.contractNo;
        if (isCFFEXPlate()) {
            if (contractNo.contains("NEARBY")) {
                return false;
            } else {
                Contract contract = EsDataApi.getTradeContract(contractNo);
                String targetNo = contractNo;
                // contract whose month is compared with the nearby contract
                String monthNo = contractNo;
                if (contract != null) {
                    if (contract.isOptionContract()) {
                        // Options take their month from the underlying contract number given by
                        // optionToTarget.
                        targetNo = contract.optionToTarget();
                        monthNo = targetNo;
                    } else {
                        targetNo = contract.getContractNo();
                    }
                }
                if (targetNo.contains("|F|")) {
                    // The replacement is made on monthNo, so for a plain futures contract it uses
                    // this contract's own number, not the trade contract's.
                    targetNo = monthNo.replace("|F|", "|Z|");
                }
                // Drops the last segment and appends NEARBY, e.g. "CFFEX|Z|IF|2406" becomes
                // "CFFEX|Z|IF|NEARBY".
                String mainContractNo = targetNo.substring(0, targetNo.lastIndexOf("|") + 1) + "NEARBY";
                Contract mainContract = EsDataApi.getRealContract(mainContractNo);
                if (mainContract != null) {
                    String mainContractNO = mainContract.getContractNo();
                    try {
                        int mainMonth = Integer.parseInt(mainContractNO.substring(mainContractNO.length() - 2));
                        int contractMonth = Integer.parseInt(monthNo.substring(monthNo.length() - 2));
                        // Example: nearby month 5, contract month 9 gives true; contract month 6
                        // gives false. The modulo maps a nearby month of 12 to a next month of 1.
                        return mainMonth != contractMonth && mainMonth % 12 + 1 != contractMonth
                                && isSeasonContract();
                    } catch (NumberFormatException e) {
                        // A month that does not parse falls through to the false result below.
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;

    }

    /**
     * 判断是否为同类型最近交割月合约
     */
    public boolean isClosenToDelivery()
    {
        if (!contractNo.contains("NEARBY"))
        {
            // Needs at least three segments; equals(null) is false when no NEARBY contract
            // resolves.
            String[] strings = contractNo.split("\\|");
            String nearby = strings[0] + "|Z|" + strings[2] + "|NEARBY";
            Contract contract = EsDataApi.getRealContract(nearby);
            return equals(contract);
        }

        return true;
    }

    public boolean isCloudArbitrageContract()
    {
        return isCloudArbitrageContract;
    }

    public boolean isCoverTContract()
    {
        // Needs commodity to be set.
        return commodity.getCoverMode() == 'T';
    }

    public boolean isETFContract()
    {
        String[] arr = contractNo.split("\\|");
        return arr.length > 0
                && (contractNo.startsWith("SSE|O|") || contractNo.startsWith("SZSE|O|"))
                && (arr[arr.length - 1].contains("C"));
    }

    /**
     * 是否是外盘
     */
    public boolean isForeignContract()
    {
        if (commodity != null)
        {
            // Cover modes 'N' and 'U' count as foreign; with no commodity the answer is false.
            return commodity.getCoverMode() == 'N' || commodity.getCoverMode() == 'U';
        }
        return false;
    }

	public boolean isFutureOrOption() {
        String[] arr = contractNo.split("\\|");
        if (arr.length > 1) {
            // Only an exact one-letter F or O type segment matches.
            return  "F".equals(arr[1]) || "O".equals(arr[1]);
        }

        return false;
	}

    public boolean isGold()
    {
        return contractNo.startsWith("SGE");
    }

    public boolean isHKEXContract()
    {
        return contractNo.startsWith("HKEX");
    }

    public boolean isHongKongContract()
    {
        return contractNo.startsWith("HK");
    }

    public boolean isIndexContract()
    {
        return contractNo.contains("|Z|");
    }

    public boolean isIndexOrSumContract()
    {
        return contractNo.endsWith("INDEX") || contractNo.endsWith("SUMO");
    }

    public boolean isLMEMonth()
    {
        return contractNo.startsWith("LME") && !contractNo.endsWith("3M");
    }

    public boolean isMain()
    {
        // Cloud arbitrage contracts are never main, even if their number contains MAIN.
        if (isCloudArbitrageContract()) return false;

        if (contractNo.contains("MAIN"))
        {
            return true;
        }

        String[] strings = contractNo.split("\\|");
        // Builds the "|Z|...|MAIN" number the same way getMainContractNo does, then compares by
        // contractNo with the contract it resolves to.
        String nearby = strings[0] + "|Z|" + strings[2] + "|MAIN";
        Contract contract = EsDataApi.getRealContract(nearby);
        return this.equals(contract);
    }

    /**
     * 判断期权合约有没有对应的标的合约行情
     */
    public boolean isMarketPriceAvailable()
    {
        // CFFEX season contracts report no price, whatever their exchange says.
        if (isCFFEXSeasonContract())
        {
            return false;
        }

        Commodity targetCommodity;
        if (isArbitrageContract())
        {
            targetCommodity = commodity.getTargetCommodity1();
            if (commodity.getTargetCommodity2() != null)
            {
                // A spread with a second target returns true at once; a single-target spread falls
                // back to its first target's exchange.
                return true;//套利合约规则：多腿必有行情
            }
        }
        else
        {
            targetCommodity = getCommodity();
        }

        Exchange exchange = targetCommodity.getExchange();
        // Throws NullPointerException if the chosen commodity or its exchange is null.
        return exchange.isMarketPriceAvailable();
    }

    public boolean isNeedProtectPrice() {
        return contractNo.startsWith("SSE") || contractNo.startsWith("SZSE");
    }

    public boolean isOptionContract()
    {
        String[] arr = contractNo.split("\\|");
        if (arr.length > 2)
        {
            String s1 = arr[1];
            String s2 = arr[arr.length -1];
            // Needs more than two segments, type O, and a P or C in the last segment.
            return s1.equals("O") && (s2.contains("P") || s2.contains("C"));
        }

        return false;
    }

    public boolean isPriceBelowZero()
    {
        if (isArbitrageContract() || isCloudArbitrageContract())
        {
            // Spreads, cloud spreads and TAS contracts (type B) are the ones allowed negative
            // prices.
            return true;
        }

        return isTAS();
    }

    public boolean isSeasonContract()
    {
        int month;
        try {
            // Reads the last two characters as the month, e.g. "...2409" gives 9; a suffix that is
            // not a number yields false.
            month = Integer.parseInt(contractNo.substring(contractNo.length() - 2));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return month == 3 || month == 6 || month == 9 || month ==12;
    }

    public boolean isStock()
    {
        String[] arr = contractNo.split("\\|");
        if (arr.length > 1) {
            return  "T".equals(arr[1]);
        }

        return false;
    }

    public boolean isTAS()
    {
        // The empty check makes this safe to call before contractNo is set.
        if (TextUtils.isEmpty(contractNo)) return false;
        String[] arr = contractNo.split("\\|");
        return arr.length > 1 && arr[1].equals("B");
    }

    public boolean isZCEContract()
    {
        return contractNo.startsWith("ZCE");
    }

    /**
     * 期权合约转对应的标的合约
     */
    public String optionToTarget()
    {
        // The commodity's first target contract, when present, is used before any string parsing.
        if (commodity.getTargetContract1() != null)
        {
            return commodity.getTargetContract1().getContractNo();
        }

        String[] arr = contractNo.split("\\|");
        String endStr = arr[arr.length - 1];
        String targetCommodity = commodity.getTargetCommodity1Str();

        // Removes from the last segment the C or P together with everything after the last C or P
        // in the whole number, then adds the first target commodity in front. Example: last
        // segment "2405C3000" becomes "2405", giving "target|2405".
        return endStr.contains("C")
                ? targetCommodity + "|" + endStr.replace("C" + contractNo.split("C")[contractNo.split("C").length - 1], "")
                : targetCommodity + "|" + endStr.replace("P" + contractNo.split("P")[contractNo.split("P").length - 1], "");
    }

    public boolean ownTotalQty()
    {
        // Uses the same prefix test as isZCEContract.
        return contractNo.startsWith("ZCE");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommodity(Commodity commodity) {
        this.commodity = commodity;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setIsCloudArbitrageContract(boolean isCloudArbitrageContract) {
        this.isCloudArbitrageContract = isCloudArbitrageContract;
    }

    /**
     * 是否是支持自动对冲的期权合约
     */
    public boolean supportAutoHedge() {
        return contractNo.startsWith("SHFE|O|") || contractNo.startsWith("DCE|O|") || contractNo.startsWith("INE|O|") || contractNo.startsWith("GFEX|O|");
    }

    /**
     * 是否是支持撤销自动行权委托的期权合约
     */
    public boolean supportCancelAutoExercise() {
        return contractNo.startsWith("DCE|O|") || contractNo.startsWith("GFEX|O|");
    }

    /**
     * 是否是支持行权、自动对冲的期权合约
     */
    public boolean supportExerciseAutoHedge() {
        // Covers the prefixes of supportAutoHedge plus "CFFEX|O|", and so also includes those of
        // supportCancelAutoExercise.
        return contractNo.startsWith("DCE|O|") || contractNo.startsWith("CFFEX|O|")
                || contractNo.startsWith("SHFE|O|") || contractNo.startsWith("INE|O|")
                || contractNo.startsWith("GFEX|O|");
    }

    @Override
    public String toString() {
        // Collections and logs show just the key.
        return getContractNo();
    }
}
