/*
 * Stores, for one K-line entry, the computed result of each chart indicator next to a boolean that
 * marks whether that result is valid. Each result takes one of three shapes: a SparseArray<Double>
 * keyed by int, an ArrayList<Double> read by position, or a single double. Every flag starts
 * false, and no result setter changes a flag, so code that writes a result must also call the
 * matching valid setter. Readers should check the flag before trusting a value. The collection
 * getters return the stored object itself, so a change a caller makes to it is seen by every other
 * holder of this entity.
 */
package com.zenbenia.ui.bean.kline;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * K线实体类，保存各指标的计算结果及其有效标记
 *
 */

public class KLineEntity {

    /**
     * SparseArray maps int keys to Double values without boxing the keys. get on a key that was
     * never put returns null, and unboxing that null into a double throws NullPointerException.
     */
    private SparseArray<Double> MAIndex = new SparseArray<>();
    /**
     * Starts false, so a fresh entity reports no MA result until setMAValid(true) is called,
     * whatever MAIndex holds.
     */
    private boolean isMAValid = false;

    private SparseArray<Double> EMAIndex = new SparseArray<>();
    private boolean isEMAValid = false;

    private SparseArray<Double> EMA2Index = new SparseArray<>();
    private boolean isEMA2Valid = false;

    private SparseArray<Double> SMAIndex = new SparseArray<>();
    private boolean isSMAValid = false;

    /**
     * List results are addressed by position, so readers depend on the order in which the
     * computing code appended the values. get with an index at or beyond size throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<Double> CDPIndex = new ArrayList<>();
    private boolean isCDPValid = false;

    private ArrayList<Double> BOLLIndex = new ArrayList<>();
    private boolean isBOLLValid = false;

    private ArrayList<Double> HCLIndex = new ArrayList<>();
    private boolean isHCLValid = false;

    // 压力，支撑
    private SparseArray<Double> MIKEIndex = new SparseArray<>();
    /**
     * Guards the MIKE map declared just above, which uses int keys like MA.
     */
    private boolean isMIKEValid = false;

    /**
     * SAR holds one double that starts at 0.0. Because 0.0 is also a possible result, only
     * isSARValid tells an unset value from a computed one.
     */
    private double SARIndex;
    private boolean isSARValid = false;

    private double BBIIndex;
    private boolean isBBIValid = false;

    private ArrayList<Double> DKXIndex = new ArrayList<>();
    private boolean isDKXValid = false;

    private ArrayList<Double> BBIBOLLIndex = new ArrayList<>();
    private boolean isBBIBOLLValid = false;

    private ArrayList<Double> MVIndex = new ArrayList<>();
    private boolean isMVValid = false;

    /**
     * OBV is likewise one double starting at 0.0, and isOBVValid alone shows whether it was ever
     * set.
     */
    private double OBVIndex;
    private boolean isOBVValid = false;

    private SparseArray<Double> CRIndex = new SparseArray<>();
    private boolean isCRValid = false;

    private ArrayList<Double> ATRIndex = new ArrayList<>();
    private boolean isATRValid = false;

    private ArrayList<Double> ROCIndex = new ArrayList<>();
    private boolean isROCValid = false;

    private ArrayList<Double> DMAIndex = new ArrayList<>();
    private boolean isDMAValid = false;

    /**
     * CCI is one of the six results stored as a single double rather than a collection; the others
     * are SAR, BBI, OBV, WR and CCL.
     */
    private double CCIIndex;
    private boolean isCCIValid = false;

    /**
     * The class does not fix how many entries the MACD list holds or what each position means, so
     * that order is set by the code that fills it.
     */
    private ArrayList<Double> MACDIndex = new ArrayList<>();
    private boolean isMACDValid = false;


    private SparseArray<Double> RSIIndex = new SparseArray<>();
    private boolean isRSIValid = false;

    private ArrayList<Double> KDJIndex = new ArrayList<>();
    private boolean isKDJValid = false;

    private ArrayList<Double> KDIndex = new ArrayList<>();
    private boolean isKDValid = false;

