/*
 * Lets the user pick one currency, within its currency group, and writes that choice onto either
 * the current login account or a set of accounts named in the launching intent, then closes.
 * initView fills mCurrencyHashmap, a map from currency group number to distinct currency numbers,
 * from EsDataApi money data. When several accounts are named, only currency pairs that every
 * chosen account has are kept. initCurrencyLLView turns the map into header and child rows, and a
 * child tap calls choseCurrency. choseCurrency updates mChosenAccountList, or the current account
 * when that list is empty.
 */
package com.zenbenia.ui.trade.activity.money;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.trade.MoneyData;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.dm.trade.EsLoginAccountData.LoginAccount;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EsChosenCurrencyActivity extends EsBaseActivity {

    private static final String TOTAL_KEY = "Total";

    private List<LoginAccount> mAccountList;
    private EsBaseToolBar mToolBar;
    private LinearLayout mCurrencyLL;
    private String[] mAccountUserString;
    /**
     * Accounts resolved from the "AccountData" extra. When it stays empty, choseCurrency falls
     * back to the current login account.
     */
    List<LoginAccount> mChosenAccountList = new ArrayList<>();
    /**
     * Keyed by currency group number, each list holding distinct currency numbers in first-seen
     * order. initView fills it; initCurrencyLLView reads it and removes the "Total" key after
     * drawing it.
     */
    private HashMap<String, List<String>> mCurrencyHashmap = new HashMap();

    @Override
    protected void initWidget() {
        super.initWidget();
        // Order matters: initView needs mToolBar from bindView, and initCurrencyLLView draws
        // whatever initView put in the map.
        bindView();
        initView();
        initCurrencyLLView();
    }


    @Override
    protected int getContentView() {
        return R.layout.es_activity_chose_currency;
    }

    private void bindView() {
        mToolBar = (EsBaseToolBar) findViewById(R.id.es_activity_chosen_currency_toolbar);
        mCurrencyLL = (LinearLayout) findViewById(R.id.es_activity_chosen_currency_ll);
    }

    private void initView() {
        Intent intent = getIntent();
        // Each string is a LoginAccount.toString() value. A null or empty array selects
        // single-account mode on the current account.
        mAccountUserString = intent.getStringArrayExtra("AccountData");
        mToolBar.setSimpleBack(getString(R.string.es_activity_choose_currentno_title));
        if (mAccountUserString == null || mAccountUserString.length == 0) {
            LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();

            // With no logged-in account the map stays empty, so no currency rows are drawn and
            // choseCurrency can never be reached.
            if(currentAccount == null){
                ToastHelper.showOnBlueBg(getString(R.string.es_view_trade_threekey_warning_usernologin));
                return;
            }

            List<MoneyData> moneyData = EsDataApi.getMoneyData(currentAccount.getCompanyNo(),
                    currentAccount.getUserNo(), currentAccount.getAddrTypeNo());
            for (MoneyData data : moneyData) {
                String currencyGroupNo = data.getCurrencyGroupNo();
                String currencyNo = data.getCurrencyNo();
                // Groups entries and drops repeated pairs. For example (G1,USD), (G1,USD),
                // (G1,HKD), (G2,CNY) gives G1:[USD,HKD] and G2:[CNY].
                if(mCurrencyHashmap.containsKey(currencyGroupNo)){
                    List<String> list = mCurrencyHashmap.get(currencyGroupNo);
                    if(!list.contains(currencyNo)) {
                        list.add(currencyNo);
                    }
                }else{
                    List<String> list = new ArrayList<>();
                    list.add(currencyNo);
                    mCurrencyHashmap.put(currencyGroupNo, list);
                }
            }

        } else {

            List<LoginAccount> loginAccountList = EsLoginAccountData.getInstance().getListLoginData();
            // Accounts are matched by comparing toString() with the passed strings.
            // mChosenAccountList therefore follows the order of getListLoginData(), not the array,
            // and strings with no logged-in account are ignored.
            List<String> accountlist = Arrays.asList(mAccountUserString.clone());
            for (LoginAccount account : loginAccountList) {
                if (accountlist.contains(account.toString())) {
                    mChosenAccountList.add(account);
                }
            }

            // No passed string matched a logged-in account, so the screen stays empty.
            if (mChosenAccountList.isEmpty()) {
                return;
            }
            LoginAccount loginAccount = mChosenAccountList.get(0);
            List<MoneyData> moneyDataList = EsDataApi.getMoneyData(loginAccount.getCompanyNo(),
                    loginAccount.getUserNo(), loginAccount.getAddrTypeNo());
            // The first account's data is the seed, and each further account narrows it. For
            // example, if A has USD and HKD and B has only USD, just B's USD entries remain for
            // the next round.
            for (int i = 1; i < mChosenAccountList.size(); i++) {
                LoginAccount account = mChosenAccountList.get(i);
                List<MoneyData> accountMoneyData = EsDataApi.getMoneyData(account.getCompanyNo(), account.getUserNo(), account.getAddrTypeNo());
                moneyDataList = getPublicCurrencyList(moneyDataList, accountMoneyData);
            }


            for (MoneyData data : moneyDataList) {
                String currencyGroupNo = data.getCurrencyGroupNo();
                String currencyNo = data.getCurrencyNo();
                if(mCurrencyHashmap.containsKey(currencyGroupNo)){
                    List<String> list = mCurrencyHashmap.get(currencyGroupNo);
                    if(!list.contains(currencyNo)) {
                        list.add(currencyNo);
                    }
                }else{
                    List<String> list = new ArrayList<>();
                    list.add(currencyNo);
                    mCurrencyHashmap.put(currencyGroupNo, list);

                }
            }
        }

    }

    private void initCurrencyLLView() {
        // The "Total" group is drawn first. It is then removed so the loop below does not draw it
        // twice. The other groups follow HashMap iteration order, which is not defined.
        if(mCurrencyHashmap.containsKey("Total")){

            // A header row reuses the item layout but gets the list-title background. Child rows
            // keep the default background and alone respond to taps.
            View totalView = LayoutInflater.from(EsChosenCurrencyActivity.this).inflate(R.layout.es_item_chose_currency, mCurrencyLL, false);
            TextView textView = totalView.findViewById(R.id.es_item_chose_currency_textView);
            LinearLayout totalLayout = (LinearLayout)totalView.findViewById(R.id.es_item_chose_currency_ll);
            textView.setText("Total");
            EsSkinEngine.getInstance().setBackgroundColor(totalLayout, R.color.es_theme_color_bg_list_title_color);
            List<String> strings = mCurrencyHashmap.get("Total");
            mCurrencyLL.addView(totalView);
            for (final String currencyNo : strings) {
                final View childView = LayoutInflater.from(EsChosenCurrencyActivity.this).inflate(R.layout.es_item_chose_currency, mCurrencyLL, false);
                TextView childTV = childView.findViewById(R.id.es_item_chose_currency_textView);
                childTV.setText(currencyNo);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stores the tapped currency together with the "Total" group key, then
                        // closes.
                        choseCurrency(currencyNo, "Total");
                    }
                });
                mCurrencyLL.addView(childView);
            }
            mCurrencyHashmap.remove("Total");
        }

        for (final Map.Entry<String, List<String>> entry : mCurrencyHashmap.entrySet()) {
            final View view = LayoutInflater.from(EsChosenCurrencyActivity.this).inflate(R.layout.es_item_chose_currency, mCurrencyLL, false);
            TextView textView = view.findViewById(R.id.es_item_chose_currency_textView);
            LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.es_item_chose_currency_ll);
            textView.setText(entry.getKey());
            EsSkinEngine.getInstance().setBackgroundColor(linearLayout, R.color.es_theme_color_bg_list_title_color);
            List<String> strings = entry.getValue();
            mCurrencyLL.addView(view);
            for (final String currencyNo : strings) {
                final View childView = LayoutInflater.from(EsChosenCurrencyActivity.this).inflate(R.layout.es_item_chose_currency, mCurrencyLL, false);
                TextView childTV = childView.findViewById(R.id.es_item_chose_currency_textView);
                childTV.setText(currencyNo);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // entry is final, so each listener keeps the group key of the header it
                        // was drawn under.
                        choseCurrency(currencyNo, entry.getKey());
                    }
                });
                mCurrencyLL.addView(childView);
            }
        }


    }

    /**
     * Indexes the first list as group to currencies. It then keeps each entry of the second list
     * whose (group, currency) pair appears there. Result objects come from the second list, and a
     * pair repeated in that list is kept each time. An empty first list gives an empty result.
     */
    private List<MoneyData> getPublicCurrencyList(List<MoneyData> moneyDataList, List<MoneyData> accountMoneyData) {
        List<MoneyData> resultList = new ArrayList<>();
        HashMap<String, List<String>> groupHashmap = new HashMap<>();
        for (MoneyData data : moneyDataList) {
            String currencyGroupNo = data.getCurrencyGroupNo();
            String currencyNo = data.getCurrencyNo();
            if(groupHashmap.containsKey(currencyGroupNo)){
                List<String> list = groupHashmap.get(currencyGroupNo);
                if(!list.contains(currencyNo)) {
                    list.add(currencyNo);
                }
            }else{
                List<String> list = new ArrayList<>();
                list.add(currencyNo);
                groupHashmap.put(currencyGroupNo, list);
            }

        }

        for (MoneyData data : accountMoneyData) {
            String currencyGroupNo = data.getCurrencyGroupNo();
            if(groupHashmap.containsKey(currencyGroupNo)){
                List<String> list = groupHashmap.get(currencyGroupNo);
                if(list.contains(data.getCurrencyNo())) {
                    resultList.add(data);
                }
            }

        }

        return resultList;

    }

    /**
     * Applies the pick to every chosen account, or to the current account when none were passed in
     * through the intent.
     */
    private void choseCurrency(String currencyNo, String currencyGroupNo) {
        if (mChosenAccountList.isEmpty()) {
            LoginAccount currentAccount = EsLoginAccountData.getInstance().getCurrentAccount();
            currentAccount.setCurrencyNo(currencyNo);
            currentAccount.setCurrencyGroupNo(currencyGroupNo);

        } else {
            for (LoginAccount account : mChosenAccountList) {
                account.setCurrencyNo(currencyNo);
                account.setCurrencyGroupNo(currencyGroupNo);
            }
        }
        // Nothing is returned through setResult; the new values live on the LoginAccount objects.
        finish();
    }

}
