/*
 * Helpers for cloud arbitrage: they keep the user's chosen spread contracts in local storage and
 * in EsDataApi, and they turn a CloudArbitrageOrderData or CloudArbitrageInsertOrder into display
 * strings. EsSPHelper holds the chosen list as one '#'-joined string of contract numbers and holds
 * full CloudArbitrageContract objects as an EsMmkvCloudArbitrageList. The choose getters and
 * setters, the MMKV add/delete helpers and saveCloudArbitrageContract read or rewrite these two
 * stores. Order formatters walk legs 0 to getValidQty()-1 and join the per-leg values with '/'.
 * Formula-based helpers replace the leg letters A to D in the formula with each leg's name or
 * number, and createContractByOrder rebuilds a contract from a queried order.
 */
package com.zenbenia.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.CloudArbitrageInsertOrder;
import com.zenbenia.data.bean.trade.CloudArbitrageOrderData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.util.EstarTransformation;
import com.zenbenia.ui.R;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.setting.utils.EsMmkvCloudArbitrageList;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsCouldArbitrageUtil {

    // 获取选择的云套利合约信息
    public static List<Contract> getChooseCloudContract() {
        String strChoseContract = EsSPHelper.getChosenCloudArbitrageContract();
        List<Contract> contracts = new ArrayList<>();
        // A null or empty stored string yields an empty list, never null.
        if ((strChoseContract == null) || strChoseContract.isEmpty()) {
            return contracts;
        }

        // The setter writes each number with a leading '#', so the first token after split is
        // empty; only tokens that getContract resolves to a non-null contract are kept, in stored
        // order.
        String[] list = strChoseContract.split("#");
        for (String contractNo : list) {
            Contract contract = EsDataApi.getContract(contractNo);
            if (contract != null) {
                contracts.add(contract);
            }
        }
        return contracts;
    }

    // 获取选择的云套利合约编号
    public static List<String> getChooseCloudContractNo() {
        String strChoseContract = EsSPHelper.getChosenCloudArbitrageContract();
        List<String> contractNos = new ArrayList<>();
        if ((strChoseContract == null) || strChoseContract.isEmpty()) {
            return contractNos;
        }

        // Same parsing as getChooseCloudContract, but it returns the number strings, filtered by
        // the same non-null lookup.
        String[] list = strChoseContract.split("#");
        for (String contractNo : list) {
            Contract contract = EsDataApi.getContract(contractNo);
            if (contract != null) {
                contractNos.add(contractNo);
            }
        }
        return contractNos;
    }

    // 设置选择的云套利合约信息
    public static void setChooseCloudContract(List<Contract> cloudContracts) {
        // Each number is prefixed with '#': contracts X and Y give "#X#Y", and an empty list
        // stores the empty string, which the readers treat as no choice.
        String contractNo = "";
        for (Contract contract : cloudContracts) {
            contractNo = contractNo + '#' + contract.getContractNo();
        }
        EsSPHelper.setChosenCloudArbitrageContract(contractNo);
    }

    // 添加云套利合约到本地
    public static void addCloudArbitrageContractMMKV (List<CloudArbitrageContract> cloudArbitrageContracts) {
        EsMmkvCloudArbitrageList mmkvCloudArbitrageList = new EsMmkvCloudArbitrageList();
        // This is a read-modify-write of the whole stored list; new entries are appended without
        // any check for duplicates.
        List<CloudArbitrageContract> saveList = EsSPHelper.getAllCloudArbitrageContract();
        saveList.addAll(cloudArbitrageContracts);
        mmkvCloudArbitrageList.setList(saveList);
        EsSPHelper.setAllCloudArbitrageContract(mmkvCloudArbitrageList);
    }

    // 删除本地云套利合约
    public static void deleteCloudArbitrageContractMMKV (CloudArbitrageContract contract) {
        EsMmkvCloudArbitrageList mmkvCloudArbitrageList = new EsMmkvCloudArbitrageList();
        List<CloudArbitrageContract> saveList = EsSPHelper.getAllCloudArbitrageContract();
        // List.remove(Object) drops only the first element that equals contract; nothing changes
        // if none matches.
        saveList.remove(contract);
        mmkvCloudArbitrageList.setList(saveList);
        EsSPHelper.setAllCloudArbitrageContract(mmkvCloudArbitrageList);
    }

    // 初始化本地云套利合约
    public static void initCouldArbitrageContract() {
        // Hands every persisted contract to EsDataApi in one call.
        List<CloudArbitrageContract> cloudArbitrageContracts =  EsSPHelper.getAllCloudArbitrageContract();
        EsDataApi.addCloudArbitrageContract(cloudArbitrageContracts);
    }

    // 云套利是否支持交易
    public static boolean isCouldArbitrageSupportTrade(CloudArbitrageContract contract) {
        // These two flags track whether foreign and non-foreign legs were seen; trading is refused
        // only for such a mix, so an empty leg list or legs all of one kind return true.
        boolean isForeign = false;
        boolean isNotForeign = false;

        for (Contract c : contract.getContractList()) {
            if (c.isForeignContract()) {
                isForeign = true;
            } else {
                isNotForeign = true;
            }

            // Stops at the first leg that completes the mix.
            if (isForeign && isNotForeign) {
                return false;
            }
        }

        return true;
    }

    // 超价类型
    public static char getExceedPriceType() {
        // Maps the setting 1 to 'M', 2 to 'Q' and any other value to 'L'.
        int type = EsSettingApi.getTradeExceedBenchmarkPrice();
        if (type == 1) {
            return 'M';
        } else if (type == 2) {
            return 'Q';
        }
        return 'L';
    }

    // 删除云套利合约
    public static void deleteCouldArbitrageContract(Contract cloudContract) {
        // Rewrites the '#' string without this contract; remove relies on Contract.equals matching
        // one of the freshly resolved instances.
        List<Contract> chooseContract = getChooseCloudContract();
        chooseContract.remove(cloudContract);
        setChooseCloudContract(chooseContract);
        // Only contracts flagged as cloud arbitrage are cast and removed from EsDataApi and the
        // MMKV list; the favorites check below runs for every contract.
        if (cloudContract.isCloudArbitrageContract()) {
            EsDataApi.deleteCloudArbitrageContract(cloudContract.getContractNo());
            deleteCloudArbitrageContractMMKV((CloudArbitrageContract) cloudContract);
        }

        if (EsFavoriteListData.getInstance().isFavoriteContract((cloudContract))) {
            EsFavoriteListData.getInstance().removeFavoriteContract(cloudContract);
        }
    }

    // 设置spman中所有云套利合约数据
    public static void saveCloudArbitrageContract() {
        // Prunes the stored full contract list to those whose numbers appear in the chosen '#'
        // string; with no chosen string every stored contract is dropped.
        String strChoseContract = EsSPHelper.getChosenCloudArbitrageContract();
        List<String> choseContractNos = new ArrayList<>();
        if (!TextUtils.isEmpty(strChoseContract)) {
            // Arrays.asList gives a fixed-size list, which is enough here since the list is only
            // searched with contains.
            choseContractNos = Arrays.asList(strChoseContract.split("#"));
        }
        List<CloudArbitrageContract> chosenCloudArbitrageContracts = new ArrayList<>();
        List<CloudArbitrageContract> contracts = EsSPHelper.getAllCloudArbitrageContract();
        for (CloudArbitrageContract contract : contracts) {
            if (choseContractNos.contains(contract.getContractNo())) {
                chosenCloudArbitrageContracts.add(contract);
            }
        }
        EsMmkvCloudArbitrageList chosenList = new EsMmkvCloudArbitrageList();
        chosenList.setList(chosenCloudArbitrageContracts);
        EsSPHelper.setAllCloudArbitrageContract(chosenList);
    }

    // 显示优先腿类型
    public static String getPriorityLegTypeStr(Context context, char priorityLegType) {
        // '0' maps to the same-time text, '1' to '3' append leg A to C to the first-leg text, and
        // any other char falls through to D.
        switch (priorityLegType) {
            case '0':
                return context.getString(R.string.es_could_arbitrage_same_time);
            case '1':
                return context.getString(R.string.es_could_arbitrage_first) + "A";
            case '2':
                return context.getString(R.string.es_could_arbitrage_first) + "B";
            case '3':
                return context.getString(R.string.es_could_arbitrage_first) + "C";
            default:
                return context.getString(R.string.es_could_arbitrage_first) + "D";
        }

    }

    // 云套量，根据所有单腿计算出最终的云套利数量
    public static String getCloudArbitrageAmount(CloudArbitrageOrderData cloudArbitrageOrderData) {
        // Each leg's completed sets are its match qty divided by its per-set qty, using integer
        // division, and the spread total is the smallest of these. Example: per-set qty {1, 2} and
        // match qty {3, 5} give 3 and 2, so the result is "2/" followed by getSOrderQty().
        int amount = 0;
        boolean flag = false;
        for (int i = 0; i < cloudArbitrageOrderData.getValidQty(); ++i) {
            // Legs with a zero per-set qty are skipped to avoid dividing by zero; if every leg is
            // skipped, the count stays 0.
            if (cloudArbitrageOrderData.getOrderQty()[i] == 0) {
                continue;
            }
            // flag marks that the first usable leg has seeded amount, so Math.min never compares
            // against the initial 0.
            if (!flag) {
                flag = true;
                amount = cloudArbitrageOrderData.getOrderMatchQty()[i] / cloudArbitrageOrderData.getOrderQty()[i];
                continue;
            }
            amount = Math.min(amount, cloudArbitrageOrderData.getOrderMatchQty()[i] / cloudArbitrageOrderData.getOrderQty()[i]);
        }
        return amount + "/" + cloudArbitrageOrderData.getSOrderQty();
    }

    // 方向
    public static String getCloudArbitrageDirect(Context context, CloudArbitrageOrderData cloudArbitrageOrderData) {
        String direct = "";
        for (int i = 0; i < cloudArbitrageOrderData.getValidQty(); ++i) {
            String temp;
            // Only 'B' counts as buy; every other direction code shows as sell.
            if (cloudArbitrageOrderData.getDirect()[i] == 'B') {
                temp = context.getString(R.string.es_trade_buy);
            } else {
                temp = context.getString(R.string.es_trade_sell);
            }
            // The separator follows every leg but the last, so two legs give the buy text, '/',
            // then the sell text.
            if (i == cloudArbitrageOrderData.getValidQty() -1) {
                direct += temp;
            } else {
                direct += (temp + '/');
            }
        }
        return direct;
    }

    // 开平
    public static String getCloudArbitrageOffset(Context context, CloudArbitrageOrderData cloudArbitrageOrderData) {
        String offset = "";
        for (int i = 0; i < cloudArbitrageOrderData.getValidQty(); ++i) {
            String temp = EstarTransformation.Offset2String(context, cloudArbitrageOrderData.getOffset()[i]);
            // An offset with no text shows as "-", so each leg keeps its own slot between the
            // slashes.
            if (temp.isEmpty()) {
                temp = "-";
            }
            if (i == cloudArbitrageOrderData.getValidQty() -1) {
                offset += temp;
            } else {
                offset += (temp + '/');
            }
        }
        return offset;
    }

    // 委托价
    public static String getCloudArbitrageOrderPrice(Context context, CloudArbitrageOrderData cloudArbitrageOrderData) {
        String price = "";
        for (int i = 0; i < cloudArbitrageOrderData.getValidQty(); ++i) {
            String temp = "";
            // A nonzero order price is shown after the price type text as "+" and the price
            // truncated to int, e.g. 3.0 gives "+3"; a zero price shows only the type text.
            if (cloudArbitrageOrderData.getOrderPrice()[i] != 0) {
                temp = EstarTransformation.apiPriceTypeToStr(context, cloudArbitrageOrderData.getOrderPriceType()[i]) + "+" + (int) cloudArbitrageOrderData.getOrderPrice()[i];
            } else {
                temp = EstarTransformation.apiPriceTypeToStr(context, cloudArbitrageOrderData.getOrderPriceType()[i]);
            }
            if (i == cloudArbitrageOrderData.getValidQty() -1) {
                price += temp;
            } else {
                price += (temp + '/');
            }
        }
        return price;
    }

    // 追单参数
    public static String getCloudArbitrageAddOrderParam(Context context, CloudArbitrageOrderData cloudArbitrageOrderData) {
        String param = "";
        boolean isHasParam = false;

        for (int i = 0; i < cloudArbitrageOrderData.getValidQty(); ++i) {
            String temp = "-";

            // A chase depth within 1e-10 of zero means this leg has no chase and keeps "-".
            if (!(Math.abs(cloudArbitrageOrderData.getChaseDepth()[i]) < Math.pow(10, -10))) {
                // Chase tick and depth are divided by the commodity price tick and rounded; with
                // no contract the tick falls back to 1. Example: tick 0.2, chase tick 0.4 and
                // depth 1.0 give "+2 (5) " after the price type text.
                double tickSize = 1;
                if (cloudArbitrageOrderData.getContracts()[i] != null) {
                    tickSize = cloudArbitrageOrderData.getContracts()[i].getCommodity().getPriceTick();
                }
                temp = EstarTransformation.apiPriceTypeToStr(context, cloudArbitrageOrderData.getChasePriceType()[i]) + "+"
                        + Math.round(cloudArbitrageOrderData.getChaseTick()[i] / tickSize) + " ("
                        + Math.round(cloudArbitrageOrderData.getChaseDepth()[i] / tickSize) + ")"
                        + ' ';
                isHasParam = true;
            }
            // The first leg is taken as is and later legs are joined with '/'; the trailing space
            // from each chased leg stays in the text.
            if (param.isEmpty()) {
                param = temp;
            } else {
                param += '/' + temp;
            }
        }
        // If no leg has a chase, the whole value collapses to a single "-"; otherwise the shared
        // wait time in seconds is appended once.
        if (!isHasParam) {
            param = "-";
        } else {
            param += "  " + cloudArbitrageOrderData.getChaseWaitTime() + "s";
        }

        return param;
    }

    // 投保
    public static String getCloudArbitrageHedge(Context context, CloudArbitrageOrderData cloudArbitrageOrderData) {
        String hedge = "";
        for (int i = 0; i < cloudArbitrageOrderData.getValidQty(); ++i) {
            // Joined the same way as the other leg fields, without the last-index check.
            String temp = EstarTransformation.Hedge2String(context, cloudArbitrageOrderData.getHedge()[i], cloudArbitrageOrderData.getContracts()[i]);
            if (hedge.isEmpty()) {
                hedge = temp;
            } else {
                hedge += '/' + temp;
            }
        }
        return hedge;
    }

    // 其他拓展参数
    public static String getCloudArbitrageParam(Context context, CloudArbitrageOrderData cloudArbitrageOrderData) {
        StringBuilder param = new StringBuilder();

        // Each active option is followed by '|'; the trailing '|' is stripped below, and with no
        // options the result is empty.
        if (cloudArbitrageOrderData.getPriorityWaitTime() != 0) {
            param.append(context.getString(R.string.es_kline_view_cancel));
            param.append("|");
        }

        if (cloudArbitrageOrderData.isWaitLastGroupMatch()) {
            param.append(context.getString(R.string.es_could_arbitrage_trade_split));
            param.append("|");
            // When waiting on the last group, the per-trigger quantity follows the split text as
            // its own field.
            param.append(cloudArbitrageOrderData.getPerTriggerQty());
            param.append("|");
        }

        // Only valid type '5' adds the long-term text.
        if (cloudArbitrageOrderData.getValidType() == '5') {
            param.append(context.getString(R.string.es_could_arbitrage_trade_long));
            param.append("|");
        }

        if (param.length() > 0 && param.charAt(param.length() - 1) == '|') {
            param.deleteCharAt(param.length() - 1);
        }

        return param.toString();
    }

    // 单腿委托数
    public static String getCloudArbitrageSubOrderQty(CloudArbitrageOrderData cloudArbitrageOrderData) {
        String qty = "";
        for (int i = 0; i < cloudArbitrageOrderData.getValidQty(); ++i) {
            if (qty.isEmpty()) {
                qty = String.valueOf(cloudArbitrageOrderData.getOrderSendQty()[i]);
            } else {
                qty += "/" + cloudArbitrageOrderData.getOrderSendQty()[i];
            }
        }
        return qty;
    }

    // 单腿成交数
    public static String getCloudArbitrageMatchQty(CloudArbitrageOrderData cloudArbitrageOrderData) {
        String qty = "";
        for (int i = 0; i < cloudArbitrageOrderData.getValidQty(); ++i) {
            if (qty.isEmpty()) {
                qty = String.valueOf(cloudArbitrageOrderData.getOrderMatchQty()[i]);
            } else {
                qty += "/" + cloudArbitrageOrderData.getOrderMatchQty()[i];
            }
        }
        return qty;
    }

    // 生效时间
    public static String getCloudArbitrageEffectiveDate(CloudArbitrageOrderData cloudArbitrageOrderData) {
        String effectiveDate = "";
        // Walks the full begin-time array rather than getValidQty() and keeps only windows where
        // both begin and end are nonzero; windows are separated by newlines.
        for (int i = 0; i < cloudArbitrageOrderData.getBeginTimeCondition().length; ++i) {
            if (cloudArbitrageOrderData.getBeginTimeCondition()[i] != 0 && cloudArbitrageOrderData.getEndTimeCondition()[i] != 0) {
                if (effectiveDate.isEmpty()) {
                    effectiveDate += CalendarUtil.getTimeString(cloudArbitrageOrderData.getBeginTimeCondition()[i]) + " - " + CalendarUtil.getTimeString(cloudArbitrageOrderData.getEndTimeCondition()[i]);
                } else {
                    effectiveDate += '\n' + CalendarUtil.getTimeString(cloudArbitrageOrderData.getBeginTimeCondition()[i]) + " - " + CalendarUtil.getTimeString(cloudArbitrageOrderData.getEndTimeCondition()[i]);
                }
            }
        }
        return effectiveDate;
    }

    // 云套利名称
    public static String getCloudArbitrageName(CloudArbitrageOrderData cloudArbitrageOrderData) {
        String formula = cloudArbitrageOrderData.getFormula();
        // There are four slots, one per leg letter A to D; slots for null contracts stay null and
        // count as empty below.
        String[] contractName = new String[4];
        for (int i = 0; i < cloudArbitrageOrderData.getContracts().length; ++i) {
            Contract contract = cloudArbitrageOrderData.getContracts()[i];
            if (contract != null) {
                contractName[i] = contract.getContractName();
            }
        }

        if (!TextUtils.isEmpty(formula)) {
            StringBuilder name = new StringBuilder();

            // A letter whose leg has a name is replaced by that name; every other character,
            // including a letter whose leg has no name, is copied as is. Example: formula "A-B"
            // with names X and Y gives "X-Y". An empty or null formula gives the empty string.
            for (char formulaChar : formula.toCharArray()) {
                if (formulaChar == 'A' && !TextUtils.isEmpty(contractName[0])) {
                    name.append(contractName[0]);
                } else if (formulaChar == 'B' && !TextUtils.isEmpty(contractName[1])) {
                    name.append(contractName[1]);
                } else if (formulaChar == 'C' && !TextUtils.isEmpty(contractName[2])) {
                    name.append(contractName[2]);
                } else if (formulaChar == 'D' && !TextUtils.isEmpty(contractName[3])) {
                    name.append(contractName[3]);
                } else {
                    name.append(formulaChar);
                }
            }
            return name.toString();
        } else {
            return "";
        }
    }

    // 云套利名称
    public static String getCloudArbitrageName(CloudArbitrageInsertOrder cloudArbitrageInsertOrder) {
        String formula = cloudArbitrageInsertOrder.getFormula();
        String[] contractName = new String[4];
        // Unlike the order overload, legs are resolved by number through EsDataApi, and only the
        // first getValidQty() numbers are looked up; unresolved legs keep their letter.
        for (int i = 0; i < cloudArbitrageInsertOrder.getValidQty(); ++i) {
            Contract contract = EsDataApi.getContract(cloudArbitrageInsertOrder.getContractNo()[i]);
            if (contract != null) {
                contractName[i] = contract.getContractName();
            }
        }

        if (!TextUtils.isEmpty(formula)) {
            StringBuilder name = new StringBuilder();

            for (char formulaChar : formula.toCharArray()) {
                if (formulaChar == 'A' && !TextUtils.isEmpty(contractName[0])) {
                    name.append(contractName[0]);
                } else if (formulaChar == 'B' && !TextUtils.isEmpty(contractName[1])) {
                    name.append(contractName[1]);
                } else if (formulaChar == 'C' && !TextUtils.isEmpty(contractName[2])) {
                    name.append(contractName[2]);
                } else if (formulaChar == 'D' && !TextUtils.isEmpty(contractName[3])) {
                    name.append(contractName[3]);
                } else {
                    name.append(formulaChar);
                }
            }
            return name.toString();
        } else {
            return "";
        }
    }

    // 云套利合约编号
    public static String getCloudArbitrageContractNo(CloudArbitrageOrderData cloudArbitrageOrderData) {
        String formula = cloudArbitrageOrderData.getFormula();
        // Same substitution as getCloudArbitrageName, but with each leg's contract number, so for
        // formula "A-B" the result is the A and B numbers joined by '-'.
        String[] contractNos = new String[4];
        for (int i = 0; i < cloudArbitrageOrderData.getContracts().length; ++i) {
            Contract contract = cloudArbitrageOrderData.getContracts()[i];
            if (contract != null) {
                contractNos[i] = contract.getContractNo();
            }
        }

        if (!TextUtils.isEmpty(formula)) {
            StringBuilder contractNo = new StringBuilder();

            for (char formulaChar : formula.toCharArray()) {
                if (formulaChar == 'A' && !TextUtils.isEmpty(contractNos[0])) {
                    contractNo.append(contractNos[0]);
                } else if (formulaChar == 'B' && !TextUtils.isEmpty(contractNos[1])) {
                    contractNo.append(contractNos[1]);
                } else if (formulaChar == 'C' && !TextUtils.isEmpty(contractNos[2])) {
                    contractNo.append(contractNos[2]);
                } else if (formulaChar == 'D' && !TextUtils.isEmpty(contractNos[3])) {
                    contractNo.append(contractNos[3]);
                } else {
                    contractNo.append(formulaChar);
                }
            }
            return contractNo.toString();
        } else {
            return "";
        }
    }

    // 云套利合约编号
    public static String getCloudArbitrageContractNo(CloudArbitrageInsertOrder cloudArbitrageInsertOrder) {
        String formula = cloudArbitrageInsertOrder.getFormula();
        // Uses the order's contract number array directly; an index is read only when its letter
        // appears in the formula.
        String[] contractName = cloudArbitrageInsertOrder.getContractNo();

        if (!TextUtils.isEmpty(formula)) {
            StringBuilder contractNo = new StringBuilder();

            for (char formulaChar : formula.toCharArray()) {
                if (formulaChar == 'A' && !TextUtils.isEmpty(contractName[0])) {
                    contractNo.append(contractName[0]);
                } else if (formulaChar == 'B' && !TextUtils.isEmpty(contractName[1])) {
                    contractNo.append(contractName[1]);
                } else if (formulaChar == 'C' && !TextUtils.isEmpty(contractName[2])) {
                    contractNo.append(contractName[2]);
                } else if (formulaChar == 'D' && !TextUtils.isEmpty(contractName[3])) {
                    contractNo.append(contractName[3]);
                } else {
                    contractNo.append(formulaChar);
                }
            }
            return contractNo.toString();
        } else {
            return "";
        }
    }

    // 查询到的云套利转成map中的合约类
    public static CloudArbitrageContract createContractByOrder(CloudArbitrageOrderData cloudArbitrageOrderData) {
        CloudArbitrageContract cloudArbitrageContract = new CloudArbitrageContract();
        cloudArbitrageContract.setFormula(cloudArbitrageOrderData.getFormula());
        // The contract number is the formula with leg letters replaced by the leg numbers from the
        // order's contracts.
        cloudArbitrageContract.setContractNo(getCloudArbitrageContractNo(cloudArbitrageOrderData));
        // A leg is copied only when it lies within getValidQty() and its contract is non-null;
        // unset legs keep the object's defaults.
        if (cloudArbitrageOrderData.getValidQty() >= 1
                && cloudArbitrageOrderData.getContracts()[0] != null) {
            cloudArbitrageContract.setContractA(cloudArbitrageOrderData.getContracts()[0]);
            // A nonzero chase depth marks the leg as chasing; the order price is cast to long, so
            // 2.7 becomes 2.
            cloudArbitrageContract.setIsAddOrderA(cloudArbitrageOrderData.getChaseDepth()[0] != 0);
            cloudArbitrageContract.setTradeDirectA(cloudArbitrageOrderData.getDirect()[0]);
            cloudArbitrageContract.setExceedPriceCountA((long) cloudArbitrageOrderData.getOrderPrice()[0]);
            cloudArbitrageContract.setPriceTypeA(cloudArbitrageOrderData.getOrderPriceType()[0]);
            cloudArbitrageContract.setQtyA(BigInteger.valueOf(cloudArbitrageOrderData.getOrderQty()[0]));
        }
        if (cloudArbitrageOrderData.getValidQty() >= 2
                && cloudArbitrageOrderData.getContracts()[1] != null) {
            cloudArbitrageContract.setContractB(cloudArbitrageOrderData.getContracts()[1]);
            cloudArbitrageContract.setIsAddOrderB(cloudArbitrageOrderData.getChaseDepth()[1] != 0);
            cloudArbitrageContract.setTradeDirectB(cloudArbitrageOrderData.getDirect()[1]);
            cloudArbitrageContract.setExceedPriceCountB((long) cloudArbitrageOrderData.getOrderPrice()[1]);
            cloudArbitrageContract.setPriceTypeB(cloudArbitrageOrderData.getOrderPriceType()[1]);
            cloudArbitrageContract.setQtyB(BigInteger.valueOf(cloudArbitrageOrderData.getOrderQty()[1]));
        }
        if (cloudArbitrageOrderData.getValidQty() >= 3
                && cloudArbitrageOrderData.getContracts()[2] != null) {
            cloudArbitrageContract.setContractC(cloudArbitrageOrderData.getContracts()[2]);
            cloudArbitrageContract.setIsAddOrderC(cloudArbitrageOrderData.getChaseDepth()[2] != 0);
            cloudArbitrageContract.setTradeDirectC(cloudArbitrageOrderData.getDirect()[2]);
            cloudArbitrageContract.setExceedPriceCountC((long) cloudArbitrageOrderData.getOrderPrice()[2]);
            cloudArbitrageContract.setPriceTypeC(cloudArbitrageOrderData.getOrderPriceType()[2]);
            cloudArbitrageContract.setQtyC(BigInteger.valueOf(cloudArbitrageOrderData.getOrderQty()[2]));
        }
        if (cloudArbitrageOrderData.getValidQty() >= 4
                && cloudArbitrageOrderData.getContracts()[3] != null) {
            cloudArbitrageContract.setContractD(cloudArbitrageOrderData.getContracts()[3]);
            cloudArbitrageContract.setIsAddOrderD(cloudArbitrageOrderData.getChaseDepth()[3] != 0);
            cloudArbitrageContract.setTradeDirectD(cloudArbitrageOrderData.getDirect()[3]);
            cloudArbitrageContract.setExceedPriceCountD((long) cloudArbitrageOrderData.getOrderPrice()[3]);
            cloudArbitrageContract.setPriceTypeD(cloudArbitrageOrderData.getOrderPriceType()[3]);
            cloudArbitrageContract.setQtyD(BigInteger.valueOf(cloudArbitrageOrderData.getOrderQty()[3]));
        }
        // The init calls come after all the leg setters and setContractNo. The contract is then
        // marked valid and cloud arbitrage, which sends it down the cloud branch of
        // deleteCouldArbitrageContract.
        cloudArbitrageContract.initContractNo();
        cloudArbitrageContract.initContractName();
        cloudArbitrageContract.initCode();
        cloudArbitrageContract.setSaveDigit(cloudArbitrageOrderData.getDecimalNum());
        cloudArbitrageContract.setIsValidContract(true);
        cloudArbitrageContract.setIsCloudArbitrageContract(true);
        cloudArbitrageContract.initCommodity();

        return cloudArbitrageContract;
    }

    // 成交均价，按各腿成交量加权后代入公式计算
    public static String getCloudArbitrageOrderMatchPrice(String brokerId, String accountNo, String userId, String orderNo) {
        List<OrderData> orderDataList = EsDataApi.getCloudArbitrageMappingOrderDataList(brokerId, accountNo, userId, orderNo);
        CloudArbitrageOrderData cloudArbitrageOrderData = EsDataApi.getCloudArbitrageOrderData(brokerId, accountNo, userId, orderNo);
        // Without mapped leg orders or the spread order itself there is no price, and "-" is
        // shown.
        if (orderDataList == null || orderDataList.isEmpty() || cloudArbitrageOrderData == null) {
            return "-";
        }

        int[] contractMatchQty = new int[4];
        double[] contractMatchTotalPrice = new double[4];
        // Each mapped order is matched to a leg slot by comparing its contract number with the
        // spread's leg numbers; indexOf returns the first matching slot, and orders on other
        // contracts are ignored.
        List<String> chaseOrderNos = Arrays.asList(cloudArbitrageOrderData.getContractNo());

        double[] prices = new double[4];
        for (int i = 0; i < orderDataList.size(); ++i) {
            if (chaseOrderNos.contains(orderDataList.get(i).getContractNo())) {
                int index = chaseOrderNos.indexOf(orderDataList.get(i).getContractNo());

                // Sums fill qty and qty-weighted price per leg, so the average below is
                // volume-weighted.
                contractMatchQty[index] += orderDataList.get(i).getMatchQty().intValue();
                contractMatchTotalPrice[index] += orderDataList.get(i).getMatchPrice() * orderDataList.get(i).getMatchQty().intValue();
            }
        }

        // Example: fills of 2 at 100 and 1 at 103 give 303 / 3 = 101. Legs with no fills keep
        // price 0.
        for (int i = 0; i < 4; ++i) {
            if (contractMatchQty[i] > 0) {
                prices[i] = contractMatchTotalPrice[i] / contractMatchQty[i];
            }
        }

        // EsDataApi feeds the leg averages into the formula; a result of Double.MAX_VALUE shows as
        // "-", and anything else is formatted with two decimals by String.format in the default
        // locale.
        double cloudArbitragePrice = EsDataApi.calculateCloudArbitrageFormula(cloudArbitrageOrderData.getFormula(), prices);
        if (cloudArbitragePrice == Double.MAX_VALUE) {
            return "-";
        } else {
            return String.format("%.2f", cloudArbitragePrice);
        }
    }

    // 根据云套利状态返回云套利状态颜色
    public static int getCloudArbitrageStateColor(char orderState) {
        // Returns a color resource id, not a color value: '2' and 'G' give blue, '9' and 'A'
        // green, 'H' red, and any other state the main text color.
        switch (orderState) {
            case '2':
            case 'G':
                return R.color.es_theme_color_text_quote_blue;
            case '9':
            case 'A':
                return R.color.es_theme_color_text_quote_green;
            case 'H':
                return R.color.es_theme_color_text_main_red;
        }
        return R.color.es_theme_color_text_main_color;
    }

    /**
     * Maps 'm' to 5, 'Q' to 3, 'L' to 2 and any other char to 4; matching is case-sensitive, so
     * 'M' falls to the default 4.
     */
    public static int getUiPriceType(char apiPriceType){
        switch (apiPriceType) {
            case 'm':
                return 5;

            case 'Q':
                return 3;

            case 'L':
                return 2;
        }

        return 4;
    }
}
