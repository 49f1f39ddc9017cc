/*
 * Serializes a WaitTriggeredMonitorOrderInsert and a request id into one fixed little-endian
 * message: a header of user, contract, id, remark and calculation type, four indicator parameter
 * arrays, fifty condition records, then a fixed tail. Each condition record is two chars followed
 * by a double, written by one of three helpers that differ only in how the second char is chosen.
 * WaitTriggeredMonitorOrderReply reads records back in this same order, so adding or moving a
 * condition means changing both classes.
 */
package com.zenbenia.monitor.order;

import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrderInsert;
import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 触发单单请求.
 */

public final class WaitTriggeredMonitorOrderInsertStruct implements ApiStruct {

    private final WaitTriggeredMonitorOrderInsert insert;
    /**
     * Sent as a 4-byte int, so only its low 32 bits are written.
     */
    private final long reqId;

    public WaitTriggeredMonitorOrderInsertStruct(
            WaitTriggeredMonitorOrderInsert insert, long reqId) {
        this.insert = insert;
        this.reqId = reqId;
    }

    /**
     * Flags the record 'A' when the value is nonzero and 'B' when it is exactly 0, so 0 cannot be
     * sent as a real threshold: 3250.5 gives '\0','A',3250.5 and 0 gives '\0','B',0.0.
     */
    private void putPriceField(ByteBuffer buffer, double val) {
        buffer.put(charToByte('\0'));
        buffer.put(charToByte(val == 0 ? 'B' : 'A'));
        buffer.putDouble(val);
    }

    /**
     * The flag carries the whole condition and the double slot is always 0.0, e.g. true gives
     * '\0','A',0.0.
     */
    private void putFlagField(ByteBuffer buffer, boolean val) {
        buffer.put(charToByte('\0'));
        buffer.put(charToByte(val ? 'A' : 'B'));
        buffer.putDouble(0);
    }

    /**
     * An explicit presence flag lets 0 be sent as a set value, e.g. true with 0.0 gives
     * '\0','A',0.0.
     */
    private void putFlagValueField(ByteBuffer buffer, boolean hasData, double val) {
        buffer.put(charToByte('\0'));
        buffer.put(charToByte(hasData ? 'A' : 'B'));
        buffer.putDouble(val);
    }

