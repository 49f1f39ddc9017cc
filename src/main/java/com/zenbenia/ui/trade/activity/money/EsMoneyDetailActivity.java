/*
 * Shows a fund breakdown for trading accounts as a list, either for one account or summed over a
 * set of collected accounts, chosen by the "Source" intent extra. initWidget reads the extra and
 * picks the account or accounts. initValues then sizes mValues, initMoneyDetailData fills it, and
 * the same array is handed to EsMoneyDetailRVAdapter together with a title-id list from
 * getNameIdList. While the screen is resumed it listens on EventBus; fund and quote events
 * schedule a delayed refresh through mHandle, which refills mValues in place and notifies the
 * adapter. Row positions are shared by VALUES_TYPE, BASE_OIL_VALUES_TYPE, mValues and the title
 * list, so all four must change together.
 */
package com.zenbenia.ui.trade.activity.money;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.QuoteEvent;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.EsMoneyDetailUtil;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsMoneyDetailActivity extends EsBaseActivity {

    //ToolBar的Title
    private EsBaseToolBar mTitleBar;
    private RecyclerView mRecyclerView;
    /**
     * Built once in initView and keeps a reference to mValues; refreshes write into that array
     * rather than replacing it, so the adapter sees them.
     */
    private EsMoneyDetailRVAdapter mEsMoneyDetailRVAdapter;
    //币种选项
    private String mCurrencyNo = "";

    //RV数据源
    private String[] mValues;
    //账户信息源
    private String[] mAccountString;
    //RV数据源账户信息列表
    private final List<EsLoginAccountData.LoginAccount> mCurrentAccountList = new ArrayList<>();

    /**
     * Name of the launching screen; it picks the single-account or collected-accounts path both in
     * initView and in every refreshFundInfo.
     */
    private String mSource = "";
    /**
     * Record matched to mAccount in single-account mode; it is assigned only when a match is
     * found.
     */
    private MoneyData mCurrentMoneyData = null;
    /**
     * The current login account in single mode, or the first collected account in collect mode;
     * when null, the single-account fill does nothing and no event schedules a refresh.
     */
    EsLoginAccountData.LoginAccount mAccount;

    /**
     * Events arriving while a refresh is pending are folded into that one refresh, which fires 100
     * ms after the first of them.
     */
    private static final int DELAY_UPDATE_UI_TIME = 100;
    private static final int MSG_UPDATE_UI = 0;
    private Handler mHandle;

    //空行占位值
    private static final String BLANK_CHARS = "|";
    /**
     * Separator between the company and address label and the user number in the collected-account
     * dropdown lines.
     */
    private static final String CUT_CHARS = " | ";
    //Dipper基线模式显示项目，自身预留两行空行
    private static final int DIPPER_ITEM_NUM = 27;
    /**
     * 27 common rows, plus one blank row at index 27, plus the six BASE_OIL_VALUES_TYPE rows gives
     * 27 + 1 + 6 = 34, which matches the length of getNameIdList.
     */
    private static final int INNER_ITEM_NUM = 34;
    //对应展位空行下标
    private static final int THIRD_BLANK_ITEM_POSITION = 27;
    //对接Dipper和oil的基线模式下有特殊字段
    private static final String[] BASE_OIL_VALUES_TYPE = new String[]{
            "preFundPledgedIn",//上日可用转入货值
            "preFundPledgedOut",//上日可用转出发值
            "fundPledgedIn",//当日可用转入货值
            "fundPledgedOut",//当日可用转出货值
            "fundCashPledged",//未处理出金申请
            "PledgedAbleFund"//动态可用比例
    };

    /**
     * Keys for rows 0..26, used for both value and title; its length equals DIPPER_ITEM_NUM, which
     * the fill loops rely on. Index 1 is the currency row the adapter makes clickable, and indexes
     * 14 and 15 are the rows the adapter retitles for dipper accounts.
     */
    private static final String[] VALUES_TYPE = new String[]{
            "timeOrAccount",
            "currencyNo",
            "preEquity",
            "equity",
            "market",
            "optionMarket",
            "available",
            "canCashOut",
            "blank",
            "usedPercentage",
            "riskRate",
            "netProFit",
            "profitTate",
            "UnExpProfit",
            "CoverProfit",
            "floatProfit",
            "blank",
            "deposit",
            "keepDeposit",
            "frozenDeposit",
            "frozenMoney",
            "royalty",
            "fee",
            "frozenFee",
            "cashOut",
            "cashIn",
            "adjust"
    };


    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be read before initView, which branches on it.
        mSource = getIntent().getStringExtra("Source");
        bindView();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_money_detail;
    }

    private void bindView() {
        mTitleBar = findViewById(R.id.activity_es_money_detail_toolbar);
        mRecyclerView = findViewById(R.id.activity_es_money_detail_toolbar_recyclerview);
    }

    private void initView() {
        //防止左右项滑动时，视图回收重复产生
        mRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        // View type 0 is the adapter's COMMON_ITEM_TYPE, so ordinary rows are never taken from the
        // pool.
        String toolbarTitle;
        if (mSource.equals("EsTradeMoneyCollectActivity")) {
            //根据收藏的账户列表，展示数据
            mAccountString = getIntent().getStringArrayExtra("AccountData");
            mTitleBar.setSimpleBack(getString(R.string.es_trade_activity_money_collect_title));

            List<String> mAccountDataList = new ArrayList<>();
            // Collected accounts are matched by their toString() value against the strings in the
            // AccountData extra; only accounts still in the login list are shown.
            List<String> AccountString = Arrays.asList(mAccountString);
            List<EsLoginAccountData.LoginAccount> mLoginAccountNative = EsLoginAccountData.getInstance().getListLoginData();
            for (EsLoginAccountData.LoginAccount account : mLoginAccountNative) {
                if (AccountString.contains(account.toString())) {
                    // Each match gives one dropdown line (company and address name, separator,
                    // user number) and joins mCurrentAccountList in login-list order.
                    mAccountDataList.add(account.getCompanyName() + account.getAddrTypeName() + CUT_CHARS + account.getUserNo());
                    mCurrentAccountList.add(account);
                }
            }
            //初始化当前账户的信息，保存账户的currencyNo
            if (!mCurrentAccountList.isEmpty()) {
                // The first match stands in as mAccount for the array-size choice and for
                // trade-event filtering.
                mAccount = mCurrentAccountList.get(0);
            }

            // initValues must run before the fill, and the adapter is created after both so it
            // holds the same array.
            initValues();
            initMoneyDetailData(false);
            mEsMoneyDetailRVAdapter = new EsMoneyDetailRVAdapter(this, false, mValues, getNameIdList());
            mEsMoneyDetailRVAdapter.setAccountDataList(mAccountDataList);
            mEsMoneyDetailRVAdapter.setAccountNo(mAccountString);
        } else {
            // Single-account path for every other source; the toolbar title depends on the exact
            // source name.
            mAccount =
                    EsLoginAccountData.getInstance().getCurrentAccount();
            if (mSource.equals("EsTradeAboutActivity")) {
                toolbarTitle = getString(R.string.es_trade_activity_money_detail_title);
                mTitleBar.setSimpleBack(toolbarTitle);
                mTitleBar.setRightIcons(new int[]{R.string.es_icon_refresh, R.string.es_icon_multiple_accounts_new});
                mTitleBar.setToolbarClickListener(new EsBaseToolBar.ToolbarClickListener() {
                    @Override
                    public void onClick(int resId) {
                        // Only the second right icon is handled here.
                        if (resId == R.id.toolbar_right_second) {
                            turnEsMoneyCollectActivity();
                        }
                    }
                });
            } else if (mSource.equals("EsTradeMoneyInfoBar")) {
                if (mAccount != null) {
                    toolbarTitle = mAccount.getUserNo();
                    mTitleBar.setSimpleBack(toolbarTitle);
                }
            }
            initValues();
            initMoneyDetailData(true);
            mEsMoneyDetailRVAdapter = new EsMoneyDetailRVAdapter(this, true, mValues, getNameIdList());
        }

        mRecyclerView.setAdapter(mEsMoneyDetailRVAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void turnEsMoneyCollectActivity(){
        Intent intent = new Intent(EsMoneyDetailActivity.this, EsMoneyCollectActivity.class);
        startActivity(intent);
    }

    //其他方法都要在这个方法之后调用
    private void initValues() {
        // A dipper account gets 27 slots, so the adapter shows min(34, 27) = 27 rows; any other
        // account, or no account at all, gets 34.
        if (mAccount != null && mAccount.isDipperTrade()) {
            //基线模式资金数组多出不同项才需要添加空行
            mValues = new String[DIPPER_ITEM_NUM];
        } else {
            mValues = new String[INNER_ITEM_NUM];
        }
    }

    //根据传过来的界面不同，展示的数据也略有不同
    //个人默认，只刷新一个账户的数据并显示
    //账单，展示的是账户（空头）数据
    //资金合计，根据收藏的账户列表，展示数据
    private void initMoneyDetailData(boolean isMoneyDetail) {
        if (isMoneyDetail) {
            initOneAccountMoneyDetailData();
        } else {
            initMulAccountMoneyCollectData();
        }
    }

    private void initOneAccountMoneyDetailData() {
        if (mAccount == null) {
            return;
        }
        // Only the first record whose currency number and currency group both equal the account's
        // is used; null entries are skipped.
        List<MoneyData> li = EsDataApi.getMoneyData(
                mAccount.getCompanyNo(),
                mAccount.getUserNo(),
                mAccount.getAddrTypeNo());
        for (int i = 0; i < li.size(); i++) {
            if (li.get(i) == null
                    || !li.get(i).getCurrencyNo().equals(mAccount.getCurrencyNo())
                    || !li.get(i).getCurrencyGroupNo().equals(mAccount.getCurrencyGroupNo())) {
                continue;
            }
            //列表中就是要找的MoneyData
            mCurrentMoneyData = li.get(i);
            break;
        }
        // Without a matching record mValues keeps its previous contents.
        if (mCurrentMoneyData == null) {
            return;
        }

        // Fills rows 0..26 from VALUES_TYPE; these are the only rows a dipper account has.
        for (int i = 0; i < DIPPER_ITEM_NUM; i++) {
            mValues[i] = EsMoneyDetailUtil.getValue(VALUES_TYPE[i], mAccount, mCurrentMoneyData);
        }

        //上述步骤完成我们数据源里的非dipper下的项目
        //后续步骤是对接dipper的底层回调的值
        if (mAccount != null && mAccount.isDipperTrade()) {
            //基线账户不展示基线数据
            return;
        }
        // Row 27 separates the common rows from the six extra rows.
        mValues[THIRD_BLANK_ITEM_POSITION] = BLANK_CHARS;
        // i runs 28..33 while j runs 0..5, so both bounds end together for a 34-slot array. A
        // nonzero getDataEx entry is shown with two decimals in the default locale, e.g. 1523.456
        // gives "1523.46"; zero shows "--".
        for (int i = THIRD_BLANK_ITEM_POSITION + 1, j = 0; i < mValues.length && j < BASE_OIL_VALUES_TYPE.length; i++, j++) {
            if (mCurrentMoneyData.getDataEx()[EsMoneyDetailUtil.getMoneyDetailValueIndex(BASE_OIL_VALUES_TYPE[j])] != 0) {
                mValues[i] = String.format(Locale.getDefault(), "%.2f", mCurrentMoneyData.getDataEx()[EsMoneyDetailUtil.getMoneyDetailValueIndex(BASE_OIL_VALUES_TYPE[j])]);
            } else {
                mValues[i] = "--";
            }
        }
    }

    private void initMulAccountMoneyCollectData() {
        if (mCurrentAccountList.isEmpty()) {
            return;
        }
        List<MoneyData> li = new ArrayList<>();
        // At most one record per account is picked, with the same currency and group test as the
        // single-account path; accounts with no match add nothing, so li can be shorter than
        // mCurrentAccountList.
        for (EsLoginAccountData.LoginAccount account : mCurrentAccountList) {
            List<MoneyData> lis = EsDataApi.getMoneyData(
                    account.getCompanyNo(),
                    account.getUserNo(),
                    account.getAddrTypeNo());
            for (int i = 0; i < lis.size(); i++) {
                if (lis.get(i) == null
                        || !lis.get(i).getCurrencyNo().equals(account.getCurrencyNo())
                        || !lis.get(i).getCurrencyGroupNo().equals(account.getCurrencyGroupNo())) {
                    continue;
                }
                //列表中就是要找的MoneyData
                li.add(lis.get(i));
                break;
            }
        }
        if (li.size() <= 0) {
            return;
        }
        for (int i = 0; i < DIPPER_ITEM_NUM; i++) {
            // Each row is built by EsMoneyDetailUtil from the full account list and the full
            // record list.
            mValues[i] = EsMoneyDetailUtil.getValue(VALUES_TYPE[i], mCurrentAccountList, li);
        }

        //上述步骤完成我们数据源里的非dipper下的项目
        //后续步骤是对接dipper的底层回调的值
        if (!mCurrentAccountList.isEmpty() && mCurrentAccountList.get(0).isDipperTrade()) {
            //基线账户不展示基线数据
            return;
        }

        mValues[THIRD_BLANK_ITEM_POSITION] = BLANK_CHARS;
        // Each extra row is the plain sum of that field over all picked records; e.g. 500.00 and
        // -500.00 cancel to 0 and show "--".
        for (int i = THIRD_BLANK_ITEM_POSITION + 1, j = 0; i < mValues.length && j < BASE_OIL_VALUES_TYPE.length; i++, j++) {
            double sum = 0.0f;
            for (MoneyData money :
                    li) {
                sum += money.getDataEx()[EsMoneyDetailUtil.getMoneyDetailValueIndex(BASE_OIL_VALUES_TYPE[j])];
            }
            if (sum != 0.0) {
                mValues[i] = String.format(Locale.getDefault(), "%.2f", sum);
            } else {
                mValues[i] = "--";
            }
        }
    }

    /**
     * Builds 34 title ids in row order: 27 from VALUES_TYPE, one separator for row 27, then six
     * from BASE_OIL_VALUES_TYPE, so title i lines up with mValues[i].
     */
    private List<Integer> getNameIdList() {
        List<Integer> ids = new ArrayList<>();
        for (String nameType : VALUES_TYPE) {
            ids.add(EsMoneyDetailUtil.getMoneyDetailNameId(nameType));
        }
        ids.add(EsMoneyDetailUtil.getMoneyDetailNameId("blank"));
        for (String nameType : BASE_OIL_VALUES_TYPE) {
            ids.add(EsMoneyDetailUtil.getMoneyDetailNameId(nameType));
        }
        return ids;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; onPause unregisters, so events in the background trigger
        // no refresh, and the refresh below catches up on resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mAccount == null) {
            return;
        }
        // After this step mCurrencyNo equals the account's currency.
        if (mCurrencyNo == null) {
            mCurrencyNo = mAccount.getCurrencyNo();
        } else if (!mCurrencyNo.equals(mAccount.getCurrencyNo())) {
            mCurrencyNo = mAccount.getCurrencyNo();
        }

        refreshFundInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandle != null) {
            // Drops a pending MSG_UPDATE_UI so no refresh runs after the screen is gone.
            mHandle.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // tradeFund and dealTradeBoardQuoteData post to this Handler without a null check, so
        // initData must have run before any event arrives.
        mHandle = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    case MSG_UPDATE_UI:
                        refreshFundInfo();
                        break;
                }
                return false;
            }
        });
    }


    /**
     * Delivered on the main thread, and only between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent tradeEvent) {
        int resID = tradeEvent.getAction();
        String userNo = tradeEvent.getUserNo();

        //资金变化事件
        if (resID == 102) {
            tradeFund(userNo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void quoteEvent(QuoteEvent quoteEvent) {
        int resID = quoteEvent.getAction();
        //交易看板行情事件
        if (resID == 32) {
            dealTradeBoardQuoteData();
        }
    }

    private void tradeFund(String userNo) {
        //event的账号userNo是否等于持仓布局或者持仓列表当前的账号
        if (mAccount == null) {
            return;
        }
        // Events for other user numbers are ignored; in collect mode only the first collected
        // account's user number is matched.
        if (userNo == null || !userNo.equals(mAccount.getUserNo())) {
            return;
        }
        // The first event schedules one refresh 100 ms later; events arriving while it is pending
        // return here, and the refresh reads the latest data when it fires.
        if (mHandle.hasMessages(MSG_UPDATE_UI)) {
            //已经存在对应msgId的消息event，则退出此update操作，只有最后一个刷新有效
            return;
        }
        mHandle.sendMessageDelayed(Message.obtain(mHandle, MSG_UPDATE_UI), DELAY_UPDATE_UI_TIME);
    }

    private void dealTradeBoardQuoteData() {
        // Quote events refresh for any account, as long as one is set.
        if (mAccount != null) {
            if (mHandle.hasMessages(MSG_UPDATE_UI)) {
                //已经存在对应msgId的消息event，则退出此update操作，只有最后一个刷新有效
                return;
            }
            mHandle.sendMessageDelayed(Message.obtain(mHandle, MSG_UPDATE_UI), DELAY_UPDATE_UI_TIME);
        }
    }

    //刷新值
    private void refreshFundInfo() {
        // Same source test as initView, so a refresh uses the path the screen was built with.
        if (mSource.equals("EsTradeAboutActivity") || mSource.equals("EsTradeMoneyInfoBar")) {
            initMoneyDetailData(true);
            mEsMoneyDetailRVAdapter.notifyDataSetChanged();
        } else {
            initMoneyDetailData(false);
            mEsMoneyDetailRVAdapter.notifyDataSetChanged();
        }
    }
}
