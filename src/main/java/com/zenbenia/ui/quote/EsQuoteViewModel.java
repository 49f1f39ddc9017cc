/*
 * Keeps the quote list for the current plate: the contracts in that plate minus shielded
 * commodities, an optional server-sorted copy, and the row where each commodity name first
 * appears. setPlate switches plates, resets the sorted and charge-dialog flags and calls
 * refreshContractData, which rebuilds every list from EsDataApi and raises the charge flag when
 * the plate lacks permission. registerQuote and registerSortQuote subscribe quotes for the visible
 * rows and unsubscribe rows left over from the previous window, which is tracked in mSubContracts.
 * Header type, column titles and column sizes are derived from the plate number and the quote
 * text-size setting. onCreate must run before any other method, because it allocates every
 * collection that the other methods read.
 */
package com.zenbenia.ui.quote;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.ContractSortInfo;
import com.zenbenia.data.bean.quote.Plate;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.model.EsToolbarViewModel;
import com.zenbenia.ui.setting.EsSettingApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Toolbar view model for the quote screen; the left and right toolbar icons post EventBus messages
 * instead of handling navigation here.
 */
public class EsQuoteViewModel extends EsToolbarViewModel {
    private static final String TAG = "EsQuoteViewModel";

    // 不支持排序的板块
    private static final String[] NOT_SUPPORT_PLATE = {
            "DELAY",
            "SPREAD",
            "Spread",
            "SSE",
            "SZSE",
            "HKEX",
            "HKEXS",
            "ZenbeniaSpread",
            "SPREAD_FOREIGN",
            "SIM_TRADE",
            "CBOTDELAY",
            "SGXDELAY",
            "CMEDELAY",
            "COMEXDELAY",
            "HKEXDELAY",
            "ICEUDELAY",
            "ICUSDELAY",
            "LMEDELAY",
            "NYMEXDELAY"
    };
    /**
     * Plates whose name column gets the wider dimension set in getNameWidth; matching is exact and
     * case-sensitive.
     */
    protected final static String[] NAME_WIDTH_PLUS_PLATE = {
            "ZenbeniaSpread",
            "SPREAD_FOREIGN",
            "SPREAD"
    };

    /**
     * Tells getIndexOfContract which list to search; setPlate resets it to false.
     */
    public ObservableBoolean mIsSorted = new ObservableBoolean(false);
    /**
     * Set to true by refreshContractData when the plate needs a paid subscription; setPlate resets
     * it to false before refreshing.
     */
    public ObservableBoolean mChargeDialogObservable = new ObservableBoolean(false);
    /**
     * Flipped on each press of the left toolbar icon.
     */
    public ObservableBoolean mOpenLeftDrawer = new ObservableBoolean(false);

    protected Context mContext;

    /**
     * Contracts of the current plate after shield filtering, in the order EsDataApi returns them;
     * rebuilt by refreshContractData.
     */
    protected List<Contract> mContracts;
    // 需要订阅行情的合约集合
    protected Set<Contract> mSubContracts;
    /**
     * Contracts in server sort order, followed by any plate contracts the sort result left out;
     * rebuilt by saveSortContractList.
     */
    protected List<Contract> mSortContracts;
    /**
     * A LinkedHashMap, so its keySet keeps first-insertion order when it is copied into
     * mCommodityNameList.
     */
    private Map<String, Integer> mCommodityIndexMap;

    private List<String> mCommodityNameList;

    public Plate mCurrentPlate;
    // 当前板块是否支持排序
    private boolean mSupportSortPlate;
    // 板块对应表头显示配置种类
    private String mCurrentPlateType;
    // 主力板块中的合约
    private HashMap<String, Contract> mMainContractMap;

    /**
     * Stays -1 until getNameWidth, getNameHeight or getBodyHeight reads the setting.
     */
    protected int mTextSizeType = -1;

    public EsQuoteViewModel(Application application) {
        super(application);
    }

    @Override
    public void onCreate() {
        // The application is used as the context for resource lookups and header settings;
        // onDestroy clears it.
        mContext = getApplication();
        mContracts = new ArrayList<>();
        mSortContracts = new ArrayList<>();
        mSubContracts = new HashSet<>();
        mCommodityIndexMap = new LinkedHashMap<>();
        mMainContractMap = new HashMap<>();
        mCommodityNameList = new ArrayList<>();
    }

