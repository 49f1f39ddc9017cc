/*
 * Decodes a pending monitor order from its fixed wire layout into the inherited
 * WaitTriggeredMonitorOrder fields, in the order WaitTriggeredMonitorOrderInsertStruct writes
 * them. After the header and four three-int parameter arrays come fifty condition records, each
 * two flag chars and a double; a record counts as set only when both chars are 'A'. Set thresholds
 * go through setters, set booleans become true, and the last ten records are read and dropped. A
 * tail of state, monitor count, error code, error text and two timestamps closes the message, and
 * encoding produces no bytes.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;
import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public final class WaitTriggeredMonitorOrderReply extends WaitTriggeredMonitorOrder implements ApiStruct {

    /**
     * Keeps the request id as returned by getUnsignedInt instead of passing it to an inherited
     * setter.
     */
    private long orderReqId;

    @Override
    public final byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public final void byteToBean(byte[] bytes) {

        // New arrays are built on every decode, each sized to the three ints per indicator that
        // the wire carries.
        int[] macdParams = new int[3];
        int[] kdkParams = new int[3];
        int[] bollParams = new int[3];
        int[] rsiParams = new int[3];

        // Every read advances one shared cursor, so the order of the calls below is the layout
        // itself; skipping or reordering a read shifts every later field.
        ParseUtil parseUtil = ParseUtil.wrap(bytes);
        this.setUserNo(parseUtil.getString(21));
        this.setContractNo(parseUtil.getString(51));
        // Stored with no int cast, whereas TriggeredMonitorOrderNotify and
        // MonitorOrderNotifyStruct narrow the same id to int.
        orderReqId = parseUtil.getUnsignedInt();
        this.setMonitorRemark(parseUtil.getString(101));
        this.setCalculationType(parseUtil.getChar());
        // Parameters arrive as unsigned ints and are cast to int; a value above 2147483647 keeps
        // only its low 32 bits, e.g. 4294967295 becomes -1.
        macdParams[0] = (int) parseUtil.getUnsignedInt();
        macdParams[1] = (int) parseUtil.getUnsignedInt();
        macdParams[2] = (int) parseUtil.getUnsignedInt();
        this.setMacdParam(macdParams);

        kdkParams[0] = (int) parseUtil.getUnsignedInt();
        kdkParams[1] = (int) parseUtil.getUnsignedInt();
        kdkParams[2] = (int) parseUtil.getUnsignedInt();
        this.setKdjParam(kdkParams);

        bollParams[0] = (int) parseUtil.getUnsignedInt();
        bollParams[1] = (int) parseUtil.getUnsignedInt();
        bollParams[2] = (int) parseUtil.getUnsignedInt();
        this.setBollParam(bollParams);

        rsiParams[0] = (int) parseUtil.getUnsignedInt();
        rsiParams[1] = (int) parseUtil.getUnsignedInt();
        rsiParams[2] = (int) parseUtil.getUnsignedInt();
        this.setRsiParam(rsiParams);

        // Each condition record is a calculation flag, a state flag and a double, and both flags
        // must be 'A' for the record to count: 'A','A',3250.5 stores 3250.5 as the first higher
        // price, while 'A','B' or '\0','A' stores nothing.
        char calFlag;
        calFlag = parseUtil.getChar();
        char staFlag;
        staFlag = parseUtil.getChar();
        // When a price record is not set, no setter is called, so the bean keeps whatever value it
        // already held for that price.
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setHigherPrice1(parseUtil.getDouble());
        } else {
            // The double is read even when unused so the cursor moves past it; without this every
            // later record would be read 8 bytes early.
            parseUtil.getDouble();
        }

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setHigherPrice2(parseUtil.getDouble());
        } else {
            parseUtil.getDouble();
        }

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setLowerPrice1(parseUtil.getDouble());
        } else {
            parseUtil.getDouble();
        }


        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setLowerPrice2(parseUtil.getDouble());
        } else {
            parseUtil.getDouble();
        }

        // Growth rate and speed records also write their has-data flag, true when set and false
        // otherwise, mirroring putFlagValueField on the sending side.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setHigherGrowthRate(parseUtil.getDouble());
            // A set record stores both value and flag; an unset one writes only the flag, leaving
            // the previous rate value in place.
            this.setHigherGrowthRateHasData(true);
        } else {
            parseUtil.getDouble();
            this.setHigherGrowthRateHasData(false);
        }

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setLowerGrowthRate(parseUtil.getDouble());
            this.setLowerGrowthRateHasData(true);
        } else {
            parseUtil.getDouble();
            this.setLowerGrowthRateHasData(false);
        }

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setHigherGrowthSpeed(parseUtil.getDouble());
            this.setHigherGrowthSpeedHasData(true);
        } else {
            parseUtil.getDouble();
            this.setHigherGrowthSpeedHasData(false);
        }

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setLowerGrowthSpeed(parseUtil.getDouble());
            this.setLowerGrowthSpeedHasData(true);
        } else {
            parseUtil.getDouble();
            this.setLowerGrowthSpeedHasData(false);
        }


        // Volume, position and moving-average thresholds travel as doubles and are truncated
        // toward zero by the int cast, e.g. 1500.9 becomes 1500 and -2.7 becomes -2.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setHigherLastVolume(((int) parseUtil.getDouble()));
        } else {
            parseUtil.getDouble();
        }


        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setHigherTotalVolume(((int) parseUtil.getDouble()));
        } else {
            parseUtil.getDouble();
        }

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setHigherPosition(((int) parseUtil.getDouble()));
        } else {
            parseUtil.getDouble();
        }

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setLowerPosition(((int) parseUtil.getDouble()));
        } else {
            parseUtil.getDouble();
        }

        // Boolean conditions: a set record turns the flag on, while an unset one leaves the flag
        // at its current value, since there is no else branch.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setLimitUp(true);
        }
        // Read unconditionally because a boolean record still carries a double slot after its two
        // flags.
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setLimitDown(true);
        }
        parseUtil.getDouble();

        // Moving-average levels, truncated to int in the same way as volumes and positions.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBreakMovingAverage(((int) parseUtil.getDouble()));
        } else {
            parseUtil.getDouble();
        }

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setFallBelowMovingAverage(((int) parseUtil.getDouble()));
        } else {
            parseUtil.getDouble();
        }

        // Eight MACD records follow, read in the same order the insert struct writes them.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setMacdGoldenFork(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setMacdBadFork(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setMacdTopDeviation(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setMacdBottomDeviation(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setMacdLongArrangement(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setMacdShortArrangement(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setMacdSecondaryGoldenFork(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setMacdSecondWaveFluctuation(true);
        }
        parseUtil.getDouble();

        // Four KDJ records, same pattern.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setKdjGoldenFork(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setKdjBadFork(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setKdjTopDeviation(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setKdjBottomDeviation(true);
        }
        parseUtil.getDouble();

        // Eight Boll records: opening enlargement and narrowing, then above and below the upper,
        // middle and lower tracks.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBollOpeningEnlargement(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBollOpeningNarrowing(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBollAboveUpperTrack(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBollAboveMiddleTrack(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBollAboveLowerTrack(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBollBelowUpperTrack(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBollBelowMiddleTrack(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setBollBelowLowerTrack(true);
        }
        parseUtil.getDouble();

        // Four RSI records; the last one, oversold, is the final condition stored.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setRsiGoldenFork(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setRsiBadFork(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setRsiOverbought(true);
        }
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        if ((calFlag == 'A') && (staFlag == 'A')) {
            this.setRsiOversold(true);
        }
        parseUtil.getDouble();

        // Ten trailing records are read only to advance the cursor; their flags and doubles are
        // overwritten or dropped, matching the ten unset records the insert struct sends.
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();
        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        calFlag = parseUtil.getChar();
        staFlag = parseUtil.getChar();
        parseUtil.getDouble();

        // The tail follows the last record directly: a state char, the unsigned monitor count
        // passed on with no cast, a signed error code, a 201-byte error text and 21-byte insert
        // and update times.
        this.setState(parseUtil.getChar());
        this.setMonitorCount(parseUtil.getUnsignedInt());
        this.setErrorCode(parseUtil.getInt());
        this.setErrorText(parseUtil.getString(201));
        this.setInsertTime(parseUtil.getString(21));
        this.setUpdateTime(parseUtil.getString(21));

    }
}
