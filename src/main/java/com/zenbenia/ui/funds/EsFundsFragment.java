/*
 * Builds a fund-flow screen of six plate views, inflow and outflow commodity charts and a list of
 * main contracts, all filled from asynchronous sort queries. Each time the fragment becomes
 * visible, onShow sends one query per group. The answers return as bus quote events, and sortQuote
 * picks the group from the first contract number and fills it. The commodity and contract groups
 * keep their shown ids, so ids that drop out of an answer are unsubscribed, while onHide drops
 * every quote subscription. Answers arrive only while the fragment is registered on the bus,
 * between onStart and onStop.
 */
package com.zenbenia.ui.funds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.ContractSortData;
import com.zenbenia.data.bean.quote.ContractSortInfo;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseFragment;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.dm.EsBadgeDataManger;
import com.zenbenia.ui.dm.EsIntentHelper;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.quote.EsAddFavoritePlateDialog;
import com.zenbenia.ui.widget.dialog.quote.EsDeleteFavoriteDialog;
import com.zenbenia.ui.widget.popup.EsMultiSelectPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Owns the views, the subscription bookkeeping lists and the sort direction of the fund-flow
 * screen; the two public keys are the only values mSelectedKey takes and are passed on to the list
 * adapter.
 */
public class EsFundsFragment extends EsBaseFragment {
    public static final int SORT_KEY_FUNDS_INPUT = 0;
    public static final int SORT_KEY_FUNDS_OUTPUT = 1;

    private static final String TAG = "EsFundsFragment";
    /**
     * Group kinds that sortQuote derives from the first contract number of a sort answer; they
     * select which of its three branches fills the screen.
     */
    private static final int SORT_CONTRACT_TYPE_PLATE = 0;
    private static final int SORT_CONTRACT_TYPE_COMMODITY = 1;
    private static final int SORT_CONTRACT_TYPE_CONTRACT = 2;
    /**
     * At most this many commodities are shown in each of the inflow and outflow charts, and both
     * charts' recycled view pools are capped to the same count.
     */
    private static final int DEFAULT_SHOW_COMMODITY_NUM = 6;
    /**
     * Rows of the main contract list: the list container is sized to exactly this many lines, and
     * at most this many contracts are subscribed per answer.
     */
    private static final int DEFAULT_SUB_CONTRACT_NUM = 10;

    EsBaseToolBar mToolBar;
    RecyclerView mRecyclerView;
    RecyclerView mCommodityInChart;
    RecyclerView mCommodityOutChart;
    EsFundsPlateView mPlate1;
    EsFundsPlateView mPlate2;
    EsFundsPlateView mPlate3;
    EsFundsPlateView mPlate4;
    EsFundsPlateView mPlate5;
    EsFundsPlateView mPlate6;
    EsFundsCommodityTitleView mCommodityInTitle;
    EsFundsCommodityTitleView mCommodityOutTitle;
    LinearLayout mContractFundsTitle;
    TextView mContractFundsTv;
    RelativeLayout mRlContract;

    /**
     * Contract numbers fetched once in initData and sent as the three sort queries; nothing here
     * changes them afterwards.
     */
    private List<String> mPlateList;
    private List<String> mCommodityList;
    private List<String> mMainContractList;

    EsFundsCommodityAdapter mCommodityInAdapter;
    EsFundsCommodityAdapter mCommodityOutAdapter;
    /**
     * Commodity ids currently shown and subscribed in each chart; sortQuote compares a new answer
     * against them to subscribe only new ids and unsubscribe dropped ones, and emptying them makes
     * the next answer subscribe every id.
     */
    private ArrayList<String> mCommodityInList;
    private ArrayList<String> mCommodityOutList;

    private EsFundsListAdapter mQuoteListAdapter;
    /**
     * Full ordered contract list from the last contract answer, also handed to the list adapter;
     * dealContract compares against it to unsubscribe contracts that fell out of the answer.
     */
    private ArrayList<String> mContractSubList;

