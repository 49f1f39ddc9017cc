/*
 * Holds the full state of one order as a fixed 737-byte record and converts it both ways.
 * byteToBean reads the fields in wire order through one ParseUtil cursor, and beanToByte writes
 * the same fields, in the same order and widths, into a little-endian buffer. The two methods and
 * STRUCT_LENGTH must stay in step field for field, or every field after a change lands at the
 * wrong offset. The two quantities taken from four-byte slots are kept as BigInteger, and the two
 * ids read through getUnsignedInt are kept as long.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 委托回报 (order return): the full state of one order as the server pushes it.
 */
public class TrdOrderRtn implements ApiStruct {
    /**
     * Packed size with no alignment padding: strings use their listed widths, each char and bool
     * one byte, each int four and each double eight. For example, triggerPrice starts at offset
     * 230, not a multiple of 8, and errorCode ends the record at 733 to 736.
     */
    public static final int STRUCT_LENGTH = 737;

    private String companyNo;
    private String userNo;
    private String contractNo;
    private char orderType;
    private char orderWay;
    private boolean riskOrder;
    private char validType;
    private String validTime;
    private char direct;
    private char offset;
    private char hedge;
    private String orderNo;
    private String localNo;
    private String systemNo;
    private String seatNo;
    private String insertNo;
    /**
     * Filled from getUnsignedInt and held as a long; beanToByte writes it back into a four-byte
     * slot.
     */
    private long streamId;
    private double triggerPrice;
    private char triggerMode;
    private char triggerCondition;
    private char strategyType;
    private boolean addOne;
    private String parentNo;
    private String stParentNo;
    private int orderReqId;
    private long parentReqId;
    private char orderPriceType;
    private double orderPrice;
    private double orderPriceOver;
    /**
     * Built with BigInteger.valueOf from a four-byte read. A null value is accepted and written as
     * 0 by beanToByte.
     */
    private BigInteger orderQty;
    private char sellOffset;
    private double sellOrderPrice;
    private String timeCondition;
    private double triggerPrice2;
    private char triggerMode2;
    private char triggerCondition2;
    private char stopPriceType;
    private double stopPrice;
    private String sessionNo;
    private String orderRef;
    private boolean autoCloseFlag;
    private boolean deleted;
    private String insertDateTime;
    private String updateDateTime;
    private String updateNo;
    private double matchPrice;
    private BigInteger matchQty;
    private char orderState;
    private String errorText;
    private int errorCode;

    /**
     * Leaves every field at its Java default, so the strings and both BigInteger quantities start
     * null and the numbers start at zero.
     */
    public TrdOrderRtn() {
    }

    /**
     * Decodes data at once, so all fields are set before the constructor returns.
     */
    public TrdOrderRtn(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        // Exactly STRUCT_LENGTH bytes; the writes below fill all 737, and any write past the end
        // throws BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(STRUCT_LENGTH);
        // Little-endian applies to the putInt and putDouble calls; the byte arrays from
        // stringToByte and charToByte are copied as they are.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stringToByte(companyNo, 11));
        buffer.put(stringToByte(userNo, 21));
        buffer.put(stringToByte(contractNo, 31));
        buffer.put(charToByte(orderType));
        buffer.put(charToByte(orderWay));
        // Booleans go out as one byte, 1 for true and 0 for false.
        buffer.put((byte) (riskOrder ? 1 : 0));
        buffer.put(charToByte(validType));
        buffer.put(stringToByte(validTime, 21));
        buffer.put(charToByte(direct));
        buffer.put(charToByte(offset));
        buffer.put(charToByte(hedge));
        buffer.put(stringToByte(orderNo, 21));
        buffer.put(stringToByte(localNo, 21));
        buffer.put(stringToByte(systemNo, 51));
        buffer.put(stringToByte(seatNo, 21));
        buffer.put(stringToByte(insertNo, 21));
        // The cast keeps the low 32 bits. A streamId of 4294967295 becomes -1, whose four bytes
        // are all 0xFF, the same bytes the unsigned value has. Values from 0 to 2^32 - 1 therefore
        // keep their bytes, while any higher bits are dropped.
        buffer.putInt((int) streamId);
        buffer.putDouble(triggerPrice);
        buffer.put(charToByte(triggerMode));
        buffer.put(charToByte(triggerCondition));
        buffer.put(charToByte(strategyType));
        buffer.put((byte) (addOne ? 1 : 0));
        buffer.put(stringToByte(parentNo, 21));
        buffer.put(stringToByte(stParentNo, 21));
        buffer.putInt(orderReqId);
        // Same low-32-bit cast as streamId, into offsets 288 to 291.
        buffer.putInt((int) parentReqId);
        buffer.put(charToByte(orderPriceType));
        buffer.putDouble(orderPrice);
        buffer.putDouble(orderPriceOver);
        // A null orderQty is written as 0. Otherwise intValue keeps the low 32 bits, like the
        // casts of streamId and parentReqId.
        buffer.putInt(orderQty == null ? 0 : orderQty.intValue());
        buffer.put(charToByte(sellOffset));
        buffer.putDouble(sellOrderPrice);
        // timeCondition takes 51 bytes at offsets 322 to 372, right after the double
        // sellOrderPrice.
        buffer.put(stringToByte(timeCondition, 51));
        buffer.putDouble(triggerPrice2);
        buffer.put(charToByte(triggerMode2));
        buffer.put(charToByte(triggerCondition2));
        buffer.put(charToByte(stopPriceType));
        buffer.putDouble(stopPrice);
        // sessionNo (41 bytes) starts at offset 392, after the second trigger block and stopPrice.
        buffer.put(stringToByte(sessionNo, 41));
        buffer.put(stringToByte(orderRef, 21));
        buffer.put((byte) (autoCloseFlag ? 1 : 0));
        buffer.put((byte) (deleted ? 1 : 0));
        buffer.put(stringToByte(insertDateTime, 21));
        buffer.put(stringToByte(updateDateTime, 21));
        buffer.put(stringToByte(updateNo, 21));
        buffer.putDouble(matchPrice);
        // Same null-to-0 rule and 32-bit truncation as orderQty; matchQty sits at offsets 527 to
        // 530.
        buffer.putInt(matchQty == null ? 0 : matchQty.intValue());
        buffer.put(charToByte(orderState));
        // errorText fills offsets 532 to 732, and errorCode then closes the record at 733 to 736.
        buffer.put(stringToByte(errorText, 201));
        buffer.putInt(errorCode);
        return buffer.array();
    }

