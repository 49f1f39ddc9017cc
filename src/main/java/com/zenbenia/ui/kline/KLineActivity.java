/*
 * Hosts the quote-analysis screen for one contract. A flipper of four pages and a bottom row of
 * navigation buttons (the fifth button leads to trading) show the contract, with a toolbar, a
 * settings drawer on the right and an analysis-line view beside them. All state is shared through
 * the EsKLineData singleton: the current contract, the swipe list and position, the tab index, the
 * landscape flag and the drawing, quick-trade, lock and area-count modes. initPreData resolves the
 * contract from the intent, initWidget binds views and picks the starting tab, and onResume
 * reinstalls listeners, subscriptions and quote registration, which onPause undoes. EventBus
 * messages from the chart, toolbar and data layers then drive contract switching, tab switching,
 * progress, toolbar updates and badges, and volume keys are forwarded back as events while a chart
 * drawing mode is active.
 */
package com.zenbenia.ui.kline;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.MonitorEvent;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.quote.QuoteBetData;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsBadgeDataManger;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.EsUpAndDownColorManager;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.view.EsAnalysisLinesView;
import com.zenbenia.ui.quote.EsQuoteUtil;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageTradeActivity;
import com.zenbenia.ui.right.monitor.EsPriceWarningActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.login.EsLoginConfirmDialog;
import com.zenbenia.ui.trade.order.condition.EsConditionalOrderActivity;
import com.zenbenia.ui.trade.order.stop.EsStopLPOrderActivity;
import com.zenbenia.ui.utils.EsCalculateUtil;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsKlineSetting;
import com.zenbenia.ui.widget.button.EsKlineNavButton;
import com.zenbenia.ui.widget.dialog.quote.EsStandChooseContractDialog;
import com.zenbenia.ui.widget.dialog.tip.EsOneButtonTipDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.popup.EsLandChooseContractPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情分析页面
 */

public class KLineActivity extends EsBaseActivity implements View.OnClickListener {
    private static final String TAG = "KLineActivity";

    //行情分析页4个页面：资讯、盘口、分时、K线
    FlipperAndScrollView mFlipperView;
    //用户正在加载历史数据，需要展示Loading
    private boolean mIsAddingData = false;
    /**
     * Contract chooser used in portrait, next to the popup used in landscape;
     * onConfigurationChanged dismisses whichever is showing, because each is built for the
     * orientation it was opened in.
     */
    private EsStandChooseContractDialog mChooseContractDialog;
    private EsLandChooseContractPopupWindow mChooseContractPopupWindow;

    /**
     * Index into EsKLineData's contract list. If it is missing (-1) or out of range, getIntentInfo
     * falls back to the contract number under KEY_CONTRACT_KLINE.
     */
    public static final String KEY_INTENT_LIST_POSITION = "position";
    /**
     * Integer source code, default 0. Source 1 opens the page given by KEY_INTENT_PAGE, sources 2,
     * 3 and 5 open tab 3, and dealSourceActivity uses 1, 2 and 3 to close the launching screen
     * before trading.
     */
    public static final String KEY_INTENT_SOURCE = "from";
    /**
     * Starting page for source 1. If absent, it defaults to the tab index EsKLineData already
     * holds, so the last viewed tab is reused.
     */
    public static final String KEY_INTENT_PAGE = "page";
    /**
     * Explicit starting tab. -1 means none was given; otherwise it is applied after the
     * source-based choice and overrides it.
     */
    public static final String KEY_INTENT_TAB_INDEX = "index";
    /**
     * Optional period name passed to EsKLineData.changeCurrentPeriod when the widgets are set up.
     */
    public static final String KEY_INTENT_PERIOD = "period";
    public static final String KEY_CONTRACT_KLINE = "contract"; //合约ID
    public static final String KEY_SEARCH_SOURCE = "KLine";

    /**
     * Copy of the KEY_INTENT_SOURCE extra, read both at start-up and again when leaving for the
     * trade page.
     */
    private int mSourceInt;
    private String mContractNo;
    EsKlineToolbar mToolbar;
    EsKlineBottomView mEsKlineBottomView;
    ProgressBar mProgressBar;
    //资讯 盘口 分时 K线 交易 按钮
    EsKlineNavButton mNavBtnNews;
    EsKlineNavButton mNavBtnPanel;
    EsKlineNavButton mNavBtnMin;
    EsKlineNavButton mNavBtnKline;
    EsKlineNavButton mNavBtnTrade;

    /**
     * Analysis-line view. It is toggled from the toolbar's draw-line button and resumed in
     * onResume; while analysis-line mode is on, onClick and tab switching are ignored.
     */
    private EsAnalysisLinesView mAnalysisView;

    /**
     * Position of the shown contract inside EsKLineData's contract list. switchPager steps from
     * it, and it is rewritten whenever that list is replaced. It stays -1 when the contract came
     * by number rather than by position.
     */
    private int mPosition;
    private int mPageIndex;
    private int mStartTabIndex;
    private String mPeriodStr;
    private DrawerLayout mDrawerLayout;
    private EsKlineSetting mRightDrawer;
    /**
     * Account-lock dialog, built once in initWidget and shown for EsEventMessage action 58;
     * confirm starts the login screen.
     */
    private EsLoginConfirmDialog mDialog;
    private RelativeLayout mContentLayout;
    /**
     * Colour style seen at the last check, true for style 1. onResume compares it with the current
     * setting to decide whether to recolour.
     */
    private boolean mLightMode = true;

    @Override
    protected int getContentView() {
        return R.layout.es_kline_activity;
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        // EsKLineData is a process-wide singleton shared with the pages and the toolbar. It is
        // initialised and its per-screen flags are reset here, before getIntentInfo stores the
        // contract, so modes left over from an earlier screen do not carry into this one.
        EsKLineData.getInstance().init(getApplicationContext());
        EsKLineData.getInstance().setLand(getResources().getConfiguration().getLayoutDirection() == 2);
        EsKLineData.getInstance().setTCSwitch(false);
        EsKLineData.getInstance().setIsNewContract(true);
        EsKLineData.getInstance().setNeedJumpToKLine(false);
        getIntentInfo();

        // Cached here so that onResume can detect a theme change made while another screen was on
        // top.
        mLightMode = EsSettingApi.getSystemSelectColorStyle() == 1;

    }

    @Override
    protected void initData() {
        super.initData();
    }

