/*
 * Holds the settings of one monitor order request for a contract and a user. These are boolean
 * flags named after BOLL, KDJ, MACD and RSI signals, limit-up and limit-down flags, four
 * three-slot indicator parameter arrays, two moving-average values, and paired higher and lower
 * groups of rates, speeds, volumes, positions and two prices. Every field is protected and has a
 * plain getter and setter, and nothing is validated or derived, so subclasses such as
 * WaitTriggeredMonitorOrder read and write the same fields directly. The rate and speed values
 * come with separate has-data flags that the class never links to the values they describe.
 */
package com.zenbenia.data.bean.quote;

public class WaitTriggeredMonitorOrderInsert
{
    /**
     * Both moving-average settings are int, unlike the boolean signal flags below, and their names
     * start with a capital letter. Their setters assign without this. because the parameter name
     * differs from the field only in case.
     */
    protected int BreakMovingAverage;        //突破均线
    protected int FallBelowMovingAverage;        //跌破均线
    /**
     * Each signal flag starts false and is changed by its own setter or directly by a subclass.
     * The class sets no relation between flags, so opposing pairs, such as above and below the
     * same track, can both be true at once.
     */
    protected boolean bollAboveLowerTrack;       //上穿下轨
    protected boolean bollAboveMiddleTrack;      //上穿中轨
    protected boolean bollAboveUpperTrack;       //上穿上轨
    protected boolean bollBelowLowerTrack;       //下穿下轨
    protected boolean bollBelowMiddleTrack;      //下穿中轨
    protected boolean bollBelowUpperTrack;       //下穿上轨
    protected boolean bollOpeningEnlargement;    //开口扩大
    protected boolean bollOpeningNarrowing;      //开口收窄
    protected char calculationType;              //计算类型
    protected String contractNo;                 //合约代码
    /**
     * Each indicator parameter array starts as three zeros. The setter can replace it with an
     * array of any length, or with null, since no size check is made.
     */
    protected int[] bollParam = new int[3];                //BOLL指标参数设置
    /**
     * The has-data flag and the rate it accompanies are written by separate setters. The double
     * alone cannot show whether it was ever set, because it starts at 0.0 either way.
     */
    protected boolean higherGrowthRateHasData;   //顶涨投参数是否有数据
    protected double higherGrowthRate;           //顶涨投参考涨幅
    protected boolean higherGrowthSpeedHasData;  //顶涨速参数是否有数据
    protected double higherGrowthSpeed;          //顶涨速参考涨幅
    /**
     * The two volume settings and the position are plain int values with no range limits, so
     * negative or zero values are stored as given.
     */
    protected int higherLastVolume;              //顶爆量参数末根
    protected int higherTotalVolume;             //顶爆量参数总数量
    protected int higherPosition;                //顶离场档位
    protected double higherPrice1;               //顶加仓第一档
    protected double higherPrice2;               //顶加仓第二档
    protected boolean kdjBadFork;                //KDJ顶死叉
    protected boolean kdjBottomDeviation;        //KDJ底背离
    protected boolean kdjGoldenFork;             //KDJ底金叉
    /**
     * Same layout as bollParam: three zero slots until replaced through setKdjParam.
     */
    protected int[] kdjParam = new int[3];                 //KDJ指标参数设置
    protected boolean kdjTopDeviation;           //KDJ顶背离
    protected boolean limitDown;                 //跌停板触发
    protected boolean limitUp;                   //涨停板触发
    /**
     * Mirrors the higher group: each rate and speed here also has its own has-data flag, set
     * independently of the value.
     */
    protected boolean lowerGrowthRateHasData;    //涨投空参数是否有数据
    protected double lowerGrowthRate;            //涨投空参考涨幅
    protected boolean lowerGrowthSpeedHasData;   //涨速空参数是否有数据
    protected double lowerGrowthSpeed;           //涨速空参考涨幅
    protected int lowerPosition;                 //涨离场档位
    protected double lowerPrice1;                //涨加仓第一档
    protected double lowerPrice2;                //涨加仓第二档
    protected boolean macdBadFork;               //MACD顶死叉
    protected boolean macdBottomDeviation;       //MACD底背离
    protected boolean macdGoldenFork;            //MACD底金叉
    /**
     * Three zero slots until setMacdParam replaces the array.
     */
    protected int[] macdParam = new int[3];                //MACD指标参数设置
    protected boolean macdLongArrangement;        //MACD多头排列
    protected boolean macdSecondWaveFluctuation;  //MACD二波动
    protected boolean macdSecondaryGoldenFork;    //MACD次级金叉
    protected boolean macdShortArrangement;       //MACD空头排列
    protected boolean macdTopDeviation;           //MACD顶背离
    protected String monitorRemark;               //备注
    protected boolean rsiBadFork;                 //RSI顶死叉
    protected boolean rsiGoldenFork;              //RSI底金叉
    /**
     * Three zero slots until setRsiParam replaces the array.
     */
    protected int[] rsiParam = new int[3];                 //RSI指标参数设置
    protected boolean rsiOverbought;              //RSI超买
    protected boolean rsiOversold;                //RSI超卖
    /**
     * Stays null until setUserNo runs, like the other String fields.
     */
    protected String userNo;