    /**
     * Dialogs created on first use from the long-press menu and reused on later uses.
     */
    public EsDeleteFavoriteDialog mDeleteDialog;
    public EsAddFavoritePlateDialog mAddDialog;

    /**
     * Color style captured at construction and rechecked in onResume, so the views are redrawn
     * only when the setting changed while the fragment was away.
     */
    private int mUpAndDownStyle;
    /**
     * Decides whether dealContract reverses the sorted contracts and is passed to the list adapter
     * with each new list.
     */
    private int mSelectedKey;

    public EsFundsFragment() {
        mUpAndDownStyle = EsSettingApi.getSystemChangeColorStyle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.es_funds_fragment;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // initData runs before the views are wired because initCommodity and initQuoteRecyclerView
        // hand the lists it creates to the adapters; calling it later would give them null lists.
        initData();
        mToolBar = view.findViewById(R.id.quote_base_toolbar);
        mRecyclerView = view.findViewById(R.id.rv_quote_list);
        mPlate1 = view.findViewById(R.id.es_funds_plate1);
        mPlate2 = view.findViewById(R.id.es_funds_plate2);
        mPlate3 = view.findViewById(R.id.es_funds_plate3);
        mPlate4 = view.findViewById(R.id.es_funds_plate4);
        mPlate5 = view.findViewById(R.id.es_funds_plate5);
        mPlate6 = view.findViewById(R.id.es_funds_plate6);
        mCommodityInTitle = view.findViewById(R.id.es_funds_commodity_in_title);
        mCommodityOutTitle = view.findViewById(R.id.es_funds_commodity_out_title);
        mCommodityInChart = view.findViewById(R.id.es_funds_commodity_in_chart);
        mCommodityOutChart = view.findViewById(R.id.es_funds_commodity_out_chart);
        mContractFundsTitle = view.findViewById(R.id.es_funds_fragment_contract_header_rl_up_and_down);
        mContractFundsTv = view.findViewById(R.id.es_funds_fragment_header_single_tv_change);
        mRlContract = view.findViewById(R.id.rl_funds_contract_list);
        initToolbar();
        initCommodity();
        initContractTitle();
        initQuoteRecyclerView();
        EsCareEngine.getInstance().addFragmentBuild(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding the fragment inside its container is treated like resume and pause,
        // so subscriptions are dropped and requested again on every switch.
        if (hidden) {
            onHide();
        } else {
            onShow();
        }
        EsCareEngine.getInstance().addFragmentBuild(getActivity());
        EsLog.d(TAG, "onHiddenChanged, " + hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
        // the sort answers and the pushes come as quote events
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, no sort answers or quote pushes reach the fragment until onStart registers
        // it again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays inactive on resume; onHiddenChanged starts it once it is shown.
        if (!isHidden()) {
            onShow();
        }
        // Compares against the style seen last: if the color setting changed while another screen
        // was open, all plates and lists redraw once, and the new value is stored so later resumes
        // skip the refresh.
        if (mUpAndDownStyle != EsSettingApi.getSystemChangeColorStyle()) {
            refreshUpAndDownColor();
            mUpAndDownStyle = EsSettingApi.getSystemChangeColorStyle();
        }
        EsLog.d(TAG, "onResume, " + isHidden());
    }

    @Override
    public void onPause() {
        // Mirrors onResume: only a visible fragment holds subscriptions to release.
        if (!isHidden()) {
            onHide();
        }
        super.onPause();
        EsLog.d(TAG, "onPause, " + isHidden());
    }

    /**
     * Sends the three sort queries without waiting; results arrive later through quoteEvent, so
     * the plate, commodity and contract views fill in whatever order the answers come back.
     */
    private void onShow() {
        sortPlate();
        sortCommodity();
        sortContract();
        updateBadgeViewUI();
        if (mPlate1 != null) {
            mPlate1.showView();
        }
        if (mPlate2 != null) {
            mPlate2.showView();
        }
        if (mPlate3 != null) {
            mPlate3.showView();
        }
        if (mPlate4 != null) {
            mPlate4.showView();
        }
        if (mPlate5 != null) {
            mPlate5.showView();
        }
        if (mPlate6 != null) {
            mPlate6.showView();
        }
    }

    private void onHide() {
        // 取消所有订阅
        EsDataApi.unSubAllQuote();
        // The lists are emptied after all quotes are unsubscribed, so they stop listing ids as
        // subscribed; the next answers then see every id as new and subscribe it.
        mContractSubList.clear();
        mCommodityInList.clear();
        mCommodityOutList.clear();
        if (mPlate1 != null) {
            mPlate1.hideView();
        }
        if (mPlate2 != null) {
            mPlate2.hideView();
        }
        if (mPlate3 != null) {
            mPlate3.hideView();
        }
        if (mPlate4 != null) {
            mPlate4.hideView();
        }
        if (mPlate5 != null) {
            mPlate5.hideView();
        }
        if (mPlate6 != null) {
            mPlate6.hideView();
        }
    }

    /**
     * Plate, commodity and main contract numbers are read from the data layer once per view
     * creation; the shown-id lists start empty and sorting starts in input mode.
     */
    private void initData() {
        mPlateList = EsDataApi.getAllPlateFundsContract();
        mCommodityList = EsDataApi.getAllCommodityFundsContract();
        mCommodityInList = new ArrayList<>(DEFAULT_SHOW_COMMODITY_NUM);
        mCommodityOutList = new ArrayList<>(DEFAULT_SHOW_COMMODITY_NUM);
        mMainContractList = EsDataApi.getAllMainFundsContract();
        mContractSubList = new ArrayList<>(DEFAULT_SUB_CONTRACT_NUM);
        mSelectedKey = SORT_KEY_FUNDS_INPUT;
    }

    private void sortPlate() {
        // The returned code is only logged; the sorted result itself comes back later as a quote
        // event with action 37.
        int ret = EsDataApi.qryContractSort('1', mPlateList);
        EsLog.d(TAG, "sort plate, ret = " + ret);
    }

    private void sortCommodity() {
        int ret = EsDataApi.qryContractSort('1', mCommodityList);
        EsLog.d(TAG, "sort commodity, ret = " + ret);
    }

    private void sortContract() {
        int ret = EsDataApi.qryContractSort('1', mMainContractList);
        EsLog.d(TAG, "sort contract, ret = " + ret);
    }

    private void initToolbar() {
        if (mToolBar == null) {
            return;
        }

        mToolBar.setTitle(getString(R.string.es_fragment_funds_title));
        mToolBar.setLeftIcons(R.string.es_icon_toolbar_plate_option_new);
        mToolBar.setRightIcons(new int[]{R.string.es_icon_toolbar_setting});
        // The left and right icons open the two drawers by posting bus events; other toolbar
        // clicks are ignored.
        mToolBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
            @Override
            public void onClick(int view) {
                if (R.id.toolbar_left_first == view) {
                    openLeftDrawer();
                } else if (R.id.toolbar_right_first == view) {
                    openRightDrawer();
                }
            }
        });
    }

