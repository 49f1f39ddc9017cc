/*
 * Keeps the column setup for four trading tables: positions, working orders (the put table), all
 * orders and matches. It also turns each row's data into the cell text, colour and width shown
 * under a column key. Each table has an all-columns list, a default-visible subset and a stored
 * list of EsMmkvBean entries read and written through EsSettingApi. The get*Header methods rebuild
 * the stored list whenever it no longer matches the all-columns list, keeping the user's show
 * flags where they can. The save*Header methods store an edited list and mark the table key in a
 * shared changed set, which get*Header clears again and isHeaderSettingChanged reads. The same
 * string keys ("name", "orderPrice" and so on) drive sort support, titles, cell values, totals,
 * colours and widths, so a new column needs a matching case in each of those switches.
 */
package com.zenbenia.ui.dm.header;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.manage.EsBaseApi;
import com.zenbenia.ui.R;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsMmkvBeanList;
import com.zenbenia.ui.trade.fragment.panel.EsTradePanelListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 表头配置信息类
 */

public class EsTradeHeaderSettings {
    /**
     * Log tag, used when a profit cell's text cannot be parsed as a number in getHeaderTextColor.
     */
    public static final String TAG = "EsTradeHeaderSettings";
    /**
     * Lazily created single instance. It is volatile so that the double-checked locking in
     * getInstance hands other threads a fully constructed object rather than a partly initialised
     * reference.
     */
    private static volatile EsTradeHeaderSettings instance;

    /**
     * Position column keys that may be sorted. isSupportSortHeader checks membership by exact
     * string when the table key is "position_header_setting". Keys such as "expireDate", "value",
     * "calculatePrice" and "settlePrice" appear in getPositionAllHeader but not here, so those
     * columns report no sort support.
     */
    public static final String[] POSITION_SUPPORT_SORT_HEADER = {
            "name", // 合约
            "longShort", // 多空
            "positionQty", // 总持仓
            "availableQty", // 可用
            "positionAveragePrice", // 开仓均价
            "totalGains", // 浮动盈亏 (逐笔)
            "cashDeposit", // 保证金
            "gains", // 浮动盈亏 (逐日)
            "todayQty", // 今仓
            "profitSpread", // 盈亏点差
            "floatingProfitRatio", // 盈亏比例
            "positionRatio", // 仓位占比
            "hedge", // 投/保
            "contractType", // 合约类型
            "exchange", // 交易所
            "marketValue", // 市值
            "virtualActual", // 虚实
            "optionAvailableQty", // 期权可平
            "numberOfShares", // 占用股数
            "numberOfLocks", // 锁定手数
    };
    /**
     * Sortable keys of the put table, checked by exact, case-sensitive match. Only membership
     * matters, so the order of entries here has no effect.
     */
    public static final String[] PUT_SUPPORT_SORT_HEADER = {
            "name",
            "openCover",
            "orderPrice",
            "orderQty",
            "parOrderQty",
            "turnoverQty",
            "matchAveragePrice",
            "orderTime",
            "validType",
            "taddOne",
            "hedge",
            "forceCover",
            "orderSource",
            "exchange",
            "updateDate",
            "updateTime",
            "orderNo",
            "matchTime",
    };
    /**
     * The order and match tables allow sorting on just two columns each: the contract name and
     * their own time column.
     */
    public static final String[] ORDER_SUPPORT_SORT_HEADER = {
            "name",
            "orderTime"
    };
    public static final String[] MATCH_SUPPORT_SORT_HEADER = {
            "name",
            "matchTime"
    };

    /**
     * Table keys whose header list was saved since its settings screen was last opened. get*Header
     * removes a key, save*Header adds it and isHeaderSettingChanged reads it. Because it is a set,
     * saving twice still leaves one entry, and a single get call clears it.
     */
    private final Set<String> mHeaderChanged = new HashSet<>();

    private EsTradeHeaderSettings() {
    }

    /**
     * The first null check keeps later calls lock-free. The second check inside the lock stops two
     * threads that both saw null from each creating an instance, so every caller shares one
     * changed set.
     */
    public static EsTradeHeaderSettings getInstance() {
        if (instance == null) {
            synchronized (EsTradeHeaderSettings.class) {
                if (instance == null) {
                    instance = new EsTradeHeaderSettings();
                }
            }
        }
        return instance;
    }

    /**
     * 是否支持排序
     *
     * @param tabTitle 当前在哪个表格中
     * @param header 表头
     */
    public boolean isSupportSortHeader(String tabTitle, String header) {
        // A null tabTitle throws NullPointerException in the string switch, and an unknown title
        // reaches default and reports no sort support. Each call wraps the array in a list view
        // for a linear contains check. For example, ("order_header_setting", "orderTime") gives
        // true, while ("order_header_setting", "orderPrice") gives false.
        switch (tabTitle) {
            case "position_header_setting":
                return Arrays.asList(POSITION_SUPPORT_SORT_HEADER).contains(header);
            case "put_header_setting":
                return Arrays.asList(PUT_SUPPORT_SORT_HEADER).contains(header);
            case "order_header_setting":
                return Arrays.asList(ORDER_SUPPORT_SORT_HEADER).contains(header);
            case "match_header_setting":
                return Arrays.asList(MATCH_SUPPORT_SORT_HEADER).contains(header);
            default:
                return false;
        }
    }

    /**
     * Builds a new mutable list on every call, so dealUpgradeDefaultHeader can add to and remove
     * from it without affecting later calls. The order here is only the order of defaults; the
     * visible column order comes from getPositionAllHeader.
     */
    public List<String> getPositionDefaultHeader() {
        List<String> result = new ArrayList<>();
        result.add("name"); // 合约
        result.add("longShort"); // 多空
        result.add("positionQty"); // 总持仓
        result.add("availableQty"); // 可用
        result.add("positionAveragePrice"); // 开仓均价
        result.add("totalGains"); // 浮动盈亏(逐笔)

        // 是否可见
        String bPositionDeposit = EsBaseApi.getInstance().getContext()
                .getString(R.string.es_trade_panel_position_deposit);
        // Boolean.parseBoolean gives true only for the text "true", ignoring case. Any other
        // resource value, including an empty one, leaves the margin column out of the defaults.
        if (Boolean.parseBoolean(bPositionDeposit)) {
            result.add("cashDeposit"); // 保证金
        }

        // With the margin flag off, the daily floating-profit column directly follows the
        // per-trade one.
        result.add("gains"); // 浮动盈亏(逐日)
        return result;
    }

