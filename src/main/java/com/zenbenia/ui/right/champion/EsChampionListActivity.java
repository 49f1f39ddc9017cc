/*
 * Shows champion position rankings in two tabs. The match-position tab has a pie chart
 * (mSurfaceView) above a ranked list; the position-structure tab has its own list and a four-way
 * type selector. Taps on the tabs, the bottom-sheet pickers, the selectors and the sort headers
 * are forwarded to EsChampionListPresenterImpl, and the presenter reports back through the
 * EsChampionListView callbacks (updateChart, updateExchange, updatePositionStruct and others),
 * which redraw the widgets. mIsMatchPosition is the shared flag that decides which presenter
 * method each picker calls. Until getTradeDateSuccessfully sets mIsGetTradeDate, switching tabs
 * only changes which views are visible and does not ask the presenter for data.
 */
package com.zenbenia.ui.right.champion;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsMVPActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.layout.LoadingOverLay;
import com.zenbenia.ui.widget.popup.BottomRecyclerviewPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the item-click callback for both list adapters; each item click opens
 * EsChampionTrendActivity with company, type and contract extras.
 */
public class EsChampionListActivity extends EsMVPActivity<EsChampionListPresenterImpl>
        implements EsChampionListView, ChampionAdapter.OnItemClick, PositionStructAdapter.OnItemClick {

    /**
     * Request code used when the company list is opened from chooseContractOrCompany;
     * onActivityResult handles a result only when this code matches.
     */
    private static final int COMPANY_REQUESTCODE = 0x10;

    EsIconTextView mEtvBackIcon;

    TextView mTvPositionStruct;
    TextView mTvMatchPosition;
    LinearLayout mEtvChampionStruct;
    LinearLayout mEtvMatchPosition;
    LinearLayout mLlOffset;

    /**
     * Pie chart for the match tab. It is set INVISIBLE, never GONE, whenever it is hidden or
     * cleared.
     */
    CakeSurfaceView mSurfaceView;
    RecyclerView mRvChampion;
    private ChampionAdapter mAdater;
    ScrollView mMatchScrollView;

    //匹配方案
    TextView mTvExchange;
    TextView mTvCommodity;
    TextView mTvDate;
    /**
     * Label shared by both tabs: it shows a contract name on the match tab and a company name on
     * the structure tab.
     */
    TextView mTvContractOrCompany;
    /**
     * Three-option selector for the match tab; the options send indices 0, 1 and 2 to
     * presenter.setSelectedType.
     */
    EsBenefitDaySelector mSelector;

    EsIconTextView mEtvExchange;
    EsIconTextView mEtvCommodity;
    EsIconTextView mEtvDate;
    EsIconTextView mEtvContract;

    RelativeLayout mEtvChampionExchange;
    RelativeLayout mEtvChampionCommodity;
    RelativeLayout mEtvContractOrCompany;
    RelativeLayout mEtvChampionTime;

    RelativeLayout mEtvChampionSortPosition;
    EsIconTextView mEtvPositionUp;
    EsIconTextView mEtvPositionDown;

    //持仓结构
    LinearLayout mLlTitle;
    LinearLayout mLlTitlePure;
    EsIconTextView mEtvPositionStructUp;
    EsIconTextView mEtvPositionStructDown;
    EsIconTextView mEtvPositionStructPureBuyUp;
    EsIconTextView mEtvPositionStructPureBuyDown;
    EsIconTextView mEtvPositionStructPureSellUp;
    EsIconTextView mEtvPositionStructPureSellDown;
    RelativeLayout mEtvRLChampionStruct;
    RelativeLayout mEtvRLChampionStructBuy;
    RelativeLayout mEtvRLChampionStructSell;

    TextView mTvPosition;

    /**
     * Alias of mEtvMatchPosition, assigned in bindView, so both names refer to the same container.
     */
    LinearLayout mLlMatchPosition;
    /**
     * Alias of mEtvChampionStruct, assigned in bindView.
     */
    LinearLayout mLlPositionStruct;
    TextView mTvPositionStuctQty;
    RecyclerView mRvPositionStruct;
    /**
     * Four-option selector for the structure tab; the options map to indices 0 to 3 through
     * matchSolution, buyPosition, sellPosition and purePosition.
     */
    EsBenefitDaySelector mPositionStructSelector;
    private PositionStructAdapter mPositionStructAdapter;

    /**
     * Arrow colors read from the skin engine in initColor. They must be set before any sort-icon
     * method runs, and initChartView already calls one during initWidget.
     */
    private int mUnCheckColor;
    private int mCheckColor;

    /**
     * True while the match tab is active. Picker callbacks read it to choose between the
     * presenter's match and struct methods. It starts as true, so the first changeTitle shows the
     * match tab.
     */
    private boolean mIsMatchPosition = true;
    /**
     * Structure type from 0 to 3, set only by the four selector handlers. It is also sent as the
     * "type" extra in clickPositionStructItem.
     */
    private int mSelectedPositionIndex = 0;
    /**
     * Set only in getTradeDateSuccessfully; until then changeTitle does not call
     * presenter.changeTitle.
     */
    private boolean mIsGetTradeDate = false;

    LoadingOverLay mOverLay;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_champion_list;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with unRegister in onDestroy.
        mPresenter.register();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Order matters here. The colors and views must exist before initChartView, because it
        // recolors the sort arrows. initRv must create mAdater before initChartView fills it. The
        // trade-day request comes last, and its result arrives through getTradeDateSuccessfully or
        // getTradeDateFail.
        initColor();
        bindView();
        initTvValue();
        initSelector();

        initRv();
        initChartView();
        mPresenter.getValidTradeDay();
    }

    private void bindView() {

        mEtvChampionStruct = findViewById(R.id.es_activity_champion_position_struct);
        mEtvMatchPosition = findViewById(R.id.es_activity_champion_match_position);
        mLlOffset = findViewById(R.id.es_activity_champion_ll_offset);
        mTvPositionStruct = findViewById(R.id.es_activity_champion_tv_position_struct);
        mTvMatchPosition = findViewById(R.id.es_activity_champion_tv_match_position);
        //匹配方案
        mTvExchange = findViewById(R.id.es_activity_champion_tv_exchange);
        mTvCommodity = findViewById(R.id.es_activity_champion_tv_commodity);
        mTvContractOrCompany = findViewById(R.id.es_activity_tv_contract_or_company);
        mTvDate = findViewById(R.id.es_activity_champion_tv_date);
        mSelector = findViewById(R.id.es_activity_champion_selector);
        mSurfaceView = findViewById(R.id.es_champion_cakesurfaceview);
        mRvChampion = findViewById(R.id.es_champion_rv_list);
        mOverLay = findViewById(R.id.es_activity_champion_overlay);

        mEtvExchange = findViewById(R.id.es_activity_champion_etv_exchange);
        mEtvCommodity = findViewById(R.id.es_activity_champion_etv_commodity);
        mEtvContract = findViewById(R.id.es_activity_champion_etv_contract);
        mEtvDate = findViewById(R.id.es_activity_champion_etv_date);
        mTvPosition = findViewById(R.id.es_activity_champion_tv_match_position_title);

        mMatchScrollView = findViewById(R.id.es_activity_champion_match_scrollview);
        mEtvBackIcon = findViewById(R.id.es_activity_champion_tv_back);

        mEtvChampionExchange = findViewById(R.id.es_activity_champion_rl_exchange);
        mEtvChampionCommodity = findViewById(R.id.es_activity_champion_rl_commodity);
        mEtvContractOrCompany = findViewById(R.id.es_activity_rl_contract_or_company);
        mEtvChampionTime = findViewById(R.id.es_activity_champion_rl_time);

        // Looked up inside the match-position container, not across the whole window.
        mEtvChampionSortPosition = mEtvMatchPosition.findViewById(R.id.es_activity_champion_rl_sort_position);
        mEtvPositionUp = mEtvMatchPosition.findViewById(R.id.es_champion_match_position_sort_top);
        mEtvPositionDown = mEtvMatchPosition.findViewById(R.id.es_champion_match_position_sort_down);

        //持仓结构
        mLlTitle = mEtvChampionStruct.findViewById(R.id.es_activity_champion_ll_position_struct_title);
        mLlTitlePure = mEtvChampionStruct.findViewById(R.id.es_activity_champion_ll_position_struct_title_pure);
        mEtvPositionStructUp = mEtvChampionStruct.findViewById(R.id.es_activity_champion_etv_position_struct_up);
        mEtvPositionStructDown = mEtvChampionStruct.findViewById(R.id.es_activity_champion_etv_position_struct_down);
        mEtvPositionStructPureSellUp = mEtvChampionStruct.findViewById(
                R.id.es_activity_champion_etv_position_struct_pure_sell_up);
        mEtvPositionStructPureSellDown = mEtvChampionStruct.findViewById(
                R.id.es_activity_champion_etv_position_struct_pure_sell_down);
        mEtvRLChampionStruct = mEtvChampionStruct.findViewById(R.id.es_activity_champion_rl_sort_struct);

        mLlMatchPosition = mEtvMatchPosition;
        mLlPositionStruct = mEtvChampionStruct;
        mRvPositionStruct = mEtvChampionStruct.findViewById(R.id.es_activity_champion_rv_position_struct);
        mTvPositionStuctQty = mEtvChampionStruct.findViewById(R.id.es_activity_champion_tv_position_struct_qty);
        mPositionStructSelector = mEtvChampionStruct.findViewById(R.id.es_activity_champion_position_struct_selector);
        mEtvPositionStructPureBuyUp = mEtvChampionStruct.findViewById(
                R.id.es_activity_champion_etv_position_struct_pure_buy_up);
        mEtvPositionStructPureBuyDown = mEtvChampionStruct.findViewById(
                R.id.es_activity_champion_etv_position_struct_pure_buy_down);
        mEtvPositionStructPureSellUp = mEtvChampionStruct.findViewById(
                R.id.es_activity_champion_etv_position_struct_pure_sell_up);
        mEtvPositionStructPureSellDown = mEtvChampionStruct.findViewById(
                R.id.es_activity_champion_etv_position_struct_pure_sell_down);
        mEtvRLChampionStructBuy = mEtvChampionStruct.findViewById(R.id.es_activity_champion_rl_sort_struct_pure_buy_position);
        mEtvRLChampionStructSell = mEtvChampionStruct.findViewById(R.id.es_activity_champion_rl_sort_struct_pure_sell_position);

        // Each clickable row is wired to a public handler, so the handlers can also be called
        // directly.
        mEtvBackIcon.setOnClickListener(v -> back());
        mTvMatchPosition.setOnClickListener(v -> matchPosition());
        mTvPositionStruct.setOnClickListener(v -> positionStruct());
        mEtvChampionExchange.setOnClickListener(v -> chooseExchange());
        mEtvChampionCommodity.setOnClickListener(v -> chooseCommodity());
        mEtvContractOrCompany.setOnClickListener(v -> chooseContractOrCompany());
        mEtvChampionTime.setOnClickListener(v -> chooseDate());
        mEtvChampionSortPosition.setOnClickListener(v -> sortMatchPosition());
        mEtvRLChampionStruct.setOnClickListener(v -> sortPositionStruct());
        mEtvRLChampionStructBuy.setOnClickListener(v -> sortPositionStructPureBuy());
        mEtvRLChampionStructSell.setOnClickListener(v -> sortPositionStructPureSell());
    }

    private void initColor() {
        mUnCheckColor = EsSkinEngine.getInstance().getColor(R.color.es_login_btn_confirm_color);
        mCheckColor = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_right_title_color);
    }

    /**
     * Starts from an empty state. The empty list is sized to one row, the ascending arrow is
     * highlighted (sortDesc false), and the chart is hidden. getTradeDateFail reuses this method
     * to reset the view.
     */
    private void initChartView() {
        updateMatchPositionRecyclerview(new ArrayList<>(),false);
        mSurfaceView.setData(new ArrayList<>());
        mSurfaceView.setVisibility(View.INVISIBLE);
    }

    private void initRv() {
        // Both adapters are built with the application context and send row taps back to this
        // activity.
        mAdater = new ChampionAdapter(getApplicationContext());
        mAdater.setItemClick(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvChampion.setLayoutManager(manager);
        mRvChampion.setAdapter(mAdater);

        mPositionStructAdapter = new PositionStructAdapter(getApplicationContext());
        mPositionStructAdapter.setItemClick(this);
        LinearLayoutManager positionStructManager = new LinearLayoutManager(this);
        mRvPositionStruct.setLayoutManager(positionStructManager);
        mRvPositionStruct.setAdapter(mPositionStructAdapter);
    }

    /**
     * Shows the first entry of each presenter list when that list is non-empty; otherwise the
     * label keeps its layout text. The contract or company label is not set here.
     */
    private void initTvValue() {
        List<String> exchange = mPresenter.getExchangeStrData();
        if (exchange.size() > 0) {
            mTvExchange.setText(exchange.get(0));
        }

        List<String> commodity = mPresenter.getCommodityStrData();
        if (commodity.size() > 0) {
            mTvCommodity.setText(commodity.get(0));
        }

        List<String> time = mPresenter.getDateStrData();
        if (time.size() > 0) {
            mTvDate.setText(time.get(0));
        }
    }

    private void initSelector() {
        mSelector.customTitle(getString(R.string.es_champion_match),
                getString(R.string.es_champion_buy), getString(R.string.es_champion_sell));

        // Each option sends the same index to the presenter and to changeMatchPositionType, so the
        // quantity column header matches the selected type.
        mSelector.mTvOneWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelector.setSelectedDay(mSelector.mTvOneWeek);
                mPresenter.setSelectedType(0);
                changeMatchPositionType(0);
            }
        });

        mSelector.mTvTwoWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelector.setSelectedDay(mSelector.mTvTwoWeek);
                mPresenter.setSelectedType(1);
                changeMatchPositionType(1);
            }
        });

        mSelector.mTvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelector.setSelectedDay(mSelector.mTvCustom);
                mPresenter.setSelectedType(2);
                changeMatchPositionType(2);
            }
        });

        mPositionStructSelector.customTitle(getString(R.string.es_champion_match_solution),
                getString(R.string.es_champion_buy_position),
                getString(R.string.es_champion_sell_position),
                getString(R.string.es_champion_pure_position));

        // Each option marks itself selected and then runs the handler that stores the type index,
        // tells the presenter and swaps the header row.
        mPositionStructSelector.mTvOneWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPositionStructSelector.setSelectedDay(mPositionStructSelector.mTvOneWeek);
                matchSolution();
            }
        });

        mPositionStructSelector.mTvTwoWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPositionStructSelector.setSelectedDay(mPositionStructSelector.mTvTwoWeek);
                buyPosition();
            }
        });

        mPositionStructSelector.mTvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPositionStructSelector.setSelectedDay(mPositionStructSelector.mTvCustom);
                sellPosition();
            }
        });

        mPositionStructSelector.mTvFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPositionStructSelector.setSelectedDay(mPositionStructSelector.mTvFourth);
                purePosition();
            }
        });
    }

    /**
     * 0 匹配方案，1 多头持仓，2 空头持仓
     */
    private void changeMatchPositionType(int type) {
        // Any type other than 0 or 1 falls to the sell-quantity label.
        if (type == 0) {
            mTvPosition.setText(getString(R.string.es_activity_trade_table_title_setting_match_qty));
        } else if (type == 1) {
            mTvPosition.setText(getString(R.string.es_champion_multi_qty));
        } else {
            mTvPosition.setText(getString(R.string.es_champion_sell_qty));
        }
    }

    /**
     * Marks the chosen tab as selected and shows its container. The match tab also shows the chart
     * and scrolls back to the top; the structure tab hides the chart.
     */
    private void changeTitle(boolean isMatchPosition) {
        mIsMatchPosition = isMatchPosition;

        mTvPositionStruct.setSelected(!isMatchPosition);
        mTvMatchPosition.setSelected(isMatchPosition);
        if (isMatchPosition) {
            mLlMatchPosition.setVisibility(View.VISIBLE);
            mLlPositionStruct.setVisibility(View.GONE);
            mSurfaceView.setVisibility(View.VISIBLE);
            mMatchScrollView.smoothScrollTo(0, 0);
        } else {
            mLlMatchPosition.setVisibility(View.GONE);
            mLlPositionStruct.setVisibility(View.VISIBLE);
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
        // The presenter is only asked to reload once trade days have loaded, so tab switches made
        // earlier change the views only.
        if (mIsGetTradeDate) {
            mPresenter.changeTitle(isMatchPosition);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a resultCode of 1 is accepted, which is not Activity.RESULT_OK (-1). Any other
        // result leaves the company unchanged.
        if (requestCode == COMPANY_REQUESTCODE && resultCode == 1) {
            String companyName = data.getStringExtra("cloudCompany");
            // The trimmed name is both shown and passed to the presenter, so both get the same
            // string.
            companyName = companyName.trim();
            mTvContractOrCompany.setText(companyName);
            mPresenter.chooseStructCompany(companyName);
        }
    }

    public void back() {
        this.finish();
    }

    public void positionStruct() {
        changeTitle(false);
    }

    public void matchPosition() {
        changeTitle(true);
    }

    public void chooseExchange() {
        // The current label is used to find the preselected row. indexOf returns -1 when the label
        // is not in the list, for example when it is empty.
        String exchangeName = mTvExchange.getText().toString().trim();

        // The arrow shows the collapse icon while the popup is open, and popupWindowDismiss
        // restores the expand icon.
        mEtvExchange.setText(getString(R.string.es_icon_collapse));
        BottomRecyclerviewPopupWindow.create(this)
                .setTitle(getString(R.string.es_champion_choose_exchange))
                .setData(mPresenter.getExchangeStrData())
                .setChooseIndex(mPresenter.getExchangeStrData().indexOf(exchangeName))
                .setCallback(new BottomRecyclerviewPopupWindow.onItemClick() {
                    @Override
                    public void onClickItem(int position) {

                        // The exchange picker is the only one that writes its label itself; the
                        // commodity, contract and date pickers leave their labels to the
                        // presenter's update callbacks.
                        mTvExchange.setText(mPresenter.getExchangeStrData().get(position));
                        if (mIsMatchPosition)
                            mPresenter.chooseMatchExchange(position);
                        else
                            mPresenter.chooseStructExchange(position);
                    }

                    @Override
                    public void popupWindowDismiss() {
                        mEtvExchange.setText(getString(R.string.es_icon_expend));
                    }
                })
                .show(mLlOffset);
    }

    public void chooseCommodity() {
        String commodityName = mTvCommodity.getText().toString().trim();

        mEtvCommodity.setText(getString(R.string.es_icon_collapse));
        // The list is fetched once, so the popup rows and the preselected index come from the same
        // list.
        List<String> commodity = mPresenter.getCommodityStrData();
        BottomRecyclerviewPopupWindow.create(this)
                .setTitle(getString(R.string.es_champion_choose_commodity))
                .setData(commodity)
                .setChooseIndex(commodity.indexOf(commodityName))
                .setCallback(new BottomRecyclerviewPopupWindow.onItemClick() {
                    @Override
                    public void onClickItem(int position) {
                        if (mIsMatchPosition)
                            mPresenter.chooseMatchCommodity(position);
                        else
                            mPresenter.chooseStructCommodity(position);

                    }

                    @Override
                    public void popupWindowDismiss() {
                        mEtvCommodity.setText(getString(R.string.es_icon_expend));
                    }
                })
                .show(mLlOffset);
    }

    public void chooseContractOrCompany() {
        // On the match tab a contract is picked from a popup. On the structure tab the company
        // list is opened instead, and its result comes back through onActivityResult.
        if (mIsMatchPosition) {
            mEtvContract.setText(getString(R.string.es_icon_collapse));
            BottomRecyclerviewPopupWindow.create(this)
                    .setTitle(getString(R.string.es_champion_choose_contract))
                    .setData(mPresenter.getContractStrData())
                    .setChooseIndex(mPresenter.getContractIndex())
                    .setCallback(new BottomRecyclerviewPopupWindow.onItemClick() {
                        @Override
                        public void onClickItem(int position) {
                            mPresenter.chooseMatchContract(position);
                        }

                        @Override
                        public void popupWindowDismiss() {
                            mEtvContract.setText(getString(R.string.es_icon_expend));

                        }
                    })
                    .show(mLlOffset);
        } else {
            startActivityForResult(new Intent(this, EsChampionCompanyListActivity.class),COMPANY_REQUESTCODE);
        }
    }

    public void chooseDate() {
        mEtvDate.setText(getString(R.string.es_icon_collapse));

        // The preselected row comes from the presenter's date index, not from the label text.
        BottomRecyclerviewPopupWindow.create(this)
                .setTitle(getString(R.string.es_champion_choose_date))
                .setData(mPresenter.getDateStrData())
                .setChooseIndex(mPresenter.getDateIndex())
                .setCallback(new BottomRecyclerviewPopupWindow.onItemClick() {
                    @Override
                    public void onClickItem(int position) {

                        if (mIsMatchPosition)
                            mPresenter.chooseMatchDate(position);
                        else
                            mPresenter.chooseStructDate(position);

                    }

                    @Override
                    public void popupWindowDismiss() {
                        mEtvDate.setText(getString(R.string.es_icon_expend));

                    }
                })
                .show(mLlOffset);
    }


    /**
     * Stores the index before notifying the presenter, because clickPositionStructItem later reads
     * it as the type extra. The three handlers below follow the same steps with indices 1, 2 and
     * 3.
     */
    public void matchSolution() {
        mSelectedPositionIndex = 0;
        mPresenter.setPositionSelectedType(mSelectedPositionIndex);
        changePositionView(mSelectedPositionIndex);
    }

    public void buyPosition() {
        mSelectedPositionIndex = 1;
        mPresenter.setPositionSelectedType(mSelectedPositionIndex);
        changePositionView(mSelectedPositionIndex);
    }

    public void sellPosition() {
        mSelectedPositionIndex = 2;
        mPresenter.setPositionSelectedType(mSelectedPositionIndex);
        changePositionView(mSelectedPositionIndex);
    }

    public void purePosition() {
        mSelectedPositionIndex = 3;
        mPresenter.setPositionSelectedType(mSelectedPositionIndex);
        changePositionView(mSelectedPositionIndex);
    }

    /**
     * Types 0 to 2 show the regular title row and change the quantity header. Type 3 and above
     * show the pure title row and leave the quantity header text as it was.
     */
    private void changePositionView(int type) {
        if (type == 0) {
            mLlTitle.setVisibility(View.VISIBLE);
            mLlTitlePure.setVisibility(View.GONE);
            mTvPositionStuctQty.setText(getString(R.string.es_activity_trade_table_title_setting_match_qty));
        } else if (type == 1) {
            mLlTitle.setVisibility(View.VISIBLE);
            mLlTitlePure.setVisibility(View.GONE);
            mTvPositionStuctQty.setText(getString(R.string.es_champion_multi_qty));
        } else if (type == 2) {
            mLlTitle.setVisibility(View.VISIBLE);
            mLlTitlePure.setVisibility(View.GONE);
            mTvPositionStuctQty.setText(getString(R.string.es_champion_sell_qty));
        } else {
            mLlTitle.setVisibility(View.GONE);
            mLlTitlePure.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A false sortDesc highlights the up arrow, and a true sortDesc highlights the down arrow.
     */
    private void changeMatchPositionSortIcon(boolean sortDesc) {
        if (!sortDesc) {
            mEtvPositionUp.setTextColor(mCheckColor);
            mEtvPositionDown.setTextColor(mUnCheckColor);
        } else {
            mEtvPositionUp.setTextColor(mUnCheckColor);
            mEtvPositionDown.setTextColor(mCheckColor);
        }
    }

    /**
     * Same rule as changeMatchPositionSortIcon, applied to the regular structure header's pair of
     * arrows.
     */
    private void changePositionStructSortIcon(boolean sortDesc) {
        if (!sortDesc) {
            mEtvPositionStructUp.setTextColor(mCheckColor);
            mEtvPositionStructDown.setTextColor(mUnCheckColor);
        } else {
            mEtvPositionStructUp.setTextColor(mUnCheckColor);
            mEtvPositionStructDown.setTextColor(mCheckColor);
        }
    }

    /**
     * Both arrows of the other side are dimmed, so only one of the four pure-position arrows is
     * highlighted. Example: isBuy true and sortDesc true highlights only the buy down arrow; the
     * buy up arrow and both sell arrows get the unchecked color.
     */
    private void changePositionStructPureSortIcon(boolean isBuy, boolean sortDesc) {
        if (isBuy) {
            mEtvPositionStructPureSellUp.setTextColor(mUnCheckColor);
            mEtvPositionStructPureSellDown.setTextColor(mUnCheckColor);

            if (!sortDesc) {
                mEtvPositionStructPureBuyUp.setTextColor(mCheckColor);
                mEtvPositionStructPureBuyDown.setTextColor(mUnCheckColor);
            } else {
                mEtvPositionStructPureBuyUp.setTextColor(mUnCheckColor);
                mEtvPositionStructPureBuyDown.setTextColor(mCheckColor);
            }
        } else {
            mEtvPositionStructPureBuyUp.setTextColor(mUnCheckColor);
            mEtvPositionStructPureBuyDown.setTextColor(mUnCheckColor);
            if (!sortDesc) {
                mEtvPositionStructPureSellUp.setTextColor(mCheckColor);
                mEtvPositionStructPureSellDown.setTextColor(mUnCheckColor);
            } else {
                mEtvPositionStructPureSellUp.setTextColor(mUnCheckColor);
                mEtvPositionStructPureSellDown.setTextColor(mCheckColor);
            }
        }
    }

    /**
     * The sort handlers only delegate to the presenter. The arrows change color only when
     * updateMatchPositionRecyclerview or updatePositionStructIcon is called.
     */
    public void sortMatchPosition() {
        mPresenter.sortMatchPositionRecyclerview();
    }

    public void sortPositionStruct() {
        mPresenter.sortPositionStructRecyclerview();
    }

    public void sortPositionStructPureBuy() {
        mPresenter.sortPurePositionRecyclerview(true);
    }

    public void sortPositionStructPureSell() {
        mPresenter.sortPurePositionRecyclerview(false);
    }

    @Override
    public void updateChart(List<CakeValue> list) {
        // A null or empty list clears both the chart and the match list, then shows a failure
        // toast. Otherwise the chart is shown, refilled and redrawn.
        if (list == null || list.size() == 0) {
            clearChart();
            ToastHelper.showOnBlueBg(getString(R.string.es_champion_get_contract_data_fail));
        } else {
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView.setIsFirst(true);
            mSurfaceView.setData(list);
            mSurfaceView.invalidate();
        }
    }

    @Override
    public void clearChart() {
        // The list is emptied together with the chart, and its arrows reset to ascending.
        updateMatchPositionRecyclerview(new ArrayList<>(),false);
        mSurfaceView.setData(new ArrayList<>());
        mSurfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateMatchPositionRecyclerview(List<ChampionPosition> data, boolean sortDesc) {
        // The list height is fixed to the row dimension times the row count, and an empty list
        // counts as one row. For example, 5 rows give 5 times the x117 pixel size. Every row is
        // laid out at once and the list's own nested scrolling is turned off.
        int size = data.size() == 0 ? 1 : data.size();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.x117) * size);
        mRvChampion.setLayoutParams(params);
        mRvChampion.setNestedScrollingEnabled(false);
        mAdater.setData(data);
        mAdater.notifyDataSetChanged();
        changeMatchPositionSortIcon(sortDesc);
    }

    @Override
    public void updateExchange(int index) {
        // An index at or past the end of the exchange list clears the label instead of throwing.
        // updateCommodity, updateContract and updateDate use the same check.
        if (index < mPresenter.getExchangeStrData().size()) {
            mTvExchange.setText(mPresenter.getExchangeStrData().get(index));
        } else {
            mTvExchange.setText("");
        }
    }

    @Override
    public void updateCommodity(int index) {
        if (index < mPresenter.getCommodityStrData().size()) {
            mTvCommodity.setText(mPresenter.getCommodityStrData().get(index));
        } else {
            mTvCommodity.setText("");
        }
    }

    @Override
    public void updateContract(int index) {
        if (index < mPresenter.getContractStrData().size()) {
            mTvContractOrCompany.setText(mPresenter.getContractStrData().get(index));
        } else {
            mTvContractOrCompany.setText("");
        }
    }

    @Override
    public void updateCompany(String companyName) {
        mTvContractOrCompany.setText(companyName);
    }

    @Override
    public void updateDate(int index) {
        List<String> date = mPresenter.getDateStrData();
        if (index < date.size()) {
            mTvDate.setText(date.get(index));
        } else {
            mTvDate.setText("");
        }
    }

    @Override
    public void updatePositionStruct(int type, List<ChampionPositionStruct> data) {
        // A null list is ignored and keeps the previous rows. An empty list still reaches the
        // adapter, which clears the rows, and a no-data toast is shown as well.
        if (data == null) {
            return;
        }

        if (data.size() == 0) {
            ToastHelper.showOnBlueBg(R.string.es_champion_no_position_data);
        }
        // The structure commodity name is passed to the adapter together with the rows and the
        // type.
        String commodityStr = mPresenter.getStructCommodityName();

        mPositionStructAdapter.setData(data, type, commodityStr);
        mPositionStructAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        mOverLay.showLoading();
    }

    @Override
    public void cancelLoading() {
        mOverLay.cancelLoading();
    }

    @Override
    public void getDataFail(String errorMsg) {
        // The overlay is hidden before the error toast so it does not stay on screen after a
        // failure.
        mOverLay.cancelLoading();
        ToastHelper.showOnBlueBg(errorMsg);
    }

    @Override
    public void updatePositionStructIcon(int type, boolean sortDesc, boolean isBuy) {
        // Type 3 is the pure layout, which has separate buy and sell arrow pairs; all other types
        // use the single structure pair.
        if (type == 3) {
            changePositionStructPureSortIcon(isBuy, sortDesc);
        } else {
            changePositionStructSortIcon(sortDesc);
        }
    }

    @Override
    public void getTradeDateSuccessfully() {
        // The flag is set first so that the changeTitle call at the end reaches the presenter and
        // loads the current tab.
        mIsGetTradeDate = true;
        // A "commodityNo" extra lets the presenter preselect that commodity. Without it, the first
        // exchange is chosen and the structure header is reset to type 0.
        String commodityNo = getIntent().getStringExtra("commodityNo");
        if (!TextUtils.isEmpty(commodityNo)) {
            mPresenter.setDefaultCommodity(commodityNo);
        } else {
            mPresenter.chooseMatchExchange(0);
            changePositionView(0);
        }

        // The date label is set to the first trade date.
        updateDate(0);

        changeTitle(mIsMatchPosition);
    }

    @Override
    public void getTradeDateFail() {
        // mIsGetTradeDate stays false, so later tab switches show and hide views without
        // requesting data.
        ToastHelper.showOnBlueBg(getString(R.string.es_champion_get_trade_date_fail));

        initChartView();
    }

    @Override
    public void connectNetwork() {
        // With at most one date entry the trade days are requested again; otherwise the current
        // tab is reloaded through changeTitle.
        if (mPresenter.getDateStrData().size() <= 1) {
            mPresenter.getValidTradeDay();
        } else {
            changeTitle(mIsMatchPosition);
        }
    }

    @Override
    protected EsChampionListPresenterImpl createPresenter() {
        return new EsChampionListPresenterImpl(this, getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. It reapplies the current tab and, once trade days are known,
        // requests that tab's data again.
        changeTitle(mIsMatchPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in initData.
        mPresenter.unRegister();
    }

    @Override
    public void clickChampionItem(int position) {
        Intent intent = new Intent(this, EsChampionTrendActivity.class);
        // The company is taken from the tapped row's member, while the type and contract come from
        // the presenter's current match selection.
        intent.putExtra("company", mPresenter.getSelectedMatchPositionItem(position).getMember());
        intent.putExtra("type", mPresenter.getCurrentMatchPositionType());
        intent.putExtra("contract", mPresenter.getCurrentMatchPositionContract());
        startActivity(intent);
    }

    @Override
    public void clickPositionStructItem(int position) {
        Intent intent = new Intent(this, EsChampionTrendActivity.class);
        // The company is the one chosen for the structure tab. The type is the selected structure
        // index from 0 to 3, and the contract is taken from the tapped row.
        intent.putExtra("company", mPresenter.getPositionStructCompanyName());
        intent.putExtra("type", mSelectedPositionIndex);
        intent.putExtra("contract", mPresenter.getSelectedPositionStruchContract(position));
        startActivity(intent);
    }
}