    private void getIntentInfo() {
        // Resolution order: a valid list position wins, then the contract-number extra. For
        // example, position 2 in a list of 5 picks list[2], while position -1 or 5 falls back to
        // the extra.
        Intent intent = getIntent();
        mPosition = intent.getIntExtra(KEY_INTENT_LIST_POSITION, -1);
        mSourceInt = intent.getIntExtra(KEY_INTENT_SOURCE, 0);
        mStartTabIndex = intent.getIntExtra(KEY_INTENT_TAB_INDEX, -1);
        mPeriodStr = intent.getStringExtra(KEY_INTENT_PERIOD);
        // The default comes from the shared tab index, so it must be read before anything else
        // changes that index.
        mPageIndex = intent.getIntExtra(KEY_INTENT_PAGE, EsKLineData.getInstance().getTabCurrentIndex());

        List<Contract> contractList = EsKLineData.getInstance().getContractArrayList();
        // The size and lower-bound checks keep get() from throwing for the default position of -1
        // or for a list shorter than the caller expected.
        if (contractList != null && contractList.size() > mPosition && mPosition >= 0) {
            Contract myContract = contractList.get(mPosition);
            mContractNo = myContract != null ? myContract.getContractNo() : null;
        } else {
            mContractNo = intent.getStringExtra(KEY_CONTRACT_KLINE);
        }

        if (mContractNo != null) {

            // A quote contract is preferred. A trade contract is used only when no quote contract
            // exists for that number.
            Contract contract = EsDataApi.getQuoteContract(mContractNo);
            if (contract == null) {
                contract = EsDataApi.getTradeContract(mContractNo);
            }
            if (contract == null) {
                // When neither lookup finds the number, the screen stays open and the shared
                // contract is not touched, so whatever EsKLineData already held is shown.
                return;
            }

            EsKLineData.getInstance().setContract(contract);
        } else {
            // Only a missing contract number closes the screen. An unknown number instead takes
            // the silent return above.
            ToastHelper.showOnBlueBg(R.string.es_kline_activity_no_contract);
            finish();
        }
    }

    /**
     * Resolves every view field. It must run before any code that touches these fields; initWidget
     * calls it first.
     */
    private void bindView() {
        mToolbar = findViewById(R.id.es_kline_toolbar);
        mFlipperView = findViewById(R.id.kline_view);
        mProgressBar = findViewById(R.id.es_kline_progressbar);
        mEsKlineBottomView = findViewById(R.id.es_kline_bottom_container);
        mNavBtnNews = findViewById(R.id.es_kline_bottom_knb_news);
        mNavBtnMin = findViewById(R.id.es_kline_bottom_knb_min);
        mNavBtnPanel = findViewById(R.id.es_kline_bottom_knb_pannel);
        mNavBtnKline = findViewById(R.id.es_kline_bottom_knb_kline);
        mNavBtnTrade = findViewById(R.id.es_kline_bottom_knb_trade);
        mDrawerLayout = findViewById(R.id.es_kline_activity_drawer);
        mContentLayout = findViewById(R.id.es_kline_activity_content_rl);
        mRightDrawer = findViewById(R.id.es_kline_activity_setting);
        mAnalysisView = findViewById(R.id.es_kline_analysis_view);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();

        getWindow().setBackgroundDrawable(null);

        // These three start-tab rules run in order and each routes through onClick, so a later
        // rule overrides an earlier one. For example, source 2 with tab index 1 first shows tab 3
        // and then ends on tab 1.
        if (mSourceInt == 1) {
            onClick(mEsKlineBottomView.getTabViewByIndex(mPageIndex));
        }

        if (mSourceInt == 5
                || mSourceInt == 3
                || mSourceInt == 2) {
            onClick(mEsKlineBottomView.getTabViewByIndex(3));
        }

        if(mStartTabIndex != -1){
            onClick(mEsKlineBottomView.getTabViewByIndex(mStartTabIndex));
        }

        // A requested period is applied to the shared data, and then the new-contract flag set in
        // initPreData is cleared.
        if (mPeriodStr != null) {
            EsKLineData.getInstance().changeCurrentPeriod(mPeriodStr);
            EsKLineData.getInstance().setIsNewContract(false);
        }

        mDialog = EsLoginConfirmDialog.build(this);
        mDialog.setTip(getString(R.string.es_base_view_tips))
                .setContent(getString(R.string.es_settings_lock_account_tip_content))
                .setCanceledOnTouchOutside(false)
                .setHasConfirmOnly(false);
        mDialog.setListener(new EsLoginConfirmDialog.OnDialogClick() {
            @Override
            public void clickConfirm() {
                EsUIApi.startLoginActivity();
            }

            @Override
            public void clickCancel() {

            }
        });

        // Only the END drawer is used: the menu button opens it and swipes cannot open the START
        // one. With a transparent scrim the content is not dimmed while the drawer slides.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);

        DrawerLayout.SimpleDrawerListener myDrawerListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Keeps the content's right edge attached to the drawer's left edge, so the
                // content slides with the drawer. For example, content 1080 wide and drawer at x
                // 780 gives content x -300.
                if (drawerView.getId() == mRightDrawer.getId()) {
                    mContentLayout.setX(drawerView.getX() - mContentLayout.getWidth());
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                super.onDrawerClosed(drawerView);
                // The settings drawer can change state that the badges depend on, so they are
                // recomputed once it has closed.
                updateBadgeView();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        };

        mDrawerLayout.addDrawerListener(myDrawerListener);
        // Choosing multi-cycle in the settings drawer closes this screen.
        mRightDrawer.setListener(new EsKlineSetting.SettingsClickListener() {
            @Override
            public void clickMultiCycle() {
                KLineActivity.this.finish();
            }
        });
        setColor();
    }

