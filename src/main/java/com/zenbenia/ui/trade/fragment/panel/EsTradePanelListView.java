/*
 * Shows four switchable lists for the current login account: positions, pending ("put") orders,
 * orders and fills. Each list is an EsRecyclerView with a fixed contract-name column and
 * horizontally scrolling columns whose titles and widths come from EsTradeHeaderSettings.
 * initWidget inflates the layout, binds the tab titles, configures the adapters and then refreshes
 * all four lists from EsDataApi or EsTradeUtil. Each refresh reapplies a sort through the
 * adapter's sort views. Tab clicks recolor the titles, swap the visible list through mCurrentRV
 * and mCurrentTab, and post event 102; a selected row posts event 100.
 */
package com.zenbenia.ui.trade.fragment.panel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 下单面板底部tab展示列表View
 */
public class EsTradePanelListView extends LinearLayout
        implements View.OnClickListener,
        EsTradePositionAdapter.Callback,
        EsTradePutAdapter.Callback,
        EsTradeOrderAdapter.Callback,
        EsTradeMatchAdapter.Callback,
        EsRecyclerView.onRecyclerViewListener {
    /**
     * Tab title containers. setCurrentIndex uses child 1 of each as the selection indicator. For
     * position, order and match, child 0 is cast to the title TextView; the put title's text view
     * is found by id instead.
     */
    private LinearLayout mTitlePositionLl;
    private LinearLayout mTitlePutLl;
    private LinearLayout mTitleOrderLl;
    private LinearLayout mTitleMatchLl;
    private TextView mPutTitleTextView;//普通挂单文字控件
    private View mRedDotView;//挂单小红点控件

    /**
     * Adapters are created only when null, so a repeated initWidget call keeps the existing
     * adapter objects and reconfigures them.
     */
    private EsTradePositionAdapter mPositionAdapter;
    private EsTradePutAdapter mPutAdapter;
    private EsTradeOrderAdapter mOrderAdapter;
    private EsTradeMatchAdapter mMatchAdapter;

    /**
     * One list per tab. After bindView and after each tab switch, only one of them is VISIBLE.
     */
    private EsRecyclerView mPositionRV;
    private EsRecyclerView mPutRV;
    private EsRecyclerView mOrderRV;
    private EsRecyclerView mMatchRV;
    /**
     * The list that resetPanelList hides when a different tab is chosen. It is null only when
     * bindView saw a tab number outside 1..4.
     */
    private EsRecyclerView mCurrentRV;

    // 1:持仓 2:挂单 3:委托 4:成交
    private int mCurrentTab = 1;
    /**
     * Set first in initWidget, because bindView and the header helpers read it through getString
     * and the header settings.
     */
    private Context mContext;

    /**
     * Each constructor ends here, so the view always starts on tab 1 (positions) unless initWidget
     * is called again with another tab.
     */
    public EsTradePanelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initWidget(context, 1);
    }

    /**
     * Delegates to the two-argument constructor, which passes defStyleAttr 0 to the three-argument
     * one.
     */
    public EsTradePanelListView(Context context) {
        this(context, null);
    }

    public EsTradePanelListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * May be called again to reselect the starting tab. The layout is inflated only while
     * mTitlePositionLl is still null, so a later call rebinds and reconfigures without adding a
     * second copy of the layout. Order matters: bindView must come first because initAdapter
     * dereferences the RecyclerViews, and the adapters must exist before the refresh calls use
     * them. currentTab is meant to be 1..4.
     */
    public void initWidget(Context context, int currentTab) {
        mContext = context;
        mCurrentTab = currentTab;
        if (mTitlePositionLl == null) {
            LayoutInflater.from(context).inflate(R.layout.es_trade_panel_list_view, this);
        }

        bindView();

        initAdapter();

        // Each refresh clears its adapter and returns early when no account is logged in.
        refreshPositionData();
        refreshPutData();
        refreshOrderData();
        refreshMatchData();
    }

    private void bindView() {
        mTitlePositionLl = findViewById(R.id.title_view_trade_position);
        mTitlePutLl = findViewById(R.id.title_view_trade_put);
        mTitleOrderLl = findViewById(R.id.title_view_trade_order);
        mTitleMatchLl = findViewById(R.id.title_view_trade_match);
        mPutTitleTextView = mTitlePutLl.findViewById(R.id.es_title_text);
        mRedDotView = mTitlePutLl.findViewById(R.id.es_title_red_doy);

        mTitlePositionLl.setOnClickListener(this);
        mTitlePutLl.setOnClickListener(this);
        mTitleOrderLl.setOnClickListener(this);
        mTitleMatchLl.setOnClickListener(this);

        // Titles are set in code. The cast requires child 0 of these title containers to be a
        // TextView.
        TextView mPositionTextView = (TextView) mTitlePositionLl.getChildAt(0);
        mPositionTextView.setText(mContext.getString(R.string.es_quote_qty_inventory));
        mPutTitleTextView.setText(mContext.getString(R.string.es_trade_es_trade_view_listtab_parorder));
        TextView mOrderTextView = (TextView) mTitleOrderLl.getChildAt(0);
        mOrderTextView.setText(mContext.getString(R.string.es_strategy_input_order));
        TextView mMatchTextView = (TextView) mTitleMatchLl.getChildAt(0);
        mMatchTextView.setText(mContext.getString(R.string.es_champion_match));

        mPositionRV = findViewById(R.id.trade_list_position_header);
        mPutRV = findViewById(R.id.trade_list_put_header);
        mOrderRV = findViewById(R.id.trade_list_order_header);
        mMatchRV = findViewById(R.id.trade_list_match_header);

        // All four lists start GONE, and the switch below shows the one matching mCurrentTab. With
        // a value outside 1..4, none is shown and no title is highlighted.
        mPositionRV.setVisibility(GONE);
        mPutRV.setVisibility(GONE);
        mOrderRV.setVisibility(GONE);
        mMatchRV.setVisibility(GONE);

        // mCurrentRV is set to the shown list, so resetPanelList hides it on the first tab switch.
        mCurrentRV = null;
        switch (mCurrentTab) {
            case 4:
                setCurrentIndex(mTitleMatchLl);
                mMatchRV.setVisibility(VISIBLE);
                mCurrentRV = mMatchRV;
                break;

            case 3:
                setCurrentIndex(mTitleOrderLl);
                mOrderRV.setVisibility(VISIBLE);
                mCurrentRV = mOrderRV;
                break;

            case 2:
                setCurrentIndex(mTitlePutLl);
                mPutRV.setVisibility(VISIBLE);
                mCurrentRV = mPutRV;
                break;

            case 1:
                setCurrentIndex(mTitlePositionLl);
                mPositionRV.setVisibility(VISIBLE);
                mCurrentRV = mPositionRV;
                break;
        }
    }

    /**
     * Every list gets the same row height (x80) and fixed left column width (x260). Only the
     * scrolling column widths differ per tab, coming from getMoveTitleWidths with the tab number.
     */
    private void initAdapter() {
        if (mPositionAdapter == null) {
            mPositionAdapter = new EsTradePositionAdapter(mContext, R.layout.es_trade_position_item_layout);
        }
        // The same width array goes to the RecyclerView header and to the adapter cells, so header
        // columns and row columns line up.
        int[] width = getMoveTitleWidths(1);
        mPositionRV.setViewHeight((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x80));
        mPositionRV.setLeftViewWidth((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x260));
        mPositionRV.setRightItemWidth(width);
        mPositionRV.setHeaderListData(getContractTitle(), getPositionTitleList());
        mPositionAdapter.setCallback(this);
        mPositionAdapter.setItemViewWidth(width);
        mPositionRV.setAdapter(mPositionAdapter);
        // Only the position list registers this listener, so scrollStateChanged, and with it
        // registerQuote, reacts to scrolling of the position list alone.
        mPositionRV.setListener(this);
        // Posted so it runs after layout, when getHeight returns the measured height.
        mPositionRV.post(new Runnable() {
            @Override
            public void run() {
                int height = mPositionRV.getHeight();
                int itemHeight = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.x80);
                // 按持仓列表可视区域能显示的条目数设置各列表的复用池大小
                int pools = height / itemHeight + 1;
                // Worked example: a measured height of 800 px with 80 px rows gives 800 / 80 + 1 =
                // 11, used as the pool size for view type 0 on all four lists. If the height is
                // still 0, the pool size is 1.
                mPositionRV.setRecyclerViewPools(0, pools);
                mOrderRV.setRecyclerViewPools(0, pools);
                mMatchRV.setRecyclerViewPools(0, pools);
                mPutRV.setRecyclerViewPools(0, pools);
            }
        });
        //*********************挂单************************
        if (mPutAdapter == null) {
            mPutAdapter = new EsTradePutAdapter(mContext, R.layout.es_trade_put_item_layout);
        }
        int[] putWidth = getMoveTitleWidths(2);
        mPutRV.setViewHeight((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x80));
        mPutRV.setLeftViewWidth((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x260));
        mPutRV.setRightItemWidth(putWidth);
        mPutRV.setHeaderListData(getContractTitle(), getPutTitleList());
        mPutAdapter.setCallback(this);
        mPutAdapter.setItemViewWidth(putWidth);
        mPutRV.setAdapter(mPutAdapter);


        //*********************委托************************
        if (mOrderAdapter == null) {
            // The order and match adapters reuse the position item layout, while the put list uses
            // its own item layout.
            mOrderAdapter = new EsTradeOrderAdapter(mContext, R.layout.es_trade_position_item_layout);
        }
        int[] orderWidth = getMoveTitleWidths(3);
        mOrderRV.setViewHeight((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x80));
        mOrderRV.setLeftViewWidth((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x260));
        mOrderRV.setRightItemWidth(orderWidth);
        mOrderRV.setHeaderListData(getContractTitle(), getOrderTitleList());
        mOrderAdapter.setCallback(this);
        mOrderAdapter.setItemViewWidth(orderWidth);
        mOrderRV.setAdapter(mOrderAdapter);

        //*********************成交************************
        if (mMatchAdapter == null) {
            mMatchAdapter = new EsTradeMatchAdapter(mContext, R.layout.es_trade_position_item_layout);
        }
        int[] matchWidth = getMoveTitleWidths(4);
        mMatchRV.setViewHeight((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x80));
        mMatchRV.setLeftViewWidth((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x260));
        mMatchRV.setRightItemWidth(matchWidth);
        mMatchRV.setHeaderListData(getContractTitle(), getMatchTitleList());
        mMatchAdapter.setCallback(this);
        mMatchAdapter.setItemViewWidth(matchWidth);
        mMatchRV.setAdapter(mMatchAdapter);
    }

    /**
     * Rebuilds titles and widths for all four lists from the current header settings, then calls
     * updateHeader on each. Widths are recomputed separately for each RecyclerView and its adapter
     * from the same settings, so they match as long as the settings do not change in between.
     */
    @Deprecated
    public void refreshHeader() {
        mPositionRV.setHeaderListData(getContractTitle(), getPositionTitleList());
        mPositionRV.setRightItemWidth(getMoveTitleWidths(1));
        mPositionAdapter.setItemViewWidth(getMoveTitleWidths(1));

        mPutRV.setHeaderListData(getContractTitle(), getPutTitleList());
        mPutRV.setRightItemWidth(getMoveTitleWidths(2));
        mPutAdapter.setItemViewWidth(getMoveTitleWidths(2));

        mOrderRV.setHeaderListData(getContractTitle(), getOrderTitleList());
        mOrderRV.setRightItemWidth(getMoveTitleWidths(3));
        mOrderAdapter.setItemViewWidth(getMoveTitleWidths(3));

        mMatchRV.setHeaderListData(getContractTitle(), getMatchTitleList());
        mMatchRV.setRightItemWidth(getMoveTitleWidths(4));
        mMatchAdapter.setItemViewWidth(getMoveTitleWidths(4));

        mPositionRV.updateHeader();
        mPutRV.updateHeader();
        mOrderRV.updateHeader();
        mMatchRV.updateHeader();
    }

    /**
     * 根据当前登录账户刷新持仓数据
     */
    public void refreshPositionData() {
        // Summed positions are fetched by the account's company, user and address type numbers.
        // The loop and setDataList require the returned list to be non-null.
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            mPositionAdapter.clearData();
            return;
        }
        List<PositionData> positionDataList = EsDataApi.getSumPositionData(
                account.getCompanyNo(),
                account.getUserNo(),
                account.getAddrTypeNo());
        // 订阅持仓合约行情，期权合约同时订阅标的行情
        for (PositionData data : positionDataList) {
            String mContractNo = data.getContractNo();
            Contract contract = EsDataApi.getQuoteContract(mContractNo);
            // Every position contract is subscribed. For options, the underlying given by
            // optionToTarget is also subscribed, because refreshPositionProfit redraws option rows
            // when the underlying's number is pushed.
            EsDataApi.subQuote(mContractNo);
            if (contract != null && contract.isOptionContract()) {
                EsDataApi.subQuote(contract.optionToTarget());
            }
        }
        // The data is set before sorting, so the saved position sort is reapplied to the fresh
        // list on every refresh.
        mPositionAdapter.setDataList(positionDataList);
        mPositionAdapter.notifyDataSetChanged();
        //排序
        sortPositionList();
    }

    /**
     * 根据当前登录账户刷新挂单数据
     */
    public void refreshPutData() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();

        if (account == null) {
            mPutAdapter.clearData();
            return;
        }
        List<OrderData> putDataList = EsDataApi.getPutOrderData(
                account.getCompanyNo(),
                account.getUserNo(),
                account.getAddrTypeNo());
        // The put tab's red dot reflects whether any pending order exists. It is only updated
        // here, and the early return for a missing account leaves its last state as is.
        if (putDataList.isEmpty()) {
            mRedDotView.setVisibility(GONE);
        } else {
            mRedDotView.setVisibility(VISIBLE);
        }

        // 订阅挂单合约行情
        for (OrderData data : putDataList) {
            // Pending-order contracts are subscribed here. The order and match refreshes below
            // make no quote subscription.
            EsDataApi.subQuote(data.getContractNo());
        }
        mPutAdapter.setDataList(putDataList);
        mPutAdapter.notifyDataSetChanged();
        //排序展示数据
        sortPutList();
    }

    /**
     * 根据当前登录账户刷新委托数据
     */
    public void refreshOrderData() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            mOrderAdapter.clearData();
            return;
        }
        // Orders come from EsDataApi.getOrderData, with the extra boolean and string arguments
        // passed as false and "".
        List<OrderData> orderDataList = EsDataApi.getOrderData(
                account.getCompanyNo(),
                account.getUserNo(),
                account.getAddrTypeNo(),
                false, "");

        mOrderAdapter.setDataList(orderDataList);
        mOrderAdapter.notifyDataSetChanged();
        sortOrderList();
    }

    /**
     * 根据当前登录账户刷新成交数据
     */
    public void refreshMatchData() {
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) {
            mMatchAdapter.clearData();
            return;
        }

        // Match data is read through EsTradeUtil rather than directly from EsDataApi.
        List<MatchData> matchDataList = EsTradeUtil.getMatchData(
                account.getCompanyNo(),
                account.getUserNo(),
                account.getAddrTypeNo());

        mMatchAdapter.setDataList(matchDataList);
        mMatchAdapter.notifyDataSetChanged();
        sortMatchList();
    }

    /**
     * 清空四个列表的数据
     */
    public void clearPanelList() {
        // Each adapter is null-checked here, whereas clearOpenItem and the refresh methods assume
        // all four exist.
        if (mPositionAdapter != null) {
            mPositionAdapter.clearData();
        }
        if (mPutAdapter != null) {
            mPutAdapter.clearData();
        }
        if (mOrderAdapter != null) {
            mOrderAdapter.clearData();
        }
        if (mMatchAdapter != null) {
            mMatchAdapter.clearData();
        }
    }

    /**
     * 返回持仓列表第一条数据
     *
     * @return 第一条持仓数据，没有则为null
     */
    public PositionData getFirstPositionData() {
        if (mPositionAdapter != null) {
            // Returns element 0 of the adapter's current data list, or null when that list is null
            // or empty.
            List<PositionData> dataList = mPositionAdapter.getDataList();
            if (dataList != null && dataList.size() > 0) {
                return dataList.get(0);
            }
        }
        return null;
    }

    public void clearOpenItem() {
        // Clears the open-item state on all four adapters, not only the one on screen.
        mPositionAdapter.clearOpenItem();
        mPutAdapter.clearOpenItem();
        mOrderAdapter.clearOpenItem();
        mMatchAdapter.clearOpenItem();
    }

    /**
     * 更新持仓列表盈亏
     *
     * @param currentContractNo 行情更新的合约号
     */
    public void refreshPositionProfit(String currentContractNo) {
        // Redraws position rows affected by a quote push for currentContractNo. A row matches when
        // its own contract equals it, when it is an option whose underlying equals it, or when it
        // is an LME month contract whose 3M form equals it. Each match also redraws the row at
        // index list.size(), just past the last data row, which holds total profit. A row matching
        // more than one rule is notified more than once.
        if (TextUtils.isEmpty(currentContractNo)) { // NULL检查
            return;
        }
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) { // 账户NULL检查
            return;
        }

        List<PositionData> list = mPositionAdapter.getDataList();
        for (int i = 0; i < list.size(); i++) {
            PositionData data = list.get(i);
            if(data == null) continue;
            String mContractNo = data.getContractNo();
            // Uses getContract, unlike refreshPositionData's getQuoteContract. Rows whose contract
            // is not found are skipped entirely, including the LME check.
            Contract contract = EsDataApi.getContract(mContractNo);
            if (contract != null) {
                if (contract.isOptionContract()) {
                    if (currentContractNo.equals(contract.optionToTarget())) {
                        mPositionRV.notifyItemChanged(i);// 刷新订阅推送的数据项
                        mPositionRV.notifyItemChanged(list.size());//刷新总盈亏
                    }
                }
                if (currentContractNo.equals(mContractNo)) {
                    mPositionRV.notifyItemChanged(i);// 刷新订阅推送的数据项
                    mPositionRV.notifyItemChanged(list.size());//刷新总盈亏
                }
                if (contract.isLMEMonth()) { // 判断是不是一个LME月份合约
                    // The pipe is escaped because split takes a regex. Example: "X|Y|Z" splits
                    // into three parts; the last, "Z", is replaced by "3M" to give "X|Y|3M", which
                    // is then compared with the pushed number.
                    String[] split = mContractNo.split("\\|");
                    if (split.length > 0) {
                        String lastCommodityNo = split[split.length - 1]; // 最后一段
                        mContractNo = mContractNo.replace(lastCommodityNo, "3M");
                        if (mContractNo.equals(currentContractNo)) {
                            mPositionRV.notifyItemChanged(i);// 刷新订阅推送的数据项
                            mPositionRV.notifyItemChanged(list.size());//刷新总盈亏
                        }
                    }
                }
            }
        }
    }

    /**
     * 固定列合约名称的标题信息
     *
     * @return 合约名称标题
     */
    private ListTitle getContractTitle() {
        // Fixed left column shared by all four lists: id "name", always sortable.
        ListTitle contract = new ListTitle();
        contract.setTitle(getResources().getString(R.string.es_trade_item_contract_name));
        contract.setTitleId("name");
        contract.setSort(true);
        return contract;
    }

    /**
     * 根据头部文件的设置，
     * 返回持仓列表中除去contract name的所有显示列的标题信息
     *
     * @return 持仓列表中除去contract name的所有显示列的标题信息
     */
    private List<ListTitle> getPositionTitleList() {

        // The loop starts at index 1, skipping the first header setting; the fixed title from
        // getContractTitle takes that column's place. The same index rule is used in
        // getMoveTitleWidths, so titles and widths pair one to one. Example: settings [first, a
        // shown, b hidden, c shown] give titles a, c and two widths.
        List<ListTitle> listTitles = new ArrayList<>();

        List<EsMmkvBean> list = EsTradeHeaderSettings.getInstance().getPositionHeader(mContext);
        int len = list.size();
        for (int i = 1; i < len; i++) {
            EsMmkvBean bean = list.get(i);
            //如果显示，则添加对应标题
            if (bean.isShow()) {
                ListTitle title = new ListTitle();
                String title_id = bean.getId();
                title.setTitleId(title_id);
                title.setTitle(EsTradeHeaderSettings.getInstance().getHeaderName(mContext, title_id));
                // Sort support is looked up under the "position_header_setting" key. The other
                // three builders below differ only in their header list and key.
                boolean isSupport = EsTradeHeaderSettings.getInstance().isSupportSortHeader("position_header_setting", title_id);
                title.setSort(isSupport);
                listTitles.add(title);
            }
        }

        return listTitles;
    }

    /**
     * 根据头部文件的设置，
     * 返回挂单列表中除去contract name的所有显示列的标题信息
     *
     * @return 挂单列表中除去contract name的所有显示列的标题信息
     */
    private List<ListTitle> getPutTitleList() {

        List<ListTitle> listTitles = new ArrayList<>();

        List<EsMmkvBean> list = EsTradeHeaderSettings.getInstance().getPutHeader(mContext);
        int len = list.size();
        for (int i = 1; i < len; i++) {
            EsMmkvBean bean = list.get(i);
            //如果显示，则添加对应标题
            if (bean.isShow()) {
                ListTitle title = new ListTitle();
                String title_id = bean.getId();
                title.setTitleId(title_id);
                title.setTitle(EsTradeHeaderSettings.getInstance().getHeaderName(mContext, title_id));
                // Same rule as the position titles, keyed by "put_header_setting".
                boolean isSupport = EsTradeHeaderSettings.getInstance().isSupportSortHeader("put_header_setting", title_id);
                title.setSort(isSupport);
                listTitles.add(title);
            }
        }

        return listTitles;
    }

    /**
     * 根据头部文件的设置，
     * 返回委托列表中除去contract name的所有显示列的标题信息
     *
     * @return 委托列表中除去contract name的所有显示列的标题信息
     */
    private List<ListTitle> getOrderTitleList() {

        List<ListTitle> listTitles = new ArrayList<>();

        List<EsMmkvBean> list = EsTradeHeaderSettings.getInstance().getOrderHeader(mContext);
        int len = list.size();
        for (int i = 1; i < len; i++) {
            EsMmkvBean bean = list.get(i);
            //如果显示，则添加对应标题
            if (bean.isShow()) {
                ListTitle title = new ListTitle();
                String title_id = bean.getId();
                title.setTitleId(title_id);
                title.setTitle(EsTradeHeaderSettings.getInstance().getHeaderName(mContext, title_id));
                // Same rule, keyed by "order_header_setting".
                boolean isSupport = EsTradeHeaderSettings.getInstance().isSupportSortHeader("order_header_setting", title_id);
                title.setSort(isSupport);
                listTitles.add(title);
            }
        }

        return listTitles;
    }

    /**
     * 根据头部文件的设置，
     * 返回成交列表中除去contract name的所有显示列的标题信息
     *
     * @return 成交列表中除去contract name的所有显示列的标题信息
     */
    private List<ListTitle> getMatchTitleList() {

        List<ListTitle> listTitles = new ArrayList<>();

        List<EsMmkvBean> list = EsTradeHeaderSettings.getInstance().getMatchHeader(mContext);
        int len = list.size();
        for (int i = 1; i < len; i++) {
            EsMmkvBean bean = list.get(i);
            //如果显示，则添加对应标题
            if (bean.isShow()) {
                ListTitle title = new ListTitle();
                String title_id = bean.getId();
                title.setTitleId(title_id);
                title.setTitle(EsTradeHeaderSettings.getInstance().getHeaderName(mContext, title_id));
                // Same rule, keyed by "match_header_setting".
                boolean isSupport = EsTradeHeaderSettings.getInstance().isSupportSortHeader("match_header_setting", title_id);
                title.setSort(isSupport);
                listTitles.add(title);
            }
        }

        return listTitles;
    }

    /**
     * 根据四个不同的标签返回对应的头部设置集合
     *
     * @param index 标签索引
     * @return 对应标签的头部设置集合
     */
    private List<EsMmkvBean> getHeaderBean(int index) {
        // Indexes follow the tab numbers 1..3. Any other value, including 4, falls to the match
        // header.
        switch (index) {
            case 1:
                return EsTradeHeaderSettings.getInstance().getPositionHeader(mContext);
            case 2:
                return EsTradeHeaderSettings.getInstance().getPutHeader(mContext);
            case 3:
                return EsTradeHeaderSettings.getInstance().getOrderHeader(mContext);
            default:
                return EsTradeHeaderSettings.getInstance().getMatchHeader(mContext);
        }
    }

    /**
     * 根据头部文件的设置，重新计算
     * 所有可以左右移动的数据模块除去contract name的所有item的宽度信息
     *
     * @return 所有可以左右移动的数据模块除去contract name的所有item的宽度信息
     */
    private int[] getMoveTitleWidths(int index) {
        // Widths follow the header settings from index 1, keeping shown entries only.
        // getHeaderWidth returns a dimension resource id that EsCareEngine turns into a pixel
        // size, as with R.dimen.x80 above.
        List<Integer> widthList = new ArrayList<>();

        List<EsMmkvBean> list = getHeaderBean(index);
        int len = list.size();
        for (int i = 1; i < len; i++) {
            EsMmkvBean bean = list.get(i);
            //如果显示，则计算对应size
            if (bean.isShow()) {
                int size = EsTradeHeaderSettings.getInstance().getHeaderWidth(bean.getId());
                widthList.add((int) EsCareEngine.getInstance().getDimenSize(size));
            }
        }
        // The widths are copied into an int array because setRightItemWidth and setItemViewWidth
        // take int arrays; with no shown columns, the array is empty.
        int[] widthIntList = new int[widthList.size()];
        for (int i = 0; i < widthList.size(); i++) {
            widthIntList[i] = widthList.get(i);
        }

        return widthIntList;
    }

    /**
     * Resets all four titles to gray and hides every indicator, then colors the chosen title red
     * and shows its child-1 indicator. currentView must be one of the four title LinearLayouts,
     * because of the cast below.
     */
    private void setCurrentIndex(View currentView) {
        EsSkinEngine.getInstance().setTextColor((TextView) (mTitlePositionLl.getChildAt(0)), R.color.es_theme_color_text_main_gray);
        EsSkinEngine.getInstance().setTextColor(mPutTitleTextView, R.color.es_theme_color_text_main_gray);
        EsSkinEngine.getInstance().setTextColor((TextView) (mTitleOrderLl.getChildAt(0)), R.color.es_theme_color_text_main_gray);
        EsSkinEngine.getInstance().setTextColor((TextView) (mTitleMatchLl.getChildAt(0)), R.color.es_theme_color_text_main_gray);

        mTitlePositionLl.getChildAt(1).setVisibility(INVISIBLE);
        mTitlePutLl.getChildAt(1).setVisibility(INVISIBLE);
        mTitleOrderLl.getChildAt(1).setVisibility(INVISIBLE);
        mTitleMatchLl.getChildAt(1).setVisibility(INVISIBLE);

        // The put title is matched by id because its text view is mPutTitleTextView, not child 0.
        if (currentView.getId() == mTitlePutLl.getId()) {
            EsSkinEngine.getInstance().setTextColor(mPutTitleTextView, R.color.es_theme_color_icon_main_red);
        } else {
            EsSkinEngine.getInstance().setTextColor((TextView) (((LinearLayout) currentView).getChildAt(0)), R.color.es_theme_color_icon_main_red);
        }
        ((LinearLayout) currentView).getChildAt(1).setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Matching is by view id, so the four title containers need distinct ids.
        if (v.getId() == mTitlePositionLl.getId() ||
                v.getId() == mTitlePutLl.getId() ||
                v.getId() == mTitleOrderLl.getId() ||
                v.getId() == mTitleMatchLl.getId()) {
            // Runs even when the clicked tab is already current; re-coloring the same title leaves
            // the view unchanged.
            setCurrentIndex(v);//刷新字体颜色

            resetPanelList(v);
        }
    }

    private void resetPanelList(View currentView) {
        // Both the old tab and old list are saved before mCurrentTab and mCurrentRV are
        // overwritten, so the old list can still be hidden below.
        int last_tab = mCurrentTab;
        EsRecyclerView lastRv = mCurrentRV;
        if (lastRv == null) {
            lastRv = mPositionRV;//第一次进入界面时可以使用
        }
        if (currentView.getId() == mTitlePositionLl.getId()) {
            mCurrentTab = 1;
            mCurrentRV = mPositionRV;
        } else if (currentView.getId() == mTitlePutLl.getId()) {
            mCurrentTab = 2;
            mCurrentRV = mPutRV;
        } else if (currentView.getId() == mTitleOrderLl.getId()) {
            mCurrentTab = 3;
            mCurrentRV = mOrderRV;
        } else {
            mCurrentTab = 4;
            mCurrentRV = mMatchRV;
        }
        //点击的是当前tab，那么什么都不用做
        if (last_tab == mCurrentTab) {
            return;
        }
        // The previous list's open-item state is cleared before it is hidden.
        lastRv.getAdapter().clearOpenItem();
        lastRv.setVisibility(GONE);
        mCurrentRV.setVisibility(VISIBLE);
        //发送tab切换消息
        EsEventMessage message = new EsEventMessage.Builder(102)
                .setData(mCurrentTab)
                .buildEvent();
        // Event 102 carries the new tab number (1..4) on the default EventBus. It is posted only
        // on an actual change of tab.
        EventBus.getDefault().post(message);
    }

    private void sortPositionList() {
        // The saved column index and direction come from EsSPHelper. An index of -1 or one past
        // the end of POSITION_SUPPORT_SORT_HEADER skips sorting. Example: index 2 and order 1 find
        // the sort view whose id is POSITION_SUPPORT_SORT_HEADER[2], set increasing, and trigger
        // it through onClick(null). If no sort view has that id, nothing is sorted.
        int index = EsSPHelper.getTradePanelPosition();
        int order = EsSPHelper.getTradePanelPositionSort();

        if (index != -1 && index < EsTradeHeaderSettings.POSITION_SUPPORT_SORT_HEADER.length) {
            EsQuoteSortView sortView = null;
            for (View view : mPositionAdapter.getSortViewList()) {
                if (((EsQuoteSortView) view).getViewId().equals(EsTradeHeaderSettings.POSITION_SUPPORT_SORT_HEADER[index])) {
                    sortView = (EsQuoteSortView) view;
                    break;
                }
            }
            if (sortView != null) {
                sortView.setIsIncrease(order == 1);
                sortView.onClick(null);
            }
        }
    }

    private void sortPutList() {
        // Same saved-preference sort as the position list, using the put keys and
        // PUT_SUPPORT_SORT_HEADER.
        int index = EsSPHelper.getTradePanelPut();
        int order = EsSPHelper.getTradePanelPutSort();

        if (index != -1 && index < EsTradeHeaderSettings.PUT_SUPPORT_SORT_HEADER.length) {
            EsQuoteSortView sortView = null;
            for (View view : mPutAdapter.getSortViewList()) {
                if (((EsQuoteSortView) view).getViewId().equals(EsTradeHeaderSettings.PUT_SUPPORT_SORT_HEADER[index])) {
                    sortView = (EsQuoteSortView) view;
                    break;
                }
            }
            if (sortView != null) {
                sortView.setIsIncrease(order == 1);
                sortView.onClick(null);
            }
        }
    }

    private void sortOrderList() {
        // No saved preference is read: orders are always sorted increasing by
        // ORDER_SUPPORT_SORT_HEADER[1], if a sort view with that id exists.
        EsQuoteSortView sortView = null;
        for (View view : mOrderAdapter.getSortViewList()) {
            if (((EsQuoteSortView) view).getViewId().equals(EsTradeHeaderSettings.ORDER_SUPPORT_SORT_HEADER[1])) {
                sortView = (EsQuoteSortView) view;
                break;
            }
        }
        if (sortView != null) {
            sortView.setIsIncrease(true);
            sortView.onClick(null);
        }
    }

    private void sortMatchList() {
        // Likewise fixed: increasing by MATCH_SUPPORT_SORT_HEADER[1].
        EsQuoteSortView sortView = null;
        for (View view : mMatchAdapter.getSortViewList()) {
            if (((EsQuoteSortView) view).getViewId().equals(EsTradeHeaderSettings.MATCH_SUPPORT_SORT_HEADER[1])) {
                sortView = (EsQuoteSortView) view;
                break;
            }
        }
        if (sortView != null) {
            sortView.setIsIncrease(true);
            sortView.onClick(null);
        }
    }

    /**
     * Acts only while tab 1 is showing and the position list is non-empty. It re-subscribes each
     * position contract; unlike refreshPositionData, it does not subscribe option underlyings.
     */
    public void registerQuote() {
        if (mCurrentTab != 1) {
            return;
        }
        List<PositionData> list = mPositionAdapter.getDataList();
        if (list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            EsDataApi.subQuote(list.get(i).getContractNo());
        }
    }

    @Override
    public void onTotalItemClick() {
        if (mCurrentTab == 1) {
            // Scrolls to index size, the total row after the last data row. The order and match
            // tabs are not handled.
            mPositionRV.scrollToPosition(mPositionAdapter.getDataList().size());
        }
        if (mCurrentTab == 2) {
            mPutRV.scrollToPosition(mPutAdapter.getDataList().size());
        }
    }

    /**
     * 点击item，发送选中消息
     *
     * @param t 选中的数据
     */
    @Override
    public <T> void onItemSelected(T t) {
        // Event 100 carries the selected row's data object as given by the adapter.
        EsEventMessage message = new EsEventMessage.Builder(100)
                .setData(t)
                .buildEvent();
        EventBus.getDefault().post(message);
    }


    @Override
    public void scrollStateChanged(boolean isIdle) {
        // Triggered when position-list scrolling settles; registerQuote itself returns unless tab
        // 1 is current.
        if (isIdle) {//滚动结束了
            registerQuote();
        }
    }
}
