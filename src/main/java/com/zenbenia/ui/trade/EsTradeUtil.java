/*
 * Static helpers that the trading screens use to turn account data and user settings into values
 * for orders and display. The position helpers read the current login account from
 * EsLoginAccountData and query EsDataApi with its company, user and address numbers. They fall
 * back to zero or "--" when the contract, account or record is missing. Other helpers use
 * EsSettingApi values to pick hedge flags, warnings, stop-order status and whether fills are
 * merged. The rest map exchange contract ids to typed ids and translate price-type codes between
 * the quote feed, orders and the UI.
 */
package com.zenbenia.ui.trade;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.AvailableQty;
import com.zenbenia.data.bean.trade.InsertOrder;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsSettingHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsTradeUtil {

    /**
     * 验证客户号中是否为非法字符
     */
    public static boolean checkUserNoCompliance(String userNoNew) {
        // Null or empty input counts as compliant. Otherwise the whole string must be ASCII
        // letters and digits, so "ab12" passes and "ab-1" fails.
        if (TextUtils.isEmpty(userNoNew)) {
            return true;
        }
        return userNoNew.matches("[a-zA-Z0-9]+");
    }

    /**
     * 获取套保类型
     *
     * @param contract Contract
     * @return char
     */
    public static char getHedge(Contract contract) {
        // A zero char, not a hedge letter, comes back for a null or foreign contract.
        if (contract == null || contract.isForeignContract()) return 0;
        if (contract.isStock()) {
            return 'T';
        } else {
            // Only setting value 1 yields 'B'; any other value yields 'T'.
            int index = EsSettingApi.getTradeHedgeType();
            return index == 1 ? 'B' : 'T';
        }
    }

    /**
     * 获取某个可平仓数量
     *
     * @param contract Contract
     * @return long
     */
    public static long getValidPosition(Contract contract, char direct, char hedge) {
        if (contract == null) {
            return 0L;
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return 0L;
        }
        // getValidPositionT makes this same lookup; this method reads getAvailable and that one
        // reads getAvailableT.
        AvailableQty availableQty = EsDataApi.getAvailableQty(contract, direct, hedge, account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        if (availableQty != null) {
            return availableQty.getAvailable().longValue();
        }
        return 0L;
    }

    /**
     * 获取某个昨平仓数量
     *
     * @param contract Contract
     * @return long
     */
    public static long getValidPositionT(Contract contract, char direct, char hedge) {
        if (contract == null) {
            return 0L;
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return 0L;
        }
        AvailableQty availableQty = EsDataApi.getAvailableQty(contract, direct, hedge, account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
        if (availableQty != null) {
            return availableQty.getAvailableT().longValue();
        }
        return 0L;
    }

    public static BigInteger getContractPositionData(Contract contract, char direct, char offsetFlag) {
        if (contract == null) {
            return BigInteger.ZERO;
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return BigInteger.ZERO;
        }
        // The third parameter is forwarded as the API's last argument, and the callers in this
        // class pass a hedge flag there.
        PositionData contractPositionData = EsDataApi.getContractPositionData(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), contract, direct, offsetFlag);
        if (contractPositionData == null) {
            return BigInteger.ZERO;
        }
        return contractPositionData.getPositionQty();
    }

    /**
     * 获取持仓均价
     *
     * @param contract 合约
     * @return String
     */
    public static String getPositionOpenPrice(Contract contract,char direct, char hedge) {
        if (contract == null) {
            return "--";
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            return "--";
        }
        PositionData contractPositionData = EsDataApi.getContractPositionData(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo(), contract, direct, hedge);
        if (contractPositionData == null) {
            return "--";
        }

        // The average open price is formatted with the commodity's price rules; each missing input
        // instead yields "--".
        return EsDataApi.formatPrice(contract.getCommodity(), contractPositionData.getPositionPrice(), true);
    }

    /**
     * 是否是止损开仓单
     *
     * @param context context
     * @param order   InsertOrder
     * @return true:是止损开仓单
     */
    public static boolean isStopLossOpenTradeOrder(Context context, InsertOrder order) {
        // Only setting value 2 can mark an order. The default policy then picks which configured
        // point must be positive: 2 or 3 need stop-loss, 4 needs stop-profit, and 1 or any other
        // value accept either.
        if (EsSettingApi.getTradeStopLossOrderAuto() == 2) {
            int policy = EsSettingHelper.getTradeDefaultPolicy();
            // The order must carry a contract with a commodity, because both points are keyed by
            // its commodity number.
            long stopLoss = EsSettingApi.getStopLossPoint(order.getContract().getCommodity().getCommodityNo());
            long stopProfit = EsSettingApi.getStopProfitPoint(order.getContract().getCommodity().getCommodityNo());

            switch (policy) {
                case 1:
                    return stopLoss > 0 || stopProfit > 0;
                case 2:
                case 3:
                    return stopLoss > 0;
                case 4:
                    return stopProfit > 0;

                default:
                    return stopLoss > 0 || stopProfit > 0;
            }
        }
        return false;
    }


    /**
     * 根据order，获取警告类型列表，区间匹配
     */
    public static List<Integer> getOrderWarn(Context context, InsertOrder order) {
        List<Integer> warn = new ArrayList<>();

        QuoteBetData quoteBetData = new QuoteBetData(order.getContract());
        // The price string is converted from fraction form with the commodity's price denominator,
        // then parsed and checked by QuoteBetData. Warning 1 is added only when the price fails,
        // the order type isn't '1' and no strategy type is set.
        if (!quoteBetData.isPriceValid(Double.parseDouble(EsDataApi.getDoubleStrFromFractionStr(order.getOrderPrice(),order.getContract().getCommodity().getPriceDeno())))
                && order.getOrderType() != '1'
                && order.getStrategyType() == '\0'){
            warn.add(1);
        }
        return warn;
    }

    /**
     * getOrderWarn 警告类型，Msg
     */
    public static String getOrderWarnStr(Context context, int warnType) {
        String warnStr = "";
        // Only type 1 has a message; any other type returns the empty string.
        switch (warnType) {
            case 1:
                warnStr = context.getString(R.string.es_baseapi_trademethods_price_valid);
                break;
        }
        return warnStr;
    }

    /**
     * 获取套利的多头可平数量：动态计价处用
     */
    public static int getArbitrageLongPosition(Contract arbitrageContract) {
        // At least two leg numbers are needed, the first treated as leg one and the second as leg
        // two.
        String[] arbirtageNos = EsDataApi.getArbitrageContractNos(arbitrageContract);

        Contract contract1 = EsDataApi.getContract(arbirtageNos[0]);
        Contract contract2 = EsDataApi.getContract(arbirtageNos[1]);

        // Foreign arbitrage contracts keep the zero flag. Others follow getHedge's rule: 1 gives
        // 'B', otherwise 'T'.
        int hedgeFlag = '\0';
        if (!arbitrageContract.isForeignContract()) {
            hedgeFlag = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';
        }
        
        BigInteger buyPosition = getContractPositionData(contract1, 'B', (char) hedgeFlag);
        BigInteger sellPosition = getContractPositionData(contract2, 'S', (char) hedgeFlag);

        // The closable long quantity is the smaller of the leg-one buy and the leg-two sell, and
        // zero unless both are positive. For example, buy 5 and sell 3 give 3, while buy 5 and
        // sell 0 give 0.
        if (buyPosition.compareTo(BigInteger.ZERO) > 0 && sellPosition.compareTo(BigInteger.ZERO) > 0){
            return buyPosition.compareTo(sellPosition) > 0 ? sellPosition.intValue() : buyPosition.intValue();
        }
        return 0;
    }

    /**
     * 获取套利的空头可平数量：动态计价处用
     */
    public static int getArbitrageShortPosition(Contract arbitrageContract) {
        String[] arbirtageNos = EsDataApi.getArbitrageContractNos(arbitrageContract);

        Contract contract1 = EsDataApi.getContract(arbirtageNos[0]);
        Contract contract2 = EsDataApi.getContract(arbirtageNos[1]);

        int hedgeFlag = '\0';
        if (!arbitrageContract.isForeignContract()) {
            hedgeFlag = EsSettingApi.getTradeHedgeType() == 1 ? 'B' : 'T';
        }

        // The legs are swapped against the long case: buy on leg two and sell on leg one.
        BigInteger buyPosition = getContractPositionData(contract2, 'B', (char) hedgeFlag);
        BigInteger sellPosition = getContractPositionData(contract1, 'S', (char) hedgeFlag);

        if (buyPosition.compareTo(BigInteger.ZERO) > 0 && sellPosition.compareTo(BigInteger.ZERO) > 0){
            return buyPosition.compareTo(sellPosition) > 0 ? sellPosition.intValue() : buyPosition.intValue();
        }
        return 0;
    }

    /**
     * 获取/合并成交单数据
     */
    public static List<MatchData> getMatchData(String startDateLocal, String endDateLocal, String contractNo) {
        List<MatchData> matchData = EsDataApi.getMatchData(startDateLocal, endDateLocal, contractNo);
        // Setting value 2 merges fills that share contract number, direction, offset and hedge
        // into one record per key. Any other value returns the API list as it came.
        if (EsSettingApi.getTradeOrderDetails() == 2) {
            Map<String, MatchData> tempMap = new HashMap<String, MatchData>();
            MatchData tempData;
            for (MatchData data : matchData) {
                String key = data.getContractNo() + data.getDirect() + data.getOffset() + data.getHedge();
                if (tempMap.containsKey(key)) {
                    tempData = tempMap.get(key);
                    if (tempData == null) {
                        continue;
                    }
                    // The price must be averaged before the quantity is updated, because it
                    // weights by the old merged quantity. For example, 2 at 100 plus 3 at 110
                    // gives (200 + 330) / 5 = 106.
                    tempData.setMatchPrice((tempData.getMatchPrice() * tempData.getMatchQty().longValue() + data.getMatchPrice() * data.getMatchQty().longValue()) /
                            tempData.getMatchQty().add(data.getMatchQty()).longValue());
                    tempData.setMatchQty(tempData.getMatchQty().add(data.getMatchQty()));
                    // Fee, premium, profit and cover price are plain sums over the merged fills.
                    tempData.setMatchFee(tempData.getMatchFee() + data.getMatchFee());
                    tempData.setPremium(tempData.getPremium() + data.getPremium());
                    tempData.setProfit(tempData.getProfit() + data.getProfit());
                    tempData.setCoverPrice(tempData.getCoverPrice() + data.getCoverPrice());
                } else {
                    // The first fill of a key is stored as its clone, and later fills with that
                    // key are folded into the stored record.
                    tempMap.put(key, data.clone());
                }
            }
            // The result follows HashMap iteration order, so the order of the fills is not
            // guaranteed.
            matchData = new ArrayList<MatchData>(tempMap.values());
        }

        return matchData;
    }

    /**
     * 获取国家电话开头部分
     */
    public static String getNationPhoneStart(String nation, Context context) {
        if (nation == null) {
            return "";
        }
        // The name is compared with localized resource strings, and the matching country calling
        // code is returned without a plus sign. Null or unmatched names give the empty string.
        if (nation.equals(context.getString(R.string.es_login_activity_login_id_nation_mainland))) {
            return "86";
        } else if (nation.equals(context.getString(R.string.es_login_activity_login_id_nation_hongkong))) {
            return "852";
        } else if (nation.equals(context.getString(R.string.es_login_activity_login_id_nation_macao))) {
            return "853";
        } else if (nation.equals(context.getString(R.string.es_login_activity_login_id_nation_taiwan))) {
            return "886";
        } else if (nation.equals(context.getString(R.string.es_login_activity_login_id_nation_malaysia))) {
            return "60";
        } else if (nation.equals(context.getString(R.string.es_login_activity_login_id_nation_Singapore))) {
            return "65";
        } else {
            return "";
        }
    }

    /**
     * 获取某个合约某个方向是否优先平今仓
     * @param contractId contractId
     */

   public static boolean getIsCoverTodayFirst(String contractId){
       List<EsMmkvBean> mmkvBeans = EsSettingApi.getTradeCoverTodayFirst().getList();
        // The result is true when no entry matches. Otherwise the first entry whose id occurs
        // anywhere in contractId decides, so list order matters when ids overlap, and contractId
        // must not be null.
        boolean isCoverTodayFirst = true;

         for(EsMmkvBean mmkvBean : mmkvBeans){
            if(contractId.contains(mmkvBean.getId())){
                isCoverTodayFirst = mmkvBean.isShow();
                break;
            }
         }

        return isCoverTodayFirst;
    }

    /**
     * 部分合约转换 部分继续使用原合约
     */
    public static String getTurnContractNo(String contractID){
        // Only ids with exactly four '|'-separated parts are converted. Any other shape, and any
        // case that no branch below handles, comes back unchanged.
        String[] split = contractID.split("\\|");
        if(split.length != 4){
            return contractID;
        }


            // For SSE the code is the leading run of digits in the third part. In "SSE|x|600519|y"
            // that run is 600519, and its first digit 6 gives "SSE|T|ASHARES|600519".
            if(split[0].equals("SSE")){
                //上海

                String contractNo = split[split.length - 2];


                StringBuilder sb = new StringBuilder();
                for(int i = 0; i < contractNo.length(); i++){
                    char c = contractNo.charAt(i);
                    if(Character.isDigit(c)){
                        sb.append(c);
                    }else {
                        //以数字开始
                        break;
                    }
                }

                // Two digits are needed because some branches read the second digit. First digits
                // 3, 4 and 8 match no case and end at the final unchanged return.
                if(sb.length() < 2){
                    return contractID;
                }

                switch (sb.charAt(0)){
                    case '0':
                        if (sb.charAt(1) == '0') {
                            return "SSE|T|INDEX|" + sb.toString();
                        } else {
                            return "SSE|T|TRBONDS|" + sb.toString();
                        }
                    case '1':
                        return "SSE|T|BONDS|" + sb.toString();
                    case '2':
                        return "SSE|T|REPO|" + sb.toString();
                    case '5':
                        if(sb.charAt(1) == '8'){
                            return "SSE|T|WARRANTS|" + sb.toString();
                        }else {
                            return "SSE|T|FUNDS|" + sb.toString();
                        }
                    case '6':
                        return "SSE|T|ASHARES|" + sb.toString();
                    case '7':
                        return "SSE|T|NTRADE|" + sb.toString();
                    case '9':
                        return "SSE|T|BSHARES|" + sb.toString();
                }
            }

            // For SZSE the whole fourth part is used and must have at least three characters. For
            // example, "002415" becomes "SZSE|T|SMESHARES|002415" and "000001" becomes ASHARES.
            if(split[0].equals("SZSE")){
                //深圳
                String contractNo = split[split.length - 1];

                if(contractNo.length() < 3){
                    return contractID;
                }
                switch (contractNo.charAt(0)){
                    case '0':
                        char second = contractNo.charAt(1);
                        if(second == '0'){
                            char third = contractNo.charAt(2);
                            if(third == '2'){
                                return "SZSE|T|SMESHARES|" + contractNo;
                            }
                            return "SZSE|T|ASHARES|" + contractNo;
                        }
                        // A leading 0 not followed by 0 breaks out to the final unchanged return,
                        // as do unmatched second digits after a leading 3.
                        break;
                    case '1':
                        char second1 = contractNo.charAt(1);
                        switch (second1){
                            case '0':
                                return "SZSE|T|TRBONDS|" + contractNo;
                            case '1':
                            case '2':
                            case '3':
                                return "SZSE|T|BONDS|" + contractNo;
                            case '5':
                            case '6':
                            case '8':
                                return "SZSE|T|FUNDS|" + contractNo;
                        }
                        return contractID;
                    case '3':
                        char second2 = contractNo.charAt(1);
                        switch (second2){
                            case '0':
                            case '7':
                            case '8':
                                return "SZSE|T|CHSHARES|" + contractNo;
                            case '6':
                                return "SZSE|T|NTRADE|" + contractNo;
                            case '9':
                                return "SZSE|T|INDEX|" + contractNo;
                        }
                }
            }
       return contractID;
    }

    public static Contract getTurnContract(String contractID){
        // The id is rebuilt with its third part replaced by FUNDS, so "A|B|C|D" becomes
        // "A|B|FUNDS|D", and that contract is looked up. Any other shape gives null.
        String[] split = contractID.split("\\|");
        if(split.length != 4){
            return null;
        }
        //这个式子，当市第三数时，拼接上FUNDS | ，当为第四数时，拼接最后一数，其他则拼接 | ，最后获取合约
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < split.length; i++){
            if(i == 2){
                sb.append("FUNDS|");
            }else if(i == 3){
                sb.append(split[i]);
            }else {
                sb.append(split[i]);
                sb.append("|");
            }
        }

        return EsDataApi.getContract(sb.toString());
    }

    /**
     * 将行情推送的委托价格类型转换为交易用的委托价价格类型
     * @param priceType 行情推送的委托价格类型
     * @param priceValue 行情推送的价格
     * @return 交易用的委托价格类型
     */
    public static int transDataPriceType(char priceType, double priceValue){
        // Unlisted quote types map to 4. For 'Q', 'L' and 'M' a nonzero price picks 17, 16 or 18,
        // while a zero price falls back to 3, 1 or 4.
        int  orderPriceType = 4;
        switch (priceType) {
            case 'A':
                orderPriceType = 1;
                break;
            case 'Q':
                if (priceValue != 0) orderPriceType = 17;
                else orderPriceType = 3;
                break;
            case 'm':
                orderPriceType = 5;
                break;
            case 'L':
                if (priceValue != 0) orderPriceType = 16;
                else orderPriceType = 1;
                break;
            case 'M':
                if (priceValue != 0) orderPriceType = 18;
                else orderPriceType = 4;
                break;
        }
        return orderPriceType;
    }

    /**
     * @param orderPriceType 委托价格类型
     * @return 转换为UI界面价格标识
     */
    public static char transUIPriceType(int orderPriceType) {
        // This mostly reverses transDataPriceType, but a zero-priced 'L' becomes 1 there and comes
        // back here as 'A'. Code 2 also maps to 'L', and unknown codes default to 'A'.
        char priceType;
        switch (orderPriceType) {
            case 1:
                priceType = 'A';
                break;
            case 2:
            case 16:
                priceType = 'L';
                break;
            case 3:
            case 17:
                priceType = 'Q';
                break;
            case 4:
            case 18:
                priceType = 'M';
                break;
            case 5:
                priceType = 'm';
                break;
            default:
                priceType = 'A';
        }
        return priceType;
    }
}