    public void initToolbar(String currentTitle) {
        setLeftIcon(1, R.string.es_icon_toolbar_plate_option_new);
        setRightIcon(1, R.string.es_icon_toolbar_setting);
        setTitleText(currentTitle);
    }

    @Override
    protected void leftFirstIconOnClick() {
        // The drawer flag is flipped first, then event 1 is posted with sender 0 so subscribers
        // can react to the press.
        mOpenLeftDrawer.set(!mOpenLeftDrawer.get());
        EventBus.getDefault().post(new EsEventMessage.Builder(1)
                .setSender(0)
                .buildEvent());
    }

    @Override
    protected void rightFirstIconOnClick() {

        EventBus.getDefault().post(new EsEventMessage.Builder(2)
                .setSender(0)
                .buildEvent());
    }

    public List<Contract> getContracts() {
        return mContracts;
    }

    /**
     * Builds a new list on every call, in mContracts order; the sorted list is never used here.
     */
    public List<String> getContractNo() {
        List<String> contractNoList = new ArrayList<>();
        for (Contract contract : mContracts) {
            contractNoList.add(contract.getContractNo());
        }
        return contractNoList;
    }

    public List<Contract> getSortContracts() {
        return mSortContracts;
    }

    public List<String> getCommodityNameList() {
        return mCommodityNameList;
    }

    public Plate getCurrentPlate() {
        return mCurrentPlate;
    }

    /**
     * 设置监听板块
     *
     * @param plate 板块
     */
    public void setPlate(Plate plate) {
        // A null plate is logged and ignored, so the previous plate and its lists stay in place.
        if (plate == null) {
            EsLog.w(TAG, "setPlate plate = null");
            return;
        }
        EsLog.d(TAG, "setPlate plate = " + plate.getPlateNo());

        // 当前板块没有改变，退出
        if (mCurrentPlate == plate) {
            // The check above uses reference equality, so only the same Plate object is skipped;
            // an equal but distinct object still triggers a full refresh.
            EsLog.d(TAG, "setPlate current plate = " + plate.getPlateNo());
            return;
        }

        // 设置当前板块
        mCurrentPlate = plate;
        // Clearing the cached header type makes getHeaderType recompute it for the new plate.
        mCurrentPlateType = "";
        setTitleText(mCurrentPlate.getPlateName());

        // 重置收费订阅弹窗
        mChargeDialogObservable.set(false);

        // 重置排序状态
        mIsSorted.set(false);
        // 重置数据
        refreshContractData();

        // Computed after the refresh; for example, "SPREAD" and "Spread" are both listed, so
        // either spelling disables sorting.
        mSupportSortPlate = !Arrays.asList(NOT_SUPPORT_PLATE)
                .contains(mCurrentPlate.getPlateNo());
    }

    public boolean supportSortPlate() {
        return mSupportSortPlate;
    }

    public String getHeaderType() {
        // The cached type is returned until setPlate clears it.
        if (!TextUtils.isEmpty(mCurrentPlateType)) {
            return mCurrentPlateType;
        }
        // With no plate the default is returned but not cached, so a later call still computes the
        // type for a plate.
        if (mCurrentPlate == null) {
            return "future_header_setting";
        }
        // For example, "SZSE" maps to stock_header_setting, "ESCI4" to commodity_header_setting,
        // and any unlisted plate number to future_header_setting.
        switch (mCurrentPlate.getPlateNo()) {
            case "SPREAD_FOREIGN":
            case "SPREAD":
                mCurrentPlateType = "spread_header_setting";
                break;
            case "SSE":
            case "SZSE":
                mCurrentPlateType = "stock_header_setting";
                break;
            case "SUM":
                mCurrentPlateType = "inner_volume_header_setting";
                break;
            case "ESCI4":
                mCurrentPlateType = "commodity_header_setting";
                break;
            default:
                mCurrentPlateType = "future_header_setting";
                break;
        }
        return mCurrentPlateType;
    }

