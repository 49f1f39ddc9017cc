/*
 * Shows the current account's funds in a bar that owns its ViewModel and lifecycle, so the
 * data-bound EsTradeMoneyInfoBarViewModel updates only while the window is visible. It registers
 * with EventBus on attach and unregisters on detach. Fund-update trade events (action 102) are
 * debounced onto the main thread, and quote events (action 32) for the current contract refresh
 * floating profit. Its public methods are thin delegates that let a host page trigger refreshes,
 * currency changes and page-style changes on the ViewModel.
 */
package com.zenbenia.ui.trade.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.databinding.EsViewTradeMoneyInfoBarBinding;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsTradeInstance;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.activity.money.EsMoneyDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易界面 交易资金条，显示当前账户的资金相关信息
 */
public class EsTradeMoneyInfoBarView extends RelativeLayout implements ViewModelStoreOwner,
        LifecycleOwner {

    /**
     * This intent extra tells the detail activity which screen opened it.
     */
    private static final String KEY_SOURCE = "Source";
    private EsViewTradeMoneyInfoBarBinding mBinding;
    private EsTradeMoneyInfoBarViewModel mViewModel;
    private ViewModelStore mViewModelStore;
    private LifecycleRegistry mLifecycleRegistry;
    private Context mContext;

    /**
     * Bound to the main looper, so refresh runnables scheduled from the background event thread
     * run on the UI thread.
     */
    private Handler mHandler;
    /**
     * This field is non-null while a delayed refresh is pending, and it serves as the debounce
     * gate in tradeEvent.
     */
    private Runnable mRunnable;

    public EsTradeMoneyInfoBarView(@NonNull Context context) {
        super(context);

        initWidget(context);
        // initView needs mBinding, so it must run after initWidget.
        initView();
    }

    public EsTradeMoneyInfoBarView(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        super(context, attrs);

        initWidget(context);
        initView();
    }

    public EsTradeMoneyInfoBarView(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);

        initWidget(context);
        initView();
    }

    private void initWidget(@NonNull Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        mViewModelStore = new ViewModelStore();
        mLifecycleRegistry = new LifecycleRegistry(this);
        // The layout is attached into this view, which serves as the root of the bound hierarchy.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.es_view_trade_money_info_bar, this,
                true);
        // The ViewModel is scoped to this view's own store, so it lives as long as this view.
        // AndroidViewModelFactory needs the Application, not the view's context.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(
                (Application) mContext.getApplicationContext())).get(EsTradeMoneyInfoBarViewModel.class);
        mBinding.setViewmodel(mViewModel);
        // With this view as lifecycle owner, bound LiveData pushes UI updates only while the
        // registry is at least STARTED.
        mBinding.setLifecycleOwner(this);

        mHandler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    @Override
    protected void onAttachedToWindow() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);

        // Unlike EsBaseTradeView, registration happens on attach whatever the visibility, so
        // events arrive even while the bar is hidden.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else if (visibility == GONE ||
                visibility == INVISIBLE) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public void initView() {
        // The whole bar is the touch target and opens the fund detail screen.
        mBinding.esTradeMoneyInfoBarRl.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, EsMoneyDetailActivity.class)
                    .putExtra(KEY_SOURCE, "EsTradeMoneyInfoBar");
            mContext.startActivity(intent);
        });
    }

    public void setIsPointPriceOrderPage(boolean isIsWithUpDownText) {
        // 当前是否为定点价格页面
        mViewModel.mIsPointPriceOrderBar = isIsWithUpDownText;
        // 刷新标题
        mViewModel.refreshTitle();
        // 刷新浮盈数据
        mViewModel.refreshFloatProfitStr();
    }

    public void refreshFloatProfitStr() {
        // 直接同步刷新
        mViewModel.refreshFloatProfitStr();
    }

    /**
     * 接收交易数据事件，更新资金数据
     *
     * @param tradeEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void tradeEvent(TradeEvent tradeEvent) {
        // This runs on an EventBus background thread. The pending refresh itself runs on the main
        // thread through mHandler.
        int action = tradeEvent.getAction();

        String companyNo = tradeEvent.getCompanyNo();
        String userNo = tradeEvent.getUserNo();
        String addrNo = tradeEvent.getAddressNo();

        // Example: 102 events at 0 s, 0.4 s and 1.2 s cause a single refresh at 1.5 s, and a later
        // event at 1.6 s schedules another at 3.1 s. Events with other actions are ignored.
        if (action == 102) {
            // 收到资金更新事件后延时1.5秒再刷新，期间重复的事件不再处理
            if (mRunnable != null) {
                return;
            }

            mRunnable = new Runnable() {
                @Override
                public void run() {
                    EsLoginAccountData.LoginAccount loginAccount =
                            mViewModel.getLoginAccount();
                    // The account numbers captured are from the first event in the window, and
                    // they are compared with the account current when the runnable runs. A match
                    // refreshes only the fund data, and anything else rebuilds account-dependent
                    // state.
                    if (loginAccount != null && loginAccount.getUserNo().equals(userNo) &&
                            loginAccount.getCompanyNo().equals(companyNo) &&
                            loginAccount.getAddrTypeNo().equals(addrNo)) {
                        mViewModel.refreshMoneyData();
                    } else {
                        mViewModel.updateOnAccountChange();
                    }
                    // 这个Runnable使命完成，置空
                    mRunnable = null;
                }
            };
            mHandler.postDelayed(mRunnable, 1500L);
        }
    }

    /**
     * 接收行情数据，主要用于刷新浮盈的数据
     *
     * @param quoteEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent quoteEvent) {
        int action = quoteEvent.getAction();

        switch (action) {
            // Only action 32 is handled, and only when it concerns the contract currently selected
            // in EsTradeInstance.
            case 32: {
                String contractNo = quoteEvent.getContractNo();

                Contract contract = EsTradeInstance.getInstance().getContract();

                if (contractNo != null && contract != null &&
                        contractNo.equals(contract.getContractNo())) {
                    // Floating profit is recalculated here only on the point-price bar.
                    if (mViewModel.mIsPointPriceOrderBar) {
                        mViewModel.refreshFloatProfitStr();
                    }
                }
            }
        }
    }

    /**
     * 请求资金数据
     */
    public void refreshMoneyData() {
        // A missing account takes the account-change path instead of requesting funds.
        if (mViewModel.getLoginAccount() != null) {
            mViewModel.refreshMoneyData();
        } else {
            mViewModel.updateOnAccountChange();
        }
    }

    public void updateOnAccountChange() {
        mViewModel.updateOnAccountChange();
    }

    public boolean isPageStyleChanged() {
        // The first call records the current style and reports no change. Later calls compare the
        // recorded value with the setting, and this method does not update it.
        if (mViewModel.mPageStyleType.getValue() == null) {
            mViewModel.mPageStyleType.setValue(EsSettingApi.getEsTradePageStyle());
            return false;
        }
        return mViewModel.mPageStyleType.getValue().intValue() != EsSettingApi.getEsTradePageStyle();
    }

    public void updateOnPageStyleChange() {
        mViewModel.updateOnPageStyleChange();
    }

    public boolean hasChangedCurrency() {
        return mViewModel.hasChangedCurrency();
    }

    public void refreshCurrency() {
        mViewModel.refreshCurrency();
    }
}
