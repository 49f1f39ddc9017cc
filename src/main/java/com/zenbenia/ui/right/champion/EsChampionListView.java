package com.zenbenia.ui.right.champion;

import java.util.List;

/**
 * Description : 冠军
 *
 */

public interface EsChampionListView {

    /**
     * show dialog loading
     */
    void showLoading();

    /**
     * connect fail
     */
    void connectNetwork();

    /**
     * cancel dialog loading
     */
    void cancelLoading();

    /**
     * update exchange selector
     * @param position
     */
    void updateExchange(int position);

    /**
     * update contract selector
     * @param position
     */
    void updateContract(int position);

    /**
     * clear chart diagram
     */
    void clearChart();

    /**
     * 更新matchPosition数据
     * @param beanList
     * @param sortDesc
     */
    void updateMatchPositionRecyclerview(List<ChampionPosition> beanList, boolean sortDesc);

    /**
     * 更新底部选项的内容和按钮状态
     * @param position
     * @param options
     */
    void updatePositionStruct(int position,
                              List<ChampionPositionStruct> options);

    /**
     * 更新底部选项卡的按钮状态
     * @param type
     * @param isBuy
     */
    void updatePositionStructIcon(int type, boolean sortDesc, boolean isBuy);

    /**
     * update chart diagram
     * @param cakeList
     */
    void updateChart(List<CakeValue> cakeList);

    /**
     * update commodity selector
     * @param position
     */
    void updateCommodity(int position);

    /**
     * get data failure
     * @param error
     */
    void getDataFail(String error);

    /**
     * update date selector
     * @param position
     */
    void updateDate(int position);

    /**
     * success to get trade date
     */
    void getTradeDateSuccessfully();

    /**
     * fail to get trade date
     */
    void getTradeDateFail();

    /**
     * Unlike the other update methods, which take a selector position, this one takes the company
     * name itself.
     */
    void updateCompany(String companyName);
}
