/*
 * Holds the per-account trading state that builds up after a login. This covers connection and
 * password details, the login state, and the money, commodity, position, fee, order, match,
 * conditional-order, custody-bank, risk, cloud-arbitrage, contract and trusted-device data.
 * Response handlers store data through the setters and the save/add methods, and readers take it
 * back out. Readers usually get snapshot lists, but the list getters return the live lists. Order
 * responses become OrderData through TransferUtil. Changes to the order, summed-position and match
 * tables are also passed to EsTradeLog. The bill, total-money and agreement getters create an
 * empty object on first access, so they never return null.
 */
package com.zenbenia.trade.bean;

import android.text.TextUtils;
import android.util.SparseArray;

import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.CommodityQty;
import com.zenbenia.data.bean.trade.DepositParam;
import com.zenbenia.data.bean.trade.EddaAuthBean;
import com.zenbenia.data.bean.trade.EddaBankBean;
import com.zenbenia.data.bean.trade.EddaCashBean;
import com.zenbenia.data.bean.trade.EddaCashLimitBean;
import com.zenbenia.data.bean.trade.FeeParam;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.bean.trade.SASXParam;
import com.zenbenia.data.bean.trade.TradeLogin;
import com.zenbenia.data.bean.trade.TrdContractInfoData;
import com.zenbenia.data.bean.trade.TrdSecondCheckCodeInfo;
import com.zenbenia.data.bean.trade.UserTrustDevice;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.trade.EsTradeDispatcher;
import com.zenbenia.trade.TransferUtil;
import com.zenbenia.trade.ct.CtSystemInfo;
import com.zenbenia.trade.log.EsTradeLog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extends the login record, so the company, user, address and API fields copied in the constructor
 * are read back through the inherited getters.
 */
public class TradeUser extends TradeLogin {

