/*
 * Encodes a cloud arbitrage order of up to four legs into one fixed 600-byte little-endian record.
 * setParamNormal copies most settings from a CloudArbitrageInsertOrder; orderReqId is not among
 * them and has its own setter. beanToByte then writes the per-leg arrays, order-wide settings and
 * several constant fill values in a sequence that must match the receiver byte for byte. Each
 * per-leg array holds one entry per leg index 0 to 3, and every entry is written, so each array
 * must keep exactly four elements. Decoding into this bean does nothing.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.data.component.socket.ApiStruct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrdCloudArbitrageInsertReq implements ApiStruct {
    /**
     * The writes in beanToByte add up to 592 bytes, so the last 8 bytes of the buffer stay zero.
     * Adding more than 8 bytes of fields requires raising this value, or the buffer overflows.
     */
    public static final int STRUCT_LENGTH = 600;
    /**
     * 公司编号
     */
    private String companyNo;
    /**
     * 用户编号，用户登录名
     */
    private String userNo;
    /**
     * 用户地址编号
     */
    private String addressNo;
    /**
     * 合约编号，最多4腿
     */
    private String[] contractNo = new String[4];
    /**
     * 买卖，与合约编号对应，最多4腿
     */
    private char[] direct = new char[4];
    /**
     * 委托数量，指定各腿的委托数量
     * 与合约编号对应，最多4腿
     */
    private int[] orderQty = new int[4];
    /**
     * 开平。与合约编号对应，最多4腿
     */
    private char[] offset = new char[4];
    /**
     * 套保，与合约编号对应，最多4腿
     */
    private char[] hedge = new char[4];
    /**
     * 委托价格类型，与合约编号对应，最多4腿
     */
    private char[] orderPriceType = new char[4];
    /**
     * 委托价格，与合约编号对应，最多4腿
     */
    private double[] orderPrice = new double[4];
    /**
     * 委托有效类型，与合约编号对应，最多4腿
     */
    private char[] orderValidType = new char[4];
    /**
     * 开始时间条件,与合约编号对应，最多4腿
     */
    private int[] beginTimeCondition = new int[4];
    /**
     * 截止时间条件,与合约编号对应，最多4腿
     */
    private int[] endTimeCondition = new int[4];
    /**
     * 追价类型，与合约编号对应，最多4腿
     */
    private char[] chasePriceType = new char[4];
    /**
     * 追价跳价，与合约编号对应，最多4腿
     */
    private double[] chaseTick = new double[4];
    /**
     * 市价追价深度，与合约编号对应，最多4腿
     */
    private double[] chaseDepth = new double[4];
    /**
     * 追价超价等待时间
     */
    private int chaseWaitTime;
    /**
     * 是否等待上组合约全成交后再发下一组合约
     */
    private boolean waitLastGroupMatch;
    /**
     * 优先成交腿等待撤单时间
     */
    private int priorityWaitTime;
    /**
     * 云套利公式
     */
    private String formula;
    /**
     * 有效数量
     */
    private int validQty;
    /**
     * 优先腿
     */
    private char priorityLeg;
    /**
     * 小数点位数
     */
    private int decimalNum;
    /**
     * 商品名称
     */
    private String spreadName;
    /**
     * 套利买卖方向
     */
    private char sDirect;
    /**
     * 套利有效类型
     */
    private char validType;
    /**
     * 套利委托数量
     */
    private int sOrderQty;
    /**
     * 每次触发数量
     */
    private int perTriggerQty;
    /**
     * 触发价格
     */
    private double triggerPrice;
    /**
     * 触发方式
     */
    private char triggerMode;
    /**
     * 触发条件
     */
    private char triggerCondition;
    /**
     * 委托ID
     */
    private int orderReqId;

    @Override
    public byte[] beanToByte() {
        ByteBuffer bb = ByteBuffer.allocate(STRUCT_LENGTH);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // The header holds three identifier strings in bytes 0 to 52.
        bb.put(stringToByte(companyNo, 11));
        bb.put(stringToByte(userNo, 21));
        bb.put(stringToByte(addressNo, 21));
        // Each of the four contract numbers takes a 51-byte slot, covering bytes 53 to 256. A null
        // array throws NullPointerException here, and an array of any length other than four
        // shifts every later field.
        for (String item : contractNo) {
            bb.put(stringToByte(item, 51));
        }
        bb.put(stringToByte(formula, 51));
        // Quantities here and below are cast to short, so values above 32767 wrap. For example,
        // 40000 is written as -25536.
        bb.putShort((short) validQty);
        bb.put(charToByte(priorityLeg));
        // Per-leg arrays are written as separate runs rather than leg by leg: all four directions
        // first, then all four quantities as shorts.
        for (char item : direct) {
            bb.put(charToByte(item));
        }
        for (int item : orderQty) {
            bb.putShort((short) item);
        }
        bb.putShort((short) decimalNum);
        // spreadName sits in a 51-byte slot at bytes 325 to 375, and setParamNormal sets it to an
        // empty string.
        bb.put(stringToByte(spreadName, 51));
        bb.put(charToByte(sDirect));
        // The offset, hedge and price-type arrays follow the spread direction byte at one byte per
        // leg each, covering bytes 377 to 388.
        for (char item : offset) {
            bb.put(charToByte(item));
        }
        for (char item : hedge) {
            bb.put(charToByte(item));
        }
        for (char item : orderPriceType) {
            bb.put(charToByte(item));
        }
        // The four leg prices are written as 8-byte doubles at bytes 389 to 420.
        for (double item : orderPrice) {
            bb.putDouble(item);
        }
        // A constant 'm' byte is always written at byte 421, ahead of validType. It does not come
        // from any field.
        bb.put(charToByte('m'));
        bb.put(charToByte(validType));
        // validType is the order-wide validity byte at 422, followed by the four per-leg validity
        // bytes at 423 to 426.
        for (char item : orderValidType) {
            bb.put(charToByte(item));
        }
        // sOrderQty and perTriggerQty are also narrowed to short, and triggerPrice follows as a
        // double starting at byte 431.
        bb.putShort((short) sOrderQty);
        bb.putShort((short) perTriggerQty);
        bb.putDouble(triggerPrice);
        bb.put(charToByte(triggerMode));
        bb.put(charToByte(triggerCondition));
        // 以下字段固定填充
        bb.put(charToByte('0'));
        bb.put(charToByte('0'));
        bb.put(charToByte('0'));
        bb.put(charToByte('0'));
        bb.put(charToByte('0'));
        bb.putDouble(0.0);
        bb.put(charToByte('0'));
        bb.put(charToByte('0'));
        // The constant block before this covers bytes 441 to 455: five '0' characters, a zero
        // double and two more '0' characters. Unlike the quantities, orderReqId keeps its full int
        // range at bytes 456 to 459. setParamNormal does not set it, so it stays 0 unless
        // setOrderReqId is called.
        bb.putInt(orderReqId);

        // Time conditions are written as ints, four begin values then four end values, covering
        // bytes 460 to 491.
        for (int item : beginTimeCondition) {
            bb.putInt(item);
        }
        for (int item : endTimeCondition) {
            bb.putInt(item);
        }
        for (char item : chasePriceType) {
            bb.put(charToByte(item));
        }
        // The chase tick and chase depth arrays are four doubles each, covering bytes 496 to 559.
        for (double item : chaseTick) {
            bb.putDouble(item);
        }
        for (double item : chaseDepth) {
            bb.putDouble(item);
        }
        // chaseWaitTime and priorityWaitTime are narrowed to short, like the quantities.
        bb.putShort((short) chaseWaitTime);
        // The flag is passed as the char value 1 or 0, not as the digit characters '1' and '0'
        // used by the fill bytes.
        bb.put(charToByte(waitLastGroupMatch ? (char) 1 : (char) 0));
        bb.putShort((short) priorityWaitTime);

        // The trailing fill from byte 565 is a zero short, a '0' character and three zero doubles,
        // ending at byte 591.
        bb.putShort((short) 0);

        bb.put(charToByte('0'));
        bb.putDouble(0);
        bb.putDouble(0);
        bb.putDouble(0);
        // The returned array is the buffer's whole backing array, all 600 bytes, including the
        // unwritten zero tail.
        return bb.array();
    }

    /**
     * Does nothing, because instances of this type are only encoded.
     */
    @Override
    public void byteToBean(byte[] buffer) {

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

    public String getAddressNo() {
        return addressNo;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public String[] getContractNo() {
        return contractNo;
    }

    /**
     * Replaces the default four-element array, and the new array must also have four elements to
     * keep the layout.
     */
    public void setContractNo(String[] contractNo) {
        this.contractNo = contractNo;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public int getValidQty() {
        return validQty;
    }

    public void setValidQty(int validQty) {
        this.validQty = validQty;
    }

    public char getPriorityLeg() {
        return priorityLeg;
    }

    public void setPriorityLeg(char priorityLeg) {
        this.priorityLeg = priorityLeg;
    }

    public char[] getDirect() {
        return direct;
    }

    public void setDirect(char[] direct) {
        this.direct = direct;
    }

    public int[] getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(int[] orderQty) {
        this.orderQty = orderQty;
    }

    public int getDecimalNum() {
        return decimalNum;
    }

    public void setDecimalNum(int decimalNum) {
        this.decimalNum = decimalNum;
    }

    public String getSpreadName() {
        return spreadName;
    }

    public void setSpreadName(String spreadName) {
        this.spreadName = spreadName;
    }

    public char getSDirect() {
        return sDirect;
    }

    public void setSDirect(char sDirect) {
        this.sDirect = sDirect;
    }

    public char[] getOffset() {
        return offset;
    }

    public void setOffset(char[] offset) {
        this.offset = offset;
    }

    public char[] getHedge() {
        return hedge;
    }

    public void setHedge(char[] hedge) {
        this.hedge = hedge;
    }

    public char[] getOrderPriceType() {
        return orderPriceType;
    }

    public void setOrderPriceType(char[] orderPriceType) {
        this.orderPriceType = orderPriceType;
    }

    public double[] getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double[] orderPrice) {
        this.orderPrice = orderPrice;
    }

    public char getValidType() {
        return validType;
    }

    public void setValidType(char validType) {
        this.validType = validType;
    }

    public char[] getOrderValidType() {
        return orderValidType;
    }

    public void setOrderValidType(char[] orderValidType) {
        this.orderValidType = orderValidType;
    }

    public int getSOrderQty() {
        return sOrderQty;
    }

    public void setSOrderQty(int sOrderQty) {
        this.sOrderQty = sOrderQty;
    }

    public int getPerTriggerQty() {
        return perTriggerQty;
    }

    public void setPerTriggerQty(int perTriggerQty) {
        this.perTriggerQty = perTriggerQty;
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

    public int getOrderReqId() {
        return orderReqId;
    }

    public void setOrderReqId(int orderReqId) {
        this.orderReqId = orderReqId;
    }

    public int[] getBeginTimeCondition() {
        return beginTimeCondition;
    }

    public void setBeginTimeCondition(int[] beginTimeCondition) {
        this.beginTimeCondition = beginTimeCondition;
    }

    public int[] getEndTimeCondition() {
        return endTimeCondition;
    }

    public void setEndTimeCondition(int[] endTimeCondition) {
        this.endTimeCondition = endTimeCondition;
    }

    public char[] getChasePriceType() {
        return chasePriceType;
    }

    public void setChasePriceType(char[] chasePriceType) {
        this.chasePriceType = chasePriceType;
    }

    public double[] getChaseTick() {
        return chaseTick;
    }

    public void setChaseTick(double[] chaseTick) {
        this.chaseTick = chaseTick;
    }

    public double[] getChaseDepth() {
        return chaseDepth;
    }

    public void setChaseDepth(double[] chaseDepth) {
        this.chaseDepth = chaseDepth;
    }

    public int getChaseWaitTime() {
        return chaseWaitTime;
    }

    public void setChaseWaitTime(int chaseWaitTime) {
        this.chaseWaitTime = chaseWaitTime;
    }

    public boolean isWaitLastGroupMatch() {
        return waitLastGroupMatch;
    }

    public void setWaitLastGroupMatch(boolean waitLastGroupMatch) {
        this.waitLastGroupMatch = waitLastGroupMatch;
    }

    public int getPriorityWaitTime() {
        return priorityWaitTime;
    }

    public void setPriorityWaitTime(int priorityWaitTime) {
        this.priorityWaitTime = priorityWaitTime;
    }

    /**
     * Copies the order's settings field by field, and the setters store the returned arrays as
     * they are, so their lengths decide the encoded layout. spreadName is always reset to an empty
     * string instead of being taken from the order. orderReqId is left unchanged and needs its own
     * setter call before beanToByte.
     */
    public void setParamNormal(CloudArbitrageInsertOrder order) {
        setCompanyNo(order.getCompanyNo());
        setUserNo(order.getUserNo());
        setAddressNo(order.getAddressNo());
        setContractNo(order.getContractNo());
        setFormula(order.getFormula());
        setValidQty(order.getValidQty());
        setPriorityLeg(order.getPriorityLeg());
        setDirect(order.getDirect());
        setOrderQty(order.getOrderQty());
        setDecimalNum(order.getDecimalNum());
        setSpreadName("");
        setSDirect(order.getSDirect());
        setOffset(order.getOffset());
        setHedge(order.getHedge());
        setOrderPriceType(order.getOrderPriceType());
        setOrderPrice(order.getOrderPrice());
        setValidType(order.getValidType());
        setOrderValidType(order.getOrderValidType());
        setSOrderQty(order.getSOrderQty());
        setPerTriggerQty(order.getPerTriggerQty());
        setBeginTimeCondition(order.getBeginTimeCondition());
        setEndTimeCondition(order.getEndTimeCondition());
        setTriggerPrice(order.getTriggerPrice());
        setTriggerMode(order.getTriggerMode());
        setTriggerCondition(order.getTriggerCondition());
        setChasePriceType(order.getChasePriceType());
        setChaseTick(order.getChaseTick());
        setChaseDepth(order.getChaseDepth());
        setChaseWaitTime(order.getChaseWaitTime());
        setWaitLastGroupMatch(order.isWaitLastGroupMatch());
        setPriorityWaitTime(order.getPriorityWaitTime());
    }
}
