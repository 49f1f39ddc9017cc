/*
 * Holds the shared state of the multi-contract and multi-period chart screens on one lazily
 * created instance. Display preferences are read from and written straight to the MMKV store from
 * EsSPHelper. The crosshair position, the chosen contract or period, the chosen view and its bar
 * lists live only in memory. Each setter that moves or clears the crosshair posts a KLineEvent
 * with action 2125 on the default EventBus, and listeners then read the fields back from this
 * instance. Multi-cycle and multi-chosen modes exclude each other: switching either one on clears
 * the other.
 */
package com.zenbenia.ui.dm.quote;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.HisQuoteData;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.chosen.view.MultiChosenView;
import com.zenbenia.ui.utils.EsSPHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EsMultiChosenSettingData {

    private static final String TAG = EsMultiChosenSettingData.class.getSimpleName();
    /**
     * volatile lets the double-checked test in getInstance see a fully constructed object when
     * another thread created it.
     */
    private static volatile EsMultiChosenSettingData instance = null;
    private List<HisQuoteData> mChosenMinDataList = new ArrayList<>(),mChosenKLineDataList = new ArrayList<>();
    private Contract mCrossChosenContract = null;
    private KLinePeriod mCrossChosenPeriod = null;
    private String mCrossTimeStamp = "";
    private int mCrossSplitIndex = -1;
    /**
     * mSplitChosenSpace uses -1 to mean "not set", in the same way mCrossSplitIndex uses -1 for a
     * crosshair that is not tied to a split pane.
     */
    private float mCrossY = 0,mCrossX = 0,mSplitChosenSpace = -1;
    private double mCrossValue = 0;
    private boolean isMultiCycle = false,isMultiChosen = false,isExchangeChosen = false;
    private MultiChosenView mCrossChosenView = null;

    /**
     * Keys under which the preferences are persisted; renaming one makes the stored value
     * unreachable, and the getter falls back to its default.
     */
    private static final String ES_MULTI_KLINE_MODEL = "EsMultiChosenModel";
    private static final String ES_MULTI_CHOSEN_IS_SPLIT = "EsMultiChosenSplitOrUnion";
    private static final String ES_MULTI_CHOSEN_SPLIT_SCALE_GRADE = "EsMultiChosenSplitScaleGrade";
    private static final String ES_MULTI_KLINE_SCALE_X = "EsMultiChosenKLineScaleX";
    private static final String ES_MULTI_CHOSEN_KLINE_SCALE_GRADE = "EsMultiChosenKLineScaleGrade";
    private static final String ES_MULTI_CHOSEN_LOCATION_SHOW = "EsMultiChosenLocationShow";
    private static final String ES_MULTI_CHOSEN_HIGH_LOW_SHOW = "EsMultiChosenHighLowShow";
    private static final String ES_MULTI_CHOSEN_POSITION_SHOW = "EsMultiChosenPositionShow";
    private static final String ES_MULTI_CHOSEN_DRAW_LINE_SHOW = "EsMultiChosenDrawLineShow";
    private static final String ES_MULTI_CHOSEN_CURSOR_SHOW = "EsMultiChosenCursorShow";

    /**
     * Grade range checked by setSplitScale and setKLineScale.
     */
    public static final int ES_MULTI_SCALE_ONE = 1;
    public static final int ES_MULTI_SCALE_TWO = 2;
    public static final int ES_MULTI_SCALE_THREE = 3;
    public static final int ES_MULTI_SCALE_FOUR = 4;
    public static final int ES_MULTI_SCALE_FIVE = 5;

    private EsMultiChosenSettingData() {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static EsMultiChosenSettingData getInstance() {
        if (instance == null) {

            synchronized (EsLoginAccountData.class) {
                if (instance == null) {
                    instance = new EsMultiChosenSettingData();
                }
            }
        }

        return instance;
    }

    public String getStorePeriod(){
        // Returns an empty string until a period has been stored.
        return EsSPHelper.getMmkv().getString(ES_MULTI_KLINE_MODEL,"");
    }

    public void setStorePeriod(String period){
        EsSPHelper.getMmkv().encode(ES_MULTI_KLINE_MODEL,period);
    }

    public boolean getHasPart(){
        return EsSPHelper.getMmkv().getBoolean(ES_MULTI_CHOSEN_IS_SPLIT,false);
    }

    public void setHasPart(boolean hasPart){
        EsSPHelper.getMmkv().encode(ES_MULTI_CHOSEN_IS_SPLIT,hasPart);
    }

    public int getSplitScale(){
        // Defaults to grade 1 when nothing is stored.
        return EsSPHelper.getMmkv().getInt(ES_MULTI_CHOSEN_SPLIT_SCALE_GRADE,ES_MULTI_SCALE_ONE);
    }

    public void setSplitScale(int splitScale){
        // Only 0 through 5 are written; anything else returns silently, so for example 6 leaves
        // the previously stored grade in place.
        if (splitScale < 0 || splitScale > ES_MULTI_SCALE_FIVE) {
            return;
        }

        EsSPHelper.getMmkv().encode(ES_MULTI_CHOSEN_SPLIT_SCALE_GRADE,splitScale);
    }

    public float getKLineScaleX(){
        return EsSPHelper.getMmkv().getFloat(ES_MULTI_KLINE_SCALE_X,1.0f);
    }

    public void setKLineScaleX(float scaleX){
        EsSPHelper.getMmkv().encode(ES_MULTI_KLINE_SCALE_X,scaleX);
    }

    public int getKLineScale(){
        // Defaults to grade 3 when nothing is stored.
        return EsSPHelper.getMmkv().getInt(ES_MULTI_CHOSEN_KLINE_SCALE_GRADE,ES_MULTI_SCALE_THREE);
    }

    public void setKLineScale(int kLineScale){
        // Only 1 through 5 are written; 0 or 6 return without touching the stored grade.
        if (kLineScale < ES_MULTI_SCALE_ONE || kLineScale > ES_MULTI_SCALE_FIVE) {
            return;
        }
        EsSPHelper.getMmkv().encode(ES_MULTI_CHOSEN_KLINE_SCALE_GRADE,kLineScale);
    }

    public void setLocationShow(boolean show){
        EsSPHelper.getMmkv().encode(ES_MULTI_CHOSEN_LOCATION_SHOW,show);
    }

    /**
     * This flag and the high-low flag default to true when unset, while the position, drawing-line
     * and cursor flags default to false.
     */
    public boolean getLocationShow(){
        return EsSPHelper.getMmkv().getBoolean(ES_MULTI_CHOSEN_LOCATION_SHOW,true);
    }

    public void setHighLowShow(boolean show){
        EsSPHelper.getMmkv().encode(ES_MULTI_CHOSEN_HIGH_LOW_SHOW,show);
    }

    public boolean getHighLowShow(){
        return EsSPHelper.getMmkv().getBoolean(ES_MULTI_CHOSEN_HIGH_LOW_SHOW,true);
    }

    public void setPositionShow(boolean show){
        EsSPHelper.getMmkv().encode(ES_MULTI_CHOSEN_POSITION_SHOW,show);
    }

    public boolean getPositionShow(){
        return EsSPHelper.getMmkv().getBoolean(ES_MULTI_CHOSEN_POSITION_SHOW,false);
    }

    public void setDrawLineShow(boolean show){
        EsSPHelper.getMmkv().encode(ES_MULTI_CHOSEN_DRAW_LINE_SHOW,show);
    }

    public boolean getDrawLineShow(){
        return EsSPHelper.getMmkv().getBoolean(ES_MULTI_CHOSEN_DRAW_LINE_SHOW,false);
    }

    public void setCursorShow(boolean show){
        EsSPHelper.getMmkv().encode(ES_MULTI_CHOSEN_CURSOR_SHOW,show);
    }

    /**
     * Reads the same key that setCursorShow writes.
     */
    public boolean getOtherCursorShow(){
        return EsSPHelper.getMmkv().getBoolean(ES_MULTI_CHOSEN_CURSOR_SHOW,false);
    }

    public Contract getCrossChosenContract() {
        return mCrossChosenContract;
    }

    public void setCrossChosenContract(Contract crossChosenContract) {
        mCrossChosenContract = crossChosenContract;
    }

    public String getCrossTimeStamp() {
        return mCrossTimeStamp;
    }

    /**
     * Returns the in-memory crosshair state to its empty values and then notifies listeners.
     * Afterward isMultiChosenCross and isMultiCycleCross both return false, and getChosenMinData
     * returns null.
     */
    public void setCrossStateEmpty(){
        mCrossChosenContract = null;
        mCrossChosenPeriod = null;
        mCrossTimeStamp = "";
        mCrossY = 0;
        mCrossValue = 0;
        mCrossSplitIndex = -1;
        mCrossChosenView = null;
        mChosenMinDataList = null;
        mSplitChosenSpace = -1;
        changeCrossTimeStamp();
    }

    public void setCrossTimeStamp(String timeStamp,float crossY, float crossX) {
        mCrossTimeStamp = timeStamp;
        mCrossY = crossY;
        mCrossX = crossX;
        // Resetting to -1 marks this as a crosshair outside any split pane, which tells it apart
        // from one set through setSplitCrossOutTimeStamp.
        mCrossSplitIndex = -1;
        changeCrossTimeStamp();
    }

    public void setSplitCrossOutTimeStamp(String timeStamp,int splitIndex,float crossY, float crossX) {
        mCrossTimeStamp = timeStamp;
        mCrossY = crossY;
        mCrossX = crossX;
        mCrossSplitIndex = splitIndex;
        changeCrossTimeStamp();
    }

    /**
     * Moves only the vertical position and keeps the timestamp, x and split index, then notifies
     * listeners.
     */
    public void setCrossYRefresh(float crossY) {
        mCrossY = crossY;
        changeCrossTimeStamp();
    }

    /**
     * Setting the value posts no event, so listeners see it only when a crosshair setter next
     * posts one.
     */
    public void setCrossValue(double crossValue){
        mCrossValue = crossValue;
    }

    public double getCrossValue(){
        return mCrossValue;
    }

    public float getCrossY(){
        return mCrossY;
    }

    public float getCrossX(){
        return mCrossX;
    }

    public int getCrossSplitIndex(){return mCrossSplitIndex;}

    /**
     * Posts action 2126 with the contract number as its data; jumpToKLineActivityPeriod builds and
     * posts the same event.
     */
    public void jumpToKLineActivity(String contractNo) {
        KLineEvent klineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2126)
                .setData(contractNo)
                .buildEvent();
        EventBus.getDefault().post(klineEvent);
    }

    public void jumpToKLineActivityPeriod(String contractNo) {
        KLineEvent klineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2126)
                .setData(contractNo)
                .buildEvent();
        EventBus.getDefault().post(klineEvent);
    }

    /**
     * The event carries no data, so receivers must read the crosshair fields from this instance;
     * the return value is always true.
     */
    private boolean changeCrossTimeStamp(){
        KLineEvent klineEvent = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2125)
                .buildEvent();
        EventBus.getDefault().post(klineEvent);
        return true;
    }

    public boolean isMultiCycle() {
        return isMultiCycle;
    }

    /**
     * Turning multi-cycle on forces multi-chosen off; turning it off leaves multi-chosen
     * unchanged.
     */
    public void setMultiCycle(boolean multiCycle) {
        isMultiCycle = multiCycle;
        if (isMultiCycle)isMultiChosen = false;
    }

    public boolean isMultiChosen() {
        return isMultiChosen;
    }

    /**
     * In multi-chosen mode, the crosshair counts as active only once a contract has been chosen.
     */
    public boolean isMultiChosenCross(){
        return isMultiChosen && mCrossChosenContract != null;
    }

    public boolean isMultiCycleCross(){
        return isMultiCycle && mCrossChosenPeriod != null;
    }

    public void setMultiChosen(boolean multiChosen) {
        isMultiChosen = multiChosen;
        if (isMultiChosen)isMultiCycle = false;
    }

    public KLinePeriod getCrossChosenPeriod() {
        return mCrossChosenPeriod;
    }

    public void setCrossChosenPeriod(KLinePeriod period) {
        mCrossChosenPeriod = period;
    }


    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through getChosenKLineDataItem.
     */
    public void setCrossKLineChosenViewAndData(MultiChosenView chosenView, List<HisQuoteData> klineData){
        mCrossChosenView = chosenView;
        mChosenKLineDataList = klineData;
    }

    /**
     * Returns null instead of throwing for a null or empty list or an out-of-range index; for
     * example, index 5 on a five-item list gives null.
     */
    public HisQuoteData getChosenKLineDataItem(int index){

        if (null == mChosenKLineDataList || mChosenKLineDataList.size() == 0)return null;

        if (index < 0 || index >= mChosenKLineDataList.size())return null;

        return mChosenKLineDataList.get(index);
    }

    public MultiChosenView getCrossChosenView() {
        return mCrossChosenView;
    }

    /**
     * Stores the split-pane list, the vertical spacing and the view together; setCrossStateEmpty
     * later resets the list to null and the spacing to -1.
     */
    public void setCrossSplitDataAndSpace(List<HisQuoteData> data,float spaceY,MultiChosenView chosenView){
        mChosenMinDataList = data;
        mSplitChosenSpace = spaceY;
        mCrossChosenView = chosenView;
    }

    /**
     * Applies the same null, empty and bounds rules as getChosenKLineDataItem.
     */
    public HisQuoteData getChosenMinDataItem(int index){

        if (null == mChosenMinDataList || mChosenMinDataList.size() == 0)return null;

        if (index < 0 || index >= mChosenMinDataList.size())return null;

        mChosenMinDataList.size();
        return mChosenMinDataList.get(index);
    }

    public List<HisQuoteData> getChosenMinData(){
        return mChosenMinDataList;
    }

    public float getSplitChosenSpace(){
        return mSplitChosenSpace;
    }

    public boolean isExchangeChosen() {
        return isExchangeChosen;
    }

    /**
     * A plain in-memory flag that is not persisted and is not changed by the mode setters.
     */
    public void setExchangeChosen(boolean exchangeChosen) {
        isExchangeChosen = exchangeChosen;
    }
}
