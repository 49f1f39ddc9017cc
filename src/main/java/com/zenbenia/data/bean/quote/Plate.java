/*
 * Describes one quote plate: its number, display name and the number of its parent plate, which
 * links plates into a tree by number.
 */
package com.zenbenia.data.bean.quote;

/**
 * A quote plate (group of contracts).
 */
public class Plate {
    private String plateNo;
    private String plateName;
    /**
     * Holds the parent's number rather than a Plate object, so walking up the tree needs a lookup
     * by number.
     */
    private String parentPlateNo;

    /**
     * The option plate is numbered "OPTION".
     */
    public boolean isOptionPlate() {
        // Writing the literal first keeps a null plateNo from throwing; null gives false.
        return "OPTION".equals(plateNo);
    }

    public String getParentPlateNo() {
        return parentPlateNo;
    }

    public String getPlateName() {
        return plateName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setParentPlateNo(String parentPlateNo) {
        this.parentPlateNo = parentPlateNo;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}