    /**
     * Returns the stored array itself rather than a copy, so writes through the result change this
     * object. For example, after getBollParam()[0] = 20, a later getBollParam()[0] also returns
     * 20.
     */
    public int[] getBollParam()
    {
        return bollParam;
    }

    public int getBreakMovingAverage()
    {
        return BreakMovingAverage;
    }

    public char getCalculationType()
    {
        return calculationType;
    }

    public String getContractNo()
    {
        return contractNo;
    }

    public int getFallBelowMovingAverage()
    {
        return FallBelowMovingAverage;
    }

    public double getHigherGrowthRate()
    {
        return higherGrowthRate;
    }

    public double getHigherGrowthSpeed()
    {

        return higherGrowthSpeed;
    }

    public int getHigherLastVolume()
    {
        return higherLastVolume;
    }

    public int getHigherPosition()
    {
        return higherPosition;
    }

    public double getHigherPrice1()
    {
        return higherPrice1;
    }

    public double getHigherPrice2()
    {
        return higherPrice2;
    }

    public int getHigherTotalVolume()
    {

        return higherTotalVolume;
    }

    /**
     * Returns the live array, as getBollParam does, so a caller that needs to keep its own values
     * should clone it first.
     */
    public int[] getKdjParam()
    {
        return kdjParam;
    }

    public double getLowerGrowthRate()
    {
        return lowerGrowthRate;
    }

    public double getLowerGrowthSpeed()
    {
        return lowerGrowthSpeed;
    }

    public int getLowerPosition()
    {
        return lowerPosition;
    }

    public double getLowerPrice1()
    {
        return lowerPrice1;
    }

    public double getLowerPrice2()
    {
        return lowerPrice2;
    }

    /**
     * Returns the live array, so element changes made by the caller show up in this object.
     */
    public int[] getMacdParam()
    {
        return macdParam;
    }

    public String getMonitorRemark()
    {
        return monitorRemark;
    }

    /**
     * Returns the live array, so element changes made by the caller show up in this object.
     */
    public int[] getRsiParam()
    {
        return rsiParam;
    }

    public String getUserNo()
    {
        return userNo;
    }

    public boolean isBollAboveLowerTrack()
    {
        return bollAboveLowerTrack;
    }

    public boolean isBollAboveMiddleTrack()
    {
        return bollAboveMiddleTrack;
    }

    public boolean isBollAboveUpperTrack()
    {

        return bollAboveUpperTrack;
    }

    public boolean isBollBelowLowerTrack()
    {
        return bollBelowLowerTrack;
    }

    public boolean isBollBelowMiddleTrack()
    {
        return bollBelowMiddleTrack;
    }

    public boolean isBollBelowUpperTrack()
    {
        return bollBelowUpperTrack;
    }

    public boolean isBollOpeningEnlargement()
    {
        return bollOpeningEnlargement;
    }

    public boolean isBollOpeningNarrowing()
    {
        return bollOpeningNarrowing;
    }

    /**
     * Reports only the flag, which is independent of getHigherGrowthRate, so a value of 0.0 with
     * this flag false looks the same as a fresh object.
     */
    public boolean isHigherGrowthRateHasData()
    {
        return higherGrowthRateHasData;
    }

    public boolean isHigherGrowthSpeedHasData()
    {
        return higherGrowthSpeedHasData;
    }

    public boolean isKdjBadFork()
    {
        return kdjBadFork;
    }

    public boolean isKdjBottomDeviation()
    {
        return kdjBottomDeviation;
    }

    public boolean isKdjGoldenFork()
    {
        return kdjGoldenFork;
    }

    public boolean isKdjTopDeviation()
    {
        return kdjTopDeviation;
    }

    public boolean isLimitDown()
    {
        return limitDown;
    }

    public boolean isLimitUp()
    {
        return limitUp;
    }

    /**
     * Reports the flag for the lower rate, which setLowerGrowthRate does not change.
     */
    public boolean isLowerGrowthRateHasData()
    {
        return lowerGrowthRateHasData;
    }

    public boolean isLowerGrowthSpeedHasData()
    {
        return lowerGrowthSpeedHasData;
    }

