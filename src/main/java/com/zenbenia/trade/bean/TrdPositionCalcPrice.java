/*
 * Decodes one user's calculation prices for a single contract from a received record. The
 * byte-array constructor parses at once, so a new object already holds all five fields. Company
 * number, user number and contract number are read as 11, 21 and 31-byte strings, then the profit
 * price and the deposit price follow as doubles.
 */
package com.zenbenia.trade.bean;

import com.zenbenia.data.component.socket.ApiStruct;
import com.zenbenia.data.util.ParseUtil;

public class TrdPositionCalcPrice implements ApiStruct {

    private String companyNo;//公司代码
    private String userNo;//交易员/客户
    private String contractNo;//品种合约
    private double profitCalcPrice; // 盈亏计算价
    private double depositCalcPrice; // 保证金计算价

    public TrdPositionCalcPrice(byte[] data) {

        byteToBean(data);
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

    public double getProfitCalcPrice() {
        return profitCalcPrice;
    }

    public void setProfitCalcPrice(double profitCalcPrice) {
        this.profitCalcPrice = profitCalcPrice;
    }

    public double getDepositCalcPrice() {
        return depositCalcPrice;
    }

    public void setDepositCalcPrice(double depositCalcPrice) {
        this.depositCalcPrice = depositCalcPrice;
    }

    @Override
    public byte[] beanToByte() {
        return new byte[0];
    }

    @Override
    public void byteToBean(byte[] data) {

        // Each read moves past the previous field, so reordering these lines would shift every
        // later value.
        final ParseUtil parseUtil = ParseUtil.wrap(data);
        setCompanyNo(parseUtil.getString(11));
        setUserNo(parseUtil.getString(21));
        setContractNo(parseUtil.getString(31));
        // The doubles start after the 63 bytes taken by the three strings, profit price first.
        setProfitCalcPrice(parseUtil.getDouble());
        setDepositCalcPrice(parseUtil.getDouble());
    }
}
