/*
 * Builds and fills price-warning monitor orders for a contract. createPriceOrder makes a new
 * WaitTriggeredMonitorOrderInsert carrying the contract number, user number and price calculation
 * type, plus MACD, KDJ, BOLL and RSI parameters read from settings. The two
 * addMonitorOrderIndicator overloads then set single conditions on that order, chosen by an
 * integer indicator code. The overloads split one code space: numeric thresholds take a double,
 * on/off conditions take a boolean. Both return the order they were given, so calls can be chained
 * after createPriceOrder.
 */
package com.zenbenia.ui.utils.pricewarn;

import android.content.Context;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;
import com.zenbenia.ui.bean.kline.KLineParam;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.List;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class EsInsertMonitorUtil {

    /**
     * 创建默认的价格预警信息
     *
     * @param context  上下文
     * @param userNo   用户登录号
     * @param contract 交易品种合约
     * @return 合约为空时返回null
     */
    public static WaitTriggeredMonitorOrderInsert createPriceOrder(Context context, String userNo, Contract contract) {
        // Without a contract there is no contract number or calculation method to copy, so no
        // order is created.
        if (contract == null) {
            return null;
        }
        WaitTriggeredMonitorOrderInsert insert = new WaitTriggeredMonitorOrderInsert();
        insert.setContractNo(contract.getContractNo());
        insert.setUserNo(userNo);
        // The quote layer's calculation method for this contract is converted to the char form the
        // order stores.
        insert.setCalculationType(EsPriceWarnUtil.priceCalculateTypeToChar(EsQuoteUtil.getPriceCalculateMethod(context, contract)));
        List<KLineParam> indexParamOrDefault = EsSettingApi.getIndexParamOrDefault("MACD");
        // Each indicator gets its own new three-slot array, so no two setters receive the same
        // array. Slots the settings don't fill stay 0, and a null list gives {0, 0, 0}.
        int[] param = new int[3];
        if (indexParamOrDefault != null) {
            // Only the first three settings entries are read. A list of four values uses the first
            // three, and a list of two leaves the third slot at 0.
            for (int i = 0; i < Math.min(3, indexParamOrDefault.size()); i++) {
                // MACD, KDJ and RSI values are parsed as whole numbers only, so a value such as
                // "2.5" makes parseInt throw out of this method.
                param[i] = Integer.parseInt(indexParamOrDefault.get(i).getValue());
            }
        }
        insert.setMacdParam(param);
        indexParamOrDefault = EsSettingApi.getIndexParamOrDefault("KDJ");
        param = new int[3];
        if (indexParamOrDefault != null) {
            for (int i = 0; i < Math.min(3, indexParamOrDefault.size()); i++) {
                param[i] = Integer.parseInt(indexParamOrDefault.get(i).getValue());
            }
        }
        insert.setKdjParam(param);
        indexParamOrDefault = EsSettingApi.getIndexParamOrDefault("BOLL");
        param = new int[3];
        if (indexParamOrDefault != null) {
            for (int i = 0; i < Math.min(3, indexParamOrDefault.size()); i++) {
                // BOLL is the one indicator whose values may be decimal, so parseInt is tried
                // first and the decimal parse is the fallback.
                try {
                    param[i] = Integer.parseInt(indexParamOrDefault.get(i).getValue());
                } catch (NumberFormatException | NullPointerException e) {
                    // The decimal value is rounded to the nearest int. For example, "2.5" fails
                    // parseInt, parses to 2.5, and Math.round gives 3; "2.4" gives 2.
                    param[i] = (int) Math.round(Double.parseDouble(indexParamOrDefault.get(i).getValue()));
                }
            }
        }
        insert.setBollParam(param);
        indexParamOrDefault = EsSettingApi.getIndexParamOrDefault("RSI");
        param = new int[3];
        if (indexParamOrDefault != null) {
            for (int i = 0; i < Math.min(3, indexParamOrDefault.size()); i++) {
                param[i] = Integer.parseInt(indexParamOrDefault.get(i).getValue());
            }
        }
        insert.setRsiParam(param);
        return insert;
    }

    /**
     * 预警单添加数值条件
     *
     * @param order     预警单
     * @param indicator 指标
     * @param param     参数
     */
    public static WaitTriggeredMonitorOrderInsert addMonitorOrderIndicator(WaitTriggeredMonitorOrderInsert order, int indicator, double param) {
        // A null order is passed through as null, so a chain after a createPriceOrder that
        // returned null does not throw here.
        if (order == null) {
            return null;
        }
        // Codes 0 to 11, 14 and 15 are the numeric conditions. Codes 12, 13 and 16 and up belong
        // to the boolean overload; here they reach default and leave the order unchanged.
        switch (indicator) {
            case 0:
                order.setHigherPrice1(param);
                break;
            case 1:
                order.setHigherPrice2(param);
                break;
            case 2:
                order.setLowerPrice1(param);
                break;
            case 3:
                order.setLowerPrice2(param);
                break;
            case 4:
                order.setHigherGrowthRate(param);
                break;
            case 5:
                // The lower growth rate is stored negated, so a caller passing 3.0 sets -3.0. Code
                // 7 below does the same for the lower growth speed.
                order.setLowerGrowthRate(-param);
                break;
            case 6:
                order.setHigherGrowthSpeed(param);
                break;
            case 7:
                order.setLowerGrowthSpeed(-param);
                break;
            case 8:
                // Volume, position and moving-average codes cast the double to int, which drops
                // the fraction: 12.7 becomes 12.
                order.setHigherLastVolume((int) param);
                break;
            case 9:
                order.setHigherTotalVolume((int) param);
                break;
            case 10:
                order.setHigherPosition((int) param);
                break;
            case 11:
                order.setLowerPosition((int) param);
                break;
            case 14:
                order.setBreakMovingAverage((int) param);
                break;
            case 15:
                order.setFallBelowMovingAverage((int) param);
            default:
                break;
        }
        // The same instance is returned, so the caller's own reference already holds the change.
        return order;
    }

    /**
     * 预警单添加开关条件
     *
     * @param order     预警单
     * @param indicator 指标
     * @param param     参数
     */
    public static WaitTriggeredMonitorOrderInsert addMonitorOrderIndicator(WaitTriggeredMonitorOrderInsert order, int indicator, boolean param) {
        if (order == null) {
            return null;
        }
        // Codes 12, 13 and 16 to 39 are the on/off conditions, and false is written to the field
        // just as true is. Numeric codes 0 to 11, 14 and 15 reach default and are ignored.
        switch (indicator) {
            case 12:
                order.setLimitUp(param);
                break;
            case 13:
                order.setLimitDown(param);
                break;
            case 16:
                order.setMacdGoldenFork(param);
                break;
            case 17:
                order.setMacdBadFork(param);
                break;
            case 18:
                order.setMacdTopDeviation(param);
                break;
            case 19:
                order.setMacdBottomDeviation(param);
                break;
            case 20:
                order.setMacdLongArrangement(param);
                break;
            case 21:
                order.setMacdShortArrangement(param);
                break;
            case 22:
                order.setMacdSecondaryGoldenFork(param);
                break;
            case 23:
                order.setMacdSecondWaveFluctuation(param);
                break;
            case 24:
                order.setKdjGoldenFork(param);
                break;
            case 25:
                order.setKdjBadFork(param);
                break;
            case 26:
                order.setKdjTopDeviation(param);
                break;
            case 27:
                order.setKdjBottomDeviation(param);
                break;
            case 28:
                order.setBollOpeningEnlargement(param);
                break;
            case 29:
                order.setBollOpeningNarrowing(param);
                break;
            case 30:
                order.setBollAboveUpperTrack(param);
                break;
            case 31:
                order.setBollAboveMiddleTrack(param);
                break;
            case 32:
                order.setBollAboveLowerTrack(param);
                break;
            case 33:
                order.setBollBelowUpperTrack(param);
                break;
            case 34:
                order.setBollBelowMiddleTrack(param);
                break;
            case 35:
                order.setBollBelowLowerTrack(param);
                break;
            case 36:
                order.setRsiGoldenFork(param);
                break;
            case 37:
                order.setRsiBadFork(param);
                break;
            case 38:
                order.setRsiOverbought(param);
                break;
            case 39:
                order.setRsiOversold(param);
                break;
            default:
                break;
        }
        return order;
    }
}