    public boolean isMacdBadFork()
    {
        return macdBadFork;
    }

    public boolean isMacdBottomDeviation()
    {
        return macdBottomDeviation;
    }

    public boolean isMacdGoldenFork()
    {
        return macdGoldenFork;
    }

    public boolean isMacdLongArrangement()
    {

        return macdLongArrangement;
    }

    public boolean isMacdSecondWaveFluctuation()
    {
        return macdSecondWaveFluctuation;
    }

    public boolean isMacdSecondaryGoldenFork()
    {
        return macdSecondaryGoldenFork;
    }

    public boolean isMacdShortArrangement()
    {
        return macdShortArrangement;
    }

    public boolean isMacdTopDeviation()
    {
        return macdTopDeviation;
    }

    public boolean isRsiBadFork()
    {
        return rsiBadFork;
    }

    public boolean isRsiGoldenFork()
    {
        return rsiGoldenFork;
    }

    public boolean isRsiOverbought()
    {
        return rsiOverbought;
    }

    public boolean isRsiOversold()
    {
        return rsiOversold;
    }

    public void setBollAboveLowerTrack(boolean bollAboveLowerTrack)
    {
        this.bollAboveLowerTrack = bollAboveLowerTrack;
    }

    public void setBollAboveMiddleTrack(boolean bollAboveMiddleTrack)
    {
        this.bollAboveMiddleTrack = bollAboveMiddleTrack;
    }

    public void setBollAboveUpperTrack(boolean bollAboveUpperTrack)
    {
        this.bollAboveUpperTrack = bollAboveUpperTrack;
    }

    public void setBollBelowLowerTrack(boolean bollBelowLowerTrack)
    {
        this.bollBelowLowerTrack = bollBelowLowerTrack;
    }

    public void setBollBelowMiddleTrack(boolean bollBelowMiddleTrack)
    {
        this.bollBelowMiddleTrack = bollBelowMiddleTrack;
    }

    public void setBollBelowUpperTrack(boolean bollBelowUpperTrack)
    {
        this.bollBelowUpperTrack = bollBelowUpperTrack;
    }

    public void setBollOpeningEnlargement(boolean bollOpeningEnlargement)
    {
        this.bollOpeningEnlargement = bollOpeningEnlargement;
    }

    public void setBollOpeningNarrowing(boolean bollOpeningNarrowing)
    {
        this.bollOpeningNarrowing = bollOpeningNarrowing;
    }

    /**
     * Stores the caller's array reference without copying, so later writes to that array by the
     * caller also change this object's BOLL settings.
     */
    public void setBollParam(int[] bollParam)
    {
        this.bollParam = bollParam;
    }

    public void setBreakMovingAverage(int breakMovingAverage)
    {
        // The capitalized name on the left is the field, and the lowercase name is the parameter.
        BreakMovingAverage = breakMovingAverage;
    }

    public void setCalculationType(char calculationType)
    {
        this.calculationType = calculationType;
    }

    public void setContractNo(String contractNo)
    {
        this.contractNo = contractNo;
    }

    public void setFallBelowMovingAverage(int fallBelowMovingAverage)
    {
        FallBelowMovingAverage = fallBelowMovingAverage;
    }

    /**
     * Stores the rate only, and isHigherGrowthRateHasData keeps its old value. For example,
     * setHigherGrowthRate(0.0) on a fresh object leaves the flag false, so callers that rely on
     * the flag must also call setHigherGrowthRateHasData(true).
     */
    public void setHigherGrowthRate(double higherGrowthRate)
    {
        this.higherGrowthRate = higherGrowthRate;
    }

    /**
     * Changes only the flag and leaves the stored rate as it was, so setting this to false does
     * not clear a previously stored value.
     */
    public void setHigherGrowthRateHasData(boolean higherGrowthRateHasData)
    {
        this.higherGrowthRateHasData = higherGrowthRateHasData;
    }

    public void setHigherGrowthSpeed(double higherGrowthSpeed)
    {
        this.higherGrowthSpeed = higherGrowthSpeed;
    }

    public void setHigherGrowthSpeedHasData(boolean higherGrowthSpeedHasData)
    {
        this.higherGrowthSpeedHasData = higherGrowthSpeedHasData;
    }

    public void setHigherLastVolume(int higherLastVolume)
    {
        this.higherLastVolume = higherLastVolume;
    }

    public void setHigherPosition(int higherPosition)
    {
        this.higherPosition = higherPosition;
    }

    public void setHigherPrice1(double higherPrice1)
    {
        this.higherPrice1 = higherPrice1;
    }

    public void setHigherPrice2(double higherPrice2)
    {
        this.higherPrice2 = higherPrice2;
    }

