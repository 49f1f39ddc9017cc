/*
 * Holds the string keys for chart indicators and, per key, the default integer parameters, their
 * lower and upper bounds and their display labels. Four getters group keys into chart-form,
 * overlay, volume and oscillator lists. The lookup methods each switch on the same key, and their
 * arrays are read by position: MACD gives defaults {12, 26, 9}, labels SHORT, LONG, M, and lower
 * bounds {1, 1, 1}. Every call returns a newly built array or list. Keys with no case, such as
 * EMPTY or CANDLE, yield null from the lookups.
 */
package com.zenbenia.ui.setting.utils;

import java.util.Arrays;
import java.util.List;

public class EsIndexParamData {
    /**
     * Has no case in any lookup, so getDefaultParam, getParamLimitDown and getParamName all return
     * null for it.
     */
    public static final String INDEX_KEY_EMPTY = "EMPTY";       // 空叠加指标key
    public static final String INDEX_KEY_MA = "MA";
    public static final String INDEX_KEY_EMA = "EMA";
    public static final String INDEX_KEY_EMA2 = "EMA2";
    public static final String INDEX_KEY_TRMA = "TRMA";
    public static final String INDEX_KEY_TSMA = "TSMA";
    public static final String INDEX_KEY_SMA = "SMA";
    public static final String INDEX_KEY_SAR = "SAR";
    public static final String INDEX_KEY_BBI = "BBI";
    public static final String INDEX_KEY_BOLL = "BOLL";
    public static final String INDEX_KEY_BBIBOLL = "BBIBOLL";
    public static final String INDEX_KEY_PUBU = "PUBU";
    /**
     * Unlike the other keys this value is mixed case, and String switches compare exactly, so
     * callers must pass "Donchian" as written. It has parameters but is in none of the default
     * lists.
     */
    public static final String INDEX_KEY_DONCHIAN = "Donchian";
    public static final String INDEX_KEY_ENV = "ENV";
    public static final String INDEX_KEY_HCL = "HCL";
    public static final String INDEX_KEY_MIKE = "MIKE";
    public static final String INDEX_KEY_SP = "SP";
    public static final String INDEX_KEY_DKX = "DKX";

    /**
     * Chart-form keys returned by getDefaultKLineFormIndex; none of them has a case in the
     * parameter lookups.
     */
    public static final String INDEX_KEY_CANDLE = "CANDLE";
    public static final String INDEX_KEY_BAR = "BAR";
    public static final String INDEX_KEY_TOWER = "TOWER";
    public static final String INDEX_KEY_CLOSE = "CLOSE";

    /**
     * Volume-group keys returned by getDefaultTurnoverIndex; of these only MV has defaults, bounds
     * and labels.
     */
    public static final String INDEX_KEY_MV = "MV";
    public static final String INDEX_KEY_OBV = "OBV";
    public static final String INDEX_KEY_CJL = "CJL";
    public static final String INDEX_KEY_CCL = "CCL";

    /**
     * From ADTM onward, the keys ADTM, ASI, LON, SHORT, DPO, CDP, MI, OPI and SRDM have no case in
     * any lookup and appear in no default list.
     */
    public static final String INDEX_KEY_MACD = "MACD";
    public static final String INDEX_KEY_KDJ = "KDJ";
    public static final String INDEX_KEY_KD = "KD";
    public static final String INDEX_KEY_RSI = "RSI";
    public static final String INDEX_KEY_WR = "WR";
    public static final String INDEX_KEY_BIAS = "BIAS";
    public static final String INDEX_KEY_VR = "VR";
    public static final String INDEX_KEY_ATR = "ATR";
    public static final String INDEX_KEY_DMA = "DMA";
    public static final String INDEX_KEY_DMI = "DMI";
    public static final String INDEX_KEY_CCI = "CCI";
    public static final String INDEX_KEY_MTM = "MTM";
    public static final String INDEX_KEY_PSY = "PSY";
    public static final String INDEX_KEY_ROC = "ROC";
    public static final String INDEX_KEY_CR = "CR";
    public static final String INDEX_KEY_SLOWKD = "SLOWKD";
    public static final String INDEX_KEY_DDI = "DDI";
    public static final String INDEX_KEY_ARBR = "ARBR";
    public static final String INDEX_KEY_TRIX = "TRIX";
    public static final String INDEX_KEY_ADTM = "ADTM";
    public static final String INDEX_KEY_ASI = "ASI";
    public static final String INDEX_KEY_LON = "LON";
    public static final String INDEX_KEY_SHORT = "SHORT";
    public static final String INDEX_KEY_DPO = "DPO";
    public static final String INDEX_KEY_CDP = "CDP";
    public static final String INDEX_KEY_MI = "MI";
    public static final String INDEX_KEY_OPI = "OPI";
    public static final String INDEX_KEY_SRDM = "SRDM";