    public List<EsMmkvBean> getHeaderListByPlate() {
        // With no plate there are no headers, so getTitleList and getHeaderWidth both return empty
        // lists.
        if (mCurrentPlate == null) {
            return new ArrayList<>();
        }
        String plateType = getHeaderType();
        List<EsMmkvBean> headerListByPlate;
        switch (plateType) {
            case "spread_header_setting":
                headerListByPlate = EsQuoteHeaderSettings.getInstance().getSpreadHeader(mContext);
                break;
            case "stock_header_setting":
                headerListByPlate = EsQuoteHeaderSettings.getInstance().getStockHeader(mContext,
                        "quote");
                break;
            case "inner_volume_header_setting":
                headerListByPlate = EsQuoteHeaderSettings.getInstance().getInnerVolumeHeader(mContext);
                break;
            case "commodity_header_setting":
                headerListByPlate = EsQuoteHeaderSettings.getInstance().getCommodityHeader(mContext);
                break;
            default:
                headerListByPlate = EsQuoteHeaderSettings.getInstance().getFutureHeader(mContext,
                        "quote");
        }
        return headerListByPlate;
    }

    public List<String> getTitleList() {
        List<String> titleList = new ArrayList<>();
        List<EsMmkvBean> headerListByPlate = getHeaderListByPlate();
        EsMmkvBean esMmkvBean;
        // Entry 0 is always skipped and hidden entries are dropped; getHeaderWidth uses the same
        // filter, so titles and widths pair one-to-one.
        for (int index = 1, size = headerListByPlate.size();
             index < size;
             index++ ) {
            esMmkvBean = headerListByPlate.get(index);
            if (esMmkvBean.isShow()) {
                titleList.add(esMmkvBean.getId());
            }
        }

        return titleList;
    }

    public int getTextSizeType() {
        return mTextSizeType;
    }

    /**
     * firstPosition and lastPosition are an inclusive range of visible rows in mContracts.
     */
    public void registerQuote(int firstPosition, int lastPosition) {
        // 列表为空，退出
        if (mContracts.size() <= 0) {
            return;
        }

        // Every row in range is subscribed, even if it was already subscribed; rows outside the
        // range are unsubscribed only if they were in the previous window.
        for (int index = 0; index < mContracts.size(); index++) {
            // 一屏内的合约，进行注册
            if ((index >= firstPosition) && (index <= lastPosition)) {
                // 注册行情
                EsDataApi.subQuote(mContracts.get(index).getContractNo());
            } else {
                if (mSubContracts.contains(mContracts.get(index))) { // 取消原来的合约订阅
                    EsDataApi.unSubQuote(mContracts.get(index).getContractNo());
                }
            }
        }

        // Turns the inclusive end into an exclusive one, capped at the list size: with 10
        // contracts, a range of 3 to 9 gives subList(3, 10), and a range of 3 to 12 gives min(13,
        // 10) = 10.
        lastPosition = Math.min(lastPosition + 1, mContracts.size());
        // When firstPosition is past the capped end, the previous window is kept unchanged.
        if (firstPosition <= lastPosition) {
            mSubContracts.clear();
            mSubContracts.addAll(mContracts.subList(firstPosition, lastPosition));
        }
    }

    /**
     * Same windowing as registerQuote, but over the sorted list; both methods share mSubContracts,
     * so a window taken from one list can unsubscribe rows found in the other.
     */
    public void registerSortQuote(int firstPosition, int lastPosition) {
        // 列表为空，退出
        if (mSortContracts.size() <= 0) {
            return;
        }

        for (int index = 0; index < mSortContracts.size(); index++) {
            // 一屏内的合约，进行注册
            if ((index >= firstPosition) && (index <= lastPosition)) {
                // 注册行情
                EsDataApi.subQuote(mSortContracts.get(index).getContractNo());
            } else {
                if (mSubContracts.contains(mSortContracts.get(index))) { // 取消原来的合约订阅
                    EsDataApi.unSubQuote(mSortContracts.get(index).getContractNo());
                }
            }
        }

        lastPosition = Math.min(lastPosition + 1, mSortContracts.size());
        if (firstPosition <= lastPosition) {
            mSubContracts.clear();
            mSubContracts.addAll(mSortContracts.subList(firstPosition, lastPosition));
        }
    }

    public int getIndexOfContract(String contractNo) {
        // Searches whichever list is currently on screen, as mIsSorted chooses.
        List<Contract> currentSortList = mIsSorted.get() ? mSortContracts : mContracts;

        for (Contract contract : currentSortList) {
            if (contract.getContractNo().equals(contractNo)) {
                // Returns the index of the first element equal to the match; -1 means the contract
                // number is in neither position of the current list.
                return currentSortList.indexOf(contract);
            }
        }
        return -1;
    }

    public int getIndexOfCommodity(String commodityName) {
        // An unknown commodity name maps to row 0 rather than to a missing value.
        Integer index = mCommodityIndexMap.get(commodityName);

        return index != null ? index : 0;
    }