    @Override
    public void byteToBean(byte[] data) {
        // Reads in the exact order beanToByte writes. Reordering, adding or resizing one read
        // shifts every later field.
        ParseUtil parse = ParseUtil.wrap(data);
        companyNo = parse.getString(11);
        userNo = parse.getString(21);
        contractNo = parse.getString(31);
        orderType = parse.getChar();
        orderWay = parse.getChar();
        // orderType, orderWay, riskOrder and validType are the single bytes at offsets 63 to 66,
        // right after the 31-byte contractNo.
        riskOrder = parse.getBool();
        validType = parse.getChar();
        validTime = parse.getString(21);
        direct = parse.getChar();
        offset = parse.getChar();
        hedge = parse.getChar();
        orderNo = parse.getString(21);
        localNo = parse.getString(21);
        systemNo = parse.getString(51);
        seatNo = parse.getString(21);
        insertNo = parse.getString(21);
        // streamId occupies offsets 226 to 229, followed by the double triggerPrice at 230.
        streamId = parse.getUnsignedInt();
        triggerPrice = parse.getDouble();
        triggerMode = parse.getChar();
        triggerCondition = parse.getChar();
        strategyType = parse.getChar();
        addOne = parse.getBool();
        parentNo = parse.getString(21);
        stParentNo = parse.getString(21);
        orderReqId = parse.getInt();
        // parentReqId occupies offsets 288 to 291, right after the signed int orderReqId at 284.
        parentReqId = parse.getUnsignedInt();
        orderPriceType = parse.getChar();
        orderPrice = parse.getDouble();
        orderPriceOver = parse.getDouble();
        // The four-byte quantity at offset 309 is wrapped with BigInteger.valueOf, which always
        // returns an object, so orderQty is non-null after a decode.
        orderQty = BigInteger.valueOf(parse.getUnsignedInt());
        sellOffset = parse.getChar();
        sellOrderPrice = parse.getDouble();
        timeCondition = parse.getString(51);
        triggerPrice2 = parse.getDouble();
        triggerMode2 = parse.getChar();
        triggerCondition2 = parse.getChar();
        stopPriceType = parse.getChar();
        stopPrice = parse.getDouble();
        sessionNo = parse.getString(41);
        orderRef = parse.getString(21);
        autoCloseFlag = parse.getBool();
        // autoCloseFlag and deleted are the single bytes at offsets 454 and 455.
        deleted = parse.getBool();
        insertDateTime = parse.getString(21);
        updateDateTime = parse.getString(21);
        updateNo = parse.getString(21);
        matchPrice = parse.getDouble();
        // matchQty at offset 527 is wrapped the same way as orderQty, so it is non-null after a
        // decode.
        matchQty = BigInteger.valueOf(parse.getUnsignedInt());
        orderState = parse.getChar();
        errorText = parse.getString(201);
        // errorCode is the last four bytes of the record, 733 to 736.
        errorCode = parse.getInt();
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

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public char getOrderType() {
        return orderType;
    }

    public void setOrderType(char orderType) {
        this.orderType = orderType;
    }

    public char getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(char orderWay) {
        this.orderWay = orderWay;
    }

    public boolean isRiskOrder() {
        return riskOrder;
    }

    public void setRiskOrder(boolean riskOrder) {
        this.riskOrder = riskOrder;
    }

    public char getValidType() {
        return validType;
    }

    public void setValidType(char validType) {
        this.validType = validType;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public char getDirect() {
        return direct;
    }

    public void setDirect(char direct) {
        this.direct = direct;
    }

    public char getOffset() {
        return offset;
    }

    public void setOffset(char offset) {
        this.offset = offset;
    }

    public char getHedge() {
        return hedge;
    }

    public void setHedge(char hedge) {
        this.hedge = hedge;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLocalNo() {
        return localNo;
    }

    public void setLocalNo(String localNo) {
        this.localNo = localNo;
    }

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getInsertNo() {
        return insertNo;
    }

    public void setInsertNo(String insertNo) {
        this.insertNo = insertNo;
    }

    public long getStreamId() {
        return streamId;
    }

    /**
     * Only the low 32 bits of streamId reach the wire in beanToByte.
     */
    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    public double getTriggerPrice() {
        return triggerPrice;
    }

    public void setTriggerPrice(double triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public char getTriggerMode() {
        return triggerMode;
    }

    public void setTriggerMode(char triggerMode) {
        this.triggerMode = triggerMode;
    }

    public char getTriggerCondition() {
        return triggerCondition;
    }

    public void setTriggerCondition(char triggerCondition) {
        this.triggerCondition = triggerCondition;
    }

    public char getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(char strategyType) {
        this.strategyType = strategyType;
    }

    public boolean isAddOne() {
        return addOne;
    }

    public void setAddOne(boolean addOne) {
        this.addOne = addOne;
    }

    public String getParentNo() {
        return parentNo;
    }

    public void setParentNo(String parentNo) {
        this.parentNo = parentNo;
    }

    public String getStParentNo() {
        return stParentNo;
    }

    public void setStParentNo(String stParentNo) {
        this.stParentNo = stParentNo;
    }

    public int getOrderReqId() {
        return orderReqId;
    }

    public void setOrderReqId(int orderReqId) {
        this.orderReqId = orderReqId;
    }

    public long getParentReqId() {
        return parentReqId;
    }

    /**
     * As with streamId, beanToByte writes only the low 32 bits.
     */
    public void setParentReqId(long parentReqId) {
        this.parentReqId = parentReqId;
    }

    public char getOrderPriceType() {
        return orderPriceType;
    }

    public void setOrderPriceType(char orderPriceType) {
        this.orderPriceType = orderPriceType;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getOrderPriceOver() {
        return orderPriceOver;
    }

    public void setOrderPriceOver(double orderPriceOver) {
        this.orderPriceOver = orderPriceOver;
    }

    public BigInteger getOrderQty() {
        return orderQty;
    }

    /**
     * null is accepted and encoded as 0. Values beyond the 32-bit range lose their high bits when
     * encoded.
     */
    public void setOrderQty(BigInteger orderQty) {
        this.orderQty = orderQty;
    }

    public char getSellOffset() {
        return sellOffset;
    }

    public void setSellOffset(char sellOffset) {
        this.sellOffset = sellOffset;
    }

    public double getSellOrderPrice() {
        return sellOrderPrice;
    }

    public void setSellOrderPrice(double sellOrderPrice) {
        this.sellOrderPrice = sellOrderPrice;
    }

    public String getTimeCondition() {
        return timeCondition;
    }

    public void setTimeCondition(String timeCondition) {
        this.timeCondition = timeCondition;
    }

    public double getTriggerPrice2() {
        return triggerPrice2;
    }

    public void setTriggerPrice2(double triggerPrice2) {
        this.triggerPrice2 = triggerPrice2;
    }

    public char getTriggerMode2() {
        return triggerMode2;
    }

    public void setTriggerMode2(char triggerMode2) {
        this.triggerMode2 = triggerMode2;
    }

    public char getTriggerCondition2() {
        return triggerCondition2;
    }

    public void setTriggerCondition2(char triggerCondition2) {
        this.triggerCondition2 = triggerCondition2;
    }

    public char getStopPriceType() {
        return stopPriceType;
    }

    public void setStopPriceType(char stopPriceType) {
        this.stopPriceType = stopPriceType;
    }

    public double getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(double stopPrice) {
        this.stopPrice = stopPrice;
    }

    public String getSessionNo() {
        return sessionNo;
    }

    public void setSessionNo(String sessionNo) {
        this.sessionNo = sessionNo;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public void setOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public boolean isAutoCloseFlag() {
        return autoCloseFlag;
    }

    public void setAutoCloseFlag(boolean autoCloseFlag) {
        this.autoCloseFlag = autoCloseFlag;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getInsertDateTime() {
        return insertDateTime;
    }

    public void setInsertDateTime(String insertDateTime) {
        this.insertDateTime = insertDateTime;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public String getUpdateNo() {
        return updateNo;
    }

    public void setUpdateNo(String updateNo) {
        this.updateNo = updateNo;
    }

    public double getMatchPrice() {
        return matchPrice;
    }

    public void setMatchPrice(double matchPrice) {
        this.matchPrice = matchPrice;
    }

    public BigInteger getMatchQty() {
        return matchQty;
    }

    /**
     * Same encoding rules as orderQty: null becomes 0 and only the low 32 bits are written.
     */
    public void setMatchQty(BigInteger matchQty) {
        this.matchQty = matchQty;
    }

    public char getOrderState() {
        return orderState;
    }

    public void setOrderState(char orderState) {
        this.orderState = orderState;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