    /**
     * Arrays.asList returns a fixed-size list backed by a new array, so set works but add or
     * remove throws UnsupportedOperationException.
     */
    public static List<String> getDefaultKLineFormIndex() {
        return Arrays.asList(INDEX_KEY_CANDLE, INDEX_KEY_BAR, INDEX_KEY_TOWER, INDEX_KEY_CLOSE);
    }

    /**
     * EMPTY comes first. TRMA, TSMA, Donchian and ENV are left out even though getDefaultParam has
     * values for them.
     */
    public static List<String> getDefaultMorIndex() {
        return Arrays.asList(INDEX_KEY_EMPTY, INDEX_KEY_MA, INDEX_KEY_EMA, INDEX_KEY_EMA2, INDEX_KEY_SMA, INDEX_KEY_SAR,
                INDEX_KEY_BBI, INDEX_KEY_BOLL, INDEX_KEY_BBIBOLL, INDEX_KEY_PUBU, INDEX_KEY_HCL,
                INDEX_KEY_MIKE, INDEX_KEY_SP, INDEX_KEY_DKX);
    }

    /**
     * The order CJL, OBV, CCL, MV differs from the order in which the constants are declared.
     */
    public static List<String> getDefaultTurnoverIndex() {
        return Arrays.asList(INDEX_KEY_CJL, INDEX_KEY_OBV, INDEX_KEY_CCL, INDEX_KEY_MV);
    }

    /**
     * VR is not included, although it has defaults, a lower bound and a label.
     */
    public static List<String> getDefaultSwingIndex() {
        return Arrays.asList(INDEX_KEY_MACD,INDEX_KEY_KD,INDEX_KEY_KDJ,INDEX_KEY_RSI,INDEX_KEY_WR,INDEX_KEY_BIAS,INDEX_KEY_ATR,
                             INDEX_KEY_DMI, INDEX_KEY_CCI, INDEX_KEY_MTM, INDEX_KEY_PSY, INDEX_KEY_ROC, INDEX_KEY_CR, INDEX_KEY_SLOWKD,
                             INDEX_KEY_DDI, INDEX_KEY_DMA, INDEX_KEY_ARBR, INDEX_KEY_TRIX);
    }

