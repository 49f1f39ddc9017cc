/*
 * Lets the user pick a quote server address, either real-time or history depending on the intent's
 * type extra. initWidget groups the addresses by place, builds the adapter and starts a probe
 * round: every address gets speed -1, then a background task measures connection times, and each
 * success callback posts to a main-thread Handler that refreshes the list. Tapping an address with
 * a measured speed opens a confirm dialog; confirming asks EsDataApi to switch, and a result of 0
 * moves the adapter's check mark. The restart button starts a new round only once the previous
 * round has counted every address as a success.
 */
package com.zenbenia.ui.setting.quote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.base.AddrInfo;
import com.zenbenia.data.util.AddressHelper;
import com.zenbenia.data.util.EsLog;
import com.zenbenia.data.util.simplethread.SimpleRunnable;
import com.zenbenia.data.util.simplethread.TaskManager;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsQuoteAddressChoseActivity extends EsBaseActivity {

    private static final String TAG = "EsQuoteAddressChoseActivity";
    private RecyclerView mRecyclerView;
    private EsQuoteAddressAdapter mQuoteAdapter;
    public static final char QUOTE_ADDRESS_REAL_TIME = 'Q';
    public static final char QUOTE_ADDRESS_HISTORY = 'H';
    /**
     * 'Q' for real-time or 'H' for history; it selects the address source, the title, the current
     * address and which exchange call is made.
     */
    private char mType;
    /**
     * Place names are tried in this order against each address name, so the order decides the
     * group when a name contains several of them.
     */
    private List<String> addressNameList;
    private HashMap<String, List<AddrInfo>> mListData;
    /**
     * Places in the order they were first seen; the adapter shows one row per entry, in this
     * order.
     */
    private List<String> mPlaceList;
    private EsTwoButtonTipDialog mConfirmDialog;
    private List<AddrInfo> mAddrInfos;
    private Handler mHandler;
    /**
     * Written on the probe callback's thread when a round completes, and read by the restart
     * button on the UI thread.
     */
    private boolean isFinishCheck;

    public EsQuoteAddressChoseActivity() {
        isFinishCheck = false;
        mAddrInfos = new ArrayList<>();
        mPlaceList = new ArrayList<>();
        mListData = new HashMap<>();
        addressNameList = Arrays.asList("上海","北京","广州","香港","深圳","郑州","成都");
    }

    @Override
    protected int getContentView() {
        return R.layout.es_quote_address_chose_activity_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // Bound to the main looper so probe callbacks arriving on other threads refresh the
        // RecyclerView on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                removeCallbacksAndMessages(msg);
                if (mQuoteAdapter != null) {
                    mQuoteAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Order matters: the data must be grouped before bindView hands it to the adapter, and
        // resetAddrInfo needs the adapter that bindView creates.
        initAddressData();
        bindView();
        resetAddrInfo();
    }

    private void initAddressData() {
        // Without a type extra the screen defaults to real-time; any other character leaves
        // mAddrInfos as the empty list from the constructor.
        mType = getIntent().getCharExtra("type", QUOTE_ADDRESS_REAL_TIME);
        if (mType == QUOTE_ADDRESS_HISTORY) {
            mAddrInfos = EsDataApi.getHisQuoteAddrInfoList();
        } else if (mType == QUOTE_ADDRESS_REAL_TIME) {
            mAddrInfos = EsDataApi.getQuoteAddrInfoList();
        }

        // An address whose name contains none of the places is dropped; break keeps each address
        // in only the first matching place.
        for (AddrInfo info : mAddrInfos) {
            for (String place : addressNameList) {
                if (info.getName().contains(place)) {
                    addAddrInfoToData(place, info);
                    break;
                }
            }
        }
    }

    private void addAddrInfoToData(String place, AddrInfo info) {
        // The first address of a place creates its group and appends the place to mPlaceList, so
        // each place is listed once.
        if (mListData.get(place) == null) {
            mPlaceList.add(place);
            List<AddrInfo> list = new ArrayList<>();
            list.add(info);
            mListData.put(place, list);
        } else {
            mListData.get(place).add(info);
        }
    }

    private void bindView() {
        EsIconTextView backIcon = findViewById(R.id.es_quote_address_chose_back);
        TextView titleView = findViewById(R.id.es_quote_address_chose_title);
        TextView restartView = findViewById(R.id.es_quote_address_chose_restart);
        mRecyclerView = findViewById(R.id.es_quote_address_chose_recycler);

        if (mType == QUOTE_ADDRESS_HISTORY) {
            titleView.setText(getString(R.string.es_activity_trade_setting_history_quote_site));
        } else if (mType == QUOTE_ADDRESS_REAL_TIME) {
            titleView.setText(getString(R.string.es_activity_trade_setting_current_quote_site));
        }

        backIcon.setOnClickListener((v) -> {
            finish();
        });

        restartView.setOnClickListener((v) -> {
            if (isFinishCheck) {
                resetAddrInfo();
            } else {
                ToastHelper.showOnBlueBg(getString(R.string.es_activity_trade_setting_still_check));
            }

        });

        // The currently used address for this type; the adapter checks it and the dialog names it
        // as the old one.
        AddrInfo addrInfo = null;

        if (mType == QUOTE_ADDRESS_HISTORY) {
            addrInfo = EsDataApi.getHisQuoteAddrInfo();
        } else {
            addrInfo = EsDataApi.getQuoteAddrInfo();
        }
        mConfirmDialog = new EsTwoButtonTipDialog(this);
        mConfirmDialog.setOnDismissListener(dialog -> {
            setAlpha(1f);
        });

        mQuoteAdapter = new EsQuoteAddressAdapter(this, addrInfo);
        mQuoteAdapter.setListData(mListData, mPlaceList);
        // Copied to an effectively final local so the lambda can capture it; it keeps the address
        // that was current when the screen opened, so the dialog's old name stays that address
        // even after a change.
        AddrInfo finalAddrInfo = addrInfo;
        mQuoteAdapter.setListener((addr) -> {
            clickExchange(this, addr, finalAddrInfo);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EsQuoteAddressChoseActivity.this,
            LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mQuoteAdapter);

    }

    private void resetAddrInfo() {
        // Each address is set to -1 and the list refreshed so every row shows the checking state
        // before the probes start off the UI thread.
        for (Map.Entry<String, List<AddrInfo>> map : mListData.entrySet()) {
            List<AddrInfo> list = map.getValue();
            for (AddrInfo info : list) {
                info.setSpeed(-1L);
            }
        }
        mQuoteAdapter.notifyDataSetChanged();

        TaskManager.getInstance().execute(new SimpleRunnable() {
            @Override
            public void run() {
                startCheckSpeed();
            }
        });
    }

    private void clickExchange(Context context, AddrInfo info, AddrInfo oldInfo) {
        // Addresses still probing (-1) or timed out (-100) cannot be chosen; only one with a
        // measured speed reaches the dialog.
        if (info.getSpeed() == -1L) {
            ToastHelper.showOnBlueBg(info.getName() + getString(R.string.es_activity_trade_setting_still_check_no_change));
            return;
        }
        if (info.getSpeed() == -100L) {
            ToastHelper.showOnBlueBg(info.getName() + getString(R.string.es_activity_trade_setting_timeout_no_change));
            return;

        }

        String oldIp = oldInfo.getName();

        String newIp = info.getName();

        String contentText = getString(R.string.es_activity_trade_setting_confirm_change_content, oldIp, newIp);

        mConfirmDialog.setTitle(getString(R.string.es_activity_system_setting_notice));

        mConfirmDialog.addContent(contentText);

        // A new listener is set on every click so that confirming acts on the address just tapped.
        mConfirmDialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
            @Override
            public void onConfirm() {
                EsLog.d(TAG, "clickConfirm quote exchange ip:" + info.getIp());
                int result = -1;
                if (mType == EsQuoteAddressChoseActivity.QUOTE_ADDRESS_REAL_TIME) {
                    result = EsDataApi.exchangeQuote(info);
                } else if (mType == EsQuoteAddressChoseActivity.QUOTE_ADDRESS_HISTORY) {
                    result = EsDataApi.exchangeHisQuote(info);
                }

                // Only a result of 0 moves the check mark; if mType is neither Q nor H, result
                // stays -1 and the failure toast appears.
                if (result == 0) {
                    mQuoteAdapter.exchangeChosen(info);
                } else {
                    ToastHelper.showOnBlueBg(getString(R.string.es_activity_trade_setting_exchange_address_fail));
                }
            }

            @Override
            public void onCancel() {

            }
        });

        mConfirmDialog.show();
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }


    private void startCheckSpeed() {
        // With no grouped addresses nothing is probed and isFinishCheck keeps its current value.
        if (mListData.size() == 0) {
            return;
        }
        isFinishCheck = false;

        AddressHelper addressHelper = new AddressHelper();
        // A one-element array gives the anonymous callbacks a counter they can change, and also
        // serves as the lock that serializes their updates.
        int[] num = {0};
        // Completion is counted against the grouped addresses that are probed. For example, with 5
        // grouped addresses the round finishes on the fifth successful callback.
        int total = 0;
        for (List<AddrInfo> grouped : mListData.values()) {
            total += grouped.size();
        }
        // total is reassigned in the loop and so cannot be captured; size is its effectively final
        // copy for the callbacks.
        int size = total;
        for (Map.Entry<String, List<AddrInfo>> map : mListData.entrySet()) {
            List<AddrInfo> list = map.getValue();
            for (AddrInfo info : list) {
                addressHelper.connectSocketTime(info, new AddressHelper.SocketCallback() {
                    @Override
                    public void onSelectAddr(AddrInfo addrInfo) {
                            synchronized (num) {
                                num[0]++;
                                if (num[0] == size) {
                                    isFinishCheck = true;
                                }
                                if (mHandler != null) {
                                    // Each success posts one refresh, so rows update as results
                                    // arrive rather than only when the round ends.
                                    mHandler.sendMessage(new Message());
                                }
                            }
                    }

                    @Override
                    public void onSelectFail(int errorCode) {

                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler makes probe callbacks that arrive after destruction skip the
        // refresh.
        mHandler = null;
    }
}