    /**
     * Called from every onResume, so the toolbar listener is reinstalled and the toolbar's
     * contract refreshed each time the screen comes back. The nav buttons are wired here too, not
     * in initWidget.
     */
    private void initWidgetData() {
        if (mToolbar != null) {
            mToolbar.updateContract();
            Context context = this;
            mToolbar.setToolbarClickListener(new EsKlineToolbar.KLineToolbarClickListener() {
                @Override
                public void onClickBack() {
                    // Each press leaves only one mode, checked in this priority: draw line, quick
                    // trade, draw warning, area count. The screen closes only when none of them is
                    // active, after the shared timer is stopped and the jump-back flag is cleared.
                    if (EsKLineData.getInstance().isDrawLineModel()) {
                        mToolbar.exitDrawLineDialog();
                    } else if (mToolbar.isInQuickTrade()) {
                        mToolbar.exitQuickTrade();
                    } else if (mToolbar.isInDrawWarn()) {
                        mToolbar.exitDrawWarnWindow();
                    } else if (EsKLineData.getInstance().isInAreaCountModel()) {
                        mToolbar.exitAreaCountModel();
                        // Leaving area-count mode is also broadcast as action 2131 so that other
                        // subscribers can leave it too; this class refreshes its toolbar icons
                        // when that event comes back.
                        sendExitAreaCountMessage();
                    } else {
                        EsKLineData.getInstance().stopTimeCount();
                        EsKLineData.getInstance().setNeedJumpToKLine(false);
                        finish();
                    }
                }


                @Override
                public void onClickMenu() {
                    // Like the back button, an active draw-line or quick-trade mode is closed
                    // first. Only otherwise does the drawer open, and the historical intraday view
                    // is closed so it does not stay over the chart.
                    if (EsKLineData.getInstance().isDrawLineModel()) {
                        mToolbar.exitDrawLineDialog();
                    } else if (mToolbar.isInQuickTrade()) {
                        mToolbar.exitQuickTrade();
                    } else {
                        mDrawerLayout.openDrawer(Gravity.END);
                        EsKLineData.getInstance().closeKlineHisMinView();
                    }
                }

                @Override
                public void onClickFavorite() {
                    Contract contract = EsKLineData.getInstance().getContract();
                    // A cloud-arbitrage contract that is not yet in the chosen list needs a
                    // confirmation that adds it first. Any other contract goes straight to the
                    // toolbar's favourite update and quote re-registration.
                    if (contract.isCloudArbitrageContract()
                            && !EsCouldArbitrageUtil.getChooseCloudContract().contains(contract)) {
                        EsTwoButtonTipDialog tipDialog = new EsTwoButtonTipDialog(context);
                        tipDialog.addContent(context.getString(
                                R.string.es_could_arbitrage_contract_add_chosen_could_arbitrage_tip));
                        tipDialog.setConfirm(context.getString(R.string.es_add_to));
                        tipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                List<CloudArbitrageContract> list = new ArrayList<>();
                                // The storage call takes a list, so the single contract is
                                // wrapped. The cast holds because isCloudArbitrageContract was
                                // checked above.
                                list.add((CloudArbitrageContract) contract);

                                EsCouldArbitrageUtil.addCloudArbitrageContractMMKV(list);

                                List<Contract> chooseCloudArbitrageContractList = EsCouldArbitrageUtil.getChooseCloudContract();
                                // The contains check keeps a second tap from adding the same
                                // contract to the chosen list twice.
                                if (!chooseCloudArbitrageContractList.contains(contract)) {
                                    chooseCloudArbitrageContractList.add(contract);
                                }

                                EsCouldArbitrageUtil.setChooseCloudContract(chooseCloudArbitrageContractList);

                                mToolbar.updateFavoriteIcon(contract);
                                // Quote registration is renewed so that data for the contract
                                // keeps arriving after it is added.
                                EsKLineData.getInstance().registerQuote(true);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        tipDialog.show();
                    } else {
                        mToolbar.updateFavoriteIcon(contract);
                        EsKLineData.getInstance().registerQuote(true);
                    }
                }

                @Override
                public void onClickDrawLine() {
                    if (EsKLineData.getInstance().isDrawLineModel()) {
                        mToolbar.exitDrawLineDialog();
                    } else if (mToolbar.isInQuickTrade()) {
                        mToolbar.exitQuickTrade();
                    } else {
                        // Only when neither drawing nor quick trade is active does the analysis
                        // view toggle, followed by a refresh of the toolbar's right-hand icons to
                        // match the new state.
                        mAnalysisView.clickAnalysis();
                        mToolbar.setRightIcons();
                    }
                }

                @Override
                public void onClickDrawLineOrder() {
                    Contract contract = EsKLineData.getInstance().getContract();
                    // Drawing-line orders are refused for stock contracts before any mode check,
                    // with a toast.
                    if (contract.isStock()) {
                        ToastHelper.showOnBlueBg(R.string.es_trade_condition_cannot_is_stockContract);
                        return;
                    }
                    if (EsKLineData.getInstance().isDrawLineModel()) {
                        mToolbar.exitDrawLineDialog();
                    } else {
                        mToolbar.showDrawModel();
                        EsKLineData.getInstance().closeKlineHisMinView();
                    }
                }

                @Override
                public void onClickFastTrade() {
                    // Pressing the button again leaves quick trade; an active draw-line mode is
                    // closed instead of opening quick trade on top of it.
                    if (mToolbar.isInQuickTrade()) {
                        mToolbar.exitQuickTrade();
                    } else if (EsKLineData.getInstance().isDrawLineModel()) {
                        mToolbar.exitDrawLineDialog();
                    } else {
                        mToolbar.showQuickTrade();
                        EsKLineData.getInstance().closeKlineHisMinView();
                    }
                }

                @Override
                public void onClickF10() {
                    Contract contract = EsKLineData.getInstance().getContract();
                    if (contract == null) {
                        return;
                    }
                    Intent intent = new Intent(KLineActivity.this, EsF10Activity.class);
                    // EsF10Activity receives only the contract number, under the key "contractNo".
                    intent.putExtra("contractNo", contract.getContractNo());
                    startActivity(intent);
                }

                @Override
                public void onClickLock() {
                    boolean isLockMode = EsKLineData.getInstance().isInLockMode();
                    // Flips the shared lock flag; the toolbar icons are redrawn to show the new
                    // state.
                    EsKLineData.getInstance().setInLockMode(!isLockMode);
                    mToolbar.setRightIcons();
                }

                @Override
                public void onClickTitle() {
                    // The contract cannot be changed while drawing, quick trade or area counting
                    // is active, so the title tap is ignored.
                    if (EsKLineData.getInstance().isDrawLineModel() ||
                            EsKLineData.getInstance().isQuickTrade() ||
                            EsKLineData.getInstance().isInAreaCountModel()) {
                        return;
                    }

                    if (EsKLineData.getInstance().isLand()) {
                        // In landscape a popup anchored under the toolbar (y offset equal to the
                        // toolbar's height) is used; in portrait a dialog. Both pass the picked
                        // contract to showAllContractList.
                        mChooseContractPopupWindow = EsLandChooseContractPopupWindow
                                .build(KLineActivity.this)
                                .bind()
                                .setListener(contract -> {
                                    showAllContractList(contract);
                                });
                        mChooseContractPopupWindow.show(getCurrentFocus(),
                                0,
                                mToolbar.getHeight());
                    } else {
                        mChooseContractDialog = new EsStandChooseContractDialog(KLineActivity.this);
                        mChooseContractDialog.setListener(contract -> {
                            showAllContractList(contract);
                        });
                        mChooseContractDialog.showDialog();
                    }

                }

                @Override
                public void onClickDrawWarn() {
                    if (mToolbar.isInDrawWarn()) {
                        mToolbar.exitDrawWarnWindow();
                    }
                }

                @Override
                public void onClickAreaCount() {
                    // Ends area counting unconditionally and broadcasts the exit, whatever mode
                    // the toolbar is in.
                    mToolbar.exitAreaCountModel();
                    sendExitAreaCountMessage();
                }
            });
        }

        if (mEsKlineBottomView != null) {
            // All five buttons share this activity's onClick, which tells them apart by view id.
            mNavBtnNews.setOnClickListener(this);
            mNavBtnPanel.setOnClickListener(this);
            mNavBtnMin.setOnClickListener(this);
            mNavBtnKline.setOnClickListener(this);
            mNavBtnTrade.setOnClickListener(this);
        }
    }

    /**
     * 根据设置配置方向
     */
    private void setOrientation(int currPage) {
        // Page 0 is always portrait. On other pages, setting 1 locks whichever orientation the
        // device has now, and any other setting lets the sensor rotate freely. For example, page 3
        // held in landscape with setting 1 requests USER_LANDSCAPE.
        if (currPage == 0) {
            //资讯
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else {
            if (EsSettingApi.getChartScreenSwitchWay() == 1) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            }
        }
    }

    /**
     * 显示全部合约列表
     */
    private void showAllContractList(Contract contract) {
        // The flipper moves to the picked contract, then the swipe list becomes all favourites
        // except cloud-arbitrage ones. A contract absent from that list gets position 0: with list
        // [A,B,C] and pick D, the position is 0 and the next swipe shows B.
        mFlipperView.changeContract(contract);

        List<Contract> allFavoriteNotCloudContractList = EsFavoriteListData.getInstance().
                getAllFavoriteNotCloudContractList();

        mPosition = Math.max(allFavoriteNotCloudContractList.indexOf(contract), 0);
        EsKLineData.getInstance().setContractList(allFavoriteNotCloudContractList);
    }