    private void initCommodity() {
        mCommodityInTitle.setText(getString(R.string.es_fragment_funds_commodity_in));
        mCommodityOutTitle.setText(getString(R.string.es_fragment_funds_commodity_out));

        // Both charts scroll only sideways; vertical scrolling is switched off in the layout
        // manager.
        LinearLayoutManager commodityInLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mCommodityInChart.setLayoutManager(commodityInLayoutManager);
        mCommodityInChart.setHasFixedSize(true);
        mCommodityInAdapter = new EsFundsCommodityAdapter(mContext);
        mCommodityInAdapter.setOnItemClickListener(new EsFundsCommodityAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(View view, String contractNo) {
                // A commodity tap opens the K-line screen for the matching index contract, formed
                // by appending "|INDEX"; for example, id X becomes X|INDEX, and if the data layer
                // knows no such contract the tap does nothing.
                String indexContractNo = contractNo + "|INDEX";
                Contract indexContract = EsDataApi.getContract(indexContractNo);
                if (indexContract != null) {
                    EsUIApi.startEsKLineActivity(indexContractNo);
                }
            }
        });
        // The adapter is bound to the current list object; because sortQuote later replaces that
        // object, it calls setData again each time.
        mCommodityInAdapter.setData(mCommodityInList);
        mCommodityInChart.setAdapter(mCommodityInAdapter);
        // Caps the recycled views of view type 0 at the number of chart entries.
        mCommodityInChart.getRecycledViewPool().setMaxRecycledViews(0, DEFAULT_SHOW_COMMODITY_NUM);