    private EsTradeDispatcher dispatcher;
    private String ip;
    private int port;
    // 密码
    private String password;
    // 新密码
    private String newPass;
    // 修改之前的密码
    private String modifyPass;
    // 登录结果
    private String loginInfo;
    /**
     * Volatile, so a state written by one thread is seen by the next getState on another thread
     * without locking.
     */
    private volatile int state;
    // 账单数据
    private TrdBillData billData;
    // 资金
    private MoneyData totalMoney;
    // 二次校验信息
    private TrdSecondCheckCodeInfo secondCheckCodeInfo;
    // 买卖币种的资金账户
    private final Map<String, MoneyData> money = new ConcurrentHashMap<>();
    // 资金账户
    private final Map<String, MoneyData> baseMoney = new ConcurrentHashMap<>();
    // 品种
    private final Map<String, Commodity> commodity = new ConcurrentHashMap<>();
    // 行情合约最小变动单位
    private final Map<String, CommodityQty> commodityQty = new ConcurrentHashMap<>();
    // 锁仓预留数据
    private final Map<String, PositionData> lockPosition = new ConcurrentHashMap<>();
    // 持仓数据
    private final Map<String, PositionData> positions = new LinkedHashMap<>();
    // 持仓数据-本地生成,相当于主页的合计
    private final Map<String, PositionData> sumPositions = new ConcurrentHashMap<>();
    // 用户手续费率
    private final Map<String, FeeParam> fee = new ConcurrentHashMap<>();
    // 品种保证金率
    private final Map<String, DepositParam> deposit = new ConcurrentHashMap<>();
    // 组合单报单数据
    private final SparseArray<OrderData> parOrderData = new SparseArray<>();
    // 本地报单数据
    private final Map<String, TrdOrderInsertReq> reverseOrder = new ConcurrentHashMap<>();
    // 临时存单，用来辅助解析回报
    private final Map<String, TrdOrderInsertReq> tempOrder = new ConcurrentHashMap<>();
    // 跟踪止损需要分批拆单
    private final Map<String, List<TrdOrderInsertReq>> stopLossOrder = new ConcurrentHashMap<>();
    // 本地保存的报单数据,删除标记为true即不返回
    private final Map<String, OrderData> orderData = new ConcurrentHashMap<>();
    // 本地保存的条件单数据,删除标记为true即不返回
    private final Map<String, OrderData> strategyOrderData = new ConcurrentHashMap<>();
    // 开仓对应的止损单
    private final Map<String, List<OrderData>> openLossOrderData = new ConcurrentHashMap<>();
    // 成交数据
    private final Map<String, MatchData> matchData = new ConcurrentHashMap<>();
    // 条件单历史数据
    private final List<OrderData> hisStrategyData = new ArrayList<>();
    // 交易所实时参数
    private final Map<String, SASXParam> asxData = new ConcurrentHashMap<>();
    // 币种
    private final Map<String, TrdCurrencyQryRsp> currencyData = new ConcurrentHashMap<>();
    // 判断是否已经签署协议
    private TrdMgrCfgRsp eddaAgreement;
    private TrdCFMMCBrokerKeyData cfmmcBrokerKeyData;
    // 是否需强制修改密码
    private boolean forceChangePwd;
    // 系统信息
    private CtSystemInfo systemInfo;
    // 托管银行列表
    private final List<EddaBankBean> eddaBankList = new ArrayList<>();
    // 托管银行名称列表
    private final List<String> nameEnList = new ArrayList<>();
    // 现金账户信息
    private final List<EddaCashBean> eddaCashList = new ArrayList<>();
    // 托管授权方式
    private final List<EddaAuthBean> eddaAuthList = new ArrayList<>();
    // 绑定托管银行出入金限额
    private final List<EddaCashLimitBean> eddaCashLimitList = new ArrayList<>();
    // 风控后台返回的合约
    private final List<String> riskCommodityList = new ArrayList<>();
    //风控后台返回的底层持仓数据
    private final Map<String, TrdRiskTotalPositionQryData> riskPositionMap = new ConcurrentHashMap<>();
    // 云套利委托
    private final Map<String, CloudArbitrageOrderData> cloudArbitrageOrderData = new ConcurrentHashMap<>();
    // 云套利委托号与映射数据
    private final Map<String, Map<String, Integer>> cloudArbitrageMappingData = new ConcurrentHashMap<>();
    // 云套利临时委托
    private final Map<String, TrdCloudArbitrageInsertReq> cloudArbitrageTempOrder = new ConcurrentHashMap<>();
    // 云套利成功报单号
    private final List<String> cloudArbitrageInsertSuccessOrderNo = new ArrayList<>();
    // 合约信息
    private final List<TrdContractInfoData> contractInfoData = new ArrayList<>();
    // 用户信任设备列表
    private final List<UserTrustDevice> userTrustDeviceList = new ArrayList<>();
    // 分析报告查询(本地缓存中间状态)
    private final Map<String, TrdAnalysisReportQryRsp> analysisReport = new ConcurrentHashMap<>();