    /**
     * Every column the position table can show, in the order used as sortIndex when the stored
     * list is rebuilt. The same resource flag as in getPositionDefaultHeader decides whether
     * "cashDeposit" is present. Flipping that flag changes the list length by one, which makes
     * isConfigChange force a rebuild on the next getPositionHeader call.
     */
    public List<String> getPositionAllHeader() {
        List<String> result = new ArrayList<>();
        result.add("name"); // 合约
        result.add("longShort"); // 多空
        result.add("positionQty"); // 总持仓
        result.add("availableQty"); // 可用
        result.add("positionAveragePrice"); // 开仓均价
        result.add("totalGains"); // 浮动盈亏(逐笔)

        // 是否可见
        String bPositionDeposit = EsBaseApi.getInstance().getContext()
                .getString(R.string.es_trade_panel_position_deposit);
        if (Boolean.parseBoolean(bPositionDeposit)) {
            result.add("cashDeposit"); // 保证金
        }

        result.add("gains"); // 浮动盈亏(逐日)
        result.add("expireDate"); // 到期日
        result.add("todayQty"); // 今仓
        result.add("profitSpread"); // 盈亏点差
        result.add("floatingProfitRatio"); // 盈亏比例
        result.add("positionRatio"); // 仓位占比
        result.add("value"); // 价值
        result.add("calculatePrice"); // 计算价
        result.add("settlePrice"); // 结算价
        result.add("hedge"); // 投/保
        result.add("contractType"); // 合约类型
        result.add("exchange"); // 交易所
        result.add("marketValue"); // 市值
        result.add("virtualActual"); // 虚实
        result.add("optionAvailableQty"); // 期权可平
        result.add("numberOfShares"); // 占用股数
        result.add("numberOfLocks"); // 锁定手数
        return result;
    }

    /**
     * Default visible columns of the put table. Every key here also appears in getPutAllHeader,
     * which matters because the rebuild only sets show flags for keys in the all-columns list.
     */
    public List<String> getPutDefaultHeader() {
        List<String> result = new ArrayList<>();
        result.add("name"); // 合约
        result.add("longShort"); // 多空
        result.add("orderPrice"); // 委托价
        result.add("orderQty"); // 委托量
        result.add("parOrderQty"); // 最小单
        result.add("turnoverQty"); // 成交量
        result.add("matchAveragePrice"); // 成交均价
        result.add("orderTime"); // 委托时间
        return result;
    }

    /**
     * Full put column list, with 21 keys. Its length is what isConfigChange compares against the
     * stored list, so adding or removing a key here makes the next getPutHeader call rebuild and
     * resave the put settings.
     */
    public List<String> getPutAllHeader() {
        List<String> result = new ArrayList<>();
        result.add("name"); // 合约
        result.add("longShort"); // 多空
        result.add("orderPrice"); // 委托价
        result.add("orderQty"); // 委托量
        result.add("parOrderQty"); // 最小单
        result.add("turnoverQty"); // 成交量
        result.add("matchAveragePrice"); // 成交均价
        result.add("orderTime"); // 委托时间
        result.add("validType"); // 有效类型
        result.add("orderType"); // 委托方式
        result.add("taddOne"); // 当日+1
        result.add("hedge"); // 投/保
        result.add("forceCover"); // 强平
        result.add("orderSource"); // 委托来源
        result.add("exchange"); // 交易所
        result.add("updateDate"); // 更新日期
        result.add("updateTime"); // 更新时间
        result.add("contractType"); // 合约类型
        result.add("orderNo"); // 委托号
        result.add("feedback"); // 反馈信息
        result.add("orderDate"); // 委托日期
        return result;
    }

    /**
     * Merges the user's earlier choices into a new default list before a rebuild. A stored entry
     * marked shown is appended if missing, and one marked hidden is removed. Example: defaults
     * [name, longShort, orderPrice] and a stored list with orderPrice hidden and exchange shown
     * give [name, longShort, exchange]. Ids no longer in the all-columns list may be added here,
     * but they are dropped later because the rebuild walks only that list. Columns new to the
     * all-columns list keep their default visibility.
     */
    private void dealUpgradeDefaultHeader(List<EsMmkvBean> headerList, List<String> defaultHeader) {
        for (EsMmkvBean headerBean : headerList) {
            if (headerBean.isShow()) {
                // The contains check keeps the default list free of repeats when a shown column is
                // already a default.
                if (!defaultHeader.contains(headerBean.getId())) {
                    defaultHeader.add(headerBean.getId());
                }
            } else {
                // List.remove(Object) drops the first equal entry and does nothing when the id is
                // absent, so hiding a non-default column is harmless.
                defaultHeader.remove(headerBean.getId());
            }
        }
    }

    /**
     * Returns the put table's column settings for its settings screen, or null when context is
     * null; the context is not otherwise used here. If the stored list matches getPutAllHeader in
     * size and ids, it is returned as stored, keeping the user's order and flags. Otherwise a new
     * list is built in all-columns order and saved, so the next call takes the direct return.
     * Calling this also clears the put table's changed mark.
     */
    public List<EsMmkvBean> getPutHeader(Context context) {
        if (context == null) {
            return null;
        }

        // 打开挂单表头设置界面 默认设置为未改动
        mHeaderChanged.remove("put_header_setting");

        // 获取挂单表头设置缓存
        List<EsMmkvBean> headerList = EsSettingApi.getPutHeaderSetting().getList();
        List<String> allHeader = getPutAllHeader();
        boolean isUpgrade = false;
        // An empty stored list means nothing has been saved yet, so plain defaults are used. A
        // non-empty list that differs from the all-columns list is treated as an upgrade, and its
        // show flags are carried over.
        if (headerList.size() > 0) {
            // 表头配置没有改动 直接返回
            if (!isConfigChange(headerList, allHeader)) {
                return headerList;
            }
            isUpgrade = true;
        }
        // 重新设置挂单表默认设置
        List<String> defaultHeader = getPutDefaultHeader();
        if (isUpgrade) {
            // Runs only for an upgrade, so a first run never reads the empty stored list for
            // flags.
            dealUpgradeDefaultHeader(headerList, defaultHeader);
        }
        // 用所有表头集合初始化缓存表头列表
        int index = 0;
        // The new list replaces the stored one, so any custom column order saved earlier is lost
        // on a rebuild. sortIndex is reset to follow the all-columns order: the put list gets 21
        // entries, from name at index 0 to orderDate at index 20.
        headerList = new ArrayList<>();
        for (String header : allHeader) {
            EsMmkvBean headerBean = new EsMmkvBean();
            headerBean.setId(header);
            // Visibility comes only from the merged default list. For example, on a first run
            // "orderType" is hidden because it is not a put default.
            headerBean.setShow(defaultHeader.contains(header));
            headerBean.setSortIndex(index);
            headerList.add(headerBean);
            index++;
        }

        // 保存到mmkv
        EsMmkvBeanList mmkvBeanList = new EsMmkvBeanList();
        mmkvBeanList.setList(headerList);
        // Saving the rebuilt list means the next call finds matching sizes and ids and returns the
        // stored list directly.
        EsSettingApi.setPutHeaderSetting(mmkvBeanList);
        return headerList;
    }