    private ArrayList<Double> SLOWKDIndex = new ArrayList<>();
    private boolean isSLOWKDValid = false;

    private double WRIndex;
    private boolean isWRValid = false;

    private ArrayList<Double> BIASIndex = new ArrayList<>();
    private boolean isBIASValid = false;

    private ArrayList<Double> TRIXIndex = new ArrayList<>();
    private boolean isTRIXValid = false;

    private ArrayList<Double> MTMIndex = new ArrayList<>();
    private boolean isMTMValid = false;

    private ArrayList<Double> PSYIndex = new ArrayList<>();
    private boolean isPSYValid = false;

    /**
     * Here the flag is declared before its list. DMI and DDI each have their own list and flag, so
     * marking one valid says nothing about the other.
     */
    private boolean isDMIValid = false;
    private ArrayList<Double> DMIIndex = new ArrayList<>();
    private ArrayList<Double> DDIIndex = new ArrayList<>();
    private boolean isDDIValid = false;

    /**
     * PUBU also declares its flag first, and its results are int-keyed like MA.
     */
    private boolean isPUBUValid = false;
    private SparseArray<Double> PUBUIndex = new SparseArray<>();

    private ArrayList<Double> ARBRIndex = new ArrayList<>();
    private boolean isARBRValid = false;

    private double CCLIndex;
    private boolean isCCLValid = false;

    /**
     * Returns the stored map itself, not a copy, so put or remove on the result changes this
     * entity.
     */
    public SparseArray<Double> getMAIndex() {
        return MAIndex;
    }

    /**
     * Replaces the stored reference with the caller's map, which both then share. A null argument
     * is accepted and makes getMAIndex return null afterwards. isMAValid is left unchanged.
     */
    public void setMAIndex(SparseArray<Double> MAIndex) {
        this.MAIndex = MAIndex;
    }

    public boolean isMAValid() {
        return isMAValid;
    }

    /**
     * Only this call changes the flag; setMAIndex does not, so the caller must keep the two in
     * step.
     */
    public void setMAValid(boolean MAValid) {
        isMAValid = MAValid;
    }

    public SparseArray<Double> getEMAIndex() {
        return EMAIndex;
    }

    public void setEMAIndex(SparseArray<Double> EMAIndex) {
        this.EMAIndex = EMAIndex;
    }

    public boolean isEMAValid() {
        return isEMAValid;
    }

    public void setEMAValid(boolean EMAValid) {
        isEMAValid = EMAValid;
    }

    public SparseArray<Double> getEMA2Index() {
        return EMA2Index;
    }

    public void setEMA2Index(SparseArray<Double> EMA2Index) {
        this.EMA2Index = EMA2Index;
    }

    public boolean isEMA2Valid() {
        return isEMA2Valid;
    }

    public void setEMA2Valid(boolean EMA2Valid) {
        isEMA2Valid = EMA2Valid;
    }

    public SparseArray<Double> getSMAIndex() {
        return SMAIndex;
    }

    public void setSMAIndex(SparseArray<Double> SMAIndex) {
        this.SMAIndex = SMAIndex;
    }

    public boolean isSMAValid() {
        return isSMAValid;
    }

    public void setSMAValid(boolean SMAValid) {
        isSMAValid = SMAValid;
    }

    /**
     * As with the map getters, the returned list is the live field.
     */
    public ArrayList<Double> getCDPIndex() {
        return CDPIndex;
    }

    public void setCDPIndex(ArrayList<Double> CDPIndex) {
        this.CDPIndex = CDPIndex;
    }

    public boolean isCDPValid() {
        return isCDPValid;
    }

    public void setCDPValid(boolean CDPValid) {
        isCDPValid = CDPValid;
    }

    public ArrayList<Double> getBOLLIndex() {
        return BOLLIndex;
    }

    public void setBOLLIndex(ArrayList<Double> BOLLIndex) {
        this.BOLLIndex = BOLLIndex;
    }

    public boolean isBOLLValid() {
        return isBOLLValid;
    }