    /**
     * Copies only the login identity fields from the given TradeLogin. The ip, port, passwords,
     * dispatcher and all cached data start unset or empty and are filled later through the
     * setters.
     */
    public TradeUser(TradeLogin tradeLogin) {
        setCompanyNo(tradeLogin.getCompanyNo());
        setCompanyName(tradeLogin.getCompanyName());
        setAddrTypeNo(tradeLogin.getAddrTypeNo());
        setAddrTypeName(tradeLogin.getAddrTypeName());
        setUserNo(tradeLogin.getUserNo());
        setTradeApi(tradeLogin.getTradeApi());
        setTradeDate(tradeLogin.getTradeDate());
        setGuoMiInfo(tradeLogin.getGuoMiInfo());
        setSupportGm(tradeLogin.getSupportGm());
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPass() {
        return newPass;
    }

    public void setNewPass(String newPass) {
        this.newPass = newPass;
    }

    public String getModifyPass() {
        return modifyPass;
    }

    public void setModifyPass(String modifyPass) {
        this.modifyPass = modifyPass;
    }

    public String getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(String loginInfo) {
        this.loginInfo = loginInfo;
    }

    public EsTradeDispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(EsTradeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public TrdBillData getBillData() {
        // Creates an empty bill record on first access. The same instance is returned until
        // clearBillData replaces it.
        if (billData == null)
            billData = new TrdBillData();
        return billData;
    }

    public void clearBillData() {
        // Resets to an empty record rather than null, so appendBillContent keeps collecting text
        // after a clear.
        billData = new TrdBillData();
    }

    public void appendBillContent(String content) {
        // Appends a chunk to the bill text collected so far: "ab" followed by "cd" gives "abcd".
        // The chunk is dropped while billData is still null, so getBillData or clearBillData has
        // to run first.
        if (billData == null) {
            return ;
        } else if (!TextUtils.isEmpty(billData.getContent())) {
            String saveText = billData.getContent() + content;
            billData.setContent(saveText);
        } else {
            billData.setContent(content);
        }
    }

    public Map<String, MoneyData> getMoney() {
        return money;
    }

    public MoneyData getTotalMoney() {
        // Returns a new empty MoneyData on the first call or after clearTotalMoney. That instance
        // is returned until setTotalMoney or clearTotalMoney changes it.
        if (totalMoney == null)
            totalMoney = new MoneyData();
        return totalMoney;
    }

    public void setTotalMoney(MoneyData totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void clearTotalMoney() {
        totalMoney = null;
    }

    public TrdSecondCheckCodeInfo getSecondCheckCodeInfo() {
        return secondCheckCodeInfo;
    }

    public void setSecondCheckInfo(char sendType,  String sendAccount) {
        // Creates the second-check holder on first use and overwrites its send type and account on
        // every call. getSecondCheckCodeInfo returns null until this has run once.
        if (secondCheckCodeInfo == null)
            secondCheckCodeInfo = new TrdSecondCheckCodeInfo();
        secondCheckCodeInfo.setSendType(sendType);
        secondCheckCodeInfo.setSendAccount(sendAccount);
    }

    public Map<String, MoneyData> getBaseMoney() {
        return baseMoney;
    }

    public Map<String, Commodity> getCommodity() {
        return commodity;
    }

    public Map<String, CommodityQty> getCommodityQty() {
        return commodityQty;
    }

    // 锁仓预留仓位数据--------------------------------------------------------------------------------------------------
    public void clearLockPosition() {
        lockPosition.clear();
    }

    public PositionData getLockPosition(String instrument) {
        // Never returns null: an unknown instrument gets an empty PositionData that is stored in
        // the map. Later changes to the returned object are therefore already held here.
        PositionData posData = lockPosition.get(instrument);
        if (posData != null)
            return posData;
        posData = new PositionData();
        lockPosition.put(instrument, posData);
        return posData;
    }


    // 持仓数据--------------------------------------------------------------------------------------------------
    public synchronized PositionData getPositions(String instrument) {
        return positions.get(instrument);
    }

    /**
     * positions is a plain LinkedHashMap, so every access to it goes through these synchronized
     * methods. Readers get a copy in insertion order. Re-putting an instrument that is already
     * present keeps its original place in that order.
     */
    public synchronized List<PositionData> getPositions() {
        return new ArrayList<>(positions.values());
    }

    public synchronized void setPositions(String instrument, PositionData posData) {
        // Empty instrument keys and null data are ignored.
        if (TextUtils.isEmpty(instrument) || posData == null)
            return;
        positions.put(instrument, posData);
    }

    public synchronized void clearPositions() {
        positions.clear();
    }

    public synchronized void clearPositions(String instrument) {
        positions.remove(instrument);
    }


    // 合计持仓数据--------------------------------------------------------------------------------------------------
    public List<PositionData> getSumPosition() {
        // Lists only summed positions with a quantity above zero. An instrument whose position
        // drops to 0 stays in the map but is left out. Null entries are skipped.
        List<PositionData> sumPositionList = new ArrayList<>();
        for (PositionData posData : sumPositions.values()) {
            if (posData == null)
                continue;
            if (posData.getPositionQty().compareTo(BigInteger.ZERO) > 0) {
                sumPositionList.add(posData);
            }
        }
        return sumPositionList;
    }

    public PositionData getSumPositions(String instrument) {
        return sumPositions.get(instrument);
    }

    public synchronized void setSumPositions(String key, PositionData posDataItem) {
        // Each stored summary is also written to EsTradeLog, as are both kinds of clearing.
        // Clearing a single instrument writes a log entry only when that instrument existed.
        if (TextUtils.isEmpty(key) || posDataItem == null)
            return;
        sumPositions.put(key, posDataItem);
        EsTradeLog.savePositionLog(1, posDataItem);
    }

    public synchronized void clearSumPositions() {
        sumPositions.clear();
        EsTradeLog.savePositionLog(3, null);
    }

    public synchronized void clearSumPositions(String instrument) {
        PositionData tempData = sumPositions.get(instrument);
        if (tempData != null)
            EsTradeLog.savePositionLog(2, tempData);
        sumPositions.remove(instrument);
    }


    // 该币种用户费率表--------------------------------------------------------------------------------------------------
    public Map<String, FeeParam> getFee() {
        return fee;
    }

    public void setFee(String instrument, FeeParam feeParam) {
        // The first value wins: once an instrument has a fee entry, later calls for it are
        // ignored. A new rate therefore needs the old entry removed through getFee.
        // ConcurrentHashMap rejects null, so feeParam must not be null.
        if (fee.containsKey(instrument))
            return;
        fee.put(instrument, feeParam);
    }

    // 品种保证金率--------------------------------------------------------------------------------------------------
    public Map<String, DepositParam> getDeposit() {
        return deposit;
    }

    // 组合单数据--------------------------------------------------------------------------------------------------
    public OrderData getParOrderData(int session) {
        // Returns null when no combination order is stored for the session number.
        return parOrderData.get(session);
    }

    public synchronized void setParOrderData(int session, OrderData orderDataItem) {
        if (orderDataItem == null)
            return;
        parOrderData.put(session, orderDataItem);
    }

    public void clearParOrderData() {
        parOrderData.clear();
    }

    public void clearParOrderData(int session) {
        parOrderData.delete(session);
    }

    public Map<String, TrdOrderInsertReq> getReverseOrder()    { return reverseOrder; }

    public Map<String, TrdOrderInsertReq>  getTempOrder()      { return tempOrder; }

    public Map<String, List<TrdOrderInsertReq>>  getStopLossOrder()    { return stopLossOrder; }

    /**
     * 委托回报，只返回未删除的数据
     */
    public List<OrderData> getOrderData() {
        // Builds a new list of the orders not flagged as deleted. Flagged orders stay in the map,
        // so getOrderData(key) and saveOrderRsp still find them.
        List<OrderData> tempList = new ArrayList<>();
        for (OrderData orderDataItem : orderData.values()) {
            if (!orderDataItem.isDeleted())
                tempList.add(orderDataItem);
        }
        return tempList;
    }

    public synchronized OrderData getOrderData(String key) {
        return orderData.get(key);
    }

    public void clearOrderData() {
        orderData.clear();
        EsTradeLog.saveOrderLog(3, null);
    }

    public synchronized OrderData saveOrderRsp(String key, TrdOrderRtn rsp) {
        // On the first response for a key, the response is converted to OrderData, stamped with
        // this user's company, user and address, stored, and then logged. Later responses for the
        // same key update that stored object in place and are logged with a different code. In
        // both cases the returned object is the one held in the map.
        OrderData data = orderData.get(key);
        if (data == null) {
            data = TransferUtil.transferTrdOrderRtnToOrderData(rsp);
            data.setCompanyNo(getCompanyNo());
            data.setUserNo(getUserNo());
            data.setAddressNo(getAddrTypeNo());
            orderData.put(key, data);
            TransferUtil.setOrderDataParam(data, rsp);
            EsTradeLog.saveOrderLog(1, data);
            return data;
        }
        TransferUtil.setOrderDataParam(data, rsp);
        EsTradeLog.saveOrderLog(4, data);
        return data;
    }

    public synchronized void setOrderData(String key, OrderData sourceData) {
        // Replaces any order under the key with the given object and logs it. Empty keys and null
        // data are ignored.
        if (TextUtils.isEmpty(key) || sourceData == null)
            return;
        orderData.put(key, sourceData);
        EsTradeLog.saveOrderLog(1, sourceData);
    }

    /**
     * 条件单回报，只返回未删除的数据
     */
    public List<OrderData> getStrategyOrderData() {
        List<OrderData> tempList = new ArrayList<>();
        for (OrderData orderDataItem : strategyOrderData.values()) {
            if (!orderDataItem.isDeleted())
                tempList.add(orderDataItem);
        }
        return tempList;
    }

    public synchronized OrderData getStrategyOrderData(String key) {
        return strategyOrderData.get(key);
    }

    public synchronized OrderData saveStrategyOrderRsp(String key, TrdOrderRtn rsp) {
        // Unlike saveOrderRsp, a new conditional order starts as an empty OrderData. The identity
        // fields are stamped again on every response, and nothing is logged.
        OrderData data = strategyOrderData.get(key);
        if (data == null) {
            data = new OrderData();
            strategyOrderData.put(key, data);
        }
        data.setCompanyNo(getCompanyNo());
        data.setUserNo(getUserNo());
        data.setAddressNo(getAddrTypeNo());
        TransferUtil.setStrategyOrderDataParam(data, rsp);
        return data;
    }

    public synchronized void setStrategyOrderData(String key, OrderData sourceData) {
        if (TextUtils.isEmpty(key) || sourceData == null)
            return;
        strategyOrderData.put(key, sourceData);
    }

    public List<OrderData> getOpenLossOrderData(String key) {
        // An unknown key yields a new empty list that is not stored. Items added to it are lost
        // unless the list is passed back through setOpenLossOrderData.
        List<OrderData> dataList = openLossOrderData.get(key);
        if (dataList == null)
            dataList = new ArrayList<>();
        return dataList;
    }

    public void setOpenLossOrderData(String key, List<OrderData> dataList) {
        openLossOrderData.put(key, dataList);
    }

    // 原始的成交数据
    public List<MatchData> getAllMatchData() {
        return new ArrayList<>(matchData.values());
    }

    public synchronized void addMatchData(String matchNo, MatchData data) {
        // A match whose number is already present replaces the earlier one.
        matchData.put(matchNo, data);
        EsTradeLog.saveMatchLog(1, data);
    }

    public synchronized void updateMatchDataState(String matchNo, boolean isDelete) {
        // Deletion only sets a flag, and unknown match numbers are ignored. Flagged matches stay
        // in the map and are still returned by getAllMatchData.
        MatchData data = matchData.get(matchNo);
        if (data != null) {
            data.setIsDeleted(isDelete);
            EsTradeLog.saveMatchLog(4, data);
        }
    }

    public void clearMatchData() {
        matchData.clear();
        EsTradeLog.saveMatchLog(3, null);
    }

    // 条件单历史委托
    public List<OrderData> getHisStrategyData() {
        return hisStrategyData;
    }

    // 托管银行列表
    public void setEddaBank(EddaBankBean bankBean) {
        // Duplicates are judged by EddaBankBean.equals: when an equal bean is already listed, the
        // list is left unchanged. The cash, auth, limit and risk-commodity adders follow the same
        // pattern.
        if (eddaBankList.contains(bankBean))
            return;
        eddaBankList.add(bankBean);
    }

    public EddaBankBean getEddaBank(String bankID) {
        // Searches the list linearly by bank code and returns the first match. Returns null for an
        // empty id or when nothing matches.
        if (TextUtils.isEmpty(bankID))
            return null;
        for (EddaBankBean bankBean : eddaBankList) {
            if (bankID.equals(bankBean.getBankCode()))
                return bankBean;
        }
        return null;
    }

    public List<EddaBankBean> getEddaBankList() {
        // Returns the live list, so changes made by the caller alter this user's state. The other
        // list getters here behave the same way.
        return eddaBankList;
    }

    public void clearEddaBankList() {
        eddaBankList.clear();
    }

    // 托管银行combo名称列表
    public void addNameEn(String name) {
        // Unlike the bean lists, there is no duplicate check here, so a repeated name is added
        // again.
        nameEnList.add(name);
    }

    public List<String> getNameEnList() {
        return nameEnList;
    }

    // 现金账户信息
    public void addEddaCashBean(EddaCashBean bean) {
        if (eddaCashList.contains(bean))
            return;
        eddaCashList.add(bean);
    }

    public List<EddaCashBean> getEddaCashList() {
        return eddaCashList;
    }

    public void clearEddaCashList() {
        eddaCashList.clear();
    }

    // 托管授权方式
    public void addEddaAuthBean(EddaAuthBean bean) {
        if (eddaAuthList.contains(bean))
            return;
        eddaAuthList.add(bean);
    }

    // 托管金额限制
    public void addEddaCashLimitBean(EddaCashLimitBean bean) {
        if (eddaCashLimitList.contains(bean))
            return;
        eddaCashLimitList.add(bean);
    }

    public EddaCashLimitBean getEddaCashLimitBean(String currencyNo) {
        // Returns the first limit whose currency equals the given code, or null when none does.
        for (EddaCashLimitBean bean: eddaCashLimitList) {
            if (bean.getCurrencyNo().equals(currencyNo)){
                return bean;
            }
        }
        return null;
    }

    public List<EddaAuthBean> getEddaAuthList() {
        return eddaAuthList;
    }

    public void clearEddaAuthList() {
        eddaAuthList.clear();
    }

    public TrdMgrCfgRsp getEddaAgreement() {
        // Created empty on first access, so callers always get an object to read the agreement
        // setting from.
        if (eddaAgreement == null) {
            eddaAgreement = new TrdMgrCfgRsp();
        }
        return eddaAgreement;
    }


    // 交易所实时参数
    public void putAsxData(String key, SASXParam value) {
        asxData.put(key, value);
    }

    public SASXParam getAsxData(String key) {
        return asxData.get(key);
    }


    // 币种信息
    public void putCurrencyData(String key, TrdCurrencyQryRsp value) {
        currencyData.put(key, value);
    }

    public CtSystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(CtSystemInfo systemInfo) {
        this.systemInfo = systemInfo;
    }

    public boolean isForceChangePwd() {
        return forceChangePwd;
    }

    public void setForceChangePwd(boolean forceChangePwd) {
        this.forceChangePwd = forceChangePwd;
    }

    public TrdCFMMCBrokerKeyData getCfmmcBrokerKeyData() {
        return cfmmcBrokerKeyData;
    }

    public void setCfmmcBrokerKeyData(TrdCFMMCBrokerKeyData cfmmcBrokerKeyData) {
        this.cfmmcBrokerKeyData = cfmmcBrokerKeyData;
    }

    // 用户信任设备列表管理
    public List<UserTrustDevice> getUserTrustDeviceList() {
        return userTrustDeviceList;
    }

    public void addUserTrustDevice(UserTrustDevice userTrustDevice) {
        // Devices are keyed by id. An empty id is logged and ignored. An existing entry with the
        // same id is removed before the new one is appended, so that device moves to the end of
        // the list.
        String deviceId = userTrustDevice.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            EsLog.i("TrustDevice","Device mac is null ");
            return;
        }
        for (UserTrustDevice device : userTrustDeviceList) {
            if (deviceId.equals(device.getDeviceId())) {
                userTrustDeviceList.remove(device);
                // Ends the loop right after the removal, because continuing a for-each over an
                // ArrayList after removing from it throws ConcurrentModificationException.
                break;
            }
        }
        userTrustDeviceList.add(userTrustDevice);
    }

    public void removeUserTrustDevice(UserTrustDevice userTrustDevice) {
        for (UserTrustDevice device : userTrustDeviceList) {
            // Only the first device with a matching id is removed. The break serves the same
            // purpose as in addUserTrustDevice.
            if (device.getDeviceId().equals(userTrustDevice.getDeviceId())) {
                userTrustDeviceList.remove(device);
                break;
            }
        }
    }

    public void clearUserTrustDevice() {
        userTrustDeviceList.clear();
    }

    // 用户分析报告查询
    public void addAnalysisReport(TrdAnalysisReportQryRsp rsp) {
        String reportNo = rsp.getReportNo();
        // For a report number already present, only the state, error text and error code of the
        // stored report are updated. All other fields keep the values from its first response.
        if (analysisReport.containsKey(reportNo)) {
            TrdAnalysisReportQryRsp data = getAnalysisReport(reportNo);
            data.setReportState(rsp.getReportState());
            data.setErrorText(rsp.getErrorText());
            data.setErrorCode(rsp.getErrorCode());
        } else {
            analysisReport.put(reportNo,rsp);
        }
    }

    public TrdAnalysisReportQryRsp getAnalysisReport(String reportNo) {
        return analysisReport.get(reportNo);
    }

    public void addRiskCommodity(String commodityName) {
        if (riskCommodityList.contains(commodityName))
            return;
        riskCommodityList.add(commodityName);
    }

    public List<String> getRiskCommodityList() {
        return riskCommodityList;
    }

    public void clearRiskCommodityList() {
        riskCommodityList.clear();
    }

    public void addRiskPosition(String code, TrdRiskTotalPositionQryData data) {
        // A risk position with a code already present replaces the earlier one.
        riskPositionMap.put(code,data);
    }

    public List<TrdRiskTotalPositionQryData> getRiskPositionData() {
        return new ArrayList<>(riskPositionMap.values());
    }

    public void clearRiskPosition() { riskPositionMap.clear();}

    public CloudArbitrageOrderData getCloudArbitrageOrderData(String key){
        return cloudArbitrageOrderData.get(key);
    }

    public List<CloudArbitrageOrderData> getCloudArbitrageOrderDataList() {
        return  new ArrayList<>(cloudArbitrageOrderData.values());
    }

    public synchronized void setCloudArbitrageOrderData(String key, CloudArbitrageOrderData sourceData) {
        if (TextUtils.isEmpty(key) || sourceData == null)
            return;
        cloudArbitrageOrderData.put(key, sourceData);
    }

    public void clearCloudArbitrageOrderData() { cloudArbitrageOrderData.clear(); }

    public synchronized void setCloudArbitrageMappingData(String orderNo,Map<String,Integer> Data){
        // Merges mapping tables per order number, and an empty map is ignored. For an order number
        // already present, new keys are added and existing keys take the new value: {"a":1}
        // followed by {"a":2,"b":3} leaves {"a":2,"b":3}. The first map passed for an order number
        // is stored as it is, so later merges also write into that map.
        if (TextUtils.isEmpty(orderNo) || Data.isEmpty())
            return;
        if(cloudArbitrageMappingData.containsKey(orderNo)){
            Map<String, Integer> tempData =cloudArbitrageMappingData.get(orderNo);
            Set<String> keys = Data.keySet();
            for (String key : keys) {
                tempData.put(key, Data.get(key));
            }
        }else{
            cloudArbitrageMappingData.put(orderNo,Data);
        }
    }

    public List<OrderData> getCloudArbitrageOrderMappingData(String orderNo) {
        List<OrderData> mappingOrderData = new ArrayList<>();
        // The local variable shadows the orderData field, which is why the lookup below uses
        // this.orderData.
        Map<String, Integer> orderData = cloudArbitrageMappingData.get(orderNo);
        if (orderData == null){
            return mappingOrderData;
        }
        // Each mapping key is looked up as an order key. Keys with no stored order are skipped,
        // and orders flagged as deleted are still included.
        List<String> keyList = new ArrayList<>(orderData.keySet());
        for (String key : keyList) {
            OrderData data = this.orderData.get(key);
            if (data != null) {
                mappingOrderData.add(data);
            }
        }
        return mappingOrderData;
    }

    public List<Integer> getCloudArbitrageOrderErrMappingData(String orderNo) {
        List<Integer> cloudArbitrageIdList = new ArrayList<>();
        Map<String, Integer> orderData = cloudArbitrageMappingData.get(orderNo);
        if (orderData == null){
            return cloudArbitrageIdList;
        }
        // Keys and values are copied into two lists and paired by index. The pairing relies on the
        // map's key and value iterations following the same order.
        List<Integer> values = new ArrayList<>(orderData.values());
        List<String> keyList = new ArrayList<>(orderData.keySet());
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            // Only keys starting with "err" count, and each value is added once:
            // {"err1":2,"err2":2,"x":5} gives [2].
            if (key.startsWith("err")) {
                int value = values.get(i);
                if(!cloudArbitrageIdList.contains(value))
                    cloudArbitrageIdList.add(value);
            }
        }
        return cloudArbitrageIdList;
    }

    public Map<String, TrdCloudArbitrageInsertReq> getCloudArbitrageTempOrder(){
        return cloudArbitrageTempOrder;
    }


    public List<String> getCloudArbitrageInsertSuccessOrderNo(){
        return cloudArbitrageInsertSuccessOrderNo;
    }

    public List<TrdContractInfoData> getContractInfoData() {
        return contractInfoData;
    }

    public void addContractInfoData(TrdContractInfoData data) {
        // There is no duplicate check, so every call appends another entry.
        contractInfoData.add(data);
    }

}
