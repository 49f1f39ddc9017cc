/*
 * Shows an option chain as a header for the underlying contract plus a list of call and put
 * contract pairs, switchable between a T layout and separate call or put lists. Default option
 * data loads on a background task, while an EventBus message sets mDrawClosed; whichever of the
 * two finishes second calls showDefaultView, which fills the header and list. After that, each
 * time scrolling stops, the list either centres on the boundary between out-of-the-money and other
 * strikes or subscribes quotes for the visible rows, as decided by mMiddlePosition. A delayed
 * Handler message checks quote permission for the first visible contract one second after data is
 * shown. EventBus registration follows onResume and onPause, and quote events refresh single rows
 * or resubscribe the visible range.
 */
package com.zenbenia.ui.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.base.Exchange;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.OptionContractPair;
import com.zenbenia.data.bean.quote.OptionSeries;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.BR;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.bean.option.EsOpTactic;
import com.zenbenia.ui.databinding.EsFragmentOptionBinding;
import com.zenbenia.ui.dm.EsBadgeDataManger;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.header.EsQuoteHeaderSettings;
import com.zenbenia.ui.dm.option.EsOpTacticData;
import com.zenbenia.ui.dm.option.EsOptionData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.quote.EsTaticListDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.pickerview.Interface.OnCustomCityPickerItemClickListener;
import com.zenbenia.ui.widget.pickerview.bean.CustomOptionData;
import com.zenbenia.ui.widget.pickerview.citywheel.CustomConfig;
import com.zenbenia.ui.widget.pickerview.style.citycustome.CustomOptionPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the sort-view listener so that clicks on the list's header sort control arrive at
 * onClickSort.
 */