    @Override
    public final byte[] beanToByte() {
        // ByteBuffer.allocate zero-fills, so any byte not written below stays 0.
        ByteBuffer byteBuffer = ByteBuffer.allocate(986);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.put(stringToByte(insert.getUserNo(), 21));
        byteBuffer.put(stringToByte(insert.getContractNo(), 51));
        byteBuffer.putInt((int) reqId);
        byteBuffer.put(stringToByte(insert.getMonitorRemark(), 101));
        byteBuffer.put(charToByte(insert.getCalculationType()));

        // Each array must be non-null, and at most its first three entries are written, matching
        // the three ints per array the reply decoder reads.
        int[] macdParams = insert.getMacdParam();
        int length = macdParams.length;
        for (int i = 0; i < length && i < 3; i++) {
            byteBuffer.putInt(macdParams[i]);
        }

        int[] kdjParams = insert.getKdjParam();
        length = kdjParams.length;
        for (int i = 0; i < length && i < 3; i++) {
            byteBuffer.putInt(kdjParams[i]);
        }

        int[] bollParams = insert.getBollParam();
        length = bollParams.length;
        for (int i = 0; i < length && i < 3; i++) {
            byteBuffer.putInt(bollParams[i]);
        }

        int[] rsiParams = insert.getRsiParam();
        length = rsiParams.length;
        for (int i = 0; i < length && i < 3; i++) {
            byteBuffer.putInt(rsiParams[i]);
        }

        // For prices, volumes, positions and moving-average levels, a value of 0 is sent as unset.
        putPriceField(byteBuffer, insert.getHigherPrice1());

        putPriceField(byteBuffer, insert.getHigherPrice2());

        putPriceField(byteBuffer, insert.getLowerPrice1());

        putPriceField(byteBuffer, insert.getLowerPrice2());

        // Growth rate and speed send their own has-data flags, so a 0 threshold still counts as
        // set.
        putFlagValueField(byteBuffer, insert.isHigherGrowthRateHasData(),
                insert.getHigherGrowthRate());

        putFlagValueField(byteBuffer, insert.isLowerGrowthRateHasData(),
                insert.getLowerGrowthRate());

        putFlagValueField(byteBuffer, insert.isHigherGrowthSpeedHasData(),
                insert.getHigherGrowthSpeed());

        putFlagValueField(byteBuffer, insert.isLowerGrowthSpeedHasData(),
                insert.getLowerGrowthSpeed());

        putPriceField(byteBuffer, insert.getHigherLastVolume());

        putPriceField(byteBuffer, insert.getHigherTotalVolume());

        putPriceField(byteBuffer, insert.getHigherPosition());

        putPriceField(byteBuffer, insert.getLowerPosition());

        // Boolean conditions from here on, except the two moving-average levels just below.
        putFlagField(byteBuffer, insert.isLimitUp());

        putFlagField(byteBuffer, insert.isLimitDown());

        putPriceField(byteBuffer, insert.getBreakMovingAverage());

        putPriceField(byteBuffer, insert.getFallBelowMovingAverage());

        // MACD, KDJ, Boll and RSI signals follow in exactly the order the reply decoder sets them.
        putFlagField(byteBuffer, insert.isMacdGoldenFork());

        putFlagField(byteBuffer, insert.isMacdBadFork());

        putFlagField(byteBuffer, insert.isMacdTopDeviation());

        putFlagField(byteBuffer, insert.isMacdBottomDeviation());

        putFlagField(byteBuffer, insert.isMacdLongArrangement());

        putFlagField(byteBuffer, insert.isMacdShortArrangement());

        putFlagField(byteBuffer, insert.isMacdSecondaryGoldenFork());

        putFlagField(byteBuffer, insert.isMacdSecondWaveFluctuation());

        putFlagField(byteBuffer, insert.isKdjGoldenFork());

        putFlagField(byteBuffer, insert.isKdjBadFork());

        putFlagField(byteBuffer, insert.isKdjTopDeviation());

        putFlagField(byteBuffer, insert.isKdjBottomDeviation());

        putFlagField(byteBuffer, insert.isBollOpeningEnlargement());

        putFlagField(byteBuffer, insert.isBollOpeningNarrowing());

        putFlagField(byteBuffer, insert.isBollAboveUpperTrack());

        putFlagField(byteBuffer, insert.isBollAboveMiddleTrack());

        putFlagField(byteBuffer, insert.isBollAboveLowerTrack());

        putFlagField(byteBuffer, insert.isBollBelowUpperTrack());

        putFlagField(byteBuffer, insert.isBollBelowMiddleTrack());

        putFlagField(byteBuffer, insert.isBollBelowLowerTrack());

        putFlagField(byteBuffer, insert.isRsiGoldenFork());

        putFlagField(byteBuffer, insert.isRsiBadFork());

        putFlagField(byteBuffer, insert.isRsiOverbought());

        putFlagField(byteBuffer, insert.isRsiOversold());

        // Ten records always sent as unset keep the message at the length the reply decoder walks
        // through; it reads and drops the same ten.
        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        putFlagField(byteBuffer, false);

        // The tail fills the slots the reply decodes as state, monitor count, error code, error
        // text, insert and update times, here the char '0', two zero ints and empty strings of
        // 201, 21 and 21 bytes.
        byteBuffer.put(charToByte('0'));
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);
        byteBuffer.put(stringToByte("", 201));
        byteBuffer.put(stringToByte("", 21));
        byteBuffer.put(stringToByte("", 21));

        return byteBuffer.array();
    }

    @Override
    public final void byteToBean(byte[] _bytes) {

    }
}