    /**
     * Stores the list edited on the settings screen and marks the put table as changed. A null
     * list is ignored and leaves the changed mark untouched. The caller's list is sorted in place
     * by ascending sortIndex before it is saved. Collections.sort is stable, so entries with equal
     * indices keep their relative order.
     */
    public void savePutHeader(List<EsMmkvBean> list) {
        if (list == null) {
            return;
        }
        // 将数据保存到mmkv
        EsMmkvBeanList mmkvBeanList = new EsMmkvBeanList();
        // The wrapper is given the list before the sort runs, and the sort below works on that
        // same list object.
        mmkvBeanList.setList(list);

        // sort
        Collections.sort(list, (first, second) -> first.getSortIndex() - second.getSortIndex());

        // Written after the in-place sort, so the stored settings follow the user's chosen order
        // and later getPutHeader calls return it unchanged.
        EsSettingApi.setPutHeaderSetting(mmkvBeanList);
        // From here until getPutHeader runs again, isHeaderSettingChanged("put_header_setting")
        // returns true.
        mHeaderChanged.add("put_header_setting");
    }

    /**
     * Follows the same path as getPutHeader for the position table. getPositionAllHeader depends
     * on the margin resource flag, so a flag change alters the column count. isConfigChange then
     * reports a change, and the list is rebuilt with earlier show flags kept through
     * dealUpgradeDefaultHeader.
     */
    public List<EsMmkvBean> getPositionHeader(Context context) {
        if (context == null) {
            return null;
        }

        // 打开持仓表头设置界面 默认设置为未改动
        mHeaderChanged.remove("position_header_setting");

        // 获取持仓表头设置缓存
        List<EsMmkvBean> headerList = EsSettingApi.getPositionHeaderSetting().getList();
        List<String> allHeader = getPositionAllHeader();
        boolean isUpgrade = false;
        // Only a non-empty stored list can count as an upgrade. An empty one goes straight to the
        // defaults.
        if (headerList.size() > 0) {

            // 表头配置没有改动 直接返回
            if (!isConfigChange(headerList, allHeader)) {
                return headerList;
            }

            isUpgrade = true;
        }
        // 重新设置持仓表默认设置
        List<String> defaultHeader = getPositionDefaultHeader();
        if (isUpgrade) {
            dealUpgradeDefaultHeader(headerList, defaultHeader);
        }

        // 用所有表头集合初始化缓存表头列表
        int index = 0;
        // With the margin flag on, the rebuilt position list has 24 entries. With it off it has
        // 23, and every column after totalGains moves one index lower.
        headerList = new ArrayList<>();
        for (String header : allHeader) {
            EsMmkvBean headerBean = new EsMmkvBean();
            headerBean.setId(header);
            // A column such as "todayQty" that the user showed before an upgrade stays shown,
            // because dealUpgradeDefaultHeader appended it to the defaults.
            headerBean.setShow(defaultHeader.contains(header));
            headerBean.setSortIndex(index);
            headerList.add(headerBean);
            index++;
        }

        // 保存到mmkv
        EsMmkvBeanList mmkvBeanList = new EsMmkvBeanList();
        mmkvBeanList.setList(headerList);
        EsSettingApi.setPositionHeaderSetting(mmkvBeanList);
        return headerList;
    }

    /**
     * Position counterpart of savePutHeader. It ignores null, sorts in place by sortIndex, saves
     * through EsSettingApi and marks "position_header_setting" as changed.
     */
    public void savePositionHeader(List<EsMmkvBean> list) {
        if (list == null) {
            return;
        }
        // 将数据保存到mmkv
        EsMmkvBeanList mmkvBeanList = new EsMmkvBeanList();
        mmkvBeanList.setList(list);

        // sort
        Collections.sort(list, (first, second) -> first.getSortIndex() - second.getSortIndex());

        EsSettingApi.setPositionHeaderSetting(mmkvBeanList);
        mHeaderChanged.add("position_header_setting");
    }

    /**
     * Default columns of the order table. Unlike the put table, it starts with the "state" and
     * "cancelledOrder" columns and shows "feedback" by default.
     */
    public List<String> getOrderDefaultHeader() {
        List<String> result = new ArrayList<>();
        result.add("name"); // 合约
        result.add("state"); // 状态
        result.add("longShort"); // 多空
        result.add("orderPrice"); // 委托价
        result.add("orderQty"); // 委托量
        result.add("turnoverQty"); // 成交量
        result.add("cancelledOrder"); // 已撤
        result.add("matchPrice"); // 成交均价
        result.add("orderTime"); // 委托时间
        result.add("feedback"); // 反馈信息
        return result;
    }

    /**
     * Full order column list, with 22 keys. "matchPrice" here is filled by getOrderHeaderValue
     * with the average match price.
     */
    public List<String> getOrderAllHeader() {
        List<String> result = new ArrayList<>();
        result.add("name"); // 合约
        result.add("state"); // 状态
        result.add("longShort"); // 多空
        result.add("orderPrice"); // 委托价
        result.add("orderQty"); // 委托量
        result.add("turnoverQty"); // 成交量
        result.add("cancelledOrder"); // 已撤
        result.add("matchPrice"); // 成交均价
        result.add("orderTime"); // 委托时间
        result.add("feedback"); // 反馈信息
        result.add("validType"); // 有效类型
        result.add("orderType"); // 委托方式
        result.add("taddOne"); // 当日+1
        result.add("hedge"); // 投/保
        result.add("forceCover"); // 强平
        result.add("orderSource"); // 委托来源
        result.add("exchange"); // 交易所
        result.add("updateDate"); // 更新日期
        result.add("updateTime"); // 更新时间
        result.add("contractType"); // 合约类型
        result.add("orderNo"); // 委托号
        result.add("orderDate"); // 委托日期
        return result;
    }

    /**
     * Order-table counterpart of getPutHeader. A rebuilt list has 22 entries, with sortIndex 0 for
     * name through 21 for orderDate.
     */
    public List<EsMmkvBean> getOrderHeader(Context context) {
        if (context == null) {
            return null;
        }
        // 打开委托表头设置界面 默认设置为未改动
        mHeaderChanged.remove("order_header_setting");

        // 获取委托表头设置缓存
        List<EsMmkvBean> headerList = EsSettingApi.getOrderHeaderSetting().getList();
        List<String> allHeader = getOrderAllHeader();
        boolean isUpgrade = false;
        // Size and id checks run only against the stored list. An empty list skips them and builds
        // from the defaults.
        if (headerList.size() > 0) {
            // 表头配置没有改动 直接返回
            if (!isConfigChange(headerList, allHeader)) {
                return headerList;
            }

            isUpgrade = true;
        }
        // 重新设置委托表默认设置
        List<String> defaultHeader = getOrderDefaultHeader();
        if (isUpgrade) {
            dealUpgradeDefaultHeader(headerList, defaultHeader);
        }
        // 用所有表头集合初始化缓存表头列表
        int index = 0;
        // Like the other tables, the rebuild discards any custom order and keeps only the show
        // flags merged above.
        headerList = new ArrayList<>();
        for (String header : allHeader) {
            EsMmkvBean headerBean = new EsMmkvBean();
            headerBean.setId(header);
            headerBean.setShow(defaultHeader.contains(header));
            headerBean.setSortIndex(index);
            headerList.add(headerBean);
            index++;
        }
        // 保存到mmkv
        EsMmkvBeanList mmkvBeanList = new EsMmkvBeanList();
        mmkvBeanList.setList(headerList);
        EsSettingApi.setOrderHeaderSetting(mmkvBeanList);
        return headerList;
    }

