/*
 * Shows the settings list built from the es_settings_name string array, with four section tabs
 * above it (quote, graph, trade, system) that jump the list to fixed blank-row positions.
 * Scrolling re-highlights the tab whose range holds the first visible row, using upDataTitleView
 * to clear all tabs first. The adapter calls back through OnClickSettingListener: reSetView
 * redraws the tab of the clicked section, and showBiometricIdDialog checks that some stored
 * account has a usable password before showing the agreement dialog. Confirming that dialog opens
 * EsPasswordAuthenticationActivity, cancelling writes 1 to the facial authentication setting, and
 * the adapter is refreshed on each onResume so changed settings reappear.
 */
package com.zenbenia.ui.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsBaseActivity;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.trade.EsLoginAccountData;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.EsBaseToolBar;
import com.zenbenia.ui.widget.dialog.EsWebDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.zenbenia.ui.widget.textview.EsBadgeTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EsSettingsActivity extends EsBaseActivity {

    private EsBaseToolBar mToolBar;
    private RecyclerView mSettingsRecyclerView;
    private EsSettingsRVAdapter mEsSettingsRVAdapter;
    /**
     * Replaced in initItemNameList by a fixed-size list from Arrays.asList, so adding or removing
     * items later would throw UnsupportedOperationException.
     */
    private List<String> mItemNameList = new ArrayList<>();

    /**
     * Adapter positions of the rows that start each section. The tabs scroll to them, and
     * reSetView and onScrolled compare against them, so they must stay ascending and match the
     * layout of the item array.
     */
    public static final int FIRST_BLANK_POSITION = 0;
    public static final int SECOND_BLANK_POSITION = 6;
    public static final int THIRD_BLANK_POSITION = 22;
    public static final int FOURTH_BLANK_POSITION = 45;

    private EsBadgeTextView mQuoteTextView;
    private EsBadgeTextView mGraphTextView;
    private EsBadgeTextView mTradeTextView;
    private EsBadgeTextView mSystemTextView;
    private EsIconTextView mQuoteChosenIcon;
    private EsIconTextView mGraphChosenIcon;
    private EsIconTextView mTradeChosenIcon;
    private EsIconTextView mSystemChosenIcon;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_settings;
    }

    @Override
    protected void initWidget() {
        // Order matters: the item list must exist before the adapter is built in initView, and
        // bingView must fill the view fields that initView uses.
        super.initWidget();
        initItemNameList();
        bingView();
        initView();
    }

    private void bingView() {
        mQuoteChosenIcon = findViewById(R.id.es_activity_quote_trade_chosen_icon);
        mGraphChosenIcon = findViewById(R.id.es_activity_graph_trade_chosen_icon);
        mTradeChosenIcon = findViewById(R.id.es_activity_settings_trade_chosen_icon);
        mSystemChosenIcon = findViewById(R.id.es_activity_settings_system_chosen_icon);
        mQuoteTextView = findViewById(R.id.es_activity_settings_quote_text);
        mGraphTextView = findViewById(R.id.es_activity_settings_graph_text);
        mTradeTextView = findViewById(R.id.es_activity_settings_trade_text);
        mSystemTextView = findViewById(R.id.es_activity_settings_system_text);
        mSettingsRecyclerView = findViewById(R.id.es_settings_recyclerview);
        mToolBar = findViewById(R.id.es_activity_settings_toolbar);
    }

    private void initView() {
        mEsSettingsRVAdapter = new EsSettingsRVAdapter(this, mItemNameList);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mSettingsRecyclerView.setLayoutManager(linearLayoutManager);
        mEsSettingsRVAdapter.setSettingListener(new EsSettingsRVAdapter.OnClickSettingListener() {
            @Override
            public void reSetView(int clickPosition) {
                // Only positions strictly between two blank rows map to that section; the blank
                // rows themselves (0, 6, 22, 45) and anything past 45 fall to the system tab. For
                // example, 10 refreshes the graph tab and 6 the system tab.
                if (clickPosition > FIRST_BLANK_POSITION && clickPosition < SECOND_BLANK_POSITION) {
                    mQuoteTextView.invalidate();
                } else if (clickPosition > SECOND_BLANK_POSITION
                        && clickPosition < THIRD_BLANK_POSITION) {
                    mGraphTextView.invalidate();
                } else if (clickPosition > THIRD_BLANK_POSITION
                        && clickPosition < FOURTH_BLANK_POSITION) {
                    mTradeTextView.invalidate();
                } else {
                    mSystemTextView.invalidate();
                }
            }

            @Override
            public void showBiometricIdDialog() {

                EsLoginAccountData.LoginAccount loginAccount = EsLoginAccountData.getInstance()
                        .getCurrentAccount();
                // Only an empty or "&" password on the current account triggers the search;
                // otherwise the dialog opens straight away.
                if (TextUtils.isEmpty(loginAccount.getPassword()) ||
                        loginAccount.getPassword().equals("&")) {
                    List<EsLoginAccountData.LoginAccount> listAccounts = EsLoginAccountData
                            .getInstance().getListLoginData();
                    if (listAccounts == null) {
                        ToastHelper.showOnBlueBg(getString(R.string.es_biometric_no_account_check));
                        return;
                    }
                    // Declared outside the loop so its final value tells whether a usable account
                    // was found: break leaves it at that account's index, while a full pass ends
                    // at size. For example, three stored accounts that all have empty passwords
                    // give index 3, equal to size, so the toast is shown.
                    int index = 0;
                    for (index = 0; index < listAccounts.size(); index++) {
                        EsLoginAccountData.LoginAccount account = listAccounts.get(index);
                        if (account == null || TextUtils.isEmpty(account.getPassword())
                                || account.getPassword().equals("&")) {
                            continue;
                        }
                        break;
                    }
                    if (index == listAccounts.size()) {
                        ToastHelper.showOnBlueBg(getString(R.string.es_biometric_no_account_check));
                        return;
                    }
                }
                // Reached when the current account or at least one stored account has a usable
                // password; the password screen then picks its own account, searching from the end
                // of the list.
                showBiometricIdentificationDialog();
            }
        });
        mSettingsRecyclerView.setAdapter(mEsSettingsRVAdapter);

        mToolBar.setSimpleBack(getString(R.string.es_setting_setting));

        mQuoteTextView.setKey("R-S-O");
        mGraphTextView.setKey("R-S-C");
        mTradeTextView.setKey("R-S-T");
        mSystemTextView.setKey("R-S-S");
        mQuoteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An offset of 0 puts the section's blank row at the top; the resulting scroll
                // then updates the tab highlight in onScrolled.
                linearLayoutManager.scrollToPositionWithOffset(FIRST_BLANK_POSITION, 0);
            }
        });

        mGraphTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutManager.scrollToPositionWithOffset(SECOND_BLANK_POSITION, 0);
            }
        });

        mTradeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutManager.scrollToPositionWithOffset(THIRD_BLANK_POSITION, 0);
            }
        });

        mSystemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutManager.scrollToPositionWithOffset(FOURTH_BLANK_POSITION, 0);
                // Posted so it runs after this click handler returns; it clears all tabs and marks
                // system directly instead of relying on the range check in onScrolled.
                mSystemChosenIcon.post(new Runnable() {
                    @Override
                    public void run() {
                        upDataTitleView();
                        mSystemChosenIcon.setVisibility(View.VISIBLE);
                        EsSkinEngine.getInstance().setTextColor(mSystemTextView,
                                R.color.es_theme_color_text_main_red);
                    }
                });
            }
        });

        mSettingsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The tab is picked by the range the first visible position falls in; for
                // example, 30 selects trade.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Clearing all tabs first keeps exactly one highlighted after the branch below.
                upDataTitleView();
                // Ranges are checked in ascending order, so each branch needs only its upper
                // bound. findFirstVisibleItemPosition returns NO_POSITION (-1) when no item is
                // laid out, which lands in the quote branch.
                if(firstVisibleItem < SECOND_BLANK_POSITION){
                    mQuoteChosenIcon.setVisibility(View.VISIBLE);
                    EsSkinEngine.getInstance().setTextColor(mQuoteTextView,
                            R.color.es_theme_color_text_main_red);
                }else if(firstVisibleItem < THIRD_BLANK_POSITION){
                    mGraphChosenIcon.setVisibility(View.VISIBLE);
                    EsSkinEngine.getInstance().setTextColor(mGraphTextView,
                            R.color.es_theme_color_text_main_red);
                }else if(firstVisibleItem < FOURTH_BLANK_POSITION){
                    mTradeChosenIcon.setVisibility(View.VISIBLE);
                    EsSkinEngine.getInstance().setTextColor(mTradeTextView,
                            R.color.es_theme_color_text_main_red);
                }else{
                    mSystemChosenIcon.setVisibility(View.VISIBLE);
                    EsSkinEngine.getInstance().setTextColor(mSystemTextView,
                            R.color.es_theme_color_text_main_red);
                }
            }
        });

        // 计算可见Item, 设置item复用数
        mSettingsRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                int height = mSettingsRecyclerView.getHeight();
                float dimen = getResources().getDimension(R.dimen.es_app_list_single_line_height);
                // Number of full single-line rows that fit, truncated: a 1200 px list with 96 px
                // rows gives 12.5, so 12. A height of 0 gives 0.
                int maxNum = (int) (height / dimen);
                // Caps the recycled views kept for view types 0 and 1 at that row count.
                mSettingsRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, maxNum);
                mSettingsRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, maxNum);
            }
        });
    }

    private void initItemNameList() {
        String[] temArray = getResources().getStringArray(R.array.es_settings_name);
        mItemNameList = Arrays.asList(temArray);
    }

    /**
     * Resets every tab to unselected, hiding the chosen icons and setting the titles to the normal
     * color. Callers then highlight one tab, so this must run before the highlight is set.
     */
    public void upDataTitleView(){
        mQuoteChosenIcon.setVisibility(View.GONE);
        mGraphChosenIcon.setVisibility(View.GONE);
        mTradeChosenIcon.setVisibility(View.GONE);
        mSystemChosenIcon.setVisibility(View.GONE);
        EsSkinEngine.getInstance().setTextColor(mQuoteTextView,
                R.color.es_theme_color_text_setting_title_color);
        EsSkinEngine.getInstance().setTextColor(mGraphTextView,
                R.color.es_theme_color_text_setting_title_color);
        EsSkinEngine.getInstance().setTextColor(mTradeTextView,
                R.color.es_theme_color_text_setting_title_color);
        EsSkinEngine.getInstance().setTextColor(mSystemTextView,
                R.color.es_theme_color_text_setting_title_color);
    }

    private void showBiometricIdentificationDialog(){

        String path;
        // Style 1 selects the white page; any other value falls back to the black one.
        if (EsSettingApi.getSystemSelectColorStyle() == 1) {
            path = "file:///android_asset/html/risk_disclosure_white.html";
        } else {
            path = "file:///android_asset/html/risk_disclosure_black.html";
        }
        final EsWebDialog dialog = new EsWebDialog(this,
                "生物信息身份识别协议", path);
        dialog.setListener(new EsWebDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirming does not change the setting itself; EsPasswordAuthenticationActivity
                // writes 2 only after a correct password on a device with fingerprint or face
                // support.
                startActivity(new Intent(getBaseContext(),
                        EsPasswordAuthenticationActivity.class));
                // Refreshes the items now; onResume refreshes them again when the password screen
                // closes.
                if (mEsSettingsRVAdapter != null) {
                    mEsSettingsRVAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Cancelling writes 1 immediately, without opening the password screen.
                EsSettingApi.setTradeFacialAuthenticationLogin(1);
                if (mEsSettingsRVAdapter != null) {
                    mEsSettingsRVAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        dialog.showWithDelay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null-guarded because the adapter is created only in initView; refreshing here picks up a
        // value written by the password screen.
        if (mEsSettingsRVAdapter != null) {
            mEsSettingsRVAdapter.notifyDataSetChanged();
        }
    }
}
