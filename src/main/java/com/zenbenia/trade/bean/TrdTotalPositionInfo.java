/*
 * Decodes one aggregated position entry per account, contract, direction and hedge flag. The
 * constructor runs byteToBean, which assigns the private fields directly. The class exposes only
 * getters, so an instance keeps its decoded values for its whole life.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdTotalPositionInfo implements ApiStruct {

    //此资金账户增加的公司编号
    private String companyNo;
    //此资金账户增加的交易用户编号
    private String userNo;
    //账户编号：对于客户级风控方案或者客户组级风控方案，此字段为客户资金账户；对于全局级风控方案，此字段为空字符串
    private String addressNo;
    //合约号
    private String contractNo;
    //买卖方向'0','1'   '0':买入,'1':卖出
    private char direct;
    //投保标志      '1':投机,'2':套利,'3':保值
    private char hedge;
    //总持仓数量
    private long positionQty;
    //总需要保证金
    private double margin;

    public TrdTotalPositionInfo(byte[] data) {
        byteToBean(data);
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {
        ParseUtil parse = ParseUtil.wrap(data);


        // Fields follow the wire layout: strings of widths 11, 21, 21 and 31, two chars, an
        // unsigned int and a double. Changing any width shifts every later field.
        companyNo=parse.getString(11);
        userNo=parse.getString(21);
        addressNo=parse.getString(21);
        contractNo=parse.getString(31);
        direct=parse.getChar();
        hedge=parse.getChar();
        // The count is held in a long, so an unsigned 32-bit value such as 4294967295 stays
        // positive; an int would have read it as -1.
        positionQty=parse.getUnsignedInt();
        margin=parse.getDouble();
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getAddressNo() {
        return addressNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public char getDirect() {
        return direct;
    }

    public char getHedge() {
        return hedge;
    }

    public long getPositionQty() {
        return positionQty;
    }

    public double getMargin() {
        return margin;
    }
}
