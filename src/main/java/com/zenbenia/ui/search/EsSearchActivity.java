/*
 * Runs the contract search screen. Typed text, hot-word taps and editor actions go to the
 * presenter as queries. The presenter sends matching contracts back through
 * updateShowRecyclerviewUI and hot words through updateHotSearchWords. Picking a result or a
 * history entry is routed by mSource, the caller tag read from the intent, to a condition screen,
 * an arbitrage list, a selection or a K-line jump. The contract number is then recorded in a
 * most-recent-first history, stored as a JSON array in EsSPHelper and rebuilt on each onResume;
 * the presenter is registered in onResume and unregistered in onPause.
 */
package com.zenbenia.ui.search;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zenbenia.data.api.EsDataApi;
import com.zenbenia.data.bean.quote.Commodity;
import com.zenbenia.data.bean.quote.Contract;
import com.zenbenia.ui.R;
import com.zenbenia.ui.base.EsMVPActivity;
import com.zenbenia.ui.base.resource.EsCareEngine;
import com.zenbenia.ui.base.resource.EsSkinEngine;
import com.zenbenia.ui.dm.quote.EsFavoriteListData;
import com.zenbenia.ui.search.adapter.EsSearchHistoryAdapter;
import com.zenbenia.ui.search.adapter.EsSearchListAdapter;
import com.zenbenia.ui.search.adapter.EsTopSearchAdapter;
import com.zenbenia.ui.setting.EsSettingApi;
import com.zenbenia.ui.utils.EsCouldArbitrageUtil;
import com.zenbenia.ui.utils.EsSPHelper;
import com.zenbenia.ui.utils.ToastHelper;
import com.zenbenia.ui.widget.dialog.quote.EsAddFavoritePlateDialog;
import com.zenbenia.ui.widget.dialog.quote.EsDeleteFavoriteDialog;
import com.zenbenia.ui.widget.dialog.tip.EsTwoButtonTipDialog;
import com.zenbenia.ui.widget.icon.EsIconTextView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EsSearchActivity extends EsMVPActivity<SearchPresenterImpl> implements SearchView, EsSearchListAdapter.ISearchListItemListener, EsSearchHistoryAdapter.ISearchHistoryListItemListener {
    /**
     * Caller tags that are compared against mSource to decide what a picked contract does. The
     * favorites tag also keeps this screen open after a pick.
     */
    public static final String KEY_SOURCE_ES_FAVORITE_FRAGMENT = "EsChosenFragment"; //自选页面
    public static final String KEY_SOURCE_ES_CLOUD_ARBITRAGE_ACTIVITY = "EsCloudArbitrageActivity"; //云套利页面
    public static final String KEY_SOURCE_ES_ADD_CONDITION_ACTIVITY = "EsAddConditionActivity"; //添加预警页面
    public static final String KEY_SOURCE_ES_CLOUD_ARBITRAGE_SETTING_ACTIVITY = "EsCloudArbitrageSettingActivity"; //套利设置页面
    public final static String KEY_SEARCH_SOURCE = "Source";
    /**
     * Cap on stored history entries. When the list is full, setSearchHistoryLru drops the last,
     * oldest entry before inserting the new one at the front.
     */
    private static final int SEARCH_HISTORY_NUM = 20;  //最多展示的搜索历史个数
    private EditText mEditText;
    private EsIconTextView mIconTextView;
    private TextView mTvBack;
    private RecyclerView mSearchListView;
    private EsSearchListAdapter mSearchListAdapter;
    /**
     * Latest search results. onClick indexes this list by adapter position, so it is refilled
     * together with the adapter in updateShowRecyclerviewUI.
     */
    private ArrayList<Contract> mContractArrayList = new ArrayList<>();
    private RecyclerView mSearchHistoryListView;
    private EsSearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Contract numbers of the history, kept parallel to mSearchHistoryContractName. Index i in one
     * list matches index i in the other, and onSearchHistoryClick and onSearchHistoryDelete rely
     * on that.
     */
    private ArrayList<String> mSearchHistoryContractNoList = new ArrayList<>();
    /**
     * Display names for the history. The list is cleared and refilled in place, so it stays the
     * same object that was passed to the history adapter's constructor.
     */
    ArrayList<String> mSearchHistoryContractName = new ArrayList<>();
    private FlexboxLayoutManager mFlexboxLayoutManager;
    private EsIconTextView mSearchHistoryClearIcon;
    private LinearLayout mSearchHistoryTitle;
    /**
     * Caller tag taken from the intent. When it is null or empty, taps on results are never
     * delivered to onClick.
     */
    private String mSource;
    private RecyclerView mLeftTopSearchListView;
    private RecyclerView mRightTopSearchListView;
    private EsTopSearchAdapter mLeftAdapter;
    private EsTopSearchAdapter mRightAdapter;

    /**
     * Both favorite dialogs are created on first use and then reused. Their listeners are replaced
     * on every use so that they act on the current contract.
     */
    private EsAddFavoritePlateDialog mAddDialog;
    private EsDeleteFavoriteDialog mDeleteDialog;

    @Override
    protected int getContentView() {
        return R.layout.es_activity_search;
    }

    @Override
    protected SearchPresenterImpl createPresenter() {
        return new SearchPresenterImpl(this);
    }

    @Override
    protected void initPreData() {
        super.initPreData();
        // mSource is set here and only read after this point. It decides whether result taps reach
        // onClick and where a picked contract goes.
        mSource = mPresenter.getSearchSourceInfo(getIntent());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        RelativeLayout searchContainer = findViewById(R.id.ll_activiy_search);
        ViewGroup.LayoutParams lp = searchContainer.getLayoutParams();
        // The bar height and text sizes come from EsCareEngine as pixel values, which is why the
        // text sizes are set with COMPLEX_UNIT_PX.
        lp.height = (int) EsCareEngine.getInstance().getDimenSize(R.dimen.y80);
        mEditText = findViewById(R.id.et_activity_search_text);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x38));
        mIconTextView = findViewById(R.id.itv_activity_search_clean_text);
        mTvBack = findViewById(R.id.es_search_activity_search_tv_close);
        mSearchListView = findViewById(R.id.rv_search_contract_result);
        // The clear icon is shown only while the field holds text. After this first check,
        // afterTextChanged keeps its visibility up to date.
        initView();
        if (mEditText.getText().toString().isEmpty()) {
            mIconTextView.setVisibility(View.GONE);
        } else {
            mIconTextView.setVisibility(View.VISIBLE);
        }
        mSearchListAdapter = new EsSearchListAdapter();
        mSearchListAdapter.setSource(mSource);
        mSearchHistoryTitle = findViewById(R.id.itv_activity_search_history_title);
        TextView searchHistoryText = findViewById(R.id.itv_activity_search_history);
        searchHistoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, EsCareEngine.getInstance().getDimenSize(R.dimen.x46));

        mSearchHistoryAdapter = new EsSearchHistoryAdapter(this, mSearchHistoryContractName);
        mSearchHistoryListView = findViewById(R.id.rv_search_history);
        mSearchHistoryClearIcon = findViewById(R.id.itv_activity_search_history_clear_icon);
        // Without a caller tag, the results adapter gets no item listener, so taps on results do
        // nothing.
        if (mSource != null && mSource.length() > 0) {
            mSearchListAdapter.setISearchListItemListener(this);
        }
        mSearchHistoryAdapter.setmISearchHistoryListItemListener(this);
        mSearchListView.setAdapter(mSearchListAdapter);
        // History chips flow left to right and wrap. FlexBoxLayoutMaxLines limits them to three
        // rows by trimming any extra lines itself.
        mFlexboxLayoutManager = new FlexBoxLayoutMaxLines(this);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW); //设置主轴排列方式
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP); //设置是否换行
        mFlexboxLayoutManager.setAlignItems(AlignItems.CENTER); //设置侧轴对齐方式
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mFlexboxLayoutManager.setMaxLine(3);

        mSearchHistoryListView.setLayoutManager(mFlexboxLayoutManager);
        mSearchHistoryListView.setAdapter(mSearchHistoryAdapter);
        mSearchHistoryClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsTwoButtonTipDialog dialog = new EsTwoButtonTipDialog(EsSearchActivity.this);
                dialog.setTitle(getString(R.string.es_base_view_tips));
                dialog.addContent(getString(R.string.es_search_history_clear_confirm));
                dialog.setClickListener(new EsTwoButtonTipDialog.EsDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        // Both parallel lists and the stored JSON are cleared together, so indexes
                        // and storage stay in step.
                        mSearchHistoryContractName.clear();
                        mSearchHistoryContractNoList.clear();
                        clearSearchHistory();
                        mSearchHistoryAdapter.notifyDataSetChanged();
                        mSearchHistoryTitle.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }
        });

        mSearchListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // Declares that changes to the adapter's content do not change the RecyclerView's own
        // size.
        mSearchListView.setHasFixedSize(true);

        initTopSearchRv();
        mSearchListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //软键盘处理
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any change in scroll state, including the start of a drag, closes the soft
                // keyboard when an input method is active.
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
    }

    /**
     * Long presses on results do nothing.
     */
    @Override
    public void onLongClick(View view, int position) {
    }

    /**
     * 点击搜索列表
     * @param view 点击的item view
     * @param position 此item的下标
     */
    @Override
    public void onClick(View view, int position) {
        // This runs only when a caller tag exists, because the listener is set only then. The
        // position check ignores taps beyond the current results list.
        if (mSource != null && mSource.length() > 0) {
            if (position < mContractArrayList.size()) {
                hideKeyboard(mEditText.getWindowToken());
                Contract contract =  mContractArrayList.get(position);
                // Routing by caller. The condition screen receives the contract. Arbitrage setting
                // rejects arbitrage contracts with a toast and returns before history or finish.
                // The arbitrage screen rejects contracts that were already chosen and otherwise
                // marks the contract in the adapter. Any other caller selects the number and opens
                // the K-line.
                if (KEY_SOURCE_ES_ADD_CONDITION_ACTIVITY.equals(mSource)) {
                    mPresenter.jumpToConditionFromSearch(contract);
                } else if (KEY_SOURCE_ES_CLOUD_ARBITRAGE_SETTING_ACTIVITY.equals(mSource)){
                    if (contract.isArbitrageContract()) {
                        ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_setting_not_support_contract_tip);
                        return;
                    }
                    mPresenter.selectOptionFromSearch(contract.getContractNo(), mSource);
                } else if (KEY_SOURCE_ES_CLOUD_ARBITRAGE_ACTIVITY.equals(mSource)) {
                    if (EsCouldArbitrageUtil.getChooseCloudContract().contains(contract)) {
                        ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_add_contract_tip);
                        return;
                    }
                    if (mSearchListAdapter != null) {
                        mSearchListAdapter.changeCouldArbitrageContractList(true, contract);
                    }
                } else {
                    mPresenter.selectOptionFromSearch(contract.getContractNo(), mSource);
                    mPresenter.jumpToKlineFromSearch(this, contract, mSource);
                }
                // Every accepted pick is added to history. The screen closes unless it was opened
                // from the favorites page, where several picks can be made in one visit.
                setSearchHistoryLru(contract.getContractNo());
                if (!mSource.equals(KEY_SOURCE_ES_FAVORITE_FRAGMENT)) {
                    finish();
                }

                // finish only schedules the close, so this still runs. The commodity's number and
                // name are reported as a search word.
                Commodity commodity = contract.getCommodity();
                if (commodity != null) {
                    EsDataApi.uploadSearchWord(commodity.getCommodityNo(), commodity.getCommodityName());
                }
            }
        }
    }

    @Override
    public void onClickFavorite(Contract contract) {
        // Elderly-oriented mode, a setting value of 1, skips the plate dialogs and works on the
        // default favorites only.
        boolean elderlyOriented = EsSettingApi.getSystemElderlyOriented() == 1;
        if (EsFavoriteListData.getInstance().isFavoriteContract(contract)) {
            if (elderlyOriented) {
                EsFavoriteListData.getInstance().removeDefaultFavoriteContract(contract);

                mSearchListAdapter.changeCouldArbitrageContractList(false, contract);
                mSearchListAdapter.notifyDataSetChanged();
                return;
            }
            // A contract found in exactly one plate is removed from it directly. With zero or
            // several plates, the delete dialog is shown instead.
            List<String> plateNames = EsFavoriteListData.getInstance().getContainContractPlate(contract);

            if (plateNames.size() == 1) {
                EsFavoriteListData.getInstance().removeContractFromPlate(plateNames.get(0), contract);

                mSearchListAdapter.changeCouldArbitrageContractList(false, contract);
                mSearchListAdapter.notifyDataSetChanged();
                return;
            }

            if (mDeleteDialog == null) {
                mDeleteDialog = new EsDeleteFavoriteDialog(this);
            }
            mDeleteDialog.setContract(contract);
            // The listener is set again on each use so the lambda captures this contract. The row
            // is refreshed only after the dialog reports back.
            mDeleteDialog.setListener(plateNameList -> {
                mSearchListAdapter.changeCouldArbitrageContractList(false, contract);
                mSearchListAdapter.notifyDataSetChanged();
            });
            mDeleteDialog.show();

        } else {
            if (elderlyOriented) {
                EsFavoriteListData.getInstance().addFavoriteContract(contract);
                // changeCouldArbitrageContractList is called with true after an add and with false
                // after a removal, followed by a full refresh.
                mSearchListAdapter.changeCouldArbitrageContractList(true, contract);
                mSearchListAdapter.notifyDataSetChanged();
                return;
            }
            if (mAddDialog == null) {
                mAddDialog = new EsAddFavoritePlateDialog(this);
            }
            // The add dialog gets a new listener bound to this contract before show, so a reused
            // dialog never refreshes a stale row.
            mAddDialog.setListener(plateNameList -> {
                mSearchListAdapter.changeCouldArbitrageContractList(true, contract);
                mSearchListAdapter.notifyDataSetChanged();
            });
            mAddDialog.show(contract);
        }
    }

    //隐藏键盘
    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from, so nothing happens.
        // Flag 0 puts no condition on the hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im.isActive()) {
                im.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    //初始化头部热搜标签
    private void initTopSearchRv() {
        mLeftTopSearchListView = findViewById(R.id.rv_top_search_left);
        mRightTopSearchListView = findViewById(R.id.rv_top_search_right);

        // Both hot-word columns receive the same word lists from updateHotSearchWords. Only the
        // boolean constructor flag tells them apart.
        mLeftAdapter = new EsTopSearchAdapter(this, true);
        mRightAdapter = new EsTopSearchAdapter(this, false);

        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(this);
        mLeftTopSearchListView.setLayoutManager(leftLayoutManager);
        mRightTopSearchListView.setLayoutManager(rightLayoutManager);

        mLeftTopSearchListView.setAdapter(mLeftAdapter);
        mRightTopSearchListView.setAdapter(mRightAdapter);

        // setText fires the text watcher, which already queries the trimmed, uppercased text. The
        // word is then queried a second time exactly as given.
        mLeftAdapter.setCallback(s -> {
            mEditText.setText(s);
            mPresenter.updateRecyclerviewData(s);
        });

        mRightAdapter.setCallback(s -> {
            mEditText.setText(s);
            mPresenter.updateRecyclerviewData(s);
        });
    }

    @Override
    public void updateShowRecyclerviewUI(boolean isShowRecyclerview, List<Contract> contracts) {
        // When false, the list is only hidden; mContractArrayList keeps the previous results.
        if (isShowRecyclerview) {
            mSearchListView.setVisibility(View.VISIBLE);
            // clear and addAll keep the same list object that onClick indexes by position.
            mContractArrayList.clear();
            mContractArrayList.addAll(contracts);
            mSearchListAdapter.setContractArrayList(mContractArrayList);
            mSearchListAdapter.notifyDataSetChanged();
        }else{
            mSearchListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateHotSearchWords(List<String> titleIdList, List<String> titleNameList) {
        // Words can arrive before initTopSearchRv has built the adapters. Such updates are
        // dropped.
        if (mLeftAdapter == null || mRightAdapter == null) {
            return;
        }

        mLeftAdapter.setList(titleIdList, titleNameList);
        mRightAdapter.setList(titleIdList, titleNameList);

        mLeftAdapter.notifyDataSetChanged();
        mRightAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register here pairs with unRegister in onPause, so the presenter listens only while this
        // screen is in front.
        mPresenter.register();
        // History names are rebuilt from storage on every resume. Clearing first prevents
        // duplicates, because initSearchHistoryContractName only appends.
        mSearchHistoryContractName.clear();
        initSearchHistoryContractName();
        // The title is hidden when no entries survive. It is never made visible again in this
        // method.
        if (mSearchHistoryContractName.size() == 0) {
            mSearchHistoryTitle.setVisibility(View.GONE);
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
        // Hot words are requested again on every resume.
        EsDataApi.getSearchHotWords();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.unRegister();
    }

    @Override
    public void onSearchHistoryClick(View view, int position) {
        // Same routing as onClick, except the contract is looked up by its stored number. A number
        // that no longer resolves is ignored and history is left unchanged.
        if (position < mSearchHistoryContractNoList.size()) {
            hideKeyboard(mEditText.getWindowToken());
            String contractNo = mSearchHistoryContractNoList.get(position);
            Contract contract = EsDataApi.getContract(contractNo);
            if(contract == null){
                return;
            }
            if (KEY_SOURCE_ES_ADD_CONDITION_ACTIVITY.equals(mSource)) {
                mPresenter.jumpToConditionFromSearch(contract);
            } else if (KEY_SOURCE_ES_CLOUD_ARBITRAGE_SETTING_ACTIVITY.equals(mSource)){
                if (contract.isArbitrageContract()) {
                    ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_setting_not_support_contract_tip);
                    return;
                }
                mPresenter.selectOptionFromSearch(contract.getContractNo(), mSource);
            } else if (KEY_SOURCE_ES_CLOUD_ARBITRAGE_ACTIVITY.equals(mSource)){
                if (EsCouldArbitrageUtil.getChooseCloudContract().contains(contract)) {
                    ToastHelper.showOnBlueBg(R.string.es_could_arbitrage_add_contract_tip);
                    return;
                }
                if (mSearchListAdapter != null) {
                    mSearchListAdapter.changeCouldArbitrageContractList(true, contract);
                }
            } else {
                mPresenter.selectOptionFromSearch(contractNo, mSource);
                mPresenter.jumpToKlineFromSearch(this, contract, mSource);
            }
            // The delete state on the history chips is reset before the list is reordered.
            mSearchHistoryAdapter.clearDeleteIndex();
            setSearchHistoryLru(contractNo);
            // equals is called on the constant, so a null mSource also closes the screen.
            if (!KEY_SOURCE_ES_FAVORITE_FRAGMENT.equals(mSource)) {
                finish();
            }
        }
    }

    /**
     * 点击删除搜索历史记录
     * @param view 点击的item view
     * @param position 所在位置
     */
    @Override
    public void onSearchHistoryDelete(View view, int position) {
        // The stored entry is removed first, then the same index is removed from both in-memory
        // lists so they stay parallel.
        if (position < mSearchHistoryContractNoList.size()) {
            if (position >= 0) {
                removeOverdueSearchHistory(mSearchHistoryContractNoList.get(position));
            }
        }
        mSearchHistoryContractNoList.remove(position);
        mSearchHistoryContractName.remove(position);
        mSearchHistoryAdapter.notifyDataSetChanged();
    }

    //搜索历史记录LRU
    private void setSearchHistoryLru(String keyCode) {
        // Example with A, B, C stored: picking B gives B, A, C, and picking D gives D, A, B, C.
        // With 20 stored, picking a new E drops the last entry and puts E first, keeping 20. If
        // nothing is stored, a new list is started with only this key.
        ArrayList<String> keyCodeList = getSearchHistory();

        if (keyCodeList == null) {
            keyCodeList = new ArrayList<>();
            keyCodeList.add(keyCode);
        } else {
            // 已有记录则移到最前
            if (keyCodeList.contains(keyCode)) {
                keyCodeList.remove(keyCode);
                keyCodeList.add(0, keyCode);
            } else if (keyCodeList.size() < SEARCH_HISTORY_NUM) {
                keyCodeList.add(0, keyCode);
            } else {// 超过最大存储数，移除最旧的记录
                keyCodeList.remove(keyCodeList.size() - 1);
                keyCodeList.add(0, keyCode);

            }
        }
        // The whole list is rewritten as one JSON array string on every call.
        String jsonString = JSON.toJSONString(keyCodeList);
        EsSPHelper.setSearchHistory(jsonString);
    }

    //读取搜索历史记录
    private ArrayList<String> getSearchHistory() {
        String json = EsSPHelper.getSearchHistory();
        // fastjson parses the stored text as a list of strings. Callers treat a null result as
        // having no history.
        return (ArrayList<String>) JSON.parseArray(json, String.class);
    }

    //去除无效搜索历史记录
    private void removeOverdueSearchHistory(String keyCode) {
        ArrayList<String> keyCodeList = getSearchHistory();

        // With nothing stored, an empty JSON array is written. A key that is not in the list
        // leaves storage untouched.
        if (keyCodeList == null) {
            keyCodeList = new ArrayList<>();
        } else if (keyCodeList.contains(keyCode)) {
            keyCodeList.remove(keyCode);
        } else {
            return;
        }
        String jsonString = JSON.toJSONString(keyCodeList);
        EsSPHelper.setSearchHistory(jsonString);
    }

    //清除搜索历史记录
    private void clearSearchHistory() {
        EsSPHelper.setSearchHistory("");
    }

    //展示搜索历史记录
    private void initSearchHistoryContractName() {
        // Replaces the number list with a fresh parse from storage, then appends one name per
        // number that still resolves. onResume clears the names before calling this.
        mSearchHistoryContractNoList = getSearchHistory();
        if (mSearchHistoryContractNoList != null) {
            // Removing entries through the iterator is what allows them to be dropped mid-loop
            // without a ConcurrentModificationException.
            Iterator<String> it = mSearchHistoryContractNoList.iterator(); //注意这里使用Iterator迭代器
            while (it.hasNext()) {
                String contractNo = it.next();
                Contract contract = EsDataApi.getContract(contractNo);
                // Numbers that EsDataApi can no longer resolve are dropped both from this list and
                // from storage, which keeps names and numbers parallel.
                if(contract == null){
                    it.remove();
                    removeOverdueSearchHistory(contractNo);
                    continue;
                }
                mSearchHistoryContractName.add(contract.getContractName());
            }
        }
    }

    //初始化控件
    private void initView() {
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Search, Done and Go keys send the trimmed, uppercased query and close the
                // keyboard. Returning false leaves the key's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    String editContent = mEditText.getText().toString().trim();
                    mPresenter.updateRecyclerviewData(editContent.toUpperCase());
                    hideKeyboard(mEditText.getWindowToken());
                }
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new query. Icon visibility follows the raw text while the
                // query uses the trimmed text, so two spaces show the icon but send an empty
                // query.
                String editContent = mEditText.getText().toString().trim();
                if (s.toString().isEmpty()) {
                    mIconTextView.setVisibility(View.GONE);
                } else {
                    mIconTextView.setVisibility(View.VISIBLE);
                }
                mPresenter.updateRecyclerviewData(editContent.toUpperCase());
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the keyboard.
                if (!hasFocus){
                    hideKeyboard(mEditText.getWindowToken());
                }
            }
        });

        mIconTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this icon and sends an
                // empty query.
                mEditText.setText("");
            }
        });

        mIconTextView.setTextColor(EsSkinEngine.getInstance().getTextColor(R.color.es_theme_color_button_edge_line_color));

        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed while the edit field's window token is still valid,
                // before the screen closes.
                hideKeyboard(mEditText.getWindowToken());
                finish();
            }
        });
    }
}