    /**
     * The null check comes first because a switch on a null String throws NullPointerException.
     */
    public static int[] getDefaultParam(String indexKey) {
        if (indexKey == null) {
            return null;
        }
        switch (indexKey) {
            case INDEX_KEY_MA:
            case INDEX_KEY_EMA:
            case INDEX_KEY_EMA2:
            case INDEX_KEY_TRMA:
            case INDEX_KEY_TSMA:
                // Eight slots line up with labels N1 to N8. The last three default to 0, which the
                // lower bound of 0 for these keys permits.
                return new int[]{5, 10, 20, 40, 60, 0, 0, 0};
            case INDEX_KEY_SMA:
                // Values come in period and weight pairs: even indexes hold N1 to N8 and odd
                // indexes hold M1 to M8. For example, index 0 is 5 (N1) and index 1 is 2 (M1). The
                // lower bounds keep every weight at least 1 while periods may be 0.
                return new int[]{5, 2, 10, 2, 20, 2, 40, 2, 60, 2, 0, 2, 0, 2, 0, 2};   //含权重
            case INDEX_KEY_SAR:
                // Labels are N, STEP, MVALUE. This is the only key with upper bounds, {100, 20,
                // 100}, and its lower bounds are {1, 1, 1}.
                return new int[]{4, 2, 20};

            case INDEX_KEY_BOLL:
                // Labels are N, M, P, and the lower bounds {5, 1, 1} keep the period at 5 or more.
                return new int[]{26, 26, 2};        // 周期， 偏差，k值
            case INDEX_KEY_BBIBOLL:
                return new int[]{10, 3};
            case INDEX_KEY_BBI:
                return new int[]{3, 6, 12, 24};
            case INDEX_KEY_DONCHIAN:
                return new int[]{20, 20};        // N1，N2
            case INDEX_KEY_ENV:
                return new int[]{14, 6};
            // DKX and HCL share the default {10}, but getParamName labels DKX as "M" and HCL as
            // "N".
            case INDEX_KEY_DKX:
            case INDEX_KEY_HCL:
                return new int[]{10};
            case INDEX_KEY_MIKE:
                return new int[]{12};
            case INDEX_KEY_PUBU:
                return new int[]{4, 6, 9, 13, 18, 24};

            case INDEX_KEY_MV:
                return new int[]{10, 20};
            case INDEX_KEY_MACD:
                return new int[]{12, 26, 9}; // SHORT LONG M
            case INDEX_KEY_KDJ:
            case INDEX_KEY_KD:
                return new int[]{9, 3, 3}; // N M1 M2
            case INDEX_KEY_RSI:
                return new int[]{7, 14, 21}; // N1 N2 N3
            case INDEX_KEY_WR:
                return new int[]{14}; // N
            case INDEX_KEY_BIAS:
                return new int[]{6,12,24};
            case INDEX_KEY_VR:
            case INDEX_KEY_ATR:
                return new int[]{26}; // N
            case INDEX_KEY_DMA:
                return new int[]{10, 50, 10};
            case INDEX_KEY_DMI:
                return new int[]{14, 6};
            case INDEX_KEY_CCI:
                return new int[]{14};
            case INDEX_KEY_MTM:
                return new int[]{6,6};
            case INDEX_KEY_PSY:
                return new int[]{12,6};
            case INDEX_KEY_ROC:
                return new int[]{24,20};
            case INDEX_KEY_CR:
                return new int[]{26,5,10,20,40};
            case INDEX_KEY_SLOWKD:
                return new int[]{9,3,3,3}; // N M1 M2 M3
            case INDEX_KEY_DDI:
                return new int[]{13, 30, 10, 5};
            case INDEX_KEY_ARBR:
                return new int[]{26};
            case INDEX_KEY_TRIX:
                return new int[]{12,20};

            // Reached for EMPTY, the chart-form keys, OBV, CJL, CCL and the keys with no
            // parameters.
            default:
                return null;
        }
    }

    /**
     * The call is made on the constant, so a null key gives false and the method returns null
     * instead of throwing.
     */
    public static int[] getParamLimitUp(String indexKey){
        if(INDEX_KEY_SAR.equals(indexKey)){
            return new int[]{100,20,100};
        }
        return null;
    }

    /**
     * indexKey must be non-null, since the String switch throws NullPointerException on null. Keys
     * with no case fall out of the switch to the null return.
     */
    public static int[] getParamLimitDown(String indexKey){
        switch (indexKey){
            case INDEX_KEY_MA:
            case INDEX_KEY_EMA:
            case INDEX_KEY_EMA2:
            case INDEX_KEY_TRMA:
            case INDEX_KEY_TSMA:
                return new int[]{0,0,0,0,0,0,0,0};
            case INDEX_KEY_SMA:
                return new int[]{0,1,0,1,0,1,0,1,0,1,0,1,0,1,0,1};
            case INDEX_KEY_SAR:
            case INDEX_KEY_MACD:
            case INDEX_KEY_BIAS:
                // SAR, MACD and BIAS share this array, so each of their three parameters must be
                // at least 1.
                return new int[]{1,1,1};
            case INDEX_KEY_BOLL:
                return new int[]{5,1,1};
            case INDEX_KEY_BBIBOLL:
                return new int[]{5,1};
            case INDEX_KEY_BBI:
            case INDEX_KEY_DDI:
                // BBI and DDI both require all four parameters to be at least 1.
                return new int[]{1,1,1,1};
            case INDEX_KEY_PUBU:
                return new int[]{0,0,0,0,0,0};
            case INDEX_KEY_HCL:
            case INDEX_KEY_ENV:
            case INDEX_KEY_MIKE:
            case INDEX_KEY_DKX:
            case INDEX_KEY_CCI:
            case INDEX_KEY_ATR:
                // A single bound, for keys whose defaults start with one period.
                return new int[]{1};
            case INDEX_KEY_DONCHIAN:
                return new int[]{0,0};
            case INDEX_KEY_MV:
                // MV's two parameters may both go down to 0.
                return new int[]{0,0};
            case INDEX_KEY_KD:
            case INDEX_KEY_KDJ:
                // KD and KDJ allow N down to 1, while the smoothing values M1 and M2 must be at
                // least 2.
                return new int[]{1,2,2};
            case INDEX_KEY_RSI:
            case INDEX_KEY_PSY:
                return new int[]{2,2,2};
            case INDEX_KEY_WR:
            case INDEX_KEY_DMI:
            case INDEX_KEY_MTM:
            case INDEX_KEY_ROC:
            case INDEX_KEY_ARBR:
            case INDEX_KEY_TRIX:
                return new int[]{1,1};
            case INDEX_KEY_VR:
                return new int[]{5};
            case INDEX_KEY_DMA:
                // DMA's LONG period has a floor of 10, while SHORT and M have a floor of 2.
                return new int[]{2,10,2};
            case INDEX_KEY_SLOWKD:
                return new int[]{1,2,2,1};
            case INDEX_KEY_CR:
                return new int[]{5,1,1,1,1};
        }

        // Returned for every key without a case above, including EMPTY, CANDLE and OBV.
        return null;
    }

