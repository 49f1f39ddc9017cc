/*
 * Runs the trading screen, which holds a three-key or a traditional order view (only one is
 * visible, chosen by the order-style setting), a money info bar and a panel list of positions,
 * orders and matches. On resume it compares settings cached in the view model with EsSettingApi,
 * refreshes only the parts whose setting changed, and updates the cache. It subscribes the quote
 * of the displayed contract while visible and unsubscribes all quotes on pause. EventBus messages
 * for UI, trade and quote events drive contract switches, account refreshes and list redraws.
 * Trade events are debounced through handler runnables and flags, so a burst of events inside 200
 * ms redraws once.
 */
package com.zenbenia.ui.trade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.bean.trade.MatchData;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.data.bean.trade.PositionData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.base.EsBaseMvvmFragment;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.databinding.EsFragmentTradeBinding;
import com.zenbenia.ui.dm.EsBadgeDataManger;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.header.EsTradeHeaderSettings;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.quote.EsQuoteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.EsTradeUtil;
import com.zenbenia.ui.utils.EsCalculateUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.widget.popup.EsCareModeAccountPopupWindow;
import com.zenbenia.ui.widget.popup.EsTradeChooseAccountPopupWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the account chooser callback so that picking an account in the standard popup calls
 * changeAccount.
 */
