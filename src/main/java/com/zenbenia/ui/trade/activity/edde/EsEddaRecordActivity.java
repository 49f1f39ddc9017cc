/*
 * Lists EDDA records of one kind for the current account over the last seven days, either reply
 * records or deposit (cash) records, as the launching intent selects. initPreData picks the
 * account and the record type and sends the matching query. initWidget builds a header row of
 * fixed-width titles and a toolbar refresh action. Results arrive as trade events on the main
 * thread; these hide the loading bar and rebuild the list from the records EsDataApi holds, and
 * onResume reloads that list as well. Rows are sorted newest first by operate time.
 */
package com.zenbenia.ui.trade.activity.edde;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.api.event.TradeEvent;
import com.zenbenia.data.bean.trade.EddaAuthBean;
import com.zenbenia.data.bean.trade.EddaCashBean;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.trade.activity.adapter.EsEddaCashRecordAdapter;
import com.zenbenia.ui.trade.activity.adapter.EsEddaReplyRecordAdapter;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EsEddaRecordActivity extends EsBaseActivity {

    /**
     * Values of the eddaRecordType intent extra; any value other than REPLY_RECORD is treated as
     * DEPOSIT_RECORD.
     */
    public static final int REPLY_RECORD = 0;
    public static final int DEPOSIT_RECORD = 1;
    private int mRecordType;
    private RecyclerView mRecycler;
    private LinearLayout mRecordTitleLayout;
    private EsEddaReplyRecordAdapter mReplyAdapter;
    private EsEddaCashRecordAdapter mCashAdapter;
    private int[] mReplyWithArr;
    private int[] mCashWithArr;
    private HorizontalScrollView mScrollView;
    private EsBaseToolBar mToolBar;
    private EsLoginAccountData.LoginAccount mAccount;
    private ProgressBar mProgressBar;

    /**
     * Column widths in pixels, filled in by initView. Being static, they hold the values from the
     * most recently set-up instance.
     */
    public static int itemShortWidth = 0;
    public static int itemNormalWidth = 0;
    public static int itemLongWidth = 0;

    @Override
    protected int getContentView() {
        return R.layout.es_edda_record_activity_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is checked first because onResume runs each time the screen comes back; the
        // activity stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without an account nothing loads. Otherwise the list the data layer already holds is
        // shown at once, without waiting for a new query.
        if (mAccount == null) {
            return;
        }
        if (mRecordType == REPLY_RECORD) {
            setReplyRecord();
        } else {
            setDepositRecord();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initWidget() {
        bindView();
        initView();
    }

    @Override
    protected void initPreData() {
        super.initPreData();

        Intent intent = getIntent();
        mAccount = EsLoginAccountData.getInstance().getCurrentAccount();
        if (mAccount == null) {
            return;
        }
        // A null intent selects deposit records, and an intent lacking the extra defaults to reply
        // records.
        if (intent == null) {
            mRecordType = DEPOSIT_RECORD;
        } else {
            int type = intent.getIntExtra("eddaRecordType", REPLY_RECORD);
            if (type == REPLY_RECORD) {
                mRecordType = REPLY_RECORD;
            } else {
                mRecordType = DEPOSIT_RECORD;
            }
        }
        // The query is sent here, and its results are applied when the matching trade event
        // arrives.
        startApplyRecord();
    }

    private void bindView() {
        mToolBar = findViewById(R.id.activity_edda_bank_record_toolbar);
        mRecordTitleLayout = findViewById(R.id.activity_edda_bank_record_title);
        mRecycler = findViewById(R.id.activity_edda_bank_record_recycler);
        mScrollView = findViewById(R.id.activity_edda_bank_record_scroll);
        mProgressBar = findViewById(R.id.activity_es_record_apply_loading);
    }

    private void initView() {
        // With no account, the toolbar title, the header row and the refresh action are never set
        // up.
        if (mAccount == null) {
            return;
        }
        // These widths must be set before the width arrays below are built, because the arrays
        // copy their current values.
        itemShortWidth = getResources().getDimensionPixelSize(R.dimen.x260);
        itemNormalWidth = getResources().getDimensionPixelSize(R.dimen.x370);
        itemLongWidth = getResources().getDimensionPixelSize(R.dimen.x580);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(manager);

        if (mRecordType == REPLY_RECORD) {
            mToolBar.setSimpleBack(getString(R.string.es_edda_reply_record_title));
            String[] titles = getResources().getStringArray(R.array.es_edda_reply_record_list_title_name);
            // Ten reply columns and eight deposit columns. addTitleLayout reads one width per
            // title, so each title array must not be longer than its width array.
            mReplyWithArr = new int[] {itemShortWidth, itemNormalWidth, itemLongWidth,
                    itemNormalWidth, itemShortWidth, itemShortWidth, itemNormalWidth, itemShortWidth, itemNormalWidth, itemLongWidth};
            addTitleLayout(titles, mReplyWithArr);
        } else {
            mToolBar.setSimpleBack(getString(R.string.es_edda_cash_record_title));
            String[] titles = getResources().getStringArray(R.array.es_edda_cash_record_list_title_name);
            mCashWithArr = new int[] {itemShortWidth, itemLongWidth,
                    itemNormalWidth, itemNormalWidth, itemNormalWidth, itemShortWidth, itemNormalWidth, itemLongWidth};
            addTitleLayout(titles, mCashWithArr);
        }

        mToolBar.setToolbarClickListener(viewId -> {
            if (viewId == R.id.toolbar_right_first) {
                // While the loading bar is visible a query is pending, so refresh taps are ignored
                // until the result event hides the bar.
                if (mProgressBar.getVisibility() != View.GONE) {
                    return;
                }
                startApplyRecord();
            }
        });
    }

    private void startApplyRecord() {
        if (mRecordType == REPLY_RECORD) {
            EsDataApi.qryEddaAuthStatement(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(),
                    getStarTime(), getEndTime());
        } else {
            EsDataApi.qryEddaTransferStatement(mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo(),
                    getStarTime(), getEndTime());
        }

        // Null-checked because mProgressBar is assigned only in bindView.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void setReplyRecord() {
        List<EddaAuthBean> beanList = EsDataApi.getEddaReplyRecordList(
                mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo());
        // An empty or missing result returns early and leaves any list already on screen
        // unchanged.
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        // Sorts newest first. Removing the separators turns a time like yyyy-MM-dd HH:mm:ss into
        // one 14-digit number, and comparing the second against the first gives descending order.
        // Null beans or null times compare as equal.
        Collections.sort(beanList, (o1, o2) -> {
            if(o1 == null || o2 == null){
                return 0;
            }

            String time1 = o1.getOperateTime();
            String time2 = o2.getOperateTime();

            if (time1 == null || time2 == null) {
                return 0;
            }

            time1 = time1.replace(":", "");
            time1 = time1.replace(" ", "");
            time1 = time1.replace("-", "");

            time2 = time2.replace(":", "");
            time2 = time2.replace(" ", "");
            time2 = time2.replace("-", "");
            BigInteger integer1 = new BigInteger(time1);
            BigInteger integer2 = new BigInteger(time2);
            return integer2.compareTo(integer1);
        });

        // A new adapter is built on every load and given the same width array as the header row.
        mReplyAdapter = new EsEddaReplyRecordAdapter();
        mReplyAdapter.setDataList(beanList, mReplyWithArr);
        mRecycler.setAdapter(mReplyAdapter);
        mReplyAdapter.notifyDataSetChanged();
    }

    private void setDepositRecord() {
        List<EddaCashBean> beanList = EsDataApi.getEddaCashRecordList(
                mAccount.getCompanyNo(), mAccount.getUserNo(), mAccount.getAddrTypeNo());
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        // Uses the same newest-first ordering as the reply list.
        Collections.sort(beanList, (o1, o2) -> {
            if(o1 == null || o2 == null){
                return 0;
            }

            String time1 = o1.getOperateTime();
            String time2 = o2.getOperateTime();

            if (time1 == null || time2 == null) {
                return 0;
            }

            time1 = time1.replace(":", "");
            time1 = time1.replace(" ", "");
            time1 = time1.replace("-", "");

            time2 = time2.replace(":", "");
            time2 = time2.replace(" ", "");
            time2 = time2.replace("-", "");
            BigInteger integer1 = new BigInteger(time1);
            BigInteger integer2 = new BigInteger(time2);
            return integer2.compareTo(integer1);
        });

        mCashAdapter = new EsEddaCashRecordAdapter();
        mCashAdapter.setDataList(beanList, mCashWithArr);
        mRecycler.setAdapter(mCashAdapter);
        mCashAdapter.notifyDataSetChanged();
    }

    private void addTitleLayout(String[] titleArray, int[] withArr) {
        if (mRecordTitleLayout == null) {
            return;
        }

        // Old headers are cleared so that a second call does not duplicate them.
        mRecordTitleLayout.removeAllViews();
        int color = EsSkinEngine.getInstance().getColor(R.color.es_theme_color_text_main_color);
        for (int i = 0; i < titleArray.length; ++i) {
            String title = titleArray[i];
            // Each header cell takes the width at its own index from the array that is also passed
            // to the adapter.
            int width = withArr[i];

            TextView tv = new TextView(this);
            tv.setPadding(20, 0, 10, 0);
            tv.setText(title);
            tv.setTextSize(getResources().getDimensionPixelSize(R.dimen.x14));
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            tv.setTextColor(color);

            mRecordTitleLayout.addView(tv);
        }
    }

    private String getEndTime() {
        // 获取当前日期
        Date currDate = new Date();

        // The end of the query range is today's date in yyyy-MM-dd form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(currDate);
    }

    private String getStarTime() {
        // 获取当前日期
        Date currDate = new Date();
        // Date moves a day below 1 into the previous month, so the start date is seven calendar
        // days back even across a month boundary.
        currDate.setDate(currDate.getDate() - 7);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(currDate);
    }

    /**
     * Events are delivered on the main thread, so views can be updated here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeEvent(TradeEvent event) {
        int action = event.getAction();
        event.getData();
        // Action 4867 reloads the reply list and 4871 the deposit list, each after hiding the
        // loading bar; other actions are ignored.
        switch (action) {
            case 4867:
                mProgressBar.setVisibility(View.GONE);
                setReplyRecord();
                break;

            case 4871:
                mProgressBar.setVisibility(View.GONE);
                setDepositRecord();
                break;
        }
    }
}
