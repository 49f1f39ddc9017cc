/*
 * Lists the orders mapped to one cloud arbitrage order, looked up by the OrderId intent extra for
 * the current account. initPreData fetches that list. initWidget binds the toolbar and split
 * recycler, builds the fixed contract column and the scrolling order columns from the order header
 * settings, and hands the list to a trade order adapter. It then triggers the orderTime sort
 * header so the list opens sorted by time.
 */
package com.zenbenia.ui.right.arbitrage;

import android.text.TextUtils;
import android.view.View;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.bean.EsMmkvBean;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.quote.EsQuoteSortView;
import com.zenbenia.ui.trade.fragment.panel.EsTradeOrderAdapter;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;
import com.zenbenia.ui.widget.recyclerview.ListTitle;

import java.util.ArrayList;
import java.util.List;

public class EsCloudArbitrageDetailActivity extends EsBaseActivity {
    private EsBaseToolBar mToolBar;
    private EsRecyclerView mRecyclerView;
    private EsTradeOrderAdapter mOrderAdapter;
    /**
     * Starts as an empty list so the adapter gets a non-null list when no order id or account is
     * available.
     */
    private List<OrderData> mData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.es_cloud_arbitrage_detail_activity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        bindView();
        initView();
        sortIconDefaultState();
    }

    @Override
    protected void initPreData() {
        super.initPreData();

        String orderId = getIntent().getStringExtra("OrderId");
        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        // Needs both a non-empty order id and a logged-in account; otherwise mData stays the empty
        // list.
        if (!TextUtils.isEmpty(orderId) && account != null) {
            mData = EsDataApi.getCloudArbitrageMappingOrderDataList(account.getCompanyNo(),
                    account.getUserNo(), account.getAddrTypeNo(), orderId);
        }
    }

    private void bindView() {
        mToolBar = (EsBaseToolBar) findViewById(R.id.es_activity_cloud_arbitrage_detail_toolbar);
        mRecyclerView = (EsRecyclerView) findViewById(R.id.es_activity_cloud_arbitrage_detail_rv);
    }

    private void initView() {
        int[] itemWidth = getMoveTitleWidths();

        mToolBar.setSimpleBack(getString(R.string.es_could_arbitrage_detail_activity_title));
        // Row height and the fixed left column width are dimension resources, converted to pixels
        // by the care engine and truncated to int.
        mRecyclerView.setViewHeight((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x80));
        mRecyclerView.setLeftViewWidth((int) EsCareEngine.getInstance().getDimenSize(R.dimen.x260));
        mRecyclerView.setRightItemWidth(itemWidth);
        mRecyclerView.setHeaderListData(getContractTitle(), getOrderTitleList());

        // The adapter gets the list object that mData holds at this moment; assigning a new list
        // to mData afterwards does not change what the adapter shows.
        mOrderAdapter = new EsTradeOrderAdapter(this, mData,
                R.layout.es_trade_position_item_layout);
        mOrderAdapter.setItemViewWidth(itemWidth);
        mRecyclerView.setAdapter(mOrderAdapter);
    }

    private List<ListTitle> getOrderTitleList() {
        // Index 0 of the header settings is skipped here and in getMoveTitleWidths, and both keep
        // only entries marked shown, so the nth title lines up with the nth width. For five
        // entries where 1 to 4 are shown, hidden, shown, shown, both return three items.
        List<ListTitle> titleList = new ArrayList<>();
        List<EsMmkvBean> itemList = EsTradeHeaderSettings.getInstance()
                .getOrderHeader(this);
        int size = itemList.size();
        for (int i = 1; i < size; i++) {
            EsMmkvBean esHeaderItem = itemList.get(i);
            if (esHeaderItem.isShow()) {
                ListTitle listTitle = new ListTitle();
                listTitle.setTitleId(esHeaderItem.getId());
                listTitle.setTitle(EsTradeHeaderSettings.getInstance()
                        .getHeaderName(this, esHeaderItem.getId()));
                // Whether a column can be sorted is looked up per column under the
                // order_header_setting key.
                listTitle.setSort(EsTradeHeaderSettings.getInstance()
                        .isSupportSortHeader("order_header_setting", esHeaderItem.getId()));
                titleList.add(listTitle);
            }
        }
        return titleList;
    }

    private ListTitle getContractTitle() {
        ListTitle listTitle = new ListTitle();
        listTitle.setTitle(getResources().getString(R.string.es_trade_item_contract_name));
        listTitle.setTitleId("name");
        listTitle.setSort(true);
        return listTitle;
    }

    private int[] getMoveTitleWidths() {
        List<Integer> integerList = new ArrayList<>();
        List<EsMmkvBean> headerList = EsTradeHeaderSettings.getInstance()
                .getOrderHeader(this);
        int size = headerList.size();
        for (int i = 1; i < size; i++) {
            EsMmkvBean esHeaderItem = headerList.get(i);
            if (esHeaderItem.isShow()) {
                int width = EsTradeHeaderSettings.getInstance()
                        .getHeaderWidth(esHeaderItem.getId());
                // getHeaderWidth yields a dimension resource id, which getDimenSize turns into a
                // pixel size truncated to int.
                integerList.add((int) EsCareEngine.getInstance().getDimenSize(width));
            }
        }

        // Unboxed into a primitive array because the recycler and adapter take int[].
        int[] items = new int[integerList.size()];
        for (int i = 0; i < integerList.size(); i++) {
            items[i] = integerList.get(i);
        }

        return items;
    }

    /**
     * 默认状态按时间 倒叙排序
     */
    public void sortIconDefaultState() {
        List<View> sortViewList = mOrderAdapter.getSortViewList();
        EsQuoteSortView defaultSortView = null;
        for (View view : sortViewList) {
            // Every view in the adapter's sort list must be an EsQuoteSortView, or this cast
            // throws.
            EsQuoteSortView sortView = (EsQuoteSortView) view;
            if (sortView.getViewId().equals("orderTime")) {
                defaultSortView = sortView;
                break;
            }
        }
        // When no sort view has the id orderTime, no initial sort is applied and rows keep the
        // order returned by the data API.
        if (defaultSortView != null) {
            // The direction is set before the simulated click, and null is passed because no real
            // view triggered it.
            defaultSortView.setIsIncrease(true);
            defaultSortView.onClick(null);
        }
    }
}
