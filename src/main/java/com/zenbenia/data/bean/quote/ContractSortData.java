/*
 * One sort result pair: a contract number and the double value paired with it.
 */
package com.zenbenia.data.bean.quote;

/**
 * One entry of a contract sort answer.
 */
public class ContractSortData {
    /**
     * The value has a setter and no getter in this class.
     */
    private double value;
    private String contractNo;

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
