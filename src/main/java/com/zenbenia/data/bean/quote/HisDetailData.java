package com.zenbenia.data.bean.quote;

import java.math.BigInteger;

/**
 * One tick of the history detail (time and sales) of a contract.
 */
public interface HisDetailData {

    long getTradeDate();

    BigInteger getDateTimeStamp();

    double getLastPrice();

    long getLastQty();

    int getPositionChg();

    BigInteger getPosition();

    double getBuyPrice();

    BigInteger getBuyQty();

    double getSellPrice();

    BigInteger getSellQty();
}
