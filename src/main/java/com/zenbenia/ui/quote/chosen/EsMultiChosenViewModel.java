/*
 * Holds the state behind a multi-contract favorites screen and feeds it to the list adapter: the
 * chosen favorites plate, the contracts it lists, the K-line period tabs and the indicator keys.
 * The expected order is initAllKeys and initPlateList, then initTabRecyclerData to build the
 * periods, then initDrawRecyclerData to pick the current period, load contracts, subscribe quotes
 * and hand contracts, merged positions and stored analysis lines to the adapter. refreshList and
 * dealScrollSub keep quote subscriptions in step with plate changes and scrolling, and record what
 * they subscribe in mSubContracts. refreshContractData and refreshList rely on mContractNoList,
 * which only initDrawRecyclerData creates.
 */
package com.zenbenia.ui.quote.chosen;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.bean.kline.KLinePeriod;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.quote.EsMultiChosenSettingData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.option.EsTabListAdapter;
import com.zenbenia.ui.quote.chosen.adapter.EsFavoriteChosenPartAdapter;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.widget.dialog.EsKLineIndexSwitchDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.goldze.mvvmhabit.base.BaseModel;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class EsMultiChosenViewModel<M extends BaseModel> extends BaseViewModel<M> {
    /**
     * Contracts treated as subscribed; subScribeMost fills it with the whole list, and
     * dealScrollSub narrows it to the window around the visible rows.
     */
    protected Set<Contract> mSubContracts;
    /**
     * Contract numbers in the same order as mContractList; getContractPositionData keeps only
     * positions whose contract is in here.
     */
    private ArrayList<String> mContractNoList;
    private List<KLinePeriod> mPeriodList;
    private KLinePeriod mCurrentPeriod;
    private String mFormKey;
    private String mKLineSubKey;
    private String mMorKey;
    private int mDefaultIndex;
    private String mChoosePlate = "";
    private List<EsFavoriteListBean> mPlateList = new ArrayList<>();
    private ArrayList<Contract> mContractList;
    /**
     * True when the elderly-oriented setting equals 1; initPlateList then always picks the first
     * plate.
     */
    private boolean isCareMode = false;

    public EsMultiChosenViewModel(Application application) {
        super(application);
    }

    /**
     * Loads the form, main and sub indicator keys and the default index from settings;
     * initPlateList does not depend on them.
     */
    public void initAllKeys() {
        String formKey = EsSettingApi.getKLineFormSelected();
        this.mFormKey = formKey;
        this.mMorKey = EsKLineData.getInstance().getMainParamsKey();
        this.mKLineSubKey = EsKLineData.getInstance().getLandChildParamsKey();
        // When the landscape child key is the string EMPTY, the child params key is used instead;
        // refreshIndexData applies the same fallback.
        if (this.mKLineSubKey.equals("EMPTY")) {
            this.mKLineSubKey = EsKLineData.getInstance().getChildParamsKey();
        }
        this.mDefaultIndex = EsKLineIndexSwitchDialog.ES_KLINE_MOR_INDEX;
        isCareMode = EsSettingApi.getSystemElderlyOriented() == 1;
    }

    /**
     * The turnover and swing tabs both receive the single sub key.
     */
    public void setIndexDialogPick(EsKLineIndexSwitchDialog indexDialog) {
        indexDialog.setFormSelectedIndex(this.mFormKey);
        indexDialog.setMorSelectedIndex(this.mMorKey);
        indexDialog.setTurnOverSelectedIndex(this.mKLineSubKey);
        indexDialog.setSwingSelectedIndex(this.mKLineSubKey);
    }

    /**
     * Must run before initDrawRecyclerData, which returns early while mPeriodList is null.
     */
    public void initTabRecyclerData(EsTabListAdapter mTabListAdapter, Context context) {
        initQuoteTypeData(context);
        mTabListAdapter.setList(mPeriodList);
    }

    /**
     * Assumes the plate list is non-empty, since every path ends in get(0) when no stored choice
     * matches. Example: plates A, B with stored choice B picks B; stored choice X falls back to A.
     */
    public void initPlateList() {
        this.mPlateList = EsFavoriteListData.getInstance().getFavoriteBeanList();
        String optionalName = EsFavoriteListData.getInstance().getChoosePlate();
        if (isCareMode || TextUtils.isEmpty(optionalName)) {
            this.mChoosePlate = this.mPlateList.get(0).getId();
            return;
        }

        for (int i = 0; i < this.mPlateList.size(); i++) {
            EsFavoriteListBean plate = mPlateList.get(i);
            if (optionalName.equals(plate.getId())) {
                this.mChoosePlate = plate.getId();
                return;
            }
        }
        this.mChoosePlate = this.mPlateList.get(0).getId();

    }

    /**
     * The loop does not break, so the last period whose string matches the stored one wins; if
     * none matches, an already set mCurrentPeriod is kept, otherwise the first entry, the 'T' 1
     * period, is used.
     */
    public void initDrawRecyclerData(EsFavoriteChosenPartAdapter mQuoteListAdapter) {
        if (this.mPeriodList == null) {
            return;
        }
        String storePeriod = EsMultiChosenSettingData.getInstance().getStorePeriod();
        if (!TextUtils.isEmpty(storePeriod)) {
            for (KLinePeriod selectPeriod : this.mPeriodList) {
                if (selectPeriod.getPeriodString().equals(storePeriod)) {
                    this.mCurrentPeriod = selectPeriod;
                }
            }
        }
        if (this.mCurrentPeriod == null) {
            this.mCurrentPeriod = this.mPeriodList.get(0);
        }
        mQuoteListAdapter.setKlinePeriod(this.mCurrentPeriod);
        mQuoteListAdapter.setScale(EsMultiChosenSettingData.getInstance().getSplitScale());
        // Created here before refreshContractData, which clears it.
        mContractNoList = new ArrayList<>();
        refreshContractData();
        // A fresh set so subScribeMost starts from no recorded subscriptions.
        mSubContracts = new HashSet<>();
        subScribeMost();
        mQuoteListAdapter.setKLineMainSubKey(this.mMorKey, this.mKLineSubKey);
        mQuoteListAdapter.setData(mContractList, getContractPositionData(),getContractAnalysisLines());
    }

    /**
     * Rebuilds both lists in plate order; an arbitrage contract is replaced by the quote contract
     * looked up by its number when that lookup returns one, otherwise the plate's own entry is
     * kept.
     */
    public void refreshContractData() {
        this.mContractNoList.clear();
        List<Contract> contractListByPlate = EsFavoriteListData
                .getInstance()
                .getContractListByPlate(mChoosePlate);
        ArrayList<Contract> contractList = new ArrayList<>();
        for (Contract contract : contractListByPlate) {
            if (contract.isArbitrageContract()) {
                Contract arbitrageContract = EsDataApi
                        .getQuoteContract(contract.getContractNo());
                if (arbitrageContract != null) {
                    contractList.add(arbitrageContract);
                    mContractNoList.add(arbitrageContract.getContractNo());
                } else {
                    contractList.add(contract);
                    mContractNoList.add(contract.getContractNo());
                }
                continue;
            }
            contractList.add(contract);
            mContractNoList.add(contract.getContractNo());
        }
        this.mContractList = contractList;
    }


    public void refreshList(EsFavoriteChosenPartAdapter mQuoteListAdapter) {
        // Unsubscribes before the reload, because unSubScribeAll walks mContractList, which
        // refreshContractData replaces with the new plate's contracts.
        unSubScribeAll();
        refreshContractData();
        mSubContracts = new HashSet<>();
        subScribeMost();
        mQuoteListAdapter.setData(mContractList, getContractPositionData(),getContractAnalysisLines());
    }

    /**
     * Returns null when there is no current account or no positions; otherwise maps contract
     * numbers in the list to their merged positions, which may leave the map empty when no
     * position matches.
     */
    public Map<String, List<PositionData>> getContractPositionData() {
        EsLoginAccountData.LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (currentAccount == null) {
            return null;
        }

        List<PositionData> positionList = EsDataApi.getPositionData(currentAccount.getCompanyNo(),
                currentAccount.getUserNo(), currentAccount.getAddrTypeNo());
        if (positionList == null || positionList.size() == 0) {
            return null;
        }
        Map<String, List<PositionData>> map = new HashMap<>();
        String contractNo;
        for (PositionData positionData : positionList) {
            if (positionData == null) {
                continue;
            }
            contractNo = positionData.getContractNo();
            if (this.mContractNoList.contains(contractNo)) {
                if (map.containsKey(contractNo)) {
                    map.get(contractNo).add(positionData);
                } else {
                    List<PositionData> currentSubContractList = new ArrayList<>();
                    currentSubContractList.add(positionData);
                    map.put(contractNo, currentSubContractList);
                }
            }
        }
        // Merge each contract's positions into one averaged buy and one averaged sell entry
        for (Map.Entry<String, List<PositionData>> entry : map.entrySet()) {
            double bPrice = 0;
            double sPrice = 0;
            long bLots = 0;
            long sLots = 0;
            List<PositionData> positionDatas = entry.getValue();
            for (PositionData positionData : positionDatas) {
                if (positionData.getDirect() == 'B') {
                    // Prices are weighted by quantity; example: buy 2 lots at 100 and 3 lots at
                    // 110 give bPrice 530 and bLots 5, so the merged buy price is 106.
                    bPrice += positionData.getPositionPrice() * positionData.getPositionQty().doubleValue();
                    bLots += positionData.getPositionQty().longValue();
                } else if (positionData.getDirect() == 'S') {
                    sPrice += positionData.getPositionPrice() * positionData.getPositionQty().doubleValue();
                    sLots += positionData.getPositionQty().longValue();
                }
            }
            // The list is refilled in place, so each map value ends with at most one B and one S
            // entry; positions with any other direction are dropped.
            positionDatas.clear();
            if (bLots > 0) {
                PositionData positionData = new PositionData();
                positionData.setContractNo(entry.getKey());
                positionData.setDirect('B');
                positionData.setPositionPrice(bPrice / bLots);
                positionData.setPositionQty(new BigInteger(String.valueOf(bLots)));
                positionDatas.add(positionData);
            }
            if (sLots > 0) {
                PositionData positionData = new PositionData();
                positionData.setContractNo(entry.getKey());
                positionData.setDirect('S');
                positionData.setPositionPrice(sPrice / sLots);
                positionData.setPositionQty(new BigInteger(String.valueOf(sLots)));
                positionDatas.add(positionData);
            }
        }
        return map;
    }

    /**
     * Groups stored analysis-line JSON strings by their contract field, skipping null strings and
     * those that parse to null; only lines whose periodStr is empty or has no 'T' are kept, so a
     * periodStr containing T is left out.
     */
    public Map<String, List<String>> getContractAnalysisLines() {
        Map<String, List<String>> map = new HashMap<>();
            List<String> allStoredAnalysis = EsSettingApi.getAllStoreAnalysisLines();
            for (int i = 0; i < allStoredAnalysis.size(); ++i) {
                String singleAnalysisLine = allStoredAnalysis.get(i);
                if (singleAnalysisLine == null) {
                    continue;
                }
                JSONObject json = JSONObject.parseObject(singleAnalysisLine);
                if (json == null) {
                    continue;
                }
                String periodStr = json.getString("periodStr");
                if (TextUtils.isEmpty(periodStr) || !periodStr.contains("T")) {
                    String contract = json.getString("contract");
                    if (map.containsKey(contract)) {
                        map.get(contract).add(singleAnalysisLine);
                    } else {
                        List<String> currentSubContractList = new ArrayList<>();
                        currentSubContractList.add(singleAnalysisLine);
                        map.put(contract, currentSubContractList);
                    }
                }
            }

        return map;
    }


    /**
     * Rebuilds the periods and reapplies the tab adapter's selected index when it is in range, so
     * the current period follows the tab at that position in the new list.
     */
    public void resetTabRecyclerData(EsTabListAdapter mTabListAdapter, Context mContext) {
        initQuoteTypeData(mContext);
        mTabListAdapter.setList(mPeriodList);
        int index = mTabListAdapter.getIndex();
        if (index < mPeriodList.size() && index >= 0) {
            setKlinePeriod(mPeriodList.get(mTabListAdapter.getIndex()));
        }
    }

    public void setKlinePeriod(KLinePeriod period) {
        this.mCurrentPeriod = period;
    }

    public KLinePeriod getCurrentPeriod() {
        return mCurrentPeriod;
    }

    public void setFormKey(String formKey) {
        this.mFormKey = formKey;
    }

    public void setKLineMorKey(String morKey) {
        this.mMorKey = morKey;
    }

    public void setKLineSubKey(String subKey) {
        this.mKLineSubKey = subKey;
    }

    public void refreshChosenIndex(int chosenIndex) {
        this.mDefaultIndex = chosenIndex;
    }

    public int getChosenIndex() {
        return this.mDefaultIndex;
    }

    /**
     * The 'T' 1 period always comes first, ahead of the configured periods, so mPeriodList is
     * never empty after this and get(0) in initDrawRecyclerData always has an entry.
     */
    private void initQuoteTypeData(Context context) {
        this.mPeriodList = new ArrayList<>();
        this.mPeriodList.add(new KLinePeriod('T', 1));
        List<KLinePeriod> periods = EsUIApi.getFavoriteChosenKLinePeriodType(context);
        this.mPeriodList.addAll(periods);
    }

    public boolean isCrossMode() {
        return EsMultiChosenSettingData.getInstance().isMultiChosenCross()
                || EsMultiChosenSettingData.getInstance().isMultiCycleCross();
    }

    /**
     * Keeps quotes subscribed for the visible rows plus five on each side and unsubscribes
     * recorded contracts outside that window. Example: 30 contracts with rows 10 to 14 visible
     * gives a window of 5 to 19. A reversed range, a negative first row or an end past the list
     * size is ignored.
     */
    public void dealScrollSub(int firstVisibleItem, int endVisibleItem) {
        if (mContractList.size() <= 0) {
            return;
        }
        int rearVisibleItem = endVisibleItem;
        int curVisibleItem = firstVisibleItem;
        if (curVisibleItem > rearVisibleItem || curVisibleItem < 0 || rearVisibleItem > mContractList.size())
            return;
        int startItem = Math.max(0, curVisibleItem - 5);
        int endItem = Math.min(mContractList.size() - 1, rearVisibleItem + 5);
        for (int i = 0; i < mContractList.size(); i++) {
            if (i < startItem || i > endItem) {
                if (mSubContracts.contains(mContractList.get(i))) {
                    EsDataApi.unSubQuote(mContractList.get(i).getContractNo());
                    EsDataApi.unSubHisQuote(mContractList.get(i).getContractNo());
                }
            } else {
                // Rows inside the window are subscribed again on every call, whether or not they
                // already were.
                EsDataApi.subQuote(mContractList.get(i).getContractNo());
                EsDataApi.subHisQuote(mContractList.get(i).getContractNo());
            }
        }
        // subList's end is exclusive, hence endItem + 1, capped at the list size.
        List<Contract> contractList = mContractList.subList(startItem, Math.min(endItem + 1, mContractList.size()));
        mSubContracts.clear();
        mSubContracts.addAll(contractList);
    }

    /**
     * Subscribes indices 0 through min(20, size - 1), at most 21 contracts; an empty list gives -1
     * and the loop does nothing. Every contract is then recorded in mSubContracts, so a later
     * dealScrollSub unsubscribes those outside its window.
     */
    public void subScribeMost() {
        if (this.mContractList == null) {
            return;
        }
        int subCount = Math.min(20, this.mContractList.size() - 1);
        for (int i = 0; i <= subCount; i++) {
            Contract contract = this.mContractList.get(i);
            if (contract != null) {
                EsDataApi.subQuote(contract.getContractNo());
                EsDataApi.subHisQuote(contract.getContractNo());
            }
        }
        this.mSubContracts.addAll(this.mContractList);
    }

    /**
     * Unsubscribes every non-null contract in the list and removes it from mSubContracts.
     */
    public void unSubScribeAll() {
        if (this.mContractList == null) {
            return;
        }
        int startItem = 0;
        int endItem = this.mContractList.size() - 1;
        if (startItem < 0 || endItem > this.mContractList.size() - 1) {
            return;
        }
        for (int i = startItem; i <= endItem; i++) {
            Contract contract = this.mContractList.get(i);
            if (contract != null) {
                EsDataApi.unSubQuote(contract.getContractNo());
                EsDataApi.unSubHisQuote(contract.getContractNo());
                mSubContracts.remove(contract);
            }
        }
    }

    /**
     * getContractIndex returns -1 when the contract is absent, and that value is passed to the
     * adapter unchanged.
     */
    public void refreshItem(String contractNo, EsFavoriteChosenPartAdapter mQuoteListAdapter) {
        int index = getContractIndex(contractNo);
        mQuoteListAdapter.notifyItemChanged(index);
    }

    /**
     * The 'T' period opens the K-line screen by index with mode 2; any other period passes its
     * period string with mode 3. Needs mCurrentPeriod to be set.
     */
    public void jumpToContract(String contractNo) {
        int index = getContractIndex(contractNo);
        if (mCurrentPeriod.getKLineType() == 'T') {
            EsUIApi.startEsKLineActivityIndex(index, mContractList, 2);
        } else {
            EsUIApi.startEsKLineActivityPeriod(index, mContractList, 3, mCurrentPeriod.getPeriodString());
        }
    }

    /**
     * Re-reads the keys; when the main key changed only the main key is updated, and the sub key
     * is updated only when the main key is unchanged. The split sub key is pushed on every call.
     */
    public void refreshIndexData(EsFavoriteChosenPartAdapter mQuoteListAdapter) {
        String mainKey = EsKLineData.getInstance().getMainParamsKey();
        String subKey = EsKLineData.getInstance().getLandChildParamsKey();
        if (subKey.equals("EMPTY")) {
            subKey = EsKLineData.getInstance().getChildParamsKey();
        }
        if (this.mMorKey.equals(mainKey)) {
            if (!this.mKLineSubKey.equals(subKey)) {
                this.mKLineSubKey = subKey;
                mQuoteListAdapter.setKLineSubKey(subKey);
            }
        } else {
            this.mMorKey = mainKey;
            mQuoteListAdapter.setKLineMainKey(mainKey);
        }

        mQuoteListAdapter.setSplitSubKey(EsKLineData.getInstance().getCurrentSubParamsKey());
    }

    /**
     * Linear search returning the first index whose contract number matches, or -1 when none does
     * or the list is null.
     */
    private int getContractIndex(String contractNo) {
        if (mContractList == null) {
            return -1;
        }
        for (int i = 0; i < mContractList.size(); i++) {
            if (mContractList.get(i).getContractNo().equals(contractNo)) {
                return i;
            }
        }
        return -1;
    }

    public String getChoosePlate() {
        return mChoosePlate;
    }

    /**
     * Also stores the choice in EsFavoriteListData, where initPlateList reads it back; contracts
     * are not reloaded here, which refreshList does.
     */
    public void setChoosePlate(String name) {
        this.mChoosePlate = name;
        EsFavoriteListData.getInstance().setChoosePlate(name);
    }

    public List<EsFavoriteListBean> getPlateList() {
        return mPlateList;
    }


    public boolean isCareMode(){
        return isCareMode;
    }


}