    /**
     * 指标参数名称
     */
    public static String[] getParamName(String indexKey) {
        // Like getParamLimitDown, this needs a non-null key because of the String switch.
        switch (indexKey) {
            case INDEX_KEY_MA:
            case INDEX_KEY_EMA:
            case INDEX_KEY_EMA2:
            case INDEX_KEY_TRMA:
            case INDEX_KEY_TSMA:
                // The eight labels line up with the eight default slots.
                return new String[]{"N1", "N2", "N3", "N4", "N5", "N6", "N7", "N8"};
            case INDEX_KEY_SMA:
                return new String[]{"N1", "M1", "N2", "M2", "N3", "M3", "N4", "M4", "N5", "M5", "N6", "M6", "N7", "M7", "N8", "M8"};
            case INDEX_KEY_SAR:
                return new String[]{"N", "STEP", "MVALUE"};

            case INDEX_KEY_BOLL:
                return new String[]{"N", "M", "P"};
            case INDEX_KEY_BBIBOLL:
                return new String[]{"N","P"};
            case INDEX_KEY_BBI:
                return new String[]{"N1", "N2", "N3", "N4"};
            case INDEX_KEY_DONCHIAN:
                return new String[]{"N1", "N2"};
            case INDEX_KEY_ENV:
                // The trailing comma is allowed in an array initializer and adds no element, so
                // the array has length 2.
                return new String[]{"N1", "N2",};
            case INDEX_KEY_HCL:
            case INDEX_KEY_MIKE:
                return new String[]{"N"};
            case INDEX_KEY_DKX:
                return new String[]{"M"};
            case INDEX_KEY_PUBU:
                return new String[]{"M1","M2","M3","M4","M5","M6"};

            case INDEX_KEY_MV:
                return new String[]{"N", "M"};
            case INDEX_KEY_MACD:
                return new String[]{"SHORT", "LONG", "M"};
            case INDEX_KEY_KD:
            case INDEX_KEY_KDJ:
                return new String[]{"N", "M1", "M2"};
            case INDEX_KEY_RSI:
                return new String[]{"N1", "N2", "N3"};
            case INDEX_KEY_WR:
            case INDEX_KEY_CCI:
            case INDEX_KEY_ATR:
            case INDEX_KEY_VR:
                return new String[]{"N"};
            case INDEX_KEY_BIAS:
                return new String[]{"L1", "L2", "L3"};
            case INDEX_KEY_DMA:
                return new String[]{"SHORT", "LONG", "M"};
            case INDEX_KEY_DMI:
                return new String[]{"N", "M"};
            case INDEX_KEY_MTM:
                return new String[]{"N", "N1"};
            case INDEX_KEY_PSY:
                return new String[]{"N", "M"};
            case INDEX_KEY_ROC:
                return new String[]{"N", "M"};
            case INDEX_KEY_CR:
                return new String[]{"N","M1","M2","M3","M4"};
            case INDEX_KEY_SLOWKD:
                return new String[]{"N","M1","M2","M3"};
            case INDEX_KEY_DDI:
                return new String[]{"N","N1","M","M1"};
            case INDEX_KEY_ARBR:
                return new String[]{"N"};
            case INDEX_KEY_TRIX:
                // TRIX labels its parameters P then N, matching the default order {12, 20}.
                return new String[]{"P","N"};
            // Keys with no labels here, such as EMPTY or the chart-form keys, get null.
            default:
                return null;
        }
    }
}
