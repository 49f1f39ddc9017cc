/*
 * Lists every login account with per-row selection, a select-all toggle and a button that opens
 * EsMoneyDetailActivity for the selected accounts. mSelectedAccountList is handed to
 * EsMoneyCollectRVAdapter by reference, so row taps and the select-all handler edit the same list.
 * The button sends that list on as strings. Both here and in the adapter, a selection may not mix
 * accounts whose isDipperTrade values differ.
 */
package com.zenbenia.ui.trade.activity.money;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.icon.EsIconTextView;

import java.util.ArrayList;
import java.util.List;

public class EsMoneyCollectActivity extends EsBaseActivity {

    private EsBaseToolBar mToolBar;
    private EsIconTextView mCheckAllIcon;
    private RecyclerView mRecyclerView;
    private TextView mMultiAccountCollect;

    private List<LoginAccount> mAccountList;
    private List<LoginAccount> mSelectedAccountList = new ArrayList<>();
    private static final String SOURCE_KEY = "source";
    private static final String SOURCE = "esmoneycollectactivity";

    @Override
    protected void initWidget() {
        super.initWidget();
        bindView();
        // Must be set before initView, because the adapter is built from this list.
        mAccountList = EsLoginAccountData.getInstance().getListLoginData();
        initView();
    }

    @Override
    protected int getContentView() {
        return R.layout.es_activity_account_money_collect;
    }

    private void bindView() {
        mToolBar = (EsBaseToolBar) findViewById(R.id.es_activity_money_collect_toolbar);
        mCheckAllIcon = (EsIconTextView) findViewById(R.id.es_activity_money_collect_select);
        mRecyclerView = (RecyclerView) findViewById(R.id.es_activity_money_collect_top_recyclerview);
        mMultiAccountCollect = (TextView) findViewById(R.id.es_activity_multi_account_money_collect_button);
    }


    private void initView() {
        mToolBar.setSimpleBack(getString(R.string.es_trade_activity_money_collect_account_setting_title));
        // Both lists are passed by reference, so the adapter sees changes made here after
        // notifyDataSetChanged.
        final EsMoneyCollectRVAdapter esMoneyCollectRVAdapter = new EsMoneyCollectRVAdapter(mAccountList, mSelectedAccountList, EsMoneyCollectActivity.this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(esMoneyCollectRVAdapter);

        mCheckAllIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Equal sizes mean everything is selected, so a tap clears the selection;
                // otherwise it selects all accounts.
                if (mAccountList.size() == mSelectedAccountList.size()) {
                    mSelectedAccountList.clear();
                    mCheckAllIcon.setText(getString(R.string.es_icon_keyboard_uncheck));
                } else {
                    // Select-all is refused when the full list mixes both isDipperTrade values.
                    // The current selection is left unchanged.
                    if(isAccountIncludeInnerAndForeign(mAccountList)){
                        //全部账户中同时有国内跟外盘交易，不能全选
                        ToastHelper.showOnBlueBg(R.string.es_trade_activity_money_detail_inner_forrign_clash_remind);
                        return;
                    }
                    mSelectedAccountList.clear();
                    mSelectedAccountList.addAll(mAccountList);
                    mCheckAllIcon.setText(getString(R.string.es_icon_keyboard_check));
                }
                // Redraws every row so each check icon matches the list again.
                esMoneyCollectRVAdapter.notifyDataSetChanged();
            }
        });

        mMultiAccountCollect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                List<LoginAccount> tradeTypeList = new ArrayList<>();
                turnMultiAccountMoneyCollectActivity(mSelectedAccountList);
            }
        });

    }

    /**
     * An empty selection does nothing. Otherwise each account is sent as its toString() under
     * "AccountData", which EsChosenCurrencyActivity also matches against login accounts by
     * toString().
     */
    private void turnMultiAccountMoneyCollectActivity(List<LoginAccount> list) {
        int length = list.size();
        if (length > 0) {
            Intent it = new Intent(EsMoneyCollectActivity.this, EsMoneyDetailActivity.class);
            String[] string = new String[length];
            for (int i = 0; i < length; i++) {
                string[i] = list.get(i).toString();
            }
            it.putExtra("Source", "EsTradeMoneyCollectActivity");
            it.putExtra("AccountData", string);
            startActivity(it);
        }
    }

    /**
     * 判断账户是否包含国内跟外盘交易
     */
    private boolean isAccountIncludeInnerAndForeign(List<LoginAccount> accountList){
        if(accountList.isEmpty()){
            return false;
        }
        // Compares each account with the first one. For example flags [true, true, false] return
        // true at index 2. An empty or one-element list returns false.
        boolean dipperTrade = accountList.get(0).isDipperTrade();
        for (int i = 1; i < accountList.size(); i++) {
            if(dipperTrade != accountList.get(i).isDipperTrade()){
                return true;
            }
        }
        return false;

    }
}