    public void setBOLLValid(boolean BOLLValid) {
        isBOLLValid = BOLLValid;
    }

    public ArrayList<Double> getHCLIndex() {
        return HCLIndex;
    }

    public void setHCLIndex(ArrayList<Double> HCLIndex) {
        this.HCLIndex = HCLIndex;
    }

    public boolean isHCLValid() {
        return isHCLValid;
    }

    public void setHCLValid(boolean HCLValid) {
        isHCLValid = HCLValid;
    }

    public SparseArray<Double> getMIKEIndex() {
        return MIKEIndex;
    }

    public void setMIKEIndex(SparseArray<Double> MIKEIndex) {
        this.MIKEIndex = MIKEIndex;
    }

    public boolean isMIKEValid() {
        return isMIKEValid;
    }

    public void setMIKEValid(boolean MIKEValid) {
        isMIKEValid = MIKEValid;
    }

    /**
     * Scalar getters return the primitive value, so unlike the collection getters, nothing the
     * caller does with the result reaches this entity.
     */
    public double getSARIndex() {
        return SARIndex;
    }

    /**
     * Overwrites the previous SAR value with no check on range or NaN, and does not mark it valid.
     */
    public void setSARIndex(double SARIndex) {
        this.SARIndex = SARIndex;
    }

    public boolean isSARValid() {
        return isSARValid;
    }

    public void setSARValid(boolean SARValid) {
        isSARValid = SARValid;
    }

    public double getBBIIndex() {
        return BBIIndex;
    }

    public void setBBIIndex(double BBIIndex) {
        this.BBIIndex = BBIIndex;
    }

    public boolean isBBIValid() {
        return isBBIValid;
    }

    public void setBBIValid(boolean BBIValid) {
        isBBIValid = BBIValid;
    }

    public ArrayList<Double> getDKXIndex() {
        return DKXIndex;
    }

    public void setDKXIndex(ArrayList<Double> DKXIndex) {
        this.DKXIndex = DKXIndex;
    }

    public boolean isDKXValid() {
        return isDKXValid;
    }

    public void setDKXValid(boolean DKXValid) {
        isDKXValid = DKXValid;
    }

    public ArrayList<Double> getBBIBOLLIndex() {
        return BBIBOLLIndex;
    }

    public void setBBIBOLLIndex(ArrayList<Double> BBIBOLLIndex) {
        this.BBIBOLLIndex = BBIBOLLIndex;
    }

    public boolean isBBIBOLLValid() {
        return isBBIBOLLValid;
    }

    public void setBBIBOLLValid(boolean BBIBOLLValid) {
        isBBIBOLLValid = BBIBOLLValid;
    }

    public ArrayList<Double> getMVIndex() {
        return MVIndex;
    }

    public void setMVIndex(ArrayList<Double> MVIndex) {
        this.MVIndex = MVIndex;
    }

    public boolean isMVValid() {
        return isMVValid;
    }

    public void setMVValid(boolean MVValid) {
        isMVValid = MVValid;
    }

    public double getOBVIndex() {
        return OBVIndex;
    }

    public void setOBVIndex(double OBVIndex) {
        this.OBVIndex = OBVIndex;
    }

    public boolean isOBVValid() {
        return isOBVValid;
    }

    public void setOBVValid(boolean OBVValid) {
        isOBVValid = OBVValid;
    }

    /**
     * CR results, like MA, sit in an int-keyed map that is returned live.
     */
    public SparseArray<Double> getCRIndex() {
        return CRIndex;
    }

    public void setCRIndex(SparseArray<Double> CRIndex) {
        this.CRIndex = CRIndex;
    }

    public boolean isCRValid() {
        return isCRValid;
    }

    public void setCRValid(boolean CRValid) {
        isCRValid = CRValid;
    }

    public ArrayList<Double> getATRIndex() {
        return ATRIndex;
    }

    public void setATRIndex(ArrayList<Double> ATRIndex) {
        this.ATRIndex = ATRIndex;
    }

    public boolean isATRValid() {
        return isATRValid;
    }

