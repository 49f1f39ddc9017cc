package com.zenbenia.ui.search;

import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.widget.BaseView;

import java.util.List;

/**
 * View for the search screen. SearchPresenterImpl posts async search results to the main thread
 * before calling it.
 */
public interface SearchView extends BaseView {
    /*******
     * 根据 b 或者 contracts是否有内容,Recyclerview是否显示
     *
     * @param b true显示，false隐藏
     * @param contracts  可以为null
     */
    void updateShowRecyclerviewUI(boolean b, List<Contract> contracts);

    /*******
     * 显示服务器推送过来的热搜词
     * 需要更新TopSearch界面
     *
     * @param titleIdList
     * @param titleNameList
     */
    void updateHotSearchWords(List<String> titleIdList, List<String> titleNameList);
}