    private void switchBottomTab(boolean isNext) {
        // Tab swipes are ignored while any chart interaction mode is active, so that the gesture
        // belongs to the chart.
        if (EsKLineData.getInstance().isDrawLineModel()) return;
        if (EsKLineData.getInstance().isDrawWarning()) return;
        if(EsKLineData.getInstance().isAnalysisLine()) return;
        if (EsKLineData.getInstance().isDrawCross()) return;

        int currentIndex = EsKLineData.getInstance().getTabCurrentIndex();
        int changeIndex = 0;
        boolean isLandScape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Tabs are indexed 0 to 3 and wrap. In portrait, next from 3 goes to 0 and previous from 0
        // goes to 3. Landscape skips page 0, which is portrait-only: next from 3 goes to 1, and
        // previous from 1 goes to 3.
        if (isNext) {
            changeIndex = ++currentIndex;
        } else {
            changeIndex = --currentIndex;
            if (isLandScape && changeIndex == 0) {
                changeIndex = 3;
            }
        }
        if (changeIndex < 0) {
            changeIndex = 3;
        } else if (changeIndex > 3) {
            changeIndex = isLandScape ? 1 : 0;
        }
        // The flipper is switched directly rather than through onClick, so the nav selection,
        // icons, drawer and orientation are updated by hand below.
        mFlipperView.switchTabView(changeIndex, isNext);
        setKlineNavButtonSelected(mEsKlineBottomView.getTabViewByIndex(changeIndex));

        mToolbar.setRightIcons();
        mRightDrawer.refreshView();
        setOrientation(changeIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 802:
                // A result of 801 for request 802 closes this screen as well.
                if (resultCode == 801) {
                    finish();
                }
                break;
        }
    }

