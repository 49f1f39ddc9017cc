/*
 * Holds the values of one order to be checked: the two trigger prices, the time condition, the
 * quantity, the order price with its price type and over-price amount, and the stop price with its
 * type. It is a plain mutable holder with getters, setters and a toString. None of the setters
 * validates or converts its argument.
 */
package com.zenbenia.ui.trade.order;

public class CheckOrder {
    /**
     * 触发价
     */
    private double TriggerPrice;
    /**
     * 辅助触发价
     */
    private double TriggerPrice2;
    /**
     * 时间条件
     */
    private String TimeCondition;
    /**
     * 报单手数
     */
    private long OrderQty;
    /**
     * 报单价格
     */
    private double OrderPrice;
    /**
     * 报单价格操作类型
     */
    private char OrderPriceType;
    /**
     * 委托超价
     */
    private double OrderPriceOver;

    /**
     * 止损价操作类型
     */
    private char StopPriceType;
    /**
     * 止损价
     */
    private double StopPrice;

    public double getTriggerPrice() {
        return TriggerPrice;
    }

    public void setTriggerPrice(double triggerPrice) {
        TriggerPrice = triggerPrice;
    }

    public double getTriggerPrice2() {
        return TriggerPrice2;
    }

    public void setTriggerPrice2(double triggerPrice2) {
        TriggerPrice2 = triggerPrice2;
    }

    public String getTimeCondition() {
        return TimeCondition;
    }

    public void setTimeCondition(String timeCondition) {
        TimeCondition = timeCondition;
    }

    /**
     * The quantity is a whole number of lots, held as a long.
     */
    public long getOrderQty() {
        return OrderQty;
    }

    public void setOrderQty(long orderQty) {
        OrderQty = orderQty;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        OrderPrice = orderPrice;
    }

    public char getOrderPriceType() {
        return OrderPriceType;
    }

    public void setOrderPriceType(char orderPriceType) {
        OrderPriceType = orderPriceType;
    }

    public double getOrderPriceOver() {
        return OrderPriceOver;
    }

    public void setOrderPriceOver(double orderPriceOver) {
        OrderPriceOver = orderPriceOver;
    }

    public char getStopPriceType() {
        return StopPriceType;
    }

    public void setStopPriceType(char stopPriceType) {
        StopPriceType = stopPriceType;
    }

    public double getStopPrice() {
        return StopPrice;
    }

    public void setStopPrice(double stopPrice) {
        StopPrice = stopPrice;
    }

    @Override
    public String toString() {
        // Prints every field as name=value in declaration order, with TimeCondition in single
        // quotes, so a null time condition prints as 'null'.
        return "CheckOrder{" +
                "TriggerPrice=" + TriggerPrice +
                ", TriggerPrice2=" + TriggerPrice2 +
                ", TimeCondition='" + TimeCondition + '\'' +
                ", OrderQty=" + OrderQty +
                ", OrderPrice=" + OrderPrice +
                ", OrderPriceType=" + OrderPriceType +
                ", OrderPriceOver=" + OrderPriceOver +
                ", StopPriceType=" + StopPriceType +
                ", StopPrice=" + StopPrice +
                '}';
    }
}
