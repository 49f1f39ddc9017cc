/*
 * Shows the current trading account's risk-control positions and risk commodities under two header
 * tabs, one visible at a time. initWidget binds the views and sets up the tabs, and initData
 * configures the position list and its adapter. Each onResume registers with EventBus and sends
 * two queries for the current account. Replies arrive on the main thread in tradeEvent, which
 * replaces either the commodity list (rebuilding the grid) or the position list (refreshing the
 * adapter).
 */
package com.zenbenia.ui.trade.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.trade.bean.TrdRiskTotalPositionQryData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.activity.adapter.EsRiskPositionAdapter;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.recyclerview.EsRecyclerView;
import com.zenbenia.ui.widget.recyclerview.ListTitle;
import com.zenbenia.ui.widget.textview.EsFixTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsRiskCommodityActivity extends EsBaseActivity {

    private EsBaseToolBar mBaseToolBar;
    private View mRiskPositionView;
    private View mRiskCommodityView;
    private EsRecyclerView mPositionRecyclerView;
    private RelativeLayout mCommodityLayout;
    private GridLayout mCommodityGridLayout;
    private EsRiskPositionAdapter mPositionAdapter;
    //不固定宽度列表内容
    private final int[] WAIT_MOVE_TITLE_WIDTH = {R.dimen.x120, R.dimen.x200, R.dimen.x200, R.dimen.x200};
    private int COLUMN_NUM = 3;


    private List<String> mRiskCommodityNoList = new ArrayList<>();
    private List<TrdRiskTotalPositionQryData> mRiskPositionList = new ArrayList<>();

    /**
     * 1 means the position tab is selected and 2 the commodity tab; set in changeItem.
     */
    private int mCheckPosition = 1;  //针对tab栏+风控持仓 

    @Override
    protected int getContentView() {
        return R.layout.es_activity_es_risk_commodity;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBaseToolBar = findViewById(R.id.es_activity_risk_commodity_toolbar);
        mRiskPositionView = findViewById(R.id.es_title_left);
        mRiskCommodityView = findViewById(R.id.es_title_right);
        mPositionRecyclerView = findViewById(R.id.es_activity_risk_position_rv);
        mCommodityLayout = findViewById(R.id.es_activity_risk_commodity_ll);
        mCommodityGridLayout = findViewById(R.id.es_activity_risk_commodity_gridlayout);

        initViewValue();
    }

    @Override
    protected void initData() {
        super.initData();

        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // EventBus throws if the same subscriber registers twice, so the check lets onResume run
        // repeatedly.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Queries again on every resume, so the data is refreshed each time the screen returns to
        // the foreground.
        askRiskData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here means replies that arrive while the screen is paused are not
        // delivered to tradeEvent.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private void initViewValue() {
        mBaseToolBar.setSimpleBack(getString(R.string.es_activity_risk_commodity));

        // If the list view is absent, the tab titles, click listeners and initial selection are
        // all skipped.
        if (mPositionRecyclerView == null)
            return;

        ((TextView) mRiskPositionView.findViewById(R.id.es_title_text)).setText(R.string.es_activity_risk_position);
        ((TextView) mRiskCommodityView.findViewById(R.id.es_title_text)).setText(R.string.es_activity_risk_commodity);

        mRiskPositionView.setOnClickListener(this::changeItem);
        mRiskCommodityView.setOnClickListener(this::changeItem);

        // The position tab starts selected, matching the initial value of mCheckPosition.
        setArcTitleSelect(mRiskPositionView);
        setArcTitleUnSelect(mRiskCommodityView);

    }

    private void changeItem(View view) {
        // These locals shadow the fields: the first holds the tab to highlight and the second
        // holds the other tab, whichever side was clicked.
        final View mRiskPositionView;  //选中view
        final View mRiskCommodityView;

        if (view.getId() == R.id.es_title_left) {
            mCheckPosition = 1;
            mRiskPositionView = this.mRiskPositionView;
            mRiskCommodityView = this.mRiskCommodityView;
            this.mPositionRecyclerView.setVisibility(View.VISIBLE);
            this.mCommodityLayout.setVisibility(View.GONE);
        } else {
            mCheckPosition = 2;
            mRiskPositionView = this.mRiskCommodityView;
            mRiskCommodityView = this.mRiskPositionView;
            this.mPositionRecyclerView.setVisibility(View.GONE);
            this.mCommodityLayout.setVisibility(View.VISIBLE);
        }

        setArcTitleSelect(mRiskPositionView);
        setArcTitleUnSelect(mRiskCommodityView);
    }

    private void setArcTitleSelect(View view){
        TextView title = view.findViewById(R.id.es_title_text);
        EsIconTextView arc = view.findViewById(R.id.es_title_icon_arc);

        EsSkinEngine.getInstance().setTextColor(title, R.color.es_theme_color_text_main_red);
        EsSkinEngine.getInstance().setTextColor(arc, R.color.es_theme_color_icon_main_red);
        arc.setVisibility(View.VISIBLE);
    }

    private void setArcTitleUnSelect(View view){
        TextView title = view.findViewById(R.id.es_title_text);
        EsIconTextView arc = view.findViewById(R.id.es_title_icon_arc);

        EsSkinEngine.getInstance().setTextColor(title, R.color.es_theme_color_text_main_gray);
        // The arc is made INVISIBLE rather than GONE so it keeps its space and the title does not
        // shift between states.
        arc.setVisibility(View.INVISIBLE);
    }


    private void initAdapter() {

        // Row height and the fixed left column width come from dimension resources; the right
        // columns take the widths from getMoveTitleWidths.
        mPositionRecyclerView.setViewHeight((int) getResources().getDimension(R.dimen.x80));
        mPositionRecyclerView.setLeftViewWidth((int) getResources().getDimension(R.dimen.x260));
        mPositionRecyclerView.setRightItemWidth(getMoveTitleWidths());

        // The contract title heads the fixed left column, and the string-array titles head the
        // scrolling columns.
        mPositionRecyclerView.setHeaderListData(getResources().getString(R.string.es_activity_conditional_order_contract), getTitleList());

        //适配器
        mPositionAdapter = new EsRiskPositionAdapter(this, mRiskPositionList,R.layout.es_risk_position_item_layout);

        mPositionRecyclerView.setAdapter(mPositionAdapter);
    }

    private List<ListTitle> getTitleList() {
        List<ListTitle> titles = new ArrayList<>();
        String[] positionArrays = getResources().getStringArray(R.array.es_risk_position_right_title_name);
        for (String positionArray : positionArrays) {
            ListTitle title = new ListTitle();
            title.setTitle(positionArray);
            titles.add(title);
        }
        return titles;
    }

    private int[] getMoveTitleWidths() {
        int[] moveTitleWidths = new int[WAIT_MOVE_TITLE_WIDTH.length];
        for (int i = 0; i < WAIT_MOVE_TITLE_WIDTH.length; i++) {
            moveTitleWidths[i] = (int) getResources().getDimension(WAIT_MOVE_TITLE_WIDTH[i]);
        }
        return moveTitleWidths;
    }

    private void refreshCommodityGridLayout() {
        // Each query response rebuilds the grid from scratch
        mCommodityGridLayout.removeAllViews();
        mCommodityGridLayout.setColumnCount(COLUMN_NUM);
        // One row more than the full rows, so a partial last row fits: 7 items give 7/3+1 = 3
        // rows, while 6 items also give 3 rows even though only 2 are filled.
        mCommodityGridLayout.setRowCount((mRiskCommodityNoList.size() / COLUMN_NUM) + 1);

        // Counts the invisible fillers needed to complete the last row: 7 items give 3-1 = 2
        // fillers, and 6 items give 3-0 = 3, which the check below treats as none.
        int emptyItemNum = COLUMN_NUM - (mRiskCommodityNoList.size() % COLUMN_NUM);

        for (String no : mRiskCommodityNoList) {
            View item = LayoutInflater.from(mCommodityGridLayout.getContext()).inflate(R.layout.es_offer_plate_setting_item, mCommodityGridLayout, false);

            EsSkinEngine.getInstance().setBackgroundColor(item, R.color.es_theme_color_bg_main_color);
            EsFixTextView plateText = item.findViewById(R.id.es_offer_setting_item_plate);

            Commodity mCommodity = EsDataApi.getCommodity(no);
            // Commodity numbers that EsDataApi cannot resolve add no cell, though the filler count
            // above still includes them.
            if (mCommodity == null)
                continue;
            plateText.setText(mCommodity.getCommodityName());
            EsSkinEngine.getInstance().setBackgroundDrawable(plateText, R.drawable.es_bg_offer_plate_setting_item);
            EsSkinEngine.getInstance().setTextColor(plateText, R.color.es_offer_plate_text_color);

            mCommodityGridLayout.addView(item);
        }
        // Skips the fillers when the item count is an exact multiple of COLUMN_NUM, including an
        // empty list.
        if (emptyItemNum < COLUMN_NUM) {
            for (int i = 0; i < emptyItemNum; i++) {
                View item = LayoutInflater.from(mCommodityGridLayout.getContext()).inflate(R.layout.es_offer_plate_setting_item, mCommodityGridLayout, false);
                // Invisible fillers keep their layout size, so real cells in a partial last row
                // keep the same width as those above.
                item.setVisibility(View.INVISIBLE);
                mCommodityGridLayout.addView(item);
            }
        }
    }

    private void askRiskData(){
        EsLoginAccountData.LoginAccount account =EsLoginAccountData.getInstance().getCurrentAccount();

        // With no logged-in account, no query is sent and the lists keep their previous contents.
        if (account==null)
            return;

        // Both queries answer asynchronously through tradeEvent rather than returning data here.
        EsDataApi.qryRiskTotalPosition(account.getCompanyNo(),account.getUserNo(),account.getAddrTypeNo());
        EsDataApi.qryRiskSettleCommodity(account.getCompanyNo(),account.getUserNo(),account.getAddrTypeNo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        int action=event.getAction();
        Object result=event.getData();

        // A 5633 reply is handled as the list of risk commodity numbers; replies whose payload is
        // not a List are ignored.
        if (action==5633){
            if (result instanceof List){
                // The field takes the received list object itself instead of copying it into the
                // existing list.
                mRiskCommodityNoList= (List<String>) result;
                refreshCommodityGridLayout();
            }
        }else if (action==5634){
            if (result instanceof List){
                // A 5634 reply becomes the position list and is passed to the adapter before the
                // full refresh.
                mRiskPositionList= (List<TrdRiskTotalPositionQryData>) result;
                mPositionAdapter.setDataList(mRiskPositionList);
                mPositionAdapter.notifyDataSetChanged();
            }
        }
    }
}
