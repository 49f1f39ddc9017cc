package com.zenbenia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.quote.CloudArbitrageContract;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.data.bean.trade.OrderData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.api.EsUIApi;
import com.zenbenia.ui.api.event.EsEventMessage;
import com.zenbenia.ui.api.event.KLineEvent;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.EsKLineData;
import com.zenbenia.ui.dm.EsMessageData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.kline.EsKLineMultiCycleActivity;
import com.zenbenia.ui.kline.EsOptionVolatilityActivity;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageActivity;
import com.zenbenia.ui.right.arbitrage.EsCloudArbitrageTradeActivity;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.trade.login.EsLoginWebActivity;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsSetting extends RelativeLayout {

    public static final String TAG = "EsSetting";

    public static final String KEY_STRING_SEPARATOR = "#"; // 对于设置页面内容拼接的分割符，用于区分 Item
    public static final String KEY_ITEM_SEPARATOR = "-";
    public static final String KEY_ITEM_MESSAGE = "M"; // 消息
    public static final String KEY_ITEM_OPEN_ACCOUNT = "OA"; // 在线开户
    public static final String KEY_ITEM_CHAMPION = "DT"; // 冠军
    public static final String KEY_ITEM_SETTING = "S"; // 设置
    public static final String KEY_ITEM_ABOUT = "A"; // 关于
    public static final String KEY_ITEM_TRADE_CALENDAR = "TC"; // 交易日历

    public static final String KEY_ITEM_COMMON_INDEX = "CI"; // 常用指标
    public static final String KEY_ITEM_MULTI_PERIOD = "MU"; // 多周期

    public static final String KEY_ITEM_YEAR_DAY_MIN = "YDM"; // 年月日和分钟秒切换
    public static final String KEY_ITEM_SEARCH_CONTRACT = "SC"; // 合约搜索
    public static final String KEY_ITEM_DRAW_LINE_MONITOR = "DLM"; // 画线监控
    public static final String KEY_ITEM_TEMPORARY_CHANGE_DRAW_LINE_SETTING = "TCD"; //画线设置
    public static final String KEY_ITEM_ADD_QUOTE_MONITOR = "AQM"; // 添加行情监控
    public static final String KEY_ITEM_ADD_CONDITION_ORDER = "ACO"; // 添加条件单
    public static final String KEY_ITEM_INTERVAL_STATISTICS = "IS"; // 区间统计
    public static final String KEY_ITEM_MUTI_LOGIN = "ML"; // 多账号登录
    public static final String KEY_ITEM_CONDITION_ORDER = "CO"; // 条件单
    public static final String KEY_ITEM_STOP_LOSS = "SL"; // 止损止盈
    public static final String KEY_ITEM_STORE = "ST"; // 商城
    public static final String KEY_ITEM_ABOUT_TRADE = "AT"; // 关于交易
    public static final String KEY_ITEM_COORDINATE_REVERSAL = "CR"; //X轴坐标翻转
    public static final String KEY_ITEM_BANK_TRANSITION = "BT"; //银期转账
    public static final String KEY_ITEM_CLOUD_ARBITRAGE = "CA"; //云套利
    public static final String KEY_ITEM_CLOUD_ARBITRAGE_TRADE = "CAT"; //云套利下单
    public static final String KEY_ITEM_QUOTE_LOGIN = "QL"; // 行情登录
    public static final String KEY_ITEM_STOP_OPEN = "SO"; // 停止开仓
    public static final String KEY_ITEM_QUOTE_MONITOR = "QM"; // 价格预警
    public static final String KEY_ITEM_DRAW_LINE_MANAGE = "DM"; // 画线管理
    public static final String KEY_ITEM_OPTION_IMPLY_VOLATILITY = "OIV"; // 期权隐含波动率
    protected Context mContext;

    protected EsSettingItemAdapter mAdapter;

    private RelativeLayout mMainLayout;
    private LinearLayout mLoginLl; //登录/注册--弹出登录框ll
    //未登录
    private TextView mUnLoggedTV;
    //已登录
    private TextView mLoggedTitle;
    private LinearLayout mLoggedLl;

    private LinearLayout mLoggedContentLl;
    private TextView mLoggedNumTv;
    // 未登录 -> 登录
    private TextView mNextIcon;
    private EsIconTextView mLogIcon;

    private Handler mHandler;

    private int mMessageNum;
    private int mConditionNum;
    private int mStoplpNum;
    private boolean mIsCareMode = false;//是否为关怀模式


    public EsSetting(Context context) {
        super(context);
        init(context);
    }

    public EsSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EsSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EsSetting(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Item tags joined by "#", taken from a string resource; subclasses override this to show a
     * different item set.
     */
    protected String getItemString() {
        return mContext.getString(R.string.es_right_plate_configuration);
    }

    protected void goChampion() {
        EsUIApi.startChampionActivity();
    }

    /**
     * Overridable; subclasses can replace the stop open target.
     */
    protected void goStopOpen() {
        //直接跳转到模拟下单界面且打开停止开仓弹窗
        EsUIApi.startStopLossOPenActivity("EsSetting", "");
    }

    /**
     * Overridable; used when the stop open item is tapped without a login.
     */
    protected void goLoginToStopOpen() {
        //直接跳转到登录界面且跳转到模拟下单界面并打开停止开仓弹窗
        EsUIApi.startLoginActivity("orderWithStopActivity");
    }

    protected void goSearch() {
        EsUIApi.startSearchActivity("EsSetting");
    }

    /**
     * Zero logged-in accounts shows the login prompt and arrow; any other count shows the current
     * account and the number logged in.
     */
    protected void updateData() {
        int length = EsLoginAccountData.getInstance().getListLoginData().size();
        //登录用户
        if (length == 0) {
            //未登录状态
            mLoggedLl.setVisibility(GONE);
            mLoggedContentLl.setVisibility(GONE);
            mUnLoggedTV.setVisibility(VISIBLE);
            mNextIcon.setVisibility(VISIBLE);

        } else {//已登录
            mLoggedLl.setVisibility(VISIBLE);
            mLoggedContentLl.setVisibility(VISIBLE);
            mUnLoggedTV.setVisibility(GONE);
            mNextIcon.setVisibility(GONE);

            EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
            mLoggedTitle.setText(loginAccount.getUserNo());
            mLoggedNumTv.setText(String.valueOf(length));

        }
        this.mAdapter.notifyDataSetChanged();
         //每次进入的时候消息都是动态获取的
        mMessageNum = EsMessageData.getInstance().getUnReadMessageCount(mContext);
        queryStrategy();
    }

    /**
     * The order matters: inflate before any findViewById. initLoginLl must assign the views that
     * setColor recolors, so it runs first.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.es_setting, this);
        // Care mode is read once per instance, so a later change in settings is not seen until the
        // view is rebuilt. It hides the draw line manage and multi-login items.
        mIsCareMode = EsSettingApi.getSystemElderlyOriented() == 1;
        mHandler = new Handler();
        initLoginLl(context);
        // initRecycleView calls refreshView and so getItemString during construction. An override
        // of getItemString runs before any subclass field initializer, so it must not depend on
        // subclass fields.
        initRecycleView(context);
        setColor();
        // Registration happens once per construction; onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);
    }

    private void initLoginLl(Context context) {
        mMainLayout = findViewById(R.id.es_setting_main_layout);
        ViewGroup.LayoutParams layoutParams = mMainLayout.getLayoutParams();
        // The panel width comes from the care engine, so it can differ in care mode.
        layoutParams.width = (int) (EsCareEngine.getInstance().getDimenSize(R.dimen.x684));
        mLoginLl = findViewById(R.id.es_setting_login_ll);
        mLoggedLl = findViewById(R.id.es_setting_logged_ll);
        mLoggedContentLl = findViewById(R.id.es_setting_logged_content);
        mUnLoggedTV = findViewById(R.id.es_setting_unlogin_textview);
        mNextIcon = findViewById(R.id.es_setting_login_next_icon);
        mLoggedTitle = findViewById(R.id.es_setting_logged_title);
        mLoggedNumTv = findViewById(R.id.es_setting_logged_num);
        mLogIcon = findViewById(R.id.es_setting_login_icon);

        //登录，未登录
        mLoginLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EsLoginAccountData.getInstance().hasLogin()) {//已经登录
                    //跳转掌厅网址
                    goPalmHallWeb();
                } else {
                    EsUIApi.startLoginActivity();
                }
            }
        });

        ViewGroup.LayoutParams params = mLogIcon.getLayoutParams();
        // The icon's layout params may be absent, so the width is set only when they exist.
        if (null != params) {
            params.width = (int) (EsCareEngine.getInstance().getDimenSize(R.dimen.x161));
        }
        mLoggedLl.setVisibility(GONE);
    }

    /**
     * 初始化RecycleView
     *
     * @param context Context
     */
    protected void initRecycleView(Context context) {
        RecyclerView recyclerView = findViewById(R.id.es_setting_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new EsSettingItemAdapter();
        mAdapter.setCallback(new EsSettingItemAdapter.OnItemCallback() {
            @Override
            public String getIcon(String tag) {
                return getItemIcon(tag);
            }

            @Override
            public String getName(String tag) {
                return getTagName(tag);
            }

            @Override
            public int getBadgeNum(String tag) {
                return getItemBadgeItem(tag);
            }

            @Override
            public boolean isShowRedDots(String tag) {
                return isShowRedDot(tag);
            }


            @Override
            public boolean isShow(String tag) {
                return isShowItem(tag);
            }

            @Override
            public void onClick(String tag) {
                onTagClick(tag);
            }

            @Override
            public String getBadgeDataKey(String tag) {
                return getBadgeKey(tag);
            }
        });

        recyclerView.setAdapter(mAdapter);

        refreshView();

        // This runs after refreshView so getItemCount reflects the configured list. View type 1
        // then keeps one recycled view per item; for 5 items, 5 are kept.
        RecyclerView.RecycledViewPool viewPool = recyclerView.getRecycledViewPool();
        viewPool.setMaxRecycledViews(1, mAdapter.getItemCount());
    }

    /**
     * The config string is split on "#" into item tags. For example, "M#S#A" gives [M, S, A]. An
     * empty string gives one empty tag, which every lookup maps to its default.
     */
    public void refreshView() {
        String s = getItemString();
        ArrayList<String> list = new ArrayList<>();
        Collections.addAll(list, s.split(KEY_STRING_SEPARATOR));
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && mHandler != null) {
            // 界面显示后延迟加载数据
            mHandler.postDelayed(this::updateData, 500);
        }
    }

    public void setAdapterKline(boolean aKline) {
        if (null != mAdapter) {
            mAdapter.setIsKLine(aKline);
        }
    }

    /**
     * tag must not be null, since a switch on a null String throws NullPointerException. Unknown
     * tags and a null context give "". Several tags share one icon.
     */
    protected String getItemIcon(String tag) {
        if (mContext == null) {
            return "";
        }
        switch (tag) {

            case KEY_ITEM_MESSAGE:
                return mContext.getString(R.string.es_icon_message_new);

            case KEY_ITEM_OPEN_ACCOUNT:
                return mContext.getString(R.string.es_icon_open_account_new);

            case KEY_ITEM_CHAMPION:
                return mContext.getString(R.string.es_icon_champion);

            case KEY_ITEM_ABOUT:
                return mContext.getString(R.string.es_icon_about_new);

            case KEY_ITEM_SETTING:
                return mContext.getString(R.string.es_icon_tab_trade_new);


            case KEY_ITEM_ABOUT_TRADE:
                return mContext.getString(R.string.es_icon_about_trade_new);

            case KEY_ITEM_BANK_TRANSITION:
                return mContext.getString(R.string.es_icon_about_new);

            case KEY_ITEM_STORE:
                return mContext.getString(R.string.es_icon_mall);

            case KEY_ITEM_COMMON_INDEX:
                return mContext.getString(R.string.es_icon_common_index);
            case KEY_ITEM_CLOUD_ARBITRAGE:
                return mContext.getString(R.string.es_icon_cloud_arbitrage);
            case KEY_ITEM_CLOUD_ARBITRAGE_TRADE:
                return mContext.getString(R.string.es_icon_cloud_arbitrage);
            case KEY_ITEM_DRAW_LINE_MONITOR:
                return mContext.getString(R.string.es_icon_draw_line_monitor);

            case KEY_ITEM_MUTI_LOGIN:
                return mContext.getString(R.string.es_icon_multiple_accounts_new);
            case KEY_ITEM_QUOTE_LOGIN:
                return mContext.getString(R.string.es_icon_chosen_cloud);

            case KEY_ITEM_CONDITION_ORDER:
            case KEY_ITEM_STOP_LOSS:
            case KEY_ITEM_STOP_OPEN:
            case KEY_ITEM_ADD_CONDITION_ORDER:
                return mContext.getString(R.string.es_icon_strategy_trade_new);
            case KEY_ITEM_COORDINATE_REVERSAL:
                return mContext.getString(R.string.es_icon_reversal);

            case KEY_ITEM_INTERVAL_STATISTICS:
                return mContext.getString(R.string.es_icon_area_count);

            case KEY_ITEM_MULTI_PERIOD:
                return mContext.getString(R.string.es_icon_multi_invest);

            case KEY_ITEM_QUOTE_MONITOR:
            case KEY_ITEM_ADD_QUOTE_MONITOR:
                return mContext.getString(R.string.es_icon_new_warning);

            case KEY_ITEM_DRAW_LINE_MANAGE:
                return mContext.getString(R.string.es_icon_manage);

            case KEY_ITEM_SEARCH_CONTRACT:
                return mContext.getString(R.string.es_icon_chosen_search);

            case KEY_ITEM_TEMPORARY_CHANGE_DRAW_LINE_SETTING:
                return mContext.getString(R.string.es_icon_draw_line);

            case KEY_ITEM_OPTION_IMPLY_VOLATILITY:
                return mContext.getString(R.string.es_icon_tab_quote);

            case KEY_ITEM_TRADE_CALENDAR:
                return mContext.getString(R.string.es_icon_calendar);
            default:
                return "";
        }
    }

    /**
     * Same contract as getItemIcon: null context or unknown tag yields "".
     */
    protected String getTagName(String tag) {
        if (mContext == null) {
            return "";
        }
        switch (tag) {

            case KEY_ITEM_MESSAGE:
                return mContext.getString(R.string.es_setting_message);

            case KEY_ITEM_OPEN_ACCOUNT:
                return mContext.getString(R.string.es_setting_open_account_online);

            case KEY_ITEM_CHAMPION:
                return mContext.getString(R.string.es_setting_change_champion);

            case KEY_ITEM_ABOUT:
                return mContext.getString(R.string.es_setting_about);

            case KEY_ITEM_SETTING:
                return mContext.getString(R.string.es_setting_setting);

            case KEY_ITEM_ABOUT_TRADE:
                return mContext.getString(R.string.es_setting_about_trade);

            case KEY_ITEM_BANK_TRANSITION:
                return mContext.getString(R.string.es_setting_bank_transfer);

            case KEY_ITEM_SEARCH_CONTRACT:
                return mContext.getString(R.string.es_setting_contract_search);

            case KEY_ITEM_COMMON_INDEX:
                return mContext.getString(R.string.es_setting_common_index);

            case KEY_ITEM_MULTI_PERIOD:
                return mContext.getString(R.string.es_setting_multi_period);

            case KEY_ITEM_CLOUD_ARBITRAGE:
                return mContext.getString(R.string.es_could_arbitrage);
            case KEY_ITEM_CLOUD_ARBITRAGE_TRADE:
                return mContext.getString(R.string.es_could_arbitrage_kline_set_order);

            case KEY_ITEM_DRAW_LINE_MONITOR:
                return mContext.getString(R.string.es_setting_draw_line_monitor);
            case KEY_ITEM_MUTI_LOGIN:
                return mContext.getString(R.string.es_setting_multi_trade_login);

            case KEY_ITEM_CONDITION_ORDER:
                return mContext.getString(R.string.es_condition_order);

            case KEY_ITEM_TRADE_CALENDAR:
                return mContext.getString(R.string.es_setting_trade_calendar);

            case KEY_ITEM_ADD_CONDITION_ORDER:
                return mContext.getString(R.string.es_kline_activity_add_condition_order);

            case KEY_ITEM_INTERVAL_STATISTICS:
                return mContext.getString(R.string.es_setting_interval_statistics);

            // The label follows the current quote login state, so it can change between binds.
            case KEY_ITEM_QUOTE_LOGIN:
                return EsDataApi.isQuoteLogin()
                        ? mContext.getString(R.string.es_activity_cloud_service_title)
                        : mContext.getString(R.string.es_activity_estar_login_title);

            case KEY_ITEM_QUOTE_MONITOR:
                return mContext.getString(R.string.es_setting_fragment_price_warn);

            case KEY_ITEM_ADD_QUOTE_MONITOR:
                return mContext.getString(R.string.es_kline_activity_add_price_warn_monitor);

            case KEY_ITEM_DRAW_LINE_MANAGE:
                return mContext.getString(R.string.es_setting_draw_line_manage);

            case KEY_ITEM_COORDINATE_REVERSAL:
                return mContext.getString(R.string.es_setting_coordinate_reversal);

            case KEY_ITEM_TEMPORARY_CHANGE_DRAW_LINE_SETTING:
                return mContext.getString(R.string.es_setting_temporary_change_draw_line_setting);

            case KEY_ITEM_STOP_LOSS:
                return mContext.getString(R.string.es_setting_stop_trade);

            case KEY_ITEM_STOP_OPEN:
                return mContext.getString(R.string.es_setting_fragment_stop_open);

            case KEY_ITEM_STORE:
                return mContext.getString(R.string.es_setting_store);

            case KEY_ITEM_OPTION_IMPLY_VOLATILITY:
                return mContext.getString(R.string.es_setting_option_imply_volatility);

            default:
                return "";
        }
    }

    /**
     * -1 means the item has no badge; only condition orders and stop-loss orders carry a count.
     */
    private int getItemBadgeItem(String tag) {
        if (KEY_ITEM_CONDITION_ORDER.equals(tag)) {
            return mConditionNum;
        } else if (KEY_ITEM_STOP_LOSS.equals(tag)) {
            return mStoplpNum;
        } else {
            return -1;
        }
    }

    /**
     * The message dot shows only when the unread count is above 0; the about dot follows the
     * stored version flag.
     */
    private boolean isShowRedDot(String tag) {
        if (KEY_ITEM_MESSAGE.equals(tag)) {
            return mMessageNum > 0;
        } else if (KEY_ITEM_ABOUT.equals(tag)) {
            return EsSPHelper.getIsVersionLower(mContext);
        } else {
            return false;
        }
    }

    /**
     * Items not listed here are always shown. Multi-login also requires a logged-in account.
     */
    private boolean isShowItem(String tag) {
        switch (tag) {
            case KEY_ITEM_DRAW_LINE_MANAGE:
                return !mIsCareMode;
            case KEY_ITEM_MUTI_LOGIN:
                return EsLoginAccountData.getInstance().hasLogin() && !mIsCareMode;
            default:
                return true;
        }

    }


    /**
     * 角标数据对应的 Key
     *
     * @param tag Tag
     * @return Key
     */
    protected String getBadgeKey(String tag) {
        switch (tag) {
            case KEY_ITEM_STOP_OPEN:
                return "R-SO";
            default:
                return "";
        }
    }

    /**
     * Items that need a login open their screen directly when logged in; otherwise they open the
     * login screen with a target name instead.
     */
    protected void onTagClick(String tag) {
        switch (tag) {

            case KEY_ITEM_MESSAGE:
                EsUIApi.startMessageActivity();
                break;
            case KEY_ITEM_CHAMPION:

                goChampion();

                break;
            case KEY_ITEM_BANK_TRANSITION:
                if (EsLoginAccountData.getInstance().hasLogin()) {
                    EsUIApi.startBankTransferActivity();
                } else {
                    EsUIApi.startLoginActivity("bankTransferActivity");
                }
                break;
            case KEY_ITEM_SETTING:
                EsUIApi.startSystemSettingActivity();
                break;

            case KEY_ITEM_ABOUT:
                EsUIApi.startAboutActivity();
                break;

            case KEY_ITEM_OPEN_ACCOUNT:
                EsUIApi.startOpenOnlineActivity();
                break;

            case KEY_ITEM_TRADE_CALENDAR:
                EsUIApi.startTradeCalendarActivity();
                break;

            case KEY_ITEM_SEARCH_CONTRACT:
                goSearch();
                break;

            // No screen opens here; the K-line event is posted on the bus for its subscribers to
            // handle.
            case KEY_ITEM_COMMON_INDEX:
                KLineEvent event = new KLineEvent.Builder()
                        .setSender(2)
                        .setAction(1002)
                        .buildEvent();
                EventBus.getDefault().post(event);
                break;

            case KEY_ITEM_CLOUD_ARBITRAGE:
                mContext.startActivity(new Intent(mContext, EsCloudArbitrageActivity.class));
                break;
            case KEY_ITEM_CLOUD_ARBITRAGE_TRADE:
                Contract contract = EsKLineData.getInstance().getContract();
                // A contract must be a cloud arbitrage or an arbitrage contract to reach the trade
                // screen; anything else shows a tip and stops here.
                if (contract == null || (!contract.isCloudArbitrageContract() && !contract.isArbitrageContract())) {
                    ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_one_contract_tip);
                    return;
                }
                // The cast is made only after isCloudArbitrageContract() is true, so a plain
                // arbitrage contract never reaches it.
                if (contract.isCloudArbitrageContract() && !EsCouldArbitrageUtil.isCouldArbitrageSupportTrade((CloudArbitrageContract) contract)) {
                    ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_not_support_contract_tip);
                    return;
                }
                // Plain arbitrage contracts go straight to the trade screen. A cloud arbitrage
                // contract goes there only if it is already in the chosen list; otherwise the
                // dialog below asks to add it first.
                if (!contract.isCloudArbitrageContract() || EsCouldArbitrageUtil.getChooseCloudContract().contains(contract)) {
                    goCloudArbitrageTrade(contract);
                    break;
                }

                EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(mContext);
                dialog.addContent(mContext.getString(R.string.es_could_arbitrage_contract_add_chosen_could_arbitrage_tip));
                dialog.setConfirm(mContext.getString(R.string.es_add_to));
                dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // The contract is stored first, then added to the in-memory chosen list
                        // only when absent, so confirming twice does not duplicate it. The trade
                        // screen opens only after both lists are updated.
                        List<CloudArbitrageContract> list = new ArrayList<>();
                        list.add((CloudArbitrageContract) contract);
                        EsCouldArbitrageUtil.addCloudArbitrageContractMMKV(list);
                        List selectCloudArbitrageContractList = EsCouldArbitrageUtil.getChooseCloudContract();
                        if (!selectCloudArbitrageContractList.contains(contract)) {
                            selectCloudArbitrageContractList.add(contract);
                        }
                        EsCouldArbitrageUtil.setChooseCloudContract(selectCloudArbitrageContractList);
                        goCloudArbitrageTrade(contract);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();


                break;

            case KEY_ITEM_ABOUT_TRADE:
                if (EsLoginAccountData.getInstance().hasLogin()) {
                    EsUIApi.startTradeAboutActivity();
                } else {
                    EsUIApi.startLoginActivity("tradeAboutActivity");
                }
                break;


            case KEY_ITEM_MUTI_LOGIN:
                EsUIApi.startLoginActivity();
                break;

            case KEY_ITEM_CONDITION_ORDER:
                if (EsLoginAccountData.getInstance().hasLogin()) {
                    EsUIApi.startConditionalOrderActivity();
                } else {
                    EsUIApi.startLoginActivity("conditionalOrderActivity");
                }
                break;
            case KEY_ITEM_MULTI_PERIOD:
                mContext.startActivity(new Intent(mContext, EsKLineMultiCycleActivity.class));
                break;

            case KEY_ITEM_STORE:
                EsUIApi.startEstarStoreActivity();
                break;
            case KEY_ITEM_ADD_QUOTE_MONITOR:
                // The price warning editor opens only when quotes are logged in and a contract is
                // present.
                Contract c = EsKLineData.getInstance().getContract();
                if (EsDataApi.isQuoteLogin()) {
                    if (c != null) {
                        EsUIApi.startEsPriceWarningEditActivity(c.getContractNo());
                    }
                } else if (c != null) {
                    EsUIApi.startStarLoginActivity("EsSetting" + tag, c.getContractNo());
                }

                break;

            case KEY_ITEM_ADD_CONDITION_ORDER:
                // Without a current contract, neither the strategy screen nor the login screen is
                // opened.
                Contract contract1 = EsKLineData.getInstance().getContract();
                if (EsLoginAccountData.getInstance().hasLogin()) {
                    if (contract1 != null) {
                        EsUIApi.startEsStrategyActivity("klineActivity", contract1.getContractNo());
                    }
                } else {
                    if (contract1 != null) {
                        EsUIApi.startLoginActivity("strategyActivity", contract1.getContractNo());
                    }
                }
                break;

            // These tags and the two below have no action in this view, but they still fall
            // through to the event posted at the end.
            case KEY_ITEM_YEAR_DAY_MIN:
            case KEY_ITEM_INTERVAL_STATISTICS:
                break;


            case KEY_ITEM_QUOTE_LOGIN:
                //云服务登录
                EsUIApi.startStarLoginActivity();
                break;

            case KEY_ITEM_QUOTE_MONITOR:
                if (EsDataApi.isQuoteLogin()) {
                    EsUIApi.startEsPriceWarnActivity();
                } else {
                    EsUIApi.startStarLoginActivity("EsSetting" + tag);
                }
                break;
            case KEY_ITEM_DRAW_LINE_MANAGE:
                if (EsDataApi.isQuoteLogin()) {
                    Context context = getContext();
                    EsUIApi.startAnalysisManageActivity((Activity) context);
                } else {
                    EsUIApi.startStarLoginActivity("EsSetting" + tag);
                }

                break;

            case KEY_ITEM_COORDINATE_REVERSAL:
                break;
            case KEY_ITEM_TEMPORARY_CHANGE_DRAW_LINE_SETTING:
                break;

            case KEY_ITEM_DRAW_LINE_MONITOR:
                // When quotes are logged in, this only sets the draw-warning flag on the shared
                // K-line data; no screen is opened.
                if (EsDataApi.isQuoteLogin()) {
                    EsKLineData.getInstance().setDrawWarning(true);
                } else {
                    EsUIApi.startStarLoginActivity();
                }

                break;

            case KEY_ITEM_STOP_LOSS:
                if (EsLoginAccountData.getInstance().hasLogin()) {
                    EsUIApi.startEsStrategyStopActivity();
                } else {
                    //直接跳转到登录界面且跳转到止损止盈单界面
                    EsUIApi.startLoginActivity("stopLPOrderActivity");
                }
                break;

            case KEY_ITEM_STOP_OPEN:
                if (EsLoginAccountData.getInstance().hasLogin()) {
                    goStopOpen();
                } else {
                    goLoginToStopOpen();
                }
                break;

            case KEY_ITEM_OPTION_IMPLY_VOLATILITY:
                // The volatility screen opens only for an option contract; any other contract does
                // nothing except post the closing event.
                if (EsKLineData.getInstance().getContract() != null && EsKLineData.getInstance()
                        .getContract().isOptionContract()) {
                    mContext.startActivity(new Intent(mContext, EsOptionVolatilityActivity.class));
                }
                break;

            default:
                break;
        }
        // Every branch that ends in break reaches this post, including tags that do nothing here.
        // The two early returns in the cloud arbitrage trade case skip it. The dialog case posts
        // it right after show(), before the user confirms or cancels.
        EventBus.getDefault().post(new EsEventMessage(-1, 12));
    }

    /**
     * 跳转掌厅网址
     */
    private void goPalmHallWeb() {
        EsLoginAccountData.LoginAccount curAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        String url = null;
        if (null != curAccount) {
            url = curAccount.getHallUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, EsLoginWebActivity.class);
            intent.putExtra("title", "掌厅");
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        } else {
            EsUIApi.startLoginActivity();
        }
    }


    /**
     * 计算条件单和止损止盈单个数
     */
    public void queryStrategy() {
        EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        int totalNumber = 0;
        int stopNumber = 0;
        if (null != loginAccount) {
            for (OrderData orderData : EsDataApi.getOrderData(loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo(), true, "")) {
                // Null entries are skipped, and strategy types not listed below are counted in
                // neither total.
                if (orderData == null) {
                    continue;
                }
                char orderType = orderData.getStrategyType();
                char orderState = orderData.getOrderState();

                switch (orderType) {
                    case 'A':
                    case 'C':
                    case 'D':
                    case 'E':
                        //条件单
                        if (judgeConditionState(orderState)) {
                            totalNumber++;
                        }
                        break;

                    case 'B':
                    case 'F':
                    case 'L':
                    case 'O':
                    case 'P':
                    case 'S':
                    case 'T':
                    case 'U':
                        //止损止盈单
                        if (judgeStopLpState(orderState)) {
                            stopNumber++;
                        }
                        break;
                    default:
                        break;
                }
            }
            // The fields are assigned only after the loop ends, so a reader never sees a partial
            // count.
            mConditionNum = totalNumber;
            mStoplpNum = stopNumber;
        } else {
            mConditionNum = 0;
            mStoplpNum = 0;
        }
    }

    /**
     * A null contract does nothing. When logged in, the trade screen gets the source and the
     * contract number as extras; otherwise the login screen gets a target name and the contract
     * number.
     */
    private void goCloudArbitrageTrade(Contract contract) {
        if (null == contract) {
            return;
        }
        if (EsLoginAccountData.getInstance().hasLogin()) {
            mContext.startActivity(new Intent(mContext, EsCloudArbitrageTradeActivity.class).putExtra("Source", "klineActivity").putExtra("contractNo", contract.getContractNo()));
        } else {
            EsUIApi.startLoginActivity("cloudArbitrageTradeActivity", contract.getContractNo());
        }
    }

    /**
     * ASYNC runs this off the main thread. The count is read here, but the TextView is only
     * touched inside post(), which runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void tradeEvent(TradeEvent event) {
        int action = event.getAction();
        // 更新已登录账号数
        if (action == 2) {
            int length = EsLoginAccountData.getInstance().getListLoginData().size();
            post(new Runnable() {
                @Override
                public void run() {
                    mLoggedNumTv.setText(String.valueOf(length));
                }
            });
        } else if (action == 1) {
            int length = EsLoginAccountData.getInstance().getListLoginData().size();
            post(new Runnable() {
                @Override
                public void run() {
                    mLoggedNumTv.setText(String.valueOf(length));
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The guard keeps a second detach from unregistering a subscriber that is already gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * This reads colors from the skin engine each time it is called, so calling it again reapplies
     * the current theme. Every view it touches must already be found by initLoginLl.
     */
    public void setColor() {
        mMainLayout.setBackgroundColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_bg_dialog_color));
        findViewById(R.id.es_setting_split1).setBackgroundColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_frame_edge_line_color));

        mLogIcon.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_bg_white_black_color));
        mLogIcon.setBackground(EsSkinEngine.getInstance().getDrawable(R.drawable.es_bg_login_img_button));

        mUnLoggedTV.setTextColor(EsSkinEngine.getInstance()
                .getColor(R.color.es_theme_color_text_main_color));
        mNextIcon.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_icon_main_gray));

        mLoggedTitle.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color));
        TextView loginTips = findViewById(R.id.es_setting_login_tips);
        loginTips.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
        mLoggedNumTv.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_red));
        TextView accountLogin = findViewById(R.id.es_setting_account_login);
        accountLogin.setTextColor(EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_gray));
    }

    /**
     * Condition orders in any of the listed states, or with an unset state, are not counted.
     */
    private boolean judgeConditionState(char orderState) {
        return !(orderState == 'H'
                || orderState == 'M'
                || orderState == 'B'
                || orderState == '9'
                || orderState == 'F'
                || orderState == '\0');
    }

    /**
     * Stop-loss orders exclude the same states as condition orders plus 'S' and 'N'.
     */
    private boolean judgeStopLpState(char orderState) {
        return !(orderState == 'H'
                || orderState == 'M'
                || orderState == 'B'
                || orderState == '9'
                || orderState == 'F'
                || orderState == 'S'
                || orderState == 'N'
                || orderState == '\0');

    }
}
