/*
 * Holds one price warning line on a chart: its price, selection state, whether it marks an upper
 * or a lower bound, when it was drawn, two usage counters and an optional pending monitor order.
 * The line counts as ordered only while a monitor order is attached.
 */
package com.zenbenia.ui.bean.kline;

import com.zenbenia.data.bean.quote.WaitTriggeredMonitorOrder;

public class DrawWarnLine {
    private WaitTriggeredMonitorOrder mMonitorOrder;
    private boolean isSelect;
    private double mPrice;//自身价格
    private boolean isUpLimit;//是否是上限
    private String mTimeStamp;//画线时间
    private int mOrderNum;//使用计数
    private int mOrderDataNum;//使用计数

    public DrawWarnLine(){
        // New lines start as upper bounds with both counters at zero.
        isUpLimit = true;
        mOrderNum = 0;
        mOrderDataNum = 0;
    }
    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isOrdered(){
        return mMonitorOrder != null;
    }

    public WaitTriggeredMonitorOrder getMonitorOrder() {
        return mMonitorOrder;
    }

    public void setMonitorOrder(WaitTriggeredMonitorOrder orderData) {
        this.mMonitorOrder = orderData;
    }
    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timestamp) {
        mTimeStamp = timestamp;
    }

    public String getContractNo(){
        // Empty string when no monitor order is attached, so callers need no null check.
        return mMonitorOrder != null ? mMonitorOrder.getContractNo() : "";
    }
    public int getOrderNum() {return mOrderNum;}

    public void setOrderNum(int ordernum) {this.mOrderNum = ordernum;}
    public int getOrderDataNum() {return mOrderDataNum;}

    public void setOrderDataNum(int orderdatanum) {this.mOrderDataNum = orderdatanum;}
    public boolean isUpLimit() {
        return isUpLimit;
    }

    public void setUpLimit(boolean isUpLimit) {
        this.isUpLimit = isUpLimit;
    }
}