    public void saveSortContractList(ContractSortInfo sortInfo) {
        mSortContracts.clear();

        Contract contract;
        // Contracts that EsDataApi cannot resolve come back as null and are dropped, which can
        // make the sorted list shorter than the plate list.
        for (int index = 0; index < sortInfo.getCount(); index++) {
            contract = EsDataApi.getQuoteContract(sortInfo.getSortData().get(index)
                    .getContractNo());
            if (contract != null) {
                mSortContracts.add(contract);
            }
        }

        // 当前板块的合约列表与接收的排序合约数量不一致，按原顺序保存丢失的合约
        if (mContracts.size() != mSortContracts.size()) {
            // Runs only when the counts differ; missing plate contracts are appended in plate
            // order. For example, plate A,B,C,D with sort result C,A gives C,A,B,D.
            List<String> contractNoList = new ArrayList<>();
            for (Contract saveContract : mSortContracts) {
                if (saveContract == null) {
                    continue;
                }
                contractNoList.add(saveContract.getContractNo());
            }
            for (Contract contractInPlate : mContracts) {
                if (!contractNoList.contains(contractInPlate.getContractNo())) {
                    mSortContracts.add(contractInPlate);
                }
            }
        }
    }

    public int getNameWidth() {
        // Re-reads the setting on each call and caches it in mTextSizeType.
        mTextSizeType = EsSettingApi.getQuoteTextSize();
        if (mCurrentPlate != null) {
            String plateNo = mCurrentPlate.getPlateNo();
            // Size types 1 to 4 pick increasing widths; any other value falls back to x380 for
            // these plates or to x272 otherwise. For example, type 3 gives x418 on SPREAD and x330
            // on other plates.
            if (!TextUtils.isEmpty(plateNo) && Arrays.asList(NAME_WIDTH_PLUS_PLATE).contains(plateNo)) {
                return (int) (mTextSizeType == 1
                        ? mContext.getResources().getDimension(R.dimen.x345)
                        : mTextSizeType == 2
                                ? mContext.getResources().getDimension(R.dimen.x380)
                                : mTextSizeType == 3
                                        ? mContext.getResources().getDimension(R.dimen.x418)
                                        : mTextSizeType == 4
                                                ? mContext.getResources().getDimension(R.dimen.x460)
                                                : mContext.getResources().getDimension(R.dimen.x380));
            }
        }
        return (int) (mTextSizeType == 1
                ? mContext.getResources().getDimension(R.dimen.x235)
                : mTextSizeType == 2
                        ? mContext.getResources().getDimension(R.dimen.x300)
                        : mTextSizeType == 3
                                ? mContext.getResources().getDimension(R.dimen.x330)
                                : mTextSizeType == 4
                                        ? mContext.getResources().getDimension(R.dimen.x363)
                                        : mContext.getResources().getDimension(R.dimen.x272));
    }
    /**
     * Any size type outside 1 to 4 falls back to x119, the same height as type 2.
     */
    public int getNameHeight() {
        mTextSizeType = EsSettingApi.getQuoteTextSize();
        return (int) (mTextSizeType == 1
                ? mContext.getResources().getDimension(R.dimen.x99)
                : mTextSizeType == 2
                        ? mContext.getResources().getDimension(R.dimen.x119)
                        : mTextSizeType == 3
                                ? mContext.getResources().getDimension(R.dimen.x139)
                                : mTextSizeType == 4
                                        ? mContext.getResources().getDimension(R.dimen.x159)
                                        : mContext.getResources().getDimension(R.dimen.x119));
    }

    /**
     * Any size type outside 1 to 4 falls back to x150, the same height as type 2.
     */
    public int getBodyHeight() {
        mTextSizeType = EsSettingApi.getQuoteTextSize();
        return (int) (mTextSizeType == 1
                ? mContext.getResources().getDimension(R.dimen.x120)
                : mTextSizeType == 2
                        ? mContext.getResources().getDimension(R.dimen.x150)
                        : mTextSizeType == 3
                                ? mContext.getResources().getDimension(R.dimen.x180)
                                : mTextSizeType == 4
                                        ? mContext.getResources().getDimension(R.dimen.x210)
                                        : mContext.getResources().getDimension(R.dimen.x150));
    }

