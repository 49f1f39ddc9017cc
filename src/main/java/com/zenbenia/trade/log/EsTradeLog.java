/*
 * Writes info-level log entries through EsLog for position, order and match data changes. Each
 * save method builds a bracketed tag from a fixed category plus the label for the operation code,
 * then logs the data's toString. The clear-all code logs an empty payload instead.
 */
package com.zenbenia.trade.log;

import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;

public class EsTradeLog {

    /**
     * Operation codes passed as the type argument to the save methods.
     */
    public static final int ADD_DATA = 1;
    public static final int DEL_DATA = 2;
    public static final int DEL_ALL_DATA = 3;
    public static final int CHG_DATA = 4;
    public static final int QRY_DATA = 5;

    /**
     * An unknown code yields an empty label, so the entry is still logged, with empty second
     * brackets.
     */
    private static String getOperationLabel(int type) {
        switch (type) {
            case ADD_DATA:
                return  "增加";

            case DEL_DATA:
                return "删除";

            case DEL_ALL_DATA:
                return "清空";

            case CHG_DATA:
                return "修改";

            case QRY_DATA:
                return "查询";

            default:
                return "";
        }
    }

    public static void savePositionLog(int type, PositionData positionData) {
        String message = "[持仓日志][" + getOperationLabel(type) + "]";
        // Clear-all never touches positionData, so null is accepted there; every other code calls
        // toString and needs a non-null argument.
        if (type == DEL_ALL_DATA) {
            EsLog.i(message, "");
        } else {
            EsLog.i(message, positionData.toString());
        }
    }

    public static void saveOrderLog(int type, OrderData orderData) {
        String message = "[委托日志][" + getOperationLabel(type) + "]";
        if (type == DEL_ALL_DATA) {
            EsLog.i(message, "");
        } else {
            EsLog.i(message, orderData.toString());
        }
    }

    public static void saveMatchLog(int type, MatchData matchData) {
        String message = "[成交日志][" + getOperationLabel(type) + "]";
        if (type == DEL_ALL_DATA) {
            EsLog.i(message, "");
        } else {
            EsLog.i(message, matchData.toString());
        }
    }
}