        LinearLayoutManager commodityOutLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mCommodityOutChart.setLayoutManager(commodityOutLayoutManager);
        mCommodityOutChart.setHasFixedSize(true);
        mCommodityOutAdapter = new EsFundsCommodityAdapter(mContext);
        mCommodityOutAdapter.setOnItemClickListener(new EsFundsCommodityAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(View view, String contractNo) {
                String indexContractNo = contractNo + "|INDEX";
                Contract indexContract = EsDataApi.getContract(indexContractNo);
                if (indexContract != null) {
                    EsUIApi.startEsKLineActivity(indexContractNo);
                }
            }
        });
        mCommodityOutAdapter.setData(mCommodityOutList);
        mCommodityOutChart.setAdapter(mCommodityOutAdapter);
        mCommodityOutChart.getRecycledViewPool().setMaxRecycledViews(0, DEFAULT_SHOW_COMMODITY_NUM);
    }

    private void initContractTitle() {
        mContractFundsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the key changes the header text at once, but the new order only appears
                // when the fresh contract answer arrives, since dealContract applies the
                // direction.
                if (mSelectedKey == SORT_KEY_FUNDS_INPUT) {
                    mSelectedKey = SORT_KEY_FUNDS_OUTPUT;
                    sortContract();
                    mContractFundsTv.setText(R.string.es_fragment_funds_out_title);
                } else {
                    mSelectedKey = SORT_KEY_FUNDS_INPUT;
                    sortContract();
                    mContractFundsTv.setText(R.string.es_fragment_funds_in_title);
                }
            }
        });
    }

    private void initQuoteRecyclerView() {
        // The contract list does not scroll; its container is set below to a fixed height of ten
        // rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mQuoteListAdapter = new EsFundsListAdapter(mContext);
        mQuoteListAdapter.setOnItemClickListener(new EsFundsListAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(View view, String mainContractNo) {
                Contract contract = EsDataApi.getContract(mainContractNo);
                if (contract != null) {
                    EsUIApi.startEsKLineActivity(mainContractNo);
                }
            }

            @Override
            public void onLongClickItem(View view, int position, String mainContractNo) {
                showPopupWindowMenu(view, position, mainContractNo);
            }
        });
        // For example, a line height of 40 px gives a container height of 400 px.
        int lineHeight = mQuoteListAdapter.getLineHeight();
        ViewGroup.LayoutParams params = mRlContract.getLayoutParams();
        params.height = lineHeight * DEFAULT_SUB_CONTRACT_NUM;
        mRlContract.setLayoutParams(params);
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, DEFAULT_SUB_CONTRACT_NUM);
        mQuoteListAdapter.setListContract(mContractSubList);
        mRecyclerView.setAdapter(mQuoteListAdapter);
        // Change animations are disabled so that frequent rebinding from quote updates does not
        // cross-fade rows; the cast relies on the default animator being a SimpleItemAnimator.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    /**
     * Sends one sort answer to its group, judged by the first contract number: a number ending in
     * "1" goes to the contract list, one starting with "ESFI|F|FUNDS|00" to the commodities, and
     * anything else to the plates. A missing answer, a negative count or an empty list is ignored.
     */
    private void sortQuote(ContractSortInfo sortInfo) {
        if (sortInfo == null || sortInfo.getCount() < 0) {
            return;
        }
        ArrayList<ContractSortData> list = sortInfo.getSortData();
        if (list == null || list.size() < 1) {
            return;
        }
        String contractNo = list.get(0).getContractNo();
        int type = SORT_CONTRACT_TYPE_PLATE;
        if (contractNo.endsWith("1")) {
            type = SORT_CONTRACT_TYPE_CONTRACT;
        } else if (contractNo.startsWith("ESFI|F|FUNDS|00")) {
            type = SORT_CONTRACT_TYPE_COMMODITY;
        }

        // The views are ordered so that index i from the top and index size-1-i from the bottom
        // meet in the middle: with six results, results 0..2 go to plates 1..3, and results 5, 4
        // and 3 go to plates 4, 5 and 6.
        EsFundsPlateView[] plateViews = new EsFundsPlateView[]{mPlate1, mPlate2, mPlate3, mPlate6, mPlate5, mPlate4};
        int size = list.size();

        if (type == SORT_CONTRACT_TYPE_PLATE) {
            // Reads three entries from each end and uses size-1-i as the view index too, which
            // matches the six views when the answer has six entries.
            for (int i = 0; i < 3; i++) {
                Contract inContract = EsDataApi.getContract(sortInfo.getSortData().get(i).getContractNo());
                plateViews[i].setContract(inContract);
                Contract outContract = EsDataApi.getContract(sortInfo.getSortData().get(size - 1 - i).getContractNo());
                plateViews[size - 1 - i].setContract(outContract);
            }
        } else if (type == SORT_CONTRACT_TYPE_COMMODITY) {
            // Top entries form the inflow chart and bottom entries, read backwards, form the
            // outflow chart; with twenty commodities the in list takes 0..5 and the out list takes
            // 19 down to 14.
            int num = Math.min(DEFAULT_SHOW_COMMODITY_NUM, size);
            ArrayList<String> inList = new ArrayList<>(num);
            ArrayList<String> outList = new ArrayList<>(num);
            for(int i = 0; i < num; i++) {
                String inId = sortInfo.getSortData().get(i).getContractNo();
                inList.add(inId);
                // An id still shown is removed from the old list, so it escapes the unsubscribe
                // pass below and stays subscribed; a newly shown id is subscribed. For example, an
                // old in list [A, B, C] and a new top [B, D] keep B, subscribe D, then unsubscribe
                // A and C.
                if (mCommodityInList.contains(inId)) {
                    mCommodityInList.remove(inId);
                } else {
                    EsDataApi.subQuote(inId);
                }
                String outId = sortInfo.getSortData().get(size - 1 - i).getContractNo();
                outList.add(outId);
                if (mCommodityOutList.contains(outId)) {
                    mCommodityOutList.remove(outId);
                } else {
                    EsDataApi.subQuote(outId);
                }
            }
            for(String id : mCommodityInList) {
                EsDataApi.unSubQuote(id);
            }
            for(String id : mCommodityOutList) {
                EsDataApi.unSubQuote(id);
            }
            // The new lists replace the old objects, so the adapters must be handed them again.
            mCommodityInList = inList;
            mCommodityOutList = outList;
            mCommodityInAdapter.setData(mCommodityInList);
            mCommodityOutAdapter.setData(mCommodityOutList);
        } else {
            if (mQuoteListAdapter == null) {
                return;
            }
            // The full ordered list is passed on; dealContract limits subscriptions to the first
            // ten.
            List<String> data = new ArrayList<>(size);
            for (ContractSortData contract : list) {
                data.add(contract.getContractNo());
            }
            dealContract(data);
            // The adapter receives the current key together with the reordered list.
            mQuoteListAdapter.setSelected(mSelectedKey);
            mQuoteListAdapter.setListContract(mContractSubList);
        }
    }

    /**
     * Long-press menu for a contract row: the row's main contract is resolved to its real
     * contract, and the menu offers trade plus a favorite entry whose label and icon depend on
     * whether that contract is already a favorite.
     */
    protected void showPopupWindowMenu(View v, final int position, String mainContractNo) {
        Contract mainContract = EsDataApi.getContract(mainContractNo);
        final Contract contract = EsDataApi.getRealContract(mainContract.getMainContractNo());
        String delFavRedStar;
        String icon;
        boolean isFavorite = EsFavoriteListData.getInstance().isFavoriteContract(contract);
        if (isFavorite) {
            delFavRedStar = mContext.getString(R.string.es_quote_fragment_delete_favorite);
            icon = mContext.getString(R.string.es_icon_favorite_cancel);
        } else {
            delFavRedStar = mContext.getString(R.string.es_quote_fragment_join_favorite);
            icon = mContext.getString(R.string.es_icon_favorite_add);
        }
        // Care mode is on when the elderly-oriented setting equals 1; it skips the plate dialogs
        // and edits the default favorites directly.
        final boolean isCareMode = EsSettingApi.getSystemElderlyOriented() == 1;
        final String[] names = new String[]{delFavRedStar, getContext().getString(R.string.es_quote_fragment_trade)};
        final String[] icons = new String[]{icon, getContext().getString(R.string.es_icon_tab_trade_new)};

        EsMultiSelectPopupWindow.create(getActivity())
                .setShowUp(showUpOnItem(position))
                .setNames(names)
                .setIcons(icons)
                .setHeight(v.getHeight())
                .bind()
                .setCallback(new EsMultiSelectPopupWindow.PopupWindowCallback() {
                    @Override
                    public void onDialogDismiss() {
                    }

                    @Override
                    public void onClickItem(int index) {
                        // The action is chosen by comparing the tapped label with the resource
                        // strings, so the labels in names must be the same strings as the ones
                        // checked here.
                        String name = names[index];
                        if (name.equals(getContext().getString(R.string.es_quote_fragment_delete_favorite))) {
                            if (isCareMode) {
                                EsFavoriteListData.getInstance().removeDefaultFavoriteContract(contract);
                                ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                            } else {
                                // Outside care mode, a contract held in exactly one favorite plate
                                // is removed from it directly; for any other count of plates, the
                                // delete dialog is shown instead.
                                List<String> plateList = EsFavoriteListData.getInstance().getContainContractPlate(contract);
                                if (plateList.size() == 1) {
                                    EsFavoriteListData.getInstance().removeContractFromPlate(plateList.get(0), contract);
                                    ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite));
                                } else {
                                    if (mDeleteDialog == null) {
                                        mDeleteDialog = new EsDeleteFavoriteDialog(getActivity());
                                    }
                                    mDeleteDialog.setContract(contract);
                                    mDeleteDialog.setListener(plates -> ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_delete_favorite)));
                                    mDeleteDialog.show();
                                }
                            }
                        } else if (name.equals(getContext().getString(R.string.es_quote_fragment_join_favorite))) {
                            if (isCareMode) {
                                EsFavoriteListData.getInstance().addFavoriteContract(contract);
                                ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_join_favorite));
                            } else {
                                if (mAddDialog == null) {
                                    mAddDialog = new EsAddFavoritePlateDialog(getActivity());
                                }
                                mAddDialog.setListener(plates -> ToastHelper.showLongOnBlueBg(contract.getContractName() + " " + getContext().getString(R.string.es_quote_fragment_toast_join_favorite)));
                                mAddDialog.show(contract);
                            }
                        } else if (name.equals(getContext().getString(R.string.es_quote_fragment_trade))) {
                            // Trading needs a trade connection; without one, only a toast is
                            // shown.
                            if (!EsDataApi.isContainTrade()) {
                                ToastHelper.showOnBlueBg(mContext.getString(R.string.es_trade_fragment_toolbar_disconnect_title));
                                return;
                            }
                            toTrade(contract);
                        }
                    }
                })
                .show(v);
    }

    /**
     * Sets showUp when the row lies more than one position below the first visible row: with row 0
     * first visible, rows 0 and 1 give false and row 2 onward gives true. Without a layout manager
     * it returns false.
     */
    private boolean showUpOnItem(int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        return position > firstPosition + 1;
    }

    /**
     * Applies the chosen direction and moves the subscriptions to the new top ten. In output mode
     * the list is reversed in place, and the first ten are subscribed. Previously held contracts
     * that appear nowhere in the new list are unsubscribed. For example, twelve contracts A..L in
     * output mode become L..A, and L through C are subscribed.
     */
    private void dealContract(List<String> contractList) {
        List<String> subList;
        if (mSelectedKey == SORT_KEY_FUNDS_OUTPUT) {
            Collections.reverse(contractList);
        }
        subList = new ArrayList<>(contractList);
        if (contractList.size() > DEFAULT_SUB_CONTRACT_NUM) {
            subList = contractList.subList(0, DEFAULT_SUB_CONTRACT_NUM);
        }

        // After removeAll, the old list holds only ids missing from the new answer, which are the
        // ones to unsubscribe.
        mContractSubList.removeAll(contractList);
        for (String id : mContractSubList) {
            EsDataApi.unSubQuote(id);
        }

        for (String id : subList) {
            EsDataApi.subQuote(id);
        }
        // The stored list is the full reordered answer, not just the ten subscribed ids, and it is
        // what the adapter receives next.
        mContractSubList = new ArrayList<>(contractList);
    }

    /**
     * Drawer requests are posted as bus events with action 1 or 2 and sender 0 for whatever
     * listens on the bus.
     */
    private void openLeftDrawer() {
        EventBus.getDefault().post(new EsEventMessage.Builder(1).setSender(0).buildEvent());
    }

    private void openRightDrawer() {
        EventBus.getDefault().post(new EsEventMessage.Builder(2).setSender(0).buildEvent());
    }

    /**
     * Wraps the contract number in a bus event of action 3 and hands it, with the activity, to
     * EsIntentHelper.
     */
    private void toTrade(Contract contract) {
        EsEventMessage event = new EsEventMessage.Builder(3).setSender(0).setContent(contract.getContractNo()).buildEvent();
        EsIntentHelper.getInstance().goTargetWhenTradeLogin(getActivity(), event);
    }

    /**
     * Redraws every plate and all three lists after the color style changed; it needs initWidget
     * to have run, since the plate views and adapters are used without null checks.
     */
    private void refreshUpAndDownColor() {
        mPlate1.refreshView();
        mPlate2.refreshView();
        mPlate3.refreshView();
        mPlate4.refreshView();
        mPlate5.refreshView();
        mPlate6.refreshView();
        mCommodityInAdapter.notifyDataSetChanged();
        mCommodityOutAdapter.notifyDataSetChanged();
        mQuoteListAdapter.notifyDataSetChanged();
    }

    /**
     * The right badge is shown when any of three sources asks for it: unread messages, the version
     * flag, or the badge manager's right-show flag. Strategy badge 0 gets the same visibility.
     */
    public void updateBadgeViewUI() {
        if (mToolBar == null) {
            return;
        }
        // 判断toolbar右icon是否显示小红点，true显示
        boolean isShowRightBadge = EsMessageData.getInstance().getUnReadMessageCount(getContext()) > 0
                || EsSPHelper.getIsVersionLower(getContext()) || EsBadgeDataManger.getInstance().isMainRightShow();
        mToolBar.setMessageBadgeView(isShowRightBadge ? View.VISIBLE : View.GONE);
        mToolBar.updateBadgeViewStrategyNum(0, isShowRightBadge ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        int action = event.getAction();
        String contractNo = event.getContractNo();
        Object data = event.getData();
        switch (action) {
            case 37:
                ContractSortInfo sortInfo = (ContractSortInfo) data;
                sortQuote(sortInfo);
                break;
            case 33:
                mCommodityInList.clear();
                mCommodityOutList.clear();
                mContractSubList.clear();
                onShow();
                break;
            case 32:
                if (mContractSubList != null && mContractSubList.contains(contractNo)) {
                    sortContract();
                } else if (mCommodityInList.contains(contractNo) || mCommodityOutList.contains(contractNo)) {
                    sortCommodity();
                } else {
                    sortPlate();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage message) {
        int action = message.getAction();
        switch (action) {
            case 25:
            case 27:
            case 33:
            case 35:
                updateBadgeViewUI();
                break;
            default:
                break;
        }
    }
}