    public void setHigherTotalVolume(int higherTotalVolume)
    {
        this.higherTotalVolume = higherTotalVolume;
    }

    public void setKdjBadFork(boolean kdjBadFork)
    {
        this.kdjBadFork = kdjBadFork;
    }

    public void setKdjBottomDeviation(boolean kdjBottomDeviation)
    {
        this.kdjBottomDeviation = kdjBottomDeviation;
    }

    public void setKdjGoldenFork(boolean kdjGoldenFork)
    {
        this.kdjGoldenFork = kdjGoldenFork;
    }

    public void setKdjParam(int[] kdjParam)
    {
        // Keeps the given reference as is, so the array is shared with the caller and may have any
        // length.
        this.kdjParam = kdjParam;
    }

    public void setKdjTopDeviation(boolean kdjTopDeviation)
    {
        this.kdjTopDeviation = kdjTopDeviation;
    }

    public void setLimitDown(boolean limitDown)
    {
        this.limitDown = limitDown;
    }

    public void setLimitUp(boolean limitUp)
    {
        this.limitUp = limitUp;
    }

    /**
     * Like setHigherGrowthRate, this leaves isLowerGrowthRateHasData unchanged, so also call
     * setLowerGrowthRateHasData when the flag must reflect the value.
     */
    public void setLowerGrowthRate(double lowerGrowthRate)
    {
        this.lowerGrowthRate = lowerGrowthRate;
    }

    public void setLowerGrowthRateHasData(boolean lowerGrowthRateHasData)
    {
        this.lowerGrowthRateHasData = lowerGrowthRateHasData;
    }

    /**
     * Leaves isLowerGrowthSpeedHasData as it was.
     */
    public void setLowerGrowthSpeed(double lowerGrowthSpeed)
    {
        this.lowerGrowthSpeed = lowerGrowthSpeed;
    }

    public void setLowerGrowthSpeedHasData(boolean lowerGrowthSpeedHasData)
    {
        this.lowerGrowthSpeedHasData = lowerGrowthSpeedHasData;
    }

    public void setLowerPosition(int lowerPosition)
    {
        this.lowerPosition = lowerPosition;
    }

    public void setLowerPrice1(double lowerPrice1)
    {
        this.lowerPrice1 = lowerPrice1;
    }

    public void setLowerPrice2(double lowerPrice2)
    {
        this.lowerPrice2 = lowerPrice2;
    }

    public void setMacdBadFork(boolean macdBadFork)
    {
        this.macdBadFork = macdBadFork;
    }

    public void setMacdBottomDeviation(boolean macdBottomDeviation)
    {
        this.macdBottomDeviation = macdBottomDeviation;
    }

    public void setMacdGoldenFork(boolean macdGoldenFork)
    {
        this.macdGoldenFork = macdGoldenFork;
    }

    public void setMacdLongArrangement(boolean macdLongArrangement)
    {
        this.macdLongArrangement = macdLongArrangement;
    }

    public void setMacdParam(int[] macdParam)
    {
        // Shares the caller's array rather than copying it, and passing null makes getMacdParam
        // return null.
        this.macdParam = macdParam;
    }

    public void setMacdSecondWaveFluctuation(boolean macdSecondWaveFluctuation)
    {
        this.macdSecondWaveFluctuation = macdSecondWaveFluctuation;
    }

    public void setMacdSecondaryGoldenFork(boolean macdSecondaryGoldenFork)
    {
        this.macdSecondaryGoldenFork = macdSecondaryGoldenFork;
    }

    public void setMacdShortArrangement(boolean macdShortArrangement)
    {
        this.macdShortArrangement = macdShortArrangement;
    }

    public void setMacdTopDeviation(boolean macdTopDeviation)
    {
        this.macdTopDeviation = macdTopDeviation;
    }

    public void setMonitorRemark(String monitorRemark)
    {
        this.monitorRemark = monitorRemark;
    }

    public void setRsiBadFork(boolean rsiBadFork)
    {
        this.rsiBadFork = rsiBadFork;
    }

    public void setRsiGoldenFork(boolean rsiGoldenFork)
    {
        this.rsiGoldenFork = rsiGoldenFork;
    }

    public void setRsiOverbought(boolean rsiOverbought)
    {
        this.rsiOverbought = rsiOverbought;
    }

    public void setRsiOversold(boolean rsiOversold)
    {
        this.rsiOversold = rsiOversold;
    }

    public void setRsiParam(int[] rsiParam)
    {
        // Shares the caller's array, and no check keeps it at three elements.
        this.rsiParam = rsiParam;
    }

    public void setUserNo(String userNo)
    {
        this.userNo = userNo;
    }

}
