package com.zenbenia.ui.right.champion;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Description : 冠军
 *
 */

public interface EsChampionListPresenter {

    /**
     * 改动题头
     */
    void changeTitle(boolean isMatchPosition);

    /**
     * 排序服务端数据
     */
    void sortMatchPositionRecyclerview();

    /**
     * 排序服务端数据-持仓构成
     */
    void sortPositionStructRecyclerview();

    /**
     * 排序服务端数据-纯多空
     * @param isLong
     */
    void sortPurePositionRecyclerview(boolean isLong);

    /**
     * choose exchange
     * @param position
     */
    void chooseMatchExchange(int position);

    /**
     * choose exchange with company
     * @param tabPosition
     */
    void chooseMatchExchange(int tabPosition, String cloudBenefitCompany);

    /**
     * choose contract
     * @param position
     */
    void chooseMatchContract(int position);

    /**
     * choose day
     * @param position
     */
    void chooseMatchDate(int position);

    /**
     * choose commodity
     * @param position
     */
    void chooseMatchCommodity(int position);

    /**
     * get match contract position rank
     */
    void getChampionContractRank();

    /**
     * switch tab
     * @param type
     */
    void setSelectedType(int type);

    /**
     * struct choose exchange
     * @param position
     */
    void chooseStructExchange(int position);

    /**
     * struct choose exchange with company
     * @param position
     * @param cloudBenefitCompany
     */
    void chooseStructExchange(int position, String cloudBenefitCompany);

    /**
     * choose company
     * @param companyName
     */
    void chooseStructCompany(String companyName);

    /**
     * choose date
     */
    void chooseStructDate(int position);

    /**
     * switch position struct tab
     * @param position
     */
    void setPositionSelectedType(int position);

    /**
     * choose commodity in struct
     * @param position
     */
    void chooseStructCommodity(int position);

    /**
     * This is the only method here that takes server data directly; it arrives as a fastjson
     * JSONObject.
     */
    void getContractPositionData(JSONObject jsonObject);

    List<String> getExchangeStrData();

    List<String> getContractStrData();

    List<String> getDateStrData();

    List<String> getCommodityStrData();

    List<String> getStructCommodityStrData();

    /**
     * set default commodity
     * @param commodityName
     */
    void setDefaultCommodity(String commodityName);

    /**
     * get tab's contract
     * @param tabPosition
     * @return contract name
     */
    String getSelectedPositionStruchContract(int tabPosition);

    String getCurrentMatchPositionContract();

    String getPositionStructCompanyName();

    /**
     * 获取matchPosition当前底部Tab选中index
     * @return index of bottom tab
     */
    int getCurrentMatchPositionType();

    String getStructCommodityName();

    /**
     * 检索合约/日期
     * @param position index
     * @return 合约信息
     */
    ChampionPosition getSelectedMatchPositionItem(int position);

    /**
     * 获取合约所属index
     * @return 拿到了当前页面展示的合约的index
     */
    int getContractIndex();

    /**
     * 获取日期所属的index
     * @return 拿到了当前页面展示的日期的index
     */
    int getDateIndex();

    /**
     * 获取最新的有效交易日
     */
    void getValidTradeDay();
}
