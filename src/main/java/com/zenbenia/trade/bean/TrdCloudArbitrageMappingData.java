/*
 * Decodes a record that maps one cloud arbitrage order to up to 30 single-contract orders. The
 * constructor passes the bytes to byteToBean. It reads four identifier strings and a count, then
 * three 30-entry arrays: order numbers, directions and sub-order indexes, in that sequence.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdCloudArbitrageMappingData implements ApiStruct {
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
    private String companyAddressNo;
    /**
     * 云套利单号
     */
    private String orderNo;
    /**
     * 单合约委托单号数量
     */
    private int orderNosCount;
    /**
     * 单合约委托单号：数组
     */
    private String[] orderNos;
    /**
     * 单合约委托方向：数组
     */
    private char[] orderWays;
    /**
     * 子单索引值：数组
     */
    private int[] subOrderIndex;

    public TrdCloudArbitrageMappingData(byte[] buffer) {
        byteToBean(buffer);
    }

    /**
     * Returns an empty array because this type is only decoded.
     */
    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] buffer) {
        ParseUtil util = ParseUtil.wrap(buffer);
        setCompanyNo(util.getString(11));
        setUserNo(util.getString(21));
        setCompanyAddressNo(util.getString(21));
        setOrderNo(util.getString(21));
        // The count is read as a short and widened to int, but it does not bound the loops below.
        // All 30 slots of each array are read, so a count of 3 still yields three 30-element
        // arrays whose later entries hold whatever the buffer contains there.
        setOrderNosCount(util.getShort());
        // The arrays are read as whole runs: all 30 numbers, then all 30 directions, then all 30
        // indexes, matching the wire layout. Reading entry by entry across the three arrays would
        // misread it.
        String[] orderNosArray = new String[30];
        for (int i = 0; i < 30; ++i) {
            orderNosArray[i] = util.getString(21);
        }
        setOrderNos(orderNosArray);

        char[] orderWaysArray = new char[30];
        for (int i = 0; i < 30; ++i) {
            orderWaysArray[i] = util.getChar();
        }
        setOrderWays(orderWaysArray);

        int[] subOrderIndexArray = new int[30];
        for (int i = 0; i < 30; ++i) {
            // Indexes are stored on the wire as shorts and widened to int here.
            subOrderIndexArray[i] = util.getShort();
        }
        setSubOrderIndex(subOrderIndexArray);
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

    public String getCompanyAddressNo() {
        return companyAddressNo;
    }

    public void setCompanyAddressNo(String companyAddressNo) {
        this.companyAddressNo = companyAddressNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderNosCount() {
        return orderNosCount;
    }

    public void setOrderNosCount(int orderNosCount) {
        this.orderNosCount = orderNosCount;
    }

    public String[] getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(String[] orderNos) {
        this.orderNos = orderNos;
    }

    public char[] getOrderWays() {
        return orderWays;
    }

    public void setOrderWays(char[] orderWays) {
        this.orderWays = orderWays;
    }

    public int[] getSubOrderIndex() {
        return subOrderIndex;
    }

    public void setSubOrderIndex(int[] subOrderIndex) {
        this.subOrderIndex = subOrderIndex;
    }
}