public class EsOptionFragment extends BaseFragment<EsFragmentOptionBinding,EsOptionViewModel>
        implements EsOptionSortView.EsOptionSortViewListener {

    /**
     * Handles only message what 1, the delayed permission check. It is set to null in onDestroy,
     * and every poster checks for null first, so nothing is queued after destruction.
     */
    private Handler mHandler;

    //自选自定义下拉选项
    private CustomOptionPicker mCustomPicker;

    //三级索引
    private int mExchangeIndex;
    /**
     * Current wheel positions for exchange, commodity and series in the picker. They start at 0,
     * are recomputed from the view model before the picker opens, and are overwritten after a
     * pick. indexOf can leave -1 when an item is not found.
     */
    private int mCommodityIndex;
    private int mSeriesIndex;

    //期权适配器
    private EsOptionAdapter mOptionAdapter;

    //默认期权数据初始化标记
    private volatile boolean mDefaultDataInit;
    /**
     * mDefaultDataInit is volatile because the background task writes it while the main thread
     * reads it. mDrawClosed is set only by the sender 14 / action 110 event, and the shown code
     * never clears it. Both must be true before the list is shown or scroll stops are acted on.
     */
    private boolean mDrawClosed;

    /**
     * Strike sort direction. initData reads it from preferences, and onClickSort writes it back.
     */
    private boolean mIsIncrease;

    /**
     * 0 means the boundary has not been searched yet. -1 means it was searched but every row is on
     * the same side. A positive value is the first row whose moneyness differs from row 0. A
     * series pick or a sort resets it to 0, so the next scroll stop searches again.
     */
    private int mMiddlePosition;

    /**
     * The callback returns false, so the Handler's own handleMessage still runs after it.
     */
    public EsOptionFragment() {
        mHandler = new Handler(message -> {
            if(message.what == 1) {
                checkChargeContract();
            }
            return false;
        });
    }



    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.es_fragment_option;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * The views are built first so the list and header exist before data arrives. The background
     * task then loads the default series, raises the ready flag and posts the show, and only after
     * that loads all option data, so the screen can appear without waiting for the full load.
     */
    @Override
    public void initData() {
        EsCareEngine.getInstance().addFragmentBuild(getActivity());
        viewModel.initToolbar(getString(R.string.es_main_tab_name_option));
        initOptionView();
        initRedDot();
        mIsIncrease = EsSPHelper.getOptionDefaultStrikeIncrease(getContext());
        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {
                initDefaultOptionData();
                defaultDataInitFinish();
                initAllOptionData();
            }
        });
        // Runs on the calling thread, so it may execute while the background task above is still
        // loading.
        EsOptionData.getInstance().init(getActivity());
    }

    @Override
    public void initViewObservable() {

        //看涨T型
        // 显示模式：1 为T型列表，2 为看涨列表，3 为看跌列表
        viewModel.mShowTPageObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                int optionMode;
                // When switching back from the T layout, the call and put tabs are restyled before
                // the mode changes. The list mode (2 or 3) follows the call/put flag.
                if(viewModel.mShowTPageObservable.get()) {
                    optionMode = 1;
                } else {
                    setCallPutView();
                    optionMode = viewModel.mShowCallObservable.get()? 2 : 3;
                }
                changeOptionMode(optionMode);
            }
        });

        //看涨看跌
        viewModel.mShowCallObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Toggling call/put always means list mode, so the tabs are restyled and the mode
                // is set to 2 for calls or 3 for puts.
                int optionMode = viewModel.mShowCallObservable.get()? 2 : 3;
                setCallPutView();
                changeOptionMode(optionMode);
            }
        });

        //点击跳转K线
        binding.esViewOptionHeader.setJumpListener(v -> {
            // The jump happens only when a series is selected, and the K-line screen opens on the
            // series' underlying contract number.
            EsKLineData.getInstance().setTabCurrentIndex(3);
            OptionSeries series = viewModel.getCurrentOptionSeries();
            if(series != null) {
                EsUIApi.startEsKLineActivity(series.getTargetContract().getContractNo());
            }

        });

        //弹出下拉选项
        binding.esViewOptionHeader.setTargetSelectListener(v -> {
            // The picker is rebuilt on each click so that it reflects the view model's current
            // option data. Default indexes must be set after the build because
            // setDialogDefaultIndex writes into mCustomPicker.
            initCustomPickerView();
            setDialogDefaultIndex();
            mCustomPicker.showCityPicker();
        });

        viewModel.mShowTacticObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ArrayList<Integer> icons = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                // Icons and names are collected in the same loop, so position pos in the dialog
                // matches the tactic at pos in getOpTactics.
                int colorMode = EsSettingApi.getSystemSelectColorStyle();
                // 颜色风格为 1 时使用日间图标，否则使用夜间图标
                boolean isDayStyle = (colorMode == 1);
                for(EsOpTactic tactic : EsOpTacticData.getInstance(getActivity()).getOpTactics()) {
                    if(isDayStyle) {
                        icons.add(tactic.getTacticIcon());
                    } else {
                        icons.add(tactic.getTacticNightIcon());
                    }
                    names.add(tactic.getTacticName());
                }
                new EsTaticListDialog(getActivity(), icons, names, new EsTaticListDialog.LeaveMyDialogListener() {
                    @Override
                    public void onClick(View view, int pos) {
                        // A click with no tag is ignored. The detail tag opens the detail screen
                        // and the hide tag does nothing. Any other tag stores the current series,
                        // commodity and series list in EsOptionData and selects tactic pos before
                        // the strategy screen starts, so that state is in place when it opens.
                        if(view.getTag() == null) {
                            return;
                        }
                        if(view.getTag().equals(R.id.es_tatic_list_dialog_etv_detail)) {
                            startActivity(new Intent(getActivity(), EsTaticDetailActivity.class));
                        } else if(!view.getTag().equals(R.id.es_tatic_list_dialog_etv_hide)) {
                            EsOptionData.getInstance().setCurrentSeries(viewModel.getCurrentOptionSeries());
                            EsOptionData.getInstance().setCurrentCommodity(viewModel.getCurrentCommodity());
                            EsOptionData.getInstance().setOptionSeriesList(viewModel.getOptionSeriesList(viewModel.getCurrentCommodity().getCommodityNo()));
                            EsOpTacticData.getInstance(getContext()).setOpTactic(pos);
                            startStrategy();
                        }
                    }
                }).show();
            }
        });
    }

    /**
     * With no current trading account, the login screen is opened with argument 3 and the strategy
     * screen is not started.
     */
    private void startStrategy() {
        if(EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            EsUIApi.startLoginActivity(3);
            return;
        }
        Context context = getActivity();
        if(context != null) {
            context.startActivity(new Intent(context, EsOptionStrategyActivity.class));
        }
    }

    private void initRedDot() {
        viewModel.setRedDot(binding.include.toolbarRightFirst, getContext());
    }

    /**
     * The badge shows when there are unread messages, when the version-lower flag is set, or when
     * the main right-side badge is on. The same visibility is passed with a strategy count of 0.
     */
    private void updateBadgeView() {
        int badgeVisibility = View.GONE;
        if (EsMessageData.getInstance().getUnReadMessageCount(getContext()) > 0 ||
                EsSPHelper.getIsVersionLower(getContext()) ||
                EsBadgeDataManger.getInstance().isMainRightShow()) {
            viewModel.setMessageBadgeView(View.VISIBLE);
            badgeVisibility = View.VISIBLE;
        } else {
            viewModel.setMessageBadgeView(View.GONE);
        }

        viewModel.updateBadgeViewStrategyNum(
                0,
                badgeVisibility,
                binding.include.toolbarRightFirst,
                getContext());
    }

    /**
     * When the fragment is shown again, it resubscribes the underlying, nudges the list so a
     * scroll stop resubscribes visible rows, and redraws. When hidden, it drops every quote
     * subscription.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            registerTargetContract();
            triggerScroll();
            refreshOptionList();

        } else {
            EsDataApi.unSubAllQuote();
        }
    }

    /**
     * Registration is guarded because onResume can run repeatedly. The header is rebuilt only when
     * its settings changed. The call backgrounds take the up colour (true) and the put backgrounds
     * the down colour (false).
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerTargetContract();
        triggerScroll();
        updateBadgeView();
        if(EsQuoteHeaderSettings.getInstance().isHeaderSettingChanged("option_header_setting")) {
            refreshOptionHeader();
        }
        EsUpAndDownColorManager.getInstance().setViewBackgroundColor(binding.esOptionTListTvCall, true);
        EsUpAndDownColorManager.getInstance().setViewBackgroundColor(binding.esOptionLListTvCall, true);
        EsUpAndDownColorManager.getInstance().setViewBackgroundColor(binding.esOptionTListTvPut, false);
        EsUpAndDownColorManager.getInstance().setViewBackgroundColor(binding.esOptionLListTvPut, false);
    }

    /**
     * Events sent while paused, including the drawer event and quote events, are not received.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Pending permission checks are removed and the handler is dropped, so a check queued by
     * showDefaultView or a picker selection does not run after destruction.
     */
    @Override
    public void onDestroy() {
        if(mHandler != null) {
            mHandler.removeMessages(1);
        }
        mHandler = null;
        super.onDestroy();
    }

    /**
     * Exactly one of the two list tabs is selected, mirroring the call/put flag.
     */
    private void setCallPutView() {
        binding.esOptionLListTvCall.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_color_option_l_text));
        binding.esOptionLListTvCall.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_option_l_list_call_put_bg));
        binding.esOptionLListTvCall.setSelected(viewModel.mShowCallObservable.get());

        binding.esOptionLListTvPut.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_color_option_l_text));
        binding.esOptionLListTvPut.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_option_l_list_put_bg));
        binding.esOptionLListTvPut.setSelected(!viewModel.mShowCallObservable.get());
    }

    private void initOptionView() {
        List<String> headerList = viewModel.getTitleList(getContext());
        List<Integer> headerWidth = viewModel.getHeaderWidth(getContext());
        // Sizes come from EsCareEngine, so the middle column, rows and header follow its dimension
        // scaling.
        binding.esOptionRecyclerview.setMiddleWidth((int)EsCareEngine.getInstance().getDimenSize(R.dimen.y200));
        binding.esOptionRecyclerview.setBodyItemHeight((int)EsCareEngine.getInstance().getDimenSize(R.dimen.x104));
        binding.esOptionRecyclerview.setHeaderHeight((int)EsCareEngine.getInstance().getDimenSize(R.dimen.x104));
        //自定义数据
        binding.esOptionRecyclerview.setHeaderWidth(headerWidth);
        //头部数据
        binding.esOptionRecyclerview.setHeaderListData(headerList);
        binding.esOptionRecyclerview.setSortListener(this);
        //创建适配器
        mOptionAdapter = new EsOptionAdapter(getContext());

        // 默认T型列表模式
        mOptionAdapter.setOptionModel(1);
        // The adapter receives the same column set under the "option" key that the header uses, so
        // body cells line up with header titles.
        mOptionAdapter.setHeaderBeanList(EsQuoteHeaderSettings.getInstance().
                getOptionHeader(getContext(), "option"));
        //配置适配器
        binding.esOptionRecyclerview.setAdapter(getActivity(), mOptionAdapter);
        binding.esOptionRecyclerview.setScrollListener(new EsOptionRecyclerView.OnScrollListener() {
            @Override
            public void scrollStateChanged(boolean isStatic) {
                // Runs only once scrolling stops, the drawer flag is set and default data is
                // ready. On the first stop after a load the boundary is found and centred;
                // scrollToMiddle scrolls again, so the next stop takes the else branch and
                // subscribes the visible rows. An empty list has no boundary to find: it stays
                // still until its rows come.
                if(isStatic && mDrawClosed && mDefaultDataInit) {
                    if(mMiddlePosition == 0) {
                        findMiddlePosition();
                        if (mMiddlePosition != 0) {
                            scrollToMiddle();
                        }
                    } else {
                        registerSeriesPair();
                    }
                }
                // Runs on every scroll state change, whether or not the conditions above hold.
                binding.esOptionRecyclerview.refreshCacheItem();
            }
        });
    }

    /**
     * Mirrors the header part of initOptionView for an already-built list. onResume calls it only
     * when the header settings changed, followed by updateHeader.
     */
    private void refreshOptionHeader() {
        List<String> headerList = viewModel.getTitleList(getContext());
        List<Integer> headerWidth = viewModel.getHeaderWidth(getContext());
        //自定义数据
        binding.esOptionRecyclerview.setHeaderWidth(headerWidth);
        //头部数据
        binding.esOptionRecyclerview.setHeaderListData(headerList);
        mOptionAdapter.setHeaderBeanList(EsQuoteHeaderSettings.getInstance().getOptionHeader(getContext(), "option"));
        binding.esOptionRecyclerview.updateHeader();
    }

    /**
     * 初始化默认的期权数据
     */
    private void initDefaultOptionData() {
        viewModel.initOptionData();
    }

    /**
     * 初始化所有期权数据
     */
    private void initAllOptionData() {
        viewModel.initAllOptionData();
    }

    /**
     * Runs on the background thread. The flag is set before posting, so a drawer event arriving in
     * between sees it and shows the data. If both paths call showDefaultView, it clears the
     * pending check first, so only one check stays queued.
     */
    private void defaultDataInitFinish() {
        mDefaultDataInit = true;
        //界面显示默认数据
        getActivity().runOnUiThread(() -> {
            if(mDrawClosed) {
                showDefaultView();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage event) {
        int sender = event.getSender();
        int action = event.getAction();
        // This event marks the drawer closed and, if data is already loaded, shows it. The other
        // check is independent, so actions 105, 27, 33 and 35 refresh the badge whatever the
        // sender.
        if(sender == 14 && action == 110) {
            mDrawClosed = true;
            if(mDefaultDataInit) {
                showDefaultView();
            }
        }
        if (action == 105 ||
                action == 27 ||
                action == 33 ||
                action == 35) {
            updateBadgeView();
        }
    }


    /**
     * Removing message 1 before sending keeps at most one pending permission check, scheduled 1000
     * ms after the latest show.
     */
    private void showDefaultView() {
        if(mHandler != null) {
            mHandler.removeMessages(1);
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessageDelayed(message, 1000);
        }
        showOptionHeadView();
        showOptionList();
    }

    /**
     * Passes the visible row range and the current display mode so the view model can subscribe
     * quotes for just those rows.
     */
    private void registerSeriesPair() {
        int firstIndex = binding.esOptionRecyclerview.getFirstVisibleItemPosition();
        int lastIndex = binding.esOptionRecyclerview.getLastVisibleItemPosition();
        int model = mOptionAdapter.getOptionModel();
        viewModel.registerQuote(firstIndex, lastIndex, model);
    }

    private void registerTargetContract() {
        viewModel.registerTargetContract();
    }

    private void refreshOptionList() {
        binding.esOptionRecyclerview.notifyChanged();
    }

    /**
     * A one-step upward smooth scroll of the body list. Its settling produces a fresh scroll stop,
     * which runs the scroll listener to centre the list or subscribe rows.
     */
    private void triggerScroll() {
        binding.esOptionRecyclerview.smoothScrollBodyRecycler(0,-1);
    }

    /**
     * 开始寻找与标的合约虚实档位相同的合约
     */
    private void findMiddlePosition() {
        List<OptionContractPair> list = viewModel.getOptionListData(getContext());
        int size = list.size();
        if(size <= 0) {
            return;
        }
        Contract targetContract = viewModel.getCurrentOptionSeries().getTargetContract();
        double target = new QuoteBetData(targetContract).getLastPrice();
        boolean isOut = list.get(0).isOutOfMoney(true, target);

        int pos;
        for(pos = 1; pos < size; pos++) {
            if (isOut != list.get(pos).isOutOfMoney(true, target)) {
                mMiddlePosition = pos;
                return;
            }
        }
        mMiddlePosition = -1;
    }

    /**
     * Puts the boundary near the middle of the visible window. For example, with rows 10 to 20
     * visible and a boundary at 30, it scrolls to 30 − (20 − 10) / 2 = 25. triggerScroll then
     * causes another stop, which now subscribes because mMiddlePosition is no longer 0.
     */
    private void scrollToMiddle() {
        int firstIndex = binding.esOptionRecyclerview.getFirstVisibleItemPosition();
        int lastIndex = binding.esOptionRecyclerview.getLastVisibleItemPosition();
        int des = mMiddlePosition - (lastIndex - firstIndex) / 2;
        binding.esOptionRecyclerview.scrollToPosition(des);
        triggerScroll();
    }

    /**
     * Only non-negative indexes are rows in the list. Besides the header case, any other negative
     * value is ignored.
     */
    private void refreshQuote(String contractNo) {
        int index = viewModel.getIndexOfContract(contractNo);
        // -2 表示需要刷新头部的标的合约信息
        if(index == -2) {
            binding.esViewOptionHeader.upDateInfo(viewModel.getCurrentOptionSeries());
        }
        if(index < 0) {
            return;
        }
        binding.esOptionRecyclerview.notifyItemChanged(index);
    }

    /**
     * The adapter gets the series together with its rows, and the nudge then lets the scroll
     * listener handle centring or subscription for the new content.
     */
    private void showOptionList() {
        List<OptionContractPair> list = viewModel.getOptionListData(getContext());
        mOptionAdapter.setDataList(viewModel.getCurrentOptionSeries(), list);
        refreshOptionList();
        triggerScroll();
    }

    private void showOptionHeadView() {
        binding.esViewOptionHeader.upDateInfo(viewModel.getCurrentOptionSeries());
    }

    private void showSeriesNoView() {
        viewModel.setSeriesNo();
    }


    /**
     * 改变合约表显示模式
     */
    private void changeOptionMode(int option) {
        binding.esOptionRecyclerview.changeOptionModel(option);
    }

    private void updateOptionSeries(OptionSeries series) {
        viewModel.setCurrentOptionSeries(series);
    }

    /**
     * 打开定制弹窗之前更新默认显示
     */
    private void setDialogDefaultIndex() {
        Exchange exchange = viewModel.getCurrentExchange();
        Commodity commodity = viewModel.getCurrentCommodity();
        OptionSeries series = viewModel.getCurrentOptionSeries();
        if(exchange != null && commodity != null && series != null) {
            mExchangeIndex = viewModel.getOptionExchangeList().indexOf(exchange);
            mCommodityIndex = viewModel.getOptionCommodityList(exchange.getExchangeNo()).indexOf(commodity);
            mSeriesIndex = viewModel.getOptionSeriesList(commodity.getCommodityNo()).indexOf(series);
        }
        //设置默认的索引
        mCustomPicker.setExchangeIndex(mExchangeIndex);
        mCustomPicker.setCommodityIndex(mCommodityIndex);
        mCustomPicker.setSeriesIndex(mSeriesIndex);
    }

    /**
     * Wheel changes of exchange or commodity call checkCustomOptionData with the two indexes. The
     * title is empty, four items are visible, and none of the three wheels is cyclic.
     */
    private void initCustomPickerView() {
        List<CustomOptionData> options = viewModel.getOptionData();
        mCustomPicker = new CustomOptionPicker(getContext());
        CustomConfig config = new CustomConfig.Builder()
                .title("")
                .visibleItemsCount(4)
                .setOptionData(options)
                .exchangeCyclic(false)
                .exchangeListener(new CustomConfig.IChangeListener() {
                    @Override
                    public void exchangeChange(int exchange, int commodity) {
                        viewModel.checkCustomOptionData(exchange, commodity);
                    }

                    @Override
                    public void commodityChange(int exchange, int commodity) {
                        viewModel.checkCustomOptionData(exchange, commodity);
                    }
                })
                .commodityCyclic(false)
                .setCustomItemLayout(R.layout.es_item_custome_city)
                .setCustomItemTextViewId(R.id.item_custome_city_name_tv)
                .seriesCyclic(false)
                .drawShadows(true)
                .setOptionWheelType(CustomConfig.WheelType.PRO_COMMODITY_SERIES)
                .build();
        mCustomPicker.setCustomConfig(config);
        mCustomPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
            @Override
            public void onSelected(CustomOptionData exchange, CustomOptionData commodity, CustomOptionData series) {
                // On a full pick, old quotes are dropped before the series changes, and
                // mMiddlePosition is reset so the new list is centred again. The header, series
                // number and list are refreshed, the new underlying is subscribed, and a
                // permission check is queued. Then the pick is saved. A missing commodity or
                // series shows its own toast instead.
                if(exchange != null && commodity != null && series != null) {
                    OptionSeries optionSeries = (OptionSeries)series.getData();
                    mMiddlePosition = 0;
                    EsDataApi.unSubAllQuote();
                    updateOptionSeries(optionSeries);
                    showOptionHeadView();
                    showSeriesNoView();
                    //刷新合约表
                    showOptionList();
                    registerTargetContract();
                    if(mHandler != null) {
                        mHandler.removeMessages(1);
                        Message message = new Message();
                        message.what = 1;
                        mHandler.sendMessageDelayed(message, 1000);
                    }
                    saveDialogIndex(exchange, commodity, series);
                } else if(commodity == null) {
                    ToastHelper.showOnBlueBg(R.string.es_view_option_exchange_no_option_commodity);
                } else if(series == null){
                    ToastHelper.showOnBlueBg(R.string.es_view_option_commodity_no_option_series);
                }
            }
        });
    }


    /**
     * Checks the first pair of the first visible row. A position outside the list or a pair
     * without that contract skips the check. If the contract has no quote permission, the notice
     * dialog is shown.
     */
    private void checkChargeContract() {
        //判断第一个标的合约是否有权限，没有则提示
        int firstIndex = binding.esOptionRecyclerview.getFirstVisibleItemPosition();
        List<OptionContractPair> listData = viewModel.getOptionListData(getContext());
        if(listData.size() <= firstIndex || firstIndex < 0) {
            return;
        }
        Contract contract = listData.get(firstIndex).getContract1();
        if(contract == null) {
            return;
        }
        if(EsDataApi.hasContractPermission(contract) == false) {
            //收费交易所提示
            noticeChargeExchange();
        }
    }


    /**
     * The indexes are positions in the picker's own nested lists. saveDataLocal then persists the
     * view model's current selection, which updateOptionSeries has already changed, so this must
     * run after it.
     */
    private void saveDialogIndex(CustomOptionData exchange, CustomOptionData commodity, CustomOptionData series) {
        mExchangeIndex = viewModel.getOptionData().indexOf(exchange);
        mCommodityIndex = exchange.getList().indexOf(commodity);
        mSeriesIndex = commodity.getList().indexOf(series);
        saveDataLocal();
    }

    /**
     * 保存数据到本地
     */
    private void saveDataLocal() {
        Exchange exchange = viewModel.getCurrentExchange();
        Commodity commodity = viewModel.getCurrentCommodity();
        OptionSeries series = viewModel.getCurrentOptionSeries();
        if(exchange != null && commodity != null && series != null) {
            EsSPHelper.setDefaultOptionExchange(getContext(), exchange.getExchangeNo());
            EsSPHelper.setDefaultOptionCommodity(getContext(), commodity.getCommodityNo());
            EsSPHelper.setDefaultOptionSeries(getContext(), series.getSeriesNo());
        }
    }

    /**
     * Holds the last notice so that at most one is on screen: an open notice is dismissed before a
     * new one is shown.
     */
    private EsTwoButtonTipDialog mNoticeDialog;

    /**
     * 收费交易所提示弹窗
     */
    private void noticeChargeExchange() {
        if(isHidden()) {
            return;
        }
        if(mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }
        String content = getString(EsDataApi.isQuoteLogin()? R.string.es_quote_unauthorized_contract_tips:
                R.string.es_quote_unauthorized_contract_tips_login);
        getString(EsDataApi.isQuoteLogin()? R.string.es_quote_unauthorized_contract_purchase:
                R.string.es_quote_unauthorized_contract_login);
        mNoticeDialog = new EsTwoButtonTipDialog(getActivity());
        mNoticeDialog.setTitle(getString(R.string.es_base_view_tips));
        mNoticeDialog.addContent(content);
        mNoticeDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                if(EsDataApi.isQuoteLogin()) {
                    EsUIApi.startEstarStoreActivity();
                } else {
                    EsUIApi.startStarLoginActivity(getActivity());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        mNoticeDialog.show();
    }

    //表头排序回调
    @Override
    public void onClickSort(String key, boolean isIncrease) {
        mIsIncrease = isIncrease;
        mMiddlePosition = 0;
        List<OptionContractPair> list = viewModel.getOptionListData(getContext());
        Collections.reverse(list);
        mOptionAdapter.setDataList(viewModel.getCurrentOptionSeries(), list);
        refreshOptionList();
        triggerScroll();
        EsSPHelper.setDefaultOptionStrikeIncrease(getContext(), mIsIncrease);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        // Action 32 updates the row or header for one contract, and action 33 resubscribes the
        // visible range.
        switch (event.getAction()) {
            case 32:
                refreshQuote(event.getContractNo());
                break;
            case 33:
                registerSeriesPair();
                break;
            default: break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        event.getAction();
    }
}
