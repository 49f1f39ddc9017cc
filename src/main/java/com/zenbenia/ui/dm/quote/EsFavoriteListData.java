/*
 * Keeps the user's favorite contracts grouped into named plates in one process-wide instance,
 * mirrored to MMKV. init must run first: it loads the plates from a JSON string under one key, or
 * on first run builds six plates and moves older single-list favorites into the first, which other
 * methods treat as the default plate. Most mutators edit the in-memory lists and then rewrite the
 * whole JSON, storing each contract as its number and resolving it through EsDataApi on load.
 * Lookups match by contract number or equality, some also via an arbitrage contract's trade or
 * quote contract, and an EventBus handler re-subscribes default-plate quotes.
 */
package com.zenbenia.ui.dm.quote;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.bean.EsFavoriteListBean;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsFavoriteListData {

    private static final String TAG = "EsFavoriteListData";

    /**
     * Static and assigned by init; the add and remove toasts read it, so init must run before
     * those calls.
     */
    private static Context mContext;
    private static volatile EsFavoriteListData instance; //单例模式
    /**
     * Index 0 is the default plate, and many methods call get(0) with no size check, so after init
     * the list needs at least one plate.
     */
    private List<EsFavoriteListBean> mFavoriteBeanList = new ArrayList<>();  //自选列表环境数据
    /**
     * Makes the cloud arbitrage setup run once per instance, whether it is first reached from init
     * or from isFavoriteEmpty.
     */
    private boolean mHasInitCloudArbitrageContract = false; //是否初始化了极速行情套利合约
    /**
     * 当前选择的自选板块
     */
    private String mChoosePlate = "";
    private EsFavoriteListData() {
    }

    /**
     * The constructor is private, so this is the only way to get an instance.
     */
    public static EsFavoriteListData getInstance() {
        if (instance == null) {
            synchronized (EsFavoriteListData.class) {
                instance = new EsFavoriteListData();
            }
        }
        return instance;
    }

    /**
     * Sets up cloud arbitrage contract data before loading plates; calling init again reloads the
     * plates from storage.
     */
    public void init(Context context) {
        mContext = context;
        //初始化极速行情套利合约数据
        initCloudArbitrageContract();
        //初始化多板块自选
        initFavoriteListBeans(context);
    }

    /**
     * 初始化自选
     */
    private void initFavoriteListBeans(Context context) {
        // Cleared first so a repeated init does not append default plates onto the ones already in
        // memory.
        mFavoriteBeanList.clear();

        // Null means nothing is stored under the plate key yet, and a stored empty array parses to
        // an empty list; both fall back to the default plates.
        List<EsFavoriteListBean> list = getSPFavoriteContractList();
        if (list == null || list.size() == 0) {
            //默认自选
            getDefaultFavoriteBeanList(context);
        } else {
            // Stored plates exist, so they are reloaded with localized names instead of being
            // rebuilt.
            setPlateIdByLanguage(context);
        }
    }

    /**
     * 本地化支持需要把保存的自选板块id转化成多语言字段
     */
    private void setPlateIdByLanguage(Context context) {
        // Parses the stored JSON again instead of reusing the caller's result, so the list
        // assigned below comes from a fresh parse.
        List<EsFavoriteListBean> list = getSPFavoriteContractList();
        // At least six stored plates are needed because indexes 0 to 5 are read; with fewer, the
        // in-memory list is left as it was.
        if (list == null || list.size() < 6) {
            return;
        }
        //默认自选
        if (list.get(0).isOriginName()) {
            list.get(0).setId(context.getString(R.string.es_favorite_plate_default));
        }
        //第一板块
        if (list.get(1).isOriginName()) {
            list.get(1).setId(context.getString(R.string.es_favorite_plate_one));
        }
        //第二板块
        if (list.get(2).isOriginName()) {
            list.get(2).setId(context.getString(R.string.es_favorite_plate_two));
        }
        //第三板块
        if (list.get(3).isOriginName()) {
            list.get(3).setId(context.getString(R.string.es_favorite_plate_three));
        }

        //第四板块
        if (list.get(4).isOriginName()) {
            list.get(4).setId(context.getString(R.string.es_favorite_plate_four));
        }
        //第五板块
        if (list.get(5).isOriginName()) {
            list.get(5).setId(context.getString(R.string.es_favorite_plate_five));
        }
        // Any stored plates beyond the sixth are kept as loaded.
        mFavoriteBeanList = list;
    }

    /**
     * 默认自选第一次没有自选的数据
     */
    private void getDefaultFavoriteBeanList(Context context) {
        // First-run layout: six plates with sort indexes 1 to 6, all marked original so
        // setPlateIdByLanguage can localize them on later loads.
        EsFavoriteListBean defaultBean = new EsFavoriteListBean();
        defaultBean.setId(context.getString(R.string.es_favorite_plate_default));
        defaultBean.setSortIndex(1);
        defaultBean.setIsOrigin(true);
        // Only the default plate is seeded, from contracts saved under the older single-list key;
        // the other five get no contracts here.
        defaultBean.setContractList(getSPFavoriteContract());
        mFavoriteBeanList.add(defaultBean);

        EsFavoriteListBean one = new EsFavoriteListBean();
        one.setId(context.getString(R.string.es_favorite_plate_one));
        one.setSortIndex(2);
        one.setIsOrigin(true);
        mFavoriteBeanList.add(one);

        EsFavoriteListBean two = new EsFavoriteListBean();
        two.setId(context.getString(R.string.es_favorite_plate_two));
        two.setSortIndex(3);
        two.setIsOrigin(true);
        mFavoriteBeanList.add(two);

        EsFavoriteListBean three = new EsFavoriteListBean();
        three.setId(context.getString(R.string.es_favorite_plate_three));
        three.setSortIndex(4);
        three.setIsOrigin(true);
        mFavoriteBeanList.add(three);

        EsFavoriteListBean four = new EsFavoriteListBean();
        four.setId(context.getString(R.string.es_favorite_plate_four));
        four.setSortIndex(5);
        four.setIsOrigin(true);
        mFavoriteBeanList.add(four);

        EsFavoriteListBean five = new EsFavoriteListBean();
        five.setId(context.getString(R.string.es_favorite_plate_five));
        five.setSortIndex(6);
        five.setIsOrigin(true);
        mFavoriteBeanList.add(five);
    }

    /**
     * 初始化默认自选合约数据
     */
    private ArrayList<Contract> getSPFavoriteContract() {
        MMKV mmkv = EsSPHelper.getMmkv();

        //获取自选列表标识
        ArrayList<Contract> contractList = new ArrayList<>();
        // Older format: one string of contract numbers joined by the separator; a missing key
        // yields an empty string and an empty result.
        String contractNoList = mmkv.decodeString(EsConstant.FAVORITECONTRACT_KEY, "");
        if (!contractNoList.isEmpty()) {
            // For example A#B# splits into A and B, since String.split drops trailing empty
            // strings.
            String[] contracets = contractNoList.split(EsConstant.SPLIT);
            if (contracets.length > 0) {
                for (String contracetNo : contracets) {
                    Contract contract = EsDataApi.getContract(contracetNo);
                    // Numbers EsDataApi cannot resolve are dropped, so the result can be shorter
                    // than the stored string.
                    if (contract == null) {
                        continue;
                    }
                    contractList.add(contract);
                }
            }
        }
        return contractList;
    }

    /**
     * 获取所有多板块自选列表
     */
    public List<EsFavoriteListBean> getFavoriteBeanList() {
        return mFavoriteBeanList;
    }

    /**
     * 选择成功后，返回的选择板块
     */
    public String getChoosePlate() {
        // Falls back to the first plate's id when nothing has been chosen, and keeps that fallback
        // in the field.
        if (TextUtils.isEmpty(mChoosePlate)) {
            mChoosePlate = mFavoriteBeanList.get(0).getId();
        }
        return mChoosePlate;
    }

    /**
     * 选择成功后，记录板块id，不影响列表卡片的显示
     */
    public void setChoosePlate(String id) {
        // Kept only in memory; it is never written to MMKV.
        this.mChoosePlate = id;
    }

    /**
     * 切换某个板块的位置
     *
     * @param fromId 需要移的板块id
     * @param toId   目标板块id
     */
    public void switchPlatePosition(String fromId, String toId) {
        if (TextUtils.isEmpty(fromId) || TextUtils.isEmpty(toId)) {
            return;
        }
        // The loop has no break, so when ids repeat, the last match wins for each index.
        int index1 = -1;
        int index2 = -1;
        for (int i = 0; i < mFavoriteBeanList.size(); i++) {
            if (mFavoriteBeanList.get(i).getId().equals(fromId)) {
                index1 = i;
            }
            if (mFavoriteBeanList.get(i).getId().equals(toId)) {
                index2 = i;
            }
        }
        // The moved plate is removed first and then inserted at the target's old index in the
        // shorter list. With [A,B,C,D], moving A to C gives [B,C,A,D], and moving D to B gives
        // [A,D,B,C].
        if (index1 != -1 && index2 != -1) {
            EsFavoriteListBean listBean = mFavoriteBeanList.get(index1);
            mFavoriteBeanList.remove(listBean);
            // Happens when the target was last, for example A to D: after removal the size is 3,
            // equal to index2, so A is appended, giving [B,C,D,A].
            if (index2 == mFavoriteBeanList.size()) {
                mFavoriteBeanList.add(listBean);
            } else {
                mFavoriteBeanList.add(index2, listBean);
            }
            //保存数据
            setSPFavoriteContractList();
        }
    }

    /**
     * 给某个板块添加合约
     */
    public void addContractToPlate(String id, Contract contract) {
        // Every plate with this id gets the contract once, with duplicates judged by
        // Contract.equals; the data is saved even when no plate matched.
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (bean.getId().equals(id)) {
                if (!bean.getContractList().contains(contract)) {
                    bean.getContractList().add(contract);
                }
            }
        }
        //保存数据
        setSPFavoriteContractList();
    }

    /**
     * 删除某个板块的合约
     */
    public void removeContractFromPlate(String id, Contract contract) {
        // Removes one equal occurrence from each plate with this id, and saves whether or not
        // anything matched.
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (bean.getId().equals(id)) {
                bean.getContractList().remove(contract);
            }
        }
        //保存数据
        setSPFavoriteContractList();
    }

    public ArrayList<Contract> getFavoriteContractArrayList() {
        // Reads index 0 with no size check.
        return mFavoriteBeanList.get(0).getContractList();
    }

    public ArrayList<Contract> getContractsByIndex(int index) {
        // An out-of-range index yields a new empty list instead of throwing.
        if (index >= 0 && index < mFavoriteBeanList.size()) {
            return mFavoriteBeanList.get(index).getContractList();
        }
        return new ArrayList<>();
    }

    public List<Contract> getContractListByPlate(String name) {
        // An empty name, or no plate with a matching id, gives a new empty list; otherwise the
        // list held by the plate is returned.
        if (TextUtils.isEmpty(name)) {
            return new ArrayList<>();
        }
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (name.equals(bean.getId())) {
                return bean.getContractList();
            }
        }
        return new ArrayList<>();
    }

    /**
     * @return 获取所有非极速行情合约
     */
    public ArrayList<Contract> getAllFavoriteNotCloudContractList() {
        ArrayList<Contract> notCloudContracts = new ArrayList<>();
        if (mFavoriteBeanList.isEmpty()) {
            return notCloudContracts;
        }

        // Starts from the default plate so its order comes first, then appends contracts from
        // other plates that are not already present by equals; default [A,B] plus another plate
        // [B,C] gives [A,B,C].
        List<Contract> allFavorite = new ArrayList<>(mFavoriteBeanList.get(0).getContractList());
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (bean == null || bean.getContractList() == null) {
                continue;
            }
            for (Contract contract : bean.getContractList()) {
                if (!allFavorite.contains(contract)) {
                    allFavorite.add(contract);
                }
            }
        }

        if (allFavorite.isEmpty()) {
            return notCloudContracts;
        }

        // Cloud arbitrage contracts are filtered out only after merging, and the merged order is
        // kept.
        for (Contract contract : allFavorite) {
            if (!contract.isCloudArbitrageContract()) {
                notCloudContracts.add(contract);
            }
        }
        return notCloudContracts;
    }

    /**
     * @return 获取默认自选中的非极速行情合约
     */
    public ArrayList<Contract> getFavoriteNotCloudContractArrayList() {

        ArrayList<Contract> notCloudContracts = new ArrayList<>();
        if (mFavoriteBeanList.isEmpty()) {
            return notCloudContracts;
        }
        // Same filter as above but limited to the default plate; a null or empty list returns an
        // empty result.
        List<Contract> contracts = mFavoriteBeanList.get(0).getContractList();
        if (contracts == null || contracts.isEmpty()) {
            return notCloudContracts;
        }

        for (Contract contract : contracts) {
            if (!contract.isCloudArbitrageContract()) {
                notCloudContracts.add(contract);
            }
        }
        return notCloudContracts;
    }

    /**
     * 根据默认自选合约号获取自选合约下标
     */
    public int getDefaultFavoriteIndex(String contractNo) {
        // Matches a default-plate contract by its own number or, for an arbitrage contract, by its
        // trade contract's number. With default [X, S], where S is arbitrage with trade contract
        // T, T returns 1, X returns 0 and any other number returns -1.
        List<Contract> allContracts = mFavoriteBeanList.get(0).getContractList();
        for (int i = 0; i < allContracts.size(); i++) {
            Contract contract = allContracts.get(i);
            if (contract.getContractNo().equals(contractNo)) {
                return i;
            }
            if (contract.isArbitrageContract()) {
                Contract contractTrade = EsDataApi.getTradeContract(contract.getContractNo());
                // An arbitrage contract without a trade contract can only match by its own number,
                // which was checked above.
                if (contractTrade == null) {
                    continue;
                }
                if (contractTrade.getContractNo().equals(contractNo)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * @return 获取行情合约号列表(套利需要转成行情真实合约)
     */
    public List<String> getFavoriteNotCloudContractNoList() {
        List<String> contractNoList = new ArrayList<>();
        List<Contract> allContract = getAllFavoriteNotCloudContractList();
        for (Contract contract : allContract) {
            if (contract == null) {
                continue;
            }
            // Arbitrage contracts are reported by their quote contract's number when one exists,
            // and by their own number otherwise; the list is not deduplicated, so two contracts
            // sharing a quote contract add that number twice.
            if (contract.isArbitrageContract()) {
                Contract contractQuote = EsDataApi.getQuoteContract(contract.getContractNo());
                if (contractQuote != null) {
                    contractNoList.add(contractQuote.getContractNo());
                    continue;
                }
            }
            contractNoList.add(contract.getContractNo());
        }
        return contractNoList;
    }

    /**
     * 判断自选列表是否为空
     */
    public boolean isFavoriteEmpty() {
        //初始化极速行情套利合约数据
        initCloudArbitrageContract();
        // Empty only when every plate has no contracts, and true when there are no plates; calling
        // it also triggers the one-time cloud arbitrage setup.
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (bean.getContractList().size() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断默认自选列表是否为空
     *
     * @return 是否为空
     */
    public boolean isDefaultFavoriteEmpty() {
        // Checks the default plate only; other plates may still hold contracts.
        List<Contract> contracts = mFavoriteBeanList.get(0).getContractList();
        return contracts == null || contracts.size() == 0;
    }

    /**
     * 添加自选时调用
     */
    public void addFavoriteContract(Contract contract) {
        // Shows the success toast.
        addFavoriteContract(contract, true);
    }

    public void exchangeDefaultContract(Contract oldContract, Contract newContract) {
        if (oldContract == null || newContract == null) {
            return;
        }

        // Finds the old contract in the default plate, also through its trade contract if it is
        // arbitrage, and puts the new one at the same position; nothing changes when it is absent.
        int index = getDefaultFavoriteIndex(oldContract.getContractNo());
        if (index == -1) {
            return;
        }
        mFavoriteBeanList.get(0).getContractList().remove(index);
        mFavoriteBeanList.get(0).getContractList().add(index, newContract);

        //保存数据
        setSPFavoriteContractList();
    }

    public void addFavoriteContract(Contract contract, boolean isShow) {
        if (contract == null) {
            return;
        }

        // Skips contracts already present by number, in any plate normally, or only in the default
        // plate in elderly-oriented mode; so outside that mode, a contract held only in another
        // plate is not added to the default one.
        if (isFavoriteContract(contract)) {
            return;
        }

        // New favorites go to the end of the default plate.
        mFavoriteBeanList.get(0).getContractList().add(contract);
        //保存数据
        setSPFavoriteContractList();
        if (isShow) {
            ToastHelper.showOnBlueBg(contract.getContractName()
                    + mContext.getString(R.string.es_quote_favorite_add_success));
        }
    }

    /**
     * 给默认自选列表添加合约，不弹窗
     */
    public void addFavoriteContractToDefaultList(Contract contract) {
        if (contract == null) {
            return;
        }
        // Unlike addFavoriteContract, the duplicate check uses equals and covers only the default
        // plate.
        if (mFavoriteBeanList.get(0).getContractList().contains(contract)) {
            return;
        }
        mFavoriteBeanList.get(0).getContractList().add(contract);
        //保存数据
        setSPFavoriteContractList();
    }

    /**
     * 在某个位置上添加自选
     */
    public void addContractByIndex(Contract contract, int index) {
        // No duplicate check and no save; the change reaches MMKV only with a later
        // setSPFavoriteContractList call.
        if (index >= 0 && index < mFavoriteBeanList.size()) {
            mFavoriteBeanList.get(index).getContractList().add(contract);
        }
    }

    /**
     * 获取该自选在哪些板块出现过
     *
     * @param contract 合约
     * @return 包含该自选的板块
     */
    public List<String> getContainContractPlate(Contract contract) {
        // Returns plate ids in list order, one for each plate whose list contains the contract by
        // equals.
        List<String> list = new ArrayList<>();
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (bean.getContractList().contains(contract)) {
                list.add(bean.getId());
            }
        }
        return list;
    }

    public boolean isFavoriteContract(Contract contract) {
        //合约为空 直接返回false;
        if (contract == null) {
            return false;
        }
        // A null contract returns false above; otherwise matching is by contract number.
        return isFavoriteContract(contract.getContractNo());
    }

    /**
     * 使用合约号判断这个合约是否是自选合约
     *
     * @param contractNo 合约ID
     * @return 是否为自选合约
     */
    public boolean isFavoriteContract(String contractNo) {
        if (contractNo == null) {
            return false;
        }
        if (contractNo.isEmpty()) {
            return false;
        }

        // A setting value of 1 turns on elderly-oriented mode, in which only the default plate
        // counts.
        if (EsSettingApi.getSystemElderlyOriented() == 1) {
            //适老化只显示默认自选
            for (int i = 0; i < mFavoriteBeanList.get(0).getContractList().size(); i++) {
                if (mFavoriteBeanList.get(0).getContractList().get(i).getContractNo().equals(contractNo)) {
                    return true;
                }
            }
        } else {
            for (EsFavoriteListBean bean : mFavoriteBeanList) {
                //板块判断
                for (int j = 0; j < bean.getContractList().size(); j++) {
                    if (bean.getContractList().get(j).getContractNo().equals(contractNo)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 判断某个合约是否为默认自选合约
     */
    public boolean isDefaultPlateFavoriteContract(String contractNo) {
        // Compares contract numbers only; arbitrage trade contracts are not considered here.
        if (TextUtils.isEmpty(contractNo)) {
            return false;
        }
        for (Contract contract : mFavoriteBeanList.get(0).getContractList()) {
            if (contract.getContractNo().equals(contractNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断某个合约是否为板块自选合约
     *
     * @param plate      板块
     * @param contractNo 合约编码
     */
    public boolean isPlateFavoriteContract(String plate, String contractNo) {
        // An empty plate returns false, and a null contract number never matches.
        if (TextUtils.isEmpty(plate)) {
            return false;
        }
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (bean.getId().equals(plate)) {
                for (Contract contract : bean.getContractList()) {
                    if (contract.getContractNo().equals(contractNo)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 清空行情自选
     */
    public void clearDefaultFavorite() {
        // Clears and saves the default plate, while clearFavoriteByIndex below does not save.
        mFavoriteBeanList.get(0).getContractList().clear();
        setSPFavoriteContractList();
    }

    /**
     * 清空某个板块卡片的自选
     */
    public void clearFavoriteByIndex(int index) {
        // An out-of-range index is ignored, and the change is not persisted until the next save.
        if (index >= 0 && index < mFavoriteBeanList.size()) {
            mFavoriteBeanList.get(index).getContractList().clear();
        }
    }

    /**
     * 删除默认板块自选
     *
     * @param contract 合约
     */
    public void removeDefaultFavoriteContract(Contract contract) {
        removeDefaultFavoriteContract(contract, true);
    }

    public void removeFavoriteContract(Contract contract) {
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            // Removes one equal occurrence from each plate that holds the contract, then saves
            // once.
            if (bean.getContractList().contains(contract)) {
                bean.getContractList().remove(contract);
            }
        }
        //保存数据
        setSPFavoriteContractList();
    }

    /**
     * 判断自选中是否有合约
     */
    public boolean hasFavoriteContract() {
        // Same test as isFavoriteEmpty, inverted, but without the cloud arbitrage setup.
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (bean.getContractList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除默认板块自选
     *
     * @param contract 合约
     * @param isShow   是否需要弹窗
     */
    public void removeDefaultFavoriteContract(Contract contract, boolean isShow) {

        // Matches by contract number and removes only the first match in the default plate; the
        // toast shows only when something was removed, and the save runs either way.
        for (int i = 0; i < mFavoriteBeanList.get(0).getContractList().size(); i++) {
            if (contract.getContractNo().equals(mFavoriteBeanList.get(0).getContractList().get(i).getContractNo())) {
                mFavoriteBeanList.get(0).getContractList().remove(i);
                if (isShow) {
                    ToastHelper.showOnBlueBg(contract.getContractName()
                            + mContext.getString(R.string.es_quote_favorite_delete_success));
                }
                break;
            }
        }
        //保存数据
        setSPFavoriteContractList();
    }

    /**
     * 自选列表拖动调用
     *
     * @param fromIndex 拖动的item位置
     * @param toIndex   目标位置
     */
    public void moveDefaultFavoriteContract(int fromIndex, int toIndex) {
        // Both indexes must be valid for the default plate, and removing first shifts later items,
        // so [A,B,C] moved from 0 to 2 gives [B,C,A].
        Contract contract = mFavoriteBeanList.get(0).getContractList().remove(fromIndex);
        mFavoriteBeanList.get(0).getContractList().add(toIndex, contract);
        //保存数据
        setSPFavoriteContractList();
    }

    /**
     * 自选板块拖动合约
     *
     * @param plate     板块
     * @param fromIndex 拖动的item位置
     * @param toIndex   目标位置
     */
    public void moveContractInList(String plate, int fromIndex, int toIndex) {
        if (TextUtils.isEmpty(plate)) {
            return;
        }
        // Moves within each plate whose id equals plate, saving after each one.
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (plate.equals(bean.getId())) {
                Contract contract = bean.getContractList().remove(fromIndex);
                bean.getContractList().add(toIndex, contract);
                //保存数据
                setSPFavoriteContractList();
            }
        }
    }

    /**
     * 在行情页自选板块中替换合约，只检查第一个板块
     *
     * @param plate           板块
     * @param oldContract     原合约
     * @param newQuoteCanstct 新合约行情合约
     */
    public void exchangeDefaultContract(String plate, Contract oldContract, Contract newQuoteCanstct) {
        if (oldContract == null || newQuoteCanstct == null || TextUtils.isEmpty(plate)) {
            return;
        }
        Iterator<EsFavoriteListBean> iterator = mFavoriteBeanList.iterator();
        // Looks at the first plate only: if its id is not plate, nothing changes, even when a
        // later plate has that id.
        if (iterator.hasNext()) {
            EsFavoriteListBean bean = iterator.next();
            if (bean.getId().equals(plate)) {
                int index = -1;
                // Same matching as getDefaultFavoriteIndex: by own number, or by the trade
                // contract's number for an arbitrage contract.
                for (int i = 0; i < bean.getContractList().size(); i++) {
                    Contract contract = bean.getContractList().get(i);
                    if (contract.getContractNo().equals(oldContract.getContractNo())) {
                        index = i;
                        break;
                    }
                    if (contract.isArbitrageContract()) {
                        Contract contractTrade = EsDataApi.getTradeContract(contract.getContractNo());
                        if (contractTrade == null) {
                            continue;
                        }
                        if (contractTrade.getContractNo().equals(oldContract.getContractNo())) {
                            index = i;
                            break;
                        }
                    }
                }
                // No match leaves both the list and the stored data untouched.
                if (index == -1) {
                    return;
                }
                bean.getContractList().remove(index);
                bean.getContractList().add(index, newQuoteCanstct);
                //保存数据
                setSPFavoriteContractList();

                return;
            }
        }
    }

    /**
     * Renames the first plate with the old id and clears its original flag, so later language
     * changes keep the user's name; an unknown old id changes nothing and skips the save.
     */
    public void renameFavoritePlate(String oldId, String newId) {
        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            if (bean.getId().equals(oldId)) {
                bean.setId(newId);
                bean.setIsOrigin(false);
                setSPFavoriteContractList();
                break;
            }
        }
    }

    /**
     * 保存多板块自选合约数据
     */
    public void setSPFavoriteContractList() {
        MMKV mmkv = EsSPHelper.getMmkv();
        // Rewrites every plate into one JSON array and replaces whatever was stored; a renamed
        // plate X with sort index 2 and contracts A and B is written with index 2, name X,
        // isOrigin false and contractList A#B#.
        JSONArray array = new JSONArray();

        for (EsFavoriteListBean bean : mFavoriteBeanList) {
            JSONObject object = new JSONObject();
            object.put("index", bean.getSortIndex());
            object.put("name", bean.getId());
            object.put("isOrigin", bean.isOriginName());
            StringBuilder contracts = new StringBuilder();
            for (Contract contract : bean.getContractList()) {
                // Every number gets a trailing separator, which the reader's split drops.
                contracts.append(contract.getContractNo()).append(EsConstant.SPLIT);
            }
            object.put("contractList", contracts.toString());
            array.add(object);
        }
        mmkv.encode(EsConstant.FAVORITECONTRACT_LIST_KEY, array.toString());
    }

    /**
     * 读取多板块自选合约数据
     */
    private List<EsFavoriteListBean> getSPFavoriteContractList() {
        MMKV mmkv = EsSPHelper.getMmkv();
        String listStringData = mmkv.decodeString(EsConstant.FAVORITECONTRACT_LIST_KEY, "");
        // Returns null when the key has no value, and initFavoriteListBeans treats that the same
        // as an empty list.
        if (TextUtils.isEmpty(listStringData)) {
            return null;
        }
        JSONArray array = (JSONArray) JSONArray.parse(listStringData);
        List<EsFavoriteListBean> list = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                // Missing keys leave the bean's own defaults in place.
                JSONObject json = JSONObject.parseObject(array.getString(i));
                EsFavoriteListBean bean = new EsFavoriteListBean();
                if (json.containsKey("name")) {
                    bean.setId(json.getString("name"));
                }
                if (json.containsKey("index")) {
                    bean.setSortIndex(json.getInteger("index"));
                }
                if (json.containsKey("isOrigin")) {
                    bean.setIsOrigin(json.getBoolean("isOrigin"));
                }
                if (json.containsKey("contractList")) {
                    String[] contracets = json.getString("contractList").split(EsConstant.SPLIT);
                    for (String contracetNo : contracets) {
                        // Contract numbers EsDataApi no longer resolves are dropped on load, and
                        // the next save writes the shorter list.
                        Contract contract = EsDataApi.getContract(contracetNo);
                        if (contract == null) {
                            continue;
                        }
                        bean.getContractList().add(contract);
                    }
                }
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Needed for quoteEvent to receive quote events; pair it with unRegister.
     */
    public void register() {
        EventBus.getDefault().register(this);
    }

    public void unRegister() {
        EventBus.getDefault().unregister(this);
    }

    private void subQuote() {
        for (Contract contract : mFavoriteBeanList.get(0).getContractList()) {
            // Subscribes each default-plate contract by number; a result of 1 is logged as
            // success, anything else is logged as a failure, and there is no retry.
            int result = EsDataApi.subQuote(contract.getContractNo());
            if (result != 1) {
                EsLog.d(TAG, "subscribe fail, contract = " + contract.getContractNo() + ", result : " + result);
                continue;
            }
            EsLog.d(TAG, "subscribe success, contract = " + contract.getContractNo());
        }
    }

    /**
     * 发送自选更新消息
     */
    private void sendUpdateListItem(String contractNo) {
        // Posts an EsEventMessage carrying the contract number on the default EventBus.
        EsEventMessage message = new EsEventMessage(1, 21, contractNo);
        EventBus.getDefault().post(message);
    }

    /**
     * 初始化极速行情套利合约数据
     * 只在第一次进行初始化加载
     */
    private void initCloudArbitrageContract() {
        // The flag is set after the first call, so later calls from init or isFavoriteEmpty do
        // nothing.
        if (!mHasInitCloudArbitrageContract) {
            EsCouldArbitrageUtil.initCouldArbitrageContract();
            mHasInitCloudArbitrageContract = true;
        }
    }

    /**
     * @param event 行情事件，动作33时重新订阅默认自选行情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, and any action other than 33 is
        // ignored.
        switch (event.getAction()) {
            case 33:
                //重新订阅默认自选合约行情
                subQuote();
                break;
            default:
                break;
        }
    }
}