    /**
     * Order-table counterpart of savePutHeader. It ignores null, sorts in place by sortIndex,
     * saves, and marks "order_header_setting" as changed.
     */
    public void saveOrderHeader(List<EsMmkvBean> list) {
        if (list == null) {
            return;
        }
        // 将数据保存到mmkv
        EsMmkvBeanList mmkvBeanList = new EsMmkvBeanList();
        mmkvBeanList.setList(list);

        // sort
        Collections.sort(list, (first, second) -> first.getSortIndex() - second.getSortIndex());

        EsSettingApi.setOrderHeaderSetting(mmkvBeanList);
        mHeaderChanged.add("order_header_setting");
    }

    /**
     * Default columns of the match table: contract, side, price, volume, time, both close-profit
     * variants and the fee.
     */
    public List<String> getMatchDefaultHeader() {
        List<String> result = new ArrayList<>();
        result.add("name"); // 合约
        result.add("longShort"); // 多空
        result.add("matchPrice"); // 成交价
        result.add("turnoverQty"); // 成交量
        result.add("matchTime"); // 成交时间
        result.add("coverPnlTbt"); // 平仓盈亏(逐笔)
        result.add("coverPnlMtm"); // 平仓盈亏(逐日)
        result.add("fee"); // 手续费
        return result;
    }

    /**
     * Full match column list, with 15 keys. The last seven start hidden on a first run because
     * they are not defaults.
     */
    public List<String> getMatchAllHeader() {
        List<String> result = new ArrayList<>();
        result.add("name"); // 合约
        result.add("longShort"); // 多空
        result.add("matchPrice"); // 成交价
        result.add("turnoverQty"); // 成交量
        result.add("matchTime"); // 成交时间
        result.add("coverPnlTbt"); // 平仓盈亏(逐笔)
        result.add("coverPnlMtm"); // 平仓盈亏(逐日)
        result.add("fee"); // 手续费
        result.add("matchSource"); // 成交来源
        result.add("royalty"); // 权利金
        result.add("contractType"); // 合约类型
        result.add("exchange"); // 交易所
        result.add("matchNo"); // 成交号
        result.add("expireDate"); // 到期日
        result.add("matchDate"); // 成交日期
        return result;
    }

    /**
     * Match-table counterpart of getPutHeader. A rebuilt list has 15 entries, with sortIndex 0 for
     * name through 14 for matchDate.
     */
    public List<EsMmkvBean> getMatchHeader(Context context) {
        if (context == null) {
            return null;
        }
        // 打开成交表头设置界面 默认设置为未改动
        mHeaderChanged.remove("match_header_setting");

        // 获取成交表头设置缓存
        List<EsMmkvBean> headerList = EsSettingApi.getMatchHeaderSetting().getList();
        List<String> allHeader = getMatchAllHeader();
        boolean isUpgrade = false;
        if (headerList.size() > 0) {
            // 表头配置没有改动 直接返回
            if (!isConfigChange(headerList, allHeader)) {
                return headerList;
            }

            isUpgrade = true;
        }
        // 重新设置成交表默认设置
        List<String> defaultHeader = getMatchDefaultHeader();
        if (isUpgrade) {
            dealUpgradeDefaultHeader(headerList, defaultHeader);
        }
        // 用所有表头集合初始化缓存表头列表
        int index = 0;
        headerList = new ArrayList<>();
        for (String header : allHeader) {
            EsMmkvBean headerBean = new EsMmkvBean();
            headerBean.setId(header);
            headerBean.setShow(defaultHeader.contains(header));
            headerBean.setSortIndex(index);
            headerList.add(headerBean);
            index++;
        }
        // 保存到mmkv
        EsMmkvBeanList mmkvBeanList = new EsMmkvBeanList();
        mmkvBeanList.setList(headerList);
        EsSettingApi.setMatchHeaderSetting(mmkvBeanList);
        return headerList;
    }

    /**
     * Match-table counterpart of savePutHeader. It ignores null, sorts in place, saves, and marks
     * "match_header_setting" as changed.
     */
    public void saveMatchHeader(List<EsMmkvBean> list) {
        if (list == null) {
            return;
        }
        // 将数据保存到mmkv
        EsMmkvBeanList mmkvBeanList = new EsMmkvBeanList();
        mmkvBeanList.setList(list);

        // sort
        Collections.sort(list, (first, second) -> first.getSortIndex() - second.getSortIndex());

        EsSettingApi.setMatchHeaderSetting(mmkvBeanList);
        mHeaderChanged.add("match_header_setting");
    }

    /**
     * 某个表头列表是否发生改变
     *
     * @param tabTitle 标签名
     */
    public boolean isHeaderSettingChanged(String tabTitle) {
        // True only when the table's save method ran after the last call to its get*Header method.
        // Callers pass the same keys that isSupportSortHeader takes; any other string gives false.
        return mHeaderChanged.contains(tabTitle);
    }

