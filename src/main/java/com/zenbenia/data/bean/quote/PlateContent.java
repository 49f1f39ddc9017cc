/*
 * Links one contract or commodity code to a plate by plate number, with a char attribute stored as
 * given.
 */
package com.zenbenia.data.bean.quote;

/**
 * A contract or commodity code belonging to a plate.
 */
public class PlateContent {
    private String plateNo;
    private String plateCode;
    private char contAttr;

    public char getContAttr() {
        return contAttr;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setContAttr(char contAttr) {
        this.contAttr = contAttr;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}