    public List<Integer> getHeaderWidth() {
        List<Integer> list = new ArrayList<>();
        int headerWidth;
        // This is the full display width in pixels, not the width of the list view.
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        int nameWidth = getNameWidth();
        // For example, a screen of 1080 with a name width of 300 gives 780/4 = 195 per column for
        // size types 1 and 2, and 780/3 = 260 for types 3 and 4; if either width is 0, every
        // column gets 0.
        if (0 != screenWidth && 0 != nameWidth) {
            switch (EsSettingApi.getQuoteTextSize()) {
                case 1:
                case 2:
                    headerWidth = (screenWidth - nameWidth) / 4;
                    break;
                case 3:
                case 4:
                    headerWidth = (screenWidth - nameWidth) / 3;
                    break;
                default:
                    headerWidth = (screenWidth - nameWidth) / 4;
            }
        } else {
            headerWidth = 0;
        }

        List<EsMmkvBean> headerListByPlate;
        headerListByPlate = getHeaderListByPlate();
        EsMmkvBean esMmkvBean;
        // Adds one width per shown header after entry 0, matching the count that getTitleList
        // returns.
        for (int index = 1, size = headerListByPlate.size();
             index < size;
             index++ ) {
            esMmkvBean = headerListByPlate.get(index);
            if (esMmkvBean.isShow()) {
                list.add(headerWidth);
            }
        }

        return list;
    }

    /**
     * Filtering is skipped only when the shield type is 2 and the plate is not MAIN; MAIN is
     * always filtered. The plate number is read only when the type is 2.
     */
    private List<Contract> getNotShieldContractList(List<Contract> contracts) {
        if (EsSettingApi.getShieldCommodityType() == 2 && !mCurrentPlate.getPlateNo().equals("MAIN")) {
            return contracts;
        }
        List<String> shieldCommodityList = EsSettingApi.getShieldCommodityNoList();
        List<Contract> contractList = new ArrayList<>();
        for (Contract contract : contracts) {
            String commodityNo = contract.getCommodity().getCommodityNo();
            // Each commodity is also checked with "|Z|" or "|B|" swapped for "|F|", so a shield
            // entry in the F form also hides those variants.
            String commodityNoZ = commodityNo.replace("|Z|", "|F|");
            String commodityNoB = commodityNo.replace("|B|", "|F|");
            boolean isShieldFuture = shieldCommodityList.contains(commodityNo)
                    || shieldCommodityList.contains(commodityNoZ)
                    || shieldCommodityList.contains(commodityNoB);
            if (isShieldFuture) {
                continue;
            }
            contractList.add(contract);
        }
        return contractList;
    }

    /**
     * Expects mCurrentPlate to be set, since the permission check below dereferences it; setPlate
     * assigns the plate before calling this.
     */
    public void refreshContractData() {
        mContracts.clear();
        mCommodityIndexMap.clear();
        mCommodityNameList.clear();
        mContracts.addAll(getNotShieldContractList(EsDataApi.getContractOfPlate(mCurrentPlate)));

        // 保存品种在列表中的位置
        String lastCommodityName = "";
        // Records where each run of the same commodity name starts. For names A,A,B,B,A the map
        // ends as A→4, B→2: the later run of A overwrites its index, but A keeps its first key
        // position, so the name list is [A,B].
        for (Contract contract : mContracts) {
            if (contract == null) {
                continue;
            }
            String currentName = contract.getCommodity().getCommodityName();
            if (!lastCommodityName.equals(currentName)) {
                lastCommodityName = currentName;
                mCommodityIndexMap.put(lastCommodityName, mContracts.indexOf(contract));
            }
        }

        mCommodityNameList.addAll(mCommodityIndexMap.keySet());

        // 保存主力板块合约
        if (mMainContractMap.isEmpty() && "MAIN".equals(mCurrentPlate.getPlateNo())) {
            for (Contract mainContract : mContracts) {
                if (mainContract == null) {
                    continue;
                }
                mMainContractMap.put(mainContract.getContractNo(), mainContract);
            }
        }

        // 收费订阅
        if (!EsDataApi.hasExchangePermission(mCurrentPlate.getPlateNo())) {
            if (mContracts.size() > 0) {
                if (!EsDataApi.hasContractPermission(mContracts.get(0))) {
                    mChargeDialogObservable.set(true);
                }
            } else {
                mChargeDialogObservable.set(true);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Later calls that resolve dimensions or header settings through mContext would fail once
        // it is cleared.
        mContext = null;
        super.onDestroy();
    }

}