    public void setATRValid(boolean ATRValid) {
        isATRValid = ATRValid;
    }

    public ArrayList<Double> getROCIndex() {
        return ROCIndex;
    }

    public void setROCIndex(ArrayList<Double> ROCIndex) {
        this.ROCIndex = ROCIndex;
    }

    public boolean isROCValid() {
        return isROCValid;
    }

    public void setROCValid(boolean ROCValid) {
        isROCValid = ROCValid;
    }

    public ArrayList<Double> getDMAIndex() {
        return DMAIndex;
    }

    public void setDMAIndex(ArrayList<Double> DMAIndex) {
        this.DMAIndex = DMAIndex;
    }

    public boolean isDMAValid() {
        return isDMAValid;
    }

    public void setDMAValid(boolean DMAValid) {
        isDMAValid = DMAValid;
    }

    public double getCCIIndex() {
        return CCIIndex;
    }

    public void setCCIIndex(double CCIIndex) {
        this.CCIIndex = CCIIndex;
    }

    public boolean isCCIValid() {
        return isCCIValid;
    }

    public void setCCIValid(boolean CCIValid) {
        isCCIValid = CCIValid;
    }

    public ArrayList<Double> getMACDIndex() {
        return MACDIndex;
    }

    public void setMACDIndex(ArrayList<Double> MACDIndex) {
        this.MACDIndex = MACDIndex;
    }

    public boolean isMACDValid() {
        return isMACDValid;
    }

    public void setMACDValid(boolean MACDValid) {
        isMACDValid = MACDValid;
    }

    /**
     * Returns the live RSI map; its keys are whatever int keys the writing code chose.
     */
    public SparseArray<Double> getRSIIndex() {
        return RSIIndex;
    }

    /**
     * This setter is named setRSI rather than following the set...Index pattern of the other
     * setters, so any code that finds setters by name has to use this name.
     */
    public void setRSI(SparseArray<Double> RSIIndex) {
        this.RSIIndex = RSIIndex;
    }

    public boolean isRSIValid() {
        return isRSIValid;
    }

    public void setRSIValid(boolean RSIValid) {
        isRSIValid = RSIValid;
    }

    public ArrayList<Double> getKDJIndex() {
        return KDJIndex;
    }

    public void setKDJIndex(ArrayList<Double> KDJIndex) {
        this.KDJIndex = KDJIndex;
    }

    public boolean isKDJValid() {
        return isKDJValid;
    }

    public void setKDJValid(boolean KDJValid) {
        isKDJValid = KDJValid;
    }

    public ArrayList<Double> getKDIndex() {
        return KDIndex;
    }

    public void setKDIndex(ArrayList<Double> KDIndex) {
        this.KDIndex = KDIndex;
    }

    public boolean isKDValid() {
        return isKDValid;
    }

    public void setKDValid(boolean KDValid) {
        isKDValid = KDValid;
    }

    public ArrayList<Double> getSLOWKDIndex() {
        return SLOWKDIndex;
    }

    public void setSLOWKDIndex(ArrayList<Double> SLOWKDIndex) {
        this.SLOWKDIndex = SLOWKDIndex;
    }

    public boolean isSLOWKDValid() {
        return isSLOWKDValid;
    }

    public void setSLOWKDValid(boolean SLOWKDValid) {
        isSLOWKDValid = SLOWKDValid;
    }

    public double getWRIndex() {
        return WRIndex;
    }

    public void setWRIndex(double WRIndex) {
        this.WRIndex = WRIndex;
    }

    public boolean isWRValid() {
        return isWRValid;
    }

    public void setWRValid(boolean WRValid) {
        isWRValid = WRValid;
    }

    public ArrayList<Double> getBIASIndex() {
        return BIASIndex;
    }

    public void setBIASIndex(ArrayList<Double> BIASIndex) {
        this.BIASIndex = BIASIndex;
    }

    public boolean isBIASValid() {
        return isBIASValid;
    }

    public void setBIASValid(boolean BIASValid) {
        isBIASValid = BIASValid;
    }