public class EsTradeFragment
        extends EsBaseMvvmFragment<EsFragmentTradeBinding, EsTradeViewModel>
        implements EsTradeChooseAccountPopupWindow.PopupWindowCallback {

    private static final String TAG = "EsTradeFragment";

    /**
     * Routes getContract, setContract, refreshAccount and similar calls to one of the two order
     * views; it is derived from the order-style setting in initData and again in onResume after a
     * style change.
     */
    private boolean mIsThreeKeyStyle = false;

    /**
     * Tab index handed to the panel list's initWidget; event 102 replaces it with its int payload.
     */
    private int mCurrentTab = 1;
    /**
     * Set when event 3 applies a contract, so that event 35 does not overwrite that contract
     * through initContract; cleared when the tab is hidden.
     */
    private boolean mIsJumpFromQuote = false;

    /**
     * Created in initData and shared by the debounced list refreshes and the toolbar colour flash.
     */
    private Handler mHandler;

    /**
     * Built once in initRunnable and posted with a 200 ms delay by the TradeEvent handler.
     */
    private Runnable mPositionRunnable;
    private Runnable mMatchRunnable;
    private Runnable mOrderRunnable;

    /**
     * Each flag is true while its runnable is pending, and the runnable clears it when done.
     * Example: position events at 0, 50 and 120 ms post once at 0 ms and refresh once at 200 ms.
     */
    private boolean mIsPositionRefreshing;
    private boolean mIsMatchRefreshing;
    private boolean mIsOrderRefreshing;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.es_fragment_trade;
    }

    @Override
    public void initData() {
        super.initData();

        // Must be set before initContract, because getContract reads it to choose the view.
        mIsThreeKeyStyle = viewModel.mTradeOrderStyles == EsTradeViewModel.THREE_KEY_ORDER_STYLE_KEY;

        mHandler = new Handler();
        initRunnable();
        initWidget();
        initContract();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBadgeView();

        // Adopts the shared EsTradeInstance contract when it differs by contract number from the
        // order view's contract. Both must be non-null, and the deposit is computed before the
        // view is switched.
        Contract contract = EsTradeInstance.getInstance().getContract();
        if (contract != null && getContract() != null && !contract.getContractNo().equals(getContract().getContractNo())) {
            initDepositByContract(contract);
            setContract(contract);
        }

        // A changed list header or list setting rebuilds the panel list for the current tab after
        // the two cached values are refreshed.
        if (needRefresh()) {
            viewModel.mMatchListDetails = EsSettingApi.getTradeOrderDetails();
            viewModel.mAddFavoriteAuto = EsSettingApi.getTradeAddFavoriteAuto();
            binding.esTradePanelListView.initWidget(getContext(), mCurrentTab);

        }

        // Each block below compares a cached view-model value with the current setting and stores
        // the new value, so the next resume does not repeat the refresh.
        if (viewModel.mTradeHedge != EsSettingApi.getTradeHedgeType()) {
            refreshHedge();
            viewModel.mTradeHedge = EsSettingApi.getTradeHedgeType();
        }
        if (viewModel.mTradeOrderStyles !=
                EsSettingApi.getTradeOrderStyles()) {
            // Runs while mIsThreeKeyStyle still holds the old style, so it switches away from that
            // style; the flag is updated only afterwards.
            refreshOrderStyle();
            viewModel.mTradeOrderStyles =
                    EsSettingApi.getTradeOrderStyles();
            mIsThreeKeyStyle = viewModel.mTradeOrderStyles == EsTradeViewModel.THREE_KEY_ORDER_STYLE_KEY;
        }

        // Refresh money info bar when page style changed
        if (binding.esTradeMoneyInfoBar.isPageStyleChanged()) {
            binding.esTradeMoneyInfoBar.updateOnPageStyleChange();
        }

        // Reapplies the base price type on whichever view no longer matches the contract's price
        // calculate method.
        refreshBasePriceType();

        // Resets the three-key view's exceed price id when the exceed benchmark setting differs
        // from the cached value.
        if (viewModel.mExceedPrice != EsSettingApi.getTradeExceedBenchmarkPrice()) {
            viewModel.mExceedPrice = EsSettingApi.getTradeExceedBenchmarkPrice();
            binding.esTradeThreeKeyView.resetExceedPriceId();
        }

        if (viewModel.mExceedPrice != EsSettingApi.getTradeMarketPrice()) {
            viewModel.mExceedPrice = EsSettingApi.getTradeMarketPrice();
            binding.esTradeThreeKeyView.reSetMarketPrice();
        }

        // Currency must be refreshed before the money data, which is shown in it.
        if (binding.esTradeMoneyInfoBar.hasChangedCurrency()) {
            binding.esTradeMoneyInfoBar.refreshCurrency();
            binding.esTradeMoneyInfoBar.refreshMoneyData();
        }

        // A new up/down colour style recolours both order views and the match, put and order
        // lists.
        if (viewModel.mUpAndDownStyle != EsSettingApi.getSystemChangeColorStyle()) {
            viewModel.mUpAndDownStyle = EsSettingApi.getSystemChangeColorStyle();
            refreshPriceColor();
        }

        // Subscribes the displayed contract's quote; onPause drops every subscription with
        // unSubAllQuote.
        EsDataApi.subQuote(getQuoteContract().getContractNo());

        binding.esTradePanelListView.refreshPositionData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlocks both views, clears the open list item and reapplies the order contract, then
        // stops all quote subscriptions.
        reSetLockState();

        resetTradePositionState();

        EsDataApi.unSubAllQuote();
    }

    private void initWidget() {
        initToolbar();
    }

    private void initToolbar() {
        // 标题栏点击事件
        binding.toolbar.toolbarLlTitle.setOnClickListener(v -> showAccountPopupWindow());
        binding.toolbar.toolbarExpend.setOnClickListener(v -> showAccountPopupWindow());

        // Sends an empty contract number when no order contract is available.
        viewModel.leftFirstIconOnClick = v -> {
            Contract contract = getContract();
            String contractNo = contract != null ? contract.getContractNo() : "";
            EsUIApi.startPointPriceOrderActivity(contractNo);
        };

        viewModel.leftSecondIconOnClick = v -> {
            EsUIApi.startEsKLineActivity(getContract().getContractNo(),
                    EsFavoriteListData.getInstance().getFavoriteContractArrayList());
        };

        // 设置消息铃铛上的小红点显示状态
        viewModel.setRedDot(binding.toolbar.toolbarRightFirst, getContext());

        // Flashes the icon text to the hint colour and restores white after 500 ms on mHandler.
        viewModel.rightSecondIconOnClick = v -> {
            EsSkinEngine.getInstance().setTextColor(binding.toolbar.toolbarRightSecond,
                    R.color.es_theme_color_text_edit_hint_color);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    EsSkinEngine.getInstance().setTextColor(binding.toolbar.toolbarRightSecond,
                            R.color.es_theme_color_text_main_white);
                }
            };
            mHandler.postDelayed(runnable, 500);
        };
    }

    private void initContract() {
        // Seeds both order views with the panel list's first position. It then resolves the order
        // contract by number, computes its deposit and stores it in EsTradeInstance only when the
        // number is non-empty.
        PositionData data = binding.esTradePanelListView.getFirstPositionData();
        binding.esTradeThreeKeyView.setDefaultContract(data);
        binding.esTradeTraditionView.setDefaultContract(data);
        String contractNO = getContract().getContractNo();
        Contract contract = EsDataApi.getContract(contractNO);
        initDepositByContract(contract);
        if (!TextUtils.isEmpty(contractNO)) {
            EsTradeInstance.getInstance().setContract(contract);
        }
    }

    /**
     * True when any of the four list header settings is flagged as changed, or when either cached
     * list setting differs from EsSettingApi.
     */
    private boolean needRefresh() {
        if (EsTradeHeaderSettings.getInstance().
                isHeaderSettingChanged("position_header_setting") ||
                EsTradeHeaderSettings.getInstance().
                        isHeaderSettingChanged("put_header_setting") ||
                EsTradeHeaderSettings.getInstance().
                        isHeaderSettingChanged("order_header_setting") ||
                EsTradeHeaderSettings.getInstance().
                        isHeaderSettingChanged("match_header_setting") ||
                viewModel.mMatchListDetails != EsSettingApi.getTradeOrderDetails() ||
                viewModel.mAddFavoriteAuto != EsSettingApi.getTradeAddFavoriteAuto()) {
            return true;
        }
        return false;
    }

    /**
     * 显示账户选择弹窗
     */
    private void showAccountPopupWindow() {
        // Care mode uses its own popup without the callback; otherwise the standard popup calls
        // back into changeAccount.
        if (viewModel.isCareMode == 1) {
            EsCareModeAccountPopupWindow.create(getActivity())
                    .bind()
                    .show(getView());
        } else {
            EsTradeChooseAccountPopupWindow window = EsTradeChooseAccountPopupWindow.create(getActivity())
                    .bind();
            window.setCallback(this);
            window.show(getView());
        }
    }

    /**
     * 修改交易区风格
     */
    private void refreshOrderStyle() {
        // Called before mIsThreeKeyStyle flips, so it acts on the old style. Example: old value
        // true turns the traditional view to traditional style, shows it and hides the three-key
        // view.
        Contract contract = getContract();
        if (mIsThreeKeyStyle) {
            binding.esTradeTraditionView.changeStyleToTraditional(contract);
        } else {
            binding.esTradeThreeKeyView.changeStyleToThreeKey(contract);
        }
        binding.esTradePanelListView.clearOpenItem();
        binding.esTradeTraditionView.setVisibility(mIsThreeKeyStyle ? View.VISIBLE : View.GONE);
        binding.esTradeThreeKeyView.setVisibility(mIsThreeKeyStyle ? View.GONE : View.VISIBLE);
    }

    /**
     * Compares each view's base price type separately, so only the views that differ are
     * refreshed.
     */
    private void refreshBasePriceType() {
        if (binding.esTradeThreeKeyView.getBasePriceType() != EsQuoteUtil.getPriceCalculateMethod(getContext(), getContract())) {
            binding.esTradeThreeKeyView.refreshBasePriceType();
        }
        if (binding.esTradeTraditionView.getBasePriceType() != EsQuoteUtil.getPriceCalculateMethod(getContext(), getContract())) {
            binding.esTradeTraditionView.refreshBasePriceType();
        }
    }

    /**
     * Shows the badge when there are unread messages, the version-lower flag is set or the
     * main-right badge is active; otherwise it is hidden. The result goes both to the message
     * badge and to the strategy badge on the first right icon.
     */
    private void updateBadgeView() {
        int visibility = View.GONE;
        if (EsMessageData.getInstance().getUnReadMessageCount(getContext()) > 0 ||
                EsSPHelper.getIsVersionLower(getContext()) ||
                EsBadgeDataManger.getInstance().isMainRightShow()) {
            visibility = View.VISIBLE;
        }

        viewModel.setMessageBadgeView(visibility);
        viewModel.updateBadgeViewStrategyNum(0,
                visibility,
                binding.toolbar.toolbarRightFirst, getContext());
    }

    /**
     * 根据合约计算保证金
     *
     * @param contract Contract
     */
    private void initDepositByContract(Contract contract) {
        // A null contract skips everything. A missing login account skips both the deposit
        // parameter request and the open-quantity calculation. The last price is used for both
        // price arguments of getOpenQty.
        if (contract == null) {
            return;
        }

        // 获取合约现价
        double lastPrice = new QuoteBetData(contract).getLastPrice();
        char hedge = EsTradeUtil.getHedge(contract);

        EsLoginAccountData.LoginAccount account = EsLoginAccountData.getInstance().getCurrentAccount();
        if (account == null) return;
        EsDataApi.getDepositParam(account.getCompanyNo(),
                account.getUserNo(),
                account.getAddrTypeNo(),
                contract.getContractNo(),
                'O',
                hedge);

        EsCalculateUtil.getOpenQty(contract,
                lastPrice,
                lastPrice,
                EsTradeUtil.getHedge(contract),
                '2');
    }

    @Override
    public void changeAccount() {
        EsDataApi.unSubAllQuote();
        refreshAccount();
        binding.esTradePanelListView.initWidget(getContext(), mCurrentTab);
    }

    /**
     * Only the active order view refreshes its account; the title, money bar and open list item
     * are reset for both styles.
     */
    private void refreshAccount() {
        viewModel.refreshTitle();
        binding.esTradeMoneyInfoBar.updateOnAccountChange();
        binding.esTradePanelListView.clearOpenItem();
        EsDataApi.subQuote(getQuoteContract().getContractNo());
        if (mIsThreeKeyStyle) {
            binding.esTradeThreeKeyView.refreshAccount();
        } else {
            binding.esTradeTraditionView.refreshAccount();
        }
    }


    /**
     * Both views are refreshed regardless of style, so either one is current when the style
     * switches.
     */
    private void refreshHedge() {
        binding.esTradeThreeKeyView.refreshHedge();
        binding.esTradeTraditionView.refreshHedge();
    }

    /**
     * The position list is not refreshed here; the match, put and order lists are.
     */
    private void refreshPriceColor() {
        binding.esTradeThreeKeyView.refreshPriceColor();
        binding.esTradeTraditionView.refreshPriceColor();
        binding.esTradePanelListView.refreshMatchData();
        binding.esTradePanelListView.refreshPutData();
        binding.esTradePanelListView.refreshOrderData();
    }

    /**
     * Dispatches on the runtime type of the list item and only touches the active view. Any other
     * type leaves contract null, so initDepositByContract returns at once.
     */
    private <T> void refreshContract(T data) {
        Contract contract = null;
        if (mIsThreeKeyStyle) {
            if (data instanceof PositionData) {
                PositionData positionData = (PositionData) data;
                contract = EsDataApi.getContract(positionData.getContractNo());
                binding.esTradeThreeKeyView.setContractByPosition(positionData);
            } else if (data instanceof OrderData) {
                OrderData orderData = (OrderData) data;
                contract = EsDataApi.getContract(orderData.getContractNo());
                binding.esTradeThreeKeyView.setContractByOrder(orderData);
            } else if (data instanceof MatchData) {
                MatchData matchData = (MatchData) data;
                contract = EsDataApi.getContract(matchData.getContractNo());
                binding.esTradeThreeKeyView.setContractByMatch(matchData);
            }
        } else {
            if (data instanceof PositionData) {
                PositionData positionData = (PositionData) data;
                contract = EsDataApi.getContract(positionData.getContractNo());
                binding.esTradeTraditionView.setContractByPosition(positionData);
            } else if (data instanceof OrderData) {
                OrderData orderData = (OrderData) data;
                contract = EsDataApi.getContract(orderData.getContractNo());
                binding.esTradeTraditionView.setContractByOrder(orderData);
            } else if (data instanceof MatchData) {
                MatchData matchData = (MatchData) data;
                contract = EsDataApi.getContract(matchData.getContractNo());
                binding.esTradeTraditionView.setContractByMatch(matchData);
            }
        }
        initDepositByContract(contract);
    }

    private void updatePositionList() {
        // Event handling can arrive when no view binding exists; the guard skips the quote
        // registration then.
        if (binding == null) return;
        binding.esTradePanelListView.registerQuote();
    }

    /**
     * 获取交易区下单合约
     *
     * @return Contract
     */
    public Contract getContract() {
        // When the active view has no contract, initContract seeds it and the view is read again;
        // the result can still be null.
        if (mIsThreeKeyStyle) {
            Contract contract = binding.esTradeThreeKeyView.getContract();
            if (contract == null) {
                initContract();
                contract = binding.esTradeThreeKeyView.getContract();
            }
            return contract;
        } else {
            Contract contract = binding.esTradeTraditionView.getContract();
            if (contract == null) {
                initContract();
                contract = binding.esTradeTraditionView.getContract();
            }
            return contract;
        }
    }

    /**
     * 获取交易区行情显示合约
     *
     * @return Contract
     */
    public Contract getQuoteContract() {
        // Same fallback as getContract, but reads the contract whose quote is displayed, which is
        // the one subscribed in onResume and refreshAccount.
        if (mIsThreeKeyStyle) {
            Contract contract = binding.esTradeThreeKeyView.getQuoteContract();
            if (contract == null) {
                initContract();
                contract = binding.esTradeThreeKeyView.getQuoteContract();
            }
            return contract;
        } else {
            Contract contract = binding.esTradeTraditionView.getQuoteContract();
            if (contract == null) {
                initContract();
                contract = binding.esTradeTraditionView.getQuoteContract();
            }
            return contract;
        }
    }

    /**
     * 解除交易区锁定状态
     */
    public void reSetLockState() {
        // Clears the lock on both views, not only the active one.
        binding.esTradeThreeKeyView.reSetLockState();
        binding.esTradeTraditionView.reSetLockState();
    }

    /**
     * 根据合约号重新设置交易区合约
     *
     * @param contractNo 合约号
     */
    private void setContract(String contractNo) {
        // Tries the trade contract, then the real contract, then the plain contract lookup, and
        // the first non-null result wins. The deposit is computed before the Contract overload
        // updates the view.
        Contract contract = EsDataApi.getTradeContract(contractNo);
        if (contract == null) {
            contract = EsDataApi.getRealContract(contractNo);
            if (contract == null) {
                contract = EsDataApi.getContract(contractNo);
            }
        }
        initDepositByContract(contract);
        setContract(contract);
    }

    private void resetTradePositionState() {
        // Without a logged-in account nothing is reset; otherwise the active view gets its current
        // contract again through the Contract overload.
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }

        binding.esTradePanelListView.clearOpenItem();
        setContract(getContract());
    }

    private void initRunnable() {
        // Each runnable clears its flag last, so events arriving during the refresh still see it
        // as pending. The position refresh also resets the three-key buttons when that style is
        // active.
        mPositionRunnable = new Runnable() {
            @Override
            public void run() {
                binding.esTradePanelListView.refreshPositionData();
                if (mIsThreeKeyStyle) {
                    binding.esTradeThreeKeyView.resetButtonUi();
                }

                mIsPositionRefreshing = false;
            }
        };

        mMatchRunnable = new Runnable() {
            @Override
            public void run() {
                binding.esTradePanelListView.refreshMatchData();
                mIsMatchRefreshing = false;
            }
        };

        mOrderRunnable = new Runnable() {
            @Override
            public void run() {
                binding.esTradePanelListView.refreshPutData();
                binding.esTradePanelListView.refreshOrderData();
                mIsOrderRefreshing = false;
            }
        };
    }

    /**
     * 设置交易区合约
     *
     * @param contract Contract
     */
    private void setContract(Contract contract) {
        // A no-op without a logged-in account; only the active order view receives the contract.
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }

        if (mIsThreeKeyStyle) {
            binding.esTradeThreeKeyView.setContract(contract);
        } else {
            binding.esTradeTraditionView.setContract(contract);
        }
    }

    private void refreshTradeView() {
        // Resets only the active view's UI, and only when an account is logged in.
        if (EsLoginAccountData.getInstance().getCurrentAccount() == null) {
            return;
        }

        if (mIsThreeKeyStyle) {
            binding.esTradeThreeKeyView.resetUi();
        } else {
            binding.esTradeTraditionView.resetUi();
        }
    }

    /*************************************/
    /*               事件订阅              */
    /*************************************/
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);

        // Tab 隐藏 或者 显示
        if (!isHidden) {
            if (mIsThreeKeyStyle) {
                binding.esTradeThreeKeyView.refreshLockState();
            } else {
                binding.esTradeTraditionView.refreshLockState();
            }

            EsDataApi.subQuote(getQuoteContract().getContractNo());

            binding.esTradePanelListView.refreshPositionData();
        } else {
            resetTradePositionState();
            mIsJumpFromQuote = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EsEventMessage event) {
        int action = event.getAction();
        Object data = event.getData();
        String contract = event.getContent();
        switch (action) {
            case 3:
                // An empty contract number is ignored; otherwise the contract is resolved and
                // applied through the String overload.
                if (TextUtils.isEmpty(contract)) break;
                setContract(contract);
                mIsJumpFromQuote = true;
                break;
            case 25:
            case 27:
            case 33:
                updateBadgeView();
                break;
            case 34:
                refreshAccount();
                binding.esTradePanelListView.clearPanelList();
                EsLog.i(TAG, "receive login success msg!");
                break;
            case 35:
                // Follows the same order as changeAccount, but keeps a contract chosen from the
                // quote screen.
                EsDataApi.unSubAllQuote();
                refreshAccount();
                binding.esTradePanelListView.initWidget(getContext(), mCurrentTab);
                if (!mIsJumpFromQuote) {
                    initContract();
                }
                EsLog.i(TAG, "receive login data completed msg!");
                break;
            case 48:
            case 9000:
                changeAccount();
                break;
            case 58:
                viewModel.setTitleText(getString(R.string.es_trade_connect_fail));
                break;
            case 100:
                refreshContract(data);
                break;
            case 101:
                updatePositionList();
                break;
            case 102:
                // The payload must be an Integer here, because it is unboxed by the cast.
                mCurrentTab = (int) data;
                refreshTradeView();
                break;
            case 103:
                binding.esTradePanelListView.clearOpenItem();
                break;
            case 104:
                // Opens the K-line only when a jump is pending and the payload is 1; the current
                // plate's contracts become the K-line list.
                if (EsKLineData.getInstance().isNeedJumpToKLine()) {
                    if ((int) data == 1) {
                        Contract con = EsTradeInstance.getInstance().getContract();
                        if (con != null) {
                            List<Contract> contractList =
                                    EsDataApi.getContractOfPlate(EsQuoteListData.
                                            getInstance().getCurrentPlate());
                            Contract contract1 = EsDataApi.getQuoteContract(con.getContractNo());
                            if (contract1 != null) {
                                EsUIApi.startEsKLineActivity(contract1.getContractNo(),
                                        contractList);
                            }
                        }
                    }
                }
                break;
            case 105:
                changeAccount();
                updateBadgeView();
                updateBadgeView();
                break;
            case 106:
                binding.esTradePanelListView.clearOpenItem();
                refreshTradeView();
                break;
            case 8000:
                viewModel.notifyStatusChanged(getActivity());
                break;
            default: break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TradeEvent event) {
        int action = event.getAction();
        Object data = event.getData();
        String companyNo = event.getCompanyNo();
        String userNo = event.getUserNo();
        String addressNo = event.getAddressNo();

        // 只处理当前账户的交易事件
        if (!viewModel.isCurrentAccount(companyNo, userNo, addressNo)) {
            return;
        }
        switch (action) {
            case 113:
                // For this action the payload is a String passed to the position profit refresh.
                binding.esTradePanelListView.refreshPositionProfit((String) data);
                break;
            case 101:
                // Position contracts are added at once, while the list redraw is debounced.
                viewModel.addPositionContracts();
                if (!mIsPositionRefreshing) {
                    mIsPositionRefreshing = true;
                    mHandler.postDelayed(mPositionRunnable, 200);
                }
                break;
            case 100:
                if (!mIsMatchRefreshing) {
                    mIsMatchRefreshing = true;
                    mHandler.postDelayed(mMatchRunnable, 200);
                }
                break;
            case 99:
                // This action schedules both the order/put refresh and the position refresh, each
                // guarded by its own flag.
                if (!mIsOrderRefreshing) {
                    mIsOrderRefreshing = true;
                    mHandler.postDelayed(mOrderRunnable, 200);
                }
                if (!mIsPositionRefreshing) {
                    mIsPositionRefreshing = true;
                    mHandler.postDelayed(mPositionRunnable, 200);
                }
                break;
            default: break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent event) {
        int action = event.getAction();
        event.getData();
        String contract = event.getContractNo();
        switch (action) {
            case 33:
                if (binding != null) {
                    binding.esTradePanelListView.refreshPositionData();
                }
                break;
            case 32:
                binding.esTradePanelListView.refreshPositionProfit(contract);
                break;
            default: break;
        }
    }
}