    /**
     * 滑动切换
     *
     * @param isNext
     */
    private void switchPager(boolean isNext) {
        EsLog.d(TAG, "KLineView switchPager, next = " + isNext);
        // Contract swipes are ignored in any chart interaction mode. Past these checks, the
        // new-contract flag is raised and area counting is cleared even if the swipe then fails.
        if (EsKLineData.getInstance().isDrawLineModel()) return;
        if (EsKLineData.getInstance().isDrawWarning()) return;
        if (EsKLineData.getInstance().isDrawCross()) return;
        if (EsKLineData.getInstance().isInAreaCountModel()) return;
        if(EsKLineData.getInstance().isAnalysisLine()) return;

        EsKLineData.getInstance().setIsNewContract(true);
        EsKLineData.getInstance().setInAreaCountModel(false);

        List<Contract> list = EsKLineData.getInstance().getContractArrayList();
        if (list == null) {
            return;
        }
        int listSize = list.size();
        // With one contract, or none, there is nothing to swipe to, so a toast explains why
        // nothing moved.
        if (listSize < 2) {
            ToastHelper.showOnBlueBg(R.string.es_kline_view_flipper_less);
            return;
        }

        if (mFlipperView != null) {

            //计算出需要切换的位置
            int position;
            // Wraps around the list. With size 3, next from 2 gives 0 and previous from 0 gives 2.
            // The default position -1 gives 0 for next and size-1 for previous.
            if (isNext) {
                //点击下一个
                position = mPosition + 1;
                if (position >= listSize) {
                    position = 0;
                }
            } else {
                //点击上一个
                position = mPosition - 1;
                if (position < 0) {
                    position = listSize - 1;
                }
            }

            Contract contract = list.get(position);
            String contractNo = contract == null ? null : contract.getContractNo();

            // The list entry is used only for its number. The contract is looked up again, quote
            // first and then trade, so fresh data is shown.
            contract = EsDataApi.getQuoteContract(contractNo);

            if (contract == null) {
                contract = EsDataApi.getTradeContract(contractNo);
            }
            // If neither lookup finds the contract, nothing switches and mPosition stays put.
            // mPosition moves only after a successful switch, so the next swipe starts from the
            // contract actually shown.
            if (contract != null) {
                setOrientation(EsKLineData.getInstance().getTabCurrentIndex());
                mFlipperView.switchView(contract, isNext);
                mToolbar.setRightIcons();
                EsKLineData.getInstance().setTCSwitch(false);
                // Per-contract derived data, cost price and fee parameters, is recomputed for the
                // new contract.
                EsKLineData.getInstance().calculateCostPriceInBackground(getApplicationContext());
                queryFeeParams();
                mPosition = position;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EsLog.d(TAG, "onDestroy");

        // onPause keeps the subscription while going to search or login, so the activity may still
        // be registered here; the check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if(mToolbar != null){
            mToolbar.dismissAllWindows();
        }
        // These shared flags outlive the activity in the singleton, so they are reset here,
        // otherwise the next K-line screen would start with them.
        EsKLineData.getInstance().setCoordinateReversal(false);

        EsKLineData.getInstance().clearKlineShowLine();
        EsKLineData.getInstance().setIsAnalysisLine(false);
    }

    @Override
    protected void onResume() {

        // Flipper events are registered before the shared settings are refreshed and before
        // startView further down.
        mFlipperView.registerEvent();

        EsKLineData.getInstance().refreshKLinSetting(this);
        EsKLineData.getInstance().refreshKLineKeys();
        EsKLineData.getInstance().initPainStyle();
        EsKLineData.getInstance().calculateCostPriceInBackground(getApplicationContext());

        // The landscape flag comes from the current configuration and is pushed into the shared
        // data and the window by setScreen.
        boolean isLand = getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;

        EsLog.d(TAG, "onResume, isLand = " + isLand);

        setOrientation(EsKLineData.getInstance().getTabCurrentIndex());
        setScreen(isLand);
        EsKLineData.getInstance().setTCSwitch(false);

        // The subscription may have survived onPause (search or login), hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Returning here ends any search or login trip, so those flags are cleared; the next
        // onPause then unregisters normally.
        EsKLineData.getInstance().setToSearch(false);
        EsKLineData.getInstance().setToLogin(false);

        EsKLineData.getInstance().registerQuote(true);

        // Warning-line orders, analysis lines and strategy orders are reloaded on each resume,
        // because they may have changed while the screen was hidden.
        EsKLineData.getInstance().getDrawWarnLineOrder();
        EsKLineData.getInstance().getDrawAnalysisLines();
        EsKLineData.getInstance().sendDrawLineInvalidEvent();

        EsKLineData.getInstance().getStrategyOrder();
        EsKLineData.getInstance().sendDrawLineInvalidEvent();

        queryFeeParams();

        if (mFlipperView != null) {
            mFlipperView.startView();
        }


        if(mAnalysisView != null){
            mAnalysisView.setResumeView();
        }

        // Clicking the current tab again re-syncs the nav selection, the page and the orientation.
        // onClick ignores it while draw-warning or analysis-line mode is on.
        int index = EsKLineData.getInstance().getTabCurrentIndex();
        EsKlineNavButton bottomTab = mEsKlineBottomView.getTabViewByIndex(index);
        if(bottomTab != null){
            onClick(bottomTab);
        }

        updateContract();
        initWidgetData();
        updateBadgeView();

        // Recolours only after a change. For example, a cached true with style now 2 compares
        // unequal, so setColor runs and the cache becomes false.
        if (mLightMode != (EsSettingApi.getSystemSelectColorStyle() == 1)) {
            setColor();
            mLightMode = !mLightMode;
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EsLog.d(TAG, "onPause()");

        // Quote registration mirrors the registerQuote(true) call in onResume.
        EsKLineData.getInstance().unregisterQuote(true);

        //去搜索、去登录时保留事件订阅
        if (!EsKLineData.getInstance().isToSearch() && !EsKLineData.getInstance().isToLogin()) {
            EventBus.getDefault().unregister(this);
        }

        if (mFlipperView != null) {
            mFlipperView.stopView();
        }

        // An open draw-line keyboard is closed so that it does not remain after the screen is
        // hidden.
        if (EsKLineData.getInstance().isDrawLineModel() && mToolbar != null) {
            mToolbar.exitDrawLineKeyboard();
        }

        if(EsKLineData.getInstance().isAnalysisLine()){
            EsKLineData.getInstance().restoreFocusAnalysisLine();
        }

        // Chart view settings are saved on every pause so they survive leaving the screen.
        EsKLineData.getInstance().saveChartVision(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Portrait is requested whenever the screen is no longer visible; onResume reapplies the
        // orientation for the current tab.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    private void queryFeeParams() {
        // The status character depends on the hedge-type setting: value 1 picks one code, anything
        // else the other. It is passed with zero values to getOpenQty for the current contract,
        // and the call is repeated whenever the contract changes.
        char openCloseMarketStatus = EsSettingApi.getTradeHedgeType() == 1 ?
                (char) 66 : (char) 84;

        EsCalculateUtil.getOpenQty(EsKLineData.getInstance().getContract(), 0, 0,
                openCloseMarketStatus, '0');
    }

    private void klineFullScreen() {
        // Toggles between user landscape and user portrait based on the current orientation. It is
        // triggered by K-line action 2100.
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration config = getResources().getConfiguration();
        // The app's chosen language is written back into the resources before the base handler
        // runs, so that strings loaded after the rotation keep that language instead of the system
        // one.
        config.locale = getCurrentLanguageLocale();
        getResources().updateConfiguration(config, dm);
        super.onConfigurationChanged(newConfig);
        setScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (mFlipperView != null) {
            mFlipperView.changeScreen();
        }
        // Choosers built for the old orientation are dismissed rather than re-laid out.
        if(mChooseContractPopupWindow != null && mChooseContractPopupWindow.isShowing()){
            mChooseContractPopupWindow.dismiss();
        }
        if (mChooseContractDialog != null && mChooseContractDialog.isShowing()){
            mChooseContractDialog.dismiss();
        }
        mRightDrawer.refreshView();
        // The drawer is refreshed and then closed after a short delay, so a rotation never leaves
        // it open.
        closeRightDrawer();
        updateBadgeView();
    }

    /**
     * 依据当前语言环境获取 Locale
     */
    private Locale getCurrentLanguageLocale() {
        Locale locale;
        // Language setting 2 maps to traditional Chinese and 3 to English. Any other value,
        // including an unset one, maps to Locale.CHINA.
        switch (EsSettingApi.getSystemSettingLanguage()) {
            case 2:
                locale = Locale.TRADITIONAL_CHINESE;
                break;

            case 3:
                locale = Locale.ENGLISH;
                break;

            default:
                locale = Locale.CHINA;
                break;
        }
        return locale;
    }

    /**
     * 设置横竖屏
     */
    private void setScreen(boolean isLand) {
        // The shared landscape flag is written first so that the toolbar calls below see the new
        // value. Landscape hides the bottom nav and makes the window fullscreen; portrait reverses
        // both.
        EsKLineData.getInstance().setLand(isLand);
        if (isLand) {
            mEsKlineBottomView.setVisibility(View.GONE);
        } else {
            mEsKlineBottomView.setVisibility(View.VISIBLE);
        }

        EsKLineData.getInstance().setTCSwitch(false);

        if (mToolbar != null) {
            mToolbar.changeScreen();
            mToolbar.setRightIcons();
        }
        if (isLand)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void updateToolbarColor() {
        // The toolbar background changes only when bet data exists. The status bar is recoloured
        // either way.
        QuoteBetData betData = EsKLineData.getInstance().getBetData();
        if (betData != null) {
            double priceUpOrDown = betData.priceUpOrDown(
                    EsQuoteUtil.getPriceCalculateMethod(this, EsKLineData.getInstance()
                            .getContract()));
            mToolbar.setBackground(priceUpOrDown);
        }
        setWindowStatusBarColor();
    }

    private void setWindowStatusBarColor() {
        try {
            // With the light style (1) the status bar follows the price move: positive is red when
            // up-is-red and green otherwise, negative is the opposite, and zero is gray. Other
            // styles use a fixed dark colour. If the bet data is null, the exception is caught and
            // the bar keeps its colour.
            QuoteBetData betData = EsKLineData.getInstance().getBetData();
            double priceUpOrDown = betData.priceUpOrDown(
                    EsQuoteUtil.getPriceCalculateMethod(this, EsKLineData.getInstance()
                            .getContract()));
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (EsSettingApi.getSystemSelectColorStyle() == 1) {
                if (priceUpOrDown < 0) {
                    window.setStatusBarColor(EsSkinEngine.getInstance().getColor(
                            EsUpAndDownColorManager.getInstance().isUpRed() ?
                                    R.color.es_theme_color_text_quote_green
                                    : R.color.es_theme_color_text_quote_red));
                } else if (priceUpOrDown > 0) {
                    window.setStatusBarColor(EsSkinEngine.getInstance().getColor(
                            EsUpAndDownColorManager.getInstance().isUpRed() ?
                                    R.color.es_theme_color_text_quote_red
                                    : R.color.es_theme_color_text_quote_green));
                } else {
                    window.setStatusBarColor(ContextCompat.getColor(this, R.color.es_gray));
                }
            } else {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.es_theme_color_icon_main_black));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateContract() {
        // Refreshes the toolbar, badges and status bar for the shared contract. It then asks for
        // commodity data: contract numbers containing "|F|" use their own commodity, and others
        // are first mapped through getRealContract.
        getIsDoubleTitle();
        if (mToolbar != null) {
            mToolbar.updateContract();
            updateBadgeView();
        }
        setWindowStatusBarColor();

        Contract contract = EsKLineData.getInstance().getContract();
        if (contract.getContractNo().contains("|F|")
                && contract.getCommodity() != null) {
            EsDataApi.getCommodityIsExitData(contract.getCommodity().getCommodityNo());
        } else {
            Contract realContract = EsDataApi.getRealContract(contract.getContractNo());

            if (realContract != null && realContract.getCommodity() != null) {
                EsDataApi.getCommodityIsExitData(realContract.getCommodity().getCommodityNo());
            }
        }
    }

    public boolean getIsDoubleTitle() {
        return mFlipperView.getIsDoubleTitle();
    }

    public void closeRightDrawer() {
        // Posted on a Handler bound to the calling thread's looper and run 200 ms later. Callers
        // here run on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawer(Gravity.END);
            }
        }, 200);
    }

    public void showDrawWarnWindowElegant() {
        // Posted 300 ms ahead. For K-line action 2121 this follows closeRightDrawer's 200 ms post,
        // so the drawer starts closing before the warning window appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mToolbar != null) {
                    mToolbar.showDrawWarnWindow();
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Navigation is ignored entirely in draw-warning or analysis-line mode, including the
        // programmatic clicks from initWidget and onResume.
        if(isDuringDrawWarningMode() || EsKLineData.getInstance().isAnalysisLine()){
            return;
        }
        if (id == mNavBtnTrade.getId()) {
            Contract contract = EsKLineData.getInstance().getContract();
            // A cloud-arbitrage contract that cannot be traded stops here with a toast, before the
            // selection changes, so the previous tab stays highlighted.
            if (contract.isCloudArbitrageContract() && !EsCouldArbitrageUtil.isCouldArbitrageSupportTrade((CloudArbitrageContract) contract)) {
                ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_not_support_contract_tip);
                return;
            }
        }
        if (v instanceof EsKlineNavButton) {
            setKlineNavButtonSelected((EsKlineNavButton) v);
        }
        // Buttons map to flipper pages 0 to 3, each followed by the orientation for that page. The
        // trade button changes no page but stays highlighted while goTrade runs.
        if (id == mNavBtnNews.getId()) {
            mFlipperView.showViewByIndex(0);
            setOrientation(0);
        } else if (id == mNavBtnPanel.getId()) {
            mFlipperView.showViewByIndex(1);
            setOrientation(1);
        } else if (id == mNavBtnMin.getId()) {
            mFlipperView.showViewByIndex(2);
            setOrientation(2);
        } else if (id == mNavBtnKline.getId()) {
            mFlipperView.showViewByIndex(3);
            setOrientation(3);
        } else if (id == mNavBtnTrade.getId()) {
            goTrade();
        }

        mToolbar.setRightIcons();
        mRightDrawer.refreshView();
    }

    public void setKlineNavButtonSelected(EsKlineNavButton targetButton) {
        // A null target, for example an index with no tab, is ignored and the current selection is
        // kept. Otherwise exactly one button ends up selected.
        if (targetButton == null) {
            return;
        }
        mNavBtnNews.setSelected(false);
        mNavBtnPanel.setSelected(false);
        mNavBtnMin.setSelected(false);
        mNavBtnKline.setSelected(false);
        mNavBtnTrade.setSelected(false);
        targetButton.setSelected(true);
    }

    private boolean isDuringDrawWarningMode() {
        return EsKLineData.getInstance().isDrawWarning();
    }

    private void goTradePage(){
        // The jump-back flag is set before leaving so that the trading flow can tell it came from
        // here.
        EsKLineData.getInstance().setNeedJumpToKLine(true);
        Contract contract = EsKLineData.getInstance().getContract();


        // When logged in, a cloud-arbitrage contract opens its own trade screen. Any other
        // contract posts EsEventMessage action 3 with the contract number and leaves through
        // dealSourceActivity.
        if (EsLoginAccountData.getInstance().getCurrentAccount() != null) {
            if (contract.isCloudArbitrageContract()) {
                goCloudArbitrageTrade(contract);
            } else {
                EventBus.getDefault().post(new EsEventMessage.Builder(3)
                        .setSender(2)
                        .setContent(contract.getContractNo())
                        .buildEvent());
                dealSourceActivity();
            }
        } else {
            // toLogin keeps the EventBus subscription alive through onPause, so the events that
            // arrive after login (such as K-line action 11) still reach this activity.
            EsKLineData.getInstance().setToLogin(true);
            if (contract.isCloudArbitrageContract()) {
                //登录后进入云套利合约交易
                EsUIApi.startLoginActivity("cloudArbitrageTradeActivity", contract.getContractNo());
            } else {
                EsUIApi.startLoginActivity(2);
            }
        }
    }

    private void goTrade() {
        Contract contract = EsKLineData.getInstance().getContract();
        // As with favourites, a cloud-arbitrage contract must be in the chosen list before
        // trading. Confirming adds it and continues to the trade page; cancelling does nothing.
        if (contract.isCloudArbitrageContract() && !EsCouldArbitrageUtil.getChooseCloudContract().contains(contract)){
            EsTwoButtonTipDialog tipDialog = new EsTwoButtonTipDialog(this);
            tipDialog.addContent(getString(
                    R.string.es_could_arbitrage_contract_add_chosen_could_arbitrage_tip));
            tipDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                @Override
                public void onConfirm() {
                    List<CloudArbitrageContract> list = new ArrayList<>();
                    list.add((CloudArbitrageContract) contract);

                    EsCouldArbitrageUtil.addCloudArbitrageContractMMKV(list);

                    List<Contract> chooseCloudArbitrageContractList = EsCouldArbitrageUtil.getChooseCloudContract();
                    if (!chooseCloudArbitrageContractList.contains(contract)) {
                        chooseCloudArbitrageContractList.add(contract);
                    }

                    EsCouldArbitrageUtil.setChooseCloudContract(chooseCloudArbitrageContractList);

                    goTradePage();
                }

                @Override
                public void onCancel() {
                }
            });
            tipDialog.show();
        }else {
            goTradePage();
        }
    }

    /**
     * 去云套利界面
     *
     * @param contract 合约
     */
    private void goCloudArbitrageTrade(Contract contract) {
        Intent intent = new Intent();
        intent.setClass(this, EsCloudArbitrageTradeActivity.class);
        // The cloud trade screen gets a fixed source tag and the contract number.
        intent.putExtra("Source", "EsCloudArbitrageActivity");
        intent.putExtra("contractNo", contract.getContractNo());
        startActivity(intent);
    }

    /**
     * 处理从哪个页面跳转过来并结束该页面
     */
    private void dealSourceActivity() {
        // Sources 1, 2 and 3 close the order or warning screen that opened this one, so that it is
        // not left behind the trade page; other sources skip straight to the jump.
        if(mSourceInt == 1) {
            EsConditionalOrderActivity.finishActivity();
        }else if(mSourceInt == 2){
            EsStopLPOrderActivity.finishActivity();
        }else if(mSourceInt == 3){
            EsPriceWarningActivity.finishActivity();
        }
        jumpTradePage();
    }

    private void jumpTradePage() {
        // The route is resolved to its activity class with LogisticsCenter.completion so that a
        // plain Intent can be built. It is launched as a new task and this screen then finishes.
        Postcard postCard = ARouter.getInstance().build("/estar/mainActivity");
        LogisticsCenter.completion(postCard);
        Intent intent = new Intent(KLineActivity.this,
                postCard.getDestination());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void showProgress(boolean show, String content) {
        if (mProgressBar == null) {
            return;
        }

        Contract contract = EsKLineData.getInstance().getContract();
        int tabIndex = EsKLineData.getInstance().getTabCurrentIndex();
        //index 为 1 表示当前在资讯或盘口页
        int index = 1;
        // index is 0 only on the intraday and K-line tabs (2 and 3), the only tabs where loading
        // is shown.
        if (tabIndex != 1 && tabIndex != 0) {
            index = 0;
        }

        // A hide request, a contract without permission, or a news or panel tab hides the bar,
        // unless history is being added. In that case the request falls through and the bar stays
        // visible until action 2006 clears the flag. For example, action 2105 with "no_data" on
        // the K-line tab hides the bar and shows the no-data toast.
        if (!show || !EsDataApi.hasContractPermission(contract) || index != 0) {
            if (!mIsAddingData) {
                mProgressBar.setVisibility(View.GONE);
                //只有分时、K线页才提示“没有历史数据”
                if (index == 0 && "no_data".equals(content)) {
                    ToastHelper.showOnBlueBg(R.string.es_kline_view_flipper_no_data);
                }
                return;
            }
        }

        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the key: it closes draw-line mode or quick trade first, otherwise it stops
        // the timer and finishes. Unlike the toolbar's back button, it does not check draw-warning
        // or area-count mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (EsKLineData.getInstance().isDrawLineModel()) {
                mToolbar.exitDrawLineDialog();
            } else if (mToolbar.isInQuickTrade()) {
                mToolbar.exitQuickTrade();
            } else {
                EsKLineData.getInstance().stopTimeCount();
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return actionByVolume(true);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return actionByVolume(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean actionByVolume(boolean isUp) {
        // Checked in priority order: draw line, then cross cursor, then warning. Only the first
        // active mode receives the key.
        if (EsKLineData.getInstance().isDrawLineModel()) {
            //画线状态
            return changeDrawLinePriceByVolume(isUp);
        } else if (EsKLineData.getInstance().isDrawCross()) {
            //十字光标状态
            return changeDrawCrossIndexByVolume(isUp);
        } else if (EsKLineData.getInstance().isDrawWarning()) {
            //预警状态
            return changeDrawWarnIndexByVolume(isUp);
        }
        return false;
    }

    /**
     * 根据音量键改变画线中的一条线的价格
     *
     * @param isUp 方向
     * @return true代表音量键被用
     */
    private boolean changeDrawLinePriceByVolume(boolean isUp) {
        // Posted as K-line action 2113 from sender 2 with the direction as data; chart subscribers
        // move the line's price. The key is always consumed.
        KLineEvent event = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2113)
                .setData(isUp)
                .buildEvent();
        EventBus.getDefault().post(event);
        return true;
    }

    /**
     * 根据音量键改变十字光标的位置
     *
     * @param isUp 方向
     * @return true代表音量键被用
     */
    private boolean changeDrawCrossIndexByVolume(boolean isUp) {
        // Posted as action 2114 so that the cross cursor steps in the given direction.
        KLineEvent event = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2114)
                .setData(isUp)
                .buildEvent();
        EventBus.getDefault().post(event);
        return true;
    }

    /**
     * 根据音量键改变预警列表的索引
     *
     * @param isUp 方向
     * @return true代表音量键被用
     */
    private boolean changeDrawWarnIndexByVolume(boolean isUp) {
        // Posted as action 2122 to step through the warning list.
        KLineEvent event = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2122)
                .setData(isUp)
                .buildEvent();
        EventBus.getDefault().post(event);
        return true;
    }

    /**
     * 发送退出赚亏统计模式Message
     */
    private void sendExitAreaCountMessage() {
        // Action 2131 carries no data. This activity's own K-line handler answers it by refreshing
        // the toolbar icons.
        KLineEvent event = new KLineEvent.Builder()
                .setSender(2)
                .setAction(2131)
                .buildEvent();
        EventBus.getDefault().post(event);
    }

    private void updateBadgeView() {
        // New-strategy state comes from the cloud-arbitrage badge for cloud contracts and from the
        // K-line badge for other contracts.
        boolean hasNewStrategy = EsKLineData.getInstance().getContract().isCloudArbitrageContract() ?
                EsBadgeDataManger.getInstance().isCloudArbitrageRightShow() :
                EsBadgeDataManger.getInstance().isKlineShow();
        int unReadCount = EsMessageData.getInstance().getUnReadMessageCount(this);
        int badgeVisibility;

        // The badge is hidden only when all four hold: no unread messages, network connected,
        // version not lower, no new strategy. For example, one unread message, or being offline,
        // shows it.
        if (unReadCount <= 0 && EsSPHelper.getIsConnectNet(this)
                && !EsSPHelper.getIsVersionLower(this) && !hasNewStrategy) {
            badgeVisibility = View.GONE;
        } else {
            badgeVisibility = View.VISIBLE;
        }

        mToolbar.setMessageBadgeView(badgeVisibility);
        // The strategy badge gets a count of 0 and the same visibility as the message badge.
        mToolbar.updateBadgeViewStrategyNum(0, badgeVisibility);
    }

    /**
     * 设置主题样式
     */
    private void setColor() {
        // The drawer and content backgrounds come from the skin engine, and each child view then
        // recolours itself. This runs at start-up and again in onResume when the colour style has
        // changed.
        mDrawerLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        mContentLayout.setBackgroundColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        mRightDrawer.setColor();
        mEsKlineBottomView.setColor();
        mFlipperView.setColor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EsEventMessage message) {
        // On action 58, an active draw-line or quick-trade mode is force-closed before the lock
        // dialog is shown, so the dialog is not drawn over an unfinished drawing.
        if (message.getAction() == 58) {
            if (EsKLineData.getInstance().isDrawLineModel()) {
                mToolbar.forceExitDrawLineDialog();
            } else if (mToolbar.isInQuickTrade()) {
                mToolbar.forceExitQuickTrade();
            }
            mDialog.show();
        } else if (message.getAction() == 35) {
            // Action 35 resubscribes history quotes for the current contract and refreshes the
            // badges.
            EsDataApi.subHisQuote(EsKLineData.getInstance().getContract().getContractNo());
            updateBadgeView();
        } else if (message.getAction() == 2125) {
            // Actions 2125 and 2126 reopen quick trade or drawing mode after a login trip, and
            // clear toLogin so the next pause unregisters normally.
            if (mToolbar != null) {
                mToolbar.showQuickTrade();
            }
            EsKLineData.getInstance().setToLogin(false);
        } else if (message.getAction() == 2126) {
            if (mToolbar != null) {
                mToolbar.showDrawModel();
            }
            EsKLineData.getInstance().setToLogin(false);
        } else if (message.getAction() == 12) {
            closeRightDrawer();
        } else if (message.getAction() == 9000 ||
                message.getAction() == 48) {
            mToolbar.changeScreen();
        } else {
            // Any other action refreshes the badges only if it is one of the codes listed in
            // isUpdateBadgeEvent.
            if (isUpdateBadgeEvent(message.getAction())) {
                updateBadgeView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(KLineEvent event) {
        //切换K线合约
        if (event.getSender() == 6 &&
                event.getAction() == 10) {
            try {
                // Only a sender-6, action-10 event tagged "klineActivity" switches the contract.
                // The number in the content is resolved as a quote contract, added to favourites,
                // and used to reload cost and fee data.
                if ("klineActivity".equals(event.getData())) {
                    Contract myContract = EsDataApi.getQuoteContract(event.getContent());
                    EsKLineData.getInstance().setContract(myContract);
                    EsKLineData.getInstance().calculateCostPriceInBackground(getApplicationContext());

                    //将合约添加到自选中
                    EsFavoriteListData.getInstance().addFavoriteContract(myContract, false);

                    queryFeeParams();

                    // The position is the contract's index in the favourites list, which then
                    // replaces the list EsKLineData holds. A missing contract becomes position 0.
                    ArrayList<Contract> contractList = EsFavoriteListData.getInstance().getFavoriteContractArrayList();
                    mPosition = Math.max(contractList.indexOf(myContract), 0);
                    EsKLineData.getInstance().setContractList(contractList);
                }
            } catch (ClassCastException e) {
                // A ClassCastException in this block is only logged, and handling continues with
                // the sender check below.
                EsLog.e(TAG, "onNotification", e);
            }
        }
        // After the contract switch, only events from sender 2 go on to the actions below.
        if (event.getSender() != 2) {
            return;
        }
        if (event.getAction() == 2000) {
            //更新合约名称
            updateContract();
        } else if (event.getAction() == 2110) {
            //更新交易订单
            if (mToolbar != null) {
                mToolbar.updateTradeOrder();
            }
        } else if (event.getAction() == 2001) {
            //更新托盘行情数据
            if (mToolbar != null) {
                mToolbar.updateBetData();
            }
        } else if (event.getAction() == 2100) {//横竖屏
            klineFullScreen();
        } else if (event.getAction() == 2102) {//分时更多
            if (mFlipperView != null) {
                // The flipper stops taking horizontal swipes while the historical intraday view,
                // draw-line mode or draw-warning mode is on, so those gestures reach the chart.
                mFlipperView.setScrollable(!EsKLineData.getInstance().isShowHisMin());
            }
        } else if (event.getAction() == 2106) {//移动画线开启、关闭
            if (mFlipperView != null) {
                mFlipperView.setScrollable(!EsKLineData.getInstance().isDrawLineModel());
            }
        } else if (event.getAction() == 2121) {//设置预警开始画线
            // Draw-warning mode starts with the drawer closing (200 ms) and the warning window
            // opening later (300 ms), and the flipper locks while warning is active.
            closeRightDrawer();//关闭右侧设置栏
            if (mFlipperView != null) {
                mFlipperView.setScrollable(!EsKLineData.getInstance().isDrawWarning());
            }
            showDrawWarnWindowElegant();
        } else if (event.getAction() == 15) {
            mToolbar.updateContract();
        } else if (event.getAction() == 16) {
            mToolbar.updateContract();
        } else if (event.getAction() == 17) {
            // Actions 17 and 18 swipe to the next or previous contract; 1901 and 1902 switch to
            // the next or previous tab.
            switchPager(true);
        } else if (event.getAction() == 18) {
            switchPager(false);
        } else if (event.getAction() == 1901) {
            switchBottomTab(true);
        } else if (event.getAction() == 1902) {
            switchBottomTab(false);
        } else if (event.getAction() == 29) {  //更新颜色
            updateToolbarColor();
        } else if (event.getAction() == 11) {
            // Action 11 ends a login trip and goes straight to the trade page.
            EsKLineData.getInstance().setToLogin(false);
            jumpTradePage();
        } else if (event.getAction() == 2104) {           //loadData
            showProgress(true, event.getContent());
        } else if (event.getAction() == 2105) {
            showProgress(false, event.getContent());
        } else if (event.getAction() == 2112) {
            if (mToolbar.isInQuickTrade()) {
                mToolbar.updateBetData();
            }
        } else if (event.getAction() == 2123) {
            if (mToolbar != null) {
                mToolbar.setRightIcons();
            }
        } else if (event.getAction() == 2005) {
            // Actions 2005 and 2006 bracket history loading. The flag is set before showProgress
            // so the bar stays up, and cleared before it so it can be hidden.
            mIsAddingData = true;
            showProgress(true, event.getContent());
        } else if (event.getAction() == 2006) {
            mIsAddingData = false;
            showProgress(false, event.getContent());
        } else if (event.getAction() == 2131) {
            if (mToolbar != null) {
                mToolbar.setRightIcons();
            }
        } else if (event.getAction() == 2132) {
            if (mToolbar != null) {
                // Passed on as a raw list; the toolbar interprets the area-count entries.
                List list = (List) event.getData();
                mToolbar.updateAreaCountInfo(list);
            }
        } else if (event.getAction() == 2116) {
            // The warning window is hidden or shown again only while draw-warning mode is still
            // active, so a late event cannot bring it back afterwards.
            if (EsKLineData.getInstance().isDrawWarning()) {
                if (mToolbar != null) {
                    mToolbar.setDrawWarnWindowInvisible();
                }
            }
        } else if (event.getAction() == 2117) {
            if (EsKLineData.getInstance().isDrawWarning()) {
                if (mToolbar != null) {
                    mToolbar.setDrawWarnWindowVisible();
                }
            }
        } else if (event.getAction() == 2134) {
            if(EsKLineData.getInstance().isAnalysisLine() && mToolbar != null){
                // The data of action 2134 is unboxed as an int line count for the toolbar's
                // right-hand text, and only in analysis-line mode.
                int lineCount = (int) event.getData();
                mToolbar.setRightText(lineCount);
            }
        } else if(event.getAction() == 2136){
            if(EsKLineData.getInstance().isAnalysisLine() && mToolbar != null){
                mToolbar.setRightTextEmpty();
            }
        } else if (event.getAction() == 2128){
            if (mToolbar != null){
                mToolbar.setRightIcons();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(QuoteEvent event) {
        // Quote action 36 shows a one-button notice whose confirm also closes the draw-warning
        // window.
        if(event.getAction() == 36){
            EsOneButtonTipDialog dialog = new EsOneButtonTipDialog(this);
            dialog.setTitle(getString(R.string.es_activity_cloud_quote_logout));
            dialog.addContent(getString(R.string.es_activity_cloud_quote_notice));
            dialog.setConfirm(getString(R.string.es_save));
            dialog.setListener(() -> {
                if(mToolbar != null){
                    mToolbar.exitDrawWarnWindow();
                }
            });
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MonitorEvent event) {
        int action = event.getAction();
        // Monitor actions 2 and 3 show a disconnect toast. Actions 258, 260 and 261 reload the
        // warning-line orders and invalidate the drawn lines so the chart redraws them.
        if (action == 2 ||
                action == 3) {
            ToastHelper.showOnBlueBg(R.string.es_kline_activity_price_warn_disconnect_server);
        } else if(action == 258 ||
                action == 260 ||
                action == 261 ){
            EsKLineData.getInstance().getDrawWarnLineOrder();
            EsKLineData.getInstance().sendDrawLineInvalidEvent();
        }
    }

    private boolean isUpdateBadgeEvent(int event) {
        // The six EsEventMessage action codes that trigger a badge refresh when no earlier branch
        // of event() handled them.
        return event == 27
                || event == 25
                || event == 33
                || event == 0
                || event == 8000
                || event == 105;
    }
}