    public ArrayList<Double> getTRIXIndex() {
        return TRIXIndex;
    }

    public void setTRIXIndex(ArrayList<Double> TRIXIndex) {
        this.TRIXIndex = TRIXIndex;
    }

    public boolean isTRIXValid() {
        return isTRIXValid;
    }

    public void setTRIXValid(boolean TRIXValid) {
        isTRIXValid = TRIXValid;
    }

    public ArrayList<Double> getMTMIndex() {
        return MTMIndex;
    }

    public void setMTMIndex(ArrayList<Double> MTMIndex) {
        this.MTMIndex = MTMIndex;
    }

    public boolean isMTMValid() {
        return isMTMValid;
    }

    public void setMTMValid(boolean MTMValid) {
        isMTMValid = MTMValid;
    }

    public ArrayList<Double> getPSYIndex() {
        return PSYIndex;
    }

    public void setPSYIndex(ArrayList<Double> PSYIndex) {
        this.PSYIndex = PSYIndex;
    }

    public boolean isPSYValid() {
        return isPSYValid;
    }

    public void setPSYValid(boolean PSYValid) {
        isPSYValid = PSYValid;
    }

    /**
     * The DMI list is separate from the DDI list returned below, even though the two fields are
     * declared side by side.
     */
    public ArrayList<Double> getDMIIndex() {
        return DMIIndex;
    }

    public void setDMIIndex(ArrayList<Double> DMIIndex) {
        this.DMIIndex = DMIIndex;
    }

    public boolean isDMIValid() {
        return isDMIValid;
    }

    public void setDMIValid(boolean DMIValid) {
        isDMIValid = DMIValid;
    }

    public ArrayList<Double> getDDIIndex() {
        return DDIIndex;
    }

    public void setDDIIndex(ArrayList<Double> DDIIndex) {
        this.DDIIndex = DDIIndex;
    }

    /**
     * DDI has a flag separate from isDMIValid, so each must be set on its own.
     */
    public boolean isDDIValid() {
        return isDDIValid;
    }

    public void setDDIValid(boolean DDIValid) {
        isDDIValid = DDIValid;
    }

    /**
     * Returns the live int-keyed PUBU map, the same way getMAIndex does.
     */
    public SparseArray<Double> getPUBUIndex() {
        return PUBUIndex;
    }

    public void setPUBUIndex(SparseArray<Double> PUBUIndex) {
        this.PUBUIndex = PUBUIndex;
    }

    public boolean isPUBUValid() {
        return isPUBUValid;
    }

    /**
     * Sets the PUBU flag only; the map stored in PUBUIndex stays as it is.
     */
    public void setPUBUValid(boolean PUBUValid) {
        isPUBUValid = PUBUValid;
    }

    public ArrayList<Double> getARBRIndex() {
        return ARBRIndex;
    }

    public void setARBRIndex(ArrayList<Double> ARBRIndex) {
        this.ARBRIndex = ARBRIndex;
    }

    public boolean isARBRValid() {
        return isARBRValid;
    }

    public void setARBRValid(boolean ARBRValid) {
        isARBRValid = ARBRValid;
    }

    /**
     * CCL is the last scalar result, and this returns 0.0 until setCCLIndex is called.
     */
    public double getCCLIndex() {
        return CCLIndex;
    }

    public void setCCLIndex(double CCLIndex) {
        this.CCLIndex = CCLIndex;
    }

    public boolean isCCLValid() {
        return isCCLValid;
    }

    /**
     * This is the last of the flag setters, and like the others it does not touch the value it
     * guards.
     */
    public void setCCLValid(boolean CCLValid) {
        isCCLValid = CCLValid;
    }


    /**
     * These are public compile-time constants with the consecutive values 0, 1 and 2. Java inlines
     * static final int constants into the code that reads them, so changing a value here requires
     * recompiling every reader.
     */
    public static final int RSI_MIN_NO = 0;
    public static final int RSI_MID_NO = 1;
    public static final int RSI_MAX_NO = 2;
}