    /**
     * 获取表头名字
     *
     * @param context 上下文
     * @param header  表头key
     */
    public String getHeaderName(Context context, String header) {
        // Maps a column key to its localised title through string resources, some of which are
        // shared with other screens. An unknown key falls through to the contract-name title, so a
        // misspelt key shows that title instead of failing. A null header throws in the string
        // switch.
        switch (header) {
            case "name": // 合约
                return context.getResources().getString(R.string.es_trade_item_contract_name);
            case "longShort": // 多空
                return context.getResources().getString(R.string.es_activity_conditional_order_direct);
            case "positionQty": // 总持仓
                return context.getResources().getString(R.string.es_trade_item_trade_total_position);
            case "availableQty": // 可用
                return context.getResources().getString(R.string.es_trade_item_trade_position_available);
            case "positionAveragePrice": // 开仓均价
                return context.getResources().getString(R.string.es_trade_item_trade_position_openprice);
            case "totalGains": // 浮动盈亏(逐笔)
                return context.getResources().getString(R.string.es_trade_item_trade_position_floatprofittbt);
            case "cashDeposit": // 保证金
                return context.getResources().getString(R.string.es_trade_activity_money_detail_inital_margin);
            case "gains": // 浮动盈亏(逐日)
                return context.getResources().getString(R.string.es_trade_item_trade_position_floatprofitmtm);
            case "expireDate": // 到期日
                return context.getResources().getString(R.string.es_kline_f10_expire_day);
            case "todayQty": // 今仓
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_today_qty);
            case "profitSpread": // 盈亏点差
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_profit_priceDiff);
            case "floatingProfitRatio": // 盈亏比例
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_gains_ratio);
            case "positionRatio": // 仓位占比
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_position_ratio);
            case "value": // 价值
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_value);
            case "calculatePrice": // 计算价
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_calculate_price);
            case "settlePrice": // 结算价
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_settle_price);
            case "hedge": // 投/保
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_insure);
            case "contractType": // 合约类型
                return context.getResources().getString(R.string.es_kline_f10_contract_type);
            case "exchange": // 交易所
                return context.getResources().getString(R.string.es_trade_item_trade_speculate_exchange);
            case "marketValue": // 市值
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_market_value);
            case "virtualActual": // 虚实
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_virtual_actual);
            case "optionAvailableQty": // 期权可平
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_option_available_qty);
            case "numberOfShares": // 占用股数
                return context.getResources().getString(R.string.es_trade_item_trade_position_stock_lots);
            case "numberOfLocks": // 锁定手数
                return context.getResources().getString(R.string.es_trade_item_trade_position_covered_freeze_lots);

            case "state": // 状态
                return context.getResources().getString(R.string.es_activity_conditional_order_status);
            case "orderPrice": // 委托价
                return context.getResources().getString(R.string.es_trade_item_trade_order_list_orderprice);
            // The order table's "matchPrice" column is titled with this match-price string, while
            // getOrderHeaderValue fills it with the average match price.
            case "matchPrice": // 成交价
                return context.getResources().getString(R.string.es_trade_item_trade_match_list_matchprice);
            case "orderQty": // 委托量
                return context.getResources().getString(R.string.es_trade_item_trade_parorder_list_orderqty);
            case "turnoverQty": // 成交量
                return context.getResources().getString(R.string.es_quote_sort_key_trading_volume);
            case "cancelledOrder": // 已撤
                return context.getResources().getString(R.string.es_trade_methods_orderstate_canceled);
            // The put table's "matchAveragePrice" key uses its own title resource, separate from
            // the "matchPrice" title above.
            case "matchAveragePrice": // 成交均价
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_match_price);
            case "orderTime": // 委托时间
                return context.getResources().getString(R.string.es_trade_item_trade_order_list_ordertime);
            case "feedback": // 反馈信息
                return context.getResources().getString(R.string.es_trade_item_trade_order_list_feedback);
            case "validType": // 有效类型
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_valid_type);
            case "orderType": // 委托方式
                return context.getResources().getString(R.string.es_trade_item_trade_parorder_list_order_type);
            case "taddOne": // 当日+1
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_today_plus);
            case "forceCover": // 强平
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_force_cover);
            case "orderSource": // 委托来源
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_order_source);
            case "updateDate": // 更新日期
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_update_date);
            case "updateTime": // 更新时间
                return context.getResources().getString(R.string.es_activity_conditional_order_triggerTime);
            case "orderNo": // 委托号
                return context.getResources().getString(R.string.es_trade_item_trade_order_list_orderno);
            case "orderDate": // 委托日期
                return context.getResources().getString(R.string.es_trade_item_trade_order_list_order_date);

            case "openCover": // 开/平
                return context.getResources().getString(R.string.es_kline_view_quotes_tick_offset);
            case "parOrderQty": // 最小单
                return context.getResources().getString(R.string.es_trade_item_trade_parorder_list_parorderqty);
            case "matchSource": // 成交来源
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_match_source);
            case "coverPnlTbt": // 平仓盈亏(逐笔)
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_cover_pnl_tbt);
            case "coverPnlMtm": // 平仓盈亏(逐日)
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_cover_pnl_mtm);
            case "fee": // 手续费
                return context.getResources().getString(R.string.es_trade_activity_money_detail_commission);
            case "matchTime": // 成交时间
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_match_time);
            case "royalty": // 权利金
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_royalty);
            case "matchNo": // 成交号
                return context.getResources().getString(R.string.es_activity_trade_table_title_setting_match_no);
            case "matchDate": // 成交日期
                return context.getResources().getString(R.string.es_trade_item_trade_match_list_match_date);
            default:
                // Fallback for keys with no case, sharing the "name" column's title.
                return context.getResources().getString(R.string.es_trade_item_contract_name);
        }
    }

    /**
     * 获取持仓表格头部值
     *
     * @param contract 合约数据
     * @param data 持仓数据
     * @param head 头部key
     * @return 头部字符串
     */
    public String getPositionHeaderValue(
            Context context,
            Contract contract,
            PositionData data,
            String head) {
        // Placeholder returned for "name", for any key without a case, and for "availableQty" on
        // foreign contracts. Every other case replaces it with the EsTradePanelListUtil result.
        String value = "--";

        // Each case hands formatting to EsTradePanelListUtil. Cases differ in whether they also
        // need the context, the contract or only the position.
        switch (head) {
            case "name": // 合约
                break;
            case "longShort": // 多空
                value = EsTradePanelListUtil.getDirect(context, data);
                break;
            case "positionQty": // 总持仓
                value = EsTradePanelListUtil.getPositionQty(context, data);
                break;
            case "availableQty": // 可用
                // For a non-null foreign contract the available quantity is not shown, and the
                // placeholder stays. A null contract is treated as non-foreign and still goes to
                // getAvailableQty.
                value = contract != null && contract.isForeignContract()
                        ? value
                        : EsTradePanelListUtil.getAvailableQty(contract, data);
                break;
            case "positionAveragePrice": // 开仓均价
                value = EsTradePanelListUtil.getPositionAveragePrice(contract, data);
                break;
            case "totalGains": // 浮动盈亏(逐笔)
                value = EsTradePanelListUtil.getTotalGains(data);
                break;
            case "cashDeposit": // 保证金
                value = EsTradePanelListUtil.getCashDeposit(data);
                break;
            case "gains": // 浮动盈亏(逐日)
                value = EsTradePanelListUtil.getGains(contract, data);
                break;
            case "expireDate": // 到期日
                // The contract's own number is preferred. When no contract is passed, the
                // position's contract number is used instead, so this column still fills with a
                // null contract.
                value = EsTradePanelListUtil.getExpiringDate(
                        context,
                        contract != null ? contract.getContractNo() : data.getContractNo()
                );
                break;
            case "todayQty": // 今仓
                value = EsTradePanelListUtil.getTodayQty(data);
                break;
            case "profitSpread": // 盈亏点差
                value = EsTradePanelListUtil.getProfitSpread(contract, data);
                break;
            case "floatingProfitRatio": // 盈亏比例
                value = EsTradePanelListUtil.getFloatingProfitRatio(data);
                break;
            case "positionRatio": // 仓位占比
                value = EsTradePanelListUtil.getPositionRatio(data, true);
                break;
            case "value": // 价值
                value = EsTradePanelListUtil.getValue(contract, data);
                break;
            case "calculatePrice": // 计算价
                value = EsTradePanelListUtil.getCalculatePrice(contract, data);
                break;
            case "settlePrice": // 结算价
                value = EsTradePanelListUtil.getSettlePrice(contract);
                break;
            case "hedge": // 投/保
                value = EsTradePanelListUtil.getHedge(context, contract, data);
                break;
            case "contractType": // 合约类型
                // Contract type and exchange come from the position's contract number rather than
                // from the Contract object, so they do not depend on contract being present.
                value = EsTradePanelListUtil.getContractType(context, data.getContractNo());
                break;
            case "exchange": // 交易所
                value = EsTradePanelListUtil.getExchange(context, data.getContractNo());
                break;
            case "marketValue": // 市值
                value = EsTradePanelListUtil.getMarketValue(contract, data);
                break;
            case "virtualActual": // 虚实
                value = EsTradePanelListUtil.getVirtualActual(context, contract);
                break;
            case "optionAvailableQty": // 期权可平
                value = EsTradePanelListUtil.getOptionAvailableQty(contract, data);
                break;
            case "numberOfShares": // 占用股数
                value = EsTradePanelListUtil.getNumberOfShares(contract, data);
                break;
            case "numberOfLocks": // 锁定手数
                value = EsTradePanelListUtil.getNumberOfLocks(contract, data);
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * 获取持仓表格汇总值
     *
     * @param context 上下文
     * @param positionDataList 持仓列表
     * @param head 头部key
     */
    public String getPositionTotalValue(Context context,
                                        List<PositionData> positionDataList,
                                        String head) {
        // Gives the empty string, not "--", for columns with no total. That covers each listed
        // case that only breaks and any key without a case, since the switch has no default.
        // Totals exist for seven columns only: positionQty, totalGains, cashDeposit, gains,
        // floatingProfitRatio, value and marketValue. The context is not used.
        String totalTurnoverQty = "";
        switch (head) {
            case "name":
                break;
            case "positionQty":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalQty(positionDataList);
                break;
            case "positionAveragePrice":
                break;
            case "totalGains":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalProfit(positionDataList);
                break;
            case "cashDeposit":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalCashDeposit(positionDataList);
                break;
            case "gains":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalGains(positionDataList);
                break;
            case "expireDate":
                break;
            case "profitSpread":
                break;
            case "floatingProfitRatio":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalFloatingProfitRatio(positionDataList);
                break;
            case "positionRatio":
                break;
            case "value":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalValue(positionDataList);
                break;
            case "calculatePrice":
                break;
            case "settlePrice":
                break;
            case "hedge":
                break;
            case "contractType":

                break;
            case "exchange":
                break;
            case "marketValue":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalMarketValue(positionDataList);
                break;
        }
        return totalTurnoverQty;
    }

    /**
     * 获取挂单表格头部值
     *
     * @param contract 合约数据
     * @param data 挂单数据
     * @param head 头部key
     * @return 头部字符串
     */
    public String getPutHeaderValue(
            Context context,
            Contract contract,
            OrderData data,
            String head
    ) {
        // Stays "--" for "name" and for any key without a case. Every other key takes the
        // EsTradePanelListUtil result for the working order.
        String value = "--";

        switch (head) {
            case "name": // 合约
                break;
            case "longShort": // 多空
                value = EsTradePanelListUtil.getDirect(context, data);
                break;
            case "orderPrice": // 委托价
                value = EsTradePanelListUtil.getOrderPrice(contract, data);
                break;
            case "orderQty": // 委托量
                value = EsTradePanelListUtil.getOrderQty(data);
                break;
            case "parOrderQty": // 最小单
                value = EsTradePanelListUtil.getParOrderQty(data);
                break;
            case "turnoverQty": // 成交量
                value = EsTradePanelListUtil.getTurnoverQty(data);
                break;
            case "matchAveragePrice": // 成交均价
                value = EsTradePanelListUtil.getMatchAveragePrice(contract, data);
                break;
            case "orderTime": // 委托时间
                value = EsTradePanelListUtil.getOrderTime(data);
                break;
            case "validType": // 有效类型
                value = EsTradePanelListUtil.getValidType(context, data);
                break;
            case "orderType": // 委托方式
                value = EsTradePanelListUtil.getOrderType(context, data);
                break;
            case "taddOne": // 当日+1
                value = EsTradePanelListUtil.getTaddOne(context, contract, data);
                break;
            case "hedge": // 投/保
                value = EsTradePanelListUtil.getSpeculateHedge(context, contract, data);
                break;
            case "forceCover": // 强平
                value = EsTradePanelListUtil.getForceCover(context, data);
                break;
            case "orderSource": // 委托来源
                value = EsTradePanelListUtil.getOrderSource(context, data);
                break;
            case "openCover": // 开/平
                value = EsTradePanelListUtil.getOpenCover(context, contract, data);
                break;
            case "exchange": // 交易所
                // Exchange and contract type are looked up from the order's contract number, not
                // from the Contract object.
                value = EsTradePanelListUtil.getExchange(context, data.getContractNo());
                break;
            case "updateDate": // 更新日期
                value = EsTradePanelListUtil.getUpdateDate(data);
                break;
            case "updateTime": // 更新时间
                value = EsTradePanelListUtil.getUpdateTime(data);
                break;
            case "feedback": // 反馈信息
                value = EsTradePanelListUtil.getFeedback(context, data);
                break;
            case "contractType": // 合约类型
                value = EsTradePanelListUtil.getContractType(context, data.getContractNo());
                break;
            case "orderNo": // 委托号
                value = EsTradePanelListUtil.getOrderNo(data);
                break;
            case "orderDate": // 委托日期
                // Foreign contracts show the order's own date. Others show the account's current
                // trading date instead. This branch reads contract directly, so it needs a
                // non-null contract.
                if (contract.isForeignContract()) {
                    value = EsTradePanelListUtil.getOrderDate(data);
                } else {
                    // 取当前账户交易日的日期部分
                    String[] tradeDate = EsLoginAccountData.getInstance().getCurrentAccount().getTradeDate()[0].split(" ");
                    // Uses only the first entry of the account's trade-date array, and only the
                    // text before its first space. A value of the form "<date> <time>" gives
                    // "<date>", and a value with no space is returned whole. A value of only
                    // spaces splits into an empty array, so a single space is shown.
                    value = tradeDate.length > 0 ? tradeDate[0] : " ";
                }
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * 获取挂单表格头部汇总值
     *
     * @param context 上下文
     * @param orderList 挂单列表
     * @param head 头部key
     */
    public String getPutTotalValue(Context context,
                                   List<OrderData> orderList,
                                   String head) {
        // Only orderQty, parOrderQty and turnoverQty have totals. Every other key, listed or not,
        // gives the empty string, and the context is not used.
        String totalTurnoverQty = "";
        switch (head) {
            case "name":
                break;
            case "orderPrice":
                break;
            case "orderQty":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalOrderQty(orderList);
                break;
            case "parOrderQty":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalParOrderQty(orderList);
                break;
            case "turnoverQty":
                totalTurnoverQty = EsTradePanelListUtil.getBottomTotalTurnoverQty(orderList);
                break;
            case "matchAveragePrice":
                break;
            case "orderTime":
                break;
            case "validType":
                break;
            case "orderType":
                break;
            case "taddOne":
                break;
            case "hedge":
                break;
            case "forceCover":
                break;
            case "orderSource":
                break;
            case "exchange":
                break;
            case "updateDate":
                break;
            case "updateTime":
                break;
            case "feedback":
                break;
            case "contractType":

                break;
            case "orderNo":
                break;
        }
        return totalTurnoverQty;
    }

    /**
     * 获取委托单表格头部值
     *
     * @param context 上下文
     * @param contract 合约数据
     * @param data 委托数据
     * @param head 头
     * @return 头字符串
     */
    public String getOrderHeaderValue(Context context, Contract contract,
                                      OrderData data, String head) {
        // The switch has no default, so "name" and unknown keys keep "--". Keys shared with the
        // put table call the same EsTradePanelListUtil helpers, so both tables format them the
        // same way.
        String value = "--";
        switch (head) {
            case "name": // 合约
                break;
            case "state": // 状态
                value = EsTradePanelListUtil.getState(context, data);
                break;
            case "longShort": // 多空
                value = EsTradePanelListUtil.getDirect(context, data);
                break;
            case "orderPrice": // 委托价
                value = EsTradePanelListUtil.getOrderPrice(contract, data);
                break;
            case "orderQty": // 委托量
                value = EsTradePanelListUtil.getOrderQty(data);
                break;
            case "turnoverQty": // 成交量
                value = EsTradePanelListUtil.getTurnoverQty(data);
                break;
            case "cancelledOrder": // 已撤
                value = EsTradePanelListUtil.getCancelledOrder(data);
                break;
            // The order table's "matchPrice" key is filled with the average match price, the same
            // helper the put table uses for "matchAveragePrice".
            case "matchPrice": // 成交均价
                value = EsTradePanelListUtil.getMatchAveragePrice(contract, data);
                break;
            case "orderTime": // 委托时间
                value = EsTradePanelListUtil.getOrderTime(data);
                break;
            case "feedback": // 反馈信息
                value = EsTradePanelListUtil.getFeedback(context, data);
                break;
            case "validType": // 有效类型
                value = EsTradePanelListUtil.getValidType(context, data);
                break;
            case "orderType": // 委托方式
                value = EsTradePanelListUtil.getOrderType(context, data);
                break;
            case "taddOne": // 当日+1
                value = EsTradePanelListUtil.getTaddOne(context, contract, data);
                break;
            case "hedge": // 投/保
                value = EsTradePanelListUtil.getSpeculateHedge(context, contract, data);
                break;
            case "forceCover": // 强平
                value = EsTradePanelListUtil.getForceCover(context, data);
                break;
            case "orderSource": // 委托来源
                value = EsTradePanelListUtil.getOrderSource(context, data);
                break;
            case "openCover": // 开/平
                value = EsTradePanelListUtil.getOpenCover(context, contract, data);
                break;
            case "exchange": // 交易所
                value = EsTradePanelListUtil.getExchange(context, data.getContractNo());
                break;
            case "updateDate": // 更新日期
                value = EsTradePanelListUtil.getUpdateDate(data);
                break;
            case "updateTime": // 更新时间
                value = EsTradePanelListUtil.getUpdateTime(data);
                break;
            case "contractType": // 合约类型
                value = EsTradePanelListUtil.getContractType(context, data.getContractNo());
                break;
            case "orderNo": // 委托号
                value = EsTradePanelListUtil.getOrderNo(data);
                break;
            case "orderDate": // 委托日期
                // Same date rule as the put table: foreign contracts use the order's own date,
                // others the date part of the account's trading date. This branch needs a non-null
                // contract.
                if (contract.isForeignContract()) {
                    value = EsTradePanelListUtil.getOrderDate(data);
                } else {
                    // 取当前账户交易日的日期部分
                    String[] tradeDate = EsLoginAccountData.getInstance().getCurrentAccount().getTradeDate()[0].split(" ");
                    value = tradeDate.length > 0 ? tradeDate[0] : " ";
                }
                break;
        }
        return value;
    }

    /**
     * 获取成交单表格头部值
     *
     * @param context 上下文
     * @param contract 合约数据
     * @param data 成交数据
     * @param head 头部key
     * @return 头部字符串
     */
    public String getMatchHeaderValue(
            Context context,
            Contract contract,
            MatchData data,
            String head) {
        // Stays "--" for "name" and for any key without a case. Other keys take the helper result
        // for the match record.
        String value = "--";

        switch (head) {
            case "name": // 合约
                break;
            case "longShort": // 多空
                value = EsTradePanelListUtil.getDirect(context, data);
                break;
            case "matchPrice": // 成交价
                // This is the match's own price for a single fill, taken through getMatchPrice
                // rather than the average-price helper the order tables use.
                value = EsTradePanelListUtil.getMatchPrice(contract, data);
                break;
            case "turnoverQty": // 成交量
                value = EsTradePanelListUtil.getTurnoverQty(data);
                break;
            case "matchTime": // 成交时间
                value = EsTradePanelListUtil.getMatchTime(data);
                break;
            case "coverPnlTbt": // 平仓盈亏(逐笔)
                value = EsTradePanelListUtil.getCoverPnlTbt(context, data);
                break;
            case "coverPnlMtm": // 平仓盈亏(逐日)
                value = EsTradePanelListUtil.getCoverPnlMtm(context, data);
                break;
            case "fee": // 手续费
                value = EsTradePanelListUtil.getFee(data);
                break;
            case "matchSource": // 成交来源
                value = EsTradePanelListUtil.getMatchSource(context, data);
                break;
            case "royalty": // 权利金
                value = EsTradePanelListUtil.getRoyalty(contract, data);
                break;
            case "contractType": // 合约类型
                value = EsTradePanelListUtil.getContractType(context, data.getContractNo());
                break;
            case "exchange": // 交易所
                value = EsTradePanelListUtil.getExchange(context, data.getContractNo());
                break;
            case "openCover": // 开/平
                value = EsTradePanelListUtil.getOpenCover(context, contract, data);
                break;
            case "matchNo": // 成交号
                value = EsTradePanelListUtil.getMatchNo(data);
                break;
            case "expireDate": // 到期日
                // As in the position table, this falls back to the match's contract number when
                // contract is null.
                value = EsTradePanelListUtil.getExpiringDate(
                        context,
                        contract != null ? contract.getContractNo() : data.getContractNo()
                );
                break;
            case "matchDate": // 成交日期
                // Same rule for the match date, except a null contract is treated as non-foreign.
                // Non-foreign contracts show the date part of the account trading date rather than
                // the match's own date.
                if (contract != null && contract.isForeignContract()) {
                    value = EsTradePanelListUtil.getMatchDate(data);
                } else {
                    // 取当前账户交易日的日期部分
                    String[] tradeDate = EsLoginAccountData.getInstance().getCurrentAccount().getTradeDate()[0].split(" ");
                    // Same date-part extraction as in getPutHeaderValue: the text before the first
                    // space of the first trade-date entry, or a single space when nothing is left.
                    value = tradeDate.length > 0 ? tradeDate[0] : " ";
                }
                break;
            default:
                break;
        }
        return value;
    }

    /**
     * 获取头部的文本颜色
     *
     * @param context 上下文
     * @param header 头部类型
     * @param value 值
     * @return 颜色资源id
     */
    public int getHeaderTextColor(Context context,
                                  String header,
                                  String value) {

        // Returns a colour resource id and defaults to the main text colour. Only longShort,
        // state, the four profit columns and openCover can change it. The up and down colours come
        // from EsUpAndDownColorManager, so the choice of which colour means up is made there, not
        // here.
        int textColor = R.color.es_theme_color_text_main_color;
        switch (header) {
            case "name": // 合约
                break;
            case "longShort": // 多空
                // Matches when the cell equals the long text exactly or starts with the buy text,
                // so a value that begins with the buy word also gets the up colour. Short and sell
                // mirror this with the down colour; any other value keeps the main colour. This
                // case, state and openCover call methods on value, so it must be non-null for
                // them.
                if (value.equals(context.getString(R.string.es_baseapi_trademethods_direct_long))
                        || value.startsWith(context.getString(R.string.es_baseapi_trademethods_direct_buy))) {
                    textColor = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true);
                } else if (value.equals(context.getString(R.string.es_baseapi_trademethods_direct_short))
                        || value.startsWith(context.getString(R.string.es_baseapi_trademethods_direct_sell))) {
                    textColor = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false);
                }
                break;
            case "state": // 状态
                // Queued and cancelled orders share the green theme colour, and filled orders use
                // blue. Failed orders use another theme colour, and any other state text keeps the
                // main colour.
                if (value.equals(context.getString(R.string.es_baseapi_trademethods_orderstate_queued))) {
                    textColor = R.color.es_theme_color_text_quote_green;
                } else if (value.equals(context.getString(R.string.es_baseapi_trademethods_orderstate_filled))) {
                    textColor = R.color.es_theme_color_text_quote_blue;
                } else if (value.equals(context.getString(R.string.es_baseapi_trademethods_orderstate_fail))) {
                    textColor = R.color.es_theme_color_text_hot_search_second_title_color;
                } else if (value.equals(context.getString(R.string.es_baseapi_trademethods_orderstate_canceled))) {
                    textColor = R.color.es_theme_color_text_quote_green;
                }
                break;
            case "gains": // 浮动盈亏(逐日)
            case "totalGains": // 浮动盈亏(逐笔)
            case "profitSpread": // 盈亏点差
            case "floatingProfitRatio": // 盈亏比例
                // The colour is reset to main before parsing, so empty text, zero and text that
                // will not parse all end on the main colour.
                textColor = R.color.es_theme_color_text_main_color;
                if (!TextUtils.isEmpty(value)) {
                    try {
                        // Example: "12.5" gives the up colour, "-3" the down colour and "0" the
                        // main colour. "--" throws NumberFormatException, which is logged as a
                        // warning and leaves the main colour. Text with extra characters, such as
                        // a thousands separator, also fails to parse.
                        double num = Double.parseDouble(value);
                        if (num > 0) {
                            textColor = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true);
                        } else if (num < 0) {
                            textColor = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false);
                        }
                    } catch (NumberFormatException e) {
                        EsLog.w(TAG, "found exception:" + e);
                    }
                }
                break;
            case "openCover": // 开/平
                // Only the prefix is checked, so any open or close text that begins with the buy
                // or sell word takes that side's colour.
                if (value.startsWith(context.getString(R.string.es_baseapi_trademethods_direct_buy))) {
                    textColor = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(true);
                } else if (value.startsWith(context.getString(R.string.es_baseapi_trademethods_direct_sell))) {
                    textColor = EsUpAndDownColorManager.getInstance().getQuoteTextColorId(false);
                }
                break;
            default:
                break;
        }
        return textColor;
    }

    /**
     * 获取头部的宽度
     *
     * @param header 头部类型
     * @return 宽度资源id
     */
    public int getHeaderWidth(String header) {
        // Returns a dimension resource id. x260 is the default for any key not listed, so the
        // first group that sets x260 only makes those keys explicit. Example: "feedback" gets
        // x450, "matchNo" x420, and "name" the default x260.
        int width = R.dimen.x260;

        switch (header) {
            case "optionAvailableQty":
            case "contractType":
            case "validType":
            case "orderSource":
            case "numberOfShares":
                width = R.dimen.x260;
                break;
            case "turnoverQty":
            case "cancelledOrder":
            case "virtualActual":
            case "fee":
            case "parOrderQty":
            case "orderQty":
            case "exchange":
                width = R.dimen.x200;
                break;
            case "taddOne":
            case "todayQty":
            case "positionQty":
            case "hedge":
            case "forceCover":
            case "state":
            case "longShort":
            case "openCover":
            case "availableQty":
                width = R.dimen.x150;
                break;
            case "feedback":
                width = R.dimen.x450;
                break;
            case "matchNo":
                width = R.dimen.x420;
                break;
            default:
                break;
        }
        return width;
    }

    /**
     * 表头配置是否有改动
     *
     * @param list 已存表头列表
     * @param allHeader 所有表头
     * @return 数量不同或存在未知表头时返回true
     */
    private boolean isConfigChange(List<EsMmkvBean> list, List<String> allHeader) {
        // A count difference alone means change. For example, a stored 23-entry position list
        // against the 24-entry list produced when the margin flag is on gives true.
        if (list.size() != allHeader.size()) {
            return true;
        }
        // With equal counts, any stored id missing from allHeader means change. Order and show
        // flags are not compared, so reordering or hiding columns never causes a rebuild. An
        // all-columns id that the stored list lacks is caught only through the count or through an
        // unknown id in its place.
        for (EsMmkvBean bean : list) {
            if (!allHeader.contains(bean.getId())) {
                return true;
            }
        }
        return false;
    }
}
